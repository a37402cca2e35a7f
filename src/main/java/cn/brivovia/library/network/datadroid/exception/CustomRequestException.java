package cn.brivovia.library.network.datadroid.exception;

/**
 * 自定义相关错误
 */
public class CustomRequestException extends DataAccessException {

    private static final long serialVersionUID = 4658308128254827562L;
    /**
     * 接口返回状态码
     */
    private int mStatusCode = -1;

    /**
     * 错误描述信息
     */
    private String mErrorMsg;

    /**
     * Constructs a new {@code CustomRequestException} that includes the current stack
     * trace.
     */
    public CustomRequestException() {

    }

    /**
     * Constructs a new {@code CustomRequestException} with the current stack trace and the
     * specified detail message.
     *
     * @param detailMessage the detail message for this exception.
     */
    public CustomRequestException(String detailMessage) {
        // The status code stays at -1 and getErrMessage returns null unless the message-and-code
        // constructor is used.
        super(detailMessage);
    }

    /**
     * Constructs a new {@code CustomRequestException} with the specified detail message and
     * cause.
     *
     * @param detailMessage the detail message for this exception.
     * @param throwable     the cause of this exception.
     */
    public CustomRequestException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    /**
     * Constructs a new {@code CustomRequestException} with the specified cause and a
     * detail message of {@code (cause == null ? null : cause.toString())} (which
     * typically contains the class and detail message of {@code cause}).
     *
     * @param throwable the cause of this exception.
     */
    public CustomRequestException(Throwable throwable) {
        super(throwable);
    }

    /**
     * Constructs a new {@code CustomRequestException} with the current stack trace, the specified detail message and statusCode.
     *
     * @param detailMessage the detail message for this exception.
     * @param statusCode    the statusCode for this exception.
     */
    public CustomRequestException(String detailMessage, int statusCode) {
        // The message is kept both as the exception message and in a separate field read by
        // getErrMessage.
        super(detailMessage);
        this.mStatusCode = statusCode;
        this.mErrorMsg = detailMessage;
    }

    /**
     * Returns -1 when no status code was given.
     */
    public int getStatusCode() {
        return mStatusCode;
    }

    /**
     * Returns null unless built with a status code, even when a detail message was passed.
     */
    public String getErrMessage() {
        return this.mErrorMsg;
    }

}
