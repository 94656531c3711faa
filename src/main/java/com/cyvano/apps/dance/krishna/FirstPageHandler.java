/*
 * Turns result codes from the FirstPage loading tasks into UI calls on the looper of the thread
 * that created it. Code 0 shows staticApps, 1 shows oneApps and 2 shows otherApps, each only when
 * that list is non-empty; any other code does nothing.
 */
package com.cyvano.apps.dance.krishna;

import android.os.Handler;
import android.os.Message;

final class FirstPageHandler extends Handler
{
    final FirstPage page;
    
    FirstPageHandler(FirstPage parent)
    {
        super();
        this.page = parent;
    }
    
    @Override
    public final void handleMessage(Message msg)
    {
        switch (msg.what) {
        case 0:
        	if (page.staticApps.size() > 0) {
        		FirstPage.showStaticLinks(page, page.staticApps);
        	}
            break;
        case 1:
        	if (page.oneApps.size() > 0) {
        		FirstPage.showNewApp(page, page.oneApps);
        	}
            break;
        case 2:
        	if (page.otherApps.size() > 0) {
        		FirstPage.showTalkingIcon(page, page.otherApps);
        	}
            break;
        }
    }
}
