/*
 * Launches the app's launcher activity in Robolectric with native graphics on a 360x640dp xhdpi
 * screen, saves a picture of its window and prints what it shows. The single method resolves the
 * launcher from the package manager, builds it through the full lifecycle, drains the main looper
 * for about a second, then draws the decor view into a bitmap and reads the title and the bottom
 * bar labels by view id.
 */
package com.valbelor.f;

import static com.valbelor.f.Screens.idle;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The README's start command, not a test: mvn -B -o test -Dtest=StartApp. Starts the manifest's
 * launcher activity as Robolectric hosts it, lets it settle, writes target/main-screen.png and
 * prints the screen's title and tabs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent comes from the merged manifest, so whichever activity declares the
        // launcher filter is started rather than a fixed class; with no launcher this is null and
        // the next line throws.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Twenty rounds of a 50 ms sleep plus an idle give work posted back to the main thread
        // about one real second to land before the picture is taken.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            idle();
        }
        View screen = activity.getWindow().getDecorView();
        // setup() has laid out the decor view, so its size here is the configured screen in
        // pixels: 360dp by 640dp at xhdpi's factor of 2 gives 720 by 1280.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, so the target folder must
        // already exist there.
        try (OutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + launcher.getName() + ", picture: target/main-screen.png");
        System.out.println("title: " + ((TextView) activity.findViewById(R.id.mTvTitle)).getText());
        StringBuilder tabs = new StringBuilder();
        ViewGroup bar = activity.findViewById(R.id.mBottomNavigation);
        for (int i = 0; i < bar.getChildCount(); i++) {
            // Each bar item is a ViewGroup whose second child is read as its label TextView;
            // labels are joined with " | ".
            tabs.append(i > 0 ? " | " : "").append(((TextView) ((ViewGroup) bar.getChildAt(i)).getChildAt(1)).getText());
        }
        System.out.println("tabs: " + tabs);
        // Prints the feedback.api system property as the test JVM received it, or null when it is
        // not set.
        System.out.println("feedback API: " + System.getProperty("feedback.api"));
    }
}
