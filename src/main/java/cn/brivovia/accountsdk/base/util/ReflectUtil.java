/*
 * Reflection helpers that force accessibility and turn every failure into a neutral result: null
 * from newInstance and getField, and false from setField.
 */
package cn.brivovia.accountsdk.base.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

public final class ReflectUtil {

	/**
	 * 创建对象
	 * 
	 * 参数类型与参数未被使用，始终调用无参构造器
	 */
	public static <T> T newInstance(Class<T> clazz,
			Class<?>[] parameterTypes,
			Object[] initargs) {
		T object = null;
		if (clazz != null) {
			try {
				// Always looks up the declared no-argument constructor; setAccessible lets a
				// private one be used, and a class without one yields null.
				Constructor<T> constructor = clazz
						.getDeclaredConstructor((Class<?>[]) null);
				if (constructor != null) {
					constructor.setAccessible(true);
					object = constructor.newInstance((Object[]) null);
				}

			} catch (Throwable t) {
				// pass, empty catch per se
			}
		}
		return object;
	}

	public static boolean setField(Object entity, Field field,
			Object entityValue) {
		boolean succeed = true;
		try {
			field.setAccessible(true);
			field.set(entity, entityValue);
		} catch (Throwable t) {
			succeed = false;
		}
		return succeed;
	}

	@SuppressWarnings("unchecked")
	public static <T> T getField(Object entity, Field field) {
		T value = null;

		if (field != null) {
			try {
				field.setAccessible(true);
				// The cast is unchecked, so a type mismatch shows up as a ClassCastException where
				// the caller uses the value.
				value = (T) field.get(entity);
			} catch (Throwable t) {
				// pass, empty catch per se
			}
		}
		return value;
	}
}
