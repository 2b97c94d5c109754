package org.valvoVo.tools.common;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class ImageToolkit
{
    /**
     * A path without a leading slash is resolved against the caller's package. For example,
     * "a.png" requested from org.x.Y becomes "/org/x/a.png". Returns null when the resource is
     * absent.
     */
    public static ImageIcon createImageIcon(Class caller, String path)
    {
        if (!path.startsWith("/"))
        {
            path = "/" + caller.getPackage().getName().replace('.', '/') + "/" + path;
        }

        URL url = caller.getResource(path);

        if (url == null)
        {
            return(null);
        }
        else
        {
            return(new ImageIcon(url));
        }
    }

    /**
     * The image must already be loaded so that its width and height are known. Scaled sizes are
     * truncated: 0.5 applied to 101x50 gives w=50 and h=25.
     */
    public static BufferedImage scale(Image image, double scale)
    {
        JPanel panel = new JPanel();
        int w = (int)(scale * image.getWidth(panel));
        int h = (int)(scale * image.getHeight(panel));
        int type = BufferedImage.TYPE_INT_ARGB_PRE;
        // You need to create a destination bitmap for the scaling op.
        BufferedImage dest = new BufferedImage(w + 1, h + 1, type);
        Graphics2D g2 = dest.createGraphics();
        // The RenderingHints instance tells the drawing engine what you want it to do.
        g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC );

        // This bit of code says: "scale the image according to this transformation".
        AffineTransform at = AffineTransform.getScaleInstance(scale, scale);
        g2.drawImage(image, at, panel);
        g2.dispose();

        return(dest);
    }
}
