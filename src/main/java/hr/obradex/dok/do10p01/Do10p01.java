/*
 * Lists the operator's internal messages from tkor_poruke in a read-only table, sends new ones and
 * marks selected ones as read (status 1). The constructor builds the headers and the table, fills
 * it once through pomrefresh, then wires the buttons: send calls posalji, read calls procitano,
 * refresh calls pomrefresh and exit disposes the window. pomrefresh rebuilds the model and the
 * parallel list idovi together, so that idovi.get(i) is the id_poruka of table row i; procitano
 * depends on that pairing. The session array p_args supplies the company ([0]), the organisational
 * unit ([3]) and the operator's name ([6]). posalji and procitano each reload the table after a
 * successful write.
 */
package hr.obradex.dok.do10p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tauthor_Combo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.text.ParseException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.MaskFormatter;

/**
 * Interne poruke: poruke (tkor_poruke) za operatera - njemu, njegovoj org. jedinici ili svima u
 * poduze}u - koje prikazuje i glavni izbornik; Pro~itano ih zatvara (status 1), Po{alji {alje
 * novu poruku operateru ili svima.
 */
public class Do10p01 extends MyJFrame {

	public String w_prghelp = "Do10p01";
	String[] p_args;
	public JTable jt;
	public JLabel poruka = new JLabel(" ");
	public JFormattedTextField w_kor_ime;
	public JTextField w_poruka = new JTextField(45);
	public JCheckBox w_global = new JCheckBox("Svima");
	public JCheckBox w_vazno = new JCheckBox(Fun.Convert("Va`no"));
	public JButton wposalji, wprocitano;
	/**
	 * Column headers, filled once in the constructor and passed to every setDataVector call in
	 * pomrefresh.
	 */
	Vector vnames = new Vector();
	/**
	 * Ids of the shown messages in table row order; rebuilt by each pomrefresh and read by
	 * procitano by selected row index.
	 */
	Vector<Integer> idovi = new Vector<Integer>();
	/**
	 * No cell can be edited; rows change only when pomrefresh reloads them from the database.
	 */
	DefaultTableModel _model = new DefaultTableModel() {
		public boolean isCellEditable(int r, int c) {
			return false;
		}
	};

	public Do10p01(String[] args) throws ParseException {
		super.setTitle("Interne poruke");
		p_args = args;
		// The six headers must stay in the order of the values each row vector gets in pomrefresh
		// and of its width array.
		for (String s : new String[] { "Datum", "Od", "Za", "Poruka", "Va`no", "Status" }) vnames.add(Fun.Convert(s));
		jt = new JTable(_model);
		// Runs before the input widgets exist, which works because pomrefresh touches only jt,
		// _model, vnames, idovi, poruka and p_args, all set by now.
		pomrefresh();
		// Twenty '*' mask characters accept any 20 characters; posalji trims the text before using
		// it.
		w_kor_ime = new JFormattedTextField(new MaskFormatter("********************"));
		w_kor_ime.setColumns(12);
		// The combo gets the name field, a width of 12 and the company code args[0], and is placed
		// beside the field below.
		Tauthor_Combo Cauthor = new Tauthor_Combo(w_kor_ime, 12, args[0]);
		wposalji = new JButton(Fun.Convert("Po{alji"));
		wposalji.setMnemonic(KeyEvent.VK_P);
		wprocitano = new JButton(Fun.Convert("Pro~itano"));
		wprocitano.setMnemonic(KeyEvent.VK_R);
		JButton wrefresh = new JButton(Fun.Convert("Osvje`i"));
		wrefresh.setMnemonic(KeyEvent.VK_O);
		JButton wizlaz = new JButton("Izlaz");
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wposalji.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				posalji();
			}
		});
		wprocitano.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				procitano();
			}
		});
		wrefresh.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				pomrefresh();
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		JPanel nova = new JPanel(new FlowLayout(FlowLayout.LEFT));
		nova.add(new JLabel("Za :"));
		nova.add(w_kor_ime);
		nova.add(Cauthor);
		nova.add(w_global);
		nova.add(w_vazno);
		JPanel tekst = new JPanel(new FlowLayout(FlowLayout.LEFT));
		tekst.add(new JLabel("Poruka :"));
		tekst.add(w_poruka);
		JPanel p = new JPanel();
		p.add(wposalji);
		p.add(wprocitano);
		p.add(wrefresh);
		p.add(wizlaz);
		poruka.setForeground(Color.red);
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		JPanel dolje = new JPanel();
		dolje.setLayout(new javax.swing.BoxLayout(dolje, javax.swing.BoxLayout.Y_AXIS));
		dolje.add(nova);
		dolje.add(tekst);
		dolje.add(poruka);
		dolje.add(p);
		getContentPane().add(new JScrollPane(jt), BorderLayout.CENTER);
		getContentPane().add(dolje, BorderLayout.SOUTH);
		setSize(850, 500);
		Fun.center(this);
	}

	/** The operator's messages: to him, to his unit or to all, the open and important first. */
	public void pomrefresh() {
		Vector rows = new Vector();
		// Cleared together with rows so that each row added in the loop gets its id at the same
		// index.
		idovi.clear();
		try {
			// Rows match the company and then any of three ways: global = 1, the operator's unit,
			// or the operator's name. Because status sorts first, a new unimportant message lists
			// above a read important one.
			PreparedStatement ps = IniXml.getConnection().prepareStatement(
					"select id_poruka, datum_unosa, sender, kor_ime, poruka, vazno, status from tkor_poruke"
							+ " where poduzece = ? and (global = 1 or oj = ? or trim(kor_ime) = ?)"
							+ " order by status, vazno desc, datum_unosa desc, id_poruka desc");
			ps.setInt(1, Fun.Str2Int(p_args[0]));
			ps.setInt(2, Fun.Str2Int(p_args[3]));
			// Trimmed because the SQL compares against trim(kor_ime), so untrimmed padding on
			// either side would never match.
			ps.setString(3, p_args[6].trim());
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				// A null date shows as an empty cell.
				red.add(rs.getDate("datum_unosa") == null ? "" : Fun.FormatDate(rs.getDate("datum_unosa"), "dd.MM.yyyy"));
				red.add(Fun.myGetString(rs, "sender").trim());
				red.add(Fun.myGetString(rs, "kor_ime").trim());
				red.add(Fun.myGetString(rs, "poruka").trim());
				// Only vazno 1 shows DA; only status 0 shows as new and every other value as read.
				red.add(rs.getInt("vazno") == 1 ? "DA" : "");
				red.add(rs.getInt("status") == 0 ? "nova" : Fun.Convert("pro~itana"));
				rows.add(red);
				idovi.add(rs.getInt("id_poruka"));
			}
			rs.close();
			ps.close();
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(e.getMessage());
		}
		// setDataVector rebuilds the columns, so the widths below have to be set again after every
		// reload.
		_model.setDataVector(rows, vnames);
		int[] w = { 80, 90, 90, 450, 50, 70 };
		for (int i = 0; i < w.length; i++) jt.getColumnModel().getColumn(i).setPreferredWidth(w[i]);
	}

	/**
	 * Needs non-empty text and either a recipient name or the Svima box, reads the owner value,
	 * inserts one message row and reloads the list.
	 */
	void posalji() {
		// Every outcome starts red; only a successful insert turns the label green.
		poruka.setForeground(Color.red);
		String za = w_kor_ime.getText().trim();
		if (w_poruka.getText().trim().length() == 0) {
			poruka.setText(Fun.Convert("Upi{ite poruku"));
			return;
		}
		if (za.length() == 0 && !w_global.isSelected()) {
			poruka.setText(Fun.Convert("Upi{ite operatera ili odaberite Svima"));
			return;
		}
		try {
			Connection con = IniXml.getConnection();
			// Used when thelp_ser has no row; otherwise only the first row's vlasnik is taken.
			String vlasnik = "nepoznat";
			PreparedStatement ps = con.prepareStatement("select vlasnik from thelp_ser");
			ResultSet rs = ps.executeQuery();
			if (rs.next()) vlasnik = Fun.myGetString(rs, "vlasnik");
			rs.close();
			ps.close();
			// The id is the table's highest id_poruka plus one (1 for an empty table). oj is
			// always null, datum_kraj null and status 0, so the new row lists as new.
			ps = con.prepareStatement("insert into tkor_poruke (vlasnik, id_poruka, global, poduzece, oj, kor_ime, vazno, sender,"
					+ " poruka, datum_unosa, datum_poc, datum_kraj, kor_send, status)"
					+ " values (?, (select coalesce(max(id_poruka), 0) + 1 from tkor_poruke), ?, ?, ?, ?, ?, ?, ?, current_date, current_date, null, ?, 0)");
			ps.setString(1, vlasnik);
			ps.setInt(2, w_global.isSelected() ? 1 : 0);
			ps.setInt(3, Fun.Str2Int(p_args[0]));
			ps.setNull(4, Types.INTEGER);
			// A global message stores an empty recipient and pomrefresh still finds it through
			// global = 1; a named one stores the trimmed name, which pomrefresh compares with
			// trim(kor_ime).
			ps.setString(5, w_global.isSelected() ? "" : za);
			ps.setInt(6, w_vazno.isSelected() ? 1 : 0);
			// The operator's name fills both sender and kor_send.
			ps.setString(7, p_args[6].trim());
			ps.setString(8, w_poruka.getText().trim());
			ps.setString(9, p_args[6].trim());
			ps.executeUpdate();
			ps.close();
			// Only the message text is cleared; the recipient and both boxes keep their state for
			// the next message.
			w_poruka.setText("");
			pomrefresh();
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert("Poruka poslana"));
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(e.getMessage());
		}
	}

	void procitano() {
		// Several rows can be selected. No row sorter is set on jt, so a view index is also the
		// model index that idovi uses.
		int[] sel = jt.getSelectedRows();
		if (sel.length == 0) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Selektiraj poruku"));
			return;
		}
		try {
			// One statement is reused, run once per selected id.
			PreparedStatement ps = IniXml.getConnection().prepareStatement("update tkor_poruke set status = 1 where id_poruka = ?");
			for (int yk : sel) {
				ps.setInt(1, idovi.get(yk));
				ps.executeUpdate();
			}
			ps.close();
			pomrefresh();
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(e.getMessage());
		}
	}

	/**
	 * args needs at least seven entries, since indices 0, 3 and 6 are read.
	 */
	public static void main(String[] args) {
		try {
			new Do10p01(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
