/*
 * Opens the forum post editor once the post-permission check has returned its CheckPostResult. The
 * arguments are built from the list fragment's forum id and game id plus that result, tagged with
 * the forum-type prefix under "a1". When the list was opened with a game id, the forum's thread
 * type list and the fragment's selected category id are added as well.
 */
package cn.brivovia.modules.forum.fragment;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.modules.forum.util.ForumHelper;
import cn.brivovia.modules.forum.util.KeyPrefixer;
import cn.brivovia.modules.forum.model.pojo.CheckPostResult;
import cn.brivovia.modules.forum.ForumPageNames.FragmentClasses;

/**
 * 检查发帖权限后打开编辑器发帖
 */
class ThemePostPermissionResultListener extends IResultListener {
    final ThemePostPermissionCallback outer;
    final CheckPostResult result;

    ThemePostPermissionResultListener(ThemePostPermissionCallback themePostPermissionCallback, CheckPostResult result) {
        outer = themePostPermissionCallback;
        this.result = result;
    }

    @Override
    public void onResult(Bundle resultBundle) {
        Bundle args = null;
        // sortMode holds the game_id launch argument; with 0, no type list or type id is passed to
        // the editor.
        if (outer.fragment.dataModel.sortMode == 0) {
            args = ForumHelper.PostArgsBuilder.buildPostArgs(outer.fragment.dataModel.forum.fid, outer.fragment.dataModel.forum.gameId, result);
            args.putString("a1", KeyPrefixer.addPrefixByType(outer.fragment.dataModel.forumId, ""));
            GenericFramework.getInstance().getEnvironment().startFragment(FragmentClasses.forumEditFragment, args);
        } else {
            args = ForumHelper.PostArgsBuilder.buildPostArgs(outer.fragment.dataModel.forum.fid, outer.fragment.dataModel.forum.gameId, result);
            // The editor gets the type list from the last response and the category chosen in
            // onCategorySelected, or -9999 if none was chosen.
            args.putParcelableArrayList("typelist", outer.fragment.dataModel.types);
            args.putInt("type_id", outer.fragment.selectedTypeId);
            args.putString("a1", KeyPrefixer.addPrefixByType(outer.fragment.dataModel.forumId, ""));
            GenericFramework.getInstance().getEnvironment().startFragment(FragmentClasses.forumEditFragment, args);
        }
    }
}
