/*
 * Computes a trial annual-leave day count for each active, non-seasonal worker of one company and
 * writes it as a PDF table, then writes a second PDF listing the per-worker problems met on the
 * way. The constructor stores the seven parameters, reads paths from IniXml, reserves temp files
 * for both PDFs, loads the logo settings and reads the divisor stored under parameter code 301.
 * start opens the report and calls obrada_GO, which reads the worker ids, draws the header with
 * PageHead and adds one row per worker through unesi_GO_za_radnika; ispisi_greske then builds the
 * error PDF from erori. Day counts come from go_tparams_t rows keyed by code (101, 301, 401,
 * 501–503, 601) plus the job-complexity row joined for each worker. document, writer, con and the
 * path strings are static, so every instance shares them.
 */
package hr.obradex.od.od17p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.Tlogo;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.JLabel;

/*****************************************************************************
**
** - Probna obrada godisnjeg odmora
**
** - parametri:
**           p[0] -> poduzece
**           p[1] -> nivo upisa
**           p[2] -> skladiste
**           p[3] -> trgovina
**           p[4] -> godina
**           p[5] -> status
**           p[6] -> operater
**
** - **************************************************************************/
public class Od17p21_1
	implements ProgressBean {

	/**
	 * Only one listener is kept; a later addPropertyChangeListener call replaces it, and while it
	 * is null every progress event is skipped.
	 */
	private PropertyChangeListener listener;

	/**
	 * start points this at the report, then ispisi_greske points it at the error document;
	 * PageHead and the row code write to whichever one it currently holds, so the report must be
	 * closed before ispisi_greske runs.
	 */
	static Document document=null;
	
	/**
	 * Always paired with document: it is recreated together with it, and its fitsPage check
	 * decides page breaks for the rows.
	 */
	static PdfWriter writer;
		
	public String helpDirectory = "";
	/**
	 * The constructor first builds this from pdfDirectory and the prefix, then replaces it with
	 * the canonical path of a new temp file if createTempFile succeeds.
	 */
	public static String sNameOfPdf = "";
	public static String sNameOfPdf2 = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String logoFile = "";
	public static String logoX = "";
	public static String logoY = "";
	public static String logoposX = "";
	public static String logoposY = "";
	public static String logoOfset = "";
	public static String fontpath = "";
    public static String fontpathb = "";

	/**
	 * Float copy of the logo offset; getTableNaslov uses it as the starting offset of every
	 * single-column table.
	 */
	public static float F_logoOfset;
	/**
	 * Used as the temp file prefix; the constructor appends p_godina and an underscore to it, so
	 * the year becomes part of the report file name.
	 */
	public static String naziv_pedeefa = "Probni_obracun_GO_";
	public static String naziv_pedeefa2 = "Probni_obracun_GO_greske_";

	/**
	 * start resets this to 0.0 and getStatus reports it; the processing loop reports its progress
	 * through listener events instead.
	 */
	private double status; // 0.0 - 1.0
        
	// ime programa
	String w_prghelp = "Od17p21_1";
	String tprepPath = "";
	// konekcija
	static Connection con;
	
	//	format datuma 
	static String dateFormat = "dd/MM/yyyy";         
	
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";         
	String p_operater = "";
	JLabel poruka;

	/**
	 * Collects one-line messages from msgException cases; ispisi_greske prints them in the order
	 * they were added.
	 */
	ArrayList<String> erori;
	Od17p21 tf;
	static Tlogo logo;
        /**
         * Taken from the system calendar at construction, independent of the processed year in
         * p_godina.
         */
        public static int year; //tekuca godina
	/**
	 * Base day count read from parameter code 101 by obrada_GO before any row is built; it is
	 * shown in the fourth column and added to every worker's total.
	 */
	public static int w_osnovnica = 0;
        public List<Integer> radnici = new ArrayList<Integer>();
        /**
         * Number of progress steps: one for reading the worker list plus one per worker.
         */
        long recnum = 0;
        /**
         * Divisor for the seniority figure, read from parameter code 301; it stays 0 when no such
         * row exists.
         */
        public static int w_podijeliRS = 0;        	
	
	static final Logger logger = Logger.getLogger("hr.obradex.od.Od17p21_1");

        /**
         * p needs at least seven elements in the order of the class header comment, otherwise
         * indexing throws before anything else runs.
         */
        public Od17p21_1(String[] p)
	throws BMException {

		p_poduzece = p[0];
		p_nivo = p[1];
		p_skladiste = p[2];
		p_trgovina = p[3];
		p_godina = p[4];
		p_status = p[5];
		p_operater = p[6];

		erori = new ArrayList<String>();
		con = IniXml.getConnection();

		try {
			// ini.xml
			IniXml.IniXml();
		} catch (Exception ep) {
			logger.throwing("Od17p21_1", "IniXml()", ep);
			ep.printStackTrace();
		}

		// Each missing option falls back to "N/A", and that text then ends up inside the PDF paths
		// built below.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		fontpathb = IniXml.opcije.get("fontpathb", "N/A");

                // The year is added before both file names are built, so the report path carries
                // it and the error path does not.
                naziv_pedeefa = naziv_pedeefa + p_godina + "_";
                sNameOfPdf = pdfDirectory + naziv_pedeefa + ".pdf";
                sNameOfPdf2 = pdfDirectory + naziv_pedeefa2 + ".pdf";


		// generira temp filename
		File pdffile3 = null;
		pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_pedeefa);

		try {
			// createTempFile creates an empty file in pdfDirectory named from the prefix, a
			// generated part and ".pdf"; if it fails, for example because pdfDirectory does not
			// exist, sNameOfPdf keeps the plain path built above.
			pdffile1 = File.createTempFile(naziv_pedeefa, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		// generira temp filename
		File pdffile5 = null;
		pdffile5 = new File(pdfDirectory);
		File pdffile2 = new File(naziv_pedeefa2);

		try {
			pdffile2 = File.createTempFile(naziv_pedeefa2, ".pdf", pdffile5);
			sNameOfPdf2 = pdffile2.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
                

		try {
			// A failure here is only printed; the check below then rejects a logo that is null or
			// not marked valid.
			logo = new Tlogo(con, p_poduzece, p_trgovina);
		} catch (BMException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		// Throwing here stops construction; both temp files have already been created by then, but
		// no PDF content is written.
		if(logo == null || !logo.isValid) {
			throw new BMException("U matičnima unesi konfiguraciju loga!");
		}

		logoFile = logo.logoFile;
		logoX = String.valueOf(logo.logoX);
		logoY = String.valueOf(logo.logoY);
		logoposX = String.valueOf(logo.logoLPosX);
		logoposY = String.valueOf(logo.logoLPosY);
		logoOfset = String.valueOf(logo.logoOfset);
		F_logoOfset = logo.logoOfset;
             
		try {
         		// The divisor is read once here and reused for every worker; an SQLException is
         		// only printed and leaves the previous value.
         		w_podijeliRS = daj_daneIzParam(301);
		

		} catch(SQLException e)
		{
		    e.printStackTrace ();     
		}	

		Calendar now = Calendar.getInstance();
		year = now.get(Calendar.YEAR );

	}

	// PROPERTY CHANGE LISTENER
	public void addPropertyChangeListener(PropertyChangeListener listener) {
          // Replaces any listener set earlier.
          Assert.isNotEDT();

          this.listener = listener;
	}

	// START
	public void start(String[] params) {
          // params are passed to obrada_GO, which does not read them; everything it needs comes
          // from the constructor fields.
          Assert.isNotEDT();

          // reset status - postotak obavljenog posla 0-1
          status = 0.0;
     
          try {
               // document 
               document = new Document(PageSize.A4, 26, 26, 25, 25); //dokument u portrait modu
               // The writer has to be attached before document.open so that it receives everything
               // added afterwards.
               writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
               Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
		writer.setPageEvent(events);
 
               document.addAuthor("Blue Merlin d.o.o.");
               document.addCreator("Od java ver. 1.04");
               document.addSubject(Fun.Convert("Zakonski parametri za izračun GO"));
               // Must come before obrada_GO, because PageHead and the row code add tables straight
               // to the open document.
               document.open();


			// obracun GO
			obrada_GO( params);

			//close the document
			document.close();

			con.close();

			// Only reached when no exception occurred, so the report path is handed to Fun.run
			// only after document.close has finished the file.
			String[] ppp = { sNameOfPdf };
                
			Fun.run (ppp);

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Sits outside the try, so the error PDF is attempted even when the report failed; it
		// reassigns the static document and writer, so it must run after the report is closed.
		ispisi_greske();
	    
	} // public void start(String[] params) 

	// CANCEL
	public void cancel() {
	    // Only the assertion runs; no flag is set, so a call does not stop a start that is already
	    // in progress.
	    Assert.isNotEDT();
	}

	// STATUS
	public double getStatus() {
	    Assert.isNotEDT();

	    // Returns whatever start last set, 0.0 after a reset.
	    return this.status;
	}

	// OBRADA_GO
	private boolean obrada_GO (String[] p) {
	    // Counts finished progress steps; the "value" events send it as the new value and
	    // current-1 as the old one.
	    int current  = 0;

           // Read before the loop because every worker's total starts from this base.
           w_osnovnica = osnovno_pravo();
  
           current  = 0;
            try {
                 // autocommit to false
                 con.setAutoCommit(false);
                 
                 // citaj sifre radnika  GO 
                 radnici = citaj_radnike();
                 
                 // For example, 40 workers give recnum 41; reading the list brings current to 1,
                 // and 40 successful workers bring it to 41.
                 recnum = radnici.size()+1;
                 if (listener   !=  null)
                  {		
                       listener.propertyChange( 
                            new PropertyChangeEvent( this, "records", new Long(0), new Long(recnum)) );
                  }
                 
                 // With no workers a "001ERROR" event is sent and the exception jumps to the
                 // catch, so no header or rows are drawn.
                 if (radnici.size()  == 0 )
                 {
                      if (listener   !=  null)
                       {		
                            listener.propertyChange( 
				    new PropertyChangeEvent( this, "001ERROR", new Long(0), new Long(recnum)) );
                       }
                                      
                      throw new Exception(" Ne mogu pronaći radnike !!");
                 }   
 				
				// precitan slog, citaj dalje -> current++
				current++;

				// "001" marks that the worker list was read; the "value" event moves progress from
				// 0 to 1.
				if (listener   !=  null) {		
					listener.propertyChange( 
						   new PropertyChangeEvent( this, "001", new Long(0), new Long(recnum)) );
					listener.propertyChange( 
						   new PropertyChangeEvent( this, "value", new Long(current-1), new Long(current)) );
				}                 
                 
				// zaglavlje liste
				PageHead();
               
                 // obradi GO za svakog radnika
				for (Iterator<Integer> radniciIterator = radnici.iterator();radniciIterator.hasNext();) 
				{	
					// On false a "002ERROR" event is sent and current is not raised, so the final
					// "value" stays below recnum; workers rejected through msgException return
					// true and are still counted.
					if(!unesi_GO_za_radnika(radniciIterator.next()))
					{
					     if (listener   !=  null) 
				        {		
						listener.propertyChange( 
							   new PropertyChangeEvent( this, "002ERROR", new Long(0), new Long(recnum)) );
					        }                 
						
						continue;
					}
					
					// precitan slog, citaj dalje -> current++
					current++;
  
					if (listener   !=  null) 
				     {		
					listener.propertyChange( 
						   new PropertyChangeEvent( this, "002", new Long(0), new Long(current)) );
					listener.propertyChange( 
						   new PropertyChangeEvent( this, "value", new Long(current-1), new Long(current)) );
				
				     }
				}
                 
                 // Waits one second before committing and closing.
                 Thread.sleep(1000);
                 
                 // uradi sve kao transakciju, 
                 con.commit();
                 con.setAutoCommit(true);
          
				// Closes the shared connection here; start calls con.close again after the
				// document is closed.
				con.close();
				return true;
            } catch (Exception sqle) {
            	try {
					con.rollback();
	            	con.setAutoCommit(true);
            	    } catch (Exception e) {}

                sqle.printStackTrace();
            }

            // The method returns true on every path, and start does not read the result.
            return true;
	} // private boolean obrada_GO (String[] p)

	// CITAJ_RADNIKE
	private ArrayList<Integer> citaj_radnike() 
			throws SQLException {

             // Distinct worker ids of p_poduzece with statusr 1 and sezonac 0, in ascending order;
             // an SQLException during the query is printed and the ids read so far, possibly none,
             // are returned.
             List<Integer> radnici_list = new ArrayList<Integer>();

		PreparedStatement stmt_read = null;
		ResultSet rs = null;

		try {
			String sql = " select  distinct(sifrad) "+ 
				"   from tradniko "+
				" where poduzece  = ? "+
				" and statusr  = 1 "+ 
				" and sezonac = 0 "+
				" order by sifrad ";

			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			rs = stmt_read.executeQuery();

			while(rs.next()) { 
				radnici_list.add(rs.getInt("sifrad")); 
			}   
             
		} catch (SQLException sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			System.out.println(Fun.Convert( "Greška kod čitanja radnika !!!)) "));
		} finally {
                  // Only errors raised while closing escape through the throws clause.
                  if (rs != null) rs.close();
                  if (stmt_read != null) stmt_read.close();
              }

            // The cast holds because radnici_list is created as an ArrayList.
            return (ArrayList<Integer>) radnici_list;
	} // private ArrayList citaj_radnike()

	// UNESI_GO_ZA_RADNIKA
	private boolean unesi_GO_za_radnika (int radnik) 
			throws msgException, SQLException {
   
		// Total days = base + job-complexity days + seniority share + reduced-capacity or invalid
		// days + children days. Example: base 20, complexity 2, seniority 5, code 401 giving 2 for
		// invalid 1, and a woman with two children under code 502 giving 2, makes 31. Returns true
		// after a row is added or a msgException is logged, false on any other exception, in which
		// case no row is added.
		PreparedStatement stmt_read = null;
		ResultSet rs = null;
                int w_RMsifra = 0; // sifra radnog mjesto
                int w_RMbrdana = 0; // broj dana za RM
                int umanjenaRS = 0;
                int invalid = 0;
                int djecaDani = 0;
                int w_STAZbrdana = 0;
                int[] w_STAZrazlika = new int[3];
                Date w_STAZdatumpr = null;
                // Seniority is measured through 31 December of the processed year (p_godina), not
                // to today; the date difference leaves out its end day, so the cut-off is the day
                // after it, 1 January of the next year. p_godina must parse as an integer or
                // NumberFormatException ends this worker's run as a failure.
                Calendar w_STAZsadacal = new GregorianCalendar(Integer.parseInt(p_godina) + 1, Calendar.JANUARY, 1);
                Date w_STAZsada = new Date();
                int stdogg = 0;
                int stdomm = 0;
                int stdodd = 0;
                int w_invalid = 0;
                String w_spol = "";
                int w_samohra = 0;
                int br_djece = 0;
                String w_ime = "";
                String w_prezime = "";                   
               	
                try {
                     int w_danago = 0; // zbrajaj sve poslje
                     w_danago += w_osnovnica;
                    // podaci o radniku
                    String sql = " select "+ 
                   " t3.sifra as sifraRM, "+ 
                   " t3.br_dana as br_danaRM, "+ 
                   " t1.datpr, "+ 
		   " t1.stgg, "+ 
		   " t1.stmm, "+ 
		   " t1.stdd, "+ 
		   " t1.invalid, "+ 
		   " t1.samohra, "+ 
		   " t1.prezime, "+ 
		   " t1.ime, "+ 
		   " UPPER(t1.spol) as spol "+        
                    " from tradniko t1 "+ 
                    " left join tradmje t2 "+ 
                    "   on t1.sifram  = t2.sifram "+  
		       "   and t1.poduzece = t2.poduzece "+  
                    " left join go_tparams_t t3 "+ 
                    "   on t2.slozenost  = t3.sifra "+ 
                    " where  t1.poduzece  = ? "+
			" and t1.sifrad = ? ";
                    stmt_read = con.prepareStatement(sql);
                    stmt_read.setString(1, p_poduzece);
                    stmt_read.setInt(2, radnik);
                    rs = stmt_read.executeQuery();
                    // When no row matches, every field keeps its default; the start date stays
                    // null, so the check below rejects the worker.
                    if ( rs.next())
                    {                                  
                         w_ime = Fun.myGetString( rs,"ime");
                         w_prezime = Fun.myGetString( rs,"prezime");   
                         w_RMsifra = Fun.myGetInt( rs, "sifraRM");
        		 w_RMbrdana = Fun.myGetInt( rs,"br_danaRM");
                         w_STAZdatumpr = Fun.myGetDate( rs, "datpr");
			 stdogg = Fun.myGetInt( rs, "stgg");
			 stdomm = Fun.myGetInt( rs, "stmm");
			 stdodd = Fun.myGetInt( rs, "stdd");
			 w_invalid = Fun.myGetInt( rs, "invalid");
			 w_samohra = Fun.myGetInt( rs, "samohra");
			 w_spol = Fun.myGetString( rs, "spol");         
                    }
                    
                    rs.close();
                    stmt_read.close();
                    
                    
                    // The complexity days come from the left-joined go_tparams_t row matched on
                    // the job's slozenost.
                    w_danago += w_RMbrdana;
	                    
                    // Recorded prior service (stdd days, stmm months, stgg years) is added to the
                    // cut-off (end of the processed year), so that the difference to the start date
                    // below covers both earlier employment and service with this company up to the
                    // end of that year.
                    w_STAZsadacal.add(Calendar.DATE, stdodd);
                    w_STAZsadacal.add(Calendar.MONTH, stdomm);
                    w_STAZsadacal.add(Calendar.YEAR, stdogg);
                    w_STAZsada = w_STAZsadacal.getTime();
                   
                    // A null start date is reported through erori; the worker is counted as
                    // handled, but no row is printed.
                    if (w_STAZdatumpr == null )
                    {
                        throw new msgException(" Datum početka rada je čudan ili nije unešen za radnika "+
                            radnik + "."+"\nProvjerite!!");
                    }
                          
                    // The difference runs from the start date to the adjusted cut-off date.
                    w_STAZrazlika = Fun.getDateDifferenceInDDMMYYYY(w_STAZsada, w_STAZdatumpr);
                    // Integer division truncates: a third element of 24 with divisor 5 gives 4
                    // days. A zero divisor throws ArithmeticException, which the generic catch
                    // turns into a false return with no row.
                    w_STAZbrdana = w_STAZrazlika[2]/w_podijeliRS;          
                    w_danago += w_STAZbrdana;
                                           
			// umanjena radna sposobnost (1, 2) ili ratni invalid (3)
			switch (w_invalid)
			{
			    
			   // invalid values 1 and 2 both add the days of code 401 and fill the
			   // reduced-capacity column; 3 adds code 601 and fills the invalid column; any other
			   // value adds nothing.
			   case 1:
			
				   umanjenaRS = daj_daneIzParam(401);
                                   w_danago += umanjenaRS;
			   break;
			
			   case 2:
				   umanjenaRS = daj_daneIzParam(401);
			      w_danago += umanjenaRS;
			   break;
			
			   case 3:
			
				   invalid = daj_daneIzParam(601);
			      w_danago += invalid;
			   break;
			
			} 
			
			// zene i samohrani roditelji dobivaju dodatne dane prema broju djece
			if (w_spol.compareTo("Ž") == 0 || w_samohra == 1){
                            // Only workers whose upper-cased spol is "Ž", or with samohra 1, get
                            // here; one child adds code 501, two add 502, three or more add 503,
                            // and none adds nothing.
                            br_djece = izracunaj_pravoDJECA(radnik);
                            if (br_djece == 1) {
                                 djecaDani = daj_daneIzParam(501);
                                 w_danago += djecaDani;
                            } else if (br_djece == 2) {
                                 djecaDani = daj_daneIzParam(502);
                                 w_danago += djecaDani;                   
                            } else if (br_djece > 2){
                                 djecaDani = daj_daneIzParam(503);
                                 w_danago += djecaDani;                   
                            }         
			}
                     
			
			// razmjerni dio - jos nije napravljeno
			provjeri_razmjerniDio();
                                            
                         // The font is built again for every worker, from fontpath with Cp1250
                         // encoding and embedding on.
                         BaseFont wtimes = BaseFont.createFont( fontpath, "Cp1250", true);
			 Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			 Font cour10b = new Font(wtimes, 12, Font.BOLD);

			 // One ten-column table per worker, holding a single row in the same column order as
			 // the header built by PageHead.
			 Table datatable = getTable();
			 Cell cell1 = new Cell(new Phrase(" ", cour10));
			 Cell cell2 = new Cell(new Phrase(" ", cour10));
			 Cell cell3 = new Cell(new Phrase(" ", cour10));
			 Cell cell4 = new Cell(new Phrase(" ", cour10));
			 Cell cell5 = new Cell(new Phrase(" ", cour10));
			 Cell cell6 = new Cell(new Phrase(" ", cour10));
			 Cell cell7 = new Cell(new Phrase(" ", cour10));
			 Cell cell8 = new Cell(new Phrase(" ", cour10));
			 Cell cell9 = new Cell(new Phrase(" ", cour10));
			 Cell cell10 = new Cell(new Phrase(" ", cour10b));
	                // The negative offset pulls each row up against the previous table so the rows
	                // read as one continuous grid.
	                float w_ofset = -5.0f;
			 // Rows draw left, right and bottom borders only; the top edge comes from the bottom
			 // of the row above or of the header.
			 datatable.setDefaultCellBorder(Rectangle.LEFT +Rectangle.RIGHT+Rectangle.BOTTOM);

			 try {
				// Every cell is built inside its own try; if building it fails, a blank cell takes
				// its place so the row keeps all ten columns.
				cell1 = new Cell(new Phrase (((new Integer(radnik).toString())), cour10 ));
			 }
			  catch (Exception sqle) {
				 cell1 = new Cell(new Phrase(" ", cour10));
			 }
                       cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
			 datatable.addCell( cell1);
			 
			 try {
				cell2 = new Cell(new Phrase (w_prezime, cour10 ));
			} catch (Exception sqle) {
				 cell2 = new Cell(new Phrase(" ", cour10));
			 }
                       cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
	                datatable.addCell( cell2);
                         
			 try {
				cell3 = new Cell(new Phrase (w_ime, cour10 ));
			} catch (Exception sqle) {
			  cell3 = new Cell(new Phrase(" ", cour10));
			 }
                       cell3.setHorizontalAlignment(Element.ALIGN_LEFT);
		       datatable.addCell( cell3);                         
                         
                             try {
				cell4 = new Cell(new Phrase (((new Integer(w_osnovnica)).toString()), cour10 ));
			 }
                             catch (Exception sqle) {
				cell4 = new Cell(new Phrase(" ", cour10));
			    }
                             cell4.setHorizontalAlignment(Element.ALIGN_CENTER);
			 datatable.addCell( cell4);

                             try {
				cell5 = new Cell(new Phrase (((new Integer(w_RMbrdana)).toString()), cour10 ));
			 }
                             catch (Exception sqle) {
				cell5 = new Cell(new Phrase(" ", cour10));
			    }
                             cell5.setHorizontalAlignment(Element.ALIGN_CENTER);
			 datatable.addCell( cell5);
                             
                         try {
                              cell6 = new Cell(new Phrase (((new Integer(w_STAZbrdana)).toString()), cour10 ));
                         }
                         catch (Exception sqle) {
                              cell6 = new Cell(new Phrase(" ", cour10));
                         }
                         cell6.setHorizontalAlignment(Element.ALIGN_CENTER);
                         datatable.addCell( cell6);

                    try {
                         cell7 = new Cell(new Phrase (((new Integer(umanjenaRS)).toString()), cour10 ));
                    }
                    catch (Exception sqle) {
                         cell7 = new Cell(new Phrase(" ", cour10));
                    }
                    cell7.setHorizontalAlignment(Element.ALIGN_CENTER);
                    datatable.addCell( cell7);

                    try {
                         cell8 = new Cell(new Phrase (((new Integer(djecaDani)).toString()), cour10 ));
                    }
                    catch (Exception sqle) {
                         cell8 = new Cell(new Phrase(" ", cour10));
                    }
                    cell8.setHorizontalAlignment(Element.ALIGN_CENTER);
                    datatable.addCell( cell8);
                         
			 try {
				 cell9 = new Cell(new Phrase (((new Integer(invalid)).toString()), cour10 ));
			 }
			 catch (Exception sqle) {
				  cell9 = new Cell(new Phrase(" ", cour10));
			  }
                       cell9.setHorizontalAlignment(Element.ALIGN_CENTER);
			datatable.addCell( cell9);

                    try {
                         // The total is printed in the larger bold font to set it apart from its
                         // parts.
                         cell10 = new Cell(new Phrase (((new Integer(w_danago)).toString()), cour10b ));
                    }
                    catch (Exception sqle) {
                         cell10 = new Cell(new Phrase(" ", cour10b));
                    }
                    cell10.setHorizontalAlignment(Element.ALIGN_CENTER);
                    datatable.addCell( cell10);                                              
                         

                    datatable.setOffset(w_ofset);

			// When the row does not fit on the current page, a new page is started and the header
			// is drawn again before the row.
			if(!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead();
			}

			document.add(datatable);

			datatable = getTable();

			datatable.setOffset(-10.0f);

                } catch (msgException ex) {

			// Newlines are removed so that each problem fills one line in the error PDF; true
			// keeps the worker counted in the progress.
			erori.add(ex.getMessage().replaceAll("\n",""));
			return true;

           } catch (Exception sqle) {
                // Any other failure, SQL or PDF, is printed and reported as false to obrada_GO,
                // which then sends "002ERROR".
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                return false;

            } finally {
				 // The result set and statement may already be closed above; calling close on a
				 // closed JDBC object has no effect.
				 try {
					  if (rs != null) rs.close();
					  if (stmt_read != null) stmt_read.close();
				 } catch(SQLException se) {
					 se.printStackTrace();
				 }
			 }
                
                return true;
	} // private boolean unesi_GO_za_radnika (int radnik)
         
	// OSNOVNO_PRAVO - osnovni broj dana GO (sifra 101)
	
        private int osnovno_pravo() {
             
             // Returns the br_dana of code 101, or 0 when the row is missing or the query fails.
             int w_brdanaStje = 0;
             
             Statement stmt_read = null;
             ResultSet rs = null;
 
             try {
                 String sql = " select "+ 
                 " br_dana "+ 
                 " from go_tparams_t "+              
                 " where sifra = 101 ";
                 
                 stmt_read = con.createStatement();
                 rs = stmt_read.executeQuery( sql );
                 if ( rs.next() )
                 {                       
                      w_brdanaStje =    Fun.myGetInt( rs, "br_dana");
                 }
            } catch (Exception sqle) {
                 sqle.printStackTrace();
                 System.out.println(sqle.getMessage());
            } finally {
                 try {
                      if (rs != null) rs.close();
                      if (stmt_read != null) stmt_read.close();
                 } catch(SQLException se) {
                      se.printStackTrace();
                 }
            }
        
        return w_brdanaStje ;       
        } // private int osnovno_pravo()
        
	// DAJ_DANEIZPARAM
	private int daj_daneIzParam(int sifraStje) throws SQLException {
             
             // The code is concatenated into the SQL as an int; a missing row or a failed query
             // gives 0, and close errors are printed, so in practice nothing escapes through the
             // throws clause.
             int w_brdanaStje = 0;
             
             Statement stmt_read = null;
             ResultSet rs = null;
 
             try {
                 String sql = " select "+ 
                 " br_dana "+ 
                 " from go_tparams_t "+              
                 " where sifra = "+sifraStje;
                 
                 stmt_read = con.createStatement();
                 rs = stmt_read.executeQuery( sql );
                 if ( rs.next() )
                 {                       
                      w_brdanaStje =    Fun.myGetInt( rs, "br_dana");
                 }
            } catch (SQLException sqle) {
                 sqle.printStackTrace();
                 System.out.println(sqle.getMessage());
            } finally {
                 try {
                      if (rs != null) rs.close();
                      if (stmt_read != null) stmt_read.close();
                 } catch(SQLException se) {
                      se.printStackTrace();
                 }
            }
        
        return w_brdanaStje;        
	} // private int daj_daneIzParam(int sifraStje)	
        
	// IZRACUNAJ_PRAVODJECA - broj djece mlade od 18 godina
	private int izracunaj_pravoDJECA(int sifrad) throws msgException, SQLException {
             
             // Counts family-member rows in tclob whose birth-date difference to today has a third
             // element below 18. Example: values 5, 17 and 20 give 2. Age is measured to today,
             // not to the end of the processed year.
             int w_brdanaStje = 0; 
             int[] w_dob = new int[3];
             Date w_datumrod= null;
             Date w_sada = new Date();
             
		PreparedStatement stmt = null;
		ResultSet rs = null;
             
             try {
                 String sql = " select "+ 
                 " datrod "+ 
                 " from tclob "+                  
                 " where poduzece  = ? "+
                 " and sifrad = ? ";

                 stmt = con.prepareStatement(sql);
                 stmt.setString(1, p_poduzece);
                 stmt.setInt(2, sifrad);
                 rs = stmt.executeQuery();
                 while ( rs.next() )
                 {
                      w_datumrod = Fun.myGetDate( rs, "datrod");
                      
                      if (w_datumrod == null )
                      {
                          // Closed before throwing; the finally block closes them again without
                          // effect.
                          rs.close();
                          stmt.close();
                           throw new msgException(" Datum rođenja člana obitelji je čudan ili nije unešen za radnika "+
                               sifrad + "."+"\nProvjerite!!");
                      }
                      
                       w_dob = Fun.getDateDifferenceInDDMMYYYY(w_sada, w_datumrod);
                       
                       if (w_dob[2] < 18)
                       {
                            w_brdanaStje+= 1;
                       }
                 } // while
            } catch (SQLException sqle) {
                 sqle.printStackTrace();
                 System.out.println(sqle.getMessage());
            } catch (msgException ex) {

			// Logs the missing birth date and returns the count reached before that row, so the
			// children days are still based on a partial count.
			erori.add(ex.getMessage().replaceAll("\n",""));
			return w_brdanaStje;

           } finally {
				 try {
					  if (rs != null) rs.close();
					  if (stmt != null) stmt.close();
				 } catch(SQLException se) {
					 se.printStackTrace();
				 }
			 }
        
        return w_brdanaStje ;        
	} // private int izracunaj_pravoDJECA()
	
	/**
	 * Checked exception for per-worker data problems; its message is collected in erori and shown
	 * in the error PDF.
	 */
	class msgException extends Exception {
		public msgException( String message) {
			super( message );
		}
	}
	
	/**
	 * Ten columns whose relative widths add up to 100 (5 + 12.5 + 12.5 + 7 × 10) across the full
	 * width; header and rows both use it so their columns line up. The default border is none, and
	 * callers set their own.
	 */
	private static Table getTable() throws BadElementException,
												DocumentException {

		Table datatable = new Table(10); //datatable = [br.kolona]
		datatable.setPadding(1);
		datatable.setSpacing(0);
               float[] headerwidths = { 5, 12.5f, 12.5f, 10, 10, 10, 10, 10, 10, 10}; //percentage
		datatable.setWidths(headerwidths);
      datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * A single full-width column whose offset starts at the logo offset; callers override it where
	 * needed.
	 */
	private static Table getTableNaslov() throws BadElementException,
												DocumentException {

		Table datatable = new Table(1); //datatable = [br.kolona]
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);

		float[] headerwidths = { 100 }; //percentage
		datatable.setWidths(headerwidths);
      datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Draws the logo at a fixed position, a right-aligned print date, a spacer row, the title, two
	 * small blank lines and the bordered ten-column header. It is static and writes to the current
	 * static document; an exception is only printed and can leave the header partly drawn.
	 */
	private static void PageHead(){

		try {
			PdfContentByte cb = writer.getDirectContent();

			float a = 100f, b = 50f, x = 50f, y = 780f;
			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(a, b);
			// The matrix uses the scaled width and height with no rotation, placing the image's
			// lower-left corner at (50, 780); on a 842-point-high A4 page its top reaches at most
			// 830.
			cb.addImage(jpeg, jpeg.scaledWidth(),
					   0, 0, jpeg.scaledHeight(), x, y);

			BaseFont wtimes = BaseFont.createFont( fontpath,"Cp1250",true);
			BaseFont wtimesb = BaseFont.createFont( fontpathb,"Cp1250",true);

			Font cour4u = new Font(wtimes, 4, Font.BOLD);
			Font cour10b = new Font(wtimesb, 12, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);
			Font times8 = new Font(wtimes, 8, Font.NORMAL);
			Font times8b = new Font(wtimesb, 8, Font.BOLD);

			Paragraph newLine = new Paragraph ("\n", cour4u);

			newLine = new Paragraph ("\n", cour4u);
			Table tablenaslov = getTableNaslov();
			Cell cell = null;
			
                               
			// The date printed is the day the report is made, in dd/MM/yyyy, not a date taken from
			// p_godina.
			cell = new Cell(new Phrase(Fun.FormatDate(new Date(),
																				  dateFormat), 
																			   times8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			tablenaslov.addCell(cell);
			// The negative offset raises the date row level with the logo area.
			tablenaslov.setOffset(-50.0f);

			document.add(tablenaslov);

			tablenaslov = getTable();

			// An empty cell in the ten-column table; with autofill on, this yields an empty spacer
			// row.
			cell = new Cell(new Phrase("", 
									   times8b));

			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cell);

			document.add(tablenaslov);
			
                               
			tablenaslov = getTableNaslov();

			Cell cellnaslov = new Cell(new Phrase(" ", cour_naslov_b)); //naslov jednu prazanu liniju nize
				cellnaslov = new Cell(new Phrase(Fun.Convert( "Probna obrada GO"), 
													   cour_naslov_b));

			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);

			tablenaslov.setOffset(10.0f);

			document.add(tablenaslov);
			document.add(newLine);
			document.add(newLine);

			Table zagtable = getTable();
                      // Unlike the data rows, header cells get all four borders, so they also
                      // provide the top edge of the first row.
                      zagtable.setDefaultCellBorder(Rectangle.TOP + Rectangle.BOTTOM +Rectangle.LEFT + Rectangle.RIGHT);

			Cell cellz1 = new Cell(new Phrase(Fun.Convert( 
				"Šif."), 
					cour10b));
			cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable.addCell(cellz1);

                      Cell cellz2 = new Cell(new Phrase(Fun.Convert( 
                           "Prezime"), 
                           cour10b));
                      cellz2.setHorizontalAlignment(Element.ALIGN_CENTER);
                      zagtable.addCell(cellz2);
                                                                  
                      Cell cellz3 = new Cell(new Phrase(Fun.Convert( 
                           "Ime"), 
                           cour10b));
                      cellz3.setHorizontalAlignment(Element.ALIGN_CENTER);
              		zagtable.addCell(cellz3);

                      
                      Cell cellz4 = new Cell(new Phrase(Fun.Convert( 
                           "Polazna\nosnova"), 
                           cour10b));
                      cellz4.setHorizontalAlignment(Element.ALIGN_CENTER);
                      zagtable.addCell(cellz4);

                      
                      
                      Cell cellz5 = new Cell(new Phrase(Fun.Convert( 
                           "Slož.\nposla"), 
                           cour10b));
                      cellz5.setHorizontalAlignment(Element.ALIGN_CENTER);
                      zagtable.addCell(cellz5);


                      Cell cellz6 = new Cell(new Phrase(Fun.Convert( 
                           "Radni\nstaž"), 
                           cour10b));
                      cellz6.setHorizontalAlignment(Element.ALIGN_CENTER);
                      zagtable.addCell(cellz6);

                      
                      Cell cellz7 = new Cell(new Phrase(Fun.Convert( 
                           "Radna\nsposob."), 
                           cour10b));
                      cellz7.setHorizontalAlignment(Element.ALIGN_CENTER);
                      zagtable.addCell(cellz7);

                          
                      Cell cellz8 = new Cell(new Phrase(Fun.Convert( 
                           "Obitelj.\nstanje"), 
                           cour10b));
                      cellz8.setHorizontalAlignment(Element.ALIGN_CENTER);
				zagtable.addCell(cellz8);
				
				Cell cellz9 = new Cell(new Phrase(Fun.Convert( "Ratni\ninvalid"), 
						cour10b));
			 cellz9.setHorizontalAlignment(Element.ALIGN_CENTER);
			 zagtable.addCell(cellz9);                                                  

				Cell cellz10 = new Cell(new Phrase(Fun.Convert( "Ukupno"), 
						cour10b));
			 cellz10.setHorizontalAlignment(Element.ALIGN_CENTER);
			 zagtable.addCell(cellz10);  
				
			 document.add(zagtable);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the second PDF in the same way as start: opens the document, draws the logo and
	 * title, then one left-aligned row per entry in erori. Any failure is printed, and the file is
	 * then not passed to Fun.run.
	 */
	private void ispisi_greske() {
		
		try {
	            // document 
	            document = new Document(PageSize.A4, 26, 26, 25, 25);
	            writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf2));
	            Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
	 
	            document.addAuthor("Blue Merlin d.o.o.");
	            document.addCreator("Od java ver. 1.04");
	            document.addSubject(Fun.Convert("Probna obrada GO - greške"));
	            document.open();		
			
			// logo
			PdfContentByte cb = writer.getDirectContent();

			float a = 100f, b = 50f, x = 50f, y = 780f;
			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(a, b);
			cb.addImage(jpeg, jpeg.scaledWidth(),
					   0, 0, jpeg.scaledHeight(), x, y);

			BaseFont wtimes = BaseFont.createFont( fontpath,"Cp1250",true);

			Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);
                        Font times10 = new Font(wtimes, 10, Font.NORMAL);
                        
 
			Table tablenaslov = getTableNaslov();

                            
			Cell cellnaslov = new Cell(new Phrase(Fun.Convert( "Probna obrada GO - GREŠKE"), cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			// A positive offset pushes the title down below the logo.
			tablenaslov.setOffset(50.0f);
			document.add(tablenaslov);
			
	            Table table;
	            
	            table = getTableNaslov();

	            // Entries appear in the order they were added; erori is not cleared, so entries
	            // from earlier runs of the same instance remain.
	            for (int i = 0; i < erori.size(); i++) { 
	                Cell cell = new Cell(new Phrase(erori.get(i).toString(), times10));
	                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	                table.setOffset(5.0f);
	                
	                table.addCell(cell);
	            } 
		
	            document.add(table);

	            document.close();
		
	            //prikazi obrazac
	            String[] ppp = { sNameOfPdf2 };
	                     
	            Fun.run (ppp);
		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
        
	private void provjeri_razmjerniDio() {
		
		
	}
	
	
}
