/*
 * Final step. Its shouldShow is always true, so any run that reaches it ends here, and runSteps
 * also falls back to it. Each show first asks for the splash list to be fetched again.
 */
package cn.brivovia.gamemanager.modules.startup.controller.step;

import android.os.Bundle;

import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.genericframework.basic.Framework;

public class HomeStep implements StartupStep {
    @Override
    public boolean show(Bundle args) {
        Framework.getInstance().getMessageCenter().sendMessage("cn.brivovia.gamemanager.startup.msg_on_update_splash", (Bundle) null);
        return PageType.HOME.matches(args);
    }

    @Override
    public boolean shouldShow(Bundle args) {
        return true;
    }
}
