/*
 * Shows one game as a horizontal item, using the same layout and view ids as
 * HorizontalGameItemView. setData fills the icon, gift badge, name and description, then passes
 * the game to the status button with a stat Bundle holding its id. The button's status text then
 * drives the download icon and the info line through the listener.
 */
package cn.brivovia.gamemanager.recommend;

import android.content.Context;
import android.os.Build;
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
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.util.KeyboardUtil;
import cn.elravo.svg.view.SVGImageView;

public class HorizontalGameToolItemView extends FrameLayout {

    public ImageLoadView iconView;

    public ImageView giftIcon;

    public TextView appName;

    public TextView gameType;

    public GameStatusButton statusButton;

    public SVGImageView downloadIcon;

    public TextView gameInfo;

    public HorizontalGameToolItemView(Context context) {
        super(context);
        initViews();
    }

    public HorizontalGameToolItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HorizontalGameToolItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public HorizontalGameToolItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        // This inflates view_horizontal_game_item, so both horizontal item classes rely on the
        // same ids existing in that layout.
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
        // A null game is ignored, and earlier contents stay on screen.
        if (game == null) {
            return;
        }
        // The icon corners use a 9 dp radius, converted to pixels for the current screen.
        ImageLoader.display(iconView, game.getIconUrl(),
                ImageLoader.getDefaultOptions().setRadius(KeyboardUtil.dpToPx(getContext(), 9.0F)));
        giftIcon.setVisibility(game.hasGift() ? View.VISIBLE : View.GONE);
        appName.setText(game.getGameName());
        // The info line starts as the description and is overwritten by any non-empty status text
        // from the button.
        gameInfo.setText(game.getDescription());

        // The only stat value is game_id, the numeric id turned into a string: id 42 gives "42".
        statusButton.setData(game,
                new BundleBuilder().putString("game_id", "" + game.getGameId()).create(),
                new StatusListener() {
                    @Override
                    public void onToggle(boolean showRemindText) {
                    }

                    @Override
                    public void onStatusText(int netType, CharSequence text) {
                        // An empty status hides only the download icon, and gameInfo keeps its
                        // current text.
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
