// Stand-in for the host's module base (tek.apps.dso.sda.model.AbstractModule).
package tek.apps.dso.sda.model;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public abstract class AbstractModule implements ModuleInterface {
    protected Properties versionProperties;

    protected abstract Properties getVersionProperties();

    public abstract String getVersionPropertyName();

    /** Loads the module's version.ini from the class path; it must hold the named property. */
    protected Properties getVersionProperties(String propertyName) {
        InputStream in = getClass().getResourceAsStream("/version.ini");
        if (null == in) {
            throw new IllegalStateException("version.ini not found");
        }
        try {
            Properties properties = new Properties();
            properties.load(in);
            in.close();
            if (null == properties.getProperty(propertyName)) {
                throw new IllegalStateException(propertyName + " not in version.ini");
            }
            return properties;
        } catch (IOException e) {
            throw new IllegalStateException(e.getMessage());
        }
    }

    public String getVersion() {
        Properties properties = getVersionProperties();
        return null == properties ? "" : properties.getProperty(getVersionPropertyName(), "");
    }

    /** The host's measurement algorithms are built in, so there is no folder of them to read. */
    public void getAlgorithmDirectory() {
    }

    public void disableComponentsForSequencing() {
    }

    public void enableComponentsAfterSequencing() {
    }
}
