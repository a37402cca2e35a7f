/*
 * Extends Handler with a name that each constructor sets, that getName returns and that toString
 * includes; the constructors mirror Handler's own.
 */
package cn.brivovia.im.push.util.handler;

import android.os.Handler;
import android.os.Looper;

public class NamedHandler extends Handler {
	private String name;
	
	public NamedHandler(String name) {
		super();
		setName(name);
	}

	public NamedHandler(String name, Callback callback) {
		super(callback);
		setName(name);
	}
	
	public NamedHandler(String name, Looper looper) {
		super(looper);
		setName(name);
	}
	
	public NamedHandler(String name, Looper looper, Callback callback) {
		super(looper, callback);
		setName(name);
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
	
	@Override
	public String toString() {
		return "HandlerEx (" + name + ") {}";
	}
}
