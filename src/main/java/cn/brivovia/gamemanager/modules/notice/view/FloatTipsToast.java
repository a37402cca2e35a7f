/*
 * Shows and hides a caller-supplied view by driving the platform's private Toast$TN object through
 * reflection, instead of adding the view to the WindowManager directly. The public pair delegates
 * to a nested reflector. The reflector looks up the TN class, its first declared constructor, its
 * handleShow and handleHide methods and its view, params and position fields once, and caches them
 * in static fields. show builds a fresh TN, copies the caller's layout params and position into
 * it, installs the view as the next view and invokes handleShow. The TN is kept in cachedToast so
 * that a later hide can call handleHide on the same object; failures come back as false rather
 * than exceptions.
 */
package cn.brivovia.gamemanager.modules.notice.view;

import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import cn.brivovia.library.stat.log.NgLog;

class FloatTipsToast {

    /**
     * Set as soon as show constructs a TN, even if a later step of show fails; a later show
     * overwrites it, so hide only reaches the most recent instance.
     */
    private static Object cachedToast;

    /**
     * Returns true only when every required reflective handle resolved and handleShow ran without
     * throwing.
     */
    public static boolean showFloatTips(WindowManager wm, View floatView, WindowManager.LayoutParams wParams) {
        return ToastTnReflector.show(wm, floatView, wParams);
    }

    /**
     * Returns false when nothing has been shown since the last successful hide, or when handleHide
     * throws.
     */
    public static boolean hideFloatTips() {
        return ToastTnReflector.hide();
    }

    private static class ToastTnReflector {

        private static Class toastTnClass;
        private static Constructor toastTnConstructor;
        private static Method handleShowMethod, handleHideMethod;
        private static Field viewField, paramsField, nextViewField, gravityField, xField, yField, horizontalMarginField, verticalMarginField;


        /**
         * Returns null instead of throwing when the field is absent, so optional fields can be
         * probed; every result must be null-checked before use.
         */
        private static Field findField(String fieldName) {
            try {
                Field field = toastTnClass.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field;
            } catch (Throwable e) {
                return null;
            }
        }

        /**
         * A non-null toastTnClass marks the lookup as done. A failure stops at that step and
         * leaves the later handles null for isReady to report, and because the class handle may
         * already be set, a partly failed lookup is not repeated.
         */
        private static void initReflection() {
            if (null != toastTnClass) {
                return;
            }
            try {
                toastTnClass = Class.forName("android.widget.Toast$TN");
                // Whichever constructor is declared first is used, and show calls it with no
                // arguments, so show succeeds only when that constructor takes none.
                toastTnConstructor = toastTnClass.getDeclaredConstructors()[0];
                toastTnConstructor.setAccessible(true);

                handleShowMethod = toastTnClass.getDeclaredMethod("handleShow");
                handleShowMethod.setAccessible(true);
                handleHideMethod = toastTnClass.getDeclaredMethod("handleHide");
                handleHideMethod.setAccessible(true);

                viewField = findField("mView");
                paramsField = findField("mParams");
                nextViewField = findField("mNextView");

                // These five are optional and show skips any that is null, whereas view, params
                // and next-view are required by isReady.
                gravityField = findField("mGravity");
                xField = findField("mX");
                yField = findField("mY");
                horizontalMarginField = findField("mHorizontalMargin");
                verticalMarginField = findField("mVerticalMargin");

            } catch (Throwable e) {
            }
        }

        public static boolean isReady() {
            initReflection();
            return toastTnClass != null && toastTnConstructor != null
                    && paramsField != null && nextViewField != null
                    && handleShowMethod != null && handleHideMethod != null && viewField != null;
        }

        public static boolean show(WindowManager wm, View floatView, WindowManager.LayoutParams wParams) {
            if (!isReady()) {
                NgLog.info("dn#error#ToastTn - invalid");
                return false;
            }
            try {
                cachedToast = toastTnConstructor.newInstance();
                // The TN's own params object is reused and overwritten with the caller's values,
                // so TN keeps the reference it already holds.
                WindowManager.LayoutParams oldParams = (WindowManager.LayoutParams) paramsField.get(cachedToast);
                oldParams.copyFrom(wParams);
                if (null != xField) {
                    xField.set(cachedToast, wParams.x);
                }
                if (null != yField) {
                    yField.set(cachedToast, wParams.y);
                }
                if (null != gravityField) {
                    gravityField.set(cachedToast, wParams.gravity);
                }
                if (null != horizontalMarginField) {
                    horizontalMarginField.set(cachedToast, wParams.horizontalMargin);
                }
                if (null != verticalMarginField) {
                    verticalMarginField.set(cachedToast, wParams.verticalMargin);
                }
                // clear the current view and hand the float view over as the next view to show
                viewField.set(cachedToast, null);
                nextViewField.set(cachedToast, floatView);
                // show
                handleShowMethod.invoke(cachedToast);
                // copy the params used for showing back to the caller
                wParams.copyFrom(oldParams);
                NgLog.debug("floatTips#ToastTn - show");
                return true;
            } catch (Throwable e) {
                // Any reflective or window error ends here with false; cachedToast still holds the
                // TN built above.
                e.printStackTrace();
                return false;
            }
        }

        public static boolean hide() {
            // isReady also runs the lookup, so hide before any show returns false through the null
            // cachedToast check first.
            if (null != cachedToast && isReady()) {
                try {
                    handleHideMethod.invoke(cachedToast);
                    // Cleared only after handleHide succeeds, so a failed hide can be retried on
                    // the same instance.
                    cachedToast = null;
                    NgLog.debug("floatTips#ToastTn - hide");
                    return true;
                } catch (Throwable e) {
                    e.printStackTrace();
                    return false;
                }
            }
            return false;
        }
    }
}
