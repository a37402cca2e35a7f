package cn.brivovia.gamemanager.game.gamedetail;

import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.WindowInsetsCompat;
import android.view.View;

final class ConsumeWindowInsetsListener implements OnApplyWindowInsetsListener {

    final SubGameDetailNativePage page;

    ConsumeWindowInsetsListener(SubGameDetailNativePage page) {
        this.page = page;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        // Passes on the insets with the system window insets consumed so child views get the result.
        return insets.consumeSystemWindowInsets();
    }
}
