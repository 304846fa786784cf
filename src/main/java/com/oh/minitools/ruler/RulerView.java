/*
 * Draws a vertical ruler along the right edge and measures the vertical gap between fingers
 * touching it. The constructor reads styled attributes into paints and a RulerScale, which turns
 * the screen's vertical dpi into pixels per inch or per centimetre. onTouchEvent keeps each
 * finger's position keyed by pointer id and invalidates. onDraw then draws the ticks from a
 * TickIterator, a ring per finger, lines from the top and bottom fingers to the edge, and a label
 * with their gap in the current unit. setUnitType changes the scale and redraws.
 */
package com.oh.minitools.ruler;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.oh.minitools.R;

import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.TickIterator;

public class RulerView extends View {
    //刻度尺对象
    public RulerScale scale;

    //显示参数
    public float guideTextSize;
    public float scaleStrokeWidth;
    public float scaleBaseLength;
    @ColorInt
    public int scaleColor;
    public float labelTextSize;
    public String defaultLabel;
    @ColorInt
    public int labelColor;
    @ColorInt
    public int backgroundColor;
    @ColorInt
    public int pointerColor;
    public float pointerRadius;
    public float pointerStrokeWidth;

    //绘图工具
    public DisplayMetrics displayMetrics;
    public Paint scalePaint;
    public Paint labelPaint;
    public Paint backgroundPaint;
    public Paint pointerPaint;

    //指针位置集合
    public SparseArray<PointF> touchPoints;

    public RulerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0, 0);

        //属性获取
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.RulerView,
                0, 0);

        // getDimension converts attribute dimensions to pixels. The numeric fallbacks apply only
        // when the layout leaves an attribute unset.
        guideTextSize = attributes.getDimension(R.styleable.RulerView_guideScaleTextSize, 40);
        scaleStrokeWidth = attributes.getDimension(R.styleable.RulerView_graduatedScaleWidth, 8);
        scaleBaseLength = attributes.getDimension(R.styleable.RulerView_graduatedScaleBaseLength, 100);
        scaleColor = attributes.getColor(R.styleable.RulerView_scaleColor, -16578806);
        labelTextSize = attributes.getDimension(R.styleable.RulerView_labelTextSize, 60);
        defaultLabel = attributes.getString(R.styleable.RulerView_defaultLabelText);
        // Without a label attribute, a decoded string is used, so onDraw always has non-null text
        // to show before any touch.
        if (null == defaultLabel) {
            defaultLabel = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        labelColor = attributes.getColor(R.styleable.RulerView_labelColor, -16578806);
        backgroundColor = attributes.getColor(R.styleable.RulerView_backgroundColor, -340943);
        pointerColor = attributes.getColor(R.styleable.RulerView_pointerColor, -16578806);
        pointerRadius = attributes.getDimension(R.styleable.RulerView_pointerRadius, 60);
        pointerStrokeWidth = attributes.getDimension(R.styleable.RulerView_pointerStrokeWidth, 8);

        //初始化
        displayMetrics = getResources().getDisplayMetrics();
        // Uses ydpi because the ticks run vertically, so the scale converts vertical pixels into
        // physical units.
        scale = new RulerScale(displayMetrics.ydpi);
        int unitType = attributes.getInt(R.styleable.RulerView_unit, 0);
        // A missing attribute reads as 0, which is UNIT_IMPERIAL, so the view starts imperial
        // unless the layout asks for metric. Values other than the two constants keep the
        // RulerScale default of metric.
        if (RulerScale.UNIT_IMPERIAL == unitType || RulerScale.UNIT_METRIC == unitType) {
            scale.unitType = unitType;
        }

        // All attribute reads must happen before this, because the TypedArray must not be used
        // after it is recycled.
        attributes.recycle();

        touchPoints = new SparseArray<>();
        // scalePaint draws both the tick lines and their numbers, which is why it carries the
        // guide text size.
        scalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        scalePaint.setStrokeWidth(scaleStrokeWidth);
        scalePaint.setTextSize(guideTextSize);
        scalePaint.setColor(scaleColor);

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextSize(labelTextSize);
        labelPaint.setColor(labelColor);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColor);

        pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointerPaint.setColor(pointerColor);
        pointerPaint.setStrokeWidth(pointerStrokeWidth);
        // STROKE style makes drawArc draw rings rather than filled discs, and the extension lines
        // use the same stroke width.
        pointerPaint.setStyle(Paint.Style.STROKE);
    }

    public int getUnitType() {
        return scale.unitType;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        int paddingTop = getPaddingTop();
        int paddingLeft = getPaddingLeft();

        //绘制背景
        canvas.drawPaint(backgroundPaint);

        //绘制刻度尺刻度及刻度值
        TickIterator tickIterator = new TickIterator(scale, viewHeight - paddingTop);
        while (tickIterator.hasNext()) {
            RulerScale.Tick tick = tickIterator.next();
            // Ticks extend leftward from the right edge. With width 1080, base length 100 and
            // ratio 0.5, a tick runs from x 1030 to 1080 at y paddingTop + position.
            float upX = viewWidth - tick.lengthRatio * scaleBaseLength;
            float upY = paddingTop + tick.position;
            float downX = viewWidth;
            float downY = paddingTop + tick.position;
            canvas.drawLine(upX, upY, downX, downY, scalePaint);

            // Only whole values get a number, so value 3.0 is labelled "3" and 2.5 stays
            // unlabelled.
            if (tick.value % 1 == 0) {
                String label = String.valueOf((int) tick.value);
                // save and restore confine the translate and rotate to this label, so the next
                // tick draws in normal coordinates.
                canvas.save();
                float labelX = upX - guideTextSize;
                // After the 90-degree rotation the text runs downward from labelY. Starting half
                // its width above the tick centres it on the tick.
                float labelY = upY - scalePaint.measureText(label) / 2;
                canvas.translate(labelX, labelY);
                canvas.rotate(90);
                canvas.drawText(label, 0, 0, scalePaint);
                canvas.restore();
            }
        }

        //绘制指针
        String displayLabel;
        PointF highestPoint = null;
        PointF lowestPoint = null;
        PointF centerPoint;
        for (int i = 0, pointsSize = touchPoints.size(); i < pointsSize; i++) {
            centerPoint = touchPoints.valueAt(i);
            //找出最高或最低的指针位置进行连线
            if (highestPoint == null || highestPoint.y < centerPoint.y) {
                highestPoint = centerPoint;
            }
            if (lowestPoint == null || lowestPoint.y > centerPoint.y) {
                lowestPoint = centerPoint;
            }
            // A full 360-degree sweep without the centre gives a ring of pointerRadius around each
            // finger.
            canvas.drawArc(centerPoint.x - pointerRadius, centerPoint.y - pointerRadius, centerPoint.x + pointerRadius,
                    centerPoint.y + pointerRadius, 0, 360, false, pointerPaint);
        }

        // The loop always sets both points together, so checking one is enough.
        if (highestPoint != null) {
            //从最高和最低的指针位置绘制延长线
            canvas.drawLine(highestPoint.x + pointerRadius, highestPoint.y, viewWidth, highestPoint.y, pointerPaint);
            canvas.drawLine(lowestPoint.x + pointerRadius, lowestPoint.y, viewWidth, lowestPoint.y, pointerPaint);
        }

        //绘制文字
        if (highestPoint == null) {
            displayLabel = defaultLabel;
        } else {
            //计算测量内容
            float value = Math.abs(highestPoint.y - lowestPoint.y) / scale.getPixelsPerUnit();
            String unitLabel = "";
            if (scale.unitType == RulerScale.UNIT_IMPERIAL) {
                // Imperial picks one of two decoded unit strings, depending on whether the value
                // is above 1.
                unitLabel = value > 1 ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (scale.unitType == RulerScale.UNIT_METRIC) {
                unitLabel = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            displayLabel = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), value, unitLabel);
        }
        // The y is a text baseline, so adding labelTextSize keeps the glyphs below the top
        // padding.
        canvas.drawText(displayLabel, paddingLeft, paddingTop + labelTextSize + 130, labelPaint);
    }

    public void setUnitType(int unitType) {
        scale.unitType = unitType;
        // Invalidating makes onDraw redraw the ticks and label in the new unit.
        invalidate();
    }

    @Override
    public int getSuggestedMinimumHeight() {
        return 200;
    }

    @Override
    public int getSuggestedMinimumWidth() {
        return 200;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the larger of the spec size and 200 px plus padding, whatever the spec mode. For
        // example, a spec of 150 with no padding measures 200.
        int minWidth = getSuggestedMinimumWidth() + getPaddingLeft() + getPaddingRight();
        int w = Math.max(minWidth, MeasureSpec.getSize(widthMeasureSpec));

        int minHeight = getSuggestedMinimumHeight() + getPaddingBottom() + getPaddingTop();
        int h = Math.max(minHeight, MeasureSpec.getSize(heightMeasureSpec));

        setMeasuredDimension(w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //获取触摸指针ID
        int actionIndex = event.getActionIndex();
        // For down and up events, the action index points at the finger that changed, and its id
        // is the map key.
        int index = event.getPointerId(actionIndex);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                //创建新的触摸点
                PointF newPoint = new PointF(event.getX(actionIndex), event.getY(actionIndex));
                touchPoints.put(index, newPoint);
                break;
            // A move event carries every active pointer, so each tracked finger is updated by id.
            // Ids with no entry are skipped.
            case MotionEvent.ACTION_MOVE:
                int pointerCount = event.getPointerCount();
                for (int i = 0; i < pointerCount; i++) {
                    int id = event.getPointerId(i);
                    PointF point = touchPoints.get(id);
                    if (null != point) {
                        point.x = event.getX(i);
                        point.y = event.getY(i);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Drops the lifted finger, so its ring and line disappear on the next draw.
                touchPoints.remove(index);
                break;
            default:
        }

        //重绘
        invalidate();
        // Returning true claims the gesture, so the view keeps getting move and up events.
        return true;
    }

    public class RulerScale {
        //内建的通用单位类型
        static final int UNIT_IMPERIAL = 0; //英制
        static final int UNIT_METRIC = 1; //公制

        public int unitType = UNIT_METRIC;
        public float ydpi;

        /**
         * position is pixels below the top padding, lengthRatio scales scaleBaseLength, and value
         * is the reading onDraw labels when it is whole.
         */
        public class Tick {
            public int position;
            public float lengthRatio;
            public float value;
        }

        public RulerScale(float ydpi) {
            this.ydpi = ydpi;
        }

        /**
         * An inch equals ydpi pixels and a centimetre equals ydpi / 2.54, so ydpi 420 gives about
         * 165.4 px per cm. Any other unit type returns 0.
         */
        public float getPixelsPerUnit() {
            if (unitType == UNIT_IMPERIAL) {
                return ydpi;
            } else if (unitType == UNIT_METRIC) {
                return ydpi / 2.54f;
            }
            return 0;
        }
    }
}
