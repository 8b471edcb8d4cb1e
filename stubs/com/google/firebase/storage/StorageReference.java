package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Stand-in for a Firebase Storage reference: a file in the bucket folder that FirebaseStorage
 * names.
 */
public class StorageReference {
    private final FirebaseStorage storage;
    private final File file;

    StorageReference(FirebaseStorage storage, File file) {
        this.storage = storage;
        this.file = file;
    }

    public FirebaseStorage getStorage() {
        return storage;
    }

    public StorageReference child(String path) {
        return new StorageReference(storage, new File(file, path));
    }

    /**
     * Reports the stored file's modification time, or fails when there is no such file.
     */
    public Task<StorageMetadata> getMetadata() {
        if (!file.isFile()) {
            // Fails with FileNotFoundException where Firebase gives StorageException.
            return Tasks.forException(new FileNotFoundException(file.getPath()));
        }
        return Tasks.forResult(new StorageMetadata(file.lastModified()));
    }

    /**
     * Copies the stored file to the given file, or fails.
     */
    public Task<FileDownloadTask.TaskSnapshot> getFile(File destination) {
        try {
            // Copies synchronously; Firebase downloads asynchronously.
            Files.copy(file.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return Tasks.forResult(new FileDownloadTask.TaskSnapshot());
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }
}
