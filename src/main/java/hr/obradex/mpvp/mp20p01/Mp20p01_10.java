package hr.obradex.mpvp.mp20p01;

import hr.obradex.util.FunDialog;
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
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Konfiguracija programa (da/ne): the companys programs (tprg and the programs that have
 * switches in tchk) with their description, level and number of switches, with changing a program
 * (Mp20p01_12) and searching (Mp20p01_11, which sets s_where). Changing a switch whose control level
 * is 1 or 2 (Mp20p01_1, Mp20p01_3, Mp40p01_20) asks for confirmation through DaNe_Kontrola_Dialog
 * and DaNe_Kontrola_DialogS of an instance made with the callers session values.
 */
public class Mp20p01_10 extends MyJFrame {

	public String w_prghelp = "Mp20p01_10";
	public String helpDirectory = "";
	public Connection con;
	public String w_poduzece = "0", w_nivo = "0", w_skladiste = "0", w_trgovina = "0", w_godina = "0",
			w_status = "0", w_operater = "";
	protected JLabel poruka;
	Mp20p01_10 f1;
	public JTable jt;
	public Vector vnames;
	public DefaultTableModel _model = new DefaultTableModel();
	/** The filter the search part (Mp20p01_11) sets: " and ..." or blank. */
	public String s_where = " ";
	/** The session values it was made with, which the confirmations log. */
	String[] sesija;

	public Mp20p01_10(String[] args) {
		super.setTitle(Fun.Convert("Konfiguracija programa (da/ne)"));
		// The listeners pass f1 as this window, so the parts can set s_where or refresh it.
		f1 = this;
		setSize(850, 530);
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		// Kept as given, place 6 included. Callers such as Mp19p02 put their own name there, and
		// the confirmations log it.
		sesija = args;
		IniXml.IniXml();
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");

		vnames = new Vector();
		vnames.add(Fun.Convert("Program"));
		vnames.add(Fun.Convert("Opis programa"));
		vnames.add(Fun.Convert("Nivo"));
		vnames.add(Fun.Convert("CHK-ova"));
		jt = new JTable(_model);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 15));
		JScrollPane jsp = new JScrollPane(jt);

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		// This needs jt, vnames and poruka already made, so it must stay below them.
		pomrefresh();

		JButton JB_ispravak = new JButton(Fun.Convert("Ispravak"));
		JB_ispravak.setMnemonic(KeyEvent.VK_I);
		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic(KeyEvent.VK_T);
		JButton JB_refres = new JButton(Fun.Convert("Osvje`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);

		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				int yk = odabrani("Selektiraj program za ispravak");
				if (yk < 0 || !smije("Mp20p01_12")) return;
				// Place 7 carries the program of the selected row.
				String[] wparm = par(w_operater, 8);
				wparm[7] = jt.getValueAt(yk, 0).toString().trim();
				try {
					Mp20p01_12.main(wparm, f1);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				if (!smije("Mp20p01_11")) return;
				try {
					Mp20p01_11.main(par(w_operater, 7), f1);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				pomrefresh();
			}
		});
		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				try {
					Fun.run(new String[] { helpDirectory + "/" + w_prghelp + ".pdf" });
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		JPanel p1 = new JPanel();
		p1.add(poruka);
		JPanel p = new JPanel();
		p.add(JB_ispravak);
		p.add(JB_trazi);
		p.add(JB_refres);
		p.add(JB_help);
		Container contentPane = getContentPane();
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);
		Fun.center(this);
	}

	/** The session values with the part's name in place 6, and room for n values in all. */
	String[] par(String prg, int n) {
		String[] par = new String[n];
		// Places 7 to n-1 start blank. For n = 7 the loop does not run.
		for (int i = 7; i < n; i++) par[i] = "";
		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;
		par[6] = prg;
		return par;
	}

	/** Whether the operator may run the part prg; says so where not. */
	boolean smije(String prg) {
		// The authorisation gets the session values with prg in place 6.
		if (Autorizacija.Autorizacija(par(prg, 7))) return true;
		Fun.ErrDialog(f1, "Niste autorizirani!");
		return false;
	}

	/** The selected row, or -1 with the message shown. */
	int odabrani(String tekst) {
		int yk = jt.getSelectedRow();
		poruka.setText(yk < 0 ? Fun.Convert(tekst) : " ");
		return yk;
	}

	/**
	 * One row per program of the company: program, description, level and number of switches. On
	 * failure the rows read so far are returned, with no message.
	 */
	public Vector getFileStats() {
		Vector results = new Vector();
		try {
			con = IniXml.getConnection();
			// The union lists each program once, whether it has a tprg row, switches in tchk, or
			// both. The left join leaves description and level empty where only tchk has it. For
			// example, a program with 3 switches and no tprg row shows "", "", 3.
			PreparedStatement stmt = con.prepareStatement("select t1.program, t3.opis_programa, t3.nivo,"
					+ " (select count(*) from tchk t2 where t2.poduzece = t1.poduzece and t2.program = t1.program)"
					+ " from (select poduzece, prg as program from tprg union select poduzece, program from tchk) t1"
					+ " left join tprg t3 on t3.poduzece = t1.poduzece and t3.prg = t1.program"
					+ " where t1.poduzece = ?" + s_where + " order by 1");
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				red.add(Fun.myGetString(rs, 1).trim());
				red.add(Fun.myGetString(rs, 2).trim());
				red.add(Fun.myGetString(rs, 3).trim());
				red.add(Fun.myGetString(rs, 4).trim());
				results.add(red);
			}
			rs.close();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		return results;
	}

	public void pomrefresh() {
		// setDataVector rebuilds the columns, so the widths are set again after every refresh.
		_model.setDataVector(getFileStats(), vnames);
		jt.getColumnModel().getColumn(0).setPreferredWidth(140);
		jt.getColumnModel().getColumn(1).setPreferredWidth(430);
		jt.getColumnModel().getColumn(2).setPreferredWidth(60);
		jt.getColumnModel().getColumn(3).setPreferredWidth(80);
		poruka.setText(" ");
	}

	/** Asks for the confirmation that a switch of control level 1 needs (FunDialog). */
	public boolean DaNe_Kontrola_Dialog(JFrame frame, String poruka) {
		// Uses the connection from IniXml and the session values the instance was made with.
		return FunDialog.DaNe_Kontrola_Dialog(frame, poruka, IniXml.getConnection(), sesija);
	}

	/** Asks for the safe confirmation that a switch of control level 2 needs (FunDialog). */
	public boolean DaNe_Kontrola_DialogS(JFrame frame, String poruka) {
		return FunDialog.DaNe_Kontrola_DialogS(frame, poruka, IniXml.getConnection(), sesija);
	}

	public static void main(String args[]) {
		try {
			Mp20p01_10 tf = new Mp20p01_10(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
