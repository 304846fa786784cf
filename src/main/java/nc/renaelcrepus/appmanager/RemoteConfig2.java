package nc.renaelcrepus.appmanager;

import java.util.Map;

/** One step of a settings page search (see SettingsConfig), read like the other ParsedConfig steps. */
public class RemoteConfig2 extends ParsedConfig {

    public RemoteConfig2(Map<String, ?> properties) {
        super(properties);
    }
}
