/*
 * Shows one entry of a vertical game list from a DownLoadItemDataWrapper: icon, gift badge, name,
 * category, score and a GameStatusButton. Each constructor inflates the layout and sets the score
 * font. setData fills the views, selects the name after a delay, and shows the score icon only for
 * a score that parses to a positive number.
 */
package cn.brivovia.gamemanager.recommend;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.brivovia.download.pojo.DownLoadItemDataWrapper;
import cn.brivovia.gamemanager.GameStatusButton;
import cn.brivovia.gamemanager.StatusListener;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.business.common.ui.font.FontManager;
import cn.brivovia.gamemanager.icon.ResourceIds;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.util.KeyboardUtil;
import cn.elravo.svg.view.SVGImageView;

/**
 * 纵向的应用列表中的应用展示。
 */
public class VerticalGameItemView extends FrameLayout {

    public ImageLoadView iconView;

    public SVGImageView giftIcon;

    public TextView appName;

    public TextView gameType;

    public GameStatusButton statusButton;

    public TextView score;

    public View scoreIcon;

    public VerticalGameItemView(Context context) {
        super(context);
        initViews();
    }

    public VerticalGameItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public VerticalGameItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public VerticalGameItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(ResourceIds.layout.view_vertical_game_item, this, true);
        iconView = (ImageLoadView) findViewById(ResourceIds.id.ivAppIcon);
        giftIcon = (SVGImageView) findViewById(ResourceIds.id.ivGiftIcon);
        appName = (TextView) findViewById(ResourceIds.id.tvAppName);
        gameType = (TextView) findViewById(ResourceIds.id.tvGameType);
        statusButton = (GameStatusButton) findViewById(ResourceIds.id.btnItemButton);
        score = (TextView) findViewById(ResourceIds.id.tv_score);
        scoreIcon = findViewById(ResourceIds.id.tv_score_image);
        // The FontManager typeface is applied once here, at construction, not on each bind.
        score.setTypeface(FontManager.getInstance().getTypeface());
    }

    public void setData(DownLoadItemDataWrapper data, Bundle statBundle) {
        if (data == null) {
            return;
        }
        // The icon corners use a 9 dp radius, converted to pixels for the current screen.
        ImageLoader.display(iconView, data.getIconUrl(),
                ImageLoader.getDefaultOptions().setRadius(KeyboardUtil.dpToPx(getContext(), 9.0F)));
        giftIcon.setVisibility(data.hasGift() ? View.VISIBLE : View.GONE);
        appName.setText(data.getGameName());
        // After 1.5 seconds the name is selected. For a TextView using marquee ellipsizing, being
        // selected is what lets the text scroll.
        appName.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (appName != null) {
                    appName.setSelected(true);
                }
            }
        }, 1500);
        gameType.setText(data.getCategory());
        // "4.5" shows the icon. "", "0", "-1" and "n/a" hide it, because parseScore turns
        // unparsable text into 0.
        if (TextUtils.isEmpty(data.getScore()) || parseScore(data.getScore()) <= 0) {
            scoreIcon.setVisibility(View.GONE);
        } else {
            scoreIcon.setVisibility(View.VISIBLE);
        }
        // The text is set even when the icon is hidden, so a score of "0" still appears as text.
        score.setText(data.getScore());
        // The listener ignores both callbacks, so status changes leave this item's other views
        // untouched.
        statusButton.setData(data.getGame(), statBundle, new StatusListener() {
            @Override
            public void onToggle(boolean showRemindText) {
            }

            @Override
            public void onStatusText(int netType, CharSequence text) {
            }
        });
    }

    /**
     * Returns 0 for empty input or for anything Float.parseFloat rejects, and the caller treats 0
     * as no score.
     */
    private float parseScore(String score) {
        if (TextUtils.isEmpty(score)) {
            return 0;
        }

        try {
            return Float.parseFloat(score);
        } catch (Exception e) {
            return 0;
        }
    }

}
