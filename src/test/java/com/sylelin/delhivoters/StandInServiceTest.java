package com.sylelin.delhivoters;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import ceodelhi.CeoDelhiService;

import java.nio.file.Paths;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Points the app at the CEO service stand-in and runs the searches' AsyncTasks when the test says. */
abstract class StandInServiceTest {
    /**
     * Holds the searches' AsyncTask work until clickAndWait runs it, so tests can check the state
     * before a result arrives.
     */
    private final PausedExecutorService background = new PausedExecutorService();

    @BeforeClass
    public static void startService() throws Exception {
        // start returns the same URL on later calls, so every test class shares one server.
        System.setProperty("ceo.url", CeoDelhiService.start(Paths.get("stubs/ceo/voters.tsv")));
    }

    @Before
    public void runSearchesInBackground() {
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    /** Clicks a search button, then lets the call run and its result reach the activity. */
    void clickAndWait(View searchButton) {
        searchButton.performClick();
        // The background work runs first, then the main looper, so the result the task posts
        // reaches the activity.
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
