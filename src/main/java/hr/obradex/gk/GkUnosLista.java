package hr.obradex.gk;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Unos redova kroz listu (Gk09p01, Gk10p04, Gk10p041): tablica, polja reda ispod nje, gumbi Snimi,
 * Brisanje, gumbi podklase, Osvjezi i Pomoc; stupce, polja, upit, snimi() i brisi() daje podklasa.
 */
public abstract class GkUnosLista extends MyJFrame {

	public String w_prghelp = "";
	public String helpDirectory = "";
	public String dateFormat = "dd/MM/yyyy";
	public Connection con;

	protected JLabel poruka;

	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	protected JFrame f1;
	protected JTable jt;
	protected Vector vnames = null;
	/**
	 * _model exists from construction, but vnames, jt and poruka only after gradi, so osvjezi
	 * before gradi throws NullPointerException.
	 */
	protected DefaultTableModel _model = new DefaultTableModel();

	/** Sesija iz args, opcije i veza na bazu (zatvara se sa prozorom); prozor slaze gradi(). */
	protected GkUnosLista(String[] args, String prghelp) {
		w_prghelp = prghelp;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		try {
			Class.forName(IniXml.opcije.get("dbDriver", "N/A")).newInstance();
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"), IniXml.opcije.get("dbUser", "N/A"),
					IniXml.opcije.get("dbPassword", "N/A"));
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
				}
			}
		});
	}

	/** Slaze prozor: tablica sa stupcima kolone, ispod polja(), poruka i gumbi. */
	protected void gradi(String[] kolone) {
		f1 = this;

		vnames = new Vector();
		for (int i = 0; i < kolone.length; i++)
			vnames.add(Fun.Convert(kolone[i]));

		// getFileStats runs here with con already opened by the constructor; a failed connection
		// leaves con null for it.
		_model.setDataVector(getFileStats(), vnames);
		jt = new JTable(_model);
		// With AUTO_RESIZE_OFF the widths from sirine are kept, and a horizontal scroll bar
		// appears when they exceed the view.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		jt.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 15));
		// Called after the JTable exists, since the widths are set on its columns.
		sirine();
		JScrollPane jsp = new JScrollPane(jt);

		JPanel p = new JPanel();
		JButton JB_0 = new JButton(Fun.Convert("Snimi"));
		JB_0.setMnemonic('S');
		JB_0.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				snimi();
			}
		});
		p.add(JB_0);
		JButton JB_1 = new JButton(Fun.Convert("Brisanje"));
		JB_1.setMnemonic('B');
		JB_1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (Fun.DaNeDialog(f1, Fun.Convert("@elite li obrisati red?"))) brisi();
			}
		});
		p.add(JB_1);
		gumbi(p);
		JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
		JB_refres.setMnemonic('O');
		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				osvjezi();
			}
		});
		p.add(JB_refres);
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic('H');
		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		p.add(JB_help);

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(java.awt.Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel p1 = new JPanel();
		p1.add(poruka);

		JPanel pe = new JPanel();
		// polja must create the row fields before the listener below can call prenesi on a
		// selection.
		polja(pe);
		jt.getSelectionModel().addListSelectionListener(new javax.swing.event.ListSelectionListener() {
			public void valueChanged(javax.swing.event.ListSelectionEvent e) {
				int yk = jt.getSelectedRow();
				// A cleared selection, e.g. after setDataVector on reload, reports -1 and leaves
				// the fields unchanged.
				if (yk < 0)
					return;
				prenesi(yk);
			}
		});
		JPanel pd = new JPanel(new BorderLayout());
		pd.add(pe, BorderLayout.NORTH);
		pd.add(p1, BorderLayout.CENTER);
		pd.add(p, BorderLayout.SOUTH);
		Container contentPane = getContentPane();
		contentPane.add(jsp, BorderLayout.CENTER);
		contentPane.add(pd, BorderLayout.SOUTH);
	}

	/** Gumb koji nakon autorizacije programa pokrece zovi() sa sesijom u par[0-6]. */
	protected void gumb(JPanel p, String naziv, char mnemonic, final String program) {
		JButton b = new JButton(naziv);
		b.setMnemonic(mnemonic);
		b.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Eight slots filled with "", so par[7] is an empty string rather than null.
				String[] par = new String[8];
				java.util.Arrays.fill(par, "");
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				// Autorizacija sees the program name in par[6]; it is swapped for the operator
				// only after the check passes.
				par[6] = program;
				if (!Autorizacija.Autorizacija(par)) {
					Fun.Greska(f1);
					return;
				}
				par[6] = p_operater;
				try {
					zovi(program, par);
					// The message is cleared only when zovi returns without throwing.
					poruka.setText(" ");
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		p.add(b);
	}

	/** Dodaje u p gumbe programa (gumb()) izmedju Brisanje i Osvjezi; bez njih nista. */
	protected void gumbi(JPanel p) {
	}

	/** Pokrece program gumba s parametrima par. */
	protected void zovi(String program, String[] par) throws Exception {
	}

	/** Dodaje u pe polja reda. */
	protected abstract void polja(JPanel pe);

	/** Puni polja iz reda yk tablice. */
	protected abstract void prenesi(int yk);

	/** Sirine i poravnanje stupaca. */
	protected abstract void sirine();

	/** Redovi liste. */
	public abstract Vector getFileStats();

	/** Upisuje red iz polja: postojeci red (isti kljuc) se mijenja, inace se dodaje. */
	protected abstract void snimi();

	/** Brise red s kljucem iz polja. */
	protected abstract void brisi();

	/** Prazno polje kao null, inace tekst bez praznina. */
	protected static void postavi(PreparedStatement st, int i, String v) throws java.sql.SQLException {
		// v must not be null; text of only spaces is written as SQL NULL.
		if (v.trim().length() == 0)
			st.setNull(i, java.sql.Types.VARCHAR);
		else
			st.setString(i, v.trim());
	}

	/** An amount read as the other amount fields read it (MyDouble: 1.500,00, 2.500), as a number for SQL (1500.0, 2500.0); the 1200.00 a selected row shows and an empty field stay as they are. */
	protected static String iznos(String v) {
		// The pattern tests the trimmed text, but a matching value is returned as given; "1200.00"
		// passes through, while "1.500,00" becomes "1500.0".
		return v.trim().matches("|-?\\d+\\.\\d\\d") ? v : java.math.BigDecimal.valueOf(MyDouble.parseDouble(v)).toPlainString();
	}

	/** Ponovo cita listu. */
	public void osvjezi() {
		_model.setDataVector(getFileStats(), vnames);
		// setDataVector makes the table rebuild its columns and drop their widths, so sirine runs
		// again after each reload.
		sirine();
		poruka.setText(" ");
	}
}
