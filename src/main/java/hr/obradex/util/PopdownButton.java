package hr.obradex.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;

/**
 * A button with a down arrow that opens its popup menu just below itself. The caller fills the
 * menu from getPopupMenu() and puts getComponent() on the form.
 */
public class PopdownButton {

    private final JButton button;
    private final JPopupMenu popup = new JPopupMenu();

    public PopdownButton(String text) {
        button = new JButton(text, new ArrowIcon());
        // LEADING puts the text before the icon, so the arrow follows the label.
        button.setHorizontalTextPosition(SwingConstants.LEADING);
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (popup.isVisible())
                    popup.setVisible(false);
                else if (popup.getComponentCount() > 0)
                    popup.show(button, 0, button.getHeight());
            }
        });
    }

    public JPopupMenu getPopupMenu() {
        return popup;
    }

    public JComponent getComponent() {
        return button;
    }

    /** Small down-pointing triangle drawn like the arrow of a combo box. */
    static class ArrowIcon implements Icon {
        public void paintIcon(Component c, Graphics g, int x, int y) {
            Color old = g.getColor();
            g.setColor(c.isEnabled() ? c.getForeground() : Color.GRAY);
            // The triangle is 9 wide (x to x+8) and 5 high (y+2 to y+6). It fits inside the 9 by 8
            // size reported below, which is the room the button reserves for it.
            int[] xs = { x, x + 8, x + 4 };
            int[] ys = { y + 2, y + 2, y + 6 };
            g.fillPolygon(xs, ys, 3);
            g.setColor(old);
        }

        public int getIconWidth() {
            return 9;
        }

        public int getIconHeight() {
            return 8;
        }
    }
}
