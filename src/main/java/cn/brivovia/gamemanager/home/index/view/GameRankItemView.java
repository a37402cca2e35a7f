/*
 * Holds one ranked game row: icon, name, sort image and a circular download button, all looked up
 * from an inflated layout. Each constructor calls initViews, which also fetches game icon display
 * options once per view. bindDownloadData passes the button and a download item to the shared
 * DownloadButtonHelper, which updates the button's state.
 */
package cn.brivovia.gamemanager.home.index.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.uilib.adapter.cpb.CircularProgressButton;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownloadButtonHelper;

import elritia.wk.R;

public class GameRankItemView extends RelativeLayout {

    public NGImageView iconView;
    public TextView nameView;
    public CircularProgressButton downloadButton;
    public ImageView sortImageView;
    public ImageLoaderBase.DisplayOptions imageLoader;

    public GameRankItemView(Context context) {
        super(context);
        initViews(context);
    }

    public GameRankItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public GameRankItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GameRankItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    private void initViews(Context context) {
        // With a non-null root and no attach flag, inflate attaches the layout to this view, so
        // the lookups below search its children.
        LayoutInflater.from(context).inflate(R.layout.index_game_rank_item_view, this);
        iconView = (NGImageView)findViewById(R.id.ivAppIcon);
        nameView = (TextView)findViewById(R.id.tvAppName);
        downloadButton = (CircularProgressButton)findViewById(R.id.btnItemButton);
        sortImageView = (ImageView) findViewById(R.id.img_game_sort);

        // The display options come from ImageOptions for this context and are exposed as a public
        // field.
        imageLoader = ImageOptions.getGameIconOptions(context);
    }

    public final void bindDownloadData(DownLoadItemDataWrapper downLoadItem) {
        // The helper is a singleton and receives null as its second argument; all button state
        // changes go through it.
        DownloadButtonHelper.getInstance().updateButtonState(downloadButton, null, downLoadItem);
    }

}
