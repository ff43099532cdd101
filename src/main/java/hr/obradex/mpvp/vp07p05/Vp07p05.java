/*
 * Swing window that imports invoice records from one of five sources into the tira table of the
 * main JDBC database, writing one tira row per invoice keyed by poduzece, godina, oj and redbri.
 * The constructor reads configuration, opens the main connection con and a DBF connection dbfcon,
 * and builds the form. The accept button reads a source code from w_sizvor and calls one of the
 * five import methods. Each import writes within one transaction on con: it inserts missing tira
 * rows after checking and setting the tbroj row with sifdok 600, rewrites stored rows whose broobr
 * is zero when a compared value differs, then commits, or rolls back on an exception. PrihvatiVP
 * and PrihvatiFF call read_chk first, which sets the w_dali_600 and w_sifpor fields they read;
 * results go to w_opis and to poruka through Padez.
 */
package hr.obradex.mpvp.vp07p05;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

/**
 * Prihvat faktura u knjigu IRA.
 */
public class Vp07p05 extends MyJFrame {

	/**
	 * Base name of the help document: the help button opens helpDirectory, a slash, this value and
	 * ".pdf", so renaming it changes which PDF is launched.
	 */
	String w_prghelp = "Vp07p05"; 
    String helpDirectory = "";
    String databaseDirectory = "";
    String sNameOfPdf = "";
    String acrobatpath = "";
    String pdfDirectory = "";

    /**
     * Settings for the main database, read from IniXml.opcije in the constructor with "N/A" as the
     * default argument. The constructor hands dbDriver to Class.forName and the other three to
     * DriverManager.getConnection; a failure there aborts construction with BMException.
     */
    String dbDriver = "";
    String dbUrl = "";
    String dbUser = "";
    String dbPassword = "";
    String dateFormat = "";
    
    /**
     * Directory holding the DBF files that Prihvati reads through dbfcon. The constructor replaces
     * it with "." when the configured path is not an existing directory, and the first combo item
     * shows the value, so the user sees which directory source 1 will use.
     */
    String tprepPath = "";
    
    /**
     * Main connection used by all five import methods, CheckPart and read_chk. The imports switch
     * it to manual commit for one run and set auto-commit back to true on success and in both
     * catch blocks, so other callers see it in auto-commit mode between runs.
     */
    Connection con;     
    /**
     * Connection through the DBF JDBC driver, opened on tprepPath in the constructor; Prihvati is
     * the one method that queries it, and both close paths of the window close it.
     */
    Connection dbfcon;        

    /**
     * Context values copied as strings from args[0] to args[6]. The import methods parse poduzece,
     * trgovina, godina and, in PrihvatiVP, skladiste with Integer.parseInt before their try
     * blocks, so a non-numeric argument surfaces as NumberFormatException in the accept handler's
     * error dialog without touching the database.
     */
    String p_poduzece = "0";
    String p_nivo = "0";
    String p_skladiste = "0";
    String p_trgovina = "0";
    String p_godina = "0";
    String p_status = "0";
    String p_operater = "";
    
    String infilename = null;  
    /**
     * Set by read_chk from tvrdokum.oj for sifdok 600; it keeps its starting value of 1 when that
     * query finds no row. PrihvatiVP keys tira and tbroj by w_skladiste when this is 1 and by
     * w_trgovina otherwise.
     */
    int w_dali_600 = 1;

    /**
     * Overwritten for every header row of PrihvatiVP with tobracpp.dalipdv of that row's obracpp;
     * a missing tobracpp row stops the import before this assignment.
     */
    int tobracpp_dalipdv =1;
    /**
     * Rate column of the tporstop row that read_chk selects, stored alongside w_sifpor.
     */
    double tporstop_stopa1 = 0.0;
    /**
     * tporstop.sifpor selected by read_chk. PrihvatiVP and PrihvatiFF write it as sifpor of every
     * tira row they build, so read_chk has to run before either of them; both call it at the start
     * of their try block.
     */
    int w_sifpor = 1;

    /**
     * Status line. The accept handler clears it at each click and uses its length as the
     * validation error flag; errors turn it red, and a successful import turns it green and writes
     * the Padez summary.
     */
    JLabel poruka;
    /**
     * Scratch holder for the partner name returned by CheckPart while a listing line is built; its
     * value matters only until that line is appended.
     */
    String w_nazpart = "";
	/**
	 * Reference to this frame, used as the parent of error dialogs inside anonymous listeners,
	 * where this would name the listener object instead.
	 */
	Vp07p05 tf;

	static final Logger logger = Logger.getLogger("hr.obradex.mpvp.vp07p05");

    /**
     * Holds the one-digit source code. The combo listener sets it to the leading character of the
     * selected item, and the accept handler parses it to pick the import method.
     */
    JFormattedTextField w_sizvor;
    /**
     * Source list whose item text begins with the code 1 to 5; its listener is the one place that
     * enables the accept button.
     */
    JComboBox w_izvor;
    /**
     * Lower bound of the invoice number range. Every import parses this and w_dobrodok and selects
     * source rows whose number lies between them, inclusive through SQL between.
     */
    JFormattedTextField w_odbrodok;
    JFormattedTextField w_dobrodok;

    /**
     * Read-only listing of the rows written by the last import; it is replaced as a whole by
     * setText after each successful run.
     */
    JTextArea w_opis;

    /**
     * Constructor.
     * 
     * @param args
     * @throws BMException 
     */
    public Vp07p05(String[] args) throws BMException {
        // The frame is built and shown entirely inside the constructor; when it throws
        // BMException, main shows the message and no window appears.
        super.setTitle("Prihvat faktura u knjigu IRA");  
        tf = this;
        
        // Seven positional arguments are required; fewer throw ArrayIndexOutOfBoundsException
        // here, before any connection is opened. Nothing is checked at this point, and numeric
        // arguments are parsed only when an import runs.
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6]; 
         
        
        // Closes both connections when the window is closed with the window control. Each close
        // has its own try, so an SQLException on con still lets dbfcon be closed.
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                // Close the database connections
                try {
                    con.close();
                } catch (SQLException e1){
                }
                try {
                    dbfcon.close();
                } catch (SQLException e1){
                }
            }
        });

        // Get initializations
        try {  
            // Loads the configuration that fills IniXml.opcije; an exception is logged and
            // printed, and construction goes on to the lookups below regardless.
            IniXml.IniXml();
        } catch (Exception ep) {
            logger.throwing("Vp07p05","IniXml()",ep);            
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
        
        tprepPath = IniXml.opcije.get("tprepPath", ".");

        // Loads the configured driver class by name and opens the main connection. Any failure is
        // logged, printed and rethrown as BMException, which ends construction before the window
        // is built.
        try {
            String databaseDriverName = dbDriver;
            System.out.println(databaseDriverName);
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle){
            logger.throwing("Vp07p05","getConnection()",sqle);
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            throw new BMException(sqle.getMessage());
        }
        
        
        // probaj da li već postoji direktorij.
        // ako ne, uzmi trenutni, ako postoji - u redu 
        try {
            // A path that does not exist and a path to a plain file both fail isDirectory, so
            // after this block tprepPath names either the configured directory or the working
            // directory, and the DBF connection below opens one of those two.
            File tpa = new File(tprepPath);
            if (!tpa.isDirectory()) {
                tprepPath = ".";
            }            
        } catch (Exception sqle){            
            tprepPath = ".";
        }


        // Opens the DBF connection on tprepPath by appending it to the "jdbc:DBF:/" prefix. The
        // local databaseDirectory declared here hides the field of the same name, which keeps the
        // value read from configuration. A failure aborts construction with BMException, like the
        // main connection.
        try {
            final String databaseDriverName = "com.hxtt.sql.dbf.DBFDriver";           
            Class.forName(databaseDriverName).newInstance(); 
            String databaseDirectory = tprepPath;
            String url = "jdbc:DBF:/" + databaseDirectory; 
            dbfcon = DriverManager.getConnection(url,"", "");       
        } catch (Exception sqle){        
            logger.throwing("Vp07p05","getConnection(dbfcon)",sqle);   
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            throw new BMException(sqle.getMessage());
        }  
        
        
        // Captions, tooltips and messages in this class pass through Fun.Convert before display.
        JLabel l_sizvor = new JLabel(Fun.Convert("Izvor"));
        JLabel l_opis   = new JLabel(Fun.Convert("Pro~itani podaci:"));
        JLabel l_odbrodok = new JLabel(Fun.Convert("Od fakture"));
        JLabel l_dobrodok = new JLabel(Fun.Convert("Do fakture"));

        // fizvor formats the source field as a plain integer; fbrodok formats the two range fields
        // as whole numbers, which the imports later parse back from the field text.
        DecimalFormat fizvor = new DecimalFormat("0");
        DecimalFormat fbrodok = new DecimalFormat("#####0");

        w_sizvor = new JFormattedTextField(fizvor);

        // The leading character of each item is the code that the listener copies into w_sizvor
        // and the accept handler dispatches on, so changing an item's first digit or reordering
        // items changes which import runs for that choice.
        w_izvor = new JComboBox();
        w_izvor.addItem("1 - "+tprepPath);
        w_izvor.addItem("2 - Fakturiranje");
        w_izvor.addItem("3 - Obrtni\u010dke knjige");
        w_izvor.addItem("4 - VP fakture");
        w_izvor.addItem("5 - \u0160pedicija");
        
        w_odbrodok = new JFormattedTextField(fbrodok);
        w_dobrodok = new JFormattedTextField(fbrodok);
        
        // Both range fields start at 0, so an import started without editing them selects only
        // source invoices numbered 0.
        w_odbrodok.setValue(new Integer(0));
        w_dobrodok.setValue(new Integer(0));
        
        l_sizvor.setLabelFor(w_izvor);
        l_opis.setLabelFor(w_opis);
        l_odbrodok.setLabelFor(w_odbrodok);
        l_dobrodok.setLabelFor(w_dobrodok);

        w_sizvor.setToolTipText(Fun.Convert("Izvor podataka"));
        w_odbrodok.setToolTipText(Fun.Convert("Od broja fakture"));
        w_dobrodok.setToolTipText(Fun.Convert("Do broja fakture"));

        // Column counts set the preferred widths: one character for the code, six for each invoice
        // number.
        w_sizvor.setColumns(1);
        w_odbrodok.setColumns(6);
        w_dobrodok.setColumns(6);

        // The status label starts with a single space so it keeps its height before the first
        // message is shown.
        poruka = new JLabel(" "); 
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.green.darker());

        JPanel textControlsPane = new JPanel();
        // Read-only, wrapped, scrollable area; the monospaced font keeps the fixed-width columns
        // that the imports build aligned line under line.
        w_opis = new JTextArea(6, 50);
        w_opis.setLineWrap(true);
        w_opis.setEditable(false);
        w_opis.setFont(new Font("Monospaced", Font.PLAIN, 12));
        w_opis.setText(" ");
        JScrollPane opis_pane = new JScrollPane(w_opis);
        
        // wobrada is final because both the combo listener, which enables it, and the accept
        // listener, which disables it, are anonymous classes that refer to it.
        final JButton wobrada = new JButton(Fun.Convert("Prihvati"));
        JButton wcancel = new JButton(Fun.Convert("Izlaz"));
        JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));

        whelp.setMnemonic(KeyEvent.VK_P);
        wcancel.setMnemonic(KeyEvent.VK_I);
        wobrada.setMnemonic(KeyEvent.VK_O);
        
        // Copies the leading digit of the chosen item into w_sizvor and enables the accept button.
        // Example: choosing the fourth item puts "4" into w_sizvor, which the accept handler
        // parses and sends to PrihvatiVP.
        w_izvor.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { 
                String sel = ((JComboBox)e.getSource()).getSelectedItem().toString();
                w_sizvor.setText(sel.trim().substring(0, 1));
                wobrada.setEnabled(true);
            }   
        });

        ///////////////////////////////////
        // Prihvat iz odabranog izvora
        ///////////////////////////////////
        wobrada.setEnabled(false);
        // Accept handler. It validates the source code, dispatches to one import method, and shows
        // a BMException message or any other exception message in an error dialog. The import runs
        // on the event dispatch thread, so the window does not repaint until the method returns.
        wobrada.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                try {        
                    int iz = 0;

                    // Clearing poruka first makes its length the error flag for this click: both
                    // validation branches below leave text in it, and non-empty text skips the
                    // dispatch.
                    poruka.setText("");      
                    try {
                        // A blank or non-numeric field throws here and is caught below. A number
                        // outside 1 to 5 parses but sets the first message and moves focus to the
                        // combo box.
                        iz = Integer.parseInt(w_sizvor.getText().trim());
                        if (iz == 1 || iz == 2 || iz == 3 || iz == 4 || iz == 5) {
                            
                            // sve ok                      
                        } else {
                            poruka.setText(Fun.Convert("[ifra izvora mo`e biti 1, 2, 3, 4 ili 5!"));
                            w_izvor.requestFocus();                           
                        }
                    } catch (Exception e1) {
                        // The catch writes its own message only when poruka is still empty, so a
                        // message already set in the try is kept.
                        if (poruka.getText().length() == 0) {
                            poruka.setText(Fun.Convert("Unesi {ifru izvora ili odaberi iz combo box-a"));
                            w_izvor.requestFocus();
                        }
                    }
                    
                    // No message means the code is one of 1 to 5 and the dispatch runs; otherwise
                    // the existing text is turned red instead.
                    if (poruka.getText().length() == 0) { 
                        if (tprepPath == null) {
                            throw new BMException(Fun.Convert("Nedefinirana varijabla (tprepPath) ?!")); 
                        }
                    
                        // Codes map one to one to combo items: 1 reads DBF tiraj through dbfcon, 2
                        // reads tracun, 3 reads tizdap_ok, 4 reads tizdgla_vp with tizdsta_vp, and
                        // 5 reads s_tfaksta with s_tfakgla, each writing into tira through con.
                        switch (iz) {
                        
                        case 1:
                            Prihvati();
                            break;
                        case 2:
                            PrihvatiFakt();
                            break;
                        case 3:
                            PrihvatiOK();
                            break;
                        case 4:
                            PrihvatiVP();
                            break;
                        case 5:
                            PrihvatiFF();
                            break;
                        default:
                            break;
                        }
                        
                        // Reached only when the import returned normally, so after a success the
                        // button needs another combo selection; after an exception it stays
                        // enabled and the same source can be retried.
                        wobrada.setEnabled(false);
                    } else {
                        // The error path is the place that turns the status text red; a successful
                        // import sets it back to green.
                        poruka.setForeground(Color.red);
                    }
                } catch (BMException ep){                     
                    // Import methods wrap their failures in BMException after rolling back, so
                    // this dialog shows the message built there, including the invoice number for
                    // unexpected errors.
                    Fun.ErrDialog(tf,ep.getMessage());
                } catch (Exception ex) {  
                    ex.printStackTrace();
                    Fun.ErrDialog(tf, ex.getMessage());
                }
            }
              });
    
        ///////////////////////////////////
        // Gumb Izlaz
        ///////////////////////////////////      
        wcancel.addActionListener(new java.awt.event.ActionListener(){
            // Exit closes both connections, each in its own try so one failure does not keep the
            // other open, then hides and disposes the frame.
            public void actionPerformed(java.awt.event.ActionEvent e) {
                try {
                    con.close();
                } catch (SQLException e1){
                }
                
                try {
                    dbfcon.close();
                } catch (SQLException e1){
                }
        
                setVisible(false);
                dispose();
            }
        });
    
        
        // Builds the help PDF path from helpDirectory and w_prghelp and hands it to Fun.run in a
        // one-element array; any exception is printed and otherwise ignored.
        ActionListener help_listener = new ActionListener(){
            public void actionPerformed(ActionEvent event){

                String[] ppp = {
                    helpDirectory + "/" + w_prghelp + ".pdf"
                };

                try {
                    Fun.run(ppp);
                } catch (Exception e) {e.printStackTrace();}
                
            }           
        };
        whelp.addActionListener(help_listener);        

          
        // Status panel with a fixed preferred size; its GridLayout lets the single label fill the
        // whole panel so centred text stays centred.
        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(590, 20));
        
        // Each constraint places a named component against the form or another named component.
        // The names must match the first argument of the add calls below. The bottom strip is
        // chained upwards: buttons to the form bottom, por above wcancel, and opis_pane stretched
        // between l_opis and por.
        String[] constraints = {
          "l_sizvor.top=form.top+20", "l_sizvor.left=form.left+20",
          "w_sizvor.vcenter=l_sizvor.vcenter", "w_sizvor.left=l_sizvor.right+8",                  "w_izvor.vcenter=l_sizvor.vcenter","w_izvor.left=w_sizvor.right+8", "w_izvor.right=form.right-20",
          "l_odbrodok.top=l_sizvor.bottom+12", "l_odbrodok.left=l_sizvor.left",
          "w_odbrodok.vcenter=l_odbrodok.vcenter", "w_odbrodok.left=l_odbrodok.right+8", "l_dobrodok.vcenter=l_odbrodok.vcenter", "l_dobrodok.left=form.hcenter","w_dobrodok.vcenter=l_dobrodok.vcenter", "w_dobrodok.left=l_dobrodok.right+8", 
          "l_opis.top=l_odbrodok.bottom+12", "l_opis.left=l_sizvor.left",        
          "opis_pane.top=l_opis.bottom+4",          "opis_pane.left=l_opis.left",  "opis_pane.right=form.right-20",  "opis_pane.bottom=por.top-10",
          "por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",  
          "wcancel.bottom=form.bottom-8","wcancel.hcenter=form.hcenter",
          "wobrada.bottom=wcancel.bottom", "wobrada.top=wcancel.top", "wobrada.right=wcancel.left-8", 
          "whelp.bottom=wcancel.bottom", "whelp.top=wcancel.top", "whelp.left=wcancel.right+8"  

        };
        // XmFormLayout takes the constraint strings and resolves them against components by their
        // add names.
        XmFormLayout mfm = new XmFormLayout(constraints);
        textControlsPane.setLayout(mfm);  
        textControlsPane.setPreferredSize(new Dimension(590,300));
        
        // Each component is registered under the name its constraints use; a component added under
        // a different name would not be placed by those constraints.
        textControlsPane.add("l_sizvor", l_sizvor); 
        textControlsPane.add("w_sizvor", w_sizvor);
        textControlsPane.add("w_izvor", w_izvor);
        textControlsPane.add("l_odbrodok", l_odbrodok); 
        textControlsPane.add("w_odbrodok", w_odbrodok);
        textControlsPane.add("l_dobrodok", l_dobrodok); 
        textControlsPane.add("w_dobrodok", w_dobrodok);
        textControlsPane.add("l_opis",   l_opis);
        textControlsPane.add("opis_pane", opis_pane);
        textControlsPane.add("por", por);
        
        textControlsPane.add("wcancel", wcancel);
        textControlsPane.add("wobrada", wobrada);
        textControlsPane.add("whelp", whelp);
        
        setContentPane(textControlsPane);

        // Size is set explicitly, then the frame is centred with Fun.center and shown from inside
        // the constructor; main calls setVisible(true) again on an already visible frame.
        setSize(640, 450);
        Fun.center(this);        
        setVisible(true); 
    } 

    /**
     * Prihvaća fakture iz DBF tablice tiraj
     * @throws BMException   
     */
    private void Prihvati() throws BMException {
        
        // Reads DBF tiraj rows for unit w_trgovina and the typed brofak range through dbfcon, and
        // inserts or updates one tira row per source row through con. wd_ variables hold values
        // derived from the source row; wi_ variables hold the row to write. For an update the wi_
        // values start as the stored tira row, so columns not copied from wd_ keep their stored
        // values.
        int recnum = 0;
        
        String area = "";
        boolean idesh = false;
        
        // Parsed before the try, so a non-numeric argument escapes as NumberFormatException before
        // auto-commit is switched off and without any rollback being needed.
        int w_poduzece = Integer.parseInt(p_poduzece);
        int w_trgovina = Integer.parseInt(p_trgovina);

        int w_godina = Integer.parseInt(p_godina);
        
        int wd_redbri = 0;      
        int wd_brofak = 0;
        Date wd_datfak = null;                   
        Date wd_datdvo = null;         
        int wd_sifpart = 0;              
        String wd_maticni = "";
        int wd_sifpor = 0;             
        double wd_iznos = 0.0d;          
        double wd_neoporez = 0.0d;       
        double wd_neizvoz = 0.0d;
        double wd_neostalo = 0.0d;       
        double wd_cl15osnov = 0.0d;      
        double wd_cl15porez = 0.0d; 
        double wd_kposnov = 0.0d; 
        double wd_kpporez = 0.0d; 
        int wd_rjeseno = 0;     
        int wd_autom = 0;               
        int wd_broobr = 0;              
        String wd_opisfak = "";
        int wd_automsk = 0;               
        double wd_nulaosn = 0.0d;         
        int wd_autosk = 0;  
        int wd_autook = 0;
        double wd_t10osnov = 0.0d;        
        double wd_t10porez = 0.0d;
        double wd_t23osnov = 0.0d;        
        double wd_t23porez = 0.0d;
        double wd_t25osnov = 0.0d;        
        double wd_t25porez = 0.0d;
        // sifosl starts at 10 for each row and changes only when the row carries an export amount.
        int wd_sifosl = 10;
        
        
        int wi_redbri = 0;      
        int wi_brofak = 0;
        Date wi_datfak = null;                   
        Date wi_datdvo = null;         
        int wi_sifpart = 0;              
        String wi_maticni = "";
        int wi_sifpor = 0;             
        double wi_iznos = 0.0d;          
        double wi_neoporez = 0.0d;       
        double wi_neizvoz = 0.0d;
        double wi_neostalo = 0.0d;       
        double wi_cl15osnov = 0.0d;      
        double wi_cl15porez = 0.0d; 
        double wi_kposnov = 0.0d; 
        double wi_kpporez = 0.0d; 
        int wi_rjeseno = 0;     
        int wi_autom = 0;               
        int wi_broobr = 0;              
        String wi_opisfak = "";
        int wi_automsk = 0;               
        double wi_nulaosn = 0.0d;         
        int wi_autosk = 0; 
        int wi_autook = 0;
        double wi_t10osnov = 0.0d;        
        double wi_t10porez = 0.0d;
        double wi_t23osnov = 0.0d;        
        double wi_t23porez = 0.0d;
        double wi_t25osnov = 0.0d;        
        double wi_t25porez = 0.0d;   
        int wi_sifosl = 10;
                
        // Reassigned from cl15porez over cl15osnov before the switch reads it, for each row that
        // has a non-zero cl15 base; the starting value is not read.
        int w_stopa = 22;
        
        try {
            
            // brojevi se parsiraju da se u upit ne moze ubaciti proizvoljan tekst
            String sqld = 
                "select * from tiraj where oj=" + w_trgovina + 
                " and   (brofak between " + Long.parseLong(w_odbrodok.getText().trim()) +
                "        and " + Long.parseLong(w_dobrodok.getText().trim()) + ") "+
                " order by redbri";

            // The DBF result is read forward once. Its order by redbri matters because the insert
            // branch requires the tbroj counter to equal the redbri being inserted, so new rows
            // have to arrive in ascending order.
            Statement  dbfstmt = dbfcon.createStatement();
            ResultSet dbfrs = dbfstmt.executeQuery(sqld);
            
            
            // The insert column order equals the SET list of sqlupd followed by its WHERE columns
            // poduzece, godina, oj and redbri. That lets the single binding block near the end of
            // the loop fill either statement by position; adding a column to one statement means
            // adding it at the same position in the other and in that block.
            String sqlins = 
            		"insert into tira (  "+
            			"brofak   ,  "+
            			"datfak   ,  "+
            			"datdvo   ,  "+
            			"sifpart  ,  "+
            			"maticni  ,  "+
            			"sifpor   ,  "+
            			"iznos    ,  "+
            			"neoporez ,  "+
            			"neizvoz  ,  "+
            			"neostalo ,  "+
            			"cl15osnov,  "+
            			"cl15porez,  "+
            			"kposnov  ,  "+
            			"kpporez  ,  "+
            			"rjeseno  ,  "+
            			"autom    ,  "+
            			"broobr   ,  "+
            			"opisfak  ,  "+
            			"automsk  ,  "+
            			"nulaosn  ,  "+
            			"autosk   ,  "+
            			"autook   ,  "+
            			"t10osnov ,  "+
            			"t10porez ,  "+
            			"t23osnov ,  "+
            			"t23porez ,  "+
            			"t25osnov ,  "+
            			"t25porez ,  "+
            			"sifosl   ,  "+
            			"poduzece ,  "+
            			"godina   ,  "+
            			"oj       ,  "+
            			"redbri      "+
            		")  "+
            		"values "+
            		"( "+
            			"?,?,?,?,?,?,?,?,?,?, "+
            			"?,?,?,?,?,?,?,?,?,?, "+
            			"?,?,?,?,?,?,?,?,?,?, "+
            			"?,?,? "+
            		")";
            
            
            // Parameters 1 to 29 carry data columns and 30 to 33 select the row. An update that
            // matches no row changes nothing and does not fail, but the code only reaches it after
            // reading that row.
            String sqlupd = 
            		"update tira set "+
            			"brofak   = ?, "+
            			"datfak   = ?, "+
            			"datdvo   = ?, "+
            			"sifpart  = ?, "+
            			"maticni  = ?, "+
            			"sifpor   = ?, "+
            			"iznos    = ?, "+
            			"neoporez = ?, "+
            			"neizvoz  = ?, "+
            			"neostalo = ?, "+
            			"cl15osnov= ?, "+
            			"cl15porez= ?, "+
            			"kposnov  = ?, "+
            			"kpporez  = ?, "+
            			"rjeseno  = ?, "+
            			"autom    = ?, "+
            			"broobr   = ?, "+
            			"opisfak  = ?, "+
            			"automsk  = ?, "+
            			"nulaosn  = ?, "+
            			"autosk   = ?, "+
            			"autook   = ?, "+
            			"t10osnov = ?, "+
            			"t10porez = ?, "+
            			"t23osnov = ?, "+
            			"t23porez = ?, "+
            			"t25osnov = ?, "+
            			"t25porez = ?, "+
            			"sifosl   = ? "+                
            		" where "+
            			"poduzece = ? "+
            			"and godina   = ? "+
            			"and oj       = ? "+
            			"and redbri   = ? ";

            // Auto-commit is turned off before any write, so the tira inserts and updates and the
            // tbroj increments of this run commit together at the end or are rolled back together
            // by the catch blocks.
            con.setAutoCommit(false);
            PreparedStatement stmti  = con.prepareStatement(sqlins);
            PreparedStatement stmtu  = con.prepareStatement(sqlupd);

            // These counts feed Padez for the status line. Rows skipped because their values match
            // the stored row, or because the stored broobr is non-zero, are in neither count.
            int updated = 0;
            int inserted = 0;
            
            recnum = 0;
            
            Statement stmt_read = null;
            ResultSet rs = null; 
            
            Statement stmtbr = null;
            ResultSet rsbr = null;  
            
            PreparedStatement stmtbru = null;
            
            // Set to stmti or stmtu for the current row; the binding block fills whichever it
            // points to and compares it with stmti to decide whether to add a listing line.
            PreparedStatement stmtiu = null;
            
            
            String sqlb = "";
            String sql = "";
                          
            // One pass per DBF row; each pass may read tira, read and update tbroj, and write one
            // tira row.
            while (dbfrs.next()) {
            	
            	// recnum counts DBF rows read and appears in the log entry when a row fails with
            	// an unexpected exception.
            	recnum++;
            	idesh = false;

            	///////////////////////////////////////////////////////////
            	// dodaj ili updateaj tira 
            	///////////////////////////////////////////////////////////
            	
            	// tiraj
                wd_redbri  = Fun.myGetInt(dbfrs,"redbri");	//REDBRI	int    
                wd_brofak  = Fun.myGetInt(dbfrs,"brofak");	//BROFAK	int    
                wd_datfak  = Fun.myGetDate(dbfrs,"datfak");	//DATFAK	Date   
                wd_datdvo  = Fun.myGetDate(dbfrs,"datdvo");	//DATDVO	Date   
                wd_sifpart = Fun.myGetInt(dbfrs,"sifpart");	//SIFPART	int    
                // The DBF opis column supplies maticni; trimming it keeps padding from making it
                // differ from the trimmed stored maticni in the comparison below.
                wd_maticni = Fun.myGetString(dbfrs,"opis").trim();	//OPIS	String
                wd_sifpor  = Fun.myGetInt(dbfrs,"sifpor");	//SIFPOR	int    
                wd_iznos   = Fun.myGetDouble(dbfrs,"iznos");	//IZNOS	double 
                wd_neoporez= Fun.myGetDouble(dbfrs,"neoporez");	//NEOPOREZ	double 
                wd_neizvoz = Fun.myGetDouble(dbfrs,"neizvoz");	//NEIZVOZ	double 
                wd_neostalo= Fun.myGetDouble(dbfrs,"neostalo");	//NEOSTALO	double 
                wd_cl15osnov= Fun.myGetDouble(dbfrs,"cl15osnov");	//CL15OSNOV	double
                wd_cl15porez= Fun.myGetDouble(dbfrs,"cl15porez");	//CL15POREZ	double 
                wd_kposnov = Fun.myGetDouble(dbfrs,"kposnov");	//KPOSNOV	double 
                wd_kpporez = Fun.myGetDouble(dbfrs,"kpporez");	//KPPOREZ	double                 
                wd_rjeseno  = Fun.myGetInt(dbfrs,"rjeseno");	//RJESENO	int    
                wd_autom    = Fun.myGetInt(dbfrs,"autom");	//AUTOM	int    
                wd_broobr   = Fun.myGetInt(dbfrs,"broobr");	//BROOBR	int    
                wd_opisfak  = Fun.myGetString(dbfrs,"opisfak").trim();	//OPISFAK	String 
                wd_automsk  = Fun.myGetInt(dbfrs,"automsk");	//AUTOMSK	int    
                wd_nulaosn  = Fun.myGetDouble(dbfrs,"nulaosn");	//NULAOSN	double 
                // autosk and autook go out as 0 for a new row. For a stored row the update keeps
                // the values read from tira, because the update branch does not copy these two
                // from wd_.
                wd_autosk   = 0;	//AUTOSK	int    
                wd_autook   = 0;
                wd_t10osnov = Fun.myGetDouble(dbfrs,"t10osnov");                
                wd_t10porez = Fun.myGetDouble(dbfrs,"t10porez");
                wd_sifosl   = 10;
                
                // The t23 and t25 pairs start at zero for each row and receive amounts only from
                // the rate check below.
                wd_t23osnov = 0.0;        
                wd_t23porez = 0.0;
                wd_t25osnov = 0.0;        
                wd_t25porez = 0.0;
                
                
                // izvoz se knjizi kao neoporezivo (sifosl 9)
                if (wd_neizvoz != 0.0) {
                    wd_neoporez = wd_neizvoz;
                    wd_neizvoz = 0.0;
                    wd_sifosl = 9;
                }
                
                // samo ako je cl red se provjerava stopa                
                if (wd_cl15osnov != 0.0) { 
                    // The ratio is nudged by 0.1 before truncation so a value slightly under a
                    // whole percent still reaches it. Example: base 100.00 and tax 23.00 give
                    // 23.1, truncated to 23, and the pair moves to the t23 columns; tax 22.996
                    // gives 23.096, also 23. A ratio landing on a value other than 22, 23 or 25
                    // stops the whole import.
                    w_stopa = (int) ( 0.1 + ((100d * wd_cl15porez) / wd_cl15osnov));
                    
                    switch (w_stopa) {
                    
                    // At 22 the amounts stay in the cl15 columns and t23 and t25 stay zero.
                    case 22: {
                    }
                      break;
                    case 23: {
                        wd_t23osnov = wd_cl15osnov;        
                        wd_t23porez = wd_cl15porez;
                        
                        wd_cl15osnov = 0.0;
                        wd_cl15porez = 0.0;
                    }
                      break;
                    case 25: {
                        wd_t25osnov = wd_cl15osnov;        
                        wd_t25porez = wd_cl15porez;
                        
                        wd_cl15osnov = 0.0;
                        wd_cl15porez = 0.0;
                    }
                      break;
                    default:
                      // Stops the run with BMException; its catch rolls back the rows already
                      // written in this run, so nothing from the range is kept.
                      throw new BMException("Faktura broj "+ wd_redbri + " ima \u010dudnu\n" + 
                        "stopu poreza?! (" + w_stopa + "%)");
                    }       
                } 
                
                // Looks up the stored row by the same four key values that the update WHERE clause
                // binds at positions 30 to 33.
                sql = "select * "+
                        "     from tira "+
                        " where poduzece  = " + w_poduzece +
                        "   and oj        = " + w_trgovina +
                        "   and godina    = " + w_godina +
                        "   and redbri    = " + wd_redbri 
                        ;
                stmt_read = con.createStatement();   
                rs = stmt_read.executeQuery(sql);
                                
                // A stored row goes to the compare-and-update path; no stored row goes to the
                // insert path, which reserves the number through tbroj.
                if (rs.next()) {
                    
                    //tira
                    wi_redbri  = Fun.myGetInt(rs,"redbri");	//REDBRI	int  
                    wi_brofak  = Fun.myGetInt(rs,"brofak");	//BROFAK	int    
                    wi_datfak  = Fun.myGetDate(rs,"datfak");	//DATFAK	Date   
                    wi_datdvo  = Fun.myGetDate(rs,"datdvo");	//DATDVO	Date   
                    wi_sifpart = Fun.myGetInt(rs,"sifpart");	//SIFPART	int    
                    wi_maticni = Fun.myGetString(rs,"maticni").trim();	//MATICNI	String 
                    wi_sifpor  = Fun.myGetInt(rs,"sifpor");	//SIFPOR	int    
                    wi_iznos   = Fun.myGetDouble(rs,"iznos");	//IZNOS	double 
                    wi_neoporez= Fun.myGetDouble(rs,"neoporez");	//NEOPOREZ	double 
                    wi_neizvoz = Fun.myGetDouble(rs,"neizvoz");	//NEIZVOZ	double 
                    wi_neostalo= Fun.myGetDouble(rs,"neostalo");	//NEOSTALO	double 
                    wi_cl15osnov= Fun.myGetDouble(rs,"cl15osnov");	//CL15OSNOV	double
                    wi_cl15porez= Fun.myGetDouble(rs,"cl15porez");	//CL15POREZ	double 
                    wi_kposnov = Fun.myGetDouble(rs,"kposnov");	//KPOSNOV	double 
                    wi_kpporez = Fun.myGetDouble(rs,"kpporez");	//KPPOREZ	double                 
                    wi_rjeseno  = Fun.myGetInt(rs,"rjeseno");	//RJESENO	int    
                    wi_autom    = Fun.myGetInt(rs,"autom");	//AUTOM	int    
                    wi_broobr   = Fun.myGetInt(rs,"broobr");	//BROOBR	int    
                    wi_opisfak  = Fun.myGetString(rs,"opisfak".trim());	//OPISFAK	String 
                    wi_automsk  = Fun.myGetInt(rs,"automsk");	//AUTOMSK	int    
                    wi_nulaosn  = Fun.myGetDouble(rs,"nulaosn");	//NULAOSN	double 
                    wi_autosk   = Fun.myGetInt(rs,"autosk");	//AUTOSK	int    
                    wi_autook   = Fun.myGetInt(rs,"autook");
                    wi_t10osnov = Fun.myGetDouble(rs,"t10osnov");                
                    wi_t10porez = Fun.myGetDouble(rs,"t10porez");
                    wi_t23osnov = Fun.myGetDouble(rs,"t23osnov");                
                    wi_t23porez = Fun.myGetDouble(rs,"t23porez");
                    wi_t25osnov = Fun.myGetDouble(rs,"t25osnov");                
                    wi_t25porez = Fun.myGetDouble(rs,"t25porez");
                    wi_sifosl   = Fun.myGetInt(rs,"sifosl");   

                    // A stored row with broobr other than zero is left untouched and not counted.
                    // For broobr 0, every compared column must match, amounts within 0.01, for the
                    // row to be skipped; example: 100.004 against 100.00 counts as equal, 100.02
                    // against 100.00 as different.
                    if (wi_broobr == 0) {                    
                        // provjeri da li je isto, i ako nije azuriraj
                        if (wd_brofak  == wi_brofak  &&
                            Fun.dateCompare(wd_datfak, wi_datfak) == 0 && 
                            Fun.dateCompare(wd_datdvo, wi_datdvo) == 0 && 
                            wd_sifpart == wi_sifpart &&
					        wd_maticni.compareTo(wi_maticni) == 0 &&			                
					        wd_sifpor  == wi_sifpor  &&
					        wd_sifosl  == wi_sifosl  &&
					        Math.abs(wd_iznos    - wi_iznos   ) < 0.01d  &&
			                Math.abs(wd_neoporez - wi_neoporez) < 0.01d  &&
			                Math.abs(wd_neizvoz  - wi_neizvoz ) < 0.01d  &&
			                Math.abs(wd_neostalo - wi_neostalo) < 0.01d  &&
			                Math.abs(wd_cl15osnov- wi_cl15osnov)< 0.01d  &&
			                Math.abs(wd_cl15porez- wi_cl15porez)< 0.01d  &&
			                Math.abs(wd_kposnov  - wi_kposnov  )< 0.01d  &&
			                Math.abs(wd_kpporez  - wi_kpporez  )< 0.01d  &&
			                wd_opisfak.compareTo(wi_opisfak) == 0 &&
			                Math.abs(wd_nulaosn  - wi_nulaosn  )< 0.01d  &&
			                Math.abs(wd_t10osnov - wi_t10osnov )< 0.01d  &&                
			                Math.abs(wd_t10porez - wi_t10porez )< 0.01d  &&
			                Math.abs(wd_t23osnov - wi_t23osnov )< 0.01d  &&                
			                Math.abs(wd_t23porez - wi_t23porez )< 0.01d  &&
			                Math.abs(wd_t25osnov - wi_t25osnov )< 0.01d  &&                
			                Math.abs(wd_t25porez - wi_t25porez )< 0.01d ) {
                        } else {
                        	// update rec
                            wi_brofak  = wd_brofak;	//BROFAK	int    
                            wi_datfak  = wd_datfak;	//DATFAK	Date   
                            wi_datdvo  = wd_datdvo;	//DATDVO	Date   
                            wi_sifpart = wd_sifpart;	//SIFPART	int    
                            wi_maticni = wd_maticni;	//MATICNI	String 
                            wi_sifpor  = wd_sifpor;	//SIFPOR	int    
                            wi_iznos   = wd_iznos;	//IZNOS	double 
                            wi_neoporez= wd_neoporez;	//NEOPOREZ	double 
                            wi_neizvoz = wd_neizvoz;	//NEIZVOZ	double 
                            wi_neostalo= wd_neostalo;	//NEOSTALO	double 
                            wi_cl15osnov= wd_cl15osnov;	//CL15OSNOV	double
                            wi_cl15porez= wd_cl15porez;	//CL15POREZ	double 
                            wi_kposnov = wd_kposnov;	//KPOSNOV	double 
                            wi_kpporez = wd_kpporez;	//KPPOREZ	double                 
                            wi_opisfak = wd_opisfak;	//OPISFAK	String 
                            wi_nulaosn = wd_nulaosn;	//NULAOSN	double                 
                            wi_t10osnov = wd_t10osnov;                
                            wi_t10porez = wd_t10porez;
                            wi_t23osnov = wd_t23osnov;                
                            wi_t23porez = wd_t23porez;
                            wi_t25osnov = wd_t25osnov;                
                            wi_t25porez = wd_t25porez;
                            wi_sifosl   = wd_sifosl;   
                            
                            // Update path: redbri stays as read, and rjeseno, autom, broobr,
                            // automsk, autosk and autook keep their stored values, because only
                            // the compared columns were copied from wd_ above.
                            stmtiu = stmtu;
                            idesh = true;
                            updated++;    
                        }
                    } 
                    
                } else {
                	// insert rec      
                    sqlb = "select broj "+
                           "        from tbroj "+
                           "       where poduzece  = " + w_poduzece +
                           "   and oj        = " + w_trgovina +
                           "   and godina    = " + w_godina +
                           "   and sifdok    =  600 " ;

                    // Insert path: the tbroj row with sifdok 600 for this company, unit and year
                    // must exist and its broj must equal the redbri being inserted, or the run
                    // stops with BMException and is rolled back. Example: broj 41 and redbri 41
                    // pass and broj becomes 42, so the next new row must carry 42; a new row with
                    // 43 at that point stops the import.
                    stmtbr = con.createStatement();   
                    rsbr = stmtbr.executeQuery(sqlb);
                    
                    if (rsbr.next()) {
                    } else {
                        throw new BMException(Fun.Convert("TBroj 600 ne postoji !"));
                    }
                    wi_redbri = rsbr.getInt(1);
                    
                    if ( wi_redbri != wd_redbri) {
                        throw new BMException(Fun.Convert("Faktura broj "+
                            wi_redbri + " nije\n" + "preba~ena iz fakturiranja?!"));                        
                    }     
                    
                    // The counter result is closed before the increment runs on the same
                    // connection.
                    rsbr.close();
                    stmtbr.close();

                    sqlb = "update tbroj "+
                        "        set broj = broj+1 "+
                        " where poduzece  = "+ w_poduzece + 
                        "   and oj        = " + w_trgovina + 
                        "   and godina    = " + w_godina +
                        "   and sifdok    =  600 " ;
                   
                    // The increment runs in the same transaction as the insert, so a later failure
                    // in the run rolls the counter back together with the rows.
                    stmtbru = con.prepareStatement(sqlb);  
                    stmtbru.executeUpdate();
                    stmtbru.close();

                    // For an insert every column, including rjeseno, autom, broobr and the flags,
                    // comes from the source row.
                    wi_redbri  = wd_redbri;
                    wi_brofak  = wd_brofak;	//BROFAK	int    
                    wi_datfak  = wd_datfak;	//DATFAK	Date
                    wi_datdvo  = wd_datdvo;	//DATDVO	Date     
                    wi_sifpart = wd_sifpart;	//SIFPART	int      
                    wi_maticni = wd_maticni;	//MATICNI	String   
                    wi_sifpor  = wd_sifpor;	//SIFPOR	int      
                    wi_iznos   = wd_iznos;	//IZNOS	double 
                    wi_neoporez= wd_neoporez;	//NEOPOREZ	double 
                    wi_neizvoz = wd_neizvoz;	//NEIZVOZ	double 
                    wi_neostalo= wd_neostalo;	//NEOSTALO	double 
                    wi_cl15osnov= wd_cl15osnov;	//CL15OSNOV	double
                    wi_cl15porez= wd_cl15porez;	//CL15POREZ	double 
                    wi_kposnov = wd_kposnov;	//KPOSNOV	double 
                    wi_kpporez = wd_kpporez;	//KPPOREZ	double                 
                    wi_rjeseno  = wd_rjeseno;	//RJESENO	int    
                    wi_autom    = wd_autom;	//AUTOM	int    
                    wi_broobr   = wd_broobr;	//BROOBR	int    
                    wi_opisfak  = wd_opisfak;	//OPISFAK	String 
                    wi_automsk  = wd_automsk;	//AUTOMSK	int    
                    wi_nulaosn  = wd_nulaosn;	//NULAOSN	double 
                    wi_autosk   = wd_autosk;	//AUTOSK	int    
                    wi_autook   = wd_autook;
                    wi_t10osnov = wd_t10osnov;                
                    wi_t10porez = wd_t10porez;
                    wi_t23osnov = wd_t23osnov;                
                    wi_t23porez = wd_t23porez;
                    wi_t25osnov = wd_t25osnov;                
                    wi_t25porez = wd_t25porez;
                    wi_sifosl   = wd_sifosl;   

                    stmtiu = stmti;
                    
                    idesh = true;
                    inserted++;
                    
                }
                
                // One binding block serves both statements because their parameters share one
                // positional order.
                if (idesh) {
                    
                    stmtiu.setInt(1,	wi_brofak	);	//BROFAK	int    			
                    // Dates are passed as java.sql.Date built from their millisecond value. A null
                    // date here throws NullPointerException, which the generic catch turns into a
                    // rollback and a message carrying this invoice's redbri.
                    stmtiu.setDate(2,	new java.sql.Date(wi_datfak.getTime())	);	//DATFAK	Date   			
                    stmtiu.setDate(3,	new java.sql.Date(wi_datdvo.getTime())	);	//DATDVO	Date   			
                    stmtiu.setInt(4,	wi_sifpart	);	//SIFPART	int    	
                    stmtiu.setString(5,	wi_maticni	);	//MATICNI	String 	
                    stmtiu.setInt(6,	wi_sifpor	);	//SIFPOR	int    	
                    stmtiu.setDouble(7,	wi_iznos	);	//IZNOS	double 	
                    stmtiu.setDouble(8,	wi_neoporez	);	//NEOPOREZ	double 	
                    stmtiu.setDouble(9,	wi_neizvoz	);	//NEIZVOZ	double 	
                    stmtiu.setDouble(10,	wi_neostalo	);	//NEOSTALO	double 	
                    stmtiu.setDouble(11,	wi_cl15osnov);	//CL15OSNOV	double
                    stmtiu.setDouble(12,	wi_cl15porez);	//CL15POREZ	double 	
                    stmtiu.setDouble(13,  wi_kposnov );	//KPOSNOV	double 	
                    stmtiu.setDouble(14,  wi_kpporez );	//KPPOREZ	double                 	
                    stmtiu.setInt(15,	wi_rjeseno	);	//RJESENO	int    	
                    stmtiu.setInt(16,	wi_autom	);	//AUTOM	int    	
                    stmtiu.setInt(17,	wi_broobr	);	//BROOBR	int    	
                    // opisfak is cut to its first 250 characters before binding; shorter text is
                    // passed unchanged.
                    if (wi_opisfak.length() > 250) {
                        wi_opisfak = wi_opisfak.substring(0,250);
                    }                    
                    stmtiu.setString(18,  wi_opisfak );	//OPISFAK	String 	
                    stmtiu.setInt(19,	  wi_automsk	 );	//AUTOMSK	int    	
                    stmtiu.setDouble(20,	wi_nulaosn	 );	//NULAOSN	double 	
                    stmtiu.setInt(21,	  wi_autosk	 );	//AUTOSK	int    	
                    stmtiu.setInt(22,	  wi_autook	 );	//AUTOOK	int 
                    stmtiu.setDouble(23,	wi_t10osnov);                 
                    stmtiu.setDouble(24,	wi_t10porez);
                    stmtiu.setDouble(25,	wi_t23osnov);                 
                    stmtiu.setDouble(26,	wi_t23porez);
                    stmtiu.setDouble(27,	wi_t25osnov);                 
                    stmtiu.setDouble(28,	wi_t25porez);
                    stmtiu.setInt(29,	  wi_sifosl	 );               

                    // Positions 30 to 33 are the key: WHERE values for the update, and the last
                    // four inserted columns for the insert.
                    stmtiu.setInt(30, w_poduzece);  
                    stmtiu.setInt(31, w_godina);  
                    stmtiu.setInt(32, w_trgovina);  
                    
                    stmtiu.setInt(33, wi_redbri);  
                    
                    stmtiu.executeUpdate(); 
                    // Only inserted rows are listed. Each line holds redbri, partner code, the
                    // partner name padded with 35 spaces and cut to 35 characters, and iznos.
                    // Example: the name "ABC" becomes ABC followed by 32 spaces, and a
                    // 40-character name loses its last 5.
                    if (stmtiu == stmti) {
                        
                        // CheckPart runs one tpartner query per listed row and returns a
                        // placeholder text when the partner is missing.
                        w_nazpart = CheckPart(w_poduzece,wi_sifpart);
                        area += RFormat.RFormat(wi_redbri,0,8) + " ";		   
                        area += RFormat.RFormat(wi_sifpart,0,6) + " "; 	
                        area += (w_nazpart+RFormat.Repeat(" ",35)).substring(0,35) + "  ";
                        area += RFormat.RFormat(wi_iznos,0,18);
                        area += "\n";
                    }        

                }            
                
            }  

            // The commit covers all writes of the run; auto-commit is restored afterwards for
            // later users of con.
            con.commit();
            con.setAutoCommit(true);
            
            // Each close is wrapped separately. rs, stmt_read, rsbr, stmtbr and stmtbru are still
            // null when no row reached their branch; the resulting NullPointerException is
            // swallowed so the remaining closes still run.
            try {
                dbfrs.close();
            } catch (Exception e) {}
            try {
                dbfstmt.close();
            } catch (Exception e) {}
            try {
                stmti.close();
            } catch (Exception e) {}
            try {
                stmtu.close();
            } catch (Exception e) {}
            try {
            rs.close();
            } catch (Exception e) {}
            try {
            stmt_read.close();
            } catch (Exception e) {}
            try {
            rsbr.close();
            } catch (Exception e) {}
            try {
            stmtbr.close();
            } catch (Exception e) {}
            try {
				stmtbru.close();
            } catch (Exception e) {}
            // The listing replaces the previous text, and poruka turns green with the Padez
            // summary of updated and inserted counts.
            w_opis.setText(area);
            poruka.setForeground(Color.green.darker());                
            poruka.setText(Fun.Convert(Padez(updated,inserted)));                     

        } catch (BMException e) {            
            // On BMException the run is rolled back and auto-commit restored, then the same
            // message is thrown again. A failure during rollback is ignored so the original
            // message still reaches the dialog.
            try {
                con.rollback();
                con.setAutoCommit(true);
            } catch (Exception e1){}            
            throw new BMException(e.getMessage());
        } catch (Exception e) {
            try {
                con.rollback();
                con.setAutoCommit(true);
            } catch (Exception e1){}
            
            // Other exceptions are logged with the redbri of the row being processed and recnum,
            // then rethrown as BMException prefixed with that redbri so the dialog names the
            // failing invoice.
            logger.throwing("Vp07p05", "Import fakture " + wd_redbri + "\n" +
            "recno: ["+recnum+"]\n", e);                                            
            throw new BMException("Faktura "+ wd_redbri +
                " " + e.getMessage());
        }
    }
    /**
     * Prihvaća fakture iz obrtničkih knjiga (tizdap_ok)
     * @throws BMException   
     */
    private void PrihvatiOK() throws BMException {
                
        // Imports from tizdap_ok. The query groups lines per invoice number, partner and partner
        // name, sums rounded quantity times price into osn22, and takes the largest komentar,
        // datdok and dvo. Tax is not read from the source; it is computed from a rate held in
        // check values, chosen by invoice date, and placed in one of three column pairs.
        int recnum = 0;
        
        String area = "";
        boolean idesh = false;
        
        int w_poduzece = Integer.parseInt(p_poduzece);
        int w_trgovina = Integer.parseInt(p_trgovina);

        int w_godina = Integer.parseInt(p_godina);
        
        int wd_redbri = 0;      
        int wd_brofak = 0;
        Date wd_datfak = null;                   
        Date wd_datdvo = null;         
        int wd_sifpart = 0;              
        String wd_maticni = "";
        int wd_sifpor = 0;             
        double wd_iznos = 0.0d;          
        double wd_neoporez = 0.0d;       
        double wd_neizvoz = 0.0d;
        double wd_neostalo = 0.0d;       
        double wd_cl15osnov = 0.0d;      
        double wd_cl15porez = 0.0d; 
        double wd_kposnov = 0.0d; 
        double wd_kpporez = 0.0d; 
        int wd_rjeseno = 0;     
        int wd_autom = 0;               
        int wd_broobr = 0;              
        String wd_opisfak = "";
        int wd_automsk = 0;               
        double wd_nulaosn = 0.0d;         
        int wd_autosk = 0;
        int wd_autook = 0;
        double wd_t10osnov = 0.0d;        
        double wd_t10porez = 0.0d;
        double wd_t23osnov = 0.0d;        
        double wd_t23porez = 0.0d;
        double wd_t25osnov = 0.0d;        
        double wd_t25porez = 0.0d;
        // brrac, prostor and napl_ur are columns this method writes and compares, while Prihvati
        // leaves them out of its statements.
        int wd_brrac = 0;
        String wd_prostor = "";
        int wd_napl_ur = 0;
                
        int wi_redbri = 0;      
        int wi_brofak = 0;
        Date wi_datfak = null;                   
        Date wi_datdvo = null;         
        int wi_sifpart = 0;              
        String wi_maticni = "";
        int wi_sifpor = 0;             
        double wi_iznos = 0.0d;          
        double wi_neoporez = 0.0d;       
        double wi_neizvoz = 0.0d;
        double wi_neostalo = 0.0d;       
        double wi_cl15osnov = 0.0d;      
        double wi_cl15porez = 0.0d; 
        double wi_kposnov = 0.0d; 
        double wi_kpporez = 0.0d; 
        int wi_rjeseno = 0;     
        int wi_autom = 0;               
        int wi_broobr = 0;              
        String wi_opisfak = "";
        int wi_automsk = 0;               
        double wi_nulaosn = 0.0d;         
        int wi_autosk = 0;  
        int wi_autook = 0;  
        double wi_t10osnov = 0.0d;        
        double wi_t10porez = 0.0d;
        double wi_t23osnov = 0.0d;        
        double wi_t23porez = 0.0d;
        double wi_t25osnov = 0.0d;        
        double wi_t25porez = 0.0d;
        int wi_brrac = 0;
        String wi_prostor = "";
        int wi_napl_ur = 0;
        
        int wd_sifosl = 10;
        int wi_sifosl = 10;
        
        try {
            
            // Fun.Str2Long parses the range text; the parsed longs are then concatenated into the
            // query.
            long l_odbrodok = Fun.Str2Long(w_odbrodok.getText().trim());
            long l_dobrodok = Fun.Str2Long(w_dobrodok.getText().trim());

            // Selects lines whose autom is null, 0 or 2. The left join keeps invoices whose
            // partner code has no tpartner row; their nazpart1 is null but the invoice is still
            // imported. Each product is rounded to two decimals before summing, so osn22 is a sum
            // of rounded line values.
            String sqlfu = "select   "+
                              "t1.brodok,    "+
                              "t1.sifpart,   "+
                              "t2.nazpart1,  "+
                              "max(t1.komentar) as komentar,  "+
                              "max(t1.datdok)   as datdok  ,  "+
                              "max(t1.dvo)      as dvo     ,  "+
                              "sum(round(t1.kolicina * t1.cijena,2)) as osn22 "+
                              
                        "  from tizdap_ok t1 left join tpartner t2 "+                          
                        "                 on (t1.poduzece=t2.poduzece and "+
                        "                     t1.sifpart=t2.sifpart) "+
                        "       where t1.poduzece = "+ w_poduzece + 
                        " and    t1.godina   = " + w_godina+
                        " and   (t1.brodok between " +l_odbrodok +
                        " and " + l_dobrodok + " ) " +
                        " and    coalesce(t1.autom,0) in (0,2) "+
                        " group by t1.brodok , "+
                        "          t1.sifpart, "+
                        "          t2.nazpart1 "+
                        " order by t1.brodok"  ; 
            
            // Read forward once in invoice number order; the insert branch needs that order
            // because the tbroj counter must equal each new redbri in turn.
            Statement  stmtfu = con.createStatement();
            ResultSet rsfu = stmtfu.executeQuery(sqlfu);

            // Same positional layout as sqlupd: 32 data columns, then poduzece, godina, oj and
            // redbri, so the binding block fills either statement with positions 1 to 36.
            String sqlins =  
            		"insert into tira (  "+
            			"brofak   ,  "+
            			"datfak   ,  "+
            			"datdvo   ,  "+
            			"sifpart  ,  "+
            			"maticni  ,  "+
            			"sifpor   ,  "+
            			"iznos    ,  "+
            			"neoporez ,  "+
            			"neizvoz  ,  "+
            			"neostalo ,  "+
            			"cl15osnov,  "+
            			"cl15porez,  "+
            			"kposnov  ,  "+
            			"kpporez  ,  "+
            			"rjeseno  ,  "+
            			"autom    ,  "+
            			"broobr   ,  "+
            			"opisfak  ,  "+
            			"automsk  ,  "+
            			"nulaosn  ,  "+
            			"autosk   ,  "+
            			"autook   ,  "+
            			"t10osnov ,  "+
            			"t10porez ,  "+
            			"t23osnov ,  "+
            			"t23porez ,  "+
            			"t25osnov ,  "+
            			"t25porez ,  "+
            			"sifosl   ,  "+
            			"brrac    ,  "+
            			"prostor  ,  "+
            			"napl_ur  ,  "+
            			"poduzece ,  "+
            			"godina   ,  "+
            			"oj       ,  "+
            			"redbri      "+
            		")  "+
            		"values "+
            		"( "+
            			"?,?,?,?,?,?,?,?,?,?, "+
            			"?,?,?,?,?,?,?,?,?,?, "+
            			"?,?,?,?,?,?,?,?,?,?, "+
            			"?,?,?,?,?,? "+
            		")";
            
            String sqlupd = 
            		"update tira set "+
            			"brofak   = ?, "+
            			"datfak   = ?, "+
            			"datdvo   = ?, "+
            			"sifpart  = ?, "+
            			"maticni  = ?, "+
            			"sifpor   = ?, "+
            			"iznos    = ?, "+
            			"neoporez = ?, "+
            			"neizvoz  = ?, "+
            			"neostalo = ?, "+
            			"cl15osnov= ?, "+
            			"cl15porez= ?, "+
            			"kposnov  = ?, "+
            			"kpporez  = ?, "+
            			"rjeseno  = ?, "+
            			"autom    = ?, "+
            			"broobr   = ?, "+
            			"opisfak  = ?, "+
            			"automsk  = ?, "+
            			"nulaosn  = ?, "+
            			"autosk   = ?, "+
            			"autook   = ?, "+
            			"t10osnov = ?, "+
            			"t10porez = ?, "+
            			"t23osnov = ?, "+
            			"t23porez = ?, "+
            			"t25osnov = ?, "+
            			"t25porez = ?, "+
            			"sifosl   = ?, "+
            			"brrac    = ?, "+
            			"prostor  = ?, "+
            			"napl_ur  = ? "+
            		" where "+
            			"poduzece = ? "+
            			"and godina   = ? "+
            			"and oj       = ? "+
            			"and redbri   = ? ";


            // Auto-commit is switched off before the statements are prepared; the whole run
            // commits or rolls back as one unit.
            con.setAutoCommit(false);
            PreparedStatement stmti  = con.prepareStatement(sqlins);
            PreparedStatement stmtu  = con.prepareStatement(sqlupd);

            int updated = 0;
            int inserted = 0;

            recnum = 0;
            
            Statement stmt_read = null;
            ResultSet rs = null; 
            
            Statement stmtbr = null;
            ResultSet rsbr = null;  
            
            PreparedStatement stmtbru = null;
            
            PreparedStatement stmtiu = null;
            
            String sqlb = "";
            String sql = "";
            
            // Per-invoice amounts, reset at the start of each result row before use.
            double osn22 = 0.0d;
            double por22 = 0.0d;
            double osn0 = 0.0d;
            double iznos = 0.0d;
                          
            while (rsfu.next()) {

                recnum++;

            	idesh = false;
                
            	///////////////////////////////////////////////////////////
            	// dodaj ili updateaj tira 
            	///////////////////////////////////////////////////////////
            
                wd_brofak  = Fun.myGetInt(rsfu,"brodok");		    //BRODOK	int
                // redbri is the invoice number itself, and brrac repeats it. prostor and napl_ur
                // are fixed at "1" and 1 for this source, so a stored row with other values there
                // is rewritten.
                wd_redbri  = wd_brofak;    
                wd_datfak  = Fun.myGetDate(rsfu,"datdok");
                wd_datdvo  = new java.util.Date();    
                wd_opisfak = Fun.myGetString(rsfu,"komentar").trim();
                wd_brrac   = wd_brofak;
                wd_prostor = "1";
                wd_napl_ur = 1;                
                
                // Due date is datdok plus dvo days through GregorianCalendar, which rolls over
                // month and year ends; example: dvo 30 moves the date thirty days forward. The
                // result is stored into the Date created above.
                GregorianCalendar dod = new GregorianCalendar();
                dod.setTime(wd_datfak);

                int rokdvo = Fun.myGetInt(rsfu,"dvo");	
                dod.add(Calendar.DATE,rokdvo);
                wd_datdvo.setTime(dod.getTimeInMillis());

                wd_sifpart = Fun.myGetInt(rsfu,"sifpart");
                wd_maticni = "";
                // sifpor is fixed at 1 for this source rather than taken from read_chk.
                wd_sifpor  = 1;	 

                osn22 = Fun.myGetDouble(rsfu,"osn22");
                por22 = 0.0d;
                osn0 = 0.0d;
                iznos = 0.0d;
                
                // stopa poreza ovisi o datumu fakture
                double pstopa = Fun.Str2Int(Fun.GetCheck(con, p_poduzece, "ALL","SHARACPRE"));
                if (Fun.FormatDate(wd_datfak, "yyyy-MM-dd").compareTo(Fun.GetCheck(con, p_poduzece, "ALL","RDHARAC")) >= 0) {
                    pstopa = Fun.Str2Int(Fun.GetCheck(con, p_poduzece, "ALL","RSHARAC"));
                } else {
                    if (Fun.FormatDate(wd_datfak, "yyyy-MM-dd").compareTo(Fun.GetCheck(con, p_poduzece, "ALL","DHARAC")) >= 0) {
                        pstopa = Fun.Str2Int(Fun.GetCheck(con, p_poduzece, "ALL","SHARAC"));
                    } 
                }
              
                // Example: a stored rate of 25 gives pstopa 0.25; osn22 200.00 gives por22 50.00
                // and iznos 250.00, and because 0.25 exceeds 0.23 the pair goes to t25. A rate of
                // 23 lands in t23; 22 or below goes to cl15.
                pstopa = pstopa / 100.0 ;
                por22 = Fun.round(osn22 * pstopa ,2);
                
                // osn0 is zero for every row here, so iznos is base plus tax.
                iznos += osn22 + por22 + osn0;
                wd_iznos = iznos;
                
                wd_neoporez = 0.0;	//NEOPOREZ	double
                wd_neizvoz = 0.0d;
                wd_neostalo   = 0.0;
                
                if (pstopa > 0.23) {
                    wd_t25osnov = osn22;        
                    wd_t25porez = por22;
                    wd_t23osnov = 0.0d;        
                    wd_t23porez = 0.0d;
                    wd_cl15osnov= 0.0d;
                    wd_cl15porez= 0.0d;                    
                } else {
                    if (pstopa > 0.22) {
                        wd_t25osnov = 0.0d;        
                        wd_t25porez = 0.0d;
                        wd_t23osnov = osn22;        
                        wd_t23porez = por22;
                        wd_cl15osnov= 0.0d;
                        wd_cl15porez= 0.0d;                    
                    } else {
                        wd_t25osnov = 0.0d;        
                        wd_t25porez = 0.0d;
                        wd_t23osnov = 0.0d;        
                        wd_t23porez = 0.0d;
                        wd_cl15osnov= osn22;
                        wd_cl15porez= por22;                    
                    }
                }
                
                wd_kposnov = 0.0;	//KPOSNOV	double
                wd_kpporez = 0.0;	//KPPOREZ	double
                wd_rjeseno = 0;
                wd_autom   = 0;	//AUTOM	int
                wd_broobr  = 0;	//BROOBR	int    
                wd_automsk = 0;	//AUTOMSK	int    
                // nulaosn receives osn0, which stays zero in this method, so the move into
                // neoporez below does not fire for this source.
                wd_nulaosn = osn0 ;	//NULAOSN	double
                wd_autosk  = 0;	//AUTOSK	int
                wd_autook  = 0;
                wd_t10osnov = 0.0d;	//T10OSNOV	double
                wd_t10porez = 0.0d;	//T10POREZ	double
                
                // sifosl starts at 10 for each row and changes only in the branch below.
                wd_sifosl  = 10;	//SIFOSL	int
                
                // od 01.07.2013. nulta osnovica ide u neoporezivo (sifosl 8)                
                if ((Fun.FormatDate(wd_datfak, "yyyy-MM-dd").compareTo("2013-07-01") >= 0) && (wd_nulaosn != 0.0)) {
                    wd_neoporez  = wd_nulaosn;
                    wd_nulaosn   = 0.0;
                    wd_sifosl    = 8;
                }
                
                sql = "select *      from tira  where poduzece  = " + w_poduzece +
                     "   and oj        = " + w_trgovina +
                     "   and godina    = " + w_godina +
                     "   and redbri    = " + wd_redbri ;
                // Lookup by the same four key values that the update binds at positions 33 to 36.
                stmt_read = con.createStatement();   
                rs = stmt_read.executeQuery(sql);
                
                if (rs.next()) {
                    
                    // broobr is read first; when it is not zero the rest of the stored row is not
                    // read and the row is left as it is and not counted.
                    wi_broobr   = Fun.myGetInt(rs,"broobr");	//BROOBR	int    
                    if (wi_broobr == 0) {
                        
                        //tira
                        wi_redbri  = Fun.myGetInt(rs,"redbri");	//REDBRI	int  
                        wi_brofak  = Fun.myGetInt(rs,"brofak");	//BROFAK	int    
                        wi_datfak  = Fun.myGetDate(rs,"datfak");	//DATFAK	Date   
                        wi_datdvo  = Fun.myGetDate(rs,"datdvo");	//DATDVO	Date   
                        wi_sifpart = Fun.myGetInt(rs,"sifpart");	//SIFPART	int    
                        wi_maticni = Fun.myGetString(rs,"maticni").trim();	//MATICNI	String 
                        wi_sifpor  = Fun.myGetInt(rs,"sifpor");	//SIFPOR	int    
                        wi_iznos   = Fun.myGetDouble(rs,"iznos");	//IZNOS	double 
                        wi_neoporez= Fun.myGetDouble(rs,"neoporez");	//NEOPOREZ	double 
                        wi_neizvoz = Fun.myGetDouble(rs,"neizvoz");	//NEIZVOZ	double 
                        wi_neostalo= Fun.myGetDouble(rs,"neostalo");	//NEOSTALO	double 
                        wi_cl15osnov= Fun.myGetDouble(rs,"cl15osnov");	//CL15OSNOV	double
                        wi_cl15porez= Fun.myGetDouble(rs,"cl15porez");	//CL15POREZ	double 
                        wi_kposnov = Fun.myGetDouble(rs,"kposnov");	//KPOSNOV	double 
                        wi_kpporez = Fun.myGetDouble(rs,"kpporez");	//KPPOREZ	double                 
                        wi_rjeseno  = Fun.myGetInt(rs,"rjeseno");	//RJESENO	int    
                        wi_autom    = Fun.myGetInt(rs,"autom");	//AUTOM	int    
                        wi_opisfak    = Fun.myGetString(rs,"opisfak".trim());
                        wi_automsk  = Fun.myGetInt(rs,"automsk");	//AUTOMSK	int    
                        wi_nulaosn  = Fun.myGetDouble(rs,"nulaosn");	//NULAOSN	double 
                        wi_autosk   = Fun.myGetInt(rs,"autosk");	//AUTOSK	int    
                        wi_autook   = Fun.myGetInt(rs,"autook");
                        wi_t10osnov = Fun.myGetDouble(rs,"t10osnov");                
                        wi_t10porez = Fun.myGetDouble(rs,"t10porez");
                        wi_t23osnov = Fun.myGetDouble(rs,"t23osnov");                
                        wi_t23porez = Fun.myGetDouble(rs,"t23porez");
                        wi_t25osnov = Fun.myGetDouble(rs,"t25osnov");                
                        wi_t25porez = Fun.myGetDouble(rs,"t25porez");
                        wi_sifosl   = Fun.myGetInt(rs,"sifosl");   
                        wi_brrac   = Fun.myGetInt(rs,"brrac");  
                        wi_prostor = Fun.myGetString(rs,"prostor").trim();
                        wi_napl_ur   = Fun.myGetInt(rs,"napl_ur");  

                        
                        // Any mismatch triggers a rewrite: differing codes, dates, text, brrac,
                        // prostor or napl_ur, or an amount differing by 0.01 or more. wd_datdvo is
                        // derived from datdok and dvo each run, so it matches the stored value
                        // while those source values stay the same.
                        if (wd_brofak  != wi_brofak  ||
                            Fun.dateCompare(wd_datfak, wi_datfak) != 0 ||
                            Fun.dateCompare(wd_datdvo, wi_datdvo) != 0 ||
                            wd_sifpart != wi_sifpart ||
                            wd_maticni.compareTo(wi_maticni) != 0 ||
                            wd_sifpor  != wi_sifpor  ||
                            wd_sifosl  != wi_sifosl  ||
                            Math.abs(wd_iznos    - wi_iznos   ) >= 0.01 ||
                            Math.abs(wd_neoporez - wi_neoporez) >= 0.01 ||
                            Math.abs(wd_neizvoz  - wi_neizvoz ) >= 0.01 ||
                            Math.abs(wd_neostalo - wi_neostalo) >= 0.01 ||
                            Math.abs(wd_cl15osnov- wi_cl15osnov)>= 0.01 ||
                            Math.abs(wd_cl15porez- wi_cl15porez)>= 0.01 ||
                            Math.abs(wd_kposnov  - wi_kposnov  )>= 0.01 ||
                            Math.abs(wd_kpporez  - wi_kpporez  )>= 0.01 ||
                            wd_opisfak.compareTo(wi_opisfak) != 0 ||
                            Math.abs(wd_nulaosn  - wi_nulaosn  )>= 0.01 ||
                            Math.abs(wd_t10osnov - wi_t10osnov )>= 0.01     ||                
                            Math.abs(wd_t10porez - wi_t10porez )>= 0.01     ||
                            Math.abs(wd_t23osnov - wi_t23osnov )>= 0.01     ||                
                            Math.abs(wd_t23porez - wi_t23porez )>= 0.01     ||
                            Math.abs(wd_t25osnov - wi_t25osnov )>= 0.01     ||                
                            Math.abs(wd_t25porez - wi_t25porez )>= 0.01     ||
                            wd_brrac    != wi_brrac     ||                
                            wd_prostor.compareTo(wi_prostor) != 0     ||                
                            wd_napl_ur != wi_napl_ur )  {
                            
                                wi_brofak  = wd_brofak;	//BROFAK	int    
                                wi_datfak  = wd_datfak;	//DATFAK	Date   
                                wi_datdvo  = wd_datdvo;	//DATDVO	Date   
                                wi_sifpart = wd_sifpart;	//SIFPART	int    
                                wi_maticni = wd_maticni;	//MATICNI	String 
                                wi_sifpor  = wd_sifpor;	//SIFPOR	int    
                                wi_iznos   = wd_iznos;	//IZNOS	double 
                                wi_neoporez= wd_neoporez;	//NEOPOREZ	double 
                                wi_neizvoz = wd_neizvoz;	//NEIZVOZ	double 
                                wi_neostalo= wd_neostalo;	//NEOSTALO	double 
                                wi_cl15osnov= wd_cl15osnov;	//CL15OSNOV	double
                                wi_cl15porez= wd_cl15porez;	//CL15POREZ	double   
                                wi_kposnov = wd_kposnov;	//KPOSNOV	double 
                                wi_kpporez = wd_kpporez;	//KPPOREZ	double                 
                                wi_opisfak = wd_opisfak;	//OPISFAK	String 
                                wi_nulaosn = wd_nulaosn;	//NULAOSN	double                 
                                wi_t10osnov = wd_t10osnov;                
                                wi_t10porez = wd_t10porez;
                                wi_t23osnov = wd_t23osnov;                
                                wi_t23porez = wd_t23porez;
                                wi_t25osnov = wd_t25osnov;                
                                wi_t25porez = wd_t25porez;
                                wi_sifosl   = wd_sifosl; 
                                wi_brrac    = wd_brrac;                
                                wi_prostor = wd_prostor;     
                                wi_napl_ur = wd_napl_ur;

                                // Update path: rjeseno, autom, broobr, automsk, autosk and autook
                                // keep the values read from tira; redbri stays as read.
                                stmtiu = stmtu;
                                idesh = true;
                                updated++;
                        }
                    }
                } else {
                    
                    sqlb = "select broj "+
                           "        from tbroj "+
                           "       where poduzece  = " + w_poduzece +
                           "   and oj        = " + w_trgovina +
                           "   and godina    = " + w_godina +
                           "   and sifdok    =  600 " ;

                    // Insert path: the tbroj row with sifdok 600 must exist and its broj must
                    // equal the invoice number, because redbri is brodok here. A mismatch stops
                    // the run with BMException and rolls back everything written in it.
                    stmtbr = con.createStatement();   
                    rsbr = stmtbr.executeQuery(sqlb);
                    
                    if (rsbr.next()) {
                    } else {
                        throw new BMException(Fun.Convert("TBroj 600 ne postoji !"));
                    }
                    wi_redbri = rsbr.getInt(1);
                    
                    if ( wi_redbri != wd_redbri) {
                        throw new BMException(Fun.Convert("Faktura broj "+
                            wi_redbri + " nije\n" + "preba~ena iz fakturiranja?!"));                        
                    }     
                    
                    rsbr.close();
                    stmtbr.close();

                    sqlb = "update tbroj "+
                        "        set broj = broj+1 "+
                        " where poduzece  = "+ w_poduzece + 
                        "   and oj        = " + w_trgovina + 
                        "   and godina    = " + w_godina +
                        "   and sifdok    =  600 " ;
                   
                    // The increment shares the transaction with the insert, so they commit or roll
                    // back together.
                    stmtbru = con.prepareStatement(sqlb);  
                    stmtbru.executeUpdate();
                    stmtbru.close();

                    // insert rec      
                    wi_redbri  = wd_redbri;
                    wi_brofak  = wd_brofak;	//BROFAK	int    
                    wi_datfak  = wd_datfak;	//DATFAK	Date
                    wi_datdvo  = wd_datdvo;	//DATDVO	Date     
                    wi_sifpart = wd_sifpart;	//SIFPART	int      
                    wi_maticni = wd_maticni;	//MATICNI	String   
                    wi_sifpor  = wd_sifpor;	//SIFPOR	int      
                    wi_iznos   = wd_iznos;	//IZNOS	double 
                    wi_neoporez= wd_neoporez;	//NEOPOREZ	double 
                    wi_neizvoz = wd_neizvoz;	//NEIZVOZ	double 
                    wi_neostalo= wd_neostalo;	//NEOSTALO	double 
                    wi_cl15osnov= wd_cl15osnov;	//CL15OSNOV	double
                    wi_cl15porez= wd_cl15porez;	//CL15POREZ	double 
                    wi_kposnov = wd_kposnov;	//KPOSNOV	double 
                    wi_kpporez = wd_kpporez;	//KPPOREZ	double                 
                    wi_rjeseno  = wd_rjeseno;	//RJESENO	int    
                    wi_autom    = wd_autom;	//AUTOM	int    
                    wi_broobr   = wd_broobr;	//BROOBR	int    
                    wi_opisfak  = wd_opisfak;	//OPISFAK	String 
                    wi_automsk  = wd_automsk;	//AUTOMSK	int    
                    wi_nulaosn  = wd_nulaosn;	//NULAOSN	double 
                    wi_autosk   = wd_autosk;	//AUTOSK	int    
                    wi_autook   = wd_autook;
                    wi_t10osnov = wd_t10osnov;                
                    wi_t10porez = wd_t10porez;
                    wi_t23osnov = wd_t23osnov;                
                    wi_t23porez = wd_t23porez;
                    wi_t25osnov = wd_t25osnov;                
                    wi_t25porez = wd_t25porez;
                    wi_sifosl   = wd_sifosl; 
                    wi_brrac    = wd_brrac;                
                    wi_prostor = wd_prostor;     
                    wi_napl_ur = wd_napl_ur;
                    
                    // Marks the row as an insert so the binding block fills stmti and the listing
                    // gets a line for it.
                    stmtiu = stmti;
                    
                    idesh = true;
                    inserted++;
                    
                }
                
                // Positions 1 to 32 are data columns and 33 to 36 the key; the order matches both
                // sqlins and sqlupd.
                if (idesh) {
                
                	stmtiu.setInt(1,	wi_brofak	);	//BROFAK	int    			
                    stmtiu.setDate(2,	new java.sql.Date(wi_datfak.getTime())	);	//DATFAK	Date   			
                    stmtiu.setDate(3,	new java.sql.Date(wi_datdvo.getTime())	);	//DATDVO	Date   			
                    stmtiu.setInt(4,	wi_sifpart	);	//SIFPART	int    	
                    stmtiu.setString(5,	wi_maticni	);	//MATICNI	String 	
                    stmtiu.setInt(6,	wi_sifpor	);	//SIFPOR	int    	
                    stmtiu.setDouble(7,	wi_iznos	);	//IZNOS	double 	
                    stmtiu.setDouble(8,	wi_neoporez	);	//NEOPOREZ	double 	
                    stmtiu.setDouble(9,	wi_neizvoz	);	//NEIZVOZ	double 	
                    stmtiu.setDouble(10,	wi_neostalo	);	//NEOSTALO	double 	
                    stmtiu.setDouble(11,	wi_cl15osnov);	//CL15OSNOV	double
                    stmtiu.setDouble(12,	wi_cl15porez);	//CL15POREZ	double 	
                    stmtiu.setDouble(13,  wi_kposnov );	//KPOSNOV	double 	
                    stmtiu.setDouble(14,  wi_kpporez );	//KPPOREZ	double                 	
                    stmtiu.setInt(15,	wi_rjeseno	);	//RJESENO	int    	
                    stmtiu.setInt(16,	wi_autom	);	//AUTOM	int    	
                    stmtiu.setInt(17,	wi_broobr	);	//BROOBR	int    	
                    // opisfak is cut to its first 250 characters before binding.
                    if (wi_opisfak.length() > 250) {
                        wi_opisfak = wi_opisfak.substring(0,250);
                    }                    
                    stmtiu.setString(18,  wi_opisfak );	//OPISFAK	String 	
                    stmtiu.setInt(19,	  wi_automsk	 );	//AUTOMSK	int    	
                    stmtiu.setDouble(20,	wi_nulaosn	 );	//NULAOSN	double 	
                    stmtiu.setInt(21,	  wi_autosk	 );	//AUTOSK	int    	
                    stmtiu.setInt(22,	  wi_autook	 );	//AUTOOK	int 
                    stmtiu.setDouble(23,	wi_t10osnov);                 
                    stmtiu.setDouble(24,	wi_t10porez);
                    stmtiu.setDouble(25,	wi_t23osnov);                 
                    stmtiu.setDouble(26,	wi_t23porez);
                    stmtiu.setDouble(27,	wi_t25osnov);                 
                    stmtiu.setDouble(28,	wi_t25porez);
                    stmtiu.setInt(29,	  wi_sifosl	 );               
                    stmtiu.setInt(30,	  wi_brrac	 );               
                    stmtiu.setString(31,	wi_prostor);           
                    stmtiu.setInt(32,	  wi_napl_ur	 );               
                    
                    // Key values: WHERE parameters for the update, the last four inserted columns
                    // for the insert.
                    stmtiu.setInt(33, w_poduzece);  
                    stmtiu.setInt(34, w_godina);  
                    stmtiu.setInt(35, w_trgovina);  
                    
                    stmtiu.setInt(36, wi_redbri);  
                    
                    stmtiu.executeUpdate(); 
                    // Only inserted rows are listed; the partner name is padded and cut to exactly
                    // 35 characters.
                    if (stmtiu == stmti) {
                        w_nazpart = CheckPart(w_poduzece,wi_sifpart);
                        area += RFormat.RFormat(wi_redbri,0,8) + " ";		   
                        area += RFormat.RFormat(wi_sifpart,0,6) + " "; 	
                        area += (w_nazpart+RFormat.Repeat(" ",35)).substring(0,35) + "  ";
                        area += RFormat.RFormat(wi_iznos,0,18);
                        area += "\n";
                    }                    
                    
                }                
                
            }
            
            // All tira writes and counter increments of the run become visible together here.
            con.commit();
            con.setAutoCommit(true);
            
            // Each close is wrapped separately so a null or already closed object does not stop
            // the others from closing.
            try {
                rsfu.close();
            } catch (Exception e) {}
            try {
                stmtfu.close();
            } catch (Exception e) {}
            try {
                stmti.close();
            } catch (Exception e) {}
            try {
                stmtu.close();
            } catch (Exception e) {}
            try {
            rs.close();
            } catch (Exception e) {}
            try {
            stmt_read.close();
            } catch (Exception e) {}
            try {
            rsbr.close();
            } catch (Exception e) {}
            try {
            stmtbr.close();
            } catch (Exception e) {}
            try {
				stmtbru.close();
            } catch (Exception e) {}
            w_opis.setText(area);
            poruka.setForeground(Color.green.darker());                
            poruka.setText(Fun.Convert(Padez(updated,inserted)));
            
            
        } catch (BMException e) {            
            // BMException path: roll back, restore auto-commit, and rethrow the same message;
            // rollback failures are ignored.
            try {
                con.rollback();
                con.setAutoCommit(true);
            } catch (Exception e1){}            
            throw new BMException(e.getMessage());
        } catch (Exception e) {
            try {
                con.rollback();
                con.setAutoCommit(true);
            } catch (Exception e1){}
            
            // Unexpected exceptions are logged with the current redbri and recnum and rethrown as
            // BMException naming that invoice.
            logger.throwing("Vp07p05", "Import fakture " + wd_redbri + "\n" +
            "recno: ["+recnum+"]\n", e);                                            
            throw new BMException("Faktura "+ wd_redbri +
                " " + e.getMessage());
        }
    }
    /**
     * Fakturiranje 
     * @throws BMException   
     */
    private void PrihvatiFakt() throws BMException {
                
        // Imports from tracun. The query returns one row per invoice and tax rate porez2, with the
        // summed base per rate; consecutive rows of one brodok are merged into one tira row by the
        // inner loop. After the loop, the same tracun range is marked so a later run does not
        // select it again.
        int recnum = 0;
        
        String area = "";
        boolean idesh = false;
        // Holds the brodok of the row after the current one; a different value ends the current
        // invoice's group.
        int new_dok = 0;
        
        int w_poduzece = Integer.parseInt(p_poduzece);
        int w_trgovina = Integer.parseInt(p_trgovina);

        int w_godina = Integer.parseInt(p_godina);
        
        int wd_redbri = 0;      
        int wd_brofak = 0;
        Date wd_datfak = null;                   
        Date wd_datdvo = null;         
        int wd_sifpart = 0;              
        String wd_maticni = "";
        int wd_sifpor = 0;             
        double wd_iznos = 0.0d;          
        double wd_neoporez = 0.0d;       
        double wd_neizvoz = 0.0d;
        double wd_neostalo = 0.0d;       
        double wd_cl15osnov = 0.0d;      
        double wd_cl15porez = 0.0d; 
        double wd_kposnov = 0.0d; 
        double wd_kpporez = 0.0d; 
        int wd_rjeseno = 0;     
        int wd_autom = 0;               
        int wd_broobr = 0;              
        String wd_opisfak = "";
        int wd_automsk = 0;               
        double wd_nulaosn = 0.0d;         
        int wd_autosk = 0;
        int wd_autook = 0;  
        // t5 and t13 column pairs exist in this method's statements in addition to the pairs
        // Prihvati writes.
        double wd_t5osnov = 0.0d;        
        double wd_t5porez = 0.0d;
        double wd_t10osnov = 0.0d;        
        double wd_t10porez = 0.0d;
        double wd_t13osnov = 0.0d;        
        double wd_t13porez = 0.0d;
        double wd_t23osnov = 0.0d;        
        double wd_t23porez = 0.0d;
        double wd_t25osnov = 0.0d;        
        double wd_t25porez = 0.0d;
        int wd_brrac = 0;
        String wd_prostor = "";
        int wd_napl_ur = 0;
                
        int wi_redbri = 0;      
        int wi_brofak = 0;
        Date wi_datfak = null;                   
        Date wi_datdvo = null;         
        int wi_sifpart = 0;              
        String wi_maticni = "";
        int wi_sifpor = 0;             
        double wi_iznos = 0.0d;          
        double wi_neoporez = 0.0d;       
        double wi_neizvoz = 0.0d;
        double wi_neostalo = 0.0d;       
        double wi_cl15osnov = 0.0d;      
        double wi_cl15porez = 0.0d; 
        double wi_kposnov = 0.0d; 
        double wi_kpporez = 0.0d; 
        int wi_rjeseno = 0;     
        int wi_autom = 0;               
        int wi_broobr = 0;              
        String wi_opisfak = "";
        int wi_automsk = 0;               
        double wi_nulaosn = 0.0d;         
        int wi_autosk = 0; 
        int wi_autook = 0;  
        double wi_t5osnov = 0.0d;        
        double wi_t5porez = 0.0d;
        double wi_t10osnov = 0.0d;        
        double wi_t10porez = 0.0d;
        double wi_t13osnov = 0.0d;        
        double wi_t13porez = 0.0d;
        double wi_t23osnov = 0.0d;        
        double wi_t23porez = 0.0d;
        double wi_t25osnov = 0.0d;        
        double wi_t25porez = 0.0d; 
        int wi_brrac = 0;
        String wi_prostor = "";
        int wi_napl_ur = 0;
        
        int wd_sifosl = 10;
        int wi_sifosl = 10;
        
        try {
            
            long l_odbrodok = Fun.Str2Long(w_odbrodok.getText().trim());
            long l_dobrodok = Fun.Str2Long(w_dobrodok.getText().trim());

            // fisbrodok, poslprostor and naplatniuredjaj feed brrac, prostor and napl_ur, taking
            // the largest value in the group and 0 for null. Grouping includes porez2, so an
            // invoice with lines at three rates yields three consecutive rows.
            String sqlfu = "select   "+
                              "t1.brodok,    "+
                              "t1.sifpart,   "+
                              "t2.nazpart1,  "+
                              "t1.porez2  ,  "+
                              
                              "max(coalesce(t1.fisbrodok,0)) as brrac,   "+
                              "max(coalesce(t1.poslprostor,0)) as prostor,   "+
                              "max(coalesce(t1.naplatniuredjaj,0)) as napl_ur,   "+
                              
                              "max(t1.komentar) as komentar,  "+
                              "max(t1.datum) as datum,  "+
                              "max(t1.dvo) as dvo,      "+
                              "sum(round(t1.kolicina*t1.cijena,2)) as osn22  "+
                              
                        " from tracun t1 left join tpartner t2 "+                          
                        "                 on (t1.poduzece=t2.poduzece and "+
                        "                     t1.sifpart=t2.sifpart) "+
                        "      where  "+
                        "        t1.poduzece = "+ w_poduzece + 
                        " and    t1.godina   = " + w_godina+
                        " and   (t1.brodok between " +l_odbrodok +
                        "        and " + l_dobrodok + " ) " +
                        " and    coalesce(t1.autom,0) in (0,2) "+
                        " group by t1.brodok, "+
                        "   t1.sifpart, "+
                        "   t2.nazpart1,"+
                        "   t1.porez2   "+
                        " order by t1.brodok"; 
            
            // Scroll-insensitive, read-only cursor, so the inner loop can step back with
            // previous() and reposition with last().
            Statement  stmtfu = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
            ResultSet rsfu = stmtfu.executeQuery(sqlfu);

            // Forty parameters: 36 data columns followed by poduzece, godina, oj and redbri, in
            // the same order as sqlupd, so one binding block fills either.
            String sqlins =  
            		"insert into tira (  "+
            			"brofak   ,  "+
            			"datfak   ,  "+
            			"datdvo   ,  "+
            			"sifpart  ,  "+
            			"maticni  ,  "+
            			"sifpor   ,  "+
            			"iznos    ,  "+
            			"neoporez ,  "+
            			"neizvoz  ,  "+
            			"neostalo ,  "+
            			"cl15osnov,  "+
            			"cl15porez,  "+
            			"kposnov  ,  "+
            			"kpporez  ,  "+
            			"rjeseno  ,  "+
            			"autom    ,  "+
            			"broobr   ,  "+
            			"opisfak  ,  "+
            			"automsk  ,  "+
            			"nulaosn  ,  "+
            			"autosk   ,  "+
            			"autook   ,  "+
            			"t10osnov ,  "+
            			"t10porez ,  "+
            			"t23osnov ,  "+
            			"t23porez ,  "+
            			"t25osnov ,  "+
            			"t25porez ,  "+
            			"sifosl   ,  "+
            			"t5osnov  ,  "+
            			"t5porez  ,  "+
            			"t13osnov ,  "+
            			"t13porez ,  "+
            			"brrac    ,  "+
            			"prostor  ,  "+
            			"napl_ur  ,  "+
            			"poduzece ,  "+
            			"godina   ,  "+
            			"oj       ,  "+
            			"redbri      "+
            		")  "+
            		"values "+
            		"( "+
            			"?,?,?,?,?,?,?,?,?,?, "+
            			"?,?,?,?,?,?,?,?,?,?, "+
            			"?,?,?,?,?,?,?,?,?,?, "+
            			"?,?,?,?,?,?,?,?,?,? "+
            		")";
            
            String sqlupd =
            		"update tira set "+
            			"brofak   = ?, "+
            			"datfak   = ?, "+
            			"datdvo   = ?, "+
            			"sifpart  = ?, "+
            			"maticni  = ?, "+
            			"sifpor   = ?, "+
            			"iznos    = ?, "+
            			"neoporez = ?, "+
            			"neizvoz  = ?, "+
            			"neostalo = ?, "+
            			"cl15osnov= ?, "+
            			"cl15porez= ?, "+
            			"kposnov  = ?, "+
            			"kpporez  = ?, "+
            			"rjeseno  = ?, "+
            			"autom    = ?, "+
            			"broobr   = ?, "+
            			"opisfak  = ?, "+
            			"automsk  = ?, "+
            			"nulaosn  = ?, "+
            			"autosk   = ?, "+
            			"autook   = ?, "+
            			"t10osnov = ?, "+
            			"t10porez = ?, "+
            			"t23osnov = ?, "+
            			"t23porez = ?, "+
            			"t25osnov = ?, "+
            			"t25porez = ?, "+
            			"sifosl   = ?, "+
            			"t5osnov  = ?, "+
            			"t5porez  = ?, "+
            			"t13osnov = ?, "+
            			"t13porez = ?, "+
            			"brrac    = ?, "+
            			"prostor  = ?, "+
            			"napl_ur  = ? "+
            		" where "+
            			"poduzece = ? "+
            			"and godina   = ? "+
            			"and oj       = ? "+
            			"and redbri   = ? ";


            // Auto-commit is off from here until the commit or a rollback; the marking of tracun
            // rows below is part of the same transaction.
            con.setAutoCommit(false);
            PreparedStatement stmti  = con.prepareStatement(sqlins);
            PreparedStatement stmtu  = con.prepareStatement(sqlupd);

            int updated = 0;
            int inserted = 0;
            
            recnum = 0;
            
            Statement stmt_read = null;
            ResultSet rs = null; 
            
            Statement stmtbr = null;
            ResultSet rsbr = null;  
            
            PreparedStatement stmtbru = null;
            
            PreparedStatement stmtiu = null;
            
            
            String sqlb = "";
            String sql = "";
            
            double porezna_stopa = 0.0d;
            double osn22 = 0.0d;
            double por22 = 0.0d;
            double osn0 = 0.0d;
            double iznos = 0.0d;
            
            // Each outer pass starts a new invoice; the inner loop consumes the remaining rows of
            // that invoice.
            while (rsfu.next()) {
                
                recnum++;
                idesh = false;

                wd_brofak  = Fun.myGetInt(rsfu,"brodok");
                wd_redbri  = wd_brofak;
                wd_datfak  = Fun.myGetDate(rsfu,"datum");
                wd_datdvo  = new java.util.Date();
                wd_opisfak = Fun.myGetString(rsfu,"komentar").trim();
                wd_brrac   = Fun.myGetInt(rsfu,"brrac");
                // prostor is stored as text built from the integer column, so an absent value
                // becomes "0".
                wd_prostor = Fun.myGetInt(rsfu,"prostor")+"";
                wd_napl_ur = Fun.myGetInt(rsfu,"napl_ur");
                
                GregorianCalendar dod = new GregorianCalendar();
                dod.setTime(wd_datfak);
                dod.add(Calendar.DATE,Fun.myGetInt(rsfu,"dvo"));
                wd_datdvo.setTime(dod.getTimeInMillis());

                wd_sifpart = Fun.myGetInt(rsfu,"sifpart");
                wd_maticni = "";
                wd_sifpor  = 1;
                
                // All per-invoice totals and rate buckets are reset before the rows of the new
                // invoice are merged.
                porezna_stopa = 0.0d;
                osn22 = 0.0d;
                por22 = 0.0d;
                osn0 = 0.0d;
                iznos = 0.0d;
                wd_t5osnov = 0.0d;
                wd_t5porez = 0.0d;
                wd_t10osnov = 0.0d;
                wd_t10porez = 0.0d;
                wd_t13osnov = 0.0d;
                wd_t13porez = 0.0d;
                wd_cl15osnov = 0.0d;
                wd_cl15porez = 0.0d;
                wd_t23osnov = 0.0d;
                wd_t23porez = 0.0d;
                wd_t25osnov = 0.0d;
                wd_t25porez = 0.0d;
                wd_sifosl   = 10;
                
                // redovi istog racuna (po jedan za svaku stopu poreza) zbrajaju se u jedan zapis
                while (true) {
                    // Merge example: rows (5, rate 25, base 100.00), (5, rate 13, 40.00), (6, rate
                    // 25). The first pass puts 100.00 and 25.00 in t25 and iznos 125.00; next()
                    // reaches the second row of 5, giving t13 40.00 with 5.20 and iznos 170.20;
                    // next() reaches invoice 6, previous() steps back, and the outer next() starts
                    // invoice 6.
                    osn22 = Fun.myGetDouble(rsfu,"osn22");
                    porezna_stopa = Fun.myGetDouble(rsfu,"porez2");
                    // Rates within 0.01 of zero skip the tax computation, so por22 keeps its
                    // earlier value for this invoice; the zero-rate branch below uses only the
                    // base.
                    if (Math.abs(porezna_stopa) > 0.01) {
                        por22 = Fun.round(osn22 * porezna_stopa / 100.0, 2);
                    }
                    // iznos adds each rate row's gross, rounded on its own; for rate 25 and base
                    // 100.00 that is 125.00.
                    iznos += Fun.round(osn22 * (1.0 + porezna_stopa / 100.0), 2);
                    // Rates are matched by exact equality on the stored value. A rate other than
                    // 0, 5, 10, 13, 22, 23 or 25 adds to iznos but to none of the base columns.
                    if (porezna_stopa == 0.0) {
                        osn0 = osn22;
                    }
                    if (porezna_stopa == 5.0) {
                        wd_t5osnov = osn22;
                        wd_t5porez = por22;
                    }
                    if (porezna_stopa == 10.0) {
                        wd_t10osnov = osn22;
                        wd_t10porez = por22;
                    }
                    if (porezna_stopa == 13.0) {
                        wd_t13osnov = osn22;
                        wd_t13porez = por22;
                    }
                    if (porezna_stopa == 22.0) {
                        wd_cl15osnov = osn22;
                        wd_cl15porez = por22;
                    }
                    if (porezna_stopa == 23.0) {
                        wd_t23osnov = osn22;
                        wd_t23porez = por22;
                    }
                    if (porezna_stopa == 25.0) {
                        wd_t25osnov = osn22;
                        wd_t25porez = por22;
                    }
                    // At the end of the result set last() puts the cursor back on the final row,
                    // so the outer next() returns false and the outer loop ends after this
                    // invoice.
                    if (!rsfu.next()) {
                        rsfu.last();
                        break;
                    }
                    new_dok = Fun.myGetInt(rsfu,"brodok");
                    // A different invoice number ends the group; previous() steps back so the
                    // outer next() lands on the first row of that invoice.
                    if (new_dok != wd_brofak) {
                        rsfu.previous();
                        break;
                    }
                }
                
                // The merged gross total becomes iznos; the untaxed, export and other columns are
                // zero for this source, and nulaosn takes the zero-rate base.
                wd_iznos   = iznos;	//IZNOS	double 
                wd_neoporez= 0.0;	//NEOPOREZ	double 
                wd_neizvoz = 0.0;	//NEIZVOZ	double 
                wd_neostalo= 0.0;	//NEOSTALO	double 
                wd_kposnov = 0.0;	//KPOSNOV	double 
                wd_kpporez = 0.0;	//KPPOREZ	double                 
                wd_rjeseno  = 0;	//RJESENO	int    
                wd_autom    = 0;	//AUTOM	int    
                wd_broobr   = 0;	//BROOBR	int    
                wd_automsk  = 0;	//AUTOMSK	int    
                wd_nulaosn  = osn0;	//NULAOSN	double 
                wd_autosk   = 0;	//AUTOSK	int    
                wd_autook   = 0;
                
                // od 01.07.2013. nulta osnovica ide u neoporezivo (sifosl 8)
                if ((Fun.FormatDate(wd_datfak, "yyyy-MM-dd").compareTo("2013-07-01") >= 0) && (wd_nulaosn != 0.0)) {
                    wd_neoporez  = wd_nulaosn;
                    wd_nulaosn   = 0.0;
                    wd_sifosl    = 8;
                }
                
                //tira
                sql = "select *      from tira  where poduzece  = " + w_poduzece +
                     "   and oj        = " + w_trgovina +
                     "   and godina    = " + w_godina +
                     "   and redbri    = " + wd_redbri ;
                // Lookup by the four key values bound at positions 37 to 40 in the update.
                stmt_read = con.createStatement();   
                rs = stmt_read.executeQuery(sql);
                
                if (rs.next()) {
                    
                    // A stored row with non-zero broobr is skipped without being read further or
                    // counted.
                    wi_broobr   = Fun.myGetInt(rs,"broobr");	//BROOBR	int    
                    if (wi_broobr == 0) {
                        
                        //tira
                        wi_redbri  = Fun.myGetInt(rs,"redbri");	//REDBRI	int  
                        wi_brofak  = Fun.myGetInt(rs,"brofak");	//BROFAK	int    
                        wi_datfak  = Fun.myGetDate(rs,"datfak");	//DATFAK	Date   
                        wi_datdvo  = Fun.myGetDate(rs,"datdvo");	//DATDVO	Date   
                        wi_sifpart = Fun.myGetInt(rs,"sifpart");	//SIFPART	int    
                        wi_maticni = Fun.myGetString(rs,"maticni").trim();	//MATICNI	String 
                        wi_sifpor  = Fun.myGetInt(rs,"sifpor");	//SIFPOR	int    
                        wi_iznos   = Fun.myGetDouble(rs,"iznos");	//IZNOS	double 
                        wi_neoporez= Fun.myGetDouble(rs,"neoporez");	//NEOPOREZ	double 
                        wi_neizvoz = Fun.myGetDouble(rs,"neizvoz");	//NEIZVOZ	double 
                        wi_neostalo= Fun.myGetDouble(rs,"neostalo");	//NEOSTALO	double 
                        wi_cl15osnov= Fun.myGetDouble(rs,"cl15osnov");	//CL15OSNOV	double
                        wi_cl15porez= Fun.myGetDouble(rs,"cl15porez");	//CL15POREZ	double 
                        wi_kposnov = Fun.myGetDouble(rs,"kposnov");	//KPOSNOV	double 
                        wi_kpporez = Fun.myGetDouble(rs,"kpporez");	//KPPOREZ	double                 
                        wi_rjeseno  = Fun.myGetInt(rs,"rjeseno");	//RJESENO	int    
                        wi_autom    = Fun.myGetInt(rs,"autom");	//AUTOM	int    
                        wi_opisfak  = Fun.myGetString(rs,"opisfak".trim());
                        wi_automsk  = Fun.myGetInt(rs,"automsk");	//AUTOMSK	int    
                        wi_nulaosn  = Fun.myGetDouble(rs,"nulaosn");	//NULAOSN	double 
                        wi_autosk   = Fun.myGetInt(rs,"autosk");	//AUTOSK	int    
                        wi_autook   = Fun.myGetInt(rs,"autook");
                        wi_t10osnov = Fun.myGetDouble(rs,"t10osnov");                
                        wi_t10porez = Fun.myGetDouble(rs,"t10porez");
                        wi_t23osnov = Fun.myGetDouble(rs,"t23osnov");                
                        wi_t23porez = Fun.myGetDouble(rs,"t23porez");
                        wi_t25osnov = Fun.myGetDouble(rs,"t25osnov");                
                        wi_t25porez = Fun.myGetDouble(rs,"t25porez");
                        wi_sifosl   = Fun.myGetInt(rs,"sifosl");   
                        wi_t5osnov  = Fun.myGetDouble(rs,"t5osnov");
                        wi_t5porez  = Fun.myGetDouble(rs,"t5porez");
                        wi_t13osnov = Fun.myGetDouble(rs,"t13osnov");                
                        wi_t13porez = Fun.myGetDouble(rs,"t13porez");
                        wi_brrac   = Fun.myGetInt(rs,"brrac");  
                        wi_prostor = Fun.myGetString(rs,"prostor").trim();
                        wi_napl_ur   = Fun.myGetInt(rs,"napl_ur");  

                        
                        // Compares the t5 and t13 pairs and the three extra columns as well; any
                        // difference, amounts 0.01 or more apart, causes a rewrite.
                        if (wd_brofak  != wi_brofak  ||
                            Fun.dateCompare(wd_datfak, wi_datfak) != 0 ||
                            Fun.dateCompare(wd_datdvo, wi_datdvo) != 0 ||
                            wd_sifpart != wi_sifpart ||
                            wd_maticni.compareTo(wi_maticni) != 0 ||
                            wd_sifpor  != wi_sifpor  ||
                            wd_sifosl  != wi_sifosl  ||
                            Math.abs(wd_iznos    - wi_iznos   ) >= 0.01 ||
                            Math.abs(wd_neoporez - wi_neoporez) >= 0.01 ||
                            Math.abs(wd_neizvoz  - wi_neizvoz ) >= 0.01 ||
                            Math.abs(wd_neostalo - wi_neostalo) >= 0.01 ||
                            Math.abs(wd_cl15osnov- wi_cl15osnov)>= 0.01 ||
                            Math.abs(wd_cl15porez- wi_cl15porez)>= 0.01 ||
                            Math.abs(wd_kposnov  - wi_kposnov  )>= 0.01 ||
                            Math.abs(wd_kpporez  - wi_kpporez  )>= 0.01 ||
                            wd_opisfak.compareTo(wi_opisfak) != 0 ||
                            Math.abs(wd_nulaosn  - wi_nulaosn  )>= 0.01 ||
                            Math.abs(wd_t5osnov  - wi_t5osnov  )>= 0.01     ||                
                            Math.abs(wd_t5porez  - wi_t5porez  )>= 0.01     ||
                            Math.abs(wd_t10osnov - wi_t10osnov )>= 0.01     ||                
                            Math.abs(wd_t10porez - wi_t10porez )>= 0.01     ||
                            Math.abs(wd_t13osnov - wi_t13osnov )>= 0.01     ||                
                            Math.abs(wd_t13porez - wi_t13porez )>= 0.01     ||
                            Math.abs(wd_t23osnov - wi_t23osnov )>= 0.01     ||                
                            Math.abs(wd_t23porez - wi_t23porez )>= 0.01     ||
                            Math.abs(wd_t25osnov - wi_t25osnov )>= 0.01     ||                
                            Math.abs(wd_t25porez - wi_t25porez )>= 0.01     ||
                            wd_brrac    != wi_brrac     ||                
                            wd_prostor.compareTo(wi_prostor) != 0     ||                
                            wd_napl_ur != wi_napl_ur )  {
                            
                                wi_brofak  = wd_brofak;	//BROFAK	int    
                                wi_datfak  = wd_datfak;	//DATFAK	Date   
                                wi_datdvo  = wd_datdvo;	//DATDVO	Date   
                                wi_sifpart = wd_sifpart;	//SIFPART	int    
                                wi_maticni = wd_maticni;	//MATICNI	String 
                                wi_sifpor  = wd_sifpor;	//SIFPOR	int    
                                wi_iznos   = wd_iznos;	//IZNOS	double 
                                wi_neoporez= wd_neoporez;	//NEOPOREZ	double 
                                wi_neizvoz = wd_neizvoz;	//NEIZVOZ	double 
                                wi_neostalo= wd_neostalo;	//NEOSTALO	double 
                                wi_cl15osnov= wd_cl15osnov;	//CL15OSNOV	double
                                wi_cl15porez= wd_cl15porez;	//CL15POREZ	double   
                                wi_kposnov = wd_kposnov;	//KPOSNOV	double 
                                wi_kpporez = wd_kpporez;	//KPPOREZ	double                 
                                wi_opisfak = wd_opisfak;	//OPISFAK	String 
                                wi_nulaosn = wd_nulaosn;	//NULAOSN	double                 
                                wi_t5osnov = wd_t5osnov;                
                                wi_t5porez = wd_t5porez;
                                wi_t10osnov = wd_t10osnov;                
                                wi_t10porez = wd_t10porez;
                                wi_t13osnov = wd_t13osnov;
                                wi_t13porez = wd_t13porez;
                                wi_t23osnov = wd_t23osnov;                
                                wi_t23porez = wd_t23porez;
                                wi_t25osnov = wd_t25osnov;                
                                wi_t25porez = wd_t25porez;
                                wi_sifosl   = wd_sifosl; 
                                wi_brrac    = wd_brrac;                
                                wi_prostor = wd_prostor;     
                                wi_napl_ur = wd_napl_ur;

                                // Update path: rjeseno, autom, broobr, automsk, autosk and autook
                                // keep their stored values; only the compared columns take source
                                // values.
                                stmtiu = stmtu;
                                idesh = true;
                                updated++;
                        }
                    }
                } else {
                    
                   sqlb = "select broj "+
                                  "        from tbroj "+
                                  "       where poduzece  = " + w_poduzece +
                                  "   and oj        = " + w_trgovina +
                                  "   and godina    = " + w_godina +
                                  "   and sifdok    =  600 " ;

                   // Insert path: the tbroj broj for sifdok 600 must equal the new redbri, which
                   // is brodok here; a mismatch stops and rolls back the run.
                   stmtbr = con.createStatement();   
                   rsbr = stmtbr.executeQuery(sqlb);
                   
                   if (rsbr.next()) {
                   } else {
                       throw new BMException(Fun.Convert("TBroj 600 ne postoji !"));
                   }
                   wi_redbri = rsbr.getInt(1);
                   
                   if ( wi_redbri != wd_redbri) {                       
                       throw new BMException(Fun.Convert("Faktura broj "+
                           wi_redbri + " nije\n" + "preba~ena iz fakturiranja?!"));                        
                   }     
                   
                   rsbr.close();
                   stmtbr.close();

                   sqlb = "update tbroj "+
                       "        set broj = broj+1 "+
                       " where poduzece  = "+ w_poduzece + 
                       "   and oj        = " + w_trgovina + 
                       "   and godina    = " + w_godina +
                       "   and sifdok    =  600 " ;
                  
                   // The counter increment joins the current transaction.
                   stmtbru = con.prepareStatement(sqlb);  
                   stmtbru.executeUpdate();
                   stmtbru.close();

                   // insert rec      
                   wi_redbri  = wd_redbri;
                   wi_brofak  = wd_brofak;	//BROFAK	int    
                   wi_datfak  = wd_datfak;	//DATFAK	Date
                   wi_datdvo  = wd_datdvo;	//DATDVO	Date     
                   wi_sifpart = wd_sifpart;	//SIFPART	int      
                   wi_maticni = wd_maticni;	//MATICNI	String   
                   wi_sifpor  = wd_sifpor;	//SIFPOR	int      
                   wi_iznos   = wd_iznos;	//IZNOS	double 
                   wi_neoporez= wd_neoporez;	//NEOPOREZ	double 
                   wi_neizvoz = wd_neizvoz;	//NEIZVOZ	double 
                   wi_neostalo= wd_neostalo;	//NEOSTALO	double 
                   wi_cl15osnov= wd_cl15osnov;	//CL15OSNOV	double
                   wi_cl15porez= wd_cl15porez;	//CL15POREZ	double 
                   wi_kposnov = wd_kposnov;	//KPOSNOV	double 
                   wi_kpporez = wd_kpporez;	//KPPOREZ	double                 
                   wi_rjeseno  = wd_rjeseno;	//RJESENO	int    
                   wi_autom    = wd_autom;	//AUTOM	int    
                   wi_broobr   = wd_broobr;	//BROOBR	int    
                   wi_opisfak  = wd_opisfak;	//OPISFAK	String 
                   wi_automsk  = wd_automsk;	//AUTOMSK	int    
                   wi_nulaosn  = wd_nulaosn;	//NULAOSN	double 
                   wi_autosk   = wd_autosk;	//AUTOSK	int    
                   wi_autook   = wd_autook;
                   wi_t5osnov = wd_t5osnov;                
                   wi_t5porez = wd_t5porez;
                   wi_t10osnov = wd_t10osnov;                
                   wi_t10porez = wd_t10porez;
                   wi_t13osnov = wd_t13osnov;                
                   wi_t13porez = wd_t13porez;
                   wi_t23osnov = wd_t23osnov;                
                   wi_t23porez = wd_t23porez;
                   wi_t25osnov = wd_t25osnov;                
                   wi_t25porez = wd_t25porez;
                   wi_sifosl   = wd_sifosl; 
                   wi_brrac    = wd_brrac;                
                   wi_prostor = wd_prostor;     
                   wi_napl_ur = wd_napl_ur;
                   
                   stmtiu = stmti;
                   
                   idesh = true;
                   inserted++;
                   
               }
               
               // Positions 1 to 29 follow the Prihvati layout, 30 to 33 hold t5 and t13, 34 to 36
               // brrac, prostor and napl_ur, and 37 to 40 the key.
               if (idesh) {
                   
                	stmtiu.setInt(1,	wi_brofak	);	//BROFAK	int    			
                    stmtiu.setDate(2,	new java.sql.Date(wi_datfak.getTime())	);	//DATFAK	Date   			
                    stmtiu.setDate(3,	new java.sql.Date(wi_datdvo.getTime())	);	//DATDVO	Date   			
                    stmtiu.setInt(4,	wi_sifpart	);	//SIFPART	int    	
                    stmtiu.setString(5,	wi_maticni	);	//MATICNI	String 	
                    stmtiu.setInt(6,	wi_sifpor	);	//SIFPOR	int    	
                    stmtiu.setDouble(7,	wi_iznos	);	//IZNOS	double 	
                    stmtiu.setDouble(8,	wi_neoporez	);	//NEOPOREZ	double 	
                    stmtiu.setDouble(9,	wi_neizvoz	);	//NEIZVOZ	double 	
                    stmtiu.setDouble(10,	wi_neostalo	);	//NEOSTALO	double 	
                    stmtiu.setDouble(11,	wi_cl15osnov);	//CL15OSNOV	double
                    stmtiu.setDouble(12,	wi_cl15porez);	//CL15POREZ	double 	
                    stmtiu.setDouble(13,  wi_kposnov );	//KPOSNOV	double 	
                    stmtiu.setDouble(14,  wi_kpporez );	//KPPOREZ	double                 	
                    stmtiu.setInt(15,	wi_rjeseno	);	//RJESENO	int    	
                    stmtiu.setInt(16,	wi_autom	);	//AUTOM	int    	
                    stmtiu.setInt(17,	wi_broobr	);	//BROOBR	int    	
                    if (wi_opisfak.length() > 250) {
                        wi_opisfak = wi_opisfak.substring(0,250);
                    }                    
                    stmtiu.setString(18,  wi_opisfak );	//OPISFAK	String 	
                    stmtiu.setInt(19,	  wi_automsk	 );	//AUTOMSK	int    	
                    stmtiu.setDouble(20,	wi_nulaosn	 );	//NULAOSN	double 	
                    stmtiu.setInt(21,	  wi_autosk	 );	//AUTOSK	int    	
                    stmtiu.setInt(22,	  wi_autook	 );	//AUTOOK	int 
                    stmtiu.setDouble(23,	wi_t10osnov);                 
                    stmtiu.setDouble(24,	wi_t10porez);
                    stmtiu.setDouble(25,	wi_t23osnov);                 
                    stmtiu.setDouble(26,	wi_t23porez);
                    stmtiu.setDouble(27,	wi_t25osnov);                 
                    stmtiu.setDouble(28,	wi_t25porez);
                    stmtiu.setInt(29,	  wi_sifosl	 );               
                    stmtiu.setDouble(30,	wi_t5osnov);           
                    stmtiu.setDouble(31,	wi_t5porez);
                    stmtiu.setDouble(32,	wi_t13osnov);           
                    stmtiu.setDouble(33,	wi_t13porez);
                    stmtiu.setInt(34,	  wi_brrac	 );               
                    stmtiu.setString(35,	wi_prostor);           
                    stmtiu.setInt(36,	  wi_napl_ur	 );   
                    
                    stmtiu.setInt(37, w_poduzece);  
                    stmtiu.setInt(38, w_godina);  
                    stmtiu.setInt(39, w_trgovina);  
                    
                    stmtiu.setInt(40, wi_redbri);  
                    
                    // Prints the bound statement text to standard output before each execute.
                    System.out.println(stmtiu.toString());
                    
                    stmtiu.executeUpdate(); 

                    // Only inserted invoices are listed, with the partner name fixed at 35
                    // characters.
                    if (stmtiu == stmti) {
                        
                        w_nazpart = CheckPart(w_poduzece,wi_sifpart);
                        area += RFormat.RFormat(wi_redbri,0,8) + " ";		   
                        area += RFormat.RFormat(wi_sifpart,0,6) + " "; 	
                        area += (w_nazpart+RFormat.Repeat(" ",35)).substring(0,35) + "  ";
                        area += RFormat.RFormat(wi_iznos,0,18);
                        area += "\n";
                    }
               }
                
            }
            
            // oznaci racune kao prenesene
            String sqluf = "update tracun set autom = coalesce(autom,0)+1 " +
               " where poduzece = " + w_poduzece +                        
               "   and godina   = " + w_godina +
               " and   (brodok between " +l_odbrodok +
               "        and " + l_dobrodok + " ) " +
               "   and coalesce(autom,0) in (0,2)";
            // Adds 1 to autom of the range's lines: null or 0 becomes 1 and 2 becomes 3, both
            // outside the (0,2) filter of the select, so a later run over the range skips them.
            // Lines of invoices skipped for non-zero broobr are marked too. It runs inside the
            // transaction, so a failure before commit leaves them unmarked.
            PreparedStatement stmtuf  = con.prepareStatement(sqluf);

            stmtuf.executeUpdate();

            // Commit makes tira rows, counter changes and tracun marks visible together.
            con.commit();
            con.setAutoCommit(true);
            
            try {
                // stmtuf is closed first; the remaining closes follow the pattern of the other
                // imports, each in its own try.
                stmtuf.close();
            } catch (Exception e) {}
            try {
                rsfu.close();
            } catch (Exception e) {}
            try {
                stmtfu.close();
            } catch (Exception e) {}
            try {
                stmti.close();
            } catch (Exception e) {}
            try {
                stmtu.close();
            } catch (Exception e) {}
            try {
            rs.close();
            } catch (Exception e) {}
            try {
            stmt_read.close();
            } catch (Exception e) {}
            try {
            rsbr.close();
            } catch (Exception e) {}
            try {
            stmtbr.close();
            } catch (Exception e) {}
            try {
				stmtbru.close();
            } catch (Exception e) {}
            w_opis.setText(area);
            poruka.setForeground(Color.green.darker());                
            poruka.setText(Fun.Convert(Padez(updated,inserted)));                     

        } catch (BMException e) {            
            // BMException path: roll back, including the tracun marks, restore auto-commit and
            // rethrow the message.
            try {
                con.rollback();
                con.setAutoCommit(true);
            } catch (Exception e1){}            
            throw new BMException(e.getMessage());
        } catch (Exception e) {
            try {
                con.rollback();
                con.setAutoCommit(true);
            } catch (Exception e1){}
            
            // Unexpected exceptions are logged with redbri and recnum and rethrown as BMException
            // naming that invoice.
            logger.throwing("Vp07p05", "Import fakture " + wd_redbri + "\n" +
            "recno: ["+recnum+"]\n", e);                                            
            throw new BMException("Faktura "+ wd_redbri +
                " " + e.getMessage());
        }
    }
    
    /**
     * Prihvaća VP fakture (tizdgla_vp / tizdsta_vp)
     * @throws BMException   
     */
    private void PrihvatiVP() throws BMException {
        
        // 0. read chk
        int recnum = 0;
        
        // Imports VP invoices: tizdgla_vp headers joined to tizdsta_vp lines and to tpartner for
        // pdvbroj, for warehouse p_skladiste. Line amounts are split in SQL by stopapos into a
        // general group, a 10-or-13 group, a 5 group and a zero group. The general group goes to
        // cl15, t23 or t25 by comparing the invoice date with the DHARAC and RDHARAC check values.
        String area = "";
        boolean idesh = false;
        
        int w_poduzece = Integer.parseInt(p_poduzece);
        int w_trgovina = Integer.parseInt(p_trgovina);
        // w_skladiste is the oj key for tira and tbroj when w_dali_600 is 1.
        int w_skladiste = Integer.parseInt(p_skladiste);
        int w_godina = Integer.parseInt(p_godina);
        
        int w_obracpp = 0;
        
        int wd_redbri = 0;      
        int wd_brofak = 0;
        Date wd_datfak = null;                   
        Date wd_datdvo = null;         
        int wd_sifpart = 0;              
        String wd_maticni = "";
        int wd_sifpor = 0;             
        double wd_iznos = 0.0d;          
        double wd_neoporez = 0.0d;       
        double wd_neizvoz = 0.0d;
        double wd_neostalo = 0.0d;       
        double wd_cl15osnov = 0.0d;      
        double wd_cl15porez = 0.0d; 
        double wd_kposnov = 0.0d; 
        double wd_kpporez = 0.0d; 
        int wd_rjeseno = 0;     
        int wd_autom = 0;               
        int wd_broobr = 0;              
        String wd_opisfak = "";
        int wd_automsk = 0;               
        double wd_nulaosn = 0.0d;         
        int wd_autosk = 0;
        int wd_autook = 0;
        double wd_t5osnov = 0.0d;        
        double wd_t5porez = 0.0d;        
        double wd_t10osnov = 0.0d;        
        double wd_t10porez = 0.0d;
        double wd_t23osnov = 0.0d;        
        double wd_t23porez = 0.0d;
        double wd_t25osnov = 0.0d;        
        double wd_t25porez = 0.0d;
        int wd_brrac = 0;
        String wd_prostor = "";
        int wd_napl_ur = 0;

        
        int wi_redbri = 0;      
        int wi_brofak = 0;
        Date wi_datfak = null;                   
        Date wi_datdvo = null;         
        int wi_sifpart = 0;              
        String wi_maticni = "";
        int wi_sifpor = 0;             
        double wi_iznos = 0.0d;          
        double wi_neoporez = 0.0d;       
        double wi_neizvoz = 0.0d;
        double wi_neostalo = 0.0d;       
        double wi_cl15osnov = 0.0d;      
        double wi_cl15porez = 0.0d; 
        double wi_kposnov = 0.0d; 
        double wi_kpporez = 0.0d; 
        int wi_rjeseno = 0;     
        int wi_autom = 0;               
        int wi_broobr = 0;              
        String wi_opisfak = "";
        int wi_automsk = 0;               
        double wi_nulaosn = 0.0d;         
        int wi_autosk = 0;
        int wi_autook = 0;
        double wi_t5osnov = 0.0d;        
        double wi_t5porez = 0.0d;        
        double wi_t10osnov = 0.0d;        
        double wi_t10porez = 0.0d;
        double wi_t23osnov = 0.0d;        
        double wi_t23porez = 0.0d;
        double wi_t25osnov = 0.0d;        
        double wi_t25porez = 0.0d;
        int wi_brrac = 0;
        String wi_prostor = "";
        int wi_napl_ur = 0;

        int wd_sifosl = 10;
        int wi_sifosl = 10;
                        
        try {
            
            // read_chk runs first because it sets w_sifpor, stored as sifpor of every row, and
            // w_dali_600, which chooses the oj key; a missing tporstop rate stops the import here.
            read_chk();
            long l_odbrodok = Fun.Str2Long(w_odbrodok.getText().trim());
            long l_dobrodok = Fun.Str2Long(w_dobrodok.getText().trim());

            // redbri is taken from izdat converted to a number, with brojfak as the coalesce
            // fallback; brofak is brojfak. Each group amount is gross: round(quantity times the
            // price rounded to two decimals, 2) minus rabat plus tax. A stopapos above 13 counts
            // as general, 10 and 13 go together, and values outside the listed groups enter none
            // of the sums.
            String sqlvp = 
                "select   "+
                          "t1.brojfak,   "+
                          "t1.datizd,    "+
                          "t1.rokdvo,    "+
                          "t1.vlapart,   "+
                          "t3.pdvbroj,   "+
                          "max(coalesce(t1.komentar,'')) as komentar,   "+
                          "t1.obracpp,   "+
                          "t1.datfak,    "+
                          "t1.sifskla,   "+
                          "coalesce(to_number('0' || trim(coalesce(t1.izdat,'0')),'999999'),t1.brojfak)  as redbri,   "+
                          
                          "sum(case when coalesce(t2.stopapos, 0.00) > 13         "+
                          "         then                "+
                          "               coalesce(t2.vporez1, 0.00)          "+
                          "          else                "+
                          "               0.00       "+
                          "       end ) as porez ,    "+
                          
                          "sum(coalesce(t2.vrabat, 0.00) ) as vrabat ,    "+
                          
                          "sum(case when coalesce(t2.stopapos, 0.00) > 13         "+
                          "         then                "+
                          "               (round(coalesce(t2.kolizl, 0.00) *                        "+
                          "                      round(coalesce(t2.vpcije, 0.00), 2), 2)) -             "+
                          "                coalesce(t2.vrabat, 0.00) +                "+
                          "                coalesce(t2.vporez1, 0.00)           "+
                          "           else                "+
                          "               0.00       "+
                          "       end ) as iznos,    "+
                          
                          "sum(case when coalesce(t2.stopapos, 0.00)=0          "+
                          "         then                 "+
                          "              (round(coalesce(t2.kolizl, 0.00) *                        "+
                          "                     round(coalesce(t2.vpcije, 0.00), 2), 2)) -              "+
                          "               coalesce(t2.vrabat, 0.00) +                 "+
                          "               coalesce(t2.vporez1, 0.00)           "+
                          "           else                 "+
                          "              0.00       "+
                          "       end ) as nulaosn,    "+
                          
                          "sum(case when coalesce(t2.stopapos, 0.00) in (10,13)          "+
                          "        then                "+
                          "              (round(coalesce(t2.kolizl, 0.00) *                        "+
                          "                      round(coalesce(t2.vpcije, 0.00), 2), 2)) -              "+
                          "               coalesce(t2.vrabat, 0.00) +                 "+
                          "               coalesce(t2.vporez1, 0.00)           "+
                          "           else                "+
                          "               0.00       "+
                          "       end ) as iznos10,    "+
                          
                          "sum(case when coalesce(t2.stopapos, 0.00) in (10,13)              "+
                           "          then                "+
                           "             coalesce(t2.vporez1, 0.00)             "+
                           "              else                "+
                           "                0.00    "+
                           "   end ) as porez10,    "+
                           
                           "sum(case when coalesce(t2.stopapos, 0.00)=5         "+
                           "         then                "+
                           "              (round(coalesce(t2.kolizl, 0.00) *                        "+
                           "                      round(coalesce(t2.vpcije, 0.00), 2), 2)) -              "+
                           "               coalesce(t2.vrabat, 0.00) +                 "+
                           "               coalesce(t2.vporez1, 0.00)           "+
                           "           else                "+
                           "               0.00       "+
                           "       end ) as iznos5,    "+
                           
                           "sum(case when coalesce(t2.stopapos, 0.00)=5            "+
                            "          then                "+
                            "             coalesce(t2.vporez1, 0.00)             "+
                            "              else                "+
                            "                0.00    "+
                            "   end ) as porez5    "+
                          
                        " from tizdgla_vp t1 left join tizdsta_vp t2 on  "+
                        "        (t2.poduzece=t1.poduzece and   "+
                        "         t2.godizd  =t1.godizd   and   "+
                        "         t2.sifskla =t1.sifskla  and   "+
                        "         t2.brojizd =t1.brojizd)   "+
                        "    left join tpartner t3 on   "+
                        "         (t3.poduzece=t1.poduzece and   "+
                        "          t3.sifpart =t1.vlapart)  "+
                          
                        "  where "+
                        "       t1.poduzece = "+ w_poduzece + 
                        "  and t1.godizd   = " + w_godina+
                        "  and t1.sifskla  = " + p_skladiste + 
                        "  and   (t1.brojizd between " +l_odbrodok +
                        "       " + "and " + l_dobrodok + " ) " +
                        " group by  "+
                        "  t1.brojfak,  "+
                        "  t1.datizd,  "+
                        "  t1.rokdvo,  "+
                        "  t1.vlapart, "+
                        "  t3.pdvbroj,"+
                        "  t1.obracpp, "+
                        "  t1.datfak,  "+
                        "  t1.sifskla, "+ 
                        "  coalesce(to_number('0' || trim(coalesce(t1.izdat,'0')),'999999'),t1.brojfak) "+
                        " order by t1.brojfak"; 
            
            // Read forward once in brojfak order.
            Statement  stmtvp = con.createStatement();
            ResultSet rsvp = stmtvp.executeQuery(sqlvp);

            
            // Thirty-eight parameters: here t5 precedes t10, so positions differ from
            // PrihvatiFakt; the SET list of sqlupd uses the same order, followed by the four key
            // columns.
            String sqlins = 
            		"insert into tira (  "+
            			"brofak   ,  "+
            			"datfak   ,  "+
            			"datdvo   ,  "+
            			"sifpart  ,  "+
            			"maticni  ,  "+
            			"sifpor   ,  "+
            			"iznos    ,  "+
            			"neoporez ,  "+
            			"neizvoz  ,  "+
            			"neostalo ,  "+
            			"cl15osnov,  "+
            			"cl15porez,  "+
            			"kposnov  ,  "+
            			"kpporez  ,  "+
            			"rjeseno  ,  "+
            			"autom    ,  "+
            			"broobr   ,  "+
            			"opisfak  ,  "+
            			"automsk  ,  "+
            			"nulaosn  ,  "+
            			"autosk   ,  "+
            			"autook   ,  "+
            			"t5osnov  ,  "+
            			"t5porez  ,  "+
            			"t10osnov ,  "+
            			"t10porez ,  "+
            			"t23osnov ,  "+
            			"t23porez ,  "+
            			"t25osnov ,  "+
            			"t25porez ,  "+
            			"sifosl   ,  "+
            			"brrac    ,  "+
            			"prostor  ,  "+
            			"napl_ur  ,  "+
            			"poduzece ,  "+
            			"godina   ,  "+
            			"oj       ,  "+
            			"redbri      "+
            		")  "+
            		"values "+
            		"( "+
            			"?,?,?,?,?,?,?,?,?,?, "+
            			"?,?,?,?,?,?,?,?,?,?, "+
            			"?,?,?,?,?,?,?,?,?,?, "+
            			"?,?,?,?,?,?,?,? "+
            		")";
            
            String sqlupd = 
            		"update tira set  "+
            			"brofak   = ?,  "+
            			"datfak   = ?,  "+
            			"datdvo   = ?,  "+
            			"sifpart  = ?,  "+
            			"maticni  = ?,  "+
            			"sifpor   = ?,  "+
            			"iznos    = ?,  "+
            			"neoporez = ?,  "+
            			"neizvoz  = ?,  "+
            			"neostalo = ?,  "+
            			"cl15osnov= ?,  "+
            			"cl15porez= ?,  "+
            			"kposnov  = ?,  "+
            			"kpporez  = ?,  "+
            			"rjeseno  = ?,  "+
            			"autom    = ?,  "+
            			"broobr   = ?,  "+
            			"opisfak  = ?,  "+
            			"automsk  = ?,  "+
            			"nulaosn  = ?,  "+
            			"autosk   = ?,  "+
            			"autook   = ?,  "+
            			"t5osnov  = ?,  "+ 
            			"t5porez  = ?,  "+     
            			"t10osnov = ?,  "+
            			"t10porez = ?,  "+
            			"t23osnov = ?,  "+
            			"t23porez = ?,  "+
            			"t25osnov = ?,  "+
            			"t25porez = ?,  "+
            			"sifosl   = ?, "+
            			"brrac    = ?, "+
            			"prostor  = ?, "+
            			"napl_ur  = ? "+                
            		" where "+
            			"poduzece = ? "+
            			"and godina   = ? "+
            			"and oj       = ? "+
            			"and redbri   = ? ";
            
            // All writes of the run share one transaction from here on.
            con.setAutoCommit(false);
            PreparedStatement stmti  = con.prepareStatement(sqlins);
            PreparedStatement stmtu  = con.prepareStatement(sqlupd);

            int updated = 0;
            int inserted = 0;
            
            recnum = 0;
            
            Statement stmt_read = null;
            ResultSet rs = null; 
            
            Statement stmtbr = null;
            ResultSet rsbr = null;  
            
            PreparedStatement stmtbru = null;
            
            PreparedStatement stmtiu = null;
             
            String sqlb = "";
            String sql = "";
            
            // Both check dates are read once per run and reused for every row.
            String dharac =  Fun.GetCheck(con, p_poduzece,"ALL","DHARAC");  
            String rdharac =  Fun.GetCheck(con, p_poduzece,"ALL","RDHARAC");   

            while (rsvp.next()) {
                
                recnum++;
                idesh = false;
                
                // Each header's obracpp must exist in tobracpp for this company; otherwise the
                // import stops and rolls back.
                w_obracpp  = Fun.myGetInt(rsvp,"obracpp");	    
                sql = "select dalipdv    "+
                    "  from tobracpp  " +
                    " where poduzece = "+ w_poduzece + 
                    "   and sifobrac = " + w_obracpp ;
                stmt_read = con.createStatement();
                rs = stmt_read.executeQuery(sql);
                if (rs.next()) {
                } else {
                    rs.close();
                    stmt_read.close(); 
                    throw new BMException(Fun.Convert("Tip obra~una poreza "+w_obracpp+" nije prijavljen!"));
                }
                tobracpp_dalipdv  = Fun.myGetInt(rs,"dalipdv");
                rs.close();
                stmt_read.close();
                
                // brofak is the source invoice number, while redbri comes from the SQL expression,
                // so the two can differ; the tira key and the counter check use redbri.
                wd_brofak  = Fun.myGetInt(rsvp,"brojfak");                
                wd_redbri  = Fun.myGetInt(rsvp,"redbri");
                
                wd_datfak  = Fun.myGetDate(rsvp,"datizd");      
                
                wd_datdvo = new java.util.Date();
                
                GregorianCalendar dod = new GregorianCalendar();
                dod.setTime(wd_datfak);
                dod.add(Calendar.DATE,Fun.myGetInt(rsvp,"rokdvo"));
                wd_datdvo.setTime(dod.getTimeInMillis());
                
                wd_sifpart = Fun.myGetInt(rsvp,"vlapart");
                // maticni comes from the partner's pdvbroj without trimming, while the stored
                // value is trimmed before comparison.
                wd_maticni = Fun.myGetString(rsvp,"pdvbroj");
                wd_sifpor  = w_sifpor;
                wd_opisfak = Fun.myGetString(rsvp,"komentar").trim();
                wd_brrac   = wd_brofak;
                // prostor is the warehouse code as text; brrac repeats brofak and napl_ur is fixed
                // at 1.
                wd_prostor = Fun.myGetInt(rsvp,"sifskla")+"";
                wd_napl_ur = 1;
                
                double p_vporez     = Fun.myGetDouble(rsvp,"porez");
                double p_iznos      = Fun.myGetDouble(rsvp,"iznos");
                double p_nulaosn    = Fun.myGetDouble(rsvp,"nulaosn");
                double p_vporez10   = Fun.myGetDouble(rsvp,"porez10");
                double p_iznos10    = Fun.myGetDouble(rsvp,"iznos10");
                double p_vporez5    = Fun.myGetDouble(rsvp,"porez5");
                double p_iznos5     = Fun.myGetDouble(rsvp,"iznos5");
                
                // iznos sums the four gross groups; each base below is its gross minus its tax.
                // Example: quantity 2, price 50.004 rounded to 50.00, rabat 5.00 and tax 23.75 at
                // a general rate give 118.75, so cl15osnov 95.00 and cl15porez 23.75.
                wd_iznos   = p_iznos+p_iznos10+p_iznos5+p_nulaosn;	//IZNOS	double 
                wd_neoporez= 0.0;	//NEOPOREZ	double 
                wd_neizvoz = 0.0d;
                wd_neostalo  = 0.0d;	//NEOSTALO	double 
                wd_cl15osnov = Fun.round(p_iznos - p_vporez, 2);	//CL15OSNOV	double
                wd_cl15porez = p_vporez;	//CL15POREZ	double 
                wd_kposnov = 0.0;	//KPOSNOV	double 
                wd_kpporez = 0.0;	//KPPOREZ	double                 
                wd_rjeseno = 0;	//RJESENO	int    
                wd_autom   = 0;	//AUTOM	int    
                wd_broobr  = 0;	//BROOBR	int    
                wd_automsk = 0;	//AUTOMSK	int    
                wd_nulaosn = p_nulaosn;	//NULAOSN	double 
                wd_autosk  = 0;	//AUTOSK	int    
                wd_autook  = 0;
                // The 10-or-13 group is stored in the t10 columns and the 5 group in t5, each as
                // gross minus tax rounded to two decimals.
                wd_t10osnov = Fun.round(p_iznos10-p_vporez10, 2);	//t10osnov	double 
                wd_t10porez = p_vporez10;	//t10porez	double 
                wd_t5osnov = Fun.round(p_iznos5-p_vporez5, 2);	//t5osnov	double 
                wd_t5porez = p_vporez5;	//t5porez	double 
                wd_sifosl  = 10;	//SIFOSL	int    
                wd_t23osnov = 0.0;        
                wd_t23porez = 0.0;
                wd_t25osnov = 0.0;        
                wd_t25porez = 0.0;
                
                // opca stopa ovisi o datumu fakture
                if (Fun.FormatDate(wd_datfak, "yyyy-MM-dd").compareTo(rdharac) >= 0) {
                    wd_t25osnov = wd_cl15osnov;        
                    wd_t25porez = wd_cl15porez;
                    wd_cl15osnov = 0.0;
                    wd_cl15porez = 0.0;
                } else {
                    if (Fun.FormatDate(wd_datfak, "yyyy-MM-dd").compareTo(dharac) >= 0) {                    
                        wd_t23osnov = wd_cl15osnov;        
                        wd_t23porez = wd_cl15porez;
                        wd_cl15osnov = 0.0;
                        wd_cl15porez = 0.0;                    
                    }
                }
                
                // od 01.07.2013. nulta osnovica ide u neoporezivo (sifosl 8)
                if ((Fun.FormatDate(wd_datfak, "yyyy-MM-dd").compareTo("2013-07-01") >= 0) && (wd_nulaosn != 0.0)) {
                    wd_neoporez  = wd_nulaosn;
                    wd_nulaosn   = 0.0;
                    wd_sifosl    = 8;
                }
                
                
                //tira
                sql = "select *      from tira  where poduzece  = " + w_poduzece +
                     "   and oj        = " + (w_dali_600 == 1 ? w_skladiste : w_trgovina) +
                     "   and godina    = " + w_godina +
                     "   and redbri    = " + wd_redbri ;
                // The oj key is w_skladiste when w_dali_600 is 1, otherwise w_trgovina; the same
                // choice is repeated for tbroj and for binding position 37, so all three must
                // change together.
                stmt_read = con.createStatement();   
                rs = stmt_read.executeQuery(sql);
                                
                if (rs.next()) {
                    
                    // A stored row with non-zero broobr is left unchanged and not counted.
                    wi_broobr   = Fun.myGetInt(rs,"broobr");	//BROOBR	int    
                    if (wi_broobr == 0) {
                        
                        //tira
                        wi_redbri  = Fun.myGetInt(rs,"redbri");	//REDBRI	int  
                        wi_brofak  = Fun.myGetInt(rs,"brofak");	//BROFAK	int    
                        wi_datfak  = Fun.myGetDate(rs,"datfak");	//DATFAK	Date   
                        wi_datdvo  = Fun.myGetDate(rs,"datdvo");	//DATDVO	Date   
                        wi_sifpart = Fun.myGetInt(rs,"sifpart");	//SIFPART	int    
                        wi_maticni = Fun.myGetString(rs,"maticni").trim();	//MATICNI	String 
                        wi_sifpor  = Fun.myGetInt(rs,"sifpor");	//SIFPOR	int    
                        wi_iznos   = Fun.myGetDouble(rs,"iznos");	//IZNOS	double 
                        wi_neoporez= Fun.myGetDouble(rs,"neoporez");	//NEOPOREZ	double 
                        wi_neizvoz = Fun.myGetDouble(rs,"neizvoz");	//NEIZVOZ	double 
                        wi_neostalo= Fun.myGetDouble(rs,"neostalo");	//NEOSTALO	double 
                        wi_cl15osnov= Fun.myGetDouble(rs,"cl15osnov");	//CL15OSNOV	double
                        wi_cl15porez= Fun.myGetDouble(rs,"cl15porez");	//CL15POREZ	double 
                        wi_kposnov = Fun.myGetDouble(rs,"kposnov");	//KPOSNOV	double 
                        wi_kpporez = Fun.myGetDouble(rs,"kpporez");	//KPPOREZ	double                 
                        wi_rjeseno  = Fun.myGetInt(rs,"rjeseno");	//RJESENO	int    
                        wi_autom    = Fun.myGetInt(rs,"autom");	//AUTOM	int    
                        wi_opisfak  = Fun.myGetString(rs,"opisfak".trim());
                        wi_automsk  = Fun.myGetInt(rs,"automsk");	//AUTOMSK	int    
                        wi_nulaosn  = Fun.myGetDouble(rs,"nulaosn");	//NULAOSN	double 
                        wi_autosk   = Fun.myGetInt(rs,"autosk");	//AUTOSK	int    
                        wi_autook   = Fun.myGetInt(rs,"autook");
                        wi_t5osnov = Fun.myGetDouble(rs,"t5osnov");                
                        wi_t5porez = Fun.myGetDouble(rs,"t5porez");
                        wi_t10osnov = Fun.myGetDouble(rs,"t10osnov");                
                        wi_t10porez = Fun.myGetDouble(rs,"t10porez");
                        wi_t23osnov = Fun.myGetDouble(rs,"t23osnov");                
                        wi_t23porez = Fun.myGetDouble(rs,"t23porez");
                        wi_t25osnov = Fun.myGetDouble(rs,"t25osnov");                
                        wi_t25porez = Fun.myGetDouble(rs,"t25porez");
                        wi_sifosl   = Fun.myGetInt(rs,"sifosl");   
                        wi_brrac    = Fun.myGetInt(rs,"brrac");                
                        wi_prostor = Fun.myGetString(rs,"prostor").trim();                
                        wi_napl_ur  = Fun.myGetInt(rs,"napl_ur");                
                        
                        // Any mismatch in codes, dates, text or the extra columns, or an amount
                        // 0.01 or more apart, triggers a rewrite of the stored row.
                        if (wd_brofak  != wi_brofak  ||
                          Fun.dateCompare(wd_datfak, wi_datfak) != 0 ||
                          Fun.dateCompare(wd_datdvo, wi_datdvo) != 0 ||
                          wd_sifpart != wi_sifpart ||
                          wd_maticni.compareTo(wi_maticni) != 0 ||
                          wd_sifpor  != wi_sifpor  ||
                          wd_sifosl  != wi_sifosl  ||
                          Math.abs(wd_iznos    - wi_iznos   ) >= 0.01 ||
                          Math.abs(wd_neoporez - wi_neoporez) >= 0.01 ||
                          Math.abs(wd_neizvoz  - wi_neizvoz ) >= 0.01 ||
                          Math.abs(wd_neostalo - wi_neostalo) >= 0.01 ||
                          Math.abs(wd_cl15osnov- wi_cl15osnov)>= 0.01 ||
                          Math.abs(wd_cl15porez- wi_cl15porez)>= 0.01 ||
                          Math.abs(wd_kposnov  - wi_kposnov  )>= 0.01 ||
                          Math.abs(wd_kpporez  - wi_kpporez  )>= 0.01 ||
                          wd_opisfak.compareTo(wi_opisfak) != 0 ||
                          Math.abs(wd_nulaosn  - wi_nulaosn  )>= 0.01 ||
                          Math.abs(wd_t5osnov - wi_t5osnov )>= 0.01     ||                
                          Math.abs(wd_t5porez - wi_t5porez )>= 0.01     ||                
                          Math.abs(wd_t10osnov - wi_t10osnov )>= 0.01     ||                
                          Math.abs(wd_t10porez - wi_t10porez )>= 0.01     ||
                          Math.abs(wd_t23osnov - wi_t23osnov )>= 0.01     ||                
                          Math.abs(wd_t23porez - wi_t23porez )>= 0.01     ||
                          Math.abs(wd_t25osnov - wi_t25osnov )>= 0.01     ||                
                          Math.abs(wd_t25porez - wi_t25porez )>= 0.01     ||
                          wd_brrac  != wi_brrac    ||
                          wd_prostor.compareTo(wi_prostor) != 0 ||
                          wd_napl_ur  != wi_napl_ur   
                          ) {
                       
                            wi_brofak  = wd_brofak;	//BROFAK	int    
                            wi_datfak  = wd_datfak;	//DATFAK	Date   
                            wi_datdvo  = wd_datdvo;	//DATDVO	Date   
                            wi_sifpart = wd_sifpart;	//SIFPART	int    
                            wi_maticni = wd_maticni;	//MATICNI	String 
                            wi_sifpor  = wd_sifpor;	//SIFPOR	int    
                            wi_iznos   = wd_iznos;	//IZNOS	double 
                            wi_neoporez= wd_neoporez;	//NEOPOREZ	double 
                            wi_neizvoz = wd_neizvoz;	//NEIZVOZ	double 
                            wi_neostalo= wd_neostalo;	//NEOSTALO	double 
                            wi_cl15osnov= wd_cl15osnov;	//CL15OSNOV	double
                            wi_cl15porez= wd_cl15porez;	//CL15POREZ	double 
                            wi_kposnov = wd_kposnov;	//KPOSNOV	double 
                            wi_kpporez = wd_kpporez;	//KPPOREZ	double                 
                            wi_opisfak = wd_opisfak;	//OPISFAK	String 
                            wi_nulaosn = wd_nulaosn;	//NULAOSN	double               
                            wi_t5osnov = wd_t5osnov;                
                            wi_t5porez = wd_t5porez;
                            wi_t10osnov = wd_t10osnov;                
                            wi_t10porez = wd_t10porez;
                            wi_t23osnov = wd_t23osnov;                
                            wi_t23porez = wd_t23porez;
                            wi_t25osnov = wd_t25osnov;                
                            wi_t25porez = wd_t25porez;
                            wi_sifosl   = wd_sifosl;   
                            wi_brrac    = wd_brrac;               
                            wi_prostor = wd_prostor;               
                            wi_napl_ur  = wd_napl_ur ;   
                            
                            // Update path: flags such as rjeseno, autom, broobr, automsk, autosk
                            // and autook keep their stored values.
                            stmtiu = stmtu;
                            idesh = true;
                            updated++;    
                        }
                    } 
                    
                } else {
                    
                    sqlb = "select broj "+
                                   "        from tbroj "+
                                   "       where poduzece  = " + w_poduzece +
                                   "   and oj        = " + (w_dali_600 == 1 ? w_skladiste : w_trgovina) +
                                   "   and godina    = " + w_godina +
                                   "   and sifdok    =  600 " ;

                    // Insert path: the tbroj row with sifdok 600 for this company, chosen oj and
                    // year must exist, or the run stops with BMException and rolls back.
                    stmtbr = con.createStatement();   
                    rsbr = stmtbr.executeQuery(sqlb);
                    
                    if (rsbr.next()) {
                    } else {
                        throw new BMException(Fun.Convert("TBroj 600 ne postoji !"));
                    }
                    wi_redbri = rsbr.getInt(1);
                    
                    // Unlike the other sources, the counter never blocks an insert. If it is not
                    // past redbri it is set to redbri + 1; otherwise it is written back with the
                    // value it already has.
                    if ( wi_redbri <= wd_redbri) {
                            wi_redbri = wd_redbri+1;
                    }     
                    
                    rsbr.close();
                    stmtbr.close();

                    sqlb = "update tbroj "+
                        "        set broj = "+ wi_redbri +
                        " where poduzece  = "+ w_poduzece + 
                        "   and oj        = " + (w_dali_600 == 1 ? w_skladiste : w_trgovina) + 
                        "   and godina    = " + w_godina +
                        "   and sifdok    =  600 " ;
                   
                    // The new counter value is written into the SQL text as a number and runs in
                    // the same transaction as the insert.
                    stmtbru = con.prepareStatement(sqlb);  
                    stmtbru.executeUpdate();
                    stmtbru.close();

                    // insert rec      
                    wi_redbri  = wd_redbri;
                    wi_brofak  = wd_brofak;	//BROFAK	int    
                    wi_datfak  = wd_datfak;	//DATFAK	Date
                    wi_datdvo  = wd_datdvo;	//DATDVO	Date     
                    wi_sifpart = wd_sifpart;	//SIFPART	int      
                    wi_maticni = wd_maticni;	//MATICNI	String   
                    wi_sifpor  = wd_sifpor;	//SIFPOR	int      
                    wi_iznos   = wd_iznos;	//IZNOS	double 
                    wi_neoporez= wd_neoporez;	//NEOPOREZ	double 
                    wi_neizvoz = wd_neizvoz;	//NEIZVOZ	double 
                    wi_neostalo= wd_neostalo;	//NEOSTALO	double 
                    wi_cl15osnov= wd_cl15osnov;	//CL15OSNOV	double
                    wi_cl15porez= wd_cl15porez;	//CL15POREZ	double 
                    wi_kposnov = wd_kposnov;	//KPOSNOV	double 
                    wi_kpporez = wd_kpporez;	//KPPOREZ	double                 
                    wi_rjeseno  = wd_rjeseno;	//RJESENO	int    
                    wi_autom    = wd_autom;	//AUTOM	int    
                    wi_broobr   = wd_broobr;	//BROOBR	int    
                    wi_opisfak  = wd_opisfak;	//OPISFAK	String 
                    wi_automsk  = wd_automsk;	//AUTOMSK	int    
                    wi_nulaosn  = wd_nulaosn;	//NULAOSN	double 
                    wi_autosk   = wd_autosk;	//AUTOSK	int    
                    wi_autook   = wd_autook;
                    wi_t5osnov = wd_t5osnov;                
                    wi_t5porez = wd_t5porez;
                    wi_t10osnov = wd_t10osnov;                
                    wi_t10porez = wd_t10porez;
                    wi_t23osnov = wd_t23osnov;                
                    wi_t23porez = wd_t23porez;
                    wi_t25osnov = wd_t25osnov;                
                    wi_t25porez = wd_t25porez;
                    wi_sifosl   = wd_sifosl; 
                    wi_brrac    = wd_brrac;                
                    wi_prostor = wd_prostor;     
                    wi_napl_ur = wd_napl_ur;
                        
                    stmtiu = stmti;
                    
                    idesh = true;
                    inserted++;
                    
                }
                
                // Positions 23 to 30 hold t5, t10, t23 and t25 in that order, 31 to 34 sifosl and
                // the three extra columns, 35 to 38 the key.
                if (idesh) {
                    
                    stmtiu.setInt(1,	wi_brofak	);	//BROFAK	int    			
                    stmtiu.setDate(2,	new java.sql.Date(wi_datfak.getTime())	);	//DATFAK	Date   			
                    stmtiu.setDate(3,	new java.sql.Date(wi_datdvo.getTime())	);	//DATDVO	Date   			
                    stmtiu.setInt(4,	wi_sifpart	);	//SIFPART	int    	
                    stmtiu.setString(5,	wi_maticni	);	//MATICNI	String 	
                    stmtiu.setInt(6,	wi_sifpor	);	//SIFPOR	int    	
                    stmtiu.setDouble(7,	wi_iznos	);	//IZNOS	double 	
                    stmtiu.setDouble(8,	wi_neoporez	);	//NEOPOREZ	double 	
                    stmtiu.setDouble(9,	wi_neizvoz	);	//NEIZVOZ	double 	
                    stmtiu.setDouble(10,	wi_neostalo	);	//NEOSTALO	double 	
                    stmtiu.setDouble(11,	wi_cl15osnov);	//CL15OSNOV	double
                    stmtiu.setDouble(12,	wi_cl15porez);	//CL15POREZ	double 	
                    stmtiu.setDouble(13,  wi_kposnov );	//KPOSNOV	double 	
                    stmtiu.setDouble(14,  wi_kpporez );	//KPPOREZ	double                 	
                    stmtiu.setInt(15,	wi_rjeseno	);	//RJESENO	int    	
                    stmtiu.setInt(16,	wi_autom	);	//AUTOM	int    	
                    stmtiu.setInt(17,	wi_broobr	);	//BROOBR	int    	
                    if (wi_opisfak.length() > 250) {
                        wi_opisfak = wi_opisfak.substring(0,250);
                    }                    
                    stmtiu.setString(18,  wi_opisfak );	//OPISFAK	String 	
                    stmtiu.setInt(19,	  wi_automsk	 );	//AUTOMSK	int    	
                    stmtiu.setDouble(20,	wi_nulaosn	 );	//NULAOSN	double 	
                    stmtiu.setInt(21,	  wi_autosk	 );	//AUTOSK	int    	
                    stmtiu.setInt(22,	  wi_autook	 );	//AUTOOK	int 
                    stmtiu.setDouble(23,	wi_t5osnov);                 
                    stmtiu.setDouble(24,	wi_t5porez);
                    stmtiu.setDouble(25,	wi_t10osnov);                 
                    stmtiu.setDouble(26,	wi_t10porez);
                    stmtiu.setDouble(27,	wi_t23osnov);                 
                    stmtiu.setDouble(28,	wi_t23porez);
                    stmtiu.setDouble(29,	wi_t25osnov);                 
                    stmtiu.setDouble(30,	wi_t25porez);
                    stmtiu.setInt(31,	  wi_sifosl	 );               
                    stmtiu.setInt(32,	  wi_brrac	 );               
                    stmtiu.setString(33,	wi_prostor);           
                    stmtiu.setInt(34,	  wi_napl_ur	 );                
                    stmtiu.setInt(35, w_poduzece);  
                    stmtiu.setInt(36, w_godina);  
                    stmtiu.setInt(37, w_dali_600 == 1 ? w_skladiste : w_trgovina);  
                    
                    stmtiu.setInt(38, wi_redbri);  
                    
                    stmtiu.executeUpdate(); 

                    // Unlike the first three imports, both inserts and updates are listed,
                    // prefixed "I: " or "U: ".
                    if (stmtiu == stmti) {
                        area += "I: ";
                    } else {
                        area += "U: ";
                    }	 
                    
                    w_nazpart = CheckPart(w_poduzece,wi_sifpart);
                    area += RFormat.RFormat(wi_redbri,0,8) + " ";		   
                    area += RFormat.RFormat(wi_sifpart,0,6) + " "; 	
                    area += (w_nazpart+RFormat.Repeat(" ",35)).substring(0,35) + "  ";
                    area += RFormat.RFormat(wi_iznos,0,18);
                    area += "\n";
                }                
                
            }            

            // All rows and counter changes of the run commit together.
            con.commit();
            con.setAutoCommit(true);
            
            try {
                rsvp.close();
            } catch (Exception e) {}
            try {
                stmtvp.close();
            } catch (Exception e) {}
            try {
                stmti.close();
            } catch (Exception e) {}
            try {
                stmtu.close();
            } catch (Exception e) {}
            try {
            rs.close();
            } catch (Exception e) {}
            try {
            stmt_read.close();
            } catch (Exception e) {}
            try {
            rsbr.close();
            } catch (Exception e) {}
            try {
            stmtbr.close();
            } catch (Exception e) {}
            try {
				stmtbru.close();
            } catch (Exception e) {}
            w_opis.setText(area);
            poruka.setForeground(Color.green.darker());                
            poruka.setText(Fun.Convert(Padez(updated,inserted)));                     

        } catch (BMException e) {            
            // BMException path: roll back, restore auto-commit, rethrow the same message.
            try {
                con.rollback();
                con.setAutoCommit(true);
            } catch (Exception e1){}            
            throw new BMException(e.getMessage());
        } catch (Exception e) {
            try {
                con.rollback();
                con.setAutoCommit(true);
            } catch (Exception e1){}
            
            // Unexpected exceptions are logged with the redbri being processed and recnum, then
            // rethrown as BMException.
            logger.throwing("Vp07p05", "Import fakture VP " + wd_redbri + "\n" +
            "recno: ["+recnum+"]\n", e);                                            
            throw new BMException("Faktura "+ wd_redbri +
                " " + e.getMessage());
        }
    }

    
    
    /**
     * Prihvaća fakture iz špedicije (s_tfakgla / s_tfaksta)
     * @throws BMException   
     */
    private void PrihvatiFF() throws BMException {
        
        // 0. read chk
        int recnum = 0;
        
        // Imports invoices from s_tfaksta lines joined to s_ttrosak, s_tporez, s_tfakgla headers
        // and tpartner. Rows come ordered by invoice number, so a control-break loop sums one
        // invoice's lines into the wu_ totals and writes one tira row when the number changes or
        // the rows end. Taxed amounts go to the t25 columns and untaxed lines to neoporez.
        String area = "";
        boolean idesh = false;
        
        int w_poduzece = Integer.parseInt(p_poduzece);
        int w_trgovina = Integer.parseInt(p_trgovina);

        int w_godina = Integer.parseInt(p_godina);
        
        int wd_redbri = 0;      
        int wd_brofak = 0;
        Date wd_datfak = null;                   
        Date wd_datdvo = null;         
        int wd_sifpart = 0;              
        String wd_maticni = "";
        int wd_sifpor = 0;             
        double wd_iznos = 0.0d;          
        double wd_neoporez = 0.0d;       
        double wd_neizvoz = 0.0d;
        double wd_neostalo = 0.0d;       
        double wd_cl15osnov = 0.0d;      
        double wd_cl15porez = 0.0d; 
        double wd_kposnov = 0.0d; 
        double wd_kpporez = 0.0d; 
        int wd_rjeseno = 0;     
        int wd_autom = 0;               
        int wd_broobr = 0;              
        String wd_opisfak = "";
        int wd_automsk = 0;               
        double wd_nulaosn = 0.0d;         
        int wd_autosk = 0;
        int wd_autook = 0;
        double wd_t5osnov = 0.0d;        
        double wd_t5porez = 0.0d;        
        double wd_t10osnov = 0.0d;        
        double wd_t10porez = 0.0d;
        double wd_t23osnov = 0.0d;        
        double wd_t23porez = 0.0d;
        double wd_t25osnov = 0.0d;        
        double wd_t25porez = 0.0d;
        int wd_brrac = 0;
        String wd_prostor = "";
        int wd_napl_ur = 0;
                
        int wi_redbri = 0;      
        int wi_brofak = 0;
        Date wi_datfak = null;                   
        Date wi_datdvo = null;         
        int wi_sifpart = 0;              
        String wi_maticni = "";
        int wi_sifpor = 0;             
        double wi_iznos = 0.0d;          
        double wi_neoporez = 0.0d;       
        double wi_neizvoz = 0.0d;
        double wi_neostalo = 0.0d;       
        double wi_cl15osnov = 0.0d;      
        double wi_cl15porez = 0.0d; 
        double wi_kposnov = 0.0d; 
        double wi_kpporez = 0.0d; 
        int wi_rjeseno = 0;     
        int wi_autom = 0;               
        int wi_broobr = 0;              
        String wi_opisfak = "";
        int wi_automsk = 0;               
        double wi_nulaosn = 0.0d;         
        int wi_autosk = 0;
        int wi_autook = 0;
        double wi_t5osnov = 0.0d;        
        double wi_t5porez = 0.0d;        
        double wi_t10osnov = 0.0d;        
        double wi_t10porez = 0.0d;
        double wi_t23osnov = 0.0d;        
        double wi_t23porez = 0.0d;
        double wi_t25osnov = 0.0d;        
        double wi_t25porez = 0.0d;
        int wi_brrac = 0;
        String wi_prostor = "";
        int wi_napl_ur = 0;

        int wd_sifosl = 10;
        int wi_sifosl = 10;
                        
        // siftran, dev and iznosd are columns that only this import writes and compares.
        int wd_siftran = 1;
        int wi_siftran = 1;
        int wd_dev = 0;
        int wi_dev = 0;
        double wd_iznosd = 0.0d;
        double wi_iznosd = 0.0d;
        
        // Header values of the invoice being accumulated; they are taken from its first line and
        // used when that invoice is written.
        int old_brojracuna = 0;
        int brojracuna = 0;
        int vrstaprom = 0;
        int sifpart = 0;
        Date datdug = null;
        Date datval = null;
        String oib = "";
        int sifosl = 10;
        int siftran = 1;
        int dev = 0;
        double iznosd = 0.0;
        
        
        int siftro = 0;
        double iznos = 0.0d;
        double popustp = 0.0d;
        int porez = 0;
        int kada = 0;
        double postpor = 0.0d;
         
        // Per-invoice totals: wu_neop for untaxed lines, wu_osnovica and wu_pdv for discounted
        // base and tax, wu_iznos for their sum. They are reset when a new invoice starts.
        double wu_neop = 0.0;
        double wu_osnovica = 0.0;
        double wu_pdv = 0.0;
        double wu_iznos = 0.0;
        double wu_osnpop = 0.0;
        double wu_popust = 0.0;
        
        double pompop = 0.0;
        double pompdv = 0.0;
        int pord = 0;

                        
        try {
            
            // read_chk sets w_sifpor, stored as sifpor of every row; its failure stops the import
            // before any write.
            read_chk();
            long l_odbrodok = Fun.Str2Long(w_odbrodok.getText().trim());
            long l_dobrodok = Fun.Str2Long(w_dobrodok.getText().trim());

            
            // pord is 1 when the line is taxable: the movement type is not 2 or 6 or the cost code
            // is above 95, the cost type has a tax code, and kada is 0 or equals the movement
            // type. Lines are ordered by invoice, then pord, then redbr.
            String sqlff = "select     "+
            					" t4.brojracuna, "+
            					" t4.vrstaprom,  "+
            					" t4.sifpart,   "+
            					" t4.datdug,   "+
            					" t4.datval,   "+
            					" t4.dev,  "+
            					" t4.iznosd,  "+
            					" t4.sifosl,  "+
            					" t4.siftran, "+
            					" t5.oib,  "+
            			
                                " t1.siftro ,  "+
                                " t1.naztros, "+
                                " t1.tiptros,  "+
                                " t1.iznos  ,  "+
                                " t1.popustp, "+
                               
                                " t2.naztros as naztrost ,  "+
                                " t2.porez  , "+
                                " t2.kada   , "+
                                " t2.trosplatpr,  "+
                               
                                " t3.postpor,  "+
                                
                                "case when (((t4.vrstaprom <> 2) and ( "+
                                "                t4.vrstaprom <> 6)) or  "+
                                "             (t1.siftro > 95)) and  "+
                                "             (t2.porez <> 0) and "+
                                "             ((t2.kada=0) or (t2.kada = t4.vrstaprom))  "+
                                "        then  "+
                                "             1  "+
                                "        else  "+
                                "             0  "+
                                "   end as pord "+

                                " from s_tfaksta t1 left join s_ttrosak t2 on "+
                               
                                "        t2.poduzece = t1.poduzece and "+
                                "        t2.siftros  = t1.siftro  "+
                                " left join s_tporez t3 on  "+
                                "        t3.poduzece = t1.poduzece and "+
                                "        t3.siftros  = t2.porez  "+
                                " left join s_tfakgla t4 on  "+
                                "        t4.poduzece  = t1.poduzece and "+
                                "        t4.godina    = t1.godina and "+
                                "        t4.brojracuna= t1.brojracuna   "+
                                " left join tpartner t5 on  "+
                                "        t5.poduzece  = t1.poduzece and "+
                                "        t5.sifpart   = t4.sifpart    "+   

                     		   	"where t1.poduzece  = " + w_poduzece +
                     		   	"   and t1.godina    = " + w_godina +
                     		   	"   and t1.brojracuna between " + l_odbrodok +
                     		   	" and " + l_dobrodok +
                     		   	" order by "+   
                                "  t1.brojracuna, "+                        
                                
                                "  case when (((t4.vrstaprom <> 2) and ( "+
                                "               t4.vrstaprom <> 6)) or  "+
                                "            (t1.siftro > 95)) and  "+
                                "            (t2.porez <> 0) and "+
                                "            ((t2.kada=0) or (t2.kada = t4.vrstaprom))  "+
                                "       then  "+
                                "            1  "+
                                "       else  "+
                                "            0  "+
                                "  end, "+
                                "  t1.redbr"  ; 
            
            // Scrollable so the first row can be read ahead and the cursor reset with beforeFirst.
            Statement  stmtff = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
            ResultSet rsff = stmtff.executeQuery(sqlff);

            
            String sqlins = 
            		"insert into tira (  "+
            			"brofak   ,  "+
            			"datfak   ,  "+
            			"datdvo   ,  "+
            			"sifpart  ,  "+
            			"maticni  ,  "+
            			"sifpor   ,  "+
            			"iznos    ,  "+
            			"neoporez ,  "+
            			"neizvoz  ,  "+
            			"neostalo ,  "+
            			"cl15osnov,  "+
            			"cl15porez,  "+
            			"kposnov  ,  "+
            			"kpporez  ,  "+
            			"rjeseno  ,  "+
            			"autom    ,  "+
            			"broobr   ,  "+
            			"opisfak  ,  "+
            			"automsk  ,  "+
            			"nulaosn  ,  "+
            			"autosk   ,  "+
            			"autook   ,  "+
            			"t5osnov  ,  "+
            			"t5porez  ,  "+
            			"t10osnov ,  "+
            			"t10porez ,  "+
            			"t23osnov ,  "+
            			"t23porez ,  "+
            			"t25osnov ,  "+
            			"t25porez ,  "+
            			"sifosl   ,  "+
            			"siftran  ,  "+
            			"dev      ,  "+
            			"iznosd   ,  "+
            			"brrac    ,  "+
            			"prostor  ,  "+
            			"napl_ur  ,  "+
            			"poduzece ,  "+
            			"godina   ,  "+
            			"oj       ,  "+
            			"redbri      "+
            		")  "+
            		"values "+
            		"( "+
            			"?,?,?,?,?,?,?,?,?,?, "+
            			"?,?,?,?,?,?,?,?,?,?, "+
            			"?,?,?,?,?,?,?,?,?,?, "+
            			"?,?,?,?,?,?,?,?,?,?, "+
            			"? "+
            		")";
            
            String sqlupd = 
            		"update tira set  "+
            			"brofak   = ?,  "+
            			"datfak   = ?,  "+
            			"datdvo   = ?,  "+
            			"sifpart  = ?,  "+
            			"maticni  = ?,  "+
            			"sifpor   = ?,  "+
            			"iznos    = ?,  "+
            			"neoporez = ?,  "+
            			"neizvoz  = ?,  "+
            			"neostalo = ?,  "+
            			"cl15osnov= ?,  "+
            			"cl15porez= ?,  "+
            			"kposnov  = ?,  "+
            			"kpporez  = ?,  "+
            			"rjeseno  = ?,  "+
            			"autom    = ?,  "+
            			"broobr   = ?,  "+
            			"opisfak  = ?,  "+
            			"automsk  = ?,  "+
            			"nulaosn  = ?,  "+
            			"autosk   = ?,  "+
            			"autook   = ?,  "+
            			"t5osnov  = ?,  "+ 
            			"t5porez  = ?,  "+     
            			"t10osnov = ?,  "+
            			"t10porez = ?,  "+
            			"t23osnov = ?,  "+
            			"t23porez = ?,  "+
            			"t25osnov = ?,  "+
            			"t25porez = ?,  "+
            			"sifosl   = ?, "+
            			"siftran  = ?, "+
            			"dev      = ?, "+
            			"iznosd   = ?, "+
            			"brrac    = ?, "+
            			"prostor  = ?, "+
            			"napl_ur  = ? "+                
            		" where "+
            			"poduzece = ? "+
            			"and godina   = ? "+
            			"and oj       = ? "+
            			"and redbri   = ? ";


            con.setAutoCommit(false);
            PreparedStatement stmti  = con.prepareStatement(sqlins);
            PreparedStatement stmtu  = con.prepareStatement(sqlupd);

            int updated = 0;
            int inserted = 0;
            
            recnum = 0;
            
            Statement stmt_read = null;
            ResultSet rs = null; 
            
            Statement stmtbr = null;
            ResultSet rsbr = null;  
            
            PreparedStatement stmtbru = null;
            
            PreparedStatement stmtiu = null;
             
            String sqlb = "";
            String sql = "";
            
            // An empty range throws here and is shown as an error, after the catch rolls back.
            if (!rsff.next()) {
            	throw new BMException("Ne postoje fakure u zadanom intervalu!");           	
            }
            // The first row primes the header values so the first invoice has them when it is
            // written; beforeFirst then lets the loop read that row again as a line.
            old_brojracuna = Fun.myGetInt(rsff,"brojracuna");
            
            vrstaprom = Fun.myGetInt(rsff,"vrstaprom");
            sifpart = Fun.myGetInt(rsff,"sifpart");
            datdug = Fun.myGetDate(rsff,"datdug");
            datval = Fun.myGetDate(rsff,"datval");
            oib = Fun.myGetString(rsff,"oib").trim();
            sifosl = Fun.myGetInt(rsff,"sifosl");
            siftran = Fun.myGetInt(rsff,"siftran");
            dev = Fun.myGetInt(rsff,"dev");
            iznosd = Fun.myGetDouble(rsff,"iznosd");
            
            rsff.beforeFirst();

            boolean beof = false;
            
            // stavke se zbrajaju po racunu; kod promjene broja racuna (ili kraja) zapisuje se prethodni racun
            while(!beof) {
                
                // recnum counts loop passes, including the final pass that only writes the last
                // invoice.
                recnum++;
                idesh = false;
                
                // beof turns true on the pass after the last row; brojracuna then keeps the last
                // invoice number.
                beof = !rsff.next();
                if (!beof) {
                    brojracuna = Fun.myGetInt(rsff,"brojracuna");
                } 
                
                // On the first pass brojracuna equals old_brojracuna, so nothing is written yet.
                // After that, each change of invoice number, and the pass after the last row,
                // writes the invoice whose lines were summed.
                if ( beof || (old_brojracuna != brojracuna) ) {            		
                    
                    wd_brofak  = old_brojracuna;                
                    wd_redbri  = old_brojracuna;                
                    wd_datfak  = datdug;         
                    wd_datdvo  = datval;          
                    wd_sifpart = sifpart;
                    wd_maticni = oib;
                    wd_sifpor  = w_sifpor;
                   
                    // opisfak is built from the month and year of datdug, formatted with
                    // Fun.FormatDate.
                    wd_opisfak = "IFA: "+Fun.FormatDate(datdug, "MM")+
        	            " mj "+Fun.FormatDate(datdug, "yyyy");
                    
                    // iznos is taxed gross plus the untaxed total. Example: wu_iznos 112.50 and
                    // wu_neop 20.00 give iznos 132.50 and neoporez 20.00.
                    wd_iznos   = wu_iznos + wu_neop;	//IZNOS	double 
                    wd_neoporez= wu_neop;	//NEOPOREZ	double 
                    wd_neizvoz = 0.0d;	//NEIZVOZ	double 
                    wd_neostalo= 0.0d;	//NEOSTALO	double 
                    wd_cl15osnov= 0.0d;	//CL15OSNOV	double
                    wd_cl15porez= 0.0d;	//CL15POREZ	double 
                    wd_kposnov = 0.0d;	//KPOSNOV	double 
                    wd_kpporez = 0.0d;	//KPPOREZ	double   
                    
                    wd_rjeseno = 0;	//RJESENO	int    
                    wd_autom   = 0;	//AUTOM	int    
                    wd_broobr  = 0;	//BROOBR	int              
                    wd_automsk = 0;	//AUTOMSK	int    
                    wd_nulaosn = 0.0d;
                    wd_autosk  = 0;	//AUTOSK	int    
                    wd_autook  = 0;
                    
                    wd_t10osnov = 0.0d;
                    wd_t10porez = 0.0d;
                    wd_t5osnov = 0.0d;
                    wd_t5porez = 0.0d;
                    wd_sifosl  = sifosl;	//SIFOSL	int    
                     
                    wd_siftran = siftran;
                    wd_dev     = dev ;
                    wd_iznosd  = iznosd;                    
                    wd_t23osnov = 0.0d;        
                    wd_t23porez = 0.0d;
                    // All taxed base and tax go to the t25 pair; cl15, t23, t10 and t5 stay zero
                    // for this source.
                    wd_t25osnov = wu_osnovica;        
                    wd_t25porez = wu_pdv; 
                    wd_brrac   = wd_brofak;
                    // prostor is fixed at "01", brrac repeats the invoice number and napl_ur is 1.
                    wd_prostor = "01";
                    wd_napl_ur = 1; 
                    
                    //tira
                    sql = "select *      from tira  where poduzece  = " + w_poduzece +
                         "   and oj        = " + w_trgovina +
                         "   and godina    = " + w_godina +
                         "   and redbri    = " + wd_redbri ;
                    // Lookup by the same four key values bound at positions 38 to 41.
                    stmt_read = con.createStatement();   
                    rs = stmt_read.executeQuery(sql);
                    
                    if (rs.next()) {
                        
                        // A stored row with non-zero broobr is left unchanged and not counted.
                        wi_broobr   = Fun.myGetInt(rs,"broobr");	//BROOBR	int    
                        if (wi_broobr == 0) {
                            
                            //tira
                            wi_redbri  = Fun.myGetInt(rs,"redbri");	//REDBRI	int  
                            wi_brofak  = Fun.myGetInt(rs,"brofak");	//BROFAK	int    
                            wi_datfak  = Fun.myGetDate(rs,"datfak");	//DATFAK	Date   
                            wi_datdvo  = Fun.myGetDate(rs,"datdvo");	//DATDVO	Date   
                            wi_sifpart = Fun.myGetInt(rs,"sifpart");	//SIFPART	int    
                            wi_maticni = Fun.myGetString(rs,"maticni").trim();	//MATICNI	String 
                            wi_sifpor  = Fun.myGetInt(rs,"sifpor");	//SIFPOR	int    
                            wi_iznos   = Fun.myGetDouble(rs,"iznos");	//IZNOS	double 
                            wi_neoporez= Fun.myGetDouble(rs,"neoporez");	//NEOPOREZ	double 
                            wi_neizvoz = Fun.myGetDouble(rs,"neizvoz");	//NEIZVOZ	double 
                            wi_neostalo= Fun.myGetDouble(rs,"neostalo");	//NEOSTALO	double 
                            wi_cl15osnov= Fun.myGetDouble(rs,"cl15osnov");	//CL15OSNOV	double
                            wi_cl15porez= Fun.myGetDouble(rs,"cl15porez");	//CL15POREZ	double 
                            wi_kposnov = Fun.myGetDouble(rs,"kposnov");	//KPOSNOV	double 
                            wi_kpporez = Fun.myGetDouble(rs,"kpporez");	//KPPOREZ	double                 
                            wi_rjeseno  = Fun.myGetInt(rs,"rjeseno");	//RJESENO	int    
                            wi_autom    = Fun.myGetInt(rs,"autom");	//AUTOM	int    
                            wi_opisfak  = Fun.myGetString(rs,"opisfak".trim());
                            wi_automsk  = Fun.myGetInt(rs,"automsk");	//AUTOMSK	int    
                            wi_nulaosn  = Fun.myGetDouble(rs,"nulaosn");	//NULAOSN	double 
                            wi_autosk   = Fun.myGetInt(rs,"autosk");	//AUTOSK	int    
                            wi_autook   = Fun.myGetInt(rs,"autook");
                            wi_t5osnov = Fun.myGetDouble(rs,"t5osnov");                
                            wi_t5porez = Fun.myGetDouble(rs,"t5porez");
                            wi_t10osnov = Fun.myGetDouble(rs,"t10osnov");                
                            wi_t10porez = Fun.myGetDouble(rs,"t10porez");
                            wi_t23osnov = Fun.myGetDouble(rs,"t23osnov");                
                            wi_t23porez = Fun.myGetDouble(rs,"t23porez");
                            wi_t25osnov = Fun.myGetDouble(rs,"t25osnov");                
                            wi_t25porez = Fun.myGetDouble(rs,"t25porez");
                            wi_sifosl   = Fun.myGetInt(rs,"sifosl");
                            
                            wi_siftran   = Fun.myGetInt(rs,"siftran");
                            wi_dev       = Fun.myGetInt(rs,"dev");
                            wi_iznosd    = Fun.myGetDouble(rs,"iznosd");
                            
                            wi_brrac   = Fun.myGetInt(rs,"brrac");  
                            wi_prostor = Fun.myGetString(rs,"prostor").trim();
                            wi_napl_ur   = Fun.myGetInt(rs,"napl_ur");  

                            
                            // siftran, dev and iznosd are compared along with the usual columns;
                            // any difference, amounts 0.01 or more apart, triggers a rewrite.
                            if (wd_brofak  != wi_brofak  ||
                                Fun.dateCompare(wd_datfak, wi_datfak) != 0 ||
                                Fun.dateCompare(wd_datdvo, wi_datdvo) != 0 ||
                                wd_sifpart != wi_sifpart ||
                                wd_maticni.compareTo(wi_maticni) != 0 ||
                                wd_sifpor  != wi_sifpor  ||
                                wd_sifosl  != wi_sifosl  ||
                                
                                wd_siftran != wi_siftran ||
                                wd_dev     != wi_dev     ||
                                Math.abs(wd_iznosd    - wi_iznosd   ) >= 0.01 ||  
                                
                                Math.abs(wd_iznos    - wi_iznos   ) >= 0.01 ||
                                Math.abs(wd_neoporez - wi_neoporez) >= 0.01 ||
                                Math.abs(wd_neizvoz  - wi_neizvoz ) >= 0.01 ||
                                Math.abs(wd_neostalo - wi_neostalo) >= 0.01 ||
                                Math.abs(wd_cl15osnov- wi_cl15osnov)>= 0.01 ||
                                Math.abs(wd_cl15porez- wi_cl15porez)>= 0.01 ||
                                Math.abs(wd_kposnov  - wi_kposnov  )>= 0.01 ||
                                Math.abs(wd_kpporez  - wi_kpporez  )>= 0.01 ||
                                wd_opisfak.compareTo(wi_opisfak) != 0 ||
                                Math.abs(wd_nulaosn  - wi_nulaosn  )>= 0.01 ||
                                Math.abs(wd_t5osnov  - wi_t5osnov  )>= 0.01     ||                
                                Math.abs(wd_t5porez  - wi_t5porez  )>= 0.01     ||
                                Math.abs(wd_t10osnov - wi_t10osnov )>= 0.01     ||                
                                Math.abs(wd_t10porez - wi_t10porez )>= 0.01     ||
                                Math.abs(wd_t23osnov - wi_t23osnov )>= 0.01     ||                
                                Math.abs(wd_t23porez - wi_t23porez )>= 0.01     ||
                                Math.abs(wd_t25osnov - wi_t25osnov )>= 0.01     ||                
                                Math.abs(wd_t25porez - wi_t25porez )>= 0.01     ||
                                wd_brrac    != wi_brrac     ||                
                                wd_prostor.compareTo(wi_prostor) != 0     ||                
                                wd_napl_ur != wi_napl_ur )  {
                                
                                    wi_brofak  = wd_brofak;	//BROFAK	int    
                                    wi_datfak  = wd_datfak;	//DATFAK	Date   
                                    wi_datdvo  = wd_datdvo;	//DATDVO	Date   
                                    wi_sifpart = wd_sifpart;	//SIFPART	int    
                                    wi_maticni = wd_maticni;	//MATICNI	String 
                                    wi_sifpor  = wd_sifpor;	//SIFPOR	int    
                                    wi_iznos   = wd_iznos;	//IZNOS	double 
                                    wi_neoporez= wd_neoporez;	//NEOPOREZ	double 
                                    wi_neizvoz = wd_neizvoz;	//NEIZVOZ	double 
                                    wi_neostalo= wd_neostalo;	//NEOSTALO	double 
                                    wi_cl15osnov= wd_cl15osnov;	//CL15OSNOV	double
                                    wi_cl15porez= wd_cl15porez;	//CL15POREZ	double   
                                    wi_kposnov = wd_kposnov;	//KPOSNOV	double 
                                    wi_kpporez = wd_kpporez;	//KPPOREZ	double                 
                                    wi_opisfak = wd_opisfak;	//OPISFAK	String 
                                    wi_nulaosn = wd_nulaosn;	//NULAOSN	double  
                                    wi_t5osnov = wd_t5osnov;                
                                    wi_t5porez = wd_t5porez;
                                    wi_t10osnov = wd_t10osnov;                
                                    wi_t10porez = wd_t10porez;
                                    wi_t23osnov = wd_t23osnov;                
                                    wi_t23porez = wd_t23porez;
                                    wi_t25osnov = wd_t25osnov;                
                                    wi_t25porez = wd_t25porez;
                                    wi_sifosl   = wd_sifosl;
                                    
                                    wi_siftran  = wd_siftran;
                                    wi_dev      = wd_dev;
                                    wi_iznosd   = wd_iznosd;
                                    
                                    wi_brrac    = wd_brrac;                
                                    wi_prostor = wd_prostor;     
                                    wi_napl_ur = wd_napl_ur;
                                    
                                    // Update path: flags such as rjeseno, autom, broobr, automsk,
                                    // autosk and autook keep their stored values.
                                    stmtiu = stmtu;
                                    idesh = true;
                                    updated++;
                            }
                        }
                    } else {
                        
                       sqlb = "select broj "+
                                      "        from tbroj "+
                                      "       where poduzece  = " + w_poduzece +
                                      "   and oj        = " + w_trgovina +
                                      "   and godina    = " + w_godina +
                                      "   and sifdok    =  600 " ;

                       // Insert path: the tbroj row with sifdok 600 must exist for this company,
                       // unit and year.
                       stmtbr = con.createStatement();   
                       rsbr = stmtbr.executeQuery(sqlb);
                       
                       if (rsbr.next()) {
                       } else {
                           throw new BMException(Fun.Convert("TBroj 600 ne postoji !"));
                       }
                       wi_redbri = rsbr.getInt(1);
                       
                       // Like the VP import, the counter never blocks: raised to redbri + 1 when
                       // it is not past redbri.
                       if ( wi_redbri <= wd_redbri) {
                               wi_redbri = wd_redbri+1;
                       }     
                       
                       rsbr.close();
                       stmtbr.close();

                       sqlb = "update tbroj "+
                           "        set broj = "+ wi_redbri +
                           " where poduzece  = "+ w_poduzece + 
                           "   and oj        = " + w_trgovina + 
                           "   and godina    = " + w_godina +
                           "   and sifdok    =  600 " ;
                      
                       // Counter write shares the transaction with the insert.
                       stmtbru = con.prepareStatement(sqlb);  
                       stmtbru.executeUpdate();
                       stmtbru.close();

                       // insert rec      
                       wi_redbri  = wd_redbri;
                       wi_brofak  = wd_brofak;	//BROFAK	int    
                       wi_datfak  = wd_datfak;	//DATFAK	Date
                       wi_datdvo  = wd_datdvo;	//DATDVO	Date     
                       wi_sifpart = wd_sifpart;	//SIFPART	int      
                       wi_maticni = wd_maticni;	//MATICNI	String   
                       wi_sifpor  = wd_sifpor;	//SIFPOR	int      
                       wi_iznos   = wd_iznos;	//IZNOS	double 
                       wi_neoporez= wd_neoporez;	//NEOPOREZ	double 
                       wi_neizvoz = wd_neizvoz;	//NEIZVOZ	double 
                       wi_neostalo= wd_neostalo;	//NEOSTALO	double 
                       wi_cl15osnov= wd_cl15osnov;	//CL15OSNOV	double
                       wi_cl15porez= wd_cl15porez;	//CL15POREZ	double 
                       wi_kposnov = wd_kposnov;	//KPOSNOV	double 
                       wi_kpporez = wd_kpporez;	//KPPOREZ	double                 
                       wi_rjeseno  = wd_rjeseno;	//RJESENO	int    
                       wi_autom    = wd_autom;	//AUTOM	int    
                       wi_broobr   = wd_broobr;	//BROOBR	int    
                       wi_opisfak  = wd_opisfak;	//OPISFAK	String 
                       wi_automsk  = wd_automsk;	//AUTOMSK	int    
                       wi_nulaosn  = wd_nulaosn;	//NULAOSN	double 
                       wi_autosk   = wd_autosk;	//AUTOSK	int    
                       wi_autook   = wd_autook;
                       wi_t5osnov = wd_t5osnov;                
                       wi_t5porez = wd_t5porez;
                       wi_t10osnov = wd_t10osnov;                
                       wi_t10porez = wd_t10porez;
                       wi_t23osnov = wd_t23osnov;                
                       wi_t23porez = wd_t23porez;
                       wi_t25osnov = wd_t25osnov;                
                       wi_t25porez = wd_t25porez;
                       
                       wi_sifosl   = wd_sifosl;
                       
                       wi_siftran  = wd_siftran;
                       wi_dev      = wd_dev;
                       wi_iznosd   = wd_iznosd;
                       
                       wi_brrac    = wd_brrac;                
                       wi_prostor = wd_prostor;     
                       wi_napl_ur = wd_napl_ur;
                           
                       stmtiu = stmti;
                       
                       idesh = true;
                       inserted++;
                       
                   }
                   
                   // Positions 23 to 31 hold t5, t10, t23, t25 and sifosl, 32 to 34 siftran, dev
                   // and iznosd, 35 to 37 brrac, prostor and napl_ur, and 38 to 41 the key.
                   if (idesh) {
                       
                       stmtiu.setInt(1,	wi_brofak	);	//BROFAK	int    			
                       stmtiu.setDate(2,	new java.sql.Date(wi_datfak.getTime())	);	//DATFAK	Date   			
                       stmtiu.setDate(3,	new java.sql.Date(wi_datdvo.getTime())	);	//DATDVO	Date   			
                       stmtiu.setInt(4,	wi_sifpart	);	//SIFPART	int    	
                       stmtiu.setString(5,	wi_maticni	);	//MATICNI	String 	
                       stmtiu.setInt(6,	wi_sifpor	);	//SIFPOR	int    	
                       stmtiu.setDouble(7,	wi_iznos	);	//IZNOS	double 	
                       stmtiu.setDouble(8,	wi_neoporez	);	//NEOPOREZ	double 	
                       stmtiu.setDouble(9,	wi_neizvoz	);	//NEIZVOZ	double 	
                       stmtiu.setDouble(10,	wi_neostalo	);	//NEOSTALO	double 	
                       stmtiu.setDouble(11,	wi_cl15osnov);	//CL15OSNOV	double
                       stmtiu.setDouble(12,	wi_cl15porez);	//CL15POREZ	double 	
                       stmtiu.setDouble(13,  wi_kposnov );	//KPOSNOV	double 	
                       stmtiu.setDouble(14,  wi_kpporez );	//KPPOREZ	double                 	
                       stmtiu.setInt(15,	wi_rjeseno	);	//RJESENO	int    	
                       stmtiu.setInt(16,	wi_autom	);	//AUTOM	int    	
                       stmtiu.setInt(17,	wi_broobr	);	//BROOBR	int    	
                       if (wi_opisfak.length() > 250) {
                           wi_opisfak = wi_opisfak.substring(0,250);
                       }                    
                       stmtiu.setString(18,  wi_opisfak );	//OPISFAK	String 	
                       stmtiu.setInt(19,	  wi_automsk	 );	//AUTOMSK	int    	
                       stmtiu.setDouble(20,	wi_nulaosn	 );	//NULAOSN	double 	
                       stmtiu.setInt(21,	  wi_autosk	 );	//AUTOSK	int    	
                       stmtiu.setInt(22,	  wi_autook	 );	//AUTOOK	int 
                       stmtiu.setDouble(23,	wi_t5osnov);           
                       stmtiu.setDouble(24,	wi_t5porez);
                       stmtiu.setDouble(25,	wi_t10osnov);                 
                       stmtiu.setDouble(26,	wi_t10porez);
                       stmtiu.setDouble(27,	wi_t23osnov);                 
                       stmtiu.setDouble(28,	wi_t23porez);
                       stmtiu.setDouble(29,	wi_t25osnov);                 
                       stmtiu.setDouble(30,	wi_t25porez);
                       stmtiu.setInt(31,	  wi_sifosl	);
                       
                       stmtiu.setInt(32,	  wi_siftran  );
                       stmtiu.setInt(33,	  wi_dev      );
                       stmtiu.setDouble(34,	  wi_iznosd   );
                       
                       stmtiu.setInt(35,	  wi_brrac	 );               
                       stmtiu.setString(36,	wi_prostor);           
                       stmtiu.setInt(37,	  wi_napl_ur	 );               
                       
                       stmtiu.setInt(38, w_poduzece);  
                       stmtiu.setInt(39, w_godina);  
                       stmtiu.setInt(40, w_trgovina);  
                       
                       stmtiu.setInt(41, wi_redbri);  
                       
                       stmtiu.executeUpdate(); 
                       // Both inserts and updates are listed, prefixed "I: " or "U: ".
                       if (stmtiu == stmti) {
                           area += "I: ";
                       } else {
                           area += "U: ";
                       }	
                       
                       w_nazpart = CheckPart(w_poduzece,wi_sifpart);
                       area += RFormat.RFormat(wi_redbri,0,8) + " ";		   
                       area += RFormat.RFormat(wi_sifpart,0,6) + " "; 	
                       area += (w_nazpart+RFormat.Repeat(" ",35)).substring(0,35) + "  ";
                       area += RFormat.RFormat(wi_iznos,0,18);
                       area += "\n";
                   }
                                
                    // After the last invoice is written the loop ends here, before the code that
                    // reads a new header from the current row.
                    if (beof) break;
                    
                    // zaglavlje novog racuna
                    old_brojracuna = brojracuna;
                    
                    // The current row is the first line of the next invoice; its header values are
                    // captured here, and the same row is then processed as a line below.
                    vrstaprom = Fun.myGetInt(rsff,"vrstaprom");
                    sifpart = Fun.myGetInt(rsff,"sifpart");
                    datdug = Fun.myGetDate(rsff,"datdug");
                    datval = Fun.myGetDate(rsff,"datval");
                    oib = Fun.myGetString(rsff,"oib").trim();
                    pord = Fun.myGetInt(rsff,"pord");
                    
                    sifosl = Fun.myGetInt(rsff,"sifosl");
                    siftran = Fun.myGetInt(rsff,"siftran");
                    dev = Fun.myGetInt(rsff,"dev");
                    iznosd = Fun.myGetDouble(rsff,"iznosd");

                    // Totals are reset only when an invoice starts; the first invoice relies on
                    // their initial zero values.
                    wu_neop = 0.0;
                    wu_osnovica = 0.0;
                    wu_pdv = 0.0;
                    wu_iznos = 0.0;
                    wu_osnpop = 0.0;
                    wu_popust = 0.0;
                }                   
                
                if (beof) break;
                
                ///////////////////////////////////////////////
                // stavka racuna 
                ///////////////////////////////////////////////
                
                siftro = Fun.myGetInt(rsff,"siftro");
                // Line values for the current row; the amount columns are read as double, the
                // codes as int.
                iznos = Fun.myGetDouble(rsff,"iznos");
                popustp = Fun.myGetDouble(rsff,"popustp");
                porez = Fun.myGetInt(rsff,"porez");
                kada = Fun.myGetInt(rsff,"kada");
                postpor = Fun.myGetDouble(rsff,"postpor");  
                pord = Fun.myGetInt(rsff,"pord");  
                
                // stavka bez poreza ide u neoporezivo
                if (pord == 0) { 
                    // Untaxed lines add their full amount to wu_neop and skip the discount and tax
                    // steps.
                    wu_neop += iznos;
                    continue;
                } 
                
                // wu_osnpop sums the undiscounted amounts of lines that carry a discount.
                if (popustp != 0.0) {
                    wu_osnpop  += iznos;
                }
                
                // Example: amount 100.00, discount 10 percent, rate 25: pompop 90.00 is added to
                // the base, 10.00 to wu_popust, tax round(90.00 × 25 / 100, 2) 22.50 to wu_pdv,
                // and 112.50 to wu_iznos.
                pompop = Fun.round(iznos*(1.0 - popustp/100.0),2);
                wu_osnovica   += pompop;
                wu_popust     += iznos-pompop;
                            
                pompdv = 0.0;
                // Repeats the taxability test that the query uses to compute pord; when it fails,
                // the line adds its discounted amount to the base with no tax.
                if ((vrstaprom != 2 && vrstaprom != 6 || siftro > 95) && porez != 0 && (kada == 0 || kada == vrstaprom)) {
                    pompdv += Fun.round(pompop*postpor/100.0,2);                
                }
                wu_pdv += pompdv;
                wu_iznos += pompop+pompdv;
            }

            // Commit covers all rows and counter changes of the run.
            con.commit();
            con.setAutoCommit(true);
            
            try {
                rsff.close();
            } catch (Exception e) {}
            try {
                stmtff.close();   
            } catch (Exception e) {}
            try {
                stmti.close();
            } catch (Exception e) {}
            try {
                stmtu.close();
            } catch (Exception e) {}
            try {
            rs.close();
            } catch (Exception e) {}
            try {
            stmt_read.close();
            } catch (Exception e) {}
            try {
            rsbr.close();
            } catch (Exception e) {}
            try {
            stmtbr.close();
            } catch (Exception e) {}
            try {
				stmtbru.close();
            } catch (Exception e) {}
            w_opis.setText(area);
            poruka.setForeground(Color.green.darker());                
            poruka.setText(Fun.Convert(Padez(updated,inserted)));                     

        } catch (BMException e) {            
            // BMException path, including the empty-range error: roll back, restore auto-commit,
            // rethrow the message.
            try {
                con.rollback();
                con.setAutoCommit(true);
            } catch (Exception e1){}            
            throw new BMException(e.getMessage());
        } catch (Exception e) {
            try {
                con.rollback();
                con.setAutoCommit(true);
            } catch (Exception e1){}
            
            // Unexpected exceptions are logged with the last redbri and recnum and rethrown as
            // BMException.
            logger.throwing("Vp07p05", "Import fakture FF " + wd_redbri + "\n" +
            "recno: ["+recnum+"]\n", e);                                            
            throw new BMException("Faktura "+ wd_redbri +
                " " + e.getMessage());
        }
    }

    
    /**
     * Vraca naziv partnera
     * 
     * @param poduzece
     * @param sifpart
     * @return
     */
    private String CheckPart(int poduzece, int sifpart) {
        // Returns a placeholder text when the partner is not found or the query fails. Otherwise
        // it joins trimmed nazpart1 and nazpart2 with one space. Example: "ACME" and "d.o.o." give
        // "ACME d.o.o.".
        String nazpart = Fun.Convert("*** Nepoznata {ifra partnera ***");
        try {
            //tpartner
            String sql = 
                "select sifpart, nazpart1, nazpart2 from tpartner where "+
                "     sifpart  = " + sifpart + " and poduzece = " + poduzece;

            Statement stmt_read = con.createStatement();   
            ResultSet rs = stmt_read.executeQuery(sql);
            if (rs.next()) {
                nazpart = Fun.myGetString(rs, "nazpart1").trim() + " " + Fun.myGetString(rs, "nazpart2").trim();
            } 
            // The statement is closed after a found or missing row; the result set is not closed
            // separately.
            stmt_read.close();            
        } catch (Exception sqle){
            // Failures are logged and printed but not rethrown, so a listing line still gets the
            // placeholder name.
            logger.throwing("Vp07p05","CheckPart",sqle);
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        
        return nazpart;
    }
    
    
    /**
     * Builds the status text from two counts, picking one of three phrasings for each by its last
     * digit. Last digit 2 to 4 gives the second phrasing, except counts 12 to 14, which get the
     * third. Last digit 1 gives the first, except 11. Example: 3 gives the second, 13 the third,
     * 21 the first; 112 ends in 2 and is not 12 to 14, so it gets the second.
     */
    public String Padez(int upd, int ins) {    
        String res = "";
        
        // azurirane
        int mod = upd % 10;    
        if (mod == 2 || mod == 3 || mod == 4) {        
            if (upd >= 12 && upd <= 14 ) {
                res = "A`urirano "+ upd +" faktura, ";
            } else {
                res = "A`urirane "+ upd +" fakture, ";
            }
        } else if (mod == 1 && upd != 11) {
            res = "A`urirana "+ upd +" faktura, ";
        } else {
            res = "A`urirano "+ upd +" faktura, ";
        }
        // dodane
        mod = ins % 10;            
        if (mod == 2 || mod == 3 || mod == 4) {        
            if (ins >= 12 && ins <= 14 ) {
                res += "Dodano "+ ins +" faktura.";
            } else {
                res += "Dodane "+ ins +" fakture.";
            }
        } else if (mod == 1 && ins != 11) {
            res += "Dodana "+ ins +" faktura.";
        } else {
            res += "Dodano "+ ins +" faktura.";
        }
        
        return res;
    }
     
    /**
     * Reads two configuration values that PrihvatiVP and PrihvatiFF depend on. It returns true on
     * success, and every failure, including the missing-rate BMException, is rewrapped as one
     * BMException with a converted prefix.
     */
    private boolean read_chk() throws Exception {    
        
        try {
            
            // oj za dokument 600
            //tvrdokum
            String sql = " select oj from tvrdokum where " + 
                "     poduzece = " + p_poduzece +
                " and    sifdok =  600 ";
            
            // Takes oj from tvrdokum for sifdok 600 into w_dali_600; when no row is found, the
            // field keeps its earlier value, 1 at first.
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            if (rs.next()) { 
                w_dali_600  = Fun.myGetInt(rs,"oj");
            }
            rs.close();
            
            // pdv stopa  
            sql = "select sifpor, stopa1 from tporstop where "+
            "        status =  0 "+
            " and  poduzece = " + p_poduzece  +
            " and  oznaka1  = 'P'" +
            " and  stopa1 between 11.00 and 30.00 "+
            " order by 1 limit 1";  
        
            // Picks the active tporstop row flagged 'P' with a rate between 11 and 30, lowest
            // sifpor first, and keeps its code and rate; no such row stops the import.
            stmt_read = con.createStatement();             
            rs = stmt_read.executeQuery(sql);            
            if (rs.next()) {
            } else {
                rs.close(); 
                stmt_read.close();  
                throw new BMException(Fun.Convert("Stopa PDV-a nije prijavljena!"));
            } 
            // Columns are read by position: 1 is sifpor, 2 is stopa1, in the order of the select
            // list.
            w_sifpor = Fun.myGetInt(rs,1);    
            tporstop_stopa1 = Fun.myGetDouble(rs,2);
            
            rs.close();
            stmt_read.close();
            
        } catch (Exception sqle){
            
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            throw new BMException(Fun.Convert("Gre{ka kod ~itanja konfiguracije!\n" + sqle.getMessage()));
        }
                    
        return true;        
    }

    /**
     * Entry point: the constructor opens connections and shows the frame itself. On failure the
     * error dialog gets a null parent, because ppf was never assigned.
     */
    public static void main(String[] args){       
        
    	Vp07p05 ppf = null;
        
        try {
          ppf = new Vp07p05(args);
          ppf.setVisible(true);
        } catch (Exception ex) {
            logger.throwing("Vp07p05", "main", ex);
            Fun.ErrDialog(ppf, ex.getMessage());
        }
    }  
    
}
