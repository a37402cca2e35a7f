package cn.brivovia.library.network.datadroid.exception;

/**
 * The connection to the server failed or the server answered with an error status.
 * {@link #getStatusCode()} gives the HTTP status (or a negative local code), and a redirect
 * carries its new location.
 */
public class ConnectionException extends DataAccessException {
    private static final long serialVersionUID = 4658308128254827562L;

    private String redirectionUrl;

    public ConnectionException(String detailMessage, int statusCode) {
        super(detailMessage, statusCode);
    }

    public ConnectionException(String detailMessage, String redirectionUrl) {
        super(detailMessage, 301);
        this.redirectionUrl = redirectionUrl;
    }

    public ConnectionException(Throwable throwable, int statusCode) {
        super(throwable, statusCode);
    }

    public ConnectionException(String detailMessage) {
        super(detailMessage);
    }

    public ConnectionException(Throwable throwable) {
        super(throwable);
    }

    public int getStatusCode() {
        return errorCode;
    }

    public String getErrMessage() {
        return getMessage();
    }

    public String getRedirectionUrl() {
        return redirectionUrl;
    }
}
