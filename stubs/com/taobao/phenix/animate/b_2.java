// Stand-in for the Phenix image library's obfuscated animated-image drawable type (this stand-in
// decodes still images only, so nothing makes one; callers only test for it).
package com.taobao.phenix.animate;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;

public abstract class b_2 extends BitmapDrawable implements Animatable {
    protected b_2(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }
}
