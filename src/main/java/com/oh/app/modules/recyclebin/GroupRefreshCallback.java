/*
 * Wraps refreshState as a no-argument callback tied to one RecycleBinActivity. onCreate gives one
 * to each date header, and invoking it reruns updateViewState on that activity.
 */
package com.oh.app.modules.recyclebin;

import nc.renaelcrepus.appmanager.Callback;
import nc.renaelcrepus.appmanager.FunctionReference;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.Unit;

public final class GroupRefreshCallback extends FunctionReference implements Callback<Unit> {
    public GroupRefreshCallback(Object receiver) {
        super(0, receiver, RecycleBinActivity.class, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
    }

    @Override
    public Object invoke() {
        // The receiver must be a RecycleBinActivity, or this cast throws ClassCastException.
        RecycleBinActivity.refreshState((RecycleBinActivity)this.receiver);
        return Unit.INSTANCE;
    }
}
