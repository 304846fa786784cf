/*
 * Draws up to three expanding, fading white rings shaped like a rounded hexagon. onSizeChanged
 * fits the hexagon into the view as basePath. Three ValueAnimators each run from 0 to 5900 over
 * 1200 ms, with start delays of 0, 460 and 920 ms. On every frame each animator rebuilds its own
 * ring path from basePath and sets its own alpha. onDraw then fills every ring whose alpha is
 * above zero, using the one shared paint. Rings built before the first size change come out empty
 * because basePath is still empty.
 */
package com.oh.app.main.home.center.clean;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import nc.renaelcrepus.appmanager.AnimatorUtils;
import nc.renaelcrepus.appmanager.DisplayUtils;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.RippleAnimatorListener;
import nc.renaelcrepus.appmanager.SecondRippleAnimatorListener;
import nc.renaelcrepus.appmanager.ThirdRippleAnimatorListener;
import nc.renaelcrepus.appmanager.StringDecoder;

/**
 * RippleView 扫描视图中的水波纹动画
 */
public final class RippleView extends View {

    public static final String TAG = StringDecoder.decode(new byte[]{},
            new byte[]{});
    /**
     * Ring thickness is derived from this width through baseScale in onSizeChanged.
     */
    public static final float borderWidth = DisplayUtils.dpToPx(1.7f);

    public final Path basePath = new Path();
    public final Paint paint = new Paint();

    public final Path scaledPath = new Path();
    public final Matrix matrix = new Matrix();
    /**
     * How much smaller the inner outline is scaled than the outer one. It is set from borderWidth
     * in onSizeChanged and holds 0.01 only until the first size change.
     */
    public float baseScale = 0.01f;

    public final Path firstRipplePath = new Path();
    public final Path secondRipplePath = new Path();
    public final Path thirdRipplePath = new Path();

    /**
     * Alpha from 0 to 89 for each ring, written by that ring's update callback and read by onDraw.
     */
    public int firstAlpha;
    public ValueAnimator firstAnimator;

    public int secondAlpha;
    public ValueAnimator secondAnimator;

    public int thirdAlpha;
    public ValueAnimator thirdAnimator;

    public int extraAlpha;

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));

        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        // onDraw sets the alpha before each fill, so this starting value of 0 is never the alpha a
        // ring is drawn with.
        paint.setAlpha(0);
        paint.setStyle(Paint.Style.FILL);

        // The animated int is not a pixel value but a 0 to 5900 timeline for computeAlpha; the
        // ring size uses the animated fraction instead.
        final ValueAnimator firstAnimator = ValueAnimator.ofInt(0, 5900);
        this.firstAnimator = firstAnimator;
        firstAnimator.setDuration(1_200L);
        this.firstAnimator.setStartDelay(0L);
        AnimatorUtils.configure(this.firstAnimator);
        this.firstAnimator.addUpdateListener(animation -> {
            onFirstAnimationUpdate(this, animation);
        });
        this.firstAnimator.addListener(new RippleAnimatorListener(this));

        final ValueAnimator secondAnimator = ValueAnimator.ofInt(0, 5900);
        this.secondAnimator = secondAnimator;
        secondAnimator.setDuration(1_200L);
        // The start delays stagger the three rings, so each one begins while the ring before it is
        // still growing.
        this.secondAnimator.setStartDelay(460L);
        AnimatorUtils.configure(this.secondAnimator);
        this.secondAnimator.addUpdateListener(animation -> {
            onSecondAnimationUpdate(this, animation);
        });
        this.secondAnimator.addListener(new SecondRippleAnimatorListener(this));

        final ValueAnimator thirdAnimator = ValueAnimator.ofInt(0, 5900);
        this.thirdAnimator = thirdAnimator;
        thirdAnimator.setDuration(1_200L);
        this.thirdAnimator.setStartDelay(920L);
        AnimatorUtils.configure(this.thirdAnimator);
        this.thirdAnimator.addUpdateListener(animation -> {
            onThirdAnimationUpdate(this, animation);
        });
        this.thirdAnimator.addListener(new ThirdRippleAnimatorListener(this));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // 绘制基础路径
        Path path = this.basePath;
        Preconditions.checkNotNull(
                path, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Hexagon in a 609 by 691 design box, reset first so that repeated size changes do not
        // stack outlines.
        path.reset();
        path.moveTo(324.8f, 7.7f);
        path.lineTo(586.7f, 158.9f);
        path.cubicTo(599.4f, 166.2f, 607.2f, 179.8f, 607.2f, 194.4f);
        path.lineTo(607.2f, 496.5f);
        path.cubicTo(607.2f, 511.2f, 599.4f, 524.7f, 586.7f, 532.0f);
        path.lineTo(324.8f, 683.3f);
        path.cubicTo(312.3f, 690.5f, 296.8f, 690.5f, 284.3f, 683.3f);
        path.lineTo(22.3f, 532.1f);
        path.cubicTo(9.6f, 524.8f, 1.8f, 511.2f, 1.8f, 496.6f);
        path.lineTo(1.8f, 194.4f);
        path.cubicTo(1.8f, 179.7f, 9.6f, 166.2f, 22.3f, 158.9f);
        path.lineTo(284.2f, 7.7f);
        path.cubicTo(296.8f, 0.5f, 312.2f, 0.5f, 324.8f, 7.7f);
        path.close();
        // 缩放
        Matrix matrix = new Matrix();
        // For w=609 the scale is about 0.5905, so the shape is about 360 px wide and centred. Its
        // height follows the same scale rather than h.
        final float scalea = w / 609f * 0.84360003f * 0.7f;
        matrix.setScale(scalea, scalea);
        final float translateX = w / 2f - 609f * scalea / 2f;
        final float translateY = h / 2f - 691f * scalea / 2f;
        matrix.postTranslate(translateX, translateY);
        path.transform(matrix);
        // 基础比例
        baseScale = borderWidth / (w / 2f);
    }

    public static final void onSecondAnimationUpdate(RippleView receiver, ValueAnimator animator) {
        Preconditions.checkNotNull(receiver, StringDecoder.decode(new byte[]{}, new byte[]{}));

        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        // 根据动画值计算透明度
        int lastDuration = ((Integer) animatedValue).intValue();
        // computeAlpha maps the int timeline to opacity that first rises and then falls.
        receiver.secondAlpha = receiver.computeAlpha(lastDuration);

        float fraction = animator.getAnimatedFraction();
        // A fraction from 0 to 1 grows the ring from about 0.93 to 1.87 times basePath.
        receiver.buildRipplePath(fraction, receiver.secondRipplePath);
        receiver.invalidate();
    }

    public static final void onThirdAnimationUpdate(RippleView receiver, ValueAnimator animator) {
        Preconditions.checkNotNull(receiver, StringDecoder.decode(new byte[]{}, new byte[]{}));

        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }

        // 根据动画值计算透明度
        int lastDuration = ((Integer) animatedValue).intValue();
        receiver.thirdAlpha = receiver.computeAlpha(lastDuration);

        float fraction = animator.getAnimatedFraction();
        receiver.buildRipplePath(fraction, receiver.thirdRipplePath);
        receiver.invalidate();
    }

    public static final void onFirstAnimationUpdate(RippleView receiver, ValueAnimator animator) {
        Preconditions.checkNotNull(receiver, StringDecoder.decode(new byte[]{}, new byte[]{}));

        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        // 根据动画值计算透明度
        int lastDuration = ((Integer) animatedValue).intValue();
        receiver.firstAlpha = receiver.computeAlpha(lastDuration);

        float fraction = animator.getAnimatedFraction();
        receiver.buildRipplePath(fraction, receiver.firstRipplePath);
        receiver.invalidate();
    }

    /**
     * Rings are drawn in order from first to third, so a later ring paints over an earlier one
     * where they overlap. Alpha is reset before each fill because the paint is shared.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (canvas == null) {
            return;
        }

        // 绘制第一轮动画
        if (firstAlpha > 0) {
            paint.setAlpha(firstAlpha);
            canvas.drawPath(firstRipplePath, paint);
        }

        // 绘制第二轮动画
        if (secondAlpha > 0) {
            paint.setAlpha(secondAlpha);
            canvas.drawPath(secondRipplePath, paint);
        }

        // 绘制第三轮动画
        if (thirdAlpha > 0) {
            paint.setAlpha(thirdAlpha);
            canvas.drawPath(thirdRipplePath, paint);
        }
    }

    /**
     * 构建水波纹
     * @param fraction 比例
     * @param target   目标路径
     */
    public final void buildRipplePath(float fraction, Path target) {
        // The outer scale runs linearly from 0.9342859 at fraction 0 to 1.8685718 at fraction 1,
        // about the view centre.
        final float scalea = 0.9342859f + 0.9342859f * fraction;
        matrix.setScale(scalea, scalea, getWidth() / 2f, getHeight() / 2f);
        // Writing into target replaces its contents, so the previous frame's ring does not remain.
        basePath.transform(matrix, target);
        // The inner outline is scaled by baseScale less, so the ring keeps the same thickness at
        // any size. The hexagon's half-width in basePath is about 0.2953*w and baseScale is
        // borderWidth/(w/2). That gives a horizontal thickness of about 0.59*borderWidth.
        matrix.setScale(scalea - baseScale, scalea - baseScale, getWidth() / 2f, getHeight() / 2f);
        basePath.transform(matrix, scaledPath);
        // Even-odd fill leaves the area inside both outlines unpainted, so only the band between
        // the two outlines is filled.
        target.setFillType(Path.FillType.EVEN_ODD);
        target.addPath(scaledPath);
    }

    /**
     * 计算透明度
     * @param curDuration 当前动画值
     * @return 透明度
     */
    public final int computeAlpha(int curDuration) {
        // Alpha rises linearly to 89 at 2400, then falls to 0 at 5900. For example, 1200 gives 44,
        // and 4150 gives 89*0.5=44.5, which is cut to 44.
        return curDuration <= 2_400 ? (int) (89 * (curDuration / 2_400f))
                : (int) (89 * (1 - (curDuration - 2_400f) / 3_500f));
    }
}
