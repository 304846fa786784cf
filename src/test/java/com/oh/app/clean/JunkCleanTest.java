package com.oh.app.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteException;

import com.oh.app.AppRunner;
import com.oh.clean.CleanService;

import java.util.concurrent.atomic.AtomicReference;

import nc.renaelcrepus.appmanager.AsyncCleanDispatcher;
import nc.renaelcrepus.appmanager.IRemoteService;
import nc.renaelcrepus.appmanager.JunkScanCallback;
import nc.renaelcrepus.appmanager.MediaJunkScanner;
import nc.renaelcrepus.appmanager.ScanState;
import nc.renaelcrepus.appmanager.ServiceTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JunkCleanTest {

    /**
     * The residual junk task of the junk scan (ServiceTask on the bound clean service) runs the junk file scan, which
     * stops at its first step: the media store query of MediaJunkScanner.scanFiles names its columns with hidden
     * strings, empty here. (The junk scan itself, JunkScanner.startScan, stops before it, on MemoryStats.)
     */
    @Test
    public void residualJunkTaskRunsTheJunkFileScanUpToItsMediaStoreQuery() throws Exception {
        AtomicReference<Throwable> stop = new AtomicReference<>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> stop.set(error));
        try {
            new ServiceTask(() -> { }, new JunkScanCallback(new AsyncCleanDispatcher(null, 1), new ScanState(), null, () -> { }))
                    .execute(IRemoteService.Stub.asInterface(AppRunner.bindService(CleanService.class)));
            CleanTestSupport.waitFor(() -> stop.get() != null);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }

        assertTrue(String.valueOf(stop.get()), stop.get() instanceof SQLiteException);
        String where = null;
        for (StackTraceElement frame : stop.get().getStackTrace()) {
            if (where == null && frame.getClassName().startsWith("nc.renaelcrepus")) {
                where = frame.getClassName() + "." + frame.getMethodName();
            }
        }
        assertEquals(MediaJunkScanner.class.getName() + ".scanFiles", where);
    }
}
