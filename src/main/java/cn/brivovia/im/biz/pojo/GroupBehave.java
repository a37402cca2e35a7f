/*
 * Serializable pair of group and member ids read from a JSONObject, where a missing key yields 0.
 */
package cn.brivovia.im.biz.pojo;

import java.io.Serializable;

import org.json.JSONObject;

public class GroupBehave implements Serializable{
	
	public long groupId;//群ID
	public long memberId; //用户ID
	
	public GroupBehave(){
	}
	
	public GroupBehave(JSONObject jsObj){
		groupId = jsObj.optLong("groupId");
		memberId = jsObj.optLong("memberId");
	}

}
