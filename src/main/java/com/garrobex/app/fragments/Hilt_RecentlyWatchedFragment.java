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
 * Base for RecentlyWatchedFragment. It wraps the fragment's context and injects the fragment once,
 * on first attach.
 */
public abstract class Hilt_RecentlyWatchedFragment extends Fragment implements GeneratedComponentManager {
  public FragmentContextWrapper contextWrapper;

  public boolean hasContext = false;

  public volatile ComponentManager componentManager;

  public final Object lock = new Object();

  public boolean injected = false;

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated here get a context wrapped around this fragment.
    return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
  }

  /**
   * Only the first call builds the wrapper. hasContext is fixed at that moment and never updated.
   */
  public final void initContext() {
    if (contextWrapper == null) {
      contextWrapper = new FragmentContextWrapper(super.getContext(), this);
      hasContext = ContextFlags.hasContext(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked locking on lock. The volatile field keeps the unlocked read from seeing a
    // partly built manager.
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
    // Null only before a wrapper exists. Afterwards the same wrapper is returned, even when super
    // has no context.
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
    // Reattaching must reach the activity the kept wrapper resolves to, or this check fails.
    StateChecks.checkState(contextWrapper == null || ComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    // Setting the flag first means repeated attaches never inject a second time.
    if (!injected) {
      injected = true;
      ((RecentlyWatchedFragment_GeneratedInjector) generatedComponent()).injectRecentlyWatchedFragment((RecentlyWatchedFragment) this);
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    if (!injected) {
      injected = true;
      ((RecentlyWatchedFragment_GeneratedInjector) generatedComponent()).injectRecentlyWatchedFragment((RecentlyWatchedFragment) this);
    }
  }
}
