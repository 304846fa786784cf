/*
 * Builds the home screen's paged header. The constructor inflates the layout and looks up the
 * pager, two indicator dots, the title container and two labels. It wraps the two labels in an
 * AntCleanHomeView, which becomes the first entry of panels. It then attaches an ItemPagerAdapter
 * built from this view and an AntHomePageChangeListener to the ViewPager, and calls
 * updateIndicators(0) to set the first title and dot alphas. Callers install callbacks afterwards:
 * setCleanAction and setStateChanged forward to the clean view, which exists only once the
 * constructor has finished, while setDetailAction stores the handler run when the detail label is
 * tapped.
 */
package com.oh.app.main.home.ant.center;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.oh.app.R;

import java.util.ArrayList;

import nc.renaelcrepus.appmanager.AbstractItemPagerAdapter;
import nc.renaelcrepus.appmanager.Callback;
import nc.renaelcrepus.appmanager.AntCleanHomeView;
import nc.renaelcrepus.appmanager.ColorCallback;
import nc.renaelcrepus.appmanager.AntHomePageChangeListener;
import nc.renaelcrepus.appmanager.JunkCleanPrefs;
import nc.renaelcrepus.appmanager.ItemPagerAdapter;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.Unit;

public final class HomeMainView extends ConstraintLayout {
    /**
     * Pages shown by the pager, in order. The constructor adds only the clean view, and
     * updateIndicators treats a size of exactly 1 as the single-page case that hides both dots.
     */
    public final ArrayList<View> panels = new ArrayList<>(2);
    public ViewPager viewPager;
    public AbstractItemPagerAdapter pagerAdapter;
    public View dotView1;
    public View dotView2;
    public ViewGroup titleContainer;
    public TextView scanBottomLabel;
    public TextView clickToDetailView;
    /**
     * Run after a tap on the detail label has reset JunkCleanPrefs.cleanedFlag. It stays null
     * until setDetailAction is called; until then a tap only resets the flag.
     */
    public Callback<Unit> detailAction;

    public HomeMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));

        LayoutInflater inflater = LayoutInflater.from(context);
        // With this as the parent and attachToRoot true, the inflated children are added to this
        // view, so root is this view and the lookups below search those children.
        View root = inflater.inflate(R.layout.ant_main_home_main_view, this, true);
        View pagerView = root.findViewById(R.id.view_pager);
        Preconditions.checkNotNull(pagerView, StringDecoder.decode(new byte[]{}, new byte[]{}));

        this.viewPager = (ViewPager) pagerView;
        View labelView = root.findViewById(R.id.scan_bottom_label);
        Preconditions.checkNotNull(labelView, StringDecoder.decode(new byte[]{}, new byte[]{}));

        this.scanBottomLabel = (TextView) labelView;
        View detailTextView = root.findViewById(R.id.clickToDetailTextView);
        Preconditions.checkNotNull(detailTextView, StringDecoder.decode(new byte[]{}, new byte[]{}));

        this.clickToDetailView = (TextView) detailTextView;
        View containerView = root.findViewById(R.id.title_container);
        Preconditions.checkNotNull(containerView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.titleContainer = (ViewGroup) containerView;
        View firstDot = root.findViewById(R.id.main_dot_view_1);
        Preconditions.checkNotNull(firstDot, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.dotView1 = firstDot;
        View secondDot = root.findViewById(R.id.main_dot_view_2);
        Preconditions.checkNotNull(secondDot, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.dotView2 = secondDot;
        // Every view used below was assigned just above, so these null branches are only reached
        // if the layout lookups behave differently.
        TextView detailView = this.clickToDetailView;
        if (detailView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        } else {
            // The click goes through the static onDetailClick, which reads detailAction at click
            // time, so a handler set after construction still takes effect.
            detailView.setOnClickListener(clicked -> onDetailClick(this, clicked));
            Context viewContext = this.getContext();
            Preconditions.checkNotNull(viewContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
            TextView bottomLabel = this.scanBottomLabel;
            if (bottomLabel == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            } else {
                TextView detailLabel = this.clickToDetailView;
                if (detailLabel == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                } else {
                    // The clean panel is given the same two label views held in scanBottomLabel
                    // and clickToDetailView, so those labels are shared between this view and the
                    // panel.
                    AntCleanHomeView homeView = new AntCleanHomeView(viewContext, bottomLabel, detailLabel);
                    this.cleanView = homeView;
                    // -1 is MATCH_PARENT for both width and height, so the panel fills its pager
                    // page.
                    homeView.setLayoutParams(new ConstraintLayout.LayoutParams(-1, -1));
                    ArrayList<View> panelList = this.panels;
                    AntCleanHomeView addedView = this.cleanView;
                    if (addedView == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    } else {
                        // The panel is added before the adapter is created from this view and
                        // attached to the pager, so panels already holds it when the pager is
                        // wired up.
                        panelList.add(addedView);
                        this.pagerAdapter = new ItemPagerAdapter(this);
                        ViewPager pager = this.viewPager;
                        if (pager == null) {
                            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        } else {
                            pager.setAdapter(this.pagerAdapter);
                            // A limit of 1 keeps one page on each side of the current one alive,
                            // so a second panel would not be torn down while swiping between the
                            // two.
                            pager.setOffscreenPageLimit(1);
                            pager.addOnPageChangeListener(new AntHomePageChangeListener(this));
                            // Called last because it reads panels, titleContainer and both dots,
                            // all of which are set above. With the single panel this leaves the
                            // title visible and both dots hidden.
                            this.updateIndicators(0);
                        }
                    }
                }
            }
        }
    }

    public AntCleanHomeView cleanView;

    /**
     * Clears JunkCleanPrefs.cleanedFlag first and only then invokes detailAction, so the callback
     * runs with the flag already false. If INSTANCE is null, the throw stops the method before
     * either step.
     */
    public static final void onDetailClick(HomeMainView view, View clicked) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (JunkCleanPrefs.INSTANCE == null) {
            throw null;
        }
        JunkCleanPrefs.cleanedFlag = false;
        Callback<Unit> action = view.detailAction;
        if (action != null) {
            action.invoke();
        }
    }

    /**
     * Passes a page position on to updateIndicators. When panels holds exactly one view, the
     * position has no effect.
     */
    public static final void selectPage(HomeMainView view, int position) {
        view.updateIndicators(position);
    }

    public final void setDetailAction(Callback<Unit> action) {
        Preconditions.checkNotNull(action, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.detailAction = action;
    }

    /**
     * Needs cleanView, which the constructor creates, so it may be called any time after
     * construction. The action is handed to the clean view rather than stored in this class.
     */
    public final void setCleanAction(ColorCallback<? super Integer, Unit> action) {
        Preconditions.checkNotNull(action, StringDecoder.decode(new byte[]{}, new byte[]{}));
        AntCleanHomeView homeView = this.cleanView;
        if (homeView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        } else {
            homeView.setCleanAction(action);
        }
    }

    /**
     * Like setCleanAction, this forwards the callback to the clean view and keeps no copy here.
     */
    public final void setStateChanged(ColorCallback<? super Integer, Unit> action) {
        Preconditions.checkNotNull(action, StringDecoder.decode(new byte[]{}, new byte[]{}));
        AntCleanHomeView homeView = this.cleanView;
        if (homeView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        } else {
            homeView.setStateChanged(action);
        }
    }

    /**
     * Chooses alphas from the panel count and the page position. With one panel, the title shows
     * and both dots are hidden. At position 0, the title shows, dot 1 is at 1.0 and dot 2 is at
     * 0.48. At any other position the title is hidden and the dot alphas swap; for example,
     * position 1 gives title 0, dot 1 0.48 and dot 2 1.0.
     */
    public final void updateIndicators(int value) {
        if (this.panels.size() == 1) {
            ViewGroup container = this.titleContainer;
            if (container == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            } else {
                container.setAlpha(1.0F);
                View firstDot = this.dotView1;
                if (firstDot == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                } else {
                    firstDot.setAlpha(0.0F);
                    View secondDot = this.dotView2;
                    if (secondDot == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    secondDot.setAlpha(0.0F);
                }
            }
        } else if (value == 0) {
            ViewGroup container = this.titleContainer;
            if (container == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            } else {
                container.setAlpha(1.0F);
                View firstDot = this.dotView1;
                if (firstDot == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                } else {
                    firstDot.setAlpha(1.0F);
                    View secondDot = this.dotView2;
                    if (secondDot == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    } else {
                        secondDot.setAlpha(0.48F);
                    }
                }
            }
        } else {
            ViewGroup container = this.titleContainer;
            if (container == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            } else {
                container.setAlpha(0.0F);
                View firstDot = this.dotView1;
                if (firstDot == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                } else {
                    firstDot.setAlpha(0.48F);
                    View secondDot = this.dotView2;
                    if (secondDot == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    } else {
                        secondDot.setAlpha(1.0F);
                    }
                }
            }
        }
    }
}
