/*
 * Handles the action button on the non-forced real-name message. It records a click statistic with
 * the game id and then opens the real-name identification dialog fragment, passing the check data
 * inside the bundle it was given.
 */
package cn.brivovia.gamemanager.download.precheck;

import android.os.Bundle;

import cn.brivovia.gamemanager.download.fragment.RealNameIdentifyDialogFragment;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.generic.message.MessageHelper;
import cn.brivovia.gamemanager.download.model.pojo.CheckRealNameData;

final class RealNameDialogListener implements MessageHelper.MessageActionListener {
    final RealNameResultCallback callback;
    final Bundle bundle;
    final CheckRealNameData data;
    RealNameDialogListener(RealNameResultCallback callback, Bundle bundle, CheckRealNameData data) {
        this.callback = callback;
        this.bundle = bundle;
        this.data = data;
    }

    @Override
    public void onAction() {
        StatManager.getInstance().recordWithThree(
                "btn_click",
                "smrz_message", callback.game.getGameIdStr(), null);
        // The bundle is the callback's copy, which already carries the passed flag and was sent
        // with the start notification; the data is added to it here so the fragment can read it.
        bundle.putParcelable(RealNameIdentifyDialogFragment.EXTRA_REAL_NAME_DATA, data);
        GenericFramework.getInstance().getEnvironment().startFragment(RealNameIdentifyDialogFragment.class.getName(), bundle);
    }
}
