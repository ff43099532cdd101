/*
 * A Swing form for adding one price row to tcijene for an article, store and company. The user
 * types an article code or barcode, which is looked up in tbarcod and tartikli; Ok then inserts
 * the row only if none exists yet. main builds an instance only to call main_1. main_1 reads
 * settings through IniXml, opens the static JDBC connection con, reads a control value and builds
 * the window that is shown, kept in the static field frame. The Ok handler disposes that window,
 * runs ins_data in one transaction, closes con and calls Mp32p01.pomrefresh, so each opened window
 * serves a single insert.
 */
package hr.obradex.mpvp.mp32p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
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
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * Also implements ActionListener, but its own actionPerformed is empty; each button gets an
 * anonymous listener.
 */
public class Mp32p01_31 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this value + ".pdf".
	 */
	public String w_prghelp    = "Mp32p01_31";
    public String    helpDirectory    = "";
    public String    databaseDirectory= "";
    public String    sNameOfPdf       = "";
    public String    acrobatpath      = "";
    public String    pdfDirectory     = "";
    public String    dbDriver         = "";
    public String    dbUrl            = "";
    public String    dbUser           = "";
    public String    dbPassword       = "";
	/**
	 * One connection shared by all instances through the static field. The window shown by main_1
	 * uses the connection opened there; the Ok handler and the window-closing listener both close
	 * it.
	 */
	public static Connection con;
	public String       naziv_cjenika = "Rekapitulacija primki";
	/**
	 * Holds the window created in main_1. The Ok handler hides and disposes this window, not
	 * necessarily the instance whose button was pressed.
	 */
	public static JFrame     frame = null;
	//
	// parametri
	// 		poduzeće
	//		status 
	//		id korisnika
	public String      p_poduzece = "0";
	/**
	 * The p_ fields are positional launch arguments (args[0] to args[7]), kept as strings and
	 * parsed to int in each SQL call. A non-numeric value makes that call throw.
	 */
	public String      p_nivo     = "0";
	public String      p_skladiste= "0";
	public String      p_trgovina = "0";
	public String      p_godina   = "0";
	public String      p_status   = "0";
	public String      p_operater = "";
	public String      p_sifart   = "0";
	public String      w_filter   = "";
	protected JLabel   poruka;
	public     String  werrmsg = " ";
	public     JFormattedTextField w_sifart,
	                               w_nazart,
	                               w_cijena1,
	                               w_cijena2,
	                               w_cijena3;
	/**
	 * Static so the date typed here is read by ins_data. It starts at the current date in
	 * dd.MM.yyyy form.
	 */
	public  static     JFormattedTextField w_datpri;
	/**
	 * Scratch strings for the day, month and year cut out of w_datpri in ins_data, then joined
	 * into yyyy-MM-dd form.
	 */
	public   static String       ddd;
	public   static String       dday  ;
	public   static String       dmonth;
	public   static String       dyear ;
	public   static String       novi_datum ;
    /**
     * Set only by read_chk, from the fifth column of the third tchk row; stays 0 when that row is
     * missing.
     */
    public static int w_lindi = 0 ;
   /* **********************************************************************/
    public Mp32p01_31(String[] args) throws ParseException {
//**********************************************************************
//*
//**********************************************************************
//
// maintain title

        super.setTitle("Unos cijena");
        // The constructor reads args[0] to args[7], so it needs at least eight arguments. With
        // fewer it throws ArrayIndexOutOfBoundsException before the window exists.
        setSize(600, 200);
        Fun.center(this);
//       
        p_poduzece = args[0];
        p_nivo     = args[1];
        p_skladiste= args[2];
        p_trgovina = args[3];
        p_godina   = args[4];
        p_status   = args[5];
        p_operater = args[6];
        p_sifart   = args[7];
        //
        try {IniXml.IniXml();} catch(Exception ep){ep.printStackTrace();}
        // Only helpDirectory is needed here; a missing key yields "N/A", so help would look for
        // "N/A/Mp32p01_31.pdf".
        helpDirectory    = IniXml.opcije.get("helpDirectory", "N/A");
         
        // "##,###,##0.00" shows prices grouped with two decimals. The code pattern "#######0" has
        // no grouping, so its text parses back with Integer.parseInt. In the mask, each '*'
        // accepts any character, which gives a 50-character name.
        DecimalFormat   f_cijena           = new DecimalFormat("##,###,##0.00");
        DecimalFormat   f_sifart           = new DecimalFormat("#######0");
        MaskFormatter   f_naziv            = new MaskFormatter("**************************************************");
        SimpleDateFormat        overrideTextFormat  = new SimpleDateFormat("dd.MM.yyyy");
        w_datpri    = new JFormattedTextField(overrideTextFormat);
        w_datpri.setValue(new Date());
		w_sifart       = new JFormattedTextField(f_sifart);
		w_nazart       = new JFormattedTextField(f_naziv);
		w_cijena1      = new JFormattedTextField(f_cijena);
		w_cijena2      = new JFormattedTextField(f_cijena);
		w_cijena3      = new JFormattedTextField(f_cijena);

		// Initial values give each formatted field a value of the type its formatter expects:
		// Integer for the code, Double for prices, String for the name.
		w_sifart.setValue(new Integer(0));
		w_nazart.setValue(new String(" "));
		w_cijena1.setValue(new Double(0));
		w_cijena2.setValue(new Double(0));
		w_cijena3.setValue(new Double(0));


		// Label and tooltip texts pass through Fun.Convert before display.
		JLabel  w_sifartLabel    = new JLabel(Fun.Convert("[ifra artikla ")) ;
                JLabel  w_nazartLabel    = new JLabel(Fun.Convert("")) ;
                JLabel  w_cijena1Label   = new JLabel(Fun.Convert("Cijena 1 ")) ;
                JLabel  w_cijena2Label   = new JLabel(Fun.Convert("Cijena 2 ")) ;
                JLabel  w_cijena3Label   = new JLabel(Fun.Convert("Cijena 3 ")) ;
                w_sifartLabel.setLabelFor(w_sifartLabel);
                w_nazartLabel.setLabelFor(w_nazartLabel);
                w_cijena1Label.setLabelFor(w_cijena1);
                w_cijena2Label.setLabelFor(w_cijena2);
                w_cijena3Label.setLabelFor(w_cijena3);

                w_sifart.setToolTipText(Fun.Convert("[ifra artikla"));
		w_nazart.setToolTipText(Fun.Convert("Naziv artikla"));
		w_cijena1.setToolTipText(Fun.Convert("Maloprodajana cijena"));
		w_cijena2.setToolTipText(Fun.Convert("Veleprodajna cijena"));
		w_cijena3.setToolTipText(Fun.Convert("Za sad se ne koristi"));

                // Column counts set only the preferred widths; the grid layout below keeps these
                // sizes because fill is NONE.
                w_sifart.setColumns(10);
		w_nazart.setColumns(25);
		w_cijena1.setColumns(5);
		w_cijena2.setColumns(5);
		w_cijena3.setColumns(5);
                
  		// The name is never typed; read_art_1 fills it from column 4 of tartikli.
  		w_nazart.setEditable(false);
		// A blank string of spaces reserves width for messages written by the lookup and insert
		// code.
		poruka        = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
                poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
               
				// selectAll is deferred with invokeLater so it runs after focus handling has
				// placed the caret. Run at once, the caret placement would clear the selection, so
				// a new code would not replace the old one.
				w_sifart.addFocusListener(
					new FocusAdapter() {
						public void focusGained(final FocusEvent fe) {
							SwingUtilities.invokeLater(new Runnable() {
							    public void run() {
							       ((JTextField)fe.getSource()).selectAll();
							   }
							});
						}			             
					}
				);
                // The same deferral on mouse release: the click's own caret placement would
                // otherwise undo the selection.
                w_sifart.addMouseListener(new MouseAdapter() {
                    @Override
                    public void mouseReleased(final MouseEvent me) {
						SwingUtilities.invokeLater(new Runnable() {
						   public void run() {
						      ((JTextField)me.getSource()).selectAll();
						   }
						});
                    }
               });
                // Leaving the code field by Tab lands on the read-only name field, which triggers
                // the lookup. On success focus jumps on to price 1; on failure read_art_1 sends
                // focus back to the code field.
                w_nazart.addFocusListener(new FocusAdapter() {
                    @Override
                    public void focusGained(FocusEvent e) {
                	   if (ctrl_art(w_sifart.getText())){
                                 w_cijena1.requestFocus();   
                	   }
                    }
                });
                

	JPanel          textControlsPane  = new JPanel();
	GridBagLayout   gridbag           = new GridBagLayout();
	GridBagConstraints c              = new GridBagConstraints();

	// A single constraints object is reused for every cell, so each placement first resets gridx
	// and gridy. Row 0 holds the code label, code and name; rows 1 to 3 each hold a price label
	// and field.
	c.insets.left = 5;
	textControlsPane.setLayout(gridbag);

	c.anchor         = GridBagConstraints.WEST;
	c.fill           = GridBagConstraints.NONE;      //reset to default
	c.weightx        = 0.0;                       //reset to default
	c.weighty        = 0.0;                       //reset to default
	c.gridx          = 0;
	c.gridy          = 0;
	c.gridwidth      = 1;
	c.gridheight     = 1;

	gridbag.setConstraints(w_sifartLabel, c);
        textControlsPane.add(w_sifartLabel);

	c.gridx         = 1;
	c.gridy          = 0;
	c.gridwidth      = 1;
	c.gridheight     = 1;
	gridbag.setConstraints(w_sifart, c);
        textControlsPane.add(w_sifart);

	c.gridx         = 2;
	c.gridy          = 0;
	c.gridwidth      = 1;
	c.gridheight     = 1;
	gridbag.setConstraints(w_nazart, c);
        textControlsPane.add(w_nazart);

	c.gridx         = 0;
	c.gridy          = 1;
	c.gridwidth      = 1;
	c.gridheight     = 1;
	gridbag.setConstraints(w_cijena1Label, c);
        textControlsPane.add(w_cijena1Label);

	c.gridx         = 1;
	c.gridy          = 1;
	c.gridwidth      = 1;
	c.gridheight     = 1;
	gridbag.setConstraints(w_cijena1, c);
        textControlsPane.add(w_cijena1);
        c.gridx         = 0;
	c.gridy          = 2;
	c.gridwidth      = 1;
	c.gridheight     = 1;
	gridbag.setConstraints(w_cijena2Label, c);
        textControlsPane.add(w_cijena2Label);
	c.gridx         = 1;
	c.gridy          = 2;
	c.gridwidth      = 1;
	c.gridheight     = 1;
	gridbag.setConstraints(w_cijena2, c);
        textControlsPane.add(w_cijena2);

	c.gridx         = 0;
	c.gridy          = 3;
	c.gridwidth      = 1;
	c.gridheight     = 1;
	gridbag.setConstraints(w_cijena3Label, c);
        textControlsPane.add(w_cijena3Label);
	c.gridx         = 1;
	c.gridy          = 3;
	c.gridwidth      = 1;
	c.gridheight     = 1;
	gridbag.setConstraints(w_cijena3, c);
        textControlsPane.add(w_cijena3);

        // gridy 13 only puts the message below row 3, because empty grid rows have no height.
        // REMAINDER with CENTER centres it across the full width.
        c.gridwidth =GridBagConstraints.REMAINDER; //end row
        c.anchor =GridBagConstraints.CENTER;
        c.gridx         = 0;
	c.gridy          = 13;
	gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);

        //2. LeftPane

        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                      BorderFactory.createTitledBorder(""),
                BorderFactory.createEmptyBorder(5,5,5,5)));

        JPanel leftPane  = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);

        JPanel p       = new JPanel();
        JButton wok        = new JButton("Ok");
        JButton wcancel    = new JButton(Fun.Convert("Clear"));
        JButton whelp      = new JButton(Fun.Convert("Pomo}"));
				// Alt+H and Alt+O trigger help and Ok.
				whelp.setMnemonic(KeyEvent.VK_H);
				wok.setMnemonic(KeyEvent.VK_O);


		// event
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// par is filled from the launch parameters with fixed values in slots 6 to 8; slot
				// 6 is set twice and ends as p_operater.
				String[] par     = {"","","","","","","","","",};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp32p01_1";
				
			   try {par[6] = p_operater;
			        par[7] = "0";
			        par[8] = "0";
			        // The window goes away before the insert, so any failure is shown by
			        // Fun.ErrDialog with no parent, not in poruka.
			        frame.setVisible(false);
			        frame.dispose();
		                try{
		                	// Auto-commit is off so the duplicate check and the insert in ins_data
		                	// commit or roll back together. A false result is turned into an
		                	// exception so that it takes the rollback path.
		                	con.setAutoCommit(false);
		                	if (! ins_data()) throw
			                	new Exception(" Greska kod dodavanja cijene !!");
                                        con.commit();
		                }catch(Exception sqle) {
			               try {
			            	   con.rollback();
			            	   con.setAutoCommit(true);
			                   System.out.println("rollback"); 
		                           Fun.ErrDialog(null, sqle.getLocalizedMessage());
			               }catch  (Exception e1){}
		                 }
		                // Auto-commit is restored and the shared connection closed whatever the
		                // outcome, so a second Ok in this process would reach a closed con.
		                try {
		                	con.setAutoCommit(true);
		                }catch (Exception e1) {}
		                try {
		                	con.close();
		                }catch (Exception e1) {}
		                // Called after the connection is closed, whether the insert succeeded or
		                // not.
		                Mp32p01.pomrefresh(); 
                                poruka.setForeground(Color.red);
									poruka.setText(Fun.Convert(" "));
			   }catch  (Exception ep){
			    ep.printStackTrace();
			   }
			}
		});


		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// Fun.run receives a one-element array holding only the PDF path.
				String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
			         try {
						Fun.run(ppp);
					} catch (Exception e) {
						e.printStackTrace();
					}
			}
		});
		// Only Ok and help are added; the BoxLayout is set after the buttons are added and lays
		// them out in one row.
		p.add(wok);
		p.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);
		JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);
        setContentPane(contentPane);
    }

	//**********************************************************************
	//* Akcija na gumbe
	//**********************************************************************
	public void actionPerformed(ActionEvent e) {
		}
   //**********************************************************************
    //* upis nove cijene artikla (ako cijena još ne postoji)
    //**********************************************************************
    private boolean ins_data(){
    	
    	String  sql = "";
    	try{
    		if (! ctrl_art(w_sifart.getText())) return false;
    		// ctrl_art runs again first, so a barcode typed without leaving the field is still
    		// turned into an article code. The duplicate check then matches on article, store
    		// (siftrg) and company.
    		sql =" select * from tcijene  where sifart = ?" +
       		" and siftrg   = ?" +
       		" and poduzece = ?" ;
    		PreparedStatement  stmt_read = con.prepareStatement(sql);
    		stmt_read.setInt(1, Integer.parseInt(w_sifart.getText().trim()));
    		stmt_read.setInt(2, Integer.parseInt(p_trgovina.trim()));
    		stmt_read.setInt(3, Integer.parseInt(p_poduzece.trim()));
    		ResultSet  rs = stmt_read.executeQuery();
	       if (rs.next()) {
	    	  stmt_read.close(); 
	          // An existing price row stops the insert; the method returns false, and that false
	          // triggers rollback in the Ok handler.
	          poruka.setText(new String(" Probaj sa mijenjanjem !! - cijena već postoji ! "));
	          return false;
	       }	   
	       stmt_read.close();
	
           // The insert binds twelve values by position, so their order must match the column
           // order of tcijene. In order: company, store, article, 0, 0, date, price 1, price 2,
           // price 3, 0, the same date, 0.
           PreparedStatement stmt = con.prepareStatement(
           "insert into tcijene values ( ?,?,?,?,?,?,?,?,?,?,?,?)");
           
           stmt.setInt   (1,Integer.parseInt(p_poduzece));
           stmt.setInt  (2, Integer.parseInt(p_trgovina));
           stmt.setInt (3,Integer.parseInt(w_sifart.getText()));
           stmt.setInt   (4,0);
           stmt.setInt    (5, 0);	   
           try {
           // The date text must be dd.MM.yyyy. Characters 0-1 are the day, 3-4 the month, and 6
           // onward the year, rebuilt as yyyy-MM-dd for java.sql.Date.valueOf. If the text is
           // shorter, the exception is only printed and parameter 6 stays unbound for
           // executeUpdate.
           ddd   = w_datpri.getText();
           dday  = ddd.substring(0,2);
           dmonth= ddd.substring(3,5);
           dyear = ddd.substring(6);
    	   novi_datum = dyear         + "-" + 
    			        dmonth        + "-" +
    			        dday;
           stmt.setDate(6, java.sql.Date.valueOf(novi_datum));
           }catch  (Exception sqlf) {System.out.println(sqlf);  }
    	   //
    	   // po novoj cijeni      
    	   // ---------------
    	   stmt.setDouble(7,MyDouble.parseDouble(w_cijena1.getText()));
    	   // Price text, grouped as the DecimalFormat shows it, is parsed by MyDouble.parseDouble,
    	   // not read from the field's value.
    	   stmt.setDouble(8,MyDouble.parseDouble(w_cijena2.getText()));
    	   stmt.setDouble(9,MyDouble.parseDouble(w_cijena3.getText()));
    	
    	   stmt.setInt(10,0);
           try {
           // The same slicing is repeated for parameter 11, so both date columns get the date
           // typed in w_datpri.
           ddd   = w_datpri.getText();
           dday  = ddd.substring(0,2);
           dmonth= ddd.substring(3,5);
           dyear = ddd.substring(6);
    	   novi_datum = dyear         + "-" + 
    			        dmonth        + "-" +
    			        dday;
           stmt.setDate(11, java.sql.Date.valueOf(novi_datum));
           }catch  (Exception sqlf) {System.out.println(sqlf);  }
    	   stmt.setInt    (12, 0);
    	   
	              // Any exception above, including a failed parse or an unbound parameter, falls
	              // to the catch and returns false.
	              stmt.executeUpdate();
	              stmt.close();
	          return true;
           
        } catch  (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           return false;
        }
 } 	   
	
	 
    /**
     * First treats the text as a barcode. If read_art_2 finds one, it replaces the code field with
     * the article code, and read_art_1 then reads the field, not the parameter. Example: a barcode
     * mapping to article 120 turns the field into "120", and read_art_1("120") fills in the name.
     * If the barcode is not found, the typed text itself is looked up as the article code.
     */
    private boolean ctrl_art(String w_sifart1){
   	    if (! read_art_2(w_sifart1)) {
   	    	if (! read_art_1(w_sifart.getText())) {
			  return false;
   	    	}
   	    }
   	    else {    
   	        if (! read_art_1(w_sifart.getText())) {
                          return false;
                 }
   	    }
   	    // Success clears the message line left by an earlier failed lookup.
   	    poruka.setForeground(Color.red);
	    poruka.setText(Fun.Convert("  "));
   	    return true;
   	}

    
  /**
   * Looks up the article by code and company and copies column 4 into the name field. A missing
   * article shows a message and returns focus to the code field. Any exception, such as
   * non-numeric text, resets price 1 to 0 and returns false.
   */
  private boolean read_art_1(String w_sifart2) { 

           try {
        	String  sql = "select * from tartikli where " +
           	   "sifart    = ?" +		   
           	   "  and poduzece  = ?";
        	PreparedStatement  stmt_read = con.prepareStatement(sql);
        	stmt_read.setInt(1, Integer.parseInt(w_sifart2.trim()));
        	stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
           ResultSet  rs = stmt_read.executeQuery();
 		   if (! rs.next()) {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
                    w_sifart.requestFocus();
                    stmt_read.close();
                    return false;
                    }
           else {
                w_nazart.setValue(new String(rs.getString(4)));
                stmt_read.close();
           }
                 return true;
        } catch (Exception sqle) {
        	sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            w_cijena1.setValue(new Double(0));
            return false;
        }
 } 	   
	

//**********************************************************************
// traži šifru artikla po barkodu
//*********************************************************************
  private boolean read_art_2(String w_sifart2) { 

         // The barcode is compared as trimmed text, so it can be longer than an int. Only the
         // sifart column of the first matching row is used.
         try {
   	      String  sql = " select * from tbarcod  where " +
   		  " barcode = ?" +
   		  "   and poduzece  = ?";
         PreparedStatement  stmt_read = con.prepareStatement(sql);
         stmt_read.setString(1, w_sifart2.trim());
         stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
         ResultSet  rs = stmt_read.executeQuery();	
         if (! rs.next()) {
        	stmt_read.close();
               return false; 
               }
         else {
              // Writing the article code into the field is what lets ctrl_art's next read_art_1
              // call see the code instead of the barcode.
              w_sifart.setValue(new Integer(rs.getInt("sifart")));
              stmt_read.close();
         }
               return true;
      } catch (Exception sqle) {
      	sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          return false;
      }
} 	   
	
//**********************************************************************
// read kontrolne vrijednosti
//*********************************************************************
	private boolean read_chk() {
		// Reads the tchk rows of this company for program 'Mp25p01', sorted by the first three
		// columns. The first two rows are skipped, and column 5 of the third, parsed as an int,
		// goes into w_lindi. Errors are only printed and the result is always true.
		try {

		String sql = "select * from tchk where "
				+ " poduzece     = ?"
				+ " and program  = 'Mp25p01' "
				+ " order by 1,2,3 ";
		PreparedStatement  stmt_read = con.prepareStatement(sql);
		stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
		ResultSet  rs        = stmt_read.executeQuery();
		if (rs.next()) {  }
		if (rs.next()) {  }
		if (rs.next()) {
		w_lindi     = Integer.parseInt(rs.getString(5));
		}
		rs.close();
		stmt_read.close();
	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}
            return true;
    }
   /* *********************************************************************/
    public  void main_1(String[] args) throws ParseException {
   /* *********************************************************************/
   		// orijentiraj se na parametre
               p_poduzece = args[0];
               // Only args[0] to args[6] are read here, but the constructor called below also
               // needs args[7].
               p_nivo     = args[1];
               p_skladiste= args[2];
               p_trgovina = args[3];
               p_godina   = args[4];
               p_status   = args[5];
               p_operater = args[6];
               // Set before the window is built so that its frame gets look-and-feel decorations.
               JFrame.setDefaultLookAndFeelDecorated(true);
               /* *********************************************/
               /*  ucitaj ini file                            */
               /* *********************************************/
               try {IniXml.IniXml();} catch(Exception ep){ep.printStackTrace();}
               // Each setting falls back to "N/A" when its key is missing.
               helpDirectory    = IniXml.opcije.get("helpDirectory", "N/A");
               databaseDirectory= IniXml.opcije.get("databaseDirectory", "N/A");
               pdfDirectory     = IniXml.opcije.get("pdfDirectory", "N/A");
               acrobatpath      = IniXml.opcije.get("acrobatpath", "N/A");
               dbDriver         = IniXml.opcije.get("dbDriver", "N/A");
               dbUrl            = IniXml.opcije.get("dbUrl", "N/A");
               dbUser           = IniXml.opcije.get("dbUser", "N/A");
               dbPassword       = IniXml.opcije.get("dbPassword", "N/A");
               sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
               /* *********************************************/
               /*  otvori bazu u connect modu                 */
               /* *********************************************/
               try {
               	String databaseDriverName = dbDriver;
               	// Loads the driver class before DriverManager connects. If this fails, the error
               	// is printed and con stays as it was, so later SQL calls throw and are caught in
               	// each method.
               	Class.forName(databaseDriverName).newInstance();
               	con = DriverManager.getConnection(dbUrl, dbUser, dbPassword); 
               } catch (Exception sqle) {
               	sqle.printStackTrace();
               	System.out.println(sqle.getMessage());
               }
               // Needs con, so it must follow the connect step.
               read_chk();
               // This second instance is the visible window; it is stored in the static frame that
               // the Ok handler disposes.
               frame  = new Mp32p01_31(args);
                                                              
               // Closing the window by its title bar also closes the shared connection.
               frame.addWindowListener(new WindowAdapter() {
            	   public void windowClosing(WindowEvent e) {
                   try {	 
                   con.close();
                   } catch (Exception sqle) {
                   	sqle.printStackTrace();
                   	System.out.println(sqle.getMessage());
                   }			   
            } });
               
              frame.setVisible(true);
    }
   /* ******************************************************/
   /*  main metoda                                       */
   /*  tu je ulaz u program                              */
   /* ******************************************************/
   public static void main(String[] args) throws ParseException{
         // This instance is never shown; it only supplies main_1, which builds and shows its own
         // window.
         Mp32p01_31  m = new Mp32p01_31(args);
         m.main_1(args);
         }   
 } /*  END OF PROGRAM  */
