/*
 * Shows a dialog that lists the roles of one service area, passed in the arguments under ARG_DATA,
 * and lets the user pick one. Tapping a row clears every role's isSelect flag and sets it on the
 * tapped role. It then delivers an empty result bundle and closes the dialog, so the choice is
 * recorded only in the flags on serviceArea.roles.
 */
package cn.brivovia.gamemanager.game.gift.getgift.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.brivovia.gamemanager.game.gift.getgift.adapter.GameRoleAdapter;
import cn.brivovia.gamemanager.game.gift.getgift.model.ServiceAreaInfo;
import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.genericframework.ui.BaseDialogFragment;

import java.util.ArrayList;

public class GetGameRoleDialogFragment extends BaseDialogFragment {

    public static final String ARG_DATA = "data";
    /**
     * Row count above which the list gets a fixed height; with eight or fewer roles the layout's
     * own height is kept.
     */
    private final int maxVisibleRows = 8;

    GameRoleAdapter roleAdapter;
    private ListView listView;
    public ServiceAreaInfo serviceArea;

    public GetGameRoleDialogFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.LayoutRes.get_gift_game_role_dialog, container, false);

        Bundle bundle = getBundleArguments();
        serviceArea = bundle.getParcelable(ARG_DATA);
        // A missing argument is replaced by an empty area with an empty role list, so the size
        // check and the adapter below never see null roles.
        if (serviceArea == null) {
            serviceArea = new ServiceAreaInfo();
            serviceArea.roles = new ArrayList<>();
        }

        listView = (ListView) view.findViewById(AppResources.IdRes.lvContent);
        if (serviceArea.roles.size() > maxVisibleRows) {
            listView.getLayoutParams().height =  getResources().getDimensionPixelSize(AppResources.DimenRes.size_363_5);
        }
        roleAdapter = new GameRoleAdapter(serviceArea.roles, getContext());
        listView.setAdapter(roleAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Keeps exactly one role flagged: tapping row 2 of three rows leaves the flags
                // false, false, true, and the adapter is told to redraw them.
                int listSize = serviceArea.roles.size();

                // 设置选中状态
                for (int i = 0; i < listSize; i++) {
                    serviceArea.roles.get(i).isSelect = false;
                }
                serviceArea.roles.get(position).isSelect = true;
                roleAdapter.notifyDataSetChanged();

                Bundle bundle = new Bundle();
                deliverResult(bundle);
                closeDialog();
            }
        });

        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog != null) {
            // Lets a tap outside the dialog cancel it; the click handler does not run then, so the
            // flags stay as they were.
            dialog.setCanceledOnTouchOutside(true);
        }
        return dialog;
    }

}
