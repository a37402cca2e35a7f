package cn.brivovia.library.skin.resource;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.io.File;
import java.lang.reflect.Method;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.status.GlobalContext;

/**
 * Skin resources by reference ("@drawable/name", "@color/name", "@string/name"): taken from the
 * loaded skin package when it holds the name, else from the app's own resources. A name found in
 * neither gives null (drawables, color lists, strings) or 0 (colors), which the pages take as
 * "no skin value".
 */
public class SkinResources {

    private static Resources skinResources;
    private static String skinPackageName;

    protected SkinResources() {
    }

    /**
     * Loads the skin package (an apk holding only resources); null or a missing file unloads it.
     */
    public static synchronized boolean loadSkin(String path) {
        skinResources = null;
        skinPackageName = null;
        Context context = getContext();
        if (context == null || TextUtils.isEmpty(path) || !new File(path).exists()) {
            return false;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path, 0);
            if (info == null) {
                return false;
            }
            AssetManager assets = AssetManager.class.newInstance();
            Method addAssetPath = AssetManager.class.getMethod("addAssetPath", String.class);
            addAssetPath.invoke(assets, path);
            Resources base = context.getResources();
            skinResources = new Resources(assets, base.getDisplayMetrics(), base.getConfiguration());
            skinPackageName = info.packageName;
            return true;
        } catch (Exception e) {
            StatLogger.warn(e);
            return false;
        }
    }

    public static Drawable getDrawable(String ref) {
        Resources res = skinResources;
        int id = skinId(ref);
        try {
            if (id != 0) {
                return res.getDrawable(id, null);
            }
            id = appId(ref);
            return id != 0 ? getContext().getResources().getDrawable(id, null) : null;
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    public static int getColor(String ref) {
        Resources res = skinResources;
        int id = skinId(ref);
        try {
            if (id != 0) {
                return res.getColor(id, null);
            }
            id = appId(ref);
            return id != 0 ? getContext().getResources().getColor(id, null) : 0;
        } catch (Resources.NotFoundException e) {
            return 0;
        }
    }

    public static ColorStateList getColorStateList(String ref) {
        Resources res = skinResources;
        int id = skinId(ref);
        try {
            if (id != 0) {
                return res.getColorStateList(id, null);
            }
            id = appId(ref);
            return id != 0 ? getContext().getResources().getColorStateList(id, null) : null;
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    public static String getString(String ref) {
        Resources res = skinResources;
        int id = skinId(ref);
        try {
            if (id != 0) {
                return res.getString(id);
            }
            id = appId(ref);
            return id != 0 ? getContext().getResources().getString(id) : null;
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    private static int skinId(String ref) {
        Resources res = skinResources;
        String[] typeAndName = parse(ref);
        if (res == null || typeAndName == null) {
            return 0;
        }
        return res.getIdentifier(typeAndName[1], typeAndName[0], skinPackageName);
    }

    private static int appId(String ref) {
        Context context = getContext();
        String[] typeAndName = parse(ref);
        if (context == null || typeAndName == null) {
            return 0;
        }
        return context.getResources().getIdentifier(typeAndName[1], typeAndName[0], context.getPackageName());
    }

    /** "@drawable/name" gives {"drawable", "name"}; anything else null. */
    private static String[] parse(String ref) {
        if (ref == null || !ref.startsWith("@")) {
            return null;
        }
        int slash = ref.indexOf('/');
        if (slash < 2 || slash == ref.length() - 1) {
            return null;
        }
        return new String[]{ref.substring(1, slash), ref.substring(slash + 1)};
    }

    private static Context getContext() {
        Application app = GlobalContext.getInstance().getApplication();
        return app;
    }
}
