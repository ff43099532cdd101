/*
 * Builds a landscape A4 PDF list of item rows whose group slot equals 27 for one company, year,
 * date range and sifskla range, then passes the file path to Fun.run. main reads the arguments and
 * IniXml options, opens the JDBC connection, creates a temp file, loads logo settings and opens
 * the document with MyPageEvents before calling Report0. Report0 loads labels once, then for each
 * row fetches partner names and cuts the kom text into columns with Puni_polja, which consumes a
 * shared buffer in label order. PageHead draws the logo, titles and headers on each new page. The
 * page events stamp page counts, and the total is filled in at close.
 */
package hr.obradex.vt.Vt27p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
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
import hr.obradex.util.RFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JTextArea;

//
//    LISTA DDD - GOSPODARSTVA
//
public class Vt27p01_10
{
	  /**
	   * Static, so every instance of this class shares one document; main creates and closes it,
	   * and Report0 and PageHead add tables to it between those two calls.
	   */
	  static Document document = null;
	  /**
	   * Static like document; Report0 uses it to test whether a row fits, and PageHead uses it to
	   * draw the logo directly on the page.
	   */
	  static PdfWriter writer; 

	  // izvadjene iz ini.xml
	  public String databaseDirectory = "";
	  /**
	   * First set to pdfDirectory plus naziv_liste plus ".pdf", then replaced by the real temp
	   * file path if that file can be created.
	   */
	  public String sNameOfPdf = "";
	  public String acrobatpath = "";
	  public String pdfDirectory = "";
	  public String dbDriver = "";
	  public String dbUrl = "";
	  public String dbUser = "";
	  public String dbPassword = "";
	  public String logoFile = "";
	  /**
	   * The logo size and position values stay strings here; PageHead parses them as floats and
	   * falls back to its own defaults when parsing fails.
	   */
	  public String logoX = "";
	  public String logoY = "";	
	  public String logoposX = "";
	  public String logoposY = "";
	  public String logoposXr = "";
	  public String logoposYr = "";
	  /**
	   * Parsed in main with no surrounding try, so the configured or database value must be a
	   * valid float or main stops with an uncaught exception before the document is created.
	   */
	  public String logoOfset = "";
	  public String fontpath = "";
	  public String potpisfontpath = "";


	  /**
	   * Offset above the first title table, so it sets the vertical gap between the top margin and
	   * the title line.
	   */
	  public float F_logoOfset = 0;
	  /**
	   * Opened in main and used by citaj_logo, Report0, citaj_partnera and read_komentar; if the
	   * driver or connection fails it stays null and each later query fails inside its own catch.
	   */
	  public Connection con;

	  // konstante tablice i obrasca
	  public String naziv_liste = "26-ddd-gospodarstva";
	  
		//konstante iz parametra
		  public String w_poduzece = "0";         //1
		  /**
		   * Parameters copied from args[0] to args[6]; w_poduzece binds the company in every
		   * query, w_godina binds the year in the main query, and w_trgovina selects the logo row
		   * as oj.
		   */
		  public String w_nivo = "0";             //2
		  public String w_skladiste = "0";        //3
		  public String w_trgovina = "0";         //4
		  public String w_godina = "0";           //5
		  public String w_status = "0";           //6
		  public String w_operater = "0";         //7
		
                  public String w_nazskla = "";
	          public int wbrojac=0;
	          public int ppppp=0;




	          public int i=0;
	          public double   pom_calc = 0.00;
	          /**
	           * Partner code of the current row, passed to citaj_partnera, which fills the
	           * w_nazpart1 to w_oib fields below; only w_nazpart1 and w_nazpart2 reach the PDF.
	           */
	          public int w_sifpart = 0;
                  public String  w_nazpart1  = "";
                  public String  w_nazpart2  = "";
                  public String  w_ulpart    = "";
                  public String  w_mjepart   = "";
                  public String  w_nazmje    = "";
                  public String  w_oib       = "";




 	          /**
 	           * Offset in points placed above each record table; Report0 resets it to 4 before the
 	           * loop.
 	           */
 	          int w_ofset=4;


                  /**
                   * Used only as text holders, not shown on screen: w_komentar holds the
                   * still-unparsed part of a row's kom text, and w_polje1 receives each field that
                   * Puni_polja cuts out of it.
                   */
                  JTextArea w_komentar;
                  JTextArea w_polje1;
	          /**
	           * Label texts loaded by read_komentar in redni order; a label that has no row keeps
	           * its initial empty string, and Puni_polja then searches for an empty string.
	           */
	          String lab_1 = "";
	          String lab_2 = "";
	          String lab_3 = "";
	          String lab_4 = "";
	          String lab_5 = "";
	          String lab_6 = "";
	          String lab_7 = "";
	          String lab_8 = "";
 	          String lab_9 = "";
 

  /**
   * Instance method called on an object; args must hold at least ten entries, because Report0
   * reads args[0] to args[9] and PageHead reads args[6] and args[7].
   */
  public void main(String[] args)
  {
	//******************* POZIVNI PARAMETRI ***********************************	  
		  w_poduzece = args[0];         //1
		  w_nivo = args[1];             //2
		  w_skladiste = args[2];        //3
		  w_trgovina = args[3];         //4
		  w_godina = args[4];           //5
		  w_status = args[5];           //6
		  w_operater = args[6];         //7
		  
	 //********************* INICIJALIZACIJA *****************************************	  
		  
		  try { IniXml.IniXml(); }
		    catch( Exception ep ) { ep.printStackTrace(); }


		  // Every option defaults to "N/A" when it is absent from the loaded configuration.
		  databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		  pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
		  acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
		  dbDriver          = IniXml.opcije.get("dbDriver","N/A");
		  dbUrl	            = IniXml.opcije.get("dbUrl","N/A");
		  dbUser            = IniXml.opcije.get("dbUser","N/A");
		  dbPassword        = IniXml.opcije.get("dbPassword","N/A");
		  fontpath          = IniXml.opcije.get("fontpath","N/A");
		  potpisfontpath    = IniXml.opcije.get("potpisfontpath","N/A");
 
		  // Provisional name, used only if createTempFile below fails.
		  sNameOfPdf = pdfDirectory + naziv_liste +  ".pdf";
                  /////////////////////////////////////////////////////  spajalica
                  try 
			{
 				  String               databaseDriverName = dbDriver ;
				  // Loads the driver class by its configured name before DriverManager is asked
				  // for a connection; any failure here is printed and con remains null.
				  Class.forName(       databaseDriverName ).newInstance();
				  con = DriverManager.getConnection( dbUrl, dbUser , dbPassword  );
			}
		   catch ( Exception sqle ) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
		   
		  //spremanje pdf viska u temp file //////////////////////////////////////////// 

		   File pdffile3  = new File(pdfDirectory) ; 
		   File pdffile1  = new File(naziv_liste ) ; 
		   try 
		   {
			 // createTempFile puts a generated part between the prefix and ".pdf", so each run
			 // writes a new, empty file in pdfDirectory instead of overwriting the last one.
			 pdffile1 = File.createTempFile(naziv_liste, ".pdf",pdffile3 );
		         // The canonical path becomes the output name used for the FileOutputStream and
		         // passed to Fun.run.
		         sNameOfPdf = pdffile1.getCanonicalPath();// dobiva stvarno ime datoteke
 		   }
		   catch ( Exception sqle ) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
		     //////////////////////////////////////////////////////////////////////////// 


		   
		   // citanje logotipa ********************************* 
		    logoFile     = IniXml.opcije.get("logoFile","N/A");
		    // Configuration values act as fallbacks; citaj_logo replaces most of them with the
		    // tlogo row for this company and oj, but it leaves logoposXr and logoposYr as they
		    // are.
		    logoX        = IniXml.opcije.get("logoX","N/A");
			logoY        = IniXml.opcije.get("logoY","N/A");	
			logoposX     = IniXml.opcije.get("logoposX","N/A");
			logoposY     = IniXml.opcije.get("logoposY","N/A");	
			logoposXr    = IniXml.opcije.get("logoposXr","N/A");
			logoposYr    = IniXml.opcije.get("logoposYr","N/A");	
			logoOfset    = IniXml.opcije.get("logoOfset","N/A");	

			
		 // Needs con open and w_poduzece and w_trgovina already set, which is why it runs after
		 // the connection and argument steps.
		 citaj_logo();
		  
		 //******************************************
			  F_logoOfset = Float.parseFloat(logoOfset);  

		//******************************************
		   try 
		   {
		      // Paper orientation
			  document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25 );
			  // The writer binds the document to the output file; nothing is written until
			  // document.open.
			  writer = PdfWriter.getInstance( document, new FileOutputStream( sNameOfPdf ) );
			  MyPageEvents events = new MyPageEvents();
			  // The events are registered before document.open, so onOpenDocument runs and
			  // prepares the font and page-count template that onEndPage needs.
			  writer.setPageEvent(events);
  
			  //////////////////////////////////////////////////////////////////////////
			  document.addAuthor( "Northwind Software d.o.o." );
			  document.addCreator( "Vt.java ver. 1.04" );
			  document.addSubject( "Veterinarska evidencija" );	  
			  // openDocument
			  document.open();
			  // Writes every page; failures inside it arrive as RuntimeException and go to the
			  // catch below, which skips closing the connection and Fun.run.
			  Report0( args );

			  // closeDocument
			  document.close();
			  //IF DISCONNECT
				  try 
					{
						 // Closed only after document.close, so onCloseDocument has already
						 // written the total page count by then.
						 con.close();
					}
				   catch ( Exception sqle ) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
			  String[]  ppp = new String[1];
			  ppp[0]        = sNameOfPdf;
			  // Passes the finished file's path to Fun.run as a one-element array.
			  Fun.run( ppp );
 		    }
		  catch ( Exception e )
		   
		  {  e.printStackTrace(); Fun.ErrDialog( null, e.getMessage() ); }
		  
		  return;
 
   } // END MAIN 
  
  
  
  
  
  
  private void Report0( String[] args )
  {
      try
	{

   	          // Repeats the assignments from main, so these fields hold the same values whichever
   	          // method reads them.
   	          w_poduzece = args[0];         //1
		  w_nivo = args[1];             //2
		  w_skladiste = args[2];        //3
		  w_trgovina = args[3];         //4
		  w_godina = args[4];           //5
		  w_status = args[5];           //6
		  w_operater = args[6];         //7

                 // Both period bounds must be in day.month.year form with two-digit day and month:
                 // characters 0-1 are the day, 3-4 the month and everything from 6 on the year,
                 // and the separators at 2 and 5 are not checked.
                 String wdatumod = args[6];
                 String wdatumdo = args[7];
                 String wsifsklaod = args[8];
                 String wsifsklado = args[9];




		  Fun.MyDebug( "----" + wdatumod);
		  Fun.MyDebug( "----" + wdatumdo);

		  String ddd= wdatumod;
                  String dday = ddd.substring(0,2);
                  String dmonth =ddd.substring(3,5);
                  String dyear =ddd.substring(6);
                  // The month is reduced by one because GregorianCalendar months start at 0; the
                  // calendar is lenient by default, so an out-of-range day rolls into the next
                  // month instead of failing.
                  GregorianCalendar gc = new GregorianCalendar(Integer.parseInt(dyear),
                                                            Integer.parseInt(dmonth)-1 ,
                                                            Integer.parseInt(dday) );


		 java.util.Date w_datumod = new java.util.Date();
                 // Midnight local time of the parsed day, later turned into java.sql.Date for the
                 // BETWEEN bounds.
                 w_datumod.setTime(gc.getTimeInMillis());

		  ddd= wdatumdo;
                  dday = ddd.substring(0,2);
                  dmonth =ddd.substring(3,5);
                  dyear =ddd.substring(6);
                  gc = new GregorianCalendar(  Integer.parseInt(dyear),
                                                            Integer.parseInt(dmonth)-1 ,
                                                            Integer.parseInt(dday)   );


		 java.util.Date w_datumdo = new java.util.Date();
                 w_datumdo.setTime(gc.getTimeInMillis());

          //************************************************************

				/*******************************
                                 *    SETTINGS 
                                 *******************************/

                               
				  BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true); // Cp1250
				  // Every data cell uses this 8-point bold face built from fontpath with Cp1250
				  // encoding and embedded in the PDF, so Croatian letters render.
				  Font cour10   = new Font(wtimes,   8,Font.BOLD  );
 				  
				  

                                 /*******************************
                                 *    CREATE SQL STATEMENT 
                                 *******************************/
                                 String strsql = "";
                                 // The nested CASE picks the first slot, in order 1, 2, 3, whose
                                 // sifrogr equals 27, and returns that slot's kom; for sifrogr1 =
                                 // 5 and sifrogr2 = 27, kom is kom2. The WHERE clause keeps only
                                 // items with a 27 in some slot, the join to tpartner drops items
                                 // whose partner is missing, and the ORDER BY fixes the sequence
                                 // that the row numbers follow.
                                 strsql = "select          t1.datizd ,  t1.brojizd ,  t2.brstaiz ,  t1.sifskla ,  t1.sifpart,  t1.vlapart, "
					+ " case when (t2.sifrogr1=27) then t2.sifrogr1 "
					+ " else  case when (t2.sifrogr2=27) then t2.sifrogr2 "
					+ " else  case when (t2.sifrogr3=27) then t2.sifrogr3"
					+ " end end end "
					+ " as sifrogr, "
					+ " case when (t2.sifrogr1=27) then t2.kom1"
					+ " else  case when (t2.sifrogr2=27) then t2.kom2"
					+ " else  case when (t2.sifrogr3=27) then t2.kom3"
					+ " end end end"
					+ " as kom "

                                        + " from tnalgla_vp t1, tnalsta_vp t2,tpartner t3"

                                        + " where t1.poduzece  = ? "
                                        + " and "
                                        + "       t1.poduzece  = t2.poduzece and "
                                        + "       t1.sifskla   = t2.sifskla  and "
                                        + "       t1.godizd    = t2.godizd   and "
                                        + "       t1.godizd    = ?   and "
                                        + "       t1.brojizd   = t2.brojizd  and "

                                        + "       t1.poduzece  = t3.poduzece and "
                                        + "       t1.sifpart   = t3.sifpart  and    "

                                        + "       t1.datizd    between ? and ?  and "
                                        + " ( t2.sifrogr1 = 27  or t2.sifrogr2 = 27  or t2.sifrogr3 = 27 ) and"

                                        + "       t1.sifskla     between ? and ?"
                                        + " order by  t1.datizd , t1.brojizd, t2.brstaiz";


				   /*******************************
					    *    EXECUTE SQL STATEMENT 
					    *******************************/
					PreparedStatement preparedStatement = con.prepareStatement( strsql );
                                        // Bind order follows the placeholders: company, year, the
                                        // two period dates, then the inclusive sifskla range as
                                        // strings.
                                        preparedStatement.setString(1, w_poduzece);
                                        preparedStatement.setString(2, w_godina);
                                        preparedStatement.setDate(3, new java.sql.Date(w_datumod.getTime()));
                                        preparedStatement.setDate(4, new java.sql.Date(w_datumdo.getTime()));
                                        preparedStatement.setString(5, wsifsklaod);
                                        preparedStatement.setString(6, wsifsklado);

					Fun.MyDebug( preparedStatement.toString() );

					ResultSet rs = preparedStatement.executeQuery();

                                  // Plain integer pattern with no grouping, so row 1234 prints as
                                  // "1234".
                                  DecimalFormat f_redni    = new DecimalFormat( "####0" );
                                  // Drawn before the first row, so the first page has its heading
                                  // even when the query returns nothing.
                                  PageHead(args);

				  Cell cell = null;
				  Table datatable = null;
      		                  boolean prvi_prolaz = true;

                                      w_ofset=4;
                                      int redni_broj=0;

                                      // The rows and columns given to the constructor do not limit
                                      // the text, since the areas only carry strings between
                                      // Puni_polja calls.
                                      w_komentar = new JTextArea(2,50);
	                              w_komentar.setText(" ");

                                      w_polje1   = new JTextArea(2,50);
	                              w_polje1.setText(" ");

                                      String s_4 = "";
			              String s_5 = "";
			              String s_6 = "";
			              String s_7 = "";
			              String s_8 = "";
			              String s_9 = "";
 			              // Loads lab_1 to lab_9 once, before any row; the loop depends on them
 			              // when it splits each comment.
 			              read_komentar();

				  //***************************************************************************************************
				  while( rs.next() )
				  //***************************************************************************************************
				  {
                                             // Cleared each row so a field from the previous row
                                             // cannot leak into this one.
                                             w_polje1.setText(" ");
				             if (prvi_prolaz)
                                             {  
					         prvi_prolaz = false;
					     }

					     // Counts only the rows actually printed, starting at 1.
					     redni_broj++;
					     // SOLE RED

					     datatable = getTable();
					     // Each record is a separate nine-column table, which lets fitsPage test a
					     // single row before it is added.
					     datatable.setOffset( w_ofset );

					     cell = new Cell( new Phrase(  f_redni.format(redni_broj), cour10 ) );
					     cell.setHorizontalAlignment(cell.ALIGN_CENTER);
					     cell.setBorder( Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT );
					     datatable.addCell( cell );

                                             // datizd is read as text in year-month-day order;
                                             // characters 0-3, 5-6 and 8 onward are rearranged
                                             // into day.month.year.
                                             String d_ddd= Fun.myGetString(rs,"datizd");
                                             String d_dyear = d_ddd.substring(0,4);
                                             String d_dmonth =d_ddd.substring(5,7);
                                             String d_dday =d_ddd.substring(8);
					     String d_datum = d_dday + "." + d_dmonth + "." + d_dyear;

                                             cell = new Cell( new Phrase(  d_datum, cour10 ) );
					     cell.setHorizontalAlignment(cell.ALIGN_CENTER);
					     cell.setBorder( Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT );
					     datatable.addCell( cell );

                                             w_sifpart = Fun.myGetInt(rs,"sifpart");
                                             // Fills w_nazpart1 and w_nazpart2 for column 3; they
                                             // are reset to blanks first, so a partner that cannot
                                             // be found shows empty lines.
                                             citaj_partnera(w_sifpart);

                                             // kom comes from the SQL CASE over kom1..kom3,
                                             // picking the slot whose sifrogr equals 27. The WHERE
                                             // clause ensures one slot matches, but the value can
                                             // still be null in the database, and is then read as
                                             // an empty comment.
                                             w_komentar.setText(Fun.myGetString(rs, "kom").trim());

                                             // Each call cuts out the field after lab1 and leaves
                                             // the text from lab2 onward in w_komentar, so the
                                             // calls must run in label order. Column 4 joins the
                                             // lab_1 and lab_2 fields on two lines.
                                             Puni_polja( w_komentar, lab_1 , lab_2, w_polje1);
                                             s_4 = w_polje1.getText().trim();

                                             Puni_polja( w_komentar, lab_2 , lab_3, w_polje1);
                                             s_4 = s_4 +"\n"+w_polje1.getText().trim();

                                             Puni_polja( w_komentar, lab_3 , lab_4, w_polje1);
                                             // Column 5 is the lab_3 field, column 6 the lab_4
                                             // field and column 7 the lab_5 field.
                                             s_5 = w_polje1.getText().trim();


                                             Puni_polja( w_komentar, lab_4 , lab_5, w_polje1);
                                             s_6 = w_polje1.getText().trim();

                                             Puni_polja( w_komentar, lab_5 , lab_6, w_polje1);
                                             s_7 = w_polje1.getText().trim();

                                             Puni_polja( w_komentar, lab_6 , lab_7, w_polje1);
                                             // Column 8 joins the lab_6 and lab_7 fields on two
                                             // lines.
                                             s_8 = w_polje1.getText().trim();

                                             Puni_polja( w_komentar, lab_7 , lab_8, w_polje1);
                                             s_8 = s_8 + "\n"+w_polje1.getText().trim();

                                             // The empty second label makes indexOf return 0, so
                                             // Puni_polja takes all the text that remains after
                                             // lab_9's colon.
                                             Puni_polja( w_komentar,lab_9  ,"", w_polje1);
                                             s_9 = w_polje1.getText().trim();


					     // Column 3 shows the two partner name lines.
					     cell = new Cell( new Phrase(  w_nazpart1 +"\n"+w_nazpart2, cour10 ) );
 					     cell.setHorizontalAlignment(cell.ALIGN_CENTER);
					     cell.setBorder( Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT );
					     datatable.addCell( cell );

					     cell = new Cell( new Phrase(  s_4, cour10 ) );
					     cell.setHorizontalAlignment(cell.ALIGN_CENTER);
					     cell.setBorder( Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
					     datatable.addCell( cell );

					     cell = new Cell( new Phrase(  s_5, cour10 ) );
					     cell.setHorizontalAlignment(cell.ALIGN_CENTER);
					     cell.setBorder( Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
					     datatable.addCell( cell );


					     cell = new Cell( new Phrase(  s_6, cour10 ) );
					     cell.setHorizontalAlignment(cell.ALIGN_CENTER);
					     cell.setBorder( Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
					     datatable.addCell( cell );

					     cell = new Cell( new Phrase(  s_7, cour10 ) );
					     cell.setHorizontalAlignment(cell.ALIGN_CENTER);
					     cell.setBorder( Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
					     datatable.addCell( cell );

					     cell = new Cell( new Phrase(  s_8, cour10 ) );
					     cell.setHorizontalAlignment(cell.ALIGN_CENTER);
					     cell.setBorder( Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
					     datatable.addCell( cell );

					     // Column 9 starts with the warehouse and document numbers; for sifskla
					     // "3" and brojizd "117" it begins "( 3 / 117 ) " followed by a newline
					     // and the lab_9 field.
					     s_9 = "( "+Fun.myGetString(rs,"sifskla").trim() + " / "+Fun.myGetString(rs,"brojizd").trim() + " ) \n" + s_9;

					     cell   = new Cell( new Phrase(  s_9                , cour10 ) );
					     cell.setHorizontalAlignment(cell.ALIGN_CENTER);
					     cell.setBorder( Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
					     datatable.addCell( cell );




					      // DA LI DA SE ISPISE REDIK ??
					     if ( !writer.fitsPage( datatable, 4) )
					     {
						 // When the row table would not fit in the space left, with the margin of
						 // 4 given to fitsPage, a new page is started and its heading drawn before
						 // the row, so the row is not split under the old header.
						 document.newPage();
						 PageHead(args);
					     }
					     document.add( datatable );
				   }

			// CLOSE result set & prepared statement
			rs.close();
			// Closed only on the normal path; any exception above is wrapped in RuntimeException,
			// which main's catch turns into an error dialog.
			preparedStatement.close();

         }
      catch ( Exception e ) { e.printStackTrace(); throw new RuntimeException( e ); }
	  
  } // END Report0
  /**
   * Full-width, borderless single-cell table that carries one line of title text.
   */
  private Table getTableNaslov() throws BadElementException, DocumentException
  {
		   final int padding = 1;
		   final int spacing = 0;
		    
		   Table datatable = new Table( 1 );
		   datatable.setPadding( padding );
		   datatable.setSpacing( spacing );
		   float[] headerwidths = { 100   };   // percentage
		   datatable.setWidths( headerwidths );
		   datatable.setWidth( 100 ); // 100%
		   datatable.setAutoFillEmptyCells( true );
		   datatable.setBorderWidth(0);
		   datatable.setDefaultCellBorder( Rectangle.NO_BORDER);
		   datatable.setDefaultRowspan(1);
		   return datatable;
	}

  /**
   * Shared by the header rows and every data row, so all their nine columns line up.
   */
  private Table getTable() throws BadElementException, DocumentException
  {
		   
		   final int padding = -5;
		   final int spacing = 10;
		    
		   // Each row added to this table must fill nine columns in total, counting colspan and
		   // rowspan.
		   Table datatable = new Table( 9 );
		   datatable.setPadding( padding );
		   datatable.setSpacing( spacing );
		   // Table.setWidths scales these values to their sum of 93, so they act as relative
		   // weights; column 3, for example, gets 18/93, about 19.4 percent of the width.
		   float[] headerwidths = { 5, 10, 18,11, 11, 8,8, 11,11}; // percentage

		   datatable.setWidths( headerwidths );
		   datatable.setWidth( 100 ); // 100%
		   datatable.setAutoFillEmptyCells( true );
		   datatable.setBorderWidth(0);
		   datatable.setDefaultCellBorder( Rectangle.NO_BORDER);
		   datatable.setDefaultRowspan(1);
		   
		   
		   
		return datatable;
  }
  	
  /**
   * Draws the page heading: the logo at an absolute position, the title with the period taken as
   * given in args[6] and args[7], the form label, two header rows and a numbering row. Any
   * exception, such as an unreadable logo file, stops the heading at that point and is only
   * printed.
   */
  private void PageHead(String[] args)
  {
  
    try
    {

    	  	  BaseFont wtimes   = BaseFont.createFont(fontpath,"Cp1250",true);
		  Font cour12b      = new Font(wtimes,   8,Font.BOLD  );
		  Font cour_naslov_b      = new Font(wtimes,  16,Font.BOLD  ); 

		  PdfContentByte cb = writer.getDirectContent();

		  // Defaults when parsing fails; parsing stops at the first bad value, so with logoX "120"
		  // and logoY "N/A", a is 120 while b, x and y keep 50, 400 and 790.
		  float a = 100; 
		  float b = 50;
		  float x = 400; 
		  float y = 790;
		  
		  try
		  {
		  	a = Float.parseFloat(logoX); b = Float.parseFloat(logoY);
		  	x = Float.parseFloat(logoposX); y = Float.parseFloat(logoposY);
		  }
		  catch (Exception e)
		  {
		  	e.printStackTrace();
		  }

		  Image jpeg = Image.getInstance(logoFile);  
          jpeg.scaleToFit(a,b); //w = 100 h = 50 x = 400 y = 790
          // The transform scales the image to its fitted size and places its lower-left corner at
          // (x, y), measured in points from the page's lower-left corner.
          cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
          
          Table tablenaslov = getTableNaslov();
          String w_tekst = "DDD - GOSPODARSTVA  za period od " + args[6] + " do " + args[7]   ;          
          Cell cellnaslov = new Cell( new Phrase(  w_tekst , cour_naslov_b ) );
          cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_CENTER);
          tablenaslov.addCell( cellnaslov );
          // Uses the logo offset so the title sits below the logo band.
          tablenaslov.setOffset(F_logoOfset);
          document.add( tablenaslov );
          
          tablenaslov = getTableNaslov();
          w_tekst = "Obrazac 2e"   ;          
          cellnaslov = new Cell( new Phrase(  w_tekst , cour_naslov_b ) );
          cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_RIGHT);
          tablenaslov.addCell( cellnaslov );
          // The negative offset moves this line up toward the title line, so the form label
          // appears at the right on the same band.
          tablenaslov.setOffset(  -30 );

          document.add(tablenaslov);
		  

	Table zagtable1 = getTable();
	// This table holds two header rows: seven cells span both rows, and "Velicina" spans two
	// columns, so row 1 fills 9 columns and row 2 has free space only in columns 6 and 7.
	zagtable1.setOffset( 10 );

    Cell cellz=null;

          	       
	
    cellz = new Cell( new Phrase( "Red.\nbroj",  cour12b) );
    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
    cellz.setVerticalAlignment(Element.ALIGN_CENTER);
    cellz.setRowspan(2);
    cellz.setColspan(1);
    cellz.setBorder( Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
    zagtable1.addCell( cellz );

    cellz = new Cell( new Phrase( "Datum",  cour12b) );
    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
    cellz.setVerticalAlignment(Element.ALIGN_CENTER);
    cellz.setRowspan(2);
    cellz.setColspan(1);
    cellz.setBorder( Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
    zagtable1.addCell( cellz );

    cellz = new Cell( new Phrase( "Vlasnik ili korisnik objekta\nili prevoznog sredstva",  cour12b) );
    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
    cellz.setVerticalAlignment(Element.ALIGN_CENTER);
    cellz.setRowspan(2);
    cellz.setColspan(1);
    cellz.setBorder( Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
    zagtable1.addCell( cellz );
    
    cellz = new Cell( new Phrase( "Vrsta objekta ili\nprevoznog sredstva\nRegistarski broj",  cour12b) );
    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
    cellz.setVerticalAlignment(Element.ALIGN_CENTER);
    cellz.setRowspan(2);
    cellz.setColspan(1);
    cellz.setBorder( Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
    zagtable1.addCell( cellz );

    cellz = new Cell( new Phrase( "Vrsta \nprovedene mjere",  cour12b) );
    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
    cellz.setVerticalAlignment(Element.ALIGN_CENTER);
    cellz.setRowspan(2);
    cellz.setColspan(1);
    cellz.setBorder( Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
    zagtable1.addCell( cellz );

    // Written as a Unicode escape so the letter does not depend on the source file encoding; the
    // Cp1250 font can show it.
    cellz = new Cell( new Phrase( "Veli\u010dina",  cour12b) );
    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
    cellz.setVerticalAlignment(Element.ALIGN_CENTER);
    cellz.setColspan(2);
    cellz.setRowspan(1);
    cellz.setBorder( Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
    zagtable1.addCell( cellz );
    
    cellz = new Cell( new Phrase( "Broj i datum\nizdane potvrde\no proved.mjeri",  cour12b) );
    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
    cellz.setVerticalAlignment(Element.ALIGN_CENTER);
    cellz.setRowspan(2);
    cellz.setColspan(1);
    cellz.setBorder( Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
    zagtable1.addCell( cellz );

    cellz = new Cell( new Phrase( "Napomena",  cour12b) );
    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
    cellz.setVerticalAlignment(Element.ALIGN_CENTER);
    cellz.setRowspan(2);
    cellz.setColspan(1);
    cellz.setBorder( Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
    zagtable1.addCell( cellz );



    // These two cells fill columns 6 and 7 of the second row, under the two-column "Velicina"
    // cell.
    cellz = new Cell( new Phrase( "Jed.\nmjere",  cour12b) );
    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
    cellz.setVerticalAlignment(Element.ALIGN_CENTER);
    cellz.setColspan(1);
    cellz.setBorder( Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
    zagtable1.addCell( cellz );

    cellz = new Cell( new Phrase( "Ukupno",  cour12b) );
    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
    cellz.setVerticalAlignment(Element.ALIGN_CENTER);
    cellz.setColspan(1);
    cellz.setBorder( Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
    zagtable1.addCell( cellz );




    document.add( zagtable1 );

    zagtable1 = getTable();
    // A separate table numbers the columns 1 to 9 directly under the headers.
    zagtable1.setOffset( 4 );
    
    cellz=null;
    
    cellz = new Cell( new Phrase( "1",  cour12b) );
    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
    cellz.setVerticalAlignment(Element.ALIGN_CENTER);
    cellz.setColspan(1);
    cellz.setBorder( Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
    zagtable1.addCell( cellz );

    cellz = new Cell( new Phrase( "2",  cour12b) );
    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
    cellz.setVerticalAlignment(Element.ALIGN_CENTER);
    cellz.setColspan(1);
    cellz.setBorder( Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
    zagtable1.addCell( cellz );

    cellz = new Cell( new Phrase( "3",  cour12b) );
    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
    cellz.setVerticalAlignment(Element.ALIGN_CENTER);
    cellz.setColspan(1);
    cellz.setBorder( Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
    zagtable1.addCell( cellz );

    cellz = new Cell( new Phrase( "4",  cour12b) );
    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
    cellz.setVerticalAlignment(Element.ALIGN_CENTER);
    cellz.setColspan(1);
    cellz.setBorder( Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
    zagtable1.addCell( cellz );

    cellz = new Cell( new Phrase( "5",  cour12b) );
    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
    cellz.setVerticalAlignment(Element.ALIGN_CENTER);
    cellz.setColspan(1);
    cellz.setBorder( Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
    zagtable1.addCell( cellz );

    cellz = new Cell( new Phrase( "6",  cour12b) );
    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
    cellz.setVerticalAlignment(Element.ALIGN_CENTER);
    cellz.setColspan(1);
    cellz.setBorder( Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
    zagtable1.addCell( cellz );

    cellz = new Cell( new Phrase( "7",  cour12b) );
    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
    cellz.setVerticalAlignment(Element.ALIGN_CENTER);
    cellz.setColspan(1);
    cellz.setBorder( Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
    zagtable1.addCell( cellz );

    cellz = new Cell( new Phrase( "8",  cour12b) );
    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
    cellz.setVerticalAlignment(Element.ALIGN_CENTER);
    cellz.setColspan(1);
    cellz.setBorder( Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
    zagtable1.addCell( cellz );

    cellz = new Cell( new Phrase( "9",  cour12b) );
    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
    cellz.setVerticalAlignment(Element.ALIGN_CENTER);
    cellz.setColspan(1);
    cellz.setBorder( Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
    zagtable1.addCell( cellz );


    document.add( zagtable1  );
	  

  
  	//***************************************
                                    	 
    } catch( Exception e ) {e.printStackTrace(); }

  
    
  } // End PageHead()
  
 

  
  //***************************************  MyPageEvents
	private class MyPageEvents extends PdfPageEventHelper  
	{
	        /**
	         * All three are set in onOpenDocument. The 50 by 50 template holds the total page
	         * count, which is written once at close and shown on every page where it was placed.
	         */
	        PdfContentByte cb;
	        PdfTemplate template;
	        BaseFont bf = null;

		public void onOpenDocument( PdfWriter writer, Document document )
		{
	            try
	            {
	                // Standard Helvetica with CP1252 encoding, not embedded; if creation fails the
	                // exception is ignored and bf, cb and template stay null.
	                bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
	                cb = writer.getDirectContent();
	                template = cb.createTemplate(50, 50);
	            }
	            catch( DocumentException  e ) {}
	            catch( IOException e ) {}
		}

		public void onEndPage( PdfWriter writer, Document document )
		{
	            // Runs as each page ends: a 4-point footer string is centered at x 24, and "Strana
	            // N  /  " is right-aligned so it ends at x 794.
	            cb.beginText();
                    String potpis = "Northwind Software";
	            cb.setFontAndSize(bf, 4);
	            cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis , 24, 14, 0);

		    int pageN = writer.getPageNumber();
	            String text =   "Strana   " + pageN + "  /  ";

	            cb.setFontAndSize(bf, 8);            
	            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 794, 18, 0);
	            cb.endText();
	            // The template is placed right after the slash on every page while it is still
	            // empty; its content appears everywhere once onCloseDocument fills it.
	            cb.addTemplate(template, 794, 18);
		}

		public void onCloseDocument(PdfWriter writer, Document document)
		{
	            template.beginText();
	            template.setFontAndSize(bf, 8);
	            // At close the writer's page number is already one past the last page, so three
	            // pages give 4 minus 1, which prints "3".
	            template.showText(String.valueOf(writer.getPageNumber()-1));
	            template.endText();
		}
	}
  //***************************************
  
	private boolean citaj_logo()
	{
	//*************************** 
		String sql;
		try 
		{
				// Reads the logo row for this company and oj (w_trgovina); only the first matching
				// row is used, and with no row the configuration values stay as they were.
				sql = "select * "
					 +"   from tlogo " 
					 +" where poduzece = ?"
					 +" and   oj       = ?";
								
					
						
	 	     				
					Fun.MyDebug(sql);        
					PreparedStatement stmt_read = con.prepareStatement(sql);
					stmt_read.setString(1, w_poduzece.trim());
					stmt_read.setString(2, w_trgovina.trim());
					ResultSet rs = stmt_read.executeQuery();
					if (rs.next())
					{
					   // The file name is made relative to a resources directory, resolved against
					   // the working directory.
					   logoFile     = "resources/"+rs.getString("fileshort").trim();
					   // A null column makes trim throw; values assigned before it are kept, the
					   // rest keep their configuration values, and the error is only printed.
					   logoX        = rs.getString("logoxs").trim();
	           			   logoY        = rs.getString("logoys").trim();	
					   logoposX     = rs.getString("logoposxls").trim();
		   			   logoposY     = rs.getString("logoposyls").trim();	
					   logoOfset    = rs.getString("logoofsets").trim();	
					   
					}
					rs.close();
					stmt_read.close();
					
			}
		    catch ( Exception sqle ) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
		// Always returns true; main does not use the result.
		return true;
	} 
	
	
	
	private boolean citaj_partnera(int sifpart)
	{
	//*************************** 
		String sql;
		try 
		{
				// The join to tmjesto on sifmje means a partner with no matching place yields no
				// row, and every field is left blank.
				sql = "select t1.poduzece,        t1.nazpart1,        t1.nazpart2,        t1.ulpart  ,        t1.sifmje  ,        t1.oib     , "
				   +  "       t2.nazmje "
				   +  "    from tpartner t1, tmjesto t2 "
				   +  " where t1.poduzece = ?"
				   +  " and   t1.sifpart =  ?"
				   +  " and   t1.sifmje =  t2.sifmje " 
				   +  " order by t1.sifpart";
								
				
						
 	     				
					                                
					PreparedStatement stmt_read = con.prepareStatement(sql);
					stmt_read.setString(1, w_poduzece.trim());
					stmt_read.setInt(2, sifpart);
					ResultSet rs = stmt_read.executeQuery();

					      // Blanks are set before reading, so a failed lookup never shows the
					      // previous partner's names.
					      w_nazpart1  = " ";
			                      w_nazpart2  = " ";
			                      w_ulpart    = " ";
			                      w_mjepart   = " ";
			                      w_nazmje    = " ";
			                      w_oib       = " ";

					if (rs.next())
					{
					   // Errors while reading fields are ignored; fields read before the error
					   // keep their values and the rest stay blank.
					   try {
  					        w_nazpart1  = Fun.myGetString(rs,"nazpart1").trim();
			                        w_nazpart2  = Fun.myGetString(rs,"nazpart2").trim();
			                        w_ulpart    = Fun.myGetString(rs,"ulpart").trim();
			                        w_mjepart   = Fun.myGetString(rs,"mjepart").trim();
			                        w_nazmje    = Fun.myGetString(rs,"nazmje").trim();
			                        w_oib       = Fun.myGetString(rs,"oib").trim();
					       }
					       catch (Exception e) {
					   }
					}
					else
					{
			                      w_nazpart1  = " ";
			                      w_nazpart2  = " ";
			                      w_ulpart    = " ";
			                      w_mjepart   = " ";
			                      w_nazmje    = " ";
			                      w_oib       = " ";
 					}
				    rs.close();
					stmt_read.close();
					
			}
		    catch ( Exception sqle ) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
		return true;
	} 
  
  
  
  
  
  
  
   /**
    * Cuts one field from the comment buffer. It finds lab1, takes the text after the next colon,
    * and either returns all of it when lab2 is missing or at position 0, or returns the text
    * before lab2 and stores the rest from lab2 onward back into w_koment. The result is placed in
    * w_polje1, and errors are swallowed.
    */
   public void Puni_polja( JTextArea  w_koment, String lab1, String lab2 , JTextArea w_polje1)
   {
              String s_komentar  = "";
            
              int pozicija       = 0;
              int pozicija1      = 0;
              int pozicija2      = 0;

              String w_right     = "";
              String w_right1    = "";
              String w_right2    = "";



              try {
                                     s_komentar     = w_koment.getText();
                                     // A missing lab1 gives -1, so the search below starts from
                                     // the beginning of the text; an empty lab1 gives 0.
                                     pozicija       = s_komentar.indexOf( lab1.trim());

                                     // Only one character is skipped, not the whole label, so the
                                     // colon search below finds the first colon after the label's
                                     // start.
                                     w_right        = s_komentar.substring(pozicija+1, s_komentar.length());
	                             // Without a colon this is -1, and the next substring keeps
	                             // w_right whole.
	                             pozicija1      = w_right.indexOf(":");

                                     //******** ostatak s desne strane ":"
                                     w_right1       = w_right.substring( pozicija1+1);
                                     // For "Objekt: staja - Povrsina: 12 m2" with lab1 "Objekt",
                                     // the colon sits at 5 in w_right, so the buffer becomes "
                                     // staja - Povrsina: 12 m2".
                                     w_koment.setText(w_right1);

                                     //******** provjeri da li postoji labela koja je 2 parametar
                                     pozicija2      = w_right1.indexOf( lab2.trim());


                                     // Zero means lab2 begins the remaining text directly after
                                     // the colon, so everything left is treated as this field's
                                     // value and the comment buffer is emptied, as it is for -1,
                                     // a missing label. Any other value goes to the else branch.
                                     if (pozicija2<=0)
                                     {
                                           //slucaj kada je u komentu samo pattern
                                           //*** tada je u polju2 bio lab2-uzmi sve sto je desno od :
                                           w_polje1.setText("");

                                           // The whole remainder becomes the field, and the buffer
                                           // is emptied below, so every later call on this row
                                           // yields an empty field unless its label is empty.
                                           w_right2 = w_right1.trim();
                                           if (w_right2.trim().compareTo("")!=0)
                                           w_polje1.setText(w_right2);

                                           w_koment.setText("");

                                     }
                                     else
                                     {
                                           //******** u komentu je labela 2
                                           w_polje1.setText("");

                                           // Takes the text between the first char after the colon
                                           // and two chars before the next label; e.g. for " 12 m2
                                           // - Povrsina:" with pozicija2 = 8 this yields
                                           // substring(1,6) = "12 m2". If pozicija2 is 1 or 2,
                                           // w_polje1 stays empty.
                                           w_right2 = w_right1.substring( 1, Math.max(1,pozicija2-2)); // s kraja je uzmi sto je od labele 2 lijevo do crtice

                                           // Continuing the example, lab2 "Povrsina" is at 9, so
                                           // substring(1, 7) gives "staja ", which the caller
                                           // trims to "staja"; the buffer becomes "Povrsina: 12
                                           // m2" for the next call.
                                           if (w_right2.trim().compareTo("")!=0)
                                           w_polje1.setText(w_right2);
                                         
                                           //******** komentar je ostatak sa desne strane polja2
                                           w_right1 = w_right1.substring( pozicija2);
                                           
                                           if (w_right1.trim().compareTo("")!=0)
                                               w_koment.setText(w_right1);
                                     }
              
              }catch (Exception e ){}              
   }

  
  //************************  
	private boolean read_komentar()
	{
	//*************************** 
		String sql;
		try 
		{
				// Loads, in redni order, the descriptions that label the parts of each kom text
				// for this company; they are the labels Report0 passes to Puni_polja.
				sql =  "select  poduzece   ,  program    ,  redni      ,  opis       ,  brredova   ,  vrijednost  "
				+  "   from tkomentar where      poduzece = ?"
				+  " and program  = 'VET-27'"
				+  " order by poduzece,program,redni";
					
				Fun.MyDebug( "sql" + sql); 
					PreparedStatement stmt_read = con.prepareStatement(sql);
					stmt_read.setString(1, w_poduzece);
					ResultSet rs = stmt_read.executeQuery();
					
					// Each successful next fills the next label, so seven rows leave lab_8 and
					// lab_9 empty, and rows past the ninth are ignored.
					if (rs.next())
					{
					             lab_1 = Fun.myGetString(rs,"opis").trim();

                                                     Fun.MyDebug( lab_1); 
					}
					if (rs.next())
					{
					             lab_2 = Fun.myGetString(rs,"opis").trim();
                                                     Fun.MyDebug( lab_2); 
					}
					if (rs.next())
					{
					             lab_3 = Fun.myGetString(rs,"opis").trim();

                                                     Fun.MyDebug( lab_3); 
					}
					
					if (rs.next())
					{
					             lab_4 = Fun.myGetString(rs,"opis").trim();
                                                     Fun.MyDebug( lab_4); 
					}
					
					if (rs.next())
					{
					             lab_5 = Fun.myGetString(rs,"opis").trim();
                                                     Fun.MyDebug( lab_5); 
					}
					if (rs.next())
					{
					             lab_6 = Fun.myGetString(rs,"opis").trim();
                                                     Fun.MyDebug( lab_6); 
					}
					if (rs.next())
					{
					             lab_7 = Fun.myGetString(rs,"opis").trim();
                                                     Fun.MyDebug( lab_7); 
					}
					if (rs.next())
					{
					             lab_8 = Fun.myGetString(rs,"opis").trim();
                                                     Fun.MyDebug( lab_8); 
					}
					if (rs.next())
					{
					             lab_9 = Fun.myGetString(rs,"opis").trim();
                                                     Fun.MyDebug( lab_9); 
					}

					rs.close();
					stmt_read.close();
					
			}
		    catch ( Exception sqle ) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
		// Always returns true, even when the query failed; the labels then keep their previous
		// values.
		return true;
	}
		 
		  
    	  //***********************************************
  	  String FormatDouble(double val)
  	  {
      	    String siz="";
                siz = RFormat.RFormat(val,0,18).trim();
                siz =siz.replaceAll("\\.","");
		return siz;
     	  }
  

    	  //***********************************************

		 
}  // END Vt27p01_10
