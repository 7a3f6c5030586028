// Stand-in for the host's look and feel (tek.swing.plaf.PhoenixLookAndFeel): Metal with the host's colours, small fonts and tight buttons for its small screen.
package tek.swing.plaf;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.UIDefaults;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.InsetsUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class PhoenixLookAndFeel extends MetalLookAndFeel {
    public static final Color PHX_DARK_BLUE = new Color(0, 51, 102);
    public static final Color PHX_MED_BLUE = new Color(51, 102, 153);
    public static final Color PHX_LIGHT_BLUE = new Color(153, 204, 255);
    public static final Color PHX_WHITE = Color.white;

    public PhoenixLookAndFeel() {
        setCurrentTheme(new DefaultMetalTheme() {
            private final FontUIResource font = new FontUIResource("Dialog", Font.PLAIN, 10);

            public FontUIResource getControlTextFont() {
                return font;
            }

            public FontUIResource getSystemTextFont() {
                return font;
            }

            public FontUIResource getUserTextFont() {
                return font;
            }

            public FontUIResource getMenuTextFont() {
                return font;
            }

            public FontUIResource getWindowTitleFont() {
                return font;
            }

            public FontUIResource getSubTextFont() {
                return font;
            }
        });
    }

    public String getName() {
        return "Phoenix";
    }

    public UIDefaults getDefaults() {
        UIDefaults defaults = super.getDefaults();
        Insets tight = new InsetsUIResource(1, 1, 1, 1);
        defaults.put("Button.margin", tight);
        defaults.put("ToggleButton.margin", tight);
        defaults.put("ToggleButton.select", new ColorUIResource(PHX_LIGHT_BLUE));
        return defaults;
    }
}
