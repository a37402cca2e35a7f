package com.brivovia.base.httpdns;

public final class R {

	public static final class string {

		public static final int app_name = elritia.wk.R.string.app_name;
	}
}
