/*
 * Hilt_ParentalControlSettingsActivity casts its component to this interface to inject that
 * activity.
 */
package com.garrobex.app.activities;

public interface ParentalControlSettingsActivity_GeneratedInjector {
  void inject(ParentalControlSettingsActivity parentalControlSettingsActivity);
}
