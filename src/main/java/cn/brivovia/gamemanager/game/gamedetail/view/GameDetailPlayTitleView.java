/*
 * Shows the title row of the game detail play module. setData writes the module count into a title
 * string, colors the count, and shows a list-all link with a click handler only when there are
 * more than two modules.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.elravo.svg.SvgDrawables;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.KeyboardUtil;

import elritia.wk.R;

/**
 * 详情页 精彩玩法模块 标题栏
 */

public class GameDetailPlayTitleView extends LinearLayout {
    private TextView titleText;
    private TextView listAllText;

    public GameDetailPlayTitleView(Context context) {
        super(context);
        initView();
    }

    public GameDetailPlayTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GameDetailPlayTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_game_detail_play_title, this);
        titleText = findViewById(R.id.tv_play_title);
        listAllText = findViewById(R.id.tv_play_list_all);
        // setCompoundDrawables uses the drawable's own bounds, so they are set to 6 x 11 dip
        // first; if the SVG cannot be created, no icon is shown.
        Drawable drawable = SvgDrawables.createTintedDrawable(getContext(), R.raw.ng_more_icon, R.color.color_666666);
        if (drawable != null) {
            drawable.setBounds(0, 0, KeyboardUtil.dipToPx(getContext(), 6f), KeyboardUtil.dipToPx(getContext(), 11f));
            listAllText.setCompoundDrawables(null, null, drawable, null);
        }
    }

    /**
     * A count of 0 or less leaves both text views as they were. A null game gives a gameId of 0
     * for the click listener.
     */
    public void setData(int moduleCount, Game game, String source) {
        if (moduleCount > 0) {
            int gameId = 0;
            if (game != null) {
                gameId = game.getGameId();
            }
            String moduleStr = DensityUtil.formatCount(moduleCount);
            String titleStr = getContext().getString(R.string.txt_game_detail_play_title, moduleStr);
            SpannableString spannableString = new SpannableString(titleStr);
            // The span covers the first place the formatted count appears in the title, e.g. a
            // count of "5" found at index 3 colors [3, 4).
            int start = titleStr.indexOf(moduleStr);
            spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.mygame_upgrade_btn_stroke)), start, moduleStr.length() + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleText.setText(spannableString);
            // The list-all link appears only from three modules up; with one or two it is hidden
            // and its old listener, if any, is not removed.
            if (moduleCount > 2) {
                listAllText.setVisibility(VISIBLE);
                listAllText.setText(getContext().getString(R.string.txt_game_detail_play_list_all));
                listAllText.setOnClickListener(new PlayListClickListener(this, game, source, gameId));
            } else {
                listAllText.setVisibility(GONE);
            }
        }
    }
}
