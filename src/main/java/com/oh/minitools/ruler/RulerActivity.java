/*
 * Shows the ruler screen. It inflates the layout, makes the toolbar the action bar, and lets a tap
 * on either the unit text or its label switch the RulerView between imperial and metric. The
 * toolbar's home button closes the activity.
 */
package com.oh.minitools.ruler;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.oh.minitools.R;

import nc.renaelcrepus.appmanager.BaseActivity;
import nc.renaelcrepus.appmanager.StringDecoder;

public class RulerActivity extends BaseActivity {
    public TextView changeTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ruler);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        changeTextView = findViewById(R.id.tv_change);
        TextView changeTextTipView = findViewById(R.id.tv_change_label);

        // Both views call toggleUnit, so tapping the value or its label has the same effect.
        changeTextView.setOnClickListener(view -> toggleUnit());
        changeTextTipView.setOnClickListener(view -> toggleUnit());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //返回
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads the current unit from the RulerView each time instead of keeping a copy here, so the
     * view holds the only unit state. Imperial switches to metric, and any other unit switches to
     * imperial. setUnitType also invalidates the view, so it redraws in the new unit.
     */
    public final void toggleUnit() {
        RulerView rulerView = findViewById(R.id.ruler_view);
        if (rulerView.getUnitType() == RulerView.RulerScale.UNIT_IMPERIAL) {
            rulerView.setUnitType(RulerView.RulerScale.UNIT_METRIC);
            changeTextView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            rulerView.setUnitType(RulerView.RulerScale.UNIT_IMPERIAL);
            changeTextView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
