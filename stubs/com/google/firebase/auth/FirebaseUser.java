package com.google.firebase.auth;

/**
 * Stand-in for Firebase Authentication's signed-in user; the app only tests it against null.
 */
public class FirebaseUser {
}
