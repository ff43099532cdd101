/*
 * Lists the operators of the session's company from tauthor and opens the windows that add,
 * change, delete and print them. The constructor copies session values 0-6 into fields and loads
 * the table through pomrefresh and getFileStats. Each button first checks the operator's right to
 * the part with smije. It then builds the part's arguments with par, putting the company and the
 * selected row's key in places 7 and 8, and passes this frame so the part can call mp02p01_refres
 * after it writes. w_poduzece is static and is overwritten by each new window.
 */
package hr.obradex.mpvp.mp02p01;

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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Operateri: the operators of the company (tauthor), with adding (Mp02p01_1), changing
 * (Mp02p01_2), deleting (Mp02p01_3) and printing (Mp02p01_4); the parts call mp02p01_refres() after they write, and the
 * print window takes its company from the static w_poduzece.
 */
public class Mp02p01 extends MyJFrame {

	public String w_prghelp = "Mp02p01";
	public String helpDirectory = "";
	public Connection con;
	/** The company, static: the print window (Mp02p01_4) takes it as its default. */
	public static String w_poduzece = "0";
	public String w_nivo = "0", w_skladiste = "0", w_trgovina = "0", w_godina = "0",
			w_status = "0", w_operater = "";
	protected JLabel poruka;
	/**
	 * Holds this so the anonymous listeners can pass the frame to the parts and to the error
	 * dialog.
	 */
	Mp02p01 f1;
	public JTable jt;
	public Vector vnames;
	public DefaultTableModel _model = new DefaultTableModel();

	/**
	 * args needs at least seven entries (company, level, warehouse, store, year, status,
	 * operator); a shorter array throws before the window is built.
	 */
	public Mp02p01(String[] args) {
		super.setTitle(Fun.Convert("Operateri"));
		f1 = this;
		setSize(800, 530);
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		IniXml.IniXml();
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");

		// Six headers in the order of the columns getFileStats selects; pomrefresh sets widths for
		// exactly six columns.
		vnames = new Vector();
		vnames.add(Fun.Convert("Poduze}e"));
		vnames.add(Fun.Convert("Korisni~ko ime"));
		vnames.add(Fun.Convert("Ime"));
		vnames.add(Fun.Convert("Nivo"));
		vnames.add(Fun.Convert("Skladi{te"));
		vnames.add(Fun.Convert("Trgovina"));
		jt = new JTable(_model);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 15));
		JScrollPane jsp = new JScrollPane(jt);

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		// Runs after poruka is created, because pomrefresh sets its text.
		pomrefresh();

		JButton JB_dodavanje = new JButton(Fun.Convert("Dodavanje"));
		JB_dodavanje.setMnemonic(KeyEvent.VK_D);
		JButton JB_ispravak = new JButton(Fun.Convert("Ispravak"));
		JB_ispravak.setMnemonic(KeyEvent.VK_I);
		JButton JB_brisi = new JButton(Fun.Convert("Brisanje"));
		JB_brisi.setMnemonic(KeyEvent.VK_B);
		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);
		JButton JB_refres = new JButton(Fun.Convert("Osvje`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);

		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				if (!smije("Mp02p01_1")) return;
				// Here place 6 holds the current operator rather than the part's name, because
				// Mp02p01_1 reads args[6] as the operator who adds; place 7 is the company of the
				// new operator.
				String[] wparm = par(w_operater, 8);
				wparm[7] = w_poduzece;
				Mp02p01_1.main(wparm, f1);
			}
		});
		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				int yk = odabrani("Selektiraj operatera za ispravak");
				// The selection is checked before the right, so an empty selection shows only the
				// message and no authorization dialog.
				if (yk < 0 || !smije("Mp02p01_2")) return;
				String[] wparm = par(w_operater, 9);
				// Columns 0 and 1 are the company and username that identify the operator in
				// tauthor.
				wparm[7] = jt.getValueAt(yk, 0).toString().trim();
				wparm[8] = jt.getValueAt(yk, 1).toString().trim();
				try {
					Mp02p01_2.main(wparm, f1);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		JB_brisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				int yk = odabrani("Selektiraj operatera za brisanje");
				if (yk < 0 || !smije("Mp02p01_3")) return;
				String[] wparm = par(w_operater, 9);
				wparm[7] = jt.getValueAt(yk, 0).toString().trim();
				wparm[8] = jt.getValueAt(yk, 1).toString().trim();
				try {
					Mp02p01_3.main(wparm, f1);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				if (!smije("Mp02p01_4")) return;
				try {
					Mp02p01_4.main(f1);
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

		JPanel p1 = new JPanel();
		p1.add(poruka);
		JPanel p = new JPanel();
		p.add(JB_dodavanje);
		p.add(JB_ispravak);
		p.add(JB_brisi);
		p.add(JB_stampa);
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
		// Places 7 to n-1 are blank, so for n = 7 the loop does nothing; for example
		// par("Mp02p01_4", 7) gives the six session values followed by "Mp02p01_4".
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
		// Autorizacija is given the session values with the checked part's name in place 6.
		if (Autorizacija.Autorizacija(par(prg, 7))) return true;
		Fun.ErrDialog(f1, "Niste autorizirani!");
		return false;
	}

	/** The selected row, or -1 with the message shown. */
	int odabrani(String tekst) {
		int yk = jt.getSelectedRow();
		// A valid selection clears any earlier message.
		poruka.setText(yk < 0 ? Fun.Convert(tekst) : " ");
		return yk;
	}

	public Vector getFileStats() {
		Vector results = new Vector();
		try {
			con = IniXml.getConnection();
			PreparedStatement stmt = con.prepareStatement("select poduzece, kor_ime, ime, nivo, skladiste, trgovina from tauthor where poduzece = ? order by kor_ime");
			// A company that is not a number throws here; the exception is caught below and an
			// empty list is returned.
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				red.add(Fun.myGetString(rs, 1).trim());
				red.add(Fun.myGetString(rs, 2).trim());
				red.add(Fun.myGetString(rs, 3).trim());
				red.add(Fun.myGetString(rs, 4).trim());
				red.add(Fun.myGetString(rs, 5).trim());
				red.add(Fun.myGetString(rs, 6).trim());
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
		// setDataVector rebuilds the columns and drops their widths, which is why the widths are
		// set again after each load.
		_model.setDataVector(getFileStats(), vnames);
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(150);
		jt.getColumnModel().getColumn(2).setPreferredWidth(300);
		jt.getColumnModel().getColumn(3).setPreferredWidth(60);
		jt.getColumnModel().getColumn(4).setPreferredWidth(80);
		jt.getColumnModel().getColumn(5).setPreferredWidth(80);
		poruka.setText(" ");
	}

	/** Refreshes the list (the parts call it after they write). */
	public void mp02p01_refres() {
		pomrefresh();
	}

	public static void main(String args[]) {
		try {
			Mp02p01 tf = new Mp02p01(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
