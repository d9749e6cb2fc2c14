/*
 * Opens the song list under Robolectric, taps the fourth row and starts the player from the very
 * Intent the list launched. It then checks that the player shows that row's title and that its
 * seek bar moves. Every media source is reported as 185000 ms long so the player can prepare and
 * play.
 */
package com.torvalia.XXXXTentacion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void listsTheSongsAndOpensTheTappedOne() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(185000, 0));
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ListView list = main.findViewById(R.id.list);
        // populateItems lays out the adapter's rows so getChildCount counts all 12 titles.
        shadowOf(list).populateItems();
        assertEquals(12, list.getChildCount());

        shadowOf(list).performItemClick(3);
        Intent started = shadowOf(main).getNextStartedActivity();
        // The index travels through static MainActivity.pz, so the Intent only needs to name the
        // player.
        Main3Activity player = Robolectric.buildActivity(Main3Activity.class, started).setup().get();
        assertEquals(MainActivity.isimleri[3], ((TextView) player.findViewById(R.id.songName)).getText().toString());
        // One second of looper time lets the player's update loop move the bar past 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(((SeekBar) player.findViewById(R.id.seekBar)).getProgress() > 0);
    }
}
