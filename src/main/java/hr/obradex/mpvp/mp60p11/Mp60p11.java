/*
 * Shows one shop's stock for one year as a Swing table with a row per article. main copies its
 * seven arguments into static fields, loads the settings, opens the shared connection and only
 * then builds the window, because the constructor already fills the table through getFileStats,
 * which reads con and the w_ fields. Tra`i hands the same arguments to Mp60p11_3. Osvje`i runs
 * getFileStats again through pomrefresh and swaps the rows into the existing model, so a new
 * search takes effect only on refresh.
 */
package hr.obradex.mpvp.mp60p11;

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
 * The articles of the shop's stock of the year (tzalihe_mp with tartikli), with what came in, went
 * out and is left. Tra`i (Mp60p11_3) sets the article and goods-group ranges (sql_where) and,
 * ticked, only the articles received or counted this year (sql_filter_zalihe); both are
 * fragments beginning with " and ", on t1 the stock and t3 the article.
 */
public class Mp60p11 extends MyJFrame {

	/**
	 * Together with helpDirectory this gives the help file helpDirectory/Mp60p11.pdf opened by
	 * Pomo}.
	 */
	public static String w_prghelp = "Mp60p11";
	public static String helpDirectory = "";
	/**
	 * Set by main before the window exists; getFileStats throws on a null connection, and its
	 * catch then leaves the list empty.
	 */
	public static Connection con;

	/**
	 * Held as text; getFileStats trims and parses poduzece, trgovina and godina, so a non-numeric
	 * value ends the query in its catch with no rows.
	 */
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";

	/**
	 * main clears both on every start, so a new window lists the whole stock until a search sets
	 * them again.
	 */
	public static String sql_where = "";
	public static String sql_filter_zalihe = "";

	protected static JLabel poruka;
	static JTable jt;
	static Vector vnames;
	/**
	 * Kept static with vnames so pomrefresh can replace the rows of the table already on screen
	 * without building a new JTable.
	 */
	static DefaultTableModel _model = new DefaultTableModel();
	static String[] args;

	public Mp60p11(String[] a) {
		super.setTitle(Fun.Convert("Zalihe artikala trgovine"));
		args = a;
		vnames = new Vector();
		// Seven titles for the seven values getFileStats adds to each row, in the same order;
		// changing one list means changing the other.
		String[] naslovi = { "Artikl", "Naziv", "Rob.gr.", "Ulaz", "Izlaz", "Zaliha", "Vrijednost" };
		for (int i = 0; i < naslovi.length; i++)
			vnames.add(Fun.Convert(naslovi[i]));
		// The first query runs here, so con and the w_ fields must already be set, as main does.
		_model = new DefaultTableModel(getFileStats(), vnames);
		jt = new JTable(_model);

		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic(KeyEvent.VK_T);
		JButton JB_refres = new JButton(Fun.Convert("Osvje`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);
		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// The search window gets the same arguments; any failure is only printed.
					Mp60p11_3.main(args);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Reloads with whatever conditions the search has left in the static fragments.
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
		JPanel p = new JPanel();
		p.add(JB_trazi);
		p.add(JB_refres);
		p.add(JB_help);
		JPanel dno = new JPanel(new BorderLayout());
		dno.add(poruka, BorderLayout.NORTH);
		dno.add(p, BorderLayout.SOUTH);
		getContentPane().add(new JScrollPane(jt), BorderLayout.CENTER);
		getContentPane().add(dno, BorderLayout.SOUTH);
		setSize(820, 520);
		Fun.center(this);
	}

	/** The stock of the shop and year, by article, within the search's conditions. */
	public static Vector getFileStats() {
		Vector results = new Vector();
		try {
			// The three placeholders are company, shop and year; the search fragments follow as
			// plain text before the ordering.
			PreparedStatement stmt = con.prepareStatement("select t1.sifart, t3.nazart, t3.sifrogr, t1.kolula, t1.kolizl, t1.kolzal,"
					+ " t1.vrizal from tzalihe_mp t1 left join tartikli t3 on t3.poduzece = t1.poduzece and t3.sifart = t1.sifart"
					+ " where t1.poduzece = ? and t1.siftrg = ? and t1.godzal = ?" + sql_where + sql_filter_zalihe
					+ " order by t1.sifart");
			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(2, Integer.parseInt(w_trgovina.trim()));
			stmt.setInt(3, Integer.parseInt(w_godina.trim()));
			ResultSet rs = stmt.executeQuery();
			// Quantities get three decimals and values two, e.g. 1234.5 becomes 1,234.500 and
			// 1,234.50 where the default locale groups with commas.
			DecimalFormat f_kol = new DecimalFormat("###,##0.000");
			DecimalFormat f_izn = new DecimalFormat("###,##0.00");
			while (rs.next()) {
				Vector red = new Vector();
				red.add(String.valueOf(Fun.myGetInt(rs, "sifart")));
				red.add(Fun.myGetString(rs, "nazart").trim());
				red.add(String.valueOf(Fun.myGetInt(rs, "sifrogr")));
				red.add(f_kol.format(Fun.myGetDouble(rs, "kolula")));
				red.add(f_kol.format(Fun.myGetDouble(rs, "kolizl")));
				red.add(f_kol.format(Fun.myGetDouble(rs, "kolzal")));
				red.add(f_izn.format(Fun.myGetDouble(rs, "vrizal")));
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

	/** Reads the list again with the search's conditions. */
	public static void pomrefresh() {
		// The column names are passed again because setDataVector replaces columns as well as
		// rows; the message line is blanked.
		_model.setDataVector(getFileStats(), vnames);
		poruka.setText(" ");
	}

	/**
	 * Expects at least seven arguments in this order; fewer makes the array access throw before
	 * anything is set.
	 */
	public static void main(String[] a) {
		w_poduzece = a[0];
		w_nivo = a[1];
		w_skladiste = a[2];
		w_trgovina = a[3];
		w_godina = a[4];
		w_status = a[5];
		w_operater = a[6];
		sql_where = "";
		sql_filter_zalihe = "";
		try {
			// Settings must be loaded before helpDirectory and the connection are read; a failure
			// here is only printed.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// Without the setting the help path becomes N/A/Mp60p11.pdf.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		con = IniXml.getConnection();
		Mp60p11 tf = new Mp60p11(a);
		tf.setVisible(true);
	}
}
