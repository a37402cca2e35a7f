/*
 * Shows the screen after a moment is posted. When the check button is tapped it closes itself and
 * then sends the user somewhere, chosen by publishSource and by which of boardId and topicId are
 * positive. initViews reads every routing value from the bundle arguments, so onClick depends on
 * initViews having run first. Each route either broadcasts a post_new_moment_video notification
 * carrying a bundle or jumps to a PageType page. Every check tap also commits a btn_goforward stat
 * with the three ids.
 */
package cn.brivovia.moment.post;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizRootViewFragment;
import cn.brivovia.gamemanager.business.common.ui.toolbar.ToolBar;
import cn.brivovia.gamemanager.model.content.ContentDetail;
import cn.brivovia.gamemanager.modules.moment.R;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.stat.BizLogBuilder;

import com.alibaba.fastjson.JSONObject;

public class PostMomentResultFragment extends BaseBizRootViewFragment implements View.OnClickListener {
    /**
     * 相关话题id
     */
    private long topicId;

    /**
     * 圈子id
     */
    private int boardId;

    /**
     * 内容详情
     */
    private ContentDetail contentDetail;

    private ToolBar toolBar;
    private TextView checkButton;

    /**
     * 发布来源，决定点击查看后的去向
     */
    private int publishSource;

    /**
     * Read from the template_id argument. It is used only by publishSource 3 and by the stat
     * committed after each check tap.
     */
    private long templateId;

    private View emptyView;
    private View contentView;

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_post_moment_result, container, false);
    }

    @Override
    public void initViews() {
        // Back on the toolbar goes through Navigation.goBack.
        toolBar = (ToolBar) findView(R.id.tool_bar);
        toolBar.setListener(new ToolBar.ToolBarListenerAdapter() {
            @Override
            public void onBackClick() {
                Navigation.goBack();
            }
        });
        checkButton = (TextView) findView(R.id.btn_check);
        checkButton.setOnClickListener(this);
        // The fields below are filled once here and only read later in onClick. Changing an
        // argument key here means the sender must change too.
        contentDetail = (ContentDetail) BundleArgs.getParcelable(getBundleArguments(), "content_detail");
        publishSource = BundleArgs.getInt(getBundleArguments(), "publish_source");
        topicId = BundleArgs.getLong(getBundleArguments(), "topic_id");
        boardId = BundleArgs.getInt(getBundleArguments(), "board_id");
        templateId = BundleArgs.getLong(getBundleArguments(), "template_id");
    }

    @Override
    public void onClick(View v) {
        // One bundle is shared by every route below. Each branch adds its own keys on top of
        // content_detail, which is present only when contentDetail was passed in.
        Bundle bundle = new Bundle();
        if (null != contentDetail) {
            bundle.putParcelable("content_detail", contentDetail);
        }
        // The fragment is popped before the id check and before any navigation, so this screen
        // closes first and the notification or page jump happens afterwards.
        popFragment();
        if (v.getId() == R.id.btn_check) {
            // Source 1: when boardId is positive the board wins and topicId is not put in the
            // bundle. For example, boardId 5 and topicId 9 notifies with board_id 5 and
            // sort_publish_post true. boardId 0 and topicId 9 jumps to TOPIC_DETAIL with topic_id
            // 9.
            if (1 == publishSource) {
                if (boardId > 0 && topicId > 0) {
                    bundle.putInt("board_id", boardId);
                    bundle.putBoolean("sort_publish_post", true);
                    Framework.getInstance().getNotificationCenter().sendNotification(Notification2.create("post_new_moment_video", bundle));
                } else if (boardId > 0) {
                    bundle.putInt("board_id", boardId);
                    bundle.putBoolean("sort_publish_post", true);
                    Framework.getInstance().getNotificationCenter().sendNotification(Notification2.create("post_new_moment_video", bundle));
                } else if (topicId > 0) {
                    //跳转到话题详情页
                    bundle.putLong("topic_id", topicId);
                    PageType.TOPIC_DETAIL.jumpTo(bundle);
                } else {
                    //跳转到个人主页
                    PageType.USER_HOME.jumpTo(bundle);
                }

            } else if (2 == publishSource) {
                // Source 2: when both ids are positive, only topic_id goes into the notification
                // and board_id is left out. For example, boardId 5 and topicId 0 jumps to
                // BOARD_HOME with board_id 5 and sort_publish_post true. Both ids zero falls back
                // to USER_HOME.
                if (boardId > 0 && topicId > 0) {
                    bundle.putLong("topic_id", topicId);
                    Framework.getInstance().getNotificationCenter().sendNotification(Notification2.create("post_new_moment_video", bundle));
                } else if (boardId > 0) {
                    bundle.putInt("board_id", boardId);
                    bundle.putBoolean("sort_publish_post", true);
                    PageType.BOARD_HOME.jumpTo(bundle);
                } else if (topicId > 0) {
                    bundle.putLong("topic_id", topicId);
                    Framework.getInstance().getNotificationCenter().sendNotification(Notification2.create("post_new_moment_video", bundle));
                } else {
                    PageType.USER_HOME.jumpTo(bundle);
                }

            } else if (3 == publishSource) {
                // Source 3 replaces the parcelable content_detail with a fastjson string under the
                // same key, so receivers of this branch must read it as a String. template_id is
                // added even when it is zero.
                if (null != contentDetail) {
                    bundle.remove("content_detail");
                    bundle.putString("content_detail", JSONObject.toJSONString(contentDetail));
                }
                bundle.putLong("template_id", templateId);
                Framework.getInstance().getNotificationCenter().sendNotification(Notification2.create("post_new_moment_video", bundle));
            } else {
                //默认行为跳转到我的
                PageType.USER_HOME.jumpTo(bundle);
            }
            // Committed after every branch of the check button, using the raw field values even
            // when the route did not put them in the bundle.
            BizLogBuilder.ofStat("btn_goforward").put("topic_id", topicId)
                    .put("forum_id", boardId)
                    .put("templete_id", templateId)
                    .commit();
        }
    }
}
