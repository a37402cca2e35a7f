/*
 * Callback that receives a download button's new state as a DownloadBtnConstant.
 */
package cn.brivovia.gamemanager;

import cn.brivovia.download.fore.view.DownloadBtnConstant;

public interface DownloadBtnListener {
    void onButtonStateChanged(DownloadBtnConstant downloadBtnState);
}
