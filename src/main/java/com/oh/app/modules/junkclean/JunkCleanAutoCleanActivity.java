package com.oh.app.modules.junkclean;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import nc.renaelcrepus.appmanager.JunkScanner;

/**
 * Entry of the junk clean feature when no junk scan is running: starts the junk scan (or restores a recent one)
 * and hands over, with the same extras, to {@link JunkCleanAutoRemoveActivity}, which follows the running scan,
 * lists the junk found and cleans it.
 */
public final class JunkCleanAutoCleanActivity extends Activity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        JunkScanner.INSTANCE.startScan();
        Intent intent = new Intent(this, JunkCleanAutoRemoveActivity.class);
        Intent source = getIntent();
        if (source != null && source.getExtras() != null) {
            intent.putExtras(source.getExtras());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }
}
