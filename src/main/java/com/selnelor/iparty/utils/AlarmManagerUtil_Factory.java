/*
 * Supplies AlarmManagerUtil instances by constructing one with the Context the stored provider
 * currently returns. create() is the static entry point for obtaining a factory.
 */
package com.selnelor.iparty.utils;

import dagger.internal.Factory;

import android.content.Context;

import javax.inject.Provider;

public final class AlarmManagerUtil_Factory implements Factory<AlarmManagerUtil> {
    private final Provider<Context> ctxProvider;

    public AlarmManagerUtil_Factory(Provider<Context>ctxProvider) {
        assert ctxProvider != null;
        this.ctxProvider = ctxProvider;
    }

    @Override
    public AlarmManagerUtil get() {
        // No caching happens here, so every get() yields a distinct AlarmManagerUtil.
        return new AlarmManagerUtil(ctxProvider.get());
    }

    public static Factory<AlarmManagerUtil> create(Provider<Context>ctxProvider) {
        return new AlarmManagerUtil_Factory(ctxProvider);
    }

}
