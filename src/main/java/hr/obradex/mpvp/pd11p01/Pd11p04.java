/*
 * Produces a one-page A4 PDF form: a background image fills the page and values read from the
 * database are drawn over it at fixed coordinates. The constructor does the whole job in order. It
 * parses the arguments, loads settings through IniXml, creates the output file and opens the
 * document with the page-event handler attached. It then connects to the database, runs read_chk
 * to pick the background image, and runs Report0, which fills the partner, header and amount
 * fields. Finally it closes the document and connection and passes the file path to Fun.run. All
 * methods share state through instance fields, so read_chk must run before Report0.
 */
package hr.obradex.mpvp.pd11p01;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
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

public class Pd11p04 {
	
	/**
	 * Opened in the constructor and written to by Report0; Report0 needs it open to add the
	 * background image.
	 */
	Document document = null;
	PdfWriter writer;

	public String databaseDirectory="";
	public String sNameOfPdf="";
	public String acrobatpath="";
	public String pdfDirectory="";
	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";
	public String logoFile="";
	/**
	 * Default background image; read_chk may replace it, and Report0 loads whatever path is here
	 * when it runs.
	 */
	public String logo_pdv="resources/PDVN.jpg";
	public String logoX="";
	public String logoY="";
	public String logoposX="";
	public String logoposY="";
	public String logoOfset="";
	public String fontpath="";
	public String potpisfontpath="";
	public float F_logoOfset;

	public Connection con;
	/**
	 * Prefix for the temporary PDF file name; File.createTempFile needs a prefix of at least three
	 * characters, and this one has four.
	 */
	public String naziv_cjenika="PDV_";

	/**
	 * Placeholder values; the constructor and Report0 both overwrite the first seven from args[0]
	 * to args[6].
	 */
	public String w_poduzece		="0";  
	public String w_nivo			="0";      
	public String w_skladiste	="0";   
	public String w_trgovina	="0";   
	public String w_godina	="0";   
	public String w_status	="0";   
	public String w_operater		="";
	public String w_bropri_param=""; 
	public String w_nazpart1="";
	public String w_nazpart2="";
	public String w_ulpart="";
	public String w_opcina="";
	public String w_pdv="";
	public String w_nazmje="";
	public String w_porupr="";
	public String w_nackla="";
	
	
public int wbrojac=0;
public int ppppp=0;
public int i=0;
public double pom_calc=0.0;

public File pdffile3;
public File pdffile1;

public String ddd;
public String dday;
public String dmonth;
public String dyear;
public String novi_datum;

public String ddd1;
public String dday1;
public String dmonth1;
public String dyear1;
public String novi_datum1;

	
public int w_redbr;	

/**
 * Arguments 0 to 8 and 11 are read here; a missing argument or a non-numeric args[11] throws out
 * of the constructor into main's catch.
 */
public Pd11p04(String[] args) {

	    w_poduzece  	=args[0];

        w_nivo 			=args[1];
        w_skladiste  		=args[2];
        w_trgovina 		=args[3];
        w_godina 		=args[4];
     
        w_status  		=args[5];  
        w_operater 			=args[6];

		try{
		ddd=args[7];
		// For text shaped DD.MM.YYYY, indexes 0-1 give the day, 3-4 the month and 6 onward the
		// year; the separators at 2 and 5 are skipped whatever they are. If parsing fails, the
		// error is only printed and the remaining date parts stay null.
		dday=ddd.substring(0,2  );
		dmonth  =ddd.substring(3,5  );
		dyear  =ddd.substring(6);	

		ddd1=args[8];
		dday1=ddd1.substring(0,2  );
		dmonth1  =ddd1.substring(3,5  );
		dyear1  =ddd1.substring(6);	
		}
		catch(Exception sqlf){ 
			System.out.println(sqlf);
		}   
       
        w_redbr  =Integer.parseInt(args[11]);


	
		try{
		  		 // A failure to load the settings is only printed; each lookup below then still
		  		 // runs with "N/A" as its default.
		  		 IniXml.IniXml();
		}
		catch (Exception ep) {
	            ep.printStackTrace();
	        } 
				databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
				pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
				acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
				dbDriver = IniXml.opcije.get("dbDriver","N/A");
				dbUrl = IniXml.opcije.get("dbUrl","N/A");
				dbUser = IniXml.opcije.get("dbUser","N/A");
				dbPassword = IniXml.opcije.get("dbPassword","N/A");
				fontpath= IniXml.opcije.get("fontpath","N/A");
				potpisfontpath= IniXml.opcije.get("potpisfontpath","N/A");
	 
				// This name is replaced below by the temporary file's canonical path whenever
				// createTempFile succeeds, giving a file named PDV_, some generated characters and
				// .pdf inside pdfDirectory.
				sNameOfPdf=pdfDirectory+naziv_cjenika+"-"+args[7].trim()   +".pdf";
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);   
		try{ 
		pdffile1 = File.createTempFile(naziv_cjenika,".pdf",pdffile3);
		sNameOfPdf =pdffile1.getCanonicalPath();	}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			} 
				logoFile 	= IniXml.opcije.get("logoFile","N/A");
				logoX 		= IniXml.opcije.get("logoX","N/A");
				logoY 		= IniXml.opcije.get("logoY","N/A");
				logoposX 	= IniXml.opcije.get("logoposX","N/A");
				logoposY 	= IniXml.opcije.get("logoposY","N/A");
				logoOfset 	= IniXml.opcije.get("logoOfset","N/A");
				// This call sits outside any try, so a logoOfset that is not a number, such as the
				// "N/A" default, throws out of the constructor.
				F_logoOfset =   Float.parseFloat(logoOfset); 	
try { 
	// Zero margins let the background image start at the page corner.
	document = new Document(PageSize.A4, 0, 0, 0, 0);
    writer = 
        PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
      	// The handler must be registered before document.open() so that its onOpenDocument runs
      	// and creates the font and template that onEndPage uses.
      	MyPageEvents events = new MyPageEvents();
        writer.setPageEvent(events);
    document.addAuthor("Example Soft d.o.o.");
    document.addCreator("Mp/Vp.java ver. 1.04");
    document.addSubject(Fun.Convert("Prijava poreza na dodatnu vrijednost"));

    document.open();


	    try{
			String  databaseDriverName = dbDriver; 
				Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			}
	    catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Rethrowing sends control to the outer catch, so no report is drawn and Fun.run is
			// not called.
			throw sqle;
	   		} 
// Must come before Report0, which loads the image path that read_chk may change.
read_chk();
 Report0(args,sNameOfPdf);	
	document.close();
				  
		try{
        con.close();					
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		} 
		String ppp[] = new String[1];
		ppp[0]=sNameOfPdf;
        Fun.run(ppp);   
  } catch (Exception e) {
    e.printStackTrace();
}

}
	
	/**
	 * Draws the whole form onto the already open document, using only the first tpdv row whose
	 * company and both period dates match. If no row matches, the page holds only the background
	 * image.
	 */
	private void Report0(
		 String[] args 
			, String sNameOfPdf   
			) 
	{
		try{ 
	    w_poduzece  		=args[0];

        w_nivo 			=args[1];
        w_skladiste  	=args[2];
        w_trgovina 		=args[3];
        w_godina 		=args[4];
     
        w_status  		=args[5];  
        w_operater 			=args[6];
		ResultSet rs;
		
		    	// A bounding box a little wider and shorter than A4, which is 595 by 842 points;
		    	// scaleToFit keeps the image's proportions inside it.
		    	float pageWidth=600 ;
        float pageHeight=840;

        PdfContentByte cb = writer.getDirectContent();

      // The configured font is embedded with Cp1250 encoding, so the partner and header text is
      // drawn with that code page.
      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

	    	// Keeps only the last 15 characters. A shorter path throws here, and the outer catch
	    	// then skips all drawing.
	    	sNameOfPdf=sNameOfPdf.substring(sNameOfPdf.length()-15);

		// the form background image fills the page; values are printed over it
Image   jpeg = Image.getInstance(logo_pdv);
	  jpeg.scaleToFit(pageWidth, pageHeight);
      document.add(jpeg);

		// Two fixed decimals with groups of three digits, using the default locale's symbols; for
		// example, 1234567.5 becomes 1,234,567.50 in an English locale.
		DecimalFormat f_iznos = new DecimalFormat("######,##0.00"); 

			try{				
				// Rebuilds each DD.MM.YYYY argument as YYYY-MM-DD, the string form compared with
				// datumod and datumdo.
				novi_datum=dyear+"-"+dmonth+"-"+dday; 	
				novi_datum1=dyear1+"-"+dmonth1+"-"+dday1; 	
	        String query =
			" select * from tpdv " +
	                "   where poduzece  = ? " +		 	    
	                
       				"   and datumod   = ?"+ 
       				"   and datumdo   = ?"
		;  
		PreparedStatement stmt_read = con.prepareStatement(query);
		stmt_read.setString(1, w_poduzece);
		stmt_read.setString(2, novi_datum);
		stmt_read.setString(3, novi_datum1);
		rs = stmt_read.executeQuery();

		if( rs.next() ){

			// The company code is passed as the partner code, so the header shows the tpartner row
			// whose sifpart equals w_poduzece.
			citaj_partnera(w_poduzece);
			citaj_tpdvgla();


       						cb.beginText();   
       						cb.setFontAndSize(wtimes, 10);
       						


							// Coordinates are in points from the bottom-left corner, so these four
							// lines step down 10 points each from near the top of the page.
							cb.setTextMatrix(20, 795);											
							cb.showText(w_nazpart1);

							cb.setTextMatrix(20, 785);											
							cb.showText(w_nazpart2);

							cb.setTextMatrix(20, 775);											
							cb.showText(w_ulpart);

							cb.setTextMatrix(20, 765);											
							// A null w_opcina prints as an empty string, followed by a space and
							// the place name.
							cb.showText((w_opcina == null ? "" : w_opcina.trim())+" "+w_nazmje);
    					cb.setFontAndSize(wtimes, 12);
							cb.setTextMatrix(300, 790);											
							cb.showText(w_porupr);
       				    		
							cb.setTextMatrix(20, 711);
							cb.showText(w_nackla);

							cb.setTextMatrix(155, 711);
							cb.showText(w_pdv);							

							cb.setTextMatrix(300, 711);
							// Day and month of the period start and end go in separate boxes; only
							// the start date's year is printed, at x 470.
							cb.showText(dday+"."+dmonth+"."); 

							cb.setTextMatrix(390, 711);
							cb.showText(dday1+"."+dmonth1+"."); 

							cb.setTextMatrix(470, 711);
							cb.showText(dyear+"."); 
							double w_iznos;
							
							w_iznos = rs.getDouble("p0");
								// ALIGN_RIGHT makes the x value the right edge of the text, so
								// amounts line up on their last digit: x 327 for the left column,
								// x 490 for the right.
								cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos),327, 660, 0); 
							w_iznos = rs.getDouble("p1");
								cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos),327, 632, 0); 
							w_iznos = rs.getDouble("p11");
								cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos),327, 607, 0); 
							w_iznos = rs.getDouble("p12");
								cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos),327, 588, 0); 
							w_iznos = rs.getDouble("p121");
								cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos),327, 567, 0); 
							w_iznos = rs.getDouble("p122");
								cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos),327, 546, 0); 
							w_iznos = rs.getDouble("p123");
								cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos),327, 525, 0); 
							w_iznos = rs.getDouble("p13");
								cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos),327, 504, 0);

							w_iznos = rs.getDouble("p21");
								cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos),327, 481, 0); 
							w_iznos = rs.getDouble("p22");
								cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos),490, 481, 0); 
								
							w_iznos = rs.getDouble("p211");
								cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos),327, 450, 0); 
							w_iznos = rs.getDouble("p212");
								cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos),490, 450, 0); 
							 
							w_iznos = rs.getDouble("p221");
								cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos),327, 405, 0); 
							w_iznos = rs.getDouble("p222");
								cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos),490, 405, 0); 
							
							w_iznos = rs.getDouble("p231");
								cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos),327, 372, 0); 
							w_iznos = rs.getDouble("p232");
								cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos),490, 372, 0); 
							
							w_iznos = rs.getDouble("p241");
								cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos),327, 345, 0); 
							w_iznos = rs.getDouble("p242");
								cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos),490, 345, 0); 
							
							w_iznos = rs.getDouble("p31");
								cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos),327, 310, 0); 
							w_iznos = rs.getDouble("p32");
								cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos),490, 310, 0); 
							
							w_iznos = rs.getDouble("p311");
								cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos),327, 280, 0); 
							w_iznos = rs.getDouble("p312");
								cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos),490, 280, 0); 
							
							w_iznos = rs.getDouble("p321");
								cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos),327, 257, 0); 
							w_iznos = rs.getDouble("p322");
								cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos),490, 257, 0); 
							
							w_iznos = rs.getDouble("p331");
								cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos),327, 236, 0); 
							w_iznos = rs.getDouble("p332");
								cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos),490, 236, 0); 
							
							w_iznos = rs.getDouble("p341");
								cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos),327, 210, 0); 
							w_iznos = rs.getDouble("p342");
								cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos),490, 210, 0); 
							
							w_iznos = rs.getDouble("p351");
								cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos),327, 185, 0); 
							w_iznos = rs.getDouble("p352");
								cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos),490, 185, 0); 
							
							w_iznos = rs.getDouble("p362");
								cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos),490, 165, 0);

							w_iznos = rs.getDouble("p4");
								cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos),490, 145, 0); 
	 
							w_iznos = rs.getDouble("p5");
								cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos),490, 129, 0); 
							w_iznos = rs.getDouble("p6");
								cb.showTextAligned(Element.ALIGN_RIGHT,f_iznos.format(w_iznos),490, 114, 0);
    						cb.endText();

						}  
				rs.close();
				stmt_read.close();
				}
				catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			} 
			
		 				 
		} catch (Exception e) {
	    e.printStackTrace();
	}

}


    /**
     * Footer handler: each page gets a "Strana N / " label, and a shared 50 by 50 template placed
     * right after it receives the total page count only when the document closes.
     */
    private class MyPageEvents extends PdfPageEventHelper {
        PdfContentByte cb;
        PdfTemplate template;
        BaseFont bf = null;

        public void onOpenDocument(PdfWriter writer, Document document) {
            try {

 					// Exceptions here are swallowed, which leaves bf or template null for the
 					// later callbacks.
 					bf = BaseFont.createFont("Helvetica", "Cp1252", false);
  					
            	cb = writer.getDirectContent();
                  template = cb.createTemplate(50, 50);
            } catch (DocumentException de) {
            } catch (IOException ioe) {
            }
        }

        public void onEndPage(PdfWriter writer, Document document) {

				
             cb.beginText();
           	String potpis="";
          	cb.setFontAndSize(bf, 4);
						cb.showTextAligned(Element.ALIGN_CENTER,potpis, 24, 14, 0);           	
       // getPageNumber() here is the page being finished.
       int pageN = writer.getPageNumber();
            String text = "Strana   " + pageN + "  /  ";
            cb.setFontAndSize(bf, 8);
						cb.showTextAligned(Element.ALIGN_RIGHT,text, 534, 18, 0);           	
            cb.endText();              
           	// total page count is filled into the template when the document closes
           	cb.addTemplate(template, 534, 18);
        }

        public void onCloseDocument(PdfWriter writer, Document document) {
            template.beginText();
            template.setFontAndSize(bf, 8);
            // At close, the writer's page number is one past the last page, so with a single page
            // it returns 2 and the template shows 1.
            template.showText(String.valueOf(writer.getPageNumber() - 1));
            template.endText();
        }

            
    }





	/**
	 * Fills the partner and place fields from tpartner and then tmjesto. It returns true whether
	 * or not rows were found or the queries failed.
	 */
	private boolean citaj_partnera(	String sifPartner 
		)	
	{
        try{

			ResultSet rs;
			    String query = " select * from tpartner " +
                    			" where sifpart  = ? " +
                    			"   and poduzece = ? " 
                    			;  
			PreparedStatement stmt_read = con.prepareStatement(query);
			stmt_read.setString(1, sifPartner.trim());
			stmt_read.setString(2, w_poduzece);
			rs = stmt_read.executeQuery();
			if( rs.next() )  
		  	{ 
					w_nazpart1		=Fun.myGetString(rs, "nazpart1");
					w_nazpart1 		= RFormat.RFormat(w_nazpart1, 1, 35);				
					w_nazpart2		=Fun.myGetString(rs, "nazpart2");
					w_nazpart2 		= RFormat.RFormat(w_nazpart2, 1, 35);				
					w_ulpart		=Fun.myGetString(rs, "ulpart");
					w_ulpart 		= RFormat.RFormat(w_ulpart, 1, 35);				
					w_opcina		=rs.getString("sifmje");
					w_pdv			=rs.getString("pdvbroj");
		 		} 	else 	
				{
					// With no partner row, w_opcina becomes "0", so the place lookup below
					// searches for sifmje "0".
					w_nazpart1 	="Partner ne postoji !";
					w_nazpart2 	="Partner ne postoji !";
					w_ulpart 		="Partner ne postoji !";
					w_opcina 		="0";          			
					w_pdv				="Nema broja";
					
					}	
			rs.close();
			stmt_read.close();
					        query =
							" select *" +
							"          from tmjesto " +
		               " where sifmje  = ? " +
			    		           " order by 1"
					;  
					 stmt_read = con.prepareStatement(query);
					 stmt_read.setString(1, w_opcina);
					 rs = stmt_read.executeQuery();
		
					if( rs.next() )	   
					{
 								try{
						 // The second column is cut to 35 characters. A shorter value makes
						 // substring throw, and the catch then stores it uncut; for example, a
						 // 20-character name is kept whole.
						 w_nazmje =  rs.getString(2).substring(0,35);
 								}
 								catch(Exception sqle){
						w_nazmje =	 rs.getString(2) ;
 								}

					} 	else 	
						{
							w_nazmje =  "Mjesto ne postoji !" ;
						}			
						rs.close();
						stmt_read.close();

       	}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			} 

   
  		return true;       		
	}


	/**
	 * Reads column 5 of the first tchk row for this company and program 'Pd11p01' in column order
	 * 1,2,3. Only the value 1 switches to the colour background. A null or non-numeric value
	 * throws into the catch and keeps the default image.
	 */
	private boolean read_chk(
		)	
	{
        try{
        	String query =" select * from tchk "+
										"   where poduzece  = ? " +		 	    
			         				"   and program  = 'Pd11p01' " +					
           					" order by 1,2,3 "; 
		 PreparedStatement stmt_read = con.prepareStatement(query);
		 stmt_read.setString(1, w_poduzece);
		
		ResultSet rs = stmt_read.executeQuery();
			if( rs.next() ){	
				if((Integer.parseInt(rs.getString(5))==1   ))
		 		{
					logo_pdv="resources/PDV_boja.jpg"  ;
				} 			
	 	}
 			rs.close();
 			stmt_read.close();
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		} 

  		return true;       		
	}

	/**
	 * Reads porupr and nackla from the first tpdvgla row for the company. If either column is
	 * null, trim throws, and that field plus any not yet set keep their previous values.
	 */
	private boolean citaj_tpdvgla()	
	{
        try{

			ResultSet rs;
			    String query = " select * from tpdvgla " +
                    			" where poduzece  = ? " 
                    			;  
			PreparedStatement stmt_read = con.prepareStatement(query);
			stmt_read.setString(1, w_poduzece);
			rs = stmt_read.executeQuery();
			if( rs.next() )  
		  	{ 
					w_porupr		=rs.getString("porupr").trim();
					w_nackla		=rs.getString("nackla").trim();		
		 		} 	  
			rs.close();
			stmt_read.close();
       	}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			} 
   
  		return true;       		
	}



	public static void main(String[] args) {
	  try {
	    // All work happens inside the constructor, and any exception from the following wait is
	    // ignored.
	    Pd11p04 tf = new Pd11p04(args);
	    try {
		tf.wait(100);
	    } catch (Exception e) {}
	  } catch (Exception e) {
	    e.printStackTrace();
	    System.out.println("Error in main");
	  }
	}
}
