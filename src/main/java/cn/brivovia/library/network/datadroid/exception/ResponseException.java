package cn.brivovia.library.network.datadroid.exception;

/**
 * The server answered but the answer could not be parsed into the caller's model.
 */
public class ResponseException extends DataAccessException {
    private static final long serialVersionUID = 7780315101458347125L;

    public ResponseException() {
    }

    public ResponseException(String detailMessage) {
        super(detailMessage);
    }

    public ResponseException(String detailMessage, int errorCode) {
        super(detailMessage, errorCode);
    }

    public ResponseException(Throwable throwable) {
        super(throwable);
    }

    public ResponseException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
