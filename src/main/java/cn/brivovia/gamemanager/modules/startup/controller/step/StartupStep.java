/*
 * shouldShow gates show; a show that returns true stops the step run.
 */
package cn.brivovia.gamemanager.modules.startup.controller.step;

import android.os.Bundle;

public interface StartupStep {

    boolean show(Bundle args);

    boolean shouldShow(Bundle args);
}
