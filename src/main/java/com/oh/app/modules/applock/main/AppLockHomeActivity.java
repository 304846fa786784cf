/*
 * Shows the app-lock home screen: a list of launchable apps split into a locked and an unlocked
 * section, a header count of locked apps, a prompt to set up a security question, and a dialog
 * that asks the user to grant the usage-access and overlay permissions. onCreate builds both
 * sections from the RecordStore records and from AppInfoCache. When the cache is not ready yet, it
 * loads it on a background AsyncTask. Flipping an item's lock state animates its row and, after
 * 300 ms, moves the item to the other section and updates the count; lockedAppTimes is the shared
 * map of locked packages behind all of this. onStart checks the security-question banner and the
 * permission dialog again on every visit, and onResume runs a one-shot pendingAction queued before
 * leaving for another screen. The static helpers form a chain in which the dialog button leaves
 * this screen, and the homeAction and backAction runnables bring it back and check permissions
 * again.
 */
package com.oh.app.modules.applock.main;



import nc.renaelcrepus.appmanager.CollectionUtils;
import nc.renaelcrepus.appmanager.HashUtil;
import androidx.appcompat.app.ActionBar;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import nc.renaelcrepus.appmanager.AlertController;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.main.MainActivity;
import com.oh.app.modules.applock.lockscreen.SecurityQuestionSetActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import nc.renaelcrepus.appmanager.AlertDialogFactory;
import nc.renaelcrepus.appmanager.AppInfoCache;
import nc.renaelcrepus.appmanager.AppLockGroupItem;
import nc.renaelcrepus.appmanager.AppLockItem;
import nc.renaelcrepus.appmanager.BaseApplication;
import nc.renaelcrepus.appmanager.BaseItem;
import nc.renaelcrepus.appmanager.CommonUtilsKt;
import nc.renaelcrepus.appmanager.CubicBezierInterpolator;
import nc.renaelcrepus.appmanager.DialogKeyListener;
import nc.renaelcrepus.appmanager.ExecutorHolder;
import nc.renaelcrepus.appmanager.FadeAnimator;
import nc.renaelcrepus.appmanager.ItemAdapter;
import nc.renaelcrepus.appmanager.LockGuardActivity;
import nc.renaelcrepus.appmanager.MainHandler;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.Preferences;
import nc.renaelcrepus.appmanager.PermissionChecker;
import nc.renaelcrepus.appmanager.RecordStore;
import nc.renaelcrepus.appmanager.ScanLoaderHelper;
import nc.renaelcrepus.appmanager.SettingsRedirector;
import nc.renaelcrepus.appmanager.StatusBarTint;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.TaskExecutor;
import nc.renaelcrepus.appmanager.ViewAnimators;

/**
 * Extends LockGuardActivity, from which it takes skipNextCheck, showDialog and dismissDialog.
 * onCreate assigns every view field before the listener, the load task or onStart reads it.
 */
public final class AppLockHomeActivity extends LockGuardActivity {

    public final String label = StringDecoder.decode(new byte[] {
    }, new byte[] {
    });
    /**
     * Maps each package name to a timestamp. It is seeded from RecordStore.getRecords(), and
     * entries added here store System.currentTimeMillis() at lock time. Its key set decides which
     * apps go into the locked section and which are left out of the unlocked one, and its size is
     * the header count.
     */
    public final HashMap<String, Long> lockedAppTimes = new HashMap<>();
    /**
     * Top-level adapter data, filled once in onCreate with lockedSection first and unlockedSection
     * second; every later updateDataSet call passes this same list.
     */
    public final ArrayList<BaseItem<?>> sections = new ArrayList<>();

    /**
     * Group that starts collapsed and holds one AppLockItem per key of lockedAppTimes when the
     * screen is created.
     */
    public AppLockGroupItem lockedSection;
    /**
     * Group that starts expanded and holds the launchable packages that are not in lockedAppTimes.
     * While it is being filled, it is re-sorted with compareItems after each insertion.
     */
    public AppLockGroupItem unlockedSection;
    public TextView lockCountTextView;
    public ConstraintLayout securityQuestionGroup;
    public ProgressBar progressBar;
    public ItemAdapter<BaseItem<?>> adapter;

    /**
     * Created with the activity, so it posts to the thread that built the activity. It supplies
     * the 300 ms gap between the slide-out animation and the move between sections.
     */
    public final Handler handler = new Handler();

    /**
     * One-shot task that onResume runs and then clears. openSecurityQuestionSet sets it so the
     * security-question prompt can appear when the user comes back.
     */
    public Runnable pendingAction;
    /**
     * Set when the enforce-permission branch ran while records existed. It is cleared only in the
     * first-time, all-granted branch of checkPermissionState, where it triggers one extra log
     * call.
     */
    public boolean pendingPermissionCheck;
    /**
     * Number of lock-state changes whose delayed move has not run yet. The adapter is refreshed
     * only when this drops back to zero.
     */
    public int pendingLoads;
    /**
     * One listener instance shared by every AppLockItem built in onCreate and in LockListLoadTask.
     */
    public AppLockItem.OnLockStateChangeListener lockStateChangeListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String stringExtra = getIntent().getStringExtra(StringDecoder.decode(new byte[] {
        }, new byte[] {
        }));
        // A missing extra is compared as an empty string, so a null intent value goes through the
        // same comparison instead of failing.
        if (Preconditions.areEqual(stringExtra == null ? "" : stringExtra,
                StringDecoder.decode(new byte[] {
                }, new byte[] {
                }))) {
            String stringExtra2 = getIntent()
                    .getStringExtra(StringDecoder.decode(new byte[] {
                    }, new byte[] {
                    }));
            if (stringExtra2 == null) {
                StringDecoder.decode(new byte[] {
                }, new byte[] {
                });
            }
            String stringExtra3 = getIntent().getStringExtra(StringDecoder.decode(new byte[] {
            }, new byte[] {
            }));
            if (stringExtra3 == null) {
                stringExtra3 = "";
            }
            // The second extra, also treated as an empty string when missing, picks one of two
            // branches. If it matches neither, nothing in this block runs beyond the reads above.
            if (Preconditions.areEqual(stringExtra3, StringDecoder.decode(new byte[] {
            }, new byte[] {
            }))) {
                StringDecoder.decode(new byte[] {
                }, new byte[] {
                });
                StringDecoder.decode(new byte[] {
                }, new byte[] {
                });
                StringDecoder.decode(new byte[] {
                }, new byte[] {
                });
                StringDecoder.decode(new byte[] {
                }, new byte[] {
                });
                String str = Build.BRAND;
                StringDecoder.decode(new byte[] {
                }, new byte[] {
                });
                TaskExecutor.prepare();
            } else if (Preconditions.areEqual(stringExtra3, StringDecoder.decode(new byte[] {
            }, new byte[] {
            }))) {
                StringDecoder.decode(new byte[] {
                }, new byte[] {
                });
                StringDecoder.decode(new byte[] {
                }, new byte[] {
                });
                StringDecoder.decode(new byte[] {
                }, new byte[] {
                });
                StringDecoder.decode(new byte[] {
                }, new byte[] {
                });
                String str2 = Build.BRAND;
                StringDecoder.decode(new byte[] {
                }, new byte[] {
                });
                TaskExecutor.prepare();
            }
        }

        setContentView(R.layout.activity_app_lock_home);

        // The status bar is made transparent with a dark overlay. The root view is then padded
        // down by the status bar height so the toolbar is not drawn under it.
        final StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.addDarkOverlay();

        StatusBarTint.Companion companion = StatusBarTint.Companion;
        ((ViewGroup) findViewById(R.id.root_view)).setPadding(0,
                StatusBarTint.statusBarHeight, 0, 0);

        // The toolbar becomes the action bar with an up arrow. onOptionsItemSelected handles a tap
        // on it by calling finish().
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // These three views are kept in fields because the listener, the load task and onStart
        // update them after onCreate returns.
        View findViewById = findViewById(R.id.progress_bar);
        Preconditions.checkNotNullExpressionValue(findViewById,
                StringDecoder.decode(new byte[] {
                }, new byte[] {
                }));
        progressBar = (ProgressBar) findViewById;

        View findViewById2 = findViewById(R.id.app_lock_home_header_lock_count_text_view);
        Preconditions.checkNotNullExpressionValue(findViewById2,
                StringDecoder.decode(new byte[] {
                }, new byte[] {
                }));
        lockCountTextView = (TextView) findViewById2;

        View findViewById3 = findViewById(R.id.app_lock_home_security_question_group);
        Preconditions.checkNotNullExpressionValue(findViewById3,
                StringDecoder.decode(new byte[] {
                }, new byte[] {
                }));
        securityQuestionGroup = (ConstraintLayout) findViewById3;

        // The map must be filled before anything reads it: the header count, the locked section
        // and the unlocked-section filter below all depend on it.
        lockedAppTimes.putAll(RecordStore.getRecords());

        TextView textView = lockCountTextView;
        if (textView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[] {
            }, new byte[] {
            }));
            throw null;
        }
        textView.setText(String.valueOf(lockedAppTimes.size()));

        // Called when an item's lock switch flips. The visible row slides out over 300 ms, and
        // after the same 300 ms the item moves to the other section. Example: two toggles 100 ms
        // apart raise pendingLoads to 2. The first delayed run drops it to 1 and skips the
        // refresh. The second drops it to 0 and calls updateDataSet once for both moves.
        lockStateChangeListener = new AppLockItem.OnLockStateChangeListener() {
            @Override
            public void onLockStateChanged(final AppLockItem sender, String packageName, final boolean isLocked) {
                Preconditions.checkNotNull(sender, StringDecoder.decode(new byte[] {
                }, new byte[] {
                }));
                Preconditions.checkNotNull(packageName, StringDecoder.decode(new byte[] {
                }, new byte[] {
                }));
                // Incremented right away, before the delay. This lets a burst of toggles share a
                // single adapter refresh.
                pendingLoads++;

                RecyclerView recyclerView;
                RecyclerView.LayoutManager layoutManager;
                View viewByPosition;
                // The row view is looked up only when the adapter, its RecyclerView and its layout
                // manager all exist. If the adapter has no position for the item (-1), or the row
                // is scrolled off screen, the view is null and the item moves without animation.
                ItemAdapter<BaseItem<?>> recyclerItemAdapter = adapter;
                if (recyclerItemAdapter != null && (recyclerView = recyclerItemAdapter.recyclerView) != null
                        && (layoutManager = recyclerView.getLayoutManager()) != null) {
                    ItemAdapter<BaseItem<?>> itemAdapter = adapter;
                    viewByPosition = layoutManager.findViewByPosition(
                            itemAdapter == null ? -1 : itemAdapter.getGlobalPositionOf(sender));
                } else {
                    viewByPosition = null;
                }

                // Slide the row out to the left before it moves to the other section
                if (viewByPosition != null) {
                    FadeAnimator animate = ViewAnimators.animate(viewByPosition);
                    animate.translationX(-(float) viewByPosition.getWidth());
                    animate.setDuration(300L);
                    animate.setInterpolator(new CubicBezierInterpolator(0.4f, 0.0f, 0.2f, 1.0f));
                    animate.start();
                }

                final AppLockHomeActivity outerThis = AppLockHomeActivity.this;
                // The delay equals the animation duration, so the row has left the screen before
                // the section lists change.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // When isLocked is true, the item's timestamp is dropped and the item
                        // moves from the locked group to the unlocked one. When it is false, the
                        // current time is recorded and the item moves the other way.
                        if (isLocked) {
                            lockedAppTimes.remove(packageName);
                            AppLockGroupItem appLockGroupItem = lockedSection;
                            if (appLockGroupItem == null) {
                                Preconditions.fail(StringDecoder.decode(new byte[] {
                                }, new byte[] {
                                }));
                                throw null;
                            }
                            appLockGroupItem.removeChild(sender);
                            AppLockGroupItem appLockGroupItem2 = unlockedSection;
                            if (appLockGroupItem2 == null) {
                                Preconditions.fail(StringDecoder.decode(new byte[] {
                                }, new byte[] {
                                }));
                                throw null;
                            }
                            appLockGroupItem2.addChild(sender);
                        } else {
                            lockedAppTimes.put(packageName, System.currentTimeMillis());
                            AppLockGroupItem appLockGroupItem3 = unlockedSection;
                            if (appLockGroupItem3 == null) {
                                Preconditions.fail(StringDecoder.decode(new byte[] {
                                }, new byte[] {
                                }));
                                throw null;
                            }
                            appLockGroupItem3.removeChild(sender);
                            AppLockGroupItem appLockGroupItem4 = lockedSection;
                            if (appLockGroupItem4 == null) {
                                Preconditions.fail(StringDecoder.decode(new byte[] {
                                }, new byte[] {
                                }));
                                throw null;
                            }
                            appLockGroupItem4.addChild(sender);
                        }
                        if (--outerThis.pendingLoads == 0) {
                            ItemAdapter<BaseItem<?>> itemAdapter2 = outerThis.adapter;
                            if (itemAdapter2 != null) {
                                itemAdapter2.updateDataSet(outerThis.sections, false);
                            }
                        }
                        // The header count is rewritten after every single move, even when the
                        // list refresh is deferred to a later run.
                        TextView textView2 = outerThis.lockCountTextView;
                        if (textView2 == null) {
                            Preconditions.fail(StringDecoder.decode(new byte[] {
                            }, new byte[] {
                            }));
                            throw null;
                        }
                        textView2.setText(String.valueOf(lockedAppTimes.size()));
                    }
                }, 300L);
            }
        };

        String string = StringDecoder.decode(new byte[] {
        }, new byte[] {
        });
        // The locked section starts collapsed. Its children are added in HashMap key order, which
        // Java does not specify.
        AppLockGroupItem appLockGroupItem = new AppLockGroupItem(this, string);
        lockedSection = appLockGroupItem;
        appLockGroupItem.expanded = false;
        if (appLockGroupItem == null) {
            Preconditions.fail(StringDecoder.decode(new byte[] {
            }, new byte[] {
            }));
            throw null;
        }
        appLockGroupItem.showBottomLine = true;

        for (String pkg : lockedAppTimes.keySet()) {
            AppLockGroupItem lockedItem = lockedSection;
            if (lockedItem == null) {
                Preconditions.fail(StringDecoder.decode(new byte[] {
                }, new byte[] {
                }));
                throw null;
            }
            Preconditions.checkNotNullExpressionValue(pkg,
                    StringDecoder.decode(new byte[] {
                    }, new byte[] {
                    }));
            AppLockItem appLockItem = new AppLockItem(this, pkg);
            // Each item gets the shared listener, so toggling it later runs the move logic above.
            appLockItem.setListener(lockStateChangeListener);
            lockedItem.addChild(appLockItem);
        }

        String string2 = StringDecoder.decode(new byte[] {
        }, new byte[] {
        });
        // The unlocked section starts expanded, unlike the locked one.
        AppLockGroupItem appLockGroupItem2 = new AppLockGroupItem(this, string2);
        unlockedSection = appLockGroupItem2;
        appLockGroupItem2.expanded = true;
        if (appLockGroupItem2 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[] {
            }, new byte[] {
            }));
            throw null;
        }
        appLockGroupItem2.showBottomLine = true;

        // If the cache is ready, the unlocked section is filled synchronously here. Otherwise
        // LockListLoadTask fills it after loading, and until then the unlocked section shows no
        // items.
        if (!AppInfoCache.INSTANCE.isLoaded()) {
            new LockListLoadTask(this).executeOnExecutor(ExecutorHolder.executor, new Void[0]);
        } else {
            // Each launchable package that is not already locked becomes an unlocked item. The
            // group is re-sorted after each insertion, so its children stay in compareItems order
            // at every step.
            for (String pkg2 : AppInfoCache.INSTANCE.getLaunchablePackageNames()) {
                if (!lockedAppTimes.containsKey(pkg2)) {
                    AppLockGroupItem unlockedItem = unlockedSection;
                    if (unlockedItem == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[] {
                        }, new byte[] {
                        }));
                        throw null;
                    }
                    Preconditions.checkNotNullExpressionValue(pkg2,
                            StringDecoder.decode(new byte[] {
                            }, new byte[] {
                            }));
                    AppLockItem appLockItem2 = new AppLockItem(this, pkg2);
                    appLockItem2.setListener(lockStateChangeListener);
                    unlockedItem.addChild(appLockItem2);
                    AppLockGroupItem finalUnlocked = unlockedSection;
                    if (finalUnlocked == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[] {
                        }, new byte[] {
                        }));
                        throw null;
                    }
                    CollectionUtils.sortWith(finalUnlocked.children,
                            AppLockGroupItem::compareItems);
                }
            }
        }

        // The sections go in locked-then-unlocked order, which fixes the order in which they
        // appear on screen.
        ArrayList<BaseItem<?>> arrayList = sections;
        if (lockedSection == null) {
            Preconditions.fail(StringDecoder.decode(new byte[] {
            }, new byte[] {
            }));
            throw null;
        }
        arrayList.add(lockedSection);
        ArrayList<BaseItem<?>> unlockedSections = sections;
        if (unlockedSection == null) {
            Preconditions.fail(StringDecoder.decode(new byte[] {
            }, new byte[] {
            }));
            throw null;
        }
        unlockedSections.add(unlockedSection);
        adapter = new ItemAdapter<>(sections, null);
        RecyclerView recyclerView2 = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView2.setAdapter(adapter);
        recyclerView2.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ItemAdapter<BaseItem<?>> itemAdapter = adapter;
        if (itemAdapter != null) {
            // The first updateDataSet call pushes both sections into the adapter once the
            // RecyclerView holds it.
            itemAdapter.updateDataSet(sections, false);
        }
        // The provider is called with BASE_URI on every creation. checkPermissionState makes the
        // same call the first time both permissions are found granted.
        CommonUtilsKt.callProvider(ScanLoaderHelper.buildUri(), ScanLoaderHelper.BASE_URI, null, null);
        StringDecoder.decode(new byte[] {
        }, new byte[] {
        });
        StringDecoder.decode(new byte[] {
        }, new byte[] {
        });
        CommonUtilsKt.describeRange(lockedAppTimes.size());
        TaskExecutor.prepare();
    }

    /**
     * Loads the launchable-package list on ExecutorHolder.executor, then fills the unlocked
     * section on the main thread. It holds the activity through a WeakReference so that a closed
     * screen can be collected; when the reference is cleared, onPostExecute does nothing and
     * onPreExecute shows nothing.
     */
    public static final class LockListLoadTask extends AsyncTask<Void, Void, Boolean> {
        public final WeakReference<AppLockHomeActivity> activityRef;

        public LockListLoadTask(AppLockHomeActivity context) {
            Preconditions.checkNotNull(context,
                    StringDecoder.decode(new byte[] {
                    }, new byte[] {
                    }));
            // Only the weak reference is stored. The task keeps no strong link to the activity
            // while it runs.
            this.activityRef = new WeakReference<>(context);
        }

        @Override
        public Boolean doInBackground(Void[] voidArr) {
            Preconditions.checkNotNull(voidArr,
                    StringDecoder.decode(new byte[] {
                    }, new byte[] {
                    }));
            // The returned list is discarded here. onPostExecute asks AppInfoCache for the list
            // again on the main thread.
            AppInfoCache.INSTANCE.getLaunchablePackageNames();
            return Boolean.TRUE;
        }

        @Override
        public void onPostExecute(Boolean bool) {
            // This hides the progress bar, adds each launchable package missing from
            // lockedAppTimes to the unlocked group, and then refreshes the adapter once for all of
            // them.
            AppLockHomeActivity activity = activityRef.get();
            if (activity != null) {
                ProgressBar progressBar = activity.progressBar;
                if (progressBar == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[] {
                    }, new byte[] {
                    }));
                    throw null;
                }
                progressBar.setVisibility(8);
                for (String pkgName : AppInfoCache.INSTANCE.getLaunchablePackageNames()) {
                    if (!activity.lockedAppTimes.containsKey(pkgName)) {
                        AppLockGroupItem appLockGroupItem = activity.unlockedSection;
                        if (appLockGroupItem == null) {
                            Preconditions.fail(StringDecoder.decode(new byte[] {
                            }, new byte[] {
                            }));
                            throw null;
                        }
                        Preconditions.checkNotNullExpressionValue(pkgName,
                                StringDecoder.decode(new byte[] {
                                }, new byte[] {
                                }));
                        AppLockItem appLockItem = new AppLockItem(activity, pkgName);
                        appLockItem.setListener(activity.lockStateChangeListener);
                        appLockGroupItem.addChild(appLockItem);
                        AppLockGroupItem appLockGroupItem2 = activity.unlockedSection;
                        if (appLockGroupItem2 == null) {
                            Preconditions.fail(StringDecoder.decode(new byte[] {
                            }, new byte[] {
                            }));
                            throw null;
                        }
                        CollectionUtils.sortWith(appLockGroupItem2.children,
                                AppLockGroupItem::compareItems);
                    }
                }
                ItemAdapter<BaseItem<?>> itemAdapter = activity.adapter;
                if (itemAdapter != null) {
                    itemAdapter.updateDataSet(activity.sections, false);
                }
            }
        }

        @Override
        public void onPreExecute() {
            // Shows the progress bar before the background work starts, but only if the activity
            // is still alive.
            AppLockHomeActivity activity = activityRef.get();
            ProgressBar progressBar = null;
            if (activity != null) {
                progressBar = activity.progressBar;
                if (progressBar == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[] {
                    }, new byte[] {
                    }));
                    throw null;
                }
            }
            if (progressBar != null) {
                progressBar.setVisibility(0);
            }
        }
    }

    /**
     * Runs on every return to the screen. The security-question banner is shown with a click
     * handler while either the question or the answer is empty, and hidden otherwise. After that,
     * the permission state is checked again.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!(RecordStore.getSecurityQuestion().length() > 0)
                || !(RecordStore.getSecurityAnswer().length() > 0)) {
            ViewGroup viewGroup = securityQuestionGroup;
            if (viewGroup == null) {
                Preconditions.fail(StringDecoder.decode(new byte[] {
                }, new byte[] {
                }));
                throw null;
            }
            viewGroup.setVisibility(0);
            ViewGroup viewGroup2 = securityQuestionGroup;
            if (viewGroup2 == null) {
                Preconditions.fail(StringDecoder.decode(new byte[] {
                }, new byte[] {
                }));
                throw null;
            }
            viewGroup2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppLockHomeActivity.openSecurityQuestionSet(AppLockHomeActivity.this, view);
                }
            });
        } else {
            ViewGroup viewGroup3 = securityQuestionGroup;
            if (viewGroup3 == null) {
                Preconditions.fail(StringDecoder.decode(new byte[] {
                }, new byte[] {
                }));
                throw null;
            }
            viewGroup3.setVisibility(8);
        }
        checkPermissionState();
    }

    /**
     * Checks the usage-access and overlay permissions. If one is missing and at least one record
     * is stored, it calls the provider and reads both permissions again. If they now pass, it only
     * dismisses the dialog; otherwise it shows the enforce dialog. If both are granted, a stored
     * preference flag gates a one-time dismiss, a provider call and a toast. With no records and a
     * permission missing, nothing happens.
     */
    public final void checkPermissionState() {
        boolean usageStatsDenied = PermissionChecker.isUsageStatsDenied();
        boolean needsOverlayPermission = PermissionChecker.needsOverlayPermission();
        StringDecoder.decode(new byte[] {
        }, new byte[] {
        });
        StringDecoder.decode(new byte[] {
        }, new byte[] {
        });
        if (usageStatsDenied || needsOverlayPermission) {
            if (RecordStore.getRecordCount() > 0) {
                CommonUtilsKt.callProvider(ScanLoaderHelper.buildUri(), ScanLoaderHelper.DELETE_PATH, null, null);
                StringDecoder.decode(new byte[] {
                }, new byte[] {
                });
                // The permissions are read again after the provider call, and the fresh values
                // decide the dialog and which lines are greyed out.
                usageStatsDenied = PermissionChecker.isUsageStatsDenied();
                needsOverlayPermission = PermissionChecker.needsOverlayPermission();
                if (!usageStatsDenied && !needsOverlayPermission) {
                    dismissDialog();
                } else {
                    // backAction restarts this screen and checks permissions again. homeAction
                    // brings this screen up, then either redirects for the overlay permission with
                    // backAction as its return path, or loads by name.
                    final Runnable backAction = new Runnable() {
                        @Override
                        public void run() {
                            AppLockHomeActivity.restartHomeActivity(AppLockHomeActivity.this);
                        }
                    };
                    final Runnable homeAction = new Runnable() {
                        @Override
                        public void run() {
                            AppLockHomeActivity.startHomeAndRun(AppLockHomeActivity.this, backAction);
                        }
                    };
                    // The dialog body is inflated from its own layout, and its description text
                    // includes the app name.
                    View enforceView = View.inflate(this, R.layout.dialog_app_lock_home_enforce_permission, null);
                    View descView = enforceView.findViewById(R.id.desc_label);
                    Preconditions.checkNotNullExpressionValue(descView,
                            StringDecoder.decode(new byte[] {
                            }, new byte[] {
                            }));
                    ((TextView) descView).setText(getString(
                            R.string.app_lock_home_enforce_permission_text,
                            getString(R.string.app_name)));

                    // The inflated view is set on the builder's params directly, with no layout id
                    // and no explicit spacing, before the dialog is created.
                    AlertDialogFactory.AlertDialogBuilder builder = new AlertDialogFactory.AlertDialogBuilder(this);
                    AlertController.AlertParams params = builder.params;
                    params.mView = enforceView;
                    params.mViewLayoutResId = 0;
                    params.mViewSpacingSpecified = false;
                    AlertDialogFactory dialog2 = builder.create();
                    Preconditions.checkNotNullExpressionValue(dialog2,
                            StringDecoder.decode(new byte[] {
                            }, new byte[] {
                            }));
                    // Grey out the permissions that are already granted
                    if (!usageStatsDenied) {
                        ((TextView) enforceView.findViewById(R.id.dialog_first_permission_text))
                                .setTextColor(CommonUtilsKt.getPrimaryColor(R.color.dialog_disable_text));
                    }
                    if (!needsOverlayPermission) {
                        ((TextView) enforceView.findViewById(R.id.dialog_second_permission_text))
                                .setTextColor(CommonUtilsKt.getPrimaryColor(R.color.dialog_disable_text));
                    }
                    View btn = enforceView.findViewById(R.id.bottom_button);
                    final AppLockHomeActivity outerThis = this;
                    // The button hands the dialog and both runnables to onEnforcePermissionClick,
                    // which chooses which permission to request.
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AppLockHomeActivity.onEnforcePermissionClick(outerThis, dialog2, homeAction, backAction, view);
                        }
                    });
                    final AppLockHomeActivity outerThis2 = this;
                    dialog2.setOnKeyListener(new DialogKeyListener(outerThis2));
                    // Touching outside does not close the dialog. Key presses go to a
                    // DialogKeyListener built with this activity.
                    dialog2.setCanceledOnTouchOutside(false);
                    showDialog(dialog2);
                    TaskExecutor.logInfo(StringDecoder.decode(new byte[] {
                    }, new byte[] {
                    }));
                }
                // Set whenever records exist and a permission was missing at the first read,
                // including when the second read found both granted.
                pendingPermissionCheck = true;
            }
        } else {
            // Both permissions are granted. The preference flag means this block runs only until
            // the flag has been stored once.
            Preferences preferences = Preferences.factory.get(StringDecoder.decode(new byte[] {
            }, new byte[] {
            }));
            if (!preferences.getBoolean(StringDecoder.decode(new byte[] {
            }, new byte[] {
            }), false)) {
                preferences.putBoolean(StringDecoder.decode(new byte[] {
                }, new byte[] {
                }), true);
                dismissDialog();
                CommonUtilsKt.callProvider(ScanLoaderHelper.buildUri(), ScanLoaderHelper.BASE_URI, null, null);
                Toast.makeText(BaseApplication.appContext,
                        StringDecoder.decode(new byte[] {
                        }, new byte[] {
                        }), 1).show();
                // pendingPermissionCheck records that the enforce path ran earlier. It is logged
                // once here and then cleared.
                if (pendingPermissionCheck) {
                    TaskExecutor.logInfo(StringDecoder.decode(new byte[] {
                    }, new byte[] {
                    }));
                    pendingPermissionCheck = false;
                }
            }
        }
    }

    /**
     * For key code 4, starts MainActivity with fixed flags and finishes this screen. It returns
     * false in every case, so the key event is never consumed here.
     */
    public static final boolean onDialogBackKey(AppLockHomeActivity activity,
                                                DialogInterface dialogInterface,
                                                int keyCode, KeyEvent keyEvent) {
        Preconditions.checkNotNull(activity,
                StringDecoder.decode(new byte[] {
                }, new byte[] {
                }));
        if (keyCode == 4) {
            activity.startActivity(new Intent(
                    activity, (Class<?>) MainActivity.class)
                    .addFlags(603979776));
            activity.finish();
        }
        return false;
    }

    /**
     * Dismisses the dialog, sets skipNextCheck and requests one permission per click: usage access
     * first, and the overlay permission only when usage access is already granted. For usage
     * access, it starts an intent built from a decoded action, prints any SecurityException or
     * ActivityNotFoundException instead of rethrowing it, and schedules follow-up work on
     * MainHandler.
     */
    public static final void onEnforcePermissionClick(AppLockHomeActivity activity,
                                                      AlertDialogFactory dialog,
                                                      Runnable homeAction,
                                                      Runnable backAction,
                                                      View view) {
        Preconditions.checkNotNull(activity,
                StringDecoder.decode(new byte[] {
                }, new byte[] {
                }));
        Preconditions.checkNotNull(dialog,
                StringDecoder.decode(new byte[] {
                }, new byte[] {
                }));
        Preconditions.checkNotNull(homeAction,
                StringDecoder.decode(new byte[] {
                }, new byte[] {
                }));
        Preconditions.checkNotNull(backAction,
                StringDecoder.decode(new byte[] {
                }, new byte[] {
                }));
        StringDecoder.decode(new byte[] {
        }, new byte[] {
        });
        dialog.dismiss();
        activity.skipNextCheck = true;
        if (PermissionChecker.isUsageStatsDenied()) {
            StringDecoder.decode(new byte[] {
            }, new byte[] {
            });
            ScanLoaderHelper.loadByQuery(StringDecoder.decode(new byte[] {
            }, new byte[] {
            }));
            try {
                activity.startActivity(new Intent(StringDecoder.decode(new byte[] {
                }, new byte[] {
                })).addFlags(603979776));
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            // launchTask runs 100 ms later whether or not the startActivity above succeeded.
            MainHandler.handler.postDelayed(() -> MainHandler.launchTask(activity), 100L);
            // Replace any pending follow-up messages; the home action travels as the message object
            MainHandler.handler.removeMessages(10086);
            MainHandler.handler.removeMessages(10087);
            // This message carries homeAction and is due after 2000 ms. The empty message sent
            // next is due after 60000 ms.
            Message message = Message.obtain();
            message.what = 10086;
            message.obj = homeAction;
            MainHandler.handler.sendMessageDelayed(message, 2000L);
            MainHandler.handler.sendEmptyMessageDelayed(10087, 60000L);
        } else if (PermissionChecker.needsOverlayPermission()) {
            // If usage access is already granted and only the overlay permission is missing, the
            // redirect gets backAction to run on return.
            SettingsRedirector.INSTANCE.redirect(activity, backAction);
        }
        TaskExecutor.logInfo(StringDecoder.decode(new byte[] {
        }, new byte[] {
        }));
    }

    /**
     * Body of backAction. It sets skipNextCheck, loads by name, brings this screen back with the
     * same intent flags used elsewhere, and then calls checkPermissionState directly, so the
     * dialog can reappear at once if a permission is still missing.
     */
    public static final void restartHomeActivity(AppLockHomeActivity activity) {
        Preconditions.checkNotNull(activity,
                StringDecoder.decode(new byte[] {
                }, new byte[] {
                }));
        StringDecoder.decode(new byte[] {
        }, new byte[] {
        });
        activity.skipNextCheck = true;
        ScanLoaderHelper.loadByName(StringDecoder.decode(new byte[] {
        }, new byte[] {
        }));
        activity.startActivity(new Intent(
                activity, AppLockHomeActivity.class)
                .addFlags(603979776));
        StringDecoder.decode(new byte[] {
        }, new byte[] {
        });
        activity.checkPermissionState();
    }

    /**
     * Body of homeAction. It brings this screen forward, then checks only the overlay permission.
     * If that is missing, it sets skipNextCheck and redirects with backAction as the return path.
     * If it is fine, it loads by name and does not run backAction.
     */
    public static final void startHomeAndRun(AppLockHomeActivity activity, Runnable backAction) {
        Preconditions.checkNotNull(activity,
                StringDecoder.decode(new byte[] {
                }, new byte[] {
                }));
        Preconditions.checkNotNull(backAction,
                StringDecoder.decode(new byte[] {
                }, new byte[] {
                }));
        activity.startActivity(new Intent(
                activity, AppLockHomeActivity.class)
                .addFlags(603979776));
        StringDecoder.decode(new byte[] {
        }, new byte[] {
        });
        if (PermissionChecker.needsOverlayPermission()) {
            activity.skipNextCheck = true;
            SettingsRedirector.INSTANCE.redirect(activity, backAction);
            return;
        }
        ScanLoaderHelper.loadByName(StringDecoder.decode(new byte[] {
        }, new byte[] {
        }));
    }

    /**
     * Queues showSecurityQuestionDialog in pendingAction and then opens
     * SecurityQuestionSetActivity. On return, onResume offers the prompt again if the question or
     * answer is still empty.
     */
    public static final void openSecurityQuestionSet(AppLockHomeActivity activity, View view) {
        Preconditions.checkNotNull(activity,
                StringDecoder.decode(new byte[] {
                }, new byte[] {
                }));
        final AppLockHomeActivity outerThis = activity;
        activity.pendingAction = new Runnable() {
            @Override
            public void run() {
                AppLockHomeActivity.showSecurityQuestionDialog(outerThis);
            }
        };
        activity.startActivity(new Intent(
                activity, SecurityQuestionSetActivity.class));
        TaskExecutor.logInfo(StringDecoder.decode(new byte[] {
        }, new byte[] {
        }));
    }

    /**
     * Builds a cancelable dialog in which cancel only dismisses, and OK dismisses and reopens
     * SecurityQuestionSetActivity. That reopen does not queue pendingAction, so after it the
     * prompt is not offered again on return.
     */
    public static final void showSecurityQuestionDialog(AppLockHomeActivity activity) {
        Preconditions.checkNotNull(activity,
                StringDecoder.decode(new byte[] {
                }, new byte[] {
                }));
        // Only prompt again while the security question is still incomplete
        if (!(RecordStore.getSecurityQuestion().length() == 0)
                && !(RecordStore.getSecurityAnswer().length() == 0)) {
            return;
        }
        AlertDialogFactory create = new AlertDialogFactory.AlertDialogBuilder(activity).create();
        Preconditions.checkNotNullExpressionValue(create,
                StringDecoder.decode(new byte[] {
                }, new byte[] {
                }));
        View inflate = View.inflate(activity, R.layout.dialog_app_lock_home_security_question, null);
        inflate.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppLockHomeActivity.dismissSecurityQuestionDialog(create, view);
            }
        });
        inflate.findViewById(R.id.ok_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppLockHomeActivity.dismissAndOpenSecurityQuestionSet(create, activity, view);
            }
        });
        // The inflated view is placed on the dialog's AlertController directly, with no layout id
        // and no view spacing.
        AlertController controller = create.alertController;
        controller.mView = inflate;
        controller.mViewLayoutResId = 0;
        controller.mViewSpacingSpecified = false;
        create.setCancelable(true);
        activity.showDialog(create);
    }

    /**
     * OK handler: the dialog is dismissed before the next activity starts.
     */
    public static final void dismissAndOpenSecurityQuestionSet(AlertDialogFactory dialog, AppLockHomeActivity activity, View view) {
        Preconditions.checkNotNull(dialog,
                StringDecoder.decode(new byte[] {
                }, new byte[] {
                }));
        Preconditions.checkNotNull(activity,
                StringDecoder.decode(new byte[] {
                }, new byte[] {
                }));
        dialog.dismiss();
        activity.startActivity(new Intent(
                activity, SecurityQuestionSetActivity.class));
    }

    public static final void dismissSecurityQuestionDialog(AlertDialogFactory dialog, View view) {
        Preconditions.checkNotNull(dialog,
                StringDecoder.decode(new byte[] {
                }, new byte[] {
                }));
        dialog.dismiss();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_app_lock_home, menu);
        return true;
    }

    /**
     * The item id comes from HashUtil.getMenuItemId, not from menuItem.getItemId(). The first
     * constant compared closes this screen, the settings entry opens AppLockSettingActivity, and
     * the superclass result is returned in every case.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int resolveId = HashUtil.getMenuItemId(new byte[] {
        }, new byte[] {
        }, menuItem);
        if (resolveId != 16908332) {
            if (resolveId == R.id.app_lock_setting_entrance) {
                startActivity(new Intent(this, AppLockSettingActivity.class));
            }
        } else {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Runs after onStart. The queued action runs at most once, because the field is cleared right
     * after, so a later resume without a new openSecurityQuestionSet call does nothing here.
     */
    @Override
    public void onResume() {
        super.onResume();
        Runnable runnable = pendingAction;
        if (runnable != null) {
            runnable.run();
        }
        pendingAction = null;
    }
}
