package com.google.firebase.storage;

/**
 * Stand-in for Firebase Storage's download task; the app only names its snapshot type.
 */
public class FileDownloadTask {

    public static class TaskSnapshot {
    }
}
