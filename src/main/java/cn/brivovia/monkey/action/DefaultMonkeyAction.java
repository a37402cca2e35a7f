package cn.brivovia.monkey.action;

import android.app.Activity;
import android.content.Intent;

import cn.brivovia.gamemanager.activity.HomeActivity;
import cn.brivovia.monkey.HomeLayoutFinder;

/**
 * The monkey's fallback action: it brings the home screen back to the front, so the next random
 * action starts from home.
 */
public final class DefaultMonkeyAction extends HomeLayoutFinder {

    @Override
    public final boolean isEnabled() {
        return HomeActivity.getInstance() != null;
    }

    @Override
    public final void execute() {
        Activity home = HomeActivity.getInstance();
        if (home != null) {
            Intent intent = new Intent(home, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            home.startActivity(intent);
        }
    }
}
