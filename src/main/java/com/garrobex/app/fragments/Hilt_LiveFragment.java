package com.garrobex.app.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.Adapter;
import unnamed.ComponentManager;
import unnamed.ContextFlags;
import unnamed.FragmentContextWrapper;
import unnamed.GeneratedComponentManager;
import unnamed.StateChecks;
import unnamed.ViewModelFactories;
import unnamed.ViewModelFactory;

/**
 * Base for LiveFragment, with its type parameters passed unchanged to BaseContentFragment. It
 * injects once, on first attach.
 */
public abstract class Hilt_LiveFragment<T, VH extends RecyclerView.ViewHolder, A extends Adapter> extends BaseContentFragment<T, VH, A> implements GeneratedComponentManager {
  public FragmentContextWrapper contextWrapper;

  public boolean hasContext = false;

  public volatile ComponentManager componentManager;

  public final Object lock = new Object();

  public boolean injected = false;

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get a context wrapped around this fragment, not the plain inflater context.
    return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
  }

  /**
   * Builds the wrapper only once. Later calls never replace it or recompute hasContext.
   */
  public final void initContext() {
    if (contextWrapper == null) {
      contextWrapper = new FragmentContextWrapper(super.getContext(), this);
      hasContext = ContextFlags.hasContext(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked locking. Because componentManager is volatile, the unlocked read never sees a
    // half-built manager.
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
    // Returns null only while no wrapper exists. After that the same wrapper is returned, even if
    // super has none.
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
    // Attaching again to a different activity than the kept wrapper's fails this check with the
    // given message.
    StateChecks.checkState(contextWrapper == null || ComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    // The flag is set before the call, so either onAttach overload injects at most once.
    if (!injected) {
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
