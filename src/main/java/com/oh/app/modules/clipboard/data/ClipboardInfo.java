/*
 * Parcelable wrapper that lets a whole list of clipboard entries travel through a Parcel.
 * writeToParcel writes the list with writeTypedList. The Parcel constructor, reached through
 * CREATOR, rebuilds it with createTypedArrayList using ClipboardItemInfo.CREATOR, so the write and
 * read calls must change together. Equality and hash code depend on the list alone.
 */
package com.oh.app.modules.clipboard.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import nc.renaelcrepus.appmanager.ConstructorMarker;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class ClipboardInfo implements Parcelable
{
   /**
    * Android looks up this static field by the name CREATOR when unparcelling, so renaming or
    * removing it breaks reading.
    */
   public static final ParcelCreator CREATOR = new ParcelCreator(null);
   /**
    * A null list is possible through the list constructor; hashCode maps it to 0.
    */
   public final ArrayList<ClipboardItemInfo> items;

   public ClipboardInfo(Parcel parcel)
   {
      Preconditions.checkNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.items = parcel.createTypedArrayList(ClipboardItemInfo.CREATOR);
   }

   /**
    * Keeps a reference to the given list, not a copy, so later changes to that list show through
    * this object.
    */
   public ClipboardInfo(ArrayList<ClipboardItemInfo> items)
   {
      this.items = items;
   }

   @Override
   public final int describeContents()
   {
      // Nothing written here is a file descriptor, so no special content flags are reported.
      return 0;
   }

   @Override
   public final boolean equals(Object obj)
   {
      if (this == obj)
      {
         return true;
      }

      if (!(obj instanceof ClipboardInfo))
      {
         return false;
      }

      ClipboardInfo clipboardInfo = (ClipboardInfo)obj;
      return Preconditions.areEqual(this.items, clipboardInfo.items);
   }

   @Override
   public final int hashCode()
   {
      ArrayList arrayList = this.items;
      return arrayList == null ? 0 : arrayList.hashCode();
   }

   @Override
   public final String toString()
   {
      return StringDecoder.decode(new byte[]{}, new byte[]{}) + this.items + ')';
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags)
   {
      Preconditions.checkNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
      parcel.writeTypedList(this.items);
   }

   public static final class ParcelCreator implements Parcelable.Creator
   {
      public ParcelCreator(ConstructorMarker marker)
      {
      }

      @Override
      public final Object createFromParcel(Parcel parcel)
      {
         Preconditions.checkNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
         return new ClipboardInfo(parcel);
      }

      @Override
      public final Object[] newArray(int size)
      {
         // Returns an array of nulls of the requested length for the framework to fill.
         return new ClipboardInfo[size];
      }
   }
}
