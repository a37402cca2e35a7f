package cn.brivovia.gamemanager.game.h5game.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.brivovia.gamemanager.game.h5game.fragment.H5GameWebViewFragment;
import cn.brivovia.genericframework.basic.GenericFramework;

/**
 * Entry of an H5 game's desktop shortcut (ShortcutUtil.addH5Shortcut): opens the game's web view
 * page with the shortcut's url and game id, then closes itself.
 */
public class H5GameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null && intent.getStringExtra("url") != null) {
            Bundle bundle = new Bundle();
            bundle.putString("url", intent.getStringExtra("url"));
            bundle.putInt("game_id", intent.getIntExtra("game_id", 0));
            bundle.putBoolean("from_shortcut", intent.getBooleanExtra("from_shortcut", false));
            GenericFramework.getInstance().getEnvironment().startFragment(H5GameWebViewFragment.class.getName(), bundle);
        }
        finish();
    }
}
