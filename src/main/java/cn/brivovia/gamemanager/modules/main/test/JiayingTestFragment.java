/*
 * Developer test screen that inflates a layout of buttons and a preview text view, where each
 * button triggers one library feature. The buttons cover a plain API request, an mtop request,
 * stat logging, config reads, a combined request, an image pick followed by an upload, and re-init
 * and un-init of AgooAdapter. Network callbacks write the string form of what they receive into
 * previewText. The upload runs in two steps: the upload button opens a gallery picker with request
 * code 1, and onActivityResult starts the upload only when that code comes back together with
 * RESULT_OK.
 */
package cn.brivovia.gamemanager.modules.main.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizFragment;
import cn.brivovia.gamemanager.business.common.upload.UploadItem;
import cn.brivovia.gamemanager.business.common.upload.UploadResult;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.library.agoo.AgooAdapter;
import cn.brivovia.library.network.CombineCallback;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.NGNetwork;
import cn.brivovia.library.network.NetworkCallback;
import cn.brivovia.library.network.anet.config.DnsConfig;
import cn.brivovia.library.network.anet.config.WirelessGuardConfig;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.impl.NGResponse;
import cn.brivovia.library.network.impl.host.NGHost;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.log.NGLog;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class JiayingTestFragment extends BaseBizFragment {

    /**
     * Assigned in onCreateView before any button can be clicked, so every callback that writes to
     * it runs after it has been set.
     */
    private TextView previewText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(MainResources.LayoutRes.fragment_test_leo, container, false);

        previewText = view.findViewById(MainResources.IdRes.tv_preview);

        view.findViewById(MainResources.IdRes.btn_request_anet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Targets the client service host, with sourceId 123 and paging set to 1, 10;
                // asyncCall returns at once, and onComplete receives the response later.
                NGRequest request = new NGRequest("api/layout.homeV2.listSection").setHost(NGHost.CLIENT_SERVICE).put("sourceId", 123).setPaging(1, 10);
                NGNetwork.getInstance().asyncCall(request, new NetworkCallback() {
                    @Override
                    public void onComplete(NGResponse response) {
                        // Shows only the result part of the response, not the whole response
                        // object.
                        previewText.setText(String.valueOf(response.getResult()));
                    }
                });
            }
        });

        view.findViewById(MainResources.IdRes.btn_request_mtop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NGRequest request = new NGRequest("mtop.brivovia.cscore.demo.mockResponseV3");
                request.put("gameId", "123");
                request.setPaging(1, 10);
                // Goes through asyncMtopCall instead of asyncCall and, unlike the first button,
                // shows the whole response's string form.
                NGNetwork.getInstance().asyncMtopCall(request, new NetworkCallback() {
                    @Override
                    public void onComplete(NGResponse response) {
                        NGLog.debug("");
                        previewText.setText(String.valueOf(response));
                    }
                });
            }
        });

        view.findViewById(MainResources.IdRes.btn_stat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the same stat event twice and sends it once through commitAd and once
                // through commit, so both commit paths run on one click.
                BizLogBuilder.ofStat("btn_click")
                        .put("", 27382)
                        .commitAd();

                BizLogBuilder.ofStat("btn_click")
                        .put("", 27382)
                        .commit();
            }
        });

        view.findViewById(MainResources.IdRes.btn_orange).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the DNS config and the wireless guard switch; both return values are
                // discarded, so only the reads themselves take place.
                DnsConfig.getConfig();
                WirelessGuardConfig.isEnable();
                NGLog.debug("");
                NGLog.debug("");
            }
        });

        view.findViewById(MainResources.IdRes.btn_combine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An mtop-style name and an api path go into one combine call, and the callback
                // receives a map from each request to its response.
                List<NGRequest> list = Arrays.asList(
                        new NGRequest("mtop.com.brivovia.client.open.demo.mockResponseV22").put("gameId", "123").setPaging(2, 10),
                        new NGRequest("api/layout.homeV2.listSection").put("sourceId", 123).setPaging(1, 10));
                NGNetwork.getInstance().combine(list, new CombineCallback() {
                    @Override
                    public void onComplete(Map<NGRequest, NGResponse> responseMap) {
                        previewText.setText(String.valueOf(responseMap));
                    }
                }, false);
            }
        });

        view.findViewById(MainResources.IdRes.btn_upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_PICK on the external images URI opens a picker for a single image, and
                // request code 1 is what lets onActivityResult recognise the returned result.
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                JiayingTestFragment.this.startActivityForResult(intent, 1);
            }
        });

        view.findViewById(MainResources.IdRes.btn_notification).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        view.findViewById(MainResources.IdRes.btn_register_agoo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-initialises the AgooAdapter singleton; the next button's handler undoes this
                // through unInit.
                AgooAdapter.getInstance().reInit();
            }
        });

        view.findViewById(MainResources.IdRes.btn_unregister_agoo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AgooAdapter.getInstance().unInit();
            }
        });

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Calls the base class first, so its own result handling still runs for every request
        // code.
        super.onActivityResult(requestCode, resultCode, data);
        // Continues only for the picker opened with code 1 and a confirmed pick; a cancelled pick
        // returns a different result code, and nothing is uploaded.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            NGRequest request = new NGRequest("api/user.file.upload");
            // The picked image's content Uri is used twice: it is parsed into the request's
            // parameter data and also attached as the file to send.
            UploadItem item = UploadItem.parse(data.getData());
            request.setParamData(item);
            request.addAttachment(data.getData());

            // On success the parsed UploadResult is logged and shown in previewText; on failure
            // only the error message is logged, and previewText stays unchanged.
            NGNetwork.getInstance().aysncUpload(request, new DataCallback<UploadResult>() {
                @Override
                public void onSuccess(UploadResult result) {
                    NGLog.d(result);
                    previewText.setText(String.valueOf(result));
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {
                    NGLog.debug(errorMessage);
                }
            });
        }
    }
}
