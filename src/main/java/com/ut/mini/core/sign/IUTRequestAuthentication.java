package com.ut.mini.core.sign;

/**
 * How the tracker identifies the app when it sends its records.
 */
public interface IUTRequestAuthentication {

    String getAppkey();
}
