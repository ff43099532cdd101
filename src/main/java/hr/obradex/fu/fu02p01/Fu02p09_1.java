/*
 * Builds a landscape A4 PDF that lists rows of tobjekt for one poduzece and oj, joined to partner
 * names, with each row's container counts by size, its total in litres, and grand totals at the
 * end. When a text file name is given, it also writes the same rows as semicolon-separated text.
 * The constructor reads settings from IniXml and 20 positional arguments, creates a temporary PDF,
 * opens the document and calls Report0. Report0 opens the shared connection con, builds the
 * filtered and ordered query, and lays out one table per row. PageHead draws the heading and
 * column header before the first row and after every page break; GetNazivOJ, napuni_tipcije and
 * napuni_opcinu read display names through con, so they work only after Report0 has connected.
 */
package hr.obradex.fu.fu02p01;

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

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * All report state lives in fields, and the running totals (wuk*, wukupnokantelit) are never
 * reset, so one instance produces exactly one report; the whole run happens inside the
 * constructor.
 */
public class Fu02p09_1 {

  /**
   * Shared by Report0 and PageHead; both are created in the constructor before Report0 is called,
   * so neither method can be used on its own.
   */
  Document document = null;
  PdfWriter writer;

  String databaseDirectory = "";
  String sNameOfPdf = "";
  String acrobatpath ="";
  String pdfDirectory ="";

	String dbDriver   ="";
	String dbUrl      ="";
	String dbUser     ="";
	String dbPassword ="";
	String dateFormat ="";

	String logoFile   ="";
	String logoX 			="";
	String logoY 			="";
	String logoposX 	="";
	String logoposY 	="";
	String logoposXr 	="";
	String logoposYr 	="";
	String logoOfset 	="";
	String fontpath 	="";
	String fontpathb 	="";
	/**
	 * Parsed from logoOfset in the constructor outside any try, so a missing setting (the "N/A"
	 * default) throws NumberFormatException out of the constructor before the document is opened.
	 */
	float F_logoOfset =0F;


	/**
	 * Opened in Report0 and closed by the constructor on both the success and the BMException
	 * path.
	 */
	Connection con;

	/**
	 * Used as the prefix of the temporary PDF name; createTempFile adds a generated part between
	 * this prefix and ".pdf".
	 */
	String  naziv_liste = "Listanje_objekata3_";

  /**
   * Filled from args[0] to args[6]; w_poduzece and w_trgovina are bound into every query as the
   * poduzece and oj keys.
   */
  String  w_poduzece  ="0",
          w_nivo      ="0",
          w_skladiste ="0",
          w_trgovina  ="0",
          w_godina    ="0",
          w_status    ="0",
          w_operater  ="0";
  int     w_sifpart   =0;
  String  wnazpart="";
  String  wnaziv="";
  String  wadresa="";
  String  wulica="";
  String  wmjesto="";
  double  wm3=0;

  /**
   * fbroj prints whole numbers without grouping, for example 12345 as "12345"; fbigbroj groups
   * thousands and is used only for the grand litre total. The grouping symbol comes from the
   * default locale.
   */
  DecimalFormat     fm2   = new DecimalFormat("#,###,##0.00");
  DecimalFormat fbroj   = new DecimalFormat("#####0");
  DecimalFormat fbigbroj   = new DecimalFormat("###,###,##0");
  /**
   * wk* hold the current row's counts per container size and wkantelit its litres; the wuk* fields
   * and wukupnokantelit add them up over all rows.
   */
  int wk120     =0;
  int wk180     =0;
  int wk240     =0;
  int wk1100    =0;
  int wk550     =0;
  int wk770     =0;
  int wkantelit =0;
  int wukupnokantelit =0;
  int wuk120     =0;
  int wuk180     =0;
  int wuk240     =0;
  int wuk1100    =0;
  int wuk550     =0;
  int wuk770     =0;

  /**
   * Report parameters taken from args[7] to args[19]; they decide both the WHERE clauses in
   * Report0 and the parameter lines PageHead prints on page 1.
   */
  int     w_akt       =0;
  int     w_opcina    =0;
  int 	  w_order			=0;
  int			w_iz_ulice	=0;
  String  w_tipcije   ="";
  String 	 	w_tipobj 		="";
  String 	 	w_mjesto 		="";
  String 		w_ulica 		="";
  String 	 	w_tipcijedo ="";
  /**
   * -1 means no filter on sezobj; any other value is compared with coalesce(t1.sezobj,0).
   */
  int i_vrsta =-1;
  int 	w_novi_stari = 0;


  /**
   * Set only when args[16] is non-empty; it gates both text files in Report0.
   */
  boolean boutfile =false;
  String w_outFile="";
  String w_outFile1="";
  int w_redovni =0;
  int w_samci =0;
  int w_sammir =0;
  int w_obimir =0;
  int w_studenti =0;
  int w_lezajevi =0;

  int wu_redovni =0;
  int wu_samci =0;
  int wu_sammir =0;
  int wu_obimir =0;
  int wu_studenti =0;
  int wu_lezajevi =0;

  /**
   * Only 120, 180, 240, 550, 770 and 1100 add a filter in Report0; 0 or any other value adds none,
   * and PageHead prints a line for any nonzero value.
   */
  int w_velicina_spremnika =0;

  /**
   * Each line of the text files ends with the platform line separator, not a fixed CR LF.
   */
  String CRLF = System.getProperty("line.separator");

  /**
   * Needs at least 20 arguments; fewer throws ArrayIndexOutOfBoundsException before anything is
   * opened. args[7], args[13], args[14], args[15] and args[19] must parse as integers, while a
   * non-numeric args[12] becomes 0.
   */
  public Fu02p09_1 (String[] args) {

    try {
      // A failure here is only printed; the get calls below still run and fall back to their
      // defaults, mostly "N/A".
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }
    databaseDirectory   = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory        = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath         = IniXml.opcije.get("acrobatpath","N/A");

    dbDriver            = IniXml.opcije.get("dbDriver","N/A");
    dbUrl               = IniXml.opcije.get("dbUrl","N/A");
    dbUser              = IniXml.opcije.get("dbUser","N/A");
    dbPassword          = IniXml.opcije.get("dbPassword","N/A");
    dateFormat          = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

    w_poduzece = args[0];
    w_nivo     = args[1];
    w_skladiste= args[2];
    w_trgovina = args[3];
    w_godina   = args[4];
    w_status   = args[5];
    w_operater = args[6];
    // parametri za report...
    w_akt       = Integer.parseInt(args[7]);
    w_tipcije   = args[8];
    w_tipobj 		= args[9];
    w_ulica 		= args[10];
    w_mjesto 		= args[11];
    try {
    	// A blank or non-numeric args[12] falls back to 0, which Report0 treats as no filter on
    	// sifopc and PageHead as no parameter line.
    	w_opcina    = Integer.parseInt(args[12]);
    } catch (NumberFormatException e1) {
    	w_opcina=0;
    }
    w_order     = Integer.parseInt(args[13]);
    w_iz_ulice  = Integer.parseInt(args[14]);
    w_novi_stari= Integer.parseInt(args[15]);
    // A fallback name only; it is replaced below by the temporary file path when createTempFile
    // succeeds.
    sNameOfPdf=pdfDirectory+naziv_liste+".pdf";
    w_outFile   = args[16];
    if (w_outFile.compareTo("")!=0) {
      boutfile=true;
      // Adds "000" before the last four characters, for example "list.csv" becomes "list000.csv";
      // the name must have at least four characters or substring throws.
      w_outFile1=w_outFile.substring(0,w_outFile.length()-4)+"000"+w_outFile.substring(w_outFile.length()-4);
    }
    w_tipcijedo    = args[17];
    i_vrsta         =Fun.Str2Int(args[18]);
    // trim lets a padded number such as " 240" still parse.
    w_velicina_spremnika=Integer.parseInt(args[19].trim());

    File pdffile3 = new File(pdfDirectory);
    File pdffile1 = new File(naziv_liste);
    try {
      // The generated middle part gives every run a new file in pdfDirectory; if creation fails,
      // the error is printed and the fallback name from above is kept.
      pdffile1 =  File.createTempFile(naziv_liste,".pdf",pdffile3);
      sNameOfPdf=pdffile1.getCanonicalPath();
    } catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }


  	logoFile      = IniXml.opcije.get("logoFile","N/A");
  	logoX 	      = IniXml.opcije.get("logoX","N/A");
  	logoY         = IniXml.opcije.get("logoY","N/A");
  	logoposX      = IniXml.opcije.get("logoposX","N/A");
  	logoposY      = IniXml.opcije.get("logoposY","N/A");
  	logoposXr     = IniXml.opcije.get("logoposXr","N/A");
  	logoposYr     = IniXml.opcije.get("logoposYr","N/A");
  	logoOfset     = IniXml.opcije.get("logoOfset","N/A");
  	fontpath      = IniXml.opcije.get("fontpath","N/A");
  	fontpathb     = IniXml.opcije.get("fontpathb","N/A");
  	F_logoOfset=Float.parseFloat(logoOfset);

    try{
      // A4 rotated to landscape, with 26-unit left and right margins and 25-unit top and bottom
      // margins.
      document = new Document(PageSize.A4.rotate(),26,26,25,25);
      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
      Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
      // Registered before open so the page event object sees every page, including the first.
      writer.setPageEvent(events);
      document.addAuthor("Example Company");
      document.addCreator("Fu02p09_1.java ver. 1.00");
      document.addSubject("Fakturiranje Usluga Fu");

      // The document must be open before Report0 and PageHead add tables, and it is closed before
      // the connection, so the lookups PageHead makes through con have all finished.
      document.open();
      // The connection is opened inside Report0, so con stays null until then. If opening fails,
      // Report0 throws a BMException.
      Report0();
      document.close();
      try {
        con.close();
      } catch(Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
      // Reached only when Report0 returns normally; the PDF path is handed to Fun.run as its
      // single argument.
      String[] ppp= {sNameOfPdf};
    	Fun.run(ppp);
    }catch(BMException ep){
    	// con is still null when the driver or connection failed, so close then throws; that is
    	// caught and printed, and the BMException message is passed to Fun.ErrDialog.
    	try {con.close();} catch (Exception sqle) {sqle.printStackTrace();}
    	Fun.ErrDialog(null,ep.getMessage());
    }catch(Exception e){
      e.printStackTrace();
    }
  }
  /**
   * Connects, builds the query from the report fields, checks for at least one row, then for each
   * row adds a one-row table and an optional text record. It ends with a totals row and a count
   * line. Every failure reaches the caller as a BMException.
   */
  private void Report0() throws BMException{


    int border=0;
    PreparedStatement stmt;
    BufferedWriter out=null;
    BufferedWriter out0=null;
    try {
      try {
        String databaseDriverName = this.dbDriver;
        // The driver class name comes from the dbDriver setting and is loaded by reflection before
        // DriverManager is asked for a connection.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
      } catch(Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        throw new BMException(sqle.getMessage());
      }

      // The font is embedded with Cp1250 encoding; row cells use a 10-point normal font and the
      // totals use a 12-point bold one.
      BaseFont wtimes =  BaseFont.createFont(fontpath, "Cp1250", true);
      Font times8   = new Font(wtimes, 10, Font.NORMAL);
      Font times10  = new Font(wtimes, 12, Font.BOLD);

      // vrijednosti za parametre upita, redom kojim se pojavljuju
      List<String> params = new ArrayList<String>();

      // The left join keeps objects that have no matching partner, whose nazpart1 is then read as
      // null. The two placeholders take w_poduzece and w_trgovina, added to params right below.
      String sqlstr = "select t1.sifpart  ,"+
                      "        t2.nazpart1 ,"+
                      "        t1.naziv    ,"+
                      "        t1.ulica    ,"+
                      "        t1.mjesto   ,"+
                      "        t1.m2       ,"+
                      "        t1.kanta120 ,"+
                      "        t1.kanta180 ,"+
                      "        t1.kanta240 ,"+
                      "        t1.kanta1100,"+
                      "        t1.kanta550 ,"+
                      "        t1.kanta770 ,"+
                      "        t1.kanta5500,"+
                      "        t1.kanta7000,"+
                      "        t1.pop2     ,"+
                      "        t1.pop3     ,"+
                      "        t1.pop4     ,"+
                      "        t1.pop5     ,"+
                      "        t1.pop6     ,"+
                      "        t1.pop7     ,"+
                      "        t1.brkreveta"+
                      "    from tobjekt t1 left join tpartner t2 on"+
           					  "        t2.poduzece = t1.poduzece and"+
           					  "        t2.sifpart  = t1.sifpart "+
           					  "       where t1.poduzece = ? and "+
           					  "       t1.oj       = ?";
      // params must follow the order of the ? marks, so every clause appended below adds its value
      // immediately after adding its marker.
      params.add(w_poduzece);
      params.add(w_trgovina);
      // 1 = svi aktivni obj
      // 2 = svi obj
      // 3 = svi neaktivni objekti
      // 4 = aktivni objekti bez članova domaćinstva
      // 5 = aktivni objekti bez spremnika

        if (w_akt==1) {
        	// w_akt 2, or any value other than 1, 3, 4 or 5, adds no condition on ddo, so active
        	// and inactive rows both appear.
        	sqlstr+=" and t1.ddo is null";
        } else if (w_akt==3) {
        	sqlstr+=" and t1.ddo is not null";
        } else if (w_akt==4) {
        	// The condition adds pop1 to pop7, although pop1 is not among the selected columns.
        	sqlstr+=" and t1.ddo is null and (t1.pop1+t1.pop2+t1.pop3+t1.pop4+t1.pop5+t1.pop6+t1.pop7)= 0 ";
        } else if (w_akt==5) {
        	sqlstr+=" and t1.ddo is null and (t1.kanta120 + t1.kanta180 + t1.kanta240 + t1.kanta1100 + t1.kanta550 + t1.kanta770) = 0 ";
        }
        // w_novi_stari 1 compares the bounds with tipcije, and any other value uses tipcije_old;
        // each bound is inclusive and is skipped when empty, so one bound alone gives an open
        // range.
        if (w_novi_stari==1) {
          if(w_tipcije.compareTo("")!=0) {
            sqlstr += " and t1.tipcije >= ? ";
            params.add(w_tipcije);
          }
          if(w_tipcijedo.compareTo("")!=0) {
            sqlstr += " and t1.tipcije <= ? ";
            params.add(w_tipcijedo);
          }
        } else {
          if(w_tipcije.compareTo("")!=0) {
            sqlstr += " and t1.tipcije_old >= ? ";
            params.add(w_tipcije);
          }
          if(w_tipcijedo.compareTo("")!=0) {
            sqlstr += " and t1.tipcije_old <= ? ";
            params.add(w_tipcijedo);
          }
        }
        if(w_tipobj.compareTo("")!=0) {
          // Wrapping the value in % and applying upper on both sides gives a case-insensitive
          // contains match, for example "dom" matches "Obiteljski DOM"; % or _ typed by the user
          // also act as wildcards.
          sqlstr += " and upper(naziv) like upper(?) ";
          params.add("%"+w_tipobj+"%");
        }
        // w_iz_ulice 1 matches the object's ulica; any other value matches ulpart instead.
        if (w_iz_ulice==1) {
          if(w_ulica.compareTo("")!=0) {
            sqlstr += " and upper(ulica) like upper(?) ";
            params.add("%"+w_ulica+"%");
          }
        } else {
          if(w_ulica.compareTo("")!=0) {
            sqlstr += " and upper(ulpart) like upper(?) ";
            params.add("%"+w_ulica+"%");
          }
        }
	      if(w_mjesto.compareTo("")!=0) {
	        sqlstr += " and upper(mjesto) like upper(?) ";
	        params.add("%"+w_mjesto+"%");
	      }
	      if(w_opcina!=0) {
	      	// w_opcina is an int, so the value placed inside the quotes can only be digits and an
	      	// optional minus sign.
	      	sqlstr += " and t1.sifopc = '"+w_opcina+"' ";
	      }
	      if (i_vrsta !=-1) {
	      	// coalesce turns a null sezobj into 0, so i_vrsta 0 also selects rows where sezobj is
	      	// null.
	      	sqlstr += " and coalesce(t1.sezobj,0)= "+i_vrsta+" ";
	      }
	      if (w_akt != 5) { // kod objekata bez spremnika filter po veličini spremnika se ne primjenjuje
	      	// Each case keeps only rows with at least one container of that size; there is no case
	      	// for the 5500 or 7000 columns.
	      	switch (w_velicina_spremnika) {
	      	case 120:
	      		sqlstr += " and coalesce(t1.kanta120,0) <>  0 ";
	      		break;
	      	case 180:
	      		sqlstr += " and coalesce(t1.kanta180,0) <>  0 ";
	      		break;
	      	case 240:
	      		sqlstr += " and coalesce(t1.kanta240,0) <>  0 ";
	      		break;
	      	case 550:
	      		sqlstr += " and coalesce(t1.kanta550,0) <>  0 ";
	      		break;
	      	case 770:
	      		sqlstr += " and coalesce(t1.kanta770,0) <>  0 ";
	      		break;
	      	case 1100:
	      		sqlstr += " and coalesce(t1.kanta1100,0) <>  0 ";
	      		break;
	      	}
	      }
	      // 1 orders by partner code, 2 by partner name, and any other value by the object's
	      // street.
	      if (w_order==1) {
	        sqlstr += " order by t1.sifpart";
	      } else if (w_order==2) {
	        sqlstr += " order by t2.nazpart1";
	      } else {
	        sqlstr += " order by t1.ulica";
	      }

        // A scroll-insensitive result set is needed because the empty check below moves back with
        // beforeFirst; a forward-only set would not allow it.
        stmt = con.prepareStatement(sqlstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
        for (int i = 0; i < params.size(); i++) {
          stmt.setString(i + 1, params.get(i));
        }

        ResultSet rs = stmt.executeQuery();

        if (!rs.next()) {
          // Thrown before PageHead or either text file, so an empty result leaves the document
          // with no content; the outer catch passes the message on to the constructor.
          throw new BMException(Fun.Convert("Nema podataka za listanje."));
        } else {
          // Moves back before the first row so the while loop below also processes the row that
          // was used for the check.
          rs.beforeFirst();
        }

        // The header goes into both files; in the loop the rows go to out, the file asked for,
        // and out0 (the "000" file) keeps only the header.
        if (boutfile) {
          out=new BufferedWriter(new FileWriter(w_outFile));
          out0=new BufferedWriter(new FileWriter(w_outFile1));
          // Eleven field names plus a trailing semicolon, in the same order as the fields of each
          // record written in the loop.
          String rec = "Šifra;Naziv partnera;Adresa;Vrsta objekta;120 l;180 l;240 l;550 l;770 l;1100 l;Ukupno litara;"+CRLF;
          out.write(rec);
          out0.write(rec);
        }

        Cell cell = null;
        Table  datatable = null;

        // Draws the heading for page 1; later pages get theirs from the page-break check inside
        // the loop.
        PageHead();

        // Counts the printed rows for the closing sentence; it stays at 1 or more because an empty
        // result has already thrown.
        int wbrojac=0;
        while (rs.next()) {
        	wbrojac++;
        	w_sifpart = Fun.myGetInt(rs,   "sifpart");
        	wnazpart  = Fun.myGetString(rs,"nazpart1").trim();
        	wnaziv    = Fun.myGetString(rs,"naziv").trim();
        	wulica    = Fun.myGetString(rs,"ulica").trim();
        	wmjesto   = Fun.myGetString(rs,"mjesto").trim();
          // The litre total below multiplies each count by its size and also adds kanta5500 and
          // kanta7000, which have no column of their own. For example, two 120 l and one 1100 l
          // container give 240 + 1100 = 1340.
          wk120     = Fun.myGetInt(rs,   "kanta120");
          wk180     = Fun.myGetInt(rs,   "kanta180");
          wk240     = Fun.myGetInt(rs,   "kanta240");
          wk1100    = Fun.myGetInt(rs,   "kanta1100");
          wk550     = Fun.myGetInt(rs,   "kanta550");
          wk770     = Fun.myGetInt(rs,   "kanta770");
          // totali...
          wkantelit = wk120*120+wk180*180+wk240*240+wk1100*1100+wk550*550+wk770*770+
                      Fun.myGetInt(rs,"kanta5500")*5500+Fun.myGetInt(rs,"kanta7000")*7000;
          // Running sums over all rows; they feed only the UKUPNO row after the loop.
          wuk120    += wk120;
          wuk180    += wk180;
          wuk240    += wk240;
          wuk1100   += wk1100;
          wuk550    += wk550;
          wuk770    += wk770;
          wukupnokantelit += wkantelit;

          // Street and place are joined by ", " when both exist, for example "Ilica 1" and
          // "Zagreb" give "Ilica 1, Zagreb"; either one alone is used as it is, and both empty
          // leave the address empty.
          wadresa="";
          if (wulica.compareTo("")!=0) {
            wadresa=wulica;
            if (wmjesto.compareTo("")!=0) {
              wadresa+=", "+wmjesto;
            }
          } else {
            wadresa=wmjesto;
          }
          // A fresh table per row lets fitsPage below measure just this row against the space left
          // on the page.
          datatable = getTable();
          // 0 means no border lines on the row cells.
          border=0;

          //šifra
          cell = new Cell( new Phrase  (w_sifpart+"",times8));
          cell.setHorizontalAlignment( Element.ALIGN_CENTER );
          cell.setBorder( border );
          datatable.addCell( cell );

          // naziv partnera
          cell = new Cell( new Phrase  (wnazpart,times8));
          cell.setHorizontalAlignment( Element.ALIGN_LEFT );
          datatable.addCell( cell );

          // adresa
          cell = new Cell( new Phrase  (wadresa,times8));
          cell.setHorizontalAlignment( Element.ALIGN_LEFT );
          cell.setBorder( border );
          datatable.addCell( cell );

          // vrsta objekta
          cell = new Cell( new Phrase  (wnaziv,times8));
          cell.setHorizontalAlignment( Element.ALIGN_LEFT );
          cell.setBorder( border );
          datatable.addCell( cell );

          // 120l
          cell = new Cell( new Phrase  (wk120==0?"":fbroj.format(wk120),times8));
          cell.setHorizontalAlignment( Element.ALIGN_CENTER );
          cell.setBorder( border );
          datatable.addCell( cell );

          // 180l
          cell = new Cell( new Phrase  (wk180==0?"":fbroj.format(wk180),times8));
          cell.setHorizontalAlignment( Element.ALIGN_CENTER );
          cell.setBorder( border );
          datatable.addCell( cell );

          // 240l
          cell = new Cell( new Phrase  (wk240==0?"":fbroj.format(wk240),times8));
          cell.setHorizontalAlignment( Element.ALIGN_CENTER );
          cell.setBorder( border );
          datatable.addCell( cell );

          // 550l
          cell = new Cell( new Phrase  (wk550==0?"":fbroj.format(wk550),times8));
          cell.setHorizontalAlignment( Element.ALIGN_CENTER );
          cell.setBorder( border );
          datatable.addCell( cell );

          // 770l
          cell = new Cell( new Phrase  (wk770==0?"":fbroj.format(wk770),times8));
          cell.setHorizontalAlignment( Element.ALIGN_CENTER );
          cell.setBorder( border );
          datatable.addCell( cell );

          // 1100l
          cell = new Cell( new Phrase  (wk1100==0?"":fbroj.format(wk1100),times8));
          cell.setHorizontalAlignment( Element.ALIGN_CENTER );
          cell.setBorder( border );
          datatable.addCell( cell );

          // total u kantelitara
          cell = new Cell( new Phrase  (wkantelit==0?"":fbroj.format(wkantelit),times8));
          cell.setHorizontalAlignment( Element.ALIGN_CENTER );
          cell.setBorder( border );
          datatable.addCell( cell );

          // Unlike the PDF, which leaves zero counts and a zero litre total blank, the text record
          // writes 0 in every count field.
          if (boutfile) {
            out.write(w_sifpart+";"+wnazpart+";"+wadresa+";"+wnaziv+";"+
                       fbroj.format(wk120)+";"+fbroj.format(wk180)+";"+fbroj.format(wk240)+";"+fbroj.format(wk550)+";"+
                       fbroj.format(wk770)+";"+fbroj.format(wk1100)+";"+fbroj.format(wkantelit)+";"+CRLF);
          }

          // When the row does not fit with a 5-unit margin, a new page is started and the heading
          // and column header are drawn before the row, so no page starts with data alone.
          if (!writer.fitsPage(datatable,5)) {
            document.newPage();
            PageHead();
          }

          document.add(datatable);
        } // end while
        // totali
        datatable = getTable();
        // Offset 0 instead of the -6 from getTable keeps a normal gap above the totals.
        datatable.setOffset(0f);
        cell = new Cell( new Phrase  ("UKUPNO : ",times10));
        cell.setHorizontalAlignment( Element.ALIGN_LEFT );
        cell.setBorder( Rectangle.TOP );
        // UKUPNO spans three columns and the empty cell below fills the fourth, so the seven total
        // cells line up under the six size columns and the litre column (3 + 1 + 6 + 1 = 11).
        cell.setColspan( 3 );
        datatable.addCell( cell );
        cell = new Cell( new Phrase  ("",times10));
        cell.setHorizontalAlignment( Element.ALIGN_CENTER );
        cell.setBorder( Rectangle.TOP );
        datatable.addCell( cell );

        // 120
        border=1;
        cell = new Cell( new Phrase  (fbroj.format(wuk120),times10));
        cell.setHorizontalAlignment( Element.ALIGN_CENTER );
        cell.setBorder( border );
        datatable.addCell( cell );

        // 180
        cell = new Cell( new Phrase  (fbroj.format(wuk180),times10));
        cell.setHorizontalAlignment( Element.ALIGN_CENTER );
        cell.setBorder( border );
        datatable.addCell( cell );

        // 240
        cell = new Cell( new Phrase  (fbroj.format(wuk240),times10));
        cell.setHorizontalAlignment( Element.ALIGN_CENTER );
        cell.setBorder( border );
        datatable.addCell( cell );

        // 550
        cell = new Cell( new Phrase  (fbroj.format(wuk550),times10));
        cell.setHorizontalAlignment( Element.ALIGN_CENTER );
        cell.setBorder( border );
        datatable.addCell( cell );

        // 770
        cell = new Cell( new Phrase  (fbroj.format(wuk770),times10));
        cell.setHorizontalAlignment( Element.ALIGN_CENTER );
        cell.setBorder( border );
        datatable.addCell( cell );

        // 1100
        cell = new Cell( new Phrase  (fbroj.format(wuk1100),times10));
        cell.setHorizontalAlignment( Element.ALIGN_CENTER );
        cell.setBorder( border );
        datatable.addCell( cell );

        // total litara
        cell = new Cell( new Phrase  (fbigbroj.format(wukupnokantelit),times10));
        cell.setHorizontalAlignment( Element.ALIGN_CENTER );
        cell.setBorder( border );
        datatable.addCell( cell );

        document.add(datatable);
        datatable = getTable();
        // The word ending depends on the exact count: 1 gives "objekat", 2 to 4 give "objekta",
        // and any other count gives "objekata", for example 3 gives "Na listi se nalazi 3
        // objekta." and 12 gives "...12 objekata.".
        datatable.setOffset(0f);
        // info na kraju liste
        if (wbrojac == 1) {
        	cell = new Cell( new Phrase  ("Na listi se nalazi "+wbrojac+" objekat.",times10));
        } else if (((wbrojac >= 2) && (wbrojac <= 4) )){
        	cell = new Cell( new Phrase  ("Na listi se nalazi "+wbrojac+" objekta.",times10));
        } else {
        	cell = new Cell( new Phrase  ("Na listi se nalazi "+wbrojac+" objekata.",times10));
        }
        cell.setHorizontalAlignment( Element.ALIGN_LEFT );
        cell.setBorder( Rectangle.NO_BORDER );
        // Spans eight of the eleven columns; auto-fill adds empty cells for the rest of the row.
        cell.setColspan( 8 );
        datatable.addCell( cell );

        document.add(datatable);

        // end
        rs.close();
        stmt.close();
        // Both writers are closed, and so flushed, only at this point in a normal run.
        if (boutfile) {
          out.close();
          out0.close();
        }
    } catch(BMException ep) {
      // Re-thrown so the constructor can show the message in a dialog. Other exceptions are
      // printed and also passed on as a BMException.
      throw new BMException(ep.getMessage());
    } catch(Exception e) {
     // Any other failure, such as SQL, font, PDF or file errors, is printed and then passed on as
     // a BMException with the same message.
     e.printStackTrace();
     throw new BMException(e.getMessage());
    }
  }
    /**
     * Creates the 11-column layout shared by every row, totals and header table. The relative
     * widths add up to 120, so for example the partner name column gets 25/120, about 21% of the
     * full page width. The -6 offset shrinks the gap above each table so the one-row tables stack
     * tightly, and auto-fill pads rows that have fewer than 11 cells.
     */
    private Table getTable() throws BadElementException,DocumentException{

      Table datatable = new Table(11);
      datatable.setOffset(-6);
      datatable.setPadding( 0 );
      datatable.setSpacing(2);
      float[]   headerwidths      = {6,25,25,20,6,6,6,6,6,6,8};
      datatable.setWidths(headerwidths);
      datatable.setWidth( 100 );
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth( 0f );
      datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
      datatable.setDefaultRowspan(1);

      return datatable;
    }


    /**
     * Draws the logo and the title on every page; the parameter block appears only on page 1.
     * Errors are only printed; a missing logo is left out, and a missing font leaves the page
     * without a header.
     */
    private void PageHead(){
      try {

        // 15 combines the LEFT, RIGHT, TOP and BOTTOM border flags (4 + 8 + 1 + 2), so every
        // header cell is boxed.
        int border=15;

        // Both fonts are created again on each call, once per page.
        BaseFont 	wtimes    	= BaseFont.createFont( fontpath, "Cp1250", true );
        BaseFont wtimesb 	= BaseFont.createFont(fontpathb, "Cp1250", true);

        Font times8   = new Font(wtimes, 8, Font.NORMAL);
        Font times8b  = new Font(wtimesb, 10, Font.BOLD);
        Font times10b = new Font(wtimesb, 14, Font.BOLD);

        PdfContentByte cb = writer.getDirectContent();

        // These defaults stay in force for any value parsed after a failure: if logoY is "N/A", a
        // keeps its setting while b, x and y stay 50, 400 and 790.
        float a=100;
        float b=50;
        float x=400;
        float y=790;
        try {
        	a=Float.parseFloat(logoX);
        	b=Float.parseFloat(logoY);
        	x=Float.parseFloat(logoposXr);
        	y=Float.parseFloat(logoposYr);
        } catch(Exception e) {
        	e.printStackTrace();
        }

        try {
        // scaleToFit keeps the aspect ratio within a by b, and addImage places the logo at the
        // absolute position x, y on the page, outside the flow of tables.
        Image jpeg = Image.getInstance(logoFile);
        jpeg.scaleToFit(a, b);
        cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(),x, y);
        } catch (Exception e) { e.printStackTrace(); }

        Table  tablenaslov = getTable();
        Cell cell = null;
        Cell cellnaslov = null;

        // The unit name comes from torgjed through con; it is an empty string when no row matches.
        cell = new Cell( new Phrase(GetNazivOJ(w_poduzece,w_trgovina),times8b) );
        cell.setHorizontalAlignment( Element.ALIGN_LEFT );
        cell.setColspan(3);
        tablenaslov.addCell( cell );

        // Today's date in the configured format, dd/MM/yyyy by default.
        cell = new Cell( new Phrase(Fun.FormatDate(new Date(),dateFormat),times8) );
        cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
        cell.setColspan(8);
        tablenaslov.addCell( cell );
        document.add(tablenaslov);
        // A single empty 11-column row acts as a spacer between the name line and the title.
        tablenaslov = getTable();
        cell = new Cell( new Phrase("",times8b) );
        cell.setHorizontalAlignment( Element.ALIGN_LEFT );
        cell.setColspan(11);
        tablenaslov.addCell( cell );
        document.add(tablenaslov);
        // naslov - pregled broja korisnika
        tablenaslov = getTable();
        cellnaslov = new Cell( new Phrase ("Pregled broja korisnika",times10b) );
        cellnaslov.setHorizontalAlignment( Element.ALIGN_CENTER );
        tablenaslov.addCell( cellnaslov );
        cellnaslov.setColspan( 11 );
        cellnaslov.setLeading(10);
        document.add(tablenaslov);

        // Only the first page carries the block of report parameters; later pages start straight
        // with the title and column header.
        if (writer.getPageNumber()==1) {
        	tablenaslov = getTable();
        	tablenaslov.setOffset(10f);
        	cell = new Cell( new Phrase("Parametri za ovaj ispis :",times8b ));
        	cell.setHorizontalAlignment( Element.ALIGN_LEFT );
        	cell.setColspan(11);
        	tablenaslov.addCell( cell );

        	String sparm="";
        	// For any other w_akt value, including 5, sparm stays empty and the line is printed
        	// blank.
        	switch(w_akt) {
        	case 1: sparm="- svi aktivni objekti"; break;
        	case 2: sparm="- svi objekti"; break;
        	case 3: sparm="- svi neaktivni objekti"; break;
        	case 4: sparm="- objekti bez članova domaćinstva"; break;
           }
        	// Each parameter line is a one-column blank indent plus a ten-column text cell, which
        	// fills all 11 columns.
        	cell = new Cell( new Phrase(" ",times8b ));
        	cell.setHorizontalAlignment( Element.ALIGN_LEFT );
        	tablenaslov.addCell( cell );
        	cell = new Cell( new Phrase(sparm,times8b ));
        	cell.setHorizontalAlignment( Element.ALIGN_LEFT );
        	cell.setColspan( 10 );
        	tablenaslov.addCell( cell );

        	if (i_vrsta !=-1) {
        		// 0 = objekt stalni
        		// 1 = objekt sezonski
        		// 2 = objekt pravna osoba
        		// 3 = vikendaš
        		sparm="- vrsta objekta: ";
        		switch(i_vrsta) {
        			case 0: sparm+= "Stalni"; break;
        			case 1: sparm+= "Sezonski"; break;
        			case 2: sparm+= "Pravna osoba"; break;
        			case 3: sparm+= "Vikendaš"; break;
        		}
        		cell = new Cell( new Phrase(" ",times8b ));
        		cell.setHorizontalAlignment( Element.ALIGN_LEFT );
        		tablenaslov.addCell( cell );
        		cell = new Cell( new Phrase(sparm,times8b ));
        		cell.setHorizontalAlignment( Element.ALIGN_LEFT );
        		cell.setColspan( 10 );
        		tablenaslov.addCell( cell );
        	}
        	if (w_tipcije.compareTo("")!=0) {
        		cell = new Cell( new Phrase(" ",times8b ));
        		cell.setHorizontalAlignment( Element.ALIGN_LEFT );
        		tablenaslov.addCell( cell );
        		// The price type name is looked up for the same poduzece and oj as the report; it
        		// is an empty string if the lookup fails.
        		cell = new Cell( new Phrase("- od tipa cijene "+w_tipcije+" - "+napuni_tipcije(w_tipcije),times8b ));
        		cell.setHorizontalAlignment( Element.ALIGN_LEFT );
        		cell.setColspan( 10 );
        		tablenaslov.addCell( cell );
        	}
        	if (w_tipcijedo.compareTo("")!=0) {
        		cell = new Cell( new Phrase(" ",times8b ));
        		cell.setHorizontalAlignment( Element.ALIGN_LEFT );
        		tablenaslov.addCell( cell );
        		cell = new Cell( new Phrase("- do tipa cijene "+w_tipcijedo+" - "+napuni_tipcije(w_tipcijedo),times8b ));
        		cell.setHorizontalAlignment( Element.ALIGN_LEFT );
        		cell.setColspan( 10 );
        		tablenaslov.addCell( cell );
        	}
      	  if (w_tipobj.compareTo("")!=0) {
      	  	cell = new Cell( new Phrase(" ",times8b ));
      	  	cell.setHorizontalAlignment( Element.ALIGN_LEFT );
      	  	tablenaslov.addCell( cell );
      	  	cell = new Cell( new Phrase("- naziv objekta da sadrži riječ/i  '"+w_tipobj+"'",times8b ));
      	  	cell.setHorizontalAlignment( Element.ALIGN_LEFT );
      	  	cell.setColspan( 10 );
      	  	tablenaslov.addCell( cell );
      		}
      	  if (w_ulica.compareTo("")!=0) {
      	  	cell = new Cell( new Phrase(" ",times8b ));
      	  	cell.setHorizontalAlignment( Element.ALIGN_LEFT );
      	  	tablenaslov.addCell( cell );
      	  	if (w_iz_ulice==1) {
        	  	cell = new Cell( new Phrase("- ulica objekta da sadrži riječ/i '"+w_ulica+"'",times8b ));
      	  	} else {
        	  	cell = new Cell( new Phrase("- ulica partnera da sadrži riječ/i '"+w_ulica+"'",times8b ));
      	  	}
      	  	cell.setHorizontalAlignment( Element.ALIGN_LEFT );
      	  	cell.setColspan( 10 );
      	  	tablenaslov.addCell( cell );
      		}
      	  if (w_mjesto.compareTo("")!=0) {
      	  	cell = new Cell( new Phrase(" ",times8b ));
      	  	cell.setHorizontalAlignment( Element.ALIGN_LEFT );
      	  	tablenaslov.addCell( cell );
      	  	cell = new Cell( new Phrase("- naziv mjesta da sadrži riječ/i '"+w_mjesto+"'",times8b ));
      	  	cell.setHorizontalAlignment( Element.ALIGN_LEFT );
      	  	cell.setColspan( 10 );
      	  	tablenaslov.addCell( cell );
      		}
      	  if (w_opcina!=0) {
      	  	cell = new Cell( new Phrase(" ",times8b ));
      	  	cell.setHorizontalAlignment( Element.ALIGN_LEFT );
      	  	tablenaslov.addCell( cell );
      	  	cell = new Cell( new Phrase("- objekt prijavljen pod općinu "+w_opcina+" - "+napuni_opcinu(w_opcina),times8b ));
      	  	cell.setHorizontalAlignment( Element.ALIGN_LEFT );
      	  	cell.setColspan( 10 );
      	  	tablenaslov.addCell( cell );
      		}
      	  // Printed for any nonzero value, even one that added no filter in Report0.
      	  if (w_velicina_spremnika!=0){
      	  	cell = new Cell( new Phrase(" ",times8b ));
      	  	cell.setHorizontalAlignment( Element.ALIGN_LEFT );
      	  	tablenaslov.addCell( cell );
    	  		cell = new Cell( new Phrase("- objekt sa veličinom spremnika od "+w_velicina_spremnika+" litara",times8b ));
      	  	cell.setHorizontalAlignment( Element.ALIGN_LEFT );
      	  	cell.setColspan( 10 );
      	  	tablenaslov.addCell( cell );
      	  }

        	//	sort orderi...
          cell = new Cell( new Phrase(" ",times8b ));
          cell.setHorizontalAlignment( Element.ALIGN_LEFT );
          tablenaslov.addCell( cell );

        	if (w_order==1) {
        		cell = new Cell( new Phrase("- sort po šifri partnera",times8b ));
        	} else if (w_order==2) {
        		cell = new Cell( new Phrase("- sort po nazivu partnera",times8b ));
        	} else {
        		cell = new Cell( new Phrase("- sort po ulici objekta",times8b ));
        	}

          cell.setHorizontalAlignment( Element.ALIGN_LEFT );
          cell.setColspan( 10 );
          tablenaslov.addCell( cell );

          document.add(tablenaslov);
        }

        // zaglavlje

        Table  zagtable1 = getTable();
        Cell cellz = null;
        // The header has two rows. In the first, four cells span two rows, "Broj spremnika" spans
        // six columns and "Ukupno litara" spans two rows, giving 11 columns. The second row puts
        // the six sizes under the group in the same order as the row cells and the text record.
        zagtable1.setOffset(0f);

        cellz = new Cell( new Phrase("Šifra",times8b) );
        cellz.setHorizontalAlignment( Element.ALIGN_CENTER );
        cellz.setVerticalAlignment( Element.ALIGN_MIDDLE );
        cellz.setBorder( border );
        cellz.setRowspan(2);
        zagtable1.addCell( cellz );

        cellz = new Cell( new Phrase("Naziv partnera",times8b) );
        cellz.setHorizontalAlignment( Element.ALIGN_LEFT );
        cellz.setVerticalAlignment( Element.ALIGN_MIDDLE );
        cellz.setBorder( border );
        cellz.setRowspan(2);
        zagtable1.addCell( cellz );

        cellz = new Cell( new Phrase("Adresa objekta",times8b) );
        cellz.setHorizontalAlignment( Element.ALIGN_LEFT );
        cellz.setVerticalAlignment( Element.ALIGN_MIDDLE );
        cellz.setBorder( border );
        cellz.setRowspan(2);
        zagtable1.addCell( cellz );

        cellz = new Cell( new Phrase("Vrsta objekta",times8b) );
        cellz.setHorizontalAlignment( Element.ALIGN_LEFT );
        cellz.setVerticalAlignment( Element.ALIGN_MIDDLE );
        cellz.setBorder( border );
        cellz.setRowspan(2);
        zagtable1.addCell( cellz );

        cellz = new Cell( new Phrase("Broj spremnika",times8b) );
        cellz.setHorizontalAlignment( Element.ALIGN_CENTER );
        cellz.setBorder( border );
        cellz.setColspan( 6 );
        zagtable1.addCell( cellz );

        cellz = new Cell( new Phrase("Ukupno litara",times8b) );
        cellz.setHorizontalAlignment( Element.ALIGN_CENTER );
        cellz.setVerticalAlignment( Element.ALIGN_MIDDLE );
        cellz.setBorder( border );
        cellz.setRowspan(2);
        zagtable1.addCell( cellz );

        //	 red2
        cellz = new Cell( new Phrase("120 l",times8b) );
        cellz.setHorizontalAlignment( Element.ALIGN_CENTER );
        cellz.setBorder( border );
        zagtable1.addCell( cellz );

        cellz = new Cell( new Phrase("180 l",times8b) );
        cellz.setHorizontalAlignment( Element.ALIGN_CENTER );
        cellz.setBorder( border );
        zagtable1.addCell( cellz );

        cellz = new Cell( new Phrase("240 l",times8b) );
        cellz.setHorizontalAlignment( Element.ALIGN_CENTER );
        cellz.setBorder( border );
        zagtable1.addCell( cellz );

        cellz = new Cell( new Phrase("550 l",times8b) );
        cellz.setHorizontalAlignment( Element.ALIGN_CENTER );
        cellz.setBorder( border );
        zagtable1.addCell( cellz );

        cellz = new Cell( new Phrase("770 l",times8b) );
        cellz.setHorizontalAlignment( Element.ALIGN_CENTER );
        cellz.setBorder( border );
        zagtable1.addCell( cellz );

        cellz = new Cell( new Phrase("1100 l",times8b) );
        cellz.setHorizontalAlignment( Element.ALIGN_CENTER );
        cellz.setBorder( border );
        zagtable1.addCell( cellz );

        document.add( zagtable1 );
      }catch(Exception e) {
       e.printStackTrace();
      }
    }


    //	* -----------------------------------------------------------------------+
    //	* Metoda      GetNazivOJ
    //	* Ulaz        0. poduzece   (String)
    //	*             1. oj         (String)
    //	*
    //	* Izlaz      naziv organizacijske jedinice ili "" (String)
    //	*
    //	* -----------------------------------------------------------------------+
    private String GetNazivOJ(String poduzece,String oj) throws BMException{
      // nivoorg is fixed at 10; only the first matching row is read, and no match gives an empty
      // string. An SQL error is printed and rethrown as a BMException.
      String naziv="";
      try {
        String sql =  "select nazorgj   from torgjed" +
                      "  where        poduzece = ?" +
                      "   and nivoorg  = 10"+
                      "   and siforgj  = ?";

        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, poduzece);
        stmt_read.setString(2, oj);
        ResultSet rs = stmt_read.executeQuery();
        if (rs.next()) {
          naziv = Fun.myGetString(rs, "nazorgj").trim();
        } else {
          naziv="";
        }
        rs.close();
        stmt_read.close();
        return naziv;
      } catch(Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        throw new BMException(sqle.getMessage());
      }
    }
    /**
     * The parameter shadows the field of the same name, so PageHead passes either the lower or the
     * upper bound. The name is read for the report's poduzece and oj; an SQLException is printed
     * together with the statement, error code and SQL state, and "" is returned.
     */
    private String napuni_tipcije(String w_tipcije){
      String result="";
      String sqlstr=" SELECT T1.NAZCIJE"+
                    "     FROM TTIPCIJE T1"+
                    "   WHERE T1.PODUZECE =  ? and "+
                    "        T1.OJ       =  ? and "+
                    "        T1.TIPCIJE  = ?";

      try {
        PreparedStatement st = con.prepareStatement(sqlstr);
        st.setString(1, w_poduzece);
        st.setString(2, w_trgovina);
        st.setString(3, w_tipcije);
        ResultSet rs=st.executeQuery();
        rs.next();
        result=Fun.myGetString(rs, 1);
        rs.close();
        st.close();
      }catch (SQLException e) {
        e.printStackTrace();
        System.out.println(sqlstr);
        System.out.println(e.getErrorCode());
        System.out.println(e.getSQLState());
        System.out.println(sqlstr);
      }
      return result;
    }
    /**
     * Looks up the name by sifopc alone, with no poduzece condition; the int is placed directly
     * into the SQL text. An SQLException is printed and "" is returned.
     */
    private String napuni_opcinu(int wopcina){
      String result="";
      String sqlstr=" SELECT T1.NAZOPC"+
                    "     FROM TOPCINE  T1"+
                    "   WHERE T1.SIFOPC   =  "+wopcina;


      try {
        Statement st = con.createStatement();
        ResultSet rs=st.executeQuery(sqlstr);
        rs.next();
        result=Fun.myGetString(rs, 1);
        rs.close();
        st.close();
      }catch (SQLException e) {
        e.printStackTrace();
        System.out.println(sqlstr);
        System.out.println(e.getErrorCode());
        System.out.println(e.getSQLState());
        System.out.println(sqlstr);
      }
      return result;
    }
  }
