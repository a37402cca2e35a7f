/*
 * Builds list rows from a CleanTree using three row layouts chosen by view type. bindItem fills a
 * row's label, icon, dividers, size and checkbox, and CleanerFrameLayout also calls it to fill its
 * float frame. Icons for apps and APK files load asynchronously through AppIconCache. Each
 * callback first checks the ImageView tag set here, so results for recycled rows are dropped. A
 * checkbox click flips the tagged node's selection and notifies the tree.
 */
package cn.brivovia.library.moneyshield.ui.clear;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.money.shield.sdk.cleaner.app.AppInfo;
import com.ali.money.shield.sdk.cleaner.core.JunkData;

import cn.brivovia.library.moneyshield.model.AppJunkItem;
import cn.brivovia.library.moneyshield.model.CleanTree;
import cn.brivovia.library.moneyshield.model.CleanTree.CleanGroup;
import cn.brivovia.library.moneyshield.model.CleanTreeAdapter;
import cn.brivovia.library.moneyshield.util.AppIconCache;
import cn.brivovia.library.moneyshield.util.SizeFormatter;
import cn.brivovia.library.stat.log.StatLogger;
import cn.elravo.svg.SvgDrawables;

import elritia.wk.R;

public final class JunkListAdapter extends CleanTreeAdapter implements View.OnClickListener {
    /**
     * Package-private because the icon callbacks read it to get resources for their
     * BitmapDrawables.
     */
    Context context;
    private LayoutInflater inflater;
    private PackageManager packageManager;
    private int dividerPadding;

    public JunkListAdapter(Context context, CleanTree tree) {
        super(tree);
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        packageManager = context.getPackageManager();
        // 8 dp converted to pixels once, as the top gap for type-0 rows. At density 2.0 this is 16
        // px.
        this.dividerPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (convertView == null) {
            // Types 1 and 2 have their own layouts; any other type, including 0, uses the level-0
            // layout.
            switch (type) {
                default:
                    convertView = this.inflater.inflate(R.layout.shield_clean_listview_item_level0, parent, false);
                    break;
                case 1:
                    convertView = this.inflater.inflate(R.layout.shield_clean_listview_item_level1, parent, false);
                    break;
                case 2:
                    convertView = this.inflater.inflate(R.layout.shield_clean_listview_item_level2, parent, false);
                    break;
            }
        }

        // A recycled row may still carry a translation from ChildFadeRunnable's slide-in, so both
        // axes are reset before binding.
        com.nineoldandroids.view.ViewHelper.setTranslationX(convertView, 0);
        com.nineoldandroids.view.ViewHelper.setTranslationY(convertView, 0);

        AppJunkItem item = (AppJunkItem) getNodeAt(position);
        bindItem(convertView, item, type);
        switch (type) {
            case 0:
                // Only the first row gets no top gap; every other type-0 row is padded by
                // dividerPadding to separate it from the one above.
                if (position == 0) {
                    convertView.setPadding(0, 0, 0, 0);
                    break;
                } else {
                    convertView.setPadding(0, this.dividerPadding, 0, 0);
                    break;
                }
        }
        return convertView;
    }

    public final void bindItem(View convertView, AppJunkItem item, int type) {
        if (convertView != null) {
            View listDividerTop = convertView.findViewById(R.id.list_divider_top);
            View listDividerBottom = convertView.findViewById(R.id.list_divider_bottom);
            switch (type) {
                case 0:
                    ((TextView) convertView.findViewById(android.R.id.text1)).setText(getItemLabel(item));
                    ImageView arrow = (ImageView) convertView.findViewById(R.id.arrow);
                    if (arrow != null) {
                        // Arrow level 0 is drawn when the node is expanded, level 1 when it is
                        // collapsed or null.
                        arrow.setImageLevel(isExpanded(item) ? 0 : 1);
                    }
                    boolean isFirstOfGroup = false;
                    CleanGroup parent = item != null ? item.parent : null;
                    if (!(item == null || parent == null)) {
                        // The first child of its parent hides its top divider; a node with no
                        // parent keeps it.
                        isFirstOfGroup = item == parent.getChild(0);
                    }
                    listDividerTop.setVisibility(isFirstOfGroup ? View.GONE : View.VISIBLE);
                    listDividerBottom.setVisibility(isExpanded(item) ? View.GONE : View.VISIBLE);
                    break;
                case 1:
                    ((TextView) convertView.findViewById(android.R.id.text1)).setText(getItemLabel(item));
                    View text2 = convertView.findViewById(R.id.text2);
                    if (text2 != null) {
                        TextView summary = (TextView) text2;
                        summary.setText(item.summary);
                        summary.setVisibility(TextUtils.isEmpty(item.summary) ? View.GONE : View.VISIBLE);
                    }
                    bindIcon((ImageView) convertView.findViewById(android.R.id.icon), item, type);
                    listDividerTop.setVisibility(View.VISIBLE);
                    // The bottom divider shows only on the last child of a group while that child
                    // is collapsed.
                    listDividerBottom.setVisibility(!isLastInGroup(item) || isExpanded(item) ? View.GONE : View.VISIBLE);
                    break;
                case 2:
                    ((TextView) convertView.findViewById(android.R.id.text1)).setText(getItemLabel(item));
                    bindIcon((ImageView) convertView.findViewById(android.R.id.icon), item, type);
                    listDividerTop.setVisibility(View.VISIBLE);
                    // Type-2 rows draw a bottom divider only when they close their group.
                    listDividerBottom.setVisibility(isLastInGroup(item) ? View.VISIBLE : View.GONE);
                    break;
            }
            ImageView checkbox = (ImageView) convertView.findViewById(R.id.checkbox_container);
            checkbox.setOnClickListener(this);
            // The checkbox is shown only for a non-null node whose visible flag is false.
            // Otherwise it is hidden and untagged.
            boolean hidden = true;
            if (item != null && !item.visible) {
                hidden = false;
            }
            if (hidden) {
                checkbox.setImageDrawable(SvgDrawables.createSvgDrawable(R.raw.ng_clean_checkbox_icon_selected));
                checkbox.setVisibility(View.INVISIBLE);
                // With a null tag, onClick finds no AppJunkItem and ignores the click.
                checkbox.setTag(null);
            } else {
                checkbox.setVisibility(View.VISIBLE);
                // The node is stored on the checkbox so the shared onClick knows which node to
                // toggle.
                checkbox.setTag(item);
                boolean selected = item != null && item.isSelected();
                if (selected) {
                    checkbox.setImageDrawable(SvgDrawables.createSvgDrawable(R.raw.ng_clean_checkbox_icon_selected));
                } else {
                    boolean indeterminate = item != null && item.isIndeterminate();
                    checkbox.setImageDrawable(SvgDrawables.createSvgDrawable(R.raw.ng_clean_checkbox_icon_normal));
                }
            }
            ((TextView) convertView.findViewById(R.id.size)).setText(SizeFormatter.formatSize(this.context, item != null ? item.getSize() : 0L));
        }
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.checkbox_container) {
            Object obj = v.getTag();
            if (obj instanceof AppJunkItem) {
                AppJunkItem item = (AppJunkItem) obj;
                // Toggling selection and then notifying the tree lets tree observers refresh the
                // rows.
                item.setSelected(!item.isSelected());
                this.tree.notifyChanged();
            }
        }
    }

    /**
     * Label order: the AppInfo label if it is non-empty, then the installed label for its package
     * name (unless the name is empty or the literal "null"), and otherwise the node's own label.
     * The package lookup can return null.
     */
    private String getItemLabel(AppJunkItem item) {
        String label = null;
        if (item != null) {
            if (item.data instanceof AppInfo) {
                AppInfo appInfo = (AppInfo) item.data;
                label = appInfo.mLable;
                if (!TextUtils.isEmpty(label)) {
                    return label;
                }
                if (!TextUtils.isEmpty(appInfo.mPkgName) && !"null".equals(appInfo.mPkgName)) {
                    return getPackageLabel(appInfo.mPkgName);
                }
            }
            label = item.label;
        }
        return label;
    }

    private static boolean isExpanded(AppJunkItem item) {
        return item != null && item.isExpanded();
    }

    private static boolean isLastInGroup(AppJunkItem item) {
        if (item == null) {
            return false;
        }
        CleanGroup parent = item.parent;
        // A node counts as last only if it is the same object as its parent's final child; a
        // parentless node never is.
        if (parent == null || item != parent.getChild(parent.getChildCount() - 1)) {
            return false;
        }
        return true;
    }

    /**
     * Chooses an icon by the type of the node's data. Every branch that shows a fixed icon sets
     * the tag to "", so a late async result for the view's previous package or path no longer
     * matches. For unmatched data in non-type-2 rows the image is left as it was.
     */
    private void bindIcon(ImageView imageView, AppJunkItem item, int type) {
        if (imageView != null && item != null) {
            if (item.data == null) {
                imageView.setImageDrawable(SvgDrawables.createSvgDrawable(R.raw.ng_clean_system_icon));
            } else if (item.data instanceof AppInfo) {
                AppInfo info = (AppInfo) item.data;
                if (TextUtils.isEmpty(info.mPkgName) || "null".equals(info.mPkgName)) {
                    imageView.setTag("");
                    imageView.setImageDrawable(SvgDrawables.createSvgDrawable(R.raw.ng_clean_folder_icon));
                    return;
                }
                // The tag must be set before loadIcon, because the callback compares against it
                // when the bitmap arrives.
                imageView.setTag(info.mPkgName);
                AppIconCache.getInstance().loadIcon(info.mPkgName, false, new PackageIconCallback(this, imageView));
            } else if (item.data instanceof JunkData.JunkApk) {
                JunkData.JunkApk junkApk = (JunkData.JunkApk) item.data;
                // For this APK type, the folder icon is shown and no icon load is started.
                if (junkApk.getApkType() == 129) {
                    imageView.setTag("");
                    imageView.setImageDrawable(SvgDrawables.createSvgDrawable(R.raw.ng_clean_folder_icon));
                    return;
                }
                imageView.setTag(junkApk.mPath);
                AppIconCache.getInstance().loadIcon(junkApk.mPath, true, new ApkIconCallback(this, imageView));
            } else if (item.data instanceof JunkData.JunkResidual) {
                imageView.setTag("");
                imageView.setImageDrawable(SvgDrawables.createSvgDrawable(R.raw.ng_clean_folder_icon));
            } else {
                imageView.setTag("");
                if (type == 2) {
                    imageView.setImageDrawable(SvgDrawables.createSvgDrawable(R.raw.ng_clean_trash_icon));
                }
            }
        }
    }

    private String getPackageLabel(String packageName) {
        String str = null;
        if (this.packageManager != null) {
            try {
                // An unknown package throws NameNotFoundException; it is logged and null is
                // returned.
                str = this.packageManager.getApplicationLabel(this.packageManager.getApplicationInfo(packageName, 128)).toString();
            } catch (PackageManager.NameNotFoundException e) {
                StatLogger.log(e.toString());
            }
        }
        return str;
    }
}
