/*
 * Turns a JSON stream into plain Java values: objects become insertion-ordered maps, arrays lists,
 * numbers Double, booleans Boolean, strings String and JSON null Unit. parseStream wraps the
 * stream in a JsonReader and hands it to readObject, which calls readValue for each member, and
 * readValue calls back into readObject for nested objects, so the two recurse together down the
 * tree.
 */
package nc.renaelcrepus.appmanager;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class JsonParser {
    public static final String TAG;
    public static final JsonParser INSTANCE = new JsonParser();

    static {
        TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Peeks without consuming, so each branch consumes exactly one whole value; for example
     * [1,"a"] yields a list of 1.0 and "a". Any token not listed is passed over with skipValue and
     * null is returned.
     */
    public final Object readValue(JsonReader reader) throws IOException {
        switch (reader.peek()) {
            case BEGIN_ARRAY:
                ArrayList array = new ArrayList();
                reader.beginArray();
                while (reader.peek() != JsonToken.END_ARRAY) {
                    array.add(readValue(reader));
                }
                reader.endArray();
                return array;
            case BEGIN_OBJECT:
                return readObject(reader);
            case STRING:
                return reader.nextString();
            case NUMBER:
                // Every number is read as a double, so 3 becomes 3.0 and integers above 2^53 lose
                // precision.
                return Double.valueOf(reader.nextDouble());
            case BOOLEAN:
                return Boolean.valueOf(reader.nextBoolean());
            case NULL:
                // JSON null reads as Unit (what nextNull() yields)
                reader.nextNull();
                return Unit.INSTANCE;
            default:
                reader.skipValue();
                return null;
        }
    }

    /**
     * The reader must sit at an object start. A member with a null or empty name is dropped along
     * with its value, and a repeated name keeps its first position in the map but takes the last
     * value.
     */
    public final Map<String, Object> readObject(JsonReader reader) throws IOException {
        LinkedHashMap map = new LinkedHashMap();
        reader.beginObject();
        while (reader.peek() == JsonToken.NAME) {
            String name = reader.nextName();
            if (name == null || name.length() <= 0) {
                reader.skipValue();
            } else {
                map.put(name, readValue(reader));
            }
        }
        reader.endObject();
        return map;
    }

    /**
     * A null source fails the check before the try and is not caught. After that, any failure (bad
     * charset, malformed JSON) gives an empty map instead of an exception, and the reader, if
     * created, is closed in finally, which also closes the source stream.
     */
    public final Map<String, Object> parseStream(InputStream source) throws java.io.IOException {
        Preconditions.checkParameterNotNull(source, StringDecoder.decode(new byte[]{}, new byte[]{}));
        JsonReader reader = null;
        try {
            Charset charset = Charset.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(charset, StringDecoder.decode(new byte[]{}, new byte[]{}));
            reader = new JsonReader(new InputStreamReader(source, charset));
            return readObject(reader);
        } catch (Throwable err) {
            // On any failure an empty map is returned
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), err);
            return new LinkedHashMap<>();
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
    }
}
