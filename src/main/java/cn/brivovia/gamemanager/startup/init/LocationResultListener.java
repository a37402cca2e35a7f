/*
 * Result listener for a location request. When the bundle holds a location_info parcelable, it
 * records a gps_loc stat and passes the location's city code on under the key cityCode. With no
 * location, it does nothing.
 */
package cn.brivovia.gamemanager.startup.init;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.stat.tracking.StatRecorder;
import cn.brivovia.location.model.NGLocationInfo;

class LocationResultListener extends IResultListener {
    final LowInitTaskFlow2 owner;

    LocationResultListener(LowInitTaskFlow2 lowInitTaskFlow2) {
        this.owner = lowInitTaskFlow2;
    }

    @Override
    public void onResult(Bundle bundle) {
        NGLocationInfo nGLocationInfo = (NGLocationInfo) bundle.getParcelable("location_info");
        if (nGLocationInfo != null) {
            // Longitude comes before latitude in the stat arguments, each turned into a string.
            StatRecorder.getInstance().addStat("gps_loc", String.valueOf(nGLocationInfo.longitude), String.valueOf(nGLocationInfo.latitude));
            com.alibaba.mbg.maga.android.core.base.a_2.INSTANCE.a("cityCode", nGLocationInfo.cityCode);
            com.alibaba.mbg.maga.android.core.base.a_2.INSTANCE.c();
        }
    }
}
