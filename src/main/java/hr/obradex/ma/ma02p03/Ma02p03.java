/*
 * A small window that recalculates the item prices of issues for one warehouse in the session's
 * year, together with the static routine that does the work. The button reads the warehouse code,
 * stops on 0, and calls the instance rekalkulacija. That method passes the session's company and
 * year to the static one and shows either the number of rows written or the error. The static
 * method reads all receipts and issues of the warehouse in one ordered query and walks them
 * article by article. It keeps the running quantity and value of stock and writes each issue's
 * price, all in one transaction.
 */
package hr.obradex.ma.ma02p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.M_Tskladis_Combo;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Rekalkulacija cijena: the prices of the issues (m_tizdsta.cijena) of a warehouse in the year
 * worked out again as the moving average purchase price of the article. Receipts (m_tprista) and
 * issues are taken by date, receipts before issues on the same day, as the article card
 * (Ma03p03_1) orders them; an issue takes the average price of the stock at that moment and
 * leaves it unchanged.
 */
public class Ma02p03 extends MyJFrame {
	String w_prghelp = "Ma02p03";
	String helpDirectory = "";
	Connection con;
	Ma02p03 frame;
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	public JLabel poruka;
	public JFormattedTextField w_sifskla;
	M_Tskladis_Combo Csifskla;

	public Ma02p03(String[] args) {
		super.setTitle("Rekalkulacija cijena");
		frame = this;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		IniXml.IniXml();
		helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
		con = IniXml.getConnection();

		// The format has no grouping, so the code shows as a plain integer.
		w_sifskla = new JFormattedTextField(new DecimalFormat("###0"));
		Csifskla = new M_Tskladis_Combo(w_sifskla, 15, p_poduzece);
		w_sifskla.setValue(new Integer(Fun.Str2Int(p_skladiste)));
		w_sifskla.setColumns(4);
		JLabel l_sifskla = new JLabel(Fun.Convert("Skladi{te"));
		l_sifskla.setLabelFor(w_sifskla);
		JLabel l_godina = new JLabel(Fun.Convert("Godina ") + p_godina);

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(490, 20));

		JButton wok = new JButton("Rekalkulacija");
		JButton wizlaz = new JButton("Izlaz");
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_R);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_P);
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int sifskla = Fun.Str2Int(w_sifskla.getText().trim());
				// A code of 0 stops here with a red message. The colour is set on every press
				// because the same label also shows the green success text.
				if (sifskla == 0) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Unos skladi{ta je obavezan !"));
					return;
				}
				try {
					int n = rekalkulacija(sifskla);
					poruka.setForeground(Color.green.darker());
					poruka.setText(Fun.Convert("Rekalkulirano stavaka izdatnica: ") + n);
				} catch (Exception ex) {
					ex.printStackTrace();
					Fun.ErrDialog(frame, ex.getMessage());
				}
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
				dispose();
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				try {
					Fun.run(new String[] { helpDirectory + "/" + w_prghelp + ".pdf" });
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Each constraint refers to components by the names given to add below, so every name used
		// here must match one of those added.
		String constraints[] = { "l_sifskla.top=form.top+30", "l_sifskla.left=form.left+30",
				"w_sifskla.vcenter=l_sifskla.vcenter", "w_sifskla.left=l_sifskla.right+8",
				"Csifskla.vcenter=l_sifskla.vcenter", "Csifskla.left=w_sifskla.right+8", "Csifskla.right=form.right-20",
				"l_godina.top=l_sifskla.bottom+14", "l_godina.left=l_sifskla.left",
				"por.bottom=wizlaz.top-4", "por.hcenter=form.hcenter",
				"wizlaz.bottom=form.bottom-8", "wizlaz.hcenter=form.hcenter",
				"wok.bottom=wizlaz.bottom", "wok.top=wizlaz.top", "wok.right=wizlaz.left-4",
				"whelp.bottom=wizlaz.bottom", "whelp.top=wizlaz.top", "whelp.left=wizlaz.right+4" };
		JPanel textControlsPane = new JPanel();
		textControlsPane.setLayout(new XmFormLayout(constraints));
		textControlsPane.add("l_sifskla", l_sifskla);
		textControlsPane.add("w_sifskla", w_sifskla);
		textControlsPane.add("Csifskla", Csifskla);
		textControlsPane.add("l_godina", l_godina);
		textControlsPane.add("por", por);
		textControlsPane.add("wok", wok);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		setContentPane(textControlsPane);
		setSize(520, 180);
		Fun.center(this);
	}

	int rekalkulacija(int sifskla) throws Exception {
		return rekalkulacija(con, Fun.Str2Int(p_poduzece), Fun.Str2Int(p_godina), sifskla);
	}

	/**
	 * Gives each issue item of the warehouse and year the moving average price of its article and
	 * returns the number of items written; the receipts and issues (Ma02p01_1, Ma02p02_1) call it
	 * when they are saved.
	 */
	public static int rekalkulacija(Connection con, int poduzece, int godina, int sifskla) throws Exception {
		// The union marks receipts with ulazizlaz 0 and issues with 1. Ordering by article, date
		// and then ulazizlaz puts receipts before issues on the same day, then orders by document
		// and line, which is the order the running average is worked out in.
		PreparedStatement stmt = con.prepareStatement("select sifart, datdok, ulazizlaz, brdok, rbr, kolicina, cijena from ("
				+ " select sifart, datpri as datdok, 0 as ulazizlaz, bropri as brdok, rbr, kolula as kolicina, nabcije as cijena"
				+ " from m_tprista where poduzece = ? and godpri = ? and sifskla = ?"
				+ " union all select sifart, datizd, 1, brojizd, rbr, kolicina, cijena"
				+ " from m_tizdsta where poduzece = ? and godizd = ? and sifskla = ?) t"
				+ " order by sifart, datdok, ulazizlaz, brdok, rbr");
		// The issue line is found by document, article and rbr. getInt gives 0 for a null rbr, and
		// coalesce lets such a line still match 0.
		PreparedStatement upd = con.prepareStatement("update m_tizdsta set cijena = ? where poduzece = ? and godizd = ?"
				+ " and sifskla = ? and brojizd = ? and sifart = ? and coalesce(rbr, 0) = ?");
		// Parameters 1 to 3 and 4 to 6 bind the same company, year and warehouse to the two halves
		// of the union.
		for (int i = 0; i < 2; i++) {
			stmt.setInt(1 + 3 * i, poduzece);
			stmt.setInt(2 + 3 * i, godina);
			stmt.setInt(3 + 3 * i, sifskla);
		}
		ResultSet rs = stmt.executeQuery();
		int n = 0;
		// Starting at -1 makes the first row reset the totals, as a change of article does.
		int sifart = -1;
		double kol = 0, vri = 0;
		// From here the updates form one transaction. It ends with a commit or a rollback, and
		// finally restores autocommit and closes the result and both statements, even on error.
		con.setAutoCommit(false);
		try {
			while (rs.next()) {
				if (rs.getInt("sifart") != sifart) {
					sifart = rs.getInt("sifart");
					kol = 0;
					vri = 0;
				}
				double k = rs.getDouble("kolicina");
				// A receipt adds its quantity and value. Receipts of 10 at 2.00 and 10 at 3.00
				// give kol 20 and vri 50.
				if (rs.getInt("ulazizlaz") == 0) {
					kol += k;
					vri += k * rs.getDouble("cijena");
					continue;
				}
				// The average is rounded to four decimals, so 50 / 20 gives 2.5. With no positive
				// stock the issue keeps its stored price.
				double cijena = kol > 0 ? Math.round(vri / kol * 10000d) / 10000d : rs.getDouble("cijena");
				upd.setDouble(1, cijena);
				upd.setInt(2, poduzece);
				upd.setInt(3, godina);
				upd.setInt(4, sifskla);
				upd.setInt(5, rs.getInt("brdok"));
				upd.setInt(6, sifart);
				upd.setInt(7, rs.getInt("rbr"));
				// n adds up the row counts that the update reports.
				n += upd.executeUpdate();
				// Taking the issue out at the average leaves the average unchanged: issuing 4 at
				// 2.5 leaves kol 16 and vri 40, still 2.5.
				kol -= k;
				vri -= k * cijena;
			}
			con.commit();
		} catch (Exception e) {
			con.rollback();
			// Rethrown after the rollback so the caller shows the error and no price from this run
			// stays written.
			throw e;
		} finally {
			con.setAutoCommit(true);
			rs.close();
			stmt.close();
			upd.close();
		}
		return n;
	}

	public static void main(String[] args) {
		Ma02p03 m = new Ma02p03(args);
		m.setVisible(true);
	}
}
