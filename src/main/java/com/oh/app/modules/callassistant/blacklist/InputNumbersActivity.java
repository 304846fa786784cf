/*
 * Lets the user type one phone number and add it to the call blacklist. onCreate wires a text
 * watcher that keeps the OK button enabled and green only while the field has text, and a click
 * handler that calls confirmInput. confirmInput stores a non-empty entry and always closes the
 * screen.
 */
package com.oh.app.modules.callassistant.blacklist;



import androidx.core.content.ContextCompat;
import nc.renaelcrepus.appmanager.HashUtil;
import androidx.appcompat.app.ActionBar;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;
import com.oh.app.modules.callassistant.data.BlackListData;

import nc.renaelcrepus.appmanager.BaseDialogActivity;
import nc.renaelcrepus.appmanager.CallBlockStore;
import nc.renaelcrepus.appmanager.CommonUtilsKt;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StatusBarTint;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class InputNumbersActivity extends BaseDialogActivity {

    public Button okButton;
    public EditText numberInput;

    /**
     * Saves the typed text as a single blacklist entry, using it for both constructor arguments;
     * unlike the contacts import, spaces are not removed. Empty text saves nothing, but the screen
     * still closes.
     */
    public static final void confirmInput(InputNumbersActivity activity, View view) {
        Preconditions.checkNotNull(

                activity,
                StringDecoder.decode(new byte[]{}, new byte[]{}));

        EditText editText = activity.numberInput;
        if (null == editText) {
            Preconditions.throwUninitialized(
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        String number = editText.getText().toString();
        if (TextUtils.isEmpty(number) == false) {
            // The single entry is wrapped in a list because addToBlackList takes a list of
            // entries.
            CallBlockStore.INSTANCE.addToBlackList(
                    CommonUtilsKt.newArrayListVarargs(
                            new BlackListData.Item[]{
                                    new BlackListData.Item(number, number),
                            }));

        }
        activity.finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_call_assistant_input_numbers);

        StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.addColorOverlay(ContextCompat.getColor(this, R.color.primary_green));
        statusBarTint.addDarkOverlay();

        findViewById(R.id.root_view).setPadding(
                0,
                StatusBarTint.statusBarHeight,
                0,
                0);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if ((null == actionBar) == false) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        View editTextView = findViewById(R.id.edit_text);
        Preconditions.checkNotNull(
                editTextView,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.numberInput = (EditText) editTextView;

        EditText editText = this.numberInput;
        if (null == editText) {
            Preconditions.throwUninitialized(
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        // Only afterTextChanged does anything; it runs after every edit and reads the field's
        // current text rather than the editable passed in.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(
                    CharSequence charSequence,
                    int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The OK button is enabled only while some text is entered.
                boolean hasText;
                EditText numberInput = InputNumbersActivity.this.numberInput;
                if (null == numberInput) {
                    Preconditions.throwUninitialized(
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }

                CharSequence text = numberInput.getText();
                Preconditions.checkNotNull(
                        text,
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                hasText = text.length() > 0;

                if (hasText == true) {
                    Button okButton = InputNumbersActivity.this.okButton;
                    if (null == okButton) {
                        Preconditions.throwUninitialized(
                                StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }

                    // An already enabled button is assumed to already have the green style, so
                    // restyling happens only on the switch from no text to some text.
                    if (okButton.isEnabled() == true) {
                        return;

            }           okButton.setEnabled(true);
                    okButton = InputNumbersActivity.this.okButton;
                    if (null == okButton) {
                        Preconditions.throwUninitialized(
                                StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }

                    okButton.setBackgroundResource(R.drawable.primary_button_green);
                    okButton = InputNumbersActivity.this.okButton;
                    if (null == okButton) {
                        Preconditions.throwUninitialized(
                                StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }

                    okButton.setTextColor(ContextCompat.getColor(InputNumbersActivity.this, R.color.white_color));

                } else {
                    Button okButton = InputNumbersActivity.this.okButton;
                    if (null == okButton) {
                        Preconditions.throwUninitialized(
                                StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }

                    // Mirrors the branch above: a disabled button is left alone, so the gray style
                    // is applied only when the text goes from some to none.
                    if ((okButton.isEnabled() == false) == true) {
                        return;

            }           okButton = InputNumbersActivity.this.okButton;
                    if (null == okButton) {
                        Preconditions.throwUninitialized(
                                StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }

                    okButton.setEnabled(false);
                    okButton = InputNumbersActivity.this.okButton;
                    if (null == okButton) {
                        Preconditions.throwUninitialized(
                                StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }

                    okButton.setBackgroundResource(R.drawable.primary_button_gray);
                    okButton = InputNumbersActivity.this.okButton;
                    if (null == okButton) {
                        Preconditions.throwUninitialized(
                                StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }

                    okButton.setTextColor(ContextCompat.getColor(InputNumbersActivity.this, R.color.black_36_transparent));
                }
            }
        });
        // The OK button is looked up after the watcher is attached; the watcher reads okButton
        // only when the text changes.
        View buttonView = findViewById(R.id.ok_button);
        Preconditions.checkNotNull(
                buttonView,
                StringDecoder.decode(new byte[]{}, new byte[]{}));

        Button button = (Button) buttonView;
        this.okButton = button;
        if (null == button) {
            Preconditions.throwUninitialized(
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        button.setOnClickListener((view) -> {
            confirmInput(InputNumbersActivity.this, view);
        });
    }

    /**
     * The toolbar's up arrow closes the screen, and super is still called afterwards for every
     * item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (HashUtil.getMenuItemId(
                new byte[]{},
                new byte[]{},
                menuItem) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected
                (menuItem);
    }

}
