/*
 * Groups blocked app items ahead of unblocked ones, then falls back to a StringUtils label
 * comparison; the settings screen sorts its rows with it before building the adapter.
 */
package com.oh.app.modules.notificationorganizer.activity;

import java.util.Comparator;

import nc.renaelcrepus.appmanager.StringUtils;

// Blocked apps come before unblocked ones; within each group apps are ordered by label.
public final class BlockedFirstComparator implements Comparator {
   @Override
   public int compare(Object a, Object b) {
      // Both arguments must be AppItem instances; any other type throws ClassCastException here.
      OrganizerSettingActivity.AppItem first = (OrganizerSettingActivity.AppItem)a;
      OrganizerSettingActivity.AppItem second = (OrganizerSettingActivity.AppItem)b;
      if (!first.isUnblocked() && second.isUnblocked()) {
         return -1;
      } else if (first.isUnblocked() && !second.isUnblocked()) {
         return 1;
      } else {
         return StringUtils.compareIgnoreCase(first.getAppLabel(), second.getAppLabel(), true);
      }
   }
}
