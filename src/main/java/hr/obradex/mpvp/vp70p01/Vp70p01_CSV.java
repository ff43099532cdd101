/*
 * Exports a per-warehouse summary of sales-side and input-side amounts to a semicolon-separated
 * file whose path comes from the argument array. All the work runs in the constructor: it reads
 * options through IniXml, opens a JDBC connection, writes a header line, then writes one line per
 * row of the supplied table. For each row, citaj_trgovinu sets the shared field w_naztrg with the
 * warehouse name, and the constructor reads it right away, so the connection must be open before
 * the loop. Row values are added into running totals, and a closing totals line with recomputed
 * percentages ends the file.
 */
package hr.obradex.mpvp.vp70p01;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

/**
 * Each public field starts with a default and is overwritten only when the constructor reaches the
 * step that sets it.
 */
public class Vp70p01_CSV {

    static Document document = null;
    static PdfWriter writer;

    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
    public String logoFile = "";
    public String logoX = "";
    public String logoY = "";
    public String logoposX = "";
    public String logoposY = "";
    public String logoOfset = "";
    public String fontpath = "";
    public String potpisfontpath = "";

    public float F_logoOfset;

    public Connection con;
    public String naziv_cjenika = "Statistika_";

    public String w_poduzece = "0";
    public String w_nivo = "0";
    public String w_skladiste = "0";
    public String w_trgovina = "0";
    public String w_godina = "0";
    public String w_status = "0";
    public String w_operater = "0";
    public int w_siftrgod = 0;
    public int w_siftrgdo = 0;
    public int w_sifpart = 0;
    public String ddd = "";
    public String dday = "";
    public String dmonth = "";
    public String dyear = "";
    public String w_nazmje = "";
    public String w_nazpart = "";
    public String w_naziv_kase = "";

    public int w_sifart = 0;
    public int w_siftrg = 0;
    public int w_siftrgs = 0;
    public String w_nazart = "";
    public String w_naztrg = "";
    public double w_kolicina = 0;
    public double w_vrijednost = 0;

    public double w_vrabat = 0;
    public double w_procije = 0;

    public String w_datumod = "";
    public String w_datumdo = "";
    public int w_trgod = 0;
    public int w_trgdo = 0;
    public int w_sifartod = 0;
    public int w_sifartdo = 0;
    public int w_robod = 0;
    public int w_robdo = 0;

    int w_ofset = 5;
    public int w_R_zelena = 28;
    public int w_G_zelena = 139;
    public int w_B_zelena = 17;

    String CRLF = System.getProperty("line.separator");

    boolean boutfile = false;
    String w_outFile = "";
    DataOutputStream outstream;

    /**
     * Uses args[0] to args[6] and args[17], so args needs at least 18 entries. Each row of
     * t_trgovine needs a warehouse code in column 1 and numeric text in columns 3 to 7 and 12 to
     * 17.
     */
    public Vp70p01_CSV(String[] args, Object[][] t_trgovine, Document document, PdfWriter writer) {

        w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];
        // An empty or blank path makes the constructor return at once, with no ini read, no
        // connection and no file.
        w_outFile = args[17].trim();

        Fun.MyDebug("exportiram-" + w_outFile);

        if (w_outFile.compareTo("") == 0) {
            return;
        }
        if (w_outFile.compareTo("") != 0) {
            boutfile = true;
        }

        // Citanje ini-file-a ---------------------------------------------------------------------

        try {
            // A failure here is only printed. Each option below is then read with "N/A" passed as
            // the fallback argument.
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
        fontpath = IniXml.opcije.get("fontpath", "N/A");
        potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");

        // konekcija na bazu
        // ----------------------------------------------------------------------------------------
        try {
            String databaseDriverName = dbDriver;

            // Make the database connection
            Class.forName(databaseDriverName).newInstance();

            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        try {

            DecimalFormat df = new DecimalFormat("###,###,##0.00");

            // CSV 
            if (boutfile) {
                // A FileOutputStream opened this way replaces any existing file at that path.
                outstream = new DataOutputStream(new FileOutputStream(w_outFile));
            }

            if (boutfile) {
                String rec = "";
                // The header has 19 fields, including the blank separator column, and ends with a
                // trailing separator. Each data line below builds the same 19 fields in the same
                // order.
                rec = "Skladiste;Naziv skladista;1. Nabavna vrijednost ;2. Marza;% Marza na nabavnu (1);3. Porezna osnovica (1+2) ;"
                        + "% Marza na osnovicu (3);4. Porez;5. Pet ;6. Ukupno (3+4+5);     ;"
                        + "1-1. Nabavna vrijednost ;1-2. Rabat ;1-3. Troskovi ;1-4. Marza ;1-5. Porezna osnovica ;"
                        + "1-6. Porez ;1-7. Pet ;1-8. Ukupan ulaz (5+6+7) ;" + CRLF;
                // getBytes() encodes with the platform default charset, so accented text from
                // warehouse names follows that encoding.
                outstream.write(rec.getBytes());

            }

            // suma 
            double s_pom1 = 0;
            // The s_pom sums hold sales-side totals and the s_upom sums hold input-side totals,
            // one per column, written in the last line.
            double s_pom2 = 0;
            double s_pom3 = 0;
            double s_pom4 = 0;
            double s_pom5 = 0;
            double s_pom6 = 0;

            double s_upom1 = 0;
            double s_upom2 = 0;
            double s_upom3 = 0;
            double s_upom4 = 0;
            double s_upom5 = 0;
            double s_upom6 = 0;
            double s_upom7 = 0;
            double s_upom8 = 0;
            int w_siftrg = 0;

            // This copies only the array reference, so sort_tab and t_trgovine are the same rows
            // in the same order.
            Object[][] sort_tab = t_trgovine;

            for (int i = 0; i < t_trgovine.length; i++) {
                // If column 1 is not an integer, the exception goes to the outer catch and the
                // export stops without a totals line.
                w_siftrg = Integer.parseInt(sort_tab[i][1].toString());
                // Only the side effect is used: the warehouse name is read from w_naztrg on the
                // next lines.
                citaj_trgovinu(w_siftrg);

                String rec = "";

                rec += w_siftrg + ";";

                rec += w_naztrg.trim() + ";";

                double pom1 = Double.parseDouble(sort_tab[i][3].toString());
                double pom2 = Double.parseDouble(sort_tab[i][4].toString());
                double pom3 = Double.parseDouble(sort_tab[i][13].toString());
                double pom4 = Double.parseDouble(sort_tab[i][17].toString());

                // The tax base is the total minus column 17 minus tax, and the purchase value is
                // the base minus the margin. Example: pom1=125, pom4=0, pom3=25, pom2=20 gives
                // pom5=100 and pom6=80.
                double pom5 = pom1 - pom4 - pom3;
                double pom6 = pom1 - pom4 - pom3 - pom2;

                // % Marza na nabavnu (1)
                double w_nab_marza = 0;
                try {
                    // Dividing doubles by zero does not throw; it gives Infinity or NaN, which
                    // goes on to Fun.round. With the example above, 20/80*100 gives 25.00 and
                    // 20/100*100 gives 20.00.
                    w_nab_marza = Fun.round((pom2 / pom6) * 100, 2);
                } catch (Exception ep) {
                };

                // % Marza na osnovicu (3)
                double w_osn_marza = 0;
                try {
                    w_osn_marza = Fun.round((pom2 / pom5) * 100, 2);
                } catch (Exception ep) {
                };

                // The derived values are written in header order, not in the order they were
                // computed, so pom6 comes first.
                rec += FormatDouble(pom6) + ";"; // Nabavna vrijednost
                rec += FormatDouble(pom2) + ";"; // Marza 
                rec += FormatDouble(w_nab_marza) + ";"; // 1. % Marza na nabavnu   
                rec += FormatDouble(pom5) + ";"; // Porezna osnovica
                rec += FormatDouble(w_osn_marza) + ";"; // Marza na osnovicu
                rec += FormatDouble(pom3) + ";"; // Porez
                rec += FormatDouble(pom4) + ";"; //  5. Pet
                rec += FormatDouble(pom1) + ";"; ///6. Ukupno (3+4+5);  
                rec += " " + ";"; //Blanko 

                // Input-side values come from columns 5, 15, 14, 6, 12, 16 and 7, matching the
                // header columns 1-1 to 1-8.
                double upom1 = Double.parseDouble(sort_tab[i][5].toString()); // 1-1. Nabavna vrijednost 
                double upom2 = Double.parseDouble(sort_tab[i][15].toString());        // 1-2. Rabat  
                double upom3 = Double.parseDouble(sort_tab[i][14].toString());        // 1-3. Trošak  
                double upom4 = Double.parseDouble(sort_tab[i][6].toString()) ;           // 1-4. Marža na ulazu 
                double upom5 = Double.parseDouble(sort_tab[i][12].toString());
                double upom6 = Double.parseDouble(sort_tab[i][16].toString());
                double upom7 = Double.parseDouble(sort_tab[i][7].toString());
                // The input tax base is the input total minus column 16 minus input tax. Example:
                // upom7=150, upom6=10, upom5=28 gives 112.
                double upom8 = upom7 - upom6 - upom5;

                rec += FormatDouble(upom1) + ";"; //     upom1 Nabavna vrijednost ;
                rec += FormatDouble(upom2) + ";"; //1-2. Rabat ; 
                rec += FormatDouble(upom3) + ";"; //1-3. Troskovi ; 
                rec += FormatDouble(upom4) + ";"; //1-4. Marza ; 
                // upom8 is written before upom5 and upom6 so that it lands under the "1-5. Porezna
                // osnovica" header.
                rec += FormatDouble(upom8) + ";"; //1-5. Porezna osnovica ; 
                rec += FormatDouble(upom5) + ";"; //1-6. Porez ; 
                rec += FormatDouble(upom6) + ";"; //1-7. Pet ;
                rec += FormatDouble(upom7) + ";"; //1-8. Ukupan ulaz (5+6+7) ;

                rec += CRLF;

                // This write has no boutfile check, but boutfile is always true here, because the
                // constructor returned earlier when the path was empty.
                outstream.write(rec.getBytes());

                // Only amounts are summed; the two percentages are worked out again from the
                // totals below.
                s_pom1 += pom1;

                s_pom2 += pom2;
                s_pom3 += pom3;
                s_pom4 += pom4;
                s_pom5 += pom5;
                s_pom6 += pom6;

                s_upom1 += upom1;
                s_upom2 += upom2;
                s_upom3 += upom3;
                s_upom4 += upom4;
                s_upom5 += upom5;
                s_upom6 += upom6;
                s_upom7 += upom7;
                s_upom8 += upom8;

            }

            // % Marza na nabavnu (1)
            double w_nab_marza = 0;
            try {
                // The total percentages use ratios of the summed amounts, not an average of row
                // percentages. Example: rows with margin/purchase 20/80 and 10/20 give 25% and
                // 50%, but the total line gives 30/100 = 30.00.
                w_nab_marza = Fun.round((s_pom2 / s_pom6) * 100, 2);
            } catch (Exception ep) {
            };

            // % Marza na osnovicu (3)
            double w_osn_marza = 0;
            try {
                w_osn_marza = Fun.round((s_pom2 / s_pom5) * 100, 2);
            } catch (Exception ep) {
            };
            ///-----
            String rec = "";

            // The totals line leaves the code column blank and puts its label in the name column.
            rec += " " + ";"; // Skladiste
            rec += "UKUPNO :" + ";"; // Naziv skladista

            rec += FormatDouble(s_pom6) + ";"; // Nabavna vrijednost
            rec += FormatDouble(s_pom2) + ";"; // Marza 
            rec += FormatDouble(w_nab_marza) + ";"; // 1. % Marza na nabavnu  
            rec += FormatDouble(s_pom5) + ";"; // Porezna osnovica
            rec += FormatDouble(w_osn_marza) + ";"; // Marza na osnovicu
            rec += FormatDouble(s_pom3) + ";"; // Porez
            rec += FormatDouble(s_pom4) + ";"; //  5. Pet 
            rec += FormatDouble(s_pom1) + ";"; ///6. Ukupno (3+4+5);  
            rec += " " + ";"; //Blanko 

            rec += FormatDouble(s_upom1) + ";"; //     upom1 Nabavna vrijednost ;
            rec += FormatDouble(s_upom2) + ";"; //1-2. Rabat ; 
            rec += FormatDouble(s_upom3) + ";"; //1-3. Troskovi ; 
            rec += FormatDouble(s_upom4) + ";"; //1-4. Marza ; 
            rec += FormatDouble(s_upom8) + ";"; //1-5. Porezna osnovica ; 
            rec += FormatDouble(s_upom5) + ";"; //1-6. Porez ; 
            rec += FormatDouble(s_upom6) + ";"; //1-7. Pet ;
            rec += FormatDouble(s_upom7) + ";"; //1-8. Ukupan ulaz (5+6+7)

            // No line separator is added after the totals, so the file ends without a final
            // newline.
            outstream.write(rec.getBytes());

            if (boutfile) {
                outstream.close();
            }

            try {
                // The connection is closed only on this path; if an earlier step throws, control
                // jumps to the outer catch and skips this close.
                con.close();
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }

        } catch (Exception e) {
            // Any failure during the export is only printed, and the constructor still returns
            // normally to its caller.
            e.printStackTrace();
        }
    }

    /**
     * The value is formatted by RFormat.RFormat with arguments 0 and 18, trimmed, and then every
     * period character is removed.
     */
    String FormatDouble(double val) {
        String siz = "";
        siz = RFormat.RFormat(val, 0, 18).trim();

        // brise jednostruke tocke
        siz = siz.replaceAll("\\.", "");
        return siz;
    }

    /**
     * Looks up nazpart1 for the current company and the given partner code, and stores it in
     * w_nazpart. No match stores three spaces, and a failing getString stores a placeholder text.
     * It always returns true, even after a caught SQL error.
     */
    private boolean citaj_partnera(int sifpart) {
        try {
            String sql = "select poduzece, "
                    + "       nazpart1    "
                    + "from tpartner "
                    + " where poduzece = ?"
                    + " and   sifpart =  ?"
                    + " order by sifpart";
            // A new statement is prepared on each call and closed after the result is read.
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setInt(2, sifpart);
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
                try {
                    w_nazpart = rs.getString("nazpart1");
                } catch (Exception sqle) {
                    w_nazpart = "Nema partnera";
                }
            } else {
                w_nazpart = "   ";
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
     * Stores the warehouse name for the current company and the given code in w_naztrg. No match
     * stores a fixed message. A caught SQL error leaves w_naztrg as the previous call set it, so
     * that line shows the earlier warehouse's name. It always returns true.
     */
    private boolean citaj_trgovinu(int w_siftrg) {
        try {
            String sql = " select t1.nazskla  from tskladis t1 "
                    + " where t1.poduzece = ?"
                    + " and   t1.sifskla  = ?";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setInt(2, w_siftrg);
            ResultSet rs = stmt_read.executeQuery();

            if (rs.next()) {
                // naziv skracen na 35 znakova, kraci naziv ostaje cijeli
                try {
                    // substring throws when the name is shorter than 35 characters, and the catch
                    // then keeps the full name. A null name also throws here and is then stored
                    // as an empty name.
                    w_naztrg = (rs.getString("nazskla")).substring(0, 35);
                } catch (Exception sqle) {
                    w_naztrg = rs.getString("nazskla");
                    if (w_naztrg == null) {
                        w_naztrg = "";
                    }
                }
            } else {
                w_naztrg = "Skladiste misteriozno nestalo!";
            }

            // The result set and statement are closed only when the query ran without throwing.
            rs.close();
            stmt_read.close();

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return true;
    } // end function

}
