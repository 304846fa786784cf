/*
 * Shows a dialog-style screen that, once the user confirms, asks for the overlay and
 * background-start permissions one at a time and then opens the done page. onCreate stores the
 * DoneParam and string extra from the intent, styles the status bar, and wires the close and OK
 * buttons. handleOkClick queues a DelayedCheckTimer for each permission reported DENIED and
 * requests the first one. It then sets pendingRunnable, so each later onResume calls
 * showNextOrFinish, which requests the next queued item or, when none is left, shows a toast and
 * hands off to the done page through finishWithParam.
 */
package com.oh.app.modules.donepage.promote;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.oh.app.R;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.view.FlashButton;

import java.util.ArrayList;
import java.util.Timer;

import nc.renaelcrepus.appmanager.BaseDialogActivity;
import nc.renaelcrepus.appmanager.DelayedCheckTimer;
import nc.renaelcrepus.appmanager.DonePromoteAction;
import nc.renaelcrepus.appmanager.PermissionManager;
import nc.renaelcrepus.appmanager.PollTimerTask;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StatusBarTint;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.TaskExecutor;

public final class DonePagePromoteActivity extends BaseDialogActivity {

    public static final String ENCODED_TEXT_CONST = StringDecoder.decode(
        new byte[] {

        },
        new byte[] {

        }
    );

    /**
     * Queue of permissions still to request, in first-in first-out order: handleOkClick fills it
     * with denied types and showNextItem removes from the front, so the item currently being
     * requested is no longer in the list.
     */
    public final ArrayList<DelayedCheckTimer> promoteItems = new ArrayList<>();
    /**
     * Set only after the first request has been shown. onResume runs it on every return to this
     * screen, which is how the queue advances once the user comes back. Cleared in onDestroy so it
     * cannot run after that.
     */
    public Runnable pendingRunnable;

    public DonePageUtils.DoneParam doneParam;

    /**
     * Passed unchanged to openDonePage; it is an empty string rather than null when the intent has
     * no such extra.
     */
    public String extraValue="";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_done_page_promote_smart_lock);
        DonePageUtils.DoneParam param =  getIntent().getParcelableExtra(StringDecoder.decode(
                new byte[] {

                },
                new byte[] {

                }
        ));
        // A missing extra yields a default DoneParam, so doneParam is non-null from here on and
        // the null branch in finishWithParam is not reached after onCreate.
        if(param==null){
            param=new DonePageUtils.DoneParam();
        }
        doneParam=param;

        String extra = getIntent().getStringExtra(StringDecoder.decode(
                new byte[] {

                },
                new byte[] {

                }
        ));
        if(extra==null){
            extra="";
        }
        extraValue=extra;
        StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.addDarkOverlay();
        View rootView = (View) findViewById(R.id.rootView);
        Preconditions.checkNotNull(rootView, StringDecoder.decode(
                new byte[] {

                },
                new byte[] {

                }
        ));
        // Top padding equals the status bar height because the bar was made transparent above;
        // without it the content would draw under the bar.
        rootView.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        View closeImageView = (View) findViewById(R.id.closeImageView);
        Preconditions.checkNotNull(closeImageView, StringDecoder.decode(
                new byte[] {

                },
                new byte[] {

                }
        ));
        // Closing skips every permission request and goes straight to the done page.
        closeImageView.setOnClickListener((view) -> {
            onCloseClick(this, view);
        });

        View animationView = (View) findViewById(R.id.animationView);
        Preconditions.checkNotNull(animationView, StringDecoder.decode(
                new byte[] {

                },
                new byte[] {

                }
        ));
        
        // The layout view must be a LottieAnimationView; the cast throws otherwise.
        LottieAnimationView lottieAnimationView = (LottieAnimationView) animationView;
        lottieAnimationView.setAnimation(StringDecoder.decode(
                new byte[] {

                },
                new byte[] {

                }
        ));
        lottieAnimationView.setImageAssetsFolder(StringDecoder.decode(
                new byte[] {

                },
                new byte[] {

                }
        ));
        lottieAnimationView.playAnimation();
        View okButton = (View) findViewById(R.id.okButton);
        Preconditions.checkNotNull(okButton, StringDecoder.decode(
                new byte[] {

                },
                new byte[] {

                }
        ));
        
        FlashButton flashButton = (FlashButton) okButton;
        flashButton.startShine();
        flashButton.setOnClickListener((view) -> {
            handleOkClick(this, view);
        });

        TaskExecutor.logInfo(StringDecoder.decode(
                new byte[] {

                },
                new byte[] {

                }
        ));
    }

    /**
     * Returns false with no side effects when the queue is empty. Otherwise it pops the first
     * item, fires the request for that item's permission and returns true. Callers treat false as
     * the signal to finish.
     */
    public final boolean showNextItem() {
        if (!promoteItems.isEmpty()) {
            Object removed = promoteItems.remove(0);
            Preconditions.checkNotNull(removed, StringDecoder.decode(
                    new byte[] {

                    },
                    new byte[] {

                    }
            ));
            
            DelayedCheckTimer delayedCheckTimer = (DelayedCheckTimer) removed;
            Preconditions.stringPlus(StringDecoder.decode(
                    new byte[] {

                    },
                    new byte[] {

                    }
            ), delayedCheckTimer.config);
            PermissionManager.INSTANCE.request(this, delayedCheckTimer.config, null);
            // Poll once per second until the permission state changes
            if (delayedCheckTimer.timer == null) {
                // The count is reset only when a new Timer is created; an item that already has a
                // timer keeps it and its count, so repeated calls never stack a second Timer on
                // one item.
                delayedCheckTimer.counter = 0;
                (delayedCheckTimer.timer = new Timer()).schedule(new PollTimerTask(delayedCheckTimer), 1000L, 1000L);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Stops polling for items still in the queue, then empties it. Items already removed by
     * showNextItem are not in the list, so this loop does not reach their timers.
     */
    public final void cancelTimers() {
        for (DelayedCheckTimer delayedCheckTimer : promoteItems) {
            Timer timer = delayedCheckTimer.timer;
            if (timer != null) {
                timer.cancel();
            }
            delayedCheckTimer.timer = null;
        }

        promoteItems.clear();
    }

    /**
     * The empty body disables the back key, so the screen can be left only through the close
     * button or the OK flow, and both end in finishWithParam.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        pendingRunnable = null;
        this.cancelTimers();
    }

    @Override
    public void onResume() {
        super.onResume();
         // This is null until the OK flow has shown its first request, so the first resume after
         // onCreate does nothing.
         if (pendingRunnable != null) {
            pendingRunnable.run();
        }
    }


    /**
     * Opens the done page with the stored param and extra, then finishes so this screen is not
     * left beneath it.
     */
    public final void finishWithParam() {
        DonePageUtils utils = DonePageUtils.INSTANCE;
        DonePageUtils.DoneParam param = doneParam;
        if (param == null) {
            Preconditions.fail(StringDecoder.decode(
                    new byte[] {

                    },
                    new byte[] {

                    }
            ));
            throw null;
        }

        utils.openDonePage(this, param,extraValue);
        this.finish();
    }

    /**
     * The new intent carries no extras, so a freshly created instance falls back to a default
     * DoneParam and an empty extra.
     */
    public static final void start(DonePagePromoteActivity context) {
        if (context == null) {
            throw null;
        }
        Intent intent = new Intent(context, DonePagePromoteActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
        intent.addFlags(603979776);
        context.startActivity(intent);
    }

    public static final void handleOkClick(DonePagePromoteActivity activity, View view) {
        Preconditions.checkParameterNotNull(activity, StringDecoder.decode(
            new byte[] {

            },
            new byte[] {

            }
        ));
        
        TaskExecutor.logInfo(StringDecoder.decode(
            new byte[] {

            },
            new byte[] {

            }
        ));

        // Clears any queue left by an earlier press before rebuilding it, so pressing OK twice
        // does not queue a permission twice.
        activity.cancelTimers();
        // Both permissions are checked in this order, and denied ones are requested in the same
        // order.
        PermissionManager.PermissionType[] types = new PermissionManager.PermissionType[]{PermissionManager.PermissionType.SYSTEM_ALERT_WINDOW, PermissionManager.PermissionType.BACKGROUND_START_ACTIVITY};
        int index = 0;

        for(int count = types.length; index < count; index++) {
            PermissionManager.PermissionType type = types[index];
            PermissionManager.PermissionResult result = PermissionManager.check$default(PermissionManager.INSTANCE, activity, type, null, 4);
            String message = StringDecoder.decode(
                new byte[] {

                },
                new byte[] {

                }
            ) + type + StringDecoder.decode(
                new byte[] {

                },
                new byte[] {

                }
            ) + result;
            // Only a DENIED result is queued; any other result is treated as needing no request.
            if (PermissionManager.PermissionResult.DENIED == result) {
                activity.promoteItems.add(new DelayedCheckTimer(type, new DonePromoteAction(activity, type)));
            }
        }

        // Example: if both permissions are denied, two items are queued. showNextItem requests the
        // first and leaves one; the next onResume requests the second; the resume after that finds
        // the queue empty, shows the toast and finishes. If nothing was denied, the else branch
        // finishes at once.
        if (!activity.promoteItems.isEmpty() && activity.showNextItem()) {
            // Continue with the next item once the user returns to this screen
            Runnable runnable = () -> showNextOrFinish(activity);
            activity.pendingRunnable = runnable;
        } else {
            Toast.makeText(activity, StringDecoder.decode(
                new byte[] {

                },
                new byte[] {

                }
            ), 0).show();
            activity.finishWithParam();
        }

    }

    /**
     * Reached through pendingRunnable from onResume, once per return to the screen.
     */
    public static final void showNextOrFinish(DonePagePromoteActivity activity) {
        Preconditions.checkParameterNotNull(activity, StringDecoder.decode(
            new byte[] {

            },
            new byte[] {

            }
        ));
        if (!activity.showNextItem()) {
            Toast.makeText(activity, StringDecoder.decode(
                new byte[] {

                },
                new byte[] {

                }
            ), 0).show();
            activity.finishWithParam();
        }
    }

    public static final void onCloseClick(DonePagePromoteActivity activity, View view) {

        Preconditions.checkParameterNotNull(activity, StringDecoder.decode(
            new byte[] {

            },
            new byte[] {

            }
        ));
        activity.finishWithParam();
    }
}
