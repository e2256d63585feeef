/*
 * Declares a final class whose body is empty, with no members.
 */
package com.garrobex.app.fragments;

public final class LiveFragment_MembersInjector {}
