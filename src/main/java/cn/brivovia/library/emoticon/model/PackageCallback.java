/*
 * Receives the events of an emoticon package's download, setup and storage: start, ready, saved,
 * errors with a numeric code, and status text.
 */
package cn.brivovia.library.emoticon.model;

import cn.brivovia.library.emoticon.model.pojo.EmoticonPackageInfo;

public interface PackageCallback {
    void onStart2();

    void onPackageReady(EmoticonPackageInfo emoticonPackageInfo);

    void onPackageSaved(String code);

    void onError(String pkgId, int code, String message);

    void onStatus(String status);
}
