/*
 * Shows a confirm dialog that lists string options in single- or multi-choice mode and hands the
 * chosen indexes to a listener. The chained setters must run before onCreate, which reads the
 * title, confirm text and items once to build the views. Tapping a row toggles its check view and
 * mirrors that into selectedPositions. In single-choice mode, lastSelectedView tracks the one
 * checked row so the previous one can be unchecked. Confirming with nothing selected shows a toast
 * instead of calling the listener.
 */
package cn.brivovia.gamemanager.modules.community.lib.selection;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.dialog.BaseDialog;
import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.library.util.ToastUtil;

import java.util.HashSet;
import java.util.Set;

/**
 * 选项确认弹窗，支持单选或多选
 */
public class SelectionConfirmDialog extends BaseDialog implements View.OnClickListener {

    private String title;
    private String confirmText;
    private String[] items;
    private OnConfirmListener listener;
    private boolean multiChoice;
    /**
     * Indexes into items. A HashSet keeps no order, and this same instance is passed to the
     * listener.
     */
    private final Set<Integer> selectedPositions = new HashSet<>();
    /**
     * Single-choice only: the check view currently selected, or null when none is.
     */
    private View lastSelectedView;

    public SelectionConfirmDialog(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#4D000000"));
    }

    public SelectionConfirmDialog setTitleText(String title) {
        this.title = title;
        return this;
    }

    /**
     * Same as setTitleText, returning the dialog for chaining.
     */
    public SelectionConfirmDialog setTitle(String title) {
        return setTitleText(title);
    }

    public SelectionConfirmDialog setSingleChoice(boolean singleChoice) {
        // Sets the inverse of multiChoice. Since multiChoice defaults to false, the dialog is
        // single choice unless told otherwise.
        return setMultiChoice(!singleChoice);
    }

    public SelectionConfirmDialog setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public SelectionConfirmDialog setItems(String[] items) {
        this.items = items;
        return this;
    }

    public SelectionConfirmDialog setListener(OnConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    public SelectionConfirmDialog setMultiChoice(boolean multiChoice) {
        this.multiChoice = multiChoice;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(CommunityResources.layout.dialog_selection_confirm);
        final TextView dialog_title = (TextView) findViewById(CommunityResources.id.tv_title);
        dialog_title.setText(title);
        final TextView confirmBtn = (TextView) findViewById(CommunityResources.id.btn_confirm);
        confirmBtn.setText(confirmText);
        confirmBtn.setOnClickListener(this);
        findViewById(CommunityResources.id.btn_cancel).setOnClickListener(this);

        // A null or empty items array builds no rows. Confirm then only shows the toast, because
        // nothing can be selected.
        int size = items == null ? 0 : items.length;
        if (size > 0) {
            final LinearLayout itemsContainer = (LinearLayout) findViewById(CommunityResources.id.items_container);
            final LayoutInflater dialogInflater = getLayoutInflater();
            for (int i = 0; i < size; i++) {
                final View current = dialogInflater.inflate(CommunityResources.layout.dialog_selection_confirm_item, itemsContainer, false);
                final View check = current.findViewById(CommunityResources.id.item_check);
                final TextView contentTv = (TextView) current.findViewById(CommunityResources.id.item_content);
                contentTv.setText(items[i]);
                // Copied into a final local so each row's listener adds or removes its own index.
                final int position = i;
                current.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean isChecked = !check.isSelected();
                        // In single choice, the previous row is unchecked and the set is cleared
                        // before this row is applied. For example, tapping row 0 and then row 2
                        // leaves {2}; tapping row 2 again leaves {} with nothing checked.
                        if (!multiChoice) {
                            if (lastSelectedView != null && lastSelectedView != check) {
                                lastSelectedView.setSelected(false);
                            }
                            lastSelectedView = isChecked ? check : null;
                            selectedPositions.clear();
                        }
                        check.setSelected(isChecked);
                        if (isChecked) {
                            selectedPositions.add(position);
                        } else {
                            selectedPositions.remove(position);
                        }
                    }
                });
                itemsContainer.addView(current);
            }
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == CommunityResources.id.btn_cancel) {
            cancel();
        } else if (id == CommunityResources.id.btn_confirm) {
            // With nothing chosen, the toast shows and the dialog stays open.
            if (selectedPositions.isEmpty()) {
                ToastUtil.showToast(getContext(), "请选择");
                return;
            }
            // The dialog is not dismissed here; it stays open unless the listener closes it.
            if (listener != null) {
                listener.onConfirm(selectedPositions);
            }
        }
    }

    public interface OnConfirmListener {

        void onConfirm(@NonNull Set<Integer> selected);

    }
}
