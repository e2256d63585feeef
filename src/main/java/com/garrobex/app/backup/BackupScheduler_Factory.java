/*
 * Dagger factory that builds a BackupScheduler from a Context and a BackupSettings. create stores
 * the two providers, each get call pulls one fresh value from each provider, and newInstance calls
 * the constructor directly with whatever it is given.
 */
package com.garrobex.app.backup;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class BackupScheduler_Factory implements Factory {
  private final Provider contextProvider;

  private final Provider settingsProvider;

  private BackupScheduler_Factory(Provider contextProvider, Provider settingsProvider) {
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public BackupScheduler get() {
    // The providers are raw, so these casts are unchecked, and a provider yielding the wrong type
    // fails here with ClassCastException.
    return newInstance((Context) contextProvider.get(), (BackupSettings) settingsProvider.get());
  }

  public static BackupScheduler_Factory create(Provider contextProvider,
      Provider settingsProvider) {
    return new BackupScheduler_Factory(contextProvider, settingsProvider);
  }

  public static BackupScheduler newInstance(Context context, BackupSettings settings) {
    return new BackupScheduler(context, settings);
  }
}
