/*
 * Contract for a payment module. init supplies a context, debug mode, result callback and a shared
 * command-to-module map; then execute runs commands and getModule finds other modules.
 */
package cn.uc.paysdk.face;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import cn.uc.paysdk.face.callback.Callback2;
import cn.uc.paysdk.face.commons.ResultListener;

import java.util.HashMap;

public interface PayModule {

	void init(Context context, String debugMode,
			Callback2<Bundle, Bundle> callback,
			HashMap<Commands, PayModule> modules);

	Bundle execute(Commands cmd, Bundle input, Activity cxt,
			ResultListener listener);

	Callback2<Bundle, Bundle> getCallback();

	PayModule getModule(Commands key);

	Context getContext();
}
