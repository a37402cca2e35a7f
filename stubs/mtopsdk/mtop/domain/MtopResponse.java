// Stand-in for the MTOP SDK's response: the HTTP code, the body bytes and the result read from
// the body ("ret": ["CODE::message"] or "state": {"code", "msg"}, and "data").
package mtopsdk.mtop.domain;

import mtopsdk.mtop.util.MtopStatistics;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class MtopResponse {
    public static final String SUCCESS = "SUCCESS";
    public static final String NETWORK_ERROR = "ANDROID_SYS_NETWORK_ERROR";

    private String api;
    private String v;
    private int responseCode;
    private byte[] bytedata;
    private String retCode = NETWORK_ERROR;
    private String retMsg = "";
    private JSONObject dataJsonObject;
    private MtopStatistics mtopStat;

    public MtopResponse(String api, String v, int responseCode, byte[] bytedata) {
        this.api = api;
        this.v = v;
        this.responseCode = responseCode;
        this.bytedata = bytedata;
        parse();
    }

    private void parse() {
        if (responseCode != 200 || bytedata == null) {
            return;
        }
        try {
            JSONObject body = new JSONObject(new String(bytedata, StandardCharsets.UTF_8));
            JSONArray ret = body.optJSONArray("ret");
            JSONObject state = body.optJSONObject("state");
            if (ret != null && ret.length() > 0) {
                String first = ret.optString(0);
                int sep = first.indexOf("::");
                retCode = sep >= 0 ? first.substring(0, sep) : first;
                retMsg = sep >= 0 ? first.substring(sep + 2) : "";
            } else if (state != null) {
                int code = state.optInt("code");
                retCode = code >= 2000000 && code < 3000000 ? SUCCESS : String.valueOf(code);
                retMsg = state.optString("msg");
            } else {
                retCode = SUCCESS;
            }
            dataJsonObject = body.optJSONObject("data");
        } catch (Exception e) {
            retCode = "ANDROID_SYS_JSONDATA_PARSE_ERROR";
            retMsg = String.valueOf(e.getMessage());
        }
    }

    public String getApi() { return api; }
    public String getV() { return v; }
    public int getResponseCode() { return responseCode; }
    public byte[] getBytedata() { return bytedata; }
    public String getRetCode() { return retCode; }
    public String getRetMsg() { return retMsg; }
    public String getMappingCode() { return retCode; }
    public JSONObject getDataJsonObject() { return dataJsonObject; }
    public MtopStatistics getMtopStat() { return mtopStat; }
    public void setMtopStat(MtopStatistics stat) { this.mtopStat = stat; }

    public boolean isApiSuccess() {
        return responseCode == 200 && SUCCESS.equals(retCode);
    }

    public boolean isNetworkError() {
        return responseCode != 200;
    }
}
