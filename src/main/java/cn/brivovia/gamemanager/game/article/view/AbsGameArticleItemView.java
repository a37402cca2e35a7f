/*
 * Abstract LinearLayout base for one article item in the game article tabs; subclasses keep the
 * three framework constructors and fill their views in setViewData.
 */
package cn.brivovia.gamemanager.game.article.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.brivovia.gamemanager.game.article.model.ArticleInfo;

/**
 * 点击更多之后进入游戏资讯Tab，单个Item 的基类
 */

abstract public class AbsGameArticleItemView extends LinearLayout {

    public AbsGameArticleItemView(Context context) {
        super(context);
    }

    public AbsGameArticleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public AbsGameArticleItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Called with the article to show; each subclass decides which fields it displays.
     */
    public abstract void setViewData(ArticleInfo article);


}
