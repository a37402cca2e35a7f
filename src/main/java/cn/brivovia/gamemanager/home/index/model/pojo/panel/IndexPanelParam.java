/*
 * Describes how to request one home panel: scene id, request link, panel type and extra
 * parameters. The single-object parseData reads these from JSON and flattens the ex object into
 * its JSON text. The array overload runs it on each element and skips entries that are not
 * objects. The Parcelable methods write and read the four fields in one shared order.
 */
package cn.brivovia.gamemanager.home.index.model.pojo.panel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页面板参数
 */
public class IndexPanelParam implements Parcelable {

    /**
     * 场景ID
     */
    public int sceneId;
    /**
     * 面板请求链接
     */
    public String requestUrl;
    /**
     * 面板类型
     */
    public int panelType;

    /**
     * 接口额外参数
     */
    public String exParams;

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.sceneId);
        dest.writeString(this.requestUrl);
        dest.writeInt(this.panelType);
        dest.writeString(this.exParams);
    }

    public IndexPanelParam() {
    }

    protected IndexPanelParam(Parcel in) {
        this.sceneId = in.readInt();
        this.requestUrl = in.readString();
        this.panelType = in.readInt();
        this.exParams = in.readString();
    }

    public static final Creator<IndexPanelParam> CREATOR = new IndexPanelParamCreator();

    public static IndexPanelParam parseData(JSONObject blockParamJsonObject) {
        if (blockParamJsonObject == null) {
            return null;
        }

        IndexPanelParam indexBlockParam = new IndexPanelParam();

        // The JSON key is spelled scenseId; optInt yields 0 when it is absent.
        indexBlockParam.sceneId = blockParamJsonObject.optInt("scenseId");

        indexBlockParam.requestUrl = blockParamJsonObject.optString("url");

        indexBlockParam.panelType = blockParamJsonObject.optInt("type");

        JSONObject exJsonObject = blockParamJsonObject.optJSONObject("ex");

        // exParams is never null after parsing. A missing or non-object ex gives an empty string;
        // otherwise it holds the object's compact JSON text, for example {"a":1}.
        indexBlockParam.exParams = exJsonObject == null ? "" : exJsonObject.toString();

        return indexBlockParam;
    }

    public static ArrayList<IndexPanelParam> parseData(JSONArray blockParamJsonArray) {
        if (blockParamJsonArray == null || blockParamJsonArray.length() == 0) {
            return null;
        }

        ArrayList<IndexPanelParam> indexBlockParams = new ArrayList<>();
        IndexPanelParam indexBlockParam;
        for (int i = 0; i < blockParamJsonArray.length(); i++) {

            indexBlockParam = parseData(blockParamJsonArray.optJSONObject(i));
            if (indexBlockParam != null) {
                indexBlockParams.add(indexBlockParam);
            }
        }

        // Returns null, not an empty list, for a null array, an empty array, or one where no
        // element is a JSON object.
        return indexBlockParams.size() > 0 ? indexBlockParams : null;
    }
}
