/*
 * Declares one no-argument callback, onDialogClosed, for callers to implement.
 */
package com.cyvano.apps.dance.krishna;

public interface CloseCallback {
    void onDialogClosed();
}
