/*
 * Builds an ExpandSwitchLayout on the Robolectric application, starts its animation with an
 * AnimInfo that carries an image URL and a source size, and checks that the layout then holds
 * exactly one child and that it is an NGImageView.
 */
package cn.brivovia.gamemanager.business.common.ui.view.switchlayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.brivovia.library.imageload.NGImageView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The expand animation shows the shared image it is given. */
@RunWith(RobolectricTestRunner.class)
public class ExpandSwitchLayoutTest {

    @Test
    public void startAnimationWithAnImageUrlAddsTheSharedImage() {
        ExpandSwitchLayout layout = new ExpandSwitchLayout(RuntimeEnvironment.getApplication());
        // Only the image URL and the source width and height are filled in; the other AnimInfo
        // fields keep their defaults.
        AnimInfo info = new AnimInfo();
        info.imgUrl = "https://img.example.com/cover.png";
        info.srcImgWidth = 100;
        info.srcImgHeight = 100;

        layout.startAnimation(info);

        // Exactly one child is required, so an extra added view fails the test just as a missing
        // image does.
        assertEquals(1, layout.getChildCount());
        assertTrue(layout.getChildAt(0) instanceof NGImageView);
    }
}
