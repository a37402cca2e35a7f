/*
 * Converts between Date values and JSON through one shared codec instance. When writing, it picks
 * a form from the writer's feature flags: text through a date format, a quoted ISO 8601 style
 * string with an hour offset, or epoch milliseconds. When class names are written and the runtime
 * type differs from the declared one, it writes a constructor-like or object form instead. When
 * reading, it accepts a Date, a millisecond number or a string. For a string it tries the lexer's
 * ISO parsing, then the parser's date format, then a /Date(...)/ wrapper or plain digits.
 */
package com.alibaba.a.d;

import com.alibaba.a.d_2;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期 编解码器
 */
public final class t extends com.alibaba.a.c.a.b implements com.alibaba.a.c.a.r, ao {
    public static final t a = new t();

    @Override
    public final void a(ae serializer, Object object, Object fieldName, Type fieldType, int features) throws IOException {
        int quote;
        char[] charArray;
        ay out = serializer.b;
        if (object == null) {
            out.write("null");
            return;
        }
        Date date;
        if (object instanceof Date) {
            date = (Date) object;
        } else {
            date = com.alibaba.a.f.k.i(object);
        }
        if (out.a(az.WriteDateUseDateFormat)) {
            // The serializer's own format is used when set; the fallback pattern takes the
            // serializer's locale and time zone.
            DateFormat format = serializer.a();
            if (format == null) {
                format = new SimpleDateFormat(com.alibaba.a.a_2.e_3, serializer.h);
                format.setTimeZone(serializer.g);
            }
            out.a(format.format(date));
        } else if (!out.a(az.WriteClassName) || object.getClass() == fieldType) {
            long millis = date.getTime();
            if (out.a(az.UseISO8601DateFormat)) {
                // Codes 39 and 34 are the single and double quote; the same code also closes the
                // string.
                if (out.a(az.UseSingleQuotes)) {
                    quote = 39;
                } else {
                    quote = 34;
                }
                out.write(quote);
                // Calendar fields 1, 2, 5, 11, 12, 13 and 14 are YEAR, MONTH, DAY_OF_MONTH,
                // HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND in the serializer's zone and locale;
                // MONTH counts from zero, hence the added 1.
                Calendar calendar = Calendar.getInstance(serializer.g, serializer.h);
                calendar.setTimeInMillis(millis);
                int year = calendar.get(1);
                int month = calendar.get(2) + 1;
                int day = calendar.get(5);
                int hour = calendar.get(11);
                int minute = calendar.get(12);
                int second = calendar.get(13);
                int millisOfSecond = calendar.get(14);
                // Precision follows the value: milliseconds when they are non-zero, the date only
                // at exact midnight, otherwise time to the second.
                if (millisOfSecond != 0) {
                    charArray = "".toCharArray();
                    com.alibaba.a.f.e.a(millisOfSecond, 23, charArray);
                    com.alibaba.a.f.e.a(second, 19, charArray);
                    com.alibaba.a.f.e.a(minute, 16, charArray);
                    com.alibaba.a.f.e.a(hour, 13, charArray);
                    com.alibaba.a.f.e.a(day, 10, charArray);
                    com.alibaba.a.f.e.a(month, 7, charArray);
                    com.alibaba.a.f.e.a(year, 4, charArray);
                } else if (second == 0 && minute == 0 && hour == 0) {
                    charArray = "".toCharArray();
                    com.alibaba.a.f.e.a(day, 10, charArray);
                    com.alibaba.a.f.e.a(month, 7, charArray);
                    com.alibaba.a.f.e.a(year, 4, charArray);
                } else {
                    charArray = "".toCharArray();
                    com.alibaba.a.f.e.a(second, 19, charArray);
                    com.alibaba.a.f.e.a(minute, 16, charArray);
                    com.alibaba.a.f.e.a(hour, 13, charArray);
                    com.alibaba.a.f.e.a(day, 10, charArray);
                    com.alibaba.a.f.e.a(month, 7, charArray);
                    com.alibaba.a.f.e.a(year, 4, charArray);
                }
                out.write(charArray);
                // Integer division keeps only whole hours of the raw offset, so a +05:30 zone
                // yields 5 and is written with :00 minutes; a zero offset writes 'Z' (90), and
                // codes 43 and 45 are '+' and '-'.
                int offset = calendar.getTimeZone().getRawOffset() / 3600000;
                if (offset == 0) {
                    out.write(90);
                } else {
                    if (offset > 0) {
                        out.write(43);
                        out.append(String.format("", Integer.valueOf(offset)));
                    } else {
                        out.write(45);
                        out.append(String.format("", Integer.valueOf(-offset)));
                    }
                    out.append(":00");
                }
                out.write(quote);
            } else {
                out.a(millis);
            }
        } else if (object.getClass() == Date.class) {
            out.write("new Date(");
            out.a(((Date) object).getTime());
            out.write(41);
        } else {
            out.write(123);
            out.c(com.alibaba.a.a_2.c);
            serializer.a(object.getClass().getName());
            out.a(',', "val", ((Date) object).getTime());
            out.write(125);
        }
    }

    @Override
    public final int Y_() {
        return 2;
    }

    /**
     * Null and empty text give null; a Number is taken as epoch milliseconds, so 0 becomes
     * 1970-01-01T00:00:00Z; any type other than Date, Number or String raises d_2.
     */
    @Override
    protected final <T> T a(com.alibaba.a.c.a_2 parser, Type clazz, Object fieldName, Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Date) {
            return (T) value;
        }
        if (value instanceof Number) {
            return (T) new Date(((Number) value).longValue());
        }
        if (value instanceof String) {
            String strVal = (String) value;
            if (strVal.length() == 0) {
                return null;
            }
            com.alibaba.a.c.f lexer = new com.alibaba.a.c.f(strVal);
            try {
                // The lexer is closed in finally on both outcomes; a successful ISO parse returns
                // the Calendar itself when Calendar was requested, otherwise its Date.
                if (lexer.b(false)) {
                    Calendar calendar = lexer.B();
                    if (clazz == Calendar.class) {
                        return (T) calendar;
                    }
                    return (T) calendar.getTime();
                }
            } finally {
                lexer.close();
            }
            // The parser's date format is tried only when the text is exactly as long as parser.d;
            // a ParseException is ignored so the text falls through to numeric parsing.
            if (strVal.length() == parser.d.length()) {
                try {
                    return (T) parser.a().parse(strVal);
                } catch (ParseException e) {
                }
            }
            // A wrapped value such as /Date(1500000000000)/ loses its six leading and two trailing
            // characters, leaving 1500000000000; text that is still not a long makes
            // Long.parseLong throw NumberFormatException.
            if (strVal.startsWith("/Date(") && strVal.endsWith(")/")) {
                strVal = strVal.substring(6, strVal.length() - 2);
            }
            return (T) new Date(Long.parseLong(strVal));
        } else {
            throw new d_2("parse error");
        }
    }
}
