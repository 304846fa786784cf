/*
 * Revives scan particles on the scan pole view each time its animation repeats, at most one
 * particle per repeat.
 */
package nc.renaelcrepus.appmanager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.oh.app.modules.junkclean.view.ScanPoleView;

public final class ScanPoleRepeatListener extends AnimatorListenerAdapter {
    @Override
    public void onAnimationRepeat(Animator animation) {
        // Revive the first dead particle with a random angle, scale and alpha
        for (ScanPoleView.Particle particle : this.scanPole.particles) {
            // If every particle is alive, the loop finishes without changing anything.
            if (particle.alive) {
                continue;
            }
            Preconditions.checkNotNull(particle, StringDecoder.decode(new byte[]{}, new byte[]{}));
            particle.alive = true;
            particle.life = 1.0f;
            // The angle is in radians, from 0 up to about 2π. For example, nextInt giving 90
            // yields 90/360 × 6.28 = 1.57.
            particle.angle = RandomHelper.instance.nextInt(360) / 360.0f * 3.14f * 2.0f;
            // Scale falls in [1.0, 1.2). maxAlpha falls between 77 and 152, since nextFloat is
            // below 1 and the int cast truncates.
            particle.scale = RandomHelper.instance.nextFloat() * 0.2f + 1.0f;
            particle.maxAlpha = (int) (RandomHelper.instance.nextFloat() * 76 + 77);
            break;
        }
    }

    public ScanPoleRepeatListener(ScanPoleView scanPole) {
        this.scanPole = scanPole;
    }

    public final ScanPoleView scanPole;
}
