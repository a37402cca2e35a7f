/*
 * Binds one forum thread with no picture into a list row. It shows a label icon tinted by
 * position, the title, the emoticon-parsed summary, a relative time, and like and reply counters.
 * Unlike the picture row, the title stays as bound whatever the subject, and the summary's line
 * limit is left alone. bindData stores the theme so that onRecycle can report a "tz_show" stat
 * event, and clicks on the theme layout go to a listener that holds this holder.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.library.emoticon.emotion.EmoticonTextHelper;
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
 * 关联主题数据项：不带图
 */
public class GameThreadItemTextViewHolder extends ItemViewHolder {
    /**
     * Color resource ids cycled by adapter position modulo their count of seven.
     */
    private int[] labelColors = new int[]{
            R.color.color_f34c48, R.color.color_f74163, R.color.color_f67B29,
            R.color.color_eab100, R.color.color_0ac7a5, R.color.color_3a92f3, R.color.color_875df1
    };
    private final int colorCount = labelColors.length;
    private SVGImageView labelIcon = (SVGImageView) findView(R.id.label_iv);
    private TextView titleView = (TextView) findView(R.id.title_tv);
    private JellyBeanSpanFixTextView contentView = (JellyBeanSpanFixTextView) findView(R.id.content_tv);
    private TextView dateView = (TextView) findView(R.id.date_tv);
    private TextView viewCountView = (TextView) findView(R.id.view_tv);
    private TextView upvotesView = (TextView) findView(R.id.upvotes_tv);
    private TextView commentView = (TextView) findView(R.id.comment_tv);

    private View themeLayout = findView(R.id.theme_ly);

    Theme theme;

    public GameThreadItemTextViewHolder(View itemView) {
        super(itemView);
        themeLayout.setOnClickListener(new ThreadTextClickListener(this));
    }

    @Override
    public final void bindData(Object data) {
        Theme theme = (Theme) data;
        super.bindData(theme);
        if (theme != null) {
            this.theme = theme;
            // Picks a color resource id, not an index: position 15 gives 15 % 7 = 1, the second
            // color.
            int colorIndex = labelColors[getAdapterPosition() % colorCount];
            SvgDrawable labelDrawable = (SvgDrawable) SvgDrawables.createTintedDrawable(itemView.getContext(), R.raw.ng_gamezone_officepost_line, colorIndex);
            labelIcon.setSVGDrawable(labelDrawable);
            titleView.setText(theme.subject);
            // Spaces are removed from the summary before emoticon parsing, so a null summary fails
            // here.
            contentView.setText(EmoticonTextHelper.parseEmoticons(itemView.getContext(), contentView, theme.summary.replaceAll(" ", "")));
            // dateline is a string parsed with Integer.valueOf; a non-numeric value throws.
            dateView.setText(DateTimeUtil.formatSmartTime(Integer.valueOf(theme.dateline), theme.nowTime));
            // A count of 0 hides the view, and above 9999 the resource forum_view_9999_plus is
            // shown instead of the digits; setTextWithIcon makes the view visible again for later
            // non-zero binds.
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
        // Uses the theme kept by the last non-null bindData together with the current adapter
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
     * Makes a new 15 dp square SVG icon for each call and places it left of the text before
     * showing the view.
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
