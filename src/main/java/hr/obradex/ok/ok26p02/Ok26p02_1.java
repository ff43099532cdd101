/*
 * Revalues the fixed assets of one company and year in one database transaction and reports each
 * step to a single PropertyChangeListener. The constructor reads the connection settings through
 * IniXml and opens the JDBC connection. start runs Revaloriziraj and then closes that connection,
 * whatever the outcome. Revaloriziraj reads the company's tosa_ok rows for the year and writes
 * each row's amounts multiplied by its index, emitting records, value, list and updated events.
 * Any failure or cancellation rolls the transaction back and surfaces as a greska event. cancel
 * only sets a flag that the row loop checks.
 */
package hr.obradex.ok.ok26p02;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.RFormat;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Logger;

import javax.swing.JLabel;

public class Ok26p02_1 implements ProgressBean {
    
    /**
     * Only one listener is kept, and a later add replaces it; it is null until set, so every emit
     * is guarded.
     */
    private PropertyChangeListener listener;
    private boolean cancelled;
    /**
     * Holds the number of rows updated so far; getStatus returns it.
     */
    private double status;
    
    String w_prghelp        = "Ok26p02_1";
    String helpDirectory    = "";
    String databaseDirectory= "";
    String sNameOfPdf       = "";
    String acrobatpath      = "";
    String pdfDirectory     = "";
    String dbDriver         = "";
    String dbUrl            = "";
    String dbUser           = "";
    String dbPassword       = "";
    String dateFormat       = "";
    Connection con;
    //  globalni parametri
    String p_poduzece       = "0";
    String p_nivo           = "0";
    String p_skladiste      = "0";
    String p_trgovina       = "0";
    String p_godina         = "0";
    String p_status         = "0";
    String p_operater       = "";    
    JLabel poruka;
    static final Logger logger = Logger.getLogger("hr.obradex.ok.ok26p02_1");

    /**
     * args must hold at least seven entries. Missing configuration keys default to "N/A", except
     * dateFormat. Driver or connection failures are wrapped in BMException, so the object is never
     * built without a connection.
     */
    public Ok26p02_1(String[] args) throws BMException {
        // globalni parametri
        p_poduzece  = args[0];
        p_nivo      = args[1];
        p_skladiste = args[2];
        p_trgovina  = args[3];
        p_godina    = args[4];
        p_status    = args[5];
        p_operater  = args[6];
        try {IniXml.IniXml();} catch (Exception ep) {logger.throwing("Ok26p02", "IniXml()", ep);ep.printStackTrace();}
        helpDirectory    = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory= IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory     = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath      = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver         = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl            = IniXml.opcije.get("dbUrl", "N/A");
        dbUser           = IniXml.opcije.get("dbUser", "N/A");
        dbPassword       = IniXml.opcije.get("dbPassword", "N/A");
        dateFormat       = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
        // konekcija 
        try {
            String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();
            con= DriverManager.getConnection(dbUrl,dbUser,dbPassword);
        } 
        catch (Exception sqle){
            logger.throwing("Ok26p02", "getConnection()", sqle);
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            throw new BMException(sqle.getMessage());
        }
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        // Calls arrive through the Spin proxy on a thread other than the event thread, and the
        // assertion checks this.
        Assert.isNotEDT();
        this.listener=listener;
    }

    /**
     * params is not read. cancelled and status are reset so a start always begins uncancelled from
     * zero.
     */
    public void start(String[] params){
        Assert.isNotEDT();
        cancelled=false;
        status=0.0;
        try{
            Revaloriziraj();
        }
        catch(BMException e){
            if (listener!=null){
                listener.propertyChange(new PropertyChangeEvent(this,"greska","",e.getMessage()));
            }
        }
        // The connection is closed after every run, success or failure, and a close error is
        // ignored.
        try { con.close(); } catch (SQLException e) {}
    }

    public void cancel(){
        Assert.isNotEDT();
        cancelled=true;
    }
    public double getStatus(){
        Assert.isNotEDT();
        return status;
    }
    private void Revaloriziraj() throws BMException {
        long recnum=0;
        String area="";
        int sifosa   = 0;
        String nazosa="";
        double iznosna = 0d;
        double iznoskn = 0d;
        double indeksr = 0d;
        int  w_poduzece=Integer.parseInt(p_poduzece);
        int  w_godina  =Integer.parseInt(p_godina);
        try {
            // cursor za osn. sredstva poduzeca i godine
            String sql="select * from tosa_ok where "
                +"poduzece = "+w_poduzece // uvjet selekcije
                +"   and godina   = "+w_godina // uvjet selekcije
            ;
            // Scroll-insensitive mode is needed for the last and beforeFirst calls that count rows
            // below.
            PreparedStatement stmtos = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            ResultSet rsos = stmtos.executeQuery();
            // update
            
            String strsql="update tosa_ok set "
                    +" iznosrn = ? "
                    +",  iznosrk = ? "
                    +",  indpre  = 1  "
                    +"  where      poduzece = "+w_poduzece
                    +" and godina   = "+w_godina
                    +" and sifosa   = ? ";
            // With auto-commit off, all row updates form one transaction: they are committed at
            // the end or rolled back in the catch.
            con.setAutoCommit(false);
            PreparedStatement stmt=con.prepareStatement(strsql);
            recnum = 0;  
            // last then getRow gives the row count (0 for an empty result), and beforeFirst
            // rewinds so the loop's first next reads row 1.
            rsos.last();
            recnum=rsos.getRow();
            rsos.beforeFirst();
            if (listener!=null){
                listener.propertyChange(new PropertyChangeEvent(this,"records",new Long(0),new Long(recnum)));
            }
            // records is sent even for 0 rows; the exception thrown here then goes through the
            // catch as a rollback and a greska event.
            if (recnum == 0){throw new BMException(Fun.Convert("Nema podataka za zadane uvjete"));}
            //-------------------------------------petlja po sredstvima
            long updated=0;
            // cancelled is checked before each row, so a cancel takes effect after the row in
            // progress.
            while (!cancelled && rsos.next()){
                // podaci
                sifosa   = Fun.myGetInt(rsos,   "sifosa");
                nazosa   = Fun.myGetString(rsos,"nazosa");
                iznosna  = Fun.myGetDouble(rsos,"iznosna");
                iznoskn  = Fun.myGetDouble(rsos,"iznoskn");
                indeksr  = Fun.myGetDouble(rsos,"indeksr");
                // izracun 
                stmt.setDouble(1,Fun.round(iznosna*indeksr,2));
                stmt.setDouble(2,Fun.round(iznoskn*indeksr,2));
                stmt.setInt(3,sifosa);
                stmt.executeUpdate();
                updated++;
                status=updated;
                // The listing line holds the asset number in width 5, the name padded or cut to 30
                // characters, then the old and revalued amounts in width 16 each. The revalued
                // amount shown is the unrounded product.
                area =  RFormat.RFormat(sifosa,0,5)+" ";
                area +=  (nazosa+RFormat.Repeat(" ",30)).substring(0,30)+"  ";
                area +=  RFormat.RFormat(iznosna,0,16);
                area +=  RFormat.RFormat(iznosna*indeksr,0,16);
                area +=  "\n";
                if (listener!=null){
                    listener.propertyChange(new PropertyChangeEvent(this,"value",new Long(updated-1),new Long(updated)));
                }
                if (listener!=null){
                    listener.propertyChange(new PropertyChangeEvent(this,"list","",area));
                }
            }
            rsos.close();
            stmtos.close();
            // Thrown inside the try, so the catch rolls back every row already updated in this
            // run.
            if (cancelled) {
                throw new BMException("Operacija poni\u0161tena");
            }
            if (listener!=null){
                // Sent before commit, so a commit failure produces a greska event after the
                // updated message.
                listener.propertyChange(new PropertyChangeEvent(this,"updated",new Long(0),new Long(updated)));
            }
            con.commit();
            con.setAutoCommit(true);
        }
        catch (Exception e){
            // rollback
            try {
                // Rollback errors are swallowed so that the original exception is the one logged
                // and rethrown.
                con.rollback();
                con.setAutoCommit(true);
            }
            catch (Exception e1) {}
            logger.throwing("Ok26p02", 
                "Revalorizacija "+sifosa+" "+nazosa+"\n"
                +"recno: ["+recnum+"]\n"
                ,e);
            // The message is prefixed with the name of the last row read, which is empty if the
            // failure came before the first row.
            throw new BMException(nazosa+" "+e.getMessage());
        }
    }   
}
