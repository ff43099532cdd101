/*
 * Edits a single note of tnotes for a company. The form holds operator, partner, priority, status
 * and description, and an existing note is loaded when args[7] gives its number. Upiši inserts or
 * updates the row, and w_redbr carries the state between writes: 0 means the next write is an
 * insert, and afterwards it holds the new number so later writes update the same row. After a
 * write, the list window Notes001_2 is asked to reread through its static members, but only if a
 * list has been built.
 */
package hr.obradex.notes;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tauthor_Combo;
import hr.obradex.util.Tpartner_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.MaskFormatter;

/**
 * Notes: unos i ispravak jednog zapisa (tnotes) - za koga je (operater), partner, prioritet,
 * status i opis; "Pregled" otvara listu zapisa (Notes001_2). args[7] je broj zapisa za ispravak,
 * prazan za novi zapis.
 */
public class Notes001_1 extends MyJFrame {

	public String w_prghelp = "Notes001_1";
	/**
	 * w_poduzece comes from args[0] and w_operater from args[6]. The operator is the default for
	 * the operator field and is written as upisao on insert.
	 */
	String w_poduzece, w_operater;
	/**
	 * 0 stands for a new note. citaj sets it back to 0 when the number matches no row, so a
	 * missing note is treated as a new one.
	 */
	int w_redbr = 0;
	String[] p_args;
	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_kor_ime;
	public JFormattedTextField w_prioritet;
	public JFormattedTextField w_status;
	public JTextArea w_opis = new JTextArea(6, 40);
	public JLabel poruka = new JLabel(" ");
	public JButton wok, wpregled;

	public Notes001_1(String[] args) throws ParseException {
		super.setTitle("Notes");
		p_args = args;
		w_poduzece = args[0];
		w_operater = args[6];
		// Arrays of seven or fewer entries open an empty form for a new note.
		w_redbr = args.length > 7 ? Fun.Str2Int(args[7]) : 0;
		w_sifpart = new JFormattedTextField(new DecimalFormat("#####0"));
		w_sifpart.setValue(Integer.valueOf(0));
		w_sifpart.setColumns(6);
		Tpartner_Combo Csifpart = new Tpartner_Combo(w_sifpart, 15, w_poduzece);
		// The mask takes up to twenty characters of any kind. Its unused places are padded, which
		// is why the value is trimmed whenever it is read.
		w_kor_ime = new JFormattedTextField(new MaskFormatter("********************"));
		w_kor_ime.setValue(w_operater);
		w_kor_ime.setColumns(15);
		Tauthor_Combo Cauthor = new Tauthor_Combo(w_kor_ime, 15, w_poduzece);
		w_prioritet = new JFormattedTextField(new DecimalFormat("#0"));
		w_prioritet.setValue(Integer.valueOf(1));
		w_prioritet.setColumns(3);
		w_prioritet.setToolTipText(Fun.Convert("Prioritet, ve}i broj je hitnije"));
		w_status = new JFormattedTextField(new DecimalFormat("#0"));
		w_status.setValue(Integer.valueOf(0));
		w_status.setColumns(3);
		w_status.setToolTipText(Fun.Convert("0 otvoreno, 1 rije{eno"));
		w_opis.setLineWrap(true);
		w_opis.setWrapStyleWord(true);

		JPanel polja = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(3, 3, 3, 3);
		// Rows 0 to 4 hold the fields. The message goes on row 5 and spans all three columns.
		red(polja, c, 0, "Operater", w_kor_ime, Cauthor);
		red(polja, c, 1, "Partner", w_sifpart, Csifpart);
		red(polja, c, 2, "Prioritet", w_prioritet, null);
		red(polja, c, 3, "Status", w_status, null);
		red(polja, c, 4, "Opis", new JScrollPane(w_opis), null);
		c.gridx = 0; c.gridy = 5; c.gridwidth = 3; c.anchor = GridBagConstraints.CENTER;
		poruka.setForeground(Color.red);
		polja.add(poruka, c);
		polja.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		wok = new JButton(Fun.Convert("Upi{i"));
		wok.setMnemonic(KeyEvent.VK_U);
		wpregled = new JButton("Pregled");
		wpregled.setMnemonic(KeyEvent.VK_P);
		JButton wizlaz = new JButton("Izlaz");
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				upisi();
			}
		});
		wpregled.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Notes001_2.main(p_args);
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		JPanel p = new JPanel();
		p.add(wok);
		p.add(wpregled);
		p.add(wizlaz);
		JPanel contentPane = new JPanel();
		contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));
		contentPane.add(polja);
		contentPane.add(p);
		setContentPane(contentPane);
		// Runs after every field exists, so the loaded values replace the defaults set above.
		if (w_redbr > 0) citaj();
		setSize(650, 380);
		Fun.center(this);
	}

	/**
	 * Puts the label in column 0, the field in column 1 and the combo, if any, in column 2;
	 * without a combo the field spans columns 1 and 2. The same GridBagConstraints is reused
	 * across calls, so gridwidth is reset at the start of each call.
	 */
	private void red(JPanel p, GridBagConstraints c, int y, String naziv, JComponent polje, JComponent combo) {
		c.gridwidth = 1;
		c.gridy = y;
		c.gridx = 0;
		c.anchor = GridBagConstraints.EAST;
		p.add(new JLabel(naziv + " : "), c);
		c.gridx = 1;
		c.anchor = GridBagConstraints.WEST;
		if (combo == null) c.gridwidth = 2;
		p.add(polje, c);
		if (combo != null) {
			c.gridx = 2;
			p.add(combo, c);
		}
	}

	/**
	 * Loads the note by company and w_redbr. On success the message turns green. Exceptions are
	 * only printed, so the defaults stay in the form.
	 */
	private void citaj() {
		try {
			PreparedStatement ps = IniXml.getConnection().prepareStatement(
					"select sifpart, opis, prioritet, status, kor_ime from tnotes where poduzece = ? and redbr = ?");
			ps.setInt(1, Fun.Str2Int(w_poduzece));
			ps.setInt(2, w_redbr);
			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				w_sifpart.setValue(Integer.valueOf(rs.getInt("sifpart")));
				w_opis.setText(Fun.myGetString(rs, "opis").trim());
				w_prioritet.setValue(Integer.valueOf(rs.getInt("prioritet")));
				w_status.setValue(Integer.valueOf(rs.getInt("status")));
				w_kor_ime.setValue(Fun.myGetString(rs, "kor_ime").trim());
				poruka.setForeground(Color.green.darker());
				poruka.setText("Ispravak zapisa " + w_redbr);
			} else {
				w_redbr = 0;
			}
			rs.close();
			ps.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Writes the note (a new one takes the next number of the company) and refreshes the list. */
	void upisi() {
		// Set back to red first, because an earlier load or write leaves the label green.
		poruka.setForeground(Color.red);
		// A description that is empty or only spaces stops the write and moves focus back to the
		// text area.
		if (w_opis.getText().trim().length() == 0) {
			poruka.setText(Fun.Convert("Unos opisa je obavezan"));
			w_opis.requestFocus();
			return;
		}
		try {
			Connection con = IniXml.getConnection();
			PreparedStatement ps;
			if (w_redbr == 0) {
				// Takes the company's highest number plus one, and coalesce gives 1 for the first
				// note. For example, existing numbers 1, 2 and 5 give 6.
				ps = con.prepareStatement("select coalesce(max(redbr), 0) + 1 from tnotes where poduzece = ?");
				ps.setInt(1, Fun.Str2Int(w_poduzece));
				ResultSet rs = ps.executeQuery();
				rs.next();
				int redbr = rs.getInt(1);
				rs.close();
				ps.close();
				// The database sets datum to current_date, and upisao is the session operator. The
				// update statement never changes either column.
				ps = con.prepareStatement("insert into tnotes (sifpart, opis, prioritet, status, kor_ime, poduzece, redbr, datum, upisao)"
						+ " values (?,?,?,?,?,?,?,current_date,?)");
				// postavi fills parameters 1 to 6 in the same order for both statements: the five
				// fields, then the company. Parameter 7 is the note number in both.
				postavi(ps);
				ps.setInt(7, redbr);
				ps.setString(8, w_operater);
				ps.executeUpdate();
				// Keeping the new number makes the next Upiši update this note instead of
				// inserting a second one.
				w_redbr = redbr;
			} else {
				ps = con.prepareStatement("update tnotes set sifpart = ?, opis = ?, prioritet = ?, status = ?, kor_ime = ?"
						+ " where poduzece = ? and redbr = ?");
				postavi(ps);
				ps.setInt(7, w_redbr);
				ps.executeUpdate();
			}
			ps.close();
			poruka.setForeground(Color.green.darker());
			poruka.setText("Zapis " + w_redbr + " upisan");
			// jt stays null until a list window has been built, so the refresh is only requested
			// when one exists.
			if (Notes001_2.jt != null) Notes001_2.pomrefresh();
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(e.getMessage());
		}
	}

	/**
	 * The numeric columns take the trimmed field text through Str2Int, and the text columns take
	 * it trimmed.
	 */
	private void postavi(PreparedStatement ps) throws Exception {
		ps.setInt(1, Fun.Str2Int(w_sifpart.getText().trim()));
		ps.setString(2, w_opis.getText().trim());
		ps.setInt(3, Fun.Str2Int(w_prioritet.getText().trim()));
		ps.setInt(4, Fun.Str2Int(w_status.getText().trim()));
		ps.setString(5, w_kor_ime.getText().trim());
		ps.setInt(6, Fun.Str2Int(w_poduzece));
	}

	public static void main(String[] args) {
		try {
			new Notes001_1(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
