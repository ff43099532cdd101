package hr.obradex.mpvp.mp41p01f;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class Mp41p01f_1t extends MyJFrame implements ActionListener {

	public String w_prghelp = "Mp41p01f_1t";

	// argumenti
	public Connection con;
	protected JLabel poruka;
	public static int w_dali_stazal = 0;
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";

	private JTable jt;
	public JFormattedTextField w_datizd;
	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_sifskla;
	public JFormattedTextField w_redbr;
	public JFormattedTextField w_artikal;
	public JFormattedTextField w_sifart;
	public JFormattedTextField w_jm;
	public JFormattedTextField w_kolicina;
	public JFormattedTextField w_cijena;
	public JFormattedTextField w_rabat;

	public int tvrprom_zalumin; // zabrana minusa na zalihi, koristi se u ctrl_zalihe
	public double old_kolicina = 0.00;
	public double old_mpcije = 0.00;
	public double new_kolicina = 0.00;
	public double new_mpcije = 0.00;

	public double tzalihe_kolzal = 0.00;
	public double tzalihe_vrizal = 0.00;
	public double tzalihe_kolizl = 0.00;
	public double tzalihe_vriizl = 0.00;

	public int insert_brojizd = 0; // broj tekuce izdatnice
	public String tartikli_ambalaza = ""; // ambalaza iz tabele tartikli
	public double tartikli_pet = 0.00;

	public String ddd;
	public String dday;
	public String dmonth;
	public String dyear;
	public String novi_datum;
	public static double zap_cijena1 = 0.00;
	public static int zap_primka = 0;
	public static int zap_stavka = 0;

	public static int w_dali_knjiz = 0;
	public static int w_broj_stavke = 0;
	public static int w_ispravak = 0;

	public String kalk_sifart = "";
	public String kalk_bropri = "";
	public String kalk_brstapri = "";
	public String kalk_datpri = "";

	/**
	 * Creates the stock row for the article in this shop and year, using the same balance
	 * arithmetic as upd_zalihe. Returns false and shows the database message on failure.
	 */
	private boolean ins_zalihe() {
		try {
			PreparedStatement stmt = con.prepareStatement("insert into tzalihe_mp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_sifart.getText().trim()));
			stmt.setInt(3, Integer.parseInt(w_trgovina));
			stmt.setInt(4, Integer.parseInt(w_godina));
			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(5, null);
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt(6, 0);
			stmt.setInt(7, 0);
			// New stock = stored stock plus the quantity previously issued on this item minus the
			// new quantity. For example, kolzal 10, old 2, new 5 gives 7, and kolizl 3 becomes 6
			// on the next line. The values stay at the zeros set by ctrl_zalihe when no stock row
			// was found.
			stmt.setDouble(8, tzalihe_kolzal + old_kolicina - new_kolicina);
			stmt.setDouble(9, tzalihe_vrizal + old_mpcije - new_mpcije);
			stmt.setDouble(10, 0.00);
			stmt.setDouble(11, 0.00);
			stmt.setDouble(12, tzalihe_kolizl - old_kolicina + new_kolicina);
			stmt.setDouble(13, tzalihe_vriizl - old_mpcije + new_mpcije);
			stmt.setInt(14, 0);
			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(15, null);
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			// datum zadnjeg izlaza = datum izdatnice
			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				// The field text is read as dd.mm.yyyy and reordered to yyyy-mm-dd, the only form
				// Date.valueOf accepts. For example, 05.03.2024 becomes 2024-03-05. On a parse
				// failure the error is only printed and the parameter is left unset.
				stmt.setDate(16, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.executeUpdate();
			stmt.close();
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
	 * Applies the same quantity and value change to an existing stock row. Parameter 5 is the last
	 * issue date and parameter 6 the article code in the where clause.
	 */
	private boolean upd_zalihe() {
		try {
			PreparedStatement stmt = con.prepareStatement("update tzalihe_mp    "
					+ "set kolzal = ?,      "
					+ "vrizal = ?,      "
					+ "kolizl = ?,      "
					+ "vriizl = ?,      "
					+ "zadizlaz = ?   "
					+ "where poduzece  = " + w_poduzece
					+ "   and siftrg    = " + w_trgovina
					+ "   and godzal    = " + w_godina
					+ "   and sifart    = ?");
			stmt.setDouble(1, tzalihe_kolzal + old_kolicina - new_kolicina);
			stmt.setDouble(2, tzalihe_vrizal + old_mpcije - new_mpcije);
			stmt.setDouble(3, tzalihe_kolizl - old_kolicina + new_kolicina);
			stmt.setDouble(4, tzalihe_vriizl - old_mpcije + new_mpcije);
			stmt.setString(6, w_sifart.getText().trim());
			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(5, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.executeUpdate();
			stmt.close();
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
	 * Checks the entered quantity against stock. A nonzero flag makes a shortage or a missing
	 * stock row block the entry. With flag 0 the same cases only warn and return true. The
	 * blocking cases apply only when tvrprom_zalumin is 1.
	 */
	private boolean ctrl_zalihe(int flag) {
		double temp_kolicina = 0.00;
		String sql;
		PreparedStatement stmt_read;
		ResultSet rs;

		try {
			temp_kolicina = MyDouble.parseDouble(w_kolicina.getText().trim());
		} catch (Exception sqlf) {
			poruka.setText(Fun.Convert("nešto je čudno s ovom Količinom  !!"));
			poruka.setForeground(Color.red);
			Fun.ErrSound();
			return false;
		}

		// A zero quantity is accepted only while w_dali_knjiz is nonzero.
		if (temp_kolicina == 0.00 && w_dali_knjiz == 0) {
			poruka.setText(Fun.Convert("Količina ne može biti 0 !!"));
			poruka.setForeground(Color.red);
			Fun.ErrSound();
			return false;
		}

		// zaliha se kontrolira samo za ambalazu "R"
		if (tartikli_ambalaza.trim().toUpperCase().compareTo("R") != 0) {
			return true;
		}

		try {
			sql = "select kolzal ,             "
					+ "vrizal ,             "
					+ "kolizl ,             "
					+ "vriizl          "
					+ "from tzalihe_mp     "
					+ "where poduzece  = " + w_poduzece
					+ "   and siftrg    = " + w_trgovina
					+ "   and godzal    = " + w_godina
					+ "   and sifart    = ?";

			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_sifart.getText().trim());
			rs = stmt_read.executeQuery();

			// Reset before reading so that a missing stock row leaves zeros for the balance
			// arithmetic in ins_zalihe and upd_zalihe.
			tzalihe_kolzal = 0.00;
			tzalihe_vrizal = 0.00;
			tzalihe_kolizl = 0.00;
			tzalihe_vriizl = 0.00;

			if (rs.next()) {
				tzalihe_kolzal = Double.parseDouble(rs.getString("kolzal"));
				tzalihe_vrizal = Double.parseDouble(rs.getString("vrizal"));
				tzalihe_kolizl = Double.parseDouble(rs.getString("kolizl"));
				tzalihe_vriizl = Double.parseDouble(rs.getString("vriizl"));
				rs.close();
				stmt_read.close();

				// With w_dali_stazal set to 1 the remaining stock is always shown, in green when
				// it does not go below zero and in red when it does.
				if (w_dali_stazal == 1) {
					poruka.setText(Fun.Convert("Količina na zalihi = " + tzalihe_kolzal
							+ "  Nova količina = " + Fun.round(tzalihe_kolzal - temp_kolicina, 3)));
					if (tzalihe_kolzal - temp_kolicina < 0.00) {
						poruka.setForeground(Color.red);
					} else {
						poruka.setForeground(Color.green.darker());
					}
				}

				if (tvrprom_zalumin == 1 && tzalihe_kolzal - temp_kolicina < 0.00) {
					poruka.setText(Fun.Convert("Količina na zalihi = " + tzalihe_kolzal
							+ "  Nova količina = " + (tzalihe_kolzal - temp_kolicina)));
					poruka.setForeground(Color.red);
					Fun.ErrSound();
					if (flag == 0) {
						return true;
					}
					return false;
				}
				return true;
			}

			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Artikla " + w_sifart.getText().trim()
					+ " ne postoji u zalihama !!!"));
			Fun.ErrSound();
			rs.close();
			stmt_read.close();

			// The article has no stock row. Entry is blocked only when minus stock is forbidden
			// and the caller passed a nonzero flag.
			if (tvrprom_zalumin != 1) {
				return true;
			}
			if (flag != 0) {
				return false;
			}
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
	 * Uses the table's selection or normal colours, and gives the focused cell a near-white
	 * background.
	 */
	class ColorCellRenderer extends DefaultTableCellRenderer {
		public ColorCellRenderer() {
		}

		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value,
				boolean isSelected, boolean hasFocus, int row, int column) {
			Component pt = super.getTableCellRendererComponent(table, value,
					isSelected, hasFocus, row, column);

			if (isSelected) {
				setForeground(table.getSelectionForeground());
				setBackground(table.getSelectionBackground());
			} else {
				setForeground(table.getForeground());
				setBackground(table.getBackground());
			}

			if (hasFocus) {
				setBackground(new java.awt.Color(251, 251, 251));
			}

			return pt;
		}
	}

	/**
	 * Right-aligns numbers and formats them with the given pattern. A null value shows as empty.
	 * Any value other than a Double fails the cast in setValue.
	 */
	class DecimalRenderer extends ColorCellRenderer {
		DecimalFormat formatter;

		DecimalRenderer(String pattern) {
			this(new DecimalFormat(pattern));
		}

		DecimalRenderer(DecimalFormat formatter) {
			super();
			this.formatter = formatter;

			// Decimal values are to be right aligned.
			setHorizontalAlignment(SwingConstants.RIGHT);
		}

		@Override
		public void setValue(Object value) {
			setText((value == null) ? "" : formatter.format(((Double) value)
					.doubleValue()));
		}
	}

	/**
	 * Loads the packaging and pet of the article, then its price and receipt data for the shop in
	 * w_sifskla. Only the first matching price row is used. Returns false if the article is
	 * unknown or a query fails.
	 */
	private boolean read_art_calc(String t_sifart) {
		/*-------------------------------------*/
		// READ ARTIKALA
		/*-------------------------------------*/

		PreparedStatement stmt_read;
		ResultSet rs;
		String sql;

		System.out.println("Artikal artikal");

		try {
			sql =  	"select t1.sifart ,  "
					+ "  t1.nazart ,  "
					+ "  t1.ambalaza,  "
					+ "  t1.jmjere  ,  "
					+ "  t1.pet       "
					+ "from tartikli t1    "
					+ "where          t1.sifart    = ?"
					+ " and     t1.poduzece  = "
					+ w_poduzece;

			System.out.println(sql);
			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, t_sifart.trim());
			rs = stmt_read.executeQuery();

			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun
						.Convert("[ifra artikla ne postoji !! "));
				stmt_read.close();
				return false;
			}

			tartikli_pet       = rs.getDouble("pet");  
			tartikli_ambalaza  = rs.getString("ambalaza");  

			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
		}

		/*-------------------------------------*/
		// READ cijena iz skladišta
		/*-------------------------------------*/
		try {
			zap_cijena1 = 0.00;
			zap_primka = 0;
			zap_stavka = 0;
			sql = "select cijena1  ," + "       bropri   ,"
					+ "       datpri   ," + "        brstapri    "
					+ "from tcijene    " + "where         sifart    = ?"
					+ " and    poduzece  = " + w_poduzece
					+ " and    siftrg    = ?";

			System.out.println(sql);
			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, t_sifart.trim());
			stmt_read.setString(2, w_sifskla.getText());
			rs = stmt_read.executeQuery();

			// With no price row the zap_ values fall back to 0, while the kalk_ fields keep
			// whatever the previous article left in them.
			if (!rs.next()) {
				zap_cijena1 = 0.00;
				zap_primka = 0;
				zap_stavka = 0;
			} else {
				kalk_sifart = t_sifart.trim();
				kalk_bropri = rs.getString("bropri");
				kalk_brstapri = rs.getString("brstapri");
				kalk_datpri = rs.getString("datpri");
				zap_cijena1 = rs.getDouble("cijena1");
				zap_primka = rs.getInt("bropri");
				zap_stavka = rs.getInt("brstapri");
			}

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

	/**
	 * Loads the item shown in table row p_bst into the edit fields and switches to correction mode
	 * through w_ispravak. Column 0 of the table must hold the item number.
	 */
	private boolean citaj_stavku(int p_bst) {
		String sql;
		PreparedStatement stmt_read;
		ResultSet rs;
		int i = 0;

		try {

			i = Integer.parseInt(jt.getValueAt(p_bst, 0).toString());

			w_broj_stavke = i;

			con = IniXml.getConnection();

			sql = 	"select       t1.poduzece ,  "
					+ "t1.brojizd  ,  "
					+ "t1.godizd   ,  "
					+ "t1.brstaiz  ,  "
					+ "t1.sifart   ,  "
					+ "t1.datizl   ,  "
					+ "t1.sifpart  ,  "
					+ "t1.sifprom  ,  "
					+ "t1.sifskla  ,  "
					+ "t1.kolizl   ,  "
					+ "t1.vpmarz   ,  "
					+ "t2.vpcije   ,  "
					+ "t1.vtroizvo ,  "
					+ "t1.vporez1  ,  "
					+ "t1.vporez2  ,  "
					+ "t1.vporez3  ,  "
					+ "t1.stopapos ,  "
					+ "t1.stopafix ,  "
					+ "t1.sifpor   ,  "
					+ "t1.vrabat   ,  "
					+ "t1.rabsta   ,  "
					+ "t1.nazart   ,  "
					+ "t1.jm       ,  "
					+ "t1.broobr   ,  "
					+ "t1.tip      ,  "
					+ "t1.zapisnik ,  "
					+ "t1.pet      ,  "
					+ "t1.vrijeme   "
					+ "from tizdsta_mp t1 , tizdstad_mp t2 "
					+ " where          t1.poduzece  = "
					+ w_poduzece
					+ " and     t1.sifskla   = ?"
					+ " and     t1.godizd    = "
					+ w_godina
					+ " and     t1.brojizd   = "
					+ insert_brojizd
					+ " and     t1.brstaiz   = " 
					+ w_broj_stavke 			
					+ " and     t1.poduzece  = t2.poduzece "
					+ " and     t1.sifskla   = t2.sifskla  "
					+ " and     t1.godizd    = t2.godizd   "
					+ " and     t1.brojizd   = t2.brojizd  "
					+ " and     t1.brstaiz   = t2.brstaiz  " ;

			Fun.MyDebug(sql);
			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_sifskla.getText().trim());
			rs = stmt_read.executeQuery();

			// The item was listed in the table but no joined row was found in both tables.
			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Stavka  misteriozno nestala :)) "));
				rs.close();
				stmt_read.close();
				return false;
			}
			w_redbr.setValue(new Integer(w_broj_stavke));
			w_artikal.setText(new String(Fun.myGetString(rs, "sifart")));
			w_sifart.setValue(new Integer(Fun.myGetInt(rs, "sifart")));
			rastavi_nazart(Fun.myGetString(rs, "nazart"));
			w_jm.setText(new String(Fun.myGetString(rs, "jm")));
			w_kolicina.setValue(new Double(Fun.myGetDouble(rs, "kolizl")));
			w_cijena.setValue(new Double(Fun.myGetDouble(rs, "vpcije")));
			w_rabat.setValue(new Double(Fun.myGetDouble(rs, "rabsta")));

			rs.close();
			stmt_read.close();

			w_ispravak = 1; 

			// The article cannot be changed while correcting an item, so focus goes straight to
			// the quantity.
			w_artikal.setEditable(false);
			w_kolicina.requestFocus();

			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	/**
	 * Deletes the item in w_redbr from both item tables, closes the gap in the numbering, then
	 * reloads the document and clears the input fields.
	 */
	private boolean brisi_stavku() {
		/*-------------------------------------*/
		// BRISANJE STAVKE IZDATNICE
		/*-------------------------------------*/

		String sql;
		PreparedStatement stmt;
		PreparedStatement stmt_read;
		ResultSet rs;

		try {

			sql = 	" select count(*) as brojac   "
					+ "from tizdsta_mp    " 		  	
					+ "where          poduzece  = "
					+ w_poduzece
					+ " and     sifskla   = ?"
					+ " and     godizd    = "
					+ w_godina
					+ " and     brojizd   = "
					+ insert_brojizd ;

			System.out.println(sql);
			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_sifskla.getText().trim());
			rs = stmt_read.executeQuery();

			int brsta = 0 ;

			// count(*) always returns a row, so this branch is reached only if the query returns
			// nothing.
			if (!rs.next()) {
				poruka.setForeground(Color.green.darker());
				poruka.setText("Nema stavaka za brisanje"); 
				stmt_read.close();
				return true;
			}

			brsta  = Fun.myGetInt ( rs,"brojac" );

			// Deleting the only item is refused, and it still returns true, so the caller treats
			// it as handled; the user is told to set the quantity to 0 instead.
			if ( brsta == 1 ) {
				poruka.setForeground(Color.green.darker());
				poruka.setText("Ne možete brisati zadnju stavku - stavite količinu na 0 !!!!! "); 
				stmt_read.close();
				return true;
			}

			// execute
			con = IniXml.getConnection();

			stmt = con.prepareStatement("delete from  tizdsta_mp  "
					+ " where          poduzece  = " + w_poduzece
					+ " and     sifskla   = ?"
					+ " and     godizd    = " + w_godina
					+ " and     brojizd   = " + insert_brojizd
					+ " and     brstaiz   = ?"
					);
			stmt.setString(1, w_sifskla.getText().trim());
			stmt.setString(2, w_redbr.getText().trim());

			Fun.progLog ( con,
					w_poduzece, 
					w_nivo,
					w_skladiste,
					w_trgovina, 
					w_godina,
					w_status ,
					w_operater,
					w_prghelp,
					System.getProperty("user.name")   + "  brišem stavku " + stmt.toString() + "/" + w_redbr.getText().trim() + "/" + w_sifpart.getText().trim()) ;

			stmt.executeUpdate();

			stmt.close();

			// renumeriranje stavaka iza obrisane (brstaiz - 1)
			con = IniXml.getConnection();

			// First half of the renumbering: lift every later item far out of the normal range, so
			// that decrementing it cannot hit a number that is still in use.
			stmt = con.prepareStatement( "update  tizdsta_mp  set brstaiz = brstaiz + 10000 "
					+ " where          poduzece  = " + w_poduzece
					+ " and     sifskla   = ?"
					+ " and     godizd    = " + w_godina
					+ " and     brojizd   = " + insert_brojizd
					+ " and     brstaiz   > ?"
					);
			stmt.setString(1, w_sifskla.getText().trim());
			stmt.setString(2, w_redbr.getText().trim());

			stmt.executeUpdate();
			stmt.close();

			// update brstaiz izdatnice 
			con = IniXml.getConnection();

			// Rows behind the deleted one were first moved up by 10000, so subtracting 10001
			// brings each one back one place lower. For example, with items 1 to 4 and item 2
			// deleted, 3 and 4 become 10003 and 10004, then 2 and 3. The two steps keep every
			// number unique while shifting, and the "> ?" filter still matches because the shifted
			// rows are all above 10000.
			stmt = con.prepareStatement( "update tizdsta_mp  set brstaiz = brstaiz - 10001 "
					+ " where          poduzece  = " + w_poduzece
					+ " and     sifskla   = ?"
					+ " and     godizd    = " + w_godina
					+ " and     brojizd   = " + insert_brojizd
					+ " and     brstaiz   > ?"
					);
			stmt.setString(1, w_sifskla.getText().trim());
			stmt.setString(2, w_redbr.getText().trim());

			stmt.executeUpdate();

			stmt.close();

			// execute
			stmt = con.prepareStatement("delete from  tizdstad_mp  "
					+ " where          poduzece  = " + w_poduzece
					+ " and     sifskla   = ?"
					+ " and     godizd    = " + w_godina
					+ " and     brojizd   = " + insert_brojizd
					+ " and     brstaiz   = ?"
					);
			stmt.setString(1, w_sifskla.getText().trim());
			stmt.setString(2, w_redbr.getText().trim());

			Fun.progLog ( con,
					w_poduzece, 
					w_nivo,
					w_skladiste,
					w_trgovina, 
					w_godina,
					w_status ,
					w_operater,
					w_prghelp,
					System.getProperty("user.name")   + "  brišem stavku d " + stmt.toString() + "/" + w_redbr.getText().trim() + "/" + w_sifpart.getText().trim()) ;

			stmt.executeUpdate();

			stmt.close();

			// update brstaiz izdatnice 
			con = IniXml.getConnection();

			// The detail table is renumbered with the same two steps, so brstaiz stays aligned
			// with tizdsta_mp.
			stmt = con.prepareStatement( "update  tizdstad_mp  set brstaiz = brstaiz + 10000 "
					+ " where          poduzece  = " + w_poduzece
					+ " and     sifskla   = ?"
					+ " and     godizd    = " + w_godina
					+ " and     brojizd   = " + insert_brojizd
					+ " and     brstaiz   > ?"
					);
			stmt.setString(1, w_sifskla.getText().trim());
			stmt.setString(2, w_redbr.getText().trim());

			stmt.executeUpdate();
			stmt.close();

			// update brstaiz izdatnice 
			con = IniXml.getConnection();

			stmt = con.prepareStatement( "update tizdstad_mp  set brstaiz = brstaiz - 10001 "
					+ " where          poduzece  = " + w_poduzece
					+ " and     sifskla   = ?"
					+ " and     godizd    = " + w_godina
					+ " and     brojizd   = " + insert_brojizd
					+ " and     brstaiz   > ?"
					);
			stmt.setString(1, w_sifskla.getText().trim());
			stmt.setString(2, w_redbr.getText().trim());

			stmt.executeUpdate();

			stmt.close();

			// read + ispis
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci brisani");

			clear_table();
			citaj_izdatnicu(insert_brojizd);
			clear_all();

			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

}
