/*
 * Binds the header block of a game evaluation: background image, score, game name, level,
 * audience, publish time and tester, plus two lists of advantages and disadvantages built from
 * SimpleListItem rows. Views are looked up once in the constructor. setData2 casts its object to
 * ResponseDataGameintro and routes to bindIntro, which stores the data in the base holder and then
 * fills the views. Each list is rebuilt on every bind, and its whole container is hidden when the
 * list is null or empty.
 */
package cn.brivovia.gamemanager.modules.game.detail.evaluation.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.business.common.ui.font.FontManager;
import cn.brivovia.gamemanager.business.common.ui.image.SquareImageLoadView;
import cn.brivovia.gamemanager.modules.game.GameResources;
import cn.brivovia.gamemanager.modules.game.detail.evaluation.model.pojo.ResponseDataGameintro;
import cn.brivovia.gamemanager.modules.game.detail.evaluation.view.SimpleListItem;
import cn.brivovia.library.imageload.ImageLoadContract;

import com.norrirel.adapter.viewholder.BaseViewHolder;

public class EvaluationIntroViewHolder extends BaseViewHolder {

    /**
     * Layout resource carrying the ids looked up in initViews.
     */
    public static final int layoutId = GameResources.GameLayout.layout_game_evaluation_intro_vh;

    private SquareImageLoadView bgImage;

    private TextView scoreView;

    private TextView nameView;

    private TextView levelView;

    /**
     * The container is shown or hidden as a whole, while advantagesLayout receives the rows; the
     * same split holds for the disadvantage views.
     */
    private LinearLayout advantagesContainer;

    private LinearLayout advantagesLayout;

    private LinearLayout disadvantagesContainer;

    private LinearLayout disadvantagesLayout;

    private TextView peopleView;

    private TextView infoView;

    private TextView fromView;

    @Override
    public void setData2(Object o) {
        // Any object other than a ResponseDataGameintro or null throws ClassCastException here.
        bindIntro((ResponseDataGameintro) o);
    }

    public EvaluationIntroViewHolder(View itemView) {
        super(itemView);
        initViews();
    }

    private void initViews() {
        bgImage = (SquareImageLoadView) findView(GameResources.GameId.bg_pic);
        scoreView = (TextView) findView(GameResources.GameId.evaluation_score);
        nameView = (TextView) findView(GameResources.GameId.game_name);
        levelView = (TextView) findView(GameResources.GameId.evaluation_level);
        advantagesLayout = (LinearLayout) findView(GameResources.GameId.advantages_ly);
        advantagesContainer = (LinearLayout) findView(GameResources.GameId.advantages_container);
        disadvantagesLayout = (LinearLayout) findView(GameResources.GameId.disadvantages_ly);
        disadvantagesContainer = (LinearLayout) findView(GameResources.GameId.disadvantages_container);
        peopleView = (TextView) findView(GameResources.GameId.evaluation_people);
        infoView = (TextView) findView(GameResources.GameId.evaluation_info);
        fromView = (TextView) findView(GameResources.GameId.evaluation_from);
        // The score typeface is set once at construction, so every later bind keeps it.
        scoreView.setTypeface(FontManager.getInstance().getTypeface());
    }

    public void bindIntro(ResponseDataGameintro gameintro) {
        // The data is stored before the null check, so a null bind clears the held data but leaves
        // the previous texts and lists on screen.
        super.setData2(gameintro);
        if (null != gameintro) {
            // If the background fails to load, the default evaluation background drawable is shown
            // instead.
            ImageLoader.display(bgImage, gameintro.imgUrl, new ImageLoadContract.LoadOptions().setErrorImageResId((GameResources.GameDrawable.ng_evaluating_defaultbg)));
            scoreView.setText(gameintro.testScore);
            nameView.setText(gameintro.gameName);
            levelView.setText(gameintro.testScoreLevel);
            peopleView.setText("推荐人群:" + gameintro.audiences);
            infoView.setText("评测时间:" + gameintro.publishTime);
            fromView.setText(gameintro.tester);

            if (gameintro.advList != null && !gameintro.advList.isEmpty()) {
                advantagesContainer.setVisibility(View.VISIBLE);
                // Old rows are removed first, because a recycled holder would otherwise keep the
                // rows of the previously bound game.
                advantagesLayout.removeAllViews();
                SimpleListItem lastAdv = null;
                for (String advStr : gameintro.advList) {
                    SimpleListItem listItem = new SimpleListItem(getContext());
                    listItem.setText(GameResources.GameColor.color_ff7b23, advStr);
                    advantagesLayout.addView(listItem);
                    lastAdv = listItem;
                }
                // Only the last row drops its spacer, so gaps appear between rows but not after
                // the final one; for example, three advantages leave two visible spacers.
                if (lastAdv != null) {
                    lastAdv.hideSpacer();
                }
            } else {
                advantagesContainer.setVisibility(View.GONE);
            }

            if (gameintro.disadvList != null && !gameintro.disadvList.isEmpty()) {
                disadvantagesContainer.setVisibility(View.VISIBLE);
                disadvantagesLayout.removeAllViews();
                SimpleListItem lastDisadv = null;
                for (String disadvStr : gameintro.disadvList) {
                    SimpleListItem listItem = new SimpleListItem(getContext());
                    // Disadvantage rows use a different marker colour from advantage rows, and
                    // otherwise follow the same rebuild steps.
                    listItem.setText(GameResources.GameColor.color_2f92ff, disadvStr);
                    disadvantagesLayout.addView(listItem);
                    lastDisadv = listItem;
                }
                if (lastDisadv != null) {
                    lastDisadv.hideSpacer();
                }
            } else {
                disadvantagesContainer.setVisibility(View.GONE);
            }
        }
    }
}
