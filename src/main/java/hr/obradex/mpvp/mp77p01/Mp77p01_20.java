/*
 * Builds per-store sales totals from the tpluret rows for a date range and writes them into the
 * caller's t_trgovine table in place. main reads the filter values from args, loads the database
 * settings, opens one JDBC connection, runs Report0 and always closes the connection afterwards.
 * Report0 moves the start date back one day and runs a single aggregate query grouped by store. It
 * then copies each store's value, margin, margin percent, pdv and pet into every t_trgovine row
 * whose column 1 holds that store code. All state lives in public instance fields, so repeated
 * calls on one instance share it.
 */
package hr.obradex.mpvp.mp77p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JFormattedTextField;

public class Mp77p01_20 {

	public  String 	 databaseDirectory  = "";
	public  String 	 sNameOfPdf         = "";
	public  String 	 acrobatpath        = "";
	public  String 	 pdfDirectory 	    = "";
	public  String 	 dbDriver     	    = "";
	public  String 	 dbUrl        	 	= "";
	public  String 	 dbUser       	    = "";
	public  String 	 dbPassword   	    = "";
	public  String   logoFile    	    = "";
	public  String   logoX       	    = "";
	public  String   logoY       	    = "";
	public  String   logoposX    	    = "";
	public  String   logoposY    	    = "";
	public  String   logoOfset   	    = "";
	public  String 	 fontpath   	    = "";
	public  String 	 potpisfontpath     = "";
	/**
	 * Opened by main, used by Report0 and closed in main's finally block; it stays null when the
	 * driver or connection setup fails.
	 */
	public  float    F_logoOfset;
	public  Connection  con;

	public  String naziv_cjenika	= "Rek_prometa_z01_";
	public  String w_poduzece       = "0";
	public  String w_nivo           = "0";
	public  String w_skladiste      = "0";
	public  String w_trgovina       = "0";
	public  String w_godina         = "0";
	public  String w_status         = "0";
	public  String w_operater       = "0";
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
	/**
	 * Running total of w_sumaz over all result rows; it is never reset, so calling main twice on
	 * one instance adds to the earlier total.
	 */
	public  double wt_sumaz = 0;
	public  int wbrojac = 0;
	public  int ppppp = 0;
	public  int i = 0;
	public  double pom_calc = 0.0;
	public  String w_z_filter = "";
	
	/**
	 * args must have at least 21 entries: 0-6 as text, 7-12 and 15-16 as integer ranges, 13 and 14
	 * as dates, 20 as extra SQL appended to the inner where clause. A non-numeric range value
	 * throws here, before any connection exists, and the exception reaches the caller.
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

		// read the settings
		try {
			// A settings failure is only printed, and the option reads below still run.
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

			// Loading the driver class by name lets it register with DriverManager before
			// getConnection looks up the URL.
			Class.forName(databaseDriverName).newInstance();
			this.con = DriverManager.getConnection(this.dbUrl, this.dbUser, this.dbPassword);
		}
		catch (Exception sqle) {
			// With con left null, Report0 throws at createStatement and catches that itself, so
			// t_trgovine stays unchanged and only stack traces are printed.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}		

		try {
			Report0(args,t_trgovine);
		}
		catch (Exception e) {
			e.printStackTrace();
		} 
		finally {
			try {
				// Done in finally so the connection is released whether or not Report0 succeeded.
				if (this.con != null) this.con.close();
			} catch (Exception ce) {
				ce.printStackTrace();
			}
		}

	}
	/**
	 * Any exception ends the rest of the report and is only printed; t_trgovine rows written
	 * before the failure keep their new values.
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
			// The date must be in a fixed layout with a two-digit day at 0-1, a two-digit month at
			// 3-4 and the year from position 6 on.
			String dday  = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear  = ddd.substring(6);
			
			// move the start date one day back
			SimpleDateFormat f_datum = new SimpleDateFormat("dd.MM.yyyy");
			Calendar calendar =  Calendar.getInstance();
			// Calendar months are zero-based, hence the -1. Adding -1 day rolls over month and
			// year, so the first day of a month becomes the last day of the previous month.
			calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth)-1, Integer.parseInt(dday));
			calendar.add(Calendar.DATE, -1);
			ddd = f_datum.format(calendar.getTime());
			
			Date set  = new Date(); 
			set.setTime(calendar.getTimeInMillis());

			String dateFormat = "dd/MM/yyyy";
			// The shifted date is formatted as dd/MM/yyyy, so the substring positions below read
			// its day, month and year the same way.
			JFormattedTextField w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
			w_datumod.setValue(set);
			
			// datod
			ddd = w_datumod.getText();
			dday  = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear  = ddd.substring(6);

			//datdo
			String ddd_1 = args[14].trim();
			// The end date is used as given, so the range runs from the day before the start date
			// through the end date, both inclusive under BETWEEN.
			String dday_1  = ddd_1.substring(0, 2);
			String dmonth_1 = ddd_1.substring(3, 5);
			String dyear_1  = ddd_1.substring(6);

			// sql select
			String sql = "select      t2.siftrg"
					+ ",        sum(t2.vrijednost) as vrijednost"
					+ ",      sum(t2.pet) as pet "
					+ ",     sum(t2.pdv) as pdv "
					+ ",     sum(t2.marza) as marza"
					+ " from (   select      poduzece"
					+ ",      siftrg"
					+ ",        sifart"
					+ ",        sum(vrijednost) as vrijednost"
					+ ",      sum(pet) as pet "
					+ ",     sum(pdv*kolicina) as pdv "
					+ ",     sum(marza*kolicina) as marza"
					+ "   from tpluret"
					+ "   where        poduzece = " + Long.parseLong(w_poduzece.trim())
					+ "  and  siftrg  between " + w_trgod +  " and " + w_trgdo 
					+ "  and  godina = " + Long.parseLong(w_godina.trim()) 
					+ "  and  sifart  between " + w_artod +  " and " + w_artdo 
					+ "  and  datz  between '" + java.sql.Date.valueOf(  dyear +"-"+dmonth+"-"+dday ) + "'" 
					+ "  and '" + java.sql.Date.valueOf( dyear_1 +"-"+dmonth_1+"-"+dday_1 ) + "' " + w_z_filter
					+ "  group by 1,2,3 " + ") t2"
					+ " left join tartikli t3 on "
					+ "        t3.poduzece = t2.poduzece and "
					+ "        t3.sifart = t2.sifart " 
					+ "where " + "      t3.sifpor  between "+ w_porezod + " and " + w_porezdo 
					+ "  and t3.sifrogr between " + w_rogrod +  " and " + w_rogrdo  
					+ "  and t3.ambalaza in ( 'R', 'U' ) "
					+ "group by t2.siftrg "
					+ "order by t2.siftrg "
					+ "asc";

			Fun.MyDebug("-20="+sql);

			Statement stmt = this.con.createStatement(); 

			ResultSet rs =stmt.executeQuery(sql);

			// copy the totals into the matching store rows
			int marza_tpluret  = Fun.GetChk(this.con,w_poduzece, "Mp70p01.marza",1);
			// The margin flag is read once before the loop. Each result row is one store, already
			// limited to articles with ambalaza R or U and within the tax and group ranges.
			while (rs.next()) {

				this.w_sumaz = Fun.myGetDouble(rs,"vrijednost");
				double por = Fun.myGetDouble(rs,"pdv");
				double marza = Fun.myGetDouble(rs,"marza");
				double pet = Fun.myGetDouble(rs,"pet");
				int      trgovina  	= Fun.myGetInt(rs,"siftrg");
				int i =0;
				for (i=0; i< t_trgovine.length;i++) 
				{	  
					// The scan does not break, so every t_trgovine row with this store code is
					// updated. Rows with no matching store keep their previous values.
					if (Integer.parseInt(t_trgovine[i][1].toString()) == trgovina) 
					{
						// Column 3 is always written, but columns 4, 8, 13 and 17 are written only
						// when the flag equals 1.
						t_trgovine[i][3]=new Double(this.w_sumaz);

						if (marza_tpluret == 1)
						{
							t_trgovine[i][4]=new Double(marza);
							// The margin is divided by the value without tax, pet and margin. For
							// example, value 125, pdv 20, pet 0 and margin 25 give
							// 25/(125-20-0-25)*100 = 31.25.
							double posto_marza = Fun.round((marza/(this.w_sumaz-por-pet-marza))*100,2);
							Fun.MyDebug(trgovina+"-marza="+this.w_sumaz+"-"+por+"-"+pet+"-"+marza+"="+posto_marza);
							t_trgovine[i][8]= new Double(posto_marza);
							t_trgovine[i][13]= new Double(por);
							t_trgovine[i][17]=new Double(pet);
						}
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
