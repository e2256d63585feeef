/*
 * Lets Hilt inject a FavoritesFragment. On the first onAttach it wraps the host context, creates a
 * FragmentComponentManager on demand, casts its component to FavoritesFragment_GeneratedInjector
 * and injects this fragment. getContext and onGetLayoutInflater then hand out that wrapper instead
 * of the raw host context, and getDefaultViewModelProviderFactory sends ViewModel creation through
 * Hilt's fragment factory. The null check in initContext and the injected flag limit each of these
 * steps to one run per instance.
 */
package com.garrobex.app.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import androidx.fragment.app.Fragment;
import android.content.ContextWrapper;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import androidx.lifecycle.ViewModelProvider;

public abstract class Hilt_FavoritesFragment extends Fragment implements GeneratedComponentManager<Object> {
  public ContextWrapper contextWrapper;

  /**
   * Read once in initContext; when true, getContext still returns the wrapper after the fragment's
   * own context has turned null.
   */
  public boolean hasContext = false;

  /**
   * Created at most once by generatedComponent; volatile so its unlocked first null check sees a
   * fully built manager.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object lock = new Object();

  public boolean injected = false;

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final void initContext() {
    // Only the first call builds the wrapper and reads the flag, so both stay fixed for the life
    // of this instance.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Context getContext() {
    if (super.getContext() == null && !hasContext) {
      return null;
    }
    initContext();
    return contextWrapper;
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // Throws IllegalStateException when a wrapper already exists for a different activity, so a
    // fragment attached again to a new host is rejected.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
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
