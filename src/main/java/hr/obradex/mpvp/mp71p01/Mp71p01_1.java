/*
 * Edits the rows of one scheme, whose code and name come from args[7] and args[8]. Each window
 * opens its own connection from the settings. On closing, it closes that connection and calls
 * Mp71p01.pomrefresh, so the list of schemes shows any scheme created or emptied here. Selecting a
 * table row copies it into the form. upis stores the row whose number is in w_redbr, updating it
 * or else inserting it, and brisi deletes that number; both then re-read the table through
 * refresh. Every row also carries the scheme name, which Mp71p01 groups on.
 */
package hr.obradex.mpvp.mp71p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

/**
 * The rows of one scheme for posting the retail receipts to the general ledger (tshema_mp_gk,
 * ozkni 1): the scheme's code (args[7]) and name (args[8]) for the company and year; each row is
 * an account with its side (oznaka), the formula of its amount, whether it takes the cost centre
 * (dali_rj) and the kind of transaction. The rows are written one by one here, or copied from
 * another scheme (Mp71p01_4) or from last year's (Mp71p01_7), which call refresh().
 */
public class Mp71p01_1 extends MyJFrame {

	public String w_prghelp = "Mp71p01_1";
	public String helpDirectory = "";
	public Connection con;

	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	/**
	 * Must parse as an int; otherwise the constructor throws and main prints the error.
	 */
	public int w_sifras = 0;
	public String w_nazivs = "";

	protected JLabel poruka;
	public JTable jt;
	DefaultTableModel _model;
	Vector vnames = new Vector();
	/**
	 * Lets the anonymous listeners pass this window to the copying parts, which call refresh on
	 * it.
	 */
	Mp71p01_1 f1;
	String[] args;

	public JFormattedTextField w_redbr;
	public JTextField w_konto;
	public JFormattedTextField w_dali_rj;
	public JTextField w_oznaka;
	public JTextField w_formula;
	public JFormattedTextField w_vrprom;

	public Mp71p01_1(String[] a) {
		args = a;
		f1 = this;
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		// Mp71p01 fills [7] with the code and [8] with the name; the name is trimmed before it is
		// used in the title and stored on each row.
		w_sifras = Integer.parseInt(args[7].trim());
		w_nazivs = args[8].trim();
		super.setTitle(Fun.Convert("Shema knji`enja MP u GK ") + w_sifras + " " + w_nazivs);
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		try {
			Class.forName(IniXml.opcije.get("dbDriver", "N/A")).newInstance();
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"), IniXml.opcije.get("dbUser", "N/A"),
					IniXml.opcije.get("dbPassword", "N/A"));
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Both catches are empty, so closing still goes ahead when con is null or the list window
		// was never built, in which case pomrefresh fails on its null table.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
				try {
					Mp71p01.pomrefresh();
				} catch (Exception e1) {
				}
			}
		});

		String[] naslovi = { "R.br.", "Konto", "RJ", "Oznaka", "Formula", "Vrsta prometa" };
		for (int i = 0; i < naslovi.length; i++)
			vnames.add(Fun.Convert(naslovi[i]));
		// Needs con, which is why the connection is opened above before this line.
		_model = new DefaultTableModel(getFileStats(), vnames);
		jt = new JTable(_model);
		jt.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// The listener uses fields created further down, which is fine because a selection can
		// only happen after construction.
		jt.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				int yk = jt.getSelectedRow();
				// Skips the in-between events while the selection is being dragged, and the
				// cleared selection that refresh causes.
				if (e.getValueIsAdjusting() || yk < 0) return;
				// Table cells are strings, so Str2Int turns them back into numbers for the
				// formatted fields.
				w_redbr.setValue(new Integer(Fun.Str2Int(jt.getValueAt(yk, 0).toString())));
				w_konto.setText(jt.getValueAt(yk, 1).toString());
				w_dali_rj.setValue(new Integer(Fun.Str2Int(jt.getValueAt(yk, 2).toString())));
				w_oznaka.setText(jt.getValueAt(yk, 3).toString());
				w_formula.setText(jt.getValueAt(yk, 4).toString());
				w_vrprom.setValue(new Integer(Fun.Str2Int(jt.getValueAt(yk, 5).toString())));
			}
		});

		DecimalFormat f_broj = new DecimalFormat("####0");
		w_redbr = new JFormattedTextField(f_broj);
		w_redbr.setValue(new Integer(1));
		w_konto = new JTextField(12);
		w_dali_rj = new JFormattedTextField(f_broj);
		w_dali_rj.setValue(new Integer(0));
		w_oznaka = new JTextField(4);
		w_formula = new JTextField(30);
		w_vrprom = new JFormattedTextField(f_broj);
		w_vrprom.setValue(new Integer(0));
		w_konto.setToolTipText(Fun.Convert("Konto glavne knjige"));
		w_oznaka.setToolTipText(Fun.Convert("Strana knji`enja: D duguje, P potra`uje"));
		w_formula.setToolTipText(Fun.Convert("Formula iznosa stavke"));
		w_dali_rj.setToolTipText(Fun.Convert("1 - knji`i se na radnu jedinicu"));

		// Four columns hold two label-and-field pairs per line.
		JPanel polja = new JPanel(new GridLayout(0, 4, 4, 2));
		polja.setBorder(BorderFactory.createTitledBorder(Fun.Convert("Stavka sheme")));
		polja.add(new JLabel(Fun.Convert("Redni broj")));
		polja.add(w_redbr);
		polja.add(new JLabel(Fun.Convert("Konto")));
		polja.add(w_konto);
		polja.add(new JLabel(Fun.Convert("Oznaka (D/P)")));
		polja.add(w_oznaka);
		polja.add(new JLabel(Fun.Convert("RJ (0/1)")));
		polja.add(w_dali_rj);
		polja.add(new JLabel(Fun.Convert("Formula")));
		polja.add(w_formula);
		polja.add(new JLabel(Fun.Convert("Vrsta prometa")));
		polja.add(w_vrprom);

		JButton JB_upis = new JButton(Fun.Convert("Upis stavke"));
		JB_upis.setMnemonic(KeyEvent.VK_U);
		JButton JB_brisi = new JButton(Fun.Convert("Brisanje stavke"));
		JB_brisi.setMnemonic(KeyEvent.VK_B);
		JButton JB_kopija = new JButton(Fun.Convert("Kopiranje iz sheme"));
		JB_kopija.setMnemonic(KeyEvent.VK_K);
		JButton JB_kopija7 = new JButton(Fun.Convert("Kopiranje iz pro{le godine"));
		JB_kopija7.setMnemonic(KeyEvent.VK_G);
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);
		JB_upis.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				upis();
			}
		});
		JB_brisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				brisi();
			}
		});
		JB_kopija.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Passes the session and this scheme, plus this window so the copy can call
				// refresh.
				Mp71p01_4.main(parametri(), f1);
			}
		});
		JB_kopija7.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Mp71p01_7.main(parametri(), f1);
			}
		});
		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		JPanel gumbi = new JPanel();
		gumbi.add(JB_upis);
		gumbi.add(JB_brisi);
		gumbi.add(JB_kopija);
		gumbi.add(JB_kopija7);
		gumbi.add(JB_help);
		JPanel dno = new JPanel(new BorderLayout());
		dno.add(polja, BorderLayout.NORTH);
		dno.add(poruka, BorderLayout.CENTER);
		dno.add(gumbi, BorderLayout.SOUTH);
		getContentPane().add(new JScrollPane(jt), BorderLayout.CENTER);
		getContentPane().add(dno, BorderLayout.SOUTH);
		setSize(820, 560);
		Fun.center(this);
	}

	/** The session values with the scheme's code and name, for the copying parts. */
	String[] parametri() {
		// [6] holds the operator here, not the program name as in Mp71p01.parametri.
		String[] par = { w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_operater, String.valueOf(w_sifras), w_nazivs };
		return par;
	}

	/** Writes the row of the number given (changes it where it is there); the account is required. */
	boolean upis() {
		poruka.setForeground(Color.red);
		// The number of the row is the key of the row, and it must be above 0.
		int redbr = Fun.Str2Int(w_redbr.getText());
		if (redbr <= 0) {
			poruka.setText(Fun.Convert("Unos rednog broja je obavezan !!! "));
			w_redbr.requestFocus();
			return false;
		}
		if (w_konto.getText().trim().length() == 0) {
			poruka.setText(Fun.Convert("Unos konta je obavezan !!! "));
			w_konto.requestFocus();
			return false;
		}
		try {
			// Update first, by company, year, ozkni 1, code and row number; for example, with rows
			// 1 to 3 present, number 2 changes row 2, while number 4 changes nothing and is
			// inserted below.
			PreparedStatement stmt = con.prepareStatement("update tshema_mp_gk set konto = ?, dali_rj = ?, oznaka = ?, formula = ?,"
					+ " vrprom = ?, nazivs = ? where poduzece = ? and godina = ? and ozkni = 1 and sifras = ? and redbr = ?");
			// postavi binds the six values from index 1 and returns 7; the key columns follow at 7
			// to 10 in both statements, with ozkni fixed at 1 in the insert.
			int n = postavi(stmt, 1);
			stmt.setInt(n++, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(n++, Integer.parseInt(w_godina.trim()));
			stmt.setInt(n++, w_sifras);
			stmt.setInt(n++, redbr);
			// The count of changed rows; 0 means there was no row with this number.
			int promijenjeno = stmt.executeUpdate();
			stmt.close();
			if (promijenjeno == 0) {
				stmt = con.prepareStatement("insert into tshema_mp_gk (konto, dali_rj, oznaka, formula, vrprom, nazivs,"
						+ " poduzece, godina, ozkni, sifras, redbr) values (?,?,?,?,?,?,?,?,1,?,?)");
				n = postavi(stmt, 1);
				stmt.setInt(n++, Integer.parseInt(w_poduzece.trim()));
				stmt.setInt(n++, Integer.parseInt(w_godina.trim()));
				stmt.setInt(n++, w_sifras);
				stmt.setInt(n++, redbr);
				stmt.executeUpdate();
				stmt.close();
			}
			refresh();
			poruka.setForeground(Color.green.darker());
			poruka.setText(promijenjeno == 0 ? "Podaci dodani" : "Podaci promijenjeni");
			// Moves on to the next number after a save, for example 3 to 4; the other fields keep
			// their values for the next row.
			w_redbr.setValue(new Integer(redbr + 1));
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			Fun.ErrDialog(this, sqle.getMessage());
			return false;
		}
	}

	int postavi(PreparedStatement stmt, int n) throws Exception {
		// The trimmed texts go to Fun.safeSetString with the lengths 50, 10, 100 and 100. dali_rj
		// and vrprom go through Str2Int. nazivs is written on every row, so all rows of a scheme
		// carry its name.
		Fun.safeSetString(stmt, n++, w_konto.getText().trim(), 50);
		stmt.setInt(n++, Fun.Str2Int(w_dali_rj.getText()));
		Fun.safeSetString(stmt, n++, w_oznaka.getText().trim(), 10);
		Fun.safeSetString(stmt, n++, w_formula.getText().trim(), 100);
		stmt.setInt(n++, Fun.Str2Int(w_vrprom.getText()));
		Fun.safeSetString(stmt, n++, w_nazivs, 100);
		return n;
	}

	boolean brisi() {
		try {
			// Deletes the number in w_redbr without asking, whether or not it came from a selected
			// row.
			PreparedStatement stmt = con.prepareStatement(
					"delete from tshema_mp_gk where poduzece = ? and godina = ? and ozkni = 1 and sifras = ? and redbr = ?");
			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(2, Integer.parseInt(w_godina.trim()));
			stmt.setInt(3, w_sifras);
			stmt.setInt(4, Fun.Str2Int(w_redbr.getText()));
			int n = stmt.executeUpdate();
			stmt.close();
			refresh();
			// A count of 0 means no row had that number: the message is red and the method returns
			// false.
			poruka.setForeground(n > 0 ? Color.green.darker() : Color.red);
			poruka.setText(Fun.Convert(n > 0 ? "Stavka obrisana" : "Stavka ne postoji !!! "));
			return n > 0;
		} catch (Exception sqle) {
			// The error is shown in a dialog only.
			Fun.ErrDialog(this, sqle.getMessage());
			return false;
		}
	}

	/** The rows of the scheme, by number. */
	public Vector getFileStats() {
		Vector results = new Vector();
		try {
			// The columns follow the order of vnames, which the selection listener reads by index
			// 0 to 5.
			PreparedStatement stmt = con.prepareStatement("select redbr, konto, dali_rj, oznaka, formula, vrprom from tshema_mp_gk"
					+ " where poduzece = ? and godina = ? and ozkni = 1 and sifras = ? order by redbr");
			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(2, Integer.parseInt(w_godina.trim()));
			stmt.setInt(3, w_sifras);
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				red.add(String.valueOf(Fun.myGetInt(rs, "redbr")));
				red.add(Fun.myGetString(rs, "konto").trim());
				red.add(String.valueOf(Fun.myGetInt(rs, "dali_rj")));
				red.add(Fun.myGetString(rs, "oznaka").trim());
				red.add(Fun.myGetString(rs, "formula").trim());
				red.add(String.valueOf(Fun.myGetInt(rs, "vrprom")));
				results.add(red);
			}
			rs.close();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		return results;
	}

	/** Reads the rows again; the copying parts call it after they write. */
	public void refresh() {
		// Resets the selection; the form fields keep what they hold.
		_model.setDataVector(getFileStats(), vnames);
	}

	/**
	 * Everything is read from args in the constructor, so this window can also run without
	 * Mp71p01; its refresh on closing then fails quietly.
	 */
	public static void main(String[] args) {
		try {
			Mp71p01_1 frm = new Mp71p01_1(args);
			frm.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
