/*
 * Hilt_SearchActivity casts its component to this interface to inject a SearchActivity.
 */
package com.garrobex.app.activities;

public interface SearchActivity_GeneratedInjector {
  void inject(SearchActivity searchActivity);
}
