/*
 * Returns the epoch-millisecond timestamp of 23:59:59 local time on the day that lies daysAgo days
 * before now. For example, 0 gives the end of today and 1 the end of yesterday.
 */
package nc.renaelcrepus.appmanager;

import java.util.Calendar;
import java.util.Date;

public final class DayRangeUtils {

  public static final long endOfDayMillisAgo(int daysAgo) {
    Date today = new Date();
    Preconditions.checkNotNull(today, StringDecoder.decode(new byte[]{}, new byte[]{}));

    Calendar calendar = Calendar.getInstance();
    calendar.setTime(today);
    // A negative daysAgo moves forward in time. Adding to DAY_OF_YEAR rolls over month and year
    // boundaries.
    calendar.add(Calendar.DAY_OF_YEAR, -daysAgo);

    Date agoDay = calendar.getTime();
    Preconditions.checkNotNull(agoDay, StringDecoder.decode(new byte[]{}, new byte[]{}));
    Preconditions.checkNotNull(agoDay, StringDecoder.decode(new byte[]{}, new byte[]{}));

    Calendar nowCal = Calendar.getInstance();
    Calendar agoCal = Calendar.getInstance();
    nowCal.setTime(agoDay);

    // Calendar.set leaves MILLISECOND as it was, so the result carries the millisecond of the
    // moment agoCal was created rather than a fixed .000 or .999.
    agoCal.set(nowCal.get(Calendar.YEAR), nowCal.get(Calendar.MONTH),
        nowCal.get(Calendar.DAY_OF_MONTH), 23, 59, 59);

    Date endOfDay = agoCal.getTime();
    Preconditions.checkNotNull(endOfDay, StringDecoder.decode(new byte[]{}, new byte[]{}));
    return endOfDay.getTime();
  }
}
