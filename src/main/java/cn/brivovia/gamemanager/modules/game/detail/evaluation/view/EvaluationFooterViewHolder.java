/*
 * Footer row for the evaluation list: it inflates its own layout without a parent, and once a URL
 * is bound, tapping the footer area opens that URL through Navigation.
 */
package cn.brivovia.gamemanager.modules.game.detail.evaluation.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import cn.brivovia.gamemanager.modules.game.GameResources;
import cn.brivovia.library.nav.Navigation;

import com.norrirel.adapter.viewholder.BaseViewHolder;

/**
 * 评测的footer viewholder
 */

public class EvaluationFooterViewHolder extends BaseViewHolder<String> {
    private View footerLayout;

    protected EvaluationFooterViewHolder(View itemView) {
        super(itemView);
    }

    public EvaluationFooterViewHolder(Context context) {
        this(LayoutInflater.from(context).inflate(GameResources.GameLayout.layout_game_evaluation_footer, null));
        // Only this constructor looks up footerLayout, so bindJumpUrl needs a holder built from a
        // Context.
        footerLayout = findView(GameResources.GameId.foolter_ly);
    }

    /**
     * Each call replaces the previous click listener, so the latest url is the one used; the url
     * is captured now but checked only when tapped.
     */
    public void bindJumpUrl(int position, final String url) {
        footerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty url turns the tap into a no-op.
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Navigation.navigate(url, (Bundle) null);
            }
        });
    }
}
