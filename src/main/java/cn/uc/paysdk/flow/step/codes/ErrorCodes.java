/*
 * String error identifiers for the payment flow. Many are a StepNames value plus a dot and a
 * suffix: INIT_PARAM_GAME_ID_EMPTY is init.param_game_id_empty and UPGRADE_UNZIP_FAILED is
 * upgrade.unzip_failed. Pay-stage codes use a literal pay. prefix, and the generic network, parse,
 * encoding, database and cancel codes have no prefix. Each concatenation uses only constants, so
 * every value is a compile-time constant copied into callers.
 */
package cn.uc.paysdk.flow.step.codes;

/**
 * 业务流程相关的错误码
 */
public interface ErrorCodes {
	/**
	 * These AUTH_ codes use the INIT prefix, not StepNames.AUTH, so AUTH_PARSE_ERROR is
	 * init.auth_parse_error.
	 */
	String AUTH_PARSE_ERROR = StepNames.INIT + ".auth_parse_error";
	String AUTH_SIGNATURE_ERROR = StepNames.INIT + ".auth_signature_error";
	String AUTH_VERIFY_DATA_ERROR = StepNames.INIT
			+ ".auth_verify_data_error";

	/**
	 * A different string from LOAD_MODULE_ERROR below: init.reload_module_error against
	 * init.load_module_error.
	 */
	String RELOAD_MODULE_ERROR = StepNames.INIT + ".reload_module_error";
	/**
	 * 加载模块失败
	 */
	String LOAD_MODULE_ERROR = StepNames.INIT + ".load_module_error";
	/**
	 * 在没有init成功时调用pay
	 */
	String PAY_INIT_NOT_SUCCESS = "pay.init_not_success";
	/**
	 * 参数 productName 为空
	 */
	String PARAM_PRODUCT_NAME_EMPTY = "pay.param_product_name_empty";
	/**
	 * 参数 amount 为空
	 */
	String PARAM_AMOUNT_EMPTY = "pay.param_amount_empty";
	/**
	 * 参数 appName 为空
	 */
	String PARAM_APP_NAME_EMPTY = "pay.param_app_name_empty";

	/**
	 * 参数 payCode 为空
	 */
	String PARAM_PAY_CODE_EMPTY = "pay.param_pay_code_empty";

	/**
	 * 模块不存在
	 */
	String PARAM_MODULE_NOT_EXIST = "pay.param_module_not_exist";

	/**
	 * These have no prefix, so the string is the same whichever step reports it;
	 * UPGRADE_NO_NETWORK and INIT_AUTH_NO_NETWORK are the step-specific forms.
	 */
	String NO_NETWORK = "no_network";
	String SOCKET_TIMEOUT = "socket_timeout";
	String IO_EXCEPTION = "io_exception";
	String PARSE_ERROR = "parse_error";

	String UNSUPPORT_ENCODING = "unsupport_encoding";
	String VERIFY_SIGN_ERROR = "verify_sign_error";

	/**
	 * Database failures, also with no prefix, one for insert and one for delete.
	 */
	String DB_INSERT_ERROR = "db_insert_error";
	String DB_DELETE_ERROR = "db_delete_error";
	/**
	 * 用户取消
	 */
	String CANCELLED = "cancelled";

	/**
	 * Same suffix as LOAD_MODULE_ERROR under the upgrade prefix, giving upgrade.load_module_error,
	 * a separate value.
	 */
	String UPGRADE_LOAD_MODULE_ERROR = StepNames.UPGRADE + ".load_module_error";

	/**
	 * 响应数据解析错误
	 */
	String UPGRADE_RESPONSE_PARSE_ERROR = StepNames.UPGRADE
			+ ".response_data_parse_error";

	/**
	 * 获取远程版本信息失败
	 */
	String UPGRADE_GET_REMOTE_VERSION_ERROR = StepNames.UPGRADE
			+ ".get_remote_version_error";

	/**
	 * 没有网络
	 */
	String UPGRADE_NO_NETWORK = StepNames.UPGRADE + ".no_network";

	/**
	 * 解析错误
	 */
	String UPGRADE_PARSE_ERROR = StepNames.UPGRADE + ".parse_error";

	/**
	 * 下载文件错误
	 */
	String UPGRADE_DOWNLOAD_ERROR = StepNames.UPGRADE + ".download_error";
	String EMPTY = "";
	/**
	 * 验证下载的文件错误
	 */
	String UPGRADE_VERIFY_DOWNLOAD_FAILED = StepNames.UPGRADE + ".verify_download_file_failed";

	/**
	 * 解压失败
	 */
	String UPGRADE_UNZIP_FAILED = StepNames.UPGRADE + ".unzip_failed";

	/**
	 * Each INIT_PARAM_ code names one init parameter found empty, such as
	 * init.param_channel_id_empty.
	 */
	String INIT_PARAM_CHANNEL_ID_EMPTY = StepNames.INIT
			+ ".param_channel_id_empty";

	String INIT_PARAM_SESSION_ID_EMPTY = StepNames.INIT
			+ ".param_session_id_empty";

	String INIT_PARAM_GUI_STYLE_EMPTY = StepNames.INIT
			+ ".param_gui_style_empty";

	String INIT_PARAM_GAME_ID_EMPTY = StepNames.INIT + ".param_game_id_empty";

	String INIT_PARAM_USER_ID_EMPTY = StepNames.INIT + ".param_user_id_empty";

	String INIT_PARAM_GAME_SDK_VER_EMPTY = StepNames.INIT
			+ ".param_game_sdk_ver_empty";

	String INIT_PAY_PNG_ERROR = StepNames.INIT + ".pay_png_error";

	String INIT_PAY_PNG_NOT_FOUND = StepNames.INIT + ".pay_png_not_found";

	String INIT_DECODER_ERROR = StepNames.INIT + ".init_decoder_error";

	String INIT_DATA_INVALID_ERROR = StepNames.INIT + ".init_data_invalid_error";

	String INIT_FORMAT_INVALID_ERROR = StepNames.INIT
			+ ".init_format_invalid_error";

	String INIT_LOAD_NATIVE_LIBRARY_ERROR = StepNames.INIT
			+ ".load_native_library_error";

	/**
	 * Same init. prefix and format as the codes around it, although its text reports success.
	 */
	String INIT_LOAD_PNG_AND_DECODE_SUCCESSFUL = StepNames.INIT
			+ ".load_png_and_decode_successful";

	String INIT_MODULE_NO_SPACE = StepNames.INIT + ".module_no_space";

	String INIT_MODULE_RELEASE_FAILED = StepNames.INIT + ".module_release_failed";

	String INIT_MODULE_XML_PARSE_ERROR = StepNames.INIT + ".module_xml_parse_error";

	String INIT_MODULE_MD5_ERROR = StepNames.INIT + ".module_md5_error";

	/**
	 * The string reads module_file_no_exist, not not_exist, so code that matches the value must
	 * use that spelling.
	 */
	String INIT_MODULE_FILE_NOT_EXIST = StepNames.INIT + ".module_file_no_exist";

	String INIT_MODULE_INSTANCE_FAILURE = StepNames.INIT + ".module_instance_failure";

	String INIT_MODULE_NOT_FIND_ENTRY = StepNames.INIT + ".module_not_find_entry";

	String INIT_WXPLUGIN_FROM_ASSETS_ERROR = StepNames.INIT + ".wxplugin_from_assets_error";

	String INIT_WXPLUGIN_NOT_IN_ASSETS_ERROR = StepNames.INIT + ".wxplugin_not_in_assets_error";

	String INIT_WXPLUGIN_FROM_UPGRADE_ERROR = StepNames.INIT + ".wxplugin_from_upgrade_error";
	/**
	 * Like the other wxplugin codes, it sits under the init. prefix: init.wxplugin_md5_error.
	 */
	String INIT_WXPLUGIN_MD5_ERROR = StepNames.INIT + ".wxplugin_md5_error";
	/**
	 * auth过程中没有网络
	 */
	String INIT_AUTH_NO_NETWORK = StepNames.INIT + ".auth_no_network";

}
