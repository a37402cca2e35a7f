package cn.brivovia.library.zip.exception;

/**
 * An archive that cannot be opened or extracted.
 */
public class ZipException extends Exception {

    public ZipException(String message) {
        super(message);
    }

    public ZipException(Throwable cause) {
        super(cause);
    }
}
