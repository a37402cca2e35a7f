package cn.brivovia.gamemanager.business.common.adapter.lottie;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/** Lottie runs an animation forwards at a positive speed and backwards at a negative one. */
@RunWith(RobolectricTestRunner.class)
public class RTLottieAnimationViewTest {

    @Test
    public void playForwardRunsForwardsAndPlayReverseBackwards() {
        RTLottieAnimationView view = new RTLottieAnimationView(RuntimeEnvironment.getApplication());

        view.playForward();
        assertTrue(view.getSpeed() > 0);

        view.playReverse();
        assertTrue(view.getSpeed() < 0);

        view.playForward();
        assertTrue(view.getSpeed() > 0);
    }
}
