package cn.brivovia.accountsdk.base.db.sqlite;

/**
 * The mapped class has no {@link TableName} annotation.
 */
public final class NoTableDefineError extends Exception {

    private static final long serialVersionUID = 1L;

    public NoTableDefineError(String detailMessage) {
        super(detailMessage);
    }
}
