/*
 * Builds a landscape A4 PDF timetable for one reservation code and start date, with one row per
 * quarter-hour slot between two configured hours, and then opens the file. main reads the
 * command-line arguments and the XML settings, connects over JDBC, loads logo settings, creates a
 * temp PDF in pdfDirectory and opens an iText Document with page events before calling Report0.
 * Report0 reads the f_rezervacije row for the start date and, for each slot column, calls
 * Report_red, which looks up that slot's f_termin record and partner and adds a one-row six-column
 * table. PageHead draws the logo, titles and column header at the start and again after every page
 * break. State is shared through the static document and writer, the connection con, and w_*
 * fields that carry partner data and row colour from call to call.
 */
package hr.obradex.ft.ft05p01;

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

import hr.obradex.util.DateDiff;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class Ft05p01_21 {

    /**
     * Static so that Report_red, PageHead and the page-event class all write to the one document
     * opened in main.
     */
    static Document document 		= null;
    /**
     * Set in main before document.open(), and read by Report_red for fitsPage and by PageHead for
     * the direct content that draws the logo.
     */
    static PdfWriter writer;

    public String databaseDirectory = "";
    public String sNameOfPdf		= "";
    public String acrobatpath		= "";
    public String pdfDirectory		= "";
    public String dbDriver			= "";
    public String dbUrl				= "";
    public String dbUser			= "";
    public String dbPassword		= "";

    public String logoFile			= "";
    public String logoX				= "";
    public String logoY				= "";
    public String logoposX			= "";
    public String logoposY			= "";
    
    public String logoposXr			= "";
    public String logoposYr			= "";
    
    public String logoOfset			= "";

    public String  fontpath			= "";
    public String  potpisfontpath	= "";
    String dateFormat 				= "";

    /**
     * Parsed from logoOfset only after citaj_logo has run, so a value from the tlogo table wins
     * over the XML one; PageHead uses it as the first title's offset.
     */
    public float   F_logoOfset      = 0;

    public Connection con;

    public String naziv_liste = "Rezervacije-";

    public String w_poduzece    = "0";
    public String w_nivo        = "0";
    public String w_skladiste   = "0";
    public String w_trgovina    = "0";
    public String w_godina      = "0";
    public String w_status      = "0";
    public String w_operater    = "0";

    public String w_nazskla     = "";
	
	public int wbrojac    	= 0;
	public int ppppp      	= 0;
	public int i          	= 0;
	public double pom_calc    	= 0;

	public int w_sifpart  	= 0;
	/**
	 * Report_red compares it with the current slot id to decide whether the background colour
	 * moves on, then stores the current id, including 0 for an empty slot.
	 */
	public int w_zadnji_id  	= 0; // prethodni id

	public String w_nazpart1   	= "";
	public String w_nazpart2   	= "";
	public String w_ulpart     	= "";
	public String w_mjepart    	= "";
	public String w_nazmje     	= "";
	public String w_oib 		= "";

	/**
	 * Report_red resets it to -2 on every call and passes it to setOffset, so consecutive slot
	 * tables sit close together.
	 */
	int w_ofset = 4;
	
	/**
	 * Holds the start date through a formatter built from dateFormat; Report0 overwrites the
	 * initial value with the parsed start date.
	 */
	JFormattedTextField w_datumod;
	
	public int d_sat_od = 0;
	public int d_sat_do = 0;
	
	int broj_kolona = 0;

	/**
	 * Static, so the blue component keeps cycling across calls; only w_RGB_B changes, while red
	 * and green stay at 255.
	 */
	public static int w_RGB_R     = 255;
	public static int w_RGB_G     = 255;
	public static int w_RGB_B     = 10;

    /**
     * Expects at least ten arguments: indexes 0 to 6 fill the w_* fields, 7 is the reservation
     * code, and 8 and 9 are the from and to dates as dd?MM?yyyy, which Report0 and PageHead read
     * by position.
     */
    public void main(String args[]) {
    	
        // Fewer than seven arguments throws ArrayIndexOutOfBoundsException here, before any
        // settings are read.
        w_poduzece   = args[0];
        w_nivo       = args[1];
        w_skladiste  = args[2];
        w_trgovina   = args[3];
        w_godina     = args[4];
        w_status     = args[5];
        w_operater   = args[6];
        

         /*
		  * inicijalizacija iz XML filea
		 */
		try {
			// A failure is only printed, so every lookup below then falls back to its default,
			// mostly "N/A".
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();

		}
		
		dateFormat       = "dd/MM/yyyy";
        
        databaseDirectory =IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory     = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath      = IniXml.opcije.get("acrobatpath",  "N/A");

        dbDriver         = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl            = IniXml.opcije.get("dbUrl",    "N/A");
        dbUser           = IniXml.opcije.get("dbUser",   "N/A");
        dbPassword       = IniXml.opcije.get("dbPassword", "N/A");
        fontpath         = IniXml.opcije.get("fontpath", "N/A");
        
        potpisfontpath   = IniXml.opcije.get("potpisfontpath",  "N/A");
        // Replaces the fixed "dd/MM/yyyy" set above; the XML value must be a valid
        // SimpleDateFormat pattern because it builds the w_datumod formatter.
        dateFormat       = IniXml.opcije.get("dateFormat",  "dd/MM/yyyy");

        // Only a fallback name; it is kept only if temp-file creation below fails.
        sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";


       /*  
		  *  konektovanje na bazu podataka
		  */
        try {

            String databaseDriverName = dbDriver;
            // Loads the configured JDBC driver class by name before DriverManager can hand out a
            // connection; on failure con stays null and every later query throws and is caught in
            // its own method.
            Class.forName(databaseDriverName).newInstance();

            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());

        }

		/* 
		 * Kreiranje tempfile-a
		 */
        File pdffile3 = new File(pdfDirectory);
        File pdffile1 = new File(naziv_liste);

        try {
            // Adds a unique part between the "Rezervacije-" prefix and ".pdf", so repeated runs in
            // the same pdfDirectory do not overwrite each other.
            pdffile1  = File.createTempFile(naziv_liste, ".pdf", pdffile3);
            // The canonical path is what PdfWriter opens and what Fun.run is given, so both refer
            // to the same file.
            sNameOfPdf= pdffile1.getCanonicalPath();


        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());

        }

        /* dohvacanje logofilea i parametara */

        logoFile    = IniXml.opcije.get("logoFile",  "N/A");
        logoX       = IniXml.opcije.get("logoX",     "N/A");
        logoY       = IniXml.opcije.get("logoY",     "N/A");
        logoposX    = IniXml.opcije.get("logoposX",  "N/A");
        logoposY    = IniXml.opcije.get("logoposY",  "N/A");
        logoposXr   = IniXml.opcije.get("logoposXr", "N/A");
        logoposYr   = IniXml.opcije.get("logoposYr", "N/A");
        logoOfset   = IniXml.opcije.get("logoOfset", "N/A");

        // Must run after the connection is opened, because it queries tlogo through con; when it
        // finds a row it overwrites the XML logo values just read.
        citaj_logo();		// zbog default postavki čitati ponovo logo !!!!!!!!!!!!!!!!!!!!!!!
        

        // Outside any try: if neither the XML nor tlogo gives a number (for example the default
        // "N/A"), NumberFormatException ends main before the document is created.
        F_logoOfset  = Float.parseFloat(logoOfset);

    	// With the pattern "dd/MM/yyyy" the field shows the current day as DD/MM/YYYY until
    	// Report0 sets the start date.
    	w_datumod  			= new JFormattedTextField(new SimpleDateFormat(dateFormat));		
		w_datumod.setValue(new Date());
		w_datumod.setHorizontalAlignment(JTextField.LEFT);

		JLabel l_datumod = new JLabel("Od ");
		l_datumod.setLabelFor(w_datumod);
		w_datumod.setToolTipText("Prikazati od datuma");
		w_datumod.setColumns(6);

		/*
		* velicina papira i margine
		 */
        try {

        	// PageSize.A4.rotate() gives landscape A4, 842 by 595 points; the margins are left 24,
        	// right 24, top 18 and bottom 18.
        	document = new Document(PageSize.A4.rotate(), 24, 24, 18, 18);
            writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

            // The handler must be registered before document.open(), because its onOpenDocument
            // creates the font and template that onEndPage and onCloseDocument use.
            MyPageEvents events = new MyPageEvents();
            writer.setPageEvent(events);
            
            
            
            document.addAuthor("Acme Soft");
            document.addCreator("Ft.java ver. 1.04");
            document.addSubject("Rezervacije");
            document.open();

            // All content is added while the document is open; any exception from here or from
            // close lands in the outer catch, and then Fun.run is skipped.
            Report0(args);

            // Closing fires onCloseDocument, which writes the total page count into the footer
            // template shared by every page.
            document.close();

            try {

                con.close();

            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }

            // otvara PDF u default pregledniku             
            String[] ppp = {sNameOfPdf};  
    		Fun.run(ppp);
            
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Reads its slot hours from Fun.GetCheck, queries the reservation row for the start date, and
     * prints one slot row per quarter hour through Report_red, each row preceded on the first page
     * by PageHead.
     */
    private void Report0(String args[]) {

        try {

            // dohvat parametara

            try {
            	// A missing or non-numeric "OD" value is swallowed and d_sat_od keeps its current
            	// value, 0 on the first call.
            	d_sat_od = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Ft05p01", "OD"));
			} catch (Exception e) {
			}
			try {
				d_sat_do = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Ft05p01", "DO"));
			} catch (Exception e) {
			}
            
            // Each hour has four quarter-hour slots, so the count is hours in the range times
            // four. With OD = 8 and DO = 16 this gives 9 * 4 = 36; the loops below run j from 1 to
            // 36, so 36 slots are printed, 08:00 through 16:45. If either parameter fails to parse
            // it stays 0, and the count becomes 4.
            broj_kolona = (d_sat_do-d_sat_od+1)*4;

            // parametri iz ulaza
            w_poduzece         = args[0];
            w_nivo         	   = args[1];
            w_skladiste     = args[2];
            w_trgovina     = args[3];
            w_godina          = args[4];
            w_status         = args[5];
            w_operater         = args[6];

            // The reservation code is bound as a string here, while citaj_sifsp receives it parsed
            // to an int.
            String wsifsp  = args[7];
            String wdatumod = args[8];
            String wdatumdo = args[9];

            Fun.MyDebug("----" + wdatumod);
            Fun.MyDebug("----" + wdatumdo);



            String ddd         = wdatumod;
            // Splits by fixed positions, so any single separator works: characters 0-1 are the
            // day, 3-4 the month, and 6 onward the year; a string shorter than 6 characters throws
            // StringIndexOutOfBoundsException, caught at the end of the method.
            String dday        = ddd.substring(0,2);
            String dmonth      = ddd.substring(3,5);
            String dyear       = ddd.substring(6);

            // za pretvorbu datuma u SQL datum jer mora biti u formatu   yyyy-mm-dd
            String ddd1        = wdatumod;
            String dday1       = ddd1.substring(0,2);
            String dmonth1     = ddd1.substring(3,5);
            String dyear1      = ddd1.substring(6);
            // Reorders DD/MM/YYYY into YYYY-MM-DD so the yyyy-MM-dd parser below can read it.
            String novi_datum1 = dyear1 + "-" + dmonth1 + "-" + dday1;

            String ddd2        = wdatumdo;
            String dday2       = ddd2.substring(0,2);
            String dmonth2     = ddd2.substring(3,5);
            String dyear2      = ddd2.substring(6);
            String novi_datum2 = dyear2 + "-" + dmonth2 + "-" + dday2;

            SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");

            try {
                // Only the day count wbrojac comes from this; a parse failure prints a message and
                // leaves wbrojac unchanged, and the report still goes on.
                DateDiff raz = new DateDiff(datpom.parse(novi_datum1), datpom.parse(novi_datum2));

                wbrojac = (int) raz.getDaysBetween();

                Fun.MyDebug("wbrojac=" + wbrojac);

            } catch (Exception sqlf) {
                System.out.println("Error DateDiff---");
            }

            Calendar calendar = Calendar.getInstance();

            // Calendar months are zero-based, so the month is lowered by one; the time of day
            // stays at the moment getInstance() was called.
            calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth) -1, Integer.parseInt(dday));

            Date odset = new Date();

            odset.setTime(calendar.getTimeInMillis());

            w_datumod.setValue(odset);


            // datum formatiraj u yyyy-mm-dd
            String dat_za_select = "";
            // Only the start date is bound to the query; the end date is used for the day count
            // and for the title text.
            dat_za_select =  dyear + "-" + dmonth + "-" + dday;
            String sql = "select * from f_rezervacije " +
                    "  where          poduzece    = ?" +
                    " and   sifsp       = ?" +
                    " and   datum       = ?";
            Fun.MyDebug(sql);

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            stmt_read.setString(2, wsifsp);
            stmt_read.setString(3, dat_za_select);
            ResultSet rs = stmt_read.executeQuery();


            /* sad generiramo pomoćnu tablicu svakih 15 minuta u danu */

            int   j=0;
            int   pom_id;
            String  za_citanje = "";
            // The slot counters start at the first quarter of hour d_sat_od; brojac_kvart runs 1
            // to 4 and brojac_sat moves on after each fourth quarter.
            int brojac_kvart = 1;
            int brojac_sat   = 0;

            brojac_sat   = d_sat_od;

            String sat = "";
            DecimalFormat f_sat = new DecimalFormat("00");

            int prolaz = 0;
            // Each row that matches company, code and date gets its own header and full set of
            // slot rows; prolaz records whether at least one row was read.
            while (rs.next()) {

                prolaz++;

                PageHead(args,rs);      // ispiši zaglavlje za prvu stranicu

                for (j = 1; j <= broj_kolona; j++) {

                    // Builds the column name from the two-digit hour and the quarter number, for
                    // example hour 8 and quarter 3 give "kvarat083"; that column holds the id of
                    // the f_termin record booked in that slot.
                    za_citanje = "kvarat" + f_sat.format(brojac_sat) + brojac_kvart;
                    // Report_red treats an id of 0 as an empty slot and prints only the time.
                    pom_id = Fun.myGetInt(rs, za_citanje);

                    sat = "";
                    // Quarters 1 to 4 map to minutes :00, :15, :30 and :45, so hour 9 quarter 4 is
                    // shown as "09:45".
                    if (brojac_kvart == 1) {
                        sat = f_sat.format(brojac_sat) + ":00";
                    }
                    if (brojac_kvart == 2) {
                        sat = f_sat.format(brojac_sat) + ":15";
                    }
                    if (brojac_kvart == 3) {
                        sat = f_sat.format(brojac_sat) + ":30";
                    }
                    if (brojac_kvart == 4) {
                        sat = f_sat.format(brojac_sat) + ":45";
                    }

                    // Ispisivanje reda

                    Report_red(args,rs,pom_id,sat);



                    brojac_kvart++;

                    // After quarter 4 the quarter wraps to 1 and the hour moves on, so 08:45 is
                    // followed by 09:00; an hour past 23 is only logged, and the column name is
                    // still built from it.
                    if (brojac_kvart == 5) {
                        brojac_kvart = 1;
                        brojac_sat++;
                        if (brojac_sat > 23) {
                            Fun.MyDebug("--sat > 23 !!!--");
                        }
                    }


                }



            }
            // When no row matches, the header and every slot row are still produced in the same
            // way, reading the slot ids from the result set after next() has returned false.
            if (prolaz == 0) {

                PageHead(args,rs);      // ispiši zaglavlje za prvu stranicu

                for (j = 1; j <= broj_kolona; j++) {

                    za_citanje = "kvarat" + f_sat.format(brojac_sat) + brojac_kvart;
                    pom_id = Fun.myGetInt(rs, za_citanje);

                    sat = "";
                    if (brojac_kvart == 1) {
                        sat = f_sat.format(brojac_sat) + ":00";
                    }
                    if (brojac_kvart == 2) {
                        sat = f_sat.format(brojac_sat) + ":15";
                    }
                    if (brojac_kvart == 3) {
                        sat = f_sat.format(brojac_sat) + ":30";
                    }
                    if (brojac_kvart == 4) {
                        sat = f_sat.format(brojac_sat) + ":45";
                    }

                    // Ispisivanje reda

                    Report_red(args,rs,pom_id,sat);



                    brojac_kvart++;

                    if (brojac_kvart == 5) {
                        brojac_kvart = 1;
                        brojac_sat++;
                        if (brojac_sat > 23) {
                            Fun.MyDebug("--sat > 23 !!!--");
                        }
                    }


                }

            }

            
            
            rs.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }   // Report0

    /**
     * Adds one slot as its own six-column table: time, id, partner code, partner name, duration
     * and description. Empty slots (pom_id 0) get only the time, while booked slots are filled
     * from f_termin and tpartner and shaded.
     */
    private void Report_red(String args[], ResultSet rs,int pom_id,String sat  ) {

        Cell                cell    = null;
        Table               datatable = null;

        // Negative offset pulls each slot table up against the previous one instead of leaving the
        // default gap.
        w_ofset = -2;

        try {

            // inicijalizacija fonta

            BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);

            // The base font is built from fontpath with Cp1250 encoding and embedded on every
            // call, and the 8-point size is used for all six cells.
            Font  cour10   = new Font(wtimes, 8, Font.NORMAL);


                // A fresh table for each slot means the page-break check below works per row.
                datatable = getTable();

                datatable.setOffset(w_ofset);

        // The five cells after the time are added blank, so the empty row keeps the same
        // six-column grid as a booked row.
        if (pom_id == 0){ // prazan red, upisuje se samo sat

            cell = new Cell(new Phrase(sat, cour10));
            cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cell.setBorder(Rectangle.BOX);
            datatable.addCell(cell);

            // ID

            cell = new Cell(new Phrase(" ", cour10));
            cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cell.setVerticalAlignment(Cell.ALIGN_CENTER);
            cell.setColspan(1);
            cell.setBorder(Rectangle.BOX);

            datatable.addCell(cell);

            // šifra partnera

            cell = new Cell(new Phrase("", cour10));
            cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cell.setVerticalAlignment(Cell.ALIGN_CENTER);
            cell.setColspan(1);
            cell.setBorder(Rectangle.BOX);
            datatable.addCell(cell);

            // naziv_partnera

            cell = new Cell(new Phrase("", cour10));
            cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cell.setVerticalAlignment(Cell.ALIGN_CENTER);
            cell.setColspan(1);
            cell.setBorder(Rectangle.BOX);
            datatable.addCell(cell);

            // oznaka minuta

            cell = new Cell(new Phrase("", cour10));
            cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cell.setVerticalAlignment(Cell.ALIGN_CENTER);
            cell.setColspan(1);
            cell.setBorder(Rectangle.BOX);
            datatable.addCell(cell);

            // opis

            cell = new Cell(new Phrase("", cour10));
            cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cell.setVerticalAlignment(Cell.ALIGN_CENTER);
            cell.setColspan(1);
            cell.setBorder(Rectangle.BOX);
            datatable.addCell(cell);

        } else {
		
            // dohvati podatke za upisati u red

                String sql = " select " +
                        "  poduzece  " +
                        ", slog_id   " +
                        ", sifsp     " +
                        ", sifpart   " +
                        ", datum     " +
                        ", sat       " +
                        ", pocetak   " +
                        ", trajanje  " +
                        ", status    " +
                        ", opis        " +
                        " from f_termin " +
                        "  where          poduzece    = ?" +
                        " and   slog_id     = ?";
                Fun.MyDebug(sql);

                PreparedStatement stmt_read1 = con.prepareStatement(sql);
                stmt_read1.setString(1, w_poduzece);
                stmt_read1.setInt(2, pom_id);
                ResultSet rs1 = stmt_read1.executeQuery();

                // These defaults appear when the f_termin row exists but leaves a field unset;
                // w_sifpart and w_nazpart1 are reset so a previous slot's partner cannot carry
                // over.
                int trajanje = 0;
                String opis = " ";
                w_sifpart = 0;
                w_nazpart1 = " ";

                // slog_id is expected to be unique, so only the first row is read; citaj_partnera
                // then fills w_nazpart1 for the name cell.
                if (rs1.next()) {
                    trajanje = Fun.myGetInt(rs1,"trajanje");
                    opis = Fun.myGetString(rs1,"opis").trim() + " ";

                	w_sifpart = Fun.myGetInt(rs1,"sifpart");
                    citaj_partnera(w_sifpart);
                } else {
                    // A slot id with no f_termin row is still printed, with its id and partner
                    // code 0, and with this text in both the name and description cells.
                    opis = " ID ne postoji ";
                    w_nazpart1    = " ID ne postoji ";
                }


// ubacimo u liniju dok se ne promijeni id onda nijansa sviđanja po klasi ili razlika
                if (w_zadnji_id != pom_id) {
                    // The blue component moves only when the booked id changes from the previous
                    // slot, so consecutive quarters of the same booking share one colour. Starting
                    // at 10 it runs 80, 150, 220, then 290 exceeds 255 and wraps to 30, then 100
                    // and so on.
                    w_RGB_B = w_RGB_B + 70;
                    if (w_RGB_B > 255) {
                        w_RGB_B = 30;
                    }
                }
                Fun.MyDebug("rgb=" + w_RGB_B);

                // puni red sa parametrima
                // vrijeme

                cell = new Cell(new Phrase(sat, cour10));
                cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
                cell.setBorder(Rectangle.BOX);
                // The same colour is applied to all six cells so the whole row is shaded; empty
                // rows take the else-free path above and stay unshaded.
                cell.setBackgroundColor(new Color(w_RGB_R, w_RGB_G, w_RGB_B));
                datatable.addCell(cell);

                // ID

                cell = new Cell(new Phrase("" + pom_id, cour10));
                cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
                cell.setVerticalAlignment(Cell.ALIGN_CENTER);
                cell.setColspan(1);
                cell.setBorder(Rectangle.BOX);
                cell.setBackgroundColor(new Color(w_RGB_R, w_RGB_G, w_RGB_B));
                datatable.addCell(cell);

                // šifra partnera

                cell = new Cell(new Phrase("" + w_sifpart, cour10));
                cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
                cell.setVerticalAlignment(Cell.ALIGN_CENTER);
                cell.setColspan(1);
                cell.setBorder(Rectangle.BOX);
                cell.setBackgroundColor(new Color(w_RGB_R, w_RGB_G, w_RGB_B));
                datatable.addCell(cell);

                // naziv_partnera

                cell = new Cell(new Phrase("" + w_nazpart1.trim(), cour10));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                cell.setVerticalAlignment(Cell.ALIGN_CENTER);
                cell.setColspan(1);
                cell.setBorder(Rectangle.BOX);
                cell.setBackgroundColor(new Color(w_RGB_R, w_RGB_G, w_RGB_B));
                datatable.addCell(cell);

                // oznaka minuta

                cell = new Cell(new Phrase("" + trajanje, cour10));
                cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
                cell.setVerticalAlignment(Cell.ALIGN_CENTER);
                cell.setColspan(1);
                cell.setBorder(Rectangle.BOX);
                cell.setBackgroundColor(new Color(w_RGB_R, w_RGB_G, w_RGB_B));
                datatable.addCell(cell);

                // opis

                cell = new Cell(new Phrase(opis, cour10));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                cell.setVerticalAlignment(Cell.ALIGN_CENTER);
                cell.setColspan(1);
                cell.setBorder(Rectangle.BOX);
                cell.setBackgroundColor(new Color(w_RGB_R, w_RGB_G, w_RGB_B));
                datatable.addCell(cell);

        }       // ID != 0            
		          
        // If the row will not fit on the current page, the page is ended first and PageHead
        // redraws the logo, titles and column header, so every page starts with a header.
        if (!writer.fitsPage(datatable,4)) {
            document.newPage();
            PageHead(args,rs);
        }

        document.add(datatable);
        // Updated after the row is added, so the next call compares against this slot; an empty
        // slot stores 0, and the booking after it counts as a change.
        w_zadnji_id = pom_id;

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /*
     * pravi odvipnu tabelicu za naslov na više stranica
      */
    private Table getTableNaslov(  )  throws BadElementException,
            DocumentException {

        // A single full-width, borderless column holds one title line; PageHead builds a new one
        // for each title.
        Table datatable = new Table(1);
        float headerwidths[] = {100}; // percentage
        datatable.setPadding(1);
        datatable.setSpacing(0);
        datatable.setWidths(headerwidths);
        datatable.setWidth(100); // percentage
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0f);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    }

    private Table getTable(  )  throws BadElementException,
            DocumentException {

        // The relative widths 8, 8, 8, 25, 5 and 36 go to time, id, partner code, partner name,
        // duration and description, in the order the cells are added both here and in PageHead.
        Table datatable = new Table(6);          // 6 kolona
        float headerwidths[] = {8,8,8,25,5,36}; // percentage
        // Negative padding together with spacing 7 keeps each row compact, and setOffset in the
        // callers controls the space between stacked tables.
        datatable.setPadding(-5);
        datatable.setSpacing(7);
        datatable.setWidths(headerwidths);
        datatable.setWidth(100); // percentage
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0f);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    }

    /**
     * Draws the logo at an absolute position, two title lines and the column header table; it is
     * called before the first slot row and after every forced page break.
     */
    private void PageHead(String args[], ResultSet rs) {

        try {

            BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);
            Font  cour12b  = new Font(wtimes, 12, Font.BOLD);
             Font  cour_naslov_b  = new Font(wtimes, 16, Font.BOLD);

            // puni atributima

            PdfContentByte cb = writer.getDirectContent();

            // Fallback logo box and position in points, used when the configured strings do not
            // parse.
            float a = 100;
            float b = 50;
            float x = 400;
            float y = 790;

            try {

                // Parsing stops at the first bad value, so values parsed before it are kept: if
                // logoposX fails, a and b already hold the configured size while x and y keep 400
                // and 790.
                a = Float.parseFloat(logoX);
                b = Float.parseFloat(logoY);
                x = Float.parseFloat(logoposX);
                y = Float.parseFloat(logoposY);

            } catch (Exception e) {

                e.printStackTrace();
            }

            // logo - crta prva stranica
            Image  jpeg = Image.getInstance(logoFile);

            // Scales proportionally so the image fits inside a by b points; addImage then places
            // its scaled size with the lower-left corner at x,y.
            jpeg.scaleToFit(a, b);
            
            // A missing or unreadable logo file throws in Image.getInstance above, and then the
            // titles and column header are skipped for that page as well.
            cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);

            Table tablenaslov           = null;
            

/* NASLOV 1 */
            
             tablenaslov = getTableNaslov();
            
             // Reads the from date by position like Report0 and rebuilds it as DD.MM.YYYY for the
             // title.
             String ddd         = args[8];
             String dday        = ddd.substring(0,2);
             String dmonth      = ddd.substring(3,5);
             String dyear       = ddd.substring(6);
             String novi_datum  = dday      + "." + dmonth    + "." + dyear;

             ddd         = args[9];
             dday        = ddd.substring(0,2);
             dmonth      = ddd.substring(3,5);
             dyear       = ddd.substring(6);
             String novi_datum1 = dday      + "." + dmonth    + "." + dyear;

             String w_tekst = "Terminski plan za period od " + novi_datum + " do " + novi_datum1 ;
             Cell cellnaslov = new Cell(new Phrase(w_tekst, cour_naslov_b));
             cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
             tablenaslov.addCell(cellnaslov);
             // The configured offset moves the first title down below the logo drawn on the direct
             // content.
             tablenaslov.setOffset(F_logoOfset);

            document.add(tablenaslov);

        /* NASLOV 2 */
            
            tablenaslov = getTableNaslov();

            // Shows the code as typed next to its name from f_tsprave; parseInt is given the
            // untrimmed argument, so surrounding spaces make it throw and skip the column header.
            w_tekst = args[7].trim() + " - " + citaj_sifsp(Integer.parseInt(args[7]));
            cellnaslov = new Cell(new Phrase(w_tekst, cour_naslov_b));
            cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
            tablenaslov.setOffset(-15f);
            tablenaslov.addCell(cellnaslov);

            document.add(tablenaslov);
                    
            // zaglavlje u tablici         

            Table      zagtable1 = getTable();
            // Overwritten by setOffset(0) before the table is added, so 0 is the offset that takes
            // effect.
            zagtable1.setOffset(10);
            Cell cellz = null;

/* ------------------------------------------------------ */
            // kol 1

            cellz = new Cell(new Phrase("Sat", cour12b));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
            cellz.setColspan(1);
            cellz.setBorder(Rectangle.BOX);
            zagtable1.addCell(cellz);
            
            // kol2

            cellz = new Cell(new Phrase("ID", cour12b));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
            cellz.setColspan(1);
            cellz.setBorder(Rectangle.BOX);
            zagtable1.addCell(cellz);

            // kol3                                             

            cellz = new Cell(new Phrase("Partner", cour12b));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
            cellz.setColspan(1);
            cellz.setBorder(Rectangle.BOX);
            zagtable1.addCell(cellz);

            // kol 4

            cellz = new Cell(new Phrase("Naziv partnera", cour12b));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
            cellz.setColspan(1);
            cellz.setBorder(Rectangle.BOX);
            zagtable1.addCell(cellz);

            // kol 5

            cellz = new Cell(new Phrase("1/4", cour12b));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
            cellz.setColspan(1);
            cellz.setBorder(Rectangle.BOX);
            zagtable1.addCell(cellz);

            // kol 6

            cellz = new Cell(new Phrase("Opis", cour12b));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
            cellz.setColspan(1);
            cellz.setBorder(Rectangle.BOX);
            zagtable1.addCell(cellz);


            zagtable1.setOffset(0);

            document.add(zagtable1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the small signature and the "page N / total" footer; the total is a shared template
     * filled in only when the document closes.
     */
    private class MyPageEvents extends PdfPageEventHelper {
        PdfContentByte cb;
        PdfTemplate template;
        BaseFont bf =  null;

        /**
         * Runs once at document.open(); if the font cannot be created, the exception is swallowed,
         * bf stays null, and the footer methods fail later.
         */
        public void onOpenDocument(PdfWriter writer, Document document) {
            try {
                bf = BaseFont.createFont("Helvetica", "Cp1252", false);
                cb = writer.getDirectContent();
                template = cb.createTemplate(50 , 50);
            } catch (DocumentException de) {

            } catch (IOException ioe) {
            }
        }

        /**
         * Called as each page ends, so the page number shown is the one just finished.
         */
        public void onEndPage(PdfWriter writer, Document document) {
            int pageN = writer.getPageNumber();
            cb.beginText();

            String potpis = "Acme Soft";

            cb.setFontAndSize(bf, 4);
            // Draws a fixed signature string in 4-point text centred at x 24, y 14, in the
            // lower-left corner.
            cb.showTextAligned(Element.ALIGN_CENTER, potpis  ,
                    24 , 14, 0);

            // Right-aligned so the text ends at x 794, 48 points inside the 842-point landscape
            // width, which leaves room for the total-pages template placed at that point.
            String text =  "Strana   " + pageN + "  /  " ;
            cb.setFontAndSize(bf, 8);
            cb.showTextAligned(Element.ALIGN_RIGHT, text  ,
                    794 , 18 , 0);
            cb.endText();

            // Every page references the same template object, so writing into it once at close
            // updates the total on all pages.
            cb.addTemplate(template,794, 18);

        }
        public void onCloseDocument(PdfWriter writer, Document document) {
            template.beginText();
            template.setFontAndSize(bf, 8);
            // At close the writer's counter is already one past the last written page, so 1 is
            // subtracted to get the real page total.
            template.showText(String.valueOf(writer.getPageNumber() - 1));
            template.endText();

        }
    }

    /**
     * Looks up logo settings by company and w_trgovina in tlogo; when a row exists it replaces the
     * file, size, position and offset read from the XML, and the logoposXr and logoposYr values
     * are left as they are. It returns true in every case, including when the query fails.
     */
    private boolean citaj_logo() {
        try {

            String sql = "select *    " +
                    "from tlogo  " +
                    "where poduzece = ?" +
                    " and   oj       = ?" ;

            Fun.MyDebug(sql);
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setString(2, w_trgovina.trim());
            ResultSet rs = stmt_read.executeQuery();

            if (rs.next()) {

            	// The stored short file name is resolved under the relative "resources/" folder,
            	// so it depends on the working directory.
            	logoFile  	 = "resources/"+rs.getString("fileshort").trim();
                logoX        = rs.getString("logoxs").trim();
                logoY        = rs.getString("logoys").trim();
                logoposX     = rs.getString("logoposxls").trim();
                logoposY     = rs.getString("logoposyls").trim();
                logoOfset   = rs.getString("logoofsets").trim();
                Fun.MyDebug("logoX="+logoX);
                Fun.MyDebug("logoY="+logoY);
                Fun.MyDebug("logoposX="+logoposX);
                Fun.MyDebug("logoposY="+logoposY);
                Fun.MyDebug("logoofset="+logoOfset);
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
     * Fills the w_* partner fields for one partner code in the current company, joined to its
     * place name through sifmje; it returns true in every case.
     */
    private boolean citaj_partnera(int sifpart) {
        try {

            String sql = "select t1.poduzece,        " +
                    "t1.nazpart1,        " +
                    "t1.nazpart2,        " +
                    "t1.ulpart  ,        " +
                    "t1.sifmje  ,        " +
                    "t1.oib     ,        " +
                    "t2.nazmje        " +
                    "from tpartner t1, tmjesto t2  " +
                    "where t1.poduzece = ?" +
            		" and   t1.sifpart =  ?" +
                    " and   t1.sifmje =  t2.sifmje " +
                    " order by t1.sifpart";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setInt(2, sifpart);
            ResultSet rs = stmt_read.executeQuery();

            // Reset before the read, so a code with no match, or a failed query, never leaves the
            // previous partner's data in these fields.
            w_nazpart1    = " ";
            w_nazpart2    = " ";
            w_ulpart      = " ";
            w_mjepart     = " ";
            w_nazmje      = " ";
            w_oib         = " ";

            if (rs.next()) {

            	// Any failed read stops at that field: fields assigned before it keep their new
            	// values, the rest stay " ", and the error is not reported.
            	try {
                w_nazpart1    = Fun.myGetString(rs, "nazpart1").trim();
                w_nazpart2    = Fun.myGetString(rs, "nazpart2").trim();
                w_ulpart      = Fun.myGetString(rs, "ulpart").trim();
                w_mjepart     = Fun.myGetString(rs, "mjepart").trim();
                w_nazmje      = Fun.myGetString(rs, "nazmje").trim();
                w_oib         = Fun.myGetString(rs, "oib").trim();
            	} catch (Exception e) {
				}
            } else{ // ako nema partnera
                w_nazpart1    = " ";
                w_nazpart2    = " ";
                w_ulpart      = " ";
                w_mjepart     = " ";
                w_nazmje      = " ";
                w_oib         = " ";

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
     * Returns the name for a reservation code in the current company, or "" when there is no row
     * or the query fails; PageHead uses it in the second title.
     */
    private String citaj_sifsp(int sifsp) {

    	String result = "";
    	
        try {


            String sql = "select t1.naziv,     " +
                         "t1.status  " +
                         "from f_tsprave t1   " +
                         " where          t1.sifsp    = ?" +
                         " and     t1.poduzece  = ?" ;

            PreparedStatement stmt_read1 = con.prepareStatement(sql);
            stmt_read1.setInt(1, sifsp);
            stmt_read1.setString(2, w_poduzece);
            ResultSet rs = stmt_read1.executeQuery();

             if (rs.next()) {
                result = Fun.myGetString(rs, "naziv");
             }
             stmt_read1.close();

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return result;

    }

    /**
     * Formats a number through RFormat with 0 and 18 as arguments, then strips every dot, so a
     * result like "1.234.567" becomes "1234567".
     */
    String FormatDouble(double val) {
        String siz = "";

        siz = RFormat.RFormat(val, 0, 18).trim();
        // replaceAll takes a regular expression, so the dot is escaped to match a literal "."
        // rather than any character.
        siz = siz.replaceAll("\\.", "");

        return siz;
    }


}
