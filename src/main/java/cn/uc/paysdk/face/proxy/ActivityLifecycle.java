/*
 * Binds to an Activity through attach and receives its activity-result and runtime-permission
 * callbacks, the permission hook marked for API 23.
 */
package cn.uc.paysdk.face.proxy;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;

public interface ActivityLifecycle {

	public void attach(Activity act);

	public void onActivityResult(int requestCode, int resultCode, Intent data);

	@TargetApi(23)
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
