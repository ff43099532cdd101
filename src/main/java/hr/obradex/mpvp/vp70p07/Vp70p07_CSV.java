/*
 * Exports a semicolon-separated text file that shows, for each supplier partner, the purchase
 * value of goods received in a date range, the purchase value of the stock those receipts still
 * account for, and the difference. main reads positional arguments and ini options, opens the
 * output file and writes the header line, then calls Report0. Report0 parses the arguments again,
 * opens the JDBC connection into the shared con field, runs one aggregated query and appends a row
 * per partner and a totals row. main then closes the file and the connection. FormatDouble turns
 * every amount into text.
 */
package hr.obradex.mpvp.vp70p07;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public class Vp70p07_CSV {
	

	
	
	 static Document document = null;
	 static PdfWriter writer;
	 
	 	
//	 	Ini datotekka
		public String databaseDirectory="";
		public String sNameOfPdf="";
		public String acrobatpath="";
		public String pdfDirectory="";
		public String dbDriver="";
		public String dbUrl="";
		public String dbUser="";
		public String dbPassword="";
		public String logoFile="";
		public String logoX="";
		public String logoY="";
		public String logoposX="";
		public String logoposY="";
		public String logoOfset="";
		public String fontpath = "";
		public String potpisfontpath = "";
		public float F_logoOfset;
		

//		Ini datotekka
		 

		public Connection con;
		
		
		// Parametri ZA IZVJESTAJ
		public String naziv_cjenika="VPKum_dob_zal_";
		/**
		 * Defaults only; main overwrites these from args before any query runs.
		 */
		public String w_poduzece="0";
		public String w_nivo="0";
		public String w_skladiste="0";
		public String w_trgovina="0";
		public String w_godina="0";
		public String w_status="0";
		public String w_operater="0";
		public String w_pluod="0" ;
		public String w_pludo="0" ;
		public int    w_porezod=0 ;
		public int    w_porezdo=0 ;
		public int    w_rogrod=0  ;
		public int    w_rogrdo=0 ;
		public String w_orderby ="";
		public String w_plu ="";
		public int    w_sifrogr = 0;
		public int    w_sifpor = 0;
		
		public String w_ddd = "";
		public String w_dday = "";
		public String w_dmonth = "";
		public String w_dyear = "";
		
		public int w_trgod = 0;
		public int w_trgdo = 0;
		public int w_sifpart = 0;
		public int w_brojst  = 0;
		public int w_brojstdo = 0;

		public String  w_nazmje     = "";
		public String  w_naztrg     = "";
		public String  w_nazart =    "";
		public String w_naziv_kase = "";
		public String w_barcode = "";
		public String w_plu_old = "";
		
		public double w_pstp = 0;
		
		// Parametri ZA IZVJESTAJ
		
		//pomocne variable za sastavljanje 
		public int wbrojac=0;
		public int ppppp=0;
		public int i=0;
		public double pom_calc = 0;
		
		public int w_tekuci_partner = 0;
		public String w_nazpart = "";
		
		/**
		 * The sum_ pair is reset at the start of Report0, but the sum1_ pair is not; the totals
		 * row prints the sum1_ values, which start at 0 on a new object.
		 */
		public double sum_ulaz = 0.0;
		public double sum_zalihe = 0.0;
		public double sum1_ulaz = 0.0;
		public double sum1_zalihe = 0.0;
		
		String  ddd = "";
		String  dday = "";
		String  dmonth = "";
		String  dyear = "";
		String  ddd_1 = "";
		String  dday_1 = "";
		String  dmonth_1 = "";
		String  dyear_1 = "";

		public int w_partner = 0;
		
		/**
		 * Row endings follow the platform separator, so the file differs between operating
		 * systems.
		 */
		String CRLF = System.getProperty("line.separator");
		boolean boutfile = false;
		String w_outFile = "";
		DataOutputStream outstream;
		

	/**
	 * Instance method, not a static entry point, so it needs an object. args must have at least 21
	 * entries because index 20 is read, and indices 9–12 and 17–18 must parse as integers or
	 * NumberFormatException stops the export before any output.
	 */
	public void main(String[] args) {
		
		w_poduzece = args[0];
		w_nivo     = args[1];
		w_skladiste = args[2];
		w_trgovina  = args[3];
		w_godina    = args[4];
		w_status    = args[5];
		w_operater  = args[6];
		w_pluod     = args[7];
		w_pludo     = args[8];
		w_porezod   = Integer.parseInt(args[9]);
		w_porezdo   = Integer.parseInt(args[10]);
		w_rogrod    = Integer.parseInt(args[11]);
		w_rogrdo    = Integer.parseInt(args[12]);
		w_brojst   = Integer.parseInt(args[17]);
		w_brojstdo   = Integer.parseInt(args[18]);
		w_outFile = args[20].trim();
		
		Fun.MyDebug("exportiram-" +  w_outFile );

		// An empty output path ends the run before the ini file is read or a database connection
		// is opened, so Report0 always has an open outstream.
		if ( w_outFile.compareTo("") == 0) return;
		
		
		if (w_outFile.compareTo("") != 0){
			boutfile = true;
		}
        
		  
		
		
//		 Citam ini datoteku u kojoj se nalaze opcije
		try{
			// A failure to read the ini file is only printed; the option reads below still run.
			IniXml.IniXml();
		}catch(Exception ep){
			
			ep.printStackTrace(); 
		}

			databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory   = IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath    = IniXml.opcije.get("acrobatpath", "N/A");
			dbDriver  = IniXml.opcije.get("dbDriver", "N/A");
			dbUrl      = IniXml.opcije.get("dbUrl", "N/A");
			dbUser     = IniXml.opcije.get("dbUser", "N/A");
			dbPassword = IniXml.opcije.get("dbPassword", "N/A");
			fontpath = IniXml.opcije.get("fontpath", "N/A");
			potpisfontpath  = IniXml.opcije.get("potpisfontpath", "N/A");

	        
			 sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim()+".pdf";

				
		
		try{
			
//			Otvaram file
			if (boutfile)
				outstream = new DataOutputStream(new FileOutputStream(w_outFile));
			
			// Header has five columns, each ending in ';', matching the five fields written per
			// row.
			if (boutfile){
			   String rec = "Partner;Naziv partnera;1. Nabavna vrijednost ;2. Nabavna vr. zaliha;3. Razlika(1-2) ;" + CRLF;
			   outstream.write(rec.getBytes());				
			}

			// Any exception from Report0 or the file comes back as RuntimeException; a failure in
			// con.close below is only printed.
			Report0(args);

//			Zavrsio rad sa filom
			if (boutfile)
				outstream.close();
			
			try{
			 con.close();
			} 
			catch (Exception sqle) {

				sqle.printStackTrace();
				System.out.println(sqle.getMessage());

			}		
			
			
						
		}catch(Exception e){e.printStackTrace(); throw new RuntimeException(e); }

		
		

	} 


	/**
	 * Dates in args 13 and 14 must have the day at positions 0–1, the month at 3–4 and the year
	 * from 6 on; the separator characters are skipped. Date.valueOf then needs a valid yyyy-mm-dd
	 * string and otherwise throws IllegalArgumentException, which is rethrown as RuntimeException.
	 */
	private void Report0(String[] args){
		try {
			
	        w_poduzece = args[0];
	        w_nivo     = args[1];
	        w_skladiste = args[2];
	        w_trgovina  = args[3];
	        w_godina    = args[4];
	        w_status    = args[5];
	        w_operater  = args[6];
	        w_pluod     = args[7];
	        w_pludo     = args[8];
	        w_porezod   = Integer.parseInt(args[9]);
	        w_porezdo   = Integer.parseInt(args[10]);
	        w_rogrod    = Integer.parseInt(args[11]);
	        w_rogrdo    = Integer.parseInt(args[12]);
	        ddd = args[13].trim();
	        dday   = ddd.substring(0,2);     
	        dmonth = ddd.substring(3,5);     
	        dyear  = ddd.substring(6);    
	        ddd_1 = args[14].trim();
	        dday_1   = ddd_1.substring(0,2);     
	        dmonth_1 = ddd_1.substring(3,5);     
	        dyear_1  = ddd_1.substring(6);    
	        w_trgod    = Integer.parseInt(args[15]);
	        w_trgdo    = Integer.parseInt(args[16]);
	        w_sifpart      = Integer.parseInt(args[19]);

	        							
			// seting up connection to the db

			try {

				
				String databaseDriverName = dbDriver;

				// A driver or connection failure is only printed; con then keeps its old value
				// (null on a new object), and prepareStatement below fails.
				Class.forName(databaseDriverName).newInstance();

				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} catch (Exception sqle) {

				sqle.printStackTrace();
				System.out.println(sqle.getMessage());

			}
	        

			//			kreiranje sum tabele
			String sql = " select t5.sifpart, t5.nazpart1,sum(t5.iznos) as izn ,  " +
							" sum( case when (t5.kolicina=0) then 0 " +
							"       else ((t5.iznos/t5.kolicina) * t5.koef * t5.kolzalz ) end)" +
							"  as vri " +				  
				                   " from (" +
				                   
						           " select  t1.sifskla, t1.sifpart,  t1.sifart,  t2.nazpart1, "+
						           " sum(coalesce(t1.kolicina,0) ) as kolicina , " +
						           " sum( coalesce(t1.kolicina,0) * coalesce(t1.jnabvrije,0) ) as iznos," +
						           " sum( coalesce(t1.kolicina,0) * coalesce(t1.jmpvrije,0) ) as mpvrije ," +
						           " coalesce(t3.kolzal,0) as kolzalz , " +
						           " coalesce(t3.vrizal,0) as vrizalz, " +
						           " coalesce(t3.kolula,0) as kolulaz ," +
						           " coalesce(t3.vriula,0) as vriulaz ," +
						           "  ( case when (coalesce(t3.kolula,0)=0) then 0 " +
						           "       else ( sum(coalesce(t1.kolicina,0) ) / coalesce(t3.kolula,0) ) end)" +
						           " as koef " +
				                   
				                   " from  tprista_vp t1 " +
				                   "        left join tpartner t2  " +
				                   "  on " +
				                   "                   t2.poduzece = t1.poduzece and " +
				                   "                  t2.sifpart  = t1.sifpart " +
				                 		             
				                   "            left join tzalihe_mp t3  " +
				                   "  on " +
				                   "                   t3.poduzece = t1.poduzece and " +
				                   "                  t3.godzal   = t1.godpri   and " +
				                   "                  t3.siftrg   = t1.sifskla  and " +
				                   "                  t3.sifart   = t1.sifart " +
				                   "       where t1.poduzece = ? " +
				                   " and  t1.godpri = ? " ;
							
							// The query first groups receipts per store, partner and article:
							// kolicina is the received quantity, iznos is quantity times
							// jnabvrije, and koef is this quantity divided by kolula from
							// tzalihe_mp (0 when kolula is 0). The outer level sums per partner:
							// izn is the sum of iznos, and vri is the sum of
							// (iznos/kolicina)*koef*kolzalz. Example: 10 units received for 50,
							// kolula 20, kolzalz 8, gives koef 0.5, vri 5*0.5*8 = 20 and a
							// difference of 30.
							int w_od_sifpart = 0;
							try{
								// Lower partner bound comes from the Vp70p01 OD_PARTNERA setting;
								// any failure, such as a missing or non-numeric value, falls back
								// to 0.
								w_od_sifpart = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Vp70p01" ,"OD_PARTNERA" ).trim());
							}catch(Exception ep){
								w_od_sifpart = 0;
							}

					        // A nonzero partner argument restricts to that one partner; 0 means
					        // every partner from the configured lower bound up to 999999.
					        if ( w_sifpart != 0 )
					        {
					        	sql = sql + " and t1.sifpart = " + w_sifpart; 
					        }
					        else
					        {
					        	sql = sql + " and  t1.sifpart   between  " + w_od_sifpart  +
						        " and 999999 " ;
					        }
					        
					        // Store range and dates are concatenated into the text. Date.toString
					        // yields yyyy-mm-dd literals. The article range stays as the third and
					        // fourth placeholders.
					        sql = sql + " and  t1.sifskla   between  " + w_trgod + " and " + w_trgdo +  

					        " and  t1.sifart   between  ? " +
					        " and ? " +
					        " and  t1.datpri  between '" + Date.valueOf(dyear +"-"+ dmonth +"-"+ dday) + "'" +
					        " and '" + Date.valueOf(dyear_1 +"-"+ dmonth_1 +"-"+ dday_1) + "'" +

					        " group by t1.sifskla,t1.sifpart , t2.nazpart1 ,t1.sifart, t3.vrizal" +
					        	", t3.kolzal, t3.vriula, t3.kolula " +
					        " order by t1.sifskla,t1.sifpart " +
					        " ) t5 " +
					        " group by t5.sifpart , t5.nazpart1 " +
					        " order by t5.sifpart "  ;
					        
			  Fun.MyDebug("Vp70p07=" + sql );

			 
			  // Parameter order must match the placeholders: company, year, article from, article
			  // to.
			  PreparedStatement stmt = con.prepareStatement(sql);
			  stmt.setString(1, w_poduzece.trim());
			  stmt.setString(2, w_godina.trim());
			  stmt.setString(3, w_pluod.trim());
			  stmt.setString(4, w_pludo.trim());
			  ResultSet rs = stmt.executeQuery();
			  
			  // Running sums are cleared so a repeated call on the same object starts sum_ from
			  // zero.
			  w_partner = 0;
			  sum_ulaz = 0.0;
			  sum_zalihe  = 0.0;
			  i = 0;
			  
			
			while (rs.next() ) 
			{
				
						
				String rec = "";
				// Each row is partner;name;izn;vri;izn-vri; with every amount passed through
				// FormatDouble.
				rec = rec + Fun.myGetInt(rs,"sifpart" ) + ";";
				rec = rec + Fun.myGetString(rs,"nazpart1" )+";";
				double razlika = Fun.myGetDouble(rs,"izn" ) - Fun.myGetDouble(rs,"vri" ) ;
				rec = rec + FormatDouble(Fun.myGetDouble(rs,"izn"  )) + ";";
				rec = rec + FormatDouble(Fun.myGetDouble(rs,"vri"  )) + ";";
				rec = rec + FormatDouble(razlika)  + ";";
				rec = rec + CRLF;
				
				// getBytes uses the platform default charset, so partner names are written in that
				// encoding.
				outstream.write(rec.getBytes());
				
				
				sum_ulaz = sum_ulaz + Fun.myGetDouble(rs,"izn" );
				sum_zalihe = sum_zalihe + Fun.myGetDouble(rs,"vri" ); 
				
				sum1_ulaz = sum1_ulaz + Fun.myGetDouble(rs,"izn" );
				sum1_zalihe = sum1_zalihe + Fun.myGetDouble(rs,"vri" ); 

			}

//			UKUPNO
			String rec = "";
			// Totals row leaves the partner and difference columns blank and, unlike the data
			// rows, ends without a line separator.
			rec = rec + " "+";";
			rec = rec + "U K U P N O " +";";
			rec = rec + FormatDouble(sum1_ulaz)  + ";";
			rec = rec + FormatDouble(sum1_zalihe)  + ";";
			rec = rec + " "+";";

			outstream.write(rec.getBytes());
			
			sum_ulaz = sum_ulaz + Fun.myGetDouble(rs,"izn" );
			sum_zalihe = sum_zalihe + Fun.myGetDouble(rs,"vri" ); 
			
			sum1_ulaz = sum1_ulaz + Fun.myGetDouble(rs,"izn" );
			sum1_zalihe = sum1_zalihe + Fun.myGetDouble(rs,"vri" ); 
			
				 
			rs.close();
			stmt.close();
			
			} catch (Exception e) {

				e.printStackTrace();
				throw new RuntimeException(e);

			}

		
	}

	/**
	 * Formats with RFormat, trims the result and removes every '.' character, so a formatted
	 * "1.234" becomes "1234".
	 */
	String FormatDouble(double val){
	   String siz = "";
		
		
			siz = RFormat.RFormat(val, 0, 18).trim();
			siz = siz.replaceAll("\\.",""); 
		return siz;
}
}
