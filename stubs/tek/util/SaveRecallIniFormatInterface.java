// Stand-in for the host's default-settings interface (tek.util.SaveRecallIniFormatInterface).
package tek.util;

import java.util.Properties;

/** An object with default settings, kept as key=value properties. */
public interface SaveRecallIniFormatInterface {
    String defaultSettingString();

    void setDefaultProperties(Properties properties);

    void setProperties(Properties properties);

    void loadProperties(Properties properties);
}
