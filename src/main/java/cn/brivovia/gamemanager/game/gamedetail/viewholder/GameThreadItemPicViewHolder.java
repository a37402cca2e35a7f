/*
 * Binds one forum thread (a Theme) into a list row that has a picture. The row shows a label icon
 * tinted by position, the title, the emoticon-parsed summary, a cover image, a relative time, and
 * like and reply counters. The constructor builds the image display options and the load listener
 * once per holder, and every later bind reuses them. bindData fills the views and keeps the theme
 * in a field; onRecycle reads that field to report a "tz_show" stat event with the adapter
 * position, so it relies on an earlier bind with a non-null theme.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.emoticon.emotion.EmoticonTextHelper;
import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.library.imageloader.ImageSize;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.stat.tracking.StatEvent;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.generic.JellyBeanSpanFixTextView;
import cn.brivovia.library.util.DateTimeUtil;
import cn.brivovia.library.util.DisplayUtil;
import cn.brivovia.modules.forum.model.pojo.Theme;
import cn.elravo.svg.SvgDrawable;
import cn.elravo.svg.SvgDrawables;
import cn.elravo.svg.view.SVGImageView;

import com.norrirel.adapter.viewholder.ItemViewHolder;

import elritia.wk.R;

/**
 * 关联主题数据项：带图
 */
public class GameThreadItemPicViewHolder extends ItemViewHolder {
    /**
     * 5 dp in pixels, computed once at class load from the application context and shared by every
     * instance; it becomes the first two values of the image displayer.
     */
    public static final int marginPx = DisplayUtil.dipToPx(BrivoViaClientApplication.getUpgradedApplication().getApplicationContext(), 5f);

    Theme theme;
    /**
     * Seven color resource ids cycled by adapter position, so rows 0 to 6 get distinct tints and
     * row 7 starts over with the first.
     */
    private int[] labelColors = new int[]{
            R.color.color_f34c48, R.color.color_f74163, R.color.color_f67B29,
            R.color.color_eab100, R.color.color_0ac7a5, R.color.color_3a92f3, R.color.color_875df1
    };
    private final int colorCount = labelColors.length;
    private SVGImageView labelIcon = (SVGImageView) findView(R.id.label_iv);
    private TextView titleView = (TextView) findView(R.id.title_tv);
    private JellyBeanSpanFixTextView contentView = (JellyBeanSpanFixTextView) findView(R.id.content_tv);
    private NGImageView contentPic = (NGImageView) findView(R.id.content_pic);
    private TextView dateView = (TextView) findView(R.id.date_tv);
    private TextView viewCountView = (TextView) findView(R.id.view_tv);
    private TextView upvotesView = (TextView) findView(R.id.upvotes_tv);
    private TextView commentView = (TextView) findView(R.id.comment_tv);

    private View themeLayout = findView(R.id.theme_ly);

    private ImageLoaderBase.DisplayOptions imageOptions;
    private ImageLoaderBase.ImageLoadingListener imageCallback;

    public GameThreadItemPicViewHolder(View itemView) {
        super(itemView);
        themeLayout.setOnClickListener(new ThreadPicClickListener(this));
        ImageLoaderBase.DisplayOptions options = new ImageLoaderBase.DisplayOptions();
        options.failedResId = R.color.color_f5f5f5;
        options.emptyResId = R.color.color_f5f5f5;
        options.loadingResId = R.color.color_f5f5f5;
        options.cacheOnDisk = true;
        options.cacheInMemory = true;
        // The options object returned here is the one configured further and stored; RGB_565 keeps
        // 2 bytes per pixel instead of 4 and has no alpha channel.
        ImageLoaderBase.DisplayOptions configuredOptions = options.setBitmapConfig(Bitmap.Config.RGB_565);
        configuredOptions.displayer = new ImageSize(marginPx, marginPx, 0, 0);
        imageOptions = configuredOptions;
        imageCallback = new ThreadPicImageLoadListener(this);
    }


    @Override
    public final void bindData(Object data) {
        Theme theme = (Theme) data;
        super.bindData(theme);
        if (theme != null) {
            this.theme = theme;
            // Despite its name this holds a color resource id, not an index: position 9 gives 9 %
            // 7 = 2, the third color.
            int colorIndex = labelColors[getAdapterPosition() % colorCount];
            SvgDrawable labelDrawable = (SvgDrawable) SvgDrawables.createTintedDrawable(itemView.getContext(), R.raw.ng_gamezone_officepost_line, colorIndex);
            labelIcon.setSVGDrawable(labelDrawable);
            titleView.setText(theme.subject);
            // Spaces are stripped from the summary before emoticons are parsed, so summary must be
            // non-null.
            contentView.setText(EmoticonTextHelper.parseEmoticons(itemView.getContext(), contentView, theme.summary.replaceAll(" ", "")));
            // A non-empty subject keeps the summary to 2 lines; an empty one gives the summary the
            // title's space with 4 lines.
            if (!"".equals(theme.subject)) {
                titleView.setVisibility(View.VISIBLE);
                contentView.setMaxLines(2);
            } else {
                // The branch above restores the title to VISIBLE, so a recycled holder shows it
                // again after a bind with a subject.
                titleView.setVisibility(View.GONE);
                contentView.setMaxLines(4);
            }

            // A video poster takes priority over images; with neither, the empty URL is still
            // passed to the loader so the view is reset for this bind.
            String picUrl = "";
            if (theme.hasVideo()) {
                picUrl = theme.video.posterUrl;
            } else if (theme.hasPics()) {
                // Only the first image is used, preferring asurl and falling back to aurl when
                // asurl is null or empty.
                picUrl = !TextUtils.isEmpty(theme.imageList.get(0).asurl) ? theme.imageList.get(0).asurl : theme.imageList.get(0).aurl;
            }
            contentPic.setScaleType(ImageView.ScaleType.FIT_XY);
            contentPic.setImageURL(picUrl, imageOptions, imageCallback);
            // dateline is parsed with Integer.valueOf, so a non-numeric value throws
            // NumberFormatException during binding.
            dateView.setText(DateTimeUtil.formatSmartTime(Integer.valueOf(theme.dateline), theme.nowTime));
            // Zero hides the counter; above 9999 the string resource forum_view_9999_plus replaces
            // the number, so 12000 shows that text and 42 shows "42".
            if (theme.likes == 0) {
                upvotesView.setVisibility(View.GONE);
            } else {
                setTextWithIcon(upvotesView, theme.likes > 9999 ? itemView.getContext().getString(R.string.forum_view_9999_plus) : theme.likes + "", R.raw.ng_bbs_good_disable);
            }
            if (theme.replies == 0) {
                commentView.setVisibility(View.GONE);
            } else {
                setTextWithIcon(commentView, theme.replies > 9999 ? itemView.getContext().getString(R.string.forum_view_9999_plus) : theme.replies + "", R.raw.ng_bbs_message_disable);
            }
        }
    }

    @Override
    public final void onRecycle() {
        // Built from the theme stored by the last non-null bindData and the current adapter
        // position.
        StatEvent statEvent = new StatEvent.StatEventBuilder("tz_show")
                .put("tzid", String.valueOf(theme.tid))
                .put("bkid", String.valueOf(theme.fid))
                .put("pag_col", "yxzq_xq")
                .put("pos", String.valueOf(getAdapterPosition()))
                .build();
        StatManager.getInstance().recordInfo(statEvent);
    }

    /**
     * Makes a fresh SVG drawable on each call, sizes it 15 dp square, puts it left of the text and
     * forces the view visible again, undoing a GONE set in an earlier bind.
     */
    private void setTextWithIcon(TextView textView, String text, int resId) {
        Drawable replyDrawable = SvgDrawables.createSvgDrawable(resId);
        int offset = DisplayUtil.dipToPx(itemView.getContext(), 15);
        replyDrawable.setBounds(0, 0, offset, offset);
        textView.setText(text);
        textView.setCompoundDrawables(replyDrawable, null, null, null);
        textView.setVisibility(View.VISIBLE);
    }

}
