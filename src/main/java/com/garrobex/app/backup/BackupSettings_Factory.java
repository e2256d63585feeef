package com.garrobex.app.backup;

import com.tencent.mmkv.MMKV;

import unnamed.Factory;
import unnamed.Provider2;

/**
 * Builds a new BackupSettings on every get(), using whatever MMKV the provider returns at that
 * moment.
 */
public final class BackupSettings_Factory implements Factory {
  private final Provider2 mmkvProvider;

  private BackupSettings_Factory(Provider2 mmkvProvider) {
    this.mmkvProvider = mmkvProvider;
  }

  @Override
  public BackupSettings get() {
    // This cast throws ClassCastException if the provider yields anything other than MMKV.
    return newInstance((MMKV) mmkvProvider.get());
  }

  public static BackupSettings_Factory create(Provider2 mmkvProvider) {
    return new BackupSettings_Factory(mmkvProvider);
  }

  public static BackupSettings newInstance(MMKV mmkv) {
    return new BackupSettings(mmkv);
  }
}
