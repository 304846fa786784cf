/*
 * Scans the device's image store, gives each image three hash values from a small thumbnail, and
 * sorts the images into groups of similar photos shown in a three-column grid under group headers.
 * The inner loader supplies the image list from loadData and hashes each entry in
 * loadInBackground, which blocks on image loading. It then posts every result to the activity's
 * handler, so all changes to the group and ungrouped lists happen on the handler's thread. A photo
 * joins the first group holding a similar photo, opens a new group with similar waiting photos, or
 * waits alone in the ungrouped list. Loading starts in onCreate when a permission is already held,
 * or after the user grants it.
 */
package com.oh.app.modules.photomanager;



import nc.renaelcrepus.appmanager.CommonUtilsKt;
import androidx.core.content.ContextCompat;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.FutureTarget;
import androidx.appcompat.app.ActionBar;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import nc.renaelcrepus.appmanager.AsyncLoader;
import nc.renaelcrepus.appmanager.BaseDialogActivity;
import nc.renaelcrepus.appmanager.BaseItem;
import nc.renaelcrepus.appmanager.FileInfo;
import nc.renaelcrepus.appmanager.HashUtil;
import nc.renaelcrepus.appmanager.ImageHash;
import nc.renaelcrepus.appmanager.DrawableUtils;
import nc.renaelcrepus.appmanager.ItemAdapter;
import nc.renaelcrepus.appmanager.MediaDirChecker;
import nc.renaelcrepus.appmanager.PerceptualHasher;
import nc.renaelcrepus.appmanager.PermissionCompat;
import nc.renaelcrepus.appmanager.PhotoItem;
import nc.renaelcrepus.appmanager.PhotoManagerHeaderItem;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StatusBarTint;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class PhotoManagerActivity extends BaseDialogActivity {

    public static final String decodedConstant = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Set in onCreate; the span lookup and groupPhoto both fail if they run before it is assigned.
     */
    public ItemAdapter<BaseItem<?>> adapter;

    /**
     * Hashed photos that have matched nothing yet; a later arrival can pull them into a group
     * through takeSimilarPhotos.
     */
    public final ArrayList<FileInfo> ungroupedPhotos = new ArrayList<>();
    /**
     * Groups in creation order; the adapter is built on this list and refreshed with it after
     * every change.
     */
    public final ArrayList<PhotoManagerHeaderItem> groups = new ArrayList<>();
    /**
     * Created with the activity, so every loader result posted here touches the two lists from one
     * thread.
     */
    public final Handler handler = new Handler();
    public final ThumbnailLoader thumbnailLoader = new ThumbnailLoader();

    /**
     * Supplies the item list from loadData, computes each item's hashes in loadInBackground and
     * forwards each result from onLoaded; the 10 is handed to the base loader as is.
     */
    final class ThumbnailLoader extends AsyncLoader<FileInfo> {

        ThumbnailLoader() {
            super(10);
        }

        @Override
        public void onLoaded(boolean finished, FileInfo fileInfo) {
            // Null results are dropped; any other result is grouped on the handler's thread, not
            // the loader's.
            if (fileInfo != null) {
                PhotoManagerActivity activityThis = PhotoManagerActivity.this;
                activityThis.handler.post(() -> {
                    postGroupPhoto(activityThis, fileInfo);
                });
            }
        }

        @Override
        public FileInfo loadInBackground(int index, FileInfo fileInfo) {
            Preconditions.checkNotNull(fileInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));

            PerceptualHasher hasher = PerceptualHasher.INSTANCE;
            Preconditions.checkNotNull(PhotoManagerActivity.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(fileInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));

            MediaDirChecker mediaDirChecker = MediaDirChecker.INSTANCE;
            Bitmap targetBitmap = null;
            if (mediaDirChecker == null) {
                throw null;
            }
            Preconditions.checkNotNull(PhotoManagerActivity.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
            String filePath = fileInfo.path;
            Preconditions.checkNotNull(filePath, StringDecoder.decode(new byte[]{}, new byte[]{}));

            // Glide loads the image center-cropped to 256 by 256, and get() waits for it, so this
            // path must run off the main thread.
            try {
                RequestBuilder<Drawable> imageRequest2 = Glide.with(PhotoManagerActivity.this).load(filePath).centerCrop();
                if (imageRequest2 == null) {
                    throw null;
                }
                FutureTarget<Drawable> requestCreator = imageRequest2.submit(256, 256);
                Object requestCreator2 = requestCreator.get();
                Preconditions.checkNotNull(requestCreator2, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The drawable becomes a bitmap, and a 64 by 64 copy of it is what gets hashed; if
                // scaling throws, targetBitmap stays null and no hashes are set.
                Bitmap bitmap = DrawableUtils.Converter.drawableToBitmap((Drawable) requestCreator2, 0, 0, null, 7);
                try {
                    targetBitmap = Bitmap.createScaledBitmap(bitmap, 64, 64, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The thumbnail is copied: the library may take its resource back
                Glide.with(PhotoManagerActivity.this).clear(requestCreator);
            } catch (Exception unused2) {
                // Fall back to decoding a downsampled bitmap straight from the file
                int[] size = new int[2];
                BitmapFactory.Options options2 = new BitmapFactory.Options();
                // This first decode reads only the dimensions into outWidth and outHeight without
                // allocating pixels.
                options2.inJustDecodeBounds = true;
                options2.inSampleSize = 1;
                BitmapFactory.decodeFile(filePath, options2);
                size[0] = options2.outWidth;
                size[1] = options2.outHeight;

                int width = size[0];
                int height = size[1];
                BitmapFactory.Options options3 = new BitmapFactory.Options();
                // The sample size keeps the shorter decoded side near 256 pixels: a 4000 by 3000
                // image gives min(15, 11) = 11, and an image under 256 on a side gives 0, which
                // BitmapFactory treats as 1.
                options3.inSampleSize = Math.min(width / 256, height / 256);
                Bitmap bitmapDecode = BitmapFactory.decodeFile(filePath, options3);
                // If the file still cannot be decoded, the photo is returned without hashes.
                if (bitmapDecode != null) {
                    try {
                        targetBitmap = Bitmap.createScaledBitmap(bitmapDecode, 64, 64, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // The same 64 by 64 bitmap is hashed three times with modes 0, 1 and 2 into these
            // three fields, then recycled, since only the hash values are kept.
            if (targetBitmap != null) {
                fileInfo.sizeBytes = ImageHash.INSTANCE.computeHash(targetBitmap, 0);
                fileInfo.offset = ImageHash.INSTANCE.computeHash(targetBitmap, 1);
                fileInfo.length = ImageHash.INSTANCE.computeHash(targetBitmap, 2);
                targetBitmap.recycle();
            }
            // Returned even when hashing failed, so onLoaded still hands it on for grouping.
            return fileInfo;
        }

        @Override
        public List<FileInfo> loadData() {
            MediaDirChecker mediaDirChecker = MediaDirChecker.INSTANCE;
            Context context = PhotoManagerActivity.this;
            if (mediaDirChecker == null) {
                throw null;
            }
            Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));

            // A null cursor leaves the list empty, so the loader then has nothing to hash.
            Cursor query = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaDirChecker.EXCLUDED_PATHS, null, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            ArrayList<FileInfo> arrayList = new ArrayList<>();
            if (query != null) {
                // Each FileInfo gets its cursor row index in status; i2 is advanced before the
                // column reads, so a row that throws there still uses up its index.
                int i = 0;
                while (query.moveToNext()) {
                    int i2 = i;
                    try {
                        FileInfo fileInfo = new FileInfo();
                        i2 = i + 1;
                        fileInfo.status = i;
                        fileInfo.startTime = query.getLong(query.getColumnIndexOrThrow(MediaDirChecker.SECONDARY_FOLDER));
                        fileInfo.endTime = query.getLong(query.getColumnIndexOrThrow(MediaDirChecker.TERTIARY_FOLDER));
                        String string = query.getString(query.getColumnIndexOrThrow(MediaDirChecker.PRIMARY_FOLDER));
                        Preconditions.checkNotNull(string, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        Preconditions.checkNotNull(string, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        fileInfo.path = string;
                        arrayList.add(fileInfo);
                    } catch (Throwable th) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), th);
                    }
                    i = i2;
                }
                // Closed only after every row has been read into the list.
                query.close();
            }
            return arrayList;
        }

        /**
         * Called from the posted runnable; it delegates to the activity's static groupPhoto.
         */
        public static final void postGroupPhoto(PhotoManagerActivity activityThis, FileInfo fileInfo) {
            Preconditions.checkNotNull(activityThis, StringDecoder.decode(new byte[]{}, new byte[]{}));
            groupPhoto(activityThis, fileInfo);
        }
    }

    /**
     * Moves every waiting photo similar to fileInfo out of the ungrouped list and returns them, or
     * null rather than an empty list when none match, which callers test for. Matches are removed
     * after the loop, since removing from an ArrayList while iterating it throws.
     */
    public final List<FileInfo> takeSimilarPhotos(FileInfo fileInfo) {
        ArrayList<FileInfo> list = null;
        for (FileInfo fileInfo2 : ungroupedPhotos) {
            PerceptualHasher guideLines = PerceptualHasher.INSTANCE;
            Preconditions.checkNotNull(fileInfo2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (!guideLines.isSimilar(fileInfo, fileInfo2)) {
                continue;
            }
            if (list == null) {
                list = new ArrayList<>();
            }
            list.add(fileInfo2);
        }
        if (list != null) {
            ungroupedPhotos.removeAll(list);
        }
        return list;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Preconditions.checkNotNull(permissions, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(grantResults, StringDecoder.decode(new byte[]{}, new byte[]{}));

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Finds one permission's position in the result arrays; -1 means it was not part of this
        // request, and the loader starts only if that entry was granted.
        int indexOfElement = CommonUtilsKt.indexOfElement(permissions, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (indexOfElement != -1 && grantResults[indexOfElement] == PackageManager.PERMISSION_GRANTED) {
            this.thumbnailLoader.start();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // When the item id equals the home id, the screen closes; super still receives the item
        // either way.
        if (HashUtil.getMenuItemId(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_manager);

        StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.addDarkOverlay();

        View rootView = findViewById(R.id.root_view);
        // The status bar is transparent, so the root is padded down by its height to keep the
        // toolbar below it.
        rootView.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar supportActionBar = this.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // The adapter is given the groups list, which groupPhoto fills in later.
        this.adapter = new ItemAdapter<>(this.groups, null);
        recyclerView.setAdapter(this.adapter);

        // Three columns; the lookup below gives a header all three, so each group starts on a new
        // row.
        SmoothScrollGridLayoutManager gridLayoutManager = new SmoothScrollGridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Group headers span the full row, photos take one cell
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                ItemAdapter itemAdapter = PhotoManagerActivity.this.adapter;
                if (itemAdapter == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                // Example: a header at position 0 spans 3 and its photos then fill rows of three,
                // one cell each.
                return itemAdapter.getItem(position) instanceof PhotoManagerHeaderItem ? 3 : 1;
            }
        });

        // Without the permission, loading waits for onRequestPermissionsResult; with it, loading
        // starts here.
        int compat = ContextCompat.checkSelfPermission(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (compat != PackageManager.PERMISSION_GRANTED) {
            PermissionCompat.requestPermissions(this, new String[]{StringDecoder.decode(new byte[]{}, new byte[]{})}, 0);
            return;
        }
        this.thumbnailLoader.start();
    }

    /**
     * Places one hashed photo. Groups are scanned in order, and the first group holding any photo
     * similar to it takes the photo plus every waiting photo similar to it; the adapter is
     * refreshed and the method returns, so a photo joins at most one group.
     */
    public static final void groupPhoto(PhotoManagerActivity activityThis, FileInfo photoInfo) {
        Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), photoInfo.status);
        for (PhotoManagerHeaderItem mData : activityThis.groups) {
            for (PhotoItem photos : mData.items) {
                if (!PerceptualHasher.INSTANCE.isSimilar(photoInfo, photos.fileInfo)) {
                    continue;
                }
                StringDecoder.decode(new byte[]{}, new byte[]{});
                mData.addItem(new PhotoItem(activityThis, photoInfo));
                List<FileInfo> similarPhotos = activityThis.takeSimilarPhotos(photoInfo);
                if (similarPhotos != null) {
                    for (FileInfo fileInfo2 : similarPhotos) {
                        mData.addItem(new PhotoItem(activityThis, fileInfo2));
                        Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), fileInfo2.status);
                    }
                }
                ItemAdapter itemAdapter2 = activityThis.adapter;
                if (itemAdapter2 == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                itemAdapter2.updateDataSet(activityThis.groups, false);
                return;
            }
        }

        // No group matched: if no waiting photo is similar either, this photo waits; otherwise it
        // and its matches start a new group.
        List<FileInfo> similarPhotos2 = activityThis.takeSimilarPhotos(photoInfo);
        if (similarPhotos2 == null) {
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), photoInfo.status);
            activityThis.ungroupedPhotos.add(photoInfo);
            return;
        }

        // The header text adds the group count to a fixed prefix before this group is appended, so
        // the first group gets 0 and the second gets 1.
        PhotoManagerHeaderItem photoManagerHeaderItem2 = new PhotoManagerHeaderItem(activityThis, Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), activityThis.groups.size()));
        Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), activityThis.groups.size());
        photoManagerHeaderItem2.addItem(new PhotoItem(activityThis, photoInfo));
        for (FileInfo fileInfo3 : similarPhotos2) {
            photoManagerHeaderItem2.addItem(new PhotoItem(activityThis, fileInfo3));
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), fileInfo3.status);
        }
        activityThis.groups.add(photoManagerHeaderItem2);
        ItemAdapter itemAdapter3 = activityThis.adapter;
        if (itemAdapter3 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The whole list is handed back to the adapter after each new group, as after each
        // addition above.
        itemAdapter3.updateDataSet(activityThis.groups, false);
    }
}
