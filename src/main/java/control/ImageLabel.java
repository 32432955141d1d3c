package control;

import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * A label that shows its ImageIcon scaled to fit inside the border, keeping the aspect ratio and
 * centred, in full colour even when the label is disabled. Other icons paint as in a JLabel.
 */
public class ImageLabel extends JLabel {

    @Override
    protected void paintComponent(Graphics g) {
        Icon icon = getIcon();
        if (!(icon instanceof ImageIcon) || icon.getIconWidth() <= 0 || icon.getIconHeight() <= 0) {
            super.paintComponent(g);
            return;
        }
        Insets in = getInsets();
        int w = getWidth() - in.left - in.right, h = getHeight() - in.top - in.bottom;
        double scale = Math.min((double) w / icon.getIconWidth(), (double) h / icon.getIconHeight());
        int dw = (int) (icon.getIconWidth() * scale), dh = (int) (icon.getIconHeight() * scale);
        g.drawImage(((ImageIcon) icon).getImage(), in.left + (w - dw) / 2, in.top + (h - dh) / 2, dw, dh, this);
    }
}
