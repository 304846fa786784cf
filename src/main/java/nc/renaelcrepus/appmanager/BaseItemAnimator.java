/*
 * Animates RecyclerView row updates in phases. The animate calls only queue requests, and moved or
 * changed views are first offset so they still appear at their old places. runPendingAnimations
 * then starts removals at once, moves and changes after the remove duration, and additions after
 * that plus the longest started move or change duration. Queued work sits in the pending lists,
 * and the four running lists hold holders whose animations have started. isRunning checks all
 * eight lists, and each completion path calls dispatchFinishedWhenDone, so
 * dispatchAnimationsFinished fires whenever they are all empty.
 */
package nc.renaelcrepus.appmanager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * Item animator whose subclasses give only how a row appears ({@link #preAnimateAddImpl} and
 * {@link #animateAddImpl}) and disappears ({@link #animateRemoveImpl}); moves and changes are
 * animated here (slide to the new place, cross fade). Removals run first, then moves and changes,
 * then additions.
 */
public abstract class BaseItemAnimator extends SimpleItemAnimator {

    public TimeInterpolator interpolator = new LinearInterpolator();

    /**
     * Filled by the animate calls and emptied by runPendingAnimations or endAnimation.
     */
    private final List<RecyclerView.ViewHolder> pendingRemovals = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> pendingAdditions = new ArrayList<>();
    private final List<MoveInfo> pendingMoves = new ArrayList<>();
    private final List<ChangeInfo> pendingChanges = new ArrayList<>();

    /**
     * Holders whose animations have started; each end callback removes its holder here.
     */
    private final List<RecyclerView.ViewHolder> addAnimations = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> removeAnimations = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> moveAnimations = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> changeAnimations = new ArrayList<>();

    /**
     * The from coordinates already include the view's translation at request time, so an
     * interrupted move continues from where it was drawn.
     */
    private static final class MoveInfo {
        final RecyclerView.ViewHolder holder;
        final int fromX;
        final int fromY;
        final int toX;
        final int toY;

        MoveInfo(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
            this.holder = holder;
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }
    }

    /**
     * The holders are not final so endAnimation can null one side; the entry is dropped once both
     * sides are null.
     */
    private static final class ChangeInfo {
        RecyclerView.ViewHolder oldHolder;
        RecyclerView.ViewHolder newHolder;
        final int fromX;
        final int fromY;
        final int toX;
        final int toY;

        ChangeInfo(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromX, int fromY, int toX, int toY) {
            this.oldHolder = oldHolder;
            this.newHolder = newHolder;
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }
    }

    /** Ends the add animation of the holder, done or cancelled. */
    public class AddAnimatorListener extends AnimatorListenerAdapter {
        public final RecyclerView.ViewHolder holder;

        public AddAnimatorListener(RecyclerView.ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            dispatchAddStarting(holder);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            // Cancelling only resets the view; the end callback that follows a cancel does the
            // bookkeeping.
            clear(holder.itemView);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // The view's ViewPropertyAnimator is reused for later animations, so the listener is
            // detached to keep it from firing again on a later move or change.
            holder.itemView.animate().setListener(null);
            clear(holder.itemView);
            dispatchAddFinished(holder);
            addAnimations.remove(holder);
            dispatchFinishedWhenDone();
        }
    }

    /** Ends the remove animation of the holder, done or cancelled. */
    public class RemoveAnimatorListener extends AnimatorListenerAdapter {
        public final RecyclerView.ViewHolder holder;

        public RemoveAnimatorListener(RecyclerView.ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            dispatchRemoveStarting(holder);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            clear(holder.itemView);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            holder.itemView.animate().setListener(null);
            clear(holder.itemView);
            dispatchRemoveFinished(holder);
            removeAnimations.remove(holder);
            dispatchFinishedWhenDone();
        }
    }

    /** Sets the start state of a row about to appear; true to animate it. */
    public boolean preAnimateAddImpl(RecyclerView.ViewHolder holder) {
        // The default leaves the row in the resting state set by clear and animates it.
        return true;
    }

    /** Starts the appearing of the row; must end with an {@link AddAnimatorListener}. */
    public abstract void animateAddImpl(RecyclerView.ViewHolder holder, int position);

    /** Starts the disappearing of the row; must end with a {@link RemoveAnimatorListener}. */
    public abstract void animateRemoveImpl(RecyclerView.ViewHolder holder, int position);

    /** Puts the view back in its resting state. */
    public static void clear(View view) {
        // Resets every property the add, remove, move and change animations touch, so a recycled
        // view is not shown shifted, scaled or faded.
        view.setAlpha(1f);
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
        view.setRotation(0f);
        view.setRotationX(0f);
        view.setRotationY(0f);
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        // Finishes any earlier queued work for this holder first, so it never sits in two lists at
        // once.
        endAnimation(holder);
        pendingRemovals.add(holder);
        return true;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        clear(holder.itemView);
        // When the subclass declines, the add is reported finished at once and false tells
        // RecyclerView that no pending run is needed for it.
        if (!preAnimateAddImpl(holder)) {
            dispatchAddFinished(holder);
            return false;
        }
        pendingAdditions.add(holder);
        return true;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        View view = holder.itemView;
        // The translation is read before endAnimation, which zeroes it for a pending move. For
        // example, fromX 100 with translation -20 gives 80, and with toX 200 the view is then
        // offset by -120, drawing it at 80.
        fromX += (int) view.getTranslationX();
        fromY += (int) view.getTranslationY();
        endAnimation(holder);
        int deltaX = toX - fromX;
        int deltaY = toY - fromY;
        // With no distance to travel, the move is reported finished at once.
        if (deltaX == 0 && deltaY == 0) {
            dispatchMoveFinished(holder);
            return false;
        }
        if (deltaX != 0) {
            view.setTranslationX(-deltaX);
        }
        if (deltaY != 0) {
            view.setTranslationY(-deltaY);
        }
        pendingMoves.add(new MoveInfo(holder, fromX, fromY, toX, toY));
        return true;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                 int fromX, int fromY, int toX, int toY) {
        if (oldHolder == newHolder) {
            return animateMove(oldHolder, fromX, fromY, toX, toY);
        }
        // endAnimation resets translation and alpha, so they are saved and restored to let the old
        // view fade from where it is currently drawn.
        float prevTranslationX = oldHolder.itemView.getTranslationX();
        float prevTranslationY = oldHolder.itemView.getTranslationY();
        float prevAlpha = oldHolder.itemView.getAlpha();
        endAnimation(oldHolder);
        oldHolder.itemView.setTranslationX(prevTranslationX);
        oldHolder.itemView.setTranslationY(prevTranslationY);
        oldHolder.itemView.setAlpha(prevAlpha);
        if (newHolder != null) {
            endAnimation(newHolder);
            // Offsets the new view to the old one's visible spot. For example, from 0 to 100 with
            // a previous translation of 10 gives -(100-0-10) = -90.
            newHolder.itemView.setTranslationX(-(int) (toX - fromX - prevTranslationX));
            newHolder.itemView.setTranslationY(-(int) (toY - fromY - prevTranslationY));
            // The new view starts invisible and fades in while the old one fades out.
            newHolder.itemView.setAlpha(0f);
        }
        pendingChanges.add(new ChangeInfo(oldHolder, newHolder, fromX, fromY, toX, toY));
        return true;
    }

    @Override
    public void runPendingAnimations() {
        // The flags are taken before the lists are cleared because they later set the delays.
        boolean removals = !pendingRemovals.isEmpty();
        boolean moves = !pendingMoves.isEmpty();
        boolean changes = !pendingChanges.isEmpty();
        boolean additions = !pendingAdditions.isEmpty();
        if (!removals && !moves && !changes && !additions) {
            return;
        }
        for (RecyclerView.ViewHolder holder : pendingRemovals) {
            removeAnimations.add(holder);
            // The start delay is reset to 0 because the shared ViewPropertyAnimator may still hold
            // the delay of an earlier add. Duration is set before the subclass adds its properties
            // and starts.
            holder.itemView.animate().setStartDelay(0).setDuration(getRemoveDuration());
            // The layout position is used here, while additions use the adapter position.
            animateRemoveImpl(holder, holder.getLayoutPosition());
        }
        pendingRemovals.clear();
        long removeDelay = removals ? getRemoveDuration() : 0;
        for (MoveInfo move : pendingMoves) {
            runMove(move, removeDelay);
        }
        pendingMoves.clear();
        for (ChangeInfo change : pendingChanges) {
            runChange(change, removeDelay);
        }
        pendingChanges.clear();
        if (additions) {
            // For example, with removals at 120 ms, moves at 250 and changes at 300, additions
            // wait 120 + 300 = 420 ms. With only additions pending, they start at once.
            long addDelay = removeDelay + Math.max(moves ? getMoveDuration() : 0, changes ? getChangeDuration() : 0);
            // Copied and cleared before the loop, so nothing the subclass call triggers can change
            // the list being iterated.
            List<RecyclerView.ViewHolder> toAdd = new ArrayList<>(pendingAdditions);
            pendingAdditions.clear();
            for (RecyclerView.ViewHolder holder : toAdd) {
                addAnimations.add(holder);
                holder.itemView.animate().setStartDelay(addDelay).setDuration(getAddDuration());
                animateAddImpl(holder, holder.getAdapterPosition());
            }
        }
    }

    private void runMove(MoveInfo move, long delay) {
        RecyclerView.ViewHolder holder = move.holder;
        View view = holder.itemView;
        moveAnimations.add(holder);
        // The view was offset in animateMove, so animating the translation to 0 slides it into its
        // laid-out place.
        view.animate().translationX(0f).translationY(0f).setDuration(getMoveDuration()).setStartDelay(delay)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        dispatchMoveStarting(holder);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        // A cancelled move snaps to its final place, and the end callback that
                        // follows reports it finished.
                        view.setTranslationX(0f);
                        view.setTranslationY(0f);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.animate().setListener(null);
                        dispatchMoveFinished(holder);
                        moveAnimations.remove(holder);
                        dispatchFinishedWhenDone();
                    }
                }).start();
    }

    private void runChange(ChangeInfo change, long delay) {
        RecyclerView.ViewHolder oldHolder = change.oldHolder;
        RecyclerView.ViewHolder newHolder = change.newHolder;
        if (oldHolder != null) {
            View oldView = oldHolder.itemView;
            changeAnimations.add(oldHolder);
            // The old view slides by the full distance and fades out, and its end callback resets
            // it with clear for reuse.
            oldView.animate().setDuration(getChangeDuration()).setStartDelay(delay)
                    .translationX(change.toX - change.fromX).translationY(change.toY - change.fromY).alpha(0f)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            dispatchChangeStarting(oldHolder, true);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            oldView.animate().setListener(null);
                            clear(oldView);
                            dispatchChangeFinished(oldHolder, true);
                            changeAnimations.remove(oldHolder);
                            dispatchFinishedWhenDone();
                        }
                    }).start();
        }
        if (newHolder != null) {
            View newView = newHolder.itemView;
            changeAnimations.add(newHolder);
            // The new view slides from its offset to 0 and fades to full alpha.
            newView.animate().translationX(0f).translationY(0f).alpha(1f).setDuration(getChangeDuration())
                    .setStartDelay(delay)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            dispatchChangeStarting(newHolder, false);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            newView.animate().setListener(null);
                            clear(newView);
                            dispatchChangeFinished(newHolder, false);
                            changeAnimations.remove(newHolder);
                            dispatchFinishedWhenDone();
                        }
                    }).start();
        }
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        // Cancelling fires the end callbacks of started animations, which do their own
        // bookkeeping, and the pending entries are finished below.
        view.animate().cancel();
        if (pendingRemovals.remove(holder)) {
            clear(view);
            dispatchRemoveFinished(holder);
        }
        if (pendingAdditions.remove(holder)) {
            clear(view);
            dispatchAddFinished(holder);
        }
        // The loop runs backwards so removing by index does not skip an entry.
        for (int i = pendingMoves.size() - 1; i >= 0; i--) {
            if (pendingMoves.get(i).holder == holder) {
                view.setTranslationX(0f);
                view.setTranslationY(0f);
                dispatchMoveFinished(holder);
                pendingMoves.remove(i);
            }
        }
        for (int i = pendingChanges.size() - 1; i >= 0; i--) {
            ChangeInfo change = pendingChanges.get(i);
            if (change.oldHolder == holder || change.newHolder == holder) {
                clear(view);
                // The second argument is true when the ended holder is the old side.
                dispatchChangeFinished(holder, change.oldHolder == holder);
                if (change.oldHolder == holder) {
                    change.oldHolder = null;
                } else {
                    change.newHolder = null;
                }
                // The entry stays while its other side still waits.
                if (change.oldHolder == null && change.newHolder == null) {
                    pendingChanges.remove(i);
                }
            }
        }
        dispatchFinishedWhenDone();
    }

    @Override
    public boolean isRunning() {
        return !pendingAdditions.isEmpty() || !pendingChanges.isEmpty() || !pendingMoves.isEmpty()
                || !pendingRemovals.isEmpty() || !moveAnimations.isEmpty() || !removeAnimations.isEmpty()
                || !addAnimations.isEmpty() || !changeAnimations.isEmpty();
    }

    private void dispatchFinishedWhenDone() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    @Override
    public void endAnimations() {
        // Copies are iterated because endAnimation removes entries from the lists themselves.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingRemovals)) {
            endAnimation(holder);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingAdditions)) {
            endAnimation(holder);
        }
        for (MoveInfo move : new ArrayList<>(pendingMoves)) {
            endAnimation(move.holder);
        }
        for (ChangeInfo change : new ArrayList<>(pendingChanges)) {
            if (change.oldHolder != null) {
                endAnimation(change.oldHolder);
            }
            if (change.newHolder != null) {
                endAnimation(change.newHolder);
            }
        }
        // Collected into one copy because cancelling runs end callbacks that remove holders from
        // these lists. The lists are then cleared and the finish is dispatched unconditionally.
        List<RecyclerView.ViewHolder> running = new ArrayList<>();
        running.addAll(removeAnimations);
        running.addAll(moveAnimations);
        running.addAll(addAnimations);
        running.addAll(changeAnimations);
        for (RecyclerView.ViewHolder holder : running) {
            holder.itemView.animate().cancel();
        }
        removeAnimations.clear();
        moveAnimations.clear();
        addAnimations.clear();
        changeAnimations.clear();
        dispatchAnimationsFinished();
    }
}
