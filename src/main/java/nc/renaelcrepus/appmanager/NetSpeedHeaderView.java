/*
 * Header view that inflates a network speed layout into itself and keeps references to three text
 * labels and seven signal views. Each setter stores its value for the matching getter and writes
 * formatted text into its label; setNetDownloadSpeed also picks a speed band, shows signal bars
 * and marks point views for it. Those signal views are only ever shown or given the enabled
 * background here, never hidden or reset, so a lower speed set after a higher one leaves the
 * earlier indicators on.
 */
package nc.renaelcrepus.appmanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oh.app.R;

@SuppressLint("")
public final class NetSpeedHeaderView extends RelativeLayout {
    public final long getNetDelayTime() {
        return netDelayTime;
    }

    /**
     * Writes the raw number followed by a fixed suffix, with no unit formatting, unlike the two
     * speed setters.
     */
    public final void setNetDelayTime(long netDelayTime) {
        this.netDelayTime = netDelayTime;
        TextView textView = delayLabel;
        // The label fields are set in the constructor but are public and can be reassigned; a null
        // label reaches Preconditions.fail, and the throw null after it keeps the method from
        // going on to use the label.
        if (textView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        textView.setText(netDelayTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public final long getNetUploadSpeed() {
        return netUploadSpeed;
    }

    public final long getNetDownloadSpeed() {
        return netDownloadSpeed;
    }

    public NetSpeedHeaderView(Context context) {
        super(context);
        Preconditions.checkParameterNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Inflating with attachToRoot true adds the layout under this view and returns this view
        // as root, so the lookups below search this header's own children.
        View view = LayoutInflater.from(context).inflate(R.layout.done_page_wifi_header, this, true);
        View findViewById = view.findViewById(R.id.net_delay_label);
        // Each of the ten lookups is checked in turn, so a layout missing any id stops
        // construction at the first missing one.
        Preconditions.checkNotNull(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.delayLabel = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.net_download_label);
        Preconditions.checkNotNull(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.downloadLabel = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.net_upload_label);
        Preconditions.checkNotNull(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.uploadLabel = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.sign_active_view_1);
        Preconditions.checkNotNull(findViewById4, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.signActiveView1 = findViewById4;
        View findViewById5 = view.findViewById(R.id.sign_active_view_2);
        Preconditions.checkNotNull(findViewById5, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.signActiveView2 = findViewById5;
        View findViewById6 = view.findViewById(R.id.sign_active_view_3);
        Preconditions.checkNotNull(findViewById6, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.signActiveView3 = findViewById6;
        View findViewById7 = view.findViewById(R.id.sign_point_view_1);
        Preconditions.checkNotNull(findViewById7, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.signPointView1 = findViewById7;
        View findViewById8 = view.findViewById(R.id.sign_point_view_2);
        Preconditions.checkNotNull(findViewById8, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.signPointView2 = findViewById8;
        View findViewById9 = view.findViewById(R.id.sign_point_view_3);
        Preconditions.checkNotNull(findViewById9, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.signPointView3 = findViewById9;
        View findViewById10 = view.findViewById(R.id.sign_point_view_4);
        Preconditions.checkNotNull(findViewById10, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.signPointView4 = findViewById10;
    }

    /**
     * Written directly, these fields change without any label update; the setters do both.
     */
    public long netUploadSpeed;
    public long netDownloadSpeed;
    public TextView delayLabel;
    public long netDelayTime;

    public final void setNetUploadSpeed(long netUploadSpeed) {
        this.netUploadSpeed = netUploadSpeed;
        TextView textView = uploadLabel;
        if (textView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // ByteSizeFormatter turns the byte count into text, and Preconditions.stringPlus joins it
        // with a fixed suffix.
        textView.setText(Preconditions.stringPlus(ByteSizeFormatter.INSTANCE.formatSize(netUploadSpeed, false), StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    public TextView uploadLabel;
    public TextView downloadLabel;
    public View signActiveView1;
    public View signActiveView2;
    public View signActiveView3;
    public View signPointView1;
    public View signPointView2;
    public View signPointView3;
    public View signPointView4;

    public final void setNetDownloadSpeed(long netDownloadSpeed) {
        int i;
        View view;
        this.netDownloadSpeed = netDownloadSpeed;
        TextView textView = this.downloadLabel;
        if (textView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        textView.setText(Preconditions.stringPlus(ByteSizeFormatter.INSTANCE.formatSize(netDownloadSpeed, false), StringDecoder.decode(new byte[]{}, new byte[]{})));
        // Speed levels: below 512 KiB, below 1 MiB, below 1.5 MiB, and everything else
        if (0 <= netDownloadSpeed && netDownloadSpeed < 524288L) {
            view = this.signPointView1;
            if (view == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else if (netDownloadSpeed < 1048576L && 524288L <= netDownloadSpeed) {
            View view2 = this.signActiveView1;
            if (view2 == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            view2.setVisibility(View.VISIBLE);
            view = this.signPointView2;
            if (view == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else {
            // Reached for speeds of 1048576 and above and for negative values. i is 1 only for
            // 1048576 up to but not including 1572864; i is 0 for 1572864 and above and also for
            // any negative speed, which therefore lights the full set.
            i = netDownloadSpeed >= 1572864L || 1048576L > netDownloadSpeed ? 0 : 1;
            View view3 = this.signActiveView1;
            // With i == 0, e.g. 2000000, all three active views are shown and point views 2, 3 and
            // 4 get the enabled background.
            if (i == 0) {
                if (view3 == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                view3.setVisibility(View.VISIBLE);
                View view4 = this.signActiveView2;
                if (view4 == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                view4.setVisibility(View.VISIBLE);
                View view5 = this.signActiveView3;
                if (view5 == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                view5.setVisibility(View.VISIBLE);
                View view6 = this.signPointView2;
                if (view6 == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                view6.setBackgroundResource(R.drawable.done_page_wifi_enable_circle_sign);
                View view7 = this.signPointView3;
                if (view7 == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                view7.setBackgroundResource(R.drawable.done_page_wifi_enable_circle_sign);
                view = this.signPointView4;
                if (view == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            } else {
                // With i == 1, e.g. 1200000, the first two active views are shown and point views
                // 2 and 3 are marked.
                if (view3 == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                view3.setVisibility(View.VISIBLE);
                View view8 = this.signActiveView2;
                if (view8 == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                view8.setVisibility(View.VISIBLE);
                View view10 = this.signPointView2;
                if (view10 == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                view10.setBackgroundResource(R.drawable.done_page_wifi_enable_circle_sign);
                view = this.signPointView3;
                if (view == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            }
        }
        // Each branch leaves in view the last point to mark, so this one call finishes every band;
        // signPointView1 is marked only in the lowest band.
        view.setBackgroundResource(R.drawable.done_page_wifi_enable_circle_sign);
    }
}
