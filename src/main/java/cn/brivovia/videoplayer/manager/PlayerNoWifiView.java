/*
 * Builds an overlay for the video player entirely in code: a message over a dimmed backdrop, with
 * a cancel button and a continue button beneath it. The view only lays itself out. Callers decide
 * what each button does by passing click listeners through the two setters, and until a listener
 * is set a button does nothing.
 */
package cn.brivovia.videoplayer.manager;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The prompt laid over the player off Wi-Fi: playing uses mobile data, continue or cancel.
 */
public class PlayerNoWifiView extends FrameLayout {

    private final TextView confirmButton;
    private final TextView cancelButton;

    public PlayerNoWifiView(Context context) {
        super(context);
        // #CC000000 is ARGB, so the backdrop is black with its alpha at CC rather than fully
        // opaque.
        setBackgroundColor(Color.parseColor("#CC000000"));
        // Because the overlay is clickable, it consumes touches that miss the buttons, so those
        // touches don't reach the player beneath it.
        setClickable(true);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);

        TextView message = new TextView(context);
        message.setTextColor(Color.WHITE);
        message.setText("当前为非Wi-Fi网络，播放将消耗流量");
        content.addView(message);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // This converts 12 dp to pixels and truncates the result. At density 2.75 it gives 33 px
        // of padding on every side of both buttons.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        cancelButton = makeButton(context, "取消", padding);
        confirmButton = makeButton(context, "继续播放", padding);
        // Cancel is added first, so in a left-to-right layout it sits to the left of continue.
        buttons.addView(cancelButton);
        buttons.addView(confirmButton);
        content.addView(buttons);

        addView(content, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    private static TextView makeButton(Context context, String text, int padding) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setPadding(padding, padding, padding, padding);
        return button;
    }

    /** The "continue" button's listener (the spelling is the callers'). */
    public void setComfirmListener(View.OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
    }

    public void setCancelListener(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }
}
