/*
 * Navigates to the launch url. shouldShow is true when url and params parse into an action. show
 * parses again and returns jumpTo's result, so it must follow a true shouldShow.
 */
package cn.brivovia.gamemanager.modules.startup.controller.step;

import android.os.Bundle;

import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.library.nav.Navigation;

public class UrlJumpStep implements StartupStep {
    @Override
    public boolean show(Bundle args) {
        return parseAction(args).jumpTo();
    }

    @Override
    public boolean shouldShow(Bundle args) {
        return parseAction(args) != null;
    }

    private Navigation.Action parseAction(Bundle args) {
        return Navigation.Action.parse(BundleArgs.getString(args, "url"), BundleArgs.getBundle(args, "params"));
    }
}
