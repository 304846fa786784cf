/*
 * Shows a list header holding a three-state control, with the state starting at 1. On each click
 * it reads the control's current state, stores it in selectedState and passes it to the callback
 * given at construction. Each bind writes the stored state back into whichever holder it receives,
 * so the choice survives view recycling.
 */
package nc.renaelcrepus.appmanager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateLargeView;

import java.util.List;

public final class ClipboardHeaderItem extends BaseItem {

    public final ColorCallback<Integer, Unit> stateCallback;
    public int selectedState;

    public ClipboardHeaderItem(ColorCallback<? super Integer, Unit> callback) {
        super();
        // The wildcard callback accepts Integer or a supertype, so narrowing it to Integer keeps
        // every invoke here, which always passes an Integer, valid.
        this.stateCallback = (ColorCallback<Integer, Unit>) callback;
        this.selectedState = 1;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null) return false;
        // Equality needs the exact same class and then compares only the callback. selectedState
        // is ignored, so two headers sharing a callback are equal whatever state they show,
        // matching hashCode below.
        if (!Preconditions.areEqual(ClipboardHeaderItem.class, other.getClass())) return false;
        if (other instanceof ClipboardHeaderItem) {
            return Preconditions.areEqual(stateCallback, ((ClipboardHeaderItem) other).stateCallback);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return stateCallback.hashCode();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_header_clipboard;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        return new HeaderHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        HeaderHolder headerHolder = (HeaderHolder) holder;
        headerHolder.stateView.setState(selectedState);
        headerHolder.stateView.setOnClickListener(v -> {
            // The value is read back from the view at click time rather than computed here, so
            // whatever state the view holds after the click is what gets stored and reported.
            selectedState = headerHolder.stateView.getState();
            stateCallback.invoke(Integer.valueOf(selectedState));
        });
    }

    public static final class HeaderHolder extends BaseViewHolder {
        public final ThreeStateLargeView stateView;

        public HeaderHolder(View itemView, ItemAdapter<?> adapter) {
            super(itemView, adapter, false);
            View threeStateView = itemView.findViewById(R.id.three_state_view);
            stateView = (ThreeStateLargeView) threeStateView;
        }
    }
}
