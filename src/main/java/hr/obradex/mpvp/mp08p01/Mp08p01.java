/*
 * Lists the company's business partners, optionally narrowed by the text in w_trazi, and opens
 * parts for adding, changing, contacts and three prints after an authorization check. The Trazi
 * button copies the field into trazi and reloads the list. getFileStats() builds a query whose
 * extra filter and three parameters appear only when trazi is not blank, and pomrefresh() puts its
 * rows in the table and resets the widths. The add and change buttons hand w_novi to their part:
 * the window clears it before opening the part and reloads whenever a non-null value is written
 * into it.
 */
package hr.obradex.mpvp.mp08p01;

import hr.obradex.mpvp.mp08p04.Mp08p04;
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
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Partneri: the business partners of the company (tpartner with their places), searched by a
 * part of the name, the OIB or the code. A partner is added or changed in Mp08p01_1u, which writes
 * the code back into w_novi (the list then refreshes); Imenik opens the partner's contacts
 * (Mp08p04), and the prints are the contact list (Mp08p01_4), the list by a word (Mp08p01_41) and
 * the list with OIB and JMBG (Mp08p01_9).
 */
public class Mp08p01 extends MyJFrame {

	/**
	 * Base name of the PDF the help button opens under helpDirectory.
	 */
	public String w_prghelp = "Mp08p01";
	public String helpDirectory = "";
	/**
	 * Assigned anew by each getFileStats() call.
	 */
	public Connection con;
	/**
	 * Filled from args[0] to args[6]; par() passes them on to the authorization check and to the
	 * parts.
	 */
	public String w_poduzece = "0", w_nivo = "0", w_skladiste = "0", w_trgovina = "0", w_godina = "0",
			w_status = "0", w_operater = "";
	protected JLabel poruka;
	/**
	 * The error dialog shown when authorization is refused is placed over this window.
	 */
	Mp08p01 f1;
	public JTable jt;
	public Vector vnames;
	public DefaultTableModel _model = new DefaultTableModel();
	/** The search text (part of the name, OIB or the code); blank lists all. */
	public String trazi = "";
	/**
	 * Read only when Trazi is pressed, so typing in the field does not filter the list on its own.
	 */
	public JFormattedTextField w_trazi = new JFormattedTextField();
	/** The field into which Mp08p01_1u writes the code of the partner it wrote. */
	public JFormattedTextField w_novi = new JFormattedTextField();

	/**
	 * args must hold at least seven entries, or the reads below throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public Mp08p01(String[] args) {
		super.setTitle(Fun.Convert("Partneri"));
		f1 = this;
		setSize(1150, 560);
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		IniXml.IniXml();
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");

		// The eight headers match the eight columns getFileStats() reads from each row.
		vnames = new Vector();
		vnames.add(Fun.Convert("[ifra"));
		vnames.add(Fun.Convert("Naziv"));
		vnames.add(Fun.Convert("Naziv 2"));
		vnames.add(Fun.Convert("Adresa"));
		vnames.add(Fun.Convert("Mjesto"));
		vnames.add(Fun.Convert("OIB"));
		vnames.add(Fun.Convert("Telefon"));
		vnames.add(Fun.Convert("Tip"));
		jt = new JTable(_model);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 15));
		JScrollPane jsp = new JScrollPane(jt);

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		// The first load happens here because pomrefresh() writes to poruka, which must already
		// exist.
		pomrefresh();

		JButton JB_dodavanje = new JButton(Fun.Convert("Dodavanje"));
		JB_dodavanje.setMnemonic(KeyEvent.VK_D);
		JButton JB_ispravak = new JButton(Fun.Convert("Ispravak"));
		JB_ispravak.setMnemonic(KeyEvent.VK_I);
		JButton JB_imenik = new JButton(Fun.Convert("Imenik"));
		JB_imenik.setMnemonic(KeyEvent.VK_M);
		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic(KeyEvent.VK_T);
		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);
		JButton JB_stampa1 = new JButton(Fun.Convert("[tampa po rije~i"));
		JB_stampa1.setMnemonic(KeyEvent.VK_R);
		JButton JB_stampa2 = new JButton(Fun.Convert("[tampa OIB"));
		JB_stampa2.setMnemonic(KeyEvent.VK_S);
		JButton JB_refres = new JButton(Fun.Convert("Osvje`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);

		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				if (!smije("Mp08p01_1u")) return;
				try {
					// Clearing w_novi first matters: a value change fires only when the old and
					// new values differ, so without it, writing back the same partner code a
					// second time would not reload the list.
					w_novi.setValue(null);
					// Nine places are built, with the operator in place 6 and 0 in places 7 and 8
					// for a new partner.
					String[] wparm = par(w_operater, 9);
					wparm[7] = "0";
					wparm[8] = "0";
					Mp08p01_1u.main(wparm, w_novi);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				int yk = odabrani("Selektiraj partnera za ispravak");
				if (yk < 0 || !smije("Mp08p01_1u")) return;
				// Eight places are built; place 7 holds the code from column 0 of the selected
				// row.
				String[] wparm = par(w_operater, 8);
				wparm[7] = jt.getValueAt(yk, 0).toString().trim();
				try {
					w_novi.setValue(null);
					Mp08p01_1u.main(wparm, w_novi);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		JB_imenik.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				int yk = odabrani("Selektiraj partnera");
				// The contacts part has its own authorization name, Mp08p04, and it is given no
				// field to write back into, so the list is not reloaded afterwards.
				if (yk < 0 || !smije("Mp08p04")) return;
				String[] wparm = par(w_operater, 8);
				wparm[7] = jt.getValueAt(yk, 0).toString().trim();
				try {
					Mp08p04.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The search text is trimmed, so a field holding only spaces lists all partners.
				trazi = w_trazi.getText().trim();
				pomrefresh();
			}
		});
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				if (!smije("Mp08p01_4")) return;
				try {
					Mp08p01_4.main(par(w_operater, 7));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		JB_stampa1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				if (!smije("Mp08p01_41")) return;
				try {
					Mp08p01_41.main(par(w_operater, 7));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		JB_stampa2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				if (!smije("Mp08p01_9")) return;
				try {
					Mp08p01_9.main(par(w_operater, 7));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				pomrefresh();
			}
		});
		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				try {
					Fun.run(new String[] { helpDirectory + "/" + w_prghelp + ".pdf" });
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		w_trazi.setColumns(25);
		w_trazi.setToolTipText(Fun.Convert("Dio naziva, OIB ili {ifra partnera"));
		// Only non-null values trigger a reload, so the clearing done before a part opens does not
		// trigger a query.
		w_novi.addPropertyChangeListener("value", new java.beans.PropertyChangeListener() {
			public void propertyChange(java.beans.PropertyChangeEvent e) {
				if (e.getNewValue() != null) pomrefresh();
			}
		});
		JPanel p1 = new JPanel(new BorderLayout());
		JPanel p2 = new JPanel();
		p2.add(new JLabel(Fun.Convert("Tra`i: ")));
		p2.add(w_trazi);
		p1.add(p2, BorderLayout.NORTH);
		p1.add(poruka, BorderLayout.SOUTH);
		JPanel p = new JPanel();
		p.add(JB_dodavanje);
		p.add(JB_ispravak);
		p.add(JB_imenik);
		p.add(JB_trazi);
		p.add(JB_stampa);
		p.add(JB_stampa1);
		p.add(JB_stampa2);
		p.add(JB_refres);
		p.add(JB_help);
		Container contentPane = getContentPane();
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);
		Fun.center(this);
	}

	/** The session values with the part's name in place 6, and room for n values in all. */
	String[] par(String prg, int n) {
		// Places 7 to n-1 start blank; for example, n = 9 blanks places 7 and 8, which the add
		// button then sets to 0.
		String[] par = new String[n];
		for (int i = 7; i < n; i++) par[i] = "";
		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;
		par[6] = prg;
		return par;
	}

	/** Whether the operator may run the part prg; says so where not. */
	boolean smije(String prg) {
		// Here place 6 holds the part's name, for example Mp08p01_4 for the contact list.
		if (Autorizacija.Autorizacija(par(prg, 7))) return true;
		Fun.ErrDialog(f1, "Niste autorizirani!");
		return false;
	}

	/** The selected row, or -1 with the message shown. */
	int odabrani(String tekst) {
		// The selected row is read from the table, and the count of selected rows is not checked.
		int yk = jt.getSelectedRow();
		poruka.setText(yk < 0 ? Fun.Convert(tekst) : " ");
		return yk;
	}

	/**
	 * On failure the trace is printed and the rows read so far are returned, which is none when
	 * the connection fails.
	 */
	public Vector getFileStats() {
		Vector results = new Vector();
		try {
			con = IniXml.getConnection();
			// The names are joined with a space, with a null second name counted as empty,
			// upper-cased and matched anywhere; the OIB must start with the text, and the code
			// must equal it as text; the left join keeps partners with no place, showing an empty
			// place name.
			PreparedStatement stmt = con.prepareStatement("select t1.sifpart, t1.nazpart1, t1.nazpart2, t1.ulpart, t2.nazmje, t1.oib, t1.telefon, t1.tippart"
					+ " from tpartner t1 left join tmjesto t2 on t2.sifmje = t1.sifmje where t1.poduzece = ?"
					+ (trazi.length() > 0 ? " and (upper(t1.nazpart1 || ' ' || coalesce(t1.nazpart2, '')) like ? or t1.oib like ? or cast(t1.sifpart as text) = ?)" : "")
					+ " order by t1.sifpart");
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			// The three parameters are bound only when the filter is in the SQL, so their count
			// always matches the placeholders; for example, ab binds %AB%, ab% and ab.
			if (trazi.length() > 0) {
				stmt.setString(2, "%" + trazi.toUpperCase() + "%");
				stmt.setString(3, trazi + "%");
				stmt.setString(4, trazi);
			}
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				// The columns are added in the order of vnames, each trimmed.
				red.add(Fun.myGetString(rs, 1).trim());
				red.add(Fun.myGetString(rs, 2).trim());
				red.add(Fun.myGetString(rs, 3).trim());
				red.add(Fun.myGetString(rs, 4).trim());
				red.add(Fun.myGetString(rs, 5).trim());
				red.add(Fun.myGetString(rs, 6).trim());
				red.add(Fun.myGetString(rs, 7).trim());
				red.add(Fun.myGetString(rs, 8).trim());
				results.add(red);
			}
			rs.close();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		return results;
	}

	public void pomrefresh() {
		// Replacing the data vector rebuilds the columns and resets their widths, so the widths
		// are set again after each load.
		_model.setDataVector(getFileStats(), vnames);
		jt.getColumnModel().getColumn(0).setPreferredWidth(70);
		jt.getColumnModel().getColumn(1).setPreferredWidth(260);
		jt.getColumnModel().getColumn(2).setPreferredWidth(150);
		jt.getColumnModel().getColumn(3).setPreferredWidth(200);
		jt.getColumnModel().getColumn(4).setPreferredWidth(150);
		jt.getColumnModel().getColumn(5).setPreferredWidth(110);
		jt.getColumnModel().getColumn(6).setPreferredWidth(120);
		jt.getColumnModel().getColumn(7).setPreferredWidth(40);
		poruka.setText(" ");
	}

	/**
	 * Errors raised while building the window are printed, and no window is shown.
	 */
	public static void main(String args[]) {
		try {
			Mp08p01 tf = new Mp08p01(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
