/*
 * Sets BatteryMonitor's static fields directly and reads back its usage state code and
 * minutes-to-full estimate. The steps run from unplugged through fast, slow and trickle charge to
 * full, then to an out-of-range level. The @After method returns the statics to zero and false,
 * because they outlive a single test.
 */
package com.oh.app.boost;

import static org.junit.Assert.assertEquals;

import nc.renaelcrepus.appmanager.BatteryMonitor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The charge stages and time-to-full estimate the battery monitor reports to the battery screens. */
@RunWith(RobolectricTestRunner.class)
public class BatteryMonitorTest {

    @After
    public void reset() {
        BatteryMonitor.level = 0;
        BatteryMonitor.charging = false;
        BatteryMonitor.plugType = 0;
        BatteryMonitor.usageMillis = 0;
    }

    @Test
    public void chargeStagesAndMinutesToFull() {
        BatteryMonitor monitor = BatteryMonitor.INSTANCE;
        BatteryMonitor.level = 50;
        assertEquals("unplugged", 1, monitor.getUsageState());
        assertEquals(0, monitor.estimateMinutes());

        BatteryMonitor.charging = true;
        BatteryMonitor.plugType = 1;
        assertEquals("fast charge", 2, monitor.getUsageState());
        // Fast charge at level 50: (600 + 50 * 100) / 60 = 5600 / 60 = 93 minutes with integer
        // division.
        assertEquals((600 + 50 * 100) / 60, monitor.estimateMinutes());
        BatteryMonitor.plugType = 0;
        // With plugType 0 the same time is scaled by 0.8: (int) (5600 * 0.8f) = 4480, and 4480 /
        // 60 = 74.
        assertEquals((int) ((600 + 50 * 100) * 0.8f) / 60, monitor.estimateMinutes());

        BatteryMonitor.level = 90;
        assertEquals("slow charge", 3, monitor.getUsageState());
        // At level 90 the remaining 10 points give (int) (1600 * 0.8f) = 1280, and 1280 / 60 = 21.
        assertEquals((int) ((600 + 10 * 100) * 0.8f) / 60, monitor.estimateMinutes());

        BatteryMonitor.level = 100;
        // At level 100 the stage follows usageMillis: 4 minutes gives trickle with 6 minutes left,
        // and 10 minutes gives full with 0.
        BatteryMonitor.usageMillis = 4 * 60 * 1000L;
        assertEquals("trickle charge", 4, monitor.getUsageState());
        assertEquals(6, monitor.estimateMinutes());
        BatteryMonitor.usageMillis = 10 * 60 * 1000L;
        assertEquals("full", 5, monitor.getUsageState());
        assertEquals(0, monitor.estimateMinutes());

        // A level of 101 is out of range and gives state 0.
        BatteryMonitor.level = 101;
        assertEquals("no reading", 0, monitor.getUsageState());
    }
}
