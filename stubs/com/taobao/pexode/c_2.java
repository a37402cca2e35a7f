// Stand-in for the Pexode image decoder library's obfuscated entry: it keeps the byte pool, the
// extra decoders and the context it is given (decoding here is the platform BitmapFactory's).
package com.taobao.pexode;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class c_2 {
    public interface Decoder {
        String name();
    }

    private static final List<Decoder> DECODERS = new CopyOnWriteArrayList<>();
    private static volatile Object bytesPool;
    private static volatile Context context;

    public static void a(Object pool) {
        bytesPool = pool;
    }

    public static void a(Decoder decoder) {
        DECODERS.add(decoder);
    }

    public static void a(Context c) {
        context = c;
    }

    public static List<Decoder> getDecoders() {
        return DECODERS;
    }
}
