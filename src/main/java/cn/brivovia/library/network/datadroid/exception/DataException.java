package cn.brivovia.library.network.datadroid.exception;

/**
 * 
 * This class is a convenience for initializing the request exception.
 */
public final class DataException extends DataAccessException {

	/**
	 * Fixed serial version so serialized instances stay compatible while the fields do not change.
	 */
	private static final long serialVersionUID = -6031863210486494461L;

	/**
	 * Constructs a new {@code Exception} that includes the current stack trace.
	 */
	public DataException() {
	}

	/**
	 * Constructs a new {@code Exception} with the current stack trace and the
	 * specified detail message.
	 * 
	 * @param detailMessage
	 *            the detail message for this exception.
	 */
	public DataException(String detailMessage) {
		super(detailMessage);
	}

	/**
	 * Constructs a new {@code Exception} with the specified detail message and
	 * cause.
	 * 
	 * @param detailMessage
	 *            the detail message for this exception.
	 * @param throwable
	 *            the cause of this exception.
	 */
	public DataException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	/**
	 * Constructs a new {@code Exception} with the specified cause and a detail
	 * message of {@code (cause == null ? null : cause.toString())} (which
	 * typically contains the class and detail message of {@code cause}).
	 * 
	 * @param throwable
	 *            the cause of this exception.
	 */
	public DataException(Throwable throwable) {
		// The detail message becomes the cause's toString, or null when the cause is null.
		super(throwable);
	}

}
