/*
 * Checked exception for a failure while loading a dex file, optionally with a detail message.
 */
package cn.brivovia.genericframework.exception;

/** 
 * @Description: 加载dex文件时产生异常 
 */
public class LoadDexException extends Exception {

    public LoadDexException() {
        super();
    }

    public LoadDexException(String detailMessage) {
        super(detailMessage);
    }

}
