/*
 * Hosts a two-tab pager whose title order in onCreate matches createFragment: position 0 is
 * PkgsFragment and position 1 is PacketManagerFragment. Selecting either tab records a stat event
 * and hides the toolbar menu. Selecting the data packet tab also broadcasts the start-scanning
 * notification that PacketManagerFragment subscribes to. A back press is consumed while the first
 * tab is scanning external storage.
 */
package cn.brivovia.gamemanager.game.packagemanager;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cn.brivovia.framework.adapter.BaseViewPagerFragmentWrapper;
import cn.brivovia.gamemanager.BrivoviaBizActivity;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.generic.TabLayout;

import elritia.wk.R;

public class SpaceManagerFragment extends BaseViewPagerFragmentWrapper {

	@Override
	public final Class getPageClass(){
		return BrivoviaBizActivity.class;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titles = new String[]{app.getString(R.string.sliding_menu_packet_manager), app.getString(R.string.sliding_menu_data_packet_manager)};
	}


	@Override
	public final void onTabSelected(TabLayout.Tab tab){
		super.onTabSelected(tab);
		int position = tab.getPosition();
		if (position == 0) {
			getToolBar().setMenuVisible(false);
			StatManager.getInstance().recordArgs("tab_apkmng", "azbgl");
		} else if (position == 1) {
			getToolBar().setMenuVisible(false);
			StatManager.getInstance().recordArgs("tab_dataapkmng", "sjbgl");
			// PacketManagerFragment refreshes only on the first such notification while its
			// isScanning flag stays set, so switching tabs back and forth does not rescan.
			GenericFramework.getInstance().getEnvironment().sendNotification(BizMessage.create("base_biz_start_scanning_packet"));
		}
	}

	@Override
	public final boolean interceptsBack(){
		if(viewPager.getCurrentItem() == 0){
			// Fetches the page fragment at position 0 from the pager adapter. While it is
			// scanning, back sends a stop request and is consumed; otherwise the superclass
			// decides.
			PkgsFragment fragment1 = (PkgsFragment) viewPager.getAdapter().instantiateItem(viewPager, 0);
			if(fragment1.isScanning) {
				Bundle bundle = new Bundle();
				bundle.putBoolean("stop_scanning_external_storage", true);
				this.sendMessage("base_biz_stop_scanning_external_storage", bundle);
				return true;
			}
		}
		return super.interceptsBack();
	}

	@Override
	protected final BaseFragment createFragment(int position) {
		BaseFragment fragment = null;
		// Positions other than 0 and 1 return null.
		switch (position){
			case 0:
				fragment = loadFragment(PkgsFragment.class.getName());
				break;
			case 1:
				fragment = loadFragment(PacketManagerFragment.class.getName());
				break;
		}
		return fragment;
	}

	@Override
	protected final void onSearchBarCreated(View view){}

	@Override
	protected final void addToolBar(LinearLayout viewRoot){
		super.addToolBar(viewRoot);
		getToolBar().setTitle(getString(R.string.sliding_menu_packet_manager));
		getToolBar().setMenuVisible(false);
	}
}
