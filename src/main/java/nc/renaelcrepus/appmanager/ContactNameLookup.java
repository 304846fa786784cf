/*
 * Finds the display name of the contact whose phone number equals the given number once spaces are
 * removed from both. A loose LIKE query over the phone data table narrows the candidates. Each
 * candidate's number is then compared exactly in code, and for the first exact match a second
 * query on the contacts table reads the name. Returns null for an empty input, when nothing
 * matches, or when the first query fails. Returns an empty string when a matching contact has no
 * name.
 */
package nc.renaelcrepus.appmanager;

import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import java.util.ArrayList;

public final class ContactNameLookup {

    public static final String tag = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final ContactNameLookup instance = new ContactNameLookup();

    public final String findContactName(String phoneNumber) {
        Preconditions.checkNotNullParameter(phoneNumber, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Spaces are removed so formatted and unformatted numbers compare equal, e.g. "555 0100"
        // becomes "5550100".
        String processedNumber = StringUtils.replace(phoneNumber, " ", "", false, 4);
        char[] chars = processedNumber.toCharArray();
        Preconditions.checkNotNullExpressionValue(chars, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // An input that is empty or made only of spaces yields null without querying.
        if (chars.length == 0) {
            return null;
        }
        // LIKE pattern with a wildcard before, between and after every character
        ArrayList<Character> queryParts = new ArrayList<>();
        for (char c : chars) {
            queryParts.add('%');
            queryParts.add(c);
        }
        queryParts.add('%');
        // For "123" the joined pattern is "%1%2%3%", which also matches stored numbers with other
        // characters between or around the digits.
        String queryPattern = CollectionUtils.joinToString(queryParts, "", null, null, 0, null, null, 62);
        Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), queryPattern);
        String contactName = null;
        Cursor cursor = null;
        try {
            cursor = BaseApplication.appContext.getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{},
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    new String[]{queryPattern}, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    long contactId = cursor.getLong(0);
                    String number = cursor.getString(1);
                    if (number == null) {
                        continue;
                    }
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    // The LIKE match is loose, so only a number equal to the input after removing
                    // spaces counts; e.g. "+1 555 0100" passes the query for "5550100" but fails
                    // here.
                    if (!TextUtils.equals(StringUtils.replace(number, " ", "", false, 4), processedNumber)) {
                        continue;
                    }
                    Cursor contactCursor = null;
                    try {
                        Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), contactId);
                        contactCursor = BaseApplication.appContext.getContentResolver().query(
                                ContactsContract.Contacts.CONTENT_URI,
                                new String[]{},
                                Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), Long.valueOf(contactId)),
                                null, null);
                        if (contactCursor != null) {
                            if (contactCursor.moveToNext()) {
                                contactName = contactCursor.getString(0);
                                // Mapping a null name to an empty string still ends the search
                                // below, so a matching contact without a name is told apart from
                                // no match.
                                if (contactName == null) {
                                    contactName = "";
                                }
                            }
                            contactCursor.close();
                        }
                    } catch (Exception e) {
                        // A failed name lookup only skips this candidate, and the loop goes on to
                        // the next phone row.
                        Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
                        if (contactCursor != null) {
                            contactCursor.close();
                        }
                    }
                    if (contactName != null) {
                        break;
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {
            // A failure in the phone query ends the search and returns whatever name was found so
            // far, normally null.
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            if (cursor != null) {
                cursor.close();
            }
        }
        Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), contactName);
        return contactName;
    }
}
