/*
 * Header for the done page that shows a description line and a formatted elapsed time. The
 * constructor inflates done_page_time_header into this layout and keeps its two labels. setTitle
 * and setTime then write into those labels.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oh.app.R;

import java.util.Arrays;

public final class DoneTimeHeaderView extends RelativeLayout {
    public TextView descLabel;
    public TextView timeLabel;

    public final void setTitle(String title) {
        Preconditions.checkParameterIsNotNull(title,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        TextView label = this.descLabel;
        if (label == null) {
            Preconditions.fail(StringDecoder
                    .decode(new byte[]{}, new byte[]{}));
        }
        label.setText(title);
    }

    public final void setTime(long time) {
        // time is in milliseconds. Whole minutes are time / 60000, split into hours and the
        // minutes that remain. For 3,723,000 ms that gives 62 minutes, so hours is 1 and minutes
        // is 2.
        long minutes = (time / 60000) % ((long) 60);
        long hour = (long) 60;
        long hours = (time / 60000) / hour;
        // Values above 10 are printed as plain numbers. Values of 10 and below are joined after a
        // decoded prefix string through stringPlus, so the 1 and 2 from the example both take this
        // path.
        String valueOf = hours > 10 ? String.valueOf(hours) : Preconditions.stringPlus(StringDecoder
                .decode(new byte[]{}, new byte[]{}), (long) hours);
        String valueOf2 = minutes > 10 ? String.valueOf(minutes) : Preconditions.stringPlus(StringDecoder
                .decode(new byte[]{}, new byte[]{}), (long) minutes);
        TextView label = this.timeLabel;
        if (label == null) {
            Preconditions.fail(StringDecoder
                    .decode(new byte[]{}, new byte[]{}));
        }
        String string = getContext().getString(R.string.done_page_time_desc);
        Preconditions.checkNotNull(string, StringDecoder
                .decode(new byte[]{}, new byte[]{}));
        // The localized done_page_time_desc string is filled with the hour text first and the
        // minute text second.
        String format = String.format(string, Arrays.copyOf(new Object[]{valueOf, valueOf2}, 2));
        Preconditions.checkNotNull(format, StringDecoder
                .decode(new byte[]{}, new byte[]{}));
        label.setText(format);
    }

    public DoneTimeHeaderView(Context context) {
        super(context);
        Preconditions.checkParameterIsNotNull(context,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Passing this as root with attach set to true makes the inflated header a child of this
        // view. The call returns this layout itself, so the lookups below search the header's
        // children.
        View inflate = LayoutInflater.from(context).inflate(R.layout.done_page_time_header, this, true);
        Preconditions.checkNotNull(inflate, StringDecoder
                .decode(new byte[]{}, new byte[]{}));
        View findViewById = inflate.findViewById(R.id.desc_label);
        Preconditions.checkNotNull(findViewById, StringDecoder
                .decode(new byte[]{}, new byte[]{}));
        this.descLabel = (TextView) findViewById;
        View findViewById2 = inflate.findViewById(R.id.timeLabel);
        Preconditions.checkNotNull(findViewById2, StringDecoder
                .decode(new byte[]{}, new byte[]{}));
        this.timeLabel = (TextView) findViewById2;
    }
}
