/*
 * Immutable record of one clipboard entry, holding its text and a long timestamp, passed between
 * screens as a Parcelable. writeToParcel writes the timestamp and then the content.
 * ItemInfoCreator reads them back in that same order and passes them to the constructor, so the
 * two sides must change together. Equality requires both fields to match, and the hash code
 * combines both fields.
 */
package com.oh.app.modules.clipboard.data;

import android.os.Parcel;
import android.os.Parcelable;

import nc.renaelcrepus.appmanager.ConstructorMarker;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class ClipboardItemInfo implements Parcelable
{
   /**
    * The framework finds this static field by the name CREATOR when rebuilding entries, including
    * inside ClipboardInfo's typed list.
    */
   public static final ItemInfoCreator CREATOR = new ItemInfoCreator(null);
   public final String content;
   public final long timestamp;

   /**
    * The argument order is timestamp then content, matching the order in which createFromParcel
    * reads them.
    */
   public ClipboardItemInfo(long j, String str)
   {
      this.timestamp = j;
      this.content = str;
   }

   @Override
   public final int describeContents()
   {
      return 0;
   }

   @Override
   public final boolean equals(Object obj)
   {
      if (this == obj)
      {
         return true;
      }

      if (!(obj instanceof ClipboardItemInfo))
      {
         return false;
      }

      ClipboardItemInfo clipboardItemInfo = (ClipboardItemInfo)obj;

      // The cheap long comparison runs first, so entries with different timestamps return before
      // any string comparison.
      if (this.timestamp != clipboardItemInfo.timestamp)
      {
         return false;
      }

      return Preconditions.areEqual(this.content, clipboardItemInfo.content);
   }

   @Override
   public final int hashCode()
   {
      // Example: timestamp 5 with null content gives Long.hashCode(5) = 5, times 31 = 155, plus 0
      // for the null content, so the result is 155.
      int hashCode = Long.hashCode(this.timestamp) * 31;
      String str = this.content;
      return hashCode + (str == null ? 0 : str.hashCode());
   }

   @Override
   public final String toString()
   {
      return StringDecoder.decode(new byte[]{}, new byte[]{}) + this.timestamp + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.content + ')';
   }

   @Override
   public final void writeToParcel(Parcel parcel, int i)
   {
      Preconditions.checkNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
      // Order matters because createFromParcel calls readLong before readString; swapping these
      // writes would misread both fields.
      parcel.writeLong(this.timestamp);
      parcel.writeString(this.content);
   }

   public static final class ItemInfoCreator implements Parcelable.Creator
   {
      public ItemInfoCreator(ConstructorMarker marker)
      {
      }

      @Override
      public final Object createFromParcel(Parcel parcel)
      {
         Preconditions.checkNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
         Preconditions.checkNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
         // Java evaluates arguments left to right, so readLong runs before readString, which
         // matches the write order.
         return new ClipboardItemInfo(parcel.readLong(), parcel.readString());
      }

      @Override
      public final Object[] newArray(int i)
      {
         return new ClipboardItemInfo[i];
      }
   }
}
