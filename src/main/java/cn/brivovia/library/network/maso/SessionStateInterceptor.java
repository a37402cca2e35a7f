/*
 * Inspects each response passed to it and turns three session error codes into account messages;
 * MasoHelper.init2 adds it on the main process only. StateUtils.extractState supplies the state,
 * and a null state or any other code does nothing. A match builds a Bundle and posts a
 * BroadcastRunnable through TaskExecutor, which sends the message through the message center.
 */
package cn.brivovia.library.network.maso;

import android.os.Bundle;

import cn.brivovia.library.network.maso.concurrent.StateUtils;
import cn.brivovia.library.task.TaskExecutor;

import com.alibaba.mbg.maga.android.core.base.model.NGRequest;
import com.alibaba.mbg.maga.android.core.base.model.NGResponse;
import com.alibaba.mbg.maga.android.core.base.model.NGState;

final class SessionStateInterceptor implements com.alibaba.mbg.maga.android.core.a.a_2 {

    @Override
    public void a(NGRequest ngRequest, NGResponse response) {
        Bundle bundle;
        NGState state = StateUtils.extractState(response);
        if (state != null) {
            String action = null;
            // Example: code 5000032 yields msg_account_st_state_expired, while an unlisted code
            // leaves action null and nothing is posted.
            switch (state.code) {
                case 5000031://登录态校验失败
                    action = "msg_account_check_st_state_failed";
                    break;
                case 5000032://ST过期
                    action = "msg_account_st_state_expired";
                    break;
                case 5000014://SID过期
                    action = "msg_account_sid_state_expired";
                    break;
            }
            if (action != null) {
                bundle = new Bundle();
                // The url entry holds the request object's class name string, and the error text
                // comes from state.msg.
                bundle.putString("url", ngRequest.getClass().toString());
                bundle.putString("result_failed_error_msg", state.msg);
                TaskExecutor.post(new BroadcastRunnable(this, action, bundle));
            }
        }
    }
}
