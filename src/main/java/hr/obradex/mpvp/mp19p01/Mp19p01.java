/*
 * Shows the yes/no switches stored in tchk for one company and one program, and lets the operator
 * flip the selected one. The constructor builds the table and fills it through citaj before the
 * buttons exist. Promijeni passes the row's number to promijeni, which re-reads that switch,
 * applies its control level and writes the opposite status; citaj then reloads every row. The
 * table model and the tipovi list are filled in the same loop, so row y of the table and entry y
 * of tipovi describe the same switch.
 */
package hr.obradex.mpvp.mp19p01;

import hr.obradex.mpvp.mp20p01.Mp20p01_10;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

/**
 * Konfiguracija (the menus' "Konfiguracija ..." items): the yes/no switches of the program
 * args[7] for the company (tchk, which Fun.GetChk reads), titled with args[8]. Promijeni turns
 * the selected switch over; a switch of control level 1 or 2 asks first for the confirmation of
 * Mp20p01_10 (DaNe_Kontrola_Dialog, DaNe_Kontrola_DialogS), one of level 3 cannot be changed.
 * Every change is logged.
 */
public class Mp19p01 extends MyJFrame {

	/**
	 * Used both as the help file name and as the program name that promijeni writes to the log.
	 */
	public String w_prghelp = "Mp19p01";
	public String helpDirectory = "";
	public String[] p_args;
	public String p_poduzece = "0", p_program = "";
	public JTable jt;
	public JTextArea w_tip;
	public JLabel poruka;
	/**
	 * Cells are read-only, so a status can change only through promijeni, which applies the
	 * control level first.
	 */
	public DefaultTableModel _model = new DefaultTableModel(new Object[] { "Redni", "Opis", "Da/Ne", "Kontrola" }, 0) {
		public boolean isCellEditable(int r, int c) {
			return false;
		}
	};
	/**
	 * Holds column 5 of each tchk row read by citaj, at the same index as its table row.
	 */
	private java.util.List<String> tipovi = new java.util.ArrayList<String>();

	public Mp19p01(String[] args) {
		p_args = args;
		p_poduzece = args[0];
		// Without an eighth argument the program is blank, so citaj matches only rows whose
		// trimmed program is empty.
		p_program = args.length > 7 ? args[7].trim() : "";
		super.setTitle(Fun.Convert("Konfiguracija") + (args.length > 8 ? " " + args[8].trim() : "") + " (" + p_program + ")");
		IniXml.IniXml();
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		jt = new JTable(_model);
		jt.getColumnModel().getColumn(0).setPreferredWidth(50);
		jt.getColumnModel().getColumn(1).setPreferredWidth(450);
		jt.getColumnModel().getColumn(2).setPreferredWidth(60);
		jt.getColumnModel().getColumn(3).setPreferredWidth(70);
		w_tip = new JTextArea(4, 60);
		w_tip.setLineWrap(true);
		w_tip.setEditable(false);
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		jt.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				int y = jt.getSelectedRow();
				// The bounds check covers moments when the table and tipovi differ in length, such
				// as while citaj empties and refills them; a cleared selection (-1) empties the
				// text.
				w_tip.setText(y >= 0 && y < tipovi.size() ? tipovi.get(y) : "");
			}
		});
		// Filled before the buttons are built, so the window opens with its rows already shown.
		citaj();

		JButton wpromijeni = new JButton(Fun.Convert("Promijeni"));
		wpromijeni.setMnemonic(KeyEvent.VK_P);
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		wizlaz.setMnemonic(KeyEvent.VK_I);
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		whelp.setMnemonic(KeyEvent.VK_H);
		wpromijeni.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int y = jt.getSelectedRow();
				if (y < 0) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Selektiraj stavku za promjenu"));
					return;
				}
				// Column 0 holds the number as citaj read it with getString, and Str2Int turns it
				// back into the key promijeni looks up; the boolean result is not needed because
				// promijeni has already written the message.
				promijeni(Fun.Str2Int(jt.getValueAt(y, 0).toString()));
				citaj();
				// citaj clears the table, so the same row index is selected again while it still
				// exists; rows are ordered by number, and the reselection refreshes w_tip through
				// the listener.
				if (y < jt.getRowCount()) jt.setRowSelectionInterval(y, y);
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
				dispose();
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					Fun.run(new String[] { helpDirectory + "/" + w_prghelp + ".pdf" });
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		JPanel gumbi = new JPanel();
		gumbi.add(wpromijeni);
		gumbi.add(wizlaz);
		gumbi.add(whelp);
		JPanel dolje = new JPanel(new BorderLayout());
		dolje.add(new JScrollPane(w_tip), BorderLayout.NORTH);
		dolje.add(poruka, BorderLayout.CENTER);
		dolje.add(gumbi, BorderLayout.SOUTH);
		getContentPane().add(new JScrollPane(jt), BorderLayout.CENTER);
		getContentPane().add(dolje, BorderLayout.SOUTH);
		setSize(750, 520);
		Fun.center(this);
	}

	/** Reads the program's switches into the table. */
	void citaj() {
		// The model is emptied before tipovi, so both restart at index 0 for the loop below.
		_model.setRowCount(0);
		tipovi.clear();
		try {
			Connection con = IniXml.getConnection();
			PreparedStatement st = con.prepareStatement("select redni, opis, status, kontrola, tip from tchk"
					+ " where poduzece = ? and trim(program) = ? order by redni");
			// Comparing trim(program) lets stored programs with trailing blanks match the trimmed
			// p_program.
			st.setInt(1, Fun.Str2Int(p_poduzece));
			st.setString(2, p_program);
			ResultSet rs = st.executeQuery();
			while (rs.next()) {
				// Any status other than 1 is shown as Ne, and the level is shown as a plain
				// number.
				_model.addRow(new Object[] { rs.getString(1), Fun.myGetString(rs, 2).trim(), rs.getInt(3) == 1 ? "Da" : "Ne",
						String.valueOf(rs.getInt(4)) });
				tipovi.add(Fun.myGetString(rs, 5).trim());
			}
			rs.close();
			st.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Turns the switch over, after the confirmation its control level asks for; false where refused. */
	public boolean promijeni(int redni) {
		try {
			Connection con = IniXml.getConnection();
			// Status and level are read again rather than taken from the table, so the check uses
			// the stored values even if they changed since citaj ran.
			PreparedStatement st = con.prepareStatement("select status, kontrola, opis from tchk where poduzece = ? and trim(program) = ? and redni = ?");
			st.setInt(1, Fun.Str2Int(p_poduzece));
			st.setString(2, p_program);
			st.setInt(3, redni);
			ResultSet rs = st.executeQuery();
			// A number with no row changes nothing.
			if (!rs.next()) {
				rs.close();
				st.close();
				return false;
			}
			int status = rs.getInt(1), kontrola = rs.getInt(2);
			String opis = Fun.myGetString(rs, 3).trim();
			rs.close();
			st.close();
			// Level 3 or higher is refused outright; levels 1 and 2 go on to a confirmation, and 0
			// or lower goes straight to the update.
			if (kontrola > 2) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Zabranjeno mijenjanje !!"));
				return false;
			}
			if (kontrola > 0) {
				// Mp20p01_10 reads places 0 to 6 and keeps the whole array as the session its
				// confirmations use; the first six come from this window's arguments, so p_args
				// needs at least six values.
				String[] par = new String[21];
				for (int i = 0; i < par.length; i++)
					par[i] = i < 6 ? p_args[i] : "";
				par[6] = "Mp19p01";
				// Building it also runs its own program query; it is never shown here and is
				// disposed as soon as the answer is known.
				Mp20p01_10 ppp = new Mp20p01_10(par);
				boolean ok = kontrola == 1 ? ppp.DaNe_Kontrola_Dialog(null, p_program + " " + redni + " " + opis)
						: ppp.DaNe_Kontrola_DialogS(null, p_program + " " + redni + " " + opis);
				ppp.dispose();
				if (!ok) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Promjena nije potvr|ena"));
					return false;
				}
			}
			// Status 1 becomes 0 and any other value becomes 1: 0 gives 1, and a stored 2 also
			// gives 1.
			int novi = status == 1 ? 0 : 1;
			st = con.prepareStatement("update tchk set status = ? where poduzece = ? and trim(program) = ? and redni = ?");
			st.setInt(1, novi);
			st.setInt(2, Fun.Str2Int(p_poduzece));
			st.setString(3, p_program);
			st.setInt(4, redni);
			st.executeUpdate();
			st.close();
			// Uses p_args[0] to p_args[6], so at least seven arguments are needed; the text
			// records the status before the change.
			Fun.progLog(con, p_args[0], p_args[1], p_args[2], p_args[3], p_args[4], p_args[5], p_args[6], w_prghelp,
					"Setiram " + p_program + " redbr =" + redni + " dosada\u0161nji status = " + status);
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert("Promijenjeno: ") + opis + (novi == 1 ? " - Da" : " - Ne"));
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(e.getMessage());
			return false;
		}
	}

	public static void main(String[] args) {
		try {
			new Mp19p01(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
