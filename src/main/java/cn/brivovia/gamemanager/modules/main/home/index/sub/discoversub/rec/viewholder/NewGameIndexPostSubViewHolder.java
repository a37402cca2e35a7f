/*
 * Binds one post card from the post info carried by a NewGameIndexItem: a title made of an
 * optional tag icon plus the summary, an @-prefixed user name with honor styling, a publish time
 * and an image. Each optional view is hidden when its field is empty, while the time view is
 * always filled. Clicking the card reports a click statistic and opens the post detail page with
 * the post's content id; staying visible reports a show statistic with the adapter position.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.viewholder;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.business.common.text.UserHonorDisplay;
import cn.brivovia.gamemanager.business.common.ui.touchspan.TouchSpanBuilder;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.model.NewGameStats;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.model.pojo.NewGameIndexItem;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.model.pojo.NewGamePostInfo;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.stat.BizLogItemViewHolder;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.uilib.generic.JellyBeanSpanFixTextView;
import cn.brivovia.library.util.DateUtil;

public class NewGameIndexPostSubViewHolder extends BizLogItemViewHolder {

    public static int layoutId = MainResources.LayoutRes.layout_index_new_game_post;

    private JellyBeanSpanFixTextView titleView = (JellyBeanSpanFixTextView) findView(MainResources.IdRes.theme_text_title);

    private TextView userNameView = (TextView) findView(MainResources.IdRes.tv_user_name);

    private TextView updateTimeView = (TextView) findView(MainResources.IdRes.tv_update_time);

    private ImageLoadView imageView = (ImageLoadView) findView(MainResources.IdRes.image);


    /**
     * Replaced on each bind and read again by the click listener when it fires, so a click always
     * uses the post bound last.
     */
    private NewGamePostInfo postInfo;

    public NewGameIndexPostSubViewHolder(View itemView) {
        super(itemView);
    }

    private Object cachedItem;

    @Override
    public void bindData(Object item) {
        bindItem((NewGameIndexItem) item);
    }

    /**
     * Note that the click listener is set only after all of the checks below, so a card whose post
     * info is null keeps whatever views it had when it was last bound, but has no click listener.
     */
    public void bindItem(final NewGameIndexItem item) {
        super.bindData(item);
        postInfo = item.newGamePostInfo;
        if (postInfo == null) {
            // 不显示这一条
            itemView.setOnClickListener(null);
            return;
        }

        // The title is shown only when the summary is not empty; otherwise it is hidden.
        if (!TextUtils.isEmpty(postInfo.summary)) {
            titleView.setVisibility(View.VISIBLE);
            SpannableStringBuilder title = buildTitle(postInfo.titleTag, postInfo.summary);
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(postInfo.userName)) {
            // The name is prefixed with @ before the honor text helper renders it into
            // userNameView.
            UserHonorDisplay.setTextWithHonor("@" + postInfo.userName, postInfo.certificateType, userNameView, 12);
            userNameView.setVisibility(View.VISIBLE);
        } else {
            userNameView.setVisibility(View.GONE);
        }
        // A positive publishTimeMs is formatted relative to currentTimeMs from the same post info;
        // otherwise the preformatted showTime string is shown as is.
        if (postInfo.publishTimeMs > 0) {
            updateTimeView.setText(DateUtil.formatSmartTime(postInfo.publishTimeMs, postInfo.currentTimeMs));
        } else {
            updateTimeView.setText(postInfo.showTime);
        }

        if (!TextUtils.isEmpty(postInfo.image)) {
            ImageLoader.display(imageView, postInfo.image);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }


        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reported position is getPostIndex + 1: an index of 3 reports 4, while a
                // missing or non-positive index reports 1.
                NewGameStats.reportXyblClick(item, getPostIndex((NewGameIndexItem) getData()) + 1);
                Navigation.navigate(PageType.POST_DETAIL, new BundleBuilder().put("content_id", postInfo.contentId).create());
            }
        });
    }


    /**
     * Builds the tag icon followed by the title text. Any exception is logged and the builder is
     * returned as far as it got, for example holding only the tag if appending the title failed.
     */
    private SpannableStringBuilder buildTitle(int label, CharSequence title) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        try {
            // 预留图片
            Spannable spannableLabel = createTagSpannable(label);
            if (spannableLabel != null) {
                builder.append(spannableLabel);
            }

            builder.append(title);

        } catch (Exception e) {
            NgLog.error(e);
        }
        return builder;
    }

    private Spannable createTagSpannable(int label) {
        // Label 0 means no tag. Labels 1 and 2 pick the hot and boom icons; any other value leaves
        // the drawable null and the builder empty, so null is returned.
        if (label == 0) return null;
        Spannable spanLabel = null;
        Drawable drawable = null;
        if (label == 1) {
            drawable = getContext().getResources().getDrawable(MainResources.DrawableRes.ng_news_label_hot_icon);
        }
        if (label == 2) {
            drawable = getContext().getResources().getDrawable(MainResources.DrawableRes.ng_news_label_boom_icon);
        }
        if (drawable != null) {
            // The icon is sized to 18 by 14 dp before it goes into the span.
            drawable.setBounds(0, 0, BackgroundHelper.dpToPx(getContext(), 18.0F), BackgroundHelper.dpToPx(getContext(), 14.0F));
        }
        TouchSpanBuilder builder = new TouchSpanBuilder(getContext());

        if (drawable != null) {
            // The trailing space separates the icon from the title text that buildTitle appends
            // after it.
            builder.append(drawable, 1)
                    .append((CharSequence) " ");
        }
        if (builder.length() > 0) {
            spanLabel = builder.build();
        }

        return spanLabel;
    }


    @Override
    protected void onStayVisible() {
        super.onStayVisible();

        // Shows are reported with the adapter position, whereas clicks use the 1-based post index
        // from getPostIndex.
        NewGameStats.reportXyblShow((NewGameIndexItem) getData(), getItemPosition());
    }

    private int getPostIndex(NewGameIndexItem item) {
        // Only a positive index counts; null post info or an index of 0 or less gives 0.
        if (item.newGamePostInfo != null && item.newGamePostInfo.index > 0) {
            return item.newGamePostInfo.index;
        }
        return 0;
    }
}
