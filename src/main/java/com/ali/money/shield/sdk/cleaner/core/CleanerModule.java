/*
 * Base type for a module that is set up with a Context in onCreate and reports an int singleton
 * type.
 */
package com.ali.money.shield.sdk.cleaner.core;

import android.content.Context;

public abstract class CleanerModule {
	
	public static final int TYPE_AUTO = 0;
	public static final int TYPE_FOREVER = 1;
	public static final int TYPE_ONCE = 2;
	
    public abstract int getSingletonType();
    
	public abstract void onCreate(Context context);
}
