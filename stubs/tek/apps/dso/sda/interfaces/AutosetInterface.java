// Stand-in for the host's autoset interface (tek.apps.dso.sda.interfaces.AutosetInterface).
package tek.apps.dso.sda.interfaces;

public interface AutosetInterface {
    void doHorizontalResolutionAutoset();

    void doVerticalAndHorizontalAutoset();

    void doVerticalScaleAutoset();
}
