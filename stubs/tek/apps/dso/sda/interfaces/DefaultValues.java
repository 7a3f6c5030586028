// Stand-in for the host's default values (tek.apps.dso.sda.interfaces.DefaultValues).
package tek.apps.dso.sda.interfaces;

public interface DefaultValues {
    /** The folder of the MyTest setup. */
    String MYTEST_DIRECTORY = Constants.APP_ROOT_USER_DIR + Constants.SEPARATOR + "MyTest";
}
