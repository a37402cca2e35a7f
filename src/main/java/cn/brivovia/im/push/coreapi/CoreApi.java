/*
 * Bridges the Java push client to a native IM core: a static initializer loads the native library,
 * initIfNeed passes paths, network state, hosts, URLs, version and flow-control settings to it,
 * and outgoing requests are packed as JSON envelopes with DATA, SEQ and ACTIONID keys and handed
 * over through nat_DoInvoke. The native core calls back into the out_ methods for wake locks,
 * payload encryption, action results and errors. A nonzero SEQ ties a callback to an earlier send
 * and goes to the SendMsgListener. SEQ 0 marks unsolicited pushes and replies, which go to the
 * ReceiverListener. All state is static and shared, so initIfNeed's MessageContext and the
 * listeners have to be set before the core starts calling back.
 */
package cn.brivovia.im.push.coreapi;

import android.os.Environment;

import cn.brivovia.im.push.MessageBroker;
import cn.brivovia.im.push.MessageContext;
import cn.brivovia.im.push.PushOptions;
import cn.brivovia.im.push.model.message.ActionResult;
import cn.brivovia.im.push.model.message.CommonDataInfo;
import cn.brivovia.im.push.model.message.MessageInfo;
import cn.brivovia.im.push.util.WakeLockUtil;
import cn.brivovia.im.push.util.json.CommonDataJsonCodec;
import cn.brivovia.im.push.util.json.PrivateMessageJsonCodec;
import cn.brivovia.im.push.util.json.PublicMessageJsonCodec;
import cn.brivovia.im.push.util.log.LogProxy;
import cn.brivovia.im.push.util.network.NetworkState;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class CoreApi {

    private static final String TAG = "CoreApi";

    // Action 执行结果通知
    public static final int ACTION_RESPONSE = 100;
    // 直连发送消息
    public static final int ACTION_SEND_MESSAGE = 101;
    // 直连已收消息回复
    public static final int ACTION_RESPOND_MESSAGE = 102;
    // 已收数据回复
    public static final int ACTION_RESPOND_COMMON_DATA = 104;
    // 公共号消息发送
    public static final int ACTION_SEND_PUBLIC_ACCOUNT_MESSAGE = 105;
    // 公共号消息推送
    public static final int ACTION_PUSH_PUBLIC_ACCOUNT_MESSAGE = 203;
    // 公共号已收消息回复
    public static final int ACTION_RESPOND_PUBLIC_ACCOUNT_MESSAGE = 106;
    // 单聊消息接受
    public static final int ACTION_PUSH_MESSAGE = 200;
    // 数据通知
    public static final int ACTION_PUSH_COMMON_DATA = 202;

    static {
        // Loads the native core through the system loader first; if that throws anything, the
        // MessageContext runtime class, when set, is instantiated to load the library file by
        // name, and its instantiation failures are only printed.
        try {
            System.loadLibrary("imcore");
        } catch (Throwable t) {
            if (MessageContext.runtimeClass != null) {
                try {
                    MessageContext.runtimeClass.newInstance().loadLibrary("libimcore.so");
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Receives outcomes keyed by send seq from out_ActionResult, out_HandleError and the local
     * failure path in sendMessage.
     */
    private static SendMsgListener sendMsgListener;
    /**
     * Receives SEQ 0 traffic: pushed private and public-account messages, common data, action
     * results and errors.
     */
    private static ReceiverListener receiverListener;
    /**
     * Set by initIfNeed and read by every out_ callback and send or reply method for options, uid,
     * app context and message handler.
     */
    private static MessageContext imEnvironment;
    private static PrivateMessageJsonCodec privateMessageCodec;
    private static PublicMessageJsonCodec publicMessageCodec;
    private static CommonDataJsonCodec commonDataCodec;

    /**
     * Becomes true only after every native setup call in initIfNeed has returned; invoke drops
     * requests until then.
     */
    private static boolean initialized = false;

    static {
        // One codec per payload kind, created once when the class loads and shared by every send
        // and callback.
        privateMessageCodec = new PrivateMessageJsonCodec();
        publicMessageCodec = new PublicMessageJsonCodec();
        commonDataCodec = new CommonDataJsonCodec();
    }

    /**
     * Every member is static, so CoreApi is used only through the class and never instantiated.
     */
    private CoreApi() {
    }

    /**
     * Init core api.
     */
    public static boolean initIfNeed(MessageContext env) {
        // Fast path without the lock; the check is repeated inside the synchronized block so
        // concurrent callers do not both run the native setup.
        if (initialized) {
            return true;
        }

        // Stored before locking, so each call, even one that returns early inside the lock,
        // replaces the environment the callbacks read.
        imEnvironment = env;

        synchronized (CoreApi.class) {
            if (initialized) {
                return true;
            }

            File file = Environment.getExternalStorageDirectory();
            // A null or nonexistent external storage directory is passed to the core as an empty
            // path.
            String sdcardPath = file == null ? "" : (file.exists() ? file.getAbsolutePath() : "");
            // Every native setting below comes from this one PushOptions object.
            PushOptions options = env.getPushOptions();
            try {
                // The first native call, so if the library never loaded it throws
                // UnsatisfiedLinkError here; returning false leaves initialized unset, so a later
                // call can try the whole setup again.
                nat_InitPath(options.dataDir, sdcardPath);
            } catch (UnsatisfiedLinkError e) {
                // the native library did not load: the core stays down and every send fails
                LogProxy.warn(TAG, "IM Core native library absent", e);
                return false;
            }
            // Forces a fresh network reading so the core knows the current connection before it is
            // given its hosts.
            NetworkState networkState = imEnvironment.getNetworkStateProvider().refreshNetworkState(true);
            setNetworkType(networkState);
            // Primary and backup host and port pairs, in that order.
            nat_Init(options.primaryHost,
                    options.primaryPort,
                    options.backupHost,
                    options.backupPort);

            nat_SetDeviceInfo(options.loginUrl,
                    options.logoffUrl,
                    options.heartbeatUrl,
                    options.reportUrl,
                    options.statUrl,
                    options.configUrl);
            nat_SetVersion(options.appKey,
                    options.sdkVersion,
                    options.platformCode,
                    options.serverHost,
                    options.channelName,
                    options.channelVersion);

            nat_SetAccessType(options.appId);

            // 流量控制设置。
            nat_SetMessageControlThreshold(options.keepAlive ? 1 : 0,
                    options.heartbeatSeconds,
                    options.reconnectMs,
                    options.intervalMs);

            // Logs the four flow-control values just passed to the core: keepAlive as enable 1 or
            // 0, then heartbeat seconds, reconnect and interval as number, time and gauge.
            LogProxy.debug(TAG, "set message control threshold: enable=%d, number=%d, time=%d, gauge=%d",
                    options.keepAlive ? 1 : 0,
                    options.heartbeatSeconds,
                    options.reconnectMs,
                    options.intervalMs);

            // Set last, after every setup call has returned, so invoke never forwards to a partly
            // configured core.
            initialized = true;
            LogProxy.info(TAG, "IM Core native initialized: %s:%d", options.primaryHost, options.primaryPort);
            return true;
        }
    }

    /**
     * The native core is loaded and set up (initIfNeed succeeded).
     */
    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Only one listener of each kind is kept; a later call replaces the earlier one.
     */
    public static void setSendMsgListener(SendMsgListener sendMsgListener) {
        CoreApi.sendMsgListener = sendMsgListener;
    }

    public static void setReceiverListener(ReceiverListener receiverListener) {
        CoreApi.receiverListener = receiverListener;
    }

    public static native void nat_StartIMLogin(long uid, String token, int appId, String imei, String extra);


    /**
     * 正常登出。
     */
    public static native void nat_StartIMLogoff();

    /**
     * Set network info
     */
    private static native void nat_SetNetStatus(int type, String name, String proxy);


    /**
     * 设置网络类型，通知底层网络类型变化，好让底层做出相应处理
     *
     * @param networkState
     */
    public static void setNetworkType(NetworkState networkState) {
        // Null name and proxy are replaced by empty strings for the log line.
        int netState = networkState.getType();
        String mobileType = networkState.getName();
        if (mobileType == null) {
            mobileType = "";
        }
        String proxy = networkState.getProxy();
        if (proxy == null) {
            proxy = "";
        }

        LogProxy.info(TAG, "net status is [" + netState + "] [" + mobileType + "] [" + proxy + "]");
        nat_SetNetStatus(networkState.getType(), networkState.getExtra(), networkState.getProxy());
    }

    public static native void nat_DoInvoke(String message);


    /**
     * 设置数据目录与外部存储目录
     */
    private static native void nat_InitPath(String dataDir, String sdcardDir);

    /**
     * 初始化，设置服务器地址
     */
    private static native void nat_Init(String defaultHostList,
                                        int defaultPort,
                                        String subHostList,
                                        int subPort);


    /**
     * 设置设备相关信息
     */
    private static native void nat_SetDeviceInfo(String loginUrl,
                                                 String logoffUrl,
                                                 String heartbeatLoginUrl,
                                                 String inURL,
                                                 String dataStatUrl,
                                                 String passportId);

    /**
     * 设置版本信息
     */
    private static native void nat_SetVersion(int sdkVersion,
                                              int clientType,
                                              int serviceId,
                                              String productId,
                                              String systemId,
                                              String osVersion);

    /**
     * 进入后台
     *
     * @param backgroundState 进入后台
     */
    public static native void nat_EnterBackGroundProcess(int backgroundState);

    /**
     * 设置接入类型
     */
    private static native void nat_SetAccessType(int type);

    private static native void nat_SetMessageControlThreshold(int enable, int number, int time, int gauge);

    public static native int nat_GetMessageControlStatus(long hbflag, long hbnum);

    /**
     * get dispatcher state
     */
    public static native int nat_GetDispatchState();

    /**
     * get long connection state
     */
    public static native int nat_GetLongConnState();

    /**
     * IM SDK destroy
     */
    public static native void nat_Destory();

    /**
     * JNI call this function to acquire wake lock.
     */
    public static void out_AcquireWakeLock() {
        // Reads the app context from the MessageContext stored by initIfNeed, so the core calls
        // this only after that.
        WakeLockUtil.acquire(imEnvironment.getAppContext());
    }

    /**
     * JNI call this function to release wake lock.
     */
    public static void out_ReleaseWakeLock() {
        WakeLockUtil.release(imEnvironment.getAppContext(), true);
    }

    /**
     * @param info 消息对象
     * @param seq  消息发送的全局顺序号
     */
    public static void sendMessage(MessageInfo info, int seq) {
        // The business type picks codec and action: a message whose biz type equals the options'
        // retryCount value goes out as action 105 through the public-account codec, any other as
        // action 101 through the private codec. The core later echoes seq in out_ActionResult or
        // out_HandleError, which report the outcome to the SendMsgListener.
        JSONObject retObj = new JSONObject();

        if (info.getBizType() == imEnvironment.getPushOptions().retryCount) {
            // 公共号消息
            JSONObject data = publicMessageCodec.toJson(info);
            try {
                retObj.put("DATA", data);
                retObj.putOpt("SEQ", seq);
                retObj.putOpt("ACTIONID", ACTION_SEND_PUBLIC_ACCOUNT_MESSAGE);
            } catch (JSONException e) {
                LogProxy.warn("Coreapi", "Unexpected JSONException on asyncSendMessageToServer()", e);
                return;
            }
        } else {
            // 直连消息
            JSONObject data = privateMessageCodec.toJson(info);
            try {
                retObj.put("DATA", data);
                retObj.putOpt("SEQ", seq);
                retObj.putOpt("ACTIONID", ACTION_SEND_MESSAGE);
            } catch (JSONException e) {
                LogProxy.warn("Coreapi", "Unexpected JSONException on public account asyncSendMessageToServer()", e);
                return;
            }
        }

        // When invoke refuses because the core is not initialized, the failure is reported at once
        // with error type 0 and DISCONNECTED; with no listener set it is only logged by invoke.
        if (!invoke(retObj.toString()) && sendMsgListener != null) {
            // no core to send it: the send fails as the core reports a lost connection
            sendMsgListener.onSendFailed(seq, 0, MessageBroker.ErrorCode.DISCONNECTED, "IM core absent");
        }
    }

    /**
     * Hands a request to the native core; false when the core is not loaded (no initIfNeed
     * succeeded).
     */
    private static boolean invoke(String message) {
        // Returning false instead of throwing leaves the decision to the caller; only sendMessage
        // reports it onward.
        if (!initialized) {
            LogProxy.warn(TAG, "IM Core not initialized, dropped: %s", message);
            return false;
        }
        nat_DoInvoke(message);
        return true;
    }

    /**
     * 回复已收业务数据
     */
    public static void respondForReceivedCommonData(CommonDataInfo commonDataInfo) {

        // SEQ 0 tells the core no send callback is expected; target_id is the uid held by the
        // MessageContext.
        JSONObject retObj = new JSONObject();
        try {

            JSONObject data = new JSONObject();
            data.put("server_msg_id", commonDataInfo.getServerId());
            data.put("target_id", imEnvironment.getUid());

            retObj.put("DATA", data);
            retObj.putOpt("SEQ", 0);
            retObj.putOpt("ACTIONID", ACTION_RESPOND_COMMON_DATA);

        } catch (JSONException e) {
            LogProxy.warn(TAG, "JSONException on respondForReceivedCommonDataMessage()", e);
            return;
        }

        invoke(retObj.toString());
    }

    /**
     * 回复已收消息
     */
    public static void respondForReceivedMessage(MessageInfo messageInfo, Long serverMsgId) {
        JSONObject retObj = new JSONObject();
        // The same biz-type test as sendMessage selects the public-account reply (action 106) or
        // the direct reply (action 102).
        if (messageInfo.getBizType() == imEnvironment.getPushOptions().retryCount) {
            // 公共号消息
            try {

                JSONObject data = new JSONObject();
                data.put("uid", messageInfo.getUid());
                data.put("pa_id", messageInfo.getTargetId());
                data.put("server_msg_id", serverMsgId);
                data.put("server_msg_type", messageInfo.getServerMsgType());
                // state is 0 only when the message state equals 1280, otherwise 1; the direct
                // branch uses the same rule.
                data.put("state", messageInfo.getMessageState() == 1280 ? 0 : 1);

                retObj.put("DATA", data);
                retObj.putOpt("SEQ", 0);
                retObj.putOpt("ACTIONID", ACTION_RESPOND_PUBLIC_ACCOUNT_MESSAGE);

            } catch (JSONException e) {
                LogProxy.warn(TAG, "JSONException on public account respondForReceivedMessage()", e);
                return;
            }
        } else {
            // 直连消息
            try {

                JSONObject data = new JSONObject();
                data.put("target_id", messageInfo.getTargetId());
                data.put("src_uid", messageInfo.getUid());
                data.put("msg_type", messageInfo.getBizType());
                data.put("server_msg_id", serverMsgId);
                data.put("state", messageInfo.getMessageState() == 1280 ? 0 : 1);

                retObj.put("DATA", data);
                retObj.putOpt("SEQ", 0);
                retObj.putOpt("ACTIONID", ACTION_RESPOND_MESSAGE);

            } catch (JSONException e) {
                LogProxy.warn(TAG, "JSONException on respondForReceivedMessage()", e);
                return;
            }
        }

        // The debug line is written whether or not invoke accepted the reply.
        invoke(retObj.toString());
        LogProxy.debug(TAG, "回馈服务器消息接受成功");
    }

    /**
     * JNI调用msgContent加密
     */
    public static byte[] out_encode(byte[] bytes) {
        // Returns null when the MessageContext has no message handler; otherwise the handler's
        // result goes straight back to the native caller.
        if (imEnvironment.getMessageHandler() != null) {
            return imEnvironment.getMessageHandler().encrypt(bytes);
        }
        return null;
    }

    /**
     * JNI调用msgContent解密
     */
    public static byte[] out_decode(byte[] bytes) {
        if (imEnvironment.getMessageHandler() != null) {
            return imEnvironment.getMessageHandler().decrypt(bytes);
        }
        return null;
    }

    /**
     * JNI 回调接口，处理Response
     */
    public static void out_ActionResult(byte[] msgs, int length) {
        // Decodes exactly length bytes as UTF-8, so the array may be longer than the message. A
        // missing SEQ reads as 0 and, like SEQ 0, sends the envelope down the push branch by
        // ACTIONID; any other value is the seq of an earlier send.
        try {
            String msg = new String(msgs, 0, length, "UTF-8");
            LogProxy.debug(TAG, "onActionResult: " + msg);
            JSONObject jsonObject = new JSONObject(msg);
            int seq = jsonObject.optInt("SEQ");
            JSONObject response = jsonObject.optJSONObject("DATA");
            if (seq == 0) {
                // seq = 0为后台异步消息
                int actionId = jsonObject.optInt("ACTIONID");
                switch (actionId) {
                    case ACTION_RESPONSE:
                        JSONObject result = response.optJSONObject("result");
                        // A missing err_code reads as -1, so the result is reported as an error.
                        int errCode = result.optInt("err_code", -1);
                        String errMsg = result.optString("err_msg");
                        if (receiverListener != null)
                            receiverListener.onActionResult(new ActionResult(actionId, errCode, errMsg));
                        break;
                    case ACTION_PUSH_MESSAGE:
                        // 单聊消息
                        MessageInfo msgInfo = privateMessageCodec.fromJson(response);
                        LogProxy.info(TAG, "Receive push message: %s", msgInfo);
                        if (receiverListener != null) {
                            receiverListener.onMessageReceived(msgInfo);
                        }
                        break;
                    case ACTION_PUSH_COMMON_DATA:
                        CommonDataInfo commonData = commonDataCodec.fromJson(response);
                        if (receiverListener != null) {
                            receiverListener.onCommonDataReceived(commonData);
                        }
                        break;
                    case ACTION_PUSH_PUBLIC_ACCOUNT_MESSAGE:
                        // 公共号消息
                        MessageInfo messageInfo = publicMessageCodec.fromJson(response);
                        // Public-account messages are tagged through setMessageType with the
                        // options' retryCount value before delivery.
                        messageInfo.setMessageType(imEnvironment.getPushOptions().retryCount);
                        LogProxy.info(TAG, "Receive push public account message: %s", messageInfo);
                        if (receiverListener != null) {
                            receiverListener.onMessageReceived(messageInfo);
                        }
                        break;
                    default:
                        // Unknown actions are only logged, with [empty] when there is no DATA
                        // object.
                        LogProxy.info(TAG, "receive unknown push data, action=%d, data=%s", actionId, response != null ? response.toString() : "[empty]");
                        break;
                }
            } else {
                // 需要 MessageSent 回调的操作
                JSONObject result = response.optJSONObject("result");
                int errNo = result.optInt("err_code", -1);
                if (errNo == 0) {
                    sendMsgListener.onSendSuccess(seq);
                } else {
                    String errMsg = result.optString("err_msg");
                    sendMsgListener.onSendFailed(seq, 0, errNo, errMsg);
                }
            }
        } catch (Exception e) {
            // Any exception while decoding or dispatching is logged here and not thrown back into
            // the native caller.
            LogProxy.warn(TAG, "Exception on onActionResult()", e);
        }
    }

    /**
     * JNI 回调接口，处理错误
     */
    public static void out_HandleError(byte[] errs, int length) {
        try {
            String errsJson = new String(errs);
            JSONObject jSONObject = new JSONObject(errsJson);
            int seq = jSONObject.getInt("SEQ");
            int errNo = jSONObject.getInt("ERRNO");
            // 高位字节为错误类型，其余为错误码
            int type = errNo & 0xff0000;
            type = type >> 16;
            int errCode = errNo & ~0xff0000;
            String errMsg = jSONObject.optString("ERRMSG");
            LogProxy.debug(TAG, "out_HandleError: SEQuenceID=%d, ERRNO=%d, msg=%s", seq, errCode, errMsg);
            // Unlike out_ActionResult, SEQ and ERRNO are required: getInt throws when either is
            // missing, and the catch below drops the error.
            if (seq == 0) {
                receiverListener.onError(type, errCode, errMsg);
            } else {
                sendMsgListener.onSendFailed(seq, type, errCode, errMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
