/*
 * Hilt_EpgActivity casts its component to this interface to inject an EpgActivity.
 */
package com.garrobex.app.activities;

public interface EpgActivity_GeneratedInjector {
  void inject(EpgActivity epgActivity);
}
