package cn.brivovia.library;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.brivovia.gamemanager.GameStatusButton;
import cn.brivovia.gamemanager.game.gamedetail.viewholder.GameHorizontalThreadsViewHolder;
import cn.brivovia.gamemanager.home.index.view.HomeLayout;
import cn.brivovia.gamemanager.home.index.view.HomeTabButton;
import cn.brivovia.gamemanager.icon.ResourceIds;
import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.gamemanager.page.viewholder.ToolsGameItemViewHolder;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.uikit.generic.NGRecyclerView;
import cn.brivovia.library.uilib.adapter.dialog.base.MessageContent;
import cn.brivovia.library.uilib.adapter.dialog.content.DialogFrame;
import cn.elravo.svg.view.SVGImageView;
import elritia.wk.R;

import static org.junit.Assert.assertTrue;

/** Layouts inflated by the code that uses them hold each view that code looks up, of the class it casts to. */
@RunWith(RobolectricTestRunner.class)
public class LayoutInflationTest {

    private static void has(View root, int id, Class<?> cls) {
        View view = root.findViewById(id);
        assertTrue(root.getResources().getResourceEntryName(id) + ": " + view, cls.isInstance(view));
    }

    @Test
    public void codeFindsItsViews() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);

        // the home page's frame: index_page, its bottom tabs and the moment entrance
        HomeLayout home = new HomeLayout(context);
        has(home, R.id.shadow_view, View.class);
        has(home, R.id.rg_bottom_nav, LinearLayout.class);
        for (int id : new int[]{R.id.rb_bottom_home, R.id.rb_bottom_categories, R.id.rb_bottom_forum, R.id.rb_bottom_user_center}) {
            has(home, id, HomeTabButton.class);
        }
        has(home, R.id.iv_moment_btn, SVGImageView.class);
        has(home, R.id.tv_moment, TextView.class);

        // the message dialog (title, message, two buttons) as the app's dialogs build it
        View message = new MessageContent.FeedbackDialogBuilder(context).setTitle("t").setMessage("m")
                .showLeftButton(true).showRightButton(true).createView();
        has(message, AppResources.id.tv_title, TextView.class);
        has(message, AppResources.id.tv_content, TextView.class);
        has(message, AppResources.id.tv_sub_content, TextView.class);
        has(message, AppResources.id.btn_left, TextView.class);
        has(message, AppResources.id.btn_right, TextView.class);
        has(message, AppResources.id.btn_close, SVGImageView.class);
        has(message, AppResources.id.cb_wifi_tips, CheckBox.class);
        has(message, AppResources.id.container, ViewGroup.class);

        // a game list item, made as the list adapter makes its view holders: its layout, then the holder
        FrameLayout list = new FrameLayout(context);
        View item = new ToolsGameItemViewHolder(LayoutInflater.from(context)
                .inflate(ToolsGameItemViewHolder.layoutId, list, false)).itemView;
        has(item, ResourceIds.id.ivAppIcon, ImageLoadView.class);
        has(item, ResourceIds.id.ivGiftIcon, ImageView.class);
        has(item, ResourceIds.id.tvAppName, TextView.class);
        has(item, ResourceIds.id.tvGameType, TextView.class);
        has(item, ResourceIds.id.btnItemButton, GameStatusButton.class);
        has(item, ResourceIds.id.iv_game_download_icon, SVGImageView.class);
        has(item, ResourceIds.id.tv_game_info, TextView.class);

        // the older game detail's threads block (item type 21), its holder made on its layout as the detail list makes it
        View threads = new GameHorizontalThreadsViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.layout_game_detail_horizontal_threads, list, false)).itemView;
        has(threads, R.id.recycler_view, NGRecyclerView.class);
        has(threads, R.id.more, SVGImageView.class);

        // the dialog frame that holds any dialog's content, header and footer
        DialogFrame dialogFrame = new DialogFrame(new View(context));
        dialogFrame.setColorRes(android.R.color.white);
        View frame = dialogFrame.createView(LayoutInflater.from(context), new FrameLayout(context));
        has(frame, android.R.id.content, ViewGroup.class);
        has(frame, R.id.fl_header_container, ViewGroup.class);
        has(frame, R.id.fl_footer_container, ViewGroup.class);
    }
}
