/*
 * Lists a company's investments in a read-only table and starts the programs that work on them.
 * The constructor takes seven session values from args[0..6], gets options and a database
 * connection from IniXml, builds the table and fills it through pomrefresh. pomrefresh replaces
 * the table model with the rows from getFileStats. Each button that opens another program first
 * passes smije, and the child gets par(...) as its arguments. The filter window also receives this
 * frame, and the public sql_where is appended verbatim to the list query.
 */
package hr.obradex.iu.iu01p01;

import hr.obradex.iu.iu02p01.Iu02p01;
import hr.obradex.util.Autorizacija;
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Investicije s ugovorima: the investments (i_tinvest) under the filter of Iu01p01_6 (sql_where),
 * with their plan, owner, dates and amounts. Dodavanje and Ispravak open the investment's form
 * (Iu01p01_1; a new one with code 0), Ugovori the contracts of the selected investment (Iu02p01).
 */
public class Iu01p01 extends MyJFrame {
	/**
	 * Names the help file: the help button runs helpDirectory + "/Iu01p01.pdf".
	 */
	public String w_prghelp = "Iu01p01";
	public String helpDirectory = "", dateFormat = "";
	public Connection con;
	/**
	 * Appended to the query right after "poduzece = ?", so it must be empty or start with " and
	 * ..." and use columns of i_tinvest; empty lists every investment of the company.
	 */
	public String sql_where = "";
	/**
	 * Filled from args[0..6] in this order and handed on unchanged to Autorizacija and to every
	 * opened program.
	 */
	public String p_poduzece = "0", p_nivo = "0", p_skladiste = "0", p_trgovina = "0", p_godina = "0", p_status = "0", p_operater = "";
	public JLabel poruka;
	/**
	 * Lets the anonymous listeners reach this frame to pass it as the parent of the windows they
	 * open.
	 */
	Iu01p01 f1;
	public JTable jt;
	/**
	 * Header names in the same order as the cells getFileStats adds to each row; pomrefresh sets a
	 * width for each of these 11 columns.
	 */
	Vector vnames = new Vector();
	DefaultTableModel _model = new DefaultTableModel();

	public Iu01p01(String[] args) {
		super.setTitle(Fun.Convert("Investicije s ugovorima"));
		setSize(1000, 560);
		Fun.center(this);
		f1 = this;
		// args needs at least seven elements; a shorter array throws here, main catches and prints
		// it, and no window appears.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		IniXml.IniXml();
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		con = IniXml.getConnection();
		for (String s : new String[] { "[ifra", "Naziv investicije", "Plan", "Br. plana", "Po~etak", "Kunski iznos", "Valuta", "Devizni iznos",
				"Status", "Vlasnik", "Konto" })
			vnames.add(Fun.Convert(s));
		// Every cell refuses editing, so the table only displays rows and selection is its only
		// input.
		jt = new JTable(_model) {
			public boolean isCellEditable(int r, int c) {
				return false;
			}
		};
		// With auto-resize off, the widths set in pomrefresh are kept and the scroll pane scrolls
		// horizontally instead of squeezing columns.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 12));
		// Created before the first pomrefresh because getFileStats writes SQL errors into this
		// label.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		pomrefresh();

		JButton JB_dodavanje = new JButton("Dodavanje");
		JB_dodavanje.setMnemonic(KeyEvent.VK_D);
		JButton JB_ispravak = new JButton("Ispravak");
		JB_ispravak.setMnemonic(KeyEvent.VK_I);
		JButton JB_filter = new JButton("Filter");
		JB_filter.setMnemonic(KeyEvent.VK_F);
		JButton JB_ugovori = new JButton("Ugovori");
		JB_ugovori.setMnemonic(KeyEvent.VK_U);
		JButton JB_refres = new JButton(Fun.Convert("Osvje`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		JButton JB_izlaz = new JButton("Izlaz");
		JB_izlaz.setMnemonic(KeyEvent.VK_Z);
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);
		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Code "0" asks the form for a new investment rather than an existing one.
				otvori("Iu01p01_1", "0");
			}
		});
		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// getSelectedRow gives -1 with no selection, which shows a message instead of
				// opening the form.
				int yk = jt.getSelectedRow();
				if (yk < 0)
					poruka.setText(Fun.Convert("Selektiraj investiciju za ispravak"));
				else
					otvori("Iu01p01_1", jt.getValueAt(yk, 0).toString().trim());
			}
		});
		JB_filter.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// The filter gets an empty investment code and this frame as its owner.
				if (smije("Iu01p01_6")) Iu01p01_6.main(par(""), f1);
			}
		});
		JB_ugovori.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				int yk = jt.getSelectedRow();
				if (yk < 0) {
					poruka.setText(Fun.Convert("Selektiraj investiciju"));
					return;
				}
				// The selected investment's code goes into place 7, so Iu02p01 lists only that
				// investment's contracts.
				if (smije("Iu02p01")) Iu02p01.main(par(jt.getValueAt(yk, 0).toString().trim()));
			}
		});
		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Re-runs the query with the current sql_where and rebuilds the columns.
				pomrefresh();
			}
		});
		JB_izlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Hides the frame and then sends WINDOW_CLOSING, so the frame's normal close
				// handling runs as if the user had closed it.
				f1.setVisible(false);
				f1.dispatchEvent(new WindowEvent(f1, WindowEvent.WINDOW_CLOSING));
			}
		});
		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				try {
					Fun.run(new String[] { helpDirectory + "/" + w_prghelp + ".pdf" });
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		JPanel p = new JPanel();
		for (JButton b : new JButton[] { JB_dodavanje, JB_ispravak, JB_filter, JB_ugovori, JB_refres, JB_izlaz, JB_help }) p.add(b);
		JPanel dno = new JPanel(new BorderLayout());
		dno.add(poruka, BorderLayout.NORTH);
		dno.add(p, BorderLayout.SOUTH);
		getContentPane().add(new JScrollPane(jt), BorderLayout.CENTER);
		getContentPane().add(dno, BorderLayout.SOUTH);
	}

	/** The session values, the operator in place 6 and the investment's code in place 7. */
	String[] par(String sifrai) {
		return new String[] { p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater, sifrai };
	}

	boolean smije(String prg) {
		// Authorization gets the six session values and the program name; the operator is not
		// among them. On refusal, Fun.Greska is called with this frame and false is returned.
		if (Autorizacija.Autorizacija(new String[] { p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, prg })) return true;
		Fun.Greska(f1);
		return false;
	}

	/**
	 * Checks the right for prg, clears the message and opens Iu01p01_1 with the session values and
	 * the investment code; an exception from the form is only printed.
	 */
	void otvori(String prg, String sifrai) {
		if (!smije(prg)) return;
		poruka.setText(" ");
		try {
			Iu01p01_1.main(par(sifrai), f1);
		} catch (Exception ep) {
			ep.printStackTrace();
		}
	}

	/**
	 * Builds one Vector of 11 display strings per investment, ordered by code. On an SQL error,
	 * the rows read so far are returned and the error text is shown in poruka.
	 */
	public Vector getFileStats() {
		Vector results = new Vector();
		try {
			PreparedStatement ps = con.prepareStatement("select sifrai, nazivi, sifpla, brplan, datpiv, iznosk, sifval, iznosd, status, vlainv, konto"
					+ " from i_tinvest where poduzece = ? " + sql_where + " order by sifrai");
			ps.setInt(1, Fun.Str2Int(p_poduzece));
			ResultSet rs = ps.executeQuery();
			// Formats amounts with two decimals and grouping, using the default locale's symbols;
			// for example, 1234.5 becomes 1,234.50 under an English locale.
			DecimalFormat f = new DecimalFormat("#,##0.00");
			while (rs.next()) {
				Vector red = new Vector();
				red.add(Fun.myGetString(rs, "sifrai"));
				red.add(Fun.myGetString(rs, "nazivi").trim());
				red.add(Fun.myGetString(rs, "sifpla"));
				red.add(Fun.myGetString(rs, "brplan"));
				// A null start date becomes an empty cell; other dates are formatted with
				// dateFormat from the options.
				red.add(rs.getDate("datpiv") == null ? "" : Fun.FormatDate(rs.getDate("datpiv"), dateFormat));
				// getDouble returns 0 for SQL NULL, so a missing amount shows as 0.00.
				red.add(f.format(rs.getDouble("iznosk")));
				red.add(Fun.myGetString(rs, "sifval"));
				red.add(f.format(rs.getDouble("iznosd")));
				red.add(Fun.myGetString(rs, "status"));
				red.add(Fun.myGetString(rs, "vlainv"));
				red.add(Fun.myGetString(rs, "konto").trim());
				results.add(red);
			}
			rs.close();
			ps.close();
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(e.getMessage());
		}
		return results;
	}

	public void pomrefresh() {
		// setDataVector recreates the table's columns, so the widths have to be set again after
		// every reload.
		_model.setDataVector(getFileStats(), vnames);
		// One width per header name; the loop reads w.length columns, so both lists must keep the
		// same count.
		int[] w = { 60, 260, 50, 60, 80, 100, 50, 100, 50, 60, 90 };
		for (int i = 0; i < w.length; i++) jt.getColumnModel().getColumn(i).setPreferredWidth(w[i]);
	}

	public static void main(String[] args) {
		try {
			Iu01p01 tf = new Iu01p01(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
