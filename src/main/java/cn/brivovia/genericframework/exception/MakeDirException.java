/*
 * Checked exception for a failure while creating a directory, optionally with a detail message.
 */
package cn.brivovia.genericframework.exception;

/** 
 * @Description: 创建目录时产生异常 
 */
public class MakeDirException extends Exception {

    public MakeDirException() {
        super();
    }

    public MakeDirException(String detailMessage) {
        super(detailMessage);
    }


}
