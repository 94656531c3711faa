package com.cyvano.apps.dance.krishna;

import android.os.AsyncTask;

/**
 * Background task that runs loadOneApp, then posts code 1. Any exception posts 99 instead, which
 * the handler ignores.
 */
final class LoadSectionOneTask extends AsyncTask
{
    final FirstPage page;
    
    private LoadSectionOneTask(FirstPage firstPage)
    {
        this.page = firstPage;
    }
    
    // Lets FirstPage create the task through the private constructor.
    LoadSectionOneTask(FirstPage firstPage, byte ignored)
    {
        this(firstPage);
    }
    
    private Void loadSectionOne()
    {
        try {
    		FirstPage.loadOneApp(page);
            page.handler.sendMessage(page.handler.obtainMessage(1));
        } catch (Exception e) {
            page.handler.sendMessage(page.handler.obtainMessage(99));
        }
        return null;
    }
    
    @Override
    protected final Object doInBackground(Object[] params)
    {
        return this.loadSectionOne();
    }
    
    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
    }
}
