/*
 * Shows the mini tools page from its layout and wires each of the five entries to start its tool's
 * activity on click. Each entry is a ToolsItemView, and its click listener is a function that
 * returns Unit.
 */
package com.oh.minitools.tools;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.oh.minitools.R;
import com.oh.minitools.calculator.CalculatorActivity;
import com.oh.minitools.compass.CompassActivity;
import com.oh.minitools.levelmeter.LevelActivity;
import com.oh.minitools.marquee.MarqueeActivity;
import com.oh.minitools.ruler.RulerActivity;

import nc.renaelcrepus.appmanager.BaseActivity;
import nc.renaelcrepus.appmanager.Unit;

/**
 * The mini tools page: one entry per tool, each starting its tool.
 */
public final class MiniToolsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mini_tools);
        setupToolbar(findViewById(R.id.toolbar));
        startOnClick(R.id.tool_calculator, CalculatorActivity.class);
        startOnClick(R.id.tool_compass, CompassActivity.class);
        startOnClick(R.id.tool_level, LevelActivity.class);
        startOnClick(R.id.tool_marquee, MarqueeActivity.class);
        startOnClick(R.id.tool_ruler, RulerActivity.class);
    }

    /**
     * itemId must name a ToolsItemView in activity_mini_tools, or item is null and
     * setClickListener throws. The listener returns Unit.INSTANCE because its callback type
     * requires a value.
     */
    private void startOnClick(int itemId, Class<?> tool) {
        ToolsItemView item = findViewById(itemId);
        item.setClickListener(() -> {
            startActivity(new Intent(this, tool));
            return Unit.INSTANCE;
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the page. The event still goes on to the superclass, and its
        // return value is passed back.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
