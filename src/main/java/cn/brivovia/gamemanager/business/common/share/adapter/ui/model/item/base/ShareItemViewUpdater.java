/*
 * Holds the text view and icon view of one panel entry, together with the item they show. When the
 * dispatcher calls apply, it pushes the item's current state into those views.
 */
package cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.base;

import android.widget.TextView;

import cn.elravo.svg.view.SVGImageView;

import java.lang.ref.WeakReference;

public class ShareItemViewUpdater {

    private TextView textView;
    private SVGImageView iconView;

    private ShareItem item;

    ShareItemViewUpdater(TextView textView, SVGImageView imageView, ShareItem item) {
        this.textView = new WeakReference<TextView>(textView).get();
        this.iconView = new WeakReference<SVGImageView>(imageView).get();
        this.item = new WeakReference<ShareItem>(item).get();
    }

    /**
     * Does nothing unless both views and the item are present. The selected flag goes to
     * onCheckedChanged first, so text and icon show the refreshed state.
     */
    public void apply(boolean selected) {
        if (textView != null && iconView != null && item != null) {
            item.onCheckedChanged(selected);
            textView.setText(item.title);
            iconView.setSVGDrawable(item.iconRes);
        }
    }
}
