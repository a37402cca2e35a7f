/*
 * Writes and reads Float values as JSON numbers, optionally through a DecimalFormat pattern fixed
 * at construction; the shared instance a has no pattern.
 */
package com.alibaba.a.d;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public final class y implements com.alibaba.a.c.a.r, ao {
    public static y a = new y();
    private NumberFormat b;

    public y() {
    }

    private y(DecimalFormat format) {
        this.b = format;
    }

    public y(String format) {
        this(new DecimalFormat(format));
    }

    /**
     * A custom format takes precedence even for NaN and infinity. Without one, NaN and infinities
     * are written as null, and with WriteNullNumberAsZero a trailing .0 is dropped, so 3.0f is
     * written as 3. WriteClassName then appends 'F' (code 70) after the digits.
     */
    @Override
    public final void a(ae serializer, Object object, Object fieldName, Type fieldType, int features) {
        String floatText;
        ay out = serializer.b;
        if (object == null) {
            out.b(az.WriteNullNumberAsZero);
            return;
        }
        float floatValue = (Float) object;
        if (this.b != null) {
            out.write(this.b.format(floatValue));
        } else if (Float.isNaN(floatValue) || Float.isInfinite(floatValue)) {
            out.write("null");
        } else {
            floatText = Float.toString(floatValue);
            if (out.a(az.WriteNullNumberAsZero) && floatText.endsWith(".0")) {
                floatText = floatText.substring(0, floatText.length() - 2);
            }
            out.write(floatText);
            if (out.a(az.WriteClassName)) {
                out.write(70);
            }
        }
    }

    @Override
    public final int Y_() {
        return 2;
    }

    /**
     * On token 2 the value is read as text and parsed with Float.parseFloat, and on token 3 it is
     * read directly as a float. Any other token is parsed as a general value and converted by
     * com.alibaba.a.f.k.g, and a null value gives a null result.
     */
    @Override
    public final <T> T a(com.alibaba.a.c.a_2 parser, Type clazz, Object fieldName) {
        Float floatValue = null;
        com.alibaba.a.c.c lexer = parser.e;
        if (lexer.a() == 2) {
            String val = lexer.t();
            lexer.a(16);
            floatValue = Float.parseFloat(val);
        } else if (lexer.a() == 3) {
            float val = lexer.v();
            lexer.a(16);
            floatValue = val;
        } else {
            Object value = parser.a((Object) null);
            if (value != null) {
                floatValue = com.alibaba.a.f.k.g(value);
            }
        }
        return (T) floatValue;
    }
}
