package cn.brivovia.gamemanager.business.common.share.adapter.umeng;

/**
 * Bundle keys and result keys for the share adapter; ShareHelper.share reads the ShareInfoKeys
 * entries back from the Bundle it is given.
 */
public class ShareKeys {

    /**
     * Keys for the share payload Bundle; a value missing under its key reads back as null.
     */
    public interface ShareInfoKeys {
        String TITLE = "share_info_title";
        String SUMMARY = "share_info_summary";
        String SHARE_URL = "share_info_share_url";
        String IMAGE_URL = "share_info_image_url";
        String LOGO_NAME = "share_info_logo_name";
        String LOGO_URL = "share_info_logo_url";
    }

    /**
     * KEY_RESULT names the entry, and the RESULT_ constants are its possible values.
     */
    public interface ResultKeys {

        String KEY_RESULT = "key_result";

        String RESULT_ERROR = "result_error";
        String RESULT_SUCCESS = "result_success";
        String RESULT_CANCEL = "result_cancel";

    }
}
