/*
 * Decides whether a download must first pass a real-name check. When the game in the bundle
 * requires the check and no earlier result is stored, it builds a user identity and sends a
 * CheckRealNameRequest with the cached location. RealNameResultCallback handles the reply and may
 * restart the download with the passed flag set. A call that finds that stored flag returns its
 * result at once and sends no new request.
 */
package cn.brivovia.gamemanager.download.precheck;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.framework.BrivoViaClientApplication;
import com.norrirel.afu.core.AfuBaseApplication;
import cn.brivovia.gamemanager.download.order.CheckRealNameRequest;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.location.model.NGLocationInfo;
import cn.brivovia.location.permission.LocationCache;

public final class RealNameChecker implements PreCheck {

    /**
     * Returns true while the download must wait: a request is in flight, or a stored result is
     * false. Returns false when the wrapper or game data is missing, the game needs no real-name
     * check, or the stored flag is true.
     */
    @Override
    public boolean check(Bundle bundle, IResultListener resultListener) {
        AfuBaseApplication application = BrivoViaClientApplication.getUpgradedApplication();
        DownLoadItemDataWrapper wrapper = bundle.getParcelable("bundle_download_item_data_wrapper");
        if (wrapper != null) {
            Game game = wrapper.getGame();
            if (game != null && game.base != null && game.base.isNeedRealName) {
                if (bundle.containsKey("download_realname_checked_passed")) {
                    // The key exists only after a restart by the callback: true lets the download
                    // go, while a stored false keeps it held.
                    return !bundle.getBoolean("download_realname_checked_passed", false);
                } else {
                    // 已登录：userId为用户id，userType为1；未登录：有utdid就以utdid作userId，没有utdid就以mac和设备id拼接作userId，userType为2
                    String userId;
                    int userType;
                    if (AccountManagerProvider.getInstance().isLoggedIn()) {
                        userId = String.valueOf(AccountManagerProvider.getInstance().getUserId());
                        userType = 1;
                    } else {
                        userType = 2;
                        userId = AppUtil.getUtdid(application);
                        if (TextUtils.isEmpty(userId)) {
                            userId = AppUtil.getMacAddress2(application) + "_" + AppUtil.getDeviceId4(application);
                        }
                    }

                    NGLocationInfo location = LocationCache.load();
                    CheckRealNameRequest request = new CheckRealNameRequest(location, userType, userId);
                    // The request runs asynchronously, and returning true leaves the outcome to
                    // the callback, which receives this bundle and listener so it can restart the
                    // download.
                    NetworkRequestManager.getInstance().execute(request, new RealNameResultCallback(this, bundle, resultListener, game));
                    return true;
                }
            }
        }
        return false;
    }


}
