/*
 * Fades RecyclerView rows in and out. Before an add, the row is set fully transparent; the add
 * animation then raises its alpha to 1, and a removal lowers it to 0. Both use the base class's
 * add or remove duration and the shared interpolator, and each gets a listener built around the
 * holder.
 */
package nc.renaelcrepus.appmanager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class AlphaItemAnimator extends BaseItemAnimator {
   @Override
   public void animateAddImpl(RecyclerView.ViewHolder holder, int position) {
      Preconditions.checkParameterNotNull(holder, StringDecoder.decode(new byte[0], new byte[0]));
      // The fade targets holder.itemView, so the whole row changes opacity, not just one child
      // view.
      FadeAnimator animator = ViewAnimators.animate(holder.itemView);
      animator.alpha(1.0F);
      animator.setDuration(getAddDuration());
      animator.setInterpolator(this.interpolator);
      AddAnimatorListener listener = new AddAnimatorListener(holder);
      // The animator holds its view through a reference that can come back empty, so the listener
      // is attached only while the view still exists. The animation starts either way.
      View target = animator.targetRef.get();
      if (target != null) {
         animator.setListener(target, listener);
      }

      animator.start();
   }

   @Override
   public void animateRemoveImpl(RecyclerView.ViewHolder holder, int position) {
      Preconditions.checkParameterNotNull(holder, StringDecoder.decode(new byte[0], new byte[0]));
      FadeAnimator animator = ViewAnimators.animate(holder.itemView);
      animator.alpha(0.0F);
      animator.setDuration(getRemoveDuration());
      animator.setInterpolator(this.interpolator);
      RemoveAnimatorListener listener = new RemoveAnimatorListener(holder);
      View target = animator.targetRef.get();
      if (target != null) {
         animator.setListener(target, listener);
      }

      animator.start();
   }

   @Override
   public boolean preAnimateAddImpl(RecyclerView.ViewHolder holder) {
      Preconditions.checkParameterNotNull(holder, StringDecoder.decode(new byte[0], new byte[0]));
      // Starting at alpha 0 is what makes the later fade to 1 visible; without it, an added row
      // would appear at once.
      holder.itemView.setAlpha(0.0F);
      return true;
   }
}
