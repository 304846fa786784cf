/*
 * Runs a short "task complete" screen: it reads a DoneParam and a source string from the launching
 * intent, animates a check mark, two stars and two pulsing hexagons, and counts a FormatScaleView
 * up to one of the DoneParam values. onCreate binds the views and sets their hidden start state.
 * The first onWindowFocusChanged then starts every animation, using the same order of DoneParam
 * checks as onCreate: triggerTime, then scene, then sourceId. The static helpers are called back
 * by animator listeners and Handler runnables, and they reach the activity's fields through the
 * activity passed in. animateViewOut and finishWithResult fade the content out, hand the same
 * DoneParam and source to DonePageUtils.openDonePage, and then finish this activity.
 */
package com.oh.app.modules.donepage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import androidx.appcompat.app.ActionBar;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;
import com.oh.app.view.FormatScaleView;

import nc.renaelcrepus.appmanager.BaseDialogActivity;
import nc.renaelcrepus.appmanager.CubicBezierInterpolator;
import nc.renaelcrepus.appmanager.DisplayUtils;
import nc.renaelcrepus.appmanager.MenuItemHelper;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.FadeAnimator;
import nc.renaelcrepus.appmanager.StatusBarTint;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.ViewAnimators;

public final class DonePagePreActivity extends BaseDialogActivity {
    /**
     * A one-shot task run by onResume and cleared right after, so it runs at most once per
     * assignment.
     */
    public Runnable pendingRunnable;
    /**
     * Assigned in onCreate from the intent extra, or a new default DoneParam when the extra is
     * absent, so later reads see a non-null value. Its triggerTime, scene and sourceId fields
     * choose which counter mode the FormatScaleView uses.
     */
    public DonePageUtils.DoneParam doneParam;
    /**
     * The block that animateViewOut fades and slides up before the activity hands off to the done
     * page.
     */
    public View centerContainer;
    public AppCompatImageView checkMarkIconView;
    public FormatScaleView formatScaleView;
    public AppCompatImageView hexagonView1;
    public AppCompatImageView hexagonView2;
    public AppCompatImageView starView1;
    public AppCompatImageView starView2;
    /**
     * Defaults to "" when the intent carries no string extra, and is passed unchanged to
     * openDonePage.
     */
    public String source = "";
    /**
     * Main-thread handler for the delayed hexagon start and the second hexagon's delayed restart.
     * onDestroy clears its queue.
     */
    public final Handler handler = new Handler();
    /**
     * Makes the entrance animation run once, because onWindowFocusChanged can fire many times per
     * activity.
     */
    public boolean animationStarted;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_done_page_pre);
        // Makes the status bar transparent with a dark overlay. The root view is then padded by
        // the status bar height so the toolbar is not drawn under it.
        StatusBarTint with = StatusBarTint.Companion.with(this);
        with.makeStatusBarTransparent();
        with.addDarkOverlay();
        findViewById(R.id.root_view).setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Enables the toolbar's up arrow, whose android.R.id.home press onOptionsItemSelected
        // handles by finishing.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Missing extras do not fail the screen: a null parcelable becomes a default DoneParam and
        // a null string becomes "".
        DonePageUtils.DoneParam parcelableExtra = (DonePageUtils.DoneParam) getIntent()
                .getParcelableExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        DonePageUtils.DoneParam doneParam2 = parcelableExtra;
        if (parcelableExtra == null) {
            doneParam2 = new DonePageUtils.DoneParam();
        }
        this.doneParam = doneParam2;
        String stringExtra = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.source = stringExtra == null ? "" : stringExtra;
        DonePageUtils.DoneParam doneParam3 = this.doneParam;
        if (doneParam3 == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        toolbar.setTitle(doneParam3.title);
        TextView textView = (TextView) findViewById(R.id.desc_label);
        DonePageUtils.DoneParam doneParam4 = this.doneParam;
        if (doneParam4 == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        textView.setText(doneParam4.description);
        DonePageUtils.DoneParam doneParam5 = this.doneParam;
        if (doneParam5 == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        } else if (doneParam5.triggerTime == -1) {
            DonePageUtils.DoneParam doneParam6 = this.doneParam;
            if (doneParam6 == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            } else if (doneParam6.scene == -1) {
                textView.setTextSize(24.0f);
            }
        }
        View findViewById = findViewById(R.id.center_container);
        Preconditions.checkNotNullExpressionValue(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.centerContainer = findViewById;
        View findViewById2 = findViewById(R.id.check_mark_icon_view);
        Preconditions.checkNotNullExpressionValue(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.checkMarkIconView = (AppCompatImageView) findViewById2;
        // Sets the start state for the entrance animation: the check mark is invisible at 30%
        // scale, the hexagons are fully transparent and the stars have zero scale.
        // onWindowFocusChanged animates each from these values, so changing one here changes where
        // its animation starts.
        ImageView imageView = this.checkMarkIconView;
        if (imageView != null) {
            imageView.setAlpha(0.0f);
            ImageView imageView2 = this.checkMarkIconView;
            if (imageView2 != null) {
                imageView2.setScaleX(0.3f);
                ImageView imageView3 = this.checkMarkIconView;
                if (imageView3 != null) {
                    imageView3.setScaleY(0.3f);
                    View findViewById3 = findViewById(R.id.hexagon_view_1);
                    Preconditions.checkNotNullExpressionValue(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    this.hexagonView1 = (AppCompatImageView) findViewById3;
                    ImageView imageView4 = this.hexagonView1;
                    if (imageView4 != null) {
                        imageView4.setAlpha(0.0f);
                        View findViewById4 = findViewById(R.id.hexagon_view_2);
                        Preconditions.checkNotNullExpressionValue(findViewById4, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        this.hexagonView2 = (AppCompatImageView) findViewById4;
                        ImageView imageView5 = this.hexagonView2;
                        if (imageView5 != null) {
                            imageView5.setAlpha(0.0f);
                            View findViewById5 = findViewById(R.id.star_view_1);
                            Preconditions.checkNotNullExpressionValue(findViewById5, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            this.starView1 = (AppCompatImageView) findViewById5;
                            ImageView imageView6 = this.starView1;
                            if (imageView6 != null) {
                                imageView6.setScaleX(0.0f);
                                ImageView imageView7 = this.starView1;
                                if (imageView7 != null) {
                                    imageView7.setScaleY(0.0f);
                                    View findViewById6 = findViewById(R.id.star_view_2);
                                    Preconditions.checkNotNullExpressionValue(findViewById6, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    this.starView2 = (AppCompatImageView) findViewById6;
                                    ImageView imageView8 = this.starView2;
                                    if (imageView8 != null) {
                                        imageView8.setScaleX(0.0f);
                                        ImageView imageView9 = this.starView2;
                                        if (imageView9 != null) {
                                            imageView9.setScaleY(0.0f);
                                            View findViewById7 = findViewById(R.id.format_size_view);
                                            Preconditions.checkNotNullExpressionValue(findViewById7, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                            this.formatScaleView = (FormatScaleView) findViewById7;
                                            // Chooses one counter mode with a fixed priority, and
                                            // onWindowFocusChanged uses the same order. If
                                            // triggerTime >= 0, the size counter is used;
                                            // otherwise, if scene >= 0, the degree counter;
                                            // otherwise, if sourceId >= 0, the save-time counter;
                                            // otherwise the view is hidden. Each active mode
                                            // starts at 0 here so the later animation counts up
                                            // from zero. For example, triggerTime = -1, scene = 3
                                            // selects the degree mode whatever sourceId holds.
                                            DonePageUtils.DoneParam doneParam7 = this.doneParam;
                                            if (doneParam7 == null) {
                                                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                throw null;
                                            } else if (doneParam7.triggerTime >= 0) {
                                                FormatScaleView formatScaleView2 = this.formatScaleView;
                                                if (formatScaleView2 == null) {
                                                    Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                    throw null;
                                                }
                                                formatScaleView2.setSize(0);
                                            } else {
                                                DonePageUtils.DoneParam doneParam8 = this.doneParam;
                                                if (doneParam8 == null) {
                                                    Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                    throw null;
                                                } else if (doneParam8.scene >= 0) {
                                                    FormatScaleView formatScaleView3 = this.formatScaleView;
                                                    if (formatScaleView3 == null) {
                                                        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                        throw null;
                                                    }
                                                    formatScaleView3.setDegree(0);
                                                } else {
                                                    DonePageUtils.DoneParam doneParam9 = this.doneParam;
                                                    if (doneParam9 == null) {
                                                        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                        throw null;
                                                    } else if (doneParam9.sourceId >= 0) {
                                                        FormatScaleView formatScaleView4 = this.formatScaleView;
                                                        if (formatScaleView4 == null) {
                                                            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                            throw null;
                                                        }
                                                        formatScaleView4.setSaveTime(0);
                                                    } else {
                                                        FormatScaleView formatScaleView5 = this.formatScaleView;
                                                        if (formatScaleView5 != null) {
                                                            // Visibility 8 is View.GONE, so when all three
                                                            // values are negative the view takes no layout space
                                                            // and no counter animation is started for it.
                                                            formatScaleView5.setVisibility(8);
                                                        } else {
                                                            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                            throw null;
                                                        }
                                                    }
                                                }
                                            }
                                            if (DonePageUtils.INSTANCE == null) {
                                                throw null;
                                            }
                                        } else {
                                            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                            throw null;
                                        }
                                    } else {
                                        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        throw null;
                                    }
                                } else {
                                    Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    throw null;
                                }
                            } else {
                                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                throw null;
                            }
                        } else {
                            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                    } else {
                        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                } else {
                    Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            } else {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The flag is set before any work and hasFocus is not checked, so the first focus change
        // of either kind starts the animations.
        if (!this.animationStarted) {
            this.animationStarted = true;
            DonePageUtils.DoneParam doneParam2 = this.doneParam;
            if (doneParam2 != null) {
                // Each counter animation runs for 1000ms. Size and save time use a 0 to 1 float
                // that the update helper multiplies by the target value, while degree uses an int
                // animator that runs straight from 0 to scene.
                if (doneParam2.triggerTime >= 0) {
                    ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
                    ofFloat.setDuration(1000);
                    ofFloat.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public final void onAnimationUpdate(ValueAnimator valueAnimator2) {
                            DonePagePreActivity.updateSize(DonePagePreActivity.this, valueAnimator2);
                        }
                    });
                    ofFloat.start();
                } else {
                    DonePageUtils.DoneParam doneParam3 = this.doneParam;
                    if (doneParam3 == null) {
                        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    } else if (doneParam3.scene >= 0) {
                        DonePageUtils.DoneParam doneParam4 = this.doneParam;
                        if (doneParam4 == null) {
                            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                        final ValueAnimator ofInt = ValueAnimator.ofInt(0, doneParam4.scene);
                        ofInt.setDuration(1000);
                        ofInt.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public final void onAnimationUpdate(ValueAnimator valueAnimator2) {
                                DonePagePreActivity.updateDegree(DonePagePreActivity.this, valueAnimator2);
                            }
                        });
                        ofInt.start();
                    } else {
                        DonePageUtils.DoneParam doneParam5 = this.doneParam;
                        if (doneParam5 == null) {
                            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        } else if (doneParam5.sourceId >= 0) {
                            ValueAnimator ofFloat2 = ValueAnimator.ofFloat(0.0f, 1.0f);
                            ofFloat2.setDuration(1000);
                            ofFloat2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public final void onAnimationUpdate(ValueAnimator valueAnimator2) {
                                    DonePagePreActivity.updateSaveTime(DonePagePreActivity.this, valueAnimator2);
                                }
                            });
                            ofFloat2.start();
                        }
                    }
                }
                // Entrance timeline, measured from this call. The check mark grows to 1.03 and
                // fades in over 0 to 340ms, then settleCheckMark eases it back to 1.0 in 140ms.
                // Star 1 scales in from 160 to 400ms and star 2 from 360 to 520ms. The hexagon
                // pulse is posted to start at 280ms, part way through the check mark's growth.
                ImageView imageView = this.checkMarkIconView;
                if (imageView != null) {
                    FadeAnimator checkMarkAnimator = ViewAnimators.animate(imageView);
                    checkMarkAnimator.scaleX(1.03f);
                    checkMarkAnimator.scaleY(1.03f);
                    checkMarkAnimator.alpha(1.0f);
                    checkMarkAnimator.setDuration(340L);
                    checkMarkAnimator.withEndAction(new Runnable() {
                        @Override
                        public final void run() {
                            DonePagePreActivity.settleCheckMark(DonePagePreActivity.this);
                        }
                    });
                    checkMarkAnimator.start();
                    ImageView starImage1 = this.starView1;
                    if (starImage1 == null) {
                        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    FadeAnimator starAnimator1 = ViewAnimators.animate(starImage1);
                    starAnimator1.scaleX(1.0f);
                    starAnimator1.scaleY(1.0f);
                    starAnimator1.setDuration(240L);
                    starAnimator1.setStartDelay(160L);
                    starAnimator1.start();
                    ImageView starImage2 = this.starView2;
                    if (starImage2 == null) {
                        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    FadeAnimator starAnimator2 = ViewAnimators.animate(starImage2);
                    starAnimator2.scaleX(1.0f);
                    starAnimator2.scaleY(1.0f);
                    starAnimator2.setDuration(160L);
                    starAnimator2.setStartDelay(360L);
                    starAnimator2.start();
                    // This goes through the handler, not a start delay, so onDestroy's
                    // removeCallbacksAndMessages can drop the pulse if the activity is destroyed
                    // before 280ms.
                    this.handler.postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            DonePagePreActivity.startHexagonPulse(DonePagePreActivity.this);
                        }
                    }, 280);
                    return;
                }
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    /**
     * Sets the size counter to triggerTime scaled by the animator's 0 to 1 value, truncated to a
     * long. For example, triggerTime = 2000 at value 0.25 gives setSize(500), and the last frame
     * gives 2000.
     */
    public static final void updateSize(DonePagePreActivity donePagePreActivity, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(donePagePreActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        FormatScaleView formatScaleView2 = donePagePreActivity.formatScaleView;
        if (formatScaleView2 != null) {
            DonePageUtils.DoneParam doneParam2 = donePagePreActivity.doneParam;
            if (doneParam2 != null) {
                float f = doneParam2.triggerTime;
                Object animatedValue = valueAnimator.getAnimatedValue();
                if (animatedValue == null) {
                    // A float animator always supplies a value, so this branch only guards the
                    // Float cast below.
                    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                formatScaleView2.setSize((long) (((Float) animatedValue).floatValue() * f));
                return;
            }
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    /**
     * Passes the int animator's value straight through, so the degree counts from 0 up to
     * doneParam.scene. For example, scene = 90 shows about 45 at animated fraction 0.5.
     */
    public static final void updateDegree(DonePagePreActivity donePagePreActivity, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(donePagePreActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        FormatScaleView formatScaleView2 = donePagePreActivity.formatScaleView;
        if (formatScaleView2 != null) {
            Object animatedValue = valueAnimator.getAnimatedValue();
            if (animatedValue == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            formatScaleView2.setDegree(((Integer) animatedValue).intValue());
            return;
        }
        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    /**
     * Same scaling as updateSize, but applied to sourceId and fed to setSaveTime. For example,
     * sourceId = 300 at value 0.5 gives setSaveTime(150). The cast to long truncates any
     * fractional part.
     */
    public static final void updateSaveTime(DonePagePreActivity donePagePreActivity, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(donePagePreActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        FormatScaleView formatScaleView2 = donePagePreActivity.formatScaleView;
        if (formatScaleView2 != null) {
            Object animatedValue = valueAnimator.getAnimatedValue();
            if (animatedValue == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            float floatValue = ((Float) animatedValue).floatValue();
            DonePageUtils.DoneParam doneParam2 = donePagePreActivity.doneParam;
            if (doneParam2 == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            formatScaleView2.setSaveTime((long) (floatValue * doneParam2.sourceId));
            return;
        }
        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    /**
     * Runs as the end action of the 340ms entrance, easing the check mark from its 1.03 overshoot
     * back to scale 1.0 with no alpha change.
     */
    public static final void settleCheckMark(DonePagePreActivity donePagePreActivity) {
        Preconditions.checkNotNullParameter(donePagePreActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ImageView imageView = donePagePreActivity.checkMarkIconView;
        if (imageView == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        FadeAnimator animator = ViewAnimators.animate(imageView);
        animator.scaleX(1.0f);
        animator.scaleY(1.0f);
        animator.setDuration(140L);
        animator.start();
    }

    /**
     * Entry point posted 280ms into the entrance, and it always starts the pulse sequence with
     * round 1.
     */
    public static final void startHexagonPulse(DonePagePreActivity donePagePreActivity) {
        Preconditions.checkNotNullParameter(donePagePreActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        donePagePreActivity.playHexagonPulse(1);
    }

    /**
     * Starts a pulse pass with any round number. It only forwards to playHexagonPulse.
     */
    public static final void runHexagonPulse(DonePagePreActivity donePagePreActivity, int round) {
        donePagePreActivity.playHexagonPulse(round);
    }

    /**
     * Plays one pulse pass. Two 1080ms animators run from 1 to 0, one per hexagon, and the second
     * is started 500ms after the first begins, so the two pulses overlap by 580ms. The round
     * number goes only to the ExitAnimatorListener attached to the second animator, so what
     * happens after a pass depends on that listener.
     */
    public final void playHexagonPulse(int round) {
        ValueAnimator ofFloat = ValueAnimator.ofFloat(1.0f, 0.0f);
        ofFloat.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                DonePagePreActivity.updateHexagonView1(DonePagePreActivity.this, valueAnimator);
            }
        });
        ofFloat.setDuration(1080L);
        final ValueAnimator ofFloat2 = ValueAnimator.ofFloat(1.0f, 0.0f);
        ofFloat2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                DonePagePreActivity.updateHexagonView2(DonePagePreActivity.this, valueAnimator);
            }
        });
        ofFloat2.setDuration(1080L);
        // Attached to the second hexagon's animator, which finishes last (500 + 1080 = 1580ms
        // after the first starts), so any end callback from it comes after both pulses.
        ofFloat2.addListener(new ExitAnimatorListener(round, this));
        ofFloat.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                Handler handler;
                handler = DonePagePreActivity.this.handler;
                final ValueAnimator valueAnimator = ofFloat2;
                // The second hexagon starts its pulse half a second after the first.
                handler.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        // The cancel before start restarts the animator from its first frame if it
                        // is still running from an earlier pass.
                        valueAnimator.cancel();
                        valueAnimator.start();
                    }
                }, 500);
            }
        });
        ofFloat.start();
    }

    /**
     * Grows and fades the first hexagon together. The scale is 1 + 0.6 × fraction, from 1.0 to
     * 1.6, and the alpha is half the animated value, from 0.5 down to 0. Because the animator runs
     * from 1 to 0, the value equals 1 − fraction, so at fraction 0.5 the hexagon is at scale 1.3
     * and alpha 0.25. Both the scale and the alpha follow the animator's interpolated fraction,
     * not elapsed time.
     */
    public static final void updateHexagonView1(DonePagePreActivity donePagePreActivity, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(donePagePreActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ImageView imageView = donePagePreActivity.hexagonView1;
        if (imageView != null) {
            imageView.setScaleX((valueAnimator.getAnimatedFraction() * 0.6f) + 1.0f);
            ImageView imageView2 = donePagePreActivity.hexagonView1;
            if (imageView2 != null) {
                imageView2.setScaleY((valueAnimator.getAnimatedFraction() * 0.6f) + 1.0f);
                ImageView imageView3 = donePagePreActivity.hexagonView1;
                if (imageView3 != null) {
                    Object animatedValue = valueAnimator.getAnimatedValue();
                    if (animatedValue == null) {
                        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    imageView3.setAlpha(((Float) animatedValue).floatValue() * 0.5f);
                    return;
                }
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    /**
     * Same mapping as updateHexagonView1 for the second hexagon: scale goes from 1.0 to 1.6 and
     * alpha from 0.5 to 0 as the fraction goes from 0 to 1.
     */
    public static final void updateHexagonView2(DonePagePreActivity donePagePreActivity, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(donePagePreActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ImageView imageView = donePagePreActivity.hexagonView2;
        if (imageView != null) {
            imageView.setScaleX((valueAnimator.getAnimatedFraction() * 0.6f) + 1.0f);
            ImageView imageView2 = donePagePreActivity.hexagonView2;
            if (imageView2 != null) {
                imageView2.setScaleY((valueAnimator.getAnimatedFraction() * 0.6f) + 1.0f);
                ImageView imageView3 = donePagePreActivity.hexagonView2;
                if (imageView3 != null) {
                    Object animatedValue = valueAnimator.getAnimatedValue();
                    if (animatedValue == null) {
                        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    imageView3.setAlpha(((Float) animatedValue).floatValue() * 0.5f);
                    return;
                }
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    /**
     * Opens the done page with this screen's DoneParam and source, then finishes this activity.
     * The isFinishing check skips both steps when the activity is already closing, so the done
     * page is not opened after the user has left with the up arrow or finish has been called.
     */
    public static final void finishWithResult(DonePagePreActivity donePagePreActivity) {
        Preconditions.checkNotNullParameter(donePagePreActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!donePagePreActivity.isFinishing()) {
            DonePageUtils donePageUtils = DonePageUtils.INSTANCE;
            DonePageUtils.DoneParam doneParam2 = donePagePreActivity.doneParam;
            if (doneParam2 != null) {
                donePageUtils.openDonePage(donePagePreActivity, doneParam2, donePagePreActivity.source);
                donePagePreActivity.finish();
                return;
            }
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    /**
     * Exit transition before the hand-off: over 160ms the center container fades to 0 and moves
     * 44dp up, with a cubic Bezier curve (0.4, 0, 0, 1) that starts slowly and ends gently. Its
     * end action calls finishWithResult, which checks isFinishing again because the activity may
     * have been closed during the 160ms.
     */
    public static final void animateViewOut(final DonePagePreActivity donePagePreActivity) {
        if (!donePagePreActivity.isFinishing()) {
            View view = donePagePreActivity.centerContainer;
            if (view != null) {
                FadeAnimator animator = ViewAnimators.animate(view);
                animator.alpha(0.0f);
                animator.translationY(-DisplayUtils.dpToPx(44.0f));
                animator.setDuration(160L);
                animator.setInterpolator(new CubicBezierInterpolator(0.4f, 0.0f, 0.0f, 1.0f));
                animator.withEndAction(new Runnable() {
                    @Override
                    public final void run() {
                        DonePagePreActivity.finishWithResult(donePagePreActivity);
                    }
                });
                animator.start();
                return;
            }
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes every pending runnable on this handler, including the 280ms pulse start and the
        // 500ms second-hexagon restart, so none of them run against the destroyed activity.
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up arrow closes this screen without opening the done page. The event is still passed
        // to the superclass whatever the item id.
        if (MenuItemHelper.getItemId(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onResume() {
        super.onResume();
        Runnable runnable = this.pendingRunnable;
        if (runnable != null) {
            // The task is run and then cleared, so a later onResume does not repeat it unless
            // pendingRunnable is assigned again.
            runnable.run();
        }
        this.pendingRunnable = null;
    }
}
