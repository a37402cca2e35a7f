/*
 * Shows the price header for a game: a vertical LinearLayout that inflates game_detail_cost_head
 * and keeps its discount text, original price, discount price and sale content views. Clicks on
 * the ll_container row go to a CostClickListener that is given this layout.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;

import elritia.wk.R;

public class GameCostLayout extends LinearLayout {
    TextView discountPriceView;
    TextView discountTextView;
    String label;
    TextView originalPriceView;
    TextView saleContentView;
    String subLabel;

    /**
     * The pattern "0.00" always writes two decimals, so 12.5 becomes "12.50" and 3 becomes "3.00".
     */
    DecimalFormat priceFormat = new DecimalFormat("0.00");

    public GameCostLayout(Context context) {
        super(context);
        initViews(context);
    }

    public GameCostLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews(context);
    }

    public GameCostLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initViews(context);
    }

    /**
     * The four-argument LinearLayout constructor exists only from API 21, which this annotation
     * marks.
     */
    @TargetApi(21)
    public GameCostLayout(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.game_detail_cost_head, this, true);
        this.discountTextView = (TextView) findViewById(R.id.tv_discount_text);
        this.originalPriceView = (TextView) findViewById(R.id.tv_original_price);
        this.discountPriceView = (TextView) findViewById(R.id.tv_discount_price);
        this.saleContentView = (TextView) findViewById(R.id.tv_sale_content);
        // Clicks on the whole ll_container row reach the listener, not clicks on the single price
        // views.
        findViewById(R.id.ll_container).setOnClickListener(new CostClickListener(this));
    }
}
