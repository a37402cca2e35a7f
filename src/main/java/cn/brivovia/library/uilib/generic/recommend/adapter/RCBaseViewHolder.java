/*
 * Shared base for the recommendation list's view holders. It keeps the bound row item in the item
 * field after bindData or setData. It also carries the stat source and an optional fly-animation
 * starter, which subclasses and their listeners read. The common behaviour it offers is a two-part
 * switch animation that swaps data while the views are hidden, opening a game's detail page with
 * its stat records, and recommendation show and click reports. onRecycle and onDetach2 are empty
 * here, for subclasses to fill in.
 */
package cn.brivovia.library.uilib.generic.recommend.adapter;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import cn.brivovia.gamemanager.model.game.Recommend;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailBundles;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage;
import cn.brivovia.gamemanager.home.main.home.view.FlyAnimationStarter;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.generic.recommend.items.RecommendItem;
import cn.brivovia.library.util.DensityUtil;

import com.norrirel.adapter.viewholder.ItemViewHolder;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public abstract class RCBaseViewHolder<M extends RecommendItem> extends ItemViewHolder<M> {


    /**
     * Set through setDownloadListener and may stay null; DownloadStateListener checks for null
     * before flying.
     */
    public FlyAnimationStarter downloadListener;

    /**
     * Holds the last data passed to bindData or setData and is null until one of them has run.
     * Subclasses and their listeners read it.
     */
    public M item;
    /**
     * Used as a1 in detail-page stats and as the prefix of row stat labels. It stays empty unless
     * setStatSource is called.
     */
    protected String statSource = "";

    public RCBaseViewHolder(View itemView) {
        super(itemView);
    }

    public final void setStatSource(String source) {
        statSource = source;
    }

    /**
     * Holds the row's data without binding the views, for holders that a host row binds itself.
     */
    public void setData(M data) {
        // Binds through setData2, which the vertical holder overrides to fill its view, and
        // records the item afterwards.
        setData2(data);
        item = data;
    }

    @Override
    public void bindData(M data) {
        super.bindData(data);
        // Assigned after super.bindData, so any override reached from inside it still sees the
        // previous item.
        item = data;
    }

    @Override
    public void onRecycle() {

    }

    @Override
    public void onDetach2() {

    }

    /**
     * Fades the icon and texts out and back in; the callback runs between both halves.
     */
    public final void playSwitchAnimation(final NGImageView targetIcon, final TextView appName, TextView sortDesc,final AnimationEndCallback callback) {
        // 5 dp converted to pixels. The icon moves from +deltaY to -deltaY while fading out, then
        // from -deltaY back through +deltaY to 0 while fading in.
        int deltaY = DensityUtil.dpToPx(itemView.getContext(),5);


        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        // front animation
        final AnimatorSet frontAnimatorSet = new AnimatorSet();
        frontAnimatorSet.playTogether(
                ObjectAnimator.ofFloat(targetIcon, "alpha", 1.0f, 0.05f),
                ObjectAnimator.ofFloat(targetIcon, "translationY", deltaY, -deltaY),
                ObjectAnimator.ofFloat(appName, "alpha", 1.0f, 0),
                ObjectAnimator.ofFloat(sortDesc, "alpha", 1.0f, 0));
        // Each half lasts 400 ms, and they play one after the other, so the whole switch takes 800
        // ms.
        frontAnimatorSet.setDuration(400);
        // The callback is attached only to the fade-out half. New data is therefore bound while
        // the icon is almost transparent and the texts are invisible, before the fade-in starts.
        frontAnimatorSet.addListener(new AnimationEndAdapter(this, callback));

        // back animation
        final AnimatorSet backAnimatorSet = new AnimatorSet();
        backAnimatorSet.playTogether(
                ObjectAnimator.ofFloat(targetIcon, "alpha", 0.1f, 1),
                ObjectAnimator.ofFloat(targetIcon, "translationY", -deltaY, deltaY, 0),
                ObjectAnimator.ofFloat(appName, "alpha", 0, 1),
                ObjectAnimator.ofFloat(sortDesc, "alpha", 0, 1)
        );
        backAnimatorSet.setDuration(400);

        animatorSet.playSequentially(frontAnimatorSet, backAnimatorSet);
        animatorSet.start();
    }

    public static interface AnimationEndCallback{
        void onEnd();
    }

    public final void setDownloadListener(FlyAnimationStarter downloadListener){
        this.downloadListener = downloadListener;
    }

    protected final void openGameDetail(DownLoadItemDataWrapper itemData) {

        // Without a game or a framework environment, nothing is opened and no stat is recorded.
        if (itemData == null) return;
        if (GenericFramework.getInstance().getEnvironment() == null) return;


        // Two StatInfos go into the detail bundle: one for the page open with the stat source, and
        // one for the recommendation click. Both carry the game id as a string.
        StatInfo init = new StatInfo();
        init.action = "detail_game";
        init.a1 = statSource;
        init.a2 = itemData.getGameIdStr();

        StatInfo gameRec = new StatInfo();
        gameRec.action = "rec_click";
        gameRec.a1 = "zxgl";
        gameRec.a2 = itemData.getGameIdStr();

        Bundle bundle = GameDetailBundles.forGameStatInfos(itemData.getGameId(), null, null, init, gameRec, null);

        // rec_id is added only when the game carries recommendation data.
        if(itemData.getGame().recommend != null) {
            bundle.putString("rec_id", itemData.getGame().recommend.recId);
        }

        GenericFramework.getInstance().getEnvironment().startFragment(GameDetailNativePage.class.getName(), bundle);

        Recommend recommend = itemData.getGame().recommend;
        String recid = recommend != null ? recommend.recId : "";
        // Recorded after the page starts, with an empty id when there is no recommendation.
        // reportClick differs: it skips such games.
        StatManager.getInstance().recordArgs("recsys_click", recid);
    }

    public static void reportShow(DownLoadItemDataWrapper itemData) {
        if(itemData != null){
            Recommend recommend = itemData.getGame().recommend;
            // A game without recommendation data still records a show, with an empty id.
            String recid = recommend != null ? recommend.recId : "";
            StatManager.getInstance().recordArgs("recsys_show", recid);
        }
    }

    public static void reportClick(DownLoadItemDataWrapper itemData) {
        // Nothing is recorded for a null game or for one without recommendation data.
        if(itemData != null){
            Recommend recommend = itemData.getGame().recommend;
            if(recommend != null) {
                StatManager.getInstance().recordArgs("recsys_click", recommend.recId);
            }
        }
    }
}
