/*
 * Wraps AccountSdk profile calls for the UI: fetching the profile, uploading an avatar from a file
 * Uri, a URL or a Bitmap, and querying suggested and required account info. The Uri and URL paths
 * decode or load the image on TaskExecutorHolder's executor and then converge in
 * uploadAvatarBitmap. That method hands the bitmap to the UserProfileModel taken from the SDK's
 * account state. The upload and query methods first check that AccountContext holds an AccountSdk;
 * without one they answer the callback at once with -1 and "not init", or with a null result.
 * Every wrapper tolerates a null callback.
 */
package cn.brivovia.accountsdk.app.fragment.model;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import cn.brivovia.accountsdk.app.AccountContext;
import cn.brivovia.accountsdk.app.AccountSdk;
import cn.brivovia.accountsdk.app.callback.ImageLoader;
import cn.brivovia.accountsdk.app.fragment.helper.BitmapDecoder;
import cn.brivovia.accountsdk.core.UserProfileCallback;
import cn.brivovia.accountsdk.core.facade.TaskExecutorHolder;
import cn.brivovia.accountsdk.core.login.model.NickNameSuggestion;
import cn.brivovia.accountsdk.core.model.NeedSetInfo;
import cn.brivovia.accountsdk.core.model.UserProfile;
import cn.brivovia.accountsdk.core.model.UserProfileModel;

public class UserProfileViewModel extends BaseViewModel {

    /**
     * Target width and height, in pixels, passed to both the file decoder and the image loader.
     */
    public static final int IMAGE_SIZE = 300;

    /**
     * The SDK callback is wrapped so that a null callback is tolerated; forceRefresh is passed
     * through unchanged.
     */
    public void fetchUserProfile(boolean forceRefresh, final UserProfileCallback callback) {
        AccountContext.getInstance().getAccountSdk().refreshProfile(forceRefresh, new UserProfileCallback() {
            @Override
            public void onProfileLoaded(UserProfile profile) {
                if (callback != null) {
                    callback.onProfileLoaded(profile);
                }
            }
        });
    }

    /**
     * Decoding runs off the calling thread, and a null Uri gives a null path that is passed to the
     * decoder as it is. The upload then uses uid -1, channel 0 and type 2.
     */
    public void uploadAvatarFromUri(final String serviceTicket, final Uri uri, final String nickName, final UserProfileModel.UploadCallback callback) {
        TaskExecutorHolder.execute(new Runnable() {
            @Override
            public void run() {
                String filePath = null;
                if (uri != null) {
                    filePath = uri.getPath();
                }
                Bitmap bitmap = BitmapDecoder.decodeSampledBitmap(filePath, IMAGE_SIZE, IMAGE_SIZE);
                uploadAvatarBitmap(serviceTicket, bitmap, -1, nickName, 0, 2, callback);
            }
        });
    }

    /**
     * When no ImageLoader is registered, or loading fails, the call still goes through
     * uploadAvatarBitmap with a null bitmap rather than stopping. The caller's type is kept on all
     * three paths.
     */
    public void uploadAvatarFromUrl(final String serviceTicket, final String url, final String nickName, final int type,
                                    final UserProfileModel.UploadCallback callback) {
        TaskExecutorHolder.execute(new Runnable() {
            @Override
            public void run() {
                ImageLoader imageLoader = AccountContext.getInstance().getImageLoader();
                if (imageLoader != null) {
                    imageLoader.loadImage(url, IMAGE_SIZE, IMAGE_SIZE, new ImageLoader.ImageLoadCallback() {
                        @Override
                        public void onLoadFailed(String url, View view, String failReason) {
                            uploadAvatarBitmap(serviceTicket, null, -1, nickName, 0, type, callback);
                        }

                        @Override
                        public void onLoadComplete(String url, View view, Bitmap bitmap) {
                            uploadAvatarBitmap(serviceTicket, bitmap, -1, nickName, 0, type, callback);
                        }
                    });
                } else {
                    uploadAvatarBitmap(serviceTicket, null, -1, nickName, 0, type, callback);
                }
            }
        });
    }

    /**
     * Both the SDK and its account state must exist; if either is missing, the callback gets -1
     * and "not init" and nothing is sent. Otherwise the arguments go to updateUserInfo unchanged,
     * and its result is relayed back to the caller.
     */
    public void uploadAvatarBitmap(String serviceTicket, Bitmap bitmap, long uid, String nickName,
                                   int channel, int type, final UserProfileModel.UploadCallback callback) {
        AccountSdk accountService = AccountContext.getInstance().getAccountSdk();
        if (accountService == null) {
            if (callback != null) {
                callback.onUploadResult(-1, "not init");
            }
            return;
        }
        UserProfileModel userProfileModel = accountService.getAccountState();
        if (userProfileModel == null) {
            if (callback != null) {
                callback.onUploadResult(-1, "not init");
            }
            return;
        }
        userProfileModel.updateUserInfo(serviceTicket, bitmap, uid, nickName, channel, type, new UserProfileModel.UploadCallback() {
            @Override
            public void onUploadResult(int result, String msg) {
                if (callback != null) {
                    callback.onUploadResult(result, msg);
                }
            }
        });
    }

    /**
     * Unlike uploadAvatarBitmap, this needs no service ticket or account state; the bitmap goes
     * straight to AccountSdk.uploadAvatar with type fixed at 2.
     */
    public void uploadAvatarBitmapForUser(Bitmap bitmap, long uid, String nickName,
                                          int channel, final UserProfileModel.UploadCallback callback) {
        AccountSdk accountService = AccountContext.getInstance().getAccountSdk();
        if (accountService == null) {
            if (callback != null) {
                callback.onUploadResult(-1, "not init");
            }
            return;
        }
        accountService.uploadAvatar(bitmap, uid, nickName, channel, 2,
                new UserProfileModel.UploadCallback() {

                    @Override
                    public void onUploadResult(int result, String msg) {
                        if (callback != null) {
                            callback.onUploadResult(result, msg);
                        }
                    }
                });
    }

    /**
     * The nickname suggestion arrives through the SDK's updateAccountInfo. Without an SDK, the
     * callback gets -1, "not init" and a null suggestion.
     */
    public void queryAccountInfo(final UserProfileModel.SuggestInfoCallback callback) {
        AccountSdk accountService = AccountContext.getInstance().getAccountSdk();
        if (accountService == null) {
            if (callback != null) {
                callback.onSuggestInfo(-1, "not init", null);
            }
            return;
        }

        accountService.updateAccountInfo(new UserProfileModel.SuggestInfoCallback() {
            @Override
            public void onSuggestInfo(int result, String msg, NickNameSuggestion nickNameSuggestion) {
                if (callback != null) {
                    callback.onSuggestInfo(result, msg, nickNameSuggestion);
                }
            }
        });
    }

    /**
     * Without an SDK, the callback receives null rather than an error code, so callers must handle
     * a null NeedSetInfo. The ticket and refresh flag are passed to the SDK's sendCode.
     */
    public void loadUserInfo(String serviceTicket, boolean forceRefresh, final UserProfileModel.NeedSetInfoCallback callback) {
        AccountSdk accountService = AccountContext.getInstance().getAccountSdk();
        if (accountService == null) {
            if (callback != null) {
                callback.onNeedSetInfo(null);
            }
            return;
        }

        accountService.sendCode(serviceTicket, forceRefresh, new UserProfileModel.NeedSetInfoCallback() {
            @Override
            public void onNeedSetInfo(NeedSetInfo needSetInfo) {
                if (callback != null) {
                    callback.onNeedSetInfo(needSetInfo);
                }
            }
        });
    }
}
