package cn.brivovia.library.network.datadroid.exception;

/**
 * The server's answer did not come or was not usable for the request in time; carries the state
 * code and message handed back to the requester.
 */
public class NetworkTimeoutException extends DataAccessException {
    private static final long serialVersionUID = -2239112464938427640L;

    public int statusCode;
    public String resultMsg;

    public NetworkTimeoutException(String resultMsg) {
        super(resultMsg);
        this.resultMsg = resultMsg;
    }

    public NetworkTimeoutException(String resultMsg, int statusCode) {
        super(resultMsg, statusCode);
        this.resultMsg = resultMsg;
        this.statusCode = statusCode;
    }
}
