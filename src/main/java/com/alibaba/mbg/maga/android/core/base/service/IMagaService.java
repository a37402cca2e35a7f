package com.alibaba.mbg.maga.android.core.base.service;

import com.alibaba.mbg.maga.android.core.MagaConfig;

/**
 * The gateway service registered with MagaWrapper after init.
 */
public interface IMagaService {

    MagaConfig getConfig();
}
