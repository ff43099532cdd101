package hr.obradex.mpvp.mp41p02f;
import hr.obradex.util.Fun;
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

public class Mp41p02f_1 extends MyJFrame implements ActionListener{

	public Connection con;

	protected JLabel poruka;

	public static int   w_dali_stazal = 0;
	public String w_poduzece  = "0" ;
	public String w_trgovina  = "0" ;
	public String w_godina    = "0" ;

	public JFormattedTextField w_datizd  ;
	public JFormattedTextField w_redbr   ;
	public JFormattedTextField w_sifart  ;
	public JFormattedTextField w_kolicina;

	public int tvrprom_zalumin;

	public double old_kolicina  = 0 ;
	public double old_mpcije    = 0 ;
	public double new_kolicina  = 0 ;
	public double new_mpcije    = 0 ;

	public double tzalihe_kolzal = 0 ;
	public double tzalihe_vrizal = 0 ;
	public double tzalihe_kolizl = 0 ;
	public double tzalihe_vriizl = 0 ;

	public int insert_brojizd   = 0 ;
	public static int insert_zapisnik = 0 ;

	public String tartikli_ambalaza = "" ;
	public int tartikli_sifpor = 0 ;
	public String ddd ;
	public String dday ;
	public String dmonth ;
	public String dyear ;
	public String novi_datum ;

	public String temp_art = "" ;

	// Writes a reversing entry (negated quantity) for an existing record.
	private boolean ins_stavku_zapisnika_old(ResultSet rs) {
		try {
			PreparedStatement stmt = con.prepareStatement("insert into tpromc_prep " +
			"(      poduzece  " +
			",       siftrg    " +
			",       godina    " +
			",       redni     " +
			",       status    " +
			",       sifart    " +
			",       datum     " +
			",       sifpor    " +
			",       bropri1   " +
			",       brstapri1 " +
			",       bropri2   " +
			",       brstapri2 " +
			",       kolinv    " +
			",       stcije    " +
			",       novcije   " +
			",       komentar     )" +
			"  values     ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");

			stmt.setInt(1 ,rs.getInt("poduzece"));
			stmt.setInt(2 ,rs.getInt("siftrg"));
			stmt.setInt(3 ,rs.getInt("godina"));
			// Both insert methods use the static insert_zapisnik as the redni key, so
			// citaj_broj_zap must run first. Otherwise the row takes whatever number the last read
			// left.
			stmt.setInt(4 ,insert_zapisnik);
			stmt.setInt(5 ,0);
			stmt.setInt(6 ,rs.getInt("sifart"));
			try {
				// stored date is yyyy-MM-dd
				ddd  = rs.getString("datum");
				// Characters 0-3 are the year, 5-6 the month and 8 onward the day, so the text is
				// rebuilt unchanged as yyyy-MM-dd for Date.valueOf. A shorter string throws and
				// leaves parameter 7 unset, so executeUpdate then fails.
				dyear = ddd.substring(0,4);
				dmonth = ddd.substring(5,7);
				dday  = ddd.substring(8);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(7,java.sql.Date.valueOf(novi_datum));
			}
			catch(Exception sqlf){
				System.out.println(sqlf);
			}

			stmt.setInt(8 ,rs.getInt("sifpor"));
			stmt.setInt(9 ,rs.getInt("bropri1"));
			stmt.setInt(10 ,rs.getInt("brstapri1"));
			stmt.setInt(11 ,rs.getInt("bropri2"));
			stmt.setInt(12 ,rs.getInt("brstapri2"));
			// The reversing row copies every field of the original row but negates kolinv. With
			// kolinv 5, the new row gets -5 and the pair sums to zero for the article.
			stmt.setDouble(13 ,rs.getDouble("kolinv") * -1 );
			stmt.setDouble(14 ,rs.getDouble("stcije"));
			stmt.setDouble(15 ,rs.getDouble("novcije"));
			stmt.setString(16 ,insert_brojizd + "/racun MP - ispravak");
			stmt.executeUpdate();
			stmt.close();
			return true;
		}
		catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
		}
	}

	private boolean ins_stavku_zapisnika() {
		try {
			PreparedStatement stmt = con.prepareStatement("insert into tpromc_prep " +
			"(      poduzece  " +
			",       siftrg    " +
			",       godina    " +
			",       redni     " +
			",       status    " +
			",       sifart    " +
			",       datum     " +
			",       sifpor    " +
			",       bropri1   " +
			",       brstapri1 " +
			",       bropri2   " +
			",       brstapri2 " +
			",       kolinv    " +
			",       stcije    " +
			",       novcije   " +
			",      komentar    )" +
			"  values     ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");

			stmt.setInt(1 ,Integer.parseInt(w_poduzece));
			stmt.setInt(2 ,Integer.parseInt(w_trgovina));
			stmt.setInt(3 ,Integer.parseInt(w_godina));
			stmt.setInt(4 ,insert_zapisnik);
			stmt.setInt(5 ,0);
			stmt.setInt(6 ,Integer.parseInt(temp_art));
			try {
				// entered date is dd.MM.yyyy
				ddd   = w_datizd.getText();
				// Input dd.MM.yyyy: characters 0-1 are the day, 3-4 the month and 6 onward the
				// year. For 07.03.2024 this builds 2024-03-07. A malformed entry only prints the
				// exception, and the later executeUpdate fails on the unbound parameter.
				dday  = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(7,java.sql.Date.valueOf(novi_datum));
			}
			catch(Exception sqlf){
				System.out.println(sqlf);
			}

			// This check runs after the statement is prepared, so this early return leaves stmt
			// open. The zero tax code stops the insert before any row is written.
			if (tartikli_sifpor == 0) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Porez 0 PONOVI UNOS !! "));
				return false;
			}
			stmt.setInt(8 ,tartikli_sifpor);
			// The zap_* and zap1_* values are static fields shared by every instance of this
			// frame. They must be filled before this call.
			stmt.setInt(9 ,zap_primka);
			stmt.setInt(10 ,zap_stavka);
			stmt.setInt(11 ,zap1_primka);
			stmt.setInt(12 ,zap1_stavka);
			stmt.setDouble(13 ,zap_kolicina);
			stmt.setDouble(14 ,zap_cijena1);
			stmt.setDouble(15 ,zap1_cijena1);
			stmt.setString(16 ,insert_brojizd + "/racun MP");

			System.out.println(stmt.toString());

			stmt.executeUpdate();
			stmt.close();
			return true;
		}
		catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
		}
	}

	private boolean upd_stavku_zapisnika() {
		try {
			// The new kolinv and novcije apply to every row with this poduzece, siftrg, godina and
			// redni. All rows written under one record number change together.
			PreparedStatement stmt = con.prepareStatement("update tpromc_prep " +
			"set           kolinv = ?  " +
			",        novcije = ?    " +
			"where poduzece  = " + w_poduzece +
			"   and siftrg    = " + w_trgovina +
			"   and godina    = " + w_godina +
			"   and redni     = " + insert_zapisnik);
			stmt.setDouble(1,zap_kolicina);
			stmt.setDouble(2,zap1_cijena1);

			System.out.println(stmt.toString());

			stmt.executeUpdate();
			stmt.close();
			return true;
		}
		catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
		}

	}

	private boolean update_stavka_primke_zap() {
		try {
			// Links one item of document insert_brojizd, picked by the row number typed in
			// w_redbr, to the current record number. A non-numeric w_redbr throws and the method
			// returns false.
			PreparedStatement stmt = con.prepareStatement("update tizdsta_mp " +
			"        set zapisnik  = ?" +
			"      where poduzece  = " + w_poduzece +
			"   and sifskla   = " + w_trgovina +
			"   and godizd    = " + w_godina +
			"   and brojizd   = " + insert_brojizd +
			"   and brstaiz   = ?");

			stmt.setInt(1,insert_zapisnik );
			stmt.setInt(2,Integer.parseInt(w_redbr.getText().trim()));

			System.out.println("=======>>>" + stmt.toString());

			stmt.executeUpdate();
			stmt.close();
			return true;
		}
		catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
		}
	}

	public static double zap_cijena1 = 0 ;
	public static int zap_primka = 0 ;
	public static int zap_stavka = 0 ;
	public static double zap1_cijena1 = 0 ;
	public static int zap1_primka = 0 ;
	public static int zap1_stavka = 0 ;
	public static double zap_kolicina = 0 ;
	public static int w_dali_knjiz = 0 ;

	// Reads the current number of document type 505.
	private boolean citaj_broj_zap() {
		try {
			String sql =
			"select broj " +
			"         " +
			"from tbroj        " +
			"where poduzece  = " + w_poduzece          +
			"   and godina    = " + w_godina           +
			"   and oj        = " + w_trgovina         +
			"   and sifdok    =  505 " ;

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if (rs.next()) {
				// Only the first matching row is read, and tbroj is not changed here.
				// update_broj_zap must follow, or the next caller gets the same number.
				insert_zapisnik = Integer.parseInt(rs.getString(1));
				System.out.println("broj zapisnika = " + insert_zapisnik);
				rs.close();
				stmt_read.close();
				return true;
			}

			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Broj 505 misteriozno nestao :)) "));
			rs.close();
			stmt_read.close();
			return false;

		}
		catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
		}
	}
	private boolean update_broj_zap() {
		try {
			PreparedStatement stmt = con.prepareStatement("update tbroj " +
			"        set broj = ?" +
			"      where poduzece  = " + w_poduzece +
			"   and godina    = " + w_godina +
			"   and oj        = " + w_trgovina +
			"   and sifdok    =  505 "                        );
			// Stores the number just used plus one. With broj 41 read, this record uses 41 and
			// tbroj now holds 42. Nothing guards the read and the write against another session
			// doing the same in between.
			stmt.setInt(1,insert_zapisnik + 1);


			stmt.executeUpdate();
			return true;
		}
		catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
		}

	}

	// Updates the stock row of the article, or inserts it when missing.
	private boolean dodaj_zalihe() {
		try {
			String sql =
			"select kolzal " +
			",             vrizal " +
			",             kolizl " +
			",             vriizl " +
			"         from tzalihe_mp " +
			"    where poduzece  = " + w_poduzece +
			"   and siftrg    = " + w_trgovina +
			"   and godzal    = " + w_godina +
			"   and sifart    = ?" ;

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifart.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			// The totals are reset before the lookup, so a missing row makes ins_zalihe start from
			// zero.
			tzalihe_kolzal = 0;
			tzalihe_vrizal = 0;
			tzalihe_kolizl = 0;
			tzalihe_vriizl = 0;


			if (rs.next()) {
				// Stock and issue totals are adjusted in opposite directions by the same
				// difference. Quantity goes old - new into kolzal and new - old into kolizl. With
				// old 2 and new 5, kolzal drops by 3 and kolizl grows by 3.
				tzalihe_kolzal = Double.parseDouble(rs.getString("kolzal"));
				tzalihe_vrizal = Double.parseDouble(rs.getString("vrizal"));
				tzalihe_kolizl = Double.parseDouble(rs.getString("kolizl"));
				tzalihe_vriizl = Double.parseDouble(rs.getString("vriizl"));
				// On an early return here, rs and stmt_read are left open.
				if (!upd_zalihe()) {
					return false;
				}
			}
			else	{
				if (!ins_zalihe())   return false;
			}
			rs.close();
			stmt_read.close();
			return true;
		}
		catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
		}

	}

	private boolean ins_zalihe() {
		try {
			// The insert names no columns, so the 16 parameters must follow the table's column
			// order exactly.
			PreparedStatement stmt = con.prepareStatement("insert into tzalihe_mp " +
			"values (" + " ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

			stmt.setInt(1,Integer.parseInt(w_poduzece));
			stmt.setInt(2,Integer.parseInt(w_sifart.getText().trim()));
			stmt.setInt(3,Integer.parseInt(w_trgovina));
			stmt.setInt(4,Integer.parseInt(w_godina));
			try {
				ddd   = w_datizd.getText();
				dday  = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				// novi_datum is built from the entered date but not used here; parameter 5 is
				// always null. The same holds for parameter 15 below. Only parameter 16 gets the
				// date.
				stmt.setDate(5,null);
			}
			catch(Exception sqlf){
				System.out.println(sqlf);
			}
			stmt.setInt(6 ,0);
			stmt.setInt(7 ,0);
			// A new row starts at zero, so kolzal becomes old_kolicina - new_kolicina. With old 0
			// and new 4 the stock is -4 and the issued quantity 4.
			stmt.setDouble(8,tzalihe_kolzal + old_kolicina - new_kolicina);
			stmt.setDouble(9,tzalihe_vrizal + old_mpcije - new_mpcije);
			stmt.setDouble(10 ,0);
			stmt.setDouble(11 ,0);
			stmt.setDouble(12,tzalihe_kolizl - old_kolicina + new_kolicina);
			stmt.setDouble(13,tzalihe_vriizl - old_mpcije + new_mpcije);
			stmt.setInt(14 ,0);
			try {
				ddd   = w_datizd.getText();
				dday  = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(15,null);
			}
			catch(Exception sqlf){
				System.out.println(sqlf);
			}
			try {
				ddd   = w_datizd.getText();
				dday  = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(16,java.sql.Date.valueOf(novi_datum));
			}
			catch(Exception sqlf){
				System.out.println(sqlf);
			}

			stmt.executeUpdate();
			stmt.close();
			return true;
		}
		catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
		}
	}

	/**
	 * Applies the same old/new difference as ins_zalihe to an existing stock row and sets zadizlaz
	 * to the entered date. A bad date leaves parameter 5 unbound and the update fails.
	 */
	private boolean upd_zalihe() {
		try {
			PreparedStatement stmt = con.prepareStatement("update tzalihe_mp " +
			"   set kolzal = ?," +
			"      vrizal = ?," +
			"      kolizl = ?," +
			"      vriizl = ?," +
			"      zadizlaz = ?  " +
			" where poduzece  = " + w_poduzece +
			"   and siftrg    = " + w_trgovina +
			"   and godzal    = " + w_godina +
			"   and sifart    = ?");

			stmt.setDouble(1,tzalihe_kolzal + old_kolicina - new_kolicina);
			stmt.setDouble(2,tzalihe_vrizal + old_mpcije - new_mpcije);
			stmt.setDouble(3,tzalihe_kolizl - old_kolicina + new_kolicina);
			stmt.setDouble(4,tzalihe_vriizl - old_mpcije + new_mpcije);
			try {
				ddd   = w_datizd.getText();
				dday  = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(5,java.sql.Date.valueOf(novi_datum));
			}
			catch(Exception sqlf){
				System.out.println(sqlf);
			}
			stmt.setInt(6,Integer.parseInt(w_sifart.getText().trim()));

			stmt.executeUpdate();
			stmt.close();
			return true;
		}
		catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
		}
	}

	// Checks the entered quantity against stock; flag == 0 only warns on a shortage.
	private boolean ctrl_zalihe(int flag) {
		double temp_kolicina = 0;

		try {
			// MyDouble parses the entered quantity. Any parse failure rejects the entry with a
			// sound.
			temp_kolicina = MyDouble.parseDouble(w_kolicina.getText().trim());
		}
		catch (Exception sqlf) {
			poruka.setText(Fun.Convert("nešto je čudno s ovom Količinom  !!"));
			poruka.setForeground(Color.red);
			Fun.ErrSound();
			return false;
		}

		// Zero is accepted only while w_dali_knjiz is not 0.
		if(  (temp_kolicina == 0 ) && (w_dali_knjiz == 0)   ) {
			poruka.setText(Fun.Convert("Količina ne može biti 0 !!"));
			poruka.setForeground(Color.red);
			Fun.ErrSound();
			return false;
		}

		// Only articles whose ambalaza is "R" (trimmed, case-insensitive) are checked against
		// stock. Everything else passes here.
		if (tartikli_ambalaza.trim().toUpperCase().compareTo("R") != 0 )
		return true;

		try {
			String sql =
			"select kolzal " +
			",             vrizal " +
			",             kolizl " +
			",             vriizl " +
			"         from tzalihe_mp " +
			"    where poduzece  = " + w_poduzece +
			"   and siftrg    = " + w_trgovina +
			"   and godzal    = " + w_godina +
			"   and sifart    = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifart.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			tzalihe_kolzal = 0;
			tzalihe_vrizal = 0;
			tzalihe_kolizl = 0;
			tzalihe_vriizl = 0;

			if (rs.next()) {

				tzalihe_kolzal = Double.parseDouble(rs.getString("kolzal"));
				tzalihe_vrizal = Double.parseDouble(rs.getString("vrizal"));
				tzalihe_kolizl = Double.parseDouble(rs.getString("kolizl"));
				tzalihe_vriizl = Double.parseDouble(rs.getString("vriizl"));

				rs.close();
				stmt_read.close();

				// w_dali_stazal == 1 shows the stock balance after this quantity: green when it
				// stays at or above zero, red when it goes below. With stock 10 and quantity 12
				// the message shows -2 in red.
				if(w_dali_stazal == 1 )   {
					poruka.setText(Fun.Convert("Količina na zalihi = " + tzalihe_kolzal +
					"  Nova količina = " + Fun.round(tzalihe_kolzal - temp_kolicina , 3 )));
					if (tzalihe_kolzal - temp_kolicina < 0 )  {
						poruka.setForeground(Color.red);
					}
					else   {
						poruka.setForeground(Color.green.darker());
					}
				}

				// When tvrprom_zalumin is 1, a shortage is an error. flag 0 still lets it pass
				// after the message and sound, while any other flag blocks it. With
				// tvrprom_zalumin not 1, a shortage never blocks.
				if (tvrprom_zalumin == 1) {
					if (tzalihe_kolzal - temp_kolicina < 0) {
						poruka.setText(Fun.Convert("Količina na zalihi = " + tzalihe_kolzal +
						"  Nova količina = " + (tzalihe_kolzal - temp_kolicina)));
						poruka.setForeground(Color.red);
						Fun.ErrSound();

						if (flag == 0)  return true;
						else            return false;

					}
					else return  true;
				}
				return  true;
			}

			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Artikla " + w_sifart.getText().trim() +
			" ne postoji u zalihama !!!"));
			Fun.ErrSound();
			rs.close();
			stmt_read.close();
			// A missing stock row follows the same tvrprom_zalumin and flag rule as a shortage.
			if (tvrprom_zalumin == 1) {
				if (flag == 0)  return true;
				return false;
			}
			return true;
		}
		catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
		}

	}
	class DecimalRenderer extends ColorCellRenderer
	{
		DecimalFormat formatter;

		DecimalRenderer(String pattern)
		{
			this(new DecimalFormat(pattern));
		}

		DecimalRenderer(DecimalFormat formatter)
		{
			this.formatter = formatter;
			setHorizontalAlignment(SwingConstants.RIGHT);
		}

		public void setValue(Object value)
		{
			// The cell value must be a Double or null. Any other type throws ClassCastException
			// while painting.
			setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
		}
	}

	class ColorCellRenderer extends DefaultTableCellRenderer
	{
		public ColorCellRenderer() {}

		public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus, int row, int column) {

        // The colours are set after super returns, so they override what DefaultTableCellRenderer
        // chose. The focused cell always gets the light 0xfbfbfb background, even when selected.
        Component pt = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

	    if (isSelected) {
		setForeground(table.getSelectionForeground());
		setBackground(table.getSelectionBackground());
	    } else {
		setForeground(table.getForeground());
		setBackground(table.getBackground());
	    }

	    if (hasFocus) {
		setBackground(new Color(0xfbfbfb));
	    }

	    return pt;
        }
	}
}
