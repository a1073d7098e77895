/*
 * Sets a ModifyInfoActivity's modifyInfoPresenter and dataManager fields from Providers after the
 * activity exists. The Android system creates activities itself, so these dependencies cannot come
 * through a constructor.
 */
package com.selnelor.iparty.module.me;

import com.selnelor.iparty.model.DataManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ModifyInfoActivity_MembersInjector implements MembersInjector<ModifyInfoActivity> {
    private final Provider<ModifyInfoPresenter> modifyInfoPresenterProvider;
    private final Provider<DataManager> dataManagerProvider;

    /**
     * The asserts only run with assertions enabled. Without them, a null Provider is stored and
     * fails at the first injectMembers call.
     */
    public ModifyInfoActivity_MembersInjector(Provider<ModifyInfoPresenter> modifyInfoPresenterProvider, Provider<DataManager> dataManagerProvider) {
        assert modifyInfoPresenterProvider != null;
        this.modifyInfoPresenterProvider = modifyInfoPresenterProvider;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static MembersInjector<ModifyInfoActivity> create(Provider<ModifyInfoPresenter> modifyInfoPresenterProvider, Provider<DataManager> dataManagerProvider) {
        return new ModifyInfoActivity_MembersInjector(modifyInfoPresenterProvider, dataManagerProvider);
    }

    @Override
    public void injectMembers(ModifyInfoActivity instance) {
        // Throws for a null activity before assigning anything, so no field is left half-set.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Each call asks the Providers again, so whether two activities share a presenter
            // depends on the Provider passed in.
            instance.modifyInfoPresenter = modifyInfoPresenterProvider.get();
            instance.dataManager = dataManagerProvider.get();
        }
    }
}
