package com.alibaba.mbg.maga.android;

import android.content.Context;

import com.alibaba.mbg.maga.android.core.MagaConfig;
import com.alibaba.mbg.maga.android.core.base.service.IMagaService;

/**
 * The gateway service of the app process, made after MagaWrapper.init with the same config.
 */
public class MagaService implements IMagaService {

    private final Context context;
    private final MagaConfig config;

    public MagaService(Context context, MagaConfig config) {
        this.context = context != null ? context.getApplicationContext() : null;
        this.config = config;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public MagaConfig getConfig() {
        return config;
    }
}
