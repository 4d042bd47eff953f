/*
 * Parameterless callback whose single method attemptShowRateDialog passes no data.
 */
package com.ralvevex.app645.fragments.interfaces;

public interface OnAttemptShowRateDialog {

    void attemptShowRateDialog();
}
