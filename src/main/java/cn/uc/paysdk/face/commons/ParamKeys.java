/*
 * String constants naming payment parameters. Each field is public static final with a literal
 * value, so Java copies the literal into every class that reads it, and a changed value reaches
 * other compiled code only when that code is rebuilt. Key values here are lower snake case, unlike
 * the upper-case keys in PayResultKeys.
 */
package cn.uc.paysdk.face.commons;

/** 支付SDK - 参数常量定义. */
public class ParamKeys {

	/**
	 * Each key's value is its constant name in lower snake case, so BUY_DETAIL holds buy_detail.
	 * Bundle and map lookups are case-sensitive, so a differently cased string finds nothing.
	 */
	public static final String SCENE = "scene";
	public static final String BUY_DETAIL = "buy_detail";
	public static final String BUY_PREFERENTIAL = "buy_preferential";
	/**
	 * The value leaves out the _KEY suffix; the stored key is pay_type.
	 */
	public static final String PAY_TYPE_KEY = "pay_type";
	/**
	 * Unlike the names around them, these hold the digit strings 1 and 2, not lower snake-case
	 * names.
	 */
	public static final String PAY_TYPE_1 = "1";
	public static final String PAY_TYPE_2 = "2";

    /**
     * 是否显示 loading
     */
    public static final String SHOW_LOADING = "show_loading";


	/**
	 * 回调地址
	 */
	public static final String NOTIFY_URL = "notify_url";

	/**
	 * 业务名
	 */
	public static final String APP_NAME = "app_name";

	/**
	 * 扩展信息
	 */
	public static final String ATTACH_INFO_KEY = "attach_info";

	/**
	 * CP订单号
	 */
	public static final String CP_ORDER_ID_KEY = "cp_order_id";

	/**
	 * 渠道代码
	 */
	public static final String CHANNEL_ID = "channel_id";

	/**
	 * 应用ID
	 */
	public static final String APP_ID = "app_id";

	/**
	 * 调试模式
	 */
	public static final String DEBUG_MODE = "debug_mode";

	/**
	 * 用户标识
	 */
	public static final String USER_ID = "user_id";

	/**
	 * 订单金额
	 */
	public static final String ORDER_AMOUNT = "order_amount";

	/**
	 * 商品名称
	 */
	public static final String PRODUCT_NAME = "product_name";

	/**
	 * 游戏ID
	 */
	public static final String GAME_ID = "game_id";

	/**
	 * 游戏sdk版本号
	 */
	public static final String GAME_SDK_VER = "game_sdk_ver";

	/**
	 * 业务ID
	 */
	public static final String BIZ_ID = "biz_id";

	/**
	 * 原始包名
	 */
	public static final String ORIGINAL_PACKNAME = "original_packname";

	/**
	 * 集成模式
	 */
	public static final String INTEGRATION_MODE = "integration_mode";

	/**
	 * 支付GUI风格
	 */
	public static final String GUI_STYLE = "gui_style";

	/**
	 * SESSION ID
	 */
	public static final String SESSION_ID = "session_id";

	/**
	 * 服务票据号
	 */
	public static final String SERVICE_TICKET = "service_ticket";

	/**
	 * UCID
	 */
	public static final String UCID = "ucid";

	/**
	 * 移动设备ID
	 */
	public static final String UTDID = "utdid";

	/**
	 * 附加参数
	 */
	public static final String PAY_INFO = "pay_info";

	/** 支付方式 */
	public static final String PAY_CODE = "pay_code";
	/**
	 * 商户密钥
	 */
	public static final String APP_KEY = "app_key";

	/**
	 * 是否进入下一周期
	 */
	public static final String IS_NEXT_CYCLE = "is_next_cycle";

	/**
	 * 支付方式下面的渠道简介
	 */
	public static final String TOOLS_DES = "tools_des";

}
