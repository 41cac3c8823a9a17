/*
 * Keeps usage dates per user agent in a private SharedPreferences file and hands them back sorted.
 * storeHeartBeat turns the time into a UTC day and skips a day already stored. It then reads every
 * set-valued entry through readAll, evicts the oldest dates until a new one fits under MAX_DATES,
 * and commits the eviction, the new date and last-used-date in one edit. clearHeartBeats drops
 * only the date sets. All three public operations lock the instance, so a store and a clear never
 * interleave.
 */
package heartbeat;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;

/**
 * One preferences file per persistence key, mapping each user agent to the set of UTC dates
 * ("yyyy-MM-dd") it was used on. At most one heartbeat is kept per day and 30 dates in all.
 */
final class HeartBeatStore {
  /**
   * Stored as a String, so readAll's Set filter never mistakes it for a user agent.
   */
  private static final String LAST_DATE = "last-used-date";
  private static final int MAX_DATES = 30;
  private final SharedPreferences prefs;

  HeartBeatStore(Context context, String persistenceKey) {
    this.prefs = context.getSharedPreferences("HeartBeatStore." + persistenceKey, Context.MODE_PRIVATE);
  }

  synchronized void storeHeartBeat(long millis, String userAgent) {
    // A US locale and UTC make the date the same on every device, and yyyy-MM-dd strings sort by
    // compareTo in calendar order, which the eviction loop relies on.
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    format.setTimeZone(TimeZone.getTimeZone("UTC"));
    String date = format.format(new Date(millis));
    // Calls at 00:10 and 23:50 UTC on one day store once; the check ignores the agent, so a second
    // agent on the same day is also skipped.
    if (date.equals(prefs.getString(LAST_DATE, null))) {
      return;
    }
    Map<String, Set<String>> all = readAll();
    SharedPreferences.Editor editor = prefs.edit();
    int count = 0;
    for (Set<String> dates : all.values()) {
      count += dates.size();
    }
    // Drops the oldest dates first until the new one fits.
    for (; count >= MAX_DATES; count--) {
      // Example: with 30 dates stored, one pass removes the oldest and count drops to 29, then the
      // new date brings it back to 30. On a tie the first agent in TreeMap key order wins, because
      // the comparison is strict.
      String oldestAgent = null;
      String oldest = null;
      for (Map.Entry<String, Set<String>> entry : all.entrySet()) {
        for (String d : entry.getValue()) {
          if (oldest == null || d.compareTo(oldest) < 0) {
            oldest = d;
            oldestAgent = entry.getKey();
          }
        }
      }
      // oldestAgent is set here, because count is at least 30, so some agent holds a date.
      Set<String> dates = all.get(oldestAgent);
      dates.remove(oldest);
      if (dates.isEmpty()) {
        all.remove(oldestAgent);
        editor.remove(oldestAgent);
      } else {
        editor.putStringSet(oldestAgent, dates);
      }
    }
    // This is readAll's copy, so adding to it changes nothing in SharedPreferences until
    // putStringSet.
    Set<String> dates = all.containsKey(userAgent) ? all.get(userAgent) : new HashSet<String>();
    dates.add(date);
    // commit writes synchronously and returns only after the removals, the new set and the new
    // last date are saved together.
    editor.putStringSet(userAgent, dates).putString(LAST_DATE, date).commit();
  }

  synchronized List<HeartBeatResult> getAllHeartBeats() {
    List<HeartBeatResult> results = new ArrayList<>();
    for (Map.Entry<String, Set<String>> entry : readAll().entrySet()) {
      List<String> dates = new ArrayList<>(entry.getValue());
      // Dates come out of a HashSet in no set order, so they are sorted to oldest-first before
      // they are returned.
      Collections.sort(dates);
      results.add(new HeartBeatResultData(entry.getKey(), dates));
    }
    return results;
  }

  /** Removes every agent's dates; the last date stays, so today is not stored again. */
  synchronized void clearHeartBeats() {
    SharedPreferences.Editor editor = prefs.edit();
    // readAll returns only set-valued keys, so last-used-date survives the clear.
    for (String agent : readAll().keySet()) {
      editor.remove(agent);
    }
    editor.commit();
  }

  private Map<String, Set<String>> readAll() {
    Map<String, Set<String>> all = new TreeMap<>();
    for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
      if (entry.getValue() instanceof Set) {
        // The returned Set is copied, because the eviction and add steps change these sets and the
        // preferences' own instance must stay as stored.
        all.put(entry.getKey(), new HashSet<>((Set<String>) entry.getValue()));
      }
    }
    return all;
  }
}
