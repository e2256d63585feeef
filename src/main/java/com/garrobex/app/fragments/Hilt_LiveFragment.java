/*
 * Lets Hilt inject a LiveFragment while keeping BaseContentFragment as the parent, with the T, VH
 * and A type parameters passed through unchanged. The first onAttach wraps the host context,
 * creates a FragmentComponentManager on demand, casts its component to
 * LiveFragment_GeneratedInjector and injects the fragment. After that, getContext and
 * onGetLayoutInflater hand out the wrapper, and ViewModels come from Hilt's fragment factory. A
 * null check in initContext and the injected flag keep both steps to one run per instance.
 */
package com.garrobex.app.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.RecyclerView;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import android.content.ContextWrapper;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import androidx.lifecycle.ViewModelProvider;

public abstract class Hilt_LiveFragment<T, VH extends RecyclerView.ViewHolder, A extends PagingDataAdapter<T, VH>> extends BaseContentFragment<T, VH, A> implements GeneratedComponentManager<Object> {
  public ContextWrapper contextWrapper;

  public boolean hasContext = false;

  /**
   * Double-checked under lock in generatedComponent: volatile lets the unlocked read see a fully
   * built manager, and the locked re-check keeps two threads from each creating one.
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
    // While detached, returns null unless the flag read in initContext is true; otherwise it
    // builds or reuses the wrapper.
    if (super.getContext() == null && !hasContext) {
      return null;
    }
    initContext();
    return contextWrapper;
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    if (!injected) {
      // Set before the inject call, so the other onAttach overload, or a repeat attach, never
      // injects a second time.
      injected = true;
      ((LiveFragment_GeneratedInjector) generatedComponent()).injectLiveFragment((LiveFragment) this);
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    if (!injected) {
      injected = true;
      ((LiveFragment_GeneratedInjector) generatedComponent()).injectLiveFragment((LiveFragment) this);
    }
  }
}
