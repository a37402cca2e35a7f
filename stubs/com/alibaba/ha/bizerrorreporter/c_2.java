// Stand-in for the HA business error reporter (obfuscated name; a() is the singleton and
// a(context, event) sends one event): records each event locally, in memory (events()) and as a
// line in <files>/biz-errors.log. Nothing is uploaded.
package com.alibaba.ha.bizerrorreporter;

import android.content.Context;
import android.util.Log;

import com.alibaba.ha.bizerrorreporter.module.a_2;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

public class c_2 {
    private static final c_2 INSTANCE = new c_2();
    private final List<a_2> events = new ArrayList<>();

    public static c_2 a() {
        return INSTANCE;
    }

    public void a(Context context, a_2 event) {
        synchronized (events) {
            events.add(event);
        }
        String text = event.a + " [" + event.b + "] v" + event.e + " " + (event.d == null ? "" : event.d)
                + " " + (event.j == null ? "" : event.j) + " thread=" + (event.l == null ? "" : event.l.getName());
        Log.w("BizErrorReporter", text, event.k);
        if (context == null) {
            return;
        }
        try (PrintWriter out = new PrintWriter(new FileWriter(new File(context.getFilesDir(), "biz-errors.log"), true))) {
            out.println(text);
            if (event.f != null) {
                out.println(event.f);
            }
            if (event.k != null) {
                event.k.printStackTrace(out);
            }
        } catch (Exception ignored) {
            // the in-memory record stays
        }
    }

    public List<a_2> events() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
