/*
 * Binds the custom-article module of a guild home page. It shows the module's total count in the
 * title and up to three article rows from the module's list, or an empty view when the list is
 * empty. It also offers entry points to the full list, the editor and article details. Each bind
 * asks the guild data source for the viewer's identity, which decides whether the add button and
 * the header's more button appear, and for a threshold that caps how many articles may be added.
 * Row views are inflated once per slot and reused on later binds. Click handling reads the state
 * that these callbacks leave in fields.
 */
package cn.brivovia.guild.biz.home.adapter.viewholder;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.home.fragment.GuildHomeDataManager;
import cn.brivovia.guild.biz.home.fragment.module.CustomArticleModule;
import cn.brivovia.guild.biz.home.modle.pojo.GuildModuleArticleInfo;
import cn.brivovia.guild.biz.home.modle.pojo.MyGuildIdentifyInfo;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.util.DateUtil;
import cn.brivovia.library.util.ToastUtil;

import java.util.List;

public class GuildHomeArticleViewHolder extends ModuleViewHolder implements View.OnClickListener {

    //控件
    private ViewGroup articlesContainer;
    private View addArticleButton;
    private View emptyView;


    private CustomArticleModule fragment;
    /**
     * Number of article rows shown at once, and also the size of the row view cache below.
     */
    private static final int MAX_SHOWN_ARTICLES = 3;
    /**
     * Fallback article cap used by the add button until the moduleArticleMax threshold supplies a
     * value.
     */
    private static final int DEFAULT_MAX_ARTICLES = 10;

    private View moreButton2;
    /**
     * One cached row view per visible slot, inflated on first use and reused on every later bind,
     * so slot i always keeps the same view and holder.
     */
    private View[] articleItemViews = new View[MAX_SHOWN_ARTICLES];
    /**
     * Written by the identity callback in bindContent. isGuildMember gates onHeaderClick and stays
     * false until that callback has run.
     */
    private boolean canAddArticle = false;
    private boolean isGuildMember = false;
    /**
     * Read by the add-button click, and replaced only when the threshold callback delivers an
     * Integer.
     */
    private int maxArticles = DEFAULT_MAX_ARTICLES;

    /**
     * Holds the two text views of one row view, stored as that view's tag so that reuse skips the
     * findViewById lookups.
     */
    private static class ArticleViewHolder {

        public TextView titleView;
        public TextView timeView;
    }

    public GuildHomeArticleViewHolder(View headerView) {
        super(headerView);
        articlesContainer = (ViewGroup) headerView.findViewById(GuildResources.id.ll_pic_txt_container);
        addArticleButton = headerView.findViewById(GuildResources.id.btn_guild_home_add_article);
        emptyView = headerView.findViewById(GuildResources.id.rl_article_list_empty);

        addArticleButton.setOnClickListener(this);

        moreButton2 = headerView.findViewById(GuildResources.id.tv_custom_more);
        moreButton2.setOnClickListener(this);
    }

    @Override
    public void bindContent() {
        // Cast first because every click handler and the row listeners reach the module through
        // this field.
        fragment = (CustomArticleModule) module;
        module.guildData.requestIdentifyInfo(new GuildHomeDataManager.IdentifyInfoCallback() {
            @Override
            public void onIdentifyInfo(MyGuildIdentifyInfo identifyInfo) {
                // The add button shows only with decoration privilege. The header's more button is
                // made visible only for members when loadStatus is 0, and it is never hidden here.
                canAddArticle = CustomArticleModule.hasDecorationPrivilege(identifyInfo.privileges);
                isGuildMember = identifyInfo.isGuildMember;
                addArticleButton.setVisibility(canAddArticle ? View.VISIBLE : View.GONE);

                if (isGuildMember && module.loadStatus == 0) {
                    moreButton.setVisibility(View.VISIBLE);
                }
            }
        });

        // The title uses the module's articleCount, which can differ from the size of the list
        // actually held. The later more-button and add-limit checks use the same count.
        setTitleCount(fragment.articleCount);

        List<GuildModuleArticleInfo> articleDataList = fragment.articleList;
        // A null list is treated as empty: the empty view is shown and the container is hidden.
        int articleCount = articleDataList != null ? articleDataList.size() : 0;
        if (articleCount == 0) {
            emptyView.setVisibility(View.VISIBLE);
            articlesContainer.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            articlesContainer.setVisibility(View.VISIBLE);
        }

        final int maxItem = 3;
        // The second more button appears only when there are more articles than rows shown and
        // loadStatus is 1. For example, 5 articles with loadStatus 1 shows it, and 3 articles does
        // not.
        if (fragment.articleCount > maxItem && module.loadStatus == 1) {
            moreButton2.setVisibility(View.VISIBLE);
        } else {
            moreButton2.setVisibility(View.GONE);
        }

        // At most three rows are bound, so a list of 7 binds slots 0 to 2. With an empty list the
        // container's old children are left in place, but the container is hidden.
        final int showCount = Math.min(articleCount, MAX_SHOWN_ARTICLES);
        if (showCount > 0) {
            // Cached views must be detached before being re-added, because adding a view that
            // still has a parent throws.
            articlesContainer.removeAllViews();
            for (int i = 0; i < showCount; ++i) {
                final GuildModuleArticleInfo article = fragment.articleList.get(i);
                ArticleViewHolder viewHolder;
                if (articleItemViews[i] == null) {
                    articleItemViews[i] = inflater.inflate(GuildResources.layout.guild_home_custom_article_item, null);
                    viewHolder = new ArticleViewHolder();
                    articleItemViews[i].setTag(viewHolder);

                    viewHolder.titleView = (TextView) articleItemViews[i].findViewById(GuildResources.id.article_title);
                    viewHolder.timeView = (TextView) articleItemViews[i].findViewById(GuildResources.id.article_modify_time);
                } else {
                    viewHolder = (ArticleViewHolder) articleItemViews[i].getTag();
                }

                articlesContainer.addView(articleItemViews[i]);

                // The listener is replaced on every bind so that it captures this bind's article.
                // It opens the detail only when loadStatus is 0 at click time.
                articleItemViews[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (fragment.loadStatus == 0) {
                            StatManager.getInstance().trackEvent("detail_guildcontent", "ghzy_zdymk", String.valueOf(module.fragment.getGuildId()));
                            fragment.openArticleDetail(article);
                        }
                    }
                });

                viewHolder.titleView.setText(article.title);

                // Titles whose article has at least one image URL get a picture icon on the right.
                // Other titles have their compound drawables cleared, which matters because the
                // row may be reused from an article that had the icon.
                if (article.imageUrlList != null && article.imageUrlList.size() > 0) {
                    Drawable drawable = context.getResources().getDrawable(GuildResources.drawable.guild_icon_pic);
                    viewHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                } else {
                    viewHolder.titleView.setCompoundDrawables(null, null, null, null);
                }

                // The modify time is formatted relative to the current device clock.
                viewHolder.timeView.setText(
                        DateUtil.formatSmartTime(article.modifyTime, System.currentTimeMillis()));
            }
        }

        // The cap arrives through a callback and is kept only if it is an Integer. A null or
        // other-typed value leaves the previous cap in place.
        module.guildData.getThresholdValue("moduleArticleMax", new GuildHomeDataManager.ValueCallback2() {
            @Override
            public void onValue(Object value) {
                if (value != null && value instanceof Integer) {
                    maxArticles = (Integer) value;
                }
            }
        });
    }

    @Override
    public void unbindContent() {
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own click logic first, then the ids below route to this
        // module's actions.
        super.onClick(v);
        int id = v.getId();

        if (id == GuildResources.id.btn_guild_home_add_article) {
            // Adding is refused with a toast naming the cap once the count reaches it. With the
            // default cap of 10, a module already holding 10 articles cannot add another.
            if (fragment.articleCount >= maxArticles) {
                ToastUtil.showToast(context.getString(GuildResources.string.guild_home_article_max_warning, maxArticles));
                return;
            }
            // An empty moduleId sends the user to a dialog instead of the editor, and no event is
            // tracked on that path.
            if (TextUtils.isEmpty(fragment.moduleInfo.moduleId)) {
                // 模块尚未创建
                module.fragment.showEmptyModuleDialog(context);
            } else {
                StatManager.getInstance().trackEvent("btn_addguildparttext", "ghzy_zdymk", String.valueOf(module.fragment.getGuildId()));
                fragment.openModuleEditor();
            }

        } else if (id == GuildResources.id.tv_custom_more) {
            fragment.openArticleList();
        }
    }

    @Override
    protected void onHeaderClick() {
        // Header taps open the full list for members only. Before the identity callback has run,
        // isGuildMember is false and the tap does nothing.
        if (isGuildMember) {
            fragment.openArticleList();
        }
    }
}
