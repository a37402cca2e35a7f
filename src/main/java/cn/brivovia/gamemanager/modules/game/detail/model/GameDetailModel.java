/*
 * Holds the arguments for one game detail page and loads its data through a GameIntroModel2. The
 * constructor reads the package name, game id and scroll position from the arguments. It passes
 * the scroll position, a source tag and the given subtitle into the intro model. loadDetail first
 * resolves a missing game id from the package name, writes it back into the arguments and retries;
 * it then reloads the intro model and returns its head info and tab list. loadActivity fetches
 * activity info for the current id and reports success only when an activity URL is present.
 */
package cn.brivovia.gamemanager.modules.game.detail.model;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;

import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.model.game.service.GameService;
import cn.brivovia.gamemanager.modules.game.detail.intro.model.GameIntroModel;
import cn.brivovia.gamemanager.modules.game.detail.intro.model.GameIntroModel2;
import cn.brivovia.gamemanager.modules.game.detail.intro.model.pojo.GameActivityInfo;
import cn.brivovia.gamemanager.modules.game.detail.intro.model.pojo.GameHeadInfo;
import cn.brivovia.gamemanager.modules.game.detail.intro.model.pojo.PlayerVideoInfo;
import cn.brivovia.gamemanager.modules.game.detail.model.pojo.GameDetailTabInfo;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.stat.BizLogBuilder;

import com.norrirel.adapter.model.AdapterList;
import com.norrirel.adapter.model.TypedItem;

import java.util.List;

public class GameDetailModel {

    /**
     * Not final because loadDetail can fill it in after looking it up from pkgName.
     */
    private int gameId;
    private final String pkgName;

    private GameIntroModel introModel = new GameIntroModel2();
    /**
     * Kept so that a resolved gameId can be written back into the same Bundle for anything that
     * reads it later.
     */
    private Bundle args;

    public GameDetailModel(Bundle args, String subtitle) {
        this.args = args;
        pkgName = BundleArgs.getString(args, "pkgName");
        gameId = BundleArgs.getIntLegacy(args, "gameId");

        // 设置滚动位置
        int scrollPosition = BundleArgs.getInt(args, "from_column_position");
        introModel.setScrollPosition(scrollPosition);
        String from = BundleArgs.getString(args, "from");
        // When the arguments carry no source, the "ac_f1" stat parameter is used instead and cast
        // to String.
        if (TextUtils.isEmpty(from)) {
            from = (String) BizLogBuilder.ofStat("").getParams().get("ac_f1");
        }
        introModel.setSubtitle(from);
        introModel.setTitle(subtitle);
    }

    public int getGameId() {
        return gameId;
    }

    public int getGameId2() {
        return gameId;
    }

    @Nullable
    public GameHeadInfo getHeadInfo() {
        return introModel.getHeadInfo();
    }

    public PlayerVideoInfo getPlayerVideoInfo() {
        return introModel.getPlayerVideoInfo();
    }

    public int getIntroVersion() {
        return introModel.getScrollPosition();
    }
    public AdapterList<GameDetailTabInfo> getDetailTabs() {
        return introModel.getTabList();
    }

    public GameIntroModel getIntroModel() {
        return introModel;
    }

    public void loadDetail(final DataCallback<Pair<GameHeadInfo, List<GameDetailTabInfo>>> callback) {
        // The lookup runs only when the id is zero or negative and a package name exists; without
        // a package name, the load goes ahead with the non-positive id. For example, gameId 0 with
        // a package name might resolve to 123, and the recursive call then goes straight to the
        // reload because 123 is positive.
        if (gameId <= 0 && !TextUtils.isEmpty(pkgName)) {
            GameService.getInstance().getGameId(pkgName, new DataCallback<Integer>() {
                @Override
                public void onSuccess(Integer id) {
                    gameId = id;
                    // The resolved id is also written into the arguments before the retry, so the
                    // Bundle matches the field.
                    args.putInt("gameId", gameId);
                    loadDetail(callback);
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {
                    callback.onFailure(errorCode, errorMessage);
                }
            });
            return;
        }
        introModel.setStatus(gameId);
        introModel.reload(true, new ListDataCallback() {
            @Override
            public void onSuccess(Object data, Object pageInfo) {
                onDataLoaded((List) data, (PageInfo) pageInfo);
            }

            // The loaded list itself is ignored; the result is read back from the intro model's
            // head info and tab list once the reload has finished.
            public void onDataLoaded(List<TypedItem> list, PageInfo pageInfo) {
                callback.onSuccess(new Pair<>(introModel.getHeadInfo(), introModel.getTabList()));
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                callback.onFailure(errorCode, errorMessage);
            }
        });
    }

    public void loadActivity(final DataCallback<GameActivityInfo> callback) {
        // Sends gameId as it is when called, so an id that only loadDetail resolves from the
        // package name is present only after that lookup succeeds.
        NGRequest.createMtop("mtop.brivovia.cscore.gzone.getActivity")
                .put("gameId", gameId)
                .execute(new DataCallback<GameActivityInfo>() {
                    @Override
                    public void onSuccess(GameActivityInfo activityInfo) {
                        // A null result or an empty activityUrl calls neither callback method, so
                        // the caller gets no response; a null callback is allowed in both paths.
                        if (activityInfo!=null && !TextUtils.isEmpty(activityInfo.activityUrl) && callback!=null){
                            callback.onSuccess(activityInfo);
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        if (callback!=null){
                            callback.onFailure(errorCode,errorMessage);
                        }
                    }
                });
    }

}
