/*
 * Exports the partners of one company within a code range to a semicolon-separated file in the
 * report directory. The constructor does all the work. It reads settings through IniXml, takes the
 * company and the lower and upper code from args[0] to args[2], and creates a uniquely named temp
 * .csv. It then runs Report0 and closes the connection that Report0 opened. Report0 queries
 * partners joined with their place, writes a header and one line per partner, and raises
 * BMException when nothing matches.
 */
package hr.obradex.ma.ma01p05;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;

public class Ma01p05_92 { 
  Document document = null;
  PdfWriter writer;
  String databaseDirectory="";

   /**
    * Ends up holding the canonical path of the CSV file written by this class.
    */
   String sNameOfPdf = "";
   String acrobatpath= "" ;
   String pdfDirectory= "";
   String dbDriver= "";      
   String dbUrl= "";     
   String dbUser= "";     
   String dbPassword= "";     
   String logoFile= "";     
   String logoX= "";     
   String logoY= "";     
   String logoposX= "";     
   String logoposY= "";     
   String logoposXr= "";     
   String logoposYr= "";     
   String logoOfset= "";     
   String fontpath= "";     
   String fontpathb= "";     
   float  F_logoOfset= 0;
   Connection con;
  
   /**
    * Prefix for the temp file name; w_konta and w_tipcije are appended to it before use.
    */
   String naziv_liste="test_Customer_supliers_report_";
   String w_poduzece= "0";
   String w_od= "0";
   String w_do= "0";

   String w_trgovina= "0";
   String w_godina= "0";
   String w_status= "0";
   String w_operater= "0";     
   String w_datumod= "";     
   String w_datumdo= "";
   String w_konta= "";
   String w_tipcije= "";
   Date   wd_datumod;
   Date   wd_datumdo;
   String stdateFormat= "dd.MM.yyyy";     

   String dateFormat= "dd/MM/yyyy";    
   long GD_konto=0; 
   String GD_nazkon= "";   

  /**
   * Writer for the CSV; the constructor opens it and Report0 closes it after the last row.
   */
  protected BufferedWriter out=null;

/**
 * args needs at least three entries, and the company and both bounds must be numeric or the parse
 * in Report0 fails.
 */
public Ma01p05_92(String args[]) throws BMException {

       try {IniXml.IniXml();}
        catch (Exception ep) {
                ep.printStackTrace();
                }
       databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
       pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
       acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
       dbDriver=IniXml.opcije.get("dbDriver", "N/A");
       dbUrl=IniXml.opcije.get("dbUrl", "N/A");
       dbUser=IniXml.opcije.get("dbUser", "N/A");
       dbPassword=IniXml.opcije.get("dbPassword", "N/A");
       dateFormat=IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
       sNameOfPdf=pdfDirectory+naziv_liste+".pdf";
       w_poduzece=args[0];
       w_od=args[1];
       w_do=args[2];

    File pdffile3= new File(pdfDirectory);
    File pdffile1= new File(naziv_liste);
                
     try {

             // With w_konta and w_tipcije empty this yields test_Customer_supliers_report___, to
             // which createTempFile adds a unique number and .csv.
             naziv_liste=naziv_liste+w_konta+"_"+w_tipcije+"_";

             // privremena csv datoteka u direktoriju za izvjestaje
             pdffile1 = File.createTempFile(naziv_liste,".csv",pdffile3);
             // Each run writes to its own temp file path, so earlier exports are not overwritten.
             sNameOfPdf =pdffile1.getCanonicalPath();    
             
             out = new BufferedWriter(new FileWriter(sNameOfPdf)); 
                         
             }
        catch(Exception sqle) {
                  // Any failure to create or open the file ends construction with a BMException
                  // carrying the message.
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
                  throw new BMException(sqle.getMessage()); }

       logoFile=IniXml.opcije.get("logoFile", "N/A");
       logoX=IniXml.opcije.get("logoX", "N/A");
       logoY=IniXml.opcije.get("logoY", "N/A");
       logoposX=IniXml.opcije.get("logoposX", "N/A");
       logoposY=IniXml.opcije.get("logoposY", "N/A");
       logoposXr=IniXml.opcije.get("logoposXr", "N/A");
       logoposYr=IniXml.opcije.get("logoposYr", "N/A");
       logoOfset=IniXml.opcije.get("logoOfset", "N/A");
       fontpath=IniXml.opcije.get("fontpath", "N/A");
       fontpathb=IniXml.opcije.get("fontpathb", "N/A");
       // A missing logoOfset stays N/A, which parseFloat rejects with NumberFormatException, so
       // construction ends before Report0 runs.
       F_logoOfset=Float.parseFloat(logoOfset);


      try {
        Report0();

        // Report0 opens con; if it failed before connecting, con is null and the failed close is
        // only printed.
        try {con.close();}
        catch(Exception sqle){
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
                  }

         }
     catch(BMException ep) {
       // BMException, including the no-data case, goes on to the caller; any other exception is
       // only printed.
       throw new BMException(ep.getMessage());}
     catch(Exception e) {
		 e.printStackTrace();
        }

        }

/**
 * Runs the partner query and streams each row into the CSV; it relies on the constructor having
 * opened out.
 */
private void Report0() throws BMException {
        Table datatable;
        BaseFont wfont;
	Font times8;
        String strsql;
        Cell cell;

        try {
	

	 // Loads the font with Cp1250 encoding and embedding; a bad fontpath throws before the
	 // database is touched.
	 wfont=BaseFont.createFont(fontpath,  

                                              "Cp1250" ,true);
            
	     times8=new Font(wfont, 10,Font.NORMAL);

            strsql="";

            // The company and both bounds pass through parseInt and parseLong first, so only
            // numbers reach the SQL text and non-numeric input throws here. The join drops
            // partners whose sifmje has no row in tmjesto.
            strsql="select t1.sifpart, t1.nazpart1, t1.ulpart, t1.sifmje, t2.nazmje, t1.zirorac "+  
                   " from m_tpartner t1, tmjesto t2 "
                  +" where t1.poduzece =      "+Integer.parseInt(w_poduzece)
                  +"   and t1.sifpart between "+Long.parseLong(w_od)+" and "+Long.parseLong(w_do)                   
                  +"   and t1.sifmje  = t2.sifmje "                   
                  +" order by t1.sifpart"
                   ;

       try {String databaseDriverName = dbDriver;
                  Class.forName(databaseDriverName).newInstance();
                  con = DriverManager.getConnection(dbUrl,dbUser,dbPassword); }
                catch(Exception sqle)
                               {
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
                  throw new BMException(sqle.getMessage()); }
                  
       // A scroll-insensitive result set lets the emptiness test below step back with beforeFirst.
       PreparedStatement stmt = con.prepareStatement(strsql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);


             System.out.print(strsql);		       

      ResultSet rs = stmt.executeQuery();

       // Probing the first row detects an empty result; beforeFirst then rewinds so the loop also
       // sees that first row.
       if (rs.next()==false)		       
       {
                throw new  BMException(Fun.Convert("There isnt data for report"));
       }
        else {                                         // continue getting data
              rs.beforeFirst();
              cell=null;
	      datatable=null;
              
              
	      int sifpart=0;
	      String nazpart="";
	      String ulpart="";
	      String sifmje="";
	      String nazmje=""; 
	      String ziro="";
              
	      // The header names six columns, matching the six fields written for each row.
	      out.write( "Code" + ";"
	                 + "Name" + ";"
	                 + "Street" + ";"
	                 + "Postal code" + ";"
	                 + "City" + ";"
	                 + "Bank number" + "\n");
	      
	while (rs.next())
      {
        // The Fun helpers read columns by name; string values are trimmed before output.
        sifpart=Fun.myGetInt(rs,"sifpart");              // sifra
        nazpart=Fun.myGetString(rs,"nazpart1").trim();   // naziv
        ulpart=Fun.myGetString(rs,"ulpart").trim();      // ulica
        sifmje=Fun.myGetString(rs,"sifmje").trim();      // postanski broj
        nazmje=Fun.myGetString(rs,"nazmje").trim();      // mjesto
 
        ziro=Fun.myGetString(rs,"zirorac").trim();      // ziro racun 
                
         
         datatable=getTable();
 
                 cell = new Cell(new Phrase(sifpart+"",times8));
                 cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
                 datatable.addCell(cell);
 
        	// Semicolons in the text fields become commas and double quotes become single quotes,
        	// so each line keeps exactly six fields; for example the name A;B "C" is written as
        	// A,B 'C'.
        	out.write(sifpart + ";"
	                  + nazpart.replace(';',',').replace('"','\'') + ";"
	                  + ulpart.replace(';',',').replace('"','\'') + ";"
	                  + sifmje + ";"
	                  + nazmje.replace(';',',').replace('"','\'') + ";"
	                  + "'"+ ziro + "\n" );

          }
            // Closing out flushes the buffered rows to the file.
            out.close();
            rs.close();
            stmt.close();
        } 
        } 
	catch (BMException ep)
   	{
 	  throw new BMException(ep.getMessage());
     } 
	catch(Exception e)
	{
	  e.printStackTrace();
        }
}
 
   /**
     * Creates an empty borderless table with five columns.
     */ 
    private Table getTable() throws BadElementException, DocumentException {
        Table datatable = new Table(5);
        datatable.setOffset(-6); 
        datatable.setPadding(0); 
        datatable.setSpacing(2);  
        
        // Relative column widths; the second column gets 55 of the 95 parts.
        float[] headerwidths = {10,55,10,10,10};
        datatable.setWidths(headerwidths);	
        datatable.setWidth(100); // percentage
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Cell.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    }

  /**
   * The constructor performs the whole export; a BMException, such as the no-data case, is printed
   * and shown in an error dialog.
   */
  public static void main(String[] args) {
	Ma01p05_92 m;
    try {	
      m = new Ma01p05_92(args);
		try {
        m.wait();
        }
		catch(Exception sqle) { }
	}
	catch (BMException ep)
   	{
   	   ep.printStackTrace();
   	   Fun.ErrDialog(null, ep.getLocalizedMessage());

    }
}
}
