/*
 * Stops or redirects downloads according to the wrapper's button style while the
 * "flex_security_download_enable" setting (default true) is on. Styles 2 and 3 are swallowed
 * without further action. Style 4 opens a page instead: from game detail it logs a click and
 * follows the game's button URL, and elsewhere it logs a different click and opens the game detail
 * page. Any other style, a missing wrapper or a disabled setting returns false.
 */
package cn.brivovia.download.biubiu.intercept;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.download.fore.intercept.BundleInterceptor;
import cn.brivovia.download.pojo.DownLoadItemDataWrapper;
import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.config.SettingsStore;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.stat.BizLogBuilder;

public class SecurityDownloadInterceptor implements BundleInterceptor {

    @Override
    public boolean intercept(Bundle bundle, IResultListener listener) {
        boolean enable = SettingsStore.getInstance().get("flex_security_download_enable", true);
        if (enable) {
            final DownLoadItemDataWrapper wrapper = bundle
                    .getParcelable("bundle_download_item_data_wrapper");
            if (wrapper != null) {
                int btnStyle = wrapper.getBtnStyle();
                // Returning true here sends no download and shows nothing.
                if (btnStyle == 2
                        || btnStyle == 3) {
                    return true;
                }

                if (btnStyle == 4) {
                    Bundle fromStatInfoBundle = bundle.getBundle("from_stat_info_bundle");
                    // A missing flag counts as false through the default, so the download is
                    // treated as coming from outside game detail.
                    if (BundleArgs.getBoolean(fromStatInfoBundle, "download_from_game_detail", false)) {
                        BizLogBuilder.ofStat("block_click").put("column_name", "dbgn").put("column_element_name", "mztc").commit();
                        // With an empty URL only the stat is logged, and true is still returned,
                        // so no download starts.
                        if (!TextUtils.isEmpty(wrapper.getGame().getBtnUrl())) {
                            Navigation.navigateUrl(wrapper.getGame().getBtnUrl(), null);
                        }
                    } else {
                        BizLogBuilder.ofStat("block_click").put("column_name", "fzq").put("column_element_name", "yd").commit();
                        openGameDetail(wrapper);
                    }
                    return true;
                }

                return false;
            }
        }
        return false;
    }

    /**
     * 打开游戏详情
     */
    private void openGameDetail(DownLoadItemDataWrapper wrapper) {
        // The bundle carries the game id and an explicit null column; the ad position and material
        // are added only when the wrapper has ad data.
        int gameId = wrapper.getGameId();
        Bundle bundle = new Bundle();

        bundle.putInt("gameId", gameId);
        bundle.putString("from_column", null);

        if (wrapper.getAdm() != null) {
            bundle.putInt("ad_position", wrapper.getAdmAdpId());
            bundle.putInt("ad_material", wrapper.getAdmAdmId());
        }

        Navigation.navigate(PageType.GAME_DETAIL, bundle);
    }
}
