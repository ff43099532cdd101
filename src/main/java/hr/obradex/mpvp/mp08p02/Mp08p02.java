/*
 * Produces a one-page A4 PDF letterhead with a logo and an optional footer. main first shows a
 * dialog whose checkbox sets the static w_dali_filter, then the constructor does the rest in
 * sequence: copy args, read settings, open the connection, create a temporary PDF in pdfDirectory,
 * let citaj_logo override the logo settings from the tlogo table, open the iText document with
 * MyPageEvents attached, read three offsets through Fun.GetCheck, draw the logo in PageHead, close
 * the document and connection, and open the file with Fun.run. MyPageEvents reads w_dali_filter
 * and w_zag from the outer object when each page ends.
 */
package hr.obradex.mpvp.mp08p02;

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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;

// Ispis memoranduma (logo poduzeca i opcionalni tekst u dnu stranice) u PDF
public class Mp08p02 {

  /**
   * Created in the constructor; PageHead and the page events draw through writer.
   */
  Document document = null;
	PdfWriter writer;

  public String databaseDirectory   = "";
  public String sNameOfPdf      = "";
  public String acrobatpath     = "";
  public String pdfDirectory     = "";

  public String dbDriver        = "";
  public String dbUrl           = "";
  public String dbUser          = "";
  public String dbPassword      = "";

  /**
   * Logo settings held as strings: first taken from IniXml, then replaced by citaj_logo when a
   * tlogo row exists, and parsed as floats in PageHead.
   */
  public String     logoFile       = ""; 
  public String     logoX          = ""; 
  public String     logoY          = ""; 
  public String     logoposX       = ""; 
  public String     logoposY       = ""; 
  public String     logoOfset      = ""; 

  public String     fontpath       = ""; 
  public String     potpisfontpath = ""; 

  public static String w_prghelp       = "Mp08p02";
  public static String helpDirectory   = "";

  // Create CONNECTION
  public static Connection con;
  public static int         wbrojac       = 0;
  /**
   * Set by main; the constructor works from its own copies in the w_ fields.
   */
  public static String      p_poduzece    = "0";
  public static String      p_nivo        = "0";
  public static String      p_skladiste   = "0";
  public static String      p_trgovina    = "0";
  public static String      p_godina      = "0";
  public static String      p_status      = "0";
  public static String      p_operater    = "";

  // -- glavni parametri
  public String      w_poduzece    = "0";
  public String      w_nivo        = "0";
  public String      w_skladiste   = "0";
  public String      w_trgovina    = "0";
  public String      w_godina      = "0";
  public String      w_status      = "0";
  public String      w_operater    = "";

  // 1 = ispisati i tekst u dnu stranice
  public static int  w_dali_filter       = 0 ; 

  public String werrmsg = "";

  /**
   * Offsets read in the constructor, each falling back to 0 on any failure.
   */
  public int pomak_strane = 0;
  public int pomak_jpg    = 0;
  public int pomak_desno  = 0;
  public int w_desni_prozor  = 0;



  /**
   * naziv_cjenika is the prefix of the PDF file name.
   */
  public String w_naziv_dokumenta = "Memorandum_" ; 
  public String naziv_cjenika     = "Memorandum_" ; 
  public float  F_logoOfset;
  /**
   * w_zag is the source of the footer lines split in onEndPage.
   */
  public String w_prije      = "";
  public String w_poslije    = "";
  public String w_zag        = "";


  public Mp08p02(String[] args) {    

      /* -------------  glavni isplasni CLASS   ------------*/

             w_poduzece    = args[0];
             w_nivo        = args[1];
             w_skladiste   = args[2];
             w_trgovina    = args[3];
             w_godina      = args[4];
             w_status      = args[5];
             w_operater    = args[6];


            try {
                IniXml.IniXml();
            }  catch (Exception ep) {
                ep.printStackTrace();
            }

            databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A");
            pdfDirectory   = IniXml.opcije.get("pdfDirectory", "N/A");
            acrobatpath   = IniXml.opcije.get("acrobatpath", "N/A");


            dbDriver         = IniXml.opcije.get("dbDriver", "N/A");
            dbUrl            = IniXml.opcije.get("dbUrl", "N/A");
            dbUser           = IniXml.opcije.get("dbUser", "N/A");
            dbPassword       = IniXml.opcije.get("dbPassword", "N/A");

            fontpath         = IniXml.opcije.get("fontpath", "N/A");
            potpisfontpath   = IniXml.opcije.get("potpisfontpath", "N/A");

            // ********   Konekcija 
            try {
               String databaseDriverName = dbDriver;
               Class.forName(databaseDriverName).newInstance();
               con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
            } catch(Exception sqle) {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
            }

  			    // Needs at least eight arguments; with args[7] = "12" this gives pdfDirectory +
  			    // "Memorandum_-12.pdf", a name that is kept only if the temporary file below
  			    // cannot be created.
  			    sNameOfPdf      = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf" ;
        
            File pdffile3 = new File(pdfDirectory);
            File pdffile1 = new File(naziv_cjenika);

            // privremeni file u direktoriju za PDF
            try {
                // The file name is the prefix, a generated part and ".pdf", created inside
                // pdfDirectory; on success its full path replaces sNameOfPdf.
                pdffile1 = File.createTempFile( naziv_cjenika,".pdf",pdffile3);
                sNameOfPdf = pdffile1.getCanonicalPath() ; 
            } catch(Exception sqle) {
                 sqle.printStackTrace();
                 System.out.println(sqle.getMessage());
            }


            // ------   logo/grb  
            logoFile  = IniXml.opcije.get("logoFile", "N/A");     
            logoX     = IniXml.opcije.get("logoX", "N/A");     
            logoY     = IniXml.opcije.get("logoY", "N/A");     
            logoposX  = IniXml.opcije.get("logoposX", "N/A");     
            logoposY  = IniXml.opcije.get("logoposY", "N/A");     
            logoOfset = IniXml.opcije.get("logoOfset", "N/A");     

            // Runs after the IniXml logo reads so that a database row wins; it uses con, opened
            // above.
            citaj_logo();

            // Outside any try: if logoOfset holds no number, e.g. the "N/A" default, the exception
            // leaves the constructor before the PDF is written.
            F_logoOfset = Float.parseFloat(logoOfset) ;

						 try {
						      // A4 with margins of 26 points left and right and 25 top and bottom.
						      document = new Document(PageSize.A4, 26, 26, 25, 25); 

						      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

                  // Registered before open so that onOpenDocument runs and creates the font bf,
                  // which onEndPage needs.
                  MyPageEvents events = new MyPageEvents();
                  writer.setPageEvent(events);
                  
						      document.addAuthor("Primjer d.o.o.");
						      document.addCreator("Mp/Vp.java ver. 1.04");
						      document.addSubject(Fun.Convert("Izdatnica/Račun"));
						      document.open();

                  try  {
              	    // Looks up a company value under "Vp03p01" and "POMAK"; any failure, including
              	    // a value that is not a number, leaves 0.
              	    pomak_strane    = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Vp03p01","POMAK").trim());
                  } catch (Exception sqle){
      	            pomak_strane = 0;
                  }     

                  try  {
              	    pomak_jpg    = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Vp03p01","POMAK_JPG").trim());
                  } catch (Exception sqle){
      	            pomak_jpg = 0;
                  }     

                  try  {
                    pomak_desno    = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Vp03p01","POMAK_DESNO").trim());
                  } catch (Exception sqle){
      	            pomak_desno = 0;
                  }


                  // PageHead draws on the first page; document.close below ends that page, firing
                  // onEndPage and then onCloseDocument.
                  PageHead(args);


                 document.close(); 


                  try {
              	       // The connection is closed before the viewer is started.
              	       con.close();
                  } catch(Exception sqle) {
              	        sqle.printStackTrace();
                        System.out.println(sqle.getMessage());
                  }

                  String[] ppp = { sNameOfPdf};

                  try {
        		             Fun.run(ppp);
                  } catch (Exception ex) {
        	                  ex.printStackTrace();
                  } 


						} catch(Exception e) {
						        e.printStackTrace();
						}


    }




  // *******************************************************************
  // *************    GLAVA PDF  IZDATNICE   ***************************
  // *******************************************************************


  private void PageHead(String[] args) { 
      try { 

             // Direct content draws at absolute page coordinates, independent of the margins.
             PdfContentByte cb = writer.getDirectContent();

             /*****         logo / grb                ******/

             float scaleWidth   = 100;
             float scaleHeight  = 50;
             float posX         = 400;
             float posY         = (790) ;

             Image jpeg ; 

             try {
                         scaleWidth        = Float.parseFloat(logoX);
                         scaleHeight       = Float.parseFloat(logoY);
                         posX              = Float.parseFloat(logoposX);
                         posY              = Float.parseFloat(logoposY);
		         } catch (Exception e) {
                         e.printStackTrace();
		         }

             jpeg = Image.getInstance(logoFile);
                          
		         // Keeps the aspect ratio inside the box: a 400 by 100 image placed into 100 by 50
		         // becomes 100 by 25.
		         jpeg.scaleToFit(scaleWidth,scaleHeight);
                          
						 // The matrix scales the image to its scaled size and puts its lower-left
						 // corner at posX, posY.
						 cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), posX , posY );



      } catch(Exception e) {
            e.printStackTrace();
      }
  }


    /************************************************************
	 *** nozna opaski u dnu stranice
	 ***/

    private class MyPageEvents extends PdfPageEventHelper {
        /**
         * Set in onOpenDocument; if font creation fails, the exception is swallowed and bf stays
         * null.
         */
        PdfContentByte cb;
        PdfTemplate   template;

        BaseFont bf = null;

        public void onOpenDocument(PdfWriter writer, Document document) {
            try {
                bf = BaseFont.createFont("Helvetica", "Cp1252", false);
                cb = writer.getDirectContent();
                template = cb.createTemplate(50, 50);
            } catch (DocumentException de) {
            } catch (IOException ioe) {
            }
        }

        public void onEndPage(PdfWriter writer, Document document) {
        
            // The text block opened here is closed after the signature line below.
            cb.beginText();

            Fun.MyDebug("--------action ......" + w_dali_filter);
            if (w_dali_filter == 1)  {

  					        try {
                            
                            JTextArea w_komentar = new JTextArea(2, 50);
                            w_komentar.setText(w_zag);

                            String w_red01 = ""; 
                            String w_red02 = ""; 
                            String w_red03 = ""; 

                            try {     w_red01 = w_komentar.getText().substring (w_komentar.getLineStartOffset(0),w_komentar.getLineEndOffset(0) -2);} catch (Exception ep) {}
                            try {     w_red02 = w_komentar.getText().substring (w_komentar.getLineStartOffset(1),w_komentar.getLineEndOffset(1) -2);} catch (Exception ep) {}
                            try {     w_red03 = w_komentar.getText().substring (w_komentar.getLineStartOffset(2),w_komentar.getLineEndOffset(2) -2);} catch (Exception ep) {}

                            // Loads the font from fontpath with Cp1250 encoding, embedded in the
                            // PDF.
                            BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
                            cb.setFontAndSize(wtimes, 8);
              		    	    // Rule at y 34, centred between the margins: on A4 (595 wide)
              		    	    // these are 26 and 569, so x = 297.5.
              		    	    cb.showTextAligned(PdfContentByte.ALIGN_CENTER,  "_________________________________________________________________________________________________________________________________________",  (document.left() + document.right()) / 2,  34,0);

                            // Lines sit at y 24, 14 and 4, ten points apart below the rule at y
                            // 34, all centred between the page margins.
                            cb.showTextAligned(PdfContentByte.ALIGN_CENTER,  Fun.Convert( w_red01),   (document.left() + document.right()) / 2,  24,  0); 
					    		          cb.showTextAligned(PdfContentByte.ALIGN_CENTER,  Fun.Convert( w_red02),   (document.left() + document.right()) / 2,  14,  0); 
	      	 		            cb.showTextAligned(PdfContentByte.ALIGN_CENTER,  Fun.Convert( w_red03),   (document.left() + document.right()) / 2,   4,  0); 

  					        } catch(Exception sqle) {
                            // On any footer failure, the message is printed and a marker text is
                            // drawn with bf at x 24, y 34.
                            System.out.println(sqle.getMessage());
                            cb.setFontAndSize(bf, 8);
  				        	      cb.showTextAligned(PdfContentByte.ALIGN_CENTER, " greskaaaa" ,24,  34,0);
  					        }



            }

            // A single space drawn in 4-point type at x 10, y 5.
            String potpis = " " ; 

            cb.setFontAndSize(bf, 4);

    			  cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis ,10,  5,0);

            cb.endText();

        }

        public void onCloseDocument(PdfWriter writer, Document document) {
            // Writes the page count, taken as getPageNumber() - 1, into the 50 by 50 template when
            // the document closes.
            template.beginText();
            template.setFontAndSize(bf, 8);
            template.showText(String.valueOf(writer.getPageNumber()-1));
            template.endText();
        }
    }

    
    //logo iz baze
    private boolean  citaj_logo() {
        try {
            // tlogo
            String sql = "select *    from tlogo " +
                          " where poduzece = ? " +
						                       "  and   oj       = ? "  ; 


            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setLong(1, Long.parseLong(w_poduzece.trim()));
            stmt_read.setLong(2, Long.parseLong(w_skladiste.trim()));
            ResultSet rs        = stmt_read.executeQuery();

            if (rs.next()) {
                // The stored file name is resolved under "resources/".
                logoFile   = "resources/" + rs.getString("filelong").trim();
                logoX      = rs.getString("logoxl").trim() ;      
                logoY      = rs.getString("logoyl").trim() ;      
                logoposX   = rs.getString("logoposxl").trim() ;   
                logoposY   = rs.getString("logoposyl").trim() ;   
                logoOfset  = rs.getString("logoofsetl").trim();     
            }

            rs.close();
            stmt_read.close();

        } catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        // Always returns true; on failure the logo settings keep their IniXml values.
        return true ;
    }




  public static boolean DaNe_Kontrola_Dialog(JFrame xf, String poruka) {
        
       // Starts unchecked, so footer printing must be chosen explicitly.
       JCheckBox b_kontrola = new JCheckBox();
                 b_kontrola.setSelected(false);

        Object[] array = {new JLabel( "Štampati i tekst na dnu stranice ? ") ,
                           b_kontrola 
                         } ;

        int n = JOptionPane.showConfirmDialog(
                                   xf,    array, 
                                   poruka,  
                                   JOptionPane.YES_NO_OPTION);


        // w_dali_filter follows the checkbox whichever button closes the dialog.
        w_dali_filter = 0 ;
        if (b_kontrola.isSelected()) {
               w_dali_filter = 1 ;
        }

        Fun.MyDebug("futer =");
        Fun.MyDebug("futer ="+w_dali_filter);

        // Returns true only for the Yes button.
        if (n == JOptionPane.YES_OPTION) {
             return true;
         }
         else {
             return false;
        }
  }


  /*------------------------------------------------*/
  /*               -- M A I N --                    */
  /*------------------------------------------------*/

  public static void main(String[] args) {

      // Needs at least seven arguments here; the constructor also reads args[7].
      p_poduzece    = args[0];
      p_nivo        = args[1];
      p_skladiste   = args[2];
      p_trgovina    = args[3];
      p_godina      = args[4];
      p_status      = args[5];
      p_operater    = args[6];


      try {
           // Settings are loaded before the dialog; the constructor loads them again.
           IniXml.IniXml();
      }  catch (Exception ep) {
           ep.printStackTrace();
      }

      // The Yes/No result is not used here; only the checkbox choice, held in w_dali_filter,
      // carries into the constructor, which runs either way.
      DaNe_Kontrola_Dialog(null,     " Štampati memorandum ?");
      Fun.MyDebug("futer 1 ="+w_dali_filter);


      Mp08p02 svi = new Mp08p02(args);

     }
}
