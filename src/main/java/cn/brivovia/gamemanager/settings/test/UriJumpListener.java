/*
 * On click, opens the trimmed URI typed into the page's URL field through the app-link SDK. A
 * TBAppLinkException thrown by the SDK is shown to the user as a toast of its message.
 */
package cn.brivovia.gamemanager.settings.test;

import android.view.View;
import android.widget.EditText;

import cn.brivovia.library.util.DensityUtil;

import com.tmall.applink.TMAppLinkSDK;
import com.tmall.applink.exception.TBAppLinkException;
import com.tmall.applink.param.TBURIParam;
import com.tmall.applink.util.TBAppLinkUtil;

import elritia.wk.R;

final class UriJumpListener implements View.OnClickListener {
    final TestPage page;

    UriJumpListener(TestPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        String uri = ((EditText) page.findRootViewById(R.id.edtH5Url)).getText().toString().trim();
        TBURIParam param = new TBURIParam(uri);
        try {
            // When this support check fails, only a toast is shown and execution still goes on to
            // the jump call below.
            if (!TBAppLinkUtil.isSupportAppLinkSDK(page.getActivity())) {
                DensityUtil.showToast("天猫无线客户端未安装");
            }
            TMAppLinkSDK.getInstance().jumpTBURI(page.getActivity(), param);
        } catch (TBAppLinkException e) {
            DensityUtil.showToast(e.getMessage());
        }
    }
}
