/*
 * Slide-up picker that lets a moderator choose one duration from a string-array resource and
 * returns it to a listener as milliseconds. The constructor picks the ban-specific array for type
 * 3 and the general one otherwise. onCreate inflates one TimeOption row per entry, and the rows
 * share the dialog's selectedItem field, so at most one is highlighted. For bans a delete-all
 * toggle is shown, and its state is reported along with the duration when confirm is pressed.
 */
package cn.brivovia.gamemanager.modules.community.post.detail.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.dialog.SlideUpDialog;
import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.library.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 时间选择
 */
public class PostTimeDialog extends SlideUpDialog implements View.OnClickListener {
    private static final int selectedColor = Color.parseColor("#f67b29");
    private static final int normalColor = Color.parseColor("#FF333333");
    /**
     * Operation code from PostManageDialog (0 pin, 1 digest, 3 ban). It selects the title, the
     * option array and whether the delete-all toggle appears.
     */
    private final int type;
    private final OnTimeSelectedListener listener;
    private final List<TimeOption> timeOptions = new ArrayList<>();
    /**
     * The highlighted row. It stays null until the user taps a row, and confirm is refused while
     * it is null.
     */
    private TimeOption selectedItem;
    private final String[] options;
    /**
     * Its selected state carries the delete-all choice. Its click handler is attached only for
     * type 3, so other types report whatever selected state the layout gives it.
     */
    private View deleteAllCheckBox;

    public PostTimeDialog(Context context, int type, OnTimeSelectedListener listener) {
        super(context);
        setBackgroundColor(Color.parseColor("#4D000000"));
        this.listener = listener;
        this.type = type;
        // The option texts are read here, before onCreate, so they are ready when the rows are
        // built.
        options = context.getResources().getStringArray(type == 3 ?
                CommunityResources.StringArrays.forum_authority_management_ban_item
                : CommunityResources.StringArrays.forum_authority_management_time);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(CommunityResources.Layouts.dialog_post_manage_time);
        contentView.setClickable(true);
        TextView tv_title = findViewById(CommunityResources.ViewIds.tv_title);
        // Other types leave the title as it is.
        switch (type) {
            case 0:
                tv_title.setText("置顶时间");
                break;
            case 1:
                tv_title.setText("精华时间");
                break;
            case 3:
                tv_title.setText("禁言时间");
                break;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        LinearLayout container = findViewById(CommunityResources.ViewIds.times_container);
        // The loop runs backwards and inserts each row at index 0, so the rows appear in array
        // order: for [a, b, c], c goes in first, then b before it, then a. timeOptions itself is
        // filled in reverse order.
        for (int i = options.length - 1; i >= 0; i--) {
            View item = inflater.inflate(CommunityResources.Layouts.dialog_post_manage_time_item, container, false);
            TimeOption beanTemp = new TimeOption(item, options[i]);
            timeOptions.add(beanTemp);
            container.addView(item, 0);
        }
        View deleteAll = findViewById(CommunityResources.ViewIds.delete_all_container);
        deleteAllCheckBox = deleteAll.findViewById(CommunityResources.ViewIds.cb_forum_menu_delete_all);
        if (type == 3) {
            deleteAll.setVisibility(View.VISIBLE);
            deleteAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap toggles the selected state of the check box.
                    deleteAllCheckBox.setSelected(!deleteAllCheckBox.isSelected());
                }
            });
        } else {
            deleteAll.setVisibility(View.GONE);
        }
        View btnConfirm = findViewById(CommunityResources.ViewIds.btn_confirm);
        btnConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == CommunityResources.ViewIds.btn_confirm) {
            if (selectedItem == null) {
                ToastUtil.showToast(getContext(), "请选择时间！");
            } else {
                dismiss();
                // The duration comes from the selected row's displayed text, not its index, so
                // labels must match the strings in parseDuration exactly.
                listener.onTimeSelected(parseDuration(selectedItem.timeText.getText().toString()), deleteAllCheckBox.isSelected());
            }
        }
    }

    /**
     * Matches exact labels, including the space before the unit, and returns milliseconds. For
     * example, "3 天" gives 86,400,000 × 3 = 259,200,000. Any other text returns 0. Durations of 30
     * days or more use long arithmetic, since 2,592,000,000 exceeds the int range.
     */
    private long parseDuration(String value) {
        if ("1 天".equals(value)) {
            return 24 * 60 * 60 * 1000;
        } else if ("3 天".equals(value)) {
            return 24 * 60 * 60 * 1000 * 3;
        } else if ("7 天".equals(value)) {
            return 24 * 60 * 60 * 1000 * 7;
        } else if ("30 天".equals(value)) {
            return 24L * 60 * 60 * 1000 * 30;
        } else if ("1 个月".equals(value)) {
            // "1 个月" is treated as exactly 30 days, the same as "30 天".
            return 24L * 60 * 60 * 1000 * 30;
        } else if ("3 个月".equals(value)) {
            return 24L * 60 * 60 * 1000 * 30 * 3;
        } else if ("1 小时".equals(value)) {
            return 60 * 60 * 1000;
        }
        return 0L;
    }

    /**
     * One inflated row. As an inner class it reads and writes the dialog's selectedItem.
     */
    private class TimeOption implements View.OnClickListener {
        private final View itemView;
        private final TextView timeText;
        private final View selectedIcon;

        TimeOption(View itemView, String time) {

            this.itemView = itemView;

            timeText = itemView.findViewById(CommunityResources.ViewIds.tv_time);
            selectedIcon = itemView.findViewById(CommunityResources.ViewIds.iv_selected_icon);

            timeText.setText(time);
            itemView.setOnClickListener(this);

            // Every row starts unhighlighted.
            reset();
        }

        @Override
        public void onClick(View v) {
            select();
        }

        public void reset() {
            selectedIcon.setVisibility(View.GONE);
            timeText.setTextColor(normalColor);
        }

        public void select() {
            // Tapping the selected row again does nothing. Otherwise the previous row is reset
            // first, so only one row is ever highlighted.
            if (selectedItem == this) {
                return;
            }

            if (selectedItem != null) {
                selectedItem.reset();
            }

            selectedIcon.setVisibility(View.VISIBLE);
            timeText.setTextColor(selectedColor);
            selectedItem = this;
        }
    }

    public interface OnTimeSelectedListener {
        /**
         * time is in milliseconds, or 0 for an unrecognised label; deleteAll can be toggled only
         * for bans.
         */
        void onTimeSelected(long time, boolean deleteAll);
    }
}
