/*
 * Renders one card of a hot-content list: a cover image, the like count, the title, the author, a
 * corner marker and the first god comment of a Content item. The constructor looks up the child
 * views, installs a whole-card click handler and prepares a quote icon. Each bind through
 * onRecycle/bindItem stores the Content in the content field, which the click handler, the
 * notification handler and the visibility stats all read later. While the card is attached it
 * listens for "forum_post_upvote" notifications, so likes made elsewhere update its like state and
 * count in place.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.viewholder;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.business.common.text.UserHonorDisplay;
import cn.brivovia.gamemanager.business.common.ui.touchspan.TouchSpanBuilder;
import cn.brivovia.gamemanager.model.content.Content;
import cn.brivovia.gamemanager.model.content.CornerMarker;
import cn.brivovia.gamemanager.model.content.comment.ContentComment;
import cn.brivovia.gamemanager.model.content.moment.MomentSceneCode;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.index.sub.model.pojo.DiscoverySectionItemVO;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.BizLogItemViewHolder;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.uikit.generic.NGTextView;
import cn.elravo.svg.SvgDrawables;
import cn.elravo.svg.view.SVGImageView;

public class DescoveryHotViewHolder extends BizLogItemViewHolder<Object> implements View.OnClickListener {
    public static int LAYOUT_ID = MainResources.LayoutRes.layout_discovery_hot_item;
    private ImageLoadView coverImage;
    private ImageLoadView userAvatar;
    private SVGImageView likeIcon;

    private TextView userNameText;
    private NGTextView likeText;
    private TextView titleText;
    private TextView commentText;
    private TextView markerText;

    /**
     * Content from the most recent successful bind. The click handler, onNotify and onStayVisible
     * read it without a null check, so they rely on a bind having set it.
     */
    private Content content;
    /**
     * Created once per holder in the constructor and reused for the comment of every later bind.
     */
    private Drawable quoteIcon;

    public DescoveryHotViewHolder(View itemView) {
        super(itemView);
        // Runs before any bind, because bindItem and dispatchVisibility write to the view fields
        // found here.
        isFragmentForeground();
    }

    private void isFragmentForeground() {

        coverImage = findView(MainResources.IdRes.iv_background);
        likeText = findView(MainResources.IdRes.video_like);
        titleText = findView(MainResources.IdRes.tv_title);
        userAvatar = findView(MainResources.IdRes.iv_user_icon);
        userNameText = findView(MainResources.IdRes.tv_user_name);
        commentText = findView(MainResources.IdRes.tv_comment);
        likeIcon = findView(MainResources.IdRes.svg_like);
        markerText = findView(MainResources.IdRes.tv_marker_name);
        // The handler reads the content field when it is clicked, not when it is installed, so it
        // always acts on the item bound most recently.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the click with the item's 1-based position before leaving the page.
                reportStat("content_click", content.contentId);
                Navigation.navigate(PageType.MOMENT_FEED_FLOW, new BundleBuilder()
                        .putString("content_id", content.contentId)
                        .putString("from_column", "jrydh")
                        .putString("load_no_more_tips", "今天最火的已经刷完啦，返回首页看看精选视频吧")
                        .putString("source", String.valueOf(MomentSceneCode.SCENECODE_INDEX_DISCOVERY_HOT))
                        .putString("rec_id_val", content.recId).create());
            }
        });
        quoteIcon = SvgDrawables.loadVector(MainResources.Drawable2.ng_discovery_video_quote_img);
        // A Drawable starts with empty bounds and would draw at zero size inside a span, so it is
        // given a fixed 14dp square here.
        quoteIcon.setBounds(0, 0, BackgroundHelper.dpToPx(getContext(), 14.0F), BackgroundHelper.dpToPx(getContext(), 14.0F));
    }

    @Override
    public void onRecycle(Object item) {
        // The item must be a DiscoverySectionItemVO; any other type fails this cast with a
        // ClassCastException.
        bindItem((DiscoverySectionItemVO) item);
    }

    public void bindItem(DiscoverySectionItemVO data) {
        // The item is handed to the superclass before the null check, so getData() returns this
        // item even when the method returns early.
        super.onRecycle(data);
        if (data == null || data.data == null) {
            return;
        }
        try {
            // When data.data is not a Content, the content field keeps the value from the previous
            // bind, and the steps below use that value.
            if (data.data instanceof Content) {
                this.content = (Content) data.data;
            }
        } catch (Exception e) {
            NgLog.error(e);
        }

        bindContent(content);

        // The author row (name and avatar) is shown only when a non-empty nickname exists.
        // Otherwise both views are hidden together.
        if (content.user != null && !TextUtils.isEmpty(content.user.nickName)) {
            UserHonorDisplay.setNicknameWithHonor(content.user, userNameText, 12);
            userNameText.setVisibility(View.VISIBLE);
            userAvatar.setVisibility(View.VISIBLE);
            ImageLoader.displayRounded(userAvatar, content.user.avatarUrl);
        } else {
            userNameText.setVisibility(View.GONE);
            userAvatar.setVisibility(View.GONE);
        }
        // Runs after content is set, because the marker depends on the author's ucid and on
        // content's corner marker.
        dispatchVisibility();

        titleText.setText(content.title);
        // When there is no god comment, commentText is cleared so no text from an earlier bind
        // remains.
        if (content.godCommentList != null && !content.godCommentList.isEmpty()) {
            ContentComment comment = content.godCommentList.get(0);

            // The comment line is assembled as quote icon, space, nickname, full-width colon and
            // comment text. For a nickname of "abcdefg" it reads "[icon] abcde...：" followed by
            // the text, and only the name part is made clickable.
            TouchSpanBuilder spanBuilder = new TouchSpanBuilder(getContext());
            if (quoteIcon != null) {
                spanBuilder.appendImage(quoteIcon).append((CharSequence) " ");
            }
            if (comment.user != null && comment.user.nickName != null) {
                StringBuilder name = new StringBuilder();
                // Nicknames longer than 5 characters are cut to 5 plus "...", for example
                // "abcdefg" becomes "abcde...". The nickname is only read here when it is
                // set.
                if (comment.user.nickName.length() > 5) {
                    name.append(comment.user.nickName.substring(0, 5));
                    name.append("...");
                } else {
                    name.append(comment.user.nickName);
                }
                spanBuilder.append((CharSequence) name.toString());
                spanBuilder.makeClickable(name.toString());
                spanBuilder.append((CharSequence) "：");
            }
            spanBuilder.append((CharSequence) comment.getCommentText());
            commentText.setText(spanBuilder.build());
        } else {
            commentText.setText("");
        }
    }


    /**
     * Chooses the corner label. If the author's ucid is non-zero and equals the logged-in
     * account's ucid, the label is an icon plus fixed text on its own background. Otherwise it is
     * the corner marker's desc, or it is hidden when that desc is empty. If content is null, the
     * marker is left unchanged.
     */
    private void dispatchVisibility() {
        if (markerText != null) {
            // The non-zero check keeps an author ucid of 0 from matching an account ucid that is
            // also 0.
            if (content != null && content.user != null && content.user.ucid != 0L
                    && content.user.ucid == AccountFacade.getService().getUcid()) {
                Drawable drawable = SvgDrawables.loadVector(MainResources.Drawable2.ng_videos_mine_icon);
                TouchSpanBuilder spanBuilder = new TouchSpanBuilder(getContext());
                // Bounds come from the vector's intrinsic size, so the icon keeps its own
                // dimensions rather than the 14dp used for the quote icon.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                spanBuilder.appendImage(drawable).append((CharSequence) "我的视频");
                markerText.setText(spanBuilder.toSpannable());
                markerText.setBackground(getContext().getResources().getDrawable(MainResources.DrawableRes.bg_index_discovery_video_my_corner));
                markerText.setVisibility(View.VISIBLE);
            } else if (content != null) {
                CornerMarker cornerMarker = content.cornerMarker;
                if (cornerMarker != null && !TextUtils.isEmpty(cornerMarker.desc)) {
                    markerText.setText(cornerMarker.desc);
                    markerText.setVisibility(View.VISIBLE);
                } else {
                    markerText.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The cover is loaded only when the content has a video. The like text is refreshed in every
     * case.
     */
    protected void bindContent(Content content) {
        if (content.video != null) {
            ImageLoader.display(coverImage, content.video.getStaticCoverUrl());
        }
        refreshLikeCount(content);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void notifyDetached() {
        super.notifyDetached();
        // Pairs with the registration made in notifyAttached, so upvote notifications reach this
        // holder only while it is attached.
        unregisterUpvoteListener();
    }

    protected void resolveFragment() {
        // Registers this holder as the receiver, so a matching notification arrives in onNotify
        // below.
        Framework.getInstance().getEnvironment().registerNotification("forum_post_upvote", this);
    }

    protected void unregisterUpvoteListener() {
        Framework.getInstance().getEnvironment().unregisterNotification("forum_post_upvote", this);
    }

    /**
     * Applies an upvote change for this card's content. The count changes only when the incoming
     * state differs from liked. For example, with likeCount 3 and liked false, state true gives
     * liked true and a count of 4; a later state false brings it back to 3. Unliking at a count of
     * 0 leaves it at 0.
     */
    @Override
    public void onNotify(Notification2 notification) {
        super.onNotify(notification);
        if ("forum_post_upvote".equals(notification.name)) {
            if (notification.bundleData == null) {
                return;
            }
            // Compares this card's contentId with the bundle's "content_id", so notifications for
            // other content are ignored.
            if (content.contentId.equals(notification.bundleData.get("content_id"))) {
                boolean state = notification.bundleData.getBoolean("state");
                if (state != content.liked) {
                    content.liked = state;
                    if (content.liked) {
                        content.likeCount += 1;
                    } else {
                        if (content.likeCount >= 1) {
                            content.likeCount -= 1;
                        }
                    }
                    refreshLikeCount(content);
                }
            }
        }
    }

    private void refreshLikeCount(Content content) {
        if (content != null) {
            // A count of zero or less shows empty text rather than "0".
            likeText.setText(content.likeCount > 0 ? String.valueOf(content.likeCount) : "");
        }
    }

    @Override
    protected void onStayVisible() {
        super.onStayVisible();
        // Two events are logged per visible stay: a block_show without a content id and a
        // content_show carrying the bound contentId.
        if (getData() != null) {
            reportStat("block_show", null);
            reportStat("content_show", content.contentId);
        }
    }

    /**
     * The position is the item's pos plus one, so pos 0 is logged as 1. getData() must be a
     * DiscoverySectionItemVO for this cast to work.
     */
    private void reportStat(String action, String contentId) {
        BizLogBuilder builder = BizLogBuilder.ofStat(action)
                .put("column_name", "jrydh")
                .put("position", ((DiscoverySectionItemVO) getData()).pos + 1);
        // A content id is added only when one is given, which is how the block_show event leaves
        // it out.
        if (contentId != null) {
            builder.put("content_id", contentId);
        }

        builder.commit();
    }

    @Override
    protected void onVisibilityEnded() {
        super.onVisibilityEnded();
    }

    @Override
    public void notifyAttached() {
        super.notifyAttached();
        resolveFragment();
    }

    // 在瀑布流中占满整行
    private void setFullSpan() {
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }

}
