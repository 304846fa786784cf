/*
 * Draws a circular level: a rule circle and a limit circle around a shared center, plus a filled
 * bubble at bubblePos. All geometry and state live in public fields that LevelActivity.updateLevel
 * writes before calling invalidate, and onDraw only reads them. While levelled is set, onDraw
 * switches the bubble and limit-circle colors to horizontalColor and vibrates briefly. onMeasure
 * fixes the center, and isOutside is the distance test used to keep the bubble inside the limit
 * circle.
 */
package com.oh.minitools.levelmeter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.View;

import com.oh.minitools.R;

import nc.renaelcrepus.appmanager.StringDecoder;

public class LevelView extends View {

    public Paint bubblePaint, limitPaint, rulePaint;
    public float bubbleRadius;
    public int limitColor;
    public float limitCircleWidth;
    public float limitRadius = 0;
    public int bubbleColor;
    public float bubbleRuleRadius;
    public float bubbleRuleWidth;
    public int bubbleRuleColor;
    public Vibrator vibrator;

    public PointF center = new PointF();
    public PointF bubblePos;

    /**
     * These hold -90 until the first updateLevel call, which stores radians.
     */
    public double pitchAngle = -90;
    public double rollAngle = -90;
    public int horizontalColor;
    public boolean levelled = false;

    public LevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.LevelView, 0, 0);

        // Each attribute falls back to the field's current value, which is still 0 here, so an
        // unset color is fully transparent and an unset dimension is zero.
        bubbleRuleColor = typedArray.getColor(R.styleable.LevelView_bubbleRuleColor, bubbleRuleColor);
        bubbleColor = typedArray.getColor(R.styleable.LevelView_bubbleColor, bubbleColor);
        limitColor = typedArray.getColor(R.styleable.LevelView_limitColor, limitColor);
        horizontalColor = typedArray.getColor(R.styleable.LevelView_horizontalColor, horizontalColor);
        limitRadius = typedArray.getDimension(R.styleable.LevelView_limitRadius, limitRadius);
        bubbleRadius = typedArray.getDimension(R.styleable.LevelView_bubbleRadius, bubbleRadius);
        limitCircleWidth = typedArray.getDimension(R.styleable.LevelView_limitCircleWidth, limitCircleWidth);
        bubbleRuleWidth = typedArray.getDimension(R.styleable.LevelView_bubbleRuleWidth, bubbleRuleWidth);
        bubbleRuleRadius = typedArray.getDimension(R.styleable.LevelView_bubbleRuleRadius, bubbleRuleRadius);
        // The array is recycled once all values are read and must not be used after this.
        typedArray.recycle();

        bubblePaint = new Paint();
        bubblePaint.setColor(bubbleColor);
        bubblePaint.setStyle(Paint.Style.FILL);
        bubblePaint.setAntiAlias(true);

        limitPaint = new Paint();
        limitPaint.setStyle(Paint.Style.STROKE);
        limitPaint.setColor(limitColor);
        limitPaint.setStrokeWidth(limitCircleWidth);
        limitPaint.setAntiAlias(true);

        rulePaint = new Paint();
        rulePaint.setColor(bubbleRuleColor);
        rulePaint.setStyle(Paint.Style.STROKE);
        rulePaint.setStrokeWidth(bubbleRuleWidth);
        rulePaint.setAntiAlias(true);

        vibrator = (Vibrator) getContext().getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (levelled) {
            // This runs on each redraw while levelled, and every sensor event triggers a redraw,
            // so the device keeps pulsing 10 ms at a time while it stays level.
            vibrator.vibrate(10);
        }
        bubblePaint.setColor(levelled ? horizontalColor : bubbleColor);
        limitPaint.setColor(levelled ? horizontalColor : limitColor);
        // The rule circle keeps its own color in both states.
        canvas.drawCircle(center.x, center.y, bubbleRuleRadius, rulePaint);
        canvas.drawCircle(center.x, center.y, limitRadius, limitPaint);

        // bubblePos stays null until the first updateLevel call, so no bubble is drawn before
        // sensor data arrives.
        if (bubblePos != null) {
            canvas.drawCircle(bubblePos.x, bubblePos.y, bubbleRadius, bubblePaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.makeMeasureSpec(widthMeasureSpec, MeasureSpec.UNSPECIFIED);
        int heightSize = MeasureSpec.makeMeasureSpec(heightMeasureSpec, MeasureSpec.UNSPECIFIED);
        // Both coordinates use half the smaller size, so the center sits on the diagonal of the
        // top-left square: a 1080 by 1500 view gets its center at (540, 540).
        int wh = Math.min(widthSize, heightSize) / 2;
        center.set(wh, wh);
    }

    // whether pos lies outside the circle of the given radius around the center
    public final boolean isOutside(PointF pos, float radius) {
        // This compares squared distance with squared radius to avoid a square root; a point
        // exactly on the circle counts as inside.
        return ((pos.x - center.x) * (pos.x - center.x) + (center.y - pos.y) * (center.y - pos.y) - radius * radius) > 0;
    }

    public double getPitchAngle() {
        return pitchAngle;
    }

    public double getRollAngle() {
        return rollAngle;
    }
}
