package hr.obradex.mpvp.mp41p01f;
import hr.obradex.util.Fun;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;

public class Mp41p01f_1t extends MyJFrame implements ActionListener {

	public String dateFormat = "";

	public Connection con;
	public int wbrojac = 0;

	protected JLabel poruka;
    protected JLabel total1;

	// --------- read-check ------------
	public static int w_dalizapisnik = 0;
	public static int w_dalizalihe = 0;
	public static int w_dali_stazal = 0;

	// ---------- za table model read------
	public String w_poduzece = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	private JTable jt;

	public int w_y = 0;

	// -------- gornji dio ------------------
	public JFormattedTextField w_brojizd;
	public JFormattedTextField w_datizd;
	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_sifskla;
	public JFormattedTextField w_rabgla;
	public JFormattedTextField w_sifprom;
	public JFormattedTextField w_nazprom;
	public JFormattedTextField w_siftrg;
	public JFormattedTextField w_primka;
	public JFormattedTextField w_obracpp;
	public JFormattedTextField w_dvo;
	public JFormattedTextField w_nacin_otp;

	public JTextArea w_komentar;

	// ------- valuta --------------------
	public JFormattedTextField w_sifval;
	public JFormattedTextField w_tecaj;

	// -------- donji dio ------------------
	public JFormattedTextField w_redbr;
	public JFormattedTextField w_sifart;

	public JFormattedTextField w_jm;
	public JFormattedTextField w_kolicina;
	public JFormattedTextField w_cijena;
	public JFormattedTextField w_rabat;

	public int tvrprom_oznaka;
	public int tvrprom_dalicije;
	public int tvrprom_zalumin;
	public int tvrprom_vpcije;
	public int tvrprom_dalipdv = 0;


	public double tporstop_stopa1;
	public double new_kolicina = 0;
	public double new_mpcije = 0;

	public double w_pstp = 0;

	public double Total = 0;
	// ----------------- ostale varijable aplikacije-----

	public int insert_brojizd = 0;

	public int tartikli_sifpor = 0;
	public double tartikli_pet = 0;

	public double temp_rabsta = 0;

	public String w_vlapart;

	public String ddd;
	public String dday;
	public String dmonth;
	public String dyear;
	public String novi_datum;

	public int w_dali_pos = 0;

	public static double zap_cijena1 = 0;
	public static int zap_primka = 0;
	public static int zap_stavka = 0;
	public static double zap1_cijena1 = 0;
	public static int zap1_primka = 0;
	public static int zap1_stavka = 0;
	public static double zap_kolicina = 0;
	public static int zap_redni = 0;
	public static int dali_pdv_po_obracpp = 0;

	/**
	 * Inserts one line into tizdsta_mp for the issue number in insert_brojizd. Returns false when
	 * the article read fails or on any database or parse error, with the message shown in poruka.
	 */
	private boolean dodaj_stavku_izdatnice() {

		double w_pom_vrabat = 0;
		double d_tecaj = MyDouble.parseDouble(w_tecaj.getText().trim());
		double d_cijena = MyDouble.parseDouble(w_cijena.getText().trim());
		int i_sifval = Integer.parseInt(w_sifval.getText().trim());

		// cijena u stranoj valuti preracunava se tecajem
		if (i_sifval != 191){
			double p99 = Fun.round(d_cijena * d_tecaj, 2);
			w_cijena.setValue(new Double(p99));
		}

		try {

			// The article read fills tartikli_sifpor, tartikli_pet and tporstop_stopa1, which feed
			// the insert below, so it has to run first.
			if (!read_art_za_insert(w_sifart.getText().trim()))
				return false;

			// dodavanje marze po stopama-----------------------------------------
			int w_bropri = 0;
			int w_brstapri = 0;
			String w_datpri = "";
			double w_vpcije = 0;
			double w_marza = 0;
			double w_calc_rabat = 0;
			// Reset so a missing tcijene row leaves zeros rather than values from the previous
			// line.
			zap_cijena1 = 0;
			zap_primka = 0;
			zap_stavka = 0;

			try {
				String sql = "select bropri " + " ,    brstapri " + " ,    cijena1 "
						+ " ,    datpri " + "   from tcijene "
						+ "   where          sifart    = ?"
						+ " and     poduzece  = ?"
						+ " and     siftrg    = ?";
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1, Integer.parseInt(w_sifart.getText().trim()));
				stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
				stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
				ResultSet rs;
				rs = stmt_read.executeQuery();

				// With no tcijene row, w_vpcije and w_marza stay 0. The margin then equals the
				// full price times quantity.
				if (!rs.next()) {
					w_bropri = 0;
					w_brstapri = 0;
				} else {
					w_bropri = Integer.parseInt(rs.getString("bropri"));
					w_brstapri = Integer.parseInt(rs.getString("brstapri"));
					w_datpri = rs.getString("datpri");
					w_vpcije = Double.parseDouble(rs.getString("cijena1"));
					zap_cijena1 = rs.getDouble("cijena1");
					zap_primka = rs.getInt("bropri");
					zap_stavka = rs.getInt("brstapri");
					try {
						String sql1 = "select jmpmarza" + " ,     mpcije "
								+ "   from tprista_mp " + "   where "
								+ "       poduzece    = ?"
								+ " and     siftrg    = ?"
								+ " and     bropri    = ?"
								+ " and     brstapri  = ?"
								+ " and     datpri    = ?";
						System.out.println(sql1);
						PreparedStatement stmt_read1 = con.prepareStatement(sql1);
						stmt_read1.setInt(1, Integer.parseInt(w_poduzece.trim()));
						stmt_read1.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
						stmt_read1.setInt(3, w_bropri);
						stmt_read1.setInt(4, w_brstapri);
						stmt_read1.setString(5, w_datpri);
						ResultSet rs1;
						rs1 = stmt_read1.executeQuery();

						// A missing tprista_mp row is only logged and the margin stays 0. An
						// exception here aborts the whole line.
						if (!rs1.next()) {
							System.out.println("Ne postojiiiiii primka iz cijena");
						} else {
							w_marza = Double.parseDouble(rs1
									.getString("jmpmarza"));
							System.out.println("Cijena u primki = " + w_vpcije);
						}
						stmt_read1.close();
					} catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
						return false;
					}

				}
				stmt_read.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert(sqle.getMessage()));
				return false;
			}

			PreparedStatement stmt;
			double pom = 0;
			BigDecimal b = new BigDecimal(0);
			BigDecimal a = new BigDecimal(0);
			new_kolicina = 0;
			new_mpcije = 0;

			stmt = con
					.prepareStatement("insert into tizdsta_mp ( poduzece   "
							+ "                       ,  brojizd    "
							+ "                       ,  godizd     "
							+ "                       ,  brstaiz    "
							+ "                       ,  sifart     "
							+ "                       ,  datizl     "
							+ "                       ,  sifpart    "
							+ "                       ,  sifprom    "
							+ "                       ,  sifskla    "
							+ "                       ,  kolizl     "
							+ "                       ,  vpmarz     "
							+ "                       ,  vpcije     "
							+ "                       ,  vtroizvo   "
							+ "                       ,  vporez1    "
							+ "                       ,  vporez2    "
							+ "                       ,  vporez3    "
							+ "                       ,  stopapos   "
							+ "                       ,  stopafix   "
							+ "                       ,  sifpor     "
							+ "                       ,  vrabat     "
							+ "                       ,  rabsta     "
							+ "                       ,  nazart     "
							+ "                       ,  jm         "
							+ "                       ,  broobr     "
							+ "                       ,  tip        "
							+ "                       ,  zapisnik   "
							+ "                       ,  pet          "
							+ "                       )values "
							+ "                       ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

			// Discount per unit from the percentage, rounded to two decimals. Example: rabat 10 on
			// price 45.55 gives 4.555, rounded to 4.56, so zap1_cijena1 is 40.99.
			double ccc_rabat = MyDouble.parseDouble(w_rabat.getText().trim()) * MyDouble.parseDouble(w_cijena.getText().trim()) / 100;
			ccc_rabat = Fun.round(ccc_rabat,2);
			// Net unit price after the rounded discount, stored in a static field so it outlives
			// this call.
			zap1_cijena1 = MyDouble.parseDouble(w_cijena.getText().trim()) - ccc_rabat;
			zap1_primka = 0;
			zap1_stavka = Integer.parseInt(w_redbr.getText().trim());

			zap_kolicina = MyDouble.parseDouble(w_kolicina.getText().trim());

			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, insert_brojizd);
			stmt.setInt(3, Integer.parseInt(w_godina));
			stmt.setInt(4, Integer.parseInt(w_redbr.getText().trim()));
			stmt.setInt(5, Integer.parseInt(w_sifart.getText().trim()));

			// Reorders dd.MM.yyyy text into yyyy-MM-dd for java.sql.Date. If the text does not
			// match, the exception is only printed and parameter 6 stays unset, so executeUpdate
			// then fails.
			try {
				// datum iz dd.MM.yyyy u yyyy-MM-dd
				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(6,java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt(7, Integer.parseInt(w_sifpart.getText()));
			stmt.setInt(8, Integer.parseInt(w_sifprom.getText()));
			stmt.setInt(9, Integer.parseInt(w_trgovina));
			stmt.setDouble(10, MyDouble.parseDouble(w_kolicina.getText().trim()));
			// -----//uracun marza za nabavnu, malopr,rab//
            pom=0;
			// The margin is the stored jmpmarza plus the gap between the entered price and cijena1
			// from tcijene, times quantity. Example: margin 10, price 120, cijena1 100, qty 3
			// gives (10+20)*3 = 90.
			pom = (w_marza + (MyDouble
					.parseDouble(w_cijena.getText().trim()) - w_vpcije))
					* MyDouble.parseDouble(w_kolicina.getText().trim());
			b = new BigDecimal(0);
			a = new BigDecimal(pom);
			b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
			stmt.setDouble(11, Fun.round(pom,2));
			stmt.setDouble(12, Fun.round(MyDouble.parseDouble(w_cijena.getText().trim()),2));
			stmt.setDouble(13, 0);
			stmt.setDouble(15, 0);
			stmt.setDouble(16, 0);
			stmt.setDouble(17, tporstop_stopa1);
			stmt.setDouble(18, 0);
			stmt.setInt(19, tartikli_sifpor);
			pom=0;
            // Total discount amount, unrounded: percent times price over 100 times quantity.
            pom = MyDouble
.parseDouble(w_rabat.getText().trim()) * MyDouble
					.parseDouble(w_cijena.getText().trim()) / 100 * MyDouble
					.parseDouble(w_kolicina.getText().trim());
			b = new BigDecimal(0);
			a = new BigDecimal(pom);
			b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
			w_pom_vrabat = pom;
			stmt.setDouble(20, pom);
			w_calc_rabat = pom;
			// izracun poreza na stop
			double w_pstp = 100*tporstop_stopa1/(100+tporstop_stopa1);


			pom = 0;
			// Per-unit pet is subtracted times quantity before the tax share is taken. Example:
			// price 100, qty 2, rabat 20, pet 5 gives (200-20-10)*20/100 = 34 at a 25% rate.
			pom =(MyDouble .parseDouble(w_cijena.getText().trim())  * MyDouble .parseDouble(w_kolicina.getText().trim())-w_calc_rabat -  MyDouble .parseDouble(w_kolicina.getText().trim())*tartikli_pet )*w_pstp/100;
            pom = Fun.round(pom,2);

			stmt.setDouble(14, pom);

			stmt.setDouble(21, MyDouble.parseDouble(w_rabat.getText().trim()));
			 System.out.println("rabsta =" + temp_rabsta);
			stmt.setString(22, slozi_nazart());

			stmt.setString(23, w_jm.getText().trim());
			stmt.setInt(24, 0);
			stmt.setString(25, "2");

			stmt.setInt(26, zap_redni);
			stmt.setDouble(27, tartikli_pet);

			// The success message is set before executeUpdate. A failure there overwrites it in
			// the outer catch.
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			System.out.println();
			stmt.executeUpdate();
			stmt.close();

			new_kolicina = MyDouble.parseDouble(w_kolicina.getText().trim());
			pom = 0;
			// Gross line value rounded half-up to two decimals, e.g. 12.345*2 = 24.69.
			pom= MyDouble.parseDouble(w_cijena.getText().trim())* MyDouble.parseDouble(w_kolicina.getText().trim());
            b = new BigDecimal(0);
			a = new BigDecimal(pom);
			b = a.setScale(2, BigDecimal.ROUND_HALF_UP);

			new_mpcije = b.doubleValue();
			System.out.println("===insert tprista====" + pom + "/" + w_y);

			w_brojizd.setValue(new Integer(insert_brojizd));
			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
		}
	}


	/**
	 * Loads the header and all lines of one issue into the form and table, ordered by line number.
	 * Rows after the first only fill table rows.
	 */
	private boolean citaj_izdatnicu(int insert_brojizd) {
		try {
			String sql =
				"select                            "
					+ "t1.datizd "
					+ "\t,       t1.sifpart   "
					+ ",       t1.sifprom   "
					+ ",       t1.siftrg    "
					+ ",       t1.sifskla   "
					+ ",       t1.obracpp   "
					+ ",       t1.rabgla    "
					+ ",       t1.komentar  "
					+ ",       t1.nacotp    "
					+ ",       t1.obracpp   "
					+ ",       t1.bropri    "
					+ ",       t1.tecaj     "
					+ ",       t1.sifval    "
					+ ",       t1.rokdvo    "
					+ ",       t2.nazprom   "
					+ ",       t3.brstaiz   "
					+ ",       t3.sifart    "
					+ ",       t3.kolizl    "


					+ ",       t3.vpcije as vpcije191   "

					+ ",      ( select  t4.vpcije from   tizdstad_mp t4 "
					+ "        where    t4.poduzece = t1.poduzece      "
					+ "        and   t4.godizd   = t1.godizd       "
					+ "        and   t4.sifskla  = t1.sifskla      "
					+ "        and   t4.brojizd  = t1.brojizd      "
					+ "        and   t4.brstaiz  = t3.brstaiz )   as vpcije   "

					+ ",       t3.rabsta    "
					+ ",       t3.vrabat    "
					+ ",       t3.nazart    "
					+ ",       t3.jm           "
					+ "from tizdgla_mp t1,tvrprom t2 , tizdsta_mp t3  "
					+ "where   t1.poduzece = ?"
					+ "   and   t1.godizd   = ?"
					+ "   and   t1.sifskla  = ?"
					+ "   and   t1.brojizd  = ?"
					+ "   and   t1.sifprom  = t2.sifprom "
					+ "   and   t1.poduzece = t2.poduzece "
					+ "   and   t3.poduzece = t1.poduzece "
					+ "   and   t3.godizd   = t1.godizd"
					+ "   and   t3.sifskla  = t1.sifskla  "
					+ "   and   t3.brojizd  = t1.brojizd"
					+ " order by t3.brstaiz ";
			System.out.println("citammmmmmm" + sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
			stmt_read.setInt(4, insert_brojizd);
			ResultSet rs;
			rs = stmt_read.executeQuery();


			wbrojac = 999;

			int i = 0;
			SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
			// At most 999 lines are read, matching the table size built in getFileStats.
			for (i = 0; i < wbrojac && rs.next(); i++) {

				if( i==  0){
					w_brojizd.setValue(new Integer(insert_brojizd));
					try {
						w_datizd.setValue(datpom.parse(rs.getString("datizd")));
						} catch (Exception sqlf) {
						// When the date cannot be parsed, the field is replaced by a new object
						// that is not the one on screen, so the displayed date keeps its old
						// value.
						w_datizd = new JFormattedTextField(new SimpleDateFormat(dateFormat));
					}
					w_sifpart.setValue(new Integer(rs.getString("sifpart")));
					w_sifskla.setValue(new Integer(rs.getString("sifskla")));
					w_rabgla.setValue(new Double(rs.getString("rabgla")));
					w_sifprom.setValue(new Integer(rs.getString("sifprom")));
					w_siftrg.setValue(new Integer(rs.getString("siftrg")));
					w_primka.setValue(new Integer(rs.getString("bropri")));
					w_obracpp.setValue(new Integer(rs.getString("obracpp")));
					w_dvo.setValue(new Integer(rs.getString("rokdvo")));
					w_nacin_otp.setValue(rs.getString("nacotp"));
					w_komentar.setText(rs.getString("komentar"));
					w_sifval.setValue(new Integer(Fun.myGetInt(rs,"sifval")));
					w_tecaj.setValue(new Double(Fun.myGetDouble(rs,"tecaj")));
				}

				jt.setValueAt(new Integer(rs.getString("brstaiz")), i, 0);
				jt.setValueAt(rs.getString("sifart"), i, 1);
				jt.setValueAt(new Integer(rs.getString("sifart")), i, 2);
				jt.setValueAt(rs.getString("nazart"), i, 3);
				jt.setValueAt(rs.getString("jm"), i, 4);
				jt.setValueAt(new Double(rs.getString("kolizl")), i, 5);

				double d_vpcije = 0;

				// za domacu valutu cijena iz stavke, inace iz tizdstad_mp
				if (Fun.myGetInt(rs,"sifval") == 191)
				   d_vpcije = rs.getDouble("vpcije191");
				else
					d_vpcije = rs.getDouble("vpcije");

				jt.setValueAt(new Double(d_vpcije),
						i, 6);
				jt.setValueAt(new Double(rs.getString("rabsta")), i, 7);
				Fun.myGetDouble(rs,"kolizl");
				double pom_mpvrije=0;
	 			pom_mpvrije=  d_vpcije* Fun.myGetDouble(rs,"kolizl");
	 			double new_mpcije = Fun.round(pom_mpvrije,2);
	  			double pom_rab=0;
	  			// Discount is recomputed from rabsta and rounded separately from the value, so
	  			// column 8 is round(price*qty) minus round(discount).
	  			pom_rab= Fun.myGetDouble(rs,"rabsta")*d_vpcije/100 * Fun.myGetDouble(rs,"kolizl");
	  			double w_pom_vrabat =  Fun.round(pom_rab,2);
	  			jt.  setValueAt( new Double(   new_mpcije - w_pom_vrabat),i,8);

				// Total is only ever added to and never reset here, so it accumulates across
				// repeated reads. It uses the stored vrabat, which may differ from column 8 by
				// rounding.
				Total += rs.getDouble("kolizl") *  d_vpcije - rs.getDouble("vrabat");
				// The pattern gives two decimals with grouping, e.g. 1234567.5 shows as
				// 1,234,567.50.
				DecimalFormat kune = new DecimalFormat("##,###,##0.00");
				total1.setText(new String(kune.format(Total)));
			}
			rs.close();
			stmt_read.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
		}
	}



	/**
	 * Builds an empty 999 by 9 model. Column 0 holds 1-based row numbers as text, and the numeric
	 * columns start at 0.
	 */
	public Object[][] getFileStats() {
		int i = 0;
		double a = 0;
		wbrojac = 999;
		Object[][] results = new Object[wbrojac][9];
		for (i = 0; i < wbrojac; i++) {
			results[i][0] = new String((i + 1) + "");
			results[i][1] = new String("");
			results[i][2] = new Integer(0);
			results[i][3] = new String("");
			results[i][4] = new String("");
			results[i][5] = new Double(a);
			results[i][6] = new Double(a);
			results[i][7] = new Double(a);
			results[i][8] = new Double(a);
		}

		return results;
	}

	/**
	 * The first four tchk rows, in column order 1,2,3, set four flags from column 5 in fixed
	 * sequence. Fewer rows leave the later flags unchanged. The method returns true even when an
	 * error occurs.
	 */
	private boolean read_chk() {
		try {
			// w_poduzece is concatenated into the SQL, so it must hold a plain number.
			String sql = "select * from tchk where "
					+ " poduzece     = " + w_poduzece
					+ " and program  = 'Mp41p01' "
					+ " order by 1,2,3 ";
			
			Statement stmt_read = con.createStatement();
			ResultSet rs;
			rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				w_dali_pos = Integer.parseInt(rs.getString(5));
			}

			if (rs.next()) {
				w_dalizapisnik = Integer.parseInt(rs.getString(5));

			}

			if (rs.next()) {
				w_dalizalihe = Integer.parseInt(rs.getString(5));

			}

			if (rs.next()) {
				w_dali_stazal = Integer.parseInt(rs.getString(5));
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
		}
		return true;
	}


	private boolean citaj_skladiste() {
	    	    return true;
	}
	/**
	 * Accepts only transaction types with oznaka 3. Returns true only when the type exists, and
	 * moves focus back to the field when it does not.
	 */
	private boolean citaj_sifprom() {
		try {
			String sql = "select * from tvrprom where "
					+ "      poduzece = " + w_poduzece
					+ "and "
					+ "  oznaka   =  " + 3 + " "
					+ "and "
					+ "  sifprom  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifprom.getText().trim()));
			ResultSet rs;
			rs = stmt_read.executeQuery();

			if (rs.next()) {
				// prebaci u var za provjeru unes u zapisnik
				w_nazprom.setValue(rs.getString(3));
				// Columns are read by position, so their order in tvrprom must stay fixed.
				tvrprom_oznaka = Integer.parseInt(rs.getString(4));
				tvrprom_dalicije = Integer.parseInt(rs.getString(5));
				tvrprom_zalumin = Integer.parseInt(rs.getString(6));
				tvrprom_vpcije = Integer.parseInt(rs.getString(7));

				rs.close();
				stmt_read.close();

                // The VAT flag is read from tobracpp only when dali_pdv_po_obracpp is 1. w_sifprom
                // is used as sifobrac. With no match, tvrprom_dalipdv keeps its previous value.
                if ( dali_pdv_po_obracpp==1 ){

				     sql = "select * from tobracpp where "
							+ "      poduzece  = " + w_poduzece
							+ " and "
							+ "  sifobrac  = ?";

					stmt_read = con.prepareStatement(sql);
					stmt_read.setInt(1, Integer.parseInt(w_sifprom.getText().trim()));
					rs = stmt_read.executeQuery();

					if (rs.next()) {
						tvrprom_dalipdv = (Fun.myGetInt(rs,"dalipdv")) ;

					}
					rs.close();
					stmt_read.close();
				}

				return true;
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));
				rs.close();
				stmt_read.close();
				w_sifprom.requestFocus();
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
		}
		return false;

	}

	/**
	 * Rejects an unknown partner or one whose note starts with BL in any letter case. It also
	 * stores vlapart for later use.
	 */
	private boolean citaj_sifpart() {
		try {

			String sql = " select * from tpartner " + " where sifpart  = ?"
					+ "   and poduzece = "
					+ w_poduzece.trim();
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
			ResultSet rs;
			rs = stmt_read.executeQuery();

			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Partner ne postoji ! "));
				w_sifpart.requestFocus();
				rs.close();
				stmt_read.close();
				return false;
			} else {
				w_vlapart = rs.getString("vlapart");
				// blokirani partner ima napomenu koja pocinje s "BL"
				String w_blokiran = rs.getString("Napomena").trim() + "    ";
				if (w_blokiran.substring(0, 2).toUpperCase().compareTo("BL") == 0) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Blokiran partner !! "
									+ w_blokiran));
					w_sifpart.requestFocus();
					rs.close();
					stmt_read.close();
					return false;
				}

			}

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
		}
		return true;
	}

}
