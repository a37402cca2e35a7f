/*
 * A card for one game in a horizontally scrolling list. Each constructor inflates the layout and
 * exposes its child views as public fields, and setData fills them from a Game. The embedded
 * GameStatusButton reports status text through a StatusListener. That text swaps in a network-type
 * icon and replaces the info line.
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
import android.widget.ImageView;
import android.widget.TextView;

import cn.brivovia.gamemanager.GameStatusButton;
import cn.brivovia.gamemanager.StatusListener;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.icon.ResourceIds;
import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.util.FileUtils2;
import cn.brivovia.library.util.KeyboardUtil;
import cn.elravo.svg.view.SVGImageView;

/**
 * 横向滚动的应用列表中的应用展示。
 */
@Deprecated
public class HorizontalGameItemView extends FrameLayout {

    public ImageLoadView iconView;

    public ImageView giftIcon;

    public TextView appName;

    public TextView gameType;

    public GameStatusButton statusButton;

    public SVGImageView downloadIcon;

    public TextView gameInfo;

    public HorizontalGameItemView(Context context) {
        super(context);
        initViews();
    }

    public HorizontalGameItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HorizontalGameItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public HorizontalGameItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Every constructor ends here, so the public view fields are set before any setData call.
     * attachToRoot true makes this FrameLayout the parent of the inflated views.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(ResourceIds.layout.view_horizontal_game_item, this, true);
        iconView = (ImageLoadView) findViewById(ResourceIds.id.ivAppIcon);
        giftIcon = (ImageView) findViewById(ResourceIds.id.ivGiftIcon);
        appName = (TextView) findViewById(ResourceIds.id.tvAppName);
        gameType = (TextView) findViewById(ResourceIds.id.tvGameType);
        statusButton = (GameStatusButton) findViewById(ResourceIds.id.btnItemButton);
        downloadIcon = (SVGImageView) findViewById(ResourceIds.id.iv_game_download_icon);
        gameInfo = (TextView) findViewById(ResourceIds.id.tv_game_info);
    }

    public void setData(Game game) {
        // Same as the two-argument form, with no stat parameters.
        setData(game, null);
    }

    public void setData(Game game, Bundle statParams) {
        // A null game leaves the views showing whatever they held before.
        if (game == null) {
            return;
        }
        ImageLoader.display(iconView, game.getIconUrl(),
                ImageLoader.getDefaultOptions().setRadius(KeyboardUtil.dpToPx(getContext(), 9.0F)));
        giftIcon.setVisibility(game.hasGift() ? View.VISIBLE : View.GONE);
        appName.setText(game.getGameName());
        String gameCategory = game.base.category;
        // Without package info only the category is shown. Otherwise the line reads the category,
        // " | ", and pkgBase.fileSize as FileUtils2.formatSize renders it.
        if (game.pkgBase != null) {
            gameCategory += " | " + FileUtils2.formatSize(game.pkgBase.fileSize);
        }
        gameType.setText(gameCategory);
        gameInfo.setText(game.evaluation.instruction);

        // Missing stat parameters are replaced by an empty Bundle before being passed to the
        // button.
        if (statParams == null) {
            statParams = new Bundle();
        }
        statusButton.setData(game, statParams, new StatusListener() {
            @Override
            public void onToggle(boolean showRemindText) {
            }

            @Override
            public void onStatusText(int netType, CharSequence text) {
                // An empty status hides only the icon, and gameInfo keeps the text it last had.
                if (TextUtils.isEmpty(text)) {
                    downloadIcon.setVisibility(View.GONE);
                } else {
                    downloadIcon.setVisibility(View.VISIBLE);
                    // netType 0 selects the wifi drawable, and any other value selects the
                    // mobile-data one.
                    downloadIcon.setSVGDrawable(netType == 0 ?
                            ResourceIds.drawable.ng_list_download_net_wifi_icon :
                            ResourceIds.drawable.ng_list_download_net_mobiledate_icon);
                    gameInfo.setText(text);
                }
            }
        });
    }

}
