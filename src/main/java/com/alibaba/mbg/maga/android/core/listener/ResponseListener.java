/*
 * Hook that receives each gateway response together with the request that produced it.
 */
package com.alibaba.mbg.maga.android.core.listener;

import com.alibaba.mbg.maga.android.core.base.model.NGRequest;
import com.alibaba.mbg.maga.android.core.base.model.NGResponse;

public interface ResponseListener {
    void onResponse(NGRequest request, NGResponse response);
}
