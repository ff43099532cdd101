package hr.obradex.mpvp.vp03p20;
import hr.obradex.util.Fun;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Calendar;
import java.util.Date;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;

public class Vp03p20_1 extends MyJFrame
	implements ActionListener
	{

public Connection con;
int tira_sifosl=8;
int tira_siftran=0;
public String p_poduzece="0";
public String p_skladiste="0";
public String p_trgovina="0";
public String p_godina="0";
int w_dali_600 = 0;

JLabel poruka;
public JFormattedTextField w_datizd;
public JFormattedTextField w_datdvo;
public final JFormattedTextField w_sifpart;
public JFormattedTextField w_sifskla;
public JFormattedTextField w_sifprom;
public JFormattedTextField w_dvo;
public JFormattedTextField w_sifval;
public JFormattedTextField w_sifart;
public JFormattedTextField w_kolicina;
public JFormattedTextField w_cijena;
public JFormattedTextField w_cijenad;
public JFormattedTextField w_rabat;

String ddd;
String dday;
String dmonth;
String dyear;
String novi_datum;


int insert_brojfak = 0;
int insert_redbri = 0;
int tobracpp_dalipdv = 1;
public double tartikli_pet = 0.0;
double tporstop_stopa1 ;
String tpartner_pdvbroj = "" ;

double old_kolicina = 0.0;
double old_mpcije   = 0.0;
double new_kolicina = 0.0;
double new_mpcije   = 0.0;
double 	tzalihe_kolzal=0.0;
double	tzalihe_vrizal=0.0;
double	tzalihe_kolizl=0.0;
double	tzalihe_vriizl=0.0;

String w_sifpor     = "" ;

double w_ira_ukupno    = 0.0;
double w_ira_osnovica22 = 0.0;
double w_ira_porez22 = 0.0;
double w_ira_osnovica0 = 0.0;
double w_ira_osnovica10 = 0.0;
double w_ira_porez10 = 0.0;
double w_ira_iznosd = 0.0 ;
double w_ira_osnovica23 = 0.0 ;
double w_ira_porez23 = 0.0 ;
double w_ira_osnovica25 = 0.0 ;
double w_ira_porez25 = 0.0 ;
double w_ira_pet     = 0.0 ;

private boolean ins_zalihe()
{

	try
	{
		{
		PreparedStatement stmt = con.prepareStatement("insert into tzalihe_mp (  poduzece,"+
															"  sifart  ,"+
															"  siftrg  ,"+
															"  godzal  ,"+
															"  datinv  ,"+
															"  kolinv  ,"+
															"  vriinv  ,"+
															"  kolzal  ,"+
															"  vrizal  ,"+
															"  kolula  ,"+
															"  vriula  ,"+
															"  kolizl  ,"+
															"  vriizl  ,"+
															"  razlcije,"+
															"  zadulaz ,"+
															"  zadizlaz,"+
															"  prelula ,"+
															"  vripula ,"+
															"  prelizl ,"+
															"  vripizl  "+
															"  ) values ("+
															"  ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
		stmt.setInt( 1  , Integer.parseInt(p_poduzece));
		stmt.setInt( 2, Integer.parseInt(w_sifart.getText().trim()));
		stmt.setInt( 3, Integer.parseInt(w_sifskla.getText().trim()));
		stmt.setInt( 4, Integer.parseInt(p_godina));
		try
		{
		// The date text is cut by fixed positions, so it must have the form dd?mm?yyyy. Two digits
		// go before the first separator and two more sit at positions 3-4. A shorter text makes
		// substring throw; the catch only prints it, and the insert still goes ahead.
		ddd = w_datizd.getText();
		dday = ddd.substring(0,2);
		dmonth = ddd.substring(3,5);
		dyear = ddd.substring(6);
		novi_datum = dyear + "-" + dmonth + "-" + dday;
		// Column 5 is always bound to null here; novi_datum is built but not used for this column.
		stmt.setDate( 5  , null);
		}
		catch (Exception sqlf)
		{
		System.out.println(sqlf);
		}
		stmt.setInt( 6  , 0);
		stmt.setInt( 7  , 0);
		
		
		// Stock balance moves by the difference between the old and new line. The previous line
		// quantity is added back and the new quantity taken out. Example: kolzal 50, old 3, new 5
		// gives 48.
		stmt.setDouble( 8, tzalihe_kolzal + old_kolicina - new_kolicina );
		stmt.setDouble( 9,  tzalihe_vrizal + old_mpcije -  new_mpcije);
		stmt.setDouble( 10 ,0.0);
		stmt.setDouble( 11  ,0.0);
		
		
		// Issued totals move the opposite way from the balance, so kolizl plus kolzal stays the
		// same for a given edit. Example: kolizl 10, old 3, new 5 gives 12.
		stmt.setDouble( 12 , tzalihe_kolizl - old_kolicina + new_kolicina);
		stmt.setDouble( 13  , tzalihe_vriizl - old_mpcije + new_mpcije);
		
		
		 
		stmt.setInt( 14 , 0);
		try
		{
		ddd = w_datizd.getText();
		dday = ddd.substring(0,2);
		dmonth = ddd.substring(3,5);
		dyear = ddd.substring(6);
		novi_datum = dyear + "-" + dmonth + "-" + dday;
		stmt.setDate( 15  , null);
		}
		catch (Exception sqlf)
		{
		System.out.println(sqlf);
		}
		try
		{
		ddd = w_datizd.getText();
		dday = ddd.substring(0,2);
		dmonth = ddd.substring(3,5);
		dyear = ddd.substring(6);
		novi_datum = dyear + "-" + dmonth + "-" + dday;
		// Only column 16 gets the parsed date. valueOf needs yyyy-mm-dd, for example 05.03.2024
		// becomes 2024-03-05. If it fails, the parameter stays unbound and executeUpdate throws,
		// so the method returns false.
		stmt.setDate( 16  , java.sql.Date.valueOf( novi_datum ));
		}
		catch (Exception sqlf)
		{
		System.out.println(sqlf);
		}
		
		
		stmt.setDouble( 17, 0.0);
		stmt.setDouble( 18,  0.0);
		stmt.setDouble( 19 ,0.0);
		stmt.setDouble( 20  ,0.0);
		
		
		stmt.executeUpdate();
		stmt.close();

		}
		return true;


	}
	catch (Exception sqle)
	{
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return  false;
	}
}
private boolean upd_zalihe()
{

	try
	{
		{
		PreparedStatement stmt = con.prepareStatement("update tzalihe_mp    "+
																	   " set kolzal = ?,      "+
																	   "     vrizal = ?,      "+
																	   "     kolizl = ?,      "+
																	   "     vriizl = ?,      "+
																	   "     zadizlaz = ?   "+		
																       " where poduzece  = ?   "+
																       " and siftrg    = ?   "+
																       " and godzal    = ?   "+
																       " and sifart    = ?" );


		// Uses the same delta formulas as ins_zalihe, so an insert and an update agree for the
		// same old and new values.
		stmt.setDouble( 1, tzalihe_kolzal + old_kolicina - new_kolicina );
		stmt.setDouble( 2,  tzalihe_vrizal + old_mpcije -  new_mpcije);

		stmt.setDouble( 3, tzalihe_kolizl - old_kolicina + new_kolicina);
		stmt.setDouble( 4, tzalihe_vriizl - old_mpcije + new_mpcije);

		try
		{
		ddd = w_datizd.getText();
		dday = ddd.substring(0,2);
		dmonth = ddd.substring(3,5);
		dyear = ddd.substring(6);
		novi_datum = dyear + "-" + dmonth + "-" + dday;
		// If the date does not parse, parameter 5 stays unset and the update fails in the outer
		// catch.
		stmt.setDate( 5, java.sql.Date.valueOf( novi_datum ));
		}
		catch (Exception sqlf)
		{
		System.out.println(sqlf);
		}
		stmt.setInt( 6, Integer.parseInt(p_poduzece));
		stmt.setInt( 7, Integer.parseInt(w_sifskla.getText().trim()));
		stmt.setInt( 8, Integer.parseInt(p_godina));
		stmt.setInt( 9, Integer.parseInt(w_sifart.getText().trim()));
		Fun.MyDebug("zalihe-upt-"+stmt.toString());

		stmt.executeUpdate();
		stmt.close();

		}
		return true;


	}
	catch (Exception sqle)
	{
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return  false;
	}
}
private boolean dodaj_ira()
{


//	read stopporeza
	try
	{
		// The smallest sifpor with status 0 becomes the tax code of the header. MIN over no rows
		// still returns one row holding null, so the else branch is reached only when the query
		// returns no row at all.
		String sql = "select min(sifpor) "+
					 "from tporstop "+
					 "where         status =  0  and"+
					 " " +
					 " poduzece  = "+ p_poduzece ;
		Statement stmt_read = con.createStatement();
		ResultSet rs = stmt_read.executeQuery(sql);
		Fun.MyDebug("stopapor za iru "+ sql);
		if (rs.next())
		{
			w_sifpor = Fun.myGetString(rs,1);
		}
		else
		{
		poruka.setForeground(Color.red);
		poruka.setText("Nema pdv-a !!!");
		stmt_read.close();
		return false;
		}
		stmt_read.close();
	}
	catch (Exception sqle)
	{
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;
	}



	//tira
	String pom ="   and oj        = ?" ;
	String w_oj = p_trgovina ;
	// When w_dali_600 is 1, the invoice is looked up under the warehouse from the screen rather
	// than the store. dodaj_glavu_fakture uses p_skladiste in that case, so the two must match for
	// a later edit to find the row.
	if (w_dali_600 == 1)
	{
	w_oj = w_sifskla.getText() ;
	}
	try
	{
		String sql = "select                poduzece ,"+
									  "  oj       ,"+
									  "  godina   ,"+
									  "  redbri   ,"+
									  "  brofak   ,"+
									  "  datfak   ,"+
									  "  datdvo   ,"+
									  "  sifpart  ,"+
									  "  maticni  ,"+
									  "  sifpor   ,"+
									  "  iznos    ,"+
								      "  neoporez ,"+
									  "  neizvoz  ,"+
									  "  neostalo ,"+
									  "  cl15osnov ,"+
									  "  cl15porez ,"+
									  "  kposnov   ,"+
									  "  kpporez   ,"+
									  "  rjeseno   ,"+
									  "  autom     ,"+
									  "  broobr    ,"+
									  "  opisfak   ,"+
									  "  automsk   ,"+
									  "  nulaosn   ,"+
									  "  autosk    ,"+
									  "  autook    ,"+
									  "  t10osnov  ,"+
									  "  t10porez  ,"+
									  "  dev       ,"+	
									  "  iznosd    ,"+	
									  "  netuzem   ,"+	
									  "  t23osnov  ,"+	
									  "  t23porez  ,"+	
									  "   t25osnov  ,"+	
									  "   t25porez       "+	
							 "from tira           "+
			         "where poduzece  = "+ p_poduzece +
			         "   and godina    = "+ p_godina +
			         "   and redbri    = "+ insert_redbri + pom;
									  Fun.MyDebug( "Citam ira old-"+ insert_redbri + "-"+sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_oj.trim()));
			ResultSet rs = stmt_read.executeQuery();
			 // The totals are reset before the read so that a missing row does not keep totals
			 // from an earlier invoice.
			 w_ira_ukupno    	= 0.0;
			 w_ira_osnovica22   = 0.0;
			 w_ira_porez22   	= 0.0;
			 w_ira_osnovica0    = 0.0;
			 w_ira_osnovica10   = 0.0;
			 w_ira_porez10   	= 0.0;
			 w_ira_iznosd       = 0.0;
			 w_ira_osnovica23   = 0.0;
			 w_ira_porez23      = 0.0;
			 w_ira_pet          = 0.0;
			 w_ira_osnovica25   = 0.0;
			 w_ira_porez25      = 0.0;

			 
			// An existing invoice row is changed in place; otherwise a new header is inserted. Any
			// null numeric column makes parseDouble throw, which ends in false.
			if (rs.next())
			{
				 w_ira_ukupno    	= Double.parseDouble(rs.getString("iznos"));
				 w_ira_osnovica22   = Double.parseDouble(rs.getString("cl15osnov"));
				 w_ira_porez22   	= Double.parseDouble(rs.getString("cl15porez"));
				 w_ira_osnovica0    = Double.parseDouble(rs.getString("neoporez"));
				 w_ira_osnovica10   = Double.parseDouble(rs.getString("t10osnov"));
				 w_ira_porez10   	= Double.parseDouble(rs.getString("t10porez"));
				 w_ira_iznosd       = Double.parseDouble(rs.getString("iznosd"));
				 w_ira_osnovica23   = Double.parseDouble(rs.getString("t23osnov"));
				 w_ira_porez23      = Double.parseDouble(rs.getString("t23porez"));
				 w_ira_pet          = Double.parseDouble(rs.getString("neostalo"));
				 w_ira_osnovica25   = Double.parseDouble(rs.getString("t25osnov"));
				 w_ira_porez25      = Double.parseDouble(rs.getString("t25porez"));
				 
				 System.out.println("========menjam iruuuuu===========");
			     if (!mjenjaj_glavu_fakture() ) return false ;
				
			}
			else
			{
				
				 System.out.println("========dodafam iruuuuu===========");
			     if (!dodaj_glavu_fakture() ) return false ;
			}

			rs.close();
			stmt_read.close();
									  
		return true;


	}
	catch (Exception sqle)
	{
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return  false;
	}
}
/**
 * Inserts one invoice header from the current line. It also overwrites new_mpcije with the
 * discounted line value, which the stock updates then use.
 */
private boolean dodaj_glavu_fakture() throws Exception
{


	try
	{
		//			dodaj novu fakturu
		PreparedStatement stmt = con.prepareStatement("insert into tira ("+
															"  poduzece ,"+
															"  oj\t\t ,"+
															"  godina   ,"+
															"  redbri   ,"+
															"  brofak   ,"+
															"  datfak   ,"+
															"  datdvo   ,"+			
															"  sifpart  ,"+
															"  maticni  ,"+
															"  sifpor   ,"+
															"  iznos    ,"+
															"  neoporez ,"+
															"  neizvoz  ,"+
															"  neostalo ,"+
															"  cl15osnov,"+
															"  cl15porez,"+
															"  kposnov  ,"+
															"  kpporez  ,"+
															"  rjeseno  ,"+
															"  autom    ,"+
															"  broobr   ,"+
															"  opisfak  ,"+
															"  automsk  ,"+
															"  nulaosn  ,"+
															"  autosk   ,"+
															"  autook   ,"+
															"  t10osnov ,"+
															"  t10porez ,"+
															"  dev      ,"+
															"  iznosd   ,"+  
															"  netuzem  ,"+ 
															"  t23osnov ,"+
															"  t23porez ,"+
															"  t25osnov ,"+
															"  t25porez ,"+
															"  sifras   ,"+
															"  sifosl   ,"+
															"  siftran     )  values ("+
															" ?,?,?,?,?,"+
															" ?,?,?,?,?,"+
															" ?,?,?,?,?,"+
															" ?,?,?,?,?,"+
															" ?,?,?,?,?,"+
															" ?,?,?,?,?,"+
															" ?,?,?,?,?,"+
															" ?,?,?  )"  
															
															);
		stmt.setInt( 1  , Integer.parseInt(p_poduzece));
		if (w_dali_600 == 1)
		{
		stmt.setInt( 2  , Integer.parseInt(p_skladiste));
		}
		else
		{
		stmt.setInt( 2  , Integer.parseInt(p_trgovina));
		}
		stmt.setInt( 3  , Integer.parseInt(p_godina));
		stmt.setInt( 4  , insert_redbri);
		stmt.setInt( 5  , insert_brojfak);
		stmt.setDate( 6  , new java.sql.Date(((Date) w_datizd.getValue()).getTime()));
		
		//datum dvo rucno punim
		ddd = w_datizd.getText();
		dday = ddd.substring(0,2);
		dmonth = ddd.substring(3,5);
		dyear = ddd.substring(6);
		Calendar calendar = Calendar.getInstance();
		// Calendar months start at zero, hence the minus 1. The due date is the issue date plus
		// w_dvo days, for example 28.02. plus 3 gives 03.03.
		calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth)-1, Integer.parseInt(dday));
		calendar.add(Calendar.DAY_OF_MONTH, Integer.parseInt(w_dvo.getText()));
		Fun.MyDebug("datizd="+ w_datizd.getText() );
		Fun.MyDebug("datizd1="+ calendar.getTime() );
		w_datdvo.setValue(calendar.getTime());
		//datum dvo rucno punim end
		
		stmt.setDate( 7 , new java.sql.Date(((Date) w_datdvo.getValue()).getTime()));
		stmt.setInt( 8  , Integer.parseInt( w_sifpart.getText().trim() ));
		stmt.setString( 9  ,tpartner_pdvbroj);
		stmt.setInt( 10  , Integer.parseInt( w_sifpor ));

		double pom = 0.0 ;
		double w_calc_rabat   = 0.0 ;
		double w_calc_por     = 0.0 ;
		double w_calc_pet     = 0.0 ;
		
		// Line value is price times quantity, rounded to 2 decimals.
		pom = MyDouble.parseDouble( w_cijena.getText().trim() ) * MyDouble.parseDouble( w_kolicina.getText().trim() );
		double ccc0 = Fun.round(pom,2);
		new_mpcije = ccc0;
		
		pom = 0.0 ;
		// The discount is a whole percent, parsed as an int, so text like "2.5" throws. Example:
		// 10% of price 20 times quantity 3 gives 6.00, so new_mpcije is 60 - 6 = 54.
		pom = Integer.parseInt(w_rabat.getText().trim()) * MyDouble.parseDouble( w_cijena.getText().trim() )/100  * MyDouble.parseDouble( w_kolicina.getText().trim() );
		w_calc_pet = MyDouble.parseDouble( w_kolicina.getText().trim() ) * tartikli_pet;
		w_calc_rabat = Fun.round(pom,2);
		new_mpcije   =  new_mpcije - 1 * w_calc_rabat ;

		pom = 0.0 ;
		// Tax is taken from the discounted value and is not rounded. Example: 54 at 25 gives 13.5.
		pom = new_mpcije * tporstop_stopa1 / 100 ;
		double ccc2 = pom ;

		if ( tobracpp_dalipdv == 1)
		{
		w_calc_por     = ccc2 ;
		}
		else
		{
		w_calc_por     =  0.0 ;
		}
		 // The total includes the per-unit amount tartikli_pet times quantity, kept in column 12.
		 stmt.setDouble( 11 ,new_mpcije + w_calc_por + w_calc_pet);
		 stmt.setDouble( 12 ,w_calc_pet);
		 stmt.setDouble( 13 ,MyDouble.parseDouble("0"));
		 stmt.setDouble( 14 ,MyDouble.parseDouble("0"));
		 
		 
			 if (tobracpp_dalipdv == 1)
		 {
			 // Exactly one rate pair is filled: 22, 10 or 13, 23 or 25. Any other rate leaves the
			 // base only in the total.
			 if (tporstop_stopa1 ==  22)
			 {
			  stmt.setDouble( 15 ,new_mpcije);
			 }
			 else
			 {
			  stmt.setDouble( 15 , 0.0);
			 }
			 if (tporstop_stopa1 ==  22)
			 {
			  stmt.setDouble( 16 ,w_calc_por);
			 }
			 else
			 {
			  stmt.setDouble( 16 , 0.0);
			 }

		 }
		 else
		 {
			  stmt.setDouble( 15 , 0.0);
			  stmt.setDouble( 16 , 0.0);
		 }
		 
		 stmt.setDouble( 17 ,MyDouble.parseDouble("0"));
		 stmt.setDouble( 18 ,MyDouble.parseDouble("0"));

		 stmt.setInt( 19 ,0);
		 stmt.setInt( 20 ,0);

		  
		 stmt.setInt( 21 ,0);

		 stmt.setString( 22 ,"   ");
		 stmt.setInt( 23 ,0);

		  
		 if ( tobracpp_dalipdv == 1)
		 {
		 if (tporstop_stopa1 == 0)
		 {
		  stmt.setDouble( 24 ,0.0);
		  // When the rate is 0 or tax is off, column 12 is bound again with the base. JDBC keeps
		  // the last value, so the earlier w_calc_pet is replaced.
		  stmt.setDouble( 12 , new_mpcije);
		 }
		 else
		 {
		  stmt.setDouble( 24 ,0.0);
		 }
		 }
		 else
		 {
		  stmt.setDouble( 24 ,0.0);
		  stmt.setDouble( 12 , new_mpcije);
		 }


		 stmt.setInt( 25 ,0);
		 stmt.setInt( 26 ,0);

		  
		 if ( tobracpp_dalipdv == 1)
		 {
		 if (tporstop_stopa1 ==  10 || tporstop_stopa1 ==  13 )
		 {
		  stmt.setDouble( 27 ,new_mpcije);
		 }
		 else
		 {
		  stmt.setDouble( 27 , 0.0);
		 }
		 
		 if (tporstop_stopa1 ==  10 || tporstop_stopa1 ==  13 )
		 {
		  stmt.setDouble( 28 ,w_calc_por);
		 }
		 else
		 {
		  stmt.setDouble( 28 , 0.0);
		 }
		 }
		 else
		 {
		 stmt.setDouble( 27 ,0.0);
		 stmt.setDouble( 28 ,0.0);	 
		 }
		 
		 stmt.setInt( 29 ,Integer.parseInt(w_sifval.getText().trim()));
		 
		 pom = 0.0;
		 // The foreign-currency amount uses the same discount rule on w_cijenad, but without
		 // rounding.
		 pom = Integer.parseInt(w_rabat.getText().trim()) * MyDouble.parseDouble( w_cijenad.getText().trim() )/100  * MyDouble.parseDouble( w_kolicina.getText().trim() );
		 double pom1 = 0.0;
		 pom1 = MyDouble.parseDouble( w_cijenad.getText().trim() ) * MyDouble.parseDouble( w_kolicina.getText().trim() ) - pom  ;

		 stmt.setDouble( 30 , pom1);
		 
		 
		  
		 stmt.setDouble( 31 ,0);
		  
		 if ( tobracpp_dalipdv == 1)
		 {
		 if (tporstop_stopa1 ==  23)
		 {
		  stmt.setDouble( 32 ,new_mpcije);
		 }
		 else
		 {
		  stmt.setDouble( 32 , 0.0);
		 }
		 if (tporstop_stopa1 ==  23)
		 {
		  stmt.setDouble( 33 ,w_calc_por);
		 }
		 else
		 {
		   stmt.setDouble( 33 , 0.0);
		 }
		 }
		 else
		 {
		  stmt.setDouble( 32 , 0.0);
		  stmt.setDouble( 33 , 0.0);
		 }

			 if ( tobracpp_dalipdv == 1)
		 {
			 if (tporstop_stopa1 ==  25)
			 {
			  stmt.setDouble( 34 ,new_mpcije);
			 }
			 else
			 {
			  stmt.setDouble( 34 , 0.0);
			 }
			 if (tporstop_stopa1 ==  25)
			 {
			  stmt.setDouble( 35 ,w_calc_por);
			 }
			 else
			 {
			   stmt.setDouble( 35 , 0.0);
			 }
		 }
		 else
		 {
			 stmt.setDouble( 34 , 0.0);
			 stmt.setDouble( 35 , 0.0);
		 }

		 stmt.setInt( 36 ,Integer.parseInt( w_sifprom.getText().trim() ));
		  
		 // These int codes are bound with setDouble; the driver converts them to the column type.
		 stmt.setDouble( 37 ,tira_sifosl);
		 stmt.setDouble( 38 ,tira_siftran);
		 stmt.executeUpdate();
		 stmt.close();
		

		return true;


	}
	catch (Exception sqle)
	{
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		// Unlike the other methods, this one throws, so the caller's catch reports false.
		throw new Exception(Fun.Convert("Gre{ka kod dodavanja u IRA !\n\n"+sqle.getLocalizedMessage()));

	}


}}
