/*
 * Draws a round badge: a centered bitmap, a count number, and either a full white ring or a dim
 * track with two opposite rotating arcs. The constructor reads the bitmap from a styled attribute,
 * sets up the paints, and builds five value animators. Each animator's update callback writes one
 * field (rotation, scale, bitmapAlpha, textAlpha or strokeAlpha) and invalidates the view. onDraw
 * reads those fields on every frame, so every visual change follows that field-then-invalidate
 * path. Callers drive it through startSpinning, advanceCount and fadeOutStroke, and all three need
 * the animators that only the full constructor path creates.
 */
package com.oh.app.modules.antivirus.view;


import nc.renaelcrepus.appmanager.HashUtil;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;

import com.oh.app.R;

import nc.renaelcrepus.appmanager.BaseApplication;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.SpinnerAnimatorListener;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class SpinningView extends View {
    /**
     * Runs together with bitmapFadeOutAnimator inside animatorSet; its updates go to textAlpha,
     * not bitmapAlpha, so it fades the count text in.
     */
    public ValueAnimator bitmapFadeInAnimator;
    public ValueAnimator bitmapFadeOutAnimator;
    /**
     * Drives rotation from 0 to 180 degrees; because the two drawn arcs sit 180 degrees apart,
     * they look the same at the start and at the end of a run.
     */
    public ValueAnimator rotationAnimator;
    public ValueAnimator scaleAnimator;
    /**
     * Plays the bitmap fade-out and the text fade-in at the same time, giving an 80 ms cross-fade
     * from image to number.
     */
    public AnimatorSet animatorSet;
    public ValueAnimator strokeFadeOutAnimator;
    public Bitmap bitmap;
    /**
     * Built in onDraw from the view size at the first draw, and reused as it is after that.
     */
    public RectF arcBounds;
    /**
     * While true, onDraw draws the full white ring; startSpinning sets it false, which switches
     * onDraw to the track-plus-arcs mode. Nothing in this class sets it back to true.
     */
    public boolean isSpinning = true;
    public float scale = 1.0f;
    /**
     * Lowered only by strokeFadeOutAnimator and applied to strokePaint, so it dims the ring and
     * the arcs alike.
     */
    public int strokeAlpha = 255;
    public int bitmapAlpha = 255;
    /**
     * Starts at 0, so the count text and the track stay invisible until the fade-in animator runs.
     */
    public int textAlpha;
    /**
     * The number drawn as text; startSpinning resets it to 0 and advanceCount adds one.
     */
    public int count;
    public int rotation;
    /**
     * Base text size in pixels; onDraw multiplies it by scale on every frame.
     */
    public float textSize;
    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG, so all four paints draw with anti-aliasing.
     */
    public final Paint bitmapPaint = new Paint(1);
    public final Paint strokePaint = new Paint(1);
    /**
     * Its alpha is not fixed here; onDraw derives it from textAlpha on every frame.
     */
    public final Paint trackPaint = new Paint(1);
    public final TextPaint textPaint = new TextPaint(1);

    public SpinningView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // In the layout editor, or without attributes, construction stops here and leaves bitmap
        // and every animator null. startSpinning, advanceCount and fadeOutStroke then reach their
        // throwing null branches, and so does onDraw while bitmapAlpha is nonzero.
        if (isInEditMode() || attributeSet == null) {
            return;
        }
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.SpinningView);
        // Index 0 is the first attribute of the SpinningView styleable; -1 comes back when the
        // attribute is absent.
        int resourceId = obtainStyledAttributes.getResourceId(0, -1);
        // The TypedArray must be released after the id is read; nothing is read from it
        // afterwards.
        obtainStyledAttributes.recycle();
        Bitmap decodeResource = BitmapFactory.decodeResource(getResources(), resourceId);
        Preconditions.checkNotNullExpressionValue(decodeResource, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.bitmap = decodeResource;
        // -1 is 0xFFFFFFFF, opaque white. The 4 px stroke width matches the 4 px insets that
        // onDraw uses for the ring and the arc bounds.
        this.strokePaint.setColor(-1);
        this.strokePaint.setStrokeWidth(4.0f);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.trackPaint.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
        // 24dp converted to pixels
        this.textSize = 24 * getResources().getDisplayMetrics().density;
        this.textPaint.setColor(-1);
        this.textPaint.setTextSize(this.textSize);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        Context appContext = BaseApplication.getAppContext();
        Preconditions.checkNotNull(appContext);
        AssetManager assets = appContext.getAssets();
        // The typeface is loaded through the application context's assets, not through the context
        // passed to this constructor.
        this.textPaint.setTypeface(Typeface.createFromAsset(assets, StringDecoder.decode(new byte[]{}, new byte[]{})));
        // A 700 ms run after an 800 ms delay; the accelerate interpolator makes the arcs start
        // slowly and move fastest as they reach 180 degrees.
        ValueAnimator ofInt = ValueAnimator.ofInt(0, 180);
        Preconditions.checkNotNullExpressionValue(ofInt, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.rotationAnimator = ofInt;
        ofInt.setInterpolator(new AccelerateInterpolator());
        ValueAnimator valueAnimator2 = this.rotationAnimator;
        if (valueAnimator2 == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        valueAnimator2.setDuration(700L);
        ValueAnimator valueAnimator3 = this.rotationAnimator;
        if (valueAnimator3 == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        valueAnimator3.setStartDelay(800L);
        ValueAnimator valueAnimator4 = this.rotationAnimator;
        if (valueAnimator4 == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        valueAnimator4.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator animation) {
                SpinningView.onRotationUpdate(SpinningView.this, animation);
            }
        });
        ValueAnimator valueAnimator5 = this.rotationAnimator;
        if (valueAnimator5 == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        valueAnimator5.addListener(new SpinnerAnimatorListener(this));
        // Three keyframes make one pulse: the text grows to 1.2x at the midpoint and returns to
        // 1.0 at 200 ms. At density 2 the 24dp text goes from 48 to 57.6 and back to 48 px.
        ValueAnimator ofFloat = ValueAnimator.ofFloat(1.0f, 1.2f, 1.0f);
        Preconditions.checkNotNullExpressionValue(ofFloat, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.scaleAnimator = ofFloat;
        ofFloat.setInterpolator(new AccelerateDecelerateInterpolator());
        ValueAnimator valueAnimator6 = this.scaleAnimator;
        if (valueAnimator6 == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        valueAnimator6.setDuration(200L);
        ValueAnimator valueAnimator7 = this.scaleAnimator;
        if (valueAnimator7 == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        valueAnimator7.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator animation) {
                SpinningView.onScaleUpdate(SpinningView.this, animation);
            }
        });
        // Takes bitmapAlpha from 255 to 0 over 80 ms; once the value reaches 0, onDraw stops
        // drawing the bitmap.
        ValueAnimator ofInt2 = ValueAnimator.ofInt(255, 0);
        Preconditions.checkNotNullExpressionValue(ofInt2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.bitmapFadeOutAnimator = ofInt2;
        HashUtil.configureAnimator(ofInt2);
        ValueAnimator valueAnimator8 = this.bitmapFadeOutAnimator;
        if (valueAnimator8 == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        valueAnimator8.setDuration(80L);
        ValueAnimator valueAnimator9 = this.bitmapFadeOutAnimator;
        if (valueAnimator9 == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        valueAnimator9.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator animation) {
                SpinningView.onBitmapAlphaUpdate(SpinningView.this, animation);
            }
        });
        // Takes textAlpha from 0 to 255 over 80 ms, so the count appears while the bitmap
        // disappears.
        ValueAnimator ofInt3 = ValueAnimator.ofInt(0, 255);
        Preconditions.checkNotNullExpressionValue(ofInt3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.bitmapFadeInAnimator = ofInt3;
        HashUtil.configureAnimator(ofInt3);
        ValueAnimator valueAnimator10 = this.bitmapFadeInAnimator;
        if (valueAnimator10 == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        valueAnimator10.setDuration(80L);
        ValueAnimator valueAnimator11 = this.bitmapFadeInAnimator;
        if (valueAnimator11 == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        valueAnimator11.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator animation) {
                SpinningView.onTextAlphaUpdate(SpinningView.this, animation);
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        this.animatorSet = animatorSet;
        Animator[] animatorArr = new Animator[2];
        ValueAnimator valueAnimator12 = this.bitmapFadeOutAnimator;
        if (valueAnimator12 == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        animatorArr[0] = valueAnimator12;
        ValueAnimator valueAnimator13 = this.bitmapFadeInAnimator;
        if (valueAnimator13 == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        animatorArr[1] = valueAnimator13;
        animatorSet.playTogether(animatorArr);
        // Takes strokeAlpha from 255 to 0 over 140 ms; only fadeOutStroke starts it.
        ValueAnimator ofInt4 = ValueAnimator.ofInt(255, 0);
        Preconditions.checkNotNullExpressionValue(ofInt4, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.strokeFadeOutAnimator = ofInt4;
        HashUtil.configureAnimator(ofInt4);
        ValueAnimator valueAnimator14 = this.strokeFadeOutAnimator;
        if (valueAnimator14 == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        valueAnimator14.setDuration(140L);
        ValueAnimator valueAnimator15 = this.strokeFadeOutAnimator;
        if (valueAnimator15 == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        valueAnimator15.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator animation) {
                SpinningView.onStrokeAlphaUpdate(SpinningView.this, animation);
            }
        });
    }

    /**
     * Every update callback has the same shape: read the animated value, store it in one field,
     * and invalidate so that onDraw runs. The cast must match the animator, Integer for ofInt and
     * Float for ofFloat. A null value ends in a NullPointerException.
     */
    public static final void onRotationUpdate(SpinningView spinningView, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(spinningView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            spinningView.rotation = ((Integer) animatedValue).intValue();
            spinningView.invalidate();
            return;
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Fed by strokeFadeOutAnimator; at 0 the ring or arcs are still drawn, just fully transparent.
     */
    public static final void onStrokeAlphaUpdate(SpinningView spinningView, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(spinningView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            spinningView.strokeAlpha = ((Integer) animatedValue).intValue();
            spinningView.invalidate();
            return;
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Fed by bitmapFadeOutAnimator; when this reaches 0, onDraw skips the bitmap entirely.
     */
    public static final void onBitmapAlphaUpdate(SpinningView spinningView, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(spinningView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            spinningView.bitmapAlpha = ((Integer) animatedValue).intValue();
            spinningView.invalidate();
            return;
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * The value feeds both the text paint and, at 24%, the track paint, so the number and the
     * track fade in together.
     */
    public static final void onTextAlphaUpdate(SpinningView spinningView, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(spinningView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            spinningView.textAlpha = ((Integer) animatedValue).intValue();
            spinningView.invalidate();
            return;
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Casts to Float because scaleAnimator was built with ofFloat, unlike the other four, which
     * are integer animators.
     */
    public static final void onScaleUpdate(SpinningView spinningView, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(spinningView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            spinningView.scale = ((Float) animatedValue).floatValue();
            spinningView.invalidate();
            return;
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onDraw(Canvas canvas) {
        Preconditions.checkNotNullParameter(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onDraw(canvas);
        // Inset by 4 px on each side. For a 200 px view the bounds run from 4 to 196, a radius of
        // 96, which equals the track radius (200 - 8) / 2, so the arcs ride on the track.
        if (this.arcBounds == null) {
            this.arcBounds = new RectF(4.0f, 4.0f, getWidth() - 4, getHeight() - 4);
        }
        // The track is 24% of the text alpha: at 255 that is (int) 61.2 = 61.
        this.trackPaint.setAlpha((int) (this.textAlpha * 0.24f));
        this.bitmapPaint.setAlpha(this.bitmapAlpha);
        // Set on every frame because scale changes during the pulse.
        this.textPaint.setTextSize(this.textSize * this.scale);
        this.textPaint.setAlpha(this.textAlpha);
        this.strokePaint.setAlpha(this.strokeAlpha);
        if (this.bitmapAlpha != 0) {
            Bitmap bitmap = this.bitmap;
            if (bitmap != null) {
                // Centered by offsetting half of the spare space: a 120 px bitmap in a 200 px view
                // starts at x = 40.
                canvas.drawBitmap(bitmap, (getWidth() - bitmap.getWidth()) / 2.0f, (getHeight() - bitmap.getHeight()) / 2.0f, this.bitmapPaint);
            } else {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        }
        if (this.textAlpha != 0) {
            // The baseline is the centre minus half of (descent + ascent); ascent is negative.
            // With ascent -40 and descent 10, the baseline sits at height/2 + 15, which centers
            // the glyph box vertically.
            canvas.drawText(String.valueOf(this.count), getWidth() / 2.0f, (getHeight() / 2.0f) - ((this.textPaint.descent() + this.textPaint.ascent()) / 2.0f), this.textPaint);
        }
        if (this.isSpinning) {
            // A 4 px stroke is centered on the path, so radius (width - 4) / 2 puts the outer edge
            // on the view edge. For width 200, radius 98 plus 2 px of stroke reaches 100.
            canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, (getWidth() - 4) / 2.0f, this.strokePaint);
            return;
        }
        canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, (getWidth() - 8) / 2.0f, this.trackPaint);
        RectF rectF = this.arcBounds;
        Preconditions.checkNotNull(rectF);
        // Two 90 degree arcs, one at rotation and one 180 degrees further on. drawArc angles are
        // in degrees clockwise from three o'clock, and useCenter false draws only the curved line.
        canvas.drawArc(rectF, this.rotation, 90.0f, false, this.strokePaint);
        RectF rectF2 = this.arcBounds;
        Preconditions.checkNotNull(rectF2);
        canvas.drawArc(rectF2, this.rotation + 180.0f, 90.0f, false, this.strokePaint);
    }

    /**
     * Resets the count, switches onDraw to arc mode, and starts the rotation, which waits 800 ms.
     * It also starts the cross-fade at once, so the bitmap gives way to the number 0 before the
     * arcs begin turning.
     */
    public final void startSpinning() {
        this.count = 0;
        this.isSpinning = false;
        ValueAnimator valueAnimator = this.rotationAnimator;
        if (valueAnimator == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        valueAnimator.start();
        AnimatorSet animatorSet = this.animatorSet;
        if (animatorSet == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        animatorSet.start();
    }

    /**
     * Fades the shared stroke paint, so whichever shape is being drawn, ring or arcs, dims over
     * 140 ms.
     */
    public final void fadeOutStroke() {
        ValueAnimator valueAnimator = this.strokeFadeOutAnimator;
        if (valueAnimator != null) {
            valueAnimator.start();
        } else {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    /**
     * Adds one to the displayed number and replays the 200 ms size pulse; the new number shows at
     * the next frame the pulse invalidates.
     */
    public final void advanceCount() {
        this.count++;
        ValueAnimator valueAnimator = this.scaleAnimator;
        if (valueAnimator != null) {
            valueAnimator.start();
        } else {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }
}
