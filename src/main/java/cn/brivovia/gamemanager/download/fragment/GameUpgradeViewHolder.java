/*
 * Binds one installed-game row of the upgrade list and starts upgrades from it. bindData shows the
 * game's icon and name, then shows either an updating state, when the item has a download record,
 * or the current and new version details. onClick hands the bound item to a GameUpgradeTask with
 * the OTHER thread type.
 */
package cn.brivovia.gamemanager.download.fragment;

import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.installed.pojo.InstalledGameInfo;
import cn.brivovia.installed.pojo.NewGamePkgInfo;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.uilib.generic.recommend.adapter.RCBaseViewHolder;
import cn.brivovia.library.uilib.generic.recommend.items.InstalledGameItem;
import cn.brivovia.library.uilib.generic.recommend.items.RecommendItem;
import cn.brivovia.library.util.DensityUtil;

import elritia.wk.R;

/**
 * View holder. Binds an InstalledGameItem to the upgrade list item view
 * and handles the upgrade button.
 */
public class GameUpgradeViewHolder extends RCBaseViewHolder implements View.OnClickListener{
    
    /**
     * Package-visible because GameUpgradeResultListener reaches it through task.holder and passes
     * it to flyFrom.
     */
    ImageView appIcon;
    private TextView titleNow;
    private TextView curVersion;
    private TextView titleNew;
    private TextView newVersion;
    private TextView fileLength;
    private TextView interval;
    private TextView upgradeButton;
    private TextView updatingText;
    private TextView appName;
    
    @Override
    public final void bindData(RecommendItem item) {
    	// Casts to InstalledGameItem, so only such items may be bound to this holder.
    	bindData((InstalledGameItem)item);
    }
    
    public GameUpgradeViewHolder(View view) {
        super(view);
        appIcon = (ImageView) view.findViewById(R.id.ivAppIcon);
        appName = (TextView) view.findViewById(R.id.tvAppName);
        curVersion = (TextView) view.findViewById(R.id.tvCurVersion);
        newVersion = (TextView) view.findViewById(R.id.tvNewVersion);
        interval = (TextView) view.findViewById(R.id.tvInterval);
        fileLength = (TextView) view.findViewById(R.id.tvFileLength);
        titleNew = (TextView) view.findViewById(R.id.tvTitleNew);
        titleNow = (TextView) view.findViewById(R.id.tvTitleNow);
        upgradeButton = (TextView)view.findViewById(R.id.btnUpgrade);
        updatingText = (TextView)view.findViewById(R.id.tvUpdating);
        // Only the upgrade button listens for clicks; onClick dispatches on the view id.
        upgradeButton.setOnClickListener(this);
    }
    
    private void bindData(InstalledGameItem installedGameItem) {
    	super.bindData(installedGameItem);
    	
    	// Set before the null check, so a row with no game info still shows the upgrade label.
    	upgradeButton.setText(R.string.upgrade);
        InstalledGameInfo installedGameInfo = installedGameItem.gameInfo;
        DownloadRecord downloadRecord = installedGameItem.downloadRecord;

        // Everything below needs gameInfo; without it, only the button text set above changes.
        if (null != installedGameInfo) {
	        final NewGamePkgInfo newGameInfo = installedGameInfo.newGamePkgInfo;
	        PackageManager pm = itemView.getContext().getPackageManager();
	
	        //初始化界面数据icon和app name
	        appIcon.setBackgroundDrawable(installedGameItem.gameInfo.loadIcon(pm));
	        // The label is cached on the item: a game id above 0 copies gameName into it once,
	        // while an id of 0 or less loads the app label from PackageManager on every bind
	        // without caching it.
	        if (null == installedGameItem.label) {
	            if (installedGameItem.gameInfo.gameId <= 0) {//无游戏ID时使用应用名
	            	appName.setText(installedGameInfo.loadLabel(pm, null));
	            } else {
	            	installedGameItem.label = installedGameItem.gameInfo.gameName;
	            	appName.setText(installedGameItem.label);
	            }
	        } else {
	        	appName.setText(installedGameItem.label);
	        }
	        
	        //检查该条目是否在下载队列中
	        boolean itemInDownloadTask = downloadRecord != null;
	        
	        //根据条目的下载动态来判断是否是下载中状态
            if (itemInDownloadTask) {
                // Both branches set every view's visibility and the button's enabled state, so a
                // reused row never keeps an old state; a download record hides the version details
                // and disables the button.
                newVersion.setVisibility(View.GONE);
                titleNew.setVisibility(View.GONE);
                titleNow.setVisibility(View.GONE);
                curVersion.setVisibility(View.GONE);
                fileLength.setVisibility(View.GONE);
                interval.setVisibility(View.GONE);
                updatingText.setVisibility(View.VISIBLE);
                upgradeButton.setText(itemView.getContext().getResources().getString(R.string.updating));
                upgradeButton.setEnabled(false);
            }else{
                newVersion.setVisibility(View.VISIBLE);
                titleNew.setVisibility(View.VISIBLE);
                titleNow.setVisibility(View.VISIBLE);
                curVersion.setVisibility(View.VISIBLE);
                fileLength.setVisibility(View.VISIBLE);
                interval.setVisibility(View.VISIBLE);
                updatingText.setVisibility(View.GONE);
                upgradeButton.setText(itemView.getContext().getResources().getString(R.string.upgrade));
                upgradeButton.setEnabled(true);
            }
            
            //设置当前版本名
            curVersion.setText("V" + installedGameInfo.versionName);
           
            
            
            /*若无新版本信息，新版本展示不可升级文案*/
            if (null != newGameInfo) {
            	// Each part appears only when its data exists: versionName "2.1" with
            	// fileLengthAll 0 shows the title and "V2.1" but no size, and the interval appears
            	// only when both values are present.
            	boolean isVersionNameEmpty = TextUtils.isEmpty(newGameInfo.versionName);
                titleNew.setText(!isVersionNameEmpty || newGameInfo.fileLengthAll>0? itemView.getContext().getResources().getString(R.string.upgrade_listview_item_title_new):"");
                newVersion.setText(!isVersionNameEmpty ? "V" + newGameInfo.versionName: "");
                fileLength.setText(newGameInfo.fileLengthAll>0?DensityUtil.formatFileSize(newGameInfo.fileLengthAll):"");
                interval.setText(!isVersionNameEmpty&&newGameInfo.fileLengthAll>0?itemView.getContext().getResources().getText(R.string.upgrade_listview_item_interval):"");
            } else {
                // With no new package info, the row shows the new-version title followed by the
                // no-upgrade text, and size and interval are cleared.
                titleNew.setText(itemView.getContext().getResources().getString(R.string.upgrade_listview_item_title_new));
                newVersion.setText(itemView.getContext().getResources().getString(R.string.no_upgrade));
                fileLength.setText("");
                interval.setText("");
            }
        }//end of if null !=gameInfo
    }

    @Override
    public void onClick(View v) {
    	switch(v.getId()){
    	case R.id.btnUpgrade:
    		// Reads the item stored by the last bind; a null item, before any bind, does nothing.
    		InstalledGameItem item = (InstalledGameItem) this.item;
    		if (item != null) {
    			// The task gets this holder so its result listener can reach appIcon.
    			TaskExecutor.execute(new GameUpgradeTask(this, ThreadType.OTHER, item));
    		}
    		break;
    		
    		default:break;
    	}
    }
}
