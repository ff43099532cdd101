/*
 * Collects filter values for a document-checking run from a Swing form and hands them as one
 * String array to Mp27p04_1.main, or to Mp27p04_2.main after a FunDialog check. main builds a
 * Mp27p04, whose main_1 then reads IniXml options, opens a JDBC connection, builds the displayed
 * frame, gives it the connection and closes it when the window closes. The seven startup arguments
 * become the p_ fields. Both action handlers copy those fields and the current text of every range
 * field into slots 0 to 15 of an 18-slot array. Slots 16 and 17 stay empty strings.
 */
package hr.obradex.mpvp.mp27p04;

import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrprom_Combo1;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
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

/**
 * Form frame that holds the configuration strings, the shared connection and the input widgets
 * read by the button handlers. The class-level actionPerformed is empty; each button has its own
 * anonymous listener.
 */
public class Mp27p04 extends MyJFrame implements ActionListener {

  /**
   * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
   */
  public String w_prghelp="Mp27p04"; //za help
  public String helpDirectory="";
  public String databaseDirectory="";
  public String sNameOfPdf="";
  /**
   * These option fields stay "N/A" for any key missing from IniXml.opcije, because that is the
   * default passed to get.
   */
  public String acrobatpath="";
  public String pdfDirectory="";
  public String dbDriver="";
  public String dbUrl="";
  public String dbUser="";
  public String dbPassword="";
  /**
   * Set from outside after construction (main_1 assigns it), so it is null in any instance whose
   * main_1 was not run. It is passed to FunDialog for the wok1 check.
   */
  public Connection con;
  public String naziv_cjenika="Rekapitulacija primki";
  /**
   * Static, so the dateFormat value main_1 reads from the options before building the displayed
   * frame is the pattern that frame's date fields parse and print with.
   */
  public static String dateFormat="dd/MM/yyyy";
  //--------------------------------------------------------------------------------
  public JFrame frame;
  /**
   * The p_ fields hold args[0] to args[6] as plain strings. They go unchanged into par[0] to
   * par[6], with p_operater in slot 6.
   */
  public String p_poduzece="0";
  public String p_nivo="0";
  public String p_skladiste="0";
  public String p_trgovina="0";
  public String p_godina="0";
  public String p_status="0";
  public String p_operater="";
  public String w_filter="";
  protected JLabel poruka;
  public String werrmsg="";
  //--------------------------------------------------------------------------------  
  public JFormattedTextField w_sifpartod;
  public JFormattedTextField w_sifpartdo;
  public JFormattedTextField w_sifpromod;
  public JFormattedTextField w_sifpromdo;
  public JFormattedTextField w_datumod;
  public JFormattedTextField w_datumdo;
  public JFormattedTextField w_bropriod;
  public JFormattedTextField w_broprido;
  public JFormattedTextField w_razlika;
  public Tpartner_Combo Csifpartod;
  public Tpartner_Combo Csifpartdo;
  public Tvrprom_Combo1 Csifpromod;
  public Tvrprom_Combo1 Csifpromdo;

  public JCheckBox b_brdost;
  public JCheckBox b_datdost;
  public JCheckBox b_bropri;
  public JCheckBox b_datpri;
  public JCheckBox b_sifpart;
  public JCheckBox b_sifprom;

  /**
   * Needs at least seven arguments; fewer throw ArrayIndexOutOfBoundsException on the first
   * missing index. args[4] must parse as an int for the date default below.
   */
  public Mp27p04(String[] args)
  {
    //--------------------------------------------------------------------------------
    super.setTitle("Kontrola primki po vrstama prometa");
    p_poduzece=args[0];
    p_nivo=args[1];
    p_skladiste=args[2];
    p_trgovina=args[3];
    p_godina=args[4];
    p_status=args[5];
    p_operater=args[6];
    try
    { 
      // Loads the options before any opcije.get call. A failure is only printed, so the gets that
      // follow then return their "N/A" defaults if no options were loaded.
      IniXml.IniXml();
    }
    catch (Exception ep)
    {
      ep.printStackTrace();
    }
    
    helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
    dbDriver=IniXml.opcije.get("dbDriver","N/A");
    dbUrl=IniXml.opcije.get("dbUrl","N/A");
    dbUser=IniXml.opcije.get("dbUser","N/A");
    dbPassword=IniXml.opcije.get("dbPassword","N/A");
    // No separator is inserted, so pdfDirectory must end with one. For example, "out/" gives
    // "out/Rekapitulacija primki.pdf".
    sNameOfPdf= pdfDirectory+naziv_cjenika+".pdf";

    //--------------------------------------------------------------------------------
    DecimalFormat f_bropri  = new DecimalFormat("#####0"); 
    DecimalFormat f_sifpart = new DecimalFormat("#######0"); 
    DecimalFormat f_sifprom = new DecimalFormat("###0"); 
    // Two fixed decimals, so the default 0.50 is shown and read back as "0.50".
    DecimalFormat f_razlika  = new DecimalFormat("#####0.00"); 
    w_sifpartod        = new JFormattedTextField(f_sifpart); 
    w_sifpartdo        = new JFormattedTextField(f_sifpart); 
    w_sifpromod        = new JFormattedTextField(f_sifprom); 
    w_sifpromdo        = new JFormattedTextField(f_sifprom); 
    w_datumod         = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumdo         = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_bropriod         = new JFormattedTextField(f_bropri); 
    w_broprido         = new JFormattedTextField(f_bropri); 
    w_razlika         = new JFormattedTextField(f_razlika); 
    b_brdost             =new JCheckBox();
    b_datdost            =new JCheckBox();
    b_bropri             =new JCheckBox();
    b_datpri             =new JCheckBox();
    b_sifpart            =new JCheckBox();
    b_sifprom            =new JCheckBox();
    // Each od/do pair starts as the full range, from 0 to the largest value its pattern shows. The
    // handlers pass the text as is, so an untouched form sends "0" and "99999999" for the partner
    // bounds.
    w_sifpartod.setValue(new Integer(0));
    w_sifpartdo.setValue(new Integer(99999999));
    w_sifpromod.setValue(new Integer(0));
    w_sifpromdo.setValue(new Integer(9999));
    w_datumod.setValue(new Date());
    w_datumdo.setValue(new Date());
    w_bropriod.setValue(new Integer(0));
    w_broprido.setValue(new Integer(999999));
    w_razlika.setValue(new Double(0.50));
    
    

    w_datumdo.setValue(new Date());
    //--------------------------------------------------------------------------------
    GregorianCalendar dod=new GregorianCalendar();
    dod.setTime((Date)w_datumdo.getValue());
		dod.set(dod.DATE,1);
		dod.set(dod.MONTH,dod.JANUARY);
		dod.set(dod.YEAR,Integer.parseInt(p_godina));
    java.util.Date odset=new java.util.Date();
    odset.setTime(dod.getTimeInMillis());
    w_datumod.setValue(odset);

    //--------------------------------------------------------------------------------
    Csifpartod   =new Tpartner_Combo(w_sifpartod,15,args[0]);
    Csifpartdo   =new Tpartner_Combo(w_sifpartdo,15,args[0]);
    Csifpromod   =new Tvrprom_Combo1(w_sifpromod,15,args[0]);
    Csifpromdo   =new Tvrprom_Combo1(w_sifpromdo,15,args[0]);
    //--------------------------------------------------------------------------------
    JLabel w_sifpartodLabel    = new JLabel(Fun.Convert("Od partnera "));
    JLabel w_sifpartdoLabel    = new JLabel(Fun.Convert("do "));
    JLabel w_sifpromodLabel    = new JLabel(Fun.Convert("Od vr.prom  "));
    JLabel w_sifpromdoLabel    = new JLabel(Fun.Convert("do "));
    JLabel w_datumodLabel      = new JLabel(Fun.Convert("Od datuma "));
    JLabel w_datumdoLabel      = new JLabel(Fun.Convert("do "));
    JLabel w_bropriodLabel      = new JLabel(Fun.Convert("Od primke "));
    JLabel w_bropridoLabel      = new JLabel(Fun.Convert("do "));
    JLabel bl_brdost           = new JLabel(Fun.Convert("Sort po broju dostavnice  "));
    JLabel bl_datdost          = new JLabel(Fun.Convert("Sort po datumu dostavnice "));
    JLabel bl_bropri           = new JLabel(Fun.Convert("Sort po broju primke      "));
    JLabel bl_datpri           = new JLabel(Fun.Convert("Sort po datumu primke     "));
    JLabel bl_sifpart            = new JLabel(Fun.Convert("Sort po partneru          "));
    JLabel bl_sifprom            = new JLabel(Fun.Convert("Sort po vrsti prometa     "));
    JLabel w_razlikaLabel      = new JLabel(Fun.Convert("Razlika "));

    //--------------------------------------------------------------------------------
    w_sifpartodLabel.setLabelFor(w_sifpartod);
    w_sifpartdoLabel.setLabelFor(w_sifpartdo);
    w_sifpromodLabel.setLabelFor(w_sifpromod);
    w_sifpromdoLabel.setLabelFor(w_sifpromdo);
    w_datumodLabel.setLabelFor(w_datumod);
    w_datumdoLabel.setLabelFor(w_datumdo);
    w_bropriodLabel.setLabelFor(w_bropriod);
    w_bropridoLabel.setLabelFor(w_broprido);
    bl_brdost.setLabelFor(b_brdost);
    bl_datdost.setLabelFor(b_datdost);
    bl_bropri.setLabelFor(b_bropri);
    bl_datpri.setLabelFor(b_datpri);
    bl_sifpart.setLabelFor(b_sifpart);
    bl_sifprom.setLabelFor(b_sifprom);

    
    w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od koje se prikazuju podaci")); 
    w_sifpartdo.setToolTipText(Fun.Convert("[ifra partnera do koje se prikazuju podaci")); 
    w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci")); 
    w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci")); 
    w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se listaju podaci")); 
    w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se listaju podaci")); 
    w_bropriod.setToolTipText(Fun.Convert("Primka od koje se listaju podaci")); 
    w_broprido.setToolTipText(Fun.Convert("Primka do kojeg se listaju podaci")); 
    b_brdost.setToolTipText(Fun.Convert("Da li da sortira po broju dostavnice")); 
    b_datdost.setToolTipText(Fun.Convert("Da li da sortira po datumu dostavnice")); 
    b_bropri.setToolTipText(Fun.Convert("Da li da sortira po broju primke")); 
    b_datpri.setToolTipText(Fun.Convert("Da li da sortira po datumu primke")); 
    b_sifpart.setToolTipText(Fun.Convert("Da li da sortira po {ifri partnera")); 
    b_sifprom.setToolTipText(Fun.Convert("Da li da sortira po {ifri prometa")); 
    // Leading zeros make these octal literals, but every value is below 8, so the column counts
    // are the plain numbers 5, 3 and 6.
    w_sifpartod.setColumns(05);
    w_sifpartdo.setColumns(05);
    w_sifpromod.setColumns(03);
    w_sifpromdo.setColumns(03);
    w_datumod.setColumns(06);
    w_datumdo.setColumns(06);
    w_bropriod.setColumns(05);
    w_broprido.setColumns(05);
    w_razlika.setColumns(05);
    b_brdost.setSelected(false);
    b_datdost.setSelected(false);
    // Only the sort-by-number checkbox starts selected. The handlers shown do not read any of the
    // six checkbox states into par.
    b_bropri.setSelected(true);
    b_datpri.setSelected(false);
    b_sifpart.setSelected(false);
    b_sifprom.setSelected(false);

    //--------------------------------------------------------------------------------
		//Create a regular text label.
		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

    //--------------------------------------------------------------------------------
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    // One constraints object is reused for every component. GridBagLayout.setConstraints stores a
    // copy, so changing c afterwards does not move components that were already added.
    GridBagConstraints c = new GridBagConstraints();
    c.insets.left=5;
    c.insets.top=5;
    textControlsPane.setLayout(gridbag);
    //--------------------------------------------------------------------------------
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;      //reset to default
    c.weightx = 0.0;                       //reset to default
    c.weighty = 0.0;                       //reset to default
    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(w_datumodLabel, c);
    textControlsPane.add(w_datumodLabel);
    c.gridx = 1;
    c.gridy = 1;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(w_datumod, c);
    textControlsPane.add(w_datumod);
    c.gridx = 3;
    c.gridy = 1;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(w_datumdoLabel, c);
    textControlsPane.add(w_datumdoLabel);
    c.gridx = 4;
    c.gridy = 1;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(w_datumdo, c);
    textControlsPane.add(w_datumdo);
    //--------------------------------------------------------------------------------
    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(w_sifpartodLabel, c);
    textControlsPane.add(w_sifpartodLabel);
    c.gridx = 1;
    c.gridy = 2;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(w_sifpartod, c);
    textControlsPane.add(w_sifpartod);
    c.gridx = 2;
    c.gridy = 2;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(Csifpartod, c);
    textControlsPane.add(Csifpartod);
    c.gridx = 3;
    c.gridy = 2;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(w_sifpartdoLabel, c);
    textControlsPane.add(w_sifpartdoLabel);
    c.gridx = 4;
    c.gridy = 2;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(w_sifpartdo, c);
    textControlsPane.add(w_sifpartdo);
    c.gridx = 5;
    c.gridy = 2;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(Csifpartdo, c);
    textControlsPane.add(Csifpartdo);
    //--------------------------------------------------------------------------------
    c.gridx = 0;
    c.gridy = 3;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(w_sifpromodLabel, c);
    textControlsPane.add(w_sifpromodLabel);
    c.gridx = 1;
    c.gridy = 3;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(w_sifpromod, c);
    textControlsPane.add(w_sifpromod);
    c.gridx = 2;
    c.gridy = 3;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(Csifpromod, c);
    textControlsPane.add(Csifpromod);
    c.gridx = 3;
    c.gridy = 3;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(w_sifpromdoLabel, c);
    textControlsPane.add(w_sifpromdoLabel);
    c.gridx = 4;
    c.gridy = 3;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(w_sifpromdo, c);
    textControlsPane.add(w_sifpromdo);
    c.gridx = 5;
    c.gridy = 3;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(Csifpromdo, c);
    textControlsPane.add(Csifpromdo);
    //--------------------------------------------------------------------------------
    c.gridx = 0;
    c.gridy = 4;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(w_bropriodLabel, c);
    textControlsPane.add(w_bropriodLabel);
    c.gridx = 1;
    c.gridy = 4;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(w_bropriod,  c);
    textControlsPane.add(w_bropriod);
    c.gridx = 3;
    c.gridy = 4;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(w_bropridoLabel, c);
    textControlsPane.add(w_bropridoLabel);
    c.gridx = 4;
    c.gridy = 4;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(w_broprido,  c);
    textControlsPane.add(w_broprido);
    //--------------------------------------------------------------------------------
    c.gridx = 0;
    c.gridy = 5;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(w_razlikaLabel, c);
    textControlsPane.add(w_razlikaLabel);
    c.gridx = 1;
    c.gridy = 5;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(w_razlika,  c);
    textControlsPane.add(w_razlika);
    //--------------------------------------------------------------------------------
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 2;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

    //--------------------------------------------------------------------------------
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
    BorderFactory.createEmptyBorder(5,5,5,5)));
    //--------------------------------------------------------------------------------
    JPanel leftPane   = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);
    //--------------------------------------------------------------------------------
    JPanel p = new JPanel();
    JButton  wok = new JButton("Ok");
    JButton  wok1 = new JButton("Renum TK");
    JButton  wcancel = new JButton(Fun.Convert("Clear"));
    JButton  whelp = new JButton(Fun.Convert("Pomo}"));
    //--------------------------------------------------------------------------------
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);
    //--------------------------------------------------------------------------------
    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
      //--------------------------------------------------------------------------------
      w_filter="";
      // Eighteen slots, all starting as "". Only slots 0 to 15 are filled below.
      String par[]={""
                  ,""
                  ,""
                  ,""
                  ,""
                  ,""
                  ,""
                  ,""
                  ,""
                  ,""
                  ,""
                  ,""
                  ,""
                  ,""
                  ,""
                  ,""
                  ,""
                  ,""};
      par[0]=p_poduzece;
      par[1]=p_nivo;
      par[2]=p_skladiste;
      par[3]=p_trgovina;
      par[4]=p_godina;
      par[5]=p_status;
      par[6]="Mp27p04_1";
      //--------------------------------------------------------------------------------
      try
      {
        // Replaces the placeholder put in slot 6, so the callee always sees the operator there.
        // Slots 7 to 14 are the raw field texts, and dates arrive formatted with dateFormat, e.g.
        // "01/01/…" under the default pattern.
        par[6]=p_operater;
        par[7]=w_sifpartod.getText();
        par[8]=w_sifpartdo.getText();
        par[9]=w_sifpromod.getText();
        par[10]=w_sifpromdo.getText();
        par[11]=w_datumod.getText();
        par[12]=w_datumdo.getText();
        par[13]=w_bropriod.getText();
        par[14]=w_broprido.getText();
        // The only slot that is parsed first. A text MyDouble.parseDouble rejects throws here,
        // before the call below, and the catch only prints the stack trace.
        par[15]=""+MyDouble.parseDouble(w_razlika.getText());

      
        Mp27p04_1  myprg = new Mp27p04_1();
        // main is called directly on the new instance, in the same JVM and on the event thread.
        // The message line is cleared only after it returns normally.
        myprg.main(par);
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(""));
      }
      catch (Exception ep)
      {
        ep.printStackTrace();
      }
      }
    });
    //--------------------------------------------------------------------------------
    wok1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
      //--------------------------------------------------------------------------------
      w_filter="";
      String par[]={""
                  ,""
                  ,""
                  ,""
                  ,""
                  ,""
                  ,""
                  ,""
                  ,""
                  ,""
                  ,""
                  ,""
                  ,""
                  ,""
                  ,""
                  ,""
                  ,""
                  ,""};
      par[0]=p_poduzece;
      par[1]=p_nivo;
      par[2]=p_skladiste;
      par[3]=p_trgovina;
      par[4]=p_godina;
      par[5]=p_status;
      par[6]="Mp27p04_1";
      //--------------------------------------------------------------------------------
      try
      {
        par[6]=p_operater;
        par[7]=w_sifpartod.getText();
        par[8]=w_sifpartdo.getText();
        par[9]=w_sifpromod.getText();
        par[10]=w_sifpromdo.getText();
        par[11]=w_datumod.getText();
        par[12]=w_datumdo.getText();
        par[13]=w_bropriod.getText();
        par[14]=w_broprido.getText();
        par[15]=""+MyDouble.parseDouble(w_razlika.getText());

        if(FunDialog.DaNe_Kontrola_DialogS(null,"Obraditi KP",con,par))
        {
          Mp27p04_2  myprg = new Mp27p04_2();
          myprg.main(par);
        }
        else
        {
        	// When the check returns false, no processing runs and an error text is shown in red
        	// instead.
        	poruka.setForeground(Color.red);
        	poruka.setText(Fun.Convert("Pogre\u0161na lozinka ?"));
        }
      }
      catch (Exception ep)
      {
        ep.printStackTrace();
      }
      }
    });
    //--------------------------------------------------------------------------------
    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
      }
    });
    //--------------------------------------------------------------------------------
    whelp.addActionListener(
      new ActionListener()
      {
        public void actionPerformed( ActionEvent  A )
        {
          //--------------------------------------------------------------------------------
          String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
          try
          {
            Fun.run(ppp);
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }
      }
    );
    //--------------------------------------------------------------------------------
    p.add(wok);
    p.add(whelp);
    p.add(wok1);

    BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
    p.setLayout(leftBox1);
    //--------------------------------------------------------------------------------
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);
    //--------------------------------------------------------------------------------
		setContentPane(contentPane);
    //--------------------------------------------------------------------------------
  }

  public void actionPerformed(ActionEvent e)
  {
  }
  /**
   * Needs the same seven arguments as the constructor. It stores them again here because the
   * displayed frame is a new instance built from the same args.
   */
  public void main_1(String[] args)
  {
    p_poduzece=args[0];
    p_nivo=args[1];
    p_skladiste=args[2];
    p_trgovina=args[3];
    p_godina=args[4];
    p_status=args[5];
    p_operater=args[6];
    //--------------------------------------------------------------------------------
    JFrame.setDefaultLookAndFeelDecorated(true);
    try
    { 
      IniXml.IniXml();
    }
    catch (Exception ep)
    {
      ep.printStackTrace();
    }
    helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
    dbDriver=IniXml.opcije.get("dbDriver","N/A");
    dbUrl=IniXml.opcije.get("dbUrl","N/A");
    dbUser=IniXml.opcije.get("dbUser","N/A");
    dbPassword=IniXml.opcije.get("dbPassword","N/A");
    // Read here but not in the constructor, so only frames built after this line use a configured
    // pattern.
    dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy");
    sNameOfPdf= pdfDirectory+naziv_cjenika+".pdf";
    try
    { 
      // Loading the driver class by name registers it with DriverManager before getConnection. If
      // any step fails, the exception is printed and con stays null.
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    }
    catch(Exception sqle)
    {
      sqle.printStackTrace();      
      System.out.println(sqle.getMessage());
    }
    //--------------------------------------------------------------------------------
    frame=new Mp27p04(args);
    ((Mp27p04)frame).con=con;
    //--------------------------------------------------------------------------------
    frame.addWindowListener(new WindowAdapter()
    {
       // Closes the shared connection when the window closes. If con is null, the resulting
       // exception is caught and printed like any other close failure.
       public void windowClosing(WindowEvent e)
       {
          //--------------------------------------------------------------------------------
       try
       { 
          con.close();
       }
       catch(Exception sqle)
       {
          sqle.printStackTrace();      
          System.out.println(sqle.getMessage());
       }
       }
    });
    frame.setLocation(110,130);
    // Size is 800 by 300 pixels. Fun.center is called after setLocation, so anything it sets
    // overrides the location given here.
    frame.setSize(800,300);
    Fun.center(frame);
    frame.setVisible(true);
    //--------------------------------------------------------------------------------
  }

  /**
   * Entry point: builds one instance, then lets its main_1 open the connection and show the frame.
   */
  public static void main(String[] args)
  {
    final Mp27p04 m=new Mp27p04(args);
    m.main_1(args);
  }
}
