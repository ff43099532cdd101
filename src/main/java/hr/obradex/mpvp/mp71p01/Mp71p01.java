/*
 * Lists the company's schemes for the year, one table line per scheme code, and starts the windows
 * that act on one of them. The session, the connection, the table and its model are static. This
 * lets Mp71p01_1 and Mp71p01_2 call the static pomrefresh to re-read the list. main must run
 * first, because it fills those statics and opens con before the constructor calls getFileStats.
 * Each action checks the right of its part (the program name plus a suffix) through Autorizacija.
 * A new scheme is only checked here; it is stored when Mp71p01_1 writes its first row.
 */
package hr.obradex.mpvp.mp71p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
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
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Sheme knji`enja MP u GK (primke): the company's schemes of the year for posting the retail
 * receipts to the general ledger (tshema_mp_gk, ozkni 1), one line a scheme (its code and name).
 * A new scheme gets its code and name here; its rows are written in Mp71p01_1, which also copies
 * them from another scheme (Mp71p01_4) or from last year's (Mp71p01_7); Mp71p01_2 renames a
 * scheme. The parts call pomrefresh().
 */
public class Mp71p01 extends MyJFrame {

	/**
	 * Static because pomrefresh and parametri are static and are reached from other windows.
	 */
	public static String w_prghelp = "Mp71p01";
	public static String helpDirectory = "";
	/**
	 * Opened in main and closed when this window closes; getFileStats and brisi use it.
	 */
	public static Connection con;

	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";

	protected static JLabel poruka;
	/**
	 * Shared by the constructor and pomrefresh; the constructor replaces the model created in the
	 * initializer.
	 */
	static JTable jt;
	static Vector vnames;
	static DefaultTableModel _model = new DefaultTableModel();

	public JFormattedTextField w_sifras;
	public JTextField w_nazivs;

	public Mp71p01(String[] args) {
		super.setTitle(Fun.Convert("Sheme knji`enja MP u GK (primke)"));
		setSize(620, 520);
		Fun.center(this);
		vnames = new Vector();
		vnames.add(Fun.Convert("[ifra"));
		vnames.add(Fun.Convert("Naziv sheme"));
		// Needs con and the session values already set, which main does before it constructs the
		// window.
		_model = new DefaultTableModel(getFileStats(), vnames);
		jt = new JTable(_model);
		jt.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 15));
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(480);
		JScrollPane jsp = new JScrollPane(jt);

		w_sifras = new JFormattedTextField(new DecimalFormat("#####0"));
		w_sifras.setValue(new Integer(0));
		w_sifras.setColumns(5);
		w_nazivs = new JTextField(30);

		JButton JB_dodavanje = new JButton("Dodavanje");
		JB_dodavanje.setMnemonic(KeyEvent.VK_D);
		JButton JB_ispravak = new JButton("Ispravak");
		JB_ispravak.setMnemonic(KeyEvent.VK_I);
		JButton JB_naziv = new JButton("Naziv");
		JB_naziv.setMnemonic(KeyEvent.VK_N);
		JButton JB_brisi = new JButton("Brisanje");
		JB_brisi.setMnemonic(KeyEvent.VK_B);
		JButton JB_refres = new JButton(Fun.Convert("Osvje`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);

		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dodaj();
			}
		});
		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The suffix names the part whose right Autorizacija checks: _1 rows, _2 name, _3
				// delete.
				String[] par = odabrana("_1");
				if (par != null) Mp71p01_1.main(par);
			}
		});
		JB_naziv.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] par = odabrana("_2");
				if (par != null) Mp71p01_2.main(par, Mp71p01.this);
			}
		});
		JB_brisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] par = odabrana("_3");
				// par[7] came from String.valueOf of an int in getFileStats, so parseInt succeeds.
				if (par != null) brisi(Integer.parseInt(par[7]));
			}
		});
		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				pomrefresh();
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
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel nova = new JPanel();
		nova.add(new JLabel(Fun.Convert("Nova shema: {ifra")));
		nova.add(w_sifras);
		nova.add(new JLabel(Fun.Convert("naziv")));
		nova.add(w_nazivs);
		JPanel p = new JPanel();
		p.add(JB_dodavanje);
		p.add(JB_ispravak);
		p.add(JB_naziv);
		p.add(JB_brisi);
		p.add(JB_refres);
		p.add(JB_help);
		JPanel dno = new JPanel(new BorderLayout());
		dno.add(nova, BorderLayout.NORTH);
		dno.add(poruka, BorderLayout.CENTER);
		dno.add(p, BorderLayout.SOUTH);
		Container contentPane = getContentPane();
		contentPane.add(jsp, BorderLayout.CENTER);
		contentPane.add(dno, BorderLayout.SOUTH);
	}

	static String[] parametri(String dio) {
		// [6] holds the program name plus suffix for the authorization check; callers put the
		// operator there afterwards, and [7] and [8] are left blank for the scheme.
		String[] par = { w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_prghelp + dio, "", "" };
		return par;
	}

	/** The parameters of the selected scheme ([7] code, [8] name), or null with the message. */
	String[] odabrana(String dio) {
		int yk = jt.getSelectedRow();
		String[] par = parametri(dio);
		// Rights are checked before the selection, so a user without the right gets Fun.Greska
		// even with no line selected.
		if (!Autorizacija.Autorizacija(par)) {
			Fun.Greska(this);
			return null;
		}
		if (yk < 0) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Selektiraj shemu"));
			return null;
		}
		// The opened part reads args[6] as the operator, so the program name is swapped out only
		// after the check.
		par[6] = w_operater;
		par[7] = jt.getValueAt(yk, 0).toString();
		par[8] = jt.getValueAt(yk, 1).toString();
		poruka.setText(" ");
		return par;
	}

	/** Opens the rows of a new scheme; its code must be free and it must have a name. */
	boolean dodaj() {
		poruka.setForeground(Color.red);
		// The default 0 is refused, so a code must be typed.
		int sifras = Fun.Str2Int(w_sifras.getText());
		if (sifras <= 0) {
			poruka.setText(Fun.Convert("Unos {ifre sheme je obavezan !!! "));
			w_sifras.requestFocus();
			return false;
		}
		if (w_nazivs.getText().trim().length() == 0) {
			poruka.setText(Fun.Convert("Unos naziva sheme je obavezan !!! "));
			w_nazivs.requestFocus();
			return false;
		}
		// Compares the text in the table as it was last read, for example code 12 against "12", in
		// column 0.
		for (int i = 0; i < jt.getRowCount(); i++)
			if (jt.getValueAt(i, 0).toString().equals(String.valueOf(sifras))) {
				poruka.setText(Fun.Convert("Shema ve} postoji !!! "));
				return false;
			}
		String[] par = parametri("_1");
		// Checks the _1 right, the same as Ispravak, because the new scheme is written in
		// Mp71p01_1.
		if (!Autorizacija.Autorizacija(par)) {
			Fun.Greska(this);
			return false;
		}
		par[6] = w_operater;
		par[7] = String.valueOf(sifras);
		par[8] = w_nazivs.getText().trim();
		poruka.setText(" ");
		// Nothing is stored here; the scheme appears in the list only after Mp71p01_1 writes a row
		// and pomrefresh runs.
		Mp71p01_1.main(par);
		return true;
	}

	/** Deletes all the rows of the scheme, once asked. */
	boolean brisi(int sifras) {
		// If the user declines, nothing is deleted and false is returned.
		if (!Fun.DaNeDialog(this, Fun.Convert("Brisati shemu ") + sifras + " ?")) return false;
		try {
			// Removes every row of the code for this company and year with ozkni 1; rows with
			// other ozkni values stay.
			PreparedStatement stmt = con.prepareStatement("delete from tshema_mp_gk where poduzece = ? and godina = ? and ozkni = 1 and sifras = ?");
			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(2, Integer.parseInt(w_godina.trim()));
			stmt.setInt(3, sifras);
			stmt.executeUpdate();
			stmt.close();
			// setDataVector does not touch poruka, so the message set next shows under the new
			// list.
			pomrefresh();
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert("Shema obrisana"));
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			Fun.ErrDialog(this, sqle.getMessage());
			return false;
		}
	}

	/** The schemes of the company and year, by code. */
	public static Vector getFileStats() {
		Vector results = new Vector();
		try {
			// Each row of a scheme carries its name, so the rows are grouped by code and max picks
			// one name where they differ.
			PreparedStatement stmt = con.prepareStatement("select sifras, max(nazivs) as nazivs from tshema_mp_gk"
					+ " where poduzece = ? and godina = ? and ozkni = 1 group by sifras order by sifras");
			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(2, Integer.parseInt(w_godina.trim()));
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				// The code is stored as text, which the text comparison in dodaj and the parseInt
				// in Brisanje depend on.
				red.add(String.valueOf(Fun.myGetInt(rs, "sifras")));
				red.add(Fun.myGetString(rs, "nazivs").trim());
				results.add(red);
			}
			rs.close();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return results;
	}

	/** Reads the schemes again; the parts call it after they write. */
	public static void pomrefresh() {
		_model.setDataVector(getFileStats(), vnames);
		// setDataVector rebuilds the columns and loses their widths, so they are set again.
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(480);
	}

	public static void main(String[] args) {
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		try {
			// Must be set before any frame is created to take effect.
			setDefaultLookAndFeelDecorated(true);
			IniXml.IniXml();
			helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
			try {
				// Driver, URL, user and password come from the settings. A failure is only printed
				// and leaves con null; the window still opens with an empty list, because
				// getFileStats catches the exception.
				Class.forName(IniXml.opcije.get("dbDriver", "N/A")).newInstance();
				con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"), IniXml.opcije.get("dbUser", "N/A"),
						IniXml.opcije.get("dbPassword", "N/A"));
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			Mp71p01 tf = new Mp71p01(args);
			tf.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					try {
						// Closes only this connection; Mp71p01_1 opens and closes its own.
						con.close();
					} catch (Exception sqle) {
						sqle.printStackTrace();
					}
				}
			});
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
