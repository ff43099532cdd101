package hr.obradex.util;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;

/**
 * The pick list the combo boxes open: a modal dialog with a list of rows. initialize builds it for
 * the rows, showDialog shows it and returns the chosen row, or null when the dialog is cancelled
 * (Odustani, Escape or closing the window). Enter, a double click or "Odaberi" choose the selected
 * row.
 */
public class ListDialog extends JDialog {

	/**
	 * There is one dialog for the whole program. Each initialize disposes the previous one, so
	 * showDialog always shows the rows of the latest initialize.
	 */
	private static ListDialog dialog;
	/**
	 * This is static so that the listeners and showDialog share the answer. It is reset before
	 * every showing, so Escape or closing the window returns null.
	 */
	private static String value = null;
	private JList list;

	/**
	 * Builds the dialog for the rows; comp (may be null) gives the owner frame. The list is width
	 * pixels wide and 300 high.
	 */
	public static void initialize(Component comp, String[] possibleValues, String title, String labelText, int width) {
		initialize(comp, possibleValues, title, labelText, width, 300);
	}

	/** As above, with the list's height in pixels. */
	public static void initialize(Component comp, String[] possibleValues, String title, String labelText, int width, int height) {
		Frame frame = JOptionPane.getFrameForComponent(comp);
		if (dialog != null) {
			dialog.dispose();
		}
		dialog = new ListDialog(frame, possibleValues, title, labelText, width, height);
	}

	/**
	 * Shows the dialog built by the last initialize with initialValue selected and waits until it is
	 * closed. Returns the chosen row, or null when cancelled or not initialized.
	 */
	public static String showDialog(Component comp, String initialValue) {
		if (dialog == null) {
			return null;
		}
		value = null;
		dialog.setValue(initialValue);
		dialog.setLocationRelativeTo(comp);
		// The dialog is modal, so this blocks until a button, Enter, Escape or the window close
		// hides it.
		dialog.setVisible(true);
		return value;
	}

	private void setValue(String newValue) {
		list.setSelectedValue(newValue, true);
		// When initialValue is not among the rows (for example ""), the first row is selected so
		// Enter still chooses something. An empty list leaves no selection, and choose then does
		// nothing.
		if (list.getSelectedIndex() < 0 && list.getModel().getSize() > 0) {
			list.setSelectedIndex(0);
		}
	}

	private ListDialog(Frame frame, String[] data, String title, String labelText, int width, int height) {
		super(frame, title, true);

		final JButton cancelButton = new JButton("Odustani");
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				value = null;
				ListDialog.this.setVisible(false);
			}
		});

		final JButton setButton = new JButton("Odaberi");
		setButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				choose();
			}
		});
		getRootPane().setDefaultButton(setButton);

		list = new JList(data == null ? new String[0] : data);
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// A monospaced font makes the fixed-width columns that callers pad their rows to line up.
		list.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
		list.setVisibleRowCount(-1);
		list.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) {
					setButton.doClick();
				}
			}
		});
		// Enter in the list chooses directly, the same as the default button Odaberi.
		list.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "odaberi");
		list.getActionMap().put("odaberi", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				choose();
			}
		});
		// WHEN_IN_FOCUSED_WINDOW makes Escape cancel whichever component in the dialog has the
		// focus.
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "odustani");
		getRootPane().getActionMap().put("odustani", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				cancelButton.doClick();
			}
		});

		JScrollPane listScroller = new JScrollPane(list);
		listScroller.setPreferredSize(new Dimension(width, height));
		listScroller.setAlignmentX(LEFT_ALIGNMENT);

		JPanel listPane = new JPanel();
		listPane.setLayout(new BoxLayout(listPane, BoxLayout.PAGE_AXIS));
		JLabel label = new JLabel(Fun.Convert(labelText));
		label.setLabelFor(list);
		listPane.add(label);
		listPane.add(Box.createRigidArea(new Dimension(0, 5)));
		listPane.add(listScroller);
		listPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.LINE_AXIS));
		buttonPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
		buttonPane.add(Box.createHorizontalGlue());
		buttonPane.add(cancelButton);
		buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPane.add(setButton);

		setTitle(Fun.Convert(title));
		getContentPane().add(listPane, BorderLayout.CENTER);
		getContentPane().add(buttonPane, BorderLayout.PAGE_END);
		// Closing the window only hides the dialog. value stays null, so showDialog returns null
		// as for Odustani. The dialog itself is disposed only by the next initialize.
		setDefaultCloseOperation(HIDE_ON_CLOSE);
		pack();
	}

	/** Takes the selected row as the answer and closes; with nothing selected the dialog stays. */
	private void choose() {
		Object sel = list.getSelectedValue();
		if (sel == null) {
			return;
		}
		value = sel.toString();
		setVisible(false);
	}
}
