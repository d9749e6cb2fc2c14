package com.torvalia.XXXXTentacion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * The start: lists the songs; tapping a row keeps its index in pz and opens the player.
 */
public class MainActivity extends Activity {

    /**
     * Song titles in the order of Main3Activity.songs.
     */
    public static String[] isimleri = {"Şarkı 1", "Şarkı 2", "Şarkı 3", "Şarkı 4", "Şarkı 5", "Şarkı 6",
            "Şarkı 7", "Şarkı 8", "Şarkı 9", "Şarkı 10", "Şarkı 11", "Şarkı 12"};
    /**
     * Index of the current song in isimleri. It is static, so the player reads it, and the
     * player's previous and next buttons write it.
     */
    public static int pz;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ListView list = findViewById(R.id.list);
        list.setAdapter(new CustomListAdapter(this, isimleri));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Set before startActivity so the player opens on this row. Rows follow the order
                // of isimleri.
                pz = position;
                startActivity(new Intent(MainActivity.this, Main3Activity.class));
            }
        });
    }
}
