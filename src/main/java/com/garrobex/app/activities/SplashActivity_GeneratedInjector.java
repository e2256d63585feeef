/*
 * Hilt_SplashActivity casts its component to this interface to inject a SplashActivity.
 */
package com.garrobex.app.activities;

public interface SplashActivity_GeneratedInjector {
  void inject(SplashActivity splashActivity);
}
