/*
 * Shows a small parameter form titled Kartica partnera and starts the Vp07p03_4p report with the
 * values chosen in it. main builds the frame from seven positional launch arguments, stores a
 * window-closing event on it and shows it. The constructor loads settings through IniXml, fills
 * the date range through PostaviDatume and lays out a partner code field with its combo, two date
 * fields, a year checkbox and a red message label. The print button copies the launch arguments
 * and the field texts into a twelve-slot array and calls Vp07p03_4p.main with it. The exit button
 * closes the frame through the stored event, and the help button opens Vp07p03_4.pdf from the
 * configured help directory.
 */
package hr.obradex.mpvp.vp07p03;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.text.DecimalFormat;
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
Vp07p03_4
extends MyJFrame
implements ActionListener{

    // konstante
    public String    w_prghelp    ="Vp07p03_4";
    /**
     * Filled from IniXml.opcije in the constructor; each falls back to "N/A" when its key is
     * absent, except dateFormat, whose fallback is dd/MM/yyyy.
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
     * The same pattern drives both date fields and the parse of the start-of-year text in
     * PostaviDatume, so the text shown, typed and passed to the report all follow it.
     */
    public String    dateFormat="";

    public Connection    con;
    public JFrame        frame;

    /**
     * These defaults are overwritten from args 0 to 6 in the constructor and passed unchanged into
     * the first slots of the report's argument array.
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
     * Null until main assigns it after construction; the Izlaz button dispatches it, so that
     * closing runs through the windowClosing listener that disposes the frame.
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
     * Holds the partner code as digits; its text, not its parsed value, is sent as par[10].
     */
    public JFormattedTextField w_sifpart;
    public Tpartner_Combo      Csifpart;
    /**
     * Starts checked; sent as "1" in par[11] when checked and "0" otherwise.
     */
    public JCheckBox           b_godina;


    public
    Vp07p03_4(String[] args){
        super.setTitle("Kartica partnera");
        frame=this;

        // args needs at least seven entries; a shorter array throws here, main only prints that
        // exception, and no window appears.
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

        // If the IniXml load above failed, its exception was only printed and these reads still
        // run.
        helpDirectory   =IniXml.opcije.get("helpDirectory"   ,"N/A");
        databaseDirectory =IniXml.opcije.get("databaseDirectory" ,"N/A");
        pdfDirectory    =IniXml.opcije.get("pdfDirectory"    ,"N/A");
        acrobatpath     =IniXml.opcije.get("acrobatpath"     ,"N/A");
        dbDriver        =IniXml.opcije.get("dbDriver"        ,"N/A");
        dbUrl           =IniXml.opcije.get("dbUrl"           ,"N/A");
        dbUser          =IniXml.opcije.get("dbUser"          ,"N/A");
        dbPassword      =IniXml.opcije.get("dbPassword"      ,"N/A");
        dateFormat      =IniXml.opcije.get("dateFormat"      ,"dd/MM/yyyy");

        // Closing, from the title bar or through windowClosingEvent, only disposes this frame; no
        // System.exit is called.
        addWindowListener(new WindowAdapter(){
                public void windowClosing(WindowEvent e){frame.dispose();}
            });
        setSize(500, 200);

        Fun.center(this);

        // **************************************************************************************************
        // init controls
        DecimalFormat f_sifpart=new DecimalFormat("#####0");
        // The pattern "#####0" allows whole numbers only, with no grouping or fraction part, and
        // always shows at least one digit.
        w_sifpart       =new JFormattedTextField(f_sifpart);
        w_datumod       =new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datumdo       =new JFormattedTextField(new SimpleDateFormat(dateFormat));
        b_godina        =new JCheckBox();
        // Must run after dateFormat is read and both date fields exist, because it parses with
        // dateFormat and sets the fields' values.
        PostaviDatume(w_datumod, w_datumdo);

        // Built from the code field, 15 and the company code, then placed to the right of the
        // field on the first row.
        Csifpart      =new Tpartner_Combo(w_sifpart, 15, p_poduzece);

        JLabel w_sifpartLabel=new JLabel(Fun.Convert("Za kupca "));
        JLabel w_datumodLabel=new JLabel(Fun.Convert("Od datuma"));
        JLabel w_datumdoLabel=new JLabel(Fun.Convert("Do datuma"));
        JLabel l_godina      =new JLabel("Podaci samo iz godine prijave");

        w_sifpartLabel.setLabelFor(w_sifpart);
        w_datumodLabel.setLabelFor(w_datumod);
        w_datumdoLabel.setLabelFor(w_datumdo);
        l_godina.setLabelFor(b_godina);

        w_sifpart.setToolTipText       (Fun.Convert("\u0160ifra kupca " ));
        w_datumod.setToolTipText       (Fun.Convert("Datum DVO od kojeg se lista " ));
        w_datumdo.setToolTipText       (Fun.Convert("Datum DVO do kojeg se lista " ));
        b_godina.setToolTipText        ("Da li prikazati sve podatke ili samo one iz godine za koju smo se prijavili?");

        w_sifpart.setColumns(4);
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

        // One constraints object is reused for every cell, and setConstraints stores a copy of it,
        // so only the values set before each add apply; anchor WEST and fill NONE remain in force
        // until the message row.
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
        gridbag.setConstraints(w_sifpartLabel, c);     textControlsPane.add(w_sifpartLabel);
        c.gridx			 =1;
        c.gridy			 =0;
        c.gridwidth      =1;
        c.gridheight     =1;
        gridbag.setConstraints(w_sifpart, c);          textControlsPane.add(w_sifpart);
        c.gridx			 =2;
        c.gridy			 =0;
        // The combo spans columns 2 to 4, so the date-to label and field at columns 3 and 4 on the
        // next row sit under it.
        c.gridwidth      =3;
        c.gridheight     =1;
        gridbag.setConstraints(Csifpart, c);           textControlsPane.add(Csifpart);
        // drugi red
        c.gridx			 =0;
        c.gridy			 =1;
        c.gridwidth      =1;
        c.gridheight     =1;
        gridbag.setConstraints(w_datumodLabel, c);      textControlsPane.add(w_datumodLabel);
        c.gridx			 =1;
        c.gridy			 =1;
        c.gridwidth      =1;
        c.gridheight     =1;
        gridbag.setConstraints(w_datumod, c);           textControlsPane.add(w_datumod);
        c.gridx			 =3;
        c.gridy			 =1;
        c.gridwidth      =1;
        c.gridheight     =1;
        gridbag.setConstraints(w_datumdoLabel, c);      textControlsPane.add(w_datumdoLabel);
        c.gridx			 =4;
        c.gridy			 =1;
        c.gridwidth      =1;
        c.gridheight     =1;
        gridbag.setConstraints(w_datumdo, c);           textControlsPane.add(w_datumdo);
        // treci red
        c.gridx			 =0;
        c.gridy			 =2;
        c.gridwidth      =3;
        c.gridheight     =1;
        gridbag.setConstraints(l_godina, c);            textControlsPane.add(l_godina);
        c.gridx			 =4;
        c.gridy			 =2;
        c.gridwidth      =1;
        c.gridheight     =1;
        gridbag.setConstraints(b_godina, c);            textControlsPane.add(b_godina);
        // posljednji red
        c.gridwidth      =c.REMAINDER;
        c.anchor         =GridBagConstraints.CENTER;
        c.gridx			 =0;
        c.gridy			 =3;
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
                    // Twelve slots: 0 to 5 are the launch parameters, 6 the report name, 7 the
                    // operator, 8 and 9 the date texts, 10 the partner code text and 11 the year
                    // flag.
                    String[] par={"","","","","","","","","","","",""};
                    par[0]              =p_poduzece;
                    par[1]              =p_nivo;
                    par[2]              =p_skladiste;
                    par[3]              =p_trgovina;
                    par[4]              =p_godina;
                    par[5]              =p_status;
                    par[6]              ="Vp07p03_4p";
                    try{
                        par[7]            =p_operater;
                        // getText returns what the field currently shows, so an edit that has not
                        // been committed is still sent; dates go to the report as strings in
                        // dateFormat.
                        par[8]            =w_datumod.getText();
                        par[9]            =w_datumdo.getText();
                        par[10]           =w_sifpart.getText();
                        if(b_godina.isSelected()) par[11]="1";
                        else par[11]="0";

                        // The report's main runs synchronously on the event dispatch thread; a
                        // BMException from it is shown in an error dialog over this frame, and any
                        // other exception is only printed.
                        Vp07p03_4p myprg=new Vp07p03_4p();
                        myprg.main(par);
                        // Reached only when main returns without throwing; it resets the message
                        // label to blank text.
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
                    // With the default help directory this gives N/A/Vp07p03_4.pdf; Fun.run
                    // receives the path as a one-element array, and any failure is only printed.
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
     * Present because the class implements ActionListener; each button has its own anonymous
     * listener, so button events do not arrive here.
     */
    public void
    actionPerformed(ActionEvent e){
    }

    /**
     * Puts 1 January of p_godina into dod and the current date and time into ddo.
     */
    public  void PostaviDatume(JFormattedTextField dod, JFormattedTextField ddo){
        Date o_od         =new Date();
        Date o_do         =new Date();
        GregorianCalendar gc=new GregorianCalendar();
        try{
            gc.setTime(o_od);
            gc.set(GregorianCalendar.DAY_OF_MONTH, 1);
            gc.set(GregorianCalendar.MONTH, 0);
            o_od.setTime(gc.getTimeInMillis());
            // The text is always built as day/month/year with slashes, so p_godina "Y" gives
            // "01/01/Y". It parses as intended only when dateFormat uses that order. A failure
            // jumps to the catch before the next line, which leaves ddo empty.
            dod.setValue(Fun.Str2Date("01/01/"+p_godina, dateFormat));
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
        // windowClosingEvent is assigned after construction and before setVisible, so the Izlaz
        // button has it by the time it can be pressed. Any exception, such as too few args, is
        // printed along with Error in main.
        try{
            Vp07p03_4 tf=new Vp07p03_4(args);
            tf.windowClosingEvent =new WindowEvent(tf, WindowEvent.WINDOW_CLOSING);
            tf.setVisible(true);
        }
        catch(Exception e){e.printStackTrace();System.out.println("Error in main");}
    }
}
