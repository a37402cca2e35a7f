package cn.elravo.svg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import cn.brivovia.library.uikit.IconProvider;
import cn.brivovia.library.uikit.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SvgIconTest {

    /** The close icon, found by its raw id through the registered provider, draws its grey cross. */
    @Test
    public void registeredIconDrawsOntoBitmap() {
        Context context = RuntimeEnvironment.getApplication();
        SvgEnvironment.setContext(context);
        SvgIconRegistry.register(new IconProvider());
        Drawable drawable = SvgDrawables.loadDrawable(context, R.Drawable.ng_close_icon);
        assertTrue(drawable instanceof SvgDrawable);

        Bitmap bitmap = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 30, 30);
        drawable.draw(new Canvas(bitmap));
        // the cross passes through the centre and the corners stay empty
        assertEquals(0xff999999, bitmap.getPixel(15, 15));
        assertEquals(0xff999999, bitmap.getPixel(5, 5));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(15, 1));
    }

    /** An id that no provider knows is loaded by the platform as an ordinary drawable. */
    @Test
    public void unknownIdFallsBackToPlatformDrawable() {
        Context context = RuntimeEnvironment.getApplication();
        SvgIconRegistry.register(new IconProvider());
        Drawable drawable = SvgDrawables.loadDrawable(context, android.R.drawable.ic_delete);
        assertTrue(drawable != null && !(drawable instanceof SvgDrawable));
    }
}
