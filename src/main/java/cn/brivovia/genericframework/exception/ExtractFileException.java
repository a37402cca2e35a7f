/*
 * Checked exception for a failure while extracting a file, optionally with a detail message.
 */
package cn.brivovia.genericframework.exception;

/** 
 * @Description: 解压文件时产生异常 
 */
public class ExtractFileException extends Exception {

    public ExtractFileException() {
        super();
    }

    public ExtractFileException(String detailMessage) {
        super(detailMessage);
    }

}
