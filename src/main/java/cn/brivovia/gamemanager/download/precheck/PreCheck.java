package cn.brivovia.gamemanager.download.precheck;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;

/**
 * A check run before a download starts (the "download_start_download_app" request's bundle).
 */
public interface PreCheck {

    /**
     * @return true when the check holds the download back (it shows its own prompt and starts the
     * download again later, with its flag set in the bundle); false lets it go on
     */
    boolean check(Bundle bundle, IResultListener resultListener);
}
