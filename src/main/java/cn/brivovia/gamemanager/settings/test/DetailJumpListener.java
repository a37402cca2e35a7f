/*
 * On click, opens an item detail page through the app-link SDK using the trimmed id typed into the
 * page's detail-id field. A TBAppLinkException thrown by the SDK is shown to the user as a toast
 * of its message.
 */
package cn.brivovia.gamemanager.settings.test;

import android.view.View;
import android.widget.EditText;

import cn.brivovia.library.util.DensityUtil;

import com.tmall.applink.TMAppLinkSDK;
import com.tmall.applink.exception.TBAppLinkException;
import com.tmall.applink.param.TBDetailParam;
import com.tmall.applink.util.TBAppLinkUtil;

import elritia.wk.R;

final class DetailJumpListener implements View.OnClickListener {
    final TestPage page;

    DetailJumpListener(TestPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        String detailId = ((EditText) page.findRootViewById(R.id.edtDetailId)).getText().toString().trim();
        TBDetailParam param = new TBDetailParam(detailId);
        try {
            // When this support check fails, only a toast is shown and execution still goes on to
            // the jump call below.
            if (!TBAppLinkUtil.isSupportAppLinkSDK(page.getActivity())) {
                DensityUtil.showToast("天猫无线客户端未安装");
            }
            TMAppLinkSDK.getInstance().jumpDetail(page.getActivity(), param);
        } catch (TBAppLinkException e) {
            DensityUtil.showToast(e.getMessage());
        }
    }
}
