/*
 * Builds a report of customers' overdue payments as of one date. By default it writes an A4 PDF;
 * when an output file path is given, it writes a semicolon-separated text file instead. The
 * constructor reads settings from IniXml and eighteen positional arguments, parses the date and
 * the amount bounds, creates a temp PDF and calls Report0. Report0 opens the database connection,
 * builds one grouped query and walks its rows in order. In PDF mode each row becomes its own small
 * table that is held back one step, so partner and account totals can be appended to it before it
 * goes on the page. The hdpart and hdkonto fields are shared with PartHead and KontoHead and make
 * each group heading print only once.
 */
package hr.obradex.sk.sk06p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.DateDiff;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.RFormat;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One instance produces one report, and all the work happens inside the constructor; the fields
 * carry settings and filter values from there into Report0 and the helpers.
 */
public class Sk06p20_1 {
    Document document = null;
    PdfWriter writer;
    String databaseDirectory = "";
    /**
     * Starts as pdfDirectory plus the Kasnjenje_ prefix and .pdf, and is replaced by the canonical
     * path of a unique temp file once the constructor has created one.
     */
    String sNameOfPdf = "";
    String acrobatpath = "";
    String pdfDirectory = "";
    String dbDriver = "";
    String dbUrl = "";
    String dbUser = "";
    String dbPassword = "";
    String logoFile = "";
    String logoX = "";
    String logoY = "";
    String logoposX = "";
    String logoposY = "";
    String logoposXr = "";
    String logoposYr = "";
    String logoOfset = "";
    String fontpath = "";
    String fontpathb = "";
    float F_logoOfset = 0.0F;
    /**
     * Opened in Report0 and used there and by GetNazivOJ; the constructor closes it after the
     * document is closed.
     */
    Connection con;
    /**
     * Prefix used in the fallback PDF name and in the temp file name.
     */
    String naziv_liste = "Kasnjenje_";
    /**
     * Raw argument strings, filled by index from args in the constructor; an empty string means
     * that filter or the output file is not used.
     */
    String w_poduzece = "0", w_nivo = "0", w_skladiste = "0", w_trgovina = "0", w_godina = "0", w_status = "0",
    w_operater = "0", w_datumd = "", w_kontood = "", w_kontodo = "", w_konta = "", w_partnerod = "", w_partnerdo = "",
    w_partneri = "", w_iznosod = "", w_iznosdo = "", w_tippart = "", w_outFile = "";
    /**
     * Platform line separator that ends every text-file line, so line endings follow the system
     * the report runs on.
     */
    String CRLF = System.getProperty("line.separator");
    /**
     * True when args[17] is non-empty; the report then goes to that text file and the PDF viewer
     * is not launched.
     */
    boolean boutfile = false;
    /**
     * Report date parsed from w_datumd; it bounds both date filters in the query and is the end
     * point of every delay calculation.
     */
    Date wd_datumd;
    /**
     * These defaults are always replaced in the constructor by values parsed from args[14] and
     * args[15], which bound the summed amount in the HAVING clause.
     */
    double wd_iznosod = 0.01;
    double wd_iznosdo = 99999999.99;
    /**
     * Set by PartHead and KontoHead once the heading for the current partner or account is in a
     * table, and cleared by Report0 when the group changes.
     */
    boolean hdpart = false;
    boolean hdkonto = false;
    /**
     * stdateFormat formats dates printed in the PDF; dateFormat can be overridden from the
     * settings and is only used to parse the date argument.
     */
    String stdateFormat = "dd.MM.yyyy";
    String dateFormat = "dd/MM/yyyy";
    String w_nazivoj = "";
    // * Ukupna kumulativa suma
    double ucsv_dug = 0.0;
    double ucsv_pot = 0.0;
    double ucsv_saldo = 0.0;

    public Sk06p20_1(String[] args) throws BMException {
        try {
            // Loads the settings into IniXml.opcije; a failure is only printed, and construction
            // continues with whatever the lookups below return.
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
        fontpath = IniXml.opcije.get("fontpath", "N/A");
        fontpathb = IniXml.opcije.get("fontpathb", "N/A");
        // Fallback name, used if the temp file below cannot be created.
        sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

        // Arguments are positional and all eighteen are read; a shorter array ends construction
        // with ArrayIndexOutOfBoundsException.
        w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];
        w_datumd = args[7];
        w_kontood = args[8];
        w_kontodo = args[9];
        w_konta = args[10];
        w_partnerod = args[11];
        w_partnerdo = args[12];
        w_partneri = args[13];
        w_iznosod = args[14];
        w_iznosdo = args[15];
        w_tippart = args[16];
        w_outFile = args[17];
        if (w_outFile.compareTo("") != 0) {
            boutfile = true;
        }
        // The date must match dateFormat from the settings (dd/MM/yyyy unless overridden); a parse
        // failure becomes a BMException that ends up in main's error dialog.
        SimpleDateFormat df = new SimpleDateFormat(dateFormat);
        try {
            wd_datumd = df.parse(w_datumd);
        } catch (Exception ep) {
            throw new BMException(Fun.Convert("Unesi datum"));
        }
        // Both amount bounds must be accepted by MyDouble.parseDouble; a rejected value stops the
        // report with the same message for either bound.
        try {
            wd_iznosod = MyDouble.parseDouble(w_iznosod);
        } catch (Exception ep) {
            throw new BMException(Fun.Convert("Iznos dugovanja nije ispravan"));
        }
        try {
            wd_iznosdo = MyDouble.parseDouble(w_iznosdo);
        } catch (Exception ep) {
            throw new BMException(Fun.Convert("Iznos dugovanja nije ispravan"));
        }

        File pdfDirectoryFile = new File(pdfDirectory);
        File tempPdfFile = new File(naziv_liste);
        try {
            // createTempFile inserts a unique part between the prefix and .pdf, so each run gets a
            // new file; on failure the fallback name set above stays in use.
            tempPdfFile = File.createTempFile(naziv_liste, ".pdf", pdfDirectoryFile);
            sNameOfPdf = tempPdfFile.getCanonicalPath();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        try {
            // A4 with left, right, top and bottom margins of 26, 26, 25 and 25 points; the
            // page-event handler from Fun is attached before open so it is in place for every
            // page.
            document = new Document(PageSize.A4, 26, 26, 25, 25);
            writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
            Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
            writer.setPageEvent(events);
            document.addAuthor("Acme Software d.o.o.");
            document.addCreator("Sk.java ver. 1.00");
            document.addSubject("Kašnjenje plaćanja kupaca");
            // The document is opened even in text-file mode; Report0 then returns before adding
            // any content to it.
            document.open();
            Report0();
            document.close();
            try {
                // Closed here rather than in Report0 because Report0 and GetNazivOJ both use the
                // connection; a close failure is only printed.
                con.close();
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }
            // Fun.run receives the PDF path as its only argument, and only in PDF mode.
            if (!boutfile) {
                String[] pdfArgs = { sNameOfPdf };
                Fun.run(pdfArgs);
            }
        } catch (BMException ep) {
            throw new BMException(ep.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the query from the filter arguments, runs it and writes either the text file or the
     * PDF body. The select list, GROUP BY and ORDER BY include the konto and nazivk columns only
     * when an account filter is set or a text file is requested, and the ORDER BY positions depend
     * on that choice.
     */
    private void Report0() throws BMException {
        long sifpart, konto, veza;
        sifpart = konto = veza = 0;
        Date datumd = null;
        String opis = "";
        int danikas = 0;
        double iznos = 0.0;
        double iznospl = 0.0;
        double iznosot = 0.0;
        String nazpart1 = "";
        String nazpart2 = "";
        String ulpart = "";
        String kontakt = "";
        String telefon = "";
        String nazmje = "";
        String nazivk = "";
        // Key of the group that the held-back table belongs to; each new row is compared with it
        // to detect a partner or account change.
        long o_sifpart, o_konto;
        o_sifpart = o_konto = 0;
        boolean idukonta = false;
        // True when the held-back table itself starts with the partner or account heading; after a
        // page break the headings are repeated only when it does not.
        boolean karmed = false;
        boolean parmed = false;
        // Delay buckets for the current row, plus running sums per account (wk_), per partner
        // (wp_) and for the whole report (wu_).
        double iznos30 = 0, iznos3160 = 0, iznos6190 = 0, iznos91 = 0;
        double wk_iznos30 = 0, wk_iznos3160 = 0, wk_iznos6190 = 0, wk_iznos91 = 0;
        double wp_iznos30 = 0, wp_iznos3160 = 0, wp_iznos6190 = 0, wp_iznos91 = 0;
        double wu_iznos30 = 0, wu_iznos3160 = 0, wu_iznos6190 = 0, wu_iznos91 = 0;
        String strsql;
        try {
            // Font file from the settings, in Cp1250 encoding and embedded in the PDF.
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            Font times8 = new Font(wtimes, 8, Font.NORMAL);
            // Two decimals with grouping, using the default locale's symbols; for example,
            // 1234567.5 prints as 1,234,567.50 in an English locale.
            DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

            // Account columns are selected and grouped on only when some account filter is given
            // or a text file is written, because the text file always has account columns.
            if (w_kontood.compareTo("") != 0 || w_kontodo.compareTo("") != 0 || w_konta.compareTo("") != 0) {
                idukonta = true;
            }

            strsql = "select "
                    + "    t1.sifpart, ";
            if (idukonta || boutfile) {
                strsql = strsql + "    t1.konto, ";
            }
            strsql = strsql + "    t1.veza, " + "    max(t1.opis) as opis, " + "    t2.nazpart1, "
                    + "    t2.nazpart2, " + "    t2.ulpart,   " + "    t2.kontakt,  " + "    t2.telefon,  "
                    + "    t4.nazmje, " + " ";
            if (idukonta || boutfile) {
                strsql = strsql + "    t3.nazivk, ";
            }
            // Per group, datumd is the latest date among rows with oznaka 1 and os 0, iznos is the
            // sum of those rows' amounts, and iznospl is the sum of the amounts of all rows with
            // any other oznaka; rows that don't match a CASE contribute null or 0.00.
            strsql = strsql + "    max(case      "
                    + "    when t1.oznaka=1 then         "
                    + "    case            " + "    when t1.os = 0 then               "
                    + "    t1.datumd            "
                    + "    else null            " + "    end      " + "    else null     "
                    + "    end) as datumd, " + "    sum(case      "
                    + "    when t1.oznaka=1 then         "
                    + "    case            " + "    when t1.os = 0 then               "
                    + "    t1.iznos            "
                    + "    else 0.00         " + "    end      " + "    else 0.00     "
                    + "    end) as iznos, " + "    sum(case      "
                    + "    when t1.oznaka!=1 then         "
                    + "    t1.iznos      " + "    else 0.00     "
                    + "    end) as iznospl " + "  from tkupci t1  "
                    + "     left join tpartner t2 on        "
                    + "    t2.poduzece = t1.poduzece and        "
                    + "    t2.sifpart  = t1.sifpart        "
                    + "     left join tmjesto t4 on           "
                    + "    t4.sifmje  = t2.sifmje ";
            if (idukonta || boutfile) {
                strsql = strsql + "  left join tkonto t3 on         "
                        + "    t3.poduzece = t1.poduzece and        " + "    t3.konto    = t1.konto ";
            }
            // oj is compared with w_trgovina, and the report date bounds datumd strictly and
            // datumk inclusively; these placeholders must stay in the same order as the setLong
            // and setDate calls further down.
            strsql = strsql + " where    " + "    t1.poduzece = ? " + "  and t1.godina   = ? "
                    + "  and t1.oj       = ? "
                    + "  and t1.datumd   < ? "
                    + "  and t1.datumk  <= ? ";
            long[] partneri = null;
            long[] konta = null;
            // An explicit comma-separated list takes precedence over the from/to range, and each
            // range bound is optional; for example, a from value alone gives sifpart >= ?.
            if (w_partneri.compareTo("") != 0) {
                partneri = parseIds(w_partneri);
                strsql = strsql + " and t1.sifpart in (" + placeholders(partneri.length) + ")";
            } else {
                if (w_partnerod.compareTo("") != 0) {
                    strsql = strsql + " and t1.sifpart >= ?";
                }
                if (w_partnerdo.compareTo("") != 0) {
                    strsql = strsql + " and t1.sifpart <= ?";
                }
            }
            // Accounts are filtered the same way as partners: a list first, otherwise optional
            // from and to bounds.
            if (w_konta.compareTo("") != 0) {
                konta = parseIds(w_konta);
                strsql = strsql + " and t1.konto in (" + placeholders(konta.length) + ")";
            } else {
                if (w_kontood.compareTo("") != 0) {
                    strsql = strsql + " and t1.konto >= ?";
                }
                if (w_kontodo.compareTo("") != 0) {
                    strsql = strsql + " and t1.konto <= ?";
                }
            }
            // A blank or all-space w_tippart means there is no partner-type filter.
            if (w_tippart.trim().compareTo("") != 0) {
                strsql = strsql + "  " + " and t2.tippart  = ? ";
            }
            strsql = strsql + " group by     t1.sifpart, ";
            if (idukonta || boutfile) {
                strsql = strsql + "    t1.konto, ";
            }
            strsql = strsql + "    t1.veza, " + "    t2.nazpart1, " + "    t2.nazpart2, " + "    t2.ulpart,   "
                    + "    t2.kontakt,  " + "    t2.telefon,  " + "    t4.nazmje    ";
            if (idukonta || boutfile) {
                strsql = strsql + ", t3.nazivk ";
            }
            // HAVING drops groups with no qualifying dated row and keeps only those whose
            // qualifying total lies inclusively between wd_iznosod and wd_iznosdo; the BETWEEN
            // bounds are the last two placeholders.
            strsql = strsql + " having " + "    max(case  "
                    + "        when t1.oznaka=1 then     "
                    + "        case        " + "        when t1.os = 0 then           "
                    + "        t1.datumd        " + "        else null        "
                    + "        end  " + "        else null " + "        end) is not null "

                    + " and " + "    sum(case  " + "        when t1.oznaka=1 then     " + "        case      "
                    + "        when t1.os = 0 then           " + "        t1.iznos      "
                    + "        else 0.00   " + "        end          "
                    + "else 0.00       " + "end) between ? and ?  " + "order by ";
            // ORDER BY uses select-list positions. With account columns the list runs sifpart(1),
            // konto(2) … nazivk(11), datumd(12), so rows sort by partner, then account, then
            // newest date first. Without them datumd is column 10 and veza is column 2, giving
            // partner, newest date, then veza descending. The loop's group-change detection relies
            // on the rows of one partner and account being adjacent.
            if (idukonta || boutfile) {
                strsql = strsql + " 1, 2, 12 desc";
            } else {
                strsql = strsql + " 1, 10 desc, 2 desc";
            }

            try {
                String databaseDriverName = dbDriver;
                // Loads the JDBC driver class named in the settings before connecting; a failure
                // in this block is only printed.
                Class.forName(databaseDriverName).newInstance();
                con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }

            // Needs the open connection, so it has to run after the block above.
            w_nazivoj = GetNazivOJ(w_poduzece, w_trgovina);

            // Scroll-insensitive so the first row can be read ahead and the cursor rewound with
            // beforeFirst.
            PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE,
                    ResultSet.CONCUR_READ_ONLY);

            // ip walks the placeholders in the order they were appended to strsql: company, year,
            // unit, the date twice, partner list or range, account list or range, partner type,
            // then the two HAVING bounds. For example, with two listed partners, an account
            // from-value and no type, the bounds land at positions 9 and 10.
            int ip = 1;
            stmt.setLong(ip++, Long.parseLong(w_poduzece.trim()));
            stmt.setLong(ip++, Long.parseLong(w_godina.trim()));
            stmt.setLong(ip++, Long.parseLong(w_trgovina.trim()));
            stmt.setDate(ip++, new java.sql.Date(wd_datumd.getTime()));
            stmt.setDate(ip++, new java.sql.Date(wd_datumd.getTime()));
            if (partneri != null) {
                for (int i = 0; i < partneri.length; i++) {
                    stmt.setLong(ip++, partneri[i]);
                }
            } else {
                if (w_partnerod.compareTo("") != 0) {
                    stmt.setLong(ip++, Long.parseLong(w_partnerod.trim()));
                }
                if (w_partnerdo.compareTo("") != 0) {
                    stmt.setLong(ip++, Long.parseLong(w_partnerdo.trim()));
                }
            }
            if (konta != null) {
                for (int i = 0; i < konta.length; i++) {
                    stmt.setLong(ip++, konta[i]);
                }
            } else {
                if (w_kontood.compareTo("") != 0) {
                    stmt.setLong(ip++, Long.parseLong(w_kontood.trim()));
                }
                if (w_kontodo.compareTo("") != 0) {
                    stmt.setLong(ip++, Long.parseLong(w_kontodo.trim()));
                }
            }
            if (w_tippart.trim().compareTo("") != 0) {
                stmt.setString(ip++, w_tippart.trim());
            }
            stmt.setDouble(ip++, wd_iznosod);
            stmt.setDouble(ip++, wd_iznosdo);

            ResultSet rs = stmt.executeQuery();
            // An empty result stops the report with a BMException, which the constructor passes on
            // to main's dialog.
            if (!rs.next()) {
                throw new BMException("Nema dužnika za zadane uvjete.");
            }

            // The first row seeds the previous-group key and heading texts, so the loop's first
            // iteration sees no group change and emits no totals before any table exists.
            o_sifpart = Fun.myGetLong(rs, "sifpart");
            o_konto = Fun.myGetLong(rs, "konto");
            nazpart1 = Fun.myGetString(rs, "nazpart1");
            nazpart2 = Fun.myGetString(rs, "nazpart2");
            ulpart = Fun.myGetString(rs, "ulpart");
            kontakt = Fun.myGetString(rs, "kontakt");
            telefon = Fun.myGetString(rs, "telefon");
            nazmje = Fun.myGetString(rs, "nazmje");
            if (idukonta) {
                nazivk = Fun.myGetString(rs, "nazivk");
            }
            // Rewinds so the loops below start again at the first row.
            rs.beforeFirst();
            // *
            // * Ako je izlazna datoteka
            // *
            if (boutfile) {
                // Text-file mode writes a header line and then one line per row via PisiRec,
                // encoded with the platform default charset and without totals, and returns before
                // any PDF content is added.
                DataOutputStream outstream = new DataOutputStream(new FileOutputStream(w_outFile));
                // *
                // * Zaglavlje
                // *
                String rec = "\"Na dan\";Partner;\"Naziv partnera\";Konto;\"Naziv Konta\";Opis;\"Poziv na broj\";Dospijece;Kasnjenje;\"Ukupni iznos\";\"Otvoreni iznos\";\"<= 30 dana\";\"31 do 60 dana\";\"61 do 90 dana\";\"> 90 dana\""
                        + CRLF;
                outstream.write(rec.getBytes());
                while (rs.next()) {
                    PisiRec(rs, outstream);
                }
                outstream.close();
                rs.close();
                stmt.close();
                return;
            }
            // *
            // * Inicijalizacija
            // *
            Cell cell = null;
            Table datatable = null;
            Table pomtable = null;
            float llead = 10;
            // Prints the page title and column headers for the first page; later pages call it
            // again after newPage.
            PageHead();
            // *
            // * POGLAVLJE
            // *
            while (rs.next()) {
                // konto stays 0 when account columns are not in use, so only partner changes then
                // count as group changes.
                sifpart = Fun.myGetLong(rs, "sifpart");
                if (idukonta) {
                    konto = Fun.myGetLong(rs, "konto");
                }
                // * Ako se promijenio partner preokreni memorije
                if (sifpart != o_sifpart || (idukonta && konto != o_konto)) {
                    if (idukonta) {
                        UkupnoKonto(datatable, o_konto, wk_iznos30, wk_iznos3160, wk_iznos6190, wk_iznos91);
                        wk_iznos30 = wk_iznos3160 = wk_iznos6190 = wk_iznos91 = 0;
                        hdkonto = false;
                    }
                    if (sifpart != o_sifpart) {
                        UkupnoPartner(datatable, o_sifpart, wp_iznos30, wp_iznos3160, wp_iznos6190, wp_iznos91);
                        wp_iznos30 = wp_iznos3160 = wp_iznos6190 = wp_iznos91 = 0;
                        hdpart = false;
                    }
                }
                // datatable is null only on the first row; after that it is the previous row's
                // table, not yet added.
                if (datatable != null) {
                    // fitsPage checks the held-back table against the space left on the page with
                    // a margin of 4; if it doesn't fit, a fresh page with headers comes first.
                    if (!writer.fitsPage(datatable, 4)) {
                        document.newPage();
                        PageHead();

                        // o_sifpart, o_konto and the stored names still describe the held-back
                        // table's group here because they are only updated further down; the
                        // headings are repeated on the new page unless that table already starts
                        // with them.
                        if ((!karmed && idukonta) || !parmed) {
                            pomtable = getTable();
                            if (!parmed) {
                                PartHead(pomtable, o_sifpart, nazpart1, nazpart2, ulpart, nazmje, kontakt, telefon,
                                        idukonta);
                            }
                            if (!karmed && idukonta) {
                                KontoHead(pomtable, o_konto, nazivk);
                            }
                            document.add(pomtable);
                        }
                    }
                    document.add(datatable);
                    // The flags describe only the table just added, so they are cleared for the
                    // next one.
                    parmed = karmed = false;
                }
                // With the held-back table written, the stored names and keys move to the new
                // group, and hdkonto is cleared so that group's account heading gets printed.
                if (sifpart != o_sifpart || (idukonta && konto != o_konto)) {
                    if (sifpart != o_sifpart) {
                        nazpart1 = Fun.myGetString(rs, "nazpart1");
                        nazpart2 = Fun.myGetString(rs, "nazpart2");
                        ulpart = Fun.myGetString(rs, "ulpart");
                        kontakt = Fun.myGetString(rs, "kontakt");
                        telefon = Fun.myGetString(rs, "telefon");
                        nazmje = Fun.myGetString(rs, "nazmje");
                        hdpart = false;
                    }
                    if (idukonta) {
                        nazivk = Fun.myGetString(rs, "nazivk");
                    }
                    o_sifpart = sifpart;
                    o_konto = konto;
                    hdkonto = false;
                }
                // A fresh table per row lets the page-fit check and the totals work on one row at
                // a time.
                datatable = getTable();
                if (!hdpart) {
                    parmed = true;
                    PartHead(datatable, sifpart, nazpart1, nazpart2, ulpart, nazmje, kontakt, telefon, idukonta);
                }
                if (!hdkonto && idukonta) {
                    karmed = true;
                    KontoHead(datatable, konto, nazivk);
                }
                // *
                // * TEKST STAVKEs
                // *
                veza = Fun.myGetLong(rs, "veza");
                datumd = Fun.myGetDate(rs, "datumd");
                opis = Fun.myGetString(rs, "opis");
                iznos = Fun.myGetDouble(rs, "iznos");
                iznospl = Fun.myGetDouble(rs, "iznospl");
                // The open amount is the dated total minus everything paid; for example, iznos
                // 1000.00 and iznospl 400.00 give 600.00.
                iznosot = iznos - iznospl;
                // *
                // * Izracunaj kasnjenje
                // *
                DateDiff raz = new DateDiff(datumd, wd_datumd);
                // *
                // * dane kasni se dokument
                // *
                danikas = (int) raz.getDaysBetween();
                // *
                // * OBRACUN NA KONTACH
                // *
                iznos30 = iznos3160 = iznos6190 = iznos91 = 0.0;
                // * Kasnjenje do 30 dana
                if (danikas <= 30) {
                    iznos30 = iznosot;
                    wk_iznos30 = wk_iznos30 + iznosot;
                    wp_iznos30 = wp_iznos30 + iznosot;
                    wu_iznos30 = wu_iznos30 + iznosot;
                }
                // * kasnjenje>30 i <61 dana
                if ((danikas > 30) && (danikas < 61)) {
                    iznos3160 = iznosot;
                    wk_iznos3160 = wk_iznos3160 + iznosot;
                    wp_iznos3160 = wp_iznos3160 + iznosot;
                    wu_iznos3160 = wu_iznos3160 + iznosot;
                }
                // * kasnjenje>60 i <91 dana
                if ((danikas > 60) && (danikas < 91)) {
                    iznos6190 = iznosot;
                    wk_iznos6190 = wk_iznos6190 + iznosot;
                    wp_iznos6190 = wp_iznos6190 + iznosot;
                    wu_iznos6190 = wu_iznos6190 + iznosot;
                }
                // * kasnjenje>90 dana
                if (danikas > 90) {
                    iznos91 = iznosot;
                    wk_iznos91 = wk_iznos91 + iznosot;
                    wp_iznos91 = wp_iznos91 + iznosot;
                    wu_iznos91 = wu_iznos91 + iznosot;
                }
                // * OPIS
                cell = new Cell(new Phrase(opis, times8));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setLeading(llead);
                datatable.addCell(cell);

                // Reference printed as the partner code and veza joined by a hyphen, for example
                // 1205-77.
                cell = new Cell(new Phrase(sifpart + "-" + veza, times8));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setLeading(llead);
                datatable.addCell(cell);

                // * DATUM
                cell = new Cell(new Phrase(Fun.FormatDate(datumd, stdateFormat), times8));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setLeading(llead);
                datatable.addCell(cell);
                // * DANA KASNI
                cell = new Cell(new Phrase(danikas + "", times8));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setLeading(llead);
                datatable.addCell(cell);
                // * UKUPNI IZNOS
                cell = new Cell(new Phrase(fiznos.format(iznos), times8));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setLeading(llead);
                datatable.addCell(cell);
                // * OTVORENI IZNOS
                cell = new Cell(new Phrase(fiznos.format(iznosot), times8));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setLeading(llead);
                datatable.addCell(cell);
                // * <=30 dana
                cell = new Cell(new Phrase(fiznos.format(iznos30), times8));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setLeading(llead);
                datatable.addCell(cell);
                // * 31-60 dana
                cell = new Cell(new Phrase(fiznos.format(iznos3160), times8));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setLeading(llead);
                datatable.addCell(cell);
                // * 61-90 dana
                cell = new Cell(new Phrase(fiznos.format(iznos6190), times8));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setLeading(llead);
                datatable.addCell(cell);
                // * >90 dana
                cell = new Cell(new Phrase(fiznos.format(iznos91), times8));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setLeading(llead);
                datatable.addCell(cell);
            }
            // Closing totals go into the last row's table, the only one still held back; the
            // result set had at least one row, so it is not null here.
            if (idukonta) {
                UkupnoKonto(datatable, o_konto, wk_iznos30, wk_iznos3160, wk_iznos6190, wk_iznos91);
            }
            UkupnoPartner(datatable, o_sifpart, wp_iznos30, wp_iznos3160, wp_iznos6190, wp_iznos91);
            Sveukupno(datatable, wu_iznos30, wu_iznos3160, wu_iznos6190, wu_iznos91);
            // The last table, now carrying all closing totals, gets the same page-fit check but no
            // repeated group headings.
            if (!writer.fitsPage(datatable, 4)) {
                document.newPage();
                PageHead();
            }
            document.add(datatable);
            rs.close();
            stmt.close();
        } catch (BMException ep) {
            throw new BMException(ep.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // *
    // * Ispisni na datoteku
    // *
    private void PisiRec(ResultSet rs, DataOutputStream outStream) throws Exception {
        String red = "";
        long sifpart = Fun.myGetLong(rs, "sifpart");
        long konto = Fun.myGetLong(rs, "konto");
        long veza = Fun.myGetLong(rs, "veza");
        Date datumd = Fun.myGetDate(rs, "datumd");
        double iznos = Fun.myGetDouble(rs, "iznos");
        double iznospl = Fun.myGetDouble(rs, "iznospl");
        double iznosot = iznos - iznospl;
        DateDiff raz = new DateDiff(datumd, wd_datumd);
        // *
        // * dane kasni se dokument
        // *
        int danikas = (int) raz.getDaysBetween();
        // *
        // * OBRACUN NA KONTACH
        // *
        double iznos30 = 0.0;
        double iznos3160 = 0.0;
        double iznos6190 = 0.0;
        double iznos91 = 0.0;
        // * Kasnjenje do 30 dana
        if (danikas <= 30) {
            iznos30 = iznosot;
        }
        // * kasnjenje>30 i <61 dana
        if ((danikas > 30) && (danikas < 61)) {
            iznos3160 = iznosot;
        }
        // * kasnjenje>60 i <91 dana
        if ((danikas > 60) && (danikas < 91)) {
            iznos6190 = iznosot;
        }
        // * kasnjenje>90 dana
        if (danikas > 90) {
            iznos91 = iznosot;
        }
        // Fields follow the header written in Report0: report date, partner, name with street and
        // place, account, account name, description, reference, due date, days, amounts and
        // buckets.
        red = red + Fun.FormatDate(wd_datumd, "yyyy-MM-dd");
        red = red + ";";
        red = red + sifpart;
        red = red + ";";
        // Text fields are written in the ="..." form, which spreadsheet programs read as a formula
        // yielding text; EscapeN doubles any quote inside first.
        red = red + "=\"" + EscapeN(Fun.myGetString(rs, "nazpart1").trim() + " " + Fun.myGetString(rs, "nazpart2").trim()
                + ", " + Fun.myGetString(rs, "ulpart").trim() + ", " + Fun.myGetString(rs, "nazmje").trim()) + "\"";
        red = red + ";";
        // * KONTO
        red = red + konto;
        red = red + ";";
        red = red + "=\"" + EscapeN(Fun.myGetString(rs, "nazivk").trim()) + "\"";
        red = red + ";";
        // * OPIS
        red = red + "=\"" + EscapeN(Fun.myGetString(rs, "opis").trim()) + "\"";
        red = red + ";";
        // * POZIV NA BROJ
        red = red + "=\"" + sifpart + "-" + veza + "\"";
        red = red + ";";
        // * DATUM
        red = red + Fun.FormatDate(datumd, "yyyy-MM-dd");
        red = red + ";";
        // * DANA KASNI
        red = red + danikas;
        red = red + ";";
        // * UKUPNI IZNOS
        red = red + FormatDouble(iznos);
        red = red + ";";
        // * OTVORENI IZNOS
        red = red + FormatDouble(iznosot);
        red = red + ";";
        // * <=30 dana
        red = red + FormatDouble(iznos30);
        red = red + ";";
        // * 31-60 dana
        red = red + FormatDouble(iznos3160);
        red = red + ";";
        // * 61-90 dana
        red = red + FormatDouble(iznos6190);
        red = red + ";";
        // * >90 dana
        red = red + FormatDouble(iznos91);
        // * kraj retka
        red = red + CRLF;
        // Encoded with the platform default charset.
        outStream.write(red.getBytes());
    }

    // *
    // * FormatDouble
    // *
    String FormatDouble (double val) {
        String siz = "";
        siz = RFormat.RFormat(val, 0, 18).trim();
        siz = siz.replaceAll("\\.", "");
        return siz;
    }
    // *
    // * Lista sifri odvojenih zarezom
    // *
    private static long[] parseIds(String list) {
        String[] parts = list.split(",");
        long[] ids = new long[parts.length];
        for (int i = 0; i < parts.length; i++) {
            ids[i] = Long.parseLong(parts[i].trim());
        }
        return ids;
    }

    /**
     * Returns n comma-separated question marks for an IN list, so 3 gives "?, ?, ?" and 0 gives an
     * empty string; the count must equal the number of ids bound later.
     */
    private static String placeholders(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(i == 0 ? "?" : ", ?");
        }
        return sb.toString();
    }

    // *
    // * EscapeN
    // *
    String EscapeN (String ins) {
        String siz = "";
        siz = ins.replaceAll("\\\"", "\"\"").replaceAll(" \\, \\, \\.", "").replaceAll("\\, \\.", "");
        return siz;
    }
    // *
    // * Ukupno po kontima
    // *
    private void UkupnoKonto(Table tab, long konto, double i30, double i3160, double i6190, double i91) {
        try {
            BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
            Font times8 = new Font(wtimesb, 8, Font.BOLD);
            DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

            Table ltable = tab;
            float llead = 10;
            Cell cell = null;

            cell = new Cell(new Phrase("Ukupno za konto " + konto + ":", times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setColspan(5);
            cell.setLeading(llead);
            ltable.addCell(cell);

            cell = new Cell(new Phrase(fiznos.format(i30 + i3160 + i6190 + i91), times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setLeading(llead);
            ltable.addCell(cell);

            cell = new Cell(new Phrase(fiznos.format(i30), times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setLeading(llead);
            ltable.addCell(cell);

            cell = new Cell(new Phrase(fiznos.format(i3160), times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setLeading(llead);
            ltable.addCell(cell);

            cell = new Cell(new Phrase(fiznos.format(i6190), times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setLeading(llead);
            ltable.addCell(cell);

            cell = new Cell(new Phrase(fiznos.format(i91), times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setLeading(llead);
            ltable.addCell(cell);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // *
    // * Ukupno po partneru
    // *
    private void UkupnoPartner(Table tab, long sifpart, double i30, double i3160, double i6190, double i91) {
        try {
            BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
            Font times8 = new Font(wtimesb, 8, Font.BOLD);
            DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

            Table ltable = tab;
            float llead = 11;
            Cell cell = null;

            cell = new Cell(new Phrase("Ukupno za poslovnog partnera " + sifpart + ":", times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setColspan(5);
            cell.setLeading(llead);
            ltable.addCell(cell);

            cell = new Cell(new Phrase(fiznos.format(i30 + i3160 + i6190 + i91), times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setLeading(llead);
            ltable.addCell(cell);

            cell = new Cell(new Phrase(fiznos.format(i30), times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setLeading(llead);
            ltable.addCell(cell);

            cell = new Cell(new Phrase(fiznos.format(i3160), times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setLeading(llead);
            ltable.addCell(cell);

            cell = new Cell(new Phrase(fiznos.format(i6190), times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setLeading(llead);
            ltable.addCell(cell);

            cell = new Cell(new Phrase(fiznos.format(i91), times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setLeading(llead);
            ltable.addCell(cell);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // *
    // * Sveukupno
    // *
    private void Sveukupno(Table ltable, double i30, double i3160, double i6190, double i91) {
        try {
            BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
            Font times8 = new Font(wtimesb, 8, Font.BOLD);
            DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

            float llead = 11;
            Cell cell = null;

            cell = new Cell(new Phrase("SVEUKUPNO:", times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setColspan(5);
            cell.setLeading(llead);
            ltable.addCell(cell);

            cell = new Cell(new Phrase(fiznos.format(i30 + i3160 + i6190 + i91), times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setLeading(llead);
            ltable.addCell(cell);

            cell = new Cell(new Phrase(fiznos.format(i30), times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setLeading(llead);
            ltable.addCell(cell);

            cell = new Cell(new Phrase(fiznos.format(i3160), times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setLeading(llead);
            ltable.addCell(cell);

            cell = new Cell(new Phrase(fiznos.format(i6190), times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setLeading(llead);
            ltable.addCell(cell);

            cell = new Cell(new Phrase(fiznos.format(i91), times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setLeading(llead);
            ltable.addCell(cell);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // *
    // * Inicijalizacija tablice
    // *
    private Table getTable() throws BadElementException, DocumentException {
        Table datatable = new Table(10);
        datatable.setOffset(-6);
        datatable.setPadding(0f);
        datatable.setSpacing(1f);
        float[] headerwidths = { 11f, 11f, 7.5f, 7.5f, 10f, 12f, 10f, 10f, 10f, 11f };
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);

        return datatable;
    }

    // *
    // * Zaglavlje za konto
    // *
    private void KontoHead(Table ltable, long konto, String nazivk) {
        try {
            BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
            Font times8 = new Font(wtimesb, 8, Font.BOLD);
            Cell cell = null;

            cell = new Cell(new Phrase("", times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setBorder(Table.BOTTOM);
            ltable.addCell(cell);

            cell = new Cell(new Phrase(konto + "", times8));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorder(Table.BOTTOM);
            ltable.addCell(cell);

            cell = new Cell(new Phrase(nazivk.trim(), times8));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorder(Table.BOTTOM);
            cell.setColspan(8);
            ltable.addCell(cell);

        } catch (Exception e) {
            e.printStackTrace();
        }
        hdkonto = true;
    }

    // *
    // * Zaglavlje za partnera
    // *
    private void PartHead(Table ltable, long sifpart, String nazpart1, String nazpart2, String ulpart, String nazmje,
            String kontakt, String telefon, boolean konta) {
        try {
            BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
            Font times6 = new Font(wtimesb, 6, Font.BOLD);
            Font times8 = new Font(wtimesb, 8, Font.BOLD);
            Cell cell = null;

            boolean imakomentara = (telefon.trim() + kontakt.trim()).length() != 0;
            cell = new Cell(new Phrase("", times6));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(10);
            cell.setLeading(6);
            ltable.addCell(cell);

            cell = new Cell(new Phrase(sifpart + "", times8));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            if (!(imakomentara) && !konta) {
                cell.setBorder(Table.BOTTOM);
            }
            ltable.addCell(cell);

            cell = new Cell(
                    new Phrase(nazpart1.trim() + " " + nazpart2.trim() + ", " + ulpart.trim() + "," + nazmje.trim(),
                            times8));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(9);
            if (!(imakomentara) && !konta) {
                cell.setBorder(Table.BOTTOM);
            }
            ltable.addCell(cell);
            // * Ako ima telefon ili kontakt
            if (imakomentara) {
                cell = new Cell(new Phrase("Kontakt :", times8));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                if (!konta) {
                    cell.setBorder(Table.BOTTOM);
                }
                cell.setLeading(8);
                ltable.addCell(cell);

                cell = new Cell(new Phrase(telefon.trim() + " " + kontakt.trim(), times8));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setColspan(9);
                if (!konta) {
                    cell.setBorder(Table.BOTTOM);
                }
                cell.setLeading(8);
                ltable.addCell(cell);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        hdpart = true;
    }

    // *
    // * PageHead
    // *
    private void PageHead() {
        try {
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
            Font times8 = new Font(wtimes, 8, Font.NORMAL);
            Font times8b = new Font(wtimesb, 8, Font.BOLD);
            Font times10 = new Font(wtimes, 10, Font.NORMAL);
            Font times12b = new Font(wtimesb, 12, Font.BOLD);
            Table tablenaslov = getTable();
            Cell cell = null;
            cell = new Cell(new Phrase(w_nazivoj, times8));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(8);
            tablenaslov.addCell(cell);
            cell = new Cell(new Phrase("Datum :", times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            tablenaslov.addCell(cell);
            // The print date is the current system date, whereas the title below shows wd_datumd.
            cell = new Cell(new Phrase(Fun.FormatDate(new Date(), stdateFormat), times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            tablenaslov.addCell(cell);
            document.add(tablenaslov);

            tablenaslov = getTable();
            cell = new Cell(new Phrase("", times8));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(10);
            tablenaslov.addCell(cell);
            Cell cellnaslov = new Cell(new Phrase("KAŠNJENJE PLAĆANJA KUPACA (POTRAŽIVANJE)", times12b));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellnaslov.setColspan(10);
            cellnaslov.setLeading(12);
            tablenaslov.addCell(cellnaslov);
            cellnaslov = new Cell(new Phrase("NA DAN " + Fun.FormatDate(wd_datumd, stdateFormat), times10));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellnaslov.setColspan(10);
            cellnaslov.setLeading(12);
            tablenaslov.addCell(cellnaslov);
            cell = new Cell(new Phrase("", times8));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(10);
            tablenaslov.addCell(cell);
            document.add(tablenaslov);

            Table zagtable1 = getTable();
            zagtable1.setOffset(-2);
            Cell cellz = null;
            cellz = new Cell(new Phrase("Dokument", times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellz.setBorder(Table.BOTTOM | Table.TOP);
            cellnaslov.setLeading(8);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase("Poziv na broj", times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellz.setBorder(Table.BOTTOM | Table.TOP);
            cellnaslov.setLeading(8);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase("Dospijeće", times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setBorder(Table.BOTTOM | Table.TOP);
            cellnaslov.setLeading(8);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase("Kašnjenje", times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setBorder(Table.BOTTOM | Table.TOP);
            cellnaslov.setLeading(8);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(Fun.Convert("Ukupni iznos"), times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setBorder(Table.BOTTOM | Table.TOP);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase(Fun.Convert("Otvoreni iznos"), times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setBorder(Table.BOTTOM | Table.TOP);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase(Fun.Convert("<= 30 dana"), times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setBorder(Table.BOTTOM | Table.TOP);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase(Fun.Convert("31 do 60 dana"), times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setBorder(Table.BOTTOM | Table.TOP);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase(Fun.Convert("61 do 90 dana"), times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setBorder(Table.BOTTOM | Table.TOP);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase(Fun.Convert("> 90 dana"), times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setBorder(Table.BOTTOM | Table.TOP);
            zagtable1.addCell(cellz);
            document.add(zagtable1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // *
    // * Naziv organizacijske jedinice
    // *
    private String GetNazivOJ(String poduzece, String oj) throws BMException {
        String naziv;
        naziv = "";
        PreparedStatement stmt_read;
        try {
            String sql;
            sql = "select nazorgj "
                    + "  from torgjed "
                    + " where        poduzece = ? "
                    + "  and nivoorg  = 10"
                    + "  and siforgj  = ?";
            stmt_read = con.prepareStatement(sql);
            stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
            stmt_read.setLong(2, Long.parseLong(oj.trim()));
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
                naziv = Fun.myGetString(rs, "nazorgj").trim();
            } else {
                naziv = "";
            }
            rs.close();
            stmt_read.close();
            return naziv;
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            throw new BMException(sqle.getMessage());
        }
    }

    /**
     * Runs the whole report through the constructor; a BMException is printed and shown in an
     * error dialog through Fun.ErrDialog.
     */
    public static void main(String[] args) {
        try {
            Sk06p20_1 m = new Sk06p20_1(args);
            try {
                // Any exception from this wait is ignored.
                m.wait(100);
            } catch (Exception e) {
            }
        } catch (BMException e) {
            e.printStackTrace();
            Fun.ErrDialog(null, e.getLocalizedMessage());
        }
    }

}
