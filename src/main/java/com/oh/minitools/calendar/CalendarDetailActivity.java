/*
 * Shows one calendar entry whose date, title, cover image resource and description come from the
 * launching intent's extras, each under one of the EXTRA_ keys. The date falls back to today's
 * formatted date, and the texts fall back to empty. The back icon finishes the activity through
 * the static onBackClick.
 */
package com.oh.minitools.calendar;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.oh.minitools.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import nc.renaelcrepus.appmanager.BaseActivity;
import nc.renaelcrepus.appmanager.ConstructorMarker;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class CalendarDetailActivity extends BaseActivity {

    public static final Companion Companion = new Companion(null);

    /**
     * Bundle keys read in onCreate. A sender must put its values under these same constants for
     * them to be shown.
     */
    public static final String EXTRA_DATE = StringDecoder.decode(new byte[] {},new byte[] {});
    public static final String EXTRA_TITLE = StringDecoder.decode(new byte[] {},new byte[] {});
    public static final String EXTRA_IMAGE_RES = StringDecoder.decode(new byte[] {},new byte[] {});
    public static final String EXTRA_DESC = StringDecoder.decode(new byte[] {},new byte[] {});

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_calendar_detail);

        String date = null;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            date = extras.getString(EXTRA_DATE);
        }
        // Covers both an intent with no extras and extras without a date. Today is formatted with
        // a decoded pattern in Locale.CHINA, so the text does not depend on the device locale.
        if (date == null) {
            date = new SimpleDateFormat(StringDecoder.decode(new byte[] {},new byte[] {}), Locale.CHINA).format(new Date());
        }

        String title = "";
        extras = getIntent().getExtras();
        if (extras != null) {
            title = extras.getString(EXTRA_TITLE);
        }
        // getString returns null when the key is absent even if the bundle exists, so the title
        // needs a second guard besides the extras check.
        if (title == null) {
            title = "";
        }

        int imageRes = 0;
        extras = getIntent().getExtras();
        if (extras != null) {
            // getInt yields 0 when the key is absent, which matches the default used when there
            // are no extras.
            imageRes = extras.getInt(EXTRA_IMAGE_RES);
        }

        String desc = "";
        extras = getIntent().getExtras();
        if (extras != null) {
            desc = extras.getString(EXTRA_DESC);
        }
        if (desc == null) {
            desc = "";
        }

        ((TextView)findViewById(R.id.tv_date)).setText(date);

        ((TextView)findViewById(R.id.tv_title)).setText(title);

        ((TextView)findViewById(R.id.tv_desc)).setText(desc);

        ((ImageView)findViewById(R.id.iv_cover)).setImageResource(imageRes);

        ((ImageView)findViewById(R.id.iv_back)).setOnClickListener(v -> onBackClick(CalendarDetailActivity.this, v));
    }

    /**
     * Runs from the iv_back click lambda. The view argument is not needed, and finishing closes
     * the screen.
     */
    public static final void onBackClick(CalendarDetailActivity activity, View it) {
        activity.finish();
    }

    /**
     * Holds no state. It is created once as the static Companion with a null marker.
     */
    public static final class Companion {
        public Companion(ConstructorMarker constructorMarker) {

        }

    }
}
