/*
 * Builds a one-page PDF of tax return line items by laying text over a scanned form image, then
 * hands the file to Fun.run. The constructor does the whole job: it reads positional command-line
 * arguments, loads paths and database settings from IniXml.opcije, creates a temporary PDF, opens
 * a JDBC connection and calls read_chk and then Report0. read_chk must run first because it can
 * swap the form image that Report0 draws. Report0 fills in the company address from citaj_partnera
 * and citaj_tpdvgla and the amounts from one tpdvsta row. MyPageEvents adds a "page N / total"
 * footer to each page.
 */
package hr.obradex.mpvp.pd11p01;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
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

public class Pd11p03{

    /**
     * Created in the constructor with A4 size and zero margins; Report0 adds the form image to it,
     * and the page events receive it.
     */
    Document document=null;
    /**
     * Shared with Report0, which draws on its direct content, and passed to every MyPageEvents
     * callback.
     */
    PdfWriter writer;
    /**
     * Each path and logo setting is taken from IniXml.opcije under a key of the same name, with
     * "N/A" when the key is absent.
     */
    public String databaseDirectory="",
    		sNameOfPdf="",
	       	acrobatpath="",
	       	pdfDirectory="",
	       	dbDriver="",
	       	dbUrl="",
	       	dbUser="",
	       	dbPassword="",
	       	logoFile="",
	       	logo_pdv="resources/PDVN.jpg",
	       	logoX="",
	       	logoY="",
	       	logoposX="",
	       	logoposY="",
	       	logoOfset="",
	       	fontpath="",
	       	potpisfontpath="";
    /**
     * Parsed from the logoOfset setting, so a missing or non-numeric value throws
     * NumberFormatException out of the constructor before the document is created.
     */
    public float F_logoOfset;
    public Connection con;
    /**
     * Used both as the prefix of the temporary PDF name and in the fallback file name.
     */
    public String naziv_cjenika="PDV_";

    /**
     * Filter values filled from args[0] to args[6]; w_poduzece keys every query in the class.
     */
    public String w_poduzece="0",
									w_nivo="0",
									w_skladiste="0",
									w_trgovina="0",
									w_godina="0",
									w_status="0",
									w_operater="";
    /**
     * Filled by citaj_partnera and citaj_tpdvgla and printed by Report0; they keep their empty
     * defaults when a lookup finds no row or fails.
     */
    public String		w_bropri_param="",
	    							w_nazpart1="",
	    	       	w_nazpart2="",
	    	       	w_ulpart="",
	    	       	w_opcina="",
	    	       	w_pdv="",
	    	       	w_nazmje="",
	    	       	w_porupr="",
	    	       	w_nackla="";
    
//			Varijable za brojace
			public int wbrojac=0,ppppp=0,i=0;
			public double pom_calc=0;

			public File pdffile3;
      public File pdffile1;
      /**
       * The two period dates from args[7] and args[8] as day, month and year strings, and
       * novi_datum and novi_datum1, the same dates rebuilt as year-month-day for the tpdvsta
       * query.
       */
      public String ddd,dday,dmonth,dyear,novi_datum,ddd1,dday1,dmonth1,dyear1,novi_datum1 ;
      public int w_redbr;

	/**
	 * Expects at least twelve arguments: indices 0 to 6 as the filter values, 7 and 8 as period
	 * start and end dates and 11 as the return row number; a missing index throws out to main.
	 */
	public Pd11p03(String[] args){

			w_poduzece=args[0];
			w_nivo=args[1];
			w_skladiste=args[2];
			w_trgovina=args[3];
			w_godina=args[4];
			w_status=args[5];
			w_operater=args[6];
 							try{
								// The dates are read positionally as "dd.mm.yyyy": characters 0
								// and 1 are the day, 3 and 4 the month and everything from 6 the
								// year, so the separators at 2 and 5 are skipped. A shorter string
								// prints the exception and leaves the later parts null.
								ddd =args[7];
               					dday=ddd.substring(0,2);
               					dmonth=ddd.substring(3,5);
               					dyear=ddd.substring(6);

 								ddd1 =args[8];
               					dday1=ddd1.substring(0,2);
               					dmonth1=ddd1.substring(3,5);
               					dyear1=ddd1.substring(6);
						    }catch(Exception sqlf){
      							     System.out.println(sqlf);
				            }

			// Row number matched against tpdvsta.redbr in Report0; a non-numeric value throws
			// NumberFormatException.
			w_redbr=Integer.parseInt( args[11] ) ;

			// IniXml must be loaded before any opcije lookup below; a load failure is only
			// printed, and lookups then yield their defaults.
			try { IniXml.IniXml();} catch(Exception ep){ep.printStackTrace();}

			databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");

			dbDriver=IniXml.opcije.get("dbDriver", "N/A");
			dbUrl=IniXml.opcije.get("dbUrl", "N/A");
			dbUser=IniXml.opcije.get("dbUser", "N/A");
			dbPassword=IniXml.opcije.get("dbPassword", "N/A");

			fontpath=IniXml.opcije.get("fontpath", "N/A");
			potpisfontpath=IniXml.opcije.get("potpisfontpath", "N/A");
						

  	  // Fallback name made from the start date, kept only if the temporary file below cannot be
  	  // created.
  	  sNameOfPdf = pdfDirectory+naziv_cjenika+"-"+ args[7].trim() +".pdf";
	  File pdffile3= new File(pdfDirectory);
	  File pdffile1= new File(naziv_cjenika);

	    // createTempFile gives a new, uniquely named "PDV_…pdf" file in pdfDirectory, so repeated
	    // runs do not overwrite each other; its canonical path replaces the fallback name.
	    try { pdffile1=File.createTempFile(naziv_cjenika,".pdf",pdffile3);
			     sNameOfPdf=pdffile1.getCanonicalPath();
			} catch(Exception sqle){sqle.printStackTrace();System.out.println( sqle.getMessage() );}

	  		logoFile=IniXml.opcije.get("logoFile", "N/A");
	  		logoX=IniXml.opcije.get("logoX", "N/A");
	    	logoY=IniXml.opcije.get("logoY", "N/A");
	    	logoposX=IniXml.opcije.get("logoposX", "N/A");
	    	logoposY=IniXml.opcije.get("logoposY", "N/A");
	    	logoOfset=IniXml.opcije.get("logoOfset", "N/A");

	    	F_logoOfset=Float.parseFloat(logoOfset);
      try{
// 				Stvaranje dokumenta
        document = new Document(PageSize.A4, 0, 0, 0, 0);

			  writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

        // The page event must be registered before document.open so that onOpenDocument runs and
        // prepares the font and template the footer needs.
        MyPageEvents events = new MyPageEvents();
        writer.setPageEvent(events);

 			  document.addAuthor("Primjer Soft d.o.o.");
			  document.addCreator("Mp/Vp.java ver. 1.04");
			  document.addSubject( Fun.Convert( "Prijava poreya na dodatnu vrijednost" )   );

        document.open();
//			Uspostava veze sa bazom
				try{
						String databaseDriverName= dbDriver;
						// Loading the driver class by name registers it with DriverManager; any
						// failure is rethrown so no report is drawn without a connection.
						Class.forName(databaseDriverName).newInstance();
      			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			  }catch(Exception sqle){sqle.printStackTrace();System.out.println( sqle.getMessage() ); throw sqle;}

       // Runs before Report0 because it may change logo_pdv, the form image Report0 loads.
       read_chk();
       Report0(args,sNameOfPdf);

       // Closing ends the page, which fires onEndPage and then onCloseDocument, where the total
       // page count is written.
       document.close();

			try { con.close();	}
			catch (Exception sqle){	sqle.printStackTrace();System.out.println( sqle.getMessage() );	}

//   			Start pdf
			String[] ppp={sNameOfPdf};
        // Receives the final file path only after the document and connection are closed.
        Fun.run(ppp);
      } catch (Exception e) {
        e.printStackTrace();
      }
	}

//				Ispis stavki porezne prijave preko obrasca
      private void Report0(String[] args,String sNameOfPdf)
      {
           try {

			// Reads the same argument positions as the constructor, so the values do not change.
			w_poduzece=args[0];
			w_nivo=args[1];
			w_skladiste=args[2];
			w_trgovina=args[3];
			w_godina=args[4];
			w_status=args[5];
			w_operater=args[6];

        PdfContentByte cb = writer.getDirectContent();
        BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

        sNameOfPdf=sNameOfPdf.substring(sNameOfPdf.length() - 15 );
//      slika obrasca
        float maxWidth = 600f;
        float maxHeight = 840f;
        Image jpeg = Image.getInstance(logo_pdv);
        jpeg.scaleToFit(maxWidth, maxHeight);
        document.add(jpeg);

// 						Deklaracije
         DecimalFormat f_iznos = new DecimalFormat("######,##0.00");

				double w_iznos=0;


				try {

              // tpdvsta stores the dates as year-month-day strings, so day, month and year are
              // reordered before binding.
              novi_datum=dyear+"-"+dmonth+"-"+dday;
              novi_datum1=dyear1+"-"+dmonth1+"-"+dday1;

            String sql =  "select * from tpdvsta" +
								"   where poduzece  = ?" +
								"   and datumod   = ?" +
								"   and datumdo   = ?" +
							"   and redbr     =  ?" ;

		    PreparedStatement stmt_read = con.prepareStatement(sql);
		    stmt_read.setString(1, w_poduzece);
		    stmt_read.setString(2, novi_datum);
		    stmt_read.setString(3, novi_datum1);
		    stmt_read.setInt(4, w_redbr);
		    ResultSet rs= stmt_read.executeQuery();


        // Only the first matching row is printed; any further rows are ignored.
        if(rs.next()){
//			Citanje partnera za naziv i adresu ...
     		citaj_partnera(w_poduzece);

//			Citaj ostale parametre za prijavu
			citaj_tpdvgla();

         // Direct-content text is drawn on top of the image added to the document, at coordinates
         // in points from the bottom-left corner.
         cb.beginText();
         cb.setFontAndSize(wtimes, 10);
//       Adresa poduzeca :
         cb.setTextMatrix(20, 795);
         cb.showText(w_nazpart1);
         cb.setTextMatrix(20, 785);
         cb.showText(w_nazpart2);
         cb.setTextMatrix(20, 775);
         cb.showText(w_ulpart);
         cb.setTextMatrix(20, 765);
         // sifmje can be null, so it is replaced by an empty string before the place name is
         // appended.
         cb.showText((w_opcina == null ? "" : w_opcina.trim())+" "+w_nazmje);

         cb.setFontAndSize(wtimes, 12);
//       naziv obrasca
         cb.setTextMatrix(300, 790);
         cb.showText("STAVKE POREZNE PRIJAVE");
//       nacin oporezivanja i period prijave
         cb.setTextMatrix(20, 711);
         cb.showText(w_nackla);
         cb.setTextMatrix(155, 711);
         cb.showText(w_pdv);

         cb.setTextMatrix(300, 711);
         // Shows the period as day and month only, with the year from the start date printed once
         // at x 470.
         cb.showText(dday+"."+dmonth+".");
         cb.setTextMatrix(390, 711);
         cb.showText(dday1+"."+dmonth1+".");
         cb.setTextMatrix(470, 711);
         cb.showText(dyear+".");

         w_iznos=rs.getDouble("p0");
         // Each amount is right-aligned, so its last digit ends at x 327 for the first form column
         // or at x 490 for the second, whatever its length.
         cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos) ,327, 660, 0);

         w_iznos=rs.getDouble("p1");
         cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos) ,327, 632, 0);

         w_iznos=rs.getDouble("p11");
         cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos) ,327, 607, 0);

         w_iznos=rs.getDouble("p12");
         cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos) ,327, 588, 0);

         w_iznos=rs.getDouble("p121");
         cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos) ,327, 567, 0);

         w_iznos=rs.getDouble("p122");
         cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos) ,327, 546, 0);

         w_iznos=rs.getDouble("p123");
         cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos) ,327, 525, 0);

         w_iznos=rs.getDouble("p13");
         cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos) ,327, 504, 0);

         w_iznos=rs.getDouble("p21");
         cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos) ,327, 481, 0);

         w_iznos=rs.getDouble("p22");
         cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos) ,490, 481, 0);

         w_iznos=rs.getDouble("p211");
         cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos) ,327, 450, 0);

         w_iznos=rs.getDouble("p212");
         cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos) ,490, 450, 0);

         w_iznos=rs.getDouble("p221");
         cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos) ,327, 405, 0);

         w_iznos=rs.getDouble("p222");
         cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos) ,490, 405, 0);

         w_iznos=rs.getDouble("p231");
         cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos) ,327, 372, 0);

         w_iznos=rs.getDouble("p232");
         cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos) ,490, 372, 0);

         w_iznos=rs.getDouble("p241");
         cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos) ,327, 345, 0);

         w_iznos=rs.getDouble("p242");
         cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos) ,490, 345, 0);

         w_iznos=rs.getDouble("p31");
         cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos) ,327, 310, 0);

         w_iznos=rs.getDouble("p32");
         cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos) ,490, 310, 0);

         w_iznos=rs.getDouble("p311");
         cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos) ,327, 280, 0);

         w_iznos=rs.getDouble("p312");
         cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos) ,490, 280, 0);

         w_iznos=rs.getDouble("p321");
         cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos) ,327, 257, 0);

         w_iznos=rs.getDouble("p322");
         cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos) ,490, 257, 0);

         w_iznos=rs.getDouble("p331");
         cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos) ,327, 236, 0);

         w_iznos=rs.getDouble("p332");
         cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos) ,490, 236, 0);

         w_iznos=rs.getDouble("p341");
         cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos) ,327, 210, 0);

         w_iznos=rs.getDouble("p342");
         cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos) ,490, 210, 0);

         w_iznos=rs.getDouble("p351");
         cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos) ,327, 185, 0);

         w_iznos=rs.getDouble("p352");
         cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos) ,490, 185, 0);

         w_iznos=rs.getDouble("p362");
         cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos) ,490, 165, 0);


         w_iznos=rs.getDouble("p4");
         cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos) ,490, 145, 0);

         w_iznos=rs.getDouble("p5");
         cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos) ,490, 129, 0);

         w_iznos=rs.getDouble("p6");
         cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, f_iznos.format(w_iznos) ,490, 114, 0);

         cb.endText();

        }

		rs.close();
		stmt_read.close();

 	} catch(Exception sqle){sqle.printStackTrace();System.out.println( sqle.getMessage() );	}

      } catch (Exception e) {
        e.printStackTrace();
      }

	 }

	/**
	 * Draws a footer on each page and fills in the total page count only when the document closes.
	 */
	private class MyPageEvents extends PdfPageEventHelper {

		PdfContentByte cb;
		PdfTemplate template;
    BaseFont bf = null;

    public void onOpenDocument(PdfWriter writer, Document document) {
			try {
      // Uses a built-in Helvetica font that is not embedded, with CP1252 encoding for the footer
      // text.
      bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);

      cb = writer.getDirectContent();
        // The 50 by 50 template reserves room for the total page count, which is unknown until
        // onCloseDocument.
        template = cb.createTemplate(50, 50);
    	} catch (DocumentException de) {	} catch (IOException ioe) {	}
		}

		public void onEndPage(PdfWriter writer, Document document) {

//      potpis
   	  cb.beginText();
      String potpis ="";

      cb.setFontAndSize(bf,  4);
      // Draws the signature text centered at (24, 14) in a 4-point font.
      cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis ,24,14, 0);

			 int pageN = writer.getPageNumber();
			 String text = "Strana   " + pageN + "  /  ";
			 cb.setFontAndSize(bf, 8);
			 // Right-aligned to end at x 534, where the template is placed next, so the total
			 // appears right after the "/".
			 cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
       cb.endText();

			 cb.addTemplate(template, 534, 18);
		}

		public void onCloseDocument(PdfWriter writer, Document document) {
			template.beginText();
			template.setFontAndSize(bf, 8);
			// By the time the document closes, the writer's page number is one past the last page,
			// so subtracting 1 gives the total; writing it once into the shared template updates
			// every page that used it.
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();
		}
	}

// 			Metoda koja uzima podatke o partneru
    private boolean citaj_partnera(String sifra) {
        try {

		String sql = " select * from tpartner" +
							"  where sifpart  = ?" +
							"   and poduzece = ?" ;

		    PreparedStatement stmt_read = con.prepareStatement(sql);
		    // Trimmed because the caller passes the raw company code as the partner code.
		    stmt_read.setString(1, sifra.trim());
		    stmt_read.setString(2, w_poduzece);
		    ResultSet rs=stmt_read.executeQuery();

          if(rs.next() ){
 				w_nazpart1= RFormat.RFormat(Fun.myGetString(rs,"nazpart1"),1,35);
 				w_nazpart2= RFormat.RFormat(Fun.myGetString(rs,"nazpart2"),1,35);
 				w_ulpart= RFormat.RFormat(Fun.myGetString(rs,"ulpart"),1,35);
 				w_opcina=rs.getString("sifmje");
 				w_pdv=rs.getString("pdvbroj");
				}
				else {
 				w_nazpart1="Partner ne postoji !";
 				w_nazpart2="Partner ne postoji !";
 				w_ulpart="Partner ne postoji !";
 				w_opcina="0";
 				w_pdv="Nema broja";
 				}

		rs.close();
		stmt_read.close();

//			Ako uzme opcinu, uzmi naziv mjesta
		sql="select *          from tmjesto     where sifmje  = ?" +
" order by 1" ;

        stmt_read =con.prepareStatement(sql);
        stmt_read.setString(1, w_opcina);
        rs=stmt_read.executeQuery();

        if (rs.next()) {
						// substring(0,35) throws for names shorter than 35 characters, and the
						// catch then uses the whole name, so the result has at most 35 characters.
						try {w_nazmje =rs.getString(2).substring(0,35);} catch (Exception ep) {w_nazmje =rs.getString(2); }
          }
				else {
 				w_nazmje="Mjesto ne postoji !";
 				}
		rs.close();
		stmt_read.close();


 	} catch(Exception sqle){sqle.printStackTrace();System.out.println( sqle.getMessage() );	}
          return true;
   		}

//			Ako je u tchk zadano, koristi obrazac u boji
	private boolean read_chk() {
        try {

		String sql = "select * from tchk" +
								 " where poduzece     = ?" +
								 " and program  = " + "'Pd11p01'"+
								 " order by 1,2,3 "  ;

		    PreparedStatement stmt_read = con.prepareStatement(sql);
		    stmt_read.setString(1, w_poduzece);
		    ResultSet rs=stmt_read.executeQuery();

		    if( rs.next() )
		      if(Integer.parseInt( rs.getString(5))==1)
							logo_pdv="resources/PDV_boja.jpg";

		rs.close();
		stmt_read.close();

 	} catch(Exception sqle){sqle.printStackTrace();System.out.println( sqle.getMessage() );	}
          return true;
      }

//				Citanje tpdvgla
   	  private boolean citaj_tpdvgla() {
        try {

				String sql="select * from tpdvgla"+
				            " where poduzece = ?";

			    PreparedStatement stmt_read = con.prepareStatement(sql);
			    stmt_read.setString(1, w_poduzece);
			    ResultSet rs=stmt_read.executeQuery();

          if( rs.next()  ){
						w_porupr =rs.getString("porupr").trim() ;
						w_nackla =rs.getString("nackla").trim() ;
				  }

			rs.close();
			stmt_read.close();


		} catch(Exception sqle){sqle.printStackTrace();System.out.println( sqle.getMessage() );	}
          return true;
		  }

    /**
     * All the work happens in the constructor; exceptions that escape it, such as missing
     * arguments or a bad logoOfset, are printed here.
     */
    public static void main(String[] args) {
			try {

         Pd11p03 tf = new Pd11p03(args);

         try { tf.wait(100); } catch (Exception e) { }

      } catch (Exception e) {
        e.printStackTrace();
        System.out.println("Error in main");
      }
    }
}
