/*
 * Decides whether two files are near-duplicates. The files must have end times at most 30 apart
 * and the same parent folder. The bit-level differences of three numeric fields are then weighted
 * and compared with a threshold that depends on the time gap and on a folder check, and
 * hammingDistance supplies the bit counts. A static block also builds a 64-point DCT matrix and
 * its transpose once per class load, held in static fields.
 */
package nc.renaelcrepus.appmanager;

import android.text.TextUtils;

import java.io.File;

public final class PerceptualHasher {

    public static double[] dctMatrix[];

    public static double[] dctMatrixTransposed[];

    public static final PerceptualHasher INSTANCE;

    public final boolean isSimilar(FileInfo p1, FileInfo p2) {
        Preconditions.checkNotNull(p1, StringDecoder.decode(
                new byte[]{
                },
                new byte[]{
                }));
        Preconditions.checkNotNull(p2, StringDecoder.decode(
                new byte[]{
                },
                new byte[]{
                }));
        long t1 = p1.endTime;
        long t2 = p2.endTime;
        // A gap of exactly 30 still passes, while 31 rejects the pair.
        if (Math.abs(t1 - t2) > 30L)
            return false;

        String s1 = (new File(p1.path)).getParent();
        String s2 = (new File(p2.path)).getParent();
        if (!Preconditions.areEqual(s1, s2))
            return false;

        MediaDirChecker checker = MediaDirChecker.INSTANCE;
        String path = p1.path;
        Preconditions.checkNotNull(path, StringDecoder.decode(
                new byte[]{
                },
                new byte[]{
                }));
        boolean isContains;
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            try {
                String parent = file.getParent();
                Preconditions.checkNotNull(parent, StringDecoder.decode(
                        new byte[]{
                        },
                        new byte[]{
                        }));
                String lowerParent = parent.toLowerCase();
                Preconditions.checkNotNull(lowerParent, StringDecoder.decode(
                        new byte[]{
                        },
                        new byte[]{
                        }));
                // Any exception from the path handling or the directory check counts as the check
                // failing, which only tightens the threshold rather than rejecting the pair.
                isContains = StringUtils.contains(lowerParent, StringDecoder.decode(
                        new byte[]{
                        },
                        new byte[]{
                        }), false, 2) && checker.isInPhotoDirectory(file);
            } catch (Exception e) {
                isContains = false;
            }
        } else {
            isContains = false;
        }

        // The threshold shrinks as the time gap grows, and further when the folder check fails.
        double d = (double) 20 * Math.pow(1.1D, 1.0D - (1.5D * (double) Math.abs(p1.endTime - p2.endTime)) / 30.0D);
        if (!isContains)
            d /= 1.5;

        if (!p1.isInvalid() && !p2.isInvalid()) {
            int sizeDiff = hammingDistance(p1.sizeBytes, p2.sizeBytes);
            int startDiff = hammingDistance(p1.offset, p2.offset);
            int lengthDiff = hammingDistance(p1.length, p2.length);
            // Weights 299, 587 and 114 sum to 1000, so the total is a weighted average bit
            // difference times 1000; with d = 22, fields differing by 20 bits each give 20000,
            // which is below 22000 and passes.
            long weighted = sizeDiff * 299;
            weighted += startDiff * 587;
            weighted += lengthDiff * 114;
            if (weighted < 1000 * d)
                return true;
        }
        return false;
    }

    /**
     * Counts the differing bits by clearing the lowest set bit of the XOR once per loop; there are
     * at most 64 rounds, which fits the byte counter.
     */
    public final int hammingDistance(long x, long y) {
        byte count = 0;

        long diff;
        for (diff = x ^ y; diff != 0L; count++)
            diff ^= Long.lowestOneBit(diff);

        return count;
    }

    static {
        INSTANCE = new PerceptualHasher();

        dctMatrix = new double[64][];
        for (int i = 0; i < 64; ++i)
            dctMatrix[i] = new double[64];

        dctMatrixTransposed = new double[64][];
        for (int i = 0; i < 64; ++i)
            dctMatrixTransposed[i] = new double[64];

        // Orthonormal 64-point DCT-II basis, one row per frequency.
        for (int x = 0; x < 64; ++x) {
            // 1/sqrt(64) = 0.125 for the constant row.
            double onPerDim = 1.0D / Math.sqrt(64.0D);
            dctMatrix[0][x] = onPerDim;
        }

        for (int y = 1; y < 64; ++y) {
            for (int x = 0; x < 64; ++x) {
                // sqrt(2/64) ≈ 0.1768 scales each cosine row to unit length, matching the 0.125
                // row's norm.
                double scale = Math.sqrt(0.03125D);
                dctMatrix[y][x] = Math.cos((x + 0.5D) * (y * 3.141592653589793D) / 64.0D) * scale;
            }
        }

        // Element (i, j) of the transpose is element (j, i) of the matrix.
        for (int i = 0; i < 64; ++i) {
            for (int j = 0; j < 64; ++j) {
                dctMatrixTransposed[i][j] = dctMatrix[j][i];
            }
        }
    }
}
