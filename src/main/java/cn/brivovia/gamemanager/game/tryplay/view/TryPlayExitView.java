/*
 * Exit panel shown during a try-play session, with an icon, a message, an exit button and a main
 * action button. setData fills the content and wires both buttons to the settings callback. show
 * records the play level that getStatSuffix turns into the stat suffix. The two button listeners
 * read pageTag and getStatSuffix from this view at tap time, so the values set by the latest
 * setData and show are the ones reported.
 */
package cn.brivovia.gamemanager.game.tryplay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.elravo.svg.SvgDrawables;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.generic.NGBorderButton;

import elritia.wk.R;

public class TryPlayExitView extends LinearLayout {
    private NGImageView iconView;
    private TextView msgView;
    private NGBorderButton leftButton;
    private NGBorderButton rightButton;
    public DownLoadItemDataWrapper itemData;
    public String pageTag;
    /**
     * Starts at -1, which is not a listed case, so getStatSuffix returns "sw" until show passes
     * another level.
     */
    public int playLevel = -1;

    public TryPlayExitView(Context context) {
        super(context);
        initView(context);
    }

    public TryPlayExitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TryPlayExitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public TryPlayExitView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.try_play_exit, this, true);
        iconView = (NGImageView) findViewById(R.id.iv_exit_icon);
        msgView = (TextView) findViewById(R.id.tv_exit_msg);
        leftButton = (NGBorderButton) findViewById(R.id.btn_exit_left);
        rightButton = (NGBorderButton) findViewById(R.id.btn_exit_right);
    }

    /**
     * Maps the stored play level to a stat suffix. For example, show(402) makes this return
     * "sw_sbbz", and show(403) gives "sw_swzscjs". Any unlisted value, including the initial -1,
     * falls to the default and keeps "sw".
     */
    public String getStatSuffix() {
        String s = "sw";
        switch (playLevel) {
            case -4444:
                s = "sw_sb";
                break;
            case -2:
                s = "sw_swjs";
                break;
            case 402:
                s = "sw_sbbz";
                break;
            case 403:
                s = "sw_swzscjs";
                break;
            default:
                break;
        }
        return s;
    }

    /**
     * Must run before the buttons are tapped, because the click listeners are only attached here.
     * itemData must be non-null: getGameType is called on it directly, unlike in getButtonText.
     */
    public void setData(String pageTag, DownLoadItemDataWrapper itemData, int iconSvg,
                        String msg, final TryPlaySettingView.SettingCallback listener) {
        this.itemData = itemData;
        this.pageTag = pageTag;
        iconView.setImageDrawable(SvgDrawables.createSvgDrawable(iconSvg));
        msgView.setText(msg);
        // A non-zero game type picks the strong button style and also makes ExitConfirmListener
        // call onConfirm instead of onCancel.
        boolean isStrongBtn = itemData.getGameType() != 0;
        leftButton.setOnClickListener(new ExitClickListener(this, listener, itemData));
        // Uses the same helper as the settings board's middle button, so both show the same label
        // for the same game.
        rightButton.setText(TryPlaySettingView.getButtonText(itemData));
        rightButton.setStyle(isStrongBtn ? R.style.NGBorderButton_StrongStyle : R.style.NGBorderButton_StrongStyle3);
        rightButton.setOnClickListener(new ExitConfirmListener(this, listener, isStrongBtn));
    }

    /**
     * Keeps playLevel for the stat suffix and shows the panel.
     */
    public void show(int playLevel) {
        // Stored before the panel becomes visible, so a button tapped on the shown panel reports
        // the suffix for this level.
        this.playLevel = playLevel;
        setVisibility(VISIBLE);
    }
}
