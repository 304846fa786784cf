package com.oh.app.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.oh.app.modules.junkclean.view.ScanPoleView;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The junk clean screen stops on a hidden colour (README), so its scan pole, which tells the screen that the scan
 * animation is over, is tried on its own.
 */
@RunWith(RobolectricTestRunner.class)
public class JunkCleanTest {

    /** A pole whose scan is over (stopRequested not set) stops when its first particle is dead, and tells its listener once. */
    @Test
    public void scanPoleTellsItsListenerOnceWhenItStops() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ScanPoleView pole = new ScanPoleView(host, null);
        AtomicInteger told = new AtomicInteger();
        pole.finishListener = told::incrementAndGet;
        host.setContentView(pole);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, told.get());
    }

    /** A pole still scanning stops its endless animation when its screen is closed. */
    @Test
    public void scanPoleStopsWithItsScreen() {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        ScanPoleView pole = new ScanPoleView(screen.get(), null);
        pole.requestStop();
        screen.get().setContentView(pole);
        assertTrue(pole.animator.isRunning());
        screen.pause().stop().destroy();
        assertFalse(pole.animator.isRunning());
    }
}
