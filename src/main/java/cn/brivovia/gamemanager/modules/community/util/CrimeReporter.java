/*
 * Shows a report-reason dialog built from a string-array resource. Once the user confirms at least
 * one reason, it sends a content report and shows a loading dialog until the request returns.
 * Success and failure both close the loading dialog and the reason dialog, and differ only in the
 * toast. The request carries the content id, a fixed type value and one reason number.
 */
package cn.brivovia.gamemanager.modules.community.util;

import android.content.Context;
import android.support.annotation.NonNull;

import cn.brivovia.gamemanager.business.common.dialog.LoadingDialog;
import cn.brivovia.gamemanager.model.content.result.BooleanResult;
import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.gamemanager.modules.community.home.model.ContentReporter;
import cn.brivovia.gamemanager.modules.community.home.util.ContentRecStat;
import cn.brivovia.gamemanager.modules.community.lib.selection.SelectionConfirmDialog;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.util.ToastUtil;

import java.util.Set;

public class CrimeReporter {

    public static void report(final Context context, final String contentId, final ContentRecStat contentStat) {
        final SelectionConfirmDialog dialog = new SelectionConfirmDialog(context);

        dialog.setTitle("举报理由")
                .setConfirmText("举报")
                .setSingleChoice(false)
                .setItems(context.getResources().getStringArray(CommunityResources.ArrayIds.crime_report_options))
                .setListener(new SelectionConfirmDialog.OnConfirmListener() {

                    @Override
                    public void onConfirm(@NonNull Set<Integer> selectedIndexes) {
                        // An empty confirmation sends no report.
                        if (!selectedIndexes.isEmpty()) {
                            final LoadingDialog loadingDialog = new LoadingDialog(context);
                            loadingDialog.show();
                            // reasons are numbered from 1
                            int reason = selectedIndexes.iterator().next() + 1;

                            // Only the first index the set's iterator yields is used, although the
                            // dialog allows several choices; for example, picking only the third
                            // reason (index 2) sends reason 3.
                            ContentReporter.reportContent(contentId, 1, reason, new DataCallback<BooleanResult>() {
                                @Override
                                public void onSuccess(BooleanResult booleanResult) {
                                    // Both dialogs close only after the server answers, so the
                                    // reason dialog stays open behind the loading dialog during
                                    // the request.
                                    loadingDialog.dismiss();
                                    dialog.dismiss();
                                    ToastUtil.showToast("举报成功");
                                }

                                @Override
                                public void onFailure(String s, String s1) {
                                    loadingDialog.dismiss();
                                    dialog.dismiss();
                                    // The error code and message are ignored; the user sees only a
                                    // generic retry toast.
                                    ToastUtil.showToast("举报失败，请重试");
                                }
                            });
                        }
                    }
                })
                .show();
    }
}
