package cn.brivovia.download.core;

/**
 * 下载统计使用的错误代码
 * 
 */
public class DownloadCodes {

	/** 系统禁止下载 */
	public static final String CODE_0 = "0";
	/** 用户未同意联网 */
	public static final String CODE_1 = "1";

	/** 待机状态 */
	public static final String CODE_100 = "100";
	/** 下载连接中 */
	public static final String CODE_101 = "101";
	/** 下载连接建立失败 */
	public static final String CODE_102 = "102";
	/** 下载数据期间网络错误 */
	public static final String CODE_103 = "103";
	/** 打开存储文件失败 */
	public static final String CODE_104 = "104";
	/** 任务取消/暂停 */
	public static final String CODE_105 = "105";
	/** 暂停失败 */
	public static final String CODE_106 = "106";
	/** 内置函数/传参错误 */
	public static final String CODE_107 = "107";
	/** 下载校验失败 */
	public static final String CODE_108 = "108";

	/** 下载完成 */
	public static final String CODE_200 = "200";

	/** SD卡不可用 */
	public static final String CODE_205 = "205";
	/** SD卡空间不足 */
	public static final String CODE_206 = "206";
	/** 续集空间不足 */
	public static final String CODE_207 = "207";

	/** 出现重定向 */
	public static final String CODE_300 = "300";
	/** 下载连接已失效 */
	public static final String CODE_301 = "301";
	/** 判定为非法连接 */
	public static final String CODE_302 = "302";

	/** 下载请求远程文件已删除 */
	public static final String CODE_400 = "400";

	// 下面是自定义的错误码
	/** 数据库操作失败 */
	public static final String CODE_1000 = "1000";
	/** 插入数据时，反馈消息为空 */
	public static final String CODE_1001 = "1001";
	/** MOVE数据文件失败 */
	public static final String CODE_1002 = "1002";

	/** 重复下载，本地文件与数据库与当前不一致 */
	public static final String CODE_1010 = "1010";
	/** 重复下载，数据库丢失数据 */
	public static final String CODE_1011 = "1011";
	/** 重复下载，本地文件丢失数据 */
	public static final String CODE_1012 = "1012";

}
