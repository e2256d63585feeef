/*
 * Final class with an empty body; it declares no members of its own.
 */
package com.garrobex.app.activities;

public final class EpisodeActivity_MembersInjector {
}
