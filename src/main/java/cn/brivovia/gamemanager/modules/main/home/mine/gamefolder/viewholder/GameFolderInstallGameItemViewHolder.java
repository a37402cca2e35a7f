/*
 * Binds one installed game (InstalledGameVo) into a grid cell that shows its icon and name, with
 * the download badge hidden. Tapping the cell logs a game_click stat and launches the game's
 * package. After a delay it shows a floating notice containing a SimpleCleanView whose ring
 * animates to ShortcutHelper.getCurrentIndex(), and hides the notice after a further delay. The
 * logged position combines the row index pushed in by GameFolderInstallGamePageHolder with the
 * item's position in its page, and is computed in onStayVisible.
 */
package cn.brivovia.gamemanager.modules.main.home.mine.gamefolder.viewholder;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.InstalledGameVo;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.mine.gamefolder.shortcut.ShortcutHelper;
import cn.brivovia.gamemanager.modules.main.home.mine.gamefolder.view.SimpleCleanView;
import cn.brivovia.library.notify.FloatNotifyManager;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.BizLogItemViewHolder;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.util.AppLaunchUtils;

/**
 * 游戏文件夹已安装游戏Item
 *
 */
public class GameFolderInstallGameItemViewHolder extends BizLogItemViewHolder {
    public static final int LAYOUT_RES = MainResources.LayoutRes.layout_mygames_item;
    public ImageLoadView gameIconView;
    public TextView gameNameView;
    public ImageLoadView downloadIconView;
    /**
     * rowIndex is set by the owning page holder. position is written only in onStayVisible and
     * then read by the click log.
     */
    private int rowIndex, position;

    public GameFolderInstallGameItemViewHolder(View itemView) {
        super(itemView);
        gameIconView = (ImageLoadView) findView(MainResources.IdRes.game_icon);
        gameNameView = (TextView) findView(MainResources.IdRes.game_name);
        downloadIconView = (ImageLoadView) findView(MainResources.IdRes.game_download_icon);
    }

    @Override
    public void setData2(Object data) {
        setCallback((InstalledGameVo) data);
    }

    public void setRowIndex(int rowIndex) {
        this.rowIndex = rowIndex;
    }

    public void setCallback(final InstalledGameVo game) {
        // Stores the game in the base class first, because the click log reads it back through
        // getData().
        super.setData2(game);
        ImageLoader.display(gameIconView, game.iconUrl);
        gameNameView.setText(game.gameName);
        // Installed items hide the badge, while the recommend holder shares the same layout and
        // shows it, so the visibility is set on every bind.
        downloadIconView.setVisibility(View.GONE);
        getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BizLogBuilder.ofStat("game_click")
                        .put("column_name", "wdyx")
                        .put("game_id", ((InstalledGameVo) getData()).gameId)
                        .put("position", position)
                        .commit();
                AppLaunchUtils.launchApp(getContext(), game.packageName);
                TaskRunner.postDelayed(1000, new Runnable() {
                    @Override
                    public void run() {
                        // The content view has to be set before getContentView() is searched for
                        // clean_view.
                        FloatNotifyManager.getInstance().setContentView(MainResources.LayoutRes.float_clean_notice);
                        SimpleCleanView displayView = (SimpleCleanView) FloatNotifyManager.getInstance().getContentView().findViewById(MainResources.IdRes.clean_view);
                        FloatNotifyManager.getInstance().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
                        FloatNotifyManager.getInstance().show(0, 0);
                        displayView.setProgress(ShortcutHelper.getCurrentIndex());

                        // The hide is scheduled only inside the first delayed task, so it runs
                        // 3000 after the notice is shown, which is 4000 after the tap in total.
                        TaskRunner.postDelayed(3000, new Runnable() {
                            @Override
                            public void run() {
                                FloatNotifyManager.getInstance().hide();
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    protected void onStayVisible() {
        super.onStayVisible();
        // Example: rowIndex 2 and item position 3 give 2 × 12 + 3 + 1 = 28. The +1 makes the first
        // cell of row 0 report 1.
        position = rowIndex * 12 + getItemPosition() + 1;
        InstalledGameVo item = (InstalledGameVo) getData();
        BizLogBuilder.ofStat("game_show")
                .put("column_name", "wdyx")
                .put("game_id", item.gameId)
                .put("position", position)
                .commit();
    }
}
