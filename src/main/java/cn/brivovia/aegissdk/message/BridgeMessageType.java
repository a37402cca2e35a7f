package cn.brivovia.aegissdk.message;

/**
 * Message types between the challenge dialog and its two receivers (the JS bridge for H5 pages,
 * the challenge manager for native callers); the same values as ChallengeMsgType.
 */
public enum BridgeMessageType {
    UNKNOWN(ChallengeMsgType.UNKNOWN.value),
    H5C_RESULTMSG_FOR_H5(ChallengeMsgType.H5C_RESULTMSG_FOR_H5.value),
    H5C_RESULTMSG_FOR_NATIVE(ChallengeMsgType.H5C_RESULTMSG_FOR_NATIVE.value);

    private final int value;

    BridgeMessageType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    public int getValue() {
        return value;
    }

    /**
     * UNKNOWN for any other value.
     */
    public static BridgeMessageType fromValue(int value) {
        for (BridgeMessageType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return UNKNOWN;
    }

    public static BridgeMessageType fromMessageId(int messageId) {
        return fromValue(messageId);
    }
}
