/*
 * Builds the download settings screen. Five toggles are loaded from the global PrefStore at setup,
 * and onCheckedChanged writes each back and tracks stats when the user presses it. Silent install
 * is handled differently: switching it on hands the work to SilentInstallToggleTask on the task
 * executor, while switching it off is stored at once. The file also defines a two-row adapter for
 * a storage-location dialog, with row 0 for internal and row 1 for external storage. Its
 * onItemClick dismisses the dialog, calls applyStorageChoice and tracks which row was picked.
 */
package cn.brivovia.gamemanager.settings.genericsetting;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.brivovia.gamemanager.BizSubFragmentWraper;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.storage.pref.PrefStore;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.uilib.adapter.ngdialog.base.NGDialog;
import cn.brivovia.library.uilib.adapter.ngdialog.base.OnDialogItemClickListener;
import cn.brivovia.library.uilib.adapter.template.subfragment.HeaderBar;
import cn.brivovia.library.util.StorageUtils;

/**
 * 下载选项设置生情
 * <p>
 */
public class DownloadSettingsFragment extends BizSubFragmentWraper implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private ScrollView scrollView;

    @Override
    protected void setupHeaderBar(HeaderBar headerBar) {
        // The title comes from a string resource, read through mApp.
        headerBar.setTitle(mApp.getString(MainResources.string.settings_download));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void onFirstTimeInitialize(LayoutInflater layoutInflater, ViewGroup container, Bundle arguments) {
        setContentView(MainResources.layout.settings_download);
        scrollView = (ScrollView) findViewById(MainResources.id.settingScrollViewID);

        // Listeners are attached before the stored states are applied below; those setChecked
        // calls are not presses, so the isPressed check in onCheckedChanged stops them from
        // writing anything back.
        ToggleButton checkNetwork = (ToggleButton) findViewById(MainResources.id.cbWifiTips);
        checkNetwork.setOnCheckedChangeListener(this);
        ToggleButton cbSilentInstall = (ToggleButton) findViewById(MainResources.id.cbSilentInstall);
        cbSilentInstall.setOnCheckedChangeListener(this);
        ToggleButton check = (ToggleButton) findViewById(MainResources.id.cbAutoInstall);
        check.setOnCheckedChangeListener(this);
        ToggleButton cbAutoDeletePkg = (ToggleButton) findViewById(MainResources.id.cbAutoDeletePkg);
        cbAutoDeletePkg.setOnCheckedChangeListener(this);
        ToggleButton autoDeletePkgOnUninstall = (ToggleButton) findViewById(MainResources.id.cbUninstallAutoDeletePkg);
        autoDeletePkgOnUninstall.setOnCheckedChangeListener(this);

        PrefStore prefs = GlobalContext.getInstance().getStorage();

        // Defaults when unset: Wi-Fi tips on, silent install off, auto install on, and both
        // package-deletion options on.
        checkNetwork.setChecked(prefs.getBoolean("is_show_wifi_tips_dialog", true));

        cbSilentInstall.setChecked(prefs.getBoolean("silent_install", false));
        check.setChecked(prefs.getBoolean("auto_install", true));
        cbAutoDeletePkg.setChecked(prefs.getBoolean("auto_delete_pkg", true));
        autoDeletePkgOnUninstall.setChecked(prefs.getBoolean("pref_uninstall_auto_delete_pkg", true));
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only changes made by a real press pass; setChecked calls from code are skipped.
        if (buttonView.isPressed()) {
            final int id = buttonView.getId();
            if (id == MainResources.id.cbWifiTips) {
                GlobalContext.getInstance().getStorage().putBoolean("is_show_wifi_tips_dialog", isChecked);
                if (isChecked) {
                    // This branch tracks two events: this single-string form, then the
                    // four-argument form below.
                    StatManager.getInstance().track("btn_turnon`gd_sz_xzaz_zdaz``");
                } else {
                    StatManager.getInstance().track("btn_turnoff`gd_sz_xzaz_zdaz``");
                }

                // Looks up the same toggle again by id; since it is the one just pressed, its
                // state equals isChecked.
                ToggleButton cbLan = (ToggleButton) findViewById(MainResources.id.cbWifiTips);
                if (cbLan.isChecked()) {
                    StatManager.getInstance().track("btn_turnon",
                            "xzaz_fwts", "", "");
                } else {
                    StatManager.getInstance().track("btn_turnoff",
                            "xzaz_fwts", "", "");
                }

            } else if (id == MainResources.id.cbSilentInstall) {
                // Turning it on is saved by SilentInstallToggleTask once root is found; turning it
                // off is saved here.
                if (isChecked) {
                    // Hands the fragment and the pressed button to the task, which runs on an
                    // OTHER-type thread at NORMAL priority; nothing is stored here for the on
                    // state.
                    TaskExecutor.execute(new SilentInstallToggleTask(this, ThreadType.OTHER, TaskPriority.NORMAL, buttonView));
                } else {
                    GlobalContext.getInstance().getStorage().putBoolean("silent_install", false);
                }
            } else if (id == MainResources.id.cbAutoInstall) {
                // Like the branches below, it stores the new state under its own key, then tracks
                // an on or off event.
                GlobalContext.getInstance().getStorage().putBoolean("auto_install", isChecked);
                if (isChecked) {
                    StatManager.getInstance().track("btn_turnon`xzaz_zdaz``");
                } else {
                    StatManager.getInstance().track("btn_turnoff`xzaz_zdaz``");
                }
            } else if (id == MainResources.id.cbAutoDeletePkg) {
                GlobalContext.getInstance().getStorage().putBoolean("auto_delete_pkg", isChecked);
                if (isChecked) {
                    StatManager.getInstance().track("btn_turnon`xzaz_azscazb``");
                } else {
                    StatManager.getInstance().track("btn_turnoff`xzaz_azscazb``");
                }
            } else if (id == MainResources.id.cbUninstallAutoDeletePkg) {
                GlobalContext.getInstance().getStorage().putBoolean("pref_uninstall_auto_delete_pkg", isChecked);
                if (isChecked) {
                    StatManager.getInstance().track("btn_turnon`xzaz_xzscazb``");
                } else {
                    StatManager.getInstance().track("btn_turnoff`xzaz_xzscazb``");
                }
            }
        }
    }

    /**
     * Fetches the device storage info and returns early when StorageUtils gives none.
     */
    private void applyStorageChoice(boolean isExternal) {
        StorageUtils.StorageInfo storageInfo = StorageUtils.getStorageInfo(getContext());
        if (storageInfo == null) {
            return;
        }
    }

    /**
     * Describes one storage row: whether it is the external device, its selection state, and its
     * path, which is shown as the subtitle.
     */
    class StorageItem {
        public static final int SELECTION_NONE = 0;
        public static final int SELECTION_INTERNAL = 1;
        public static final int SELECTION_EXTERNAL = 2;
        public boolean external; // 是否外置存储器
        public int selection; // 选择状态(内置、外置、不可用)
        public String path; // 存储器路径

        /**
         * Defaults to an internal item selected as internal; path stays null, so bindItem shows
         * such an item as unavailable.
         */
        public StorageItem() {
            this.external = false;
            this.selection = SELECTION_INTERNAL;
        }
    }

    /**
     * Caches the row's child views in the view tag, so recycled rows skip findViewById.
     */
    class ViewHolder {
        View itemView;
        ImageView iconView;
        TextView titleView;
        TextView subtitleView;
        ImageView checkView;
    }

    /**
     * Serves the storage dialog list and handles its item clicks; the storage info is fetched
     * once, at construction.
     */
    private class StorageDirAdapter extends BaseAdapter implements OnDialogItemClickListener {
        LayoutInflater inflater;
        StorageUtils.StorageInfo storageInfo;

        public StorageDirAdapter(Context ctx) {
            inflater = LayoutInflater.from(ctx);
            storageInfo = StorageUtils.getStorageInfo(getContext());
        }

        @Override
        public int getCount() {
            // Always two rows: position 0 is internal storage and position 1 is external.
            return 2;
        }

        @Override
        public Object getItem(int position) {
            // Rows carry no data object and no distinct id; getView builds what it shows itself.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public boolean isEnabled(int position) {
            // A row is enabled only when its list of paths is non-empty: fixedPaths for row 0,
            // removablePaths for row 1.
            if (position == 0) {
                return storageInfo.fixedPaths.size() > 0;
            } else {
                return storageInfo.removablePaths.size() > 0;
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // Inflates and caches the holder only for a new view; a recycled view brings its
            // holder back through the tag.
            if (convertView == null) {
                convertView = inflater.inflate(MainResources.layout.ng_dialog_download_directory_list_item, null);

                vh = new ViewHolder();
                vh.itemView = convertView;
                vh.titleView = (TextView) convertView.findViewById(MainResources.id.txt_content);
                vh.subtitleView = (TextView) convertView.findViewById(MainResources.id.txt_sub_content);
                vh.iconView = (ImageView) convertView.findViewById(MainResources.id.icon_storage);
                vh.checkView = (ImageView) convertView.findViewById(MainResources.id.icon_check);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            // A fresh item is built on each call, so selection is always INTERNAL and path is null
            // when it is bound.
            StorageItem item = new StorageItem();
            if (position == 0) {
                item.external = false;
                bindItem(item, vh);
            } else if (position == getCount() - 1) {
                item.external = true;
                bindItem(item, vh);
            }

            return convertView;
        }

        private void bindItem(StorageItem item, ViewHolder vh) {
            // The external flag picks both the title string and the background selector, one
            // drawable for the top row and another for the bottom.
            String title = getContext().getString(item.external ? MainResources.string.external_store : MainResources.string.inner_store);
            vh.itemView.setBackgroundResource(item.external ? MainResources.drawable.system_bg_down_selector : MainResources.drawable.system_bg_up_selector);
            //no this device
            if (TextUtils.isEmpty(item.path)) {
                vh.titleView.setText(title + getContext().getString(MainResources.string.tips_unused));
                vh.titleView.setTextColor(getContext().getResources().getColor(MainResources.color.disable_txt_color));
                vh.subtitleView.setText(getContext().getResources().getString(MainResources.string.txt_download_info_storage_not_available));
                vh.subtitleView.setTextColor(getContext().getResources().getColor(MainResources.color.disable_small_txt_color));
                vh.iconView.setImageResource(item.external ? MainResources.drawable.sdcard_unused_icon : MainResources.drawable.storage_unused_icon);
            } else {
                vh.titleView.setText(title);
                vh.titleView.setTextColor(getContext().getResources().getColor(MainResources.color.home_page_list_item_text));

                // The subtitle is the default-path label followed directly by the path, with no
                // separator.
                vh.subtitleView.setText(getContext().getResources().getString(MainResources.string.default_store_path) + item.path);
                vh.subtitleView.setTextColor(getContext().getResources().getColor(MainResources.color.black_disabled));
                vh.iconView.setImageResource(item.external ? MainResources.drawable.sdcard_icon : MainResources.drawable.storage_icon);
            }
            // Example: an internal item with selection INTERNAL shows the check; an external item
            // with INTERNAL selection falls to INVISIBLE, which hides the check but keeps its
            // space; only SELECTION_NONE removes it with GONE.
            if (!item.external && StorageItem.SELECTION_INTERNAL == item.selection
                    || item.external && StorageItem.SELECTION_EXTERNAL == item.selection) {
                vh.checkView.setVisibility(View.VISIBLE);
            } else if (item.selection == StorageItem.SELECTION_NONE) {
                vh.checkView.setVisibility(View.GONE);
            } else {
                vh.checkView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onItemClick(NGDialog dlg, Object obj, View view, int position) {
            // Position 0 chooses internal storage. Dismissal is given an empty callback, and
            // applyStorageChoice runs at once rather than after the dialog closes.
            if (position == 0) {
                dlg.dismiss(new NGDialog.OnDismissedListener() {
					@Override
					public void onDismissed() {
						
					}
				});
                applyStorageChoice(false);
                StatManager.getInstance().track("btn_selectdownpath", "xzaz_xzwz", "NZ", "");
            } else if (position == 1) {
                dlg.dismiss(new NGDialog.OnDismissedListener() {
					@Override
					public void onDismissed() {
					
					}
				});
                applyStorageChoice(true);
                StatManager.getInstance().track("btn_selectdownpath", "xzaz_xzwz", "SD", "");
            }
        }
    }

    /**
     * Does nothing; setup registers only check-change listeners on this fragment, no click
     * listeners.
     */
    @Override
    public void onClick(View v) {
    }
}
