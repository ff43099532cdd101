package hr.obradex.mpvp.vp03p20;
import hr.obradex.util.Fun;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;

public class Vp03p20_1 extends MyJFrame implements ActionListener
{

	public Connection con;
	
	public String p_poduzece   = "0";
	public String p_godina     = "0";

	String w_tipizda = "5";
	// tipovi izdatnica
	JLabel poruka;
	public JFormattedTextField w_datizd;
	public final JFormattedTextField w_sifpart;
	public JFormattedTextField w_sifskla;
	public JFormattedTextField w_sifprom;
	public JFormattedTextField w_tecaj;
	public JFormattedTextField w_redbr;

	public JFormattedTextField w_sifart;
	public JFormattedTextField w_nazartd;
	public JFormattedTextField w_kolicina;
	public JFormattedTextField w_komada;
	public JFormattedTextField w_tezina;
	public JFormattedTextField w_bruto;
	public JFormattedTextField w_cijena;    // u kn
	public JFormattedTextField w_cijenad; // u dev.
	public JFormattedTextField w_rabat; //formatted

	String ddd,dday,dmonth,dyear,novi_datum;
	
	int insert_brojizd   = 0;
	int tobracpp_dalipdv =  1;

	
	public String tartikli_ambalaza = "";
	public String tartikli_nazart   = "";
	public String tartikli_jm       = "";
	public int    tartikli_sifpor   = 0;
	public double tartikli_pet      = 0;
    
	public double tvaluta_jedinica = 0;
	
	double tporstop_stopa1;
	String tporstop_oznaka1;
	double tporstop_stopa2;
	String tporstop_oznaka2;
	double tporstop_stopa3;
	String tporstop_oznaka3;
	double tporstop_stopa4;
	String tporstop_oznaka4;

	
	double old_kolicina=0;
	double old_mpcije=0;
	double old_dmpcije=0;
	
	double new_kolicina=0;
	double new_mpcije=0;
	double new_dmpcije=0;
	
	double tzalihe_kolzal = 0;
	double tzalihe_vrizal = 0;
	double tzalihe_kolizl = 0;
	double tzalihe_vriizl = 0;

	
/**
 * Reads the existing line for the current document and row number into old_kolicina, old_mpcije
 * and old_dmpcije, then removes it from both line tables so it can be inserted again; false on any
 * exception.
 */
private boolean ctrl_stavku_izdatnice()
{
	try
	{
		Fun.MyDebug("ctrl_stavku_izdatnice" );
		String sql = "select "
			+ "  t1.kolizl "
			+ " ,  t1.vpcije "
			+ " ,  t1.vrabat "
			+ " ,  t2.vpcije as vpcijed "
			+ " ,  t2.vrabat as vrabatd "

			+ "  from tizdsta_vp t1, tizdstad_vp t2 "
			+ "  where  "
			+ "         t1.poduzece  = ?"
			+ " and     t1.sifskla   = ?"
			+ " and     t1.godizd    = ?"
			+ " and     t1.brojizd   = ?"
			+ " and     t1.brstaiz   = ?"

			+ " and     t2.poduzece  = t1.poduzece "
			+ " and     t2.sifskla   = t1.sifskla  "
			+ " and     t2.godizd    = t1.godizd   "
			+ " and     t2.brojizd   = t1.brojizd  "
			+ " and     t2.brstaiz   = t1.brstaiz  "

		;

		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setInt(1, Integer.parseInt(p_poduzece));
		stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
		stmt_read.setInt(3, Integer.parseInt(p_godina));
		stmt_read.setInt(4, insert_brojizd);
		stmt_read.setInt(5, Integer.parseInt(w_redbr.getText().trim()));
		ResultSet rs = stmt_read.executeQuery();
		// No stored line for this key means a fresh insert, so the old amounts are reset to zero
		// and the method still returns true with nothing deleted.
		if (!rs.next()) {
			old_kolicina=0;
			old_mpcije=0;
			old_dmpcije=0;
			stmt_read.close();
			return true;
		}
		// Captured before the delete below so the caller can compare old and new quantity and
		// value when adjusting stock.
		old_kolicina = Double.parseDouble(rs.getString("kolizl"));

		// Stored line value is net of discount: vpcije * kolizl - vrabat, rounded to 2 decimals;
		// e.g. 10.00 * 3 - 1.50 gives 28.50.
		old_mpcije = Double.parseDouble(rs.getString("vpcije")) * Double.parseDouble(rs.getString("kolizl")) - Double.parseDouble(rs.getString("vrabat"));
		old_mpcije = Fun.round(old_mpcije,2);

		// Foreign-currency value comes from the tizdstad_vp row joined on the same five key
		// columns, so a line existing only in tizdsta_vp is reported as not found.
		old_dmpcije = Double.parseDouble(rs.getString("vpcijed")) * Double.parseDouble(rs.getString("kolizl")) - Double.parseDouble(rs.getString("vrabatd"));
		old_dmpcije = Fun.round(old_dmpcije,2);

		stmt_read.close();
	}
	catch(Exception sqle)
	{
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;
	}


	//****************** DELETE *************************

	PreparedStatement stmt;
	// Both tables are deleted in separate statements; if the second delete fails the first has
	// already run, and the method returns false with the rows out of step.
	try
	{
		//******************* delete tizdsta *****************************
		stmt = con.prepareStatement
		("delete from  tizdsta_vp "
		+"   where          poduzece  = ?"
		+" and     sifskla   = ?"
		+" and     godizd    = ?"
		+" and     brojizd   = ?"
		+" and     brstaiz   = ?"
		);
		stmt.setInt(1, Integer.parseInt(p_poduzece));
		stmt.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
		stmt.setInt(3, Integer.parseInt(p_godina));
		stmt.setInt(4, insert_brojizd);
		stmt.setInt(5, Integer.parseInt(w_redbr.getText().trim()));

		Fun.MyDebug(stmt.toString());
		stmt.executeUpdate();
		stmt.close();

	}
	catch(Exception sqle)
	{
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;
	}

	try
	{
		//******************* delete tizdstad *****************************
		stmt = con.prepareStatement
		("delete from  tizdstad_vp "
		+"   where          poduzece  = ?"
		+" and     sifskla   = ?"
		+" and     godizd    = ?"
		+" and     brojizd   = ?"
		+" and     brstaiz   = ?"
		);
		stmt.setInt(1, Integer.parseInt(p_poduzece));
		stmt.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
		stmt.setInt(3, Integer.parseInt(p_godina));
		stmt.setInt(4, insert_brojizd);
		stmt.setInt(5, Integer.parseInt(w_redbr.getText().trim()));

		Fun.MyDebug(stmt.toString());
		stmt.executeUpdate();
		stmt.close();

	}
	catch(Exception sqle)
	{
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;
	}

	return true;
}
	

/**
 * Loads the article's tax code, packaging and pet value, then the active rates (status 0) for that
 * tax code; shows a red message and returns false if either lookup finds nothing.
 */
private boolean read_art_za_insert(String w_sifart)
{
	System.out.println("Artikal artikal");
	// dohvat artikla,
	// zatim dohvat poreza
	// za tartikli.sifpor

	try {
		String sql = "select t1.sifart "
			+ " ,    t1.nazart "
			+ " ,    t1.ambalaza "
			+ " ,    t1.sifpor "
			+ " ,    t2.cijena1"
			+ " ,    t1.pet "
			+ "      from tartikli t1 left join tcijene t2 on "
			+ "                       t1.sifart   =  t2.sifart   and "
			+ "                       t1.poduzece =  t2.poduzece "
			+ "                           and     t2.siftrg    = ?"
			+ " where "
			+ "        t1.sifart    = ?"
			+ " and     t1.poduzece  = ?"
		;

		Fun.MyDebug("art za insert"+sql);

		PreparedStatement stmt_read = con.prepareStatement(sql);
		// The price join uses the warehouse code as siftrg, so cijena1 is the price for this
		// warehouse; the left join keeps the article even without a price row.
		stmt_read.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
		stmt_read.setInt(2, Integer.parseInt(w_sifart.trim()));
		stmt_read.setInt(3, Integer.parseInt(p_poduzece));
		ResultSet rs = stmt_read.executeQuery();
		if (rs.next()) {
			System.out.println("Artikallllllllll");
			// Only sifpor, ambalaza and pet are taken here; tartikli_nazart and tartikli_jm keep
			// whatever values they already held.
			tartikli_sifpor = Integer.parseInt(rs.getString("sifpor"));
			tartikli_ambalaza = rs.getString("ambalaza");
			tartikli_pet = rs.getDouble("pet");
			stmt_read.close();
		} else {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("[ifra artikla ne postoji !! - za insert "));
			stmt_read.close();
			return false;
		}
	} catch(Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;
	}

	// za tartikli_sifpor
	// iscitati stope tporstop

	try
	{
		String sql = "select * from tporstop where  sifpor = ?"
		+ " and " + " status =  0 "
		+ " and  poduzece  = ?"
		;
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setInt(1, tartikli_sifpor);
		stmt_read.setInt(2, Integer.parseInt(p_poduzece));
		ResultSet rs = stmt_read.executeQuery();
		System.out.println("art za insert-porez-"+sql);
		if (rs.next()) {
			System.out.println("Naso porezzzz");
			// All four rates and labels must be non-null in the row, or parsing throws and the
			// method returns false.
			tporstop_stopa1 = Double.parseDouble(rs.getString("stopa1").trim());
			tporstop_oznaka1 = rs.getString("oznaka1").trim();

			tporstop_stopa2 = Double.parseDouble(rs.getString("stopa2").trim());
			tporstop_oznaka2 = rs.getString("oznaka2").trim();

			tporstop_stopa3 = Double.parseDouble(rs.getString("stopa3").trim());
			tporstop_oznaka3 = rs.getString("oznaka3").trim();

			tporstop_stopa4 = Double.parseDouble(rs.getString("stopa4").trim());
			tporstop_oznaka4 = rs.getString("oznaka4").trim();

			stmt_read.close();
		} else {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Za {ifru poreza " + tartikli_sifpor+ " ne "+" postoje prijavljene stope !"));
			stmt_read.close();
			return false;
		}
	} catch(Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;
	}

	return true;
} // read_art_za_insert


/**
 * Inserts the domestic-currency line into tizdsta_vp with 26 parameters and records new_kolicina
 * and new_mpcije for the stock update; false on any exception.
 */
private boolean dodaj_stavku_izdatnice()
{
	try
	{
		Fun.MyDebug("dodaj_stavku_izdatnice" );

		// iscitat artikl,osnovne podatke
		if (! read_art_za_insert(w_sifart.getText().trim())) return false;
		// iznosi
		double w_vpcije   = 0;
		double w_marza    = 0;
		double w_calc_rabat=0;
		double pom = 0;

		new_kolicina =0; //-------- vezano za azuriranje start ------------
		new_mpcije   =0; //-------- vezano za azuriranje start ------------
		PreparedStatement stmt = con.prepareStatement(
		  "insert into tizdsta_vp ("
		+ "  poduzece  "
		+ ",  brojizd   "
		+ ",  godizd 	 "
		+ ",  brstaiz   "
		+ ",  sifart    "
		+ ",  datizl    "
		+ ",  sifpart   "
		+ ",  sifprom   "
		+ ",  sifskla   "
		+ ",  kolizl 	 "
		+ ",  vpmarz    "
		+ ",  vpcije    "
		+ ",  vtroizvo  "
		+ ",  vporez1   "
		+ ",  vporez2   "
		+ ",  vporez3   "
		+ ",  stopapos  "
		+ ",  stopafix  "
		+ ",  sifpor    "
		+ ",  vrabat    "
		+ ",  rabsta    "
		+ ",  nazart    "
		+ ",  jm        "
		+ ",  broobr    "
		+ ",  tip       "
		+ ",  pet         "
		+ ") values ( "
		+ " ?,?,?,?,"
		+ "?, ?,?,?,?,"
		+ "?, ?,?,?,?,"
		+ "?, ?,?,?,"
		+ "?, ?,?,?,"
		+ "?, ?,?,?"
		+ ")");

		stmt.setInt(1,Integer.parseInt(p_poduzece));
		stmt.setInt(2,insert_brojizd);
		stmt.setInt(3,Integer.parseInt(p_godina));
		stmt.setInt(4,Integer.parseInt(w_redbr.getText().trim()));
		stmt.setInt(5,Integer.parseInt(w_sifart.getText().trim()));

		// The date field is expected as dd?mm?yyyy; positions 0-2, 3-5 and 6 onward become
		// yyyy-mm-dd, e.g. 05.03.2024 becomes 2024-03-05. A parse failure is only printed, leaving
		// parameter 6 unset so the insert then fails.
		try {
			ddd = w_datizd.getText();
			dday = ddd.substring(0,2);
			dmonth = ddd.substring(3,5);
			dyear = ddd.substring(6);
			novi_datum = dyear+"-"+dmonth+"-"+dday;
			stmt.setDate(6, java.sql.Date.valueOf(novi_datum)); //datiz
		} catch(Exception sqlf) {
			System.out.println(sqlf);
		}

		stmt.setInt(7,Integer.parseInt(w_sifpart.getText()));
		stmt.setInt(8,Integer.parseInt(w_sifprom.getText()));
		stmt.setInt(9,Integer.parseInt(w_sifskla.getText()));

		Fun.MyDebug("cijennnnnnaaaa=" + w_cijena.getText().trim());

		// KOLIZINA ********************************

		stmt.setDouble(10,MyDouble.parseDouble(w_kolicina.getText().trim()));

		// MARZA VPMARZA ********************************
		pom = 0;
		// Both w_marza and w_vpcije are 0 here, so the margin is simply price times quantity, e.g.
		// 12.50 * 4 = 50.00.
		pom = w_marza+(MyDouble.parseDouble(w_cijena.getText().trim())-w_vpcije);
		pom = pom * MyDouble.parseDouble(w_kolicina.getText().trim());
		pom = Fun.round(pom,2);
		stmt.setDouble(11,pom);  // 11 - VPMARZA

		// CIJENA VPCIJE ********************************
		stmt.setDouble(12, MyDouble.parseDouble(w_cijena.getText().trim())); // - VPCIJE

		// VTROIZ ********************************
		stmt.setDouble(13, 0.0);



		// VPOREZ 2 3  ********************************

		stmt.setDouble(15, 0.0);
		stmt.setDouble(16, 0.0);

		// STOPAPOS STOPA FIX SIFPOR 17,18,19

		if (tobracpp_dalipdv == 1)
			stmt.setDouble(17, tporstop_stopa1);
		else
			stmt.setDouble(17, 0.0);

		stmt.setDouble(18, 0.0);
		stmt.setInt   (19,tartikli_sifpor );

		// RABAT 20,21  ********************************
		pom = 0;
		// Discount percent must be a whole number, as it is parsed with Integer.parseInt; 10 % of
		// 12.50 over 4 pieces gives 5.00.
		pom = Integer.parseInt(w_rabat.getText().trim())*
		MyDouble.parseDouble(w_cijena.getText().trim())/100;
		pom = pom * MyDouble.parseDouble(w_kolicina.getText().trim());
		pom = Fun.round(pom,2);
		stmt.setDouble(20, pom);  //RABAT VRABAT 20
		w_calc_rabat = pom;

		// VPOREZ 1   // 14   ********************************
		pom = 0;
		// Tax is on the discounted amount, (price * qty - discount) * rate / 100; e.g. (50.00 -
		// 5.00) * 25 / 100 = 11.25. Written as zero when tobracpp_dalipdv is not 1.
		pom = MyDouble.parseDouble(w_cijena.getText().trim())*
		MyDouble.parseDouble(w_kolicina.getText().trim());
		pom = ( pom - w_calc_rabat ) * tporstop_stopa1 / 100;
		pom = Fun.round(pom,2);
		if (tobracpp_dalipdv == 1)
			stmt.setDouble(14, pom);
		else
			stmt.setDouble(14, 0.0);

		// RABSTA -> 21 ********************************
		stmt.setDouble(21,MyDouble.parseDouble(w_rabat.getText().trim()));
		//NAZART -> 22  ********************************
		stmt.setString(22,tartikli_nazart);
		//JM ->  23  ********************************
		stmt.setString(23, tartikli_jm);
		
		//BROOBR ->  24  ********************************
		stmt.setInt   (24, 0);
		//tip ->  25  ********************************
		stmt.setString(25, w_tipizda);
		//pet ->  26  ********************************
		stmt.setDouble(26, tartikli_pet);



		
		// The success message is set before executeUpdate, so it stays shown even if the insert
		// then throws.
		poruka.setForeground(Color.green.darker());
		poruka.setText("Podaci dodani");
		Fun.MyDebug(stmt.toString() );
		stmt.executeUpdate();
		stmt.close();

		// !!!!!!!!!!!!!!!!!!!!!!!!!! vezano za azuriranje ---------------!!!

		new_kolicina= MyDouble.parseDouble(w_kolicina.getText().trim());

		// new_mpcije is the gross value without the discount, unlike old_mpcije which subtracts
		// vrabat.
		pom = 0;
		pom =
		MyDouble.parseDouble(w_cijena.getText().trim())*
		MyDouble.parseDouble(w_kolicina.getText().trim());
		new_mpcije =  Fun.round(pom,2);

		return true;
	}
	catch(Exception sqle)
	{
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;
	}
}  //------ end dodaj_stavku_izdatnice

	
	/**
	 * Foreign-currency twin of dodaj_stavku_izdatnice writing tizdstad_vp, adding pieces, net and
	 * gross weight (27-29) and using w_cijenad for price, discount and tax.
	 */
	private boolean dodaj_stavkud_izdatnice()
	{
		try
		{
			Fun.MyDebug("dodaj _stavku_izdatnice deviznu" );
			// iscitat artikl,osnovne podatke
			if (! read_art_za_insert(w_sifart.getText().trim())) return false;
			// iznosi
			double w_vpcije   = 0;
			double w_marza    = 0;
			double w_calc_rabat=0;
			double pom = 0;
			new_kolicina = 0;
			new_dmpcije  = 0;
			PreparedStatement stmt = con.prepareStatement(
			"insert into tizdstad_vp ("
			+ "  poduzece  "
			+ ",  brojizd   "
			+ ",  godizd 	 "
			+ ",  brstaiz   "
			+ ",  sifart    "
			+ ",  datizl    "
			+ ",  sifpart   "
			+ ",  sifprom   "
			+ ",  sifskla   "
			+ ",  kolizl 	 "
			+ ",  vpmarz    "
			+ ",  vpcije    "
			+ ",  vtroizvo  "
			+ ",  vporez1   "
			+ ",  vporez2   "
			+ ",  vporez3   "
			+ ",  stopapos  "
			+ ",  stopafix  "
			+ ",  sifpor    "
			+ ",  vrabat    "
			+ ",  rabsta    "
			+ ",  nazart    "
			+ ",  jm        "
			+ ",  broobr    "
			+ ",  tip       "
			+ ",  pet       "
			+ ", komada    "
			+ ", netto     "
			+ ", bruto       "
			+ ") values ( "
			+ " ?,?,?,?,"
			+ "?, ?,?,?,?,"
			+ "?, ?,?,?,?,"
			+ "?, ?,?,?,"
			+ "?, ?,?,?,"
			+ "?, ?,?,"
			+ "?,?,?,?"
			+ ")");

			stmt.setInt(1,Integer.parseInt(p_poduzece));
			stmt.setInt(2,insert_brojizd);
			stmt.setInt(3,Integer.parseInt(p_godina));
			stmt.setInt(4,Integer.parseInt(w_redbr.getText().trim()));
			stmt.setInt(5,Integer.parseInt(w_sifart.getText().trim()));

			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
				novi_datum = dyear+"-"+dmonth+"-"+dday;
				stmt.setDate(6, java.sql.Date.valueOf(novi_datum)); //datiz
			} catch(Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.setInt(7,Integer.parseInt(w_sifpart.getText()));
			stmt.setInt(8,Integer.parseInt(w_sifprom.getText()));
			stmt.setInt(9,Integer.parseInt(w_sifskla.getText()));

					
			// KOLIZINA ********************************
			stmt.setDouble(10,MyDouble.parseDouble(w_kolicina.getText().trim()));
			// MARZA VPMARZA ********************************
			pom = 0;
			// Margin is the local amount divided by the rate and multiplied by tvaluta_jedinica;
			// e.g. 50.00 / 7.5 * 1 = 6.67. A rate of 0 makes it infinite, and tvaluta_jedinica
			// left at 0 makes it 0.
			pom = w_marza+(MyDouble.parseDouble(w_cijena.getText().trim())-w_vpcije);
			pom = pom * MyDouble.parseDouble(w_kolicina.getText().trim()) / 
				MyDouble.parseDouble(w_tecaj.getText().trim())*tvaluta_jedinica;

			pom = Fun.round(pom,2);
			stmt.setDouble(11,pom);  // 11 - VPMARZA
			// CIJENA VPCIJE ********************************
			stmt.setDouble(12, MyDouble.parseDouble(w_cijenad.getText().trim())); // - VPCIJE
			// VTROIZ ********************************
			stmt.setDouble(13, 0.0);

			// VPOREZ 2 3  ********************************
			stmt.setDouble(15, 0.0);
			stmt.setDouble(16, 0.0);

			// STOPAPOS STOPA FIX SIFPOR 17,18,19
			if (tobracpp_dalipdv == 1)
				stmt.setDouble(17, tporstop_stopa1);
			else
				stmt.setDouble(17, 0.0);

			stmt.setDouble(18, 0.0);
			stmt.setInt   (19,tartikli_sifpor );

			// RABAT 20,21  ********************************
			pom = 0;
			pom = Integer.parseInt(w_rabat.getText().trim())*
			MyDouble.parseDouble(w_cijenad.getText().trim())/100;
			pom = pom * MyDouble.parseDouble(w_kolicina.getText().trim());
			pom = Fun.round(pom,2);
			stmt.setDouble(20, pom);  //RABAT VRABAT 20
			w_calc_rabat = pom;

			// VPOREZ 1   // 14   ********************************
			pom = 0;
			pom = MyDouble.parseDouble(w_cijenad.getText().trim())*
			MyDouble.parseDouble(w_kolicina.getText().trim());
			pom = ( pom - w_calc_rabat ) * tporstop_stopa1 / 100;
			pom = Fun.round(pom,2);
			if (tobracpp_dalipdv == 1)
				stmt.setDouble(14, pom);
			else
				stmt.setDouble(14, 0.0);

			// RABSTA -> 21 ********************************
			stmt.setDouble(21,MyDouble.parseDouble(w_rabat.getText().trim()));
			//NAZART -> 22  ********************************
			stmt.setString(22,w_nazartd.getText());
			//JM ->  23  ********************************
			stmt.setString(23, tartikli_jm);
			//BROOBR ->  24  ********************************
			stmt.setInt   (24, 0);
			//tip ->  25  ********************************
			stmt.setString(25,w_tipizda);
			//pet ->  26  ********************************
			stmt.setDouble(26, tartikli_pet);

			//komada 27
			stmt.setDouble(27,MyDouble.parseDouble(w_komada.getText().trim()));
			//netto  28
			stmt.setDouble(28, MyDouble.parseDouble(w_tezina.getText().trim()));
			//bruto  29
			stmt.setDouble(29, MyDouble.parseDouble(w_bruto.getText().trim()));
			
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			Fun.MyDebug(stmt.toString() );
			stmt.executeUpdate();
			stmt.close();
			// !!!!!!!!!!!!!!!!!!!!!!!!!! vezano za azuriranje ---------------!!!
			new_kolicina= MyDouble.parseDouble(w_kolicina.getText().trim());
			pom = 0;
			pom =
			MyDouble.parseDouble(w_cijenad.getText().trim())*
			MyDouble.parseDouble(w_kolicina.getText().trim());
			// new_dmpcije is foreign price times quantity, again without discount.
			new_dmpcije =  Fun.round(pom,2);

			return true;
		}
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}  //------ end dodaj_stavkud_izdatnice

					
/**
 * Reads this article's stock row for company, warehouse (as siftrg) and year into the tzalihe_
 * fields, then updates it if found or inserts a new one otherwise.
 */
private boolean dodaj_zalihe() {
	try {
		String sql = "select kolzal "
			+ ",             vrizal "
			+ ",             kolizl "
			+ ",             vriizl "
			+ "          from tzalihe_mp "
			+ "     where poduzece  = ?"
			+ "   and siftrg    = ?"
			+ "   and godzal    = ?"
			+ "   and sifart    = ?"
		;
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setInt(1, Integer.parseInt(p_poduzece));
		stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
		stmt_read.setInt(3, Integer.parseInt(p_godina));
		stmt_read.setInt(4, Integer.parseInt(w_sifart.getText().trim()));
		ResultSet rs = stmt_read.executeQuery();

		// Reset before the lookup so an insert path never sees the previous article's totals.
		tzalihe_kolzal = 0;
		tzalihe_vrizal = 0;
		tzalihe_kolizl = 0;
		tzalihe_vriizl = 0;

		if (rs.next()) {
			tzalihe_kolzal = Fun.myGetDouble(rs, "kolzal");
			tzalihe_vrizal = Fun.myGetDouble(rs, "vrizal");
			tzalihe_kolizl = Fun.myGetDouble(rs, "kolizl");
			tzalihe_vriizl = Fun.myGetDouble(rs, "vriizl");
			// The update or insert runs while this result set is still open; on false the
			// statement is left unclosed.
			if (! upd_zalihe() ) return false;
		} else {
			if (! ins_zalihe() ) return false;
		}
		rs.close();

		stmt_read.close();

		return true;
	} catch(Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;
	}

} // dodaj zalihe 
}
