package com.valbelor.f;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valbelor.f.ui.main.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** Test helpers: the main screen as the launcher starts it, views found by text, waiting. */
public final class Screens {
    private Screens() {
    }

    /** Starts HomeActivity and takes the consent screen's intent off the started list. */
    public static HomeActivity startHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        shadowOf(home).getNextStartedActivity();
        return home;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T tab(HomeActivity home, Class<T> type) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return (T) fragment;
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    /** The first TextView under root whose text is the given text. */
    public static TextView withText(View root, String text) {
        return find(root, view -> text.contentEquals(view.getText()));
    }

    public static TextView find(View root, Predicate<TextView> test) {
        if (root instanceof TextView && test.test((TextView) root)) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), test);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for up to a minute of real time. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static String startedClass(Intent intent) {
        return intent.getComponent().getClassName();
    }
}
