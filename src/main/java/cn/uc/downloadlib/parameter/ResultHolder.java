/*
 * Mutable code and message pair, defaulting to -1 and null until assigned.
 */
package cn.uc.downloadlib.parameter;

public class ResultHolder {
    public int code = -1;
    public String message = null;
}
