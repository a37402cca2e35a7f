/*
 * Holds the configuration and shared behaviour for a game-picking screen. Public fields carry the
 * guild and group ids, selection limits, request types and the string resources for titles,
 * buttons and toasts, and subclasses supply the submit request. On confirm, a dialog is shown. If
 * it is accepted, the checked games' ids are collected from the adapter, packed into a JSON array
 * and sent through the shared request manager while the given view shows a loading state. When the
 * submit finishes, a notification of notificationType is broadcast, carrying the chosen game in
 * single-select mode, followed by an optional success toast.
 */
package cn.brivovia.guild.biz.management.settlegame.model;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.manager.BrivoViaRequestFactory;
import cn.brivovia.library.network.net.manager.BrivoViaRequestManager;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.uilib.adapter.listadapter.SelectableAdapter;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.generic.MessageBox;
import cn.brivovia.library.util.NetErrorViewUtil;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.guild.model.pojo.GuildGameInfo;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * 选择游戏的代理类
 */
public abstract class PickGameDelegate implements PickDelegate {

    public long guildId;

    public long groupId;

    /**
     * Defaults to -1 when no game is preselected.
     */
    public long initSelectedId = -1;

    /**
     * 页面标题文案
     */
    public int pageTitle;

    /**
     * 单选直接返回，多选提交
     */
    public int selectedMode;

    /**
     * 多选时发送提交请求
     */
    public int submitRequestType;

    /**
     * 推荐游戏列表请求类型
     */
    public int recommendRequestType;

    /**
     * 搜索游戏列表请求类型
     */
    public int searchRequestType;

    /**
     * 点击确定按钮文案
     */
    public int confirmBtnText;

    /**
     * 超过数量时的toast
     */
    public int overflowToast;

    /**
     * 确认提交成功后的toast
     */
    public int submitSuccessToast;

    /**
     * 未选择游戏时的toast
     */
    public int noSelectedToast;

    /**
     * 确定后通知类型
     */
    public String notificationType;

    /**
     * Upper bound on checked games, set from the max argument of PickGameManager.startSettlePick.
     */
    public int maxSelectNum;

    public String bundleRecommendList = "gameList";

    public String bundleSearchList = "searchGameList";

    /**
     * Created lazily by getCategoryMap.
     */
    public HashMap<String, String> categoryMap;

    public HashMap<String, String> categoryTipsMap;

    @Override
    public Request getSearchListRequest(String keyword, PageInfo pageInfo, boolean byAsc) {
        // Builds the search request from guildId, keyword and page only; the sort flag does not
        // reach the request.
        return BrivoViaRequestFactory.getSearchGameRequest(guildId, keyword, pageInfo);
    }

    @Override
    public void onSelected(SelectableAdapter mAdapter, View view, int position, boolean isSelected) {

    }

    /**
     * 单选的页面，一般单选会直接进入详情页面
     */
    @Override
    public void toggleDetailPage(Object data) {
        // Null data opens nothing. The game id is narrowed to int and passed to the detail page
        // under the key gameId.
        if (data != null) {
            GuildGameInfo guildGameInfo = (GuildGameInfo) data;
            Bundle bundle = new BundleBuilder().putInt("gameId", (int) guildGameInfo.gameId).create();
            PageType.GAME_DETAIL.jumpTo(bundle);
        }
    }

    @Override
    public void onSelectedOverFlow(SelectableAdapter mAdapter, int maxSelectNum) {

    }

    @Override
    public void onConfirmBtnClicked(Context context, final RequestManager.RequestListener listener,
                                    final View view, final SelectableAdapter mAdapter, TextView confirmBtn) {
        // The submit runs only on the dialog's confirm path; cancelling leaves the selection and
        // the view untouched.
        showConfirmDialog(context, new MessageBox.Callback2() {
            @Override
            public void onConfirm(boolean isOperationHint) {
                executeSubmitRequest(listener, view, mAdapter);
            }

            @Override
            public void onCancel(boolean isOperationHint) {
            }
        }, mAdapter);
    }

    public void executeSubmitRequest(RequestManager.RequestListener listener, final View view,
                                     SelectableAdapter mAdapter) {
        // Type 0 yields ids and -1 lifts the count limit, so every checked game is joined. For
        // example, checked ids 7 and 12 give "7,12", which the split below turns back into "7" and
        // "12".
        String selectedGames = generateGamesString(mAdapter, 0, ",", -1);
        String[] gameId_splits = selectedGames.split(",");
        JSONArray jsonIds = new JSONArray();
        for (int i = 0; i < gameId_splits.length; i++) {
            // Empty pieces are skipped: with nothing checked the string is "", which splits into
            // one empty piece, so the array stays [].
            if (!TextUtils.isEmpty(gameId_splits[i])) {
                jsonIds.put(Integer.valueOf(gameId_splits[i]));
            }
        }
        String jsonString = jsonIds.toString();
        // A state view switches to its loading state; any other view goes through NetErrorViewUtil
        // instead.
        if (view instanceof NGStateView) {
            ((NGStateView) view).setState(NGStateView.ContentState.LOADING);
        } else {
            NetErrorViewUtil.setNetErrorVisible(view, true);
        }
        Request request = getSubmitSelectedRequest(jsonString);
        // When the subclass returns no request, nothing is sent and the listener is never called.
        if (request != null) {
            BrivoViaRequestManager.getInstance().execute(request, listener);
        }
    }

    @Override
    public void onSubmitRequestFinished(Request request, Bundle resultData, SelectableAdapter mAdapter) {
        // Mode 1 is single selection; only then is the adapter's current item attached under
        // guild_game_info.
        boolean isSingleSelectMode = selectedMode == 1;

        Bundle bundle = new Bundle();
        if (isSingleSelectMode) {
            bundle.putParcelable("guild_game_info", mAdapter.getCurrentParcelable());
        }

        Framework.getInstance().getEnvironment().sendNotification(Notification2.make(notificationType, bundle));
        // A zero resource id means no success toast is configured.
        if (submitSuccessToast != 0) {
            ToastUtil.showToast(submitSuccessToast);
        }
    }

    @Override
    public void loadClassLoaderOnFinished(Bundle resultData) {
        // Sets the class loader so GuildGameInfo parcelables in the result bundle can be read
        // back.
        resultData.setClassLoader(GuildGameInfo.class.getClassLoader());
    }

    /**
     * 生成游戏的串
     *
     * @param willCreateType 生成的类型 0id 1名称
     */
    protected String generateGamesString(SelectableAdapter mAdapter, int willCreateType, String separator, int maxNum) {
        // Walks the checked items in adapter order, appending each id (for any type other than 1)
        // or each non-empty name (type 1) followed by the separator, then drops one trailing
        // character. With maxNum 2 and ids 10, 20, 30, max goes from 2 to 1 to 0 after 20, so the
        // loop stops and "10,20," trims to "10,20". A game with an empty name still uses up one
        // slot of max. Trimming one character removes the whole separator only when the separator
        // is a single character.
        if (mAdapter == null) {
            return "";
        }
        List<GuildGameInfo> guildGameInfos = mAdapter.getCheckedItems();
        if (guildGameInfos == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        int max = maxNum;
        // -1 means no limit; any positive value stops the loop once that many items are taken. A
        // value of 0 or below other than -1 never reaches zero after decrementing, so it also
        // takes every item.
        if (max == -1) {
            max = guildGameInfos.size();
        }
        for (GuildGameInfo guildGameInfo : guildGameInfos) {
            if (willCreateType == 1) {
                if (!TextUtils.isEmpty(guildGameInfo.name)) {
                    sb.append(guildGameInfo.name);
                    sb.append(separator);
                }
            } else {
                sb.append(guildGameInfo.gameId);
                sb.append(separator);
            }
            max--;
            if (max == 0) {
                break;
            }
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    @Override
    public HashMap<String, String> getCategoryMap(Context context) {
        // The map is created once and refilled on every call, so each call rewrites keys 0 to 2
        // with strings from the given context.
        if (categoryMap == null) {
            categoryMap = new HashMap<>(3);
        }
        categoryMap.put("0", context.getString(GuildResources.StringRes.add_settled_game_search_result));
        categoryMap.put("1", context.getString(GuildResources.StringRes.add_settled_game_link_game));
        categoryMap.put("2", context.getString(GuildResources.StringRes.add_settled_game_hot_game));
        return categoryMap;
    }
}
