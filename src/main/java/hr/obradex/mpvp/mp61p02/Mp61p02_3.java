/*
 * Maintains one list record in t_takcija_gla and its numbered lines in t_akcije_sta, scoped to the
 * company, shop and year that the calling Mp61p02_2 window passes in through args. The constructor
 * reads that context, loads configuration through IniXml, builds the form and a fixed 999-row
 * table, and opens an existing list through citaj_podatke when args[8] holds a list number. An
 * article code typed into w_sifart goes through ctrl_art, which resolves it by several lookups and
 * fills the shared tartikli_* fields and the price. The OK button then runs ins_data inside one
 * transaction; on the first line ins_data also draws a list number from tbroj and writes the
 * header. Correction and deletion act on the line number held in w_broj_stavke, and a line always
 * sits in table row w_broj_stavke - 1.
 */
package hr.obradex.mpvp.mp61p02;

import com.toedter.calendar.JDateChooser;

import hr.obradex.button.artikli.artikli_button;
import hr.obradex.button.delete.brisi2_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.ispravak.ispravak1_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.button.stampa.stampa1_button;
import hr.obradex.mpvp.mp21p01.Mp21p01_101;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliCIJE_ZAL_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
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
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * The form fields, the table and the article currently being entered are instance fields shared by
 * all the anonymous listeners and helper methods. Most helpers report problems by setting the
 * poruka label and returning false rather than throwing, and the button handlers turn a false
 * result into an exception so the transaction rolls back.
 */
public class Mp61p02_3 extends MyJFrame implements ActionListener {
  
  //    Declarations
  private NumberFormat cijeli_brojevi;
  
  /**
   * Names the help PDF that the help button opens, built as helpDirectory + "/" + w_prghelp +
   * ".pdf".
   */
  public String w_prghelp = "Mp61p02_3";
  
  /**
   * These configuration values are filled in the constructor from IniXml.opcije, and each one
   * falls back to "N/A" when its key is absent.
   */
  public String helpDirectory="";
  public String databaseDirectory="";
  public String sNameOfPdf="";
  public String acrobatpath="";
  public String pdfDirectory="";
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  String dateFormat = "";
  
  /**
   * Every database helper reassigns con from IniXml.getConnection() before using it, so between
   * calls the field holds whatever that call last returned.
   */
  public Connection con;
  
  /**
   * Context copied from args[0] to args[6]. p_poduzece, p_trgovina and p_godina are appended as
   * text into SQL where clauses and passed to Integer.parseInt on insert, so they must hold plain
   * integers.
   */
  public String p_poduzece = "0";
  public String p_nivo = "0";
  public String p_skladiste = "0";
  public String p_trgovina = "0";
  public String p_godina = "0";
  public String p_status = "0";
  public String p_operater = "";
  
  /**
   * Result of Fun.GetChk for the "Mp25p01_art" check. This class only passes it to the article
   * combo.
   */
  public int w_dali_sa_zalihama0 = 0;
  /**
   * Holds the numeric sifart found by the character-code or barcode lookup, which ctrl_art then
   * hands to read_art_1. read_art_1 also overwrites it with the code it reads.
   */
  public String temp_art = "";
  /**
   * The tartikli_* fields describe the article last accepted by read_art_1. ins_stavka and
   * upd_stavka store tartikli_sifart, and ins_data and citaj_podatke reset the fields after a line
   * is saved or a list is loaded.
   */
  public int tartikli_sifart = 0;
  public String tartikli_nazart = "";
  public String tartikli_ambalaza = "";
  
  public int tartikli_sifrogr = 0;
  public int tartikli_sifpor = 0;
  public double tartikli_kolicina = 0.00;
  /**
   * read_art_1 zeroes these four prices on each lookup. It refills mpcije from tcijene and the
   * other three only when a matching tprista_mp row is found.
   */
  public double tartikli_mpcije = 0.00;
  public double tartikli_vpcije = 0.00;
  public double tartikli_nabcije = 0.00;
  public double tartikli_fakcije = 0.00;
  
  /**
   * p_brodok comes from args[8] and becomes 0 when that value is blank or not a number; a value
   * above 0 makes the constructor open that existing list. p_tip_liste is filled the same way from
   * args[9].
   */
  public int p_brodok       =   0;
  public int p_tip_liste    =   0;
  /**
   * Chooses which price read_art_1 puts into w_cijena: 0 mpcije, 1 vpcije, 2 nabcije, 3 fakcije.
   * It is public and starts at 0, and nothing in this class assigns it.
   */
  public int p_tip_cijene   =   0;
  public int w_stavka       =   0;
  public int wmjezad        =   0;
  public String p_datumk    =   "";
  String  stdateFormat        = "dd.MM.yyyy";
  
  public static JComponent p_artikal;
  
  JLabel l1_sifart;
  JLabel l1_nazart;
  
  JLabel poruka;
  JLabel linija;
  JLabel linija1;
  
  
  public String werrmsg = "";
    
  /**
   * List date. It becomes disabled once the list has a header, and citaj_podatke overwrites it
   * with the stored date.
   */
  final JDateChooser   w_datum    ;
    
  public JFormattedTextField w_broj_liste;
  JTextArea w_komentar_gla;
  public JFormattedTextField w_status;
  public TartikliCIJE_ZAL_Combo Csifart ;
  public JFormattedTextField w_redbr;
  public JFormattedTextField w_sifart;
  public JFormattedTextField w_kolicina;
  public JFormattedTextField w_cijena;
  JTextArea w_komentar_art;
  
  public JFrame frame;
  public Tpartner_Combo Tsifart ;
  
  Mp61p02_2 parent;
  Mp61p02_3 f1;
 
    private JTable jt;
    /**
     * Row count of the table model and the bound of every table scan. A line number above wbrojac,
     * or 0, has no row, and setValueAt with such an index throws.
     */
    public int wbrojac = 999;
    public String w_nazart = "";
    /**
     * The line being added or edited. After citaj_broj_stavke it is the first empty row index plus
     * one; after citaj_stavku it is the line the user picked. ins_stavka, upd_stavka and
     * brisi_stavku all key on it.
     */
    public int w_broj_stavke = 0;
    public int insert_primka = 0;
    /**
     * Mode flag for OK: 0 inserts a new line, 1 updates line w_broj_stavke. citaj_stavku sets it
     * to 1, and a save, a delete or a reload sets it back to 0.
     */
    public int w_ispravak = 0;
    /**
     * Quantity times price, rounded, of the line loaded by citaj_stavku. It goes back to 0 after a
     * save or when that line is not found.
     */
    public double w_old_vrije=0;
        final JButton wok;
    
    
    /**
     * These six titles fix the table at six columns. The model keeps only as many columns as there
     * are titles, even though getFileStats builds eight cells per row.
     */
    String[] titles = {
      "Red.br",                "Šifra",                "Naziv artikla",                "Količina",                "Cijena",                "Ukupno" };
    
    /**
     * args needs at least ten entries: the debug lines below index args[7] to args[9] outside any
     * try. ParseException can only come from building the MaskFormatter for w_sifart.
     */
    public Mp61p02_3  (String [] args, Mp61p02_2 prnt) throws ParseException {
        
        super.setTitle("A K C I J E");
        p_poduzece  = args[0];
        p_nivo      = args[1];
        p_skladiste = args[2];
        p_trgovina  = args[3];
        p_godina    = args[4];
        p_status    = args[5];
        p_operater  = args[6];
        dateFormat = "dd/MM/yyyy";
        Font pomfont  = new Font("Dialog", Font.BOLD, 15);
        
        f1 = this;
        parent=prnt;

        
        
        // A shorter args array fails here with an index exception before any window is built,
        // because these reads are not guarded.
        Fun.MyDebug("----------"+args[7]);
        Fun.MyDebug("----------"+args[8]);
        Fun.MyDebug("----------"+args[9]);
        try {
            // A missing, blank or non-numeric value is caught and gives 0, which means a new list.
            // The same applies to args[9] below.
            p_brodok        =  Integer.parseInt(args[8].trim());
        }  catch (Exception ep) {
            p_brodok = 0;
        }
        try {
            p_tip_liste     =  Integer.parseInt(args[9].trim());
        }  catch (Exception ep) {
            p_tip_liste = 0;
        }        
        
        //**************************************************************************************
        // Iz globalne konfiguracije uidi u bazu
        //**************************************************************************************
        try {
            // A failure while loading the configuration is only printed, and construction
            // continues.
            hr.obradex.util.IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }
        helpDirectory = hr.obradex.util.IniXml.opcije.get("helpDirectory", "N/A");
                 databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory", "N/A");
 pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory", "N/A");
 acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = hr.obradex.util.IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = hr.obradex.util.IniXml.opcije.get("dbUrl", "N/A");
        dbUser = hr.obradex.util.IniXml.opcije.get("dbUser", "N/A");
        dbPassword = hr.obradex.util.IniXml.opcije.get("dbPassword", "N/A");
        
        try {
            String databaseDriverName = dbDriver;
            // Loads the configured JDBC driver class and opens a connection with the configured
            // URL and credentials, printing any error instead of throwing. The next statement
            // replaces con with IniXml.getConnection(), and that is what all later code uses.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        con = hr.obradex.util.IniXml.getConnection();
        
        /**
         * Postavljanje vrijednosti za koriščenje artikala sa zalihama
         */
        w_dali_sa_zalihama0 = hr.obradex.util.Fun.GetChk(con,p_poduzece,"Mp25p01_art",6);
        
        setSize(800, 700);
        Fun.center(this);
        // Appends the shop name, looked up through Fun.naziv_trgovine for p_poduzece and
        // p_trgovina, to the title set at the start of the constructor.
        setTitle(getTitle()+" - "+hr.obradex.util.Fun.naziv_trgovine(con,p_poduzece,p_trgovina));
  
        // Listener -----------------------------------------------
        addWindowListener(
            new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                // Closing this window makes the parent list window refresh, so lists added or
                // changed here show up there.
                parent.pomrefresh();
            }
            } );
        //----------------------------------------------------------
        /**
         * Postavljanje na današnji datum
         */
        w_datum = new JDateChooser(dateFormat, "####/##/##",'_');
        // A new list defaults to today's date; citaj_podatke replaces it for an existing list.
        w_datum.setDate(new Date());
        JLabel l_datum = new JLabel("Datuma");
        l_datum.setLabelFor(w_datum);
        w_datum.setToolTipText("Od datuma");
        
        
        // Polje za unos broja liste i label
        DecimalFormat f_broj_liste = new DecimalFormat("#####0");
        // The pattern has no grouping separator, so getText() stays plain digits. That lets
        // ins_data, the insert methods and every query builder use it directly with
        // Integer.parseInt or as SQL text. The value 0 means no list has been numbered yet.
        w_broj_liste = new JFormattedTextField(f_broj_liste);
        w_broj_liste.setValue(new Integer(0));
        
        JLabel l_broj_liste = new JLabel(Fun.Convert("Broj liste"));
        w_broj_liste.setHorizontalAlignment(JTextField.RIGHT);
        w_broj_liste.setColumns(5);
        
//--------------------------------
        w_komentar_gla = new JTextArea(3, 50);
        w_komentar_gla.setLineWrap(true);
        w_komentar_gla.setText(" ");
        JScrollPane komentar_gla_pane = new JScrollPane(w_komentar_gla);
        JLabel l_komentar1 = new JLabel(Fun.Convert("Komentar"));
        komentar_gla_pane.setToolTipText(Fun.Convert("Komentar primke"));
            
        // Polje za unos rednog broja i label
        DecimalFormat f_redbr = new DecimalFormat("##0");
        w_redbr = new JFormattedTextField(f_redbr);
        w_redbr.setValue(new Integer(0));
        w_redbr.setHorizontalAlignment(JTextField.RIGHT);
        JLabel l_redbr = new JLabel(Fun.Convert("Red.br."));
        w_redbr.setToolTipText(Fun.Convert("Red.br."));
        w_redbr.setColumns(3);
        
        // Polje za unos artikla i label
        MaskFormatter f_sifart = new MaskFormatter("******************************");
        // A MaskFormatter pads unfilled positions of the 30-character mask with its placeholder,
        // which is a space by default. That is why every reader of w_sifart calls trim() before
        // using the text.
        w_sifart = new JFormattedTextField(f_sifart);
        w_sifart.setValue(new String(""));
        w_sifart.setHorizontalAlignment(JTextField.RIGHT);
        JLabel l_sifart = new JLabel(Fun.Convert("Artikal"));
        w_sifart.setToolTipText(Fun.Convert("Artikal"));
        w_sifart.setColumns(10);
        
        // Article picker bound to w_sifart and given the same company, shop, year and stock
        // setting as the rest of the form.
        Csifart = new TartikliCIJE_ZAL_Combo(w_sifart, 25, p_poduzece,p_trgovina,p_godina, w_dali_sa_zalihama0);
        
        // Show the code and name of the article resolved by read_art_1; ins_data clears them after
        // a line is saved.
        l1_sifart = new JLabel(Fun.Convert("        "));
        l1_nazart = new JLabel(Fun.Convert("                              "));

        
        DecimalFormat f_kolicina = new DecimalFormat("##,###,##0.000");
        // Quantity shows three decimals with grouping, and price below shows two. Their text is
        // read back through MyDouble.parseDouble rather than Double.parseDouble.
        w_kolicina = new JFormattedTextField(f_kolicina);
        w_kolicina.setValue(new Double(0));
        JLabel l_kolicina = new JLabel(Fun.Convert("Količina"));
        w_kolicina.setToolTipText(Fun.Convert("Količina"));
        w_kolicina.setHorizontalAlignment(JTextField.RIGHT);
        w_kolicina.setColumns(7);

        DecimalFormat f_cijena = new DecimalFormat(",###,###,##0.00");
        w_cijena = new JFormattedTextField(f_cijena);
        w_cijena.setValue(new Double(0));
        JLabel l_cijena = new JLabel(Fun.Convert("Cijena"));
        w_cijena.setToolTipText(Fun.Convert("Cijena"));
        w_cijena.setHorizontalAlignment(JTextField.RIGHT);
        w_cijena.setColumns(7);
 
        
        JLabel l_komentar2 = new JLabel(Fun.Convert("komentar"));
        w_komentar_art = new JTextArea(3, 50);
        w_komentar_art.setLineWrap(true);
        w_komentar_art.setText(" ");
        JScrollPane komentar_art_pane = new JScrollPane(w_komentar_art);
        komentar_art_pane.setToolTipText(Fun.Convert("Komentar artikla (proizvo?a? i drugi podaci o artikli "));
        
        // Single status line: dark green after a successful write, red before most error texts.
        // Most handlers blank it first so an old message does not linger.
        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.green.darker());
        
        linija = new JLabel("_______________________________________________________________________________________________________");
        linija.setHorizontalAlignment(SwingConstants.CENTER);
        linija.setForeground(Color.black.darker());
        
        linija1 = new JLabel("_______________________________________________________________________________________________________");
        linija1.setHorizontalAlignment(SwingConstants.CENTER);
        linija1.setForeground(Color.black.darker());
        
        w_sifart.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                // ctrl_gla only returns true, so entering the article field never blocks on the
                // header fields.
                ctrl_gla();
            }} );
        
        w_sifart.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                // Only non-empty text is checked, so tabbing through an empty article field
                // produces no message.
                if (w_sifart.getText().trim().length()>0) {
                    if (!ctrl_art(w_sifart.getText().trim())) {
                        poruka.setText(Fun.Convert("Ovo ne liči na artikal ! "));
                    }
                }
            }} );

        
        // Runs the same check when focus leaves the combo's first child component, so picking from
        // the combo is validated like typing.
        Csifart.getComponent(0).addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                if (w_sifart.getText().trim().length()>0) {
                    if (!ctrl_art(w_sifart.getText().trim())) {
                        poruka.setText(Fun.Convert("Ovo ne liči na artikal ! "));
                    }
                }
            }} );
        
        w_kolicina.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                // This check also runs when the article is empty. Every lookup then fails
                // (read_art_1 cannot parse an empty string), so focus returns to w_sifart with a
                // red message.
                if (!ctrl_art(w_sifart.getText().trim())) {
                    w_sifart.requestFocus();
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Ovo ne liči na artikal ! "));
                }
                
            }} );        

        w_cijena.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                // Each time the price field gains focus, ctrl_art runs again. A price the user has
                // typed survives only while the article stays the same, because ctrl_art restores
                // the old price only in that case.
                if (!ctrl_art(w_sifart.getText().trim())) {
                    w_sifart.requestFocus();
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Ovo ne liči na artikal ! "));
                }
                
            }} );        
        
        
        // A fixed block of 999 blank rows. The table never grows; each line is written into the
        // row matching its number.
        Object[][] stats = getFileStats();
        
        // ----------------------------
        
        // Create a table
        jt = new JTable(stats, titles) {
            /**
             *  Polja u tablici se ne mogu uređivati
             */
            public boolean isCellEditable(int rowIndex, int mColIndex) {
                return false;
            }
        };
        // Column widths are set one by one below, so automatic resizing is off and the scroll pane
        // scrolls horizontally instead.
        jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jt.setSelectionBackground(new Color(221,255,242));
        jt.setRowSelectionAllowed(false);
        jt.setColumnSelectionAllowed(false);
        // Only single cells can be selected. The correction button takes the row of the selected
        // cell through getSelectedRow, which is -1 when nothing is selected.
        jt.setCellSelectionEnabled(true);
        
        jt.getTableHeader().setFont(pomfont);

        // One header renderer instance is shared by all six columns.
        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
        Enumeration enumjm = jt.getColumnModel().getColumns();
        while (enumjm.hasMoreElements()) {
            ((TableColumn)enumjm.nextElement()).setHeaderRenderer(h_renderer);
        }
        
      jt.getColumnModel().getColumn(0).setPreferredWidth(100);
      jt.getColumnModel().getColumn(1).setPreferredWidth(90);
      jt.getColumnModel().getColumn(2).setPreferredWidth(300);
      jt.getColumnModel().getColumn(3).setPreferredWidth(90);
      jt.getColumnModel().getColumn(4).setPreferredWidth(90);
      jt.getColumnModel().getColumn(5).setPreferredWidth(100);
        
      
      // Create a format
      DecimalFormat kune = new DecimalFormat("##,###,##0.00");
      
      DecimalFormat kolicina = new DecimalFormat("#,###,##0.000");
      
      //  Poravnanja stupaca
      DefaultTableCellRenderer right = new DefaultTableCellRenderer();
      right.setHorizontalAlignment(SwingConstants.RIGHT);
      
      DefaultTableCellRenderer left = new DefaultTableCellRenderer();
      left.setHorizontalAlignment(SwingConstants.LEFT);
      
      DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
      centar.setHorizontalAlignment(SwingConstants.CENTER);
      
      TableColumn c0 = jt.getColumnModel().getColumn(0);
      c0.setCellRenderer(right);
      
      TableColumn c1 = jt.getColumnModel().getColumn(1);
      c1.setCellRenderer(right);
      
      TableColumn c2 = jt.getColumnModel().getColumn(2);
      c2.setCellRenderer(left);
      
      TableColumn c3 = jt.getColumnModel().getColumn(3);
      // DecimalRenderer casts every value to Double, so columns 3 to 5 must only ever receive
      // Double values. getFileStats, clear_table, ins_data and citaj_podatke all keep to this.
      c3.setCellRenderer(new DecimalRenderer(kolicina));

      TableColumn c4 = jt.getColumnModel().getColumn(4);
      c4.setCellRenderer(new DecimalRenderer(kune));
      
      TableColumn c5 = jt.getColumnModel().getColumn(5);
      c5.setCellRenderer(new DecimalRenderer(kune));
      
        
      
      // ----------------------------
      
      JScrollPane jsp = new JScrollPane(jt);
      
      JPanel textControlsPane = new JPanel();

      // wok is a final field rather than a local, so it outlives the constructor.
      wok = new ok_button();
      wok.setBorderPainted(false);
  
      wok.setMnemonic(KeyEvent.VK_O);
 
      JButton whelp = new help_button();
      whelp.setBorderPainted(false);
      whelp.setMnemonic(KeyEvent.VK_H);
      
      JButton wispravak = new ispravak1_button();
      wispravak.setBorderPainted(false);
      wispravak.setMnemonic(KeyEvent.VK_I);
      wispravak.setToolTipText ("Ispravi stavku");
      
      JButton wbrisanje = new brisi2_button();
      wbrisanje.setBorderPainted(false);
      wbrisanje.setToolTipText ("Briši stavku");
      
      JButton wstampa = new stampa1_button();
      wstampa.setBorderPainted(false);
      wstampa.setMnemonic(KeyEvent.VK_P);

      JButton wnoviart = new artikli_button();
      wnoviart.setBorderPainted(false);
      wnoviart.setMnemonic(KeyEvent.VK_N);
      wnoviart.setToolTipText ("Dodaj novi artikal u artikle");
      
      wok.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent e){
          poruka.setText(" ");
       
          // The first validation runs outside any transaction. When it fails, ctrl_all has already
          // set the message and focus, and nothing is written.
          if (!ctrl_all()) {
          } else {
              poruka.setText(" ");
              try {
                  // Each helper re-fetches con from IniXml.getConnection(). The commit and
                  // rollback here therefore cover their statements as long as that call hands back
                  // the same connection that is switched to manual commit here.
                  con = hr.obradex.util.IniXml.getConnection();
                  con.setAutoCommit( false);
                  // Validated again inside the transaction. If it fails this time, ins_data is
                  // skipped and the commit has nothing pending.
                  if (ctrl_all()) {
                      // A false result from ins_data becomes an exception, which leads to a
                      // rollback and an error dialog with its message.
                      if (!ins_data()) throw new Exception(" Greska kod dodavanja  !!");
                  }
                  con.commit();
              } catch (Exception sqle) {
                  
                  try {
                      con.rollback();
                      con.setAutoCommit( true);
                      System.out.println("rollback");
                      Fun.ErrDialog(null, sqle.getLocalizedMessage());
                  } catch (Exception e1) {
                  }
              }
              try {
                  // Auto-commit is restored on both the success and the failure path. If it stayed
                  // off, later writes from other buttons would remain uncommitted.
                  con.setAutoCommit( true);
              } catch (Exception e1) {
              }
          }
        }
      });
      
      wispravak.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent e){
            poruka.setText(" ");
            // getSelectedRow is -1 when no cell is selected. citaj_stavku then loads the line
            // shown in that row into the form and switches OK to update mode.
            int yk = jt.getSelectedRow();
            try {
                if (yk > -1) {
                    citaj_stavku(yk);
                } else {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
                }
            } catch (Exception ep) {
                ep.printStackTrace();
            }
        }
      });
      
      wbrisanje.addActionListener(new ActionListener(){
          public void actionPerformed(ActionEvent e){
              poruka.setText(" ");
              try {
                  // The delete acts on line w_broj_stavke, which citaj_stavku sets when a line is
                  // picked with the correction button. The check only refuses the value 0.
                  if (w_broj_stavke==0) {
                      poruka.setForeground(Color.red);
                      poruka.setText(Fun.Convert("Selektiraj za ispravak stavku koju treba brisati !! "));
                  } else {
                      // Pitaj da li stvarno cijeniš brisanje
                      if (Fun.DaNeDialog(null, Fun.Convert("@elite li stvarno brisati stavku ?"))) {
                          try {
                              con.setAutoCommit( false);
                              
                              // brisi_stavku deletes the line, renumbers the later ones and
                              // reloads the table. A false result becomes an exception, so all
                              // three statements roll back together.
                              if (!brisi_stavku()) throw new Exception(" Greska kod brisanje  !!");
                              con.commit();
                              // The parent refresh happens only after a successful commit.
                              if ( parent != null) parent.pomrefresh();
                          } catch (Exception sqle) {
                              
                              try {
                                  con.rollback();
                                  con.setAutoCommit( true);
                                  System.out.println("rollback");
                                  Fun.ErrDialog(null, sqle.getLocalizedMessage());
                              } catch (Exception e1) {
                              }
                          }
                          try {
                              con.setAutoCommit( true);
                          } catch (Exception e1) {
                          } 
                      }
                  }
              } catch (Exception ep) {
                  ep.printStackTrace();
              }
          }
      });             
      
      wstampa.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent A) {
              
              String[] par = {"","","","","","","","","","","","",""};
              par[0] = p_poduzece;
              par[1] = p_nivo;
              par[2] = p_skladiste;
              par[3] = p_trgovina;
              par[4] = p_godina;
              par[5] = p_status;
              par[6] ="Po26p01_2";
              
              try {
                  
                  // tezina, dimenzije, reference
                  par[6] = p_operater;
                  par[7] = "";
                  par[8] = "";
                  par[9] = "0";
              } catch (Exception ep) {
                  ep.printStackTrace();
              }
          }
      });
      
      
      wnoviart.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            // Passes the same company, shop, year, status and operator context to
            // Mp21p01_101.main, with par[7] fixed at "0", together with the article field
            // w_sifart.
            String[] par = {"","","","","","","","",""};
            par[0] = p_poduzece;
            par[1] = p_nivo;
            par[2] = p_skladiste;
            par[3] = p_trgovina;
            par[4] = p_godina;
            par[5] = p_status;
            try {
                par[6] = p_operater;
                par[7] = "0";
                Mp21p01_101.main(par, w_sifart);
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert(""));
            } catch (Exception ep) {
                ep.printStackTrace();
            }
        }
      });
      
      whelp.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent A) {
              
              // The help path is built from the configured helpDirectory and w_prghelp; any error
              // from Fun.run is only printed.
              String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
              try {
                  Fun.run(ppp);
                  
              } catch (Exception e) {
                  e.printStackTrace();
              }
              
          }});
        
        w_cijena.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
             }} );
       
        
        
        // Gives the status label a fixed-size panel of its own, so the form layout can anchor it
        // above the buttons.
        JPanel por = new JPanel(); 
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension (590, 20));

        // Each string attaches one edge or centre of a named component to another's, with a pixel
        // offset. The names must match those passed to textControlsPane.add below. form is the
        // only name that is not added as a component.
        String[] constraints ={ 
          "l_broj_liste.top=form.top+30",
          "l_broj_liste.left=linija.left",
          
          "w_broj_liste.top=l_broj_liste.top",
          "w_broj_liste.left=l_broj_liste.right+30",
          
          
          "l_datum.top=l_broj_liste.top",
          "l_datum.left=w_broj_liste.right+30",
          "w_datum.top=l_datum.top",
          "w_datum.left=l_datum.right+30",
          "w_datum.right=l_datum.left+175",
    
          
          "l_komentar1.top=l_datum.bottom+15",
          "l_komentar1.left=l_broj_liste.left",
          "komentar_gla_pane.top=l_datum.bottom+15",
          "komentar_gla_pane.left=w_broj_liste.left",
          "komentar_gla_pane.right=form.right-30", 
          
          "linija.top=komentar_gla_pane.bottom",
          "linija.hcenter=form.hcenter",
          
          "l_sifart.top=linija.top+30",
          "l_sifart.left=linija.left",
          "w_sifart.top=l_sifart.top",
          "w_sifart.left=w_kolicina.left",
          
          // Combo polje
          "Csifart.top=l_sifart.top",
          "Csifart.left=w_sifart.right+20",
          
          // Label polja
          "l1_sifart.top=l_sifart.top",
          "l1_sifart.left=Csifart.right+20", 
          "l1_sifart.right=l1_sifart.left+50", 
          
          "l1_nazart.top=l_sifart.top",
          "l1_nazart.left=l1_sifart.right+20",
          "l1_nazart.right=linija.right",
          
          
          "l_kolicina.top=l_sifart.bottom+15",
          "l_kolicina.left=linija.left",
          "w_kolicina.top=l_kolicina.top",
          "w_kolicina.left=l_kolicina.right+10",
          
          "l_cijena.top=l_kolicina.top",
          "l_cijena.left=Csifart.left",
          "w_cijena.top=l_cijena.top",
          "w_cijena.left=l_cijena.right+10",

          "l_komentar2.top=l_cijena.bottom+10",
          "l_komentar2.left=linija.left",
          "komentar_art_pane.top=l_komentar2.top",
          "komentar_art_pane.left=komentar_gla_pane.left",
          "komentar_art_pane.right=komentar_gla_pane.right",
          
          "jsp.top=komentar_art_pane.bottom+10",
          "jsp.left=form.left",
          "jsp.right=form.right",
          "jsp.bottom=por.top-30",
          
          "por.bottom=wok.top-4",
          "por.hcenter=form.hcenter",
          "wok.bottom=form.bottom-8",
          "wok.left=form.left+150",
          
          "wispravak.bottom=form.bottom-8",
          "wispravak.top=wok.top",
          "wispravak.left=wok.right+4",
          
          "wbrisanje.bottom=form.bottom-8",
          "wbrisanje.top=wok.top",
          "wbrisanje.left=wispravak.right+4",
          
          "wstampa.bottom=form.bottom-8",
          "wstampa.top=wbrisanje.top",
          "wstampa.left=wbrisanje.right+4",
          
          "wnoviart.bottom=form.bottom-8",
          "wnoviart.top=wbrisanje.top",
          "wnoviart.left=wstampa.right+4",
          
          "whelp.bottom=wstampa.bottom",
          "whelp.top=wstampa.top",
          "whelp.left=wnoviart.right+4"
        };
        
        XmFormLayout mfm = new XmFormLayout( constraints);
        mfm.setDebug(false);
        textControlsPane.setLayout(mfm);
        
        
        
        
        textControlsPane.setPreferredSize(new Dimension(300, 300));
        
        // Each component is added under the same name its constraints use. A component added under
        // any other name would get no placement rules.
        textControlsPane.add("l_broj_liste", l_broj_liste );
        textControlsPane.add("w_broj_liste", w_broj_liste);
        textControlsPane.add("l_datum", l_datum);
        textControlsPane.add("w_datum", w_datum);
        textControlsPane.add("l_komentar1", l_komentar1);
        textControlsPane.add("komentar_gla_pane", komentar_gla_pane);
        textControlsPane.add("linija", linija);
        textControlsPane.add("l_sifart", l_sifart);
        textControlsPane.add("w_sifart", w_sifart);
        textControlsPane.add("Csifart", Csifart);
        textControlsPane.add("l1_sifart", l1_sifart);
        textControlsPane.add("l1_nazart", l1_nazart);
        textControlsPane.add("l_kolicina", l_kolicina);
        textControlsPane.add("w_kolicina", w_kolicina);
        
        textControlsPane.add("l_cijena", l_cijena);
        textControlsPane.add("w_cijena", w_cijena);
        textControlsPane.add("l_komentar2", l_komentar2);
        textControlsPane.add("komentar_art_pane", komentar_art_pane);
        textControlsPane.add("jsp", jsp);
        
        textControlsPane.add("por", por);
        
        textControlsPane.add("whelp", whelp);
        textControlsPane.add("wok", wok);
        textControlsPane.add("wstampa", wstampa);
        textControlsPane.add("wispravak", wispravak);
        
        textControlsPane.add("wbrisanje", wbrisanje);
        textControlsPane.add("wnoviart", wnoviart);
        
    
        setContentPane(textControlsPane);
        // On the still-empty table this sets w_broj_stavke to 1, the number the first new line
        // will get.
        citaj_broj_stavke();
        
        if (p_brodok >0) {
            // The list number goes into w_broj_liste before citaj_podatke runs, because every
            // query builds its list key from that field's text.
            w_broj_liste.setValue(new Integer(p_brodok));
            citaj_podatke();
        }

    }
    

    /**
     * Required by ActionListener but empty. Each button has its own anonymous listener instead.
     */
    public void actionPerformed (ActionEvent e){

    }
    /**
     * Calls isEditable and ignores the result, so it always returns true and never blocks saving.
     */
    private boolean ctrl_gla(){
              
        w_broj_liste.isEditable();
  
        return true;
    }
    
    /**
     * An empty article stops here with a message. Any other text must pass ctrl_art, which sets
     * its own messages and resolves the article that ins_data will store.
     */
    private boolean ctrl_all() {
        if (!ctrl_gla()) return false;
        
        if (w_sifart.getText().trim().compareTo("")==0) {
            w_sifart.requestFocus();
            poruka.setText(Fun.Convert("Unos artikla je obavezan ! "));
            return false;
        }
        if (!ctrl_art(w_sifart.getText().trim())) {
            w_sifart.requestFocus();
            return false;
        }

        return true;
    }
    
    /**
     * The lookups run in order: character code (read_art_4), barcode (read_art_2), read_art_3,
     * then the text itself as a numeric code in read_art_1. A hit in any of the first three passes
     * the found sifart in temp_art to read_art_1. The price is saved first and restored when the
     * same article resolves again. For example, article 123 with a typed price of 5.00 keeps 5.00
     * on re-validation, while switching to article 124 leaves that article's looked-up price.
     */
    private boolean ctrl_art(String s) {
        int pom_sifart = tartikli_sifart;
        Object pom_cijena = w_cijena.getValue();
        
        // **********************************************************
        //  Šifra Artikla
        // **********************************************************
        if (!read_art_4(s)) {
            if (!read_art_2(s)) {
                if (!read_art_3(s)) {
                    // read_art_3 always returns false, so this branch always ends in read_art_1
                    // with the raw input.
                    if (!read_art_1(s)) return false;
                } else {
                    if (!read_art_1(temp_art)) return false;
                }
            } else {
                if (!read_art_1(temp_art)) return false;
            }
        } else {
            if (!read_art_1(temp_art)) return false;
        }
        if (pom_sifart == tartikli_sifart) w_cijena.setValue(pom_cijena);
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("  "));
        
        return true;
    }

    /**
     * Loads the article by numeric code and then its shop price from tcijene. When that price row
     * also names a receipt, it loads vpcije, nabcije and fakcije from tprista_mp. It returns false
     * on a non-numeric code, an unknown article or a query error, and fills the tartikli_* fields
     * and labels on success.
     */
    private boolean read_art_1(String s) {
        
          String c_datpri="";
          int c_bropri=0;
          int c_brstapri=0;
          long n_uneseno=0l;
          
          try {
              // Non-numeric text fails here, before any query runs, and leaves all tartikli_*
              // fields as they were.
              n_uneseno = Long.parseLong(s);
          } catch (Exception e) {
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Ovo baš i ne liči na artikal! "));
              return false;
          }
          
          
          con = hr.obradex.util.IniXml.getConnection();
          try {
              
              String sql = "select       " +
                      "sifart " +
                      ",    nazart " +
                      ",    ambalaza" +
                      ",    jmjere  "+
                      ",    pet     "+
                      ",    sifpor  "+
                      ",    sifrogr   "+
                      "from tartikli " + " where sifart   = ?"
                      + "   and poduzece = "+p_poduzece.trim();
              PreparedStatement stmt_art = con.prepareStatement( sql );
              // sifart is bound as a parameter, while poduzece is appended to the SQL as text.
              stmt_art.setLong(1, n_uneseno);
              Statement stmt_read = stmt_art;
              ResultSet rs = stmt_art.executeQuery();
              if (rs.next() == false) {
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
                  stmt_read.close();
                  return false;
              } else {
                  temp_art       =         rs.getString("sifart");
                  tartikli_sifart         =   rs.getInt("sifart");
                  tartikli_nazart         =   rs.getString("nazart").trim();
                  tartikli_ambalaza       =   rs.getString("ambalaza").trim();
                  // sifrogr and sifpor are read as strings and parsed. A null or non-numeric
                  // column value throws into the outer catch and rejects the article, and so does
                  // a null nazart or ambalaza at trim().
                  tartikli_sifrogr        =   Integer.parseInt(rs.getString("sifrogr"));
                  tartikli_sifpor         =   Integer.parseInt(rs.getString("sifpor"));
                  l1_sifart.setText (new StringBuilder(String.valueOf (tartikli_sifart)).toString());
                  l1_nazart.setText(new StringBuilder(String.valueOf (tartikli_nazart)).toString());
              }

              stmt_read.close();
              
              tartikli_mpcije           =   0;
              tartikli_vpcije           =   0;
              tartikli_nabcije          =   0;
              tartikli_fakcije          =   0;
              
              try {
                  con = hr.obradex.util.IniXml.getConnection();
                  sql =  "select cijena1  "+
                          ",       bropri   "+
                          ",       datpri   "+
                          ",        brstapri "+
                          "from tcijene "+
                          "where         sifart    = ?"+
                          " and    poduzece  = "+p_poduzece+
                          " and    siftrg    = "+p_trgovina;
                  Fun.MyDebug("--1--"+sql);
                  PreparedStatement stmt_cij = con.prepareStatement( sql );
                  stmt_cij.setLong(1, n_uneseno);
                  stmt_read = stmt_cij;
                  rs = stmt_cij.executeQuery();
                  // No tcijene row is only a warning. The prices stay 0, and the method still
                  // returns true with a price of 0.
                  if (rs.next() == false) {
                      poruka.setForeground(Color.red);
                      poruka.setText(Fun.Convert("ARTIKAL NEMA CIJENU !!!! !! "));
                  } else {
                      tartikli_mpcije           =   rs.getDouble("cijena1");
                      // The datpri text is cut at fixed positions (0-4, 5-7 and from 8 on) and
                      // rejoined in reverse order with dashes. A value shorter than eight
                      // characters throws into the catch below, and the whole lookup returns
                      // false.
                      String ddd = Fun.myGetString(rs,"datpri");
                      String dday = ddd.substring(0,4);
                      String dmonth = ddd.substring(5,7);
                      String dyear = ddd.substring(8);
                      c_datpri=(new StringBuilder(String.valueOf(dyear)).append("-").append(dmonth).append("-").append(dday)).toString();
                      c_bropri          =   Fun.myGetInt(rs,"bropri");
                      c_brstapri        =   Fun.myGetInt(rs,"brstapri");
                  }
                  stmt_read.close();
                  
              } catch ( Exception sqle ) { 
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
                  return false;
              }
              
              // The retail price is the default, kept when no receipt lookup follows.
              w_cijena.setValue(new Double(tartikli_mpcije));
              
              // The receipt lookup runs only when tcijene supplied both a datpri text and a
              // positive bropri.
              if ((c_datpri.trim().compareTo("")!=0) && (c_bropri>0) && (c_bropri > 0)) {
                  // Donesi cijenu
                  con = hr.obradex.util.IniXml.getConnection();
                  sql =  " select *             "+
                          "from tprista_mp   "+
                          "where poduzece  = "+p_poduzece+
                          
                          "   and siftrg    = "+p_trgovina+
                          "   and godpri    = "+c_datpri+
                          "   and bropri    = "+c_bropri+
                          "   and brstapri  = "+c_brstapri;
                  Fun.MyDebug("--2--"+sql);
                  stmt_read = con.createStatement();
                  rs = stmt_read.executeQuery( sql );
                  if (rs.next() ) {
                      // The derived price is mpcije minus pet minus vporez from the receipt row;
                      // for example 12.50 - 0.00 - 2.50 gives 10.00. With no matching row, all
                      // three prices stay 0.
                      tartikli_vpcije           =   Fun.myGetDouble(rs,"mpcije")-Fun.myGetDouble(rs,"pet")-Fun.myGetDouble(rs,"vporez");
                      tartikli_nabcije          =   Fun.myGetDouble(rs,"jnabvrije");
                      tartikli_fakcije          =   Fun.myGetDouble(rs,"fakcije");
                      
                  }
                  
                  if (p_tip_cijene==0) w_cijena.setValue(new Double(tartikli_mpcije));
                  if (p_tip_cijene==1) w_cijena.setValue(new Double(tartikli_vpcije));
                  if (p_tip_cijene==2) w_cijena.setValue(new Double(tartikli_nabcije));
                  if (p_tip_cijene==3) w_cijena.setValue(new Double(tartikli_fakcije));
              }
              return true;
          } catch (Exception sqle) {
              sqle.printStackTrace();
              System.out.println("EXEPTIONNNNNN"+sqle.getMessage());
              return false;
          }
          
    }
    
    /**
     * Returns true and puts the matching sifart into temp_art when the barcode exists for this
     * company. Only the first matching row is used, and a query error counts as not found.
     */
    private boolean read_art_2(String s) {
        // Traženje artikla po barkodu
          
          try {
              con = hr.obradex.util.IniXml.getConnection();
              String sql = " select sifart from tbarcod " +
                      " where barcode = ?" +
                      " and poduzece = "+p_poduzece.trim();
              
              PreparedStatement stmt_read = con.prepareStatement( sql );
              stmt_read.setString(1, s.trim());
              ResultSet rs = stmt_read.executeQuery();
              if (rs.next() == false) {
                  stmt_read.close();
                  return false;
              } else {
                  temp_art = rs.getString("sifart");
              }
              stmt_read.close();
              return true;
          } catch ( Exception sqle ) {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
              return false;
          }
          
    }

    /**
     * Always reports no match, so ctrl_art falls through to the numeric lookup.
     */
    private boolean read_art_3(String s) {
    return false;
    
    }    
    
    /**
     * Matches the trimmed input against trim(sifartc), so padding on either side does not matter.
     * Only the first matching article is used, and errors count as not found.
     */
    private boolean read_art_4(String s) {
        // Traženje artikla po znakovnoj šifri
        
        try {
            con = hr.obradex.util.IniXml.getConnection();
            String sql = " select sifart from tartikli "+
            "where            trim(sifartc) = ?"+
            "           and poduzece = "+p_poduzece.trim();
            Fun.MyDebug("charart="+sql);
            PreparedStatement stmt_read = con.prepareStatement( sql );
            stmt_read.setString(1, s.trim());
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next() == false) {
                stmt_read.close();
                return false;
            } else {
                temp_art        =   rs.getString("sifart");
            }
            stmt_read.close();
            
            return true;
        } catch ( Exception sqle ) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
        
    }
    
        
    /**
     * Saves the current line. With list number 0 it first takes a number from tbroj, advances the
     * counter and writes the header; all of that relies on the caller's transaction so a failure
     * undoes the whole set. It then inserts or updates the line, mirrors it into the table, locks
     * the header fields and resets the article inputs for the next line.
     */
    private boolean ins_data() {
        
        
        try {
            // A non-numeric list field throws here and the method returns false.
            int pom_dok = Integer.parseInt(w_broj_liste.getText()); 
            if (pom_dok==0) {
                if (!citaj_broj_pri()) throw new Exception(" Greska kod citanja broja akcije !!");
                if (!update_broj_pri()) throw new Exception(" Greska kod update broj akcije !!");
                if (!ins_glava()) throw new Exception(" Greska kod dodavanja glave akcije !!");
                
            } else {
                // A non-zero number in a still-enabled field means the user typed it for a new
                // list, which is refused. After the first save, or after loading a list, the field
                // is disabled and later lines pass.
                if (w_broj_liste.isEnabled()) {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Broj liste mora biti prazan kod dodavanja !! "));
                    throw new Exception(" Greska kod dodavanja !!");
                }
            }
            
            double pom_kol = 0.00d;
            double pom_pce = 0.00d;
            
            pom_kol = hr.obradex.util.MyDouble.parseDouble(w_kolicina.getText());
            pom_pce = hr.obradex.util.MyDouble.parseDouble(w_cijena.getText());
            
            double d_koeficijent = 0.00d;
            
            // w_ispravak selects the path: 0 inserts line w_broj_stavke, 1 updates it in place.
            if (w_ispravak==0) {
                if  (!ins_stavka())  return false;
            } else {
                if  (!upd_stavka())  return false;
                
            }
            
            // The table row is always the line number minus one, the same mapping citaj_podatke
            // uses.
            jt.setValueAt(new Integer(w_broj_stavke),w_broj_stavke - 1,0);
            jt.setValueAt(new Integer(tartikli_sifart),w_broj_stavke - 1,1);
            jt.setValueAt(new String(tartikli_nazart),w_broj_stavke - 1,2);
            jt.setValueAt(new Double( hr.obradex.util.Fun.round(hr.obradex.util.MyDouble.parseDouble(w_kolicina.getText()),3)),w_broj_stavke - 1,3);
            jt.setValueAt(new Double( hr.obradex.util.Fun.round(hr.obradex.util.MyDouble.parseDouble(w_cijena.getText()),2)),w_broj_stavke - 1,4);
            
            // The total rounds the quantity to three places and the price to two before
            // multiplying, then rounds the product to two; for example 1.5 × 4.20 gives 6.30.
            double pom_calc =
                    hr.obradex.util.Fun.round(hr.obradex.util.Fun.round(hr.obradex.util.MyDouble.parseDouble(w_kolicina.getText()),3) *
                                                 hr.obradex.util.Fun.round(hr.obradex.util.MyDouble.parseDouble(w_cijena.getText()),2),2);

            jt.setValueAt(new Double( pom_calc), w_broj_stavke - 1,5);

            
            // Once the list has a header, the date, number and comment are locked so every later
            // line belongs to the same list.
            w_datum.setEnabled(false);
            
            w_broj_liste.setEnabled(false);
            w_komentar_gla.setEnabled(false);
            
            l1_sifart.setText("");
            l1_nazart.setText("");
            temp_art = "";
            tartikli_sifart =    0;
            tartikli_nazart =  "";
            tartikli_ambalaza =  "";
            
            tartikli_sifrogr =  0;
            tartikli_sifpor =   0;
            tartikli_kolicina = 0.00;
            
            w_sifart.setEnabled(true);
            Csifart.getComponent(0).setEnabled(true);
            
            
            
            w_sifart.setValue(new String(""));
            w_kolicina.setValue(new Double(0.00));
            w_cijena.setValue(new Double(0.00));
            w_komentar_art.setText(new String(""));
             
            w_sifart.requestFocus();
            w_old_vrije=0;
            
            
            if (w_ispravak == 0) {
                w_broj_stavke = w_broj_stavke +1;
            } else {
                citaj_broj_stavke();
                w_sifart.requestFocus();
                w_ispravak = 0;
            }
            return true;
        } catch ( Exception sqle ) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }
    
    /**
     * Reads the counter row for sifdok 115 for this company, year and shop into w_broj_liste. It
     * returns false with a red message when the row is missing, and update_broj_pri then stores
     * the next value.
     */
    private boolean citaj_broj_pri  () {
        try {
            con = hr.obradex.util.IniXml.getConnection();
            String sql = "select broj "+
                    "         from tbroj "+
                    "       where poduzece  = "+p_poduzece+
                    "   and godina    = "+p_godina+
                    "   and oj        = "+p_trgovina+
                    "   and sifdok    = 115 ";
            
            Fun.MyDebug(sql);
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery( sql );
            if (rs.next()) {
                w_broj_liste.setValue(new Integer(rs.getInt("broj")));
                rs.close();
                stmt_read.close();
                return true;
            } else {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Broj 115 misteriozno nestao :)) "));
            }
            rs.close();
            stmt_read.close();
            return false;
        }       catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }
    
    /**
     * Writes the list number plus one back to the counter; for example, a counter of 41 gives this
     * list 41 and leaves 42 for the next. The method returns true even if no row matched.
     */
    private boolean update_broj_pri () {
        
        try {
            con = hr.obradex.util.IniXml.getConnection();
            PreparedStatement stmt = con.prepareStatement(
                    "update tbroj " +
                    "         set broj = ? "+
                    "       where poduzece  = "+p_poduzece+
                    "   and godina    = "+p_godina+
                    "  and oj        = "+p_trgovina+
                    "   and sifdok    =  115 "
                    
            );
            stmt.setInt    (1  ,    Integer.parseInt(w_broj_liste.getText()) + 1);
            Fun.MyDebug(stmt.toString());
            
            stmt.executeUpdate();
            return true;
        } catch ( Exception sqle ) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }
    
    /**
     * Inserts the list header with status 0 and brdok 0, using the list number already placed in
     * w_broj_liste by citaj_broj_pri.
     */
    private boolean ins_glava() {
        
        try {
            con = hr.obradex.util.IniXml.getConnection();
            PreparedStatement stmt = con.prepareStatement(
                    "insert into t_takcija_gla ( poduzece   " +
                    ", siftrg     "+
                    ", godina     "+
                    ", datum      "+
                    ", broj_akcije"+
                    ", opis       "+
                    ", status     "+
                    ", operater   "+
                    ", brdok       "+
                    ") values (?,?,?,?,?, ?,?,?,? )"
            );
            
            stmt.setInt    (1  ,  Integer.parseInt(p_poduzece)    );
            stmt.setInt    (2  ,  Integer.parseInt(p_trgovina)    );
            stmt.setInt    (3  ,  Integer.parseInt(p_godina)    );
            try{
                // The chosen date is formatted as dd-MM-yyyy and reassembled as yyyy-MM-dd, which
                // is the form java.sql.Date.valueOf accepts. Any failure here returns false before
                // the insert runs.
                String ddd = Fun.FormatDate(w_datum.getDate(),"dd-MM-yyyy");
                String dday = ddd.substring(0,2);
                String dmonth = ddd.substring(3,5);
                String dyear = ddd.substring(6);
                String novi_datum = new StringBuilder(String.valueOf(dyear)).append("-").append(dmonth).append("-").append(dday).toString();
                stmt.setDate( 4  ,  java.sql.Date.valueOf(novi_datum));
            }   catch (Exception sqlf) {
                System.out.println(sqlf);
                return false;
            }         
            
            stmt.setInt    (5  ,  Integer.parseInt(w_broj_liste.getText().trim()));
            stmt.setString (6  ,  w_komentar_gla.getText());
            stmt.setInt    (7  ,  0);
            stmt.setString (8  ,  p_operater);
            stmt.setInt    (9  ,  0)    ;
            
            Fun.MyDebug(stmt.toString());
            
            
            stmt.executeUpdate();
            stmt.close();
            poruka.setForeground(Color.green.darker());
            poruka.setText("Podaci dodani");
            return true;
        } catch ( Exception sqle ) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }

    /**
     * Inserts line w_broj_stavke with the article resolved by ctrl_art and status 0; quantity and
     * price are read from the fields' text.
     */
    private boolean ins_stavka() {
        
        try {
            con = hr.obradex.util.IniXml.getConnection();
            PreparedStatement stmt = con.prepareStatement(
                "insert into t_akcije_sta ( poduzece  "+
                ", siftrg    "+
                ", godina    "+
                ", broj_akcije "+
                ", redbr     "+
                ", sifart    "+
                ", kolicina  "+
                ", cijena    "+
                ", status    "+
                ", operater   "+
                ") values (?,?,?,?,?, ?,?,?,?,? )"
            );
            stmt.setInt    (1  ,  Integer.parseInt(p_poduzece)    );
            stmt.setInt    (2  ,  Integer.parseInt(p_trgovina)    );
            stmt.setInt    (3  ,  Integer.parseInt(p_godina)    );
            stmt.setInt    (4  ,  Integer.parseInt(w_broj_liste.getText().trim()));
            stmt.setInt    (5  ,  w_broj_stavke   );
            stmt.setInt    (6  ,  tartikli_sifart );
            stmt.setDouble (7  ,  hr.obradex.util.MyDouble.parseDouble(w_kolicina.getText().trim()));
            stmt.setDouble (8  ,  hr.obradex.util.MyDouble.parseDouble(w_cijena.getText().trim()));
            stmt.setInt    (9  ,  0    )    ;
            stmt.setString (10  ,  p_operater);
            
            Fun.MyDebug(stmt.toString());
            
            stmt.executeUpdate();
            stmt.close();
            poruka.setForeground(Color.green.darker());
            poruka.setText("Podaci dodani");
            return true;
        } catch ( Exception sqle ) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }
    
    /**
     * Rewrites article, quantity, price and operator of line w_broj_stavke. The key is built from
     * the context fields and the list number text.
     */
    private boolean upd_stavka() {
       
        try {
            con = hr.obradex.util.IniXml.getConnection();
            
            
            PreparedStatement stmt = con.prepareStatement(
                                              "update t_akcije_sta set "+
                                              
                    " sifart    = ? ,"+
                    " kolicina  = ? ,"+
                    " cijena    = ? ,"+
                    " operater  = ?  "+
                    " where          poduzece    = "+p_poduzece+
                    " and   siftrg      = "+p_trgovina+
                    " and   godina      = "+p_godina+
                    " and   broj_akcije = "+w_broj_liste.getText().trim()+
                    " and   redbr       = "+w_broj_stavke
            );
            
            stmt.setInt    (1  ,  tartikli_sifart );
            stmt.setDouble (2  ,  hr.obradex.util.MyDouble.parseDouble(w_kolicina.getText().trim()));
            stmt.setDouble (3  ,  hr.obradex.util.MyDouble.parseDouble(w_cijena.getText().trim()));
            stmt.setString (4  ,  p_operater);
            
            Fun.MyDebug(stmt.toString());
            
            stmt.executeUpdate();
            stmt.close();
            poruka.setForeground(Color.green.darker());
            poruka.setText("Podaci promjenjeni");
            return true;
        }   catch ( Exception sqle ) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }
    
    /**
     * Deletes line w_broj_stavke and closes the gap so line numbers stay consecutive from 1, then
     * rebuilds the table from the database.
     */
    private boolean brisi_stavku() {
        
        try {
            con = hr.obradex.util.IniXml.getConnection();
            PreparedStatement stmt = con.prepareStatement(
                    
                    "delete from t_akcije_sta "+
                    "where          poduzece    = "+p_poduzece+
                    " and   siftrg      = "+p_trgovina+
                    " and   godina      = "+p_godina+
                    " and   broj_akcije  = "+w_broj_liste.getText().trim()+
                    " and   redbr       = "+w_broj_stavke
            );
            
            stmt.executeUpdate();
            stmt.close();
            
            // Renumeriraj stavke - prvo diži uvećaj indeks
            
            con = hr.obradex.util.IniXml.getConnection();
            stmt = con.prepareStatement(
                    
                    "update  t_akcije_sta "+
                    " set  redbr = redbr + 10000 "+
                    "where            poduzece    = "+p_poduzece+
                    " and   siftrg      = "+p_trgovina+
                    " and   godina      = "+p_godina+
                    " and   broj_akcije  = "+w_broj_liste.getText().trim()+
                    " and   redbr       >   "+w_broj_stavke
            );
            
            stmt.executeUpdate();
            stmt.close();
            
            con = hr.obradex.util.IniXml.getConnection();
            stmt = con.prepareStatement(
                    
                    "update t_akcije_sta "+
                    " set  redbr = redbr - 10001 "+
                    "where            poduzece    = "+p_poduzece+
                    " and   siftrg      = "+p_trgovina+
                    " and   godina      = "+p_godina+
                    " and  broj_akcije  = "+w_broj_liste.getText().trim()+
                    " and   redbr        >   "+w_broj_stavke
            );
            stmt.executeUpdate();
            stmt.close();
            
            poruka.setForeground(Color.green.darker());
            poruka.setText("Podaci brisani");
            
            
            // The table is cleared before reloading because citaj_podatke writes only the rows
            // that still exist. Without the clear, the old last line would stay visible in the row
            // that is now free.
            clear_table();
            w_ispravak = 0;
            citaj_podatke();
            
            return true;
        }   catch ( Exception sqle ) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return false;
    }
    
    
    /**
     * Loads the header's date and comment and then every line in line order. It locks the header
     * fields, resets the article inputs and finds the next free line. It returns false when the
     * last line read has a status above 0, after making the entry fields read-only.
     */
    private boolean citaj_podatke() {
        
        try {
            con = hr.obradex.util.IniXml.getConnection();
            
            String sqlg =
                    " select " +
                    " poduzece   "+
                    ", siftrg     "+
                    ", godina     "+
                    ", datum      "+
                    ", broj_akcije"+
                    ", opis       "+
                    ", status     "+
                    ", operater   "+
                    ", brdok        "+
                    "from t_takcija_gla "+
                    "where          poduzece    = "+p_poduzece+
                    " and   siftrg      = "+p_trgovina+
                    " and   godina      = "+p_godina+
                    " and   broj_akcije  = "+w_broj_liste.getText().trim();
            
            Fun.MyDebug(sqlg);
            Statement stmt_readg = con.createStatement();
            ResultSet rsg = stmt_readg.executeQuery( sqlg );
            if (rsg.next()) {
                try {
                    // A date that cannot be read leaves the date chooser's current value.
                    w_datum.setDate(Fun.myGetDate(rsg,"datum"));
                } catch (Exception e) {
                }
                w_komentar_gla.setText  (new String(Fun.myGetString(rsg,"opis")));
            }
            rsg.close();
            stmt_readg.close();
            
            
            con = hr.obradex.util.IniXml.getConnection();
            // The left join keeps lines whose article is missing from tartikli; such lines come
            // back with a null nazart.
            String sql = " select     "+
                    " t1.poduzece"+
                    ", t1.siftrg  "+
                    ", t1.godina    "+
                    ", t1.broj_akcije "+
                    ", t1.redbr     "+
                    ", t1.sifart    "+
                    ", t1.kolicina  "+
                    ", t1.cijena  "+
                    ", t1.status  "+
                    ", t1.operater"+ 
                    ", t2.nazart  "+  
                    "from t_akcije_sta t1  "+
                    "left join tartikli t2 on t1.poduzece = t2.poduzece and t1.sifart = t2.sifart  "+     
                    "where          t1.poduzece    = "+p_poduzece+
                    " and   t1.siftrg      = "+p_trgovina+
                    " and   t1.godina      = "+p_godina+
                    " and   t1.broj_akcije = "+w_broj_liste.getText().trim()+
                    " order by redbr   ";
            Fun.MyDebug(sql);
            
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery( sql );
            
            int p_prenos = 0;
            double pom_sum = 0.00d;
            while(rs.next() ) {
                // Each line lands in row redbr - 1. A redbr of 0, or one above wbrojac, throws,
                // and the method returns false.
                w_broj_stavke         =  Fun.myGetInt(rs,"redbr");
                
                jt.setValueAt(new Integer(w_broj_stavke),w_broj_stavke - 1,0);
                jt.setValueAt(new Integer(rs.getInt("sifart")),w_broj_stavke - 1,1);
                jt.setValueAt(new String(Fun.myGetString(rs,"nazart")), w_broj_stavke - 1,2);
                jt.setValueAt(new Double(rs.getDouble("kolicina")),w_broj_stavke - 1,3);
                jt.setValueAt(new Double(rs.getDouble("cijena")),w_broj_stavke - 1,4);
                // Line totals use the same two-place rounding as ins_data.
                pom_sum += hr.obradex.util.Fun.round((rs.getDouble("cijena")*rs.getDouble("kolicina")),2);
                jt.setValueAt(new Double(hr.obradex.util.Fun.round((rs.getDouble("cijena")*rs.getDouble("kolicina")),2)),w_broj_stavke - 1,5);
                // Only the status of the last line read is kept. It decides below whether the list
                // can still be edited.
                p_prenos  =  rs.getInt("status");
            }
                    
                w_datum.setEnabled(false);
                
                w_broj_liste.setEnabled(false);
                w_komentar_gla.setEnabled(false);
                
                temp_art = "";
				tartikli_sifart    =    0;
				
				tartikli_nazart    =  "";
				tartikli_ambalaza    =  "";
				tartikli_sifrogr    =  0;
				tartikli_sifpor   =    0;
				
				tartikli_kolicina  =  0.00;
                
                
                w_sifart.setEnabled(true);
                Csifart.getComponent(0).setEnabled(true);
                
                w_sifart.setValue(new String(""));
                w_kolicina.setValue(new Double(0.00));
                w_cijena.setValue(new Double(0.00));
                w_komentar_art.setText(new String(""));
                
                w_sifart.requestFocus();
                w_old_vrije=0;
                citaj_broj_stavke();
                w_ispravak = 0;
                
                
                // A processed list keeps the article, quantity and price fields read-only and
                // returns false; the constructor ignores that result.
                if (p_prenos > 0) {
                    w_sifart.setEditable(false);
                    w_kolicina.setEditable(false);
                    w_cijena.setEditable(false);
                    poruka.setForeground(Color.red);
                    poruka.setText("Dokument je prošao obradu i ne može se mijenjati !!!");
                    return false;
                }
                rs.close();
                
           
            stmt_read.close();
            return true;
        }       catch ( Exception sqle ) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
        
    }
    
    /**
     * Loads the line shown in the given table row back into the form and switches OK to update
     * mode. Returns false when that row is empty or the line is no longer in the database.
     */
    private boolean citaj_stavku(int p_bst) {
        
        try {
            int i=0;
            double i1=0;
            
            // The line number comes from column 0 of the row. An empty row holds "" and fails
            // parseInt, which is caught as a plain false.
            i      = Integer.parseInt(     jt.getValueAt(p_bst,0).toString());
            w_broj_stavke = i;
 
            con = hr.obradex.util.IniXml.getConnection();
            
            
            
            String sql = " select  " +
                    "poduzece " +
                    ", siftrg   "+
                    ", godina   "+
                    ", broj_akcije"+
                    ", redbr    "+
                    ", sifart   "+
                    ", kolicina "+
                    ", cijena "+
                    ", status "+
                    ", operater "+
                    "  from t_akcije_sta "+
                    "   where          poduzece    = "+p_poduzece+
                    "   and   siftrg      = "+p_trgovina+
                    "   and   godina      = "+p_godina+
                    "   and   broj_akcije  = "+w_broj_liste.getText().trim()+
                    "   and   redbr       = "+w_broj_stavke;
            
            Fun.MyDebug(sql);
 
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery( sql );
            if (!rs.next()) {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Stavka  misteriozno nestala :)) "));
                rs.close();
                stmt_read.close();
                w_old_vrije = 0;
                return false;
            }
            
            w_sifart.setValue  ( new String (Fun.myGetString(rs,"sifart")));
            w_kolicina.setValue  ( new Double (Fun.myGetDouble(rs,"kolicina")));
            w_cijena.setValue  ( new Double (Fun.myGetDouble(rs,"cijena")));
            w_old_vrije = hr.obradex.util.Fun.round(Fun.myGetDouble(rs,"kolicina") * Fun.myGetDouble(rs,"cijena"),2);
            i1 = Fun.myGetDouble(rs,"cijena");
            rs.close();
            stmt_read.close();
            
            // ctrl_art resolves the loaded article, which fills the labels and tartikli_sifart. It
            // may replace the price with the looked-up one, so the stored price saved in i1 is put
            // back right after.
            w_kolicina.requestFocus();
            ctrl_art(w_sifart.getText().trim());
            w_cijena.setValue(new Double(i1));
            Fun.MyDebug("-------->>>>"+w_broj_stavke);
            w_ispravak  =   1;
            return true;
        }  catch ( Exception sqle ) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
        
        
        
    }
    
    
      /**
       * Builds wbrojac blank rows of eight cells, of which the six-column model uses the first
       * six. The numeric cells start as Double 0 because DecimalRenderer casts them.
       */
      private Object[][] getFileStats() {
          // The return value
          Object [][] results = new Object[wbrojac][8];
          
          // Just declare some reusable variables
          int i = 0;
          double a=0.00;
          for(i=0; i < wbrojac; i++) {
              results[i][0] = "";
              results[i][1] = "";
              results[i][2] = "";
              results[i][3] =  new Double(a);
              results[i][4] =  new Double(a);
              results[i][5] =  new Double(a);
          }
          return results;
      }
      
      /**
       * Reads the tchk rows for program 'Po26p01_1' of this company and discards them. It always
       * returns true, even after an error.
       */
      private boolean read_chk() {
          
          try {
              // Citaj CHK za posebne
              con = hr.obradex.util.IniXml.getConnection();
              String sql = "select * from tchk "+
              "           where  poduzece     = "+p_poduzece+
              "   and program  = 'Po26p01_1' " +
              "  order by 1,2,3 ";
              Statement stmt_read = con.createStatement();
              ResultSet rs = stmt_read.executeQuery( sql );
              rs.next();
              rs.close();
              stmt_read.close();
          } catch ( Exception sqle ) {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
          }
          return true;
      }
      
      private boolean citaj_broj_stavke  () {
          int i = 0;
          int ipart = 0;
          w_broj_stavke = 0;
          for(i=0; i < wbrojac; i++) {
              try {
                  ipart = Integer.parseInt(jt.getValueAt(i,0).toString());
              } catch ( Exception sqle ) {
                  ipart = 0;
              }
              if (ipart == 0) {
                  w_broj_stavke = i + 1;
                  break;
              }
          }
          poruka.setText(Fun.Convert(" "));
          return true;
      }
      
      /**
       * Blanks every row back to the getFileStats state and resets both the line number and the
       * edit mode.
       */
      private boolean clear_table  () {
          int i = 0;
          w_broj_stavke = 0;
          w_ispravak = 0;
          for(i=0; i < wbrojac; i++) {              
                jt.setValueAt("",i, 0);
                jt.setValueAt("",i, 1);
                jt.setValueAt("",i, 2);
                jt.setValueAt(new Double(0),i, 3);
                jt.setValueAt(new Double(0),i, 4);
                jt.setValueAt(new Double(0),i, 5);
          }
          return true;
      }

      /**
       * Right-aligns a numeric cell and formats it with the given DecimalFormat; the table shares
       * two instances, one for quantities and one for amounts.
       */
      class DecimalRenderer extends DefaultTableCellRenderer {
      DecimalFormat formatter;
      DecimalRenderer(String pattern) {
      this(new DecimalFormat(pattern));
      }
      DecimalRenderer(DecimalFormat formatter) {
      this.formatter = formatter;
      setHorizontalAlignment(SwingConstants.RIGHT);
      }
      // Formatira vrijednost ćelije zadanim formatom
    public void setValue(Object value) {
        // Only null or Double values are accepted; any other type throws a ClassCastException
        // during painting.
        setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
    }
    }
    
    
      
      /**
       * Puts into w_cijena the price of the most recent tprimka line for the current article in
       * this company and year, ordered by datdok, brodok and redbr descending. It returns true
       * both when a price is found and when there is none, and false when the article text is not
       * numeric or the query fails.
       */
      private boolean donesi_zadnju_cijenu() {
          
          String filter = "";
          
          try {
              con = hr.obradex.util.IniXml.getConnection();
              String sql = " select     "+
                      " datdok"+
                      ", brodok"+
                      ", redbr  "+
                      ", sifpart"+
                      ", cijena "+
                      "from tprimka "+  
                      " where          poduzece    = "+p_poduzece+
                      " and   godina      = "+p_godina+
                      " and   sifart      = ?"+
                      filter+
                      " order by datdok desc,brodok desc, redbr desc ";
              Fun.MyDebug(sql);
              
              PreparedStatement stmt_read = con.prepareStatement( sql );
              stmt_read.setLong(1, Long.parseLong(w_sifart.getText().trim()));
              ResultSet rs = stmt_read.executeQuery();
              
              if (rs.next()) {
                  double pomcije = Fun.myGetDouble(rs,"cijena");
                  w_cijena.setValue(new Double(pomcije));
                  w_kolicina.requestFocus();
              } else {
                  return true;
              }
              
          }  catch ( Exception sqle ) {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
              return false;
          }
          return true;
      }
      
      
      /** Unesi artikl i kolicinu, da se sifra ne bi duplala znaci sistemu dati do znanja da ne dozvoli to
       */
      private boolean dali_ima_duplih( int sifart  ) {
          int i = 0;
          int ipart = 0;
          
          // Compares column 1 row by row against sifart and stops at the first empty or
          // non-numeric row. For example, with rows holding 123 and 456 followed by a blank row,
          // 456 gives true and 789 gives false.
          for(i=0; i < wbrojac; i++) {
              try {
                  ipart = Integer.parseInt(jt.getValueAt(i,1).toString());
                  if (ipart == sifart) return true;
              } catch ( Exception sqle ) {
                  ipart = 0;
              }
              if (ipart == 0) break;
          }
          poruka.setText(Fun.Convert(" "));
          return false;
      }
      
    /**
     * Turns on decorated frames for the look and feel, then constructs a new window from the same
     * arguments, stores it in frame and shows it.
     */
    public void main_1 (String[] args, Mp61p02_2 prnt) throws ParseException {
        // Configure for Look & Feel
        
        
        javax.swing.JFrame.setDefaultLookAndFeelDecorated(true);
        
            //Create and set up the window.
        frame = new Mp61p02_3(args, prnt);
        frame.setVisible(true);
    }
    
    /**
     * Creates an instance only in order to call main_1, and main_1 builds and shows the window
     * that is actually displayed.
     */
    public static void main(String [] args, Mp61p02_2 prnt) throws ParseException {
         Mp61p02_3 m = new Mp61p02_3(args, prnt);
        m.main_1 (args, prnt);
    }
}
