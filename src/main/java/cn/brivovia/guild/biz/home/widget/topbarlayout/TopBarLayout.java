/*
 * Builds the header of a guild home page: a two-page ViewPager (logo, id, name and member count,
 * then the slogan) over a background image, plus a level bar and a module sort button. Data
 * arrives through setGuildInfo, which rebinds every part; fresh data is also written to a
 * ten-minute cache as a comma-joined string on a background task, and bindGuildId reads that
 * string back and feeds it to setGuildInfo marked as cached, so it is not written again. viewMode
 * gates clicks: mode 0 allows navigation from the logo and level area, mode 1 shows the sort
 * button and allows module sorting. The level and sort clicks call into moduleManager, which comes
 * from setGuildModuleManager.
 */
package cn.brivovia.guild.biz.home.widget.topbarlayout;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.storage.cache.CacheEntry;
import cn.brivovia.gamemanager.business.common.storage.cache.CacheManager;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.home.fragment.GuildHomeDataManager;
import cn.brivovia.guild.biz.home.fragment.GuildHomeModuleManager;
import cn.brivovia.guild.biz.home.fragment.SortModuleFragment;
import cn.brivovia.guild.biz.home.fragment.module.BaseModule;
import cn.brivovia.guild.biz.home.modle.pojo.MyGuildIdentifyInfo;
import cn.brivovia.guild.biz.myguild.guildinfo.model.GuildInfo;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.uilib.generic.PageIndicator;

import java.util.ArrayList;

/**
 * 公会主页顶部主页面
 */
public class TopBarLayout extends FrameLayout {
    /**
     * 当前页面模式，0默认模式，1编辑模式
     */
    private int viewMode = 0;

    /**
     * 公会信息
     */
    private GuildInfo guildInfo;

    /**
     * 公会id
     */
    private long guildId;

    /**
     * 缓存过期时间
     */
    private static final int CACHE_EXPIRE_SECONDS = 10 * 60;

    /**
     * Cache keys are this prefix plus the guild id, for example guild_home_info_123 for guild 123.
     */
    private static final String CACHE_KEY_PREFIX = "guild_home_info_";

    private ViewPager viewPager;

    /**
     * Its item count is set once from the adapter, so it always shows two dots.
     */
    PageIndicator pageIndicator;

    NGImageView backgroundImage;

    /**
     * 第一页视图
     */
    View infoView;

    /**
     * logo
     */
    NGImageView logoImage;

    /**
     * 公会id
     */
    TextView idText;

    /**
     * 公会名称
     */
    TextView nameText;

    /**
     * 总人数
     */
    TextView usersText;

    /**
     * 第二页视图
     */
    View declarationView;

    /**
     * 宣言
     */
    TextView sloganText;

    /**
     * 公会等级布局
     */
    View levelContainer;

    /**
     * 公会等级线
     */
    LevelLineView levelLineView;

    /**
     * 等级图标
     */
    NGImageView levelIcon;

    /**
     * 公会等级头衔
     */
    TextView levelNameText;

    /**
     * 模块排序按钮
     */
    private TextView sortButton;

    public TopBarLayout(Context context) {
        super(context);
        initViews();
    }

    public TopBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TopBarLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    @TargetApi(21)
    public TopBarLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initViews();
    }

    private void initViews() {
        // Attaching to this layout lets the findViewById calls below locate the header children
        // directly.
        LayoutInflater.from(getContext()).inflate(GuildResources.layout.guild_home_topbar, this, true);

        viewPager = (ViewPager) findViewById(GuildResources.id.vp_home_top);
        pageIndicator = (PageIndicator) findViewById(GuildResources.id.indicator_home_top);
        sortButton = (TextView) findViewById(GuildResources.id.guild_design_module_order);
        backgroundImage = (NGImageView) findViewById(GuildResources.id.img_home_top_bg);
        levelLineView = (LevelLineView) findViewById(GuildResources.id.home_level_line);
        levelContainer = findViewById(GuildResources.id.rl_home_topbar_level_container);
        levelIcon = (NGImageView) findViewById(GuildResources.id.img_home_level_icon);
        levelNameText = (TextView) findViewById(GuildResources.id.tv_home_top_level_name);

        // The adapter builds pages lazily through bindInfoView and bindDeclarationView, so page
        // contents follow whatever guildInfo holds when they are created.
        TopBarPagerAdapter adapter = new TopBarPagerAdapter();
        viewPager.setAdapter(adapter);
        pageIndicator.setItemCount(adapter.getCount());

        // Matches the alpha the page listener uses for page 0, so the first frame agrees with a
        // scroll to the start.
        backgroundImage.setAlpha(0.9f);
        setupListeners();
    }

    private void setupListeners() {
        // 点击等级按钮，跳转等级页面
        levelContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored until data is loaded and outside edit mode; the stat call afterwards
                // records "y" or "n" depending on whether the asynchronously fetched identity
                // shows guild membership.
                if (guildInfo != null && viewMode == 0) {
                    BundleBuilder bundleBuilder = new BundleBuilder()
                            .putLong("guildId", guildInfo.guildID)
                            .putBoolean("fullscreen", true);
                    Navigation.navigate("https://fe.guildapp.example/modules/guild/home/guildGrade?ng_lr=1&pn=公会主页等级页&ng_ssl=1", bundleBuilder.create());
                    moduleManager.getDataSource().requestIdentifyInfo(new GuildHomeDataManager.IdentifyInfoCallback() {
                        @Override
                        public void onIdentifyInfo(MyGuildIdentifyInfo identifyInfo) {
                            StatManager.getInstance().trackWithExtra("pg_grade", "ghdj_all", String.valueOf(guildInfo.guildID), identifyInfo != null && identifyInfo.isGuildMember ? "y" : "n");
                        }
                    });
                }
            }
        });

        // 编辑模式下，点击进入模块排序页
        sortButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sorting needs loaded data, edit mode and a module manager; the sort page
                // receives a copy of the module list and the current key order.
                if (guildInfo == null || viewMode != 1 || moduleManager == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("moduleInfoList", moduleManager.getModuleListCopy());
                bundle.putStringArrayList("originModuleSort", (ArrayList) moduleManager.getModuleKeys());
                Framework.getInstance().getEnvironment().startFragmentForResult(SortModuleFragment.class.getName(), bundle, new IResultListener() {
                    @Override
                    public void onResult(Bundle bundle) {
                        // A null result leaves the modules untouched.
                        if (bundle == null) {
                            return;
                        }

                        ArrayList newModulesList = bundle.getParcelableArrayList("moduleInfoList");
                        // The returned order is shown whether or not saving succeeded;
                        // markItemChanged runs only when the result flag is true.
                        moduleManager.showModules(newModulesList);
                        if (bundle.getBoolean("result")) { //保存成功的时候进行刷新的操作
                            moduleManager.markItemChanged((BaseModule) null, false);
                        }
                    }
                }, false, 0);

                // Tracked when the sort page is opened, not when it returns.
                StatManager.getInstance().track("btn_guildpartseq", "pamh_all", String.valueOf(moduleManager.getGuildId()));
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            /**
             * This method will be invoked when the current page is scrolled.
             */
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // 滚动时，设置背景的透明度
                if (positionOffset == 0 && position == 0) {
                    backgroundImage.setAlpha(0.9f);
                } else if (positionOffset == 0 && position == 1) {
                    backgroundImage.setAlpha(0.5f);
                } else if (positionOffset != 0) {
                    backgroundImage.setAlpha(0.9f - positionOffset * 0.4f);
                }
            }

            /**
             * This method will be invoked when a new page becomes selected.
             */
            @Override
            public void onPageSelected(int position) {
                // 根据选中的位置，设置背景的透明度
                if (position == 0) {
                    backgroundImage.setAlpha(0.9f);
                } else if (position == 1) {
                    backgroundImage.setAlpha(0.5f);
                }

                pageIndicator.setCurrentItem(position);
            }

            /**
             * Called when the scroll state changes.
             */
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void setViewMode(int viewMode) {
        // The stored mode is what the click listeners check; the visibility update alone does not
        // change that gating.
        this.viewMode = viewMode;
        updateViewMode(viewMode);
    }

    public void updateViewMode(int viewModeNew) {
        // Values other than 0 and 1 leave the button visibility as it was, and calling this
        // directly does not change viewMode.
        switch (viewModeNew) {
            case 0: {
                sortButton.setVisibility(View.GONE);
                break;
            }
            case 1: {
                sortButton.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    public void setGuildInfo(GuildInfo guildInfo, boolean isFromCache) {
        this.guildInfo = guildInfo;
        // A null info resets guildId to 0; each bind method then skips its data and nothing is
        // cached.
        this.guildId = guildInfo != null ? guildInfo.guildID : 0;

        refreshViews();

        // Only fresh data is cached, so a value loaded by bindGuildId is not written back.
        if (!isFromCache) { //数据不是来自缓存
            //缓存数据
            cacheGuildInfo(guildInfo);
        }
    }

    /**
     * 加载缓存数据
     */
    public void bindGuildId(long guildId) {
        // Non-positive ids are ignored; the cache read and the rebinding happen synchronously on
        // the calling thread.
        if (guildId <= 0) return;

        this.guildId = guildId;

        loadCachedGuildInfo(guildId);
    }

    /**
     * 公会主页模块管理
     */
    private GuildHomeModuleManager moduleManager;

    public void setGuildModuleManager(GuildHomeModuleManager moduleManager) {
        this.moduleManager = moduleManager;
    }

    /**
     * 刷新界面
     */
    public void refreshViews() {
        // The bind methods create the pages if the adapter has not done so yet, so calling this
        // early still fills them.
        bindInfoView();
        bindDeclarationView();
        bindLevelView();
    }

    /**
     * 获取第一页面视图
     */
    private View getInfoView() {
        // The page is inflated only once and kept in a field, without attaching, because the
        // adapter adds it to the pager's container.
        if (infoView == null) {
            infoView = LayoutInflater.from(getContext()).inflate(GuildResources.layout.guild_home_topbar_info, this, false);

            logoImage = (NGImageView) infoView.findViewById(GuildResources.id.img_home_top_logo);
            idText = (TextView) infoView.findViewById(GuildResources.id.tv_home_top_id);
            nameText = (TextView) infoView.findViewById(GuildResources.id.tv_home_top_name);
            usersText = (TextView) infoView.findViewById(GuildResources.id.tv_home_top_total_users);

            logoImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same gate as the level area: only with data loaded and in default mode.
                    if (guildInfo != null && viewMode == 0) { // 如果在默认模式下
                        BundleBuilder bundleBuilder = new BundleBuilder().putLong("guildId", guildInfo.guildID);
                        Navigation.navigate("https://fe.guildapp.example/html/index_v2.html?route=/guild/info&ng_lr=1&pn=公会信息页&ng_ssl=1", bundleBuilder.create());
                        StatManager.getInstance().track("pg_guildinfo", "ghzy_ghxx", String.valueOf(guildInfo.guildID));
                    }
                }
            });
        }

        return infoView;
    }

    public View bindInfoView() {
        View infoView = this.getInfoView();

        if (this.guildInfo != null) {
            logoImage.setImageURL(guildInfo.logoUrl);
            idText.setText(String.format(getContext().getString(GuildResources.string.guild_home_info_id), guildInfo.guildID));

            String name = guildInfo.name;
            // Names longer than 12 characters are cut: a 15-character name keeps its first 12 plus
            // "...".
            if (!TextUtils.isEmpty(name) && name.length() > 12) {
                name = name.substring(0, 12) + "...";
            }

            nameText.setText(name);
            usersText.setText(String.format(getContext().getString(GuildResources.string.guild_home_info_users_count), guildInfo.totalUsers));

            // An empty URL keeps whatever background image was shown before.
            if (!TextUtils.isEmpty(guildInfo.backgroundImageUrl)) {
                backgroundImage.setImageURL(guildInfo.backgroundImageUrl);
            }
        }

        return infoView;
    }

    /**
     * 获取第二页面视图
     */
    private View getDeclarationView() {
        if (declarationView == null) { //懒加载
            declarationView = LayoutInflater.from(getContext()).inflate(GuildResources.layout.guild_home_topbar_declaration, this, false);

            sloganText = (TextView) declarationView.findViewById(GuildResources.id.tv_home_top_slogan);
        }

        return declarationView;
    }

    public View bindDeclarationView() {
        View declarationView = this.getDeclarationView();

        if (guildInfo != null) {
            sloganText.setText(guildInfo.slogan);
        }

        return declarationView;
    }

    /**
     * 设置等级文字
     */
    public void bindLevelView() {
        if (guildInfo != null) {
            // LevelLineView replaces a zero next-level value itself, so raw contributions are
            // passed through.
            levelLineView.setLevel(guildInfo.level, guildInfo.lastCalLevelContribution, guildInfo.nextLevelContribution);
            levelIcon.setImageURL(guildInfo.levelImageUrl);
            levelNameText.setText(guildInfo.levelDesc);
        }
    }

    private void cacheGuildInfo(final GuildInfo info) {
        if (info == null) return;

        // The write runs on TaskRunner; the value is background URL, logo URL, name and member
        // count joined by commas, kept for CACHE_EXPIRE_SECONDS.
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                CacheManager.getInstance().put(
                        CACHE_KEY_PREFIX + info.guildID, // key
                        info.backgroundImageUrl + "," + info.logoUrl + "," + info.name + "," + info.totalUsers, // value
                        CACHE_EXPIRE_SECONDS
                );
            }
        });
    }

    private void loadCachedGuildInfo(long guildId) {
        CacheEntry cacheEntry = CacheManager.getInstance().getEntry(CACHE_KEY_PREFIX + guildId);

        String cacheValue = null;
        if (cacheEntry != null) {
            cacheValue = cacheEntry.value;
        }

        if (!TextUtils.isEmpty(cacheValue)) {
            // Exactly four parts are required, so a name containing a comma yields more parts and
            // the entry is skipped.
            String[] splited = cacheValue.split(",");
            if (splited != null && splited.length == 4) {
                GuildInfo info = new GuildInfo();
                info.backgroundImageUrl = splited[0];
                info.logoUrl = splited[1];
                info.name = splited[2];
                // Integer.parseInt is not guarded here, so the fourth part must hold a plain
                // integer.
                info.totalUsers = Integer.parseInt(splited[3]);
                // The id is not part of the cached string, so it comes from the argument; level
                // and slogan are not cached and bind from an otherwise empty GuildInfo.
                info.guildID = guildId;

                // 设置信息
                setGuildInfo(info, true);
            }
        }
    }

    /**
     * 适配器类
     */
    class TopBarPagerAdapter extends PagerAdapter {
        /**
         * 判断视图是否为instantiateItem()返回的对象
         *
         * @see #instantiateItem(ViewGroup, int)
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are their own keys, since instantiateItem returns the view it added.
            return view.equals(object);
        }

        /**
         * 创建指定位置的页面视图
         *
         * @see #a(ViewGroup, int, Object)
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view;
            // Only two pages exist: position 0 is the info page and any other position is the
            // declaration page.
            if (position == 0) {
                view = bindInfoView();
            } else {
                view = bindDeclarationView();
            }
            // The pages are reused from fields, so a view can be added again only after
            // destroyItem has removed it.
            container.addView(view, 0);
            return view;
        }

        /**
         * 已创建好的页面，在需要的时候，滑走即销毁
         *
         * @see #isViewFromObject(View, Object)
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * 页面总数
         */
        @Override
        public int getCount() {
            // Fixed at two pages, matching the branch in instantiateItem and the indicator count.
            return 2;
        }
    }
}
