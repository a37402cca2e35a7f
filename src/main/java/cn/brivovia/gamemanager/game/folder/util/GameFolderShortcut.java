/*
 * Puts a desktop shortcut for the game folder screen on the home screen, unless the launcher
 * already has one with the same title. createShortcut builds two candidate launch intents and
 * checks each against the launcher's favorites table through hasShortcut. If neither is found, it
 * tries ShortcutController.createOppoSC first and falls back to the standard install-shortcut
 * broadcast. It then records in app storage that a create request was sent. The folder URI comes
 * from buildFolderUri, which reads two string resources, so the duplicate check and the installed
 * shortcut always use the same address.
 */
package cn.brivovia.gamemanager.game.folder.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import cn.brivovia.gamemanager.game.folder.GameFolderActivity;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;

import com.common.had.component.shortcut.ShortcutController;

import elritia.wk.R;

/**
 * 游戏文件夹快捷方式功能
 */
public final class GameFolderShortcut {
    /**
     * Used both as the visible shortcut label and as the title matched in the launcher query, so
     * changing it means shortcuts made under the old label are no longer detected as duplicates.
     */
    public static String folderName = "我的游戏";
    public static String folderTag = "_MY_GAME_FOLDER"; // 快捷方式tag字段

    /**
     * 创建游戏文件夹桌面快捷方式
     * @param iconBitmap 快捷方式图标, 为null时不创建
     */
    public static void createShortcut(Context context, Bitmap iconBitmap) {

        // A null bitmap makes the whole call a no-op, including the storage flag written at the
        // end.
        if (iconBitmap != null) {
            // This explicit activity intent is only used for the duplicate lookup; the shortcut
            // actually installed by the broadcast carries the VIEW intent built below.
            Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
            shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shortcutIntent.setClass(context, GameFolderActivity.class);

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage(context.getPackageName());
            intent.setData(buildFolderUri(context));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // A favorites row with this title and either intent counts as existing. hasShortcut
            // returns false on any failure, so a launcher that cannot be queried leads to a
            // creation attempt.
            if (hasShortcut(context, folderName, shortcutIntent) || hasShortcut(context, folderName, intent)) {
                return;
            }

            // A true result from createOppoSC is logged with the stat value "new"; on false the
            // legacy broadcast path runs and the stat value is empty.
            if (ShortcutController.getInstance(context).createOppoSC(buildFolderUri(context).toString(), folderName, iconBitmap, Intent.FLAG_ACTIVITY_NEW_TASK)) {
                StatLogger.log("GameFolder### 发送Intent，创建快捷方式 had oppo方式");
                StatManager.getInstance().recordArgs("wjjcj", "new");
            } else {
                StatLogger.log("GameFolder### 发送Intent，创建快捷方式");
                StatManager.getInstance().recordArgs("wjjcj", "");

                // The "duplicate" extra asks the launcher not to add a second copy; whether it
                // honours this is up to the launcher.
                Intent addShortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
                // 是否允许重复创建快捷方式
                addShortcutIntent.putExtra("duplicate", false);

                // 快捷方式的名称
                addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, folderName);
                addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
                addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, iconBitmap);
                context.sendBroadcast(addShortcutIntent);
            }

            // Written after either path, so it records that a request was sent, not that the
            // launcher accepted it.
            AppVersionStep.getInstance().getStorage().putBoolean("prefs_key_has_send_create_game_folder_intent", true);
        }
    }

    private static Uri buildFolderUri(Context context) {
        String scheme = context.getString(R.string.app_scheme);
        String authority = context.getString(R.string.app_host_game_folder);
        return new Uri.Builder().scheme(scheme).authority(authority).build();
    }

    /**
     * 查询桌面是否有该快捷方式
     */
    private static boolean hasShortcut(Context context, String title, Intent intent) {
        boolean flag = false;
        try {
            ContentResolver cr = context.getContentResolver();
            // The authority is resolved in order: the helper's launcher authority, then a provider
            // guarded by "<launcher package>.permission.READ_SETTINGS", then a fixed default
            // chosen by SDK level.
            String AUTHORITY = LauncherAuthorityHelper.getLauncherAuthority(context);
            if (AUTHORITY == null || "".equals(AUTHORITY.trim())) {
                AUTHORITY = LauncherAuthorityHelper.getAuthorityByPermission(context, LauncherAuthorityHelper.getLauncherPackageName(context) + ".permission.READ_SETTINGS");
            }
            if (TextUtils.isEmpty(AUTHORITY)) {
                if (Build.VERSION.SDK_INT < 8) {
                    AUTHORITY = "com.android.launcher.settings";
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    AUTHORITY = "com.android.launcher2.settings";
                } else {
                    AUTHORITY = "com.android.launcher3.settings";
                }
            }
            Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/favorites?notify=true");

            // Matches on the exact string from intent.toUri(0), so an intent that differs in
            // flags, component or data does not match.
            Cursor c = cr.query(
                    CONTENT_URI,
                    new String[]{"title", "intent"},
                    "title=?  and intent=?",
                    new String[]{
                            title, intent.toUri(0)}, null);
            if (c != null && c.getCount() > 0) {
                flag = true;
            }
            if (c != null && !c.isClosed()) {
                c.close();
            }
        } catch (Exception e) {
            StatLogger.logError("ShortCutGame### " + e.toString());
        }
        return flag;
    }
}
