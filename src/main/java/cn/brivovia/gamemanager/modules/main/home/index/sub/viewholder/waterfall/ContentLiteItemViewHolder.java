/*
 * Binds one waterfall feed entry, a DiscoverySectionItemVO wrapping an IndexContentLite, to a card
 * with cover, title, author nickname and avatar, like count, an optional corner marker and an
 * optional edit-mode checkbox. The framework's onRecycle call is routed to bindItem, which fills
 * the views, while onBindEntryWithArgs is routed to bindWithPayload, which only wires click
 * listeners. The bound item is the shared state that onClick, onNotify, onStayVisible and the
 * cover URL choice all read. Between attach and detach the holder listens for "forum_post_upvote"
 * notifications and patches its like state and count in place.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.viewholder.waterfall;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.business.common.text.UserHonorDisplay;
import cn.brivovia.gamemanager.business.common.ui.tag.OneLineTagLayout;
import cn.brivovia.gamemanager.business.common.ui.touchspan.TouchSpanBuilder;
import cn.brivovia.gamemanager.model.content.Content;
import cn.brivovia.gamemanager.model.content.CornerMarker;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.channel.listener.ItemClickListener;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.channel.model.pojo.IndexContentLite;
import cn.brivovia.gamemanager.modules.main.home.index.sub.model.pojo.DiscoverySectionItemVO;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.BizLogItemViewHolder;
import cn.brivovia.library.util.DensityUtils;
import cn.elravo.svg.SvgDrawable;
import cn.elravo.svg.SvgDrawables;
import cn.elravo.svg.view.SVGImageView;

public class ContentLiteItemViewHolder extends BizLogItemViewHolder<Object> implements View.OnClickListener {

    /**
     * Layout whose ids the constructor looks up; the subclasses below declare their own layout
     * constants beside it.
     */
    public static final int LAYOUT_RES_ID = MainResources.LayoutRes.layout_discovery_content_lite_item;

    public static final int TYPE_DEFAULT = 0;

    /**
     * Subclass constructors read and replace its layout params, so every layout they use must
     * contain this view.
     */
    protected ImageLoadView coverImage;

    /**
     * Badge shown only for video items, and only refreshed when mediaType is below 108.
     */
    protected View videoIcon;

    /**
     * 用户昵称
     */
    protected TextView userNameView;

    /**
     * 点赞数
     */
    protected TextView likeCountView;

    /**
     * 点赞图标
     */
    protected SvgDrawable likeIcon;

    /**
     * 用户头像
     */
    protected ImageLoadView userAvatarView;

    /**
     * 标题
     */
    protected TextView titleView;

    /**
     * Optional view: bindItem null-checks it before toggling it.
     */
    protected View followContainer;

    /**
     * 数据体
     */
    protected IndexContentLite item;

    /**
     * 角标
     */
    @Nullable
    protected TextView markerView;

    /**
     * Always hidden at the end of bindItem.
     */
    protected TextView infoView;

    protected OneLineTagLayout tagLayout;

    /**
     * Edit-mode checkbox area, visible only while item.isEditMode is set; both bind methods
     * null-check it.
     */
    protected FrameLayout selectContainer;

    /**
     * Its drawable mirrors item.isEditModeSelected: checked icon when true, empty box when false.
     */
    protected SVGImageView selectIcon;

    public ContentLiteItemViewHolder(View itemView) {
        super(itemView);

        this.coverImage = findView(MainResources.IdRes.iv_background);
        this.videoIcon = findView(MainResources.IdRes.iv_video_img);
        this.userNameView = findView(MainResources.IdRes.tv_user_name);
        this.likeCountView = findView(MainResources.IdRes.tv_thump_up_counts);
        this.userAvatarView = findView(MainResources.IdRes.iv_user_icon);
        this.titleView = findView(MainResources.IdRes.tv_title);
        this.tagLayout = findView(MainResources.IdRes.tag_layout);
        this.followContainer = findView(MainResources.IdRes.follow_container);
        this.likeIcon = SvgDrawables.loadVector(MainResources.Drawable2.ng_like_icon);
        // setCompoundDrawables draws with the drawable's own bounds, so the like icon gets
        // explicit 11dp square bounds here, before bindItem attaches it.
        this.likeIcon.setBounds(0, 0, DensityUtils.dipToPx(getContext(), 11.0F), DensityUtils.dipToPx(getContext(), 11.0F));

        this.markerView = findView(MainResources.IdRes.tv_marker_name);

        this.selectContainer = findView(MainResources.IdRes.fl_select);
        this.selectIcon = findView(MainResources.IdRes.iv_select);

        this.infoView = findView(MainResources.IdRes.item_info);
    }

    @Override
    public void onBindEntryWithArgs(Object data, Object payload) {
        // Only attaches click listeners; the card's content comes from bindItem.
        this.bindWithPayload((DiscoverySectionItemVO) data, payload);
    }

    @Override
    public void onRecycle(Object data) {
        // Fills the card's content: the data is cast to DiscoverySectionItemVO, so any other type
        // throws, and bindItem calls the parent's onRecycle first.
        this.bindItem((DiscoverySectionItemVO) data);
    }

    @Override
    public void notifyAttached() {
        super.notifyAttached();
        // Paired with the unregister in notifyDetached, so only attached holders receive like
        // updates.
        resolveFragment();
    }

    @Override
    public void notifyDetached() {
        super.notifyDetached();
        unregisterNotify();
    }

    protected void resolveFragment() {
        // Overridable so subclasses can change what attaching subscribes to.
        Framework.getInstance().getEnvironment().registerNotification("forum_post_upvote", this);
    }

    protected void unregisterNotify() {
        Framework.getInstance().getEnvironment().unregisterNotification("forum_post_upvote", this);
    }

    @Override
    public void onNotify(Notification2 notification2) {
        super.onNotify(notification2);
        // Reacts only to "forum_post_upvote" notifications that carry a bundle.
        if ("forum_post_upvote".equals(notification2.messageId) && notification2.bundleData != null) {
            // Only the card whose contentId equals the bundle's "content_id" is updated.
            if (item.simpleContent.contentId.equals(notification2.bundleData.get("content_id"))) {
                boolean upVoted = notification2.bundleData.getBoolean("state");
                // Acting only on a change keeps repeated notifications from counting twice: liked
                // false with likeCount 9 and state true gives liked true and 10; a second true
                // changes nothing.
                if (upVoted != item.simpleContent.liked) {
                    item.simpleContent.liked = upVoted;
                    if (upVoted) {
                        item.simpleContent.likeCount++;
                    } else if (item.simpleContent.likeCount >= 1) {
                        item.simpleContent.likeCount--;
                    }
                    updateLikeCount(item.simpleContent);
                }
            }
        }
    }

    private void updateLikeCount(Content content) {
        if (content != null) {
            // A count of zero or less shows an empty label instead of "0"; a null content leaves
            // the label as it was.
            likeCountView.setText(content.likeCount > 0 ? String.valueOf(content.likeCount) : "");
        }
    }

    /**
     * Fills every view from the item; called on each rebind, so each view must be set in both
     * branches to avoid showing a previous entry's state.
     */
    public void bindItem(DiscoverySectionItemVO bean) {
        super.onRecycle(bean);

        // For any other data type, item keeps whatever was bound before; the method stops early
        // only when nothing has ever been bound.
        if (bean.data instanceof IndexContentLite) {
            item = (IndexContentLite) bean.data;
        }

        if (item == null) {
            return;
        }

        // Cover and video badge are refreshed only when mediaType is below 108; otherwise they
        // keep what the previous bind set.
        if (item.mediaType < 108) {
            // isFragmentForeground picks the media URL for some positions and the static URL for
            // the rest.
            ImageLoader.display(coverImage, isFragmentForeground() ? item.getMediaUrl() : item.getStaticUrl());
            videoIcon.setVisibility(item.isVideo() ? View.VISIBLE : View.GONE);
        }

        if (followContainer != null) {
            followContainer.setVisibility(item.hasFollow() ? View.VISIBLE : View.GONE);
        }


        titleView.setText(item.getTitle());

        // Nickname with honor badge, using size 12.
        UserHonorDisplay.setNicknameWithHonor(item.simpleContent.user, userNameView, 12);

        ImageLoader.displayRounded(userAvatarView, item.getUserAvatar());

        updateLikeCount(item.simpleContent);
        // Reattached on each bind with the bounds set in the constructor.
        likeCountView.setCompoundDrawables(likeIcon, null, null, null);

        if (selectContainer != null) {
            selectContainer.setVisibility(item.isEditMode ? View.VISIBLE : View.GONE);
            if (selectIcon != null) {
                selectIcon.setSVGDrawable(item.isEditModeSelected ? MainResources.Drawable2.ng_checkbox_checked : MainResources.Drawable2.photo_chose_box_nor);
            }
        }

        if (markerView != null) {
            // A zero ucid never matches the account, so an item with ucid 0 falls through to the
            // corner marker branch.
            if (item.simpleContent.user.ucid != 0 && item.simpleContent.user.ucid == AccountFacade.getService().getUcid()) {
                Drawable myVideoDrawable = SvgDrawables.loadVector(MainResources.Drawable2.ng_videos_mine_icon);

                TouchSpanBuilder spanBuilder = new TouchSpanBuilder(getContext());
                myVideoDrawable.setBounds(0, 0, myVideoDrawable.getIntrinsicWidth(), myVideoDrawable.getIntrinsicHeight());
                // Label is the icon followed by the text 我的视频, with its own background.
                spanBuilder.appendImage(myVideoDrawable).append((CharSequence) "我的视频");
                markerView.setText(spanBuilder.build());

                markerView.setBackground(getContext().getResources().getDrawable(MainResources.DrawableRes.bg_index_discovery_video_my_corner));
                markerView.setVisibility(View.VISIBLE);
            } else {
                CornerMarker cornerMarker = item.simpleContent.cornerMarker;
                // The corner marker shows only when it exists and has a non-empty desc; otherwise
                // the marker view is hidden.
                if (cornerMarker != null && !TextUtils.isEmpty(cornerMarker.desc)) {
                    markerView.setText(cornerMarker.desc);
                    markerView.setVisibility(View.VISIBLE);
                } else {
                    markerView.setVisibility(View.GONE);
                }
            }
        }

        infoView.setVisibility(View.GONE);
    }

    public void bindWithPayload(DiscoverySectionItemVO bean, Object payload) {
        // The parent binding runs first; views that some layouts lack are null-checked before
        // listeners are attached.
        super.onBindEntryWithArgs(bean, payload);

        userNameView.setOnClickListener(this);
        userAvatarView.setOnClickListener(this);
        if (coverImage != null) {
            coverImage.setOnClickListener(this);
        }
        titleView.setOnClickListener(this);

        if (selectContainer != null) {
            selectContainer.setOnClickListener(this);
        }

        if (selectIcon != null) {
            selectIcon.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id: author views, cover or title, and the edit-mode
        // checkbox.
        if (v.getId() == MainResources.IdRes.tv_user_name || v.getId() == MainResources.IdRes.iv_user_icon) {
            if (item.simpleContent.user != null) {
                // Opens the author's home page with column name, position, rec id and ucid.
                PageType.USER_HOME.jumpTo(new BundleBuilder()
                        .putString("from_column", item.mChannelColumnName)
                        .putInt("from_column_position", item.position)
                        .putString("rec_id", item.getRecId())
                        .putLong("ucid", item.simpleContent.user.ucid)
                        .create());
            }
        } else if (v.getId() == MainResources.IdRes.iv_background || v.getId() == MainResources.IdRes.tv_title) {
            // Cover and title clicks are forwarded only when the adapter's listener is an
            // ItemClickListener; otherwise nothing happens, the stat included.
            if (getListener() instanceof ItemClickListener) {
                ((ItemClickListener) getListener()).onItemClick(v, item, item.position);
                // The content_click stat is logged only when pageType is 5; column_position is
                // 1-based, so position 0 logs 1.
                if (item.pageType == 5) {
                    BizLogBuilder.ofStat("content_click").put("content_id", item.simpleContent.contentId)
                            .put("column_name", item.mChannelColumnName)
                            .put("column_element_name", item.mChannelColumnEle)
                            .put("recid", item.getRecId())
                            .put("forum_id", item.getFid())
                            .put("column_position", item.position + 1)
                            .put("k1", item.from)
                            .commit();
                }
            }
        } else if (v.getId() == MainResources.IdRes.fl_select || v.getId() == MainResources.IdRes.iv_select) {
            // Flips the selection in the item and icon, then broadcasts the new state with
            // mFavoriteId so listeners can track which favorites are chosen.
            setEditSelected(!item.isEditModeSelected);
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_selected", item.isEditModeSelected);
            bundle.putString("id", item.mFavoriteId);

            Framework.getInstance().getEnvironment().sendNotification(Notification2.create("user_center_favorite_vodeo_select_change", bundle));
        }
    }

    private void setEditSelected(Boolean isSelect) {
        // Storing the flag in the item lets a later bindItem redraw the same checkbox state.
        item.isEditModeSelected = isSelect;

        selectIcon.setSVGDrawable(item.isEditModeSelected ? MainResources.Drawable2.ng_checkbox_checked : MainResources.Drawable2.photo_chose_box_nor);
    }

    /**
     * Decides from item.position alone. Positions 0 and 3 are true, 1 and 2 false. Above 3, group
     * = position / 2: position 4 gives group 2, even, 4 % 2 == 0, true; position 6 gives group 3,
     * odd, 6 % 3 == 0, false; position 7 gives group 3, odd, 7 % 3 == 1, true.
     */
    private boolean isFragmentForeground() {
        boolean foreground = false;
        int position = item.position;

        if (position > 3) {
            int group = position / 2;
            if (group % 2 == 0) {
                foreground = position % group == 0;
            } else {
                foreground = position % group != 0;
            }
        } else {
            foreground = position == 0 || position == 3;
        }

        return foreground;
    }

    @Override
    protected void onStayVisible() {
        super.onStayVisible();
        if (item != null) {
            // content_show is logged only for pageType 5, with the same fields as content_click
            // and column_position likewise 1-based.
            if (item.pageType == 5) {
                BizLogBuilder.ofStat("content_show").put("content_id", item.simpleContent.contentId)
                        .put("column_name", item.mChannelColumnName)
                        .put("column_element_name", item.mChannelColumnEle)
                        .put("column_position", item.position + 1)
                        .put("recid", item.getRecId())
                        .put("forum_id", item.getFid())
                        .put("k1", item.from)
                        .commit();
            }
        }
    }

}
