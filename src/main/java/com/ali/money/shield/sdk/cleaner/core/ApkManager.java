/*
 * Reads metadata from apk archives and from the list of installed packages. A verification request
 * either goes through ApkVerifyConnection, with the caller blocking on a lock-and-condition waiter
 * until a listener callback reports a code and entity, or through a native call given the name and
 * JNI descriptor of tryToParsePackage. That method parses the archive with PackageManager and with
 * reflection on hidden PackageParser and AssetManager classes, and writes into an out-parameter
 * entity. Instance methods need onCreate first, because it sets the context and package manager.
 * They share a lazily loaded package list and a lowercase-keyed map whose entity slots are filled
 * on first lookup.
 */
package com.ali.money.shield.sdk.cleaner.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;

import com.ali.money.shield.sdk.utils.CUtils;
import com.ali.money.shield.sdk.utils.LogHelper;
import com.ali.money.shield.sdk.utils.QdLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

@SuppressWarnings("rawtypes")
public class ApkManager extends CleanerModule {
	private static final String LOG_TAG = LogHelper.makeLogTag(ApkManager.class);
	
	public static class VerifyApkException extends Exception {
    	/**
    	 * Holds a VERIFY_ constant: VERIFY_FILE_NOT_EXIST, VERIFY_REMOTE_ERROR, or the non-OK code
    	 * reported by the verify callback.
    	 */
    	public int errorCode;

		public VerifyApkException(int code, String message) {
    		super(message);
    		errorCode = code;
    	}
    }

	public static final int VERIFY_OK = 7;
	public static final int VERIFY_INVALID_APK = 8;
	public static final int VERIFY_OUT_OF_MEMORY = 9;
	public static final int VERIFY_ERROR = 0xff;
	public static final int VERIFY_REMOTE_ERROR = 0xfe;
	public static final int VERIFY_ACCESS_DENIED = 0xf2;
	public static final int VERIFY_FILE_NOT_EXIST = 0xf1;
	public static final int VERIFY_EMPTY_FILE = 0xf3;
	public static final int VERIFY_UNZIP_ERROR = 0xf4;

	public static final int EXIT_SUCCESS = 0;
	public static final int EXIT_FAILURE = 1;
	public static final String PATH_PackageParser = "android.content.pm.PackageParser";
	public static final String PATH_AssetManager = "android.content.res.AssetManager";
	
	private Context context;
	private PackageManager packageManager;
	private List<PackageInfo> installedPackages;
	/**
	 * Keys are lowercased package names; the entity half of each pair stays null until
	 * getInstalledPackageEntity builds it.
	 */
	private Map<String, Pair<PackageInfo, ApkEntity>> installedPackageMap;

	@Override
	public int getSingletonType() {
		return 0;
	}
	
	@Override
	public void onCreate(Context context) {
		// Must run before any instance method, because packageManager and context are used later
		// without null checks.
		this.context = context;
		this.packageManager = this.context.getPackageManager();
	}
	
	/**
	 * Parses an apk archive into an entity holding the fields selected by flag.
	 */
	private static ApkEntity parseApkEntity(Context context, String apkPath, int flag) throws OutOfMemoryError {
		ApkEntity ent = null;
		PackageManager packageManager = null;
		PackageInfo info = null;
		try {
			packageManager = context.getPackageManager();
			// A null info makes buildApkEntity return null, which tryToParsePackage reports as
			// VERIFY_INVALID_APK.
			info = packageManager.getPackageArchiveInfo(apkPath,
					PackageManager.GET_ACTIVITIES);
			ent = buildApkEntity(packageManager, info, flag);

			if (ent != null) {
				// parse label.
				if ((flag & ApkEntity.APK_READ_LABEL) == ApkEntity.APK_READ_LABEL) {
					// The label read from the archive's resources replaces the one from
					// getApplicationLabel only when readApkTitle finds one; a null result keeps
					// the earlier label.
					String titleStr = readApkTitle(context, apkPath);
					if (titleStr != null) ent.setLabel(titleStr);
				}
			}
		} catch (OutOfMemoryError e) {
			QdLog.d(LOG_TAG, e.toString());
			// Out-of-memory is rethrown after a gc hint so that tryToParsePackage can report
			// VERIFY_OUT_OF_MEMORY. Any other Throwable is logged, and the entity built so far,
			// possibly null, is returned.
			System.gc();
			throw e;
		} catch (Throwable e) {
			QdLog.d(LOG_TAG, e.toString());
		}
		return ent;
	}

	/**
	 * Builds an entity from package info, filling the fields selected by flag.
	 */
	private static ApkEntity buildApkEntity(PackageManager packageManager,
			PackageInfo info, int flag) {
		ApkEntity result = null;
		// The package name is always filled; label, version code and version name are filled only
		// when their bit is set. For example, APK_READ_LABEL | APK_READ_VERSION_CODE fills both of
		// those and leaves versionName null. The icon is never set here.
		if (info != null) {
			ApplicationInfo appInfo = info.applicationInfo;
			result = new ApkEntity();
			result.setPackageName(info.packageName);
			if ((flag & ApkEntity.APK_READ_LABEL) == ApkEntity.APK_READ_LABEL) {
				CharSequence titleStr = packageManager
						.getApplicationLabel(appInfo);
				if (titleStr != null) {
					result.setLabel(titleStr.toString());
				}
			}
			if ((flag & ApkEntity.APK_READ_VERSION_CODE) == ApkEntity.APK_READ_VERSION_CODE) {
				result.setVersionCode(info.versionCode);
			}
			if ((flag & ApkEntity.APK_READ_VERSION_NAME) == ApkEntity.APK_READ_VERSION_NAME) {
				result.setVersionName(info.versionName);
			}
		}
		return result;
	}

	public static ApkEntity readApkInfoVerify(Context context, String path)
            throws VerifyApkException {
        // Requests all fields, and throws rather than returning null on any verification result
        // other than OK.
        return verifyApkFile(context, path, ApkEntity.APK_READ_ALL_FIELDS);
    }

	/**
	 * 获得应用名称
	 */
	public static String readApkTitle(Context context, String apkPath) {
		try {
			// The first attempt uses the PackageParser(String) constructor and the four-argument
			// parsePackage. If either is missing, the NoSuchMethodException branch retries with
			// the no-arg constructor and parsePackage(File, int).
			Class pkgParserCls = Class.forName(ApkManager.PATH_PackageParser);
			Object packageParser = pkgParserCls.getConstructor(String.class)
					.newInstance(apkPath);
			DisplayMetrics displayMetrics = new DisplayMetrics();
			displayMetrics.setToDefaults();
			Method pkgParser_parsePackageMtd = pkgParserCls
					.getDeclaredMethod("parsePackage",
							new Class[] { File.class, String.class,
									DisplayMetrics.class, int.class });
			Object pkgParserPkg = pkgParser_parsePackageMtd.invoke(
					packageParser, new Object[] { new File(apkPath), apkPath,
							displayMetrics, 0 });
			Field appInfoFld = pkgParserPkg.getClass().getDeclaredField(
					"applicationInfo");
			ApplicationInfo info = (ApplicationInfo) appInfoFld
					.get(pkgParserPkg);
			// The label resource lives in the archive, not in this app, so a new AssetManager is
			// pointed at apkPath and wrapped in a Resources object that borrows the context's
			// display metrics and configuration.
			Class assetMagCls = Class.forName(ApkManager.PATH_AssetManager);
			Object assetMag = assetMagCls.getConstructor().newInstance();
			Method assetMag_addAssetPathMtd = assetMagCls.getDeclaredMethod(
					"addAssetPath", new Class[] { String.class });
			assetMag_addAssetPathMtd.invoke(assetMag, new Object[] { apkPath });
			Resources res = context.getResources();
			Resources resource = (Resources) Resources.class.getConstructor(
					assetMag.getClass(), res.getDisplayMetrics().getClass(),
					res.getConfiguration().getClass()).newInstance(
					assetMag, res.getDisplayMetrics(), res.getConfiguration());
			// A zero labelRes skips the resource lookup, and the method falls through to return
			// null.
			if (info.labelRes != 0) {
				CharSequence label = resource
						.getText(info.labelRes);
				if (label != null) {
					return label.toString();
				}
				return null;
			}
		} catch (NoSuchMethodException e) {
			// Only a missing method or constructor triggers the retry; any other failure in the
			// first attempt ends in null.
			QdLog.d(LOG_TAG, e.toString());
			// try again.
			try {
				Class pkgParserCls = Class
						.forName(ApkManager.PATH_PackageParser);
				Object packageParser = pkgParserCls.getConstructor()
						.newInstance();
				DisplayMetrics displayMetrics = new DisplayMetrics();
				displayMetrics.setToDefaults();
				Method pkgParser_parsePackageMtd = pkgParserCls
						.getDeclaredMethod("parsePackage", new Class[] {
								File.class, int.class });
				Object pkgParserPkg = pkgParser_parsePackageMtd.invoke(
						packageParser, new Object[] { new File(apkPath), 0 });
				Field appInfoFld = pkgParserPkg.getClass().getDeclaredField(
						"applicationInfo");
				ApplicationInfo info = (ApplicationInfo) appInfoFld
						.get(pkgParserPkg);
				Class assetMagCls = Class.forName(ApkManager.PATH_AssetManager);
				Object assetMag = assetMagCls.getConstructor(
						(Class[]) null).newInstance();
				Method assetMag_addAssetPathMtd = assetMagCls.getDeclaredMethod(
						"addAssetPath", new Class[] { String.class });
				assetMag_addAssetPathMtd.invoke(assetMag,
						new Object[] { apkPath });
				Resources res = context.getResources();
				Resources resource = (Resources) Resources.class.getConstructor(
						assetMag.getClass(), res.getDisplayMetrics().getClass(),
						res.getConfiguration().getClass()).newInstance(
						assetMag, res.getDisplayMetrics(),
						res.getConfiguration());
				if (info.labelRes != 0) {
					CharSequence label = resource
							.getText(info.labelRes);
					if (label != null) {
						return label.toString();
					}
					return null;
				}
			} catch (NoSuchMethodException ex) {
				QdLog.d(LOG_TAG, ex.toString());
			} catch (OutOfMemoryError ex) {
				QdLog.d(LOG_TAG, ex.toString());
				System.gc();
			} catch (Throwable ex) {
				QdLog.d(LOG_TAG, ex.toString());
			}
		} catch (OutOfMemoryError e) {
			QdLog.d(LOG_TAG, e.toString());
			System.gc();
		} catch (Throwable e) {
			QdLog.d(LOG_TAG, e.toString());
		}
		// Reached on any failure, or on a zero labelRes, in either attempt.
		return null;
	}
    
    /**
     * Returns the same VERIFY_ code it stores in result.result: OUT_OF_MEMORY when parsing runs
     * out of memory, VERIFY_ERROR for other throwables, VERIFY_OK when an entity was built, and
     * VERIFY_INVALID_APK when parsing gave null. If result is null, only the code is returned.
     */
    public static int tryToParsePackage(Context context, String path, int flag, ApkEntity result) {
    	int verifyResult = ApkManager.VERIFY_ERROR;
    	ApkEntity ent = null;
    	try {
    		ent = ApkManager.parseApkEntity(context, path, flag);
    	} catch (OutOfMemoryError e) {
    		// out of memory for apk parser.
    		QdLog.w(LOG_TAG, "tryToParsePackage: exception: " + e);
    		verifyResult = ApkManager.VERIFY_OUT_OF_MEMORY;
    		if (result != null) {
    			result.copy(null);
    			result.result = verifyResult;
    		}
    		return verifyResult;
    	} catch (Throwable e) {
    		// some other exception.
    		QdLog.w(LOG_TAG, "tryToParsePackage: exception: " + e);
    		verifyResult = ApkManager.VERIFY_ERROR;
    		if (result != null) {
    			result.copy(null);
    			result.result = verifyResult;
    		}
    		return verifyResult;
    	}
    	if (ent != null) {
    		// verify apk file successfully.
			verifyResult = ApkManager.VERIFY_OK;
    	} else {
			// verify apk file error.
			verifyResult = ApkManager.VERIFY_INVALID_APK;
    	}
    	if (result != null) {
    		// The copy must happen before the code is set, because copy also overwrites result
    		// with the parsed entity's own result field.
    		result.copy(ent);
    		result.result = verifyResult;
    	}
    	return verifyResult;
    }

    /**
     * Returns the callback's entity only when its code is VERIFY_OK. An empty path, a failed
     * connection, an interruption or any other code becomes a VerifyApkException.
     */
    public static ApkEntity verifyApkFile(Context context, String path, int flag)
            throws VerifyApkException {
    	if (TextUtils.isEmpty(path)) {
			throw new VerifyApkException(ApkManager.VERIFY_FILE_NOT_EXIST,
					"file not exists: " + path);
		}
    	
    	VerifyResultWaiter waiter = new VerifyResultWaiter();
		// Overrides the constructor's VERIFY_OK default, so only a callback that explicitly
		// reports VERIFY_OK lets the method return normally.
		waiter.result = ApkManager.VERIFY_ERROR;
		try {
			
			QdLog.d(LOG_TAG, "Verifying file: "+ path);
			// The lock is taken before verification starts, so a callback that arrives early
			// blocks in lock() until await() releases it, and its signal cannot be lost.
			waiter.lock.lock();
			if (ApkVerifyConnection.verify(context, path, flag, waiter)) {
				// wait for verify result.
				waiter.resultReady.await();
				// check the result.
				if (waiter.result != ApkManager.VERIFY_OK) {
					// verify error.
					throw new VerifyApkException(waiter.result,
							"invalid apk file.");
				}
			} else {
				// verify connection failed.
				throw new VerifyApkException(ApkManager.VERIFY_REMOTE_ERROR,
						"verify connection error.");
			}
		} catch (InterruptedException e) {
			QdLog.w(LOG_TAG, "wait for verify result error.", e);
			throw new VerifyApkException(ApkManager.VERIFY_REMOTE_ERROR,
					"interrupted: " + e);
		} finally {
			// The lock is released on every path, including the throws above.
			waiter.lock.unlock();
			QdLog.d(LOG_TAG, "Verified: " + waiter.result);
		}
		return waiter.entity;
    }

	/**
	 * Bridges listener callbacks to the thread blocked in verifyApkFile: each callback takes the
	 * lock, records the outcome and signals resultReady.
	 */
	static class VerifyResultWaiter implements ApkVerifyConnection.VerifyListener {
		int result;
		ApkEntity entity;
		ReentrantLock lock;
		Condition resultReady;

		public VerifyResultWaiter() {
			result = ApkManager.VERIFY_OK;
			entity = null;
			lock = new ReentrantLock();
			resultReady = lock.newCondition();
		}

		@Override
		public void onVerifyDone(String path) {
			// A done notification that carries no entity is recorded as VERIFY_ERROR, so
			// verifyApkFile throws with that code.
			lock.lock();
			this.result = ApkManager.VERIFY_ERROR;
			resultReady.signal();
			lock.unlock();
		}

		@Override
		public void onVerifyEntity(String path, int result, ApkEntity ent) {
			lock.lock();
			this.result = result;
			this.entity = ent;
			resultReady.signal();
			lock.unlock();
		}

		@Override
		public void onVerifyError(String path) {
		}

	}

	
	/**
	 * Never returns null; the entity always carries a code in result. That code is
	 * VERIFY_FILE_NOT_EXIST for an empty path, VERIFY_ERROR when CUtils.initialize() returns
	 * false, and otherwise the code from verifyApkFileInternal, which receives the entity as its
	 * out-parameter.
	 */
	public static ApkEntity verifyApkFileForService(Context context, String path, int flag) {
		ApkEntity result = new ApkEntity();
		int verifyResult = ApkManager.VERIFY_ERROR;
		if (TextUtils.isEmpty(path)) {
			verifyResult = ApkManager.VERIFY_FILE_NOT_EXIST;
			result.result = verifyResult;
		} else {
			if (CUtils.initialize()) {
				verifyResult = ApkManager.verifyApkFileInternal(context, path,
						flag, result);
				result.result = verifyResult;
				if (verifyResult != ApkManager.VERIFY_OK) {
					QdLog.w(LOG_TAG, "invalid apk file: " + path
							+ " result: " + verifyResult);
				}
			} else {
				verifyResult = ApkManager.VERIFY_ERROR;
				result.result = verifyResult;
			}
		}
		return result;
	}
	
	/**
	 * Verifies an apk file through the native layer, which calls back
	 * tryToParsePackage by name and JNI signature.
	 */
    public static int verifyApkFileInternal(Context context, String path, int flag, ApkEntity result) {
    	int verifyResult = ApkManager.VERIFY_ERROR;
        try {
            Method parseMethod = ApkManager.class.getDeclaredMethod(
            		"tryToParsePackage", new Class[] {Context.class, String.class, Integer.TYPE, ApkEntity.class});
            String signature;
            // Up to N_MR1, the descriptor is read from Method's private getSignature and its dots
            // are turned into slashes to get JNI form. If that fails, and on newer releases, the
            // literal descriptor for (Context, String, int, ApkEntity) returning int is used.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            	try {
            		Method getSignatureMtd = parseMethod.getClass().getDeclaredMethod("getSignature");
            		getSignatureMtd.setAccessible(true);
            		signature = ((String) getSignatureMtd.invoke(parseMethod)).replace('.', '/');
            	} catch (Exception e) {
            		signature = "(Landroid/content/Context;Ljava/lang/String;ILcom/ali/money/shield/sdk/cleaner/core/ApkEntity;)I";
            	}
            } else {
            	signature = "(Landroid/content/Context;Ljava/lang/String;ILcom/ali/money/shield/sdk/cleaner/core/ApkEntity;)I";
            }
            verifyResult = verifyApkFileNative(parseMethod.getName(),
            		signature,
            		context, path, flag, result);
        } catch (NoSuchMethodException e) {
        	QdLog.w(LOG_TAG, "verifyApkFile error: " + e);
        } catch (Throwable e) {
        	QdLog.w(LOG_TAG, "verifyApkFile error: " + e);
        }
        // Stays VERIFY_ERROR if the method lookup or the native call throws.
        return verifyResult;
    }

	native private static int verifyApkFileNative(String methodName, String signature
    		, Context context, String apkPath, int flag, ApkEntity result);
	
	public Drawable getApplicationIcon(String pn) {
		// Goes through the cached entity, so the first call also loads the package list.
		ApkEntity ent = this.getInstalledPackageEntity(pn);
		if (ent != null)
			return ent.getIcon();
		return null;
	}

	public int getApplicationUid(String pn) {
		ApplicationInfo appInfo = null;
		try {
			appInfo = packageManager.getApplicationInfo(pn, 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		// -1 signals that no application has this package name.
		return appInfo != null ? appInfo.uid : -1;
	}

	public synchronized ApkEntity getInstalledPackageEntity(String pn) {
		this.loadInstalledPackageList(false);// Checking and loading
		ApkEntity result = null;
		// pn is lowercased to match the map keys, so the lookup ignores case; a null pn throws.
		Pair<PackageInfo, ApkEntity> item = installedPackageMap.get(pn
				.toLowerCase());
		if (item != null) {
			if (item.second == null) {// Not parsed yet
				// Flag -1 has every bit set, so the label and both version fields are read. The
				// Pair is replaced because its fields are final, and the new pair is stored back
				// so later calls reuse the entity.
				ApkEntity ent = buildApkEntity(packageManager,
						item.first, -1);
				if (ent != null) {
					item = new Pair<PackageInfo, ApkEntity>(item.first, ent);
					installedPackageMap.put(pn.toLowerCase(), item);
				}
			}
			result = item.second;
		}
		return result;
	}

	/**
	 * 如果没有对应的应用程序，将返回空null
	 */
	public String[] getPackagesForUid(int uid) {
		String[] pkgs = packageManager.getPackagesForUid(uid);
		// Null covers both a null array and an empty array from the package manager.
		return pkgs != null && pkgs.length != 0 ? pkgs : null;
	}

	/**
	 * 根据给定的包名判断是否已经安装
	 */
	public synchronized boolean isPackageInstalled(String packageName) {
		this.loadInstalledPackageList(false);// Checking and loading
		// The cache is trusted only when it has at least 8 entries, the same threshold below which
		// loadInstalledPackageList treats the list as incomplete. Otherwise the package manager is
		// asked directly, including uninstalled packages that kept their data.
		if (installedPackageMap != null
				&& installedPackageMap.size() >= 8)
			return installedPackageMap.containsKey(packageName.toLowerCase());
		// Use package manager to load
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(
					packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return packageInfo != null;
	}

	/**
	 * @param forceReload
	 *            强迫重新加载
	 */
	public synchronized int loadInstalledPackageList(boolean forceReload) {

		// Returns the cached count without reloading unless forceReload is set; a reload drops
		// both the list and the map before rebuilding them.
		if (this.installedPackages != null && !forceReload)
			return this.installedPackages.size();
		this.installedPackages = null;
		this.installedPackageMap = null;
		// 调用一次报名管理器的接口拿到安装的包列表
		this.installedPackages = this.packageManager.getInstalledPackages(0);
		// Fewer than 8 packages is treated as an incomplete answer, so package names reported by
		// the pm shell command are appended to the list.
		if (null == installedPackages
				|| installedPackages.size() < 8) {
			try {
				Process p = Runtime.getRuntime().exec("pm list package");
				BufferedReader in = new BufferedReader(new InputStreamReader(p
						.getInputStream()));
				String line;
				while ((line = in.readLine()) != null) {
					QdLog.d(LOG_TAG, "runCommand pm list package, line="
							+ line);
					// The name is the text after the first colon, so "package:com.example.app"
					// gives "com.example.app". A line with no colon is used whole, because indexOf
					// returns -1. Names that fail lookup are skipped.
					int index = line.indexOf(":");
					String packageName = line.substring(index + 1);
					QdLog.d(LOG_TAG,
							"runCommand pm list package, packageName="
									+ packageName);
					try {
						PackageInfo temp = packageManager.getPackageInfo(
								packageName,
								PackageManager.GET_UNINSTALLED_PACKAGES);
						installedPackages.add(temp);
					} catch (Exception e) {
					}
				}
			} catch (Throwable e) {

			}
		}
		QdLog.d(
				LOG_TAG,
				"mPkgList:"
						+ (installedPackages != null ? installedPackages.size()
								: 0));
		// 处理包列表并衔接上上面的List
		this.installedPackageMap = new TreeMap<String, Pair<PackageInfo, ApkEntity>>();
		for (int i = 0; i < installedPackages.size(); i++) {
			PackageInfo packageInfo = this.installedPackages.get(i);
			this.installedPackageMap.put(packageInfo.packageName
					.toLowerCase(), new Pair<PackageInfo, ApkEntity>(
					packageInfo, null));
		}
		return installedPackages.size();
	}
}
