/*
 * Runs a background job that mails invoices one at a time, either for an inclusive range of
 * invoice numbers or for every invoice whose processing number falls in a range, and reports
 * progress to a single PropertyChangeListener. The constructor takes the company, year and
 * warehouse filters from its arguments and reads connection settings through IniXml. start then
 * opens the JDBC connection, parses which sender programs to run, picks one of the two loops and
 * closes the connection at the end. Each loop rewrites the shared params array for one invoice and
 * passes it to Vp03p01_31 to Vp03p01_34. The listener receives "records", then one "value" per
 * invoice, then "inserted", or "greska" on failure. cancel may be called while a loop runs and is
 * honoured before the next invoice.
 */
package hr.obradex.mpvp.vp03p06;

import hr.obradex.mpvp.vp03p01.Vp03p01_31;
import hr.obradex.mpvp.vp03p01.Vp03p01_32;
import hr.obradex.mpvp.vp03p01.Vp03p01_33;
import hr.obradex.mpvp.vp03p01.Vp03p01_34;
import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.FunFile;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.logging.Logger;

import javax.swing.JLabel;

public class Vp03p06_1B implements ProgressBean {

    /*
     * Process Report
     *
     * Tiskanje svih predracuna na mail
     */

    private PropertyChangeListener listener;
    /**
     * Set by cancel and checked by both loops before each invoice, so the invoice in progress
     * still finishes before the job stops.
     */
    private boolean cancelled;
    private double status;

    String w_prghelp      = "Mp48p05_B";
    String helpDirectory  = "";
    String databaseDirectory="";
    String sNameOfPdf     = "";
    String acrobatpath    = "";
    String pdfDirectory   = "";
    String dbDriver       = "";
    String dbUrl          = "";
    String dbUser         = "";
    String dbPassword     = "";
    String dateFormat     = "";
    Connection con;

    String p_poduzece     = "0";
    String p_nivo         = "0";
    String p_skladiste    = "0";
    String p_trgovina     = "0";
    String p_godina       = "0";
    String p_status       = "0";
    String p_operater     = "";

    String infilename     = null;
    JLabel poruka;

    // deklaracija varijabli
    String w_nazpart     = "";
    String w_poduzece    = "0";
    String w_godina      = "0";
    String w_trgovina    = "0";
    int    i_poduzece    = 0;
    int    i_godina      = 0;
    int    i_trgovina    = 0;

    String w_datumod     = "";
    String w_datumdo     = "";
    String w_odobr       = "";
    long   i_odobr       = 0;
    String w_doobr       = "";
    long   i_doobr       = 0;
    String w_odfakt      = "";
    long   i_odfakt      = 0;
    String w_dofakt      = "";
    long   i_dofakt      = 0;
    int    w_retry       = 0;
    Date   wd_datumod;
    Date   wd_datumdo;
    String username		 = "";
    PreparedStatement stmtopc    = null;
    PreparedStatement stmtopclok = null;

    final static Logger logger = Logger.getLogger("hr.obradex.sk.sk10p02_B");

    String smtpMailSrv    = "";

    //vlasnik prozora
    Vp03p06_1 parent;

    /**
     * Set in start from params 15 to 19. Only a value of exactly 1 enables the matching sender, so
     * any other number leaves it off.
     */
    int tip_racuna_1 = 0;
    int tip_racuna_2 = 0;
    int tip_racuna_3 = 0;
    int tip_racuna_4 = 0;
    int tip_racuna_5 = 0;



    /**
     * Copies positions 0 to 6 of args into the p_ fields, so args needs at least seven elements.
     * Company, year and warehouse are later bound unchanged into the invoice queries.
     */
    public Vp03p06_1B(String[] args) {
        p_poduzece = args[0];
        p_nivo     = args[1];
        p_skladiste     = args[2];
        p_trgovina = args[3];
        p_godina   = args[4];
        p_status   = args[5];
        p_operater = args[6];


/*
	0 - poduzece
	1 - nivo
	2 - sklad
	3 - trgovina
	4 - godina
	5 - status
	6 - operater
	8 - racun_od
	10 - racun_do
	11 - obr_od
	12 - obr_do
	15..19 - tipovi racuna za slanje
*/

    /*** UCITAVAM VARIJABLE IZ INI.XML FILE-a *****/
        try
        {
            // A failure to load the settings is only logged and printed, so construction still
            // completes and the option lookups below still run.
            IniXml.IniXml();
        } catch (Exception ep) {
            logger.throwing("Mp48p03", "IniXml()", ep);
            ep.printStackTrace();
        }

        helpDirectory  = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory   = IniXml.opcije.get("pdfDirectory", "N/A") ;
        acrobatpath    = IniXml.opcije.get("acrobatpath", "N/A") ;
        dbDriver       = IniXml.opcije.get("dbDriver",    "N/A") ;
        dbUrl          = IniXml.opcije.get("dbUrl",       "N/A") ;
        dbUser         = IniXml.opcije.get("dbUser",      "N/A") ;
        dbPassword     = IniXml.opcije.get("dbPassword",  "N/A") ;
        dateFormat     = IniXml.opcije.get("dateFormat",  "dd/MM/yyyy") ;
        smtpMailSrv     = IniXml.opcije.get("smtpMailSrv",  "mail.example") ;


    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        Assert.isNotEDT();
        this.listener = listener;
    }

    public void start(String[] params) {
        Assert.isNotEDT();
        this.cancelled = false;

        try
        {
            String databaseDriverName = dbDriver;
            // Loads the driver class named in the settings before DriverManager is asked for a
            // connection, as older JDBC drivers require. If this fails, the error is only printed
            // and con stays unset.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection( dbUrl,dbUser, dbPassword );
        }
        catch (Exception sqle)
        {
            logger.throwing("Mp48p03", "getConnection()", sqle);
            sqle.printStackTrace();
            System.out.println( sqle.getMessage()) ;
        }
		// dohvat korisničkog imena
        username = System.getProperty("user.name").trim();
        // This is the only place the job sets status, and getStatus returns it.
        status = 0.0;

        try {

            // The log path is a plain concatenation, so pdfDirectory must end with a path
            // separator for the file to sit inside that directory.
            String file_log = pdfDirectory+"log_of_mail"+".pdf";
            try {
                // Errors are swallowed so that a missing log from an earlier run does not stop the
                // job.
                FunFile.delete(file_log);
            } catch (Exception e) {}

            // These fixed positions mean params must hold at least 21 entries, because the loops
            // later also write index 20.
            tip_racuna_1 = Integer.parseInt(params[15]);
            tip_racuna_2 = Integer.parseInt(params[16]);
            tip_racuna_3 = Integer.parseInt(params[17]);
            tip_racuna_4 = Integer.parseInt(params[18]);
            tip_racuna_5 = Integer.parseInt(params[19]);

            // Both processing bounds being zero selects the invoice-number range. For example,
            // params 11 and 12 equal to 0 and 0 send invoices params[8] to params[10]. Any other
            // pair, such as 7 and 9, sends by processing number.
            if (Integer.parseInt(params[11])==0 && Integer.parseInt(params[12])==0) {
                Obradi_mailove(params);
            } else {
                 Obradi_mailove_brobr(params);
            }

            String[] ppp = { file_log } ;

            try {
                // Passes the log path to Fun.run after the sending finishes. Any failure there is
                // printed and ignored.
                Fun.run(ppp);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

        }
        catch (BMException e)
        {
            // A BMException from either loop, including a cancellation, reaches the user only as a
            // "greska" event carrying its message. With no listener, it is dropped.
            if (listener != null) {
                listener.propertyChange(new PropertyChangeEvent(this,
                        "greska", "", e.getMessage()));
            }
        }
        // Kraj obrade mailova

        try {
            // Runs on both the success and the BMException path. Any SQLException from the close
            // is ignored.
            con.close();
        } catch (SQLException sqle) {
        }
    }

    public void cancel() {
        Assert.isNotEDT();
        // Only raises the flag. The running loop notices it at its next check and then throws
        // "Operacija poništena".
        cancelled = true;
    }

    public double getStatus() {
        Assert.isNotEDT();
        return status;
    }
    /** Dohvat naziva partnera u w_nazpart; vraca false ako partner ne postoji **/

    private boolean CheckPart (String poduzece, long sifpart)
    {
        String sql = "";

        try
        {
            sql = "select sifpart, nazpart1, nazpart2 " +
                    	"from tpartner " +
                    	"where      sifpart  = ? "+
                    	"and poduzece = ?";
            PreparedStatement stmt_read = this.con.prepareStatement(sql);
            stmt_read.setLong(1, sifpart);
            stmt_read.setString(2, poduzece);
            ResultSet rs = stmt_read.executeQuery();

            if (rs.next())
            {
                // Each name part is trimmed before the parts are joined with a space, so nazpart1
                // "A" and an empty nazpart2 give "A " with a trailing space.
                w_nazpart = Fun.myGetString(rs,"nazpart1").trim()+
                " "+Fun.myGetString(rs,"nazpart2").trim();
                stmt_read.close();
                return true;
            }
            else
            {
                // The placeholder text goes through Fun.Convert before it is stored, so callers
                // get a display name even when the partner is unknown.
                w_nazpart = Fun.Convert("*** Nepoznata {ifra partnera ***");
                stmt_read.close();
                return false;
            }
        }
        catch (Exception sqle)
        {
            // On a database error the method returns false but leaves w_nazpart at whatever an
            // earlier call stored.
            logger.throwing("Sk10p02", "CheckPart", sqle);
            sqle.printStackTrace();
            System.out.println( sqle.getMessage()) ;
            return false;
        }
    }



    //------------------------------------------------
    //    Slanje racuna mailom za raspon brojeva racuna.
    //------------------------------------------------
    private void Obradi_mailove(String[] args) throws BMException{

        long recnum = 0;
        try {

            int startNum = Integer.parseInt(args[8]);
            int endNum   = Integer.parseInt(args[10]);
            int j=0;

            // The count includes both ends. For example, start 100 and end 103 gives 4. If the end
            // is below the start, the count is zero or negative and the loop does not run.
            recnum = endNum - startNum +1;
            if (listener != null) {
                listener.propertyChange(new PropertyChangeEvent(this,
                        "records", new Long(0), new Long(recnum)));
            }
            long inserted = 0;

            for (j=startNum; !cancelled && j <endNum+1;j++) {

            	// The counter goes up before the send, so the third invoice reports the "value"
            	// change from 2 to 3.
            	inserted++;

            	// args is the same array that start received, so the caller's params are
            	// overwritten. Each sender sees a one-invoice range j to j, a zero processing
            	// range, "5" at index 9 and "AUTOM-MAIL" at index 20.
            	args[8] = new StringBuilder( String.valueOf(j) ).toString();
            	args[9] = "5";
            	args[10] = new StringBuilder( String.valueOf(j) ).toString();
            	args[11] = "0";
            	args[12] = "0";
            	args[20] = "AUTOM-MAIL";

            	// Types 1 and 2 both call Vp03p01_31 with the same args, so with both set it is
            	// called once (one mail per invoice); type 3 sends the net prices (Vp03p01_32).
            	if (tip_racuna_1==1) {
            		Vp03p01_31 ppp = new Vp03p01_31();
            		ppp.main(args);
            	}
            	if (tip_racuna_2==1 && tip_racuna_1!=1) {
            		Vp03p01_31 ppp = new Vp03p01_31();
            		ppp.main(args);
            	}
            	if (tip_racuna_3==1) {
            		Vp03p01_32.main(args);
            	}
            	// Types 4 and 5 are checked independently of each other and of types 1 to 3, so
            	// several flags mean several sender calls for the same invoice.
            	if (tip_racuna_4==1) {
            		Vp03p01_33 ppp = new Vp03p01_33();
            		ppp.main(args);
            	}
            	if (tip_racuna_5==1) {
            		Vp03p01_34 ppp = new Vp03p01_34();
            		ppp.main(args);
            	}

                if (listener != null) {
                    listener.propertyChange(new PropertyChangeEvent(this,
                            "value", new Long(inserted - 1), new Long(inserted)));
                }
            }
            // Cancellation is turned into a BMException here. The catch below then rewraps it like
            // any other failure.
            if (cancelled) {
                throw new BMException("Operacija poništena");
            }
            if (listener != null) {
                listener.propertyChange(new PropertyChangeEvent(this,
                        "inserted", new Long(0), new Long(inserted)));
            }

        } catch (Exception e) {
            // Every exception, including that cancellation, is logged with the planned record
            // count and rethrown as a new BMException with the same message. start turns it into
            // the "greska" event.
            logger.throwing("Mp48p03", new StringBuilder()
                    .append("Prihvati ").append("\n")
                    .append("recno: [").append(recnum).append("]\n").toString(), e);
            throw new BMException(e.getMessage());
        }
    }



    //------------------------------------------------
    //    Slanje racuna mailom za raspon brojeva obrade.
    //------------------------------------------------
    private void Obradi_mailove_brobr(String[] args) throws BMException{

        long recnum = 0;
        try {



            // The count is taken before the loop overwrites args[11] and args[12], so it uses the
            // real processing bounds. It only sets the "records" total.
            recnum = duzina_taska(args);
            if (listener != null) {
                listener.propertyChange(new PropertyChangeEvent(this,
                        "records", new Long(0), new Long(recnum)));
            }
            long inserted = 0;

            // dohvat iz baze
            String sql =  "select         " +
            "t1.brojizd  ,       " +
            "t1.datizd   ,       " +
            "t1.sifpart  ,       " +
            "t1.brojfak  ,       " +
            "t1.datfak   ,       " +
            "t1.sifskla  ,       " +
            "t1.broobr     " +
            " from tizdgla_vp t1 " +
            " where   t1.poduzece = ?" +
            "   and   t1.godizd   = ?" +
            "   and   t1.sifskla  = ?" +
            "   and   t1.broobr between ? and ? "+
        	    "order by brojfak asc " ;

            Fun.MyDebug(sql);

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, p_poduzece);
            stmt_read.setString(2, p_godina);
            stmt_read.setString(3, p_skladiste);
            // The processing bounds are bound as strings taken straight from params.
            stmt_read.setString(4, args[11]);
            stmt_read.setString(5, args[12]);
            ResultSet rs = stmt_read.executeQuery();

            // Cancellation is checked before each row is fetched.
            while( !cancelled && rs.next() )
            {
            	inserted++;

            	// Each row's brojfak becomes both ends of the invoice range. Zeroing args[11] and
            	// args[12] below does not affect the result set, because its parameters were bound
            	// before executeQuery.
            	args[8] = new StringBuilder( String.valueOf(Fun.myGetInt(rs,"brojfak")) ).toString();
            	args[9] = "5";
            	args[10] = new StringBuilder( String.valueOf(Fun.myGetInt(rs,"brojfak")) ).toString();
            	args[11] = "0";
            	args[12] = "0";
            	args[20] = "AUTOM-MAIL";

            	// Uses the same sender choice as the invoice-number loop, including the rule that
            	// type 2 is skipped when type 1 is already set.
            	if (tip_racuna_1==1) {
            		Vp03p01_31 ppp = new Vp03p01_31();
            		ppp.main(args);
            	}
            	if (tip_racuna_2==1 && tip_racuna_1!=1) {
            		Vp03p01_31 ppp = new Vp03p01_31();
            		ppp.main(args);
            	}
            	if (tip_racuna_3==1) {
            		Vp03p01_32.main(args);
            	}
            	if (tip_racuna_4==1) {
            		Vp03p01_33 ppp = new Vp03p01_33();
            		ppp.main(args);
            	}
            	if (tip_racuna_5==1) {
            		Vp03p01_34 ppp = new Vp03p01_34();
            		ppp.main(args);
            	}
                if (listener != null) {
                    listener.propertyChange(new PropertyChangeEvent(this,
                            "value", new Long(inserted - 1), new Long(inserted)));
                }
            }


            // Like the range path, cancellation leaves the loop and ends up as a BMException
            // carrying this message.
            if (cancelled) {
                throw new BMException("Operacija poništena");
            }
            if (listener != null) {
                listener.propertyChange(new PropertyChangeEvent(this,
                        "inserted", new Long(0), new Long(inserted)));
            }

        } catch (Exception e) {
            logger.throwing("Mp48p03", new StringBuilder()
                    .append("Prihvati ").append("\n")
                    .append("recno: [").append(recnum).append("]\n").toString(), e);
            throw new BMException(e.getMessage());
        }
    }

    private int duzina_taska (String[] args)
    {
    	int result = 0;
    	try
    	{
    		// No ordering is needed for a count, and the filter matches the main query, so the
    		// total equals the rows the loop visits unless the table changes between the two
    		// queries.
    		String sql =  "select count(*) as ukupno   " +
            " from tizdgla_vp t1 " +
            " where   t1.poduzece = ?" +
            "   and   t1.godizd   = ?" +
            "   and   t1.sifskla  = ?" +
            "   and   t1.broobr between ? and ? "+
            " " ;

    				Fun.MyDebug(sql);
    				PreparedStatement stmt_read = con.prepareStatement(sql);
    				stmt_read.setString(1, p_poduzece);
    				stmt_read.setString(2, p_godina);
    				stmt_read.setString(3, p_skladiste);
    				stmt_read.setString(4, args[11]);
    				stmt_read.setString(5, args[12]);
    				ResultSet rs = stmt_read.executeQuery();

    				// A count query returns one row even when nothing matches, so 0 comes back as
    				// a real count.
    				if (rs.next()) {
    					result= Fun.myGetInt(rs,"ukupno");
    				}
    				return result;

    	}
    	catch (Exception e)
    	{
    		e.printStackTrace();
    		// Any error gives 0, so the listener is told there are zero records while the main
    		// query may still find and send invoices.
    		return 0;
    	}
    }

}
