/*
 * Draws a rocket bitmap, a flame bitmap under it and a translucent trail reaching from the view's
 * bottom corners up to the rocket, all shifted vertically by offsetY. The static update methods
 * take an animator's current Float value, write it into the shared float fields and post an
 * invalidate. onDraw then reads those fields on the next frame to place and scale each shape.
 * launchProgress raises the rocket and narrows the trail together, while the fire scale fields
 * squash and stretch the flame.
 */
package com.oh.app.modules.phoneboost.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

import nc.renaelcrepus.appmanager.BitmapUtils;
import nc.renaelcrepus.appmanager.CommonUtilsKt;
import nc.renaelcrepus.appmanager.DisplayUtils;
import nc.renaelcrepus.appmanager.Preconditions;

public final class RocketView extends View {
    /**
     * Horizontal scale of the trail around the view's centre x; 1 draws it at full width and 0
     * collapses it.
     */
    public float trailScaleX;

    public float fireScaleX;

    public float fireScaleY;

    public float launchProgress;

    public float offsetY;

    public final Path trailPath;

    public final Paint trailPaint;

    public final Paint bitmapPaint;

    public Bitmap rocketBitmap;

    public Bitmap fireBitmap;

    public AnimatorSet animatorSet;

    public RocketView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        this.trailScaleX = 1.0f;
        // These match what onFireScaleUpdate produces for an animated value of 0, so the flame
        // looks the same before and after its animation starts.
        this.fireScaleX = 0.767f;
        this.fireScaleY = 0.966f;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the curved trail edges.
        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(CommonUtilsKt.getPrimaryColor(R.color.white_45_transparent));
        this.trailPaint = paint;
        Paint paint2 = new Paint(1);
        paint2.setStyle(Paint.Style.FILL);
        // -1 is opaque white as an ARGB int.
        paint2.setColor(-1);
        this.bitmapPaint = paint2;
        this.trailPath = new Path();
        Bitmap decodeResource = BitmapFactory.decodeResource(getResources(), R.drawable.png_phone_boost_rocket);
        // Both bitmaps are checked non-null before they are stored, because onDraw reads their
        // sizes on every frame.
        Preconditions.checkNotNull(decodeResource);
        this.rocketBitmap = decodeResource;
        Bitmap loadBitmap = BitmapUtils.loadBitmap(context, R.drawable.svg_phone_boost_rocket_fire);
        Preconditions.checkNotNull(loadBitmap);
        this.fireBitmap = loadBitmap;
    }

    /**
     * Maps animated value v linearly: at v=0 the flame is scaled 0.767 by 0.966, and at v=1 it is
     * 0.958 by 0.773, so it widens while getting shorter.
     */
    public static final void onFireScaleUpdate(RocketView rocketView, ValueAnimator valueAnimator) {
        rocketView.fireScaleX = (((Float) valueAnimator.getAnimatedValue()).floatValue() * 0.191f) + 0.767f;
        rocketView.fireScaleY = 0.966f - (((Float) valueAnimator.getAnimatedValue()).floatValue() * 0.193f);
        rocketView.postInvalidate();
    }

    /**
     * Like the other offset methods below, this casts the animated value to Float, so the animator
     * must produce floats; postInvalidate lets it run off the UI thread.
     */
    public static final void onOffsetUpdate(RocketView rocketView, ValueAnimator valueAnimator) {
        rocketView.offsetY = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        rocketView.postInvalidate();
    }

    public static final void onLaunchProgressUpdate(RocketView rocketView, ValueAnimator valueAnimator) {
        rocketView.launchProgress = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        // The trail narrows as the rocket rises: at progress 0.25 it is drawn at 75% width.
        rocketView.trailScaleX = 1 - ((Float) valueAnimator.getAnimatedValue()).floatValue();
        rocketView.postInvalidate();
    }

    public static final void onTranslateUpdate(RocketView rocketView, ValueAnimator valueAnimator) {
        rocketView.offsetY = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        rocketView.postInvalidate();
    }

    public static final void onShiftUpdate(RocketView rocketView, ValueAnimator valueAnimator) {
        rocketView.offsetY = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        rocketView.postInvalidate();
    }

    public static final void onMoveUpdate(RocketView rocketView, ValueAnimator valueAnimator) {
        rocketView.offsetY = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        rocketView.postInvalidate();
    }

    public static final void onPositionUpdate(RocketView rocketView, ValueAnimator valueAnimator) {
        rocketView.offsetY = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        rocketView.postInvalidate();
    }

    @Override // android.view.View
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AnimatorSet animatorSet = this.animatorSet;
        if (animatorSet != null) {
            // Stops running animators so their listeners don't keep redrawing a view that is no
            // longer shown.
            animatorSet.cancel();
        }
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.translate(0.0f, this.offsetY);
        // Y of the rocket's bottom, moving up as the launch progresses
        float height = (getHeight() - DisplayUtils.dpToPx(350)) - ((getHeight() - DisplayUtils.dpToPx(130)) * this.launchProgress);
        float height2 = getHeight();
        float width = getWidth() / 2.0f;
        this.trailPath.reset();
        this.trailPath.moveTo(0.0f, height2);
        Path path = this.trailPath;
        float dpToPxFloat = width - DisplayUtils.dpToPx(10);
        // The left edge curves from the bottom-left corner to 5dp left of centre at the rocket's
        // bottom, so the trail tapers to a 10dp neck under the rocket.
        path.cubicTo(dpToPxFloat, getHeight() - DisplayUtils.dpToPx(30), width - DisplayUtils.dpToPx(5), height2 - DisplayUtils.dpToPx(250), width - DisplayUtils.dpToPx(5), height);
        this.trailPath.lineTo((getWidth() / 2) + DisplayUtils.dpToPx(5), height);
        Path path2 = this.trailPath;
        float dpToPxFloat2 = width + DisplayUtils.dpToPx(5);
        path2.cubicTo(dpToPxFloat2, height2 - DisplayUtils.dpToPx(250), width + DisplayUtils.dpToPx(10), height2 - DisplayUtils.dpToPx(30), getWidth(), height2);
        this.trailPath.close();
        // The rocket is centred horizontally, with its bottom edge resting on height.
        canvas.drawBitmap(this.rocketBitmap, width - (this.rocketBitmap.getWidth() / 2), height - this.rocketBitmap.getHeight(), this.bitmapPaint);
        canvas.save();
        // The flame is scaled about its own top centre, 5dp inside the rocket, so squashing it
        // keeps it attached to the rocket.
        canvas.scale(this.fireScaleX, this.fireScaleY, width, height - DisplayUtils.dpToPx(5));
        canvas.drawBitmap(this.fireBitmap, width - (this.fireBitmap.getWidth() / 2), height - DisplayUtils.dpToPx(5), this.bitmapPaint);
        canvas.restore();
        // This scale is left unrestored because the trail is drawn last, on top of the rocket and
        // flame; the pivot at centre x makes the trail narrow evenly from both sides.
        canvas.scale(this.trailScaleX, 1.0f, width, 0.0f);
        canvas.drawPath(this.trailPath, this.trailPaint);
    }
}
