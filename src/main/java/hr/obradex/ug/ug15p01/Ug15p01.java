/*
 * Shows the contract payment orders of one company and year in a read-only table. The rows are
 * chosen by a status condition that a subclass can override, plus the search text in sql_where.
 * Each row's order oid is kept in oidovi at the same index as the row, so the mark buttons can
 * update tvirman_ug by oid and then reload the whole table through pomrefresh. Print, disk
 * transfer and search open other windows with the seven session values and this frame, and p_nacin
 * picks which print and transfer windows open.
 */
package hr.obradex.ug.ug15p01;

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
 * List of the payment orders of the contracts (tvirman_ug) for their first print: orders not yet
 * printed (statprt = 0). The mark daliprt = 1 selects the orders that the print (_2) and the
 * transfer to disk (_3) take. The mode (args[8]) picks the form: "1" HUB3 (Ug15p11_2/_3), "2" SEPA
 * (Ug15p31_2/_3), else the old form (Ug15p01_2/_3).
 */
public class Ug15p01 extends MyJFrame {

	public String w_prghelp = "Ug15p01";
	public String helpDirectory = "";
	public Connection con;

	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	/**
	 * Stays "0" unless args[8] is non-blank; "0" and any value other than "1" or "2" pick the old
	 * form in stampa and disketa.
	 */
	public String p_nacin = "0";

	/** Extra condition from the search (Ug15p01_1), over t1 = tvirman_ug and t2 = tpartner. */
	public String sql_where = "";

	Ug15p01 f1;
	JTable jt;
	Vector vnames;
	/**
	 * Cleared and refilled together with the rows in getFileStats, so the selected row indexes of
	 * jt are used directly as indexes into this list.
	 */
	Vector<Long> oidovi = new Vector<Long>();
	DefaultTableModel _model = new DefaultTableModel();
	JLabel poruka;

	public Ug15p01(String[] args) {
		this(args, Fun.Convert("[tampa virmana"));
	}

	/**
	 * Lets a subclass set its own title. args needs at least seven entries, and index 8 is
	 * optional; with a length of 8 or a blank args[8], p_nacin stays "0".
	 */
	protected Ug15p01(String[] args, String naslov) {
		super.setTitle(naslov);
		setSize(900, 530);
		Fun.center(this);
		f1 = this;

		// Company and year are trimmed because getFileStats parses them with Integer.parseInt; the
		// other values are passed on as given.
		p_poduzece = args[0].trim();
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4].trim();
		p_status = args[5];
		p_operater = args[6];
		if (args.length > 8 && args[8] != null && args[8].trim().length() > 0) p_nacin = args[8].trim();

		// A failure here is only printed, and the constructor carries on to read the help
		// directory and the connection.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		con = IniXml.getConnection();

		vnames = new Vector();
		vnames.add(Fun.Convert("Rbr."));
		vnames.add(Fun.Convert("Partner"));
		vnames.add(Fun.Convert("U korist"));
		vnames.add(Fun.Convert("Svrha doznake"));
		vnames.add(Fun.Convert("Poziv na broj"));
		vnames.add(Fun.Convert("Iznos"));
		vnames.add(Fun.Convert("IBAN / `iro ra~un"));
		vnames.add(Fun.Convert("Za {tampu"));

		// Every cell is read-only, so the print mark changes only through the buttons and the
		// database.
		_model = new DefaultTableModel() {
			public boolean isCellEditable(int r, int c) {
				return false;
			}
		};
		jt = new JTable(_model);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		jt.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 12));
		JScrollPane jsp = new JScrollPane(jt);

		JButton JB_oznaci = new JButton(Fun.Convert("Ozna~i"));
		JB_oznaci.setMnemonic('O');
		JButton JB_oznacisve = new JButton(Fun.Convert("Ozna~i sve"));
		JB_oznacisve.setMnemonic('S');
		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic('P');
		JButton JB_disketa = new JButton(Fun.Convert("Disketa"));
		JB_disketa.setMnemonic('D');
		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic('T');
		JButton JB_refres = new JButton(Fun.Convert("Osvje`i"));
		JB_refres.setMnemonic('V');
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic('H');

		// Mark toggles the print mark of the selected rows (1 <-> 0)
		JB_oznaci.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int[] redovi = jt.getSelectedRows();
				if (redovi.length == 0) {
					poruka.setText(Fun.Convert("Izaberite virman !"));
					return;
				}
				try {
					// Toggles the mark: null or 0 becomes 1 and 1 becomes 0, e.g. 1 -
					// coalesce(null,0) = 1.
					PreparedStatement ps = con.prepareStatement("update tvirman_ug set daliprt = 1 - coalesce(daliprt,0) where oid = ?");
					// One update per selected row. An exception ends the loop and shows the error,
					// and the list is still reloaded because pomrefresh follows the try.
					for (int r : redovi) {
						ps.setLong(1, oidovi.get(r).longValue());
						ps.executeUpdate();
					}
					ps.close();
				} catch (Exception ex) {
					ex.printStackTrace();
					Fun.ErrDialog(f1, ex.getMessage());
				}
				// Reloading shows the new marks and rebuilds oidovi in step with the rows.
				pomrefresh();
			}
		});

		JB_oznacisve.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// Marks only the orders currently listed, which means under the status
					// condition and any active search, not every order of the year.
					PreparedStatement ps = con.prepareStatement("update tvirman_ug set daliprt = 1 where oid = ?");
					for (Long o : oidovi) {
						ps.setLong(1, o.longValue());
						ps.executeUpdate();
					}
					ps.close();
				} catch (Exception ex) {
					ex.printStackTrace();
					Fun.ErrDialog(f1, ex.getMessage());
				}
				pomrefresh();
			}
		});

		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				stampa(parametri());
			}
		});

		JB_disketa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				disketa(parametri());
			}
		});

		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				trazi(parametri());
			}
		});

		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Clearing the search condition before reloading brings back the full list for the
				// status.
				sql_where = "";
				pomrefresh();
			}
		});

		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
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
		p.add(JB_oznaci);
		p.add(JB_oznacisve);
		p.add(JB_stampa);
		p.add(JB_disketa);
		p.add(JB_trazi);
		p.add(JB_refres);
		p.add(JB_help);

		// The table sits north, the message line in the centre and the buttons south.
		getContentPane().add(jsp, BorderLayout.NORTH);
		getContentPane().add(p1, BorderLayout.CENTER);
		getContentPane().add(p, BorderLayout.SOUTH);

		// The first load runs after poruka exists, so the message line is cleared as well.
		pomrefresh();
	}

	/** Print status condition: the first print takes only orders not yet printed. */
	protected String uvjetStatusa() {
		// Ug15p02 overrides this with statprt > 0 for repeated prints; the text is spliced into
		// the query before sql_where.
		return " and t1.statprt = 0 ";
	}

	/** The 7 session values, as the program's parts take them. */
	String[] parametri() {
		// p_nacin is not passed on; the opened windows receive this frame as their second argument
		// instead.
		return new String[] { p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater };
	}

	/** Opens the order print in the form the mode picks. */
	protected void stampa(String[] par) {
		// "2" is checked before "1"; every other value, "0" included, opens the old form.
		if (p_nacin.equals("2")) Ug15p31_2.main(par, this);
		else if (p_nacin.equals("1")) Ug15p11_2.main(par, this);
		else Ug15p01_2.main(par, this);
	}

	/** Opens the transfer of the orders to disk (a file) in the form the mode picks. */
	protected void disketa(String[] par) {
		if (p_nacin.equals("2")) Ug15p31_3.main(par, this);
		else if (p_nacin.equals("1")) Ug15p11_3.main(par, this);
		else Ug15p01_3.main(par, this);
	}

	/** Opens the search of the orders. */
	protected void trazi(String[] par) {
		Ug15p01_1.main(par, this);
	}

	public Vector getFileStats() {
		Vector results = new Vector();
		oidovi.clear();
		try {
			// sql_where is appended as raw text, so it must be empty or a fragment that starts
			// with and and uses the aliases t1 and t2.
			String sql = "select t1.oid, t1.redbru, t1.sifpart, t2.nazpart1, t1.ukorist1, t1.svrdoz1, "
					+ "       t1.pozivbr1, t1.pozivbr2, t1.iznos, t1.iban, t1.ziro, t1.daliprt "
					+ "  from tvirman_ug t1 "
					+ "  left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart "
					+ " where t1.poduzece = ? and t1.godina = ? "
					+ uvjetStatusa() + sql_where
					+ " order by t1.grupa, t1.redni, t1.redbru, t1.oid";
			PreparedStatement ps = con.prepareStatement(sql);
			// A non-numeric company or year throws here; the catch below turns that into an empty
			// list.
			ps.setInt(1, Integer.parseInt(p_poduzece));
			ps.setInt(2, Integer.parseInt(p_godina));
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				// The oid is added before the row, in the same loop step, which keeps both lists
				// the same length.
				oidovi.add(new Long(rs.getLong("oid")));
				red.add(new Integer(Fun.myGetInt(rs, "redbru")));
				red.add(Fun.myGetInt(rs, "sifpart") + " " + Fun.myGetString(rs, "nazpart1").trim());
				red.add(Fun.myGetString(rs, "ukorist1").trim());
				red.add(Fun.myGetString(rs, "svrdoz1").trim());
				red.add(Fun.myGetString(rs, "pozivbr1").trim() + " " + Fun.myGetString(rs, "pozivbr2").trim());
				red.add(Fun.FormatDouble(Fun.myGetDouble(rs, "iznos"), "###,###,##0.00"));
				// The IBAN is shown when present; an empty IBAN falls back to the giro account.
				String racun = Fun.myGetString(rs, "iban").trim();
				if (racun.length() == 0) racun = Fun.myGetString(rs, "ziro").trim();
				red.add(racun);
				// 1 shows DA, and any other value shows NE.
				red.add(Fun.myGetInt(rs, "daliprt") == 1 ? "DA" : "NE");
				results.add(red);
			}
			rs.close();
			ps.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return results;
	}

	public void pomrefresh() {
		// setDataVector rebuilds the table's columns, so the widths and renderers below are lost
		// and must be set again after each reload.
		_model.setDataVector(getFileStats(), vnames);
		// One width per header in vnames, eight in all; the loop would fail if the count of
		// headers were lower.
		int[] sirine = { 50, 180, 160, 180, 130, 100, 180, 70 };
		for (int i = 0; i < sirine.length; i++)
			jt.getColumnModel().getColumn(i).setPreferredWidth(sirine[i]);
		DefaultTableCellRenderer desno = new DefaultTableCellRenderer();
		desno.setHorizontalAlignment(SwingConstants.RIGHT);
		// Right-aligns column 0 (the order number) and column 5 (the formatted amount).
		jt.getColumnModel().getColumn(0).setCellRenderer(desno);
		jt.getColumnModel().getColumn(5).setCellRenderer(desno);
		// Clears any message left by an earlier action once the list is reloaded.
		if (poruka != null) poruka.setText(" ");
	}

	/**
	 * Stand-alone start of the first-print list; an error while building the frame is only
	 * printed.
	 */
	public static void main(String[] args) {
		try {
			Ug15p01 tf = new Ug15p01(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
