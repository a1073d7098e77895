/*
 * Dagger factory that returns AppModule's Application on each get. The module always hands back
 * the instance it was built with, and Preconditions.checkNotNull would reject a null one.
 */
package com.selnelor.iparty.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationFactory implements Factory<Application> {
  private final AppModule module;

  public ApplicationFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Application get() {
    return provideApplication();
  }

  public Application provideApplication() {
    return Preconditions.checkNotNull(
        module.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Application> create(AppModule module) {
    return new ApplicationFactory(module);
  }
}
