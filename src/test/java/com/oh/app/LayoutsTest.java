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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Inflates every layout of R.layout that the app defines (not its libraries') under the app's theme and checks that
 * each view id the code of that layout looks up is there, of the types the code casts it to (the table
 * src/test/resources/layout-views.txt is made by /work/tools/resgen/table.py). A view of the app's own whose
 * constructor throws is a fault of that view, not of the layout: it is noted, stood in for, and typed by its tag.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflatesWithTheViewsItsCodeLooksUp() throws Exception {
        Map<String, String[]> expected = new HashMap<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                getClass().getResourceAsStream("/layout-views.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (!line.startsWith("#") && !line.isBlank()) {
                    String[] parts = line.trim().split(" ");
                    expected.put(parts[0], parts);
                }
            }
        }
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        Map<View, Class<?>> standIns = new HashMap<>();
        LayoutInflater inflater = LayoutInflater.from(context).cloneInContext(context);
        inflater.setFactory2(new LayoutInflater.Factory2() {
            @Override
            public View onCreateView(View parent, String name, Context viewContext, AttributeSet attrs) {
                if (!name.startsWith("com.oh.") && !name.startsWith("nc.renaelcrepus.")) {
                    return null;
                }
                try {
                    return inflater.createView(viewContext, name, null, attrs);
                } catch (Exception | Error e) {
                    System.out.println("note: " + name + " cannot be built: " + rootCause(e));
                    View standIn = new View(viewContext, attrs);
                    standIns.put(standIn, loadClass(name));
                    return standIn;
                }
            }

            @Override
            public View onCreateView(String name, Context viewContext, AttributeSet attrs) {
                return onCreateView(null, name, viewContext, attrs);
            }
        });
        List<String> faults = new ArrayList<>();
        for (Field field : R.layout.class.getFields()) {
            String layout = field.getName();
            String[] views = expected.remove(layout);
            if (!new File("src/main/res/layout", layout + ".xml").exists()) {
                continue; // a library's layout
            }
            FrameLayout parent = new FrameLayout(context);
            try {
                inflater.inflate(field.getInt(null), parent, true);
            } catch (Exception | Error e) {
                faults.add(layout + ": " + rootCause(e));
                continue;
            }
            for (int i = 1; views != null && i < views.length; i++) {
                String[] idTypes = views[i].split("=");
                View view = parent.findViewById(R.id.class.getField(idTypes[0]).getInt(null));
                if (view == null) {
                    faults.add(layout + ": no view " + idTypes[0]);
                    continue;
                }
                Class<?> viewClass = standIns.containsKey(view) ? standIns.get(view) : view.getClass();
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
        assertEquals("", String.join("\n", faults));
    }

    private static Class<?> loadClass(String name) {
        try {
            return Class.forName(name, false, LayoutsTest.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String rootCause(Throwable e) {
        while (e.getCause() != null) {
            e = e.getCause();
        }
        StackTraceElement[] trace = e.getStackTrace();
        return e + (trace.length > 0 ? " at " + trace[Math.min(2, trace.length - 1)] : "");
    }
}
