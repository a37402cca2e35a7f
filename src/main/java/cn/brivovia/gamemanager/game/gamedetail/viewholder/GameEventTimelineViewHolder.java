/*
 * Renders a game's event timeline as an expandable block. The header shows the first event, and
 * each later event gets its own row in a vertical list shown on expand. initViews must run before
 * updateContent: it reads the GameEventInfo from data2.data and builds the header and rows, which
 * updateContent then fills with text, icons and colours. arrowIcon and gameId are package-visible
 * so EventExpandListener can swap the icon and tag its statistics with the game.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.gamedetail.model.GameEvent;
import cn.brivovia.gamemanager.game.gamedetail.model.GameEventInfo;
import cn.brivovia.gamemanager.game.gamedetail.view.ExpandableLayout;
import cn.elravo.svg.view.SVGImageView;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

public final class GameEventTimelineViewHolder extends GameDetailBaseViewHolder {
    private TextView headerContent;
    /**
     * Visible only when there is more than one event; EventExpandListener swaps its drawable.
     */
    SVGImageView arrowIcon;
    /**
     * 用于点击数据统计的游戏ID
     */
    int gameId;
    private GameEventInfo eventInfo;
    /**
     * Rows built by initViews in event order, one per event after the first; updateContent maps
     * row i to event i + 1.
     */
    private List<View> contentViews = new ArrayList<>();
    /**
     * Field initializers run after the super constructor returns, so the base class must have set
     * context by then.
     */
    private Drawable clockIcon = context.getResources().getDrawable(R.drawable.timeline_icon_clock);
    private Drawable pointIcon = context.getResources().getDrawable(R.drawable.timeline_icon_point);
    private int activeLineColor = context.getResources().getColor(R.color.color_f67B29);
    private int oldLineColor = context.getResources().getColor(R.color.color_ebebeb);
    private int activeTextColor = context.getResources().getColor(R.color.color_333333);
    private int oldTextColor = context.getResources().getColor(R.color.color_999999);

    public GameEventTimelineViewHolder(ViewGroup parent, int i) {
        super(parent);
        gameId = i;
    }

    @Override
    public final void initViews() {
        eventInfo = (GameEventInfo) data2.data;

        int size = eventInfo.gameEvents.size();
        ExpandableLayout parent = (ExpandableLayout) this.rootView;

        parent.setHeaderHeight(context.getResources().getDimensionPixelSize(R.dimen.size_55));

        View header = LayoutInflater.from(context).inflate(R.layout.view_header, null);
        headerContent = (TextView) header.findViewById(R.id.header_content_tv);
        arrowIcon = (SVGImageView) header.findViewById(R.id.img_arrow);
        //每项的时间线区域宽度与标题宽度一致
        View title = header.findViewById(R.id.header_title_tv);
        // Measuring with zero specs (unspecified) gives the title's natural width before layout,
        // so each row's line column can match it.
        title.measure(0, 0);
        int titleWidth = title.getMeasuredWidth();
        LinearLayout expandView = new LinearLayout(context);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        expandView.setLayoutParams(lp);
        expandView.setOrientation(LinearLayout.VERTICAL);
        expandView.setPadding(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.margin_12dp));
        parent.setupHeaderAndContent(header, expandView);

        // Example: four events give a header for event 0 and three rows for events 1 to 3, and the
        // block can expand. One event gives no rows, a block that cannot expand and a hidden
        // arrow.
        if (size > 1) {
            for (int i = 1; i < size; i++) {
                LinearLayout contentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_game_detail_event_content, null);

                View topLine = contentView.findViewById(R.id.ll_event_line);
                ViewGroup.LayoutParams layoutParams = topLine.getLayoutParams();
                // Only the width of the existing params object is changed.
                layoutParams.width = titleWidth;
                expandView.addView(contentView);
                contentViews.add(contentView);
            }
            parent.setCanExpandable(true);
            arrowIcon.setVisibility(View.VISIBLE);
            parent.setExpandListener(new EventExpandListener(this));
        } else {
            parent.setCanExpandable(false);
            arrowIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public final void updateContent() {
        if (eventInfo == null || eventInfo.gameEvents == null || eventInfo.gameEvents.size() <= 0) {
            return;
        }
        String text = eventInfo.gameEvents.get(0).beginTime + eventInfo.gameEvents.get(0).title;
        headerContent.setText(text);
        View lastChild = null;
        for (int i = 0; i < contentViews.size(); i++) {
            View contentView = contentViews.get(i);
            TextView tvName = (TextView) contentView.findViewById(R.id.tv_event_content);
            if (i + 1 < eventInfo.gameEvents.size()) {
                GameEvent event = eventInfo.gameEvents.get(1 + i);
                text = event.beginTime + event.title;
                tvName.setText(text);
                ImageView lineIcon = (ImageView) contentView.findViewById(R.id.line_icon);
                View topLine = contentView.findViewById(R.id.top_line);
                // The first row has no event above it, so its upper line segment is hidden.
                if (i == 0) {
                    topLine.setVisibility(View.INVISIBLE);
                }
                View bottomLine = contentView.findViewById(R.id.bottom_line);
                // An event marked isOld gets the point icon and grey line and text; others get the
                // clock icon and accent colours. The previous row's bottom line takes the same
                // colour, so the segment joining two dots takes the colour of the lower event.
                if (event.isOld) {
                    tvName.setTextColor(oldTextColor);
                    lineIcon.setImageDrawable(pointIcon);
                    topLine.setBackgroundColor(oldLineColor);
                    //上一项的底部线与当前项颜色一致
                    if (lastChild != null) {
                        lastChild.setBackgroundColor(oldLineColor);
                    }
                } else {
                    tvName.setTextColor(activeTextColor);
                    lineIcon.setImageDrawable(clockIcon);
                    topLine.setBackgroundColor(activeLineColor);
                    if (lastChild != null) {
                        lastChild.setBackgroundColor(activeLineColor);
                    }
                }
                // Kept so the next row can recolour it and the final one can be hidden after the
                // loop.
                lastChild = bottomLine;
            }
        }
        //最后一个边界线不需要显示
        if (lastChild != null) {
            lastChild.setVisibility(View.INVISIBLE);
        }
    }
}
