/*
 * Timer task that picks four distinct random indices from 0 to 11 and posts them to the menu
 * activity's handler. The list is sent as message what 1, so the work that uses it runs on the
 * handler's thread and not on the timer thread.
 */
package com.brimelio.kids_play_school_v1;

import android.os.Message;

import java.util.ArrayList;
import java.util.Random;
import java.util.TimerTask;

class RandomNumberTask extends TimerTask {

    MenuActivity activity;

    public RandomNumberTask(MenuActivity activity) {
        this.activity = activity;
    }


    public int randomIndex(int numOfElements)
    {
        // Creates a new Random on each call and returns a value from 0 up to numOfElements minus
        // one.
        return new Random().nextInt(numOfElements);
    }

    @Override
    public void run() {
        ArrayList<Integer> rowsArray = new ArrayList<Integer>();
        // collect four distinct indices
        do
        {
            int index = randomIndex(12);
            // Repeated draws are skipped, so the loop runs until it has four different values,
            // which is always possible because there are twelve to choose from.
            if (!rowsArray.contains(index))
            {
                rowsArray.add(index);
            }
        }while (rowsArray.size() <= 3);

        Message m = activity.handler.obtainMessage(1, 0, 0,
                rowsArray);
        m.sendToTarget();
    }
}
