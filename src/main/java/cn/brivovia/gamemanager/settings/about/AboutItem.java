/*
 * Plain mutable holder for one About list row, filled by AboutFragment.
 */
package cn.brivovia.gamemanager.settings.about;

/**
 * 关于项model
 */
public class AboutItem {

	/** 项目名称 */
	public String name;

	/** 项目内容 */
	public String content;

	/** 分组ID */
	public String groupId;

	public String url;
}
