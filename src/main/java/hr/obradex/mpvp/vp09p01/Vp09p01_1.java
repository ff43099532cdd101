/*
 * Swing window for entering a document that moves stock between two warehouses: a header (number,
 * date, source and destination warehouse, transaction type, comment) above a 999-row item grid,
 * all stored through one JDBC connection opened in the constructor. Saving is driven by the grid.
 * Leaving a row, or finishing the column 7 editor, calls insert_all. In one transaction that
 * method numbers and writes the tprelgla_vp and tprigla_vp headers on the first save, replaces the
 * tprelsta_vp line, upserts the tprista_vp line, maintains the destination tcijene row and shifts
 * tzalihe_mp quantities and values. The cell editors and isCellEditable share w_y and w_editor to
 * track which row is waiting to be saved.
 */
package hr.obradex.mpvp.vp09p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliCIJE_ZAL_Combo;
import hr.obradex.util.Tartikli_Combo;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.TvrpromVpi_Combo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * ActionListener is implemented only through the empty actionPerformed below; every button gets
 * its own anonymous listener instead.
 */
public class Vp09p01_1 extends MyJFrame implements ActionListener {


   /**
    * Base name of the help PDF; the help button opens helpDirectory + "/" + this value + ".pdf".
    */
   public String w_prghelp         = "Vp09p01_1";
   public String helpDirectory     = "";
   public String databaseDirectory = "";
   public String sNameOfPdf        = "";
   public String acrobatpath       = "";
   public String pdfDirectory      = "";
   /**
    * Connection settings read from IniXml.opcije in the constructor; each one falls back to "N/A"
    * when the option is missing.
    */
   public String dbDriver          = "";
   public String dbUrl             = "";
   public String dbUser            = "";
   public String dbPassword        = "";
   public String dateFormat        = "";

   /**
    * Single connection used by every query in the window. insert_all switches it to manual commit
    * for one save and back to auto-commit afterwards, and the window-closing listener closes it.
    */
   public Connection con;
   /**
    * Row limit, set to 999 by getFileStats and citaj_prelaznicu; the grid is built with exactly
    * this many rows and loading an existing document stops at it.
    */
   public int wbrojac             = 0;
   public int wbrojac_por         = 0;

   /**
    * poruka (header row 8) carries every status and validation message: red for a rejected step,
    * dark green for a completed one. poruka1 and poruka2 are placed in header rows 5 and 6.
    */
   protected JLabel poruka;
   protected JLabel poruka1;
   protected JLabel poruka2;
   protected JLabel poruka3;

   public    String werrmsg    = "     ";
   public    String sql_where  = "";

   /**
    * Copied from tvrdokum.oj by citaj_dalioj. A value of 1 means the tbroj counter for document
    * 330 (or 200) is kept per warehouse, so the counter queries add an oj condition with the
    * source (or destination) warehouse.
    */
   public    int w_dali_330 = 0;
   public    int w_dali_200 = 0;

   /**
    * Session values copied from args[0] to args[7] in the constructor. They stay strings and are
    * parsed wherever a statement needs an int, so a non-numeric value fails only at that point.
    */
   public String w_poduzece        = "0";
   public String w_nivo            = "0";
   public String w_skladiste       = "0";
   public String w_trgovina        = "0";
   public String w_godina          = "0";
   public String w_status          = "0";
   public String w_operater        = "";
   public String w_tipizda         = "0";
   public String w_bropri_param    = "";

   public Object [][] porezi;

   private JTable         jt ;

   public int w_dali_smije_update = 0;
   public int w_mijenjanje = 0;
   /**
    * Row whose entry is waiting to be saved. Cell_1_Editor sets it when an article is accepted,
    * isCellEditable moves it onto an existing row and Cell_3_Editor advances it after a save.
    * Every save step reads the table cells of this row.
    */
   public int w_y          = 0;
   /**
    * Entry state of row w_y: 0 means nothing started, 1 means the article editor was opened, and 2
    * means an article was accepted or a quantity or price was edited. isCellEditable saves row w_y
    * only when the state is above 1 and the user moves to a different row.
    */
   public int w_editor     = 0;
   public int w_editor1    = 0;

   /**
    * Header fields. The numeric ones use formats without grouping, so getText returns plain digits
    * that Integer.parseInt accepts. w_brojprel reads "0" until the document gets its number, and
    * several methods test for exactly that text.
    */
   public JFormattedTextField w_brojprel ;
   public JFormattedTextField w_datprel ;
   public JFormattedTextField w_sifsklaiz ;
   public JFormattedTextField w_sifsklau ;
   public JFormattedTextField w_nazsklaiz ;
   public JFormattedTextField w_nazsklau ;
   public JFormattedTextField w_sifprom ;
   public JFormattedTextField w_sifart ;
   public JFormattedTextField w_nazprom ;
   public JTextArea           w_komentar ;
   /**
    * Holds the current date; its text is written as the sysdat column of both headers.
    */
   public JFormattedTextField w_sysdat ;

   public Vp09p01_1             f1;

   public   Vp09p01            parent;

   /**
    * Pickers bound to the matching code fields. protect_glava and the constructor lock a choice by
    * disabling the picker's first child component.
    */
   public final Tskladis_Combo          Csifsklaiz;
   public final Tskladis_Combo          Csifsklau;
   public final TvrpromVpi_Combo        Csifprom;

   public final Tartikli_Combo         Cartikli;

   /**
    * Text field of the currently open article editor, set by Cell_1_Editor and passed to
    * Mp25p01_art.main by the Artikli button.
    */
   public  JComponent            p_artikal;

   /**
    * Columns 4 to 7 of the selected tvrprom row, filled by citaj_sifprom. tvrprom_dalicije equal
    * to 1 makes dodaj_cijenu leave destination prices untouched.
    */
   public    int                 tvrprom_oznaka ;
   public    int                 tvrprom_dalicije ;
   public    int                 tvrprom_zalumin ;
   public    int                 tvrprom_vpcije ;

   /**
    * Rates and labels of the active (status 0) tporstop row for tartikli_sifpor, loaded by
    * read_art_za_insert during a save.
    */
   public    double              tporstop_stopa1 ;
   public    String              tporstop_oznaka1 ;

   public    double              tporstop_stopa2 ;
   public    String              tporstop_oznaka2 ;

   public    double              tporstop_stopa3 ;
   public    String              tporstop_oznaka3 ;

   public    double              tporstop_stopa4 ;
   public    String              tporstop_oznaka4 ;

   /**
    * Totals of the stored (old) and the new version of the line being saved: the quantity, and the
    * quantity times the unit price rounded to 2 decimals. Stock updates apply new minus old, so
    * saving an unchanged line again moves nothing.
    */
   public    double              old_kolicina =0;
   public    double              old_mpcije   =0;
   public    double              new_kolicina =0;
   public    double              new_mpcije   =0;

   /**
    * prelula, vripula, prelizl and vripizl of the source warehouse stock row, read by dodaj_zalihe
    * just before it updates that row.
    */
   public    double              tzalihe_prelula =0;
   public    double              tzalihe_vripula =0;
   public    double              tzalihe_prelizl =0;
   public    double              tzalihe_vripizl =0;

   /**
    * Quantity and value columns of the source warehouse stock row read by read_art_1; kolzal is
    * what appears in grid column 7.
    */
   public    double              tzalihe_kolzal =0;
   public    double              tzalihe_vrizal =0;
   public    double              tzalihe_kolizl =0;
   public    double              tzalihe_vriizl =0;

   public    double              w_ira_ukupno                =0;
   public    double              w_ira_osnovica22            =0;
   public    double              w_ira_porez22               =0;
   public    double              w_ira_osnovica0             =0;


   public    String              kalk_sifart       = "";
   public    String              kalk_bropri       = "";
   public    String              kalk_brstapri     = "";
   public    String              kalk_datpri       = "";
   public    double              w_kolicna         =0;
   public    double              w_stcije          =0;
   public    double              w_mpcije          =0;
   public    double              w_pstp            =0;
   public    double              c_pom             =0;
   public    double              c_pom1            =0;

   public    double              w_ukupno          =0;
   public    double              w_ukupno_por      =0;


   /**
    * Number of the document being edited. It comes from args[8] when an existing document is
    * opened, otherwise from the 330 counter on the first save. insert_bropri is the matching
    * tprigla_vp number, taken from the 200 counter or from the loaded header.
    */
   public int                  insert_brojprel       =0;
   public int                  insert_bropri         =0;

   public int                  tobracpp_dalipdv      =1;

	public String	              tartikli_ambalaza;
	public int		             tartikli_sifrogr;
	public int		             tartikli_sifpor;
	public double		          tartikli_kolicina;

   public int                  w_dali_ira = 0;
   public int                  w_dali_ugovor = 0;
   public double               temp_rabsta;
   public String               w_vlapart;


   /**
    * Scratch fields shared by every date conversion. The header date text is cut at fixed
    * positions (day 0-2, month 3-5, year from 6) and rejoined as year-month-day for
    * java.sql.Date.valueOf. This only fits a day-first dateFormat with two-digit day and month,
    * such as the default dd/MM/yyyy.
    */
   public    String  ddd ;
   public    String  dday ;
   public    String  dmonth ;
   public    String  dyear ;
   public    String  novi_datum;

   public    String w_sifpor       =  "";
   public    String w_nazkasa      =  "";
   public    String w_nazplac      =  "";
   public    String w_pdvbroj      =  "";

   /**
    * Article code that read_art_2 found for a barcode; ctrl_art then runs read_art_1 on it instead
    * of on the typed text.
    */
   public String temp_art = "";
   public int temp_calc                               =  0;
   public int win_calc                               =  0;

   public final JButton wartikli;

   /**
    * Titles of grid columns 0 to 7, the indexes used throughout: line number, barcode or code
    * input, article code, name, unit, quantity, unit price, stock.
    */
   String[] titles = new String[] {
      "Red.\nbr",
      "Barcod",
      "Artikal",
      " Naziv artikla ",
      "JM",
      Fun.Convert("Koli~ina"),
      "Cijena",
      "Zaliha"
   };

   /**
    * Per-company switches read with Fun.GetChk. w_dali_help_enter turns on name search in the
    * article editor, and w_dali_sa_zalihama0 is passed on to that search.
    */
   public int w_dali_help_enter = 0;
   public int w_dali_sa_zalihama0 = 0;
   public TartikliCIJE_ZAL_Combo Tartikli;


   /**
    * args must hold at least 8 entries. A ninth entry that parses as an int opens that stored
    * document with a locked header; otherwise a new document is started. ParseException can only
    * come from the MaskFormatter pattern.
    */
   public Vp09p01_1(String [] args, Vp09p01 prnt) throws ParseException {

      super.setTitle("Prelaznica");
      w_poduzece        = args[0];
      w_nivo            = args[1];
      w_skladiste       = args[2];
      w_trgovina        = args[3];
      w_godina          = args[4];
      w_status          = args[5];
      w_operater        = args[6];
      w_tipizda         = args[7];
       f1   =   this;
       parent = prnt;

      this.setTitle(Koja_izdatnica());
      this.setSize(800,560);

      Fun.center(this);

      // A settings load failure is only printed; the option reads below then return their
      // defaults.
      try {	IniXml.IniXml();
      } catch (Exception ep) {ep.printStackTrace();}

      helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
      databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
      dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
      dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
      dbUser            = IniXml.opcije.get("dbUser", "N/A");
      dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
      dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");


      // A failed driver load or connection is only printed and con stays null, so every later
      // query in the window throws and is reported through its own catch.
      try
      {
         String databaseDriverName = dbDriver;
   		System.out.println(databaseDriverName);
         Class.forName(databaseDriverName).newInstance();
         con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      }
      catch(Exception sqle ) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
      }
         // listen for window to close
      this.addWindowListener(new WindowAdapter() {
         // On close, parent.pomrefresh runs first and the connection is closed after it; an
         // exception from either one is swallowed.
         public void windowClosing(WindowEvent e) {
            try {
                parent.pomrefresh();
               con.close();
            } catch (Exception e1) {   }
         }
      });

      // Both switches are read through con, so these calls must come after the connection is
      // opened.
      w_dali_help_enter = Fun.GetChk(con,w_poduzece,"Vp09p01",1);
      w_dali_sa_zalihama0 = Fun.GetChk(con,w_poduzece,"Mp25p01_art",6);

      DecimalFormat kune          = new DecimalFormat("##,###,##0.00");
      DecimalFormat f_sifra       = new DecimalFormat("###0");
      // Thirty '*' positions, each accepting any character, used for the read-only name fields.
      MaskFormatter f_naziv       = new MaskFormatter("******************************");

      DecimalFormat f_brdok       = new DecimalFormat("#####0");
      DecimalFormat f_sifart      = new DecimalFormat("########0");

      insert_brojprel = 0;
      w_brojprel = new JFormattedTextField(f_brdok);
      w_brojprel.setValue(new Integer(0));

      // Parses and shows dates with the configured pattern. The save code later cuts this text by
      // character position, so the pattern decides whether that conversion works.
      w_datprel = new JFormattedTextField(new SimpleDateFormat(dateFormat));
      w_datprel.setValue(new Date());

      w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
      w_sysdat.setValue(new Date());


      w_sifsklaiz = new JFormattedTextField(f_sifra);
      w_sifsklaiz.setValue(new Integer(0));
      w_sifsklau = new JFormattedTextField(f_sifra);
      w_sifsklau.setValue(new Integer(0));
      w_nazsklaiz = new JFormattedTextField(f_naziv);
      w_nazsklaiz.setValue(new String(""));
      w_nazsklau = new JFormattedTextField(f_naziv);
      w_nazsklau.setValue(new String(""));
      w_sifprom = new JFormattedTextField(f_sifra);
      w_sifprom.setValue(new Integer(0));
      w_nazprom = new JFormattedTextField(f_naziv);
      w_nazprom.setValue(new String(""));
      w_komentar = new JTextArea(2,50);
      w_komentar.setLineWrap(false);
      w_komentar.setText(" ");

      JScrollPane komentar_pane = new JScrollPane(w_komentar);

      w_sifart = new JFormattedTextField(f_sifart);
      w_sifart.setValue(new Integer(0));

      // The pickers need the company code as an int, so a non-numeric args[0] stops construction
      // here.
      Csifsklaiz             = new Tskladis_Combo(w_sifsklaiz,15,Integer.parseInt(w_poduzece));
      Csifsklau             = new Tskladis_Combo(w_sifsklau,15,Integer.parseInt(w_poduzece));
      Csifprom              = new TvrpromVpi_Combo(w_sifprom, 15,w_poduzece) ;
      Cartikli              = new Tartikli_Combo(w_sifart, 25,w_poduzece) ;


      JLabel l_brojprel = new JLabel(Fun.Convert("Broj prelaznice"));
      JLabel l_datprel = new JLabel(Fun.Convert("Datum prelaznice")); // displayedMnemonic
      JLabel l_sifsklaiz = new JLabel(Fun.Convert("Skladi{te iz"));
      JLabel l_sifsklau = new JLabel(Fun.Convert("Skladi{te u "));
      JLabel l_sifprom = new JLabel(Fun.Convert("[ifra prometa"));
      JLabel l_komentar = new JLabel(Fun.Convert("Komentar"));
      JLabel l_sifart = new JLabel(Fun.Convert("\u0160ifra artikla"));

      l_brojprel.setLabelFor(w_brojprel);
      l_datprel.setLabelFor(w_datprel);
      l_sifsklaiz.setLabelFor(w_sifsklaiz);
      l_sifsklau.setLabelFor(w_sifsklau);
      l_sifprom.setLabelFor(w_sifprom);
      l_komentar.setLabelFor(w_komentar);
      l_sifart.setLabelFor(w_sifart);


      w_brojprel.setToolTipText(Fun.Convert("Broj prelaznice"));
      w_datprel.setToolTipText(Fun.Convert("Datum prelaznice"));
      w_sifsklaiz.setToolTipText(Fun.Convert("Iz skladi}ta"));
      w_sifsklau.setToolTipText(Fun.Convert("U skladi}te"));
      w_nazsklaiz.setToolTipText(Fun.Convert("Iz skladi}ta"));
      w_nazsklau.setToolTipText(Fun.Convert("u skladi}te"));
      w_sifprom.setToolTipText(Fun.Convert("Od {ifre prometa"));
      w_nazprom.setToolTipText(Fun.Convert("Naziv prometa"));
      w_komentar.setToolTipText(Fun.Convert("Komentar"));
      w_sifart.setToolTipText(Fun.Convert("\u0160ifra artikla"));

      Csifsklaiz.setToolTipText(Fun.Convert("Izaberi {ifru skladi{ta"));
      Csifsklau.setToolTipText(Fun.Convert("Izaberi {ifru skladi{ta"));

      l_datprel.setDisplayedMnemonic('D');

      // Read-only because the number is assigned from the tbroj counter when the first line is
      // saved.
      w_brojprel.setEditable(false);

      w_nazsklaiz.setEditable(false);
      w_nazsklau.setEditable(false);
      w_nazprom.setEditable(false);

      w_brojprel.setToolTipText(Fun.Convert("Broj prelaznice"));
      w_datprel.setToolTipText(Fun.Convert("Datum prelaznice"));
      w_sifsklaiz.setToolTipText(Fun.Convert("Iz skladi}ta"));
      w_sifsklau.setToolTipText(Fun.Convert("U skladi}te"));
      w_nazsklaiz.setToolTipText(Fun.Convert("Iz skladi}ta"));
      w_nazsklau.setToolTipText(Fun.Convert("u skladi}te"));
      w_sifprom.setToolTipText(Fun.Convert("Od {ifre prometa"));
      w_nazprom.setToolTipText(Fun.Convert("Naziv prometa"));
      w_komentar.setToolTipText(Fun.Convert("Komentar"));
      // The source warehouse always starts as the session warehouse; the constructor's final try
      // block sets it again before loading or locking.
      w_sifsklaiz.setValue(new Integer(Integer.parseInt(w_skladiste)));

      w_brojprel.setColumns(6);
      w_datprel.setColumns(6);
      w_sifsklaiz.setColumns(6);
      w_sifsklau.setColumns(6);
      w_nazsklaiz.setColumns(20);
      w_nazsklau.setColumns(20);
      w_sifprom.setColumns(6);
      w_nazprom.setColumns(20);
      w_komentar.setToolTipText(Fun.Convert("Komentar"));

      w_sifart.setColumns(6);
	   poruka = new JLabel("   ");
      poruka1 = new JLabel("   ");
      poruka2 = new JLabel("   ");
      poruka3 = new JLabel("   ");
      poruka.setHorizontalAlignment(JLabel.CENTER);
      poruka.setForeground(java.awt.Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

      // The number field is read-only, so focus that lands on it is passed straight on to the date
      // field.
      w_brojprel.addFocusListener(new FocusAdapter(){
         public void focusGained(FocusEvent e)
         {
             w_datprel.requestFocus();
         }
      });


      // Focus arriving on the source warehouse field is forwarded to the destination field, so
      // keyboard navigation skips the fixed source warehouse.
      w_sifsklaiz.addFocusListener(new FocusAdapter(){
         public void focusGained(FocusEvent e)
         {
             w_sifsklau.requestFocus();
         }
      });


      // panel za header prelaznice
      JPanel textControlsPane = new JPanel();
      // Header grid: row 0 holds number and date, rows 1 to 3 the two warehouses and the
      // transaction type (each with a code field and a picker), row 4 the comment, rows 5, 6 and 8
      // message labels and row 7 the article code.
      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();
      c.insets.left = 20;
      textControlsPane.setLayout(gridbag);
      textControlsPane.setSize(800,500);

      c.anchor = GridBagConstraints.WEST;
      c.fill = GridBagConstraints.NONE;
      // row 0
      c.weightx = 0.0;
      c.weighty = 0.0;
      c.gridx = 0;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(l_brojprel,c);
      textControlsPane.add(l_brojprel);

      c.gridx = 1;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_brojprel,c);
      textControlsPane.add(w_brojprel);

      c.gridx = 2;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(l_datprel,c);
      textControlsPane.add(l_datprel);
      c.anchor = GridBagConstraints.EAST;

      // The date field shares cell (2,0) with its label; the EAST anchor set just above pushes it
      // to the right edge of that cell while the label keeps the WEST anchor.
      c.gridx = 2;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_datprel,c);
      textControlsPane.add(w_datprel);

      // row 1
      c.anchor = GridBagConstraints.WEST;
      c.gridx = 0;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(l_sifsklaiz,c);
      textControlsPane.add(l_sifsklaiz);

      c.gridx = 1;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_sifsklaiz,c);
      textControlsPane.add(w_sifsklaiz);

      c.gridx = 2;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(Csifsklaiz,c);
      textControlsPane.add(Csifsklaiz);

      // row 2
      c.gridx = 0;
      c.gridy = 2;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(l_sifsklau,c);
      textControlsPane.add(l_sifsklau);

      c.gridx = 1;
      c.gridy = 2;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_sifsklau,c);
      textControlsPane.add(w_sifsklau);

      c.gridx = 2;
      c.gridy = 2;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(Csifsklau,c);
      textControlsPane.add(Csifsklau);

      // row 3
      c.gridx = 0;
      c.gridy = 3;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(l_sifprom,c);
      textControlsPane.add(l_sifprom);

      c.gridx = 1;
      c.gridy = 3;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_sifprom,c);
      textControlsPane.add(w_sifprom);

      c.gridx = 2;
      c.gridy = 3;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(Csifprom,c);
      textControlsPane.add(Csifprom);


      // row 4
      c.gridx = 0;
      c.gridy = 4;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(l_komentar,c);
      textControlsPane.add(l_komentar);


      c.gridx = 1;
      c.gridy = 4;
      c.gridwidth = 3;
      c.gridheight = 3;
      gridbag.setConstraints(komentar_pane,c);
      textControlsPane.add(komentar_pane);

      // row 5
      c.anchor = GridBagConstraints.CENTER;
      c.gridx = 0;
      c.gridy = 5;
      c.gridwidth = 6;
      c.gridheight = 1;
      gridbag.setConstraints(poruka1,c);
      textControlsPane.add(poruka1);

      // row 6
      c.anchor = GridBagConstraints.CENTER;
      c.gridx = 0;
      c.gridy = 6;
      c.gridwidth = 6;
      c.gridheight = 1;
      gridbag.setConstraints(poruka2,c);
      textControlsPane.add(poruka2);

      // row 7
      c.gridx = 0;
      c.gridy = 7;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(l_sifart,c);
      textControlsPane.add(l_sifart);

      c.gridx = 1;
      c.gridy = 7;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_sifart,c);
      textControlsPane.add(w_sifart);

      c.gridx = 2;
      c.gridy = 7;
      c.gridwidth = 1;
      c.gridheight = 1;

      gridbag.setConstraints(Cartikli,c);
      textControlsPane.add(Cartikli);


      // row 8
      c.anchor = GridBagConstraints.CENTER;
      c.gridx = 0;
      c.gridy = 8;
      c.gridwidth = 6;
      c.gridheight = 1;
      gridbag.setConstraints(poruka,c);
      textControlsPane.add(poruka);

      c.gridwidth = GridBagConstraints.REMAINDER;
      c.anchor = GridBagConstraints.CENTER;
      c.gridx = 0;
      c.gridy = 4;
      textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(" Glava prelaznice"),
                          BorderFactory.createEmptyBorder(1,1,1,1)));

      JPanel leftPane = new JPanel();
      BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
      leftPane.setLayout(leftBox);

      leftPane.add(textControlsPane);

      // panel za dugmad
      JPanel p = new JPanel();
   		wartikli = new JButton("Artikli");
         JButton wok = new JButton("OK");
         JButton wcancel = new JButton("Clear");
         JButton wexit   = new JButton("Exit");
         JButton JB_help = new JButton(Fun.Convert("Pomo}"));
         JB_help.setMnemonic('H');
			JButton wstampa = new JButton(Fun.Convert("[tampa"));

		wartikli.setMnemonic('A');
		wok.setMnemonic('O');
		wcancel.setMnemonic('C');
		wexit.setMnemonic('X');
		wstampa.setMnemonic('P');

		wartikli.setEnabled(false);

      wstampa.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
            String [] par = {"","","","","","","","","","",""};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;

         // Printing needs a saved document, so while w_brojprel still reads "0" only a message is
         // shown. Otherwise Vp09p01_3.main receives the session values in par[0] to par[5], then
         // operator, source warehouse, document number and w_tipizda; par[10] stays empty.
         if ( w_brojprel.getText().trim().compareTo( "0") == 0)
         {
               poruka.setForeground(java.awt.Color.red);
               poruka.setText(Fun.Convert("A da prvo napravimo prelaznicu ??? "));
         }
         else
         {
            try {
              par[6] = w_operater;
              par[7] = w_sifsklaiz.getText().trim();
              par[8] = w_brojprel.getText().trim();
              par[9] = w_tipizda;
  	         Vp09p01_3.main(par);
               poruka.setForeground(java.awt.Color.red);
               poruka.setText(Fun.Convert(" "));
            } catch (Exception ep) {ep.printStackTrace();}
         }

      }
      });

		// This button is enabled only while the article editor is open (Cell_1_Editor enables it;
		// isCellEditable and an accepted article disable it), so p_artikal refers to the live
		// editor field. par[6] ends up holding the operator because the assignment inside try
		// replaces the program name.
		wartikli.addActionListener(new ActionListener() {     //Artikli
      public void actionPerformed(ActionEvent e) {
            String [] par = {"","","","","","","","",""};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "Vp09p01_1";
            try {
              par[6] = w_operater;
              par[7] = "0";
              par[8] = "0";
  	         Mp25p01_art.main(par, p_artikal);
               poruka.setForeground(java.awt.Color.red);
               poruka.setText(Fun.Convert("  "));
            } catch (Exception ep) {ep.printStackTrace();}
    }
   });

      wok.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            // OK only validates the header through ctrl_all; nothing is written until a grid row
            // is saved.
            ctrl_all();
         }
      });

      wcancel.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            clear_all();
         }
      });

      wexit.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e)
         {
         }
      });

      JB_help.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent A) {
           String [] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
            try { Fun.run(ppp); } catch (Exception e) { e.printStackTrace(); }
         }
       });

      p.add(wartikli);
		p.add(wok);
      p.add(wcancel);
      p.add(wstampa);
      p.add(JB_help);
      p.add(wexit);

      BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
      p.setLayout(leftBox1);

      // panel za formu
      JPanel contentPane = new JPanel();
      BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
      contentPane.setLayout(box);
      contentPane.add(leftPane);
      contentPane.add(p);

      // priprema za crtanje table
      Object[][] stats  = getFileStats();
      // isCellEditable doubles as the row-change hook. JTable asks it before every edit, so each
      // call can validate the header, save the row being left and enforce the fill order before it
      // answers whether the cell may be edited.
      jt = new JTable(stats, titles ) {
         public boolean isCellEditable(int rowIndex, int mColIndex)
         {
           // The Artikli button is turned off on every edit attempt; only the article editor turns
           // it back on.
           wartikli.setEnabled(false);

           // While the date field is still editable no line has been saved, so the header is
           // checked again on each attempt. protect_glava in insert_all ends this.
           if ( w_datprel.isEditable() ) {
             if (!ctrl_all()) return false;
           }
           System.out.println("Debug insert--ttt-------01-"+w_editor);
            // Moving to another row while an entry is pending (state 2) saves row w_y first.
            if ( (w_y != rowIndex) &&       // prebacivanje u drugi red i ponistavanje pocetka unosa
                 (w_editor > 1) )
            {
               System.out.println("Debug insert---------01-"+w_editor);
               if (!insert_all()) {
                  System.out.println("Debug--------------03");
                  // After a failed save the edit is refused and the pending state is dropped. If
                  // the target row is blank, the pending row is also reset to empty strings and
                  // zeros. Example: an entry on row index 2 is rejected and the user clicks blank
                  // row index 3, so row 2 is cleared.
                  if (jt.getValueAt(rowIndex,1).toString().compareTo("") == 0) {
                    jt.setValueAt("",w_y,1);
                    jt.setValueAt(new Integer(0),w_y,2);
                    jt.setValueAt("",w_y,3);
                    jt.setValueAt("",w_y,4);
                    jt.setValueAt(new Double(0),w_y,5);
                    jt.setValueAt(new Double(0),w_y,6);
                    jt.setValueAt(new Double(0),w_y,7);
                  }
                  w_y  = 0;
                  w_editor =0;
                  return false;
               } else {
                  System.out.println("Debug--------------01");
                  w_y  = 0;
               }
            }


            // A non-empty column 1 marks an existing entry. It becomes the pending row, and its
            // barcode and article columns are locked.
            if (jt.getValueAt(rowIndex,1).toString().compareTo("") != 0)
            { // stavka vec postoji, barcode i artikal se ne mijenjaju
               w_y  = rowIndex;
               if (mColIndex == 1) return false;
               if (mColIndex == 2) return false;
            }
            // Column 0 holds the line number that becomes brstaprel, so it is never edited.
            if (mColIndex == 0) return false;
            // Editing column 1 starts a new article entry and resets the state to 0; a non-zero
            // w_mijenjanje blocks it.
            if (mColIndex == 1)
            {
               if (w_mijenjanje != 0) {
                  return false;
               }
               w_editor =0;
            }
            // Column 2 is only ever filled from the database by read_art_1 or citaj_prelaznicu.
            if (mColIndex == 2) return false; //artikal nije editable
            System.out.println(jt.getValueAt(rowIndex,1));
             // Column 1 must parse as an int before the quantity may be edited; empty or
             // non-numeric text counts as 0 and produces a message.
             int pppp = 0;
             try {
                 pppp = Integer.parseInt(jt.getValueAt(rowIndex,1).toString());
             } catch(Exception ep) {
                 pppp = 0;
             }
             System.out.println(pppp);

            if ( (mColIndex == 5) &&         // kolicina
                    (pppp == 0) )
            {
               poruka.setForeground(java.awt.Color.red);
               poruka.setText(Fun.Convert("Unesi {ifru artikla za po~etak"));
               return false;
            }
            System.out.println("B-"+rowIndex+"-"+w_y+"-"+mColIndex);
            int pppp1 = 0;
            try {
                pppp1 = Integer.parseInt(jt.getValueAt(rowIndex-1,1).toString());
            } catch(Exception ep) {
                pppp1 = 0;
            }
            if ( (rowIndex > 0) &&
               (pppp1 == 0) )
            {
               poruka.setForeground(java.awt.Color.red);
               poruka.setText(Fun.Convert("Unesi prije stavku broj "+rowIndex));
               return false;
            }
            // Every check passed, so the message is cleared and the edit may start.
            werrmsg = "   ";
            poruka.setText(werrmsg);
            poruka.setForeground(Color.green.darker());
            return true;
         }
      };

      // Enter is bound to selectNextColumnCell in all three input maps, so Enter moves right along
      // the row. That drives each cell editor's stopCellEditing in column order.
      jt.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke( KeyEvent.VK_ENTER, 0), "selectNextColumnCell");
      jt.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke( KeyEvent.VK_ENTER, 0), "selectNextColumnCell");
      jt.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke( KeyEvent.VK_ENTER, 0), "selectNextColumnCell");

      jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      jt.setRowSelectionAllowed(false);
      jt.setColumnSelectionAllowed(false);
      jt.setCellSelectionEnabled(false);
      Font pomfont = new Font("Dialog", Font.BOLD, 15);
      jt.getTableHeader().setFont(pomfont);

      // The same header renderer is set on every column, replacing the default one.
      MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
      Enumeration columns = jt.getColumnModel().getColumns();
      while( columns.hasMoreElements() ) {
          ( (TableColumn) columns.nextElement() ).setHeaderRenderer( h_renderer );
      }
	 	jt.getColumnModel().getColumn(0).setPreferredWidth(60);
		jt.getColumnModel().getColumn(1).setPreferredWidth(110);
		jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		jt.getColumnModel().getColumn(3).setPreferredWidth(230);
		jt.getColumnModel().getColumn(4).setPreferredWidth(50);
		jt.getColumnModel().getColumn(5).setPreferredWidth(80);
		jt.getColumnModel().getColumn(6).setPreferredWidth(80);
		jt.getColumnModel().getColumn(7).setPreferredWidth(80);

      DefaultTableCellRenderer right = new DefaultTableCellRenderer();
      right.setHorizontalAlignment(SwingConstants.RIGHT);
      DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
      centar.setHorizontalAlignment(SwingConstants.CENTER);
	  // Line number, barcode and article code are right-aligned; columns 5 to 7 use
	  // DecimalRenderer with two decimals and thousands grouping.
	  TableColumn redni = jt.getColumnModel().getColumn(0);
	  redni.setCellRenderer(right);

	  TableColumn  art = jt.getColumnModel().getColumn(1);
	  art.setCellRenderer(right);

      TableColumn art1 = jt.getColumnModel().getColumn(2);
      art1.setCellRenderer(right);

	  TableColumn kolicina = jt.getColumnModel().getColumn(5);
      kolicina.setCellRenderer(new DecimalRenderer(kune));

      TableColumn cijena = jt.getColumnModel().getColumn(6);
      cijena.setCellRenderer(new DecimalRenderer(kune));

      TableColumn rabat = jt.getColumnModel().getColumn(7);
      rabat.setCellRenderer(new DecimalRenderer(kune));


      // Column 1 gets the article editor, columns 5 and 6 the plain numeric editor, and column 7
      // the editor whose completion saves the row.
      art.setCellEditor( new Cell_1_Editor() );
      kolicina.setCellEditor( new Cell_2_Editor() );
      cijena.setCellEditor( new Cell_2_Editor() );
      rabat.setCellEditor( new Cell_3_Editor() );

      // Must run after con is opened; it loads w_dali_ira.
      read_chk();

      // Parsing args[8] decides the mode. If it is present and numeric, the stored document is
      // loaded and the header locked. A missing or non-numeric entry throws, and the catch starts
      // a new document with the source warehouse fixed to the session warehouse and its picker
      // disabled.
      try {
         insert_brojprel             = Integer.parseInt(args[8]);
         w_sifsklaiz.setValue(new Integer(Integer.parseInt(w_skladiste)));
         citaj_prelaznicu();
         citaj_skladiste_iz();
         citaj_skladiste_u();
         citaj_sifprom();
         protect_glava();
      } catch (Exception e) {
         insert_brojprel             = 0;
         w_sifsklaiz.setValue(new Integer(Integer.parseInt(w_skladiste)));
         citaj_skladiste_iz();
         w_sifsklaiz.setEditable(false);
         Csifsklaiz.getComponent(0).setEnabled(false);
      }
      
		// The grid goes below the header and buttons inside a scroll pane, since it always has 999
		// rows.
		JScrollPane jsp = new JScrollPane(jt);
	   contentPane.add(jsp,BorderLayout.SOUTH);
      setContentPane(contentPane);

   }

      public void actionPerformed(ActionEvent e) {
      }

   /**
    * Editor for column 1, where an article code or a barcode is typed. Opening it sets entry state
    * 1 and exposes the field as p_artikal; stopping it looks the article up and fills the rest of
    * the row.
    */
   public class Cell_1_Editor extends AbstractCellEditor implements TableCellEditor {
      JComponent component = new JTextField();

      //Implement the one CellEditor method that AbstractCellEditor doesn't.
      public Component getTableCellEditorComponent(JTable table,
                                                   Object value,
                                                   boolean isSelected,
                                                   int rowIndex,
                                                   int vColIndex) {
         Fun.registerEnter(component);

         ((JTextField)component).setText((String)value);
         wartikli.setEnabled(true);
         System.out.println("Wartikliiiii==="+(String)value+"===");
         // Only state 0 becomes 1. isCellEditable resets the state to 0 just before column 1 is
         // edited, so a new entry always starts from 1 here.
         if (w_editor == 0) {w_editor = 1;}
         w_editor1 = 0;
        p_artikal = component;
         return component;
      }

      /**
       * With name search off, the typed text is returned unchanged. With it on, empty or numeric
       * text is also returned unchanged; any other text opens the TartikliCIJE_ZAL_Combo search
       * with that text. The chosen code, or nothing, is written back into the field and "" is
       * returned, so the first stopCellEditing stops on the required-article message while the
       * field now holds the code, and the next Enter accepts it.
       */
      public Object getCellEditorValue() {
          if (w_dali_help_enter == 0) {
             return ((JTextField)component).getText();
          } else {
             JTextField pom = (JTextField)component;
             String s_uneseno = pom.getText().trim();
             long n_uneseno = 0;
             if (s_uneseno.length() == 0) {
                Fun.MyDebug("nisi bre nista uneso="+s_uneseno);
                return ((JTextField)component).getText();
             }
             try {   // ako je to broj pusti dalje
                     n_uneseno = Long.parseLong(s_uneseno);
                     return ((JTextField)component).getText();
             } catch (Exception e) {
             }

            JFormattedTextField w_nazpart = new JFormattedTextField();
            w_nazpart.setValue(new String(s_uneseno));
            Tartikli  = new  TartikliCIJE_ZAL_Combo(w_nazpart,25,w_poduzece,w_skladiste,w_godina,w_dali_sa_zalihama0) ;
            Integer sifra = Tartikli.dlg_part(w_poduzece,w_nazpart,w_skladiste,w_godina,w_dali_sa_zalihama0);
            if (sifra != null) {
               ((JTextField)component).setText(sifra+"");
            } else {
               ((JTextField)component).setText("");
            }
             return "";
          }
      }

      @Override
      public boolean stopCellEditing() {
         // Empty input keeps the editor open with a message; returning false is how an editor
         // refuses to close.
         String s = (String)getCellEditorValue();
         if (s.compareTo("") == 0) {
            werrmsg = Fun.Convert("Unos artikla je obavezan !");
            poruka.setForeground(java.awt.Color.red);
            poruka.setText(werrmsg);
            return false;
         } else {
            werrmsg = "          ";
            poruka.setText(werrmsg);
            poruka.setForeground(Color.green.darker());
         }
         // ctrl_art fills columns 2, 3, 4, 6 and 7 of the editing row, or leaves a message and
         // keeps the editor open.
         if (!ctrl_art(s,jt.getEditingRow())) return false;
         wartikli.setEnabled(false);
         // The accepted row becomes the pending row in state 2, so leaving the row or finishing
         // column 7 will save it.
         w_y = jt.getEditingRow();
         w_editor = 2;
         return super.stopCellEditing();
      }

   }

   /**
    * Numeric editor shared by quantity (column 5) and unit price (column 6). A zero value opens as
    * an empty field, the returned value is always a Double parsed by MyDouble.parseDouble, and
    * finishing only sets state 2; the row is saved when the user leaves it or finishes column 7.
    */
   public class Cell_2_Editor extends AbstractCellEditor implements TableCellEditor {
      DecimalFormat kune          = new DecimalFormat("##,###,##0.00");
      DecimalFormat posto         = new DecimalFormat("##0.00");
      JComponent component = new JFormattedTextField(kune);
      //Implement the one CellEditor method that AbstractCellEditor doesn't.
      public Component getTableCellEditorComponent(JTable table,
                                                   Object value,
                                                   boolean isSelected,
                                                   int rowIndex,
                                                   int vColIndex)
      {
         Fun.registerEnter(component);
         // The cell value is cast to Double. Columns 5 to 7 are always seeded with Double values
         // by getFileStats, read_art_1 and citaj_prelaznicu.
         if (((Double)value).doubleValue() == 0) {
            ((JFormattedTextField)component).setValue(null);   // da cisto ostane prazno
         } else {
            ((JFormattedTextField)component).setValue(value);
         }
         return component;
      }

      public Object getCellEditorValue() {
         String ppp = ((JTextField)component).getText();
         Double ppd = new Double(MyDouble.parseDouble(ppp));
         return ppd;

      }

      @Override
      public boolean stopCellEditing() {
          w_editor = 2;
          System.out.println("Stop cel editing 2---------"+w_editor);
          return super.stopCellEditing();
      }
    }

   /**
    * Editor for column 7. It formats like Cell_2_Editor, but finishing it saves the pending row at
    * once.
    */
   public class Cell_3_Editor extends AbstractCellEditor implements TableCellEditor {
      DecimalFormat kune          = new DecimalFormat("##,###,##0.00");
      DecimalFormat posto         = new DecimalFormat("##0.00");
      JComponent component = new JFormattedTextField(kune);
      //Implement the one CellEditor method that AbstractCellEditor doesn't.
      public Component getTableCellEditorComponent(JTable table,
                                                   Object value,
                                                   boolean isSelected,
                                                   int rowIndex,
                                                   int vColIndex)
      {
         Fun.registerEnter(component);
          System.out.println("get table cell editor-------");
         if (((Double)value).doubleValue() == 0) {
            ((JFormattedTextField)component).setValue(null);   // da cisto ostane prazno
         } else {
            ((JFormattedTextField)component).setValue(value);
         }
         return component;
      }

      public Object getCellEditorValue() {
          System.out.println("get cel editorvalue-------");
         String ppp = ((JTextField)component).getText();
         Double ppd = new Double(MyDouble.parseDouble(ppp));

         return ppd;
      }

      @Override
      public boolean stopCellEditing() {
         String s = ((JTextField)component).getText();
         // The typed number is kept in temp_rabsta, and the same text becomes the cell value
         // through getCellEditorValue.
         temp_rabsta = MyDouble.parseDouble(s);

            System.out.println("Debug insert---------02");
            // A failed save keeps the editor open. A successful one moves the pending row down by
            // one and clears the state so the next line starts fresh; for example, after w_y 4 is
            // saved, w_y becomes 5.
            if (!insert_all()) {
               System.out.println("Debug--------------02");
               return false;
            } else {
               w_y++;
               w_editor =0;
            }

       return super.stopCellEditing();
      }

   }

   /**
    * Validates the header in order and stops at the first problem, moving focus to the offending
    * field. The transaction type must be non-zero with at most 4 digits, the two warehouses must
    * differ, and both warehouses and the type must exist. citaj_sifprom also loads the tvrprom
    * flags that the save needs.
    */
   private boolean ctrl_all() {
       int pom =0;

 // Sifra prometa
       pom = Integer.parseInt(w_sifprom.getText());

      // ako je sifra prazna ili 0 napravi poruku o gresci i samo izadji
      if (pom == 0) {
         w_sifprom.requestFocus();
         poruka.setForeground(java.awt.Color.red);
         poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));
         return false;
      }

      // ako neko sifru ima vecu od 4 znamenke
      if (w_sifprom.getText().trim().length() > 4) {
         w_sifprom.requestFocus();
         poruka.setForeground(java.awt.Color.red);
         poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));
         return false;
      }

       // jesu li skladista ista ?
      int pom1 = 0;
      int pom2 = 0;
      pom1 = Integer.parseInt(w_sifsklaiz.getText());
      pom2 = Integer.parseInt(w_sifsklau.getText());

      // ako su skladista ista napravi poruku o gresci i samo izadji
      if (pom1 == pom2) {
         w_sifsklaiz.requestFocus();
         poruka.setForeground(java.awt.Color.red);
         poruka.setText(Fun.Convert("Skladi{ta ne mogu biti ista !!"));
         return false;
      }

      if (!citaj_skladiste_iz())  return false;
      if (!citaj_skladiste_u())  return false;
      if (!citaj_sifprom()) return false;
     
      poruka.setForeground(java.awt.Color.red);
      poruka.setText(Fun.Convert("  "));
      return true;
    }


   /**
    * A barcode match in tbarcod takes precedence; otherwise the input itself is treated as an
    * article code. Either way read_art_1 runs the lookups on the resolved code and fills the row.
    */
   private boolean ctrl_art(String s,int red) {
      System.out.println("S----"+s);
      System.out.println(red);

      if (!read_art_2(s)) {   // ako nije bio barcod
         if (!read_art_1(s,red)) return false;

      } else { // ako je bio barcod
         if (!read_art_1(temp_art,red)) return false;
      }
      poruka.setForeground(java.awt.Color.red);
      poruka.setText(Fun.Convert("  "));
      return true;
   }


  /**
   * Runs three lookups for the resolved code. tartikli gives code, name and unit for columns 2 to
   * 4, tcijene for the source warehouse gives cijena1 for column 6 (0 if absent), and tzalihe_mp
   * for source warehouse and year gives kolzal for column 7. A missing article or stock row
   * rejects the input; a missing price does not.
   */
  private boolean read_art_1(String s, int red) {
      long n_uneseno = 0;
      // Input that does not parse as a long is rejected before it reaches any query text.
      try {   // ako je to broj pusti dalje
              n_uneseno = Long.parseLong(s);
      } catch (Exception e) {
         poruka.setForeground(java.awt.Color.red);
         poruka.setText(Fun.Convert("Ovo ba\u0161 i ne li\u010di na artikal! "));
         return false;
      }
  // Provjeri da li je ta {ifra artikla u trazenom flupu - mora postojati
      System.out.println("Artikal artikal");

      try {

         String query =  "select t1.sifart ,    t1.nazart ,    t1.jmjere   from tartikli t1 "+
                  "   where          t1.sifart    = "+s.trim()+
                  " and     t1.poduzece  = "+w_poduzece;

    System.out.println(query);
         Statement stmt_read    = con.createStatement();
         ResultSet rs           = stmt_read.executeQuery(query);

         if (!rs.next()) {
            poruka.setForeground(java.awt.Color.red);
            poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
            stmt_read.close();
            return false;
         }

         System.out.println("Artikallllllllll");
         // Column 2 now holds the database code, which every later save step reads instead of the
         // typed input.
         jt.setValueAt(rs.getString("sifart"),red,2);
         jt.setValueAt(rs.getString("nazart"),red,3);
         jt.setValueAt(rs.getString("jmjere"),red,4);


         stmt_read.close();
      }  catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return false;
      }
  // nadji cijenu za taj artikal i skladiste
  try {
         String query =   "select cijena1    from tcijene    "+
                   "   where         sifart    = "+s.trim()+
                   " and    poduzece  = "+w_poduzece+
                   " and    siftrg    = "+w_sifsklaiz.getText();
         System.out.println(query);
         Statement stmt_read    = con.createStatement();
         ResultSet rs           = stmt_read.executeQuery(query);

         if (!rs.next()) {
            jt.setValueAt(new Double(0),red,6);

         } else {
            jt.setValueAt(new Double(rs.getDouble("cijena1")),red,6);
         }
         stmt_read.close();
      }  catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return false;
      }


   try {

      // The stock query takes the article from column 2, written just above, so it must run after
      // the tartikli lookup.
      String query =  "select kolzal ,             vrizal ,             kolizl ,             vriizl "+
               "    from tzalihe_mp     where poduzece  = "+w_poduzece+
               "   and siftrg    = "+w_sifsklaiz.getText().trim()+
               "   and godzal    = "+w_godina+
               "   and sifart    = "+jt.getValueAt(red,2).toString().trim();

      System.out.println( query );
      Statement stmt_read    = con.createStatement();
      ResultSet rs           = stmt_read.executeQuery(query);

      tzalihe_kolzal = 0;
      tzalihe_vrizal = 0;
      tzalihe_kolizl = 0;
      tzalihe_vriizl = 0;

      // The stock columns are parsed from strings, so a null column throws and the catch rejects
      // the article.
      if (rs.next()) {
         tzalihe_kolzal = Double.parseDouble(rs.getString(1));
         tzalihe_vrizal = Double.parseDouble(rs.getString(2));
         tzalihe_kolizl = Double.parseDouble(rs.getString(3));
         tzalihe_vriizl = Double.parseDouble(rs.getString(4));
         jt.setValueAt(new Double(tzalihe_kolzal),red,7);
         rs.close();
         stmt_read.close();
      } else {  // jok, nema zaliha eto ti na
         poruka.setForeground(java.awt.Color.red);
         poruka.setText(Fun.Convert("Artikal ne postoji u zalihama !! "));
         stmt_read.close();
         return false;
      }

   } catch (Exception sqle) {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
       return false;
   }

      return true;

  }

   /**
    * Looks the trimmed input up as a barcode for the company; a match leaves the article code in
    * temp_art and returns true. No match and a query error both return false, and ctrl_art then
    * treats the input as an article code.
    */
   private boolean read_art_2(String s) {
      // mozda je barcod
        System.out.println( "Artikal barcod" );

        try {

           String sql =  " select * from tbarcod  where barcode  = ?"+
                         "   and poduzece = "+w_poduzece;
           PreparedStatement stmt_read = con.prepareStatement(sql);
           stmt_read.setString(1, s.trim());
           ResultSet rs = stmt_read.executeQuery();

           if (!rs.next()) {   // nema artikla pa vidi dali je obican broj

              stmt_read.close();
              return false;
           } else {             // jeee, bio je barcod i nasli smo artikal
              temp_art = rs.getString("sifart");
              System.out.println( "Artikal barcod"+temp_art );
              stmt_read.close();
              return true;
           }

       } catch (Exception sqle){
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          return false;
       }
    }


  /**
   * Loads tartikli_sifpor for the article, then the active tporstop rates for that tax code. It
   * fails when the article or an active rate row is missing. The left join with tcijene keeps an
   * article that has no price row.
   */
  private boolean read_art_za_insert(String s) {
  // Provjeri da li je ta {ifra artikla u trazenom flupu - mora postojati
      System.out.println("Artikal artikal");

      try {

         String query =  "select t1.sifart ,    t1.nazart ,    t1.sifpor ,    t2.cijena1  from tartikli t1 left join tcijene t2 on "+
                  "                        t1.sifart   =  t2.sifart   and "+
                  "                        t1.poduzece =  t2.poduzece                            and  "+
                  "                    	  t2.siftrg    = "+w_sifsklaiz.getText()+
                  " where "+
                  "          t1.sifart    = "+s.trim()+
                  " and     t1.poduzece  = "+w_poduzece;

    System.out.println("art za insert"+query );
         Statement stmt_read    = con.createStatement();
         ResultSet rs           = stmt_read.executeQuery(query);

         if (!rs.next()) {
            poruka.setForeground(java.awt.Color.red);
            poruka.setText(Fun.Convert("[ifra artikla ne postoji !! - za insert "));
            stmt_read.close();
            return false;
         }

         System.out.println("Artikallllllllll");
         // tartikli_sifpor is later written as sifpor into the tprista_vp line.
         tartikli_sifpor  = Integer.parseInt(rs.getString("sifpor"));

         stmt_read.close();
      }  catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return false;
      }
      
    // A sad trazi stope poreza
      try {

         String sql =  "select * from tporstop where  sifpor = "+tartikli_sifpor+
                       " and "+
                       " status =  0 "+
                       " and  poduzece  = "+w_poduzece;
         Statement stmt_read = con.createStatement();
         ResultSet rs = stmt_read.executeQuery(sql);
            System.out.println("art za insert-porez-"+sql );
         if (!rs.next()) {
            poruka.setForeground(java.awt.Color.red);
            poruka.setText(Fun.Convert("Za {ifru poreza "+tartikli_sifpor+" ne  postoje prijavljene stope !"));
            stmt_read.close();
            return false;
         } else {

            // promjeni varijable stopa i oznaka poreza

            System.out.println("Naso porezzzz");
            tporstop_stopa1 =   Double.parseDouble(rs.getString("stopa1").trim());
            tporstop_oznaka1 = rs.getString("oznaka1").trim();

            tporstop_stopa2 =   Double.parseDouble(rs.getString("stopa2").trim());
            tporstop_oznaka2 = rs.getString("oznaka2").trim();

            tporstop_stopa3 =   Double.parseDouble(rs.getString("stopa3").trim());
            tporstop_oznaka3 = rs.getString("oznaka3").trim();

            tporstop_stopa4 =   Double.parseDouble(rs.getString("stopa4").trim());
            tporstop_oznaka4 = rs.getString("oznaka4").trim();

         }

         stmt_read.close();

     } catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           return false;
     }
     return true;
  }


   /**
    * Saves row w_y as one transaction. Each step that returns false is turned into an exception,
    * so a single catch rolls back every write made so far, headers included.
    */
   private boolean insert_all() {


     boolean ideiglava = false;
     System.out.println("INSERTISEM");

     try {
        con.setAutoCommit(false);

        // Must come before the counter reads, because they depend on w_dali_330 and w_dali_200.
        if (!citaj_dalioj())  throw(new Exception(" Greska citaj_dalioj !!"));

        // The header steps run only while w_brojprel still reads "0", and their order matters:
        // dodaj_glavu_prelaznice stores insert_bropri from the 200 counter and writes the new
        // number into w_brojprel, which dodaj_glavu_primke then stores. Example: tbroj holds 41
        // for 330, so the document gets 41 and the counter becomes 42, both committed with the
        // first line.
        if (w_brojprel.getText().trim().compareTo( "0") == 0) {       // dodaj i glavu
           ideiglava = true;
           System.out.println("Insertisem glafuuuu");
           if (!citaj_broj_prelaznice()) throw(new Exception(" Greska citaj_broj_prelaznice !!"));
           if (!update_broj_prelaznice()) throw(new Exception(" Greska update_broj_prelaznice !!"));

           if (!citaj_broj_primke()) throw(new Exception(" Greska citaj_broj_primke !!"));
           if (!update_broj_primke()) throw(new Exception(" Greska update_broj_primke !!"));
           if (!dodaj_glavu_prelaznice())  throw(new Exception(" Greska dodaj_glavu_prelaznice !!"));
           if (!dodaj_glavu_primke()) throw(new Exception(" Greska dodaj_glavu_primke !!"));

        }

          // Locks the header as soon as it exists, which also stops isCellEditable from validating
          // it again.
          protect_glava();

          // A line is replaced rather than edited. The old version's totals are remembered and its
          // row deleted, the new one is inserted, and stock later moves by the difference.
          if (!ctrl_stavku_prelaznice()) throw(new Exception(" Greska kod ctrl_stavku_prelaznice !!"));
          if (!dodaj_stavku_prelaznice())  throw(new Exception(" Greska  dodaj_stavku_prelaznice !!"));

          if (!dodaj_stavku_primkeVp())  throw(new Exception(" Greska  dodaj_stavku_primkeVP !!"));


          // dodaj_cijenu and dodaj_zalihe use new_kolicina, new_mpcije and the table values
          // prepared by the earlier steps, so they stay last.
          if (!dodaj_cijenu())  throw(new Exception(" Greska  dodaj_cijenu !!"));
          if (!dodaj_zalihe()) throw(new Exception(" Greska dodaj_zalihe !!"));

      w_editor = 0;

       con.commit();
        } catch(Exception sqle ) {
           // Rollback undoes the database writes, and auto-commit is restored on both paths.
           // w_brojprel goes back to "0" only when this call created the header, so the next
           // attempt numbers the document again; the header fields stay locked.
           try { con.rollback();
                 con.setAutoCommit(true);
                 System.out.println("rollback");

             Greska(sqle.getLocalizedMessage());
           } catch (Exception e) { }
           System.out.println("--------------------izlazima");
           if (ideiglava) {w_brojprel.setText("0");}
           return false;
        }
          try {
             con.setAutoCommit(true);
          } catch (Exception e) { }
       return true;
   }

   /**
    * Makes every header field read-only and disables the pickers; it always returns true.
    */
   private boolean protect_glava() {

      w_brojprel.setEditable(false);
      w_datprel.setEditable(false);
      w_sifsklaiz.setEditable(false);
      w_sifsklau.setEditable(false);
      w_nazsklaiz.setEditable(false);
      w_nazsklau.setEditable(false);

      w_sifprom.setEditable(false);
      w_nazprom.setEditable(false);
      w_komentar.setEditable(false);
      w_sifart.setEditable(false);

      Csifsklaiz.getComponent(0).setEnabled(false);
      Csifsklau.getComponent(0).setEnabled(false);
      Csifprom.getComponent(0).setEnabled(false);

      Cartikli.getComponent(0).setEnabled(false);


      return true;
   }

   private boolean clear_all() {


      return true;
   }

   /**
    * Copies the oj flag of documents 330 and 200 from tvrdokum into w_dali_330 and w_dali_200; a
    * missing row for either document fails the save.
    */
   private boolean citaj_dalioj() {


      try {

           String query = " select oj from tvrdokum where       poduzece = "+w_poduzece+
                   " and    sifdok =  330 ";
           System.out.println( query );
           Statement stmt_read = con.createStatement();
           ResultSet rs = stmt_read.executeQuery(query);

           if (!rs.next()) {
              poruka.setForeground(java.awt.Color.red);
              poruka.setText(Fun.Convert("Dokument 330 - prelaznica misteriozno nestao :)) "));
              rs.close();
              stmt_read.close();
              return false;
           } else {
              w_dali_330 = Integer.parseInt(rs.getString("oj"));
              rs.close();
              stmt_read.close();
           }

      }  catch (Exception sqle) {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
             return false;
      }


      try {

           String query = " select oj from tvrdokum where       poduzece = "+w_poduzece+
                   " and    sifdok =  200 ";
           System.out.println( query );
           Statement stmt_read = con.createStatement();
           ResultSet rs = stmt_read.executeQuery(query);

           if (!rs.next()) {
              poruka.setForeground(java.awt.Color.red);
              poruka.setText(Fun.Convert("Dokument 200 misteriozno nestao :)) "));
              rs.close();
              stmt_read.close();
              return false;
           } else {
              w_dali_200 = Integer.parseInt(rs.getString("oj"));
              rs.close();
              stmt_read.close();
              return true;
           }

      }  catch (Exception sqle) {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
             return false;
      }


   }

   /**
    * Reads the current 330 counter for the company and year into insert_brojprel. With w_dali_330
    * equal to 1, the source warehouse's counter is used; no counter row fails the save.
    */
   private boolean citaj_broj_prelaznice() {

      try {
          String query =   "select broj          from tbroj        where poduzece  = "+w_poduzece+
                    "   and godina    = "+w_godina+
                    "   and sifdok    = 330 ";
          if (w_dali_330 == 1 ) {
             query = query + "   and oj        = "+w_sifsklaiz.getText();
          }
          System.out.println("Citam broj prelaznice");
          System.out.println( query );
          Statement stmt_read = con.createStatement();
          ResultSet rs = stmt_read.executeQuery(query);

          if (rs.next()) {
             insert_brojprel = Integer.parseInt(rs.getString(1));
             System.out.println("broj prelaznice = "+insert_brojprel);
             rs.close();
             stmt_read.close();
             return true;
           } else {
             // bre, program fulja ili se to preko noci napravilo ?
              poruka.setForeground(java.awt.Color.red);
              poruka.setText(Fun.Convert("Broj 330 - prelaznica misteriozno nestao :)) "));
              rs.close();
              stmt_read.close();
              return false;
           }
      }  catch (Exception sqle)    {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
               return false;
      }

   }


   /**
    * Stores insert_brojprel + 1 under the same conditions as the read, so the next document gets
    * the following number. It runs inside the save transaction, so a rollback restores the
    * counter.
    */
   private boolean update_broj_prelaznice() {

      try {
            String pom = "";
            if (w_dali_330 == 1 ) {
               pom  = "   and oj        = "+w_sifsklaiz.getText();
            }
            PreparedStatement stmt = con.prepareStatement(
                         "update tbroj         set broj = ?      where poduzece  = "+w_poduzece+
                                 "   and godina    = "+w_godina+
                                 "   and sifdok    =  330 "+pom);

            stmt.setInt(1,insert_brojprel+1);

            stmt.executeUpdate();
      }  catch (Exception sqle)
         {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
         }
      return true;

   }


  /**
   * Inserts the tprelgla_vp header from the header fields. If a date conversion throws, the
   * exception is only printed and that parameter stays unset. On success w_brojprel shows
   * insert_brojprel, and that is what marks the header as existing for later saves.
   */
  private boolean dodaj_glavu_prelaznice() {

      /****** Unos podataka glave ****/
      try {

            PreparedStatement stmt = con.prepareStatement(
                         "INSERT INTO tprelgla_vp    "+
                         "(poduzece  ,     godprel   ,     brojprel  ,     datprel   ,     "+
                         " sifsklaiz ,     sifsklau  ,     sifprom   ,     prelkomen ,     "+
                         " sysdat    ,    sifart    ,    bropri     )  "+
                         "VALUES            ( ?,?,?,?,?,?,?,?,?,?,? ) ");

              stmt.setInt(1, Integer.parseInt(w_poduzece));
              stmt.setInt(2, Integer.parseInt(w_godina));
              stmt.setInt(3, insert_brojprel);

              /** datprel **/
              try{ddd        = w_datprel.getText();
                 dday        = ddd.substring(0, 2);
                 dmonth      = ddd.substring(3, 5);
                 dyear       = ddd.substring(6);
                 novi_datum  = dyear+"-"+dmonth+"-"+dday;
                 stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
              }catch(Exception sqlf)
                 { System.out.println(sqlf); };

              stmt.setInt(5, Integer.parseInt(w_sifsklaiz.getText()));
              stmt.setInt(6, Integer.parseInt(w_sifsklau.getText()));
              stmt.setInt(7, Integer.parseInt(w_sifprom.getText()));
              // The comment field starts as " ", so an untouched comment is stored here as an
              // empty string after trim.
              stmt.setString(8, w_komentar.getText().trim());
              try{ddd        = w_sysdat.getText();
                 dday        = ddd.substring(0, 2);
                 dmonth      = ddd.substring(3, 5);
                 dyear       = ddd.substring(6);
                 novi_datum  = dyear+"-"+dmonth+"-"+dday;
                 stmt.setDate(9, java.sql.Date.valueOf(novi_datum));
              }catch(Exception sqlf)
                 { System.out.println(sqlf); };
              stmt.setInt(10, Integer.parseInt(w_sifart.getText()));
              // insert_bropri must already hold the number from citaj_broj_primke, which
              // insert_all calls first.
              stmt.setInt(11, insert_bropri);

       poruka.setForeground(Color.green.darker());
       poruka.setText("Podaci dodani");
       stmt.executeUpdate();
       stmt.close();

       w_brojprel.setValue(new Integer(insert_brojprel));

       return true;


      }  catch (Exception sqle)
         {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
         }

  }

   /**
    * Looks for a stored line with this document and the line number from column 0 of w_y. If there
    * is none, the old totals are 0. If there is one, old_kolicina = kolula and old_mpcije = vpcije
    * × kolula rounded to 2 decimals (for example 10 × 4.25 = 42.50), and the line is deleted so
    * dodaj_stavku_prelaznice can insert it again.
    */
   private boolean ctrl_stavku_prelaznice() {
   // Radi korekcije je li postoji stavka i koja je kolicina i cijena

   try {

      String sql =   "select *          from tprelsta_vp   where          poduzece  = "+w_poduzece+
                     " and     sifsklaiz = "+w_sifsklaiz.getText().trim()+
                     " and     godprel   = "+w_godina+
                     " and     brojprel  = "+insert_brojprel+
                     " and     brstaprel = "+(jt.getValueAt(w_y,0)).toString() ;

      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);

      if (!rs.next()) {    // nema stavke
            old_kolicina =0;
            old_mpcije   =0;
            stmt_read.close();
            return true;
      }
      old_kolicina = Double.parseDouble(rs.getString("kolula"));
      old_mpcije   = Double.parseDouble(rs.getString("vpcije")) * old_kolicina ;
      old_mpcije   =  Fun.round(old_mpcije,2);
      stmt_read.close();

      }  catch (Exception sqle)
        {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           return false;
        }
   // i ako je bila stavka pri nastanku obrisi je

   try {

      PreparedStatement stmt = con.prepareStatement(
                    "delete from  tprelsta_vp   where          poduzece  = "+w_poduzece+
                    " and     sifsklaiz = "+w_sifsklaiz.getText().trim()+
                    " and     godprel   = "+w_godina+
                    " and     brojprel  = "+insert_brojprel+
                    " and     brstaprel = "+(jt.getValueAt(w_y,0)).toString() );
           System.out.println( stmt );

      stmt.executeUpdate();
      stmt.close();
      }  catch (Exception sqle)
        {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           return false;
        }

      return true;

   }


  private boolean dodaj_stavku_prelaznice() {
  // dodaj stavku prelaznice

      try {

          // Loads the tax code and rates that the tprista_vp writes use later; an unknown article
          // or a missing active rate stops the save.
          if (!read_art_za_insert(jt.getValueAt(w_y,2).toString().trim())) {
            return false;
          }

          // nadji bropri brstapri i datpri po cijeni da bih provjerio stavku u tprista_vp
          int w_bropri     =0;
          int w_brstapri   =0;
          String w_datpri  ="";

          // The source warehouse's tcijene row names the tprista_vp line (bropri, brstapri,
          // datpri) its price came from. When the row is missing, an error dialog is shown here
          // and insert_all then shows its own dialog as well.
          try {

             String sql =   "select bropri   ,    brstapri ,    datpri     from tcijene   where          sifart    = "+
                             (jt.getValueAt(w_y,2)).toString()+
                            " and     poduzece  = "+w_poduzece+
                            " and     siftrg    = "+w_sifsklaiz.getText().trim();

             System.out.println( "Cijena u insert stavke -"+sql );
             Statement stmt_read = con.createStatement();
             ResultSet rs = stmt_read.executeQuery(sql);
          if (!rs.next()) {    // nema cijene
               w_bropri    = 0;
               w_brstapri  = 0;
               Greska("Nema cijene u cijenama  FATAL ERROR !! - Rollback !!");
               return false;
            }
            w_bropri    = Integer.parseInt(rs.getString("bropri"));
            w_brstapri  = Integer.parseInt(rs.getString("brstapri"));
            w_datpri    = rs.getString("datpri");
            stmt_read.close();
                }  catch (Exception sqle)
                   {
                      sqle.printStackTrace();
                      System.out.println(sqle.getMessage());
                      return false;
                   }

           // vidi da li postoji stavka u primki vp

       try {

              // That tprista_vp line must exist in the source warehouse; otherwise the line is
              // refused without a message.
              String sql =   "select *    from tprista_vp   where        poduzece    = " +w_poduzece+
                             " and     sifskla   = " +w_sifsklaiz.getText()+
                             " and     bropri    = " +w_bropri+
                             " and     brstapri  = " +w_brstapri+
                             " and     datpri    = ?";


              System.out.println(sql );
              PreparedStatement stmt_read = con.prepareStatement(sql);
              stmt_read.setString(1, w_datpri);
              ResultSet rs = stmt_read.executeQuery();
              if (!rs.next()) {    // nema stavke u primki vp
                 System.out.println("Ne postojiiiii cijena u primki vp");
                 return false;
              }
                 stmt_read.close();
           }  catch (Exception sqle)
              {
                 sqle.printStackTrace();
                 System.out.println(sqle.getMessage());
                 return false;
              }

      new_kolicina = 0;
      new_mpcije   = 0;

   /****** Stavka prelaznice ****/
      PreparedStatement stmt = con.prepareStatement(
                   "INSERT INTO tprelsta_vp    "+
                   "(poduzece  ,     godprel   ,     sifsklaiz ,     brojprel  ,     "+
                   " brstaprel ,     sifart    ,     kolula    ,     vpcije    )  "+
                   "VALUES            ( ?,?,?,?,?,?,?,? ) ");

        stmt.setInt(1, Integer.parseInt(w_poduzece));   //"poduzece  ,     "+
        stmt.setInt(2, Integer.parseInt(w_godina));     //"    godprel   ,     "+
        stmt.setInt(3, Integer.parseInt(w_sifsklaiz.getText())); // "    sifsklaiz ,     "+
        stmt.setInt(4, insert_brojprel);                           //"     brojprel  ,     "+
        stmt.setInt(5, Integer.parseInt(jt.getValueAt(w_y,0).toString()));   // "brstaprel ,     "+
        stmt.setInt(6, Integer.parseInt(jt.getValueAt(w_y,2).toString())); //"     sifart    ,     "+
        stmt.setDouble(7, Double.parseDouble(jt.getValueAt(w_y,5).toString())); //"     kolula   ,    "+
        stmt.setDouble(8, Double.parseDouble(jt.getValueAt(w_y,6).toString())); //"     vpcije    )  "+

        // Example: quantity 12 and unit price 4.25 give new_mpcije 51.00. With an old version of
        // 10 at 42.50, stock then moves by 2 and 8.50.
        new_kolicina = Double.parseDouble(jt.getValueAt(w_y,5).toString());
        new_mpcije   = Double.parseDouble(jt.getValueAt(w_y,6).toString()) * new_kolicina ;
        new_mpcije   =  Fun.round(new_mpcije,2);


        stmt.executeUpdate();
        stmt.close();

       poruka.setForeground(Color.green.darker());
       poruka.setText("Podaci dodani");
               // Setting the number again keeps w_brojprel non-zero, so later saves of this
               // document skip the header steps.
               w_brojprel.setValue(new Integer(insert_brojprel));
       return true;


      }  catch (Exception sqle)
         {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
         }
  }

   /**
    * Moves stock for the article in column 2 of w_y. The source tzalihe_mp row for the year must
    * exist and is updated by upd_zalihe_iz. The destination row is updated by upd_zalihe_u, or
    * created by ins_zalihe_u when absent.
    */
   private boolean dodaj_zalihe() {

  // prvo iz
   try {

      String sql =   "select prelula ,             vripula ,             prelizl ,             vripizl "+
                     "    from tzalihe_mp     where poduzece  = "+w_poduzece+
                     "   and siftrg    = "+w_sifsklaiz.getText().trim()+
                     "   and godzal    = "+w_godina+
                     "   and sifart    = "+jt.getValueAt(w_y,2).toString().trim();
      Statement stmt_read = con.createStatement();
      ResultSet rs        = stmt_read.executeQuery(sql);

      tzalihe_prelula = 0;
      tzalihe_vripula = 0;
      tzalihe_prelizl = 0;
      tzalihe_vripizl = 0;

                  // A missing source stock row shows a dialog with no owner window and fails the
                  // save.
                  if (!rs.next()) { // a sto je sad ovo !!
                     Fun.ErrDialog( null," Nema zaliha u VP za artikal, Sumnjivo :)))" );
                     return false;
                  } else {
                     tzalihe_prelula = Fun.myGetDouble( rs, "prelula" ) ;
                     tzalihe_vripula = Fun.myGetDouble( rs, "vripula" ) ;
                     tzalihe_prelizl = Fun.myGetDouble( rs, "prelizl" ) ;
                     tzalihe_vripizl = Fun.myGetDouble( rs, "vripizl" ) ;

                     System.out.println("upd_zalihe_iz()");
                     upd_zalihe_iz();
                  }

      rs.close();
      stmt_read.close();
   }catch (Exception sqle){
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
       return false;
   }

     // zaliha u
   try {

      String sql =   "select prelula ,             vripula ,             prelizl ,             vripizl "+
                     "    from tzalihe_mp     where poduzece  = "+w_poduzece+
                     "   and siftrg    = "+w_sifsklau.getText().trim()+
                     "   and godzal    = "+w_godina+
                     "   and sifart    = "+jt.getValueAt(w_y,2).toString().trim();
      Statement stmt_read = con.createStatement();
      ResultSet rs        = stmt_read.executeQuery(sql);



                  if (!rs.next()) {
                     ins_zalihe_u();
                  } else {

                     upd_zalihe_u();
                  }

      rs.close();
      stmt_read.close();
   }catch (Exception sqle){
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
       return false;
   }
      return true;

 }

   /**
    * Subtracts the quantity and value difference from kolzal and vrizal of the source row and adds
    * it to prelizl and vripizl, stamping zadizlaz with the document date. A negative difference,
    * from a reduced line, puts stock back.
    */
   private boolean upd_zalihe_iz() {

   try{
        PreparedStatement stmt = con.prepareStatement(
                                          "update tzalihe_mp    set kolzal  =  kolzal  - ?,      "+
                                          "vrizal  =  vrizal  - ?,      "+
                                          "prelizl =  prelizl + ?,      vripizl =  vripizl + ?,      "+
                                          "zadizlaz=            ?    where poduzece  = "+w_poduzece+
                                          "   and siftrg    = "+w_sifsklaiz.getText().trim()+
                                          "   and godzal    = "+w_godina+
                                          "   and sifart    = "+jt.getValueAt(w_y,2).toString().trim() );
        stmt.setDouble(1, new_kolicina - old_kolicina);
        stmt.setDouble(2, new_mpcije - old_mpcije);
        stmt.setDouble(3, new_kolicina - old_kolicina);
        stmt.setDouble(4, new_mpcije - old_mpcije);
        try{ddd        = w_datprel.getText();
           dday        = ddd.substring(0, 2);
           dmonth      = ddd.substring(3, 5);
           dyear       = ddd.substring(6);
           novi_datum  = dyear+"-"+dmonth+"-"+dday;
           stmt.setDate(5, java.sql.Date.valueOf(novi_datum));
        }catch(Exception sqlf)
           { System.out.println(sqlf); };

                  System.out.println(stmt.toString());
            stmt.executeUpdate();
           stmt.close();

   }  catch (Exception sqle)   {
        sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
   }

return true;

   }

   /**
    * Mirror of upd_zalihe_iz for the destination row: the difference is added to kolzal, vrizal,
    * prelula and vripula, and zadulaz gets the document date.
    */
   private boolean upd_zalihe_u() {

      try{

           PreparedStatement stmt = con.prepareStatement(
                                             "update tzalihe_mp    set kolzal  =  kolzal  + ?,      "+
                                             "vrizal  =  vrizal  + ?,      "+
                                             "prelula =  prelula + ?,      vripula =  vripula + ?,      "+
                                             "zadulaz =   ?             where poduzece  = "+w_poduzece+
                                             "   and siftrg    = "+w_sifsklau.getText().trim()+
                                             "   and godzal    = "+w_godina+
                                             "   and sifart    = "+jt.getValueAt(w_y,2).toString().trim() );

          stmt.setDouble(1, new_kolicina - old_kolicina);
          stmt.setDouble(2, new_mpcije - old_mpcije);
          stmt.setDouble(3, new_kolicina - old_kolicina);
          stmt.setDouble(4, new_mpcije - old_mpcije);
        try{ddd        = w_datprel.getText();
           dday        = ddd.substring(0, 2);
           dmonth      = ddd.substring(3, 5);
           dyear       = ddd.substring(6);
           novi_datum  = dyear+"-"+dmonth+"-"+dday;
           stmt.setDate(5, java.sql.Date.valueOf(novi_datum));
        }catch(Exception sqlf)
           { System.out.println(sqlf); };

                  System.out.println(stmt.toString());
            stmt.executeUpdate();
           stmt.close();


      }  catch (Exception sqle)  {
        sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return false;
      }
   return true;

   }

   /**
    * Creates the destination stock row with zero inventory, inflow and outflow columns.
    * kolzal/vrizal and prelula/vripula are set to the full new totals rather than a difference,
    * zadulaz gets the document date, and datinv and zadizlaz are null. Values are positional in
    * the listed column order.
    */
   private boolean ins_zalihe_u() {
 /** tzalihe_mp **/
      try{
              PreparedStatement stmt = con.prepareStatement(
                        "INSERT INTO tzalihe_mp    "+
                        "( poduzece  ,      sifart 	,      siftrg 	,      godzal 	,      "+
                          "datinv 	,      kolinv 	,      vriinv    ,      kolzal 	,      vrizal 	,      "+
                          "kolula 	,      vriula 	,      kolizl 	,      vriizl 	,      "+
                          "razlcije 	,      zadulaz 	,      zadizlaz 	,      prelula   ,      "+
                          "vripula   ,      prelizl   ,      vripizl                 )  "+
                          "VALUES         ( ?,?,?,?,?,  ?,?,?,?,?,  ?,?,?,?,?,  ?,?,?,?,?)");

           stmt.setInt( 1, Integer.parseInt(w_poduzece) );
           stmt.setInt( 2, Integer.parseInt(jt.getValueAt(w_y,2).toString().trim()) );
           stmt.setInt( 3, Integer.parseInt(w_sifsklau.getText().trim()) );
           stmt.setInt( 4, Integer.parseInt(w_godina) );
           stmt.setDate( 5, null);
           stmt.setInt(   6, 0 );
           stmt.setInt(   7, 0 );

           stmt.setDouble(8, new_kolicina ) ;
           stmt.setDouble(9, new_mpcije ) ;


           stmt.setDouble(10, 0 ) ;
           stmt.setDouble(11, 0 ) ;
           stmt.setDouble(12, 0 ) ;
           stmt.setDouble(13, 0 ) ;
           stmt.setInt(   14, 0 );
           try{ddd        = w_datprel.getText();
                 dday        = ddd.substring(0, 2);
                 dmonth      = ddd.substring(3, 5);
                 dyear       = ddd.substring(6);
                 novi_datum  = dyear+"-"+dmonth+"-"+dday;
                 stmt.setDate(15, java.sql.Date.valueOf(novi_datum));
              }catch(Exception sqlf)
                 { System.out.println(sqlf); };
           stmt.setDate( 16, null);
           stmt.setDouble(17, new_kolicina ) ;
           stmt.setDouble(18, new_mpcije ) ;
           stmt.setDouble(19, 0 ) ;
           stmt.setDouble(20, 0 ) ;


           System.out.println( stmt.toString() );
           stmt.executeUpdate();
           stmt.close();
      }  catch (Exception sqle)     {
        sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return false;
      }
   return true;

   }

   /**
    * Loads document insert_brojprel of the session warehouse by joining header, transaction type,
    * lines and articles in line order. Because the join needs lines, a header without any line
    * fills nothing and still returns true.
    */
   private boolean citaj_prelaznicu() {
   // Nadji zaglavlje i stavke prelaznice

    try {
          String query   =  "select                        t1.datprel 	,       "+
                     "t1.sifprom   ,       t1.sifsklaiz ,       t1.sifsklau  ,       "+
                     "t1.prelkomen ,       t1.bropri    ,       t1.sifart as sifart1  ,       "+
                     "t2.nazprom   ,       t3.brstaprel ,       t3.sifart    ,       "+
                     "t3.kolula    ,       t3.vpcije    ,       t4.nazart    ,       "+
                     "t4.jmjere        from tprelgla_vp t1 , tvrprom t2  ,       "+
                     "tprelsta_vp t3 , tartikli t4   where  "+
                     " t1.poduzece = "+w_poduzece+
                     "   and   t1.godprel  = "+w_godina+
                     "   and   t1.sifsklaiz= "+ w_skladiste+
                     "   and   t1.brojprel = "+insert_brojprel+
                     "   and   t2.sifprom  = t1.sifprom  "+
                     "   and   t2.poduzece = t1.poduzece "+
                     "   and   t3.poduzece = t1.poduzece "+
                     "   and   t3.godprel  = t1.godprel   "+
                     "   and   t3.sifsklaiz= t1.sifsklaiz "+
                     "   and   t3.brojprel = t1.brojprel  "+
                     "   and   t4.poduzece = t1.poduzece  "+
                     "   and   t4.sifart   = t3.sifart    "+
                     " order by t3.brstaprel ";
          System.out.println("citammmmmmm-prel-"+query);

          Statement stmt_read    = con.createStatement();
          ResultSet rs
              = stmt_read.executeQuery(query);

          wbrojac = 999;
          int i = 0;
          // The database returns datprel as year-month-day text, parsed with its own pattern and
          // shown with the configured dateFormat.
          SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
          for (i =0 ;i<wbrojac;i++) {
             if (!rs.next()) break;

          // Header fields are filled once from the first joined row, including insert_bropri,
          // which later line saves of this document need.
          if (i == 0) {
                w_brojprel.setValue(new Integer(insert_brojprel));
                /*datum prelaznice*/
                try{
                     w_datprel.setValue(datpom.parse(rs.getString("datprel")));
                } catch(Exception sqlf)
                   { w_datprel = new JFormattedTextField(new SimpleDateFormat(dateFormat)); }
                w_sifsklaiz.setValue(new Integer(rs.getString("sifsklaiz")));
                w_sifsklau.setValue(new Integer(rs.getString("sifsklau")));
                w_sifprom.setValue(new Integer(rs.getString("sifprom")));
                w_sifart.setValue(new Integer(rs.getString("sifart1")));
                w_komentar.setText(rs.getString("prelkomen"));
                insert_bropri = rs.getInt("bropri");

          }

          jt.setValueAt(new Integer(rs.getString("brstaprel")),i,0);
          // Column 1 gets the article code rather than a barcode, so the row counts as an existing
          // entry and columns 1 and 2 are locked.
          jt.setValueAt(rs.getString("sifart"),i,1);

          jt.setValueAt(new Integer(rs.getString("sifart")),i,2);
          jt.setValueAt(rs.getString("nazart"),i,3);

          jt.setValueAt(rs.getString("jmjere"),i,4);
          jt.setValueAt(new Double(rs.getString("kolula")),i,5);
          jt.setValueAt(new Double(rs.getString("vpcije")),i,6);
          // Column 7 is not read from stock here and shows 0 until the article is looked up again.
          jt.setValueAt(new Double(0),i,7);
          }
          rs.close();
          stmt_read.close();
   }
   catch(Exception sqle )
   {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
   }
      w_dali_smije_update = 0;
   return true;
    }

    /**
     * Error dialog owned by this window; insert_all uses it to report why a save was rolled back.
     */
    private void Greska(String errmsg) {
       Fun.ErrDialog(f1,errmsg);
    }

    /**
     * Builds the 999 empty rows the grid starts with. Column 0 is the line number as text, row
     * index + 1 (row 0 gives "1"), and every save step uses it as brstaprel or brstapri. Columns 5
     * to 7 start as Double zero because the editors and renderers cast them to Double.
     */
    public Object[][] getFileStats() {

      wbrojac = 999;
      Object[][] results = new Object[wbrojac][8];
      int i =0;
      double zero = 0.00;

      for (i =0;i<wbrojac;i++) {
         results[i][0] =  (i+1)+"";
         results[i][1] =  "";
         results[i][2] =  new Integer(0);
         results[i][3] =  "";
         results[i][4] =  "";
         results[i][5] =  new Double( zero );
         results[i][6] =  new Double( zero );
         results[i][7] =  new Double( zero );
      }
      return results;
    }

    /**
     * Reads the first tchk row for this program and company and keeps its fifth column in
     * w_dali_ira. With no row the field stays 0, and errors are only printed.
     */
    private boolean read_chk() {
      try {
          String query =  "select * from tchk where  poduzece     = "+w_poduzece+
                   " and program  = 'Vp09p01_1' "+
                   " order by 1,2,3 ";
          Statement stmt_read    = con.createStatement();
          ResultSet rs
              = stmt_read.executeQuery(query);

          if (rs.next()) {
             w_dali_ira =  Integer.parseInt(rs.getString( 5 ) );
          }
           rs.next();
           rs.close();
           stmt_read.close();
       }
       catch(Exception sqle )
       {
       sqle.printStackTrace();
          System.out.println(sqle.getMessage());
       }
       return true;
    }


   /**
    * Only checks that the source warehouse exists for the company; the name it selects is not
    * shown anywhere.
    */
   private boolean citaj_skladiste_iz() {

      try
      {
          String query = "select sifskla,         nazskla   from tskladis  where poduzece = "+w_poduzece.trim()+
                  " and   sifskla   = "+(w_sifsklaiz.getText()).trim()+
                  " order by 1,2";

          System.out.println("iz skladista "+query);

          Statement stmt_read    = con.createStatement();
          ResultSet rs           = stmt_read.executeQuery(query);

          if (!rs.next()) {
              poruka.setForeground(java.awt.Color.red);
              poruka.setText(Fun.Convert("Skladiste iz misteriozno nestalo !! "));
              w_sifsklaiz.requestFocus();
              rs.close();
              stmt_read.close();
              return false;
          }

          rs.close();
          stmt_read.close();
      }
      catch(Exception sqle )
      {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return false;
      }

	return true;

   }

   /**
    * Same existence check for the destination warehouse; failure returns focus to its code field.
    */
   private boolean citaj_skladiste_u() {

      try
      {
          String query = "select sifskla,         nazskla   from tskladis  where poduzece = "+w_poduzece.trim()+
                  " and   sifskla   = "+w_sifsklau.getText().trim()+
                  " order by 1,2";

          System.out.println("u skladiste "+query);

          Statement stmt_read    = con.createStatement();
          ResultSet rs           = stmt_read.executeQuery(query);

          if (!rs.next()) {
              poruka.setForeground(java.awt.Color.red);
              poruka.setText(Fun.Convert("Skladiste u misteriozno nestalo !! "));
              w_sifsklau.requestFocus();
              rs.close();
              stmt_read.close();
              return false;
          }

          rs.close();
          stmt_read.close();
      }
      catch(Exception sqle )
      {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return false;
      }

	return true;

   }

   /**
    * Accepts only tvrprom rows with oznaka 2. On a match the name goes into w_nazprom, and columns
    * 4 to 7, read by position, go into the tvrprom_ fields; otherwise focus returns to the code
    * field.
    */
   private boolean citaj_sifprom() {
   // citanje iz baze naziva i oznaka vrste prometa

   try
      {
          String query = "select * from tvrprom where      poduzece = "+w_poduzece+
                  " and  oznaka   =  2 " +
                  "and  sifprom  = "+w_sifprom.getText();

          Statement stmt_read    = con.createStatement();
          ResultSet rs           = stmt_read.executeQuery(query);
          if (rs.next()) {
             w_nazprom.setValue(rs.getString(3));
             tvrprom_oznaka   =   Integer.parseInt(rs.getString(4));
             tvrprom_dalicije =   Integer.parseInt(rs.getString(5));
             tvrprom_zalumin   =   Integer.parseInt(rs.getString(6));
             tvrprom_vpcije    =   Integer.parseInt(rs.getString(7));
             rs.close();
             stmt_read.close();
             return true;
          } else {

             poruka.setForeground(java.awt.Color.red);
             poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));
             rs.close();
             stmt_read.close();
             w_sifprom.requestFocus();
             return false;
          }

   }
      catch(Exception sqle )
      {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return false;
      }

   }

   /**
    * Reads the 200 counter into insert_bropri, per destination warehouse when w_dali_200 is 1. A
    * missing counter row fails the save, with the message shown in green.
    */
   private boolean citaj_broj_primke() {

      try {    // Nadji zadnji broj primke

          String query =   "select broj          from tbroj        where poduzece  = "+w_poduzece+
                    "   and godina    = "+w_godina+
                    "   and sifdok    =  200 ";
          if (w_dali_200 == 1 ) {
             query = query + "   and oj        = "+w_sifsklau.getText();
          }
          System.out.println("tbroj-"+query);
          Statement stmt_read    = con.createStatement();
          ResultSet rs
              = stmt_read.executeQuery(query);

           if (rs.next()) {
               insert_bropri = Integer.parseInt(rs.getString(1));
               System.out.println("broj pri = "+insert_bropri);
               rs.close();
               stmt_read.close();
           } else {
          //NEMA BROJEVA PRIMKI
               poruka.setForeground(Color.green.darker());
               poruka.setText("Nema brojeva primki vp - 200");
               System.out.println("N/A nema brojaaaa");
               rs.close();
               stmt_read.close();
               return false;
           }
     } catch(Exception sqle)    {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
               return false;
     }
     return true;
   }

   /**
    * Stores insert_bropri + 1 under the same conditions as citaj_broj_primke, inside the save
    * transaction.
    */
   private boolean update_broj_primke() {

      try
       {
        String ppp ="";
        if (w_dali_200 == 1) {
           ppp =  "   and oj        = "+w_sifsklau.getText();
        }
           PreparedStatement stmt = con.prepareStatement(
                    "update tbroj         set broj = ?      where poduzece  = "+w_poduzece+
                    "   and godina    = "+w_godina+
                    "   and sifdok    =  200 "+ppp);

           stmt.setInt(1,insert_bropri+1);

         System.out.println(stmt.toString());
           stmt.executeUpdate();
      } catch(Exception sqle)
      {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return false;
      }
     return true;

   }


   /**
    * Inserts the tprigla_vp header for the destination warehouse with 20 positional values, so
    * their order must follow the table's column order. Position 11 takes the text of w_brojprel,
    * which is right only because dodaj_glavu_prelaznice has just set it to the new number.
    */
   private boolean dodaj_glavu_primke() {
      /****** Unos podataka glave ****/
      try
      {
         PreparedStatement stmt = con.prepareStatement(
                  "insert into tprigla_vp values ( "+
                  "?,?,?,?,?,?,?,?,?,?, "+
                  "?,?,?,?,?,?,?,?,? ,? )");
          stmt.setInt(1, Integer.parseInt(w_poduzece));
          stmt.setInt(2, Integer.parseInt(w_sifsklau.getText()));
          stmt.setInt(3, Integer.parseInt(w_godina));
          stmt.setInt(4, insert_bropri);
          stmt.setInt(5, (0));
          stmt.setInt(6, (0));
          try{ddd        = w_datprel.getText();
             dday        = ddd.substring(0, 2);
             dmonth      = ddd.substring(3, 5);
             dyear       = ddd.substring(6);
             novi_datum  = dyear+"-"+dmonth+"-"+dday;
             stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
          }catch(Exception sqlf)
             { System.out.println(sqlf); };

             stmt.setInt(8, Integer.parseInt(w_poduzece));
             stmt.setString(9, w_komentar.getText());
             stmt.setInt(10, Integer.parseInt(w_sifprom.getText()));


             stmt.setString(11, w_brojprel.getText());
          try{ddd        = w_datprel.getText();
             dday        = ddd.substring(0, 2);
             dmonth      = ddd.substring(3, 5);
             dyear       = ddd.substring(6);
             novi_datum  = dyear+"-"+dmonth+"-"+dday;
             stmt.setDate(12, java.sql.Date.valueOf(novi_datum));
          }catch(Exception sqlf)
             { System.out.println(sqlf); };


             stmt.setString(13, " ");
             stmt.setDate(14, null);

             stmt.setString(15, " ");
             stmt.setDate(16, null);

             stmt.setString(17, " ");

          try{ddd        = w_sysdat.getText(); // sysdat
             dday        = ddd.substring(0, 2);
             dmonth      = ddd.substring(3, 5);
             dyear       = ddd.substring(6);
             novi_datum  = dyear+"-"+dmonth+"-"+dday;
             stmt.setDate(18, java.sql.Date.valueOf(novi_datum));
          }catch(Exception sqlf)
             { System.out.println(sqlf); };

             stmt.setInt(19,(0));
             stmt.setString(20, w_operater);

       poruka.setForeground(Color.green.darker());
       poruka.setText("Podaci dodani");
       stmt.executeUpdate();
       stmt.close();

      }  catch (Exception sqle)
         {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          return false;
         }
   return true;

   }

   /**
    * Finds the destination tprista_vp line by company, destination warehouse, year, document date,
    * insert_bropri and line number. An existing line is updated and a missing one inserted.
    */
   private boolean dodaj_stavku_primkeVp() {
// vidi da li postoji stavka pri u primkama vp
         try { ddd        = w_datprel.getText();
             dday        = ddd.substring(0, 2);
             dmonth      = ddd.substring(3, 5);
             dyear       = ddd.substring(6);
           }catch(Exception sqlf)
             { System.out.println(sqlf); };

       Fun.MyDebug(w_datprel.getText()+"--"+dyear+"-"+dmonth+"-"+dday);
       try {

      String sql =   "select kolicina,mpcije    from tprista_vp   where poduzece  = "+w_poduzece+
                     "   and sifskla   = "+w_sifsklau.getText()+
                     "   and godpri    = "+w_godina+
                     "   and datpri    = ? "+
                     "   and bropri    = "+insert_bropri+
                     "   and brstapri  = "+(jt.getValueAt(w_y,0)).toString() ;

      PreparedStatement stmt_read = con.prepareStatement(sql);
      // The date goes in as year-month-day text built from the shared date fields cut just above.
      stmt_read.setString(1, dyear+"-"+dmonth+"-"+dday);
      Fun.MyDebug( w_datprel.getText() );
      Fun.MyDebug( stmt_read.toString() );
      ResultSet rs = stmt_read.executeQuery();

      if (rs.next()) {   // stavka postoji
            if (!update_stavka_primke()) {
               rs.close();
               stmt_read.close();
               return false;
            }
      } else { // nova stavka
            if (!dodaj_stavku_primke()) {
               rs.close();
               stmt_read.close();
               return false;
            }
      }

      rs.close();
      stmt_read.close();
  }  catch (Exception sqle)
      {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
       return false;
      }
      return true;
   }

   /**
    * Overwrites the destination line with kolicina 0, formula 3, tax code tartikli_sifpor and the
    * column 6 unit price in fakcije, mpcije and vpcije; every other amount becomes zero.
    */
   private boolean update_stavka_primke() {
   /** tprimka **/
      try{

          double p_mpcije = Double.parseDouble(jt.getValueAt(w_y,6).toString());
          PreparedStatement stmt = con.prepareStatement(
                "update tprista_vp         set kolicina  = ? ,         "+
                                         "formula   = ? ,         fakcije   = ? ,         "+
                                         "fakrab    = ? ,         ozrab     = ? ,         "+
                                         "zavtro1   = ? ,         oztros1   = ? ,         "+
                                         "zavtro2   = ? ,         oztros2   = ? ,         "+
                                         "zavtro3   = ? ,         oztros3   = ? ,         "+
                                         "mpmarza   = ? ,         ozmpmar   = ? ,         "+
                                         "sifpor    = ? ,         jporez    = ? ,         "+
                                         "vporez    = ? ,         mpcije    = ? ,         "+
                                         "sifoper   = ? ,         jfakvrije = ? ,         "+
                                         "jnabvrije = ? ,         jrabat    = ? ,         "+
                                         "jtros1    = ? ,         jtros2    = ? ,         "+
                                         "jtros3    = ? ,         jmpmarza  = ? ,         "+
                                         "stopapor  = ? ,         jmpvrije  = ? ,         "+
                                         "vpcije    = ?      where poduzece  = "+w_poduzece+
                                         "   and sifskla    = "+w_sifsklau.getText()+
                                         "   and godpri    = "+w_godina+
                                         "   and bropri    = "+insert_bropri+
                                         "   and brstapri  = "+(jt.getValueAt(w_y,0)).toString()
          );

          stmt.setDouble(1, 0);     // kolicina

          stmt.setInt( 2, 3);           // formula
          stmt.setDouble(3, p_mpcije);                   // fakcije
          stmt.setDouble(4, 0);                          // fakrab
          stmt.setString(5, "" );                         // ozrab
          stmt.setDouble(6, 0   );   // zavtro1
          stmt.setString(7, "" );                         // oztros1
          stmt.setDouble(8, 0  );   // zavtro2
          stmt.setString(9, ""   );   // oztros2
          stmt.setDouble(10, 0);                // zavtro3
          stmt.setString(11, "" );   // oztros3
          stmt.setDouble(12, 0);     // mpmarza
          stmt.setString(13, "p");   // ozmpmar

          stmt.setInt(   14, tartikli_sifpor); // sifpor
          stmt.setDouble(15, 0);   // jporez
          stmt.setDouble(16, 0);   // vporez

          stmt.setDouble(17,  p_mpcije);       // mpcije
          stmt.setString(18, w_operater  );    // sifoper
          stmt.setDouble(19, 0  );             // jfakvrije
          stmt.setDouble(20, 0  );             // jnabvrije
          stmt.setDouble(21, 0  );             // jrabat
          stmt.setDouble(22, 0  );             // jtros1
          stmt.setDouble(23, 0  );             // jtros2
          stmt.setDouble(24, 0  );             // jtros3
          stmt.setDouble(25, 0  );             // jmpmarza
          stmt.setDouble(26, 0  );             // stopapor
          stmt.setDouble(27, 0);             // jmpvrije
          stmt.setDouble(28, p_mpcije);             // vpcije


      poruka.setForeground(Color.green.darker());
      poruka.setText("Podaci promijenjeni");
       stmt.executeUpdate();
       stmt.close();
   } catch (Exception sqle) {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
       return false;
   }
   return true;

   }

   /**
    * Inserts a 39-value positional row with the same amounts as update_stavka_primke, plus the
    * keys: destination warehouse (twice), year, document date, insert_bropri, line number and
    * article code.
    */
   private boolean dodaj_stavku_primke() {

      try {

          double p_mpcije = Double.parseDouble(jt.getValueAt(w_y,6).toString());

         PreparedStatement stmt = con.prepareStatement(
                    "insert into tprista_vp values ( "+
                    "?,?,?,?,?,?,?,?,?,?, "+
                    "?,?,?,?,?,?,?,?,?,?, "+
                    "?,?,?,?,?,?,?,?,?,?, "+
                    "?,?,?,?,?,?,?,?,?  )");
          stmt.setInt(1, Integer.parseInt(w_poduzece)); //poduzece
          stmt.setInt(2, Integer.parseInt(w_sifsklau.getText())); // sifskla
          stmt.setInt(3, Integer.parseInt(w_godina)); // godpri
          try{ddd        = w_datprel.getText();  // datpri
             dday        = ddd.substring(0, 2);
             dmonth      = ddd.substring(3, 5);
             dyear       = ddd.substring(6);
             novi_datum  = dyear+"-"+dmonth+"-"+dday;
             stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
          }catch(Exception sqlf)
             { System.out.println(sqlf); };
             stmt.setInt(5, insert_bropri); // bropri
             stmt.setInt(6, Integer.parseInt(jt.getValueAt(w_y,0).toString())); // brstapri
             stmt.setInt(7, Integer.parseInt(jt.getValueAt(w_y,2).toString()) ); // sifart

             stmt.setInt(8, Integer.parseInt(w_sifsklau.getText())); // sifskl
             stmt.setDouble(9, 0);                    // kolicina
             stmt.setInt( 10, 3);           // formula
             stmt.setDouble(11, p_mpcije);                   // fakcije
             stmt.setDouble(12, 0);                          // fakrab
             stmt.setString(13, "" );   // ozrab
             stmt.setDouble(14, 0  );   // zavtro1
             stmt.setString(15, "" );   // oztros1
             stmt.setDouble(16, 0  );   // zavtro2
             stmt.setString(17, ""   );   // oztros2
             stmt.setDouble(18, 0);                // zavtro3
             stmt.setString(19, "" );   // oztros3
             stmt.setDouble(20, 0);     // mpmarza
             stmt.setString(21, "P");   // ozmpmar
             stmt.setInt(   22, tartikli_sifpor); // sifpor

             stmt.setDouble(23, 0);   // jporez
             stmt.setDouble(24, 0);   // vporez
             stmt.setDouble(25, p_mpcije);       // mpcije
             stmt.setString(26, w_operater  );    // sifoper
             stmt.setDouble(27, 0  );      // jfakvrije
             stmt.setDouble(28, 0  );             // jnabvrije
             stmt.setDouble(29, 0  );             // jrabat

             stmt.setDouble(30, 0  );             // jtros1
             stmt.setDouble(31, 0  );             // jtros2
             stmt.setDouble(32, 0  );             // jtros3
             stmt.setDouble(33, 0  );             // jmpmarza
             stmt.setDouble(34, 0  );             // stopapor
             stmt.setDouble(35, 0);             // jmpvrije
             stmt.setDouble(36, 0  );
             stmt.setString(37, "" );
             stmt.setDouble(38, 0);
             stmt.setDouble(39, p_mpcije);

       poruka.setForeground(Color.green.darker());
       poruka.setText("Podaci dodani");

       System.out.println( "insertujem stavkuuuuuu---:"+stmt.toString());
       stmt.executeUpdate();
       stmt.close();

       } catch (Exception sqle)
          {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           return false;
          }

   return true;

   }


   /**
    * Keeps the destination warehouse's tcijene row in line with the document. A missing row is
    * inserted, and an existing one is replaced only when its date is not later than the document
    * date.
    */
   private boolean dodaj_cijenu() {

    // A transaction type with tvrprom_dalicije 1 leaves destination prices untouched and counts as
    // success.
    if (tvrprom_dalicije == 1) return true; // ne i onda ne radis cijene


    int p_sifart             =   Integer.parseInt((jt.getValueAt(w_y,2)).toString());
    System.out.println("N/A ayuriram cijenu");
// ako postoji cijena za artikal probaj updejtati, inace inseratrti

       try {
             String sql =   "select datpri       from tcijene       where poduzece  = "+w_poduzece+
                            "   and siftrg    = "+w_sifsklau.getText()+
                            "   and sifart    = "+p_sifart;

             Statement stmt_read = con.createStatement();
             ResultSet rs = stmt_read.executeQuery(sql);

             try{ddd        = w_datprel.getText();  // datpri
                 dday        = ddd.substring(0, 2);
                 dmonth      = ddd.substring(3, 5);
                 dyear       = ddd.substring(6);
               }catch(Exception sqlf)
            { System.out.println(sqlf); };


             int prelDatumInt            =0;
             int cijeDatumInt            =0;
             // Both dates become yyyymmdd integers (year × 10000 + month × 100 + day), so a plain
             // int comparison orders them like the calendar.
             prelDatumInt =  Integer.parseInt(dyear)*10000+
                             Integer.parseInt(dmonth)*100+
                             Integer.parseInt(dday);
            if (rs.next()) { // ako postoji cijena i datum prelaznice nije stariji od onog u cijenama onda promjeni


               /** datpri **/
               try{novi_datum        = rs.getString(1); // datpri
                   dyear       = novi_datum.substring(0, 4);
                   dmonth      = novi_datum.substring(5, 7);
                   dday        = novi_datum.substring(8);
                   // If the stored datpri cannot be parsed, cijeDatumInt stays 0 and the price is
                   // always replaced.
                   cijeDatumInt =  Integer.parseInt(dyear)*10000+
                                   Integer.parseInt(dmonth)*100+
                                   Integer.parseInt(dday);
               }catch(Exception sqlf)
                  { sqlf.printStackTrace(); };

               // Equal dates also update; a document dated earlier than the stored price leaves
               // the price as it is and still succeeds.
               if (cijeDatumInt <= prelDatumInt) { // ako postoji updejtaj samo ako je vrijeme novije
                  if (!upd_cije()) {
                     rs.close();
                     stmt_read.close();
                     return false;
                  }
               }        // datum iz prelaznice je stariji - ne radim nista !!!!
            } else {
               if (!ins_cije()) {
                  rs.close();
                  stmt_read.close();
                  return false;
               }
            }

            rs.close();
            stmt_read.close();
          }
          catch(Exception sqle )  {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
             return false;
          }
   return true;

   }

   /**
    * Creates the destination price row positionally: keys, insert_bropri and the line number as
    * its origin, the document date twice, the unit price in the first two price slots and zeros
    * elsewhere.
    */
   private boolean ins_cije() {
   try{
      int p_sifart             =   Integer.parseInt((jt.getValueAt(w_y,2)).toString());
      double p_mpcije          =   Double.parseDouble(jt.getValueAt(w_y,6).toString());

      PreparedStatement stmt = con.prepareStatement(
                   "insert into tcijene values ( "+
                   "?,?,?,?,?,?,?,?,?,?,?,?)");

             stmt.setInt( 1, Integer.parseInt(w_poduzece));
             stmt.setInt(2, Integer.parseInt(w_sifsklau.getText()));
             stmt.setInt( 3, p_sifart);
             stmt.setInt(4, insert_bropri);
             stmt.setInt( 5, Integer.parseInt((jt.getValueAt(w_y,0)).toString()));
          /** datpri **/
          try{ddd        = w_datprel.getText();// datpri
             dday        = ddd.substring(0, 2);
             dmonth      = ddd.substring(3, 5);
             dyear       = ddd.substring(6);
             novi_datum  = dyear+"-"+dmonth+"-"+dday;
             stmt.setDate(6, java.sql.Date.valueOf(novi_datum));
          }catch(Exception sqlf)
             { System.out.println(sqlf); };
            stmt.setDouble(7, p_mpcije);
            stmt.setDouble(8, p_mpcije);
            stmt.setDouble(9, 0);
            stmt.setInt(   10, 0);
          try{ddd        = w_datprel.getText();
             dday        = ddd.substring(0, 2);
             dmonth      = ddd.substring(3, 5);
             dyear       = ddd.substring(6);
             novi_datum  = dyear+"-"+dmonth+"-"+dday;
             stmt.setDate(11, java.sql.Date.valueOf(novi_datum));
          }catch(Exception sqlf)
             { System.out.println(sqlf); };
         stmt.setInt(   12, 0);
         stmt.executeUpdate();
         stmt.close();
      } catch (Exception sqle)
      {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
       return false;
      }
      return true;
   }

   /**
    * Replaces the origin (insert_bropri, line number, document date) and sets cijena1 and cijena2
    * to the unit price and cijena3 to 0.
    */
   private boolean upd_cije() {
      try{
         int p_sifart             =   Integer.parseInt((jt.getValueAt(w_y,2)).toString());
         double p_mpcije          =   Double.parseDouble(jt.getValueAt(w_y,6).toString());

         PreparedStatement stmt = con.prepareStatement(
                      "update tcijene         set bropri   = ?  ,      brstapri = ?  ,      "+
                      "datpri   = ?  ,      cijena1  = ?  ,      cijena2  = ?  ,      "+
                      "cijena3  = ?    where poduzece  = "+w_poduzece+
                      "   and siftrg    = "+w_sifsklau.getText()+
                      "   and sifart    = "+p_sifart);

          stmt.setInt(1, insert_bropri);
          stmt.setInt(2, Integer.parseInt((jt.getValueAt(w_y,0)).toString()));
          /** datpri **/
          try{ddd        = w_datprel.getText(); //datpri
             dday        = ddd.substring(0, 2);
             dmonth      = ddd.substring(3, 5);
             dyear       = ddd.substring(6);
             novi_datum  = dyear+"-"+dmonth+"-"+dday;
             stmt.setDate(3, java.sql.Date.valueOf(novi_datum));
          }catch(Exception sqlf)
             { System.out.println(sqlf); };
          stmt.setDouble(4, p_mpcije);
          stmt.setDouble(5, p_mpcije);
          stmt.setDouble(6, 0);

         stmt.executeUpdate();

      }  catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return false;
      }
      return true;

   }

   /**
    * Window title; it always returns the same constant text.
    */
   private String Koja_izdatnica() {
   // naslov prozora

         return new String("Prelaznica");
   }


	/**
	 * Right-aligned renderer that formats Double values with the given pattern and shows null as
	 * empty; any other value type fails the cast.
	 */
	class DecimalRenderer extends DefaultTableCellRenderer {
      DecimalFormat formatter;
      DecimalRenderer(String pattern)   {
         this(new DecimalFormat(pattern));
      }
      DecimalRenderer(DecimalFormat formatter)   {
         this.formatter = formatter;
         setHorizontalAlignment(JLabel.RIGHT);
      }
      public void setValue(Object value)   {
         setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
      }
   }


    /**
     * Builds and shows the window. Any constructor exception is printed, and no window appears.
     */
    public static void main(String [] args, Vp09p01 prnt)
    {

        try {
           Vp09p01_1    tf =   new Vp09p01_1(args, prnt);
           tf.setVisible(true);

        }
        catch (Exception e) {
          e.printStackTrace();
          System.out.println("Error in main");
        }
    }

      }
