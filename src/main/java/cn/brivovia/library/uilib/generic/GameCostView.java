/*
 * Shows a tips label and a cost label side by side in a horizontal row inflated from a layout,
 * with a drawable background. setCost writes the amount with two decimals behind a fixed symbol
 * and raises needsSizing. When that flag is set, onSizeChanged clears it and scales both labels'
 * padding and pixel text size to the current height.
 */
package cn.brivovia.library.uilib.generic;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;

import elritia.wk.R;

public class GameCostView extends LinearLayout {

    private TextView tipsView;
    private TextView costView;

    private boolean needsSizing = true;

    /**
     * Always two decimals and at least one integer digit: 3.5 gives 3.50 and 0.456 gives 0.46.
     */
    private DecimalFormat priceFormat = new DecimalFormat("0.00");

    public GameCostView(Context context) {
        super(context);

        initViews(context);
    }

    public GameCostView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
    }

    public GameCostView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(HORIZONTAL);

        final LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this view as an attached root makes the children ours, so the
        // findViewById calls below can find them.
        inflater.inflate(R.layout.game_cost_view, this, true);

        setBackgroundDrawable(getResources().getDrawable(R.drawable.game_cost_bg));


        tipsView = (TextView) findViewById(R.id.tips_tv);
        costView = (TextView) findViewById(R.id.cost_tv);
    }

    public void setCost(double cost) {
        costView.setText("\uFFE5" + priceFormat.format(cost));

        needsSizing = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (needsSizing) {
            needsSizing = false;

            // Padding is a third of the height and the text is four fifths of it: at h = 60 each
            // side padding becomes 20 px and the text 48 px.
            int hp = (int) (h * 10 / 30.0F);
            tipsView.setPadding(hp, 0, hp, 0);
            costView.setPadding(hp, 0, hp, 0);

            int textSize = (int) (h * 24 / 30.0F);
            tipsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            costView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }
}
