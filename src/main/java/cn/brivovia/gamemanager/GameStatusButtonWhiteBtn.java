/*
 * Status button that puts a plain white background behind the reserved label when set up with the
 * "whiteStyle" style. Its four-argument setData stores the style, then performs the same steps as
 * the base game overload. updateState lets the base class draw first, then replaces the background
 * when both the style and the state text match. The base setData overloads leave style unchanged,
 * so white styling needs this class's setData.
 */
package cn.brivovia.gamemanager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;

import cn.brivovia.download.pojo.DownLoadItemDataWrapper;
import cn.brivovia.gamemanager.model.game.Game;

/**
 * 带有白色主题的游戏状态按钮
 */
public class GameStatusButtonWhiteBtn extends GameStatusButton {

    /**
     * Compared with TextUtils.equals, so a null style simply never matches.
     */
    private final static String STYLE_TAG = "whiteStyle";
    private String style;

    /**
     * Exact state text that triggers the white background; any other text keeps the base
     * background.
     */
    private final static String RESERVED_LABEL = "已预约";

      public GameStatusButtonWhiteBtn(@NonNull Context context) {
        super(context);
        initViews();
        initDrawables();
    }

    public GameStatusButtonWhiteBtn(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
        initDrawables();
    }

    public GameStatusButtonWhiteBtn(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        initDrawables();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public GameStatusButtonWhiteBtn(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
        initDrawables();
    }

    /**
     * style is stored before registerItem and updateState, so the first draw already applies it.
     */
    public void setData(Game game, String style, Bundle bundle, StatusListener callback) {
        if (game == null) {
            return;
        }
        // 步骤一：设置通用参数（初始化）
        this.style = style;
        extras = bundle;
        itemData = DownLoadItemDataWrapper.wrapper(game);
        gameId = game.getGameId();
        statusCallback = callback;
        // 步骤二：注册数据及点击回调
        registerItem();
        setupClickListener();
        // 步骤三：显示按钮
        updateState();
    }

    @Override
    protected void updateState() {
        // The base draw runs first, so its background and text are replaced only afterwards; a new
        // ColorDrawable is created on each matching update.
        super.updateState();
        if (TextUtils.equals(style, STYLE_TAG)) {
            if (TextUtils.equals(state.text, RESERVED_LABEL)) {
                setBackground(createWhiteBackground(getContext()));
                buttonText.setText(state.text);
            }
        }
    }

    private Drawable createWhiteBackground(Context context) {
        return new ColorDrawable(Color.parseColor("#FFFFFF"));
    }
}
