/*
 * A LinearLayout row item that inflates a layout into itself and keeps handles to the views with
 * ids text and image. The constructors differ only in which layout they inflate and whether they
 * apply starting text and a click listener. The chained setters change the title or load the icon
 * through ImageLoader. Each setter does nothing when its view is missing from the inflated layout.
 */
package cn.brivovia.gamemanager.modules.main.test.simpleui.item;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.test.simpleui.util.DensityUtil;
import cn.brivovia.library.imageload.ImageLoadView;

public class ItemIconText extends LinearLayout implements LayoutItem {

    TextView titleView;
    ImageLoadView iconView;

    /**
     * A custom layout must contain the text and image ids for the setters to work, otherwise the
     * fields stay null and the setters do nothing.
     */
    public ItemIconText(@NonNull Context context, @LayoutRes int viewLayoutId) {
        super(context);
        initView(viewLayoutId);
    }

    public ItemIconText(@NonNull Context context) {
        super(context);
        initView(MainResources.LayoutRes.layout_test_item_icon_text);
    }

    /**
     * Non-empty text is shown in the accent color, and null or empty text keeps the layout's own
     * text. The listener makes the whole item clickable.
     */
    public ItemIconText(Context context, String text, View.OnClickListener listener) {
        super(context);
        initView(MainResources.LayoutRes.layout_test_item_icon_text);
        if (!TextUtils.isEmpty(text)) {
            TextView textView = (TextView) findViewById(MainResources.IdRes.text);
            textView.setText(text);
            textView.setTextColor(getResources().getColor(MainResources.ColorRes.color_accent));
        }
        if (listener != null) {
            setOnClickListener(listener);
        }

    }

    private void initView(@LayoutRes int viewLayoutId) {
        // attachToRoot is true, so the inflated children sit directly under this LinearLayout, and
        // that is what lets findViewById below find them.
        LayoutInflater.from(getContext()).inflate(viewLayoutId, this, true);

        titleView = (TextView) findViewById(MainResources.IdRes.text);
        iconView = (ImageLoadView) findViewById(MainResources.IdRes.image);
    }

    public ItemIconText setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
        return this;
    }

    public ItemIconText setIcon(String url) {
        // A null or empty url is ignored, so the previous image stays.
        if (iconView != null && !TextUtils.isEmpty(url)) {
            ImageLoader.display(iconView, url);
        }
        return this;
    }

    public ItemIconText setRoundIcon(String url) {
        if (iconView != null && !TextUtils.isEmpty(url)) {
            // Circle mode is switched off first, in case an earlier setCircleIcon call turned it
            // on. The 8dp radius becomes 16px at density 2.
            iconView.setCircle(false);
            iconView.setCornerRadius((int) DensityUtil.dpToPxFloat(getContext(), 8));
            ImageLoader.display(iconView, url);
        }
        return this;
    }

    public ItemIconText setCircleIcon(String url) {
        if (iconView != null && !TextUtils.isEmpty(url)) {
            iconView.setCircle(true);
            ImageLoader.display(iconView, url);
        }
        return this;
    }

    public ItemIconText setIconResource(@DrawableRes int iconResId) {
        if (iconView != null) {
            iconView.setImageResource(iconResId);
        }
        return this;
    }

    /**
     * The item keeps its natural width and height inside the parent row.
     */
    @Override
    public LinearLayout.LayoutParams getItemLayoutParam() {
        return new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
    }

    @Override
    public View getView() {
        return this;
    }
}
