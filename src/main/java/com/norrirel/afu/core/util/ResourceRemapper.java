package com.norrirel.afu.core.util;

import android.content.res.Resources;

/**
 * 把一套资源中的资源 id 按类型和名称换成另一套资源中的同名资源 id
 */
public final class ResourceRemapper {

    private ResourceRemapper() {
    }

    /**
     * @return the id of the same type/name in {@code to}, or {@code defaultId} when there is none
     */
    public static int remap(int resId, Resources from, Resources to, String packageName, int defaultId) {
        if (resId == 0 || from == null || to == null) {
            return resId == 0 ? 0 : defaultId;
        }
        try {
            String type = from.getResourceTypeName(resId);
            String name = from.getResourceEntryName(resId);
            int id = to.getIdentifier(name, type, packageName);
            return id != 0 ? id : defaultId;
        } catch (Resources.NotFoundException e) {
            return defaultId;
        }
    }
}
