/*
 * Renders a CheckTree as list rows in three layouts, one per view type 0, 1 and 2, and keeps each
 * row's checkbox wired back to the tree. getView inflates or reuses a row, clears leftover
 * translation and calls bindItemView. bindItemView fills the title, icon, dividers, checkbox and
 * size, and CleanerFrameLayout also calls it to fill its floating header. A checkbox click finds
 * its CleanItem through the view tag, flips the selection and notifies the tree's listeners. App
 * and package icons load asynchronously, and a tag stored on the ImageView drops results that
 * arrive after the row was rebound to another item.
 */
package cn.brivovia.moneyshield.ui.clear;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.moneyshield.R;
import cn.brivovia.moneyshield.model.CheckTree;
import cn.brivovia.moneyshield.model.CleanItem;
import cn.brivovia.moneyshield.model.TreeAdapter;
import cn.brivovia.moneyshield.util.AppIconLoader;
import cn.brivovia.moneyshield.util.SizeFormatter;
import cn.elravo.svg.SvgDrawables;

import com.ali.money.shield.sdk.cleaner.app.AppInfo;
import com.ali.money.shield.sdk.cleaner.core.JunkData;

/**
 * The adapter is also the click listener for every row checkbox and for the floating header's
 * checkbox, so all selection changes go through onClick.
 */
public class CleanerAdapter extends TreeAdapter implements View.OnClickListener {

    private LayoutInflater inflater;
    private Context context;
    private PackageManager packageManager;

    /** 一级条目的间距 */
    private int itemPaddingPx;

    /**
     * Caches the inflater and PackageManager, then converts 8dp to pixels with the display
     * metrics. For example, density 2.0 gives 16.0, and the int cast truncates any fraction.
     */
    public CleanerAdapter(Context context, CheckTree tree) {
        super(tree);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.packageManager = context.getPackageManager();

        // 8dp
        itemPaddingPx = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
    }

    /**
     * A non-null convertView is reused without re-inflating, so it must already hold the layout
     * for this viewType. ListView only passes back views of the same type, which keeps that true.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        if (convertView == null) {
            // Any type other than 1 or 2 falls through to the level-0 layout.
            switch (viewType) {
                case 1:
                        convertView = inflater.inflate(R.layout.shield_clean_listview_item_level1, parent, false);
                        break;
                case 2:
                        convertView = inflater.inflate(R.layout.shield_clean_listview_item_level2, parent, false);
                        break;
                case 0:
                    default:
                        convertView = inflater.inflate(R.layout.shield_clean_listview_item_level0, parent, false);
                        break;
            }
        }
        // 复位
        convertView.setTranslationX(0);
        // Resets translation because slideIn and slideOut in CleanerFrameLayout animate row
        // translationX. A recycled row could otherwise keep the offset it ended with, such as a
        // full width after slideOut.
        convertView.setTranslationY(0);
        bindItemView(convertView, (CleanItem) getNode(position), viewType);
        
        // Only level-0 rows change padding. The row at position 0 sits flush, and every later
        // level-0 row gets an 8dp top gap that separates the groups.
        if (viewType == 0) {
            // Level-0
            if (position == 0) {
                convertView.setPadding(0, 0, 0, 0);
            } else {
                convertView.setPadding(0, itemPaddingPx, 0, 0);
            }
        }
        return convertView;
    }

    /**
     * Assumes the layout has list_divider_top, list_divider_bottom, checkbox_container and size,
     * since those are used without null checks. The arrow, text2 and icon views are optional.
     */
    public void bindItemView(View itemView, CleanItem item, int type) {
        if (itemView == null) {
            return;
        }
        View topDivider = itemView.findViewById(R.id.list_divider_top);
        View bottomDivider = itemView.findViewById(R.id.list_divider_bottom);
        // 名称
        switch (type) {
            case 0:
                    ((TextView) itemView.findViewById(android.R.id.text1)).setText(getTitle(item));
                    ImageView arrowView = (ImageView) itemView.findViewById(R.id.arrow);
                    if (arrowView != null) {
                        // Image level 0 is used when isCollapsed (the item's isChecked) is true,
                        // and level 1 otherwise.
                        arrowView.setImageLevel(isCollapsed(item) ? 0 : 1);
                    }

                    // The top divider is hidden for the first child of its parent, and the bottom
                    // divider is hidden while isCollapsed is true.
                    topDivider.setVisibility(isFirstInGroup(item) ? View.GONE : View.VISIBLE);
                    bottomDivider.setVisibility(isCollapsed(item) ? View.GONE : View.VISIBLE);
                break;
            case 1:
                    ((TextView) itemView.findViewById(android.R.id.text1)).setText(getTitle(item));
                    View text2 = itemView.findViewById(R.id.text2);
                    if (text2 != null) {
                        TextView textView = (TextView) text2;
                        textView.setText(item.description);
                        // An empty or null description hides the second line instead of leaving a
                        // blank gap.
                        textView.setVisibility(TextUtils.isEmpty(item.description) ? View.GONE : View.VISIBLE);
                    }

                    loadIcon((ImageView) itemView.findViewById(android.R.id.icon), item, type);

                    topDivider.setVisibility(View.VISIBLE);
                    // A level-1 row shows a bottom divider only when it is the last sibling and
                    // isCollapsed is false.
                    bottomDivider.setVisibility(isLastInGroup(item) && !isCollapsed(item) ? View.VISIBLE : View.GONE);
                break;
            case 2:
                    ((TextView) itemView.findViewById(android.R.id.text1)).setText(getTitle(item));
                    loadIcon((ImageView) itemView.findViewById(android.R.id.icon), item, type);

                    topDivider.setVisibility(View.VISIBLE);
                    bottomDivider.setVisibility(isLastInGroup(item) ? View.VISIBLE : View.GONE);
                break;
        }

        // 选中状态
        ImageView checkboxContainerView = (ImageView) itemView.findViewById(R.id.checkbox_container);
        checkboxContainerView.setOnClickListener(this);
        // An unselectable item (null, or expanded) keeps its checkbox space through INVISIBLE
        // rather than GONE. Clearing the tag makes onClick ignore any click that still reaches it.
        if (isUnselectable(item)) {
            checkboxContainerView.setImageDrawable(SvgDrawables.loadVector(R.raw.ng_clean_checkbox_icon_selected));
            checkboxContainerView.setVisibility(View.INVISIBLE);
            checkboxContainerView.setTag(null);
        } else {
            checkboxContainerView.setVisibility(View.VISIBLE);
            // onClick reads the item back from this tag, and the floating header's checkbox relies
            // on it too.
            checkboxContainerView.setTag(item);
            if (isSelected(item)) {
                checkboxContainerView.setImageDrawable(SvgDrawables.loadVector(R.raw.ng_clean_checkbox_icon_selected));
            } else {
                checkboxContainerView.setImageDrawable(SvgDrawables.loadVector(R.raw.ng_clean_checkbox_icon_normal));
            }
        }

        // 大小
        TextView sizeTextView = (TextView) itemView.findViewById(R.id.size);
        // A null item shows a size of 0.
        sizeTextView.setText(SizeFormatter.formatSize(context, getSize(item)));
    }

    /**
     * Toggles on isAllSelected. A fully selected item is deselected, while a partly or not
     * selected item becomes selected. notifyListeners then lets tree observers rebind the visible
     * rows.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.checkbox_container) {
                    Object obj = v.getTag();
                    if (obj instanceof CleanItem) {
                        CleanItem abstractCleanData = (CleanItem) obj;
                        boolean oldChecked = abstractCleanData.isAllSelected();
                        abstractCleanData.setSelected(!oldChecked);
                        getTree().notifyListeners();
                    }
        }
    }

    /**
     * Resolution order is the AppInfo label, then the label from PackageManager when the package
     * name is non-empty and not the literal "null", then item.title. If the package lookup fails,
     * the result is null rather than item.title.
     */
    public String getTitle(CleanItem item) {
        if (item != null) {
            if (item.data instanceof AppInfo) {
                AppInfo appInfo = (AppInfo) item.data;
                String appName = appInfo.mLable;
                if (!TextUtils.isEmpty(appName)) {
                    return appName;
                } else if (!TextUtils.isEmpty(appInfo.mPkgName)
                        && !"null".equals(appInfo.mPkgName)) {
                    return getAppLabel(appInfo.mPkgName);
                }
            }

            return item.title;

        }
        return null;
    }

    /**
     * For JunkApk data, each listed mApkType code picks its own string resource, and the first
     * four format in the version name. Any other code falls back to the broken-package string.
     * Non-APK data returns the description.
     */
    public String getSubtitle(CleanItem item) {
        if (item != null) {
            if (item.data instanceof JunkData.JunkApk) {
                JunkData.JunkApk apk = (JunkData.JunkApk) item.data;
                switch (apk.mApkType) {
                    case 17: {
                            return context.getString(R.string.alicleaner_junk_apk_uninstall, apk.getVersionName());
                    }
                    case 18: {
                            return context.getString(R.string.alicleaner_junk_apk_installed, apk.getVersionName());
                    }
                    case 19: {
                            return context.getString(R.string.alicleaner_junk_apk_upgrade, apk.getVersionName());
                    }
                    case 20: {
                            return context.getString(R.string.alicleaner_junk_apk_oldversion, apk.getVersionName());
                    }
                    case 32: {
                            return context.getString(R.string.alicleaner_junk_apk_unrecognized);
                    }
                    default:
                        return context.getString(R.string.alicleaner_junk_apk_broken);
                }
            }
            return item.description;
        }
        return null;
    }

    /**
     * A null item counts as unselectable, which hides its checkbox.
     */
    public boolean isUnselectable(CleanItem item) {
        if (item == null) {
            return true;
        }

        // 展开状态不能选择
        return item.expanded;
    }

    private boolean isSelected(CleanItem item) {
        if (item == null) {
            return false;
        }
        return item.isAllSelected();
    }

    /**
     * Delegates to isNoneSelected. A null item is not expandable.
     */
    public boolean isExpandable(CleanItem item) {
        if (item == null) {
            return false;
        }

        return item.isNoneSelected();
    }

    public long getSize(CleanItem item) {
        if (item != null) {
            return item.getSize();
        }
        return 0;
    }

    /**
     * Reads isChecked. It drives the level-0 arrow level and the divider visibility in
     * bindItemView.
     */
    public boolean isCollapsed(CleanItem item) {
        if (item == null) {
            return false;
        }

        return item.isChecked();
    }

    /**
     * Separate from isUnselectable: a null item is selectable here, and otherwise this depends
     * only on isLeaf.
     */
    public boolean isSelectable(CleanItem item) {
        if (item == null) {
            return true;
        }
        return item.isLeaf();
    }

    public int getItemCount(CleanItem item) {
        if (item != null) {
            return item.getChildCount();
        }
        return 0;
    }

    /**
     * Compares by identity with the parent's first child. A node without a parent is never first
     * in its group.
     */
    public boolean isFirstInGroup(CleanItem item) {
        if (item == null) {
            return false;
        }
        CheckTree.Node parent = item.getParent();
        if (parent == null) {
            return false;
        }

        return item == parent.getChild(0);
    }

    /**
     * Compares by identity with the child at getChildCount() - 1.
     */
    public boolean isLastInGroup(CleanItem item) {
        if (item == null) {
            return false;
        }
        CheckTree.Node parent = item.getParent();
        if (parent == null) {
            return false;
        }

        return item == parent.getChild(parent.getChildCount() - 1);
    }

    /**
     * Picks an icon from the item's data type. Before an async load, the tag is set to the load
     * key, and the callback applies its bitmap only if the tag still matches. For example, a row
     * rebound from package A to APK path B has tag B, so A's late result is ignored. The
     * synchronous branches set the tag to "" to cancel pending results the same way.
     */
    private void loadIcon(final ImageView imageView, CleanItem item, int viewType) {
        if (imageView == null) {
            return;
        }
        if (item == null) {
            return;
        }
        if (item.data == null) {
            imageView.setImageDrawable(SvgDrawables.loadVector(R.raw.ng_clean_system_icon));
            return;
        }
        if (item.data instanceof AppInfo) {
            AppInfo appInfo = (AppInfo) item.data;
            if (!TextUtils.isEmpty(appInfo.mPkgName)
                    && !"null".equals(appInfo.mPkgName)) {
                imageView.setTag(appInfo.mPkgName);
                // Installed apps load by package name with false as the third argument. APK files
                // below load by path with true.
                AppIconLoader.getInstance().loadIcon(context, appInfo.mPkgName, false,
                        new AppIconLoader.IconLoadListener() {

                            @Override
                            public void onIconLoaded(Bitmap bitmap, String url) {
                                if (url.equals(imageView.getTag())) {
                                    if (bitmap != null) {
                                        imageView.setImageDrawable(new BitmapDrawable(context.getResources(), bitmap));
                                    } else {
                                        // A failed load (null bitmap) shows the folder icon.
                                        imageView.setImageDrawable(SvgDrawables.loadVector(R.raw.ng_clean_folder_icon));
                                    }
                                }
                            }
                        });
            } else {
                imageView.setTag("");
                imageView.setImageDrawable(SvgDrawables.loadVector(R.raw.ng_clean_folder_icon));
            }
        } else if (item.data instanceof JunkData.JunkApk) {
            final JunkData.JunkApk junkApk = (JunkData.JunkApk) item.data;
            // 安装包
            if (junkApk.getApkType() != 129) {
                imageView.setTag(junkApk.mPath);
                AppIconLoader.getInstance().loadIcon(context, junkApk.mPath, true, new AppIconLoader.IconLoadListener() {

                    @Override
                    public void onIconLoaded(Bitmap bitmap, String url) {
                        if (url.equals(imageView.getTag())) {
                            if (bitmap != null) {
                                imageView.setImageDrawable(new BitmapDrawable(context.getResources(), bitmap));
                            } else {
                                imageView.setImageDrawable(SvgDrawables.loadVector(R.raw.ng_clean_folder_icon));
                            }
                        }
                    }
                });
            } else {
                imageView.setTag("");
                imageView.setImageDrawable(SvgDrawables.loadVector(R.raw.ng_clean_folder_icon));
            }
        } else if (item.data instanceof JunkData.JunkResidual) {
            // 垃圾文件
            imageView.setTag("");
            imageView.setImageDrawable(SvgDrawables.loadVector(R.raw.ng_clean_folder_icon));
        } else {
            imageView.setTag("");
            // For other data types, only level-2 rows get the trash icon, and other levels leave
            // the ImageView's drawable as it was.
            if (viewType == 2) {
                imageView.setImageDrawable(SvgDrawables.loadVector(R.raw.ng_clean_trash_icon));
            }
        }

    }

    /**
     * 根据包名获取app名称
     */
    private String getAppLabel(String packageName) {
        // Uses GET_META_DATA for the lookup. A missing package is logged and yields null.
        String appName = null;
        if (packageManager != null) {
            try {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName,
                        PackageManager.GET_META_DATA);
                appName = packageManager.getApplicationLabel(applicationInfo).toString();
            } catch (PackageManager.NameNotFoundException e) {
                NgLog.warn(e.toString());
            }
        }
        return appName;
    }
}
