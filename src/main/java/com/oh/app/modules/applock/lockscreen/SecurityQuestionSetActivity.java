/*
 * Lets the user pick a security question from a spinner and type an answer, then stores both and
 * closes itself. onCreate binds the views into fields and sets up a text watcher that styles the
 * bottom button as active and makes it clickable only while the answer field holds text. Clicks go
 * to onConfirmClick. It saves the question through RecordStore and the answer through Preferences,
 * shows a toast, logs an analytics event, and posts closeActivity on the handler one second later.
 */
package com.oh.app.modules.applock.lockscreen;

import androidx.appcompat.app.ActionBar;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;
import com.oh.app.view.FlashButton;

import nc.renaelcrepus.appmanager.Analytics;
import nc.renaelcrepus.appmanager.BaseApplication;
import nc.renaelcrepus.appmanager.LockGuardActivity;
import nc.renaelcrepus.appmanager.MenuItemHelper;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.Preferences;
import nc.renaelcrepus.appmanager.RecordStore;
import nc.renaelcrepus.appmanager.StatusBarTint;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class SecurityQuestionSetActivity extends LockGuardActivity {
    /**
     * Assigned in onCreate from the spinner view and read by onConfirmClick to get the chosen
     * question; a null value there ends in Preconditions.fail.
     */
    public AppCompatSpinner spinner;
    /**
     * Assigned near the end of onCreate; the text watcher reads this field at each change to swap
     * its background and clickability.
     */
    public FlashButton bottomButton;
    /**
     * Shown only while the answer field has text, hidden with GONE when it is empty.
     */
    public View buttonShadowView;
    public final String tag;
    /**
     * Created in the constructor, so it posts to the looper of the thread that builds the
     * activity, which for an Android activity is the main thread; it delays closeActivity after a
     * save.
     */
    public final Handler handler;
    
    public SecurityQuestionSetActivity() {
        super();
        final byte[] array = new byte[0];
        this.tag = StringDecoder.decode(new byte[0], array);
        this.handler = new Handler();
    }

    // Saves the selected question and the typed answer, then closes the screen after a short delay.
    public static final void onConfirmClick(final TextView answerView, final SecurityQuestionSetActivity activity, final View clicked) {
        Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[0], new byte[0]));
        // The answer is kept exactly as typed, with no trimming, so an answer of two spaces has
        // length 2 and is saved.
        String answer = answerView.getText().toString();
        if (answer == null) {
            answer = "";
        }
        // An empty answer returns with no toast and no save. This guard matters because
        // setOnClickListener turns clickability on, so the button can be pressed before the text
        // watcher first runs.
        if (answer.length() == 0) {
            return;
        }
        final Spinner questionSpinner = activity.spinner;
        if (questionSpinner == null) {
            Preconditions.fail(StringDecoder.decode(new byte[0], new byte[0]));
            throw null;
        }
        final String question = questionSpinner.getSelectedItem().toString();
        StringDecoder.decode(new byte[0], new byte[0]);
        StringDecoder.decode(new byte[0], new byte[0]);
        // The question is stored before the answer, each through its own call.
        RecordStore.setSecurityQuestion(question);
        // The answer write holds the RecordStore class monitor, the same lock any synchronized
        // static RecordStore method takes, so it cannot run at the same time as one of them.
        synchronized (RecordStore.class) {
            Preconditions.checkParameterIsNotNull(answer, StringDecoder.decode(new byte[0], new byte[0]));
            Preferences.Companion.getInstance(StringDecoder.decode(new byte[0], new byte[0]))
                    .putString(StringDecoder.decode(new byte[0], new byte[0]), answer);
        }
        // The toast uses the application context, so it stays valid after the activity finishes a
        // second later.
        Toast.makeText(BaseApplication.appContext, StringDecoder.decode(new byte[0], new byte[0]), Toast.LENGTH_LONG).show();
        Analytics.logEvent(StringDecoder.decode(new byte[0], new byte[0]));
        // The 1000 ms delay leaves the confirmation toast showing on this screen before it
        // finishes; the lambda keeps a reference to the activity until it runs.
        activity.handler.postDelayed(() -> closeActivity(activity), 1000L);
    }

    /**
     * Target of the delayed post. Finishing returns the user to the screen below this one in the
     * back stack.
     */
    public static final void closeActivity(final SecurityQuestionSetActivity activity) {
        Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[0], new byte[0]));
        activity.finish();
    }
    
    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_security_question_set);
        // The status bar is made transparent with a dark overlay, so the root view then gets top
        // padding equal to the status bar height to keep its content from sitting under the bar.
        final StatusBarTint with = StatusBarTint.Companion.with(this);
        with.makeStatusBarTransparent();
        with.addDarkOverlay();
        final ViewGroup viewGroup = (ViewGroup)this.findViewById(R.id.root_view);
        viewGroup.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        this.setupToolbar((Toolbar)this.findViewById(R.id.toolbar));
        final ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            // Shows the up arrow, whose press arrives as android.R.id.home in
            // onOptionsItemSelected.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        final View viewById = this.findViewById(R.id.button_shadow_view);
        Preconditions.checkNotNull(viewById, StringDecoder.decode(new byte[0], new byte[0]));
        this.buttonShadowView = viewById;
        final View viewById2 = this.findViewById(R.id.spinner_view);
        Preconditions.checkNotNull(viewById2, StringDecoder.decode(new byte[0], new byte[0]));
        this.spinner = (AppCompatSpinner)viewById2;
        final TextView textView = (TextView)this.findViewById(R.id.edit_text_view);
        // The watcher reads buttonShadowView and bottomButton from the fields on each change, not
        // at registration, so it works even though bottomButton is only assigned further down in
        // this method.
        textView.addTextChangedListener((TextWatcher)new TextWatcher() {
            public void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
            }
            
            public void onTextChanged(final CharSequence obj, final int n, final int n2, final int n3) {
                Preconditions.checkParameterIsNotNull(obj, StringDecoder.decode(new byte[0], new byte[0]));
                // Any text, even one space, enables the button: the shadow is shown, the active
                // background is set and the button becomes clickable. Example: typing "a" enables
                // it, and deleting it brings the length back to 0 and disables it.
                if (obj.length() > 0) {

                    final View shadowView = buttonShadowView;
                    if (shadowView == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[0], new byte[0]));
                        throw null;
                    }
                    shadowView.setVisibility(View.VISIBLE);
                    final AppCompatButton bottomButton = SecurityQuestionSetActivity.this.bottomButton;
                    if (bottomButton == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[0], new byte[0]));
                        throw null;
                    }
                    bottomButton.setBackgroundResource(R.drawable.selector_or_ripple_guide_app_lock_flash_button);
                    final Button bottomButton2 = SecurityQuestionSetActivity.this.bottomButton;
                    if (bottomButton2 != null) {
                        bottomButton2.setClickable(true);
                        return;
                    }
                    Preconditions.fail(StringDecoder.decode(new byte[0], new byte[0]));
                    throw null;
                }
                else {

                    // With an empty field the button gets the disabled background, the shadow is
                    // removed from the layout with GONE, and the button stops responding to
                    // presses.
                    final AppCompatButton bottomButton3 = SecurityQuestionSetActivity.this.bottomButton;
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
                    final Button bottomButton4 = SecurityQuestionSetActivity.this.bottomButton;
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
        final View viewById3 = this.findViewById(R.id.bottom_button);
        Preconditions.checkNotNull(viewById3, StringDecoder.decode(new byte[0], new byte[0]));
        final FlashButton bottomButton = (FlashButton)viewById3;
        this.bottomButton = bottomButton;
        if (bottomButton != null) {
            // The lambda captures textView, so each press reads the field's text at that moment.
            bottomButton.setOnClickListener(clicked -> onConfirmClick(textView, this, clicked));
            return;
        }
        Preconditions.fail(StringDecoder.decode(new byte[0], new byte[0]));
        throw null;
    }
    
    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        // The up arrow finishes the screen. The item is still passed to super, whose result is
        // returned.
        if (MenuItemHelper.getItemId(new byte[0], new byte[0], menuItem) == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
    
}
