/*
 * Settings screen for a scrolling text display: it mirrors typed text into a preview, sizes the
 * preview from a seek bar, and lets the user pick foreground and background colors through
 * ColorPickerDialog. The two swatches open the dialog with ids 0 and 1, and onColorPicked uses
 * that id to choose which color and swatch to update before repainting the preview with both
 * colors. The play button packs the text, both colors and the seek bar value into an Intent for
 * MarqueePlayActivity, whose static extra keys both sides must share.
 */
package com.oh.minitools.marquee;


import androidx.core.content.ContextCompat;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.oh.minitools.R;

import nc.renaelcrepus.appmanager.BaseActivity;
import nc.renaelcrepus.appmanager.ColorPickerDialog;
import nc.renaelcrepus.appmanager.StringDecoder;

public class MarqueeActivity extends BaseActivity implements ColorPickerDialog.Listener {

    public TextView previewText;
    public EditText contentInput;
    public SeekBar sizeSeekBar;
    public View foregroundColorView;
    /**
     * These are the current picks, starting from resource defaults, and they are what the play
     * screen receives even if the dialog is never opened.
     */
    public int foregroundColor;
    public View backgroundColorView;
    public int backgroundColor;
    public Button playButton;

    @Override
    public void onCreate(Bundle intent) {
        super.onCreate(intent);

        setContentView(R.layout.activity_marquee_setting);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar);

        foregroundColor = ContextCompat.getColor(this, R.color.default_foreground_color);
        backgroundColor = ContextCompat.getColor(this, R.color.default_background_color);

        contentInput = (EditText) findViewById(R.id.et_content);
        sizeSeekBar = (SeekBar) findViewById(R.id.sb_size);
        foregroundColorView = findViewById(R.id.foreground_color);
        backgroundColorView = findViewById(R.id.background_color);

        previewText = findViewById(R.id.tv_preview);
        playButton = findViewById(R.id.btn_play);

        // At start only the swatches show the defaults; the preview takes on the colors after the
        // first pick.
        foregroundColorView.setBackgroundColor(foregroundColor);
        backgroundColorView.setBackgroundColor(backgroundColor);

        contentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after every edit, so the preview matches the full input text.
                previewText.setText(s.toString());
            }
        });

        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //随着seek条变化，改变字体大小
                previewText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        foregroundColorView.setOnClickListener((v) -> {
            // Dialog id 0 marks the foreground picker, and onColorPicked routes on it.
            ColorPickerDialog.show(MarqueeActivity.this, 0, foregroundColor, true, 2);
        });
        backgroundColorView.setOnClickListener((v) -> {
            ColorPickerDialog.show(MarqueeActivity.this, 1, backgroundColor, true, 2);
        });

        playButton.setOnClickListener((v) -> {
            String content = contentInput.getEditableText().toString();
            // isEmpty rejects only a zero-length string, so text made only of spaces still goes
            // through.
            if (TextUtils.isEmpty(content)) {
                Toast.makeText(this, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                return;
            }

            Intent playIntent = new Intent(this, MarqueePlayActivity.class);
            playIntent.putExtra(MarqueePlayActivity.foregroundColorExtra, foregroundColor);
            playIntent.putExtra(MarqueePlayActivity.backgroundColorExtra, backgroundColor);
            playIntent.putExtra(MarqueePlayActivity.contentExtra, content);
            // The raw progress is sent as the size; MarqueePlayActivity applies it with
            // setTextSize's default scaled-pixel unit, while the preview here uses dip.
            playIntent.putExtra(MarqueePlayActivity.sizeExtra, sizeSeekBar.getProgress());
            startActivity(playIntent);
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onColorPicked(int dialogId, int which, int color) {
        // Any id other than 0 is treated as the background picker.
        if (dialogId == 0) {
            foregroundColor = color;
            foregroundColorView.setBackgroundColor(foregroundColor);
        } else {
            backgroundColor = color;
            backgroundColorView.setBackgroundColor(backgroundColor);
        }

        // Both colors are reapplied after either pick, so the preview always shows the current
        // pair.
        previewText.setTextColor(foregroundColor);
        previewText.setBackgroundColor(backgroundColor);
    }
}
