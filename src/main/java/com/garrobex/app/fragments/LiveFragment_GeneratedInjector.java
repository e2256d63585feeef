/*
 * Contract that Hilt_LiveFragment casts its component to when injecting a LiveFragment.
 */
package com.garrobex.app.fragments;

public interface LiveFragment_GeneratedInjector {
  void injectLiveFragment(LiveFragment liveFragment);
}
