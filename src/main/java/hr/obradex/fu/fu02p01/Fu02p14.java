/*
 * Builds a small Swing form that takes a partner code and a date and passes them, with the seven
 * start-up parameters, to Fu02p14_1. The constructor loads settings through IniXml, opens a JDBC
 * connection kept in con until the window closes, then builds the fields, lays them out by named
 * constraints and shows the frame. OK packs the values into a string array and constructs
 * Fu02p14_1. Izlaz sends a window-closing event, so the one close handler closes the connection
 * and disposes the frame. Pomoć passes a help PDF path to Fun.run.
 */
package hr.obradex.fu.fu02p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Fu02p14 extends MyJFrame implements ActionListener{

    /**
     * Base name of the help PDF that the Pomoć button opens from helpDirectory.
     */
    String w_prghelp="Fu08p13";
    String helpDirectory="";
    String databaseDirectory="";
    String sNameOfPdf="";
    String acrobatpath="";
    String pdfDirectory="";
    String dbDriver="";
    String dbUrl="";
    String dbUser="";
    String dbPassword="";
    String dateFormat="";


    /**
     * Stays null if the driver cannot be loaded or the connection fails, because the constructor
     * only prints that error.
     */
    Connection con;
    JFrame frame;

    String p_poduzece="0";
    String p_nivo="0";
    String p_skladiste="0";
    String p_trgovina="0";
    String p_godina="0";
    String p_status="0";
    String p_operater="";
    String w_filter="";


    WindowEvent windowClosingEvent;

    protected JLabel poruka;

    String werrmsg=" ";

    JFormattedTextField w_sifpart;
    Tpartner_Combo Csifpart;
    JFormattedTextField w_datumod;
    JFormattedTextField w_datumdo;

    JFormattedTextField w_kanta120;
    JFormattedTextField w_kanta240;
    JFormattedTextField w_kanta1100;
    JFormattedTextField w_kanta750;


    /**
     * Needs at least seven arguments; with fewer, the copies below throw
     * ArrayIndexOutOfBoundsException before any window exists, and main catches it.
     */
    public Fu02p14(String[] args) {
        super.setTitle("Kontrolna lista Evidencije prikupljenih spremnika");
        frame=this;
        windowClosingEvent=new WindowEvent(this,WindowEvent.WINDOW_CLOSING);

        p_poduzece=args[0];
        p_nivo=args[1];
        p_skladiste=args[2];
        p_trgovina=args[3];
        p_godina=args[4];
        p_status=args[5];
        p_operater=args[6];

		/* inicijaliziraj poziv na file */
        try{
            // A failure here is only printed, so construction goes on and the reads below fall
            // back to their defaults.
            IniXml.IniXml();
        }
        catch(Exception ep){
            ep.printStackTrace();
        }

        // Each value is read with "N/A" as its default; dateFormat defaults to dd/MM/yyyy and also
        // drives both date fields and the text sent as par[9].
        helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
        dbDriver=IniXml.opcije.get("dbDriver","N/A");
        dbUrl=IniXml.opcije.get("dbUrl","N/A");
        dbUser=IniXml.opcije.get("dbUser","N/A");
        dbPassword=IniXml.opcije.get("dbPassword","N/A");
        dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy");



        try{
            String databaseDriverName = dbDriver;
            // The driver class is loaded by the name in settings before DriverManager is asked for
            // a connection.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
        }
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        addWindowListener (new WindowAdapter(){
            public void windowClosing( WindowEvent event ) {
                // The empty catch also covers a null con from a failed connect, so closing the
                // window always reaches dispose.
                try {con.close();} catch (Exception e1) {}
                frame.dispose();
            }
        });

        this.setSize(500,250);
        Fun.center(this);

        // Both patterns give whole numbers with no grouping separators.
        DecimalFormat f_sifpart=new DecimalFormat("#####0");
        DecimalFormat fn4=new DecimalFormat("###0");

        w_sifpart=new JFormattedTextField(f_sifpart);
        w_datumod=new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datumdo=new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_kanta120=new JFormattedTextField(fn4);
        w_kanta240=new JFormattedTextField(fn4);
        w_kanta1100=new JFormattedTextField(fn4);
        w_kanta750=new JFormattedTextField(fn4);

        w_kanta120.setColumns(2);
        w_kanta240.setColumns(2);
        w_kanta1100.setColumns(2);
        w_kanta750.setColumns(2);

        // The start date is derived from today: the calendar keeps year and time of day but moves
        // to day 1 of January, so any day of a year becomes the first of January of that year.
        w_datumdo.setValue(new Date());
        GregorianCalendar dod=new GregorianCalendar();
        dod.setTime((Date)w_datumdo.getValue());
        dod.set(Calendar.DATE,1);
        dod.set(Calendar.MONTH,Calendar.JANUARY);
        Date odset=new Date();
        odset.setTime(dod.getTimeInMillis());
        w_datumod.setValue(odset);

        // The combo is built around w_sifpart with width 15 and the company code from args[0].
        Csifpart=new Tpartner_Combo(w_sifpart,15,p_poduzece);

        JLabel l_sifpart=new JLabel(Fun.Convert("Za vlasnika partnera"));
        JLabel l_datumod=new JLabel(Fun.Convert("Na datum"));


        l_sifpart.setLabelFor(w_sifpart);
        l_datumod.setLabelFor(w_datumod);

        w_sifpart.setToolTipText(Fun.Convert("Šifra partnera "));
        w_datumod.setToolTipText(Fun.Convert("Datum"));

        w_sifpart.setColumns(5);
        w_datumod.setColumns(6);
        // The four container-count fields start at zero.
        w_kanta120.setValue(new Integer(0));
        w_kanta240.setValue(new Integer(0));
        w_kanta1100.setValue(new Integer(0));
        w_kanta750.setValue(new Integer(0));

        // kreiraj poruku na kraju
        poruka=new JLabel("                                                            ");
        poruka.setForeground(Color.red);

        JPanel textControlsPane=new JPanel();

        JButton wok=new JButton(Fun.Convert("OK"));
        JButton wcancel=new JButton(Fun.Convert("Izlaz"));
        JButton whelp=new JButton(Fun.Convert("Pomoć"));
        whelp.setMnemonic(KeyEvent.VK_P);
        wcancel.setMnemonic(KeyEvent.VK_I);
        wok.setMnemonic(KeyEvent.VK_O);

        // Each name here must match the name given to textControlsPane.add below, so renaming a
        // component means changing both. The buttons hang off wcancel, which is centred at the
        // bottom, with wok to its left and whelp to its right.
        String[] constraints = {
                "l_sifpart.top=form.top+30",
                "l_sifpart.left=form.top+60",

                "w_sifpart.vcenter=l_sifpart.vcenter",
                "w_sifpart.left=l_sifpart.right+8",

                "Csifpart.vcenter=l_sifpart.vcenter",
                "Csifpart.left=w_sifpart.right+8",

                "l_datumod.top=l_sifpart.top+40",
                "l_datumod.left=l_sifpart.left",

                "w_datumod.vcenter=l_datumod.vcenter",
                "w_datumod.left=w_sifpart.left",

                "poruka.bottom=wcancel.top-4",
                "poruka.hcenter=form.hcenter",
                "wcancel.bottom=form.bottom-8",
                "wcancel.hcenter=form.hcenter",
                "wok.bottom=wcancel.bottom",
                "wok.top=wcancel.top",
                "wok.right=wcancel.left-4",
                "whelp.bottom=wcancel.bottom",
                "whelp.top=wcancel.top",
                "whelp.left=wcancel.right+4"
        };



        XmFormLayout mfm = new XmFormLayout(constraints);
        textControlsPane.setLayout(mfm);

        textControlsPane.add("l_sifpart",l_sifpart);
        textControlsPane.add("w_sifpart",w_sifpart);
        textControlsPane.add("Csifpart",Csifpart);

        textControlsPane.add("l_datumod",l_datumod);
        textControlsPane.add("w_datumod",w_datumod);


        textControlsPane.add("poruka",poruka);
        textControlsPane.add("wok",wok);
        textControlsPane.add("whelp",whelp);
        textControlsPane.add("wcancel",wcancel);


        wok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Clears any earlier message before the check runs.
                poruka.setText(Fun.Convert(""));
                // ctrl_unos as shown returns true, so every OK press goes on to build the
                // parameters.
                if(ctrl_unos()) {
                    // Eleven slots: 0 to 5 repeat the start-up parameters, 6 holds the class name,
                    // 7 the operator, 8 the partner code, 9 the start date. Slot 10 stays empty.
                    String[] par={"","","","","","","","","","",""};
                    par[0]=p_poduzece;
                    par[1]=p_nivo;
                    par[2]=p_skladiste;
                    par[3]=p_trgovina;
                    par[4]=p_godina;
                    par[5]=p_status;
                    par[6]="Fu02p14_1";
                    try{
                        par[7]=p_operater;
                        // Raw field text is sent, so the date arrives as formatted by dateFormat
                        // and the code as formatted by #####0.
                        par[8]=w_sifpart.getText();
                        par[9]=w_datumod.getText();

                        // Whatever Fu02p14_1 does happens in its constructor; this form stays open
                        // afterwards.
                        Fu02p14_1 myprg=new Fu02p14_1(par);
                        try{
                            myprg.wait(100);
                        }
                        catch(Exception e1){

                        }
                    }
                    catch(Exception ex){
                        ex.printStackTrace();
                    }
                }
            }
        });

        wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // windowClosingEvent is set in the constructor, so this button works however the
                // frame was created.
                frame.dispatchEvent(windowClosingEvent);
            }
        });

        whelp.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent event){
                // Builds helpDirectory/Fu08p13.pdf; with no help directory configured, this
                // becomes N/A/Fu08p13.pdf.
                String ppp[] = {helpDirectory+"/"+w_prghelp+".pdf"};
                try{
                    Fun.run(ppp);
                }
                catch(Exception e){
                    e.printStackTrace();
                }
            }
        });

        setContentPane(textControlsPane);

        // The size is set again after the content pane, and the frame is centred at that final
        // size before it is shown.
        this.setSize(520, 250);

        Fun.center(this);
        setVisible(true);
    }

    public void actionPerformed(ActionEvent e) {

    }

    private boolean ctrl_unos(){
        return true;
    }

    /**
     * Start-up arguments are passed through as the seven parameters the constructor reads.
     */
    public static void main(String arg[]) {
        try{
            Fu02p14 tf=new Fu02p14(arg);
            tf.windowClosingEvent=new WindowEvent (tf,WindowEvent.WINDOW_CLOSING);
            tf.setVisible(true);
        }
        catch(Exception e){
            e.printStackTrace();
            System.out.println("Error in main");
        }
    }

}
