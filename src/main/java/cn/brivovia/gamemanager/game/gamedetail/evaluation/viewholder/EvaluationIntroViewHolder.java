/*
 * Binds the game intro block at the top of an evaluation: background picture, score in a number
 * typeface, game name, level, audience, publish time, tester, and two lists of advantages and
 * disadvantages. Each list is rebuilt on every bind as SimpleListItem rows, with one color
 * resource for advantages and another for disadvantages. Only the last row in each list has its
 * spacer hidden. A list's container is hidden when the list is null or empty.
 */
package cn.brivovia.gamemanager.game.gamedetail.evaluation.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.gamedetail.evaluation.view.SimpleListItem;
import cn.brivovia.gamemanager.game.model.api.model.client_server_biz.game.evaluation.GetDetailResponse;
import cn.brivovia.library.imageloader.ImageUriScheme;
import cn.brivovia.library.uilib.generic.SquareImageView;
import cn.brivovia.library.util.NumberFont;

import com.norrirel.adapter.viewholder.ItemViewHolder;

import elritia.wk.R;

public class EvaluationIntroViewHolder extends ItemViewHolder {

    private SquareImageView bgImage;

    private TextView scoreText;
    private TextView gameNameText;
    private TextView levelText;
    private LinearLayout advantagesLayout;
    private LinearLayout advantagesContainer;
    private LinearLayout disadvantagesLayout;
    private LinearLayout disadvantagesContainer;
    private TextView peopleText;
    private TextView infoText;
    private TextView fromText;

    @Override
    public final void bindData(Object object) {
        // A null item returns right after the base bind and leaves the previous content on the
        // views.
        GetDetailResponse.ResponseDataGameintro data = (GetDetailResponse.ResponseDataGameintro) object;
        super.bindData(data);
        if (data == null) {
            return;
        }
        // A null or empty imgUrl falls back to a fixed drawable resource id wrapped as an image
        // uri.
        if (TextUtils.isEmpty(data.imgUrl)) {
            bgImage.setImageURL(ImageUriScheme.DRAWABLE.wrap("2130838184"));
        } else {
            bgImage.setImageURL(data.imgUrl);
        }

        scoreText.setTypeface(NumberFont.SingletonHolder.getInstance().numberTypeface);
        scoreText.setText(data.testScore);

        gameNameText.setText(data.gameName);
        levelText.setText(data.testScoreLevel);
        // Fixed prefixes are prepended; a null field shows as the text "null" because of string
        // concatenation.
        peopleText.setText("推荐人群:" + data.audiences);
        infoText.setText("评测时间:" + data.publishTime);
        fromText.setText(data.tester);

        // Shared by both loops, so after each loop it holds the last row that loop added.
        SimpleListItem view = null;
        if (data.advList != null && !data.advList.isEmpty()) {
            advantagesContainer.setVisibility(View.VISIBLE);
            // Old rows are removed first because a recycled holder still has the rows from its
            // previous item.
            advantagesLayout.removeAllViews();
            for (String adv : data.advList) {
                view = new SimpleListItem(itemView.getContext());
                view.setText(R.color.color_ff7b23, adv);
                advantagesLayout.addView(view);
            }
            // Only the last row loses its spacer; the check always passes here because the list
            // had at least one entry.
            if (view != null) {
                view.hideSpacer();
            }
        } else {
            advantagesContainer.setVisibility(View.GONE);
        }
        if (data.disadvList != null && !data.disadvList.isEmpty()) {
            disadvantagesContainer.setVisibility(View.VISIBLE);
            disadvantagesLayout.removeAllViews();
            for (String disadv : data.disadvList) {
                view = new SimpleListItem(itemView.getContext());
                view.setText(R.color.color_2f92ff, disadv);
                disadvantagesLayout.addView(view);
            }
            // Same rule as for advantages: only the final disadvantage row has its spacer hidden.
            if (view != null) {
                view.hideSpacer();
            }
        } else {
            disadvantagesContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up every child view once; bindData needs all of these ids to be present in the item
     * layout.
     */
    public EvaluationIntroViewHolder(View itemView) {
        super(itemView);
        bgImage = (SquareImageView) findView(R.id.bg_pic);
        scoreText = (TextView) findView(R.id.evaluation_score);
        gameNameText = (TextView) findView(R.id.game_name);
        levelText = (TextView) findView(R.id.evaluation_level);
        advantagesLayout = (LinearLayout) findView(R.id.advantages_ly);
        advantagesContainer = (LinearLayout) findView(R.id.advantages_container);
        disadvantagesLayout = (LinearLayout) findView(R.id.disadvantages_ly);
        disadvantagesContainer = (LinearLayout) findView(R.id.disadvantages_container);

        peopleText = (TextView) findView(R.id.evaluation_people);
        infoText = (TextView) findView(R.id.evaluation_info);
        fromText = (TextView) findView(R.id.evaluation_from);
    }
}
