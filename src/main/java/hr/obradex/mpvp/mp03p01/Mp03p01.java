/*
 * Shows a list window whose rows come from a database query, with buttons that check the
 * operator's authorization and then open a numbered part for adding, changing, deleting or
 * printing. The constructor reads seven session values from args, builds the table and fills it
 * through pomrefresh(), which asks getFileStats() for rows. getFileStats() takes a fresh
 * connection into con and runs the statement from upit(). The protected hooks naslov, stupci,
 * sirine, odabir, program, dio and upit are called from the constructor or its buttons, so an
 * override runs before the subclass's own field initializers and must not depend on them.
 */
package hr.obradex.mpvp.mp03p01;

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
 * Skladi{ta: the warehouses of the company (tskladis), with adding (Mp03p01_1), changing
 * (Mp03p01_2), deleting (Mp03p01_3) and printing (Mp03p01_5). The parts call pomrefresh() after
 * they write. Poduze}a (Mp05p01) is this window over its own table and parts: the methods below
 * the constructor give them.
 */
public class Mp03p01 extends MyJFrame {

	/**
	 * Base name of the PDF the help button opens under helpDirectory; it is read only on a click,
	 * so a subclass may set it after super(args).
	 */
	public String w_prghelp = "Mp03p01";
	public String helpDirectory = "";
	/**
	 * Assigned anew by each getFileStats() call before upit() runs, so upit() can use it; it stays
	 * null until the first load.
	 */
	public Connection con;
	/**
	 * Filled from args[0] to args[6] in this order; par() passes the first six on to the
	 * authorization check and to the parts.
	 */
	public String w_poduzece = "0", w_nivo = "0", w_skladiste = "0", w_trgovina = "0", w_godina = "0",
			w_status = "0", w_operater = "";
	protected JLabel poruka;
	Mp03p01 f1;
	public JTable jt;
	public Vector vnames;
	public DefaultTableModel _model = new DefaultTableModel();

	/**
	 * args must hold at least seven entries, or the reads below throw
	 * ArrayIndexOutOfBoundsException before the window exists.
	 */
	public Mp03p01(String[] args) {
		super.setTitle(Fun.Convert(naslov()));
		f1 = this;
		setSize(800, 530);
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		// Settings are loaded before opcije is read; helpDirectory becomes N/A when the setting is
		// absent.
		IniXml.IniXml();
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");

		// The header count also fixes how many result columns getFileStats() reads per row, so
		// upit() must select at least as many columns as stupci() names.
		vnames = new Vector();
		for (String s : stupci())
			vnames.add(Fun.Convert(s));
		jt = new JTable(_model);
		// With auto-resize off, the widths from sirine() hold and a wide table scrolls sideways
		// instead of squeezing its columns.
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
				// The authorization name is program() plus the part number, for example Mp03p01_1
				// here; adding needs no selected row, hence -1.
				if (!smije(program() + "_1")) return;
				try {
					dio(1, -1);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The selection is checked before authorization, so a missing row shows only the
				// message and no dialog.
				int yk = odabrani("Selektiraj " + odabir() + " za ispravak");
				if (yk < 0 || !smije(program() + "_2")) return;
				try {
					dio(2, yk);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		JB_brisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				int yk = odabrani("Selektiraj " + odabir() + " za brisanje");
				if (yk < 0 || !smije(program() + "_3")) return;
				try {
					dio(3, yk);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				if (!smije(program() + "_5")) return;
				try {
					dio(5, -1);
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
					// With no help directory configured, this opens N/A/Mp03p01.pdf.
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

	protected String naslov() {
		return "Skladi{ta";
	}

	/** The column names, and their widths. */
	protected String[] stupci() {
		return new String[] { "[ifra", "Naziv skladi{ta", "Tip", "Fiskal." };
	}

	/**
	 * Each width is applied by index in pomrefresh(), so this array must not be longer than
	 * stupci().
	 */
	protected int[] sirine() {
		return new int[] { 80, 450, 80, 80 };
	}

	/** The row in the messages ("Selektiraj skladi{te za ispravak"). */
	protected String odabir() {
		return "skladi{te";
	}

	/** The name of the parts' authorization: program() + "_1" and so on. */
	protected String program() {
		return "Mp03p01";
	}

	/** Opens part n (1 adding, 2 changing, 3 deleting, 5 printing); yk is the selected row of 2 and 3. */
	protected void dio(int n, int yk) throws Exception {
		// Each part receives this window so it can call pomrefresh() after writing; changing and
		// deleting pass the code from column 0 of the selected row, with the company in places 0
		// and 2.
		if (n == 1) Mp03p01_1.main(new String[] { w_poduzece }, this);
		if (n == 2) Mp03p01_2.main(new String[] { w_poduzece, jt.getValueAt(yk, 0).toString(), w_poduzece }, this);
		if (n == 3) Mp03p01_3.main(new String[] { w_poduzece, jt.getValueAt(yk, 0).toString(), w_poduzece }, this);
		if (n == 5) new Mp03p01_5().main(new String[] { w_poduzece });
	}

	/** The list's select, its columns in the order of stupci(). */
	protected PreparedStatement upit() throws Exception {
		// Integer.parseInt throws on a non-numeric w_poduzece; getFileStats() catches that, and
		// the list stays empty.
		PreparedStatement stmt = con.prepareStatement("select sifskla, nazskla, tipskla, fiskal from tskladis where poduzece = ? order by sifskla");
		stmt.setInt(1, Integer.parseInt(w_poduzece));
		return stmt;
	}

	/** The session values with the part's name in place 6, and room for n values in all. */
	protected String[] par(String prg, int n) {
		String[] par = new String[n];
		// Places 0 to 6 are set below, so this loop blanks only the extra places; with n = 7 it
		// does nothing, and with n = 9 it blanks places 7 and 8.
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
		// For example, the delete button passes the session values with Mp03p01_3 in place 6.
		if (Autorizacija.Autorizacija(par(prg, 7))) return true;
		Fun.ErrDialog(f1, "Niste autorizirani!");
		return false;
	}

	/** The selected row, or -1 with the message shown. */
	int odabrani(String tekst) {
		int yk = jt.getSelectedRow();
		// A selected row clears any earlier message.
		poruka.setText(yk < 0 ? Fun.Convert(tekst) : " ");
		return yk;
	}

	/**
	 * Reads the first vnames.size() columns of each row as trimmed strings, so the rows line up
	 * with the headers; on failure the trace is printed and the rows read so far are returned,
	 * which is none when the connection fails.
	 */
	public Vector getFileStats() {
		Vector results = new Vector();
		try {
			con = IniXml.getConnection();
			PreparedStatement stmt = upit();
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				for (int i = 1; i <= vnames.size(); i++)
					red.add(Fun.myGetString(rs, i).trim());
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
		// Replacing the data vector makes the table rebuild its columns and lose their widths, so
		// the widths are set again after it.
		_model.setDataVector(getFileStats(), vnames);
		int[] w = sirine();
		for (int i = 0; i < w.length; i++)
			jt.getColumnModel().getColumn(i).setPreferredWidth(w[i]);
		poruka.setText(" ");
	}

	/**
	 * Errors raised while building the window are printed, and no window is shown.
	 */
	public static void main(String args[]) {
		try {
			Mp03p01 tf = new Mp03p01(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
