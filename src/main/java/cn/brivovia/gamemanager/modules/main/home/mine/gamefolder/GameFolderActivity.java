/*
 * Shows the game folder screen by placing a new GameFolderFragment into the frame_content
 * container of a generic fragment-host layout. It also records "wdyxwjj" as the pull-up source in
 * ActivityStatusManager, the same value GameShortCutController logs as its column name.
 */
package cn.brivovia.gamemanager.modules.main.home.mine.gamefolder;

import android.os.Bundle;

import cn.brivovia.gamemanager.business.common.platformadapter.gundam.FragmentHostActivity;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.mine.gamefolder.fragment.GameFolderFragment;
import cn.brivovia.library.status.ActivityStatusManager;

/**
 * 文件名: GameFolderActivity
 * 功    能: 我的游戏文件夹页面
 */

public class GameFolderActivity extends FragmentHostActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MainResources.layout.activity_otehr_fragment);
        // commitAllowingStateLoss lets the replace go ahead even if the activity's state was
        // already saved.
        getSupportFragmentManager().beginTransaction().replace(MainResources.id.frame_content, new GameFolderFragment()).commitAllowingStateLoss();

        ActivityStatusManager.getInstance().setPullUpFrom("wdyxwjj");
    }
}
