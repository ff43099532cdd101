/*
 * Collects report parameters for the window titled "Rekapitulacija primki" and passes them, with
 * the chosen sort columns, to Mp26p01_1. main builds one instance and calls main_1 on it. main_1
 * reloads the configuration through IniXml, opens a JDBC connection into that instance's con, then
 * builds a second instance as the visible frame and closes con when that frame's window is
 * closing. The constructor reads seven positional arguments, fills the range fields with wide
 * defaults, lays them out in a GridBagLayout and wires the Ok and help buttons. Ok copies the
 * arguments, the field texts and an ordering string into one array and calls Mp26p01_1.main with
 * it.
 */
package hr.obradex.mpvp.mp26p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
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
import java.util.Calendar;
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
import javax.swing.SwingConstants;

/**
 * Declared as an ActionListener, but its own actionPerformed is empty; the buttons use anonymous
 * listeners instead.
 */
public class Mp26p01 extends MyJFrame implements  ActionListener {
/**
 * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
 */
public String w_prghelp="Mp26p01";
public String helpDirectory ="";
public String databaseDirectory ="";
/**
 * Built in the constructor and in main_1 as pdfDirectory + naziv_cjenika + ".pdf" with no
 * separator added, so pdfDirectory "out/" gives "out/Porezne_stope.pdf".
 */
public  String sNameOfPdf   ="";
public  String acrobatpath ="";
public  String pdfDirectory ="";
/**
 * Connection settings read from the configuration; only main_1 uses them, to open con.
 */
public String dbDriver="";
public String dbUrl="";
public String dbUser="";
public String dbPassword="";
/**
 * Opened only by main_1, on the instance main creates; it stays null on the displayed frame and
 * also if connecting failed.
 */
public Connection con;
/**
 * Static, so all instances share it; each constructor overwrites it from the configuration before
 * building its date formats, so the configured pattern decides how dates are parsed and what date
 * text reaches the report.
 */
public static String dateFormat = "dd/MM/yyyy";
public String naziv_cjenika = "Porezne_stope";
public JFrame frame;
/**
 * These "0" and "" defaults are always replaced from args[0] to args[6] by the constructor, and
 * again by main_1.
 */
public String p_poduzece="0";
public String p_nivo="0";
public String p_skladiste="0";
public String p_trgovina = "0";
public String p_godina = "0";
public String p_status = "0";
public String p_operater="";
/**
 * Rebuilt from the sort checkboxes on every Ok press and sent as par[15].
 */
public String w_filter = "";
protected JLabel poruka;
public String werrmsg="";
/**
 * From/to range pairs; the Ok handler passes their current text, not their parsed values.
 */
public JFormattedTextField w_sifpartod, w_sifpartdo, w_sifpromod, 
                      w_sifpromdo, w_datumod, w_datumdo, w_bropriod, w_broprido;
public Tpartner_Combo Csifpartod, Csifpartdo;
public Tvrprom_Combo1 Csifpromod, Csifpromdo;
public JCheckBox b_brdost,b_datdost, b_bropri, b_datpri, b_sifpart, b_sifprom;

  
/**
 * Requires at least seven arguments, otherwise args[6] throws ArrayIndexOutOfBoundsException, and
 * args[4] must parse as an integer for the date default below.
 */
public Mp26p01(String[] args)
  {
  super.setTitle("Rekapitulacija primki");
  
  
  try
  {
  // A failed configuration load is only printed, so construction goes on with whatever
  // IniXml.opcije then holds.
  IniXml.IniXml();
  }
  catch (Exception ep)
  {ep.printStackTrace();}
   
  // Missing keys fall back to "nema" here, while main_1 uses "N/A" for the same keys.
  helpDirectory = IniXml.opcije.get("helpDirectory","nema");
  databaseDirectory = IniXml.opcije.get("databaseDirectory","nema");
  pdfDirectory =  IniXml.opcije.get("pdfDirectory", "nema");
  acrobatpath =  IniXml.opcije.get("acrobatpath", "nema");
  dbDriver = IniXml.opcije.get("dbDriver","nema");
  dbUrl = IniXml.opcije.get("dbUrl","nema");
  dbUser = IniXml.opcije.get("dbUser","nema");
  dbPassword = IniXml.opcije.get("dbPassword","nema");
  dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
  sNameOfPdf  = pdfDirectory+naziv_cjenika+".pdf";
  // Positional order: company, level, warehouse, shop, year, status, operator.
  p_poduzece = args[0];
  p_nivo = args[1];
  p_skladiste = args[2];
  p_trgovina = args[3];
  p_godina = args[4];
  p_status =  args[5];
  p_operater = args[6];
  
  // Patterns without grouping, so a code such as 12345 shows as "12345", not "12,345"; the number
  // of # signs does not cap the digits typed.
  DecimalFormat f_bropri   = new DecimalFormat("#####0");
  DecimalFormat f_sifpart   = new DecimalFormat("#######0");
  DecimalFormat f_sifprom  = new DecimalFormat("###0");
  // Uses the dateFormat just read from the configuration, so it must come after that lookup.
  SimpleDateFormat f_datum =  new SimpleDateFormat(dateFormat);
  
  w_sifpartod= new JFormattedTextField(f_sifpart);
  w_sifpartdo= new JFormattedTextField(f_sifpart);
  
  w_sifpromod=new JFormattedTextField(f_sifprom);
  w_sifpromdo=new JFormattedTextField(f_sifprom);
  w_datumod=new JFormattedTextField(f_datum);
  // Each date field gets its own SimpleDateFormat instance.
  w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
  w_bropriod=new JFormattedTextField(f_bropri);
  w_broprido=new JFormattedTextField(f_bropri);
  b_brdost=new JCheckBox();
  b_datdost=new JCheckBox();
  b_bropri=new JCheckBox();
  b_datpri=new JCheckBox();
  b_sifpart=new JCheckBox();
  b_sifprom=new JCheckBox();
  
  // Defaults span 0 to the largest 8-, 4- and 6-digit numbers, so by default every partner code up
  // to eight digits, traffic code up to four and receipt number up to six falls in range.
  w_sifpartod.setValue(new Integer(0));
  w_sifpartdo.setValue(new Integer(99999999));
  w_sifpromod.setValue(new Integer(0));
  w_sifpromdo.setValue(new Integer(9999));
  w_datumod.setValue(new Date());
  w_datumdo.setValue(new Date());
  w_bropriod.setValue(new Integer(0));
  w_broprido.setValue(new Integer(999999));

 
 // Od datuma je 1. sijecnja zadane godine (p_godina)
  w_datumdo.setValue(new Date());
  // Starts from today's value in w_datumdo, then sets day 1, month 0 (January) and the year from
  // p_godina; for year Y the start date becomes January 1 of Y, keeping the current time of day.
  GregorianCalendar dod= new GregorianCalendar();
  dod.setTime((Date)w_datumdo.getValue());
  dod.set(Calendar.DATE, 1);
  dod.set(Calendar.MONTH, 0);
  // parseInt throws NumberFormatException for a non-numeric p_godina, which aborts the
  // constructor.
  dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
  Date odset = new Date();
  // Copies the calendar's millisecond value into a plain Date, because the field was built around
  // a SimpleDateFormat.
  odset.setTime(dod.getTimeInMillis());
  w_datumod.setValue(odset);

  // Each combo is built with its matching text field, a width of 15 and the company code args[0].
  Csifpartod =  new Tpartner_Combo(w_sifpartod, 15, args[0]);
  Csifpartdo =  new Tpartner_Combo(w_sifpartdo, 15, args[0]);
  Csifpromod =  new Tvrprom_Combo1(w_sifpromod, 15, args[0]);
  Csifpromdo =  new Tvrprom_Combo1(w_sifpromdo, 15, args[0]);

  JLabel  w_sifpartodLabel = new JLabel(Fun.Convert("Od partnera "));
  JLabel  w_sifpartdoLabel = new JLabel(Fun.Convert("do "));
  JLabel  w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
  JLabel  w_sifpromdoLabel = new JLabel(Fun.Convert("do "));
  JLabel   w_datumodLabel = new JLabel(Fun.Convert("Od datuma "));
  JLabel   w_datumdoLabel = new JLabel(Fun.Convert("do "));
  JLabel   w_bropriodLabel = new JLabel(Fun.Convert("Od primke "));
  JLabel   w_bropridoLabel = new JLabel(Fun.Convert("do "));
  JLabel   bl_brdost= new JLabel(Fun.Convert("Sort po broju dostavnice  "));
  JLabel   bl_datdost= new JLabel(Fun.Convert("Sort po datumu dostavnice "));
  JLabel   bl_bropri= new JLabel(Fun.Convert("Sort po broju primke      "));
  JLabel   bl_datpri= new JLabel(Fun.Convert("Sort po datumu primke     "));
  JLabel   bl_sifpart= new JLabel(Fun.Convert("Sort po partneru          "));
  JLabel   bl_sifprom= new JLabel(Fun.Convert("Sort po vrsti prometa     "));
 

  // Ties each label to its component for accessibility.
  w_sifpartodLabel.setLabelFor(w_sifpartod);
  w_sifpartdoLabel.setLabelFor(w_sifpartdo);
  w_sifpromodLabel.setLabelFor(w_sifpromod);
  w_sifpromdoLabel.setLabelFor(w_sifpromdo);
  w_datumodLabel.setLabelFor(w_datumod);
  w_datumdoLabel.setLabelFor(w_datumdo);
  w_bropriodLabel.setLabelFor(w_bropriod);
  w_bropridoLabel.setLabelFor(w_broprido);
  bl_brdost.setLabelFor(b_brdost);
  bl_datdost.setLabelFor(b_datdost );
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

  // Column counts set only the visible width in characters; they do not limit input length.
  w_sifpartod.setColumns(5);
  w_sifpartdo.setColumns(5);
  w_sifpromod.setColumns(3);
  w_sifpromdo.setColumns(3);
  w_datumod.setColumns(6);
  w_datumdo.setColumns(6);
  w_bropriod.setColumns(5);
  w_broprido.setColumns(5);

  // Only sort by receipt number starts checked, so pressing Ok untouched yields the ordering
  // ",t1.bropri".
  b_brdost.setSelected(false);
  b_datdost.setSelected(false);
  b_bropri.setSelected(true);
  b_datpri.setSelected(false);
  b_sifpart.setSelected(false);
  b_sifprom.setSelected(false);
 
  // The run of spaces gives the empty message label an initial width.
  poruka = new JLabel("                                      ");
  poruka.setHorizontalAlignment(SwingConstants.CENTER);
  poruka.setForeground(Color.red);
  poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
  

 
  JPanel textControlsPane = new JPanel();
  GridBagLayout gridbag = new GridBagLayout();
  // One constraints object is reused for every cell; setConstraints stores a copy, so a later
  // change affects only components added after it.
  GridBagConstraints c = new GridBagConstraints();

  // This left inset carries into every cell, because c is never reset.
  c.insets.left=5;
  textControlsPane.setLayout(gridbag);
  


   // Datum od
  c.anchor = GridBagConstraints.WEST;
  c.fill = GridBagConstraints.NONE;      //reset to default
  c.weightx = 0.0;                       //reset to default
  c.weighty = 0.0;                       //reset to default
  // Row 1 holds the dates: label in column 0, field in 1, "do" label in 3, field in 4; column 2
  // stays empty here because other rows put their combos there.
  c.gridx = 0;
  c.gridy = 1;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_datumodLabel, c);
  textControlsPane.add(w_datumodLabel);
  
  c.gridx = 1;
  c.gridy = 1;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_datumod, c);
  textControlsPane.add(w_datumod);
  
  c.gridx = 3;
  c.gridy = 1;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_datumdoLabel, c);
  textControlsPane.add(w_datumdoLabel);
  
  c.gridx = 4;
  c.gridy = 1;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_datumdo, c);
  textControlsPane.add(w_datumdo);
  
  
// Partner od

  c.gridx = 0;
  c.gridy = 2;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_sifpartodLabel, c);
  textControlsPane.add(w_sifpartodLabel);
  
  c.gridx = 1;
  c.gridy = 2;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_sifpartod, c);
  textControlsPane.add(w_sifpartod);
  
  c.gridx = 2;
  c.gridy = 2;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(Csifpartod, c);
  textControlsPane.add(Csifpartod);
  
// Partner do
  c.gridx = 3;
  c.gridy = 2;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_sifpartdoLabel, c);
  textControlsPane.add(w_sifpartdoLabel);
  
  c.gridx = 4;
  c.gridy = 2;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_sifpartdo, c);
  textControlsPane.add(w_sifpartdo);
  
  c.gridx = 5;
  c.gridy = 2;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(Csifpartdo, c);
  textControlsPane.add(Csifpartdo);
  
// V promet od
  
  c.gridx = 0;
  c.gridy = 3;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_sifpromodLabel, c);
  textControlsPane.add(w_sifpromodLabel);
  
  c.gridx = 1;
  c.gridy = 3;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_sifpromod, c);
  textControlsPane.add(w_sifpromod);
  
  c.gridx = 2;
  c.gridy = 3;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(Csifpromod, c);
  textControlsPane.add(Csifpromod);
  c.gridx = 3;
  c.gridy = 3;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_sifpromdoLabel, c);
  textControlsPane.add(w_sifpromdoLabel);
  
  c.gridx = 4;
  c.gridy = 3;
  c.gridwidth =1;
  c.gridheight = 1;
  gridbag.setConstraints(w_sifpromdo, c);
  textControlsPane.add(w_sifpromdo);
  
  c.gridx = 5;
  c.gridy = 3;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(Csifpromdo, c);
  textControlsPane.add(Csifpromdo);
 
 
// Primka od
  
  c.gridx = 0;
  c.gridy = 4;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_bropriodLabel, c);
  textControlsPane.add(w_bropriodLabel);
  
  c.gridx = 1;
  c.gridy = 4;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_bropriod, c);
  textControlsPane.add(w_bropriod);
  
  c.gridx = 3;
  c.gridy = 4;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_bropridoLabel, c);
  textControlsPane.add(w_bropridoLabel);
  
  c.gridx = 4;
  c.gridy = 4;
  c.gridwidth =1;
  c.gridheight = 1;
  gridbag.setConstraints(w_broprido, c);
  textControlsPane.add(w_broprido);



  // Rows 5 to 10 pair a sort label spanning columns 2 and 3 with its checkbox in column 4.
  c.gridx = 2;
  c.gridy = 5;
  c.gridwidth = 2;
  c.gridheight = 1;
  gridbag.setConstraints(bl_brdost, c);
  textControlsPane.add(bl_brdost);

  c.gridx = 4;
  c.gridy = 5;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(b_brdost, c);
  textControlsPane.add(b_brdost);

  c.gridx = 2;
  c.gridy = 6;
  c.gridwidth = 2;
  c.gridheight = 1;
  gridbag.setConstraints(bl_datdost, c);
  textControlsPane.add(bl_datdost);

  c.gridx = 4;
  c.gridy = 6;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(b_datdost, c);
  textControlsPane.add(b_datdost);

  c.gridx = 2;
  c.gridy = 7;
  c.gridwidth = 2;
  c.gridheight = 1;
  gridbag.setConstraints(bl_bropri, c);
  textControlsPane.add(bl_bropri);

  c.gridx = 4;
  c.gridy = 7;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(b_bropri, c);
  textControlsPane.add(b_bropri);

  c.gridx = 2;
  c.gridy = 8;
  c.gridwidth = 2;
  c.gridheight = 1;
  gridbag.setConstraints(bl_datpri, c);
  textControlsPane.add(bl_datpri);

  c.gridx = 4;
  c.gridy = 8;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(b_datpri, c);
  textControlsPane.add(b_datpri);

 
  c.gridx = 2;
  c.gridy = 9;
  c.gridwidth = 2;
  c.gridheight = 1;
  gridbag.setConstraints(bl_sifpart, c);
  textControlsPane.add(bl_sifpart);

  c.gridx = 4;
  c.gridy = 9;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(b_sifpart, c);
  textControlsPane.add(b_sifpart);

  
 
 
  c.gridx = 2;
  c.gridy = 10;
  c.gridwidth = 2;
  c.gridheight = 1;
  gridbag.setConstraints(bl_sifprom, c);
  textControlsPane.add(bl_sifprom);

  c.gridx = 4;
  c.gridy = 10;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(b_sifprom, c);
  textControlsPane.add(b_sifprom);
  
 
  
  // The message label starts at column 0 of row 2 and takes the rest of that row, centred; the
  // CENTER anchor applies only to this last component.
  c.gridwidth = GridBagConstraints.REMAINDER; //end row
  c.anchor = GridBagConstraints.CENTER;
  c.gridx = 0;
  c.gridy = 2;
  gridbag.setConstraints(poruka, c);
  textControlsPane.add(poruka);

  textControlsPane.setBorder(
                BorderFactory.createCompoundBorder(
                                BorderFactory.createTitledBorder(""),
                                BorderFactory.createEmptyBorder(5,5,5,5)));
  
   // Vertical box holding the form panel, stacked above the button row in the content pane.
   JPanel leftPane = new JPanel();
   BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
   leftPane.setLayout(leftBox); 
   leftPane.add(textControlsPane);
  
   JPanel p  =   new JPanel(); 
   JButton wok = new JButton("Ok");
   JButton wcancel = new JButton(Fun.Convert("Clear"));
   JButton whelp = new JButton(Fun.Convert("Pomo}"));
   // Alt+O triggers Ok and Alt+H triggers help.
   wok.setMnemonic(KeyEvent.VK_O);
   wcancel.setMnemonic(KeyEvent.VK_O);
   whelp.setMnemonic(KeyEvent.VK_H);
   wok.addActionListener(new ActionListener()
                                     {
                                     public void actionPerformed(ActionEvent e)
                                         {
                                          // Terms are appended in the fixed order of these checks,
                                          // not in click order, each with a leading comma;
                                          // choosing receipt number and partner gives
                                          // ",t1.bropri,t2.sifpart", and choosing nothing gives
                                          // "".
                                          w_filter="";
                                          if (b_brdost.isSelected()) {w_filter=w_filter+",t2.brdost";}  
                                          if (b_datdost.isSelected()) {w_filter=w_filter+",t2.datdost";} 
                                          if (b_bropri.isSelected()) {w_filter=w_filter+",t1.bropri";} 
                                          if (b_datpri.isSelected()) {w_filter=w_filter+",t1.datpri";} 
                                          if (b_sifpart.isSelected()) {w_filter=w_filter+",t2.sifpart";} 
                                           if (b_sifprom.isSelected()) {w_filter=w_filter+",t2.sifprom";} 
                                           
                                          // 18 slots, of which par[0] to par[15] are filled; the
                                          // rest stay "".
                                          String par[] = { "","","","","","","","","",
                                                           "","","","","","","","","" };
                                          // par[0] to par[5] carry the constructor arguments
                                          // unchanged.
                                          par[0] = p_poduzece;
                                          par[1] = p_nivo;
                                          par[2] = p_skladiste;
                                          par[3] = p_trgovina ;  
                                          par[4] = p_godina ;
                                          par[5] = p_status;
                                          par[6] = "Mp26p01_1";
                                          
                                          try
                                          {  
                                          // Overwrites par[6] with the operator, so the report
                                          // receives the operator, not the program name.
                                          par[6] = p_operater;
                                          // Text is passed as displayed, so dates arrive in the
                                          // configured dateFormat pattern and the upper partner
                                          // default arrives as "99999999".
                                          par[7] = w_sifpartod.getText();
                                          par[8] = w_sifpartdo.getText();
                                          par[9] = w_sifpromod.getText() ;
                                          par[10] = w_sifpromdo.getText() ;
                                          par[11] = w_datumod.getText() ;
                                          par[12] = w_datumdo.getText() ;
                                          par[13] = w_bropriod.getText();
                                          par[14] = w_broprido.getText();
                                          par[15] = w_filter;
                                          
                                          // Any exception from the report run is caught below and
                                          // printed, and the message label is then left unchanged.
                                          Mp26p01_1 myprg =  new Mp26p01_1();
                                          myprg.main(par);  
                                          // Reached only when the report call returns normally; it
                                          // then clears the message label.
                                          poruka.setForeground(Color.red);
                                          poruka.setText(Fun.Convert(""));
                                          }
                                          catch (Exception ep)                              
                                          {ep.printStackTrace();}
                                         
                                   }
                               });

  
   wcancel.addActionListener(new ActionListener()
                                     {
                                     public void actionPerformed(ActionEvent e)
                                         {
                                          
                                   }
                               });


 // With helpDirectory "help" the path becomes "help/Mp26p01.pdf", passed to Fun.run as a
 // one-element array; failures are only printed.
 whelp.addActionListener(new ActionListener()
      {
      public void actionPerformed(ActionEvent event)
      {
      // open the help pdf for this program
      String[] ppp=  {helpDirectory+"/"+"" + w_prghelp + ".pdf"};
      try {
              Fun.run(ppp) ;
          }
      catch (Exception e)
      {e.printStackTrace();}    
     }
});

     // Only Ok and help go into the button row.
     p.add(wok );
     p.add(whelp );
     BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
     p.setLayout(leftBox1);
   
   
    // The content pane stacks the form above the buttons.
    JPanel contentPane = new JPanel(); 
    BoxLayout box= new BoxLayout(contentPane,BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);
    setContentPane(contentPane);

  }

/**
 * No shown component registers this instance as a listener, so this method is never triggered by
 * the form.
 */
public void actionPerformed(ActionEvent e)
 {
    
}
 
 
/**
 * Needs the same seven arguments as the constructor; it stores them, reloads the configuration,
 * connects, then shows a new frame.
 */
public void main_1(String[] args)
  {
  p_poduzece = args[0];
  p_nivo = args[1];
  p_skladiste = args[2];
  p_trgovina = args[3];
  p_godina = args[4];
  p_status = args[5];
  p_operater = args[6];
  
  // Affects only frames created after this call, so it has to run before the frame below is
  // constructed.
  JFrame.setDefaultLookAndFeelDecorated(true);
  try
  {
  IniXml.IniXml();
  }
  catch (Exception ep)
  {ep.printStackTrace();}
   
  helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
  databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
  pdfDirectory =  IniXml.opcije.get("pdfDirectory", "N/A");
  acrobatpath =  IniXml.opcije.get("acrobatpath", "N/A");
  dbDriver = IniXml.opcije.get("dbDriver","N/A");
  dbUrl = IniXml.opcije.get("dbUrl","N/A");
  dbUser = IniXml.opcije.get("dbUser","N/A");
  dbPassword = IniXml.opcije.get("dbPassword","N/A");
  dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
  sNameOfPdf  = pdfDirectory+naziv_cjenika+".pdf";
  
    try
  { 
  // Loads the driver class by name, then connects; on any failure the error is printed, con stays
  // null, and the frame still opens.
  String databaseDriverName=dbDriver;
  Class.forName(databaseDriverName).newInstance();
  con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
  
  
  }
  catch(Exception sqle)
  {sqle.printStackTrace();
   System.out.println(sqle.getMessage());
   }
  
   // A second instance becomes the visible frame; its constructor rereads the configuration, and
   // its own con stays null.
   frame = new  Mp26p01(args); 
  
  // Closes the con of the instance running main_1, the one just connected, when the user closes
  // the window; a null con throws inside the try and is printed.
  frame.addWindowListener(new WindowAdapter()
  {
  @Override
  public void windowClosing(WindowEvent e)
  {
    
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
  
} );

 
 // Sets a fixed position and a size of 800 by 300, then passes the frame to Fun.center before
 // showing it.
 frame.setLocation(110,130);
 frame.setSize(800, 300); 	
 Fun.center(frame);
 frame.setVisible(true);
}

/**
 * The instance m only runs main_1 and holds the connection; it is never made visible, and the
 * window shown is the one main_1 builds.
 */
public static void main(String[] args)
  {
  Mp26p01 m = new  Mp26p01(args);
  m.main_1(args);
}
  

}
