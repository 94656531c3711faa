/*
 * AsyncTask that, on its worker thread, runs FirstPage.loadFrontApps and then draws up to two
 * distinct random frontApps entries into page.staticApps, recording their indices in
 * page.drawnIndices. It then posts code 0 so page.handler shows staticApps on its own thread; any
 * exception posts 99 instead.
 */
package com.cyvano.apps.dance.krishna;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Random;

final class LoadRandomItemsTask extends AsyncTask
{
    final FirstPage page;
    
    LoadRandomItemsTask(FirstPage firstPage)
    {
        super();
        this.page = firstPage;
    }
    
    private Void loadRandomItems()
    {
        try {
    		FirstPage.loadFrontApps(page);
    		// An empty frontApps leaves staticApps and drawnIndices as they were, but code 0 is
    		// still sent.
    		if (page.frontApps.size() > 0) {
    			Random generator = new Random();
    			// Fresh lists replace the old ones, so each run starts with no drawn indices.
    			page.staticApps = new ArrayList<AppModel>(2);
    			page.drawnIndices = new ArrayList<Integer>(2);
                int i = 0;
                // Pick up to two distinct random entries.
                while (i < 2 && i < page.frontApps.size()) {
                	int pos = generator.nextInt(page.frontApps.size());
                	if (page.drawnIndices.contains(pos)) {
                		// A repeated index retries without advancing i. Because i stays below the
                		// list size, an unused index always remains: size 1 ends after one draw of
                		// 0, and size 5 ends after two distinct draws.
                		continue;
                	}
                	page.drawnIndices.add(pos);
            		AppModel data = (AppModel) page.frontApps.get(pos);
            		page.staticApps.add(data);
                	i++;
                }
            }
            page.handler.sendMessage(page.handler.obtainMessage(0));
        } catch (Exception e) {
            page.handler.sendMessage(page.handler.obtainMessage(99));
        }
        return null;
    }
    
    @Override
    protected final Object doInBackground(Object[] params)
    {
        return this.loadRandomItems();
    }
    
    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
    }
}
