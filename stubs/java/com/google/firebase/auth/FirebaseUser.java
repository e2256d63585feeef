/*
 * Stand-in for Firebase Authentication's signed-in user (the anonymous one); the app only checks
 * that there is one.
 */
package com.google.firebase.auth;

public class FirebaseUser {
}
