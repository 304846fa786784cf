/*
 * Decides whether two records are similar. isSimilar first requires both paths to share a parent
 * directory, then sets a size-based threshold that is looser for files in a media folder, and
 * finally compares a weighted Hamming distance over three hash values per record. The static block
 * also fills a 64 by 64 orthonormal DCT-II matrix and its transpose.
 */
package nc.renaelcrepus.appmanager;

import android.text.TextUtils;

import java.io.File;

public final class ImageSimilarity {
    public static final ImageSimilarity INSTANCE = new ImageSimilarity();
    public static double[][] dctMatrix;
    public static double[][] dctMatrixTransposed;

    static {
        double[][] dArr = new double[64][];
        for (int i = 0; i < 64; i++) {
            dArr[i] = new double[64];
        }
        dctMatrix = dArr;
        double[][] dArr2 = new double[64][];
        for (int i2 = 0; i2 < 64; i2++) {
            dArr2[i2] = new double[64];
        }
        dctMatrixTransposed = dArr2;
        int i3 = 0;
        // Row 0 is 1/sqrt(64) = 0.125 and each row k >= 1 is sqrt(2/64) * cos((n + 0.5) * k * pi /
        // 64), which makes the matrix orthonormal, so its transpose is its inverse.
        while (i3 < 64) {
            dctMatrix[0][i3] = 1.0d / Math.sqrt(64.0d);
            i3++;
        }
        for (int i4 = 1; i4 < 64; i4++) {
            for (int i5 = 0; i5 < 64; i5++) {
                dctMatrix[i4][i5] = Math.cos((i5 + 0.5d) * (i4 * 3.141592653589793d) / 64.0d) * Math.sqrt(0.03125d);
            }
        }
        for (int i6 = 0; i6 < 64; i6++) {
            for (int i7 = 0; i7 < 64; i7++) {
                dctMatrixTransposed[i6][i7] = dctMatrix[i7][i6];
            }
        }
    }

    public final boolean isSimilar(UsageRecord record1, UsageRecord record2) {
        int inMediaFolder;
        double threshold;
        int similar = 0;
        Preconditions.checkParameterNotNull(record1, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(record2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!Preconditions.areEqual(new File(record1.periodEnd).getParent(), new File(record2.periodEnd).getParent())) {
            return false;
        }
        MediaPathChecker checker = MediaPathChecker.INSTANCE;
        String path = record1.periodEnd;
        Preconditions.checkParameterNotNull(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // An empty path, a missing parent or any exception while checking counts as not in a media
        // folder.
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            try {
                String parent = file.getParent();
                Preconditions.checkNotNull(parent, StringDecoder.decode(new byte[]{}, new byte[]{}));
                String lowerParent = parent.toLowerCase();
                Preconditions.checkNotNull(lowerParent, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (StringUtils.contains(lowerParent, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2) && checker.isInMediaFolder(file)) {
                    inMediaFolder = 1;
                } else {
                    inMediaFolder = 0;
                }
            } catch (Exception unused) {
                inMediaFolder = 0;
            }
        } else {
            inMediaFolder = 0;
        }

        if (inMediaFolder != 0) {
            // The threshold is 20 * 1.1^(1 - 0.05 * |size difference|): equal sizes give 22, a
            // difference of 20 gives 20 and 40 gives about 18.18; outside a media folder it is
            // divided by 1.5, so equal sizes give about 14.67.
            threshold = Math.pow(1.1d, 1 - ((Math.abs(record1.totalBytes - record2.totalBytes) * 1.5d) / 30)) * 20;
        } else {
            threshold = (Math.pow(1.1d, 1 - ((Math.abs(record1.totalBytes - record2.totalBytes) * 1.5d) / 30)) * 20) / 1.5d;
        }

        // The weights 299, 587 and 114 sum to 1000, so this tests a weighted average distance
        // against the threshold: three distances of 20 give 20000, similar against 22000 in a
        // media folder but not against about 14667 outside one. A record with unset timestamps is
        // never similar.
        if (!record1.hasUnsetTimestamps() && !record2.hasUnsetTimestamps() && ((hammingDistance(record1.firstUsed, record2.firstUsed) * 299) + (hammingDistance(record1.lastUsed, record2.lastUsed) * 587) + (hammingDistance(record1.closedAt, record2.closedAt) * 114)) < (1000 * threshold)) {
            similar = 1;
        }

        if (similar != 0) {
            return true;
        }
        return false;
    }

    /**
     * Counts differing bits by clearing the lowest set bit of the XOR on each pass, so the loop
     * runs once per differing bit and returns 0 to 64; e.g. 0b1011 against 0b0001 gives 0b1010 and
     * a result of 2.
     */
    public final int hammingDistance(long hash1, long hash2) {
        long hashCommon = hash1 ^ hash2;
        int dist = 0;
        while (hashCommon != 0) {
            hashCommon &= hashCommon - 1;
            dist++;
        }
        return dist;
    }
}
