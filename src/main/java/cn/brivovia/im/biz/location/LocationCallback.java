/*
 * Defines the callback that receives the result of a location request.
 */
package cn.brivovia.im.biz.location;

import cn.brivovia.location.model.NGLocationInfo;

public interface LocationCallback {
    void onLocationReceived(NGLocationInfo locationInfo);
}
