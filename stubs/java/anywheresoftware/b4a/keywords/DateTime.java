// Stand-in for the B4J runtime class anywheresoftware.b4a.keywords.DateTime: ticks are milliseconds.
package anywheresoftware.b4a.keywords;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTime {
    private static String dateFormat = "MM/dd/yyyy";
    private static final String timeFormat = "HH:mm:ss";

    public static long getNow() {
        return System.currentTimeMillis();
    }

    public static void setDateFormat(String format) {
        dateFormat = format;
    }

    public static String Date(long ticks) {
        return new SimpleDateFormat(dateFormat).format(new Date(ticks));
    }

    public static String Time(long ticks) {
        return new SimpleDateFormat(timeFormat).format(new Date(ticks));
    }

    /** Strict: text that does not fit DateFormat as a whole throws. */
    public static long DateParse(String date) throws ParseException {
        SimpleDateFormat f = new SimpleDateFormat(dateFormat);
        f.setLenient(false);
        ParsePosition pos = new ParsePosition(0);
        Date d = f.parse(date, pos);
        if (d == null || pos.getIndex() != date.length()) throw new ParseException("Unparseable date: " + date, pos.getErrorIndex());
        return d.getTime();
    }
}
