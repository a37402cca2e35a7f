/*
 * Builds a home-screen shortcut icon for the game folder from game icons. Two framework messages
 * schedule a ShortcutCreateTask, either at once or after 15 seconds. Scheduling is skipped if a
 * stored flag shows the create intent was already sent, or if the volatile initialized field,
 * which the task sets, shows a task has started. The task uses saveInstalledGames to list and
 * store installed and H5 games, collectIconUrls and appendGameIconUrls to gather up to four icon
 * urls, and createShortcutBitmap to draw them into a 2x2 grid.
 */
package cn.brivovia.gamemanager.game.folder;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.packagemanager.InstalledGameInfo;
import cn.brivovia.gamemanager.game.packagemanager.helper.InstalledGameCache;
import cn.brivovia.gamemanager.game.h5game.H5GameHelper;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.genericframework.basic.BaseController;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.RegisterMessages;
import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.library.imageloader.ImageLoaderManager;
import cn.brivovia.library.imageloader.LoadOptions;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

@RegisterMessages(messages={"msg_game_short_init", "msg_game_short_init_foreground"})
public class GameShortCutController
extends BaseController {
    // Set to true by ShortcutCreateTask as its first step; volatile because it is written on the
    // task's thread and read in scheduleShortcut on whichever thread delivers messages.
    volatile boolean initialized;

    @Override
    public final void handleMessage(String message, Bundle bundle, IResultListener iResultListener) {
        StatLogger.log("GameFolder### receive message:" + message);
        if ("msg_game_short_init".equals(message)) {
            // The init message schedules with no delay and also stores the installed game list
            // straight away.
            this.scheduleShortcut(0L);
            GameShortCutController.saveInstalledGames();
            return;
        }
        if ("msg_game_short_init_foreground".equals(message)) {
            // The foreground variant delays the task by 15000 ms.
            this.scheduleShortcut(15000L);
            return;
        }
    }

    private void scheduleShortcut(long l) {
        StatLogger.log("GameFolder### \u63a5\u6536\u5230\u521b\u5efa\u6216\u8005\u66f4\u65b0\u5feb\u6377\u65b9\u5f0f\u7684\u547d\u4ee4\uff0c\u65f6\u5ef6\uff1a" + l);
        // The stored flag persists across restarts, while initialized only blocks new tasks in
        // this controller once a task has begun running.
        if (!AppVersionStep.getInstance().getStorage().getBoolean("prefs_key_has_send_create_game_folder_intent", false) && !this.initialized) {
            // The task is given the NETWORK thread type because it may fetch recommended games and
            // block while waiting for them.
            TaskExecutor.executeDelayed(l, (Runnable)new ShortcutCreateTask(this, ThreadType.NETWORK));
            return;
        }
        StatLogger.log("GameFolder### \u4e4b\u524d\u5df2\u7ecf\u53d1\u9001\u4e86\u521b\u5efa\u5feb\u6377\u65b9\u5f0f\u7684Intent\u5230\u7cfb\u7edf\uff0c\u4e0d\u518d\u5904\u7406");
    }

    static List<InstalledGameInfo> saveInstalledGames() {
        List<InstalledGameInfo> list = InstalledGameCache.getInstance().getInstalledGames();
        // H5 games are added after the installed games, so they come last in both the stored
        // string and the returned list.
        list.addAll(H5GameHelper.getH5GameInfoList());
        if (list.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (InstalledGameInfo installedGameInfo : list) {
                stringBuilder.append(installedGameInfo.packageName).append(":");
            }
            // Drops the trailing colon, e.g. packages a and b build "a:b:" and store "a:b". For an
            // empty list nothing is written, and any earlier stored value stays.
            String packageNames = stringBuilder.substring(0, stringBuilder.length() - 1);
            StatLogger.log("GameFolder### ready to save:" + packageNames);
            AppVersionStep.getInstance().getStorage().putString("sp_short_cut_game_info", packageNames);
        }
        return list;
    }

    // takes the icon urls of at most four installed games
    List<String> collectIconUrls(List<InstalledGameInfo> list) {
        // Games with an empty icon url are skipped, so fewer than four urls come back when too few
        // games have icons; list order decides which games are used.
        List<String> iconUrls = new ArrayList<String>();
        for (InstalledGameInfo installedGameInfo : list) {
            if (TextUtils.isEmpty(installedGameInfo.iconUrl)) continue;
            iconUrls.add(installedGameInfo.iconUrl);
            if (iconUrls.size() == 4) break;
        }
        return iconUrls;
    }

    // fills the icon urls up to four with recommended games
    List<String> appendGameIconUrls(List<Game> list, List<String> iconUrls) {
        // A null iconUrls starts a new list; otherwise urls are appended in place to the caller's
        // list, which is what ShortcutGameCallback depends on.
        List<String> result = iconUrls == null ? new ArrayList<String>() : iconUrls;
        if (list != null && !list.isEmpty()) {
            for (Game game : list) {
                // Games without base info or with an empty icon url are skipped and do not count
                // toward four.
                if (game.base == null || TextUtils.isEmpty(game.base.iconUrl)) continue;
                result.add(game.base.iconUrl);
                if (result.size() == 4) break;
            }
        }
        return result;
    }

    // draws up to four icons in a 2x2 grid inside a rounded frame
    Bitmap createShortcutBitmap(List<String> list) {
        Bitmap bitmap;
        // A null or empty list yields a null bitmap, which the callers pass to createShortcut as
        // is.
        if (list != null && !list.isEmpty()) {
            float density = DisplayUtil.getDensity(this.getContext());
            // The icon side is 48dp in pixels, e.g. 144 at density 3; IconParam derives spacing
            // and radii from it.
            IconParam iconParam = new IconParam(density * 48.0f);
            StatLogger.log("GameFolder### \u56fe\u6807\u53c2\u6570\uff1a" + iconParam.toString() + " \u56fe\u7247\u6570\u91cf:" + list.size());
            bitmap = Bitmap.createBitmap((int)iconParam.size, (int)iconParam.size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(1);
            // The outline rect is inset 2px and the fill rect 3px on each side, so the 1px white
            // border sits just outside the translucent black fill.
            RectF rectF = new RectF(2.0f, 2.0f, iconParam.size - 1.0f - 1.0f, iconParam.size - 1.0f - 1.0f);
            RectF rectF2 = new RectF(3.0f, 3.0f, iconParam.size - 1.0f - 2.0f, iconParam.size - 1.0f - 2.0f);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#80000000"));
            // Fill is drawn before the border, so the border stays on top.
            canvas.drawRoundRect(rectF2, iconParam.radius, iconParam.radius, paint);
            paint = new Paint(1);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1.0f);
            paint.setColor(Color.parseColor("#C8FFFFFF"));
            canvas.drawRoundRect(rectF, iconParam.radius, iconParam.radius, paint);
            Paint paint2 = new Paint(1);
            paint2.setStyle(Paint.Style.STROKE);
            // Color 0 is fully transparent, so the rect drawn around each icon with paint2 leaves
            // no visible mark.
            paint2.setColor(0);
            paint2.setStrokeWidth(1.0f);
            // Each icon is drawn as a rounded rect at the origin and moved into its cell by
            // translating the canvas.
            RectF rectF3 = new RectF(0.0f, 0.0f, iconParam.imageSize, iconParam.imageSize);
            Paint paint3 = new Paint(1);
            // index counts only icons that loaded, so a failed url leaves no gap: the next loaded
            // icon takes its cell.
            int index = 0;
            for (String url : list) {
                // The bitmap is returned directly, so loading blocks the calling task thread for
                // each url.
                Bitmap icon = ImageLoaderManager.getInstance().loadBitmap(url, (LoadOptions)null, (ImageLoaderBase.DisplayOptions)null);
                if (icon != null && !icon.isRecycled()) {
                    float left = iconParam.interval;
                    float top = iconParam.interval;
                    // Cells are 0 top-left, 1 top-right, 2 bottom-left and 3 bottom-right; e.g. at
                    // size 144 the interval is 9 and imageSize is 58.5, so cell 3 starts at (76.5,
                    // 76.5) and ends at 135.
                    if (index == 1) {
                        left = iconParam.imageSize + iconParam.interval * 2.0f;
                    }
                    if (index == 2) {
                        top = iconParam.imageSize + iconParam.interval * 2.0f;
                    }
                    if (index == 3) {
                        float imageSize = iconParam.imageSize;
                        left = iconParam.interval * 2.0f + imageSize;
                        top = iconParam.imageSize + iconParam.interval * 2.0f;
                    }
                    RectF dst = new RectF(left, top, iconParam.imageSize + left, iconParam.imageSize + top);
                    StatLogger.log("GameFolder### \u52a0\u8f7dbitmap\u6210\u529f dst:" + dst.toString() + "\n url:" + url);
                    Matrix matrix = new Matrix();
                    // Scales the source icon to exactly fill the cell, stretching it if its aspect
                    // ratio differs; CLAMP repeats edge pixels beyond the bitmap.
                    matrix.setScale(dst.width() / (float)icon.getWidth(), dst.height() / (float)icon.getHeight());
                    BitmapShader shader = new BitmapShader(icon, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                    shader.setLocalMatrix(matrix);
                    paint3.setShader(shader);
                    // save and restore undo the translation before the next icon is placed.
                    canvas.save();
                    canvas.translate(dst.left, dst.top);
                    canvas.drawRoundRect(rectF3, iconParam.imageRadius, iconParam.imageRadius, paint3);
                    canvas.restore();
                    canvas.drawRect(dst, paint2);
                    ++index;
                    continue;
                }
                StatLogger.log("GameFolder### \u52a0\u8f7dbitmap\u5931\u8d25 url:" + url);
            }
        } else {
            StatLogger.log("GameFolder### not enough game fail");
            bitmap = null;
        }
        return bitmap;
    }

    // All sizes follow from the side length f: interval f/16, frame radius f/8, two icons plus
    // three intervals spanning the side, and an icon radius of imageSize / 4.75.
    private static final class IconParam {
        float size;
        float interval;
        float radius;
        float imageSize;
        float imageRadius;

        public IconParam(float f) {
            this.size = f;
            this.interval = f / 16.0f;
            this.radius = f / 8.0f;
            // The three intervals are the left edge, the gap between the icons and the right edge;
            // e.g. f = 144 gives (144 - 27) / 2 = 58.5.
            this.imageSize = (f - this.interval * 3.0f) / 2.0f;
            this.imageRadius = this.imageSize / 4.75f;
        }

        public final String toString() {
            return "IconParam{imageSize=" + this.imageSize + ", imageRadius=" + this.imageRadius + ", radius=" + this.radius + ", interval=" + this.interval + ", size=" + this.size + '}';
        }
    }

}
