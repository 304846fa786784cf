package com.oh.app.modules.donepage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Follows a pulse of the hexagons on the pre-done page: plays the next pulse, and after the last
 * one moves the page content out, which opens the done page.
 */
public final class ExitAnimatorListener extends AnimatorListenerAdapter {

    /** How many times the hexagons pulse before the page leaves. */
    public static final int PULSE_COUNT = 2;

    public final int round;
    public final DonePagePreActivity activity;

    public ExitAnimatorListener(int round, DonePagePreActivity activity) {
        this.round = round;
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (activity.isFinishing()) {
            return;
        }
        if (round < PULSE_COUNT) {
            DonePagePreActivity.runHexagonPulse(activity, round + 1);
        } else {
            DonePagePreActivity.animateViewOut(activity);
        }
    }
}
