/*
 * Shows a search dialog for a parent Li03p01 window, in which each filter (description text,
 * account, partner code, from-date, to-date) has its own checkbox that turns it on. The
 * constructor reads settings through IniXml, opens its own JDBC connection and lays out the fields
 * in a GridBagLayout. When Ok is pressed, the enabled filters are turned into an SQL fragment of "
 * and ..." clauses over the aliases t1 and t2. That fragment and some raw field values go into
 * public fields of parent, and then parent.pomrefresh() is called before the connection is closed
 * and the dialog disposed. The dialog should be opened through main, which sets parent before the
 * window is shown.
 */
package hr.obradex.li.li03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tzirorac_Combo;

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
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Frame that collects search criteria, with one row per filter; the Ok listener does all the work
 * of building the query.
 */
public class Li03p01_1 extends MyJFrame implements ActionListener

{

  /**
   * Name of the help PDF; the help button opens helpDirectory + "/" + this value + ".pdf".
   */
  public String w_prghelp      = "Li03p01_1";
  public String helpDirectory      = "";
  public String databaseDirectory  = "";
  public String sNameOfPdf = "";
  public String acrobatpath="";
  public String pdfDirectory="";

  public String dbDriver       = "";
  public String dbUrl          = "";
  public String dbUser         = "";
  public String dbPassword     = "";
  /**
   * Opened in the constructor and closed both when the window is closing and after Ok; it stays
   * null if the driver or the connection fails.
   */
  public Connection con;

  /**
   * Used only to build sNameOfPdf as pdfDirectory + this text + ".pdf".
   */
  public String naziv_cjenika="Knjiga ufa";

 // vezni podaci od parent prozora
  public String p_poduzece="0";
  /**
   * These defaults are always replaced by args[0] to args[6] in the constructor.
   */
  public String p_nivo="0";
  public String p_skladiste="0";
  public String p_trgovina="0";
  public String p_godina="0";
  public String p_status="0";
  public String p_operater="";
 // kraj  vezni podaci od parent prozora

   // local styles
  private NumberFormat cijeli_brojevi;

  protected JLabel poruka;

  /**
   * Assigned by main after construction; it must be set before Ok is pressed, because the Ok
   * listener writes the filter fields into it and calls pomrefresh().
   */
  Li03p01 parent = null;

  public String werrmsg = "";


  // local variables

 
  public JFormattedTextField w_opis;
  public JFormattedTextField w_zirorac;
  public JFormattedTextField w_datum;
  public JFormattedTextField w_dodatum;

  public JCheckBox b_opis ;
  public JCheckBox b_zirorac;
  public JCheckBox b_partner;
  public JCheckBox b_datum;
  public JCheckBox b_dodatum;

  public Tzirorac_Combo Czirorac;
  
  public JFormattedTextField w_uvjet_partner;
  final Tpartner_Combo Cpartner;

  /**
   * args must contain at least seven entries, or reading args[6] throws
   * ArrayIndexOutOfBoundsException before the window is built.
   */
  public Li03p01_1(String[] args) throws ParseException
  {

   super.setTitle(Fun.Convert("Tra`enje"));

    setSize(800, 210);

   // vezni podaci od parent prozora
   p_poduzece  = args[0];
   p_nivo      = args[1];
   p_skladiste = args[2];
   p_trgovina  = args[3];
   p_godina    = args[4];
   p_status    = args[5];
   p_operater  = args[6];
   // kraj  vezni podaci od parent prozora

   addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
          // ------------ zatvaranje  konekcije

        try {
          // con is null if the connection failed; the empty catch silently absorbs that case and
          // any close error.
          con.close();
        }
        catch(Exception ee) {}


      }
    });

     try {
       // Loads the settings before the opcije lookups below; a failure is only printed, and
       // construction carries on.
       IniXml.IniXml();
     }
     catch(Exception ep) {
       ep.printStackTrace();
     }


     // Each setting is read by key, with "N/A" passed as the default value.
     helpDirectory      = IniXml.opcije.get("helpDirectory", "N/A");
     databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
     pdfDirectory       = IniXml.opcije.get("pdfDirectory", "N/A");
     acrobatpath        = IniXml.opcije.get("acrobatpath", "N/A");
     dbDriver      = IniXml.opcije.get("dbDriver", "N/A");
     dbUrl         = IniXml.opcije.get("dbUrl", "N/A");
     dbUser        = IniXml.opcije.get("dbUser", "N/A");
     dbPassword    = IniXml.opcije.get("dbPassword", "N/A");

    // No separator is added, so pdfDirectory must already end with one: "/pdf/" gives "/pdf/Knjiga
    // ufa.pdf".
    this.sNameOfPdf = this.pdfDirectory + this.naziv_cjenika + ".pdf";
    try
    {
      String databaseDriverName = dbDriver;

      // Loads the driver class by the configured name before DriverManager is asked for a
      // connection; any failure is printed and con stays null.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // local formats

    cijeli_brojevi = NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false);

    // Twenty '*' characters accept any 20 characters, so the field text is a fixed width and is
    // trimmed before use in the Ok listener.
    MaskFormatter f_naziv = new MaskFormatter("********************");

    // Integer-only pattern without grouping, so the partner code text can be parsed back with
    // Fun.Str2Int.
    DecimalFormat f_naziv_part = new DecimalFormat("###0");

     w_uvjet_partner  = new JFormattedTextField(f_naziv_part);
     // The partner combo is tied to w_uvjet_partner and receives the company id from args[0].
     Cpartner = new Tpartner_Combo(w_uvjet_partner,15,p_poduzece);
      
    w_opis = new JFormattedTextField(f_naziv);
    w_zirorac = new JFormattedTextField();
    // The Ok listener depends on this dd.MM.yyyy layout, reading the day from characters 0-1, the
    // month from 3-4 and the year from 6 onward.
    w_datum  = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
    w_dodatum  = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));

   Tzirorac_Combo Czirorac = new Tzirorac_Combo(w_zirorac,25,Fun.Str2Int(p_poduzece));

      b_opis = new JCheckBox();
      // Only the description filter starts out enabled; every other filter has to be ticked.
      b_opis.setSelected(true);
     
      b_zirorac = new JCheckBox();
      b_partner = new JCheckBox();
    b_datum = new JCheckBox();
      b_dodatum = new JCheckBox();

        w_opis.setValue(new String(""));
        w_zirorac.setValue(new String(""));
        w_datum.setValue(new Date());
        w_dodatum.setValue(new Date());
        // Partner 0 means "no partner", because the Ok listener skips the partner clause when the
        // code is 0.
        w_uvjet_partner.setValue(new Integer(0));

    JLabel w_opisLabel = new JLabel(Fun.Convert("Opis : "));
    JLabel  w_ziroLabel = new JLabel("\u017diro : ");
    JLabel  w_datumLabel = new JLabel(Fun.Convert("Od datuma : "));
    JLabel  w_dodatumLabel = new JLabel(Fun.Convert("Do datuma : "));
     JLabel  l_part    = new JLabel(Fun.Convert("Partner:  "));
     
       w_opisLabel.setLabelFor(w_opis);
    w_ziroLabel.setLabelFor(w_zirorac);
    w_datumLabel.setLabelFor(w_datum);
    w_dodatumLabel.setLabelFor(w_dodatum);
     l_part.setLabelFor(w_uvjet_partner);
    
    w_opis.setToolTipText(Fun.Convert("Dio texta iz opisa koji tra`imo"));
    w_zirorac.setToolTipText("\u017diro ra\u010dun partnera");
     w_datum.setToolTipText(Fun.Convert("Odabrati od zadanog datuma valute (uklju~ivo) .."));
    w_dodatum.setToolTipText(Fun.Convert("Odabrati do datuma valute (uklju~ivo) .."));
    w_uvjet_partner.setToolTipText(Fun.Convert("Tra\u017eimo po partneru"));
  

    // Alt+P moves focus to the description field through setLabelFor.
    w_opisLabel.setDisplayedMnemonic('P');

    w_opis.setColumns(14);
    w_zirorac.setColumns(20);
    w_datum.setColumns(6);
    w_dodatum.setColumns(6);
    w_uvjet_partner.setColumns(4);

    //  labels


    poruka = new JLabel("                                      ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    //Create a regular text panel.
    JPanel textControlsPane = new JPanel();
    // Rows 0-4 hold a label in column 0 and an input in column 1, then an optional combo and the
    // enabling checkbox; row 5 holds the message.
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();

    textControlsPane.setLayout(gridbag);

      //---- panel  --------------------------------------------
      c.anchor = GridBagConstraints.WEST;
      // All rows share one constraints object, so every field is set again for each component.
      c.fill = GridBagConstraints.NONE;      //reset to default
      c.weightx = 0.00;                       //reset to default
      c.weighty = 0.00;                       //reset to default

      c.gridx = 0;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_opisLabel, c);

      textControlsPane.add(w_opisLabel);


      c.gridx = 1;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_opis, c);

      textControlsPane.add(w_opis);

      c.gridx = 2;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(b_opis, c);

      textControlsPane.add(b_opis);

      c.gridx = 0;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_ziroLabel, c);

      textControlsPane.add(w_ziroLabel);

      c.gridx = 1;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_zirorac, c);

      textControlsPane.add(w_zirorac);

        c.gridx = 2;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(Czirorac, c);

      textControlsPane.add(Czirorac);

       c.gridx = 3;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(b_zirorac, c);

      textControlsPane.add(b_zirorac);
   
       c.gridx = 0;
      c.gridy = 2;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(l_part, c);

      textControlsPane.add(l_part);
      

      c.gridx = 1;
      c.gridy = 2;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_uvjet_partner, c);

      textControlsPane.add(w_uvjet_partner);
      
       c.gridx = 2;
      c.gridy = 2;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(Cpartner, c);

      textControlsPane.add(Cpartner);

       c.gridx = 3;
      c.gridy = 2;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(b_partner, c);

      textControlsPane.add(b_partner);
      
       c.gridx = 0;
      c.gridy = 3;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_datumLabel, c);

      textControlsPane.add(w_datumLabel);

       c.gridx = 1;
      c.gridy = 3;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_datum, c);

      textControlsPane.add(w_datum);
      

      c.gridx = 2;
      c.gridy = 3;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(b_datum, c);

      textControlsPane.add(b_datum);
      
       c.gridx = 0;
      c.gridy = 4;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_dodatumLabel, c);

      textControlsPane.add(w_dodatumLabel);

       c.gridx = 1;
      c.gridy = 4;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_dodatum, c);

      textControlsPane.add(w_dodatum);

      c.gridx = 2;
      c.gridy = 4;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(b_dodatum, c);

      textControlsPane.add(b_dodatum);
      
         // REMAINDER starting at column 0 makes the message span the full row, centred under the
         // grid.
         c.gridwidth = GridBagConstraints.REMAINDER; //end row
      c.anchor = GridBagConstraints.CENTER;
     c.gridx = 0;
     c.gridy = 5;
     gridbag.setConstraints(poruka, c);
     textControlsPane.add(poruka);


    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                             BorderFactory.createTitledBorder(""),
                             BorderFactory.createEmptyBorder(5,5,5,5)));


    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);

    leftPane.add(textControlsPane);

    JPanel p = new JPanel();
    //ok

    JButton wok = new JButton("Ok");
    //cancel JButton
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    //pomoc JButton
    JButton whelp = new JButton(Fun.Convert("Pomo}"));

    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);

    // Builds the WHERE fragment only from filters whose checkbox is ticked and whose value is not
    // empty or zero.
    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
       String ddd1,dmonth,dday,dyear;
       
         // Clears the values stored by an earlier search so that turned-off filters do not leave
         // old values in parent.
         parent.sql_opis      = "";
         parent.sql_datumod   = "";
         parent.sql_datumdo   = "";
       
       // Every clause starts with " and ", so the fragment is meant to be appended after an
       // existing condition; it stays empty when no filter applies.
       String where = "";

        // opis
         if ( (b_opis.isSelected()) &&  ( (w_opis.getText().trim()).compareTo("") != 0) ) {
         // The text is matched as an upper-cased substring of a concatenation of columns from both
         // tables, with numbers zero-padded; any single quote is doubled, so O'Brien becomes LIKE
         // '%O''BRIEN%'.
         parent.sql_opis  = (w_opis.getText()).trim();
         where += " and ( UPPER(t1.opis) "+ " || ' ' ||"+  
         ""+" to_char(t1.redbru,'000000000')"+ " || ' ' || "+    
         ""+" to_char(t1.sifpart,'000000000')"+ " || ' ' || "+  
         ""+" to_char(t1.iznospl,'0000000000000000.00')"+ " || ' ' || "+    
         
         ""+" UPPER(t1.pozivo1)"+ " || ' ' || "+    
         ""+" UPPER(t1.pozivo2)"+ " || ' ' || "+
         ""+" UPPER(t2.nazpart1)"+ " || ' ' || "+
         ""+" UPPER(t2.nazpart2)"+ " || ' ' || "+
         ""+" UPPER(t2.zirorac)"+ " || ' ' || "+
         ""+" UPPER(t2.ulpart) "+
         
         " like '%"+(w_opis.getText().toUpperCase()).trim().replace("'", "''")+"%' ) ";       
         }

        // ziro
        if ( (b_zirorac.isSelected()) && (w_zirorac.getText().trim().compareTo("") != 0) ) {

        // The account filter is an exact equality on t2.zirorac, with quotes escaped the same way.
        parent.sql_zirorac  = w_zirorac.getText().trim();
        where += " and t2.zirorac= '"+w_zirorac.getText().trim().replace("'", "''")+"' ";
        }


         // partner

        if ( (b_partner.isSelected()) && (Fun.Str2Int(w_uvjet_partner.getText()) != 0) ) {
         where += " and t1.sifpart = "+(Fun.Str2Int(w_uvjet_partner.getText()));       
        }

         // datum od (dd.MM.yyyy -> yyyy-MM-dd za java.sql.Date)
       if (b_datum.isSelected()) {

         // compareTo("") > 0 holds for any non-empty string, so an empty field adds no clause.
         ddd1 = w_datum.getText().trim();
         if ( (ddd1.compareTo("")) > 0 )
         {
           // "DD.MM.YYYY" is rebuilt as "YYYY-MM-DD" for java.sql.Date.valueOf; text that is too
           // short throws StringIndexOutOfBoundsException, and a bad layout throws
           // IllegalArgumentException.
           dday = ddd1.substring(0,2);
           dmonth= ddd1.substring(3,5);
           dyear= ddd1.substring(6);

           // The raw dd.MM.yyyy text is stored, while the clause uses the yyyy-MM-dd string of the
           // Date; the lower bound is inclusive (>=).
           parent.sql_datumod  = ddd1;
           where += " and t1.datdvo >= '"+(java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday))+"' ";
         }
        }

         // datum do
       if (b_dodatum.isSelected()) {

         ddd1 = w_dodatum.getText().trim();
         if ( (ddd1.compareTo("")) > 0 )
         {
           dday = ddd1.substring(0,2);
           dmonth= ddd1.substring(3,5);
           dyear= ddd1.substring(6);

           // The upper bound is inclusive (<=), so equal from and to dates select a single day.
           parent.sql_datumdo  = ddd1;
           where += " and t1.datdvo <= '"+(java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday))+"' ";

         }
        } //  datum do

       // The fragment is stored in parent before pomrefresh() is called.
       parent.sql_where = where;
       poruka.setText(" ");

        parent.pomrefresh();

        try {
         // Closes only this dialog's own connection; the dialog is disposed right after, so con is
         // not used again.
         con.close();
       }
       catch(Exception sqle)
        {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
       }
        setVisible(false);
        dispose(); //Close this window.
      }
    });

    //Listen to clear JButton
    wcancel.addActionListener(new ActionListener() {
      // Closes without touching parent, so its current filters stay as they are.
      public void actionPerformed(ActionEvent e) {
     setVisible(false);
     dispose(); //Close this window.

      }
    });

    //pomoc JButton
    whelp.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent event)

     {
          	String[] ppp =null;
          	// The help file is passed to Fun.run as a one-element argument array; failures are
          	// only printed.
          	String pname = helpDirectory+"/"+w_prghelp+".pdf";
          	ppp = new String[]{pname};
          	try {
					           Fun.run(ppp);
          	}
          	catch (Exception e){
							            e.printStackTrace();
          	}

     }
    });


     // The Ok and help buttons are placed side by side under the criteria panel.
     p.add(wok);
    p.add(whelp);

    BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
    p.setLayout(leftBox1);

    //Put everything together.
    JPanel contentPane = new JPanel();
     BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
      contentPane.setLayout(box);

     contentPane.add(leftPane);
     contentPane.add(p);

   setContentPane(contentPane);

   Fun.center(this);

  }

  /**
   * Required by ActionListener; the buttons use their own anonymous listeners, so this method does
   * nothing.
   */
  public void actionPerformed(ActionEvent e) {
  }

  /**
   * main
   */
  public static void main(String[] args,Li03p01 prnt) {
    try {

      // Must be called before the frame is constructed, because it only affects frames created
      // afterwards.
      JFrame.setDefaultLookAndFeelDecorated(true);
      Li03p01_1 frame =new Li03p01_1(args);
       // parent is set before setVisible so that it is already present when the user can first
       // press Ok.
       frame.parent = prnt;

      frame.setVisible(true);



    } catch(Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }


  }
