/*
 * Builds and binds the new-game recommendation panel: a header section holding two article rows
 * separated by a divider and followed by a blank spacer. onHeaderReady creates the two article
 * views and stores them in fields. bindPanelData then fills those same views from the panel's
 * article list and attaches click listeners, so the header must be built before any bind. The
 * "more" entry opens the news list. onRecycle sends the block_show stat at most once per panel
 * object, using the panel's isPanelShown flag.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.brivovia.gamemanager.game.article.model.ArticleInfo;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.AbsPanelData;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelNewGameRecommend;
import cn.brivovia.gamemanager.home.index.view.GameArticleView;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.util.DateTimeUtil;
import cn.brivovia.library.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import elritia.wk.R;

/**
 * 新游推荐
 */
public final class IndexNewGameRecommendViewHolder extends IndexHeaderViewHolder {

    private GameArticleView firstArticleView;
    private GameArticleView secondArticleView;

    public IndexNewGameRecommendViewHolder(ViewGroup group) {
        super(group);
    }

    @Override
    protected final void onHeaderReady(LinearLayout headerLayout) {
        Context context = headerLayout.getContext();
        // One layout params object is shared by both rows: full width, with height wrapping the
        // content.
        LinearLayout.LayoutParams subParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        List<GameArticleView> subViews = new ArrayList<>();
        firstArticleView = new GameArticleView(context);
        secondArticleView = new GameArticleView(context);
        subViews.add(firstArticleView);
        subViews.add(secondArticleView);

        // The loop runs exactly twice, matching the two article views created above.
        for (int i = 0; i < 2; i++) {
            GameArticleView subView = subViews.get(i);
            subView.setLayoutParams(subParams);
            headerLayout.addView(subView);
            subViews.add(subView);

            // A divider is added only after the first row (i == 0), so it sits between the two
            // rows and never after the last one.
            if (i > 0) continue;
            headerLayout.addView(UiUtils.createDivider(context, 0.5f, 15, 15));
        }
        // Adds size_12 of top padding to the header and zero on the other sides.
        setHeaderPadding(0, itemView.getContext().getResources().getDimensionPixelSize(R.dimen.size_12), 0, 0);

        // An empty FrameLayout, size_10 tall, adds spacing below the second row.
        FrameLayout container = new FrameLayout(headerLayout.getContext());
        container.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                itemView.getContext().getResources().getDimensionPixelSize(R.dimen.size_10)));
        headerLayout.addView(container);
    }

    @Override
    public final void bindPanelData(AbsPanelData panelData) {
        // Panels bound here must be PanelNewGameRecommend; any other type throws
        // ClassCastException.
        bindRecommend((PanelNewGameRecommend) panelData);
    }

    private void bindRecommend(PanelNewGameRecommend panel) {
        super.bindPanelData(panel);
        setTitle(panel.panelTitle);
        List<GameArticleView> subViews = new ArrayList<>();
        subViews.add(firstArticleView);
        subViews.add(secondArticleView);

        int i = 0;
        // A single map holds businessId and a timestamp taken once at bind time. The same map goes
        // to every exposure stat and to each click listener, so a later click reports the bind
        // time, not the click time.
        Map<String, String> extraParams = new HashMap<>(2);
        extraParams.put("businessId", "KHD");
        extraParams.put("time", DateTimeUtil.currentDateTimeString());

        for (GameArticleView subView : subViews) {
            // recommendArticleList must hold at least two articles. Index i pairs the first
            // article with the first view and the second article with the second view.
            ArticleInfo article = panel.recommendArticleList.get(i);
            subView.setArticleInfo(article);
            // The listener captures the article, the panel and index i; the index is later
            // reported one-based.
            subView.setOnClickListener(new RecommendArticleClickListener(this, article, panel, i, extraParams));

            // 曝光埋点
            StatManager.getInstance().recordWithMap("expose_news", "sy_xyqz", String.valueOf(article.id), String.valueOf(article.gameId), extraParams);
            i++;
        }
    }

    @Override
    protected final View.OnClickListener getMoreClickListener() {
        // Each call builds a new listener bound to this holder, and that listener reads the
        // holder's panelData at click time rather than at creation.
        return new NewsListEntryClickListener(this);
    }

    @Override
    public final void onRecycle() {
        super.onRecycle();

        // The shown flag lives on the panel object. If the holder is recycled and rebound to the
        // same data many times, block_show is still sent only once.
        PanelNewGameRecommend panel = (PanelNewGameRecommend) this.panelData;
        if (panel != null && !panel.isPanelShown) {
            StatManager.getInstance().recordWithThree("block_show", "sy_xyqz", null, null);
            panel.isPanelShown = true;
        }
    }
}
