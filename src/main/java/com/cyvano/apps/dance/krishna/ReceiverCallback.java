package com.cyvano.apps.dance.krishna;

/**
 * Told when system dialogs close (Home): the page is being left, so its interstitial is not to
 * show, as after Back.
 */
final class ReceiverCallback implements CloseCallback
{
    final FirstPage page;

    ReceiverCallback(FirstPage firstPage)
    {
        this.page = firstPage;
    }

    @Override
    public final void onDialogClosed()
    {
        page.shouldExit = false;
    }
}
