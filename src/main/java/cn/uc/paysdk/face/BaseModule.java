/*
 * Abstract PayModule that stores what init receives (the application context, the result callback
 * and the shared command-to-module map) and returns them from its getters, leaving execute to
 * subclasses. Before init runs, every getter returns null.
 */
package cn.uc.paysdk.face;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import cn.uc.paysdk.face.callback.Callback2;
import cn.uc.paysdk.face.commons.ResultListener;

import java.util.HashMap;

public abstract class BaseModule implements PayModule {

	protected Context context = null;
	protected Callback2<Bundle, Bundle> callback = null;
	protected HashMap<Commands, PayModule> modules = null;

	@Override
	public void init(Context context, String debugMode,
			Callback2<Bundle, Bundle> callback,
			HashMap<Commands, PayModule> modules) {
		// Stores the application context, not the one passed in, so a module does not hold an
		// Activity; a null context throws here.
		this.context = context.getApplicationContext();
		this.callback = callback;
		this.modules = modules;
	}

	@Override
	public Callback2<Bundle, Bundle> getCallback() {
		return callback;
	}

	@Override
	public PayModule getModule(Commands key) {
		PayModule a = null;
		if (modules != null) {
			a = modules.containsKey(key) ? modules.get(key) : null;
		}

		return a;
	}

	@Override
	public Context getContext() {
		return context;
	}

	@Override
	public abstract Bundle execute(Commands cmd, Bundle input, Activity cxt,
			ResultListener listener);

}
