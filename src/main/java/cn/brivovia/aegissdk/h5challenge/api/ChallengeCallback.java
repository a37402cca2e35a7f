package cn.brivovia.aegissdk.h5challenge.api;

/**
 * 业务方调用验证码起调的回调接口
 */
public interface ChallengeCallback {

    /**
     * 验证结果回调
     *
     * @param result        验证结果，true表示验证成功，false表示失败
     * @param msg           业务相关附加message,业务方可忽略
     * @param challengeData 返回的data
     * @param codetype      应答码
     */
    void onResult(boolean result, String msg, String challengeData, Integer codetype);

}
