package com.google.firebase.auth;

/**
 * Stand-in for the result of a Firebase Authentication sign-in; the app reads nothing from it.
 */
public interface AuthResult {
}
