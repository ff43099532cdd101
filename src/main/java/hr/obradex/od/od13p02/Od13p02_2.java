/*
 * Recomputes each worker's annual income tax and surtax from the net-payroll rows of a range of
 * runs, writes the per-worker result to tgodobrpor_od, and books the difference into the worker's
 * net row. It then fills the per-worker register table tregos for the newest open run. start, from
 * the ProgressBean interface, calls obrada_placa, which opens a connection with autocommit off and
 * runs the steps in a fixed order: load the open run, compute the taxes (d100_proc4, which first
 * builds the bracket table in d100_proc5), fill tregos (d100_reg00), commit, close, and finally
 * call Od13p03_god.main with the run number. The steps pass data through instance fields rather
 * than parameters: the loaded run, the bracket array, the current worker in w_sifrad and the
 * running totals. Progress and per-step failures go to a single PropertyChangeListener as named
 * events.
 */
package hr.obradex.od.od13p02;

import hr.obradex.od.od13p03.Od13p03_god;
import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;
import java.util.logging.Logger;

/**
 *    Program koji za svakog radnika vraca osnovicu,porez i prirez tako sto prvo stavlja 
 *     poreze iz tneta i primjenjuje olaksice , potrebno za godisnje obracune 
 */
public class Od13p02_2 implements ProgressBean {
    /**
     * The only listener that gets the "records", per-step and "value" events; a later registration
     * replaces an earlier one, and while it is null no events are sent.
     */
    private PropertyChangeListener listener;
    /**
     * Returned by getStatus; start sets it to 0 and nothing else in this class changes it.
     */
    private double status;

    //system
    java.lang.String w_prghelp = "Od13p02_2"; // Naziv  prg. za help

    //  direktoriji iz ini datoteke
    java.lang.String helpDirectory = "";
    java.lang.String databaseDirectory = "";
    java.lang.String sNameOfPdf = "";
    java.lang.String acrobatpath = "";
    java.lang.String pdfDirectory = "";
    // parametri DB iz ini datoteke
    java.lang.String dbDriver = "";
    java.lang.String dbUrl = "";
    java.lang.String dbUser = "";
    java.lang.String dbPassword = "";
    java.lang.String dateFormat = "";
    java.lang.String tprepPath = "";
    /**
     * Assigned by the constructor and again in obrada_placa; every query of a run goes through it,
     * so all writes of steps 02 and 03 share one transaction until the commit.
     */
    java.sql.Connection con;            // tekuca baza
    java.sql.Connection dbfcon;         // dbf baza

    // parametri nivoa iz argumenta
    java.lang.String p_poduzece = "0";
    java.lang.String p_nivo = "0";
    java.lang.String p_skladiste = "0";
    java.lang.String p_trgovina = "0";
    java.lang.String p_godina = "0";
    java.lang.String p_status = "0";
    java.lang.String p_operater = "";

    // varijable za prenos parametara obrade
    java.lang.String w_brobrad_od = "0";
    /**
     * With w_brobrad_od this gives the inclusive range of run numbers whose tneto rows are summed
     * per worker; w_brobrad_do alone also selects the tradsat run and the tneto row that receives
     * the balance.
     */
    java.lang.String w_brobrad_do = "0";
    int w_dali_vratiti = 0; // 0-ne vraca nego stavlja na nulu  1- stvarno vraca

    //----------------------------------------------------------------------
    java.lang.String infilename = null;

    // Component elements for dialog
    javax.swing.JLabel poruka;
    //----------------------------------------------------------------------
    // Strukture za pamcenje tuple tabela
    // tparmobr
    int tparmobr_poduzece = 0;
    int tparmobr_brobrad = 0;
    int tparmobr_godobr = 0;
    int tparmobr_mjeobr = 0;
    java.lang.String tparmobr_datobr = "";
    java.lang.String tparmobr_nazobr = "";
    double tparmobr_vrebod = 0;
    int tparmobr_statobr = 0;
    int tparmobr_fondsat = 0;
    int tparmobr_vrstobr = 0;
    double tparmobr_minpla = 0;
    double tparmobr_akontapo = 0;
    int tparmobr_obusta = 0;
    int tparmobr_idoid = 0;
    double tparmobr_bezdop = 0;
    //----------------------------------------------------------------------
    // regos parametri
    int w_regos = 0;
    /**
     * Number written into every tregos row of the run: taken from an existing tregos row for the
     * run, or from the tbroj counter when the run has none yet.
     */
    int w_idob = 0;
    //-----
    // ostali
    public int wbrojac_satfo = 0; // broji stvarne satnice vrste rada
    //-----
    // varijable za prenosenje podataka u formulama
    public int w_sifrad = 0; // sifra radnika za koga se racunaju formule
    // za obradu po radnicima za koje nema tneta
    double w_placa = 0;
    double w_naknada = 0;
    double w_naknadap = 0;
    double w_naknadap1 = 0;
    /**
     * The new annual tax base after the unused relief is taken off, stored as racosnovica.
     */
    double w_poreosno = 0;
    double w_bezpor = 0;
    /**
     * Annual tax base summed over the run range, before the relief correction.
     */
    double w_poreosn1 = 0;
    double w_poreizno = 0;
    /**
     * Relief already used over the run range; when the unused relief exceeds the base it is raised
     * instead, as traced in d100_proc4.
     */
    double w_iznosol = 0;
    double w_prirez = 0;
    /**
     * Tax already withheld over the run range, which the recomputed tax is compared against.
     */
    double w_dosada = 0;

    // slozena polja za web aplikacije

    public Object[][] m_torgjed;
    public Object[][] m_tradnik;
    /**
     * Bracket table built by d100_proc5, one row per tpnetp record with annual bounds; d100_proc4
     * reads exactly wbrojac3 rows of it.
     */
    public Object[][] m_tpnetp; // polje za poreze
    public Object[][] m_tpnets; // polje za poreze

    // pomocne varijable za brojac
    public int wbrojac = 0;
    public int wbrojac1 = 0;
    /**
     * Row count of m_tpnetp, taken from a separate count query before the array is sized.
     */
    public int wbrojac3 = 0;
    public int wbrojac4 = 0;
    // parametri za formule
    public java.sql.ResultSet rs_formule;
    java.util.HashMap sume;
    int dali_tneto_olaksice = 1; // 1 - olaksice iz tneto   0 - racunaju se iz minimalca i koeficijenta opcine
    /**
     * Worker kind of the group being collected in d100_reg00; d100_reg02 parses its first one and
     * two characters, so it must be at least two digits long.
     */
    public java.lang.String w_osob = ""; // vrsta radnika
    /**
     * Hours type of the current tradsat group; d100_reg03 filters tobrplac on it.
     */
    public int w_sifvrsat = 0;

    // pomocne reg_varijable
    public double w_suma = 0.00;
    /**
     * Hours summed for the current worker and worker kind, counting only hour types whose
     * tvrsat.satnica is 1.
     */
    public double w_brsat = 0.00;
    /**
     * Gross amount summed for the current worker and worker kind; it goes into bruto and bruto1 of
     * tregos.
     */
    public double w_vrbrutsat = 0.00;
    /**
     * w_ide1 to w_ide7 add up tobrplac contribution amounts by ide group for the current worker
     * and kind; d100_reg02 writes them in pairs and d100_reg00 clears them at each group change.
     */
    public double w_ide1 = 0.00;
    public double w_ide2 = 0.00;
    public double w_ide3 = 0.00;
    public double w_ide4 = 0.00;
    public double w_ide5 = 0.00;
    public double w_ide6 = 0.00;
    public double w_ide7 = 0.00;
    /**
     * 0 until d100_reg00 has started a group and 1 after; it decides whether a worker change must
     * first flush the previous group.
     */
    public double w_prolaz = 0.00;

    /* Logger */
    static final Logger logger = Logger.getLogger("hr.obradex.mpvp.Od13p02_2");

    /**
     * Konstruktor iz Od13p02
     */
    public Od13p02_2(String[] args) {
        // Needs at least ten elements: 0 to 4 are the level and year parameters, 5 the status, 6
        // the operator, 7 and 8 the run range, and 9 the refund flag.
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5]; // status za regos
        p_operater = args[6];
        w_brobrad_od = args[7];
        w_brobrad_do = args[8];
        // The flag is trimmed before parsing; text that is not a number throws
        // NumberFormatException out of the constructor.
        w_dali_vratiti = Integer.parseInt(args[9].trim());

        // variable za pdf
        try {
            // If the settings file cannot be loaded, the error is logged and the lookups below
            // still run, each with its own default argument.
            IniXml.IniXml();
        } catch (Exception ep) {
            logger.throwing("Od13p02_2", "IniXml()", ep);
            ep.printStackTrace();
        }
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

        // The driver class is loaded by name before DriverManager is asked; on failure con stays
        // unset and the error is only printed.
        try {
            String databaseDriverName = dbDriver;
            // Load server-specific JDBC serverDriverName
            Class.forName(databaseDriverName).newInstance();
            // Connect to server
            con = java.sql.DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (java.lang.Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
    }

    /**
     * Assert.isNotEDT is checked first here, as in each ProgressBean method of this class.
     */
    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        Assert.isNotEDT();
        this.listener = listener;
    }

    /**
     * params has the same ten-element layout as the constructor's args; the whole process runs on
     * the calling thread before start returns.
     */
    @Override
    public void start(String[] params) {
        Assert.isNotEDT();
        status = 0;
        obrada_placa(params);
    }

    /**
     * Besides the thread check the body does nothing, so a run already inside start continues to
     * its end.
     */
    @Override
    public void cancel() {
        Assert.isNotEDT();
    }

    @Override
    public double getStatus() {
        Assert.isNotEDT();
        return status;
    }

    /**
     * Runs the four steps in order and reports each one; returns false only when the connection
     * cannot be opened, and otherwise returns true after the try block or its rollback handler.
     */
    private boolean obrada_placa(String[] args) {

        // variable za pdf
        java.lang.String pdfDirectory = "";
        java.lang.String dbDriver = "";
        java.lang.String dbUrl = "";
        java.lang.String dbUser = "";
        java.lang.String dbPassword = "";
        java.lang.String naziv_cjenika = "Obrada_placa";
        int current = 0;

        // Parsed again from params, so start can run with values other than the constructor's.
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5]; // status za regos
        p_operater = args[6];
        w_brobrad_od = args[7];
        w_brobrad_do = args[8];
        w_dali_vratiti = Integer.parseInt(args[9].trim());

        Fun.MyDebug("vratiti=" + w_dali_vratiti);
        // variable za pdf
        try {
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");

        sNameOfPdf = (pdfDirectory) + naziv_cjenika + ".pdf";

        // get connection to database(including logon)
        con = null;
        long  recnum;
        try {
            String databaseDriverName = dbDriver;
            // Load server-specific JDBC serverDriverName
            Class.forName(databaseDriverName).newInstance();
            con = java.sql.DriverManager.getConnection(dbUrl, dbUser, dbPassword);
            recnum = 0;
            // Sent as the new value of the "records" event.
            recnum = 3; // total number of processed records
            current = 0;
        } catch (java.lang.Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
        //----------------------------------------------------------------------------

        /*------------------------------------------------------
         01 - Citati parametre obrade
         -------------------------------------------------------*/
        try {
            // Turn of auto commit
            con.setAutoCommit(false);
            // With autocommit off, nothing written by steps 02 and 03 is visible until the commit.
            // Each step that succeeds raises current and sends its code, then "value" from
            // current-1 to current; after step 02, for example, current is 2 and "value" goes from
            // 1 to 2.
            if (listener != null) {
                listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum)));
            }
            // False when no open run is found or the query fails; the exception thrown below skips
            // the remaining steps and goes to the rollback handler.
            if (!citaj_parametre_obrade()) {
                if (listener != null) {
                    listener.propertyChange(new PropertyChangeEvent(this, "001ERROR", new Long(0), new Long(recnum)));
                }
                throw new Exception(" Greska citaj_parametre_obrade()  !!");
            }
            current++;
            if (listener != null) {
                listener.propertyChange(new PropertyChangeEvent(this, "001", new Long(0), new Long(recnum)));
                listener.propertyChange(new PropertyChangeEvent(this, "value",new Long(current-1),new Long(current)));
            }
            // d100_proc4 needs the fields set by the run loaded above, including tparmobr_minpla,
            // tparmobr_datobr and tparmobr_brobrad.
            Fun.MyDebug(Fun.Convert("procito parametre obrade !!!)) "));

            /*------------------------------------------------------
             02 - izracunati poreze za radnike
             -------------------------------------------------------*/
            if (!d100_proc4()) {
                if (listener != null) {
                    listener.propertyChange(new PropertyChangeEvent(this, "009ERROR", new Long(0), new Long(recnum)));
                }
                throw new Exception(" Greska d100_proc4() - izra\u010dun poreza iz neto pla}a  !!");
            }
            current++;
            if (listener != null) {
                listener.propertyChange(new PropertyChangeEvent(this, "009", new Long(0), new Long(recnum)));
                listener.propertyChange(new PropertyChangeEvent(this, "value",new Long(current-1),new Long(current)));
            }
            // d100_reg00 starts with the w_sifrad left over from d100_proc4; see the control break
            // there.
            Fun.MyDebug(Fun.Convert("izra\u010duno porez !!!)) "));

            /*------------------------------------------------------
             03- punjenje tregosa
             -------------------------------------------------------*/
            if (!d100_reg00()) {
                if (listener != null) {
                    listener.propertyChange(new PropertyChangeEvent(this, "012ERROR", new Long(0), new Long(recnum)));
                }
                throw new Exception(" Greska d100_reg00() - Punjenje regosa  !!");
            }
            current++;
            if (listener != null) {
                listener.propertyChange(new PropertyChangeEvent(this, "012", new Long(0), new Long(recnum)));
                listener.propertyChange(new PropertyChangeEvent(this, "value",new Long(current-1),new Long(current)));
            }
            // Every step runs on this local connection, and the commit below makes all of them
            // take effect together. Any thrown step is rolled back as a whole. The JOPPD below reads
            // the corrected tax on a connection of its own, so it comes after the commit.
            Thread.sleep(100);
            /*------------------------------------------------------
             * Zatvori bazu za obradu
             -------------------------------------------------------*/
            con.commit();
            // The writes of steps 02 and 03 are permanent from here on, so a failure in step 04
            // cannot undo them.
            con.setAutoCommit(true);
            con.close();
            /*------------------------------------------------------
             04- pokretanje JOPPD-a
             -------------------------------------------------------*/
            String[] par = {"", "", "", "", "", "", "", "", "", "", ""};
            // Eleven slots: only indexes 0 to 7 are filled and 8 to 10 stay empty. The second
            // write to par[6] leaves the operator there.
            par[0] = p_poduzece;
            par[1] = p_nivo;
            par[2] = p_skladiste;
            par[3] = p_trgovina;
            par[4] = p_godina;
            par[5] = p_status;
            par[6] = "Od13p03";
            par[6] = p_operater;
            // The run number loaded by citaj_parametre_obrade, not the argument range.
            par[7] = "" + tparmobr_brobrad;
            // ovo je main vec napravljen za poziv od drugud
            if (!Od13p03_god.main(par)) {
                if (listener != null) {
                    listener.propertyChange(new PropertyChangeEvent(this, "013ERROR", new Long(0), new Long(recnum)));
                }
                throw new Exception(" Greska punjenje JOPPD-a !!");
            }
            current++;
            if (listener != null) {
                listener.propertyChange(new PropertyChangeEvent(this, "013", new Long(0), new Long(recnum)));
                listener.propertyChange(new PropertyChangeEvent(this, "value",new Long(current-1),new Long(current)));
            }

        } catch (java.lang.Exception sqle) {
            // Before the commit this discards everything steps 02 and 03 wrote; errors from
            // rollback or setAutoCommit are ignored, and the original exception is printed.
            try {
                con.rollback();
                con.setAutoCommit(true);
            } catch (java.lang.Exception sqle1) {
            }
            sqle.printStackTrace();
        }

        return true;
    }
    //----------------------------------------------------------------------

    private boolean citaj_parametre_obrade() {
        // Picks the company's highest run number among runs with statobr 0 and copies that row
        // into the tparmobr_* fields. With no open run the subquery gives null and no row matches.
        try {
            // izdvoji max broj obrade
            String sql = "select  *    from tparmobr        where poduzece  = ?"
                    + " and brobrad =  (select max(brobrad) "
                    + " from tparmobr "
                    + "  where poduzece = ?    and statobr  =  0 "
                    + " )";
            java.sql.PreparedStatement stmt_read = con.prepareStatement(sql);
            // Both placeholders take the same company, so p_poduzece must parse as an integer.
            stmt_read.setInt(1, Integer.parseInt(p_poduzece));
            stmt_read.setInt(2, Integer.parseInt(p_poduzece));
            java.sql.ResultSet rs = stmt_read.executeQuery();
            // te podatke smjesti u tuple varijablu
            if (rs.next()) {
                tparmobr_poduzece = rs.getInt("poduzece");
                tparmobr_brobrad = rs.getInt("brobrad");
                tparmobr_godobr = rs.getInt("godobr");
                tparmobr_mjeobr = rs.getInt("mjeobr");
                // Later cut at characters 5 to 7 and passed to java.sql.Date.valueOf, so it must
                // come back as yyyy-mm-dd text.
                tparmobr_datobr = rs.getString("datobr");
                tparmobr_nazobr = rs.getString("nazobr");
                tparmobr_vrebod = rs.getDouble("vrebod");
                tparmobr_statobr = rs.getInt("statobr");
                tparmobr_fondsat = rs.getInt("fondsat");
                tparmobr_vrstobr = rs.getInt("vrstobr");
                tparmobr_minpla = rs.getDouble("minpla");
                tparmobr_akontapo = rs.getDouble("akontapo");
                tparmobr_obusta = rs.getInt("obusta");
                tparmobr_idoid = rs.getInt("idoid");
                tparmobr_bezdop = rs.getDouble("bezdop");
                rs.close();
                stmt_read.close();
                return true;
            }
            // This path and the catch below both end in false, which obrada_placa turns into the
            // 001ERROR event.
            poruka.setForeground(java.awt.Color.red);
            poruka.setText(Fun.Convert("Nisu uneseni parametri obrade !!!)) "));
            rs.close();
            stmt_read.close();
            return false;
        } catch (java.lang.Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            System.out.println(Fun.Convert("Nisu uneseni parametri obrade ili je obrada vec zakljucena !!!)) "));
            return false;
        }
    }

    //----------------------------------------------------------------------
    // ovo je samo dummy funkcija
    public Vector get_m_tsatfo() {
        // Always null; a caller gets no list from this object.
        return null;
    }

    /**
     * Expression-parser function with one argument: it pops a column name and pushes that column's
     * value from the rs_formule field, not from the result set given to the constructor; an
     * argument that is not a string raises ParseException.
     */
    class tprosrad extends org.nfunk.jep.function.PostfixMathCommand {

        java.sql.ResultSet par_rs = null;

        public tprosrad(java.sql.ResultSet rs) {
            // With numberOfParameters set to 1, checkStack expects exactly one argument on the
            // stack.
            this.numberOfParameters = 1;
            par_rs = rs;
        }

        public void run(java.util.Stack inStack) throws org.nfunk.jep.ParseException {
            checkStack(inStack);// check the stack
            Object param = inStack.pop();
            if (param instanceof java.lang.String) {
                java.lang.String ppp = (java.lang.String) param;
                Object rez = new java.lang.Double(0);
                rez = new java.lang.Double(Fun.myGetDouble(rs_formule, ppp));
                inStack.push(rez);
                return;
            } else {
                throw new org.nfunk.jep.ParseException("Krivi parametar za funkciju " + param.toString());
            }

        }

    }

    /**
     * One-argument parser function that pushes the brbod column of rs_formule for the name "brbod"
     * and 0.0 for any other name.
     */
    class tradmje extends org.nfunk.jep.function.PostfixMathCommand {

        java.sql.ResultSet par_rs = null;

        public tradmje(java.sql.ResultSet rs) {
            this.numberOfParameters = 1;
            par_rs = rs;
        }

        public void run(java.util.Stack inStack) throws org.nfunk.jep.ParseException {
            checkStack(inStack);// check the stack
            Object param = inStack.pop();
            if (param instanceof java.lang.String) {
                java.lang.String ppp = (java.lang.String) param;
                Object rez = new java.lang.Double(0);
                // Only an exact, case-sensitive match counts, since compareTo returns 0 only for
                // equal strings.
                if (ppp.compareTo("brbod") == 0) {
                    rez = new java.lang.Double(Fun.myGetDouble(rs_formule, "brbod"));
                }
                inStack.push(rez);
                return;
            } else {
                throw new org.nfunk.jep.ParseException("Krivi parametar za funkciju " + param.toString());
            }

        }

    }

    /**
     * One-argument parser function that maps a parameter name to the value loaded by
     * citaj_parametre_obrade. A name that matches none of the checks, bezdop among them, pushes
     * 0.0.
     */
    class tparmobr extends org.nfunk.jep.function.PostfixMathCommand {

        java.sql.ResultSet par_rs = null;

        public tparmobr(java.sql.ResultSet rs) {
            this.numberOfParameters = 1;
            par_rs = rs;
        }

        public void run(java.util.Stack inStack) throws org.nfunk.jep.ParseException {
            checkStack(inStack);// check the stack
            Object param = inStack.pop();
            if (param instanceof java.lang.String) {
                java.lang.String ppp = (java.lang.String) param;
                Object rez = new java.lang.Double(0);
                // The checks run one after another without else, but the names differ, so at most
                // one of them sets rez.
                if (ppp.compareTo("poduzece") == 0) {
                    rez = new java.lang.Double(tparmobr_poduzece);
                }
                if (ppp.compareTo("brobrad") == 0) {
                    rez = new java.lang.Double(tparmobr_brobrad);
                }
                if (ppp.compareTo("godobr") == 0) {
                    rez = new java.lang.Double(tparmobr_godobr);
                }
                if (ppp.compareTo("mjeobr") == 0) {
                    rez = new java.lang.Double(tparmobr_mjeobr);
                }
                if (ppp.compareTo("datobr") == 0) {
                    // The stored text of datobr and nazobr is converted into the Double, unlike
                    // the numeric fields around them.
                    rez = new java.lang.Double(tparmobr_datobr);
                }
                if (ppp.compareTo("nazobr") == 0) {
                    rez = new java.lang.Double(tparmobr_nazobr);
                }
                if (ppp.compareTo("vrebod") == 0) {
                    rez = new java.lang.Double(tparmobr_vrebod);
                }
                if (ppp.compareTo("statobr") == 0) {
                    rez = new java.lang.Double(tparmobr_statobr);
                }
                if (ppp.compareTo("fondsat") == 0) {
                    rez = new java.lang.Double(tparmobr_fondsat);
                }
                if (ppp.compareTo("vrstobr") == 0) {
                    rez = new java.lang.Double(tparmobr_vrstobr);
                }
                if (ppp.compareTo("minpla") == 0) {
                    rez = new java.lang.Double(tparmobr_minpla);
                }
                if (ppp.compareTo("akontapo") == 0) {
                    rez = new java.lang.Double(tparmobr_akontapo);
                }
                if (ppp.compareTo("obusta") == 0) {
                    rez = new java.lang.Double(tparmobr_obusta);
                }
                if (ppp.compareTo("idoid") == 0) {
                    rez = new java.lang.Double(tparmobr_idoid);
                }

                inStack.push(rez);
                return;
            } else {
                throw new org.nfunk.jep.ParseException("Krivi parametar za funkciju " + param.toString());
            }

        }

    }

    /*--------------------------------------------------------
     d100_proc4 =   preuzimanje svih poreza iz neta
     -------------------------------------------------------*/
    private boolean d100_proc4() {
        // Builds the bracket table, deletes this year's tgodobrpor_od rows, and then for each
        // worker with closing hours recomputes the annual tax, inserts a summary row, and adds the
        // difference to the worker's tneto row. Returns false on any exception and leaves undoing
        // earlier writes to the caller's rollback.
        try {
            w_placa = 0;
            w_naknada = 0;
            w_naknadap = 0;
            w_naknadap1 = 0;
            w_poreosno = 0;
            w_bezpor = 0;
            w_poreosn1 = 0;
            w_poreizno = 0;
            w_iznosol = 0;
            w_prirez = 0;
            w_dosada = 0;
            double w_sumol = 0;
            double w_sumprirez = 0;

            String ddd = tparmobr_datobr;
            ddd = ddd.substring(5, 7); // broj mjeseca

            // Hours type that marks closing hours, read as a check value under "SIFVRSAT"; if it
            // is missing or not an integer, 666 is put into the worker query.
            int sifvrsat_zakljucak = 666;
            try {
                sifvrsat_zakljucak = Integer.parseInt(Fun.GetCheck(con, p_poduzece, "Od13p02", "SIFVRSAT").trim());
            } catch (Exception e) {
                sifvrsat_zakljucak = 666;
            }
            try {
                // If the lookup throws, dali_tneto_olaksice keeps its current value, which is 1
                // after construction.
                dali_tneto_olaksice = Fun.GetChk(con, p_poduzece, "Od13p02", 1);
            } catch (Exception e) {
            }
            // tpnetp
            if (!d100_proc5()) {
                // Without a bracket table no tax can be computed, so the step fails before
                // anything is deleted.
                return false;
            }
            // delete tgodobrpor_od
            try {
                // The rows are deleted before the inserts so that a rerun for the same company and
                // year replaces them rather than adding duplicates.
                java.sql.PreparedStatement stmt = con.prepareStatement("delete from tgodobrpor_od "
                        + " where poduzece  = ?"
                        + "   and godina    = ?");
                stmt.setInt(1, Integer.parseInt(p_poduzece));
                stmt.setInt(2, Integer.parseInt(p_godina));

                stmt.executeUpdate();
                stmt.close();
            } catch (java.lang.Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                return false;
            }

            // citaj podatke svih radnika koji imaju sifru sati za zakljucne sate
            String sql = "select                 t5.sifrad  as sifrad     "
                    + ",   sum(t5.poreizno) as poreizno "
                    + ",    sum(t5.poreosno) as poreosno "
                    + ",    sum(t5.pririzno) as pririzno "
                    + ",    sum(t5.iznosol+t5.olak)  as iznosol "
                    + ",    sum(t5.molak)  as molak "
                    + "   from tneto t5  where "
                    + "                   t5.poduzece  = ?"
                    + " and t5.brobrad   >= ?"
                    + " and t5.brobrad   <= ?"
                    + " and t5.sifrad in ( select t2.sifrad from tradsat t2 where"
                    + "                           t2.poduzece  = ?"
                    + "                      and  t2.brobrad   = ?"
                    + "                      and  t2.sifvrsat  = " + sifvrsat_zakljucak
                    + ")"
                    + " group by t5.sifrad "
                    + " order by sifrad ";

            Fun.MyDebug(sql);
            // One row per worker who has closing hours in tradsat for run w_brobrad_do. Each row
            // sums tax, base, surtax, used relief (iznosol plus olak) and molak over runs
            // w_brobrad_od to w_brobrad_do, in sifrad order.
            java.sql.PreparedStatement stmt_read = con.prepareStatement(sql, java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE,
                    java.sql.ResultSet.CONCUR_READ_ONLY);
            // Placeholders 2 and 3 bound the run range and 5 chooses the tradsat run; 1 and 4 are
            // both the company.
            stmt_read.setInt(1, Integer.parseInt(p_poduzece));
            stmt_read.setInt(2, Integer.parseInt(w_brobrad_od.trim()));
            stmt_read.setInt(3, Integer.parseInt(w_brobrad_do.trim()));
            stmt_read.setInt(4, Integer.parseInt(p_poduzece));
            stmt_read.setInt(5, Integer.parseInt(w_brobrad_do.trim()));
            java.sql.ResultSet rs = stmt_read.executeQuery();

            while (rs.next()) {
                // Column 1 is sifrad. The field keeps the last worker after the loop, and
                // d100_reg00 starts from that value.
                w_sifrad = Fun.myGetInt(rs, 1);
                w_dosada = Fun.myGetDouble(rs, "poreizno");
                w_poreosn1 = Fun.myGetDouble(rs, "poreosno");
                w_sumol = Fun.myGetDouble(rs, "iznosol");
                w_sumprirez = Fun.myGetDouble(rs, "pririzno");
                // Cleared for each worker so nothing carries over from the previous one.
                w_poreizno = 0;
                w_iznosol = 0;
                w_prirez = 0;

                // podaci o opcini
                String sql1 = "select  *    from tradniko t1, topcine t2 "
                        + " where "
                        + "                   t1.poduzece  = ?"
                        + " and t1.opcinas   =  t2.sifopc "
                        + " and  t1.sifrad   = " + w_sifrad;
                // Looks up the worker's municipality by joining tradniko.opcinas to
                // topcine.sifopc.
                java.sql.PreparedStatement stmt_read1 = con.prepareStatement(sql1);
                stmt_read1.setInt(1, Integer.parseInt(p_poduzece));
                java.sql.ResultSet rs1 = stmt_read1.executeQuery();
                rs1.next(); // po default mora postojati zapis o opcini radnika
                double w_olaksice = 0;
                // Annual relief: either the molak sum from tneto or 12 × minimum wage × the
                // municipality's kodbi, rounded to 2 places; for example 12 × 2000 × 1.5 = 36000.
                if (dali_tneto_olaksice == 1) {
                    w_olaksice = Fun.myGetDouble(rs, "molak");
                } else {
                    w_olaksice = Fun.round(12 * tparmobr_minpla * Fun.myGetDouble(rs1, "kodbi"), 2);
                }
                // This local, not the field of the same name, supplies the surtax percentage used
                // for racprirez and the balance.
                double w_prirez = Fun.myGetDouble(rs1, "prirez");
                // Stays 0, so adding it below leaves w_iznosol equal to w_sumol.
                double w_olak = 0;

                /////////////////////////////////////////////
                // 1. zbrojiti ukupnu osnovicu za radnika
                // 2. oduzeti vec iskoristeni iznos olaksice
                // 3. oduzeti godisnji iznos olaksice
                // 4. od ostatka izracunati porez  i za zaduzenje i za vracanje

                w_iznosol = w_sumol;
                w_iznosol = w_iznosol + w_olak; // povecaj osnovicu
                // Example: annual relief 45000 with 40000 already used leaves 5000 unused; a base
                // of 20000 then drops to 15000.
                double w_razlika_olak = w_olaksice - w_sumol; // neiskoristeni dio olaksice
                double w_por = w_poreosn1;
                w_poreosno = w_poreosn1 - w_razlika_olak;
                // When the unused relief is larger than the base, the base becomes 0 and w_iznosol
                // becomes base plus used relief. For example, relief 70000 gives 30000 unused;
                // 20000 − 30000 is −10000, so w_iznosol = 20000 + 40000 = 60000.
                if (w_poreosno < 0) {
                    w_por = w_por + w_iznosol;
                    w_iznosol = w_por; // poreosn1
                    w_poreosno = 0;
                    w_por = 0;
                }
                //--------------------------------

                // sada izracuj porez iz te osnovice

                double w_izn = 0;
                // w_izn collects the tax, w_izn1 is the part of the base not yet taxed, and w_izn2
                // holds the whole base to compare against the bracket bounds.
                double w_izn1 = w_poreosno;
                double w_izn2 = w_poreosno;
                int i = 0;
                // Worked example with two made-up rows, (0, 36000, fixed 8640, 24%) and (35999.89,
                // 999999, –, 36%), and a base of 50000. Row 1: the base is above its upper bound,
                // so the fixed 8640 is added and the remainder becomes 50000 − 36000 = 14000. Row
                // 2: the base is within its upper bound, so 14000 × 36 / 100 = 5040 is added and
                // the remainder goes to 0. Tax is 13680.
                for (i = 0; i < wbrojac3; i++) { // pretrazi
                    // raspodjela izracunatog iznosa po stepenicama poreza
                    if (w_izn1 < 0) {
                        w_izn1 = 0;
                    }
                    double pom1 = Double.parseDouble(m_tpnetp[i][1].toString());
                    double pom2 = Double.parseDouble(m_tpnetp[i][2].toString());
                    double pom3 = Double.parseDouble(m_tpnetp[i][3].toString());
                    double pom4 = Double.parseDouble(m_tpnetp[i][4].toString());
                    // The bracket that holds the base: the remainder is taxed at this row's
                    // percentage and cleared, so later rows add 0.
                    if (w_izn2 <= pom2) {
                        w_izn = w_izn + (w_izn1 * pom4 / 100);
                        w_izn1 = 0;
                    }
                    // A bracket the base fully passes: its fixed annual amount from the table is
                    // added and its width is taken from the remainder.
                    if ((w_izn2 > pom1) && (w_izn2 > pom2)) {
                        w_izn = w_izn + pom3;
                        w_izn1 = w_izn1 - (pom2 - pom1);
                    }
                }
                Fun.MyDebug("radnik=" + w_sifrad + "/" + w_dosada + "/" + w_poreosn1 + "/"+w_sumol+"/" + w_izn+"/" + w_izn1);
                java.sql.PreparedStatement stmt = con.prepareStatement(
                        "insert into tgodobrpor_od ( "
                                + "poduzece    , "
                                + "godina      , "
                                + "sifrad      , "
                                + "sumporeosno , "
                                + "ssumporeizno , "
                                + "sumiznosol   , "
                                + "sumprirez    , "
                                + "racosnovica  , "
                                + "racporeizno  , "
                                + "racprirez    , "
                                + "racodbitak   , "
                                + "razlika      , "
                                + "razlprirez    "
                                + ") values ("
                                + "?,?,?,?,?, "
                                + "?,?,?,?,?, "
                                + "?,?,?"
                                + ")");

                // Columns 4 to 7 hold the sums over the run range and columns 8 to 11 the
                // recomputed base, tax, surtax and annual relief. razlika is new tax minus tax
                // already paid, for example 13680 − 14000 = −320; with a 10% rate, racprirez is
                // round(13680 × 10 / 100, 2) = 1368.
                stmt.setInt(1, Integer.parseInt(p_poduzece));
                stmt.setInt(2, Integer.parseInt(p_godina));
                stmt.setInt(3, w_sifrad);
                stmt.setDouble(4, w_poreosn1);
                stmt.setDouble(5, w_dosada);
                stmt.setDouble(6, w_sumol);
                stmt.setDouble(7, w_sumprirez);

                stmt.setDouble(8, w_poreosno);

                stmt.setDouble(9, w_izn);
                stmt.setDouble(10, Fun.round(w_izn * w_prirez / 100, 2));
                stmt.setDouble(11, w_olaksice);
                stmt.setDouble(12, w_izn - w_dosada);
                stmt.setDouble(13, Fun.round(w_izn * w_prirez / 100, 2) - w_sumprirez);
                stmt.executeUpdate();
                stmt.close();
                //==========================================
                // pokupi poreze iz zadnjeg mjeseca 
                // te se u neto obracunu dodaju
                //balancing zaostali porez
                String sql4 = "select  *    from tneto  where  "
                        + "         poduzece  = ?"
                        + " and brobrad   = ?"
                        + " and sifrad    = " + w_sifrad;
                // Reads the worker's tneto row in run w_brobrad_do; a worker without one gets only
                // the summary row and no balance.
                java.sql.PreparedStatement stmt_read4 = con.prepareStatement(sql4);
                stmt_read4.setInt(1, Integer.parseInt(p_poduzece));
                stmt_read4.setInt(2, Integer.parseInt(w_brobrad_do.trim()));
                java.sql.ResultSet rs4 = stmt_read4.executeQuery();
                if (rs4.next()){ //nastavi sa dodavanjem neta
                    // pom_por and pom_prir get the balance added, while pom_porez and pom_prirez
                    // keep the amounts before it, stored as old_porez and old_prirez.
                    double pom_por = Fun.myGetDouble(rs4, "poreizno");
                    double pom_prir = Fun.myGetDouble(rs4, "pririzno");

                    double pom_porez = Fun.myGetDouble(rs4, "poreizno");
                    double pom_prirez = Fun.myGetDouble(rs4, "pririzno");

                    // For example, 500 already withheld plus a razlika of −320 gives 180. A
                    // razlika of −800 gives −300, which becomes 0 when w_dali_vratiti is 0 and
                    // stays negative, as a refund, when it is 1.
                    pom_por = pom_por + (w_izn - w_dosada);
                    if ((w_dali_vratiti == 0) && (pom_por < 0)) {

                        pom_por = 0.0 ;
                    }

                    // Surtax follows the same rule: recomputed surtax minus the surtax already
                    // paid is added, and a negative result is set to 0 unless w_dali_vratiti is 1.
                    pom_prir = pom_prir + Fun.round(w_izn * w_prirez / 100, 2) - w_sumprirez;
                    if ((w_dali_vratiti == 0) && (pom_prir < 0)) {
                        pom_prir = 0.0;
                    }
                    //=============================================
                    // upisi i odvojeno radi tiskanja u formi 01
                    java.sql.PreparedStatement stmt1 = con.prepareStatement("update  tgodobrpor_od set "
                            + " old_porez  = ?  "
                            + " ,  old_prirez = ?  "
                            + " ,  isplati_sve = ?    "
                            + " where          poduzece  = ?"
                            + " and godina    = ?"
                            + " and sifrad    = " + w_sifrad);

                    // Writes the amounts before the balance and the refund flag into the summary
                    // row just inserted, which the printed form reads.
                    stmt1.setDouble(1, pom_porez);
                    stmt1.setDouble(2, pom_prirez);
                    stmt1.setInt(3, w_dali_vratiti);
                    stmt1.setInt(4, Integer.parseInt(p_poduzece));
                    stmt1.setInt(5, Integer.parseInt(p_godina));

                    stmt1.executeUpdate();
                    stmt1.close();

                    //=============================================
                    //-----------
                    // update u poreze neto obracuna
                    java.sql.PreparedStatement stmt2 = con.prepareStatement("update  tneto set "
                            + "  poreizno = ?  "
                            + " , pririzno = ?    "
                            + " where          poduzece  = ?"
                            + " and brobrad   = " + tparmobr_brobrad
                            + " and sifrad    = " + w_sifrad);

                    // Writes the adjusted tax and surtax into tneto, so the run's net payroll
                    // carries the annual balance.
                    stmt2.setDouble(1, pom_por);
                    stmt2.setDouble(2, pom_prir);
                    stmt2.setInt(3, Integer.parseInt(p_poduzece));
                    stmt2.executeUpdate();
                    stmt2.close();
                }
            }
            //-----------               
            Fun.progLog(con, p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, "0", p_operater, "Od13p02_1",
                    "Propušten godišnji obračun poreza od obrade " + w_brobrad_od + " do obrade " + w_brobrad_do);

            return true;

        } catch (java.lang.Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        return false;

    } // end proces4
    //----------------------------------------------------------------------

    /**
     * ucitavaj sve potrebno za izracun obrade
     */
    private boolean d100_proc5() {
        // Loads the whole tpnetp table in sifpnetp order into m_tpnetp, with its amounts turned
        // into yearly ones. If the count query gives no row it returns false. A count of 0 gives
        // an empty array and true, in which case d100_proc4 computes a tax of 0 for everyone.
        try {
            Fun.MyDebug(Fun.Convert("Greška nema poreza u tpnetp 1 !!!)) "));
            String sql = "select  *    from tpnetp  order by sifpnetp ";
            String sql_count = "select count(*)  from tpnetp ";
            java.sql.Statement stmt_count = con.createStatement();
            java.sql.ResultSet rs1 = stmt_count.executeQuery(sql_count);
            if (rs1.next()) {
                // ne moze se brojati zbog postgresa - as count
                wbrojac3 = rs1.getInt(1);
                rs1.close();
                stmt_count.close();
                java.sql.Statement stmt_read = con.createStatement();
                java.sql.ResultSet rs = stmt_read.executeQuery(sql);
                // te podatke smjesti u tuple varijablu
                m_tpnetp = new Object[wbrojac3][5];
                // 0 sifpnetp, 1 odcifre, 2 docifre, 3 fixpnetp, 4 pospnetp (iznosi preracunati na godinu)
                int i = 0;
                double w_12_lipa = 0;
                while (rs.next()) {
                    m_tpnetp[i][0] = new Integer(rs.getInt("sifpnetp"));
                    // Lower bound ×12, and from the second row on less 0.11: odcifre 3000 gives
                    // 36000 in the first row but 35999.89 in any later row.
                    m_tpnetp[i][1] = new Double(rs.getDouble("odcifre") * 12 - w_12_lipa);
                    m_tpnetp[i][2] = new Double(rs.getDouble("docifre") * 12);

                    m_tpnetp[i][3] = new Double(rs.getDouble("fixpnetp") * 12);

                    // The rate stays a percentage and is not multiplied by 12.
                    m_tpnetp[i][4] = new Double(rs.getDouble("pospnetp"));
                    // Set only after the first row has been stored, so the first lower bound is
                    // not reduced.
                    w_12_lipa = 0.11; // lipa moze biti samo od prve
                    i++;
                }

                Fun.MyDebug(Fun.Convert("Greška nema poreza u tpnetp 2 !!!)) "));

                rs.close();
                stmt_read.close();
                return true;
            }
            
            Fun.MyDebug(Fun.Convert("Greška nema poreza u tpnetp !!!)) "));
            return false;
           
        } catch (java.lang.Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        // SQL errors return false, since m_tpnetp can then be null or
        // only partly filled.
        return false;
    }

    // puni tregosa  ;
    private boolean d100_reg00() {

        // For the newest open run, fills one tregos row per worker and worker kind from tradsat
        // hours and gross, tobrplac contributions and the tneto row. The running totals are the
        // shared w_* fields, filled through d100_reg03 and written by d100_reg02.
        w_osob = ""; // vrsta radnika
        w_suma = 0;
        w_brsat = 0;
        w_vrbrutsat = 0;
        w_ide1 = 0;
        w_ide2 = 0;
        w_ide3 = 0;
        w_ide4 = 0;
        w_ide5 = 0;
        w_ide6 = 0;
        w_ide7 = 0;
        w_prolaz = 0;


        try {
            String sql4 = "select  *    from tregos  where  "
                    + "         poduzece  = ?"
                    + " and brobrad   = " + tparmobr_brobrad;
            // If the run already has tregos rows, their idob is reused; otherwise d100_reg01 takes
            // a new number from the counter.
            java.sql.PreparedStatement stmt_read4 = con.prepareStatement(sql4);
            stmt_read4.setInt(1, Integer.parseInt(p_poduzece));
            java.sql.ResultSet rs4 = stmt_read4.executeQuery();
            if (!rs4.next()) {
                //upisi u tregos
                // provjeri tregos
                d100_reg01();
            } else {
                w_idob = Fun.myGetInt(rs4, "idob");
            }
            // podaci za izlazni regos
            //
            rs4.close();
            stmt_read4.close();
            String sql = "select t1.sifrad "
                    + " ,   t1.sifvrsat"
                    + ",   t1.osob"
                    + ",   sum(brutizn) as vrbrutsat "
                    + ",    sum(case when t2.satnica=1  then t1.brsat "
                    + "          else 0.00 end)as brsat "
                    + "  from tradsat t1, tvrsat t2 where "
                    + "                   t1.poduzece  = ?"
                    + " and t1.brobrad   = " + tparmobr_brobrad
                    + " and t2.poduzece  = ?"
                    + " and t2.sifvrsat  = t1.sifvrsat"
                    + " group by t1.sifrad,t1.sifvrsat,t1.osob "
                    + " order by t1.sifrad,t1.osob ,t1.sifvrsat";

            // Groups by worker, hours type and worker kind, sums gross, and counts hours only for
            // types with satnica 1. The order keeps each worker's rows of the same kind next to
            // each other, which the control break below relies on.
            java.sql.PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(p_poduzece));
            stmt_read.setInt(2, Integer.parseInt(p_poduzece));
            java.sql.ResultSet rs = stmt_read.executeQuery();
            // pocni u rs od prvog zapisa

            w_prolaz = 0;
            // Control break: the same worker with the same kind keeps adding; a new kind or a new
            // worker first writes the collected group. w_sifrad still holds d100_proc4's last
            // worker, or 0, so if the first row belongs to that worker the first branch takes it
            // and reads w_osob once, because w_prolaz is still 0.
            while (rs.next()) {
                if (w_sifrad == Fun.myGetInt(rs, "sifrad")) {
                    if (w_prolaz == 0) {
                        w_osob = Fun.myGetString(rs, "osob").trim();
                    } // ovo se aktivira samo jednom na prvom zapisu za sifrad

                    // Both sides are compared as integers, so worker kinds must be numeric text.
                    if (Integer.parseInt(w_osob) != Fun.myGetInt(rs, "osob")) {
                        d100_reg02(); // puni regos
                        w_brsat = 0.00;
                        w_vrbrutsat = 0.00;
                        w_osob = Fun.myGetString(rs, "osob").trim(); // vrsta radnika
                        w_ide1 = 0.00;
                        w_ide2 = 0.00;
                        w_ide3 = 0.00;
                        w_ide4 = 0.00;
                        w_ide5 = 0.00;
                        w_ide6 = 0.00;
                        w_ide7 = 0.00;
                    }

                    // Must be set before d100_reg03, whose query filters on this hours type.
                    w_sifvrsat = Fun.myGetInt(rs, "sifvrsat");
                    w_brsat = w_brsat + Fun.myGetDouble(rs, "brsat");
                    w_vrbrutsat = w_vrbrutsat + Fun.myGetDouble(rs, "vrbrutsat");
                    //add tobrplac to regos
                    if (!d100_reg03()) {
                        return false;
                    }
                    w_prolaz = 1;
                } else { // drugi radnik
                    // Writes the previous worker's last group only if one has been started.
                    if (w_prolaz == 1) {
                        d100_reg02();
                    }
                    // inicijalizacija i priprema za novog primatelj
                    w_sifrad = Fun.myGetInt(rs, "sifrad");
                    w_sifvrsat = Fun.myGetInt(rs, "sifvrsat");

                    w_brsat = Fun.myGetDouble(rs, "brsat");
                    w_vrbrutsat = Fun.myGetDouble(rs, "vrbrutsat");
                    w_osob = Fun.myGetString(rs, "osob").trim(); // vrsta radnika
                    w_ide1 = 0.00;
                    w_ide2 = 0.00;
                    w_ide3 = 0.00;
                    w_ide4 = 0.00;
                    w_ide5 = 0.00;
                    w_ide6 = 0.00;
                    w_ide7 = 0.00;
                    w_prolaz = 1;
                    if (!d100_reg03()) {
                        return false;
                    }

                    //-----------

                }
            }//ENd of while LOOP
            // Writes the last group, which no later row triggers.
            d100_reg02();
            return true;
        } catch (java.lang.Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        // Returned after a caught exception as well as after the normal path.
        return true;
    }

    /**
     * pokupi broj za regos
     */
    private boolean d100_reg01() {

        // Reads the counter stored in tbroj for document code 750, uses it as w_regos and w_idob,
        // and stores the counter plus 1: a stored 41 gives idob 41 and leaves 42. Both happen
        // inside the open transaction, so a rollback undoes the increment.
        try {
            String sql = "select broj "
                    + "         from tbroj        where poduzece  = ?"
                    + "   and godina    = ?"
                    + "   and sifdok    =  750 ";
            java.sql.PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(p_poduzece));
            stmt_read.setInt(2, Integer.parseInt(p_godina));
            java.sql.ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
                // The counter is read as text and parsed, so a value that is not an integer ends
                // in the catch and returns false.
                w_regos = Integer.parseInt(rs.getString(1));
                w_idob = w_regos;

                rs.close();
                stmt_read.close();

            } else {
                Fun.ErrDialog(null, "Broj 750 misteriozno nestao !!! ");
                rs.close();
                stmt_read.close();
                return false;
            }
        } catch (java.lang.Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

        try {
            java.sql.PreparedStatement stmt = con.prepareStatement("update tbroj "
                    + "        set broj = ? "
                    + "     where poduzece  = ?"
                    + "   and godina    = ?"
                    + "   and sifdok    =  750 ");
            stmt.setInt(1, w_regos + 1);
            stmt.setInt(2, Integer.parseInt(p_poduzece));
            stmt.setInt(3, Integer.parseInt(p_godina));

            stmt.executeUpdate();
            stmt.close();

        } catch (java.lang.Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
        return true;
    } // end reg01

    /** 
     * za izlazni regos iz obracunatog tobplaca        
     */
    private boolean d100_reg03() {

        // Sums tobrplac.iznosdop for the current run, worker and hours type into seven groups: 1
        // or 11, 2, 3, 4, 8 or 9, 5, 6, and 7 or 12. The sums are added to w_ide*, so the calls
        // for each of a worker's hours types build up until d100_reg00 clears them.
        try {

            String sql = "select    "
                    + "    sum(case when ( t1.ide=1 or t1.ide=11 )  then t1.iznosdop "
                    + "          else 0.00 end)as ide1,"
                    + "    sum(case when t1.ide=2  then t1.iznosdop "
                    + "          else 0.00 end)as ide2,"
                    + "    sum(case when t1.ide=3  then t1.iznosdop "
                    + "          else 0.00 end)as ide3,"
                    + "    sum(case when ( t1.ide=4 or t1.ide=8 or t1.ide=9)  "
                    + "           then t1.iznosdop "
                    + "          else 0.00 end)as ide4,"
                    + "    sum(case when t1.ide=5  then t1.iznosdop "
                    + "          else 0.00 end)as ide5,"
                    + "    sum(case when t1.ide=6  then t1.iznosdop "
                    + "          else 0.00 end)as ide6,"
                    + "    sum(case when ( t1.ide=7 or t1.ide=12 ) then t1.iznosdop "
                    + "          else 0.00 end)as ide7"
                    + "  from tobrplac t1  where "
                    + "                   t1.poduzece  = ?"
                    + " and t1.brobrad   = " + tparmobr_brobrad
                    + " and t1.sifrad    = " + w_sifrad
                    + " and t1.sifvrsat  = " + w_sifvrsat;
            java.sql.PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(p_poduzece));
            java.sql.ResultSet rs = stmt_read.executeQuery();
            // An aggregate query without GROUP BY returns one row even when nothing matches.
            if (rs.next()) {
                w_ide1 = w_ide1 + Fun.myGetDouble(rs, "ide1");
                w_ide2 = w_ide2 + Fun.myGetDouble(rs, "ide2");
                w_ide3 = w_ide3 + Fun.myGetDouble(rs, "ide3");
                w_ide4 = w_ide4 + Fun.myGetDouble(rs, "ide4");
                w_ide5 = w_ide5 + Fun.myGetDouble(rs, "ide5");
                w_ide6 = w_ide6 + Fun.myGetDouble(rs, "ide6");
                w_ide7 = w_ide7 + Fun.myGetDouble(rs, "ide7");
            }
            rs.close();
            stmt_read.close();
            return true;

        } catch (java.lang.Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());

            return false;
        }

    }

    /**
     * upisi ili azuriraj zapis u tregos za radnika
     */
    private boolean d100_reg02() {

        // Skips worker kinds whose first two characters are 10 and whose gross is 0, without
        // writing anything.
        try {
            int pom = Integer.parseInt(w_osob.substring(0, 2));
            if ((pom == 10) && (w_vrbrutsat == 0)) {
                return true; // nista ne dodavaj i nista ne radi 
            }

            // Month is 0-based in Calendar, hence mjeobr − 1, and the day is set to 1 so the
            // maximum of that month is read; mjeobr 4 gives 30.
            java.util.Calendar calendar = java.util.Calendar.getInstance();
            calendar.set(tparmobr_godobr, tparmobr_mjeobr - 1, 1);
            int w_monthday = calendar.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);

            // podatci za izlazni regos
            String sql5 = "select *  from tneto t1  where  "
                    + "                   t1.poduzece  = ?"
                    + " and t1.brobrad   = " + tparmobr_brobrad
                    + " and t1.sifrad    = " + w_sifrad;
            java.sql.PreparedStatement stmt_read5 = con.prepareStatement(sql5);
            stmt_read5.setInt(1, Integer.parseInt(p_poduzece));
            java.sql.ResultSet rs5 = stmt_read5.executeQuery();
            // A missing tneto row is only printed; the statements below still read their
            // tneto-based values from rs5.
            if (!rs5.next()) {
                System.out.println(" Greska - nema podataka u tneto za radnika ! " + w_sifrad);
            }

            String sql = "select *  from tregos t1  where  "
                    + "                   t1.poduzece  = ?"
                    + " and t1.brobrad   = " + tparmobr_brobrad
                    + " and t1.sifrad    = " + w_sifrad
                    + " and trim(t1.osob)      = ?";
            // The match is on trimmed worker kind, so an existing row for this worker and kind is
            // updated and a rerun refreshes it instead of inserting again.
            java.sql.PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(p_poduzece));
            stmt_read.setString(2, w_osob.trim());
            java.sql.ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
                java.sql.PreparedStatement stmt = con.prepareStatement("update  tregos set "
                        + "  dat1      = ?"
                        + ", dat2      = ?"
                        + ", godobr    = ?"
                        + ", mjeobr    = ?"
                        + ", idob      = ?"
                        + ", brsat     = ?"
                        + ", datums    = ?"
                        + ", bruto     = ?"
                        + ", mio1      = ?"
                        + ", mio2      = ?"
                        + ", olak1     = ?"
                        + ", olak2     = ?"
                        + ", placan    = ?"
                        + ", porez     = ?"
                        + ", prirez    = ?"
                        + ", rucno     = ?"
                        + ", vrstobr   = ?"
                        + ", vupl      = ?"
                        + ", zapos     = ?"
                        + ", zdrav     = ?"
                        + ", bruto1    = ?"
                        + "  where      poduzece  = ?"
                        + " and brobrad   = " + tparmobr_brobrad
                        + " and sifrad    = " + w_sifrad
                        + " and trim(osob)= ?");

                // Run type 3 stores "00" in both period fields; any other type stores the first
                // and the last day of the month.
                if (tparmobr_vrstobr == 3) {
                    stmt.setString(1, "00");
                    stmt.setString(2, "00");
                } else {
                    stmt.setString(1, "01");
                    stmt.setString(2, "" + w_monthday);
                }

                stmt.setInt(3, tparmobr_godobr);
                stmt.setInt(4, tparmobr_mjeobr);
                stmt.setInt(5, w_idob);
                stmt.setDouble(6, w_brsat);
                stmt.setDate(7, java.sql.Date.valueOf(tparmobr_datobr));

                stmt.setDouble(8, w_vrbrutsat);

                // mio1 is groups 1 and 2, mio2 group 7, zapos groups 5 and 6, and zdrav groups 3
                // and 4.
                stmt.setDouble(9, w_ide1 + w_ide2);
                stmt.setDouble(10, w_ide7);

                stmt.setDouble(11, Fun.myGetDouble(rs5, "iznosol"));
                stmt.setDouble(12, Fun.myGetDouble(rs5, "olak"));
                // Net paid is pay minus tax minus surtax, for example 10000 − 1200 − 120 = 8680.
                stmt.setDouble(13, Fun.myGetDouble(rs5, "placa") - Fun.myGetDouble(rs5, "poreizno") - Fun.myGetDouble(rs5, "pririzno"));
                stmt.setDouble(14, Fun.myGetDouble(rs5, "poreizno"));
                stmt.setDouble(15, Fun.myGetDouble(rs5, "pririzno"));
                stmt.setDouble(16, 0.00);
                stmt.setInt(17, tparmobr_vrstobr);
                stmt.setString(18, "  ");
                stmt.setDouble(19, w_ide5 + w_ide6);
                stmt.setDouble(20, w_ide3 + w_ide4);
                stmt.setDouble(21, w_vrbrutsat);
                // bruto1 is the gross, capped at bezdop when bezdop is set and lower: gross 12000
                // with bezdop 10000 gives 10000.
                if ((tparmobr_bezdop != 0) && (tparmobr_bezdop < w_vrbrutsat)) {
                    stmt.setDouble(21, tparmobr_bezdop);
                }
                // Placeholder 22 is the company and 23 the trimmed worker kind of the WHERE
                // clause.
                stmt.setInt(22, Integer.parseInt(p_poduzece));
                stmt.setString(23, w_osob.trim());
                // A kind starting with 5 sets bruto, bruto1 and olak1 to 0 and stores the gross as
                // placan. d100_reg05 then runs before this statement executes, so its min(osob)
                // lookup still sees this row's old placan.
                int pom1 = Integer.parseInt(w_osob.substring(0, 1));
                if ((pom1 == 5)) { // Ukoliko je radnik ugovoru o djelu
                    stmt.setDouble(8, 0.00);
                    stmt.setDouble(21, 0.00);
                    stmt.setDouble(13, w_vrbrutsat);
                    stmt.setDouble(11, 0.00);
                    d100_reg05(); // promjeni minimalac
                }
                //-----------

                stmt.executeUpdate();
                stmt.close();

            } else {
                java.sql.PreparedStatement stmt = con.prepareStatement("insert into tregos ( "
                        + "poduzece  , "
                        + "brobrad   , "
                        + "sifrad    , "
                        + "osob      , "
                        + "dat1      , "
                        + "dat2      , "
                        + "godobr    , "
                        + "mjeobr    , "
                        + "idob      , "
                        + "brsat     , "
                        + "datums    , "
                        + "bruto     , "
                        + "mio1      , "
                        + "mio2      , "
                        + "olak1     , "
                        + "olak2     , "
                        + "placan    , "
                        + "porez     , "
                        + "prirez    , "
                        + "rucno     , "
                        + "vrstobr   , "
                        + "vupl      , "
                        + "zapos     , "
                        + "zdrav     , "
                        + "bruto1     "
                        + ") values ("
                        + "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

                stmt.setInt(1, Integer.parseInt(p_poduzece));
                stmt.setInt(2, tparmobr_brobrad);
                stmt.setInt(3, w_sifrad);
                // Stored as held in w_osob; the lookup above compares it trimmed.
                stmt.setString(4, w_osob);

                if (tparmobr_vrstobr == 3) {
                    stmt.setString(5, "00");
                    stmt.setString(6, "00");
                } else {
                    stmt.setString(5, "01");
                    stmt.setString(6, "" + w_monthday);
                }

                stmt.setInt(7, tparmobr_godobr);
                stmt.setInt(8, tparmobr_mjeobr);
                stmt.setInt(9, w_idob);
                stmt.setDouble(10, w_brsat);
                stmt.setDate(11, java.sql.Date.valueOf(tparmobr_datobr));

                stmt.setDouble(12, w_vrbrutsat);

                stmt.setDouble(13, w_ide1 + w_ide2);
                stmt.setDouble(14, w_ide7);

                stmt.setDouble(15, Fun.myGetDouble(rs5, "iznosol"));
                stmt.setDouble(16, Fun.myGetDouble(rs5, "olak"));
                stmt.setDouble(17, Fun.myGetDouble(rs5, "placa") - Fun.myGetDouble(rs5, "poreizno") - Fun.myGetDouble(rs5, "pririzno"));
                stmt.setDouble(18, Fun.myGetDouble(rs5, "poreizno"));
                stmt.setDouble(19, Fun.myGetDouble(rs5, "pririzno"));
                stmt.setDouble(20, 0.00);
                stmt.setInt(21, tparmobr_vrstobr);
                stmt.setString(22, "  ");
                stmt.setDouble(23, w_ide5 + w_ide6);
                stmt.setDouble(24, w_ide3 + w_ide4);
                stmt.setDouble(25, w_vrbrutsat);
                if ((tparmobr_bezdop != 0) && (tparmobr_bezdop < w_vrbrutsat)) {
                    stmt.setDouble(25, tparmobr_bezdop);
                }
                // Same kind-5 rule as in the update branch. This row is not in the table yet when
                // d100_reg05 runs, so the reduction can only land on a row written earlier for the
                // same worker.
                int pom1 = Integer.parseInt(w_osob.substring(0, 1));
                if ((pom1 == 5)) { // Ukoliko je radnik ugovoru o djelu
                    stmt.setDouble(12, 0.00);
                    stmt.setDouble(25, 0.00);
                    stmt.setDouble(17, w_vrbrutsat);
                    stmt.setDouble(15, 0.00);
                    d100_reg05(); // promjeni minimalac
                }
                stmt.executeUpdate();
                stmt.close();
            }

            //-----------                        
            rs.close();
            stmt_read.close();
            rs5.close();
            stmt_read5.close();
            return true;
        } catch (java.lang.Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

    }

    /**
     * umanji placan na zapisu radnika s najmanjim osob za iznos bruta
     */
    private boolean d100_reg05() {
        // Takes w_vrbrutsat off placan in the worker's tregos row with the smallest osob in this
        // run: placan 8000 and gross 3000 leave 5000. If the worker has no row yet, nothing is
        // updated.
        try {
            java.sql.PreparedStatement stmt = con.prepareStatement("update  tregos set "
                    + "  placan    = placan - ?"
                    + "  where      poduzece  = ?"
                    + " and brobrad   = " + tparmobr_brobrad
                    + " and sifrad    = " + w_sifrad
                    + " and osob      =  ( select min(osob) from tregos where"
                    + "     poduzece  = ?"
                    + " and brobrad   = " + tparmobr_brobrad
                    + " and sifrad    = " + w_sifrad
                    + ")");
            // Placeholders 2 and 3 are both the company, one for the outer update and one for the
            // min(osob) subquery.
            stmt.setDouble(1, w_vrbrutsat);
            stmt.setInt(2, Integer.parseInt(p_poduzece));
            stmt.setInt(3, Integer.parseInt(p_poduzece));

            stmt.executeUpdate();
            stmt.close();

            return true;
        } catch (java.lang.Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }

} // end of program
