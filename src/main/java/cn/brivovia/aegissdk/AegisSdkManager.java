/*
 * Holds the process-wide state of the security SDK in one eagerly created singleton. init checks
 * the keys, gets the security guard manager, caches its UMID, static-data-encrypt and
 * simulator-detect components, then runs initUmid and returns its result. initSecurityBody fetches
 * the security-body component later, on demand. initChallengeStyle copies theme values into static
 * fields, and the getters expose the cached keys, components and readiness flags. init must
 * succeed before initUmid or initSecurityBody, which rely on the component and context it caches.
 */
package cn.brivovia.aegissdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.brivovia.aegissdk.h5challenge.api.ChallengeLauncher;
import cn.brivovia.aegissdk.h5challenge.impl.H5ChallengeManager;
import cn.brivovia.aegissdk.h5challenge.ui.ChallengeDialog;
import cn.brivovia.aegissdk.request.TextFetcher;
import cn.brivovia.aegissdk.security.SecDataComponentImpl;
import cn.brivovia.aegissdk.theme.ThemeConstants;

import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.securitybody.ISecurityBodyComponent;
import com.alibaba.wireless.security.open.simulatordetect.ISimulatorDetectComponent;
import com.alibaba.wireless.security.open.staticdataencrypt.IStaticDataEncryptComponent;
import com.alibaba.wireless.security.open.umid.IUMIDComponent;
import com.taobao.wireless.security.sdk.rootdetect.IRootDetectComponent;

import java.util.Map;

public class AegisSdkManager {
	
	private static final String TAG = "AegisClientSDKManager";
	
	/**
	 * Created at class load, so getInstance never returns null and needs no locking.
	 */
	private static AegisSdkManager instance = new AegisSdkManager();
	
	private Context context;
	private String mtopKey;
	private String encryptKey;
	private String sessionKey;

	private ISecurityBodyComponent securityBodyComponent;
	private IUMIDComponent umidComponent;
	private IStaticDataEncryptComponent staticDataEncryptComponent;
	private IRootDetectComponent rootDetectComponent;
	private ISimulatorDetectComponent simulatorDetectComponent;

	/**
	 * Both flags start true, so the getters report ready before any init call. initUmid can clear
	 * umidReady, while initSecurityBody only ever sets securityBodyReady to true.
	 */
	private boolean securityBodyReady = true;
	private boolean umidReady = true;
	private ChallengeLauncher challengeConfig = H5ChallengeManager.getInstance();
	private TextFetcher configStore = SecDataComponentImpl.getInstance();
	
	private AegisSdkManager() {
		
	}
	
	public static AegisSdkManager getInstance() {
		return instance;
	}
	
	/**
	 * Ready means the guard manager can be obtained for the cached context and both flags are set.
	 * A SecException from getInstance is logged and counts as not ready.
	 */
	private boolean isGuardReady() {
		try{
			return SecurityGuardManager.getInstance(context) != null && securityBodyReady && umidReady;
		} catch(SecException e) {
			Log.e(TAG, "init wsg failed! code=" + e.getErrorCode());
		}
		return false;
	}
	
	/** 设置sessionKey */
	public void setSessionKey(String key) {
		sessionKey = key;
	}
	
	/**
	 * UMID counts as ready only when initUMIDSync returns 200. On SecException the flag is
	 * cleared. umidComponent must be set by init first.
	 */
	public boolean initUmid(int timeout) {
		try {
			// A status of 200 sets the flag to true and any other status sets it to false, so a
			// later call can turn a ready flag back off.
			umidReady = umidComponent.initUMIDSync(timeout) == 200;
		} catch (SecException e) {
			Log.e(TAG, "init umid failed!code=" + e.getErrorCode());
			umidReady = false;
		}
		return umidReady;
	}
	
	/**
	 * 修改云控主题样式
	 * @param style 主题ID
	 * @param properties    样式配置
	 * @return true =成功 , false=失败
	 */
	public boolean initChallengeStyle(int style , Map properties){
		try {
			// Only theme ids 11, 12 and 13 are accepted. Any other value leaves
			// ChallengeDialog.THEME unchanged, and the properties below are still applied.
			if(style == 13 || style == 11 || style == 12){
				ChallengeDialog.THEME = style;
			}
			/**
			* 修改配置
			*/
			if(properties!=null){
				// Each key is applied only when present with the expected boxed type. A missing or
				// differently typed entry, for example a Long under font_color, is skipped
				// silently and the earlier value stays. The values land in static ThemeConstants
				// fields, so they are shared process-wide rather than tied to one dialog.
				Object fontColor = properties.get("font_color");
				Object bannerColor = properties.get("banner_color");
				Object bannerHeight = properties.get("banner_height");
				Object backBtnSize = properties.get("backbtn_size");
				Object tipText = properties.get("tip_text");
				Object titleTextSize = properties.get("title_text_size");
				Object buttonMargin = properties.get("button_margin");
				Object iconDark = properties.get("is_icon_dark");
				if(fontColor!=null && fontColor instanceof Integer){
					ThemeConstants.currentFontColor = (Integer)fontColor;
				}
				if(bannerColor!=null && bannerColor instanceof Integer){
					ThemeConstants.currentBannerColor = (Integer)bannerColor;
				}
				if(bannerHeight!=null && bannerHeight instanceof Integer){
					ThemeConstants.currentBannerHeight = (Integer)bannerHeight;
				}
				if(backBtnSize!=null && backBtnSize instanceof Integer){
					ThemeConstants.currentBackSize = (Integer)backBtnSize;
				}
				if(tipText!=null && tipText instanceof String){
					ThemeConstants.currentTipText = (String)tipText;
				}
				if(titleTextSize!=null && titleTextSize instanceof Integer){
					ThemeConstants.currentMargin = (Integer)titleTextSize;
				}
				if(buttonMargin!=null && buttonMargin instanceof Integer){
					ThemeConstants.currentTitleSize = (Integer)buttonMargin;
				}
				if(iconDark!=null && iconDark instanceof Boolean){
					ThemeConstants.currentIconDark = (Boolean)iconDark;
				}
			}
		}catch (Exception e){
			// Only an exception thrown while reading the map leads to false; skipped entries still
			// return true.
			Log.e(TAG, "initChallengeStyleConfig Exception", e);
			return false;
		}
		return true;
	}
	
	public boolean init(Context ctx, String yourMtopKey, String yourEncryptKey, String sessionKey) {
		// Only ctx and the mtop key are checked at this point; a null sessionKey is accepted and
		// stored.
		if(ctx == null || TextUtils.isEmpty(yourMtopKey)) {
			Log.e(TAG, String.format("invalid args! ctx=[%s],yourMtopKey=[%s]", ctx, yourMtopKey));
			return false;
		}
		
		// The session key is stored before the key checks, so it persists even when init later
		// returns false.
		setSessionKey(sessionKey);

		//cache in manager
		context = ctx;
		mtopKey = yourMtopKey;
		encryptKey = yourEncryptKey;
		// mtopKey has already passed the check above, so this test in effect rejects an empty
		// encryptKey. The context and both keys stay cached even on this failure.
		if(TextUtils.isEmpty(mtopKey) || TextUtils.isEmpty(encryptKey)) {
			Log.e(TAG, "init failed! mtopkey or encryptkey is empty");
			return false;
		}

		//初始化一部分组件
		String errorCode = "unknown";
		SecurityGuardManager guard = null;
		try {
			guard = SecurityGuardManager.getInstance(ctx.getApplicationContext());
		} catch (SecException e) {
			// errorCode stays "unknown" when getInstance returns null without throwing, so the log
			// below tells the two failure cases apart.
			errorCode = String.valueOf(e.getErrorCode());
		}
		if(guard == null) {
			Log.e(TAG, "init failed! Cannot get SecurityGuardManager" + errorCode);
			return false;
		}
		
		umidComponent = guard.getUMIDComp();
		staticDataEncryptComponent = guard.getStaticDataEncryptComp();
		rootDetectComponent = null;
		simulatorDetectComponent = guard.getSimulatorDetectComp();

		// A timeout of zero is passed, and init returns whatever initUmid reports.
		return initUmid(0);
	}

	/**
	 * @note lazy call
	 * @param yourMtopKey unused
	 * @param yourAppKey unused
	 * @param useBackup when true, the component is fetched even if already marked ready.
	 * @return result
	 */
	public boolean initSecurityBody(String yourMtopKey, int yourAppKey, boolean useBackup) {
		// Locking on the class object keeps concurrent callers from fetching the component twice.
		synchronized(AegisSdkManager.class) {
			try {
				// With useBackup false and the flag at its initial true, nothing is fetched and
				// true is returned. An existing component is reused, and a getInstance exception
				// skips the flag update, leaving securityBodyReady as it was.
				if(useBackup || !securityBodyReady) {
					if(securityBodyComponent == null) {
						SecurityGuardManager component = SecurityGuardManager.getInstance(context);
						securityBodyComponent = component.getSecurityBodyComp();
					}
					securityBodyReady = true;
				}
			} catch (Exception e) {
				Log.e(TAG, "Crash when initSecurityBodyComponent", e);
			}
			return securityBodyReady;
		}
	}

	public Context getContext() {
		return context;
	}


	public String getMtopKey() {
		return mtopKey;
	}

	public String getEncryptKey() {
		return encryptKey;
	}

	public ISecurityBodyComponent getSecurityBodyComponent() {
		return securityBodyComponent;
	}

	public IUMIDComponent getUmidComponent() {
		return umidComponent;
	}

	public IStaticDataEncryptComponent getStaticDataEncryptComponent() {
		return staticDataEncryptComponent;
	}

	public IRootDetectComponent getRootDetectComponent() {
		return rootDetectComponent;
	}

	public ISimulatorDetectComponent getSimulatorDetectComponent() {
		return simulatorDetectComponent;
	}

	public ChallengeLauncher getChallengeConfig() {
		return challengeConfig;
	}

	public TextFetcher getConfigStore() {
		return configStore;
	}

	public String getSessionKey() {
		return sessionKey;
	}

	public boolean isSecurityBodyReady() {
		return securityBodyReady;
	}

	public boolean isUmidReady() {
		return umidReady;
	}
}
