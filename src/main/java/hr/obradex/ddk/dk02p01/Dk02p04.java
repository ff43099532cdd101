/*
 * Builds a 17-slot parameter array from seven command-line arguments and hands it to Dk02p04_1.
 * The array carries a title and a generated SQL query that counts donors of one company by sex,
 * broken down by active status, blood group and Rh factor. The constructor does all the work in a
 * fixed order: copy the arguments, normalise the company code, build the query, show a small
 * centred window, create Dk02p04_1, and then queue this window's own closing. That closing runs
 * whether or not the earlier steps failed.
 */
package hr.obradex.ddk.dk02p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;

import java.awt.event.WindowEvent;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * A short-lived window whose constructor prepares the report parameters and then closes itself
 * through the event queue.
 */
public class Dk02p04 extends MyJFrame {

    String w_prghelp = "Dk02p04";
    String helpDirectory = "";
    String databaseDirectory = "";
    String sNameOfPdf = "";
    String acrobatpath = "";
    String pdfDirectory = "";
    String dbDriver = "";
    String dbUrl = "";
    String dbUser = "";
    String dbPassword = "";
    String dateFormat = "";


    /**
     * Holds this window so that the anonymous Runnable below, where plain this would mean the
     * Runnable, can still hide and close it, and so the error dialog has a parent.
     */
    Dk02p04 frame;
    /**
     * The "0" defaults for these seven fields never survive construction, because the constructor
     * overwrites each of them from args[0] to args[6].
     */
    String p_poduzece = "0";
    String p_nivo = "0";
    String p_skladiste = "0";
    String p_trgovina = "0";
    String p_godina = "0";
    String p_status = "0";
    String p_operater = "";

    JLabel poruka;

    /**
     * Needs at least seven arguments. The constructor already makes the window visible, so the
     * setVisible call that follows repeats it.
     */
    public static void main(String[] args) {
        Dk02p04 m = new Dk02p04(args);
        m.setVisible(true);
    }

    public Dk02p04(String[] args) {
        super.setTitle("Statistika davaoca po krvnim grupama");
        frame = this;

        // Reads args by position. These reads sit outside the try block, so fewer than seven
        // arguments throws ArrayIndexOutOfBoundsException out of the constructor before any window
        // appears.
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];

        // Slots 0 to 9 are filled below. Slots 10 to 16 keep their default "0".
        String[] par = {"0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0"};
        // Slots 0 to 5 take the first six arguments exactly as given, so slot 0 holds the company
        // code before the trimming and parsing below.
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;

try {

                // Trimming and parsing as a long makes the code a plain decimal number before it
                // is joined into the query, so " 007 " becomes "7". Non-numeric input throws
                // NumberFormatException, which the generic catch further down handles, so no query
                // is built and Dk02p04_1 is never created.
                p_poduzece = String.valueOf(Long.parseLong(p_poduzece.trim()));
                // Slot 6 is the operator, slot 7 the title text and slot 8 a single space. These
                // are assigned inside the try, so a parse failure above leaves all three at "0".
                par[6] = p_operater;
                par[7] = "Pregled po spolovima";
                par[8] = " ";

            // Twenty SELECTs joined by UNION ALL, each giving one row of label, male count and
            // female count for the same company. They are: total, active and passive, then for
            // each of the groups A, B, AB and 0 a group row followed by Rh +, - and ? rows, and
            // finally a row for kg='?' with rhf='?'. spol='M' counts as male and any other
            // non-null spol counts as female. A NULL spol, status, kg or rhf makes its comparison
            // unknown, so that row adds 0 to the affected columns. For example, a donor with spol
            // 'M', status 'A', kg 'B' and rhf '-' adds 1 to muski in the Ukupno, Aktivnih, Kg B
            // and B Rh - rows. "group by 1" groups on the constant label. If the company has no
            // donors, each branch therefore yields no row, so the result is empty instead of a set
            // of zeros.
            par[9] = "select " +
                    "\t'Ukupno' as tekst, " +
                    "\tsum(coalesce(case when t3.spol='M' then 1 else 0 end,0)) as muski, " +
                    "\tsum(coalesce(case when t3.spol<>'M' then 1 else 0 end,0)) as zene " +
                    "from tdavaoci t3 " +
                    "where " +
                    "\tt3.poduzece = "+p_poduzece+
                    " group by 1 "+
                    "union all\t " +
                    "select " +
                    "\t'Aktivnih' as tekst, " +
                    "\tsum(coalesce(case when t3.spol='M' and t3.status='A' then 1 else 0 end,0)) as muski, " +
                    "\tsum(coalesce(case when t3.spol<>'M' and t3.status='A' then 1 else 0 end,0)) as zene " +
                    "from tdavaoci t3 " +
                    "where " +
                    "\tt3.poduzece = "+p_poduzece+
                    " group by 1 "+
                    "union all\t " +
                    "select " +
                    "\t'Pasivnih' as tekst, " +
                    "\tsum(coalesce(case when t3.spol='M' and t3.status<>'A' then 1 else 0 end,0)) as muski, " +
                    "\tsum(coalesce(case when t3.spol<>'M' and t3.status<>'A' then 1 else 0 end,0)) as zene " +
                    "from tdavaoci t3 " +
                    "where " +
                    "\tt3.poduzece = "+p_poduzece+
                    " group by 1 "+
                    "union all\t " +
                    "select " +
                    "\t'Kg A -----------------------' as tekst, " +
                    "\tsum(coalesce(case when t3.spol='M' and t3.kg='A' then 1 else 0 end,0)) as muski, " +
                    "\tsum(coalesce(case when t3.spol<>'M' and t3.kg='A' then 1 else 0 end,0)) as zene " +
                    "from tdavaoci t3 " +
                    "where " +
                    "\tt3.poduzece = "+p_poduzece+
                    " group by 1 "+
                    "union all\t " +
                    "select " +
                    "\t'  Rh +' as tekst, " +
                    "\tsum(coalesce(case when t3.spol='M' and t3.kg='A' and t3.rhf='+' then 1 else 0 end,0)) as muski, " +
                    "\tsum(coalesce(case when t3.spol<>'M' and t3.kg='A' and t3.rhf='+' then 1 else 0 end,0)) as zene " +
                    "from tdavaoci t3 " +
                    "where " +
                    "\tt3.poduzece = "+p_poduzece+
                    " group by 1 "+
                    "union all\t " +
                    "select " +
                    "\t'  Rh -' as tekst, " +
                    "\tsum(coalesce(case when t3.spol='M' and t3.kg='A' and t3.rhf='-' then 1 else 0 end,0)) as muski, " +
                    "\tsum(coalesce(case when t3.spol<>'M' and t3.kg='A' and t3.rhf='-' then 1 else 0 end,0)) as zene " +
                    "from tdavaoci t3 " +
                    "where " +
                    "\tt3.poduzece = "+p_poduzece+
                    " group by 1 "+
                    "union all\t " +
                    "select " +
                    "\t'  Rh ?' as tekst, " +
                    "\tsum(coalesce(case when t3.spol='M' and t3.kg='A' and t3.rhf='?' then 1 else 0 end,0)) as muski, " +
                    "\tsum(coalesce(case when t3.spol<>'M' and t3.kg='A' and t3.rhf='?' then 1 else 0 end,0)) as zene " +
                    "from tdavaoci t3 " +
                    "where " +
                    "\tt3.poduzece = "+p_poduzece+
                    " group by 1 "+
                    "union all " +
                    "select " +
                    "\t'Kg B -----------------------' as tekst, " +
                    "\tsum(coalesce(case when t3.spol='M' and t3.kg='B' then 1 else 0 end,0)) as muski, " +
                    "\tsum(coalesce(case when t3.spol<>'M' and t3.kg='B' then 1 else 0 end,0)) as zene " +
                    "from tdavaoci t3 " +
                    "where " +
                    "\tt3.poduzece = "+p_poduzece+
                    " group by 1 "+
                    "union all\t " +
                    "select " +
                    "\t'  Rh +' as tekst, " +
                    "\tsum(coalesce(case when t3.spol='M' and t3.kg='B' and t3.rhf='+' then 1 else 0 end,0)) as muski, " +
                    "\tsum(coalesce(case when t3.spol<>'M' and t3.kg='B' and t3.rhf='+' then 1 else 0 end,0)) as zene " +
                    "from tdavaoci t3 " +
                    "where " +
                    "\tt3.poduzece = "+p_poduzece+
                    " group by 1 "+
                    "union all\t " +
                    "select " +
                    "\t'  Rh -' as tekst, " +
                    "\tsum(coalesce(case when t3.spol='M' and t3.kg='B' and t3.rhf='-' then 1 else 0 end,0)) as muski, " +
                    "\tsum(coalesce(case when t3.spol<>'M' and t3.kg='B' and t3.rhf='-' then 1 else 0 end,0)) as zene " +
                    "from tdavaoci t3 " +
                    "where " +
                    "\tt3.poduzece = "+p_poduzece+
                    " group by 1 "+
                    "union all\t " +
                    "select " +
                    "\t'  Rh ?' as tekst, " +
                    "\tsum(coalesce(case when t3.spol='M' and t3.kg='B' and t3.rhf='?' then 1 else 0 end,0)) as muski, " +
                    "\tsum(coalesce(case when t3.spol<>'M' and t3.kg='B' and t3.rhf='?' then 1 else 0 end,0)) as zene " +
                    "from tdavaoci t3 " +
                    "where " +
                    "\tt3.poduzece = "+p_poduzece+
                    " group by 1 "+
                    "union all\t " +
                    "select " +
                    "\t'Kg AB ---------------------' as tekst, " +
                    "\tsum(coalesce(case when t3.spol='M' and t3.kg='AB' then 1 else 0 end,0)) as muski, " +
                    "\tsum(coalesce(case when t3.spol<>'M' and t3.kg='AB' then 1 else 0 end,0)) as zene " +
                    "from tdavaoci t3 " +
                    "where " +
                    "\tt3.poduzece = "+p_poduzece+
                    " group by 1 "+
                    "union all\t " +
                    "select " +
                    "\t'  Rh +' as tekst, " +
                    "\tsum(coalesce(case when t3.spol='M' and t3.kg='AB' and t3.rhf='+' then 1 else 0 end,0)) as muski, " +
                    "\tsum(coalesce(case when t3.spol<>'M' and t3.kg='AB' and t3.rhf='+' then 1 else 0 end,0)) as zene " +
                    "from tdavaoci t3 " +
                    "where " +
                    "\tt3.poduzece = "+p_poduzece+
                    " group by 1 "+
                    "union all\t " +
                    "select " +
                    "\t'  Rh -' as tekst, " +
                    "\tsum(coalesce(case when t3.spol='M' and t3.kg='AB' and t3.rhf='-' then 1 else 0 end,0)) as muski, " +
                    "\tsum(coalesce(case when t3.spol<>'M' and t3.kg='AB' and t3.rhf='-' then 1 else 0 end,0)) as zene " +
                    "from tdavaoci t3 " +
                    "where " +
                    "\tt3.poduzece = "+p_poduzece+
                    " group by 1 "+
                    "union all\t " +
                    "select " +
                    "\t'  Rh ?' as tekst, " +
                    "\tsum(coalesce(case when t3.spol='M' and t3.kg='AB' and t3.rhf='?' then 1 else 0 end,0)) as muski, " +
                    "\tsum(coalesce(case when t3.spol<>'M' and t3.kg='AB' and t3.rhf='?' then 1 else 0 end,0)) as zene " +
                    "from tdavaoci t3 " +
                    "where " +
                    "\tt3.poduzece = "+p_poduzece+
                    " group by 1 "+
                    "union all\t " +
                    "select " +
                    "\t'Kg 0 -----------------------' as tekst, " +
                    "\tsum(coalesce(case when t3.spol='M' and t3.kg='0' then 1 else 0 end,0)) as muski, " +
                    "\tsum(coalesce(case when t3.spol<>'M' and t3.kg='0' then 1 else 0 end,0)) as zene " +
                    "from tdavaoci t3 " +
                    "where " +
                    "\tt3.poduzece = "+p_poduzece+
                    " group by 1 "+
                    "union all\t " +
                    "select " +
                    "\t'  Rh +' as tekst, " +
                    "\tsum(coalesce(case when t3.spol='M' and t3.kg='0' and t3.rhf='+' then 1 else 0 end,0)) as muski, " +
                    "\tsum(coalesce(case when t3.spol<>'M' and t3.kg='0' and t3.rhf='+' then 1 else 0 end,0)) as zene " +
                    "from tdavaoci t3 " +
                    "where " +
                    "\tt3.poduzece = "+p_poduzece+
                    " group by 1 "+
                    "union all\t " +
                    "select " +
                    "\t'  Rh -' as tekst, " +
                    "\tsum(coalesce(case when t3.spol='M' and t3.kg='0' and t3.rhf='-' then 1 else 0 end,0)) as muski, " +
                    "\tsum(coalesce(case when t3.spol<>'M' and t3.kg='0' and t3.rhf='-' then 1 else 0 end,0)) as zene " +
                    "from tdavaoci t3 " +
                    "where " +
                    "\tt3.poduzece = "+p_poduzece+
                    " group by 1 "+
                    "union all\t " +
                    "select " +
                    "\t'  Rh ?' as tekst, " +
                    "\tsum(coalesce(case when t3.spol='M' and t3.kg='0' and t3.rhf='?' then 1 else 0 end,0)) as muski, " +
                    "\tsum(coalesce(case when t3.spol<>'M' and t3.kg='0' and t3.rhf='?' then 1 else 0 end,0)) as zene " +
                    "from tdavaoci t3 " +
                    "where " +
                    "\tt3.poduzece = "+p_poduzece+
                    " group by 1 "+
                    "union all\t " +
                    "select " +
                    "\t'Kg ? Rh ?' as tekst, " +
                    "\tsum(coalesce(case when t3.spol='M' and t3.kg='?' and t3.rhf='?' then 1 else 0 end,0)) as muski, " +
                    "\tsum(coalesce(case when t3.spol<>'M' and t3.kg='?' and t3.rhf='?' then 1 else 0 end,0)) as zene " +
                    "from tdavaoci t3 " +
                    "where " +
                    "\tt3.poduzece = "+p_poduzece+
                    " group by 1";


        // The window is sized, centred and shown before Dk02p04_1 is constructed, so it stays on
        // screen while that constructor runs.
        setSize(360, 160);
        Fun.center(this);
        setVisible(true);

        // The finished par array is the only thing passed on. Every slot has to be set before this
        // line.
        Dk02p04_1 myprg = new Dk02p04_1(par);
        try {
            myprg.wait(1);
        } catch (Exception e) {}

} catch (BMException ep) {
         // A BMException from this block is shown as an error dialog with this window as its
         // parent, and the window then still closes.
         Fun.ErrDialog( frame, ep.getMessage() );
        }
        catch (Exception ex) {
            // Any other exception is only printed, including the NumberFormatException from
            // parsing the company code. The user sees no message in that case.
            ex.printStackTrace();
        }


        // Queued on the event dispatch thread, so it runs after the constructor returns and after
        // events already pending. That lets the window be shown and the report set up first.
        SwingUtilities.invokeLater(
                new Runnable() {
                    public void run() {
                        // The window is hidden first, so it disappears even if handling of the
                        // closing event does not dispose of it.
                        frame.setVisible( false );
                        // Sends a real WINDOW_CLOSING event instead of calling dispose directly,
                        // so any window listeners and the frame's default close operation react
                        // exactly as if the user had closed it.
                        frame.dispatchEvent( new WindowEvent(frame, WindowEvent.WINDOW_CLOSING) );
                    }
                });




    }
}
