/*
 * Offers static entry points for a payment SDK shell: environment setup, two initialization paths,
 * payment and exit. Initialization checks its inputs and loads native code and SDK globals. It
 * then runs an upgrade check on a new thread through the dex-loaded CheckAndDownload module.
 * UpgradeCallback reloads the DexLoader when the check returns 1, then continues in initCore,
 * which runs the InitSdk or JsPay module and starts SDKService. pay stores SdkGlobals.sdkContext,
 * and exitSdk returns early while it is null. Init and pay outcomes are recorded through InitStats
 * and PayStats.
 */
package cn.uc.paysdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.uc.paysdk.common.SdkGlobals;
import cn.uc.paysdk.common.ServiceMemory;
import cn.uc.paysdk.common.utils.AppUtils;
import cn.uc.paysdk.dexloader.DexLoader;
import cn.uc.paysdk.face.Commands;
import cn.uc.paysdk.face.PayModule;
import cn.uc.paysdk.face.commons.ResultInfo;
import cn.uc.paysdk.face.commons.ResultListener;
import cn.uc.paysdk.face.commons.SDKError;
import cn.uc.paysdk.service.SDKService;
import cn.uc.paysdk.shell.IntentVerifier;
import cn.uc.paysdk.shell.IspHelper;
import cn.uc.paysdk.shell.NativeLoader;
import cn.uc.paysdk.shell.ShellLog;
import cn.uc.paysdk.stats.EventReporter;
import cn.uc.paysdk.upgrade.SdkUpgradeController;

public class PaySdkEntry {


	private static final String EMPTY = "";

	private static int loadState = 0;
	/**
	 * Shared upgrade controller. The first upgrade check creates it with the Activity it was
	 * given, and later checks and UpgradeCallback reuse that instance.
	 */
	private static SdkUpgradeController progressDialog = null;

	private PaySdkEntry() {

	}
	
	/**
	 * 环境初始化函数
	 */
	public static void registerEnvironment(Application ctx) {
		ShellLog.logInfo(EMPTY,"registerEnvironment start ...");
		long start = System.currentTimeMillis();
		
		// IspHelper.prepare and then init run only when an IMSI is available and AppUtils
		// classifies its operator as type 1. The elapsed milliseconds are reported either way.
		String imsi = AppUtils.getImsi(ctx);
		if (!TextUtils.isEmpty(imsi)) {
			if (AppUtils.getOperatorType(imsi) == 1) {
				IspHelper.prepare();
				IspHelper.init(ctx);
			}
		}
		
		ShellLog.logInfo(EMPTY,"registerEnvironment end ...");
		long end = System.currentTimeMillis();
		EventReporter.report(EMPTY, EMPTY, "registerEnvironment", "registerEnvironment time consume=" + (end-start),false, EMPTY);

	}

	/**
	 * 校验参数后在后台线程检查升级并初始化SDK
	 */
	public static void startShell(final Activity activity,
			Intent intent,
			final ResultListener listener) throws SDKError {
		// The finally block reads errCode and errMessage. Any exception during preparation sets
		// code 5, replacing an earlier value.
		int errCode = 0;
		String errMessage = "";
		final Bundle bundle;
		try {
			// 启动授权校验
			IntentVerifier.verify(activity);

			// 没有回调对象时不允许发起初始化过程
			if (listener == null) {
				errMessage = "listen is null";
				errCode = 1;
				throw new SDKError("");
			}
			
			bundle = intent.getExtras();
			// Native code and SDK globals are set up only when the Intent has extras. Otherwise
			// the upgrade check still runs, with a null bundle.
			if(bundle != null){
			    NativeLoader.initNative(activity, bundle);
	            SdkGlobals.initSdk(activity, bundle);
			}
	        EventReporter.begin("shell_logs");

			// The upgrade check and core init run off the calling thread, so listener results
			// arrive from this worker thread or from wherever the loaded modules call back.
			new Thread(new Runnable() {

				@Override
				public void run() {
				    checkUpgrade(activity, bundle, false, listener);
				}
			}).start();
		} catch (Exception e) {
			// Any failure in preparation, including verification, reaches the listener as an
			// SDKError with code -258 instead of being rethrown.
			errCode = 5;
			if (!TextUtils.isEmpty(e.getMessage())) {
				errMessage = "初始化准备参数过程出错:" + e.getMessage();
			} else {
				errMessage = "初始化准备参数过程出错:";
			}
			listener.onError(new SDKError(errMessage,-258));
		}
		finally{
			// appKey is taken from the game_id extra whether or not preparation succeeded. Later
			// failure reports pass SdkGlobals.appKey.
			if (intent!= null) {
			    SdkGlobals.appKey = intent.getStringExtra("game_id");
			}
			// The start of init is always recorded, keyed by the ServiceMemory value stored under
			// the SDK version. A failure record follows only when both an error code and a message
			// were set.
			InitStats.startInit(ServiceMemory.getValue(activity, SdkGlobals.sdkVersion));
            if (errCode > 0 && !TextUtils.isEmpty(errMessage) ) {
                InitStats.failInit(ServiceMemory.getValue(activity, SdkGlobals.sdkVersion),errCode, errMessage);
            } 
		}
	}
	
	   /**
	    * Runs on the worker thread started by startShell. It refreshes the upgrade controller,
	    * makes sure the DexLoader can create its core, then looks up CheckAndDownload. If that
	    * module is absent, the upgrade is skipped and initCore runs at once; otherwise
	    * UpgradeCallback continues after the check. If the core cannot be created, the listener
	    * gets an error and init is recorded as failed with code 6.
	    */
	   static void checkUpgrade(final Activity activity, final Bundle bundle, final boolean upgrading, final ResultListener callback) {
	        if (progressDialog == null) {
	            progressDialog = new SdkUpgradeController(activity);
	        }
	        progressDialog.checkUpgrade();
	        
	        if (DexLoader.getInstance2().create() != null) {
	            PayModule dispatcher = DexLoader.getInstance2().getEntry(Commands.CheckAndDownload);
	            if (dispatcher == null) {
	                ShellLog.logWarn(EMPTY,ResultCodes.LOAD_MODULE_ERROR,EMPTY);
                    //统计获取不到检查升级模块
                    EventReporter.reportFailure("upgrade", "upgrade.load_module_error", SdkGlobals.appKey);
	                initCore(activity, bundle, upgrading, callback);
	            } else {
                    ShellLog.logInfo(EMPTY,"开始调用检查升级接口：CheckAndDownload");
	                Bundle params = bundle;
	                dispatcher.execute(Commands.CheckAndDownload, params, activity, new UpgradeCallback(
	                        activity, bundle, upgrading, callback));
	            }
            } else {
                ShellLog.logWarn(EMPTY,ResultCodes.CORE_LOAD_ERROR,EMPTY);
                reportError(callback, new SDKError(EMPTY));
                InitStats.failInit(ServiceMemory.getValue(activity, SdkGlobals.sdkVersion),6, "核心插件加载失败");
            }
	    }

    /**
     * 提供SetDebug接口
     */
	public static void setDebugMode(boolean debugMode) {
		SdkGlobals.debugMode = debugMode;
	}

	/**
	 * Init variant that also carries a partner ID. Most argument problems go to the listener
	 * instead of being thrown. The ID is stored in the extras as pay_info, then the checkUpgrade
	 * sequence is repeated inline with upgrading fixed to true, so initCore runs the JsPay
	 * command.
	 */
	public static void initWithPayInfo(final Activity activity, final String partenerID, Intent intent, final ResultListener listener) throws Exception {
		// 开始处理startShell逻辑 权限检查等
		IntentVerifier.verify(activity);

		// With no listener there is nowhere to send errors, so this is the one argument case that
		// throws.
		if (listener == null) {
			throw new SDKError(EMPTY);
		}
		if (activity == null) {
		    listener.onError(new SDKError("初始化上下文对象为空!"));
			return;
		}
		
		if (intent == null){
            listener.onError(new SDKError("初始化Intent对象为空!",4096));
            return;
		}
        
        if (TextUtils.isEmpty(partenerID)) {
            listener.onError(new SDKError(EMPTY,4096));
            return;
        }
        
        IntentVerifier.verify(partenerID, intent);

        final Bundle bundle = intent.getExtras();
        // The partner ID travels in the same Bundle passed to initNative, initSdk and the upgrade
        // and init modules.
        bundle.putString("pay_info", partenerID);
        
        // A non-zero native init result stops initialization. The number is sent as the error
        // message text, with code 4114.
        int ret = NativeLoader.initNative(activity, bundle);
        if (ret != 0) {
            listener.onError(new SDKError("" + ret,
                    4114));
            return;
        }

        // Initialization continues only when initSdk returns no error. A non-null error is
        // reported as a failure event and passed to the listener.
        SDKError error = SdkGlobals.initSdk(activity, bundle);
        if (error != null) {
            //统计pay.png初始化出错
            EventReporter.reportFailure("init", "init.pay_png_error", SdkGlobals.appKey);
            listener.onError(error);
            return;
        }

        EventReporter.begin("shell_logs");
		final Bundle params = bundle;
		new Thread(new Runnable() {
			
			@Override
			public void run() {

	            // Same steps as checkUpgrade but with upgrading true, so both the UpgradeCallback
	            // path and the direct fallback lead initCore to JsPay.
	            if (progressDialog == null) {
	                progressDialog = new SdkUpgradeController(activity);
	            }
	            progressDialog.checkUpgrade();
	            
                if (DexLoader.getInstance2().create() != null) {
                    PayModule dispatcher = DexLoader.getInstance2().getEntry(Commands.CheckAndDownload);
                    if (dispatcher == null) {
                        ShellLog.logWarn(EMPTY, ResultCodes.LOAD_MODULE_ERROR, EMPTY);
                        //统计获取不到检查升级模块
                        EventReporter.reportFailure("upgrade", "upgrade.load_module_error", SdkGlobals.appKey);
                        initCore(activity, params, true, listener);
                    } else {
                        ShellLog.logInfo(EMPTY,"开始调用检查升级接口：CheckAndDownload");
                        Bundle par = params;
                        dispatcher.execute(Commands.CheckAndDownload, par, activity, new UpgradeCallback(
                                activity, params, true, listener));
                    }
                } else {
                    //统计核心模块加载失败
                    EventReporter.reportFailure("init", "init.load_module_error", SdkGlobals.appKey);
                    ShellLog.logWarn(EMPTY,ResultCodes.CORE_LOAD_ERROR,EMPTY);
                    InitStats.failInit(ServiceMemory.getValue(activity, SdkGlobals.sdkVersion), 6, "jspay 加载核心模块失败1!");
                    reportError(listener, new SDKError(EMPTY));
                }
			}
		}).start();
	}

	/**
	 * Runs synchronously. It checks the callback, context, intent and extras, recording each
	 * rejection through PayStats with reason codes 1 to 4, or 6 for a missing Pay module. The
	 * extras are then handed to the Pay module. A null callback throws; other rejections reach the
	 * callback through safeCallback.
	 */
	public static void pay(Activity context, Intent intent, ResultListener callBack) throws Exception {
		try {
			if (callBack == null) {
				PayStats.failOpenPay(1,"callBack is null");
				throw new SDKError("callBack is null",4100);
			}
			if (context == null) {
				PayStats.failOpenPay(2,"context is null");
				safeCallback(new SDKError("context is null",4101), callBack);
				return;
			}
			if (intent == null) {
				PayStats.failOpenPay(3,"intent is null");
				safeCallback(new SDKError("intent is null", 4102), callBack);
				return;
			}
			if (intent.getExtras() == null) {
				PayStats.failOpenPay(4,"params is null");
				safeCallback(new SDKError("params is null", 4103), callBack);
				return;
			}
			
			// pay sets this stored Activity, and exitSdk later uses it to stop SDKService.
			SdkGlobals.sdkContext = context;
			Bundle params = intent.getExtras();
			PayModule dispatcher = DexLoader.getInstance2().getEntry(Commands.Pay);
			if (dispatcher == null) {
				PayStats.failOpenPay(6,"plugin load error");
				ShellLog.logError(EMPTY,ResultCodes.PLUGIN_LOAD_ERROR,EMPTY);
				safeCallback(new SDKError(EMPTY, 4097), callBack);
				return;
			}
			// Filters module results. Status 4111 only records that payment opened and is not
			// forwarded; any other status records the outcome and reaches the caller. An error
			// with code 4112 is only recorded as an open failure; other errors are recorded and
			// forwarded.
			dispatcher.execute(Commands.Pay, params, context, new ResultListener() {

				@Override
				public void onResult(int result, ResultInfo info) {
					if (result == 4111) {
                        PayStats.succeedOpenPay();
					} else{
					    PayStats.succeedPay(info);
					    callBack.onResult(result,info);
					}
				}

				@Override
				public void onError(SDKError error) {
					if(error!=null&&error.getCode() == 4112){
					    PayStats.failOpenPay(error.getCode(), error.getMessage());
					}else {
					    PayStats.failPay(error);
					    callBack.onError(error);
					}
				}
			});
		} finally{
		    // Runs in finally, so the open attempt is recorded even when a check rejects the call
		    // or throws, and after any failOpenPay call above.
		    PayStats.startOpenPay();
		}

	}

	/**
	 * 退出sdk
	 */
	public static void exitSdk(Activity act) {
		if (SdkGlobals.sdkContext == null)
			return;
		// If loaded, the ExitSdk module is called with no params, context or listener before
		// SDKService is stopped. Exceptions from these two steps are printed, not rethrown.
		PayModule dispatcher = DexLoader.getInstance2().getEntry(Commands.ExitSdk);
		try {
			if (dispatcher != null) {
				dispatcher.execute(Commands.ExitSdk, null, null, null);
			}
			Intent intent = new Intent(SdkGlobals.sdkContext, SDKService.class);
			SdkGlobals.sdkContext.stopService(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * Continues init after CheckAndDownload finishes, keeping the original activity, bundle, mode
	 * and listener. A result of 1 releases and rebuilds the DexLoader before initCore. Any other
	 * result, and any error from the check, go straight to initCore with the modules already
	 * loaded.
	 */
	static class UpgradeCallback implements ResultListener {

		private final Activity activity;
		private final Bundle bundle;
		private final ResultListener callback;
		private final boolean upgrading;

		public UpgradeCallback(Activity activity, Bundle bundle, boolean upgrading, ResultListener callback) {
			this.activity = activity;
			this.bundle = bundle;
			this.callback = callback;
			this.upgrading = upgrading;
		}

		@Override
		public void onResult(int result, ResultInfo info) {
            ShellLog.logInfo(EMPTY,"检查升级成功!");
            EventReporter.reportSuccess("upgrade", SdkGlobals.appKey);
			if (result == 1) {
				progressDialog.checkUpgrade();
				// 释放并重新初始化dexloader
				DexLoader.release();
				// After release, both init and create on the loader from getInstance2 must
				// succeed. Otherwise init is recorded as failed with code 6 and the listener gets
				// an error.
				if (DexLoader.getInstance2().init() && DexLoader.getInstance2().create() != null) {
					initCore(activity, bundle, upgrading, callback);
				} else {
                    InitStats.failInit(ServiceMemory.getValue(activity, SdkGlobals.sdkVersion), 6, "升级后加载核心模块失败!");
					reportError(callback, new SDKError("加载核心模块失败!"));
				}
			} else {
				initCore(activity, bundle, upgrading, callback);
			}
		}

		@Override
		public void onError(SDKError error) {
			// A failed upgrade check does not stop init.
			initCore(activity, bundle, upgrading, callback);
		}
	}

	/**
	 * Stores the Activity in ActivityLauncher before the module runs, then executes InitSdk, or
	 * JsPay when upgrading is true. A missing module is logged and recorded as an init failure
	 * with code 6.
	 */
	private static void initCore(final Activity activity, Bundle bundle, final boolean upgrading, final ResultListener callback) {
	    try{
    		ActivityLauncher.getInstance().setContext(activity);
    		Commands cmd = Commands.InitSdk;
    		if (upgrading) {
    			cmd = Commands.JsPay;
    		}
    		PayModule dispatcher = DexLoader.getInstance2().getEntry(cmd);
    		if (dispatcher == null) {
                ShellLog.logError(EMPTY,ResultCodes.GET_INIT_FUNC_ERROR,"获取不到初始化函数!");
                InitStats.failInit(ServiceMemory.getValue(activity, SdkGlobals.sdkVersion),6, "dispatcher is null");
    			return;
    		}
    		dispatcher.execute(cmd, bundle, activity, new ResultListener() {
    			@Override
    			public void onResult(int status, ResultInfo data) {
    				// Status 4113 skips starting SDKService and the listener call, but still
    				// records a successful init like every other status.
    				if (status != 4113) {
                        ShellLog.logInfo(EMPTY,"初始化成功，启动SDKService!");
    	                final Intent serviceIntent = new Intent(activity,SDKService.class);
    	                activity.startService(serviceIntent);
    					// 初始化成功，回调结果
    					callback.onResult(status, data);
    				}
    				// succeedInit reads the version entry before the next line clears it, so these
    				// two lines must stay in this order.
    				InitStats.succeedInit(ServiceMemory.getValue(activity, SdkGlobals.sdkVersion));
    				//初始化完成，清空缓存
    				ServiceMemory.putValue(activity, SdkGlobals.sdkVersion, "");
    			}

    			@Override
    			public void onError(SDKError error) {
    	            ShellLog.logError(EMPTY,ResultCodes.INIT_ERROR,"初始化SDK过程失败!");
    				callback.onError(error);
    				InitStats.failInit(ServiceMemory.getValue(activity, SdkGlobals.sdkVersion),8, "plugin run error");
    			}
    		});
	    }catch(Exception e){
            // Exceptions thrown while looking up or starting the module are logged and recorded as
            // init failure code 9.
            ShellLog.logError(EMPTY,ResultCodes.INIT_ERROR,e.getMessage());
            InitStats.failInit(ServiceMemory.getValue(activity, SdkGlobals.sdkVersion),9, e.getMessage());
	    }
	}

	
    /**
     * Unlike safeCallback, this does not catch exceptions thrown by the listener.
     */
    private static void reportError(ResultListener callback, SDKError error) {

        callback.onError(error);
    }
    
    /**
     * Ignores a null listener and logs, rather than rethrows, anything the listener throws.
     */
    private static void safeCallback(SDKError error, ResultListener listener) {

        if (listener == null)
            return;
        try {
            listener.onError(error);
        } catch (Throwable throwable) {
            ShellLog.logInfo(EMPTY, throwable.getMessage());
        }
    }

}
