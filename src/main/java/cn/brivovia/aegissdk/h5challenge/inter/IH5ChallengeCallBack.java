package cn.brivovia.aegissdk.h5challenge.inter;

/**
 * Outcome of an H5 challenge opened from native code, delivered on the main thread.
 */
public interface IH5ChallengeCallBack {

    void onResult(boolean result, String msg, String challengeData, int challengeType);
}
