package cn.brivovia.gamemanager.business.common.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.brivovia.gamemanager.business.common.platformadapter.gundam.FragmentHostActivity;
import cn.brivovia.genericframework.basic.Framework;

/**
 * Host of the BaseBizFragment pages. Started with pages to show (FragmentHost takes them from the
 * intent), it shows them; started without any, it asks the start-up controller to run the launch
 * steps (splash, guides, home), passing the intent's extras as launch arguments.
 */
public class MainActivity extends FragmentHostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        boolean hasPages = getIntent() != null && getIntent().hasExtra("ftag");
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null && !hasPages) {
            Intent intent = getIntent();
            Bundle launchArgs = intent != null ? intent.getExtras() : null;
            Framework.getInstance().getEnvironment().sendMessage("cn.brivovia.gamemanager.startup.onlauncher", launchArgs);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Framework.getInstance().getEnvironment().sendMessage("msg_on_started_main_foreground");
    }
}
