/*
 * Hilt_PlayerActivityVlc casts its component to this interface to inject a PlayerActivityVlc.
 */
package com.garrobex.app.activities;

public interface PlayerActivityVlc_GeneratedInjector {
  void inject(PlayerActivityVlc playerActivityVlc);
}
