package nc.renaelcrepus.appmanager;

import com.oh.minitools.ruler.RulerView;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks the graduations of a RulerView scale from the top down to the given length in pixels:
 * millimetres for the metric unit (value in cm), sixteenths for the imperial unit (value in inches).
 */
public final class TickIterator implements Iterator<RulerView.RulerScale.Tick> {

    private final RulerView.RulerScale scale;
    private final int length;
    private final int ticksPerUnit;
    private final float pixelsPerTick;
    private int index;

    public TickIterator(RulerView.RulerScale scale, int length) {
        this.scale = scale;
        this.length = length;
        // unit 0 is imperial (inch), otherwise metric (cm)
        this.ticksPerUnit = scale.unitType == 0 ? 16 : 10;
        this.pixelsPerTick = scale.getPixelsPerUnit() / ticksPerUnit;
    }

    @Override
    public boolean hasNext() {
        return pixelsPerTick > 0f && index * pixelsPerTick <= length;
    }

    @Override
    public RulerView.RulerScale.Tick next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        RulerView.RulerScale.Tick tick = scale.new Tick();
        tick.position = Math.round(index * pixelsPerTick);
        tick.value = index / (float) ticksPerUnit;
        tick.lengthRatio = lengthRatio(index);
        index++;
        return tick;
    }

    private float lengthRatio(int i) {
        if (i % ticksPerUnit == 0) {
            return 1.0f;
        }
        if (i % (ticksPerUnit / 2) == 0) {
            return 0.75f;
        }
        if (ticksPerUnit == 16) {
            if (i % 4 == 0) {
                return 0.6f;
            }
            if (i % 2 == 0) {
                return 0.5f;
            }
            return 0.4f;
        }
        return 0.5f;
    }
}
