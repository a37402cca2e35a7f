/*
 * String constants used as statistics keys and values for reservation, plus a helper that wraps a
 * login type in a one-entry map.
 */
package cn.brivovia.reserve.stat;

import java.util.HashMap;

public class ReserveStats {

    /*****************************  预约  *********************************/

    public static final String UCID = "ucid";

    public static final String PHONE = "phone";

    public static final String XQY_XQ_DL = "xqy_xq_dl";

    public static final String XQY_XQ_WXDL = "xqy_xq_wxdl";

    public static final String BTN_BOOK_GAME = "btn_bookgame";

    public static final String BTN_SIGNIN_DIALOG = "btn_signindialog";

    public static final String SIGNIN_SUCCESS = "signinsuccess";

    public static final String BTN_PHONE_NUMBER_BOOK_GAME_SHOW = "btn_phonenumberbookgamedialogshow";

    public static final String BTN_NO_PHONE_NUMBER_BOOK_GAME = "btn_nophonenumberbookgame";

    public static final String BOOK_GAME_SUCCESS = "bookgamesuccess";

    public static final String XYQDB = "xyqdb";

    public static final String XQY_XQ = "xqy_xq";

    public static final String SY = "sy";

    /**
     * Holds the same string as XQY_XQ_WXDL, so the two compare equal.
     */
    public static final String XQY_XQ_WXDL_ALT = "xqy_xq_wxdl";

    public static final String KC = "kc";

    public static final String EMPTY = "";


    /**
     * 构建登录类型的统计参数
     */
    public static HashMap<String, String> buildLoginTypeMap(String loginType) {
        // Each call returns a new mutable map; for example, "phone" gives {login_type=phone}.
        HashMap<String, String> keyValueMap = new HashMap<>();
        keyValueMap.put("login_type", loginType);
        return keyValueMap;
    }


}
