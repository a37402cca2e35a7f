/*
 * Decides, before a game download starts, whether to offer a dialog that binds the download to the
 * Biubiu app. intercept checks a settings flag, the download wrapper, two pass flags and whether
 * the Biubiu package is installed. It then reads the game's Biubiu info synchronously through
 * loadGameInfo, which fills blank texts from the default config, and asks asynchronously for the
 * Biubiu download info. If the reply holds a package with a download URL, showBindingDialog lets
 * the user opt in. Otherwise, and after either dialog choice, startDownload marks the bundle as
 * passed and sends the download message with the caller's listener.
 */
package cn.brivovia.download.biubiu.intercept;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.brivovia.download.biubiu.pojo.BiubiuGameInfo;
import cn.brivovia.download.fore.intercept.BundleInterceptor;
import cn.brivovia.download.pojo.DownLoadItemDataWrapper;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.model.game.PkgBase;
import cn.brivovia.gamemanager.res.R;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.config.SettingsStore;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.storage.pref.PrefStore;
import cn.brivovia.library.uikit.generic.dialog.CustomDialogView;
import cn.brivovia.library.uikit.generic.dialog.NGDialog;
import cn.brivovia.library.uikit.generic.dialog.OnDialogClickListener;
import cn.brivovia.library.util.AppInfoUtil;

import com.alibaba.fastjson.JSONArray;

/**
 * Biubiu 下载拦截器
 */
public class BiubiuDownloadInterceptor implements BundleInterceptor {
    /**
     * 游戏名占位符
     */
    private static final String GAME_NAME_PLACEHOLDER = "${gameName}";

    /**
     * Biubiu 包名
     */
    public static final String BIUBIU_PACKAGE_NAME = "com.njh.biubiu";

    /**
     * 存已绑定的游戏下载
     */
    public static final String BINDING_IDS_KEY = "binding_download_ids";

    @Override
    public boolean intercept(final Bundle bundle, final IResultListener listener) {
        // A missing flag defaults to true, so the check runs unless the setting explicitly turns
        // it off.
        boolean enable = SettingsStore.getInstance().get("flex_biubiu_enable", true);
        if (!enable) {
            return false;
        }

        // The activity is captured now because the async reply later uses it to show the dialog;
        // it is also used for the install check.
        final Activity context = Framework.getInstance().getEnvironment().getCurrentActivity();
        final DownLoadItemDataWrapper wrapper = bundle.getParcelable("bundle_download_item_data_wrapper");

        // startDownload sets the binding flag, so a bundle that has already gone through here is
        // not stopped a second time.
        boolean checkPassed = bundle.getBoolean("bundle_download_biubiu_binding_check_passed")
                || bundle.getBoolean("bundle_download_thrid_party_passed");

        boolean isInstalledBiubiu = AppInfoUtil.isPackageInstalled(context, BIUBIU_PACKAGE_NAME);

        // All three conditions must hold; a missing wrapper, a passed bundle or an installed
        // Biubiu app leaves the download to the normal flow.
        if (wrapper != null && !checkPassed && !isInstalledBiubiu) {
            // The same bundle, holding only "gameId", serves both synchronous lookups and the
            // async query.
            final Bundle biubiuBundle = new BundleBuilder().putInt("gameId", wrapper.getGameId()).create();
            // 根据游戏ID, 加载游戏详情 & 默认配置
            final BiubiuGameInfo gameInfo = loadGameInfo(context, biubiuBundle);
            // With no info or a disabled game, the method returns false and nothing is sent.
            if (gameInfo != null && gameInfo.isEnable()) {
                // 获取下载链接
                Framework.getInstance().getEnvironment().sendMessageForResult("biubiu_query_download_info", biubiuBundle, new IResultListener() {
                    @Override
                    public void onResult(Bundle result) {
                        // A null reply, a missing "pkgbase" or an empty download URL falls through
                        // to a plain download, so the user is never left without one.
                        if (result != null) {
                            PkgBase pkgBase = result.getParcelable("pkgbase");
                            if (pkgBase != null && !TextUtils.isEmpty(pkgBase.downloadUrl)) {
                                // 显示对话框
                                showBindingDialog(context, wrapper, gameInfo, pkgBase, bundle, listener);
                                return;
                            }
                        }
                        startDownload(bundle, listener);
                    }
                });

                // True is returned before the reply arrives; from here on the download is started
                // only from the callback or the dialog.
                return true;
            }
        }
        return false;
    }

    /**
     * 加载游戏信息以及默认配置
     */
    private BiubiuGameInfo loadGameInfo(Context context, Bundle bundle) {
        // Merges per-game info with the default config: the game's own texts win, then the
        // default's, then string resources. It returns null when the game lookup yields nothing,
        // and it skips merging when the default lookup yields nothing.
        BiubiuGameInfo gameInfo = null;
        Bundle b = Framework.getInstance().getEnvironment().sendMessageSync("biubiu_get_game_info", bundle);
        if (b != null) {
            gameInfo = b.getParcelable("data");
            if (gameInfo != null) {
                // The default lookup only happens when game info exists; the controller's sync
                // handler ignores the gameId for this action.
                Bundle bundle2 = Framework.getInstance().getEnvironment().sendMessageSync("biubiu_get_default_config", bundle);
                if (bundle2 != null) {
                    BiubiuGameInfo defaultGameInfo = bundle2.getParcelable("data");
                    if (defaultGameInfo != null) {
                        // A disabled default turns every game off, while an enabled default keeps
                        // the game's own flag; for example, game enabled and default disabled
                        // gives disabled.
                        if (!defaultGameInfo.isEnable()) {
                            gameInfo.setEnable(defaultGameInfo.isEnable());
                        }

                        // Example: game button text empty and default "Get it" gives "Get it"; if
                        // both are empty, the biubiu_download_title resource is used.
                        if (TextUtils.isEmpty(gameInfo.getButtonText())) {
                            gameInfo.setButtonText(TextUtils.isEmpty(defaultGameInfo.getButtonText())
                                    ? context.getString(R.string.biubiu_download_title)
                                    : defaultGameInfo.getButtonText());
                        }
                        if (TextUtils.isEmpty(gameInfo.getDescription())) {
                            gameInfo.setDescription(TextUtils.isEmpty(defaultGameInfo.getDescription())
                                    ? context.getString(R.string.biubiu_download_desc)
                                    : defaultGameInfo.getDescription());
                        }

                        if (TextUtils.isEmpty(gameInfo.getOptionText())) {
                            gameInfo.setOptionText(TextUtils.isEmpty(defaultGameInfo.getOptionText())
                                    ? context.getString(R.string.biubiu_download_option)
                                    : defaultGameInfo.getOptionText());
                        }
                    }
                }
            }
        }
        return gameInfo;
    }

    /**
     * 显示和Biubiu的绑定对话框
     */
    private void showBindingDialog(final Activity activity, final DownLoadItemDataWrapper wrapper, final BiubiuGameInfo gameInfo,
                                   final PkgBase pkgBase, final Bundle bundle, final IResultListener listener) {
        if (activity == null) {
            return;
        }
        CustomDialogView.Builder builder = new CustomDialogView.Builder(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.biubiu_download_dialog_binding, null);
        TextView tvDesc = (TextView) view.findViewById(R.id.tv_desc);
        // Every shown text swaps ${gameName} for the wrapper's game name; for example, "Speed up
        // ${gameName}" for game "X" becomes "Speed up X".
        tvDesc.setText(gameInfo.getDescription().replace(GAME_NAME_PLACEHOLDER, wrapper.getGameName()));

        ImageLoadView ivIcon = (ImageLoadView) view.findViewById(R.id.iv_icon);
        ImageLoader.display(ivIcon, wrapper.getIconUrl());
        final TextView button = (TextView) view.findViewById(R.id.tv_button);
        // buttonText is kept so the checkbox listener can restore the configured text after the
        // normal-download label was shown.
        final String buttonText = gameInfo.getButtonText().replace(GAME_NAME_PLACEHOLDER, wrapper.getGameName());
        button.setText(buttonText);

        final CheckBox box = (CheckBox) view.findViewById(R.id.checkbox);
        box.setText(gameInfo.getOptionText().replace(GAME_NAME_PLACEHOLDER, wrapper.getGameName()));
        // Checking the box gives the button the highlighted style and the binding text; unchecking
        // gives the outlined style and the normal-download label.
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    button.setBackground(activity.getResources().getDrawable(R.drawable.biubiu_download_dialog_btn_selected_bg));
                    button.setTextColor(activity.getResources().getColor(R.color.white));
                    button.setText(buttonText);
                } else {
                    button.setBackground(activity.getResources().getDrawable(R.drawable.biubiu_download_dialog_btn_bg));
                    button.setTextColor(activity.getResources().getColor(R.color.color_fff67b29));
                    button.setText(R.string.normal_download);
                }
            }
        });

        builder.setContentView(view)
                .setPadding(0)
                .setShowTitle(false)
                .setShowConfirmButton(false)
                .setShowCancelButton(false);
        // Back can cancel the dialog but a touch outside cannot, and no close icon is shown; only
        // the click handler below starts a download.
        new NGDialog.Builder<>(activity)
                .setContentView(builder.build())
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .setBackgroundColor(R.color.transparent_00)
                .setShowClose(false)
                .setOnClickListener(new OnDialogClickListener() {
                    @Override
                    public void onClick(NGDialog dialog, View view) {
                        // Only clicks on the text button act; the checkbox state at that moment
                        // picks binding or the normal flow.
                        if (view.getId() == R.id.tv_button) {
                            if (box.isChecked()) {
                                // The same marker is set on the Biubiu package and, when present,
                                // on the existing download record.
                                pkgBase.zipComment = 1;
                                if (wrapper.getDownloadRecord() != null) {
                                    // 下载记录也设置
                                    wrapper.getDownloadRecord().zipComment = 1;
                                }
                                // 设置pkgName
                                pkgBase.pkgName = wrapper.getPkgName();
                                // The game now carries the Biubiu package with its own package
                                // name copied in, and its package data list is cleared.
                                wrapper.getGame().pkgBase = pkgBase;
                                wrapper.getGame().pkgDatas = null;

                                // 记录绑定下载的游戏
                                PrefStore prefStore = GlobalContext.getInstance().getStorage();
                                // Bound downloads are stored as a JSON array string; an empty
                                // stored value can parse to null, which starts a new array.
                                JSONArray array = JSONArray.parseArray(prefStore.getString(BINDING_IDS_KEY, ""));
                                if (array == null) {
                                    array = new JSONArray();
                                }
                                // Entries are "pkgName_pkgId", for example "com.a_12"; they are
                                // appended without a duplicate check, so binding twice stores the
                                // entry twice.
                                array.add(wrapper.getPkgName() + "_" + wrapper.getPkgId());
                                prefStore.putString(BINDING_IDS_KEY, array.toString());
                                bundle.putBoolean("bundle_download_biubiu_binding_check_passed", true);
                                startDownload(bundle, listener);

                                // The confirm stat is logged after the download message has been
                                // sent.
                                BizLogBuilder.ofStat("biubiu_download_confirm").put("game_id", wrapper.getGameIdStr()).commit();

                                dialog.dismiss();
                            } else {
                                // 走正常流程
                                startDownload(bundle, listener);
                                BizLogBuilder.ofStat("biubiu_download_cancel").put("game_id", wrapper.getGameIdStr()).commit();
                                dialog.dismiss();
                            }
                        }
                    }
                })
                .setGravity(NGDialog.Gravity.CENTER)
                .create()
                .show();

        // Logged once per dialog shown, separate from the confirm or cancel stat.
        BizLogBuilder.ofStat("biubiu_download_dialog_show").put("game_id", wrapper.getGameIdStr()).commit();
    }

    /**
     * 启动下载
     */
    private void startDownload(Bundle bundle, IResultListener listener) {
        // This changes the caller's bundle in place so intercept's pass check succeeds on it; the
        // caller's listener receives the reply to the download message.
        bundle.putBoolean("bundle_download_biubiu_binding_check_passed", true);
        Framework.getInstance().getEnvironment().sendMessageForResult("download_start_download_app", bundle, listener);
    }
}
