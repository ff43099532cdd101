/*
 * Keeps the plan kinds of one company (w_poduzece, from args[0]) in i_tvrplan through a window
 * with a read-only table, two edit fields and a row of buttons. Selecting a row copies its code
 * and name into the fields, and spremi and brisi act on what the fields hold rather than on the
 * selected row. After every write or delete that reaches the database, pomrefresh reloads the
 * whole table through getFileStats, so the table shows only stored rows. The constructor needs at
 * least seven entries in args and must call IniXml.IniXml() before reading the options and the
 * shared connection that every method uses.
 */
package hr.obradex.in.in01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.MaskFormatter;

/**
 * Vrste planova: the kinds of plans of the investments (i_tvrplan). The selected kind shows in the
 * fields; Dodavanje writes a new code, Ispravak renames the code in the fields, Brisanje removes it
 * unless an investment (i_tinvest.sifpla) uses it.
 */
public class In01p01 extends MyJFrame {
	public String w_prghelp = "In01p01";
	public String helpDirectory = "";
	public Connection con;
	/**
	 * Filled from args[0] to args[6] in the constructor; of these, only w_poduzece is used in the
	 * queries here.
	 */
	public String w_poduzece = "0", w_nivo = "0", w_skladiste = "0", w_trgovina = "0", w_godina = "0", w_status = "0",
			w_operater = "";
	public JLabel poruka;
	In01p01 f1;
	public JTable jt;
	/**
	 * Column headings, passed again on each refresh because setDataVector rebuilds the model's
	 * columns together with its rows.
	 */
	Vector vnames;
	DefaultTableModel _model = new DefaultTableModel();
	public JFormattedTextField w_sifplan, w_nazplan;

	public In01p01(String[] args) {
		super.setTitle(Fun.Convert("Odr`avanje vrsta planova"));
		setSize(650, 500);
		Fun.center(this);
		f1 = this;
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		// Initialises the settings that the next two lines read, so it has to come first.
		IniXml.IniXml();
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		con = IniXml.getConnection();

		vnames = new Vector();
		vnames.add(Fun.Convert("[ifra"));
		vnames.add(Fun.Convert("Naziv plana"));
		// No cell can be edited, so codes and names change only through the fields and the
		// buttons.
		jt = new JTable(_model) {
			public boolean isCellEditable(int r, int c) {
				return false;
			}
		};
		jt.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 12));
		JScrollPane jsp = new JScrollPane(jt);
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		// The pattern has no grouping, so a code such as 1234 appears in the text as 1234, which
		// is the text spremi and brisi read.
		w_sifplan = new JFormattedTextField(new DecimalFormat("###0"));
		w_sifplan.setColumns(4);
		try {
			// One '*' per allowed character caps the name at 100 characters, the same limit that
			// spremi passes to safeSetString. The mask pads unused places with its placeholder,
			// which is why spremi trims the text. If the formatter cannot be built, a plain field
			// is used instead.
			w_nazplan = new JFormattedTextField(new MaskFormatter("*".repeat(100)));
		} catch (Exception e) {
			w_nazplan = new JFormattedTextField();
		}
		w_nazplan.setValue("");
		w_nazplan.setColumns(30);
		// The table is filled before the selection listener is added.
		pomrefresh();
		jt.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				int yk = jt.getSelectedRow();
				// getSelectedRow is -1 when the selection is cleared, for example when a refresh
				// replaces the rows, and the fields then keep their contents.
				if (yk < 0) return;
				// The table holds only strings (see getFileStats), so the code is turned back into
				// an Integer for the numeric field.
				w_sifplan.setValue(new Integer(Fun.Str2Int(jt.getValueAt(yk, 0).toString())));
				w_nazplan.setValue(jt.getValueAt(yk, 1).toString());
			}
		});

		JButton JB_dodavanje = new JButton("Dodavanje");
		JB_dodavanje.setMnemonic(KeyEvent.VK_D);
		JButton JB_ispravak = new JButton("Ispravak");
		JB_ispravak.setMnemonic(KeyEvent.VK_I);
		JButton JB_brisi = new JButton("Brisanje");
		JB_brisi.setMnemonic(KeyEvent.VK_B);
		JButton JB_izlaz = new JButton("Izlaz");
		JB_izlaz.setMnemonic(KeyEvent.VK_Z);
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);
		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				spremi(true);
			}
		});
		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				spremi(false);
			}
		});
		JB_brisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				brisi();
			}
		});
		JB_izlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				f1.setVisible(false);
				// The window is hidden and then given a WINDOW_CLOSING event, so the frame's close
				// handling runs just as it does for the title-bar close button.
				f1.dispatchEvent(new WindowEvent(f1, WindowEvent.WINDOW_CLOSING));
			}
		});
		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				try {
					// The help file is <helpDirectory>/In01p01.pdf; when the option is missing,
					// the path begins with "N/A".
					Fun.run(new String[] { helpDirectory + "/" + w_prghelp + ".pdf" });
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		JPanel polja = new JPanel();
		polja.add(new JLabel(Fun.Convert("[ifra")));
		polja.add(w_sifplan);
		polja.add(new JLabel("Naziv"));
		polja.add(w_nazplan);
		JPanel p = new JPanel();
		p.add(JB_dodavanje);
		p.add(JB_ispravak);
		p.add(JB_brisi);
		p.add(JB_izlaz);
		p.add(JB_help);
		JPanel dno = new JPanel(new BorderLayout());
		dno.add(polja, BorderLayout.NORTH);
		dno.add(poruka, BorderLayout.CENTER);
		dno.add(p, BorderLayout.SOUTH);
		getContentPane().add(jsp, BorderLayout.CENTER);
		getContentPane().add(dno, BorderLayout.SOUTH);
	}

	/**
	 * Runs a query whose first parameter is the company and whose second is the given code, and
	 * returns the first column of the first row, or 0 when there is no row. Both callers pass
	 * count(*) queries, so the result is a row count.
	 */
	private int broj(String sql, int sifra) throws Exception {
		PreparedStatement ps = con.prepareStatement(sql);
		ps.setInt(1, Fun.Str2Int(w_poduzece));
		ps.setInt(2, sifra);
		ResultSet rs = ps.executeQuery();
		int n = rs.next() ? rs.getInt(1) : 0;
		rs.close();
		ps.close();
		return n;
	}

	/** Writes the kind in the fields: a new one (its code must be free) or the name of the one there. */
	void spremi(boolean novi) {
		// Starts red so that every refusal below shows as an error; only success turns it green.
		poruka.setForeground(Color.red);
		// Reads the typed text rather than the field value, so input that has not been committed
		// is used as well.
		int sifra = Fun.Str2Int(w_sifplan.getText().trim());
		String naziv = w_nazplan.getText().trim();
		if (sifra <= 0) {
			poruka.setText(Fun.Convert("Unos {ifre je obavezan !"));
			return;
		}
		if (naziv.length() == 0) {
			poruka.setText(Fun.Convert("Unos naziva je obavezan !"));
			return;
		}
		try {
			// One existence check serves both buttons. If code 5 exists, Dodavanje is refused; if
			// code 7 does not exist, Ispravak is refused. These returns exit before pomrefresh
			// runs.
			boolean postoji = broj("select count(*) from i_tvrplan where poduzece = ? and sifplan = ?", sifra) > 0;
			if (novi && postoji) {
				poruka.setText(Fun.Convert("[ifra ve} postoji !"));
				return;
			}
			if (!novi && !postoji) {
				poruka.setText(Fun.Convert("[ifra ne postoji !"));
				return;
			}
			// Both statements take name, company and code in the same order, so a single binding
			// sequence serves the insert and the update.
			PreparedStatement ps = con.prepareStatement(novi ? "insert into i_tvrplan (nazplan, poduzece, sifplan) values (?,?,?)"
					: "update i_tvrplan set nazplan = ? where poduzece = ? and sifplan = ?");
			Fun.safeSetString(ps, 1, naziv, 100);
			ps.setInt(2, Fun.Str2Int(w_poduzece));
			ps.setInt(3, sifra);
			ps.executeUpdate();
			ps.close();
			poruka.setForeground(Color.green.darker());
			poruka.setText(novi ? "Podaci dodani" : Fun.Convert("Podaci a`urirani"));
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(f1, e.getMessage());
		}
		// Runs after a successful write or an exception; the refusals above have already returned.
		pomrefresh();
	}

	/** Removes the kind in the fields where no investment has it. */
	void brisi() {
		poruka.setForeground(Color.red);
		// The code is not checked here; a code that matches no row reaches the delete and gets the
		// "does not exist" message through the row count.
		int sifra = Fun.Str2Int(w_sifplan.getText().trim());
		try {
			// A kind that is still named by any investment of the company (i_tinvest.sifpla) is
			// not deleted.
			if (broj("select count(*) from i_tinvest where poduzece = ? and sifpla = ?", sifra) > 0) {
				poruka.setText(Fun.Convert("Vrstu plana koriste investicije, brisanje nije mogu}e !"));
				return;
			}
			PreparedStatement ps = con.prepareStatement("delete from i_tvrplan where poduzece = ? and sifplan = ?");
			ps.setInt(1, Fun.Str2Int(w_poduzece));
			ps.setInt(2, sifra);
			// n is the number of deleted rows; 0 means no kind had that code.
			int n = ps.executeUpdate();
			ps.close();
			poruka.setText(n > 0 ? "Podaci obrisani" : Fun.Convert("[ifra ne postoji !"));
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(f1, e.getMessage());
		}
		pomrefresh();
	}

	/**
	 * Returns one two-string row (code, name, both trimmed) per kind of the company, ordered by
	 * code. If an error occurs, it returns the rows collected so far, which is empty when the
	 * query itself failed.
	 */
	public Vector getFileStats() {
		Vector results = new Vector();
		try {
			PreparedStatement ps = con.prepareStatement("select sifplan, nazplan from i_tvrplan where poduzece = ? order by 1");
			ps.setInt(1, Fun.Str2Int(w_poduzece));
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				red.add(Fun.myGetString(rs, 1).trim());
				red.add(Fun.myGetString(rs, 2).trim());
				results.add(red);
			}
			rs.close();
			ps.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return results;
	}

	public void pomrefresh() {
		// setDataVector changes the table's structure and the table rebuilds its columns, which is
		// why the widths are set again after every reload.
		_model.setDataVector(getFileStats(), vnames);
		jt.getColumnModel().getColumn(0).setPreferredWidth(60);
		jt.getColumnModel().getColumn(1).setPreferredWidth(500);
	}

	public static void main(String[] args) {
		try {
			In01p01 tf = new In01p01(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
