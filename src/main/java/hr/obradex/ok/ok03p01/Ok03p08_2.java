/*
 * Builds a PDF report that lists, for each account code, the sum of amounts in a date range and
 * the sum carried in before it, grouped by the inpr value with subtotals and two closing sums.
 * main reads settings through IniXml, creates the output file, opens the document and calls
 * Report0. Report0 queries the database and feeds each row to red_liste, group subtotals to
 * red_ukupno and the closing figures to red_suma. Those row writers call PageHead again whenever a
 * row does not fit on the page. All methods share the document, writer, connection and
 * running-total fields, and on failure main closes what is open and deletes the partial file.
 */
package hr.obradex.ok.ok03p01;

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

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.GregorianCalendar;

public class Ok03p08_2
{
	  	/**
	  	 * Shared by every writing method: main creates and opens the document, and the row methods
	  	 * and PageHead add tables to it and ask the writer whether a table still fits on the page.
	  	 */
	  	Document document = null; 
	  	PdfWriter writer;
	    
		//moje varijable za parametre
	    String databaseDirectory = "";
	    /**
	     * Starts as a name built from pdfDirectory and args[7]. main then replaces it with the
	     * canonical path of a created temp file, and closeOnError deletes whatever path it holds.
	     */
	    String sNameOfPdf = "";	    
	    String acrobatpath = "";
	    String pdfDirectory = "";
	    String dbDriver = "";
	    String dbUrl = "";
	    String dbUser = "";
	    String dbPassword = "";
	    String fontpath = "";
	    String fontpathb = "";
	    String potpisfontpath = "";
	    String logoFile = "";
	    String logoX = "";
	    String logoY = ""; 
	    String logoposX = "";
	    String logoposY = "";
	    String logoOfset = "";
	    /**
	     * Parsed from the logoOfset setting in main. It stays 0 when the setting is missing or not
	     * a number, because the parse error is only printed.
	     */
	    float F_logoOfset;
	    
		float[] h1 = {8, 38, 18, 18, 18};		//Stupaca, Opis, Za period, Iznos donosa, Ukupno 
	  
	//varijable za sve
		Connection con;
		/**
		 * Used as the temp-file prefix, so the output name is this text, a generated unique part
		 * and ".pdf".
		 */
		String naziv_cjenika = "Popis_prometa_po_kontima_";
		/**
		 * Filled from args in main and again in Report0. w_poduzece and w_godina are bound into
		 * the query, w_datumod and w_datumdo feed PageHead's period line, and w_tekuca_godina
		 * equal to "1" limits data to a single year.
		 */
		String w_poduzece = "0", w_nivo = "0", w_skladiste = "0", w_trgovina = "0", w_godina = "0", w_status = "0", w_operater = "0", w_datumod = "0", w_datumdo = "0", w_tekuca_godina = "0";
		/**
		 * Printed as the first heading line on every page.
		 */
		String w_nazivpod = "0";

	
	//varijable za select
		String w_filter = "";
		String w_ddd = "", w_dday = "", w_dmonth = "", w_dyear = "";
  
		String p_sifpart = "";
		/**
		 * old_inpr holds the inpr of the group being printed. When it differs from the current
		 * row's inpr, the finished group's subtotal is written first.
		 */
		int old_inpr = 0, inpr = 0, sifpir = 0;
		String nazpir = "";
		/**
		 * Values of the current result row, overwritten on each pass of the loop.
		 */
		double priizn = 0, pridon = 0;
		double izdizn = 0, izddon = 0;
		double i117izn = 0, i117don = 0;
		
		/**
		 * Running totals over the whole result; they are only ever added to. Primici totals get
		 * only inpr 1 rows and izdaci totals only the other rows, so each subtotal covers just its
		 * own group, and together they feed the two closing sums.
		 */
		double u_priizn = 0, u_pridon = 0;
		double u_izdizn = 0, u_izddon = 0;
		double u_i117izn = 0, u_i117don = 0;
		
		
		
		//konstruktor 
		  public Ok03p08_2( )   { 
			  
		  }


	  /**
	   * An instance method, so a caller constructs the object first. It reads args up to index 12:
	   * args[0] company, args[4] year, args[7] file-name suffix, args[8] and args[9] the start and
	   * end dates, args[11] the single-year flag and args[12] the heading text. Failures reach the
	   * caller as BMException.
	   */
	  public void main(String[] args)  throws BMException 	  {

				w_poduzece = args[0];	w_nivo = args[1];		w_skladiste = args[2];
				w_trgovina = args[3];	w_godina = args[4];   	w_status = args[5];  	w_operater = args[6];
				// Expected as day, month and year at fixed positions, because Report0 and PageHead
				// cut them with substring; surrounding spaces are trimmed here.
				w_datumod = args[8].trim();			w_datumdo = args[9].trim();
			    w_tekuca_godina = args[11];
			    w_nazivpod = args[12].trim();
				
	            try { // getting ini/XML file 
	                // A failure here is only printed. The lookups below then read whatever
	                // IniXml.opcije holds, with "N/A" for each missing key.
	                IniXml.IniXml(); // Inicijalizacija INI-XML datoteke


	            } catch (Exception ep) {
	                ep.printStackTrace();
	            }			
				
			    
			    //moje varijable postavljene na vrijednosti iz Init datoteke
			    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");			    
				pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
			    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
			    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
				dbUrl = IniXml.opcije.get("dbUrl", "N/A");
				dbUser = IniXml.opcije.get("dbUser", "N/A");
				dbPassword = IniXml.opcije.get("dbPassword", "N/A");
			    fontpath = IniXml.opcije.get("fontpath", "N/A");
			    fontpathb = IniXml.opcije.get("fontpathb", "N/A");
			    potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");
			    // Fallback name, kept only if creating the temp file below fails.
			    sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";
		  	    File pdffile3 = new File(pdfDirectory);
		  	    File pdffile1 = new File(naziv_cjenika);

		  	    try 
		  	    {
		  	    	// createTempFile creates an empty, uniquely named file in pdfDirectory, so
		  	    	// repeated runs do not overwrite each other's output.
		  	    	pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
		  	    	sNameOfPdf = pdffile1.getCanonicalPath();
		  	    } catch(Exception sqle) {
		  	    	sqle.printStackTrace();
		  	    	System.out.println(sqle.getMessage());	    	          
				}			    
				  
// 		LOGO
			    logoFile = IniXml.opcije.get("logoFile", "N/A");
			    logoX = IniXml.opcije.get("logoX", "N/A");
			    logoY = IniXml.opcije.get("logoY", "N/A");
				logoposX = IniXml.opcije.get("logoposX", "N/A");
				logoposY = IniXml.opcije.get("logoposY", "N/A");
				logoOfset = IniXml.opcije.get("logoOfset", "N/A");
				try{
					// A non-numeric setting, including the "N/A" default, leaves F_logoOfset at 0.
					F_logoOfset = Float.parseFloat(logoOfset);
				} catch (NumberFormatException e){
					e.printStackTrace();
				}
				
			    // Document: A4, left, right, top, bottom
			    FileOutputStream pdfOut = null;
			    try 
				{
					// A4 page with margins of 26 points left and right and 25 top and bottom.
					document = new Document(PageSize.A4, 26, 26, 25, 25);
					pdfOut = new FileOutputStream(sNameOfPdf);
					writer = PdfWriter.getInstance(document, pdfOut);
			        Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			        // The page event handler is registered before open so that it applies from the
			        // first page.
			        writer.setPageEvent(events);
				    

					document.addAuthor("Primjer Softver"); 
					document.addCreator("OK.java ver. 1.00"); 
					document.addSubject(Fun.Convert("Popis prometa po kontima")); 

					// The document must be open before Report0 adds any table to it.
					document.open();
				
					Report0(args);
					
					document.close();
					// Clearing pdfOut after a successful close marks the file as finished. If
					// Fun.run then fails, closeOnError returns at once and the file is kept.
					pdfOut = null;

					try {con.close(); }catch (Exception sqle)  {sqle.printStackTrace();System.out.println(sqle.getMessage());}


		            String[] ppp = new String[1];
					ppp[0] = sNameOfPdf;
					// Passes the path of the finished file to Fun.run as a one-element array.
					Fun.run(ppp);
					
			    
								
				}	catch (BMException e) { try 
												{ con.close(); 
												} catch (Exception ignor) 
												{ /* ignoriramo gresku */};
												// The connection close is tried first and its errors
												// are ignored. Then the partial output is removed,
												// and the message is kept in the new BMException.
												closeOnError(pdfOut);
												throw new BMException(e.getMessage());	
										} catch (Exception e) {try 
																	{ con.close(); 
																	} catch (Exception ignor) 
																	{ /* ignoriramo gresku */};
																closeOnError(pdfOut);
							                                	e.printStackTrace();
								 								throw new BMException(e.getMessage());	
															}		
	  }			   
		  

	    /**
	     * Returns at once when pdfOut is null, which happens both when the stream was never
	     * created and after main's successful close. Otherwise it closes the document and then the
	     * stream, ignoring the errors of each, and deletes the file at sNameOfPdf.
	     */
	    private void closeOnError(FileOutputStream pdfOut) {
	    	if (pdfOut == null)
	    		return;
	    	try{ document.close(); }catch(Exception e1){}
	    	try{ pdfOut.close(); }catch(Exception e1){}
	    	new File(sNameOfPdf).delete();
	    }

	    /**
	     * Runs the query for the company, year and date range in args and writes the heading, all
	     * account rows, the group subtotals and the two closing sums into the open document. It
	     * uses the date strings, the flag and the company and year from args. Every failure leaves
	     * as BMException.
	     */
	    private void Report0(String[] args) throws BMException     {
		  
	    	try 
		    {
		  
			w_poduzece = args[0];			w_nivo = args[1];			w_skladiste = args[2];
			w_trgovina = args[3];			w_godina = args[4];   		w_status = args[5];
			w_operater = args[6];			w_operater = args[7];

			// Splits each date by position: characters 0 to 1 are the day, 3 to 4 the month, and
			// the year starts at 6, so the separators at 2 and 5 may be any character. A shorter
			// or non-numeric string throws, and the catch below turns that into a BMException.
			String ddd = args[8].trim();
			String dday = ddd.substring(0,2);
      		String dmonth = ddd.substring(3,5);
      		String dyear = ddd.substring(6);
			
			String ddd_1 = args[9].trim();
			String dday_1 = ddd_1.substring(0,2);
      		String dmonth_1 = ddd_1.substring(3,5);
      		String dyear_1 = ddd_1.substring(6);
      		
      		// This local copy hides the field, though both come from args[11]. "1" limits the
      		// query to the given year; any other value includes every year up to it.
      		String w_tekuca_godina = args[11];
				
	        if (w_tekuca_godina.compareTo("1") == 0)
	        	w_filter = " and tkpi.godina = " + w_godina;
	        else
	        	w_filter = " and tkpi.godina <= " + w_godina;

			
			
		  	// The month is reduced by one because GregorianCalendar counts months from 0, so "03"
		  	// becomes 2. The end date is captured first, and the same calendar is then reset to
		  	// the start date, so these steps must stay in this order.
		  	GregorianCalendar gc = new GregorianCalendar(Integer.parseInt(dyear_1), Integer.parseInt(dmonth_1) - 1, Integer.parseInt(dday_1));
		  	Date w_datdo = new Date();
			w_datdo.setTime(gc.getTimeInMillis());
			
			Date w_datod = new Date();
			gc.set(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1, Integer.parseInt(dday));
			w_datod.setTime(gc.getTimeInMillis());
			

	 
		    try {
	    
	        	String databaseDriverName = dbDriver;  	// Ime klase driver-a
	        	// Loads the driver class named in the settings so that DriverManager can find it.
	        	// Any failure here, including a bad URL or bad credentials, becomes the
	        	// BMException about not reaching the database.
	        	Class.forName(databaseDriverName).newInstance();
	       
	        	con = DriverManager.getConnection(dbUrl, dbUser,dbPassword);
	    
	        } catch(Exception sqle) {
	          	sqle.printStackTrace();
	          	System.out.println(sqle.getMessage());	 
	          	throw new BMException(Fun.Convert("Ne mogu se spojiti na bazu!"));
				    } 
		  
		  
			
	        	// Each sum splits t1.iznos by date: on or after the start date counts for the
	        	// period, before it counts as carried in, and null amounts count as 0. inpr 1 rows
	        	// feed priizn and pridon. inpr 2 rows whose opis does not start with INV feed
	        	// izdizn and izddon, and rows with a null opis also give 0 because the comparison
	        	// is not true. Of those inpr 2 rows, only those with sifun1 117 also feed i117izn
	        	// and i117don. The six placeholders in the sums are parameters 1 to 6 and all take
	        	// the start date. nazpir can be null because of the left join.
	        	String sql = " select    t1.inpr," +
	    	 	"         	  t1.sifpir,"  +
	    	 	"         	  t2.nazpir," +

	    	 	"         	  sum( "  +
	    	 	"              case when t1.datdok >= ? then"  +    //pocetni datum
	    	 	"                 case when t1.inpr=1 then" + 
	    	 	"                    coalesce(t1.iznos,0)" +
	    	 	"                 else 0" +
	    	 	"                 end" +
	    	 	"              else 0" +
	    	 	"              end) as priizn,"  +
	   	 		
	    	 	"         	  sum( " +
	    	 	"              case when t1.datdok >= ? then" +		//pocetni datum
	    	 	"                 case when t1.inpr=2 then" + 
	    	 	"                 	case when substr(t1.opis,1,3)<>'INV' then" +
	    	 	"                    	coalesce(t1.iznos,0)" +
	    	 	"                 	else 0" +
	    	 	"                 	end" +
	    	 	"              	else 0" +
	    	 	"              	end" +
	    	 	"           else 0" +
	    	 	"           end) as izdizn,"  +
	       
	    	 	"         	  sum( " +
	    	 	"              case when t1.datdok < ? then" +		//pocetni datum
	    	 	"                 case when t1.inpr=1 then" + 
	    	 	"                    coalesce(t1.iznos,0)" +
	    	 	"                 else 0" +
	    	 	"                 end" +
	    	 	"              else 0" +
	    	 	"              end) as pridon,"  
	    	 	+	
					"         	  sum(" +
	    	 	"              case when t1.datdok < ? then" +		//pocetni datum
	    	 	"                 case when t1.inpr=2 then" + 
	    	 	"                 	case when substr(t1.opis,1,3)<>'INV' then" +
	    	 	"                    	coalesce(t1.iznos,0)" +
	    	 	"                 	else 0" +
	    	 	"                 	end" +
	    	 	"              	else 0" +
	    	 	"              	end" +
	    	 	"           else 0" +
	    	 	"           end) as izddon,"  +

	    	 	"         	  sum( " +
	    	 	"              case when t1.datdok >= ? then" +	//pocetni datum
	    	 	"                 case when t1.inpr=2 then" + 
	    	 	"                 	case when substr(t1.opis,1,3)<>'INV' then" +
	    	 	"                   	   case when t1.sifun1 = 117 then" +
	    	 	"                    	     coalesce(t1.iznos,0)" +
	    	 	"                   	   else 0" +
	    	 	"                   	   end" +
	    	 	"                 	else 0" +
	    	 	"                 	end" +
	    	 	"              	else 0" +
	    	 	"              	end" +
	    	 	"           else 0" +
	    	 	"           end) as i117izn,"  
	    	 	+

	    	 	"         	  sum( " +
	    	 	"              case when t1.datdok < ? then" +	//pocetni datum
	    	 	"                 case when t1.inpr=2 then" + 
	    	 	"                 	case when substr(t1.opis,1,3)<>'INV' then" +
	    	 	"                   	   case when t1.sifun1 = 117 then" +
	    	 	"                    	     coalesce(t1.iznos,0)" +
	    	 	"                   	   else 0" +
	    	 	"                   	   end" +
	    	 	"                 	else 0" +
	    	 	"                 	end" +
	    	 	"              	else 0" +
	    	 	"              	end" +
	    	 	"           else 0" +
	    	 	"           end) as i117don"  

	    	 	+
	    	 	
	    	 	" from tgod_ok t1 " +
	    	 	" left join tpir t2 on" +
	    	 	"    t2.poduzece = t1.poduzece and" +
	    	 	"    t2.godina   = t1.godina   and" +
	    	 	"    t2.sifpir   = t1.sifpir" +
	    	 	
	    	 	" where       t1.poduzece= ?";
				    	 
	        // Parameter 8, with = or <= chosen by the same flag that makes PageHead print the
	        // all-years note.
	        if (w_tekuca_godina.compareTo("1") == 0)
	        	sql += "  and t1.godina  = ?";
	        else
	        	sql += "  and t1.godina <= ?";

	        // Parameter 9, the end date, bounds every row, so both the period and the carried sums
	        // stop there, and accounts 9000 and above are left out. Ordering by inpr and then
	        // sifpir keeps each group together, which the group-break test in the loop depends on.
	        sql += "  and t1.datdok <= ?" + 
	   	 		"  and t1.sifpir <  9000" + 
	   	 		
	    	 	" group by     t1.inpr," +
	    	 	"    		  t1.sifpir,"  +
	    	 	"    		  t2.nazpir" +
				" order by t1.inpr, t1.sifpir ";
				    	 
	        	// A scroll-insensitive result set allows rs.beforeFirst() to rewind after the
	        	// first row has been read to check for data.
	        	PreparedStatement stmt = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);				      
						// Binding must follow the placeholder order: 1 to 6 the start date, 7 the
						// company and 8 the year as strings, and 9 the end date. Both dates are
						// the midnight values computed above.
						stmt.setDate(1, new java.sql.Date(w_datod.getTime()));
						stmt.setDate(2, new java.sql.Date(w_datod.getTime()));
						stmt.setDate(3, new java.sql.Date(w_datod.getTime()));
						stmt.setDate(4, new java.sql.Date(w_datod.getTime()));
						stmt.setDate(5, new java.sql.Date(w_datod.getTime()));
						stmt.setDate(6, new java.sql.Date(w_datod.getTime()));
						stmt.setString(7, w_poduzece);
						stmt.setString(8, w_godina);
						stmt.setDate(9, new java.sql.Date(w_datdo.getTime()));		
						ResultSet rs = stmt.executeQuery();
			      
						// An empty result stops the report before any heading is written, and
						// main's catch then deletes the file.
						if (!rs.next())
							throw new BMException(Fun.Convert("Nema podataka u zadanom intervalu."));
			      
						PageHead();

						
						// Seeding old_inpr from the first row means the first pass sees no change
						// and prints no subtotal before any rows.
						old_inpr = Fun.myGetInt(rs, "inpr");
						
						rs.beforeFirst();
			      
			      
						// maticna tablica
						while (rs.next()) 
						{
							inpr = Fun.myGetInt(rs, "inpr");
							// For rows with inpr 1, 1, 2, the "UKUPNO PRIMICI" subtotal is written
							// just before the first inpr 2 row. Any earlier value other than 1 is
							// labelled as izdaci.
							if ( old_inpr != inpr )
							{
								if ( old_inpr == 1 )
									red_ukupno("UKUPNO PRIMICI", u_priizn, u_pridon);
								else
									red_ukupno("UKUPNO IZDACI", u_izdizn, u_izddon);
								old_inpr = inpr;
							}
							
							priizn = Fun.myGetDouble(rs, "priizn");
							pridon = Fun.myGetDouble(rs, "pridon");
							izdizn = Fun.myGetDouble(rs, "izdizn");
							izddon = Fun.myGetDouble(rs, "izddon");
							i117izn = Fun.myGetDouble(rs, "i117izn");
							i117don = Fun.myGetDouble(rs, "i117don");

							sifpir = Fun.myGetInt(rs, "sifpir");
							nazpir = Fun.myGetString(rs, "nazpir");
				          
									
							// inpr 1 rows show and add the priizn and pridon pair; any other inpr
							// uses izdizn and izddon.
							if ( inpr == 1 )
							{
								red_liste(sifpir, nazpir, priizn, pridon);
								u_priizn += priizn;
								u_pridon += pridon;
							}
							else
							{
								red_liste(sifpir, nazpir, izdizn, izddon);
								u_izdizn += izdizn;
								u_izddon += izddon;
							}


							// Added for every row. For inpr 1 rows the query returns 0 here,
							// because these sums require inpr 2.
							u_i117izn += i117izn;
							u_i117don += i117don;
					          
						}

						
						
						// Closes the last group, which never reaches a break inside the loop.
						if ( old_inpr == 1 )
							red_ukupno("UKUPNO PRIMICI", u_priizn, u_pridon);
						else
							red_ukupno("UKUPNO IZDACI", u_izdizn, u_izddon);
						
						// Primici minus izdaci, for each column. For example, u_priizn 1000 and
						// u_izdizn 600 give 400.00 as the period figure, and true draws a line
						// above this row.
						red_suma("BRUTO DOHODAK/GUBITAK", u_priizn - u_izdizn, u_pridon - u_izddon, true);
						// The sifun1 117 amounts are taken back out of izdaci before the
						// subtraction. With 1000, 600 and u_i117izn 100, the period figure is 1000
						// - (600 - 100) = 500.00.
						red_suma("OSNOVICA ZA POREZ", u_priizn - (u_izdizn - u_i117izn), u_pridon - (u_izddon - u_i117don), false);
				
						
				        rs.close();
						stmt.close();
						
						
			}	catch (BMException e) {
												// A BMException keeps its message. Other exceptions,
												// including the RuntimeException from red_liste, are
												// printed and rewrapped, so main only ever receives
												// BMException.
												throw new BMException(e.getMessage());
									} catch (Exception e) {
				                                  e.printStackTrace();
				                                  throw new BMException(e.getMessage());
													}	
		
	    }

	    /**
	     * Uses the h1 relative widths of 8, 38, 18, 18 and 18, which add up to 100, so every data
	     * row lines up under the column titles. The -2 offset pulls each one-row table up toward
	     * the previous one, so the separate tables read as one borderless list.
	     */
	    private Table getTable() throws BadElementException, DocumentException    {
	    		Table datatable = new Table(5);
	    		datatable.setPadding(0);
	    		datatable.setSpacing(0);
	    		datatable.setOffset(-2);
	    		float[] headerwidths = h1;
	    		datatable.setWidths(headerwidths);
	    		datatable.setWidth(100);
	    		datatable.setAutoFillEmptyCells(true);
	    		datatable.setBorderWidth(0);
	    		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	    		datatable.setDefaultRowspan(1);
	    		return datatable;
	    }

	    
	    /**
	     * Four columns of 15, 7, 30 and 48. Every heading line spans all four, so only the full
	     * width is used.
	     */
	    private Table getTableNaslov() throws BadElementException, DocumentException    {
	    		Table datatable = new Table(4);
	    		datatable.setPadding(1);
	    		datatable.setSpacing(2);
	    		float[] headerwidths = {15,7,30,48};		//moze se mijenjati
	    		datatable.setWidths(headerwidths);
	    		datatable.setWidth(100);
	    		datatable.setAutoFillEmptyCells(true);
	    		datatable.setBorderWidth(0);
	    		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	    		datatable.setDefaultRowspan(1);
	    		return datatable;
	    }

	    
	    /**
	     * Uses the same widths as the data rows and draws thin lines above and below the column
	     * titles.
	     */
	    private Table getTableZaglavlje1() throws BadElementException, DocumentException    {
	    		Table datatable = new Table(5);
	    		datatable.setPadding(0);
	    		datatable.setSpacing(2);
	    		float[] headerwidths = h1;		//moze se mijenjati
	    		datatable.setWidths(headerwidths);
	    		datatable.setWidth(100);
	    		datatable.setAutoFillEmptyCells(true);
	    		datatable.setBorderWidth(0.1f);
	    		datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);			
	    		datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
	    		datatable.setDefaultRowspan(1);
	    		return datatable;
	    }
	    
		/**
		 * Writes one account row with the period amount, the carried-over amount and their sum.
		 * Errors are printed and rethrown, so the report stops rather than leaving the row out.
		 */
		private void red_liste(int stupac, String opis, double iznos, double donos) 
	  	{
			try 
			{
				// The font is loaded again for every row from fontpath, with Cp1250 encoding, and
				// embedded in the PDF.
				BaseFont wtimes =  BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
				Font cour9 = new Font(wtimes, 9, Font.NORMAL);

				// Groups digits by thousands and always keeps two decimals, with the default
				// locale's separators. Under English symbols, 1234.5 prints as 1,234.50 and 0
				// prints as 0.00.
				DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");
				
				Table datatable;
				datatable = getTable();
				datatable.setOffset(-2);
					
				Cell cell = null;

				cell = new Cell(new Phrase(String.valueOf(stupac), cour9));					cell.setHorizontalAlignment(Element.ALIGN_CENTER);	datatable.addCell(cell);	
				cell = new Cell(new Phrase(opis, cour9));									cell.setHorizontalAlignment(Element.ALIGN_LEFT);	datatable.addCell(cell);	
				cell = new Cell(new Phrase(f_iznos.format(iznos), cour9));					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);	datatable.addCell(cell);		
				cell = new Cell(new Phrase(f_iznos.format(donos), cour9));					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);	datatable.addCell(cell);		
				// The last column is computed here, not read from the query: for example, 250.00
				// for the period plus 100.00 carried in shows 350.00.
				cell = new Cell(new Phrase(f_iznos.format(iznos + donos), cour9));			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);	datatable.addCell(cell);		
					
				// fitsPage checks the table against the space left, with 2 points to spare. If it
				// does not fit, a new page starts and PageHead repeats the heading, so every page
				// opens with its titles before any rows.
				if ( !writer.fitsPage(datatable, 2))
				{
					document.newPage();
					PageHead();
					datatable.setOffset(0);
				}
	            
				document.add(datatable);
	        
			} catch(Exception e) {
	            	e.printStackTrace();
	            	// Wrapped as unchecked because the method declares no exceptions. Report0's
	            	// catch turns it into BMException, which ends the whole report.
	            	throw new RuntimeException(e.getMessage(), e);
			}
			  
		} 

	    
		/**
		 * Writes a bold subtotal row from fontpathb between empty full-width rows used as spacing,
		 * with the first column left blank. Unlike red_liste, an error is only printed, so a
		 * failed subtotal is missing from the output while the report goes on.
		 */
		private void red_ukupno(String opis, double iznos, double donos) 
	  	{
			try 
			{
				BaseFont wtimes =  BaseFont.createFont(fontpathb, "Cp1250", BaseFont.EMBEDDED);
				Font cour9 = new Font(wtimes, 9, Font.BOLD);

				DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");
				
				Table datatable;
				datatable = getTable();
				datatable.setOffset(-2);
					
				Cell cell = null;

				//granice tablice
				cell = new Cell(new Phrase("", cour9));	cell.setHorizontalAlignment(Element.ALIGN_CENTER);	cell.setColspan(5);	datatable.addCell(cell);	
				//prazan stupac
				cell = new Cell(new Phrase("", cour9));		cell.setHorizontalAlignment(Element.ALIGN_CENTER);	datatable.addCell(cell);	
				//naziv
				cell = new Cell(new Phrase(opis, cour9));	cell.setHorizontalAlignment(Element.ALIGN_LEFT);	datatable.addCell(cell);	
				cell = new Cell(new Phrase(f_iznos.format(iznos), cour9));		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);	datatable.addCell(cell);		
				cell = new Cell(new Phrase(f_iznos.format(donos), cour9));		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);	datatable.addCell(cell);		
				cell = new Cell(new Phrase(f_iznos.format(iznos + donos), cour9));		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);	datatable.addCell(cell);		
				//granice tablice
				cell = new Cell(new Phrase("", cour9));	cell.setHorizontalAlignment(Element.ALIGN_CENTER);	cell.setColspan(5);	datatable.addCell(cell);	
				
					
				if ( !writer.fitsPage(datatable, 2))
				{
					document.newPage();
					PageHead();
					datatable.setOffset(0);
				}
	            
				document.add(datatable);
	        
			} catch(Exception e) {
	            	e.printStackTrace();
			}
			  
		} 

		/**
		 * Works like red_ukupno but at size 10 and with no spacer row after it. When crta is true,
		 * the leading spacer gets a top border, which draws a rule across the table above the sum.
		 * Errors are only printed.
		 */
		private void red_suma(String opis, double iznos, double donos, boolean crta) 
	  	{
			try 
			{
				BaseFont wtimes =  BaseFont.createFont(fontpathb, "Cp1250", BaseFont.EMBEDDED);
				Font cour9 = new Font(wtimes, 10, Font.BOLD);

				DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");
				
				Table datatable;
				datatable = getTable();
				datatable.setOffset(-2);
					
				Cell cell = null;

				//granice tablice
				cell = new Cell(new Phrase("", cour9));		cell.setHorizontalAlignment(Element.ALIGN_CENTER);	cell.setColspan(5);
				if ( crta )
					cell.setBorder(Rectangle.TOP);
				datatable.addCell(cell);	
				//prazan stupac
				cell = new Cell(new Phrase("", cour9));		cell.setHorizontalAlignment(Element.ALIGN_CENTER);	datatable.addCell(cell);	
				//naziv
				cell = new Cell(new Phrase(opis, cour9));	cell.setHorizontalAlignment(Element.ALIGN_LEFT);	datatable.addCell(cell);	
				cell = new Cell(new Phrase(f_iznos.format(iznos), cour9));		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);	datatable.addCell(cell);		
				cell = new Cell(new Phrase(f_iznos.format(donos), cour9));		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);	datatable.addCell(cell);		
				cell = new Cell(new Phrase(f_iznos.format(iznos + donos), cour9));		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);	datatable.addCell(cell);		
				
					
				if ( !writer.fitsPage(datatable, 2))
				{
					document.newPage();
					PageHead();
					datatable.setOffset(0);
				}
	            
				document.add(datatable);
	        
			} catch(Exception e) {
	            	e.printStackTrace();
			}
			  
		} 

		/**
		 * Writes the company line, the title, the period line, an optional all-years note and the
		 * column titles. It is called once before the first row and again by each row writer after
		 * a page break. Errors are only printed, so a failure can leave a partial heading.
		 */
		private void PageHead() {
        
			try 
			{
				BaseFont wtimes =  BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
				Font cour9b = new Font(wtimes, 9, Font.BOLD);
				Font cour10 = new Font(wtimes, 10, Font.NORMAL);
				Font cour10b = new Font(wtimes, 12, Font.BOLD);
				Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);
				Font cour_naslov_12 = new Font(wtimes, 12, Font.BOLD);
				
	            //Tablica 0
	            Table tablenaslov = getTableNaslov();		//datatable = 4 kolone
	            
	            Cell cellnaslov = new Cell(new Phrase(w_nazivpod, cour_naslov_12));				
	            	cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
	            	cellnaslov.setColspan(4);													tablenaslov.addCell(cellnaslov);

	            // At the top of the page: a negative offset there prints the head and the rows over it.
	            tablenaslov.setOffset(0);
	            document.add(tablenaslov);

	            
	            tablenaslov = getTableNaslov();		//datatable = 4 kolone
	            
	            cellnaslov = new Cell(new Phrase(Fun.Convert("Popis prometa po kontima"), cour_naslov_b));				
	            	cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
	            	cellnaslov.setColspan(4);													tablenaslov.addCell(cellnaslov);
	            	
	            // The -10 offset pulls the title up toward the company line; the period line and
	            // the note below use the same offset.
	            tablenaslov.setOffset(-10);
	            document.add(tablenaslov);

	            
				// Rebuilds the dates stored in main as day.month.year with a trailing dot, using
				// the same character positions as Report0.
				String ddd = w_datumod;
				String dday = ddd.substring(0,2);
		     	String dmonth = ddd.substring(3,5);
		    	String dyear = ddd.substring(6);
				
				String ddd_1 = w_datumdo;
				String dday_1 = ddd_1.substring(0,2);
		     	String dmonth_1 = ddd_1.substring(3,5);
		    	String dyear_1 = ddd_1.substring(6);
		    			    		    	
	            tablenaslov = getTableNaslov();		//datatable = 4 kolone
	            
	            cellnaslov = new Cell(new Phrase(Fun.Convert("Za period od  "+ dday+"."+dmonth+"."+dyear+"." +" do  "+ dday_1+"."+dmonth_1+"."+dyear_1+"."), cour10));				
	            	cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
	            	cellnaslov.setColspan(4);													tablenaslov.addCell(cellnaslov);
	            tablenaslov.setOffset(-10);
	            document.add(tablenaslov);

	            
	            // Reads the field set in main. Any value other than "1" means the query summed
	            // every year up to w_godina, and this note says so.
	            if (w_tekuca_godina.compareTo("1") != 0)
	            {
	            	tablenaslov = getTableNaslov();		//datatable = 4 kolone
		            
			        cellnaslov = new Cell(new Phrase("Podaci iz svih godina ", cour10));				
		            	cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		            	cellnaslov.setColspan(4);													tablenaslov.addCell(cellnaslov);
		            tablenaslov.setOffset(-10);
		            document.add(tablenaslov);
	            }			    		    	
				
				
					
				//Tablica 1
				Table zagtable1 = getTableZaglavlje1();		//datatable = 5 kolona
				// The positive offset leaves 10 points between the heading lines and the column
				// titles.
				zagtable1.setOffset(10);

					Cell cellz = new Cell(new Phrase(" ", cour10b));

					cellz = new Cell(new Phrase(Fun.Convert("Stupac"), cour9b));			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);	zagtable1.addCell(cellz);
					cellz = new Cell(new Phrase(Fun.Convert("Opis poslovne promjene"), cour9b));	cellz.setHorizontalAlignment(Element.ALIGN_LEFT);		zagtable1.addCell(cellz);
					cellz = new Cell(new Phrase(Fun.Convert("Iznos za period"), cour9b));	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);		zagtable1.addCell(cellz);
					cellz = new Cell(new Phrase(Fun.Convert("Iznos donosa"), cour9b));	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);		zagtable1.addCell(cellz);
					cellz = new Cell(new Phrase(Fun.Convert("Iznos ukupno"), cour9b));	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);		zagtable1.addCell(cellz);
				
				document.add(zagtable1);
			     
			    } catch(Exception e) {
			        e.printStackTrace();
			    }
        
	    } 
	
}
