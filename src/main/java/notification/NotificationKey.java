/*
 * Identifies a notification as the caller names it, by user, package, id and tag, for use as a
 * hash map key.
 */
package notification;

import android.text.TextUtils;

class NotificationKey{
    public String packageName;
    public int userId;
    public int id;
    public String tag;

    public NotificationKey(int userId, String packageName, int id, String tag) {
        this.userId = userId;
        this.packageName = packageName;
        this.id = id;
        this.tag = tag;
    }

    @Override
    public boolean equals(Object obj) {
       if(obj instanceof NotificationKey){
           NotificationKey key = (NotificationKey) obj;
           // TextUtils.equals treats two nulls as equal, so a null tag or package matches only
           // another null.
           return this.userId == key.userId && this.id == key.id && TextUtils.equals(this.packageName,key.packageName)
                   && TextUtils.equals(this.tag, key.tag);
       }else{
           return false;
       }
    }

    @Override
    public int hashCode() {
        // A plain sum in which null strings add nothing, so keys that are equal under equals
        // always hash alike.
        int ret = userId + id;
        if(packageName != null){
            ret += packageName.hashCode();
        }
        if(tag != null){
            ret += tag.hashCode();
        }
        return ret;
    }
}
