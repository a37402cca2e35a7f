/*
 * Click handler for the header action: it opens the external package through
 * CleanResultModule.jumpToShield, then logs the click with the source held in the shared
 * CleanData.
 */
package cn.brivovia.library.moneyshield.ui.result;

import android.view.View;

import cn.brivovia.library.moneyshield.model.CleanData;
import cn.brivovia.library.stat.tracking.StatManager;

final class JumpToShieldClickListener implements View.OnClickListener {

    final CleanResultModule owner;

    JumpToShieldClickListener(CleanResultModule owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.jumpToShield();
        CleanData appCleaner = (CleanData) owner.params;
        StatManager.getInstance().recordWithSub("btn_click", "qljg_qmyh", appCleaner.source);
    }
}
