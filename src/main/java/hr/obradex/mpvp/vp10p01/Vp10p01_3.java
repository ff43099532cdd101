/*
 * Shows a Swing form for one row of tinv_mp, found by the company, siftrg, year, date, strana,
 * redbr and sifart passed in args, and lets the user give that row a new sifart, cijena and
 * kolinv. The constructor loads settings through IniXml, opens its own JDBC connection, reads
 * behaviour flags from tchk, fetches the row and then locks the key fields. Item lookups go
 * through ctrl_art, which tries a barcode, an optional character code and then the numeric code,
 * refreshing w_nazart, w_sifpor and w_cijena. Ok, or leaving w_kolinv, runs ctrl_art and then
 * upd_inv, which checks that the key is unique and rewrites the row in place under the original
 * sifart.
 */
package hr.obradex.mpvp.vp10p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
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

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * Frame holding the edit form; it implements ActionListener, but its own actionPerformed is empty
 * and every button uses an anonymous listener instead.
 */
public class Vp10p01_3 extends MyJFrame implements java.awt.event.ActionListener {
    /**
     * Base name of the help PDF, which the help button opens as helpDirectory/w_prghelp.pdf.
     */
    public  String w_prghelp     = "Vp10p01_3";
    /**
     * Settings filled from IniXml.opcije, with "N/A" as the default when a key is absent; the db
     * values are passed straight to DriverManager.
     */
    public  String helpDirectory = "";              
    public  String databaseDirectory = "";             
    public  String sNameOfPdf = "";                     
    public  String acrobatpath = "";  
    public  String pdfDirectory = "";  
    public  String  dbDriver = "";          
    public  String  dbUrl = "";            
    public  String  dbUser = "";                           
    public  String  dbPassword = "";  

    /**
     * Connection shared by every read and by the update; if the driver or connection step fails it
     * stays null, and each later query then throws inside its own try block and is only printed.
     */
    public  Connection  con; 
    public  String naziv_cjenika    = "Rekapitulacija primki";
    /**
     * Static pattern for w_datinv; main_1 replaces it from settings before it builds the shown
     * frame, and upd_inv's slicing needs a two-digit day and month at fixed positions.
     */
    public static String dateFormat    = "dd/MM/yyyy";          
 
    public JFrame frame; 
    /**
     * Context values taken from args[0..6]; p_poduzece, p_skladiste and p_godina are joined into
     * the SQL text, with p_skladiste compared against the siftrg column.
     */
    public String p_poduzece    = "0"; 
    public String p_nivo        = "0"; 
    public String p_skladiste   = "0"; 
    public String p_trgovina    = "0";  
    public String p_godina      = "0";  
    public String p_status      = "0";  
    public String p_operater    = ""; 
    /**
     * Original sifart from args[10], trimmed; upd_inv keeps using it to locate the row even after
     * w_sifart holds a different code.
     */
    public String p_sifart      = ""; 

    public String w_filter       = "";

    /**
     * Red status line: ctrl_art clears it, lookups write errors to it and upd_inv reports success
     * in it.
     */
    protected JLabel poruka;
    public String werrmsg        = " ";

    public JFormattedTextField w_datinv;
    public JFormattedTextField w_strana;
    public JFormattedTextField w_redbr;
    public JFormattedTextField w_sifart;
    public JFormattedTextField w_nazart;
    public JFormattedTextField w_cijena;
    public JFormattedTextField w_kolinv;
    public JFormattedTextField w_vriinv;

    /**
     * Flags read by read_chk from successive tchk rows; each stays 0 when its row is missing.
     */
    public int w_dali_cijena     = 0;
    public int w_dali_strana     = 0;
    public int w_dali_redbr      = 0;
    public int w_dali_automatski = 0;
    public int w_dali_sumirati   = 0;
    public int w_dali_char       = 0;
    /**
     * Set by read_art_1 from tartikli and reset to 0 by pomrefresh, so it is current only between
     * a successful lookup and upd_inv; the Ok handler keeps that order by calling ctrl_art first.
     */
    public int w_sifpor          = 0;

    /**
     * Working values for the w_vriinv = w_cijena × w_kolinv calculation, shared by the w_kolinv
     * focus handler and upd_inv.
     */
    public double d_cijena      = 0.00;
    public double d_kolinv      = 0.00;
    public double d_vriinv      = 0.00;

    /**
     * Static slot through which w_sifart is handed to Mp25p01_art.
     */
    public  static JComponent p_artikal; 
    public final JButton wartikli        = new JButton("Artikli"); 
    /**
     * Ok button, kept as a field so the w_kolinv focus handler and upd_inv can reach it; upd_inv
     * disables it after a save.
     */
    final JButton wok;


    /**
     * Expects at least eleven args: 0-6 context, 7 the date as dd?MM?yyyy, 8 strana, 9 redbr and
     * 10 sifart; a shorter array throws before any field is built.
     */
    public Vp10p01_3(String[] args) throws ParseException {
        
        super.setTitle("Mijenjanje inventure s promjenom šifre artikla"); 
        p_poduzece  = args[0];
        p_nivo      = args[1];
        p_skladiste = args[2];
        p_trgovina  = args[3];
        p_godina    = args[4];
        p_status    = args[5]; 
        p_operater  = args[6]; 
        p_sifart    = args[10].trim(); 
    
        // A failure here is only printed, and the option reads below still run.
        try {
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }
                 helpDirectory      =   IniXml.opcije.get("helpDirectory","N/A");
                 databaseDirectory  =   IniXml.opcije.get("databaseDirectory","N/A");
                 pdfDirectory       =   IniXml.opcije.get("pdfDirectory","N/A");
                 acrobatpath        =   IniXml.opcije.get("acrobatpath","N/A");
                 dbDriver           =   IniXml.opcije.get("dbDriver","N/A");
                 dbUrl              =   IniXml.opcije.get("dbUrl","N/A");
                 dbUser             =   IniXml.opcije.get("dbUser","N/A");
                 dbPassword         =   IniXml.opcije.get("dbPassword","N/A");
        sNameOfPdf = (pdfDirectory+naziv_cjenika+".pdf"); 

   // The driver is loaded by class name before the connection is opened; any failure leaves con
   // null.
   try {
        String databaseDriverName   = dbDriver;
                Class.forName( databaseDriverName ).newInstance();
                       con = DriverManager.getConnection( dbUrl,dbUser,dbPassword );
         }        
   catch(Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         }
    
    // Amounts show two decimals with grouping, strana and redbr show whole numbers, and sifart
    // uses a pattern without grouping so its text stays a plain integer for Integer.parseInt in
    // upd_inv; each '*' in the mask accepts any character, up to 50.
    DecimalFormat       f_iznos  = new DecimalFormat("##,###,##0.00"); 
    DecimalFormat       f_bropri = new DecimalFormat("#####0"); 
    DecimalFormat       f_sifart = new DecimalFormat("#######0");
    MaskFormatter       f_naziv  = new MaskFormatter("**************************************************");
    
    w_datinv = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_strana = new JFormattedTextField(f_bropri);
    w_redbr  = new JFormattedTextField(f_bropri);
    w_sifart = new JFormattedTextField(f_sifart);
    w_nazart = new JFormattedTextField(f_naziv);
    w_cijena = new JFormattedTextField(f_iznos);
    w_kolinv = new JFormattedTextField(f_iznos);
    w_vriinv = new JFormattedTextField(f_iznos);
    
    // Defaults shown if no tinv_mp row matches.
    w_datinv.setValue(new Date());
    w_strana.setValue(new Integer(0)); 
    w_redbr.setValue (new Integer(0)); 
    w_sifart.setValue(new Integer(0)); 
    w_nazart.setValue(new String(" ")); 
    w_cijena.setValue(new Double(0));
    w_kolinv.setValue(new Double(0));
    w_vriinv.setValue(new Double(0));
    
    // Flags must be loaded before pomrefresh and the focus handlers read them.
    read_chk(con);

    JLabel w_datinvLabel = new JLabel(Fun.Convert("Datum inventure")); 
    JLabel w_stranaLabel = new JLabel(Fun.Convert("Strana ")); 
    JLabel w_redbrLabel  = new JLabel(Fun.Convert("Redni broj")); 
    JLabel w_sifartLabel = new JLabel(Fun.Convert("[ifra artikla ")); 
    JLabel w_nazartLabel = new JLabel(Fun.Convert("")); 
    JLabel w_cijenaLabel = new JLabel(Fun.Convert("Cijena ")); 
    JLabel w_kolinvLabel = new JLabel(Fun.Convert("Kolicina ")); 
    JLabel w_vriinvLabel = new JLabel(Fun.Convert("Vrijednost")); 
    
    w_datinvLabel.setLabelFor(w_datinvLabel); 
    w_stranaLabel.setLabelFor(w_stranaLabel); 
    w_redbrLabel.setLabelFor (w_redbrLabel); 
    w_sifartLabel.setLabelFor(w_sifartLabel); 
    w_nazartLabel.setLabelFor(w_nazartLabel);
    w_cijenaLabel.setLabelFor(w_cijenaLabel); 
    w_kolinvLabel.setLabelFor(w_kolinvLabel); 
    w_vriinvLabel.setLabelFor(w_vriinvLabel); 
     
    w_datinv.setToolTipText(Fun.Convert("Datum inventure"));   
    w_strana.setToolTipText(Fun.Convert("Strana s koje se prepisuje inventura")); 
    w_redbr.setToolTipText( Fun.Convert("Redni broj na stranici")); 
    w_sifart.setToolTipText(Fun.Convert("[ifra artikla"));
    w_nazart.setToolTipText(Fun.Convert("Naziv artikla"));
    w_cijena.setToolTipText(Fun.Convert("Cijena"));
    w_kolinv.setToolTipText(Fun.Convert("Koli~ina")); 
    w_vriinv.setToolTipText(Fun.Convert("Vrijednost")); 

    w_datinv.setColumns(6);
    w_strana.setColumns(6);
    w_redbr.setColumns(6);
    w_sifart.setColumns(10); 
    w_nazart.setColumns(25); 
    w_cijena.setColumns(6); 
    w_kolinv.setColumns(6); 
    w_vriinv.setColumns(6); 

    w_nazart.setEditable(false); 
    w_vriinv.setEditable(false); 

    // The padded text gives the empty status label its starting width.
    poruka    = new JLabel("                                      ");
    poruka.setHorizontalAlignment(JTextField.CENTER); 
    poruka.setForeground(Color.red);
    poruka.setBorder(javax.swing.BorderFactory.createEmptyBorder(0,0,0,0));
    
    String ddd   = ""; 
    String dday  = "";
    String dmonth= "";
    String dyear = "";
    String novi_datum= "";
    
    // args[7] is sliced by position: characters 0-1 are the day, 3-4 the month and 6 onward the
    // year, so DD/MM/YYYY becomes YYYY-MM-DD, the string bound to datinv.
    try {
        ddd = args[7];
        dday    = ddd.substring(0,2); 
        dmonth  = ddd.substring(3,5);
        dyear   = ddd.substring(6);
        
        novi_datum = dyear+"-"+dmonth+"-"+dday;

        // Company, siftrg and year are inlined, while date, strana, redbr and sifart are bound as
        // strings.
        String sql = "select * from tinv_mp where "+
                     "       poduzece     = "+p_poduzece+                  
                     " and  siftrg       = "+p_skladiste+                  
                     " and  godina       = "+p_godina+                  
                     " and  datinv       = ?"+                  
                     " and  strana       = ?"+                  
                     " and  redbr        = ?"+                  
                     " and  sifart       = ?";                  
                     
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, novi_datum);
        stmt_read.setString(2, args[8].trim());
        stmt_read.setString(3, args[9].trim());
        stmt_read.setString(4, args[10].trim());
    
        ResultSet rs = stmt_read.executeQuery();
        // Columns are read by position: 8 date, 6 strana, 7 redbr, 4 sifart, then 9, 10 and 11
        // into w_cijena, w_kolinv and w_vriinv; only the first matching row is used.
        if(rs.next()) {
            w_datinv.setValue(new java.util.Date()); 
            try {
               // datinv comes back as yyyy-MM-dd text and is parsed into a Date, so the field
               // shows it in its own pattern.
               SimpleDateFormat datpom = new SimpleDateFormat ("yyyy-MM-dd");
               w_datinv.setValue(datpom.parse(rs.getString(8))); 
            }
            catch(Exception sqlf) {
               w_datinv = new JFormattedTextField(new SimpleDateFormat ("dd.MM.yyyy")); 
            }
            w_strana.setValue(new Integer(rs.getInt(6))); 
            w_redbr.setValue(new Integer(rs.getInt(7))); 
            w_sifart.setValue(new Integer(rs.getInt(4))); 
            w_cijena.setValue(new Double(rs.getDouble(9)));
            w_kolinv.setValue(new Double(rs.getDouble(10)));
            w_vriinv.setValue(new Double(rs.getDouble(11)));
        } 
        // Fills w_nazart and w_sifpor, and when the item exists in tartikli it also replaces
        // w_cijena with the tcijene price, or 0, so the column 9 value shown above is kept only
        // when the item lookup fails.
        ctrl_art(w_sifart.getText());
        // Runs whether or not the row was found, locking the key fields.
        pomrefresh(); 
        rs.close();
        stmt_read.close();
 
    } 
    catch(Exception sqle) {
        sqle.printStackTrace(); 
        System.out.println(sqle.getMessage()); 
    }
    
    // Select-all is deferred with invokeLater so it runs after the pending focus or click
    // handling, which places the caret and would otherwise drop the selection; the same pair of
    // handlers is repeated for w_kolinv.
    w_cijena.addFocusListener(new FocusAdapter() {
     public void focusGained(final FocusEvent fe)  {
          SwingUtilities.invokeLater(new Runnable(){
           public void run(){((JTextField)fe.getSource()).selectAll();}
          });
      }
    });
                                
    w_cijena.addMouseListener(new MouseAdapter() {
     public void mouseReleased(final MouseEvent me)  {
          SwingUtilities.invokeLater(new Runnable(){
           public void run(){((JTextField)me.getSource()).selectAll();}
           }
         );
      }
    });

    w_kolinv.addFocusListener(new FocusAdapter() {
     public void focusGained(final FocusEvent fe)  {
          SwingUtilities.invokeLater(new Runnable(){
           public void run(){((JTextField)fe.getSource()).selectAll();}
          });
      }
         });
                                
    w_kolinv.addMouseListener(new MouseAdapter() {
     public void mouseReleased(final MouseEvent me)  {
          SwingUtilities.invokeLater(new Runnable(){
           public void run(){((JTextField)me.getSource()).selectAll();}
           }
         );
      }
    });

    // When strana is locked by flag, focus skips on to redbr, and the next handler skips from
    // redbr to sifart in the same way.
    w_strana.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent e) {
         if((w_dali_strana == 0) && (!w_strana.isEditable())) w_redbr.requestFocus();
      }
    });
    
    w_redbr.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent e) {
         if((w_dali_redbr == 0) && (!w_redbr.isEditable())) w_sifart.requestFocus();
      }
    });
    
    // Leaving the code field re-runs the lookup, so a typed barcode or character code is turned
    // into the numeric sifart straight away.
    w_sifart.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
         ctrl_art(w_sifart.getText());
      }
    });
    
    // w_nazart is read-only, so tabbing into it validates the code and moves on: to w_kolinv when
    // w_dali_cijena is 0 (w_cijena locked), otherwise to w_cijena; on failure read_art_1 has
    // already sent focus back to w_sifart.
    w_nazart.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent e) {
         if(ctrl_art(w_sifart.getText())) {
            if(w_dali_cijena == 0)  w_kolinv.requestFocus(); 
            else w_cijena.requestFocus(); 
         }
      }
    });
    
    // Entering w_kolinv refreshes the item, including its tcijene price.
    w_kolinv.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent e) {
         ctrl_art(w_sifart.getText());
      }
    });

    // Recomputes the value when w_kolinv is left with a valid item, e.g. 12.50 × 4.00 = 50.00,
    // shown through the amount format.
    w_kolinv.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
      if(ctrl_art(w_sifart.getText())) { 

         d_cijena = MyDouble.parseDouble(w_cijena.getText());
         d_kolinv = MyDouble.parseDouble(w_kolinv.getText());
         d_vriinv = MyDouble.parseDouble(w_vriinv.getText());
         d_vriinv = d_cijena * d_kolinv; 
         w_vriinv.setValue(new Double(d_vriinv));
      }
      }
     });

    // Grid: labels in column 0 and fields in column 1 on rows 1-7, the item name spanning columns
    // 2-3 on row 4, and the status line on row 8; one constraints object is reused because
    // GridBagLayout.setConstraints stores a copy.
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    c.insets.left = 5;

    textControlsPane.setLayout(gridbag);
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;        
    c.gridx = 0; 
    c.gridy = 1; 
    c.gridwidth = 1; 
    c.gridheight = 1; 
    gridbag.setConstraints(w_datinvLabel, c);
    textControlsPane.add(w_datinvLabel);
    c.gridx = 1; 
    c.gridy = 1; 
    c.gridwidth = 1; 
    c.gridheight = 1; 
    gridbag.setConstraints(w_datinv, c);
    textControlsPane.add(w_datinv);
  
    c.gridx = 0; 
    c.gridy = 2; 
    c.gridwidth = 1; 
    c.gridheight = 1; 
    gridbag.setConstraints(w_stranaLabel, c);
    textControlsPane.add(w_stranaLabel);
    c.gridx = 1;
    c.gridy = 2;
    c.gridwidth = 1; 
    c.gridheight = 1; 
    gridbag.setConstraints(w_strana, c);
    textControlsPane.add(w_strana);

    c.gridx = 0; 
    c.gridy = 3; 
    c.gridwidth = 1; 
    c.gridheight = 1; 
    gridbag.setConstraints(w_redbrLabel, c);
    textControlsPane.add(w_redbrLabel);
    c.gridx = 1;
    c.gridy = 3;
    c.gridwidth = 1; 
    c.gridheight = 1; 
    gridbag.setConstraints(w_redbr, c);
    textControlsPane.add(w_redbr);

    c.gridx = 0; 
    c.gridy = 4; 
    c.gridwidth = 1; 
    c.gridheight = 1; 
    gridbag.setConstraints(w_sifartLabel, c);
    textControlsPane.add(w_sifartLabel);
    c.gridx = 1; 
    c.gridy = 4;
    c.gridwidth = 1; 
    c.gridheight = 1; 
    gridbag.setConstraints(w_sifart, c);
    textControlsPane.add(w_sifart);
    c.gridx = 2; 
    c.gridy = 4;
    c.gridwidth = 2; 
    c.gridheight = 1; 
    gridbag.setConstraints(w_nazart, c);
    textControlsPane.add(w_nazart);

    c.gridx = 0; 
    c.gridy = 5; 
    c.gridwidth = 1; 
    c.gridheight = 1; 
    gridbag.setConstraints(w_cijenaLabel, c);
    textControlsPane.add(w_cijenaLabel);
    c.gridx = 1;
    c.gridy = 5; 
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_cijena, c);
    textControlsPane.add(w_cijena);

    c.gridx = 0; 
    c.gridy = 6; 
    c.gridwidth = 1; 
    c.gridheight = 1; 
    gridbag.setConstraints(w_kolinvLabel, c);
    textControlsPane.add(w_kolinvLabel);
    c.gridx = 1;
    c.gridy = 6; 
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_kolinv, c);
    textControlsPane.add(w_kolinv);
    
    c.gridx = 0; 
    c.gridy = 7; 
    c.gridwidth = 1; 
    c.gridheight = 1; 
    gridbag.setConstraints(w_vriinvLabel, c);
    textControlsPane.add(w_vriinvLabel);
    c.gridx = 1;
    c.gridy = 7; 
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_vriinv, c);
    textControlsPane.add(w_vriinv);

    // The status line spans the rest of its row and is centred under the fields.
    c.gridwidth = GridBagConstraints.REMAINDER; 
    c.anchor = GridBagConstraints.CENTER;
    c.gridx  = 0; 
    c.gridy = 8;  
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                               BorderFactory.createTitledBorder(""),                                        
                               BorderFactory.createEmptyBorder(5,5,5,5)));
    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);

    // Button bar; wcancel and its mnemonic are set up here alongside wok and whelp.
    JPanel p = new JPanel();
    wok      = new JButton("Ok"); 
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp   = new JButton(Fun.Convert("Pomo}"));

    wok.setMnemonic(KeyEvent.VK_O); 
    wcancel.setMnemonic(KeyEvent.VK_O); 
    whelp.setMnemonic(KeyEvent.VK_H); 
          

    // ctrl_art runs first so w_sifart holds a numeric code and w_sifpor is current; the result of
    // upd_inv is ignored, so both refresh calls run even when nothing was saved.
    wok.addActionListener(new ActionListener() { 
         public void actionPerformed(ActionEvent e) { 
           if( ctrl_art(w_sifart.getText()) ) {
              upd_inv(con);  
              Vp10p01.pomrefresh(); 
              pomrefresh(); 
           } 
         }    
    });    
 
    // par carries context 0-5, the operator at 6 and "0" at 7 and 8; w_sifart is passed through
    // p_artikal to both the Mp25p01_art constructor and its main, and the status line is then
    // blanked.
    wartikli.addActionListener(new ActionListener() { 
         public void actionPerformed(ActionEvent e) { 
           String[] par = {"","","","","","","","",""};
           par[0] = p_poduzece;
           par[1] = p_nivo; 
           par[2] = p_skladiste;
           par[3] = p_trgovina;
           par[4] = p_godina; 
           par[5] = p_status; 
           par[6] = "Vp10p01_3";  
           try { 
              par[6]= p_operater; 
              par[7] = "0"; 
              par[8] = "0"; 

              p_artikal = w_sifart;
              new Mp25p01_art(par,p_artikal);
              Mp25p01_art.main(par,p_artikal); 

              poruka.setForeground(Color.red); 
              poruka.setText(Fun.Convert(" ")); 
           } 
           catch (Exception ep){ 
              ep.printStackTrace(); 
           }
       }
    });    
 
    wcancel.addActionListener(new ActionListener() { 
         public void actionPerformed(ActionEvent e) { 
         } 
    });    

    // Opens helpDirectory/Vp10p01_3.pdf through Fun.run; errors are only printed.
    whelp.addActionListener(new ActionListener() { 
        public void actionPerformed(ActionEvent event) { 
          String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
        try {
              Fun.run(ppp); 
        }
        catch (Exception e) { 
              e.printStackTrace();
        }
      }
    });
                 
    // Leaving w_kolinv for any component other than Ok or help presses Ok, so tabbing out of the
    // quantity saves; skipping wok stops a direct click on Ok from saving twice, and skipping
    // whelp lets help open without saving.
    w_kolinv.addFocusListener(new FocusAdapter() {
         public void focusLost(FocusEvent e) { 
           if (e.getOppositeComponent() == wok || e.getOppositeComponent() == whelp) return;
           wok.doClick(); 
       }
    });
                 
    // Only wok, wartikli and whelp are placed, side by side along the X axis.
    p.add(wok); 
    p.add(wartikli); 
    p.add(whelp); 
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);
        
    // Stacks the form above the button bar.
    JPanel contentPane = new JPanel();
    BoxLayout   box    = new BoxLayout(contentPane, BoxLayout.Y_AXIS);

    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);
    setContentPane(contentPane);
   }
   
     public void actionPerformed(ActionEvent e) {
   }

   /**
    * The sifart argument is used only for the barcode try; both branches then call read_art_1 on
    * the field's text, and differ only in whether read_art_2 rewrote that text. Example: typing a
    * barcode that maps to item 45 sets w_sifart to 45, then read_art_1("45"); typing 45 with no
    * matching barcode goes straight to read_art_1("45").
    */
   private boolean ctrl_art(String sifart) {
     
      if(!read_art_2(sifart)) {
               if(!read_art_1(w_sifart.getText())) {
                  return false; 
               }
                }   
      else {
               if(!read_art_1(w_sifart.getText())) {
                  return false; 
               }
      }
      // On success the status line is blanked so an earlier error disappears.
      poruka.setForeground(Color.red); 
      poruka.setText(Fun.Convert("  ")); 
      return true;
             
   }
   
   /**
    * Checks the item exists for the company, loading w_nazart and w_sifpor, then loads w_cijena;
    * it returns false on a missing item or any exception.
    */
   private boolean read_art_1(String sifart) { 

      // In character-code mode the field text is first tried as tartikli.sifartc; a hit rewrites
      // w_sifart to the numeric code and the lookup continues with it, while a miss keeps the text
      // as typed.
      if(w_dali_char == 1) {
         if(read_art_3()) sifart = w_sifart.getText(); 
      }
 
            try {
               String sql = "select * from tartikli "+
               " where   sifart = ?"+
               "   and poduzece = "+p_poduzece;
           PreparedStatement stmt_read = con.prepareStatement(sql);
           stmt_read.setString(1, sifart.trim());
           ResultSet rs = stmt_read.executeQuery();
           // Unknown code: the error is shown and focus returns to the code field.
           if(!rs.next()) {
                 poruka.setForeground(Color.red); 
                 poruka.setText(Fun.Convert("[ifra artikla ne postoji !! ")); 
                 w_sifart.requestFocus();
                 stmt_read.close();
                 return false; 
           }
           else {
                w_nazart.setValue(new String(rs.getString("nazart"))); 
                w_sifpor = rs.getInt("sifpor"); 
           } 
           stmt_read.close();
           }
   
           catch(Exception sqle) {
                sqle.printStackTrace(); 
                System.out.println(sqle.getMessage()); 
                // Any exception while reading the item also zeroes w_cijena.
                w_cijena.setValue(new Double(0));
                return false; 
          }
          Fun.MyDebug(" procito artikal");

           // The price is looked up by item, company and siftrg = p_skladiste; with no row
           // w_cijena becomes 0, otherwise cijena1 of the first row is used.
           try {
               String sql = "select * from tcijene where       sifart    = ?"+
                            " and  poduzece  = "+p_poduzece+               
                            " and  siftrg    = "+p_skladiste;              
   
           Fun.MyDebug(" procito cijenu-"+sql); 
           PreparedStatement stmt_read = con.prepareStatement(sql);
           stmt_read.setString(1, sifart.trim());
           ResultSet rs = stmt_read.executeQuery();
           if(!rs.next()) {
                w_cijena.setValue(new Double(0));
           }
           else {
                w_cijena.setValue(new Double(rs.getDouble("cijena1")));
                Fun.MyDebug(" procito cijenu1-"+rs.getDouble("cijena1")); 
           }
           stmt_read.close();
           }
  
           catch(Exception sqle) {
               sqle.printStackTrace(); 
               System.out.println(sqle.getMessage());
               return false; 
           }
  

      return true; 
    } 
    
    /**
     * Treats the input as a barcode: the trimmed text is compared with upper(barcode) for the
     * company, and the first hit's sifart is written into w_sifart; a miss or exception returns
     * false and leaves the field unchanged.
     */
    private boolean read_art_2(String sifart) { 
                  
          try {
               String sql = " select * from tbarcod "+
               " where upper(barcode) = ?"+
               "  and poduzece  = "+p_poduzece;         
           PreparedStatement stmt_read = con.prepareStatement(sql);
           stmt_read.setString(1, sifart.trim());
           ResultSet rs = stmt_read.executeQuery();
           if(!rs.next()) {
                stmt_read.close();
                return false; 
           }
           else {
                w_sifart.setValue(new Integer(rs.getInt("sifart"))); 
           } 
           stmt_read.close();
           }
           catch(Exception sqle) {
                sqle.printStackTrace(); 
                System.out.println(sqle.getMessage()); 
                return false; 
           }
           
           return true;
    } 

    
    /**
     * Reads w_sifart directly rather than a parameter, trims and uppercases both sides, and on a
     * hit writes the numeric sifart back into the field.
     */
    private boolean read_art_3() { 

           try {
                String sql = " select * from tartikli where "+               
                          "                trim(upper(sifartc)) = trim(upper(?))"+ 
                          "           and poduzece = "+p_poduzece.trim();  
           PreparedStatement stmt_read = con.prepareStatement(sql);
           stmt_read.setString(1, w_sifart.getText().trim());
           ResultSet rs = stmt_read.executeQuery();
           if(!rs.next()) {
                 stmt_read.close();
                 return false; 
           }
           else {
                w_sifart.setValue(new Integer(rs.getInt("sifart"))); 
           } 
           stmt_read.close();
           }
           catch(Exception sqle) {
                sqle.printStackTrace(); 
                System.out.println(sqle.getMessage()); 
                return false; 
           }
           return true;
    }                 

    /**
     * Reads the tchk rows for the company and program 'Mp30p01', sorted by their first three
     * columns, and assigns column 5 of each successive row to the flags in a fixed order. Missing
     * rows leave a flag at 0, and a non-numeric value throws, which is caught and leaves that flag
     * and the later ones unchanged. It always returns true, and the caller ignores the result.
     */
    private boolean read_chk(Connection con) {

           try {
                String sql = "select * from tchk where  poduzece     = "+p_poduzece+                  
                                                    " and program  = 'Mp30p01' "+                
                          " order by 1,2,3 ";                 
           Statement stmt_read = con.createStatement();
           ResultSet rs = stmt_read.executeQuery(sql);
           if(rs.next()) {
              w_dali_cijena = Integer.parseInt(rs.getString(5));
           }
           if(rs.next()) {
              w_dali_strana = Integer.parseInt(rs.getString(5));
           }
           if(rs.next()) {
              w_dali_redbr = Integer.parseInt(rs.getString(5));
           }
           if(rs.next()) {
              w_dali_automatski = Integer.parseInt(rs.getString(5));
           }
           if(rs.next()) {
              w_dali_sumirati = Integer.parseInt(rs.getString(5));
           }
           if(rs.next()) {
              w_dali_char = Integer.parseInt(rs.getString(5));
           }
           rs.close();
           stmt_read.close();
           }  

           catch(Exception sqle) {
                sqle.printStackTrace(); 
                System.out.println(sqle.getMessage()); 
           }
           return true;
    }                 

    /**
     * Resets w_sifpor and locks the date, strana, redbr, name and value fields, both read-only and
     * disabled for the key fields, so the row key cannot change; w_cijena is locked only when
     * w_dali_cijena is 0. When both focus flags are 0, the later request to w_sifart is the last
     * one made.
     */
    private void pomrefresh() { 
       w_sifpor = 0; 
       w_datinv.setEditable(false); 
       w_datinv.setEnabled(false); 
       w_nazart.setEditable(false); 
       w_vriinv.setEditable(false); 
       w_strana.setEditable(false); 
       w_strana.setEnabled(false); 
       w_redbr.setEditable(false); 
       w_redbr.setEnabled(false); 
       if(w_dali_cijena == 0) w_cijena.setEditable(false); 
       if(w_dali_strana == 0) {
          w_strana.setEditable(false); 
          w_redbr.requestFocus(); 
       }
       if(w_dali_redbr == 0) { 
          w_redbr.setEditable(false); 
          w_sifart.requestFocus();
       }
    } 

    /**
     * Returns true only after the row is rewritten; every failure path sets a message or prints
     * the error and returns false.
     */
    private boolean upd_inv(Connection con) {
    String ddd   = ""; 
    String dday  = "";
    String dmonth= "";
    String dyear = "";
    String novi_datum= "";

     try {
        // The displayed date is sliced like args[7] in the constructor, so it assumes a two-digit
        // day at 0-1, a month at 3-4 and the year from 6.
        ddd = w_datinv.getText();
        dday    = ddd.substring(0,2); 
        dmonth  = ddd.substring(3,5);
        dyear   = ddd.substring(6);
        
        novi_datum = dyear+"-"+dmonth+"-"+dday;
                // Counts rows with the original key, using p_sifart rather than the field; exactly
                // one is required, since 0 means the row is gone and more than 1 means the update
                // would change several rows.
                String sql = "select count(*) from tinv_mp where "+
                     "       poduzece     = "+p_poduzece+                  
                     " and  siftrg       = "+p_skladiste+                  
                     " and  godina       = "+p_godina+                  
                     " and  datinv       = ?"+                  
                     " and  strana       = ?"+                  
                     " and  redbr        = ?"+                  
                     " and  sifart       = ?"; 
                     
           Fun.MyDebug(sql); 
           PreparedStatement stmt_read = con.prepareStatement(sql);
           stmt_read.setString(1, novi_datum);
           stmt_read.setString(2, w_strana.getText().trim());
           stmt_read.setString(3, w_redbr.getText().trim());
           stmt_read.setString(4, p_sifart);
           ResultSet rs = stmt_read.executeQuery();
                      
           if(!rs.next()) {
                      rs.close();
                      stmt_read.close();
                      poruka.setForeground(Color.red); 
                      poruka.setText(Fun.Convert("Slog misteriozno pobjegaoooooo !! ")); 
                      w_sifart.requestFocus(); 
                      return false;
           }
           else {
                 int pom = rs.getInt(1);
                 if(pom != 1) {
                              rs.close();
                              stmt_read.close();
                              poruka.setForeground(Color.red); 
                              poruka.setText(Fun.Convert("Greška ima više stavaka s istim ključem!! !! ")); 
                              w_sifart.requestFocus(); 
                              return false;
           
                 }
            }
            rs.close();
            stmt_read.close();
     }
     catch(Exception sqle) {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
             return false;
     }
     try {
          PreparedStatement stmt =
             con.prepareStatement(
                "update tinv_mp "+
                "       set "+
                "                      sifpor= ? "+
                "  ,        cijena= ? "+
                "  ,        kolinv= ? "+
                "  ,        vriinv= ? "+
                "  ,        sifart= ? "+
                "   where poduzece     = "+p_poduzece+                  
                "  and  siftrg       = "+p_skladiste+                  
                "  and  godina       = "+p_godina+                  
                "  and  datinv       = ?"+                  
                "  and  strana       = ?"+                  
                "  and  redbr        = ?"+                  
                "  and  sifart       = ?");
                     
          // Recomputes the value here as well, so the stored vriinv equals cijena × kolinv even if
          // the w_kolinv focus handler did not run.
          d_cijena = MyDouble.parseDouble(w_cijena.getText());
          d_kolinv = MyDouble.parseDouble(w_kolinv.getText());
          d_vriinv = d_cijena * d_kolinv;
          w_vriinv.setValue(new Double(d_vriinv));
          stmt.setInt(1,w_sifpor);
          stmt.setDouble(2,d_cijena);
          stmt.setDouble(3,d_kolinv);            
          stmt.setDouble(4,d_vriinv);            
          // The new code is parsed from w_sifart; text that is not a plain integer throws before
          // executeUpdate, so nothing is written and false is returned.
          stmt.setInt(5,Integer.parseInt(w_sifart.getText()));                 
          stmt.setString(6,novi_datum);
          stmt.setString(7,w_strana.getText().trim());
          stmt.setString(8,w_redbr.getText().trim());
          // The WHERE clause uses the old p_sifart, so the existing row is found and given the new
          // code set in parameter 5.
          stmt.setString(9,p_sifart);
          stmt.executeUpdate();
          stmt.close();
          // p_sifart is left unchanged, so a second save would search under the old code;
          // disabling Ok, which the w_kolinv focus handler also goes through, stops that.
          w_sifart.setEditable(false);
          w_cijena.setEditable(false);
          w_kolinv.setEditable(false);
          poruka.setForeground(Color.red); 
          poruka.setText(Fun.Convert("Podaci promjenjeni !!")); 
          wok.setEnabled(false); 
          return true;
        } 
        catch(Exception sqle) {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
             return false;
        }
    } // end of upd_inv
    
   /**
    * Re-reads the context args and settings, this time also taking dateFormat from settings, then
    * builds the displayed frame; that constructor opens its own connection and uses the updated
    * dateFormat.
    */
   public void main_1(String[] args) throws ParseException { 
       p_poduzece  = args[0];
       p_nivo      = args[1];
       p_skladiste = args[2];
       p_trgovina  = args[3];
       p_godina    = args[4];
       p_status    = args[5]; 
       p_operater  = args[6]; 
       
       JFrame.setDefaultLookAndFeelDecorated(true);
 
    try {
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }
                 helpDirectory      =   IniXml.opcije.get("helpDirectory","N/A");
                 databaseDirectory  =   IniXml.opcije.get("databaseDirectory","N/A");
                 pdfDirectory       =   IniXml.opcije.get("pdfDirectory","N/A");
                 acrobatpath        =   IniXml.opcije.get("acrobatpath","N/A");
                 dbDriver           =   IniXml.opcije.get("dbDriver","N/A");
                 dbUrl              =   IniXml.opcije.get("dbUrl","N/A");
                 dbUser             =   IniXml.opcije.get("dbUser","N/A");
                 dbPassword         =   IniXml.opcije.get("dbPassword","N/A");
                 dateFormat         =   IniXml.opcije.get("dateFormat","dd/MM/yyyy");
        sNameOfPdf = (pdfDirectory+naziv_cjenika+".pdf"); 

   try {
        String databaseDriverName   = dbDriver;
                Class.forName( databaseDriverName ).newInstance();
                       con = DriverManager.getConnection( dbUrl,dbUser,dbPassword );
         }        
   catch(Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         }

       frame = new Vp10p01_3(args); 

    // On window close the connection in con is closed; a failure is only printed.
    frame.addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent e) {
             try {
                   con.close(); 
              }
              catch(Exception sqle) {
                   sqle.printStackTrace();
                   System.out.println(sqle.getMessage());
              } 
         }
    });
      
       // Fixed size, centred on screen through Fun.center, then shown.
       frame.setSize(600, 250);
       Fun.center(frame);
       frame.setVisible(true);
   }
 

    /**
     * Builds an instance from args and hands the same args to its main_1, which creates and shows
     * the frame the user works in.
     */
    public static void main(String[] args) throws ParseException {
        Vp10p01_3 m = new Vp10p01_3( args );
        m.main_1(args);
    }


} // end of Vp10p01_3 class
