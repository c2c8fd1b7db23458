/*
 * Checks the recordings page on files written straight into the app's superlearnguitar folder. It
 * covers the listing and the Play, Open With, Share and Delete actions, reached through
 * onContextItemSelected with menu items that carry only a title. The row these actions work on is
 * chosen beforehand by tapping or long-pressing it. ShadowMediaPlayer hands the page's player back
 * to the test and gives one.mp3 a duration so that it can start.
 */
package com.valbelor.guitlearn.musicapp.guitlearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.ListView;

import com.valbelor.guitlearn.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RecordingsTest {

    @Before
    public void setUp() {
        GuitlearnTests.reset();
        GuitlearnTests.soundsLoaded();
    }

    @Test
    public void recordingsArePlayedOpenedSharedAndDeleted() throws IOException {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "superlearnguitar");
        dir.mkdirs();
        // Empty files are enough for the listing, and notes.txt checks that only the .mp3 files
        // are listed.
        for (String name : new String[]{"one.mp3", "two.mp3", "notes.txt"}) new FileOutputStream(new File(dir, name)).close();
        MediaPlayer[] player = new MediaPlayer[1];
        // The create listener keeps the page's MediaPlayer, so its state can be read after Play.
        ShadowMediaPlayer.setCreateListener((p, shadow) -> player[0] = p);
        // Media info with a 1000 ms duration is registered for the path of one.mp3, which lets the
        // shadow player prepare and start that file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(dir, "one.mp3").getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));

        MainActivity a = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("fragment_to_load", "fragment_view_recordings")).setup().get();
        GuitlearnTests.idle();
        Fragment_View_Recordings page = (Fragment_View_Recordings) a.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        ListView list = a.findViewById(R.id.recording_list);
        assertEquals(2, list.getCount());
        // The listing order is not relied on, so the index of one.mp3 is looked up. The item click
        // then makes it the row that the menu actions use.
        int one = "one.mp3".equals(list.getItemAtPosition(0)) ? 0 : 1;
        list.performItemClick(list.getAdapter().getView(one, null, list), one, one);

        page.onContextItemSelected(new RoboMenuItem().setTitle("Play"));
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player[0]).getState());

        page.onContextItemSelected(new RoboMenuItem().setTitle("Open With"));
        Intent chooser = shadowOf(a).getNextStartedActivity();
        // Open With starts a chooser, and the wrapped intent carries the FileProvider content URI
        // for the file under recordings.
        Intent open = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("content://com.valbelor.guitlearn.fileprovider/recordings/one.mp3"), open.getData());

        ResolveInfo player2 = new ResolveInfo();
        player2.activityInfo = new ActivityInfo();
        player2.activityInfo.packageName = "some.player";
        player2.activityInfo.name = "Share";
        // One activity is registered for audio sends, so the share finds a receiver in the package
        // manager.
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("audio/*"), player2);
        page.onContextItemSelected(new RoboMenuItem().setTitle("Share"));
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(open.getData(), share.getParcelableExtra(Intent.EXTRA_STREAM));
        // The share must carry the same content URI and grant read access to it.
        assertNotEquals(0, share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);

        page.onContextItemSelected(new RoboMenuItem().setTitle("Delete"));
        // Delete must remove the file, refresh the list to two.mp3 alone and show a
        // SweetAlertDialog with the deleted title, while notes.txt stays in place.
        assertFalse(new File(dir, "one.mp3").exists());
        assertEquals(1, list.getCount());
        assertEquals("two.mp3", list.getItemAtPosition(0));
        assertEquals("已删除!", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText());
        assertTrue(new File(dir, "notes.txt").exists());
    }

    @Test
    public void aLongPressedRecordingIsTheOneDeleted() throws IOException {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "superlearnguitar");
        dir.mkdirs();
        for (String name : new String[]{"one.mp3", "two.mp3"}) new FileOutputStream(new File(dir, name)).close();
        MainActivity a = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("fragment_to_load", "fragment_view_recordings")).setup().get();
        GuitlearnTests.idle();
        Fragment_View_Recordings page = (Fragment_View_Recordings) a.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        ListView list = a.findViewById(R.id.recording_list);
        int one = "one.mp3".equals(list.getItemAtPosition(0)) ? 0 : 1;
        list.performItemClick(list.getAdapter().getView(one, null, list), one, one);   // an earlier tap on "one"
        // The index 1 - one picks the other row, so with one.mp3 at 0 this long-presses row 1.
        // two.mp3 must then be the file deleted, even though one.mp3 was tapped earlier.
        list.getChildAt(1 - one).performLongClick();
        page.onContextItemSelected(new RoboMenuItem().setTitle("Delete"));
        assertFalse(new File(dir, "two.mp3").exists());
        assertTrue(new File(dir, "one.mp3").exists());
    }
}
