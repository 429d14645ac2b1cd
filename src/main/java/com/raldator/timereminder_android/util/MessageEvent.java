/*
 * Holds one immutable int code. Receivers branch on getMessage(), so the code list on the class is
 * the whole contract between sender and receiver.
 */
package com.raldator.timereminder_android.util;

/**
 * A message on the app's bus: 1/3/5/7/9 reload the Life/Year/Month/Week/Day tab, 2/4/6/8/10
 * refresh its round view, 12 hides the pro buttons, 13 refreshes the round view of the shown tab,
 * 14 closes the detail, 15 re-checks the password badge, 16 hides the dots, 0 hands over a new
 * custom icon.
 */
public class MessageEvent {
    private final int message;

    public MessageEvent(int message) {
        this.message = message;
    }

    public int getMessage() {
        return message;
    }
}
