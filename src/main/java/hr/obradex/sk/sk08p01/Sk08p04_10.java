/*
 * Builds a PDF statement of interest charges from the rows of table tobrkam and opens it through
 * Fun.run. main loads settings through IniXml and eleven command-line arguments into static
 * fields, opens the JDBC connection kept in con, reads logo settings, creates the document and
 * calls Report0. Report0 reads the rows ordered by account, document number, partner, invoice and
 * dates, and prints one 8-column row per record; on a change of invoice or partner it calls
 * Suma_racun and Suma_partner for totals, and PageHead for a new page headed with logo and partner
 * data. All methods share the static document, writer, con and text fields, so the document must
 * be open and con set before Report0 runs.
 */
package hr.obradex.sk.sk08p01;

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
import java.util.Vector;

public class Sk08p04_10 {
	
/**
 * Shared by every printing method; main creates both before Report0, and PageHead draws the logo
 * through the writer's direct content.
 */
static Document document = null;
static PdfWriter writer;

//****************************************************************************************

public static String databaseDirectory = "";
/**
 * Starts as pdfDirectory plus naziv_cjenika plus ".pdf" and is replaced by the temp file path when
 * that file can be created.
 */
public static String sNameOfPdf = "";
public static String acrobatpath = "";
public static String pdfDirectory = "";

// database connections
public static String dbDriver = "";
public static String dbUrl = "";
public static String dbUser = "";
public static String dbPassword = "";

public static String logoFile = "";
/**
 * These logo values stay strings until PageHead parses them; any value that does not parse leaves
 * PageHead's built-in default for that value and for every value parsed after it.
 */
public static String logoX = ""; // dimenzije logoa
public static String logoY = ""; // dimenzije logoa
public static String logoposX = ""; // pozicija logoa na papiru
public static String logoposY = ""; // pozicija logoa na papiru
public static String logoOfset = "";	// horizontalni ofset sadrzaja od lijeve strane
public static String fontpath = "";
public static String fontpathb = "";


/**
 * Command-line values are kept as strings; CitajPartnera and citaj_logo bind w_poduzece as a
 * string, while main and Report0 use an int parsed from the same argument.
 */
static String w_poduzece 	= "0";
static String p_poduzece	= "0";
static String w_nivo 		= "0";
static String w_skladiste 	= "0";
static String w_trgovina 	= "0";
static String w_godina		= "0";
static String w_status 		= "0";
static String w_operater  	= "0";

/**
 * Offset of the first spacer table in each page head; it is parsed once in main from logoOfset
 * after citaj_logo may have replaced that value.
 */
public static float F_logoOfset;

public static Connection 	con;																// database connection

/**
 * Used both as the default file name and as the prefix of the temp file that createTempFile makes.
 */
public static String naziv_cjenika 	= "Zatezne_kamate_";				// pdf naziv
static String w_adresa				= "";
static String w_prizag 				= "";
static String w_kraj 				= "";
static String nazpart1				= "";
static String nazpart2				= "";
static String ulpart				= "";
static String nazmje				= "";
/**
 * Partner text built by CitajPartnera and printed by PageHead, so CitajPartnera must run before
 * each PageHead for a new partner.
 */
static String w_txtpart				= "";			
static String w_datum				= "";			
static String w_broobr				= "";			
static String w_kontos				= "";			
static String w_partners			= "";			
/**
 * Invoice and partner of the group being printed; w_sifpart 0 is the start state that makes
 * Report0 print the first head, and Suma_racun and Suma_partner read w_sifpart when they have to
 * start a new page.
 */
static int w_racun					= 0;			
static int w_sifpart				= 0;			

/**
 * Title centred across all eight columns in every page head.
 */
static String w_naslov 			= "OBRA\u010cUN KAMATA";
static int w_brdana				= 0;
static double w_stopa			= 0.0;

static String stdateFormat 		= "dd.MM.yyyy";
/**
 * PageHead prints the current date with this pattern, day/month/year separated by slashes.
 */
static String dateFormat 		= "dd/MM/yyyy";
//****************************************************************************************

	static Vector results            	= new Vector();
	static Vector red					= null;
	static double w_kkof;
	static int w_dana;
	
		/**
		 * Reads args[0] to args[10] outside any try block: company, level, warehouse, shop (oj),
		 * year, status, operator, date, document number, partner list and account list. With fewer
		 * than eleven arguments an ArrayIndexOutOfBoundsException leaves main before any file or
		 * connection is made.
		 */
		public static void main(String args[])
		{
			
		   try 
		   {
				// A failure here is only printed and main goes on to read the options with their
				// "N/A" defaults.
				IniXml.IniXml();
		   }
		   catch (Exception ep) 
		   {
				ep.printStackTrace();
		   } 

			w_brdana						= Integer.parseInt("10");
			w_stopa							= Double.parseDouble("3.24");

			databaseDirectory	= IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory		= IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath			= IniXml.opcije.get("acrobatpath", "N/A");
			dbDriver			= IniXml.opcije.get("dbDriver", "N/A");
			dbUrl				= IniXml.opcije.get("dbUrl", "N/A");
			dbUser				= IniXml.opcije.get("dbUser", "N/A");
			dbPassword			= IniXml.opcije.get("dbPassword", "N/A");
			// Fallback name, kept only when createTempFile below fails.
			sNameOfPdf			= pdfDirectory + naziv_cjenika + ".pdf";

			w_poduzece 	= args[0];
			p_poduzece 	= args[0];
			w_nivo 		= args[1];
			w_skladiste = args[2];
			w_trgovina 	= args[3];
			w_godina 	= args[4];
			w_status 	= args[5];
			w_operater 	= args[6];
			w_datum 	= args[7];
			w_broobr 	= args[8];
			w_partners 	= args[9];
			w_kontos 	= args[10];
			
			
			
			//------------------------------------------------------------------------------------------------------------------
			// napravi tempfile
			//------------------------------------------------------------------------------------------------------------------
			
			File		pdffile3 = new File(pdfDirectory);
			// Placeholder value, replaced by the temp file on success.
			File		pdffile1 = new File(naziv_cjenika);

			try
			{
				// createTempFile inserts a generated part between the prefix and ".pdf" inside
				// pdfDirectory, so each run writes its own file; if the directory is invalid the
				// exception is printed and sNameOfPdf keeps the name built above.
				pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
				sNameOfPdf = pdffile1.getCanonicalPath();
			}
			catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			
			
			//------------------------------------------------------------------------------------------------------------------
			// connect to the database
			//------------------------------------------------------------------------------------------------------------------
			
			// open database connection
			try
			{
				String databaseDriverName = dbDriver;
				// Loading the driver class lets DriverManager find it for dbUrl; if this fails con
				// stays null and the later queries fail inside their own catch blocks.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			}
			catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			
			//------------------------------------------------------------------------------------------------------------------
			// citaj logo potrebne karakteristike
			//------------------------------------------------------------------------------------------------------------------
			
			logoFile			= IniXml.opcije.get("logoFile", "N/A");
			logoX				= IniXml.opcije.get("logoX", "N/A");
			logoY				= IniXml.opcije.get("logoY", "N/A");
			logoposX			= IniXml.opcije.get("logoposX", "N/A");
			logoposY			= IniXml.opcije.get("logoposY", "N/A");
			logoOfset			= IniXml.opcije.get("logoOfset", "N/A");
			fontpath			= IniXml.opcije.get("fontpath", "N/A");
			fontpathb			= IniXml.opcije.get("fontpathb", "N/A");
			
			// Needs con, so it runs after the connection is opened.
			citaj_logo();

			// If neither tlogo nor the ini gives a number, e.g. the "N/A" default, the offset
			// stays 0.
			try
			{
				F_logoOfset = Float.parseFloat(logoOfset);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			//------------------------------------------------------------------------------------------------------------------
			// connect to the database
			//------------------------------------------------------------------------------------------------------------------
			
			// open database connection
			try
			{
				// The connection is opened a second time; the first Connection is closed.
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				Connection oldCon = con;
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
				if (oldCon != null)
				{
					oldCon.close();
				}
			}
			catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			


			try
			{
				  // This local int hides the static string of the same name and is what Report0
				  // binds as the company; a non-numeric args[0] throws here and the catch below
				  // ends the run with no PDF.
				  int w_poduzece	= Integer.parseInt(args[0]);
				 
			      // A4 page with 26-point left and right margins and 25-point top and bottom
			      // margins.
			      document = new Document(PageSize.A4, 26, 26, 25, 25);
			      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			      // The page event is registered before open so it applies from the first page on.
			      Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			      writer.setPageEvent(events);
				  document.addAuthor("Primjer Soft d.o.o.");
				  document.addCreator("Mp/Vp.java ver. 1.04");
				  document.addSubject(Fun.Convert("[tampa obracuna kamata ")); 
				  // The document must be open before Report0 and PageHead add content or call
				  // newPage.
				  document.open();

				  Report0(w_poduzece) ;

				  // Closing writes out the finished PDF; it has to happen before Fun.run gets the
				  // path.
				  document.close();
				  
				  try
				  {
						con.close();
				  }
				  catch (Exception sqle)
				  {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
				  }						  
				  
				  String[] 	ppp = {sNameOfPdf};
				  // Fun.run receives the path of the finished file as its only argument.
				  Fun.run(ppp);
				    
			} 
			catch(Exception e)
			{
				e.printStackTrace();
			}

			 	             	         
		}
	

		
		/**
		 * Prints every matching tobrkam row with invoice and partner totals. Company, year and
		 * shop are always filters; document number, partner list and account list are added only
		 * when their argument is not blank. Any failure before the query, such as a font or
		 * GetTText error, is caught at the end and nothing is printed.
		 */
		private static void Report0(int w_poduzece)
		{
			try 
			{		
				// Declaration.
				String				sql = "";
				String				where = "";
				
				
				
				// The font file from fontpath is loaded with the Cp1250 encoding and embedded in
				// the PDF; cour10 is 10-point normal and cour10b is 12-point bold.
				BaseFont  wtimes= BaseFont.createFont(fontpath, "Cp1250",true);  // iz ini 
				Font cour10 = new Font(wtimes, 10, Font.NORMAL);
				Font cour10b = new Font(wtimes, 12, Font.BOLD);
				
				
				// Rows 1, 2 and 3 of ttext for program "Kamate": the sender address in the page
				// head, the text printed before the column header, and the closing text printed
				// after each partner total. They must be loaded before the first PageHead.
				w_adresa = GetTText(p_poduzece, w_godina, w_trgovina, "Kamate", 1);
				w_prizag = GetTText(p_poduzece, w_godina, w_trgovina, "Kamate", 2);
				w_kraj = GetTText(p_poduzece, w_godina, w_trgovina, "Kamate", 3);
				
				// These tables and cells are placeholders; each row builds its own.
				Table datatable = getTable();
				Cell cell1 = new Cell(new Phrase(" ", cour10));
				Cell cell2 = new Cell(new Phrase(" ", cour10));
				Cell cell3 = new Cell(new Phrase(" ", cour10));
				Cell cell4 = new Cell(new Phrase(" ", cour10));
					
				
				// Examples in an English locale: f_dan prints 30 as "30", f_kkof prints 1.5 as
				// "1.5000", f_iznos prints 1234567.5 as "1,234,567.50", f_stopa prints 3.24 as
				// "3.24".
				DecimalFormat f_dan = new DecimalFormat("###0");
				DecimalFormat f_kkof = new DecimalFormat("#,##0.0000");
				DecimalFormat f_iznos = new DecimalFormat("###,##0.00");
				DecimalFormat f_stopa = new DecimalFormat("#,##0.00");
			
				where = "";
				// Holds the filter values in the same order as their "?" marks in where; they are
				// bound from index 4 on, after the three fixed parameters.
				Vector whereParams = new Vector();
				if (w_broobr.trim().compareTo("") != 0)
				{
						where += " and broobr = ?";
						whereParams.add(w_broobr.trim());
				}
				// Example: w_partners "12, 15" makes listPlaceholders return "?,?" and add "12"
				// and "15", so where gets " and sifpart in (?,?) ".
				if (w_partners.trim().compareTo("") != 0)
				{
						where += " and sifpart in (" + listPlaceholders(w_partners.trim(), whereParams) + ") ";
				}
				if (w_kontos.trim().compareTo("") != 0)
				{
						where += " and konto in (" + listPlaceholders(w_kontos.trim(), whereParams) + ") ";
				}
				
				
				// w_suma_racun sums iznosk for the current invoice and w_suma_partner for the
				// current partner.
				double	w_suma_racun = 0.0;
				double	w_suma_partner = 0.0;


			try
			{
	
			    	sql = " select " +
								"          poduzece    " +
								", 	godina      " +

								", 	oj          " +
								", 	konto       " +
								", 	sifkam      " +
								", 	sifpart     " +
								", 	tipkam      " +
								", 	faktura     " +
								", 	iznos       " +
								",	iznosk      " +
								",	stopa       " +
								",	komforni    " +
								",	datumod     " +
								",	datumdo     " +
								",	datkam      " +
								",	indikator   " +
								",	broobr		" +
								", 	brojdana	" +



	           				" from 	tobrkam " +
	           				
	           				" where " +
	           				"          poduzece = ?" +
	           				"   and godina   = ?" +
	           				"   and oj       = ?" +
	            			" " + where +
	            			" order by poduzece,godina,oj,konto,broobr,sifpart,faktura,datumod,datumdo ";   				
	           		

		            // Company is bound as an int and year and shop as trimmed strings; all filter
		            // values are bound as strings.
		            PreparedStatement     stmt_read = con.prepareStatement(sql);
		            stmt_read.setInt(1, w_poduzece);
		            stmt_read.setString(2, w_godina.trim());
		            stmt_read.setString(3, w_trgovina.trim());
		            for (int pi = 0; pi < whereParams.size(); pi++)
		            {
		            	stmt_read.setString(4 + pi, (String) whereParams.get(pi));
		            }
		    	    ResultSet          rs = stmt_read.executeQuery();
		            // Resets the shared group state so the first row is recognised by w_sifpart
		            // being 0.
		            w_racun = 0;
		            w_sifpart = 0;
		            w_suma_racun = 0.0;
		            w_suma_partner = 0.0;
		            
		            while( rs.next() )                           // Loop through rows of result set
		        	{
		            		
		           		// The first row sets the current invoice and partner and prints the first
		           		// head with that partner's data.
		           		if (w_sifpart == 0) 
		           		{	
		           			// u prvom prolazu ja cu zapisati sifpart i Zaglavlje
		           			w_racun 	= Integer.parseInt(rs.getString("faktura"));
		           			// faktura and sifpart are parsed from strings; a non-numeric value
		           			// throws, the catch below ends the loop, and no totals are printed for
		           			// the rows read so far.
		           			w_sifpart 	= Integer.parseInt(rs.getString("sifpart"));
		            		CitajPartnera();							// naziv partnera
		            		PageHead(w_sifpart); 		
		            	}
		 
		          		// Trace with rows (partner 5, invoice 100), (5, 100), (5, 101), (7, 200):
		          		// the third row prints the total for invoice 100; the fourth prints the
		          		// total for 101, then the partner-5 total, then the head for partner 7.
		          		// After the loop, totals for invoice 200 and partner 7 follow.
		          		if (Integer.parseInt(rs.getString("faktura")) != w_racun || Integer.parseInt(rs.getString("sifpart")) != w_sifpart) 
		           		{
		            		Suma_racun(w_suma_racun, w_racun);
		            		w_suma_racun = 0.0;
		            		w_racun 	= Integer.parseInt(rs.getString("faktura"));
		           		}
		           		if (Integer.parseInt(rs.getString("sifpart")) != w_sifpart) 
		           		{
		            		// The invoice total has already been flushed above, so the invoice
		            		// total always comes before the partner total; both sums restart after
		            		// the new head.
		            		Suma_partner(w_suma_partner);
				           	w_racun 	= Integer.parseInt(rs.getString("faktura"));
				           	w_sifpart 	= Integer.parseInt(rs.getString("sifpart"));
				            CitajPartnera();
				            PageHead(w_sifpart); 
				            w_suma_racun = 0.0;
		            		w_suma_partner = 0.0;
		           		}

		            		
		            		try 
		        			{	
		        		        // Each record gets its own table so fitsPage can be checked for
		        		        // one row at a time.
		        		        datatable = getTable();

		        		        try
		        		        {
		           		        	// Each column has its own try, so one unreadable value blanks
		           		        	// or marks only its cell and the row is still printed.
		           		        	cell1  	 	= new Cell(new Phrase(rs.getString("faktura"), cour10b));
		        		        }
		        		        catch (Exception sqle)
		        		        {
		        					cell1  	 	= new Cell(new Phrase(" ", cour10b));
		        		        }
		           		        cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);		
		       			 		datatable.addCell(cell1);
		            		    
		 
	        		        try
	        		        {
	       				         // Expects text beginning "YYYY-MM-DD" and reorders it to
	       				         // "DD.MM.YYYY"; a null or shorter value throws and leaves a blank
	       				         // cell.
	       				         String 	ddd			= rs.getString("datumod");
								 String 	dyear		= ddd.substring(0, 4);
								 String 	dmonth		= ddd.substring(5, 7);
								 String 	dday		= ddd.substring(8, 10);
	          		        	cell2  	 	= new Cell(new Phrase(dday + "." + dmonth + "." + dyear, cour10b));		

	        		        }
	        		        catch (Exception sqle)
	        		        {
	        					cell2  	 	= new Cell(new Phrase(" ", cour10b));
	        		        }
	           		        cell2.setHorizontalAlignment(Element.ALIGN_RIGHT);		

		       			 	datatable.addCell(cell2);		       			 		
		       			 		
		       			 		
	        		        try
	        		        {
	       				         // Same conversion for the end date of the period.
	       				         String 	ddd			= rs.getString("datumdo");
								 String 	dyear		= ddd.substring(0, 4);
								 String 	dmonth		= ddd.substring(5, 7);
								 String 	dday		= ddd.substring(8, 10);
	          		        	cell2  	 	= new Cell(new Phrase(dday + "." + dmonth + "." + dyear, cour10b));		

	        		        }
	        		        catch (Exception sqle)
	        		        {
	        					cell2  	 	= new Cell(new Phrase(" ", cour10b));
	        		        }
	           		        cell2.setHorizontalAlignment(Element.ALIGN_RIGHT);		

		       			 	datatable.addCell(cell2);
		       			 
		       			 		
	        		        try
	        		        {
	           		        	// Columns in order: invoice, start date, end date, base amount,
	           		        	// days, rate, coefficient, interest; the eight cells fill the
	           		        	// eight columns of getTable.
	           		        	cell3 = new Cell(new Phrase(f_iznos.format(rs.getDouble  ("iznos")),cour10b) );
	                   	 	}
	    		    	    catch (Exception sqle)
	        		        {
	           		        	cell3	= new Cell(new Phrase(" ", cour10b));
	        		        }
	           		 
	           		        cell3.setHorizontalAlignment(Element.ALIGN_RIGHT);		
		       			 	datatable.addCell(cell3);

		       			 	
	        		        try
	        		        {
	           		        	cell4 = new Cell(new Phrase(f_dan.format(rs.getInt("brojdana")),cour10b) );
	                   	 	}
	    		    	    catch (Exception sqle)
	        		        {
	           		        	// A failed read shows "??" or "-????-" instead of a blank, so it
	           		        	// stands apart from an empty value.
	           		        	cell4	= new Cell(new Phrase("??", cour10b));
	        		        }
	           		 
	           		        cell4.setHorizontalAlignment(Element.ALIGN_RIGHT);		
		       			 	datatable.addCell(cell4);
	
		       			 		
	        		        try
	        		        {
	           		        	cell3 = new Cell(new Phrase(f_stopa.format(rs.getDouble("stopa")),cour10b) );
	                   	 	}
	    		    	    catch (Exception sqle)
	        		        {
	           		        	cell3	= new Cell(new Phrase("-????-", cour10b));
	        		        }
	           		 
	           		        cell3.setHorizontalAlignment(Element.ALIGN_RIGHT);		
		       			 	datatable.addCell(cell3);
		       			 
		       			 		
	        		        try
	        		        {
	           		        	cell3 = new Cell(new Phrase(f_kkof.format(rs.getDouble("komforni")),cour10b) );
	                   	 	}
	    		    	    catch (Exception sqle)
	        		        {
	           		        	cell3	= new Cell(new Phrase("-????-", cour10b));
	        		        }
	           		 
	           		        cell3.setHorizontalAlignment(Element.ALIGN_RIGHT);		
		       			 	datatable.addCell(cell3);
		       			 
		       			 		
	        		        try
	        		        {
	           		        	cell3 = new Cell(new Phrase(f_iznos.format(rs.getDouble("iznosk")),cour10b) );
	                   	 	}
	    		    	    catch (Exception sqle)
	        		        {
	           		        	cell3	= new Cell(new Phrase("-????-", cour10b));
	        		        }
	           		 
	           		        cell3.setHorizontalAlignment(Element.ALIGN_RIGHT);		
		       			 	datatable.addCell(cell3);
		       			 
		       			 		
	        				// When the row no longer fits in the space left on the page, a new
	        				// page with the current partner's head is started before the row.
	        				if (!writer.fitsPage(datatable))
	        				{
	        					document.newPage();
	        		            PageHead(w_sifpart); 
	        				}
	        				document.add(datatable);
	        			 	
	        		    	}
	            			catch (Exception e)
	        				{
	            				e.printStackTrace();
	        				}
		            	
		            	
		            // The sums grow after the row is printed, and also when printing that row
		            // failed, because this is outside the inner try.
		            w_suma_racun += rs.getDouble("iznosk");
		            w_suma_partner += rs.getDouble("iznosk");
		    		// ------------------------------------------------------------------------------------
		    		    	 
		    		   
		        }   // od while
		            	
		        // After the last row the open invoice and partner are closed. With no rows these
		        // still run, printing invoice 0 with 0.00 totals on a page without a head.
		        Suma_racun(w_suma_racun, w_racun);
		        Suma_partner(w_suma_partner);

		           
		        stmt_read.close();
			}
			catch (Exception sqlf) 
	        {
	            	System.out.println(sqlf);
	        }

			
				  
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			
		}


		
		
		/**
		 * Prints one line: a 7-column label with the invoice number and the amount in the eighth
		 * column, both with a top rule. The font file is loaded again on every call. If the line
		 * does not fit, a new page with the head of the current partner comes first.
		 */
		private static void Suma_racun(double w_suma_racun, int w_racun)
		{
			try 
			{
				BaseFont  wtimes= BaseFont.createFont(fontpath, "Cp1250",true);  // iz ini 
				Font cour10 = new Font(wtimes, 10, Font.NORMAL);
				Font cour10b = new Font(wtimes, 12, Font.BOLD);
	
				DecimalFormat f_iznos = new DecimalFormat("###,##0.00");
	
				Table datatable = getTable();
				Cell cell1 = new Cell(new Phrase(" ", cour10));
				Cell cell3 = new Cell(new Phrase(" ", cour10));
				
				
				
				// Offset 0 replaces the -6 that getTable sets.
				int	w_ofset = 0;		// spusti slijedeci ispis u desni stupac	
				
				datatable = getTable();
				datatable.setOffset(w_ofset);
			       
		        
				cell1 = new Cell(new Phrase("Ukupno za ra\u010dun " + w_racun, cour10b));
           		cell1.setHorizontalAlignment(Element.ALIGN_LEFT);		
           		cell1.setBorder(Rectangle.TOP);		//  crta gore
           		// Seven spanned columns plus the amount cell fill the eight columns.
           		cell1.setColspan(7); 
           		cell1.setLeading(15);

		 		datatable.addCell(cell1);

 			 	
 			    
	        	try
			 	 {
			 	 	cell3  = new Cell(new Phrase(f_iznos.format(w_suma_racun), cour10b));
			 	 }
			 	 catch (Exception sqle)
			 	 {
			 		cell3  = new Cell(new Phrase(" ", cour10b));
			 	 }
	           	 
			 	 cell3.setHorizontalAlignment(Element.ALIGN_RIGHT);		 		   
	           	 cell3.setBorder(Rectangle.TOP);		//  crta gore
		 		 cell3.setLeading(15);
		 	
		 		 datatable.addCell(cell3);

		 		if (!writer.fitsPage(datatable))
		 		{
					document.newPage();
		            PageHead(w_sifpart); 
		 		}

	        

			 	
		 		document.add(datatable);

 			    datatable = getTable();
 			   datatable.setOffset(0);
		

			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
					
	       		    
		}


		/**
		 * Prints three tables for the end of a partner: a ruled spacer across all eight columns,
		 * the total row, and the closing text w_kraj. Before each table is added, fitsPage decides
		 * whether a new page with the partner head must come first.
		 */
		private static void Suma_partner(double w_suma_partner)
		{
			try 
			{
				
				BaseFont  wtimes= BaseFont.createFont(fontpath, "Cp1250",true);  // iz ini 
				Font cour10 = new Font(wtimes, 10, Font.NORMAL);
				Font cour10b = new Font(wtimes, 12, Font.BOLD);
	
				DecimalFormat f_iznos = new DecimalFormat("###,##0.00");
	
				Table datatable = getTable();
				Cell cell1 = new Cell(new Phrase(" ", cour10));
				Cell cell3 = new Cell(new Phrase(" ", cour10));
				
				datatable = getTable();
				datatable.setOffset(0);
		       
				cell1 = new Cell(new Phrase(" ", cour10b));
           		cell1.setHorizontalAlignment(Element.ALIGN_LEFT);		
           		cell1.setBorder(Rectangle.TOP);		//  crta gore
           		cell1.setColspan(8); 
           		// Leading 20 leaves a taller gap above the total than the 15 used for invoice
           		// totals.
           		cell1.setLeading(20);
           		datatable.addCell(cell1);
 			    
           		
           	 	int	w_ofset = 0;

           		
           	 	if (!writer.fitsPage(datatable))
           	 	{
           	        document.newPage();
           		    PageHead(w_sifpart); 
           		    w_ofset = 0;
           	 	}




 		    document.add(datatable);

	        datatable = getTable();
	        datatable.setOffset(w_ofset);
		       
	        // The label spans seven columns and the partner sum goes in the eighth, right-aligned.
	        cell1 = new Cell(new Phrase("U K U P N O ", cour10b));
       		cell1.setHorizontalAlignment(Element.ALIGN_LEFT);		
       		cell1.setColspan(7); 
	 		cell1.setLeading(20);
	 		datatable.addCell(cell1);
 			 	
 			 	try
	        	{
	 	 			cell3  = new Cell(new Phrase(f_iznos.format(w_suma_partner), cour10b));
	 	 		}
	 	 		catch (Exception sqle)
	 	 		{
	 	 			cell3  = new Cell(new Phrase(" ", cour10b));
	 	 		}

	 	 		cell3.setHorizontalAlignment(Element.ALIGN_RIGHT);		 		   

	 	 		datatable.addCell(cell3);

	 	 		if (!writer.fitsPage(datatable))
	 	 		{
					document.newPage();
		            PageHead(w_sifpart); 
	            	w_ofset = 0;
	 	 		}

		 		document.add(datatable);

		 		
		 		datatable = getTable();
		 		datatable.setOffset(w_ofset);
			       
		 		// Closing text from ttext row 3 spans seven columns and two rows in the 10-point
		 		// normal font.
		 		cell1 = new Cell(new Phrase(w_kraj, cour10));
	       		 		
	       		cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
	       		cell1.setColspan(7);
	       		cell1.setRowspan(2);
		 		
		 	 		
		 		datatable.addCell(cell1);
		 		
		 		if (!writer.fitsPage(datatable))
	 	 		{
					document.newPage();
		            PageHead(w_sifpart); 
 	 	 		}
		 		
		 		
		 		document.add(datatable);

			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			
			

	       		    
		}
	
		
	/**
	 * Splits a comma list and returns one "?" per part, joined by commas, while appending each
	 * trimmed part to params. Example: "3, 7,9" returns "?,?,?" and adds "3", "7", "9". Empty
	 * parts between commas add "" values, and String.split drops trailing empty parts, so "3,7,"
	 * gives two marks.
	 */
	private static String listPlaceholders(String list, Vector params)
	{
		String[] parts = list.split(",");
		StringBuffer marks = new StringBuffer();
		for (int i = 0; i < parts.length; i++)
		{
			if (i > 0) marks.append(",");
			marks.append("?");
			params.add(parts[i].trim());
		}
		return marks.toString();
	}

	/**
	 * Every table in the report uses the same eight relative widths, which sum to 127, so columns
	 * line up across the separate tables; the first column gets 10/127 of the width.
	 */
	private static Table getTable() throws BadElementException, DocumentException
	{	
        Table datatable = new Table(8);
	   	datatable.setOffset(-6);		// -6 sa crtama -18 kad su crte van

 	   	datatable.setPadding(0);

 	   	datatable.setSpacing(2);

 	   	float[] headerwidths = {10, 13, 13, 12, 12, 17, 17, 13};	
 	   	datatable.setWidths(headerwidths);
 	   	// Width is a percentage of the space between the page margins.
 	   	datatable.setWidth(100);	// percentage
 	   	// Rows with fewer cells than columns are padded, so a short row still closes at eight
 	   	// columns.
 	   	datatable.setAutoFillEmptyCells(true); 

 	   	datatable.setBorderWidth(0);
 	   	// No borders by default; cells that need a line set Rectangle.TOP or BOTTOM themselves.
 	   	datatable.setDefaultCellBorder(Rectangle.NO_BORDER);

 	   	datatable.setDefaultRowspan(1);
        
 	   	return datatable;
		
		
	}
		
	
	
	/**
	 * Starts a new page and prints the page head for one partner: the logo at a fixed position,
	 * the partner text beside the sender address, the title with the partner code, the text before
	 * the header with the print date, and a two-row column header. Uses fontpathb rather than
	 * fontpath. Any failure is printed and the rest of the head is skipped.
	 */
	private static void PageHead(long sifpart)
	{
			try 
			{
				
				BaseFont  wtimes= BaseFont.createFont(fontpathb, "Cp1250",true);
				Font times8b = new Font(wtimes, 8, Font.BOLD);
				
				Font times10b = new Font(wtimes, 10, Font.BOLD);
				Font times12b = new Font(wtimes, 12, Font.BOLD);

				float		hdlead = 10;

				Table 		tablenaslov = null;
				Cell 		cell = null;
				
			    PdfContentByte cb = writer.getDirectContent();
				// Defaults in points; they are parsed in one try, so with logoX "120" and logoY
				// "N/A" the result is a=120, b=50, x=400, y=790.
				float a = 100;
				float b = 50;
				float x = 400;
				float y = 790;
				
				try
				{
					a = Float.parseFloat(logoX);
					b = Float.parseFloat(logoY);
					x = Float.parseFloat(logoposX);
					y = Float.parseFloat(logoposY);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				
			    	// The page is started before the logo is drawn, so the logo lands on the page
			    	// this head opens.
			    	document.newPage();
			    	// If logoFile cannot be loaded, for example the "N/A" default, the exception
			    	// skips the whole head, but the new page has already begun.
			    	Image jpeg = Image.getInstance(logoFile);
			    	// Scales with its aspect ratio kept to fit inside a by b points: a 300x100
			    	// image in 100x50 becomes 100x33.3.
			    	jpeg.scaleToFit(a, b);		// dimenzije logoa

				    // The matrix places the scaled image with its lower-left corner at x,y,
				    // measured from the bottom-left of the page; A4 is 842 points high, so y=790
				    // is near the top.
				    cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);		// ispisna pozicija logoa 

					tablenaslov = getTable();
					tablenaslov.setOffset(F_logoOfset); 		// -6/-18 
				 	cell = new Cell(new Phrase("", times8b));
				 	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				 	cell.setColspan(8);
					tablenaslov.addCell(cell);
					document.add(tablenaslov);

					// Layout of this table: an empty left half and a label on the right, then
					// partner text on the left and sender address on the right, each four columns
					// wide and four rows tall.
					tablenaslov = getTable();
					
					cell = new Cell(new Phrase("", times8b));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setColspan(4);
					cell.setLeading(hdlead);	// proredni 
					tablenaslov.addCell(cell);
								
					cell = new Cell(new Phrase(Fun.Convert("Po{iljalac:"), times8b));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setColspan(4);
					cell.setLeading(hdlead);	// proredni 
					tablenaslov.addCell(cell);
					
					// w_txtpart holds four lines set by CitajPartnera, matching the four-row span.
					cell = new Cell(new Phrase(w_txtpart, times12b));		// podaci partnera
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setColspan(4);
				 	cell.setRowspan(4); 
					cell.setLeading(hdlead + 5);	// proredni 
					tablenaslov.addCell(cell);
					
					cell = new Cell(new Phrase(w_adresa, times12b));		// adresa posiljaoca
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setColspan(4);
				 	cell.setRowspan(4); 
					cell.setLeading(hdlead + 5);	// proredni 
					tablenaslov.addCell(cell);
					
				    
				    cell = new Cell(new Phrase("", times8b));

					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setColspan(8);

					cell.setLeading(20);	// proredni 

					tablenaslov.addCell(cell);

	
						    		   
					document.add(tablenaslov);
					
					tablenaslov = getTable();
					// 1. red   naslov

					String w_pop = w_naslov;
	
					Cell cellnaslov = new Cell(new Phrase(w_pop, times12b));
					cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
					cellnaslov.setColspan(8);
					cellnaslov.setLeading(hdlead + 2);
					tablenaslov.addCell(cellnaslov);	
					
					// Shows the partner code passed in, which callers take from w_sifpart.
					cellnaslov = new Cell(new Phrase("\u0160ifra partnera : " + sifpart, times10b));
					cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
					cellnaslov.setLeading(hdlead);
					cellnaslov.setColspan(8);
					tablenaslov.addCell(cellnaslov);					
					
					
			 
					document.add(tablenaslov);
					
					// 4. red   podaci
					
					tablenaslov = getTable();
					 
					cell = new Cell(new Phrase("", times8b));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setColspan(8);
					cell.setLeading(hdlead);	// proredni 
					tablenaslov.addCell(cell);
					
					
					
					// Seven columns for the ttext row 2 text and the eighth for the print date,
					// both two rows tall.
					cell = new Cell(new Phrase(w_prizag, times8b));		// tekst prije zaglavlja
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setColspan(7);
				 	cell.setRowspan(2); 
					cell.setLeading(hdlead);	// proredni 
					tablenaslov.addCell(cell);
					

					cell = new Cell(new Phrase(Fun.FormatDate(new Date(), dateFormat), times8b));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				
					cell.setLeading(hdlead);	// proredni 
					cell.setRowspan(2);
					tablenaslov.addCell(cell);
					
					document.add(tablenaslov);
					
					//-----------------------------------------------------------------------------------------
					// zaglavlje stupaca
					//-----------------------------------------------------------------------------------------
					
					Table zagtable1;
					
					// The column header is two tables: the first with top rules, the second with
					// bottom rules and offset -8, so the two rows sit together under and over one
					// band of lines.
					zagtable1 = getTable();
					zagtable1.setOffset(-2);		// -6 ili -18 offset po x osi
					
					Cell cellz=null;
					 	
					cellz = new Cell(new Phrase("Broj", times8b));
					cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cellz.setBorder(Rectangle.TOP);
					cellz.setLeading(hdlead);
					zagtable1.addCell(cellz);
					
					cellz = new Cell(new Phrase("Datum", times8b));
					cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
					cellz.setBorder(Rectangle.TOP);
					cellz.setLeading(hdlead);
					zagtable1.addCell(cellz);

					cellz = new Cell(new Phrase("Datum", times8b));
					cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
					cellz.setBorder(Rectangle.TOP);
					cellz.setLeading(hdlead);
					zagtable1.addCell(cellz);

					cellz = new Cell(new Phrase("", times8b));
					cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
					cellz.setBorder(Rectangle.TOP);
					cellz.setLeading(hdlead);
					zagtable1.addCell(cellz);
					
					cellz = new Cell(new Phrase("Broj", times8b));
					cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cellz.setBorder(Rectangle.TOP);
					cellz.setLeading(hdlead);
					zagtable1.addCell(cellz);

					cellz = new Cell(new Phrase("", times8b));
					cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
					cellz.setBorder(Rectangle.TOP);
					cellz.setLeading(hdlead);
					zagtable1.addCell(cellz);
					 
					// Seventh column label; the eighth holds the amount label.
					cellz = new Cell(new Phrase("Z a t e z n e   k a m a t e" , times8b));
					cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
					cellz.setBorder(Rectangle.TOP);
				 	cell.setRowspan(2); 

					cellz.setLeading(hdlead);
					
					zagtable1.addCell(cellz);

				 	cellz = new Cell(new Phrase("I Z N O S", times8b));
					cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cellz.setBorder(Rectangle.TOP);
					
					cellz.setLeading(hdlead);
					
					zagtable1.addCell(cellz);
					

					 
					document.add(zagtable1);
	
					zagtable1 = getTable();
					
					zagtable1.setOffset(-8);		// -8 se poklapa sa crtama 
					
				
					cellz = new Cell(new Phrase(Fun.Convert("Ra~una"), times8b));
					cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cellz.setBorder(Rectangle.BOTTOM);
					zagtable1.addCell(cellz);

					cellz = new Cell(new Phrase(Fun.Convert("Dospije}a"), times8b));
					cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
					cellz.setBorder(Rectangle.BOTTOM);
					zagtable1.addCell(cellz);

					cellz = new Cell(new Phrase(Fun.Convert("Uplate"), times8b));
					cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
					cellz.setBorder(Rectangle.BOTTOM);
					zagtable1.addCell(cellz);

					cellz = new Cell(new Phrase("Osnovica", times8b));
					cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cellz.setBorder(Rectangle.BOTTOM);
					zagtable1.addCell(cellz);

					cellz = new Cell(new Phrase("Dana", times8b));
					cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cellz.setBorder(Rectangle.BOTTOM);
					zagtable1.addCell(cellz);

					cellz = new Cell(new Phrase(Fun.Convert("Stopa"), times8b));
					cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cellz.setBorder(Rectangle.BOTTOM);
					zagtable1.addCell(cellz);

					cellz = new Cell(new Phrase("k.koef", times8b));
					cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cellz.setBorder(Rectangle.BOTTOM);
					zagtable1.addCell(cellz);

					cellz = new Cell(new Phrase(Fun.Convert(" "), times8b));
					cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cellz.setBorder(Rectangle.BOTTOM);
					zagtable1.addCell(cellz);
	
					
					document.add(zagtable1);
								   				
			} 
			catch(Exception e)
			{
				e.printStackTrace();
			}
						
	}


	//**************************************************************************************************************************
	// dohvati text iz ttext
	//**************************************************************************************************************************
	public static String GetTText(String poduzece, String godina, String oj, String prog, int 	redni ) throws BMException
	{		
		// Returns the text of the first ttext row for company, year, shop, program and ordinal, or
		// "" when no row matches. Any database error is printed and rethrown as BMException.
		String tekst = "";
		
		try {
			String sql;
			sql = "select " +
					 	"   	tekst " +
		    			" from ttext " +
		    			" where " +
		    				"       	poduzece = ?" +
		    			" 	and godina   = ?" +
		    			" 	and oj       = ?" +
		    			"   and trim(' ' from upper(program)) = ?" +
		    			" 	and redni    = ?" ;
				
            PreparedStatement     stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, poduzece);
            stmt_read.setString(2, godina);
            stmt_read.setString(3, oj);
            // Both sides are trimmed and upper-cased, so "Kamate" matches a stored " KAMATE ".
            stmt_read.setString(4, prog.toUpperCase().trim());
            stmt_read.setInt(5, redni);
		    ResultSet          rs = stmt_read.executeQuery();
            if(rs.next()) 
            {
            	tekst = Fun.myGetString(rs, "tekst");
            }
		    rs.close();
            stmt_read.close();
			

		}
		catch (Exception sqle)
		{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
		}
	
		return tekst;
	}
	
	/**
	 * Fills the partner text fields from w_sifpart. With no match the partner text printed in the
	 * next head is empty.
	 */
	private static void CitajPartnera()
	{
		// The inner join with tmjesto on sifmje means a partner whose sifmje has no tmjesto row
		// gives no result. The text is four trimmed lines, each ending in a newline. Errors are
		// printed only.
		try {
			
		String strsql = "";  
		
		strsql =
			"select " +
			"        t2.nazpart1, " +
			"        t2.nazpart2, " +
			"        t2.ulpart  , " +
			"        t4.nazmje " +			

			"   from  tpartner t2 , tmjesto t4 " +				
			"  where " +
			"        t2.poduzece = ?" +
			"   and t2.sifpart  = ?" +
			"   and t2.sifmje   = t4.sifmje " +
			"   " ;

        PreparedStatement stmt  = con.prepareStatement(strsql);
        // Company is bound from the static string argument, not from the int that Report0 uses.
        stmt.setString(1, w_poduzece);
        stmt.setInt(2, w_sifpart);
		ResultSet rs = stmt.executeQuery();
		w_txtpart = "";
		if (rs.next()) 
        {
			nazpart1  = Fun.myGetString (rs, "nazpart1");
			nazpart2  = Fun.myGetString (rs, "nazpart2");
			ulpart  = Fun.myGetString (rs, "ulpart");
			nazmje  = Fun.myGetString (rs, "nazmje");
			w_txtpart = nazpart1.trim() + "\n" + nazpart2.trim() + "\n" + ulpart.trim() + "\n" + nazmje.trim()  + "\n"; 
        } 
	    		

		rs.close();
		stmt.close();		
				

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		

		
	}
	
		
	
	
	//**********************************************************************
	// Citaj logo iz tlogo
	//**********************************************************************
	private static boolean citaj_logo() 
	{			
		// Replaces the logo fields with the first tlogo row for company and shop; with no row the
		// ini values from main remain. A null column throws at trim and keeps the fields assigned
		// before it.
		try 
		{
	    	String sql;
	    	sql  = "select *    " +
            		" from tlogo  " +
            		" where " + 
            		"       poduzece = ?" +
            		" and   oj       = ?"; 
		    
            Fun.MyDebug(sql) ;  
            PreparedStatement     stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setString(2, w_trgovina.trim());
			    
            ResultSet          rs = stmt_read.executeQuery();
            while( rs.next() )                           // Loop through rows of result set
            {   

            	// The stored file name is read relative to a "resources" directory under the
            	// working directory.
            	logoFile 	= "resources/" + rs.getString("fileshort").trim();
          		logoX 		= rs.getString("logoxs").trim();
				logoY 		= rs.getString("logoys").trim();
				logoposX 	= rs.getString("logoposxs").trim();   // tlogo
				logoposY 	= rs.getString("logoposys").trim();
				logoOfset	= rs.getString("logoofsets").trim();
               // Only the first row is used; with no ORDER BY, which row comes first among several
               // is up to the database.
               break;                      // uzmi samo prvi red
            }
            rs.close();
    	    stmt_read.close();
            
            

        }
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
        }								    	

		// Returns true on every path, including failures.
		return true;   
	}
		

}
