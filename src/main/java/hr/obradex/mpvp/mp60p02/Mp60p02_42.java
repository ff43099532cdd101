/*
 * Builds a PDF of one inventory terminal list for a given company and store. The PDF has one row
 * per counted article, a page subtotal and a grand total, and a breakdown by tax code. The PDF
 * path is then passed to Fun.run. main reads the arguments and the IniXml configuration and opens
 * the static document and writer with MyPageEvents attached for the footer page numbers. It then
 * calls Report0, which queries the list lines and writes the table rows, accumulating totals into
 * instance fields and into the array from getPorezi. PageHead is called before the first row and
 * after every forced page break, and it re-reads the store name through citaj_trgovinu. getPorezi
 * must run before the row loop, because the wbrojac count it sets bounds every loop over that
 * array.
 */
package hr.obradex.mpvp.mp60p02;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Mp60p02_42 {

    /**
     * Shared by every method and by the page events through writer; it is reassigned on each call
     * of main, so one instance produces one PDF at a time.
     */
    static Document document = null;          

    static PdfWriter writer; 
    public String databaseDirectory  = "";
    public String sNameOfPdf         = "";  
    public String acrobatpath        = "";
    public String pdfDirectory       = "";  
    public String logoFile           = "";  
    public String logoX              = "";  
    public String logoY              = "";  
    public String logoposX           = "";  
    public String logoposY           = "";  
    public String logoOfset          = "";  
    public String fontpath           = "";
    public String potpisfontpath     = "";

    /**
     * Parsed from the logoOfset setting and used by getTableNaslov as the default vertical offset
     * of title tables.
     */
    public float F_logoOfset;

	public Connection	con;               	
	
        public String naziv_cjenika    = "Liste_za_inv";

        /**
         * The w_ selection fields start as "0" and are overwritten from arg[0..6] in both main and
         * Report0; citaj_trgovinu reads w_poduzece and w_trgovina from here, not from arg.
         */
        public String w_poduzece  = "0";
        public String w_nivo  = "0";
        public String w_skladiste  = "0";
        public String w_trgovina  = "0";
        public String w_godina  = "0";
        public String w_status  = "0";
        public String w_operater  = "0";
        public int w_broj_liste = 0;

        /**
         * Values of the current result row, copied in Report0 before they are printed and summed;
         * w_stranas holds the strana value of the previous row, used to detect a change.
         */
        public int    w_stranas = 0;
        public int    w_strana = 0;
        public int    w_redbr = 0;
        public int    w_sifart = 0;
        public int    w_sifpor = 0;
        public double w_kolinv = 0.00;
        public double w_cijena = 0.00;
        public double w_vriinv = 0.00;
        public String w_nazart = "";
        public String w_jmjere = "";
        public String w_barcod = "";
        public String w_nazmje = "";
        public String w_naztrg = "";
        public String w_naziv_kase = "";
        
        public Double  w_porez = new Double(0.00);
        
        public double k_porez = 0.00;

        public String w_barcode = "";
        public int    w_sifart_old = 0;
        /**
         * w_sumas is the running value of the current page section and is reset after each page
         * subtotal; wt_sumas is never reset and becomes the grand inventory total.
         */
        public double w_sumas = 0.00;
        public double wt_sumas = 0.00;
        /**
         * k1_ fields are the per-row split of the value into return fee, tax and net amount, and
         * the k2_ fields are their sums over all rows, printed in the closing rows of the tax
         * table.
         */
        public double k1_mpvrijebez = 0.00;
        public double k1_porvrije	= 0.00;
        public double k1_mpvrije	= 0.00;
        public double k1_pet		= 0.00;
        public double k2_mpvrijebez = 0.00;
        public double k2_porvrije	= 0.00;
        public double k2_mpvrije	= 0.00;
        public double k2_pet		= 0.00;
        public double w_pstp		= 0.00;
        
        /**
         * wbrojac is set by getPorezi to the number of tax codes of the company and bounds both
         * loops over porezi; i and pom_calc are scratch fields reused by those loops.
         */
        public int wbrojac = 0;
        public int ppppp = 0;
        public int i     = 0;
        public double pom_calc = 0.00;
    /**
     * Rates and labels from the last matching tporstop row; only tporstop_stopa1 enters the tax
     * calculation.
     */
    public double tporstop_stopa1;
	public String tporstop_oznaka1;
    public double tporstop_stopa2;
	public String tporstop_oznaka2;
    public double tporstop_stopa3;
	public String tporstop_oznaka3;
    public double tporstop_stopa4;
	public String tporstop_oznaka4;
	
    /**   main
    *
    */
	public void main(String arg[])
	{
		// arg must hold at least eight entries: company, level, warehouse, store, year, status,
		// operator and the list number.
		this.w_poduzece  = arg[0];
		this.w_nivo      = arg[1];
		this.w_skladiste = arg[2];
		this.w_trgovina  = arg[3];
		this.w_godina    = arg[4];
		this.w_status    = arg[5];
		this.w_operater  = arg[6];

                // A list number that is not numeric makes parseInt throw here, before any
                // configuration or output is touched.
                this.w_broj_liste  = Integer.parseInt(arg[7]);
                
                // Citanje konfiguracijske datoteke
                try {  IniXml.IniXml(); }
		catch (Exception ep) {ep.printStackTrace();}
		
                // Each setting is read with "N/A" as the fallback value passed to get.
                this.databaseDirectory   = IniXml.opcije.get("databaseDirectory","N/A");
                this.pdfDirectory        = IniXml.opcije.get("pdfDirectory","N/A");
		this.acrobatpath         = IniXml.opcije.get("acrobatpath","N/A");
                // This is the fallback name when the temp file below cannot be created;
                // pdfDirectory is concatenated with no separator, so it has to end in one for this
                // path to land inside the directory.
                this.sNameOfPdf          = pdfDirectory + this.naziv_cjenika+"-"+arg[7].trim()+".pdf";

                File pdffile3 = new File(this.pdfDirectory);
		File pdffile1 = new File(this.naziv_cjenika);
                try {
		  // createTempFile puts a generated unique part between the prefix and ".pdf", so repeated
		  // runs for the same list do not overwrite each other.
		  pdffile1 = File.createTempFile(this.naziv_cjenika,".pdf",pdffile3);
		  this.sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
		  sqle.printStackTrace();		
              	  System.out.println( sqle.getMessage() );
		}
      
                this.logoFile            = IniXml.opcije.get("logoFile","N/A");
                this.logoX               = IniXml.opcije.get("logoX","N/A");
                this.logoY               = IniXml.opcije.get("logoY","N/A");
                this.logoposX            = IniXml.opcije.get("logoposX","N/A");
                this.logoposY            = IniXml.opcije.get("logoposY","N/A");
                this.logoOfset           = IniXml.opcije.get("logoOfset","N/A");
                this.fontpath            = IniXml.opcije.get("fontpath","N/A");
                this.potpisfontpath      = IniXml.opcije.get("potpisfontpath","N/A");
		this.con = IniXml.getConnection();
                // Outside any try block, so a logoOfset setting that is missing ("N/A") or not
                // numeric throws here and no PDF is started.
                this.F_logoOfset = Float.parseFloat(this.logoOfset);
                
       	try{
		
		// Define a new pdf document with size A4, margins, 
		// top and bottom all 25points, left and right 26
		
		document = new Document(PageSize.A4, 26, 26, 25, 25); 
		// The writer must be created and given the page event before document.open(), so that
		// onOpenDocument fires and builds the footer template.
		writer = PdfWriter.getInstance(document, new FileOutputStream(this.sNameOfPdf));
		MyPageEvents events = new MyPageEvents();
		writer.setPageEvent(events);
		
		// Define some information about this pdf
		
		document.addAuthor("Sample Soft d.o.o.");
		document.addCreator("Mp/Vp.java ver. 1.04");
		document.addSubject(Fun.Convert("Lista s terminala za inventuru"));

		// Open the document
		
		document.open(); 
		
		// And now, finally, do some actual work i.e. write report
		
		Report0(arg); 
		
		// Finally close and save the pdf document
		
		document.close(); 
		// Fun.run takes a String array, so the finished path is wrapped in a one-element array; it
		// runs only after document.close(), when the file is complete.
		String [] ppp  = new String[1];		
                ppp[0] = this.sNameOfPdf ;
                
		Fun.run(ppp);
		
	}
	catch(Exception e) { e.printStackTrace(); }

}	

    /**   Report0                                                      */

private void Report0(String[] arg)
{
 try
 {
 
 // True until the first row is read, so w_stranas is seeded from that row and the first row never
 // counts as a page change.
 boolean boProlaz = true;
 this.w_poduzece  = arg[0];
 this.w_nivo      = arg[1];
 this.w_skladiste = arg[2];
 this.w_trgovina  = arg[3];
 this.w_godina    = arg[4];
 this.w_status    = arg[5];
 this.w_operater  = arg[6];
 
 // Read data
 this.con = IniXml.getConnection();
 // The font file from fontpath is loaded with Cp1250 encoding and embedded; cour10b here is 12
 // point bold.
 BaseFont wtimes = BaseFont.createFont(this.fontpath,"Cp1250",true);
 Font cour8   = new Font(wtimes, 8, Font.NORMAL);
 Font cour4u  = new Font(wtimes, 4, Font.BOLD);
 Font cour10  = new Font(wtimes, 10, Font.NORMAL);
 Font cour10b = new Font(wtimes, 12, Font.BOLD);
 
 Paragraph newLine = new Paragraph("\n", cour4u);
 Cell cell = null;
 Table datatable = null;

 newLine = new Paragraph("\n", cour4u);
 // Must precede the row loop: getPorezi sets wbrojac and returns one accumulator row per tax code,
 // and the loop below adds into it.
 Object [][] porezi = getPorezi();

// ===========================================================
PreparedStatement stmt;
ResultSet rs;
this.con = IniXml.getConnection();

// Joins list lines to articles on sifart within the same company, ordered by line number; strana
// is selected as the constant 0, and vriinv is quantity times price computed in SQL.
String sql = "select         0 as strana          "
       +"\n"+"         ,         t1.redbr as redbr       "
       +"\n"+"         ,         t1.sifart as sifart     "
       +"\n"+"         ,         t2.sifpor as sifpor     "
       +"\n"+"         ,         t1.kolicina as kolinv   "
       +"\n"+"         ,         t1.cijena as cijena     "
       +"\n"+"         ,         t1.barcode              "
       +"\n"+"         ,         (t1.kolicina*t1.cijena) as vriinv  "
       +"\n"+"         ,         t2.nazart           "
       +"\n"+"         ,         t2.pet              "
       +"\n"+"         ,         t2.jmjere              "
       +"\n"+"from  t_tliste_sta t1, tartikli t2    "
       +"\n"+"where t1.poduzece = ? and  t2.poduzece  = ?"
       +"\n"+"and  t1.siftrg   = ? and  t1.broj_liste = ?"
       +"\n"+"and  t1.sifart = t2.sifart"
       +"\n"+"order by  t1.redbr asc ";

	stmt = this.con.prepareStatement(sql);
	// The company code is bound twice because both tables are filtered by poduzece; arg[3] is the
	// store code.
	stmt.setString(1, arg[0].trim());
	stmt.setString(2, arg[0].trim());
	stmt.setString(3, arg[3].trim());
	stmt.setInt(4, this.w_broj_liste);
	rs = stmt.executeQuery();
// ===========================================================
 PageHead(arg);

 // Two decimals with grouping, e.g. 1234.5 formats as 1,234.50 in an English locale; the
 // separators follow the default locale.
 DecimalFormat f_cijena = new DecimalFormat("###,##0.00");

 while (rs.next())
 {
   if (boProlaz){
   boProlaz = false;
   this.w_stranas = rs.getInt("strana");
   }
   // The myGet helpers turn SQL NULL into 0 or "", so a missing barcode or unit prints as blank
   // rather than failing the row.
   this.w_strana         = myGetInt( rs,"strana");
   this.w_redbr          = myGetInt( rs, "redbr");
   this.w_sifart         = myGetInt( rs, "sifart");
   this.w_sifpor         = myGetInt( rs, "sifpor");
   this.w_kolinv         = myGetDouble( rs, "kolinv");
   this.w_cijena         = myGetDouble( rs, "cijena");
   this.w_vriinv         = myGetDouble( rs, "vriinv");
   this.w_nazart         = myGetString( rs ,"nazart");
   this.w_jmjere         = myGetString( rs ,"jmjere");
   this.w_barcod         = myGetString( rs ,"barcode");

   // When the strana value differs from the previous row's, the section total w_sumas is printed,
   // a rule is drawn, and the total restarts at zero before the new row is written.
   if ( this.w_stranas != this.w_strana)
   {
// Pisem Ukupna cijena strane
     Table zagtable2 = getTableZaglavlje2();
     Cell cellz2 = new Cell(new Phrase(" ", cour10b));
     cellz2 = new Cell(new Phrase( Fun.Convert("UKUPNO STRANICA "), cour10b ));                 cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);      zagtable2.addCell(cellz2);
     cellz2 = new Cell(new Phrase( f_cijena.format(this.w_sumas),cour10b ));                 cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);      zagtable2.addCell(cellz2);
     zagtable2.setOffset(-10);
     // If the subtotal does not fit, a new page is started and the header is repeated first, so
     // the subtotal never sits on a page without column headings.
     if(!writer.fitsPage(zagtable2)) {
       document.newPage();
       PageHead(arg);
     }
     document.add(zagtable2);
     document.add(newLine);
     document.add(newLine);

     Table crta = getTableCrta();
     Cell cellz = new Cell(new Phrase("",cour8));  crta.addCell(cellz);
     crta.setOffset(-30);
     document.add(crta);
     this.w_sumas = 0.00;

     this.w_stranas = this.w_strana;

   }
  // A fresh 9-column table per row, so each row can be tested with fitsPage and moved to a new
  // page on its own.
  datatable = getTable();
  datatable.setOffset(-15);

  // The barcode spans two columns, so the eight cells fill exactly the nine columns laid out in
  // getTable and line up with the header from getTableZaglavlje1.
  cell = new Cell( new Phrase( w_barcod.trim(), cour10 ) );      cell.setHorizontalAlignment(Element.ALIGN_RIGHT); cell.setColspan(2);          datatable.addCell(cell);
  cell = new Cell( new Phrase( ""+this.w_sifart , cour10 ) );  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);            datatable.addCell(cell);
  cell = new Cell( new Phrase( Fun.Convert(w_nazart.trim()), cour10) );  cell.setHorizontalAlignment(Element.ALIGN_LEFT);            datatable.addCell(cell);
  cell = new Cell( new Phrase( ""+this.w_sifpor, cour10) );      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);            datatable.addCell(cell);
  cell = new Cell( new Phrase( Fun.Convert( w_jmjere.trim()), cour10) );      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);            datatable.addCell(cell);
  cell = new Cell( new Phrase( f_cijena.format(w_kolinv), cour10) );      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);            datatable.addCell(cell);
  cell = new Cell( new Phrase( f_cijena.format(w_cijena), cour10) );  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);            datatable.addCell(cell);
  cell = new Cell( new Phrase( f_cijena.format(w_vriinv), cour10) );  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);            datatable.addCell(cell);

  // Same page-break rule as for subtotals: new page, header, then the row.
  if(!writer.fitsPage(datatable)) {
     document.newPage();
     PageHead(arg);
  }
  document.add(datatable);

  // Both totals are added only after the row has been written, so a subtotal printed on a page
  // change covers only the rows before that change.
  this.w_sumas = this.w_sumas + this.w_vriinv;
  this.wt_sumas = this.wt_sumas + this.w_vriinv;

	try {
	 // Looks up the tax rates for the row's tax code; status is fixed to 0 in the SQL text.
	 String sql1 = "select * from tporstop "
        +"\n"+" where poduzece = ?"
	 	+"\n"+" and sifpor = ?"
    +"\n"+" and status =  " + "0 ";

	  	PreparedStatement stmt_read = this.con.prepareStatement(sql1);
	  	stmt_read.setString(1, arg[0].trim());
	  	stmt_read.setInt(2, this.w_sifpor);
	  	ResultSet rs1 = stmt_read.executeQuery();

	 	// When no row matches, the tporstop fields keep the values of the previous article, or 0
	 	// before any match, and those rates are used in the split below.
	 	if(rs1.next()) {
			// Columns are read by position 6 to 13 of select *, so the calculation depends on the
			// column order of tporstop; myGetStringD turns NULL into "0" so that parseDouble does
			// not fail.
			this.tporstop_stopa1  = Double.parseDouble(myGetStringD( rs1, 6 ).trim());
			this.tporstop_oznaka1 = myGetString( rs1, 7 ).trim();
			this.tporstop_stopa2  = Double.parseDouble(myGetStringD( rs1, 8 ).trim());
			this.tporstop_oznaka2 = myGetString( rs1, 9 ).trim();
			this.tporstop_stopa3  = Double.parseDouble(myGetStringD( rs1, 10).trim());
			this.tporstop_oznaka3 = myGetString( rs1, 11 ).trim();
			this.tporstop_stopa4  = Double.parseDouble(myGetStringD( rs1, 12).trim());
			this.tporstop_oznaka4 = myGetString( rs1, 13 ).trim();
	        }
		stmt_read.close();
	} catch (Exception sqle) {
	  sqle.printStackTrace();
        System.out.println( sqle.getMessage() );
	}


       // The return fee for the row is the counted quantity times the article's pet value, read
       // from the main result set, which is still on the current row.
       this.k1_pet		= this.w_kolinv * Fun.myGetDouble( rs,"pet");

       // porez sadrzan u maloprodajnoj vrijednosti bez povratne naknade
       this.w_pstp = 100*this.tporstop_stopa1/(100 + this.tporstop_stopa1);
       // The fee is taken out before tax, so tax is computed only on vriinv minus k1_pet, and the
       // net amount is what remains after both are deducted.
       this.k1_porvrije	 = (this.w_vriinv - this.k1_pet)  * this.w_pstp / 100   ;
       this.k1_mpvrijebez = this.w_vriinv - this.k1_pet - this.k1_porvrije;

       // The k2_ totals cover every row, including rows whose tax code has no entry in porezi.
       this.k2_porvrije	+= this.k1_porvrije;
       this.k2_mpvrijebez	+= this.k1_mpvrijebez;
       this.k2_mpvrije	+= this.w_vriinv;
       this.k2_pet		+= this.k1_pet;

       this.ppppp = this.w_sifpor;
       i = 0;
       // Linear scan over all tax codes; the row's net, tax and fee-free gross are added to the
       // entry whose code equals sifpor, and a code missing from porezi adds to none.
       while (i < wbrojac )  {
         // The Integer from the array is unboxed for the comparison, so codes are compared by
         // value.
         if ( (Integer)porezi[i][0] == this.ppppp ) {
           this.pom_calc = (Double)porezi[i][2] + this.k1_mpvrijebez ;
           porezi[i][2] = new Double(this.pom_calc);
           this.pom_calc = (Double)porezi[i][3] + this.k1_porvrije ;
           porezi[i][3] = new Double(this.pom_calc);
           this.pom_calc = (Double)porezi[i][4] + this.w_vriinv - this.k1_pet;
           porezi[i][4] = new Double(this.pom_calc);
         }
         i++;
       }

 }
//-----------------------------  KRAJ  ciklusa

      Table zagtable2 = getTableZaglavlje2();
      Cell cellz2 = new Cell(new Phrase(" ", cour10b));
      cellz2 = new Cell(new Phrase( Fun.Convert("UKUPNO STRANICA "), cour10b ));                 cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);      zagtable2.addCell(cellz2);
      cellz2 = new Cell(new Phrase( f_cijena.format(this.w_sumas),cour10b ));                 cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);      zagtable2.addCell(cellz2);
      zagtable2.setOffset(-10);
      if(!writer.fitsPage(zagtable2)) {
       document.newPage();
       PageHead(arg);
      }
      document.add(zagtable2);
      document.add(newLine);


      // A second total table, this time with the grand total wt_sumas over all rows.
      zagtable2 = getTableZaglavlje2();
      zagtable2.setOffset(-10);
      cellz2 = new Cell(new Phrase( Fun.Convert("UKUPNO INVENTURA "), cour10b ));                 cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);      zagtable2.addCell(cellz2);
      cellz2 = new Cell(new Phrase( f_cijena.format(this.wt_sumas),cour10b ));                 cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);      zagtable2.addCell(cellz2);
      zagtable2.setOffset(-10);
      if(!writer.fitsPage(zagtable2)) {
              document.newPage();
              PageHead(arg);
      }
      document.add(zagtable2);
      document.add(newLine);

      Table crta = getTableCrta();
      Cell cellz = new Cell(new Phrase("",cour8));  crta.addCell(cellz);
      crta.setOffset(-15);
      document.add(crta);


      // The tax summary tables are 80% wide and right-aligned, and their five columns use the same
      // widths as getTablePorRed, so the header and rows line up.
      Table porZag = getTablePorZag();
      Cell cellp = new Cell(new Phrase("",cour10b));
      cellp = new Cell(new Phrase(  "Porez", cour10b ));     cellp.setHorizontalAlignment(Element.ALIGN_RIGHT);  porZag.addCell(cellp);
      cellp = new Cell(new Phrase(  "Naziv poreza", cour10b ));  cellp.setHorizontalAlignment(Element.ALIGN_LEFT);  porZag.addCell(cellp);
      cellp = new Cell(new Phrase(  "Osnovica", cour10b ));  cellp.setHorizontalAlignment(Element.ALIGN_RIGHT);  porZag.addCell(cellp);
      cellp = new Cell(new Phrase(  "Porez", cour10b ));   cellp.setHorizontalAlignment(Element.ALIGN_RIGHT);  porZag.addCell(cellp);
      cellp = new Cell(new Phrase(  "Ukupno", cour10b ));   cellp.setHorizontalAlignment(Element.ALIGN_RIGHT);    porZag.addCell(cellp);
      if(!writer.fitsPage(porZag)) {
              document.newPage();
              PageHead(arg);
      }
      porZag.setAlignment(Element.ALIGN_RIGHT);
      document.add(porZag);

       crta = getTableCrta();
       cellz = new Cell(new Phrase("",cour8));  crta.addCell(cellz);
       crta.setOffset(-20);
       crta.setAlignment(Element.ALIGN_RIGHT);
       document.add(crta);
       // The first tax row is placed 15 points up against the rule above, and later rows 18 points
       // up to close the gaps between the separate tables.
       int pomak = -15;
       i = 0;
       while (i < wbrojac) {
         // Tax codes with all three sums at zero are skipped, so only codes that occur in this
         // list are printed.
         if ( ((Double)porezi[i][2] != 0.00) ||((Double)porezi[i][3] != 0.00) ||((Double)porezi[i][4] != 0.00) ) {

           datatable = getTablePorRed();
           cell = new Cell(new Phrase( "",cour10b));
           // Columns are tax code, tax name, net base, tax amount and fee-free gross value, taken
           // from porezi entries 0 to 4.
           cell = new Cell(new Phrase(porezi[i][0].toString() , cour10b ));           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);        datatable.addCell(cell);
           cell = new Cell(new Phrase(porezi[i][1].toString() , cour10b ));           cell.setHorizontalAlignment(Element.ALIGN_LEFT);        datatable.addCell(cell);
           pom_calc = (Double)porezi[i][2];
           cell = new Cell(new Phrase(f_cijena.format( pom_calc ), cour10 ));         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);        datatable.addCell(cell);
           pom_calc = (Double)porezi[i][3];
           cell = new Cell(new Phrase(f_cijena.format( pom_calc ), cour10 ));         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);        datatable.addCell(cell);
           pom_calc = (Double)porezi[i][4];
           cell = new Cell(new Phrase(f_cijena.format( pom_calc ), cour10 ));         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);        datatable.addCell(cell);

            if(!writer.fitsPage(datatable)) {
               document.newPage();
               PageHead(arg);
            }
           datatable.setOffset(pomak);
           datatable.setAlignment(Element.ALIGN_RIGHT);
           document.add(datatable);
            pomak = -18;
         }
         i++;
       }
      crta = getTableCrta();
      cellz = new Cell(new Phrase("",cour8));  crta.addCell(cellz);
      crta.setOffset(-20);
      crta.setAlignment(Element.ALIGN_RIGHT);
      document.add(crta);

      // The return-fee row shows k2_pet in the last column; added to the per-code fee-free gross
      // values, it gives the k2_mpvrije total in the next row for codes present in porezi.
      datatable = getTablePorRed();
      cell = new Cell(new Phrase( "",cour10b));
      cell = new Cell(new Phrase( "", cour10b ));           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);                                                     datatable.addCell(cell);
      cell = new Cell(new Phrase( "Povratna naknada:", cour10b ));  cell.setHorizontalAlignment(Element.ALIGN_LEFT);                    datatable.addCell(cell);
      cell = new Cell(new Phrase( "", cour10 ));         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);                                                     datatable.addCell(cell);
      cell = new Cell(new Phrase( "", cour10b ));        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);                                                     datatable.addCell(cell);
      cell = new Cell(new Phrase(f_cijena.format( this.k2_pet ), cour10b ));    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);                   datatable.addCell(cell);
       if(!writer.fitsPage(datatable)) { document.newPage(); PageHead(arg); }
       datatable.setOffset(pomak);
       datatable.setAlignment(Element.ALIGN_RIGHT);
       document.add(datatable);

      // The final total row shows the tax total k2_porvrije and the gross total k2_mpvrije; the
      // gross equals wt_sumas, since both add vriinv for every row.
      datatable = getTablePorRed();
      cell = new Cell(new Phrase( "",cour10b));
      cell = new Cell(new Phrase( "", cour10b ));           cell.setHorizontalAlignment(Element.ALIGN_RIGHT);                                                     datatable.addCell(cell);
      cell = new Cell(new Phrase( "U K U P N O :", cour10b ));  cell.setHorizontalAlignment(Element.ALIGN_LEFT);                    datatable.addCell(cell);
      cell = new Cell(new Phrase( "", cour10 ));         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);                                                     datatable.addCell(cell);
      cell = new Cell(new Phrase(f_cijena.format( this.k2_porvrije ), cour10b ));        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);         datatable.addCell(cell);
      cell = new Cell(new Phrase(f_cijena.format( this.k2_mpvrije ), cour10b ));    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);              datatable.addCell(cell);
       if(!writer.fitsPage(datatable)) { document.newPage(); PageHead(arg); }
       datatable.setOffset(pomak);
       datatable.setAlignment(Element.ALIGN_RIGHT);
       document.add(datatable);

      rs.close();
      stmt.close();

 return;

 }  catch(Exception e) {e.printStackTrace();}
}


/* **********************************************   */

private boolean pisi_komisiju( ){
	 // Writes the closing block: the time the stock-count commission finished, the responsible
	 // person and three member signature lines; every table starts at F_logoOfset unless
	 // overridden.
	 try {
  BaseFont wtimes = BaseFont.createFont(this.fontpath,"Cp1250",true);
   Font cour10b = new Font(wtimes, 12, Font.BOLD);

   Table tablenaslov = getTableNaslov();
   Cell cellnaslov = new Cell(new Phrase("Inventurna komisija  zavr\u0161ila je s radom dana _______________ u ________ sati.", cour10b ));                           cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);    tablenaslov.addCell(cellnaslov);
   document.add(tablenaslov);

  tablenaslov = getTableNaslov();
   cellnaslov = new Cell(new Phrase("Odgovorna osoba", cour10b ));                           cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);    tablenaslov.addCell(cellnaslov);
   tablenaslov.setOffset(-10);
   document.add(tablenaslov);

  tablenaslov = getTableNaslov();
   cellnaslov = new Cell(new Phrase("_______________", cour10b ));                           cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);    tablenaslov.addCell(cellnaslov);
   tablenaslov.setOffset(-10);
   document.add(tablenaslov);

  tablenaslov = getTableNaslov();
   // Leading spaces push the commission heading and numbered lines toward the right, inside one
   // left-aligned cell.
   cellnaslov = new Cell(new Phrase("                                                           \u010clanovi komisije\n                                                         1.______________________\n                                                         2.______________________\n                                                         3.______________________\n",cour10b ));      cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);    tablenaslov.addCell(cellnaslov);
   document.add(tablenaslov);
  } catch(Exception e) {e.printStackTrace();}
  // Returns true whether or not an exception was caught above.
  return true;
}


    /**   getTable                                                     */

    private Table getTable() throws BadElementException, DocumentException{

        // Nine relative column widths totalling 100 across 100% of the page width; they must match
        // getTableZaglavlje1, or data rows will not line up with the headings.
        Table datatable = new Table(9);
        datatable.setPadding(0);
        datatable.setSpacing(3);
        float[] headerwidths = {13,5,9,31,6,8,12,12,12};                
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        // Auto-fill pads a row with empty cells if fewer cells are added than columns.
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        
        datatable.setDefaultRowspan(1);
        return datatable;
      
    }


    /**   getTableNaslov                                                     */

    private Table getTableNaslov() throws BadElementException, DocumentException{

        // One full-width borderless cell, used for titles and text lines; its offset defaults to
        // the configured logo offset.
        Table datatable = new Table(1);
        datatable.setPadding(1);
        datatable.setSpacing(0);
        datatable.setOffset(this.F_logoOfset);
        float[] headerwidths = {100};                
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        
        datatable.setDefaultRowspan(1);
        return datatable;
      
    }


    /**   getTableZaglavlje1                                           */

    private Table getTableZaglavlje1() throws BadElementException, DocumentException{

        // Same nine widths as getTable, with top and bottom borders on the table and its cells, so
        // the header row is framed by lines.
        Table datatable = new Table(9);
        datatable.setPadding(0);
        datatable.setSpacing(3);
        float[] headerwidths = {13,5,9,31,6,8,12,12,12};                
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0.1f);
        datatable.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
        datatable.setDefaultCellBorder(Rectangle.TOP + Rectangle.BOTTOM);
      
        return datatable;
      
    }

    /**   getTableZaglavlje2                                           */

    private Table getTableZaglavlje2() throws BadElementException, DocumentException{

        // Two columns, 84 for the label and 16 for the amount, so a total's value sits under the
        // last column of the data table; the top border draws a line above the total.
        Table datatable = new Table(2);
        datatable.setPadding(0);
        datatable.setSpacing(6);
        float[] headerwidths = {84,16};                
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0.1f);
        datatable.setBorder(Rectangle.TOP);
        datatable.setDefaultCellBorder(Rectangle.TOP);
      
        return datatable;
      
    }


 /**   getTableCrta                                                     */

    private Table getTableCrta() throws BadElementException, DocumentException{

        // Meant to be filled with one empty cell; the bottom border on that cell acts as a
        // horizontal rule between sections.
        Table datatable = new Table(1);
        datatable.setPadding(1);
        datatable.setSpacing(0);
        float[] headerwidths = {100};                
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorder(Rectangle.BOTTOM);
        datatable.setDefaultCellBorder(Rectangle.BOTTOM);
        datatable.setBorderWidth(0);
        datatable.setDefaultRowspan(1);
        return datatable;
      
    }




    /**   getTablePorZag                                                */

    private Table getTablePorZag() throws BadElementException, DocumentException{

     // Border width 0 is used both for the table and for the default cell border, so the tax
     // summary is drawn without lines.
     int nBorder = 0;

        Table datatable = new Table(5);
        datatable.setPadding(5);
        datatable.setSpacing(0);
        float[] headerwidths = {10,28,13,13,16};                
        datatable.setWidths(headerwidths);
        datatable.setWidth(80);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(nBorder);
        datatable.setDefaultCellBorder(nBorder);
        
        datatable.setDefaultRowspan(1);
        return datatable;
      
    }

    /**   getTablePorRed                                                */

    private Table getTablePorRed() throws BadElementException, DocumentException{

        // Same layout as getTablePorZag, so each tax row aligns with the summary header.
        int nBorder = 0;

        Table datatable = new Table(5);
        datatable.setPadding(5);
        datatable.setSpacing(0);
        float[] headerwidths = {10,28,13,13,16};                
        datatable.setWidths(headerwidths);
        datatable.setWidth(80);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(nBorder);
        datatable.setDefaultCellBorder(nBorder);
        
        datatable.setDefaultRowspan(1);
        return datatable;
      
    }


    /**   PageHead                                                */

	private void PageHead(String[] arg)
	{
		try {
  // The font is reloaded on every call, because PageHead runs again after each page break; cour10b
  // here is 10 point bold.
  BaseFont wtimes = BaseFont.createFont(this.fontpath,"Cp1250",true);
  Font cour4u  = new Font(wtimes, 4, Font.BOLD);
  Font cour10  = new Font(wtimes, 10, Font.NORMAL);
  Font cour10b = new Font(wtimes, 10, Font.BOLD);
  Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
  
  Paragraph newLine = new Paragraph("\n", cour4u);
  newLine = new Paragraph("\n", cour4u);

      // Fills w_naztrg from the database before it is used in the store line below.
      citaj_trgovinu();
   Table tablenaslov = getTableNaslov();
   // Title with the list number from arg[7], centred in 20 point bold.
   Cell cellnaslov = new Cell(new Phrase( Fun.Convert("Lista sa terminala za inventuru broj : "+arg[7].trim()), cour_naslov_b ));                           cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);    tablenaslov.addCell(cellnaslov);
   document.add(tablenaslov);

      citaj_trgovinu();
   tablenaslov = getTableNaslov();
   // Store code and name; the name is at most 35 characters as cut by citaj_trgovinu.
   cellnaslov = new Cell(new Phrase( Fun.Convert("TRGOVINA: "+arg[3].trim() +"  "+ this.w_naztrg ), cour10 ));                           cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);    tablenaslov.addCell(cellnaslov);
   tablenaslov.setOffset(-10);
   document.add(tablenaslov);
   document.add(newLine);
   document.add(newLine);

   // Column headings for the nine-column data table; "Barcod" spans two columns, matching the
   // barcode cell of each data row.
   Table zagtable1 = getTableZaglavlje1();
   Cell cellz = new Cell(new Phrase(" ",cour10b));
   cellz = new Cell(new Phrase(  Fun.Convert("Barcod"), cour10b));     cellz.setHorizontalAlignment(Element.ALIGN_LEFT);    cellz.setColspan(2); zagtable1.addCell(cellz);
   cellz = new Cell(new Phrase(  Fun.Convert("\u0160ifra"), cour10b ));     cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);    zagtable1.addCell(cellz);
   cellz = new Cell(new Phrase(  Fun.Convert("Naziv \nartikala"), cour10b));   cellz.setHorizontalAlignment(Element.ALIGN_LEFT);    zagtable1.addCell(cellz);
   cellz = new Cell(new Phrase(  Fun.Convert("Por."), cour10b ));      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);      zagtable1.addCell(cellz);
   cellz = new Cell(new Phrase(  Fun.Convert("JM"), cour10b ));        cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);      zagtable1.addCell(cellz);
   cellz = new Cell(new Phrase(  Fun.Convert("Inv.\nkoli\u010dina"), cour10b ));      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);      zagtable1.addCell(cellz);
   cellz = new Cell(new Phrase(  Fun.Convert("MP.\ncijena"), cour10b ));   cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); zagtable1.addCell(cellz);
   cellz = new Cell(new Phrase(  Fun.Convert("Inv.\nvrijednost"), cour10b ));   cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);    zagtable1.addCell(cellz);
   zagtable1.setOffset(-10);
   document.add(zagtable1);
   document.add(newLine);
   document.add(newLine);

  } catch(Exception e) {e.printStackTrace();}
}



     /**   MyPageEvents                                                  */


    private class MyPageEvents extends PdfPageEventHelper{
        /**
         * cb and template are created in onOpenDocument; the template is drawn on every page and
         * filled only when the document closes.
         */
        PdfContentByte cb;
        PdfTemplate template;
        BaseFont bf = null;


        public void onOpenDocument(PdfWriter writer, Document document) {
            try {
                // The Helvetica built-in font is used for the footer; if creation fails, the
                // exception is swallowed and bf, cb and template stay null.
                this.bf = BaseFont.createFont("Helvetica", "Cp1252", false);
                cb = writer.getDirectContent();
                template = cb.createTemplate(50, 50);
            } catch (DocumentException de) {
            } catch (IOException ioe) {
            }
        }

        
        /**
         * Runs at the end of each page: it writes the fixed footer text in the bottom-left corner,
         * then "Strana n / " right-aligned so it ends at x 534.
         */
        public void onEndPage(PdfWriter writer, Document document) {

             cb.beginText();

             String potpis = "Sample Soft";
             cb.setFontAndSize(bf, 4);
             cb.showTextAligned(PdfContentByte.ALIGN_CENTER,
             potpis,
             24 ,
             14,
             0);
             
             int pageN = writer.getPageNumber();
             String text = "Strana   "+pageN+"  /  ";
             cb.setFontAndSize(bf, 8);
             cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, 
             text,
             534,
             18,
             0);
             cb.endText();
             // Placing the shared template at the point where the page text ends puts the total
             // page count right after the slash once onCloseDocument has filled it.
             cb.addTemplate(template, 534, 18);

             
            }

        /**
         * At close, getPageNumber() is already one past the last written page, so subtracting 1
         * gives the total page count; this count then appears in the template on every page.
         */
        public void onCloseDocument(PdfWriter writer, Document document) {
            template.beginText();
            template.setFontAndSize(bf, 8);
            template.showText(String.valueOf(writer.getPageNumber() - 1));
            template.endText();
        }
    }

// ************************************************************
private boolean citaj_trgovinu(  ){
try {
PreparedStatement stmt;
ResultSet rs;
this.con = IniXml.getConnection();

// Joins the store to its partner within the same company to get the partner name; only the first
// row of the result is used.
String sql = "select t1.poduzece        "
       +"\n"+"        ,  t1.siftrg   "
       +"\n"+"        ,  t1.sifpart  "
       +"\n"+"        ,  t2.nazpart1    "
       +"\n"+" from ttrgovin t1 ,tpartner t2"
       +"\n"+" where t1.poduzece = ?"
    +"\n"+" and   t2.poduzece = ?"
	+"\n"+" and   t1.siftrg   = ?"
    +"\n"+" and   t1.poduzece = t2.poduzece "
	+"\n"+" and   t1.sifpart = t2.sifpart "
	+"\n"+" order by 1,2";

	stmt = this.con.prepareStatement(sql);
	stmt.setString(1, this.w_poduzece.trim());
	stmt.setString(2, this.w_poduzece.trim());
	stmt.setString(3, this.w_trgovina.trim());
	rs = stmt.executeQuery();
	if(rs.next())
	        try  {
			// Cuts the name to 35 characters; substring throws for shorter names, and the catch
			// then uses the whole name.
			this.w_naztrg  = rs.getString(4).substring(0, 35);
		} catch (Exception sqle) {
			this.w_naztrg  = rs.getString(4);
		}
	else
		this.w_naztrg = "Trgovina misteriozno nestala!";
		
	rs.close();
    	stmt.close();

	} catch (Exception sqle) {
	  sqle.printStackTrace();
          System.out.println( sqle.getMessage() );
	}
	return true;
	}

    /**   Myy funkcije                                                 */
protected int myGetInt ( ResultSet oRs, String val ){

    // Returns 0 for SQL NULL, and also when getInt throws, for example for an unknown column name.
    int rs = 0;
    try  {
               rs = oRs.getInt(val);
               if(oRs.wasNull()) rs = 0;
        } catch (Exception e) {}

    return rs;
}

protected double myGetDouble ( ResultSet oRs, String val ){
    // Returns 0.00 for SQL NULL, and also when the read throws.
    double rs = 0.00;
    try  {
               rs = oRs.getDouble(val);
               if(oRs.wasNull()) rs = 0.00;
        } catch (Exception e) {}

    return rs;
}

protected String myGetString ( ResultSet oRs, String val ) {

   // SQL NULL becomes ""; if getString throws, the method returns null instead.
   String rs = null;
   try  {
                rs = oRs.getString(val);
		if(oRs.wasNull()) rs = "";
        } catch (Exception e) {}
   return rs;
}

protected String myGetString ( ResultSet oRs, int val ) {

   // Same rules as the version by name, but reads the column by position, as the tporstop lookup
   // does.
   String rs = null;
   try  {
                rs = oRs.getString(val);
	    if(oRs.wasNull()) rs = "";
	} catch (Exception e) {}
   return rs;
}

protected String myGetStringD ( ResultSet oRs, int val ){

   // SQL NULL becomes "0" so the result can go straight into Double.parseDouble; on an exception
   // the result is null.
   String rs = null;
   try  {
                rs = oRs.getString(val);
	        if(oRs.wasNull()) rs = "0";
        } catch (Exception e) {}

   return rs;
}

public Object[][] getPorezi( ) {

 // wbrojac is still 0 on the first call, so this first array is empty; it is returned as is only
 // if an exception occurs before the count is read.
 Object[][] results  = new Object[this.wbrojac][5];

       try {
              PreparedStatement stmt, stmt_read;
              ResultSet rs,   rs1;
	      stmt   = null;
	      stmt_read = null;
	      rs   = null;
	      rs1  = null;
	      this.con = IniXml.getConnection();

	      String sql = "select sifpor, nazpor   "
               +"\n"+" from tporez  where  poduzece = ?"
               +"\n"+" order by sifpor  ";

	    // The count comes from a separate query with the same filter and sizes the array before
	    // the rows are read.
	    String sql_count   = "select count(*) from tporez where  poduzece = ?";
	    stmt_read = this.con.prepareStatement(sql);
	    stmt_read.setString(1, w_poduzece.trim());
            rs  = stmt_read.executeQuery  ();

    	    stmt  = this.con.prepareStatement(sql_count);
	    stmt.setString(1, w_poduzece.trim());
	    rs1  = stmt.executeQuery  ();

	    rs1.next();
	    // wbrojac is an instance field, so setting it here also fixes the bound of the
	    // accumulation and print loops in Report0.
	    this.wbrojac  = rs1.getInt(1);

	    rs1.close();
	    stmt.close();

  	    results = new Object[this.wbrojac][5];
            int i = 0;
            double nula = 0.00;

            while (i < this.wbrojac) {
	      // Stops early if there are fewer rows than counted; any slots left over stay null.
	      if ( !rs.next() ) break;

	      // Slot 0 is the tax code as an Integer parsed from its string value; a non-numeric code
	      // throws and ends filling with the array only partly set.
	      results[i][0] = new Integer( Integer.parseInt(rs.getString(1)));
	      try {
		    // Slot 1 is the tax name cut to 30 characters, with the full name kept when it is
		    // shorter.
		    results[i][1] = rs.getString(2).substring(0, 30);
		} catch (Exception sqle) {
		    results[i][1] = rs.getString(2);
		}
	      // Slots 2 to 4 start at zero and collect, per tax code, the net base, the tax amount and
	      // the gross value without the return fee.
	      results[i][2] = new Double(nula);
	      results[i][3] = new Double(nula);
	      results[i][4] = new Double(nula);

	      i++;
	    }
	rs.close();
	stmt_read.close();

	} catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println( sqle.getMessage() );
   }
   return results;
}

}
