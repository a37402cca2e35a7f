package cn.brivovia.library.network.net.manager;

import android.content.Context;

import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.service.BrivoViaRequestService;
import cn.brivovia.library.status.GlobalContext;

/**
 * RequestManager 单例
 * 
 */
public final class BrivoViaRequestManager extends RequestManager {
	/**
	 * Holds the single instance, created on first use.
	 */
	private static volatile BrivoViaRequestManager sInstance;

	public static BrivoViaRequestManager getInstance() {
		if (null == sInstance) {
			synchronized (BrivoViaRequestManager.class) {
				// Built on the application context, so the manager is not tied to any Activity
				// lifetime.
				if (null == sInstance) {
					sInstance = new BrivoViaRequestManager(GlobalContext.getInstance().getApplication());
				}
			}
		}
		return sInstance;
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 */
	private BrivoViaRequestManager(Context context) {
		// Binds the base manager to the shared BrivoViaRequestService for the same context.
		super(context, BrivoViaRequestService.getInstance(context));
	}
}
