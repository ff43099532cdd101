package hr.obradex.ug;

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
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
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
 * A list window of the contracts' code lists and parameters (Ug03p01, Ug04p01, Ug05p01, Ug05p02, Ug06p01,
 * Ug09p02, Ug10p01, Ug30p01): the table, the buttons that start the forms (gumbi), Osvje`i and Pomo}.
 */
public abstract class UgLista extends MyJFrame {

	public String w_prghelp;
	public String helpDirectory = "";
	public Connection con;
	public JLabel poruka;
	/** Extra condition over the table. */
	public String sql_where = "";
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";

	protected JTable tablica;
	Vector vnames;
	DefaultTableModel _model = new DefaultTableModel();
	int[] sirine;
	boolean[] desno;

	/** The buttons of the list before Osvje`i and Pomo} (gumb, gumbStampa). */
	protected abstract void gumbi(JPanel p);

	/** Starts the form program with par. */
	protected abstract void pokreni(String program, String[] par) throws Exception;

	/** The select of the list with sql_where in it; a ? is the company. */
	protected abstract String upit();

	/** The row of the list from rs. */
	protected abstract void redak(ResultSet rs, Vector red) throws Exception;

	/** stupci, sirine: the columns' titles and widths; desno: the columns aligned right. */
	protected UgLista(String[] args, String naslov, String help, String[] stupci, int[] sirine, boolean[] desno) {
		super.setTitle(Fun.Convert(naslov));
		w_prghelp = help;
		this.sirine = sirine;
		this.desno = desno;
		// Only company and year are trimmed; args needs at least seven entries.
		w_poduzece = args[0].trim();
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4].trim();
		w_status = args[5];
		w_operater = args[6];
		sql_where = "";
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		con = IniXml.getConnection();
		setSize(800, 530);
		Fun.center(this);

		vnames = new Vector();
		for (int i = 0; i < stupci.length; i++)
			vnames.add(Fun.Convert(stupci[i]));
		// upit and redak run from this constructor, before the subclass's own fields are set, so
		// they must not rely on them.
		tablica = new JTable(getFileStats(), vnames);
		tablica.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		tablica.setColumnSelectionAllowed(false);
		tablica.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 12));
		// sirine must not be longer than the column count, and desno at least as long as sirine.
		setColumns();
		JScrollPane jsp = new JScrollPane(tablica);

		JPanel p = new JPanel();
		// The subclass's buttons go in first, so Osvježi and Pomoć always come last.
		gumbi(p);
		JButton JB_refres = new JButton(Fun.Convert("Osvje`i"));
		JB_refres.setMnemonic('O');
		p.add(JB_refres);
		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// Refresh drops any search condition and shows the full list.
				sql_where = "";
				osvjezi();
			}
		});
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic('H');
		p.add(JB_help);
		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				try {
					Fun.run(new String[] { helpDirectory + "/" + w_prghelp + ".pdf" });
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

		Container contentPane = getContentPane();
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);
	}

	/**
	 * A button that starts program. odabir: the message when no row is selected, null where the form needs none;
	 * then par[7], par[8], ... take the first stupaca columns of the selected row.
	 */
	protected void gumb(JPanel p, String naziv, char mnemonic, final String program, final String odabir, final int stupaca) {
		JButton JB = new JButton(Fun.Convert(naziv));
		JB.setMnemonic(mnemonic);
		p.add(JB);
		JB.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				String[] par = parametri(program);
				// Authorization sees the program name in par[6]; only afterwards does par[6] take
				// the operator.
				if (!Autorizacija.Autorizacija(par)) {
					Fun.Greska(UgLista.this);
					return;
				}
				if (odabir != null) {
					int yk = tablica.getSelectedRow();
					if (yk < 0) {
						poruka.setText(Fun.Convert(odabir));
						return;
					}
					par[6] = w_operater;
					// par has ten entries, so stupaca may be at most 3 (par[7] to par[9]); a null
					// cell becomes the text "null".
					for (int i = 0; i < stupaca; i++)
						par[7 + i] = String.valueOf(tablica.getValueAt(yk, i)).trim();
				} else {
					par[6] = w_operater;
				}
				try {
					pokreni(program, par);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
				poruka.setText(" ");
			}
		});
	}

	/** [tampa: starts program with "0" and "0" in par[7] and par[8]. */
	protected void gumbStampa(JPanel p, final String program) {
		JButton JB = new JButton(Fun.Convert("[tampa"));
		JB.setMnemonic('P');
		p.add(JB);
		JB.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				String[] par = parametri(program);
				if (!Autorizacija.Autorizacija(par)) {
					Fun.Greska(UgLista.this);
					return;
				}
				par[6] = w_operater;
				par[7] = "0";
				par[8] = "0";
				try {
					pokreni(program, par);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
				poruka.setText(" ");
			}
		});
	}

	/** The session values with the program name in [6], as Autorizacija takes them. */
	String[] parametri(String program) {
		// Ten entries; [7] to [9] start empty for gumb and gumbStampa to fill.
		String[] par = { w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, program, "", "", "" };
		return par;
	}

	void setColumns() {
		DefaultTableCellRenderer desnoR = new DefaultTableCellRenderer();
		desnoR.setHorizontalAlignment(SwingConstants.RIGHT);
		for (int i = 0; i < sirine.length; i++) {
			tablica.getColumnModel().getColumn(i).setPreferredWidth(sirine[i]);
			if (desno[i]) tablica.getColumnModel().getColumn(i).setCellRenderer(desnoR);
		}
	}

	public Vector getFileStats() {
		Vector results = new Vector();
		try {
			String sql = upit();
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// Only the first ? is bound, to the company, so upit may hold at most one, and a ? in
			// a literal counts too.
			if (sql.indexOf('?') >= 0) stmt_read.setInt(1, Fun.Str2Int(w_poduzece));
			ResultSet rs = stmt_read.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				redak(rs, red);
				results.add(red);
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			// On an error the rows read so far are returned, possibly none.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return results;
	}

	public void osvjezi() {
		// setModel makes new columns, losing widths and renderers, so setColumns runs again.
		_model.setDataVector(getFileStats(), vnames);
		tablica.setModel(_model);
		setColumns();
	}
}
