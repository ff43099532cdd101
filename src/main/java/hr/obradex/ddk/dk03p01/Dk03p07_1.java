/*
 * Builds a landscape PDF that cross-tabulates donation records over a date range, either per
 * donation or per donor, across 27 yes/no columns. The columns are first donation, sex, age band,
 * group (A, AB, B, 0) with factor (-, +, ?), and how many times the donor gave in the period. The
 * constructor reads INI options and 14 positional arguments, creates a uniquely named PDF, opens
 * the document, calls Report0, then closes the document and the connection and passes the file
 * path to Fun.run. Report0 opens the connection in con, which getNazivPart and the constructor's
 * close also use. It runs one query, sums the indicators into totals and a pairwise co-occurrence
 * matrix, and prints them with PageHead repeated on every new page. All the work happens inside
 * the constructor; main only creates the object.
 */
package hr.obradex.ddk.dk03p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;

/**
* Analiticki pregled davanja/davaoca
* 
*/

public class Dk03p07_1 {


	Document document = null;
	PdfWriter writer;
	
	/**
	 * Connection settings and paths, filled from the INI options in the constructor; "undef" is
	 * the default when a key is missing.
	 */
	String databaseDirectory="", sNameOfPdf="", acrobatpath="", pdfDirectory="", dbDriver="", dbUrl="", dbUser="", dbPassword="", dateFormat="" ;
	String logoFile="", logoX="", logoY="", logoposX="", logoposY="", logoposXr="", logoposYr="", logoOfset="", fontpath="", fontpathb="";
	float F_logoOfset=0;
	Connection con; 
	String naziv_liste ="DDKAnaliticki_";
	

	String w_poduzece="0", w_nivo="0", w_skladiste="0", w_trgovina="0", w_godina="0", w_status="0", w_operater="0"; 
	String w_oddatum_dav="", w_dodatum_dav="", w_sifmje="", w_nazmje="", w_sifopc="", w_nazopc="", w_davdav="";
	Date d_oddatum_dav=null, d_dodatum_dav=null;
	int i_sifmje=0, i_sifopc=0;
	boolean b_davdav=false;

	String stdateFormat="dd.MM.yyyy";
	
	String w_nazpart1="", w_nazpart2="";

	static int DCOLS=27;
	/**
	 * Upper-triangle co-occurrence counts: dtab[i][j] with i<j counts rows where indicators i and
	 * j were both 1. It is an instance field, so Report0 zeroes it before summing.
	 */
	int[][] dtab=new int[DCOLS][DCOLS];
	/**
	 * Column captions in the same order as the drec indices filled in Report0 (0 = first donation,
	 * 1–2 sex, 3–9 age bands, 10–21 group/factor, 22–26 donation count).
	 */
	String[] sncols={"PRVI","MUŠ.","ŽENE","-27","28-35","36-40","41-45","46-50","51-56","57-","A-","A+","A?","AB-","AB+","AB?","B-","B+","B?","0-","0+","0?","1x","2x","3x","4x","5>"};

	public Dk03p07_1(String[] args){
		try {
			/**
			* Dohvat INI opcija u globalni objekt hr.obradex.util.IniXml.opcije
			*/
			IniXml.IniXml();
			} catch (Exception ep) {
			ep.printStackTrace();
		}	

		/**
		* Pokupi INI opcije za ovaj program
		*/
		databaseDirectory=IniXml.opcije.get("databaseDirectory","undef");	
		// Every database and output setting comes from the INI options loaded just above; the
		// report never reads them from the arguments.
		pdfDirectory=IniXml.opcije.get("pdfDirectory","undef");	
		acrobatpath=IniXml.opcije.get("acrobatpath","undef");	
		dbDriver=IniXml.opcije.get("dbDriver","undef");	
		dbUrl=IniXml.opcije.get("dbUrl","undef");	
		dbUser=IniXml.opcije.get("dbUser","undef");	
		dbPassword=IniXml.opcije.get("dbPassword","undef");	
		dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy");		

			// Exactly 14 positional arguments are expected; fewer cause an
			// ArrayIndexOutOfBoundsException out of the constructor, which main catches and shows
			// in an error dialog.
			w_poduzece=args[0];
			w_nivo=args[1];
			w_skladiste=args[2];
			w_trgovina=args[3];
			w_godina=args[4];
			w_status=args[5];
			w_operater=args[6];
			w_oddatum_dav=args[7];
			w_dodatum_dav=args[8];
			w_sifmje=args[9];
			w_nazmje=args[10];
			w_sifopc=args[11];
			w_nazopc=args[12];
			w_davdav=args[13];
			
			// Both dates are parsed with the INI dateFormat (default dd/MM/yyyy), whereas the
			// printed header uses stdateFormat.
			d_oddatum_dav=Fun.Str2Date(w_oddatum_dav, dateFormat);		
			d_dodatum_dav=Fun.Str2Date(w_dodatum_dav, dateFormat);		
			
			i_sifmje=Fun.Str2Int(w_sifmje);
			i_sifopc=Fun.Str2Int(w_sifopc);
			
			// Only the exact string "1" selects per-donation mode; any other value gives per-donor
			// mode, which changes the SQL, the denominator of the percentages and the titles.
			if(w_davdav.compareTo("1") == 0) b_davdav=true;
			else b_davdav=false;
			
			// Fallback name, kept only if createTempFile below fails.
			sNameOfPdf=pdfDirectory+naziv_liste+".pdf";
			 
			File pdffile3 = new File(pdfDirectory);
			File pdffile1= new File(naziv_liste);
			try {
				// createTempFile adds a unique part after the DDKAnaliticki_ prefix, so repeated
				// runs write separate files in pdfDirectory instead of overwriting one.
				pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
				sNameOfPdf=pdffile1.getCanonicalPath();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			logoFile=IniXml.opcije.get("logoFile","undef");	
			logoX=IniXml.opcije.get("logoX","undef");	
			logoY=IniXml.opcije.get("logoY","undef");	
			logoposX=IniXml.opcije.get("logoposX","undef");	
			logoposY=IniXml.opcije.get("logoposY","undef");	
			logoposXr=IniXml.opcije.get("logoposXr","undef");	
			logoposYr=IniXml.opcije.get("logoposYr","undef");	
			logoOfset=IniXml.opcije.get("logoOfset","undef");	
			fontpath=IniXml.opcije.get("fontpath","undef");	
			fontpathb=IniXml.opcije.get("fontpathb","undef");
			// logoOfset must be a number in the INI; a missing key yields "undef" and a
			// NumberFormatException that leaves the constructor and reaches main.
			F_logoOfset=Float.parseFloat(logoOfset);

			try {
				// === A4 LANDSCAPE ===
				document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
				writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));		
				// Page Event Handler
				Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
				writer.setPageEvent(events);
				document.addAuthor("Primjer Soft d.o.o.");
				document.addCreator("DDK java ver. 1.00");
				document.addSubject("Analitički pregled "+(b_davdav ? "davanja":"davaoca"));
				// The document must be open before Report0 adds any table to it.
				document.open();
				
				Report0();

				// Closing completes the PDF, which has to happen before its path is handed to
				// Fun.run.
				document.close();

				try {
					// con was opened inside Report0; a failure to close it is only printed.
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}

				String[] ppp={sNameOfPdf};
				Fun.run(ppp);

			} catch (BMException ep) {
				// A BMException from Report0, such as the no-data case, ends up here, so the
				// document is not closed and Fun.run is not called.
				Fun.ErrDialog(null,ep.getMessage());
			} catch (Exception e) {
			  e.printStackTrace();
			}
	}

	/**********************************************************
	 * Lista za sve
	 **********************************************************/
	private void Report0() throws BMException {
		int[] drec=new int[DCOLS];
		int[] duk=new int[DCOLS];

		try {
			
			String strsql="";
			if(b_davdav) {

				// Per-donation mode: one row per donation with 0/1 flags. Because spolz is the
				// else branch, a donation with no matching donor row (left join) still gets spolz
				// = 1. An age band holds when the donation date minus N years is on or before the
				// birth date. A donor who turned 30 before the donation is past 27 but under 35,
				// so falls in 28-35. The t3 subquery counts each donor's donations in the period,
				// so a donor with 3 donations carries d3x = 1 on each of those 3 rows.
				strsql="select "
				+ "  t1.sifra_dav,   "
				+ " 1 as ddavanja, "
				+ " case when t1.rbr=1 then 1 else 0 end as prvi, "
				+ " case when t2.spol='M' then 1 else 0 end as spolm, "
				+ " case when t2.spol='M' then 0 else 1 end as spolz, "
				+ " case when (t1.datum_dav - interval '27 years') <= t2.datum_rodj then 1 else 0 end as i27, "
				+ " case when (t1.datum_dav - interval '27 years') > t2.datum_rodj and "
				+ "      (t1.datum_dav - interval '35 years') <= t2.datum_rodj then 1 else 0 end as i28_35, "
				+ " case when (t1.datum_dav - interval '35 years') > t2.datum_rodj and "
				+ "      (t1.datum_dav - interval '40 years') <= t2.datum_rodj then 1 else 0 end as i36_40, "
				+ " case when (t1.datum_dav - interval '40 years') > t2.datum_rodj and "
				+ "      (t1.datum_dav - interval '45 years') <= t2.datum_rodj then 1 else 0 end as i41_45, "
				+ " case when (t1.datum_dav - interval '45 years') > t2.datum_rodj and "
				+ "      (t1.datum_dav - interval '50 years') <= t2.datum_rodj then 1 else 0 end as i46_50, "
				+ " case when (t1.datum_dav - interval '50 years') > t2.datum_rodj and "
				+ "      (t1.datum_dav - interval '56 years') <= t2.datum_rodj then 1 else 0 end as i51_56, "
				+ " case when (t1.datum_dav - interval '56 years') > t2.datum_rodj then 1 else 0 end as i57, "
				+ " case when t2.kg='A' and t2.rhf='-' then 1 else 0 end as a_m, "
				+ " case when t2.kg='A' and t2.rhf='+' then 1 else 0 end as a_p, "
				+ " case when t2.kg='A' and t2.rhf='?' then 1 else 0 end as a_u, "
				+ " case when t2.kg='AB' and t2.rhf='-' then 1 else 0 end as ab_m, "
				+ " case when t2.kg='AB' and t2.rhf='+' then 1 else 0 end as ab_p, "
				+ " case when t2.kg='AB' and t2.rhf='?' then 1 else 0 end as ab_u, "
				+ " case when t2.kg='B' and t2.rhf='-' then 1 else 0 end as b_m, "
				+ " case when t2.kg='B' and t2.rhf='+' then 1 else 0 end as b_p, "
				+ " case when t2.kg='B' and t2.rhf='?' then 1 else 0 end as b_u, "
				+ " case when t2.kg='0' and t2.rhf='-' then 1 else 0 end as n_m, "
				+ " case when t2.kg='0' and t2.rhf='+' then 1 else 0 end as n_p, "
				+ " case when t2.kg='0' and t2.rhf='?' then 1 else 0 end as n_u, "
				+ " t3.d1x, "
				+ " t3.d2x, "
				+ " t3.d3x, "
				+ " t3.d4x, "
				+ " t3.d5p "
				+ "  from  "
				+ " tdavanja t1 left join tdavaoci t2 on "
				+ " 		t2.poduzece=t1.poduzece and "
				+ "   t2.sifra_dav=t1.sifra_dav "
				+ " left join ( "
				+ "   		select "
				+ "   			t4.poduzece as poduzece,"
				+ "   			t4.sifra_dav as sifra_dav,"
				+ "   			case when count(t4.sifra_dav)=1 then 1 else 0 end as d1x,"
				+ "   			case when count(t4.sifra_dav)=2 then 1 else 0 end as d2x,"
				+ "   			case when count(t4.sifra_dav)=3 then 1 else 0 end as d3x,"
				+ "   			case when count(t4.sifra_dav)=4 then 1 else 0 end as d4x,"
				+ "   			case when count(t4.sifra_dav)>4 then 1 else 0 end as d5p"
				+ "   		from"
				+ "   			tdavanja t4"
				+ "   		where"
				+ "   			 	 t4.poduzece= ? "
				+ "			and t4.datum_dav between ? and ? "
				+ "   		group by 1,2"
				+ "		   "
				+ "	) t3"
				+ "	on "
				+ "   	  t3.poduzece = t1.poduzece and"
				+ "   	  t3.sifra_dav= t1.sifra_dav"
				+ "   "
				+ "where "
				+ "   	  t1.poduzece = ? "
				+ " and t1.datum_dav between ? and ? ";
				
			}
			else { 

				// Per-donor mode: the same flags taken as max over all of a donor's donations,
				// plus the donation count as ddavanja. A donor whose donations fall into two age
				// bands gets 1 in both. The subquery placeholders come first in the text, so they
				// are parameters 1–3 and the outer where is 4–6.
				strsql="select "
				+ "  t1.sifra_dav,   count(t1.sifra_dav) as ddavanja, "
				+ "   max(case when t1.rbr=1 then 1 else 0 end) as prvi,  "
				+ "   max(case when t2.spol='M' then 1 else 0 end) as spolm,  "
				+ "   max(case when t2.spol='M' then 0 else 1 end) as spolz,  "
				+ "   max(case when (t1.datum_dav - interval '27 years') <= t2.datum_rodj then 1 else 0 end) as i27,  "
				+ "   max(case when (t1.datum_dav - interval '27 years') > t2.datum_rodj and  "
				+ "        (t1.datum_dav - interval '35 years') <= t2.datum_rodj then 1 else 0 end) as i28_35,  "
				+ "   max(case when (t1.datum_dav - interval '35 years') > t2.datum_rodj and  "
				+ "        (t1.datum_dav - interval '40 years') <= t2.datum_rodj then 1 else 0 end) as i36_40,  "
				+ "   max(case when (t1.datum_dav - interval '40 years') > t2.datum_rodj and  "
				+ "        (t1.datum_dav - interval '45 years') <= t2.datum_rodj then 1 else 0 end) as i41_45,  "
				+ "   max(case when (t1.datum_dav - interval '45 years') > t2.datum_rodj and  "
				+ "        (t1.datum_dav - interval '50 years') <= t2.datum_rodj then 1 else 0 end) as i46_50,  "
				+ "   max(case when (t1.datum_dav - interval '50 years') > t2.datum_rodj and  "
				+ "        (t1.datum_dav - interval '56 years') <= t2.datum_rodj then 1 else 0 end) as i51_56,  "
				+ "   max(case when (t1.datum_dav - interval '56 years') > t2.datum_rodj then 1 else 0 end) as i57,  "
				+ "   max(case when t2.kg='A' and t2.rhf='-' then 1 else 0 end) as a_m,  "
				+ "   max(case when t2.kg='A' and t2.rhf='+' then 1 else 0 end) as a_p,  "
				+ "   max(case when t2.kg='A' and t2.rhf='?' then 1 else 0 end) as a_u,  "
				+ "   max(case when t2.kg='AB' and t2.rhf='-' then 1 else 0 end) as ab_m,  "
				+ "   max(case when t2.kg='AB' and t2.rhf='+' then 1 else 0 end) as ab_p,  "
				+ "   max(case when t2.kg='AB' and t2.rhf='?' then 1 else 0 end) as ab_u,  "
				+ "   max(case when t2.kg='B' and t2.rhf='-' then 1 else 0 end) as b_m,  "
				+ "   max(case when t2.kg='B' and t2.rhf='+' then 1 else 0 end) as b_p,  "
				+ "   max(case when t2.kg='B' and t2.rhf='?' then 1 else 0 end) as b_u,  "
				+ "   max(case when t2.kg='0' and t2.rhf='-' then 1 else 0 end) as n_m,  "
				+ "   max(case when t2.kg='0' and t2.rhf='+' then 1 else 0 end) as n_p,  "
				+ "   max(case when t2.kg='0' and t2.rhf='?' then 1 else 0 end) as n_u,  "
				+ "   max(t3.d1x) as d1x,  "
				+ "   max(t3.d2x) as d2x,  "
				+ "   max(t3.d3x) as d3x,  "
				+ "   max(t3.d4x) as d4x,  "
				+ "   max(t3.d5p) as d5p  "
				+ "  from   "
				+ "   tdavanja t1 left join tdavaoci t2 on  "
				+ "      t2.poduzece=t1.poduzece and  "
				+ "      t2.sifra_dav=t1.sifra_dav   "
				+ "   left join ( "
				+ "           select  "
				+ "             t4.poduzece as poduzece, "
				+ "             t4.sifra_dav as sifra_dav, "
				+ "           case when count(t4.sifra_dav)=1 then 1 else 0 end as d1x,  "
				+ "             case when count(t4.sifra_dav)=2 then 1 else 0 end as d2x,  "
				+ "             case when count(t4.sifra_dav)=3 then 1 else 0 end as d3x,  "
				+ "             case when count(t4.sifra_dav)=4 then 1 else 0 end as d4x,  "
				+ "             case when count(t4.sifra_dav)>4 then 1 else 0 end as d5p  "
				+ "        from  "
				+ "            tdavanja t4  "
				+ "        where  "
				+ "           	 t4.poduzece= ? "
				+ "       and t4.datum_dav between ? and ? "
				+ "    group by 1,2  "
				+ "        " 
				+ "  ) t3  on  "
				+ "      t3.poduzece = t1.poduzece and  "
				+ "      t3.sifra_dav= t1.sifra_dav  "
				+ "  "
				+ " where "
				+ " 	t1.poduzece = ? "
				+ " and t1.datum_dav between ? and ? ";
			}

			// Filters are appended as integer literals after the outer where, so the placeholder
			// numbering 1–6 stays the same. They test donor columns, so donations without a
			// matching donor row are dropped when a filter is set.
			if(i_sifmje != 0) strsql+=" and t2.sifmje = "+i_sifmje;
			if(i_sifopc != 0) strsql+=" and t2.sifopc = "+i_sifopc;
			// The group by has to come after the appended filters and before the order by.
			if(!b_davdav) strsql += " group by t1.sifra_dav";
			// Ordering by donor code keeps each donor's rows together, which the donor counter in
			// the loop relies on.
			strsql += " order by t1.sifra_dav";							
			
			/**
			* Otvaranje veze sa bazom
			*/
			try {
				String databaseDriverName=dbDriver;
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			
			// If the connection failed above, con is still null here and the resulting exception
			// is passed on by the outer catch as a BMException.
			PreparedStatement stmt = con.prepareStatement(strsql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
			// Parameters 1–3 bind the t3 subquery and 4–6 bind the outer query; both use the same
			// firm and period.
			stmt.setString(1, w_poduzece);
			stmt.setDate(2, new java.sql.Date(d_oddatum_dav.getTime()));
			stmt.setDate(3, new java.sql.Date(d_dodatum_dav.getTime()));
			stmt.setString(4, w_poduzece);
			stmt.setDate(5, new java.sql.Date(d_oddatum_dav.getTime()));
			stmt.setDate(6, new java.sql.Date(d_dodatum_dav.getTime()));
			
			ResultSet rs = stmt.executeQuery();

			// This check consumes the first row, so beforeFirst rewinds; that rewind is why the
			// statement was prepared as scroll-insensitive.
			if(rs.next() == false) throw new BMException(Fun.Convert("Nema podataka za listanje."));  // bez podataka
			rs.beforeFirst();
			
			// Cp1250 encoding lets the Central European letters in captions such as MUŠ. print
			// with the configured fonts.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times8=new Font(wtimes,8,Font.NORMAL);
			Font times8b=new Font(wtimesb,8,Font.BOLD);
			Font times9b=new Font(wtimesb,9,Font.BOLD);

			DecimalFormat fbroj=new DecimalFormat("###0");
			DecimalFormat fposto=new DecimalFormat("##0.0");
 
			Cell cell=null; Table datatable = null;

			// It needs con, so it can run only after the connection is opened, and before
			// PageHead, which prints the names it sets.
			getNazivPart(  w_poduzece);
			
			PageHead();
						
			int davaoca=0, davanja=0, ddavanja=0;
			// duk holds the column totals; dtab is cleared so the matrix starts from zero.
			for(int i=0;i<DCOLS;i++) {
				duk[i]=0;
				for(int j=0;j<DCOLS;j++) dtab[i][j]=0;
			}
			
			int sifra_dav=0, o_sifra_dav=0;
			while(rs.next() != false) {
				sifra_dav=Fun.myGetInt(rs,"sifra_dav");
				// A donor is counted when the code changes from the previous row. In per-donor
				// mode each row is a new donor, so davaoca equals the row count.
				if(o_sifra_dav != sifra_dav) {
					davaoca++; o_sifra_dav=sifra_dav;
				}

				// ddavanja is the donor's donation count in per-donor mode and the constant 1 in
				// per-donation mode.
				ddavanja=Fun.myGetInt(rs,"ddavanja");
				drec[0]=Fun.myGetInt(rs,"prvi");
				drec[1]=Fun.myGetInt(rs,"spolm");
				drec[2]=Fun.myGetInt(rs,"spolz");
				drec[3]=Fun.myGetInt(rs,"i27");
				drec[4]=Fun.myGetInt(rs,"i28_35");
				drec[5]=Fun.myGetInt(rs,"i36_40");
				drec[6]=Fun.myGetInt(rs,"i41_45");
				drec[7]=Fun.myGetInt(rs,"i46_50");
				drec[8]=Fun.myGetInt(rs,"i51_56");
				drec[9]=Fun.myGetInt(rs,"i57");
				
				drec[10]=Fun.myGetInt(rs,"a_m");
				drec[11]=Fun.myGetInt(rs,"a_p");
				drec[12]=Fun.myGetInt(rs,"a_u");
				drec[13]=Fun.myGetInt(rs,"ab_m");
				drec[14]=Fun.myGetInt(rs,"ab_p");
				drec[15]=Fun.myGetInt(rs,"ab_u");
				drec[16]=Fun.myGetInt(rs,"b_m");
				drec[17]=Fun.myGetInt(rs,"b_p");
				drec[18]=Fun.myGetInt(rs,"b_u");
				drec[19]=Fun.myGetInt(rs,"n_m");
				drec[20]=Fun.myGetInt(rs,"n_p");
				drec[21]=Fun.myGetInt(rs,"n_u");

				drec[22]=Fun.myGetInt(rs,"d1x");
				drec[23]=Fun.myGetInt(rs,"d2x");
				drec[24]=Fun.myGetInt(rs,"d3x");
				drec[25]=Fun.myGetInt(rs,"d4x");
				drec[26]=Fun.myGetInt(rs,"d5p");

				// spolm and spolz always sum to 1, so in per-donation mode this adds 1 per row. In
				// per-donor mode the grouped count is added, e.g. 4 for a donor with four
				// donations.
				if(b_davdav) davanja+=drec[1]+drec[2];
				else davanja+=ddavanja;
				
				// Unakrsno zbrajanje (gornji trokut), za PRVI se broj davanja sabire u jedan stupac
				for(int i=0;i<(DCOLS-1);i++) {
					// Because the flags are 0 or 1, each product below is 1 only when both flags
					// are set. For example, a row with prvi, spolz and i28_35 set adds 1 to
					// dtab[0][2], dtab[0][4] and dtab[2][4]. The diagonal is never written and
					// stays 0; duk carries the per-column totals instead.
					duk[i]+=drec[i];

					for(int j=i+1;j<DCOLS;j++) {
						// DCOLS-6 is 21, so for the first-donation row all five count columns
						// 22–26 add into column 22. A first donation by a donor with d3x = 1
						// therefore goes to dtab[0][22], and dtab[0][23..26] stay 0.
						if(i==0 && j>(DCOLS-6)) dtab[i][DCOLS-5]+=drec[i]*drec[j];
						else dtab[i][j]+=drec[i]*drec[j];
					}
				}

				// The outer loop stops one column early because the last column has no later
				// partner, so its total is added here.
				duk[DCOLS-1]+=drec[DCOLS-1];
				
			}
			
			for(int i=0;i<DCOLS;i++) {
				// Each matrix row is a separate one-row table so that page fit can be checked
				// before every row.
				datatable = getTable();
				
				// Jedna po jedna celija u trenutni red
				cell = new Cell( new Phrase( sncols[i] , times8) ); 
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setLeading(11); // Tocno visina reda
				datatable.addCell(cell);				
			
				for(int j=0;j<DCOLS;j++) {
					// Cells below the diagonal mirror the upper triangle, so the printed matrix is
					// symmetric; diagonal cells print dtab[i][i], which is 0.
					cell = new Cell( new Phrase(j>=i ? dtab[i][j]+"":dtab[j][i]+"",times8 ) ); 
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					cell.setLeading(11); // Tocno visina reda
					datatable.addCell(cell);				
				}

				// Provjeri da li ce se red smjestiti na stranicu. 
				if (!writer.fitsPage(datatable,5f)) {
				   // ako ne moze, novi stranica
				   document.newPage();
				   // A row moved to a new page needs the header and column captions again.
				   PageHead();  // ! ! !   I OPET PISI ZAGLAVLJE
				}
				document.add(datatable);

			}
			
			datatable = getTable();
			datatable.setOffset(-4);

			cell = new Cell( new Phrase( "UKUPNO" , times8b) ); 
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(Cell.TOP);
			cell.setLeading(10); // Tocno visina reda
			datatable.addCell(cell);				
		
			for(int i=0;i<DCOLS;i++) {
				cell = new Cell( new Phrase( duk[i]+"" ,times8b  ) ); 
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(Cell.TOP);
				cell.setLeading(10); // Tocno visina reda
				datatable.addCell(cell);				
			}
			
			// Red s postocima
			cell = new Cell( new Phrase( "%" , times8b) ); 
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10); // Tocno visina reda
			datatable.addCell(cell);				

			for(int i=0;i<DCOLS;i++) {
				// The denominator is total donations in per-donation mode and donor count in
				// per-donor mode; for example duk = 30 with 120 donations prints 25.0.
				cell = new Cell( new Phrase( fposto.format(100.0 * duk[i]/(b_davdav ? davanja:davaoca) ),times8b  ) ); 
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setLeading(10); // Tocno visina reda
				datatable.addCell(cell);				
			}
			
			cell = new Cell( new Phrase( "" , times8b) ); 
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			// An empty full-width row whose top border separates the percentages from the summary
			// lines.
			cell.setColspan(DCOLS+1);
			cell.setBorder(Cell.TOP);
			cell.setLeading(10); // Tocno visina reda
			datatable.addCell(cell);				

			cell = new Cell( new Phrase("Ukupno davanja: ",times9b) ); 
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			// Each summary line spans 3 + 2 + (DCOLS-4) = 28 columns, one full row of the
			// 28-column table.
			cell.setColspan(3);
			cell.setLeading(12); // Tocno visina reda
			datatable.addCell(cell);				
			cell = new Cell( new Phrase(fbroj.format(davanja),times9b) ); 
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(2);
			cell.setLeading(12); // Tocno visina reda
			datatable.addCell(cell);
			cell = new Cell( new Phrase( "" , times8b) ); 
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(DCOLS-4);
			cell.setLeading(10); // Tocno visina reda
			datatable.addCell(cell);				
		
			cell = new Cell( new Phrase("Ukupno davaoca: ",times9b) ); 
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(3);
			cell.setLeading(12); // Tocno visina reda
			datatable.addCell(cell);			
			cell = new Cell( new Phrase(fbroj.format(davaoca),times9b) ); 
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(2);
			cell.setLeading(12); // Tocno visina reda
			datatable.addCell(cell);
			cell = new Cell( new Phrase( "" , times8b) ); 
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(DCOLS-4);
			cell.setLeading(10); // Tocno visina reda
			datatable.addCell(cell);				
		
			// Provjeri da li ce se red smjestiti na stranicu. 
			if (!writer.fitsPage(datatable)) {
			   // ako ne moze, novi stranica
			   document.newPage();
			   // The closing block is added in one piece, so the header is repeated if it needs a
			   // new page.
			   PageHead();
			}
			document.add(datatable);
			
			// The result set and statement are closed only when the report finishes normally.
			rs.close();
			stmt.close();
		}

		catch (BMException ep) {
			// A BMException (for example "no data") is thrown again so that the constructor can
			// show it in the error dialog; all other errors are printed and passed on the same way.
			throw new BMException(ep.getMessage());
		}
		catch (Exception e) {
		  e.printStackTrace();
		  // Any other failure, including a null con, is printed and wrapped so the constructor's
		  // BMException handler shows it.
		  throw new BMException(e.getMessage());
		}
	} // Report0

	private Table getTable() throws BadElementException, DocumentException {

		// The caption column takes 5% and the 27 data columns share 95%, about 3.52% each, so the
		// widths sum to 100.
		float dx=95f/DCOLS;
		Table datatable = new Table(DCOLS+1);
		// Za ovu stranicu postavi array sirina celija (widths)
		datatable.setOffset(-4); // this is the offset "below" the top
		datatable.setPadding(0);    // inter-cell padding
		datatable.setSpacing(1);    // inter-cell spacing
		float [] headerwidths = new float[DCOLS+1]; // percentage 
		// Every table in the report, headers included, uses this same 28-column layout, so cells
		// line up across pages.
		headerwidths[0]=5f;
		for(int i=1;i<=DCOLS;i++) headerwidths[i]=dx;
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		// Postavi celije
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Cell.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	} // getTable

	/**
	* Zaglavlje
	*/	
	private void PageHead() {
		try {

			// Fonts are created again on each call from the same INI paths used in Report0.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times9=new Font(wtimes,9,Font.NORMAL);
			Font times8b=new Font(wtimesb,8,Font.BOLD);
			Font times9b=new Font(wtimesb,9,Font.BOLD);
			Font times12b=new Font(wtimesb,12,Font.BOLD);

			float hdlead=9;
			
			Table tablenaslov=getTable();
			Cell cell=null;

			cell = new Cell( new Phrase(w_nazpart1, times9) ); 
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			// DCOLS/2 is 13 columns for the partner name and 28 − 13 = 15 for the date, filling
			// one row.
			cell.setColspan(DCOLS /2);
			cell.setLeading(10); // Tocno visina reda
			tablenaslov.addCell(cell);
			cell = new Cell( new Phrase("Datum, "+Fun.FormatDate(new Date(),stdateFormat), times9) ); 
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan((DCOLS+1) - (DCOLS /2) );
			cell.setLeading(10); // Tocno visina reda
			tablenaslov.addCell(cell);
			cell = new Cell( new Phrase(w_nazpart2, times9) ); 
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(DCOLS+1);
			cell.setLeading(10); // Tocno visina reda
			tablenaslov.addCell(cell);
			document.add(tablenaslov);

			tablenaslov=getTable();
			Cell cellnaslov = new Cell( new Phrase("ANALITIČKI PREGLED - "+(b_davdav ? "DAVANJA":"DAVAOCA"), times12b) ); 
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellnaslov.setColspan(DCOLS+1);
			cellnaslov.setLeading(14);
			tablenaslov.addCell(cellnaslov);

			cellnaslov = new Cell( new Phrase("PERIOD: "+Fun.FormatDate(d_oddatum_dav,stdateFormat)+" do "+Fun.FormatDate(d_dodatum_dav,stdateFormat), times9b) ); 
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellnaslov.setColspan(DCOLS+1);
			cellnaslov.setLeading(10);
			tablenaslov.addCell(cellnaslov);
			// A filter line is printed only for a non-zero code, matching the conditions that
			// appended the SQL filters.
			if(i_sifmje != 0) {
				cellnaslov = new Cell( new Phrase("Za mjesto : "+i_sifmje+" "+w_nazmje, times9b) ); 
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
				cellnaslov.setColspan(DCOLS+1);
				cellnaslov.setLeading(10);
				tablenaslov.addCell(cellnaslov);
			}
			if(i_sifopc != 0) {
				cellnaslov = new Cell( new Phrase("Za područje : "+w_nazopc, times9b) ); 
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
				cellnaslov.setColspan(DCOLS+1);
				cellnaslov.setLeading(10);
				tablenaslov.addCell(cellnaslov);
			}
			// ako oba parametra nisu
			if(i_sifopc == 0 && i_sifmje == 0) {
				cellnaslov = new Cell( new Phrase("SVA DAVANJA", times9b) ); 
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
				cellnaslov.setColspan(DCOLS+1);
				cellnaslov.setLeading(10);
				tablenaslov.addCell(cellnaslov);
			}
			// Celije naslova
			document.add(tablenaslov);
			
			/**************************************************
			Tabela zaglavlje kolona
			**************************************************/
			Table zagtable1 = getTable();

			// A positive offset leaves a small gap above the column captions, unlike the −4 used
			// for data rows.
			zagtable1.setOffset(2);

			Cell cellz=null; 
 
			cellz = new Cell( new Phrase("OPIS" , times8b) ); 
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.TOP|Cell.BOTTOM);
			cellz.setLeading(hdlead);
			zagtable1.addCell(cellz);

			for(int i=0;i<DCOLS;i++) {
				cellz = new Cell( new Phrase( sncols[i] , times8b) ); 
				cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cellz.setBorder(Cell.TOP|Cell.BOTTOM);
				cellz.setLeading(hdlead);
				zagtable1.addCell(cellz);
			}
			
			document.add(zagtable1);

		} 
		catch (Exception e) {
          // Errors while building the header are only printed, so the report continues without it.
          e.printStackTrace();
		}

	} // PageHead
	
	/**
	* T R A Z I    Z A    P O D A C I M A    O    T R G O V I N I    I    V R A C A    N A Z I V I
	*/
	public void getNazivPart(String poduzece) throws BMException {

		String sql="";
		PreparedStatement stmt_read;
		ResultSet rs;

		try {
			sql="select t2.nazpart1, t2.nazpart2 ";
			sql+="  from ttrgovin t1 left join tpartner t2 on ";
			sql+="            t2.poduzece = t1.poduzece and ";
			sql+="            t2.sifpart  = t1.sifpart ";
			sql+=" where ";
			sql+="        t1.poduzece = ? ";
			sql+="   and t1.siftrg = ? "; 

			// Uses the connection opened in Report0; calling this before Report0 opens it fails
			// and becomes a BMException.
			stmt_read=con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			// The shop code comes from the w_trgovina field set in the constructor, not from the
			// method parameter.
			stmt_read.setString(2, w_trgovina);
			rs = stmt_read.executeQuery();

			/**
			* Ako je nasao...kupi nazive
			*/
			if(rs.next() != false) {
				// Only the first matching row is used; its names fill the header's top two lines.
				w_nazpart1=Fun.myGetString(rs,"nazpart1").trim();
				w_nazpart2=Fun.myGetString(rs,"nazpart2").trim();
			}
			/**
			* Nije nasao, pa se vjerojatno trgovina nije logirala
			*/
			else {
				// Placeholder header text used when no shop row matches the firm and shop code.
				w_nazpart1="Niste prijavili";
				w_nazpart2="trgovinu/partnera";
			}
	

			rs.close();
			stmt_read.close();

		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
	} // getNazivPart


	/**********************************************************
	 * Glavna metoda
	 **********************************************************/
	public static void main(String[] args) {
	
		try {
			// The constructor runs the whole report and opens the result before it returns.
			Dk03p07_1 m=new Dk03p07_1(args);
			
			try {
				m.wait(1);				
			}
			catch (Exception e) {
			}
			
		}
		catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getLocalizedMessage() );
		}

	} // main

} // Dk03p07_1
