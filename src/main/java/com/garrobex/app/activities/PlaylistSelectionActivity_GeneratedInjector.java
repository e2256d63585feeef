/*
 * Hilt_PlaylistSelectionActivity casts its component to this interface to inject that activity.
 */
package com.garrobex.app.activities;

public interface PlaylistSelectionActivity_GeneratedInjector {
  void inject(PlaylistSelectionActivity playlistSelectionActivity);
}
