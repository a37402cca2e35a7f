/*
 * Holds one paId read from a JSONObject, which is 0 when the key is absent.
 */
package cn.brivovia.im.biz.pojo;

import org.json.JSONObject;

public class PublicAccountBehave {
	public long paId; //公众号Id
	public PublicAccountBehave(){}
	
	public PublicAccountBehave(JSONObject jsonObject){
		paId = jsonObject.optLong("paId");
	}
}
