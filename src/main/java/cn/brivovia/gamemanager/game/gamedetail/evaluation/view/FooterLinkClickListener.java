/*
 * Click handler that opens its url through UrlJumper and, when the stat id is positive, records a
 * click statistic with that id as the sub value.
 */
package cn.brivovia.gamemanager.game.gamedetail.evaluation.view;

import android.view.View;

import cn.brivovia.framework.urljump2.UrlJumper;
import cn.brivovia.library.stat.tracking.StatManager;

public final class FooterLinkClickListener implements View.OnClickListener {
    final GameEvaluationFooterViewHolder footer;
    final String url;
    final int statId;

    public FooterLinkClickListener(GameEvaluationFooterViewHolder footer, String url, int statId) {
        this.footer = footer;
        this.url = url;
        this.statId = statId;
    }

    @Override
    public final void onClick(View view) {
        UrlJumper.jump(url, null);
        // A statId of zero or below skips the stat record, but the jump has already happened.
        if (statId > 0) {
            StatManager.getInstance().recordWithSub("btn_pcbz", "yxcp", String.valueOf(statId));
        }
    }
}
