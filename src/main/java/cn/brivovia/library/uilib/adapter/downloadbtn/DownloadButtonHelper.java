/*
 * Maps one download item's state onto the widgets that display it: a status line with a network
 * icon, a CircularProgressButton with its optional percentage text, and a combined
 * DownloadProgressView with an icon. Every update method decides in the same order. Game types 0
 * (reservation) and 2 are handled first. Then a positive downloadCheckStatus is checked, then a
 * positive installCheckStatus. Only after those does the code read the DownloadRecord, where any
 * errorState other than 100 wins over downloadState. getInstance lazily creates one shared helper
 * whose resource labels are read once. getDownloadProgress supplies the percentage used by both
 * progress widgets.
 */
package cn.brivovia.library.uilib.adapter.downloadbtn;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.gamemanager.game.gamedetail.DownloadButtonTextType;
import cn.brivovia.gamemanager.game.gamedetail.view.DownloadProgressView;
import cn.brivovia.gamemanager.home.main.home.ReserveTipHelper;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.uilib.adapter.cpb.CircularProgressButton;
import cn.brivovia.library.uilib.adapter.cpb.ProgressButtonState;
import cn.brivovia.library.uilib.adapter.cpb.SmoothProgressTextView;
import cn.brivovia.library.util.DensityUtil;
import cn.elravo.svg.SvgDrawables;

import java.util.Locale;

import elritia.wk.R;

public final class DownloadButtonHelper {
    public static int TYPE_GAME = 0;
    public static int TYPE_APP = 1;
    /**
     * Left null until the first getInstance call, which creates the helper; every later call
     * returns that same object.
     */
    private static DownloadButtonHelper instance;
    /**
     * The constructor fills each label field below from the application's resources, so a label
     * reflects the configuration in effect when the helper was created. emptyText is the only one
     * set from a literal.
     */
    private String addedQueueText;
    private String cancelText;
    private String completedText;
    private String downloadText;
    private String downloadStateInitText;
    private String downloadingText;
    private String emptyText;
    private String extractFailedNoSpaceText;
    private String extractFailedText;
    private String extractingErrorText;
    private String extractingText;
    private String extractingTipsText;
    private String initDownloadText;
    private String installErrorText;
    private String installFailedText;
    private String installText;
    private String installingText;
    private String needUpgradeText;
    private String notWifiText;
    private String openText;
    private String playDirectText;
    private String retryFailedText;
    private String retryNetworkUnavailableText;
    private String retryText;
    private String stoppedText;
    private String subscribeText;
    private String subscribedText;
    private String waitDownloadText;
    private String waitingForDownloadText;
    private String willOpenText;

    /**
     * Creates the helper on the first call and caches it in the static field, so the resource
     * lookups in the constructor run once per cached instance.
     */
    public static DownloadButtonHelper getInstance() {
        if (instance == null) {
            instance = new DownloadButtonHelper();
        }
        return instance;
    }

    /**
     * Every label comes from the Resources of the application returned by getUpgradedApplication,
     * so that application object must already exist when the helper is built.
     */
    public DownloadButtonHelper() {
        Resources resources = BrivoViaClientApplication.getUpgradedApplication().getResources();
        this.subscribeText = resources.getString(R.string.text_subscribe);
        this.subscribedText = resources.getString(R.string.text_subscribed);
        this.willOpenText = resources.getString(R.string.will_open);
        this.initDownloadText = resources.getString(R.string.init_for_download);
        this.downloadingText = resources.getString(R.string.downloading);
        this.stoppedText = resources.getString(R.string.stopped);
        this.installingText = resources.getString(R.string.installing);
        this.extractingText = resources.getString(R.string.extracting);
        this.extractingTipsText = resources.getString(R.string.extracting_tips);
        this.completedText = resources.getString(R.string.mygame_download_manager_state_completed);
        this.addedQueueText = resources.getString(R.string.mygame_download_manager_state_tips_added_queue);
        this.waitDownloadText = resources.getString(R.string.mygame_download_manager_state_tips_wait_download);
        this.notWifiText = resources.getString(R.string.download_record_error_state_not_wifi);
        this.retryFailedText = resources.getString(R.string.download_record_error_state_retry_failed);
        this.retryNetworkUnavailableText = resources.getString(R.string.download_record_error_state_retry_network_unavailable);
        this.extractFailedText = resources.getString(R.string.download_record_error_state_extract_failed);
        this.extractFailedNoSpaceText = resources.getString(R.string.download_record_error_state_extract_failed_no_space);
        this.installFailedText = resources.getString(R.string.download_record_error_state_install_failed);
        this.waitingForDownloadText = resources.getString(R.string.waiting_for_download);
        this.extractingErrorText = resources.getString(R.string.extracting_error);
        this.installErrorText = resources.getString(R.string.install_error);
        this.cancelText = resources.getString(R.string.btn_text_cancel);
        this.emptyText = "";
        this.installText = resources.getString(R.string.install);
        this.retryText = resources.getString(R.string.retry);
        this.downloadText = resources.getString(R.string.download_text);
        this.openText = resources.getString(R.string.open);
        this.needUpgradeText = resources.getString(R.string.need_upgrade);
        this.downloadStateInitText = resources.getString(R.string.download_state_init);
        this.playDirectText = resources.getString(R.string.play_direct);
    }

    /**
     * Writes the status line beside a download button and shows or hides the network icon. It does
     * nothing unless both views are non-null. A positive downloadCheckStatus or installCheckStatus
     * takes over the display. Otherwise the text comes from the model's DownloadRecord, and with
     * no record the views are left unchanged. averageSpeed is in bytes per second, the same unit
     * as the record's byte counts, and it feeds both the speed label and the remaining-time
     * estimate.
     */
    public final void updateTextAndIcon(TextView btnText, ImageView id_download_icon, DownLoadItemDataWrapper model, long averageSpeed) {
        boolean isDisposed = false;
        if (btnText != null && id_download_icon != null) {
            // downloadCheckStatus is checked before installCheckStatus. Status 1 shows the init
            // text and hides the icon, and status 3 shows the model's recommend content. Any other
            // positive value, including every positive installCheckStatus, marks the item handled
            // and leaves the views as they were.
            if (model.downloadCheckStatus > 0) {
                isDisposed = true;
                if (model.downloadCheckStatus == 1) {
                    btnText.setText(this.initDownloadText);
                    id_download_icon.setVisibility(View.GONE);
                } else if (model.downloadCheckStatus == 3) {
                    btnText.setText(model.getRecommendContent());
                }
            } else if (model.installCheckStatus > 0) {
                isDisposed = true;
            }
            // isDisposed means a check status already owns the display, so the record-based text
            // must not overwrite it.
            if (!isDisposed) {
                boolean showNetworkIcon = false;
                DownloadRecord downloadRecord = model.getDownloadRecord();
                if (downloadRecord != null) {
                    String text;
                    // errorState 100 is the only value that defers to downloadState; any other
                    // value selects an error message. Error codes not listed below fall through to
                    // the generic retry-failed text.
                    if (downloadRecord.errorState != 100) {
                        switch (downloadRecord.errorState) {
                            case 200:
                                text = this.notWifiText;
                                break;
                            case 302:
                                text = this.retryNetworkUnavailableText;
                                break;
                            case 303:
                                // Code 303 uses a hard-coded literal rather than a resource
                                // string.
                                text = "下载失败(空间不足)";
                                break;
                            case 400:
                                text = this.extractFailedText;
                                break;
                            case 401:
                                text = this.installFailedText;
                                break;
                            case 501:
                                text = this.extractFailedNoSpaceText;
                                break;
                            default:
                                text = this.retryFailedText;
                                break;
                        }
                    } else {
                        // States -1 and 0 share the init text, states 2 and 9 share the stopped
                        // text, and any unlisted state shows the completed text.
                        switch (downloadRecord.downloadState) {
                            case -1:
                                text = this.initDownloadText;
                                break;
                            case 0:
                                text = this.initDownloadText;
                                break;
                            case 1:
                                // Remaining bytes are clamped to zero when downloadedBytes exceeds
                                // fileLength, so the estimate never goes negative. Example: a
                                // 100,000,000-byte file with 40,000,000 bytes done leaves
                                // 60,000,000.
                                long totalSize = downloadRecord.fileLength;
                                long downloadedSize = downloadRecord.downloadedBytes;
                                if (totalSize < downloadedSize) {
                                    totalSize = 0;
                                } else {
                                    totalSize -= downloadedSize;
                                }
                                long remainTime = 0;
                                // A zero or negative speed leaves remainTime at 0, which avoids
                                // dividing by zero. Example: 60,000,000 bytes left at 2,000,000
                                // per second gives 30 seconds.
                                if (averageSpeed > 0) {
                                    remainTime = totalSize / averageSpeed;
                                }
                                StringBuilder sTMP_SB_REUSE = new StringBuilder();
                                // Integer division means under one second left gives 0, and the
                                // label then shows only the speed. formatTime is given
                                // milliseconds, so the 30-second example above is passed as 30000.
                                if (remainTime > 0) {
                                    sTMP_SB_REUSE.append(DensityUtil.formatSize(averageSpeed)).append("/s (剩").append(DensityUtil.formatTime((int) (1000 * remainTime))).append(")");
                                } else {
                                    sTMP_SB_REUSE.append(DensityUtil.formatSize(averageSpeed)).append("/s");
                                }
                                text = sTMP_SB_REUSE.toString();
                                // Only the actively downloading state shows the network icon.
                                showNetworkIcon = true;
                                break;
                            case 2:
                                text = this.stoppedText;
                                break;
                            case 3:
                                text = this.completedText;
                                break;
                            case 4:
                                text = this.retryFailedText;
                                break;
                            case 5:
                                text = this.installingText;
                                break;
                            case 6:
                                text = this.extractingTipsText;
                                break;
                            case 7:
                                text = this.addedQueueText;
                                break;
                            case 8:
                                text = this.waitDownloadText;
                                break;
                            case 9:
                                text = this.stoppedText;
                                break;
                            default:
                                text = this.completedText;
                                break;
                        }
                    }
                    btnText.setText(text);
                    // The icon reflects the current connection: the no-wifi drawable on a mobile
                    // network, the wifi drawable otherwise. Both branches return so the GONE call
                    // below does not hide it again.
                    if (showNetworkIcon) {
                        id_download_icon.setVisibility(View.VISIBLE);
                        if (NetworkStateMonitor.getNetworkType2(BrivoViaClientApplication.getUpgradedApplication()).isMobile()) {
                            id_download_icon.setBackgroundResource(R.drawable.body_icon_nowifi);
                            return;
                        } else {
                            id_download_icon.setBackgroundResource(R.drawable.body_icon_wifi);
                            return;
                        }
                    }
                    // Every record state except downloading hides the icon.
                    id_download_icon.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Configures a progress button and the percentage text shown with it. progressButton and model
     * are dereferenced without checks, while progressTextView may be null. Game types 0 and 2 are
     * settled in the first switch and return early. The rest follows the check-status and record
     * logic, and the final step clears the model's one-shot animation flag.
     */
    public final void updateButtonState(CircularProgressButton progressButton, SmoothProgressTextView progressTextView, DownLoadItemDataWrapper model) {
        boolean isProcessed = false;
        // Type 0 shows a reservation button instead of download controls; type 2 always shows an
        // open-style button.
        switch (model.getGameType()) {
            case 0:
                isProcessed = true;
                // When attention is enabled and the item is commercial, the button is disabled and
                // shows a fixed literal. textType still records the DOWNLOAD action.
                if (model.isAttentionEnable() && model.isCommercial()) {
                    progressButton.setEnabled(false);
                    progressButton.setBtnState(ProgressButtonState.ERROR, false);
                    progressButton.setText("无下载");
                    progressButton.textType = DownloadButtonTextType.DOWNLOAD_BTN_TEXT_DOWNLOAD;
                } else {
                    // Reserve statuses 0, 2 and 3 all read as not yet reserved, and 1 reads as
                    // reserved and disables the button. Any other status leaves the button as the
                    // previous bind left it. A missing reserve object is treated like status 0.
                    if (model.getGame().reserve != null) {
                        switch (model.getGame().reserve.status) {
                            case 0:
                            case 2:
                            case 3:
                                progressButton.setEnabled(true);
                                progressButton.setText(progressButton.getResources().getString(R.string.reserve));
                                progressButton.setBtnState(ProgressButtonState.CUSTOM, false);
                                progressButton.textType = DownloadButtonTextType.RESERVE_BTN_NOT_RESERVE;
                                break;
                            case 1:
                                progressButton.setEnabled(false);
                                progressButton.setBtnState(ProgressButtonState.CUSTOM, false);
                                progressButton.setText(progressButton.getResources().getString(R.string.reserve_already));
                                progressButton.textType = DownloadButtonTextType.RESERVE_BTN_RESERVED;
                                break;
                            default:
                                break;
                        }
                    } else {
                        progressButton.setEnabled(true);
                        progressButton.setText(progressButton.getResources().getString(R.string.reserve));
                        progressButton.setBtnState(ProgressButtonState.CUSTOM, false);
                        progressButton.textType = DownloadButtonTextType.RESERVE_BTN_NOT_RESERVE;
                    }

                    // Only the reservation branch hides the percentage view; the commercial branch
                    // above leaves it as it was.
                    if (progressTextView != null) {
                        progressTextView.setVisibility(View.GONE);
                    }
                }
                break;
            case 2:
                isProcessed = true;
                // isOldH5 chooses between the open label and the play-direct label. ERROR is the
                // button state this method pairs with every open-style label, including the one
                // set for installed items below.
                progressButton.setText(model.getGame().base.isOldH5 ? this.openText : this.playDirectText);
                progressButton.setBtnState(ProgressButtonState.ERROR, false);
                progressButton.textType = DownloadButtonTextType.DOWNLOAD_BTN_TEXT_OPEN;
                progressButton.setEnabled(true);
                if (progressTextView != null) {
                    progressTextView.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }

        if (isProcessed) {
            return;
        }

        boolean isDisposed = false;
        // Check status 1 shows a disabled progress button with the text view at 0. Status 3 resets
        // to an enabled download button with the text view hidden. Other positive values skip the
        // record logic without changing anything.
        if (model.downloadCheckStatus > 0) {
            isDisposed = true;
            if (model.downloadCheckStatus == 1) {
                if (progressTextView != null) {
                    progressTextView.setVisibility(View.VISIBLE);
                    progressTextView.setSmoothText(0, false, model.getGameId());
                }
                progressButton.setBtnState(ProgressButtonState.PROGRESS, false);
                progressButton.setEnabled(false);
            } else if (model.downloadCheckStatus == 3) {
                if (progressTextView != null) {
                    progressTextView.setVisibility(View.INVISIBLE);
                }
                progressButton.setBtnState(ProgressButtonState.IDLE, false);
                progressButton.setEnabled(true);
                progressButton.setText(this.downloadText);
                progressButton.textType = DownloadButtonTextType.DOWNLOAD_BTN_TEXT_DOWNLOAD;
            }
        } else if (model.installCheckStatus > 0) {
            isDisposed = true;
            if (model.installCheckStatus == 1) {
                progressButton.setBtnState(ProgressButtonState.IDLE, false);
                progressButton.setEnabled(false);
            } else {
                progressButton.setBtnState(ProgressButtonState.COMPLETE, false);
                progressButton.setText(this.installText);
                progressButton.setEnabled(true);
                progressButton.textType = DownloadButtonTextType.DOWNLOAD_BTN_TEXT_INSTALL;
            }
        }
        if (!isDisposed) {
            // Each record branch below assigns state, pause, clickable and strBtnText. They are
            // applied together after the branches, so every path shares one update sequence.
            ProgressButtonState state;
            boolean pause;
            boolean clickable;
            String strBtnText;
            double progressValue = 0;
            DownloadRecord downloadRecord = model.getDownloadRecord();
            // Without a record there is no progress, and progressValue stays 0. An installed item
            // shows open, ahead of the upgrade check, and anything else offers download.
            if (downloadRecord == null) {
                if (model.getGameType() == 2 || model.isInstalled()) {
                    state = ProgressButtonState.ERROR;
                    strBtnText = this.openText;
                    progressButton.textType = DownloadButtonTextType.DOWNLOAD_BTN_TEXT_OPEN;
                    pause = false;
                    clickable = true;
                } else if (model.needUpgrade()) {
                    pause = false;
                    clickable = true;
                    strBtnText = this.needUpgradeText;
                    state = ProgressButtonState.IDLE;
                    progressButton.textType = DownloadButtonTextType.DOWNLOAD_BTN_TEXT_UPGRADE;
                } else {
                    pause = false;
                    clickable = true;
                    strBtnText = this.downloadText;
                    state = ProgressButtonState.IDLE;
                    progressButton.textType = DownloadButtonTextType.DOWNLOAD_BTN_TEXT_DOWNLOAD;
                }
            } else if (downloadRecord.errorState != 100) {
                clickable = true;
                pause = false;
                switch (downloadRecord.errorState) {
                    case 200:
                        strBtnText = this.retryText;
                        state = ProgressButtonState.IDLE;
                        progressButton.textType = DownloadButtonTextType.DOWNLOAD_BTN_TEXT_RETRY;
                        pause = true;
                        break;
                    case 302:
                    case 400:
                        strBtnText = this.retryText;
                        state = ProgressButtonState.IDLE;
                        progressButton.textType = DownloadButtonTextType.DOWNLOAD_BTN_TEXT_RETRY;
                        break;
                    case 401:
                    case 501:
                        strBtnText = this.installText;
                        state = ProgressButtonState.IDLE;
                        progressButton.textType = DownloadButtonTextType.DOWNLOAD_BTN_TEXT_RETRY;
                        break;
                    default:
                        strBtnText = this.retryText;
                        state = ProgressButtonState.IDLE;
                        progressButton.textType = DownloadButtonTextType.DOWNLOAD_BTN_TEXT_RETRY;
                        break;
                }
            } else {
                clickable = true;
                pause = false;
                // Only states 5 (installing) and 6 (extracting) make the button unclickable, and
                // only states 2, 7 and 9 set pause. States 0, 1, 7, 8 and 9 keep the PROGRESS look
                // so the fill stays visible.
                switch (downloadRecord.downloadState) {
                    case -1:
                        progressButton.textType = DownloadButtonTextType.DOWNLOAD_BTN_TEXT_DOWNLOAD;
                        state = ProgressButtonState.IDLE;
                        strBtnText = this.downloadStateInitText;
                        break;
                    case 0:
                        strBtnText = this.downloadStateInitText;
                        state = ProgressButtonState.PROGRESS;
                        progressButton.textType = DownloadButtonTextType.DOWNLOAD_BTN_TEXT_PAUSE;
                        break;
                    case 1:
                        progressButton.textType = DownloadButtonTextType.DOWNLOAD_BTN_TEXT_PAUSE;
                        state = ProgressButtonState.PROGRESS;
                        strBtnText = "";
                        break;
                    case 2:
                        strBtnText = this.emptyText;
                        state = ProgressButtonState.PROGRESS;
                        pause = true;
                        progressButton.textType = DownloadButtonTextType.DOWNLOAD_BTN_TEXT_RESUME;
                        break;
                    case 3:
                        state = ProgressButtonState.COMPLETE;
                        progressButton.textType = DownloadButtonTextType.DOWNLOAD_BTN_TEXT_INSTALL;
                        strBtnText = this.installText;
                        break;
                    case 4:
                        progressButton.textType = DownloadButtonTextType.DOWNLOAD_BTN_TEXT_RETRY;
                        state = ProgressButtonState.IDLE;
                        strBtnText = this.retryText;
                        break;
                    case 5:
                        clickable = false;
                        strBtnText = this.installingText;
                        state = ProgressButtonState.IDLE;
                        break;
                    case 6:
                        clickable = false;
                        strBtnText = this.extractingText;
                        state = ProgressButtonState.IDLE;
                        break;
                    case 7:
                        strBtnText = this.cancelText;
                        state = ProgressButtonState.PROGRESS;
                        pause = true;
                        progressButton.textType = DownloadButtonTextType.DOWNLOAD_BTN_TEXT_PAUSE;
                        break;
                    case 8:
                        strBtnText = this.cancelText;
                        state = ProgressButtonState.PROGRESS;
                        progressButton.textType = DownloadButtonTextType.DOWNLOAD_BTN_TEXT_PAUSE;
                        break;
                    case 9:
                        strBtnText = this.emptyText;
                        state = ProgressButtonState.PROGRESS;
                        pause = true;
                        progressButton.textType = DownloadButtonTextType.DOWNLOAD_BTN_TEXT_RESUME;
                        break;
                    // Unlisted states are treated as finished: COMPLETE state with the OPEN action
                    // type.
                    default:
                        state = ProgressButtonState.COMPLETE;
                        progressButton.textType = DownloadButtonTextType.DOWNLOAD_BTN_TEXT_OPEN;
                        strBtnText = this.cancelText;
                        break;
                }
            }
            // Progress is computed only when a record exists, since getDownloadProgress
            // dereferences the record.
            if (downloadRecord != null) {
                progressValue = getDownloadProgress(model);
            }
            progressButton.setPause(pause);
            progressButton.setEnabled(clickable);
            progressButton.setBtnState(state, false);
            progressButton.setBtnText(strBtnText);
            // The game id goes with the progress, presumably so the button can tell which item it
            // is animating; the animation flag comes from the model.
            progressButton.setProgress((float) progressValue, model.isNeedAnimation(), model.getGameId());
            if (progressTextView != null) {
                // The percentage text appears only in the PROGRESS state. Otherwise it is made
                // INVISIBLE, not GONE, so it keeps its layout space, and it mirrors the button's
                // pause flag.
                if (state == ProgressButtonState.PROGRESS) {
                    progressTextView.setVisibility(View.VISIBLE);
                    progressTextView.setSmoothText(progressValue, model.isNeedAnimation(), model.getGameId());

                } else {
                    progressTextView.setVisibility(View.INVISIBLE);
                }
                progressTextView.setPause(pause);
            }
            // Clearing the flag after it has been applied means a later bind of the same model
            // sets progress without animating again.
            model.setNeedAnimation(false);
        }
    }

    /**
     * Requires the model to have a DownloadRecord, which is read without a null check. While
     * extracting (state 6) it returns the model's extraction progress. Otherwise it returns
     * calculatePercent of the downloaded bytes over fileLength. updateProgressViewState prints the
     * result with two decimals and a percent sign.
     */
    private static double getDownloadProgress(DownLoadItemDataWrapper model) {
        double downloadProgress = 0;
        DownloadRecord downloadRecord = model.getDownloadRecord();
        if (downloadRecord.downloadState == 6) {
            downloadProgress = model.getExtractingProgress();
        } else {
            downloadProgress = DensityUtil.calculatePercent(downloadRecord.downloadedBytes, downloadRecord.fileLength);
        }
        return downloadProgress;
    }

    /**
     * Entry point for binding a DownloadProgressView; it delegates entirely to
     * updateProgressViewState.
     */
    public final void bind(DownloadProgressView downloadProgressView, DownLoadItemDataWrapper model) {
        updateProgressViewState(downloadProgressView, model);
    }

    /**
     * Sets text, icon, enabled state, background and progress on a DownloadProgressView, in the
     * same decision order as updateButtonState. The record-driven label text here is mostly
     * literal strings rather than resource fields. The label also gets a suffix: a percentage in
     * the PROGRESS state, or the file size for download and upgrade.
     */
    public final void updateProgressViewState(DownloadProgressView downloadProgressView, DownLoadItemDataWrapper model) {
        boolean isProcessed = false;
        // The restart icon is the default for every record branch that does not pick its own, such
        // as the retry states and the paused states 2, 7 and 9.
        int iconResId = R.raw.ng_gamezoom_download_btn_icon_restart;
        switch (model.getGameType()) {
            case 0:
                isProcessed = true;
                // A commercial item with attention enabled shows a disabled no-download label. The
                // break skips the reservation logic below it.
                if (model.isCommercial() && model.isAttentionEnable()) {
                    downloadProgressView.setEnabled(false);
                    downloadProgressView.setText(downloadProgressView.getResources().getString(R.string.no_download_data));
                    downloadProgressView.btnTextType = DownloadButtonTextType.RESERVE_BTN_RESERVED;
                    downloadProgressView.btnState = DownloadProgressView.ButtonState.IDLE;
                    downloadProgressView.updateButtonBackground(downloadProgressView.btnState);
                    break;
                }
                if (model.getGame().reserve != null) {
                    // A reserve status outside 0 to 3 leaves the text and enabled state from the
                    // previous bind, but the IDLE background below is still applied.
                    switch (model.getGame().reserve.status) {
                        case 0:
                        case 2:
                        case 3:
                            downloadProgressView.setEnabled(true);
                            downloadProgressView.setText(downloadProgressView.getResources().getString(R.string.reserve));
                            downloadProgressView.btnTextType = DownloadButtonTextType.RESERVE_BTN_NOT_RESERVE;
                            break;
                        case 1:
                            downloadProgressView.setEnabled(false);
                            downloadProgressView.setText(downloadProgressView.getResources().getString(R.string.reserve_already));
                            downloadProgressView.btnTextType = DownloadButtonTextType.RESERVE_BTN_RESERVED;
                            break;
                    }
                } else {
                    downloadProgressView.setEnabled(true);
                    downloadProgressView.setText(downloadProgressView.getResources().getString(R.string.reserve));
                    downloadProgressView.btnTextType = DownloadButtonTextType.RESERVE_BTN_NOT_RESERVE;
                }
                downloadProgressView.btnState = DownloadProgressView.ButtonState.IDLE;
                downloadProgressView.updateButtonBackground(downloadProgressView.btnState);
                break;
            case 2:
                isProcessed = true;
                // Type 2 always shows a fixed open literal with the IDLE background, whatever the
                // record says.
                downloadProgressView.setText("打开");
                downloadProgressView.btnTextType = DownloadButtonTextType.DOWNLOAD_BTN_TEXT_OPEN;
                downloadProgressView.btnState = DownloadProgressView.ButtonState.IDLE;
                downloadProgressView.setEnabled(true);
                downloadProgressView.btnState = DownloadProgressView.ButtonState.IDLE;
                downloadProgressView.updateButtonBackground(downloadProgressView.btnState);
                break;
        }
        if (!isProcessed) {
            Context context = downloadProgressView.getContext();
            boolean isDisposed = false;
            if (model.downloadCheckStatus > 0) {
                isDisposed = true;
                // Check status 1 shows only a zero percentage, because btnText is empty, and uses
                // the pause icon with the view disabled. Formatting 0 with "%.2f" gives "0.00", so
                // the text reads "(0.00%)".
                if (model.downloadCheckStatus == 1) {
                    downloadProgressView.btnText = "";
                    downloadProgressView.btnState = DownloadProgressView.ButtonState.PROGRESS;
                    downloadProgressView.btnTextType = DownloadButtonTextType.DOWNLOAD_BTN_TEXT_PAUSE;
                    downloadProgressView.setIconDrawable(SvgDrawables.createAltTintedDrawable(context, R.raw.ng_gamezoom_download_btn_pause_icon, R.color.white));
                    downloadProgressView.setText(downloadProgressView.btnText + "(" + String.format(Locale.SIMPLIFIED_CHINESE, "%.2f", 0F) + "%)");
                    downloadProgressView.setEnabled(false);
                } else if (model.downloadCheckStatus == 3) {
                    downloadProgressView.btnText = "下载游戏";
                    downloadProgressView.btnState = DownloadProgressView.ButtonState.IDLE;
                    downloadProgressView.btnTextType = DownloadButtonTextType.DOWNLOAD_BTN_TEXT_DOWNLOAD;
                    downloadProgressView.setIconDrawable(SvgDrawables.createAltTintedDrawable(context, R.raw.ng_gamezoom_download_btn_download_icon, R.color.white));
                    downloadProgressView.setText(downloadProgressView.btnText);
                    downloadProgressView.setEnabled(true);
                }
            } else if (model.installCheckStatus > 0) {
                isDisposed = true;
                if (model.installCheckStatus == 1) {
                    downloadProgressView.setClickable(false);
                } else {
                    downloadProgressView.setClickable(true);
                    downloadProgressView.resetProgress();
                    downloadProgressView.btnText = "安装";
                    downloadProgressView.btnState = DownloadProgressView.ButtonState.COMPLETE;
                    downloadProgressView.btnTextType = DownloadButtonTextType.DOWNLOAD_BTN_TEXT_INSTALL;
                    downloadProgressView.setIconDrawable(SvgDrawables.createAltTintedDrawable(context, R.raw.ng_gamezoom_download_btn_install_icon, R.color.white));
                    downloadProgressView.setText(downloadProgressView.btnText);
                }
            }
            if (!isDisposed) {
                // Enabled is reset to true here because an earlier bind of this recycled view may
                // have disabled it; states 5 and 6 disable it again below.
                downloadProgressView.setEnabled(true);
                // Read before any branch writes btnTextType, so it is true only when the view has
                // never been bound. The paused states 2, 7 and 9 force it to true as well.
                boolean needAnimation = downloadProgressView.btnTextType == null;
                DownloadRecord downloadRecord = model.getDownloadRecord();
                // Without a record the fill is cleared. Installed items show open (or play-direct
                // for a type-2 game that is not old H5), then upgrade, then download.
                if (downloadRecord == null) {
                    downloadProgressView.resetProgress();
                    if (model.getGameType() == 2 || model.isInstalled()) {
                        if (model.getGameType() == 2 && !model.getGame().base.isOldH5) {
                            downloadProgressView.btnText = "直接玩";
                        } else {
                            downloadProgressView.btnText = "打开";
                        }
                        iconResId = R.raw.ng_gamezoom_download_btn_open_icon;
                        downloadProgressView.btnState = DownloadProgressView.ButtonState.IDLE;
                        downloadProgressView.btnTextType = DownloadButtonTextType.DOWNLOAD_BTN_TEXT_OPEN;
                    } else if (model.needUpgrade()) {
                        downloadProgressView.btnText = "升级";
                        iconResId = R.raw.ng_gamezoom_download_btn_upgrade_icon;
                        downloadProgressView.btnState = DownloadProgressView.ButtonState.IDLE;
                        downloadProgressView.btnTextType = DownloadButtonTextType.DOWNLOAD_BTN_TEXT_UPGRADE;
                    } else {
                        // isOld chooses between the two download literals. A non-empty reservation
                        // tip from ReserveTipHelper then replaces whichever was chosen.
                        String reserveStr = ReserveTipHelper.getReserveButtonText(model);
                        if(model.isOld()){
                            downloadProgressView.btnText = "下载旧版，等待开测";
                        }else{
                            downloadProgressView.btnText = "下载游戏";
                        }
                        if(!TextUtils.isEmpty(reserveStr)){
                            downloadProgressView.btnText = reserveStr;
                        }
                        downloadProgressView.btnTextType = DownloadButtonTextType.DOWNLOAD_BTN_TEXT_DOWNLOAD;
                        iconResId = R.raw.ng_gamezoom_download_btn_download_icon;
                        downloadProgressView.btnState = DownloadProgressView.ButtonState.IDLE;
                    }
                } else if (downloadRecord.errorState != 100) {
                    // Every error code clears the fill. Code 303 gets its own retry label, and
                    // codes 401 and 501 offer install with the install icon.
                    downloadProgressView.resetProgress();
                    switch (downloadRecord.errorState) {
                        case 200:
                        case 302:
                        case 400:
                            downloadProgressView.btnText = "重试";
                            downloadProgressView.btnState = DownloadProgressView.ButtonState.IDLE;
                            downloadProgressView.btnTextType = DownloadButtonTextType.DOWNLOAD_BTN_TEXT_RETRY;
                            break;
                        case 303:
                            downloadProgressView.btnText = "重试（空间不足）";
                            downloadProgressView.btnState = DownloadProgressView.ButtonState.IDLE;
                            downloadProgressView.btnTextType = DownloadButtonTextType.DOWNLOAD_BTN_TEXT_RETRY;
                            break;
                        case 401:
                        case 501:
                            downloadProgressView.resetProgress();
                            downloadProgressView.btnText = "安装";
                            iconResId = R.raw.ng_gamezoom_download_btn_install_icon;
                            downloadProgressView.btnState = DownloadProgressView.ButtonState.IDLE;
                            downloadProgressView.btnTextType = DownloadButtonTextType.DOWNLOAD_BTN_TEXT_INSTALL;
                            break;
                        default:
                            downloadProgressView.btnText = "重试";
                            downloadProgressView.btnState = DownloadProgressView.ButtonState.IDLE;
                            downloadProgressView.btnTextType = DownloadButtonTextType.DOWNLOAD_BTN_TEXT_RETRY;
                            break;
                    }
                } else {
                    // State -1 behaves like the no-record download case, including the
                    // reservation-tip override, but without the isOld choice.
                    switch (downloadRecord.downloadState) {
                        case -1:
                            downloadProgressView.resetProgress();
                            downloadProgressView.btnText = "下载游戏";
                            String reserveStr = ReserveTipHelper.getReserveButtonText(model);
                            if(!TextUtils.isEmpty(reserveStr)){
                                downloadProgressView.btnText = reserveStr;
                            }
                            iconResId = R.raw.ng_gamezoom_download_btn_download_icon;
                            downloadProgressView.btnState = DownloadProgressView.ButtonState.IDLE;
                            downloadProgressView.btnTextType = DownloadButtonTextType.DOWNLOAD_BTN_TEXT_DOWNLOAD;
                            break;
                        // States 0, 1 and 8 are active transfers. The label is empty so only the
                        // percentage shows, and the pause icon marks the tap action.
                        case 0:
                        case 1:
                        case 8:
                            downloadProgressView.btnText = "";
                            iconResId = R.raw.ng_gamezoom_download_btn_pause_icon;
                            downloadProgressView.btnState = DownloadProgressView.ButtonState.PROGRESS;
                            downloadProgressView.btnTextType = DownloadButtonTextType.DOWNLOAD_BTN_TEXT_PAUSE;
                            break;
                        // States 2, 7 and 9 stay in PROGRESS so the bar keeps its fill, but the
                        // RESUME type marks the view as paused.
                        case 2:
                        case 7:
                        case 9:
                            downloadProgressView.btnText = "";
                            downloadProgressView.btnState = DownloadProgressView.ButtonState.PROGRESS;
                            downloadProgressView.btnTextType = DownloadButtonTextType.DOWNLOAD_BTN_TEXT_RESUME;
                            needAnimation = true;
                            break;
                        case 3:
                            downloadProgressView.resetProgress();
                            downloadProgressView.btnText = "安装";
                            iconResId = R.raw.ng_gamezoom_download_btn_install_icon;
                            downloadProgressView.btnState = DownloadProgressView.ButtonState.COMPLETE;
                            downloadProgressView.btnTextType = DownloadButtonTextType.DOWNLOAD_BTN_TEXT_INSTALL;
                            break;
                        case 4:
                            downloadProgressView.btnText = "重试";
                            downloadProgressView.btnState = DownloadProgressView.ButtonState.IDLE;
                            downloadProgressView.btnTextType = DownloadButtonTextType.DOWNLOAD_BTN_TEXT_RETRY;
                            break;
                        // Installing (5) and extracting (6) both disable the view. Extracting
                        // stays in PROGRESS, so its label gets the extraction percentage from
                        // getDownloadProgress.
                        case 5:
                            downloadProgressView.btnText = "安装中...";
                            iconResId = R.raw.ng_gamezoom_download_btn_install_icon;
                            downloadProgressView.btnState = DownloadProgressView.ButtonState.IDLE;
                            downloadProgressView.setEnabled(false);
                            break;
                        case 6:
                            downloadProgressView.btnText = "解压中";
                            iconResId = R.raw.ng_gamezoom_download_btn_install_icon;
                            downloadProgressView.btnState = DownloadProgressView.ButtonState.PROGRESS;
                            downloadProgressView.setEnabled(false);
                            break;
                        default:
                            downloadProgressView.resetProgress();
                            downloadProgressView.btnText = "打开";
                            iconResId = R.raw.ng_gamezoom_download_btn_open_icon;
                            downloadProgressView.btnState = DownloadProgressView.ButtonState.COMPLETE;
                            downloadProgressView.btnTextType = DownloadButtonTextType.DOWNLOAD_BTN_TEXT_OPEN;
                            break;
                    }
                }
                // The icon is tinted white and built with the application context; the background
                // is then picked from the final btnState.
                downloadProgressView.setIconDrawable(SvgDrawables.createAltTintedDrawable(BrivoViaClientApplication.getUpgradedApplication(), iconResId, R.color.white));
                downloadProgressView.updateButtonBackground(downloadProgressView.btnState);
                // In PROGRESS the label gets a two-decimal percentage, so a progress of 42.5
                // appends "(42.50%)" and the bar is moved with the animation flag. Download and
                // upgrade labels instead append the formatted file size, and every other label is
                // shown as is.
                if (downloadProgressView.btnState == DownloadProgressView.ButtonState.PROGRESS) {
                    double progress = getDownloadProgress(model);
                    downloadProgressView.setText(downloadProgressView.btnText + "(" + String.format(Locale.SIMPLIFIED_CHINESE, "%.2f", progress) + "%)");
                    downloadProgressView.setProgress((float) progress, needAnimation);
                } else if (downloadProgressView.btnTextType == DownloadButtonTextType.DOWNLOAD_BTN_TEXT_DOWNLOAD || downloadProgressView.btnTextType == DownloadButtonTextType.DOWNLOAD_BTN_TEXT_UPGRADE) {
                    downloadProgressView.setText(downloadProgressView.btnText + "(" + DensityUtil.formatSize(model.getFileSize()) + ")");
                } else {
                    downloadProgressView.setText(downloadProgressView.btnText);
                }
                // The RESUME (paused) type stops the view's gradient animation; no other type
                // changes it here.
                if (downloadProgressView.btnTextType == DownloadButtonTextType.DOWNLOAD_BTN_TEXT_RESUME) {
                    downloadProgressView.setGradientRunning(false);
                }
            }
        }
    }
}
