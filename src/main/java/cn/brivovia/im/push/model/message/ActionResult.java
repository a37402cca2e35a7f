package cn.brivovia.im.push.model.message;

/**
 * The answer of the push server to one action: its id, error code (0 ok) and message.
 */
public class ActionResult {

    private final int actionId;

    private final int code;

    private final String msg;

    public ActionResult(int actionId, int code, String msg) {
        this.actionId = actionId;
        this.code = code;
        this.msg = msg;
    }

    public int getActionId() {
        return actionId;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "ActionResult{actionId=" + actionId + ", code=" + code + ", msg='" + msg + "'}";
    }
}
