package cn.brivovia.gamemanager.game.gamedetail.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.brivovia.gamemanager.game.gamedetail.adapter.RecommendGameAdapter;
import cn.brivovia.gamemanager.home.main.home.view.CommonRecyclerView;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.NotifyListener;

import elritia.wk.R;

/**
 * Shows a vertical list of recommended games. The constructor builds a CommonRecyclerView that
 * fills this layout, with a LinearLayoutManager, a RecommendGameAdapter and a decoration that
 * paints a light gray band between rows. onNotify ignores every message.
 */
public class RecommendGameView extends RelativeLayout implements NotifyListener {

    public CommonRecyclerView recyclerView;

    private RecommendGameAdapter adapter;

    private LinearLayoutManager layoutManager;

    public RecommendGameView(Context context) {
        this(context, null);
    }

    public RecommendGameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clears any children first, so the recycler view is the only child.
        removeAllViews();

        recyclerView = new CommonRecyclerView(getContext());
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(layoutManager = new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerDecoration(getContext()));
        recyclerView.setAdapter(adapter = new RecommendGameAdapter(getContext()));
    }


    @Override
    public void onNotify(BizMessage message) {

    }


    /**
     * getItemOffsets reserves dividerHeight above each row, and onDraw paints a band of that
     * height just below each child. A child ending at y=200 with no bottom margin, for example,
     * gets a band from 200 to 200 + dividerHeight, which falls in the gap reserved above the next
     * row. The band spans the parent's width inside its horizontal padding.
     */
    private static final class DividerDecoration extends RecyclerView.ItemDecoration {

        Paint paint;
        Context context;

        int dividerHeight;

        public DividerDecoration(Context context) {
            this.context = context;
            paint = new Paint();
            paint.setColor(context.getResources().getColor(R.color.light_gray_divider));
            // The dimension is truncated to whole pixels.
            dividerHeight = (int) context.getResources().getDimension(R.dimen.size_10);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + dividerHeight;
                c.drawRect(left, top, right, bottom, paint);
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(0, dividerHeight, 0, 0);
        }
    }
}
