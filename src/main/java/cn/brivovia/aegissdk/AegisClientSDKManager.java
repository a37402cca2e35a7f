/*
 * Holds the process-wide SDK state: the host context, the app and encryption keys, the security
 * components taken from SecurityGuardManager, and two flags for whether the security-body
 * component and the device SDK initialised. init stores its arguments and fetches the components
 * through the application context. It then runs initSecurityBodyComponent and initSecDevSDK in
 * that order, stopping at the first failure. The H5 challenge and security-data components come
 * from the constructor, while the other component getters return null until init gets past the
 * manager lookup. initChallengeStyleConfig does not depend on init and writes into static
 * SDKStyleConfig and ChallengeView fields.
 */
package cn.brivovia.aegissdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.brivovia.aegissdk.config.SDKStyleConfig;
import cn.brivovia.aegissdk.h5challenge.core.H5ChallengeManager;
import cn.brivovia.aegissdk.h5challenge.inter.IH5ChallengeComponent;
import cn.brivovia.aegissdk.h5challenge.ui.ChallengeView;
import cn.brivovia.aegissdk.securitydata.impl.SecurityDataComponentFactory;
import cn.brivovia.aegissdk.securitydata.inter.ISecurityDataComponent;

import com.taobao.dp.DeviceSecuritySDK;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.rootdetect.IRootDetectComponent;
import com.taobao.wireless.security.sdk.securitybody.ISecurityBodyComponent;
import com.taobao.wireless.security.sdk.simulatordetect.ISimulatorDetectComponent;
import com.taobao.wireless.security.sdk.staticdataencrypt.IStaticDataEncryptComponent;

import java.util.Map;

public class AegisClientSDKManager {

	private static final String TAG = "AegisClientSDKManager";

	/**
	 * Created eagerly when the class loads; everything except the two constructor-made components
	 * waits for init.
	 */
	private static AegisClientSDKManager singleton = new AegisClientSDKManager();
	private DeviceSecuritySDK mDeviceSecurity;
	private Context           mHostCtx;
	private String            mWsgAppKey;
	private String            mEncryptKey;
	/** clientA初始化的状态 */
	private boolean           mIsSecBodyCompInitSucc = true;
	/** 安全设备初始化的状态 */
	private boolean           mIsUmidInitSucc        = true;

	private IRootDetectComponent     mRootDetectComp;
	private ISecurityBodyComponent   mSecBodyComp;
	private IStaticDataEncryptComponent mStaticDtEncComp;
	private ISimulatorDetectComponent mSimulatorDetectComp;
	private ISecurityDataComponent   mSecDataComp;
	private IH5ChallengeComponent    mH5ChallengeComp;

	private AegisClientSDKManager() {
		//服务端挑战H5组件
        mH5ChallengeComp = H5ChallengeManager.getInstance();
        //获取安全上报组件
        mSecDataComp = SecurityDataComponentFactory.create();
	}

	public static AegisClientSDKManager getInstance(){
		return singleton;
	}

	/**
	 * True only when a SecurityGuardManager can be obtained for the stored host context and
	 * neither flag has been cleared; both flags start as true, so before any init this depends on
	 * the manager lookup alone.
	 */
	private boolean isWsgInitSucc() {
		return SecurityGuardManager.getInstance(mHostCtx) != null && mIsSecBodyCompInitSucc && mIsUmidInitSucc;
	}

	public String getAppKey() {
		return mWsgAppKey;
	}

	public DeviceSecuritySDK getDeviceSecurity() {
		return mDeviceSecurity;
	}

	public String getEncrypKey() {
		return mEncryptKey;
	}

	/**
	 * 获取NG H5挑战UI组件
	 */
    public IH5ChallengeComponent getH5ChallengeComponent(){
    	return mH5ChallengeComp;
    }

	public Context getHostContext() {
		return mHostCtx;
	}

	public IRootDetectComponent getRootDetectComp() {
		return mRootDetectComp;
	}

	public ISecurityBodyComponent getSecBodyComp() {
		return mSecBodyComp;
	}

	/**
	 * 获取安全数据上报组件
	 */
	public ISecurityDataComponent getSecurityDataComponent() {
		return this.mSecDataComp;
	}

	public ISimulatorDetectComponent getSimulatorDetectComp() {
		return mSimulatorDetectComp;
	}

	public IStaticDataEncryptComponent getStaticDtEncComp() {
		return mStaticDtEncComp;
	}

	/**
	 * Returns true only when the context is non-null, both keys are non-empty, a
	 * SecurityGuardManager exists, the security-body component initialises with server type 0 and
	 * the device SDK reports 200. The context and keys are stored before the encryption-key check,
	 * so a call with an empty encryption key still replaces them while returning false.
	 */
	public boolean init(Context ctx, String yourAppKey, String mEncryptKey, String enviroment) {
		boolean ok = false;
		if (ctx != null && !TextUtils.isEmpty(yourAppKey)) {
			this.mHostCtx = ctx;
			this.mWsgAppKey = yourAppKey;
			this.mEncryptKey = mEncryptKey;

			if (!TextUtils.isEmpty(yourAppKey) && !TextUtils.isEmpty(mEncryptKey)) {
				// SecurityGuardManager and DeviceSecuritySDK are fetched with the application
				// context, while mHostCtx keeps the context exactly as passed.
				SecurityGuardManager sgm = SecurityGuardManager.getInstance(ctx.getApplicationContext());
				if (sgm == null) {
					Log.e(TAG, "init failed! Cannot get SecurityGuardManager");
				} else {
					this.mDeviceSecurity = DeviceSecuritySDK.getInstance(ctx.getApplicationContext());
					this.mSecBodyComp = sgm.getSecurityBodyComp();
					this.mStaticDtEncComp = sgm.getStaticDataEncryptComp();
					this.mRootDetectComp = sgm.getRootDetectComp();
					this.mSimulatorDetectComp = sgm.getSimulatorDetectComp();

					// 设置server环境 && 初始化
					if (initSecurityBodyComponent(yourAppKey, 0, true)) {
						if (initSecDevSDK(0)) {
							ok = true;
						}
					}
				}
			} else {
				Log.e(TAG, "init failed! mtopkey or encryptkey is empty");
			}
		} else {
			Log.e(TAG, String.format("invalid args! ctx=[%s],yourMtopKey=[%s]", ctx, yourAppKey));
		}
		return ok;
	}


    /**
     * 用以设置不同业务方的挑战ui 的风格颜色工具方法
     * <p> config 为一个字典结构，支持 {font_color,int} {banner_color,int} {banner_height,int} {backbtn_size,int} {tip_text,string} {title_text_size,int} {button_margin,int} {is_icon_dark,boolean}
     */
    public boolean initChallengeStyleConfig(int theme, Map config) {
        try {

            // 皮肤样式：11，12 ,13
            if (theme == 13 || theme == 11 || theme == 12) {
                ChallengeView.theme = theme;
            }

            Object font_color, banner_color, banner_height, backbtn_size, tip_text, title_text_size, button_margin, is_icon_dark;
            // An entry is copied only when its runtime type matches, so {"banner_height": 48} sets
            // the height but {"banner_height": "48"} is skipped silently; absent keys keep earlier
            // values, and because the targets are static they persist for every later dialog in
            // the process.
            if (config != null) {
                font_color = config.get("font_color");
                banner_color = config.get("banner_color");
                banner_height = config.get("banner_height");
                backbtn_size = config.get("backbtn_size");
                tip_text = config.get("tip_text");
                title_text_size = config.get("title_text_size");
                button_margin = config.get("button_margin");
                is_icon_dark = config.get("is_icon_dark");

                if (font_color != null && font_color instanceof Integer) {
                    SDKStyleConfig.STYLE_FONT_COLOR = (int) font_color;
                }

                if (banner_color != null && banner_color instanceof Integer) {
                    SDKStyleConfig.STYLE_BANNER_COLOR = (int) banner_color;
                }

                if (banner_height != null && banner_height instanceof Integer) {
                    SDKStyleConfig.STYLE_BANNER_HEIGHT = (int) banner_height;
                }

                if (backbtn_size != null && backbtn_size instanceof Integer) {
                    SDKStyleConfig.STYLE_BACKBTN_SIZE = (int) backbtn_size;
                }

                if (tip_text != null && tip_text instanceof String) {
                    SDKStyleConfig.STYLE_TIP_TEXT = (String) tip_text;
                }

                if (title_text_size != null && title_text_size instanceof Integer) {
                    SDKStyleConfig.STYLE_TITLE_TEXT_SIZE = (int) title_text_size;
                }
                if (button_margin != null && button_margin instanceof Integer) {
                    SDKStyleConfig.STYLE_BTN_MARGIN = (int) button_margin;
                }
                if (is_icon_dark != null && is_icon_dark instanceof Boolean) {
                    SDKStyleConfig.STYLE_DARK_ICON = (boolean) is_icon_dark;
                }
            }

            // True even when config is null or nothing matched; false only when an exception is
            // thrown.
            return true;
        } catch (Exception e) {
            Log.e(TAG, "initChallengeStyleConfig Exception", e);
            return false;
        }
    }

	/**
	 * 同步初始化安全设备SDK
	 */
	public boolean initSecDevSDK(int mixEu) {
		// Needs mDeviceSecurity, which only init assigns; status 200 counts as success and any
		// other code clears the device flag.
		this.mIsUmidInitSucc = mDeviceSecurity.initSync(mWsgAppKey, mixEu, null) == 200;
		return this.mIsUmidInitSucc;
	}

	/**
	 * 同步初始化一个安全组件
	 */
	public boolean initSecurityBodyComponent(String yourAppKey, int serverType, boolean bolFore) {
		boolean result;
		// The class-level lock keeps concurrent callers from initialising the shared component at
		// the same time.
		synchronized (AegisClientSDKManager.class) {
			try {
				// 如果已经初始化了，就不再初始化
				if (bolFore == true || this.mIsSecBodyCompInitSucc == false) {
					if (mSecBodyComp == null) {
						// Uses mHostCtx as stored, not its application context; if no manager is
						// returned, the resulting exception is caught below and counts as failure.
						SecurityGuardManager sgm = SecurityGuardManager.getInstance(mHostCtx);
						mSecBodyComp = sgm.getSecurityBodyComp();
					}

					mSecBodyComp.setSecurityBodyServer(serverType);
					if (TextUtils.isEmpty(yourAppKey) == false) {
						// 初始化完毕
						if (mSecBodyComp.initSecurityBody(yourAppKey)) {
							this.mIsSecBodyCompInitSucc = true;
						} else {
							throw new RuntimeException("[initSecurityBodyComponent] init failed!");
						}
					} else {
						throw new RuntimeException("[initSecurityBodyComponent] init failed!");
					}
				}
			} catch (Exception e) {
				// 记录异常
				Log.e(TAG, "Crash when initSecurityBodyComponent", e);
				// Every exception ends here, including the two thrown above for an empty key or a
				// false initSecurityBody result, and marks the component failed so the next
				// unforced call tries again.
				this.mIsSecBodyCompInitSucc = false;
			}
			result = this.mIsSecBodyCompInitSucc;
		}
		return result;
	}

	/**
	 * 判断安全组件client A 是否初始化ok
	 */
	public boolean isSecBodyCompInitSucc() {
		return this.mIsSecBodyCompInitSucc;
	}

	public boolean isSecurityDeviceInitSucc() {
		return this.mIsUmidInitSucc;
	}

}
