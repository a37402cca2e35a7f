/*
 * Shows a dialog that lists every service area passed under ARG_ALL_SERVICE_AREA_INFOS and returns
 * the one the user taps. onCreateView first loads the list through hookContext, then sizes the
 * ListView and binds the adapter. The click handler flags only the tapped area as selected and
 * makes sure that area has a selected role when it has any roles. It then puts the area into the
 * result bundle under RESULT_SELECT_SERVICE_AREA_INFO, delivers it and closes the dialog.
 */
package cn.brivovia.gamemanager.game.gift.getgift.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.brivovia.gamemanager.game.gift.getgift.adapter.ServiceAreaAdapter;
import cn.brivovia.gamemanager.game.gift.getgift.model.ServiceAreaInfo;
import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.genericframework.ui.BaseDialogFragment;

import java.util.ArrayList;

public class GetServiceAreaDialogFragment extends BaseDialogFragment{

    /**
     * Result key under which the caller reads the tapped ServiceAreaInfo.
     */
    public static final String RESULT_SELECT_SERVICE_AREA_INFO = "result_select_service_area_info";

    // 参数常量
    public static final String ARG_ALL_SERVICE_AREA_INFOS = "allServiceAreaInfos";
    private final int maxVisibleRows = 8;

    public ArrayList<ServiceAreaInfo> serviceAreaInfos;
    private ListView listView;
    private ServiceAreaAdapter serviceAreaAdapter;

    public GetServiceAreaDialogFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.LayoutRes.get_gift_service_area_dialog, null);

        // 获取参数
        hookContext();

        // Relies on serviceAreaInfos having been set by hookContext just above; lists longer than
        // eight rows get a fixed height from a dimension resource instead of the layout's own
        // height.
        listView = (ListView) view.findViewById(AppResources.IdRes.lvContent);
        if (serviceAreaInfos.size() > maxVisibleRows) {
            listView.getLayoutParams().height =  getResources().getDimensionPixelSize(AppResources.DimenRes.size_363_5);
        }
        serviceAreaAdapter = new ServiceAreaAdapter(serviceAreaInfos, getContext());
        listView.setAdapter(serviceAreaAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int listSize = serviceAreaInfos.size();

                // 设置选中状态
                for (int i = 0; i < listSize; i++) {
                    serviceAreaInfos.get(i).isSelect = false;
                }
                serviceAreaInfos.get(position).isSelect = true;

                // When the tapped area has roles but none is flagged, the first one is flagged, so
                // the caller receives an area with a role already chosen; e.g. roles A and B, both
                // unflagged, leave A flagged. Areas with a null or empty role list are passed on
                // unchanged.
                if (serviceAreaInfos.get(position).roles != null && serviceAreaInfos.get(position).roles.size() > 0) {
                    boolean hasSelectRole = false;
                    int size = serviceAreaInfos.get(position).roles.size();
                    for (int i = 0; i < size; i++) {
                        if (serviceAreaInfos.get(position).roles.get(i).isSelect) {
                            hasSelectRole = true;
                            break;
                        }
                    }
                    if (!hasSelectRole) {
                        serviceAreaInfos.get(position).roles.get(0).isSelect = true;
                    }
                }

                Bundle bundle = new Bundle();
                bundle.putParcelable(RESULT_SELECT_SERVICE_AREA_INFO, serviceAreaInfos.get(position));
                deliverResult(bundle);
                closeDialog();
            }
        });

        return view;
    }

    /**
     * Reads the area list from the arguments and falls back to an empty list, so the size checks
     * and the adapter never get null.
     */
    private void hookContext() {
        Bundle bundle = getBundleArguments();
        serviceAreaInfos = bundle.getParcelableArrayList(ARG_ALL_SERVICE_AREA_INFOS);
        if (serviceAreaInfos == null) {
            serviceAreaInfos = new ArrayList<>();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(true);
        }
        return dialog;
    }




}
