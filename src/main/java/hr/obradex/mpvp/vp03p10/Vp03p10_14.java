/*
 * Shows a small window that copies the item rows of one existing contract in table tugosta, chosen
 * by the partner, warehouse and validity date typed into the form, onto the target partner,
 * warehouse and date passed in args[7], args[8] and args[9]. The static main(args, prnt) must run
 * first. It stores the session parameters, reads configuration, opens the static JDBC connection
 * con and builds the frame, and every later query shares that connection. Pressing OK runs
 * ctrl_sifpart to confirm that the entered partner and warehouse exist for the company. It then
 * runs ins_ugovor to read the source rows and insert copies, and on success refreshes the parent
 * Vp03p10_10 and disposes the frame. Status and errors for the user appear in the label poruka.
 */
package hr.obradex.mpvp.vp03p10;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tskladis_Combo;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

/**
 * Static fields hold what main sets up for the whole class: the session parameters, the
 * configuration values and the single connection con. Instance fields hold the target keys and the
 * Swing controls of one window.
 */
public class Vp03p10_14 extends MyJFrame implements ActionListener

{   
    private NumberFormat cijeli_brojevi;
    //
    public static String w_prghelp          ="Vp03p10_14";
    public static String helpDirectory      ="";
    public static String databaseDirectory  ="";
    public static String sNameOfPdf         ="";
    public static String acrobatpath        ="";
    public static String pdfDirectory       ="";
    public static String dbDriver    ="";
    public static String dbUrl       ="";
    public static String dbUser      ="";
    public static String dbPassword  ="";
    /**
     * Set only in main and null if connecting failed; each prepareStatement call then throws, and
     * the surrounding catch returns false.
     */
    public static Connection con;
    /**
     * The constructor uses this to build the date field's formatter, so main overwrites it from
     * configuration (default dd/MM/yyyy) before the frame is created.
     */
    public static String dateFormat  ="dd.MM.yyyy";
    
    /**
     * Copied from args[0] to args[6] in main. p_poduzece must hold an integer because the
     * constructor, ctrl_sifpart and ins_ugovor all parse it.
     */
    public static String p_poduzece = "0";
    public static String p_nivo     = "0"; 
    public static String p_skladiste= "0"; 
    public static String p_trgovina = "0"; 
    public static String p_godina   = "0"; 
    public static String p_status   = "0"; 
    public static String p_operater = "";
    //
    public String p_sifskla    = "";
    public String p_sifpart    = "";
    public String p_datvaz     = "";
    //
    protected JLabel           poruka;
    protected JLabel           poruka1;
    //
    public    String          werrmsg              = "";
    
    /**
     * Keys of the source contract. ctrl_sifpart and ins_ugovor read their getText() strings, not
     * getValue().
     */
    public JFormattedTextField w_sifpart;
    public JFormattedTextField w_sifskla;
    public JFormattedTextField w_datvaz;

    public JFormattedTextField w_rabat;
    public JFormattedTextField w_dvo;
    public JFormattedTextField w_dalikomentar;
    public JTextArea           w_komentar;
        
    public Tpartner_Combo Csifpart;
    public Tskladis_Combo Csifskla;
    
    /**
     * Holds this frame so the anonymous OK listener can hide and dispose it; parent is the window
     * whose citaj_podatke is called after a successful copy.
     */
    Vp03p10_14 f1;
    //
    Vp03p10_10   parent;   // instanca roditelja
    
   // konstruktor - set up the UI.
    public Vp03p10_14 (String[] args, Vp03p10_10  prnt)
        {
        super.setTitle("Prihvat podataka iz ugovora");
        f1=this;
        parent =prnt; 
        // If args has fewer than ten entries this throws, and all three target keys become empty,
        // even any already assigned. Integer.parseInt on an empty key then fails for every row in
        // ins_ugovor, so the copy reports failure.
        try
               {
               p_sifskla = args[7];
               p_sifpart = args[8];
               p_datvaz  = args[9];
               }
        catch (Exception ep)
               {
               p_sifskla = "";
               p_sifpart = "";
               p_datvaz  = ""; 
               }
        cijeli_brojevi = NumberFormat.getIntegerInstance(); 
        cijeli_brojevi.setGroupingUsed(false);
        //
        SimpleDateFormat f_datum      = new SimpleDateFormat(dateFormat);
        // These patterns have no grouping separator, so a code such as 1234 shows as 1234 rather
        // than 1,234, and Integer.parseInt on getText() accepts it.
        DecimalFormat    f_sifpart    = new DecimalFormat("#####0");
        DecimalFormat    f_sifskla    = new DecimalFormat("###0"); 
        
        DecimalFormat    f_dvo        = new DecimalFormat("##0");
        DecimalFormat    f_rabat      = new DecimalFormat("##0.00");
        DecimalFormat    f_dalikomentar = new DecimalFormat("0");

        w_sifpart                 = new JFormattedTextField(f_sifpart) ; 
        w_sifskla                 = new JFormattedTextField(f_sifskla) ;   
        w_datvaz                  = new JFormattedTextField(f_datum)   ;     
        w_rabat                   = new JFormattedTextField(f_rabat)   ;       
        w_dvo                     = new JFormattedTextField(f_dvo)     ;         
        w_dalikomentar            = new JFormattedTextField(f_dalikomentar)     ;         
        w_komentar                = new JTextArea(2,50) ; 
        w_komentar.setLineWrap(false);   
        w_komentar.setText(" ");
      
        // Starting values are code 0 and today's date, the same values clear_data restores for
        // these fields.
        w_sifpart.setValue(new Integer(0));
        w_sifskla.setValue(new Integer(0));
        w_datvaz.setValue(new Date());
        w_rabat.setValue(new Double(0.0));
        w_dvo.setValue(new Integer(0)); 
        w_dalikomentar.setValue(new Integer(0)); 
        //
        Csifpart                  = new Tpartner_Combo(w_sifpart,15,p_poduzece);
        Csifskla                  = new Tskladis_Combo(w_sifskla,15,Integer.parseInt(p_poduzece));
        //
        JLabel w_sifpartLabel     = new JLabel("Šifra partnera  ");
        JLabel w_sifsklaLabel     = new JLabel("Šifra skladišta  ");
        JLabel w_datvazLabel      = new JLabel("Datum važenja ");  
        JLabel w_rabatLabel       = new JLabel("Rabat ");
        JLabel w_dvoLabel         = new JLabel("Rok plaćanja ");
        //
        w_sifpartLabel.setLabelFor(w_sifpart);
        w_sifsklaLabel.setLabelFor(w_sifskla);
        w_datvazLabel.setLabelFor(w_datvaz);
        w_rabatLabel.setLabelFor(w_rabat);
        w_dvoLabel.setLabelFor(w_dvo);
        //
        w_sifpart.setToolTipText("Unosi se šifra poslovnog partnera");
        w_sifskla.setToolTipText("Unosi se šifra skladišta za koje se unosi ugovor");
        w_datvaz.setToolTipText("Datum važenja");   
        w_rabat.setToolTipText("Rabat u postotku");  
        w_dvo.setToolTipText("Broj dana do dospijeća");   
        w_dalikomentar.setToolTipText("Da li štampati komentar na dokumentu");
        w_komentar.setToolTipText("Komentar na dokumentu");
        w_sifpart.setColumns(5);
        w_sifskla.setColumns(3);
        w_datvaz.setColumns(6);
        w_rabat.setColumns(4);
        w_dvo.setColumns(3);
        
        poruka1 = new JLabel(" "); 
        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder (BorderFactory.createEmptyBorder(0,0,0,0));
       
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
         // One constraints object is reused for every component, so this left inset of 5 pixels
         // applies to all of them; only the fields reassigned below change between calls.
         c.insets.left=5;
         //
        textControlsPane.setLayout(gridbag);
        //
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;             //reset to default
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpartLabel, c);
        textControlsPane.add(w_sifpartLabel);
        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        gridbag.setConstraints(w_sifpart, c);
        textControlsPane.add(w_sifpart);
        c.gridx = 2;
        c.gridy = 0;
        gridbag.setConstraints(Csifpart , c); 
        textControlsPane.add(Csifpart);
        //
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        gridbag.setConstraints(w_sifsklaLabel, c);
        textControlsPane.add(w_sifsklaLabel);
        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        gridbag.setConstraints(w_sifskla, c);
        textControlsPane.add(w_sifskla);
        c.gridx = 2;
        c.gridy = 1;
        gridbag.setConstraints(Csifskla, c);
        textControlsPane.add(Csifskla);
        //
        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        gridbag.setConstraints(w_datvazLabel, c);
        textControlsPane.add(w_datvazLabel);
        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth = 1;
        gridbag.setConstraints(w_datvaz, c);
        textControlsPane.add(w_datvaz);
        c.gridx = 0;
        
        // Rows 3 to 6 contain no components, and GridBagLayout gives empty rows no height, so
        // poruka1 sits directly under the date row.
        c.gridy = 7;
        c.gridwidth = 1;
        gridbag.setConstraints(poruka1, c);
        textControlsPane.add(poruka1);
        c.gridwidth = GridBagConstraints.REMAINDER;
        //
        c.anchor = GridBagConstraints.CENTER;
        // REMAINDER makes poruka span every column of row 8; together with the CENTER anchor this
        // puts the message in the middle.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.gridx = 0;
        c.gridy = 8;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);
        //
        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
        BorderFactory.createTitledBorder(""),
        BorderFactory.createEmptyBorder(5,5,5,5)));
       //
       JPanel leftPane = new JPanel();
       BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);        
       leftPane.setLayout(leftBox);
       leftPane.add(textControlsPane);
       //
       JPanel p = new JPanel();
       JButton wok     = new JButton("OK");
       JButton wcancel = new JButton(Fun.Convert("Clear"));
       JButton whelp   = new JButton(Fun.Convert("Pomo}"));

       // These give Alt+O, Alt+C and Alt+H as keyboard shortcuts for the three buttons.
       wok.setMnemonic(KeyEvent.VK_O);
       wcancel.setMnemonic(KeyEvent.VK_C);
       whelp.setMnemonic(KeyEvent.VK_H);
       //
       wok.addActionListener(new ActionListener() 
                    {
      	             public void actionPerformed( ActionEvent e )
	                 {
                     // Clears the previous message so that only the outcome of this press is
                     // shown.
                     poruka.setText(" ");
	                 // par uses the same ten-slot layout the constructor reads: session parameters
	                 // in 0 to 5, the program or operator in 6, and target warehouse, partner and
	                 // date in 7 to 9.
	                 String[] par= {"","","","","","","","","",""};
                     par[0] = p_poduzece;
                     par[1] = p_nivo;     
                     par[2] = p_skladiste;
                     par[3] = p_trgovina;    
                     par[4] = p_godina;
                     par[5] = p_status;
                     par[6] = "Vp03p10_14";
                     //
                     if (ctrl_sifpart())  
                        {      
                        // Slot 6 starts as the program name and is replaced by the operator from
                        // Vp03p10 once both checks pass.
                        par[6] = Vp03p10.w_operater;  
                        par[7] = p_sifskla;
                        par[8] = p_sifpart;       
                        par[9] = p_datvaz;       
                        if (ins_ugovor(par))
                           { 
                           // The parent reloads its data while this frame still exists; then the
                           // frame is hidden and disposed, and the fields are reset last.
                           parent.citaj_podatke();
                           f1.setVisible(false);
                           f1.dispose();            
                           clear_data();
                           }  
                        else  
                           {
                           poruka.setForeground(Color.red);
                           // Any false from ins_ugovor is shown as "contract already exists",
                           // although false also comes from a thrown exception while reading.
                           poruka.setText(Fun.Convert("Dodavanje neuspje{no => Ugovor već postoji"));
                           }
                        // Runs after both success and failure of the copy, but is skipped when
                        // ctrl_sifpart rejects the partner or warehouse.
                        Vp03p10.pomrefresh();
                        }}});
       //
       wcancel.addActionListener(new ActionListener() 
                {
               	public void actionPerformed( ActionEvent e )
		         {
                  // Only the fields are reset; poruka keeps whatever message it was showing.
                  clear_data();
                  }});
       //
       whelp.addActionListener(new ActionListener() 
                {                                                                                                                               
                public void actionPerformed(ActionEvent event)
                {
                // The path is built as helpDirectory/Vp03p10_14.pdf, and it begins with N/A when
                // configuration lacked helpDirectory. A failure in Fun.run is only printed.
                String ppp[] ={helpDirectory+"/"+w_prghelp+".pdf"};	
                try
                    {
                    Fun.run(ppp);    
                    }
                     catch(Exception e)
                    {
                     e.printStackTrace();
                     }   
                }});
        p.add(wok);
        p.add(wcancel);
        p.add(whelp);
        // The BoxLayout is installed after the buttons are added; this works because a layout
        // places whatever children exist at layout time.
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);        
        p.setLayout(leftBox1);
        // 
        JPanel contentPane = new JPanel();
        BoxLayout box= new BoxLayout(contentPane,BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);
        setContentPane(contentPane);
        } 
   
    public void actionPerformed(ActionEvent e) {
        }
        
    /**
     * Restores the starting values of partner, warehouse, date, rabat and dvo; w_dalikomentar and
     * w_komentar keep their contents. Always returns true.
     */
    private boolean clear_data ( )
        {
        w_sifpart.setValue(new Integer(0));
        w_sifskla.setValue(new Integer(0));
        w_datvaz.setValue(new Date());
        w_rabat.setValue(new Double(0.0));
        w_dvo.setValue(new Integer(0));
        return true;
        }
    
/**
 * Returns true only when the entered partner exists in tpartner and the entered warehouse exists
 * in tskladis, both for company p_poduzece. A missing row sets a red message and moves focus to
 * that field. A parse or SQL exception, such as an empty code field or a null connection, returns
 * false with only console output, so poruka stays blank.
 */
private boolean ctrl_sifpart() { 
        //
        try {
            String sql = " select * from tpartner  where sifpart  = ?"
                       + "   and poduzece = ?";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            // Binds the trimmed field text; with the starting value this binds 0.
            stmt_read.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
            stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
            ResultSet rs = stmt_read.executeQuery();   
            if (!rs.next()) {    
               poruka.setForeground(Color.red);
               poruka.setText(Fun.Convert("Partner ne postoji ! "));
               w_sifpart.requestFocus();
               rs.close();
               stmt_read.close();
               return false;
                }
            else {
                rs.close();
                // The partner statement is closed here before control falls through to the
                // warehouse check.
                stmt_read.close();
                }
            }
        catch ( Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
            }
        //
        try {
            String sql = "select sifskla,         nazskla   from tskladis "
                        +" where poduzece = ?"
                        +" and   sifskla   = ?"      
                        +" order by 1,2";        
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
            ResultSet rs = stmt_read.executeQuery();   
            if (!rs.next()) {    
               poruka.setForeground(Color.red);
               poruka.setText(Fun.Convert("Skladi{te misteriozno nestalo !! "));
               w_sifskla.requestFocus();
               rs.close();
               stmt_read.close();
               return false;
                }
            else {
                rs.close();
                stmt_read.close();
                // This is the only path that returns true, reached after both lookups found a row.
                return true;
                }
            }
        catch ( Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
            }
        } 
//      
// kopira stavke odabranog ugovora na partnera, skladište i datum iz p_sifpart, p_sifskla, p_datvaz
private boolean ins_ugovor (String args[])
        {   
        // Returns true even when the source contract has no items (brojac 0). It returns false
        // when some inserts failed or when the read itself throws, for example on an unparsable
        // code or a date that did not convert.
        try {   
            //
            String novi_datum="";
            // Builds the yyyy-MM-dd text that java.sql.Date.valueOf needs by cutting at fixed
            // positions: characters 0-1 as day, 3-4 as month and the rest as year, so DD.MM.YYYY
            // becomes YYYY-MM-DD. This matches both dd.MM.yyyy and the configured default
            // dd/MM/yyyy.
            try
                {
                String ddd       = w_datvaz.getText();
                String dday      = ddd.substring(0,2);
                String dmonth    = ddd.substring(3,5);
                String dyear     = ddd.substring(6);
                novi_datum       = dyear+"-"+dmonth+"-"+dday;
                }
            catch (Exception sqlf)
                {
                System.out.println(sqlf);      
                }
            // 
            String   sql      = ""
                               +"select * from tugosta  "
                               +" where  poduzece = ?"
                               +" and sifpart = ?" 
                               +" and sifskla = ?" 
                               +" and datvaz  = ?"
                               +" order by sifpart "
                               ;
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(w_sifpart.getText().trim()));
            stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
            // The source date must be bound here, before novi_datum is reused below for the target
            // date.
            stmt_read.setDate(4, java.sql.Date.valueOf(novi_datum));
            ResultSet rs = stmt_read.executeQuery();   
            //
            novi_datum="";
            // Same positional conversion for the target date p_datvaz. If it fails, novi_datum
            // stays empty and valueOf throws inside the loop, so each row counts as attempted but
            // not inserted, and the method returns false.
            try
               {
               String ddd       = p_datvaz;
               String dday      = ddd.substring(0,2);
               String dmonth    = ddd.substring(3,5);
               String dyear     = ddd.substring(6);
               novi_datum       = dyear+"-"+dmonth+"-"+dday;
               }
            catch (Exception sqlf)
                {
                System.out.println(sqlf);      
                }            
            // Counts the source rows attempted; uspjesno counts the inserts that succeeded. A
            // failed insert prints its message and the loop continues.
            int brojac = 0;
            int uspjesno = 0;
            while (rs.next()) 
                {  
                try
                   {
                   brojac=brojac+1;
                   // A new statement is prepared for each row. Each copy keeps sifart, cijena,
                   // rabat and nazcije from the source row and takes company, partner, date and
                   // warehouse from the target keys.
                   PreparedStatement stmt=con.prepareStatement(
                   "insert into tugosta ( poduzece , sifpart  , datvaz   , sifskla  , sifart   , cijena   , rabat    , nazcije   )"
                             +" values (?,?,?,?,?,?,?,?)");
                   stmt.setInt(1,Integer.parseInt(p_poduzece));
                   stmt.setInt(2,Integer.parseInt(p_sifpart)); 
                   stmt.setDate(3,java.sql.Date.valueOf(novi_datum)); 
                   stmt.setInt(4,Integer.parseInt(p_sifskla)); 
                   //
                   stmt.setInt(5,rs.getInt("sifart"));
                   stmt.setDouble(6,rs.getDouble("cijena"));
                   stmt.setDouble(7,rs.getDouble("rabat"));
                   stmt.setString(8,rs.getString("nazcije"));
                   stmt.executeUpdate();
                   stmt.close();
                   uspjesno = uspjesno + 1;
                   }
		        catch (Exception sqle1)
			          {
					  System.out.println(sqle1.getMessage());
					  } 	
                }
            //	
            rs.close();
            // The success text is set before failures are counted; when false is returned, the OK
            // handler replaces it with its own red message.
            poruka.setForeground(Color.green.darker());
            poruka.setText("Podaci dodani");
            //       
            if (brojac == 0 )
               {
               // Replaces the green text with a red one, but the OK handler still receives true
               // and goes on to dispose the frame.
               poruka.setForeground(Color.red);
               poruka.setText(Fun.Convert("Dodavanje neuspje{no => ugovor nema stavaka"));
               rs.close();
               }
            stmt_read.close();
            // For example, 5 rows read and 4 inserted gives 4 < 5, so the result is false even
            // though rows were added.
            if (uspjesno < brojac)
               {
               return false;
               }
            return true;
            }
        catch ( Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          return false;
          }   
         }
         
   
    /**
     * With two parameters this is called by other code with the parent frame, not by the JVM
     * launcher. It must run before any OK press because it sets the static parameters,
     * configuration and connection that the constructor and the queries read.
     */
    public static void main(String[] args, Vp03p10_10 prnt) 
                {
                // args needs at least seven entries here; the constructor reads three more.
                p_poduzece  = args[0];
                p_nivo      = args[1]; 
                p_skladiste = args[2]; 
                p_trgovina  = args[3]; 
                p_godina    = args[4]; 
                p_status    = args[5]; 
                p_operater  = args[6]; 
	            
	            JFrame.setDefaultLookAndFeelDecorated(true);
	            
                try {
                    // A failure while loading configuration is only printed, and execution
                    // continues to the option lookups.
                    IniXml.IniXml();
                } 
                catch (Exception ep) 
                {
                    ep.printStackTrace();
                }
                //
                helpDirectory       =IniXml.opcije.get("helpDirectory","N/A");
                databaseDirectory   =IniXml.opcije.get("databaseDirectory","N/A");
                pdfDirectory        =IniXml.opcije.get("pdfDirectory","N/A");
                acrobatpath         =IniXml.opcije.get("acrobatpath","N/A");
                dbDriver            =IniXml.opcije.get("dbDriver","N/A");
                dbUrl               =IniXml.opcije.get("dbUrl","N/A");
                dbUser              =IniXml.opcije.get("dbUser","N/A");
                dbPassword          =IniXml.opcije.get("dbPassword","N/A");
                dateFormat          =IniXml.opcije.get("dateFormat","dd/MM/yyyy");
                //
                // KONEKCIJA NA BAZU
                try 
                   {
                   String databaseDriverName = dbDriver;
                   // Loading the driver class makes it available to DriverManager. On any failure
                   // con stays null, and only console output reports it.
                   Class.forName(databaseDriverName).newInstance();
                   con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
                   }
                catch ( Exception sqle) 
                   {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                   }
	            //
          JFrame frame =  new Vp03p10_14(args,prnt);
        
        // Both handlers close the shared connection. windowClosed also fires after the OK path
        // disposes the frame, so a successful copy ends the connection; calling close on an
        // already closed JDBC Connection has no effect.
        frame.addWindowListener(new WindowAdapter() {
                      public void windowClosing(WindowEvent e) {
                        try {
                            con.close();
                            } 
                            catch (Exception sqle) {
                            sqle.printStackTrace();
                            System.out.println(sqle.getMessage());
                              }
                        }
                      public void windowClosed(WindowEvent e) {
                        try {
                            con.close();
                            } 
                            catch (Exception sqle) {
                              }
                        }});
          
	      frame.setSize(700, 200);
	      Fun.center(frame);
	      //
	      //Display the window.
	      //
	      frame.setVisible(true);
         }
	   }
