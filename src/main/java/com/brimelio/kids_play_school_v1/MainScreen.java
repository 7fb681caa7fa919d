/*
 * Shows one category of learning pages in a ViewFlipper, one page per LeftHeading entry from the
 * launching intent, turned by buttons, flings or timed auto-play. onCreate reads the parallel
 * extras arrays, wires the controls and calls buildPages, which inflates all pages up front and
 * keeps their sound, home and phonic buttons in arrays indexed like the headings. Each page turn
 * moves the flipper, speaks the new page's word when sound is on, updates currentPage and
 * refreshes button state, so currentPage must track the displayed child. The sound flag is
 * persisted under "isSound", and music and ads follow the lifecycle.
 */
package com.brimelio.kids_play_school_v1;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Random;

/**
 * Acts as its own gesture and touch listener: touches on the flipper reach onTouch, which passes
 * them to a GestureDetector that calls back onFling on this same object.
 */
public class MainScreen extends Activity implements GestureDetector.OnGestureListener, View.OnTouchListener {

    RelativeLayout mainLayout;
    ViewFlipper viewFlipper;
    GestureDetector gestureDetector;
    ImageButton prevButton;
    ImageButton nextButton;
    ImageButton slideButton,pauseButton;
    /**
     * Minimum horizontal travel, in pixels, between the down and up events of a fling before
     * onFling turns a page.
     */
    private int minSwipeDistance = 100;
    /**
     * Minimum horizontal fling speed, in pixels per second as reported by GestureDetector, before
     * onFling turns a page.
     */
    private int minSwipeVelocity = 200;
    /**
     * One entry per page, filled by buildPages; the sound toggles and updateSoundButtons walk all
     * of them so every page shows the same sound state.
     */
    ImageView[] soundButtons;
    ImageView[] soundOffButtons;
    ImageView[] homeButtons,phonicSoundButtons;
    LinearLayout[] headerLayouts;
    /**
     * Created while the activity is constructed on the main thread, so autoSlideTask runs on that
     * thread and may touch views directly.
     */
    final Handler uiHandler = new Handler();
    LinearLayout detailsLayout, bottomLayout;
    String[] leftHeadings;
    AdView adView;
    String[] speechWords; //speech for word spell
    private String[] phonicSpeechWords; //phonic speech for each page
    String[] categoryNames;
    int[] detailsImages;
    String[] spellObjects;
    /**
     * Index of the page on screen, kept in step with viewFlipper.getDisplayedChild() and held
     * between 0 and leftHeadings.length - 1 by every navigation path.
     */
    private int currentPage;
    int themeColor;
    String categorySelection;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    private Context activity;
    private MediaPlayer mediaPlayer;


    private InterstitialAd interstitialAd;

    private boolean autoPlaying = false;
    /**
     * Set only when this opening reached the ad target count, so that onAdLoaded can show an
     * interstitial that finished loading after onCreate's own attempt.
     */
    private boolean adOpening = false;
    /**
     * Auto-play loop started by slideButton; each run advances one page until the last page is
     * reached or autoPlaying is cleared by a button, a fling or a back press.
     */
    Runnable autoSlideTask = new Runnable() {
        public void run() {
            if (currentPage < leftHeadings.length && autoPlaying) {
                // The task reposts itself before advancing, giving one page every 2500 ms.
                // Clearing autoPlaying does not remove the pending post. The next run takes the
                // else branch and shows the play button again, unless play removes it first.
                uiHandler.postDelayed(this, 2500);
                advance();

            }else {
                autoPlaying = false;
                slideButton.setVisibility(View.VISIBLE);
                pauseButton.setVisibility(View.INVISIBLE);
            }
        }
    };

    /**
     * Shared step for auto-play: turns forward like nextButton, but when it lands on the last page
     * it also ends auto-play and swaps pause back to play. With 5 headings, a call at currentPage
     * 3 moves to 4 and then the second test stops play; a call at 4 turns no page and only stops
     * play.
     */
    private void advance() {
        if (currentPage < leftHeadings.length - 1) {
            showView(nextButton);
            showView(prevButton);
            viewFlipper.setInAnimation(getApplicationContext(), R.anim.push_left_in);
            viewFlipper.setOutAnimation(getApplicationContext(), R.anim.push_left_out);
            viewFlipper.showNext();
            if (AppGlobals.soundEnabled) {
                // Speaks the word of the page now shown; the child index is read after showNext,
                // so it points at the new page.
                AppGlobals.speechHelper.speak(speechWords[viewFlipper.getDisplayedChild()]);
            }

            currentPage++;
        }
        // Checked after the increment so that reaching the last page in this same call also stops
        // play.
        if (currentPage == leftHeadings.length - 1) {
            showView(prevButton);
            dimView(nextButton);
            autoPlaying = false;
            slideButton.setVisibility(View.VISIBLE);
            pauseButton.setVisibility(View.INVISIBLE);
        }

        updateSoundButtons();
    }


    /**
     * Holds a view at full opacity: an alpha animation from 1.0 to 1.0 with fillAfter keeps that
     * alpha after it ends. It undoes dimView, and both SDK branches apply the same animation.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void showView(View v) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            AlphaAnimation alpha = new AlphaAnimation(1.0F, 1.0F);
            alpha.setFillAfter(true);
            v.startAnimation(alpha);
        } else {
            AlphaAnimation alpha = new AlphaAnimation(1.0F, 1.0F);
            alpha.setFillAfter(true);
            v.startAnimation(alpha);
        }
    }

    /**
     * Holds a view at 40% opacity in the same way, to mark an arrow or heading as inactive; the
     * view stays clickable, and the click handlers check the page bounds themselves.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void dimView(View v) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            AlphaAnimation alpha = new AlphaAnimation(0.4F, 0.4F);
            alpha.setFillAfter(true);
            v.startAnimation(alpha);
        } else {
            AlphaAnimation alpha = new AlphaAnimation(0.4F, 0.4F);
            alpha.setFillAfter(true);
            v.startAnimation(alpha);
        }
    }

    /**
     * Returns a random int from aStart to aEnd inclusive: nextInt(aEnd - aStart + 1) gives 0 up to
     * the span, then aStart shifts it. For 1 and 4, nextInt(4) yields 0 to 3, so the result is 1
     * to 4.
     */
    private int randomInRange(int aStart, int aEnd) {
        return new Random().nextInt(aEnd - aStart + 1) + aStart;
    }

    /**
     * Frees the current music player; called before a new one is made and whenever music should
     * stop. Any exception is printed and ignored.
     */
    private void releasePlayer() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Every interstitial attempt goes through here and is skipped when SplashActivity reports an
     * in-app purchase.
     */
    private void showAdIfNeeded() {
        if (!SplashActivity.isInAppPurchased()) {
            showInterstitial();
        }
    }

    /**
     * Plays the bundled background track, looping at 10% volume on both channels. Releasing first
     * means repeated calls from onCreate, onResume and the sound-on toggle leave only one player
     * running. Any failure opening the asset or preparing the player is caught and only logged, so
     * the screen carries on without music.
     */
    private void startMusic() {
        try {
            releasePlayer();
            mediaPlayer = new MediaPlayer();
            // The asset descriptor points inside the packaged file, so its start offset and length
            // are needed to select just this track.
            AssetFileDescriptor afd = getAssets().openFd("background_music_ak.mp3");
            mediaPlayer.setDataSource(afd.getFileDescriptor(),
                    afd.getStartOffset(),
                    afd.getLength());
            afd.close();
            // prepare is synchronous, so the player is ready for setVolume, setLooping and start
            // as soon as it returns.
            mediaPlayer.prepare();
            mediaPlayer.setVolume(0.1f, 0.1f);
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
        } catch (Exception e) {
            System.out.println("Media Player Exception.");
        }
    }

    /**
     * Shows the interstitial only if loading has finished; otherwise nothing happens here, and the
     * onAdLoaded listener may show it later when adOpening is set.
     */
    private void showInterstitial() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }


    /**
     * Stops auto-play and any speech in progress before closing, so neither continues after the
     * screen goes. Every page's home button also lands here.
     */
    @Override
    public void onBackPressed() {
        autoPlaying = false;
        TextToSpeech tts = AppGlobals.speechHelper.textToSpeech;
        if (tts != null) {
            tts.stop();
        }

        finish();
        super.onBackPressed();
    }

    /**
     * Order matters: window features must be requested before setContentView, the speech helper
     * must exist before any speak call, and soundEnabled must be read from prefs before buildPages
     * and startMusic use it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (AppGlobals.speechHelper == null) {
            AppGlobals.speechHelper = new AdManager(this.getApplicationContext());
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main_screen);
        activity = this;
        // Preferences file named after the app name string; the sound toggles write the "isSound"
        // flag to this same file.
        prefs = getApplicationContext().getSharedPreferences(getResources().getString(R.string.app_name), MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // Defaults to sound on when the key has never been stored.
        AppGlobals.soundEnabled = prefs.getBoolean("isSound", true);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequestInter = new AdRequest.Builder().build();

        interstitialAd.loadAd(adRequestInter);
        // Fires when the interstitial finishes loading, usually after the attempts made in
        // onCreate; it shows the ad only on an opening that was counted as an ad opening.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (adOpening) {
                    showAdIfNeeded();
                }
            }
        });

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
            }
        });

        adView = (AdView) findViewById(R.id.adView);
        // The banner is shown and loaded only when ads are enabled and a network is available;
        // otherwise it is taken out of the layout with GONE.
        if (AppGlobals.adsEnabled) {
            if ((AppGlobals.isNetworkConnected(this))) {
                adView.setVisibility(View.VISIBLE);

                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                System.out.println("AdRequest " + adView.getAdUnitId());
            } else {
                adView.setVisibility(View.GONE);
            }
        } else {
            adView.setVisibility(View.GONE);
        }

        // The arrays are read per page: categoryNames, spellObjects and detailsImages by build
        // index, speechWords and phonicSpeechWords by displayed child, so each needs at least as
        // many entries as leftHeadings. The key spellings must match what the launching screen
        // puts in the intent.
        Bundle extras = getIntent().getExtras();
        leftHeadings = extras.getStringArray("LeftHeading");
        categoryNames = extras.getStringArray("CategoryName");
        detailsImages = extras.getIntArray("DetailsImage");
        spellObjects = extras.getStringArray("SpellObject");
        themeColor = extras.getInt("TheameColor");
        speechWords = extras.getStringArray("SpeachWord");
        phonicSpeechWords = extras.getStringArray("phonic_speachWord");

        categorySelection = extras.getString("CategorySelection");
        mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
        detailsLayout = (LinearLayout) findViewById(R.id.detailsLayout);
        bottomLayout = (LinearLayout) findViewById(R.id.bottomLayout);

        // Show an interstitial after a random number (1-4) of openings
        if (AppGlobals.openingCount == AppGlobals.adOpeningTarget) {
            // Example: with target 3 and count 1, the first two openings raise the count to 2 and
            // then 3. The third opening matches, tries an ad, picks a new target such as 2 and
            // resets the count to 1.
            adOpening = true;
            showAdIfNeeded();
            AppGlobals.adOpeningTarget = randomInRange(1, 4);
            System.out.println("Ads Click " + AppGlobals.adOpeningTarget);

            AppGlobals.openingCount = 1;
        } else {
            AppGlobals.openingCount++;
            System.out.println("Random Click " + AppGlobals.openingCount);
        }



        viewFlipper = (ViewFlipper) findViewById(R.id.myviewpager);
        prevButton = (ImageButton) findViewById(R.id.prevbtn);
        slideButton = (ImageButton) findViewById(R.id.slidebtn);
        slideButton.setVisibility(View.VISIBLE);
        pauseButton = (ImageButton) findViewById(R.id.pusebtn);
        pauseButton.setVisibility(View.INVISIBLE);
        nextButton = (ImageButton) findViewById(R.id.nextbtn);
        // Built with this activity as listener, so flings on the flipper reach onFling.
        gestureDetector = new GestureDetector(getApplicationContext(), this);
        viewFlipper.setOnTouchListener(this);
        // Starts on the first page, which is why prevButton is dimmed just below.
        currentPage = 0;
        // Being long-clickable makes the flipper's own touch handling claim the gesture when
        // onTouch returns false on ACTION_DOWN, so move and up events keep arriving and flings can
        // be detected.
        viewFlipper.setLongClickable(true);
        dimView(prevButton);
        // Manual back step: clears autoPlaying, so a pending auto-play run takes its stop branch
        // and restores the play button, then turns back one page unless already on the first.
        prevButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                autoPlaying = false;
                if (currentPage > 0) {
                    showView(nextButton);
                    viewFlipper.setInAnimation(getApplicationContext(), R.anim.push_right_in);
                    viewFlipper.setOutAnimation(getApplicationContext(), R.anim.push_right_out);
                    viewFlipper.showPrevious();
                    if (AppGlobals.soundEnabled) {
                         AppGlobals.speechHelper.speak(speechWords[viewFlipper.getDisplayedChild()]);
                    }
                    currentPage--;
                }
                // On the first page the previous arrow is dimmed and next is shown at full
                // opacity.
                if (currentPage == 0) {
                    showView(nextButton);
                    dimView(prevButton);
                }
                updateSoundButtons();
            }
        });
        // Starts auto-play unless already on the last page or already playing. Removing callbacks
        // before posting keeps only one autoSlideTask queued, so a run left pending from a pause
        // is not doubled and the pace stays one page per 2500 ms.
        slideButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                if (currentPage != leftHeadings.length - 1) {
                    if (!autoPlaying) {
                        autoPlaying = true;
                        slideButton.setVisibility(View.INVISIBLE);
                        pauseButton.setVisibility(View.VISIBLE);
                        uiHandler.removeCallbacks(autoSlideTask);
                        uiHandler.post(autoSlideTask);
                    }
                    updateSoundButtons();
                }
            }
        });
        // Pause only clears the flag and swaps the buttons; on the last page it does nothing,
        // since advance has already stopped play there.
        pauseButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                if (currentPage != leftHeadings.length - 1) {
                    if (autoPlaying) {
                        autoPlaying = false;
                        slideButton.setVisibility(View.VISIBLE);
                        pauseButton.setVisibility(View.INVISIBLE);
                    }
                    updateSoundButtons();
                }
            }
        });


        // Manual forward step mirroring prevButton: it stops auto-play and shows the play button
        // at once, then turns forward one page unless already on the last.
        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                autoPlaying = false;
                slideButton.setVisibility(View.VISIBLE);
                pauseButton.setVisibility(View.INVISIBLE);
                if (currentPage < leftHeadings.length - 1) {
                    showView(prevButton);
                    viewFlipper.setInAnimation(getApplicationContext(), R.anim.push_left_in);
                    viewFlipper.setOutAnimation(getApplicationContext(), R.anim.push_left_out);
                    viewFlipper.showNext();
                    if (AppGlobals.soundEnabled) {
                        AppGlobals.speechHelper.speak(speechWords[viewFlipper.getDisplayedChild()]);
                    }

                    currentPage++;
                }
                // Landing on the last page dims next, while prevButton is brought to full opacity
                // whenever the page has moved forward.
                if (currentPage == leftHeadings.length - 1) {
                    showView(prevButton);
                    dimView(nextButton);
                }
                updateSoundButtons();
            }
        });
        // Six specific theme colour values each pick a matching numbered set of navigation
        // drawables; any other value keeps the backgrounds given in the layout.
        if (themeColor == -11751344) {
            prevButton.setBackgroundResource(R.drawable.prev_6);
            slideButton.setBackgroundResource(R.drawable.play_6);
            pauseButton.setBackgroundResource(R.drawable.pause_6);
            nextButton.setBackgroundResource(R.drawable.next_6);
        } else if (themeColor == -703689) {
            prevButton.setBackgroundResource(R.drawable.prev_5);
            nextButton.setBackgroundResource(R.drawable.next_5);
            slideButton.setBackgroundResource(R.drawable.play_5);
            pauseButton.setBackgroundResource(R.drawable.pause_5);
        } else if (themeColor == -1434013) {
            prevButton.setBackgroundResource(R.drawable.prev_2);
            nextButton.setBackgroundResource(R.drawable.next_2);
            slideButton.setBackgroundResource(R.drawable.play_2);
            pauseButton.setBackgroundResource(R.drawable.pause_2);
        } else if (themeColor == -12627531) {
            prevButton.setBackgroundResource(R.drawable.prev_3);
            nextButton.setBackgroundResource(R.drawable.next_3);
            slideButton.setBackgroundResource(R.drawable.play_3);
            pauseButton.setBackgroundResource(R.drawable.pause_3);
        } else if (themeColor == -6543440) {
            prevButton.setBackgroundResource(R.drawable.prev_1);
            nextButton.setBackgroundResource(R.drawable.next_1);
            slideButton.setBackgroundResource(R.drawable.play_1);
            pauseButton.setBackgroundResource(R.drawable.pause_1);
        } else if (themeColor == -26624) {
            prevButton.setBackgroundResource(R.drawable.prev_4);
            nextButton.setBackgroundResource(R.drawable.next_4);
            slideButton.setBackgroundResource(R.drawable.play_4);
            pauseButton.setBackgroundResource(R.drawable.pause_4);
        }
        // Pages are built only after the extras are read, the theme colour is known and the
        // flipper is found, since buildPages uses all of them.
        buildPages();
        if (AppGlobals.soundEnabled) {
            startMusic();
        }
        // This runs on every opening, separately from the counted call above. Both calls show an
        // interstitial only when isInAppPurchased returns false and interstitialAd.isLoaded() returns
        // true.
        showAdIfNeeded();
    }

    /**
     * Stops speech, destroys the banner and frees the music player so none of them outlive the
     * activity; clearing autoPlaying makes any auto-play run still queued take its stop branch.
     */
    @Override
    public void onDestroy() {
        TextToSpeech tts = AppGlobals.speechHelper.textToSpeech;
        if (tts != null) {
            tts.stop();
        }
        if (adView != null ) {
            adView.destroy();
        }
        autoPlaying = false;
        releasePlayer();
        finish();
        super.onDestroy();
    }


    /**
     * Returns false and leaves the view itself to claim the down event; see the setLongClickable
     * call in onCreate.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    /**
     * Turns a page on a horizontal fling that travels more than minSwipeDistance and moves faster
     * than minSwipeVelocity in either direction. Example: down at x 500 and up at x 350 with
     * velocityX -900 gives 150 > 100 and 900 > 200, so it counts as a left swipe and shows the
     * next page; the same points reversed show the previous page. Auto-play stops on every fling,
     * whether or not a page turns.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        autoPlaying = false;
        slideButton.setVisibility(View.VISIBLE);
        pauseButton.setVisibility(View.INVISIBLE);
        System.out.println("e1.getX() " + e1.getX() + " e2.getX() " + e2.getX() + " velocityX " + velocityX);
        // Swipe left (next)
        if ((e1.getX() - e2.getX() > minSwipeDistance) && Math.abs(velocityX) > minSwipeVelocity) {
            // Set the custom slide in and slide out
            // animations
            if (currentPage < leftHeadings.length - 1) {

                if (currentPage < viewFlipper.getChildCount()) {
                    viewFlipper.setInAnimation(getApplicationContext(), R.anim.push_left_in);
                    viewFlipper.setOutAnimation(getApplicationContext(), R.anim.push_left_out);
                    viewFlipper.showNext();
                    if (AppGlobals.soundEnabled) {
                        AppGlobals.speechHelper.speak(speechWords[viewFlipper.getDisplayedChild()]);
                    }
                    currentPage++;
                }
            }
        } else if ((e2.getX() - e1.getX() > minSwipeDistance) && Math.abs(velocityX) > minSwipeVelocity) {
            if (currentPage > 0) {
                viewFlipper.setInAnimation(getApplicationContext(), R.anim.push_right_in);
                viewFlipper.setOutAnimation(getApplicationContext(), R.anim.push_right_out);
                viewFlipper.showPrevious();
                if (AppGlobals.soundEnabled) {
                    AppGlobals.speechHelper.speak(speechWords[viewFlipper.getDisplayedChild()]);
                }
                currentPage--;
            }
        }
        // The arrows are recomputed from currentPage alone: previous is dimmed on the first page,
        // next on the last, and both are full otherwise. The last-page check runs second, so its
        // result wins when both apply.
        if (currentPage == 0) {
            dimView(prevButton);
            showView(nextButton);
        } else {
            showView(prevButton);
        }

        if (currentPage == leftHeadings.length - 1) {
            showView(prevButton);
            dimView(nextButton);
        } else {
            showView(nextButton);
        }

        updateSoundButtons();
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * Releases the music on every pause; onResume builds a fresh player when sound is on, so
     * playback restarts from the beginning of the track.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (AppGlobals.adsEnabled) {
            if (adView != null) {
                adView.pause();
            }
        }
        releasePlayer();
    }


    /**
     * Banner visibility is checked again on each resume because network state may have changed,
     * but only when no in-app purchase is recorded.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!SplashActivity.isInAppPurchased()) {
            if (AppGlobals.adsEnabled && AppGlobals.isNetworkConnected(this)) {
                adView.setVisibility(View.VISIBLE);
                if (adView != null) {
                    adView.resume();
                }
            } else {
                adView.setVisibility(View.GONE);
            }
        }
        if (AppGlobals.soundEnabled) {
            // Speaks the first word only while the first page is shown, including the first resume
            // right after onCreate; on other pages nothing is spoken here.
            if (viewFlipper.getDisplayedChild() == 0) {
                AppGlobals.speechHelper.speak(speechWords[0]);
            }
        }
        if (AppGlobals.soundEnabled) {
            startMusic();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Every touch-down on the flipper repeats the current page's word when sound is on, and the
     * event then goes on to the gesture detector so swipes still work.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (AppGlobals.soundEnabled && event.getAction() == MotionEvent.ACTION_DOWN) {
            AppGlobals.speechHelper.speak(speechWords[viewFlipper.getDisplayedChild()]);
        }
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Inflates one details_description page per heading, fills it from the page arrays and the
     * theme colour, wires its buttons and adds it to the flipper in order, so child i is page i.
     * It must run once, after the extras are read: a second call would append another set of
     * children while replacing the button arrays.
     */
    public void buildPages() {
        // Used only for the Alphabets category, where page i is labelled with the letter at index
        // i.
        final String[] alphabet = {"a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m",
                "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z"};
        soundButtons = new ImageView[leftHeadings.length];
        soundOffButtons = new ImageView[leftHeadings.length];
        homeButtons = new ImageView[leftHeadings.length];
        phonicSoundButtons = new ImageView[leftHeadings.length];
        headerLayouts = new LinearLayout[leftHeadings.length];
        for (int i = 0; i < leftHeadings.length; i++) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.details_description, null);
            TextView leftHeadingTxt = (TextView) view.findViewById(R.id.leftheading);
            TextView rightHeadingTxt = (TextView) view.findViewById(R.id.rightheading);
            TextView categoryNameTxt = (TextView) view.findViewById(R.id.categoryname);
            TextView leftAlphabetTxt = (TextView) view.findViewById(R.id.leftheadingalphabet);
            TextView rightAlphabetTxt = (TextView) view.findViewById(R.id.rightheadingalphabet);
            TextView categoryAlphabetTxt = (TextView) view.findViewById(R.id.categorynamealphabet);
            // The letter labels exist in every page layout, but only the Alphabets category shows
            // them; other categories collapse them with GONE.
            if (categorySelection.equals("Alphabets")) {
                leftAlphabetTxt.setVisibility(View.VISIBLE);
                rightAlphabetTxt.setVisibility(View.VISIBLE);
                categoryAlphabetTxt.setVisibility(View.VISIBLE);
            } else {
                leftAlphabetTxt.setVisibility(View.GONE);
                rightAlphabetTxt.setVisibility(View.GONE);
                categoryAlphabetTxt.setVisibility(View.GONE);
            }
            ImageView detailsImage = (ImageView) view.findViewById(R.id.details);
            TextView spellObjectTxt = (TextView) view.findViewById(R.id.spelltxt);
            soundButtons[i] = (ImageView) view.findViewById(R.id.soundbtn);
            soundOffButtons[i] = (ImageView) view.findViewById(R.id.soundoffbtn);
            homeButtons[i] = (ImageView) view.findViewById(R.id.homebtn);
            phonicSoundButtons[i] = (ImageView) view.findViewById(R.id.phonic_soundbutton);

            headerLayouts[i] = (LinearLayout) view.findViewById(R.id.header_layout);
            // Sets each page's starting sound buttons; later changes go through the toggle
            // listeners and updateSoundButtons.
            if (AppGlobals.soundEnabled) {
                soundButtons[i].setVisibility(View.VISIBLE);
                soundOffButtons[i].setVisibility(View.INVISIBLE);
                phonicSoundButtons[i].setVisibility(View.VISIBLE);
            } else {
                soundOffButtons[i].setVisibility(View.VISIBLE);
                soundButtons[i].setVisibility(View.INVISIBLE);
                phonicSoundButtons[i].setVisibility(View.INVISIBLE);
            }
            leftHeadingTxt.setBackgroundColor(themeColor);
            rightHeadingTxt.setBackgroundColor(themeColor);
            categoryNameTxt.setBackgroundColor(themeColor);
            if (themeColor == -11751344) {

                soundButtons[i].setImageResource(R.drawable.volume_6);

                soundOffButtons[i].setImageResource(R.drawable.volumeoff_6);

                homeButtons[i].setImageResource(R.drawable.home_6);

            } else if (themeColor == -703689) {

                soundButtons[i].setImageResource(R.drawable.volume_5);

                soundOffButtons[i].setImageResource(R.drawable.volumeoff_5);

                homeButtons[i].setImageResource(R.drawable.home_5);

            } else if (themeColor == -1434013) {

                soundButtons[i].setImageResource(R.drawable.volume_2);

                soundOffButtons[i].setImageResource(R.drawable.volumeoff_2);

                homeButtons[i].setImageResource(R.drawable.home_2);

            } else if (themeColor == -12627531) {

                soundButtons[i].setImageResource(R.drawable.volume_3);

                soundOffButtons[i].setImageResource(R.drawable.volumeoff_3);

                homeButtons[i].setImageResource(R.drawable.home_3);

            } else if (themeColor == -6543440) {

                soundButtons[i].setImageResource(R.drawable.volume_1);

                soundOffButtons[i].setImageResource(R.drawable.volumeoff_1);

                homeButtons[i].setImageResource(R.drawable.home_1);

            } else if (themeColor == -26624) {

                soundButtons[i].setImageResource(R.drawable.volume_4);

                soundOffButtons[i].setImageResource(R.drawable.volumeoff_4);

                homeButtons[i].setImageResource(R.drawable.home_4);
            }


            spellObjectTxt.setTextColor(themeColor);
            // Each header shows the page's own heading beside a neighbour and dims the neighbour.
            // Every page but the last pairs heading i with i + 1 and dims the right one; the last
            // pairs i - 1 with i and dims the left one. With headings A, B, C: page 0 shows A|B
            // with B dim, page 1 shows B|C with C dim, page 2 shows B|C with B dim.
            if (i < leftHeadings.length - 1) {
                leftHeadingTxt.setText("  " + leftHeadings[i]);
                rightHeadingTxt.setText("  " + leftHeadings[i + 1]);
                if (categorySelection.equals("Alphabets")) {
                    leftAlphabetTxt.setText(alphabet[i] + "  ");
                    rightAlphabetTxt.setText(alphabet[i + 1] + "  ");

                }
                dimView(rightHeadingTxt);
            } else {
                leftHeadingTxt.setText("  " + leftHeadings[i - 1]);
                rightHeadingTxt.setText("  " + leftHeadings[i]);
                if (categorySelection.equals("Alphabets")) {
                    leftAlphabetTxt.setText(alphabet[i - 1] + "  ");
                    rightAlphabetTxt.setText(alphabet[i] + "  ");

                }
                dimView(leftHeadingTxt);
            }
            categoryNameTxt.setText("  " + categoryNames[i]);
            spellObjectTxt.setText(spellObjects[i]);
            if (categorySelection.equals("Alphabets")) {
                categoryAlphabetTxt.setText(alphabet[i]);

            }


            // Sound-off toggle: persists the new flag with commit, stops the music and, on every
            // page, switches to the muted icon and hides the phonic button, so each page shows the
            // same state after flipping.
            soundButtons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppGlobals.soundEnabled) {
                        AppGlobals.soundEnabled = false;
                        prefsEditor.putBoolean("isSound", AppGlobals.soundEnabled);
                        prefsEditor.commit();
                        releasePlayer();
                        for (int i = 0; i < leftHeadings.length; i++) {
                            soundButtons[i].setVisibility(View.INVISIBLE);
                            soundOffButtons[i].setVisibility(View.VISIBLE);
                            phonicSoundButtons[i].setVisibility(View.INVISIBLE);
                        }
                    }
                }
            });
            // Reverse of the listener above: persists sound on, restarts the music and restores
            // the speaker and phonic buttons on every page.
            soundOffButtons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!AppGlobals.soundEnabled) {
                        AppGlobals.soundEnabled = true;
                        prefsEditor.putBoolean("isSound", AppGlobals.soundEnabled);
                        prefsEditor.commit();
                        startMusic();
                        for (int i = 0; i < leftHeadings.length; i++) {
                            soundButtons[i].setVisibility(View.VISIBLE);
                            soundOffButtons[i].setVisibility(View.INVISIBLE);
                            phonicSoundButtons[i].setVisibility(View.VISIBLE);
                        }
                    }
                }
            });

            homeButtons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            phonicSoundButtons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Reads the displayed child at click time instead of using the build index, so
                    // it speaks the phonic word of the page now shown. No sound check is made here
                    // because the button is hidden while sound is off.
                    AppGlobals.speechHelper.speak(phonicSpeechWords[viewFlipper.getDisplayedChild()]);
                }
            });
            // RGB_565 stores 2 bytes per pixel instead of 4 and has no alpha, halving the memory
            // for each full-size picture; inScaled false decodes at the resource's stored pixel
            // size without density scaling.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inScaled = false;
            options.inDither = false;
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), detailsImages[i], options);
            detailsImage.setImageBitmap(bitmap);
            // Apply the animation to the ImageView
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.wobble);
            detailsImage.startAnimation(animation);
            viewFlipper.addView(view);
        }

        updateSoundButtons();
    }


    /**
     * Matches only the speaker and muted icons on every page to AppGlobals.soundEnabled; the
     * phonic buttons are set by buildPages and the toggles. Called after each page change and at
     * the end of buildPages.
     */
    public void updateSoundButtons() {
        for (int i = 0; i < leftHeadings.length; i++) {
            if (AppGlobals.soundEnabled) {
                soundButtons[i].setVisibility(View.VISIBLE);
                soundOffButtons[i].setVisibility(View.INVISIBLE);
            } else {
                soundOffButtons[i].setVisibility(View.VISIBLE);
                soundButtons[i].setVisibility(View.INVISIBLE);
            }
        }
    }
}
