/*
 * Keeps a table of partners for address labels. The search dialog, or a single partner code, fills
 * the shared static model through puni, which binds the company first and the caller's values
 * after it. Every path that changes rows ends in zavrsni_red, so the model closes with one blank
 * row, and redovi leaves that row out when it copies the real ones. main sets the static session
 * values before the frame is built, and parametri passes them on to the parts it opens. Mp48p02
 * uses the same query, column titles and row helpers.
 */
package hr.obradex.mpvp.mp48p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Stampa adresa: partneri za naljepnice s adresama (0 sifra, 1 naziv, 2 naziv 2, 3 ulica, 4 posta,
 * 5 mjesto, 6 e-mail), koje bira Mp48p01_13 (pomrefresh) ili se dodaju jedan po jedan (Mp48p01_6
 * trazi partnera); naljepnice 7 x 2 stampa Mp48p01_7. Mp48p02 ima isti popis partnera.
 */
public class Mp48p01 extends MyJFrame {
	private static final long serialVersionUID = 1L;
	public static String w_prghelp = "Mp48p01";
	public static String helpDirectory = "";
	/**
	 * Session values from main, args[0] to args[6]. They are static so the parts opened here, and
	 * Mp48p02, read the same ones.
	 */
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";
	/**
	 * Static so the static pomrefresh can reach the open frame's table and model. A second frame
	 * replaces them.
	 */
	public static JTable jt;
	static DefaultTableModel model;
	/**
	 * Shared message line: puni blanks it after a successful load and shows the exception text
	 * after a failed one.
	 */
	static JLabel poruka = new JLabel(" ");
	/**
	 * The seven titles follow the seven columns of PARTNERI, the same 0 to 6 indices the rows use.
	 */
	public static final Vector<String> NASLOVI = new Vector<String>(Arrays.asList(Fun.Convert("[ifra"), "Naziv", "Naziv 2",
			"Ulica", Fun.Convert("Po{ta"), "Mjesto", "E-mail"));
	/**
	 * Ends on the company placeholder so callers append " and ..." conditions; the company is
	 * always parameter 1. The left join keeps partners with no matching tmjesto row.
	 */
	public static final String PARTNERI = "select t1.sifpart, t1.nazpart1, t1.nazpart2, t1.ulpart, t1.sifmje, t2.nazmje, t1.email"
			+ " from tpartner t1 left join tmjesto t2 on t2.sifmje = t1.sifmje where t1.poduzece = ?";

	public Mp48p01() {
		super.setTitle(Fun.Convert("[tampa adresa"));
		setSize(850, 560);
		Fun.center(this);
		IniXml.IniXml();
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		model = new DefaultTableModel(NASLOVI, 0);
		// On an empty model this leaves just the one blank row.
		zavrsni_red(model);
		jt = new JTable(model);
		jt.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 13));
		// Final so the listeners can read it. Mp48p01_6 is handed the field itself, while Dodaj
		// reads its trimmed text as the code.
		final JTextField w_sifpart = new JTextField(6);
		w_sifpart.setText("0");
		JPanel p = new JPanel();
		gumb(p, "Tra`i", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Mp48p01_13.main(parametri());
			}
		});
		gumb(p, "Partner", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Mp48p01_6.main(parametri(), w_sifpart);
			}
		});
		p.add(w_sifpart);
		gumb(p, "Dodaj", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dodaj(model, Fun.Str2Int(w_sifpart.getText().trim()));
			}
		});
		gumb(p, "Naljepnice", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Mp48p01_7.main(parametri(), jt);
			}
		});
		gumb(p, "Bri{i red", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// getSelectedRow is -1 with nothing selected. If the blank row itself is removed,
				// the following zavrsni_red appends it again.
				if (jt.getSelectedRow() >= 0) model.removeRow(jt.getSelectedRow());
				zavrsni_red(model);
			}
		});
		gumb(p, "Pomo}", new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Path is helpDirectory, a slash and Mp48p01.pdf; with the option missing
				// helpDirectory is "N/A".
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		JPanel dolje = new JPanel(new BorderLayout());
		dolje.add(poruka, BorderLayout.NORTH);
		dolje.add(p, BorderLayout.SOUTH);
		getContentPane().add(new JScrollPane(jt), BorderLayout.CENTER);
		getContentPane().add(dolje, BorderLayout.SOUTH);
	}

	/**
	 * Also used by Mp48p02 for its buttons.
	 */
	public static void gumb(JPanel p, String tekst, ActionListener a) {
		JButton b = new JButton(Fun.Convert(tekst));
		b.addActionListener(a);
		p.add(b);
	}

	public static String[] parametri() {
		// The seven session values, then "0", "0" and "" at positions 7 to 9.
		return new String[] { w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_operater, "0", "0", "" };
	}

	/** Partneri iz Mp48p01_13: res[0-1] partner od/do. */
	public static void pomrefresh(String[] res) {
		// An empty upper bound becomes 999999999. For example, res {"100", ""} lists partners 100
		// to 999999999, ordered by code.
		puni(model, PARTNERI + " and t1.sifpart between ? and ? order by t1.sifpart", Fun.Str2Long(res[0].trim()),
				res[1].trim().length() == 0 ? 999999999L : Fun.Str2Long(res[1].trim()));
	}

	/** Dodaje partnera na kraj popisa (ako postoji). */
	static void dodaj(DefaultTableModel m, int sifpart) {
		// puni clears the model, so the current rows are copied first. The model is then rebuilt
		// with the old rows followed by the found one. There is no check for a code already
		// listed; it is added again.
		Vector<Vector<?>> stari = redovi(m);
		puni(m, PARTNERI + " and t1.sifpart = ?", sifpart);
		Vector<Vector<?>> novi = redovi(m);
		m.setRowCount(0);
		for (Vector<?> r : stari)
			m.addRow(r);
		for (Vector<?> r : novi)
			m.addRow(r);
		zavrsni_red(m);
		// The not-found text replaces whatever message puni left.
		if (novi.isEmpty()) poruka.setText(Fun.Convert("Partner ne postoji"));
	}

	/** Redovi popisa s partnerom (bez praznog zavrsnog retka). */
	public static Vector<Vector<?>> redovi(DefaultTableModel m) {
		Vector<Vector<?>> l = new Vector<Vector<?>>();
		for (Object r : m.getDataVector())
			if (String.valueOf(((Vector<?>) r).get(0)).trim().length() > 0) l.add(new Vector<Object>((Vector<?>) r));
		return l;
	}

	/**
	 * Popis zavrsava jednim praznim retkom: stampa naljepnica (Mp48p01_71) cita retke do prvog
	 * retka bez sifre partnera.
	 */
	public static void zavrsni_red(DefaultTableModel m) {
		// Drops every blank-code row, then appends one, so repeated calls still leave exactly one
		// blank row at the end.
		Vector<Vector<?>> l = redovi(m);
		m.setRowCount(0);
		for (Vector<?> r : l)
			m.addRow(r);
		m.addRow(new Object[] { "", "", "", "", "", "", "" });
	}

	/** Puni model partnerima iz upita (prvi parametar poduzece, zatim v). */
	public static void puni(DefaultTableModel m, String sql, Object... v) {
		// Before any frame has built the model, it is null and nothing happens.
		if (m == null) return;
		m.setRowCount(0);
		try {
			Connection con = IniXml.getConnection();
			PreparedStatement st = con.prepareStatement(sql);
			// The company is parameter 1 and v fills 2 onward in order. pomrefresh, for example,
			// binds "from" as 2 and "to" as 3.
			st.setInt(1, Fun.Str2Int(w_poduzece));
			for (int i = 0; i < v.length; i++)
				st.setObject(i + 2, v[i]);
			ResultSet rs = st.executeQuery();
			while (rs.next()) {
				Object[] red = new Object[7];
				// All seven columns are stored as trimmed strings, in NASLOVI order.
				for (int i = 0; i < 7; i++)
					red[i] = Fun.myGetString(rs, i + 1).trim();
				m.addRow(red);
			}
			rs.close();
			st.close();
			poruka.setText(" ");
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(String.valueOf(e.getMessage()));
		}
		// Runs after success or failure alike, so the trailing blank row is always restored.
		zavrsni_red(m);
	}

	/**
	 * args needs at least seven entries.
	 */
	public static void main(String[] args) {
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		try {
			new Mp48p01().setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
