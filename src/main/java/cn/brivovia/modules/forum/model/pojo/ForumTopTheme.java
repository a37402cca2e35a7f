/*
 * Groups pinned themes into one list entry, so a theme list shows a single merged pinned item at
 * the position of the first pinned theme.
 */
package cn.brivovia.modules.forum.model.pojo;

import java.util.ArrayList;
import java.util.List;

/**
 * 置顶主题
 */
public class ForumTopTheme extends Theme {

    /** 其他置顶主题 */
    public List<Theme> otherSameKindThemes;


    /**
     * Null themes are ignored, and the list is created on first use, so it stays null until a
     * second pinned theme is added.
     */
    public void addSameKindTheme(Theme theme) {
        if (theme != null) {
            if (otherSameKindThemes == null) {
                otherSameKindThemes = new ArrayList<Theme>();
            }
            otherSameKindThemes.add(theme);
        }
    }

    /**
     * 将置顶主题列表，转换成合并的置顶主题列表
     */
    public static ArrayList<Theme> transformWithForumTopTheme(ArrayList<Theme> themes) {
        if (themes == null || themes.isEmpty()) {
            return themes;
        } else {
            ArrayList<Theme> newList = new ArrayList<Theme>();
            ForumTopTheme topTheme = null;
            for (Theme theme : themes) {
                // Example: displayOrder values 2, 0, 1, 0 give a merged entry initialised through
                // fill from the first theme, then the second and fourth themes, with the third
                // attached to the merged entry.
                if (theme.displayOrder > 0) {
                    if (topTheme == null) {
                        topTheme = new ForumTopTheme();
                        topTheme.fill(theme);
                        newList.add(topTheme);
                    } else {
                        topTheme.addSameKindTheme(theme);
                    }
                } else {
                    newList.add(theme);
                }
            }
            return newList;
        }
    }
}
