/*
 * Shows a full-size translucent hint over the given container until a stored preference flag says
 * the swipe guide is done. showGuide builds the hint once and reveals it. A tap on the hint calls
 * hideGuide, which hides it and writes the flag, so later showGuide calls return at once.
 */
package cn.brivovia.moment.guide;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.brivovia.library.env.EnvironmentSettings;

/**
 * The swipe-up guide over the video flow: shown until the user has once swiped to the next video
 * (the flow then stores "has_action_user_guide_1"); a tap or a swipe hides it.
 */
public class UserGuideHelper {

    /**
     * Read by showGuide and set to true by hideGuide; once any code stores true under this key,
     * the guide no longer shows.
     */
    public static final String KEY_SWIPE_GUIDE_DONE = "has_action_user_guide_1";

    private final Context context;
    private final FrameLayout container;
    private TextView guideView;

    public UserGuideHelper(Context context, FrameLayout container, View pager) {
        this.context = context;
        this.container = container;
    }

    public void showGuide() {
        if (container == null || EnvironmentSettings.getInstance().getPreferences().getBoolean(KEY_SWIPE_GUIDE_DONE, false)) {
            return;
        }
        // The view is created and added only on the first call; later calls just make it visible
        // again, so the container never holds two hints.
        if (guideView == null) {
            guideView = new TextView(context);
            guideView.setText("上滑查看更多视频");
            guideView.setTextColor(Color.WHITE);
            guideView.setBackgroundColor(0x99000000);
            guideView.setGravity(Gravity.CENTER);
            guideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideGuide();
                }
            });
            container.addView(guideView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        container.setVisibility(View.VISIBLE);
        guideView.setVisibility(View.VISIBLE);
    }

    public void hideGuide() {
        if (guideView != null) {
            guideView.setVisibility(View.GONE);
        }
        // Stored even when the view was never built, so calling hideGuide alone keeps the guide
        // from showing.
        EnvironmentSettings.getInstance().getPreferences().putBoolean(KEY_SWIPE_GUIDE_DONE, true);
    }
}
