/*
 * Response body carrying the SDK version string returned by the server.
 */
package cn.brivovia.moment.videoeditor.model.pojo;

import android.support.annotation.Keep;

@Keep
public class GetLoadVersionOfScreencastRes {
    public String screencastVersion;
}
