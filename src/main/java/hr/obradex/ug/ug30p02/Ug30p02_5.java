/*
 * Builds a one-column A4 PDF for a single contract and opens it. main copies settings from IniXml
 * into the fields, creates a uniquely named temp PDF in the configured directory, and opens the
 * iText document. It then calls Report0, which fills the document, and finally closes the document
 * and hands the file path to Fun.run. Report0 opens the JDBC connection in the shared field con,
 * and main closes it afterwards. Report0 runs one joined query for the contract and writes its
 * template text into a table, with each @...@ placeholder replaced by a value from that row.
 */
package hr.obradex.ug.ug30p02;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

/**
 * main is an instance method, so a caller must create an object first; main sets every field
 * before Report0 reads it.
 */
public class Ug30p02_5 {

	Document document = null;
	PdfWriter writer ;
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
	public String fontpath="";
	public String p_poduzece="";
	/**
	 * Parsed from logoOfset in main and read by getTableNaslov as the table's top offset, so it
	 * must be set before Report0 runs.
	 */
	public float F_logoOfset ;
	public Connection con;
	public String naziv_cjenika ="Ugovori_";
	/**
	 * Set from args[7] and args[8] and parsed as longs in Report0; w_brugo binds t1.brugo and
	 * w_brobr binds t1.brobrad.
	 */
	private String w_brugo = "";
	private String w_brobr= "";	 
	
 	/** 
 	 * Izrada PDF-a ugovora i njegovo otvaranje.
 	 */
	public void main(String[] args) {
		
	  // args needs at least nine entries; args[0] is the company code.
	  w_brugo = args[7];
	  w_brobr = args[8];
		
		try{
			// A failed load is only printed, so the option reads below then fall back to their
			// "N/A" defaults.
			IniXml.IniXml();
		}catch(Exception ep){ep.printStackTrace();}
		p_poduzece=args[0];
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver= IniXml.opcije.get("dbDriver", "N/A");
		dbUrl= IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		// Fallback path, used only if createTempFile fails; the directory and name are joined with
		// no separator.
		sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
		try{ 
			// createTempFile adds a unique part between the "Ugovori_" prefix and ".pdf", so
			// repeated runs never overwrite an earlier PDF.
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			sNameOfPdf=pdffile1.getCanonicalPath();
		 }catch(Exception sqle ){ 
			       sqle.printStackTrace();System.out.println(sqle.getMessage());
   	     }
		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoOfset= IniXml.opcije.get("logoOfset", "N/A");
		fontpath= IniXml.opcije.get("fontpath", "N/A");
		// This sits outside any try, so if logoOfset is missing, parsing its "N/A" default throws
		// and main stops before any PDF is written.
		F_logoOfset= Float.parseFloat(logoOfset);		
	 try {
		// A company code that is not an integer throws here and is caught by the outer catch.
		int w_poduzece = Integer.parseInt(args[0]);
		// Margins in points are 26 left and right, and 25 top and bottom.
		document = new Document(PageSize.A4, 26, 26, 25, 25);
		writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
		// The page events are registered before open so that they also apply to the first page.
		Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
		writer.setPageEvent(events);
	    document.addAuthor("Example Software Ltd.");
	    document.addCreator("Mp/Vp.java ver. 1.04");
	    document.addSubject(Fun.Convert("[tampa ugovora"));
		// The document must be open before Report0 adds to it, and close writes the finished file
		// before Fun.run receives the path.
		document.open();
		Report0(w_poduzece);
		document.close();
		// con was opened in Report0.
		try{
	        	con.close();}
		 catch(Exception sqle ){ 
				       sqle.printStackTrace();System.out.println(sqle.getMessage());
	   	  }
		String [] ppp = new String [1];
		ppp[0]=sNameOfPdf;
		Fun.run(ppp);
	    }catch(Exception e) {e.printStackTrace();}
	} 
	

	/**
	 * Generiranje Pdf-a
	 * @param w_poduzece
	 */
	private void Report0(int w_poduzece)  {	 
		// Report0 connects, runs the query, turns each result row into one bold cell of filled-in
		// template text and adds the table. Any failure after the font step is printed, and in
		// that case the table is not added.
		try{  
				try{
		    		 String databaseDriverName =dbDriver;
					 Class.forName(databaseDriverName).newInstance(); 
					 // The connection made here is reused below, where a second one is opened only
					 // if this attempt failed. It is closed later in main.
					 con = DriverManager.getConnection(dbUrl, dbUser, dbPassword); 
				}catch(Exception sqle ){ 
					       sqle.printStackTrace();System.out.println(sqle.getMessage());
		   	    }
				
			    // The font is loaded from fontpath with Cp1250 encoding and embedded. The 10 pt
			    // font is used only for the first placeholder cell; the text itself uses 12 pt
			    // bold.
			    BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			    Font cour10      = new Font(wtimes, 10, Font.NORMAL);
			    Font cour10b     = new Font(wtimes, 12, Font.BOLD);
			    
			    // This retry has no catch of its own, so a failure here ends Report0 and nothing
			    // is added to the document.
			    if (con == null) con = DriverManager.getConnection(dbUrl, dbUser, dbPassword); 
			    
			    // Inner joins link the contract to its type, which holds the template text
			    // textugo. They also link the partner whose code equals the company code and that
			    // partner's place, the worker found by sifrad, the worker's partner (aliased
			    // banka/b*) and that partner's place. If any linked row is missing, the query
			    // returns no row and the table stays empty.
			    String sql= " select "+
					" t1.mjezad   "   +" , "+
					" t1.brugo    "	 +" , "+      
					" t1.sifrad   "   +" , "+
					" t1.datu     "   +" , "+
					" t1.datod    "   +" , "+
					" t1.datdo    "   +" , "+
					" t1.bruto    "   +" , "+	
					" t1.neto     "   +" , "+ 
					" t1.postpor  "   +" , "+
					" t1.porez    "   +" , "+	
					" t1.prirez   "   +" , "+
					" t1.brobrad  "   +" , "+
					" t1.datobr   "   +" , "+
					" t1.datisp   "   +" , "+	
					" t1.opcipor  "   +" , "+
					" t1.tipugo   "   +" , "+
					" t1.komentar "   +" , "+
					" t2.textugo  "   +" , "+
					" t3.nazpart1 "   +" , "+
					" t3.nazpart2 "   +" , "+
					" t3.ulpart   "   +" , "+
					" t3.sifmje   "   +" , "+
					" t4.nazmje   "   +" , "+
					" t5.ime      "   +" , "+
					" t5.prezime  "   +" , "+
					" t5.mjestan  "   +" , "+
					" t5.brstedk  "   +" , "+
					" t5.sifpart as banka "+" , "+
					" t6.nazpart1 as bnazpart1 "   +" , "+
					" t6.nazpart2 as bnazpart2 "   +" , "+
					" t6.ulpart   as bulpart "   +" , "+
					" t6.sifmje   as bsifmje "   +" , "+
					" t7.nazmje   as bnazmje "   	+
					"	from tugovor t1, "+        
					" tipugo t2, "+           
					" tpartner t3 "+         
					" , tmjesto t4, "+       
					"      tradniko_ug t5 "+
					" , tpartner t6 "+      
					" , tmjesto t7 "+      
					"  where "+       
					"      t1.poduzece = "+w_poduzece+" and t1.brobrad     = ? and t1.brugo       = ? " + 
				    " and t1.poduzece = t2.poduzece " +
					" and t1.tipugo   = t2.tipugo   " +
					" and t1.poduzece = t3.poduzece " +
				    " and t1.poduzece = t3.sifpart  " +
				    " and t4.sifmje   = t3.sifmje   " +
				    " and t1.poduzece = t5.poduzece " +
				    " and t1.sifrad   = t5.sifrad   " +
				    " and t6.poduzece = t5.poduzece " +
				    " and t6.sifpart  = t5.sifpart  " +	 
				    " and t7.sifmje   = t6.sifmje   " +	 
				    " order by 1 ";
				    
				    PreparedStatement stmt = con.prepareStatement(sql);
				    // Both values are trimmed and then parsed; a non-numeric value throws and is
				    // handled by the outer catch.
				    stmt.setLong(1, Long.parseLong(w_brobr.trim()));
				    stmt.setLong(2, Long.parseLong(w_brugo.trim()));
				    
				 	ResultSet rs = stmt.executeQuery();
				 	
				    Table datatable=getTableNaslov();
 					Cell cell1 = new Cell(new Phrase(" ", cour10));
 					
 					// The pattern groups by threes and keeps two decimals, so 1234567.5 becomes
 					// 1,234,567.50. The separator symbols come from the default locale.
 					DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
 					while (rs.next()) {
 						 String ddd="";
 						 String dday="";
 						 String dmonth="";
 						 String dyear="";
 						 String w_result="" ;
 						 String w_repl="";
 						 // A selected text column that is NULL is read as an empty string.
 						 String w_buff = trimOrEmpty(rs.getString("textugo"));
 						 // A value shaped YYYY-MM-DD becomes DD.MM.YYYY. with a trailing dot. If
 						 // the value is null or too short, the exception is swallowed and the
 						 // replacement stays empty.
 						 try{
							  ddd = rs.getString("datu");
							  dday=ddd.substring(8);
							  dmonth=ddd.substring(5,7); 
							  dyear=ddd.substring(0,4);
							  w_repl=dday+"."+dmonth+"."+dyear+".";
						 } catch(Exception e){} 
						 // replaceAll reads the placeholder as a regular expression, where each
						 // '.' matches any character, and gives '$' and '\' special meaning in the
						 // replacement text.
						 w_result=w_buff.replaceAll("@TUGOVOR.DATU@",w_repl);
						 w_buff=w_result;
						
						 // Most values get a trailing space so that placeholders written next to
						 // each other stay separated; the place name and komentar do not.
						 w_repl=trimOrEmpty(rs.getString("nazpart1"))+" ";
						 w_result=w_buff.replaceAll("@TPARTNER.NAZPART1@",w_repl);
						 w_buff=w_result;
						 
						 w_repl=trimOrEmpty(rs.getString("nazpart2"))+" ";
						 w_result=w_buff.replaceAll("@TPARTNER.NAZPART2@",w_repl);
						 w_buff=w_result;
							
						 w_repl=trimOrEmpty(rs.getString("nazmje"));
						 w_result=w_buff.replaceAll("@TPARTNER.MJEPART@",w_repl);
						 w_buff=w_result;

						 w_repl=trimOrEmpty(rs.getString("prezime"))+" ";
						 w_result=w_buff.replaceAll("@TRADNIKO.PREZIME@",w_repl);
						 w_buff=w_result;

						 w_repl=trimOrEmpty(rs.getString("ime"))+" ";
						 w_result=w_buff.replaceAll("@TRADNIKO.IME@",w_repl);
						 w_buff=w_result;
						
						 // @TOPCINA.NAZOPC@ is filled from the worker's mjestan column.
						 w_repl=trimOrEmpty(rs.getString("mjestan"))+" ";
						 w_result=w_buff.replaceAll("@TOPCINA.NAZOPC@",w_repl);
						 w_buff=w_result;
						 	
					     w_repl=trimOrEmpty(rs.getString("komentar"));
						 w_result=w_buff.replaceAll("@TUGOVOR.KOMENTAR@",w_repl);
						 w_buff=w_result;
							
						 try{
								  // If datdo cannot be parsed, w_repl stays empty, so nothing is
								  // put in for @TUGOVOR.DATDO@.
								  w_repl="";
								  ddd = rs.getString("datdo");
								  dday=ddd.substring(8);
								  dmonth=ddd.substring(5,7); 
								  dyear=ddd.substring(0,4);
								  w_repl=dday+"."+dmonth+"."+dyear+".";
							 } catch(Exception e){} 
						 w_result=w_buff.replaceAll("@TUGOVOR.DATDO@", w_repl);
						 w_buff=w_result;

						 // Fun.myGetDouble reads the amount, and fiznos formats it as in the
						 // example above.
						 w_repl =fiznos.format(Fun.myGetDouble(rs,"neto")); 
						 w_result=w_buff.replaceAll("@TUGOVOR.NETO@",w_repl);
						 w_buff=w_result;
						 
						 w_repl=trimOrEmpty(rs.getString("brstedk"))+" ";
						 w_result=w_buff.replaceAll("@TRADNIKO.BRSTEDK@",w_repl);
						 w_buff=w_result;
						 
						 // banka is the worker's partner code, t5.sifpart.
						 w_repl=trimOrEmpty(rs.getString("banka"))+" ";
						 w_result=w_buff.replaceAll("@TRADNIKO.SIFPART@",w_repl);
						 w_buff=w_result;
						 							 
						 // The @W1_...@ placeholders take the worker's partner name and its place
						 // name.
						 w_repl=trimOrEmpty(rs.getString("bnazpart1"))+" ";
						 w_result=w_buff.replaceAll("@W1_NAZPART@",w_repl);
						 w_buff=w_result;
							
						 w_repl=trimOrEmpty(rs.getString("bnazmje"))+" ";
						 w_result=w_buff.replaceAll("@W1_MJEPART@",w_repl);
						 w_buff=w_result;

						 // The two taxes are added before formatting, so 100.00 and 18.00 give
						 // 118.00.
						 double pom = Fun.myGetDouble(rs,"porez")+Fun.myGetDouble(rs,"prirez");
						 w_repl=fiznos.format( pom); 
 					    
						 w_result=w_buff.replaceAll("@TUGOVOR.POREZI@",w_repl);
						 w_buff=w_result;
						 
						 // If the cell cannot be built, a blank bold cell takes its place, so
						 // every row still adds a cell.
						 try{
							 cell1 = new Cell(new Phrase(w_buff, cour10b));
						 }catch(Exception sqle ){ 
							  cell1 = new Cell(new Phrase(" ", cour10b));
					      } 
						 cell1.setHorizontalAlignment(Element.ALIGN_LEFT);cell1.setLeading(10);
						 datatable.addCell(cell1);
 					}
 					rs.close();stmt.close();			
				    // The table is added even when the query returned no rows.
				    document.add(datatable);
					}catch(Exception e) {e.printStackTrace();}
	}	
	
	 /**
	  *getTableNaslov 
	  * @return Table
	  * @throws BadElementException
	  * @throws DocumentException
	  */
	 private  Table getTableNaslov() throws BadElementException, DocumentException {	
		    Table datatable;
			datatable = new Table(1);
			// Builds a borderless single column that spans 100% of the page width, with empty
			// cells filled automatically.
			datatable.setPadding(1f);
		    datatable.setSpacing(0f);
		    datatable.setOffset(F_logoOfset);
		    float[] headerwidths = {100};
		    datatable.setWidths(headerwidths);
		    datatable.setWidth(100);
			datatable.setAutoFillEmptyCells(true);
			datatable.setBorderWidth(0);
			datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
			datatable.setDefaultRowspan(1);
	    return datatable;
	 }

	 /**
	  * Turns null into "" and trims any other value, so a null column never reaches replaceAll.
	  */
	 private static String trimOrEmpty(String s) {
		 return s == null ? "" : s.trim();
	 }
	  
}
