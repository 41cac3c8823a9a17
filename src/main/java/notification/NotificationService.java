/*
 * Maps notifications as callers name them (user, package, id, tag) to records holding the id and
 * tag used with the real NotificationManager. It also tracks the foreground-service listeners
 * attached to those records. enqueueNotification creates or reuses a record and registers
 * listeners, the find methods look records up and may drop them, and the cancel methods remove
 * records and listeners in bulk while cancelling the posted notifications. records and listeners
 * are each guarded by a lock on themselves, and a record id present as a listeners key marks that
 * record as a foreground service.
 */
package notification;

import app.ipc.NotificationServiceBase;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.RequiresApi;

import com.p.l.parcel.PNotificationRecord;
import com.p.l.server.pservice.am.ActivityManagerService;

import core.ActivityHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

public class NotificationService extends NotificationServiceBase {

    /**
     * Empty until init() runs, so getInstance() returns null before that.
     */
    private static final AtomicReference<NotificationService> instance = new AtomicReference<>();

    private Map<NotificationKey, PNotificationRecord> records;

    /**
     * Keyed by the record's id as assigned in enqueueNotification, which for untagged
     * notifications differs from the caller's id.
     */
    private SparseArray<ArrayList<ListenerRecord>> listeners;//key:notification id

    /**
     * Last id handed to an untagged record; it is advanced only while the records lock is held,
     * and the first id given out is 1.
     */
    private int nextId;

    private NotificationManager notificationManager;

    public NotificationService(ActivityManagerService ams) {
        notificationManager = (NotificationManager) ActivityHelper.get().getContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        records = new HashMap<>();
        listeners = new SparseArray<>();

        nextId = 0;
    }

    public static void init(){
        instance.set(new NotificationService(ActivityManagerService.getInstance()));
    }

    public static NotificationService getInstance(){
        return instance.get();
    }


    //-----------

    public PNotificationRecord findRecord(int userId, String packageName, int id,
                                          String tag){
        // Returns null both when no record exists and when an untagged record has a listener
        // entry; that record is kept. Any other record found is removed and returned, so a second
        // call for the same key returns null.
        NotificationKey key = new NotificationKey(userId,packageName, id, tag);
        PNotificationRecord result;
        synchronized (records){
            result = records.get(key);
        }
        if(result != null){
            boolean isForegroundService = false;
            if(tag == null) {
                synchronized (listeners) {
                    isForegroundService = listeners.indexOfKey(result.id) >= 0;
                }
            }
            if(isForegroundService){
                return null;
            }else{
                synchronized (records){
                    records.remove(key);
                }
            }
        }
        return result;
    }

    /**
     * With cancelForegroundServices true, it first drops each listener entry holding a listener of
     * this user whose component is in the package, then cancels and forgets every record of the
     * user and package. Otherwise it keeps any record whose id has a listener entry, from any
     * package, and cancels and forgets the user's other records for the package.
     */
    public void cancelForPackage(int userId, String packageName,boolean cancelForegroundServices){
        if(cancelForegroundServices){
            //first we remove the listeners of the package
            synchronized (listeners){
                for (int i = 0; i < listeners.size(); i++) {
                    ArrayList<ListenerRecord> recordList = listeners.valueAt(i);
                    if(recordList != null && recordList.size() > 0){
                        for (ListenerRecord listenerRecord : recordList) {
                            if(listenerRecord.userId == userId){
                                ComponentName component = listenerRecord.component;
                                if(component != null){
                                    if(TextUtils.equals(packageName,component.getPackageName())){
                                        // The whole entry for this id goes; stepping i back
                                        // revisits the entry that shifted into slot i, and break
                                        // leaves the list that was just removed.
                                        listeners.removeAt(i);
                                        i--;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            //second remove all the records of the package
            synchronized (records){
                for(Iterator<Map.Entry<NotificationKey, PNotificationRecord>> iterator = records.entrySet().iterator();
                    iterator.hasNext();){
                    Map.Entry<NotificationKey, PNotificationRecord> entry = iterator.next();
                    NotificationKey key = entry.getKey();
                    PNotificationRecord value = entry.getValue();
                    if(userId == key.userId && TextUtils.equals(packageName, key.packageName)){
                        //this record belongs to the suspect
                        notificationManager.cancel(value.tag,value.id);
                        iterator.remove();//remove the record
                    }
                }
            }
        }else{
            // Ids are copied out under the listeners lock, so the records loop below holds only
            // the records lock.
            Set<Integer> foregroundServiceIds = new HashSet<>();
            synchronized (listeners){
                for (int i = 0; i < listeners.size(); i++) {
                    foregroundServiceIds.add(listeners.keyAt(i));
                }
            }
            synchronized (records){
                for(Iterator<Map.Entry<NotificationKey, PNotificationRecord>> iterator = records.entrySet().iterator();
                    iterator.hasNext();){
                    Map.Entry<NotificationKey, PNotificationRecord> entry = iterator.next();
                    NotificationKey key = entry.getKey();
                    PNotificationRecord value = entry.getValue();
                    if(userId == key.userId && TextUtils.equals(packageName, key.packageName)){
                        //this record belongs to the suspect
                        if(!foregroundServiceIds.contains(value.id)){
                            //not foreground
                            notificationManager.cancel(value.tag,value.id);
                            iterator.remove();//remove the record
                        }
                    }
                }
            }
        }

    }

    /**
     * Looks up or creates the record under the records lock, so a repeat call for the same key
     * reuses the id and tag chosen the first time. When a notification is given, it registers a
     * listener and, for a service component, marks the notification ongoing and posts it. The
     * notification is stored on the record only if that step does not throw, and the record is
     * returned even when notification is null.
     */
    public PNotificationRecord enqueueNotification(int userId, String packageName, int id, String tag, Notification notification, ComponentName component, IBinder binder){
        NotificationKey key = new NotificationKey(userId,packageName, id, tag);
        PNotificationRecord result;
        synchronized (records){
            result = records.get(key);
            if(result == null){
                int finalId;
                String finalTag;
                // Untagged notifications get a fresh id from nextId and stay untagged. Tagged ones
                // keep the caller's id and get a combined tag, e.g. package pkg, tag t and id 5
                // give 0_pkg_t_5.
                if(tag == null){
                    finalId = ++nextId;
                    finalTag = tag;
                }else{
                    finalId = id;
                    finalTag = String.format("%d_%s_%s_%d",0,packageName,tag,id);
                }
                //create a notification record
                result = new PNotificationRecord(finalId,finalTag);
                records.put(key,result);
            }
        }
        if(notification != null){
            // Without a component, a listener is only appended to an existing entry for this id;
            // no new entry is created.
            if(component == null){
                synchronized (listeners){
                    int index = listeners.indexOfKey(result.id);
                    if(index >= 0){
                        listeners.valueAt(index).add(new ListenerRecord(userId, component, binder));
                    }
                }
            }else{
                synchronized (listeners){
                    int index = listeners.indexOfKey(result.id);
                    if(index >= 0){
                        listeners.valueAt(index).add(new ListenerRecord(userId, component, binder));
                    }else{
                        ArrayList<ListenerRecord> recordList = new ArrayList<>();
                        recordList.add(new ListenerRecord(userId, component, binder));
                        synchronized (listeners){
                            listeners.put(result.id,recordList);
                        }
                    }
                }
            }

            // Net effect for a component: ONGOING is set and AUTO_CANCEL is cleared, and
            // FOREGROUND_SERVICE ends up cleared because the block below removes it again.
            if(component != null){
                // it's a service, rather than just a notification
                notification.flags |= Notification.FLAG_ONGOING_EVENT | Notification.FLAG_FOREGROUND_SERVICE;
                notification.flags &= ~Notification.FLAG_AUTO_CANCEL;
            }
            try {
                if(component != null){
                    notification.flags &= ~Notification.FLAG_FOREGROUND_SERVICE;
                    notification.flags |= Notification.FLAG_ONGOING_EVENT;
                    // Only component notifications are posted here; a notification without a
                    // component is only kept on the record.
                    notificationManager.notify(result.tag, result.id, notification);
                }
                // Skipped if notify throws, so the record keeps its previous notification.
                result.notification = notification;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Reverse lookup: matches the record's own id and tag (the posted ones) and the key's package,
     * then returns a new record holding the caller's original id and tag, or null. It scans all
     * records linearly and leaves the map unchanged.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public PNotificationRecord findNotification(int id, String tag, String packageName){
        synchronized (records){
            if(records != null && records.size() > 0){
                for (Map.Entry<NotificationKey, PNotificationRecord> entry : records.entrySet()) {
                    if(entry.getValue().id == id &&
                            TextUtils.equals(entry.getValue().tag,tag) &&
                            TextUtils.equals(entry.getKey().packageName,packageName)){
                        //create a temporary copy
                        return new PNotificationRecord(entry.getKey().id,entry.getKey().tag);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Uses the same foreground rule as findRecord, but a found record is removed only when its
     * stored notification has FLAG_AUTO_CANCEL; otherwise it stays and is still returned. A record
     * with no stored notification is never removed here.
     */
    public PNotificationRecord findRecordForCancel(int userId, String packageName, int id, String tag){
        NotificationKey key = new NotificationKey(userId, packageName, id, tag);
        PNotificationRecord result;
        synchronized (records){
            result = records.get(key);
        }
        if(result != null){
            boolean isForegroundService = false;
            if(tag == null) {
                synchronized (listeners) {
                    isForegroundService = listeners.indexOfKey(result.id) >= 0;
                }
            }
            if(isForegroundService){
                return null;
            }else{
                boolean canBeRemoved = result.notification != null
                        && (result.notification.flags & Notification.FLAG_AUTO_CANCEL) != 0;
                if(canBeRemoved) {
                    synchronized (records) {
                        records.remove(key);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Drops each listener entry that holds a listener with this exact binder object, compared by
     * reference, then cancels and forgets the records with those ids.
     */
    public void cancelForListener(IBinder binder){
        Set<Integer> idsToBeRemoved = new HashSet<>();
        synchronized (listeners){
            for (int i = 0; i < listeners.size(); i++) {
                ArrayList<ListenerRecord> recordList = listeners.valueAt(i);
                if(recordList != null && recordList.size() > 0){
                    for (ListenerRecord listenerRecord : recordList) {
                        if(listenerRecord.binder == binder){
                            idsToBeRemoved.add(listeners.keyAt(i));
                            listeners.removeAt(i);
                            i--;
                            break;
                        }
                    }
                }
            }
        }
        synchronized (records){
            for(Iterator<Map.Entry<NotificationKey, PNotificationRecord>> iterator = records.entrySet().iterator();
                iterator.hasNext() && (idsToBeRemoved.size() != 0);){
                Map.Entry<NotificationKey, PNotificationRecord> entry = iterator.next();
                PNotificationRecord value = entry.getValue();
                if(idsToBeRemoved.remove(value.id)){
                    //this record belongs to the suspect
                    notificationManager.cancel(value.tag,value.id);
                    iterator.remove();//remove the record
                }
            }
        }

    }

    /**
     * Finds the first listener entry, in SparseArray's ascending key order, that holds a listener
     * for this user and component, then the first record with that id. Only when cancel is true
     * and such a record exists does it cancel the posted notification and drop both the record and
     * the listener entry; otherwise nothing changes.
     */
    public void cancelForComponent(int userId, ComponentName component, boolean cancel) {
        int bestMatchIndex = -1;
        int idToBeRemoved;
        synchronized (listeners){
            for (int i = 0; i < listeners.size(); i++) {
                ArrayList<ListenerRecord> recordList = listeners.valueAt(i);
                for (ListenerRecord listenerRecord : recordList) {
                    if(listenerRecord.userId == userId){
                        if(listenerRecord.component == null){
                            continue;
                        }
                        if(listenerRecord.component.equals(component)){
                            bestMatchIndex = i;
                            break;
                        }
                    }
                }
                if(bestMatchIndex >= 0){
                    break;
                }
            }
            if(bestMatchIndex < 0){
                return;
            }
            // Read while the lock is still held, since the index is valid only for the array as it
            // was scanned.
            idToBeRemoved = listeners.keyAt(bestMatchIndex);
        }

        NotificationKey foundKey = null;
        String foundTag = null;
        synchronized (records){
            for(Map.Entry<NotificationKey,PNotificationRecord> entry: records.entrySet()){
                if(entry.getValue().id == idToBeRemoved){
                    foundKey = entry.getKey();
                    foundTag = entry.getValue().tag;
                    break;
                }
            }
        }
        if(foundKey != null){
            if(cancel) {
                //this record belongs to the suspect
                notificationManager.cancel(foundTag, idToBeRemoved);
                synchronized (records){
                    records.remove(foundKey);
                }
                synchronized (listeners){
                    listeners.remove(idToBeRemoved);
                }
            }
        }
    }

    /**
     * One party attached to a record: its user, the service component (null for plain
     * notifications appended to an existing entry) and the binder that cancelForListener compares
     * against. equals and hashCode use only userId and component.
     */
    private static class ListenerRecord{
        public int userId;
        public ComponentName component;
        public IBinder binder;

        public ListenerRecord(int userId, ComponentName component, IBinder binder) {
            this.userId = userId;
            this.component = component;
            this.binder = binder;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass()) return false;

            ListenerRecord that = (ListenerRecord) obj;

            return userId == that.userId && component.equals(that.component);
        }

        @Override
        public int hashCode() {
            return 31 * userId + component.hashCode();
        }
    }
}
