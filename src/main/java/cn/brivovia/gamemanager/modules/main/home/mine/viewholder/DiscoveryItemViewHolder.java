/*
 * Binds one service tile from UserServiceManager data: an icon, a name, and either a short text
 * badge or a red dot. Taps are forwarded to an ItemClickListener. The views are looked up again on
 * every bind. When the tile at position 0 stays visible, a service-show statistic is reported for
 * it.
 */
package cn.brivovia.gamemanager.modules.main.home.mine.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.mine.UserCenterStat;
import cn.brivovia.gamemanager.modules.main.home.mine.model.pojo.UserServiceItem;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.stat.BizLogItemViewHolder;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.elravo.svg.view.SVGImageView;

import com.norrirel.adapter.viewholder.listener.ItemClickListener;

public class DiscoveryItemViewHolder extends BizLogItemViewHolder {

    public static int LAYOUT_ID = MainResources.LayoutRes.layout_usercenter_tools_item;
    private ImageLoadView iconView;
    private TextView titleView;
    private SVGImageView redPointView;
    private TextView tipsView;

    public DiscoveryItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onRecycle(Object data) {
        bindService((UserServiceItem) data);
    }

    public void bindService(final UserServiceItem info) {
        super.onRecycle(info);
        iconView = (ImageLoadView) findView(MainResources.IdRes.tools_icon);
        ImageLoader.display(iconView, info.iconUrl);
        titleView = (TextView) findView(MainResources.IdRes.tools_tv_title);
        titleView.setText(info.name);
        redPointView = (SVGImageView) findView(MainResources.IdRes.tools_red_point);
        tipsView = (TextView) findView(MainResources.IdRes.tv_tips);
        // A non-empty effectTips always hides the red dot and shows the tips view. One character
        // uses an 18dp width with the one-word background, and two characters use 28dp with the
        // two-word background. Longer tips change neither the size, the background nor the text.
        if (!TextUtils.isEmpty(info.effectTips)) {
            if (info.effectTips.length() == 1) {
                tipsView.getLayoutParams().width = BackgroundHelper.dpToPx(getContext(), 18.0f);
                tipsView.setBackground(getContext().getResources().getDrawable(MainResources.DrawableRes.ng_me_label_oneword));
                tipsView.setText(info.effectTips);
            } else if (info.effectTips.length() == 2) {
                tipsView.getLayoutParams().width = BackgroundHelper.dpToPx(getContext(), 28.0f);
                tipsView.setBackground(getContext().getResources().getDrawable(MainResources.DrawableRes.ng_me_label_twoword));
                tipsView.setText(info.effectTips);
            }
            redPointView.setVisibility(View.GONE);
            tipsView.setVisibility(View.VISIBLE);
        }else{ //红点文案为空走默认逻辑
            // Without tips, the red dot shows only for a service that was never clicked and whose
            // effectType is exactly 1, and every other case hides both markers.
            if (info.lastClickTime == 0 && info.effectType == 1) {
                redPointView.setVisibility(View.VISIBLE);
                tipsView.setVisibility(View.GONE);
            } else {
                redPointView.setVisibility(View.GONE);
                tipsView.setVisibility(View.GONE);
            }
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the item view, the adapter, the position and the bound
                // service.
                if (getListener() instanceof ItemClickListener) {
                    ((ItemClickListener) getListener()).onItemClick(itemView, getAdapter(), getItemPosition(), info);
                }
            }
        });
    }

    @Override
    protected void onStayVisible() {
        // Only the item at adapter position 0 reports, using the data held by the base holder.
        if (getItemPosition() == 0) {
            UserCenterStat.reportServiceShow((UserServiceItem) getData());
        }
        super.onStayVisible();
    }
}
