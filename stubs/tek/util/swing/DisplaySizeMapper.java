// Stand-in for the host's display mapper (tek.util.swing.DisplaySizeMapper): scales layouts made for a 640x480 (VGA) screen to 1024x768 (XGA).
package tek.util.swing;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;

public class DisplaySizeMapper {
    private static final double SCALE = 1024.0 / 640.0;
    private static DisplaySizeMapper instance;

    public static synchronized DisplaySizeMapper getDisplaySizeMapper() {
        if (instance == null) {
            instance = new DisplaySizeMapper();
        }
        return instance;
    }

    private static int scale(int v) {
        return (int) Math.round(v * SCALE);
    }

    private static Dimension scale(Dimension d) {
        return new Dimension(scale(d.width), scale(d.height));
    }

    public void mapPanelBoundsVGAToXGA(Component c) {
        Rectangle r = c.getBounds();
        c.setBounds(scale(r.x), scale(r.y), scale(r.width), scale(r.height));
    }

    public void mapButtonBoundsVGAToXGA(Component c) {
        mapPanelBoundsVGAToXGA(c);
    }

    public void mapButtonBoundsVGAToXGA(Component c, int x, int y, int w, int h) {
        c.setBounds(scale(x), scale(y), scale(w), scale(h));
    }

    public void mapButtonMaximumSizeVGAToXGA(Component c, int w, int h) {
        c.setMaximumSize(new Dimension(scale(w), scale(h)));
    }

    public void mapButtonMinimumSizeVGAToXGA(Component c, int w, int h) {
        c.setMinimumSize(new Dimension(scale(w), scale(h)));
    }

    public void mapButtonPreferredSizeVGAToXGA(Component c, int w, int h) {
        c.setPreferredSize(new Dimension(scale(w), scale(h)));
    }

    public void mapButtonSizeVGAToXGA(Component c, int w, int h) {
        c.setSize(scale(w), scale(h));
    }

    public void mapPanelMaximumSizeVGAToXGA(Component c, int w, int h) {
        c.setMaximumSize(new Dimension(scale(w), scale(h)));
    }

    public void mapPanelMinimumSizeVGAToXGA(Component c, int w, int h) {
        c.setMinimumSize(new Dimension(scale(w), scale(h)));
    }

    public void mapPanelMinimumSizeVGAToXGA(Component c) {
        c.setMinimumSize(scale(c.getMinimumSize()));
    }

    public void mapPanelPreferredSizeVGAToXGA(Component c, int w, int h) {
        c.setPreferredSize(new Dimension(scale(w), scale(h)));
    }

    public void mapPanelPreferredSizeVGAToXGA(Component c) {
        c.setPreferredSize(scale(c.getPreferredSize()));
    }

    public void mapPanelSizeVGAToXGA(Component c, int w, int h) {
        c.setSize(scale(w), scale(h));
    }

    public void mapPanelSizeVGAToXGA(Component c) {
        c.setSize(scale(c.getSize()));
    }

    public void mapPanelLocationVGAToXGA(Component c) {
        c.setLocation(scale(c.getX()), scale(c.getY()));
    }

    public void mapPlotComponentBoundsVGAToXGA(Component c) {
        mapPanelBoundsVGAToXGA(c);
    }

    public void mapPlotComponentMaximumSizeVGAToXGA(Component c) {
        c.setMaximumSize(scale(c.getMaximumSize()));
    }

    public void mapPlotComponentMinimumSizeVGAToXGA(Component c) {
        mapPanelMinimumSizeVGAToXGA(c);
    }

    public void mapPlotComponentPreferredSizeVGAToXGA(Component c) {
        mapPanelPreferredSizeVGAToXGA(c);
    }

    public void mapPlotComponentSizeVGAToXGA(Component c) {
        mapPanelSizeVGAToXGA(c);
    }
}
