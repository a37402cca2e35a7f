/*
 * Checked exception for a failure while building a module's Context. Besides a message, it can
 * wrap a cause, which is how reflection and resource errors are rethrown.
 */
package cn.brivovia.genericframework.exception;

/**
 * @Description: 创建模块Context时产生异常
 */
public class LoadContextException extends Exception {

    public LoadContextException() {
        super();
    }

    public LoadContextException(String detailMessage) {
        super(detailMessage);
    }

    public LoadContextException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public LoadContextException(Throwable throwable) {
        super(throwable);
    }

}
