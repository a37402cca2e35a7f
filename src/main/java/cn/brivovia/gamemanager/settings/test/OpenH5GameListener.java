/*
 * On click, opens H5GameWebViewFragment through GenericFramework's environment with the URL typed
 * into the page's field. The Bundle also carries a fixed game_id of 10087 and a fixed gameName. An
 * empty field does nothing.
 */
package cn.brivovia.gamemanager.settings.test;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.brivovia.gamemanager.game.h5game.fragment.H5GameWebViewFragment;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.bundle.BundleBuilder;

import elritia.wk.R;

final class OpenH5GameListener implements View.OnClickListener {
    final TestPage page;

    OpenH5GameListener(TestPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        String url = ((EditText) page.findRootViewById(R.id.et_h5_game_url)).getText().toString();
        // The URL is not trimmed, so text made only of spaces counts as non-empty and is passed
        // on.
        if (!TextUtils.isEmpty(url)) {
            Bundle bundle = new BundleBuilder()
                    .putString("url", url)
                    .putInt("game_id", 10087)
                    .putString("gameName", "游戏名字").bundle;
            GenericFramework.getInstance().getEnvironment().startFragment(H5GameWebViewFragment.class.getName(), bundle);
        }
    }
}
