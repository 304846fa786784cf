/*
 * Stand-in for androidx.percentlayout.widget.PercentLayoutHelper (androidx.percentlayout:percentlayout,
 * published on Google's Maven repository only). It sizes a layout's children by percentages of the
 * layout's size: before the layout measures, adjustChildren turns each child's percentages into
 * pixel sizes and margins; restoreOriginalParams puts the child's own values back afterwards.
 */
package androidx.percentlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class PercentLayoutHelper {

    private static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";

    private final ViewGroup host;

    public PercentLayoutHelper(ViewGroup host) {
        if (host == null) {
            throw new IllegalArgumentException("host must be non-null");
        }
        this.host = host;
    }

    /** Turns the children's percentages into sizes and margins for the given parent measure specs. */
    public void adjustChildren(int widthMeasureSpec, int heightMeasureSpec) {
        int widthHint = View.MeasureSpec.getSize(widthMeasureSpec) - host.getPaddingLeft() - host.getPaddingRight();
        int heightHint = View.MeasureSpec.getSize(heightMeasureSpec) - host.getPaddingTop() - host.getPaddingBottom();
        for (int i = 0, count = host.getChildCount(); i < count; i++) {
            View view = host.getChildAt(i);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params instanceof PercentLayoutParams) {
                PercentLayoutInfo info = ((PercentLayoutParams) params).getPercentLayoutInfo();
                if (info != null) {
                    if (params instanceof ViewGroup.MarginLayoutParams) {
                        info.fillMarginLayoutParams(view, (ViewGroup.MarginLayoutParams) params, widthHint, heightHint);
                    } else {
                        info.fillLayoutParams(params, widthHint, heightHint);
                    }
                }
            }
        }
    }

    /** Puts back the sizes and margins the children had before adjustChildren. */
    public void restoreOriginalParams() {
        for (int i = 0, count = host.getChildCount(); i < count; i++) {
            View view = host.getChildAt(i);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params instanceof PercentLayoutParams) {
                PercentLayoutInfo info = ((PercentLayoutParams) params).getPercentLayoutInfo();
                if (info != null) {
                    if (params instanceof ViewGroup.MarginLayoutParams) {
                        info.restoreMarginLayoutParams((ViewGroup.MarginLayoutParams) params);
                    } else {
                        info.restoreLayoutParams(params);
                    }
                }
            }
        }
    }

    /**
     * When a child measured smaller than its content allows and its size came from a percentage
     * with wrap_content as the fallback, switches it to wrap_content; returns whether to measure again.
     */
    public boolean handleMeasuredStateTooSmall() {
        boolean needsSecondMeasure = false;
        for (int i = 0, count = host.getChildCount(); i < count; i++) {
            View view = host.getChildAt(i);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params instanceof PercentLayoutParams) {
                PercentLayoutInfo info = ((PercentLayoutParams) params).getPercentLayoutInfo();
                if (info != null) {
                    if ((view.getMeasuredWidthAndState() & View.MEASURED_STATE_TOO_SMALL) != 0
                            && info.widthPercent >= 0 && info.preservedParams.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        needsSecondMeasure = true;
                    }
                    if ((view.getMeasuredHeightAndState() & View.MEASURED_STATE_TOO_SMALL) != 0
                            && info.heightPercent >= 0 && info.preservedParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        needsSecondMeasure = true;
                    }
                }
            }
        }
        return needsSecondMeasure;
    }

    /**
     * Reads the percent attributes (layout_widthPercent, layout_heightPercent, layout_marginPercent,
     * layout_marginLeftPercent, ... layout_aspectRatio) of a child; null when it has none.
     */
    public static PercentLayoutInfo getPercentLayoutInfo(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return null;
        }
        PercentLayoutInfo info = null;
        float value = readFraction(attrs, "layout_widthPercent");
        if (value != -1f) {
            info = new PercentLayoutInfo();
            info.widthPercent = value;
        }
        value = readFraction(attrs, "layout_heightPercent");
        if (value != -1f) {
            info = info != null ? info : new PercentLayoutInfo();
            info.heightPercent = value;
        }
        value = readFraction(attrs, "layout_marginPercent");
        if (value != -1f) {
            info = info != null ? info : new PercentLayoutInfo();
            info.leftMarginPercent = value;
            info.topMarginPercent = value;
            info.rightMarginPercent = value;
            info.bottomMarginPercent = value;
        }
        String[] names = {"layout_marginLeftPercent", "layout_marginTopPercent", "layout_marginRightPercent",
                "layout_marginBottomPercent", "layout_marginStartPercent", "layout_marginEndPercent"};
        for (int i = 0; i < names.length; i++) {
            value = readFraction(attrs, names[i]);
            if (value == -1f) {
                continue;
            }
            info = info != null ? info : new PercentLayoutInfo();
            switch (i) {
                case 0:
                    info.leftMarginPercent = value;
                    break;
                case 1:
                    info.topMarginPercent = value;
                    break;
                case 2:
                    info.rightMarginPercent = value;
                    break;
                case 3:
                    info.bottomMarginPercent = value;
                    break;
                case 4:
                    info.startMarginPercent = value;
                    break;
                default:
                    info.endMarginPercent = value;
                    break;
            }
        }
        value = readFraction(attrs, "layout_aspectRatio");
        if (value != -1f) {
            info = info != null ? info : new PercentLayoutInfo();
            info.aspectRatio = value;
        }
        return info;
    }

    // "50%", "50.0%" or "50%p" -> 0.5; -1 when the attribute is missing or not a fraction
    private static float readFraction(AttributeSet attrs, String name) {
        // Reads the raw attribute text in the app namespace, so a value given as a resource
        // reference fails to parse and counts as not set. The library reads these attributes
        // through obtainStyledAttributes and getFraction, which resolve references.
        String text = attrs.getAttributeValue(RES_AUTO, name);
        if (text == null) {
            return -1f;
        }
        text = text.trim();
        if (text.endsWith("p")) {
            text = text.substring(0, text.length() - 1);
        }
        boolean percent = text.endsWith("%");
        if (percent) {
            text = text.substring(0, text.length() - 1);
        }
        try {
            float value = Float.parseFloat(text);
            return percent ? value / 100f : value;
        } catch (NumberFormatException e) {
            return -1f;
        }
    }

    /** Layout params that carry percent information. */
    public interface PercentLayoutParams {
        PercentLayoutInfo getPercentLayoutInfo();
    }

    /** The percentages of one child; a negative value means "not set". */
    public static class PercentLayoutInfo {
        public float widthPercent = -1f;
        public float heightPercent = -1f;
        public float leftMarginPercent = -1f;
        public float topMarginPercent = -1f;
        public float rightMarginPercent = -1f;
        public float bottomMarginPercent = -1f;
        public float startMarginPercent = -1f;
        public float endMarginPercent = -1f;
        public float aspectRatio;

        final ViewGroup.MarginLayoutParams preservedParams = new ViewGroup.MarginLayoutParams(0, 0);
        private boolean preserved;

        public PercentLayoutInfo() {
        }

        public void fillLayoutParams(ViewGroup.LayoutParams params, int widthHint, int heightHint) {
            // Keeps the original size only on the first fill after a restore; the library copies
            // width and height into its preserved params on every fill.
            if (!preserved) {
                preservedParams.width = params.width;
                preservedParams.height = params.height;
            }
            boolean widthNotSet = (preserved || preservedParams.width == 0) && widthPercent < 0;
            boolean heightNotSet = (preserved || preservedParams.height == 0) && heightPercent < 0;
            if (widthPercent >= 0) {
                params.width = Math.round(widthHint * widthPercent);
            }
            if (heightPercent >= 0) {
                params.height = Math.round(heightHint * heightPercent);
            }
            if (aspectRatio >= 0.0001f) {
                if (widthNotSet) {
                    params.width = Math.round(params.height * aspectRatio);
                }
                if (heightNotSet) {
                    params.height = Math.round(params.width / aspectRatio);
                }
            }
        }

        public void fillMarginLayoutParams(View view, ViewGroup.MarginLayoutParams params, int widthHint, int heightHint) {
            if (!preserved) {
                preservedParams.leftMargin = params.leftMargin;
                preservedParams.topMargin = params.topMargin;
                preservedParams.rightMargin = params.rightMargin;
                preservedParams.bottomMargin = params.bottomMargin;
                preservedParams.setMarginStart(params.getMarginStart());
                preservedParams.setMarginEnd(params.getMarginEnd());
            }
            fillLayoutParams(params, widthHint, heightHint);
            preserved = true;
            if (leftMarginPercent >= 0) {
                params.leftMargin = Math.round(widthHint * leftMarginPercent);
            }
            if (topMarginPercent >= 0) {
                params.topMargin = Math.round(heightHint * topMarginPercent);
            }
            if (rightMarginPercent >= 0) {
                params.rightMargin = Math.round(widthHint * rightMarginPercent);
            }
            if (bottomMarginPercent >= 0) {
                params.bottomMargin = Math.round(heightHint * bottomMarginPercent);
            }
            if (startMarginPercent >= 0) {
                params.setMarginStart(Math.round(widthHint * startMarginPercent));
            }
            if (endMarginPercent >= 0) {
                params.setMarginEnd(Math.round(widthHint * endMarginPercent));
            }
            if (view != null) {
                params.resolveLayoutDirection(view.getLayoutDirection());
            }
        }

        public void restoreLayoutParams(ViewGroup.LayoutParams params) {
            if (!preserved) {
                return;
            }
            // Always puts the original width and height back. The library leaves a size in place
            // when it was computed from the aspect ratio during the fill.
            params.width = preservedParams.width;
            params.height = preservedParams.height;
            preserved = false;
        }

        public void restoreMarginLayoutParams(ViewGroup.MarginLayoutParams params) {
            if (!preserved) {
                return;
            }
            params.leftMargin = preservedParams.leftMargin;
            params.topMargin = preservedParams.topMargin;
            params.rightMargin = preservedParams.rightMargin;
            params.bottomMargin = preservedParams.bottomMargin;
            params.setMarginStart(preservedParams.getMarginStart());
            params.setMarginEnd(preservedParams.getMarginEnd());
            restoreLayoutParams(params);
        }

        @Override
        public String toString() {
            return "PercentLayoutInfo width: " + widthPercent + " height " + heightPercent + " margins: ("
                    + leftMarginPercent + ", " + topMarginPercent + ", " + rightMarginPercent + ", "
                    + bottomMarginPercent + ", " + startMarginPercent + ", " + endMarginPercent + ") aspectRatio " + aspectRatio;
        }
    }
}
