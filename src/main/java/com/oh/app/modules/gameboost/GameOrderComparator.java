/*
 * Orders package names by a rank drawn from membership in ShellCommands.keywords and in a saved
 * list, for GameBoostAddGameActivity's app list.
 */
package com.oh.app.modules.gameboost;

import java.util.Comparator;
import java.util.List;

import nc.renaelcrepus.appmanager.CommonUtilsKt;
import nc.renaelcrepus.appmanager.ShellCommands;

// Rank: 0 keyword app only, 1 neither, 2 keyword app and in the list, 3 in the list only
public final class GameOrderComparator<T> implements Comparator<String> {
  /**
   * The constructor stores the caller's list reference, which is read on every compare.
   */
  public final List<String> savedList;

  @Override public final int compare(String a, String b) {
    int p;
    p = ShellCommands.keywords.contains(a) && savedList.contains(a) ? 2
        : ShellCommands.keywords.contains(a) ? 0 : savedList.contains(a) ? 3 : 1;
    Integer integer2 = p;
    int i;
    i = ShellCommands.keywords.contains(b) && savedList.contains(b) ? 2
        : ShellCommands.keywords.contains(b) ? 0 : savedList.contains(b) ? 3 : 1;
    // If a is in keywords only and b is in the list only, p is 0 and i is 3. Only the ranks reach
    // compareNullable, and the names themselves are never compared.
    return CommonUtilsKt.compareNullable(integer2, i);
  }

  public GameOrderComparator(List<String> savedList) {
    this.savedList = savedList;
  }
}
