package cn.brivovia.gamemanager.model.game;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 可显示为标签的对象（游戏标签、平台）：名称和可选的图标
 */
public interface Taggable {

    String getName();

    /**
     * @return the icon shown before the name, or null for none
     */
    Drawable getIconDrawable(Context context);
}
