/*
 * Dagger factory for BackupSettings: create stores an MMKV provider, and each get call fetches an
 * MMKV from it and hands it to newInstance, which runs the constructor.
 */
package com.garrobex.app.backup;

import com.tencent.mmkv.MMKV;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class BackupSettings_Factory implements Factory {
  private final Provider mmkvProvider;

  private BackupSettings_Factory(Provider mmkvProvider) {
    this.mmkvProvider = mmkvProvider;
  }

  @Override
  public BackupSettings get() {
    return newInstance((MMKV) mmkvProvider.get());
  }

  public static BackupSettings_Factory create(Provider mmkvProvider) {
    return new BackupSettings_Factory(mmkvProvider);
  }

  public static BackupSettings newInstance(MMKV mmkv) {
    return new BackupSettings(mmkv);
  }
}
