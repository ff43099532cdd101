/*
 * Entry form that copies one or more files of a document into the archive folder and records each
 * one in tdocarh. dodaj only queues existing files in the dokumenti list. arhiviraj, run by OK,
 * validates the input and finds the highest redbr for the document, then copies each queued file
 * and inserts a row with the next number. On success the list is cleared, the parent's table is
 * reloaded and the window closes. On failure the message appears in poruka and the window stays
 * open.
 */
package hr.obradex.dok.do01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Unos u arhivu dokumenata: datoteke (w1_dokument, Dodaj) jednog dokumenta - vrsta, broj,
 * partner - kopiraju se na OK u mapu arhive (postavka docArhivaDirectory) i upisuju u tdocarh
 * sa sljede}im rednim brojem dokumenta. args[10..12] su vrsta, broj i partner kad ih zadaje
 * pozivatelj (Do02p01), args[3] org. jedinica, args[4] godina.
 */
public class Do01p01_1 extends MyJFrame {

	public String w_prghelp = "Do01p01_1";
	String[] p_args;
	Do01p01 parent;
	public JFormattedTextField w_sifdok, w_brdok, w_sifpart;
	public JTextField w_opis = new JTextField(35);
	public JFormattedTextField w1_dokument = new JFormattedTextField();
	public DefaultListModel<String> dokumenti = new DefaultListModel<String>();
	public JLabel poruka = new JLabel(" ");
	public JButton wdodaj, wok;

	public Do01p01_1(String[] args, Do01p01 prnt) {
		super.setTitle(Fun.Convert("Unos dokumenta u arhivu"));
		p_args = args;
		parent = prnt;
		DecimalFormat cijeli = new DecimalFormat("#########0");
		// Type, number and partner are prefilled from args[10..12] only when the array is long
		// enough to hold them.
		w_sifdok = polje(cijeli, args.length > 10 ? args[10] : "", 5);
		w_brdok = polje(cijeli, args.length > 11 ? args[11] : "", 8);
		w_sifpart = polje(cijeli, args.length > 12 ? args[12] : "", 6);
		// The partner combo is bound to w_sifpart and to company args[0].
		Tpartner_Combo Csifpart = new Tpartner_Combo(w_sifpart, 15, args[0]);
		w1_dokument.setColumns(35);
		w1_dokument.setToolTipText(Fun.Convert("Datoteka dokumenta"));
		JButton wtrazi = new JButton("...");
		wtrazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JFileChooser fc = new JFileChooser();
				// Only an approved choice fills the path field; Cancel leaves it unchanged.
				if (fc.showOpenDialog(Do01p01_1.this) == JFileChooser.APPROVE_OPTION)
					w1_dokument.setValue(fc.getSelectedFile().getPath());
			}
		});

		JPanel polja = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(3, 3, 3, 3);
		red(polja, c, 0, "Vrsta dokumenta", w_sifdok, null);
		red(polja, c, 1, "Broj dokumenta", w_brdok, null);
		red(polja, c, 2, "Partner", w_sifpart, Csifpart);
		red(polja, c, 3, "Opis", w_opis, null);
		red(polja, c, 4, "Dokument", w1_dokument, wtrazi);
		// The message row spans all three grid columns below the five field rows.
		c.gridx = 0; c.gridy = 5; c.gridwidth = 3; c.anchor = GridBagConstraints.CENTER;
		poruka.setForeground(Color.red);
		polja.add(poruka, c);

		wdodaj = new JButton("Dodaj");
		wdodaj.setMnemonic(KeyEvent.VK_D);
		wok = new JButton("OK");
		wok.setMnemonic(KeyEvent.VK_O);
		JButton wizlaz = new JButton("Izlaz");
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wdodaj.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dodaj();
			}
		});
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (arhiviraj()) dispose();
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		JPanel p = new JPanel();
		p.add(wdodaj);
		p.add(wok);
		p.add(wizlaz);
		getContentPane().add(polja, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(new JList<String>(dokumenti)), BorderLayout.CENTER);
		getContentPane().add(p, BorderLayout.SOUTH);
		setSize(800, 420);
		Fun.center(this);
	}

	/**
	 * Builds a numeric field with the given format and width, starting from the Long parsed from
	 * v.
	 */
	private JFormattedTextField polje(DecimalFormat f, String v, int dulj) {
		JFormattedTextField t = new JFormattedTextField(f);
		t.setValue(Long.valueOf(Fun.Str2Long(v.trim())));
		t.setColumns(dulj);
		return t;
	}

	/**
	 * Lays out one grid row: a right-aligned label in column 0, the field in column 1 and an
	 * optional extra component in column 2. gridwidth is reset to 1 on each call because the
	 * constraints object is shared.
	 */
	private void red(JPanel p, GridBagConstraints c, int y, String naziv, JComponent polje, JComponent uz) {
		c.gridwidth = 1;
		c.gridy = y;
		c.gridx = 0;
		c.anchor = GridBagConstraints.EAST;
		p.add(new JLabel(naziv + " : "), c);
		c.gridx = 1;
		c.anchor = GridBagConstraints.WEST;
		p.add(polje, c);
		if (uz != null) {
			c.gridx = 2;
			p.add(uz, c);
		}
	}

	/** Adds the file in w1_dokument to the document's files. */
	void dodaj() {
		poruka.setForeground(Color.red);
		String d = w1_dokument.getText().trim();
		if (d.length() == 0) {
			poruka.setText(Fun.Convert("Upi{ite datoteku dokumenta"));
			return;
		}
		// A path that does not name an existing regular file is refused, so only real files are
		// queued.
		if (!new File(d).isFile()) {
			poruka.setText("Datoteka " + d + " ne postoji");
			return;
		}
		// The same path can be queued twice; each copy then gets its own redbr and target name.
		dokumenti.addElement(d);
		w1_dokument.setValue("");
		poruka.setText(" ");
	}

	/** Copies the files into the archive folder and writes a tdocarh row for each. */
	boolean arhiviraj() {
		poruka.setForeground(Color.red);
		if (dokumenti.isEmpty()) {
			poruka.setText(Fun.Convert("Dodajte datoteku dokumenta"));
			return false;
		}
		int sifdok = Fun.Str2Int(w_sifdok.getText().trim());
		int brdok = Fun.Str2Int(w_brdok.getText().trim());
		// Type 0 is refused, while document number 0 is accepted.
		if (sifdok == 0) {
			poruka.setText(Fun.Convert("Upi{ite vrstu dokumenta"));
			return false;
		}
		try {
			IniXml.IniXml();
			// The folder comes from docArhivaDirectory, or else from databaseDirectory (default
			// "./") plus "docarh/". Files go into a subfolder for company args[0] and year
			// args[4].
			String dir = IniXml.opcije.get("docArhivaDirectory", IniXml.opcije.get("databaseDirectory", "./") + "docarh/");
			File mapa = new File(dir, p_args[0].trim() + File.separator + p_args[4].trim());
			// mkdirs creates any missing levels and leaves an existing folder as it is.
			mapa.mkdirs();
			Connection con = IniXml.getConnection();
			// Numbering continues per company, year, type and document number. coalesce makes the
			// first file of a new document get 1.
			PreparedStatement ps = con.prepareStatement("select coalesce(max(redbr), 0) from tdocarh"
					+ " where poduzece = ? and godina = ? and sifdok = ? and brdok = ?");
			ps.setInt(1, Fun.Str2Int(p_args[0]));
			ps.setInt(2, Fun.Str2Int(p_args[4]));
			ps.setInt(3, sifdok);
			ps.setInt(4, brdok);
			ResultSet rs = ps.executeQuery();
			rs.next();
			int redbr = rs.getInt(1);
			rs.close();
			ps.close();
			ps = con.prepareStatement("insert into tdocarh (poduzece, oj, godina, sifdok, brdok, redbr, path, opis, status, sifpart)"
					+ " values (?,?,?,?,?,?,?,?,0,?)");
			for (int i = 0; i < dokumenti.size(); i++) {
				File izvor = new File(dokumenti.get(i));
				redbr++;
				// For example, type 5, number 120, highest redbr 2 and files a.pdf and b.pdf give
				// 5_120_3_a.pdf and 5_120_4_b.pdf.
				File cilj = new File(mapa, sifdok + "_" + brdok + "_" + redbr + "_" + izvor.getName());
				// REPLACE_EXISTING overwrites any file that already has the target name.
				Files.copy(izvor.toPath(), cilj.toPath(), StandardCopyOption.REPLACE_EXISTING);
				ps.setInt(1, Fun.Str2Int(p_args[0]));
				ps.setInt(2, Fun.Str2Int(p_args[3]));
				ps.setInt(3, Fun.Str2Int(p_args[4]));
				ps.setInt(4, sifdok);
				ps.setInt(5, brdok);
				ps.setInt(6, redbr);
				// The row stores the path of the copy, which is what Do01p01 later opens.
				ps.setString(7, cilj.getPath());
				// A blank description falls back to the source file name.
				ps.setString(8, w_opis.getText().trim().length() > 0 ? w_opis.getText().trim() : izvor.getName());
				ps.setInt(9, Fun.Str2Int(w_sifpart.getText().trim()));
				ps.executeUpdate();
			}
			ps.close();
			// The queue is cleared only after every row is written; an exception leaves it filled
			// for another try.
			dokumenti.clear();
			// parent is null when no list frame opened this form; otherwise the parent's table is
			// reloaded.
			if (parent != null) parent.pomrefresh();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(Fun.Convert("Gre{ka kod arhiviranja: ") + e.getMessage());
			return false;
		}
	}

	public static void main(String[] args, Do01p01 prnt) {
		try {
			new Do01p01_1(args, prnt).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
