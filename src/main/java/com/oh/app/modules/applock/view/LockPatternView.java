/*
 * Draws a 3x3 grid of dots and turns a drag across it into an ordered list of cell indexes 0-8,
 * reported on finger lift as a count plus a string of digits 1-9. onSizeChanged lays out the cell
 * centres and the hit radius that both onDraw and hitCell read. onTouchEvent feeds hit cells to
 * addCell, which keeps the list and a per-cell flag array in step and also links a skipped middle
 * cell. A caller judges the pattern and calls showPatternState, which colours the path and, unless
 * the state is normal, clears it after a short delay.
 */
package com.oh.app.modules.applock.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * A 3x3 pattern-lock view. The user links cells by dragging; when the finger is lifted the
 * listener gets the number of linked cells and the pattern as a string of cell numbers (1-9).
 */
public final class LockPatternView extends View {

    // Draw codes / states
    public static final int STATE_NORMAL = 4;
    /**
     * onDraw and currentColor compare only against CORRECT, WRONG and TOO_SHORT; any other code
     * draws in lineColor.
     */
    public static final int STATE_CORRECT = 2;
    public static final int STATE_WRONG = 3;
    public static final int STATE_DONE = 5;
    public static final int STATE_TOO_SHORT = 6;

    /**
     * How long showPatternState keeps a result on screen before clearPattern runs.
     */
    private static final long RESULT_SHOW_MILLIS = 600L;

    public interface GestureFinishListener {
        void onGestureFinish(int pointCount, String pattern);
    }

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    /**
     * selected keeps the linking order for getPattern and the path, while selectedFlags gives a
     * quick check that stops a cell being added twice; clearPattern and addCell change both
     * together.
     */
    private final ArrayList<Integer> selected = new ArrayList<>();
    private final boolean[] selectedFlags = new boolean[9];
    private final float[] centerX = new float[9];
    private final float[] centerY = new float[9];
    /**
     * Hit radius and ring radius, one third of a cell; the dot drawn inside is a quarter of this.
     */
    private float cellRadius;

    private float touchX;
    private float touchY;
    /**
     * True between a down and an up; while set, the path's last segment follows the finger.
     */
    private boolean drawing;

    private GestureFinishListener gestureFinishListener;
    private boolean inputEnabled = true;
    private boolean pathHide;
    private int drawCode = STATE_NORMAL;
    private int lineColor = Color.argb(179, 255, 255, 255);
    private int correctColor = Color.rgb(76, 175, 80);
    private int wrongColor = Color.rgb(244, 67, 54);

    /**
     * Kept as a single instance so that removeCallbacks can cancel a pending clear.
     */
    private final Runnable clearRunnable = this::clearPattern;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LockPatternView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dotPaint.setStyle(Paint.Style.FILL);
        ringPaint.setStyle(Paint.Style.STROKE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        float density = context.getResources().getDisplayMetrics().density;
        ringPaint.setStrokeWidth(2f * density);
        linePaint.setStrokeWidth(4f * density);
    }

    public void setGestureFinishListener(GestureFinishListener listener) {
        this.gestureFinishListener = listener;
    }

    public void setInputEnabled(boolean enabled) {
        this.inputEnabled = enabled;
    }

    /** Hides the drawn path (invisible pattern mode); the cells still register touches. */
    public void setPathHide(boolean hide) {
        this.pathHide = hide;
        invalidate();
    }

    public void setLineColor(int color) {
        this.lineColor = color;
        invalidate();
    }

    /**
     * Only stores the code; unlike showPatternState it neither redraws nor schedules a clear.
     */
    public void setDrawCode(int code) {
        this.drawCode = code;
    }

    /** Shows the result of the last gesture (2 correct, 3 wrong, 6 too short) and then clears it. */
    public void showPatternState(int state) {
        // Cancelling first makes a new result restart the delay instead of being cleared early by
        // an older pending clear.
        removeCallbacks(clearRunnable);
        drawCode = state;
        invalidate();
        if (state != STATE_NORMAL) {
            postDelayed(clearRunnable, RESULT_SHOW_MILLIS);
        }
    }

    public void clearPattern() {
        // Also cancels a pending clear, so a clear done on touch-down leaves none queued to wipe
        // the new gesture.
        removeCallbacks(clearRunnable);
        selected.clear();
        for (int i = 0; i < 9; i++) {
            selectedFlags[i] = false;
        }
        drawing = false;
        drawCode = STATE_NORMAL;
        invalidate();
    }

    public String getPattern() {
        StringBuilder builder = new StringBuilder();
        for (Integer index : selected) {
            // Indexes are 0-based, so cell 0 appends "1"; a drag down the left column, indexes 0,
            // 3, 6, gives "147".
            builder.append(index + 1);
        }
        return builder.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // 280dp is used for any side whose mode is UNSPECIFIED.
        int fallback = (int) (280 * getResources().getDisplayMetrics().density);
        if (widthMode == MeasureSpec.UNSPECIFIED) {
            width = fallback;
        }
        if (heightMode == MeasureSpec.UNSPECIFIED) {
            height = fallback;
        }
        // AT_MOST and UNSPECIFIED sides take the smaller side, which keeps the view square; an
        // EXACTLY side keeps its size. For example, width EXACTLY 1080 with height AT_MOST 900
        // measures as 1080x900.
        int size = Math.min(width, height);
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? width : size,
                heightMode == MeasureSpec.EXACTLY ? height : size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float contentW = w - getPaddingLeft() - getPaddingRight();
        float contentH = h - getPaddingTop() - getPaddingBottom();
        // The grid is a square of the smaller content side, centred along the other axis. With
        // 900x1200 content and no padding, side is 900, cell is 300 and the top offset is 150, so
        // cell 4 is centred at (450, 600) and cellRadius is 100.
        float side = Math.min(contentW, contentH);
        float cell = side / 3f;
        float left = getPaddingLeft() + (contentW - side) / 2f;
        float top = getPaddingTop() + (contentH - side) / 2f;
        for (int i = 0; i < 9; i++) {
            centerX[i] = left + cell * (i % 3) + cell / 2f;
            centerY[i] = top + cell * (i / 3) + cell / 2f;
        }
        cellRadius = cell / 3f;
    }

    private int currentColor() {
        if (drawCode == STATE_WRONG || drawCode == STATE_TOO_SHORT) {
            return wrongColor;
        }
        if (drawCode == STATE_CORRECT) {
            return correctColor;
        }
        return lineColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int color = currentColor();
        // With the path hidden, a wrong or too-short result is still drawn so the failed pattern
        // shows; a correct one stays hidden.
        boolean showPath = !pathHide || drawCode == STATE_WRONG || drawCode == STATE_TOO_SHORT;
        for (int i = 0; i < 9; i++) {
            boolean on = selectedFlags[i] && showPath;
            // Unlinked dots, and all dots while the path is hidden, use lineColor.
            dotPaint.setColor(on ? color : lineColor);
            canvas.drawCircle(centerX[i], centerY[i], cellRadius / 4f, dotPaint);
            if (on) {
                ringPaint.setColor(color);
                canvas.drawCircle(centerX[i], centerY[i], cellRadius, ringPaint);
            }
        }
        if (!showPath || selected.isEmpty()) {
            return;
        }
        path.reset();
        int first = selected.get(0);
        path.moveTo(centerX[first], centerY[first]);
        for (int i = 1; i < selected.size(); i++) {
            int index = selected.get(i);
            path.lineTo(centerX[index], centerY[index]);
        }
        // While the finger is down, the line runs on from the last linked cell to the touch point.
        if (drawing) {
            path.lineTo(touchX, touchY);
        }
        linePaint.setColor(color);
        canvas.drawPath(path, linePaint);
    }

    /**
     * Returns the first cell whose circle holds the point, or -1; the radius is a third of a cell,
     * so touches between cells hit nothing.
     */
    private int hitCell(float x, float y) {
        for (int i = 0; i < 9; i++) {
            float dx = x - centerX[i];
            float dy = y - centerY[i];
            if (dx * dx + dy * dy <= cellRadius * cellRadius) {
                return i;
            }
        }
        return -1;
    }

    private void addCell(int index) {
        // A -1 from hitCell and cells already linked are ignored, so each cell appears at most
        // once.
        if (index < 0 || selectedFlags[index]) {
            return;
        }
        if (!selected.isEmpty()) {
            // A straight line over a middle cell links it too, as in the system pattern lock
            int last = selected.get(selected.size() - 1);
            int lastRow = last / 3;
            int lastCol = last % 3;
            int row = index / 3;
            int col = index % 3;
            // A middle cell exists only when row and column each differ by 0 or 2. From cell 0
            // (row 0, col 0) to cell 8 (row 2, col 2) the middle is 1*3 + 1 = 4, which is linked
            // before 8. For neighbours such as 0 and 1 the columns differ by 1, so nothing is
            // added.
            if ((Math.abs(row - lastRow) == 2 || lastRow == row) && (Math.abs(col - lastCol) == 2 || lastCol == col)) {
                int middle = ((lastRow + row) / 2) * 3 + (lastCol + col) / 2;
                // A middle that is already linked is not added a second time.
                if (middle != last && middle != index && !selectedFlags[middle]) {
                    selectedFlags[middle] = true;
                    selected.add(middle);
                }
            }
        }
        selectedFlags[index] = true;
        selected.add(index);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while input is off lets the parent handle the touches.
        if (!inputEnabled || !isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each new gesture starts from an empty pattern and drops any result still on
                // screen.
                clearPattern();
                drawing = true;
                touchX = x;
                touchY = y;
                addCell(hitCell(x, y));
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (drawing) {
                    touchX = x;
                    touchY = y;
                    addCell(hitCell(x, y));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (drawing) {
                    drawing = false;
                    invalidate();
                    // A drag that linked no cell reports nothing; otherwise the pattern stays
                    // drawn after the lift until it is cleared or a state is shown.
                    if (!selected.isEmpty()) {
                        GestureFinishListener listener = gestureFinishListener;
                        if (listener != null) {
                            listener.onGestureFinish(selected.size(), getPattern());
                        }
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture is dropped without notifying the listener.
                clearPattern();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A clear still pending when the view leaves its window is dropped.
        removeCallbacks(clearRunnable);
        super.onDetachedFromWindow();
    }
}
