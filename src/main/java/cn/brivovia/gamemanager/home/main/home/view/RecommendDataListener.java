/*
 * Builds the recommendation block once its data request succeeds. It stores the items and slotId
 * on the RecommendBlock and inflates the block layout. It then sets the title and a change-page
 * link wired to RecommendPageNextListener and computes pageSize and pageCount. Finally it adds
 * four item views in a row, binds the first page and attaches RecommendAttachListener.
 * onDataLoaded runs after every success, even with a null bundle or empty list; errors do nothing.
 */
package cn.brivovia.gamemanager.home.main.home.view;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.BaseNetRequest;

import elritia.wk.R;

public final class RecommendDataListener implements BaseNetRequest.BundleCallback {

  final RecommendBlock owner;

  public RecommendDataListener(RecommendBlock param) {
    this.owner = param;
  }

  public final void onError(Request paramRequest, long paramLong, int paramInt, String paramString) {
  }

  public final void onSuccess(Bundle paramBundle) {
    if (paramBundle != null) {
      this.owner.items = paramBundle.getParcelableArrayList("data");
      this.owner.slotId = paramBundle.getString("slotId");
      // A null or empty item list skips building the view entirely, and only onDataLoaded still
      // runs.
      if ((this.owner.items != null) && (this.owner.items.size() > 0)) {
        Object localObject = this.owner;
        ((RecommendBlock) localObject).blockView = LayoutInflater.from(((RecommendBlock) localObject).context)
            .inflate(R.layout.layout_singlegame_recomend_block, null, false);
        TextView localTextView1 = (TextView) this.owner.blockView.findViewById(R.id.titleTextView);
        TextView localTextView2 = (TextView) this.owner.blockView.findViewById(
            R.id.titleMoreView);
        TextView localTextView3 = localTextView2;
        localObject = this.owner.context.getString(R.string.gzone_title_change);
        localTextView3.setText((CharSequence) localObject);
        localTextView3 = localTextView2;
        localObject = this.owner.context.getResources();
        localTextView3.setTextColor(((Resources) localObject).getColor(R.color.color_fff67b29));
        localTextView2.setCompoundDrawablesWithIntrinsicBounds(null, null,
            this.owner.context.getResources().getDrawable(R.drawable.make_switch), null);
        localObject = this.owner.context.getString(R.string.game_detail_like_title);
        localTextView1.setText((CharSequence) localObject);
        localTextView3 = localTextView2;
        RecommendPageNextListener localRecommendPageNextListener = new RecommendPageNextListener(
            this.owner);
        localTextView3.setOnClickListener(localRecommendPageNextListener);
        localObject = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
        this.owner.blockView.setLayoutParams((ViewGroup.LayoutParams) localObject);
        localObject = (LinearLayout) this.owner.blockView.findViewById(R.id.ll_container);
        RecommendBlock localRecommendBlock1 = this.owner;
        // At most four games per page. With 10 items, pageSize is 4 and pageCount is 10/4 = 2 by
        // integer division. With 3 items, pageSize is 3 and pageCount is 1.
        int j = Math.min(4, localRecommendBlock1.items.size());
        localRecommendBlock1.pageSize = j;
        RecommendBlock localRecommendBlock2 = this.owner;
        j = localRecommendBlock2.items.size();
        int i = localRecommendBlock2.pageSize;
        localRecommendBlock2.pageCount = (j / i);
        i = this.owner.pageCount;
        // With one page or fewer there is nothing to switch to, so the change-page link is hidden.
        if (i <= 1) {
          localTextView2.setVisibility(View.GONE);
        }
        // Zero width with weight 1 splits the row evenly among the item views.
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
        // Four views are always added, even when pageSize is smaller; bindPage fills only the
        // first pageSize of them.
        for (i = 0; i < 4; i++) {
          VerticalGameItemView localVerticalGameItemView = new VerticalGameItemView(this.owner.context);
          localVerticalGameItemView.setLayoutParams(localLayoutParams);
          ((LinearLayout) localObject).addView(localVerticalGameItemView);
          this.owner.itemViews.add(localVerticalGameItemView);
        }
        this.owner.bindPage();
        // The attach listener is added after bindPage. For a new block, attached is still false at
        // this point, so the first page's shows are reported by onViewAttachedToWindow instead.
        this.owner.blockView.addOnAttachStateChangeListener(new RecommendAttachListener(this.owner));
      }
    }
    this.owner.listener.onDataLoaded();
  }
}
