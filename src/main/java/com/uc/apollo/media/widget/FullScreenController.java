/*
 * Abstracts entering and leaving full screen. The reflective implementation forwards both calls to
 * a host object's enterFullScreen(int) and exitFullScreen() methods. create looks up both methods
 * once and returns null when the host is null or either lookup throws NoSuchMethodException, so a
 * caller gets either a fully bound controller or none.
 */
package com.uc.apollo.media.widget;

import com.uc.apollo.util.ReflectUtil;

import java.lang.reflect.Method;

public interface FullScreenController {
	void enterFullScreen(int playingMode);

	void exitFullScreen();

	public static final class ReflectFullScreenController implements FullScreenController {
		public static FullScreenController create(Object host) {
			if (host != null) {
				ReflectFullScreenController fsc = new ReflectFullScreenController(host);
				if (fsc.bindMethods()) {
					return fsc;
				}
			}
			return null;
		}

		private Object target;
		private Method enterMethod, exitMethod;

		private ReflectFullScreenController(Object host) {
			target = host;
		}

		private boolean bindMethods() {
			try {
				// getMethod2 can throw NoSuchMethodException without declaring it
				if (false) {
					// Never executes. It only makes the catch clause below legal, because Java
					// rejects catching a checked exception that the try body cannot throw.
					throw (NoSuchMethodException) null;
				}
				Class<?> c = target.getClass();
				enterMethod = ReflectUtil.getMethod2(c, "enterFullScreen", new Class[] { int.class });
				exitMethod = ReflectUtil.getMethod2(c, "exitFullScreen", new Class[0]);
			} catch (NoSuchMethodException e) {
				return false;
			}
			return true;
		}

		@Override
		public final void enterFullScreen(int playingMode) {
			// The mode is boxed so it can be passed as a reflective argument to the bound
			// enterFullScreen(int).
			ReflectUtil.call(Void.TYPE, target, enterMethod, Integer.valueOf(playingMode));
		}

		@Override
		public final void exitFullScreen() {
			ReflectUtil.call(Void.TYPE, target, exitMethod);
		}
	}
}
