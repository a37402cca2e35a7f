/*
 * Holds a page size, start page and sort order and turns them into a JSON object under the keys
 * page, size and order; a JSONException is printed and the object is returned as filled so far.
 */
package cn.brivovia.library.network.net.model;

import cn.brivovia.library.annotation.ModelRef;

import org.json.JSONException;
import org.json.JSONObject;

@ModelRef
public class RequestPage {
    public int pageSize;
    public int startPage;
    public String order;

    public RequestPage(int pageSize, int startPage, String order) {
        this.pageSize = pageSize;
        this.startPage = startPage;
        this.order = order;
    }

    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", pageSize);
            jsonObject.put("size", startPage);
            jsonObject.put("order", order);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
