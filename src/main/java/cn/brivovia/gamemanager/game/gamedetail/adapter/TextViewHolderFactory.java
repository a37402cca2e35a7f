/*
 * Builds description rows for GamePlayerImgAdapter. Each call creates a new full-width TextView
 * whose height is the owner's itemSpacing, styles it, and wraps it in the owner's inner
 * DescriptionViewHolder. The parent and view type arguments are not used, and all sizing and
 * colors come from the owner's context and fields.
 */
package cn.brivovia.gamemanager.game.gamedetail.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.library.util.DensityUtil;

import com.norrirel.adapter.viewholder.ViewHolderFactory;
import com.norrirel.adapter.viewholder.ViewHolderMarker;

import elritia.wk.R;

final class TextViewHolderFactory implements ViewHolderFactory {

    final GamePlayerImgAdapter owner;

    TextViewHolderFactory(GamePlayerImgAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final ViewHolderMarker createViewHolder(ViewGroup viewGroup, int i) {
        GamePlayerImgAdapter adapter = owner;

        Context context = adapter.context;
        TextView textView = new TextView(context);
        // The owner's itemSpacing doubles as the text row's height, so the description fills
        // exactly one spacing gap.
        int height = adapter.itemSpacing;
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);

        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        // 5dp, converted to pixels for the owner's context, pads only the left edge, next to the
        // left and vertically centered text.
        textView.setPadding(DensityUtil.dipToPx(adapter.context, 5.0f), 0, 0, 0);
        textView.setTextColor(adapter.context.getResources().getColor(R.color.color_333333));
        textView.setLayoutParams(layoutParams);
        // The holder is created through the owner instance because DescriptionViewHolder is an
        // inner class of it.
        return owner.new DescriptionViewHolder(textView);
    }
}
