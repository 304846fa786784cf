/*
 * Reads line-oriented text held in the inherited content field and extracts values by key prefix.
 * findValue returns the trimmed text after the first line that starts with the key plus a decoded
 * separator, or null when no line matches. getIntValue looks up a fixed decoded key and parses the
 * value's first token as an int, using -1 for any failure. CREATOR rebuilds instances through the
 * private Parcel constructor.
 */
package com.oh.memory.process.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;

import nc.renaelcrepus.appmanager.StringDecoder;

public final class Status extends ProcFile
{

	public static final Parcelable.Creator<Status> CREATOR = new Parcelable.Creator<Status>()
	{
		@Override
		public Status createFromParcel(Parcel in)
		{
			return new Status(in);
		}

		@Override
		public Status[] newArray(int size)
		{
			return new Status[size];
		}
	};

	public Status(String input) throws IOException
	{
		super(input);
	}

	private Status(Parcel in)
	{
		super(in);
	}

	public String findValue(String key)
	{
		String[] new_line = content.split("\n");
		for (String s : new_line)
		{
			// The key and separator are joined before matching, so a key that only starts another
			// key's name does not match.
			if (s.startsWith(key + StringDecoder.decode(new byte[] {},new byte[] {})))
			{
				return s.split(key + StringDecoder.decode(new byte[] {},new byte[] {}))[1].trim();
			}
		}
		return null;
	}

	public int getIntValue()
	{
		try
		{
			String format = findValue(StringDecoder.decode(new byte[] {},new byte[] {}));
			return Integer.parseInt(format.split(StringDecoder.decode(new byte[] {},new byte[] {}))[0]);
		}
		catch (Exception e)
		{
			// A missing key makes format null, so the split throws and the method falls back to
			// -1. An unparsable number also gives -1.
			return -1;
		}
	}
}
