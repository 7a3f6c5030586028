// Stand-in for the host's preferences panel interface (tek.apps.dso.sda.interfaces.PreferencesPanelInterface).
package tek.apps.dso.sda.interfaces;

/** A module's page in the host's Preferences window. */
public interface PreferencesPanelInterface {
    void updatePreferencesPanel();
}
