/*
 * Home-page pop node that shows one big ad per day through BigIndexPopupView. canShow rejects it
 * when the stored last-show time is today or this node has already shown. show fetches a game list
 * and uses the first game's ad only if it has an image and its admId is not found in the stored
 * shown-ads text. If the ad is unusable or the fetch fails, the node removes itself from the
 * manager's list and asks the manager for the next node; a shown ad ends the whole run when it is
 * dismissed or hidden.
 */
package cn.brivovia.gamemanager.modules.main.home.pop.popnode;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizFragment;
import cn.brivovia.gamemanager.model.game.Adm;
import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.gamemanager.modules.main.home.pop.ad.model.AdModel;
import cn.brivovia.gamemanager.modules.main.home.pop.ad.view.AdBoardCallback;
import cn.brivovia.gamemanager.modules.main.home.pop.ad.view.BigIndexPopupView;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.util.DateUtil;
import cn.brivovia.library.util.ToastUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * 大弹窗
 */
class BigAdPopNode implements PopNode {
    private PopWindowManager manager;
    private BigIndexPopupView bigView;
    /**
     * Set just before the first showAd and never cleared, so this node shows at most once per
     * manager instance.
     */
    private boolean shown = false;
    private AdModel adModel;

    public BigAdPopNode(PopWindowManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean canShow(BaseBizFragment fragment) {
        // A missing value reads as 0, which isNotToday accepts, so a fresh install may show.
        long time = GlobalContext.getInstance().getStorage().getLong("prefs_key_last_show_big_ad_time", 0);
        if (!DateUtil.isNotToday(time)) {
            NgLog.d("经检查今天已经弹出过，大弹窗广告位");
            return false;
        }
        NgLog.d("经检查今天没有弹出过，大弹窗广告位");
        // 没有展示过才展示
        return !shown;
    }

    @Override
    public void show(final BaseBizFragment fragment) {
        // A new model is created on each show call.
        adModel = new AdModel();
        adModel.fetchGameList(2002, new DataCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                // A missing "list" array makes getJSONArray return null, and the list is then null.
                List<Game> list = data.getJSONArray("list") != null ? data.getJSONArray("list").toJavaList(Game.class) : null;
                if (list != null && !list.isEmpty()) {
                    // Only the first game in the list is considered.
                    Game game = list.get(0);
                    Adm adm = game.adm;
                    // An ad without an image url is treated as unusable and falls through to the
                    // next node.
                    if (adm != null && !TextUtils.isEmpty(adm.imageUrl)) {
                        // 广告没有show过才展示
                        if (!GlobalContext.getInstance().getStorage().getString("prefs_key_big_ad_list", "").contains(String.valueOf(adm.admId))) {
                            // The view is created and attached once, then reused; if the fragment
                            // has no root view it is created but not attached.
                            if (bigView == null) {
                                bigView = new BigIndexPopupView(fragment.getContext());
                                // 将弹窗view 添加到根view 中
                                ViewGroup parent = (ViewGroup) fragment.getView();
                                if (parent != null) {
                                    parent.addView(bigView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                }
                            }
                            // Guards against a second response showing the ad twice.
                            if (!shown) {
                                shown = true;
                                bigView.setAdLifeCycleListener(new AdBoardCallback() {
                                    @Override
                                    public void onDismiss() {
                                        // Dismissing the big ad ends the whole popup run instead
                                        // of moving on to the next node.
                                        manager.finishNodes();
                                    }

                                    @Override
                                    public void onShow() {
                                    }
                                });
                                bigView.showAd(game);
                            }
                            // Returning here skips the fallback, so the manager waits for dismiss
                            // or a back press.
                            return;
                        }
                    }
                }
                // Removal is permanent for the singleton manager, since its list is filled only in
                // its constructor; showFirstAvailable runs only if this node was still listed.
                if (manager.getNodes().remove(BigAdPopNode.this)) {
                    manager.showFirstAvailable(fragment);
                }
            }

            // A failed fetch shows a toast, then this node is removed and the next node is tried.
            @Override
            public void onFailure(String errorCode, String errorMessage) {
                ToastUtil.showToast(errorMessage);
                if (manager.getNodes().remove(BigAdPopNode.this)) {
                    manager.showFirstAvailable(fragment);
                }
            }
        });
    }

    @Override
    public boolean hide() {
        // Called from back handling; returns true only when the big view is visible, so the back
        // press is consumed and the run ends.
        if (bigView != null && bigView.getVisibility() == View.VISIBLE) {
            bigView.setVisibility(View.GONE);
            manager.finishNodes();
            return true;
        }
        return false;
    }
}
