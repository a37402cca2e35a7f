/*
 * Row of up to four equal-width entrance views that show discovery items and post a page-switch
 * notification when one is tapped. setHeaderData keeps at most the first four items in headerData,
 * fills one entrance per item and hides the rest. Each entrance carries its item as a tag, which
 * onClick reads back to build the notification bundle.
 */
package cn.brivovia.gamemanager.home.index.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.gamemanager.home.index.model.pojo.DiscoveryItemModel;
import cn.brivovia.library.uilib.adapter.NGVerticalEntranceView;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

public class DiscoveryHeaderView extends LinearLayout implements View.OnClickListener {

    /**
     * Number of entrance views built in initViews; setHeaderData also uses it as the cap on items
     * shown.
     */
    private int maxEntranceCount = 4;

    private List<DiscoveryItemModel> headerData = new ArrayList<DiscoveryItemModel>();

    private List<NGVerticalEntranceView> views = new ArrayList<NGVerticalEntranceView>();

    public DiscoveryHeaderView(Context context) {
        super(context);
        initViews();
    }

    public DiscoveryHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public DiscoveryHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);

        // Width 0 with weight 1 makes the four views share the row width equally; the same params
        // object is passed for each.
        LinearLayout.LayoutParams layoutParams = new LayoutParams(0, ViewGroup
                .LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        for (int i = 0; i < maxEntranceCount; i++) {
            NGVerticalEntranceView tempView = new NGVerticalEntranceView(getContext());
            tempView.setOnClickListener(this);
            addView(tempView, layoutParams);
            views.add(tempView);
        }
    }

    public synchronized void setHeaderData(ArrayList<DiscoveryItemModel> discoveryList) {
        // Empty lists are ignored, and so are lists equal to what is already shown; for a longer
        // list only its first four items are compared and kept, so six items keep items 0 to 3.
        if (discoveryList.size() == 0) return;

        if (headerData.equals(discoveryList)) return;

        // 如果数据多
        List<DiscoveryItemModel> subList;
        if (discoveryList.size() > maxEntranceCount) {
            // subList returns a view backed by discoveryList, not a copy.
            subList = discoveryList.subList(0, maxEntranceCount);
            if (headerData.equals(subList)) return;
            headerData = subList;
        } else {
            headerData = discoveryList;
        }
        for (int i = 0; i < views.size(); i++) {
            NGVerticalEntranceView tempView = views.get(i);
            // 如果数据少，隐藏View
            if (i >= headerData.size()) {
                tempView.setTag(null);
                tempView.setVisibility(GONE);
                continue;
            }

            DiscoveryItemModel eachItem = headerData.get(i);
            tempView.setTag(eachItem);
            tempView.setVisibility(VISIBLE);
            tempView.setTitle(eachItem.getName());
            // Flag type 1 maps to red point type 2, 2 to 1, 3 to 3, and any other value to 0; the
            // flag number is passed through in every case.
            switch (eachItem.getFlagType()) {
                case 1:
                    tempView.setRedPointTypeAndNumber(2, eachItem
                            .getFlagNum());
                    break;
                case 2:
                    tempView.setRedPointTypeAndNumber(1, eachItem
                            .getFlagNum());
                    break;
                case 3:
                    tempView.setRedPointTypeAndNumber(3, eachItem
                            .getFlagNum());
                    break;
                default:
                    tempView.setRedPointTypeAndNumber(0, eachItem.getFlagNum());
                    break;
            }
            // 设置ICON
            if (tempView.icon != null) {
                tempView.icon.setImageURL(eachItem.getIconUrl(), R.drawable.default_icon_9u);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v instanceof NGVerticalEntranceView) {
            DiscoveryItemModel data = (DiscoveryItemModel) v.getTag();
            if (data != null) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("bundle_discovery_data", data);
                // The position is the item's index in headerData found with indexOf, so it depends
                // on the item's equals and gives the first match for equal items.
                bundle.putInt("bundle_discovery_entrance_position", headerData.indexOf(data));
                GenericFramework.getInstance().getEnvironment().sendNotification(BizMessage.create(
                        "base_biz_discovery_switch_page", bundle));
            }
        }
    }
}
