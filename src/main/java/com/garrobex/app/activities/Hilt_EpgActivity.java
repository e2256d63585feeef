package com.garrobex.app.activities;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;

import unnamed.ci0;
import unnamed.uc5;
import unnamed.vr1;
import unnamed.y4;

public abstract class Hilt_EpgActivity extends AppCompatActivity implements vr1 {
  /**
   * Volatile so double-checked locking in componentManager() never exposes a partly built
   * instance.
   */
  public volatile y4 componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_EpgActivity() {
    super();
    // Fires during super.onCreate, so members are injected before subclass onCreate code runs.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        // Injects the activity's members once, when its context first becomes available
        if (!injected) {
          injected = true;
          ((EpgActivity_GeneratedInjector) e()).inject((EpgActivity) Hilt_EpgActivity.this);
        }
      }
    });
  }

  @Override
  public final Object e() {
    return componentManager().e();
  }

  @Override
  public final uc5 getDefaultViewModelProviderFactory() {
    return ci0.o(this, super.getDefaultViewModelProviderFactory());
  }

  public final y4 componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Rechecked under the lock so racing threads cannot each create an instance.
        if (componentManager == null) {
          componentManager = new y4(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    componentManager().c();
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    componentManager().a();
  }
}
