/*
 * Builds a settings screen that lists installed apps with their notification block state and lets
 * the user toggle each one. onCreate reads the block list and turns every cached package into an
 * AppItem, except this app's own and those without a label. It sorts blocked items first and hands
 * them to SettingsAdapter, which puts a header row in front of them. Tapping a row flips the
 * item's flag, refreshes its views and adds the package to or removes it from
 * NotificationBlockList. onResume sends the user to the guide screen and closes this one when
 * listener access or the block list's enabled flag is missing.
 */
package com.oh.app.modules.notificationorganizer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nc.renaelcrepus.appmanager.AppInfoCache;
import nc.renaelcrepus.appmanager.BaseDialogActivity;
import nc.renaelcrepus.appmanager.MenuItemHelper;
import nc.renaelcrepus.appmanager.NotificationBlockList;
import nc.renaelcrepus.appmanager.OrganizerAccess;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class OrganizerSettingActivity extends BaseDialogActivity {

   static {
      StringDecoder.decode(new byte[]{}, new byte[]{});
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      this.setContentView(R.layout.activity_organizer_setting);
      this.setSupportActionBar((Toolbar)this.findViewById(R.id.toolbar));

      // The block list is copied into a local list, so every package check below runs against one
      // snapshot.
      List<String> blockedList = new ArrayList<>();
      blockedList.addAll(NotificationBlockList.getPackageList());
      List<AppItem> blockedFirstData = new ArrayList<>();

      for(String packageName : AppInfoCache.INSTANCE.getPackageNames()) {
         // Skip this app's own package.
         if (!TextUtils.equals(packageName, this.getPackageName())) {
            AppInfoCache appInfoManager = AppInfoCache.INSTANCE;
            String appLabel = appInfoManager.getAppLabel(packageName);
            // Packages with a null or empty label are left out of the list entirely.
            if (appLabel != null && appLabel.length() != 0) {
               AppItem appItem = new AppItem();
               appItem.appLabel = appLabel;
               appItem.packageName = packageName;
               // A package starts out blocked only when it appears in the snapshot taken above.
               appItem.unblocked = !blockedList.contains(packageName);
               blockedFirstData.add(appItem);
            }
         }
      }

      // Sorting happens before the adapter adds its header, so the header stays at position 0.
      Collections.sort(blockedFirstData, new BlockedFirstComparator());
      SettingsAdapter settingsAdapter = new SettingsAdapter(blockedFirstData);
      RecyclerView recyclerView = (RecyclerView)this.findViewById(R.id.notification_setting_recyclerview);
      recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
      recyclerView.setAdapter(settingsAdapter);
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      // The toolbar's home item closes the screen; super still runs for every item, including this
      // one.
      if (MenuItemHelper.getItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
         this.finish();
      }

      return super.onOptionsItemSelected(item);
   }

   @Override
   public void onResume() {
      super.onResume();
      // This check runs on every resume, so losing access while the screen is in the background
      // redirects on return; finish keeps this screen off the back stack.
      if (!OrganizerAccess.hasNotificationListenerAccess(this) || !NotificationBlockList.isEnabled()) {
         Intent intent = new Intent(this, OrganizerGuideActivity.class);
         intent.addFlags(603979776);
         this.startActivity(intent);
         this.finish();
      }

   }

   /**
    * Holds one HeaderItem at index 0 followed by the app items; view type 0 marks the header and 1
    * marks an app row.
    */
   public static final class SettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
      public final List<SettingItem> items = new ArrayList<>();

      @Override
      public int getItemViewType(int position) {
         return this.items.get(position).getViewType();
      }

      @Override
      public int getItemCount() {
         return this.items.size();
      }

      @Override
      public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         RecyclerView.ViewHolder viewHolder;
         // Any view type other than 0 gets the app row layout, so a new item type needs its own
         // branch here.
         if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header_view, parent, false);
            // RecyclerView.ViewHolder is abstract, so the header, which has no behaviour, uses an
            // empty anonymous subclass.
            viewHolder = new RecyclerView.ViewHolder(view) {
            };
         } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_block_notification_setting_app, parent, false);
            viewHolder = new AppViewHolder(view);
         }

         return viewHolder;
      }

      @Override
      public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
         // The header row has nothing to bind.
         if (this.items.get(position).getViewType() == 0) {
            return;
         }
         // These casts hold because only AppItem reports view type 1, and type 1 always gets an
         // AppViewHolder.
         AppViewHolder viewHolder = (AppViewHolder)holder;
         AppItem item = (AppItem)this.items.get(position);
         viewHolder.appIcon.setImageDrawable(AppInfoCache.INSTANCE.getAppIcon(item.packageName));
         viewHolder.appNameText.setText(item.getAppLabel());
         viewHolder.blockStateText.setText(item.isUnblocked() ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{}));
         if (item.isUnblocked()) {
            viewHolder.blockStateIcon.setImageResource(R.drawable.svg_organizer_setting_unblocked_state);
         } else {
            viewHolder.blockStateIcon.setImageResource(R.drawable.svg_organizer_setting_blocked_state);
         }

         // The listener captures the item and holder bound now; rebinding a recycled holder
         // replaces it, so the row never toggles its previous item.
         viewHolder.itemView.setOnClickListener(view -> toggleBlockState(item, viewHolder, view));
      }

      /**
       * Flips the in-memory flag first, then refreshes the state text and icon, then updates the
       * block list: unblocking removes the package and blocking adds it. The list is not
       * re-sorted, so a toggled row stays where it is until the screen is rebuilt.
       */
      public static final void toggleBlockState(AppItem item, AppViewHolder viewHolder, View view) {
         item.unblocked = !item.unblocked;
         viewHolder.blockStateText.setText(item.isUnblocked() ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{}));
         if (item.isUnblocked()) {
            viewHolder.blockStateIcon.setImageResource(R.drawable.svg_organizer_setting_unblocked_state);
         } else {
            viewHolder.blockStateIcon.setImageResource(R.drawable.svg_organizer_setting_blocked_state);
         }

         if (item.isUnblocked()) {
            NotificationBlockList.removeBlockedPackage(item.packageName);
         } else {
            NotificationBlockList.addBlockedPackage(item.packageName);
         }

      }

      /**
       * The header goes in before the given items, so each adapter position is one more than its
       * index in the sorted list; the first app, for example, is at position 1.
       */
      public SettingsAdapter(List<? extends SettingItem> items) {
         this.items.add(new HeaderItem());
         this.items.addAll(items);
      }
   }

   public static final class AppViewHolder extends RecyclerView.ViewHolder {
      public ImageView appIcon;
      public TextView appNameText;
      public TextView blockStateText;
      public AppCompatImageView blockStateIcon;

      public AppViewHolder(View view) {
         super(view);
         this.appIcon = (ImageView)view.findViewById(R.id.app_icon_image);
         this.appNameText = (TextView)view.findViewById(R.id.app_name_text);
         this.blockStateText = (TextView)view.findViewById(R.id.app_block_text);
         this.blockStateIcon = (AppCompatImageView)view.findViewById(R.id.block_state_view);
      }
   }

   /**
    * Plain data row; toggleBlockState changes unblocked directly, so the getters reflect taps
    * without a rebind.
    */
   public static final class AppItem extends SettingItem {
      public String packageName = "";
      public String appLabel = "";
      public boolean unblocked;

      public final String getAppLabel() {
         return this.appLabel;
      }

      public final boolean isUnblocked() {
         return this.unblocked;
      }

      @Override
      public int getViewType() {
         return 1;
      }
   }

   public static final class HeaderItem extends SettingItem {
      @Override
      public int getViewType() {
         return 0;
      }
   }

   /**
    * Each subclass reports a fixed view type, which the adapter uses to choose the layout and
    * whether to bind.
    */
   public abstract static class SettingItem {
      public abstract int getViewType();
   }
}
