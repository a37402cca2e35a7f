package cn.brivovia.gamemanager.home.main.home.view.item;

import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameItemView;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.util.DensityUtil;

/**
 * The tag style with the package size in the game info line; the line is hidden when the size is
 * unknown.
 */
public class FileSizeStyle extends TagBinder {

    public FileSizeStyle(String tagSource) {
        super(tagSource);
    }

    @Override
    public void bindData(HorizontalGameItemView.ItemDelegate delegate, DownLoadItemDataWrapper model, boolean noMoreData, int position) {
        super.bindData(delegate, model, noMoreData, position);
        TextView infoView = delegate.owner.gameInfoView;
        if (infoView != null) {
            long size = model.getFileSize();
            if (size > 0) {
                infoView.setText(DensityUtil.formatFileSize(size));
                infoView.setVisibility(View.VISIBLE);
            } else {
                infoView.setVisibility(View.GONE);
            }
        }
    }
}
