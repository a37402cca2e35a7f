/*
 * Defines the statistics upload callback. It also provides a wrapper that uses reflection to call
 * onUpload(HashMap) on any object, so that object need not implement this interface.
 */
package com.uc.apollo.preload;

import com.uc.apollo.annotation.KeepClass;
import com.uc.apollo.util.ReflectUtil;

import java.lang.reflect.Method;
import java.util.HashMap;

@KeepClass
public interface IUploadListener {

    boolean onUpload(HashMap<String, String> param);

    @KeepClass
    class ReflectUploadListener implements IUploadListener {
        private Object target;
        private Method uploadMethod;

        public static ReflectUploadListener wrap(Object obj) {
            if (obj == null) {
                // A null object yields a null wrapper rather than one that holds no target.
                return null;
            }

            return new ReflectUploadListener(obj);
        }

        private ReflectUploadListener(Object obj) {
            this.target = obj;
            try {
                // If the lookup fails, the trace is printed and uploadMethod stays null.
                uploadMethod = ReflectUtil.getMethod2(obj.getClass(), "onUpload", HashMap.class);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }

        @Override
        public boolean onUpload(HashMap<String, String> param) {
            // Invokes the found method on the target with the map, and asks ReflectUtil for a
            // boolean result.
            return ReflectUtil.call(Boolean.TYPE, this.target, this.uploadMethod, param);
        }
    }

}
