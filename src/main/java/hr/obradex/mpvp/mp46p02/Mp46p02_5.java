/*
 * Builds a Swing window that collects range filters for a report (article codes, tax codes, goods
 * groups, a date span, register and Z ranges, an article mark list and two source flags) and hands
 * them as strings to Mp46p02_51. The static main constructs the frame from seven positional
 * arguments, then main_1 reads configuration through IniXml, opens the JDBC connection kept in
 * con, switches the date fields to the configured pattern and shows the window. The print button
 * copies each filter's current text into a fixed-position array, and the Artikli button passes the
 * article field the user last left (static p_artikal) to Mp25p01_art. Closing the window closes
 * con.
 */
package hr.obradex.mpvp.mp46p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tporez_Combo;
import hr.obradex.util.Trobgrup_Combo;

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
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.text.DateFormatter;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;


/**
 * Implements ActionListener, but its own actionPerformed has an empty body; each button is wired
 * to its own anonymous listener in the constructor.
 */
public class Mp46p02_5 extends MyJFrame implements ActionListener
{

   // properties:
   public String w_prghelp=" Mp46p02_5";
   /**
    * Stays empty until main_1 reads it from configuration; the help button builds its file path
    * from it.
    */
   public String helpDirectory="";
   public String databaseDirectory="";
   /**
    * Built in main_1 by joining pdfDirectory and naziv_cjenika with no separator added.
    */
   public String sNameOfPdf="";
   public String acrobatpath="";
   public String pdfDirectory="";
   /**
    * These four connection settings are filled in main_1 and hold "N/A" when the configuration has
    * no such key.
    */
   public String dbDriver="";
   public String dbUrl="";
   public String dbUser="";
   public String dbPassword="";
   /**
    * Opened in main_1 and closed by the window-closing listener; it remains null if the driver
    * load or the connection attempt fails.
    */
   public Connection con;
   public String naziv_cjenika="Rekapitulacija primki";
   /**
    * The constructor builds the date fields with this default, because it runs before main_1 reads
    * the configured pattern.
    */
   public String dateFormat="dd/MM/yyyy";


//variable

   public javax.swing.JFrame frame;
   /**
    * The "0" and "" defaults are overwritten from args[0] to args[6] in the constructor and again
    * in main_1. p_poduzece is also parsed as an int for the goods-group combos.
    */
   public String p_poduzece="0";
   public String p_nivo="0";
   public String p_skladiste="0";
   public String p_trgovina="0";
   public String p_godina="0";
   public String p_status="0";
   public String p_operater="";
   public String w_filter="";


  // Label for messages
  protected JLabel poruka;
  public String werrmsg=" ";

  public JFormattedTextField w_sifartod;
  public JFormattedTextField w_sifartdo;
  public JFormattedTextField w_sifporod;
  public JFormattedTextField w_sifpordo;
  public JFormattedTextField w_robod;
  public JFormattedTextField w_robdo;
  public JFormattedTextField w_datumod;
  public JFormattedTextField w_datumdo;
  public JFormattedTextField w_odkase;
  public JFormattedTextField w_dokase;
  public JFormattedTextField w_odz;
  public JFormattedTextField w_doz;
  public JFormattedTextField w_uvjet;

  // Combox sifra porez i grupa
  public final JButton wartikli;
  public Tporez_Combo Csifporod;
  public Tporez_Combo Csifpordo;
  public Trobgrup_Combo Crobod;
  public Trobgrup_Combo Crobdo;
  public JCheckBox b_kasa;
  public JCheckBox b_nazart;
  /**
   * Static, so it is shared by every instance of this class. It is null until one of the two
   * article fields has lost focus once.
   */
  public static JComponent p_artikal;
  /**
   * The two radio buttons are not put in a ButtonGroup, so each toggles on its own and both start
   * selected.
   */
  JRadioButton butt_kasa;
  JRadioButton butt_primka;



  //constructor
  public Mp46p02_5(String[] args)
   {super.setTitle("Rekapitulacija stavaka automatskih zapisnika zapisnika");
    // args needs at least seven entries, otherwise the constructor throws
    // ArrayIndexOutOfBoundsException before any component exists.
    p_poduzece=args[0];
    p_nivo=args[1];
    p_skladiste=args[2];
    p_trgovina=args[3];
    p_godina=args[4];
    p_status=args[5];
    p_operater=args[6];



    // The pattern has no grouping separator, so 999999999 displays as "999999999", and that exact
    // text is what getText later forwards.
    DecimalFormat f_sifart = new DecimalFormat("########0");
    DecimalFormat f_sifrogr = new DecimalFormat("###0");

     w_sifartod = new JFormattedTextField(f_sifart);
     w_sifartdo = new JFormattedTextField(f_sifart);
     w_sifporod = new JFormattedTextField(f_sifrogr);
     w_sifpordo = new JFormattedTextField(f_sifrogr);
     w_robod = new JFormattedTextField(f_sifrogr);
     w_robdo = new JFormattedTextField(f_sifrogr);
     w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
     w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
     // Default ranges are wide open, for example articles 0 to 999999999 and tax and group codes 0
     // to 9999, so an untouched form applies no narrowing on these fields.
     w_sifartod.setValue(new Integer(0));
     w_sifartdo.setValue(new Integer(999999999));
     w_sifporod.setValue(new Integer(0));
     w_sifpordo.setValue(new Integer(9999));
     w_robod.setValue(new Integer(0));
     w_robdo.setValue(new Integer(9999));
     // Both dates start as the current date, so the default span is a single day.
     w_datumod.setValue(new Date());
     w_datumdo.setValue(new Date());
     Csifporod = new Tporez_Combo(w_sifporod, 15, p_poduzece);
     Csifpordo = new Tporez_Combo(w_sifpordo, 15, p_poduzece);
     // Integer.parseInt throws NumberFormatException here if args[0] is not numeric, whereas the
     // tax combos receive the company as a String.
     Crobod = new Trobgrup_Combo(w_robod, 15, Integer.parseInt(p_poduzece));
     Crobdo = new Trobgrup_Combo(w_robdo, 15, Integer.parseInt(p_poduzece));


     JLabel w_sifartodLabel =new JLabel(Fun.Convert("Od artikla "));
     JLabel w_sifartdoLabel =new JLabel(Fun.Convert("Do artikla"));
     JLabel w_sifporodLabel =new JLabel(Fun.Convert("Od poreza "));
     JLabel w_sifpordoLabel =new JLabel(Fun.Convert("Do poreza "));
     JLabel w_robodLabel =new JLabel(Fun.Convert("Od robne grupa "));
     JLabel w_robdoLabel =new JLabel(Fun.Convert("Do robne grupe "));
     JLabel w_datumodLabel =new JLabel(Fun.Convert("Od datuma"));
     JLabel w_datumdoLabel =new JLabel(Fun.Convert("Do "));

     w_sifartodLabel.setLabelFor(w_sifartod);
     w_sifartdoLabel.setLabelFor(w_sifartdo);
     w_sifporodLabel.setLabelFor(w_sifporod);
     w_sifpordoLabel.setLabelFor(w_sifpordo);
     w_robodLabel.setLabelFor(w_robod);
     w_robdoLabel.setLabelFor(w_robdo);
     w_datumodLabel.setLabelFor(w_datumod);
     w_datumdoLabel.setLabelFor(w_datumdo);
     w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
     w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
     w_sifporod.setToolTipText(Fun.Convert("[ifra poreza od koje se prikazuju podaci"));
     w_sifpordo.setToolTipText(Fun.Convert("[ifra poreza do koje se prikazuju podaci"));
     w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
     w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
     w_datumod.setToolTipText(Fun.Convert("Datum cijene od koje se lista "));
     w_datumdo.setToolTipText(Fun.Convert("Datum cijene do koje se lista "));
     w_sifartod.setColumns(5);
     w_sifartdo.setColumns(5);
     w_sifporod.setColumns(3);
     w_sifpordo.setColumns(3);
     w_robod.setColumns(3);
     w_robdo.setColumns(3);
     w_datumod.setColumns(6);
     w_datumdo.setColumns(6);

    DecimalFormat f_z = new DecimalFormat("#####0");
    w_odkase = new JFormattedTextField(f_sifrogr);
    w_dokase = new JFormattedTextField(f_sifrogr);
    w_odz = new JFormattedTextField(f_z);
    w_doz = new JFormattedTextField(f_z);
    // These four fields get defaults of 0 to 9999 for registers and 0 to 999999 for Z, and their
    // text is what the print handler places in par[15] to par[18].
    w_odkase.setValue(new Integer(0));
    w_dokase.setValue(new Integer(9999));
    w_odz.setValue(new Integer(0));
    w_doz.setValue(new Integer(999999));

    JLabel w_odkaseLabel =new JLabel(Fun.Convert("Od kase "));
    JLabel w_dokaseLabel =new JLabel(Fun.Convert("Do kase"));
    JLabel w_odzLabel =new JLabel(Fun.Convert("Od Z-a "));
    JLabel w_dozLabel =new JLabel(Fun.Convert("Do Z-a"));
    w_odkase.setToolTipText(Fun.Convert("Od kase za koju se lista"));
    w_dokase.setToolTipText(Fun.Convert("Do kase za koju se lista"));
    w_odz.setToolTipText(Fun.Convert("Od Z-a za koji se lista"));
    w_doz.setToolTipText(Fun.Convert("Dd Z-a za koji se lista"));
    w_odkase.setColumns(3);
    w_dokase.setColumns(3);
    w_odz.setColumns(6);
    w_doz.setColumns(6);

    MaskFormatter f_naziv = null;
    try {
      // In a MaskFormatter each '*' accepts any character, one position per asterisk. If
      // construction failed, f_naziv would stay null and the field would be created without this
      // mask.
      f_naziv = new MaskFormatter(
            "******************************");
    } catch (Exception exc) { }
    w_uvjet = new JFormattedTextField(f_naziv);
    // MaskFormatter fills positions beyond the value with its placeholder character (a space by
    // default), so the text later sent as par[19] can carry trailing spaces.
    w_uvjet.setValue(new String("'R','A','U' "));

    JLabel w_uvjetLabel =new JLabel(Fun.Convert("Oznaka artikla in ( "));
    w_uvjet.setToolTipText(Fun.Convert("Mo\u017ee in( 'R' ,'A' , 'U', 'N') "));
    w_uvjet.setColumns(20);

    butt_kasa = new JRadioButton("Samo zapisnici sa kasa", true);
    butt_kasa.setToolTipText(Fun.Convert("Samo zapisnici sa kasa!!!"));

    butt_primka = new JRadioButton("Samo zapisnici iz primki", true);
    butt_primka.setToolTipText(Fun.Convert("Samo zapisnici iz primki!!!"));

    // message label
    poruka=new JLabel("                                       ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    // The handlers reset this label to blanks after a successful call; the label starts with blank
    // text.
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));



    w_sifartod.addFocusListener(
    new java.awt.event.FocusAdapter() {
     // Records this field as the target for the Artikli lookup each time the user leaves it; the
     // last field left wins.
     public void focusLost(FocusEvent e) {
       p_artikal=w_sifartod;
     }
    }
    );

    w_sifartdo.addFocusListener(
    new java.awt.event.FocusAdapter() {
     public void focusLost(FocusEvent e) {
       p_artikal=w_sifartdo;
     }
    }
    );

     // Pane for input fields
     JPanel textControlsPane = new JPanel();
     GridBagLayout gridbag = new GridBagLayout();
     GridBagConstraints c = new GridBagConstraints();
     c.insets.left=5;

     textControlsPane.setLayout(gridbag);
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.insets.top=5;
     // GridBagLayout.setConstraints stores a copy of c, which is why one GridBagConstraints object
     // can be reused for every cell by changing only gridx and gridy.
     c.gridx= 0; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;gridbag.setConstraints(w_sifartodLabel, c);
     textControlsPane.add(w_sifartodLabel);
     c.gridx= 1; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;gridbag.setConstraints(w_sifartod, c);
     textControlsPane.add(w_sifartod);
     c.gridx= 0; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;gridbag.setConstraints(w_sifartdoLabel, c);
     textControlsPane.add(w_sifartdoLabel);
     c.gridx= 1; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;gridbag.setConstraints(w_sifartdo, c);
     textControlsPane.add(w_sifartdo);
     c.gridx= 0; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;gridbag.setConstraints(w_sifporodLabel, c);
     textControlsPane.add(w_sifporodLabel);
     c.gridx= 1; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;gridbag.setConstraints(w_sifporod, c);
     textControlsPane.add(w_sifporod);
     c.gridx= 2; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;gridbag.setConstraints(Csifporod, c);
     textControlsPane.add(Csifporod);
     c.gridx= 0; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1;gridbag.setConstraints(w_sifpordoLabel, c);
     textControlsPane.add(w_sifpordoLabel);
     c.gridx= 1; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1;gridbag.setConstraints(w_sifpordo, c);
     textControlsPane.add(w_sifpordo);
     c.gridx= 2; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1;gridbag.setConstraints(Csifpordo, c);
     textControlsPane.add(Csifpordo);
     c.gridx= 0; c.gridy = 4; c.gridwidth = 1; c.gridheight = 1;gridbag.setConstraints(w_robodLabel, c);
     textControlsPane.add(w_robodLabel);
     c.gridx= 1; c.gridy = 4; c.gridwidth = 1; c.gridheight = 1;gridbag.setConstraints(w_robod, c);
     textControlsPane.add(w_robod);
     c.gridx= 2; c.gridy = 4; c.gridwidth = 1; c.gridheight = 1;gridbag.setConstraints(Crobod, c);
     textControlsPane.add(Crobod);
     c.gridx= 0; c.gridy = 5; c.gridwidth = 1; c.gridheight = 1;gridbag.setConstraints(w_robdoLabel, c);
     textControlsPane.add(w_robdoLabel);
     c.gridx= 1; c.gridy = 5; c.gridwidth = 1; c.gridheight = 1;gridbag.setConstraints(w_robdo, c);
     textControlsPane.add(w_robdo);
     c.gridx= 2; c.gridy = 5; c.gridwidth = 1; c.gridheight = 1;gridbag.setConstraints(Crobdo, c);
     textControlsPane.add(Crobdo);
     c.gridx= 0; c.gridy = 6; c.gridwidth = 1; c.gridheight = 1;gridbag.setConstraints(w_datumodLabel, c);
     textControlsPane.add(w_datumodLabel);
     c.gridx= 1; c.gridy = 6; c.gridwidth = 1; c.gridheight = 1;gridbag.setConstraints(w_datumod, c);
     textControlsPane.add(w_datumod);
     c.gridx= 0; c.gridy = 7; c.gridwidth = 1; c.gridheight = 1;gridbag.setConstraints(w_datumdoLabel, c);
     textControlsPane.add(w_datumdoLabel);
     c.gridx= 1; c.gridy = 7; c.gridwidth = 1; c.gridheight = 1;gridbag.setConstraints(w_datumdo, c);
     textControlsPane.add(w_datumdo);
     c.gridx= 0; c.gridy = 8; c.gridwidth = 1; c.gridheight = 1;gridbag.setConstraints(butt_kasa, c);
     textControlsPane.add(butt_kasa);
     c.gridx= 0; c.gridy = 9; c.gridwidth = 1; c.gridheight = 1;gridbag.setConstraints(butt_primka, c);
     textControlsPane.add(butt_primka);
     c.gridx= 0; c.gridy =10; c.gridwidth = 1; c.gridheight = 1;gridbag.setConstraints(w_uvjetLabel, c);
     textControlsPane.add(w_uvjetLabel);
     // gridwidth 2 lets the condition field span columns 1 and 2, the label column's neighbour
     // plus the combo column, instead of being squeezed into one cell.
     c.gridx= 1; c.gridy =10; c.gridwidth = 2; c.gridheight = 1;gridbag.setConstraints(w_uvjet, c);
     textControlsPane.add(w_uvjet);

     // Rows 11 and 12 hold nothing, and GridBagLayout gives empty rows zero height, so the message
     // sits directly under the article mark condition. The anchor is switched to CENTER only from here on.
     c.gridx= 0; c.gridy =13; c.gridwidth = GridBagConstraints.REMAINDER; c.anchor = GridBagConstraints.CENTER;gridbag.setConstraints(poruka, c);
     textControlsPane.add(poruka);

    textControlsPane.setBorder(
      BorderFactory.createCompoundBorder(
                     BorderFactory.createTitledBorder(""),
                      BorderFactory.createEmptyBorder(5,5,5,5)));


     // Pane holding the input fields
     JPanel leftPane = new JPanel();
     BoxLayout leftBox=new BoxLayout(leftPane,BoxLayout.Y_AXIS);
     leftPane.setLayout(leftBox);
     leftPane.add(textControlsPane);

     // Pane for the bottom buttons
     JPanel p = new JPanel();

     wartikli = new JButton("Artikli");

     JButton wcancel = new JButton(Fun.Convert("Clear"));
     JButton whelp = new JButton(Fun.Convert("Pomo}"));
     JButton wstampa1 = new JButton(Fun.Convert("\u0160tampa"));

    whelp.setMnemonic(KeyEvent.VK_H);
    wartikli.setMnemonic(KeyEvent.VK_A);
    wstampa1.setMnemonic(KeyEvent.VK_P);



        // Gathers the current text of every filter field, adds the two flags and starts Mp46p02_51
        // with them. An exception anywhere in the try block is only printed.
        wstampa1.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent e) {
             // 27 slots are allocated; indexes 0 to 21 are filled below and the rest are passed as
             // empty strings.
             String par[] = {"","","","","","","","","","","","","","","","","","","","","","","","","","",""};
             par[0] = p_poduzece;
             par[1] = p_nivo;
             par[2] = p_skladiste;
             par[3] = p_trgovina;
             par[4] = p_godina;
             par[5] = p_status;
             par[6] = "Mp46p02_5";
             
             try {
             
             // Overwrites the class name stored in slot 6 just above, so the receiver gets the
             // operator in that slot.
             par[6]=p_operater;
             par[7]=w_sifartod.getText();
             par[8]=w_sifartdo.getText();
             par[9]=w_sifporod.getText();
             par[10]=w_sifpordo.getText();
             par[11]=w_robod.getText();
             par[12]=w_robdo.getText();
             // Dates are passed as displayed text, so they follow whatever pattern main_1
             // installed, for example "05/03/2024" under dd/MM/yyyy.
             par[13]=w_datumod.getText();
             par[14]=w_datumdo.getText();
             par[15]=w_odkase.getText();
             par[16]=w_dokase.getText();
             par[17]=w_odz.getText();
             par[18]=w_doz.getText();
             par[19]=w_uvjet.getText();
             par[20]="";
             par[21]="";
             // Each flag is "1" when its radio button is selected and "" otherwise; with the
             // defaults both are "1".
             if ( butt_kasa.isSelected() ) par[20]="1";
             if ( butt_primka.isSelected() ) par[21]="1";

             Mp46p02_51 myprg=new Mp46p02_51();
             // main is called through a fresh Mp46p02_51 instance with the filled array; the
             // message line is cleared only if this call returns without throwing.
             myprg.main(par);

             poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert("   "));
            } catch(Exception ep) { ep.printStackTrace();}
           }
        });
        
        // Passes the company context plus "0" in slots 7 and 8, and the last-left article field,
        // to Mp25p01_art.
        wartikli.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent e) {
             String par[] = {"","","","","","","","",""};
             par[0] = p_poduzece;
             par[1] = p_nivo;
             par[2] = p_skladiste;
             par[3] = p_trgovina;
             par[4] = p_godina;
             par[5] = p_status;
             par[6] = "Mp30p01_1";
             
             try {
             
             par[6]=p_operater;
             par[7]="0";
             par[8]="0";
             // Mp25p01_art is both constructed and has its static main called, each with the same
             // arguments and the same p_artikal, which may still be null.
             new Mp25p01_art(par,p_artikal);
             Mp25p01_art.main(par,p_artikal);
              

             poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert(" "));
            } catch(Exception ep) { ep.printStackTrace();}
           }
        });

     wcancel.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent e) {
           }
        });

     whelp.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent event) {
           // w_prghelp starts with a space, so with helpDirectory "N/A" the path becomes "N/A/
           // Mp46p02_5.pdf"; before main_1 runs it starts with "/".
           String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf"};
            try { Fun.run(ppp);
             }
             catch (Exception e){ e.printStackTrace();}
          }
           });







      // The button row shows Artikli, Pomoć and Štampa in that order. wcancel is created above but
      // is not added here.
      p.add(wartikli);
      p.add(whelp);

      p.add(wstampa1);

      BoxLayout leftBox1=new BoxLayout(p,BoxLayout.X_AXIS);
      p.setLayout(leftBox1);

      JPanel contentPane = new JPanel();
      BoxLayout box=new BoxLayout(contentPane,BoxLayout.Y_AXIS);
      contentPane.setLayout(box);
      contentPane.add(leftPane);
      contentPane.add(p);

    setContentPane(contentPane);

   }

   //button actions
   public void actionPerformed(ActionEvent e)
   {
   }

  //main
  public void main_1(String[] args)
  {
   // Repeats the constructor's assignments on the same instance, so the values match those the
   // frame was built with.
   p_poduzece=args[0];
   p_nivo=args[1];
   p_skladiste=args[2];
   p_trgovina=args[3];
   p_godina=args[4];
   p_status=args[5];
   p_operater=args[6];

   JFrame.setDefaultLookAndFeelDecorated(true);
   // A configuration load failure is only printed, so execution continues and the reads below may
   // fall back to their defaults.
   try {IniXml.IniXml();}
   catch(Exception ep) {ep.printStackTrace();}

   // Every key except dateFormat defaults to "N/A" when absent; dateFormat defaults to the same
   // pattern the constructor used.
   helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
   databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
   pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
   acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
   dbDriver = IniXml.opcije.get("dbDriver", "N/A");
   dbUrl = IniXml.opcije.get("dbUrl", "N/A");
   dbUser = IniXml.opcije.get("dbUser", "N/A");
   dbPassword = IniXml.opcije.get("dbPassword", "N/A");
   dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
   // No separator is inserted, so pdfDirectory "out/" gives "out/Rekapitulacija primki.pdf" and
   // "out" gives "outRekapitulacija primki.pdf".
   sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";

   // Connect to the database
  try {
     String databaseDriverName = dbDriver;
     String url = dbUrl;
     String user = dbUser;
     String password = dbPassword;
     // Loading the driver class by name lets DriverManager find it for the URL on the next line.
     Class.forName(databaseDriverName).newInstance();
     con = DriverManager.getConnection(url, user, password);
  } catch(Exception sqle) { sqle.printStackTrace();
                            System.out.println(sqle.getMessage());
  }

  // main_1 runs on the instance created in main and shows that same instance, so the
  // configuration fields read above are the ones the shown frame uses.
  w_datumod.setFormatterFactory(new DefaultFormatterFactory(new DateFormatter(new SimpleDateFormat(dateFormat))));
  w_datumdo.setFormatterFactory(new DefaultFormatterFactory(new DateFormatter(new SimpleDateFormat(dateFormat))));
  frame=this;
  frame.addWindowListener(new WindowAdapter()
   {
    public void windowClosing(WindowEvent e)
    {try {con.close();
         }catch(Exception sqle)
          { sqle.printStackTrace();
            System.out.println(sqle.getMessage());
          }
    }//windowClose
   }
  );
  // The window is sized, centred and made visible only after the connection attempt, so a slow
  // connect delays its appearance.
  frame.setSize(700,450);
  Fun.center(frame);
  frame.setVisible(true);
 }

  //main, starts application
  public static void main(String []args)
  {
    // This instance is created with the default date format. main_1 loads the configuration into
    // it and shows it as the window the user sees.
    Mp46p02_5 m=new Mp46p02_5( args );
    m.main_1(args);
  }

}
