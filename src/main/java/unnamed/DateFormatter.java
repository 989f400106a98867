package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Server dates are ISO date-times with an offset, such as "2026-12-16T10:00:00+07:00". Shown
 * dates use the device's time zone.
 */
public final class DateFormatter {
    public static final String SERVER_PATTERN = "yyyy-MM-dd'T'HH:mm:ssXXX";

    private DateFormatter() {
    }

    /**
     * The server date as a Calendar; an empty or unreadable date gives the current time.
     */
    public static Calendar parseCalendar(String serverDate) {
        Calendar calendar = Calendar.getInstance();
        if (serverDate != null && !serverDate.isEmpty()) {
            try {
                calendar.setTime(new SimpleDateFormat(SERVER_PATTERN, Locale.US).parse(serverDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return calendar;
    }

    public static Calendar parseBookingTime(String serverDate) {
        return parseCalendar(serverDate);
    }

    public static long parseMillis(String serverDate) {
        return parseCalendar(serverDate).getTimeInMillis();
    }

    public static boolean isSameDay(long first, long second) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(first);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(second);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * The date-time sent to the server, e.g. as from_date and to_date.
     */
    public static String format(Calendar calendar) {
        return new SimpleDateFormat(SERVER_PATTERN, Locale.US).format(calendar.getTime());
    }

    /**
     * The day sent as the available-time date, e.g. "2026-12-16".
     */
    public static String formatApiDate(Calendar calendar) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
    }

    /**
     * A server date shown with its time, e.g. "16/12/2026 10:00".
     */
    public static String format(String serverDate) {
        return show("dd/MM/yyyy HH:mm", serverDate);
    }

    /**
     * A server date shown as a day, e.g. "Wed, 16/12/2026".
     */
    public static String formatDate(String serverDate) {
        return show("EEE, dd/MM/yyyy", serverDate);
    }

    public static String formatBookingDate(String serverDate) {
        return show("dd/MM/yyyy", serverDate);
    }

    private static String show(String pattern, String serverDate) {
        Date date = parseCalendar(serverDate).getTime();
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static void setStartOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    public static void setEndOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
    }
}
