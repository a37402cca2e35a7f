/*
 * Binds a favorited article to a list row: a title, an optional rounded logo, and a summary that
 * is converted from full-width to half-width characters and carries an image span chosen from the
 * article's tag. Tapping the row takes an id from the article's resourceUrl and opens the detail
 * page through the browser page type. The adapter calls onRecycle, which hands the data to
 * bindArticle.
 */
package cn.brivovia.gamemanager.modules.main.home.mine.viewholder;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.mine.model.pojo.ArticleFavoriteInfo;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.uikit.generic.BackgroundHelper;

import com.norrirel.adapter.viewholder.BaseViewHolder;

public class ArticleEntityItemViewHolder extends BaseViewHolder {

    public static final String DETAIL_URL_PREFIX = "http://web.gamehub.example/game/article/detail?pageType=common&id=";
    public static final int ITEM_TYPE = 0;
    public static final int LAYOUT_ID = MainResources.LayoutRes.layout_favorite_article_entity_item;

    public ImageLoadView iconView;
    public TextView titleView;
    public TextView summaryView;
    private static final String TYPE_PICTURE = "";
    private static final String TYPE_DEFAULT_A = "";
    private static final String TYPE_VIDEO = "video";
    private static final String TYPE_ALBUM = "album";
    private int tagWidth = 30;
    private int tagHeight = 24;

    public ArticleEntityItemViewHolder(View itemView) {
        super(itemView);
        iconView = (ImageLoadView) findView(MainResources.IdRes.iv_icon);
        titleView = (TextView) findView(MainResources.IdRes.tx_title);
        summaryView = (TextView) findView(MainResources.IdRes.tx_summary);
    }

    @Override
    public void onRecycle(Object data) {
        bindArticle((ArticleFavoriteInfo) data);
    }

    public void bindArticle(final ArticleFavoriteInfo articleInfo) {
        super.onRecycle(articleInfo);
        // When the article or its ext is null, this returns after super.onRecycle but before any
        // view is set.
        if (articleInfo == null || articleInfo.ext == null) return;
        titleView.setText(articleInfo.title);
        if (!TextUtils.isEmpty(articleInfo.ext.logoUrl)) {
            // The 9dp corner radius is converted to pixels for the current screen density.
            ImageLoader.display(iconView, articleInfo.ext.logoUrl,ImageLoader.getDefaultOptions().setCornerRadius(BackgroundHelper.dpToPx(getContext(), 9.0f)));
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
        }
        String gapText = "";
        String value = articleInfo.summary;
        SpannableString spannableString = new SpannableString(convertFullWidth(gapText + value));
        // The image span covers characters 0 to gapText.length(), so its extent follows whatever
        // gapText holds.
        spannableString.setSpan(new ImageSpan(getTagDrawable(articleInfo.ext.tag), ImageSpan.ALIGN_BASELINE), 0, gapText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        summaryView.setText(spannableString);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is the second piece after splitting on "=": "detail?id=123" gives "123",
                // which is appended to DETAIL_URL_PREFIX. A URL without "=" opens nothing.
                String[] split = articleInfo.ext.resourceUrl.split("=");
                if (split!=null&&split.length>=2) {
                    PageType.BROWSER.jumpTo(new BundleBuilder().putString("url", DETAIL_URL_PREFIX + split[1]).create());
                }
            }
        });
    }

    /**
     * 将字符串中的全角字符转换成半角字符
     */
    public String convertFullWidth(String input) {
        // Null or empty input is returned unchanged.
        if (TextUtils.isEmpty(input))
            return input;
        String result;
        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // 12288 is the ideographic space U+3000, and it maps to the ASCII space 32.
            if (c[i] == 12288) {
                // 空格的半角与全角比较特殊
                c[i] = (char) 32;
                continue;
            }
            // 65281 to 65374 (U+FF01 to U+FF5E) are the full-width forms of ASCII 33 to 126, so
            // subtracting 65248 maps them across. For example, full-width 'Ａ' (65313) becomes 65,
            // which is 'A'.
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        result = new String(c);
        return result;
    }

    /**
     * The "video" and "album" tags each get their own icon, and any other tag, including null,
     * gets icon_pic.
     */
    private Drawable getTagDrawable(String tag) {
        Drawable drawable;
        if (TYPE_PICTURE.equals(tag)) {
            drawable = getContext().getResources().getDrawable(MainResources.DrawableRes.icon_pic);
        } else if (TYPE_VIDEO.equals(tag)) {
            drawable = getContext().getResources().getDrawable(MainResources.DrawableRes.icon_video);
        } else if (TYPE_ALBUM.equals(tag)) {
            drawable = getContext().getResources().getDrawable(MainResources.DrawableRes.icon_topic);
        } else {
            drawable = getContext().getResources().getDrawable(MainResources.DrawableRes.icon_pic);
        }
        // ImageSpan sizes and draws the drawable by its bounds, so without them it would take no
        // space. The 30x24 size is in raw pixels, not dp.
        drawable.setBounds(0, 0, tagWidth, tagHeight);
        return drawable;
    }

}
