/*
 * Turns a raw maga response into an onSuccess or onError call for subclasses. onResponse first
 * checks the transport result with StateUtils.stateFromResponse. It then scans the result object's
 * fields by reflection for a business state of either NGState type and for a field named data, and
 * maps that state with StateUtils.mapErrorState, where null means success. onFailure, and
 * exceptions thrown along the way, also end in onError.
 */
package cn.brivovia.library.network.maso.concurrent;

import com.alibaba.mbg.maga.android.core.adapter.NGCallback;
import com.alibaba.mbg.maga.android.core.base.model.NGResponse;
import com.alibaba.mbg.maga.android.core.base.model.NGState;
import com.alibaba.mbg.maga.android.core.retrofit.Call;

import cn.brivovia.library.stat.log.StatLogger;

import java.lang.reflect.Field;

/**
 * 网络请求结果为带有 state 的回调函数
 * 业务错误通过 state 返回，模块定制的数据通过 result 泛型方式返回。
 * 遍历 result 中的属性，找到 state （NGState 或 cs 的 NGState）和 data，从而决定请求结果
 */
public abstract class NGStateCallback<T extends NGResponse> implements NGCallback {

    @Override
    public void onResponse(Call call, Object responseObj) {
        T tNGResponse = (T) responseObj;
        try {
            // A non-null value here means the transport step already failed, for example with code
            // 404 or a null result, so the field scan is skipped.
            NGState responseState = StateUtils.stateFromResponse(tNGResponse);
            if (responseState == null) {
                NGState state = null;
                Object data = null;
                Object result = tNGResponse.result;
                Field[] declaredFields = result.getClass().getDeclaredFields();
                for (Field declaredField : declaredFields) {
                    if (declaredField.getType() == NGState.class) {
                        state = (NGState) declaredField.get(result);
                    }

                    if (declaredField.getType() == com.norrirel.cs.spi.dto.NGState.class) {
                        com.norrirel.cs.spi.dto.NGState csState = (com.norrirel.cs.spi.dto.NGState) declaredField.get(result);
                        if (csState != null) {
                            state = new NGState();
                            state.code = csState.code;
                            state.msg = csState.msg;
                        }
                    }

                    if ("data".equals(declaredField.getName())) {
                        data = declaredField.get(result);
                        // A null data field is filled with a new instance of its type and written
                        // back, so onSuccess sees it as non-null; a type without a usable no-arg
                        // constructor throws here and ends in the default error.
                        if (data == null) {
                            data = declaredField.getType().newInstance();
                            declaredField.set(result, data);
                        }
                    }

                    if (state != null && data != null) {
                        break;
                    }
                }

                if (state == null) {
                    throw new IllegalStateException("NGState not found!!!!!!");
                }
                state = StateUtils.mapErrorState(state);

                // Null after mapping means code 2000000; for example, 5001013 stays non-null with
                // the server's msg and goes to onError.
                if (state != null) {
                    onError(call, state);
                    return;
                } else if (data == null) {
                    onError(call, StateUtils.defaultErrorState());
                } else {
                    onSuccess(call, tNGResponse);
                }
            } else {
                //响应本身出错
                onError(call, responseState);
            }
        } catch (Exception e) {
            // Exceptions thrown by a subclass's onSuccess or onError are also caught here and
            // turned into onError with code 5000000.
            StatLogger.logError("maso >> Exception on response callback:");
            StatLogger.logException(e);
            onError(call, StateUtils.defaultErrorState());
        }
    }

    @Override
    public final void onFailure(Call call, NGState wtfState) {
        // mapErrorState returns null only for 2000000, and a failure must not reach onSuccess, so
        // the default state is used in that case.
        NGState errorState = StateUtils.mapErrorState(wtfState);
        onError(call, errorState == null ? StateUtils.defaultErrorState() : errorState);
    }

    public abstract void onSuccess(Call<T> call, T response);

    public abstract void onError(Call<T> call, NGState state);
}
