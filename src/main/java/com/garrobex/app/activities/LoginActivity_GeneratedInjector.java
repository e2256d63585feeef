/*
 * Hilt_LoginActivity casts its component to this interface to inject a LoginActivity.
 */
package com.garrobex.app.activities;

public interface LoginActivity_GeneratedInjector {
  void inject(LoginActivity loginActivity);
}
