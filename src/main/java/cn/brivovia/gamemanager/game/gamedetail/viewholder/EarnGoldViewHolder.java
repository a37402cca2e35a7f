/*
 * Binds an earn-gold entry: title, summary, logo and two labels, where empty item and button names
 * fall back to bundled strings. One listener built from the bound data handles clicks on both the
 * whole row and the button. initViews caches the five views that updateContent fills.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.gamedetail.model.EarnGoldInfo;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.cpb.CircularProgressButton;

import elritia.wk.R;

/**
 * 赚金币的相关信息
 */
public class EarnGoldViewHolder extends GameDetailBaseViewHolder {
    private TextView itemName;
    private TextView titleText;
    private TextView summaryText;
    private NGImageView logoImage;
    private CircularProgressButton actionButton;

    public EarnGoldViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void initViews() {
        titleText = (TextView) rootView.findViewById(R.id.tv_earn_gold_title);
        itemName = (TextView) rootView.findViewById(R.id.tv_item_name);
        summaryText = (TextView) rootView.findViewById(R.id.tv_earn_gold_summary);
        logoImage = (NGImageView) rootView.findViewById(R.id.iv_earn_gold_logo);
        actionButton = (CircularProgressButton) rootView.findViewById(R.id.btn_go);
    }

    @Override
    public final void updateContent() {
        // The bound item's data must be an EarnGoldInfo, or this cast throws ClassCastException.
        EarnGoldInfo moduleData = (EarnGoldInfo) data2.data;
        titleText.setText(moduleData.getTitle());
        summaryText.setText(moduleData.getSummary());
        logoImage.setImageURL(moduleData.getLogoUrl(), R.drawable.detail_make_coins);
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to
        // R.string.earn_gold; the button label follows the same rule with R.string.go_collect.
        if (TextUtils.isEmpty(moduleData.getItemName())) {
            itemName.setText(R.string.earn_gold);
        } else {
            itemName.setText(moduleData.getItemName());
        }
        if (TextUtils.isEmpty(moduleData.getButtonName())) {
            actionButton.setText(R.string.go_collect);
        } else {
            actionButton.setText(moduleData.getButtonName());
        }
        // A new listener is created on every bind, so both click targets carry the latest data.
        EarnGoldClickListener listener = new EarnGoldClickListener(this, moduleData);
        rootView.setOnClickListener(listener);
        actionButton.setOnClickListener(listener);
    }

    @Override
    public final void onAttach2() {
        // Reports an exposure each time the item is attached, keyed by the game id.
        super.onAttach2();
        // 上报一次入口曝光
        StatManager.getInstance().recordWithSub("zqrk_show", "sdjl", String.valueOf(info.gameId));
    }
}
