package hr.obradex.li;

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
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

/**
 * A list window of the incoming invoices with a search (LiKnjiga of Li02p01 and Li02p03, Li03p01, Li03p02,
 * Li06p04):
 * the session of args, the connection of IniXml, the rows of upit() with the search's condition sql_where,
 * and the buttons Tra`i, those of gumbi(), Osvje`i and Pomo}.
 */
public abstract class LiPregled extends MyJFrame {

	public String w_prghelp;
	public String p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater;
	/** The search's condition (the search part sets it, then calls pomrefresh). */
	public String sql_where = "";
	public Connection con;
	public int wbrojac = 0;
	protected JLabel poruka;
	public JTable jt;
	Vector<String> vnames = new Vector<String>();
	DefaultTableModel _model;
	/** The amounts of the rows. */
	protected DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

	int[] sirine;
	int[] lijevo;
	int broj_par;

	/**
	 * naslov is the title as shown (null: the window sets it); uredjivo leaves the cells editable; stupci
	 * are the column names, sirine their widths, lijevo the columns not aligned right; trazi_dio is the
	 * part of Tra`i (null: no such button), broj_par the length of the session array and sirina the width
	 * of the window.
	 */
	protected LiPregled(String[] args, String w_prghelp, String naslov, boolean uredjivo, String[] stupci, int[] sirine,
			int[] lijevo, final String trazi_dio, int broj_par, int sirina) {
		if (naslov != null)
			super.setTitle(naslov);
		this.w_prghelp = w_prghelp;
		this.sirine = sirine;
		this.lijevo = lijevo;
		this.broj_par = broj_par;
		// uredjivo false overrides isCellEditable, so no cell of the list can be edited.
		if (uredjivo)
			_model = new DefaultTableModel();
		else
			_model = new DefaultTableModel() {
				public boolean isCellEditable(int r, int c) {
					return false;
				}
			};
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		// The connection comes from IniXml, not from the session.
		IniXml.IniXml();
		con = IniXml.getConnection();

		for (int i = 0; i < stupci.length; i++)
			vnames.add(stupci[i]);
		jt = new JTable();
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 14));
		// This runs inside the constructor, before any subclass field initialiser, so a subclass's
		// upit() and red() must not rely on its own initialised fields. poruka is still null here,
		// hence the null checks in greska() and pomrefresh().
		pomrefresh();

		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic(KeyEvent.VK_T);
		// Called while the superclass is still being built, with the same limits as upit() and
		// red() above.
		JButton[] gumbi = gumbi();
		JButton JB_refres = new JButton(Fun.Convert("Osvje`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);

		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] par = sesija(trazi_dio);
				if (Autorizacija.Autorizacija(par)) {
					par[6] = p_operater;
					trazi(par);
				} else
					Fun.Greska(LiPregled.this);
			}
		});

		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The search is dropped before the rows are read again, so Osvje`i always shows
				// the whole book.
				ponisti();
				pomrefresh();
			}
		});

		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				try {
					Fun.run(new String[] { IniXml.opcije.get("helpDirectory", "N/A") + "/" + w_prghelp + ".pdf" });
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel p1 = new JPanel();
		p1.add(poruka);
		JPanel p = new JPanel();
		// With no search part, the listener exists but the button is never shown.
		if (trazi_dio != null)
			p.add(JB_trazi);
		for (int i = 0; i < gumbi.length; i++)
			p.add(gumbi[i]);
		p.add(JB_refres);
		p.add(JB_help);
		Container contentPane = getContentPane();
		contentPane.add(new JScrollPane(jt), BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);
		setSize(sirina, 530);
		Fun.center(this);
	}

	/** The buttons between Tra`i and Osvje`i, with their actions (made while the window is built). */
	protected abstract JButton[] gumbi();

	/** Opens the search part with par. */
	protected abstract void trazi(String[] par);

	/** The query of the list with its values bound, sql_where in it. */
	protected abstract PreparedStatement upit() throws Exception;

	/** Adds the values of the current row of rs to red. */
	protected abstract void red(ResultSet rs, Vector<Object> red) throws Exception;

	/** Osvje`i: forgets the search. */
	protected void ponisti() {
		sql_where = "";
	}

	/** Says what went wrong reading the list (after its stack trace). */
	protected void greska(Exception sqle) {
		System.out.println(sqle.getMessage());
		// Null while the first read in the constructor runs.
		if (poruka != null)
			poruka.setText(sqle.getMessage());
	}

	/** The session values with the check name of a part in [6], then empty slots up to broj_par. */
	protected String[] sesija(String dio) {
		// broj_par below 7 cuts off the check name, and the listeners' par[6] write then throws.
		// With broj_par 14, slots 7 to 13 are "".
		String[] par = new String[broj_par];
		String[] s = { p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, w_prghelp + dio };
		for (int i = 0; i < broj_par; i++)
			par[i] = i < s.length ? s[i] : "";
		return par;
	}

	/** The button Ozna~i: marks the selected row (oznaciRed) and selects it again; nema is said when none is. */
	protected JButton gumbOznaci(final String nema) {
		JButton JB_oznaci = new JButton(Fun.Convert("Ozna~i"));
		JB_oznaci.setMnemonic(KeyEvent.VK_Z);
		JB_oznaci.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				int yk = jt.getSelectedRow();
				poruka.setForeground(Color.red);
				if (yk < 0) {
					poruka.setText(Fun.Convert(nema));
					return;
				}
				oznaciRed(yk);
				pomrefresh();
				// After the refresh the list may be shorter, so the row is reselected only if it
				// still exists.
				if (yk < jt.getRowCount())
					jt.setRowSelectionInterval(yk, yk);
			}
		});
		return JB_oznaci;
	}

	/** Marks or unmarks the row yk of the list (for gumbOznaci). */
	protected void oznaciRed(int yk) {
	}

	public Vector<Vector<Object>> getFileStats() {
		Vector<Vector<Object>> results = new Vector<Vector<Object>>();
		try {
			PreparedStatement ps = upit();
			ResultSet rs = ps.executeQuery();
			wbrojac = 0;
			while (rs.next()) {
				Vector<Object> red = new Vector<Object>();
				red(rs, red);
				results.add(red);
				wbrojac++;
			}
			rs.close();
			ps.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			greska(sqle);
		}
		return results;
	}

	public void pomrefresh() {
		_model.setDataVector(getFileStats(), vnames);
		jt.setModel(_model);
		DefaultTableCellRenderer desno = new DefaultTableCellRenderer();
		desno.setHorizontalAlignment(SwingConstants.RIGHT);
		// sirine must not be longer than the column list. Columns past sirine keep the default
		// width and alignment.
		for (int i = 0; i < sirine.length; i++) {
			jt.getColumnModel().getColumn(i).setPreferredWidth(sirine[i]);
			boolean lijevi = false;
			// A column listed in lijevo keeps the default renderer; all others share the one
			// right-aligned renderer.
			for (int j = 0; j < lijevo.length; j++)
				if (lijevo[j] == i)
					lijevi = true;
			if (!lijevi)
				jt.getColumnModel().getColumn(i).setCellRenderer(desno);
		}
		if (poruka != null)
			poruka.setText(" ");
	}
}
