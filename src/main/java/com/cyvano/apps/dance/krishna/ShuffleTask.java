/*
 * Background task that loads the exit app list through ExitActivity.loadExitApps and copies it
 * into otherApps in random order. It then posts message 0 to the activity's handler, or 99 if any
 * step throws. drawnIndices records which positions have already been taken.
 */
package com.cyvano.apps.dance.krishna;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Random;

final class ShuffleTask extends AsyncTask 
{
    final ExitActivity exitActivity;

    ShuffleTask(ExitActivity exitActivity) 
    {
        this.exitActivity = exitActivity;
    }

    private Void shuffleItems() 
    {
        try 
        {
            ExitActivity.loadExitApps(this.exitActivity);
            
            // With an empty list, otherApps is not reassigned, but message 0 is still sent.
            if (this.exitActivity.apps.size() > 0)
            {
                Random randomItems = new Random();
                this.exitActivity.otherApps = new ArrayList(this.exitActivity.apps.size());
                this.exitActivity.drawnIndices = new ArrayList(this.exitActivity.apps.size());
            
                // Pick every item once, in random order
                int index = 0;
                while (index < this.exitActivity.apps.size()) 
                {
                    // Draws repeat positions and retries, which is rejection sampling. With 3 apps
                    // this takes about 3 × (1 + 1/2 + 1/3) = 5.5 draws on average.
                    int i = randomItems.nextInt(this.exitActivity.apps.size());
                
                    // The int is boxed to Integer, so contains compares values, not references.
                    if (this.exitActivity.drawnIndices.contains(i)) 
                    {
                        continue;
                    }
                
                    this.exitActivity.drawnIndices.add(i);
                    this.exitActivity.otherApps.add(((AppModel)this.exitActivity.apps.get(i)));
                    index++;
                }
            }
            
            this.exitActivity.handler.sendMessage(this.exitActivity.handler.obtainMessage(0));
        } 
        catch (Exception e) 
        {
            // An exception from loadExitApps or from the shuffle sends 99 instead of 0.
            this.exitActivity.handler.sendMessage(this.exitActivity.handler.obtainMessage(99));
        }
        
        return null;
    }

    @Override
    protected final Object doInBackground(Object[] objects) 
    {
        return this.shuffleItems();
    }

    @Override
    protected final void onPreExecute() 
    {
        super.onPreExecute();
    }
}
