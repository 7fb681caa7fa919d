/*
 * Shows an about screen. onCreate binds seven text views and a home button from the about layout
 * and gives every text view the typeface from FontLoader. It then renders two HTML strings into
 * the details and support views with tappable links, and makes the home button close the screen.
 */
package com.brimelio.kids_play_school_v1;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

public class AboutActivity extends Activity {

    ImageButton homeButton;
    TextView companyDetailsText, appDescriptionText, appNameText, supportText, contactText, companyNameText, appTitleText;

    /**
     * This holds HTML markup, not plain text: once Html.fromHtml parses it in onCreate, the br
     * tags become line breaks and the two anchors become a mail link and a store search link.
     */
    String aboutHtml = "We are constantly evolving and determined to provide you apps that can help you achieve your objectives. In near future you will enjoy new applications of Kids Series from us.We need your contribution to help us understand you better and improve our apps. Your feedback is valuable to us. If you want to add some new features and have some suggestions about this then please write to us. You can send us your feedback/suggestions to <br/><a href=\"mailto:feedback@kidsstudio.example\">feedback@kidsstudio.example</a><br/><br/><a href=\"market://search?q=kidsstudio&c=apps\">more app...</a>";

    String supportHtml = "<a href=\"mailto:feedback@kidsstudio.example\">feedback@kidsstudio.example</a>" ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each id looked up below must exist in this layout, or its field stays null and the
        // setTypeface call on it throws.
        setContentView(R.layout.activity_about);

        // navigation buttons

        homeButton = (ImageButton) findViewById(R.id.homebtn);

        // TextView
        companyDetailsText = (TextView) findViewById(R.id.companydetailstxt);
        appDescriptionText = (TextView) findViewById(R.id.appdescriptiontxt);
        appNameText = (TextView) findViewById(R.id.appnametxt);
        supportText = (TextView) findViewById(R.id.supporttxt);
        contactText = (TextView) findViewById(R.id.contacttxt);
        companyNameText = (TextView) findViewById(R.id.cmpnyname_txt);
        appTitleText = (TextView) findViewById(R.id.app_name_txt);

        // FontLoader is called once per view, so all seven views get the same typeface, loaded
        // from the application context.
        companyDetailsText.setTypeface(FontLoader.loadRobotoFont(getApplicationContext()));
        appDescriptionText.setTypeface(FontLoader.loadRobotoFont(getApplicationContext()));
        appNameText.setTypeface(FontLoader.loadRobotoFont(getApplicationContext()));
        supportText.setTypeface(FontLoader.loadRobotoFont(getApplicationContext()));
        contactText.setTypeface(FontLoader.loadRobotoFont(getApplicationContext()));
        companyNameText.setTypeface(FontLoader.loadRobotoFont(getApplicationContext()));
        appTitleText.setTypeface(FontLoader.loadRobotoFont(getApplicationContext()));


        Spanned result = Html.fromHtml(aboutHtml);

        companyDetailsText.setText(result);
        // Without LinkMovementMethod the anchors show as styled text but taps on them do nothing;
        // the support view below needs the same call.
        companyDetailsText.setMovementMethod(LinkMovementMethod.getInstance());

        Spanned supportResult = Html.fromHtml(supportHtml);
        supportText.setText(supportResult);
        supportText.setMovementMethod(LinkMovementMethod.getInstance());


        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing pops this activity, so the user lands back on the screen that started
                // it.
                AboutActivity.this.finish();
            }
        });
    }
}
