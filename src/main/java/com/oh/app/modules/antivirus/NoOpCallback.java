/*
 * A stateless row callback that checks its BaseItem is non-null and returns Unit without other
 * effect; its shared INSTANCE is given to the no-virus row, so removing that row leaves foundCount
 * unchanged.
 */
package com.oh.app.modules.antivirus;

import nc.renaelcrepus.appmanager.BaseItem;
import nc.renaelcrepus.appmanager.ColorCallback;
import nc.renaelcrepus.appmanager.LambdaBase;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.Unit;

public final class NoOpCallback extends LambdaBase implements ColorCallback<BaseItem<?>, Unit> {
   public static final NoOpCallback INSTANCE = new NoOpCallback();

   @Override
   public Object invoke(Object it) {
      BaseItem item = (BaseItem)it;
      Preconditions.checkNotNullParameter(item, StringDecoder.decode(new byte[]{-58, 123}, new byte[]{-81, 15}));
      return Unit.INSTANCE;
   }

   public NoOpCallback() {
      super(1);
   }
}
