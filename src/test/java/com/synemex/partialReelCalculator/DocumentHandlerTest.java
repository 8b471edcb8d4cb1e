/*
 * Tests DocumentHandler.loadHTMLFile against a temporary folder set through the
 * "firebase.storage.root" property. Files under the bucket directory are what the handler fetches.
 * The handler stores a copy under files/legal and records the remote update time in
 * "MyPreferences" under the file name. load runs one fetch and counts its callbacks. The tests
 * check that the file is downloaded again only when that time changes, and that a missing file
 * still calls back once.
 */
package com.synemex.partialReelCalculator;

import static com.synemex.partialReelCalculator.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.synemex.partialReelCalculator.util.DocumentHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DocumentHandlerTest {
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();
    private File bucket;

    @Before
    public void pointStorageAtATemporaryFolder() {
        // Storage is pointed at the temporary folder before each test.
        System.setProperty("firebase.storage.root", storage.getRoot().getPath());
        // Files written in this directory are what loadHTMLFile fetches.
        bucket = new File(storage.getRoot(), "document-bucket.example");
        bucket.mkdirs();
    }

    @After
    public void restoreStorage() {
        // The property is cleared so later tests do not read this folder.
        System.clearProperty("firebase.storage.root");
    }

    private int load(String filename) {
        // A one-element array lets the lambda count calls.
        int[] calls = {0};
        new DocumentHandler(context).loadHTMLFile(filename, () -> calls[0]++);
        // The fetch finishes asynchronously, so the count is read only after idle.
        idle();
        return calls[0];
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void downloadsAgainOnlyWhenTheStoredUpdateTimeChanges() throws Exception {
        File remote = new File(bucket, "doc.html");
        File local = new File(context.getFilesDir(), "legal/doc.html");
        Files.write(remote.toPath(), "first".getBytes(StandardCharsets.UTF_8));
        // The file's modified time is what ends up under "doc.html" in "MyPreferences".
        remote.setLastModified(1_600_000_000_000L);
        assertEquals(1, load("doc.html"));
        assertEquals("first", read(local));
        assertEquals(1_600_000_000_000L, context.getSharedPreferences("MyPreferences", 0).getLong("doc.html", 0));

        Files.write(remote.toPath(), "second".getBytes(StandardCharsets.UTF_8));
        // New content with the same time is not fetched: the local file keeps "first", and the
        // callback still comes once.
        remote.setLastModified(1_600_000_000_000L);
        assertEquals(1, load("doc.html"));
        assertEquals("first", read(local));

        // Only the newer time brings "second" down and updates the stored time.
        remote.setLastModified(1_700_000_000_000L);
        assertEquals(1, load("doc.html"));
        assertEquals("second", read(local));
        assertEquals(1_700_000_000_000L, context.getSharedPreferences("MyPreferences", 0).getLong("doc.html", 0));
    }

    @Test
    public void aFailedFetchStillCallsBack() {
        // No remote file exists, yet the callback still comes exactly once.
        assertEquals(1, load("missing.html"));
        assertFalse(new File(context.getFilesDir(), "legal/missing.html").exists());
    }
}
