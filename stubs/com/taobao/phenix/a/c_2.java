// Stand-in for the Phenix image library's obfuscated bitmap processor: a(src) answers the
// processed bitmap; id() tells processors apart in cache keys.
package com.taobao.phenix.a;

import android.graphics.Bitmap;

public interface c_2 {
    String id();

    Bitmap a(Bitmap src);
}
