package hr.obradex.sk;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.DateRenderer;
import hr.obradex.util.DecimalRenderer;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

/**
 * The list window of a ledger code list or selection, in the shape of the area's lists (Sk09p02):
 * the session values, a table over the rows that getFileStats reads, sql_where that the search
 * parts set, the message line and the buttons that a subclass adds for its parts; osvjezi reads
 * the rows again.
 */
public abstract class SkLista extends MyJFrame {

	public String w_prghelp = "";
	public String helpDirectory = "";
	public String pdfDirectory = "";
	public String dateFormat = "dd/MM/yyyy";
	public Connection con;
	public String sql_where = "";

	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";

	public JLabel poruka;
	public JTable jt;
	protected Vector vnames = new Vector();
	protected DefaultTableModel _model;
	protected JPanel gumbi = new JPanel();
	protected JPanel gore = new JPanel(new BorderLayout());
	private int[] sirine;

	/**
	 * args must hold at least the 7 session values in this order (company, level, warehouse, shop,
	 * year, status, operator). With fewer, the constructor throws before the window is built.
	 */
	public SkLista(String[] args, String naslov, String... stupci) {
		super.setTitle(Fun.Convert(naslov));
		w_prghelp = getClass().getSimpleName();
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		// A failure to read the options or to connect is only printed and the window is still
		// built. Each later query then ends in its catch, and the message goes to poruka.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		try {
			Class.forName(IniXml.opcije.get("dbDriver", "N/A"));
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"), IniXml.opcije.get("dbUser", "N/A"),
					IniXml.opcije.get("dbPassword", "N/A"));
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// Closing the window closes its connection, and any failure to close is ignored.
		addWindowListener(new WindowAdapter() {
			public void windowClosed(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
			}
		});
		for (String s : stupci)
			vnames.add(Fun.Convert(s));
		_model = new DefaultTableModel() {
			public boolean isCellEditable(int r, int c) {
				return false;
			}

			// The class comes from the first row's value, so the Double and Date renderers below
			// apply. An empty table or a null first value gives Object.
			public Class getColumnClass(int c) {
				if (getRowCount() > 0 && getValueAt(0, c) != null)
					return getValueAt(0, c).getClass();
				return Object.class;
			}
		};
		jt = new JTable(_model);
		// Resizing is off so the widths given to prikazi hold, and wide lists scroll sideways.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 13));
		jt.setDefaultRenderer(Double.class, new DecimalRenderer(new DecimalFormat("###,###,##0.00")));
		jt.setDefaultRenderer(java.sql.Date.class, new DateRenderer());
		jt.setDefaultRenderer(Date.class, new DateRenderer());
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
	}

	/** The rows of the table, each a Vector of its columns' values. */
	public abstract Vector getFileStats();

	/** The rows of a query with its values bound in order: each row a Vector of its columns. */
	protected Vector citaj(String sql, Object... v) {
		Vector results = new Vector();
		try {
			PreparedStatement ps = con.prepareStatement(sql);
			for (int i = 0; i < v.length; i++)
				ps.setObject(i + 1, v[i]);
			ResultSet rs = ps.executeQuery();
			int n = rs.getMetaData().getColumnCount();
			while (rs.next()) {
				Vector red = new Vector();
				for (int i = 1; i <= n; i++) {
					Object o = rs.getObject(i);
					// BigDecimal becomes Double so the Double renderer formats it, e.g. 1234.5 is
					// shown as 1,234.50.
					if (o instanceof java.math.BigDecimal)
						o = new Double(((java.math.BigDecimal) o).doubleValue());
					// The fields of SkSifarnik, and the keys bound back from them, take these
					// trimmed texts.
					if (o instanceof String)
						o = ((String) o).trim();
					red.add(o);
				}
				results.add(red);
			}
			rs.close();
			ps.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			poruka.setText(String.valueOf(sqle.getMessage()));
		}
		return results;
	}

	/** Reads the rows again (the pomrefresh of the subclasses). */
	public void osvjezi() {
		// setDataVector rebuilds the columns and drops their widths, so the widths are set again
		// after each read.
		_model.setDataVector(getFileStats(), vnames);
		if (sirine != null)
			for (int i = 0; i < sirine.length && i < jt.getColumnCount(); i++)
				jt.getColumnModel().getColumn(i).setPreferredWidth(sirine[i]);
	}

	/** Adds a button for one of the window's parts. */
	protected JButton gumb(String tekst, ActionListener a) {
		JButton b = new JButton(Fun.Convert(tekst));
		b.addActionListener(a);
		gumbi.add(b);
		return b;
	}

	/** Reads the rows, adds Izlaz and Pomo} and shows the window at this size. */
	protected void prikazi(int w, int h, int... sirine) {
		// The widths are stored before osvjezi so that the first read already applies them.
		this.sirine = sirine;
		// Izlaz and Pomo} are added here, after the subclass's buttons, so they stand last.
		gumb("Izlaz", e -> {
			setVisible(false);
			dispose();
		});
		gumb("Pomo}", e -> {
			try {
				// The help file is named after the class, e.g. Sk01p01_10.pdf in helpDirectory.
				Fun.run(new String[] { helpDirectory + "/" + w_prghelp + ".pdf" });
			} catch (Exception ep) {
				ep.printStackTrace();
			}
		});
		osvjezi();
		JScrollPane jsp = new JScrollPane(jt);
		// The list takes the window less 20 px of width and 110 px of height, e.g. 900 x 560 gives
		// 880 x 450.
		jsp.setPreferredSize(new Dimension(w - 20, h - 110));
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(gore, BorderLayout.NORTH);
		getContentPane().add(jsp, BorderLayout.CENTER);
		JPanel dno = new JPanel(new BorderLayout());
		dno.add(poruka, BorderLayout.NORTH);
		dno.add(gumbi, BorderLayout.SOUTH);
		getContentPane().add(dno, BorderLayout.SOUTH);
		setSize(w, h);
		Fun.center(this);
		setVisible(true);
	}

	/** The argument array of a part: the 7 session values, the rest empty. */
	protected String[] par(int n) {
		// n must be at least 7. The slots after the session values are empty strings, not null.
		String[] par = new String[n];
		for (int i = 0; i < n; i++)
			par[i] = "";
		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;
		par[6] = w_operater;
		return par;
	}

	/** Whether the operator may run the part prg (Autorizacija); a refusal is shown. */
	protected boolean autoriziran(String prg) {
		String[] par = par(7);
		// Autorizacija gets the part's name in par[6], in place of the operator.
		par[6] = prg;
		if (Autorizacija.Autorizacija(par))
			return true;
		Fun.Greska(this);
		return false;
	}

	/** The value of column c of the selected row; null, with the message, where none is selected. */
	protected Object odabrano(int c, String poruka_tekst) {
		int r = jt.getSelectedRow();
		if (r < 0) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(poruka_tekst));
			return null;
		}
		return jt.getValueAt(r, c);
	}
}
