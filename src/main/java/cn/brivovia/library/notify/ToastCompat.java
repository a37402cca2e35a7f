/*
 * Shows and hides any view through the platform Toast's hidden TN class, using reflection.
 * TnReflector looks up TN's constructor, its handleShow and handleHide methods, and its view,
 * parameter and position fields once. show then builds a new TN, copies the caller's window
 * parameters into it and runs handleShow. The created TN is kept in toastTnInstance so that a
 * later hide can call handleHide on it. Both methods return false instead of throwing when
 * reflection is unavailable or fails.
 */
package cn.brivovia.library.notify;

import android.view.View;
import android.view.WindowManager;

import cn.brivovia.library.stat.log.StatLogger;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 兼容显示ToastTn
 */
public final class ToastCompat {

    /**
     * 通过反射调用 Toast$TN 的显示与隐藏
     */
    final static class TnReflector {

        private static Class tnClass;
        private static Constructor tnConstructor;

        private static Field mNextViewField;
        private static Method mHandleHideMethod;
        private static Method mHandleShowMethod;
        private static Field mParamsField;

        private static Field mViewField;

        private static Field mX;
        private static Field mY;
        private static Field mGravity;
        private static Field mHorizontalMargin;
        private static Field mVerticalMargin;

        /**
         * Returns null instead of throwing when a field is missing, so optional fields can be
         * skipped.
         */
        private static Field findField(String name) {
            try {
                Field field = tnClass.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (Throwable ignore) {
                return null;
            }
        }

        private static boolean initReflection() {
            // Lookups run only while tnClass is null. Once Class.forName succeeds, later calls
            // reuse whatever was found, even if a later lookup failed.
            if (null == tnClass) {
                try {
                    tnClass = Class.forName("android.widget.Toast$TN");
                    tnConstructor = tnClass.getDeclaredConstructors()[0];
                    tnConstructor.setAccessible(true);
                    mHandleShowMethod = tnClass.getDeclaredMethod("handleShow");
                    mHandleShowMethod.setAccessible(true);
                    mHandleHideMethod = tnClass.getDeclaredMethod("handleHide");
                    mHandleHideMethod.setAccessible(true);

                    mViewField = findField("mView");
                    mParamsField = findField("mParams");
                    mNextViewField = findField("mNextView");

                    mGravity = findField("mGravity");
                    mX = findField("mX");
                    mY = findField("mY");
                    mHorizontalMargin = findField("mHorizontalMargin");
                    mVerticalMargin = findField("mVerticalMargin");
                } catch (Throwable ignore) {
                }
            }

            // Only the constructor, the params, view and next-view fields, and the two methods are
            // required; the gravity, position and margin fields may be missing.
            return !(tnClass == null || tnConstructor == null
                    || mParamsField == null || mNextViewField == null
                    || mHandleShowMethod == null
                    || mHandleHideMethod == null || mViewField == null);
        }

        public static boolean show(View view, WindowManager.LayoutParams params) {
            if (!initReflection()) {
                return false;
            }

            try {
                // A fresh TN is created on every show, replacing any instance an earlier show left
                // in toastTnInstance.
                toastTnInstance = tnConstructor.newInstance();

                WindowManager.LayoutParams tnParams = (WindowManager.LayoutParams) mParamsField.get(toastTnInstance);
                // The caller's params are copied into TN's existing params object.
                tnParams.copyFrom(params);
                if (mX != null) {
                    mX.set(toastTnInstance, params.x);
                }
                if (mY != null) {
                    mY.set(toastTnInstance, params.y);
                }
                if (mGravity != null) {
                    mGravity.set(toastTnInstance, params.gravity);
                }
                if (mHorizontalMargin != null) {
                    mHorizontalMargin.set(toastTnInstance, params.horizontalMargin);
                }
                if (mVerticalMargin != null) {
                    mVerticalMargin.set(toastTnInstance, params.verticalMargin);
                }

                // mView is cleared and the view is placed in mNextView before handleShow runs.
                mViewField.set(toastTnInstance, null);
                mNextViewField.set(toastTnInstance, view);
                mHandleShowMethod.invoke(toastTnInstance);
                // Copies back whatever handleShow changed in TN's params, so the caller sees the
                // final window parameters.
                params.copyFrom(tnParams);

                StatLogger.log("floatTips#ToastTn - show");

            } catch (Throwable tr) {
                return false;
            }

            return true;
        }

        public static boolean hide() {
            // hide needs a prior successful show; it returns false when no TN instance is held.
            if (toastTnInstance == null) {
                return false;
            }
            if (!initReflection()) {
                return false;
            }

            try {
                mHandleHideMethod.invoke(toastTnInstance);
                // Cleared only after handleHide succeeds; if it fails, the instance is kept and
                // false is returned.
                toastTnInstance = null;

                StatLogger.log("floatTips#ToastTn - hide");
            } catch (Throwable tr) {
                return false;
            }

            return true;
        }
    }

    /**
     * Shared by show and hide; because it is static, only one view shown this way is tracked at a
     * time.
     */
    static Object toastTnInstance;
}
