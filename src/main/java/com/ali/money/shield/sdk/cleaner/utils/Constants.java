package com.ali.money.shield.sdk.cleaner.utils;

public final class Constants {

    private Constants() {
    }

    /**
     * How an apk file relates to the installed apps.
     */
    public static final class ApkType {
        /** Its app is not installed. */
        public static final int NOT_INSTALLED = 17;
        /** The same version is installed. */
        public static final int INSTALLED = 18;
        /** It is newer than the installed version. */
        public static final int UPGRADE = 19;
        /** It is older than the installed version. */
        public static final int OLD_VERSION = 20;
        /** It could not be read as an apk. */
        public static final int UNRECOGNIZED = 32;

        private ApkType() {
        }

        /**
         * True for the types of an apk that was read (17 to 20).
         */
        public static boolean isValidApkType(int type) {
            return type >= NOT_INSTALLED && type <= OLD_VERSION;
        }
    }
}
