// Stand-in for the 360-video library's obfuscated holder of its surface callback (the real names
// can't be told from the one caller): h is told the Surface to draw on.
package com.asha.vrlib;

import android.view.Surface;

public class a_2 {
    public interface h {
        void a(Surface surface);
    }
}
