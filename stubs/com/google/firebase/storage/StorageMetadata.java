package com.google.firebase.storage;

/**
 * Stand-in for Firebase Storage's file metadata: the stored file's update time.
 */
public class StorageMetadata {
    private final long updatedTimeMillis;

    StorageMetadata(long updatedTimeMillis) {
        this.updatedTimeMillis = updatedTimeMillis;
    }

    public long getUpdatedTimeMillis() {
        return updatedTimeMillis;
    }
}
