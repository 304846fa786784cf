/*
 * Draws a shield from two paths defined in a 512 x 568 space, scaled uniformly and centred
 * whenever the size changes. Each path is filled with a vertical linear gradient that is rebuilt
 * on every draw from four colour fields. Three colour animators share the same timing, but only
 * the outer-end animator has an update listener. That listener copies all three animators' current
 * values into the fields and invalidates. The fields therefore change only while that animator
 * runs, and the three stay in step only if they are started together.
 */
package com.oh.app.modules.antivirus.view;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import nc.renaelcrepus.appmanager.StringDecoder;

public final class ShieldView extends View {
    /**
     * A single closed contour that outerPaint fills solid.
     */
    public final Path outerPath;
    public final Path innerPath;
    // The two shapes scaled to the view's current size; the shapes themselves stay in their 512 x 568 space
    public final Path scaledOuterPath = new Path();
    public final Path scaledInnerPath = new Path();
    public final Paint outerPaint;
    public final Paint innerPaint;
    /**
     * No animator changes innerStartColor, so the top of the inner gradient stays white.
     */
    public int innerStartColor = Color.WHITE;
    /**
     * These starting values apply until the outer-end animator's first update overwrites them.
     */
    public int innerEndColor = Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}));
    public int outerStartColor = Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}));
    public int outerEndColor = Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}));
    public final ValueAnimator innerEndColorAnimator;
    public final ValueAnimator outerStartColorAnimator;
    public final ValueAnimator outerEndColorAnimator;

    public ShieldView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        // Shield shape, drawn in a 512 x 568 coordinate space
        outerPath = new Path();
        outerPath.moveTo(503.8F, 86);
        outerPath.cubicTo(409.9F, 85.8F, 323.7F, 53.7F, 255.1F, 0);
        outerPath.cubicTo(186.6F, 53.6F, 100.5F, 85.8F, 6.7F, 86);
        outerPath.cubicTo(-24.3F, 313.5F, 51.8F, 494, 255.3F, 568);
        outerPath.cubicTo(458.8F, 494, 539.5F, 314, 503.8F, 86);
        outerPath.close();
        // Begins with the same contour as outerPath. Because innerPath is drawn on top, outerPaint
        // shows only where the later contours cancel this fill.
        innerPath = new Path();
        innerPath.moveTo(503.8F, 86);
        innerPath.cubicTo(409.9F, 85.8F, 323.7F, 53.7F, 255.1F, 0);
        innerPath.cubicTo(186.6F, 53.6F, 100.5F, 85.8F, 6.7F, 86);
        innerPath.cubicTo(-24.3F, 313.5F, 51.8F, 494, 255.3F, 568);
        innerPath.cubicTo(458.8F, 494, 539.5F, 314, 503.8F, 86);
        innerPath.close();

        // This contour runs top, right, bottom, left, the opposite direction to the first. Under
        // the default winding fill it cancels the first, so only the rim between the two contours
        // stays filled.
        innerPath.moveTo(255.2F, 22);
        innerPath.cubicTo(318.4F, 71.6F, 397.9F, 101.3F, 484.5F, 101.5F);
        innerPath.cubicTo(517.4F, 312.1F, 443, 477.7F, 255.3F, 546);
        innerPath.cubicTo(67.7F, 477.7F, -2.4F, 311.6F, 26.1F, 101.5F);
        innerPath.cubicTo(112.6F, 101.3F, 192, 71.5F, 255.2F, 22);
        innerPath.close();

        // This contour runs the same direction as the first, so the winding count inside it is 1 -
        // 1 + 1 = 1 and the innermost shield is filled again. The band between the second and
        // third contours stays empty, and the outer paint shows through there.
        innerPath.moveTo(255.2F, 52.9F);
        innerPath.lineTo(253.5F, 54.1F);
        innerPath.cubicTo(193.8F, 95.9F, 124, 120.8F, 50.3F, 125.4F);
        innerPath.lineTo(48.2F, 125.5F);
        innerPath.lineTo(48.1F, 126);
        innerPath.cubicTo(38.5F, 218.2F, 49.5F, 298.7F, 80.8F, 363.9F);
        innerPath.lineTo(81.8F, 366);
        innerPath.cubicTo(115.9F, 435.5F, 173.1F, 487.2F, 253.5F, 518.9F);
        innerPath.lineTo(255.2F, 519.6F);
        innerPath.lineTo(256.9F, 519);
        innerPath.cubicTo(413.9F, 457.2F, 485.5F, 318.9F, 463.3F, 129.8F);
        innerPath.lineTo(462.8F, 125.7F);
        innerPath.lineTo(460.2F, 125.5F);
        innerPath.cubicTo(386.4F, 120.9F, 316.4F, 96, 256.8F, 54.1F);
        innerPath.lineTo(255.2F, 52.9F);
        innerPath.close();

        // Flag 3 is ANTI_ALIAS_FLAG (1) plus FILTER_BITMAP_FLAG (2), the same flags innerPaint
        // spells out.
        outerPaint = new Paint(3);
        innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})), Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
        // All three animators share the 280 ms duration and 440 ms delay, so their fractions match
        // when they are started together. That matters because one listener reads all three.
        valueAnimator.setDuration(280L);
        valueAnimator.setStartDelay(440L);
        innerEndColorAnimator = valueAnimator;
        ValueAnimator valueAnimator2 = ValueAnimator.ofObject(new ArgbEvaluator(), Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})), Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
        valueAnimator2.setDuration(280L);
        valueAnimator2.setStartDelay(440L);
        outerStartColorAnimator = valueAnimator2;
        ValueAnimator valueAnimator3 = ValueAnimator.ofObject(new ArgbEvaluator(), Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})), Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
        valueAnimator3.setDuration(280L);
        valueAnimator3.setStartDelay(440L);
        outerEndColorAnimator = valueAnimator3;
        // Only this animator has a listener, so progress in the other two reaches the colour
        // fields only while this one is running.
        outerEndColorAnimator.addUpdateListener(valueAnimator1 -> onColorAnimationUpdate(this, valueAnimator1));
    }

    public static final void onColorAnimationUpdate(ShieldView view, ValueAnimator it) {
        // The Integer casts hold because ValueAnimator.ofObject with an ArgbEvaluator produces
        // Integer colours.
        Object animatedValue = view.innerEndColorAnimator.getAnimatedValue();
        int innerEndColor = (Integer) animatedValue;
        Object animatedValue2 = view.outerStartColorAnimator.getAnimatedValue();
        int outerStartColor = (Integer) animatedValue2;
        Object animatedValue3 = view.outerEndColorAnimator.getAnimatedValue();
        int outerEndColor = (Integer) animatedValue3;
        view.innerEndColor = innerEndColor;
        view.outerStartColor = outerStartColor;
        view.outerEndColor = outerEndColor;
        // Invalidating schedules onDraw, which builds new shaders from the updated fields.
        view.invalidate();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Matrix matrix = new Matrix();
        float scaleX = w / 512f;
        float scaleY = h / 568f;
        // Using the smaller factor for both axes keeps the shield's proportions. For example,
        // w=256 and h=568 give 0.5 and 1.0, so both become 0.5 and the shape scales to 256 x 284.
        scaleX = Math.min(scaleX, scaleY);
        scaleY = scaleX;
        matrix.setScale(scaleX, scaleY);
        // The translation centres the scaled shape. In the example above it moves by 256/2 - 128 =
        // 0 and 568/2 - 142 = 142.
        matrix.postTranslate(w / 2F - scaleX * 512F / 2F, h / 2F - scaleX * 568F / 2F);
        // Results go into separate destination paths, so the source paths keep their 512 x 568
        // coordinates and repeated size changes do not compound.
        outerPath.transform(matrix, scaledOuterPath);
        innerPath.transform(matrix, scaledInnerPath);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The gradient spans the full view height rather than the shape's height. With h=568 and
        // the shield drawn from y=142 to 426, the shield shows only the middle half of the colour
        // range. A new shader is allocated on every draw.
        outerPaint.setShader(new LinearGradient(0.0F, 0.0F, 0.0F, (float) getHeight(), outerStartColor, outerEndColor, Shader.TileMode.CLAMP));
        innerPaint.setShader(new LinearGradient(0.0F, 0.0F, 0.0F, (float) getHeight(), innerStartColor, innerEndColor, Shader.TileMode.CLAMP));
        // The outer path is drawn first so the inner path's fill lands on top of it.
        canvas.drawPath(scaledOuterPath, outerPaint);
        canvas.drawPath(scaledInnerPath, innerPaint);
    }

}
