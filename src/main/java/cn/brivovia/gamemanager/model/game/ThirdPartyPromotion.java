/*
 * Holds a third-party download offer, parsed from JSON: package info, a schema string, display
 * texts and dialog info. The two getters give the package name and the file size, with defaults
 * when there is no package info.
 */
package cn.brivovia.gamemanager.model.game;

import cn.brivovia.gamemanager.model.common.CommonDialogInfo;

import org.json.JSONObject;

/**
 * 第三方渠道促销信息
 */
public class ThirdPartyPromotion {

    /**
     * 第三方渠道下载地址
     */
    public PkgBase thirdPartyPkgBase;
    /**
     * ngaccount协议
     */
    public String schema;
    /**
     * 下载按钮上方显示的提示文字
     */
    public String showText;
    /**
     * 第三方渠道名称
     */
    public String thirdChannelName;
    /**
     * 弹框展示信息
     */
    public CommonDialogInfo dialogInfo;

    /**
     * Null input gives null. optJSONObject passes the nested objects to PkgBase.parse and
     * CommonDialogInfo.parse, and it returns null when a key is missing or is not an object.
     */
    public static ThirdPartyPromotion parse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        ThirdPartyPromotion thirdPartyPromotion = new ThirdPartyPromotion();
        thirdPartyPromotion.thirdPartyPkgBase = PkgBase.parse(jsonObject.optJSONObject("thirdPartyPkgBase"));
        thirdPartyPromotion.schema = jsonObject.optString("schema");
        thirdPartyPromotion.showText = jsonObject.optString("showText");
        thirdPartyPromotion.thirdChannelName = jsonObject.optString("thirdChannelName");
        thirdPartyPromotion.dialogInfo = CommonDialogInfo.parse(jsonObject.optJSONObject("dialogInfo"));
        return thirdPartyPromotion;
    }

    public String getThirdPkgName() {
        // Returns an empty string, as getFileSize returns 0, when thirdPartyPkgBase is null, so
        // callers need no null check on it.
        return  thirdPartyPkgBase != null? thirdPartyPkgBase.pkgName : "";
    }

    public long getFileSize() {
        return thirdPartyPkgBase != null? thirdPartyPkgBase.bigFileSize : 0;
    }

}
