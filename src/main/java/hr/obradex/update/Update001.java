/*
 * Drives a download through a ProgressBean and mirrors its events in the form. The working flag is
 * set when Preuzmi starts a download and cleared by the "inserted" or "greska" event. It decides
 * whether Izlaz cancels the download or closes the window. propertyChange switches on the event
 * name: "records" sets the bar's range, "value" moves it, and the two final events set the
 * message. zatvori disposes this window and shows the parent, if one was set with setParent.
 */
package hr.obradex.update;

import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;

import spin.Spin;
import spin.off.ListenerSpinOver;

/**
 * The window that fetches a newer program: the address args[7] and the file args[8] come from the
 * caller (both can be edited); Preuzmi starts the ProgressBean (Update002, through Spin) and shows
 * its progress. Izlaz, or closing, cancels and shows the parent window again (Poduzece opens this
 * one instead of itself when the database is newer than the program).
 */
public class Update001 extends MyJFrame implements PropertyChangeListener {

	public String w_prghelp = "Update001";

	private ProgressBean progressBean;
	private JFrame parent;
	/**
	 * True only between a started download and its final event.
	 */
	boolean working = false;

	public JTextField w_adresa;
	public JTextField w_datoteka;
	public JProgressBar progressBar;
	public JLabel poruka;
	public final JButton wobrada = new JButton("Preuzmi");
	public final JButton wcancel = new JButton("Izlaz");

	public Update001(ProgressBean progress, String[] args) {
		super.setTitle("Nova verzija programa");
		progressBean = progress;
		// The listener is registered before any start, so the first "records" event reaches the
		// bar.
		progressBean.addPropertyChangeListener(this);

		// If args has eight or fewer entries, the missing address or file field starts empty.
		w_adresa = new JTextField(args.length > 7 ? args[7].trim() : "", 40);
		w_datoteka = new JTextField(args.length > 8 ? args[8].trim() : "", 40);
		progressBar = new JProgressBar();
		progressBar.setStringPainted(true);
		poruka = new JLabel(Fun.Convert("Baza podataka je novije verzije od programa: preuzmite novu verziju programa."));
		poruka.setForeground(Color.blue.darker());

		wobrada.setMnemonic('P');
		wcancel.setMnemonic('I');
		wobrada.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Both fields must be non-blank after trimming; otherwise the message turns red
				// and no download starts.
				if (w_adresa.getText().trim().length() == 0 || w_datoteka.getText().trim().length() == 0) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Upi{ite adresu i datoteku !"));
					return;
				}
				poruka.setForeground(Color.blue.darker());
				poruka.setText("Preuzimanje ...");
				progressBar.setValue(0);
				// Disabled so a second download cannot start; only "greska" enables it again, so
				// after a success it stays off.
				wobrada.setEnabled(false);
				working = true;
				progressBean.start(new String[] { w_adresa.getText().trim(), w_datoteka.getText().trim() });
			}
		});
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// While working, Izlaz only requests a cancel; the window stays open until the
				// bean reports "greska" and clears working.
				if (working) progressBean.cancel();
				else zatvori();
			}
		});
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Closing the window cancels and closes at once, whether or not a download is
				// running.
				progressBean.cancel();
				zatvori();
			}
		});
		// Needed so that closing goes only through the listener above, which also shows the
		// parent.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

		JPanel p = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(4, 8, 4, 8);
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 0; c.gridy = 0; p.add(new JLabel("Adresa"), c);
		c.gridx = 1; p.add(w_adresa, c);
		c.gridx = 0; c.gridy = 1; p.add(new JLabel("Datoteka"), c);
		c.gridx = 1; p.add(w_datoteka, c);
		// gridwidth stays 2 for the message and button rows below, which are centred across both
		// columns.
		c.gridx = 0; c.gridy = 2; c.gridwidth = 2; c.fill = GridBagConstraints.HORIZONTAL;
		p.add(progressBar, c);
		c.gridy = 3; c.fill = GridBagConstraints.NONE; c.anchor = GridBagConstraints.CENTER;
		p.add(poruka, c);
		JPanel b = new JPanel();
		b.add(wobrada);
		b.add(wcancel);
		c.gridy = 4;
		p.add(b, c);
		setContentPane(p);
		pack();
		Fun.center(this);
	}

	/** The window shown again when this one closes. */
	public void setParent(JFrame prnt) {
		parent = prnt;
	}

	void zatvori() {
		setVisible(false);
		dispose();
		// Without a parent, the window is only disposed.
		if (parent != null) {
			parent.setVisible(true);
			parent.getRootPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
	}

	public void propertyChange(PropertyChangeEvent evt) {
		String evname = evt.getPropertyName();
		if ("records".equals(evname)) {
			long size = ((Long) evt.getNewValue()).longValue();
			// A size of zero or less (-1 when unknown) makes the bar indeterminate; a size such as
			// 3000000000 is capped at Integer.MAX_VALUE.
			progressBar.setIndeterminate(size <= 0);
			if (size > 0) progressBar.setMaximum((int) Math.min(size, Integer.MAX_VALUE));
		}
		if ("value".equals(evname)) {
			// Capped the same way, so a byte count above the int range cannot wrap to a negative
			// value.
			progressBar.setValue((int) Math.min(((Long) evt.getNewValue()).longValue(), Integer.MAX_VALUE));
		}
		if ("inserted".equals(evname)) {
			working = false;
			progressBar.setIndeterminate(false);
			// On success the bar is filled to its maximum, which also covers a download whose size
			// was unknown.
			progressBar.setValue(progressBar.getMaximum());
			poruka.setForeground(Color.green.darker());
			poruka.setText("Nova verzija preuzeta u " + evt.getNewValue() + ". Ponovno pokrenite program.");
		}
		if ("greska".equals(evname)) {
			working = false;
			progressBar.setIndeterminate(false);
			poruka.setForeground(Color.red);
			poruka.setText(evt.getNewValue().toString());
			wobrada.setEnabled(true);
		}
	}

	/** From a menu: args are the 7 session values, [7] and [8] the address and file if known. */
	public static void main(String[] args) {
		Spin.setDefaultOffEvaluator(new ListenerSpinOver());
		Update001 ppf = null;
		try {
			ProgressBean progressBean = new Update002(args);
			ppf = new Update001((ProgressBean) Spin.off(progressBean), args);
			ppf.setVisible(true);
		} catch (Exception ex) {
			ex.printStackTrace();
			Fun.ErrDialog(ppf, ex.getMessage());
		}
	}
}
