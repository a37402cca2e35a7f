/*
 * Handles a tap in the city list. It reads the tapped AreaItem from the fragment's city adapter
 * and stores its name and id as the selected city. It then saves the area, redraws the list, and
 * records a stat event with the current location and the province joined to the city.
 */
package cn.brivovia.sns.user.homepage.widget;

import android.view.View;
import android.widget.AdapterView;

import cn.brivovia.library.stat.tracking.StatManager;

/**
 * 监听获取的地区的点击事件
 * 
 */
final class LocationItemClickListener implements AdapterView.OnItemClickListener {
    final LocationBizFragment fragment;

    /**
     * Construct.
     * 
     * @param cityDialogFragment the city selector
     */
    LocationItemClickListener(LocationBizFragment cityDialogFragment) {
        this.fragment = cityDialogFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AreaItem item = this.fragment.cityAdapter.getItem(position);
        this.fragment.selectedAddress.city = item.Adress;
        this.fragment.selectedAddress.cityId = Integer.valueOf(item.id);
        this.fragment.saveUserArea();
        this.fragment.cityAdapter.notifyDataSetChanged();
        // The last argument joins the province and city strings with no separator.
        StatManager.getInstance().recordWithThree("btn_manuallyarea", "bjzl_jbzl",
                this.fragment.currentLocation, this.fragment.selectedAddress.province + this.fragment.selectedAddress.city);
        
    }
}
