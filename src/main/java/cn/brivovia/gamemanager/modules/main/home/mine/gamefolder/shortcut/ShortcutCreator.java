/*
 * Builds the "my games" launcher shortcut: a 2×2 collage of installed game icons on a translucent
 * rounded square, pointing at an app deep link built from string resources. On Android 7.1 and up
 * it goes through ShortcutManager under one fixed id, with a pin request on 8.0 and up. Below that
 * it uses the launcher install broadcast and updates the icon by writing into the launcher's
 * favorites content provider. addFolderShortcut is the create path and createGameFolderShortcut
 * the update path. A create with a drawable icon sets the sp_shortcut_existed flag that
 * GameShortCutController reads.
 */
package cn.brivovia.gamemanager.modules.main.home.mine.gamefolder.shortcut;

import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import cn.brivovia.gamemanager.InstalledGameVo;
import cn.brivovia.gamemanager.game.folder.util.LauncherAuthorityHelper;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.DensityUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShortcutCreator {
    public static String folderTitle = "我的游戏";
    /**
     * One id shared by the pin, dynamic and update calls, so later updates replace the same
     * shortcut instead of adding another.
     */
    public static String folderShortcutId = "MY_GAME_FOLDER";
    public static final String PREFS_KEY_SHORTCUT_SENT = "prefs_key_has_send_create_game_folder_intent";
    /**
     * Caps the collage at four icons, one per cell of the 2×2 grid.
     */
    public static final int MAX_ICON_COUNT = 4;

    /**
     * A VIEW intent limited to this app's package, with NEW_TASK so the screen opened from the
     * shortcut starts in a task of its own.
     */
    private static Intent createShortcutIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage(context.getPackageName());
        intent.setData(buildShortcutUri(context));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private static Uri buildShortcutUri(Context context) {
        String scheme = context.getString(MainResources.string.app_scheme);
        String host = context.getString(MainResources.string.app_host_game_folder);
        Uri.Builder builder = new Uri.Builder().scheme(scheme).authority(host);
        return builder.build();
    }

    /**
     * composeFolderIcon returns null for an empty list; then this returns without creating
     * anything or setting the flag.
     */
    private static void createFolderShortcut(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        Intent intent = createShortcutIntent(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            pinShortcut(context, folderTitle, bitmap, intent);
        } else {
            installShortcutLegacy(context, folderTitle, bitmap, intent);
        }
        // Written once the request is sent, not when the launcher confirms it;
        // GameShortCutController reads it to decide whether to refresh at home page start.
        GlobalContext.getInstance().getStorage().putBoolean("sp_shortcut_existed", true);
    }

    /**
     * Asks the launcher by broadcast to add a shortcut with the given name, icon and target; the
     * send returns no result, so success is not known here.
     */
    public static void installShortcutLegacy(Context context, String title, Bitmap bitmap, Intent intent) {
        Intent addShortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        addShortcutIntent.putExtra("duplicate", false);
        addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
        addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, bitmap);
        context.sendBroadcast(addShortcutIntent);
    }

    public static void pinShortcut(Context context, String title, Bitmap bitmap, Intent intent) {
        // Below 7.1 the whole method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);

            ShortcutInfo pinShortcutInfo = new ShortcutInfo.Builder(context, folderShortcutId)
                    .setIcon(Icon.createWithBitmap(bitmap))
                    .setShortLabel(title)
                    .setLongLabel(title)
                    .setIntent(intent)
                    .build();

            // From 8.0 a pin request goes out only when the launcher supports pinning, with
            // ShortcutReceiver as the result callback. On 7.1 the legacy broadcast is used
            // instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (shortcutManager.isRequestPinShortcutSupported()) {
                    Intent shortcutReceiverIntent = new Intent(context, ShortcutReceiver.class);
                    //创建PendingIntent对象,用于接收shortcut创建结果的回调
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, shortcutReceiverIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    //固定快捷方式
                    shortcutManager.requestPinShortcut(pinShortcutInfo, pendingIntent.getIntentSender());
                }
            } else {
                installShortcutLegacy(context,title,bitmap,intent);
            }

            // On every path through this branch, including when no pin was requested, the app's
            // dynamic shortcuts are replaced by this single one.
            shortcutManager.setDynamicShortcuts(Arrays.asList(pinShortcutInfo));
        }

    }

    /**
     * Rebuilds the ShortcutInfo under the fixed id and passes it to updateShortcuts, so the
     * existing entry with that id takes the new icon; a null bitmap leaves it unchanged.
     */
    @RequiresApi(api = Build.VERSION_CODES.N_MR1)
    public static void updateShortcut(Context context, String title, Bitmap bitmap, Intent intent) {
        if (bitmap == null) {
            return;
        }

        ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);

        ShortcutInfo pinShortcutInfo = new ShortcutInfo.Builder(context, folderShortcutId)
                .setIcon(Icon.createWithBitmap(bitmap))
                .setShortLabel(title)
                .setLongLabel(title)
                .setIntent(intent)
                .build();

        ArrayList<ShortcutInfo> shortcutInfoList = new ArrayList<>();
        shortcutInfoList.add(pinShortcutInfo);
        shortcutManager.updateShortcuts(shortcutInfoList);
    }

    /**
     * Counterpart of installShortcutLegacy: it broadcasts a removal request matched by name and
     * target intent.
     */
    public static void uninstallShortcutLegacy(Context context, String title, Intent intent) {
        Intent addShortcutIntent = new Intent(
                "com.android.launcher.action.UNINSTALL_SHORTCUT");
        // 设置shortcut名称
        addShortcutIntent.putExtra("duplicate", true);
        addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);

        // 快捷启动intent
        addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);

        context.sendBroadcast(addShortcutIntent);
    }


    /**
     * Finds the content authority of the launcher's settings provider. It first asks
     * LauncherAuthorityHelper, then looks for the provider guarded by the launcher package's
     * READ_SETTINGS permission. Last, it picks a stock launcher authority by API level, for
     * example launcher3 on 4.4 and up.
     */
    private static String getLauncherAuthority(Context context) {
        String authority = LauncherAuthorityHelper.getLauncherAuthority(context);
        // A whitespace-only authority counts as missing, the same as null.
        if (authority == null || "".equals(authority.trim())) {
            authority = LauncherAuthorityHelper.getAuthorityByPermission(context, LauncherAuthorityHelper.getLauncherPackageName(context) + ".permission.READ_SETTINGS");
        }
        if (TextUtils.isEmpty(authority)) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
                authority = "com.android.launcher.settings";
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                authority = "com.android.launcher2.settings";
            } else {
                authority = "com.android.launcher3.settings";
            }
        }
        return authority;
    }

    /**
     * Returns true when the launcher's favorites table has at least one row with exactly this
     * title. Any failure while resolving or querying the provider is logged and yields false.
     */
    public static boolean hasShortcutNamed(Context context, final String title) {
        boolean result = false;
        ContentResolver cr = null;
        Cursor c = null;
        Uri CONTENT_URI;

        try {
            CONTENT_URI = Uri.parse("content://"
                    + getLauncherAuthority(context) + "/favorites?notify=true");

            cr = context.getContentResolver();
            c = cr.query(CONTENT_URI, new String[]{"title"},
                    "title=? ",
                    new String[]{title}, null);

            if (c != null && c.getCount() > 0) {
                result = true;
            }
        } catch (Exception e) {
            NgLog.warn("ShortCutGame### " + e.toString());
        } finally {
            // Closed in finally so the cursor is released whether the query succeeded or threw.
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }

        return result;
    }

    /**
     * 是否有应用快捷方式
     *
     * @param context
     * @param title   快捷方式标题
     * @param intent  快捷方式指向的Intent
     * @return 是否找到快捷方式
     */
    public static boolean hasShortcutWithIntent(Context context, final String title,
                                                final Intent intent) {
        boolean result = false;
        ContentResolver cr = null;
        Cursor c = null;
        Uri CONTENT_URI;

        try {
            CONTENT_URI = Uri.parse("content://" + getLauncherAuthority(context) + "/favorites?notify=true");

            cr = context.getContentResolver();
            // The intent is matched by its toUri(0) string, so a stored intent only matches if it
            // has that same URI form.
            c = cr.query(CONTENT_URI, new String[]{"title", "intent"},
                    "title=?  and intent=?",
                    new String[]{title, intent.toUri(0)}, null);

            if (c != null && c.getCount() > 0) {
                result = true;
            }
        } catch (Exception e) {
            NgLog.warn("ShortCutGame### " + e.toString());
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }

        return result;
    }

    /**
     * 更新游戏文件夹快捷方式图标
     *
     * @param context
     * @param gameInfoList
     */
    public static void createGameFolderShortcut(Context context, List<InstalledGameVo> gameInfoList) {
        // The icon is composed in each branch; a null result from an empty list makes either
        // updater return without changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            updateShortcut(context, folderTitle, composeFolderIcon(gameInfoList, context), createShortcutIntent(context));
        } else {
            updateExistingIcon(context, folderTitle, createShortcutIntent(context), composeFolderIcon(gameInfoList, context));
        }
    }

    /**
     * 更新现有图标
     *
     * @param context
     * @param title
     * @param intent
     * @param b
     * @return
     */
    private static boolean updateExistingIcon(Context context, final String title, final Intent intent,
                                              Bitmap b) {
        if (b == null) {
            return false;
        }

        boolean updated = false;
        Uri CONTENT_URI = null;
        Cursor c = null;
        try {
            ContentResolver cr = context.getContentResolver();

            CONTENT_URI = Uri.parse("content://" + getLauncherAuthority(context) + "/favorites?notify=true");

            // Looks up the shortcut by exact title and intent URI; only the first matching row is
            // rewritten, addressed by its _id.
            c = cr.query(CONTENT_URI, new String[]{"_id", "title", "intent"},
                    "title=?  and intent=? ",
                    new String[]{title, intent.toUri(0)}, null);

            if (c != null && c.getCount() > 0) {
                c.moveToFirst();

                final ContentValues values = new ContentValues();
                // The matched row's icon column is written, then a change notification is sent.
                values.put("icon", bitmapToPng(b));
                // updated becomes true only when the provider reports at least one changed row.
                updated = cr.update(CONTENT_URI, values, "_id=?",
                        new String[]{String.valueOf(c.getLong(c.getColumnIndex("_id")))}) > 0;
                context.getContentResolver().notifyChange(CONTENT_URI, null);
            }

            // The result is false for a null bitmap, no matching row, or an exception, which is
            // logged.
            return updated;
        } catch (Exception e) {
            NgLog.warn("ShortCutGame### " + e.toString());
            return updated;
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
    }

    private static byte[] bitmapToPng(Bitmap bitmap) {
        byte[] data = null;
        // A capacity hint of four bytes per pixel, the ARGB_8888 size; for a 144×144 icon that is
        // 82944 bytes, and the stream grows if PNG output needs more.
        int size = bitmap.getWidth() * bitmap.getHeight() * 4;
        ByteArrayOutputStream baos = new ByteArrayOutputStream(size);

        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            baos.flush();
            baos.close();
            data = baos.toByteArray();

            return data;
        } catch (IOException e) {
            NgLog.warn("ShortCutGame### " + e.toString());
            return null;
        }
    }

    /**
     * Returns null for null or empty input. Otherwise it always returns a size×size bitmap, even
     * when no icon loads, leaving only the background.
     */
    private static Bitmap composeFolderIcon(List<InstalledGameVo> urls, Context context) {
        if (urls == null || urls.isEmpty()) {
            //游戏数量不够
            NgLog.debug("GameFolder### " + "not enough game fail");
            return null;
        }
        IconParam iconParam = IconParam.fromSize(DensityUtils.getDensity(context));

        NgLog.debug("GameFolder### " + "图标参数：" + iconParam.toString() + " 图片数量:" + urls.size());

        Bitmap output = Bitmap.createBitmap((int) iconParam.size, (int) iconParam.size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The white border rectangle is inset 2 px and the black fill 3 px, so the fill sits just
        // inside the 1 px border.
        RectF rect = new RectF(2, 2, iconParam.size - 1 - 1, iconParam.size - 1 - 1);
        RectF rect2 = new RectF(3, 3, iconParam.size - 1 - 2, iconParam.size - 1 - 2);
        //填充半透明黑色
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#80000000"));
        canvas.drawRoundRect(rect2, iconParam.radius, iconParam.radius, paint);
        //绘制白边
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1);
        paint.setColor(Color.parseColor("#C8FFFFFF"));
        canvas.drawRoundRect(rect, iconParam.radius, iconParam.radius, paint);

        // The stroke color is transparent, so the per-cell rectangle drawn with this paint leaves
        // no visible mark.
        final Paint boundsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        boundsPaint.setStyle(Paint.Style.STROKE);
        boundsPaint.setColor(Color.TRANSPARENT);
        boundsPaint.setStrokeWidth(1);

        RectF srcRect = new RectF(0, 0, iconParam.imageSize, iconParam.imageSize);
        RectF dstRect = null;
        float l;
        float t;
        float r;
        float b;

        Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int i = 0;
        // i counts drawn icons, not list entries. A package whose icon fails to load uses no cell,
        // so the next loaded icon takes its place.
        for (InstalledGameVo url : urls) {
            Bitmap origBitmap = AppUtil.getAppIcon(context, url.packageName);
            if (origBitmap == null || origBitmap.isRecycled()) {
                NgLog.debug("GameFolder### " + "加载bitmap失败" + " url:" + url.packageName);
                continue;//没加载出来,跳过
            }

            //计算bitmap显示在图标中的位置
            l = iconParam.interval;
            t = iconParam.interval;
            if (i == 1) {
                //第2个
                l = iconParam.imageSize + iconParam.interval * 2;
            }
            if (i == 2) {
                t = iconParam.imageSize + iconParam.interval * 2;
            }
            if (i == 3) {
                l = iconParam.imageSize + iconParam.interval * 2;
                t = iconParam.imageSize + iconParam.interval * 2;
            }

            r = l + iconParam.imageSize;
            b = t + iconParam.imageSize;

            dstRect = new RectF(l, t, r, b);
            NgLog.debug("GameFolder### " + "加载bitmap成功" + " dst:" + dstRect.toString() + "\n" + " url:" + url);

            Matrix mScreenMatrix = new Matrix();
            // Scales the source icon to the cell size. The shader then paints it through a rounded
            // rectangle at the origin, and the translate moves that rectangle into the cell, which
            // rounds the image corners.
            mScreenMatrix.setScale(dstRect.width() / origBitmap.getWidth(), dstRect.height() / origBitmap.getHeight());

            BitmapShader bitmapShader = new BitmapShader(origBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            bitmapShader.setLocalMatrix(mScreenMatrix);
            mBitmapPaint.setShader(bitmapShader);

            canvas.save();
            canvas.translate(dstRect.left, dstRect.top);
            canvas.drawRoundRect(srcRect, iconParam.imageRadius, iconParam.imageRadius, mBitmapPaint);
            canvas.restore();

            //分割线 debug

            canvas.drawRect(dstRect, boundsPaint);

            // Stops after the fourth drawn icon; any further games are left out.
            if (i == MAX_ICON_COUNT - 1) {
                break;
            }
            i++;

        }

        return output;
    }


    /**
     * 添加游戏文件夹快捷方式
     *
     * @param urls
     */
    public static void addFolderShortcut(Context context, List<InstalledGameVo> urls) {
        // Any exception from composing or requesting is caught and discarded, so callers get no
        // signal of failure.
        try {
            createFolderShortcut(context, composeFolderIcon(urls, context));

        } catch (Exception e) {

        }
    }

}
