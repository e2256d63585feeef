/*
 * Contract that Hilt_SeriesFragment casts its component to when injecting a SeriesFragment.
 */
package com.garrobex.app.fragments;

public interface SeriesFragment_GeneratedInjector {
  void injectSeriesFragment(SeriesFragment seriesFragment);
}
