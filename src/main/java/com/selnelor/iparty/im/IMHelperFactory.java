/*
 * Dagger-style factory that builds a new IMHelper from the provided Context on every get call;
 * create is the static entry point.
 */
package com.selnelor.iparty.im;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IMHelperFactory implements Factory<IMHelper> {
    private final Provider<Context> contextProvider;

    public IMHelperFactory(Provider<Context> contextProvider) {
        // The assert runs only when Java assertions are enabled.
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public IMHelper get() {
        return new IMHelper(contextProvider.get());
    }

    public static Factory<IMHelper> create(Provider<Context> contextProvider) {
        return new IMHelperFactory(contextProvider);
    }
}
