/*
 * Creates a DanmakuFactory over the Robolectric application and a DanmakuContext, makes a danmaku
 * with the text "hello" and Color.RED, and checks that field q of the result equals Color.RED.
 */
package cn.brivovia.gamemanager.business.common.videoplayer.danmuku;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.d;

import static org.junit.Assert.assertEquals;

/** A danmaku made with a text colour is drawn in that colour. */
@RunWith(RobolectricTestRunner.class)
public class DanmakuFactoryTest {

    @Test
    public void createDanmakuWithAColourUsesThatColour() {
        DanmakuFactory factory = new DanmakuFactory(RuntimeEnvironment.getApplication(), DanmakuContext.a());

        // Color.RED is a full-alpha int, so the assertion compares the exact ARGB value.
        d danmaku = factory.createDanmaku("hello", Color.RED);

        assertEquals(Color.RED, danmaku.q);
    }
}
