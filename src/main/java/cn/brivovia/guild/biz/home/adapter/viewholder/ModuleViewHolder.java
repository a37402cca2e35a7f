/*
 * Base view holder for one guild home page module card, with a header holding an editable title,
 * more and design-more buttons and a description line. bind compares the incoming module's
 * loadStatus with the previous one to switch the header between edit mode (status 1) and display
 * mode, refreshes title and visibility styling, then asks the subclass to redraw its content
 * through bindContent. In edit mode the title is limited to MAX_TITLE_LENGTH characters while
 * typing and is written back to module.moduleInfo.title when the field loses focus, followed by
 * module.notifyRefresh(false).
 */
package cn.brivovia.guild.biz.home.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.home.fragment.module.BaseModule;
import cn.brivovia.guild.biz.home.fragment.module.GuildModuleFactory;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.uilib.adapter.ngdialog.menu.PopupMenu;
import cn.brivovia.library.util.ToastUtil;

public abstract class ModuleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnFocusChangeListener {
    /**
     * Used both by the typing filter and by the check on focus loss, so the two limits stay equal.
     */
    private static int MAX_TITLE_LENGTH = 6;
    Context context;
    LayoutInflater inflater;
    /**
     * 模块名称
     */
    EditText titleView;
    /**
     * -1 means no count; the value outlives a module change so refreshHeader can reapply it.
     */
    private int titleCount = -1;

    /**
     * 设计更多按钮
     */
    NGImageView designMoreButton;

    /**
     * 更多按钮
     */
    NGImageView moreButton;

    /**
     * 权限说明
     */
    TextView descriptionView;

    /**
     * 模块内容容器，如果不可见，则降低透明度
     */
    ViewGroup moduleContainer;

    /**
     * 模块内容容器
     */
    ViewGroup contentArea;

    /**
     * Inflated on first use by the deleted view type and then reused for later binds.
     */
    View deletedMask;

    /**
     * 数据模块
     */
    BaseModule module;

    public ModuleViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        inflater = LayoutInflater.from(context);

        titleView = (EditText) itemView.findViewById(GuildResources.IdRes.tv_module_title);
        titleView.setOnFocusChangeListener(this);
        designMoreButton = (NGImageView) itemView.findViewById(GuildResources.IdRes.module_design_more);
        moreButton = (NGImageView) itemView.findViewById(GuildResources.IdRes.module_more);
        moduleContainer = (ViewGroup) itemView.findViewById(GuildResources.IdRes.module_container);
        descriptionView = (TextView) itemView.findViewById(GuildResources.IdRes.module_description);
    }

    public void bind(BaseModule module) {
        // A null module leaves the previous binding in place.
        if (module == null) {
            return;
        }
        // viewholder可能被复用，module变更或数据已加载时需要重新展示模块内容
        boolean changed = module != this.module;
        // With no previous module the current status is -1, so a first bind counts as a status
        // change unless loadStatus is itself -1.
        int currentStatus = this.module == null ? -1 : this.module.loadStatus;
        boolean statusChanged = module.loadStatus != currentStatus;

        this.module = module;

        // Header mode, drawables, buttons and listeners are only reconfigured when the status
        // differs from the last bind.
        if (statusChanged) {
            if (module.loadStatus == 1) {
                titleView.setEnabled(true);
                titleView.setCompoundDrawablesWithIntrinsicBounds(GuildResources.DrawableRes.live_room_anchor_banner, 0, GuildResources.DrawableRes.guild_home_edit, 0);
                designMoreButton.setVisibility(View.VISIBLE);
                moreButton.setVisibility(View.INVISIBLE);
                designMoreButton.setOnClickListener(this);
                // The limit is checked against the whole current text plus the insert: with
                // "abcde" in the field and "xyz" typed, remainLen is 2, endTemp is 1, and only "x"
                // is kept, giving six characters.
                InputFilter filter = new InputFilter.LengthFilter(MAX_TITLE_LENGTH) {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        int destLen = dest.length();
                        int sourceLen = source.length();
                        int remainLen = destLen + sourceLen - MAX_TITLE_LENGTH;
                        if (remainLen > 0) {
                            ToastUtil.showToast(context.getString(GuildResources.StringRes.guild_home_title_max_length, MAX_TITLE_LENGTH));
                            int endTemp = sourceLen - remainLen;
                            // A paste far over the limit gives a negative end, which is clamped so
                            // nothing from it is inserted.
                            if (endTemp <= 0) {
                                endTemp = 0;
                            }
                            try {
                                return source.subSequence(0, endTemp);
                            } catch (IndexOutOfBoundsException e) {
                                // Falls back to inserting nothing if the computed range does not
                                // fit the source.
                                return "";
                            }
                        } else {
                            return source;
                        }
                    }
                };
                titleView.setFilters(new InputFilter[]{filter});
            } else {
                titleView.setEnabled(false);
                titleView.setCompoundDrawablesWithIntrinsicBounds(GuildResources.DrawableRes.live_room_anchor_banner, 0, 0, 0);
                designMoreButton.setVisibility(View.INVISIBLE);
                moreButton.setVisibility(View.VISIBLE);
                // The header only becomes clickable in display mode, which is how subclasses'
                // onHeaderClick is reached.
                itemView.findViewById(GuildResources.IdRes.ll_module_header).setOnClickListener(this);
            }
        }

        refreshHeader(module);

        // Content is rebuilt for a new module object or freshly loaded data; clearLoaded
        // afterwards stops later binds of the same module from rebuilding it again.
        if (changed || module.isDataLoaded()) {
            bindContent();
            module.clearLoaded();
        }
    }

    private void refreshHeader(BaseModule module) {
        // The fallback name from the module type is written into moduleInfo, so later reads see it
        // as the module's own title.
        if (TextUtils.isEmpty(module.moduleInfo.title)) {
            // 如果数据中没有名称，使用模块类型配置的名称
            module.moduleInfo.title = context.getString(GuildModuleFactory.getModuleTitleRes(module.moduleInfo.moduleTypeId));
        }
        // Reapplies the stored count so the title text reflects the module just bound.
        setTitleCount(titleCount);
        // Edit mode styles the card by its view type; display mode undoes any such styling a
        // recycled holder may still carry.
        if (module.loadStatus == 1) {
            applyViewType(module);
        } else {
            moduleContainer.setAlpha(1.0f);
            if (deletedMask != null) {
                moduleContainer.removeView(deletedMask);
            }
            descriptionView.setVisibility(View.GONE);
        }
    }

    public void setTitleCount(int titleCount) {
        this.titleCount = titleCount;
        // The count is appended only in display mode: title "Army" with count 3 shows "Army(3)"; a
        // negative count or any other status shows the bare title.
        if (titleCount >= 0 && module.loadStatus == 0) {
            titleView.setText(module.moduleInfo.title + "(" + titleCount + ")");
        } else {
            titleView.setText(module.moduleInfo.title);
        }
    }

    /**
     * 根据可见类型设置显示样式
     */
    private void applyViewType(BaseModule module) {
        // Reset before the switch so a previous hidden or deleted style does not carry over to
        // another view type.
        moduleContainer.setAlpha(1.0f);
        if (deletedMask != null) {
            moduleContainer.removeView(deletedMask);
        }
        switch (module.moduleInfo.viewTypeId) {
            case 2:
                //会员可见
                descriptionView.setText(GuildResources.StringRes.viewable_to_guild_member);
                descriptionView.setVisibility(View.VISIBLE);
                break;
            case 3:
                //隐藏
                moduleContainer.setAlpha(0.5f);
                descriptionView.setText(GuildResources.StringRes.selected_viewable_to_hide);
                descriptionView.setVisibility(View.VISIBLE);
                break;
            case 4:
                //已删除
                if (deletedMask == null) {
                    deletedMask = inflater.inflate(GuildResources.LayoutRes.guild_module_deleted_mask, moduleContainer, false);
                }
                // Posted so the container has been measured; the mask is added with the
                // container's measured height at that moment.
                itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        int height = moduleContainer.getMeasuredHeight();
                        moduleContainer.addView(deletedMask,
                                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                    }
                });
                descriptionView.setVisibility(View.GONE);
                break;
            default:
                descriptionView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 每个viewholder根据对应的module展示不同的内容
     */
    public abstract void bindContent();

    public abstract void unbindContent();

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == GuildResources.IdRes.module_design_more) {
            // The module may return no menu, in which case nothing is shown; otherwise the current
            // view type is preselected.
            PopupMenu menu = module.createViewTypeDialog(context);
            if (menu != null) {
                menu.showAsDropDown(designMoreButton);
                menu.selectValue(Integer.valueOf(module.moduleInfo.viewTypeId));
            }
        } else if (id == GuildResources.IdRes.ll_module_header) {
            onHeaderClick();
        }
    }

    /**
     * header点击回调
     */
    protected void onHeaderClick() {
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // The edit is committed only when the title field loses focus; an empty or over-long name
        // restores the stored title and shows a toast, e.g. a seven-character name reverts.
        if (v == titleView && !hasFocus) {
            String moduleName = titleView.getText().toString().trim();
            if (TextUtils.isEmpty(moduleName)) {
                titleView.setText(module.moduleInfo.title);
                ToastUtil.showToast(GuildResources.StringRes.guild_module_name_should_not_empty);
                return;
            }
            if (moduleName.length() > MAX_TITLE_LENGTH) {
                titleView.setText(module.moduleInfo.title);
                ToastUtil.showToast(context.getString(GuildResources.StringRes.guild_home_title_max_length, MAX_TITLE_LENGTH));
                return;
            }
            // The trimmed name becomes the module's title and the module is asked to refresh.
            module.moduleInfo.title = moduleName;
            module.notifyRefresh(false);
        }
    }
}
