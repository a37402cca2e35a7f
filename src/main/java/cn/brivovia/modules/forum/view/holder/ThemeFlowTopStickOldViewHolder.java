/*
 * Shows a pinned theme as a single title line and logs tracking events for it. bindTheme takes the
 * click listener from the inherited payload2, shows the theme's subject and records a "tz_show"
 * event. A tap on the title, or openTheme, then reports the same theme to that listener along with
 * the StatInfo's from value; the tap also records "btn_read". Both events carry the theme id, a
 * board id and the row position, and both click paths do nothing until bindTheme has set the
 * listener.
 */
package cn.brivovia.modules.forum.view.holder;

import android.text.TextUtils;
import android.view.View;

import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.generic.JellyBeanSpanFixTextView;
import cn.brivovia.modules.forum.action.ThemeActionListener;
import cn.brivovia.modules.forum.model.ThemeList;
import cn.brivovia.modules.forum.model.pojo.Theme;

import java.util.HashMap;
import java.util.Map;

import elritia.wk.R;

/**
 * 置顶帖
 */
public class ThemeFlowTopStickOldViewHolder extends ForumBaseViewHolder implements View.OnClickListener {
    public static int layoutId = R.layout.theme_flow_top_stick_item;

    private JellyBeanSpanFixTextView titleView;
    private Theme theme;
    private StatInfo statInfo;
    private ThemeActionListener listener;

    public ThemeFlowTopStickOldViewHolder(View itemView) {
        super(itemView);
        titleView = (JellyBeanSpanFixTextView) itemView.findViewById(R.id.forum_native_theme_text_top_title);
    }

    @Override
    public final void bindTheme(ThemeList list, int position) {
        // The listener is taken here, during data binding, because this class does not override
        // bindPayload.
        listener = (ThemeActionListener) payload2;
        titleView.setOnClickListener(this);
        // 置顶帖
        theme = list.get(position);
        if (titleView != null && theme != null) {
            titleView.setText(theme.subject);
        }

        statInfo = list.getStatInfo();
        // The row position becomes the StatInfo's ad position id and is sent as "pos" both here
        // and on click; for example, position 2 is logged as "2".
        statInfo.replaceAdPosId(String.valueOf(position));
        Map<String, String> map = new HashMap<>();
        map.put("tzid", String.valueOf(theme.tid));
        // The board id comes from the StatInfo's extra when that is non-empty, and otherwise from
        // the theme's fid.
        if (!TextUtils.isEmpty(statInfo.extra)) {
            map.put("bkid", statInfo.extra);
        } else {
            map.put("bkid", String.valueOf(theme.fid));
        }
        map.put("", statInfo.from + "");
        map.put("pos", statInfo.adPosId);
        StatManager.getInstance().recordWithMap("tz_show", null, null, null, map);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forum_native_theme_text_top_title:
                if (listener != null) {
                    listener.onThemeAction(theme, statInfo.from + "");
                    Map<String, String> map = new HashMap<>();
                    map.put("tzid", String.valueOf(theme.tid));
                    if (!TextUtils.isEmpty(statInfo.extra)) {
                        map.put("bkid", statInfo.extra);
                    } else {
                        map.put("bkid", String.valueOf(theme.fid));
                    }
                    map.put("", statInfo.from + "");
                    map.put("pos", statInfo.adPosId);
                    StatManager.getInstance().recordWithMap("btn_read", null, null, null, map);
                }
                break;
        }
    }

    @Override
    protected final void openTheme() {
        if (listener != null) {
            listener.onThemeAction(theme, statInfo.from + "");
        }
    }
}
