/*
 * Shows a form for entering the logo and stamp placement settings of one oj and saving them as a
 * new row of the tlogo table. The constructor copies the launch arguments, reads options from
 * IniXml, opens the JDBC connection kept in con, and then builds and lays out the fields. Pressing
 * Ok runs three steps in order on that connection: ctrl_all checks the oj against tpartner, a
 * query rejects an existing tlogo row, and ins_tlogo inserts the values. The other buttons only
 * fill fields: one copies values from IniXml, and three pick image paths with a file dialog.
 */
package hr.obradex.mpvp.mp47p01;

import hr.obradex.button.trazi.trazi2_button;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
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
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * The buttons are handled by anonymous listeners registered in the constructor, not by this
 * class's own actionPerformed, which is empty. Every database step goes through the single shared
 * connection con.
 */
public class Mp47p01_1 extends MyJFrame implements ActionListener
{
  
  /**
   * Base name of the help PDF that the help button opens as helpDirectory + "/" + w_prghelp +
   * ".pdf".
   */
  public String    w_prghelp            = "Mp47p01_1";
  
  /**
   * Filled from IniXml options in the constructor; a missing option leaves the literal text "N/A".
   */
  public  String   helpDirectory        = "";
  public  String   databaseDirectory    = "";
  public  String   sNameOfPdf           = "";
  public  String   acrobatpath          = "";
  public  String   pdfDirectory         = "";  
  /**
   * Read once by the constructor to load the JDBC driver and open con.
   */
  public  String   dbDriver             = "";
  public  String   dbUrl                = ""; 
  public  String   dbUser               = ""; 
  public  String   dbPassword           = ""; 
  
  /**
   * Opened once in the constructor and closed when the window closes. If opening fails it stays
   * null, and every later query fails inside its own catch block.
   */
  public  Connection           con;
  /**
   * Used only to build sNameOfPdf. No separator is inserted, so pdfDirectory must end with one:
   * "pdf/" gives "pdf/Porezne_stope.pdf".
   */
  public  String  naziv_cjenika = "Porezne_stope";
  public  Mp47p01_1  frame;
  
  /**
   * Copied from the launch arguments. p_poduzece is parsed as an int and bound as the company key
   * in both queries and in the insert.
   */
  public  String   p_poduzece           ="0";
  public  String   p_nivo               ="0";
  public  String   p_skladiste          ="0";
  public  String   p_trgovina           ="0";
  public  String   p_godina             ="0";
  public  String   p_status             ="0";
  public  String   p_operater           ="";
  /**
   * Taken from an optional eighth argument, or set to "0" when there is none.
   */
  public  String   p_tipugo             ="";
  public  String   w_filter             ="";
  /**
   * Status line below the form. ctrl_all and the Ok handler write to it, in red for rejections and
   * green for success.
   */
  protected JLabel                 poruka;
  protected JLabel                 poruka1;
  
  public    String      werrmsg        ="";
  /**
   * Underscore labels used as horizontal separators between groups of rows. linija01 is the text
   * header over the four value columns.
   */
  protected JLabel      linija;
  protected JLabel      linija0;
  protected JLabel      linija01;
          
  protected JLabel      linija1;
  protected JLabel      linija2;
  protected JLabel      linija3;
  protected JLabel      linija4;
  
    /**
     * Key typed by the user. ctrl_all checks it against tpartner.sifpart, the duplicate query
     * checks it against tlogo.oj, and ins_tlogo stores it.
     */
    JFormattedTextField w_oj;

    /**
     * The layout puts the fields ending in l at form.left+320, those ending in s at 400, those
     * ending in p at 480, and the _a5 fields at 560. linija01 labels these columns in that order.
     */
    JFormattedTextField w_logoxl;
    JFormattedTextField w_logoyl;
    JFormattedTextField w_logoxs;
    JFormattedTextField w_logoys;
    
    /**
     * Position values. Each one goes to the tlogo column of the same name minus the w_ prefix;
     * ins_tlogo shows the mapping.
     */
    JFormattedTextField w_logoposxl;
    JFormattedTextField w_logoposyl;
    JFormattedTextField w_logoposxs;
    JFormattedTextField w_logoposys;
  
    JFormattedTextField w_logoposxll;
    JFormattedTextField w_logoposyll;
    JFormattedTextField w_logoposxls;
    JFormattedTextField w_logoposyls;

    /**
     * Offset values; ins_tlogo binds them as parameters 15 and 16.
     */
    JFormattedTextField w_logoofsetl;
    JFormattedTextField w_logoofsets;
    
    /**
     * Image paths, trimmed and stored as text. A browse button or the "Donesi XML" button fills
     * them.
     */
    JFormattedTextField w_filelong;
    JFormattedTextField w_fileshort;
    
    /**
     * Single numeric field, bound as insert parameter 19.
     */
    JFormattedTextField w_pomak_adr;
    JFormattedTextField w_logoxp;
    JFormattedTextField w_logoyp;
    JFormattedTextField w_logoposxp;
    JFormattedTextField w_logoposyp;
    JFormattedTextField w_logolposxp;
    JFormattedTextField w_logolposyp;
    JFormattedTextField w_logoofsetp;
    
    /**
     * Stamp image path, bound as insert parameter 27 and filled by wb_pecat.
     */
    JFormattedTextField w_filepecat;
    
    /**
     * A5 group, bound as insert parameters 28 to 34. The constructor creates these after the other
     * numeric fields, with the same formatter and a zero start value.
     */
    JFormattedTextField w_logox_a5;
    JFormattedTextField w_logoy_a5;
    JFormattedTextField w_logoposx_a5;
    JFormattedTextField w_logoposy_a5;
    JFormattedTextField w_logolposx_a5;
    JFormattedTextField w_logolposy_a5;
    JFormattedTextField w_logoofset_a5;
    
    /**
     * Built from w_oj, 15 and p_poduzece, and placed beside w_oj in the layout.
     */
    public   Tpartner_Combo            Csifpart;
    
    
    /**
     * Needs at least seven arguments in p_arg. With fewer, the array access throws out of the
     * constructor and the form is not built.
     */
    public Mp47p01_1(String    p_arg[])
  {
    super.setTitle("Konfiguracija log-a");                        // Naslov forme
    setSize( 700,600 );
    Fun.center(this);
    
    p_poduzece    = p_arg[0];
    p_nivo        = p_arg[1];
    p_skladiste   = p_arg[2];
    p_trgovina    = p_arg[3];
    p_godina      = p_arg[4];
    p_status      = p_arg[5];
    p_operater    = p_arg[6];
    // An out-of-range index for the eighth argument is caught here, and p_tipugo becomes "0".
    try
    {
          p_tipugo        = p_arg[7];
    }
    catch(Exception ep)
    {
          p_tipugo        = "0";
    }  
         // A failure to load the settings is only printed. The option reads below still run
         // against IniXml.opcije.
         try
         {
          IniXml.IniXml();
         }
         catch(Exception ep)
         {
          ep.printStackTrace();
         }
          // Each read falls back to "N/A" when the option is absent.
          helpDirectory              = IniXml.opcije.get("helpDirectory","N/A");
          databaseDirectory          = IniXml.opcije.get("databaseDirectory","N/A");

          pdfDirectory               = IniXml.opcije.get("pdfDirectory","N/A");
          acrobatpath                = IniXml.opcije.get("acrobatpath","N/A");
         
          dbDriver                    = IniXml.opcije.get("dbDriver","N/A");
          dbUrl                       = IniXml.opcije.get("dbUrl","N/A");
          dbUser                      = IniXml.opcije.get("dbUser","N/A");
          dbPassword                  = IniXml.opcije.get("dbPassword","N/A");
         // Joins the configured directory, the fixed name and the extension, with no separator
         // added.
         sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";
         
         // Loads the configured driver class by name and opens con. On any failure the form still
         // opens, but ctrl_all then returns false through its catch block, so Ok only prints the
         // error.
         try
            {
              String     databaseDriverName = dbDriver;
              Class.forName(databaseDriverName).newInstance();
              con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
            }
            catch( Exception sqle ) 
            {
                sqle.printStackTrace();  
                System.out.println( sqle.getMessage() );
            }
                  
    // Closes the shared connection when the window is closing. Every exception is swallowed,
    // including the one raised when con was never opened.
    addWindowListener(new WindowAdapter()
    {
       public void windowClosing(WindowEvent e) 
       {
         try
         {
          con.close();                                   
         }
         catch(Exception e1)
         {
         }
         
       }
    });
  
          // The pattern "###0" has no grouping separator, so 1234 shows as "1234" and
          // Integer.parseInt in ctrl_all and ins_tlogo can read getText(). A pattern such as
          // "#,##0" would show "1,234" and make every parse fail.
          DecimalFormat f_sifra = new DecimalFormat("###0");      
          MaskFormatter f_naziv=null;
          try
          {
           // Each '*' in the mask accepts any one character, so the mask length caps the path
           // length. If the formatter cannot be built, f_naziv stays null.
           f_naziv    = new MaskFormatter("******************************************************************************************");
          }
          catch(Exception e)
          {
          }  

    w_oj               = new JFormattedTextField(f_sifra);
      
    w_logoxl            = new JFormattedTextField(f_sifra);
    w_logoyl            = new JFormattedTextField(f_sifra);
    w_logoxs            = new JFormattedTextField(f_sifra);
    w_logoys            = new JFormattedTextField(f_sifra);
    
    w_logoposxl         = new JFormattedTextField(f_sifra);   
    w_logoposyl         = new JFormattedTextField(f_sifra);
    w_logoposxs         = new JFormattedTextField(f_sifra);   
    w_logoposys         = new JFormattedTextField(f_sifra);
    
    w_logoposxll        = new JFormattedTextField(f_sifra);   
    w_logoposyll        = new JFormattedTextField(f_sifra);
    w_logoposxls        = new JFormattedTextField(f_sifra);   
    w_logoposyls        = new JFormattedTextField(f_sifra);
    
    w_logoofsetl        = new JFormattedTextField(f_sifra);   
    w_logoofsets        = new JFormattedTextField(f_sifra); 
    
    w_filelong          = new JFormattedTextField(f_naziv);
    w_fileshort         = new JFormattedTextField(f_naziv);
    
    w_logoxp            = new JFormattedTextField(f_sifra);
    w_logoyp            = new JFormattedTextField(f_sifra);
    w_logoposxp         = new JFormattedTextField(f_sifra);   
    w_logoposyp         = new JFormattedTextField(f_sifra);
    
    w_logolposxp        = new JFormattedTextField(f_sifra);   
    w_logolposyp        = new JFormattedTextField(f_sifra);

    w_logoofsetp        = new JFormattedTextField(f_sifra);   
    
    w_filepecat         = new JFormattedTextField(f_naziv);
        
    // Every numeric field starts at 0, so ins_tlogo can parse the fields the user never touched.
    w_oj.setValue(new Integer(0));
    w_logoxl.setValue(new Integer(0));
    w_logoyl.setValue(new Integer(0));
    w_logoxs.setValue(new Integer(0));
    w_logoys.setValue(new Integer(0));
    
    w_logoposxl.setValue(new Integer(0));
    w_logoposyl.setValue(new Integer(0));
    w_logoposxs.setValue(new Integer(0));
    w_logoposys.setValue(new Integer(0));
    
    w_logoposxll.setValue(new Integer(0));
    w_logoposyll.setValue(new Integer(0));
    w_logoposxls.setValue(new Integer(0));
    w_logoposyls.setValue(new Integer(0));
  
    w_logoofsetl.setValue(new Integer(0));
    w_logoofsets.setValue(new Integer(0));
    
    // Path fields start empty; ins_tlogo stores them trimmed.
    w_filelong.setValue(new String(""));
    w_fileshort.setValue(new String(""));

    w_logoxp.setValue(new Integer(0));
    w_logoyp.setValue(new Integer(0));
    w_logoposxp.setValue(new Integer(0));
    w_logoposyp.setValue(new Integer(0));
  
    w_logolposxp.setValue(new Integer(0));
    w_logolposyp.setValue(new Integer(0));
    w_logoofsetp.setValue(new Integer(0));
    
    w_filepecat.setValue(new String(""));
    
    // Csifpart receives the same w_oj field that ctrl_all and ins_tlogo read.
    Csifpart             =  new  Tpartner_Combo(w_oj,15,p_poduzece);  

    JLabel   l_oj                            =   new  JLabel(Fun.Convert("Oj"));
    JLabel   l_logox                       =   new  JLabel(Fun.Convert("Veličina slike X "));
    JLabel   l_logoy                       =   new  JLabel(Fun.Convert("Veličina slike Y "));
    
    JLabel   l_logoposy                    =   new  JLabel(Fun.Convert("(A4) Udaljenost od dna stranice"));
    JLabel   l_logoposx                    =   new  JLabel(Fun.Convert("(A4) Udaljenost od desnog ruba"));

    JLabel   l_logoposyl                    =   new  JLabel(Fun.Convert("(A4 ležeći) Udaljenost od dna stranice"));
    JLabel   l_logoposxl                   =   new  JLabel(Fun.Convert("(A4 ležeći) Udaljenost od desnog ruba"));
    
    JLabel   l_logoofsetl                    =   new  JLabel(Fun.Convert("Pomak prvog reda od početka stranice"));
    JLabel   l_logoofsets                    =   new  JLabel(Fun.Convert("Pomak prvog reda od početka stranice"));
    
    JLabel   l_filelong                      =   new  JLabel(Fun.Convert("Path za veliki logo resources/ "));
    JLabel   l_fileshort                      =   new  JLabel(Fun.Convert("Path za mali logo"));
    
    JLabel   l_filepecat                     =   new  JLabel(Fun.Convert("Path za pečat"));
    
  
    l_oj.setLabelFor(w_oj);
    
    l_logox.setLabelFor(w_logoxl);
    l_logoy.setLabelFor(w_logoyl);
    l_logoposx.setLabelFor(w_logoposxll);
    l_logoposy.setLabelFor(w_logoposyll);
    l_logoposxl.setLabelFor(w_logoposxl);
    l_logoposyl.setLabelFor(w_logoposyl);
    
    l_logoofsetl.setLabelFor(w_logoofsetl);
    l_logoofsets.setLabelFor(w_logoofsets);
    
    l_filelong.setLabelFor(w_filelong);
    l_fileshort.setLabelFor(w_fileshort);
    
    l_filepecat.setLabelFor(w_filepecat);

    // Widths in characters: 3 for numeric fields and 30 for path fields.
    w_oj.setColumns(3);
  
    w_logoxl.setColumns(3);
    w_logoyl.setColumns(3);
    w_logoxs.setColumns(3);
    w_logoys.setColumns(3);
    
    w_logoposxl.setColumns(3);
    w_logoposyl.setColumns(3);
    w_logoposxs.setColumns(3);
    w_logoposys.setColumns(3);

    w_logoposxll.setColumns(3);
    w_logoposyll.setColumns(3);
    w_logoposxls.setColumns(3);
    w_logoposyls.setColumns(3);
    
    w_logoofsetl.setColumns(3);
    w_logoofsets.setColumns(3);
    
    w_filelong.setColumns(30);
    w_fileshort.setColumns(30);
  
    // Created and sized separately, but set up the same way as the other numeric fields: same
    // formatter and zero start value.
    w_pomak_adr         = new JFormattedTextField(f_sifra);
    w_pomak_adr.setValue(new Integer(0));   
    JLabel   l_pomak_adr                     =   new  JLabel(Fun.Convert("Pomak adrese kupca "));
    w_pomak_adr.setColumns(3);
    
    w_logoxp.setColumns(3);
    w_logoyp.setColumns(3);
    w_logoposxp.setColumns(3);
    w_logoposyp.setColumns(3);
    
    w_logolposxp.setColumns(3);
    w_logolposyp.setColumns(3);
    w_logoofsetp.setColumns(3);
    
    w_filepecat.setColumns(30);
     w_filepecat.setToolTipText("A gdje je pečat?");
    
    // The A5 column fields get the integer formatter, a zero value and a width of 3, like the
    // other value columns.
    w_logox_a5         = new JFormattedTextField(f_sifra);
    w_logoy_a5         = new JFormattedTextField(f_sifra);
    w_logoposx_a5      = new JFormattedTextField(f_sifra); 
    w_logoposy_a5      = new JFormattedTextField(f_sifra); 
    w_logolposx_a5     = new JFormattedTextField(f_sifra);
    w_logolposy_a5     = new JFormattedTextField(f_sifra);
    w_logoofset_a5     = new JFormattedTextField(f_sifra);
    
    w_logox_a5.setValue(new Integer(0));
    w_logoy_a5.setValue(new Integer(0));
    w_logoposx_a5.setValue(new Integer(0));
    w_logoposy_a5.setValue(new Integer(0));
    
    w_logolposx_a5.setValue(new Integer(0));
    w_logolposy_a5.setValue(new Integer(0));
    w_logoofset_a5.setValue(new Integer(0));
    
        
    w_logox_a5.setColumns(3);
    w_logoy_a5.setColumns(3);
    w_logoposx_a5.setColumns(3);
    w_logoposy_a5.setColumns(3);
     
    w_logolposx_a5.setColumns(3);
    w_logolposy_a5.setColumns(3);
    w_logoofset_a5.setColumns(3);
    
    
    // Browse buttons for the three image paths; their listeners are registered further down.
    JButton      wb_long = new trazi2_button();
    wb_long.setBorderPainted(false);
    wb_long.setFocusPainted(true);
    wb_long.setToolTipText("Odaberi veliki logo");
    
    JButton      wb_short = new trazi2_button();
    wb_short.setBorderPainted(false);
    wb_short.setFocusPainted(true);
    wb_short.setToolTipText("Odaberi mali logo");
    
    JButton      wb_pecat             =   new  trazi2_button();
  	wb_pecat.setBorderPainted(false);
  	wb_pecat.setFocusPainted(true);
  	wb_pecat.setToolTipText("Odaberi pečat");
    
    // The one-cell GridLayout lets the centred label fill the 590-pixel-wide panel, so messages of
    // any length stay centred.
    poruka  = new JLabel("                                   ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension( 590,20));

    // The linija separators all share the same look: a long underscore line, centred and dark.
    linija  = new JLabel("___________________________________________________________________________________");
    linija.setHorizontalAlignment(JLabel.CENTER);
    linija.setForeground(Color.black.darker());
    
    linija0  = new JLabel("___________________________________________________________________________________");
    linija0.setHorizontalAlignment(JLabel.CENTER);
    linija0.setForeground(Color.black.darker());
    
    // Left aligned. The layout places it at form.left+300, just left of the first value column.
    linija01  = new JLabel("KOMPLETAN             MALI            PEČAT                  A5");
    linija01.setHorizontalAlignment(JLabel.LEFT);
    linija01.setForeground(Color.black.darker());
    
    
    linija1  = new JLabel("___________________________________________________________________________________");
    linija1.setHorizontalAlignment(JLabel.CENTER);
    linija1.setForeground(Color.black.darker());

    linija2  = new JLabel("___________________________________________________________________________________");
    linija2.setHorizontalAlignment(JLabel.CENTER);
    linija2.setForeground(Color.black.darker());

    linija3  = new JLabel("___________________________________________________________________________________");
    linija3.setHorizontalAlignment(JLabel.CENTER);
    linija3.setForeground(Color.black.darker());

    linija4  = new JLabel("___________________________________________________________________________________");
    linija4.setHorizontalAlignment(JLabel.CENTER);
    linija4.setForeground(Color.black.darker());

    
    // From left to right in the layout: Ok, Clear, "Donesi XML", help. Clear sits just left of the
    // horizontal centre.
    JButton        wok              = new JButton("Ok");
    JButton        wcancel          = new JButton(Fun.Convert("Clear"));
    JButton        whelp            = new JButton(Fun.Convert("Pomo}"));
    JButton        wizlaz          = new JButton(Fun.Convert("Donesi XML"));
    
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);
    wizlaz.setMnemonic(KeyEvent.VK_D);
 
        // Runs the save sequence. The insert is attempted only if ctrl_all finds the oj in
        // tpartner and no tlogo row exists yet for the same company and oj.
        wok.addActionListener(  new ActionListener() 
        {                  
         public void actionPerformed(ActionEvent e) 
         {  
             try
             {
              if(ctrl_all())
              {
               // A row found for this company and oj blocks the insert, so this form never adds a
               // second row for the pair.
               String sql = "select *    from tlogo "   +
                            " where poduzece = ? and "+
                            "   oj = ?";

              
               PreparedStatement stmt_read = con.prepareStatement(sql);   
               // Non-numeric text in p_poduzece or w_oj throws NumberFormatException here. The
               // outer catch prints it, and the status line is left unchanged.
               stmt_read.setInt(1,Integer.parseInt(p_poduzece.trim()));
               stmt_read.setInt(2,Integer.parseInt(w_oj.getText().trim()));
               ResultSet rs        = stmt_read.executeQuery();
               if(rs.next())
               {
                 poruka.setForeground(Color.red);
                 poruka.setText(Fun.Convert("PODACI VEĆ POSTOJE !! "));
                 w_oj.requestFocus();
               }
               else
               {
                 // The success text is set only when ins_tlogo reports that the insert went through.
                 if(ins_tlogo())
                 {
                   poruka.setForeground(Color.green.darker());
                   poruka.setText("Podaci dodani");
                 }
                 else
                 {
                   poruka.setForeground(Color.red);
                   poruka.setText(Fun.Convert("Podaci nisu dodani !! "));
                 }
               }

                // These close calls and pomrefresh run only when no exception was thrown after
                // ctrl_all passed, whether the row was a duplicate, inserted or rejected.
                rs.close();
                stmt_read.close();
                // Static call on the Mp47p01 class, made after each checked attempt.
                Mp47p01.pomrefresh();
              }
             }
             catch(Exception sqle) 
             {
                sqle.printStackTrace();  
                System.out.println( sqle.getMessage() );
             }
            }
        });
        wcancel.addActionListener(  new ActionListener() 
        {                  
         public void actionPerformed(ActionEvent e) 
         {
         }
        });
       // Fills the "KOMPLETAN" column and all three path fields from the logo options stored in
       // IniXml.
       wizlaz.addActionListener(  new ActionListener() 
        {                  
         public void actionPerformed(ActionEvent e) 
         {
         
         	         String     par[]      ={"","","","","","","","","",""};
         par[0] =  Mp47p01.w_poduzece;
         par[1] =  Mp47p01.w_nivo;
         par[2] =  Mp47p01.w_skladiste;
         par[3] =  Mp47p01.w_trgovina;
         par[4] =  Mp47p01.w_godina;
         par[5] =  Mp47p01.w_status;
         par[6] =  "Mp47p01_5";
         
         try
         {
          // Missing options come back as "N/A", which makes the matching Integer.parseInt below
          // throw.
          String   logoFile    = IniXml.opcije.get("logoFile","N/A");
          String   logoX       = IniXml.opcije.get("logoX","N/A");
          String   logoY       = IniXml.opcije.get("logoY","N/A");
          String   logoposX    = IniXml.opcije.get("logoposX","N/A");
          String   logoposY    = IniXml.opcije.get("logoposY","N/A");
          String   logoposXr   = IniXml.opcije.get("logoposXr","N/A");
          String   logoposYr   = IniXml.opcije.get("logoposYr","N/A");
          String   logoOfset   = IniXml.opcije.get("logoOfset","N/A");
         
          // Index of the first "/" in the configured logo file, or -1 if there is none.
          int pom=logoFile.indexOf("/");
          // The fields are set one by one, so a failed parse stops partway. For example, if
          // logoposXr is missing, logoxl, logoyl, logoposxl and logoposyl already hold the new
          // values, and the later fields keep their old ones.
          w_logoxl.setValue(new Integer(Integer.parseInt(logoX)));
          w_logoyl.setValue(new Integer(Integer.parseInt(logoY)));
        
          w_logoposxl.setValue(new Integer(Integer.parseInt(logoposX)));
          w_logoposyl.setValue(new Integer(Integer.parseInt(logoposY)));

          w_logoposxll.setValue(new Integer(Integer.parseInt(logoposXr)));
          w_logoposyll.setValue(new Integer(Integer.parseInt(logoposYr)));

          w_logoofsetl.setValue(new Integer(Integer.parseInt(logoOfset)));
          // No option is read for this field, so it is reset to 0.
          w_logoofsets.setValue(new Integer(0));
        
          // Keeps the text after the first "/": "resources/logo.jpg" becomes "logo.jpg". With no
          // "/", pom is -1 and substring(0) keeps the whole string. All three path fields get this
          // same value.
          w_filelong.setValue(new String(logoFile.substring(pom+1)));
          w_fileshort.setValue(new String(logoFile.substring(pom+1)));
          w_filepecat.setValue(new String(logoFile.substring(pom+1)));
         
         }
         catch(Exception ep)
         {
          ep.printStackTrace();
         } 
      }
          
        });

        whelp.addActionListener(  new ActionListener() 
        {                  
         public void actionPerformed(ActionEvent A) 
         {
         // The help file name is built from helpDirectory and w_prghelp, joined with "/".
         String        pdfFile = helpDirectory+"/"+w_prghelp+".pdf";
         String        ppp[] = {pdfFile};
         try
         {
           // The one-element array holding the PDF path is passed to Fun.run. Any exception is
           // printed.
           Fun.run(ppp);
         }   
         catch(Exception a) 
         {
           a.printStackTrace();
         }    
        }
       });
       // Lets the user pick the large logo and writes its path, relative to "resources", into
       // w_filelong.
       wb_long.addActionListener(  new ActionListener() 
        {                  
         public void actionPerformed(ActionEvent e) 
         {
         
           String     relpath;
           int       irel;
      
           FileDialog potpisFile=new FileDialog(frame,"        Odaberi veliki logo",FileDialog.LOAD);
           // The dialog opens in the resourcePath option, or in "." when the option is absent.
           potpisFile.setDirectory(IniXml.opcije.get("resourcePath","."));
           potpisFile.setFile("*.jpg;*.gif");
           // FileDialog is modal, so this call blocks until the user picks a file or cancels. Only
           // then does the next line hide it.
           potpisFile.setVisible(true);
           potpisFile.setVisible(false);
      
           // getFile() is null when the dialog was cancelled, and the field is then left
           // unchanged.
           if (potpisFile.getFile() != null)                                   
           {
           
             // Example: directory "C:\app\resources\img\" and file "logo.jpg" give
             // "C:\app\resources\img\logo.jpg", where "resources" starts at index 7.
             relpath = potpisFile.getDirectory()+potpisFile.getFile();
             irel      = relpath.indexOf("resources");
             // keep only the part after "resources" and its separator
             if(irel>0)
             {
               // The 10 skipped characters are the nine letters of "resources" plus one separator.
               // In the example, substring(17) leaves "img\logo.jpg".
               relpath=relpath.substring(irel+10);
             }  
           
             // The regex "\\\\" matches one backslash, so "img\logo.jpg" is stored as
             // "img/logo.jpg".
             w_filelong.setText(relpath.replaceAll("\\\\","/"));
           }
        
         }
        });   
       // Works like wb_long, but writes into w_fileshort.
       wb_short.addActionListener(  new ActionListener() 
        {                  
         public void actionPerformed(ActionEvent e) 
         {
         
           String      relpath;
           int         irel;
      
           FileDialog potpisFile=new FileDialog(frame,"        Odaberi mali logo",FileDialog.LOAD);
           potpisFile.setDirectory(IniXml.opcije.get("resourcePath","."));
           potpisFile.setFile("*.jpg;*.gif");
           potpisFile.setVisible(true);
           potpisFile.setVisible(false);
      
           if (potpisFile.getFile() != null)                                   
             {
             
             relpath = potpisFile.getDirectory()+potpisFile.getFile();
             irel      = relpath.indexOf("resources");
             // The test is irel > 0, so a path that starts with "resources" at index 0, or does
             // not contain it, is kept whole.
             if(irel>0)
             {
               relpath=relpath.substring(irel+10);
             }  
           
             w_fileshort.setText(relpath.replaceAll("\\\\","/"));
           }
        
         }
        });   
       // Works like wb_long, but writes the stamp path into w_filepecat.
       wb_pecat.addActionListener(  new ActionListener() 
        {                  
         public void actionPerformed(ActionEvent e) 
         {
           String  relpath;
           int        irel;
      
           FileDialog potpisFile=new FileDialog(frame,"        Odaberi pečat",FileDialog.LOAD);
           potpisFile.setDirectory(IniXml.opcije.get("resourcePath","."));
           potpisFile.setFile("*.jpg;*.gif");
           potpisFile.setVisible(true);
           potpisFile.setVisible(false);
      
           if (potpisFile.getFile() != null)                                   
           {
           
             relpath = potpisFile.getDirectory()+potpisFile.getFile();
             irel      = relpath.indexOf("resources");
             if(irel>0)
             {
               relpath=relpath.substring(irel+10);
             }  
           
             w_filepecat.setText(relpath.replaceAll("\\\\","/"));
           }
        
         }
        });   

  // Form panel. XmFormLayout places each component from the constraint strings.
  JPanel textControlsPane = new JPanel();
  // Each string ties one edge or centre of a named component to an edge of another, or of the
  // form, plus an offset in pixels. The names must match the keys passed to add below. The rows
  // hang from one another top to bottom, and the four value columns are fixed at form.left+320,
  // 400, 480 and 560.
  String constraints[] = {
             "l_oj.top=form.top+20",                               "l_oj.left=form.left+50",
             "w_oj.top=l_oj.top",                                  "w_oj.left=l_oj.right+20",
             "Csifpart.top=l_oj.top",                              "Csifpart.left=w_oj.right+20",             
             
             "linija.top=Csifpart.bottom",                         "linija.left=form.left+50",
             
             
             "linija01.top=linija.bottom",                          "linija01.left=form.left+300",
             "linija0.top=linija01.bottom-10",                          "linija0.left=form.left+50",

             
             "l_logox.top=linija0.bottom+10",                                 "l_logox.left=form.left+50",
             "w_logoxl.top=l_logox.top",                         "w_logoxl.left=form.left+320",
             "w_logoxs.top=l_logox.top",                         "w_logoxs.left=form.left+400",
             "w_logoxp.top=l_logox.top",                            "w_logoxp.left=form.left+480",             
             
             "w_logox_a5.top=l_logox.top",             "w_logox_a5.left=form.left+560",

             "l_logoy.top=l_logox.bottom+15",                               "l_logoy.left=l_logox.left",

             "w_logoyl.top=l_logoy.top",                         "w_logoyl.left=w_logoxl.left", 
             "w_logoys.top=l_logoy.top",                         "w_logoys.left=w_logoxs.left",
             "w_logoyp.top=l_logoy.top",                         "w_logoyp.left=w_logoxp.left",

             "w_logoy_a5.top=l_logoy.top",             "w_logoy_a5.left=w_logox_a5.left",
             

             "linija1.top=w_logoyl.bottom",                         "linija1.left=form.left+50",

             "l_logoposx.top=linija1.bottom+10",                              "l_logoposx.left=l_logox.left",
             "w_logoposxl.top=l_logoposx.top",                   "w_logoposxl.left=w_logoxl.left",
             "w_logoposxs.top=l_logoposx.top",                       "w_logoposxs.left=w_logoxs.left",
             "w_logoposxp.top=l_logoposx.top",                         "w_logoposxp.left=w_logoxp.left",

             "w_logoposx_a5.top=l_logoposx.top",             "w_logoposx_a5.left=w_logox_a5.left",

             
             "l_logoposy.top=l_logoposx.bottom+15",                               "l_logoposy.left=l_logox.left",
             "w_logoposyl.top=l_logoposy.top",                   "w_logoposyl.left=w_logoxl.left",
             "w_logoposys.top=l_logoposy.top",                       "w_logoposys.left=w_logoxs.left",
             "w_logoposyp.top=l_logoposy.top",                         "w_logoposyp.left=w_logoxp.left",

             "w_logoposy_a5.top=l_logoposy.top",             "w_logoposy_a5.left=w_logox_a5.left",
             
             
             "linija2.top=w_logoposyl.bottom",                      "linija2.left=form.left+50",
             "l_logoposxl.top=linija2.bottom+10",                             "l_logoposxl.left=l_logox.left",
             "w_logoposxll.top=l_logoposxl.top",                 "w_logoposxll.left=w_logoxl.left",
             "w_logoposxls.top=l_logoposxl.top",                     "w_logoposxls.left=w_logoxs.left",
             
             "w_logolposxp.top=l_logoposxl.top",                             "w_logolposxp.left=w_logoxp.left",
             "w_logolposx_a5.top=l_logoposxl.top",                 "w_logolposx_a5.left=w_logox_a5.left",
                       
             
             "l_logoposyl.top=l_logoposxl.bottom+15",                              "l_logoposyl.left=l_logox.left",
             "w_logoposyll.top=l_logoposyl.top",                  "w_logoposyll.left=w_logoxl.left",
             "w_logoposyls.top=l_logoposyl.top",                     "w_logoposyls.left=w_logoxs.left",

             "w_logolposyp.top=l_logoposyl.top",                           "w_logolposyp.left=w_logoxp.left",             
             "w_logolposy_a5.top=l_logoposyl.top",                 "w_logolposy_a5.left=w_logox_a5.left",
             
             
             "linija3.top=w_logoposyll.bottom",                       "linija3.left=form.left+50",
             "l_logoofsetl.top=linija3.bottom+10",                          "l_logoofsetl.left=l_logox.left",             
             
             "w_logoofsetl.top=l_logoofsetl.top",                "w_logoofsetl.left=w_logoxl.left",
             "w_logoofsets.top=l_logoofsetl.top",                    "w_logoofsets.left=w_logoxs.left",             
             "w_logoofsetp.top=l_logoofsetl.top",                          "w_logoofsetp.left=w_logoxp.left",            
             "w_logoofset_a5.top=l_logoofsetl.top",                    "w_logoofset_a5.left=w_logox_a5.left",            
             

             "linija4.top=w_logoofsetl.bottom",                            "linija4.left=form.left+50",
             
             
             "l_filelong.top=linija4.bottom+15",                              "l_filelong.left=form.left+50",
             "w_filelong.top=l_filelong.top",                    "w_filelong.left=l_filelong.right+20",
            
            
             "wb_long.vcenter=l_filelong.vcenter",               "wb_long.left=w_filelong.right+20",
             
             "l_fileshort.top=l_filelong.bottom+25",                            "l_fileshort.left=form.left+50",
             "w_fileshort.top=l_fileshort.top",                  "w_fileshort.left=w_filelong.left",
             
             "wb_short.vcenter=l_fileshort.vcenter",             "wb_short.left=w_fileshort.right+20",
             
             "l_pomak_adr.top=l_fileshort.bottom+15",                            "l_pomak_adr.left=form.left+50",
             "w_pomak_adr.top=l_pomak_adr.top",                  "w_pomak_adr.left=w_fileshort.left",
             
             
             "l_filepecat.top=l_pomak_adr.bottom+15",                            "l_filepecat.left=form.left+50",
             "w_filepecat.top=l_filepecat.top",                  "w_filepecat.left=w_fileshort.left",
             "wb_pecat.vcenter=l_filepecat.vcenter",             "wb_pecat.left=w_filepecat.right+20",
            
             
                                            "por.bottom=wcancel.top-4",                        "por.hcenter=form.hcenter",
                 
             "wok.bottom=form.bottom-8",                           "wok.right=wcancel.left-4",
             "wcancel.bottom=wok.bottom",                          "wcancel.top=wok.top",                                          "wcancel.right=form.hcenter-2",
             "wizlaz.bottom=wok.bottom",                            "wizlaz.top=wok.top",                      "wizlaz.left=wcancel.right+4",
             "whelp.bottom=wok.bottom",                             "whelp.top=wok.top",                         "whelp.left=wizlaz.right+4"
            };
  XmFormLayout mfm = new XmFormLayout(constraints); 
  mfm.setDebug( false );
  textControlsPane.setLayout(mfm);
  textControlsPane.setPreferredSize(new Dimension(800,600));
  // The first argument is the name the constraint strings use for that component.
  textControlsPane.add("l_oj",l_oj);
  textControlsPane.add("w_oj",w_oj);
  textControlsPane.add("Csifpart",Csifpart);
  
  textControlsPane.add("l_logox",l_logox);
  textControlsPane.add("w_logoxl",w_logoxl);
  textControlsPane.add("w_logoxs",w_logoxs);
  
  textControlsPane.add("l_logoy",l_logoy);
  textControlsPane.add("w_logoyl",w_logoyl);
  textControlsPane.add("w_logoys",w_logoys);
 
  textControlsPane.add("w_logoxp",w_logoxp);
  textControlsPane.add("w_logoyp",w_logoyp);
  
  textControlsPane.add("w_logox_a5",w_logox_a5);
  textControlsPane.add("w_logoy_a5",w_logoy_a5);
  
  
  textControlsPane.add("l_logoposx",l_logoposx);
  textControlsPane.add("w_logoposxl",w_logoposxl);
  textControlsPane.add("w_logoposxs",w_logoposxs);                  
  
  textControlsPane.add("l_logoposy",l_logoposy);
  textControlsPane.add("w_logoposyl",w_logoposyl);                     
  textControlsPane.add("w_logoposys",w_logoposys);                  
  
  textControlsPane.add("w_logoposxp",w_logoposxp);                     
  textControlsPane.add("w_logoposyp",w_logoposyp);

    
  textControlsPane.add("w_logoposx_a5",w_logoposx_a5);                     
  textControlsPane.add("w_logoposy_a5",w_logoposy_a5);

  
  textControlsPane.add("l_logoposxl",l_logoposxl);
  textControlsPane.add("w_logoposxll",w_logoposxll);  
  textControlsPane.add("w_logoposxls",w_logoposxls);                   
  
  textControlsPane.add("l_logoposyl",l_logoposyl);
  textControlsPane.add("w_logoposyll",w_logoposyll);  
  textControlsPane.add("w_logoposyls",w_logoposyls);                     
  
  textControlsPane.add("w_logolposxp",w_logolposxp);  
  textControlsPane.add("w_logolposyp",w_logolposyp);                     
  
  textControlsPane.add("w_logolposx_a5",w_logolposx_a5);  
  textControlsPane.add("w_logolposy_a5",w_logolposy_a5);                     
  
  
  textControlsPane.add("l_logoofsetl",l_logoofsetl);
  textControlsPane.add("w_logoofsetl",w_logoofsetl);
  textControlsPane.add("w_logoofsets",w_logoofsets);
  
  textControlsPane.add("w_logoofsetp",w_logoofsetp);                     
  textControlsPane.add("w_logoofset_a5",w_logoofset_a5);                     
  
  
  textControlsPane.add("l_filelong",l_filelong);
  textControlsPane.add("w_filelong",w_filelong);
  
  textControlsPane.add("l_fileshort",l_fileshort);
  textControlsPane.add("w_fileshort",w_fileshort);
  
  textControlsPane.add("l_filepecat",l_filepecat);
  textControlsPane.add("w_filepecat",w_filepecat);
  
  textControlsPane.add("wb_long",wb_long);
  textControlsPane.add("wb_short",wb_short);
  textControlsPane.add("wb_pecat",wb_pecat);

  textControlsPane.add("l_pomak_adr",l_pomak_adr);
  textControlsPane.add("w_pomak_adr",w_pomak_adr);
  textControlsPane.add("linija",linija);  
  textControlsPane.add("linija0",linija0);  
  textControlsPane.add("linija01",linija01);
  textControlsPane.add("linija1",linija1);
  textControlsPane.add("linija2",linija2);
  textControlsPane.add("linija3",linija3);
  textControlsPane.add("linija4",linija4);
    
  textControlsPane.add("por",por);
  
  textControlsPane.add("wcancel",wcancel);                            
  textControlsPane.add("wizlaz",wizlaz);                            

  textControlsPane.add("whelp",whelp);                            
  textControlsPane.add("wok",wok);                            
  // The panel replaces the frame's content pane, so these components are all the frame shows.
  setContentPane(textControlsPane);

  }
    
// Funkcije

  public void actionPerformed( ActionEvent e )
  {
  }
  /**
   * Returns true only when tpartner has a row whose poduzece and sifpart equal the company and the
   * number in w_oj. If there is no such row, it writes a red message and moves focus back to w_oj.
   */
  private boolean ctrl_all() 
  {
    try
      {
       String sql = "select *          from tpartner  "   +
                    " where poduzece  = ?"+
                    "   and sifpart   = ?";
                    
        PreparedStatement stmt_read  = con.prepareStatement(sql);   
        stmt_read.setInt(1,Integer.parseInt(p_poduzece.trim()));
        // Empty or non-numeric w_oj text throws NumberFormatException, which the catch below turns
        // into false with no status message.
        stmt_read.setInt(2,Integer.parseInt(w_oj.getText().trim()));
        ResultSet rs = stmt_read.executeQuery();
       if(!rs.next())
       {
                 poruka.setForeground(Color.red);
                 poruka.setText(Fun.Convert("Oj ne postoji u partnerima !! ")); 
                 w_oj.requestFocus();
                 rs.close();
                 stmt_read.close();
                 return false;
       }
       rs.close();
       stmt_read.close();
       return true;
    }    
    catch(Exception sqle) 
    {
       sqle.printStackTrace();  
       System.out.println( sqle.getMessage() );
       return false;
    }
  }
    
    /**
     * Inserts one tlogo row from the form fields. The 34 column names and the 34 placeholders
     * match in order, and parameter n is bound to column n. Returns true after executeUpdate, or
     * false if any step fails.
     */
    private boolean  ins_tlogo() 
      {
           try
            {
                 PreparedStatement stmt = con.prepareStatement("insert into tlogo "+
                   "(  poduzece    ,   oj          ,   logoxl      ,   logoyl      ,   logoxs      ,   logoys      ,   logoposxl   ,   logoposyl   ,   logoposxs   ,   logoposys   ,   logoposxll  ,   logoposyll  ,   logoposxls  ,   logoposyls  ,   logoofsetl  ,   logoofsets  ,   filelong    ,   fileshort   ,   pomak_adr   ,   logoxp      ,   logoyp      ,   logoposxp   ,   logoposyp   ,   logolposxp  ,   logolposyp  ,   logoofsetp  ,   filepecat   ,    logox_a5      ,   logoy_a5      ,   logoposx_a5   ,   logoposy_a5   ,   logolposx_a5  ,   logolposy_a5  ,   logoofset_a5   "+
                   "  ) values "+
                   "( ?,?,?,?,?,          ?,?,?,?,?,          ?,?,?,?,?,          ?,?,?,?,?,          ?,?,?,?,?,          ?,?,?,?,?,          ?,?,?,?          )");
                  
                  // p_poduzece and w_oj are parsed here without trim. The parsed value must fit in
                  // an int, or the catch returns false.
                  stmt.setInt(1,Integer.parseInt(p_poduzece)); 
                  
                  stmt.setInt(2,Integer.parseInt(w_oj.getText())); 
                 
                  // Each numeric field is parsed from its displayed text. A parse failure ends the
                  // method before executeUpdate, so no partial row is written.
                  stmt.setInt(3,Integer.parseInt(w_logoxl.getText()));
                  stmt.setInt(4,Integer.parseInt(w_logoyl.getText()));

                  stmt.setInt(5,Integer.parseInt(w_logoxs.getText())); 
                  stmt.setInt(6,Integer.parseInt(w_logoys.getText())); 
                  
                  stmt.setInt(7,Integer.parseInt(w_logoposxl.getText())); 
                  stmt.setInt(8,Integer.parseInt(w_logoposyl.getText())); 
                 
                  stmt.setInt(9,Integer.parseInt(w_logoposxs.getText()));
                  stmt.setInt(10,Integer.parseInt(w_logoposys.getText()));

                  stmt.setInt(11,Integer.parseInt(w_logoposxll.getText())); 
                  stmt.setInt(12,Integer.parseInt(w_logoposyll.getText())); 
                 
                  stmt.setInt(13,Integer.parseInt(w_logoposxls.getText()));
                  stmt.setInt(14,Integer.parseInt(w_logoposyls.getText()));
                  
                  stmt.setInt(15,Integer.parseInt(w_logoofsetl.getText())); 
                  stmt.setInt(16,Integer.parseInt(w_logoofsets.getText())); 
                  
                  // trim drops the blanks that the fixed-length mask leaves after a shorter path.
                  stmt.setString(17,w_filelong.getText().trim()); 
                  stmt.setString(18,w_fileshort.getText().trim()); 
                  stmt.setInt(19,Integer.parseInt(w_pomak_adr.getText())); 
                  
                  stmt.setInt(20,Integer.parseInt(w_logoxp.getText())); 
                  stmt.setInt(21,Integer.parseInt(w_logoyp.getText())); 
                  
                  stmt.setInt(22,Integer.parseInt(w_logoposxp.getText()));
                  stmt.setInt(23,Integer.parseInt(w_logoposyp.getText()));

                  stmt.setInt(24,Integer.parseInt(w_logolposxp.getText())); 
                  stmt.setInt(25,Integer.parseInt(w_logolposyp.getText())); 
                 
                  stmt.setInt(26,Integer.parseInt(w_logoofsetp.getText()));

                  stmt.setString(27,w_filepecat.getText().trim()); 

                  // The A5 values are trimmed before parsing, unlike the numeric fields above.
                  stmt.setInt(28,Integer.parseInt(w_logox_a5.getText().trim())); 
                  stmt.setInt(29,Integer.parseInt(w_logoy_a5.getText().trim())); 

                  stmt.setInt(30,Integer.parseInt(w_logoposx_a5.getText().trim())); 
                  stmt.setInt(31,Integer.parseInt(w_logoposy_a5.getText().trim())); 
                 
                  stmt.setInt(32,Integer.parseInt(w_logolposx_a5.getText().trim()));
                  stmt.setInt(33,Integer.parseInt(w_logolposy_a5.getText().trim()));

                  stmt.setInt(34,Integer.parseInt(w_logoofset_a5.getText().trim())); 
            
                  // Runs only when all 34 parameters parsed. A database error here also returns
                  // false through the catch.
                  stmt.executeUpdate();
                  stmt.close();
                  return true;
             }
             catch(Exception sqle) 
             {
              sqle.printStackTrace();  
              System.out.println( sqle.getMessage() );
              return false;
             }
     
      }
     
  
   /**
    * Starts the form directly with the command-line arguments as the launch parameters.
    */
   public static void main(String[] args) 
  {
    try
    {
     // Fewer than seven arguments make the constructor throw; the exception is caught below and
     // "Error in main" is printed.
     Mp47p01_1   m = new Mp47p01_1(args);
     m.setVisible(true);
    }
    catch(Exception e)
    {
       e.printStackTrace();
	   System.out.println("Error in main"); 
    }  
  }
 
}
