/*
 * Lazily builds and keeps one instance per class, created reflectively through its no-argument
 * constructor and looked up by class name under a class-wide lock.
 */
package cn.brivovia.library.storage.db;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import cn.brivovia.library.stat.log.StatLog;

public class ReflectiveInstanceCache {
	private static Map<String, Object> instances = new HashMap<String, Object>();

	@SuppressWarnings("unchecked")
	public static synchronized <T> T getOrCreate(Class<T> type) {
		T instance = (T) instances.get(type.getName());
		try {
			if (instance == null) {
				Constructor<T> constructor = type.getDeclaredConstructor();
				// Lets private no-argument constructors be called as well.
				constructor.setAccessible(true);
				instance = constructor.newInstance();
				// Stored under the class name, so two classes sharing a name share one entry.
				instances.put(type.getName(), instance);
			}
		} catch (InstantiationException e) {
			StatLog.error(e);
		} catch (IllegalAccessException e) {
			StatLog.error(e);
		} catch (IllegalArgumentException e) {
			StatLog.error(e);
		} catch (NoSuchMethodException e) {
			StatLog.error(e);
		} catch (InvocationTargetException e) {
			StatLog.error(e);
		}

		// Null when construction failed; nothing is cached then, so the next call tries again.
		return instance;
	}
}
