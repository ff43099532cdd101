/*
 * Lists in a read-only table the links of incoming invoices to investments, one row per invoice,
 * investment and contract, with the partner and investment names. getFileStats runs the query with
 * the clauses in sql_where and formats each cell by the type of its value. pomrefresh loads the
 * rows and sets the column widths again. The link button checks the operator's right to the next
 * program and opens it with the session values; refresh re-reads the same query.
 */
package hr.obradex.iu.iu03p01;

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
 * Povezivanje URA sa investicijama: the incoming invoices linked to investments (i_tufainv, a row
 * per investment and contract), newest first. Povezivanje asks for the invoice (Iu03p01_1) and
 * opens its links (Iu03p01_2).
 */
public class Iu03p01 extends MyJFrame {
	public String w_prghelp = "Iu03p01";
	public String helpDirectory = "", dateFormat = "";
	public Connection con;
	/**
	 * Inserted after the company filter and before the order by, so it must be empty or begin with
	 * "and", and it must name its columns through the alias t1.
	 */
	public String sql_where = "";
	public String p_poduzece = "0", p_nivo = "0", p_skladiste = "0", p_trgovina = "0", p_godina = "0", p_status = "0", p_operater = "";
	public JLabel poruka;
	Iu03p01 f1;
	public JTable jt;
	Vector vnames = new Vector();
	DefaultTableModel _model = new DefaultTableModel();

	public Iu03p01(String[] args) {
		super.setTitle(Fun.Convert("Povezivanje URA sa investicijama"));
		setSize(1000, 560);
		Fun.center(this);
		f1 = this;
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
		for (String s : new String[] { "Godina", "Broj UF", "Datum", "Partner", "Naziv partnera", "Investicija", "Naziv investicije", "Ugovor", "Iznos" })
			vnames.add(Fun.Convert(s));
		jt = new JTable(_model) {
			public boolean isCellEditable(int r, int c) {
				return false;
			}
		};
		// Columns keep their set widths, and the table scrolls sideways instead of squeezing them
		// to the window width.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 12));
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		// poruka exists by this point, which getFileStats needs in order to show a failed query's
		// message.
		pomrefresh();

		JButton JB_povezi = new JButton("Povezivanje");
		JB_povezi.setMnemonic(KeyEvent.VK_P);
		JButton JB_refres = new JButton(Fun.Convert("Osvje`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		JButton JB_izlaz = new JButton("Izlaz");
		JB_izlaz.setMnemonic(KeyEvent.VK_Z);
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);
		JB_povezi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Opens Iu03p01_1 only when smije allows it, passing an empty value in place 7.
				if (smije("Iu03p01_1")) Iu03p01_1.main(par(""));
			}
		});
		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				pomrefresh();
			}
		});
		JB_izlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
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
		for (JButton b : new JButton[] { JB_povezi, JB_refres, JB_izlaz, JB_help }) p.add(b);
		JPanel dno = new JPanel(new BorderLayout());
		dno.add(poruka, BorderLayout.NORTH);
		dno.add(p, BorderLayout.SOUTH);
		getContentPane().add(new JScrollPane(jt), BorderLayout.CENTER);
		getContentPane().add(dno, BorderLayout.SOUTH);
	}

	/** The session values, the operator in place 6, and v in place 7. */
	String[] par(String sifrai) {
		return new String[] { p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater, sifrai };
	}

	/**
	 * Autorizacija gets the program name in place 6, where par puts the operator. A refusal is
	 * reported through Fun.Greska and returns false.
	 */
	boolean smije(String prg) {
		if (Autorizacija.Autorizacija(new String[] { p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, prg })) return true;
		Fun.Greska(f1);
		return false;
	}

	public Vector getFileStats() {
		Vector results = new Vector();
		try {
			PreparedStatement ps = con.prepareStatement("select t1.godina, t1.redbru, t1.datfak, t1.sifpart, t2.nazpart1, t1.sifrai, t3.nazivi,"
					+ " t1.sifugo, t1.iznos from i_tufainv t1 left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart"
					+ " left join i_tinvest t3 on t3.poduzece = t1.poduzece and t3.sifrai = t1.sifrai where t1.poduzece = ? " + sql_where
					+ " order by t1.godina desc, t1.redbru desc, t1.rbr");
			ps.setInt(1, Fun.Str2Int(p_poduzece));
			ResultSet rs = ps.executeQuery();
			DecimalFormat f = new DecimalFormat("#,##0.00");
			while (rs.next()) {
				Vector red = new Vector();
				// Cells are read by position, so the select list must keep the order and count of
				// vnames, which is nine. A value returned as BigDecimal shows with grouping and
				// two decimals, a java.sql.Date shows in dateFormat, and anything else shows as
				// trimmed text.
				for (int i = 1; i <= vnames.size(); i++)
					red.add(rs.getObject(i) instanceof java.math.BigDecimal ? f.format(rs.getDouble(i))
							: rs.getObject(i) instanceof java.sql.Date ? Fun.FormatDate(rs.getDate(i), dateFormat) : Fun.myGetString(rs, i).trim());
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
		// setDataVector rebuilds the table's columns and drops their widths, so the widths are set
		// again each time; w must hold one width for each column name.
		_model.setDataVector(getFileStats(), vnames);
		int[] w = { 50, 60, 80, 60, 200, 70, 200, 60, 100 };
		for (int i = 0; i < w.length; i++) jt.getColumnModel().getColumn(i).setPreferredWidth(w[i]);
	}

	public static void main(String[] args) {
		try {
			Iu03p01 tf = new Iu03p01(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
