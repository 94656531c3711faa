package com.cyvano.apps.dance.krishna;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

/**
 * Background task that runs loadTalkingApps and downloads the talking icons, then posts code 2.
 * Any exception posts 99 instead, which the handler ignores.
 */
final class LoadSectionTwoTask extends AsyncTask
{
	final FirstPage page;
    
    LoadSectionTwoTask(FirstPage firstPage)
    {
        this.page = firstPage;
    }
    
    private Void loadSectionTwo()
    {
        try {
    		FirstPage.loadTalkingApps(page);
    		// The talking icons are downloaded here, off the UI thread, for showTalkingIcon.
    		page.talkingUrls = new String[page.otherApps.size()];
    		page.talkingFrames = new Drawable[page.otherApps.size()];
    		for (int index = 0; index < page.otherApps.size(); index++) {
    			page.talkingUrls[index] = ((AppModel) page.otherApps.get(index)).getAppIcon().trim();
    			page.talkingFrames[index] = FirstPage.loadDrawable(page.talkingUrls[index]);
    		}
            page.handler.sendMessage(page.handler.obtainMessage(2));
        } catch (Exception e) {
            page.handler.sendMessage(page.handler.obtainMessage(99));
        }
        return null;
    }
    
    @Override
    protected final Object doInBackground(Object[] params)
    {
        return this.loadSectionTwo();
    }
    
    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
    }
}
