/*
 * Adds purchase-side figures per store to the caller's t_trgovine table, in the same way as the
 * sales totals elsewhere in this package. main parses args, loads the database settings, connects,
 * runs Report0 and always closes the connection. Report0 sums the tprista_mp lines joined to their
 * tprigla_mp headers over the given date range. For each matching store row it stores the purchase
 * value, margin, retail value, tax, costs, rabat and pet. It also stores the margin percent and
 * two differences that are measured against the figures already held in columns 4 and 8.
 */
package hr.obradex.mpvp.mp77p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * @ingroup hr.obradex.mpvp.mp77p01 
 */

public class Mp77p01_22 {

	public  String 	 databaseDirectory  = "";
	public  String 	 sNameOfPdf         = "";
	public  String 	 acrobatpath        = "";
	public  String 	 pdfDirectory 	 = "";
	public  String 	 dbDriver     	 = "";
	public  String 	 dbUrl        	 = "";
	public  String 	 dbUser       	 = "";
	public  String 	 dbPassword   	 = "";
	public  String   logoFile    	    = "";
	public  String   logoX       	    = "";
	public  String   logoY       	    = "";
	public  String   logoposX    	    = "";
	public  String   logoposY    	    = "";
	public  String   logoOfset   	    = "";
	public  String 	 fontpath   	 = "";
	public  String 	 potpisfontpath   	 = "";
	public  float 	 F_logoOfset;
	/**
	 * Shared between main, which opens and closes it, and Report0, which queries through it.
	 */
	public  Connection  con;

	public  String naziv_cjenika			= "Rek_prometa_z01_";
	public  String w_poduzece            = "0";
	public  String w_nivo 	    	= "0";
	public  String w_skladiste 	    		    = "0";
	public  String w_trgovina	    		    = "0";
	public  String w_godina    	    		    = "0";
	public  String w_status    	    		    = "0";
	public  String w_operater 	    		    = "0";
	public  int w_artod = 0;
	public  int w_artdo = 0;
	public  int w_porezod = 0;
	public  int w_porezdo = 0;
	public  int w_rogrod = 0;
	public  int w_rogrdo = 0;
	public  int w_trgod = 0;
	public  int w_trgdo = 0;
	public  int w_sifart = 0;
	public  String w_nazart = "";
	public  String w_jmjere = "";
	public  int w_sifrogr = 0;
	public  String w_ambalaza = "";
	public  int w_sifpor = 0;
	public  String w_nazmje = "";
	public  String w_naztrg = "";
	public  String w_nazprom = "";
	public  String w_barcode = "";
	public  int w_sifart_old = 0;
	public  double w_sumaz = 0;
	public  double wt_sumaz = 0;
	public  int wbrojac = 0;
	public  int ppppp = 0;
	public  int i = 0;
	public  double pom_calc = 0.0;
	public  String w_z_filter = "";
	
	/**
	 * Same argument layout as the sales variant: at least 21 entries, with the integer fields
	 * parsed here outside any try, so a bad value propagates to the caller.
	 */
	public void main(String[] args,Object[][] t_trgovine) {

		this.w_poduzece       = args[0];
		this.w_nivo  = args[1];
		this.w_skladiste  = args[2];
		this.w_trgovina  = args[3];
		this.w_godina  = args[4];
		this.w_status  = args[5];
		this.w_operater  = args[6];
		this.w_artod = Integer.parseInt(args[7]);
		this.w_artdo = Integer.parseInt(args[8]);
		this.w_porezod = Integer.parseInt(args[9]);
		this.w_porezdo = Integer.parseInt(args[10]);
		this.w_rogrod = Integer.parseInt(args[11]);
		this.w_rogrdo = Integer.parseInt(args[12]);
		this.w_trgod = Integer.parseInt(args[15]);
		this.w_trgdo = Integer.parseInt(args[16]);
		this.w_z_filter = args[20];

		// get parameters for the database connection
		try {
			// A failure to read the settings is printed and the option lookups still proceed.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		this.databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		this.pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		this.acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		this.dbDriver = IniXml.opcije.get("dbDriver","N/A");
		this.dbUrl = IniXml.opcije.get("dbUrl","N/A");
		this.dbUser = IniXml.opcije.get("dbUser","N/A");
		this.dbPassword = IniXml.opcije.get("dbPassword","N/A");
		this.fontpath = IniXml.opcije.get("fontpath","N/A");
		this.potpisfontpath = IniXml.opcije.get("potpisfontpath","N/A");

		// load the jdbc driver and connect to the database
		try {
			String databaseDriverName = this.dbDriver;

			Class.forName(databaseDriverName).newInstance();

			this.con = DriverManager.getConnection(this.dbUrl, this.dbUser, this.dbPassword);
		}
		catch (Exception sqle) {
			// If this fails, con stays null and Report0's createStatement throws inside its own
			// catch, leaving t_trgovine untouched.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}		

		try {

			Report0(args,t_trgovine);
		}
		catch(Exception e) {
			e.printStackTrace();
		} 
		finally {
			try {
				// Runs even when Report0 failed, so the connection is never left open by this
				// method.
				if (this.con != null) this.con.close();
			} catch (Exception ce) {
				ce.printStackTrace();
			}
		}
	}

	/**
	 * Unlike the sales variant, the start date is not moved back. Matched t_trgovine rows must
	 * already hold numeric values in columns 4 and 8, or parsing them throws and the outer catch
	 * ends the loop.
	 */
	private void Report0(String[] args,Object[][] t_trgovine) {

		try {

			this.w_poduzece       = args[0];
			this.w_nivo  = args[1];
			this.w_skladiste  = args[2];
			this.w_trgovina  = args[3];
			this.w_godina  = args[4];
			this.w_status  = args[5];
			this.w_operater  = args[6];
			this.w_artod = Integer.parseInt(args[7]);
			this.w_artdo = Integer.parseInt(args[8]);
			this.w_porezod = Integer.parseInt(args[9]);
			this.w_porezdo = Integer.parseInt(args[10]);
			this.w_rogrod = Integer.parseInt(args[11]);
			this.w_rogrdo = Integer.parseInt(args[12]);
			this.w_trgod = Integer.parseInt(args[15]);
			this.w_trgdo = Integer.parseInt(args[16]);

			// datod
			String ddd = args[13].trim();
			// Expects a two-digit day at 0-1, a two-digit month at 3-4 and the year from position
			// 6.
			String dday  = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear  = ddd.substring(6);

			// datdo
			String ddd_1 = args[14].trim();
			String dday_1  = ddd_1.substring(0, 2);
			String dmonth_1 = ddd_1.substring(3, 5);
			String dyear_1  = ddd_1.substring(6);

			// sql select
			String sql = 
					"select         t1.siftrg                  "
							+",      sum((t1.jfakvrije * t1.kolicina)-(t1.jrabat    * t1.kolicina) ) as nabvrije "
							+",    sum(case when (t1.formula=1) then ((t1.kolicina *t1.jmpmarza ) +(t1.kolicina *t1.jrabat )  )       "
							+"else ((t1.kolicina *t1.jmpmarza )) end)  as marza "
							+",   sum(case when (t1.formula=8) then t1.jmpvrije                              else (t1.jmpvrije * t1.kolicina) end) "
							+"as mpvrije "
							+",        sum(t1.jrabat    * t1.kolicina) as rabat "
							+",        sum((t1.jtros1* t1.kolicina) +(t1.jtros2* t1.kolicina)+(t1.jtros3* t1.kolicina) )                        "
							+"as troskovi"
							+",        sum(t1.vpet ) as pet       "
							+",   sum(case when (t1.formula=8) then t1.vporez        else (t1.vporez * t1.kolicina) end)  as porez   from tprista_mp t1 ,tprigla_mp t2 "
							+"  where t1.poduzece    = " + Long.parseLong(w_poduzece.trim()) + " and   t1.siftrg    between  " + w_trgod + " and " + w_trgdo + " " 
							+" and   t1.sifart  between " + w_artod  + " and " + w_artdo
							+" and   t1.godpri      = " + Long.parseLong(w_godina.trim())
							+" and   t1.poduzece    = t2.poduzece " 
							+" and   t1.siftrg      = t2.siftrg " 
							+" and   t1.godpri      = t2.godpri " 
							+" and   t1.bropri      = t2.bropri " 
							+" and   t1.formula     < 9 " 
							+" and   t1.datpri  " + "between '"+Date.valueOf(  dyear  +"-"+dmonth+"-"+dday ) + "'" 
							+" and '"+Date.valueOf( dyear_1+"-"+dmonth_1+"-"+dday_1 ) + "'" 
							+" group by  t1.siftrg" 
							+" order by  t1.siftrg " + "asc";

			// In the query, formula 8 lines hold mpvrije and vporez as line totals, while other
			// lines hold them per unit and are multiplied by kolicina. Formula 1 adds rabat back
			// into the margin: kolicina 2, jmpmarza 3 and jrabat 1 give 2*3+2*1 = 8 instead of 6.
			// Lines with formula 9 or above are excluded.
			Fun.MyDebug("-22="+sql);

			Statement stmt = this.con.createStatement(); 
			ResultSet rs =stmt.executeQuery(sql);

			// One row per store code, ordered ascending; stores with no purchase lines in the
			// range get no update.
			while (rs.next()) {
				
				double w_nabvrije = Fun.myGetDouble(rs,"nabvrije");
				double w_marza = Fun.myGetDouble(rs,"marza");
				double w_mpvrije = Fun.myGetDouble(rs,"mpvrije");
				double w_porez = Fun.myGetDouble(rs,"porez");
				double w_troskovi = Fun.myGetDouble(rs,"troskovi");
				double w_rabat = Fun.myGetDouble(rs,"rabat");
				double w_pet = Fun.myGetDouble(rs,"pet");
				int      trgovina  	= Fun.myGetInt(rs,"siftrg");
				int i =0;
				for (i=0; i< t_trgovine.length;i++) 
				{		
					// No break, so duplicate store codes in t_trgovine all receive the same
					// figures.
					if (Integer.parseInt(t_trgovine[i][1].toString()) == trgovina) {
						
						t_trgovine[i][5] = new Double(w_nabvrije);
						t_trgovine[i][6] = new Double(w_marza);
						t_trgovine[i][7] = new Double(w_mpvrije);
						
						double marza = 0.0;
						try {
							// This is the margin as a percentage of the purchase value: margin 50
							// on nabvrije 200 gives 25.00.
							marza = Fun.round((w_marza/w_nabvrije)*100,2);
						} catch (Exception ep) {
							marza = 0.0;
						}
						t_trgovine[i][9] = new Double(marza);
						
						// These are the sales margin total and percent, which must already be
						// filled in for the differences below.
						double w_ukupan_z_marza = Double.parseDouble(t_trgovine[i][4].toString());
						double w_posto_z_marza = Double.parseDouble(t_trgovine[i][8].toString());
						double w_posto_marza_ulaz = marza;

						marza = 0.0;
						try {
							// This is the purchase margin minus the sales margin: 50 against 40 in
							// column 4 gives 10.
							marza = Fun.round(w_marza-w_ukupan_z_marza,2);
						} catch (Exception ep) {
							marza = 0.0;
						}
						t_trgovine[i][10] = new Double(marza);
						
						marza = 0.0;
						try {
							// This is the purchase margin percent minus the sales percent: 25.00
							// against 31.25 in column 8 gives -6.25.
							marza = Fun.round(w_posto_marza_ulaz-w_posto_z_marza,2);
						} catch (Exception ep) {
							marza = 0.0;
						}
						t_trgovine[i][11] = new Double(marza);
						
						// Only the tax total is rounded to two decimals; costs, rabat and pet are
						// stored as summed.
						t_trgovine[i][12] = new Double(Fun.round(w_porez,2));
						t_trgovine[i][14] = new Double(w_troskovi);
						t_trgovine[i][15] = new Double(w_rabat);
						t_trgovine[i][16] = new Double(w_pet);
					}
				}
				this.wt_sumaz = this.wt_sumaz + this.w_sumaz;
			}
			rs.close();
			stmt.close();
		}
		catch(Exception e) {
			e.printStackTrace();
		} 
	}
}
