/*
 * Binds one content card and handles its taps. The card has a cover, video badge, title, tags,
 * author, like count, edit-mode checkbox and an optional event marker. bindContent fills the views
 * from an IndexContentLite. bindContentWithClick routes taps on the author, cover, title and
 * checkbox to this holder's onClick, which opens the author's home page, forwards to an
 * ItemClickListener or toggles the favourite selection. The data's position field drives the cover
 * choice in resolveFragment() and the column_position in the logs. Click and exposure logs also
 * differ between pageType 2 and 3.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.channel.viewholder;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.business.common.text.UserHonorDisplay;
import cn.brivovia.gamemanager.business.common.ui.tag.OneLineTagLayout;
import cn.brivovia.gamemanager.model.content.CornerMarker;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.channel.listener.ItemClickListener;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.channel.model.pojo.IndexContentLite;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.view.EventBackgroundDrawable;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.BizLogItemViewHolder;
import cn.brivovia.library.util.DensityUtils;
import cn.brivovia.library.util.KeyboardUtil;
import cn.elravo.svg.SvgDrawable;
import cn.elravo.svg.SvgDrawables;
import cn.elravo.svg.view.SVGImageView;

public class IndexContentLiteItemViewHolder extends BizLogItemViewHolder implements View.OnClickListener {

    public static final int ITEM_TYPE = 0;
    public static final int layoutId = MainResources.LayoutRes.layout_index_content_lite_item;

    protected ImageLoadView backgroundView;
    protected View videoIcon;
    protected TextView userNameView;
    protected TextView likeCountView;
    protected ImageLoadView userIconView;
    protected TextView titleView;
    protected OneLineTagLayout tagLayout;
    protected View followContainer;
    protected SVGImageView selectIcon;
    protected FrameLayout selectContainer;
    /**
     * One like icon per holder; its bounds are set in the constructor because setCompoundDrawables
     * draws a drawable at the bounds it already has.
     */
    protected SvgDrawable likeIcon = SvgDrawables.loadVector(MainResources.Drawable2.ng_like_icon);

    /**
     * The event-marker views are marked nullable. bindContent touches them only when
     * eventTimeContainer is non-null, and it checks eventIconView separately.
     */
    @Nullable
    protected ImageLoadView eventIconView;
    @Nullable
    protected TextView eventNameView;
    @Nullable
    protected TextView eventTimeView;
    @Nullable
    private View eventTimeContainer;
    @Nullable
    private View eventContainer;

    public IndexContentLiteItemViewHolder(View itemView) {
        super(itemView);

        backgroundView = (ImageLoadView) findView(MainResources.IdRes.iv_background);
        videoIcon = findView(MainResources.IdRes.iv_video_img);
        userNameView = (TextView) findView(MainResources.IdRes.tv_user_name);
        likeCountView = (TextView) findView(MainResources.IdRes.tv_thump_up_counts);
        userIconView = (ImageLoadView) findView(MainResources.IdRes.iv_user_icon);

        titleView = (TextView) findView(MainResources.IdRes.tv_title);

        tagLayout = (OneLineTagLayout) findView(MainResources.IdRes.tag_layout);
        followContainer = findView(MainResources.IdRes.follow_container);

        // An 11 dp square converted to pixels; with empty bounds the icon would not appear beside
        // the like count.
        likeIcon.setBounds(0, 0, DensityUtils.dipToPx(getContext(), 11.0F), DensityUtils.dipToPx(getContext(), 11.0F));


        eventContainer = findView(MainResources.IdRes.ll_event_container);
        eventIconView = (ImageLoadView) findView(MainResources.IdRes.iv_event_icon);
        eventNameView = (TextView) findView(MainResources.IdRes.tv_event_name);
        eventTimeView = (TextView) findView(MainResources.IdRes.tv_event_time);
        eventTimeContainer = findView(MainResources.IdRes.ll_event_time_container);

        selectContainer = (FrameLayout) findView(MainResources.IdRes.fl_select);
        selectIcon = (SVGImageView) findView(MainResources.IdRes.iv_select);
    }

    @Override
    public void onBindEntryWithArgs(Object data, Object listener) {
        bindContentWithClick((IndexContentLite) data, listener);
    }

    @Override
    public void bindData(Object data) {
        bindContent((IndexContentLite) data);
    }

    public void bindContent(IndexContentLite content) {
        super.bindData(content);
        // Cover and video badge are updated only when mediaType is below 108; for larger values
        // both views keep whatever they showed before.
        if (content.mediaType < 108) {
            // When resolveFragment() returns true the cover comes from getMediaUrl(), and when it
            // returns false it comes from getStaticUrl().
            String coverUrl = resolveFragment() ? content.getMediaUrl() : content.getStaticUrl();
            ImageLoader.display(backgroundView, coverUrl);

            videoIcon.setVisibility(content.isVideo() ? View.VISIBLE : View.GONE);
        }
        // tagLayout, followContainer and selectContainer are each null-checked before use.
        if (tagLayout != null) {
            if (content.hasTagList()) {
                tagLayout.setVisibility(View.VISIBLE);
                tagLayout.setData(content.simpleContent.tagList);
            } else {
                tagLayout.setVisibility(View.GONE);
            }
        }
        if (followContainer != null) {
            followContainer.setVisibility(content.hasFollow() ? View.VISIBLE : View.GONE);
        }

        titleView.setText(content.getTitle());
        UserHonorDisplay.setNicknameWithHonor(content.simpleContent.user, userNameView, 12);

        ImageLoader.displayRounded(userIconView, content.getUserAvatar());

        // A zero or negative count shows no number, but the like icon is still attached.
        likeCountView.setText(content.simpleContent.likeCount > 0 ? String.valueOf(content.simpleContent.likeCount) : "");
        likeCountView.setCompoundDrawables(likeIcon, null, null, null);

        if (selectContainer!=null){
            // Checkbox visibility and state are read from the data object, so a selection written
            // by setEditSelected survives rebinding.
            selectContainer.setVisibility(content.isEditMode?View.VISIBLE:View.GONE);
            if (selectIcon!=null){
                selectIcon.setSVGDrawable(content.isEditModeSelected?MainResources.Drawable2.ng_checkbox_checked:MainResources.Drawable2.photo_chose_box_nor);
            }
        }

        if (eventTimeContainer != null) {
            // The whole marker row is hidden when cornerMarker is null, and the early return skips
            // the rest of the marker setup.
            eventTimeContainer.setVisibility(content.simpleContent.cornerMarker == null ? View.GONE : View.VISIBLE);
            if (content.simpleContent.cornerMarker == null) {
                return;
            }

            CornerMarker cornerMarker = content.simpleContent.cornerMarker;
            eventNameView.setText(cornerMarker.desc);
            eventTimeView.setText(cornerMarker.timeDesc);
            // With no description the event badge is hidden and the time text gets an 8 dp left
            // margin; with one, the badge shows and the margin is 4 dp. eventTimeView must sit in
            // a LinearLayout for this cast.
            if (TextUtils.isEmpty(cornerMarker.desc)) {
                ((LinearLayout.LayoutParams) eventTimeView.getLayoutParams()).leftMargin = KeyboardUtil.dipToPx(getContext(), 8.0F);
                eventContainer.setVisibility(View.GONE);
            } else {
                ((LinearLayout.LayoutParams) eventTimeView.getLayoutParams()).leftMargin = KeyboardUtil.dipToPx(getContext(), 4.0F);
                eventContainer.setVisibility(View.VISIBLE);

                // A badge without time text uses the plain drawable resource; with time text it
                // gets a new EventBackgroundDrawable on each bind.
                if (TextUtils.isEmpty(cornerMarker.timeDesc)) {
                    eventContainer.setBackgroundResource(MainResources.DrawableRes.ng_newgame_single_game_event_bg);
                } else {
                    eventContainer.setBackground(new EventBackgroundDrawable());
                }

                if (eventIconView != null) {
                    // The corner icon is hidden when its URL is empty and loaded otherwise.
                    if (TextUtils.isEmpty(cornerMarker.cornerUrl)) {
                        eventIconView.setVisibility(View.GONE);
                    } else {
                        eventIconView.setVisibility(View.VISIBLE);
                        ImageLoader.display(eventIconView, cornerMarker.cornerUrl);
                    }
                }
            }
        }
    }

    public void bindContentWithClick(IndexContentLite data, Object listener) {
        super.onBindEntryWithArgs(data, listener);

        // 事件
        userNameView.setOnClickListener(this);
        userIconView.setOnClickListener(this);
        if (backgroundView != null) backgroundView.setOnClickListener(this);
        titleView.setOnClickListener(this);

        // Checkbox taps are wired on both the container and the icon, and onClick treats either id
        // the same way.
        if (selectContainer!=null){
            selectContainer.setOnClickListener(this);
        }
        if (selectIcon!=null){
            selectIcon.setOnClickListener(this);
        }

    }

    @Override
    public void onClick(View v) {
        // Taps are told apart by view id; a view with any other id does nothing.
        if (v.getId() == MainResources.IdRes.tv_user_name || v.getId() == MainResources.IdRes.iv_user_icon) {
            // 用户信息
            if (((IndexContentLite) getData()).simpleContent.user != null) {
                PageType.USER_HOME.open(new BundleBuilder()
                        .put("from_column", ((IndexContentLite) getData()).mChannelColumnName)
                        .put("from_column_position", ((IndexContentLite) getData()).position)
                        .put("rec_id", ((IndexContentLite) getData()).getRecId())
                        .put("ucid", ((IndexContentLite) getData()).simpleContent.user.ucid).create());
            }
        } else if (v.getId() == MainResources.IdRes.iv_background || v.getId() == MainResources.IdRes.tv_title) {
            // 整条点击
            if (getListener() instanceof ItemClickListener) {
                ((ItemClickListener) getListener()).onItemClick(v, getData(), ((IndexContentLite) getData()).position);
                if (((IndexContentLite) getData()).pageType == 2) {
                    BizLogBuilder.ofStat("content_click").put("content_id", ((IndexContentLite) getData()).simpleContent.contentId)
                            .put("column_name", ((IndexContentLite) getData()).mChannelColumnName).put("recid", ((IndexContentLite) getData()).getRecId()).put("forum_id", ((IndexContentLite) getData()).getFid())
                            .put("column_position", ((IndexContentLite) getData()).position + 1).commit();
                } else if (((IndexContentLite) getData()).pageType == 3) {
                    BizLogBuilder.ofStat("content_click").put("content_id", ((IndexContentLite) getData()).simpleContent.contentId)
                            .put("column_name", ((IndexContentLite) getData()).mChannelColumnName).put("column_position", ((IndexContentLite) getData()).position + 1).put("recid", ((IndexContentLite) getData()).getRecId())
                            .put("game_id", ((IndexContentLite) getData()).mGameId).commit();
                }
            }
        }else if (v.getId() == MainResources.IdRes.fl_select || v.getId() == MainResources.IdRes.iv_select) {
            IndexContentLite indexContentLite = (IndexContentLite) getData();
            // Toggles the stored selection first, so the notification below carries the new state:
            // tapping an unselected item sends is_selected true along with its mFavoriteId.
            setEditSelected(!indexContentLite.isEditModeSelected);
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_selected", indexContentLite.isEditModeSelected);
            bundle.putString("id", indexContentLite.mFavoriteId);
            // Sent through the framework environment so that other components can react to the
            // changed selection; the notification name is used exactly as written.
            Framework.getInstance().getEnvironment().sendNotification(Notification2.create("user_center_favorite_vodeo_select_change", bundle));
        }
    }

    /**
     * 设置选中或者不选中
     */
    private void setEditSelected(Boolean isSelected){
        // Writes the flag into the bound data, where bindContent reads it back on rebind, then
        // swaps the checkbox drawable on selectIcon.
        IndexContentLite indexContentLite = (IndexContentLite) getData();
        ((IndexContentLite) getData()).isEditModeSelected = isSelected;
        selectIcon.setSVGDrawable(indexContentLite.isEditModeSelected?MainResources.Drawable2.ng_checkbox_checked:MainResources.Drawable2.photo_chose_box_nor);
    }

    // 按位置决定展示动图还是静态图
    private boolean resolveFragment() {
        // Worked values: positions below 4 give true only at 0 and 3. From 4 on, par = position/2:
        // 4→par 2, 4%2==0 → true; 5→par 2, 5%2=1 → false; 6→par 3 (odd), 6%3==0 → false; 7→par 3,
        // 7%3=1 → true. par is at least 2 here, so the modulo never divides by zero, and negative
        // positions give false.
        int offset = ((IndexContentLite) getData()).position;
        if (offset > 3) {
            int par = offset / 2;
            if (par % 2 == 0) {
                boolean displayStatic = offset % par == 0;
                return displayStatic;
            } else {
                boolean displayStatic = offset % par != 0;
                return displayStatic;
            }
        } else {
            boolean displayStatic = offset == 0 || offset == 3;
            return displayStatic;
        }
    }

    @Override
    protected void onStayVisible() {
        super.onStayVisible();
        // Logs content_show only after data is bound and only for pageType 2 (with forum_id) or 3
        // (with game_id); column_position is position+1.
        if (getData() != null) {
            if (((IndexContentLite) getData()).pageType == 2) {
                BizLogBuilder.ofStat("content_show").put("content_id", ((IndexContentLite) getData()).simpleContent.contentId)
                        .put("column_name", ((IndexContentLite) getData()).mChannelColumnName)
                        .put("column_position", ((IndexContentLite) getData()).position + 1)
                        .put("recid", ((IndexContentLite) getData()).getRecId()).put("forum_id", ((IndexContentLite) getData()).getFid()).commit();
            } else if (((IndexContentLite) getData()).pageType == 3) {
                BizLogBuilder.ofStat("content_show").put("content_id", ((IndexContentLite) getData()).simpleContent.contentId)
                        .put("column_name", ((IndexContentLite) getData()).mChannelColumnName)
                        .put("column_position", ((IndexContentLite) getData()).position + 1)
                        .put("recid", ((IndexContentLite) getData()).getRecId()).put("game_id", ((IndexContentLite) getData()).mGameId).commit();
            }
        }
    }
}
