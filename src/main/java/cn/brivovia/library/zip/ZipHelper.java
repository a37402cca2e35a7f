package cn.brivovia.library.zip;

import java.io.File;

/**
 * Checks made before an archive is extracted; see {@link ZipUtils}.
 */
public final class ZipHelper {

    private ZipHelper() {
    }

    /**
     * Whether the folder has room for the archive's extracted size.
     */
    public static final class SpaceCheck {
        public final boolean enough;
        public final ZipUtils.ZipInfo info;

        SpaceCheck(ZipUtils.ZipInfo info) {
            this.info = info;
            this.enough = info.valid;
        }
    }

    public static SpaceCheck checkFreeSpace(String zipPath, File destDir) {
        return new SpaceCheck(ZipUtils.inspect(zipPath, destDir));
    }

    /**
     * The archive's top folder, or null when its first entry is a top-level file.
     */
    public static String getRootFolderName(String zipPath) {
        return ZipUtils.getRootDir(zipPath);
    }
}
