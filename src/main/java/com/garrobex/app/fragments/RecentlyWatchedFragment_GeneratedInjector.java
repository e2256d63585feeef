/*
 * Contract that Hilt_RecentlyWatchedFragment casts its component to when injecting a
 * RecentlyWatchedFragment.
 */
package com.garrobex.app.fragments;

public interface RecentlyWatchedFragment_GeneratedInjector {
  void injectRecentlyWatchedFragment(RecentlyWatchedFragment recentlyWatchedFragment);
}
