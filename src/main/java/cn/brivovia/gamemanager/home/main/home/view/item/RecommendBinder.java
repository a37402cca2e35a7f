/*
 * Binds a recommendation row whose text colour and layout come from the public fields textColor
 * and displayMode. The layout is either score views or the price and action button. bindData binds
 * core info and download state itself instead of calling the base bindData, and binds prices
 * through PayFirstHelper. It looks up its extra views once, recolours them, applies the display
 * mode and builds a bold want-play and comment summary.
 */
package cn.brivovia.gamemanager.home.main.home.view.item;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameItemView;
import cn.brivovia.gamemanager.home.main.home.view.PayFirstHelper;
import cn.brivovia.library.uilib.adapter.cpb.ButtonState;
import cn.brivovia.library.uilib.adapter.cpb.CircularProgressButton;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.NumberFont;

import elritia.wk.R;

public final class RecommendBinder extends BaseItemBinder {
    private TextView nameView;
    private TextView recommendView;
    private TextView scoreView;
    private TextView expertScoreView;
    private TextView priceView;
    /**
     * Becomes true after the first bindData. The child views are looked up once through that first
     * delegate and reused on every later bind.
     */
    private boolean hasInitialized;

    /**
     * 1 shows the price and action button with the scores hidden. 2 and any other value show the
     * scores and hide the price and button.
     */
    public int displayMode = 0;
    public int textColor = Color.WHITE;

    @Override
    public final void bindData(HorizontalGameItemView.ItemDelegate wrapper, DownLoadItemDataWrapper model, boolean noMoreData, int position) {
        wrapper.bindCoreInfo(noMoreData, model);
        wrapper.bindOwnerDownloadState(model, true);
        PayFirstHelper.bindPriceViews(
                wrapper.<TextView>findChildView(R.id.game_cost_view),
                wrapper.<TextView>findChildView(R.id.tv_original_price),
                wrapper.<CircularProgressButton>findChildView(R.id.btnItemButton), model);
        if (!hasInitialized) {
            nameView = wrapper.findChildView(R.id.tvAppName);
            recommendView = wrapper.findChildView(R.id.tv_recommend_content);
            scoreView = wrapper.findChildView(R.id.tv_score);
            expertScoreView = wrapper.findChildView(R.id.tv_expert_score);
            priceView = wrapper.findChildView(R.id.tv_original_price);
            expertScoreView.setTypeface(NumberFont.SingletonHolder.getInstance().numberTypeface);
            hasInitialized = true;
        }

        nameView.setTextColor(textColor);
        recommendView.setTextColor(textColor);
        scoreView.setTextColor(textColor);
        expertScoreView.setTextColor(textColor);
        priceView.setTextColor(textColor);

        // Case 2 fills the expert score from the game's evaluation, which must then be non-null,
        // and falls through into default to share its visibility settings. Other modes leave the
        // expert score text unchanged.
        switch (displayMode) {
            case 1:
                scoreView.setVisibility(View.GONE);
                expertScoreView.setVisibility(View.GONE);
                applyVisibility(wrapper.owner, View.VISIBLE);
                break;
            case 2:
                expertScoreView.setText(model.getGame().evaluation.expertScore);
            default:
                scoreView.setVisibility(View.VISIBLE);
                expertScoreView.setVisibility(View.VISIBLE);
                applyVisibility(wrapper.owner, View.GONE);
                break;
        }


        SpannableStringBuilder recommendText;
        String playCount = "";
        // With no positive want-play count, playCount stays empty and only the comment part is
        // built.
        if (model.getGame().wantPlayCount > 0) {
            playCount = DensityUtil.formatCount(model.getGame().wantPlayCount, true);
        }
        String commentCount = DensityUtil.formatCount(model.getGame().getCommentCount(), true);
        if (TextUtils.isEmpty(playCount)) {
            recommendText = new SpannableStringBuilder(commentCount);
            // If the comment count formats to 35, the text becomes 35 评论 with only the two digits
            // in bold.
            recommendText.setSpan(new StyleSpan(Typeface.BOLD), 0, commentCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            recommendText.append(" 评论");
        } else {
            recommendText = new SpannableStringBuilder(playCount);
            recommendText.setSpan(new StyleSpan(Typeface.BOLD), 0, playCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            recommendText.append(" 想玩 · ");
            // The comment count starts after the play count and the six characters of " 想玩 · ". A
            // three-character play count puts it at index 9, so its bold span runs from 9 to 9
            // plus its length.
            int commentStartIndex = recommendText.length();
            recommendText.append(commentCount);
            recommendText.setSpan(new StyleSpan(Typeface.BOLD), commentStartIndex, commentStartIndex + commentCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            recommendText.append(" 评论");
        }

        recommendView.setText("");
        recommendView.setText(recommendText);

    }

    /**
     * The progress view follows the given visibility only while the action button is in PROGRESS
     * state. Rows that are not downloading keep their progress view unchanged.
     */
    private void applyVisibility(HorizontalGameItemView itemView, int visibility) {
        priceView.setVisibility(visibility);
        itemView.actionButton.setVisibility(visibility);
        if (itemView.actionButton.getState() == ButtonState.PROGRESS) {
            itemView.progressView.setVisibility(visibility);
        }
    }

    @Override
    public final void recycle(HorizontalGameItemView.ItemDelegate wrapper, DownLoadItemDataWrapper model) {
        super.recycle(wrapper, model);
    }
}
