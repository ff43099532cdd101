/*
 * Builds a PDF stock card ("ROBNA KARTICA") for one article across a range of stores, with a
 * running balance per store, a subtotal after each store and a grand total. main reads settings
 * through IniXml, creates a uniquely named PDF, and opens the database connection. Puni copies
 * receipt lines and grouped retail lines into the work table trobkar, tagged with company,
 * operator and naziv_cjenika + ".pdf". Report0 reads those rows back ordered by store and date,
 * and calls PageHead, Donos, citaj_zalihe and citaj_trgovinu, which fill instance fields that it
 * prints right after. main then deletes the tagged rows and closes the connection. The static
 * document and writer, the running totals and w_siftrg are shared by all methods, so they must run
 * in this order.
 */
package hr.obradex.mpvp.mp37p02;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Mp37p02_2 {
/**
 * Static, so every method adds to the same open document. A second report built in the same JVM
 * replaces it.
 */
static Document document=null;
static PdfWriter writer;
 //ini
  public String databaseDirectory="";
  /**
   * Full path of the PDF being written. main sets it first from pdfDirectory, then replaces it
   * with the canonical path of the created temp file.
   */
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
  public String potpisfontpath="";
  /**
   * Vertical offset read from the logoOfset setting. getTableNaslov applies it, but PageHead
   * overrides it on every title table it adds.
   */
  public float F_logoOfset;
  public Connection con;
  /**
   * main replaces this with a random number followed by the store argument. With ".pdf" appended,
   * it is the key in the trobkar temp column that ties inserted rows to one run.
   */
  public String naziv_cjenika="RobnaKarticaTrg_"; 

  public String w_poduzece="0";
  public String w_nivo="0";
  public String w_skladiste="0";
  public String w_trgovina="0";
  public String w_godina="0";
  public String w_status="0";
  public String w_operater="";
  public String w_bropri_param="";

  public String w_nazpart1="";
  public String w_nazpart2="";
  public String w_ulpart="";
  public String w_opcina="";
  public String w_nazmje="";
  public String w_naztrg="";
  public String w_nazart="";
  public String w_nazprom="";

  /**
   * Carry-forward amounts that Donos sums for the current store from rows dated before the start
   * date. They stay 0 when Donos never runs.
   */
  public double donos_kol_izl=0; 
  public double donos_vri_izl=0; 
  public double donos_kol_ula=0; 
  public double donos_vri_ula=0; 

  /**
   * Amounts of the row being printed. Only the receipt pair (ula) or the issue pair (izl) is set
   * per row; the other pair stays 0.
   */
  public double w_kol_izl=0;
  public double w_vri_izl=0;
  public double w_kol_ula=0;
  public double w_vri_ula=0;

  /**
   * Grand totals over all stores, printed in the S V E U K U P N O block. sum_kol_zal and
   * sum_vri_zal hold stock quantities and values from tzalihe_mp.
   */
  public double sum_kol_izl=0;
  public double sum_vri_izl=0;
  public double sum_kol_ula=0;
  public double sum_vri_ula=0;
  public double sum_kol_zal=0;
  public double sum_vri_zal=0;

  /**
   * Running totals for the current store. STANJE is strg_kol_ula - strg_kol_izl and SALDO is
   * strg_vri_ula - strg_vri_izl after each row. All four are reset at each store change.
   */
  public double strg_kol_izl=0;
  public double strg_vri_izl=0;
  public double strg_kol_ula=0;
  public double strg_vri_ula=0;

  /**
   * Filled by citaj_zalihe for the store in w_siftrg: inventory quantity, value and date, plus the
   * stock row's quantity and value.
   */
  public double tzalihe_kolinv=0;
  public double tzalihe_vriinv=0;
  public String tzalihe_datinv="";
  public double tzalihe_kolzal=0;
  public double tzalihe_vrizal=0;

 public int wbrojac=0;
 public int ppppp=0;
 public int i=0;
 public double pom_calc=0;
 public java.io.File pdffile3;
 public java.io.File pdffile1;
 /**
  * Store whose rows are being printed. Donos and citaj_zalihe filter by it, so Report0 sets it
  * before calling them.
  */
 int w_siftrg=0;

public void main(String args[])
{
// args[0] to args[6] go into the w_ fields. Report0 copies them again, and later methods read the
// article from args[7], the dates from args[8] and args[9], the mode from args[10], the partner
// from args[11], the store range from args[16] and args[17], and the sort from args[18].
w_poduzece=args[0];
w_nivo=args[1];
w_skladiste=args[2];
w_trgovina=args[3];
w_godina=args[4];
w_status=args[5];
w_operater=args[6];

try{
 // A failure here is only printed. The lookups below then run on whatever IniXml.opcije holds.
 IniXml.IniXml(); 
}
catch(Exception ep){ep.printStackTrace();}
databaseDirectory=IniXml.opcije.get("databaseDirectory" , "N/A");   
pdfDirectory=IniXml.opcije.get("pdfDirectory" , "N/A");
acrobatpath=IniXml.opcije.get("acrobatpath" , "N/A");
dbDriver=IniXml.opcije.get("dbDriver" , "N/A");
dbUrl=IniXml.opcije.get("dbUrl" , "N/A");
dbUser=IniXml.opcije.get("dbUser" , "N/A");
dbPassword=IniXml.opcije.get("dbPassword" , "N/A");
fontpath=IniXml.opcije.get("fontpath" , "N/A");   
potpisfontpath=IniXml.opcije.get("potpisfontpath" , "N/A");   

// (int)(Math.random()*1000000) gives 0 to 999999. For example, 4711 with store "12" gives
// "471112", so the rows are tagged "471112.pdf".
naziv_cjenika=String.valueOf((int)(Math.random()*1000000)) + w_trgovina.trim();  
sNameOfPdf=pdfDirectory + naziv_cjenika + ".pdf";
java.io.File pdffile3 = new File(pdfDirectory);
// These locals hide the fields of the same names. The fields pdffile1 and pdffile3 keep their
// defaults.
java.io.File pdffile1 = new File(naziv_cjenika);
try
{
// createTempFile adds its own unique characters to the prefix, so the file name differs from the
// trobkar key. Java rejects a prefix shorter than three characters. In that case the catch keeps
// sNameOfPdf as pdfDirectory + naziv_cjenika + ".pdf".
pdffile1 = java.io.File.createTempFile(naziv_cjenika,".pdf", pdffile3);
sNameOfPdf=pdffile1.getCanonicalPath();
} catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}


logoFile=IniXml.opcije.get("logoFile" , "N/A");
logoX=IniXml.opcije.get("logoX" , "N/A");
logoY=IniXml.opcije.get("logoY" , "N/A");
logoposX=IniXml.opcije.get("logoposX" , "N/A");   
logoposY=IniXml.opcije.get("logoposY" , "N/A");
logoOfset=IniXml.opcije.get("logoOfset" , "N/A"); 
// This line is outside any try. If the setting is missing, the value is "N/A", parseFloat throws,
// and main ends before any PDF is created.
F_logoOfset=Float.parseFloat(logoOfset);  

try 
{
 // step1
 document = new Document(PageSize.A4,26,26,25,25);
 // step2
 // we create a writer that listens to the document
 // and directs a PDF-stream to a file


 writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
 // The page event writes the footer on every page and fills in the total page count when the
 // document closes.
 MyPageEvents events = new MyPageEvents();
 writer.setPageEvent(events);
  //page Events 
  //step 3
  // we add some meta information to the document
  document.addAuthor("Sample Soft d.o.o.");
  // Metadata only. It does not affect the layout.
  document.addCreator("Mp/Vp.java ver. 1.04");
  document.addSubject( Fun.Convert("Robna kartica"));  
  // step 4
  // we open the document
  document.open();
  // open database
   try {
	  String databaseDriverName=dbDriver;
      // Loads the JDBC driver class named in the settings by reflection before DriverManager is
      // asked for a connection.
      Class.forName(databaseDriverName).newInstance(); 
	  con=DriverManager.getConnection(dbUrl,dbUser,dbPassword);
   } catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}

               
//puni 
 Puni(args,sNameOfPdf);     
       
//kreni s ispisom         
 Report0(args,sNameOfPdf);     
 
 
 // step 5
 // we close the document
  document.close();
 
  //delete from trobkar  
  try 
  {
	 // Removes this run's rows using the same three key values as the insert and the report query.
	 // Rows from other operators or runs are not touched.
	 PreparedStatement stmt = con.prepareStatement("delete from trobkar          " +
                                           "where poduzece    = ? " +
									     " and   kor_ime     = ?" + 
									     " and   temp        = ?");
     stmt.setString(1, w_poduzece.trim());
     stmt.setString(2, w_operater.trim());
     stmt.setString(3, naziv_cjenika + ".pdf");
     stmt.executeUpdate();
  } catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage());}
  
          // The connection is closed before the file path is handed to Fun.run.
          try {con.close();} catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}
          String[] ppp={sNameOfPdf};
          Fun.run(ppp);
}
catch(Exception e)
{
e.printStackTrace();
}
}

private void Report0(String[] args,String sNameOfPdf)
{

try{	
  w_poduzece=args[0];
  w_nivo=args[1];
  w_skladiste=args[2];
  w_trgovina=args[3];
  w_godina=args[4];
  w_status=args[5];
  w_operater=args[6];

 // Loads the font from the fontpath setting with the Cp1250 encoding and embeds it, so the labels
 // can show Central European letters.
 BaseFont wtimes =BaseFont.createFont(fontpath,"Cp1250", true); 
 
 Font cour8 = new Font(wtimes,8,Font.NORMAL);
 Font barc80 = new Font(wtimes,4,Font.BOLD);
 Font cour10 = new Font(wtimes,10,Font.NORMAL);
 
 //wdate_do format dd.mm.yyyy
 String ddd=args[8].trim();
 String dday=ddd.substring(0,2);
 String dmonth=ddd.substring(3,5);
 String dyear=ddd.substring(6);
  ddd=args[9].trim();
 String dday_1=ddd.substring(0,2);
 String dmonth_1=ddd.substring(3,5);
 String dyear_1=ddd.substring(6);

 // Keeps the last 15 characters of the path. Report0 only passes this value on to Donos.
 sNameOfPdf=sNameOfPdf.substring(sNameOfPdf.length()-15 );

 String w_filter=" ";
 int pom_sort=1;
 try
 {
 // A missing or non-numeric args[18] leaves pom_sort at 1. Both values give the same ORDER BY.
 pom_sort=Integer.parseInt(args[18].trim());
 } 
 catch (Exception e) {}           

 String w_sort=" order by  poduzece,kor_ime,temp,siftrg,datum,oznaka,brdok";
 // Both modes group rows by siftrg, so each store's subtotal is printed once, after all its rows.
 if(pom_sort==2)
			    {
				 w_sort=" order by  poduzece,kor_ime,temp,siftrg,datum,oznaka,brdok";
			    }	
 // Date.valueOf needs yyyy-mm-dd, so the parts are put back in that order. Its toString gives the
 // same form inside the quoted SQL literal. BETWEEN includes both end dates.
 w_filter=" and   datum  between '" + Date.valueOf(dyear+ "-" + dmonth+ "-" + dday)  +  "'" +
		                          " and '" + Date.valueOf(dyear_1+ "-" + dmonth_1+ "-" + dday_1)   + "' ";
		                           
 String sql= "select poduzece                ," +
     		"        kor_ime       ," +
     		"       temp          ," +
     		"       sifprom       ," +
     		"       brdok         ," +
     		"       sifpart       ," +
     		"       sifart        ," +
     		"       datum         ," +
     		"       kolicina      ," +
     		"       vrijednost    ," +
     		"       oznaka        ," +
     		"       formula       ," +
     		"       siftrg          " +
     		"      from trobkar          " +
		    "where poduzece    = ? " +
		    " and   kor_ime     = ?" + 
		    " and   temp        = ?" + 
		    w_filter +
		    w_sort; 

 // Sends the built SQL to Fun.MyDebug before it is executed.
 Fun.MyDebug(sql);

 PreparedStatement stmt = con.prepareStatement(sql);
 stmt.setString(1, w_poduzece.trim());
 stmt.setString(2, w_operater.trim());
 // The same three key values Puni used, so only this run's rows are read.
 stmt.setString(3, naziv_cjenika + ".pdf");
 ResultSet rs = stmt.executeQuery();
 
 // Quantities print with three decimals and amounts with two, both with grouping separators.
 DecimalFormat f_kolicina = new DecimalFormat("##,##0.000");  
 DecimalFormat f_iznos = new DecimalFormat("######,##0.00");  
     
 // The first row triggers the page title and the opening block of the first store. If the result
 // set is empty, neither runs, and the closing block after the loop still prints totals for
 // w_siftrg 0.
 boolean prvi_prolaz=true;
 int offset=0;                 

while (rs.next()){

if(prvi_prolaz){
	//ispis pocetnog naslova
   PageHead(args);
   //tu citam donos 
	w_siftrg=Fun.myGetInt(rs,"siftrg");
   // Only mode 1 prints and computes the opening balance. In any other mode, donos_* keep their
   // initial 0, so the store opens at zero.
   if(  Integer.parseInt(args[10].trim())==1){Donos(args,sNameOfPdf);}

  sum_kol_izl+=donos_kol_izl;
  sum_vri_izl+=donos_vri_izl;
  // Inventory quantity and value are counted as receipts on top of earlier receipts. For example,
  // inventory 10, earlier receipts 5 and earlier issues 3 give strg_kol_ula 15 and strg_kol_izl 3,
  // so STANJE starts at 12.
  sum_kol_ula=sum_kol_ula+donos_kol_ula+tzalihe_kolinv;
  sum_vri_ula=sum_vri_ula+donos_vri_ula+tzalihe_vriinv;

  strg_kol_izl+=donos_kol_izl;
  strg_vri_izl+=donos_vri_izl;
  strg_kol_ula=strg_kol_ula+donos_kol_ula+tzalihe_kolinv;
  strg_vri_ula=strg_vri_ula+donos_vri_ula+tzalihe_vriinv;
  
 prvi_prolaz=false;
}// end prvi prolaz

// The rows are sorted by store, so a different siftrg means the previous store is complete. Its
// closing block is printed before anything from the new store.
if(w_siftrg!=Fun.myGetInt(rs,"siftrg")){

	
	    // getTableCrta draws a bottom-bordered single cell, which shows as a rule across the table
	    // width.
	    Table crta=getTableCrta();
	    Cell cellz = new Cell(new Phrase("",cour8));
	    crta.addCell(cellz);
	    crta.setOffset(-15f);
	    document.add(crta);  	
	
        Table zagtable1=getTableZaglavlje4();
        // Called while w_siftrg still holds the store being closed, so the subtotal label names
        // that store.
        citaj_trgovinu(w_siftrg); 
        cellz = new Cell(new Phrase(Fun.Convert("UKUPNO - "+w_naztrg),cour8));
        cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
        zagtable1.addCell(cellz);
        cellz = new Cell(new Phrase(f_kolicina.format(strg_kol_ula),cour8));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        zagtable1.addCell(cellz);
        cellz = new Cell(new Phrase(f_kolicina.format(strg_kol_izl),cour8));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        zagtable1.addCell(cellz);
        // Closing quantity balance of the store. For example, 15 received and 3 issued gives
        // 12.000.
        cellz = new Cell(new Phrase(f_kolicina.format(strg_kol_ula-strg_kol_izl),cour8));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        zagtable1.addCell(cellz);
        cellz = new Cell(new Phrase(Fun.Convert(" "),cour8));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        zagtable1.addCell(cellz);
        cellz = new Cell(new Phrase(f_iznos.format(strg_vri_ula),cour8));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        zagtable1.addCell(cellz);
        cellz = new Cell(new Phrase(f_iznos.format(strg_vri_izl),cour8));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        zagtable1.addCell(cellz);
        cellz = new Cell(new Phrase(f_iznos.format(strg_vri_ula-strg_vri_izl),cour8));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        zagtable1.addCell(cellz);
        // If the subtotal would overflow, a new page starts with the full title and column headers
        // from PageHead.
        if(!writer.fitsPage(zagtable1)) {document.newPage(); PageHead(args); }
        zagtable1.setOffset(-10f);
        document.add(zagtable1);  

		
        // When Donos did not run, citaj_zalihe is called here for the store being closed; its
        // inventory is not carried into the next store's opening.
        if(Integer.parseInt(args[10].trim())!=1){citaj_zalihe(args); tzalihe_kolinv=0; tzalihe_vriinv=0;}
        // The stock row spans 3 + 1 + 4 = 8 columns, matching the eight columns of
        // getTableZaglavlje4. The stock quantity lines up under the balance column.
        zagtable1=getTableZaglavlje4();
        cellz = new Cell(new Phrase(Fun.Convert("Na zalihi:"),cour8));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cellz.setColspan(3);
        zagtable1.addCell(cellz); 
        cellz = new Cell(new Phrase(f_kolicina.format(tzalihe_kolzal),cour8));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        zagtable1.addCell(cellz);
        cellz = new Cell(new Phrase(f_iznos.format(tzalihe_vrizal),cour8));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cellz.setColspan(4);
        zagtable1.addCell(cellz);
        if(!writer.fitsPage(zagtable1)) {document.newPage(); PageHead(args); }
        zagtable1.setOffset(-12f);
        document.add(zagtable1);  

	    // Adds the same rule table again under the stock line.
	    document.add(crta);  	


        // An empty row spanning all eight columns leaves a gap before the next store's rows.
        zagtable1 = getTableZaglavlje4();
        cellz = new Cell(new Phrase(Fun.Convert(""),cour8));
        cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
        cellz.setColspan(8);
        zagtable1.addCell(cellz);
        zagtable1.setOffset(-10f);
        document.add(zagtable1);
      
        // The store totals are cleared before the new store's opening is added, so balances never
        // carry over between stores.
        strg_kol_izl=0;
        strg_vri_izl=0;
        strg_kol_ula=0;
	    strg_vri_ula=0;

		// w_siftrg must change before Donos, because Donos and the citaj_zalihe call inside it
		// query by w_siftrg.
		w_siftrg=Fun.myGetInt(rs,"siftrg");
		   //tu citam donos 
		   if(  Integer.parseInt(args[10].trim())==1){Donos(args,sNameOfPdf);}
		
		
		  // The new store's opening is also added to the grand totals, so the grand total includes
		  // the openings of all stores.
		  sum_kol_izl+=donos_kol_izl;
	      sum_vri_izl+=donos_vri_izl;
	      sum_kol_ula=sum_kol_ula+donos_kol_ula+tzalihe_kolinv;
	      sum_vri_ula=sum_vri_ula+donos_vri_ula+tzalihe_vriinv;
	
		  strg_kol_izl+=donos_kol_izl;
		  strg_vri_izl+=donos_vri_izl;
		  strg_kol_ula=strg_kol_ula+donos_kol_ula+tzalihe_kolinv;
		  strg_vri_ula=strg_vri_ula+donos_vri_ula+tzalihe_vriinv;
} // promjena siftrg



	// Both pairs are cleared so that the side not used by this row adds 0 to the totals below.
	w_kol_izl=0;
	w_vri_izl=0;
	w_kol_ula=0;
	w_vri_ula=0;

   // Rows from the tprista_mp/tprigla_mp insert carry oznaka 1 and hold a unit price. Rows from
   // the tpluret insert carry oznaka 2 and hold a summed value.
   if(Integer.parseInt(rs.getString("oznaka").trim())==1)
   {
     try
     {
     w_kol_ula=rs.getDouble("kolicina");
     // For oznaka 1, vrijednost is a unit price, so value = price × quantity. For example, 4 units
     // at 2.50 gives 10.00. With quantity 0, vrijednost is taken as the value itself.
     if(w_kol_ula!=0){ w_vri_ula=rs.getDouble("vrijednost")*w_kol_ula;}else{w_vri_ula=rs.getDouble("vrijednost");}  
     int pom_formula=0;
				try
				{
				// A formula that is missing or not numeric leaves pom_formula at 0, so the rule
				// below does not apply.
				pom_formula=Integer.parseInt(rs.getString("formula").trim());
				}
				catch (Exception e) {}
				      
			 // With a formula from 1 to 7 and quantity 0, the row has no value at all. Other
			 // formulas keep vrijednost from the line above.
			 if(pom_formula>0 &&  pom_formula<8 && w_kol_ula==0 ){w_vri_ula=0;} 
		 }
         catch (Exception sqle) {  Fun.MyDebug(" traisoooooo ");}  	  

   }
   else
   {
	     try
	     {
	      // Every oznaka other than 1 is treated as an issue. vrijednost is already a total here,
	      // so it is not multiplied by the quantity.
	      w_kol_izl=rs.getDouble("kolicina");
          w_vri_izl=rs.getDouble("vrijednost");
	     }
	     catch (Exception e) {}
   }


	  
	  // Each row adds to both the grand totals and the current store's running totals.
	  sum_kol_izl+=w_kol_izl;
	  sum_vri_izl+=w_vri_izl;
	  sum_kol_ula+=w_kol_ula;
	  sum_vri_ula+=w_vri_ula;

	  strg_kol_izl+=w_kol_izl;
	  strg_vri_izl+=w_vri_izl;
	  strg_kol_ula+=w_kol_ula;
	  strg_vri_ula+=w_vri_ula;
	  
	  
	  	  // The data table has 11 columns: PR., BROJ/TRG, PARTNER, DATUM, ULAZ, IZLAZ, STANJE,
	  	  // CIJENA, DUGUJE, POTRAZUJE and SALDO, in that order.
	  	  Table datatable=getTable();
		  
		  //prom
		  Cell cell=new Cell(new Phrase("",cour10));
		  // Receipt rows show sifprom. Other rows show an empty cell, which keeps the column count
		  // at 11.
		  if(Integer.parseInt(rs.getString("oznaka").trim())==1)
		  {
			   cell=new Cell(new Phrase(rs.getString("sifprom"),cour10));
		  }
		  else
		  {
			   cell=new Cell(new Phrase("",cour10));
		  }
		  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		  datatable.addCell(cell);
		  
		   //broj / trg
		  if(Integer.parseInt(rs.getString("oznaka").trim())==1)
		  {
			   // Receipt rows show document number and store, such as "15 / 3". Other rows show
			   // only the store.
			   cell=new Cell(new Phrase(rs.getString("brdok")+ " / " + rs.getString("siftrg"),cour10));
		  }
		  else
		  {
			  cell=new Cell(new Phrase(rs.getString("siftrg"),cour10));
		  }

		  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		  datatable.addCell(cell);
		  
		  //sifpart
		  if(Integer.parseInt(rs.getString("oznaka").trim())==1)
		  {
			   cell=new Cell(new Phrase(rs.getString("sifpart"),cour10));
		  }
		  else
		  {  
	          cell=new Cell(new Phrase("",cour10));
		  }
		  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		  datatable.addCell(cell); 
		  //datum
		  try
		  {
			 // datum is read as yyyy-mm-dd. The year is 0 to 4, the month 5 to 7 and the day from
			 // 8 on, printed as dd.mm.yyyy. If reading fails, blanks are printed in place of the
			 // parts.
			 ddd=rs.getString("datum").trim();
			 dday=ddd.substring(8);
			 dmonth=ddd.substring(5,7);
			 dyear=ddd.substring(0,4);
		  }
		  catch (Exception sqle) 
		  {
			 dday="  ";
			 dmonth="  ";
			 dyear="    ";
		  }
		  cell=new Cell(new Phrase(""+ dday +"."+ dmonth +"."+ dyear +".",cour10));
		  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		  datatable.addCell(cell);
		  
		  //U L A Z
		  if(Integer.parseInt(rs.getString("oznaka").trim())==1)
		  {
			cell=new Cell(new Phrase(f_kolicina.format(w_kol_ula),cour8));
		  }
		  else
		  {
			 cell=new Cell(new Phrase("",cour10));
		  }
		  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		  datatable.addCell(cell);
		  
		   //I ZLAZ
		  if(Integer.parseInt(rs.getString("oznaka").trim())==2)
		  {
			cell=new Cell(new Phrase(f_kolicina.format(w_kol_izl),cour8));
		  }
		  else
		  {
			 cell=new Cell(new Phrase("",cour10));
		  }
		  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		  datatable.addCell(cell);
		  
		  //S T A N J E
		  cell=new Cell(new Phrase(f_kolicina.format(strg_kol_ula-strg_kol_izl),cour8));  
		  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		  datatable.addCell(cell);
		  
		  //CIJENA
		  double ppp=0.00;
		  try
		  {
		  // The price is parsed again from the raw column text. If that fails, it shows as 0. It
		  // is formatted with three decimals and shown only for receipt rows.
		  ppp=Double.parseDouble(  rs.getString("vrijednost") );
		  }
		  catch (Exception sqle) {ppp=0.00;}   
		  if (Integer.parseInt(rs.getString("oznaka").trim())==1)
		  {
			 cell=new Cell(new Phrase(f_kolicina.format(ppp),cour8));  
		  }
		  else
		  {
			 cell=new Cell(new Phrase("",cour10));	 
		  }
		  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		  datatable.addCell(cell);
		  
		  //DUGUJE
		  if(Integer.parseInt(rs.getString("oznaka").trim())==1)
		  {
		   cell=new Cell(new Phrase(f_iznos.format(w_vri_ula),cour8));
		  }
		  else
		  {
			  cell=new Cell(new Phrase("",cour10));
		  }
		  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		  datatable.addCell(cell);
		  
		  //POTRAZUJE
		  if(Integer.parseInt(rs.getString("oznaka").trim())==2)
		  {
		     cell=new Cell(new Phrase(f_iznos.format(w_vri_izl),cour8));
		  }
		  else
		  {
             cell=new Cell(new Phrase("",cour10));
		  }
		  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		  datatable.addCell(cell);
		  
		  //SALDO
		  cell=new Cell(new Phrase(f_iznos.format(strg_vri_ula-strg_vri_izl),cour8));
		  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		  datatable.addCell(cell);
		  
		  // A data row that does not fit starts a new page. Glava repeats only the column headers
		  // there, not the report title.
		  if(!writer.fitsPage(datatable)) { document.newPage();   Glava(args);}
		  datatable.setOffset(-10f);
		  document.add(datatable);
	  
} //kraj

	    // After the last row, this block closes the last store exactly as the store-change block
	    // does.
	    Table crta=getTableCrta();
	    Cell cellz = new Cell(new Phrase("",cour8));
	    crta.addCell(cellz);
	    crta.setOffset(-15f);
	    document.add(crta);  	

	    Table zagtable1=getTableZaglavlje4();
	    // w_siftrg still holds the last store read, so the subtotal names that store.
	    citaj_trgovinu(w_siftrg); 
	    cellz = new Cell(new Phrase(Fun.Convert("UKUPNO - "+w_naztrg),cour8));
	    cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    zagtable1.addCell(cellz);
	    cellz = new Cell(new Phrase(f_kolicina.format(strg_kol_ula),cour8));
	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    zagtable1.addCell(cellz);
	    cellz = new Cell(new Phrase(f_kolicina.format(strg_kol_izl),cour8));
	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    zagtable1.addCell(cellz);
	    cellz = new Cell(new Phrase(f_kolicina.format(strg_kol_ula-strg_kol_izl),cour8));
	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    zagtable1.addCell(cellz);
	    cellz = new Cell(new Phrase(Fun.Convert(" "),cour8));
	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    zagtable1.addCell(cellz);
	    cellz = new Cell(new Phrase(f_iznos.format(strg_vri_ula),cour8));
	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    zagtable1.addCell(cellz);
	    cellz = new Cell(new Phrase(f_iznos.format(strg_vri_izl),cour8));
	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    zagtable1.addCell(cellz);
	    cellz = new Cell(new Phrase(f_iznos.format(strg_vri_ula-strg_vri_izl),cour8));
	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    zagtable1.addCell(cellz);
	    if(!writer.fitsPage(zagtable1)) {document.newPage(); PageHead(args); }
	    zagtable1.setOffset(-10f);
	    document.add(zagtable1);  
	
	    // In mode 1, tzalihe_* already hold the last store's values from its Donos call. Otherwise
	    // citaj_zalihe reads them now. Nothing follows, so the inventory fields are not cleared.
	    if(Integer.parseInt(args[10].trim())!=1) citaj_zalihe(args);
	    zagtable1=getTableZaglavlje4();
	    cellz = new Cell(new Phrase(Fun.Convert("Na zalihi:"),cour8));
	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    cellz.setColspan(3);
	    zagtable1.addCell(cellz); 
	    cellz = new Cell(new Phrase(f_kolicina.format(tzalihe_kolzal),cour8));
	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    zagtable1.addCell(cellz);
	    cellz = new Cell(new Phrase(f_iznos.format(tzalihe_vrizal),cour8));
	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    cellz.setColspan(4);
	    zagtable1.addCell(cellz);
	    if(!writer.fitsPage(zagtable1)) {document.newPage(); PageHead(args); }
	    zagtable1.setOffset(-12f);
	    document.add(zagtable1);  
	
	    document.add(crta); 

	    zagtable1 = getTableZaglavlje4();
	    cellz = new Cell(new Phrase(Fun.Convert(""),cour8));
	    cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    cellz.setColspan(8);
	    zagtable1.addCell(cellz);
	    zagtable1.setOffset(-10f);
	    document.add(zagtable1);
	
	
	//sv ukupno 
		 crta=getTableCrta();
		 cellz = new Cell(new Phrase("",cour8));
		 crta.addCell(cellz);
		 crta.setOffset(-10f);
		 document.add(crta);   
				
	    zagtable1=getTableZaglavlje4();
        cellz = new Cell(new Phrase(Fun.Convert("S V E U K U P N O"),cour8));
        cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
        zagtable1.addCell(cellz);
        cellz = new Cell(new Phrase(f_kolicina.format(sum_kol_ula),cour8));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        zagtable1.addCell(cellz);
        cellz = new Cell(new Phrase(f_kolicina.format(sum_kol_izl),cour8));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        zagtable1.addCell(cellz);
        // Overall quantity balance. It counts each store's opening and inventory, because those
        // were added to sum_kol_ula and sum_kol_izl.
        cellz = new Cell(new Phrase(f_kolicina.format(sum_kol_ula-sum_kol_izl),cour8));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        zagtable1.addCell(cellz);
        cellz = new Cell(new Phrase(Fun.Convert(" "),cour8));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        zagtable1.addCell(cellz);
        cellz = new Cell(new Phrase(f_iznos.format(sum_vri_ula),cour8));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        zagtable1.addCell(cellz);
        cellz = new Cell(new Phrase(f_iznos.format(sum_vri_izl),cour8));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        zagtable1.addCell(cellz);
        cellz = new Cell(new Phrase(f_iznos.format(sum_vri_ula-sum_vri_izl),cour8));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        zagtable1.addCell(cellz);
        if(!writer.fitsPage(zagtable1)) {document.newPage(); PageHead(args); }
        zagtable1.setOffset(-10f);
        document.add(zagtable1);  

		
        zagtable1=getTableZaglavlje4();
        cellz = new Cell(new Phrase(Fun.Convert("Na zalihi:"),cour8));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cellz.setColspan(3);
        zagtable1.addCell(cellz); 
        // sum_kol_zal and sum_vri_zal are summed in citaj_zalihe, once per store.
        cellz = new Cell(new Phrase(f_kolicina.format(sum_kol_zal),cour8));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        zagtable1.addCell(cellz);
        cellz = new Cell(new Phrase(f_iznos.format(sum_vri_zal),cour8));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        cellz.setColspan(4);
        zagtable1.addCell(cellz);
        if(!writer.fitsPage(zagtable1)) {document.newPage(); PageHead(args); }
        zagtable1.setOffset(-12f);
        document.add(zagtable1);  

	    document.add(crta);  	
	
 

//close result set
 rs.close();
 stmt.close();


// end try
}catch(Exception e){e.printStackTrace();}
}

private Table getTable() throws BadElementException, DocumentException {
  // The relative widths add up to 121, and setWidths turns them into shares of the table. The
  // first four widths, 7 + 11 + 11 + 15 = 44, equal the label column of getTableZaglavlje4, so
  // subtotal figures line up under the data columns.
  Table datatable = new Table(11);
  float headerwidths[] = {7,11,11,15,11,11,11,11,11,10,12}; // percentages
  datatable.setPadding(7);
  datatable.setSpacing(0);
  datatable.setWidths(headerwidths);
  // 110 percent of the text width makes the table wider than the margins allow.
  datatable.setWidth(110); // percentage
  // Cells left unfilled in a row are filled with empty cells.
  datatable.setAutoFillEmptyCells(true);
  datatable.setBorderWidth(0);
  datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
  datatable.setDefaultRowspan(1);
  return datatable;
}

private Table getTableNaslov() throws BadElementException, DocumentException {
  // A single full-width column for centred title lines. Its offset is set from F_logoOfset, and
  // callers may change it.
  Table datatable = new Table(1);
  float headerwidths[] = {100}; // percentages
  datatable.setPadding(1);
  datatable.setSpacing(0);
  datatable.setOffset(F_logoOfset);
  datatable.setWidths(headerwidths);
  datatable.setWidth(100); // percentage
  datatable.setAutoFillEmptyCells(true);
  datatable.setBorderWidth(0);
  datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
  datatable.setDefaultRowspan(1);
  return datatable;
}

private Table getTableNaslov6() throws BadElementException, DocumentException {
  // Six columns whose widths add up to 100, used for the article line: label, code, name and three
  // empty cells.
  Table datatable = new Table(6);
  float headerwidths[] = {13,13,24,13,13,24}; // percentages
  datatable.setPadding(7);
  datatable.setSpacing(0);
  datatable.setWidths(headerwidths);
  datatable.setWidth(100); // percentage
  datatable.setAutoFillEmptyCells(true);
  datatable.setBorderWidth(0);
  datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
  datatable.setDefaultRowspan(1);
  return datatable;
}

private Table getTableCrta() throws BadElementException, DocumentException {
  // A single-cell table with a bottom border only. An empty cell in it prints as a horizontal
  // rule.
  Table datatable = new Table(1);
  float headerwidths[] = {100}; // percentages
  datatable.setPadding(1);
  datatable.setSpacing(0);
  datatable.setWidths(headerwidths);
  datatable.setWidth(110); // percentage
  datatable.setAutoFillEmptyCells(true);
  // setBorder(Rectangle.BOTTOM) and the bottom default cell border are what draw the rule. The
  // border width call comes after and sets 0.
  datatable.setBorder(Rectangle.BOTTOM); 
  datatable.setDefaultCellBorder(Rectangle.BOTTOM);
  datatable.setBorderWidth(0);
  datatable.setDefaultRowspan(1);
  return datatable;
}

private Table getTableZaglavlje2() throws BadElementException, DocumentException {
  // Eleven header columns adding up to 121, the same total as getTable. The individual widths
  // differ from the data table's.
  Table datatable = new Table(11);
  float headerwidths[] = {11,11,11,11,11,11,11,11,11,12,10}; // percentages
  datatable.setPadding(7);
  datatable.setSpacing(0);
  datatable.setWidths(headerwidths);
  datatable.setWidth(110); // percentage
  datatable.setAutoFillEmptyCells(true);
  // setBorderWidth is called twice; the second call, 0, is the value kept.
  datatable.setBorderWidth(.1f);
  datatable.setBorderWidth(0);
  datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
  datatable.setDefaultRowspan(1);
  return datatable;
}

private Table getTableZaglavlje3() throws BadElementException, DocumentException {
  // Five group headings adding up to 121: a narrow VR, then DOKUMENT, KOLICINA, a narrow blank and
  // VRIJEDNOST.
  Table datatable = new Table(5);
  float headerwidths[] = {11,33,33,11,33}; // percentages
  datatable.setPadding(7);
  datatable.setSpacing(0);
  datatable.setWidths(headerwidths);
  datatable.setWidth(110); // percentage
  datatable.setAutoFillEmptyCells(true);
  datatable.setBorderWidth(.1f);
  datatable.setBorderWidth(0);
  datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
  datatable.setDefaultRowspan(1);
  return datatable;
}

private Table getTableZaglavlje4() throws BadElementException, DocumentException {
  // Eight columns: a 44-wide label, then 11, 11, 11, 11, 11, 12 and 10. The callers fill them with
  // receipt quantity, issue quantity, balance, blank, receipt value, issue value and saldo.
  Table datatable = new Table(8);
  float headerwidths[] = {44,11,11,11,11,11,12,10}; // percentages
  datatable.setPadding(7);
  datatable.setSpacing(0);
  datatable.setWidths(headerwidths);
  datatable.setWidth(110); // percentage
  datatable.setAutoFillEmptyCells(true);
  datatable.setBorderWidth(.1f);
  datatable.setBorderWidth(0);
  datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
  datatable.setDefaultRowspan(1);
  return datatable;
}

// naslov stranice: naziv izvjestaja, period, artikal i zaglavlje kolona
private void PageHead(String[] args)
{
try
{	
 // Each call loads the font again from fontpath. PageHead runs on the first row and on page breaks
 // at subtotal blocks.
 BaseFont wtimes =BaseFont.createFont(fontpath,"Cp1250", true); 

 Font cour8 = new Font(wtimes,8,Font.NORMAL);
 Font barc80 = new Font(wtimes,4,Font.BOLD); 
 Font cour10 = new Font(wtimes,10,Font.NORMAL);
 Font cour_naslov_b = new Font(wtimes,20,Font.BOLD);         

 Table tablenaslov=getTableNaslov();
 Cell cellnaslov = new Cell(new Phrase(Fun.Convert("ROBNA KARTICA"),cour_naslov_b));
 cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
 tablenaslov.addCell(cellnaslov);
 // 0 at the page's top: a negative offset prints the lines below over the title
 tablenaslov.setOffset(0f);
 document.add(tablenaslov);

 tablenaslov=getTableNaslov();
 cellnaslov = new Cell(new Phrase(Fun.Convert("Kroz više trgovina "),cour10));
 cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
 tablenaslov.addCell(cellnaslov);
 tablenaslov.setOffset(0f);
 document.add(tablenaslov);

 tablenaslov=getTableNaslov();
 // Prints the raw date arguments as given, without the reformatting Report0 does.
 cellnaslov = new Cell(new Phrase(Fun.Convert("Od datuma     "+args[8].trim()+"     do     "+args[9].trim()),cour10));
 cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
 tablenaslov.addCell(cellnaslov);
 tablenaslov.setOffset(-10f);
 document.add(tablenaslov);

 //artikal
 citaj_artikal(args[7].trim());
 tablenaslov=getTableNaslov6();
 cellnaslov = new Cell(new Phrase(Fun.Convert("Artikal : "),cour10));
 cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
 tablenaslov.addCell(cellnaslov);
 cellnaslov = new Cell(new Phrase(args[7].trim(),cour10));
 cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);
 tablenaslov.addCell(cellnaslov);
 cellnaslov = new Cell(new Phrase(w_nazart,cour10));
 cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
 tablenaslov.addCell(cellnaslov);
 cellnaslov = new Cell(new Phrase("",cour10));
 cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
 tablenaslov.addCell(cellnaslov);
 cellnaslov = new Cell(new Phrase("",cour10));
 cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);
 tablenaslov.addCell(cellnaslov);
 cellnaslov = new Cell(new Phrase("",cour10));
 cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
 tablenaslov.addCell(cellnaslov);
 document.add(tablenaslov);

 // The rule and header tables below are the same as in Glava. Report0 uses PageHead where the
 // title must repeat, and Glava where only the column headers must.
 Table crta=getTableCrta();
 Cell cellz = new Cell(new Phrase("",cour8));
 crta.addCell(cellz);
 crta.setOffset(-20f);
 document.add(crta);  


 Table zagtable1=getTableZaglavlje3();

 cellz = new Cell(new Phrase(" ",cour8));
 
 // First header line: group headings over the detail columns of getTableZaglavlje2 below.
 cellz = new Cell(new Phrase(Fun.Convert("VR"),cour8));
 cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
 zagtable1.addCell(cellz);
 cellz = new Cell(new Phrase(Fun.Convert("----- D O K U M E N T -----"),cour8));
 cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
 zagtable1.addCell(cellz);
 cellz = new Cell(new Phrase(Fun.Convert("---------- K O L I Č I N A ----------"),cour8));
 cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
 zagtable1.addCell(cellz);
 cellz = new Cell(new Phrase(Fun.Convert(" "),cour8));
 cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
 zagtable1.addCell(cellz);
 cellz = new Cell(new Phrase(Fun.Convert("---------- V R I J E D N O S T ----------"),cour8));
 cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
 zagtable1.addCell(cellz);
    zagtable1.setOffset(-10f);
    document.add(zagtable1);

	    Table zagtable2=getTableZaglavlje2();

	    // Second header line: the eleven column titles, in the same order as the cells Report0
	    // adds per data row.
	    cellz = new Cell(new Phrase(Fun.Convert("PR."),cour8));
	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    zagtable2.addCell(cellz);
	    cellz = new Cell(new Phrase(Fun.Convert("BROJ/TRG"),cour8));
	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    zagtable2.addCell(cellz);
	    cellz = new Cell(new Phrase(Fun.Convert("PARTNER"),cour8));
	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    zagtable2.addCell(cellz);
	    cellz = new Cell(new Phrase(Fun.Convert("DATUM"),cour8));
	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    zagtable2.addCell(cellz);

	    cellz = new Cell(new Phrase(Fun.Convert("U L A Z"),cour8));
	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    zagtable2.addCell(cellz);
	    cellz = new Cell(new Phrase(Fun.Convert("I Z L A Z"),cour8));
	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    zagtable2.addCell(cellz);
	    cellz = new Cell(new Phrase(Fun.Convert("S T A NJ E"),cour8));
	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    zagtable2.addCell(cellz);
	    cellz = new Cell(new Phrase(Fun.Convert("CIJENA"),cour8));
	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    zagtable2.addCell(cellz);
	    cellz = new Cell(new Phrase(Fun.Convert("DUGUJE"),cour8));
	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    zagtable2.addCell(cellz);
	    cellz = new Cell(new Phrase(Fun.Convert("POTRAZUJE"),cour8));
	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    zagtable2.addCell(cellz);
	    cellz = new Cell(new Phrase(Fun.Convert("SALDO"),cour8));
	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    zagtable2.addCell(cellz);
	    zagtable2.setOffset(-10f);
	    document.add(zagtable2);


	    crta=getTableCrta();
	    cellz = new Cell(new Phrase("",cour8));
	    crta.addCell(cellz);
	    crta.setOffset(-10f);
	    document.add(crta);
} catch(Exception e){e.printStackTrace();} 
}


//
private class MyPageEvents extends PdfPageEventHelper {
		/**
		 * cb, template and bf are set in onOpenDocument and used by both later callbacks.
		 */
		PdfContentByte cb;
		PdfTemplate template;
		BaseFont bf = null;

    public void onOpenDocument(PdfWriter writer, Document document) {
	    try {
		   // The footer uses built-in Helvetica with the CP1252 encoding and is not embedded,
		   // unlike the body font. Exceptions are caught and ignored, so bf and template would
		   // stay null.
		   bf =  BaseFont.createFont(BaseFont.HELVETICA,BaseFont.CP1252,false);
		   cb = writer.getDirectContent();
		   // A 50 × 50 point placeholder. It is drawn on every page before its content is known
		   // and filled once at close, so every page shows the same total.
		   template = cb.createTemplate(50, 50);
	    } catch (DocumentException de) {
	    } catch (IOException ioe) {
	    }
    }

    public void onEndPage(PdfWriter writer, Document document) {
			cb.beginText();
			String potpis="Sample Soft Systems";
			cb.setFontAndSize(bf, 4);
			// The text is 4 points high, centred at x 24 and y 14, in the lower-left corner.
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);
			int pageN = writer.getPageNumber();
			String text = "Strana   " + (pageN) + "  /  ";
			cb.setFontAndSize(bf, 8);
			// "Strana n  /  " is right-aligned so that it ends at x 534. The template placed at
			// the same point shows the total just after the slash.
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
			cb.endText();
			cb.addTemplate(template, 534, 18);
    	}

	    public void onCloseDocument(PdfWriter writer, Document document) {
      		template.beginText();
      		template.setFontAndSize(bf, 8);
      		// At close the writer's page number is already one past the last page. For example, a
      		// 3-page report returns 4 here, so "3" is written.
      		template.showText(String.valueOf((writer.getPageNumber() -1)));
      		template.endText();
    	}
  }
////


private void Glava(String[] args)
{
try
{	
 // Repeats only the rule and the two column header tables from PageHead, without the title, period
 // or article lines. Report0 calls it after a page break between data rows.
 BaseFont wtimes =BaseFont.createFont(fontpath,"Cp1250", true); 

 Font cour8 = new Font(wtimes,8,Font.NORMAL);
 Font barc80 = new Font(wtimes,4,Font.BOLD); 
 Font cour10 = new Font(wtimes,10,Font.NORMAL);
 Font cour_naslov_b = new Font(wtimes,20,Font.BOLD);         
    
 Table crta=getTableCrta();
 Cell cellz = new Cell(new Phrase("",cour8));
 crta.addCell(cellz);
 crta.setOffset(-20f);
 document.add(crta);  


 Table zagtable1=getTableZaglavlje3();

 cellz = new Cell(new Phrase(" ",cour8));
 
 cellz = new Cell(new Phrase(Fun.Convert("VR"),cour8));
 cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
 zagtable1.addCell(cellz);
 cellz = new Cell(new Phrase(Fun.Convert("----- D O K U M E N T -----"),cour8));
 cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
 zagtable1.addCell(cellz);
 cellz = new Cell(new Phrase(Fun.Convert("---------- K O L I Č I N A ----------"),cour8));
 cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
 zagtable1.addCell(cellz);
 cellz = new Cell(new Phrase(Fun.Convert(" "),cour8));
 cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
 zagtable1.addCell(cellz);
 cellz = new Cell(new Phrase(Fun.Convert("---------- V R I J E D N O S T ----------"),cour8));
 cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
 zagtable1.addCell(cellz);
    zagtable1.setOffset(-10f);
    document.add(zagtable1);

	    Table zagtable2=getTableZaglavlje2();

	    cellz = new Cell(new Phrase(Fun.Convert("PR."),cour8));
	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    zagtable2.addCell(cellz);
	    cellz = new Cell(new Phrase(Fun.Convert("BROJ/TRG"),cour8));
	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    zagtable2.addCell(cellz);
	    cellz = new Cell(new Phrase(Fun.Convert("PARTNER"),cour8));
	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    zagtable2.addCell(cellz);
	    cellz = new Cell(new Phrase(Fun.Convert("DATUM"),cour8));
	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    zagtable2.addCell(cellz);

	    cellz = new Cell(new Phrase(Fun.Convert("U L A Z"),cour8));
	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    zagtable2.addCell(cellz);
	    cellz = new Cell(new Phrase(Fun.Convert("I Z L A Z"),cour8));
	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    zagtable2.addCell(cellz);
	    cellz = new Cell(new Phrase(Fun.Convert("S T A NJ E"),cour8));
	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    zagtable2.addCell(cellz);
	    cellz = new Cell(new Phrase(Fun.Convert("CIJENA"),cour8));
	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    zagtable2.addCell(cellz);
	    cellz = new Cell(new Phrase(Fun.Convert("DUGUJE"),cour8));
	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    zagtable2.addCell(cellz);
	    cellz = new Cell(new Phrase(Fun.Convert("POTRAZUJE"),cour8));
	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    zagtable2.addCell(cellz);
	    cellz = new Cell(new Phrase(Fun.Convert("SALDO"),cour8));
	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    zagtable2.addCell(cellz);
	    zagtable2.setOffset(-10f);
	    document.add(zagtable2);


	    crta=getTableCrta();
	    cellz = new Cell(new Phrase("",cour8));
	    crta.addCell(cellz);
	    crta.setOffset(-10f);
	    document.add(crta);
} catch(Exception e){e.printStackTrace();} 
}




private boolean citaj_trgovinu(int siftrg) {
      try
      {

      // Joins the store table with the partner table on sifpart to get the partner name that names
      // the store. The same company code is bound to both tables.
      String sql="select t1.poduzece,        t1.siftrg  ,"+
			     "        t1.sifpart ,"+
                 "        t2.nazpart1 "+
                 "   from ttrgovin t1 ,tpartner t2 "+
                 "where t1.poduzece = ? " + 
                 " and   t2.poduzece = ? " +
                 " and   t1.siftrg   = ? " + 
                 " and   t1.sifpart = t2.sifpart "+
				 " order by 1,2";   

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece.trim());
      stmt_read.setString(2, w_poduzece.trim());
      // The store is bound as an int, unlike most parameters here, which are bound as strings.
      stmt_read.setInt(3, siftrg);
      ResultSet rs = stmt_read.executeQuery();

      if (rs.next()){
      // Names are cut to 35 characters. A shorter name makes substring throw, and the catch keeps
      // the full name; for example, a 20-character name is used whole.
      try{this.w_naztrg=rs.getString(4).substring(0,35);}catch (Exception sqle) {this.w_naztrg=rs.getString(4);}
      }else {this.w_naztrg="Trgovina misteriozno nestala!";}

      rs.close();
      stmt_read.close();

    } catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}
      // Returns true whether or not the query failed. Callers only read w_naztrg.
      return true;
  }

private boolean citaj_artikal(String sifart) {
  try
  {

  String sql="select t1.nazart   "+
             "   from tartikli t1 "+
             "      where t1.poduzece = ? " + 
             " and   t1.sifart = ? " + 
             "" ;   

  // The article code is bound exactly as passed. PageHead passes it already trimmed.
  PreparedStatement stmt_read = con.prepareStatement(sql);
  stmt_read.setString(1, w_poduzece.trim());
  stmt_read.setString(2, sifart);
  ResultSet rs = stmt_read.executeQuery();

  if (rs.next()){
  // Same 35-character cut as in citaj_trgovinu, with the full name kept when it is shorter.
  try{this.w_nazart=rs.getString("nazart").substring(0,35);}catch (Exception sqle) {this.w_nazart=rs.getString("nazart");}
  }else {this.w_nazart="Artikal  misteriozno nestao!";}

  rs.close();
  stmt_read.close();

} catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}
  return true;
}

//
private void Puni(String[] args,String sNameOfPdf)
{
            //tprista_mp + tprigla_mp
		  int pom_part=0; 
try
{	
       //wdate_do format dd.mm.yyyy
        String ddd=args[8].trim();
		// The same dd.mm.yyyy parsing as in Report0. A short or malformed date throws, and the
		// catch skips this insert.
		String dday=ddd.substring(0,2);
		String dmonth=ddd.substring(3,5);
		String dyear=ddd.substring(6);
		ddd=args[9].trim();
        String dday_1=ddd.substring(0,2);
		String dmonth_1=ddd.substring(3,5);
		String dyear_1=ddd.substring(6);

		sNameOfPdf=sNameOfPdf.substring(sNameOfPdf.trim().length()-15 );
		String w_filter=" ";
		String w_filter_partner=" ";
		// In mode "0", only receipts inside the period are copied. In any other mode, the copy
		// starts on 1 January of the start year, so Donos can sum the part before the start date
		// as the opening.
		if(args[10].trim().compareTo("0")==0)
		{
		w_filter=" and   t1.datpri  between '" + Date.valueOf(dyear + "-" + dmonth+ "-" + dday)  +  "'" +
		 " and '" + Date.valueOf(dyear_1+ "-" + dmonth_1+ "-" + dday_1)   + "'";
		}
		else
		{
		// For example, with a start date in March, rows from January and February are also loaded.
		// Report0 leaves them out of the listing and Donos adds them up.
		w_filter=" and   t1.datpri  between '" +  Date.valueOf(dyear + "-" + "01"+ "-" + "01")  +  "'" +
		 " and '" + Date.valueOf(dyear_1+ "-" + dmonth_1+ "-" + dday_1)   + "'";
		}
       try
       {
       // A missing or non-numeric partner leaves pom_part at 0. Because the value went through
       // parseInt, only an integer is pasted into the SQL.
       pom_part=Integer.parseInt(args[11].trim());
       } 
       catch (Exception e) {}           

       if(pom_part>0)
       {
    	   w_filter_partner= " and   t1.sifpart  = " + pom_part + " " ;
       }

	   // Copies receipt lines of the article into trobkar as oznaka 1. t2.jmpvrije, a per-unit
	   // value, goes into vrijednost. Only header rows with brtrgok > 0 are taken, joined to their
	   // lines on company, store, year and document number.
	   PreparedStatement stmt=con.prepareStatement( "Insert into trobkar                        "+ 
												   "( poduzece      ,                  "+                  
												   "  kor_ime       ,                  "+                  
												   "  temp          ,                  "+                  
												   "  sifprom       ,                  "+                  
												   "  brdok         ,                  "+                  
												   "  sifpart       ,                  "+                  
												   "  sifart        ,                  "+                  
												   "  datum         ,                  "+                  
												   "  kolicina      ,                  "+                  
												   "  vrijednost    ,                  "+                  
												   "  oznaka        ,                  "+                  
												   "  formula       ,                  "+                  
												   "  siftrg  )                        "+                  
												   "  select ?," +     
												   "         ?," +     
												   "         ?," +     
												   "         t1.sifprom    ,  " +         
												   "         t1.bropri     ,  " +         
												   "         t1.sifpart    ,  " +         
												   "         t2.sifart     ,  " +         
												   "         t1.datpri     ,  " +         
												   "         t2.kolicina   ,  " +         
												   "         t2.jmpvrije   ,  " +         
												   "         1             ,  " +         
												   "         t2.formula    ,  " +         
												   "         t1.siftrg        " +          
												   " from tprista_mp t2 , tprigla_mp t1 " + 
									               " where t1.poduzece    = ? " +
								                   " and   t1.siftrg  between ? and ? " +
								                   " and   t1.godpri      = ? " + 
		                                           w_filter_partner+
								                   " and   t1.poduzece    = t2.poduzece " + 
								                   " and   t1.siftrg      = t2.siftrg " + 
								                   " and   t1.godpri      = t2.godpri " + 
								                   " and   t1.bropri      = t2.bropri " +
								                   " and   t1.brtrgok     > 0         " +
								                   " and   t2.sifart      = ? " + 
								                   w_filter);

		// Parameters 1 to 3 are the run key. 4 is the company, 5 and 6 the inclusive store range
		// passed as strings, 7 the year and 8 the article code.
		stmt.setString(1, w_poduzece);
		stmt.setString(2, w_operater);
		stmt.setString(3, naziv_cjenika + ".pdf");
		stmt.setString(4, w_poduzece.trim());
		stmt.setString(5, args[16].trim());
		stmt.setString(6, args[17].trim());
		stmt.setString(7, w_godina);
		stmt.setString(8, args[7].trim());
		stmt.executeUpdate();

} catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}
				   
// With a partner filter, only partner receipts are loaded. The tpluret rows below have no partner,
// since sifpart is 0, so they are skipped.
if(pom_part>0) {return;}

//FROM TPLURET
try
{	

 
//wdate_do format dd.mm.yyyy
 String ddd=args[8].trim();
 // The dates are parsed again. This block has its own try, so a failure here does not undo the
 // receipts already inserted.
 String dday=ddd.substring(0,2);
 String dmonth=ddd.substring(3,5);
 String dyear=ddd.substring(6);
 ddd=args[9].trim();
 String dday_1=ddd.substring(0,2);
 String dmonth_1=ddd.substring(3,5);
 String dyear_1=ddd.substring(6);

 sNameOfPdf=sNameOfPdf.substring(sNameOfPdf.trim().length()-15 );
 String w_filter=" ";
 if(args[10].trim().compareTo("0")==0)
 {
	 w_filter=" and   datz  between '" + Date.valueOf(dyear + "-" + dmonth+ "-" + dday)  +  "'" +
		                       " and '" + Date.valueOf(dyear_1+ "-" + dmonth_1+ "-" + dday_1)   + "'";
 }
 else
 {
	 w_filter=" and  datz  between '" +  Date.valueOf(dyear + "-" + "01"+ "-" + "01")  +  "'" +
		                       " and '" + Date.valueOf(dyear_1+ "-" + dmonth_1+ "-" + dday_1)   + "'";
 }		                       

  
 // Groups tpluret by store, date, z and article, and inserts one row per group as oznaka 2. z
 // becomes brdok, the quantities and values are summed, and sifprom, sifpart and formula are 0.
 PreparedStatement stmt=con.prepareStatement( "Insert into trobkar                        "+ 
		                                     "( poduzece      ,                  "+                  
										     "  kor_ime       ,                  "+                  
										     "  temp          ,                  "+                  
										     "  sifprom       ,                  "+                  
										     "  brdok         ,                  "+                  
										     "  sifpart       ,                  "+                  
										     "  sifart        ,                  "+                  
										     "  datum         ,                  "+                  
										     "  kolicina      ,                  "+                  
										     "  vrijednost    ,                  "+                  
										     "  oznaka        ,                  "+                  
										     "  formula       ,                  "+                  
										     "  siftrg        )                  "+                  
											 "  select ?," +     
											 "         ?," +     
											 "         ?," +     
										     "         0          ,  " +         
										     "         z          ,  " +             
										     "         0          ,  " +             
										     "         sifart     ,  " +             
										     "         datz       ,  " +             
										     "         sum(kolicina)   ,  " +         
										     "         sum(vrijednost) ,  " +         
										     "         2             ," +                                                    
											 "         0             ," + 
											 "         siftrg     " + 
												" from  tpluret " + 
											    " where poduzece    = ? " +
										        " and   siftrg  between ? and ? " +
									            " and   godina      = ? " + 					 
										        " and   sifart      = ? " +   
										        w_filter +
										        " group by poduzece,siftrg,godina,datz,z,sifart ");

											// The same bindings as the first insert, so the rows
											// share the run key and store range.
											stmt.setString(1, w_poduzece);
											stmt.setString(2, w_operater);
											stmt.setString(3, naziv_cjenika + ".pdf");
											stmt.setString(4, w_poduzece.trim());
											stmt.setString(5, args[16].trim());
											stmt.setString(6, args[17].trim());
											stmt.setString(7, w_godina);
											stmt.setString(8, args[7].trim());

											// In mode "0", only rows dated inside the period are
											// inserted.
											stmt.executeUpdate();

} catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}
				   
}

private boolean Donos(String[] args,String sNameOfPdf) {
try
{
    // Cleared first, so a store with no earlier rows, or a failed query, opens at 0 and does not
    // keep the previous store's values.
    donos_kol_izl=0; 
    donos_vri_izl=0; 
    donos_kol_ula=0; 
    donos_vri_ula=0; 

	// Donos uses its own formatters. The quantity pattern here has one more leading # than
	// Report0's, which does not change the output.
	BaseFont wtimes =BaseFont.createFont(fontpath,"Cp1250", true); 

	Font cour8 = new Font(wtimes,8,Font.NORMAL);

	// Donos uses its own formatters. The quantity pattern here has one more leading # than
	// Report0's, which does not change the output.
	DecimalFormat f_kolicina = new DecimalFormat("####,##0.000");  
	DecimalFormat f_iznos = new DecimalFormat("######,##0.00");  

	// zalihe 

	citaj_zalihe(args);

	sNameOfPdf=sNameOfPdf.substring(sNameOfPdf.length()-15 );

	String w_filter=" ";

	//wdate_do format dd.mm.yyyy
	String ddd=args[8].trim();
	String dday=ddd.substring(0,2);
	String dmonth=ddd.substring(3,5);
	String dyear=ddd.substring(6);

	// The comparison is strict: rows dated on the start date itself appear in the listing, not in
	// the opening. Together with Report0's BETWEEN, each loaded row is counted exactly once.
	w_filter=" and   datum  < '" + Date.valueOf(dyear+ "-" + dmonth+ "-" + dday)  +  "' " ;

	// Donos ULAZ

	String sql= "select         sum(kolicina) as kolicina      ," +
			    "       sum(kolicina*vrijednost) as vrijednost   " +
			    "       from trobkar          " +  
			    "where poduzece   = ? " +
			    " and   kor_ime    = ?" + 
			    " and   temp        = ?" +
			    " and   oznaka      = 1 " +
			    " and   siftrg      = ? " +
			    w_filter;

	PreparedStatement stmt = con.prepareStatement(sql);
	stmt.setString(1, w_poduzece.trim());
	stmt.setString(2, w_operater.trim());
	stmt.setString(3, naziv_cjenika + ".pdf");
	stmt.setInt(4, w_siftrg);
	ResultSet rs = stmt.executeQuery();

	if (rs.next()){
	    try
		{
	    donos_kol_ula=Fun.myGetDouble(rs,"kolicina");
	    donos_vri_ula=Fun.myGetDouble(rs,"vrijednost");
		}
	    catch(Exception sqle) {donos_kol_ula=0.00;donos_vri_ula=0.00;}   	
        } 

	// Donos IZLAZ
	sql= "select        sum(kolicina) as kolicina      ," +
	     "       sum(vrijednost) as vrijednost     " +
	     "       from trobkar          " +  
	     "where poduzece    = ? " +
	     " and   kor_ime     = ?" + 
	     " and   temp        = ?" +
	     " and   oznaka      = 2 " +
	     " and   siftrg      = ? " +
	     w_filter;


	stmt = con.prepareStatement(sql);
	stmt.setString(1, w_poduzece.trim());
	stmt.setString(2, w_operater.trim());
	stmt.setString(3, naziv_cjenika + ".pdf");
	stmt.setInt(4, w_siftrg);
	rs = stmt.executeQuery();

	if (rs.next()){
	  try
	  {
	  donos_kol_izl=Fun.myGetDouble(rs,"kolicina");
	  donos_vri_izl=Fun.myGetDouble(rs,"vrijednost");  
	  }
	  catch(Exception sqle) {donos_kol_izl=0.00;donos_vri_izl=0.00;}   	
      }

	Cell cellz = new Cell(new Phrase("",cour8));
	Table zagtable1=getTableZaglavlje4();  
	//inv
	cellz = new Cell(new Phrase(Fun.Convert("Inventurno stanje od dana "+tzalihe_datinv),cour8));
	cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
	zagtable1.addCell(cellz);                            
	cellz = new Cell(new Phrase(Fun.Convert(" "),cour8));
	cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	zagtable1.addCell(cellz);                            
	cellz = new Cell(new Phrase(Fun.Convert(" "),cour8));
	cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	zagtable1.addCell(cellz);                            
	cellz = new Cell(new Phrase(f_kolicina.format(tzalihe_kolinv),cour8));   
	cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	zagtable1.addCell(cellz);                            
	cellz = new Cell(new Phrase(Fun.Convert(" "),cour8));
	cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	zagtable1.addCell(cellz);                            
	cellz = new Cell(new Phrase(Fun.Convert(" "),cour8));
	cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	zagtable1.addCell(cellz);                            
	cellz = new Cell(new Phrase(Fun.Convert(" "),cour8));
	cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	zagtable1.addCell(cellz);                            
	cellz = new Cell(new Phrase(f_iznos.format(tzalihe_vriinv),cour8));   
	cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	zagtable1.addCell(cellz);                            
	zagtable1.setOffset(-10f);
	document.add(zagtable1);  

	 //donos
	zagtable1=getTableZaglavlje4();  
	// Opening line: receipts, issues and their difference before the start date. For example, 5
	// received and 3 issued gives 2.000.
	cellz = new Cell(new Phrase(Fun.Convert("Stanje do "+args[8].trim()),cour8));
	cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
	zagtable1.addCell(cellz);                            
	cellz = new Cell(new Phrase(f_kolicina.format(donos_kol_ula),cour8));
	cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	zagtable1.addCell(cellz);                            
	cellz = new Cell(new Phrase(f_kolicina.format(donos_kol_izl),cour8));
	cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	zagtable1.addCell(cellz);                            
	cellz = new Cell(new Phrase(f_kolicina.format(donos_kol_ula-donos_kol_izl),cour8));   
	cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	zagtable1.addCell(cellz);                            
	cellz = new Cell(new Phrase(Fun.Convert(" "),cour8));
	cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	zagtable1.addCell(cellz);                            
	cellz = new Cell(new Phrase(f_iznos.format(donos_vri_ula),cour8));
	cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	zagtable1.addCell(cellz);                            
	cellz = new Cell(new Phrase(f_iznos.format(donos_vri_izl),cour8));
	cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	zagtable1.addCell(cellz);                            
	cellz = new Cell(new Phrase(f_iznos.format(donos_vri_ula-donos_vri_izl),cour8));   
	cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	zagtable1.addCell(cellz);                            
	zagtable1.setOffset(-15f);
	document.add(zagtable1); 

} catch(Exception e){e.printStackTrace();} 
           // Always returns true. Failures only leave the donos_* values at their cleared 0.
           return true;
}



 /**
  * Reads inventory and stock for the current store, year and article. If a row is found, its stock
  * values are added to the overall stock totals. With no row, the inventory and stock fields are
  * cleared.
  */
 private boolean citaj_zalihe(String[] args) {
      try
      {
          
      // One row per company, store, stock year and article is expected. Only the first row
      // returned is read.
      String sql="select kolinv ," +       
                 "        vriinv ," +
                 "        kolzal ," +
                 "        vrizal ," +
                 "        datinv     "  +
				 "   from tzalihe_mp "+
                 "where poduzece  = ? " +   
                 "   and siftrg    = ? " +
                 "   and godzal    = ? "+
                 "   and sifart    = ?" ; 

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece.trim());
      // The store comes from w_siftrg rather than a parameter, so callers must set w_siftrg first.
      stmt_read.setInt(2, w_siftrg);
      // The year is the w_godina argument as given, not the year of the report dates.
      stmt_read.setString(3, w_godina);
      stmt_read.setString(4, args[7].trim());
      ResultSet rs = stmt_read.executeQuery();

      if (rs.next()){
          // The inventory values are parsed from the column text. A null or non-numeric value
          // gives 0 instead of stopping the read.
          try{this.tzalihe_kolinv=Double.parseDouble(rs.getString("kolinv") ) ;}catch (Exception sqle) {this.tzalihe_kolinv=0.00;}   
		  try{this.tzalihe_vriinv=Double.parseDouble(rs.getString("vriinv") ) ;}catch (Exception sqle) {this.tzalihe_vriinv=0.00;}   
		  try{this.tzalihe_kolzal=Fun.myGetDouble(rs,"kolzal") ;}catch (Exception sqle) {this.tzalihe_kolzal=0.00;}   
		  try{this.tzalihe_vrizal=Fun.myGetDouble(rs,"vrizal") ;}catch (Exception sqle) {this.tzalihe_vrizal=0.00;}   
		  // Added on every call that finds a row. Report0 and Donos call this once for each store,
		  // so the grand stock totals sum the stock of every listed store.
		  sum_kol_zal+=tzalihe_kolzal;
		  sum_vri_zal+=tzalihe_vrizal;
		  try
          {
		  // datinv is turned from yyyy-mm-dd into dd.mm.yyyy for the inventory line. If reading
		  // fails, the date stays empty.
		  String  ddd=rs.getString("datinv");                               
          String  dmonth=ddd.substring(5,7);                      
          String  dday=ddd.substring(8);                      
          String  dyear=ddd.substring(0,4); 
		  this.tzalihe_datinv= ("" + dday + "." + dmonth + "." + dyear );
          }
          catch (Exception sqle) {this.tzalihe_datinv="";} 
          
		 }
      else
      {
		  // With no stock row, all five fields are cleared, so values from the previous store
		  // never show up for this one.
		  this.tzalihe_kolinv=0.00;
		  this.tzalihe_vriinv=0.00;
		  this.tzalihe_kolzal=0.00;
		  this.tzalihe_vrizal=0.00;
		  this.tzalihe_datinv="";
      }
	  
      rs.close();
      stmt_read.close();

    } catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}
      // Always returns true. A query failure is only printed and leaves the fields as they were.
      return true;
  }

}
