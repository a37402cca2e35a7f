/*
 * Shows a big-factory block: the shared block layout with a title and a horizontal inner list of
 * factory cards. onViewCreated adds the 115 dp list and an adapter whose only view type, 0, is
 * built by FactoryViewHolderCreator. setData2 replaces the adapter's contents with the block's
 * factories. Each FactoryViewHolder is a vertical card built in code, with the name above a round
 * icon. It records an ad_show stat on each bind and sets a FactoryClickListener. The block's stat
 * tag passes from data3 through the creator into every card.
 */
package cn.brivovia.gamemanager.home.main.singlegame.recommended.view;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.gamedetail.view.InnerRecyclerView;
import cn.brivovia.gamemanager.home.main.singlegame.recommended.model.SingleGameRecommendBigFactoryData;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.generic.RTRoundImageView;
import cn.brivovia.library.util.DensityUtil;

import com.norrirel.adapter.RecyclerAdapter;
import com.norrirel.adapter.viewholder.ItemViewHolder;
import com.norrirel.adapter.viewholder.ViewTypeRegistry;

import java.util.ArrayList;

import elritia.wk.R;

/**
 * 大型厂商 Block
 */
public final class RecommendBlockViewHolder extends ItemViewHolder<SingleGameRecommendBigFactoryData> {

    private TextView titleView;
    private TextView moreView;
    /**
     * Horizontal card list, added in onViewCreated as the last child of the item view.
     */
    InnerRecyclerView gameRecyclerView;

    public RecommendBlockViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_singlegame_recomend_block, parent, false));
    }

    /**
     * Starts empty. setData2 fills it.
     */
    RecyclerAdapter<SingleGameRecommendBigFactoryData.Factory> adapter9;

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        gameRecyclerView = new InnerRecyclerView(itemView.getContext());
        gameRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayout.HORIZONTAL, false));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(itemView.getContext(), 115));
        ((ViewGroup) itemView).addView(gameRecyclerView, params);
        ViewTypeRegistry viewTypeRegistry = new ViewTypeRegistry();
        // Every item uses view type 0, so all cards come from FactoryViewHolderCreator.
        viewTypeRegistry.registerFactory(0, new FactoryViewHolderCreator(this));
        adapter9 = new RecyclerAdapter<>(itemView.getContext(), new ArrayList<SingleGameRecommendBigFactoryData.Factory>(), viewTypeRegistry);
        gameRecyclerView.setAdapter(adapter9);

        titleView = (TextView) itemView.findViewById(R.id.titleTextView);
        moreView = (TextView) itemView.findViewById(R.id.titleMoreView);
        // This block type always hides the more button.
        moreView.setVisibility(View.GONE);
    }

    /**
     * The last non-null block. FactoryViewHolderCreator reads its stat tag.
     */
    SingleGameRecommendBigFactoryData data3;

    @Override
    public void setData2(SingleGameRecommendBigFactoryData data2) {
        // Null data leaves the previous block on screen.
        if (data2 != null) {
            data3 = data2;
            StatManager.getInstance().recordArgs("block_show", "dj_" + data3.stat, data3.index + "");
            // Clearing first means a reused holder shows only the new block's factories, not the
            // old ones plus the new.
            adapter9.clearData();
            adapter9.addAllData(data3.factories);
            titleView.setText(data3.title);
        }
    }

    /**
     * Card for one factory. Its root is a LinearLayout built in code, not inflated.
     */
    static final class FactoryViewHolder extends ItemViewHolder<SingleGameRecommendBigFactoryData.Factory> {
        private TextView nameView;
        private RTRoundImageView iconView;
        SingleGameRecommendBigFactoryData.Factory factory;
        String statKey;

        /**
         * flagHolderView is used only for its context. statKey tags the card's ad stats.
         */
        public FactoryViewHolder(View flagHolderView, String statKey) {
            super(new LinearLayout(flagHolderView.getContext()));
            this.statKey = statKey;
            nameView = new TextView(itemView.getContext());
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            nameView.setTextColor(Color.parseColor("#666666"));
            nameView.setGravity(Gravity.CENTER);
            nameView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            iconView = new RTRoundImageView(itemView.getContext());
            iconView.setShapeType(0);
            // The icon is a 60 dp square with a 5 dp gap above it, below the 13 dp name text.
            final int iconSize = DensityUtil.dip2px(itemView.getContext(), 60);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(iconSize, iconSize);
            params.setMargins(0, DensityUtil.dip2px(itemView.getContext(), 5), 0, 0);
            iconView.setLayoutParams(params);

            LinearLayout verticalLayout = (LinearLayout) itemView;
            verticalLayout.setGravity(Gravity.CENTER);
            verticalLayout.setOrientation(LinearLayout.VERTICAL);
            verticalLayout.addView(nameView);
            verticalLayout.addView(iconView);

            // Each card is 85 by 95 dp with 5 dp side margins, so it takes 95 dp of horizontal
            // space in the list.
            RecyclerView.LayoutParams params2 = new RecyclerView.LayoutParams(DensityUtil.dip2px(itemView.getContext(), 85), DensityUtil.dip2px(itemView.getContext(), 95));
            params2.setMargins(DensityUtil.dip2px(itemView.getContext(), 5), DensityUtil.dip2px(itemView.getContext(), 10), DensityUtil.dip2px(itemView.getContext(), 5), DensityUtil.dip2px(itemView.getContext(), 20));
            verticalLayout.setLayoutParams(params2);
            verticalLayout.setBackgroundDrawable(itemView.getContext().getResources().getDrawable(R.drawable.singlegame_big_factory));
        }

        @Override
        public void setData2(SingleGameRecommendBigFactoryData.Factory data) {
            super.setData2(data);
            if (data != null) {
                factory = data;
                nameView.setText(data.name);
                iconView.setImageURL(data.iconUrl);
                // ad_show is recorded on every bind, so a card that scrolls back into view and is
                // bound again records it again.
                StatManager.getInstance().recordArgs("ad_show", "dj_" + statKey, "", "", this.factory.admId, "1309");
                // A new listener is created on each bind and holds the data bound at that time.
                itemView.setOnClickListener(new FactoryClickListener(this, data));
            }
        }
    }
}
