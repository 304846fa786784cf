package nc.renaelcrepus.appmanager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class AlphaItemAnimator extends ItemAnimatorBase {
   @Override
   public void animateAdd(RecyclerView.ViewHolder holder, int position) {
      Preconditions.checkParameterNotNull(holder, StringDecoder.decode(new byte[0], new byte[0]));
      FadeAnimator animator = ViewAnimators.animate(holder.itemView);
      animator.setAlpha(1.0F);
      animator.setDuration(this.addDuration);
      animator.setInterpolator(this.interpolator);
      AddAnimatorListener listener = new AddAnimatorListener(holder);
      View target = animator.targetRef.get();
      if (target != null) {
         animator.start(target, listener);
      }

      animator.startAnimation();
   }

   @Override
   public void animateRemove(RecyclerView.ViewHolder holder, int position) {
      Preconditions.checkParameterNotNull(holder, StringDecoder.decode(new byte[0], new byte[0]));
      FadeAnimator animator = ViewAnimators.animate(holder.itemView);
      animator.setAlpha(0.0F);
      animator.setDuration(this.removeDuration);
      animator.setInterpolator(this.interpolator);
      RemoveAnimatorListener listener = new RemoveAnimatorListener(holder);
      View target = animator.targetRef.get();
      if (target != null) {
         animator.start(target, listener);
      }

      animator.startAnimation();
   }

   @Override
   public boolean prepareAnimateAdd(RecyclerView.ViewHolder holder) {
      Preconditions.checkParameterNotNull(holder, StringDecoder.decode(new byte[0], new byte[0]));
      holder.itemView.setAlpha(0.0F);
      return true;
   }
}
