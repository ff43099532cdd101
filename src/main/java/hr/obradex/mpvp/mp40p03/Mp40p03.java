/*
 * Shows the settings of the properties file named by args[7] in an editable two-column table and
 * writes them back. On construction, ucitaj loads the file through Properties and gets the key
 * order from redoslijed, which scans the raw lines with kljuc so the table follows file order.
 * spremi reads the raw lines again and keeps comment and blank lines as they are. It rewrites each
 * key line that is still in the table with its table value, built by redak, drops key lines
 * removed from the table and appends new keys at the end. Reading and writing both use ISO-8859-1,
 * and every outcome is reported in the poruka label.
 */
package hr.obradex.mpvp.mp40p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Odrzavanje konfiguracije properties datoteka: postavke datoteke args[7].properties iz radnog
 * direktorija (npr. Blue) kao tablica naziv - vrijednost; spremanje mijenja samo retke postavki,
 * komentari i redoslijed ostaju, a nove postavke dodaje na kraj.
 */
public class Mp40p03 extends MyJFrame {
	private static final long serialVersionUID = 1L;
	public String w_prghelp = "Mp40p03";
	public File datoteka;
	/**
	 * Starts empty; ucitaj fills it, the Dodavanje and Brisanje buttons change it directly, and
	 * spremi reads only from it when saving.
	 */
	DefaultTableModel model = new DefaultTableModel(new Object[] { "Postavka", "Vrijednost" }, 0);
	JTable jt = new JTable(model);
	JLabel poruka = new JLabel(" ");

	public Mp40p03(String[] args) {
		super.setTitle(Fun.Convert("Odr`avanje konfiguracije ") + args[7].trim() + ".properties");
		// The path is relative to the working directory and the file may not exist yet: loading
		// then shows an empty table, and saving creates it.
		datoteka = new File(args[7].trim() + ".properties");
		setSize(700, 520);
		Fun.center(this);
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		// Runs before the buttons are built, so a read error is already shown in poruka when the
		// window opens.
		ucitaj();
		JButton JB_dodaj = new JButton("Dodavanje");
		JButton JB_brisi = new JButton("Brisanje");
		JButton JB_spremi = new JButton("Spremi");
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_dodaj.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				model.addRow(new Object[] { "", "" });
				// Selects the new blank row so its key can be typed at once; rows whose key is
				// left blank are skipped by spremi.
				jt.changeSelection(model.getRowCount() - 1, 0, false, false);
			}
		});
		JB_brisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Does nothing when no row is selected; the file changes only on Spremi.
				if (jt.getSelectedRow() >= 0) model.removeRow(jt.getSelectedRow());
			}
		});
		JB_spremi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				spremi();
			}
		});
		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				IniXml.IniXml();
				String[] ppp = { IniXml.opcije.get("helpDirectory", "N/A") + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		JPanel p = new JPanel();
		p.add(JB_dodaj);
		p.add(JB_brisi);
		p.add(JB_spremi);
		p.add(JB_help);
		JPanel dolje = new JPanel(new BorderLayout());
		dolje.add(poruka, BorderLayout.NORTH);
		dolje.add(p, BorderLayout.SOUTH);
		getContentPane().add(new JScrollPane(jt), BorderLayout.CENTER);
		getContentPane().add(dolje, BorderLayout.SOUTH);
	}

	void ucitaj() {
		try {
			Properties p = new Properties();
			if (datoteka.exists()) {
				FileInputStream in = new FileInputStream(datoteka);
				p.load(in);
				in.close();
			}
			// The table shows the value as parsed by Properties, in the order the keys appear in
			// the file.
			for (String k : redoslijed(p))
				model.addRow(new Object[] { k, p.getProperty(k) });
		} catch (Exception e) {
			e.printStackTrace();
			poruka(Fun.Convert("Gre{ka kod ~itanja: ") + e.getMessage(), true);
		}
	}

	/** Nazivi postavki redom kojim stoje u datoteci. */
	List<String> redoslijed(Properties p) throws Exception {
		List<String> l = new ArrayList<String>();
		// A key that repeats in the file is listed once, at its first position; lines whose name
		// is not a loaded key are skipped.
		if (datoteka.exists())
			for (String r : Files.readAllLines(datoteka.toPath(), StandardCharsets.ISO_8859_1)) {
				String k = kljuc(r);
				if (k != null && p.containsKey(k) && !l.contains(k)) l.add(k);
			}
		return l;
	}

	/** Naziv postavke u retku, ili null za komentar i prazan redak. */
	static String kljuc(String redak) {
		String r = redak.trim();
		// Lines starting with '#' or '!' are comments in the properties format; these and blank
		// lines return null and spremi copies them unchanged.
		if (r.length() == 0 || r.startsWith("#") || r.startsWith("!")) return null;
		int i = 0;
		// The key ends at the first '=', ':', space or tab; for example "  boja: plava" is trimmed
		// and gives "boja", and a line with no separator gives the whole trimmed line.
		while (i < r.length() && "=: \t".indexOf(r.charAt(i)) < 0)
			i++;
		return r.substring(0, i);
	}

	/** Sprema postavke iz tablice; komentari i redoslijed postojecih redaka ostaju. */
	public boolean spremi() {
		// Commits a cell that is still being edited, so the typed value is in the model before it
		// is read.
		if (jt.isEditing()) jt.getCellEditor().stopCellEditing();
		try {
			Properties nove = new Properties();
			List<String> kljucevi = new ArrayList<String>();
			for (int i = 0; i < model.getRowCount(); i++) {
				String k = String.valueOf(model.getValueAt(i, 0)).trim();
				// Rows with a blank key are ignored; if a key appears twice in the table,
				// setProperty keeps the value of the later row.
				if (k.length() == 0) continue;
				nove.setProperty(k, String.valueOf(model.getValueAt(i, 1)));
				kljucevi.add(k);
			}
			List<String> izlaz = new ArrayList<String>();
			if (datoteka.exists())
				for (String r : Files.readAllLines(datoteka.toPath(), StandardCharsets.ISO_8859_1)) {
					String k = kljuc(r);
					if (k == null) {
						izlaz.add(r);
					} else if (nove.containsKey(k) && kljucevi.remove(k)) {
						izlaz.add(redak(k, nove.getProperty(k)));
					}
				}
			for (String k : kljucevi)
				izlaz.add(redak(k, nove.getProperty(k)));
			// The file is overwritten, or created, only after all output lines are built, so a
			// read failure leaves it unchanged.
			FileOutputStream out = new FileOutputStream(datoteka);
			for (String r : izlaz)
				out.write((r + "\n").getBytes(StandardCharsets.ISO_8859_1));
			out.close();
			poruka(Fun.Convert("Postavke spremljene"), false);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			poruka(Fun.Convert("Gre{ka kod spremanja: ") + e.getMessage(), true);
			return false;
		}
	}

	/** Redak postavke u obliku properties datoteke (znakovi izvan Latin-1 kao \\uXXXX). */
	static String redak(String k, String v) {
		StringBuilder sb = new StringBuilder(k).append('=');
		for (char c : v.toCharArray())
			if (c > 255) sb.append(String.format("\\u%04x", (int) c));
			else if (c == '\\') sb.append("\\\\");
			else sb.append(c);
		return sb.toString();
	}

	void poruka(String tekst, boolean greska) {
		// Red marks an error and darker green marks success.
		poruka.setForeground(greska ? Color.red : Color.green.darker());
		poruka.setText(tekst);
	}

	public static void main(String[] args) {
		try {
			new Mp40p03(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
