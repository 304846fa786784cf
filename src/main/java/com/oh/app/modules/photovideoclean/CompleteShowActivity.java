/*
 * Shows the photos in CompleteShowData one at a time in a ViewPager, with a DiscreteScrollView
 * strip of thumbnails kept in step with it. Both adapters read their count and paths from
 * CompleteShowData. updateTitle writes CompleteShowData.currentIndex, and the pager and strip
 * listeners then move the other view to that index. The toolbar shows the position and the size of
 * the current photo. The delete button opens a confirm dialog that removes the current item on a
 * background executor.
 */
package com.oh.app.modules.photovideoclean;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import nc.renaelcrepus.appmanager.AlertController;
import nc.renaelcrepus.appmanager.AlertDialogFactory;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.oh.app.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import java.util.ArrayList;

import nc.renaelcrepus.appmanager.BaseApplication;
import nc.renaelcrepus.appmanager.BaseDialogActivity;
import nc.renaelcrepus.appmanager.ByteSizeFormatter;
import nc.renaelcrepus.appmanager.CommonUtilsKt;
import nc.renaelcrepus.appmanager.CompleteShowCallback;
import nc.renaelcrepus.appmanager.CompleteShowData;
import nc.renaelcrepus.appmanager.DisplayUtils;
import nc.renaelcrepus.appmanager.ExecutorHolder;
import nc.renaelcrepus.appmanager.HashUtil;
import nc.renaelcrepus.appmanager.ItemRemover;
import nc.renaelcrepus.appmanager.PhotoImageView;
import nc.renaelcrepus.appmanager.StatusBarTint;
import nc.renaelcrepus.appmanager.UsageRecord;
import nc.renaelcrepus.appmanager.ColorCallback;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.Unit;

public final class CompleteShowActivity extends BaseDialogActivity {
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_show);
        StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.addDarkOverlay();
        ((ViewGroup) findViewById(R.id.root_view)).setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        View toolbarView = findViewById(R.id.toolbar);
        // The toolbar and photoSizeTitle fields must be assigned here before any page or strip
        // callback runs, because updateTitle dereferences both without a null check.
        toolbar = (Toolbar) toolbarView;
        setupToolbar(toolbar);
        final DiscreteScrollView discreteScrollView = findViewById(R.id.discrete_scroll_view);
        pagerAdapter = new PhotoPagerAdapter();
        final ViewPager viewPager = findViewById(R.id.view_pager);
        final PhotoPagerAdapter adapter = pagerAdapter;
        viewPager.setAdapter(adapter);
        // Keeps three pages on each side of the current one attached, so nearby photos are not
        // reloaded while swiping.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(CompleteShowData.currentIndex);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // Sets currentIndex first, so the strip scroll on the next lines moves to the page
                // just selected.
                CompleteShowActivity.this.notifyPageChanged(position);
                RecyclerView.LayoutManager layoutManager = discreteScrollView.getLayoutManager();
                if (layoutManager != null) {
                    layoutManager.scrollToPosition(CompleteShowData.currentIndex);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
        // A tap on a thumbnail smooth-scrolls the strip and jumps the pager to the same position;
        // returning null satisfies the callback's Unit result.
        navigationAdapter = new NavigationAdapter(position -> {
            discreteScrollView.smoothScrollToPosition((Integer) position);
            viewPager.setCurrentItem((Integer) position);
            return null;
        });
        discreteScrollView.setItemTransitionTimeMillis(150);
        discreteScrollView.setSlideOnFling(true);
        discreteScrollView.setAdapter(navigationAdapter);
        RecyclerView.LayoutManager layoutManager = discreteScrollView.getLayoutManager();
        if (layoutManager != null) {
            layoutManager.scrollToPosition(CompleteShowData.currentIndex);
        }
        // When the strip settles on a new centre item, the title and currentIndex are updated and
        // the pager follows to that index.
        DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder> listener =
            (holder, position) -> CompleteShowActivity.this.onNavigationItemChanged(viewPager, holder, position);
        discreteScrollView.addOnItemChangedListener(listener);
        photoSizeTitle = (TextView) findViewById(R.id.photo_size_title_view);
        findViewById(R.id.bottom_button).setOnClickListener(v -> CompleteShowActivity.this.showDeleteDialog(v));
    }

    public final class PhotoPagerAdapter extends PagerAdapter {
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View photoView;
            // An index outside the current data, or an item with an empty path, gets an empty
            // FrameLayout so the pager still has a view to attach and later remove.
            if (position >= 0 && position < CompleteShowData.getCount()) {
                // The items collection is copied into a new list on every call so it can be read
                // by position.
                final String path = new ArrayList<>(CompleteShowData.items).get(position).periodEnd;
                if (TextUtils.isEmpty(path)) {
                    photoView = new FrameLayout(container.getContext());
                    container.addView(photoView);
                    return photoView;
                } else {
                    photoView = new PhotoImageView(container.getContext());
                    int imageSize = DisplayUtils.getScreenWidth() / 1;
                    // Disk caching is off, so a file deleted from storage is not shown again from
                    // the cache.
                    Glide.with(container.getContext())
                        .load(path)
                        .override(imageSize, imageSize)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into((ImageView) photoView);
                    container.addView(photoView);
                    return photoView;
                }
            } else {
                photoView = new FrameLayout(container.getContext());
                container.addView(photoView);
                return photoView;
            }
        }

        // Pages are always recreated when the data set changes
        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat each page as gone whenever notifyDataSetChanged
            // runs, so after a deletion no stale photo is kept at a shifted index.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return CompleteShowData.getCount();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object handed back from instantiateItem is the page view itself, so it can be
            // removed directly.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Matches because instantiateItem returns the same view it added to the container.
            return Preconditions.areEqual(view, object);
        }
    }

    public final class NavigationAdapter extends RecyclerView.Adapter<NavigationAdapter.NavigationViewHolder> {
        /**
         * Called with the tapped adapter position as an Integer.
         */
        public final ColorCallback<Integer, Unit> onItemClick;

        @Override
        public NavigationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_complete_show_navigation, parent, false);
            return new NavigationViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(NavigationViewHolder holder, final int position) {
            // Thumbnails are requested at a quarter of the screen width, e.g. 1080 px wide gives
            // 270 × 270.
            int imageSize = DisplayUtils.getScreenWidth() / 4;
            RequestManager requestManager = Glide.with(BaseApplication.appContext);
            // The item path is passed to Glide as the thumbnail source.
            String label = new ArrayList<>(CompleteShowData.items).get(position).periodEnd;
            requestManager
                .load(label)
                .override(imageSize, imageSize)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(holder.imageView);
            // The position is captured when the holder is bound, so a tap reports the position as
            // of that bind.
            holder.imageView.setOnClickListener(v -> CompleteShowActivity.NavigationAdapter.this.onNavigationClick(position, v));
        }

        @Override
        public int getItemCount() {
            return CompleteShowData.getCount();
        }

        protected final void onNavigationClick(int position, View view) {
            onItemClick.invoke(position);
        }

        /**
         * invoke is only called with an Integer position here, so narrowing the callback's
         * declared argument type does not change what it receives.
         */
        @SuppressWarnings("unchecked")
        public NavigationAdapter(ColorCallback<? super Integer, Unit> onItemClick) {
            super();
            this.onItemClick = (ColorCallback<Integer, Unit>) onItemClick;
        }

        public final class NavigationViewHolder extends RecyclerView.ViewHolder {

            public final ImageView imageView;

            public NavigationViewHolder(View itemView) {
                super(itemView);
                View itemIconView = itemView.findViewById(R.id.navigation_image_view);
                imageView = (ImageView) itemIconView;
            }
        }
    }

    public TextView photoSizeTitle;
    public CompleteShowActivity.PhotoPagerAdapter pagerAdapter;
    public CompleteShowActivity.NavigationAdapter navigationAdapter;
    public Toolbar toolbar;
    /**
     * Created on the thread that builds the activity, normally the main thread, so posted work
     * runs there.
     */
    public final Handler handler = new Handler();

    /**
     * The title is one-based, e.g. index 0 of 5 items reads "1/5". getCurrentItem is read after
     * currentIndex is stored, so the size shown belongs to the new index.
     */
    public final void updateTitle(int index) {
        CompleteShowData.currentIndex = index;
        Toolbar toolbar = this.toolbar;
        toolbar.setTitle((CompleteShowData.currentIndex + 1) + "/" + CompleteShowData.getCount());
        TextView photoSizeTitle = this.photoSizeTitle;
        photoSizeTitle.setText(ByteSizeFormatter.INSTANCE.formatSize(CompleteShowData.getCurrentItem().usedBytes, true));
    }

    private void showDeleteDialog(View view) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_delete_photos, null);
        dialogView.findViewById(R.id.cancel_button).setOnClickListener(v -> CompleteShowActivity.this.onCancelClick(v));
        dialogView.findViewById(R.id.ok_button).setOnClickListener(v -> CompleteShowActivity.this.deletePhotos(v));
        AlertDialogFactory.AlertDialogBuilder builder = new AlertDialogFactory.AlertDialogBuilder(this, R.style.custom_dialog);
        AlertController.AlertParams params = builder.params;
        params.mView = dialogView;
        // Clears the layout id so the dialog uses the inflated dialogView set just above.
        params.mViewLayoutResId = 0;
        params.mViewSpacingSpecified = false;
        params.mCancelable = true;
        Dialog dialog = builder.create();
        showDialog(dialog);
        Window window = dialog.getWindow();
        if (window != null) {
            // Width is screen width minus 48 dp and height is fixed at 216 dp, e.g. a 1080 px
            // screen at density 3 gives 936 × 648 px.
            window.setLayout(DisplayUtils.getScreenWidth() - CommonUtilsKt.dpToPx(48), CommonUtilsKt.dpToPx(216));
        }
    }

    private void onCancelClick(View view) {
        dismissDialog();
    }

    private void deletePhotos(View view) {
        // The dialog is closed before the removal starts, so it is not left on screen while work
        // runs on the executor.
        dismissDialog();
        // Only the photo at currentIndex is deleted, wrapped in a one-element list for
        // ItemRemover.
        ArrayList<UsageRecord> items = CommonUtilsKt.newArrayListVarargs(CompleteShowData.getCurrentItem());
        CompleteShowCallback callback = new CompleteShowCallback(this);
        // Removal runs off the UI thread, and the callback holds this activity for the result.
        ExecutorHolder.executor.execute(() -> ItemRemover.removeItems(items, callback));
    }

    private void notifyPageChanged(int position) {
        updateTitle(position);
    }

    private void onNavigationItemChanged(ViewPager viewPager, RecyclerView.ViewHolder holder, int position) {
        CompleteShowActivity.this.updateTitle(position);
        viewPager.setCurrentItem(CompleteShowData.currentIndex);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (HashUtil.getMenuItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
