/*
 * Dialog-style screen that shows a looping Lottie animation and a text explaining a permission
 * step. Both come from a `PermissionManager.GuideInfo` passed as a serializable intent extra.
 * `onCreate` fills in the app's label, chooses the aspect ratio, loads the animation and sets its
 * text layers. It then plays the animation and wires the touch overlay. The first touch on that
 * overlay performs its click and closes the screen, and `onDestroy` stops the animation.
 */
package com.oh.app.permission;

import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.RenderMode;
import com.airbnb.lottie.TextDelegate;
import com.oh.app.common.R;

import java.io.Serializable;
import java.util.LinkedHashMap;

import nc.renaelcrepus.appmanager.BaseDialogActivity;
import nc.renaelcrepus.appmanager.DefaultTypefaceProvider;
import nc.renaelcrepus.appmanager.PermissionManager;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.StringUtils;

public final class PermissionGuideActivity extends BaseDialogActivity {
    /**
     * Intent extra key under which callers must put the `GuideInfo`; `onCreate` throws if it is
     * absent.
     */
    public static final String EXTRA_GUIDE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public LottieAnimationView lottieView;
    public View touchView;

    public PermissionGuideActivity() {
        new LinkedHashMap<>();
    }

    /**
     * Runs once the composition has loaded and switches the Lottie view to software rendering; it
     * throws if `lottieView` was never assigned.
     */
    public static final void applySoftwareRender(PermissionGuideActivity permissionGuideActivity, LottieComposition composition) {
        Preconditions.checkNotNullParameter(permissionGuideActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        LottieAnimationView lottieAnimationView = permissionGuideActivity.lottieView;
        if (lottieAnimationView != null) {
            lottieAnimationView.setRenderMode(RenderMode.SOFTWARE);
        } else {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    /**
     * Touch listener for the overlay: any touch event, including the first down, triggers the
     * overlay's click and closes the activity.
     */
    public static final boolean dismissOnTouch(PermissionGuideActivity permissionGuideActivity, View view, MotionEvent motionEvent) {
        Preconditions.checkNotNullParameter(permissionGuideActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        View touchView = permissionGuideActivity.touchView;
        if (touchView != null) {
            touchView.performClick();
            permissionGuideActivity.finish();
            // Zero animation resources make the activity close with no exit transition.
            permissionGuideActivity.overridePendingTransition(0, 0);
            // Returning true consumes the event, so no further touch handling sees it.
            return true;
        }
        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    /**
     * Each `lottieView` and `touchView` access below is null-checked and throws an
     * uninitialized-property exception, although both fields are assigned near the top of this
     * method.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_permission_guide);
        // Both flag values keep the layout stable and full-screen; 9472 is 1280 plus the
        // light-status-bar bit, 8192, which needs API 23.
        View decorView = getWindow().getDecorView();
        // Light status bar icons where the platform supports them
        decorView.setSystemUiVisibility(Build.VERSION.SDK_INT >= 23 ? 9472 : 1280);
        // A color of 0 is fully transparent, so the layout shows under the status bar.
        getWindow().setStatusBarColor(0);
        View findViewById = findViewById(R.id.touch_view);
        Preconditions.checkNotNullExpressionValue(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.touchView = findViewById;
        View findViewById2 = findViewById(R.id.lottie_view);
        Preconditions.checkNotNullExpressionValue(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.lottieView = (LottieAnimationView) findViewById2;
        // The app's display label, which replaces the placeholder in the description and animation
        // text and fills one text layer.
        String appLabel = getPackageManager().getApplicationLabel(getApplicationInfo()).toString();
        Serializable serializableExtra = getIntent().getSerializableExtra(EXTRA_GUIDE);
        // A missing guide extra throws a NullPointerException at the end of this method.
        if (serializableExtra != null) {
            PermissionManager.GuideInfo guide = (PermissionManager.GuideInfo) serializableExtra;
            // The description is rewritten in the guide object before it is shown; a null
            // description stays null.
            String description = guide.getDescription();
            guide.setDescription(description == null ? null : StringUtils.replace(description, StringDecoder.decode(new byte[]{}, new byte[]{}), appLabel, false, 4));
            ((TextView) findViewById(R.id.tv_desc)).setText(guide.getDescription());
            String animationName = guide.getAnimationName();
            // A guide without an animation name fails here, before any layout change.
            Preconditions.checkNotNull(animationName);
            // The animation name decides which of two fixed aspect ratios the Lottie view's
            // `ConstraintLayout` params get.
            if (StringUtils.contains(animationName, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2)) {
                LottieAnimationView lottieAnimationView = this.lottieView;
                if (lottieAnimationView != null) {
                    ViewGroup.LayoutParams layoutParams = lottieAnimationView.getLayoutParams();
                    // The cast assumes the Lottie view's parent is a `ConstraintLayout`.
                    if (layoutParams != null) {
                        ((ConstraintLayout.LayoutParams) layoutParams).dimensionRatio = StringDecoder.decode(new byte[]{}, new byte[]{});
                    } else {
                        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                } else {
                    Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            } else {
                LottieAnimationView lottieAnimationView2 = this.lottieView;
                if (lottieAnimationView2 != null) {
                    ViewGroup.LayoutParams layoutParams2 = lottieAnimationView2.getLayoutParams();
                    if (layoutParams2 != null) {
                        ((ConstraintLayout.LayoutParams) layoutParams2).dimensionRatio = StringDecoder.decode(new byte[]{}, new byte[]{});
                    } else {
                        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                } else {
                    Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            }
            LottieAnimationView lottieAnimationView3 = this.lottieView;
            if (lottieAnimationView3 != null) {
                // Images referenced by the animation are loaded from this assets folder.
                lottieAnimationView3.setImageAssetsFolder(StringDecoder.decode(new byte[]{}, new byte[]{}));
                LottieAnimationView lottieAnimationView4 = this.lottieView;
                if (lottieAnimationView4 != null) {
                    // The animation asset path is a fixed prefix, then the guide's animation name,
                    // then a fixed suffix.
                    lottieAnimationView4.setAnimation(StringDecoder.decode(new byte[]{}, new byte[]{}) + guide.getAnimationName() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    LottieAnimationView lottieAnimationView5 = this.lottieView;
                    if (lottieAnimationView5 != null) {
                        // Software rendering is applied only after the composition loads, through
                        // `applySoftwareRender`.
                        lottieAnimationView5.addLottieOnCompositionLoadedListener(composition -> applySoftwareRender(this, composition));
                        LottieAnimationView lottieAnimationView6 = this.lottieView;
                        if (lottieAnimationView6 != null) {
                            lottieAnimationView6.loop(true);
                            LottieAnimationView lottieAnimationView7 = this.lottieView;
                            if (lottieAnimationView7 != null) {
                                // Fonts requested by the animation's text layers come from
                                // `DefaultTypefaceProvider`.
                                lottieAnimationView7.setFontAssetDelegate(new DefaultTypefaceProvider());
                                // The text delegate is set only when the guide has animation text;
                                // otherwise the text layers keep their built-in text.
                                if (guide.getAnimationText() != null) {
                                    String animationText = guide.getAnimationText();
                                    guide.setAnimationText(animationText == null ? null : StringUtils.replace(animationText, StringDecoder.decode(new byte[]{}, new byte[]{}), appLabel, false, 4));
                                    LottieAnimationView lottieAnimationView8 = this.lottieView;
                                    if (lottieAnimationView8 != null) {
                                        TextDelegate textDelegate = new TextDelegate(lottieAnimationView8);
                                        LottieAnimationView lottieAnimationView9 = this.lottieView;
                                        if (lottieAnimationView9 != null) {
                                            lottieAnimationView9.setTextDelegate(textDelegate);
                                            // Two named text layers are overridden: one gets the
                                            // guide's animation text with the label substituted,
                                            // the other gets the app label itself.
                                            textDelegate.setText(StringDecoder.decode(new byte[]{}, new byte[]{}), guide.getAnimationText());
                                            textDelegate.setText(StringDecoder.decode(new byte[]{}, new byte[]{}), appLabel);
                                        } else {
                                            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                            throw null;
                                        }
                                    } else {
                                        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        throw null;
                                    }
                                }
                                // When the play direction equals the fixed value, a speed of -1
                                // plays the looping animation in reverse.
                                if (Preconditions.areEqual(StringDecoder.decode(new byte[]{}, new byte[]{}), guide.getPlayDirection())) {
                                    LottieAnimationView lottieAnimationView10 = this.lottieView;
                                    if (lottieAnimationView10 != null) {
                                        lottieAnimationView10.setSpeed(-1.0f);
                                    } else {
                                        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        throw null;
                                    }
                                }
                                LottieAnimationView lottieAnimationView11 = this.lottieView;
                                if (lottieAnimationView11 != null) {
                                    lottieAnimationView11.playAnimation();
                                    View view = this.touchView;
                                    if (view != null) {
                                        // The dismissal listener is installed only after the
                                        // animation has started, as the last step of setup.
                                        view.setOnTouchListener((v, event) -> dismissOnTouch(this, v, event));
                                        return;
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
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Stops the looping animation when the screen is destroyed; this throws if `onCreate` failed
     * before `lottieView` was assigned.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LottieAnimationView lottieAnimationView = this.lottieView;
        if (lottieAnimationView == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        lottieAnimationView.cancelAnimation();
    }
}
