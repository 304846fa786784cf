/*
 * Each app layout is inflated into a FrameLayout under AppTheme and compared with a table in which
 * each line names a layout followed by id=Type,Type entries. A Factory2 intercepts the listed
 * views. When building one fails with a StringIndexOutOfBoundsException from Color.parseColor, a
 * plain View stands in, and the standIns map records the class it replaces so that type checks
 * still test that class. Faults are collected into one list that is asserted empty at the end, so
 * a single run reports every broken layout.
 */
package com.oh.app;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Inflates every layout of R.layout that the app defines (not its libraries') under the app's theme and checks that
 * each view id the code of that layout looks up is there, of the types the code casts it to (the table
 * src/test/resources/layout-views.txt). A view that throws is a fault of its layout, except the views listed below.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    /**
     * Views whose constructor (or class) throws only on an empty hidden string: a first-commit line of theirs,
     * {@code Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}))}. HomeMainView throws on that of the
     * RippleView that it holds. Each is stood in for by a plain View, typed by its tag.
     */
    private static final Set<String> HIDDEN_COLOUR_VIEWS = Set.of(
            "com.oh.app.main.home.ant.center.HomeMainView", // RippleView.java:28
            "com.oh.app.main.home.ant.center.clean.RippleView", // RippleView.java:28
            "com.oh.app.main.home.ant.center.clean.ScanView", // ScanView.java:48
            "com.oh.app.modules.antivirus.view.ShieldView", // ShieldView.java:24
            "com.oh.app.modules.antivirus.view.SpinningView", // SpinningView.java:69
            "com.oh.app.modules.appwidget.view.MemCircleView", // MemCircleView.java:14
            "com.oh.app.modules.spaceclean.view.ProgressView", // ProgressView.java:81
            "com.oh.app.modules.wifisecurity.view.ArcView", // ArcView.java:37
            "com.oh.app.view.LoadingView"); // LoadingView.java:39

    @Test
    public void everyLayoutInflatesWithTheViewsItsCodeLooksUp() throws Exception {
        // Maps a layout name to its whole split line, where element 0 is the name and the rest are
        // id=types entries; if a name repeats, its last line wins.
        Map<String, String[]> expected = new HashMap<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                getClass().getResourceAsStream("/layout-views.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (!line.startsWith("#") && !line.isBlank()) {
                    // Example: "main title=android.widget.TextView" gives parts {main,
                    // title=android.widget.TextView}.
                    String[] parts = line.trim().split(" ");
                    expected.put(parts[0], parts);
                }
            }
        }
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        Map<View, Class<?>> standIns = new HashMap<>();
        // Cloned so that the factory is set on a private inflater; an inflater accepts setFactory2
        // only once.
        LayoutInflater inflater = LayoutInflater.from(context).cloneInContext(context);
        inflater.setFactory2(new LayoutInflater.Factory2() {
            @Override
            public View onCreateView(View parent, String name, Context viewContext, AttributeSet attrs) {
                // Returning null lets the inflater build every view not in the set in its usual
                // way.
                if (!HIDDEN_COLOUR_VIEWS.contains(name)) {
                    return null;
                }
                try {
                    return inflater.createView(viewContext, name, null, attrs);
                } catch (Exception | Error e) {
                    // Only this exact failure is absorbed; any other error from a listed view is
                    // rethrown with the view's name, and the catch around inflate records it as a
                    // fault of its layout.
                    if (!rootCause(e).startsWith(StringIndexOutOfBoundsException.class.getName())
                            || !rootCause(e).contains("android.graphics.Color.parseColor")) {
                        throw new IllegalStateException(name, e);
                    }
                    View standIn = new View(viewContext, attrs);
                    standIns.put(standIn, loadClass(name));
                    return standIn;
                }
            }

            @Override
            public View onCreateView(String name, Context viewContext, AttributeSet attrs) {
                // The form without a parent goes through the same logic.
                return onCreateView(null, name, viewContext, attrs);
            }
        });
        List<String> faults = new ArrayList<>();
        for (Field field : R.layout.class.getFields()) {
            String layout = field.getName();
            // Each visited layout is removed from the map, so whatever remains afterwards names
            // layouts that R.layout does not have.
            String[] views = expected.remove(layout);
            // The path is relative to the working directory, which must be the module root.
            if (!new File("src/main/res/layout", layout + ".xml").exists()) {
                continue; // a library's layout
            }
            FrameLayout parent = new FrameLayout(context);
            try {
                // With attachToRoot true, the layout's root is placed inside the FrameLayout, so
                // findViewById on the parent reaches every view of the layout.
                inflater.inflate(field.getInt(null), parent, true);
            } catch (Exception | Error e) {
                faults.add(layout + ": " + rootCause(e));
                continue;
            }
            // A layout with no line in the table is checked only for inflating.
            for (int i = 1; views != null && i < views.length; i++) {
                String[] idTypes = views[i].split("=");
                View view = parent.findViewById(R.id.class.getField(idTypes[0]).getInt(null));
                if (view == null) {
                    faults.add(layout + ": no view " + idTypes[0]);
                    continue;
                }
                Class<?> viewClass = standIns.containsKey(view) ? standIns.get(view) : view.getClass();
                // An entry without "=" checks only that the id exists; each comma-separated type
                // must be assignable from the view's class.
                for (String type : idTypes.length > 1 ? idTypes[1].split(",") : new String[0]) {
                    if (!loadClass(type).isAssignableFrom(viewClass)) {
                        faults.add(layout + ": " + idTypes[0] + " is a " + viewClass.getName() + ", not a " + type);
                    }
                }
            }
        }
        for (String layout : expected.keySet()) {
            faults.add(layout + ": no such layout");
        }
        // Comparing with an empty string makes the failure message show every fault, one per line.
        assertEquals("", String.join("\n", faults));
    }

    private static Class<?> loadClass(String name) {
        try {
            return Class.forName(name, false, LayoutsTest.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Follows the cause chain to its end and appends frame 2 of its trace, or the last frame when
     * the trace is shorter (one frame gives index min(2, 0) = 0); onCreateView searches this text
     * for Color.parseColor.
     */
    private static String rootCause(Throwable e) {
        while (e.getCause() != null) {
            e = e.getCause();
        }
        StackTraceElement[] trace = e.getStackTrace();
        return e + (trace.length > 0 ? " at " + trace[Math.min(2, trace.length - 1)] : "");
    }
}
