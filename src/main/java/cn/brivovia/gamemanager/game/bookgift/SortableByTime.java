/*
 * Gives subclasses a text time field and an ordering that puts later times first. compareTime
 * parses both strings as yyyy-MM-dd hh:mm:ss and compares year, month, day, hour, minute and
 * second in turn.
 */
package cn.brivovia.gamemanager.game.bookgift;

import cn.brivovia.library.stat.log.NgLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SortableByTime implements Cloneable, Comparable {
    public String time;

    @Override
    public int compareTo(Object another) {
        return compareTime((SortableByTime) another);
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Returns 1 when this time is earlier and -1 when it is later, so an ascending sort lists the
     * newest first; for example, day 3 against day 5 of the same month gives 1. If either string
     * fails to parse, the warning is logged and 0 is returned, so the pair counts as equal.
     */
    public int compareTime(SortableByTime another) {
        String format = "yyyy-MM-dd hh:mm:ss";
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);

        try {
            Date d1 = dateFormat.parse(time);
            Date d2 = dateFormat.parse(another.time);
            if (d1.getYear() < d2.getYear()) return 1;
            if (d1.getYear() > d2.getYear()) return -1;

            if (d1.getMonth() < d2.getMonth()) return 1;
            if (d1.getMonth() > d2.getMonth()) return -1;

            if (d1.getDate() < d2.getDate()) return 1;
            if (d1.getDate() > d2.getDate()) return -1;

            // the hour is read from the text directly, as "hh" only covers 12 hours
            if (Integer.parseInt(time.substring(11, 13)) < Integer.parseInt(another.time.substring(11, 13)))
                return 1;
            if (Integer.parseInt(time.substring(11, 13)) > Integer.parseInt(another.time.substring(11, 13)))
                return -1;

            if (d1.getMinutes() < d2.getMinutes()) return 1;
            if (d1.getMinutes() > d2.getMinutes()) return -1;

            if (d1.getSeconds() < d2.getSeconds()) return 1;
            if (d1.getSeconds() > d2.getSeconds()) return -1;

            return 0;
        } catch (ParseException ex) {
            NgLog.warn(ex);
        }
        return 0;
    }
}
