/*
 * Shows a Swing form where the user sets filter ranges for a report: partner, transaction type,
 * dates, document and invoice numbers, free text, operator and article. When Ok is pressed, those
 * ranges become a SQL WHERE fragment, which is passed with the program's run parameters to
 * Vp04p05_1.main. The constructor first reads seven positional arguments and loads settings
 * through IniXml. It then opens a JDBC connection that is closed when the window closes, builds
 * the fields with default ranges, lays them out and wires the buttons. Field text is read only
 * when Ok is clicked, so whatever the user last typed is what gets filtered.
 */
package hr.obradex.mpvp.vp04p05;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.TvrpromVp_Combo;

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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * Frame for the report filter. All work happens in the constructor, and the buttons use their own
 * anonymous listeners.
 */
public class Vp04p05 extends MyJFrame implements ActionListener {

// -----------------------------------------------------------------xxxxxx...
   // Deklaracije za pdf i print
   // -----------------------------------------------------------------xxxxxx...
   public String w_prghelp = "Vp04p05";
   /**
    * Filled from IniXml option helpDirectory. It falls back to "N/A" when the option is absent,
    * and the Help button builds its PDF path from it.
    */
   public String helpDirectory = "";
   public String databaseDirectory = "";
   /**
    * Built in the constructor as pdfDirectory + naziv_cjenika + ".pdf", with no separator added,
    * so pdfDirectory must already end with one.
    */
   public String sNameOfPdf = ""; 
   public String acrobatpath = "";
   public String pdfDirectory = "";
   // -----------------------------------------------------------------xxxxxx...
   // Deklaracije za db
   // -----------------------------------------------------------------xxxxxx...
   public String dbDriver = "";
   public String dbUrl = "";
   public String dbUser = "";
   public String dbPassword = "";
   /**
    * Pattern for both date fields. It falls back to dd/MM/yyyy, and the Ok listener's substring
    * parsing depends on that layout.
    */
   public String dateFormat = "";
   /**
    * Opened in the constructor and stays null if driver loading or connecting fails. The
    * window-closing handler closes it.
    */
   public Connection con;
   // -----------------------------------------------------------------xxxxxx...
   // Deklaracije za ekstra
   // -----------------------------------------------------------------xxxxxx...
   public String naziv_cjenika = "Rek_rad_nal"; // name of pdf
   /**
    * Set to this at the start of the constructor.
    */
   public Vp04p05 f1;
   /**
    * These run parameters default to "0" (operator to ""), are overwritten from args[0]..args[6]
    * in the constructor, and are forwarded unchanged to Vp04p05_1.main.
    */
   public String p_poduzece = "0";
   public String p_nivo = "0";
   public String p_skladiste = "0";
   public String p_trgovina = "0";
   public String p_godina = "0";
   public String p_status = "0";
   public String p_operater = "";
   /**
    * Red, centred message label. The Ok listener resets it to blank after the report call returns.
    */
   protected JLabel poruka;
   public String werrmsg = "";

   // ------------------------------------------------------------------------
   // Definicija "elemenata" prozora na formi
   // ------------------------------------------------------------------------

   public JFormattedTextField w_sifpartod;
   public JFormattedTextField w_sifpartdo;
   public JFormattedTextField w_sifpromod;
   public JFormattedTextField w_sifpromdo;
   public JFormattedTextField w_datumod;
   public JFormattedTextField w_datumdo;
   public JFormattedTextField w_bropriod;
   public JFormattedTextField w_broprido;
   public JFormattedTextField w_uvjet;
   public JFormattedTextField w_fakod;
   public JFormattedTextField w_fakdo;
   public JFormattedTextField w_korisnik;
   public JFormattedTextField w_sifart;

   /**
    * Lookup combos bound to the partner and transaction-type code fields and scoped to p_poduzece.
    */
   public Tpartner_Combo Csifpartod;
   public Tpartner_Combo Csifpartdo;
   public TvrpromVp_Combo Csifpromod;
   public TvrpromVp_Combo Csifpromdo;

   // ************************************************************************
   // Start of constructor
   // ************************************************************************
   public Vp04p05(String[] args) throws ParseException {

      // Builds the whole form. It throws ParseException only from the MaskFormatter pattern.
      super.setTitle("Rekapitulacija radnih naloga");

      f1 = this;
      setSize(750, 300);
      Fun.center(this);
      // -----------------------------------------------------------------
      // Dohvati parametre rada programa
      // -----------------------------------------------------------------
      p_poduzece = args[0];
      p_nivo = args[1];
      p_skladiste = args[2];
      p_trgovina = args[3];
      p_godina = args[4];
      p_status = args[5];
      p_operater = args[6];

      // -----------------------------------------------------------------
      // Inicijalizacija globalnih varijabli
      // -----------------------------------------------------------------
      try {
         // A failure to load settings is only printed, so the gets below then return their
         // defaults.
         IniXml.IniXml();
      } catch (Exception ep) {
         ep.printStackTrace();
      }
      helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
      databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

      dbDriver = IniXml.opcije.get("dbDriver", "N/A");
      dbUrl = IniXml.opcije.get("dbUrl", "N/A");
      dbUser = IniXml.opcije.get("dbUser", "N/A");
      dbPassword = IniXml.opcije.get("dbPassword", "N/A");
      dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

      
      sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

      // -----------------------------------------------------------------
      // Konektiraj program na bazu
      // -----------------------------------------------------------------
      try {
         String databaseDriverName = dbDriver;
         // Loads the JDBC driver class by name so DriverManager can find it. Any failure here or
         // in getConnection is printed, and the form still opens with con left null.
         Class.forName(databaseDriverName).newInstance();
         con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
      }

      // -----------------------------------------------------------------
      // Registriraj zatvaranje konekcije na bazu podataka kad se zatvori prozor
      // -----------------------------------------------------------------
      addWindowListener(new WindowAdapter() {
         @Override
         public void windowClosing(WindowEvent e) {
            try {
               con.close();
            } catch (Exception exc) {
            }
            ;
         }
      });

      // ------------------------------------------------------------------------
      // Definicije edit boxova za poruke
      // ------------------------------------------------------------------------
      DecimalFormat f_bropri = new DecimalFormat("#####0");
      DecimalFormat f_sifpart = new DecimalFormat("#######0");
      DecimalFormat f_sifprom = new DecimalFormat("###0");
      SimpleDateFormat f_datum = new SimpleDateFormat(dateFormat);
      // Thirty '*' positions accept any character. The field text is padded to that length, which
      // is why the listener trims it.
      MaskFormatter f_naziv = new MaskFormatter("******************************");

      w_sifpartod = new JFormattedTextField(f_sifpart);
      w_sifpartdo = new JFormattedTextField(f_sifpart);
      w_sifpromod = new JFormattedTextField(f_sifprom);
      w_sifpromdo = new JFormattedTextField(f_sifprom);
      w_datumod = new JFormattedTextField(f_datum);
      w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
      w_bropriod = new JFormattedTextField(f_bropri);
      w_broprido = new JFormattedTextField(f_bropri);
      w_uvjet = new JFormattedTextField(f_naziv);
      w_fakod = new JFormattedTextField(f_bropri);
      w_fakdo = new JFormattedTextField(f_bropri);
      w_korisnik = new JFormattedTextField(f_naziv);
      w_sifart = new JFormattedTextField(f_sifpart);

      Calendar calendar = Calendar.getInstance();

      // Today minus five days is only a first value for w_datumod. It is replaced a few lines
      // below by the start of the working year.
      calendar.add(Calendar.DATE, -5);

      // Defaults select everything: lower bounds 0, upper bounds all nines at each field's width.
      // A single space in the text fields trims to empty, and an article code of 0 means no
      // article filter.
      w_sifpartod.setValue(new Integer(0));
      w_sifpartdo.setValue(new Integer(99999999));
      w_sifpromod.setValue(new Integer(0));
      w_sifpromdo.setValue(new Integer(9999));
      w_datumod.setValue(calendar.getTime());
      w_datumdo.setValue(new Date());
      w_bropriod.setValue(new Integer(0));
      w_broprido.setValue(new Integer(999999));
      w_uvjet.setValue(new String(" "));
      w_fakod.setValue(new Integer(0));
      w_fakdo.setValue(new Integer(999999));
      w_korisnik.setValue(new String(" "));
      w_sifart.setValue(new Integer(0));

      // Takes today's date from w_datumdo and moves it to day 1 of month 0 (January) in year
      // p_godina, keeping the time of day. The result becomes the default start date. A
      // non-numeric p_godina throws NumberFormatException here.
      GregorianCalendar dod = new GregorianCalendar();
      dod.setTime((Date) w_datumdo.getValue());
      dod.set(java.util.Calendar.DATE, 1);
      dod.set(java.util.Calendar.MONTH, 0);
      dod.set(java.util.Calendar.YEAR, Integer.parseInt(p_godina));
      java.util.Date odset = new java.util.Date();
      odset.setTime(dod.getTimeInMillis());
      w_datumod.setValue(odset);

      // Each combo is handed its code field, a width of 15 and the company parameter.
      Csifpartod = new Tpartner_Combo(w_sifpartod, 15,p_poduzece);
      Csifpartdo = new Tpartner_Combo(w_sifpartdo, 15,p_poduzece);
      Csifpromod = new TvrpromVp_Combo(w_sifpromod, 15,p_poduzece);
      Csifpromdo = new TvrpromVp_Combo(w_sifpromdo, 15,p_poduzece);

      // ------------------------------------------------------------------------
      // Definiraj labele na formi i njihova zu_objekta uz koja stoje
      // ------------------------------------------------------------------------

      JLabel w_sifpartodLabel = new JLabel(Fun.Convert("Od partnera ")); 
      JLabel w_sifpartdoLabel = new JLabel(Fun.Convert("do ")); 
      JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  ")); 
      JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do ")); 
      JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma ")); 
      JLabel w_datumdoLabel = new JLabel(Fun.Convert("do ")); 
      JLabel w_bropriodLabel = new JLabel(Fun.Convert("Od naloga ")); 
      JLabel w_bropridoLabel = new JLabel(Fun.Convert("do ")); 
      JLabel w_uvjetLabel = new JLabel(Fun.Convert("Tekst : ")); 
      JLabel w_fakodLabel = new JLabel(Fun.Convert("Od fakture ")); 
      JLabel w_fakdoLabel = new JLabel(Fun.Convert("do ")); 
      JLabel w_korisnikLabel = new JLabel(Fun.Convert("Oper : ")); 
      JLabel w_sifartLabel = new JLabel(Fun.Convert("Za artikal")); 

      // Links each label to its field for accessibility and mnemonics.
      w_sifpartodLabel.setLabelFor(w_sifpartod);
      w_sifpartdoLabel.setLabelFor(w_sifpartdo);
      w_sifpromodLabel.setLabelFor(w_sifpromod);
      w_sifpromdoLabel.setLabelFor(w_sifpromdo);
      w_datumodLabel.setLabelFor(w_datumod);
      w_datumdoLabel.setLabelFor(w_datumdo);
      w_bropriodLabel.setLabelFor(w_bropriod);
      w_bropridoLabel.setLabelFor(w_broprido);
      w_uvjetLabel.setLabelFor(w_uvjet);
      w_fakodLabel.setLabelFor(w_fakod);
      w_fakdoLabel.setLabelFor(w_fakdo);
      w_korisnikLabel.setLabelFor(w_korisnik);

      // ------------------------------------------------------------------------
      // Dodaj toltip texteve
      // ------------------------------------------------------------------------

      w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od koje se prikazuju podaci")); 
      w_sifpartdo.setToolTipText(Fun.Convert("[ifra partnera do koje se prikazuju podaci")); 
      w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci")); 
      w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci")); 
      w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se listaju podaci")); 
      w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se listaju podaci")); 
      w_bropriod.setToolTipText(Fun.Convert("Izdatnica od koje se listaju podaci")); 
      w_broprido.setToolTipText(Fun.Convert("Izdatnica do kojeg se listaju podaci")); 
      w_uvjet.setToolTipText(Fun.Convert("Bilo koji tekst iz polja komentar,ra\u010dun ili dostavnica")); 
      w_fakod.setToolTipText(Fun.Convert("Faktura od koje se listaju podaci")); 
      w_fakdo.setToolTipText(Fun.Convert("Faktura do kojeg se listaju podaci")); 
      w_korisnik.setToolTipText(Fun.Convert("Ime operatera koji je uneso izdatnicu")); 
      w_sifart.setToolTipText(Fun.Convert("[ifra artikla za koju se prikazuju podaci (0-sve)")); 

      // ------------------------------------------------------------------------
      // Postavi sirine svakog prozora na formi
      // ------------------------------------------------------------------------
      w_sifpartod.setColumns(5);
      w_sifpartdo.setColumns(5);
      w_sifpromod.setColumns(3);
      w_sifpromdo.setColumns(3);
      w_datumod.setColumns(6);
      w_datumdo.setColumns(6);
      w_bropriod.setColumns(5);
      w_broprido.setColumns(5);
      w_uvjet.setColumns(15);
      w_fakod.setColumns(5);
      w_fakdo.setColumns(5);
      w_korisnik.setColumns(15);
      w_sifart.setColumns(5);

      // ------------------------------------------------------------------------
      // kreirajt panel za poruke, calculacije i gumbe
      // ------------------------------------------------------------------------

      poruka = new JLabel("                                      ");
      poruka.setHorizontalAlignment(JLabel.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

      // ------------------------------------------------------------------------
      // Kreiraj panel, posloži grid bag layout i dodaj texteve
      // ------------------------------------------------------------------------
      JPanel textControlsPane = new JPanel();
      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();

      // The same constraints object is reused for every cell, so this left inset and the
      // anchor/fill/weights set below apply to every component added after.
      c.insets.left = 5;

      textControlsPane.setLayout(gridbag);

      // ------------------------------------------------------------------------
      // posloži grid i dodaj boxeve u prvi panel ,druga strana.....
      // ------------------------------------------------------------------------

      c.anchor = GridBagConstraints.WEST;
      c.fill = GridBagConstraints.NONE;
      c.weightx = 0.0;
      c.weighty = 0.0;

      // The grid starts at row 1. Column 0 holds labels, 1 the "from" field, 2 its combo, 3 the
      // "to" label, 4 the "to" field and 5 its combo.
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
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_sifpromdo, c);
      textControlsPane.add(w_sifpromdo);
      c.gridx = 5;
      c.gridy = 3;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(Csifpromdo, c);
      textControlsPane.add(Csifpromdo);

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
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_broprido, c);
      textControlsPane.add(w_broprido);

      c.gridx = 0;
      c.gridy = 5;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_fakodLabel, c);
      textControlsPane.add(w_fakodLabel);
      c.gridx = 1;
      c.gridy = 5;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_fakod, c);
      textControlsPane.add(w_fakod);
      c.gridx = 3;
      c.gridy = 5;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_fakdoLabel, c);
      textControlsPane.add(w_fakdoLabel);
      c.gridx = 4;
      c.gridy = 5;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_fakdo, c);
      textControlsPane.add(w_fakdo);

      c.gridx = 0;
      c.gridy = 6;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_uvjetLabel, c);
      textControlsPane.add(w_uvjetLabel);
      c.gridx = 1;
      c.gridy = 6;
      // Width 2 lets the free-text field span the value and combo columns.
      c.gridwidth = 2;
      c.gridheight = 1;
      gridbag.setConstraints(w_uvjet, c);
      textControlsPane.add(w_uvjet);

      c.gridx = 0;
      c.gridy = 7;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_korisnikLabel, c);
      textControlsPane.add(w_korisnikLabel);
      c.gridx = 1;
      c.gridy = 7;
      c.gridwidth = 2;
      c.gridheight = 1;
      gridbag.setConstraints(w_korisnik, c);
      textControlsPane.add(w_korisnik);

      c.gridx = 0;
      c.gridy = 8;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_sifartLabel, c);
      textControlsPane.add(w_sifartLabel);
      c.gridx = 1;
      c.gridy = 8;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_sifart, c);
      textControlsPane.add(w_sifart);

      // ------------------------------------------------------------------------
      // Add poruke
      // ------------------------------------------------------------------------
      c.gridwidth = GridBagConstraints.REMAINDER; // end row
      c.anchor = GridBagConstraints.CENTER;
      c.gridx = 0;
      c.gridy = 8;
      gridbag.setConstraints(poruka, c);
      textControlsPane.add(poruka);

      textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5, 5, 5)));

      // ------------------------------------------------------------------------
      // Lijevi prozor
      // ------------------------------------------------------------------------
      JPanel leftPane = new JPanel();
      // Vertical box wrapping the titled grid panel.
      BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
      leftPane.setLayout(leftBox);
      leftPane.add(textControlsPane);

      JPanel p = new JPanel();
      JButton wok = new JButton("Ok");
      JButton wcancel = new JButton(Fun.Convert("Clear"));
      JButton whelp = new JButton(Fun.Convert("Pomo}"));

      wok.setMnemonic(KeyEvent.VK_O);
      // Both buttons get the same mnemonic key.
      wcancel.setMnemonic(KeyEvent.VK_O);
      whelp.setMnemonic(KeyEvent.VK_H);

      // ------------------------------------------------------------------------
      ActionListener listener = new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            // Each condition starts with " and ", so the receiver must append the fragment after
            // an existing condition. Numeric fields go through broj, which throws
            // NumberFormatException on non-digit text. That happens before the try block below, so
            // it is not caught in this listener.
            String where = "";
            where = where + " and t1.sifpart between " + broj(w_sifpartod.getText()) + " and " + broj(w_sifpartdo.getText());
            where = where + " and t1.sifprom between " + broj(w_sifpromod.getText()) + " and " + broj(w_sifpromdo.getText());
            // datum
            String ddd1 = w_datumod.getText().trim();
            // Date text is split by position: chars 0-1 day, 3-4 month, from 6 year. This matches
            // dd/MM/yyyy but not a differently ordered dateFormat. For example, a field showing
            // DD/MM/YYYY becomes YYYY-MM-DD for java.sql.Date.valueOf, which rejects any other
            // shape with IllegalArgumentException.
            String dday = ddd1.substring(0, 2);
            String dmonth = ddd1.substring(3, 5);
            String dyear = ddd1.substring(6);
            where = where + " and t1.datizd between " + "'" + java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "' ";
            // datum
            ddd1 = w_datumdo.getText().trim();
            dday = ddd1.substring(0, 2);
            dmonth = ddd1.substring(3, 5);
            dyear = ddd1.substring(6);
            where = where + " and " + "'" + java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "' ";
            where = where + " and t1.brojizd between " + broj(w_bropriod.getText()) + " and " + broj(w_broprido.getText());
            where = where + " and t1.brojfak between " + broj(w_fakod.getText()) + " and " + broj(w_fakdo.getText());
            // single quotes in free text are doubled so they stay inside the SQL literal
            if (w_uvjet.getText().trim().compareTo("") == 0) {
               where = where;
            }
            else {
               where = where + " and (" + "    upper(t1.komentar)   like '%" + w_uvjet.getText().trim().toUpperCase().replace("'", "''") + "%')";
            }
            // The operator name must match kor_ime exactly after trimming. Quotes are doubled the
            // same way as in the free text, e.g. it's becomes it''s.
            if (w_korisnik.getText().trim().compareTo("") == 0) {
               where = where;
            }
            else {
               where = where + " and t1.kor_ime  = '" + w_korisnik.getText().trim().replace("'", "''") + "'";
            }
            // A code of 0 means all articles. Any other value adds a condition on t2.sifart, so
            // the receiving query must join a table under alias t2.
            if (Integer.parseInt(w_sifart.getText().trim()) == 0) {
               where = where;
            }
            else {
              where = where + " and t2.sifart  = " + broj(w_sifart.getText())+" ";
            }
            // Ten slots for Vp04p05_1.main: the six run parameters, the operator, the WHERE
            // fragment and a single space. Slot 9 stays empty.
            String[] par = { "", "", "", "", "", "", "", "", "", "" };
            par[0] = p_poduzece;
            par[1] = p_nivo;
            par[2] = p_skladiste;
            par[3] = p_trgovina;
            par[4] = p_godina;
            par[5] = p_status;
            par[6] = "Vp04p03_3";
            try {
               par[6] = (p_operater);
               par[7] = where;
               par[8] = " ";
               // Runs the report with the built fragment. Only exceptions from this call and the
               // message reset are caught and printed.
               Vp04p05_1.main(par);
               poruka.setForeground(Color.red);
               poruka.setText(Fun.Convert(" "));
            } catch (Exception ep) {
               ep.printStackTrace();
            }
         }
      };
      wok.addActionListener(listener);

      // ------------------------------------------------------------------------
      listener = new ActionListener() {
         // The Clear button's listener does nothing.
         public void actionPerformed(ActionEvent e) {

         }
      };
      wcancel.addActionListener(listener);

      // ------------------------------------------------------------------------
      whelp.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent event) {
             // Help opens helpDirectory/Vp04p05.pdf through Fun.run, and a failure is only
             // printed.
             String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
             try {
                 Fun.run(ppp);
              } catch (Exception e) {
                 e.printStackTrace();
             }
          }
      });

      // **************************************************************************
      p.add(wok);
      p.add(whelp);
      BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
      p.setLayout(leftBox1);
      
      // **************************************************************************
      // Define main content pane
      // **************************************************************************
      JPanel contentPane = new JPanel();
      BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
      contentPane.setLayout(box);
      contentPane.add(leftPane);
      contentPane.add(p);

      setContentPane(contentPane);

   }

   /**
    * Needed because the class implements ActionListener. The frame is never registered as a
    * listener itself, so this body stays empty.
    */
   @Override
   public void actionPerformed(ActionEvent e) {

   }

   /**
    * Normalises numeric field text for SQL by trimming, parsing as long and printing it back, e.g.
    * " 007 " becomes "7". Empty or non-digit text throws NumberFormatException.
    */
   private static String broj(String tekst) {
      return Long.toString(Long.parseLong(tekst.trim()));
   }

   /**
    * Builds and shows the form from the command-line arguments. Any exception from the constructor
    * is printed, and no window appears.
    */
   public static void main(String[] args) {
      try {
         Vp04p05 frm = new Vp04p05(args);
         frm.setVisible(true);
      } catch (Exception ep) {
         ep.printStackTrace();
         System.out.println("Error in main");
      }
   } /*
       * ******************************************************************* * End of method MAIN *********************************************************************
       */

}
