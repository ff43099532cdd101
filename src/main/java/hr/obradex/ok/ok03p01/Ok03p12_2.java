/*
 * Builds a PDF of account cards for a range of accounts over a date period, writes it to a
 * temporary file and passes that file to Fun.run. main reads the arguments and the IniXml
 * settings, opens the iText document and writer, and then calls Report0. Report0 parses the
 * period, connects through JDBC and prepares the shared row statement. It then loops over the
 * accounts; for each one it prints a header, the posting rows, the period total and the total with
 * the carried-forward balance. The print methods share the document, the writer, the connection,
 * stmtred and the running fields ukupno, wdonos, wsifpir and prvi_prolaz, so they must run in the
 * order Report0 calls them. main closes the document and the connection on success; on any failure
 * it closes them and deletes the partial file.
 */
package hr.obradex.ok.ok03p01;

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
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * main is an instance method, so a caller must create an object and pass the full argument array;
 * the report methods keep their state in the fields below.
 */
public class Ok03p12_2 {
	/**
	 * Set in main before Report0 runs, and written to by every print method.
	 */
	Document document = null;
	PdfWriter writer;
	
	// System parameters
	String databaseDirectory = "";
	String sNameOfPdf = "";	// Ime izlaznog pdf-a
	String acrobatpath = ""; // Lokacija acrobata
	String pdfDirectory = "";
	
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";		
	String fontpath = "";
	String potpisfontpath = "";
	
	String logoFile = "";
	String logoX = "";
	String logoY = "";
	String logoposX = "";
	String logoposY = "";
	String logoOfset = "";
	/**
	 * Stays 0 when logoOfset is not a valid float, because the parse failure in main is only
	 * printed.
	 */
	float F_logoOfset;
	
	// database connection 
	Connection con;
	
	// Pdf file name
	String naziv_cjenika = "Konto_kartice_OK_";
	
// Parametri izvještaja
	String w_poduzece =  "0";         	 
	String w_nivo =  "0";         	 
	String w_skladiste =  "0";		
	String w_trgovina =  "0"; 
	String w_godina =  "0";         	 
	String w_status =  "0";         	 
	String w_operater =  "0";         	 
	String w_filter = "";
	String w_ddd = "";
	String w_dday = "";
	String w_dmonth = "";
	String w_dyear = "";
	int  w_kontood = 0;
	int  w_kontodo = 0;
	int  w_redbr = 0;
	int  w_sifpart = 0;
	int  wold_sifpart = 0;
	String  w_nazpart = "";
	String  w_nazpart2 = "";
	String  w_ulpart = "";
	int  w_sifmje = 0; 
	String  w_mjepart = "";
	Date  w_datdok;
	Date  w_datdvo;
	String ddd = "";
	String ddd_1 = "";
	
	/**
	 * Reset to zero in Report0 before each account's rows; ispisi_redove_za_jedan_konto adds every
	 * printed amount to it, and both total lines read it.
	 */
	double ukupno = 0.00d;
	/**
	 * Unlike ukupno, this is never reset, so it sums the printed amounts of all accounts together.
	 */
	double total = 0.00d;

	String dateFormat = "";
	
	int w_tip = 0;
	String w_jm = "";

// Parametri izgleda dokumenta	
	float  velicina_fonta = 10.0f; // Velicina fonta u pdf dokumentu u tackama
	
// Paarmetri za kontrolu ispisa naslova	
	boolean prvi_prolaz = true; // Koristi se za ispis naslova
	
// Podaci za grupnu promjenu                
	int wsifpir = 0;
	String wnazpir = "";	

	/**
	 * Prepared once in Report0 and re-bound for each account, so it must exist before
	 * ispisi_redove_za_jedan_konto runs.
	 */
	PreparedStatement stmtred = null;

	/**
	 * Period bounds parsed from args[8] and args[9]; they are used as the inclusive BETWEEN range
	 * of the row query.
	 */
	Date w_datod = null;
	Date w_datdo = null;
	/**
	 * Carried-forward balance of the current account; PageHead sets it and ukupno_sa_donosom adds
	 * it to the period total.
	 */
	double wdonos = 0d;
	
// Main
	public void main(String[] args) throws BMException {

// Read params
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		
//...................................	Parametri sa baznog screena
// Read inicijalisation parameters		
		   try {
			   // A failed load is only printed, and execution continues with whatever
			   // IniXml.opcije then returns.
			   IniXml.IniXml();
		   } catch(Exception ep){ 	
			   ep.printStackTrace(); 
		   }		
		   
// System parameters	   		
			databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
			pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
			acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
			dbDriver = IniXml.opcije.get("dbDriver","N/A");
			dbUrl = IniXml.opcije.get("dbUrl","N/A");
			dbUser = IniXml.opcije.get("dbUser","N/A");
			dbPassword = IniXml.opcije.get("dbPassword","N/A"); 
			fontpath = IniXml.opcije.get("fontpath","N/A");
			potpisfontpath = IniXml.opcije.get("potpisfontpath","N/A");

			dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");  
			
// Pdf file name construction			
			sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() +  ".pdf"; // Pdf file name construction

// Make  temporary name for pdf file
    	    File pdffile3 = new File(pdfDirectory);
    	    File pdffile1 = new File(naziv_cjenika);
			try{
    	      // createTempFile adds a unique part after the prefix, so repeated runs in the same
    	      // directory do not overwrite each other's output.
    	      pdffile1 = File.createTempFile(naziv_cjenika,".pdf",pdffile3);
    	      sNameOfPdf = pdffile1.getCanonicalPath();
   			} catch (Exception sqle) {
   				sqle.printStackTrace();
   				System.out.println(sqle.getMessage());
   			}			

// Read logo parameters;
			logoFile =      IniXml.opcije.get("logoFile","N/A");
			logoX =         IniXml.opcije.get("logoX","N/A");
			logoY =         IniXml.opcije.get("logoY","N/A");
			logoposX =      IniXml.opcije.get("logoposX","N/A");
			logoposY =      IniXml.opcije.get("logoposY","N/A");
			logoOfset =     IniXml.opcije.get("logoOfset","N/A");
			try{
				F_logoOfset = Float.parseFloat(logoOfset);
			} catch (NumberFormatException e){
				e.printStackTrace();
			}

// Pdf print
		 FileOutputStream pdfOut = null;
		 try{
// Select pdf format & open file			
			document = new Document(PageSize.A4, 26f, 26f, 25f, 25f);
			pdfOut = new FileOutputStream(sNameOfPdf);
			writer = PdfWriter.getInstance(document, pdfOut);			
			// The page events are registered before open, so they also apply to the first page.
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
			document.addAuthor("Sample Soft d.o.o.");
			document.addCreator("OK.java ver. 1.00");
			document.addSubject(Fun.Convert("Konto kartice OK"));
			document.open();
			
			Report0(args);
			             
			document.close();
			// pdfOut is cleared once the document is complete, so if a later step throws,
			// closeOnError returns early and the finished file is kept.
			pdfOut = null;
// Zatvori konekciju sa bazom kad zavrsis posao		 	 	
			try{
				con.close();
   			} catch (Exception sqle) {
   				sqle.printStackTrace();
   				System.out.println(sqle.getMessage());
   			}			
   			
// Print pdf
   			String[] ppp = {sNameOfPdf};
   			// The finished file's path is passed to Fun.run as its only element.
   			Fun.run(ppp); 		 
		 	   			
		 } catch (BMException e) {
// Zatvori konekciju sa bazom kad zavrsis posao		 	 
			 try{
					// On the error paths con may still be null if the connection was never opened;
					// the resulting exception is swallowed like any other close failure.
					con.close();
						} catch (Exception sqle) {		 }
			 closeOnError(pdfOut);
			 // Only the message is carried over, so callers see a new BMException without the
			 // original stack.
			 throw new BMException(e.getMessage());			
			} catch (Exception e) {
// Zatvori konekciju sa bazom kad zavrsis posao		 	 			
				try{
					con.close();
						} catch (Exception sqle) {		 }			
				closeOnError(pdfOut);
				e.printStackTrace();
			 throw new BMException(e.getMessage());			
			}
			return;		 
	}
	
	/**
	 * Closes the document and stream and deletes the partial file; it does nothing when pdfOut is
	 * null, that is, when the stream never opened or the document was already finished.
	 */
	private void closeOnError(FileOutputStream pdfOut) {
		if (pdfOut == null)
			return;
		try{ document.close(); }catch(Exception e1){}
		try{ pdfOut.close(); }catch(Exception e1){}
		new File(sNameOfPdf).delete();
	}


//	======================================================================================   
	private void Report0(String [] args) throws BMException {

		try {
// Readparams		
			w_poduzece =     args[0] ;
			w_nivo =         args[1] ;
			w_skladiste =    args[2] ;
			w_trgovina =     args[3] ;
			w_godina =       args[4] ;
			w_status =       args[5] ;
			w_operater =     args[6] ;	
			w_operater =       args[7] ;	

			ddd =      args[8].trim() ;
      	  	String dday = ddd.substring(0,2);
      	  	String dmonth = ddd.substring(3,5);
      	  	String dyear = ddd.substring(6);

			ddd_1 =      args[9].trim() ;
      	  	String dday_1 = ddd_1.substring(0,2);
      	  	String dmonth_1 = ddd_1.substring(3,5);
      	  	String dyear_1 = ddd_1.substring(6);
     	  
			w_kontood =        Integer.parseInt(args[10]);
			w_kontodo =        Integer.parseInt(args[11]);
			w_nazpart =        args[12];
				
// -----------------------------------------------------------  
// Riješi datum od i datum do
			
    	  	
	        GregorianCalendar gc = new GregorianCalendar(
    	  			Integer.parseInt(dyear_1),
    	  			Integer.parseInt(dmonth_1) - 1,
    	  			Integer.parseInt(dday_1)); 
    	  	  
	  	  	w_datdo = new Date();
	  	  	w_datdo.setTime(gc.getTimeInMillis());	
	  	  	  	  	  	
	        w_datod = new Date();
    	    gc.set(Integer.parseInt(dyear),
    	  			Integer.parseInt(dmonth) - 1,
    	  			Integer.parseInt(dday));
    	  	  	      
    	   	w_datod.setTime(gc.getTimeInMillis());				

	   	    try {
	   	      String databaseDriverName = dbDriver;   
	   	      // The driver class named in the settings is loaded first. Any loading or connection
	   	      // failure becomes a BMException with a fixed message.
	   	      Class.forName(databaseDriverName).newInstance();
	   	      con = DriverManager.getConnection( dbUrl, dbUser, dbPassword);
	   	      }
	   	    catch (Exception sqle) {
	   		      sqle.printStackTrace();
			      System.out.println(sqle.getMessage());
	   		      throw new BMException(Fun.Convert("Ne mogu se spojiti na bazu!"));
    } 
                      		
// Pripremi stmt za ispis stavki jednog konta
	   	String sqlstr = " SELECT T1.DATDOK, T1.VEZA, T1.BRDOK, T1.IZNOS, T2.NAZKIS" + 
	   	"    FROM TDNEV_OK T1, TKIS T2" + 
	   	"   WHERE T1.PODUZECE  = ? " +
	   	"    AND T1.GODINA    = ? " + 	   	
	   	"    AND T1.SIFPIR    = ? " + 	   	
	   	"    AND T1.DATDOK  BETWEEN ? AND ?  " +	   	
	   	"    AND T1.PODUZECE  = T2.PODUZECE  " +
	   	"    AND T1.SIFKIS    = T2.SIFKIS    " +	   	
	   	" ORDER BY T1.DATDOK, T1.VEZA";	
	
	   stmtred = con.prepareStatement(sqlstr);
	   
//	   Glavna petlja po kontima
	   
	   String sql = "select distinct t1.sifpir , t1.nazpir" +
	   	"   from tpir t1, tdnev_ok t2" +
	   	"   where t1.poduzece = ? " +
	   	"   and t1.godina   = ? " + 
	   	"   and t1.sifpir between ? and ?  " +
	   	"   and t1.poduzece = t2.poduzece  " +
	   	"   and t1.godina   = t2.godina    " +
	   	"   and t1.sifpir   = t2.sifpir    " +
	   	"   and t2.iznos    <> 0           " + 
	   	" order by t1.sifpir ";	   

       // A scrollable result set is needed so that beforeFirst can rewind after the emptiness
       // check reads the first row.
       PreparedStatement stmt = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);	      
       stmt.setString(1, w_poduzece); 
       stmt.setString(2, w_godina); 
       stmt.setInt(3, w_kontood); 
       stmt.setInt(4, w_kontodo); 
       ResultSet rs = stmt.executeQuery();  	    
	    
	   // An empty result aborts the whole report, and main then deletes the partial file.
	   if (!rs.next()) {
		    // report is empty.
   			throw new BMException(Fun.Convert("Nema podataka zadanom intervalu."));
		}
		rs.beforeFirst();		       
		while (rs.next() ) {  	   
			w_redbr ++;
			wsifpir  = Fun.myGetInt(rs, "sifpir");
			wnazpir = Fun.myGetString(rs, "nazpir").trim();
			
			// Order matters here: PageHead sets wdonos, the row printer adds into the freshly
			// reset ukupno, and the two total lines read both values.
			PageHead();

			ukupno = 0.00d;
		   	ispisi_redove_za_jedan_konto (wsifpir);	
		   	ukupno_za_period();
			ukupno_sa_donosom();
		} // Glavna petlja po kontima
		
		rs.close();
		stmt.close();

				
		} catch (BMException e) {
			throw new BMException(e.getMessage());			   		
	  	} catch (Exception e) {
	  			e.printStackTrace();
	  			throw new BMException(e.getMessage());
	  		} 	    
		// end Report0()
	}

//	=================================================================================================	
	
	private Table getTable() throws BadElementException, DocumentException{
		Table datatable = null;
// a table with six columns
		float headerwidths [] = null;
		
//			Podaci po kartici		
		datatable = new Table(6);
		datatable.setPadding(0);
		datatable.setSpacing(0);
		headerwidths = new float [] {5f, 10f, 10f, 10f, 30f, 15f};		   
		datatable.setWidths(headerwidths);
        datatable.setWidth(100); 
        datatable.setAutoFillEmptyCells(true);
//				Define table borders
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Cell.NO_BORDER);
        datatable.setDefaultRowspan(1);
        datatable.setPadding(2);
       
		return datatable;
	}
	
//	=================================================================================================	
	
	private Table getTableNaslov() throws BadElementException, DocumentException{
		Table datatable = null;
// a table with one column
		float headerwidths [] = null;
		
//			Naslov izvještaja
		datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(2);
		headerwidths = new float [] {100f};		   
		datatable.setWidths(headerwidths);
        datatable.setWidth(100); 
        datatable.setAutoFillEmptyCells(true);
//				Define table borders
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Cell.NO_BORDER);
        datatable.setDefaultRowspan(1);
		return datatable;
	}
	
	//	=================================================================================================	
	
	private void ispisi_redove_za_jedan_konto (int wsifpir) {
		try {
			int wredbr = 0;			
			Date wdatum = null;
			int wveza = 0;
			String wbrodok = "";	
			String wvrdok = "";	
			double wiznos = 0.00d;
			
//  Fontovi za ispis podataka o kartici			
	 		 BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			 Font cour9=new Font(wtimes, velicina_fonta, Font.NORMAL);

			 DecimalFormat f_iznos = new DecimalFormat("##,###,##0.00");     				 
			 Table datatable = getTable();
			 // This table is replaced by the first row's table, so an account without rows adds
			 // nothing here.
			 datatable.setOffset(-1); 	 			 			             	
//	 		Print cells of the body of the datatable:
			 Cell cell = null;				
					try {						
		       		   stmtred.setString(1, w_poduzece);
		       		   stmtred.setString(2, w_godina);
		       		   stmtred.setInt(3, wsifpir);
		       		   // The Date values are converted to java.sql.Date for the two BETWEEN
		       		   // placeholders, so both period bounds are included.
		       		   stmtred.setDate(4, new java.sql.Date(w_datod.getTime()));
		       		   stmtred.setDate(5, new java.sql.Date(w_datdo.getTime()));

					   ResultSet rs = stmtred.executeQuery();    
					   while (rs.next()) {
					   	datatable = getTable();
					   	datatable.setOffset(-5);
					   	
					   	wiznos = Fun.myGetDouble(rs, "iznos");
					   	
					   	if (wiznos != 0d){
					   		wredbr ++;
						   	wdatum = Fun.myGetDate(rs, "datdok");
						   	wveza = Fun.myGetInt(rs, "veza");
						   	wbrodok = Fun.myGetString(rs, "brdok").trim();

						   	wvrdok = Fun.myGetString(rs, "nazkis").trim();
		        
//			Print cells of the row:						            
						                
// Redni broj
							cell = new Cell(new Phrase(Integer.toString(wredbr),     cour9));
// Horizontal Alignment: left (0), right (2), center (1)
							cell.setHorizontalAlignment(Cell.ALIGN_CENTER);  
							datatable.addCell(cell);

// Datum 
							cell = new Cell(new Phrase(Fun.FormatDate(wdatum), cour9))   ;
							cell.setHorizontalAlignment(Cell.ALIGN_CENTER);  
							datatable.addCell(cell);

// Veza 
							cell = new Cell(new Phrase(Integer.toString(wveza),     cour9));
// Horizontal Alignment: left (0), right (2), center (1)
							cell.setHorizontalAlignment(Cell.ALIGN_CENTER);  
							datatable.addCell(cell);
							
// Broj dokumenta 
							cell = new Cell(new Phrase(wbrodok, cour9))   ;
							cell.setHorizontalAlignment(Cell.ALIGN_CENTER);  
							datatable.addCell(cell);
							
// Vrsta knjigovodstvene isprave
							cell = new Cell(new Phrase(wvrdok, cour9))   ;
							cell.setHorizontalAlignment(Cell.ALIGN_LEFT);  
							datatable.addCell(cell);			
							
// Iznos 
							cell = new Cell(new Phrase(f_iznos.format(wiznos), cour9))   ;
// Horizontal Alignment: left (0), right (2), center (1)
							cell.setHorizontalAlignment(Cell.ALIGN_RIGHT); 
							datatable.addCell(cell);

// 						Stanje za razdoblje
							ukupno = ukupno + wiznos;
							total = total + wiznos;
					   	
							// When the row does not fit above a 20-point margin, a new page is
							// started and PageHead repeats the account header before the row is
							// added.
							if (!writer.fitsPage(datatable, 20)) {
				           document.newPage();
				           PageHead();
				 			}		 			
			 	    document.add(datatable);
					   		} // If...				   	
					   	} // While rs.next
					   
					    rs.close();
					   
					} catch ( SQLException e ) {
					    e.printStackTrace();
			            System.out.println (e.getErrorCode ());
			            System.out.println (e.getSQLState ());
					    // SQL failures are printed with their code and state and then wrapped, and
					    // Report0 turns them into a BMException.
					    throw new RuntimeException(e);
					} catch (Exception e)	{ e.printStackTrace(); throw new RuntimeException(e);}
			 		 
		} catch (Exception e)	{ e.printStackTrace(); throw new RuntimeException(e);}
	}
	
//	=================================================================================================	
	
	private void ukupno_za_period () {
		try {
			
//  Fontovi za ispis podataka o kartici			
	 		 BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			 Font cour9=new Font(wtimes, velicina_fonta, Font.NORMAL);

			 DecimalFormat f_iznos = new DecimalFormat("##,###,##0.00");     				 
			 Table datatable = getTable();
			 datatable.setOffset(-1); 	 			 			             	
			 datatable.setDefaultCellBorder(Cell.TOP); 
//	 		Print cells of the body of the datatable:
			 Cell cell = null;								            
			                
// Tekst preko prvih pet stupaca
						cell = new Cell(new Phrase("UKUPNO ZA RAZDOBLJE:",     cour9));
// Horizontal Alignment: left (0), right (2), center (1)
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						cell.setColspan(5);		
						datatable.addCell(cell);
// Ukupno za razdoblje
						cell = new Cell(new Phrase(f_iznos.format(ukupno), cour9))   ;
// Horizontal Alignment: left (0), right (2), center (1)
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
						datatable.addCell(cell);
			            
			 			if (!writer.fitsPage(datatable, 20)) {
				           document.newPage();
				           PageHead();
				 			}		 			
			                        	   			            
			 	    document.add(datatable);
		} catch (Exception e)	{ e.printStackTrace();
		}
	}

//	=================================================================================================	
	
	private void ukupno_sa_donosom () {
		try {
			
//  Fontovi za ispis podataka o kartici			
	 		 BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			 Font cour9=new Font(wtimes, velicina_fonta, Font.NORMAL);

			 DecimalFormat f_iznos = new DecimalFormat("##,###,##0.00");     				 
			 Table datatable = getTable();
			 datatable.setOffset(-1); 	 			 			             	
			 datatable.setDefaultCellBorder(Cell.TOP + Cell.BOTTOM); 
//	 		Print cells of the body of the datatable:
			 Cell cell = null;								            
			                
// Tekst preko prvih pet stupaca
						cell = new Cell(new Phrase("UKUPNO SA DONOSOM:",     cour9));
// Horizontal Alignment: left (0), right (2), center (1)
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						cell.setColspan(5);		
						datatable.addCell(cell);
// Ukupno za razdoblje uvecano za donos
						cell = new Cell(new Phrase(f_iznos.format(ukupno +wdonos), cour9))   ;
// Horizontal Alignment: left (0), right (2), center (1)
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);  
						datatable.addCell(cell);
			            
			 			if (!writer.fitsPage(datatable, 20)) {
				           document.newPage();
				           PageHead();
				 			}		 			
			                        	   			            
			 	    document.add(datatable);
		} catch (Exception e)	{ e.printStackTrace();
		}		
	}
		
//	=================================================================================================	
	
	private double procitaj_donos(int w_sifpir) {
		double wdonos = 0d;
		
		try {
			
			String dday = ddd.substring(0,2);
      	  	String dmonth = ddd.substring(3,5);
      	  	String dyear = ddd.substring(6);
      	  	String novi_datum = dyear+"-"+dmonth+"-"+dday;

		   	String sqlstr = " SELECT SUM(iznos) as donos" + 
		   	"    FROM TDNEV_OK T1" + 
		   	"   WHERE T1.PODUZECE  = ? " +
		   	"    AND T1.GODINA    = ? " + 	   	
		   	"    AND T1.SIFPIR    = ? " + 	   	
		   	"    AND T1.DATDOK   < ? ";
			try {
				PreparedStatement st = con.prepareStatement (sqlstr); 
				st.setString(1, w_poduzece);
				st.setString(2, w_godina);
				st.setInt(3, w_sifpir);
				st.setDate(4, java.sql.Date.valueOf(novi_datum));
				ResultSet rs = st.executeQuery ();
				
				if (rs.next()) {
					wdonos = Fun.myGetDouble(rs, "donos");
				}
				rs.close ();
				st.close ();
			}	catch ( SQLException e ) {
				e.printStackTrace();
		           System.out.println (sqlstr);
		           System.out.println (e.getErrorCode ());
		           System.out.println (e.getSQLState ());
		           System.out.println (sqlstr);
			}		
			
		} catch (Exception e)	{ e.printStackTrace();}			
		return wdonos;
	
	}		
	
//	=======================================================================================================

    private void PageHead() {
 		try {

	 		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
	 		// Boldovani fontovi			 
	         Font cour9b =new Font(wtimes, velicina_fonta , Font.BOLD);
	         Font cour10 =new Font(wtimes, velicina_fonta + 1.0f, Font.NORMAL);
	         Font cour10b =new Font(wtimes, velicina_fonta + 1.0f, Font.BOLD);
	 		 Font cour_naslov_b=new Font(wtimes, 16f, Font.BOLD);
	 		 Font cour_naslov_12 = new Font(wtimes, 12f, Font.BOLD);
	 		 DecimalFormat f_iznos = new DecimalFormat("##,###,##0.00");	 		

			
//			 Tabela sa naslovima 
		 	 Table tablenaslov = null;
		 	 Cell cellnaslov = null;
		 	
	 		 
	 		if(prvi_prolaz) {
		     prvi_prolaz = false;
		     
	    		 tablenaslov = getTableNaslov(); 
	    		 cellnaslov = new Cell(new Phrase(w_nazpart, cour_naslov_12));
	    		 cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    		 tablenaslov.addCell(cellnaslov);    		 
    		     tablenaslov.setOffset(0);
    		     document.add(tablenaslov);
		     
    		     
 	  			tablenaslov = getTableNaslov();
 		   	    // A one-account range gets the singular title, any wider range the plural one.
 		   	    if(w_kontood == w_kontodo) {
		 		     cellnaslov = new Cell(new Phrase(Fun.Convert("Konto kartica"), cour_naslov_b));
		 	    } else {
		 		     cellnaslov = new Cell(new Phrase(Fun.Convert("Konto kartice"), cour_naslov_b));
		 	    }
		 	    cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
		 	    tablenaslov.addCell(cellnaslov);       	
		 	    tablenaslov.setOffset(-10);
		 	    document.add(tablenaslov);
		     
	    		String dday = ddd.substring(0,2);
       	  		String dmonth = ddd.substring(3,5);
       	  		String dyear = ddd.substring(6);
    	  	
       	  		String dday_1 = ddd_1.substring(0,2);
       	  		String dmonth_1 = ddd_1.substring(3,5);
       	  		String dyear_1 = ddd_1.substring(6);
       	  	
    	  		 tablenaslov = getTableNaslov();
    	  		 cellnaslov = new Cell(new Phrase(Fun.Convert("Od " + dday+"."+dmonth+"."+dyear+ "." + " do  " + dday_1+"."+dmonth_1+"."+dyear_1+ "."), cour10));
    	  		 cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER); 
    	  		 tablenaslov.addCell(cellnaslov);   		 
        		 tablenaslov.setOffset(-5);
        		 document.add(tablenaslov);
	 		} //	if(prvi_prolaz) {...
	  			 		
	 		 Table zagtable1 = getTable();    
	 		 // The positive offset leaves space between this account header and whatever precedes
	 		 // it.
	 		 zagtable1.setOffset(30);
	         Cell cellz = new Cell(new Phrase(" ",cour10b));
	       		
	         cellz =  new Cell(new Phrase(Fun.Convert("Konto: " + wsifpir + "  " + wnazpir.trim()),cour9b));
	         cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);    
	   		 cellz.setBorder(Cell.TOP + Cell.BOTTOM);
	   		 cellz.setColspan(4);		
	   		 zagtable1.addCell(cellz);
	         
// Donos
	   		wdonos = 0d;
// provjeri da li se donos treba ispisati
	   		if(ddd.substring(0, 5).compareTo("01/01") != 0){
	   			wdonos = procitaj_donos(wsifpir);
	   		}
	   		
	   	cellz =  new Cell(new Phrase("Donos: ",cour9b));
         cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);    
   		 cellz.setBorder(Cell.TOP + Cell.BOTTOM);  
	         zagtable1.addCell(cellz);
	   	cellz =  new Cell(new Phrase(f_iznos.format(wdonos),cour9b));
         cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);    
   		 cellz.setBorder(Cell.TOP + Cell.BOTTOM);  
	         zagtable1.addCell(cellz);
	         
	 		// Zaglavlje
	 		cellz = new Cell(new Phrase("Red.br.", cour9b));
	 		cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	 		cellz.setBorder(Cell.TOP + Cell.BOTTOM);
	 		zagtable1.addCell(cellz);

	 		cellz = new Cell(new Phrase("Datum", cour9b));    
	 		cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	 		cellz.setBorder(Cell.TOP + Cell.BOTTOM);
	 		zagtable1.addCell(cellz);

	 		cellz = new Cell(new Phrase("Veza", cour9b));    
	 		cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	 		cellz.setBorder(Cell.TOP + Cell.BOTTOM);
	 		zagtable1.addCell(cellz);

	 		cellz = new Cell(new Phrase("Broj dok.", cour9b));
	 		cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	 		cellz.setBorder(Cell.TOP + Cell.BOTTOM);
	 		zagtable1.addCell(cellz);

	 		cellz = new Cell(new Phrase("Vrsta knjigod. isprave", cour9b));
	 		cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
	 		cellz.setBorder(Cell.TOP + Cell.BOTTOM);
	 		zagtable1.addCell(cellz);

	 		cellz = new Cell(new Phrase("Iznos", cour9b));
	 		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	 		cellz.setBorder(Cell.TOP + Cell.BOTTOM);
	 		zagtable1.addCell(cellz);	 		

			// When the header does not fit above a 50-point margin, a new page is started and
			// PageHead calls itself to print the header there. The return keeps this copy from
			// being added as well, and prvi_prolaz is already false, so the title block is not
			// repeated.
			if (!writer.fitsPage(zagtable1, 50)) {
	           document.newPage();
	           PageHead();
	           return;
			}		 							            
	 	    document.add(zagtable1);	 
	 	    
		} catch (Exception e)	{ e.printStackTrace();
 	}

    }  
	
// EOP ( End Of Program )	
}
