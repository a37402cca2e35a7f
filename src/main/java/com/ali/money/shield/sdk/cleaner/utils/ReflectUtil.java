/*
 * Looks up a public method, constructor or field by name on a runtime class and invokes or reads
 * it, passing on any reflection exception to the caller.
 */
package com.ali.money.shield.sdk.cleaner.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectUtil {

	static public Object invokeMethod(Object rcvr, String methodName, Object[] args) throws Exception{
		Object ret = null;
		Method m;
		Class cl = rcvr.getClass();
		Class parms[] = new Class[args.length];
		for (int i = 0, c = args.length; i < c; i++){
			// Parameter types come from each argument's runtime class, with Integer and Boolean
			// mapped to int and boolean; other wrappers such as Long are not mapped, and a null
			// argument throws NullPointerException.
			parms[i] = args[i].getClass();
			if(parms[i] == Integer.class)
				parms[i] = int.class;
			else if(parms[i] == Boolean.class)
				parms[i] = boolean.class;
		}
		m = cl.getMethod(methodName, parms);
		ret = m.invoke(rcvr, args);
		return ret;
	}

	static public Object newInstance(String className, Object[] args) throws Exception{
		Class cls = Class.forName(className);
		Class[] cla = new Class[args.length];
		for(int i = 0, c = args.length ; i < c; i++){
			// Unlike invokeMethod there is no primitive mapping, so the constructor must declare
			// the arguments' exact classes.
			cla[i] = args[i].getClass();
		}
		Constructor cons = cls.getConstructor(cla);
		Object object = cons.newInstance(args);
		return object;
	}

	static public Object getProperty(Object receiver, String name)
			throws Exception {
		Object ret = null;

		Class cl = receiver.getClass();
		Field f;
		// getField finds only public fields, inherited ones included.
		f = cl.getField(name);
		ret = f.get(receiver);
		return ret;

	}

}
