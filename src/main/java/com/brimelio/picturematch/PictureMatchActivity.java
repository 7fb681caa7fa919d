/*
 * Runs a timed picture quiz in which each question shows four pictures in a grid: one from a
 * randomly chosen category and three drawn from the other categories. The player must tap the one
 * that belongs to the named category. loadGrid builds each question and starts a CountDownTimer. A
 * grid tap or the timer running out opens a result dialog, and its OK button posts a handler
 * message that loads the next question. After the set number of questions the score goes to
 * WinnerActivity. The score, question counter, current category label, busy flag and single
 * MediaPlayer are fields shared by these callbacks; timer length and sound choice persist in
 * SharedPreferences, and ads depend on AppGlobals.adsEnabled.
 */
package com.brimelio.picturematch;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.GridLayoutAnimationController;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.brimelio.kids_play_school_v1.AppGlobals;
import com.brimelio.kids_play_school_v1.R;
import com.brimelio.winnerpage.WinnerActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Quiz screen whose state lives in instance fields and is changed only from main-thread callbacks:
 * clicks, timer ticks and handler messages.
 */
public class PictureMatchActivity extends Activity 
{
	private GridView gridView;
	/**
	 * Drawable ids for the current question, one per grid cell. onCreate hands this same list
	 * object to the adapter and loadGrid refills it in place, so it must never be reassigned.
	 */
	private ArrayList<Integer> choices;
	private TextView timerText;
	Button questionButton;
	/**
	 * Seconds allowed per question. onCreate replaces it with the stored "fixtimeIterval" value
	 * and the timer setting dialog can change it; calculatePoints grades the remaining time
	 * against it.
	 */
	private long timerSeconds = 10;
	/**
	 * getColumnCount computes col*2/gridSize. Both values are 4 (col is reset to gridSize before a
	 * first question), which gives 2 columns, so the four choices form a 2x2 grid.
	 */
	private int gridSize = 4, col = 4;
	/**
	 * The only player the screen keeps. startSound releases the previous one before building the
	 * next, so background music and the clock sound never overlap.
	 */
	private MediaPlayer mp;
	
	ProgressDialog progressDialog;
	/**
	 * loadGrid sets this from getRandom(7), so it ranges from 0 to 6. Values 1 to 6 have their own
	 * branches and 0 falls into the final shape branch.
	 */
	private int category = 1;
	private boolean soundOn = true;
	/**
	 * One-based number of the current question. Each result dialog increments it, and it is
	 * compared with lesson to end the round.
	 */
	private int q_no = 1;
	/**
	 * Questions per round. Once q_no goes past it, WinnerActivity opens instead of the result
	 * dialog.
	 */
	private int lesson = 12;
	/**
	 * Correct answers in the current round, reported to the winner screen as "right/lesson".
	 */
	private int right = 0;
	private GridAdapter adapter;
	/**
	 * Bounce animation loaded in onCreate and shared by the toolbar buttons and the dialog OK
	 * buttons.
	 */
	private Animation animation;
	private CountDownTimer countDownTimer;
	private TextView pointsText, titleText, lessonText, lessonNoText;
	private ImageButton homeButton, soundButton, timerSettingButton;
	/**
	 * True while a result dialog is up. The grid click handler ignores taps during that time, so
	 * one question cannot be answered twice.
	 */
	private boolean isBusy = false;
	/**
	 * Preferences file named after the app name string; it holds the timer length and the sound
	 * flag.
	 */
	private SharedPreferences pref;
	private SharedPreferences.Editor editor;
	private InterstitialAd interstitial;
	AdView adView;

	//drawable images declare
	private int[] fruits = {R.drawable.fruits_1, R.drawable.fruits_3, R.drawable.fruits_4, R.drawable.fruits_6,
		R.drawable.fruits_7, R.drawable.fruits_8, R.drawable.fruits_9, R.drawable.fruits_10, R.drawable.fruits_11, 
		R.drawable.fruits_12, R.drawable.fruits_13, R.drawable.fruits_14, R.drawable.fruits_15,  
		R.drawable.fruits_16, R.drawable.fruits_17, R.drawable.fruits_18, R.drawable.fruits_19, 
		R.drawable.fruits_20, R.drawable.fruits_21, R.drawable.fruits_22, R.drawable.fruits_23	};
	
	/**
	 * Each category array also serves as its answer key: a tapped id counts as right only when it
	 * appears in the array that matches categoryName.
	 */
	private int[] vegetables = { R.drawable.vegetables_19, R.drawable.vegetables_23, R.drawable.vegetables_11,
		R.drawable.vegetables_10, R.drawable.vegetables_13, R.drawable.vegetables_ginger, R.drawable.vegetables_25,
		R.drawable.vegetables_16, R.drawable.vegetables_frenchbeans, R.drawable.vegetables_8, R.drawable.vegetables_spinach,
		R.drawable.vegetables_capsicum, R.drawable.vegetables_14, R.drawable.vegetables_3, R.drawable.vegetables_2, 
		R.drawable.vegetables_5, R.drawable.vegetables_4, R.drawable.vegetables_6, R.drawable.vegetables_radish, 
		R.drawable.vegetables_24, R.drawable.vegetables_17, R.drawable.vegetables_7, R.drawable.vegetables_beetroot, 
		R.drawable.vegetables_9	};

	
	private int[] animals = { R.drawable.animals_2, R.drawable.animals_4, R.drawable.animals_5, R.drawable.animals_9,
		R.drawable.animals_10, R.drawable.animals_tiger, R.drawable.animals_12, R.drawable.animals_13,  R.drawable.animals_14, 
		R.drawable.animals_15, R.drawable.animals_16, R.drawable.animals_17, R.drawable.animals_18, R.drawable.animals_19, 
		R.drawable.animals_20, R.drawable.animals_21, R.drawable.animals_22, R.drawable.animals_23, R.drawable.animals_24, 
		R.drawable.animals_25, R.drawable.animals_26, R.drawable.animals_27, R.drawable.animals_28, R.drawable.animals_29, 
		R.drawable.animals_cow, R.drawable.animals_1 };
	
	private int[] birds = { R.drawable.bird_18, R.drawable.bird_16, R.drawable.bird_24, R.drawable.bird_ostrich,  
		R.drawable.bird_3,R.drawable.bird_peacock, R.drawable.bird_9, R.drawable.bird_1, R.drawable.bird_woodpecker, R.drawable.bird_2, 
		R.drawable.bird_4, R.drawable.bird_5, R.drawable.bird_12, R.drawable.bird_13, R.drawable.bird_17, R.drawable.bird_20, 
		R.drawable.bird_21, R.drawable.bird_23,  R.drawable.bird_hen, R.drawable.bird_15, R.drawable.bird_8 };
	
	private int[] bodyparts = {R.drawable.bodyparts_2, R.drawable.bodyparts_1, R.drawable.bodyparts_20, 
		R.drawable.bodyparts_14, R.drawable.bodyparts_15, R.drawable.bodyparts_19, R.drawable.bodyparts_16, 
		R.drawable.bodyparts_17, R.drawable.bodyparts_18, R.drawable.bodyparts_neck, R.drawable.bodyparts_shoulder, 
		R.drawable.bodyparts_chest, R.drawable.bodyparts_3, R.drawable.bodyparts_13, R.drawable.bodyparts_11, 
		R.drawable.bodyparts_5, R.drawable.bodyparts_4, R.drawable.bodyparts_7, R.drawable.bodyparts_foot};
	
	private int[] transport = {R.drawable.transport_car, R.drawable.transport_1, R.drawable.transport_3,
			R.drawable.transport_2, R.drawable.transport_4, R.drawable.transport_5, R.drawable.transport_6,
			R.drawable.transport_7, R.drawable.transport_8, R.drawable.transport_9, R.drawable.transport_10,
			R.drawable.transport_11, R.drawable.transport_12, R.drawable.transport_13, R.drawable.transport_14,
			R.drawable.transport_15, R.drawable.transport_16, R.drawable.transport_17, R.drawable.transport_18, R.drawable.transport_19, R.drawable.transport_20, R.drawable.transport_21, R.drawable.transport_22, R.drawable.transport_25, R.drawable.transport_26, R.drawable.transport_27, 
			R.drawable.transport_aeroplane, R.drawable.transport_29, R.drawable.transport_30};

	private int[] shapes = {R.drawable.shapes_21, R.drawable.shapes_28, R.drawable.shapes_2, R.drawable.shapes_14, R.drawable.shapes_10, R.drawable.shapes_3,
			R.drawable.shapes_16, R.drawable.shapes_18, R.drawable.shapes_20, R.drawable.shapes_26, R.drawable.shapes_12, R.drawable.shapes_30, R.drawable.shapes_11, R.drawable.shapes_8, R.drawable.shapes_9, R.drawable.shapes_29, R.drawable.shapes_27};
	
	
	
	/********** ads code *******************/

	private int randomInRange(int min, int max)
	{
		// nextInt(max - min) + min returns a value from min to max - 1, so (1, 5) gives 1 to 4.
		// max must exceed min or nextInt throws.
		int t = new Random().nextInt(max - min) + min;
		System.out.println("Random Ad value " + t);
		return t;
	} 
	
	/*************  random numbers *****************/
	
	private int getRandom(int size) 
	{
		// Returns a value from 0 to size - 1 using a fresh Random; size must be positive.
		return new Random().nextInt(size);
	}
	
	/************* column count ******************/
	
	private int getColumnCount()
	{
		// Integer arithmetic, so with col = 4 and gridSize = 4 the result is 4*2/4 = 2 columns.
		return (col * 2 / gridSize);
	}
	
	private void stopSound() 
	{
		if (mp != null)
		{
			try 
			{
				// Any exception from release is printed and not rethrown, so callers carry on.
				mp.release();
			} catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
	}
	
	private void showInterstitial() 
	{
		// Interstitials are shown only when AppGlobals.adsEnabled is set and an ad has
		// already finished loading. Otherwise nothing happens.
		if(AppGlobals.adsEnabled)
		{
		  // interstitial is assigned at the end of onCreate, and this method is reached only
		  // through calculatePoints after an answer, by which point it is set.
		  if (interstitial.isLoaded()) 
		  {
		       interstitial.show();
		  }
		 }
	}

	/************* start music ******************/
	
	private void startSound(String name)
	{
		try
		{
			// The old player is released first so that only one track plays at a time.
			stopSound();
			mp = new MediaPlayer();
			// name is a file in the app's assets. openFd returns a descriptor plus an offset and
			// length because the asset sits inside the package file, and all three are passed to
			// setDataSource.
			AssetFileDescriptor descriptor = getAssets().openFd(name);
			mp.setDataSource(descriptor.getFileDescriptor(),
			   descriptor.getStartOffset(), descriptor.getLength());
			// The player holds its own handle, so the descriptor is closed as soon as
			// setDataSource returns.
			descriptor.close();
			// prepare is synchronous and blocks until the asset is ready to play.
			mp.prepare();
			// Plays at a tenth of full volume on both channels and loops forever. Any failure only
			// prints a line, so the quiz carries on silently.
			mp.setVolume(0.1f, 0.1f);
			mp.setLooping(true);
			mp.start();
		} catch(Exception ex) 
		{
			System.out.println("Media Player Exception.");
		}
	}
	
	/*******Load choices from different category and display in gridview ******/
	
	private void loadGrid() 
	{
		// Column count and item height are applied again for every question. The height comes from
		// gridView.getHeight(), which is 0 until the grid has been laid out.
		gridView.setNumColumns(getColumnCount());
		adapter.setColumnCount(getColumnCount());
		adapter.setItemHeight(gridView.getHeight());
		// getRandom(7) makes each of the seven categories equally likely, with 0 mapping to Shape
		// in the final else.
		category = getRandom(7);
		// The list is cleared in place rather than replaced because the adapter keeps a reference
		// to it.
		choices.clear();
		
		/******* definition of category *********/
		
		if(category == 1)
		{
			// The grid click handler compares this label by string equality, so it must match that
			// handler's labels exactly.
			categoryName = "Fruit";	
			// The correct answer is one random entry of the chosen category.
			choices.add(fruits[getRandom(fruits.length)]);
			// The distractor pool holds every other category and leaves out fruits, so none of the
			// three wrong choices comes from the answer key for this question.
			ArrayList<Integer> tmp = new ArrayList<Integer>();
			
			//Add drawables in tmp variable 
			for(int i = 0; i < vegetables.length; i++) tmp.add(vegetables[i]);
			for(int i = 0; i < animals.length; i++) tmp.add(animals[i]);
			for(int i = 0; i < birds.length; i++) tmp.add(birds[i]);
			for(int i = 0; i < bodyparts.length; i++) tmp.add(bodyparts[i]);
			for(int i = 0; i < transport.length; i++) tmp.add(transport[i]);
			for(int i = 0; i < shapes.length; i++) tmp.add(shapes[i]);
			
			// Draws three times without replacement. tmp.get returns an Integer, so tmp.remove
			// takes the Object overload and deletes the first equal element instead of treating
			// the id as an index. For fruit the pool starts at 24+26+21+19+29+17 = 136 items, and
			// the draws range over 136, 135 and 134.
			int random = new Random().nextInt(tmp.size());
			choices.add(tmp.get(random));
			tmp.remove(tmp.get(random));
			random = new Random().nextInt(tmp.size());
			choices.add(tmp.get(random));
			tmp.remove(tmp.get(random));
			random = new Random().nextInt(tmp.size() );
			choices.add(tmp.get(random ));
			tmp.remove(tmp.get(random ));
		} 
		
		else if(category == 2) 
		{
			// Uses the same scheme as the fruit branch: one vegetable is the answer and three
			// distinct picks come from the pool of the other six arrays.
			categoryName = "Vegetable";
			choices.add(vegetables[getRandom(vegetables.length)]);
			ArrayList<Integer> tmp = new ArrayList<Integer>();
			for(int i = 0; i < fruits.length; i++) tmp.add(fruits[i]);
			for(int i = 0; i < animals.length; i++) tmp.add(animals[i]);
			for(int i = 0; i < birds.length; i++) tmp.add(birds[i]);
			for(int i = 0; i < bodyparts.length; i++) tmp.add(bodyparts[i]);
			for(int i = 0; i < transport.length; i++) tmp.add(transport[i]);
			for(int i = 0; i < shapes.length; i++) tmp.add(shapes[i]);
			int random = new Random().nextInt(tmp.size());
			choices.add(tmp.get(random));
			tmp.remove(tmp.get(random));
			random = new Random().nextInt(tmp.size());
			choices.add(tmp.get(random));
			tmp.remove(tmp.get(random));
			random = new Random().nextInt(tmp.size());
			choices.add(tmp.get(random));
			tmp.remove(tmp.get(random));
		} 
		
		else if(category == 3) 
		{
			categoryName = "Animal";
			choices.add(animals[getRandom(animals.length)]);
			ArrayList<Integer> tmp = new ArrayList<Integer>();
			for(int i = 0; i < fruits.length; i++) tmp.add(fruits[i]);
			for(int i = 0; i < vegetables.length; i++) tmp.add(vegetables[i]);
			for(int i = 0; i < birds.length; i++) tmp.add(birds[i]);
			for(int i = 0; i < bodyparts.length; i++) tmp.add(bodyparts[i]);
			for(int i = 0; i < transport.length; i++) tmp.add(transport[i]);
			for(int i = 0; i < shapes.length; i++) tmp.add(shapes[i]);
			int random = new Random().nextInt(tmp.size());
			choices.add(tmp.get(random));
			tmp.remove(tmp.get(random));
			random = new Random().nextInt(tmp.size());
			choices.add(tmp.get(random));
			tmp.remove(tmp.get(random));
			random = new Random().nextInt(tmp.size() );
			choices.add(tmp.get(random ));
			tmp.remove(tmp.get(random ));
		} 
		
		else if(category == 4) 
		{
			categoryName = "Bird";
			choices.add(birds[getRandom(birds.length)]);
			ArrayList<Integer> tmp = new ArrayList<Integer>();
			for(int i = 0; i < fruits.length; i++) tmp.add(fruits[i]);
			for(int i = 0; i < vegetables.length; i++) tmp.add(vegetables[i]);
			for(int i = 0; i < animals.length; i++) tmp.add(animals[i]);
			for(int i = 0; i < bodyparts.length; i++) tmp.add(bodyparts[i]);
			for(int i = 0; i < transport.length; i++) tmp.add(transport[i]);
			for(int i = 0; i < shapes.length; i++) tmp.add(shapes[i]);
			int random = new Random().nextInt(tmp.size());
			choices.add(tmp.get(random));
			tmp.remove(tmp.get(random));
			random = new Random().nextInt(tmp.size());
			choices.add(tmp.get(random));
			tmp.remove(tmp.get(random));
			random = new Random().nextInt(tmp.size() );
			choices.add(tmp.get(random ));
			tmp.remove(tmp.get(random ));
		} 
		
		else if(category == 5) 
		{
			categoryName = "Body Part";
			choices.add(bodyparts[getRandom(bodyparts.length)]);
			ArrayList<Integer> tmp = new ArrayList<Integer>();
			for(int i = 0; i < fruits.length; i++) tmp.add(fruits[i]);
			for(int i = 0; i < vegetables.length; i++) tmp.add(vegetables[i]);
			for(int i = 0; i < animals.length; i++) tmp.add(animals[i]);
			for(int i = 0; i < birds.length; i++) tmp.add(birds[i]);
			for(int i = 0; i < transport.length; i++) tmp.add(transport[i]);
			for(int i = 0; i < shapes.length; i++) tmp.add(shapes[i]);
			int random = new Random().nextInt(tmp.size());
			choices.add(tmp.get(random));
			tmp.remove(tmp.get(random));
			random = new Random().nextInt(tmp.size());
			choices.add(tmp.get(random));
			tmp.remove(tmp.get(random));
			random = new Random().nextInt(tmp.size());
			choices.add(tmp.get(random));
			tmp.remove(tmp.get(random));
		} 
		
		else if(category == 6) 
		{
			categoryName = "Transport";
			choices.add(transport[getRandom(transport.length)]);
			ArrayList<Integer> tmp = new ArrayList<Integer>();
			for(int i = 0; i < fruits.length; i++) tmp.add(fruits[i]);
			for(int i = 0; i < vegetables.length; i++) tmp.add(vegetables[i]);
			for(int i = 0; i < animals.length; i++) tmp.add(animals[i]);
			for(int i = 0; i < birds.length; i++) tmp.add(birds[i]);
			for(int i = 0; i < bodyparts.length; i++) tmp.add(bodyparts[i]);
			for(int i = 0; i < shapes.length; i++) tmp.add(shapes[i]);
			int random = new Random().nextInt(tmp.size());
			choices.add(tmp.get(random));
			tmp.remove(tmp.get(random));
			random = new Random().nextInt(tmp.size());
			choices.add(tmp.get(random));
			tmp.remove(tmp.get(random));
			random = new Random().nextInt(tmp.size());
			choices.add(tmp.get(random));
			tmp.remove(tmp.get(random));
		} 
		
		else 
		{
			// This branch is reached only when category is 0, which makes Shape one of seven
			// equally likely outcomes.
			categoryName = "Shape";
			choices.add(shapes[getRandom(shapes.length)]);
			ArrayList<Integer> tmp = new ArrayList<Integer>();
			for(int i = 0; i < fruits.length; i++) tmp.add(fruits[i]);
			for(int i = 0; i < vegetables.length; i++) tmp.add(vegetables[i]);
			for(int i = 0; i < animals.length; i++) tmp.add(animals[i]);
			for(int i = 0; i < birds.length; i++) tmp.add(birds[i]);
			for(int i = 0; i < bodyparts.length; i++) tmp.add(bodyparts[i]);
			for(int i = 0; i < transport.length; i++) tmp.add(transport[i]);
			int random = new Random().nextInt(tmp.size());
			choices.add(tmp.get(random));
			tmp.remove(tmp.get(random));
			random = new Random().nextInt(tmp.size());
			choices.add(tmp.get(random));
			tmp.remove(tmp.get(random));
			random = new Random().nextInt(tmp.size());
			choices.add(tmp.get(random));
			tmp.remove(tmp.get(random));
		}
		// Without the shuffle, the correct picture would always sit in the first cell.
		Collections.shuffle(choices);
		
		//Notifies the attached observers that the underlying data has been changed and any View reflecting the data set should refresh itself.
		
		adapter.notifyDataSetChanged();
		gridView.setAdapter(adapter);
		
		//Load the grid item animation
		
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.grid_item_anim);
		
		//Controls the animation to be run the first time the layout is shown on screen, which is the moment the adapter gets attached to the grid.
		
		GridLayoutAnimationController controller = new GridLayoutAnimationController(animation, .2f, .2f);
		
		gridView.setLayoutAnimation(controller);
		
		//Sets the text view
		
		pointsText.setText("" + point);

		// Shows progress through the round, for example "3/12".
		lessonNoText.setText(q_no + "/" + lesson);
		
		// The same text is spoken below when sound is on, so the wording here is also what the
		// child hears.
		titleText.setText("Which is a " + categoryName + "?");
		
		//cancel() method must be invoked to cancel the countdown.
		
		if(countDownTimer != null) 
		{
			countDownTimer.cancel();
			countDownTimer = null;
		}
		
		//start method start the timer
		
		startCountdown(timerSeconds);
		
		if(soundOn)
		{
	    	// Reads the question aloud through the shared speech helper.
	    	AppGlobals.speechHelper.speak(titleText.getText().toString());	
		}
	}
	
	/**
	 * Label of the current question's category. loadGrid writes it and the grid click handler
	 * reads it to choose which array to search.
	 */
	private String categoryName = "";
	
	/************ Handler ********************/
	
	private final Handler messageHandler = new Handler() 
	{
		@Override
		public void handleMessage(Message msg) {
			// Message 0 is the only one ever sent. The string attached as obj is not read, and the
			// message simply triggers the next question.
			if (msg.what == 0) 
			{
				loadGrid();
				// Closes the "Please wait" dialog that onCreate or the question button opened
				// before posting this message.
				if(progressDialog.isShowing()) progressDialog.dismiss();
			}
		}
	};
	
	/**
	 * Running score for the screen. showAnswerDialog adds each correct answer's points, and it
	 * goes to WinnerActivity.
	 */
	int point = 0;
	
	public int calculatePoints(int time) 
	{
		// Each threshold is a percentage of timerSeconds using integer division. With 10 seconds
		// they come to 9, 8, 7, 6, 5, 4 and 3.
		int r = 10;
		int time90 = (int) (90 * timerSeconds)/100;
		int time80 = (int) (80 * timerSeconds)/100;
		int time70 = (int) (70 * timerSeconds)/100;
		int time60 = (int) (60 * timerSeconds)/100;
		int time50 = (int) (50 * timerSeconds)/100;
		int time40 = (int) (40 * timerSeconds)/100;
		int time30 = (int) (30 * timerSeconds)/100;

		// time is the number of seconds left when the player tapped. With 10 seconds, 9 or more
		// left earns 10 points, 7 left earns 8, and 2 left earns the minimum of 3.
		if(time >= time90) r = 10;
		else if(time >= time80) r = 9;
		else if(time >= time70) r = 8;
		else if(time >= time60) r = 7;
		else if(time >= time50) r = 6;
		else if(time >= time40) r = 5;
		else if(time >= time30) r = 4;
		else r = 3;

		// Any score of 8 or less may bring up an interstitial. With a 10-second timer that means
		// tapping with fewer than 8 seconds left.
		if(r <= 8) showInterstitial();
		return r;
	}
	
	public void startCountdown(long seconds)
	{
		// The extra 1000 ms makes the whole-second readout in onTick start near the full setting
		// instead of one second below it. Ticks arrive every second.
		countDownTimer = new CountDownTimer(1000 * seconds + 1000, 1000) 
		{
			@Override
			public void onTick(long ms) 
			{				
				// Integer division truncates, so 7800 ms reads as 7 seconds, and the tap handler
				// later uses that shown value.
				int totalSec = (int) (ms/1000);
				int min = totalSec / 60;
				int sec = totalSec % 60;
				// Formats as mm:ss, for example 65000 ms becomes "01:05". The tap handler parses
				// this text back into seconds, so the format must stay two numbers separated by a
				// colon.
				timerText.setText(String.format("%02d", min) + ":" + String.format("%02d", sec));
				// With five seconds left and sound on, the background loop is swapped for the
				// ticking clock sound. The background music comes back when a dialog opens.
				if(soundOn && min == 0 && sec == 5) 
				{
					stopSound();
					startSound("tic_tic_clock_sound.mp3");
				}
			}

			@Override
			public void onFinish() 
			{
				// Runs only when the countdown is not cancelled first by a tap, by loadGrid or by
				// onDestroy.
				if(soundOn) AppGlobals.speechHelper.speak(getResources().getString(R.string.timeover));
				timerText.setText("00:00");
				// A timeout uses up the question just as a wrong answer does.
				showTimeoutDialog(false, true);
				
			}
			
		}.start();

	}
	
	Dialog dialog;
	
	/**
	 * res selects the right or wrong layout, and timesec is the seconds left, which sets the
	 * points for a right answer.
	 */
	public void showAnswerDialog(boolean res, boolean timeout, int timesec) 
	{
		// Stops the ticking clock loop and brings back the background music while the dialog is
		// up.
		stopSound();
		if(soundOn) startSound("background_music_ak.mp3");
	  // Blocks grid taps until OK is pressed.
	  isBusy = true;
	  dialog = new Dialog(PictureMatchActivity.this, R.style.Dialog_No_Border);
	 	 dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Rect displayRectangle = new Rect();
		Window window = getWindow();
		// The window's visible frame sets the dialog's minimum size, here 10% of its width and
		// height.
		window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
		LayoutInflater inflater = (LayoutInflater) PictureMatchActivity.this.
				getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    View layout = inflater.inflate(R.layout.showdialogwithouttitle, null);
	    LinearLayout cadllMain = (LinearLayout) layout.findViewById(R.id.cadllMain);
	    layout.setMinimumWidth((int)(displayRectangle.width() * 0.1f));
	    layout.setMinimumHeight((int)(displayRectangle.height() * 0.1f));
	    cadllMain.setBackgroundResource(R.drawable.rounded_corner);
		RelativeLayout answerLayout = (RelativeLayout) 
				layout.findViewById(R.id.answerLayout);
		final TextView pointText = (TextView) layout.findViewById(R.id.finalpointtxtview);
		pointText.setTypeface(AppGlobals.markerFont);
		final Button ok = (Button)layout.findViewById(R.id.cadbtnOk);
		ok.setTypeface(AppGlobals.markerFont);
	    if(res)
	    {
	    	ok.setText(getResources().getString(R.string.next));
	    	answerLayout.setBackgroundResource(R.drawable.img_alert_right_question);
	    	// Adding points can also trigger an interstitial through calculatePoints.
	    	int p = calculatePoints(timesec);
	    	pointText.setText("" + p);
	    	// Adds to the running score; the points text is refreshed below for right and wrong
	    	// answers alike.
	    	PictureMatchActivity.this.point += p;
	    	right ++;
	    }
	      
	    
	    else 
	    {
	    	ok.setText(getResources().getString(R.string.tryagain));
	    	answerLayout.setBackgroundResource(R.drawable.img_alert_wrong_question);
	    	pointText.setText("0");
	    
	    }
	    // The counter moves on for wrong answers too, and the OK button loads a fresh random
	    // question in either case.
	    q_no++;
	pointsText.setText("" + PictureMatchActivity.this.point);
		
		ok.setOnClickListener(new View.OnClickListener() 
	  {
	      public void onClick(View v) 
	      {
	    	  ok.startAnimation(animation);
	    	  // Posts message 0 so the handler loads the next question after this click callback
	    	  // returns.
	    	  messageHandler.obtainMessage(0, 0, 0, getResources().getString(R.string.eassy)).sendToTarget();
	      	  dialog.dismiss();
	      	  // Grid taps are accepted again once the next question is on its way.
	      	  isBusy = false;
	      }
	  });
	  
	  
	    dialog.setContentView(layout);
	    // Because the dialog cannot be cancelled, the only way out is the OK button, which loads
	    // the next question.
	    dialog.setCancelable(false);
	    // After the last answer q_no is lesson + 1, for example 13 > 12. In that case the dialog
	    // is built but never shown and the result screen opens instead.
	    if(q_no > lesson)
    	{
			Intent i = new Intent(PictureMatchActivity.this, WinnerActivity.class);
			i.putExtra("type", "match_picture");
			i.putExtra("point", PictureMatchActivity.this.point);
			// The lesson extra joins the lesson label text with the tally, for example "<label>
			// 9/12".
			i.putExtra("lesson", lessonText.getText() + " " + right + "/" + lesson);
			startActivity(i);
			// Finishes this screen so that going back does not return to a completed round.
			finish();
    	}
	    else dialog.show();
	}
	
	/****************Timer over****************/
	
	public void showTimeoutDialog(boolean res, boolean timeout) 
	{
		// Builds the same kind of dialog as showAnswerDialog but changes no score, and its minimum
		// width is 80% of the visible frame.
		stopSound();
		if(soundOn) startSound("background_music_ak.mp3");
	  isBusy = true;
	  dialog = new Dialog(PictureMatchActivity.this, R.style.Dialog_No_Border);
	  dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Rect displayRectangle = new Rect();
		Window window = getWindow();
		window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
		LayoutInflater inflater = (LayoutInflater) PictureMatchActivity.this.
				getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    View layout = inflater.inflate(R.layout.showdialogtimeout, null);
	    LinearLayout cadllMain = (LinearLayout) layout.findViewById(R.id.cadllMain);
	    layout.setMinimumWidth((int)(displayRectangle.width() * 0.8f));
	    layout.setMinimumHeight((int)(displayRectangle.height() * 0.1f));
	    cadllMain.setBackgroundResource(R.drawable.rounded_corner);
		RelativeLayout answerLayout = (RelativeLayout) 
				layout.findViewById(R.id.answerLayout);
		final TextView timeoutTxt = (TextView) layout.findViewById(R.id.timeouttxtview);
		final Button ok = (Button)layout.findViewById(R.id.cadbtnOk);
		timeoutTxt.setTypeface(AppGlobals.markerFont);
		ok.setTypeface(AppGlobals.markerFont);
		
		ok.setText(getResources().getString(R.string.tryagain));
	    	
	    // A timed-out question still counts towards the round length.
	    q_no++;
		pointsText.setText("" + PictureMatchActivity.this.point);
		
		ok.setOnClickListener(new View.OnClickListener() 
	  {
	      public void onClick(View v) 
	      {
	    	  ok.startAnimation(animation);
	    	  messageHandler.obtainMessage(0, 0, 0, getResources().getString(R.string.eassy)).sendToTarget();
	      	  dialog.dismiss();
	      	  isBusy = false;
	      }
	  });
	  
	  
	    dialog.setContentView(layout);
	    dialog.setCancelable(false);
	    // Ends the round on the same condition as a normal answer.
	    if(q_no > lesson)
    	{
			Intent i = new Intent(PictureMatchActivity.this, WinnerActivity.class);
			i.putExtra("type", "match_picture");
			i.putExtra("point", point);
			i.putExtra("lesson", lessonText.getText() + " " + right + "/" + lesson);
			startActivity(i);
			finish();
    	}
	    else dialog.show();
	}
	
	/****************show timer setting dialog****************/
	
			public void showTimerSettingDialog(final String dialogMessage)
			{
				final Dialog timerSettingDialog;
				timerSettingDialog = new Dialog(PictureMatchActivity.this, R.style.Dialog_No_Border);
				timerSettingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				Rect displayRectangle = new Rect();
				LayoutInflater inflater = (LayoutInflater) PictureMatchActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View layout = inflater.inflate(R.layout.quiz_timer_setting_dialog, null);
				
				RelativeLayout rl = (RelativeLayout) layout.findViewById(R.id.cadllMain);
				Button okButton = (Button) layout.findViewById(R.id.ok_button);
				TextView textview = (TextView) layout.findViewById(R.id.msg_txt);
				
				final EditText timerEdittext = (EditText) layout.findViewById(R.id.timeredittext);
				
				// Pre-fills the stored timer length, or 10 when none has been saved.
				timerEdittext.setText(pref.getLong("fixtimeIterval", 10) + "");
				textview.setText(dialogMessage);
				
				okButton.setText("OK");
				okButton.setOnClickListener(new View.OnClickListener() 
				{ 
					public void onClick(View v) 
					{
						String timerString = timerEdittext.getText().toString();
						// Empty input shows an error on the field and keeps the dialog open.
						if(timerString.length()>0)
						{
							 // The new length is saved for later sessions and applied to
							 // timerSeconds at once.
							 editor.putLong("fixtimeIterval", Long.parseLong(timerString));
							 timerSeconds = Long.parseLong(timerString);
							 
							 editor.commit();
							 
							 InputMethodManager imm = (InputMethodManager) PictureMatchActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
							 // Hides the soft keyboard that the field opened before the dialog
							 // closes.
							 imm.hideSoftInputFromWindow(timerEdittext.getWindowToken(), 0);
							 timerSettingDialog.dismiss();
							 
							 // loadGrid cancels the running countdown and starts a new question
							 // with the new length; q_no is unchanged.
							 loadGrid();
						}
 						else
						{
 							timerEdittext.setError(getResources().getString(R.string.timer_setting_heading_error_msg));
						}
						
					}
				});
				timerSettingDialog.setContentView(layout);
				timerSettingDialog.setCancelable(false);
				timerSettingDialog.show();
			}

	   /******* for default created ************/
	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_picturematch);
		
		// The random value is only printed to the console.
		randomInRange(1, 5);
		
		/*******************ads code******************/
			   
				Intent intent = getIntent();
						Bundle localBundle = intent.getExtras();
				if (localBundle != null) {
					localBundle.getBoolean("isAdShow");
				}
		    // Starts the mobile ads SDK; the completion callback does nothing.
		    MobileAds.initialize(this, new OnInitializationCompleteListener() {
		      @Override
		      public void onInitializationComplete(InitializationStatus initializationStatus) {
		      }
		    });

				 //gather the reference of adview
				 adView = (AdView)this.findViewById(R.id.adView);
				 
			     // The banner is shown and loaded only when ads are enabled and a network is
			     // connected; otherwise it takes no space.
			     if(AppGlobals.adsEnabled)
				  {
					  if(AppGlobals.isNetworkConnected(this))
					  {
							 adView.setVisibility(View.VISIBLE);
							 // Create an ad request to load the ad into the ad view
							  AdRequest adRequest = new AdRequest.Builder().build();
							  // Load the ad with the ad request
							  adView.loadAd(adRequest);
							  
							  System.out.println("AdRequest " + adView.getAdUnitId());
					  }
					  else adView.setVisibility(View.GONE);
				  }
				  else 
				  {
					  adView.setVisibility(View.GONE);
				  }

				  /************** close ads *****************************/

	  	pref = getApplicationContext().getSharedPreferences(getResources().getString(R.string.app_name), 0);
	    editor = pref.edit();
	    // Falls back to the field's default of 10 when no value has been stored.
	    timerSeconds = pref.getLong("fixtimeIterval", timerSeconds);
	   
	    animation = AnimationUtils.loadAnimation(this, R.anim.bounce);
	    
	    progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        
        questionButton = (Button)findViewById(R.id.question_btn);
        timerText = (TextView)findViewById(R.id.timertxtview);
        timerText.setTypeface(AppGlobals.markerFont);
        questionButton.setTypeface(AppGlobals.markerFont);
        pointsText = (TextView)findViewById(R.id.pointtxtview);
        pointsText.setTypeface(AppGlobals.markerFont);
        titleText = (TextView)findViewById(R.id.titletxtview);
        titleText.setTypeface(AppGlobals.markerFont);
        
        lessonText = (TextView)findViewById(R.id.lessontxtview);
        titleText.setTypeface(AppGlobals.markerFont);
        lessonText.setTypeface(AppGlobals.markerFont);
        
        
        lessonNoText = (TextView)findViewById(R.id.lessonnotxtview);
        lessonNoText.setTypeface(AppGlobals.markerFont);
        homeButton = (ImageButton)findViewById(R.id.homebutton);
        soundButton = (ImageButton)findViewById(R.id.soundbutton);
        timerSettingButton = (ImageButton) findViewById(R.id.timer_setting);
        // Restores the saved sound setting and picks the matching icon.
        soundOn = pref.getBoolean("isSound", true);
        if(soundOn) soundButton.setImageResource(R.drawable.ic_volume_play_screen);
        else soundButton.setImageResource(R.drawable.ic_volume_off_play_screen);
        gridView = (GridView)findViewById(R.id.quizgrid);
        
        // The list must exist before the adapter is created below, since the adapter is given this
        // same object.
        choices = new ArrayList<Integer>();
        
        
		//start time setting dialog on button click
		timerSettingButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				 showTimerSettingDialog(getResources().getString(R.string.timer_setting_heading));
			}
		});
			   		    
 		
        // Restarts the round: the question counter and correct tally reset, and the first question
        // is posted through the handler.
        questionButton.setOnClickListener(new View.OnClickListener() 
	      {
	          public void onClick(View v) 
	          {
	        	  q_no = 1;
	    		right = 0;
	    		questionButton.setBackgroundResource(R.color.selheadertitlebgcolor);
	    		
	      	      questionButton.startAnimation(animation);
	      	      progressDialog.show();
		      	  try 
		      	  {
					// Resets the column input so getColumnCount returns 2 again.
					col = gridSize;
					messageHandler.obtainMessage(0, 0, 0, getResources().getString(R.string.eassy)).sendToTarget();
				} catch (Exception e) {
				}
	          }
	      });
        
        adapter = new GridAdapter(PictureMatchActivity.this, choices);
		
		//.setColumnCount set the no. of columns of Gridview
		adapter.setColumnCount(getColumnCount());
		//.setItemHeight set the height of the item(s)
		adapter.setItemHeight(gridView.getHeight());
        
		//gridview set the data with data adapter
        gridView.setAdapter(adapter);
        
        // Grades a tap by checking whether the tapped id appears in the array for the current
        // categoryName.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
        {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id)
			{
				boolean isRight = false;
				// Taps are ignored while a result dialog is showing.
				if (!isBusy)
				{
					//countDownTimer is not null after that check call cancel method.
					if(countDownTimer != null) 
					{
						// The timer is stopped first so that onFinish cannot open a timeout dialog
						// over the answer dialog.
						countDownTimer.cancel();
						countDownTimer = null;
					}
					
					/********define categories**********/
					
				    if(categoryName.equals("Fruit"))
				    {
				    	for(int i = 0; i < fruits.length ; i++) 
				    	{
				    		// choices holds Integer objects, so the comparison unboxes them and
				    		// compares ids by value.
				    		if(fruits[i] == choices.get(position))
				    		{
				    			isRight = true;
				    			break;
				    		}
				    	}
				    }
				    
				    else if(categoryName.equals("Vegetable"))
				    {
				    	for(int i = 0; i < vegetables.length ; i++) 
				    	{
				    		if(vegetables[i] == choices.get(position))
				    		{
				    			isRight = true;
				    			break;
				    		}
				    	}
				    }
				    
				    else if(categoryName.equals("Animal"))
				    {
				    	for(int i = 0; i < animals.length ; i++) 
				    	{
				    		if(animals[i] == choices.get(position))
				    		{
				    			isRight = true;
				    			break;
				    		}
				    	}
				    }
				    
				    
				    else if(categoryName.equals("Bird"))
				    {
				    	for(int i = 0; i < birds.length ; i++) 
				    	{
				    		if(birds[i] == choices.get(position))
				    		{
				    			isRight = true;
				    			break;
				    		}
				    	}
				    }
				    
				    
				    else if(categoryName.equals("Body Part"))
				    {
				    	for(int i = 0; i < bodyparts.length ; i++) 
				    	{
				    		if(bodyparts[i] == choices.get(position))
				    		{
				    			isRight = true;
				    			break;
				    		}
				    	}
				    }

				    else if(categoryName.equals("Transport"))
				    {
				    	for(int i = 0; i < transport.length ; i++) 
				    	{
				    		if(transport[i] == choices.get(position))
				    		{
				    			isRight = true;
				    			break;
				    		}
				    	}
				    }
				    
				    else if(categoryName.equals("Shape"))
				    {
				    	for(int i = 0; i < shapes.length ; i++) 
				    	{
				    		if(shapes[i] == choices.get(position))
				    		{
				    			isRight = true;
				    			break;
				    		}
				    	}
				    }

				    
				    
				    if(isRight)
				    {
				    	if(soundOn)
				    	AppGlobals.speechHelper.speak(getResources().getString(R.string.successmsg));
			    	    // Reads the remaining time back from the mm:ss display, so "00:07" becomes
			    	    // 7 seconds for calculatePoints.
			    	    String[] tmp = timerText.getText().toString().split(":");
					      	 /****** converting remaining time into seconds ********/ 
				    	int min = Integer.parseInt(tmp[0]);
				    	int sec = Integer.parseInt(tmp[1]);

				    	int totalSec = min * 60 + sec;
				    	showAnswerDialog(true, false,totalSec);
				    }
					    
				    else
				    {
				    	if(soundOn)
				    	AppGlobals.speechHelper.speak(getResources().getString(R.string.fail));
				    	// A wrong tap passes 0 seconds, which is never used because no points are
				    	// given.
				    	showAnswerDialog(false , false,0);
				    }
				}
			}
		});
        
        
        homeButton.setOnClickListener(new View.OnClickListener() 
      {
          public void onClick(View v) 
          {
        	  homeButton.startAnimation(animation);
        	  // Closing the screen triggers onDestroy, which stops the timer and releases the
        	  // player.
        	  PictureMatchActivity.this.finish();
          }
      });
        
        soundButton.setOnClickListener(new View.OnClickListener() 
      {
          public void onClick(View v) 
          {
        	  // Toggles sound: turning it off releases the player, and turning it on starts the
        	  // background loop again.
        	  if(soundOn)
        	  {
        		  soundOn = false;
        		  soundButton.setImageResource(R.drawable.ic_volume_off_play_screen);
        		  stopSound();
        	  }
        	  else 
        	  {
        		  soundOn = true;
        		  soundButton.setImageResource(R.drawable.ic_volume_play_screen);
        		  startSound("background_music_ak.mp3");
        	  }
        	  // Saves the choice so the next launch starts in the same state.
        	  editor.putBoolean("isSound", soundOn);
        	  editor.commit();
        	  soundButton.startAnimation(animation);
          }
      });
        
        pointsText.setText("" + point);
        
		//.setText set the value in to  lessonNoTextview textview
        
        lessonNoText.setText(q_no + "/" + lesson);
		// Shows the progress dialog and posts the first question. The handler runs loadGrid after
		// onCreate returns and then closes the dialog.
		progressDialog.show();
  	     	try 
  	     		{
  	     			col = gridSize;
  	     			messageHandler.obtainMessage(0, 0, 0, getResources().getString(R.string.eassy)).sendToTarget();
  	     			
  	     		} catch (Exception e) {
  	     		}
		// Starts the background loop; the ticking sound replaces it in the last five seconds of
		// each question.
		if(soundOn) startSound("background_music_ak.mp3");
		
		
		/***************create an Interstitial Ad*******************/
		interstitial = new InterstitialAd(PictureMatchActivity.this);
		
		 // Insert the Ad Unit ID
		interstitial.setAdUnitId(getString(R.string.interstitial_full_screen));
		  
		 // Request for Ads
		  AdRequest adRequest1 = new AdRequest.Builder().build();
		 
		  // Load ads into Interstitial Ads
		  interstitial.loadAd(adRequest1);
    }
    
	/********* activity life cycle function ***********/
	
	@Override
	public void onDestroy()
	{
		/**
		* countDownTimer is not null after that check call cancel method.
		*/
		
		if(countDownTimer != null) 
		{
			// Cancelling stops onFinish from opening a dialog on a destroyed activity.
			countDownTimer.cancel();
			countDownTimer = null;
		}
		 // Releases the media player.
		 stopSound();
			
		if(adView != null)
	  {
		  // Frees the banner's resources together with the activity.
		  adView.destroy();
	  }
		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		// Pauses the music when the screen leaves the foreground, and onResume starts it again.
		if(soundOn) mp.pause();
		/** The system calls this method as the first indication that the user is leaving your activity  */
		if(AppGlobals.adsEnabled)
		  { 
			if(adView != null)
			   {
				// Pauses banner activity while the screen is not visible.
				adView.pause();
			   } 
		  }
		super.onPause();
	}
	
	@Override
	protected void onResume()
	{
		/** Called when the activity will start interacting with the user, at this point your activity is at the top of the activity stack, with user input going to it.
	   Always followed by onPause(). */

		if(soundOn) mp.start();
 		
		  //	   check if the connectivity is available
		  if(AppGlobals.adsEnabled && AppGlobals.isNetworkConnected(this))
		  {
			 // The banner is shown again only when ads are enabled and the network is still
			 // available; otherwise it is hidden.
			 adView.setVisibility(View.VISIBLE);
		     if(adView != null)
		    {
		 	 adView.resume();
		     }
		   }
		  else adView.setVisibility(View.GONE);

		// Lets the base class finish resuming.
		super.onResume();
	}
	

}
