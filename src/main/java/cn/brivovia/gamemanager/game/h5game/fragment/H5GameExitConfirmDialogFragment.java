/*
 * Dialog with two actions for leaving an H5 game. Exit delivers a bundle with exit=true to the
 * caller and dismisses the dialog. Create shortcut loads the icon from the iconUrl argument and
 * leaves shortcut creation to ExitShortcutImageListener. H5GameWebViewFragment opens this dialog
 * with its own extras plus the game url, and its result listener leaves the game when the exit
 * flag is set.
 */
package cn.brivovia.gamemanager.game.h5game.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.framework.adapter.BaseDialogFragmentWrapper;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.imageloader.ImageLoaderManager;
import cn.brivovia.library.stat.tracking.StatManager;

import elritia.wk.R;

/**
 * 从 H5Game 中退出的对话框
 */
public class H5GameExitConfirmDialogFragment extends BaseDialogFragmentWrapper implements View.OnClickListener {

    private View exitView;
    private View createShortcutView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.h5game_exit_dialog_fragment, container, false);
        this.getDialog().setCanceledOnTouchOutside(true);

        exitView = view.findViewById(R.id.tv_exit);
        createShortcutView = view.findViewById(R.id.tv_create_shortcut);
        exitView.setOnClickListener(this);
        createShortcutView.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_exit:
                deliverResult(
                        new BundleBuilder()
                                .putBoolean("exit", true)
                                .bundle
                );
                // dismissAllowingStateLoss avoids the exception a normal dismiss throws if the
                // click arrives after the fragment's state has been saved.
                this.dismissAllowingStateLoss();
                break;
            case R.id.tv_create_shortcut:
                // The shortcut action keeps the dialog open. The values come from the arguments
                // passed by H5GameWebViewFragment, and game_id reads as 0 if it is absent.
                Bundle extras = this.getBundleArguments();
                String iconUrl = extras.getString("iconUrl");
                String url = extras.getString("url");
                int game_id = extras.getInt("game_id");
                String gameName = extras.getString("gameName");
                ImageLoaderManager.getInstance().loadImage(
                        iconUrl,
                        new ExitShortcutImageListener(this, gameName, url, game_id));
                StatManager.getInstance().recordArgs("webgame", "cdzm");
                break;
        }
    }
}
