/*
 * Shows the quiz result from the intent extras in AppGlobals.markerFont, and leaves through the
 * home button.
 */
package com.brimelio.winnerpage;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brimelio.kids_play_school_v1.AppGlobals;
import com.brimelio.kids_play_school_v1.R;

/**
 * The result of a quiz: the points and the lesson summary ("Lesson right/lesson") that the quiz
 * hands over as "point" and "lesson".
 */
public class WinnerActivity extends Activity 
{
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_winner);

		// getExtras returns null when the intent carries no extras, so whoever starts this screen
		// must supply them. A missing "point" reads as 0.
		Bundle extras = getIntent().getExtras();
		TextView pointsText = (TextView) findViewById(R.id.winnerpointtxtview);
		TextView lessonText = (TextView) findViewById(R.id.winnerlessontxtview);
		// markerFont is filled when AppGlobals is constructed through AppInitializer.init.
		pointsText.setTypeface(AppGlobals.markerFont);
		lessonText.setTypeface(AppGlobals.markerFont);
		// Turned into a String first, because setText with an int would be taken as a string
		// resource id.
		pointsText.setText("" + extras.getInt("point"));
		lessonText.setText(extras.getString("lesson"));

		ImageButton homeButton = (ImageButton) findViewById(R.id.homebutton);
		homeButton.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				// Finishing returns to whatever screen started this one.
				WinnerActivity.this.finish();
			}
		});
	}
}
