/*
 * An image view declared as a LayoutItem, but both of its LayoutItem methods return null, so a
 * caller gets neither layout params nor a view from it.
 */
package cn.brivovia.gamemanager.modules.main.test.simpleui.item;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;

public class ItemIcon extends AppCompatImageView implements LayoutItem {

    public ItemIcon(Context context) {
        super(context);
    }

    @Override
    public LinearLayout.LayoutParams getItemLayoutParam() {
        return null;
    }

    @Override
    public View getView() {
        return null;
    }
}
