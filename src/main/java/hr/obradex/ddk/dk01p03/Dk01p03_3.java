/*
 * Prints address labels for the rows a caller-supplied SQL query selects that are flagged with
 * daliprt = 1, either as plain text lines sent to the port named by p_port or as a grid of small
 * tables drawn on A4 or landscape A6 PDF pages. Everything runs from the constructor: it reads the
 * parameters and the ini options, opens the output, then calls Report0. Report0 loads each row
 * into the w_ fields and passes the grid cell to StampajPoziv, and afterwards increments statprt
 * and clears daliprt for the same rows. The constructor then closes the connection Report0 opened
 * and either hands the PDF to Fun.run or closes the text stream.
 */
package hr.obradex.ddk.dk01p03;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public class Dk01p03_3 {

	/**
	 * Static, so every new instance replaces the document and writer that Report0 and StampajPoziv
	 * draw through.
	 */
	static Document document=null;
    static PdfWriter writer; 

    /**
     * Opened only in text mode (i_tip 1); PisiRec writes every label line to it.
     */
    DataOutputStream outstream = null; // za file
	
	// iz ini datoteke
	public String w_prghelp="Dk01p03_3",databaseDirectory="",sNameOfPdf="",
	              acrobatpath="",pdfDirectory="",dbDriver="",dbUrl="",dbUser="",dbPassword="";
	public String logoFile="",logoX="",logoY="",logoposX="",logoposY="",logoposXr="",logoposYr="",
            logoOfset="";
	public String fontpath="",resourcePath="",p_port="";
	public float F_logoOfset=0;
	public Connection con;
		
	/**
	 * naziv_liste is the prefix of the temporary PDF name. w_tip is parsed into i_tip, which picks
	 * the output mode.
	 */
	public String naziv_liste="ListaPoziva_",
	              w_poduzece="0",
	              w_nivo="0",
	              w_skladiste="0",
	              w_trgovina="0",
	              w_godina="0",
	              w_status="0",
	              w_operater="0",
	              w_tip="";   // 0 = pdf A4, 1 = tekst (p_port), 2 = pdf A6

	/**
	 * Report0 joins these parts in order, so sql_where must already hold a WHERE clause that an
	 * appended "and" can extend, the query must expose alias t1, and sql_sort must not be empty
	 * because " order by " is always added.
	 */
	public String sql_query=" ",
	              sql_group=" ",
	              sql_where=" ",
	              sql_sort=" ",
	              sql_limit=" ";		 		

	/**
	 * Labels per page as rows times columns, for example 8 rows by 3 columns gives 24 labels
	 * before a page break.
	 */
	int ni_redova=0,ni_kolona=0; // broj omotnica u stranici
	/**
	 * nd_ values place the A4 grid in PDF points; pd_ values replace them in A6 mode, where
	 * pd_razmak_r serves as both column step and cell height.
	 */
	double nd_x_ofs=0,nd_y_ofs=0,nd_razmak_r=0,nd_razmak_k=0,
	       pd_x_ofs=0,pd_y_ofs=0,pd_razmak_r=0; // pomaci na stranici
	/**
	 * ti_redova is the number of lines per label in text mode; ti_cp selects the byte conversion
	 * in PisiRec (0, 1 or 2).
	 */
	int ti_redova=0,ti_cp=0,i_tip=0; // tekstualni ispis
		
	// polja iz djela za opis pojedinog zapisa/stavke
	int w_sifra_dav=0; // sifra partnera
	/**
	 * Fields of the current row, refilled by Report0 for each record and read by StampajPoziv.
	 */
	String w_ime="",
	       w_ulica="";
	int w_sifmje=0;
    String w_nazmje="";
    
    String CRLF = System.getProperty("line.separator"); // line separator - string
	
	// konstruktor
	public Dk01p03_3(String params[]) throws BMException {

		// params needs at least 24 entries in this fixed order: filters 0 to 7, SQL parts 8 to 12,
		// grid and offsets 13 to 21, text settings 22 and 23.
		w_poduzece=params[0];
		w_nivo=params[1];
		w_skladiste=params[2];
		w_trgovina=params[3];
		w_godina=params[4];
		w_status=params[5];
		w_operater=params[6];
		w_tip=params[7];
		
		sql_query=params[8];
		sql_group=params[9];
		sql_where=params[10];
		sql_sort=params[11];
		sql_limit=params[12];
		
		ni_redova=Fun.Str2Int(params[13]);
		ni_kolona=Fun.Str2Int(params[14]);
		nd_x_ofs=MyDouble.parseDouble(params[15]);
		nd_y_ofs=MyDouble.parseDouble(params[16]);
		nd_razmak_r=MyDouble.parseDouble(params[17]);
		nd_razmak_k=MyDouble.parseDouble(params[18]);
		pd_x_ofs=MyDouble.parseDouble(params[19]);
		pd_y_ofs=MyDouble.parseDouble(params[20]);
		pd_razmak_r=MyDouble.parseDouble(params[21]);
		
		ti_redova=Fun.Str2Int(params[22]);
		ti_cp=Fun.Str2Int(params[23]);
						
		i_tip=Fun.Str2Int(w_tip); // 1 = tekst, 0 = pdf A4, 2 = pdf A6
		// A6 mode forces a 1 by 1 grid, so Report0 starts a new page after every label and col and
		// row are always 0.
		if (i_tip==2) {
			ni_redova=1;
		    ni_kolona=1;
		}
		
		// citaj ini file
        try {
            // A read failure is only printed; the lookups below then fall back to their defaults.
            IniXml.IniXml();
        } catch(Exception ep) {
        	ep.printStackTrace();
        }
        
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");        
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");        
        resourcePath = IniXml.opcije.get("resourcePath", "resources/");
        
        // ime pdf file-a/lista poziva
        sNameOfPdf=pdfDirectory+naziv_liste+".pdf";
        File pdfDirFile = new File(pdfDirectory);
        File tempPdfFile = new File(naziv_liste);
        
        try {
            // Gives each run a unique name inside pdfDirectory; if this fails, sNameOfPdf keeps
            // the fixed pdfDirectory + naziv_liste + ".pdf" name.
            tempPdfFile = File.createTempFile(naziv_liste,".pdf",pdfDirFile);
            sNameOfPdf=tempPdfFile.getCanonicalPath();
        }catch(Exception sqle){
            sqle.printStackTrace();
                System.out.println(sqle.getMessage());
        }
                                
        logoFile = IniXml.opcije.get("logoFile", "N/A");
        logoX = IniXml.opcije.get("logoX", "N/A");
        logoY = IniXml.opcije.get("logoY", "N/A");
        logoposX = IniXml.opcije.get("logoposX", "N/A");
        logoposY = IniXml.opcije.get("logoposY", "N/A");
        logoposXr = IniXml.opcije.get("logoposXr", "N/A");
        logoposYr = IniXml.opcije.get("logoposYr", "N/A");
        logoOfset = IniXml.opcije.get("logoOfset", "N/A");
        
        fontpath = IniXml.opcije.get("fontpath", "N/A");
        
        p_port = IniXml.opcije.get("p_port", "lpt1"); // tekstualni ispis
        
        // logoOfset must hold a number in the ini file; the "N/A" default throws
        // NumberFormatException here, outside the try, so it is not wrapped in BMException.
        F_logoOfset=Float.parseFloat(logoOfset);

        try {
                        
        	if (i_tip==2) {
                // Zero margins, so the offsets in StampajPoziv are measured from the page edges.
                document = new Document(PageSize.A6.rotate(),0, 0, 0, 0); // A6 polozeno, bez margina
        	} else {	// a4
                document = new Document(PageSize.A4, 0, 0, 0, 0); // A4, bez margina
        	}
            
            if (i_tip==1) {
                // In text mode the labels go to this stream, although the PDF document is still
                // created and opened.
                outstream = new DataOutputStream(new FileOutputStream(p_port)); // LPT
            }
                        
    		writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
    		document.addAuthor("Primjer Soft d.o.o.");
    		document.addCreator("DDK java ver. 1.00");
    		document.addSubject("Lista poziva");
        			
            // The document must be open before Report0, because StampajPoziv draws on the writer's
            // direct content and calls newPage.
            document.open();
            		
            Report0(); // report
			
    		// Only PDF modes finish the document; in text mode it is left open.
    		if (i_tip!=1) {
    			document.close();
    		}
    		
    		try {
				// con is opened inside Report0, so this must come after the report.
				con.close(); 		
    		} catch(Exception sqle) {
            // poruka o gre˝ci
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }
    		
    		if (i_tip!=1) {
                String pppp[] = new String[1];

                // ispis pdfa
                pppp[0] = sNameOfPdf;
	     	    // Passes the finished PDF path to Fun.run for display or printing.
	     	    Fun.run(pppp);
    		} else {
    			outstream.close();
    		} // ispis pdfa ili datoteke
    		
        } catch (Exception e) {
            // Any failure, including the one Report0 raises when nothing matches, reaches the
            // caller as BMException with the original message.
            throw new BMException(e.getMessage());
        }                
	}// konstruktor

// ##########################################################
	
    
// ##########################################
// ispis liste poziva i oznacavanje ispisanih
//	 ##########################################
	private void Report0() throws BMException {
		try {
		// Limits the caller's query to rows flagged daliprt = 1; the same text is reused in the
		// update below, so both statements select the same set.
		String strsql=sql_query + sql_where +
		              "   and coalesce(t1.daliprt,0) = 1 "+ // samo oznaceni
	      		      sql_group + " order by "+sql_sort+sql_limit;

			try {
				String databaseDriverName = dbDriver;
		        // A driver or connection failure is only printed here; the createStatement call
		        // below then fails and surfaces as BMException.
		        Class.forName(databaseDriverName).newInstance();

		        /* Driver and DATABASE values set here */
		        con=DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			}	catch(Exception sqle) {          
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			} 

			// A scrollable result set is needed because the first row is read once for the empty
			// check and then rewound with beforeFirst.
			Statement stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
					                             ResultSet.CONCUR_READ_ONLY);
		    
			ResultSet rs =  stmt.executeQuery(strsql);					 
			if (!rs.next()) {
				// Stops the report when no flagged rows match; the update below is then skipped.
				throw new BMException("Nema stavaka za zadane uvjete.");
			}			     

        	// ck is the column and cr the row of the next label within the current page grid.
        	int cr=0,ck=0;
		    rs.beforeFirst();   // BOF
  		    while(rs.next()){ // stavke  
  		    	
     	        w_sifra_dav=Fun.myGetInt(rs,"sifra_dav");   	    
   	            w_ime=Fun.myGetString(rs,"ime").trim();
   	            w_ulica=Fun.myGetString(rs,"ulica").trim();
   	            w_sifmje=Fun.myGetInt(rs,"sifmje");   	    
   	            w_nazmje=Fun.myGetString(rs,"nazmje").trim();
 
           	    StampajPoziv(cr,ck);
           	    
        	    // With 3 columns and 8 rows, labels go to (0,0), (0,1), (0,2), (1,0) and so on;
        	    // after the 24th label cr wraps to 0 and a new page starts.
        	    ck++;
        	    if (ck==ni_kolona) {
        	    	ck=0;
        	    	cr++;
        	    }
        	        	        	    
        	    if (cr==ni_redova) {
        	    	cr=0;
        	    	// Text mode has no pages; each label simply follows the previous one.
        	    	if (i_tip!=1){
        	    		document.newPage(); // prelom stranice
        	    	}
        	    }
	     	 
     	    } // rs
      	    
      	    // The flags are changed only after every label has been produced, so a failure during
      	    // printing leaves the rows flagged for the next run.
      	    rs.close();
            stmt.close();
            
            /// update tdavaoci daliprt=0
            PreparedStatement stmtu = con.prepareStatement(
                    "update tdavaoci set "+
		    	    "  statprt  = coalesce(statprt,0) + 1, "+  // broj ispisa + 1
		    	    "  daliprt  = ? "+			   			    	  
                    "  where poduzece  = "+w_poduzece+
                    "  and sifra_dav in (select t0.sifra_dav from ( "+sql_query + sql_where +                            
                    "   and coalesce(t1.daliprt,0) = 1 "+ // samo oznaceni
 	      		    sql_group + " order by "+sql_sort+sql_limit+" ) t0 )"				    	  
                    );

    		// Clears the print flag, while the statement text adds one to statprt, for every row
    		// whose sifra_dav is in the printed set and that belongs to w_poduzece.
    		stmtu.setInt(1,0); // daliprt
    	    stmtu.executeUpdate(); // update  

    	    stmtu.close();
      		
        } catch(Exception e) {
        	throw new BMException(e.getMessage());        	
        }
	}// Report0()
		
// ##########################
// prevod na cp437		
// ##########################
	private byte[] To437(byte red[]) {
	// Builds a new array of equal length: ten listed byte values become the given ASCII
	// characters, other bytes above 0x7F become '?', and bytes up to 0x7F are copied unchanged.
	byte res[] = new byte[red.length];
       for(int i=0;i<red.length;i++) {
         switch (red[i]) {
           case (byte)0xA9: res[i]=(byte)'['; break;
           case (byte)0xAE: res[i]=(byte)'@'; break;
           case (byte)0xB9: res[i]=(byte)'{'; break;
           case (byte)0xBE: res[i]=(byte)'`'; break;
           case (byte)0xC6: res[i]=(byte)']'; break;
           case (byte)0xC8: res[i]=(byte)'^'; break;
           case (byte)0xD0: res[i]=(byte)'\\'; break;
           case (byte)0xE6: res[i]=(byte)'~'; break;
           case (byte)0xE8: res[i]=(byte)'}'; break;
           case (byte)0xF0: res[i]=(byte)'|'; break;
           // The mask turns the signed byte into 0..255, so the test catches every high byte not
           // matched above.
           default: if((red[i]&0xFF)>0x7F) res[i]=(byte)'?';
                       else res[i]=red[i];
         } // switch
      }
      return res;
	}
	
// ################################
// prevod na cp852		
// ################################
	private byte[] To852(byte red[]) {
        // Same scheme as To437, but the ten listed bytes map to other single-byte values instead
        // of ASCII characters.
        byte res[] = new byte[red.length];
	
       for(int i=0;i<red.length;i++) {
            switch (red[i]) {
            case (byte)0xA9: res[i]=(byte)0xE6; break;
            case (byte)0xAE: res[i]=(byte)0xA6; break;
            case (byte)0xB9: res[i]=(byte)0xE7; break;
            case (byte)0xBE: res[i]=(byte)0xA7; break;
            case (byte)0xC6: res[i]=(byte)0x8F; break;
            case (byte)0xC8: res[i]=(byte)0xAC; break;
            case (byte)0xD0: res[i]=(byte)0xD1; break;
            case (byte)0xE6: res[i]=(byte)0x86; break;
            case (byte)0xE8: res[i]=(byte)0x9F; break;
            case (byte)0xF0: res[i]=(byte)0xD0; break;
            default: if((red[i]&0xFF)>0x7F) res[i]=(byte)'?';
                       else res[i]=red[i];
            } // switch
      }
      return res;
	}
	
// ##########################
// prevod na slova bez kvacica		
// ##########################
	private byte[] ToCZS(byte red[]) {
        // Same scheme, but the ten listed bytes map to plain ASCII letters.
        byte res[] = new byte[red.length];
	
       for(int i=0;i<red.length;i++) {
            switch (red[i]) {
            case (byte)0xA9: res[i]=(byte)'S'; break;
            case (byte)0xAE: res[i]=(byte)'Z'; break;
            case (byte)0xB9: res[i]=(byte)'s'; break;
            case (byte)0xBE: res[i]=(byte)'z'; break;
            case (byte)0xC6: res[i]=(byte)'C'; break;
            case (byte)0xC8: res[i]=(byte)'C'; break;
            case (byte)0xD0: res[i]=(byte)'D'; break;
            case (byte)0xE6: res[i]=(byte)'c'; break;
            case (byte)0xE8: res[i]=(byte)'c'; break;
            case (byte)0xF0: res[i]=(byte)'d'; break;
            default: if((red[i]&0xFF)>0x7F) res[i]=(byte)'?';
                       else res[i]=red[i];
            } // switch
      }
      return res;
	}

// ##########################################
//  ispisi red 
// ##########################################
	private void PisiRec(String red) throws Exception {
	
		// Encodes the line plus the system line separator as ISO-8859-2 and then converts it; a
		// ti_cp outside 0 to 2 writes nothing.
		switch(ti_cp) { 
	       case 0:	outstream.write(To437((red+CRLF).getBytes("ISO-8859-2")));
	                break;
		   case 1:	outstream.write(To852((red+CRLF).getBytes("ISO-8859-2")));
		            break;
		   case 2:	outstream.write(ToCZS((red+CRLF).getBytes("ISO-8859-2")));
		            break;
	           
       } // switch cp
	}

// ###########################################################	
// f-ja za stampanje poziva
// ###########################################################
	private void StampajPoziv(int row,int col) { 
		try {
		if (i_tip==1) { // text

			// ispis teksta

			int i,lleft=0;
			lleft=ti_redova; // broj retki
			
		    // Centres the three address lines vertically, for example with ti_redova 12 there are
		    // 5 blank lines, 3 text lines and 4 trailing blanks, 12 in all.
		    for (i=0;i<((ti_redova-2)/2);i++) {
		    	PisiRec("");
		    	lleft--;
		    }
		    
    		PisiRec(w_ime);
    		lleft--;
    		
    		PisiRec(w_ulica);
    		lleft--;
    		
    		PisiRec(w_sifmje+" "+w_nazmje);
    		lleft--;
    		
    		// lleft counts what remains of ti_redova; when ti_redova is below 5, no blank lines
    		// are added and the label is just the 3 text lines.
    		for (i=0;i<lleft;i++) {
    			PisiRec("");
    		}
    		
		} else {	// pdf
			
			// Loaded from resourcePath on every call with Cp1250 encoding and embedded in the PDF;
			// a missing file ends up as BMException through Report0.
			BaseFont warial = BaseFont.createFont(
	                resourcePath+"fonts/arial.ttf", "Cp1250", true);
	       
			// A4 in iText is 595 by 842 points; these give the page size the grid is measured
			// against.
			float ph = PageSize.A4.height(),pw=PageSize.A4.width(),
			      folead=16; 
	        int fosize=12;
	        
			// More columns means a smaller font and cell height, for example 3 columns gives 10 pt
			// text in 14 pt rows, and more than 5 columns gives 5 pt in 9 pt rows.
			switch(ni_kolona) {
            case 1:
            	if (i_tip==2) {
            		fosize=12;
            	    folead=16;
            	}  else {
            		fosize=14;
            	    folead=20;
            	}
            	break;
            case 2:   
	           	fosize=12;
           	    folead=16;
        	    break;
            case 3:  	 
            	fosize=10;
            	folead=14;            	
         	    break;
            case 4:  	 
            	fosize=9;
            	folead=13;
            	break;
            case 5:   
            	fosize=6;
            	folead=10;
        	    break;
            default:
            	fosize=5;
            	folead=9;
          break;
         } // switch za broj kolona u jednom redu 

			// defaults
			double x_ofs=nd_x_ofs,y_ofs=nd_y_ofs,razmak_r=nd_razmak_r,
			       razmak_k=nd_razmak_k;
		    
			// A6 mode replaces the A4 offsets and uses pd_razmak_r as the cell height.
			if (i_tip==2) {
                // pomaknimo
				x_ofs=pd_x_ofs;
	            y_ofs=pd_y_ofs;
				razmak_k=pd_razmak_r;                
                folead=(float)pd_razmak_r;

				// zamjena visine i sirine, pola dimenzija
                float t=ph;
                // Swapping and halving the A4 sides gives 421 wide by 297.5 high, close to the
                // landscape A6 page.
                ph=pw/2;
                pw=t/2;
			}
			
			// font za ispis
			Font arial = new Font(warial,fosize,Font.NORMAL);

    		PdfContentByte cb= writer.getDirectContent();
	        
    		PdfPCell cell = null;    	
    		PdfPTable table = new PdfPTable(1);
    		
    		table.getDefaultCell().setBorder(Rectangle.NO_BORDER);
    		table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT); // poravnanje po lijevoj margini
  	    	table.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);
    		
	        cell = new PdfPCell(new Phrase(w_ime,arial));
	        cell.setBorder(Rectangle.NO_BORDER);      
	        cell.setFixedHeight(folead);
	        table.addCell(cell);    	    	
	    	
 	        cell = new PdfPCell(new Phrase(w_ulica,arial));
	        cell.setBorder(Rectangle.NO_BORDER);      
	        cell.setFixedHeight(folead);
	        table.addCell(cell);    	    	
	    	
	        cell = new PdfPCell(new Phrase(w_sifmje+" "+w_nazmje,arial));
	        cell.setBorder(Rectangle.NO_BORDER);      
	        cell.setFixedHeight(folead);
	        table.addCell(cell);    	    	
	    	
	        // Each table spans an equal share of the width after the left offset, for example (595
	        // - 20) / 3 is about 191.7 points.
	        table.setTotalWidth( (float)(pw-x_ofs)/ni_kolona);	        
    	    // PDF y grows upward, so the top edge is measured down from ph; for example with y_ofs
    	    // 40, razmak_r 100 and row 2 on A4 the top is at 842 - 240 = 602.
    	    table.writeSelectedRows(0, -1, (float)(x_ofs+razmak_k*col), 
	    	    		                       (float)(ph-(y_ofs+razmak_r*row)), cb); // koordinate
			
		} // ispis pdfa
		
		} catch(Exception de) {
	    	de.printStackTrace();
	    	// An unchecked wrapper lets this method leave out a throws clause; Report0's catch
	    	// still turns it into BMException.
	    	throw new RuntimeException(de.getMessage());
		} // try
	}// f-ja StampajPoziv()	
	
}
