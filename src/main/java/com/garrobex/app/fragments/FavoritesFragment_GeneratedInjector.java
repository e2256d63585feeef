/*
 * Contract that Hilt_FavoritesFragment casts its component to when injecting a FavoritesFragment.
 */
package com.garrobex.app.fragments;

public interface FavoritesFragment_GeneratedInjector {
  void injectFavoritesFragment(FavoritesFragment favoritesFragment);
}
