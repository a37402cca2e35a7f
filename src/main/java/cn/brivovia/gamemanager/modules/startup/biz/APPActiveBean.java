/*
 * Holds the app-activation configuration. StartupApi.fetchAppActiveData delivers it from the
 * activation request, and SplashHelper.getAppActiveBean deserializes it from the JSON stored under
 * "pref_key_app_active_data". Its nested classes group the show flags and media URLs for the
 * welcome tutorial, the authorization page, interest selection, the guide video and the guide
 * page.
 */
package cn.brivovia.gamemanager.modules.startup.biz;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so a whole instance can be written out with its nested objects; every field is
 * public and is filled by the JSON mapping, not by code in this class.
 */
@Keep
public class APPActiveBean implements Serializable {

    // 欢迎页配置，新人教程
    public NewGuideVideo newGuideVideo;
    // 二次授权页
    public AuthPageInfo authPageInfo;
    // 兴趣选择页
    public UserInterestInfo userInterestInfo;
    // 引导视频
    public GuideVideoInfo guideVideoInfo;
    // 引导页
    public GuidePageInfo guidePageInfo;

    @Keep
    public class NewGuideVideo {
        public int type;
        public boolean showNewPeopleVideo;//是否展示新人教程
        public List<String> urlList;
        /**
         * Holds the poster plus a normal and a high quality video URL for the tutorial.
         */
        public GuideVideo video;
        public int timeOutLoading;
    }

    @Keep
    public class ThanksLetterNewsVideo {
        public boolean showThanksLetter;//是否展示感谢信
        public boolean showNewPeopleVideo;//是否展示新人教程
    }

    @Keep
    public class AuthPageInfo {
        public boolean showAuthPage;//是否展示新号授权页
    }

    /**
     * The only static nested class here, so it can be created without an enclosing APPActiveBean
     * instance; the other nested classes are inner classes and need one.
     */
    @Keep
    public static class GuideVideo {
        public String posterUrl;//视频封面图
        public String normalVideoUrl;
        public String highVideoUrl;
    }

    @Keep
    public class UserInterestInfo {
        public boolean showUserInterestPage;//是否展示兴趣选择页
        public boolean showSkipButton;//是否展示跳过按钮
    }

    @Keep
    public class GuideVideoInfo {
        public boolean showGuideVideo;//是否展示引导视频
        public String guideVideoUrl; //视频地址
        public int skipButtonShowTime;
    }

    @Keep
    public class GuidePageInfo {
        public boolean showGuidePage;//是否展示引导页
    }
}
