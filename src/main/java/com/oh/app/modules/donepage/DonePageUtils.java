/*
 * Sends the user on to one of three follow-up screens, passing a DoneParam and a source string as
 * intent extras. openDonePage chooses between the promote page and the list page, using a stored
 * preference flag and two permission checks. launchPreActivity and launchPreActivityFor open the
 * pre page, optionally for a result. DoneParam carries numeric ids, times and two texts through
 * the intent as a Parcelable, and ParamCreator rebuilds it in the same field order it was written.
 */
package com.oh.app.modules.donepage;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.oh.app.modules.donepage.list.DonePageListActivity;
import com.oh.app.modules.donepage.promote.DonePagePromoteActivity;

import nc.renaelcrepus.appmanager.ConstructorMarker;
import nc.renaelcrepus.appmanager.ModeLabels;
import nc.renaelcrepus.appmanager.PermissionManager;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.Preferences;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.TaskExecutor;

public final class DonePageUtils {

    /**
     * Intent extra keys under which every launch in this class stores the param and the source.
     */
    public static final String EXTRA_PARAM = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String EXTRA_SOURCE = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Set to true on every openDonePage call, before any check is made.
     */
    public static boolean promoteShown;

    public static final DonePageUtils INSTANCE = new DonePageUtils();
    
    /**
     * Rejects null arguments, then picks the destination. If the stored flag is already set, it
     * goes to the list page. Otherwise it goes to the promote page when either permission is
     * denied, writing the flag first. For example, with the overlay permission denied the first
     * call opens the promote page and every later call opens the list page. With both permissions
     * granted the flag is never written, so the permission check repeats on each call.
     */
    public final void openDonePage(final Activity context, final DoneParam param, final String source) {
        Preconditions.checkParameterNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(param, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(source, StringDecoder.decode(new byte[]{}, new byte[]{}));

        promoteShown = true;
        boolean showRationale = true;

        if (ModeLabels.INSTANCE == null) {
            throw null;
        }
        Preconditions.checkParameterNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preferences manager = Preferences.factory.get(ModeLabels.LABEL_PRIMARY);
        // The promote page is shown at most once; the stored flag remembers it
        if (manager.getBoolean(ModeLabels.LABEL_SECONDARY, false)) {
            showRationale = false;
        }
        else {
            // The check stops at the first denied permission, so the order only affects how many
            // checks run.
            final PermissionManager.PermissionType[] types = {PermissionManager.PermissionType.SYSTEM_ALERT_WINDOW, PermissionManager.PermissionType.BACKGROUND_START_ACTIVITY};
            boolean anyDenied = false;
            for (PermissionManager.PermissionType type : types) {
                // null and 4 select the default value of the last argument
                if (PermissionManager.check$default(PermissionManager.INSTANCE, context, type, null, 4) == PermissionManager.PermissionResult.DENIED) {
                    anyDenied = true;
                    break;
                }
            }
            if (!anyDenied) {
                showRationale = false;
            }
            else {
                // The flag is written before the promote page starts, so even a failed launch will
                // not show it again.
                manager.putBoolean(ModeLabels.LABEL_SECONDARY, true);
                showRationale = true;
            }
        }
        if (showRationale) {
            // Both branches add NO_ANIMATION and override the transition with 0, 0, so the switch
            // is instant.
            Intent intent = new Intent(context, DonePagePromoteActivity.class);
            intent.putExtra(EXTRA_PARAM, param);
            intent.putExtra(EXTRA_SOURCE, source);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            context.startActivity(intent);
            context.overridePendingTransition(0, 0);
        }
        else {
            Intent intent = new Intent(context, DonePageListActivity.class);
            intent.putExtra(EXTRA_PARAM, param);
            intent.putExtra(EXTRA_SOURCE, source);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            context.startActivity(intent);
            context.overridePendingTransition(0, 0);
            // Logging happens only on the list-page path.
            TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public final void launchPreActivity(final Activity context, final DoneParam param, final String source) {
        Preconditions.checkParameterNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(param, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(source, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Convenience form: starts without expecting a result, so the request code of 0 is not
        // used.
        this.launchPreActivityFor(context, param, source, false, 0);
    }

    /**
     * CLEAR_TOP with SINGLE_TOP reuses an existing DonePagePreActivity and removes activities
     * above it instead of stacking a new copy. When forResult is true, resultCode is passed as the
     * request code of startActivityForResult.
     */
    public final void launchPreActivityFor(final Activity context, DoneParam param, String source, boolean forResult, int resultCode) {
        Intent intent = new Intent(context, DonePagePreActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(EXTRA_PARAM, param);
        intent.putExtra(EXTRA_SOURCE, source);
        if (forResult) {
            context.startActivityForResult(intent, resultCode);
        }
        else {
            context.startActivity(intent);
        }
        context.overridePendingTransition(0, 0);
    }

    /**
     * Numeric fields default to -1 and texts to the empty string; the parcel layout is long, int,
     * long, String, String, long, long, long.
     */
    public static final class DoneParam implements Parcelable {
    
        public long triggerTime;
        public int scene;
        public long sourceId;
        public String title;
        public String description;
        public long startTime;
        public long endTime;
        public long duration;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // The write order here must match the read order in createFromParcel exactly, since
            // the parcel stores values without names.
            Preconditions.checkParameterNotNull(out, StringDecoder.decode(new byte[]{}, new byte[]{}));
            out.writeLong(triggerTime);
            out.writeInt(scene);
            out.writeLong(sourceId);
            out.writeString(title);
            out.writeString(description);
            out.writeLong(startTime);
            out.writeLong(endTime);
            out.writeLong(duration);
        }
        
        /**
         * Rejects null and returns this, so setters can be chained on a new DoneParam.
         */
        public final DoneParam setTitle(final String title) {
            Preconditions.checkParameterNotNull(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.title = title;
            return this;
        }
        
        public final DoneParam setDescription(final String description) {
            Preconditions.checkParameterNotNull(description, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.description = description;
            return this;
        }
        
        public DoneParam() {
            this.triggerTime = -1;
            this.scene = -1;
            this.sourceId = -1;
            this.title = "";
            this.description = "";
            this.startTime = -1;
            this.endTime = -1;
            this.duration = -1;
        }
        
        /**
         * Android locates the creator through this public static field named CREATOR when
         * unparcelling.
         */
        public static final ParamCreator CREATOR = new ParamCreator(null);
        
        public static final class ParamCreator implements Parcelable.Creator {
        
            public ParamCreator(ConstructorMarker marker) {
            }
            
            @Override
            public Object createFromParcel(Parcel in) {
                Preconditions.checkParameterNotNull(in, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.checkParameterNotNull(in, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Starts from a default instance and overwrites every field in the order
                // writeToParcel wrote them.
                DoneParam param = new DoneParam();
                param.triggerTime = in.readLong();
                param.scene = in.readInt();
                param.sourceId = in.readLong();
                String title = in.readString();
                // A null string in the parcel becomes empty, so title and description are never
                // null after reading.
                if (title == null) {
                    title = "";
                }
                param.title = title;
                String description = in.readString();
                if (description == null) {
                    description = "";
                }
                param.description = description;
                param.startTime = in.readLong();
                param.endTime = in.readLong();
                param.duration = in.readLong();
                return param;
            }
            
            @Override
            public Object[] newArray(int size) {
                // Returns a typed DoneParam array of the requested size with every slot null.
                return new DoneParam[size];
            }
        }
    }
    
}
