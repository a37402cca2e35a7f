/*
 * Binds a row with an expert-score and want-play summary. Depending on displayMode it also shows
 * either the score views or the price and action button. bindViews caches the extra views and
 * prepares a 12dp grade icon. bindData runs the base binding, builds the summary with SpanBuilder,
 * falls back to the model's recommend content when neither value is present, and applies the mode.
 */
package cn.brivovia.gamemanager.home.main.home.view.item;

import android.content.Context;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameItemView;
import cn.brivovia.library.uilib.adapter.cpb.ButtonState;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.span.SpanBuilder;
import cn.brivovia.library.util.DisplayUtil;
import cn.brivovia.library.util.NumberFont;
import cn.elravo.svg.SvgDrawable;
import cn.elravo.svg.SvgDrawables;

import elritia.wk.R;

public final class ScoreBinder extends BaseItemBinder {
    /**
     * 1 shows the price and button. 2 shows the score views and hides the price and button. Any
     * other value hides both groups.
     */
    public int displayMode = 0;
    private TextView recommendView;
    private TextView scoreView;
    private TextView expertScoreView;
    private TextView priceView;

    private SvgDrawable gradeIcon;

    /**
     * Does not call super, so the base rank, hot-degree and type fields stay null and the base
     * bindData skips them.
     */
    @Override
    public final void bindViews(HorizontalGameItemView itemView) {
        scoreView = itemView.findViewById(R.id.tv_score);
        expertScoreView = itemView.findViewById(R.id.tv_expert_score);
        priceView = itemView.findViewById(R.id.tv_original_price);
        recommendView = itemView.findViewById(R.id.tv_recommend_content);
        expertScoreView.setTypeface(NumberFont.SingletonHolder.getInstance().numberTypeface);

        // The icon is square, 12dp per side converted to pixels. Its bounds are set here because
        // an ImageSpan draws a drawable at its bounds.
        gradeIcon = SvgDrawables.createCachedDrawable(R.raw.ng_grade_icon);
        int size = DisplayUtil.dipToPx(itemView.getContext(), 12.0F);
        gradeIcon.setBounds(0, 0, size, size);
    }

    @Override
    public final void bindData(HorizontalGameItemView.ItemDelegate delegate, DownLoadItemDataWrapper model, boolean noMoreData, int position) {
        super.bindData(delegate, model, noMoreData, position);
        // show recommend text
        String expertScore = model.getGame().getExpertScore();
        boolean hasExpertScore = !TextUtils.isEmpty(expertScore);
        long wantPlayCount = model.getGame().wantPlayCount;
        boolean hasWantPlayCount = wantPlayCount > 0;
        boolean displayScore = hasExpertScore || hasWantPlayCount;
        if (displayScore) {
            Context context = recommendView.getContext();
            SpanBuilder spanBuilder = new SpanBuilder(context);
            // An expert score of 8.6 with 1200 want-plays gives the icon followed by " 8.6
            // 1200想玩", with colorText applied to 8.6 in base_main. The count is appended as a raw
            // number, not through formatCount.
            if (hasExpertScore) {
                spanBuilder.appendDrawable(gradeIcon, ImageSpan.ALIGN_BASELINE)
                        .append(" " + expertScore + "  ")
                        .setColor(context.getResources().getColor(R.color.base_main))
                        .colorText(expertScore);
            }
            if (hasWantPlayCount) {
                spanBuilder.append(wantPlayCount + "想玩");
            }
            recommendView.setText(spanBuilder.text);
        } else {
            // Used only when the expert score is empty and the want-play count is zero or below.
            recommendView.setText(model.getRecommendContent());
        }
        // scoreView
        switch (displayMode) {
            case 1:
                scoreView.setVisibility(View.GONE);
                expertScoreView.setVisibility(View.GONE);
                applyVisibility(delegate.owner, View.VISIBLE);
                break;
            case 2:
                // Mode 2 reads the score from game.evaluation rather than from getExpertScore
                // above, so evaluation must be non-null here.
                expertScoreView.setText(model.getGame().evaluation.expertScore);
                scoreView.setVisibility(View.VISIBLE);
                expertScoreView.setVisibility(View.VISIBLE);
                applyVisibility(delegate.owner, View.GONE);
                break;
            default:
                scoreView.setVisibility(View.GONE);
                expertScoreView.setVisibility(View.GONE);
                applyVisibility(delegate.owner, View.GONE);
                break;
        }
    }

    @Override
    public final void recycle(HorizontalGameItemView.ItemDelegate wrapper, DownLoadItemDataWrapper model) {
        super.recycle(wrapper, model);
    }

    /**
     * The progress view changes only while the button is in PROGRESS state.
     */
    private void applyVisibility(HorizontalGameItemView itemView, int visibility) {
        priceView.setVisibility(visibility);
        itemView.actionButton.setVisibility(visibility);
        if (itemView.actionButton.getState() == ButtonState.PROGRESS) {
            itemView.progressView.setVisibility(visibility);
        }
    }
}
