/*
 * Renders favorite articles as rows with a title, an optional logo and a summary that starts with
 * an inline media icon. getView reuses rows through a view holder and converts the summary to
 * half-width characters. It then replaces a five-character placeholder at the start of the summary
 * with an ImageSpan chosen by the article's tag.
 */
package cn.brivovia.sns.favorite.listener;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.uilib.adapter.listadapter.BaseListAdapter;
import cn.brivovia.sns.favorite.model.pojo.ArticleFavoriteInfo;

import elritia.wk.R;

/**
 * 收藏 - 文章适配器
 */
@SuppressWarnings("unchecked")
public final class ArticleFavoriteAdapter extends BaseListAdapter {

    private Context context;
    /**
     * Icon bounds in raw pixels, not scaled by screen density.
     */
    private int iconWidth = 30;
    private int iconHeight = 24;

    /**
     * Narrows the base item to ArticleFavoriteInfo; any other item type throws ClassCastException
     * here.
     */
    @Override
    public final Object getItem(int position) {
        return getArticle(position);
    }

    public ArticleFavoriteAdapter(Context context) {
        super(context);
        this.context = context;
    }

    private ArticleFavoriteInfo getArticle(int position) {
        return (ArticleFavoriteInfo) super.getItem(position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        final ArticleViewHolder holder;
        // A new row is inflated once and keeps its holder in the tag; recycled rows reuse that
        // holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext2()).inflate(R.layout.favorite_new_item_layout, null);
            holder = new ArticleViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ArticleViewHolder) convertView.getTag();
        }

        ArticleFavoriteInfo item = getArticle(position);
        if (item != null) {
            holder.title.setText(item.title);
            NGImageView icon = holder.icon;
            String logoUrl = item.logoUrl;
            // A null or empty logoUrl hides the icon, so a recycled row does not keep showing the
            // previous article's logo.
            if (!TextUtils.isEmpty(logoUrl)) {
                icon.setImageURL(logoUrl, ImageOptions.getFadeInOptions());
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.GONE);
            }

            //添加媒体小图标
            TextView summary = holder.summary;
            StringBuilder sb = new StringBuilder();
            // "[pic]" is exactly five characters, the range the span covers below; the two spaces
            // separate the icon from the summary text.
            sb.append("[pic]").append("  ").append(item.summary);
            // toHalfWidth maps character for character and leaves ASCII unchanged, so the
            // placeholder still occupies positions 0 to 4 after conversion.
            String str = toHalfWidth(sb.toString());
            SpannableString spanStr = new SpannableString(str);
            Drawable mediaIcon;
            String tag = item.tag;
            if ("pic".equals(tag)) {
                mediaIcon = context.getResources().getDrawable(R.drawable.icon_pic);
            } else if ("video".equals(tag)) {
                mediaIcon = context.getResources().getDrawable(R.drawable.icon_video);
            } else if ("album".equals(tag)) {
                mediaIcon = context.getResources().getDrawable(R.drawable.icon_topic);
            } else {
                mediaIcon = context.getResources().getDrawable(R.drawable.icon_pic);
            }
            // An ImageSpan draws its drawable within the drawable's bounds, so the bounds must be
            // set before the span is built.
            mediaIcon.setBounds(0, 0, iconWidth, iconHeight);
            ImageSpan span = new ImageSpan(mediaIcon, ImageSpan.ALIGN_BASELINE);
            // With SPAN_INCLUSIVE_EXCLUSIVE, text inserted at the span's start joins it, while
            // text inserted at its end does not.
            spanStr.setSpan(span, 0, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            summary.setText(spanStr);
        }

        return convertView;
    }

    /**
     * 全角字符转半角
     */
    private static String toHalfWidth(String input) {
        // Null or empty input is returned unchanged.
        if (!TextUtils.isEmpty(input)) {
            char c[] = input.toCharArray();
            for (int i = 0; i < c.length; i++) {
                // 12288 is U+3000, the ideographic space, which becomes an ASCII space.
                if (c[i] == 12288) {
                    c[i] = (char) 32;
                    continue;
                }
                // U+FF01 to U+FF5E map to ASCII 33 to 126 by subtracting 65248; for example,
                // full-width '！' (65281) becomes 33, which is '!'.
                if (c[i] > 65280 && c[i] < 65375) {
                    c[i] = (char) (c[i] - 65248);
                }
            }

            input = new String(c);
        }

        return input;
    }

    private static final class ArticleViewHolder {
        public TextView title;
        public TextView summary;
        public NGImageView icon;

        public ArticleViewHolder(View v) {
            icon = (NGImageView) v.findViewById(R.id.iv_icon);
            title = (TextView) v.findViewById(R.id.tx_title);
            summary = (TextView) v.findViewById(R.id.tx_summary);
        }
    }
}
