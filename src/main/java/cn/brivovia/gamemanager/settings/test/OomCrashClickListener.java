package cn.brivovia.gamemanager.settings.test;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Crash test: allocates memory until the process runs out of it.
 */
final class OomCrashClickListener implements View.OnClickListener {
    final TestPage page;

    OomCrashClickListener(TestPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        List<byte[]> blocks = new ArrayList<>();
        while (true) {
            blocks.add(new byte[8 * 1024 * 1024]);
        }
    }
}
