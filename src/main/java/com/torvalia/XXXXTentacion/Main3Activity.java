/*
 * Plays a fixed list of twelve bundled tracks, with the current track chosen by the static
 * MainActivity.pz and its title read from MainActivity.isimleri, so both static fields are state
 * shared with the screen that opens this one. initializeViews builds the first MediaPlayer and
 * starts it, and playSong replaces it whenever the track changes, whether from the previous and
 * next buttons, the song-list dialog or the end-of-track check. updateSeekBarTime polls the player
 * every 100 ms to move the seek bar and the remaining-time label, and once less than a second
 * remains it picks the next track by repeat, shuffle or list order. A shutdown timer pauses
 * playback after a chosen number of minutes, and interstitial and banner ads load alongside
 * playback.
 */
package com.torvalia.XXXXTentacion;

import static com.torvalia.XXXXTentacion.MainActivity.isimleri;
import static com.torvalia.XXXXTentacion.MainActivity.pz;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DigitalClock;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class Main3Activity extends Activity {


    /**
     * Repeat mode: when true, the end-of-track check replays the same index. Switching it on in
     * play() clears xmi, so only one mode is active at a time.
     */
    boolean trymi = false;
    /**
     * Shuffle mode: when true, the end-of-track check picks a random index. Switching it on in
     * play() clears trymi.
     */
    boolean xmi = false;
    /**
     * True while the play button shows pause; the media_play case uses it to choose between
     * starting and pausing.
     */
    boolean durum = false;
    Runnable runnable;
    Handler seekHandler = new Handler();
    private  InterstitialAd mInterstitialAd;
    ImageButton media_play, media_x,media_try,media_once,media_next,media_list;
    /**
     * Length of the shutdown timer in milliseconds, passed to CountDownTimer in zamanla.
     */
    public int counter;
    /**
     * Seconds left on the shutdown timer, decremented once per tick. A nonzero value is taken to
     * mean countDownTimer has been created and can be cancelled.
     */
    public int _counter;
    long minutesLeft;
    long secondsLeft;
    CountDownTimer countDownTimer;
    private AdView mAdView;
    public DigitalClock clock;


    int songIndex = pz;
	
	 
    /**
     * pz indexes both this array and isimleri, so isimleri needs at least as many entries for
     * titles and audio to line up.
     */
    int [] songs = new int [] {R.raw.sarki1, R.raw.sarki2 , R.raw.sarki3 , R.raw.sarki4 , R.raw.sarki5 , R.raw.sarki6, R.raw.sarki7, R.raw.sarki8,
            R.raw.sarki9 , R.raw.sarki10 , R.raw.sarki11 , R.raw.sarki12};
    public TextView songName, duration;
    private double timeElapsed = 0, finalTime = 0;
    /**
     * Step in milliseconds used by forward and rewind.
     */
    private int forwardTime = 5000, backwardTime = 5000;
    private SeekBar seekbar;
    private Handler durationHandler = new Handler();
    private MediaPlayer mediaPlayer;
    private double timeRemaining;
    public Typeface custom;
    TextView tvadi,tvZaman;



/**
 * Handles the action-bar items. Home pauses and leaves, settings checks storage permission and on
 * API 23 and up may open the system write-settings screen, and timer opens the shutdown dialog.
 * Every path then falls through to the superclass.
 */
public boolean onOptionsItemSelected(MenuItem menuItem){

if (menuItem.getItemId() == android.R.id.home){

    if (mediaPlayer != null){

        mediaPlayer.pause();
    }
    onBackPressed();
}

if (menuItem.getItemId() == R.id.action_settings){
    // This call may start a permission request on its own; its result is not used, and
    // checkPermission below checks the grant again.
    isStoragePermissionGranted();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        if (checkPermission()) {
            // Writing system settings is a separate grant from storage access and can only be
            // given from that settings screen, so the app opens it when canWrite is false.
            if(!Settings.System.canWrite(this)){
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            Log.e("value", "Permission already Granted, Now you can save image.");
        }
        else{
            requestPermission();
        }
    } else {
        Log.e("value", "Not required for requesting runtime permission");
    }
}
    if (menuItem.getItemId() == R.id.timer){

        showShutdownTimerDialog();
    }





return super.onOptionsItemSelected(menuItem);
}

    /**
     * Lists every title from isimleri; tapping one sets the shared pz, asks for a new interstitial
     * and switches playback to that track.
     */
    public void showSongListDialog(){
        final List<String> ListItems = new ArrayList<>();

        for(int i=0;i<isimleri.length;i++){
            ListItems.add(isimleri[i]);
        }

        // AlertDialog.setItems takes a CharSequence array, so the list is converted here.
        final CharSequence[] items = ListItems.toArray(new String[ListItems.size()]);


        final AlertDialog.Builder builder = new AlertDialog.Builder(Main3Activity.this);
        builder.setTitle("Song List");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int pos) {
                pz=pos;







                // The load runs asynchronously; the listener set in onCreate shows the ad once it
                // arrives, while the check below only shows an ad that is already loaded.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());

                // playSong reads songs[MainActivity.pz] for the media, so pz must be set before this
                // call.
                playSong(pz);

                if (mInterstitialAd.isLoaded()) {

                    mInterstitialAd.show();
                }



            }
        });
        final AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Offers seven durations plus Cancel. Positions 0 to 6 index myzaman, and position 7 is
     * Cancel.
     */
    public void showShutdownTimerDialog(){

        final List<String> ListItems = new ArrayList<>();
       ListItems.add("1 min");
        ListItems.add("5 min");
       ListItems.add("10 min");
       ListItems.add("15 min");
       ListItems.add("30 min");
        ListItems.add("45 min");
        ListItems.add("60 min");

        ListItems.add("Cancel");
        final CharSequence[] items = ListItems.toArray(new String[ListItems.size()]);


        final AlertDialog.Builder builder = new AlertDialog.Builder(Main3Activity.this);
        builder.setTitle("Select Shutdown Time");
        // Minutes for each of the first seven items, in the same order.
        final int[] myzaman= {1,5,10,15,30,45,60};
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int pos) {
               if (pos !=7) {
                   // Any earlier timer is stopped first so that two timers never tick down the
                   // same _counter.
                   if (_counter != 0) {
                       countDownTimer.cancel();
                   }


                   // Example: choosing 10 min (pos 3... no, pos 2) gives 10*60000 = 600000 ms for
                   // the timer and 10*60 = 600 s for the label countdown.
                   counter =(myzaman[pos]*60000);
                   _counter = (myzaman[pos]*60);
                   zamanla();
               }

               else {
                   // Cancel stops a running timer, if any, and hides the countdown label.
                   if (_counter != 0) {
                       countDownTimer.cancel();
                   }

                   tvZaman.setVisibility(View.INVISIBLE);


               }
            }
        });
        final AlertDialog alert = builder.create();
        alert.show();

    }
    /**
     * Shows the countdown label and starts a timer of counter milliseconds ticking once a second.
     * Each tick takes one second off _counter and redraws the label, and when the timer finishes
     * playback is paused.
     */
    public void zamanla(){




        tvZaman.setVisibility(View.VISIBLE);

       countDownTimer = new CountDownTimer(counter, 1000) {
           @Override
           public void onTick(long l) {

               _counter--;
               // Splits the remaining seconds into minutes and seconds. Example: _counter 125
               // gives 125000 ms, which is 2 minutes and 125 - 120 = 5 seconds, shown as "2 dk: 5
               // sn".
               tvZaman.setText(String.format("%d dk: %d sn",
                       TimeUnit.MILLISECONDS.toMinutes(_counter*1000L),
                       TimeUnit.MILLISECONDS.toSeconds(_counter*1000L) -
                               TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(_counter*1000L))) + " sonra kapanacak.");



           }

           @Override
           public void onFinish() {
               tvZaman.setText("Kapandı!!");
               // pause() uses mediaPlayer, so the player must exist when the timer ends.
               Main3Activity.this.pause();

           }
       }.start();
    }


    /**
     * Returns true below API 23 or when storage permission is already held. Otherwise it starts a
     * request and returns false, and the answer arrives in onRequestPermissionsResult under
     * PERMISSION_REQUEST_CODE.
     */
    public  boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {

                return true;
            }
            else {
                ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
                return false;
            }
        }
        else { //permission is automatically granted on sdk<23 upon installation

            return true;
        }
    }

    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {

        // If the user has denied the permission before, a toast points them to app settings
        // instead of asking again.
        if (ActivityCompat.shouldShowRequestPermissionRationale(Main3Activity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            Toast.makeText(this,"Write External Storage permission allows us to do store images. Please allow this permission in App Settings.", Toast.LENGTH_LONG).show();
        } else {
            ActivityCompat.requestPermissions(Main3Activity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        }
    }
    /**
     * Both request paths use this code, so onRequestPermissionsResult handles answers to either
     * one.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    @Override
    public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions,@NonNull int[] grantResults) {

        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // The length check guards against an empty result array before index 0 is read.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Log.e("value", "Permission Granted, Now you can save image .");

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                        if (!Settings.System.canWrite(this)) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                            intent.setData(Uri.parse("package:" + getPackageName()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }

                } else {

                    Log.e("value", "Permission Denied, You cannot save image.");
                }
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Sets the layout before initializeViews, because that method looks up views and starts the
     * first track. The ad setup follows.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main3);

        initializeViews();
        MobileAds.initialize(this,
                "ca-app-pub-0000000000000000~0000000000");
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // When the interstitial requested just above finishes loading, this shows it straight
        // away.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (mInterstitialAd.isLoaded()) {


                    mInterstitialAd.show();
                }
            }

            @Override
            public void onAdClosed() {

            }
        });


        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);




    }

    /**
     * Shows the interstitial only if one has finished loading, and does nothing otherwise.
     */
    public void displayInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
    TextView tvCal;

    /**
     * Must run after setContentView. Creates the player for songs[pz], wires the seek bar, shows
     * the full remaining time, and then starts playback through play().
     */
    public void initializeViews() {
        tvCal = findViewById(R.id.tvCal);

        custom = Typeface.createFromAsset(getAssets(),
                "fonts/sanstaina.ttf");
        tvadi = findViewById(R.id.tvAdi);
        tvadi.setText(getResources().getString(R.string.app_name2) + " : " + isimleri[pz]);
        tvadi.setTypeface(custom);
        tvadi.setSelected(true);

       // MediaPlayer.create returns a player that is already prepared, so getDuration further down
       // is valid at once.
       mediaPlayer = MediaPlayer.create(Main3Activity.this, songs[pz]);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                seekbar.setMax(mediaPlayer.getDuration());

            }
        });


        media_play = findViewById(R.id.media_play);
        media_try = findViewById(R.id.media_try);
        media_x = findViewById(R.id.media_x);
        songName = findViewById(R.id.songName);
        tvZaman = findViewById(R.id.tvZaman);



        media_list = findViewById(R.id.media_liste);
        // Track length in milliseconds; it sets the seek bar range and the remaining-time figures.
        finalTime = mediaPlayer.getDuration();
        duration = findViewById(R.id.songDuration);
        seekbar = findViewById(R.id.seekBar);

        seekbar.setOnSeekBarChangeListener(seekBarOlayisleyicisi);

        seekbar.setMax((int) finalTime);
        seekbar.setClickable(false);

        // timeElapsed is still 0 on first creation, so the full length is shown. Example: 215000
        // ms gives 3 min and 215 - 180 = 35 s, shown as "3 dk, 35 sn".
        timeRemaining = finalTime - timeElapsed;
        duration.setText(String.format("%d dk, %d sn",
                TimeUnit.MILLISECONDS.toMinutes((long) timeRemaining),
                TimeUnit.MILLISECONDS.toSeconds((long) timeRemaining) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) timeRemaining))));

        // Passing the play button routes this through the media_play case. Because durum starts
        // false, that case starts playback.
        play(media_play);
        songName.setText(isimleri[pz]);
        tvadi.setText(getResources().getString(R.string.app_name2) + " : " + isimleri[pz]);


    }

    /**
     * Click handler shared by the player buttons; the view id selects the action.
     */
    @SuppressLint("ShowToast")
    public void play(View view) {
        switch (view.getId()) {
            case R.id.media_timer:
                showShutdownTimerDialog();
                break;

            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.media_once:

            // Previous wraps around: with twelve songs, pz 0 becomes 11.
            if (pz!=0) {
                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                }

                pz--;
                playSong(pz);

            }
            else {
                pz=songs.length-1;
                playSong(pz);
            }

                break;
            case R.id.media_next:
                // Next wraps around: pz 11 becomes 0.
                if (pz!=songs.length-1) {
                    if (mediaPlayer != null) {
                        mediaPlayer.pause();
                    }

                    pz++;
                    playSong(pz);

                }
                else {
                    pz=0;
                    playSong(pz);
                }
                break;
            case R.id.media_play:
                if (!durum) {

                    tvCal.setText("Durdur");
                    media_play.setImageResource(android.R.drawable.ic_media_pause);
                    durum = true;
                    mediaPlayer.start();
                    timeElapsed = mediaPlayer.getCurrentPosition();
                    seekbar.setProgress((int) timeElapsed);
                    // Starts the 100 ms polling loop that keeps the seek bar and label current and
                    // detects the end of the track.
                    durationHandler.postDelayed(updateSeekBarTime, 100);
                    seekHandler.postDelayed(runnable, 1000);
                    Toast.makeText(Main3Activity.this, R.string.playmusic, Toast.LENGTH_SHORT).show();
                } else {

                    pause();
                }
                break;
            case R.id.media_liste:
                showSongListDialog();

                break;

            case R.id.media_try:

                // Toggles repeat; switching it on also clears shuffle and resets that button's
                // icon.
                if (trymi) {
                    trymi = false;
                    media_try.setImageResource(R.drawable.media_try);


                } else {
                    trymi = true;
                    media_try.setImageResource(R.drawable.media_try2);

                    xmi = false;
                    media_x.setImageResource(R.drawable.media_x);


                    Toast.makeText(Main3Activity.this, "Tekrar modu etkin.", Toast.LENGTH_SHORT).show();
                }
                Log.d("tester", xmi + " / " + trymi);
                break;

            case R.id.media_x:

                // Toggles shuffle; switching it on also clears repeat and resets that button's
                // icon.
                if (xmi) {
                    xmi = false;
                    media_x.setImageResource(R.drawable.media_x);


                } else {
                    xmi = true;
                    media_x.setImageResource(R.drawable.media_x2);

                    trymi = false;
                    media_try.setImageResource(R.drawable.media_try);


                    Toast.makeText(Main3Activity.this, "Karışık modu etkin.", Toast.LENGTH_SHORT).show();
                }
                Log.d("tester", xmi + " / " + trymi);
                break;

        }
    }

    /**
     * Switches to a track: pauses and releases the old player, builds a new one from the static pz
     * and starts it at once.
     */
    public void playSong(int pz) {

        tvCal.setText("Durdur");
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            // The old player is released before being replaced, so the polling loop reads only the
            // new instance after this method returns.
            mediaPlayer.release();
        }
        // The title uses the parameter while the media uses the static field; every call in this
        // class passes the static pz, so the two agree.
        songName.setText(isimleri[pz]);
        tvadi.setText(getResources().getString(R.string.app_name2) + " : " + isimleri[pz]);
        mediaPlayer = MediaPlayer.create(this, songs[MainActivity.pz]);

        finalTime = mediaPlayer.getDuration();


        seekbar.setOnSeekBarChangeListener(seekBarOlayisleyicisi);

        seekbar.setMax((int) finalTime);
        seekbar.setClickable(false);
        timeRemaining = finalTime - timeElapsed;


        duration.setText(String.format("%d dk, %d sn",
                TimeUnit.MILLISECONDS.toMinutes((long) timeRemaining),
                TimeUnit.MILLISECONDS.toSeconds((long) timeRemaining) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) timeRemaining))));


        media_play.setImageResource(android.R.drawable.ic_media_pause);
        durum = true;
        mediaPlayer.start();
        timeElapsed = mediaPlayer.getCurrentPosition();
        seekbar.setProgress((int) timeElapsed);
        // Schedules the poll again so it reads the newly created player.
        durationHandler.postDelayed(updateSeekBarTime, 100);
        seekHandler.postDelayed(runnable, 1000);
    }

    /**
     * Stops playback and sets the button and label back to play; the shutdown timer and the play
     * toggle both end here.
     */
    public void pause() {

        tvCal.setText("Oynat");
        media_play.setImageResource(android.R.drawable.ic_media_play);

        durum = false;
        mediaPlayer.pause();
        mediaPlayer.isLooping();

        Toast.makeText(Main3Activity.this,R.string.stopmusic,Toast.LENGTH_SHORT).show();

    }

    /**
     * Only drags by the user seek. The polling loop's setProgress calls arrive with fromUser
     * false, so they never trigger a seekTo.
     */
    private SeekBar.OnSeekBarChangeListener seekBarOlayisleyicisi = new SeekBar.OnSeekBarChangeListener() {

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {

                mediaPlayer.seekTo(progress);
            }
        }

        public void onStartTrackingTouch(SeekBar seekBar) {

        }
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    /**
     * Every 100 ms, copies the player position into the seek bar and the remaining-time label,
     * then reschedules itself. When the whole minutes and seconds left both reach zero, it chooses
     * and starts the next track.
     */
    private Runnable updateSeekBarTime = new Runnable() {
        @TargetApi(Build.VERSION_CODES.GINGERBREAD)
        public void run() {
            timeElapsed = mediaPlayer.getCurrentPosition();
            seekbar.setProgress((int) timeElapsed);
            double timeRemaining = finalTime - timeElapsed;

            minutesLeft = TimeUnit.MILLISECONDS.toMinutes((long) timeRemaining);
            secondsLeft = (TimeUnit.MILLISECONDS.toSeconds((long) timeRemaining)
                    - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) timeRemaining)));

            duration.setText(String.format("%d dk : %d sn",

                    minutesLeft,
                    secondsLeft));

            // It reschedules before the end-of-track check, so the loop keeps running after
            // playSong swaps in a new player.
            durationHandler.postDelayed(this, 100);


            // Remaining time is cut down to whole seconds, so this fires as soon as less than one
            // second is left. Example: 999 ms gives 0 min and 0 s.
            if(secondsLeft==0&&minutesLeft==0){
                media_play.setImageResource(android.R.drawable.ic_media_play);
                durum = false;

                // Repeat restarts the same index.
                if(trymi){
                    playSong(pz);
                    if (mInterstitialAd.isLoaded()) {

                        mInterstitialAd.show();
                    }}

                else if (xmi) {
                    // Shuffle picks any index from 0 to 11 and may land on the track that just
                    // ended.
                    Random random = new Random();
                    pz = random.nextInt(songs.length);
                    playSong(pz);

                    if (mInterstitialAd.isLoaded()) {

                        mInterstitialAd.show();
                    }
                } else if (pz != songs.length - 1) {
                    if (mediaPlayer != null) {
                        mediaPlayer.pause();
                    }
                    pz++;
                    playSong(pz);

                } else {


                    pz = 0;
                    playSong(pz);

                }

            }

        }
    };

    /**
     * Jumps 5 s ahead only if the result stays within the track. Example: at 212000 of 215000 ms,
     * 217000 is past the end and nothing happens. It uses the position from the last poll.
     */
    public void forward(View view) {

        if (timeElapsed + forwardTime <= finalTime) {
            timeElapsed = timeElapsed + forwardTime;
            mediaPlayer.seekTo((int) timeElapsed);
        }
    }

    /**
     * Jumps 5 s back only if the result stays above zero, so at exactly 5000 ms nothing happens.
     */
    public void rewind(View view) {

        if (timeElapsed - backwardTime > 0) {
            timeElapsed = timeElapsed - backwardTime;
            mediaPlayer.seekTo((int) timeElapsed);
        }
    }
    @Override
    protected void onDestroy() {

        // A nonzero _counter means a shutdown timer was started and must be stopped here, or it
        // would call pause() after the activity is gone.
        if (_counter != 0) {

            countDownTimer.cancel();
        }
        // Ends the polling loops and frees the player, which the loops read.
        durationHandler.removeCallbacks(updateSeekBarTime);
        mediaPlayer.release();

        super.onDestroy();
    }
    /**
     * Pauses before finishing. The player is released later, in onDestroy.
     */
    @Override
    public void onBackPressed() {

        if (mediaPlayer != null){

            mediaPlayer.pause();
        }
        finish();
    }
}
