/*
 * Hilt_MainActivity casts its component to this interface to inject a MainActivity.
 */
package com.garrobex.app.activities;

public interface MainActivity_GeneratedInjector {
  void inject(MainActivity mainActivity);
}
