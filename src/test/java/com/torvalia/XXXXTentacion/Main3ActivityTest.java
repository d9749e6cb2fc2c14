/*
 * Drives the player screen under Robolectric with every media source reported as 185000 ms long.
 * It checks the labels, icons, toasts, seek bar and the shared index MainActivity.pz after clicks,
 * drags, menu picks and lifecycle steps. Time moves only when a test idles the main looper, so
 * each check of progress or of the timer text follows an idle of a chosen length. Every
 * MediaPlayer the screen creates is recorded, so tests can count how many are still unreleased
 * after songs change or the screen closes.
 */
package com.torvalia.XXXXTentacion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActionBar;
import android.app.AppOpsManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Main3ActivityTest {

    private ActivityController<Main3Activity> controller;
    private Main3Activity player;
    /**
     * Filled by the create listener set in openPlayer, and new for each test instance, so counts
     * cover only the current test.
     */
    private final List<MediaPlayer> created = new ArrayList<>();

    @Before
    public void openPlayer() {
        // Any data source reports a 185000 ms duration, so every track is 3 min 5 s long and the
        // seek bar max is 185000.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(185000, 0));
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> created.add(mediaPlayer));
        // pz is static and several tests change it, so it is reset before each build to start on
        // the first song.
        MainActivity.pz = 0;
        // setup() runs create, start and resume, so the screen is already playing when a test
        // begins.
        controller = Robolectric.buildActivity(Main3Activity.class).setup();
        player = controller.get();
    }

    private String text(int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    private int icon(int id) {
        // Reads back which drawable resource the button was last given, so tests can tell the play
        // and pause icons and the mode icons apart.
        return shadowOf(((ImageButton) player.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private void click(int id) {
        player.findViewById(id).performClick();
    }

    /**
     * Advances the paused main looper's clock, running every task posted for that span, such as
     * the screen's update loop and the shutdown countdown.
     */
    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Players that are not released, the current one included. */
    private long unreleased() {
        // A player counts while its shadow state is anything but END, which release() sets.
        return created.stream().filter(p -> shadowOf(p).getState() != ShadowMediaPlayer.State.END).count();
    }

    private SeekBar seekBar() {
        return player.findViewById(R.id.seekBar);
    }

    private void drag(int position) {
        // Calls the listener with fromUser true, as a finger would; the 100 ms idle lets the
        // update loop act on the new position.
        shadowOf(seekBar()).getOnSeekBarChangeListener().onProgressChanged(seekBar(), position, true);
        idle(100);
    }

    /** Whether the track moves on as the clock runs. */
    private boolean playing() {
        // The first idle lets posted work settle; then progress must grow over a further second
        // for the track to count as playing.
        idle(200);
        int before = seekBar().getProgress();
        idle(1000);
        return seekBar().getProgress() > before;
    }

    private void menu(int id) {
        Menu menu = new RoboMenu(player);
        // A fresh RoboMenu is filled by the activity's own onCreateOptionsMenu so that findItem
        // returns the real item for the id.
        player.onCreateOptionsMenu(menu);
        player.onOptionsItemSelected(menu.findItem(id));
    }

    private void pick(int item) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
        // Runs the tasks the pick posted, so the new song or timer is in place before the next
        // check.
        idle(0);
    }

    private String dialogTitle() {
        // The dialog is an appcompat AlertDialog, so its title sits under the appcompat alertTitle
        // id, not the platform one.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.support.v7.appcompat.R.id.alertTitle))
                .getText().toString();
    }

    @Test
    public void opensPlayingTheChosenSong() {
        assertEquals(player.getString(R.string.app_name2) + " : " + MainActivity.isimleri[0], text(R.id.tvAdi));
        assertTrue(player.findViewById(R.id.tvAdi).isSelected());
        assertEquals(MainActivity.isimleri[0], text(R.id.songName));
        // 185000 ms is 185 s, which is 3 min and 5 s.
        assertEquals("3 dk, 5 sn", text(R.id.songDuration));
        assertEquals(185000, seekBar().getMax());
        assertEquals("Durdur", text(R.id.tvCal));
        assertEquals(android.R.drawable.ic_media_pause, icon(R.id.media_play));
        assertEquals(player.getString(R.string.playmusic), ShadowToast.getTextOfLatestToast());
        assertTrue(playing());
    }

    @Test
    public void playButtonPausesAndResumes() {
        click(R.id.media_play);
        assertEquals("Oynat", text(R.id.tvCal));
        assertEquals(android.R.drawable.ic_media_play, icon(R.id.media_play));
        assertEquals(player.getString(R.string.stopmusic), ShadowToast.getTextOfLatestToast());
        assertFalse(playing());

        click(R.id.media_play);
        assertEquals("Durdur", text(R.id.tvCal));
        assertTrue(playing());
    }

    @Test
    public void previousAndNextWrapAround() {
        click(R.id.media_once);
        // Previous from index 0 wraps to 11, the last of the 12 titles.
        assertEquals(11, MainActivity.pz);
        assertEquals(MainActivity.isimleri[11], text(R.id.songName));
        assertEquals(player.getString(R.string.app_name2) + " : " + MainActivity.isimleri[11], text(R.id.tvAdi));
        assertTrue(playing());

        click(R.id.media_next);
        assertEquals(MainActivity.isimleri[0], text(R.id.songName));
        click(R.id.media_next);
        assertEquals(MainActivity.isimleri[1], text(R.id.songName));
        click(R.id.media_once);
        assertEquals(MainActivity.isimleri[0], text(R.id.songName));
        // Four song changes each made a new player, yet only the current one is unreleased, so
        // each old player was released.
        assertEquals(1, unreleased());
    }

    @Test
    public void repeatAndShuffleTurnEachOtherOff() {
        click(R.id.media_try);
        assertEquals(R.drawable.media_try2, icon(R.id.media_try));
        assertEquals("Tekrar modu etkin.", ShadowToast.getTextOfLatestToast());

        // Turning shuffle on puts repeat's icon back to its off drawable; the next taps show the
        // reverse, and a second tap on repeat turns it off.
        click(R.id.media_x);
        assertEquals(R.drawable.media_x2, icon(R.id.media_x));
        assertEquals(R.drawable.media_try, icon(R.id.media_try));
        assertEquals("Karışık modu etkin.", ShadowToast.getTextOfLatestToast());

        click(R.id.media_try);
        assertEquals(R.drawable.media_x, icon(R.id.media_x));
        click(R.id.media_try);
        assertEquals(R.drawable.media_try, icon(R.id.media_try));
    }

    @Test
    public void loopShowsTimeLeftAndMovesOnAtTheEnd() {
        idle(1000);
        // After one second 184000 ms are left, shown as 3 min : 4 s in the ticking format, which
        // differs from the opening format.
        assertEquals("3 dk : 4 sn", text(R.id.songDuration));

        // 184500 is 500 ms before the 185000 ms end; within the 100 ms idle the loop moves to the
        // next song and its bar restarts near zero.
        drag(184500);
        assertEquals(MainActivity.isimleri[1], text(R.id.songName));
        assertTrue(seekBar().getProgress() < 1000);

        click(R.id.media_once);
        click(R.id.media_once);
        drag(184500);
        // Going back twice from index 1 lands on 11, the last song, so its end wraps forward to
        // index 0.
        assertEquals(MainActivity.isimleri[0], text(R.id.songName));
        assertEquals(1, unreleased());
    }

    @Test
    public void repeatReplaysAndShuffleStaysInTheList() {
        click(R.id.media_try);
        // With repeat on, the end of song 0 replays song 0 from the start instead of moving to 1.
        drag(184500);
        assertEquals(0, MainActivity.pz);
        assertTrue(seekBar().getProgress() < 1000);

        click(R.id.media_x);
        drag(184500);
        // Shuffle only promises an index among the 12 titles, so the test checks the range and
        // that the title shown matches it.
        assertTrue(MainActivity.pz >= 0 && MainActivity.pz < 12);
        assertEquals(MainActivity.isimleri[MainActivity.pz], text(R.id.songName));
        assertTrue(seekBar().getProgress() < 1000);
    }

    /** Each step plays on for 100 ms, so the bar moves that much besides any jump. */
    @Test
    public void seekBarAndJumpsMoveThePlayerWithinTheTrack() {
        drag(60000);
        int at = seekBar().getProgress();
        assertEquals(60000, at, 100);
        click(R.id.forward);
        idle(100);
        // Forward jumps 5000 ms: the reading after the drag, plus 5000, plus 100 ms of play gives
        // about at + 5100.
        assertEquals(at + 5100, seekBar().getProgress(), 100);
        click(R.id.rewind);
        idle(100);
        // Rewind takes 5000 back: at + 5100 + 100 - 5000 = at + 200.
        assertEquals(at + 200, seekBar().getProgress(), 100);
        // setProgress from code reports fromUser false, so the player does not seek and the bar
        // only moves on by play, to at + 300.
        seekBar().setProgress(120000);
        idle(100);
        assertEquals(at + 300, seekBar().getProgress(), 100);

        drag(178000);
        at = seekBar().getProgress();
        click(R.id.forward);
        idle(100);
        click(R.id.forward);
        idle(100);
        // From 178000 the first forward gives about 183100; a second would pass the 185000 end, so
        // it is expected to be skipped, leaving at + 5000 + 200 ms of play.
        assertEquals(at + 5200, seekBar().getProgress(), 100);

        drag(4000);
        at = seekBar().getProgress();
        click(R.id.rewind);
        idle(100);
        // From 4000 a 5000 ms rewind would go below zero, so it is expected to be skipped and only
        // 100 ms of play is added.
        assertEquals(at + 100, seekBar().getProgress(), 100);
    }

    @Test
    public void songListDialogPlaysThePick() {
        click(R.id.media_liste);
        assertEquals("Song List", dialogTitle());
        // The dialog lists one row per title in MainActivity.isimleri.
        assertEquals(12, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter().getCount());
        pick(7);
        assertEquals(MainActivity.isimleri[7], text(R.id.songName));
        assertTrue(playing());
    }

    @Test
    public void shutdownTimerCountsDownThenPauses() {
        menu(R.id.timer);
        assertEquals("Select Shutdown Time", dialogTitle());
        // Item 0 starts a countdown that reads 0 min 59 s at once and ends within 60000 ms, at
        // which point playback pauses.
        pick(0);
        assertEquals(View.VISIBLE, player.findViewById(R.id.tvZaman).getVisibility());
        assertEquals("0 dk: 59 sn sonra kapanacak.", text(R.id.tvZaman));

        idle(60000);
        assertEquals("Kapandı!!", text(R.id.tvZaman));
        assertEquals("Oynat", text(R.id.tvCal));
        assertFalse(playing());
    }

    @Test
    public void shutdownTimerIsReplacedCancelledAndStoppedOnClose() {
        click(R.id.media_timer);
        pick(0);
        click(R.id.media_timer);
        // A second pick replaces the first timer: 61000 ms would have ended item 0's countdown,
        // yet playback continues.
        pick(1);
        idle(61000);
        assertEquals("Durdur", text(R.id.tvCal));

        click(R.id.media_timer);
        // Item 7 is expected to hide the countdown label and stop any timer, so five minutes later
        // playback still runs.
        pick(7);
        assertEquals(View.INVISIBLE, player.findViewById(R.id.tvZaman).getVisibility());
        idle(300000);
        assertEquals("Durdur", text(R.id.tvCal));

        click(R.id.media_timer);
        pick(0);
        // Destroying the screen must stop the pending countdown, or the label would read Kapandı!!
        // after the 61000 ms idle.
        controller.pause().stop().destroy();
        idle(61000);
        assertNotEquals("Kapandı!!", text(R.id.tvZaman));
    }

    @Test
    public void settingsAskForStorageThenOpenWriteSettings() {
        // Marks the write-settings app op as errored for this app before the settings item is
        // chosen.
        shadowOf(player.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), player.getPackageName(), AppOpsManager.MODE_ERRORED);
        menu(R.id.action_settings);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(player).getLastRequestedPermission().requestedPermissions[0]);
        // Clears started activities so the later null check sees only what the permission results
        // start.
        shadowOf(player).clearNextStartedActivities();

        player.onRequestPermissionsResult(1, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_DENIED});
        // A denied storage request opens nothing.
        assertNull(shadowOf(player).getNextStartedActivity());

        player.onRequestPermissionsResult(1, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        Intent opened = shadowOf(player).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, opened.getAction());
        // The settings screen is opened for this app's own package through a package: URI.
        assertEquals("package:com.torvalia.XXXXTentacion", opened.getDataString());

        shadowOf(player.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Once storage is already granted, choosing the item again goes straight to the
        // write-settings screen with no new request.
        menu(R.id.action_settings);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(player).getNextStartedActivity().getAction());
    }

    @Test
    public void backButtonPausesAndCloses() {
        click(R.id.btnBack);
        assertTrue(player.isFinishing());
        assertFalse(playing());

        controller.pause().stop().destroy();
        // Destroy releases every player the test recorded.
        assertEquals(0, unreleased());
        idle(1000);
        // ZERO here means no task is left on the main looper, so the update loop and any timer
        // stopped with the screen.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void backKeyPausesAndCloses() {
        // Both a down and an up event are sent, as a real key press would, before the screen is
        // expected to finish.
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(player.isFinishing());
        assertFalse(playing());
    }

    @Test
    public void upPausesAndCloses() {
        // The action bar must show the up arrow for the home item to reach the activity.
        assertTrue((player.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(player).clickMenuItem(android.R.id.home);
        assertTrue(player.isFinishing());
        assertFalse(playing());
    }

    @Test
    public void bannerIsTheAdStandIn() {
        // Only checks that the layout inflates the AdView class in its banner slot.
        assertTrue(player.findViewById(R.id.adView) instanceof AdView);
    }
}
