/*
 * Handles user-center messages and one push data type. Its constructor registers for "001" common
 * data, so each such push sends the combined request and later reports member status through
 * MemberStatusRequestCallback. Messages either start the coin task flow or send a user-home-page
 * stat.
 */
package cn.brivovia.gamemanager.home.usercenter;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.BaseController;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.RegisterMessages;
import cn.brivovia.im.push.listener.CommonDataListener;
import cn.brivovia.im.push.model.message.CommonDataInfo;
import cn.brivovia.library.network.net.api.ApiRequests;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.network.net.api2.UserCoinCwListRequest;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.modules.im.core.ImManager;
import cn.brivovia.modules.navigation.ModuleStatSender;

@RegisterMessages(messages = {"msg_goto_coin_task_page", "msg_goto_user_home_page", "usercenter_empty"})
public class UserCenterController extends BaseController implements CommonDataListener {
    public UserCenterController() {
        ImManager.getInstance().addCommonDataListener(new String[]{"001"}, this);
    }

    @Override
    public final void onMessage(String message, Bundle bundle, IResultListener listener) {
        // Any other registered message, such as usercenter_empty, does nothing here.
        if ("msg_goto_coin_task_page".equals(message)) {
            // The request is built with 0, and its callback is given the caller's listener to
            // answer.
            new UserCoinCwListRequest(0).startRequest(new CoinTaskPageRequestCallback(this, listener));
        } else if ("msg_goto_user_home_page".equals(message)) {
            // This branch reads the bundle directly, so the message needs a non-null bundle
            // carrying type, ucid and stat_info.
            int type = bundle.getInt("type");
            ModuleStatSender.sendStat(bundle.getLong("ucid"), type, (StatInfo) bundle.getParcelable("stat_info"), bundle);
        }
    }

    @Override
    public final boolean onCommonData(CommonDataInfo commonDataInfo) {
        String type = commonDataInfo.getType();
        // A missing ucid in the push data reads as 0.
        int ucid = DensityUtil.getJsonInt(commonDataInfo.getData(), "ucid", 0);
        if ("001".equals(type)) {
            NetworkRequestManager.getInstance().sendRequest(ApiRequests.buildCombineRequest(), new MemberStatusRequestCallback(this, ucid));
        }
        // Returns false in every case, whatever the type.
        return false;
    }
}
