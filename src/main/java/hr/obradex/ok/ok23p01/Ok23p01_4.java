/*
 * Shows a Swing form for filtering and sorting articles before printing them, and hands the
 * choices to Ok23p01_5. The constructor takes seven context arguments and builds the form. It
 * fills ranges for article code, tax code and goods group, plus six sort check boxes. Pressing the
 * print button turns the check boxes into an order-by clause and packs the context, ranges and
 * clause into an 18-slot string array for Ok23p01_5.main. Before the form is shown, main_1 reads
 * settings through IniXml and opens a JDBC connection, and that connection is closed when the
 * window closes.
 */
package hr.obradex.ok.ok23p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tporgru_Combo;
import hr.obradex.util.TrobgrupOk_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Each button gets its own anonymous listener, and all form state sits in public fields so those
 * listeners can read it when they fire.
 */
public class Ok23p01_4 extends MyJFrame implements ActionListener { 
  public String            w_prghelp     = "Ok23p01_4";

  public String            helpDirectory = "";
  public String            databaseDirectory = ""; 
  public String            sNameOfPdf = ""; 
  public String            acrobatpath = ""; 
  public String            pdfDirectory = ""; 
  public String            dbDriver = ""; 
  public String            dbUrl = ""; 
  public String            dbUser = ""; 
  public String            dbPassword = ""; 
  /**
   * Set in main_1 on the instance that runs it, and closed by the window listener registered
   * there; it stays null if the driver or connection step fails.
   */
  public Connection  con;
  public String            naziv_cjenika = "Artikli";
  public JFrame            frame;
  /**
   * The seven p_ fields hold the context arguments args[0] to args[6] in order and go out
   * unchanged as par[0] to par[6].
   */
  public String            p_poduzece    = "0";
  public String            p_nivo        = "0";
  public String            p_skladiste   = "0";
  public String            p_trgovina    = "0";
  public String            p_godina     = "0";
  public String            p_status     = "0";
  public String            p_operater   = "";
  /**
   * Rebuilt from scratch on every print click, so a previous click's clause never leaks into the
   * next one.
   */
  public String            w_filter     = "";
  /**
   * Red status label, cleared after each print run that raises no exception.
   */
  protected JLabel         poruka;
  public String            werrmsg       = "";
  public JFormattedTextField w_sifartod,w_sifartdo,w_sifporod,w_sifpordo,w_robod,w_robdo,w_sifpart ;
  public Tporgru_Combo Csifporod,Csifpordo; 
  public TrobgrupOk_Combo  Crobod,Crobdo;
  public Tpartner_Combo    Csifpart;
  public JCheckBox         b_sifart,b_nazart,b_robgrup,b_porez,b_vrsta,b_tippica;
  /**
   * Static, so it is shared by every instance: it holds whichever of the two article-range fields
   * last lost focus.
   */
  public static JComponent p_artikal;

  /**
   * args must have at least seven elements or an ArrayIndexOutOfBoundsException is thrown, and
   * args[0] must be numeric because it is parsed for the combos below.
   */
  public Ok23p01_4(String[] args) {
    super.setTitle(Fun.Convert("[tampa artikala OK"));
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

    // The patterns have no grouping separator, so 999999 is shown as "999999" and getText later
    // passes it on as plain digits.
    DecimalFormat f_sifart = new DecimalFormat("########0");
    DecimalFormat f_sifpart = new DecimalFormat("#######0");
    DecimalFormat f_sifrogr = new DecimalFormat("###0");

    w_sifartod              = new JFormattedTextField(f_sifart);
    w_sifartdo              = new JFormattedTextField(f_sifart);
    w_sifporod              = new JFormattedTextField(f_sifrogr);
    w_sifpordo              = new JFormattedTextField(f_sifrogr);
    w_robod                 = new JFormattedTextField(f_sifrogr);
    w_robdo                 = new JFormattedTextField(f_sifrogr);
    w_sifpart               = new JFormattedTextField(f_sifpart) ;

    b_sifart                  = new JCheckBox();
    b_nazart                  = new JCheckBox();
    b_robgrup                  = new JCheckBox();
    b_porez                  = new JCheckBox();
    b_vrsta                  = new JCheckBox();
    b_tippica                  = new JCheckBox();

    // Defaults cover the full ranges: articles 0 to 999999, tax codes and goods groups 0 to 9999,
    // and partner 0.
    w_sifartod .setValue(new Integer(0));
    w_sifartdo .setValue(new Integer(999999));
    w_sifporod .setValue(new Integer(0));
    w_sifpordo .setValue(new Integer(9999));
    w_robod    .setValue(new Integer(0));
    w_robdo    .setValue(new Integer(9999));
    w_sifpart  .setValue(new Integer(0));
    
    // Each combo is built with the text field it sits next to and the company code from
    // Integer.parseInt(p_poduzece), which throws NumberFormatException if that argument is not an
    // integer.
    Csifporod = new Tporgru_Combo(w_sifporod,15,Integer.parseInt(p_poduzece));
    Csifpordo = new Tporgru_Combo(w_sifpordo,15,Integer.parseInt(p_poduzece));
    Crobod    = new TrobgrupOk_Combo(w_robod,15,Integer.parseInt(p_poduzece),Integer.parseInt(p_poduzece));    
    Crobdo    = new TrobgrupOk_Combo(w_robdo,15,Integer.parseInt(p_poduzece),Integer.parseInt(p_poduzece));    
    Csifpart  = new Tpartner_Combo(w_sifpart,15,p_poduzece);    

    JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
    JLabel w_sifartdoLabel = new JLabel(Fun.Convert("Do artikla"));
    JLabel w_sifporodLabel = new JLabel(Fun.Convert("Od poreza "));
    JLabel w_sifpordoLabel = new JLabel(Fun.Convert("Do poreza "));
    JLabel w_robodLabel    = new JLabel(Fun.Convert("Od robne grupa "));
    JLabel w_robdoLabel    = new JLabel(Fun.Convert("Do robne grupe "));
    JLabel w_sifpartLabel  = new JLabel(Fun.Convert("Za dobavlja~a  "));
    JLabel b_sifartLabel   = new JLabel(Fun.Convert("Sort po {ifri artikla "));
    JLabel b_nazartLabel   = new JLabel(Fun.Convert("Sort po nazivu artikla"));
    JLabel b_robgrupLabel  = new JLabel(Fun.Convert("Sort po robnoj grupi  "));
    JLabel b_porezLabel    = new JLabel(Fun.Convert("Sort po {ifri poreza  "));
    JLabel b_vrstaLabel    = new JLabel(Fun.Convert("Sort po vrsti artikla"));
    JLabel b_tippicaLabel  = new JLabel(Fun.Convert("Sort po tipu pi\u0107a"));
    
    w_sifartodLabel.setLabelFor(w_sifartod);
    w_sifartdoLabel.setLabelFor(w_sifartdo);
    w_sifporodLabel.setLabelFor(w_sifporod);
    w_sifpordoLabel.setLabelFor(w_sifpordo);
    w_robodLabel   .setLabelFor(w_robod);
    w_robdoLabel   .setLabelFor(w_robdo);
    w_sifpartLabel .setLabelFor(w_sifpart);
    b_sifartLabel  .setLabelFor(b_sifart);
    b_nazartLabel  .setLabelFor(b_nazart);
    b_robgrupLabel .setLabelFor(b_robgrup);
    b_porezLabel   .setLabelFor(b_porez);
    b_vrstaLabel   .setLabelFor(b_vrsta);
    b_tippicaLabel .setLabelFor(b_tippica);

    w_sifartod .setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
    w_sifartdo .setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
    w_sifporod .setToolTipText(Fun.Convert("[ifra poreza od koje se prikazuju podaci"));
    w_sifpordo .setToolTipText(Fun.Convert("[ifra poreza do koje se prikazuju podaci"));
    w_robod    .setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
    w_robdo    .setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
    w_sifpart  .setToolTipText(Fun.Convert("[ifra partnera za koje se prikazuju podaci (samo za artikle dobavlja~a)"));
    b_sifart   .setToolTipText(Fun.Convert("Da li da sortira po {ifri artikla"));
    b_nazart   .setToolTipText(Fun.Convert("Da li da sortira po nazivu artikla"));
    b_robgrup   .setToolTipText(Fun.Convert("Da li da sortira po robnoj grupi"));
    b_porez   .setToolTipText(Fun.Convert("Da li da sortira po {ifri poreza"));
    b_vrsta    .setToolTipText(Fun.Convert("Da li da sortira po vrsti artikla (pi}e,hrana...)"));
    b_tippica  .setToolTipText(Fun.Convert("Da li da sortira po vrsti pi\u0107a"));

    w_sifartod .setColumns(5);
    w_sifartdo .setColumns(5);
    w_sifporod .setColumns(3);
    w_sifpordo .setColumns(3);
    w_robod    .setColumns(3);
    w_robdo    .setColumns(3);
    w_sifpart  .setColumns(5);

    // Only the article-code sort starts selected, so an untouched form sorts by sifart.
    b_sifart.setSelected(true);
    b_nazart.setSelected(false);
    b_robgrup.setSelected(false);
    b_porez.setSelected(false);
    b_vrsta.setSelected(false);
    b_tippica.setSelected(false);

    // The run of spaces gives the empty label a width, so the layout does not jump when a message
    // is set.
    poruka = new JLabel("                                    ");
       poruka.setHorizontalAlignment(SwingConstants.CENTER);
       poruka.setForeground(Color.red);
       poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    // Both focus listeners only record the field in the static p_artikal; they do not validate or
    // change the entered value.
    w_sifartod.addFocusListener(new FocusAdapter ()
     {public void focusLost(FocusEvent e) 
      {p_artikal=w_sifartod;} } );  

    w_sifartdo.addFocusListener(new FocusAdapter ()
     {public void focusLost(FocusEvent e) 
      {p_artikal=w_sifartdo;} } );  
    
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    // The one constraints object is reused for every cell; GridBagLayout.setConstraints stores a
    // copy, so later changes to c do not move components already added.
    c.insets.left = 5;
    textControlsPane.setLayout(gridbag);
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;      //reset to default
    c.weightx = 0.0;  
    c.weighty = 0.0;  

    c.gridx = 0;                c.gridy = 0;  c.gridwidth = 1; c.gridheight = 1;  
    gridbag.setConstraints(w_sifartodLabel, c);
    textControlsPane.add(w_sifartodLabel);
    c.gridx = 1;                c.gridy = 0;  c.gridwidth = 1; c.gridheight = 1;  
    gridbag.setConstraints(w_sifartod, c);
    textControlsPane.add(w_sifartod);

    c.gridx = 0;                c.gridy = 1;  c.gridwidth = 1; c.gridheight = 1;  
    gridbag.setConstraints(w_sifartdoLabel, c);
    textControlsPane.add(w_sifartdoLabel);
    c.gridx = 1;                c.gridy = 1;  c.gridwidth = 1; c.gridheight = 1;  
    gridbag.setConstraints(w_sifartdo, c);
    textControlsPane.add(w_sifartdo);

    c.gridx = 0;                c.gridy = 2;  c.gridwidth = 1; c.gridheight = 1;  
    gridbag.setConstraints(w_sifporodLabel, c);
    textControlsPane.add(w_sifporodLabel);
    c.gridx = 1;                c.gridy = 2;  c.gridwidth = 1; c.gridheight = 1;  
    gridbag.setConstraints(w_sifporod, c);
    textControlsPane.add(w_sifporod);
    c.gridx = 2;                c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;  
    gridbag.setConstraints(Csifporod, c);
    textControlsPane.add(Csifporod);

    c.gridx = 0;                c.gridy = 3;  c.gridwidth = 1; c.gridheight = 1;  
    gridbag.setConstraints(w_sifpordoLabel, c);
    textControlsPane.add(w_sifpordoLabel);
    c.gridx = 1;                c.gridy = 3;  c.gridwidth = 1; c.gridheight = 1;  
    gridbag.setConstraints(w_sifpordo, c);
    textControlsPane.add(w_sifpordo);
    c.gridx = 2;                c.gridy = 3;  c.gridwidth = 1; c.gridheight = 1;  
    gridbag.setConstraints(Csifpordo, c);
    textControlsPane.add(Csifpordo);

    c.gridx = 0;                c.gridy = 4;  c.gridwidth = 1; c.gridheight = 1;  
    gridbag.setConstraints(w_robodLabel, c);
    textControlsPane.add(w_robodLabel);
    c.gridx = 1;                c.gridy = 4;  c.gridwidth = 1; c.gridheight = 1;  
    gridbag.setConstraints(w_robod, c);
    textControlsPane.add(w_robod);
    c.gridx = 2;                c.gridy = 4;  c.gridwidth = 1; c.gridheight = 1;  
    gridbag.setConstraints(Crobod, c);
    textControlsPane.add(Crobod);

    c.gridx = 0;                c.gridy = 5;  c.gridwidth = 1; c.gridheight = 1;  
    gridbag.setConstraints(w_robdoLabel, c);
    textControlsPane.add(w_robdoLabel);
    c.gridx = 1;                c.gridy = 5;  c.gridwidth = 1; c.gridheight = 1;  
    gridbag.setConstraints(w_robdo, c);
    textControlsPane.add(w_robdo);
    c.gridx = 2;                c.gridy = 5;  c.gridwidth = 1; c.gridheight = 1;  
    gridbag.setConstraints(Crobdo, c);
    textControlsPane.add(Crobdo);

    // Rows 6 to 8 hold no components, and GridBagLayout gives empty rows no height, so the check
    // boxes sit right under the goods-group rows.
    c.gridx = 0;                c.gridy = 9;  c.gridwidth = 1; c.gridheight = 1;  
    gridbag.setConstraints(b_sifartLabel, c);
    textControlsPane.add(b_sifartLabel);
    c.gridx = 1;                c.gridy = 9;  c.gridwidth = 1; c.gridheight = 1;  
    gridbag.setConstraints(b_sifart, c);
    textControlsPane.add(b_sifart);

    c.gridx = 0;                c.gridy = 10;  c.gridwidth = 1; c.gridheight = 1;  
    gridbag.setConstraints(b_nazartLabel, c);
    textControlsPane.add(b_nazartLabel);
    c.gridx = 1;                c.gridy = 10;  c.gridwidth = 1; c.gridheight = 1;  
    gridbag.setConstraints(b_nazart, c);
    textControlsPane.add(b_nazart);

    c.gridx = 0;                c.gridy = 11;  c.gridwidth = 1; c.gridheight = 1;  
    gridbag.setConstraints(b_robgrupLabel, c);
    textControlsPane.add(b_robgrupLabel);
    c.gridx = 1;                c.gridy = 11;  c.gridwidth = 1; c.gridheight = 1;  
    gridbag.setConstraints(b_robgrup, c);
    textControlsPane.add(b_robgrup);

    c.gridx = 0;                c.gridy = 12;  c.gridwidth = 1; c.gridheight = 1;  
    gridbag.setConstraints(b_porezLabel, c);
    textControlsPane.add(b_porezLabel);
    c.gridx = 1;                c.gridy = 12;  c.gridwidth = 1; c.gridheight = 1;  
    gridbag.setConstraints(b_porez, c);
    textControlsPane.add(b_porez);

    c.gridx = 0;                c.gridy = 13;  c.gridwidth = 1; c.gridheight = 1;  
    gridbag.setConstraints(b_vrstaLabel, c);
    textControlsPane.add(b_vrstaLabel);
    c.gridx = 1;                c.gridy = 13;  c.gridwidth = 1; c.gridheight = 1;  
    gridbag.setConstraints(b_vrsta, c);
    textControlsPane.add(b_vrsta);

    c.gridx = 0;                c.gridy = 14;  c.gridwidth = 1; c.gridheight = 1;  
    gridbag.setConstraints(b_tippicaLabel, c);
    textControlsPane.add(b_tippicaLabel);
    c.gridx = 1;                c.gridy = 14;  c.gridwidth = 1; c.gridheight = 1;  
    gridbag.setConstraints(b_tippica, c);
    textControlsPane.add(b_tippica);

    // REMAINDER makes the message label span from column 0 to the end of its row, and CENTER
    // centres it there.
    c.gridwidth=GridBagConstraints.REMAINDER; //end row
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;                c.gridy = 13;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

    textControlsPane.setBorder(
    BorderFactory.createCompoundBorder(
              BorderFactory.createTitledBorder(""),
              BorderFactory.createEmptyBorder(5,5,5,5)));

    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);

    // Only the help and print buttons are added to this bottom panel, laid out left to right.
    JPanel p = new JPanel();
    JButton wok         = new JButton("Ok");
    JButton wcancel     = new JButton(Fun.Convert("Clear"));

    JButton whelp     = new JButton(Fun.Convert("Pomo}"));
    JButton wstampa1     = new JButton(Fun.Convert("[tampa artikala"));

    wok.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);

    wstampa1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
       // Columns are added in the fixed check-box order, not in the order they were clicked. For
       // example, with name and tax selected the clause is " order by  nazart,sifpor"; the first
       // column gets a leading space, and later ones get a leading comma.
       w_filter = " order by ";
       int i=0;
       if(b_sifart.isSelected()) { if(i==0) w_filter=w_filter + " sifart" ;  else w_filter=w_filter + ",sifart"; i++; };
       if(b_nazart.isSelected()) { if(i==0) w_filter=w_filter + " nazart" ;  else w_filter=w_filter + ",nazart"; i++; };
       if(b_robgrup.isSelected()){ if(i==0) w_filter=w_filter + " robgru" ;  else w_filter=w_filter + ",robgru"; i++; };
       if(b_porez.isSelected())  { if(i==0) w_filter=w_filter + " sifpor" ;  else w_filter=w_filter + ",sifpor"; i++; };
       if(b_vrsta.isSelected())  { if(i==0) w_filter=w_filter + " vrsta" ;   else w_filter=w_filter + ",vrsta";  i++; };
       if(b_tippica.isSelected()){ if(i==0) w_filter=w_filter + " tippica" ;   else w_filter=w_filter + ",tippica";  i++; };
       // With no box checked, i is still 0, so sorting falls back to article code: " order by
       // sifart".
       if(i==0) w_filter=w_filter + " sifart" ; 
       // All 18 slots start as empty strings so the receiver never sees null; slots 14 to 17 are
       // never filled below and stay empty.
       String[] par = new String[18];  
       par[  0 ]= "";
       par[  1 ]= "";
       par[  2 ]= "";
       par[  3 ]= "";
       par[  4 ]= "";
       par[  5 ]= "";
       par[  6 ]= "";
       par[  7 ]= "";
       par[  8 ]= "";
       par[  9 ]= "";
       par[ 10 ]= "";
       par[ 11 ]= "";
       par[ 12 ]= "";
       par[ 13 ]= "";
       par[ 14 ]= "";
       par[ 15 ]= "";
       par[ 16 ]= "";
       par[ 17 ]= "";

         par[  0 ]= p_poduzece; 
         par[  1 ]= p_nivo;
         par[  2 ]= p_skladiste;
         par[  3 ]= p_trgovina;          
         par[  4 ]= p_godina;
         par[  5 ]= p_status;
         // This value is replaced by p_operater inside the try block before the array is passed
         // on.
         par[  6 ]= "Ok23p01_4";
         try {   
             par[  6 ]= p_operater;
             // getText passes the shown text rather than the parsed value, so the range limits
             // reach Ok23p01_5 as digit strings such as "0" and "999999".
             par[  7 ]= w_sifartod.getText();
             par[  8 ]= w_sifartdo.getText();
             par[  9 ]= w_sifporod.getText();
             par[ 10 ]= w_sifpordo.getText();
             par[ 11 ]= w_robod.getText();
             par[ 12 ]= w_robdo.getText();
             par[ 13 ]= w_filter;
             // The status label is cleared only if building and running Ok23p01_5 raises no
             // exception; any exception is only printed to the console.
             Ok23p01_5 myprg = new Ok23p01_5(); myprg.main(par);
             poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert(" "));}
         catch(Exception ep) {ep.printStackTrace();}}

     });//akcija 

    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {

     }//akcija 

    });//akcija 
    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
      String[] ppp = new String[1];
      // The help file is located as helpDirectory + "/" + w_prghelp + ".pdf". main_1 copies
      // helpDirectory to the frame it shows; while it is still "", the path is "/Ok23p01_4.pdf".
      ppp[0] =  helpDirectory + "/" + w_prghelp + ".pdf";
      // Any exception from Fun.run is printed, and the form stays as it was.
      try {Fun.run(ppp);
         } catch (Exception ex){ex.printStackTrace();}
     }//akcija 

    });//akcija 
    p.add(whelp);
    p.add(wstampa1);
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);

    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);

    contentPane.add(leftPane);
    contentPane.add(p);

    setContentPane(contentPane);

  }

  /**
   * Needed to satisfy the ActionListener interface; the buttons in this class use their own
   * anonymous listeners.
   */
  public void actionPerformed(ActionEvent e) {
  }

  /**
   * Loads settings, opens the database connection and shows a new frame built from the same args.
   * Note that main already builds one frame and then calls this method, which builds a second one.
   * Only the second frame is made visible and holds con; the config fields set here stay on the
   * instance that called this method, except helpDirectory, which is copied to the new frame.
   */
  public void main_1(String[] args){
    p_poduzece = args[0];
    p_nivo = args[1]; 
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];
    // Applies only to frames created after this call, so it must come before the frame built
    // below.
    JFrame.setDefaultLookAndFeelDecorated(true);
    // If loading fails, the stack trace is printed and the lookups below still run with whatever
    // IniXml.opcije then holds.
    try {IniXml.IniXml();} catch(Exception ep) {ep.printStackTrace();} 
    // Each setting is read with "N/A" given as the fallback value.
    helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver = IniXml.opcije.get("dbDriver","N/A");
    dbUrl = IniXml.opcije.get("dbUrl","N/A");
    dbUser = IniXml.opcije.get("dbUser","N/A");
    dbPassword = IniXml.opcije.get("dbPassword","N/A");
    // No separator is inserted: with pdfDirectory "out/" the name becomes "out/Artikli.pdf", so
    // the directory setting must end with a separator.
    sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf" ;
   // spajanje na bazu podataka

    try {
     String databaseDriverName = dbDriver;
     // Loading and instantiating the named driver class makes it available to DriverManager before
     // getConnection is called. On any failure the error is printed, con keeps its previous value
     // (null on a fresh instance), and the frame is still shown.
     Class.forName(databaseDriverName).newInstance();
     con = DriverManager.getConnection (dbUrl,dbUser,dbPassword);
    } catch(Exception sqle)
    { sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    Ok23p01_4 okFrame = new Ok23p01_4(args);
    // The help button's listener reads helpDirectory from the instance that owns the button, which
    // is okFrame, so the value loaded here has to be copied over.
    okFrame.helpDirectory = helpDirectory;
    frame = okFrame;
    frame.addWindowListener( new WindowAdapter() {
     public void windowClosing(WindowEvent e) {
      // con is the field of the instance running main_1, where the connection was stored; if
      // connecting failed it is null, and the NullPointerException is caught and printed here.
      try {con.close();}
      catch(Exception sqle)
      { sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
     }
      }
    );
    // The frame size is fixed at 700 by 370 and it is centred before being shown.
    frame.setSize(700,370); Fun.center(frame);
    frame.setVisible(true);
  }

  public static void main(String[] args) {
    // The constructor needs the same seven arguments that main_1 reads, so a shorter array fails
    // here first.
    Ok23p01_4 m   = new Ok23p01_4(args);
    m.main_1(args);
    } // end of main ()

} // end of class
