package nc.renaelcrepus.appmanager;

import java.util.Map;

/** One step of a settings page search (see SettingsConfig), read like the other ParsedConfig steps. */
public class ClassSearchConfig extends ParsedConfig {

    public ClassSearchConfig(Map<String, ?> properties) {
        super(properties);
    }
}
