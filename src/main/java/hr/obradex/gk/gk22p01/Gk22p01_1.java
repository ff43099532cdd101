/*
 * A small form that adds a row to a code/name table or renames an existing row. The table, its two
 * column names, the eight texts, the digit limit, the refresh callback and the help name come from
 * the protected constructor. The public constructor fills them for tgrupa, with at most 4 digits
 * and Gk22p01::pomrefresh. args[7] picks the mode: empty means a new row with an editable code;
 * otherwise the code is fixed and its current name is loaded. OK runs ctrl_grupa, then upis, and
 * calls the callback only when both succeed.
 */
package hr.obradex.gk.gk22p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * GK22P01_1 - unos grupe izvora (tgrupa): nova grupa (args[7] prazan) ili ispravak naziva grupe args[7];
 * sifra grupe kao u Gk22p02_1 (obavezna, ne 0, najvise 4 znamenke), nova ne smije postojati.
 * Isti oblik za sifru i naziv druge tablice daje drugi konstruktor (podbilance, Gk02p01_1).
 */
public class Gk22p01_1 extends MyJFrame {

	String w_prghelp;
	/**
	 * Each form takes its own connection from IniXml when the instance is created.
	 */
	Connection con = IniXml.getConnection();
	String w_poduzece;
	String p_sifgru;
	/** The table, its code and name columns; the texts: titles new and edit, the two labels, the messages code obligatory, 0, too long, exists. */
	String tablica, sifra, naziv;
	String[] tekst;
	/**
	 * The highest number of digits the code may have.
	 */
	int znamenke;
	/**
	 * Run after a successful save, so the list behind the form shows the change.
	 */
	Runnable osvjezi;
	public JFormattedTextField w_sifgru;
	public JFormattedTextField w_nazgru;
	protected JLabel poruka;

	public Gk22p01_1(String[] args) {
		this(args, "tgrupa", "sifgru", "nazgru", new String[] { "Dodavanje grupe", "Ispravak grupe", "[ifra grupe : ", "Naziv grupe : ",
				"Unos {ifre grupe je obavezan", "[ifra grupe ne mo`e biti 0 !", "[ifra grupe smije imati najvi{e 4 znamenke",
				"Grupa s tom {ifrom ve} postoji" }, 4, Gk22p01::pomrefresh, "Gk22p01_1");
	}

	protected Gk22p01_1(String[] args, String tablica, String sifra, String naziv, String[] tekst, int znamenke, Runnable osvjezi,
			String prghelp) {
		this.tablica = tablica;
		this.sifra = sifra;
		this.naziv = naziv;
		this.tekst = tekst;
		this.znamenke = znamenke;
		this.osvjezi = osvjezi;
		w_prghelp = prghelp;
		w_poduzece = args[0].trim();
		// args needs at least eight entries. args[0] must parse as an integer, because every query
		// binds it with Integer.parseInt.
		p_sifgru = args[7].trim();
		setTitle(p_sifgru.length() == 0 ? tekst[0] : tekst[1]);
		NumberFormat cijeli_brojevi = NumberFormat.getIntegerInstance();
		// Without grouping, a code such as 1234 shows no separator, so the length check in
		// ctrl_grupa counts only digits.
		cijeli_brojevi.setGroupingUsed(false);
		w_sifgru = new JFormattedTextField(cijeli_brojevi);
		w_nazgru = new JFormattedTextField();
		w_sifgru.setColumns(5);
		w_nazgru.setColumns(35);
		w_nazgru.setValue("");
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		if (p_sifgru.length() > 0) {
			w_sifgru.setValue(Integer.valueOf(Fun.Str2Int(p_sifgru)));
			// In edit mode the code is shown but locked, because it is the key the update uses.
			w_sifgru.setEditable(false);
			try {
				// Table and column names come from the constructor and are built into the SQL
				// text, while the company and the code are bound as parameters. When no row is
				// found the name stays empty; an error shows its message in the message line.
				PreparedStatement stmt = con.prepareStatement("select " + naziv + " from " + tablica + " where poduzece = ? and " + sifra + " = ?");
				stmt.setInt(1, Integer.parseInt(w_poduzece));
				stmt.setInt(2, Fun.Str2Int(p_sifgru));
				ResultSet rs = stmt.executeQuery();
				if (rs.next()) w_nazgru.setValue(Fun.myGetString(rs, naziv).trim());
				rs.close();
				stmt.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				poruka.setText(sqle.getMessage());
			}
		}

		JPanel polja = new JPanel(new GridLayout(2, 2, 6, 6));
		polja.add(new JLabel(Fun.Convert(tekst[2]), SwingConstants.RIGHT));
		polja.add(w_sifgru);
		polja.add(new JLabel(Fun.Convert(tekst[3]), SwingConstants.RIGHT));
		polja.add(w_nazgru);
		polja.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		JButton wok = new JButton("OK");
		wok.setMnemonic(KeyEvent.VK_O);
		JButton wizlaz = new JButton("Izlaz");
		wizlaz.setMnemonic(KeyEvent.VK_I);
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		whelp.setMnemonic(KeyEvent.VK_H);
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				// && lets upis run only after the checks pass, and the callback only after the
				// write succeeded.
				if (ctrl_grupa() && upis()) osvjezi.run();
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					Fun.run(new String[] { IniXml.opcije.get("helpDirectory", "N/A") + "/" + w_prghelp + ".pdf" });
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		JPanel p = new JPanel();
		p.add(wok);
		p.add(wizlaz);
		p.add(whelp);
		JPanel dolje = new JPanel(new BorderLayout());
		dolje.add(poruka, BorderLayout.NORTH);
		dolje.add(p, BorderLayout.SOUTH);
		getContentPane().add(polja, BorderLayout.CENTER);
		getContentPane().add(dolje, BorderLayout.SOUTH);
		setSize(520, 200);
		Fun.center(this);
	}

	/**
	 * Returns false so a check can end with return greska(...). The colour goes back to red
	 * because upis may have left it green, and focus returns to the code field.
	 */
	private boolean greska(String tekst) {
		w_sifgru.requestFocus();
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(tekst));
		return false;
	}

	/** The code's checks of the source form (Gk22p02_1), or the ones tekst and znamenke give; a new code must not exist yet. */
	private boolean ctrl_grupa() {
		// The checks run on the displayed text in this order: empty, exactly "0", then length.
		// With znamenke 4 the text 12345 is refused with tekst[6]. In edit mode the existence
		// check is skipped because the code belongs to the row being changed.
		String sif = w_sifgru.getText().trim();
		if (sif.length() == 0) return greska(tekst[4]);
		if (sif.compareTo("0") == 0) return greska(tekst[5]);
		if (sif.length() > znamenke) return greska(tekst[6]);
		if (p_sifgru.length() > 0) return true;
		try {
			// Any row with this code in the company makes a new entry fail with tekst[7]. A
			// database error is shown as its message and also counts as failure.
			PreparedStatement stmt = con.prepareStatement("select 1 from " + tablica + " where poduzece = ? and " + sifra + " = ?");
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Fun.Str2Int(sif));
			ResultSet rs = stmt.executeQuery();
			boolean postoji = rs.next();
			rs.close();
			stmt.close();
			return postoji ? greska(tekst[7]) : true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			return greska(sqle.getMessage());
		}
	}

	/** Inserts the new row, or changes the name of the one given; the form is then ready for the next. */
	private boolean upis() {
		try {
			// The insert lists the columns as name, company, code, so both statements take the
			// same three parameters in the same order.
			PreparedStatement stmt = con.prepareStatement(p_sifgru.length() == 0
					? "insert into " + tablica + " (" + naziv + ", poduzece, " + sifra + ") values (?,?,?)"
					: "update " + tablica + " set " + naziv + " = ? where poduzece = ? and " + sifra + " = ?");
			Fun.safeSetString(stmt, 1, w_nazgru.getText().trim(), 100);
			stmt.setInt(2, Integer.parseInt(w_poduzece));
			stmt.setInt(3, Fun.Str2Int(w_sifgru.getText().trim()));
			stmt.executeUpdate();
			stmt.close();
			poruka.setForeground(Color.green.darker());
			poruka.setText(p_sifgru.length() == 0 ? "Podaci dodani" : "Podaci promijenjeni");
			// Only after an insert are the fields cleared for the next entry; after an update they
			// keep the saved values.
			if (p_sifgru.length() == 0) {
				w_sifgru.setValue(null);
				w_nazgru.setValue("");
			}
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			return greska(sqle.getMessage());
		}
	}

	public static void main(String[] args) {
		new Gk22p01_1(args).setVisible(true);
	}
}
