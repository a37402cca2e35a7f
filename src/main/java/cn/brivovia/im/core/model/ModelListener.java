/*
 * Receives a model's results on the main thread; null arrives as onDone.
 */
package cn.brivovia.im.core.model;

import cn.brivovia.im.push.model.MainKeyProvider;

public interface ModelListener {

	public void onResult(MainKeyProvider result);

	public void onDone();

}
