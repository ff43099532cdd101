/*
 * Builds and shows a Swing form that collects report parameters: a customer code, a date range,
 * article, goods-group and movement-type code ranges, and a checkbox, with most code fields paired
 * with a lookup combo. The static main creates an instance only to run main_1 on it. main_1 reads
 * settings through IniXml, opens the JDBC connection, then constructs a second instance, which is
 * the window shown, and closes the connection when that window closes. The print button copies the
 * seven context arguments and the field texts into a 20-slot string array and passes it to
 * Vp01p08_1.main, so the slot order here must match what that program reads.
 */
package hr.obradex.mpvp.vp01p08;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliN_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.TvrpromVpi_Combo;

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
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Vp01p08_3 extends MyJFrame implements ActionListener
 {
  /**
   * Base name of the help document; the help button opens helpDirectory + "/" + this + ".pdf".
   */
  public String w_prghelp="Vp01p08_3";
  /**
   * Filled by main_1 from settings and then copied onto the displayed instance, because the help
   * listener reads the field of the instance it belongs to.
   */
  public String helpDirectory="";
  public String databaseDirectory="";
  public String sNameOfPdf="";
  public String acrobatpath="";
  public String pdfDirectory="";
  /**
   * The four connection settings are read in main_1 and used only there to open con.
   */
  public String dbDriver="";
  public String dbUrl="";
  public String dbUser="";
  public String dbPassword="";
  /**
   * Opened by main_1 on the instance that runs it and closed by that instance's window listener;
   * it stays null if the driver load or connection fails.
   */
  public Connection con;
  public String naziv_cjenika="";
  /**
   * The constructor builds both date formatters from this instance's own value of this field.
   */
  public String dateFormat="dd/MM/yyyy";
  public JFrame frame;
  public static JComponent p_artikal;
  /**
   * Its state becomes "1" or "0" in slot 16 of the array passed to Vp01p08_1.
   */
  public JCheckBox b_donos;
  /**
   * The seven context values, args[0] to args[6], are stored by both the constructor and main_1,
   * and are forwarded unchanged as slots 0 to 6 of the print array.
   */
  public String p_poduzece="0";
  public String p_nivo="0";
  public String p_skladiste="0";
  public String p_trgovina="0";
  public String p_godina="0";
  public String p_status="0";
  public String p_operater="";
  public String w_filter="";
  /**
   * Red status line in the bottom grid row; it is reset to blanks after each print call that
   * returns without an exception.
   */
  protected JLabel poruka;
  public String werrmsg=" ";
  /**
   * The print button reads these fields with getText, so Vp01p08_1 gets the text as it stands in
   * the field, not the committed formatter value.
   */
  public JFormattedTextField w_sifpart;
  public JFormattedTextField w_sifsklaod;
  public JFormattedTextField w_sifsklado;
  public JFormattedTextField w_datumod;
  public JFormattedTextField w_datumdo;
  public JFormattedTextField w_sifartod;
  public JFormattedTextField w_sifartdo;
  public JFormattedTextField w_sifrogrod;
  public JFormattedTextField w_sifrogrdo;
  public JFormattedTextField w_sifpromod;
  public JFormattedTextField w_sifpromdo;
  public TvrpromVpi_Combo Csifpromod;
  public TvrpromVpi_Combo Csifpromdo;
  public Tpartner_Combo Csifpart;
  
  /**
   * Requires args to have at least seven elements, and args[0] and args[2] must parse as integers,
   * otherwise the constructor throws before the window exists.
   */
  public Vp01p08_3(String[] args)
   {
    super.setTitle("Kumulativ za kupca zbirni");
    
    p_poduzece=args[0];
    p_nivo=args[1];
    p_skladiste=args[2];
    p_trgovina=args[3];
    p_godina=args[4];
    p_status=args[5];                        
    p_operater=args[6];

//  Main panel - create

    DecimalFormat f_sifpart=new DecimalFormat("#####0");
    // None of the patterns uses grouping, so the default upper article bound displays and is
    // passed on as "999999999", with no separators.
    DecimalFormat f_sifskla=new DecimalFormat("###0");
    DecimalFormat f_sifart=new DecimalFormat("########0");
    DecimalFormat f_sifrogr=new DecimalFormat("###0");
    w_sifpart=new JFormattedTextField(f_sifpart);
    w_sifsklaod=new JFormattedTextField(f_sifskla);
    w_sifsklado=new JFormattedTextField(f_sifskla);
    w_datumod=new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumdo=new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_sifartod=new JFormattedTextField(f_sifart);
    w_sifartdo=new JFormattedTextField(f_sifart);
    w_sifrogrod=new JFormattedTextField(f_sifrogr);
    w_sifrogrdo=new JFormattedTextField(f_sifrogr);
    w_sifpart.setValue(new Integer(0));
    // Both warehouse bounds start at the context warehouse, so the default range covers that one
    // warehouse.
    w_sifsklaod.setValue(new Integer(Integer.parseInt(p_skladiste)));
    w_sifsklado.setValue(new Integer(Integer.parseInt(p_skladiste)));
    w_sifartod.setValue(new Integer(0));
    // The article range defaults to 0..999999999 and the group range to 0..9999, the widest values
    // the nine-digit and four-digit patterns display.
    w_sifartdo.setValue(new Integer(999999999));
    w_sifrogrod.setValue(new Integer(0));
    w_sifrogrdo.setValue(new Integer(9999));
    w_datumod.setValue(new Date());
    w_datumdo.setValue(new Date());
    w_datumdo.setValue(new Date());
    // Derives the start date from the end date: the day is set to 1 and the month to January. A
    // day in mid-June therefore gives the first of January of the same year, with the time of day
    // left unchanged.
    GregorianCalendar dod=new GregorianCalendar();
    dod.setTime((Date)w_datumdo.getValue());
    dod.set(Calendar.DAY_OF_MONTH,1);  
    dod.set(Calendar.MONTH,0);  
   
    Date odset=new Date();
    // The calendar's milliseconds are copied into a new Date, because the formatted field takes a
    // Date value.
    odset.setTime(dod.getTimeInMillis());
    w_datumod.setValue(odset);
    // Each combo is built with the field it sits beside and with the company from args[0]. The
    // group combos receive it parsed as an int, the others as a string.
    Csifpart=new Tpartner_Combo(w_sifpart,15,p_poduzece);
    TartikliN_Combo Csifartod=new TartikliN_Combo(w_sifartod,25,p_poduzece);
    TartikliN_Combo Csifartdo=new TartikliN_Combo(w_sifartdo,25,p_poduzece);
    Trobgrup_Combo Csifrogrod=new Trobgrup_Combo(w_sifrogrod,15,Integer.parseInt(args[0]));
    Trobgrup_Combo Csifrogrdo=new Trobgrup_Combo(w_sifrogrdo,15,Integer.parseInt(args[0]));
    // Starts unticked, so slot 16 is "0" unless the user ticks it.
    b_donos=new JCheckBox();
    JLabel b_donosLabel=new JLabel(Fun.Convert("VLASNIK PARTNERA"));
    b_donosLabel.setLabelFor(b_donos);
    b_donos.setToolTipText(Fun.Convert("Da li da od}tampa za vlasnika partnera ?"));
    b_donos.setSelected(false);

    JLabel w_sifpartLabel=new JLabel(Fun.Convert("Za kupca "));
    JLabel w_sifsklaodLabel=new JLabel(Fun.Convert("Od skladišta "));
    JLabel w_sifskladoLabel=new JLabel(Fun.Convert("Do "));
    JLabel w_datumodLabel=new JLabel(Fun.Convert("Od datuma"));
    JLabel w_datumdoLabel=new JLabel(Fun.Convert("Do "));
    JLabel w_sifartodLabel=new JLabel(Fun.Convert("Od artikla "));
    JLabel w_sifartdoLabel=new JLabel(Fun.Convert("Do "));
    JLabel w_sifrogrodLabel=new JLabel(Fun.Convert("Od grupa "));
    JLabel w_sifrogrdoLabel=new JLabel(Fun.Convert("Do "));
    w_sifpartLabel.setLabelFor(w_sifpart);
    w_sifsklaodLabel.setLabelFor(w_sifsklaod);
    w_sifskladoLabel.setLabelFor(w_sifsklado);
    w_datumodLabel.setLabelFor(w_datumod);
    w_datumdoLabel.setLabelFor(w_datumdo);

    w_sifpart.setToolTipText(Fun.Convert("Šifra kupca - 0 za sve kupce "));
    w_sifsklaod.setToolTipText(Fun.Convert("Od skladišta "));
    w_sifsklado.setToolTipText(Fun.Convert("Do skladišta "));
    w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
    w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
    w_sifartod.setToolTipText(Fun.Convert("Od kojeg artikla listati"));
    w_sifartdo.setToolTipText(Fun.Convert("Do kojeg artikla listati"));
    w_sifrogrod.setToolTipText(Fun.Convert("Od koje robne grupe listati"));
    w_sifrogrdo.setToolTipText(Fun.Convert("Do koje robne grupe listati"));
   
    w_sifpart.setColumns(4);
    w_sifsklaod.setColumns(3);
    w_sifsklado.setColumns(3);
    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);
    w_sifartod.setColumns(5);
    w_sifartdo.setColumns(5);
    w_sifrogrod.setColumns(3);
    w_sifrogrdo.setColumns(3);
        
    DecimalFormat f_sifprom=new DecimalFormat("###0");
    w_sifpromod=new JFormattedTextField(f_sifprom);
    // The movement-type range defaults to 0..9999, like the group range.
    w_sifpromod.setValue(new Integer(0));
    JLabel w_sifpromodLabel=new JLabel(Fun.Convert("Od vr.prom  "));
    w_sifpromod.setColumns(3);
    Csifpromod=new TvrpromVpi_Combo(w_sifpromod,15,args[0]);
    w_sifpromdo=new JFormattedTextField(f_sifprom);
    w_sifpromdo.setValue(new Integer(9999));
    JLabel w_sifpromdoLabel=new JLabel(Fun.Convert("do "));
    w_sifpromdo.setColumns(3);
    Csifpromdo=new TvrpromVpi_Combo(w_sifpromdo,15,args[0]);

    // The run of spaces gives the label a width before any message is set.
    poruka=new JLabel("                                       ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    
    // Column 0 holds labels, column 1 fields and column 2 combos. The used rows are 0, 3 to 11 and
    // 13. GridBagLayout gives rows without components no height, so the gaps do not show.
    JPanel textControlsPane=new JPanel();
    GridBagLayout gridbag=new GridBagLayout();
    GridBagConstraints c=new GridBagConstraints();
    // The single constraints object c is reused for every add, so these insets, and the WEST
    // anchor set next, carry over to each component until the message row changes them.
    c.insets.left=5;
    c.insets.top=3;
    textControlsPane.setLayout(gridbag);

    c.anchor=GridBagConstraints.WEST;
    c.fill=GridBagConstraints.NONE;
    c.weightx=0.0;
    c.weighty=0.0;
    c.gridx=0;
    c.gridy=0;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(w_sifpartLabel,c);
    textControlsPane.add(w_sifpartLabel);
 
    c.gridx=1;
    c.gridy=0;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(w_sifpart,c);
    textControlsPane.add(w_sifpart);

    c.gridx=2;
    c.gridy=0;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(Csifpart,c);
    textControlsPane.add(Csifpart);

 

    c.gridx=0;
    c.gridy=3;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(w_datumodLabel,c);
    textControlsPane.add(w_datumodLabel);
 
    c.gridx=1;
    c.gridy=3;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(w_datumod,c);
    textControlsPane.add(w_datumod);
    
    c.gridx=0;
    c.gridy=4;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(w_datumdoLabel,c);
    textControlsPane.add(w_datumdoLabel);
 
    c.gridx=1;
    c.gridy=4;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(w_datumdo,c);
    textControlsPane.add(w_datumdo);

    c.gridx=0;
    c.gridy=5;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(w_sifartodLabel,c);
    textControlsPane.add(w_sifartodLabel);
 
    c.gridx=1;
    c.gridy=5;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(w_sifartod,c);
    textControlsPane.add(w_sifartod);

    c.gridx=2;
    c.gridy=5;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(Csifartod,c);
    textControlsPane.add(Csifartod);

    c.gridx=0;
    c.gridy=6;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(w_sifartdoLabel,c);
    textControlsPane.add(w_sifartdoLabel);
 
    c.gridx=1;
    c.gridy=6;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(w_sifartdo,c);
    textControlsPane.add(w_sifartdo);

    c.gridx=2;
    c.gridy=6;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(Csifartdo,c);
    textControlsPane.add(Csifartdo);

    c.gridx=0;
    c.gridy=7;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(w_sifrogrodLabel,c);
    textControlsPane.add(w_sifrogrodLabel);
 
    c.gridx=1;
    c.gridy=7;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(w_sifrogrod,c);
    textControlsPane.add(w_sifrogrod);

    c.gridx=2;
    c.gridy=7;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(Csifrogrod,c);
    textControlsPane.add(Csifrogrod);



    c.gridx=0;
    c.gridy=8;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(w_sifrogrdoLabel,c);
    textControlsPane.add(w_sifrogrdoLabel);
 
    c.gridx=1;
    c.gridy=8;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(w_sifrogrdo,c);
    textControlsPane.add(w_sifrogrdo);

    c.gridx=2;
    c.gridy=8;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(Csifrogrdo,c);
    textControlsPane.add(Csifrogrdo);

    c.gridx=0;
    c.gridy=9;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(b_donosLabel,c);
    textControlsPane.add(b_donosLabel);
 
    c.gridx=1;
    c.gridy=9;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(b_donos,c);
    textControlsPane.add(b_donos);

    c.gridx=0;
    c.gridy=10;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(w_sifpromodLabel,c);
    textControlsPane.add(w_sifpromodLabel);
 
    c.gridx=1;
    c.gridy=10;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(w_sifpromod,c);
    textControlsPane.add(w_sifpromod);

    c.gridx=2;
    c.gridy=10;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(Csifpromod,c);
    textControlsPane.add(Csifpromod);

    c.gridx=0;
    c.gridy=11;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(w_sifpromdoLabel,c);
    textControlsPane.add(w_sifpromdoLabel);
 
    c.gridx=1;
    c.gridy=11;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(w_sifpromdo,c);
    textControlsPane.add(w_sifpromdo);

    c.gridx=2;
    c.gridy=11;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(Csifpromdo,c);
    textControlsPane.add(Csifpromdo);

    // REMAINDER and CENTER let the message label span the whole row and sit centred below the
    // fields.
    c.gridwidth=GridBagConstraints.REMAINDER;
    c.anchor=GridBagConstraints.CENTER;
    c.gridx=0;
    c.gridy=13;
    gridbag.setConstraints(poruka,c);
    textControlsPane.add(poruka);
    textControlsPane.setBorder(BorderFactory.createCompoundBorder( BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(5,5,5,5)));

    JPanel leftPane=new JPanel();
	BoxLayout leftBox=new BoxLayout(leftPane,BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);
    
//  south area - button panel
    JPanel p=new JPanel();
    JButton wcancel=new JButton(Fun.Convert("Clear"));
    JButton whelp=new JButton(Fun.Convert("Pomoć"));
    JButton wstampa1=new JButton(Fun.Convert("Štampa"));
    
    // Alt+H opens help and Alt+P prints.
    whelp.setMnemonic(KeyEvent.VK_H);
    wstampa1.setMnemonic(KeyEvent.VK_P);
   
    
    wstampa1.addActionListener(new ActionListener()
                         { 
                          public void actionPerformed(ActionEvent e)
                           { 
                            // All 20 slots start as empty strings, so slot 17, which is never
                            // assigned here, reaches Vp01p08_1 as "" rather than null.
                            String[] par={"","","","","","","","","","","","","","","","","","","",""};
                            par[0]=p_poduzece;
                            par[1]=p_nivo;
                            par[2]=p_skladiste;
                            par[3]=p_trgovina;
                            par[4]=p_godina;
                            par[5]=p_status;
                            par[6]="Vp01p08_1";
                           
                            try
                             {
                              // Slot 6 carries the operator. Slots 7 to 15 hold the field texts in
                              // fixed from/to pairs, and slots 18 and 19 hold the movement-type
                              // range.
                              par[6]=p_operater;
                              par[7]=w_sifpart.getText();
                              par[8]=w_sifsklaod.getText();
                              par[9]=w_sifsklado.getText();
                              par[10]=w_datumod.getText();
                              par[11]=w_datumdo.getText();
                              par[12]=w_sifartod.getText();
                              par[13]=w_sifartdo.getText();
                              par[14]=w_sifrogrod.getText();
                              par[15]=w_sifrogrdo.getText();
                              if (b_donos.isSelected()) { par[16]="1"; }
                              else                      { par[16]="0"; }
                             
                              par[18]=w_sifpromod.getText();
                              par[19]=w_sifpromdo.getText();
                              
                              // Runs the report program on the event thread with the array. Any
                              // exception from it is only printed, and the status line is then
                              // left as it was.
                              Vp01p08_1 myprg=new Vp01p08_1();
                              myprg.main(par);
                                                                              
                              // Clears the status line after a print call that returned normally.
                              poruka.setForeground(Color.red);
                              poruka.setText(Fun.Convert("   "));
                                                                                              
                             }
                            catch (Exception ep) { ep.printStackTrace(); }
                                
                           }
                         });
    wcancel.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {  } });

    whelp.addActionListener(new ActionListener()
                   { public void actionPerformed(ActionEvent event)
                      { String[] ppp=new String[1];
                        // The help path is passed to Fun.run as a one-element argument array, and
                        // a failure is only printed.
                        ppp[0]=helpDirectory+"/"+w_prghelp+".pdf";
                        try { Fun.run(ppp); }
                        catch (Exception e) { e.printStackTrace(); }
                       
                       } 
                   });
    
    p.add(wstampa1);
    p.add(whelp);
    
    // Lays the buttons out left to right under the field panel.
    BoxLayout leftBox1=new BoxLayout(p,BoxLayout.X_AXIS);
    p.setLayout(leftBox1);
      
    JPanel contentPane=new JPanel();
	// Stacks the field panel above the button row in the frame's content pane.
	BoxLayout box=new BoxLayout(contentPane,BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);		

	contentPane.add(p);
    setContentPane(contentPane);
   }

  /**
   * Required by the ActionListener interface; the buttons use their own anonymous listeners, so
   * nothing reaches this method from them.
   */
  public void actionPerformed(ActionEvent e)
   {  
   }

 /**
  * Runs on the instance created by main. It loads settings and the connection into this instance,
  * then builds and shows a separate window instance.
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
   

   // This must come before the displayed frame is constructed, because the setting only affects
   // JFrames created afterwards.
   setDefaultLookAndFeelDecorated(true);
   // If the settings load fails, the trace is printed and the lookups below still run.
   try                  { IniXml.IniXml(); }
   catch ( Exception ep ) { ep.printStackTrace(); }
  
   // Each key is looked up with "N/A" as the second argument; the date format uses its default
   // pattern there instead.
   helpDirectory=IniXml.opcije.get("helpDirectory", "N/A"); 	  
   databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A"); 	  
   pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");	  
   acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");	  
   dbDriver=IniXml.opcije.get("dbDriver", "N/A"); 
   dbUrl=IniXml.opcije.get("dbUrl", "N/A"); 	  
   dbUser=IniXml.opcije.get("dbUser", "N/A"); 	  
   dbPassword=IniXml.opcije.get("dbPassword", "N/A");
   dateFormat=IniXml.opcije.get("dateFormat", "dd/MM/yyyy");  
   // Composed from pdfDirectory and naziv_cjenika with a ".pdf" suffix.
   sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";

//  connect to database
   try 
    {
     String databaseDriverName=dbDriver;
     // The driver class is loaded by name from the dbDriver setting before DriverManager is asked
     // for a connection.
     Class.forName(databaseDriverName).newInstance();
     con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    } 
   catch (Exception sqle) 
    {
     // On failure con stays null, and the form is still built and shown.
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());
    }
   // The displayed window is a new instance whose fields start from their initializers. Only
   // helpDirectory is copied over, so its help button uses the configured directory.
   Vp01p08_3 shown=new Vp01p08_3(args);
   shown.helpDirectory=helpDirectory;
   frame=shown;
   // The listener belongs to this instance, so closing the shown window closes the connection
   // opened above. If con is null, the resulting exception is caught and printed.
   frame.addWindowListener( new WindowAdapter() { public void windowClosing(WindowEvent e) { try { con.close(); } catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); } } } );
   frame.setSize(530,400);
   Fun.center(frame);
   frame.setVisible(true);
  }
 

 /**
  * Entry point. The instance m runs the full constructor, so args must meet its requirements, but
  * m only serves to run main_1 and is never made visible.
  */
 public static void main( String[] args )
  {
   Vp01p08_3 m=new Vp01p08_3(args);
   m.main_1(args);
  }
 
}
