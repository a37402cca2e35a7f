/*
 * Shows one game as a horizontal entry: icon, name with a delayed marquee, gift marker, tags or a
 * description, and a status button. The layout is inflated once by initViews, which every
 * constructor calls, so setData can bind a new Game to the same view again and again. During
 * setData the status button's listener swaps the tags and description for a download-info line
 * whenever it reports non-empty status text. The avatar is loaded again only when the icon URL
 * changes.
 */
package cn.brivovia.moment.videodetail.view.game;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.GameStatusButton;
import cn.brivovia.gamemanager.StatusListener;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.gamemanager.model.game.GameTag;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.moment.R;
import cn.brivovia.library.imageload.NGImageView;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.util.KeyboardUtil;
import cn.elravo.svg.view.SVGImageView;

import java.util.List;

public class HorizontalGameView extends FrameLayout {

    private NGImageView avatarView;
    private TextView nameView;
    private View giftIcon;
    private NGImageView hotIcon;
    private GameStatusButton statusButton;
    private LinearLayout tagsContainer;
    private TextView descriptionView;
    private View gameInfoContainer;
    private SVGImageView downloadIcon;
    private TextView infoView;

    /**
     * The tag loop adds a tag before comparing its index with this value, so up to maxTagCount + 1
     * tags appear; with 3, that is indices 0 to 3, or four tags.
     */
    private int maxTagCount = 3;

    public HorizontalGameView(Context context) {
        super(context);
        initViews();
    }

    public HorizontalGameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HorizontalGameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.LayoutRes.view_horizontal_game_enter, this, true);
        avatarView = findViewById(R.Ids.avatar);
        nameView = findViewById(R.Ids.tv_game_name);
        giftIcon = findViewById(R.Ids.game_has_gift_icon);
        hotIcon = findViewById(R.Ids.hot_icon);
        statusButton = findViewById(R.Ids.btn_game_status);
        tagsContainer = findViewById(R.Ids.oneline_tags);
        descriptionView = findViewById(R.Ids.game_descript);
        gameInfoContainer = findViewById(R.Ids.app_game_info_container2);
        downloadIcon = findViewById(R.Ids.iv_game_download_icon);
        infoView = findViewById(R.Ids.tv_game_info);
    }


    public void setData(Game game, Bundle args) {

        statusButton.setData(game, args, new StatusListener() {
            @Override
            public void onStatusText(int resId, CharSequence gameText) {
                // Empty status text hides the info line and shows the description and tags again.
                if (TextUtils.isEmpty(gameText)) {
                    gameInfoContainer.setVisibility(View.GONE);
                    descriptionView.setVisibility(VISIBLE);
                    tagsContainer.setVisibility(VISIBLE);
                } else {
                    gameInfoContainer.setVisibility(View.VISIBLE);
                    descriptionView.setVisibility(View.GONE);
                    tagsContainer.setVisibility(View.GONE);
                    // resId -1 hides the download icon; 0 selects the wifi icon and any other
                    // value selects the mobile-data icon.
                    downloadIcon.setVisibility(resId == -1 ? View.GONE : View.VISIBLE);
                    downloadIcon.setSVGDrawable(
                            resId == 0
                                    ? R.DrawableIds.ng_list_download_net_wifi_icon
                                    : R.DrawableIds.ng_list_download_net_mobiledate_icon);
                    infoView.setText(gameText);
                }
            }

            @Override
            public void onToggle(boolean isContentVersion) {

            }
        });

        // The avatar's view tag holds the last URL loaded, so binding the same URL skips the load.
        // An empty URL leaves the previous image in place.
        if (!TextUtils.isEmpty(game.getIconUrl())
                && (!game.getIconUrl().equals(avatarView.getTag()))) {
            // The image is drawn with corners rounded to 12.5dp.
            ImageLoader.display(avatarView, game.getIconUrl(), ImageLoader.getDefaultOptions().cornerRadius(BackgroundHelper.dpToPx(getContext(), 12.5f)));
            avatarView.setTag(game.getIconUrl());
        }

        nameView.setText(game.getGameName());
        // setSelected(true) is what lets a TextView marquee scroll; the 1.5 second delay shows the
        // name still first. Each setData call posts another such runnable.
        nameView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (nameView != null) {
                    // 游戏名称太长时，使用跑马灯效果进行显示
                    nameView.setSelected(true);
                }
            }
        }, 1500);
        gameInfoContainer.setVisibility(GONE);
        descriptionView.setText(null);

        // set tags
        tagsContainer.removeAllViews();
        List<GameTag> gameTags = game.getTags();
        // A non-null list builds tag views and leaves the description empty. A null list fills the
        // description from evaluation.instruction, or "" when there is no evaluation. An empty
        // list produces neither tags nor description text.
        if (gameTags != null) {
            int tagsSize = gameTags.size();
            for (int i = 0; i < tagsSize; i++) {

                GameTag gameTag = gameTags.get(i);
                TextView tagView = createTagView(i);
                tagsContainer.addView(tagView);
                tagView.setText(gameTag.tagName);
                // The tag id is stored on the view as a string tag.
                tagView.setTag(String.valueOf(gameTag.tagId));

                if (i >= maxTagCount) {
                    break;
                }
            }
        } else {
            descriptionView.setText(game.evaluation == null ? "" : game.evaluation.instruction);
        }
        giftIcon.setVisibility(game.hasGift() ? VISIBLE : GONE);
    }

    /**
     * The view is inflated without a parent, so its layout params are set here. Every tag after
     * the first gets an 8dp left margin, and every tag is vertically centred.
     */
    protected TextView createTagView(int i) {
        TextView tagView = (TextView) LayoutInflater.from(getContext()).inflate(MainResources.LayoutRes.uikit_tag_layout_no_background, null, false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (i > 0) {
            params.leftMargin = KeyboardUtil.dpToPx(getContext(), 8.0f);
        }
        params.gravity = Gravity.CENTER_VERTICAL;
        tagView.setLayoutParams(params);
        return tagView;

    }
}
