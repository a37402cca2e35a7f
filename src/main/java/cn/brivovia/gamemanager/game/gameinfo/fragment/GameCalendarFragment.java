/*
 * A two-tab pager screen hosting two GameCalendarDetailFragment instances under one toolbar. The
 * first tab gets stat_info 0 and the second gets 1. The base pager calls createFragment for each
 * position, and the titles array set in onCreate supplies the tab labels in the same order.
 * Toolbar events go to CalendarToolbarListener, which calls back into this fragment.
 */
package cn.brivovia.gamemanager.game.gameinfo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.brivovia.framework.adapter.BaseViewPagerFragmentWrapper;
import cn.brivovia.gamemanager.BrivoviaBizActivity;
import cn.brivovia.genericframework.ui.BaseFragment;

import elritia.wk.R;

public class GameCalendarFragment extends BaseViewPagerFragmentWrapper {

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        // The order must match createFragment: index 0 is the stat_info 0 tab and index 1 is the
        // stat_info 1 tab.
        titles = new String[]{ app.getString(R.string.open_test), app.getString(R.string.open_server) };
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(layoutInflater, container, savedInstanceState);
        return root;
    }

    @Override
    public void onViewCreated(View rootView, Bundle saveInstanceState) {
        super.onViewCreated(rootView, saveInstanceState);
        toolBar.setTitle(app.getString(R.string.open_server_open_test));
    }

    @Override
	protected final BaseFragment createFragment(int position)
	{
		// Any position other than 0 or 1 returns null.
		BaseFragment newInstance = null;

        Bundle bundle = new Bundle();
		switch(position)
		{
            case 0:
                // Both tabs load the same fragment class. Only the stat_info value differs, and
                // the detail fragment reads it in onCreate.
                newInstance = GameCalendarFragment.this.loadFragment(GameCalendarDetailFragment.class.getName());
                bundle.putInt("stat_info", 0); // 开测
                newInstance.setBundleArguments(bundle);
                break;
            case 1:
                newInstance = GameCalendarFragment.this.loadFragment(GameCalendarDetailFragment.class.getName());
                bundle.putInt("stat_info", 1); // 开服
                newInstance.setBundleArguments(bundle);
                break;
        }

		return newInstance;
	}

    @Override
    protected final void onSearchBarCreated(View bar) {
    }

    @Override
    protected final void addToolBar(LinearLayout parent) {
        super.addToolBar(parent);
        // Option text is shown and the more button is hidden. Option clicks only refresh the title
        // bar through the listener.
        toolBar.setOptionTextVisible(true);
        toolBar.setMoreVisible(false);
        toolBar.setBackVisible(true);
        toolBar.setActionListener(new CalendarToolbarListener(this));
    }

    @Override
    public final Class getPageClass() {
        return BrivoviaBizActivity.class;
    }
}
