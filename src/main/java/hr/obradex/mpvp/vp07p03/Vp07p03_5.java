/*
 * Shows a parameter form for a recapitulation of invoices by booking date and starts the
 * Vp07p03_5p report with the chosen range. main builds the frame from seven positional launch
 * arguments, stores a window-closing event on it and shows it. The constructor reads settings
 * through IniXml, presets the range from the start of the current year to now through
 * PostaviDatume, and lays out two date fields, a year checkbox and a red message label. The print
 * button packs the launch arguments, the date texts and the checkbox state into an eleven-slot
 * array for Vp07p03_5p.main. The exit and help buttons close the frame through the stored event
 * and open Vp07p03_5.pdf.
 */
package hr.obradex.mpvp.vp07p03;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/*
  ulazni parametri:
  String[] p1=args[0]=p_poduzece;
  String[] p2=args[1]=p_nivo;
  String[] p3=args[2]=p_skladiste;
  String[] p4=args[3]=p_trgovina;
  String[] p5=args[4]=p_godina
  String[] p6=args[5]=p_status
  String[] p7=args[6]=p_operater
*/


public class
Vp07p03_5
extends MyJFrame
implements ActionListener{

    // konstante
    public String    w_prghelp    ="Vp07p03_5";
    /**
     * Read from IniXml.opcije in the constructor, with "N/A" as the fallback, except dateFormat,
     * which falls back to dd/MM/yyyy.
     */
    public String    helpDirectory="";
    public String    databaseDirectory="";
    public String    sNameOfPdf="";
    public String    acrobatpath="";
    public String    pdfDirectory="";
    public String    dbDriver  ="";
    public String    dbUrl     ="";
    public String    dbUser    ="";
    public String    dbPassword="";
    /**
     * Used as the SimpleDateFormat pattern for both date fields, so the date texts sent to the
     * report follow it.
     */
    public String    dateFormat="";

    public Connection    con;
    public JFrame        frame;

    /**
     * Replaced from args 0 to 6 in the constructor and copied into the first slots of the report's
     * argument array.
     */
    public String  p_poduzece="0";
    public String  p_nivo="0";
    public String  p_skladiste="0";
    public String  p_trgovina="0";
    public String  p_godina="0";
    public String  p_status="0";
    public String  p_operater="";
    public String  w_filter="";
    /**
     * Stays null until main sets it; the Izlaz button dispatches it to reach the windowClosing
     * listener that disposes the frame.
     */
    WindowEvent windowClosingEvent;

    // gumbi i poruke
    protected JLabel          poruka;

    // pomocne varijable
    public String            werrmsg=" ";

    // initOpt
    public JFormattedTextField w_datumod;
    public JFormattedTextField w_datumdo;
    /**
     * Checked at start; becomes "1" or "0" in par[10].
     */
    public JCheckBox           b_godina;


    public
    Vp07p03_5(String[] args){
        super.setTitle(Fun.Convert("Rekapitulacija faktura po datumu knji`enja"));
        frame=this;

        // At least seven args are needed; a shorter array throws here, and main just prints the
        // exception without showing a window.
        p_poduzece=args[0];
        p_nivo     =args[1];
        p_skladiste=args[2];
        p_trgovina =args[3];
        p_godina   =args[4];
        p_status   =args[5];
        p_operater =args[6];

        JFrame.setDefaultLookAndFeelDecorated(true);
        // init ini/xml
        try{IniXml.IniXml();}
        catch(Exception ep){ep.printStackTrace();}

        // These reads run even when the IniXml load above has thrown, because that failure was
        // only printed.
        helpDirectory   =IniXml.opcije.get("helpDirectory"   ,"N/A");
        databaseDirectory =IniXml.opcije.get("databaseDirectory" ,"N/A");
        pdfDirectory    =IniXml.opcije.get("pdfDirectory"    ,"N/A");
        acrobatpath     =IniXml.opcije.get("acrobatpath"     ,"N/A");
        dbDriver        =IniXml.opcije.get("dbDriver"        ,"N/A");
        dbUrl           =IniXml.opcije.get("dbUrl"           ,"N/A");
        dbUser          =IniXml.opcije.get("dbUser"          ,"N/A");
        dbPassword      =IniXml.opcije.get("dbPassword"      ,"N/A");
        dateFormat      =IniXml.opcije.get("dateFormat"      ,"dd/MM/yyyy");

        // Disposes only this frame on closing; no System.exit is called.
        addWindowListener(new WindowAdapter(){
                public void windowClosing(WindowEvent e){frame.dispose();}
            });
        setSize(400, 150);

        Fun.center(this);

        // **************************************************************************************************
        // init controls
        w_datumod       =new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datumdo       =new JFormattedTextField(new SimpleDateFormat(dateFormat));
        b_godina        =new JCheckBox();
        // Runs before the fields are placed, so they open already holding the default range.
        PostaviDatume(w_datumod, w_datumdo);

        JLabel w_datumodLabel=new JLabel(Fun.Convert("Od datuma"));
        JLabel w_datumdoLabel=new JLabel(Fun.Convert("Do datuma"));
        JLabel l_godina      =new JLabel("Podaci samo iz godine prijave");

        w_datumodLabel.setLabelFor(w_datumod);
        w_datumdoLabel.setLabelFor(w_datumdo);
        l_godina.setLabelFor(b_godina);

        w_datumod.setToolTipText       (Fun.Convert("Datum knji`enja od kojeg se lista " ));
        w_datumdo.setToolTipText       (Fun.Convert("Datum knji`enja do kojeg se lista " ));
        b_godina.setToolTipText        ("Da li prikazati sve podatke ili samo one iz godine za koju smo se prijavili?");

        w_datumod.setColumns(6);
        w_datumdo.setColumns(6);
        b_godina.setSelected(true);

        poruka         =new JLabel("                                       ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        JPanel textControlsPane =new JPanel();
        GridBagLayout gridbag   =new GridBagLayout();
        GridBagConstraints c    =new GridBagConstraints();

        // The single constraints object is copied by each setConstraints call, so changing it
        // afterwards does not move components already added.
        c.insets.left=5;
        textControlsPane.setLayout(gridbag);
        // prvi red
        c.anchor         =GridBagConstraints.WEST;
        c.fill           =GridBagConstraints.NONE;
        c.weightx        =0.0;
        c.weighty        =0.0;
        c.gridx          =0;
        c.gridy          =0;
        c.gridwidth      =1;
        c.gridheight     =1;
        gridbag.setConstraints(w_datumodLabel, c);      textControlsPane.add(w_datumodLabel);
        c.gridx			 =1;
        c.gridy			 =0;
        c.gridwidth      =1;
        c.gridheight     =1;
        gridbag.setConstraints(w_datumod, c);           textControlsPane.add(w_datumod);
        c.gridx			 =3;
        c.gridy			 =0;
        c.gridwidth      =1;
        c.gridheight     =1;
        gridbag.setConstraints(w_datumdoLabel, c);      textControlsPane.add(w_datumdoLabel);
        c.gridx			 =4;
        c.gridy			 =0;
        c.gridwidth      =1;
        c.gridheight     =1;
        gridbag.setConstraints(w_datumdo, c);           textControlsPane.add(w_datumdo);
        // drugi red
        c.gridx			 =0;
        c.gridy			 =1;
        // The year label spans columns 0 to 2, which puts the checkbox at column 4 under the
        // date-to field.
        c.gridwidth      =3;
        c.gridheight     =1;
        gridbag.setConstraints(l_godina, c);            textControlsPane.add(l_godina);
        c.gridx			 =4;
        c.gridy			 =1;
        c.gridwidth      =1;
        c.gridheight     =1;
        gridbag.setConstraints(b_godina, c);            textControlsPane.add(b_godina);
        // posljednji red
        c.gridwidth      =c.REMAINDER;
        c.anchor         =GridBagConstraints.CENTER;
        c.gridx			 =0;
        c.gridy			 =2;
        gridbag.setConstraints(poruka, c);             textControlsPane.add(poruka);

        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                       BorderFactory.createTitledBorder(""),
                                       BorderFactory.createEmptyBorder(5,5,5,5)));

        // hor panel
        JPanel leftPane         =new JPanel();
        BoxLayout leftBox       =new BoxLayout(leftPane, BoxLayout.X_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);

        // panel s gumbima
        JPanel p                =new JPanel();
        JButton wstampa         =new JButton(Fun.Convert("[tampa"));
        JButton wcancel         =new JButton(Fun.Convert("Izlaz"));
        JButton whelp           =new JButton(Fun.Convert("Pomo\u0107"));
        whelp.setMnemonic(KeyEvent.VK_P);
        wcancel.setMnemonic(KeyEvent.VK_I);
        wstampa.setMnemonic(KeyEvent.VK_T);

        wstampa.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e){
                    // Eleven slots: 0 to 5 are the launch parameters, 6 the report name, 7 the
                    // operator, 8 and 9 the date texts and 10 the year flag.
                    String[] par={"","","","","","","","","","",""};
                    par[0]              =p_poduzece;
                    par[1]              =p_nivo;
                    par[2]              =p_skladiste;
                    par[3]              =p_trgovina;
                    par[4]              =p_godina;
                    par[5]              =p_status;
                    par[6]              ="Vp07p03_5p";
                    try{
                        par[7]            =p_operater;
                        // The raw field text is sent, including edits that have not been committed
                        // to the field's value.
                        par[8]            =w_datumod.getText();
                        par[9]            =w_datumdo.getText();
                        if(b_godina.isSelected()) par[10]="1";
                        else par[10]="0";

                        // Called synchronously on the event dispatch thread; a BMException becomes
                        // an error dialog, and other exceptions are only printed.
                        Vp07p03_5p myprg=new Vp07p03_5p();
                        myprg.main(par);
                        // Runs only after a normal return and blanks the message label.
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert("          "));
                    }
                    catch(BMException ep){Fun.ErrDialog(frame, ep.getMessage());}
                    catch(Exception ex){ex.printStackTrace();}
                }
            });

        wcancel.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e){
                    frame.dispatchEvent(windowClosingEvent);
                }
            });

        whelp.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e){
                    // The path is helpDirectory, a slash and Vp07p03_5.pdf, so a missing setting
                    // gives N/A/Vp07p03_5.pdf.
                    String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
                    try{Fun.run(ppp);}
                    catch(Exception ex){ex.printStackTrace();}
                }
            });

        p.add(wstampa);
        p.add(wcancel);
        p.add(whelp);
        BoxLayout leftBox1=new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);

        JPanel contentPane=new JPanel();
        BoxLayout box=new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);
        setContentPane(contentPane);
    }

    /**
     * Required by the ActionListener interface; the buttons use their own listeners, so nothing
     * from them reaches here.
     */
    public void
    actionPerformed(ActionEvent e){
    }

    /**
     * The start field gets 1 January of the year taken from the system clock, not from p_godina,
     * and the end field gets the current moment.
     */
    public  void PostaviDatume(JFormattedTextField dod, JFormattedTextField ddo){
        Date o_od         =new Date();
        Date o_do         =new Date();
        GregorianCalendar gc=new GregorianCalendar();
        try{
            // Day 1 and month 0 (January) replace the current day and month while the year and
            // time of day are kept, so o_od becomes the start of the current year at the clock
            // time of the call.
            gc.setTime(o_od);
            gc.set(GregorianCalendar.DAY_OF_MONTH, 1);
            gc.set(GregorianCalendar.MONTH, 0);
            o_od.setTime(gc.getTimeInMillis());
            // New Date objects are passed, so later changes to o_od or o_do do not reach the
            // fields.
            dod.setValue(new Date(o_od.getTime()));
            ddo.setValue(new Date(o_do.getTime()));
        }
        catch(Exception sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
    }

    /**
    * main metoda
    *
    */

    public static void
    main(String[] args){
        // Setting windowClosingEvent before setVisible makes it ready for the Izlaz button; any
        // exception during construction is printed with Error in main.
        try{
            Vp07p03_5 tf=new Vp07p03_5(args);
            tf.windowClosingEvent =new WindowEvent(tf, WindowEvent.WINDOW_CLOSING);
            tf.setVisible(true);
        }
        catch(Exception e){e.printStackTrace();System.out.println("Error in main");}
    }
}
