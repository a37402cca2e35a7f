/*
 * Validation helpers that report a failed check to the user with a toast and return the result as
 * a boolean: one tests a text field for trimmed emptiness, the other reads the current network
 * state.
 */
package cn.brivovia.guild.biz.common.link;

import android.text.TextUtils;
import android.widget.EditText;

import cn.brivovia.guild.GuildResources.StringRes;
import cn.brivovia.library.network.state.NetworkState;
import cn.brivovia.library.network.state.NetworkStateManager;
import cn.brivovia.library.util.ToastUtil;

public class InputChecker {

    /**
     * Trims before testing, so a field holding only spaces also fails: it shows the given string
     * resource as a toast and returns false.
     */
    public static boolean checkNotEmpty(EditText editText, int errMsgPromptId) {
        String content = editText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(errMsgPromptId);
            return false;
        }
        return true;
    }

    /**
     * Returns true after showing the network failure toast when the state is UNAVAILABLE; in any
     * other state it shows actionMethods as a toast and returns false.
     */
    public static boolean checkNetwork(String btnText, String action, String actionMethods) {
        // 检测网络
        NetworkState ns = NetworkStateManager.getNetworkState();
        if (ns == NetworkState.UNAVAILABLE) {
            ToastUtil.showToast(StringRes.network_fail);
            return true;
        } else {
           ToastUtil.showToast(actionMethods);
           return false;
        }
    }
}
