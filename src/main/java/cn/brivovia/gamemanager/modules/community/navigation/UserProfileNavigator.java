/*
 * Static helpers that pack arguments into a Bundle under fixed keys and open pages: user home,
 * post detail, a comment list fragment, a board's active-users page and a simple video page. The
 * keys must match those the opened page reads, so renaming one here changes what that page
 * receives.
 */
package cn.brivovia.gamemanager.modules.community.navigation;

import android.os.Bundle;

import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.model.content.ContentDetail;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.nav.Navigation;

import java.util.HashMap;

public class UserProfileNavigator {

    public static void openUserHome(long ucid, String fromColumn, Bundle bundle) {
        PageType.USER_HOME.navigate(new BundleBuilder().putLong("ucid", ucid).putString("from_column", fromColumn).build());
    }

    /**
     * Short form that fills every other argument of the full overload with null or false.
     */
    public static void openPostDetail(String contentId, String commentId) {
        openPostDetail(contentId, commentId, null, null, false, false, null, null);
    }

    public static void openPostDetail(String contentId, String commentId, String fromColumn, String recId, boolean contentRead, boolean extraFlag, String source, HashMap<String, String> sceneContext) {
        Bundle bundle = new Bundle();
        bundle.putString("content_id", contentId);
        bundle.putString("comment_id", commentId);
        bundle.putString("from_column", fromColumn);
        bundle.putString("rec_id", recId);
        bundle.putBoolean("content_read", contentRead);
        // The extraFlag value is stored under the key bool.
        bundle.putBoolean("bool", extraFlag);
        bundle.putString("source", source);
        bundle.putSerializable("scene_context", sceneContext);
        PageType.POST_DETAIL.navigate(bundle);
    }

    public static void openContentComment(ContentDetail contentDetail, String commentId, boolean toggleSwitch, HashMap<String, String> logDataMap, int pageType) {
        Bundle bundle = new Bundle();
        // With a null contentDetail, neither content_id nor comment_id is put, although detail is
        // still put, as null.
        if (contentDetail != null) {
            bundle.putString("content_id", contentDetail.contentId);
            bundle.putString("comment_id", commentId);
        }
        // log_data_map is left out entirely when null rather than stored as null.
        if (logDataMap != null) {
            bundle.putSerializable("log_data_map", logDataMap);
        }
        bundle.putParcelable("detail", contentDetail);
        bundle.putBoolean("toggle_switch", toggleSwitch);
        bundle.putInt("pageType", pageType);

        // Opened by fully qualified class name through the framework environment, not through a
        // PageType.
        Framework.getInstance().getEnvironment().startFragment("cn.brivovia.gamemanager.modules.community.comment.list.ThreadCommentListFragment", bundle, false, 3);
    }

    /**
     * 打开版活跃用户详情页面
     */
    public static void openUserList(int boardId, int tabIndex, String from) {
        // boardId is stored twice, under board_id and under fid.
        Navigation.jumpTo("cn.brivovia.modules.forum.forumuser.fragment.BoardActiveUsersFragment",
                new BundleBuilder()
                        .putInt("board_id", boardId)
                        .putInt("fid", boardId)
                        .putInt("tab_index", tabIndex)
                        .putString("from", from)
                        .build());

    }

    public static void playMomentVideo(String vedioUrl) {
        Bundle bundle = new Bundle();
        // The URL is passed to the MOMENT_SIMPLE page under the key videoUrl.
        bundle.putString("videoUrl", vedioUrl);
        PageType.MOMENT_SIMPLE.navigate(bundle);
    }
}
