/*
 * Checks that the application Robolectric creates from the manifest is a MyApplication, that its
 * own static accessor and the tuner module's App companion both return that same instance, and
 * that startup leaves the settings_initialized preference at 2.
 */
package com.valbelor.f.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.robolectric.RuntimeEnvironment;
import com.valbelor.tuner.application.App;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void theManifestApplicationStartsAndServesEveryPart() {
        MyApplication application = (MyApplication) RuntimeEnvironment.getApplication();
        assertSame(application, MyApplication.getInstance());
        assertSame(application, App.Companion.getApp());
        assertEquals(2, com.synetix.chord.util.StorageUtils.loadIntPref(application, "settings_initialized"));
    }
}
