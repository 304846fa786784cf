/*
 * Ranks candidates by a separately supplied score table and returns the highest-scoring one that
 * reports itself valid. addCandidate files each candidate under its own key, setScores replaces
 * the whole score table, and pickBest joins the two maps by key. A candidate therefore competes
 * only once a score exists for its key. Both maps belong to the picker and persist across calls,
 * so pickBest can run again after new scores arrive.
 */
package nc.renaelcrepus.appmanager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Picks the valid candidate with the highest score. Candidates without a score are ignored.
 */
public final class BestCandidatePicker<T extends ItemInfo> {
    public final String name;
    public final String logTag;
    /**
     * Scores are keyed by the same strings that candidates are filed under. A score whose key has
     * no candidate is never looked up by pickBest.
     */
    public final HashMap<String, Double> scores;
    public final HashMap<String, T> candidates;

    public BestCandidatePicker(String name) {
        Preconditions.checkNotNullParameter(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.name = name;
        this.logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
        this.scores = new HashMap<>();
        this.candidates = new HashMap<>();
    }

    public final T pickBest() {
        HashMap<String, Double> currentScores = this.scores;
        Preconditions.checkNotNullParameter(currentScores, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Works on a copy of the key set, so removing unscored keys below does not remove
        // candidates from the map.
        ArrayList<String> candidateKeys = new ArrayList<>(this.candidates.keySet());
        String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + this.name + StringDecoder.decode(new byte[]{}, new byte[]{}) + currentScores.size() + StringDecoder.decode(new byte[]{}, new byte[]{}) + currentScores;
        Iterator<String> iterator = candidateKeys.iterator();
        Preconditions.checkNotNull(iterator, StringDecoder.decode(new byte[]{}, new byte[]{}));

        while (iterator.hasNext()) {
            String key = iterator.next();
            if (!currentScores.containsKey(key)) {
                iterator.remove();
            }
        }

        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        candidateKeys.size();
        // Highest score first
        CollectionUtils.sortWith(candidateKeys, (first, second) -> compareScores(currentScores, (String) first, (String) second));
        T best = null;

        // The first valid candidate in sorted order wins. If no scored candidate is valid, or
        // there are no candidates, the result is null.
        for (String key : candidateKeys) {
            T candidate = this.candidates.get(key);
            if (candidate != null && candidate.isValid()) {
                best = candidate;
                break;
            }
        }

        return best;
    }

    /**
     * Orders keys by descending score, with a missing score counted as 0.0. For a=0.9 and b=0.4,
     * Double.compare(0.4, 0.9) is negative, so a sorts before b. Double.compare also places NaN
     * above every number, so a NaN score sorts first.
     */
    public static final int compareScores(HashMap scores, String first, String second) {
        Preconditions.checkNotNullParameter(scores, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Double firstScore = (Double) scores.get(first);
        double firstValue;
        if (firstScore == null) {
            firstValue = 0.0D;
        } else {
            firstValue = firstScore;
        }

        Double secondScore = (Double) scores.get(second);
        double secondValue;
        if (secondScore == null) {
            secondValue = 0.0D;
        } else {
            secondValue = secondScore;
        }

        return Double.compare(secondValue, firstValue);
    }

    public final void setScores(HashMap<String, Double> scores) {
        Preconditions.checkNotNullParameter(scores, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + this.name + StringDecoder.decode(new byte[]{}, new byte[]{}) + scores;
        this.scores.clear();
        // Copies the entries in, so later changes to the caller's map do not reach the picker.
        // Keys absent from the new map lose their score.
        this.scores.putAll(scores);
    }

    public final void addCandidate(T candidate) {
        Preconditions.checkNotNullParameter(candidate, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String key = candidate.getKey();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // A second candidate with the same key replaces the first.
        this.candidates.put(key, candidate);
    }
}
