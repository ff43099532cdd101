/*
 * Runs the equipment revaluation through a ProgressBean and shows its progress in a Swing window.
 * main builds the worker from the launcher arguments and wraps it with Spin.off. It then passes it
 * to the constructor, which registers the frame as the worker's listener. The Obrada button calls
 * start, and the worker answers with named property events (records, value, list, updated,
 * greska). propertyChange turns these into progress-bar values, listing lines and a status
 * message. The working flag is set by records and cleared by updated or greska, and it decides
 * whether Izlaz cancels the run or closes the window.
 */
package hr.obradex.ok.ok26p02;

import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

import spin.Spin;
import spin.off.ListenerSpinOver;

public class Ok26p02 extends MyJFrame implements PropertyChangeListener {
    String w_prghelp        = "Ok26p02";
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
    String tprepPath        = "";
    Connection con;
    Connection dbfcon;
//  globalni parametri
    String p_poduzece       = "0";
    String p_nivo           = "0";
    String p_skladiste      = "0";
    String p_trgovina       = "0";
    String p_godina         = "0";
    String p_status         = "0";
    String p_operater       = "";

    String infilename       = null;
    JLabel poruka;

	String w_nazpart = "";

    /**
     * Holds this frame so the anonymous listeners can pass it as the parent of error dialogs and
     * call dispose on it.
     */
    Ok26p02 tf;

    static final Logger logger = Logger.getLogger("hr.obradex.ok.ok26p02");
    JTextArea w_opis;
    private JProgressBar progressBar;
    private ProgressBean progressBean;
    /**
     * True from the records event until an updated or greska event; the Izlaz button reads it to
     * choose between cancel and close.
     */
    boolean working = false; // status rada
    /**
     * A final field so that both the Obrada action listener and propertyChange can disable and
     * re-enable the same button.
     */
    final         JButton     wobrada       = new JButton(Fun.Convert("Obrada"));

    /**
     * args must hold at least seven entries, because indexes 0 to 6 are copied into the p_ fields.
     * A failure in IniXml is logged and not rethrown, and only helpDirectory is read from the
     * configuration here.
     */
    public Ok26p02(ProgressBean progress, String[] args) {
        super.setTitle("Revalorizacija opreme");
        tf=this;
        // globalne vrijednosti iz pokretača
        progressBean=progress;
        p_poduzece  = args[0];
        p_nivo      = args[1];
        p_skladiste = args[2];
        p_trgovina  = args[3];
        p_godina    = args[4];
        p_status    = args[5];
        p_operater  = args[6];
        // Registering before the window is shown ensures that events from the first start reach
        // this frame.
        progressBean.addPropertyChangeListener(this);
        try {IniXml.IniXml();} catch (Exception ep) {logger.throwing("Ok26p02", "IniXml()", ep);ep.printStackTrace();}
        helpDirectory    = IniXml.opcije.get("helpDirectory", "N/A");
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                    // Closing the window only sets the worker's cancel flag; the worker checks it
                    // before each row and then rolls back.
                    progressBean.cancel();
                }
            });
        JLabel l_opis   = new JLabel("Revalorizirana sredstva:");
        l_opis.setLabelFor(w_opis);
        poruka  = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.green.darker());
        JPanel textControlsPane = new JPanel();
        w_opis      = new JTextArea(6,50);
        w_opis.setLineWrap(true);
        w_opis.setEditable(false);
        w_opis.setAutoscrolls(true);
        w_opis.setFont(new Font("Monospaced", Font.PLAIN, 12));
        w_opis.setText("");
        JScrollPane  opis_pane  = new JScrollPane (w_opis);
        progressBar    = new JProgressBar();
        progressBar.setValue(0);
        progressBar.setStringPainted(true);
        JButton	wcancel	= new JButton(Fun.Convert("Izlaz"));
        JButton	whelp	= new JButton(Fun.Convert("Pomo\u0107"));
        whelp.setMnemonic(KeyEvent.VK_P);
        wcancel.setMnemonic(KeyEvent.VK_I);
        wobrada.setMnemonic(KeyEvent.VK_O);
        // akcije 
        wobrada.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e){
                    // par is handed to start, but the worker's start does not read its contents.
                    String [] par = {"0","","","0"};
                    try {
                        poruka.setText("");
                        progressBar.setValue(0);
                        // Disabled so a second start cannot begin during a run; only a greska
                        // event or an exception from start re-enables it, so after a successful
                        // run it stays disabled.
                        wobrada.setEnabled(false);
                        // Through the Spin proxy this call runs on another thread while the event
                        // thread keeps dispatching, which is how the progress events below arrive
                        // during the run.
                        progressBean.start(par);
                    }
                    catch (Exception ex){
                        ex.printStackTrace();
                        Fun.ErrDialog(tf,ex.getMessage());
                        wobrada.setEnabled(true);
                    }
                }
            });
        wcancel.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e){
                    // During a run the first press only cancels; once greska or updated has
                    // cleared working, a further press hides and disposes the window.
                    if (working){
                        progressBean.cancel();
                    }
                    else {setVisible(false);tf.dispose();}
                }
            });
        whelp.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent A) {
                    // Opens helpDirectory/Ok26p02.pdf through Fun.run; if the key is missing,
                    // helpDirectory is "N/A" and that path is used as it stands.
                    String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
                    try {
                        Fun.run(ppp);
                    }
                    catch (Exception e) { e.printStackTrace(); }
                }
            });
        //----------------------------------------------- dizajn
        JPanel por = new JPanel();por.setLayout(new GridLayout());por.add(poruka);
        por.setPreferredSize(new Dimension(590, 20));
        
        // The vertical chain is built from the bottom up. Izlaz sits 8 px above the form bottom,
        // then the message strip, then the progress bar. The text area stretches between the label
        // and the bar, so extra window height goes to the text area. Obrada and Pomoć are aligned
        // to Izlaz, 8 px to its left and right.
        String [] constraints = {
            /* 0 */"l_opis.top=form.top+20"
            /* 1 */,"l_opis.left=form.left+20"
            /* 2 */,"opis_pane.top=l_opis.bottom+4"
            /* 3 */,"opis_pane.left=l_opis.left"
            /* 4 */,"opis_pane.right=form.right-20"
            /* 5 */,"opis_pane.bottom=progressBar.top-6"
            /* 6 */,"progressBar.left=l_opis.left"
            /* 7 */,"progressBar.right=opis_pane.right"
            /* 8 */,"progressBar.bottom=por.top-10"
            /* 9 */,"por.bottom=wcancel.top-4"
            /*10 */,"por.hcenter=form.hcenter"
            /*11 */,"wcancel.bottom=form.bottom-8"
            /*12 */,"wcancel.hcenter=form.hcenter"
            /*13 */,"wobrada.bottom=wcancel.bottom"
            /*14 */,"wobrada.top=wcancel.top"
            /*15 */,"wobrada.right=wcancel.left-8"
            /*16 */,"whelp.bottom=wcancel.bottom"
            /*17 */,"whelp.top=wcancel.top"
            /*18 */,"whelp.left=wcancel.right+8"
        };

        // The layout finds components by the names given in the add calls below, so those names
        // must match the names used in the constraint strings.
        XmFormLayout mfm = new XmFormLayout(constraints);
        textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension(590, 300));
        textControlsPane.add("l_opis",l_opis);
        textControlsPane.add("opis_pane",opis_pane);
        textControlsPane.add("progressBar",progressBar);
        textControlsPane.add("por",por);
        textControlsPane.add("wcancel",wcancel);
        textControlsPane.add("wobrada",wobrada);
        textControlsPane.add("whelp",whelp);
        setContentPane(textControlsPane);
        setSize(640,450);
        Fun.center(this);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Events come from the Spin proxy with ListenerSpinOver, which delivers them on the event
        // thread; the assertion checks that before Swing components are touched.
        Assert.isEDT();
        String evname=evt.getPropertyName();
        if ("records".equals(evname)){
            long rec=((Long)(evt.getNewValue())).longValue();
            // The row count is cast from long to int for the bar maximum; with 0 rows the worker
            // follows this event at once with greska.
            progressBar.setMaximum((int)rec);
            working=true;
        }
        if ("value".equals(evname)){
            long status=((Long)(evt.getNewValue())).longValue();
            progressBar.setValue((int)status);
        }
        // Carries the final count of updated rows. It sets the bar to that count and shows the
        // message from Padez, for example 3 rows gives the first of Padez's three phrases.
        if ("updated".equals(evname)){
            long ins=((Long)(evt.getNewValue())).longValue();
            progressBar.setValue((int)ins);
            poruka.setForeground(Color.green.darker());
            poruka.setText(Fun.Convert(Padez((int)ins)));
            working=false;
        }
        if ("list".equals(evname)){
            // Each line from the worker already ends with a newline, so appending builds one
            // listing row per asset.
            String line=((String)evt.getNewValue()).toString();
            w_opis.append(line);
        }
        // Errors and cancellation both arrive here, and this is the only event handler that
        // re-enables Obrada.
        if ("greska".equals(evname)){
            String opis=((String)evt.getNewValue()).toString();
            poruka.setForeground(Color.red);
            poruka.setText(opis);
            working=false;
            wobrada.setEnabled(true);
        }
    }
    /**
     * Chooses one of three phrases by the count's last digit. A count ending in 2, 3 or 4 takes
     * the first phrase unless it is 12 to 14: 23 gives the first and 13 gives the third. Ending in
     * 1 takes the second unless it is 11: 21 gives the second and 11 the third. Every other count,
     * including 0, takes the third phrase.
     */
    public String Padez(int sta){
        // pretvaram broj u padez
        String res="";
        int mod=sta % 10;
        if ((mod==2 || mod==3 || mod==4) && !(sta >= 12 && sta <= 14)){
            res="Obra|ena "+sta+" osnovna sredstva.";
        }
        else if (mod==1 && sta!=11){
            res="Obra|eno "+sta+" osnovno sredstvo.";
        }
        else {
            res="Obra|eno "+sta+" osnovnih sredstava.";
        }
        return res;
    }
    public static void main(final String[] args) {
        // ListenerSpinOver as the default off-evaluator makes listener callbacks passed to
        // spun-off beans run on the event thread.
        Spin.setDefaultOffEvaluator(new ListenerSpinOver());
        Ok26p02 ppf=null;
        try {
            // The worker's constructor opens the database connection. If it throws, ppf is still
            // null, so the error dialog below has no parent frame.
            ProgressBean progressBean=new Ok26p02_1(args);
            ppf=new Ok26p02((ProgressBean)Spin.off(progressBean),args);
            ppf.setVisible(true);
        } 
        catch (Exception ex){
            logger.throwing("Ok26p02", "main", ex);
            ex.printStackTrace();
            Fun.ErrDialog(ppf,ex.getMessage());
        }
    }
}
