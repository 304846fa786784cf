/*
 * A single row about the current Wi-Fi network's speed. bindViewHolder fills a localized label
 * with the SSID and wires a button that opens the speed-test screen, logging each launch.
 * createViewHolder builds a Holder that finds the label and button in the layout once. Equality is
 * identity, so each instance counts as its own row.
 */
package nc.renaelcrepus.appmanager;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.wifisecurity.WifiSecurityTestSpeedActivity;

import java.util.Arrays;
import java.util.List;

public final class WifiSpeedTestItem extends BaseItem {
   public final String ssid;

   /**
    * The view argument is unused. The activity is started from the button's context, which is the
    * context the row was inflated with.
    */
   public static final void onTestSpeedClick(Holder holder, View view) {
      Preconditions.checkParameterNotNull(holder, StringDecoder.decode(new byte[0], new byte[0]));
      holder.testButton.getContext().startActivity(new Intent(holder.testButton.getContext(), WifiSecurityTestSpeedActivity.class));
      TaskExecutor.logInfo(StringDecoder.decode(new byte[0], new byte[0]));
   }

   @Override
   public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List payloads) {
      Holder holder = (Holder)viewHolder;
      Preconditions.checkParameterNotNull(holder, StringDecoder.decode(new byte[0], new byte[0]));
      // The string resource serves as a format pattern with the SSID as its only argument. For
      // example, with ssid "HomeNet", a %s in the pattern becomes HomeNet. Arrays.copyOf of a
      // one-element array yields an equal one-element varargs array.
      String text = String.format(CommonUtilsKt.loadStringResource(R.string.wifi_security_wifi_network_speed), Arrays.copyOf(new Object[]{this.ssid}, 1));
      Preconditions.checkNotNull(text, StringDecoder.decode(new byte[0], new byte[0]));
      holder.speedLabel.setText(text);
      // The listener uses only the holder, not this item's fields, so whichever item is bound, a
      // click opens the same screen.
      holder.testButton.setOnClickListener(view -> onTestSpeedClick(holder, view));
   }

   @Override
   public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
      Preconditions.checkParameterNotNull(view, StringDecoder.decode(new byte[0], new byte[0]));
      Preconditions.checkParameterNotNull(adapter, StringDecoder.decode(new byte[0], new byte[0]));
      return new Holder(view, adapter);
   }

   @Override
   public boolean equals(Object other) {
      return this == other;
   }

   @Override
   public int getLayoutRes() {
      // This layout must contain network_speed_label and test_speed_button, which Holder looks up.
      return R.layout.item_wifi_security_network_speed;
   }

   /**
    * The SSID must be non-null, since bindViewHolder formats it into the label text.
    */
   public WifiSpeedTestItem(String ssid) {
      super();
      Preconditions.checkParameterNotNull(ssid, StringDecoder.decode(new byte[0], new byte[0]));
      this.ssid = ssid;
   }

   public static final class Holder extends BaseViewHolder {
      public final TextView speedLabel;
      public final Button testButton;

      public Holder(View view, ItemAdapter<?> adapter) {
         super(view, adapter, true);
         Preconditions.checkParameterNotNull(view, StringDecoder.decode(new byte[0], new byte[0]));
         Preconditions.checkParameterNotNull(adapter, StringDecoder.decode(new byte[0], new byte[0]));
         View found = view.findViewById(R.id.network_speed_label);
         Preconditions.checkNotNull(found, StringDecoder.decode(new byte[0], new byte[0]));
         this.speedLabel = (TextView)found;
         found = view.findViewById(R.id.test_speed_button);
         // A layout without the button id fails here, before the cast to Button.
         Preconditions.checkNotNull(found, StringDecoder.decode(new byte[0], new byte[0]));
         this.testButton = (Button)found;
      }
   }
}
