/*
 * Lists the company's workers from tradniko with their organizational unit and workplace names in
 * a 1000-pixel-wide window built on OdPopis. Three buttons come from OdForma.gumbi keyed on
 * sifrad, followed by two print buttons and a search button that each check Autorizacija before
 * starting Od02p05_5, Od02p05_51 or Od02p05_4. forma opens an OdForma over the POLJA fields of
 * tradniko and attaches a combobox to nine of them. Both OdForma.gumbi and each form receive
 * pomrefresh, and the grid query and both print programs use the same sql_where.
 */
package hr.obradex.od.od02p05;

import hr.obradex.od.OdForma;
import hr.obradex.od.OdPopis;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.Tmjesto_Combo;
import hr.obradex.util.Topcine_Combo;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tradmje_Combo;
import hr.obradex.util.Tstrusp_Combo;
import hr.obradex.util.Tzanima_Combo;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/*   opis : odrzavanje radnika (tradniko): popis s gumbima posla u prozoru OdPopis; radnika dodaje,
 *          ispravlja i brise OdForma (Od02p05_1, _2, _3), kako Ug02p05 suradnike. */

public class Od02p05 extends OdPopis {

	Od02p05 f1;

	public Od02p05(String[] args) {
		super(args, "Odr`avanje radnika", "Od02p05", 1000);
		f1 = this;

		// Eleven headers in the order getFileStats fills each row; setColumns addresses exactly
		// these indexes 0 to 10.
		vnames = new Vector();
		vnames.add(Fun.Convert("[ifra"));
		vnames.add(Fun.Convert("Prezime"));
		vnames.add(Fun.Convert("Ime"));
		vnames.add(Fun.Convert("OIB"));
		vnames.add(Fun.Convert("OJ"));
		vnames.add(Fun.Convert("Naziv OJ"));
		vnames.add(Fun.Convert("RM"));
		vnames.add(Fun.Convert("Radno mjesto"));
		vnames.add(Fun.Convert("Po~etak rada"));
		vnames.add(Fun.Convert("Kraj rada"));
		vnames.add(Fun.Convert("Status"));
		JScrollPane jsp = tablica();

		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);
		JButton JB_stampago = new JButton(Fun.Convert("[tampa za GO"));
		JB_stampago.setMnemonic(KeyEvent.VK_G);
		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic(KeyEvent.VK_T);

		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				String[] par = parametri("Od02p05_5");
				if (Autorizacija.Autorizacija(par)) {
					try {
						par[6] = p_operater;
						// After approval slot 6 becomes the operator and slot 7 the current
						// sql_where, the same filter the grid query uses.
						par[7] = sql_where;
						Od02p05_5 myprg = new Od02p05_5();
						myprg.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(" ");
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(f1);
				}
			}
		});
		JB_stampago.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// JB_stampago differs from JB_stampa only in the program it authorizes and starts;
				// it also receives sql_where in slot 7.
				String[] par = parametri("Od02p05_51");
				if (Autorizacija.Autorizacija(par)) {
					try {
						par[6] = p_operater;
						par[7] = sql_where;
						Od02p05_51 myprg = new Od02p05_51();
						myprg.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(" ");
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(f1);
				}
			}
		});
		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				String[] par = parametri("Od02p05_4");
				if (Autorizacija.Autorizacija(par)) {
					try {
						par[6] = p_operater;
						// The search program receives this window besides the parameters.
						Od02p05_4.main(par, f1);
						poruka.setForeground(Color.red);
						poruka.setText(" ");
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(f1);
				}
			}
		});
		// Key column sifrad sits at grid index 0, and the tradsat query is bound on company and
		// worker code. The message lambda reads poruka only when called, after slozi has created
		// it.
		JButton[] g = OdForma.gumbi("Od02p05", parametri(""), jt, t -> poruka.setText(t), "tradniko", new String[] { "sifrad" }, new int[] { 0 },
				"select 1 from tradsat where poduzece = ? and sifrad = ?", k -> forma(k), this::pomrefresh);
		// Bar order: the three gumbi buttons, JB_stampa, JB_stampago, JB_trazi, then JB_refres and
		// JB_help from slozi.
		slozi(jsp, g[0], g[1], g[2], JB_stampa, JB_stampago, JB_trazi);
	}

	/** The worker's fields in the order of the payroll's copy of them (Od13p01_2, tradniko_obr). */
	static final String[][] POLJA = { { "sifrad", "[ifra radnika", "o", "0" }, { "prezime", "Prezime", "o", "" }, { "ime", "Ime", "o", "" },
			{ "oib", "OIB", "o", "" }, { "mjezad", "Organizacijska jedinica", "o", "0" }, { "sifram", "Radno mjesto", "o", "0" },
			{ "opcinas", "Op}ina stanovanja", "o", "0" }, { "opcinar", "Op}ina rada", "", "0" }, { "ulica", "Ulica i broj", "", "" },
			{ "mjestan", "Mjesto stanovanja", "", "0" }, { "imeoca", "Ime oca", "", "" }, { "djevpre", "Djevoja~ko prezime", "", "" },
			{ "spol", "Spol (M/@)", "", "" }, { "datrodj", "Datum ro|enja", "", "" }, { "mjerod", "Mjesto ro|enja", "", "0" },
			{ "opcirod", "Op}ina ro|enja", "", "" }, { "drzavlja", "Dr`avljanstvo", "", "" }, { "telefon", "Telefon", "", "" },
			{ "email", "E-mail", "", "" }, { "jmbg", "JMBG", "", "" }, { "bracsta", "Bra~no stanje", "", "0" }, { "skola", "[kola", "", "" },
			{ "strucsp", "Stru~na sprema", "", "0" }, { "zanima", "Zanimanje", "", "0" }, { "jezik", "Strani jezik", "", "" },
			{ "vojoba", "Vojna obveza", "", "" }, { "samohra", "Samohrani roditelj (1 da)", "", "0" }, { "invalid", "Invalid (1 da)", "", "0" },
			{ "sezonac", "Sezonac (1 da)", "", "0" }, { "statusr", "Status (1 aktivan, 0 oti{ao)", "", "1" }, { "datpr", "Po~etak rada", "o", "" },
			{ "datkraj", "Kraj rada", "", "" }, { "stgg", "Prethodni sta` - godina", "", "0" }, { "stmm", "Prethodni sta` - mjeseci", "", "0" },
			{ "stdd", "Prethodni sta` - dana", "", "0" }, { "minulir", "Minuli rad %", "", "0" }, { "kodbi", "Koeficijent osobnog odbitka", "", "0" },
			{ "olak", "Olak{ica", "", "0" }, { "osobnib", "Osobni broj", "", "0" }, { "stup", "MIO stup (1 ili 2)", "o", "1" }, { "oj", "OJ", "", "0" },
			{ "sifpart", "Banka", "", "0" }, { "iban", "IBAN", "", "" }, { "zirot", "Teku}i ra~un", "", "" }, { "pozivz1", "Poziv na broj", "", "" },
			{ "brstedk", "Broj teku}eg", "", "" }, { "mbk", "MBO", "", "" }, { "zbo", "ZBO", "", "" }, { "poslodavac", "Poslodavac", "", "" },
			{ "radvrem", "Radno vrijeme", "", "" }, { "komentar1", "Komentar", "", "" }, { "komentar2", "", "", "" }, { "komentar3", "", "", "" } };

	/** The form of a new worker (k null) or of the worker k. */
	void forma(Object[] k) {
		// Each f.uz attaches a combobox to the field f.polje returns for the same name, and every
		// name used here appears in POLJA; prikazi comes last, after all nine are attached.
		OdForma f = new OdForma("radnik", p_poduzece, "tradniko", POLJA, 1, k, this::pomrefresh);
		f.uz("mjezad", new Torgjed_Combo(f.polje("mjezad"), 15, p_poduzece, 250));
		f.uz("sifram", new Tradmje_Combo(f.polje("sifram"), 15, p_poduzece));
		f.uz("opcinas", new Topcine_Combo(f.polje("opcinas"), 15));
		f.uz("opcinar", new Topcine_Combo(f.polje("opcinar"), 15));
		f.uz("mjestan", new Tmjesto_Combo(f.polje("mjestan"), 15));
		f.uz("mjerod", new Tmjesto_Combo(f.polje("mjerod"), 15));
		f.uz("strucsp", new Tstrusp_Combo(f.polje("strucsp"), 15, p_poduzece));
		f.uz("zanima", new Tzanima_Combo(f.polje("zanima"), 15, p_poduzece));
		f.uz("sifpart", new Tpartner_Combo(f.polje("sifpart"), 15, p_poduzece));
		f.prikazi();
	}

	protected void setColumns() {
		// Widths add up to 1030 pixels, more than the 1000-pixel window, so with AUTO_RESIZE_OFF
		// the grid scrolls sideways. The numeric code columns 0, 4, 6 and 10 get the right-aligned
		// renderer, while the oib text in column 3 stays left-aligned.
		DefaultTableCellRenderer right = new DefaultTableCellRenderer();
		right.setHorizontalAlignment(SwingConstants.RIGHT);
		jt.getColumnModel().getColumn(0).setPreferredWidth(60);
		jt.getColumnModel().getColumn(0).setCellRenderer(right);
		jt.getColumnModel().getColumn(1).setPreferredWidth(140);
		jt.getColumnModel().getColumn(2).setPreferredWidth(110);
		jt.getColumnModel().getColumn(3).setPreferredWidth(100);
		jt.getColumnModel().getColumn(4).setPreferredWidth(50);
		jt.getColumnModel().getColumn(4).setCellRenderer(right);
		jt.getColumnModel().getColumn(5).setPreferredWidth(150);
		jt.getColumnModel().getColumn(6).setPreferredWidth(50);
		jt.getColumnModel().getColumn(6).setCellRenderer(right);
		jt.getColumnModel().getColumn(7).setPreferredWidth(150);
		jt.getColumnModel().getColumn(8).setPreferredWidth(85);
		jt.getColumnModel().getColumn(9).setPreferredWidth(85);
		jt.getColumnModel().getColumn(10).setPreferredWidth(50);
		jt.getColumnModel().getColumn(10).setCellRenderer(right);
	}

	public Vector getFileStats() {
		try {
			// Both joins are left joins, so workers without a matching unit or workplace still
			// appear; only torgjed rows whose nivoorg is 50 are joined. sql_where follows the
			// company parameter and must begin with a space and a connective, such as " and
			// t1.statusr = 1".
			String sql = "select t1.sifrad, t1.prezime, t1.ime, t1.oib, t1.mjezad, t2.nazorgj, t1.sifram, t3.nazram, t1.datpr, t1.datkraj, t1.statusr from tradniko t1 left join torgjed t2 on t2.poduzece = t1.poduzece and t2.nivoorg = 50 and t2.siforgj = t1.mjezad left join tradmje t3 on t3.poduzece = t1.poduzece and t3.sifram = t1.sifram where t1.poduzece = ?" + sql_where + " order by t1.sifrad";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Fun.Str2Int(p_poduzece));
			ResultSet rs = stmt_read.executeQuery();
			Vector results = new Vector();
			while (rs.next()) {
				Vector red = new Vector();
				// Cells follow the select order, matching the eleven headers.
				red.add(new Integer(Fun.myGetInt(rs, "sifrad")));
				red.add(Fun.myGetString(rs, "prezime").trim());
				red.add(Fun.myGetString(rs, "ime").trim());
				red.add(Fun.myGetString(rs, "oib").trim());
				red.add(new Integer(Fun.myGetInt(rs, "mjezad")));
				red.add(Fun.myGetString(rs, "nazorgj").trim());
				red.add(new Integer(Fun.myGetInt(rs, "sifram")));
				red.add(Fun.myGetString(rs, "nazram").trim());
				// Both dates are turned into text with the dd.MM.yyyy pattern before they reach
				// the grid.
				red.add(Fun.FormatDate(rs.getDate("datpr"), "dd.MM.yyyy"));
				red.add(Fun.FormatDate(rs.getDate("datkraj"), "dd.MM.yyyy"));
				red.add(new Integer(Fun.myGetInt(rs, "statusr")));
				results.add(red);
			}
			rs.close();
			stmt_read.close();
			return results;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return new Vector();
		}
	}

	public static void main(String[] args) {
		try {
			// args goes straight to the OdPopis constructor, which needs at least seven entries;
			// errors while building or showing the window are only printed.
			Od02p05 tf = new Od02p05(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
