/*
 * Copies a posting scheme from the previous year into a new scheme code for the current year, all
 * within table tshema_gk and limited to rows with ozkni = 9. The constructor takes the calling
 * context and the target scheme from its arguments, reads settings through IniXml and opens the
 * shared JDBC connection con, then builds the form. The OK button must call ctrl_plac first, and
 * only if it passes does upd_tshema run the copy. After a successful copy the parent list is
 * refreshed and OK is disabled. Closing the window closes con.
 */
package hr.obradex.gk.gk25p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TshemaGk9_Combo;
import hr.obradex.util.TshemaGk_Combo;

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
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The buttons each get their own anonymous listener, so this frame's own actionPerformed is not
 * what reacts to them.
 */
public class  Gk25p01_7 extends MyJFrame  implements ActionListener {

	/**
	 * Integer format with grouping turned off, so a code such as 1200 shows as "1200" and not
	 * "1,200", and getText can go straight into Integer.parseInt and into the SQL text.
	 */
	private NumberFormat cijeli_brojevi;

	public 		 String w_prghelp         = "Gk25p01_7";
    public       String helpDirectory     = "";
    public       String databaseDirectory = "";
	public       String sNameOfPdf        = "";
	public       String acrobatpath       = "";
	public       String pdfDirectory      = "";
	public       String dbDriver          = "";
	public		 String dbUrl             = "";
	public       String dbUser            = "";
	public       String dbPassword        = "";

	/**
	 * Opened once in the constructor and used by both the check and the insert queries; it stays
	 * null if loading the driver or connecting fails.
	 */
	public		 Connection con;
	public       String w_poduzece        = "0";
	public       String w_nivo            = "0";
	public       String w_skladiste       = "0";
	public       String w_trgovina        = "0";
	/**
	 * Current year as passed by the caller; it must be numeric because the constructor parses it
	 * to derive s_godina.
	 */
	public       String w_godina          = "0";
	public       String w_status          = "0";
	public       String w_operater        = "";

	protected JLabel poruka;
	public String werrmsg = "";

	// Upit u tablicu ekrana
    public JFormattedTextField w_sifplac;
    public JFormattedTextField w_sifras1;
    public JFormattedTextField w_nazplac;
    /**
     * Source year for the copy, one less than w_godina; for example w_godina "2024" gives 2023,
     * and both the combo and the source queries use it.
     */
    int s_godina = 0;




	public TshemaGk_Combo Cshema;

	Gk25p01_7 f1;
	Gk25p01_1 parent;

    JButton wok = null;

   /**
    * args needs at least nine entries: 0 to 6 are company, level, warehouse, shop, year, status
    * and operator, 7 is the numeric target scheme code and 8 is its name; a non-numeric year or
    * code throws NumberFormatException here.
    */
   public Gk25p01_7 (String[] args, Gk25p01_1 prnt)
    {
	// CONSTRUCTOR FRAMA 

    super.setTitle("Kopiranje iz sheme prošle godine");
    f1 = this;
    parent = prnt;
    f1.setSize(650, 240);
	Fun.center(f1);

   // uzmi parametre poziva
    this.w_poduzece = args[0];
    this.w_nivo     = args[1];
    this.w_skladiste= args[2];
    this.w_trgovina = args[3];
    this.w_godina   = args[4];
    this.w_status   = args[5];
    this.w_operater = args[6];
    /* Treba se poslati minus 1 */ 
    this.s_godina = Integer.parseInt (this.w_godina)-1;
    String godinaminus1 = String.valueOf(this.s_godina); 
    
	try {
		// Settings must be loaded before the IniXml.opcije lookups below; a load failure is only
		// printed and construction continues.
		IniXml.IniXml();
	} catch (Exception ep) {
		ep.printStackTrace();
	}

	helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
	databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
	acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

    // Database parameters
    dbDriver    = IniXml.opcije.get("dbDriver","N/A");
    dbUrl       = IniXml.opcije.get("dbUrl","N/A");
    dbUser      = IniXml.opcije.get("dbUser", "N/A");
    dbPassword  = IniXml.opcije.get("dbPassword","N/A");


	// Call Jdbc driver and get DB connection
	try {
		String databaseDriverName = dbDriver;
		// Loading the driver class by name registers it so DriverManager can find it for dbUrl;
		// any failure is printed and leaves con null.
		Class.forName(databaseDriverName).newInstance();
		con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	} catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
	}
	

    // Releases the database connection when the frame is closed; errors on close are ignored.
    f1.addWindowListener(new WindowAdapter()
    {
		public void windowClosing(WindowEvent e) 
		{
				try {
						con.close();
				} catch (Exception e1){};
		}        
    });
    
    //***************************************
    // Kreiranje text field-ova na formatima
    //***************************************
    
    // Cjelobrojni format
    cijeli_brojevi = NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false);
    
    // Text fields
    w_sifplac  = new JFormattedTextField(cijeli_brojevi);
    w_sifras1  = new JFormattedTextField(cijeli_brojevi);
    w_nazplac  = new JFormattedTextField();

    // Pocetne vrijednosti text fieldova
    w_sifplac.setValue(new Integer (0));
    w_sifras1.setValue(new Integer (0));
    w_nazplac.setValue(new String  (""));

    // Izbor sheme prethodne godine
    TshemaGk9_Combo Cshema = new TshemaGk9_Combo(w_sifras1, 25, w_poduzece, godinaminus1);
        
    // Kreiranje labela
    JLabel l_sifplac = new JLabel(Fun.Convert("[ifra sheme : "));
    JLabel l_sifras1 = new JLabel(Fun.Convert("Kopirati iz : "));
    JLabel l_nazplac = new JLabel(Fun.Convert("Naziv  : "));

    // Asocijacija labela i text fieldova
    l_sifplac.setLabelFor(w_sifplac);
    l_nazplac.setLabelFor(w_nazplac);

    // Tekst koji se pojavljuje u text boxu
    w_sifplac.setToolTipText(Fun.Convert("[ifra sheme knjiženja"));
    w_sifras1.setToolTipText(Fun.Convert("[ifra sheme iz koje ću pokupiti podatke"));
    w_nazplac.setToolTipText(Fun.Convert("Naziv sheme knjiženja"));
    
    // Sifra i naziv sheme iz parametara poziva
    w_sifplac.setValue(new Integer(Integer.parseInt(args[7])));
    w_nazplac.setValue(new String(args[8]));
    w_sifplac.setEditable (false);
    
    //***************************************
    // Dimenzije text fieldova
    //***************************************
    w_sifplac.setColumns(5);
    w_sifras1.setColumns(5);
    w_nazplac.setColumns(40);

	// Focus that lands on the read-only target code moves straight on to the source code field.
	w_sifplac.addFocusListener(new FocusAdapter()  
	{
		public void focusGained(FocusEvent e) 
		{
			w_sifras1.requestFocus();			
		}
	});

    //***************************************
    // Poruka
    //***************************************
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);    
    poruka.setForeground(java.awt.Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

    //***************************************
    // Interfejs lijevi panel
    //***************************************
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    
    textControlsPane.setLayout(gridbag);

    // Labels go in column 0 anchored EAST and fields in column 1 anchored WEST, on rows 0 to 2, so
    // each label sits right-aligned beside its field; the combo goes on row 3 under the source
    // field.
    c.anchor = GridBagConstraints.EAST;
    c.insets.top=5;
    c.fill = GridBagConstraints.NONE;      //default fill
    c.weightx = 0.0;
    c.weighty = 0.0;

    c.gridx=0;
    c.gridy=0;
    c.gridwidth=1;
    c.gridheight=1;

    gridbag.setConstraints(l_sifplac, c);
    textControlsPane.add(l_sifplac);

    c.gridx=0;
    c.gridy=1;
    c.gridwidth=1;
    c.gridheight=1;

    gridbag.setConstraints(l_nazplac, c);
    textControlsPane.add(l_nazplac);

    c.gridx=0;
    c.gridy=2;
    c.gridwidth=1;
    c.gridheight=1;

    gridbag.setConstraints(l_sifras1, c);
    textControlsPane.add(l_sifras1);

    c.anchor = GridBagConstraints.WEST;
    c.gridx=1;
    c.gridy=0;
    c.gridwidth=1;
    c.gridheight=1;

    gridbag.setConstraints(w_sifplac, c);
    textControlsPane.add(w_sifplac);
    
    
    c.gridx=1;
    c.gridy=1;
    c.gridwidth=1;
    c.gridheight=1;

    gridbag.setConstraints(w_nazplac, c);
    textControlsPane.add(w_nazplac);

    c.gridx=1;
    c.gridy=2;
    c.gridwidth=1;
    c.gridheight=1;

    gridbag.setConstraints(w_sifras1, c);
    textControlsPane.add(w_sifras1);   

    c.gridx=1;
    c.gridy=3;
    c.gridwidth=1;
    c.gridheight=1;

    gridbag.setConstraints(Cshema, c);
    textControlsPane.add(Cshema); 

    // Poruka
    c.gridwidth=GridBagConstraints.REMAINDER; //end row
    c.anchor = GridBagConstraints.CENTER;
    c.gridx=0;
    c.gridy=14;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);
    
    textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5,5,5,5)));    


    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);
    
    //***************************************
    // Interfejs donji panel
    // Botuni
    //***************************************
    JPanel p = new JPanel();
    wok = new JButton("OK");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    whelp.setMnemonic(KeyEvent.VK_H);
    // Validation always runs before the insert. On success the parent refreshes its list and OK is
    // disabled, so the same copy cannot be submitted twice from this window.
    wok.addActionListener(new ActionListener() {
	                    public void actionPerformed(ActionEvent e) 
                        {
					        poruka.setText(" ");                
					        if (ctrl_plac())
					        {
					          if (!upd_tshema())
					          { poruka.setForeground(java.awt.Color.red);
					            poruka.setText(Fun.Convert("Shema nije dodana !! "));
					            return;
					          }
							  parent.refresh();
							  poruka.setForeground(java.awt.Color.green.darker());							  
							  poruka.setText(Fun.Convert("Shema dodana !! "));
							  wok.setEnabled(false);						  
	                      }

                        }
                  }
        );
    // Clear also zeroes the read-only target code, so after it the check in ctrl_plac rejects
    // every further OK.
    wcancel.addActionListener(new ActionListener() {
	                    public void actionPerformed(ActionEvent e) {
	                        clear_data();
                        }
                  }
        );
    whelp.addActionListener(new ActionListener() {
											public void actionPerformed(ActionEvent A) 	{
											String[] ppp = new String[1];	
											// The help file is expected at
											// helpDirectory/Gk25p01_7.pdf and is handed to Fun.run
											// to open.
											ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";										 	          
										    try {Fun.run(ppp);} catch (Exception e){e.printStackTrace();};
										}
									  }
	);

    p.add(wok);
    p.add(wcancel);
    p.add(whelp);
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);
        
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);
    
    setContentPane(contentPane);

	Fun.center(this);

		
	}

	private String parse_integer(String s_godina2) {
	
			
			return null;
			
	}
	public void actionPerformed (ActionEvent e)	{

	}

    /**
     * Resets the target code and name and always returns true; the source code field is left as it
     * is.
     */
    private boolean clear_data()
    {
        w_sifplac.setValue(new Integer(0));	
        w_nazplac.setValue(new String(""));	
        return true;
    }

    /**
     * Checks run in a fixed order: the name is present, the source code is present and at least 1,
     * the target code is at least 1, the target scheme does not yet exist this year, and the
     * source scheme exists last year. The first check that fails focuses its field, sets poruka
     * and returns false.
     */
    private boolean ctrl_plac()
    {


        // Naziv sheme 
    	if (w_nazplac.getText().trim().length()==0)
    	{
            w_nazplac.requestFocus();
            poruka.setText(Fun.Convert("Unon naziva sheme je obavezan !!"));
            return false;
    	}
    	
        // Sifra sheme iz 
    	if (w_sifras1.getText().trim().length()==0)
    	{
            w_sifras1.requestFocus();
            poruka.setText(Fun.Convert("Unon sheme iz koje kopiramo je obavezan !!"));
            return false;
    	}
    	if (Integer.parseInt(w_sifras1.getText().trim())<1)
    	{
            w_sifras1.requestFocus();
            poruka.setText(Fun.Convert("Šifra sheme mora biti veća od 0 !!"));
            return false;
    	}
        // Sifra sheme u koju kopiramo: Clear je postavlja na 0
    	if (Integer.parseInt(w_sifplac.getText().trim())<1)
    	{
            poruka.setText(Fun.Convert("Šifra sheme mora biti veća od 0 !!"));
            return false;
    	}
        try {

        	// A scheme counts as existing when it has a row with redbr = 1 and ozkni = 9 for this
        	// company, year and code; here the lookup is for the target code in the current year.
        	String sql = "select nazivs from tshema_gk "+
        	             " where         poduzece =  "+w_poduzece             +
        	             "  AND   godina   =  "+this.w_godina     +
        	             "  and   ozkni = 9  "+
        	             "  AND   sifras   =  "+ w_sifplac.getText()      +
        	             "  AND   redbr    =  1 ";

            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            // ciljna shema ne smije vec postojati
            if (rs.next())
            {
                w_nazplac.requestFocus();
                w_nazplac.setValue(rs.getString("nazivs"));
                poruka.setForeground(java.awt.Color.red);
                poruka.setText(Fun.Convert("Shema već postoji nije moguće dodavanje !! "));
                // zatvoriti sve otvoreno 
                rs.close();
                stmt_read.close();
                return false;
            }
            // zatvoriti sve otvoreno 
            rs.close();
            stmt_read.close();
        }
        catch(Exception sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        try {

        	// The same existence test, this time for the source code in the previous year,
        	// s_godina.
        	String sql = "select nazivs from tshema_gk "+
        	             " where         poduzece =  "+w_poduzece             +
        	             "  AND   godina   =  "+this.s_godina     +
        	             "  and   ozkni = 9 "+
        	             "  AND   sifras   =  "+ w_sifras1.getText()      +
        	             "  AND   redbr    =  1 ";


            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            // izvorna shema mora postojati
            if (!rs.next())
            {
                w_sifras1.requestFocus();
                poruka.setForeground(java.awt.Color.red);
                poruka.setText(Fun.Convert("Shema ne postoji - nemam šta dodati !! "));
                // zatvoriti sve otvoreno 
                rs.close();
                stmt_read.close();
                return false;
            }
            // zatvoriti sve otvoreno 
            rs.close();
            stmt_read.close();
        }
        catch(Exception sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

    	return true;
    
    }

    /**
     * A single INSERT ... SELECT copies every ozkni = 9 row of the source scheme, across all
     * redbr, from s_godina to godina + 1 (which equals w_godina). Each copied row takes the target
     * code and the typed name, and all other columns are carried over. For example, source 3 with
     * 12 rows in 2023 gives 12 rows under the target code in 2024. The INSERT has no column list,
     * so the selected columns must follow the table's column order. Doubling single quotes keeps
     * the name a single SQL literal: O'Neil becomes 'O''Neil'.
     */
    private boolean upd_tshema()
    {
    
        try {
        	PreparedStatement stmt = con.prepareStatement
        							("Insert into  tshema_gk "+
        							 "  select poduzece , godina + 1 ,"+
        							 w_sifplac.getText().trim() + " , "     +
        							 "'" + w_nazplac.getText().trim().replace("'", "''")   +"' ," +
        							 " redbr    ,"     +
				        			 " konto    ,"     +
				        			 " dali_rj  ,"     +
				        			 " oznaka   ,"     +
				        			 " formula  , "     +
				        			 " ozkni    ,"     +
				        			 " rj       ,"     +
				        			 " sifizvor ,"     +
				        			 " dali_izvor,"     +
				        			 " postotak "    +

        	                         " from tshema_gk where   "  +
		        	                 "        poduzece =  "+w_poduzece  +
		        	                 "  AND   godina   =  "+s_godina  +
		        	                 "  and   ozkni = 9 "+
		        	                 "  AND   sifras   =  "+ w_sifras1.getText() ); 

        	// The insert counts as a success even if it adds zero rows; only an exception makes
        	// this method return false.
        	stmt.executeUpdate();
            stmt.close();
            return true;
        }
        catch(Exception sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }

    /**
     * This signature takes a second parameter, so the JVM cannot launch it as an entry point; it
     * is called directly by code that passes the parent frame, and it builds and shows the window.
     */
    public static void main (String[] args, Gk25p01_1 prnt) {
        Gk25p01_7 tf = new Gk25p01_7 (args, prnt);
        tf.setVisible(true);
    }
}
