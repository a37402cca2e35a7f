/*
 * On click, opens a shop page through the app-link SDK using the trimmed id typed into the page's
 * shop-id field. A TBAppLinkException thrown by the SDK is shown to the user as a toast of its
 * message.
 */
package cn.brivovia.gamemanager.settings.test;

import android.view.View;
import android.widget.EditText;

import cn.brivovia.library.util.DensityUtil;

import com.tmall.applink.TMAppLinkSDK;
import com.tmall.applink.exception.TBAppLinkException;
import com.tmall.applink.param.TBShopParam;
import com.tmall.applink.util.TBAppLinkUtil;

import elritia.wk.R;

final class ShopJumpListener implements View.OnClickListener {
    final TestPage page;

    ShopJumpListener(TestPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        String shopId = ((EditText) page.findRootViewById(R.id.edtShopId)).getText().toString().trim();
        TBShopParam param = new TBShopParam(shopId);
        try {
            // When this support check fails, only a toast is shown and execution still goes on to
            // the jump call below.
            if (!TBAppLinkUtil.isSupportAppLinkSDK(page.getActivity())) {
                DensityUtil.showToast("天猫无线客户端未安装");
            }
            TMAppLinkSDK.getInstance().jumpShop(page.getActivity(), param);
        } catch (TBAppLinkException e) {
            DensityUtil.showToast(e.getMessage());
        }
    }
}
