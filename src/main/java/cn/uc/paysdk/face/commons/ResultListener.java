/*
 * Receives either a coded ResultInfo through onResult or an SDKError through onError.
 */
package cn.uc.paysdk.face.commons;

public interface ResultListener {

	public void onResult(int code, ResultInfo result);

	public void onError(SDKError error);
}
