/*
 * An EditText used as a LayoutItem, with optional starting text in the accent color, centered text
 * and an optional click listener. Its layout params make it fill the row's width at a fixed
 * height.
 */
package cn.brivovia.gamemanager.modules.main.test.simpleui.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.test.simpleui.util.DensityUtil;

@SuppressLint("AppCompatCustomView")
public class ItemInput extends EditText implements LayoutItem {

    public ItemInput(Context context, String text, View.OnClickListener listener) {
        super(context);
        if (!TextUtils.isEmpty(text)) {
            setText(text);
            setTextColor(getResources().getColor(MainResources.ColorRes.color_accent));
        }
        setGravity(Gravity.CENTER);
        if (listener != null) {
            setOnClickListener(listener);
        }

    }

    @Override
    public LinearLayout.LayoutParams getItemLayoutParam() {
        // The item is 40dp tall with 4dp margins on every side. At density 3 that is (4*3+0.5)
        // truncated to 12px of margin and 120px of height.
        int margin = DensityUtil.dpToPx(getContext(), 4);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(getContext(), 40));
        layoutParams.setMargins(margin, margin, margin, margin);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        return layoutParams;
    }

    @Override
    public View getView() {
        return this;
    }
}
