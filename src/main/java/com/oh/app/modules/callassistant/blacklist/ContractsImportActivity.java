/*
 * Lets the user pick phone numbers from the device contacts and add them to the call blacklist.
 * onCreate builds the list and the OK button, then either asks for a runtime permission or calls
 * loadContacts directly; onRequestPermissionsResult calls loadContacts once that permission is
 * granted. loadContacts takes the current blacklist on the UI thread and runs queryContacts on a
 * new thread. queryContacts posts its results back through the handler to addContacts, which fills
 * the shared items list behind the adapter. Taps toggle each row's selection and restyle the OK
 * button, and confirmSelection stores the selected rows and closes the screen.
 */
package com.oh.app.modules.callassistant.blacklist;



import androidx.core.content.ContextCompat;
import nc.renaelcrepus.appmanager.HashUtil;
import androidx.appcompat.app.ActionBar;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.callassistant.data.BlackListData;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;

import nc.renaelcrepus.appmanager.BaseApplication;
import nc.renaelcrepus.appmanager.BaseDialogActivity;
import nc.renaelcrepus.appmanager.ContactNameLookup;
import nc.renaelcrepus.appmanager.CallBlockStore;
import nc.renaelcrepus.appmanager.ImportNumbersItem;
import nc.renaelcrepus.appmanager.ItemAdapter;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StatusBarTint;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.StringUtils;

public final class ContractsImportActivity extends BaseDialogActivity {
    public Button okButton;
    /**
     * Backing list for the adapter; it is only appended to by addContacts on the UI thread, so row
     * positions from clicks index straight into it.
     */
    public final ArrayList<ImportNumbersItem> items = new ArrayList<>();

    public ItemAdapter<ImportNumbersItem> adapter;
    /**
     * Created during activity construction, so it posts to the UI thread's looper; queryContacts
     * uses it to hand results back from its worker thread.
     */
    public final Handler handler = new Handler();

    /**
     * Runs on the UI thread after a background scan; the finishing check drops results that arrive
     * after the screen was closed, since the post can outlive finish().
     */
    public static final void addContacts(
            ContractsImportActivity activity,
            ArrayList<ImportNumbersItem> contacts
    ) {
        Preconditions.checkNotNull(

                activity,
                StringDecoder.decode(new byte[]{}, new byte[]{}));

        Preconditions.checkNotNull(

                contacts,
                StringDecoder.decode(new byte[]{}, new byte[]{}));

        if (activity.isFinishing() == true) {
            return;
        }

        // Appends rather than replaces, so a second load would add its rows after any already
        // shown.
        activity.items.addAll(contacts);
        ItemAdapter<ImportNumbersItem> adapter = activity.adapter;
        if (null == adapter) {
            Preconditions.throwUninitialized(
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        // The adapter is given the whole items list, not only the new batch, so it reflects
        // everything loaded so far.
        adapter.updateDataSet(activity.items, false);
    }

    /**
     * Runs on a worker thread: walks every contact, queries that contact's phone rows, and
     * collects one item per number not already blocked. Duplicate numbers across contacts are
     * kept, because contacts is never checked against itself.
     */
    public static final void queryContacts(
            ContractsImportActivity activity,
            ArrayList<String> blockedNumbers,
            ArrayList<ImportNumbersItem> contacts
    ) {
        Preconditions.checkNotNull(

                activity,
                StringDecoder.decode(new byte[]{}, new byte[]{}));

        Preconditions.checkNotNull(

                blockedNumbers,
                StringDecoder.decode(new byte[]{}, new byte[]{}));

        Preconditions.checkNotNull(

                contacts,
                StringDecoder.decode(new byte[]{}, new byte[]{}));

        if (ContactNameLookup.instance == null) {
            throw null;
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Column 0 of each row is read as the contact id and column 1 as the display name.
        Cursor cursor = BaseApplication.appContext.getContentResolver().query(
                ContactsContract.Contacts.CONTENT_URI,
                new String[]{},
                null,
                null,
                null);

        if (null != cursor) {

            // Scanning stops once the activity is finishing.
            boolean running = true;

            while (true) {
                if (running == false) {
                    break;
                }
                if (cursor.moveToNext() == false) {
                    break;
                }

                long idx = cursor.getLong(0);
                String name = cursor.getString(1);
                // A missing name becomes an empty string so the item and the null checks below
                // never see null.
                if (null == name) {
                    name = "";
                }

                StringDecoder.decode(
                        new byte[]{},
                        new byte[]{});

                StringDecoder.decode(
                        new byte[]{},
                        new byte[]{});

                // The selection is a decoded prefix with the contact id appended, so each inner
                // query is limited to one contact's phone rows.
                Cursor cursor2 = BaseApplication.appContext.getContentResolver().query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        new String[]{},
                        Preconditions.stringPlus(StringDecoder.decode(
                                new byte[]{},
                                new byte[]{}), idx),
                        null,
                        null);

                if (null != cursor2) {

                    // The same running flag guards both loops, so once the activity finishes the
                    // scan stops after the current phone row, and both cursors are still closed
                    // after the breaks.
                    while (true) {
                        if (running == false) {
                            break;
                        }
                        if (cursor2.moveToNext() == false) {
                            break;
                        }

                        String number = cursor2.getString(0);
                        if (number == null) {
                            number = "";
                        }

                        Preconditions.stringPlus(
                                StringDecoder.decode(
                                        new byte[]{},
                                        new byte[]{}),
                                number);

                        Preconditions.checkNotNull(

                                name,
                                StringDecoder.decode(new byte[]{}, new byte[]{}));

                        Preconditions.checkNotNull(

                                number,
                                StringDecoder.decode(new byte[]{}, new byte[]{}));

                        // The replace call swaps each space for an empty string, so "138 0000
                        // 1111" becomes "13800001111"; this normalized form is both the blacklist
                        // lookup key and the number shown in the row.
                        String normalizedNumber = StringUtils.replace(number, " ", "", false, 4);
                        ImportNumbersItem item = new ImportNumbersItem(name, normalizedNumber);

                        // Numbers that are already blacklisted are not offered again.
                        if (blockedNumbers.contains(normalizedNumber) == false) {
                            contacts.add(item);
                        }

                        // Updated after each phone row rather than each contact, so a contact with
                        // many numbers is cut short too.
                        running = activity.isFinishing() == false;
                    }
                    cursor2.close();
                }
            }
            cursor.close();
        }

        // Skips the post when the screen closed during the scan; addContacts checks again because
        // finishing can still happen before the posted task runs.
        if (activity.isFinishing() == true) {
            return;
        }

        activity.handler.post(() -> {
            addContacts(activity, contacts);
        });
    }

    /**
     * Collects every selected row into blacklist entries, built from each row's subtitle and title
     * in that order. With nothing selected it returns and the screen stays open; otherwise it
     * saves the entries and finishes.
     */
    public static final void confirmSelection(ContractsImportActivity activity, View view) {
        Preconditions.checkNotNull(

                activity,
                StringDecoder.decode(new byte[]{}, new byte[]{}));

        final ArrayList<BlackListData.Item> list = new ArrayList<>();
        ItemAdapter<ImportNumbersItem> adapter = activity.adapter;
        if (null == adapter) {
            Preconditions.throwUninitialized(
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        for (ImportNumbersItem item : adapter.getCurrentItems()) {
            if (item.selected == true) {
                list.add(new BlackListData.Item(item.subtitle, item.title));
            }
        }

        if (list.isEmpty() == true) {
            return;
        }

        // All selected rows are saved in one call rather than one call per row.
        CallBlockStore.INSTANCE.addToBlackList(list);
        activity.finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_call_assistant_contracts_import);

        StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
        statusBarTint.makeStatusBarTransparent();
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

        View recyclerViewView = findViewById(R.id.recycler_view);
        Preconditions.checkNotNull(
                recyclerViewView,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        final RecyclerView recyclerView = (RecyclerView) recyclerViewView;

        View buttonView = findViewById(R.id.ok_button);
        Preconditions.checkNotNull(
                buttonView,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        okButton = (Button) buttonView;

        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
        // The adapter wraps the activity's own items list, which is why addContacts can append to
        // items and pass the same list back.
        adapter = new ItemAdapter<>(items, null);

        adapter.addListener(new ItemAdapter.OnItemClickListener() {
            @Override
            public boolean onItemClick(View view, int i) {
                // Flips selection for the tapped position, then redraws just that row and
                // re-evaluates the OK button.
                items.get(i).selected = (items.get(i).selected == false);
                ItemAdapter<ImportNumbersItem> adapter = ContractsImportActivity.this.adapter;
                if (null == adapter) {
                    Preconditions.throwUninitialized(
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }

                adapter.notifyItemChanged(i);
                updateOkButton();
                return true;
            }
        });
        ItemAdapter<ImportNumbersItem> adapter = this.adapter;
        if (null == adapter) {
            Preconditions.throwUninitialized(
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        recyclerView.setAdapter(adapter);
        Button okButton = this.okButton;
        if (null == okButton) {
            Preconditions.throwUninitialized(
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        okButton.setOnClickListener((view) -> {
            confirmSelection(this, view);
        });
        // Requests the permission only when it is not granted and the device is on Android M or
        // later, where runtime requests exist; in every other case contacts load at once.
        if ((ContextCompat.checkSelfPermission
                (this, StringDecoder.decode(new byte[]{}, new byte[]{})) ==
                PackageManager.PERMISSION_GRANTED) == false &&
                Build.VERSION.
                SDK_INT >= Build.VERSION_CODES.M) {
            // Request code 0; onRequestPermissionsResult ignores the code and matches on the
            // permission name instead.
            requestPermissions(new String[]{StringDecoder.decode(new byte[]{}, new byte[]{})}, 0);

        }
        else {
            loadContacts();
        }
        // Runs before any rows exist, so the button starts in its disabled gray style.
        updateOkButton();
    }

    /**
     * Enables and greens the OK button when at least one row is selected, otherwise disables and
     * grays it; an empty list counts as none selected.
     */
    public final void updateOkButton() {
        ItemAdapter<ImportNumbersItem> adapter = this.adapter;
        if (null == adapter) {
            Preconditions.throwUninitialized(
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        boolean anySelected = false;
        // Stops at the first selected row, so anySelected ends true only if some row is selected
        // and stays false for an empty list.
        for (ImportNumbersItem item : adapter.getCurrentItems()) {
            anySelected = (item.selected == true);
            if (anySelected == true) {
                break;
            }
        }

        if (anySelected == true) {
            Button okButton = this.okButton;
            if (null == okButton) {
                Preconditions.throwUninitialized(
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }

            okButton.setEnabled(true);
            okButton = this.okButton;
            if (null == okButton) {
                Preconditions.throwUninitialized(
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }

            okButton.setBackgroundResource(R.drawable.primary_button_green);
            okButton = this.okButton;
            if (null == okButton) {
                Preconditions.throwUninitialized(
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }

            okButton.setTextColor(ContextCompat.getColor(this, R.color.white_color));

        }
        else {
            Button okButton = this.okButton;
            if (null == okButton) {
                Preconditions.throwUninitialized(
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }

            okButton.setEnabled(false);
            okButton = this.okButton;
            if (null == okButton) {
                Preconditions.throwUninitialized(
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;

            }

            okButton.setBackgroundResource(R.drawable.primary_button_gray);
            okButton = this.okButton;
            if (null == okButton) {
                Preconditions.throwUninitialized(
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }

            okButton.setTextColor(ContextCompat.getColor(this, R.color.black_36_transparent));
        }
    }

    /**
     * The blacklist snapshot is taken here on the UI thread before the worker starts, so
     * queryContacts compares against the entries present at this moment.
     */
    public final void loadContacts() {
        ArrayList<ImportNumbersItem> contacts = new ArrayList<>();
        ArrayList<String> blockedNumbers = new ArrayList<>();

        for (BlackListData.Item item : CallBlockStore.INSTANCE.getBlackList()) {
            blockedNumbers.add(item.phoneNumber);
        }

        // Contact queries run off the UI thread; results return through the handler, not from this
        // method.
        new Thread(() -> {
            queryContacts(this, blockedNumbers, contacts);

        }).start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Pressing the toolbar's up arrow closes the screen; super is still called for every item.
        if (HashUtil.getMenuItemId(
                new byte[]{},
                new byte[]{},
                menuItem) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected
                (menuItem);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions,
            int[] grantResults) {

        Preconditions.checkNotNull(

                permissions,
                StringDecoder.decode(new byte[]{}, new byte[]{}));

        Preconditions.checkNotNull(

                grantResults,
                StringDecoder.decode(new byte[]{}, new byte[]{}));

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first entry matching the decoded permission name is looked at; contacts load
        // only if its grant result exists and is granted, and a denial leaves the list empty.
        for (int index = 0; index < permissions.length; index++) {
            if (Preconditions.areEqual(StringDecoder.decode(new byte[]{}, new byte[]{}), permissions[index]) == true) {
                if (index < grantResults.length
                        && grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                    loadContacts();
                }
                break;

            }
        }
    }

}
