/*
 * Binds one download row. The constructor finds the icon, name, speed, state icon, progress text,
 * action button and expand button inside an expandable layout, and bindData fills them from the
 * row's DownLoadItemDataWrapper. The wrapper is stored as the tag of both buttons and read back in
 * onClick, so a row bound without a usable wrapper ignores clicks. The action button is handed to
 * DownloadButtonClickHelper, while the expand button broadcasts a request to confirm deleting the
 * download record. bindListeners attaches an expand listener holding the wrapper, source list and
 * item.
 */
package cn.brivovia.gamemanager.download.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.gamemanager.download.view.LinearLayoutExpandableLayout;
import cn.brivovia.gamemanager.home.main.home.DownloadButtonClickHelper;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.uilib.adapter.cpb.CircularProgressButton;
import cn.brivovia.library.uilib.adapter.cpb.SmoothProgressTextView;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownloadButtonHelper;
import cn.brivovia.library.uilib.generic.recommend.adapter.RCBaseViewHolder;
import cn.brivovia.library.uilib.generic.recommend.items.ColumnGameItem;
import cn.brivovia.library.uilib.generic.recommend.items.RecommendItem;

import com.norrirel.adapter.observable.ObservableList;

import elritia.wk.R;

/**
 * @Description: 下载项的创建
 */
public class DownloadManagerRecyclerViewViewHolder extends RCBaseViewHolder
        implements View.OnClickListener {

    public LinearLayoutExpandableLayout expandableLayout;//动画包裹控件
    public View contentView;//显示内容（非动画控件）
    public NGImageView appIcon;//app图标
    public TextView appName;//名称
    public NGImageView stateIcon;
    public TextView speedText;//速度
    public CircularProgressButton actionButton;//状态按钮
    /**
     * Progress text that DownloadButtonHelper updates together with actionButton.
     */
    public SmoothProgressTextView progressText;

    /**
     * View with id expandable; clicking it asks for the record to be deleted.
     */
    public View expandButton;

    /**
     * 统计用到的页面名称
     */
    private String statPageName = "wdyx_qbyx_pp";
    /**
     * Game icon display options, built once per holder from the icon view's context.
     */
    private ImageLoaderBase.DisplayOptions imageOptions;

    @Override
    public final void bindData(RecommendItem data) {
        // Casts to ColumnGameItem, so binding any other RecommendItem type here throws
        // ClassCastException.
        bindColumnItem((ColumnGameItem) data);
    }

    @Override
    public final void bindListeners(ObservableList source, int position, Object data, Object extra) {
        ColumnGameItem columnGameItem = (ColumnGameItem) data;
        // The base class binds first. The expand listener is then replaced on every bind, so it
        // refers to this item's wrapper, source list and item.
        super.bindListeners(source, position, columnGameItem, extra);

        DownLoadItemDataWrapper wrapper = columnGameItem.gameItem;
        expandableLayout.setOnExpandListener(new DownLoadExpandListener(this, wrapper, source, columnGameItem));
    }

    public DownloadManagerRecyclerViewViewHolder(View itemView) {
        super(itemView);

        expandableLayout = (LinearLayoutExpandableLayout) findView(R.id.expandable_layout);
        contentView = expandableLayout.findViewById(R.id.item);
        appIcon = (NGImageView) contentView.findViewById(R.id.ivAppIcon);
        appName = (TextView) contentView.findViewById(R.id.tvAppName);
        stateIcon = (NGImageView) contentView.findViewById(R.id.ivStateIcon);
        speedText = (TextView) contentView.findViewById(R.id.tvDownloadSpeed);
        actionButton = (CircularProgressButton) contentView.findViewById(R.id.btnItemButton);
        // This holder listens to both buttons, and onClick tells them apart by view id.
        actionButton.setOnClickListener(this);
        progressText = (SmoothProgressTextView) contentView.findViewById(R.id.tvProgress);
        expandButton = expandableLayout.findViewById(R.id.expandable);
        expandButton.setOnClickListener(this);
        imageOptions = ImageOptions.getGameIconOptions(appIcon.getContext());
    }

    private void bindColumnItem(final ColumnGameItem data) {
        // The base binding runs even for rows that return early below.
        super.bindData(data);

        DownLoadItemDataWrapper wrapper = data.gameItem;
        // With no wrapper, content or download record, both button tags are cleared so clicks are
        // ignored. The other views keep whatever they showed before.
        if (wrapper == null || wrapper.isContentNull() || wrapper.getDownloadRecord() == null) {
            actionButton.setTag(null);
            expandButton.setTag(null);
            return;
        }

        appName.setText(wrapper.getGameName());
        appIcon.setImageURL(wrapper.getAppIconUrl(), imageOptions);

        //显示速度布局
        contentView.findViewById(R.id.speedLayout).setVisibility(View.VISIBLE);

        //更新状态
        DownloadButtonHelper.getInstance().updateButtonState(actionButton, progressText, wrapper);
        DownloadButtonHelper.getInstance().updateTextAndIcon(speedText, stateIcon, wrapper, wrapper.getCurSpeed());
        actionButton.setTag(wrapper);
        expandButton.setTag(wrapper);
        //折叠状态更新
        expandableLayout.setExpandAndClose(wrapper.isExpand);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // This is the tag set in bindColumnItem; null means the row had no usable data.
        DownLoadItemDataWrapper wrapper = (DownLoadItemDataWrapper) view.getTag();
        if (wrapper == null) {
            return;
        }
        switch (id) {
            case R.id.btnItemButton:
                // Passes statPageName as the page name and empty strings for the two other keys.
                DownloadButtonClickHelper.handleClickByKeys(view, wrapper, statPageName, "",
                        "", BrivoViaClientApplication.getUpgradedApplication());
                break;
            case R.id.expandable:
                //请求确认删除下载记录
                DownloadRecord record = wrapper.getDownloadRecord();
                // Only a record present on the wrapper is sent; deletion itself is left to the
                // handler of the prompt message.
                if (record != null) {
                    Bundle b = new Bundle();
                    b.putParcelable("download_record", record);
                    BizMessage message = BizMessage.obtainWithBundle("base_biz_prompt_to_ask_delete_download_record", b);
                    GenericFramework.getInstance().getEnvironment().sendNotification(message);
                }
                break;
        }
    }
}
