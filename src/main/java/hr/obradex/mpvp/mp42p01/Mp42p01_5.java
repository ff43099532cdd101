/*
 * Builds a PDF of price labels from the rows of a JTable, eight labels per page, and passes the
 * file path to Fun.run. All of the work happens in the constructor. It parses the offsets and the
 * barcode flag from args, reads settings through IniXml, creates a temporary PDF in pdfDirectory
 * and opens its own database connection. It then calls Report0 to draw the labels and closes the
 * document and the connection. Report0 first calls citaj_trgovinu, which loads w_naztrg for every
 * label through that connection, so writer, document and con must be set before Report0 runs.
 */
package hr.obradex.mpvp.mp42p01;

import com.lowagie.text.Document;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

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

import javax.swing.JTable;

public class Mp42p01_5 {
	
	Document document = null;

	PdfWriter writer;

	public 		String databaseDirectory="";

	public 		String sNameOfPdf = "";
	public 		String acrobatpath="";
	public 		String pdfDirectory="";
	public      String dbDriver = "";
	public      String dbUrl = "";
	public      String dbUser = "";
	public      String dbPassword = "";

	public 		String logoFile ="";
	public      String logo_pdv = "resources/PDVN.jpg";
	public      String logoX    = "";
	public      String logoY    = "";
	public 		String logoposX ="";
	public 		String logoposY ="";

	public 		String logoOfset ="";
	public String    fontpath = "";
	public String potpisfontpath = "";

	public      float   F_logoOfset;
	public Connection con;
	public String naziv_cjenika = "Naljepnice_";
	
	public  String w_poduzece =  "0";
	public  String w_nivo     =  "0";
	public  String w_skladiste=  "0";
	public  String w_trgovina =  "0";
    public  String w_godina   =  "0";
	public  String w_status    =  "0";
	public	String w_operater   = "";
	public  String w_bropri_param   = "";

	public  int     w_pomak_top = 0;
	public  int     w_pomak_left = 0;
	public  int     w_dali_barcod = 0;

    public String   w_nazpart1 ="";
    public String   w_nazpart2 ="";
    public String   w_ulpart  ="";
    public String   w_opcina ="";
    public String   w_pdv    ="";
    public String   w_naztrg ="";
    public String   w_nazmje ="";
	public String   w_porupr ="";
	public String   w_nackla ="";

	public JTable jt ;

	public int wbrojac = 0;

	public int ppppp=0;
	public int i =0;
	public double pom_calc=0;
	public File pdffile3 ;
	public File pdffile1 ;
	public int w_redbr ;

	/**
	 * args needs at least ten elements. Elements 7 to 9 must be integer strings, or
	 * Integer.parseInt throws out of the constructor before any file is written.
	 */
	public Mp42p01_5(String[] args, JTable jt) {

		w_poduzece = args[0];
		w_nivo     = args[1];
		w_skladiste= args[2];
		w_trgovina = args[3];
		w_godina   = args[4];
		w_status    = args[5];
		w_operater  = args[6];


		w_pomak_top  = Integer.parseInt(args[7]);
		w_pomak_left =  Integer.parseInt(args[8]);
		w_dali_barcod =  Integer.parseInt(args[9]);

			try {IniXml.IniXml();
	        }		catch (Exception ep) {
				ep.printStackTrace();
			}
			databaseDirectory  =  IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory   =  IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath   =  IniXml.opcije.get("acrobatpath", "N/A");
			dbDriver   =  IniXml.opcije.get("dbDriver", "N/A");
			dbUrl   =  IniXml.opcije.get("dbUrl", "N/A");
			dbUser   =  IniXml.opcije.get("dbUser", "N/A");
			dbPassword   =  IniXml.opcije.get("dbPassword", "N/A");
			fontpath   =  IniXml.opcije.get("fontpath", "N/A");
			potpisfontpath   =  IniXml.opcije.get("potpisfontpath", "N/A");

			// This name, built from the top offset, is replaced by the temporary file's canonical
			// path when createTempFile succeeds, so each run writes a file with its own name in
			// pdfDirectory.
			sNameOfPdf = (pdfDirectory + naziv_cjenika+"-"+args[7].trim()+".pdf");

			File pdffile3   = new File(pdfDirectory);
			File pdffile1   = new File(naziv_cjenika);
	    	try {
	    	    pdffile1 =  File.createTempFile(naziv_cjenika, ".pdf",pdffile3);
	    		sNameOfPdf = pdffile1.getCanonicalPath();
	    	} catch (Exception sqle) {
	    		 sqle.printStackTrace();
	    	     System.out.println(sqle.getMessage());
	    	}

			logoFile = IniXml.opcije.get("logoFile", "N/A");
			logoX =   IniXml.opcije.get("logoX", "N/A");
			logoY =   IniXml.opcije.get("logoY", "N/A"); 
			logoposX= IniXml.opcije.get("logoposX", "N/A");
			logoposY= IniXml.opcije.get("logoposY", "N/A");
			logoOfset= IniXml.opcije.get("logoOfset", "N/A");

			// This parse is outside any try, so a non-numeric logoOfset makes the constructor
			// throw here.
			F_logoOfset =  Float.parseFloat(logoOfset);
			try {
			    // 612 by 864 points is 8.5 by 12 inches; 864 leaves room for the eight 108-point
			    // label rows Report0 draws.
			    Rectangle pageSize = new Rectangle(612, 864 );
			    document = new Document(pageSize, 0, 0, 0, 0);

			      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
					document.open();

						  try {
							  String databaseDriverName = dbDriver;
					          Class.forName (databaseDriverName).newInstance ();
				    	      // A failed connection is only printed; citaj_trgovinu then fails
				    	      // inside its own catch and w_naztrg keeps its empty default.
				    	      con =   DriverManager.getConnection(dbUrl , dbUser , dbPassword );
						  } 	  catch (Exception sqle) {
							  sqle.printStackTrace();
						      System.out.println(sqle.getMessage());
						  }

				   // The document is closed before Fun.run receives its path, so the file is
				   // complete by then.
				   Report0(args, sNameOfPdf , jt);
				   document.close();

				  try {
					  con.close();
                   } 	  catch (Exception sqle) {
					  sqle.printStackTrace();
				      System.out.println(sqle.getMessage());
				   }
				  
				  String[] ppp = {sNameOfPdf};
		        	Fun.run(ppp);
		   }
		   catch (Exception e) {
			   e.printStackTrace();
		    }
    }


	/**
	 * Walks the table from row 0 and draws one label per row, in a single column of eight
	 * positions per page, until a zero code or an exception stops it.
	 */
	private void Report0(String[] args, String sNameOfPdf,JTable jt) {
		try {

			 w_poduzece     =  args[0];
			 w_nivo         =  args[1];
			 w_skladiste    =  args[2];
			 w_trgovina     =  args[3];
			 w_godina       =  args[4];
			 w_status      =  args[5];
			 w_operater     =  args[6];
			 

             // Direct content draws at absolute page coordinates with the origin at the bottom
             // left, so larger y values sit higher on the page.
             PdfContentByte cb = writer.getDirectContent();
			 // The font is loaded with the Cp1250 encoding and embedded in the PDF.
			 BaseFont wtimes   = BaseFont.createFont (
                                                  fontpath,
                                                    "Cp1250",true);

			 sNameOfPdf = sNameOfPdf.substring(sNameOfPdf.length() - 15);
			 citaj_trgovinu();

			 // Two decimals with grouping in the default locale; 1234.5 prints as 1,234.50 where
			 // the grouping sign is a comma.
			 DecimalFormat f_iznos = new DecimalFormat ("######,##0.00");
			

			  	String w_sifart = "";
			  	String w_nazart = "";
			  	String w_barcod = "";
			  	 double w_cijena1 = 0;
			  	 String w_bropri = "";
			  	 String w_godpri = "";
			  	 
			  	 
				int a1 = 0; int petlja = 0; int brojac = 0 ;int brojac_reda = 0;
			
				cb.beginText();
                cb.setFontAndSize(wtimes, 12);
			  	do {
			  		try {
			  			// Columns 0, 1 and 2 feed w_sifart, w_nazart and w_barcod. A missing or
			  			// unparseable column 4 makes the price 0, and a failure on column 6 or 7
			  			// blanks both w_bropri and w_godpri.
			  			w_sifart = jt.getValueAt(brojac, 0).toString().trim();
			  			w_nazart = jt.getValueAt(brojac, 1).toString();
			  			w_barcod = jt.getValueAt(brojac, 2).toString();
				  	    try {
				  	    	w_cijena1 = Double.parseDouble((jt.getValueAt(brojac, 4).toString()));
				  	    } catch (Exception sqle) {
				  	    	w_cijena1 = 0;
					 	}
				  	    try {
				  	    	w_bropri = jt.getValueAt(brojac, 6).toString();
				  	    	// Keeps the characters from index 6 on, so a ten-character value keeps
				  	    	// its last four; a shorter one throws and takes the blank fallback.
				  	    	w_godpri = jt.getValueAt(brojac, 7).toString().substring(6);
				  	    } catch (Exception sqle) {
				  	    	w_bropri = "      ";
				  	    	w_godpri = "    ";
					 	}
			  			// A code that parses to zero marks the last label: petlja is set, but this
			  			// row is still drawn. An exception anywhere in the row, such as a
			  			// non-numeric code or a failed table read, also ends the loop, leaving
			  			// that label unfinished.
			  			if (Double.parseDouble(w_sifart)==0) {
			  			  	petlja = 1 ;
			  			}
			  		// 8 naljepnica po stranici
			  		if  (brojac_reda == 8) {
			  			brojac_reda = 0;
			  		}
			  	  // Baselines start at 855 and step down by 108 points, all shifted by
			  	  // w_pomak_top; for example row 2 with a top offset of 0 starts at 639, and row 7
			  	  // at 99.
			  	  if (brojac_reda == 0) {
			  		a1= 855+ w_pomak_top ;
			  	  }
			  	  if (brojac_reda == 1) {
			  		a1= 747+ w_pomak_top ;
			  	  }
			  	  if (brojac_reda == 2) {
			  		a1= 639+ w_pomak_top ;
			  	  }
			  	  if (brojac_reda == 3) {
			  		a1= 531+ w_pomak_top ;
			  	  }
			  	  if (brojac_reda == 4) {
			  		a1= 423+ w_pomak_top ;
			  	  }
			  	  if (brojac_reda == 5) {
			  		a1= 315+ w_pomak_top ;
			  	  }
			  	  if (brojac_reda == 6) {
			  		a1= 207+ w_pomak_top ;
			  	  }
			  	  if (brojac_reda == 7) {
			  		a1= 99+ w_pomak_top ;
			  	  }


			  	  cb.setFontAndSize(wtimes, 10);
			  	  // Within a label the lines sit 0, 12, 25 and 50 points below a1, and the x
			  	  // positions 10, 80 and 230 all shift by w_pomak_left.
			  	  cb.setTextMatrix(10+w_pomak_left, a1);
		           // *** muška obuća - 104500
			  	  cb.showText(w_naztrg +" - " +w_sifart);
			  	 
			  	  if (w_dali_barcod == 1) {
		            cb.setFontAndSize(wtimes, 10);
			  	    cb.setTextMatrix(10+w_pomak_left, a1-12);
		            cb.showText(w_barcod);
			  	  }


			   	 cb.setFontAndSize(wtimes, 12);
			  	 cb.setTextMatrix(10+w_pomak_left, a1-25);
		           //prvih 40 znakova
			  	 w_nazart = w_nazart+"                                        " ;
			  	 cb.showText(w_nazart.substring(0,40) );


			   	 cb.setFontAndSize(wtimes, 12);
			  	 cb.setTextMatrix(10+w_pomak_left, a1-50);
		           // tipa 1465/07
			  	 cb.showText(w_bropri + "/" +w_godpri);



			   	 cb.setFontAndSize(wtimes, 24);
			  	 cb.setTextMatrix(80+w_pomak_left, a1-50);
			  	 cb.showText( "Mp:");
			  	 // A zero price, including one that failed to parse, prints only spaces and kn,
			  	 // right-aligned at x 230 like a real price.
			  	 if (w_cijena1 == 0) {
			  	   cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, 
			  			            "             kn", 230+w_pomak_left,  a1-50,  0);
			  	 }
			  	 else {
			  	
			     cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, 
			    		            f_iznos.format(w_cijena1)+"kn", 230+w_pomak_left,  a1-50,  0);
			  	 }
			     // The underline ends at the same right edge as the price, one point below its
			     // baseline.
			     cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, 
			    		            "_________", 230+w_pomak_left,  a1-51,  0);

			     brojac = brojac + 1 ;
			  	 brojac_reda= brojac_reda +1 ;

			  	// The text block is ended before newPage and reopened on the new page. brojac_reda
			  	// reaches 8 here and is reset to 0 at the top of the next pass.
			  	if (brojac_reda==8) {
			  	    cb.endText();

		   		    document.newPage();

					cb.beginText();
	                cb.setFontAndSize(wtimes, 12);

			  	}
			  		} catch (Exception sqle) {
				      	petlja = 1;
			    	          }
	            } while (!(petlja == 1));


			// Closes the text block left open after the last label or the last page break.
			cb.endText();
		} catch (Exception e) {
              e.printStackTrace();
		}
 	}

	/**
	 * Joins ttrgovin to tpartner on sifpart for w_poduzece and w_trgovina and takes nazpart1 from
	 * the first row into w_naztrg, cut to 35 characters; a shorter value makes substring throw, so
	 * the full value is kept. With no row it stores a fixed message. An SQL failure is only
	 * printed and leaves w_naztrg unchanged, and the method returns true in every case.
	 */
	private boolean citaj_trgovinu() {
		try {
			  	 String sql = "select t1.poduzece, "+
			  	             "            t1.siftrg  , "+
			  		         "            t1.sifpart , "+
			  		         "            t2.nazpart1   "+
			  		         " from ttrgovin t1 ,tpartner t2 where t1.poduzece = ? "+
			  	             " and   t2.poduzece = ? "+
			  			     " and   t1.siftrg   = ? "+
			  			     " and   t1.sifpart = t2.sifpart "+
			  		         " order by 1,2";
			  	 PreparedStatement stmt_read = con.prepareStatement(sql);
			  	 stmt_read.setString(1, w_poduzece.trim());
			  	 stmt_read.setString(2, w_poduzece.trim());
			  	 stmt_read.setString(3, w_trgovina.trim());
			  	 ResultSet rs = stmt_read.executeQuery();
			  	 if(rs.next()){
			  		 try {
			  			 w_naztrg = (rs.getString(4)).substring(0, 35);
			  		 } catch (Exception sqle) {
			  			 w_naztrg = rs.getString(4);
			  	     }
			  	 } else {
			  		 w_naztrg = "Trgovina misteriozno nestala!";
                 } 
				 rs.close();
				 stmt_read.close();

			  } catch (Exception sqle) {
				   sqle.printStackTrace();
			       System.out.println(sqle.getMessage());
			  }
		  return true;

	}

	/**
	 * paramteri iz glavnog programa - komandne linije
	 */
	public static void main(String[] args, JTable jt ) {
		try  {
			 // The constructor does all the work, including handing the PDF to Fun.run, so args
			 // and jt must meet its rules.
			 Mp42p01_5 tf = new  Mp42p01_5(args , jt);
			 try
			 {
			      tf.wait(100);
			 }
			 catch (Exception e){;}

		}  catch (Exception e)     {
			   e.printStackTrace();
  		       System.out.println("Error in main");
		}

	}
}
