/*
 * Renders one NewGamePostInfo as a list row: a title with an optional tag icon, the board name,
 * the author with an honor mark, the time and an image. Each part is hidden when its data is
 * empty. A click reports a block_click stat and opens the post detail page with the content id.
 * onStayVisible reports a block_show stat. Both stats use a 1-based position.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.subpage.postlist;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.business.common.text.UserHonorDisplay;
import cn.brivovia.gamemanager.business.common.ui.touchspan.TouchSpanBuilder;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.model.pojo.NewGamePostInfo;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.BizLogItemViewHolder;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.uilib.generic.JellyBeanSpanFixTextView;
import cn.brivovia.library.util.DateUtil;

public class SubPostViewHolder extends BizLogItemViewHolder<Object> {

    /**
     * Matches titleTag 0 from the data source, meaning no icon before the title.
     */
    public static final int TAG_NONE = 0;

    /**
     * The fragment registers this layout for item type 0.
     */
    public static int layoutId = MainResources.LayoutRes.layout_index_new_game_post_sub;

    /**
     * Holds the last object bound. It lets a repeat bind of the same instance skip rebuilding the
     * views.
     */
    private Object boundInfo;
    private NewGamePostInfo info;

    private JellyBeanSpanFixTextView titleView;
    private TextView userNameView;
    private TextView boardNameView;
    private TextView timeView;
    private ImageLoadView imageView;

    public SubPostViewHolder(View itemView) {
        super(itemView);
        titleView = findView(MainResources.IdRes.theme_text_title);
        userNameView = findView(MainResources.IdRes.tv_user_name);
        boardNameView = findView(MainResources.IdRes.tv_board_name);
        timeView = findView(MainResources.IdRes.tv_update_time);
        imageView = findView(MainResources.IdRes.image);
    }

    @Override
    public void bindData(Object data) {
        // Any data other than a NewGamePostInfo throws ClassCastException here.
        NewGamePostInfo item = (NewGamePostInfo) data;
        bindPost(item);
    }

    public void bindPost(final NewGamePostInfo postInfo) {
        // The base class is updated before the same-instance check. That keeps getData, which
        // onStayVisible uses, current even when the views are not rebuilt.
        super.bindData(postInfo);

        // This is an identity check. A different object with equal content still rebinds every
        // view.
        if (this.boundInfo == postInfo) {
            return;
        }
        this.boundInfo = postInfo;
        this.info = postInfo;
        // When the summary is empty the title view is hidden.
        if (!TextUtils.isEmpty(info.summary)) {
            titleView.setVisibility(View.VISIBLE);
            SpannableStringBuilder sps = buildTitleSpan(info.titleTag, info.summary);
            titleView.setText(sps);
        } else {
            titleView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(info.gameBoardName)) {
            boardNameView.setText(info.gameBoardName);
            boardNameView.setVisibility(View.VISIBLE);
        } else {
            boardNameView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(info.userName)) {
            // The name gets an @ prefix, and UserHonorDisplay adds the honor for certificateType.
            UserHonorDisplay.setTextWithHonor("@" + info.userName, info.certificateType, userNameView, 12);
            userNameView.setVisibility(View.VISIBLE);
        } else {
            userNameView.setVisibility(View.GONE);
        }

        // A positive publishTimeMs is formatted relative to currentTimeMs. Otherwise the server's
        // showTime text is shown as given.
        if (info.publishTimeMs > 0) {
            timeView.setText(DateUtil.formatSmartTime(info.publishTimeMs, info.currentTimeMs));
        } else {
            timeView.setText(info.showTime);
        }

        if (!TextUtils.isEmpty(this.info.image)) {
            ImageLoader.display(imageView, this.info.image);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }


        // A new listener is set on every fresh bind. It reads this.info when clicked, so it always
        // acts on the post bound most recently.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reportClick(info, getPosition() + 1);
                Navigation.navigate(
                        PageType.POST_DETAIL,
                        new BundleBuilder().putString("content_id", SubPostViewHolder.this.info.contentId).create());
            }
        });
    }

    /**
     * Puts the tag icon before the title. If building throws, the error is logged and the builder
     * is returned with whatever was appended so far: a failure in buildTitleTag leaves the title
     * empty.
     */
    private SpannableStringBuilder buildTitleSpan(int titleTag, CharSequence title) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        try {
            Spannable tag = buildTitleTag(titleTag);
            if (tag != null) {
                builder.append(tag);
            }
            builder.append(title);
        } catch (Exception e) {
            NgLog.error(e);
        }
        return builder;
    }

    /**
     * 资讯标题旁边的图标
     */
    private Spannable buildTitleTag(int titleTag) {
        // Tags other than 1 and 2 leave drawable null. The builder then stays empty, so a titleTag
        // of 3 also returns null.
        if (titleTag == TAG_NONE) {
            return null;
        }

        Drawable drawable = null;
        if (titleTag == 1) {
            drawable = getContext().getResources().getDrawable(MainResources.DrawableRes.ng_news_label_hot_icon);
        }
        if (titleTag == 2) {
            drawable = getContext().getResources().getDrawable(MainResources.DrawableRes.ng_news_label_boom_icon);
        }

        if (drawable != null) {
            // An image span draws nothing without bounds. The 18 by 14 dp size is converted to
            // pixels for the screen density.
            drawable.setBounds(0, 0, BackgroundHelper.dpToPx(getContext(), 18.0F), BackgroundHelper.dpToPx(getContext(), 14.0F));
        }

        TouchSpanBuilder builder = new TouchSpanBuilder(getContext());
        if (drawable != null) {
            // The trailing space keeps the icon apart from the title text.
            builder.appendImage(drawable, ImageSpan.ALIGN_BASELINE).append((CharSequence) " ");
        }

        return builder.length() > 0 ? builder.build() : null;
    }

    @Override
    protected void onStayVisible() {
        super.onStayVisible();

        NewGamePostInfo info = (NewGamePostInfo) getData();
        reportShow(info, getPosition() + 1);
    }

    /**
     * Sends a show stat and does nothing for null. It uses the same fields as reportClick; only
     * the event name differs.
     */
    public static void reportShow(NewGamePostInfo info, int position) {
        if (info == null) {
            return;
        }
        BizLogBuilder
                .ofStat("block_show")
                .put("column_name", "xybl")
                .put("forum_id", getBoardId(info))
                .put("column_position", position)
                .put("content_id", getContentId(info))
                .commit();
    }

    public static void reportClick(NewGamePostInfo info, int position) {
        if (info == null) {
            return;
        }
        BizLogBuilder
                .ofStat("block_click")
                .put("column_name", "xybl")
                .put("forum_id", getBoardId(info))
                .put("column_position", position)
                .put("content_id", getContentId(info))
                .commit();
    }

    /**
     * Gives 0 for a null post or a boardId that is not positive, so the stat always gets a
     * non-negative id.
     */
    private static int getBoardId(NewGamePostInfo info) {
        if (info == null) {
            return 0;
        }

        if (info.boardId > 0) {
            return info.boardId;
        }
        return 0;
    }

    /**
     * A null post or id gives an empty string, so content_id is never null in the stat.
     */
    private static String getContentId(NewGamePostInfo info) {
        if (info == null || info.contentId == null) {
            return "";
        }
        return info.contentId;
    }
}
