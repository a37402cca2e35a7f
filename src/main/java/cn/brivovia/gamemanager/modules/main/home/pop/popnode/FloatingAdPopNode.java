/*
 * Pop node that shows a daily ad overlay through IndexPopupShowBoardView. canShow allows it only
 * when the overlay has not recorded today's day string and this node has not shown yet. show
 * fetches one ad, attaches the overlay to the fragment's root view once and hands it the ad, with
 * a callback that ends the manager run on dismiss. A null ad or a failed fetch removes this node
 * from the manager's list and lets the manager try the next one.
 */
package cn.brivovia.gamemanager.modules.main.home.pop.popnode;

import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizFragment;
import cn.brivovia.gamemanager.modules.main.home.pop.ad.model.AdModel;
import cn.brivovia.gamemanager.model.game.Adm;
import cn.brivovia.gamemanager.modules.main.home.pop.ad.view.AdBoardCallback;
import cn.brivovia.gamemanager.modules.main.home.pop.ad.view.IndexPopupShowBoardView;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.util.DateUtil;

/**
 * 图标弹窗
 */
class FloatingAdPopNode implements PopNode {
    private PopWindowManager manager;
    private IndexPopupShowBoardView adView;
    /**
     * Set on the first showAd and never cleared, so the overlay shows at most once per manager
     * instance.
     */
    private boolean shown = false;
    /**
     * Created once with the node and reused for every fetch.
     */
    private AdModel adModel = new AdModel();

    public FloatingAdPopNode(PopWindowManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean canShow(BaseBizFragment fragment) {
        // 每天只展示一次
        String lastShowDay = GlobalContext.getInstance().getStorage().getString(IndexPopupShowBoardView.LAST_SHOW_DAY_KEY, null);
        // A null lastShowDay never equals nowDay, so a first launch passes this check.
        String nowDay = DateUtil.getDayParseFormat().format(System.currentTimeMillis());
        if (nowDay.equals(lastShowDay)) {
            NgLog.d("经检查今天已经弹出过，圆形的广告位");
            return false;
        }
        NgLog.d("经检查今天没有弹出过，圆形的广告位");
        // 没有展示过才展示
        return !shown;
    }

    @Override
    public void show(final BaseBizFragment fragment) {
        adModel.fetchAd(1145, new DataCallback<Adm>() {
            @Override
            public void onSuccess(Adm adm) {
                if (adm != null) {
                    NgLog.d("get floating ad: id=%d, url=%s", adm.admId, adm.url);
                    // Created and attached only once; later fetches reuse the same view.
                    if (adView == null) {
                        adView = new IndexPopupShowBoardView(fragment.getContext());
                        // 将弹窗view 添加到根view 中
                        ViewGroup parent = (ViewGroup) fragment.getView();
                        if (parent != null) {
                            parent.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        }
                    }
                    // A detached view, for example one removed by its close button or never
                    // attached, is not shown and no fallback node is tried.
                    if (adView.getParent() != null && !shown) {
                        shown = true;
                        adView.setAdCallBck(new AdBoardCallback() {
                            @Override
                            public void onDismiss() {
                                manager.finishNodes();
                            }

                            @Override
                            public void onShow() {
                            }
                        });
                        adView.showAd(adm);
                    }
                } else if (manager.getNodes().remove(FloatingAdPopNode.this)) {
                    manager.showFirstAvailable(fragment);
                }
            }

            // On failure this node drops out of the queue and the next eligible node is tried. A
            // null adm is handled the same way.
            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (manager.getNodes().remove(FloatingAdPopNode.this)) {
                    manager.showFirstAvailable(fragment);
                }
            }
        });
    }

    @Override
    public boolean hide() {
        // Hiding through back press ends the whole run rather than moving on to the next node.
        if (adView != null && adView.getVisibility() == View.VISIBLE) {
            adView.setVisibility(View.GONE);
            manager.finishNodes();
            return true;
        }
        return false;
    }
}
