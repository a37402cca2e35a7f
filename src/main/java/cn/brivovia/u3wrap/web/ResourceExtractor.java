package cn.brivovia.u3wrap.web;

import android.content.Context;
import android.text.TextUtils;

import cn.brivovia.u3wrap.api.AppSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The app's offline H5 pages: the archive "html.zip" in the assets is unpacked into files/html,
 * and page URLs of the form "file://ngame/html/..." are resolved to that folder.
 */
public final class ResourceExtractor {

    public static final String VIRTUAL_PREFIX = "file://ngame/html";
    private static final String ASSET_ARCHIVE = "html.zip";
    private static final String DIR_NAME = "html";

    private static final ResourceExtractor INSTANCE = new ResourceExtractor();

    private ResourceExtractor() {
    }

    public static ResourceExtractor getInstance() {
        return INSTANCE;
    }

    private static Context context() {
        return AppSettings.getInstance().getContext();
    }

    public static File getHtmlDir(Context context) {
        return new File(context.getFilesDir(), DIR_NAME);
    }

    /**
     * Unpacks the asset archive into files/html, replacing files of the same name. An app without
     * the archive has nothing to unpack. Must not run on the main thread.
     */
    public static void extract() throws IOException {
        Context context = context();
        InputStream in;
        try {
            in = context.getAssets().open(ASSET_ARCHIVE);
        } catch (IOException e) {
            return;
        }
        File root = getHtmlDir(context);
        String rootPath = root.getCanonicalPath() + File.separator;
        ZipInputStream zip = new ZipInputStream(in);
        try {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File target = new File(root, entry.getName());
                // Entries that would land outside files/html are skipped.
                if (!target.getCanonicalPath().startsWith(rootPath)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(target);
                try {
                    int n;
                    while ((n = zip.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
            }
        } finally {
            zip.close();
        }
    }

    /**
     * "file://ngame/html/a/b.html?x=1" becomes "file:///.../files/html/a/b.html?x=1"; any other
     * URL is returned unchanged.
     */
    public String resolveUrl(String url) {
        if (TextUtils.isEmpty(url) || !url.startsWith(VIRTUAL_PREFIX)) {
            return url;
        }
        return "file://" + getHtmlDir(context()).getAbsolutePath() + url.substring(VIRTUAL_PREFIX.length());
    }

    public String resolve(String url) {
        return resolveUrl(url);
    }

    public String convertUrl(String url) {
        return resolveUrl(url);
    }

    public String extract(String url) {
        return resolveUrl(url);
    }
}
