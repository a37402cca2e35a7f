/*
 * Generic callback that takes an int code and an S input and returns a T.
 */
package cn.uc.paysdk.face.callback;

public interface Callback2<T, S> {

	public T call(int code, S input);
}
