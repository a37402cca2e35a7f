/*
 * Turns group id events into framework messages. A selected id asks for the no-verify group list
 * and a removed id sends a join request, both through the message dispatcher with the id under
 * "group_id".
 */
package cn.brivovia.im.biz.group;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.im.biz.IdListener;
import cn.brivovia.modules.im.biz.ResultListener;

public class GroupRequestImpl implements IdListener {

    /**
     * Called from the dispatcher's result listeners without a null check, so it must be non-null.
     */
    private ResultListener callback;

    public GroupRequestImpl(ResultListener callback) {
        this.callback = callback;
    }

    /**
     * 加载无需验证的群列表，结果交给回调
     */
    @Override
    public void onIdSelected(long groupId) {
        Framework.getInstance().getMessageDispatcher().sendMessageForResult("im_group_load_no_verify_group_list", new BundleBuilder()
                .putLong("group_id", groupId).build(), new IResultListener() {
            @Override
            public void onResult(Bundle resultData) {
                callback.onResult(resultData);
            }
        });
    }

    /**
     * 发起加群请求，失败时提示返回的信息
     */
    @Override
    public void onIdRemoved(long groupId) {
        Bundle bundle = new BundleBuilder().putLong("group_id", groupId).build();
        Framework.getInstance().getMessageDispatcher().sendMessageForResult("im_group_request_apply_join_group", bundle, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                // A missing "result" counts as failure. Success only calls onEmpty and passes no
                // data on.
                if (bundle.getBoolean("result", false)) {
                    callback.onEmpty();
                } else {
                    ToastUtil.showToast(bundle.getString("msg"));
                }
            }
        });
    }
}
