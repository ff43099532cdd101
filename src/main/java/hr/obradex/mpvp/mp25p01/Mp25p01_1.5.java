package hr.obradex.mpvp.mp25p01;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import java.awt.Color;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;

/**
 * This window records a receipt header and its items. Much of its state lives in static fields
 * shared by every instance, including the connection, the status label and the calculation values.
 * All methods assume these fields were filled before they are called.
 */
public class Mp25p01_1 extends MyJFrame implements ActionListener {

	public static Connection con;
	protected static JLabel poruka;
	public static String w_poduzece = "0";
	public static String w_trgovina = "0";
	public static String w_godina="0";
	public static String w_operater = "";
	private static JTable jt;
	public static int w_y = 0;

	public static JFormattedTextField w_bropri;
	public JFormattedTextField w_bropri1;
	public static JFormattedTextField w_datpri;
	public static JFormattedTextField w_sifpart;
	public JFormattedTextField w_sifprom;
	public JFormattedTextField w_komentar;
	public JFormattedTextField w_brdost;
	public JFormattedTextField w_datdost;
	public JFormattedTextField w_brrac;
	public JFormattedTextField w_datrac;
	public JFormattedTextField w_transdoc;
	public JFormattedTextField w_dattrans;
	public JFormattedTextField w_doprsa;
	public JFormattedTextField w_sysdat;
	public JFormattedTextField w_c_nabvrije;
	public JFormattedTextField w_c_rabat;
	public JFormattedTextField w_c_pet;

	public static Double s_kalkulacija_0 = new Double(0);
	public static Double s_kalkulacija_1 = new Double(0);
	public static Double s_kalkulacija_4 = new Double(0);
	public static Double s_kalkulacija_5 = new Double(0);
	public static Double s_kalkulacija_6 = new Double(0);
	public static Double s_kalkulacija_7 = new Double(0);
	public static Double s_kalkulacija_8 = new Double(0);
	public static Double s_kalkulacija_14 = new Double(0);
	public static Double s_kalkulacija_15 = new Double(0);
	public static String s_kalkulacija_16 = new String("");
	public static String s_kalkulacija_17 = new String("");
	public static String s_kalkulacija_18 = new String("");
	public static String s_kalkulacija_19 = new String("");
	public static String s_kalkulacija_20 = new String("");
	public static int s_kalkulacija_21 = 0;
	public static Double s_kalkulacija_22 = new Double(0);

	public static Double s_jfakvrije = new Double(0);
	public static Double s_jnabvrije = new Double(0);
	public static Double s_jrabat = new Double(0);
	public static Double s_jtros1 = new Double(0);
	public static Double s_jtros2 = new Double(0);
	public static Double s_jtros3 = new Double(0);
	public static Double s_jmpmarza = new Double(0);
	public static Double s_stopapor = new Double(0);
	public static Double s_jmpvrije = new Double(0);

	public static double old_kolicina = 0;
	public static double old_mpcije = 0;
	public static double zap1_cijena1 = 0;
	public static int zap1_primka = 0;
	public static int zap1_stavka = 0;
	public static int insert_bropri = 0;
	public static int insert_brojtk = 0;
	public static int insert_ljek = 0;

	public int tartikli_sifrogr3;
	public int tartikli_sifpor;
	public double tartikli_kolicina;

	public static String ddd;
	public static String dday;
	public static String dmonth;
	public static String dyear;
	public static String novi_datum;
	public static String temp_art = "";
	public static int w_robgrup_recept = 999999;

	/**
	 * This reads the current value of counter 500 for the company, year and unit, which becomes
	 * the receipt number. If the counter row is missing, an error is shown in the status label and
	 * false is returned.
	 */
	private boolean citaj_broj() {

		try {
			con = IniXml.getConnection();

			String sql =
				"select "
				+ "broj "
				+ "from tbroj "
				+ "where poduzece  = ? "
				+ "and godina    = ? "
				+ "and oj        = ? "
                + "and sifdok    =  500 ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece));
			stmt_read.setInt(2, Integer.parseInt(w_godina));
			stmt_read.setInt(3, Integer.parseInt(w_trgovina));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
                insert_bropri = Integer.parseInt(rs.getString(1));
				rs.close();
				stmt_read.close();
				return true;
			} else {
                poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj 500 misteriozno nestao :)) "));
				rs.close();
				stmt_read.close();
				return false;
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * This writes the counter back as insert_bropri + 1, so citaj_broj must run first. Reading and
	 * writing are separate statements, so two users working at once can get the same number.
	 */
	private boolean update_broj() {
		try {
			con = IniXml.getConnection();
			PreparedStatement stmt =
				con.prepareStatement(
					"update tbroj  "
						+ "set broj = ? "
						+ "where poduzece  = ? "
						+ "and godina    = ? "
						+ "and oj        = ? "
                        + "and sifdok    =  500 ");
			// The stored value is the next free number. If the update fails, the counter is not
			// advanced and the same number is handed out again.
			stmt.setInt(1, insert_bropri + 1);
			stmt.setInt(2, Integer.parseInt(w_poduzece));
			stmt.setInt(3, Integer.parseInt(w_godina));
			stmt.setInt(4, Integer.parseInt(w_trgovina));
			stmt.executeUpdate();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Counter 550 supplies the second number written to brtrgok and shown after the slash in
	 * w_bropri1, for example 12/7.
	 */
	private boolean citaj_broj_tk() {

		try {
			con = IniXml.getConnection();

			String sql =
				"select "
				+ "broj "
				+ "from tbroj "
				+ "where poduzece  = ? "
				+ "and godina    = ? "
				+ "and oj        = ? "
                + "and sifdok    =  550 ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece));
			stmt_read.setInt(2, Integer.parseInt(w_godina));
			stmt_read.setInt(3, Integer.parseInt(w_trgovina));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
                insert_brojtk = Integer.parseInt(rs.getString(1));
				rs.close();
				stmt_read.close();
				return true;
			} else {
                poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj 550 misteriozno nestao :)) "));
				rs.close();
				stmt_read.close();
				return false;
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Counter 590 numbers the records of the second item kind, kept only for articles in group
	 * w_robgrup_recept.
	 */
	private boolean citaj_broj_ljek() {

		try {
			con = IniXml.getConnection();

			String sql =
				"select "
				+ "broj "
				+ "from tbroj "
				+ "where poduzece  = ? "
				+ "and godina    = ? "
				+ "and oj        = ? "
                + "and sifdok    =  590 ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece));
			stmt_read.setInt(2, Integer.parseInt(w_godina));
			stmt_read.setInt(3, Integer.parseInt(w_trgovina));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
                insert_ljek = Integer.parseInt(rs.getString(1));
				rs.close();
				stmt_read.close();
				return true;
			} else {
                poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj 590 misteriozno nestao :)) "));
				rs.close();
				stmt_read.close();
				return false;
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	private boolean update_broj_tk() {
		try {
			con = IniXml.getConnection();
			PreparedStatement stmt =
				con.prepareStatement(
					"update tbroj  "
						+ "set broj = ? "
						+ "where poduzece  = ? "
						+ "and godina    = ? "
						+ "and oj        = ? "
                        + "and sifdok    =  550 ");
			stmt.setInt(1, insert_brojtk + 1);
			stmt.setInt(2, Integer.parseInt(w_poduzece));
			stmt.setInt(3, Integer.parseInt(w_godina));
			stmt.setInt(4, Integer.parseInt(w_trgovina));
			stmt.executeUpdate();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	private boolean update_broj_ljek() {
		try {
			con = IniXml.getConnection();
			PreparedStatement stmt =
				con.prepareStatement(
					"update tbroj  "
						+ "set broj = ? "
						+ "where poduzece  = ? "
						+ "and godina    = ? "
						+ "and oj        = ? "
                        + "and sifdok    =  590 ");
			stmt.setInt(1, insert_ljek + 1);
			stmt.setInt(2, Integer.parseInt(w_poduzece));
			stmt.setInt(3, Integer.parseInt(w_godina));
			stmt.setInt(4, Integer.parseInt(w_trgovina));
			stmt.executeUpdate();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * This inserts the receipt header using insert_bropri and insert_brojtk, so both counters must
	 * be read before this call. The status fields, brstapri and ctrl_status are always written as
	 * 0.
	 */
	private boolean dodaj_glavu_primke() {
		try {
			con = IniXml.getConnection();
			PreparedStatement stmt =
				con.prepareStatement(
					"insert into tprigla_mp ( "
						+ " poduzece   , "
						+ " siftrg     , "
						+ " godpri     , "
						+ " bropri     , "
						+ " brstapri   , "
						+ " brtrgok    , "
						+ " datpri     , "
						+ " sifpart    , "
						+ " komentar   , "
						+ " sifprom    , "
						+ " brdost     , "
						+ " datdost    , "
						+ " brrac      , "
						+ " datrac     , "
						+ " transdoc   , "
						+ " dattrans   , "
						+ " doprsa     , "
						+ " sysdat     , "
						+ " status     , "
						+ " kor_ime    , "
						+ " ctrl_nabavna , "
						+ " ctrl_rabat   , "
						+ " ctrl_status  , "
						+ " ctrl_pet        "
						+ ") values "
						+ "( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?"
						+ ")");

			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_trgovina));
			stmt.setInt(3, Integer.parseInt(w_godina));
			stmt.setInt(4, insert_bropri);
			stmt.setInt(5, 0);
			stmt.setInt(6, insert_brojtk);

			// dates are entered as dd.mm.yyyy and stored as yyyy-mm-dd
			try {
				ddd = w_datpri.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			// Empty or non-numeric partner or transaction codes throw here, and no header is
			// inserted.
			stmt.setInt(8, Integer.parseInt(w_sifpart.getText()));
			stmt.setString(9, w_komentar.getText());
			stmt.setInt(10, Integer.parseInt(w_sifprom.getText()));
			stmt.setString(11, w_brdost.getText());
			try {
				ddd = w_datdost.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(12, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setString(13, w_brrac.getText());
			try {
				ddd = w_datrac.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(14, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setString(15, w_transdoc.getText());
			try {
				ddd = w_dattrans.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(16, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setString(17, w_doprsa.getText());
			try {
				ddd = w_sysdat.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(18, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt(19, 0);
			stmt.setString(20, w_operater);
			stmt.setDouble(21, MyDouble.parseDouble(w_c_nabvrije.getText().trim()));
			stmt.setDouble(22, MyDouble.parseDouble(w_c_rabat.getText().trim()));
			stmt.setInt(23, 0);
			stmt.setDouble(24, MyDouble.parseDouble(w_c_pet.getText().trim()));

			// The success message is set before the insert runs. If the insert fails, the message
			// stays on screen even though nothing was saved.
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");

			stmt.executeUpdate();
			stmt.close();

			// w_bropri shows only the receipt number, while w_bropri1 shows both numbers, for
			// example 12/7.
			w_bropri.setValue(new Integer(insert_bropri));
			w_bropri1.setValue(new String(String.valueOf(insert_bropri) + '/' + String.valueOf(insert_brojtk)));

			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * This inserts the selected table row as a new item or updates it if it already exists, and
	 * adds or changes the linked record for articles in group w_robgrup_recept. The date parts
	 * parsed at the start are stored in static fields for later use.
	 */
	private boolean dodaj_stavku() {

		try {
			ddd = w_datpri.getText();
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);
		} catch (Exception sqlf) {
			System.out.println(sqlf);
		}

		try {
			con = IniXml.getConnection();

            String sql =
                    "select kolicina,mpcije, zapisnik " + "from tprista_mp "
                            + "where poduzece  = ? "
                            + "and siftrg    = ? "
                            + "and godpri    = ? "
                            + "and bropri    = ? "
                            + "and brstapri  = ? ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece));
			stmt_read.setInt(2, Integer.parseInt(w_trgovina));
			stmt_read.setInt(3, Integer.parseInt(w_godina));
			stmt_read.setInt(4, insert_bropri);
			// The item number is taken from column 0 of the table row at w_y, so w_y must point at
			// the edited row before this runs, and the cell must hold an integer or parsing throws
			// and the method returns false.
			stmt_read.setInt(5, Integer.parseInt(jt.getValueAt(w_y, 0).toString()));
			ResultSet rs = stmt_read.executeQuery();
			zap1_cijena1 = 0;
			zap1_primka = 0;
			zap1_stavka = 0;
			old_kolicina = 0;
			old_mpcije = 0;

			// An existing row for this receipt and item number means the item is being edited;
			// otherwise it is new. The old quantity and price are read before the update
			// overwrites them.
			if (rs.next()) {


				old_kolicina = Fun.myGetDouble(rs, "kolicina");
				old_mpcije   = Fun.myGetDouble(rs, "mpcije");

				// The update is called while rs is still open, and its boolean result is ignored,
				// so a failed update still lets dodaj_stavku return true.
				update_stavka_primke();

                // insert_ljek is replaced with the record number stored on the existing item, so
                // the change that follows is applied to that record rather than to a freshly
                // numbered one.
                insert_ljek = Fun.myGetInt(rs, "zapisnik");

                // The second record is kept only for articles whose third group equals
                // w_robgrup_recept and is positive. With the default 999999, only items in group
                // 999999 qualify.
                if (tartikli_sifrogr3==w_robgrup_recept && tartikli_sifrogr3 > 0) {
                    mjenjaj_stavku_evidencije();
                }

            } else {

				// For a new item the insert uses the insert_ljek value already held in memory.
				// Reading and advancing counter 590 must happen before this call, or the item gets
				// a stale record number.
				dodaj_stavku_primke();
                if (tartikli_sifrogr3==w_robgrup_recept && tartikli_sifrogr3 > 0) {
                    dodaj_stavku_evidencije();
                }

            }

			rs.close();
			stmt_read.close();
			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	private boolean update_stavka_primke() {

		try {

			con = IniXml.getConnection();

            PreparedStatement stmt = con.prepareStatement("update tprista_mp "
                    + "        set kolicina  = ? , "
                    + "        formula   = ? , "
                    + "        fakcije   = ? , "
                    + "        fakrab    = ? , "
                    + "        ozrab     = ? , "
                    + "        zavtro1   = ? , "
                    + "        oztros1   = ? , "
                    + "        zavtro2   = ? , "
                    + "        oztros2   = ? , "
                    + "        zavtro3   = ? , "
                    + "        oztros3   = ? , "
                    + "        mpmarza   = ? , "
                    + "        ozmpmar   = ? , "
                    + "        sifpor    = ? , "
                    + "        jporez    = ? , "
                    + "        vporez    = ? , "
                    + "        mpcije    = ? , "
                    + "        sifoper   = ? , "
                    + "        jfakvrije = ? , "
                    + "        jnabvrije = ? , "
                    + "        jrabat    = ? , "
                    + "        jtros1    = ? , "
                    + "        jtros2    = ? , "
                    + "        jtros3    = ? , "
                    + "        jmpmarza  = ? , "
                    + "        stopapor  = ? , "
                    + "        jmpvrije  = ? , "
                    + "        pet       = ? , "
                    + "        vpet      = ? "
                    + "     where poduzece  = ? "
                    + "     and siftrg    = ? "
                    + "     and godpri    = ? "
                    + "     and bropri    = ? "
                    + "     and brstapri  = ? ");


			// zap1_cijena1, zap1_primka and zap1_stavka are set before the update runs, so they
			// hold the new values even when the update then fails.
			zap1_cijena1 = s_jmpvrije.doubleValue();
			zap1_primka = insert_bropri;
			zap1_stavka = Integer.parseInt(jt.getValueAt(w_y, 0).toString());

			// Parameters 1 to 29 must keep the same order as the SET list above. The
			// s_kalkulacija_* and s_j* fields are static, so they must be filled for this row
			// before the call.
			stmt.setDouble(1, tartikli_kolicina);
			stmt.setInt(2, s_kalkulacija_21);
			stmt.setDouble(3, s_kalkulacija_0.doubleValue());
			stmt.setDouble(4, s_kalkulacija_1.doubleValue());
			stmt.setString(5, s_kalkulacija_16);
			stmt.setDouble(6, s_kalkulacija_4.doubleValue());
			stmt.setString(7, s_kalkulacija_17);
			stmt.setDouble(8, s_kalkulacija_5.doubleValue());
			stmt.setString(9, s_kalkulacija_18);
			stmt.setDouble(10, s_kalkulacija_6.doubleValue());
			stmt.setString(11, s_kalkulacija_19);
			stmt.setDouble(12, s_kalkulacija_7.doubleValue());
			stmt.setString(13, s_kalkulacija_20);
			stmt.setInt(14, tartikli_sifpor);
			stmt.setDouble(15, s_kalkulacija_14.doubleValue());
			stmt.setDouble(16, s_kalkulacija_15.doubleValue());
			stmt.setDouble(17, s_kalkulacija_8.doubleValue());
			stmt.setString(18, w_operater);
			stmt.setDouble(19, s_jfakvrije.doubleValue());
			stmt.setDouble(20, s_jnabvrije.doubleValue());
			stmt.setDouble(21, s_jrabat.doubleValue());
			stmt.setDouble(22, s_jtros1.doubleValue());
			stmt.setDouble(23, s_jtros2.doubleValue());
			stmt.setDouble(24, s_jtros3.doubleValue());
			stmt.setDouble(25, s_jmpmarza.doubleValue());
			stmt.setDouble(26, s_stopapor.doubleValue());
			stmt.setDouble(27, s_jmpvrije.doubleValue());
			// vpet is the per-unit value times the quantity, for example 0.5 × 12 = 6.0. It is
			// computed from tartikli_kolicina, so that field must already hold the new quantity.
			double pom1 = s_kalkulacija_22.doubleValue();
			double pom2 = tartikli_kolicina;
			double pom = pom1 * pom2;
			stmt.setDouble(28, s_kalkulacija_22.doubleValue());
			stmt.setDouble(29, pom);
			stmt.setInt(30, Integer.parseInt(w_poduzece));
			stmt.setInt(31, Integer.parseInt(w_trgovina));
			stmt.setInt(32, Integer.parseInt(w_godina));
			stmt.setInt(33, insert_bropri);
			stmt.setInt(34, Integer.parseInt(jt.getValueAt(w_y, 0).toString()));

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci promijenjeni");

			stmt.executeUpdate();
			stmt.close();

			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	private boolean dodaj_stavku_primke() {
		try {
			con = IniXml.getConnection();
			PreparedStatement stmt =
				con.prepareStatement(
					"insert into tprista_mp values "
						+ "( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? "
						+ ")");

			zap1_cijena1 = s_jmpvrije.doubleValue();
			zap1_primka = insert_bropri;
			zap1_stavka = Integer.parseInt(jt.getValueAt(w_y, 0).toString());

			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_trgovina));
			stmt.setInt(3, Integer.parseInt(w_godina));

			// If the receipt date cannot be parsed, parameter 4 stays unbound and executeUpdate
			// fails, so the item is not inserted.
			try {
				ddd = w_datpri.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt(5, insert_bropri);
			stmt.setInt(6, Integer.parseInt(jt.getValueAt(w_y, 0).toString()));
			// temp_art must hold the article code as an integer string. With its default empty
			// value, parsing throws and the insert is skipped.
			stmt.setInt(7, Integer.parseInt(temp_art));
			stmt.setInt(8, Integer.parseInt(w_sifpart.getText()));
			stmt.setDouble(9, tartikli_kolicina);
			stmt.setInt(10, s_kalkulacija_21);
			stmt.setDouble(11, s_kalkulacija_0.doubleValue());
			stmt.setDouble(12, s_kalkulacija_1.doubleValue());
			stmt.setString(13, s_kalkulacija_16);
			stmt.setDouble(14, s_kalkulacija_4.doubleValue());
			stmt.setString(15, s_kalkulacija_17);
			stmt.setDouble(16, s_kalkulacija_5.doubleValue());
			stmt.setString(17, s_kalkulacija_18);
			stmt.setDouble(18, s_kalkulacija_6.doubleValue());
			stmt.setString(19, s_kalkulacija_19);
			stmt.setDouble(20, s_kalkulacija_7.doubleValue());
			stmt.setString(21, s_kalkulacija_20);
			stmt.setInt(22, tartikli_sifpor);
			stmt.setDouble(23, s_kalkulacija_14.doubleValue());
			stmt.setDouble(24, s_kalkulacija_15.doubleValue());
			stmt.setDouble(25, s_kalkulacija_8.doubleValue());
			stmt.setString(26, w_operater);
			stmt.setDouble(27, s_jfakvrije.doubleValue());
			stmt.setDouble(28, s_jnabvrije.doubleValue());
			stmt.setDouble(29, s_jrabat.doubleValue());
			stmt.setDouble(30, s_jtros1.doubleValue());
			stmt.setDouble(31, s_jtros2.doubleValue());
			stmt.setDouble(32, s_jtros3.doubleValue());
			stmt.setDouble(33, s_jmpmarza.doubleValue());
			stmt.setDouble(34, s_stopapor.doubleValue());
			stmt.setDouble(35, s_jmpvrije.doubleValue());
			double pom1 = s_kalkulacija_22.doubleValue();
			double pom2 = tartikli_kolicina;
			double pom = pom1 * pom2;
			stmt.setDouble(36, s_kalkulacija_22.doubleValue());
			stmt.setDouble(37, pom);
            stmt.setInt(38, insert_ljek);

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");

            stmt.executeUpdate();
			stmt.close();

            return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

}
