package com.alibaba.mbg.maga.android.core.adapter;

import com.alibaba.mbg.maga.android.core.base.model.NGState;
import com.alibaba.mbg.maga.android.core.retrofit.Call;

/**
 * Result of an asynchronous gateway call: the converted reply, or a failure state (6000000 for a
 * network failure).
 */
public interface NGCallback<T> {

    void onResponse(Call<T> call, T response);

    void onFailure(Call<T> call, NGState state);
}
