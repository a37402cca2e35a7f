/*
 * Turns location callbacks into Bundle results for an IResultListener. A successful fix puts the
 * location under "location_info". An error puts "location_state_code" and "location_state_msg"
 * beside it. Both paths skip delivery when no listener was given.
 */
package cn.brivovia.location.controller;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.location.LocationListener;
import cn.brivovia.location.model.NGLocationInfo;

final class LocationResultForwarder implements LocationListener {

    final NGLocationController controller;
    final IResultListener listener;

    LocationResultForwarder(NGLocationController controller, IResultListener listener) {
        this.controller = controller;
        this.listener = listener;
    }

    @Override
    public void onLocated(NGLocationInfo locationInfo) {
        Bundle result = new Bundle();
        result.putParcelable("location_info", locationInfo);
        if (this.listener != null) {
            this.listener.onResult(result);
        }
    }

    @Override
    public void onLocationError(NGLocationInfo locationInfo, int errorCode, String errorContent) {
        Bundle result = new Bundle();
        result.putInt("location_state_code", errorCode);
        result.putString("location_state_msg", errorContent);
        // The location also goes into the error Bundle under the same key as on success, so a
        // receiver tells the two apart by whether "location_state_code" is present.
        result.putParcelable("location_info", locationInfo);
        if (this.listener != null) {
            this.listener.onResult(result);
        }
    }

}
