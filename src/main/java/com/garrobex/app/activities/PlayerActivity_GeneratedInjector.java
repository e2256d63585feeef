/*
 * Hilt_PlayerActivity casts its component to this interface to inject a PlayerActivity.
 */
package com.garrobex.app.activities;

public interface PlayerActivity_GeneratedInjector {
  void inject(PlayerActivity playerActivity);
}
