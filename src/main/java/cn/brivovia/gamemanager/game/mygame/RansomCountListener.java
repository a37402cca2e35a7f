/*
 * Shows the count from a CountResponse.ResponseData result in the fragment's accountRedeemView.
 * Any other result object is ignored.
 */
package cn.brivovia.gamemanager.game.mygame;

import cn.brivovia.gamemanager.sdkplayerrecycle.model.api.model.sdkplayerrecycle.recycle.ransomOrder.CountResponse;
import cn.brivovia.library.util.ResultCallback2;

final class RansomCountListener implements ResultCallback2 {
    final MyTreasureFragment fragment;

    RansomCountListener(MyTreasureFragment myTreasureFragment) {
        this.fragment = myTreasureFragment;
    }

    @Override
    public final void onResult(Object obj) {
        if (obj != null && (obj instanceof CountResponse.ResponseData)) {
            CountResponse.ResponseData responseData = (CountResponse.ResponseData) obj;
            // A total of 0 or less leaves the view's text unchanged, so whatever was shown before
            // stays. For example, a total of 3 sets the text to "3".
            if (responseData.total > 0) {
                this.fragment.accountRedeemView.setText(String.valueOf(responseData.total));
            }
        }
    }
}
