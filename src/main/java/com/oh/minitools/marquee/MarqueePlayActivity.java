/*
 * Shows the marquee text full screen, using the text, colors and size passed in by
 * MarqueeActivity. After filling the view, it uses reflection to reach an object held in a
 * declared field of the text view and sets one float field on that object to 50. Any failure there
 * is only printed, and the screen still shows.
 */
package com.oh.minitools.marquee;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.oh.minitools.R;

import java.lang.reflect.Field;

import nc.renaelcrepus.appmanager.BaseActivity;
import nc.renaelcrepus.appmanager.StringDecoder;

/**
 * 跑马灯
 */
public class MarqueePlayActivity extends BaseActivity {

    /**
     * These are the Intent extra keys shared with MarqueeActivity, which writes its values under
     * these same fields.
     */
    public static String foregroundColorExtra = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String backgroundColorExtra = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String contentExtra = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String sizeExtra = StringDecoder.decode(new byte[]{}, new byte[]{});
    public int backgroundColor;
    public int textColor;
    public String content;
    public int textSize;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This must come before the content is set, because window features cannot be requested
        // once the content view exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mqrquee_play);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Missing extras fall back to 0 for the colors, which is fully transparent, 120 for the
        // size, and null for the content.
        textColor = getIntent().getIntExtra(foregroundColorExtra, 0);
        backgroundColor = getIntent().getIntExtra(backgroundColorExtra, 0);
        content = getIntent().getStringExtra(contentExtra);
        textSize = getIntent().getIntExtra(sizeExtra, 120);

        findViewById(R.id.bg).setBackgroundColor(backgroundColor);
        TextView contentView = findViewById(R.id.content);
        contentView.setText(content);
        contentView.setTextColor(textColor);

        contentView.setTextSize(textSize);

        try {
            Field field;
            if (contentView instanceof AppCompatTextView) {
                // getDeclaredField sees only fields declared directly on the class it is called
                // on, so for an AppCompatTextView the lookup starts one class up.
                field = contentView.getClass().getSuperclass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                field = contentView.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            if (field != null) {
                field.setAccessible(true);
                Object obj = field.get(contentView);
                if (obj != null) {
                    Class<?> clazz = obj.getClass();
                    Field innerField = clazz.getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    innerField.setAccessible(true);
                    innerField.setFloat(obj, 50);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
