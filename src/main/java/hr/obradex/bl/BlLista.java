package hr.obradex.bl;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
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
 * Lista blagajne (Bl01p01, Bl02p01, Bl03p01, Bl04p01): sesija, veza na bazu, tablica i gumbi koji uz
 * Osvjezi i Pomoc pokrecu dijelove posla; stupce, upit, gumbe i pokretanje daje podklasa.
 */
public abstract class BlLista extends MyJFrame {

	public String w_prghelp = "";
	public String helpDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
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
	protected DefaultTableModel _model = new DefaultTableModel();

	/** Sesija iz args, opcije i veza na bazu (zatvara se sa prozorom); prozor slaze gradi(). */
	protected BlLista(String[] args, String prghelp) {
		w_prghelp = prghelp;
		// args must hold seven values: five session values, the status and the operator.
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
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		try {
			// A failure here is only printed. con then stays null and every later query fails.
			Class.forName(dbDriver).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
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

	/** Slaze prozor: tablica sa stupcima kolone, poruka, gumbi() pa Osvjezi i Pomoc. */
	protected void gradi(String[] kolone) {
		f1 = this;

		vnames = new Vector();
		for (int i = 0; i < kolone.length; i++)
			vnames.add(Fun.Convert(kolone[i]));

		// getFileStats and sirine run from here, so gradi must be called after the subclass has
		// set what they use.
		_model.setDataVector(getFileStats(), vnames);
		jt = new JTable(_model);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		jt.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 15));
		sirine();
		JScrollPane jsp = new JScrollPane(jt);

		JPanel p = new JPanel();
		// The subclass's buttons come before Osvjezi and Pomoc.
		gumbi(p);
		JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
		JB_refres.setMnemonic('O');
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic('H');
		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				osvjezi();
			}
		});
		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// The help is the PDF named after w_prghelp in helpDirectory.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(java.awt.Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel p1 = new JPanel();
		p1.add(poruka);
		p.add(JB_refres);
		p.add(JB_help);

		JPanel dno = new JPanel(new BorderLayout());
		dno.add(p1, BorderLayout.NORTH);
		dno.add(p, BorderLayout.SOUTH);
		Container contentPane = getContentPane();
		contentPane.add(jsp, BorderLayout.CENTER);
		contentPane.add(dno, BorderLayout.SOUTH);
	}

	/** Dodaje u p gumbe dijelova posla (gumb()). */
	protected abstract void gumbi(JPanel p);

	/** Gumb koji pokrece program; red - program radi na odabranom redu. */
	protected void gumb(JPanel p, String naziv, char mnemonic, final String program, final boolean red) {
		JButton b = new JButton(naziv);
		b.setMnemonic(mnemonic);
		b.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				pokreni(program, red);
			}
		});
		p.add(b);
	}

	/** Starts a part with the session values; a part that works on a row gets its code (postavi()). */
	protected void pokreni(String program, boolean red) {
		String[] par = parametri(program);
		// Authorization sees the program name in par[6]. Only afterwards is par[6] replaced by the
		// operator, which is what the started program receives.
		if (!Autorizacija.Autorizacija(par)) {
			Fun.Greska(f1);
			return;
		}
		int yk = jt.getSelectedRow();
		if (red && yk < 0) {
			poruka.setText(Fun.Convert(odaberi()));
			return;
		}
		par[6] = p_operater;
		postavi(par, red, yk);
		try {
			zovi(program, par);
			poruka.setText(" ");
		} catch (Exception ep) {
			ep.printStackTrace();
		}
	}

	/** Parametri za autorizaciju i program: sesija, program u par[6], par[7] prazan. */
	protected String[] parametri(String program) {
		return new String[] { p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, program, "" };
	}

	/** Nakon autorizacije: sifra odabranog reda u par[7]. */
	protected void postavi(String[] par, boolean red, int yk) {
		// Column 0 of the selected row must hold the code.
		if (red)
			par[7] = jt.getValueAt(yk, 0).toString().trim();
	}

	/** Poruka kad program treba red, a nijedan nije odabran. */
	protected abstract String odaberi();

	/** Pokre}e program s parametrima par. */
	protected abstract void zovi(String program, String[] par) throws Exception;

	/** Sirine i poravnanje stupaca. */
	protected abstract void sirine();

	/** Redovi liste. */
	public abstract Vector getFileStats();

	/** Ponovo cita listu. */
	public void osvjezi() {
		// setDataVector rebuilds the table's columns, dropping widths and renderers, so sirine
		// must run again after it.
		_model.setDataVector(getFileStats(), vnames);
		sirine();
		poruka.setText(" ");
	}
}
