package cn.brivovia.library.uilib.generic;

/**
 * Receives the result of an operation once it completes.
 */
public interface ResultCallback<T>{
	/**
	 * 返回操作结果
	 *
	 * @param result    操作结果
	 */
	void accept(T result);
}
