/*
 * Collects the filters for a supplier summary report in a Swing window and hands them to Vp38p03_1
 * as an array of strings. The constructor reads settings through IniXml, opens a JDBC connection,
 * builds formatted input fields with default ranges, adds lookup combos tied to those fields, and
 * lays them out on a GridBagLayout panel above a button row. The print button packs the company
 * context from the launch arguments and the current field texts into a fixed 20-slot array. The
 * article button opens Mp25p01_art for whichever article field last lost focus, tracked in the
 * static p_artikal. Closing the window closes the connection and disposes the frame.
 */
package hr.obradex.mpvp.vp38p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.Tvrprom_Combo;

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
import javax.swing.border.Border;

/**
 * The window's own actionPerformed is empty, so each button does its work in its own anonymous
 * listener.
 */
public class Vp38p03 extends MyJFrame implements ActionListener{
  public String w_prghelp="Vp38p03";
  public String helpDirectory="";
  public String databaseDirectory="";
  public String sNameOfPdf="";
  public String acrobatpath="";
  public String pdfDirectory="";
  public String dbDriver="";
  public String dbUrl="";
  public String dbUser="";
  public String dbPassword="";
  public String dateFormat="";
  /**
   * Opened in the constructor and closed in windowClosing; it stays null if the driver cannot be
   * loaded or the connection fails.
   */
  public Connection con;
  public String naziv_cjenika="";
  public JFrame frame;
  /**
   * Context copied from the launch arguments par[0] to par[6]; the print and article handlers
   * forward them unchanged in the same slots.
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
   * Red status line at the bottom of the form; the print and article handlers reset it to blank
   * text after they open their windows.
   */
  protected JLabel poruka;
  public String werrmsg=" ";

  /**
   * Paired od/do fields hold inclusive lower and upper bounds; their getText() values are what the
   * print handler sends.
   */
  public  JFormattedTextField     w_sifpart;
  public  JFormattedTextField     w_siftrgod;
  public  JFormattedTextField     w_siftrgdo;
  public  JFormattedTextField     w_datumod;
  public  JFormattedTextField     w_datumdo;
  public  JFormattedTextField     w_sifartod;
  public  JFormattedTextField     w_sifartdo;
  public  JFormattedTextField     w_robod;
  public  JFormattedTextField     w_robdo;
  public  JFormattedTextField     w_sifpromod;
  public  JFormattedTextField     w_sifpromdo;
  public final JButton wartikli;
  /**
   * Each combo is built on one of the text fields above and is placed next to that field in the
   * layout.
   */
  public  Trobgrup_Combo Crobod;
  public  Trobgrup_Combo Crobdo;
  public  Tpartner_Combo Csifpart;
  public  Tvrprom_Combo Csifpromod;
  public  Tvrprom_Combo Csifpromdo;
  public  JCheckBox b_zalihe;

public void actionPerformed(ActionEvent e)
{
}

// article field that last lost focus; target for the article picker
public static JComponent p_artikal;
  
/**
 * par must have at least seven entries and par[4] must parse as an integer, or the constructor
 * throws; main catches that and shows the message.
 */
public Vp38p03(String[] par){
  super.setTitle("VP Kumulativ za dobavljača zbirno");
  p_poduzece=par[0];
  p_nivo=par[1];
  p_skladiste=par[2];
  p_trgovina=par[3];
  p_godina=par[4];
  p_status=par[5];
  p_operater=par[6];
  // A failure while loading the settings is only printed, so the reads below still run.
  try {
    IniXml.IniXml();
  } catch (Exception ep) {
    ep.printStackTrace();
  } 
  // Each setting falls back to the second argument, "N/A" for paths and credentials and dd/MM/yyyy
  // for dates.
  helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
  databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
  pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
  acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
  dbDriver=IniXml.opcije.get("dbDriver", "N/A");
  dbUrl=IniXml.opcije.get("dbUrl", "N/A");
  dbUser=IniXml.opcije.get("dbUser", "N/A");
  dbPassword=IniXml.opcije.get("dbPassword", "N/A");
  // The date fields below parse and display with this pattern, so it decides what text the report
  // receives for the dates.
  dateFormat=IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
  // naziv_cjenika is still empty here, so the name is just pdfDirectory followed by ".pdf".
  sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
  
  // Loading the driver class by name registers it with DriverManager before getConnection is
  // called; any failure is printed and con stays null.
  try {
    String databaseDriverName = dbDriver;
    Class.forName(databaseDriverName).newInstance();
    con=DriverManager.getConnection(dbUrl,dbUser,dbPassword);
   } catch(Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
  }

  // The catch also covers a null con, so dispose() still runs when the connection was never
  // opened.
  addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {	
        try{
          con.close();
        } catch(Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
        dispose();
      }
  });

  //Create the text fields
  DecimalFormat f_sifpart=new DecimalFormat("#####0");
  // The patterns show at least one digit and no grouping separator, so 0 shows as "0" and 9999 as
  // "9999".
  DecimalFormat f_siftrg=new DecimalFormat("###0");
  DecimalFormat f_sifart=new DecimalFormat("#####0");
  DecimalFormat f_sifrogr=new DecimalFormat("#0");
  DecimalFormat f_sifprom=new DecimalFormat("###0");

  w_sifpart=new JFormattedTextField(f_sifpart);
  w_siftrgod=new JFormattedTextField(f_siftrg);
  w_siftrgdo=new JFormattedTextField(f_siftrg);
  w_datumod=new JFormattedTextField(new SimpleDateFormat(dateFormat));
  w_datumdo=new JFormattedTextField(new SimpleDateFormat(dateFormat));
  w_sifartod=new JFormattedTextField(f_sifart);
  w_sifartdo=new JFormattedTextField(f_sifart);
  w_robod=new JFormattedTextField(f_sifrogr);
  w_robdo=new JFormattedTextField(f_sifrogr);
  w_sifpromod=new JFormattedTextField(f_sifprom);
  w_sifpromdo=new JFormattedTextField(f_sifprom);
  b_zalihe=new JCheckBox();

  // Defaults for a full range: supplier 0 for all suppliers, plus the widest bounds for trade,
  // article, goods group and turnover type.
  w_sifpart.setValue(new Integer(0));
  w_siftrgod.setValue(new Integer(1));
  w_siftrgdo.setValue(new Integer(9999));
  w_datumod.setValue(new Date());
  w_datumdo.setValue(new Date());
  w_sifartod.setValue(new Integer(0));
  // The patterns cap the number of digits shown only at the minimum, so the nine-digit upper bound
  // is shown in full.
  w_sifartdo.setValue(new Integer(999999999));
  w_sifpromod.setValue(new Integer(0));
  w_sifpromdo.setValue(new Integer(9999));
  w_robod.setValue(new Integer(0));
  w_robdo.setValue(new Integer(9999));

  // start date defaults to January 1st of the working year
  GregorianCalendar dod=new GregorianCalendar(); 
  // Starts from today's date in w_datumdo, then forces day 1, month 0 (January) and the working
  // year from par[4], keeping the current time of day. For working year Y the range runs from 1
  // January of Y up to today.
  dod.setTime((Date)w_datumdo.getValue());
  dod.set(Calendar.DATE,1);
  dod.set(Calendar.MONTH,0); 
  dod.set(Calendar.YEAR,Integer.parseInt(p_godina)); 
  Date odset=new Date(); 
  // The calendar value is copied into a new Date because the field takes a Date, not a Calendar.
  odset.setTime(dod.getTimeInMillis()); 
  w_datumod.setValue(odset);

  // Partner and goods group combos get the company code from par[0], parsed to an int for the
  // goods group combos.
  Csifpart=new Tpartner_Combo(w_sifpart, 15,p_poduzece);
  Crobod=new Trobgrup_Combo(w_robod, 15,Integer.parseInt(p_poduzece));
  Crobdo=new Trobgrup_Combo(w_robdo, 15,Integer.parseInt(p_poduzece));
  // The turnover-type combos get par[0] as a string, the same value as p_poduzece.
  Csifpromod =new Tvrprom_Combo(w_sifpromod,15,par[0]);
  Csifpromdo =new Tvrprom_Combo(w_sifpromdo,15,par[0]);
  
  // create the labels 
  JLabel w_sifpartLabel = new JLabel(Fun.Convert("Za dobavljača "));
  JLabel w_siftrgodLabel = new JLabel(Fun.Convert("Od trgovine "));
  JLabel w_siftrgdoLabel = new JLabel(Fun.Convert("Do "));
  JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
  JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do "));
  JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
  JLabel w_sifartdoLabel = new JLabel(Fun.Convert("Do artikla"));
  JLabel w_robodLabel = new JLabel(Fun.Convert("Od rob.gr."));
  JLabel w_robdoLabel = new JLabel(Fun.Convert("Do"));
  JLabel b_zaliheLabel = new JLabel(Fun.Convert("Sa prodajom "));
  JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
  JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));

  //  associate the labels with the text fields
  w_sifpartLabel.setLabelFor(w_sifpart);
  w_siftrgodLabel.setLabelFor(w_siftrgod);
  w_siftrgdoLabel.setLabelFor(w_siftrgdo);
  w_datumodLabel.setLabelFor(w_datumod);
  w_datumdoLabel.setLabelFor(w_datumdo);
  w_sifartodLabel.setLabelFor(w_sifartod);
  w_sifartdoLabel.setLabelFor(w_sifartdo);
  w_robodLabel.setLabelFor(w_robod);
  w_robdoLabel.setLabelFor(w_robdo);
  b_zaliheLabel.setLabelFor(b_zalihe);

  //  setup the ToolTips 
  w_sifpart.setToolTipText(Fun.Convert("Šifra dobavljača - 0 za sve dobavljače ")); 
  w_siftrgod.setToolTipText(Fun.Convert("Od trgovine ")); 
  w_siftrgdo.setToolTipText(Fun.Convert("Do trgovine")); 
  w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista ")); 
  w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista ")); 
  w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci")); 
  w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci")); 
  w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci")); 
  w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci")); 
  w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci")); 
  w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci")); 
  b_zalihe.setToolTipText(Fun.Convert("Da li da donese i prodaju za taj artikal ")); 

  b_zalihe.setSelected(false);
  
  w_sifpart.setColumns(4);
  w_siftrgod.setColumns(3);
  w_siftrgdo.setColumns(3);
  w_datumod.setColumns(6);
  w_datumdo.setColumns(6);
  w_sifartod.setColumns(5);
  w_sifartdo.setColumns(5);
  w_robod.setColumns(3);
  w_robdo.setColumns(3);
  w_sifpromod.setColumns(3);
  w_sifpromdo.setColumns(3);


  poruka = new JLabel("                                       ");
  poruka.setHorizontalAlignment(JLabel.CENTER);
  poruka.setForeground(Color.red);
  Border border=BorderFactory.createEmptyBorder(0,0,0,0);
  poruka.setBorder(border);
  // Both article fields record themselves in p_artikal when they lose focus, so clicking the
  // Artikli button sends the picker to the field just left.
  w_sifartod.addFocusListener(new FocusAdapter() {
    public void focusLost(FocusEvent e) {
      p_artikal=w_sifartod;
    }
  });

  w_sifartdo.addFocusListener(new FocusAdapter() {
    public void focusLost(FocusEvent e) {
      p_artikal=w_sifartdo;
    }
  });


  JPanel textControlsPane = new JPanel();
  GridBagLayout gridbag = new GridBagLayout();
  GridBagConstraints c = new GridBagConstraints();

  // One GridBagConstraints object is reused for every component, so insets, anchor and fill set
  // here carry over to all later add calls unless they are changed.
  c.insets.left=5;
  textControlsPane.setLayout(gridbag);
  c.anchor = GridBagConstraints.WEST;

  // The 10-pixel top inset spaces every row, since it is never reset.
  c.insets.top=10;
  c.fill = GridBagConstraints.NONE;
  c.weightx = 0.0;
  c.weighty = 0.0;
  c.gridx = 0;
  c.gridy = 0;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_sifpartLabel,c);
  textControlsPane.add(w_sifpartLabel);

  c.gridx = 1;
  c.gridy = 0;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_sifpart,c);
  textControlsPane.add(w_sifpart);

  c.gridx = 2;
  c.gridy = 0;
  c.gridwidth =2;
  c.gridheight = 1;
  gridbag.setConstraints(Csifpart,c);
  textControlsPane.add(Csifpart);


  //  controls
  c.gridx = 0;
  c.gridy = 1;
  c.gridwidth = 1;
  c.gridheight = 1;
 gridbag.setConstraints(w_sifartodLabel,c);
 textControlsPane.add(w_sifartodLabel);

  c.gridx = 1;
  c.gridy = 1;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_sifartod,c);
  textControlsPane.add(w_sifartod);

  c.gridx = 2;
  c.gridy = 1;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_sifartdoLabel,c);
  textControlsPane.add(w_sifartdoLabel);

  // The upper article field shares column 2 with its label; the EAST anchor puts it on the right
  // of that cell while the label stays on the left.
  c.anchor = GridBagConstraints.EAST;
  c.gridx = 2;
  c.gridy = 1;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_sifartdo,c);
  textControlsPane.add(w_sifartdo);

  // Anchor goes back to WEST so the following rows line up on the left.
  c.anchor = GridBagConstraints.WEST;
  c.gridx = 0;
  c.gridy = 2;
  c.gridwidth = 1;
  c.gridheight = 1;
 gridbag.setConstraints(w_robodLabel,c);
 textControlsPane.add(w_robodLabel);

  c.gridx = 1;
  c.gridy = 2;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_robod,c);
  textControlsPane.add(w_robod);

  c.gridx = 2;
  c.gridy = 2;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(Crobod,c);
  textControlsPane.add(Crobod);

  c.gridx = 3;
  c.gridy = 2;
  c.gridwidth = 1;
  c.gridheight = 1;
 gridbag.setConstraints(w_robdoLabel,c);
 textControlsPane.add(w_robdoLabel);

  c.gridx = 4;
  c.gridy = 2;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_robdo,c);
  textControlsPane.add(w_robdo);

  c.gridx = 5;
  c.gridy = 2;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(Crobdo,c);
  textControlsPane.add(Crobdo);

  c.gridx = 0;
  c.gridy = 3;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_sifpromodLabel,c);
  textControlsPane.add(w_sifpromodLabel);

  c.gridx = 1;
  c.gridy = 3;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_sifpromod,c);
  textControlsPane.add(w_sifpromod);

  c.gridx = 2;
  c.gridy = 3;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(Csifpromod,c);
  textControlsPane.add(Csifpromod);

  c.gridx = 3;
  c.gridy = 3;
  c.gridwidth = 1;
  c.gridheight = 1;
 gridbag.setConstraints(w_sifpromdoLabel,c);
 textControlsPane.add(w_sifpromdoLabel);

  c.gridx = 4;
  c.gridy = 3;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_sifpromdo,c);
  textControlsPane.add(w_sifpromdo);

  c.gridx = 5;
  c.gridy = 3;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(Csifpromdo,c);
  textControlsPane.add(Csifpromdo);

  c.gridx = 0;
  c.gridy = 4;
  c.gridwidth = 1;
  c.gridheight = 1;
 gridbag.setConstraints(w_datumodLabel,c);
 textControlsPane.add(w_datumodLabel);

  c.gridx = 1;
  c.gridy =4;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_datumod,c);
  textControlsPane.add(w_datumod);

  c.gridx = 2;
  c.gridy = 4;
  c.gridwidth = 1;
  c.gridheight = 1;
 gridbag.setConstraints(w_datumdoLabel,c);
 textControlsPane.add(w_datumdoLabel);

  c.anchor = GridBagConstraints.EAST;
  c.gridx = 2;
  c.gridy = 4;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_datumdo,c);
  textControlsPane.add(w_datumdo);

  c.anchor = GridBagConstraints.WEST;  

  // REMAINDER lets the message label span the whole row, and CENTER centers it under the fields.
  c.gridwidth = GridBagConstraints.REMAINDER; //end row
  c.anchor = GridBagConstraints.CENTER;
  c.gridx = 0;
  // Rows 5 to 12 hold nothing, so GridBagLayout gives them no height and the message appears right
  // under the date row.
  c.gridy = 13;
  gridbag.setConstraints(poruka,c);
  textControlsPane.add(poruka);

  textControlsPane.setBorder(
		BorderFactory.createCompoundBorder(
		BorderFactory.createTitledBorder(""),
		BorderFactory.createEmptyBorder(5,5,5,5)));
 
  JPanel leftPane = new JPanel();
  BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
  leftPane.setLayout(leftBox); 
  leftPane.add(textControlsPane);


  // The button panel p gets a horizontal BoxLayout below, so the buttons sit in one row in the
  // order they are added.
  JPanel p = new JPanel();

  JButton wcancel = new JButton(Fun.Convert("Clear"));
  JButton whelp = new JButton(Fun.Convert("Pomoć"));
  JButton wstampa1 = new JButton(Fun.Convert("Štampa")); // odstampaj
  wartikli = new JButton("Artikli");
  whelp.setMnemonic(KeyEvent.VK_H);
  wstampa1.setMnemonic(KeyEvent.VK_P);

  // Builds the report's parameter array and opens Vp38p03_1 with it; any exception while reading
  // fields or building the report is only printed.
  wstampa1.addActionListener(new ActionListener() {
		 	public void actionPerformed(ActionEvent e) {
                    // Twenty slots are allocated; indexes 0 to 17 are filled below and 18 and 19
                    // stay empty.
                    String par[] = {"","","","","","","","","","","","","","","","","","","",""};
                    par[0]=p_poduzece;
                    par[1]=p_nivo;
                    par[2]=p_skladiste;
                    par[3]=p_trgovina;
                    par[4]=p_godina;
                    par[5]=p_status;
                    par[6]="Vp38p03_1";
                    try{
                    par[6]=p_operater;
                    // Slots 7 and 10 to 17 carry the supplier, dates, article, goods group and
                    // turnover bounds as the displayed text, not as parsed values.
                    par[7]=w_sifpart.getText();
                    // Slots 8 and 9 both carry the warehouse code p_skladiste.
                    par[8]=p_skladiste;
                    par[9]=p_skladiste;
                    // Dates go in as text in the dateFormat pattern, such as dd/MM/yyyy by
                    // default.
                    par[10]=w_datumod.getText();
                    par[11]=w_datumdo.getText();
                    par[12]=w_sifartod.getText();
                    par[13]=w_sifartdo.getText();
                    par[14]=w_robod.getText();
                    par[15]=w_robdo.getText();
                    par[16]=w_sifpromod.getText();
                    par[17]=w_sifpromdo.getText();
                    // Any exception from the wait call is swallowed, so the status line is reset
                    // even then.
                    Vp38p03_1 myprg=new Vp38p03_1(par);
                    try{
                       myprg.wait(100);
                       } catch(Exception e1) {}
                      poruka.setForeground(Color.red);
                      poruka.setText(Fun.Convert("   "));
                     }
                   catch (Exception ep) { 
                     ep.printStackTrace();
                     }
		}
      }
  );
  // The Clear button has a listener with an empty body.
  wcancel.addActionListener(new ActionListener() {
		 	public void actionPerformed(ActionEvent e) {
		}
      }
  );

  // Builds the help file path from helpDirectory and w_prghelp and passes it to Fun.run as a
  // one-element array.
  whelp.addActionListener(new ActionListener(){
    public void actionPerformed(ActionEvent event){ 
       String ppp[] = {helpDirectory+"/" +w_prghelp+".pdf"};
       try {
         Fun.run(ppp);
       }
       catch (Exception e) { 
	         e.printStackTrace();     
       }
    } 
  }); 
  
  // Opens the article picker with the company context in slots 0 to 6 and "0" in slots 7 and 8.
  wartikli.addActionListener( new ActionListener() {
     public void actionPerformed(ActionEvent e) {
       String par[] = {"","","","","","","","",""};
       par[0]=p_poduzece;
       par[1]=p_nivo;
       par[2]=p_skladiste;
       par[3]=p_trgovina;
       par[4]=p_godina;
       par[5]=p_status;
       // The value set here is replaced by p_operater inside the try block.
       par[6]="Mp30p01_1";
       try{
         par[6]=p_operater;
         par[7]="0";
         par[8]="0";
         // p_artikal is null until one of the article fields has lost focus at least once.
         new  Mp25p01_art(par,p_artikal);
         Mp25p01_art.main(par,p_artikal);
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert(" "));
       } catch (Exception ep)  { 
          ep.printStackTrace(); 
       }  
  
     }});
  
  p.add(wartikli);
  p.add(wstampa1);
  p.add(whelp);

  // Layouts are set after the buttons are added; BoxLayout lays out whatever the panel holds at
  // layout time.
  BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
  p.setLayout(leftBox1);   
  JPanel contentPane;
  contentPane = new JPanel();
  BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
  contentPane.setLayout(box);
  contentPane.add(leftPane);
  contentPane.add(p);
  setContentPane(contentPane);
  // The fixed 800x300 size is set before Fun.center, so centering uses the final window size.
  setSize(800,300);
  Fun.center(this);
}                     
  
/**
 * The command-line args become par for the constructor, so a launcher must pass the seven context
 * values in order; any exception during construction is printed and shown in an error dialog.
 */
public static void main(String[] args) {
  try {
    Vp38p03 m=new Vp38p03(args);
    m.setVisible(true);
    } 
    catch (Exception e) {
      e.printStackTrace();
      Fun.ErrDialog(null,e.getMessage());
      }
  }                              

}
