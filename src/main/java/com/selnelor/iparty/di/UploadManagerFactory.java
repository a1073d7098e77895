/*
 * Dagger factory whose get calls AppModule.provideUploadManager every time, so the iparty.upload
 * property is read again and a new UploadManager is built per call. Preconditions.checkNotNull
 * rejects a null result.
 */
package com.selnelor.iparty.di;

import com.qiniu.android.storage.UploadManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UploadManagerFactory implements Factory<UploadManager> {
  private final AppModule module;

  public UploadManagerFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public UploadManager get() {
    return provideUploadManager();
  }

  public UploadManager provideUploadManager() {
    return Preconditions.checkNotNull(
        module.provideUploadManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UploadManager> create(AppModule module) {
    return new UploadManagerFactory(module);
  }
}
