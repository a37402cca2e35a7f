/*
 * Keeps one root folder for emoticon packages and passes downloads to the package manager, whose
 * context, base folder and downloader it fills in on init. Each stage the package manager reports
 * is fanned out to the app-wide listener and the caller's listener, mapped onto both naming sets
 * of EmoticonDownloadListener. startDownload calls getRootPath first, so those fields are filled
 * in whenever the package manager already holds a context.
 */
package cn.brivovia.library.emoticon.model;

import android.content.Context;

import java.io.File;

import cn.brivovia.library.emoticon.model.pojo.EmoticonPackageInfo;
import cn.brivovia.library.util.DownloadUtils;

/**
 * Downloads and installs emoticon packages under the root path (files/emoticon), through the
 * package manager's download and unzip steps, and tells the app-wide listener and the caller's
 * listener how it goes.
 */
public final class EmoticonDownloadManager {

    private static EmoticonDownloadManager instance;

    /**
     * listeners() reads this on every reported stage, so replacing it takes effect for stages
     * still to come.
     */
    private EmoticonDownloadListener downloadListener;
    private String rootPath;

    private EmoticonDownloadManager() {
    }

    public static synchronized EmoticonDownloadManager getInstance() {
        if (instance == null) {
            instance = new EmoticonDownloadManager();
        }
        return instance;
    }

    /**
     * Sets the root path and the downloader; the packages already installed stay where they are.
     */
    public synchronized void init(Context context) {
        EmoticonPackageManager packages = EmoticonPackageManager.getInstance();
        // The folder is worked out only once; later calls keep it and only refresh the package
        // manager's fields.
        if (rootPath == null) {
            File dir = new File(context.getFilesDir(), "emoticon");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            rootPath = dir.getAbsolutePath();
        }
        // Prefers the application context so the long-lived package manager does not keep a
        // shorter-lived one.
        packages.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        packages.baseDir = rootPath;
        if (packages.downloadManager == null) {
            packages.downloadManager = DownloadUtils.initDownloadManager(packages.context);
        }
    }

    public String getRootPath() {
        // Lazily runs init with the context the package manager already holds; with none yet, null
        // is returned.
        if (rootPath == null) {
            Context context = EmoticonPackageManager.getInstance().context;
            if (context != null) {
                init(context);
            }
        }
        return rootPath;
    }

    /** The listener told of every package's download (the emoticon manager's). */
    public void setDownloadListener(EmoticonDownloadListener listener) {
        this.downloadListener = listener;
    }

    /**
     * Downloads the package (or installs it from the file already there) and reports to both
     * listeners.
     */
    public void startDownload(int index, final String pkgId, String version, String url,
            final EmoticonDownloadListener listener) {
        // Called only for its side effect of filling in the package manager's folder and
        // downloader.
        getRootPath();
        EmoticonPackageManager.getInstance().downloadPackage(index, pkgId, version, url, new PackageCallback() {
            @Override
            public void onStart2() {
                for (EmoticonDownloadListener l : listeners(listener)) {
                    l.onDownloadStart(pkgId);
                }
            }

            @Override
            public void onPackageSaved(String filePath) {
                for (EmoticonDownloadListener l : listeners(listener)) {
                    l.onDownloadFinish(pkgId);
                    l.onInstallStart(pkgId);
                }
            }

            @Override
            public void onStatus(String status) {
            }

            @Override
            public void onPackageReady(EmoticonPackageInfo info) {
                for (EmoticonDownloadListener l : listeners(listener)) {
                    l.onInstallComplete(pkgId);
                    l.onPackageReady(info);
                    l.onDownloadSuccess(info);
                }
            }

            @Override
            public void onError(String id, int code, String message) {
                // Reports the requested pkgId, not the id the package manager passes back.
                for (EmoticonDownloadListener l : listeners(listener)) {
                    l.onError(pkgId, code, message);
                    l.onDownloadFailure(pkgId, code, message);
                }
            }
        });
    }

    private EmoticonDownloadListener[] listeners(EmoticonDownloadListener caller) {
        // The global listener is read once, so one stage goes to one set even if it is replaced
        // meanwhile. A caller that is also the global listener is told once; otherwise the global
        // hears first, then the caller, and a null caller is left out.
        EmoticonDownloadListener global = downloadListener;
        if (global == null || global == caller) {
            return caller != null ? new EmoticonDownloadListener[]{caller} : new EmoticonDownloadListener[0];
        }
        return caller != null ? new EmoticonDownloadListener[]{global, caller} : new EmoticonDownloadListener[]{global};
    }
}
