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
        // Passes on whatever insets.f() returns so child views get the result.
        return insets.f();
    }
}
