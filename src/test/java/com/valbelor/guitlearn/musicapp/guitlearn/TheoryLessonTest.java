/*
 * Robolectric test of the theory lessons opened in MainActivity. The category list must hold eight
 * cards. Clicking one must show that lesson's heading, text and image and store it as read, and
 * going back must update the card. The main looper is idled after each step so the work posted by
 * clicks and back navigation has run before views are looked up.
 */
package com.valbelor.guitlearn.musicapp.guitlearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbelor.guitlearn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TheoryLessonTest {

    @Test
    public void aCardOpensItsLessonAndMarksItRead() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("fragment_to_load", "fragment_theory_lesson_main");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout cards = activity.findViewById(R.id.ll_category);
        assertEquals(8, cards.getChildCount());

        // Card id 104 belongs to lesson 4, as the les_4_heading text and the "tl4" setting checked
        // below show.
        activity.findViewById(104).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView heading = activity.findViewById(R.id.heading);
        assertEquals(activity.getString(R.string.les_4_heading), heading.getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.content)).getText().toString().contains("E A D G B E"));
        assertNotNull(((ImageView) activity.findViewById(R.id.imageView1)).getDrawable());
        // The read mark is stored as the string "1" under "tl4".
        assertEquals("1", new common_functions().read_setting(activity, "tl4"));

        // Back returns to the card list, where card 104's onoff view must now carry the off
        // drawable.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        CC_Card_Theory card = activity.findViewById(104);
        assertEquals(R.drawable.off, shadowOf(card.findViewById(R.id.onoff).getBackground()).getCreatedFromResId());
    }
}
