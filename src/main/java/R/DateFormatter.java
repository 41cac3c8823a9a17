/*
 * Formats a millisecond timestamp as year_month_day in the device's default time zone, with month
 * and day padded to two digits.
 */
package R;

import java.util.Calendar;

public class DateFormatter {

  private static String padTwoDigits(int number) {
    if(number < 10) {
      return "0" + number;
    }

    return number + "";
  }

  public static String formatDate(long timestamp) {

    Calendar calendar = Calendar.getInstance();

    calendar.setTimeInMillis(timestamp);

    int year = calendar.get(Calendar.YEAR);
    // Calendar.MONTH counts from zero, so a raw value of 2 becomes month 3 and is printed as "03".
    int month = calendar.get(Calendar.MONTH) + 1;
    int day = calendar.get(Calendar.DAY_OF_MONTH);

    return year + "_" + padTwoDigits(month) + "_" + padTwoDigits(day);
  }
}
