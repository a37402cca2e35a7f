/*
 * A TextView used as a LayoutItem, showing optional text in the accent color, centered in an 80dp
 * square tile. It also takes an optional click listener.
 */
package cn.brivovia.gamemanager.modules.main.test.simpleui.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.test.simpleui.util.DensityUtil;

@SuppressLint("AppCompatCustomView")
public class ItemText extends TextView implements LayoutItem {

    public ItemText(Context context, String text, View.OnClickListener listener) {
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
        // At density 2.75 the side is 80*2.75+0.5 = 220.5, truncated to 220px, and the margin is
        // 4*2.75+0.5 = 11.5, truncated to 11px.
        int size = DensityUtil.dpToPx(getContext(), 80);
        int margin = DensityUtil.dpToPx(getContext(), 4);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
        layoutParams.setMargins(margin, margin, margin, margin);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        return layoutParams;
    }

    @Override
    public View getView() {
        return this;
    }
}
