/*
 * Shows one game cell in the related-games grid: icon, name, category and expert score, plus a
 * GameStatusButton. bindData goes through bindGame, which runs bindIcon, bindScore and
 * bindCategory. bindGame then hands the button the game and a Bundle carrying a column name and
 * the stat name given earlier by setStatName. Cell clicks and onStayVisible callbacks are
 * forwarded to an ItemEventHandler, which is picked up only when setListener receives one.
 * setStatName must run before binding for the button's Bundle to carry the name.
 */
package cn.brivovia.gamemanager.modules.game.detail.intro.viewholder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brivovia.gamemanager.GameStatusButton;
import cn.brivovia.gamemanager.StatusListener;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.business.common.ui.font.FontManager;
import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.gamemanager.modules.game.GameResources;
import cn.brivovia.library.stat.BizLogItemViewHolder;
import cn.brivovia.library.uikit.generic.BackgroundHelper;

public class GameIntroRelatedGameItemViewHolder extends BizLogItemViewHolder<Game> implements View.OnClickListener {

    public static final int layoutRes = GameResources.layout.layout_game_intro_related_game_item;

    private final ImageView iconView;
    private final TextView nameView;
    private final TextView categoryView;
    private final View scoreLayout;
    private final TextView scoreView;
    private final View scoreImage;
    private final GameStatusButton statusButton;

    /**
     * Stays null unless setListener receives an ItemEventHandler, and while null, onClick and
     * onStayVisible forward nothing.
     */
    private ItemEventHandler<GameIntroRelatedGameItemViewHolder, Game> actionListener;
    /**
     * Set by the board holder when the cell is created. It is returned by resolveFragment and put
     * into the status button's arguments.
     */
    private String statName;

    public GameIntroRelatedGameItemViewHolder(View itemView) {
        super(itemView);

        iconView = findView(GameResources.id.iv_game_icon);
        nameView = findView(GameResources.id.tv_game_name);
        categoryView = findView(GameResources.id.tv_game_category);
        scoreLayout = findView(GameResources.id.ll_game_score);
        scoreView = findView(GameResources.id.tv_score);
        // The FontManager typeface is applied once here and kept for every later bind.
        scoreView.setTypeface(FontManager.getInstance().getTypeface());
        scoreImage = findView(GameResources.id.tv_score_image);
        statusButton = findView(GameResources.id.btnItemButton);

        // The whole cell is the click target for onClick.
        itemView.setOnClickListener(this);
    }

    public String resolveFragment() {
        return statName;
    }

    public void setStatName(String statName) {
        this.statName = statName;
    }

    @Override
    public void setListener(Object listener) {
        super.setListener(listener);
        if (listener instanceof ItemEventHandler) {
            this.actionListener = (ItemEventHandler) listener;
        }
    }

    @Override
    public void bindData(Game data) {
        bindGame(data);
    }

    public void bindGame(Game item) {
        super.bindData(item);

        bindIcon(item);
        bindScore(item);
        bindCategory(item);

        Bundle args = new Bundle();
        args.putString("column_name","jj");
        // statName is stored as is, so it is null if setStatName was never called.
        args.putString("column_element_name",statName);
        // The StatusListener is empty, so status text and toggle changes are not acted on here.
        statusButton.setData(item, args, new StatusListener() {
            @Override
            public void onStatusText(int status, CharSequence defaultText) {
            }

            @Override
            public void onToggle(boolean on) {
            }
        });

    }

    protected void bindIcon(Game item) {
        // A null game leaves the previous icon and name in place.
        if (item == null) return;
        // The icon corners are rounded by 18dp, converted to pixels for the current display.
        ImageLoader.display(iconView, item.getIconUrl(), ImageLoader.getDefaultOptions()
                .cornerRadius(BackgroundHelper.dpToPx(getContext(), 18.0f))
                .placeholder(GameResources.drawable.default_icon_9u));
        if (nameView != null) {
            nameView.setText(item.getGameName());
            // The name is marked selected 1500 ms later. A TextView set to marquee scrolls only
            // while it is selected.
            nameView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (nameView != null) {
                        nameView.setSelected(true);
                    }
                }
            }, 1500);
        }
    }

    protected void bindScore(Game item) {
        // The score icon shows only for a score that parses to a positive number. "8.5" shows it,
        // while "0", "-2", "abc" or an empty score hide it.
        if (item == null || TextUtils.isEmpty(item.getExpertScore()) || parseScore(item.getExpertScore()) <= 0) {
            scoreImage.setVisibility(View.GONE);
        } else {
            scoreImage.setVisibility(View.VISIBLE);
        }

        if (item != null) {
            scoreView.setText(String.valueOf(item.getExpertScore()));
            scoreLayout.setVisibility(View.VISIBLE);
        }
    }

    private float parseScore(String score) {
        // Empty text and any text that Float.parseFloat rejects both give 0, so bindScore treats
        // an unparsable score like a missing one.
        if (TextUtils.isEmpty(score)) return 0.0f;

        try {
            return Float.parseFloat(score);
        } catch (Exception e) {
            return 0;
        }
    }

    protected void bindCategory(Game item) {
        // A null game or an empty category hides the label, so no stale category shows.
        if (item == null || TextUtils.isEmpty(item.getCategory())) {
            categoryView.setVisibility(View.GONE);
        } else {
            categoryView.setText(String.valueOf(item.getCategory()));
            categoryView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStayVisible() {
        // An exposure is forwarded each time the base class reports that the cell stayed visible.
        super.onStayVisible();
        if (actionListener != null) {
            actionListener.onItemExpose(this, getData());
        }
    }

    @Override
    public void onClick(View v) {
        // Forwards the click with this holder and its bound game, so the handler can act on either
        // one.
        if (actionListener != null) {
            actionListener.onItemClick(this, getData());
        }
    }
}
