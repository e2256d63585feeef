/*
 * Lets Hilt inject a RecentlyWatchedFragment, which extends the plain AndroidX Fragment. Both
 * onAttach overloads wrap the host context once, create a FragmentComponentManager on first use
 * through generatedComponent, and cast its component to RecentlyWatchedFragment_GeneratedInjector
 * to inject this instance. From then on, getContext and the layout inflater give out the wrapper,
 * and getDefaultViewModelProviderFactory routes ViewModels through Hilt's fragment factory.
 * Attaching to a different activity after a wrapper exists is refused.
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

public abstract class Hilt_RecentlyWatchedFragment extends Fragment implements GeneratedComponentManager<Object> {
  public ContextWrapper contextWrapper;

  public boolean hasContext = false;

  public volatile FragmentComponentManager componentManager;

  public final Object lock = new Object();

  /**
   * Shared by both onAttach overloads, so only the first attach of this instance injects.
   */
  public boolean injected = false;

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated by this fragment get a wrapper tied to it instead of the raw host context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final void initContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Read just once; when true, getContext keeps returning the wrapper after the host context
      // becomes null.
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
    // Throws IllegalStateException if an existing wrapper belongs to an activity other than the
    // one now attaching.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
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
