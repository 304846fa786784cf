/*
 * Wraps a ClipboardManagerActivity as a no-argument callback whose invoke reloads that activity's
 * list through refreshAfterFocus. The constructor argument must be that activity, or the cast in
 * invoke fails.
 */
package com.oh.app.modules.clipboard;

import nc.renaelcrepus.appmanager.Callback;
import nc.renaelcrepus.appmanager.FunctionReference;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.Unit;

public final class ClipboardRefreshAction extends FunctionReference implements Callback<Unit> {
    public ClipboardRefreshAction(Object object) {
        super(0, object, ClipboardManagerActivity.class,
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
    }

    @Override
    public Unit invoke() {
        ClipboardManagerActivity.refreshAfterFocus((ClipboardManagerActivity) this.receiver);
        return Unit.INSTANCE;
    }
}
