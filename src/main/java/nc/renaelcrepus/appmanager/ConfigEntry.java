/*
 * Holds three text values read from a map and renders them as text. The constructor fills title,
 * subtitle and description through CommonUtilsKt.getStringOrDefault, each with its own decoded
 * default, and the getters return the fields as they stand. toString puts a decoded label before
 * each field.
 */
package nc.renaelcrepus.appmanager;

import java.util.Map;

public class ConfigEntry {

    public String title;
    public String subtitle;
    public String description;

    public ConfigEntry(Map<String, ?> data) {
        title = CommonUtilsKt.getStringOrDefault(data, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        subtitle = CommonUtilsKt.getStringOrDefault(data, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        description = CommonUtilsKt.getStringOrDefault(data, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder()
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(title)
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(subtitle)
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(description);
        // The joined text is finished by HashUtil.appendDecoded with a two-byte pair, not by
        // builder.toString().
        return HashUtil.appendDecoded(new byte[]{-76, 111}, new byte[]{-108, 18}, builder);
    }
}
