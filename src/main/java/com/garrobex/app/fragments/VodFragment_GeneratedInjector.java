/*
 * Contract that Hilt_VodFragment casts its component to when injecting a VodFragment.
 */
package com.garrobex.app.fragments;

public interface VodFragment_GeneratedInjector {
  void injectVodFragment(VodFragment vodFragment);
}
