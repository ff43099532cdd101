/*
 * A dialog that takes a list name and saves the partner codes from column 0 of Mp48p02.jt into
 * table tlista under that name for the current company (p_poduzece), replacing any rows already
 * saved under the same name. The static main builds one instance and calls main_1 on it. main_1
 * loads settings through IniXml, opens the static JDBC connection con, reads w_lindi from tchk,
 * and then builds and shows a second instance as the static frame. The Ok handler reaches the
 * connection and the window only through these static fields, so main_1 must run before Ok can
 * save anything. Closing the window, or a successful save, closes con.
 */
package hr.obradex.mpvp.mp48p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tliste_Combo;
import hr.obradex.util.XmFormLayout;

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
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.text.MaskFormatter;

public class Mp48p02_1 extends MyJFrame implements ActionListener
{
   	public String  w_prghelp     = "Mp48p01_1";
   	public String  helpDirectory = "";
    public String  databaseDirectory = "";
    public String  sNameOfPdf="";
    public String  acrobatpath = "";
    public String  pdfDirectory = "";
    public String  dbDriver = "";
    public String  dbUrl    = "";
    public String  dbUser   = "";
    public String  dbPassword = "";
    /**
     * Static, so every instance shares it. main_1 opens it, read_chk and snimi_tabelu use it, and
     * it is closed after a successful save or when the window closes.
     */
    public static  Connection         con;
    
    public String          naziv_cjenika     = "Rekapitulacija primki";
	/**
	 * The visible instance built in main_1. The Ok handler hides, disposes and re-shows the window
	 * through this field, not through this.
	 */
	public static  JFrame  frame;
    public String p_poduzece = "0";
    public String p_nivo     = "0";
    public String p_skladiste= "0";
    public String p_trgovina = "0";
    public String p_godina   = "0";
    public String p_status   = "0";
    public String p_operater = "";
    public String p_sifart   = "0";
    public String w_filter = "";
    protected JLabel poruka;
    public String werrmsg = " ";
	public JFormattedTextField w_cijena1;
	public Tliste_Combo Cliste;
	/**
	 * Static. read_chk sets it from the fifth column of the third matching tchk row.
	 */
	public static int w_lindi = 0;

	/**
	 * args must have at least eight elements, or indexing throws. p_sifart (args[7]) is set only
	 * here, because main_1 copies just args[0..6].
	 */
	public Mp48p02_1( String[] args , JFormattedTextField w_nazcije ) throws ParseException {
    super.setTitle("Snimiti listu");
    setSize( 600, 180 );
	Fun.center( this );
 	this.p_poduzece   = args[0];     
    this.p_nivo       = args[1];  
    this.p_skladiste  = args[2]; 
    this.p_trgovina   = args[3];   
    this.p_godina     = args[4];  
    this.p_status     = args[5]; 
    this.p_operater   = args[6];
    this.p_sifart  = args[7];

    DecimalFormat   f_datum = new DecimalFormat("#######0");
    // Every position of the mask accepts any character, so the name is capped at the mask length.
    // The text can carry placeholder padding, which is why each later read of the name trims it.
    MaskFormatter f_naziv      = new MaskFormatter( "******************************" );
	w_cijena1 = new JFormattedTextField(f_naziv);
	// Starts from the caller's current list name, trimmed.
	w_cijena1.setValue(new String(w_nazcije.getText().trim()));    
    JLabel l_cijenaLabel = new JLabel(Fun.Convert("Snimiti listu"));
    l_cijenaLabel.setLabelFor(w_cijena1);
    w_cijena1.setToolTipText(Fun.Convert("Naziv liste"));
    w_cijena1.setColumns(20);      
    Cliste =  new Tliste_Combo( w_cijena1 ,  15 ,  p_poduzece );
	poruka  = new JLabel("                                       ");
    poruka.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
    poruka.setForeground(java.awt.Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    JPanel por = new JPanel();
    por.setLayout(  new GridLayout()   );
    por.add( poruka) ;
     por.setPreferredSize(new Dimension(590, 20));
	// JButton Buttons addActionListener    
    JButton wok    = new JButton("Ok");
    JButton wcancel   = new JButton(Fun.Convert("Clear"));
    JButton whelp     = new JButton(Fun.Convert("Pomo}"));
    whelp.setMnemonic(KeyEvent.VK_H);
	wok.setMnemonic(KeyEvent.VK_O);    
	// An empty name only shows the required-name message and leaves the window open. Otherwise the
	// name is written back into the caller's field, the window is disposed and the rows are saved.
	// If the save fails, the same frame is shown again with an error message.
	wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
      	String  par[] = {"","","","","","","","","" };
      	par[0] = p_poduzece;
        par[1] = p_nivo;  
        par[2] = p_skladiste; 
        par[3] = p_trgovina;   
        par[4] = p_godina;  
        par[5] = p_status; 
        par[6] = "Mp48p02_1";
      	try {
          par[6] = p_operater;
          par[7] = w_cijena1.getText();
          par[8] = " ";
          // The name is treated as present only when it is non-empty after trimming.
          if (w_cijena1.getText().trim().compareTo("") != 0){
             // This must happen before snimi_tabelu, which reads the name from w_nazcije and not
             // from w_cijena1.
             w_nazcije.setText(w_cijena1.getText().trim());
             frame.setVisible(false); 
             frame.dispose(); 
             if (!snimi_tabelu(Mp48p02.jt,  w_nazcije )) {
                poruka.setForeground(java.awt.Color.red);
                poruka.setText(Fun.Convert("Gre{ka kod snimanja liste !"));
                frame.setVisible(true);
                return;
             }
             // The shared connection is closed once the list is saved. Only main_1 opens it again.
             con.close();
             poruka.setForeground(java.awt.Color.red);         
             poruka.setText(Fun.Convert(" "));
          } else {        	     
             poruka.setForeground(java.awt.Color.red);         
             poruka.setText(Fun.Convert("Unos imena liste je obavezan !"));
          }
        } catch (Exception ep) { ep.printStackTrace();} } });
	wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
      } }); 
	whelp.addActionListener(new ActionListener() {
	  public void actionPerformed(ActionEvent event){
		// helpDirectory is copied into the frame by main_1 after construction, so the path is only
		// complete once main_1 has run.
		String  ppp[] = {helpDirectory + "/" + w_prghelp + ".pdf"};
		try { Fun.run(ppp); } catch (Exception e) { e.printStackTrace();}}});	
	JPanel textControlsPane = new JPanel();	
	// The names in these constraints must match the names passed to add() below. Each component is
	// placed relative to the form edges or to other named components.
	String constraints[] = {"l_cijena1.top=form.top+20" ,
							"l_cijena1.left=form.left+20" ,
							"w_cijena1.top=l_cijena1.top" ,
							"w_cijena1.left=l_cijena1.right+20" ,							
							"Cliste.top=l_cijena1.top" ,
							"Cliste.left=w_cijena1.right+20" ,
							"Cliste.right=form.right-10" ,
							"por.bottom=wcancel.top-4" ,
							"por.hcenter=form.hcenter" ,
							"wok.bottom=form.bottom-8" ,
							"wok.left=form.left+200" ,
							"wcancel.bottom=wok.bottom" ,
							"wcancel.top=wok.top" ,
							"wcancel.left=wok.right+10" ,
							"whelp.bottom=wok.bottom" ,
							"whelp.top=wok.top" ,
							"whelp.left=wcancel.right+10" ,
							};
	XmFormLayout mfm = new XmFormLayout( constraints );
	mfm.setDebug( false );
	textControlsPane.setLayout( mfm );
	textControlsPane.setPreferredSize( new Dimension( 300, 300 ) );
	textControlsPane.add( "l_cijena1" , l_cijenaLabel );
	textControlsPane.add( "w_cijena1" , w_cijena1 );
	textControlsPane.add( "Cliste" , Cliste );
	textControlsPane.add( "por" , por );
	textControlsPane.add( "wcancel" , wcancel  );
	textControlsPane.add( "whelp" , whelp  );
	textControlsPane.add( "wok" , wok  );
	setContentPane( textControlsPane );
	}
    public void actionPerformed(ActionEvent e) {	
    }      
    /**
     * First deletes every tlista row for this company and name, then inserts one row per table
     * row, starting at row 0. It stops at the first code that is zero, blank or not an integer.
     * For example, column values "12", "7", "0" insert 12 and 7 and return true at row 2. A
     * SQLException rolls back and returns false. If the table runs out of rows first, getValueAt
     * throws, the general catch takes it, and the inserts made so far are committed with true
     * returned.
     */
    private boolean snimi_tabelu(JTable  jt,   JFormattedTextField w_nazcije ) {        
       try  {
           // Auto-commit is turned off so the delete and all the inserts form one transaction,
           // which the finally block commits.
           con.setAutoCommit(false);
           // p_poduzece is concatenated into this SQL, but the insert below parses it as an int,
           // so it must be numeric.
           PreparedStatement stmt  = con.prepareStatement(
           "delete from tlista where                   poduzece = " + p_poduzece + 
           "             and  naziv = ?"
           ) ;   
           stmt.setString(1, w_nazcije.getText().trim());
           stmt.executeUpdate();
           stmt.close();	          
           int petlja = 0;
           String w_sifpart = "";
           int brojac = 0;
           // rows are saved until the first empty or zero partner code
           while  (petlja == 0)  {
             w_sifpart =   jt.getValueAt(brojac, 0).toString().trim();
             try {
                    // A code of zero ends the list. Returning from here still runs the finally
                    // block, which commits.
                    if ( Integer.parseInt(w_sifpart) == 0 )  {
                       petlja = 1;
                       return true;
                    }
             } catch (Exception  sqle)  {
                    petlja = 1;
                    return true;
             }
             // The counter moves on before the insert, which uses the code already read for this
             // row.
             brojac = brojac + 1;
	          PreparedStatement stmt1  = con.prepareStatement(
	          "insert into tlista(poduzece ,naziv ,sifpart) values (?,?,?)" 
              );
	          stmt1.setInt(1,Integer.parseInt(p_poduzece));
	          stmt1.setString(2,w_nazcije.getText().trim());
	          stmt1.setInt(3,Integer.parseInt(w_sifpart));
	          stmt1.executeUpdate();
	          stmt1.close();
	       }
           return true;
       } catch (java.sql.SQLException  sqle) {         sqle.printStackTrace();
          System.out.println (sqle.getMessage());
          // Undoes the delete and any inserts already made, so the old list is kept.
          try { con.rollback(); } catch (Exception e) { e.printStackTrace(); }
          return false;
       } catch (Exception  sqle) {         sqle.printStackTrace();
          System.out.println (sqle.getMessage());
       } finally {
          // Runs on every return path, including the early returns inside the loop. It commits and
          // restores auto-commit for later users of the shared connection.
          try { if (!con.getAutoCommit()) { con.commit(); con.setAutoCommit(true); } } catch (Exception e) { e.printStackTrace(); }
       }
       return true;        
    }      
    /**
     * Selects the company's tchk rows for program 'Mp25p01', ordered by their first three columns.
     * It skips two rows and, if a third exists, parses its fifth column into w_lindi. With fewer
     * than three rows, w_lindi keeps its old value. Errors are only printed, and the result is
     * always true.
     */
    private boolean   read_chk()  {        
       try   {
            String sql =
            "select * from tchk where  poduzece     = "         +   p_poduzece  +
            " and program  = 'Mp25p01' "  +
            " order by 1,2,3 ";

            java.sql.Statement stmt_read = con.createStatement();
            ResultSet      rs_ = stmt_read.executeQuery(sql);
            rs_.next();
            rs_.next();
            if (  rs_.next()  ) {
               w_lindi =  Integer.parseInt(rs_.getString(5));
            }
            rs_.close();
            stmt_read.close();
       } catch (Exception  sqle) {
            sqle.printStackTrace();
            System.out.println (sqle.getMessage());
       }     		   
       return true;        
   }      
   /**
    * The order matters: settings are read, then the connection opens, then read_chk runs, then the
    * frame is built, because read_chk and the later save both use con.
    */
   public void main_1(String[] args,  JFormattedTextField w_nazcije)  throws ParseException {	
    this.p_poduzece   = args[0];     
    this.p_nivo       = args[1];  
    this.p_skladiste  = args[2]; 
    this.p_trgovina   = args[3];   
    this.p_godina     = args[4];  
    this.p_status     = args[5]; 
    this.p_operater   = args[6];
    JFrame.setDefaultLookAndFeelDecorated( true );
// ucitavanje database parmetara
	try  {
       IniXml.IniXml();
    }  catch (Exception ep){
      ep.printStackTrace();
    } 
	// Any key missing from the settings falls back to "N/A".
	helpDirectory  = IniXml.opcije.<String>get("helpDirectory",    "N/A");
	databaseDirectory  = IniXml.opcije.<String>get("databaseDirectory",    "N/A");
	pdfDirectory  = IniXml.opcije.<String>get("pdfDirectory",    "N/A");
	acrobatpath  = IniXml.opcije.<String>get("acrobatpath",    "N/A");
	dbDriver   = IniXml.opcije.<String>get("dbDriver",    "N/A");
	dbUrl    = IniXml.opcije.<String>get("dbUrl",    "N/A");
	dbUser   = IniXml.opcije.<String>get("dbUser",    "N/A");
	dbPassword   = IniXml.opcije.<String>get("dbPassword",    "N/A");
	sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
        try {
            String databaseDriverName = dbDriver;
            // The JDBC driver class named in the settings is loaded before DriverManager is asked
            // for a connection. If this fails, the error is printed and con keeps whatever value
            // it had.
            Class.forName (databaseDriverName).newInstance();
            con = DriverManager.getConnection (dbUrl,dbUser, dbPassword);	        
        } catch (Exception  sqle)  {
            sqle.printStackTrace();
            System.out.println (sqle.getMessage());
        }  
        read_chk();
    	// The constructor does not read settings, so helpDirectory is copied in afterwards.
    	frame = new      Mp48p02_1( args , w_nazcije );         
    	((Mp48p02_1) frame).helpDirectory = helpDirectory;
        frame.addWindowListener(new WindowAdapter()  {
        public void windowClosing(WindowEvent e)    {
        	try  {
        	    con.close();
            } catch (Exception  sqle) {
                sqle.printStackTrace();
                System.out.println (sqle.getMessage());
            }                         
        } });
           
	frame.setVisible( true );
  }    
  /**
   * This takes a second parameter, so it is not a launcher entry point. Other code calls it with
   * the caller's list-name field.
   */
  public static void main( String[] args , JFormattedTextField w_nazcije) throws ParseException  {   
	Mp48p02_1 m = new Mp48p02_1( args , w_nazcije);
	m.main_1(args , w_nazcije);  
  }     
}
