/*
 * Keeps a local copy of an HTML document from Firebase Storage up to date and lets callers display
 * it. loadHTMLFile signs in first when no user is signed in, then reads the file's metadata. The
 * remote update time is kept in lastUpdatedTime and compared with the time saved in
 * SharedPreferences under the filename, and the file is downloaded only when they differ. Failures
 * of sign-in, metadata or download still call the caller's onCompletion, after which showLocalFile
 * reads whatever local copy exists.
 */
package com.synemex.partialReelCalculator.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.widget.TextView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class DocumentHandler implements DocumentHandlerResult {

    /**
     * Written by the metadata callback and read by the download step. 0 means unknown, and it
     * never counts as up to date.
     */
    long lastUpdatedTime = 0;
    private Context context;
    private StorageReference mStorageRef;
    private FirebaseAuth mAuth;

    private static String FIREBASE_STORAGE_URL = "gs://document-bucket.example";
    private static String FIREBASE_STORAGE_LOGON = "storage-reader@mail.example";
    private static String FIREBASE_STORAGE_PASSWORD = "YOUR_FIREBASE_STORAGE_PASSWORD";

    public DocumentHandler(Context context)
    {
        this.context = context;
        mAuth = FirebaseAuth.getInstance();

    }

    /**
     * Reuses the current Firebase user if there is one. Otherwise it signs in and continues from
     * the completion listener.
     */
    public void loadHTMLFile(final String filename, final DocumentHandlerResult resultHandler)
    {
        FirebaseUser user = mAuth.getCurrentUser();
        if (user==null )
        {
            mAuth.signInWithEmailAndPassword(FIREBASE_STORAGE_LOGON, FIREBASE_STORAGE_PASSWORD).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                @Override
                public void onComplete(Task<AuthResult> task) {
                    if (task.isSuccessful())
                    {
                        FirebaseUser user = mAuth.getCurrentUser();
                        if (user!=null)
                        {
                            getFileFromFireBaseStorage(filename,resultHandler);
                        }
                    }
                    else
                    {
                        resultHandler.onCompletion(); // even though we have a failure still need to continue
                    }
                }
            });
        }
        else
        {
            getFileFromFireBaseStorage(filename,resultHandler);
        }

    }

    private void getFileFromFireBaseStorage(final String filename, final DocumentHandlerResult resultHandler)
    {
        // The reference is rebuilt from the bucket URL on each call, and the filename is used
        // directly as the child path.
        mStorageRef = FirebaseStorage.getInstance().getReferenceFromUrl(FIREBASE_STORAGE_URL);
        mStorageRef.getStorage().setMaxDownloadRetryTimeMillis(2);
        final StorageReference pathReference = mStorageRef.child(filename);
        pathReference.getMetadata().addOnSuccessListener(new OnSuccessListener<StorageMetadata>() {
            @Override
            public void onSuccess(StorageMetadata storageMetadata)
            {
                // The time is stored before the next call so that checkMetaDataAndDownloadFile
                // compares against the value just fetched.
                lastUpdatedTime = storageMetadata.getUpdatedTimeMillis();
                checkMetaDataAndDownloadFile(pathReference,filename,resultHandler);
            }
        }).addOnFailureListener(new OnFailureListener()
        {
            @Override
            public void onFailure(Exception exception)
            {
                // An error occurred!
                resultHandler.onCompletion(); // even though we have a failure still need to continue
            }
        });
    }

    /**
     * Example: a saved time of 1700 and a remote time of 1700 skips the download. A saved 0 (never
     * stored) and a remote 1700 downloads the file.
     */
    private void checkMetaDataAndDownloadFile(StorageReference pathReference,final String filename, final DocumentHandlerResult resultHandler)
    {
        SharedPreferences prefs = context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor =  prefs.edit();
        // Defaults to 0 when this filename has no saved entry, so a first run always downloads.
        long previousUpdatedTime = prefs.getLong(filename, 0);
        if (previousUpdatedTime == lastUpdatedTime && lastUpdatedTime !=0)
        {
            // Local copy is already up to date; continue without downloading
            resultHandler.onCompletion();
            return;
        }
        // Download into the app's "legal" directory
        File dir = new File(context.getFilesDir(), "legal");
        // mkdirs also creates missing parent directories, so the target's directory exists before
        // getFile writes into it.
        if (!dir.exists())
        {
            dir.mkdirs();
        }
        File localLegalFile = new File(dir, filename);
        pathReference.getFile(localLegalFile).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot)
            {
                // The time is saved only after a successful download. A failed download leaves the
                // old time, so the next call tries again.
                editor.putLong(filename, lastUpdatedTime);
                editor.apply();
                resultHandler.onCompletion();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exception)
            {
                resultHandler.onCompletion(); // even though we have a failure still need to continue
            }
        });

    }

    /**
     * Shows the local copy that loadHTMLFile keeps in the app's "legal" directory, or a notice
     * when there is none.
     */
    public static void showLocalFile(TextView textView, String filename)
    {
        // Builds the same legal/filename path that checkMetaDataAndDownloadFile writes to.
        File localLegalFile = new File(new File(textView.getContext().getFilesDir(), "legal"), filename);
        try {
            // Any read failure, including a file that was never downloaded, falls through to the
            // notice in the catch block.
            String html = new String(Files.readAllBytes(localLegalFile.toPath()), StandardCharsets.UTF_8);
            textView.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
        } catch (IOException e) {
            textView.setText("The document could not be loaded. Please check your connection and try again.");
        }
    }

    /**
     * This is empty. loadHTMLFile reports to the handler passed in by the caller, not to this
     * instance.
     */
    @Override
    public void onCompletion() {

    }
}
