/*
 * Dagger factory whose get calls AppModule.provideLocationService each time, so every call
 * reinitializes the map SDK and builds a new LocationService. A null result is rejected by
 * Preconditions.checkNotNull.
 */
package com.selnelor.iparty.di;

import com.baidu.location.service.LocationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocationServiceFactory implements Factory<LocationService> {
  private final AppModule module;

  public LocationServiceFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public LocationService get() {
    return provideLocationService();
  }

  public LocationService provideLocationService() {
    return Preconditions.checkNotNull(
        module.provideLocationService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LocationService> create(AppModule module) {
    return new LocationServiceFactory(module);
  }
}
