/*
 * Checked exception for a failure while deleting a file, optionally with a detail message.
 */
package cn.brivovia.genericframework.exception;

/** 
 * @Description: 删除文件时产生异常 
 */
public class DeleteFileException extends Exception {

    public DeleteFileException() {
        super();
    }

    public DeleteFileException(String detailMessage) {
        super(detailMessage);
    }
}
