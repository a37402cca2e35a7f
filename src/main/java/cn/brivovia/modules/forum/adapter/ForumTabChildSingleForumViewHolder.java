/*
 * Binds a single-board panel row of the forum tab and handles its clicks. Binding fills the name,
 * description, logo, follower and post counts and the follow button from the panel's ForumItem.
 * Clicking the logo or the info area opens either the game detail page or the board home page and
 * records a stat event. Clicking the button records a follow or unfollow stat and sends the
 * request; its success callbacks then call showFollowState, showFollowNum and
 * notifySubscribeStateChange to update this row and tell other pages.
 */
package cn.brivovia.modules.forum.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.gamedetail.GameDetailBundles;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.stat.tracking.StatEvent;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.span.SpanBuilder;
import cn.brivovia.library.uilib.generic.NGBorderButton;
import cn.brivovia.modules.forum.ForumSubscribeHelper;
import cn.brivovia.gamemanager.modules.community.home.fragment.BoardHomeFragment;
import cn.brivovia.modules.forum.model.pojo.AbsForumPanel;
import cn.brivovia.modules.forum.model.pojo.ForumChildSingleForumPanel;
import cn.brivovia.modules.forum.model.pojo.ForumItem;
import cn.brivovia.modules.forum.util.ForumHelper;

import elritia.wk.R;

public class ForumTabChildSingleForumViewHolder extends ForumTabBaseViewHolder<AbsForumPanel> implements View.OnClickListener {
    private TextView appNameView;
    private TextView gameTypeView;
    private NGImageView appIconView;
    private ImageLoaderBase.DisplayOptions imageOptions;
    private TextView followNumView;
    private TextView postNumView;
    private NGBorderButton followButton;

    public ForumTabChildSingleForumViewHolder(View itemView) {
        super(itemView);
    }


    @Override
    public final void onViewCreated(View view) {
        super.onViewCreated(view);
        imageOptions = ImageOptions.getGameIconOptions(itemView.getContext());

        appIconView = findView(R.id.ivAppIcon);
        appNameView = findView(R.id.tvAppName);
        gameTypeView = findView(R.id.tvGameType);
        followNumView = findView(R.id.forum_follow_num);
        postNumView = findView(R.id.forum_post_num);
        followButton = findView(R.id.btnItemButton);

        // This holder is its own click listener for these three views, and onClick tells them
        // apart by view id.
        findView(R.id.game_info_container).setOnClickListener(this);
        appIconView.setOnClickListener(this);
        followButton.setOnClickListener(this);
    }


    /**
     * Formats the count with ForumHelper.formatNumber, places it in the subscribe-count string and
     * colours only that number. It is called on bind and again by the follow callbacks after they
     * change the count.
     */
    void showFollowNum(int num) {
        String followNum = ForumHelper.formatNumber(num);
        String originText = String.format(itemView.getContext().getString(R.string.forum_subscribe_num), followNum);
        SpanBuilder spanBuilder = new SpanBuilder(itemView.getContext(), originText);
        spanBuilder.setColorRes(R.color.base_main).colorText(followNum);
        followNumView.setText(spanBuilder.text);
    }

    /**
     * Sets both the label and the style, so a recycled row always shows the state of the item
     * passed in last.
     */
    void showFollowState(boolean hasFollow) {
        followButton.setText(hasFollow ? R.string.text_subscribed : R.string.text_subscribe);
        followButton.setStyle(hasFollow ? R.style.NGBorderButton_WeakStyle : R.style.NGBorderButton_NormalStyle);
    }

    /**
     * Broadcasts a subscribe-state change through the framework with the board id, the given flag
     * and the item itself. The follow callbacks pass false after following and true after
     * unfollowing.
     */
    void notifySubscribeStateChange(ForumItem item, boolean state) {
        BizMessage biz = BizMessage.obtain("forum_forum_subscribe_state_change");
        Bundle bundle = new Bundle();
        bundle.putInt("fid", item.getId());
        bundle.putBoolean("state", state);
        bundle.putParcelable("from", item);
        biz.bundleData = bundle;
        GenericFramework.getInstance().getEnvironment().sendNotification(biz);
    }

    @Override
    public final void bindPanel(AbsForumPanel panel) {
        bindSingleForumPanel((ForumChildSingleForumPanel) panel);
    }

    private void bindSingleForumPanel(ForumChildSingleForumPanel forumPanel) {
        // The base bindPanel runs before the null check, so it also sees null panels; for a null
        // panel the views are left unchanged.
        super.bindPanel(forumPanel);
        if (forumPanel != null) {
            ForumItem forumItem = forumPanel.getForumItem();
            appNameView.setText(forumItem.getName());
            gameTypeView.setText(forumItem.getDescribe());
            appIconView.setImageURL(forumItem.getLogoUrl(), imageOptions);
            showFollowNum(forumItem.getFollowNum());
            // The post count gets the same format-and-colour treatment as the follower count.
            String postNum = ForumHelper.formatNumber(forumItem.getPostNum());
            String originText = String.format(itemView.getContext().getString(R.string.forum_post_num), postNum);
            SpanBuilder spanBuilder = new SpanBuilder(itemView.getContext(), originText);
            spanBuilder.setColorRes(R.color.base_main).colorText(postNum);
            postNumView.setText(spanBuilder.text);
            showFollowState(forumItem.getHasFollow());
        }
    }

    @Override
    public void onClick(View view) {
        // Reads the item from the currently bound panel at click time, so a recycled row acts on
        // its latest data.
        ForumItem forumItem = ((ForumChildSingleForumPanel) panel).getForumItem();
        if (forumItem == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.ivAppIcon:
            case R.id.game_info_container:
                // A positive game id opens that game's detail page; otherwise the board home page
                // opens by board id. Both pages receive "ltsy_lt_" plus the panel's block stat as
                // the source.
                if (forumItem.getGameId() > 0) {
                    GenericFramework.getInstance().getEnvironment().startFragment(GameDetailNativePage.class.getName(), GameDetailBundles.forGameStat(forumItem.getGameId(), "zq_forum", "", "ltsy_lt_" + ((ForumChildSingleForumPanel) panel).getBlockStat(), null, null, null));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("fid", forumItem.getId());
                    bundle.putString("from", "ltsy_lt_" + ((ForumChildSingleForumPanel) panel).getBlockStat());
                    GenericFramework.getInstance().getEnvironment().startFragment(BoardHomeFragment.class.getName(), bundle);
                }

                StatEvent.StatEventBuilder forumEventBuilder = new StatEvent.StatEventBuilder("ltsy_lt");
                // The item's own stat is used when non-empty, otherwise the panel's block stat;
                // unlike the follow-button stat, no prefix is added.
                forumEventBuilder.stat = TextUtils.isEmpty(forumItem.getStat()) ? ((ForumChildSingleForumPanel) panel).getBlockStat() : forumItem.getStat();
                StatEvent forumEvent = forumEventBuilder.
                        addParam("pos", String.valueOf(forumItem.getPosition())).
                        addParam("bkid", String.valueOf(forumItem.getId())).
                        build();
                StatManager.getInstance().recordInfo(forumEvent);
                break;
            case R.id.btnItemButton:
                // Reads the same item again from the panel and keeps it in a final local for the
                // callbacks.
                final ForumItem item = ((ForumChildSingleForumPanel) panel).getForumItem();
                if (item != null) {
                    // The event name reflects the action about to happen: "btn_qxgz" when the
                    // board is already followed and is being unfollowed, "btn_gz" otherwise.
                    StatEvent.StatEventBuilder statEventBuilder = new StatEvent.StatEventBuilder(item.getHasFollow() ? "btn_qxgz" : "btn_gz");
                    statEventBuilder.stat = "ltsy_lt_" + (TextUtils.isEmpty(item.getStat()) ? ((ForumChildSingleForumPanel) panel).getBlockStat() : item.getStat());
                    StatEvent statEvent = statEventBuilder
                            .addParam("pos", String.valueOf(item.getPosition())).addParam("bkid", String.valueOf(item.getId())).build();
                    StatManager.getInstance().recordInfo(statEvent);
                    // The row and the item change only in the callbacks' onSuccess, so nothing on
                    // screen changes at the moment of the click.
                    if (item.getHasFollow()) {
                        ForumSubscribeHelper.unfollow(item.getGameId(), item.getId(), null, new FollowCancelCallback(this, item), false);
                    } else {
                        ForumSubscribeHelper.followWithCallback(item.getGameId(), item.getId(), null, new FollowCallback(this, item), false);
                    }
                }
                break;
            default:
                break;
        }
    }
}
