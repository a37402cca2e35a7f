/*
 * Floating image button that opens the search feedback dialog and tracks the context that dialog
 * will report. While attached to a window it listens for three notifications. Webview events
 * supply the game name of the first result, keyword changes store the keyword and hide the button,
 * and show/hide messages set its visibility. A click records the keyword and game name, then
 * starts SearchFeedbackDialog with the keyword under "bundle_data", the key that dialog reads.
 */
package cn.brivovia.search.feedback;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;

import elritia.wk.R;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchFeedbackFloatingWindow extends ImageView
        implements View.OnClickListener, NotifyListener {

    private String keyword;
    private String gameName;

    public SearchFeedbackFloatingWindow(Context context) {
        super(context);
        init();
    }

    public SearchFeedbackFloatingWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setImageResource(R.drawable.search_feedback_floating);
        setScaleType(ScaleType.FIT_XY);
        setOnClickListener(this);
    }

    /**
     * Registration is tied to attachment, so notifications arrive only while the view is in a
     * window; onDetachedFromWindow removes the same three.
     */
    @Override
    protected void onAttachedToWindow() {

        GenericFramework.getInstance().getEnvironment().registerNotification("base_biz_webview_event_triggered", this);
        GenericFramework.getInstance().getEnvironment().registerNotification("base_biz_search_key_change", this);
        GenericFramework.getInstance().getEnvironment().registerNotification("search_feedback_floatting_window_show_hide", this);

        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        GenericFramework.getInstance().getEnvironment().unregisterNotification("base_biz_webview_event_triggered", this);
        GenericFramework.getInstance().getEnvironment().unregisterNotification("base_biz_search_key_change", this);
        GenericFramework.getInstance().getEnvironment().unregisterNotification("search_feedback_floatting_window_show_hide", this);
    }

    @Override
    public void onNotify(BizMessage msg) {

        if ("base_biz_webview_event_triggered".equals(msg.name)) { //1.search_first_result.
            String event_type = msg.bundle.getString("event_type");
            // Only the "search_first_result" type passes, since matching it already rules out the
            // show and hide types.
            if (!event_type.equals("search_feedback_show")
                    && !event_type.equals("search_feedback_hide")
                    && event_type.equals("search_first_result")) {
                // Malformed JSON is ignored and leaves the previous gameName; a valid object
                // without "gameName" gives an empty string from optString.
                String jsonData = msg.bundle.getString("event_data");
                try {
                    JSONObject json = new JSONObject(jsonData);
                    gameName = json.optString("gameName");
                } catch (JSONException e) {
                }
            }
        } else if ("base_biz_search_key_change".equals(msg.name)) { //2.搜搜词变化.
            Bundle bundle = msg.bundle;
            if (bundle != null) {
                keyword = bundle.getString("bundle_data");

                // Any keyword change hides the entry until a show message makes it visible again.
                setVisibility(View.GONE);
            }

        } else if ("search_feedback_floatting_window_show_hide".equals(msg.name)) { //3.隐藏显示搜索反馈入口.
            if (msg.bundle != null) {
                // A missing "bool" key reads as false, so the entry is hidden.
                boolean showFeedbackWindow = msg.bundle.getBoolean("bool");
                if (showFeedbackWindow) {
                    setVisibility(View.VISIBLE);
                } else {
                    setVisibility(View.GONE);
                }
            }

        }
    }

    @Override
    public void onClick(View view) {
        StatLogger.debug("search feedback: keyword:" + keyword);
        // keyword and gameName are still null here if no matching notification has arrived yet.
        StatManager.getInstance().recordWithSub("ss_feedback", keyword, gameName);

        Bundle bundle = new Bundle();
        bundle.putString("bundle_data", keyword);
        GenericFramework.getInstance().getEnvironment().startFragment(SearchFeedbackDialog.class.getName(), bundle);
    }

}
