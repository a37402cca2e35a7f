package cn.brivovia.sns.user.info.model;

import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.sns.user.info.model.request.ProfileCompletionRequest;

/**
 * Asks the server whether a user's profile is complete (ProfileCompletionRequest); the answer
 * bundle holds the guide info under "resultData".
 */
public final class ProfileGuideModel {
    private static final ProfileGuideModel INSTANCE = new ProfileGuideModel();

    private ProfileGuideModel() {
    }

    public static ProfileGuideModel getInstance() {
        return INSTANCE;
    }

    public void checkUserInfoCompletion(String ucid, BaseNetRequest.BundleCallback callback) {
        new ProfileCompletionRequest(ucid).requestWithBundleCallback(callback);
    }
}
