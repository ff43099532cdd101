/*
 * Lets the user pick the active company and year from the tpoduzece table, then log in for that
 * company before returning to the main menu. The constructor loads settings through IniXml, opens
 * a JDBC connection, fills a read-only table from getFileStats and waits for a row to be
 * confirmed. Confirming passes the row's code, year and status to the inner Ulozinka frame and
 * hides this one. Ulozinka opens its own connection and checks the user against tauthor. On
 * success it writes the session values into GlavniMenuFF's static fields and status bar, then
 * shows the parent window again.
 */
package hr.obradex.test;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tauthor_Combo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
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
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * Frame holding the company/year table; the parent menu stays hidden while this frame or its login
 * frame is open, and each close path shows it again.
 */
public class PromjenaOpFF extends MyJFrame  {
 
	public  String w_prghelp         = "Poduzece";
	public  String w_poduzece        = "0"    ;  // FIRMA   
	public  String helpDirectory     = "";
	public  String databaseDirectory = "";
	public  String sNameOfPdf        = "";
	public  String acrobatpath       = "";
	public  String resourcePath      = "";
	public  String pdfDirectory      = "";
	public  String dbDriver          = "" ;
	public  String dbUrl             = "" ;
	public  String dbUser            = "" ;
	public  String dbPassword        = "" ;
	/**
	 * Opened in the constructor and closed when the window closes; it stays null if loading the
	 * driver or connecting failed, and later uses then fail inside their own try blocks.
	 */
	public  Connection con;
	/**
	 * Row count from the count query in getFileStats; it bounds how many rows that method reads.
	 */
	public  int wbrojac=0;
	protected JLabel poruka;
	/**
	 * Holds this outer frame so the anonymous listeners below can hide it.
	 */
	PromjenaOpFF frame;
	GlavniMenuFF parent;
	/**
	 * Setup order matters: settings must be read before the driver and connection use them, and
	 * the connection must exist before getFileStats queries it.
	 */
	public PromjenaOpFF(GlavniMenuFF prnt) {
		super.setTitle (Fun.Convert("Izbor aktivnog poduze}a i godine"));
		 
		setSize (800, 530);
		frame=this;
		parent=prnt;
		addWindowListener(
			new WindowAdapter() {
			    public void windowClosing(WindowEvent e) {
			    	try {
			    		// Any failure here is swallowed, including a null connection, so the
			    		// parent window is always shown again.
			    		con.close();
			    	}
			    	catch(Exception ww) {}
					parent.setVisible(true) ; 
			    }
			}
		);
		try {
    		IniXml.IniXml();
    	}
    	catch (Exception ep) {
    		ep.printStackTrace();
    	}	  
		// Each missing key falls back to the text "N/A", which then reaches the driver and
		// connection calls as is.
		helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
		dbUser            = IniXml.opcije.get("dbUser", "N/A");
		dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
		try{
	 		// Load the Database Driver
			String databaseDriverName = dbDriver;
			// The driver class is loaded by the name taken from the dbDriver setting, so that
			// driver must be on the classpath.
			Class.forName(databaseDriverName).newInstance();
			// Try to connect
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}
		catch(Exception sqle){
		    sqle.printStackTrace();
			System.out.println(sqle.getMessage()); 
		}
		// Rows are lists of the first four columns of tpoduzece, in the same order as the four
		// header names below.
		Vector stats = getFileStats();
		Vector vnames = new Vector();
		vnames.add(Fun.Convert("[ifra pod."));
		vnames.add(Fun.Convert("Godina"));
		vnames.add(Fun.Convert("Naziv poduze}a "));
		vnames.add(Fun.Convert("Status "));
		
		// Overriding isCellEditable makes every cell read-only, so a double click selects a row
		// instead of starting an edit.
		JTable jt = new JTable(stats, vnames){
			public boolean isCellEditable(int rowIndex, int mColIndex) {
		    	return false;	
		    }
		};
		// With auto resize off the preferred widths below are kept as set; 80+80+545+80 = 785
		// pixels, which fits inside the 800-pixel frame.
		jt.setAutoResizeMode(jt.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		JScrollPane jsp = new JScrollPane(jt);
		// Adding jsp again at NORTH further down moves it there, so that later call decides its
		// final position.
		getContentPane().add(jsp, BorderLayout.CENTER);  
		getContentPane().setBounds(75, 90, 800, 800);
    	Font pomfont = new Font ("Dialog", Font.BOLD, 15); 
    	jt.getTableHeader().setFont(pomfont);
    	 
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(80);
		jt.getColumnModel().getColumn(2).setPreferredWidth(545);
		jt.getColumnModel().getColumn(3).setPreferredWidth(80);
		
		TableColumn namecol = jt.getColumnModel().getColumn(0);
		// One right-aligned renderer is shared by columns 0, 1 and 3; the wide name column keeps
		// the default renderer.
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		renderer.setHorizontalAlignment(SwingConstants.RIGHT);
		namecol.setCellRenderer(renderer);
		
		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer);
		
		TableColumn namecol4 = jt.getColumnModel().getColumn(3);
		namecol4.setCellRenderer(renderer);
		 
	     
        JButton JB_ok    = new JButton("Ok");
       
        JB_ok.setMnemonic('O');
       
               
        // double click selects the row and confirms it
        jt.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {  
            	if (e.getClickCount()>1) 
            	{
            		  Point p = e.getPoint();  
                      int row = jt.rowAtPoint(p);  
                      jt.setRowSelectionInterval( row, row );  
           	          JB_ok.doClick();
            	}
             } 
        });
        
        JButton JB_help    = new JButton(Fun.Convert("Pomo}"));
        JB_help.setMnemonic(KeyEvent.VK_F1);
       
        // Reads the code, year and status (columns 0, 1 and 3, skipping the name) of the selected
        // row. It sets the autoexpand flag from the company's AUTOEXPAND check value, then opens
        // the login frame with those three values. getSelectedRow returns -1 when nothing is
        // selected, which leads to the red message instead.
        JB_ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
				int yk= jt.getSelectedRow();
				try{
					if (yk>-1) {
						String[] wparm = { "", "" ,""} ;
						wparm[0] = jt.getValueAt(yk,0).toString();
						wparm[1] = jt.getValueAt(yk,1).toString();
						wparm[2] = jt.getValueAt(yk,3).toString();
						// The check value comes back as a string and Str2Int turns it into the int
						// that setautoexpand takes.
						Fun.setautoexpand(Fun.Str2Int(Fun.GetCheck(con, wparm[0], "Poduzece", "AUTOEXPAND")));
						// The Ulozinka constructor can throw ParseException, which the catch below
						// reports; in that case this frame stays visible.
						Ulozinka ul=new Ulozinka(wparm);
						
					    frame.setVisible(false);  
					    ul.setVisible(true);
					    
					}
					else
					{
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj poduzece za rad !"));
					}
				}
				catch (Exception ep) {
					 ep.printStackTrace();
				}
					 
            }
        });   
        JB_help.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
            	// The help file path is built as helpDirectory/w_prghelp.pdf, so with
            	// helpDirectory "help" it becomes "help/Poduzece.pdf".
            	String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf"};
		    	try{
		    		Fun.run(ppp);
		    	}
		    	catch (Exception e) { e.printStackTrace(); }
            }
        });
       
       
                
        // Created after the listeners that write to it, but before any event can fire, because
        // events only come after the frame is shown.
        poruka=new JLabel(" ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        JPanel p1= new JPanel();
        p1.add(poruka, BorderLayout.CENTER);
        JPanel p = new JPanel();
        
        // JPanel uses FlowLayout by default, which ignores the BorderLayout constraint, so the two
        // buttons simply sit side by side.
        p.add(JB_ok, BorderLayout.CENTER);
        p.add(JB_help, BorderLayout.CENTER);
        
        
       
        Container contentPane = getContentPane();
	    contentPane.add(jsp,  BorderLayout.NORTH);
	    contentPane.add(p1,  BorderLayout.CENTER);
	    contentPane.add(p,  BorderLayout.SOUTH);
	      
	    setContentPane(contentPane);
	    
        Fun.center(this);
  	}
  	
	/**
	 * Counts the rows first and then reads at most that many from the ordered query, newest year
	 * first and then by company code. If the result set runs out early, the loop stops. For
	 * example, a count of 3 gives at most three row lists of four strings each. On any exception,
	 * including a null connection, it prints the error and returns null.
	 */
	public Vector getFileStats() {
  		try {
  			String sql = "select *   from tpoduzece order by godina desc, poduzece";
 			String sql_count = "select count(*) from tpoduzece";
		 	Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			Statement stmt_count = con.createStatement();
			ResultSet rs1 = stmt_count.executeQuery(sql_count);
			// count(*) always returns exactly one row, so next() is called once without checking
			// its result.
			rs1.next();
			wbrojac  = rs1.getInt(1);
			rs1.close();
			stmt_count.close();
						
			Vector results = new Vector();
    		Vector red = null;
    		int i=0;
    		 	System.out.println(wbrojac );
    		for (i=0; i < wbrojac; i++) {
    			if(rs.next()) {
    				red = new Vector();      
					red.add(rs.getString(1));
		        	red.add(rs.getString(2));
		         	red.add(rs.getString(3));
					red.add(rs.getString(4));
					results.add(red);
    			}
    			else break; 
    		}	
    		rs.close();
			stmt_read.close();
    		return results;
		    
		} 
		catch(Exception sqle){
		    sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return null;
		
   	    
	}					
    /**
     * Inner login frame; it is not static, so it uses the outer frame's parent, while its own
     * same-named fields hide the outer ones.
     */
    public class Ulozinka extends MyJFrame
                                 implements ActionListener {

       private NumberFormat cijeli_brojevi;
        public  String w_prghelp         = "Blue";
		public  String w_poduzece        = "0"    ;  // FIRMA  
		public  String w_godina          = "0"    ;  
		public  String w_status          = "0"    ;  
		public  String w_nivo            = "0"    ;  // NIVO PRISTUPA  
		public  String w_skladiste       = "0"    ;  
		public  String w_trgovina        = "0"    ;  
		public  String w_operater        = ""    ;  // KORISNIK 
		public  String helpDirectory     = "";
		public  String databaseDirectory = "";
		public  String sNameOfPdf        = "";
		public  String acrobatpath       = "";
		public  String pdfDirectory      = "";
		public  String dbDriver          = "" ;
		public  String dbUrl             = "" ;
		public  String dbUser            = "" ;
		public  String dbPassword        = "" ;
		/**
		 * Second connection, separate from the outer frame's; it is closed on window close and
		 * after a successful login.
		 */
		public  Connection con;
		protected JLabel poruka;
		public  String werrmsg="";
		public  JFormattedTextField w_korisnik;
		public  JPasswordField w_password;
		public  Tauthor_Combo Cauthor;
		/**
		 * Set by read_chk from the tchk table; 0 shows the plain user field and any other value
		 * shows the Cauthor combo.
		 */
		public int w_mjenjanje=0;
		public int w_cauthor=0;
		
		 
       /**
        * args must hold the company code, year and status in that order, as built by the outer OK
        * handler; fewer than three entries throw ArrayIndexOutOfBoundsException.
        */
       public Ulozinka(String [] args) throws ParseException {
        	 
            super.setTitle ("Demo Poslovni Sustav");
            setSize (500, 200);
            w_poduzece = args[0];
    		w_godina   = args[1];
    		w_status   = args[2];
            addWindowListener(
            	new WindowAdapter() {
            	    public void windowClosing(WindowEvent e) {
            	    	try {
            	    		con.close();
            	    	}
            	    	catch(Exception ww) {}
            			parent.setVisible(true) ; 
            	    }
            	}
            );
        	try {
        		IniXml.IniXml();
        	}
        	catch (Exception ep) {
        		ep.printStackTrace();
        	}	   
            helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
    		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    		pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
    		acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
    		dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
    		dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
    		dbUser            = IniXml.opcije.get("dbUser", "N/A");
    		dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
    		try{
    		 		// Load the Database Driver
    				String databaseDriverName = dbDriver;
    				Class.forName(databaseDriverName).newInstance();
    				// Try to connect
    				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    		}
    		catch(Exception sqle){
    			    sqle.printStackTrace();
    				System.out.println(sqle.getMessage()); 
    		}
    		 
    		// Must run before the layout below, because w_cauthor chooses which user component is
    		// placed in the grid.
    		read_chk();
			
    		cijeli_brojevi = NumberFormat.getIntegerInstance();                  
            cijeli_brojevi.setGroupingUsed(false);
            
            // Twenty '*' placeholders accept any character and limit the user name to twenty
            // characters.
            MaskFormatter mf_naziv = new MaskFormatter  ("********************");  
            w_korisnik = new JFormattedTextField        (mf_naziv);
            w_password = new JPasswordField             (20);
            // Built even when w_cauthor is 0, because the focus listener further down is attached
            // to its first child component.
            Cauthor = new Tauthor_Combo(w_korisnik, 15, w_poduzece);
            
            // Typed password characters are echoed as '#'.
            w_password.setEchoChar('#');
            JLabel w_korisnikLabel = new JLabel(Fun.Convert("Korisni~ko ime : ")      );
            JLabel w_passwordLabel = new JLabel(       "Lozinka        : ");
 
            w_korisnikLabel.setLabelFor(w_korisnik); 
            w_passwordLabel.setLabelFor(w_password);
             
            w_korisnik.setToolTipText("Unosi se ime korisnika");
            w_password.setToolTipText("Unosi se lozinka");
            w_korisnikLabel.setDisplayedMnemonic('O');
            w_passwordLabel.setDisplayedMnemonic('D');
            w_korisnik.setColumns(20);
            w_password.setColumns(20);
               
            poruka=new JLabel("                                      ");
            poruka.setHorizontalAlignment(JLabel.CENTER);
            
            poruka.setForeground(Color.red);
            poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

            
            JPanel textControlsPane = new JPanel();
            
            GridBagLayout gridbag = new GridBagLayout();
            GridBagConstraints c = new GridBagConstraints();
            textControlsPane.setLayout(gridbag);
            
            // The single constraints object is reused for every cell: labels sit in column 0
            // anchored east, and fields sit in column 1 anchored west after the anchor changes.
            c.anchor = GridBagConstraints.EAST;
            c.fill = GridBagConstraints.NONE;
            c.weightx = 0.0;
            c.weighty = 0.0;
            c.gridx = 0;
            c.gridy = 0;
            c.gridwidth  = 1;
    	    c.gridheight = 1;
            gridbag.setConstraints(w_korisnikLabel, c);
            textControlsPane.add(w_korisnikLabel);
            
            c.gridx = 0;
            c.gridy = 1;
            c.gridwidth = 1;
    	    c.gridheight = 1;
            gridbag.setConstraints(w_passwordLabel, c);
            textControlsPane.add(w_passwordLabel);
            
            
            c.anchor = GridBagConstraints.WEST;
            // plain text field, or the user combo when the tchk setting allows it
            if(w_cauthor==0) {
	            c.gridx = 1;
	            c.gridy = 0;
	            c.gridwidth = 1;
	    	    c.gridheight = 1;
	            gridbag.setConstraints(w_korisnik, c);
	            textControlsPane.add(w_korisnik);
            }
            else {
            	c.gridx = 1;
	            c.gridy = 0;
	            c.gridwidth = 1;
	    	    c.gridheight = 1;
	            gridbag.setConstraints(Cauthor, c);
	            textControlsPane.add(Cauthor);
            }
            c.gridx = 1;
            c.gridy = 1;
            c.gridwidth = 1;
    	    c.gridheight = 1;
            gridbag.setConstraints(w_password, c);
            textControlsPane.add(w_password);
                        
            
            // The message label starts its own row and spans the remaining columns, centred under
            // the fields.
            c.gridwidth = GridBagConstraints.REMAINDER;     //end row
            c.anchor = GridBagConstraints.CENTER;
            c.gridx = 0;
            c.gridy = 4;
            
            gridbag.setConstraints(poruka, c);
            textControlsPane.add(poruka);
            
           
            textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                            BorderFactory.createTitledBorder(
                                                                   " Prijava korisnika"),
                                            BorderFactory.createEmptyBorder(5,5,5,5)));
        		            		
            JPanel leftPane = new JPanel();
            BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
            leftPane.setLayout(leftBox); 
  			leftPane.add(textControlsPane);
                
            
            JPanel p = new JPanel();
            JButton wok = new JButton("OK");
            JButton wexit = new JButton("Exit");
            
        
            wok.setMnemonic('O');
            wexit.setMnemonic('X');
                         
            // Clears the message, runs the empty-name check, then looks up a tauthor row matching
            // the trimmed name, the trimmed password (a null password counts as an empty string)
            // and the company. The check's result only decides what gets printed; the lookup below
            // runs either way.
            wok.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                	poruka.setText(" ");
                	if (!ctrl_korisnik()) {
                		;	
                	}
                	else {
                		System.out.println("sve je ok");	
                	}
                	try {
            			String pass = new String(w_password.getPassword());
            			String sql = "select * from tauthor "
            				+ " where trim(' ' from kor_ime)  = ? and "
            	   		 	+ "       coalesce(trim(' ' from pass), '') = ? and "
            	   		 	+ "       poduzece =  "    + w_poduzece ;
 			      		 
 		             	PreparedStatement stmt_read = con.prepareStatement(sql);
 		             	stmt_read.setString(1, w_korisnik.getText().trim());
 		             	stmt_read.setString(2, pass.trim());
            			ResultSet rs = stmt_read.executeQuery();
            			if(rs.next()) {
            				// Columns 5, 6 and 7 of the matched tauthor row become the access
            				// level, warehouse and store for the session.
            				w_nivo = rs.getString(5);  
            				w_skladiste = rs.getString(6);  
            				w_trgovina = rs.getString(7);  
            				try {
            					// GlavniMenuFF keeps these as static fields, so the session values
            					// set here are what the main menu reads afterwards.
            					GlavniMenuFF.w_poduzece=w_poduzece;
            					GlavniMenuFF.w_nivo=w_nivo;
            					GlavniMenuFF.w_skladiste=w_skladiste;
            					GlavniMenuFF.w_trgovina=w_trgovina;
            					GlavniMenuFF.w_godina=w_godina;
            					GlavniMenuFF.w_status=w_status;
            					GlavniMenuFF.w_operater=w_korisnik.getText().trim();
            					GlavniMenuFF.statusBar.setPoduzece(w_poduzece);
            					GlavniMenuFF.statusBar.setKorisnik(GlavniMenuFF.w_operater);
            					GlavniMenuFF.statusBar.setGodina(w_godina);
            					GlavniMenuFF.statusBar.setOj(w_trgovina);
            					GlavniMenuFF.statusBar.setSkladiste(w_skladiste);
            					// Once the status bar is updated, this frame hides, the parent
            					// shows, and the connection closes before dispose.
            					GlavniMenuFF.statusBar.progOff();
            					setVisible(false);
            					parent.setVisible(true) ; 
            					try{
                	    			    con.close();
                	    		}
                	    		catch(Exception sqle){
                	    			    sqle.printStackTrace();
                	    				System.out.println(sqle.getMessage()); 
                	    		}
            					dispose();
            				}
            				catch (Exception ep) {
            					ep.printStackTrace();
            				}
            				  			 
            			}
            			else {
            				System.out.println("nema korisnika");
            				w_korisnik.requestFocus();
            				// On no match, focus returns to the user field and the same message
            				// covers both an unknown user and a wrong password.
            				poruka.setText(Fun.Convert("Korisnik ne postoji i/ili je pogre\u0161na lozinka !"));
		    				 
            		    }
            			rs.close();
            			stmt_read.close();
            		}
            		catch(Exception sqle){
            			    sqle.printStackTrace();
            				System.out.println(sqle.getMessage()); 
            		}
            	}
        		});
                        
            wexit.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                	setVisible(false);
    				parent.setVisible(true);
    				dispose();
                }
        	}); 
      
            // Leaving the password field triggers OK, so tabbing or clicking away from it starts a
            // login attempt.
            w_password.addFocusListener(new FocusAdapter() {
            	public void focusLost(FocusEvent e) {
            	    wok.doClick();
            	}
            });
            // copy the text typed in the user combo into w_korisnik
            Cauthor.getComponent(0).addFocusListener(new FocusAdapter() {
            	public void focusLost(FocusEvent e) {
            		try {
            			((JFormattedTextField)(Cauthor.getComponent(0))).commitEdit();	
            		}
            		catch (ParseException e1) {}
            		System.out.println("fokus lost2--"+((JFormattedTextField)(Cauthor.getComponent(0))).getText());
            		w_korisnik.setValue(((JFormattedTextField)(Cauthor.getComponent(0))).getText());
            	}
            });
            p.add(wok); 
            p.add(wexit);
            // The buttons lie in a horizontal box under the form, and both go into a vertical box
            // used as the content pane.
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
       
      
      /**
       * Empty; the frame's buttons use their own anonymous listeners.
       */
      public void actionPerformed(ActionEvent e) {
	     
	  }
      
	    
	    /**
	     * Returns false and puts focus on the user field when the name is empty or only spaces.
	     */
	    private boolean ctrl_korisnik() {
			if (w_korisnik.getText().trim().length()==0) {
				w_korisnik.requestFocus();
				poruka.setText(Fun.Convert("Unos korisnika je obavezan"));
				return false;
			}
			return true;
		 }		   
	    // reads the Tauthor setting from tchk, inserting the default row when missing
	    private boolean read_chk(){
			try {
				String sql = "select * from tchk "
					 + " where  poduzece     = " + w_poduzece
					 + " and program  = 'Tauthor' "
   					 + " order by 1,2,3 ";
      		 
            	Statement stmt_read = con.createStatement();
    			ResultSet rs = stmt_read.executeQuery(sql);
    			if(rs.next()) {
     				w_cauthor = Integer.parseInt(rs.getString(5));
    			}
    			else {
    				try{
    					PreparedStatement stmt = 
    						con.prepareStatement("insert into tchk values (?,?,?,?,?)");
    					// The company code string is parsed to int for the insert, so a
    					// non-numeric code fails here and is reported by the catch below.
    					stmt.setInt      (1,  Integer.parseInt(w_poduzece));
    					stmt.setString   (2, "Tauthor");
    					stmt.setInt      (3,  1);
    					stmt.setString   (4, " Da li mo\u017ee F9 kod unosa korisnika");
    					stmt.setInt      (5,  1);

    					stmt.executeUpdate(); 
    					w_cauthor = 1;
    										    					 
    				}
    				catch(Exception sqle){
    					sqle.printStackTrace();
    					System.out.println(sqle.getMessage());
    					return false; 
    				}
    			}
    			rs.close();
    			stmt_read.close();
    		}
    		catch(Exception sqle){
    			    sqle.printStackTrace();
    				System.out.println(sqle.getMessage()); 
    		}
    		return true;
	    }
     }//class Ulozinka
  
	 
     /**
      * Not a JVM entry point, since its parameter is a GlavniMenuFF; it builds and shows the frame
      * for the given parent and reports any failure.
      */
     public  static void main(GlavniMenuFF prnt) {
        try {
        	PromjenaOpFF frm = new PromjenaOpFF(prnt);
            frm.setVisible(true);
        }
        catch(Exception e){
			 e.printStackTrace();		 
			 System.out.println("Error in main");
		    
	    }

    }
   
}//class PromjenaOpFF
