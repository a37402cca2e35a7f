/*
 * Creates and removes home-screen shortcuts by broadcasting the launcher's INSTALL_SHORTCUT and
 * UNINSTALL_SHORTCUT intents. It also inspects existing shortcuts by querying a launcher content
 * provider found at run time. findLauncherAuthority scans installed packages for a provider whose
 * read permission contains the given text. removeShortcut and countShortcuts then query that
 * provider's favorites table by title. Every public method catches exceptions and logs them
 * through StatLogger, so callers get no error signal beyond a count of zero.
 */
package cn.brivovia.library.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcelable;

import cn.brivovia.gamemanager.activity.MainActivity;
import cn.brivovia.gamemanager.game.h5game.activity.H5GameActivity;
import cn.brivovia.library.stat.log.StatLogger;

import java.util.List;

import elritia.wk.R;

/**
 * 桌面上的Shortcut的工具类
 *
 */
public final class ShortcutUtil {

    /**
     * 添加桌面Shortcut
     *
     * @param name 名称
     */
    public static void addShortcut(Context context, String name, int iconResourceId) {
        try {
            // The broadcast is only a request. Whether a shortcut appears, and whether the
            // duplicate flag is honoured, is up to the launcher that receives it.
            Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            // 不允许重复创建
            shortcut.putExtra("duplicate", false);
            // 快捷方式的标题
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
            // 快捷方式的图标
            Parcelable icon = Intent.ShortcutIconResource.fromContext(context, R.drawable.icon);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
            // 快捷方式的动作
            Intent shortcutIntent = new Intent(context, MainActivity.class);
            // Each launch from this shortcut carries pullUpFrom=shortcut to MainActivity.
            shortcutIntent.putExtra("pullUpFrom", "shortcut");
            shortcutIntent.setAction("android.intent.action.MAIN");
            shortcutIntent.addCategory("android.intent.category.LAUNCHER");
            // With FLAG_ACTIVITY_RESET_TASK_IF_NEEDED, a launch that brings an existing task of
            // the app forward may reset that task, as a launcher icon launch does.
            shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            context.sendBroadcast(shortcut);
        } catch (Exception e) {
            StatLogger.error(e);
        }
    }

    /**
     * 删除桌面Shortcut
     *
     * @param name 名称
     */
    public static void removeShortcut(Context context, String name, int iconResourceId) {
        try {
            Intent shortcut = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
            // 不允许重复创建
            shortcut.putExtra("duplicate", false);
            // 快捷方式的标题
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
            // 快捷方式的图标
            Parcelable icon = Intent.ShortcutIconResource.fromContext(context, R.drawable.icon);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
            // 快捷方式的动作
            Intent shortcutIntent = new Intent();
            // Here the target is given as a class name string. Unlike the intent built in
            // addShortcut, this one carries no pullUpFrom extra and no flags.
            shortcutIntent.setClassName(context, "cn.brivovia.gamemanager.activity.MainActivity");
            shortcutIntent.setAction("android.intent.action.MAIN");
            shortcutIntent.addCategory("android.intent.category.LAUNCHER");
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            context.sendBroadcast(shortcut);
            try {
                // After the broadcast, the favorites table is also edited directly, but only if a
                // launcher provider can be found.
                String authority = findLauncherAuthority(context, "launcher.permission.READ_SETTINGS");
                if (authority != null) {
                    String sContentUrl = "content://" + authority + "/favorites?notify=true";
                    Uri CONTENT_URI = Uri.parse(sContentUrl);
                    ContentResolver resolver = context.getContentResolver();
                    // Rows are matched on the title column alone. Several shortcuts can share a
                    // title, so the loop below scans them in turn.
                    Cursor cursor = resolver.query(CONTENT_URI, null, "title=?", new String[]{name}, null);
                    if (cursor != null) {
                        if (cursor.getCount() > 0) {
                            if (cursor.moveToFirst()) {
                                while (!cursor.isAfterLast()) {
                                    String strIntent = cursor.getString(cursor.getColumnIndex("intent"));
                                    // Only the first row whose intent names the component
                                    // cn.brivovia.gamemanager/.MainActivity is rewritten. For
                                    // example,
                                    // ...component=cn.brivovia.gamemanager/.MainActivity;end
                                    // becomes
                                    // ...component=cn.brivovia.gamemanager/.activity.MainActivity;end.
                                    // The update matches on the old intent string, so every row
                                    // holding exactly that string changes.
                                    if ((strIntent != null) && (strIntent.contains("component=cn.brivovia.gamemanager/.MainActivity"))) {
                                        String newIntent = strIntent.replace("component=cn.brivovia.gamemanager/.MainActivity", "component=cn.brivovia.gamemanager/.activity.MainActivity");
                                        ContentValues values = new ContentValues();
                                        values.put("intent", newIntent);
                                        resolver.update(CONTENT_URI, values, "intent=?", new String[]{strIntent});
                                        break;
                                    }
                                    cursor.moveToNext();
                                }
                            }
                        }
                        cursor.close();
                    }
                }
            } catch (Exception e) {
                StatLogger.error(e);
            }
        } catch (Exception e) {
            StatLogger.error(e);
        }
    }

    /**
     * 检查是否存在快捷方式
     *
     * @param context
     * @param name              快捷方式的标题
     * @param exposedIntentPart intent中需包含的内容
     * @return 匹配的快捷方式数量，没有匹配时为0
     */
    public static int countShortcuts(Context context, String name, String exposedIntentPart) {
        int count = 0;
        try {
            String authority = findLauncherAuthority(context, "launcher.permission.READ_SETTINGS");
            // Without a readable launcher provider the table cannot be queried, and the answer is
            // 0.
            if (authority == null) {
                return 0;
            }
            String sContentUrl = "content://" + authority + "/favorites?notify=true";
            Uri uri = Uri.parse(sContentUrl);
            ContentResolver resolver = context.getContentResolver();
            Cursor cursor = resolver.query(uri, null, "title=?", new String[]{name}, null);
            if (cursor == null) {
                return count;
            }

            // count starts as the number of rows with this title. It is kept only if at least one
            // of those rows has an intent containing exposedIntentPart, and drops to 0 otherwise.
            // Example: three rows titled name with one match give 3, not 1.
            count = cursor.getCount();

            if (count > 0) {
                boolean found = false;
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        String strIntent = cursor.getString(cursor.getColumnIndex("intent"));
                        // A null intent column throws here, and the outer catch turns that into a
                        // count of 0.
                        if (strIntent.contains(exposedIntentPart)) {
                            found = true;
                            break;
                        }
                        cursor.moveToNext();
                    }
                }
                if (!found) {
                    count = 0;
                }
            }
            cursor.close();
        } catch (Exception e) {
            StatLogger.error(e);
            // Any failure, including a query that throws, yields 0, so callers cannot tell an
            // error from finding no shortcut.
            count = 0;
        }
        return count;
    }

    private static String findLauncherAuthority(Context context, String permission) {
        PackageManager pm = context.getPackageManager();
        // Every installed package is listed together with its providers, so the cost grows with
        // the number of installed apps.
        List<PackageInfo> packages = pm.getInstalledPackages(PackageManager.GET_PROVIDERS);
        if (packages != null) {
            for (PackageInfo packageInfo : packages) {
                ProviderInfo[] providers = packageInfo.providers;
                if (providers != null) {
                    for (ProviderInfo provider : providers) {
                        // The first provider, in package-manager order, whose read permission
                        // contains the text wins. A substring match lets permission names that
                        // merely include launcher.permission.READ_SETTINGS qualify.
                        if (provider.readPermission != null &&
                                provider.readPermission.contains(permission)) {
                            // HTC桌面使用固定的authority
                            if (provider.readPermission.contains("htc")) {
                                return "com.htc.launcher.settings";
                            } else {
                                return provider.authority;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Unlike addShortcut, the icon is a bitmap carried in the broadcast itself. The shortcut opens
     * H5GameActivity in a new task, passing url, game_id and from_shortcut as extras.
     */
    public static void addH5Shortcut(Context mContext, String name, Bitmap icon, String url, int gameId) {
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.setClass(mContext, H5GameActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", url);
        intent.putExtra("game_id", gameId);
        intent.putExtra("from_shortcut", true);

        //添加快捷方式
        try {
            Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            shortcut.putExtra("duplicate", false);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
            mContext.sendBroadcast(shortcut);
        } catch (Exception e) {
            StatLogger.error(e);
        }
    }
}
