/*
 * Header for a completion screen that shows one of three states: a byte size split into a number
 * and a unit label, a degree value with a centigrade unit, or only a larger description line
 * placed beside a center view. The constructor inflates the layout into this view, caches the
 * three text labels and their container, keeps the description label's original constraint
 * parameters, and clears all texts. Each setter stores its value and then calls refreshLabels,
 * which rebuilds visibility, text, layout and text size from the shared fields. Size takes
 * precedence over degree, and -1 in either field means unset.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;

import java.util.List;

public final class DoneSizeHeaderView extends RelativeLayout {

    /**
     * Byte count to display; any negative value means no size, and refreshLabels then falls back
     * to degree.
     */
    public long size = -1;

    /**
     * Degree value shown with the centigrade unit when size is negative; a negative value means no
     * degree is shown either.
     */
    public int degree = -1;

    /**
     * Description text shown in every state; setDesc rejects null before storing.
     */
    public String desc = "";

    public ConstraintLayout container;

    public TextView sizeLabel;

    public TextView unitLabel;

    public TextView descLabel;

    /**
     * Constraint parameters the description label has in the inflated layout, kept so
     * refreshLabels can put them back after the description-only state replaced them with its own
     * parameters.
     */
    public ConstraintLayout.LayoutParams descLayoutParams;

    /**
     * Constructor.
     *
     * @param context The context
     */
    public DoneSizeHeaderView(Context context) {
        super(context);
        Preconditions.checkNotNull(context, StringDecoder.decode(
                new byte[]{
                },
                new byte[]{
                }));
        // attachToRoot is true, so the layout's children are added under this RelativeLayout and
        // root is this view itself; the lookups below search this view's own hierarchy.
        View root = LayoutInflater.from(context).inflate(R.layout.done_page_size_header, this, true);
        View constraintLayoutRef = root.findViewById(R.id.constraint_layout);
        Preconditions.checkNotNull(constraintLayoutRef, StringDecoder.decode(
                new byte[]{
                },
                new byte[]{
                }));
        container = (ConstraintLayout) constraintLayoutRef;
        View sizeLabelRef = root.findViewById(R.id.size_label);
        Preconditions.checkNotNull(sizeLabelRef, StringDecoder.decode(
                new byte[]{
                },
                new byte[]{
                }));
        sizeLabel = (TextView) sizeLabelRef;
        View unitLabelRef = root.findViewById(R.id.unit_label);
        Preconditions.checkNotNull(unitLabelRef, StringDecoder.decode(
                new byte[]{
                },
                new byte[]{
                }));
        unitLabel = (TextView) unitLabelRef;
        View descLabelRef = root.findViewById(R.id.desc_label);
        Preconditions.checkNotNull(descLabelRef, StringDecoder.decode(
                new byte[]{
                },
                new byte[]{
                }));
        descLabel = (TextView) descLabelRef;
        // The cast below needs desc_label to be a direct child of a ConstraintLayout in the layout
        // file, otherwise it fails with ClassCastException.
        ViewGroup.LayoutParams layoutParams = descLabel.getLayoutParams();
        if (layoutParams == null) {
            throw new NullPointerException(StringDecoder.decode(
                    new byte[]{
                    },
                    new byte[]{
                    }));
        } else {
            descLayoutParams = (ConstraintLayout.LayoutParams) layoutParams;
            TextView sizeLabelRef2 = sizeLabel;
            if (sizeLabelRef2 == null) {
                Preconditions.fail(StringDecoder.decode(
                        new byte[]{
                        },
                        new byte[]{
                        }));
            }
            // Texts start empty and visibility stays as inflated; nothing is derived from size,
            // degree or desc until the first setter call runs refreshLabels.
            sizeLabelRef2.setText("");
            TextView unitLabelRef2 = unitLabel;
            if (unitLabelRef2 == null) {
                Preconditions.fail(StringDecoder.decode(
                        new byte[]{
                        },
                        new byte[]{
                        }));
            }
            unitLabelRef2.setText("");
            TextView descLabelRef2 = descLabel;
            if (descLabelRef2 == null) {
                Preconditions.fail(StringDecoder.decode(
                        new byte[]{
                        },
                        new byte[]{
                        }));
            }
            descLabelRef2.setText("");
        }
    }

    public final int getDegree() {
        return degree;
    }

    public final String getDesc() {
        return desc;
    }

    public final long getSize() {
        return size;
    }

    /**
     * Sets the degree.
     *
     * @param value The new degree.
     */
    public final void setDegree(int value) {
        // Each setter redraws at once, so setting size and then degree runs refreshLabels twice,
        // and the last run reflects both values.
        degree = value;
        refreshLabels();
    }

    /**
     * Sets the description.
     *
     * @param value The new description.
     */
    public final void setDesc(String value) {
        Preconditions.checkNotNull(value, StringDecoder.decode(
                new byte[]{
                },
                new byte[]{
                }));
        desc = value;
        refreshLabels();
    }

    /**
     * Sets the size.
     *
     * @param value The new size.
     */
    public final void setSize(long value) {
        // Setting -1 here sends the next refresh to the degree or description-only state.
        size = value;
        refreshLabels();
    }

    // Shows the size when set, else the degree in centigrade, else only the description.
    public final void refreshLabels() {
        StringDecoder.decode(
                new byte[]{
                },
                new byte[]{
                });
        StringDecoder.decode(
                new byte[]{
                },
                new byte[]{
                });
        StringDecoder.decode(
                new byte[]{
                },
                new byte[]{
                });
        int d = degree;
        // Size branch: a size of 0 still counts as set and is formatted, since only negative
        // values skip it.
        if (size >= 0) {
            TextView sizeLabelRef = sizeLabel;
            if (sizeLabelRef == null) {
                Preconditions.fail(StringDecoder.decode(
                        new byte[]{
                        },
                        new byte[]{
                        }));
            }
            sizeLabelRef.setVisibility(View.VISIBLE);
            TextView unitLabelRef = unitLabel;
            if (unitLabelRef == null) {
                Preconditions.fail(StringDecoder.decode(
                        new byte[]{
                        },
                        new byte[]{
                        }));
            }
            unitLabelRef.setVisibility(View.VISIBLE);
            TextView descLabelRef = descLabel;
            if (descLabelRef == null) {
                Preconditions.fail(StringDecoder.decode(
                        new byte[]{
                        },
                        new byte[]{
                        }));
            }
            ConstraintLayout.LayoutParams param = descLayoutParams;
            if (param == null) {
                Preconditions.fail(StringDecoder.decode(
                        new byte[]{
                        },
                        new byte[]{
                        }));
            }
            // Restores the original constraints in case the previous refresh took the
            // description-only branch and swapped them out.
            descLabelRef.setLayoutParams((ViewGroup.LayoutParams) param);
            String s = ByteSizeFormatter.INSTANCE.formatSize(size, true);
            // The formatted size is split on spaces; for a text such as "12.5 MB" the two parts go
            // to the number and unit labels, while any other part count shows fixed fallback texts
            // in both labels.
            List l = StringUtils.split(s, new String[]{" "}, false, 0, 6);
            if (l.size() == 2) {
                TextView sizeLabelRef2 = sizeLabel;
                if (sizeLabelRef2 == null) {
                    Preconditions.fail(StringDecoder.decode(
                            new byte[]{
                            },
                            new byte[]{
                            }));
                }
                sizeLabelRef2.setText((CharSequence) l.get(0));
                TextView unitLabelRef2 = unitLabel;
                if (unitLabelRef2 == null) {
                    Preconditions.fail(StringDecoder.decode(
                            new byte[]{
                            },
                            new byte[]{
                            }));
                }
                unitLabelRef2.setText((CharSequence) l.get(1));
            } else {
                TextView sizeLabelRef3 = sizeLabel;
                if (sizeLabelRef3 == null) {
                    Preconditions.fail(StringDecoder.decode(
                            new byte[]{
                            },
                            new byte[]{
                            }));
                }
                sizeLabelRef3.setText(StringDecoder.decode(
                        new byte[]{
                        },
                        new byte[]{
                        }));
                TextView unitLabelRef3 = unitLabel;
                if (unitLabelRef3 == null) {
                    Preconditions.fail(StringDecoder.decode(
                            new byte[]{
                            },
                            new byte[]{
                            }));
                }
                unitLabelRef3.setText(StringDecoder.decode(
                        new byte[]{
                        },
                        new byte[]{
                        }));
            }
        } else if (d < 0) {
            // Description-only branch (no size, no degree): hides the number and unit labels and
            // re-anchors the description label with fresh wrap-content parameters (-2 is
            // WRAP_CONTENT), placed to the right of centerDoneView, centred vertically on it, with
            // a 10 dp left margin.
            TextView sizeLabelRef4 = sizeLabel;
            if (sizeLabelRef4 == null) {
                Preconditions.fail(StringDecoder.decode(
                        new byte[]{
                        },
                        new byte[]{
                        }));
            }
            sizeLabelRef4.setVisibility(View.GONE);
            TextView unitLabelRef4 = unitLabel;
            if (unitLabelRef4 == null) {
                Preconditions.fail(StringDecoder.decode(
                        new byte[]{
                        },
                        new byte[]{
                        }));
            }
            unitLabelRef4.setVisibility(View.GONE);
            // New parameters are built here rather than changing descLayoutParams, so the saved
            // original stays intact for the other two branches.
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(-2, -2);
            layoutParams.leftToRight = R.id.centerDoneView;
            layoutParams.topToTop = R.id.centerDoneView;
            layoutParams.bottomToBottom = R.id.centerDoneView;
            layoutParams.leftMargin = (int) DisplayUtils.dpToPx(10.0f);
            TextView descLabelRef5 = descLabel;
            if (descLabelRef5 == null) {
                Preconditions.fail(StringDecoder.decode(
                        new byte[]{
                        },
                        new byte[]{
                        }));
            }
            descLabelRef5.setLayoutParams(layoutParams);
        } else {
            // Degree branch: size is negative and degree is zero or more; the labels become
            // visible again and the original constraints return, with the degree as plain integer
            // text and the unit from the centigrade_unit string resource.
            TextView sizeLabelRef5 = sizeLabel;
            if (sizeLabelRef5 == null) {
                Preconditions.fail(StringDecoder.decode(
                        new byte[]{
                        },
                        new byte[]{
                        }));
            }
            sizeLabelRef5.setVisibility(View.VISIBLE);
            TextView unitLabelRef5 = unitLabel;
            if (unitLabelRef5 == null) {
                Preconditions.fail(StringDecoder.decode(
                        new byte[]{
                        },
                        new byte[]{
                        }));
            }
            unitLabelRef5.setVisibility(View.VISIBLE);
            TextView descLabelRef6 = descLabel;
            if (descLabelRef6 == null) {
                Preconditions.fail(StringDecoder.decode(
                        new byte[]{
                        },
                        new byte[]{
                        }));
            }
            ConstraintLayout.LayoutParams param2 = descLayoutParams;
            if (param2 == null) {
                Preconditions.fail(StringDecoder.decode(
                        new byte[]{
                        },
                        new byte[]{
                        }));
            }
            descLabelRef6.setLayoutParams((ViewGroup.LayoutParams) param2);
            TextView sizeLabelRef6 = sizeLabel;
            if (sizeLabelRef6 == null) {
                Preconditions.fail(StringDecoder.decode(
                        new byte[]{
                        },
                        new byte[]{
                        }));
            }
            // String.valueOf prints the int as is, so 45 shows as "45" with no grouping or
            // decimals.
            sizeLabelRef6.setText(String.valueOf(degree));
            TextView unitLabelRef6 = unitLabel;
            if (unitLabelRef6 == null) {
                Preconditions.fail(StringDecoder.decode(
                        new byte[]{
                        },
                        new byte[]{
                        }));
            }
            Context context = getContext();
            int resId = R.string.centigrade_unit;
            String s2 = context.getString(resId);
            unitLabelRef6.setText((CharSequence) s2);
        }
        TextView descLabelRef7;
        float textSize;
        // The large 24 size applies only when both fields hold exactly -1; another negative pair
        // such as size -5 with degree -1 shows the same description-only layout but at 16.
        if (size == -1 && degree == -1) {
            descLabelRef7 = descLabel;
            if (descLabelRef7 == null) {
                Preconditions.fail(StringDecoder.decode(
                        new byte[]{
                        },
                        new byte[]{
                        }));
            }
            textSize = 24.0f;
        } else {
            descLabelRef7 = descLabel;
            if (descLabelRef7 == null) {
                Preconditions.fail(StringDecoder.decode(
                        new byte[]{
                        },
                        new byte[]{
                        }));
            }
            textSize = 16.0f;
        }
        // TextView.setTextSize(float) reads the value in scaled pixels (sp).
        descLabelRef7.setTextSize(textSize);
        TextView descLabelRef8 = descLabel;
        if (descLabelRef8 == null) {
            Preconditions.fail(StringDecoder.decode(
                    new byte[]{
                    },
                    new byte[]{
                    }));
        }
        // The description text is set last in every branch, so it reflects desc whichever state is
        // shown.
        descLabelRef8.setText((CharSequence) desc);
    }
}
