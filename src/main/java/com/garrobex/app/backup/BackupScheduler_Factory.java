package com.garrobex.app.backup;

import android.content.Context;

import unnamed.Factory;
import unnamed.Provider2;

/**
 * Builds a BackupScheduler from two providers. Every get() call reads both providers again and
 * returns a new instance.
 */
public final class BackupScheduler_Factory implements Factory {
  private final Provider2 contextProvider;

  private final Provider2 settingsProvider;

  private BackupScheduler_Factory(Provider2 contextProvider, Provider2 settingsProvider) {
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public BackupScheduler get() {
    // Both casts are unchecked, so a provider of the wrong type throws ClassCastException here.
    return newInstance((Context) contextProvider.get(), (BackupSettings) settingsProvider.get());
  }

  public static BackupScheduler_Factory create(Provider2 contextProvider,
      Provider2 settingsProvider) {
    return new BackupScheduler_Factory(contextProvider, settingsProvider);
  }

  public static BackupScheduler newInstance(Context context, BackupSettings settings) {
    return new BackupScheduler(context, settings);
  }
}
