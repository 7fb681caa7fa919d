/*
 * Builds the menu grid at run time with one button per string in menu_titles, and routes each tap
 * through openEntry. openEntry either starts PictureMatchActivity or loads the category's parallel
 * word, phonic and picture arrays into extras for MainScreen. onResume starts a Timer that runs
 * RandomNumberTask, which sends message 1 back to the main-looper handler, and onPause cancels
 * that Timer. The handler and openEntry both index menuEntries, titles and the static arrays by
 * the same entry number, so those must stay in step.
 */
package com.brimelio.kids_play_school_v1;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridLayout;

import com.brimelio.picturematch.PictureMatchActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;

/**
 * The twelve entries: eleven learning categories that open MainScreen and the picture match quiz.
 * While the menu is in front, RandomNumberTask picks four entries to animate every few seconds.
 */
public class MenuActivity extends Activity {

    /**
     * The three category arrays below have only eleven rows (indices 0 to 10). This index must
     * therefore be caught in openEntry before any of them is read.
     */
    private static final int PICTURE_MATCH = 11;

    /**
     * MainScreen's theme colours; entry i takes number (i % 6) + 1.
     */
    private static final int[] THEME_COLORS = {-6543440, -1434013, -12627531, -26624, -703689, -11751344};

    /**
     * WORDS, PHONICS and PICTURES are parallel and indexed by menu entry, so row i of each must
     * belong to the title at menu_titles[i].
     */
    private static final int[] WORDS = {R.array.alphabets_words, R.array.numbers_words,
            R.array.colours_words, R.array.shapes_words, R.array.fruits_words, R.array.vegetables_words,
            R.array.animals_words, R.array.birds_words, R.array.bodyparts_words, R.array.transport_words,
            R.array.flowers_words};
    private static final int[] PHONICS = {R.array.alphabets_phonic, R.array.numbers_phonic,
            R.array.colours_phonic, R.array.shapes_phonic, R.array.fruits_phonic, R.array.vegetables_phonic,
            R.array.animals_phonic, R.array.birds_phonic, R.array.bodyparts_phonic, R.array.transport_phonic,
            R.array.flowers_phonic};
    private static final int[] PICTURES = {R.array.alphabets_pictures, R.array.numbers_pictures,
            R.array.colours_pictures, R.array.shapes_pictures, R.array.fruits_pictures,
            R.array.vegetables_pictures, R.array.animals_pictures, R.array.birds_pictures,
            R.array.bodyparts_pictures, R.array.transport_pictures, R.array.flowers_pictures};

    /**
     * Package-private so that the tests can click entries; built in onCreate with the same length
     * and order as titles.
     */
    Button[] menuEntries;
    private String[] titles;
    private Timer timer;

    /**
     * Message 1 from RandomNumberTask carries the indices of the entries to animate.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // The cast expects a list of Integers, each a valid index into menuEntries; other
                // message codes are ignored. A fresh wobble animation is loaded for each button
                // named in the list.
                for (Object index : (ArrayList<?>) msg.obj) {
                    menuEntries[(Integer) index].startAnimation(
                            AnimationUtils.loadAnimation(MenuActivity.this, R.anim.wobble));
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_menu);

        GridLayout grid = (GridLayout) findViewById(R.id.menuGrid);
        titles = getResources().getStringArray(R.array.menu_titles);
        menuEntries = new Button[titles.length];
        for (int i = 0; i < titles.length; i++) {
            // Final copy of the loop index for the anonymous listener, so each button opens its
            // own entry.
            final int entry = i;
            menuEntries[i] = new Button(this);
            menuEntries[i].setText(titles[i]);
            menuEntries[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openEntry(entry);
                }
            });
            // A column weight of 1 with width 0 makes the buttons in a row share its width
            // equally. UNDEFINED lets the grid place them in title order.
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                    GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f));
            params.width = 0;
            grid.addView(menuEntries[i], params);
        }
    }

    private void openEntry(int entry) {
        if (entry == PICTURE_MATCH) {
            startActivity(new Intent(this, PictureMatchActivity.class));
            return;
        }
        String[] words = getResources().getStringArray(WORDS[entry]);
        // Picture rows hold drawable references, so they are read as resource ids. An item that is
        // not a resource gives 0, and recycle releases the TypedArray once the ids are copied out.
        TypedArray pictures = getResources().obtainTypedArray(PICTURES[entry]);
        int[] images = new int[pictures.length()];
        for (int i = 0; i < images.length; i++) {
            images[i] = pictures.getResourceId(i, 0);
        }
        pictures.recycle();
        // One copy of the title per word. For example, an entry with 10 words sends ten copies of
        // its title.
        String[] categoryNames = new String[words.length];
        Arrays.fill(categoryNames, titles[entry]);

        Intent in = new Intent(this, MainScreen.class);
        // The same words array goes out under three keys. The key spellings, such as "SpeachWord"
        // and "TheameColor", are the names MainScreen is sent, so they must not be corrected here
        // alone.
        in.putExtra("LeftHeading", words);
        in.putExtra("SpellObject", words);
        in.putExtra("SpeachWord", words);
        in.putExtra("phonic_speachWord", getResources().getStringArray(PHONICS[entry]));
        in.putExtra("DetailsImage", images);
        in.putExtra("CategoryName", categoryNames);
        // entry % 6 wraps the six colours over the eleven categories. For example, entry 7 gives 7
        // % 6 = 1, the same colour as entry 1.
        in.putExtra("TheameColor", THEME_COLORS[entry % 6]);
        in.putExtra("CategorySelection", titles[entry]);
        startActivity(in);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new Timer on every resume, because the one cancelled in onPause cannot be scheduled
        // again. The first run comes after 3000 ms and the rest every 3000 ms.
        timer = new Timer();
        timer.schedule(new RandomNumberTask(this), 3000, 3000);
    }

    @Override
    protected void onPause() {
        // Cancelling here stops further RandomNumberTask runs while the menu is not in front;
        // onResume must run first, or timer is still null.
        timer.cancel();
        super.onPause();
    }
}
