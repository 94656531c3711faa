/*
 * AsyncTask whose worker step calls FirstPage.loadOneApp; the handler's code 1 then shows
 * page.oneApps when that list is non-empty.
 */
package com.cyvano.apps.dance.krishna;

import android.os.AsyncTask;

/**
 * Background task that runs loadOneApp, then posts code 1. Any exception posts 99 instead, which
 * the handler ignores.
 */
final class LoadSectionOneTask extends AsyncTask
{
    final FirstPage page;
    
    LoadSectionOneTask(FirstPage firstPage)
    {
        this.page = firstPage;
    }
    
    private Void loadSectionOne()
    {
        try {
    		FirstPage.loadOneApp(page);
            // The message is sent only after loadOneApp returns, so the handler reads oneApps only
            // after that call has finished.
            page.handler.sendMessage(page.handler.obtainMessage(1));
        } catch (Exception e) {
            page.handler.sendMessage(page.handler.obtainMessage(99));
        }
        return null;
    }
    
    @Override
    protected final Object doInBackground(Object[] params)
    {
        // params are ignored and the result is always null.
        return this.loadSectionOne();
    }
    
    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
    }
}
