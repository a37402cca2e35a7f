/*
 * Posts CLEAR_MSG notifications through the framework environment, varying only the payload. Type
 * -1 sends none. The logged-in user's ucid sends the caller's extra unchanged. Any other ucid
 * sends extra, or a new Bundle, stamped with ucid, type and stat_info.
 */
package cn.brivovia.modules.navigation;

import android.os.Bundle;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.StatInfo;

/**
 * 统计发送对象
 */

public final class ModuleStatSender {

	public static void sendStat(long ucid,int type, StatInfo statInfo, Bundle extra) {

		//清除
		if( type == -1 ) {
			GenericFramework.getInstance().getEnvironment().sendNotification(NavigationConstant.Message.CLEAR_MSG, null);
		} else {
			//当前登录用户
			if( ucid == AccountManagerProvider.getInstance().getUcid()) {
				GenericFramework.getInstance().getEnvironment().sendNotification(NavigationConstant.Message.CLEAR_MSG, extra);
			} else {
				// The caller's Bundle is written into directly rather than copied, so any existing
				// ucid, type or stat_info keys in it are overwritten.
				Bundle data = extra;
				if(data == null) {
					data = new Bundle();
				}
				data.putLong("ucid", ucid);
				data.putInt("type", type);
				data.putParcelable("stat_info", statInfo);
				GenericFramework.getInstance().getEnvironment().sendNotification(NavigationConstant.Message.CLEAR_MSG, data);
			}
		}

	}

	public static void openUserSpace(long ucid, int type, StatInfo statInfo, Bundle extra) {
		sendStat(ucid, type, statInfo, extra);
	}

	public static void sendTagStat(long ucid, String pid, int type, StatInfo statInfo){
		Bundle bundle = new Bundle();
		bundle.putString("tag", pid);
		bundle.putInt("subTabIndex", 2);
		// Uses type 0, so this path never takes the -1 branch; the receiver gets the tag and
		// subTabIndex 2, plus the ucid stamps for other users.
		sendStat(ucid, 0, null, bundle);
	}

	public static void sendEmptyStat() {
		// Bundle.EMPTY is a shared immutable Bundle, unlike the null payload of the type -1
		// branch.
		GenericFramework.getInstance().getEnvironment().sendNotification(NavigationConstant.Message.CLEAR_MSG, Bundle.EMPTY);
	}

}
