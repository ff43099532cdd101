/*
 * Loads a price file into di_tartikli and then runs Di05p01_1 on a background thread, showing its
 * progress. obrada checks the file name and calls ucitaj, which replaces the whole table in one
 * transaction. Only when at least one line was stored does it create the bean, register this
 * window as its listener and start it. The bean's property events come in through propertyChange
 * and are handed to the Swing thread, where they drive the progress bar, the text area and the
 * message label.
 */
package hr.obradex.mpvp.diona.di05p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.PreparedStatement;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Prihvat cijena - vedra: the price list that the Diona shops get (a file: one line an article,
 * article;supplier;net invoice price;retail price;return fee, ";" between) goes into di_tartikli
 * in place of the one before, and Di05p01_1 then makes the retail receipts from it, one for each
 * supplier, showing how it goes.
 */
public class Di05p01 extends MyJFrame implements PropertyChangeListener {

	public String w_prghelp = "Di05p01";
	public String helpDirectory = "";
	public Connection con;
	/**
	 * The startup arguments, passed unchanged to the Di05p01_1 constructor and to its start
	 * method.
	 */
	String[] args;

	public JTextField w_datoteka;
	protected JLabel poruka;
	JProgressBar progressBar;
	JTextArea area;
	JButton wok;

	public Di05p01(String[] a) {
		super.setTitle(Fun.Convert("Prihvat cijena - vedra"));
		args = a;
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		con = IniXml.getConnection();
		// The default file is pdfDirectory followed by "cijene.txt", or "./cijene.txt" when that
		// option is not set.
		w_datoteka = new JTextField(IniXml.opcije.get("pdfDirectory", "./") + "cijene.txt", 30);
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		progressBar = new JProgressBar();
		area = new JTextArea(10, 50);
		area.setEditable(false);
		JPanel polja = new JPanel(new GridLayout(0, 2, 4, 2));
		polja.add(new JLabel(Fun.Convert("Datoteka cijena")));
		polja.add(w_datoteka);
		wok = new JButton(Fun.Convert("Prihvat"));
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				obrada();
			}
		});
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		JPanel gumbi = new JPanel();
		gumbi.add(wok);
		gumbi.add(whelp);
		JPanel sredina = new JPanel(new BorderLayout());
		sredina.add(progressBar, BorderLayout.NORTH);
		sredina.add(new JScrollPane(area), BorderLayout.CENTER);
		JPanel dno = new JPanel(new BorderLayout());
		dno.add(poruka, BorderLayout.NORTH);
		dno.add(gumbi, BorderLayout.SOUTH);
		getContentPane().add(polja, BorderLayout.NORTH);
		getContentPane().add(sredina, BorderLayout.CENTER);
		getContentPane().add(dno, BorderLayout.SOUTH);
		pack();
		Fun.center(this);
	}

	/** Reads the file into di_tartikli; the number of the lines, or -1 with the message. */
	public int ucitaj(String datoteka) {
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(datoteka), "Cp1250"));
			// With autocommit off, the delete and all inserts commit together; on any failure the
			// rollback below puts back the previous rows.
			con.setAutoCommit(false);
			PreparedStatement del = con.prepareStatement("delete from di_tartikli");
			del.executeUpdate();
			del.close();
			PreparedStatement ins = con.prepareStatement("insert into di_tartikli (mysifart, sifpart, netofakturna, mpcije, naknada)"
					+ " values (?,?,?,?,?)");
			String line;
			int n = 0;
			while ((line = in.readLine()) != null) {
				String[] p = line.trim().split(";");
				// Lines with fewer than four fields or an empty article code are skipped:
				// "12;3;4,50" is dropped, while "12;3;4,50;6,00" is stored with a return fee of 0.
				if (p.length < 4 || p[0].trim().length() == 0) continue;
				ins.setInt(1, Fun.Str2Int(p[0].trim()));
				ins.setInt(2, Fun.Str2Int(p[1].trim()));
				ins.setDouble(3, broj(p[2]));
				ins.setDouble(4, broj(p[3]));
				ins.setDouble(5, p.length > 4 ? broj(p[4]) : 0);
				ins.executeUpdate();
				n++;
			}
			in.close();
			ins.close();
			// Autocommit is turned back on after the commit because the connection is shared with
			// the rest of the program.
			con.commit();
			con.setAutoCommit(true);
			return n;
		} catch (Exception e) {
			try {
				// Errors from the rollback itself are ignored; the original exception is the one
				// reported.
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception e1) {
			}
			e.printStackTrace();
			Fun.ErrDialog(this, e.getMessage());
			return -1;
		}
	}

	static double broj(String s) {
		try {
			// A decimal comma becomes a point, so "4,50" gives 4.5, while "1.234,50" turns into
			// "1.234.50", fails to parse and gives 0, as does any other bad value.
			return Double.parseDouble(s.trim().replace(',', '.'));
		} catch (Exception e) {
			return 0;
		}
	}

	/** Loads the file and starts the receipts off the Swing thread. */
	public boolean obrada() {
		poruka.setForeground(Color.red);
		String datoteka = w_datoteka.getText().trim();
		if (datoteka.length() == 0) {
			poruka.setText(Fun.Convert("Unos datoteke je obavezan !!! "));
			return false;
		}
		int n = ucitaj(datoteka);
		// A negative result was already reported by ucitaj in its error dialog.
		if (n < 0) return false;
		if (n == 0) {
			poruka.setText(Fun.Convert("Datoteka nema cijena !!! "));
			return false;
		}
		try {
			final Di05p01_1 bean = new Di05p01_1(args);
			bean.addPropertyChangeListener(this);
			// The button stays disabled until the worker returns and re-enables it through
			// invokeLater, so only one run is under way at a time.
			wok.setEnabled(false);
			new Thread(new Runnable() {
				public void run() {
					bean.start(args);
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							wok.setEnabled(true);
						}
					});
				}
			}).start();
			// Set right after the thread starts; the bean's events go through invokeLater, so
			// their messages replace this one afterwards.
			poruka.setText(Fun.Convert("Proces u toku, pri~ekajte malo"));
			return true;
		} catch (Exception e) {
			Fun.ErrDialog(this, e.getMessage());
			return false;
		}
	}

	/** The news of Di05p01_1, shown on the Swing thread. */
	public void propertyChange(final PropertyChangeEvent evt) {
		// Events may arrive on the worker thread, so every Swing component is touched only inside
		// this invokeLater task.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				String ime = evt.getPropertyName();
				Object v = evt.getNewValue();
				// "records" sets the bar's maximum and "inserted" its position, both as numbers.
				if ("records".equals(ime)) progressBar.setMaximum(((Number) v).intValue());
				if ("inserted".equals(ime)) progressBar.setValue(((Number) v).intValue());
				if ("list".equals(ime)) area.setText(String.valueOf(v));
				if ("greska".equals(ime)) poruka.setText(String.valueOf(v));
				// Both the normal end and a cancel show the new value as the number of receipts,
				// in green.
				if ("kraj".equals(ime) || "cancelled".equals(ime)) {
					poruka.setForeground(Color.green.darker());
					poruka.setText(Fun.Convert("Proces zavr{en, primki: ") + v);
				}
			}
		});
	}

	public static void main(String[] args) {
		try {
			Di05p01 tf = new Di05p01(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
