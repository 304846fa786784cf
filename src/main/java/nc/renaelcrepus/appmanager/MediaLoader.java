/*
 * Scans the device media store for images and videos, adds their sizes to counters in
 * FileScanCache, and then sorts image records into groups of similar photos in ScanCache. loadData
 * builds the records and the totals and tells the listener the scan has started. loadInBackground
 * takes one record, shrinks its picture to a small bitmap and stores three hashes on it. onLoaded
 * expects such a record, places it into a similarity group and, when told the scan is finished,
 * reports that to the listener. Video records are marked selected, so the per-record steps pass
 * over them, and all shared state lives in static fields of the two cache classes.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.FutureTarget;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MediaLoader extends AsyncLoader {

    /**
     * Volatile, so a write from one thread is seen by the others; onLoaded sets it to null after
     * reporting the finish.
     */
    public volatile FileScanCache.Callback listener;

    @Override
    public Object loadInBackground(int index, Object item) {
        UsageRecord usageRecord = (UsageRecord) item;
        Preconditions.checkNotNull(usageRecord, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Selected records, which are the video rows from loadData, come back untouched with no
        // hash fields set.
        if (!usageRecord.selected) {
            ImageSimilarity imageSimilarity = ImageSimilarity.INSTANCE;
            Context context = BaseApplication.appContext;
            Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(usageRecord, StringDecoder.decode(new byte[]{}, new byte[]{}));
            MediaPathChecker mediaPathChecker = MediaPathChecker.INSTANCE;
            // periodEnd serves as the file path for both the Glide load and the BitmapFactory
            // fallback.
            String str = usageRecord.periodEnd;
            Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Bitmap bitmap = null;
            try {
                // Glide loads the image and center-crops it to a 256 by 256 target. get() blocks
                // this thread until the drawable is ready or an error is thrown, and any exception
                // falls through to the file-decoding fallback.
                RequestBuilder<Drawable> request = Glide.with(context).load(str).centerCrop();
                if (request != null) {
                    FutureTarget<Drawable> drawableTarget = request.submit(256, 256);
                    Drawable drawable = drawableTarget.get();
                    Preconditions.checkNotNull(drawable, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    Bitmap drawableToBitmap = DrawableUtils.Converter.drawableToBitmap(drawable, 0, 0, null, 7);
                    try {
                        // Scaled to 64 by 64 without filtering; if scaling fails, bitmap stays
                        // null and no hashes are set.
                        bitmap = Bitmap.createScaledBitmap(drawableToBitmap, 64, 64, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The thumbnail is copied: the library may take its resource back
                    Glide.with(context).clear(drawableTarget);
                } else {
                    // Throwing null raises a NullPointerException, so a missing request also takes
                    // the fallback path.
                    throw null;
                }
            } catch (Exception e2) {
                // Fall back to decoding the file directly, subsampled towards 256 px
                int[] size = new int[2];
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first pass reads only the dimensions and allocates no pixels.
                options.inJustDecodeBounds = true;
                options.inSampleSize = 1;
                BitmapFactory.decodeFile(str, options);
                size[0] = options.outWidth;
                size[1] = options.outHeight;
                int width = size[0];
                int height = size[1];
                BitmapFactory.Options options2 = new BitmapFactory.Options();
                // The sample size is the smaller of the two ratios to 256 pixels. A 1024 by 768
                // photo gives min(4, 3) = 3, which BitmapFactory rounds down to 2, so it decodes
                // at 512 by 384. Below 256 pixels the ratio is 0, which BitmapFactory treats as 1.
                options2.inSampleSize = Math.min(width / 256, height / 256);
                Bitmap decodeFile = BitmapFactory.decodeFile(str, options2);
                // decodeFile returns null for an unreadable or non-image file, which leaves bitmap
                // null.
                if (decodeFile != null) {
                    try {
                        bitmap = Bitmap.createScaledBitmap(decodeFile, 64, 64, false);
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                }
            }
            if (bitmap != null) {
                // The same 64 by 64 bitmap is hashed three times, with modes 0, 1 and 2, and the
                // results are stored on the record that onLoaded later passes to
                // ImageSimilarity.isSimilar.
                usageRecord.firstUsed = ImageHash.INSTANCE.computeHash(bitmap, 0);
                usageRecord.lastUsed = ImageHash.INSTANCE.computeHash(bitmap, 1);
                usageRecord.closedAt = ImageHash.INSTANCE.computeHash(bitmap, 2);
                // Recycled once hashed, since only the hash values are kept.
                bitmap.recycle();
            }
        }
        return usageRecord;
    }

    @Override
    public void onLoaded(boolean finished, Object result) {
        UsageRecord usageRecord = (UsageRecord) result;
        // This runs before the delivered result is grouped: the scanning flag is cleared,
        // onScanFinish fires, and the listener is dropped so no later callback reaches it.
        if (finished) {
            FileScanCache.scanning.set(false);
            FileScanCache.Callback callback = this.listener;
            if (callback != null) {
                callback.onScanFinish();
            }
            this.listener = null;
        }
        // Null results and video records skip grouping entirely.
        if (usageRecord != null && !usageRecord.selected) {
            ScanCache scanCache = ScanCache.INSTANCE;
            Preconditions.checkNotNull(usageRecord, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Add the record to the first group that already holds a similar photo
            for (PhotoHeaderItem next : ScanCache.items) {
                for (SimilarPhotoItem photoItem : next.items) {
                    if (!ImageSimilarity.INSTANCE.isSimilar(usageRecord, photoItem.item)) {
                        continue;
                    }
                    Context context2 = BaseApplication.appContext;
                    Preconditions.checkNotNull(context2, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    next.addItem(new SimilarPhotoItem(context2, usageRecord));
                    // In this file every record placed in a group also adds its size to
                    // cachedBytes and joins ScanCache.list, so the two are always updated
                    // together.
                    ScanCache.cachedBytes += usageRecord.usedBytes;
                    ScanCache.list.add(usageRecord);
                    // Any records that ScanCache.takeSimilar returns for the new record join the
                    // same group; null means there are none to add.
                    List<UsageRecord> takeSimilar = ScanCache.takeSimilar(usageRecord);
                    if (takeSimilar != null) {
                        for (UsageRecord next2 : takeSimilar) {
                            Context context3 = BaseApplication.appContext;
                            Preconditions.checkNotNull(context3, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            next.addItem(new SimilarPhotoItem(context3, next2));
                            ScanCache.cachedBytes += next2.usedBytes;
                            ScanCache.list.add(next2);
                        }
                    }
                    // Returning after the first match places the record in one group only, even if
                    // it resembles photos in several.
                    return;
                }
            }
            // Otherwise start a new group with the records from takeSimilar, or keep the record pending
            List<UsageRecord> takeSimilar2 = ScanCache.takeSimilar(usageRecord);
            // A record with no similar group and nothing from takeSimilar waits in pending instead
            // of forming a group of one.
            if (takeSimilar2 == null) {
                ScanCache.pending.add(usageRecord);
                return;
            }
            Context context4 = BaseApplication.appContext;
            Preconditions.checkNotNull(context4, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The new group gets an empty title and is added to ScanCache.items only after all its
            // members are in.
            PhotoHeaderItem cacheGroup = new PhotoHeaderItem(context4, "");
            Context context5 = BaseApplication.appContext;
            Preconditions.checkNotNull(context5, StringDecoder.decode(new byte[]{}, new byte[]{}));
            cacheGroup.addItem(new SimilarPhotoItem(context5, usageRecord));
            ScanCache.cachedBytes += usageRecord.usedBytes;
            ScanCache.list.add(usageRecord);
            for (UsageRecord next3 : takeSimilar2) {
                Context context6 = BaseApplication.appContext;
                Preconditions.checkNotNull(context6, StringDecoder.decode(new byte[]{}, new byte[]{}));
                cacheGroup.addItem(new SimilarPhotoItem(context6, next3));
                ScanCache.cachedBytes += next3.usedBytes;
                ScanCache.list.add(next3);
            }
            ScanCache.items.add(cacheGroup);
        }
    }

    @Override
    public List<UsageRecord> loadData() {
        // Image rows go into FileScanCache.apkFiles and video rows into FileScanCache.imageFiles;
        // both are copy-on-write lists.
        CopyOnWriteArrayList<UsageRecord> copyOnWriteArrayList = FileScanCache.apkFiles;
        MediaPathChecker mediaPathChecker2 = MediaPathChecker.INSTANCE;
        Context context = BaseApplication.appContext;
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Queries external image media with the columns in MediaPathChecker.extraDcimPaths; a null
        // cursor skips the image pass.
        Cursor query = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaPathChecker.extraDcimPaths, null, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ArrayList<UsageRecord> arrayList = new ArrayList<>();
        if (query != null) {
            int i = 0;
            while (query.moveToNext()) {
                try {
                    UsageRecord usageRecord = new UsageRecord();
                    // periodBegin is a running row index starting at 0. It is bumped before the
                    // column reads, so a row that throws leaves a gap in the numbering.
                    int i2 = i + 1;
                    usageRecord.periodBegin = i;
                    i = i2;
                    // getColumnIndexOrThrow throws when a column is missing, and the catch below
                    // drops that row and moves on.
                    usageRecord.usedBytes = query.getLong(query.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, new byte[]{})));
                    usageRecord.totalBytes = query.getLong(query.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, new byte[]{})));
                    String string = query.getString(query.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, new byte[]{})));
                    Preconditions.checkNotNull(string, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    usageRecord.setPeriodEnd(string);
                    arrayList.add(usageRecord);
                } catch (Throwable th) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), th);
                }
            }
            query.close();
        }
        // Rows are collected in a local list and appended with one addAll, so readers of the
        // shared copy-on-write list see the whole batch at once.
        copyOnWriteArrayList.addAll(arrayList);
        CopyOnWriteArrayList<UsageRecord> copyOnWriteArrayList2 = FileScanCache.imageFiles;
        MediaPathChecker mediaPathChecker4 = MediaPathChecker.INSTANCE;
        Context context2 = BaseApplication.appContext;
        Preconditions.checkNotNull(context2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(context2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The same pass for external video media, using the MediaPathChecker.extraPicturesPaths
        // columns.
        Cursor query2 = context2.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaPathChecker.extraPicturesPaths, null, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ArrayList<UsageRecord> arrayList2 = new ArrayList<>();
        if (query2 != null) {
            int i3 = 0;
            while (query2.moveToNext()) {
                try {
                    UsageRecord usageRecord2 = new UsageRecord();
                    int i4 = i3 + 1;
                    usageRecord2.periodBegin = i3;
                    i3 = i4;
                    usageRecord2.usedBytes = query2.getLong(query2.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, new byte[]{})));
                    usageRecord2.totalBytes = query2.getLong(query2.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{-34, -64, -50, -60, -27, -52, -43, -59, -45, -57, -45, -60, -34}, new byte[]{})));
                    String string2 = query2.getString(query2.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, new byte[]{})));
                    Preconditions.checkNotNull(string2, StringDecoder.decode(new byte[]{-16, 27, -31, 29, -4, 28, -67, 9, -10, 26, -64, 26, -31, 7, -3, 9, -69, 13, -26, 28, -32, 1, -31, 64, 113, -18, 53, 15, -64, 26, -4, 28, -10, 64, -59, 7, -9, 11, -4, 64, -34, 11, -9, 7, -14, 64, -41, 47, -57, 47, -70, 71}, new byte[]{}));
                    usageRecord2.setPeriodEnd(string2);
                    // Marking video records selected is what makes loadInBackground and onLoaded
                    // pass over them.
                    usageRecord2.selected = true;
                    arrayList2.add(usageRecord2);
                } catch (Throwable th2) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), th2);
                }
            }
            query2.close();
        }
        copyOnWriteArrayList2.addAll(arrayList2);
        // The totals loop walks every record now held in both shared lists, including any left
        // there before this call.
        ArrayList<UsageRecord> arrayList3 = new ArrayList<>();
        arrayList3.addAll(FileScanCache.apkFiles);
        arrayList3.addAll(FileScanCache.imageFiles);
        for (UsageRecord usageRecord3 : arrayList3) {
            FileScanCache fileScanCache = FileScanCache.INSTANCE;
            long j = FileScanCache.scanTotalBytes;
            long j2 = usageRecord3.usedBytes;
            FileScanCache.scanTotalBytes = j + j2;
            // 10 MB
            if (j2 >= 10485760L) {
                // The limit is 10 × 1024 × 1024 = 10,485,760 bytes, so a 12,000,000-byte file
                // qualifies and a 10,000,000-byte one does not; scanFileCount adds up the bytes of
                // these large files.
                FileScanCache.junkFiles.add(usageRecord3);
                FileScanCache fileScanCache2 = FileScanCache.INSTANCE;
                FileScanCache.scanFileCount += usageRecord3.usedBytes;
            }
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), usageRecord3.periodEnd);
            // Lowercasing the path makes the match below insensitive to case on the path side.
            String str = usageRecord3.periodEnd.toLowerCase();
            Preconditions.checkNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (StringUtils.contains(str, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2)) {
                // Matching records go into cacheFiles, and their sizes add up in scanStartTime.
                FileScanCache.cacheFiles.add(usageRecord3);
                FileScanCache fileScanCache3 = FileScanCache.INSTANCE;
                long j3 = FileScanCache.scanStartTime;
                FileScanCache.scanStartTime = usageRecord3.usedBytes + j3;
            }
        }
        // onScanStart fires only after all totals are computed, so the listener sees complete
        // figures.
        FileScanCache.Callback callback = this.listener;
        if (callback != null) {
            callback.onScanStart();
        }
        // Returns the shared image list itself, not a copy, so later additions to
        // FileScanCache.apkFiles show through it.
        return FileScanCache.apkFiles;
    }

    public MediaLoader(FileScanCache.Callback callback) {
        // The listener may be null; both places in this file that call it check first.
        super(10);
        this.listener = callback;
    }
}
