/*
 * Receives an asynchronously loaded Lottie composition for a tab button and installs it. It marks
 * the button as loaded, then plays the animation if the tab is checked or resets it otherwise, so
 * the animation matches the current selection.
 */
package cn.brivovia.gamemanager.home.index.view;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;

final class HomeTabButtonCompositionListener implements OnCompositionLoadedListener {
    final HomeTabButton tabButton;

    HomeTabButtonCompositionListener(HomeTabButton homeTabButton) {
        this.tabButton = homeTabButton;
    }

    @Override // com.airbnb.lottie.OnCompositionLoadedListener
    public final void onCompositionLoaded(LottieComposition composition) {
        // A null composition leaves the button untouched and not marked as loaded.
        if (composition != null) {
            this.tabButton.lottieView.setComposition(composition);
            HomeTabButton.markLottieLoaded(this.tabButton, true);
            if (this.tabButton.checked) {
                this.tabButton.playLottie();
            } else {
                this.tabButton.resetLottie();
            }
        }
    }
}
