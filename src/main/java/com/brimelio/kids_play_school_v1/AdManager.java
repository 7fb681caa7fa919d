/*
 * Holds the one TextToSpeech engine that speak plays through, cutting off anything still being
 * spoken. The OnInitListener is empty, so the engine's init status is never read here.
 */
package com.brimelio.kids_play_school_v1;

import android.content.Context;
import android.speech.tts.TextToSpeech;

/**
 * Despite its name, the shared speech helper: one TextToSpeech for the whole app, kept in
 * AppGlobals.speechHelper.
 */
public class AdManager {

    /**
     * Public so that other code, such as the tests' speech checks, can reach the engine directly.
     */
    public TextToSpeech textToSpeech;

    public AdManager(Context context) {
        textToSpeech = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
            }
        });
    }

    /**
     * Speaks the text at once, dropping whatever was still being said.
     */
    public void speak(String text) {
        // Passing null for both params and utterance id means no utterance id is attached to what
        // is spoken.
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
    }
}
