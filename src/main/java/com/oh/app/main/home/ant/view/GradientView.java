/*
 * Paints a vertical two-color gradient over the whole view: topColor stays solid down to 60% of
 * the height, blends into bottomColor between 60% and 75%, and bottomColor fills the rest. The
 * shader depends on the view height, so updateShader is called on every size change. It is also
 * called every time animateTopColor moves topColor toward a target using an animator's progress.
 * After that, postInvalidate requests a redraw.
 */
package com.oh.app.main.home.ant.view;


import androidx.core.content.ContextCompat;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

/*
  渐变色gradietview上色 
 */
public final class GradientView extends View {
  /**
   * Upper color of the gradient; animateTopColor overwrites it on each step and updateShader reads
   * it.
   */
  public int topColor;
  public int bottomColor;
  public final ArgbEvaluator argbEvaluator;
  public final Paint paint;
  public final Path clipPath;

  public GradientView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    // Both colors start from resources, so the view draws a gradient before any animation runs.
    this.topColor = ContextCompat.getColor(getContext(), R.color.session_1_bg_color);
    this.bottomColor = ContextCompat.getColor(getContext(), R.color.ant_main_home_fragment_bg);
    this.argbEvaluator = new ArgbEvaluator();
    this.paint = new Paint();
    this.clipPath = new Path();
    Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
  }

  // Animation step: blends the top color toward the target color and redraws.
  public static final void animateTopColor(GradientView view, int targetColor, ValueAnimator valueAnimator) {
    Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
    // The blend starts from the current topColor, which earlier steps have already moved, not from
    // a fixed start color; with fraction 0.5 the color moves halfway from whatever the previous
    // step stored.
    float fraction = valueAnimator.getAnimatedFraction();
    Object evaluate = view.argbEvaluator
            .evaluate(fraction, view.topColor, targetColor);
    if (evaluate == null) {
      throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
    view.topColor = (Integer) evaluate;
    // A LinearGradient keeps the colors it was built with, so a new shader is needed for the
    // changed topColor to show.
    view.updateShader();
    view.postInvalidate();
  }

  public final void updateShader() {
    // Example: at a height of 1000 px, rows 0 to 600 are topColor, 600 to 750 blend, and 750 to
    // 1000 are bottomColor; CLAMP repeats the edge colors outside that range.
    paint.setShader(
            new LinearGradient(0.0f, 0.0f, 0.0f, getHeight(), new int[]{topColor, topColor, bottomColor, bottomColor},
                    new float[]{0.0f, 0.6f, 0.75f, 1.0f}, Shader.TileMode.CLAMP));
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (canvas != null) {
      canvas.drawRect(
              0.0f,
              0.0f,
              (float) getWidth(),
              (float) getHeight(),
              this.paint);
    }
  }

  @Override
  public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
    super.onSizeChanged(width, height, oldWidth, oldHeight);
    this.clipPath.lineTo(0.0f, 0.0f);
    this.clipPath.lineTo((float) width, 0.0f);
    this.clipPath.close();
    // Rebuilds the gradient so its end point matches the new height read through getHeight().
    updateShader();
  }
}
