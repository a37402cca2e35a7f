/*
 * Shows one pinned theme in the flow. bindData takes the stat info, builds a ForumStat for the
 * theme and fills the title and the pin label. Taps on the icon or the title open the theme
 * through the ThemeActionListener taken from payload2 and log read and recommendation events.
 * onRecycle marks the start of a display and sends show events, and onDetach2 turns the elapsed
 * uptime into a duration event and, for recommended themes, an end event. trackEvent adds theme
 * id, board id and position extras to each plain stat record.
 */
package cn.brivovia.modules.forum.viewholder;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.generic.JellyBeanSpanFixTextView;
import cn.brivovia.modules.forum.action.ThemeActionListener;
import cn.brivovia.modules.forum.model.pojo.Theme;
import cn.brivovia.modules.forum.stat.ForumStat;

import com.norrirel.adapter.viewholder.ItemViewHolder;

import java.util.HashMap;

import elritia.wk.R;

public class ThemeFlowTopItemVH extends ItemViewHolder<ThemeFlowTopItemVH.TopItemData> implements View.OnClickListener {

    /**
     * Pairs the theme with the stat info whose from value starts every page name.
     */
    public static final class TopItemData {
        public Theme theme;
        public StatInfo statInfo;

        public TopItemData(Theme theme, StatInfo statInfo) {
            this.theme = theme;
            this.statInfo = statInfo;
        }
    }

    public static int layoutRes = R.layout.theme_flow_top_stick_item;
    protected StatInfo statInfo = new StatInfo();
    /**
     * Created on the first trackEvent and reused; each call overwrites the same three keys.
     */
    private HashMap<String, String> statExtras = null;
    /**
     * Replaced on each bind of a non-null theme; trackRecsysEvent sets its page on this same
     * object.
     */
    protected ForumStat statParams = new ForumStat();
    private Theme theme;

    /**
     * Taken at bind time and reported as pos.
     */
    protected int adapterPosition;

    private long durationMillis;
    /**
     * -1 means no display is in progress.
     */
    private long shownAtMillis = -1;
    private TextView iconView;
    private JellyBeanSpanFixTextView titleView;
    private ThemeActionListener clickHandler;

    public ThemeFlowTopItemVH(View itemView) {
        super(itemView);
        iconView = (TextView) itemView.findViewById(R.id.icon);
        iconView.setOnClickListener(this);
        titleView = (JellyBeanSpanFixTextView) itemView.findViewById(R.id.title);
        titleView.setOnClickListener(this);
        // The root view has its own listener, while the icon and the title share this holder's
        // onClick.
        itemView.setOnClickListener(new TopItemClickListener(this));
    }

    @Override
    public final void bindData(TopItemData data) {
        TopItemData itemData = (TopItemData) data;
        super.bindData(itemData);
        adapterPosition = getAdapterPosition();
        statInfo = itemData.statInfo;
        // payload2 comes from the base holder. A value that is not a ThemeActionListener throws
        // here, and a null one makes taps do nothing.
        clickHandler = (ThemeActionListener) payload2;
        Theme theme = itemData.theme;
        if (theme != null) {
            ForumStat statParams = new ForumStat();
            statParams.boardId = theme.fid;
            statParams.themeId = theme.tid;
            statParams.module = "bksy_zr_xxl";
            statParams.eventId = theme.recId;
            this.statParams = statParams;
            this.theme = theme;
            if (titleView != null && this.theme != null) {
                titleView.setText(this.theme.subject);
                // Only a positive displayOrder sets the pin text and background.
                if (this.theme.displayOrder > 0) {
                    iconView.setText("置顶");
                    iconView.setBackgroundResource(R.drawable.bg_forum_top);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon:
            case R.id.title:
                if (clickHandler != null) {
                    // The page name is from followed by _zd; for example, from forum_home gives
                    // forum_home_zd.
                    clickHandler.onThemeAction(theme, statInfo.from + "_zd");
                    // 回复、阅读
                    trackEvent("btn_read", null, null, null);
                    trackEvent("btn_readtxt", null, null, null);
                    // 推荐系统点击帖子
                    trackRecsysEvent("recsys_tz_click");
                    // 帖子点击阅读和回复
                    trackRecsysEvent("recsys_btn_read");
                }
                break;
        }
    }

    /**
     * Opens the theme with the same page name as a tap, but records no events.
     */
    protected final void openThread() {
        if (clickHandler != null) {
            clickHandler.onThemeAction(theme, statInfo.from + "_zd");
        }
    }

    private void trackEvent(String eventID, String pageName, String eventValue, String be1) {
        // Returns early when there is no stat info or no theme. be1 is passed through as the
        // fourth record argument and carries the duration for tz_show_time.
        if (statInfo == null || theme == null) {
            return;
        }
        if (statExtras == null) {
            statExtras = new HashMap<String, String>();
        }
        /*
         * If it's topic, always add param tzid 取帖子的id
		 */
        statExtras.put("tzid", String.valueOf(theme.tid));
        /*
         * If it's forum, always add param bkid
		 */
        statExtras.put("bkid", String.valueOf(theme.fid));
        statExtras.put("pos", String.valueOf(adapterPosition));

        // A pinned theme always reports from plus _zd and overrides any pageName given; otherwise
        // a null pageName falls back to from. Example: from x with displayOrder 1 gives x_zd.
        if (theme.displayOrder > 0) {
            pageName = statInfo.from + "_zd";
        }
        if (pageName == null) {
            pageName = statInfo.from;
        }

        StatManager.getInstance().recordWithMap(eventID, pageName, null, be1, statExtras);
    }

    /**
     * 开始显示
     */
    @Override
    public final void onRecycle() {
        super.onRecycle();
        // Without stat info and a theme nothing is sent and no start time is set, so a later
        // detach reports no duration.
        if (statInfo == null || theme == null) {
            return;
        }

        trackEvent("tz_show", null, null, null);

        // 推荐系统显示
        trackRecsysEvent("recsys_tz_show");

        // Uses uptime rather than wall-clock time, so changes to the device clock do not affect
        // the measured duration.
        shownAtMillis = SystemClock.uptimeMillis();
    }

    @Override
    public final void onDetach2() {
        super.onDetach2();
        // Starts at -1 before any show, so a detach before onRecycle reports nothing.
        // Setting -1 makes each show report its duration once.
        if (shownAtMillis >= 0) {
            // Example: shown at 5000 and detached at 8200 gives 3200 ms. A difference of zero
            // keeps shownAtMillis, so a later detach reports instead.
            durationMillis = SystemClock.uptimeMillis() - shownAtMillis;
            if (durationMillis > 0) {
                shownAtMillis = -1;
                trackEvent("tz_show_time", null, null, String.valueOf(durationMillis));

                // 推荐系统结束播放
                if (!TextUtils.isEmpty(theme.recId)) {
                    // The object returned by copy is tagged recsys_tz_end and carries the duration
                    // as eventValue.
                    ForumStat recPageExtra = statParams.copy();
                    recPageExtra.page = "recsys_tz_end";
                    recPageExtra.eventValue = durationMillis;
                    recPageExtra.sendExposure(false);
                }
            }
        }
    }

    private void trackRecsysEvent(String page) {
        // Must run only after a theme is bound. It sends only for themes with a recommendation id
        // and sets the page on statParams itself, so the page from the last call stays on it.
        if (!TextUtils.isEmpty(theme.recId)) {
            ForumStat recPageExtra = this.statParams;
            recPageExtra.page = page;
            recPageExtra.sendExposure(false);
        }
    }
}
