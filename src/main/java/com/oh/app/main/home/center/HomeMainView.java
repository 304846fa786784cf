/*
 * Builds the home screen by inflating its layout into itself, looking up the child views, and
 * creating a CleanHomeView from the background, bottom label and detail text views. That card
 * becomes the single entry in pageViews, and then an adapter and a page-change listener are
 * attached to the ViewPager. updateDotAlpha sets the title and dot alphas; it runs with position 0
 * at the end of construction and again through onPageChanged. Clicking the detail text clears
 * JunkCleanPrefs.cleanedFlag and runs the callback given to setDetailAction. setCleanAction passes
 * its action on to the card that the constructor built.
 */
package com.oh.app.main.home.center;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.oh.app.R;
import com.oh.app.view.GradientView;

import java.util.ArrayList;

import nc.renaelcrepus.appmanager.Callback;
import nc.renaelcrepus.appmanager.CategoryPagerAdapter;
import nc.renaelcrepus.appmanager.CleanHomeView;
import nc.renaelcrepus.appmanager.ColorCallback;
import nc.renaelcrepus.appmanager.HomePageChangeListener;
import nc.renaelcrepus.appmanager.CategoryPagerHost;
import nc.renaelcrepus.appmanager.JunkCleanPrefs;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.Unit;

public final class HomeMainView extends ConstraintLayout {
  /**
   * Null until setDetailAction is called; a click before then only clears the flag.
   */
  public Callback<Unit> detailAction;
  public GradientView backgroundView;
  /**
   * Capacity 2, but the constructor adds one view; updateDotAlpha branches on this list's size.
   */
  public final ArrayList<View> pageViews;
  public CategoryPagerAdapter pagerAdapter;
  public CleanHomeView cleanCardView;
  public TextView clickToDetailTextView;
  public TextView scanBottomLabel;
  public View mainDotView1;
  public View mainDotView2;
  public ViewGroup titleContainer;
  public ViewPager viewPager;

  public HomeMainView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Created before inflation because updateDotAlpha reads its size at the end of this
    // constructor.
    pageViews = new ArrayList<>(2);
    Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
    // With attachToRoot set to true, the layout's children are added to this view and inflate
    // returns this view, so the lookups below search its own children.
    View inflate = LayoutInflater.from(context).inflate(R.layout.main_home_main_view, this,
        true);
    View findViewById = inflate.findViewById(R.id.background_view);
    Preconditions.checkNotNullExpressionValue(findViewById, StringDecoder.decode(new byte[]{},
        new byte[]{}));
    backgroundView = (GradientView) findViewById;
    View findViewById2 = inflate.findViewById(R.id.view_pager);
    Preconditions.checkNotNullExpressionValue(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
    viewPager = (ViewPager) findViewById2;
    View findViewById3 = inflate.findViewById(R.id.scan_bottom_label);
    Preconditions.checkNotNullExpressionValue(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
    scanBottomLabel = (TextView) findViewById3;
    View findViewById4 = inflate.findViewById(R.id.clickToDetailTextView);
    Preconditions.checkNotNullExpressionValue(findViewById4, StringDecoder.decode(new byte[]{},
        new byte[]{}));
    clickToDetailTextView = (TextView) findViewById4;
    View findViewById5 = inflate.findViewById(R.id.title_container);
    Preconditions.checkNotNullExpressionValue(findViewById5, StringDecoder.decode(new byte[]{}, new byte[]{}));
    titleContainer = (ViewGroup) findViewById5;
    View findViewById6 = inflate.findViewById(R.id.main_dot_view_1);
    Preconditions.checkNotNullExpressionValue(findViewById6, StringDecoder.decode(new byte[]{}, new byte[]{}));
    mainDotView1 = findViewById6;
    View findViewById7 = inflate.findViewById(R.id.main_dot_view_2);
    Preconditions.checkNotNullExpressionValue(findViewById7, StringDecoder.decode(new byte[]{},
        new byte[]{}));
    mainDotView2 = findViewById7;
    // Each of the nested null checks below ends in throwUninitialized followed by throw null, so a
    // missing view stops construction with an exception; only the innermost path returns normally.
    TextView detailTextView = clickToDetailTextView;
    if (detailTextView != null) {
      detailTextView.setOnClickListener(clickedView -> onDetailClick(this, clickedView));
      Context context2 = getContext();
      Preconditions.checkNotNullExpressionValue(context2,
          StringDecoder.decode(new byte[]{}, new byte[]{}));
      GradientView backgroundView2 = backgroundView;
      if (backgroundView2 != null) {
        TextView scanBottomLabel3 = this.scanBottomLabel;
        if (scanBottomLabel3 != null) {
          TextView clickToDetailTextView2 = this.clickToDetailTextView;
          if (clickToDetailTextView2 != null) {
            // The card receives the background, the bottom label and the detail text view, which
            // the layout also shows directly.
            CleanHomeView view = new CleanHomeView(context2, backgroundView2, scanBottomLabel3,
                    clickToDetailTextView2);
            view.setLayoutParams(
                new ConstraintLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // Set here, before the adapter is created, so that pageViews already holds the card
            // when the adapter is built.
            this.cleanCardView = view;
            ArrayList<View> pageViews2 = pageViews;
            CleanHomeView cleanHomeView = cleanCardView;
            if (cleanHomeView != null) {
              pageViews2.add(cleanHomeView);
              // The adapter receives this view; it is stored in pagerAdapter and then handed to
              // the ViewPager.
              CategoryPagerHost adapter = new CategoryPagerHost(this);
              pagerAdapter = adapter;
              ViewPager viewPager2 = viewPager;
              if (viewPager2 != null) {
                viewPager2.setAdapter(adapter);
                ViewPager viewPager3 = viewPager;
                if (viewPager3 != null) {
                  // A limit of 1 keeps one page on each side of the current page alive.
                  viewPager3.setOffscreenPageLimit(1);
                  ViewPager viewPager4 = viewPager;
                  if (viewPager4 != null) {
                    viewPager4.addOnPageChangeListener(new HomePageChangeListener(this));
                    // Sets the initial alpha; because pageViews holds exactly one view at this
                    // point, the single-page branch applies.
                    updateDotAlpha(0);
                    return;
                  }
                  Preconditions.throwUninitialized(
                      StringDecoder.decode(new byte[]{}, new byte[]{}));
                  throw null;
                }
                Preconditions.throwUninitialized(
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
              }
              Preconditions.throwUninitialized(
                  StringDecoder.decode(new byte[]{}, new byte[]{}));
              throw null;
            }
            Preconditions.throwUninitialized(
                StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            throw null;
          }
          Preconditions.throwUninitialized(
              StringDecoder.decode(new byte[]{}, new byte[]{}));
          throw null;
        }
        Preconditions.throwUninitialized(
            StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
      }
      Preconditions.throwUninitialized(
          StringDecoder.decode(new byte[]{}, new byte[]{}));
      throw null;
    }
    Preconditions.throwUninitialized(
        StringDecoder.decode(new byte[]{}, new byte[]{}));
    throw null;
  }

  
  public static final void onDetailClick(HomeMainView view, View clickedView) {
    Preconditions.checkNotNullParameter(view,
        StringDecoder.decode(new byte[]{}, new byte[]{}));
    // The flag is cleared before the callback runs, so the callback already sees false.
    JunkCleanPrefs.cleanedFlag = false;
    Callback<Unit> callback = view.detailAction;
    if (callback != null) {
      callback.invoke();
    }
  }


  public static final void onPageChanged(HomeMainView view, int position) {
    view.updateDotAlpha(position);
  }

  
  /**
   * Throws if cleanCardView is null; the constructor sets it on every normal return, but the
   * public field can be cleared later.
   */
  public final void setCleanAction(ColorCallback<? super Integer, Unit> cleanAction) {
    Preconditions.checkNotNullParameter(cleanAction,
        StringDecoder.decode(new byte[]{},
            new byte[]{}));
    CleanHomeView cleanHomeView = cleanCardView;
    if (cleanHomeView != null) {
      cleanHomeView.setCleanAction(cleanAction);
    } else {
      Preconditions.throwUninitialized(
          StringDecoder.decode(
              new byte[]{},
              new byte[]{}));
      throw null;
    }
  }

  public final void setDetailAction(Callback<Unit> detailAction) {
    Preconditions.checkNotNullParameter(detailAction,
        StringDecoder.decode(new byte[]{}, new byte[]{}));
    this.detailAction = detailAction;
  }

  /**
   * Sets the title alpha and the two dot alphas from the page count and the position. Example with
   * two pages: position 1 gives title 0, dot 1 at 0.48 and dot 2 at 1.
   */
  public final void updateDotAlpha(int position) {
    // With exactly one page the title is opaque and both dots are hidden, whatever the position
    // is.
    if (pageViews.size() == 1) {
      ViewGroup viewGroup = titleContainer;
      if (viewGroup == null) {
        Preconditions.throwUninitialized(
            StringDecoder.decode(
                new byte[]{},
                new byte[]{}));
        throw null;
      }
      viewGroup.setAlpha(1.0f);
      View view = mainDotView1;
      if (view == null) {
        Preconditions.throwUninitialized(
            StringDecoder.decode(
                new byte[]{},
                new byte[]{}));
        throw null;
      }
      view.setAlpha(0.0f);
      View view2 = mainDotView2;
      if (view2 != null) {
        view2.setAlpha(0.0f);
      } else {
        Preconditions.throwUninitialized(
            StringDecoder.decode(
                new byte[]{},
                new byte[]{}));
        throw null;
      }
    } else if (position == 0) {
      // Reached only when the page count is not one; position 0 shows the title, with dot 1 full
      // and dot 2 dimmed to 0.48.
      ViewGroup viewGroup2 = titleContainer;
      if (viewGroup2 == null) {
        Preconditions.throwUninitialized(
            StringDecoder.decode(
                new byte[]{},
                new byte[]{}));
        throw null;
      }
      viewGroup2.setAlpha(1.0f);
      View view3 = mainDotView1;
      if (view3 == null) {
        Preconditions.throwUninitialized(
            StringDecoder.decode(
                new byte[]{},
                new byte[]{}));
        throw null;
      }
      view3.setAlpha(1.0f);
      View view4 = mainDotView2;
      if (view4 != null) {
        view4.setAlpha(0.48f);
      } else {
        Preconditions.throwUninitialized(
            StringDecoder.decode(
                new byte[]{},
                new byte[]{}));
        throw null;
      }
    } else {
      // Any position other than 0, including a negative one, hides the title and swaps the dot
      // alphas.
      ViewGroup viewGroup3 = titleContainer;
      if (viewGroup3 == null) {
        Preconditions.throwUninitialized(
            StringDecoder.decode(
                new byte[]{},
                new byte[]{}));
        throw null;
      }
      viewGroup3.setAlpha(0.0f);
      View view5 = mainDotView1;
      if (view5 == null) {
        Preconditions.throwUninitialized(
            StringDecoder.decode(
                new byte[]{},
                new byte[]{}));
        throw null;
      }
      view5.setAlpha(0.48f);
      View view6 = mainDotView2;
      if (view6 != null) {
        view6.setAlpha(1.0f);
      } else {
        Preconditions.throwUninitialized(
            StringDecoder.decode(
                new byte[]{},
                new byte[]{}));
        throw null;
      }
    }
  }
}
