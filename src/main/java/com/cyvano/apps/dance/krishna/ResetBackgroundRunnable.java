/*
 * Puts the krishna1 background back on the main activity's view and removes pending posts of
 * activity.updateTask from activity.handler.
 */
package com.cyvano.apps.dance.krishna;

final class ResetBackgroundRunnable implements Runnable
{
    final MainActivity activity;
    
    ResetBackgroundRunnable(MainActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void run()
    {
        activity.krishnaView.setBackgroundResource(R.drawable.krishna1);
        activity.handler.removeCallbacks(activity.updateTask);
    }
}
