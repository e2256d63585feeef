/*
 * Hilt_SpeedTestActivity casts its component to this interface to inject a SpeedTestActivity.
 */
package com.garrobex.app.activities;

public interface SpeedTestActivity_GeneratedInjector {
  void inject(SpeedTestActivity speedTestActivity);
}
