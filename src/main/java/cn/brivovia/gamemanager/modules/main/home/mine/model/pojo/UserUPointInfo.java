/*
 * Holds a user's U point count as a string, with @Keep shielding the class from code shrinking.
 */
package cn.brivovia.gamemanager.modules.main.home.mine.model.pojo;

import android.support.annotation.Keep;

/**
 * 用户U点数
 */
@Keep
public class UserUPointInfo {
	public String upoint = "";


}
