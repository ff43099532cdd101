/*
 * Loads a general-ledger plan from a semicolon-separated file into tplangk for the company and
 * year taken from args. The Napuni button calls stampa, which calls napuni. Napuni first reads and
 * checks every line into a list, and only then opens a connection and replaces each row inside one
 * transaction. A bad line throws BMException before anything is written, and its message appears
 * in a dialog. Read_chk runs once at construction and sets w_konto8, which decides whether konto
 * pads short account numbers.
 */
package hr.obradex.gk.gk23p01;


import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Punjenje plana putem CSV datoteka: svaki red datoteke (odvojen s ";") je konto;oznaka;mjesec;iznos
 * i po volji rj;izvor. Red se upisuje u plan glavne knjige godine (tplangk): postojeci plan istog
 * konta, strane, mjeseca, RJ i izvora zamjenjuje se. Neispravan red prekida punjenje bez upisa.
 */
public class Gk23p02 extends MyJFrame {

	/**
	 * The base name of the PDF that the Pomoć button opens from helpDirectory.
	 */
	public String w_prghelp = "Gk23p02";
	public String helpDirectory = "";
	public String dateFormat = "dd/MM/yyyy";

	/**
	 * Of these session values, p_poduzece and p_godina key every tplangk row written here, and
	 * p_operater fills oper.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	/** Napomena iz izbornika (args[8]). */
	public String p_napomena = "";
	/** 1 - konta na 8 mjesta, 0 - na 6 (tchk Gk01p01). */
	public int w_konto8 = 0;

	public JLabel poruka;
	public JTextField w_datoteka = new JTextField("", 30);

	/**
	 * Points to this window, so the anonymous listeners can use it as the owner of dialogs.
	 */
	Gk23p02 f1;

	public Gk23p02(String[] args) {
		super.setTitle(Fun.Convert("Punjenje plana putem CSV datoteka"));
		f1 = this;
		// Args needs at least seven elements; args[8] is read only when present.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_napomena = args.length > 8 ? args[8].trim() : "";
		try {
			// A failure to load the options is only printed, and the window is still built.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		// Must come after p_poduzece is set and the options are loaded, because the tchk query
		// uses both.
		read_chk();


		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		textControlsPane.setLayout(gridbag);
		Object[] redovi = { "CSV datoteka", w_datoteka, null };
		// Redovi holds triples of label, field and optional side component; i / 3 is the grid row.
		for (int i = 0; i < redovi.length; i += 3)
			red(textControlsPane, gridbag, i / 3, (String) redovi[i], (Component) redovi[i + 1], (Component) redovi[i + 2]);
		GridBagConstraints gc = new GridBagConstraints();
		gc.gridwidth = GridBagConstraints.REMAINDER;
		gc.gridx = 0;
		// Gridy 30 keeps the message below any row that red adds.
		gc.gridy = 30;
		gridbag.setConstraints(poruka, gc);
		textControlsPane.add(poruka);
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JButton wstampa = new JButton(Fun.Convert("Napuni"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wstampa.setMnemonic(KeyEvent.VK_T);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_P);
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				try {
					// Check failures arrive as BMException and are shown in a dialog. Any other
					// exception, such as a database error, is only printed.
					stampa();
				} catch (BMException ep) {
					Fun.ErrDialog(f1, ep.getMessage());
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
				dispose();
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		JButton wodaberi = new JButton(Fun.Convert("Odaberi"));
		wodaberi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				java.awt.FileDialog fd = new java.awt.FileDialog(f1, Fun.Convert("CSV datoteka plana"), java.awt.FileDialog.LOAD);
				fd.setVisible(true);
				// GetFile is null when the dialog is cancelled, and the field then keeps its text.
				if (fd.getFile() != null)
					w_datoteka.setText(new java.io.File(fd.getDirectory(), fd.getFile()).getPath());
			}
		});
		JPanel p = new JPanel();
		p.add(wodaberi);
		p.add(wstampa);
		p.add(wizlaz);
		p.add(whelp);
		JPanel contentPane = new JPanel();
		contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));
		contentPane.add(textControlsPane);
		contentPane.add(p);
		setContentPane(contentPane);
		setSize(560, 190);
		Fun.center(this);
	}

	/**
	 * Puts the label right-aligned in column 0, the field in column 1 and the optional uz in
	 * column 2. Minimum size is set to preferred size, so GridBagLayout does not shrink the fields
	 * to their small minimum when the window is narrow.
	 */
	private void red(JPanel pane, GridBagLayout gridbag, int y, String naziv, Component polje, Component uz) {
		JLabel l = new JLabel(Fun.Convert(naziv) + " ");
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.EAST;
		c.gridx = 0;
		c.gridy = y;
		gridbag.setConstraints(l, c);
		pane.add(l);
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		polje.setMinimumSize(polje.getPreferredSize());
		if (uz != null)
			uz.setMinimumSize(uz.getPreferredSize());
		gridbag.setConstraints(polje, c);
		pane.add(polje);
		if (uz != null) {
			c.gridx = 2;
			gridbag.setConstraints(uz, c);
			pane.add(uz);
		}
	}

	/** Konto upisan na 6 mjesta dopunjava se na 8 (sufiks "00" za od, "99" za do). */
	String konto(String k, String sufiks) {
		k = k.trim().replace("'", "");
		// With w_konto8 = 0, "123456" plus "00" gives "12345600". "1234567" is longer than 6 and
		// comes back unchanged, and with w_konto8 = 1 every account stays as typed.
		if (k.length() == 0 || w_konto8 != 0 || k.length() > 6)
			return k;
		return k + sufiks;
	}

	void stampa() throws Exception {
		String tekst = napuni(w_datoteka.getText().trim());
		// This line is reached only when napuni returns, because any failure throws out of it.
		poruka.setForeground(Color.green.darker());
		poruka.setText(Fun.Convert(tekst));
	}

	/** Iznos s tockom ili zarezom (1234,56 ili 1.234,56 ili 1234.56); neispravan je NaN. */
	static double broj(String t) {
		try {
			t = t.trim();
			// When there is a comma, dots are thousands separators: "1.234,56" becomes "1234,56"
			// and then "1234.56". Without a comma, the dot stays the decimal point.
			if (t.indexOf(',') >= 0)
				t = t.replace(".", "").replace(',', '.');
			// An empty or non-numeric field makes parseDouble throw, and the result is NaN.
			return Double.parseDouble(t);
		} catch (Exception e) {
			return Double.NaN;
		}
	}

	/** Puni plan iz datoteke; vraca poruku o broju upisanih redova. */
	String napuni(String datoteka) throws Exception {
		if (datoteka.length() == 0)
			throw new BMException(Fun.Convert("Odaberi CSV datoteku"));
		java.io.File f = new java.io.File(datoteka);
		if (!f.isFile())
			throw new BMException(Fun.Convert("Datoteka " + datoteka + " ne postoji"));
		java.util.List<String[]> redovi = new java.util.ArrayList<String[]>();
		java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(new java.io.FileInputStream(f), "UTF-8"));
		try {
			String linija;
			int br = 0;
			while ((linija = in.readLine()) != null) {
				// Br counts every physical line, blank ones too, so the line numbers in messages
				// match the file.
				br++;
				if (linija.trim().length() == 0)
					continue;
				// Limit -1 keeps trailing empty fields. "4110;1;3;" therefore has 4 fields and
				// fails on an empty amount, not on the field count.
				String[] v = linija.split(";", -1);
				// The field count is checked before the header test, so a header line also needs
				// at least four fields.
				if (v.length < 4)
					throw new BMException("Red " + br + ": treba konto;oznaka;mjesec;iznos");
				String konto = v[0].trim();
				int oznaka = Fun.Str2Int(v[1]), mjesec = Fun.Str2Int(v[2]);
				double iznos = broj(v[3]);
				if (br == 1 && (konto.length() == 0 || !Character.isDigit(konto.charAt(0))))
					continue; // naslovni red
				if (konto.length() == 0 || !konto.matches("[0-9]+"))
					throw new BMException("Red " + br + ": neispravan konto");
				if (oznaka != 1 && oznaka != 2)
					throw new BMException("Red " + br + ": oznaka mora biti 1 ili 2");
				// Month 0 is allowed. The raw text must also be all digits, so a value such as
				// "3a" is rejected whatever Str2Int returns for it.
				if (mjesec < 0 || mjesec > 12 || !v[2].trim().matches("[0-9]+"))
					throw new BMException("Red " + br + ": mjesec mora biti od 0 do 12");
				if (Double.isNaN(iznos))
					throw new BMException("Red " + br + ": neispravan iznos");
				// Row layout is konto, oznaka, mjesec, amount rounded to 2 decimals, rj and izvor.
				// Rj and izvor are 0 when columns 5 and 6 are absent, and konto is padded with the
				// "00" suffix.
				redovi.add(new String[] { konto(konto, "00"), "" + oznaka, "" + mjesec, "" + Fun.round(iznos, 2),
						"" + (v.length > 4 ? Fun.Str2Int(v[4]) : 0), "" + (v.length > 5 ? Fun.Str2Int(v[5]) : 0) });
			}
		} finally {
			// Runs even when a line throws, and no database work has started by then.
			in.close();
		}
		if (redovi.isEmpty())
			throw new BMException(Fun.Convert("Datoteka nema redova plana"));
		// The driver class was already loaded by read_chk during construction.
		Connection con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"), IniXml.opcije.get("dbUser", "N/A"),
				IniXml.opcije.get("dbPassword", "N/A"));
		try {
			// With autocommit off, all deletes and inserts commit together, or none do.
			con.setAutoCommit(false);
			// Coalesce makes a null siforgj or sifizv in an existing row match the 0 that a file
			// without those columns gives.
			PreparedStatement del = con.prepareStatement("delete from tplangk where poduzece = ? and godina = ? and konto = ?"
					+ " and oznaka = ? and mjesec = ? and coalesce(siforgj, 0) = ? and coalesce(sifizv, 0) = ?");
			PreparedStatement ins = con.prepareStatement("insert into tplangk (poduzece, godina, konto, oznaka, mjesec, pliznos,"
					+ " siforgj, sifizv, datunos, oper) values (?,?,?,?,?,?,?,?,current_date,?)");
			for (String[] r : redovi) {
				del.setString(1, p_poduzece);
				del.setString(2, p_godina);
				del.setString(3, r[0]);
				del.setInt(4, Fun.Str2Int(r[1]));
				del.setInt(5, Fun.Str2Int(r[2]));
				del.setInt(6, Fun.Str2Int(r[4]));
				del.setInt(7, Fun.Str2Int(r[5]));
				// Delete and then insert replaces the row. The delete sees inserts made earlier in
				// the same transaction, so if the file has two lines with the same konto, oznaka,
				// mjesec, rj and izvor, only the last amount remains.
				del.executeUpdate();
				ins.setString(1, p_poduzece);
				ins.setString(2, p_godina);
				ins.setString(3, r[0]);
				ins.setInt(4, Fun.Str2Int(r[1]));
				ins.setInt(5, Fun.Str2Int(r[2]));
				// R[3] is the text of the rounded amount, turned back into a double.
				ins.setDouble(6, Double.parseDouble(r[3]));
				ins.setInt(7, Fun.Str2Int(r[4]));
				ins.setInt(8, Fun.Str2Int(r[5]));
				Fun.safeSetString(ins, 9, p_operater, 50);
				ins.executeUpdate();
			}
			del.close();
			ins.close();
			con.commit();
		} catch (Exception e) {
			// Undoes every delete and insert from this file, then rethrows so the button handler
			// reports the error.
			con.rollback();
			throw e;
		} finally {
			con.close();
		}
		// The count is of accepted lines, so two lines that replace the same row each count.
		return "Upisano " + redovi.size() + " redova plana";
	}

	/**
	 * Reads the first tchk row for this company and program 'Gk01p01', ordered by columns 1 to 3,
	 * and takes column 5 as w_konto8. With no such row, or on any error, w_konto8 stays 0 and
	 * six-digit accounts get padded.
	 */
	private void read_chk() {
		Connection con = null;
		try {
			Class.forName(IniXml.opcije.get("dbDriver", "N/A")).newInstance();
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"), IniXml.opcije.get("dbUser", "N/A"),
					IniXml.opcije.get("dbPassword", "N/A"));
			PreparedStatement st = con.prepareStatement("select * from tchk where poduzece = ? and program = 'Gk01p01' order by 1,2,3");
			st.setString(1, p_poduzece);
			ResultSet rs = st.executeQuery();
			if (rs.next())
				w_konto8 = Fun.Str2Int(rs.getString(5));
			rs.close();
			st.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		} finally {
			try {
				// Con is still null if the connection failed. The NullPointerException that causes
				// is swallowed by the empty catch.
				con.close();
			} catch (Exception e) {
			}
		}
	}

	public static void main(String[] args) {
		Gk23p02 m = new Gk23p02(args);
		m.setVisible(true);
	}
}
