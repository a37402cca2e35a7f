package cn.brivovia.framework.config;

/**
 * Keys of values kept in the app's preference storage by the share and start-up code; the keys
 * of the other stored values are in cn.brivovia.framework.constants.PrefKeys.
 */
public class PrefKeys {

	// 每个用户的分享成功次数（JSON，按用户id）
	public static final String PREF_SHARE_COUNT = "pref_share_count";

	// 每个用户上次分享成功的时间（JSON，按用户id）
	public static final String PREF_SHARE_SUCCESS_TIME = "pref_share_success_time";

	// 每个用户上次分享的时间（JSON，按用户id）
	public static final String PREF_SHARE_TIME = "pref_share_time";

	// 活动id
	public static final String KEY_ACTIVITY_ID = cn.brivovia.framework.constants.PrefKeys.activityId;
}
