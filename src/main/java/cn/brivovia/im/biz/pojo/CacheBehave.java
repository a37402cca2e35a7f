/*
 * Holds a behaviour's type, description and optional ext object, read from a JSONObject; a missing
 * key leaves an empty string or null.
 */
package cn.brivovia.im.biz.pojo;

import org.json.JSONObject;

public class CacheBehave {

    public String type;//行为类型
    public String desc;//行为描述
	public JSONObject ext;//ext扩展字段
    
    public CacheBehave(){
    	
    }
    
    public CacheBehave(JSONObject jsObj){
    	type = jsObj.optString("type");
    	desc = jsObj.optString("desc");
    	ext = jsObj.optJSONObject("ext");
    }
}
