package cn.brivovia.gamemanager.common;

/**
 * Resource ids used by this package, each taken from the app's R (elritia.wk.R) so that
 * the values stay constants (usable in switch). Generated from the uses of this holder.
 */
public final class R {

    private R() {
    }

    public static final class string {

        private string() {
        }

        public static final int txt_download_error_response_code = elritia.wk.R.string.txt_download_error_response_code;
        public static final int txt_download_extract_fail = elritia.wk.R.string.txt_download_extract_fail;
        public static final int txt_download_install_fail = elritia.wk.R.string.txt_download_install_fail;
        public static final int txt_download_retry_fail = elritia.wk.R.string.txt_download_retry_fail;
        public static final int txt_download_retry_fail_by_network_disconnect = elritia.wk.R.string.txt_download_retry_fail_by_network_disconnect;
        public static final int txt_download_storage_no_space = elritia.wk.R.string.txt_download_storage_no_space;
        public static final int txt_storage_space_not_enough_short = elritia.wk.R.string.txt_storage_space_not_enough_short;
        public static final int txt_storage_unavailable_short = elritia.wk.R.string.txt_storage_unavailable_short;
        public static final int txt_wifi_disconnect = elritia.wk.R.string.txt_wifi_disconnect;
    }
}
