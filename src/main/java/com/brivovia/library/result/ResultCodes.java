/*
 * Status codes that InstallRequest passes to the install callback: SUCCESS when the installer is
 * launched, DENIED when the install permission is still missing.
 */
package com.brivovia.library.result;

public interface ResultCodes {

    interface Status {
        int SUCCESS = 10000;
        int DENIED = 10001;
    }
}
