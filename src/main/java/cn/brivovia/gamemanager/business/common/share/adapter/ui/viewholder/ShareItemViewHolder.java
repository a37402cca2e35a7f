/*
 * Draws one share entry, an SVG icon with an optional title, and forwards taps to the entry's
 * click listener. Binding copies the entry's badge flag into redPointEnabled. The attach and
 * detach callbacks read that flag to start or stop the red-point badge, so the badge runs only
 * while the view is attached and the bound entry asked for it.
 */
package cn.brivovia.gamemanager.business.common.share.adapter.ui.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.AppResources;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.base.ShareItem;
import cn.brivovia.gamemanager.business.common.ui.toolbar.MessageBadge;
import cn.brivovia.library.uikit.generic.RedPointView;
import cn.elravo.svg.view.SVGImageView;

import com.norrirel.adapter.viewholder.BaseViewHolder;

public class ShareItemViewHolder extends BaseViewHolder {
    public static final int VIEW_TYPE = 0;
    public static final int LAYOUT_ID = AppResources.LayoutRes.share_vh_item;
    private MessageBadge redPointHelper;
    private Boolean redPointEnabled = false;
    private TextView titleView;
    private SVGImageView iconView;

    public ShareItemViewHolder(View itemView) {
        super(itemView);
        this.titleView = (TextView) itemView.findViewById(AppResources.IdRes.action_text);
        this.iconView = (SVGImageView) itemView.findViewById(AppResources.IdRes.action_image);
        RedPointView redPointView = (RedPointView) findView(AppResources.IdRes.uikit_red_point);
        this.redPointHelper = new MessageBadge(redPointView);
    }

    public void bindItem(ShareItem item) {
        super.bindData(item);
        // A null item still reaches the base bind but leaves the views showing whatever the
        // previous item set.
        if (item == null) {
            return;
        }
        this.redPointEnabled = item.badgeVisible;
        if (TextUtils.isEmpty(item.title)) {
            this.titleView.setVisibility(View.GONE);
        } else {
            this.titleView.setVisibility(View.VISIBLE);
            this.titleView.setText(item.title);
        }
        this.iconView.setSVGDrawable(item.iconRes);

        this.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set on the item after binding still
                // fires. If the listener is null, the tap does nothing.
                if (item.clickListener != null) {
                    item.clickListener.onClick(v);
                }
            }
        });
    }

    @Override
    public void bindData(Object item) {
        // This cast throws ClassCastException for anything but a ShareItem; null passes through to
        // the null check in bindItem.
        bindItem((ShareItem) item);
    }

    @Override
    public void notifyAttached() {
        super.notifyAttached();
        if (redPointEnabled) {
            redPointHelper.start();
        }
    }

    @Override
    public void notifyDetached() {
        super.notifyDetached();
        if (redPointEnabled) {
            redPointHelper.stop();
        }
    }
}
