/*
 * Hilt_EpisodeActivity casts its component to this interface to inject an EpisodeActivity.
 */
package com.garrobex.app.activities;

public interface EpisodeActivity_GeneratedInjector {
  void inject(EpisodeActivity episodeActivity);
}
