/*
 * Startup splash screen. onCreateView shows a default image, or a stored splash image while its
 * time window is open, starts a 15-second timeout check, and schedules message 104 after a minimum
 * wait. That message, or a "handle_promote_splash_finish" notification, leads to either opening
 * RemoteSplashFragment for a single promote item or waiting for init through SplashInitCallback.
 * promoteFinished is shared with SplashInitCallback so the splash closes only once.
 */
package cn.brivovia.gamemanager.startup.fragment;

import android.graphics.Bitmap;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.brivovia.gamemanager.startup.init.StartupHelper;
import cn.brivovia.gamemanager.startup.init.StartupInitManager;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.gamemanager.startup.init.timing.StartupTimings;
import cn.brivovia.gamemanager.startup.splash.SplashInfo;
import cn.brivovia.gamemanager.startup.splash.SplashManager;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.dynamicconfig.DynamicConfig;
import cn.brivovia.library.imageloader.ImageLoaderManager;
import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.imageloader.ImageScheme;
import cn.brivovia.library.imageloader.LoadOptions;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.storage.simpledatastorage.KeyValueStore;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.NavigationBarUtil;

import java.io.File;
import java.util.List;

import elritia.wk.R;

/**
 * 启动页面
 */
public class SplashFragment extends BaseSplashFragment {

    /**
     * Set by whichever path closes the splash first; SplashInitCallback does nothing once it is
     * true.
     */
    boolean promoteFinished;//是否结束
    /**
     * Runs runInitWithRetry when message 104 arrives.
     */
    Handler handler = new SplashHandler(this);


    /**
     * Kept so onStop can give it back to the image loader.
     */
    private Bitmap backgroundBitmap;
    private View splashRoot;
    private NGImageView splashImage;
    /**
     * After onCreateView these hold the longer screen side in width and the shorter in height.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Longer screen side divided by 1135; for example, 2270 px gives 2.0.
     */
    private float scaleRatio;
    /**
     * Read from the "need_promote" extra; it sets the longer minimum wait and allows the promote
     * branch in onNotify.
     */
    private boolean needPromote;
    /**
     * Time message 104 was scheduled, used by retryIfTooSoon.
     */
    private long startTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.callback = new StartupHelper.ActivityShowCallback(getActivity());
        // The listener is removed once the splash closes, either in onNotify or in
        // SplashInitCallback.
        registerListener("handle_promote_splash_finish", this);
        needPromote = getExtras().getBoolean("need_promote");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        NavigationBarUtil.hideNavigationBar(getActivity().getWindow().getDecorView());
        View root = inflater.inflate(R.layout.layout_splash, container, false);
        //超时检查
        handler.postDelayed(timeoutRunnable, 15 * 1000);

        //计算图片缩放比例
        screenWidth = DensityUtil.getScreenWidth(getActivity());
        screenHeight = DensityUtil.getScreenHeight(getActivity());
        // Swaps the values so that width is always the longer side.
        if (screenWidth < screenHeight) {
            int tmp = screenWidth;
            screenWidth = screenHeight;
            screenHeight = tmp;
        }
        scaleRatio = screenWidth / 1135.0f;

        splashRoot = root.findViewById(R.id.splash);
        splashImage = (NGImageView) root.findViewById(R.id.splash_image);
        // This default image stays if onPageHidden finds no valid stored image.
        splashImage.setImageURL(ImageScheme.DRAWABLE.wrap("2130838446"));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            splashImage.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        splashRoot.setOnTouchListener(new SplashTouchListener(this));

        // Despite its name, this loads the stored splash image and background when they are in
        // date.
        onPageHidden();

        StartupTimings timings = StartupTimings.getInstance();
        long splashTime = System.currentTimeMillis() - StartupTimings.getInstance().startTime;
        // Only the first recorded value is kept, so the splash time is not overwritten when the
        // view is created again.
        if (timings.splashTime <= 0) {
            timings.splashTime = splashTime;
        }
        /**
         * 需要推广时至少停留2秒（最大时间可配置），否则停留500毫秒
         */
        long maxTime = DynamicConfig.getInstance().getLong("promote_splash_wait_time");
        // The configured wait is raised to at least 2000 ms; a config of 0 gives 2000, and 5000
        // stays 5000.
        maxTime = Math.max(maxTime, 2 * 1000L);
        handler.sendEmptyMessageDelayed(104, needPromote ? maxTime : 500);
        startTime = System.currentTimeMillis();
        // Meizu devices get at least 1300 ms: without promotion 500 becomes 1300, while a promote
        // wait of 2000 stays 2000.
        if ("Meizu".equals(Build.MANUFACTURER)) {//魅族机型至少等待1300毫秒
            handler.removeMessages(104);
            maxTime = Math.max(maxTime, 1300L);
            handler.sendEmptyMessageDelayed(104, needPromote ? maxTime : 1300);
        }
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    private void onPageHidden() {
        KeyValueStore storage = AppVersionStep.getInstance().getStorage();
        long start = storage.getLong("pref_splash_img_start_time", 0);
        long end = storage.getLong("pref_splash_img_expire_time", 0);

        long nowTime = System.currentTimeMillis();

        // The stored image is used only when start <= now < end; with both values at their default
        // of 0, end <= now, so the method returns.
        if (start > nowTime || end <= nowTime) {
            return;
        }

        String imgUrl = storage.getString("pref_splash_img_path", null);
        String bgImgUrl = storage.getString("pref_splash_img_bg_path", null);
        // Both the image path and the background path must be stored, or the default image is
        // kept.
        if (imgUrl == null || bgImgUrl == null) {
            return;
        }
        Uri uri;
        try {
            uri = Uri.fromFile(new File(imgUrl));
            Uri bgUri = Uri.fromFile(new File(bgImgUrl));
            // Loads the background at the screen size and keeps the bitmap so onStop can return
            // it.
            backgroundBitmap = ImageLoaderManager.getInstance().loadBitmap(bgUri.toString(), new LoadOptions(screenHeight, screenWidth), null);
            // The bitmap becomes a tiled background only when the loader gives it up through
            // removeBitmap.
            if (ImageLoaderManager.getInstance().removeBitmap(backgroundBitmap)) {
                BitmapDrawable bd = new BitmapDrawable(backgroundBitmap);
                bd.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                splashRoot.setBackgroundDrawable(bd);
            }

            splashImage.setImageURL(uri.toString(), ImageOptions.getArgb8888Options());
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) splashImage.getLayoutParams();
            // With the top margin reset to 0, the stored image sits at the top of the layout.
            lp.topMargin = 0;
            ((RelativeLayout) splashRoot).updateViewLayout(splashImage, lp);
        } catch (Exception e) {
            StatLogger.error(e);
        } catch (Throwable e) {
            StatLogger.error(e);
        }
    }

    /**
     * Posted 15 seconds after the view is created and cancelled when SplashInitCallback closes the
     * splash.
     */
    Runnable timeoutRunnable = new SplashStatActivateTask(this);

    /**
     * 等待初始化完成后关闭启动页，出现异常时再尝试一次
     */
    void runInitWithRetry() {
        try {
            waitForInit();
        } catch (Exception e) {
            StatLogger.error(e);
            waitForInit();
        }
    }

    private void waitForInit() {
        // SplashInitCallback's onReady is what actually closes the splash.
        StartupInitManager.runOrQueue(new SplashInitCallback(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        // Clears the background, hands the bitmap back to the loader, and clears the image when
        // the page stops.
        super.onStop();
        if (splashRoot != null) {
            splashRoot.setBackgroundDrawable(null);
        }
        if (backgroundBitmap != null) {
            ImageLoaderManager.getInstance().addBitmap(backgroundBitmap);
        }
        if (splashImage != null) {
            splashImage.setImageURL(null);
        }
    }

    @Override
    public void onNotify(BizMessage msg) {
        if ("handle_promote_splash_finish".equals(msg.id)) {
            // The promote page opens only when promotion was requested, a splash is available, and
            // exactly one SplashInfo loads; every other case waits and retries.
            if (getExtras() != null && needPromote && SplashManager.isSplashAvailable()) {//如果需要推广页面
                List<SplashInfo> splashs = SplashManager.loadSplashInfos();
                //拉取到广告数据，弹出广告
                if (splashs != null && splashs.size() == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("splash_info", splashs.get(0));
                    GenericFramework.getInstance().getEnvironment().startFragment(RemoteSplashFragment.class.getName(), bundle);
                    // Marked finished here so SplashInitCallback cannot also close the splash.
                    promoteFinished=true;
                    unregisterListener("handle_promote_splash_finish", this);
                    StartupTimings.getInstance().setSplashCloseTime(System.currentTimeMillis() - StartupTimings.getInstance().startTime);
                    StatLogger.debug("%s start promote splash fragment", "Splash#");
                } else {//等待、重试
                    retryIfTooSoon();
                }
            } else {//等待、重试
                retryIfTooSoon();
            }
        }

    }

    /**
     * 启动后500ms内不重试
     */
    private void retryIfTooSoon() {
        if (System.currentTimeMillis() - startTime > 500) {
            runInitWithRetry();
        }
    }

}
