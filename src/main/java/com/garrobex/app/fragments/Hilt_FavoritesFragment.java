package com.garrobex.app.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import unnamed.ComponentManager;
import unnamed.ContextFlags;
import unnamed.Fragment;
import unnamed.FragmentContextWrapper;
import unnamed.GeneratedComponentManager;
import unnamed.StateChecks;
import unnamed.ViewModelFactories;
import unnamed.ViewModelFactory;

/**
 * Base for FavoritesFragment. It wraps the fragment's context and injects the fragment once, on
 * first attach.
 */
public abstract class Hilt_FavoritesFragment extends Fragment implements GeneratedComponentManager {
  public FragmentContextWrapper contextWrapper;

  public boolean hasContext = false;

  public volatile ComponentManager componentManager;

  public final Object lock = new Object();

  public boolean injected = false;

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this inflater get a context wrapped around this fragment.
    return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
  }

  /**
   * The wrapper is built only once, so later calls never replace it or recompute hasContext.
   */
  public final void initContext() {
    if (contextWrapper == null) {
      contextWrapper = new FragmentContextWrapper(super.getContext(), this);
      hasContext = ContextFlags.hasContext(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked locking. The field is volatile, so the unlocked read sees only a fully built
    // manager.
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = new ComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final ViewModelFactory getDefaultViewModelProviderFactory() {
    return ViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Context getContext() {
    // Returns null only before any wrapper exists. After that it always returns the same wrapper,
    // even once super has none.
    if (super.getContext() == null && !hasContext) {
      return null;
    }
    initContext();
    return contextWrapper;
  }

  @Override
  public final void onAttach(Activity activity) {
    // Marks the lifecycle call as handled without calling super
    called = true;
    // A second attach must be to the activity the kept wrapper resolves to, or the check fails
    // with this message.
    StateChecks.checkState(contextWrapper == null || ComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    // The flag is set before injecting, so repeated attaches never inject twice.
    if (!injected) {
      injected = true;
      ((FavoritesFragment_GeneratedInjector) generatedComponent()).injectFavoritesFragment((FavoritesFragment) this);
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    if (!injected) {
      injected = true;
      ((FavoritesFragment_GeneratedInjector) generatedComponent()).injectFavoritesFragment((FavoritesFragment) this);
    }
  }
}
