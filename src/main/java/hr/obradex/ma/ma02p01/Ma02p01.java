/*
 * Lists the warehouse receipts (m_tprigla) for the company, year and warehouse from the session
 * arguments, each with its partner's name and the sum of quantity times purchase price over its
 * items in m_tprista. Every button except Osvježi, Izlaz and Pomoć first asks Autorizacija whether
 * the part w_prghelp plus _1, _2 or _100 may run. The entry window gets pomrefresh as its callback
 * and the search gets this frame so it can set sql_where. The protected constructor and the
 * overridable unos, trazi and listaj let a subclass reuse the window with its own title, columns
 * and parts.
 */
package hr.obradex.ma.ma02p01;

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
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

/**
 * Primka: the receipts of the warehouse (m_tprigla, their partner and the value of their items in
 * m_tprista) for the year. Dodavanje and Ispravak open the receipt with its items (Ma02p01_1),
 * which refreshes the list after OK; Tra`i (Ma02p01_2) sets sql_where and refreshes the list; Listanje
 * (Ma02p01_100) prints a range of receipts with their items. Ma02p04 (narud`be) is the same
 * window over its own tables and parts.
 */
public class Ma02p01 extends MyJFrame {
	/**
	 * The base name of the parts that smije checks and of the help PDF; the constructor overwrites
	 * it with prg.
	 */
	public String w_prghelp = "Ma02p01";
	/**
	 * Read from the IniXml options, "undef" where none is set.
	 */
	public String helpDirectory = "";
	/**
	 * Pattern for the date column; dd/MM/yyyy where no option is set.
	 */
	public String dateFormat = "";
	public Connection con;

	/** The search condition that Tra`i (prg_2) sets (an "and ..." clause over t1 and t2, or blank). */
	public String sql_where = "";
	/**
	 * The session values come from args[0] to args[6] in this order and are held as text; par()
	 * hands them on in the same order.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	protected JLabel poruka;
	/**
	 * The frame itself, for use inside the anonymous listeners, where this is the listener.
	 */
	Ma02p01 f1;
	public JTable jt;
	/**
	 * Converted column headers, passed to setDataVector again on each refresh.
	 */
	Vector vnames;
	DefaultTableModel _model = new DefaultTableModel();
	/** The preferred widths of the columns. */
	int[] sirine;

	public Ma02p01(String[] args) {
		this(args, "Ma02p01", "Primke", new String[] { "Primka", "Datum", "Dostavnica", "Partner", "Naziv partnera", "Vrijednost" },
				new int[] { 70, 90, 120, 70, 330, 120 });
	}

	/**
	 * prg names the program (its parts are prg_2 to search and prg_100 to list), stupci and sirine
	 * are the columns of the list and their widths.
	 */
	protected Ma02p01(String[] args, String prg, String naslov, String[] stupci, int[] sirine) {
		super.setTitle(Fun.Convert(naslov));
		w_prghelp = prg;
		this.sirine = sirine;
		setSize(900, 560);
		Fun.center(this);
		f1 = this;
		// args must hold at least seven values, or the constructor fails here.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		IniXml.IniXml();
		helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		con = IniXml.getConnection();

		vnames = new Vector();
		for (String s : stupci)
			vnames.add(Fun.Convert(s));
		jt = new JTable(_model);
		// Auto-resize is off so that the widths from sirine hold; a wider table scrolls sideways.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		jt.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 12));
		JScrollPane jsp = new JScrollPane(jt);
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		// The first load runs only after poruka exists, because getFileStats writes its errors
		// there.
		pomrefresh();

		JButton JB_dodavanje = new JButton("Dodavanje");
		JB_dodavanje.setMnemonic(KeyEvent.VK_D);
		JButton JB_ispravak = new JButton("Ispravak");
		JB_ispravak.setMnemonic(KeyEvent.VK_I);
		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic(KeyEvent.VK_T);
		JButton JB_stampa = new JButton("Listanje");
		JB_stampa.setMnemonic(KeyEvent.VK_L);
		JButton JB_refres = new JButton(Fun.Convert("Osvje`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		JButton JB_izlaz = new JButton("Izlaz");
		JB_izlaz.setMnemonic(KeyEvent.VK_Z);
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);

		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (!smije(w_prghelp + "_1")) return;
				String[] par = par(8);
				// A document number of "0" is what Ma02p01_1 reads as a new document.
				par[7] = "0";
				poruka.setText(" ");
				unos(par);
			}
		});
		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// The selection is checked before the rights, and column 0 of the selected row
				// (bropri) becomes the number of the document to correct.
				int yk = jt.getSelectedRow();
				if (yk < 0) {
					poruka.setText(Fun.Convert("Selektiraj dokument za ispravak"));
					return;
				}
				if (!smije(w_prghelp + "_1")) return;
				String[] par = par(8);
				par[7] = jt.getValueAt(yk, 0).toString().trim();
				poruka.setText(" ");
				unos(par);
			}
		});
		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (!smije(w_prghelp + "_2")) return;
				try {
					trazi(par(7));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (smije(w_prghelp + "_100")) listaj(par(7));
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
				// Hides the frame, then posts a WINDOW_CLOSING event so the window's own close
				// handling runs as if the user had closed it.
				f1.dispatchEvent(new WindowEvent(f1, WindowEvent.WINDOW_CLOSING));
			}
		});
		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				try {
					// The help is the PDF named after w_prghelp inside helpDirectory.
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
		p.add(JB_trazi);
		p.add(JB_stampa);
		p.add(JB_refres);
		p.add(JB_izlaz);
		p.add(JB_help);
		Container contentPane = getContentPane();
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);
	}

	/** Opens the document of number par[7] (0 a new one). */
	protected void unos(String[] par) {
		// pomrefresh is passed as the callback that Ma02p01_1 runs after a successful OK.
		Ma02p01_1.main(par, this::pomrefresh);
	}

	/** Opens the search (Tra`i). */
	protected void trazi(String[] par) throws Exception {
		Ma02p01_2.main(par, f1);
	}

	/** Opens the listing of a range of documents (Listanje). */
	protected void listaj(String[] par) {
		new Ma02p01_100(par);
	}

	/** The session values, the operator in place 6, with room for n values. */
	String[] par(int n) {
		// Entries from index 7 on stay null; the callers that need par[7] set it themselves.
		String[] par = new String[n];
		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = p_operater;
		return par;
	}

	/** Whether the operator may run the part prg; says so where not. */
	boolean smije(String prg) {
		String[] par = par(7);
		// For the check, place 6 carries the part name (e.g. Ma02p01_1) instead of the operator.
		par[6] = prg;
		if (Autorizacija.Autorizacija(par)) return true;
		Fun.Greska(f1);
		return false;
	}

	/**
	 * Builds one row of six formatted strings per receipt, ordered by number.
	 */
	public Vector getFileStats() {
		Vector results = new Vector();
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);
		DecimalFormat f2 = new DecimalFormat("#,##0.00");
		try {
			// The subquery sums kolula * nabcije per item, with coalesce turning a null product
			// into 0. A receipt with no items gets a null sum, which getDouble reads as 0, so it
			// shows 0.00. For example, items 2 × 10.50 and 3 × 1.00 show 24.00.
			PreparedStatement stmt = con.prepareStatement("select t1.bropri, t1.datpri, t1.brdost, t1.sifpart, t2.nazpart1,"
					+ " (select sum(coalesce(t3.kolula * t3.nabcije, 0)) from m_tprista t3 where t3.poduzece = t1.poduzece"
					+ " and t3.godpri = t1.godpri and t3.sifskla = t1.sifskla and t3.bropri = t1.bropri) as vrijednost"
					+ " from m_tprigla t1 left join m_tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart"
					+ " where t1.poduzece = ? and t1.godpri = ? and t1.sifskla = ?" + sql_where + " order by t1.bropri");
			// Company and year go through Integer.parseInt, so non-numeric values throw; the catch
			// below shows the message and the list comes back empty.
			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setInt(2, Integer.parseInt(p_godina));
			stmt.setInt(3, Fun.Str2Int(p_skladiste));
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				red.add(Fun.myGetString(rs, "bropri").trim());
				red.add(rs.getDate("datpri") == null ? "" : df.format(rs.getDate("datpri")));
				red.add(Fun.myGetString(rs, "brdost").trim());
				red.add(Fun.myGetString(rs, "sifpart").trim());
				red.add(Fun.myGetString(rs, "nazpart1").trim());
				red.add(f2.format(rs.getDouble("vrijednost")));
				results.add(red);
			}
			rs.close();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			poruka.setText(sqle.getMessage());
		}
		return results;
	}

	public void pomrefresh() {
		// setDataVector rebuilds the columns, so the widths and the renderer must be set again
		// after every refresh. The columns must number at least six, and at least as many as
		// sirine has entries.
		_model.setDataVector(getFileStats(), vnames);
		for (int i = 0; i < sirine.length; i++) jt.getColumnModel().getColumn(i).setPreferredWidth(sirine[i]);
		DefaultTableCellRenderer desno = new DefaultTableCellRenderer();
		desno.setHorizontalAlignment(SwingConstants.RIGHT);
		jt.getColumnModel().getColumn(5).setCellRenderer(desno);
	}

	public static void main(String[] args) {
		try {
			Ma02p01 tf = new Ma02p01(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
