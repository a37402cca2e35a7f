package cn.brivovia.library.network.datadroid.exception;

/**
 * A request that could not get its data: the connection failed, the server answered with an
 * error state, or the answer could not be read. {@link #errorCode} is the state or status code.
 */
public class DataAccessException extends Exception {
    private static final long serialVersionUID = 3316493585346434245L;

    public int errorCode;

    public DataAccessException() {
    }

    public DataAccessException(String detailMessage) {
        super(detailMessage);
    }

    public DataAccessException(String detailMessage, int errorCode) {
        super(detailMessage);
        this.errorCode = errorCode;
    }

    public DataAccessException(Throwable throwable) {
        super(throwable);
    }

    public DataAccessException(Throwable throwable, int errorCode) {
        super(throwable);
        this.errorCode = errorCode;
    }

    public DataAccessException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public int getErrorCode() {
        return errorCode;
    }
}
