/*
 * Reads installed packages from the package manager and returns a two-element array: a JSON object
 * mapping each kept package name to its details, and a string of other package names. The list is
 * sorted by package name first, so the name string comes out in that order. The host app's own
 * package is then dropped from both outputs. Any exception is logged and yields the JSON built so
 * far, with null as the second element.
 */
package cn.brivovia.gamemanager.modules.notice.installedapp;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.GlobalContext;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

/**
 * 读取安装列表
 */
public class InstalledAppCollector {

    public static final String PKG_NAME_KEY = "pkgName";
    public static final String VERSION_CODE_KEY = "versionCode";
    public static final String FIRST_INSTALL_TIME_KEY = "firstInstallTime";
    public static final String FILE_SIZE_KEY = "fileSize";
    public static final String APP_NAME_KEY = "appName";
    public static final String GAME_ID_KEY = "gameId";
    public static final String EMPTY = "";

    /**
     * 获取手机安装的三方应用信息和包名列表
     */
    public static String[] collectInstalledApps() {
        JSONObject json = new JSONObject();
        try {
            Application application = GlobalContext.getInstance().getApplication();

            List<PackageInfo> apps = application.getPackageManager().getInstalledPackages(0);
            // Sorts the shared list in place with String.compareTo, so names compare by UTF-16
            // code units and uppercase letters sort before lowercase ones.
            Collections.sort(apps, new Comparator<PackageInfo>() {
                @Override
                public int compare(PackageInfo o1, PackageInfo o2) {
                    return o1.packageName.compareTo(o2.packageName);
                }
            });

            StringBuilder buffer = new StringBuilder();
            String ngPackageName = application.getPackageName();
            PackageInfo ngPackageInfo = null;
            String packageName;

            for (PackageInfo pinfo : apps) {
                packageName = pinfo.packageName;
                if (ngPackageName.equals(packageName)) {
                    ngPackageInfo = pinfo;
                } else {
                    // Names are appended directly, with no separator between them.
                    buffer.append(packageName); // 记录除自己外的包名
                }
            }

            // Removing the own package from the list keeps it out of the JSON loop below, which
            // iterates the same list.
            if (ngPackageInfo != null) {
                // 排除9游的包
                apps.remove(ngPackageInfo);
            }

            PackageManager packageManager = application.getPackageManager();

            JSONObject packageJson;
            for (PackageInfo pinfo : apps) {
                // 过滤系统应用
                if ((pinfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM
                        || pinfo.packageName.startsWith("com.google")
                        || pinfo.packageName.startsWith("com.android")
                        || pinfo.packageName.startsWith("")) {
                    // Packages flagged FLAG_SYSTEM or matching one of the listed prefixes get no
                    // JSON entry. They still appear in the name string, which was built before
                    // this filter.
                    continue;
                }

                packageJson = new JSONObject();
                packageJson.put(PKG_NAME_KEY, pinfo.packageName);
                packageJson.put(VERSION_CODE_KEY, pinfo.versionCode);
                packageJson.put(FIRST_INSTALL_TIME_KEY, pinfo.firstInstallTime);
                packageJson.put(APP_NAME_KEY, pinfo.applicationInfo.loadLabel(packageManager).toString());
                // Size is the byte length of the base APK at sourceDir; File.length gives 0 when
                // the file cannot be read.
                packageJson.put(FILE_SIZE_KEY, new File(pinfo.applicationInfo.sourceDir).length());

                json.put(pinfo.packageName, packageJson);
            }

            return new String[]{json.toString(), buffer.toString()};
        } catch (Exception e) {
            NgLog.warn(e);
        }
        return new String[]{json.toString(), null};
    }
}
