package com.google.firebase.storage;

import java.io.File;
import java.net.URI;

/**
 * Stand-in for Firebase Storage, which no registry here serves. A gs:// bucket is a folder on
 * this machine: the folder that the system property "firebase.storage.root" names (by default
 * stubs/storage), then the bucket's name.
 */
public class FirebaseStorage {
    private static final FirebaseStorage instance = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return instance;
    }

    public StorageReference getReferenceFromUrl(String url) {
        File root = new File(System.getProperty("firebase.storage.root", "stubs/storage"));
        return new StorageReference(this, new File(root, URI.create(url).getHost()));
    }

    /**
     * Files on this machine are copied at once, with no retries, so there is nothing to limit.
     */
    public void setMaxDownloadRetryTimeMillis(long maxDownloadRetryTimeMillis) {
    }
}
