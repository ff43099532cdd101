package hr.obradex.ug.ug90p01;

import hr.obradex.test.GlavniMenu;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * Undoes the calculation of the open run of contracts (statobr = 0) before it is closed, with its
 * hours: after confirmation it deletes the run's RS rows (tregos_ug), contributions, net pay, JOPPD,
 * all its hours (tradsat_ug) and its membership deductions, detaches its other deductions and steps
 * back the RS counter (tbroj 776) as Ug90p01 does. The run's parameters stay, for new hours.
 */
public class Ug90p02 extends MyJFrame {

	public String w_prghelp = "Ug90p02";
	public Connection con;
	public String p_poduzece = "0", p_nivo = "0", p_skladiste = "0", p_trgovina = "0", p_godina = "0", p_status = "0",
			p_operater = "";
	public int w_brobrad = 0;
	Ug90p02 tf;

	public Ug90p02(String[] args) {
		this(args, "Poništenje obrade prije zaključka");
	}

	/**
	 * Subclasses pass their own title. args needs at least seven entries, and company and year are
	 * trimmed.
	 */
	protected Ug90p02(String[] args, String naslov) {
		super.setTitle(naslov);
		tf = this;
		p_poduzece = args[0].trim();
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4].trim();
		p_status = args[5];
		p_operater = args[6];
		try {
			IniXml.IniXml();
			// its own connection: the undo is one transaction
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"), IniXml.opcije.get("dbUser", "N/A"),
					IniXml.opcije.get("dbPassword", "N/A"));
			con.setAutoCommit(false);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// A failed close is ignored, and the frame is disposed either way.
					con.close();
				} catch (Exception sqle) {
				}
				tf.dispose();
			}
		});
		setLocation(270, 210);
		setSize(600, 250);
		JPanel contentPane = new JPanel();
		contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.X_AXIS));
		setContentPane(contentPane);
	}

	/** The status of the run this program undoes: 0, the open run. */
	protected int status() {
		return 0;
	}

	/** Finds the run (the last one of the status) and returns the question to confirm. */
	public String GetObrada() throws BMException {
		try {
			// status() chooses which run is taken: the newest one with that status.
			PreparedStatement ps = con.prepareStatement("select max(brobrad) from tparmobr_ug where poduzece = ? and statobr = ?");
			ps.setInt(1, Integer.parseInt(p_poduzece));
			ps.setInt(2, status());
			ResultSet rs = ps.executeQuery();
			w_brobrad = rs.next() ? Fun.myGetInt(rs, 1) : 0;
			rs.close();
			ps.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			throw new BMException(sqle.getMessage());
		}
		// A run number of 0 means none was found, so nothing below ever runs for run 0.
		if (w_brobrad == 0) throw new BMException(status() == 0 ? Fun.Convert("Nema otvorene obrade !")
				: Fun.Convert("Nema zaklju~ene obrade !"));
		return Fun.Convert("@elite li stvarno poni{titi\nobradu broj " + w_brobrad);
	}

	/**
	 * The SQL must have the company as placeholder 1 and, when sBrojem is true, the run as
	 * placeholder 2.
	 */
	void izvrsi(String sql, boolean sBrojem) throws Exception {
		PreparedStatement ps = con.prepareStatement(sql);
		ps.setInt(1, Integer.parseInt(p_poduzece));
		if (sBrojem) ps.setInt(2, w_brobrad);
		ps.executeUpdate();
		ps.close();
	}

	/** Hours kept by the undo: 998 (seniority) is always the calculation's own. */
	protected String uvjetSati() {
		// The empty condition means every tradsat_ug row of the run is deleted.
		return "";
	}

	/** Deletes the calculation of the run in one transaction. */
	public void PonistiObradu() throws BMException {
		try {
			// The counter is read before tregos_ug is cleared, because the check below has to see
			// the table after the delete.
			PreparedStatement ps = con.prepareStatement("select broj from tbroj where poduzece = ? and godina = ? and sifdok = 776");
			ps.setInt(1, Integer.parseInt(p_poduzece));
			ps.setInt(2, Integer.parseInt(p_godina));
			ResultSet rs = ps.executeQuery();
			int w_broj = rs.next() ? Fun.myGetInt(rs, "broj") : 0;
			rs.close();
			ps.close();

			izvrsi("delete from tregos_ug where poduzece = ? and brobrad = ?", true);
			// the RS counter steps back only when no RS holds the number before it
			ps = con.prepareStatement("select 1 from tregos_ug where poduzece = ? and idob = ? limit 1");
			ps.setInt(1, Integer.parseInt(p_poduzece));
			// For example, with broj 12 it looks for idob 11. A hit keeps the counter at 12; no
			// hit sets it to 11.
			ps.setInt(2, w_broj - 1);
			rs = ps.executeQuery();
			boolean slobodan = !rs.next();
			rs.close();
			ps.close();
			if (slobodan) {
				ps = con.prepareStatement("update tbroj set broj = broj - 1 where poduzece = ? and godina = ? and sifdok = 776");
				ps.setInt(1, Integer.parseInt(p_poduzece));
				ps.setInt(2, Integer.parseInt(p_godina));
				ps.executeUpdate();
				ps.close();
			}
			izvrsi("delete from tobrplac_ug where poduzece = ? and brobrad = ?", true);
			izvrsi("delete from tneto_ug where poduzece = ? and brobrad = ?", true);
			izvrsi("delete from tjoppd_a_ug where poduzece = ? and brobrad = ?", true);
			izvrsi("delete from tjoppd_b_ug where poduzece = ? and brobrad = ?", true);
			izvrsi("delete from tradsat_ug where poduzece = ? and brobrad = ?" + uvjetSati(), true);
			// The third placeholder repeats the company for the subquery over tclan.
			PreparedStatement del = con.prepareStatement("delete from tobusta where poduzece = ? and brobrad = ? "
					+ " and sifpart in (select sifpart from tclan where poduzece = ?)");
			del.setInt(1, Integer.parseInt(p_poduzece));
			del.setInt(2, w_brobrad);
			del.setInt(3, Integer.parseInt(p_poduzece));
			del.executeUpdate();
			del.close();
			// This must follow the member delete. Run first, it would detach member rows as well,
			// and the delete would then miss them.
			izvrsi("update tobusta set brobrad = 0 where poduzece = ? and brobrad = ?", true);
			// Reopening happens inside the same transaction, so it commits or rolls back together
			// with the deletes.
			ponovoOtvori();
			con.commit();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			try {
				con.rollback();
			} catch (Exception e) {
			}
			throw new BMException(sqle.getMessage());
		}
	}

	/** Nothing more for an open run. */
	protected void ponovoOtvori() throws Exception {
	}

	/** Asks, undoes and tells; the menu's entry to the subclasses too. */
	public static void pokreni(Ug90p02 tf) {
		// The frame is shown first so the dialogs have a visible parent.
		try {
			tf.setVisible(true);
			String upit = tf.GetObrada();
			// Nothing is changed unless the user answers yes.
			if (Fun.DaNeDialog(tf, upit)) {
				try {
					GlavniMenu.statusBar.progOn();
				} catch (Exception e) {
				}
				tf.PonistiObradu();
				try {
					GlavniMenu.statusBar.progOff();
				} catch (Exception e) {
				}
				Fun.MsgDialog(tf, Fun.Convert("Obrada uspje{no poni{tena."));
			}
		} catch (BMException ep) {
			Fun.ErrDialog(tf, ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(tf, e.getMessage());
		}
	}

	public static void main(String[] args) {
		pokreni(new Ug90p02(args));
	}
}
