/*
 * Base for requests keyed by a string; blocking starts false, and only classes in this package can
 * change it.
 */
package cn.brivovia.genericframework.module.request;

abstract public class Request2 extends Request {
	private boolean blocking = false;
	
	public boolean isBlocking() {
		return blocking;
	}
	
	void setBlocking(boolean blocking) {
		this.blocking = blocking;
	}
	
	abstract public String getKey();
}
