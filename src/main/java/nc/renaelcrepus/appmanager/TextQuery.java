package nc.renaelcrepus.appmanager;

import java.util.Map;

/** One step of a settings page search (see SettingsConfig), read like the other ParsedConfig steps. */
public class TextQuery extends ParsedConfig {

    public TextQuery(Map<String, ?> properties) {
        super(properties);
    }
}
