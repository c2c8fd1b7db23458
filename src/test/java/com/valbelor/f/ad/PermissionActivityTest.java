/*
 * Drives the consent screen that the main screen starts for a result: its links, agreeing and then
 * granting the phone state permission, disagreeing, starting without show(), and how long a stored
 * answer lasts. The answer lives in the "agreement" and "agreetime" SharedPreferences, which tests
 * write or clear directly to set up each case. consent() must run before any assertion on home,
 * because it is what assigns that field.
 */
package com.valbelor.f.ad;

import static com.valbelor.f.Screens.find;
import static com.valbelor.f.Screens.idle;
import static com.valbelor.f.Screens.startedClass;
import static com.valbelor.f.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.valbelor.f.ad.utils.CommonDialog;
import com.valbelor.f.ui.main.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private HomeActivity home;

    /** Starts the main screen and the consent screen that it asks for. */
    private PermissionActivity consent() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // HomeActivity asks for the consent screen with a for-result start during setup, so the
        // intent is taken from that queue; the assert fails if another screen was started first.
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(PermissionActivity.class.getName(), startedClass(intent));
        // Building the consent screen from that same intent keeps whatever extras the main screen
        // put on it.
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static TextView button(String text) {
        // The consent UI is a CommonDialog whose rootView is searched for a TextView with exactly
        // this text, so a changed label makes this return null.
        return withText(((CommonDialog) ShadowDialog.getLatestDialog()).rootView, text);
    }

    private SharedPreferences agreement() {
        return app.getSharedPreferences("agreement", 0);
    }

    @Test
    public void consentLinksAndAgreeingAsksForThePhoneStateThenCloses() {
        PermissionActivity activity = consent();
        // The intro is the first TextView found depth-first whose text is Spanned; the test
        // expects its two clickable spans in text order, user agreement first and privacy policy
        // second.
        TextView intro = find(((CommonDialog) ShadowDialog.getLatestDialog()).rootView, view -> view.getText() instanceof Spanned);
        Spanned text = (Spanned) intro.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("《用户协议》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        // Clicking the privacy span must start a WebActivity whose KEY_URL extra ends with
        // privacy.html.
        links[1].onClick(intro);
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra(WebActivity.KEY_URL).endsWith("privacy.html"));

        // Agreeing stores agree=true and a positive agreetime, then shows the phone state alert;
        // that alert's positive button records read_phone and requests READ_PHONE_STATE.
        button("同意并继续").performClick();
        assertTrue(agreement().getBoolean("agree", false));
        assertTrue(app.getSharedPreferences("agreetime", 0).getLong("agreetime", 0) > 0);
        AlertDialog phone = ShadowAlertDialog.getLatestAlertDialog();
        phone.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(agreement().getBoolean("read_phone", false));
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The grant is made in the shadow application before the callback, so any later permission
        // check by the code sees it granted; the screen must then finish with PER_RESULT_OK.
        activity.onRequestPermissionsResult(0x400, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(activity.isFinishing());
        assertEquals(PermissionActivity.PER_RESULT_OK, shadowOf(activity).getResultCode());
        // answered and granted: the next start does not ask
        while (shadowOf(home).getNextStartedActivityForResult() != null) ;
        // With the for-result queue drained by the loop above, a stored agreement plus a granted
        // permission must make show() start nothing.
        PermissionActivity.show(home);
        assertNull(shadowOf(home).getNextStartedActivityForResult());
    }

    @Test
    public void aScreenStartedAgainWithoutShowStillBuildsTheConsent() {
        // With perMap empty and the screen built with no intent at all, it must still build its
        // consent dialog, including the device information row.
        PermissionActivity.perMap.clear(); // a new process: show() has not run
        Robolectric.buildActivity(PermissionActivity.class).setup();
        idle();
        assertTrue(button("同意并继续") != null);
        assertTrue(withText(((CommonDialog) ShadowDialog.getLatestDialog()).rootView, "设备信息") != null);
    }

    @Test
    public void disagreeingOffersExitOrAgreeingAfterAll() {
        PermissionActivity activity = consent();
        // Disagreeing opens a second dialog whose agree button leads on to the same permission
        // alert as a first-time agree.
        button("不同意").performClick();
        button("同意并继续").performClick();
        assertTrue(agreement().getBoolean("agree", false));
        assertEquals("权限申请", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // Clearing the stored answer makes the next consent() ask again; this time the exit button
        // must finish both the consent screen and the main screen.
        agreement().edit().clear().commit();
        activity = consent();
        button("不同意").performClick();
        button("不同意并退出").performClick();
        assertTrue(activity.isFinishing());
        assertTrue(home.isFinishing());
    }

    @Test
    public void anAnswerHoldsForTwoDaysThenIsAskedAgain() {
        agreement().edit().putBoolean("agree", true).commit();
        // agreetime is kept in seconds: two days is 172800 s, so an answer 172000 s old is still
        // valid and the screen finishes at once, while one 172900 s old has expired and the
        // permission alert is shown again.
        long now = System.currentTimeMillis() / 1000;
        app.getSharedPreferences("agreetime", 0).edit().putLong("agreetime", now - 172000).commit();
        PermissionActivity activity = consent();
        assertTrue(activity.isFinishing());

        app.getSharedPreferences("agreetime", 0).edit().putLong("agreetime", now - 172900).commit();
        activity = consent();
        assertTrue(!activity.isFinishing());
        assertEquals("权限申请", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
