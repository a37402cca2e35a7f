/*
 * A popup window that lists option strings. Each string becomes a ResolutionItem and is shown
 * through VideoOptionsAdapter in a ListView. The popup is a fixed width, wraps its content's
 * height, takes focus and can be touched from outside. Item clicks go to OptionItemClickListener
 * and dismissal goes to PopupDismissListener; both are given this popup, and the item listener is
 * also given the adapter.
 */
package cn.brivovia.gamemanager.video.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.brivovia.gamemanager.video.VideoOptionsAdapter;
import cn.brivovia.gamemanager.video.parcel.ResolutionItem;

import java.util.ArrayList;

import elritia.wk.R;

public final class VideoOptionsPopup extends PopupWindow {

    private View contentView;

    public interface OptionListener {
        void onOptionSelected(String optionText);

        void onCancel();
    }

    /**
     * The constructor leaves this null; callers assign it.
     */
    public OptionListener optionListener;
    /**
     * A null or empty array in the constructor leaves this list empty.
     */
    public ArrayList<ResolutionItem> options = new ArrayList<>();
    public int itemWidth;

    public VideoOptionsPopup(final Activity context, String[] options) {
        super(context);

        contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.video_options_list_view, null);

        // This single dimension is the popup's whole width.
        itemWidth = context.getResources().getDimensionPixelOffset(R.dimen.size_50);

        if (options != null && options.length > 0) {
            for (String option : options) {
                ResolutionItem item = new ResolutionItem();
                // The same string is used as both the display name and the resolution value.
                item.name = option;
                item.resolution = option;
                this.options.add(item);
            }
        }

        setContentView(contentView);
        // 设置弹出窗体的宽度
        this.setWidth(itemWidth);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // With focus and outside touches enabled, a touch outside the popup can dismiss it; the
        // background drawable set below is needed for that on older platform versions.
        this.setOutsideTouchable(true);
        // 刷新状态
        this.update();
        // 实例化一个ColorDrawable
        ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.transparent_00));
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.AnimationSlide);

        VideoOptionsAdapter adapter = new VideoOptionsAdapter(context, this.options);

        ListView list = (ListView) contentView.findViewById(R.id.options_lv);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new OptionItemClickListener(this, adapter));

        // Registered last, after the list and adapter are wired up.
        setOnDismissListener(new PopupDismissListener(this));
    }
}
