/*
 * Builds a Swing window for entering one article (code, name, unit of measure and goods group) and
 * inserting it into m_tartikli for the company passed in by the parent Ma01p04 window. The
 * constructor reads connection settings through IniXml, opens one JDBC connection that is kept in
 * con for the window's lifetime, and lays out the form with XmFormLayout. OK runs ctrl_flds, then
 * runs ins_data inside a manual transaction. ins_data checks for an existing code before inserting
 * and reports the outcome through the poruka label. Closing the window, either directly or through
 * Izlaz, closes con and asks the parent to refresh.
 */
package hr.obradex.ma.ma01p04;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.M_Trobgrup_Combo;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class Ma01p04_1 extends MyJFrame {

	/**
	 * Base name of the help PDF; the Help button opens helpDirectory/Ma01p04_1.pdf.
	 */
	public String w_prghelp = "Ma01p04_1";
    
    /**
     * Filled from the IniXml options in the constructor, each falling back to "N/A" when its key
     * is absent.
     */
    public String helpDirectory = "";
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";

    /**
     * The only connection, opened in the constructor, used by the OK handler and ins_data, and
     * closed when the window closes.
     */
    public Connection con;

    /**
     * Context values copied from args in the constructor; of these, only p_poduzece is read later,
     * by the goods group combo, the duplicate check and the insert.
     */
    public String p_poduzece  = "0";
    public String p_nivo      = "0";
    public String p_skladiste = "0";
    public String p_trgovina  = "0";
    public String p_godina    = "0";
    public String p_status    = "0";
    public String p_operater  = "";
    public String p_sifra     = "";

    /**
     * Status line under the fields: green for success, red for a duplicate code.
     */
    JLabel      poruka;

    // ako ti trebaju parent neke prethodne prozora
    Ma01p04        	parent;

    /**
     * Reference to this window so the anonymous listeners can reach it.
     */
    Ma01p04_1    	frame;

    String werrmsg = "";
        
    // polja na ekranu
    JFormattedTextField w_sifart,w_nazart,w_jm;
    JFormattedTextField w_robgrup;
    
    M_Trobgrup_Combo Crobgrup;

    // kreiram instancu
    public Ma01p04_1(String[] args, Ma01p04 prnt) {

        super();

        super.setTitle("Unos artikla");

        // instanciram sebe
        frame = this;

        // instanciram prozor roditelj
        parent = prnt;

        
        p_poduzece  = args[0];
        p_nivo      = args[1];
        p_skladiste = args[2];
        p_trgovina  = args[3];
        p_godina    = args[4];
        p_status    = args[5];
        p_operater  = args[6];
        p_sifra = args[7];

        //deklaracije iz ini file-a
       try
       { IniXml.IniXml();}
       catch (Exception ep) { ep.printStackTrace(); }

       // If IniXml fails, the exception is only printed and these lookups still run, so every
       // setting can end up as "N/A".
       helpDirectory    = IniXml.opcije.get("helpDirectory"    , "N/A");
       databaseDirectory= IniXml.opcije.get("databaseDirectory", "N/A");
       pdfDirectory     = IniXml.opcije.get("pdfDirectory"     , "N/A");
       acrobatpath      = IniXml.opcije.get("acrobatpath"      , "N/A");
       dbDriver         = IniXml.opcije.get("dbDriver"         , "N/A");
       dbUrl            = IniXml.opcije.get("dbUrl"            , "N/A");
       dbUser           = IniXml.opcije.get("dbUser"           , "N/A");
       dbPassword       = IniXml.opcije.get("dbPassword"       , "N/A");  

       // If loading the driver or connecting fails, the exception is printed and shown. con then stays
       // null, and every later database call fails at run time.
       try {
           String databaseDriverName = dbDriver;
           // Loads the driver class named in dbDriver so that DriverManager can find it for dbUrl.
           Class.forName(databaseDriverName).newInstance();
           
             String hostName  = dbUrl;
             String sqlUser   = dbUser;
             String sqlPasswd = dbPassword;

             con = DriverManager.getConnection(hostName, sqlUser, sqlPasswd);
          } catch (Exception sqle) {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
              Fun.ErrDialog(null, sqle.getLocalizedMessage());
          }
       
          // ja za click na Close na prozoru
          this.addWindowListener(
             new WindowAdapter(){
              // Each cleanup step has its own try, so a failed close or a missing parent does not
              // stop dispose from running.
              public void windowClosing(WindowEvent e){
                 try{frame.con.close(); } catch (Exception e1){}
                 try{parent.pomrefresh(); } catch (Exception e1){}
                 frame.dispose();
              } 
          } 
         );

          // default velicina prozora
          this.setSize(550, 230);

            Fun.center(this);
            
          // maske, ne dira se
          MaskFormatter f_sifra = null;
          MaskFormatter f_jm = null;
          MaskFormatter f_nazart = null;
          MaskFormatter f_robgrup = null;
          try {
              // In a MaskFormatter, '*' accepts any character, and the mask length sets the field
              // width: 10 for code and group, 3 for unit, and a long mask for the name. Unfilled
              // positions show the placeholder, a space by default, which is why the checks and
              // the insert trim the text.
              f_sifra = new MaskFormatter("**********");
              f_jm = new MaskFormatter("***");
              f_robgrup = new MaskFormatter("**********");
              f_nazart = new MaskFormatter("******************************************************************************************************************************************************");
          } catch (ParseException e1) {}

          // instanciranje polja na prozoru
          w_sifart = new JFormattedTextField(f_sifra);
          w_nazart = new JFormattedTextField(f_nazart);
          w_jm = new JFormattedTextField(f_jm);
         
          // The robna grupa field uses its own 10-character mask, like the article code.
          w_robgrup = new JFormattedTextField(f_robgrup);
          
          Crobgrup = new M_Trobgrup_Combo(w_robgrup, 25, p_poduzece);

          // sva polja su prazna
          w_sifart.setValue(new String());
          w_nazart.setValue(new String());
          w_jm.setValue(new String());
          w_robgrup.setValue(new String());

          // labele
          JLabel l_sifart = new JLabel(Fun.Convert("[ifra artikla"));
          JLabel l_nazart = new JLabel(Fun.Convert("Naziv artikla"));
          JLabel l_jm = new JLabel(Fun.Convert("JM"));
          JLabel l_robgrup = new JLabel(Fun.Convert("Robna grupa"));

          // dodijela labelama, koji labela za koje polje je
          l_sifart.setLabelFor(w_sifart);
          l_nazart.setLabelFor(w_nazart);
          l_jm.setLabelFor(w_jm);
          l_robgrup.setLabelFor(w_robgrup);

          // tooltip tekst za polja
          w_sifart.setToolTipText(Fun.Convert("Šifra artikla"));
          w_nazart.setToolTipText(Fun.Convert("Naziv artikla"));
          w_jm.setToolTipText(Fun.Convert("Jedinica mjere"));
          w_robgrup.setToolTipText(Fun.Convert("Šifra robne grupe"));

          // velicina polja
          w_sifart.setColumns(10);
          // Column counts only set preferred widths; the layout also stretches w_nazart to 20
          // pixels from the form's right edge.
          w_nazart.setColumns(80);
          w_jm.setColumns(3);
          w_robgrup.setColumns(10);

          // ne dira se
          w_sifart.requestFocusInWindow();

          // Starts as a single space, the same text the OK handler writes when it clears the
          // message.
          poruka = new JLabel(" ");
          // alignment centriran
          poruka.setHorizontalAlignment(SwingConstants.CENTER);
          poruka.setForeground(Color.green.darker());

          // donji dio s tipkama, ne dira se !
          JPanel textControlsPane = new JPanel();

          // definiraj tipke
          JButton wok = new JButton("OK");
          JButton wcancel = new JButton(Fun.Convert("Clear"));
          JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
          JButton whelp = new JButton(Fun.Convert("Pomo}"));

          // za hotkey
          wok.setMnemonic(KeyEvent.VK_O);
          wcancel.setMnemonic(KeyEvent.VK_C);
          wizlaz.setMnemonic(KeyEvent.VK_I);
          whelp.setMnemonic(KeyEvent.VK_H);

          //Click na tipku OK
          wok.addActionListener(new ActionListener() {
          // Clears the old message and validates first; the insert is attempted only when
          // ctrl_flds returns true.
          public void actionPerformed(ActionEvent e) {
                // na klik brisi staru poruku
                poruka.setText(" ");
                // pokreni kontrolu ispravnost ulaza
                if ( ctrl_flds() ) {
                    try {
                        // upis u transakciji
                        con.setAutoCommit(false);
                        // ins_data catches its own exceptions and returns false, and that result
                        // is not checked here, so commit runs after a duplicate or a failed insert
                        // as well; rollback is reached only if setAutoCommit or commit throws.
                        ins_data();
                        // zavrsi transakciju
                        con.commit();
                    } catch (Exception sqle) {
                        try {
                            // ponisti transakciju
                            con.rollback();
                            con.setAutoCommit(true);
                            System.out.println("rollback");
                            Fun.ErrDialog(null, sqle.getLocalizedMessage());
                        } catch (Exception e1) {}
                    }
                    // Restores auto-commit on both paths, so later statements on con do not stay
                    // in a manual transaction.
                    try { con.setAutoCommit(true); } catch (Exception e1) {}
                }
            }
          });

          //Action CanCEL briše ekran
          wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The return value of clear_data is not used.
                clear_data();
            }
          });
          wizlaz.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Hides the window, then sends WINDOW_CLOSING, so the same cleanup as the
                    // close box (closing con, refreshing the parent) runs.
                    javax.swing.SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            frame.setVisible(false);
                            // zatvori prozor
                            frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
                        }
                    });
                }
            });
          
            whelp.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    String[] ppp = new String[1];

                    // For example, a helpDirectory of "/help" gives "/help/Ma01p04_1.pdf"; with no
                    // ini entry, the path starts with "N/A".
                    ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";

                    try {
                        Fun.run(ppp);
                    } catch (Exception e) { e.printStackTrace();}
                }
            });

        // Holds poruka in a one-cell GridLayout with a fixed 590x20 preferred size; the
        // constraints place it 4 pixels above the buttons.
        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);

        por.setPreferredSize(new Dimension(590, 20));
        // Pozicioniranje u panelima, ne dira se
        String[] constraints =
          {
            "l_sifart.top=form.top+20",
              "l_sifart.left=form.left+20",
              // vertical center znaci u sredini u odnosu na label
              "w_sifart.vcenter=l_sifart.vcenter",
              "w_sifart.left=l_sifart.right+8",
              
              "l_nazart.top=l_sifart.bottom+12",
              "l_nazart.left=l_sifart.left",
              "w_nazart.vcenter=l_nazart.vcenter",
              "w_nazart.left=w_sifart.left",
              "w_nazart.right=form.right-20",
              
              "l_jm.top=l_nazart.bottom+12",
              "l_jm.left=l_sifart.left",
              "w_jm.vcenter=l_jm.vcenter",
              "w_jm.left=w_sifart.left",
              
              "l_robgrup.top=l_jm.bottom+12",
              "l_robgrup.left=l_sifart.left",
              "w_robgrup.vcenter=l_robgrup.vcenter",
              "w_robgrup.left=w_sifart.left",
              "w_robgrup.right=w_sifart.right",
              
              "Crobgrup.left=w_robgrup.right+8",
              "Crobgrup.vcenter=l_robgrup.vcenter",
              "Crobgrup.right=w_nazart.right",
              
              "por.bottom=wcancel.top-4",
              "por.hcenter=form.hcenter",
              
            "wok.bottom=form.bottom-8",
              "wok.right=wcancel.left-4",
            "wcancel.bottom=wok.bottom",
              "wcancel.top=wok.top",
              "wcancel.right=form.hcenter-2",
            "wizlaz.bottom=wok.bottom",
              "wizlaz.top=wok.top",
              "wizlaz.left=wcancel.right+4",
            "whelp.bottom=wok.bottom",
              "whelp.top=wok.top",
              "whelp.left=wizlaz.right+4"
          };

        // deklariran XM layout
        XmFormLayout mfm = new XmFormLayout(constraints);
        // The constraints start rows 20 pixels from the form's top-left and space them 12 pixels
        // apart, with every field starting at w_sifart's left edge. The buttons sit around the
        // horizontal center: wcancel ends 2 pixels left of it with wok before it, and wizlaz and
        // whelp follow to the right.
        mfm.setDebug(false);

        // ne dira se, pozicioniranje i dizanje forme
        textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension(300, 300));

        // Each name passed to add must match a name used in the constraints, or the layout cannot
        // position that component.
        textControlsPane.add("l_sifart", l_sifart);
        textControlsPane.add("w_sifart", w_sifart);
        
        textControlsPane.add("l_nazart", l_nazart);
        textControlsPane.add("w_nazart", w_nazart);
        
        textControlsPane.add("l_jm", l_jm);
        textControlsPane.add("w_jm", w_jm);

        textControlsPane.add("l_robgrup", l_robgrup);
        textControlsPane.add("w_robgrup", w_robgrup);
        textControlsPane.add("Crobgrup", Crobgrup);
        
        textControlsPane.add("por", por);
        textControlsPane.add("wcancel", wcancel);
        textControlsPane.add("wizlaz", wizlaz);
        textControlsPane.add("whelp", whelp);
        textControlsPane.add("wok", wok);

        setContentPane(textControlsPane);
    }

    /**
     * Blanks all four fields and returns focus to the code field; it is called by Clear and after
     * a successful insert, and it always returns true.
     */
    private boolean clear_data() {

        // sva polja prazna
        w_sifart.setValue(new String());
        w_nazart.setValue(new String());
        w_jm.setValue(new String());
        w_robgrup.setValue(new String());
        w_sifart.requestFocusInWindow();

        return true;
    }

    // provjera ispravnosti  ulaza
    private boolean ctrl_flds() {
        // Checks run in field order and stop at the first failure, which focuses that field and
        // sets a message; the unit of measure is not checked. Trimming makes a field holding only
        // mask spaces count as empty.
        if (w_sifart.getText().trim().length() == 0) {
            w_sifart.requestFocus();
            poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
            return false;
            
        } else {
        	// The limit of 10 matches the length passed for sifart in ins_data.
        	if (w_sifart.getText().trim().length() > 10) {
                w_sifart.requestFocus();
                poruka.setText(Fun.Convert("Šifra ne može biti duža od 10 mjesta ! "));
                return false;
            }
        }

        if (w_nazart.getText().trim().length() == 0) {
            w_nazart.requestFocus();
            poruka.setText(Fun.Convert("Unos naziva je obavezan ! "));
            return false;
        } 
        // The goods group follows the same rules as the code: it must not be empty and can be at
        // most 10 characters.
        if (w_robgrup.getText().trim().length() == 0) {
            w_robgrup.requestFocus();
            poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
            return false;
            
        } else {
        	if (w_robgrup.getText().trim().length() > 10) {
                w_robgrup.requestFocus();
                poruka.setText(Fun.Convert("Šifra ne može biti duža od 10 mjesta ! "));
                return false;
            }
        }
        
        return true;
    }

    // upis artikla, false ako sifra vec postoji ili upis ne uspije
    private boolean ins_data() {
        // The insert is prepared first but executed only after the select finds no row with this
        // company and code.
        try {
            PreparedStatement stmt = con.prepareStatement(
            "insert into m_tartikli ( nazart , jm , robgrup, poduzece, sifart) values (?,?,?,?,?)");

			// p_poduzece is written into the SQL text, while the article code is bound as a
			// parameter.
			String sql = "select * from m_tartikli where      poduzece = "+p_poduzece+" and sifart  = ?";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_sifart.getText().trim());
            ResultSet rs = stmt_read.executeQuery();
            // Resets the color on each call, so a red duplicate message from an earlier try does
            // not color the next success message.
            poruka.setForeground(Color.green.darker());
            // Any row means the code already exists for this company; both statements are closed
            // before returning false, and nothing is inserted.
            if (rs.next()) {
            	stmt.close();
            	stmt_read.close();
            	
            	Fun.ErrSound();
            	poruka.setForeground(Color.red);
                poruka.setText("Šifra već postoji!");
                return false;
            }

            // Parameter indexes follow the insert's column list (name, unit, group, company,
            // code); the last argument passes a length of 250, 3 or 10 to Fun.safeSetString.
            Fun.safeSetString(stmt, 1, w_nazart.getText().trim(), 250);

            Fun.safeSetString(stmt, 2, w_jm.getText().trim(), 3);

            Fun.safeSetString(stmt, 3, w_robgrup.getText().trim(), 10);

            // Integer.parseInt throws NumberFormatException for a non-numeric company code, and
            // the catch below handles it like an SQL error.
            stmt.setInt(4, Integer.parseInt(p_poduzece));

            Fun.safeSetString(stmt, 5, w_sifart.getText().trim(), 10);
            
            stmt.executeUpdate();
            stmt.close();
            stmt_read.close();

            // ako baza vrati sve ok clear
            clear_data();
            // Set after clear_data, which leaves poruka unchanged, so the message stays visible
            // over the emptied form.
            poruka.setText("Podaci dodani");
            return true;
        } catch (Exception sqle) {
            // The error is printed and shown in a dialog, and false is returned without
            // rethrowing, so the OK handler still commits.
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            Fun.ErrDialog(null, sqle.getLocalizedMessage());
            return false;
        }
    }

    /**
     * The second parameter means the JVM launcher will not use this method as an entry point; it
     * must be called from code with the parent window.
     */
    public static void main(final String[] args, final Ma01p04 prnt) {

        Ma01p04_1 frm = new Ma01p04_1(args, prnt);

        frm.setVisible(true);

    }

}
