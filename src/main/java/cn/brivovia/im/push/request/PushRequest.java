/*
 * A typed key-value carrier passed between handlers with send. Each field gets a string key from a
 * static counter, with typed setters and getters over the Params storage. Setters return this, so
 * calls chain as in PushRequest.create().setSeq(seq).setErrorCode(code). The integer getters fall
 * back to 0 when a value is absent, and the object getters cast whatever is stored.
 */
package cn.brivovia.im.push.request;

import cn.brivovia.im.push.listener.MessageEventListener;
import cn.brivovia.im.push.model.message.ActionResult;
import cn.brivovia.im.push.model.message.CommonDataInfo;
import cn.brivovia.im.push.model.message.MessageInfo;
import cn.brivovia.im.push.util.handler.Params;

import java.util.ArrayList;
import java.util.List;

/**
 * handler之间传递的数据，请在此类中添加字段，并增加getter和setter方法。
 */
public class PushRequest extends Params {

    // 必须在各个key之前声明，key依次为 "0"、"1"、...
    private static int keyCounter;

    /**
     * Keys are handed out in declaration order: messageKey is "0", messageListKey is "1", and so
     * on up to payloadKey, which is "8".
     */
    private static final String messageKey = nextKey(); //单条消息
    private static final String messageListKey = nextKey(); //多条消息
    private static final String subCodeKey = nextKey();
    private static final String errorCodeKey = nextKey(); //错误码
    private static final String errorMsgKey = nextKey();
    private static final String commonDataKey = nextKey();
    private static final String seqKey = nextKey();
    private static final String configKey = nextKey();
    private static final String payloadKey = nextKey();

    @Override
    protected Params with(String key, Object value) {
        // Routes the base class's with through setField so that chained calls return a
        // PushRequest.
        return setField(key, value);
    }

    /**
     * 禁止外部构建 PushRequest，请使用 create()
     */
    protected PushRequest() {

    }

    /**
     * 生成一个key
     *
     * @return 生成的key
     */
    protected static String nextKey() {
        return String.valueOf(keyCounter++);
    }

    public static PushRequest create() {
        return new PushRequest();
    }

    protected PushRequest setField(String key, Object value) {
        // Calls super.with rather than with, because with is overridden to call setField and would
        // recurse without end.
        super.with(key, value);
        return this;
    }

    /**
     * 单条消息
     */
    public MessageInfo getMessage() {
        return (MessageInfo) get(messageKey);
    }

    public PushRequest setMessage(MessageInfo message) {
        return setField(messageKey, message);
    }

    /**
     * 消息集合
     */
    public ArrayList<MessageInfo> getMessageList() {
        // An unchecked cast: the setter accepts any List, so reading back a stored List that is
        // not an ArrayList throws ClassCastException.
        return (ArrayList<MessageInfo>)get(messageListKey);
    }

    public PushRequest setMessageList(List<MessageInfo> messageList) {
        return setField(messageListKey, messageList);
    }

    /**
     * 子错误码
     */

    public int getSubCode() {
        // A missing subCode reads as 0, the same as an explicit 0.
        return ObjectValues.optInt(get(subCodeKey), 0);
    }

    public PushRequest setSubCode(int subCode) {
        return setField(subCodeKey, subCode);
    }
    /**
     * 错误码
     */

    public int getErrorCode() {
        return ObjectValues.optInt(get(errorCodeKey), 0);
    }

    public PushRequest setErrorCode(int errorCode) {
        return setField(errorCodeKey, errorCode);
    }

    /**
     * 错误消息
     */
    public String getErrorMsg() {
        // Returns null when no message was set.
        return (String) get(errorMsgKey);
    }

    public PushRequest setErrorMsg(String errorMsg) {
        return setField(errorMsgKey, errorMsg);
    }

    /**
     * 通用数据
     */
    public CommonDataInfo getCommonData() {
        return (CommonDataInfo)get(commonDataKey);
    }

    public PushRequest setCommonData(CommonDataInfo commonDataInfo) {
        return setField(commonDataKey, commonDataInfo);
    }

    public int getSeq() {
        // Reads 0 when no seq was set, and SendingListManager's seqs start at 101, so 0 matches no
        // pending message.
        return ObjectValues.optInt(get(seqKey), 0);
    }

    public PushRequest setSeq(int seq) {
        return setField(seqKey, seq);
    }

    public MessageEventListener getConfig() {
        return (MessageEventListener)get(configKey);
    }

    public PushRequest setConfig(MessageEventListener config) {
        return setField(configKey, config);
    }

    public ActionResult getPayload() {
        return  (ActionResult)get(payloadKey);
    }

    public PushRequest setPayload(ActionResult actionResult) {
        return setField(payloadKey, actionResult);
    }
}
