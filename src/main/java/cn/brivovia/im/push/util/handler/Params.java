/*
 * Holds message parameters in a string-keyed map. put is public, while get and the chaining with
 * method are protected, so typed reads live in subclasses.
 */
package cn.brivovia.im.push.util.handler;

import java.util.HashMap;

public class Params {
	HashMap<String, Object> values;

	public Params() {
		values = new HashMap<String, Object>();
	}

	public void put(String key, Object value) {
		values.put(key, value);
	}

	protected Object get(String key) {
		return values.get(key);
	}

	protected Params with(String key, Object value) {
		values.put(key, value);
		return this;
	}
}
