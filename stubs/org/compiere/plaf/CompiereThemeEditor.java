/*
 * Stand-in for the theme editor of the Compiere Looks library, which no package registry serves.
 * Written for this program from its callers (menu item "Tema" in test/Mat_menu and test/FT_menu):
 * a modal dialog over the JDialog it is given that lets the user change the colours of the running
 * Swing look and feel and applies them to every open window.
 */
package org.compiere.plaf;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;

public class CompiereThemeEditor extends JDialog {

	/** The colours of the look and feel that the editor offers, by their UIManager keys. */
	static final String[] KEYS = { "control", "Panel.background", "Button.background",
			"Label.foreground", "TextField.background", "TextField.foreground",
			"Table.background", "Table.selectionBackground", "Menu.background", "TabbedPane.selected" };

	private final Color[] chosen = new Color[KEYS.length];

	public CompiereThemeEditor(Dialog owner) {
		super(owner, "Tema", true);
		JPanel grid = new JPanel(new GridLayout(KEYS.length, 2, 4, 4));
		for (int i = 0; i < KEYS.length; i++) {
			final int k = i;
			chosen[i] = UIManager.getColor(KEYS[i]);
			grid.add(new JLabel(KEYS[i]));
			final JButton b = new JButton(" ");
			b.setBackground(chosen[i]);
			b.addActionListener(e -> {
				Color c = JColorChooser.showDialog(this, KEYS[k], chosen[k]);
				if (c != null) {
					chosen[k] = c;
					b.setBackground(c);
				}
			});
			grid.add(b);
		}
		JButton apply = new JButton("Primijeni");
		apply.addActionListener(e -> apply());
		JButton close = new JButton("Zatvori");
		close.addActionListener(e -> dispose());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(apply);
		buttons.add(close);
		getContentPane().add(grid, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(owner);
	}

	/** Puts the chosen colours into the look and feel and redraws every window. */
	public void apply() {
		for (int i = 0; i < KEYS.length; i++)
			if (chosen[i] != null) UIManager.put(KEYS[i], new ColorUIResource(chosen[i]));
		for (Window w : Window.getWindows()) {
			SwingUtilities.updateComponentTreeUI(w);
			w.repaint();
		}
	}
}
