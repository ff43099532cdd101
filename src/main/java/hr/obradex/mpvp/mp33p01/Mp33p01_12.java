/*
 * Shows a small Swing form for choosing an article, either by typing its numeric code or by
 * entering a barcode or character code that is looked up in the database and turned into the
 * numeric code. Ok writes that code into a field supplied by the caller and then calls
 * Mp33p01.pomrefresh. The static main builds one instance and calls its main_1, which loads
 * settings through IniXml, reopens the shared static connection con, reads the w_lindi setting
 * with read_chk, and then builds and shows a second instance kept in the static frame. The lookups
 * behind the focus listeners use con and p_poduzece, so they depend on main_1 having run first.
 */
package hr.obradex.mpvp.mp33p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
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
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

//
// opis    : Potrazivanje artikla po parametrima
//

public class Mp33p01_12 extends MyJFrame implements ActionListener { 

    /**
     * Used by the help button to build the path helpDirectory + "/" + "Mp33p01_12" + ".pdf".
     */
    public String w_prghelp = "Mp33p01_12";       // ime screena
	
	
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
	 * Static, so every instance shares it; main_1 closes any earlier connection before opening a
	 * new one, and closing the window closes it too.
	 */
	public static Connection con;
	/**
	 * Only used in main_1 to build sNameOfPdf as pdfDirectory + this name + ".pdf".
	 */
	public String naziv_cjenika = "Rekapitulacija primki";
    /**
     * The window that main_1 shows; the Ok handler hides and disposes it, so Ok only works after
     * main_1 has set it.
     */
    public static JFrame frame;
    
    
    /**
     * Copied from args[0] to args[6] in both the constructor and main_1; p_poduzece limits every
     * query below to one company.
     */
    public String p_poduzece   = "0";
    public String p_nivo       = "0";
    public String p_skladiste  = "0";
    public String p_trgovina   = "0";
    public String p_godina     = "0";
    public String p_status     = "0";
    public String p_operater   = "";
    
    public String w_filter = "";

	
	
	
    protected JLabel  poruka;
    public String werrmsg = " ";
    
	/**
	 * Holds the numeric article code; Ok copies its text into the caller's field.
	 */
	public JFormattedTextField w_sifartod;
	/**
	 * Holds a barcode or character code; a mask of 30 '*' characters accepts any 30 characters.
	 */
	public JFormattedTextField w_plu;
	
	public final JButton wartikli;
	
    /**
     * Static setting filled by read_chk; it stays 0 when the setting row is missing, and only the
     * value 1 turns on shortening of long codes in w_plu.
     */
    public static int     w_lindi = 0;

	
	/**
	 * Always points at w_sifartod, and is handed to Mp25p01_art so that it can write the chosen
	 * article back.
	 */
	public static JComponent p_artikal;
	
    /**
     * args must hold at least seven elements, because indexes 0 to 6 are read without a length
     * check.
     */
    public Mp33p01_12(JFormattedTextField sifart, String[] args) throws ParseException {
    	super.setTitle(Fun.Convert("Tra`i"));

   	
            // If loading settings fails, the error is printed and the help directory falls back to
            // "N/A".
            try {IniXml.IniXml();} catch (Exception ep) {ep.printStackTrace();}
            helpDirectory = IniXml.opcije.get("helpDirectory","N/A");

    	
    	
    	p_poduzece  = args[0];
    	p_nivo      = args[1];
    	p_skladiste = args[2];
    	p_trgovina  = args[3];
    	p_godina    = args[4];
    	p_status    = args[5];
    	p_operater  = args[6];
    	
    	// The pattern uses no grouping separator, so 12345 shows as "12345" and the text can be
    	// passed straight to Integer.parseInt and to the query in read_art_1.
    	final DecimalFormat f_sifart = new DecimalFormat("########0");
    	final MaskFormatter f_plu    = new MaskFormatter("******************************");
    	

        this.w_sifartod = new JFormattedTextField(f_sifart);
        this.w_plu      = new JFormattedTextField(f_plu);
        
        // Starting at 0 gives the field a valid value, so it never holds text the formatter
        // rejects.
        this.w_sifartod.setValue(  new Integer(0) );
        this.w_plu.setValue(       new String(" ")      );
        

        
        final JLabel w_sifartodLabel = new JLabel(Fun.Convert("Artikla "));
        final JLabel w_pluLabel      = new JLabel(Fun.Convert("Plu "));

        w_sifartodLabel.setLabelFor(w_sifartod);
        w_pluLabel.setLabelFor(w_plu);
        
        
        w_sifartod.setToolTipText(  Fun.Convert("[ifra artikla koju trazimo"));
        w_plu.setToolTipText(       Fun.Convert("Plu, {ifra artikla, barcod ili karakter {ifra...... "));
        
        w_sifartod.setColumns(5);
        w_plu.setColumns(15);
    
        
    	poruka = new JLabel("                                       ");
    	poruka.setHorizontalAlignment(JLabel.CENTER);
    	poruka.setForeground(Color.red);
    	poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        
        

        // Leaving the code field only records it as p_artikal here; a second focus listener added
        // further down also clicks Ok.
        w_sifartod.addFocusListener(new FocusAdapter() { 
			public void focusLost(FocusEvent e) {
         		p_artikal = w_sifartod;
            }

		    } );		
        
        
        w_plu.addFocusListener(new FocusAdapter() { 
			public void focusLost(FocusEvent e) {
				// A lookup runs only when the trimmed text is not empty, so tabbing through a
				// blank field changes nothing.
				String ccc = w_plu.getText().trim();
				if (ccc.compareTo("") != 0) {
					// When w_lindi is 1 and the code has more than 13 characters, only the first
					// 12 are kept; for example a 14-character code becomes its first 12
					// characters, and the field is updated to show them.
					if (w_lindi == 1 && ccc.length() > 13) {
						ccc = ccc.substring(0,12);
						w_plu.setValue(new String(ccc));
					}
					// prvo trazi po barcodu, zatim po karakter sifri
					if (read_art_2()) {
						// A barcode hit has already put the article number into w_sifartod, so
						// read_art_1 only checks that this article exists in tartikli and shows
						// the error text if it does not; otherwise read_art_1_1 tries the
						// character code.
						read_art_1();
					} else if (read_art_1_1()) {
						read_art_1();
					}
				}
            }

		    } );		
        
        // panel sa dva polja:
        // 1. plu / barcod / karakter sifra
        // 2. sifra artikla
        
        JPanel textControlsPane = new JPanel();
        
        
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        // c is reused for every cell, so this 5-pixel left inset applies to all of them.
        c.insets.left   = 5;

        textControlsPane.setLayout(gridbag);
        
        
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;      //reset to default
        c.weightx = 0.0;                       //reset to default

        c.weighty = 0.0;                       //reset to default
        
        
        // Row 0 holds the plu label and field, and row 1 holds the article code label and field.
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
		gridbag.setConstraints(w_pluLabel,c);
		textControlsPane.add(w_pluLabel);
        
		c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_plu,c);
        textControlsPane.add(w_plu);
        
       	c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
		gridbag.setConstraints(w_sifartodLabel,c);
		textControlsPane.add(w_sifartodLabel);
   		
		c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifartod,c);
        textControlsPane.add(w_sifartod);
        
    	// Rows 2 to 12 are empty and GridBagLayout gives empty rows no height, so the message row
    	// sits right under the code field and spans the full width.
    	c.gridwidth  = GridBagConstraints.REMAINDER; //end row
		c.anchor     = GridBagConstraints.CENTER; 
		c.gridx      = 0;
        c.gridy      = 13;
        gridbag.setConstraints(poruka,c);
        textControlsPane.add(poruka);
        

                
        //Create a panel its border
        
        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(""),
                BorderFactory.createEmptyBorder(5,5,5,5)));
        
        //Put the panels in this panel
        
        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);
        
        JPanel p = new JPanel();
        
        

        JButton wok        = new JButton("Ok");
        wartikli  = new JButton("Artikli");
        JButton wcancel    = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));
        whelp.setMnemonic(KeyEvent.VK_H);

        wartikli.setMnemonic(KeyEvent.VK_A);
        wok.setMnemonic(KeyEvent.VK_O);


        // Hides and disposes the frame first, then copies the code; a blank field gives 0, and
        // non-numeric text throws inside the try block, which only prints the error.
        wok.addActionListener(new ActionListener() {
                            public void actionPerformed(ActionEvent e) {
                                String[] par={"","","","","","","","",""};
                                par[0]=p_poduzece;
                                par[1]=p_nivo;
                                par[2]=p_skladiste;
                                par[3]=p_trgovina;
                                par[4]=p_godina;
                                par[5]=p_status;
                                par[6]="Mp33p01_1";
                                try {
                                
                                	par[6]=p_operater;
                                	par[7]="0";
                                	par[8]="0";

                                    frame.setVisible(false);
                                    frame.dispose();
                                    p_artikal = w_sifartod;
                                    if (w_sifartod.getText().trim().compareTo("") != 0) {
                                    	sifart.setValue(new Integer(Integer.parseInt(w_sifartod.getText())));
                                    } else {
                                    	sifart.setValue(new Integer(0));
                                    } 
                                    // Runs only after the caller's field has been set, so the
                                    // refresh sees the new code.
                                    Mp33p01.pomrefresh();
                                    poruka.setForeground(Color.red);
                                	poruka.setText(Fun.Convert(" "));
                                } catch(Exception ep) { ep.printStackTrace(); }
                            }
                        });

        

            // Builds nine parameters (company, level, warehouse, store, year, status, operator,
            // "0", "0") and opens Mp25p01_art with them and the code field.
            wartikli.addActionListener(new ActionListener() {
                                public void actionPerformed(ActionEvent e) {
                                    String[] par={"","","","","","","","",""};
                                    par[0]=p_poduzece;
                                    par[1]=p_nivo;
                                    par[2]=p_skladiste;
                                    par[3]=p_trgovina;
                                    par[4]=p_godina;
                                    par[5]=p_status;
                                    par[6]="Mp30p01_1";
                                    try {
                                    
                                    par[6]=p_operater;
                                    par[7]="0";
                                    par[8]="0";
                                    p_artikal = w_sifartod;
                                    Mp25p01_art myprg = new  Mp25p01_art(par, p_artikal);
                                 	Mp25p01_art.main(par, p_artikal);
                                    
                                    try {
                                    	 myprg.wait(100);
                                    } catch (Exception e1) {
                                    }
                                    
                                    poruka.setForeground(Color.red);
                                	poruka.setText(Fun.Convert(" "));
                                } catch(Exception ep) { ep.printStackTrace(); }
                            }
                        });


        wcancel.addActionListener(new ActionListener() {
        						public void actionPerformed(ActionEvent e) {
								}
		});

        

        // Opens the help PDF through Fun.run; any failure is only printed.
        whelp.addActionListener(new ActionListener() {
       			  		public void actionPerformed(ActionEvent event) {
     				  	    String[] ppp={helpDirectory + "/" + w_prghelp + ".pdf"};
     				  	    try {			
     							Fun.run(ppp);
     						} catch (Exception e) {
     							e.printStackTrace();
     						}
       			  		}
		});
        
        
        // Leaving the code field clicks Ok, which commits the code and closes the window; a lookup
        // from w_plu sets the value without moving focus, so it does not trigger this.
        w_sifartod.addFocusListener(new FocusAdapter() { 
			public void focusLost(FocusEvent e) {
         		wok.doClick();
            }

		    } );		
        
		p.add(wok);
        p.add(wartikli);
        p.add(whelp);

        // BoxLayout along X lines up the three buttons from left to right.
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);
        //Put everything together, using the content pane's BoxLayout
        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);

        setContentPane(contentPane);
		}
	
	
	/**
	 * Empty; each button has its own anonymous listener.
	 */
	public void actionPerformed(ActionEvent e) {
		
	};
	
	
	
		/**
		 * Checks that the code in w_sifartod exists in tartikli for the current company, binding
		 * it as a string. Returns false and shows the red message when no row matches; on an
		 * exception it returns false and prints the error without showing a message.
		 */
		private boolean read_art_1() {
			try {
				String sql =   "select * from tartikli " 
					+ " where sifart   = ?" 
					+ "   and poduzece = ?";
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, w_sifartod.getText().trim());
				stmt_read.setString(2, p_poduzece.trim());
				ResultSet rs = stmt_read.executeQuery();
				if (!rs.next()) {
					poruka.setForeground(Color.red);
	                poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
	                stmt_read.close();
	                return false;
				}
			stmt_read.close();
			return true;
			} catch(Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			return false;
		}
	}
	/**
	 * Empty plu text counts as success without a query. Otherwise it compares the trimmed input
	 * with the trimmed sifartc column; on a match it copies sifart into w_sifartod, and on no
	 * match it shows the red message and returns false.
	 */
	private boolean read_art_1_1() {
		if (w_plu.getText().trim().compareTo("")==0) return true;
		
		try {
			String sql =   "select * from tartikli " 
				+ " where trim( from sifartc) = ?"
				+ "   and poduzece = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_plu.getText().trim());
			stmt_read.setString(2, p_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_sifartod.setValue(new Integer(rs.getInt("sifart")));
			} else {
				poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
                stmt_read.close();
                return false;
			}
		stmt_read.close();
		return true;
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		return false;
	}
	
	}
	
	
	/**
	 * Looks the plu text up as a barcode in tbarcod and copies the matching sifart into
	 * w_sifartod. A miss returns false without any message, so the caller can fall back to the
	 * character code.
	 */
	private boolean read_art_2() {
		try {
			String sql =   " select * from tbarcod "
				+ " where barcode = ?" 
				+ " and poduzece = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_plu.getText().trim());
			stmt_read.setString(2, p_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_sifartod.setValue(new Integer(rs.getInt("sifart")));
			} else {
                stmt_read.close();
                return false;
			}
		stmt_read.close();
		return true;
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		return false;
	}
	
	}	
	/**
	 * Reads the Mp25p01 settings for the company in the order of their first three columns and
	 * takes column 5 of the third row as w_lindi. With fewer than three rows w_lindi keeps its
	 * value, and a non-numeric value throws and is printed. It returns true in every case.
	 */
	private boolean read_chk() {
		try {
			String sql =   "select * from tchk "
				+  " where  poduzece     = ?"
				+	" and program  = 'Mp25p01' "
				+	" order by 1,2,3 ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery();
			// postavka se nalazi u trecem retku
			rs.next();
			rs.next();
			// The two calls above step past the first two rows, so this checks whether a third row
			// exists.
			if (rs.next()) {
				w_lindi = Integer.parseInt(rs.getString(5));
			}
			rs.close();
			stmt_read.close();
			return true;
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return true;
		}
	}
	
	
		/**
		 * The order matters: settings first, then the connection, then read_chk, which needs con,
		 * and only then the frame whose listeners use w_lindi and con.
		 */
		public void main_1(JFormattedTextField sifart, String[] args) throws ParseException {
			
			p_poduzece   = args[0];
			p_nivo       = args[1];
			p_skladiste  = args[2];
			p_trgovina   = args[3];
			p_godina     = args[4];
			p_status     = args[5];
			p_operater   = args[6];


        JFrame.setDefaultLookAndFeelDecorated(true);
        try {IniXml.IniXml();} catch (Exception ep) {ep.printStackTrace();}
        helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
        
        pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
        dbDriver          = IniXml.opcije.get("dbDriver","N/A");
        dbUrl             = IniXml.opcije.get("dbUrl","N/A");
        dbUser            = IniXml.opcije.get("dbUser","N/A");
        dbPassword        = IniXml.opcije.get("dbPassword","N/A");
        
        // Uses pdfDirectory with no separator added, so the setting itself must end with one.
        sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";


        
        // Closing the earlier shared connection first stops repeated calls from leaving old
        // connections open.
        try { if (con != null) con.close(); } catch(Exception sqle) { sqle.printStackTrace(); }

        try  { 
              String databaseDriverName = dbDriver;
              // Loads the driver class named in the settings before DriverManager opens the
              // connection; on failure con may stay null and later queries throw inside their own
              // try blocks.
              Class.forName(databaseDriverName).newInstance();
          	con = DriverManager.getConnection(dbUrl, dbUser, dbPassword); 

          	} catch(Exception sqle) 
          		{ sqle.printStackTrace();
          		  System.out.println(sqle.getMessage());
          		 };

        read_chk();
        
        // The new instance shares the static con and w_lindi set just above.
        frame = new Mp33p01_12(sifart, args);
	    frame.addWindowListener(new WindowAdapter() {
	        public void windowClosing(WindowEvent e) {
	        	try {
					// Closing the window closes the connection that every instance shares.
					con.close(); 
				}catch(Exception sqle) 
		  		{ sqle.printStackTrace();
		  		  System.out.println(sqle.getMessage());
		  		 };		          
	        }
	    });

        // Fixed at 400 by 150 pixels and centred through Fun.center before it is shown.
        frame.setSize(400,150);
  		Fun.center(frame);
        frame.setVisible(true);

    
    	}

		
		
		/**
		 * The first instance only serves to call main_1; its constructor still reads settings and
		 * builds controls that are never shown.
		 */
		public static void main (JFormattedTextField sifart, String[] args) throws ParseException { 
			Mp33p01_12 m = new Mp33p01_12(sifart, args);
			m.main_1(sifart, args);
		}
}
