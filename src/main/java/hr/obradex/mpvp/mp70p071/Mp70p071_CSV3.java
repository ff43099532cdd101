/*
 * Writes a semicolon-separated stock report per supplier, store and article to a text file, in two
 * stages. main copies the positional arguments into fields, loads settings through IniXml, opens
 * the output file and writes the heading lines, then calls Report0. Report0 opens the JDBC
 * connection into the shared field con, runs one nested query and writes one line per result row.
 * It adds a subtotal line at each change of store and a grand total at the end. The fields serve
 * as shared state, holding the parameters, connection, stream and running sums. main must
 * therefore load settings before Report0 runs, and it closes the stream and connection once
 * Report0 returns.
 */
package hr.obradex.mpvp.mp70p071;

import com.lowagie.text.Cell;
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
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * One instance holds the state of one export run: parameters, settings, connection, stream and
 * totals. The sum1_* totals are set only by their initialisers, so a second run on the same
 * instance would carry them over.
 */
public class Mp70p071_CSV3 {

	static Document document = null;

	static PdfWriter writer;	
	// ini varijable
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory 	= "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";

	public String logoFile = "";
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoOfset = "";


	public String fontpath = "";
	public String potpisfontpath = "";
	public float F_logoOfset;
	public Connection con;

	/**
	 * Used only as the prefix of sNameOfPdf. For example, pdfDirectory "/out/" and args[7] " 100 "
	 * give "/out/Kum_dob_zal_-100.pdf".
	 */
	public String naziv_cjenika = "Kum_dob_zal_";

	public String w_poduzece = "0";
	public String w_nivo 		= "0";
	public String w_skladiste = "0"; 
	public String w_trgovina = "0"; 
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	public String w_pluod = "0";
	public String w_pludo = "0";
	public int w_porezod = 0;
	public int w_porezdo = 0;
	public int w_rogrod =0;
	public int w_rogrdo =0;
	public String w_orderby = "";
	public String w_plu = "";
	public int 		w_sifrogr = 0;
	public int    w_sifpor = 0;
	
	public String w_ddd = "";
	public String w_dday = "";
	public String w_dmonth = "";
	public String w_dyear = "";
	public int w_trgod = 0;
	public int w_trgdo = 0;
	public int 		w_sifpart	= 0; 
	public int w_brojst = 0;
	public int w_brojstdo = 0; 

	public String w_nazmje = "";
	public String w_naztrg = "";
	public String w_nazart = "";
	public String w_naziv_kase = "";
	public String w_barcode = "";
	public String w_plu_old = "";
	public double w_pstp = 0;
	public int wbrojac = 0;
	public int ppppp = 0;
	public int i = 0;
	public double pom_calc = 0;
	public int w_tekuci_partner = 0;
	public String  w_nazpart = "";
	
	public double sum_ulaz = 0;
	public double sum_izlaz = 0;
	public double sum_zalihe = 0;
	public double sum_ulaz_pdv = 0;
	public double sum_zalihe_pdv = 0;
	public double sum_izlaz_pdv = 0;
	
	public double sum1_ulaz = 0;
	public double sum1_izlaz = 0;
	public double sum1_zalihe = 0;
	public double sum1_ulaz_pdv = 0;
	public double sum1_zalihe_pdv = 0;
	public double sum1_izlaz_pdv = 0;

	String ddd="";
	String dday="";
	String dmonth="";
	String dyear="";
	String ddd_1="";
	String dday_1="";
	String dmonth_1="";
	String dyear_1="";
	public int 		w_partner = 0;
	String CRLF = System.getProperty("line.separator");
	boolean boutfile = false;
	String w_outFile = "";
	DataOutputStream outstream;
	
	public int w_dali_zavtro = 0;

	/**
	 * The arguments are positional: 0 company, 4 year, 7–8 article range, 9–10 tax range, 11–12
	 * goods-group range, 13–14 dates as dd.mm.yyyy, 15–16 store range, 19 supplier (0 for all), 20
	 * output path, 21 ordering flag and 22 positive-stock flag. Report0 reads 21 and 22. The
	 * method returns false only for an empty path. Errors inside the try block are printed and
	 * still return true, but a missing or non-numeric value among 9–12, 17 or 18 throws out of
	 * main.
	 */
	public  boolean main(String[] args) {

		boolean bRetVal = true;
		w_poduzece   = args[0];
		w_nivo		 = args[1];
		w_skladiste  = args[2]; 
		w_trgovina   = args[3];
		w_godina	 = args[4];
		w_status	 = args[5];
		w_operater 	 = args[6];
		w_pluod		 = args[7];
		w_pludo		 = args[8];
		w_porezod	 = Integer.parseInt(args[9]);
		w_porezdo	 = Integer.parseInt(args[10]);
		w_rogrod     = Integer.parseInt(args[11]);
		w_rogrdo 	 = Integer.parseInt(args[12]);
 		
		w_brojst	 = Integer.parseInt(args[17]); 	
		w_brojstdo	 = Integer.parseInt(args[18]);
		w_outFile    = args[20].trim();

		Fun.MyDebug("exportiram-"+w_outFile);
		
		
		// The path was trimmed, so a path made only of blanks also stops the run here, before any
		// settings or database work.
		if(w_outFile.compareTo("") == 0 ){
			// nemam fajl neda se to snimit
			return false;
		}
		
		// Only a non-empty path reaches this point, so boutfile is always true from here on.
		if(w_outFile.compareTo("") != 0 ){
			boutfile = true;
		}
		
		

		// čitam postavke iz ini
		try {
			// A failure to load settings is only printed, and the reads below still run.
			IniXml.IniXml();
			
		} catch (Exception ep){
			ep.printStackTrace();
		}

		databaseDirectory = 		IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = 		IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath   =     IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver =    	IniXml.opcije.get("dbDriver", "N/A");
		dbUrl =   			IniXml.opcije.get("dbUrl", "N/A");
		dbUser =    		IniXml.opcije.get("dbUser", "N/A");
		dbPassword =      IniXml.opcije.get("dbPassword", "N/A");
		fontpath	=     		IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath =  IniXml.opcije.get("potpisfontpath", "N/A");
		sNameOfPdf = pdfDirectory+naziv_cjenika+"-"+args[7].trim()+".pdf";
		try {

			new DecimalFormat("###,###,##0.00");
			String rec = "";

			if(boutfile){
				// DataOutputStream.write sends the raw bytes from getBytes(), which uses the
				// platform default charset. Characters such as č and š are therefore encoded
				// according to the machine running the export.
				outstream = new DataOutputStream(new FileOutputStream(w_outFile));
			}
			
			if(boutfile){
					rec = " ;Stanje zaliha za dobavljača po trgovinama i artiklima ;"+CRLF;
					outstream.write( rec.getBytes());
					
					 
				// The date must look like dd.mm.yyyy. Characters 0–1 are the day, 3–4 the month,
				// and everything from index 6 on is the year. A string shorter than six characters
				// throws, and the outer catch only prints the error.
				ddd=args[13].trim();
				dday=ddd.substring(0,2);
				dmonth=ddd.substring(3,5);
				dyear=ddd.substring(6);
				
				ddd_1=args[14].trim();
				dday_1=ddd_1.substring(0,2);
				dmonth_1=ddd_1.substring(3,5);
				dyear_1=ddd_1.substring(6);
				
				
				 rec = " ;Za interval od "+dday+"."+dmonth+"."+dyear+" do "+dday_1+"."+dmonth_1+"."+dyear_1+";"+CRLF;
				 outstream.write( rec.getBytes());
				 String s1 = "";
				 w_trgod = Integer.parseInt(args[15]);
				 w_trgdo = Integer.parseInt(args[16]);
				 rec = " ;Od trgovine "+w_trgod+" do "+w_trgdo+";"+CRLF;
				 outstream.write( rec.getBytes());
				 
				 rec = " ;Od artikla "+w_pluod+" do "+w_pludo+";"+CRLF;
				 outstream.write( rec.getBytes());
				 
				 rec = " ;Od robne grupe "+w_rogrod+" do "+w_rogrdo+";"+CRLF;
				 outstream.write( rec.getBytes());
				 
				 // A supplier code of 0 means every supplier. This check decides the heading text
				 // and, in Report0, the supplier filters.
				 w_sifpart = Integer.parseInt(args[19]);
				 
				 if(w_sifpart == 0){
					 s1 = "Z A  S V E   D O B A V L J A Č E !! ";
					 rec = " ;"+s1+";"+CRLF;
					 outstream.write( rec.getBytes());
				 }
				 else{
					 s1 = "ZA DOBAVLJAČA : "+w_sifpart+"";
					 rec = " ;"+s1+";"+CRLF;
					 outstream.write( rec.getBytes());
				 }
				 
				 // The heading lists fifteen columns numbered 0 to 14. Each detail and total line
				 // written by Report0 must keep this same column count and order.
				 rec = "0. trgovina ;1. bar code ;2. šifra artikla ;3. naziv artikla ;4. nabavna cijena ;5. rabat ;6. fakturna cijena ;7. ulaz količina ;8. ulaz iznos (fakturna vrijednoast) ;9. izlaz količina ;10. izlaz iznos (fakturna vrijednoast) ;11. stanje zaliha količina ;12. Stanje zaliha iznos (fakturna vrijednoast) ;13. stanje zaliha količina - na dan listanja do ;14. Stanje zaliha iznos (fakturna vrijednoast)  - na dan listanja do ;"+CRLF;
				 outstream.write( rec.getBytes());
				 
				
			}
			
				

			// Report0 parses the arguments again and opens con from the dbDriver, dbUrl, dbUser
			// and dbPassword loaded above. It catches its own exceptions, so the close calls below
			// still run.
			Report0(args);

			if(boutfile){
				outstream.close();
			}

			try {
				// con is assigned inside Report0. If the connection failed there, closing it fails
				// here and the error is only printed.
				con.close();
			}
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
		}
		catch (Exception e) {
			Fun.MyDebug("eeeeeexxxxeeeeption");
			e.printStackTrace();
		} 
		return bRetVal;
	}










	/**************************************************************************/
	/*   Stanje zaliha po dobavljaču, trgovini i artiklu u CSV.               */
	/**************************************************************************/
	private void Report0(String args[]) {

		try {


			boolean boProlaz = true;

			// These values repeat the parsing in main, so Report0 gets the same parameters even
			// when it is reached on its own.
			w_poduzece   = args[0];
			w_nivo		 = args[1];
			w_skladiste  = args[2]; 
			w_trgovina   = args[3];
			w_godina	 = args[4];
			w_status	 = args[5];
			w_operater 	 = args[6];
			w_pluod		 = args[7];
			w_pludo		 = args[8];
			w_porezod	 = Integer.parseInt(args[9]);
			w_porezdo	 = Integer.parseInt(args[10]);
			w_rogrod  	 = Integer.parseInt(args[11]);
			w_rogrdo 	 = Integer.parseInt(args[12]);
			double calc_vrizalz=0;
			double calc_vriulaz=0;

			// Both choices give the same text, but args[21] must still parse as an integer or the
			// report aborts. This clause lands inside the t9 subquery, and the file order comes
			// from order_sifpart in the outermost query.
			String w_orderby = " order by sifpart ";
			if(Integer.parseInt(args[21])==1){
				w_orderby = " order by sifpart ";
			}
			
			
			 ddd=args[13].trim();
			 dday=ddd.substring(0,2);
			 dmonth=ddd.substring(3,5);
			 dyear=ddd.substring(6);
			
			 ddd_1=args[14].trim();
			 dday_1=ddd_1.substring(0,2);
			 dmonth_1=ddd_1.substring(3,5);
			 dyear_1=ddd_1.substring(6);
			
			 w_trgod = Integer.parseInt(args[15]);
			 w_trgdo = Integer.parseInt(args[16]);
			 w_sifpart = Integer.parseInt(args[19]);
			


			// spajanje na bazu
			try {
				// If loading the driver or connecting fails, the error is printed and con remains
				// unset. The next call that uses it then fails into the outer catch.
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			}
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// dali je zavtro konfiguriran
			w_dali_zavtro = Fun.GetChk(con,w_poduzece,"TEMP",1);
			String s_jtros1 = "";
			String s_jtros2 = "";
			String rec = "";
			if( w_dali_zavtro ==  1 ){
				rec = " Prodaja (9,10) je nabavna vrijednost bez trošarina !! "+CRLF;
				outstream.write( rec.getBytes());
			}
			// By default the stock quantity is the stock row's kolzal, or 0 when absent. When
			// args[22] is "1", negative kolzal values are reported as 0.
			String filter_kolzal =" coalesce(t3.kolzal,0) as kolzalz, ";
			
			if(args[22].trim().compareTo("1")==0){//žele uzeti samo pozitivne
				filter_kolzal ="  case when (t3.kolzal < 0) then 0  else t3.kolzal end as kolzalz , ";
			}
			 
			if( w_dali_zavtro == 1  ){
			    s_jtros1 = "   coalesce(t1.kolicina,0) * coalesce(t1.jtros3,0) ";
				s_jtros2 = "   coalesce(t11.kolicina,0) * coalesce(t11.jtros3,0) ";
			}
		 
			
			List<String> params = new ArrayList<String>();
			// The first UNION branch takes receipts from tprista_mp for the company and year and
			// left-joins the stock row (t3) and price row (t4) on store and article. iznos is
			// quantity × jnabvrije. iznos_pdv scales it by 1 + jporez/100, so an amount of 100
			// with jporez 25 gives 125.
			String sql = " select "+
					" t1.siftrg, "+
					" t1.sifpart, "+ 
					" t1.sifart, "+             
					/* koliki smo dobili sad */
					" sum(coalesce(t1.kolicina,0) ) as kolicina , "+ 
					" sum( coalesce(t1.kolicina,0) * coalesce(t1.jnabvrije,0) + "	+ s_jtros1 +"  ) as iznos ,"+ 
					" sum( (coalesce(t1.kolicina,0) * coalesce(t1.jnabvrije,0)+ "	+ s_jtros1 +" ) * ( (t1.jporez / 100)+1 ) ) as iznos_pdv ,"+ 
					" sum( coalesce(t1.kolicina,0) * coalesce(t1.jmpvrije,0) ) as mpvrije ,"+             
					
					filter_kolzal +
					" coalesce(t3.vrizal,0) as vrizalz, "+
								
					" coalesce(t3.kolula,0) as kolulaz , "+
					" coalesce(t3.vriula,0) as vriulaz, "+
					" 1 as koef "+
					
					" from  tprista_mp t1  "+
					"       left join tzalihe_mp t3   on   "+
					"                 t3.poduzece = t1.poduzece and "+
					"                 t3.godzal   = t1.godpri   and "+
					"                 t3.siftrg   = t1.siftrg   and "+
					"                 t3.sifart   = t1.sifart       "+
			
					"       left join tcijene t4   on   "+
					"                 t4.poduzece = t1.poduzece and "+
					"                 t4.siftrg   = t1.siftrg   and "+
					"                 t4.sifart   = t1.sifart       "+
			
					" where t1.poduzece = ? "+
					" and  t1.godpri = ? " ;
					params.add(w_poduzece.trim());
					params.add(w_godina.trim());
					
					// A single supplier is matched exactly. Otherwise this branch accepts codes 0
					// to 999999, while the second branch uses 1 to 999999.
					if(w_sifpart != 0){
						sql = sql  +  " and t1.sifpart = "    +  w_sifpart ;
					}
					else{
						sql = sql  +  " and  t1.sifpart   between  0  and 999999 ";
					}

					sql = sql  +   
					" and  t1.siftrg   between  "    +  w_trgod +  " and "  +   w_trgdo +
					" and  t1.sifart   between  ?  and ? "+
					" and  t3.kolula <> 0  " +
					
					" and  t1.datpri  between '"+Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"'"+
					" and '"+Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1)+"'"+
					" group by t1.siftrg,t1.sifpart  ,t1.sifart, t3.vrizal, t3.kolzal, t3.vriula, t3.kolula "+
					
					
					" UNION "+
					" select "+ 
					" t11.siftrg,"+ 
					" t14.sifpart, "+
					" t11.sifart, "+                  
					" sum(coalesce(t11.kolicina,0) ) as kolicina , "+   
					" sum( coalesce(t11.kolicina,0) * coalesce(t11.jnabvrije,0)  + "+ s_jtros2 + "  ) as iznos ,"+
					" sum( (coalesce(t11.kolicina,0) * coalesce(t11.jnabvrije,0) + "+ s_jtros2 + " )  * ( (t11.jporez / 100)+1 ) ) as iznos_pdv ,"+
					" sum( coalesce(t11.kolicina,0) * coalesce(t11.jmpvrije,0) ) as mpvrije ,"+          
					filter_kolzal.replace("t3.", "t13.")+
					" coalesce(t13.vrizal,0) as vrizalz, "+        
					" coalesce(t13.kolinv,0) as kolulaz , "+
					" coalesce(t13.vriinv,0) as vriulaz , "+
				    "  1 as koef "+

					" from  tprista_mp t11  "+
					"       left join tzalihe_mp t13   on   "+
					"                 t13.poduzece = t11.poduzece and "+
					"                 t13.godzal   = ?   and "+
					"                 t13.siftrg   = t11.siftrg   and "+
					"                 t13.sifart   = t11.sifart       "+
			
					"       left join tcijene t14   on   "+
					"                 t14.poduzece = t11.poduzece and "+
					"                 t14.siftrg   = t11.siftrg   and "+
					"                 t14.sifart   = t11.sifart       "+
			
					" where t11.poduzece = ? and t11.godpri = ? " ;
					// These first two fill the article range of the first UNION branch. The next
					// five belong to the second branch, in the order godzal, poduzece, godpri,
					// sifart from, sifart to.
					params.add(w_pluod);
					// The condition t3.kolula <> 0 drops rows with no stock match. The first
					// branch therefore covers only articles whose stock row has non-zero kolula
					// and reports kolula and vriula. The second branch takes the opposite case and
					// reports kolinv and vriinv.
					params.add(w_pludo);
					params.add(w_godina.trim());
					params.add(w_poduzece.trim());
					params.add(w_godina.trim());
					params.add(w_pluod);
					params.add(w_pludo);
					
					// In the second branch, the supplier comes from the tcijene row (t14), not
					// from the receipt. Its grouping uses t14.sifpart as well.
					if(w_sifpart != 0){
						sql = sql +  " and t14.sifpart = "    +  w_sifpart ;
					}
					else{
						sql = sql +  " and  t14.sifpart   between  1 and 999999 ";
					}
					
					sql = sql +  
					" and  t11.siftrg   between  "    +  w_trgod +  " and "  +   w_trgdo +
					" and  t11.sifart   between  ?  and ? "+
					" and  t11.datpri  between '"+Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"'"+
					" and '"+Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1)+"'"+

					// artikli bez početnog stanja, ali s prometom
					" and  coalesce(t13.kolula,0) = 0  "+
					" and t11.kolicina <> 0 "+
	
					"  group by t11.siftrg,t14.sifpart  ,t11.sifart, t13.vrizal, t13.kolzal, t13.vriinv, t13.kolinv";	 

			//  ispunie kolicinu se uradi zbrajanje siftrg sifart 
	      
	      
			 sql = 
					 " select  t9.siftrg, t9.sifpart, t9.sifart, t21.nazart, sum(t9.kolicina) as kolicina ,  sum( t9.iznos)  as iznos ,  sum(t9.iznos_pdv) as iznos_pdv ,  sum( t9.mpvrije)  as mpvrije ,  sum( t9.kolzalz)  as kolzalz,   sum( t9.vrizalz)  as vrizalz,   sum( t9.kolulaz)  as kolulaz,   sum( t9.vriulaz)  as vriulaz   from ( "+
					 sql +
					 " )  t9  "+
					 " left join tartikli t21 on t21.poduzece =  ? and  t21.sifart = t9.sifart "+
					 " where  "+
					 "  t9.sifpart not in ( select siftrg from ttrgovin )  and     t9.sifpart not in ( 0 )   "+
					 " and  t21.sifrogr  between  "    +  w_rogrod +  " and "  +   w_rogrdo +
					 " and  t21.sifpor  between  "    +  w_porezod +  " and "  +   w_porezdo +
					 " group by  t9.sifpart,t9.siftrg,t9.sifart,t21.nazart "+w_orderby;
			 // This binds the single ? of the tartikli join in the t9 wrapper. The wrapper sums
			 // both UNION branches per supplier, store and article. Because UNION removes
			 // duplicates, two identical branch rows count once. The wrapper also drops supplier 0
			 // and any supplier code that appears as a store code in ttrgovin, and applies the
			 // goods-group and tax ranges.
			 params.add(w_poduzece);
		 	
			 // For a single supplier, rows carry sifpart and sort by supplier, store, article. For
			 // all suppliers, sifpart is left out and rows sort by store then article. The
			 // store-change subtotals in the loop depend on this sorting.
			 String red_sifpart = " t91.sifpart,  ";
			 String order_sifpart = " order by sifpart asc , siftrg asc , sifart asc";
			 if ( w_sifpart == 0){
			 	red_sifpart = "   ";
			    order_sifpart = " order by siftrg asc , sifart asc";	 
			 }
				
			

			 // izlazi iz tpluret za isti period
			 sql = " select  t91.siftrg, "+red_sifpart+" t91.sifart,  "+ 
			 		" t91.nazart,  "+ 
					" t91.kolicina ,   "+
					" t91.iznos ,   "+ 
					" t91.iznos_pdv ,   "+ 
					" t91.mpvrije ,   "+ 
					" t91.kolzalz,    "+ 
					" t91.vrizalz,    "+ 
					" t91.kolulaz,    "+ 
					" t91.vriulaz  , "+ 
					" coalesce(sum(t33.kolicina ),0) as kol_izl,"+
					" coalesce(sum(t33.vrijednost-t33.pet-t33.pdv-t33.marza ),0) as vri_izl "+
					
					 "  from ( "+
					 sql +
					" ) t91 left join tpluret t33 on "+
					"      t33.poduzece =  ? and  t33.godina = ? and  t33.siftrg = t91.siftrg   and  t33.sifart = t91.sifart  "+
					" and  t33.datz  between '"+Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"'"+
					 " and '"+Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1)+"'"+
					
				   "  group by t91.siftrg, t91.sifpart, t91.sifart, t91.nazart, t91.kolicina , t91.iznos ,"+
				   " t91.iznos_pdv ,t91.mpvrije ,t91.kolzalz,t91.vrizalz,t91.kolulaz,t91.vriulaz "+order_sifpart ;
			 // These are the company and year for the tpluret join. Outputs dated within the same
			 // range are summed per row into kol_izl and into vri_izl, which is vrijednost minus
			 // pet, pdv and marza. Rows without outputs get 0 through coalesce.
			 params.add(w_poduzece);
			 params.add(w_godina.trim());
				 				
			Fun.MyDebug("Mp70p071_CSV3="+sql);
		    
			
			// The values in params must follow the order of the ? marks in the final SQL text.
			// That order is: company and year of the first branch, then its article range, then
			// the year for t13, the company and year for t11, and the article range of the second branch,
			// then the company for tartikli, then company and year for tpluret. Adding or moving a
			// condition with ? means reordering the params.add calls to match.
			PreparedStatement stmt = con.prepareStatement(sql);
			// JDBC parameter indexes start at 1, hence p + 1. Every value is bound as a string, so
			// the comparison with numeric columns depends on the database converting them.
			for (int p = 0; p < params.size(); p++) {
				stmt.setString(p + 1, params.get(p));
			}
			ResultSet rs = stmt.executeQuery();

			Fun.MyDebug("Mp70p071_CSV3 begin work");

			// The sum_* fields hold totals for the current store and are cleared at each store
			// change. The sum1_* fields collect the totals for the whole file.
			w_partner = 0;
			sum_ulaz = 0;
			sum_zalihe = 0;
			sum_ulaz_pdv = 0;
			sum_zalihe_pdv = 0;
			i = 0;
			Cell cell = null;
			
			boolean prvi_prolaz = true; 
			int tekuca_trgovina =  0;
			while (rs.next()) {
				
				  // The first row sets tekuca_trgovina to its own store, so no subtotal is emitted
				  // before that store's rows. citaj_partnera also stores the supplier name in
				  // w_nazpart.
				  if(prvi_prolaz){
					  rec = "" ;
					  rec = rec+ "Dobavljač" +";"; 
					  rec = rec+ Fun.myGetInt(rs, "sifpart") +";"; 
					  rec = rec+ citaj_partnera(Fun.myGetInt(rs, "sifpart")).trim() +";"; 
					  tekuca_trgovina	= 	Fun.myGetInt(rs, "siftrg");
					  
					  prvi_prolaz = false;
				  }
					
					// A new store code closes the previous store. Its totals go into columns 8,
					// 10, 12 and 14: receipt value, output value, stock value, and receipt minus
					// output. The sums then restart for the new store.
					if( tekuca_trgovina !=  Fun.myGetInt(rs, "siftrg") )
				{
					rec = "" ;
					rec = rec+ " " +";"; 
					rec = rec+ " " +";"; 
					rec = rec+ " " +";"; 
					rec = rec+ "UKUPNO TRGOVINA " +";"; 
					rec = rec+ " " +";"; 
					rec = rec+ " " +";"; 
					rec = rec+ " " +";"; 
					rec = rec+ " " +";"; 
					rec = rec+ FormatDouble(sum_ulaz)+";"; 
					rec = rec+ " ; ";
					rec = rec+ FormatDouble(sum_izlaz) +" ; "; 
					rec = rec+ " ; ";  
					rec = rec+ FormatDouble(sum_zalihe) +";";  
					rec = rec+ " " +";"; 
					rec = rec+ FormatDouble(sum_ulaz - sum_izlaz) ;
					rec = rec+ CRLF;
				outstream.write( rec.getBytes());

				sum_zalihe = 0;
				sum_ulaz = 0;
				sum_izlaz = 0;
				tekuca_trgovina	= 	Fun.myGetInt(rs, "siftrg");
				
				}
					rec = "" ;
					rec = rec+ Fun.myGetInt(rs, "siftrg") +";"; 
					// Each detail row costs one extra barcode query. The barcode is an empty field
					// when the article has none.
					rec = rec+ getBarcode(Fun.myGetInt(rs, "sifart")+"") +";"; 
					rec = rec+ Fun.myGetInt(rs, "sifart") +";"; 
 
					 String pom =""+Fun.myGetString(rs, "nazart").trim();
					 // Double quotes in the name become spaces, so a spreadsheet reading the file
					 // does not treat the field as quoted.
					 pom = pom.replace('"',' ');
					rec = rec+ pom +";"; 
					
					// Columns 4–6, the purchase price, discount and invoice price, are always
					// written as formatted zero.
					rec = rec+ FormatDouble(0) +";"; 
					rec = rec+ FormatDouble(0) +";"; 
					rec = rec+ FormatDouble(0) +";"; 
					
					
					rec = rec+ FormatDouble(Fun.myGetDouble(rs, "kolicina")) +";"; // ulazi kolicina 
					rec = rec+ FormatDouble(Fun.myGetDouble(rs, "iznos")) +";"; // ulazi iznos   
					
					
					rec = rec+ FormatDouble(Fun.myGetDouble(rs, "kol_izl")) +";"; // izlazi kolicina 
					rec = rec+ FormatDouble(Fun.myGetDouble(rs, "vri_izl")) +";"; // izlazi vrijednost 
				//  ... zalihe..	
						rec = rec + FormatDouble(Fun.myGetDouble(rs, "kolzalz")) +";";
					 
						 calc_vrizalz = 0;
						 calc_vriulaz = 0;
						
						// The stock value is the unit purchase value iznos/kolicina times the
						// stock quantity. For example, iznos 200, kolicina 10 and kolzalz 3 give
						// 60. With kolicina 0 the value stays 0 to avoid dividing by zero.
						if( Fun.myGetDouble(rs, "kolicina") !=0){
							calc_vrizalz = ( Fun.myGetDouble(rs, "iznos")  / Fun.myGetDouble(rs, "kolicina") ) * Fun.myGetDouble(rs, "kolzalz");
						}
						 
						 if( Fun.myGetDouble(rs, "kolicina") !=0){
							 // calc_vriulaz uses kolulaz in place of kolzalz. It is not written on
							 // the detail line and only feeds sum_ulaz and sum1_ulaz. The
							 // subtotal's column 8 is therefore not the sum of the detail column 8
							 // values.
							 calc_vriulaz = ( Fun.myGetDouble(rs, "iznos")  / Fun.myGetDouble(rs, "kolicina") ) * Fun.myGetDouble(rs, "kolulaz");
						 }
							
						 rec = rec + FormatDouble(calc_vrizalz) +";";	
						 rec = rec+ " " +";"; 
		 
					   // Column 14 on a detail line is the received quantity minus the output
					   // quantity, not a value.
					   rec = rec + FormatDouble(Fun.myGetDouble(rs, "kolicina")   -   Fun.myGetDouble(rs, "kol_izl") );
					   
					rec = rec+ CRLF;
					outstream.write( rec.getBytes());
 
					sum_ulaz = sum_ulaz + calc_vriulaz;
					sum_izlaz = sum_izlaz + Fun.myGetDouble(rs, "vri_izl" );
					sum_zalihe = sum_zalihe + calc_vrizalz;
 
					sum1_ulaz = sum1_ulaz + calc_vriulaz;
					sum1_izlaz = sum1_izlaz + Fun.myGetDouble(rs, "vri_izl" );
					sum1_zalihe = sum1_zalihe + calc_vrizalz;
 
			
			}		 
			
			
			// The last store's subtotal is written after the loop. When the query returned no
			// rows, it is still written with zero sums.
			rec = "" ;
			rec = rec+ " " +";"; 
			rec = rec+ " " +";"; 
			rec = rec+ " " +";"; 
			rec = rec+ "UKUPNO TRGOVINA " +";"; 
			rec = rec+ " " +";"; 
			rec = rec+ " " +";"; 
			rec = rec+ " " +";"; 
			rec = rec+ " " +";"; 
			rec = rec+ FormatDouble(sum_ulaz)+";"; 
			rec = rec+ " ; ";
			rec = rec+ FormatDouble(sum_izlaz) +" ; "; 
			rec = rec+ " ; ";  
			rec = rec+ FormatDouble(sum_zalihe) +";";  
			rec = rec+ " " +";"; 
			rec = rec+ FormatDouble(sum_ulaz - sum_izlaz) ;
			rec = rec+ CRLF;
			outstream.write( rec.getBytes());
			
			rec = " "+CRLF;
			outstream.write( rec.getBytes());
		

			// The grand total uses the same column layout as the store subtotals, built from the
			// sum1_* fields, and ends without a line separator.
			rec = "" ;
			rec = rec+ " " +";"; 
			rec = rec+ " " +";"; 
			rec = rec+ " " +";"; 
			rec = rec+ "S V E U K U P N O " +";"; 
			rec = rec+ " " +";"; 
			rec = rec+ " " +";"; 
			rec = rec+ " " +";"; 
			rec = rec+ " " +";"; 
			rec = rec+ FormatDouble(sum1_ulaz)+";"; 
			rec = rec+ " ; ";
			rec = rec+ FormatDouble(sum1_izlaz) +" ; "; 
			rec = rec+ " ; ";  
			rec = rec+ FormatDouble(sum1_zalihe) +";";  
			rec = rec+ " " +";"; 
			rec = rec+ FormatDouble(sum1_ulaz - sum1_izlaz) ;
			outstream.write( rec.getBytes());

				// The result set and statement are closed only when every write succeeded. On an
				// exception, control goes straight to the catch.
				rs.close();
				stmt.close();

		}

		catch (Exception e) {
			e.printStackTrace();
		}


	}//Report0 

	/**
	 * Trims what RFormat returns for val with arguments 0 and 18, then removes every period from
	 * it. No number in the file therefore contains a '.'.
	 */
	String FormatDouble(double val){


		String siz = "";
		siz = RFormat.RFormat(val,0,18).trim();
		siz = siz.replaceAll("\\.", "");          
		return siz;

	}




	/**
	 * Returns the supplier name and also leaves it in the field w_nazpart. If the query throws,
	 * the name from the previous call is returned unchanged.
	 */
	private String citaj_partnera(int partner)
	{

		try
		{

			String sql;
			sql =
					
					"select poduzece,        nazpart1    from tpartner  where poduzece = ? "+
					" and   sifpart =  " + partner+
					" order by sifpart";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery();

			if ( rs.next() )
			{
				try{
					// A null nazpart1 makes trim throw, which gives the "Nema partnera" text. A
					// missing partner row gives "Nije našao partnera".
					w_nazpart = rs.getString("nazpart1").trim();
				} 
				catch (Exception sqle) 
				{
					w_nazpart = "Nema partnera";
				}
			} else {
				{
					w_nazpart = "Nije našao partnera";
				}
			}
			rs.close();
			stmt_read.close();

		}
		catch (Exception sqle) 
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return w_nazpart;

	}

	/**
	 * Looks up the store in ttrgovin, joins tpartner on company and partner code, and returns the
	 * partner name of the first row. It returns a fixed text when there is no match, and "" when
	 * the query throws.
	 */
	private String citaj_trgovinu(int trgovina)
	{

		String result = "";
		try
		{

			String sql;
			sql =


					"select t1.poduzece,        t1.siftrg  ,        t1.sifpart ,        t2.nazpart1    from ttrgovin t1 ,tpartner t2 where t1.poduzece = ? "+
					" and   t1.siftrg   = " + trgovina+
					" and   t1.poduzece = t2.poduzece"+
					" and   t1.sifpart = t2.sifpart "+
					" order by 1,2";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery();

			if ( rs.next() )
			{
				{
					result  = Fun.myGetString(rs,"nazpart1");
				}
			} 
			else 
			{
				result= "Trgovina misteriozno nestala!";
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return result;

	}





	/**
	 * Sorting by oid descending makes the most recently inserted barcode of the article win. The
	 * method returns "" when none exists or when the query fails.
	 */
	private String getBarcode(String s)
	{
		
		String w_bc = ""; 
		String  sql = "";
		try
		{
			
			sql = " select barcode from tbarcod  where sifart = ? and poduzece = ? order by oid desc ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, s);
			stmt_read.setString(2, w_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery();
			if ( !rs.next() )
			{
				stmt_read.close();
				return w_bc = "";
			}
			else
			{
				w_bc = rs.getString("barcode"  );
			}

			stmt_read.close();

		} 
		catch (Exception sqle) 
		{

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}
		return w_bc;
	}





}
