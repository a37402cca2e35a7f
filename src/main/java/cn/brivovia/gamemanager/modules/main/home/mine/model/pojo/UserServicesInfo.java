/*
 * Maps the JSON keys list and lastModifyTime onto these fields through fastjson's JSONField names.
 */
package cn.brivovia.gamemanager.modules.main.home.mine.model.pojo;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class UserServicesInfo {

	@JSONField(name = "list")
	public List<UserServiceItem> list;

	@JSONField(name = "lastModifyTime")
	public Long lastModifyTime;
}
