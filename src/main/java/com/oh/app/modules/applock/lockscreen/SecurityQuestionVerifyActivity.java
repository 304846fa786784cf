/*
 * Shows the stored security question and checks the answer typed beneath it, opening the password
 * setup screen when they match. onCreate fills in the question text and sets up a text watcher
 * that makes the bottom button active only while the answer field has text. Clicks go to
 * onConfirmClick. A match shows a toast and, half a second later through the handler, starts
 * PasswordSetActivity and finishes this screen. A mismatch only shows a toast, so the user can try
 * again.
 */
package com.oh.app.modules.applock.lockscreen;

import androidx.appcompat.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;
import com.oh.app.modules.applock.main.PasswordSetActivity;
import com.oh.app.view.FlashButton;

import nc.renaelcrepus.appmanager.BaseApplication;
import nc.renaelcrepus.appmanager.BaseActivity;
import nc.renaelcrepus.appmanager.MenuItemHelper;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.RecordStore;
import nc.renaelcrepus.appmanager.StatusBarTint;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class SecurityQuestionVerifyActivity extends BaseActivity {
    /**
     * Both view fields are assigned near the end of onCreate, after the text watcher is
     * registered; the watcher reads them only when the text changes.
     */
    public View buttonShadowView;
    public FlashButton bottomButton;
    /**
     * Built in the constructor on the thread that creates the activity; it delays openPasswordSet
     * after a correct answer.
     */
    public final Handler handler;
    
    public SecurityQuestionVerifyActivity() {
        super();
        this.handler = new Handler();
    }

    // Compares the typed answer with the stored one and opens the password screen on a match.
    public static final void onConfirmClick(final TextView answerView, final SecurityQuestionVerifyActivity activity, final View clicked) {
        Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[0], new byte[0]));
        // The typed text is compared as is, with no trimming, so a trailing space makes an
        // otherwise matching answer differ.
        CharSequence answer = answerView.getText().toString();
        if (answer == null) {
            answer = "";
        }
        // An empty field returns silently. The button can already be clickable before the first
        // text change because setOnClickListener turns clickability on.
        if (answer.length() == 0) {
            return;
        }
        // Compares against the answer kept by RecordStore; the result alone picks which of the two
        // toasts is shown.
        if (Preconditions.areEqual(answer, RecordStore.getSecurityAnswer())) {
            Toast.makeText(BaseApplication.appContext, StringDecoder.decode(new byte[0], new byte[0]), Toast.LENGTH_LONG).show();
            // The 500 ms delay lets the success toast appear before the screen switches; the user
            // stays on this screen during that time.
            activity.handler.postDelayed(() -> openPasswordSet(activity), 500L);
        }
        else {
            // For a wrong answer only a toast is shown; the field keeps its text, so the user can
            // edit it and press again.
            Toast.makeText(BaseApplication.appContext, StringDecoder.decode(new byte[0], new byte[0]), Toast.LENGTH_LONG).show();
        }
    }

    public static final void openPasswordSet(final SecurityQuestionVerifyActivity activity) {
        Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[0], new byte[0]));
        // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
        activity.startActivity(new Intent(activity, PasswordSetActivity.class).addFlags(603979776));
        // Finishing removes the verify screen, so going back from the password screen does not
        // return to the question.
        activity.finish();
    }
    
    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_security_question_verify);
        final StatusBarTint with = StatusBarTint.Companion.with(this);
        with.makeStatusBarTransparent();
        with.addDarkOverlay();
        // The status bar was just made transparent, so top padding of its height keeps the content
        // below it.
        final ViewGroup viewGroup = (ViewGroup)this.findViewById(R.id.root_view);
        viewGroup.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        this.setupToolbar((Toolbar)this.findViewById(R.id.toolbar));
        final ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        final TextView textView = (TextView)this.findViewById(R.id.question_view);
        // The question is read once, at creation; a question saved elsewhere afterwards only
        // appears when the screen is created again.
        textView.setText((CharSequence)RecordStore.getSecurityQuestion());
        final TextView textView2 = (TextView)this.findViewById(R.id.edit_text_view);
        textView2.addTextChangedListener((TextWatcher)new TextWatcher() {
            public void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
            }
            
            public void onTextChanged(final CharSequence obj, final int n, final int n2, final int n3) {
                Preconditions.checkParameterIsNotNull(obj, StringDecoder.decode(new byte[0], new byte[0]));
                // Any non-empty text shows the shadow, sets the active background and makes the
                // button clickable; emptying the field reverses all three.
                if (obj.length() > 0) {

                    final View shadowView = buttonShadowView;
                    if (shadowView == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[0], new byte[0]));
                        throw null;
                    }
                    shadowView.setVisibility(View.VISIBLE);
                    final AppCompatButton bottomButton = SecurityQuestionVerifyActivity.this.bottomButton;
                    if (bottomButton == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[0], new byte[0]));
                        throw null;
                    }
                    bottomButton.setBackgroundResource(R.drawable.selector_or_ripple_guide_app_lock_flash_button);
                    final Button bottomButton2 = SecurityQuestionVerifyActivity.this.bottomButton;
                    if (bottomButton2 != null) {
                        bottomButton2.setClickable(true);
                        return;
                    }
                    Preconditions.fail(StringDecoder.decode(new byte[0], new byte[0]));
                    throw null;
                }
                else {
                    final AppCompatButton bottomButton3 = SecurityQuestionVerifyActivity.this.bottomButton;
                    if (bottomButton3 == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[0], new byte[0]));
                        throw null;
                    }
                    bottomButton3.setBackgroundResource(R.drawable.shape_corner_app_lock_button_disable);
                    final View shadowView2 = buttonShadowView;
                    if (shadowView2 == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[0], new byte[0]));
                        throw null;
                    }
                    shadowView2.setVisibility(View.GONE);
                    final Button bottomButton4 = SecurityQuestionVerifyActivity.this.bottomButton;
                    if (bottomButton4 != null) {
                        bottomButton4.setClickable(false);
                        return;
                    }
                    Preconditions.fail(StringDecoder.decode(new byte[0], new byte[0]));
                    throw null;
                }
            }
            
            public void afterTextChanged(final Editable editable) {
            }
        });
        final View viewById = this.findViewById(R.id.button_shadow_view);
        Preconditions.checkNotNull(viewById, StringDecoder.decode(new byte[0], new byte[0]));
        this.buttonShadowView = viewById;
        final View viewById2 = this.findViewById(R.id.bottom_button);
        Preconditions.checkNotNull(viewById2, StringDecoder.decode(new byte[0], new byte[0]));
        final FlashButton bottomButton = (FlashButton)viewById2;
        this.bottomButton = bottomButton;
        if (bottomButton != null) {
            // The lambda captures the answer field, so each press reads its text at that moment.
            bottomButton.setOnClickListener(clicked -> onConfirmClick(textView2, this, clicked));
        }
        else {
            Preconditions.fail(StringDecoder.decode(new byte[0], new byte[0]));
            throw null;
        }
    }
    
    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        // The up arrow finishes the screen, and the item is still handed to super, whose result is
        // returned.
        if (MenuItemHelper.getItemId(new byte[0], new byte[0], menuItem) == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
    
}
