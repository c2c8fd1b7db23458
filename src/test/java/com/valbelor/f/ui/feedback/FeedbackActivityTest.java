/*
 * Sends feedback through FeedbackActivity opened from the drawer and checks each outcome: empty
 * text is refused, a FeedbackServer on the configured port records the form and the screen closes,
 * and an unreachable or silent port yields the failure toast. Only the port of the feedback.api
 * property is used, so the server listens where the app is configured to send; a server started by
 * a test is stopped after it by stopServer.
 */
package com.valbelor.f.ui.feedback;

import static com.valbelor.f.Screens.startHome;
import static com.valbelor.f.Screens.toast;
import static com.valbelor.f.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.valbelor.f.R;
import com.valbelor.f.ui.main.HomeActivity;

import example.api.FeedbackServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/** The feedback API is the stand-in server of stubs/, at the address the pom's feedback.api gives. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    /**
     * Assigned only by the test that starts a server and left null otherwise, so stopServer skips
     * it.
     */
    private FeedbackServer server;

    private static FeedbackActivity openFromDrawer() {
        HomeActivity home = startHome();
        home.findViewById(R.id.mTvFeedback).performClick();
        // The drawer click only records an intent; building FeedbackActivity from it is what
        // actually shows the form.
        return Robolectric.buildActivity(FeedbackActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private static void submit(FeedbackActivity feedback, String text) {
        ((EditText) feedback.findViewById(R.id.et_content)).setText(text);
        ((EditText) feedback.findViewById(R.id.et_email)).setText("me@mail.example");
        feedback.findViewById(R.id.tv_submit).performClick();
    }

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    @Test
    public void emptyTextIsRefused() {
        FeedbackActivity feedback = openFromDrawer();
        // Empty text is refused before any request, so no server is needed and the toast is
        // already present.
        submit(feedback, "");
        assertEquals("请输入反馈内容", toast());
        assertTrue(!feedback.isFinishing());
    }

    @Test
    public void aTextReachesTheServerAndClosesTheScreen() throws Exception {
        Path store = Files.createTempFile("feedback", ".txt");
        // The server writes what it receives into the temporary file, which is read back below.
        server = new FeedbackServer(URI.create(System.getProperty("feedback.api")).getPort(), store);
        FeedbackActivity feedback = openFromDrawer();
        submit(feedback, "调音很准");
        // The result arrives only after real time passes, so the test polls with until() instead
        // of a single idle.
        until(feedback::isFinishing);
        assertEquals("反馈成功", toast());
        // The stored body is URL-encoded form data; decoded, the text field is the app name, two
        // dashes and the typed text, and the email field carries the typed address.
        String stored = URLDecoder.decode(Files.readString(store), StandardCharsets.UTF_8);
        assertTrue(stored, stored.contains("text=" + feedback.getString(R.string.app_name) + "--调音很准"));
        assertTrue(stored, stored.contains("email=me@mail.example"));
    }

    @Test
    public void anUnreachableServerShowsTheFailure() throws Exception {
        // No server is started, so the connection to the feedback.api port fails and the screen
        // must stay open.
        FeedbackActivity feedback = openFromDrawer();
        submit(feedback, "调音很准");
        until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("反馈失败，请稍后重试", toast());
        assertTrue(!feedback.isFinishing());
    }

    @Test
    public void aServerThatNeverAnswersShowsTheFailureWithinSeconds() throws Exception {
        // connections are taken but nothing is ever read or answered
        try (ServerSocket silent = new ServerSocket(URI.create(System.getProperty("feedback.api")).getPort())) {
            FeedbackActivity feedback = openFromDrawer();
            submit(feedback, "调音很准");
            // until() allows up to a minute, so this passes only if the app gives up on the silent
            // connection by itself within that time.
            until(() -> ShadowToast.getLatestToast() != null);
            assertEquals("反馈失败，请稍后重试", toast());
        }
    }
}
