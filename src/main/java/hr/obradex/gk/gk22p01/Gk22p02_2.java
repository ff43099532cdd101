/*
 * Shows a Swing form for changing one existing tizvor row: the row keyed by company, source code
 * and start date, which arrive in the args array together with its end date and group. The
 * constructor reads settings through IniXml, opens its own JDBC connection and fills the fields
 * from args. It then rereads the row from the database to refresh the end date and name before
 * building the layout. Pressing OK runs ctrl_izv, whose checks include the lookups con_izv and
 * con_grupa, and then upd_izv, which writes end date, group and name back and locks the form. The
 * connection field is shared by every query here and is closed when the window closes.
 */
package hr.obradex.gk.gk22p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tgrupagk_Combo;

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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Class za mijenjanje izvora 
 */
public class Gk22p02_2 extends MyJFrame implements ActionListener {

	/**
	 * Integer format for the source code field. Grouping is switched off in the constructor, so a
	 * code such as 12345 is shown and read as "12345" rather than "12,345". That keeps the length
	 * check in ctrl_izv and the Integer.parseInt calls working on digits only.
	 */
	private NumberFormat cijeli_brojevi;

	String w_prghelp   = "Gk22p02_2";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf  = "";
	String acrobatpath = "";
	String pdfDirectory = "";

	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "";
    /**
     * Opened once in the constructor and used by the initial read, both lookups and the update;
     * the window listener closes it.
     */
    Connection con;

    int wbrojac = 0;
    public Gk22p02 parent;

    protected JLabel poruka;
    public String werrmsg    = "";
    public String w_poduzece = "0";
    public String w_nivo     = "0";
    public String w_skladiste= "0";
    public String w_trgovina = "0";
    public String w_godina   = "0";
    public String w_status   = "0";
    public String w_operater = "";

    public JFormattedTextField w_sifizv;            // sifra izvora
    public JFormattedTextField w_nazizv;              // naziv izvora
    public JFormattedTextField w_datum_vazenja;              // datum pocetka vazenja
    public JFormattedTextField w_datum_vazenja_kraj;         
    public JFormattedTextField w_grupa;        
	JButton wok = null ;

    /**
     * args must hold at least eleven entries. Indexes 0 to 6 are copied into the context fields, 7
     * is the source code, 8 and 9 are the start and end dates in the configured dateFormat, and 10
     * is the group code.
     */
    public Gk22p02_2(String[] args, Gk22p02 prnt) throws ParseException {
    	super.setTitle("Mijenjanje izvora");
	    setSize(600,400);
	     
         parent = prnt;
         w_poduzece = args[0] ;
         w_nivo     = args[1] ;
         w_skladiste= args[2] ;
         w_trgovina = args[3] ;
         w_godina   = args[4] ;
         w_status   = args[5] ;
         w_operater = args[6] ;
         // Closing the window closes the shared connection; the catch only logs, so a failure
         // there does not stop the window from closing.
         this.addWindowListener (new WindowAdapter() {
	        public void windowClosing (WindowEvent e) {
                try {
			        con.close();
    		    } 
			    catch (Exception sqle) {
	        		sqle.printStackTrace();
	        		System.out.println(sqle.getMessage());
		    }
	        }
        });
		
        try {
		   IniXml.IniXml() ;
        }
        catch(Exception ep) {
		   ep.printStackTrace();
        }

	    // Each setting is fetched with "N/A" passed as the fallback value; dateFormat in
	    // particular drives both date fields and the parsing of args 8 and 9.
	    helpDirectory   = IniXml.opcije.get("helpDirectory", "N/A");    
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");    
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");    
        acrobatpath   = IniXml.opcije.get("acrobatpath", "N/A");    

	    dbDriver 		= IniXml.opcije.get("dbDriver", "N/A");
	    dbUrl 			= IniXml.opcije.get("dbUrl", "N/A");
	    dbUser 			= IniXml.opcije.get("dbUser", "N/A");
	    dbPassword 		= IniXml.opcije.get("dbPassword", "N/A");
	    dateFormat 		= IniXml.opcije.get("dateFormat", "N/A");
		
	    // konektiranje na bazu
        try {
            String databaseDriverName = dbDriver;  
		    // Loading the driver class by name makes it available to DriverManager.getConnection
		    // for dbUrl; any failure is only logged and leaves con unset.
		    Class.forName (databaseDriverName).newInstance ();
		    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	    } 
	    catch (Exception sqle) {
        	sqle.printStackTrace();
        	System.out.println(sqle.getMessage());
	    }


        cijeli_brojevi = NumberFormat.getIntegerInstance();
        cijeli_brojevi.setGroupingUsed(false);
        DecimalFormat status = new DecimalFormat("0");
        
        w_sifizv = new JFormattedTextField(cijeli_brojevi);
        w_nazizv = new JFormattedTextField();
        w_datum_vazenja = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datum_vazenja.setValue(new java.util.Date());
        w_datum_vazenja_kraj = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_grupa = new JFormattedTextField(status);
        // The combo is bound to w_grupa and the company, and is later placed in the same grid cell
        // as that field.
        Tgrupagk_Combo Csifgru = new Tgrupagk_Combo(w_grupa, 25, w_poduzece);
        
	    JLabel l_sifpor = new JLabel(Fun.Convert("[ifra izvora : "));
	    JLabel l_nazpor = new JLabel(Fun.Convert("Naziv izvora : "));
	    JLabel l_datum_vazenja = new JLabel(Fun.Convert("Pocetak va`enja : "));
	    JLabel l_datum_vazenja_kraj = new JLabel(Fun.Convert("Kraj va`enja : "));
	    JLabel l_status = new JLabel(Fun.Convert("Grupa : "));
	    
	    l_sifpor.setLabelFor(w_sifizv);
	    l_nazpor.setLabelFor(w_nazizv);
	    l_datum_vazenja.setLabelFor(w_datum_vazenja);
	    l_datum_vazenja_kraj.setLabelFor(w_datum_vazenja_kraj);
	    l_status.setLabelFor(w_grupa);
	    
	    w_sifizv.setToolTipText(Fun.Convert("[ifra izvora"));
	    w_nazizv.setToolTipText(Fun.Convert("Naziv izvora"));
	    w_datum_vazenja.setToolTipText(Fun.Convert("Datum po~etka va`enja"));
	    w_datum_vazenja_kraj.setToolTipText(Fun.Convert("Datum prestanka va`enja"));
	    w_grupa.setToolTipText(Fun.Convert("Grupa"));
	    
	    w_sifizv.setValue(new Integer(args[7]));
        java.text.SimpleDateFormat fp = new java.text.SimpleDateFormat( dateFormat );
 		java.text.ParsePosition    pos = new java.text.ParsePosition(0);
 		// Parsing starts at position 0 of each argument; SimpleDateFormat.parse with a
 		// ParsePosition returns null instead of throwing when the text does not match, so an
 		// unmatched date leaves the field without a value.
 		java.util.Date             prop = fp.parse(args[8], pos);  
        w_datum_vazenja.setValue(prop);        
 		prop = fp.parse(args[9], new java.text.ParsePosition(0));  
        w_datum_vazenja_kraj.setValue(prop);        
        w_grupa.setValue(new Integer(args[10]));        
	    poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        
	    //prvo citanje izvora
	    try {
           // The displayed start date is cut by position, taking the day from characters 0-1, the
           // month from 3-4 and the year from 6 onward, and rearranged into the year-month-day
           // form that java.sql.Date.valueOf requires. With a dateFormat of dd.MM.yyyy, text
           // shaped "dd.MM.yyyy" becomes "yyyy-MM-dd"; upd_izv repeats the same slicing.
           String ddd1 = w_datum_vazenja.getText();
           String dday1   = ddd1.substring(0,2);
           String dmonth1 = ddd1.substring(3,5);
           String dyear1  = ddd1.substring(6);
           String novi_datum1 = dyear1+"-"+dmonth1+"-"+dday1;

           String sql = "select  t1.sifizvor    "+
                        ",        t1.nazizvor    "+
                        ",        t1.datumod     "+
                        ",        t1.datumdo     "+
                        ",        t1.grupa       "+
                        "  from  tizvor  t1    "+
                        " where  poduzece = ?" +
                        "   and  sifizvor = ?" +
                        "   and  datumod  = ?" ;

			PreparedStatement stmt_read = con.prepareStatement(sql) ;
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifizv.getText().trim()));
			stmt_read.setDate(3, java.sql.Date.valueOf(novi_datum1));
			ResultSet rs = stmt_read.executeQuery();
			// Only the end date and name are taken from the row; code, start date and group keep
			// the values that came in args.
			if (rs.next()) {
			    try {
                    // datumdo is read as text in yyyy-MM-dd form. When it is null or fails to
                    // parse, the catch swaps in a fresh empty end date field. Because this happens
                    // before the layout is assembled, that new field is the one shown and later
                    // read by upd_izv.
                    SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
                    w_datum_vazenja_kraj.setValue(datpom.parse(rs.getString("datumdo")));
			    } catch (Exception sqlf) { 
                    w_datum_vazenja_kraj = new JFormattedTextField(new SimpleDateFormat(dateFormat)); 
                }

		        w_nazizv.setValue(Fun.myGetString(rs, "nazizvor").trim());
	        }
	        else {
                poruka.setForeground(Color.red);
		        poruka.setText(Fun.Convert("Podaci misteriozno nestali"));
	        }

	        rs.close()        ;
		    stmt_read.close() ;
	    }
	    catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           // An exception here returns from the constructor before any layout is built, so the
           // frame is shown without its fields.
           return;
 		}


        w_sifizv.setColumns(5);
        w_nazizv.setColumns(35);
        w_datum_vazenja.setColumns(8);
        w_datum_vazenja_kraj.setColumns(8);
        w_grupa.setColumns(2);

        // Code and start date form the key in the WHERE clauses of the read and the update, so
        // they are shown read-only and only name, end date and group can be changed.
        w_sifizv.setEditable(false);
        w_datum_vazenja.setEditable(false);

		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

        // sklapanje ekrana

		JPanel textControlsPane = new JPanel();
		GridBagLayout      gridbag = new GridBagLayout();
		GridBagConstraints c       = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);


 		        // Labels go in column 0 anchored EAST and inputs in column 1 anchored WEST, in
 		        // rows 0 to 4 in the order code, name, start date, end date, group. The one
 		        // constraints object is reused, so each block resets gridx and gridy before
 		        // setConstraints copies it.
 		        c.anchor = GridBagConstraints.EAST;
				c.fill   = GridBagConstraints.NONE;      //reset to default
				c.weightx = 0.0 ;
				c.weighty = 0.0 ;

 		        c.gridx = 0;
				c.gridy = 0;
				c.gridwidth = 1;
				c.gridheight= 1;
                gridbag.setConstraints(l_sifpor, c);
				textControlsPane.add(l_sifpor);
				
				c.gridx = 1;
				c.gridy = 4;
				c.gridwidth = 1;
				c.gridheight= 1;
                // Placed while the EAST anchor is still in force, in row 4 of column 1, the cell
                // that w_grupa also takes.
                gridbag.setConstraints(Csifgru, c);
				textControlsPane.add(Csifgru);


 		        c.gridx = 0;
				c.gridy = 1;
				c.gridwidth = 1;
				c.gridheight= 1;
                gridbag.setConstraints(l_nazpor, c);
				textControlsPane.add(l_nazpor);

 		        c.gridx = 0;
				c.gridy = 2;
				c.gridwidth = 1;
				c.gridheight= 1;
                gridbag.setConstraints(l_datum_vazenja, c);
				textControlsPane.add(l_datum_vazenja);

 		        c.gridx = 0;
				c.gridy = 3;
				c.gridwidth = 1;
				c.gridheight= 1;
                gridbag.setConstraints(l_datum_vazenja_kraj, c);
				textControlsPane.add(l_datum_vazenja_kraj);

 		        c.gridx = 0;
				c.gridy = 4;
				c.gridwidth = 1;
				c.gridheight= 1;
                gridbag.setConstraints(l_status, c);
				textControlsPane.add(l_status);

 		        c.anchor = GridBagConstraints.WEST ;
 		        c.gridx = 1;  
				c.gridy = 0;
				c.gridwidth = 1;
				c.gridheight= 1;
                gridbag.setConstraints(w_sifizv, c);
				textControlsPane.add(w_sifizv);

 		        c.gridx = 1;
				c.gridy = 1;
				c.gridwidth = 1;
				c.gridheight= 1;
                gridbag.setConstraints(w_nazizv, c);
				textControlsPane.add(w_nazizv);

 		        c.gridx = 1;
				c.gridy = 2;
				c.gridwidth = 1;
				c.gridheight= 1;
                gridbag.setConstraints(w_datum_vazenja, c);
				textControlsPane.add(w_datum_vazenja);

 		        c.gridx = 1;
				c.gridy = 3;
				c.gridwidth = 1;
				c.gridheight= 1;
                gridbag.setConstraints(w_datum_vazenja_kraj, c);
				textControlsPane.add(w_datum_vazenja_kraj);
				

 		        c.gridx = 1; 
 		        c.gridy = 4;
				c.gridwidth = 1;
				c.gridheight= 1;
                gridbag.setConstraints(w_grupa, c);
				textControlsPane.add(w_grupa);

				// The message label spans the rest of the row. gridy 14 only puts it below row 4,
				// since the empty rows in between take no height.
				c.gridwidth = GridBagConstraints.REMAINDER;
				c.anchor = GridBagConstraints.CENTER;
 		        c.gridx = 0;  
				c.gridy = 14;
                gridbag.setConstraints(poruka, c);
				textControlsPane.add(poruka);

        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
		                                   BorderFactory.createTitledBorder(""),
                                           BorderFactory.createEmptyBorder(5,5,5,5)));


		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);


        leftPane.add(textControlsPane);

		JPanel p = new JPanel();

        wok = new JButton("OK");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);


		// The message is cleared first, and the update runs only if every check in ctrl_izv
		// passes. Gk22p02.pomrefresh is called after any update attempt, successful or not, before
		// the result message is set.
		wok.addActionListener(new ActionListener() { 
			                      public void actionPerformed(ActionEvent e) {
                                     poruka.setText(" ");
									 if (ctrl_izv()) {
                                        boolean upisano = upd_izv()   ;
										Gk22p02.pomrefresh() ;
                                        if (upisano) {
                                           poruka.setForeground(Color.green.darker());
								           poruka.setText(Fun.Convert("Podaci promijenjeni !"));
                                        }
                                        else {
                                           poruka.setForeground(Color.red);
                                           poruka.setText(Fun.Convert("Gre{ka kod promjene podataka !"));
                                        }
									 }

								  }
							  });


        wcancel.addActionListener(new ActionListener() { 
			                      public void actionPerformed(ActionEvent e) {
								  }
							  });

		// Help passes the path of the PDF named after w_prghelp inside helpDirectory to Fun.run;
		// errors are only printed.
		whelp.addActionListener(
                                new ActionListener(){
			                       public void actionPerformed(ActionEvent A){
                                      String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
                                      try { Fun.run(ppp); } catch(Exception ee) { ee.printStackTrace(); }

    								 } 
							   } 
							  );		

		
		                  
		// Only OK and help are added to the button row, laid out horizontally under the field
		// panel.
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
	    Fun.center(this);
	}


	/**
	 * Required by the ActionListener interface the class implements; the buttons use their own
	 * anonymous listeners, so this stays empty.
	 */
	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * Checks run in a fixed order and stop at the first failure, moving focus to the offending
	 * field. The source code must be non-empty, not "0" and at most 5 characters, then must pass
	 * the row lookup. The start date must be non-empty, and the group must pass the same checks
	 * with a 4-character limit followed by its lookup. Its own failures write a message into
	 * poruka, while con_izv and con_grupa write theirs.
	 */
	private boolean ctrl_izv () {

        if (w_sifizv.getText().trim().length() == 0) {
		   w_sifizv.requestFocus();
           poruka.setText(Fun.Convert("Unos {ifre izvora je obavezan"));
		   return false;
        }
        if (w_sifizv.getText().trim().compareTo("0") == 0) {
           w_sifizv.requestFocus();
		   poruka.setText(Fun.Convert("[ifra izvora ne mo`e biti 0 !"));
		   return false;
        }
        if (w_sifizv.getText().trim().length() > 5) {
           w_sifizv.requestFocus();
           poruka.setText(Fun.Convert("[ifra izvora smije imati najvi{e 5 znamenki"));
		   return false;
        }
		if (!con_izv()) {
		   w_sifizv.requestFocus();
		   return false;
		}
        if (w_datum_vazenja.getText().trim().length() == 0) {
           w_datum_vazenja.requestFocus();
		   poruka.setText(Fun.Convert("Datum po\u010detka va\u017eenja izvora je obavezan"));
		   return false;
        }
		if (w_grupa.getText().trim().length() == 0) {
		   w_grupa.requestFocus();
           poruka.setText(Fun.Convert("Unos {ifre grupe je obavezan"));
		   return false;
        }
		if (w_grupa.getText().trim().compareTo("0") == 0) {
		   w_grupa.requestFocus();
           poruka.setText(Fun.Convert("[ifra grupe ne mo`e biti 0 !"));
		   return false;
        }
        if (w_grupa.getText().trim().length() > 4) {
           w_grupa.requestFocus();
           poruka.setText(Fun.Convert("[ifra grupe smije imati najvi{e 4 znamenke"));
		   return false;
        }
		if (!con_grupa()) {
		   w_grupa.requestFocus();
   		   return false;
		}
		return true;
	}
	
	/**
	 * Confirms the group code exists in tgrupa for this company. It returns false with a message
	 * when no row is found, and false with only a logged trace when parsing or the query throws,
	 * for example on non-numeric group text.
	 */
	private boolean con_grupa () {
		try {
           String sql = "select poduzece   "+
						"  from tgrupa    "+
                        " where poduzece = ?" +
                        "   and sifgru   = ?" ;

	       
	       PreparedStatement stmt_read = con.prepareStatement(sql) ;
	       stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
	       stmt_read.setInt(2, Integer.parseInt(w_grupa.getText().trim()));
		   ResultSet rs = stmt_read.executeQuery();
		   if (!rs.next()) {
              poruka.setForeground(Color.red);
		      poruka.setText(Fun.Convert("Ne postoji grupa sa tom {ifrom"));
		      rs.close()        ;
		      stmt_read.close() ;
			  return false;
		   }
		   
		   rs.close()        ;
		   stmt_read.close() ;
		   return true;
		}
		catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
		   return false;
		}
	}


	
	/**
	 * Confirms the key still matches a tizvor row. The start date is compared as text: the
	 * database renders datumod as dd/MM/yyyy and compares it to the field text, so a match needs
	 * the configured dateFormat to display dates the same way.
	 */
	private boolean con_izv () {
		try {
           String sql = "select  poduzece   "+
                        "  from  tizvor    "+
                        " where  poduzece = ?" +
                        "   and  sifizvor = ?" +
                        "   and  to_char(datumod,'dd/MM/yyyy') = ?";
	       
	       PreparedStatement stmt_read = con.prepareStatement(sql) ;
	       stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
	       stmt_read.setInt(2, Integer.parseInt(w_sifizv.getText().trim()));
	       stmt_read.setString(3, w_datum_vazenja.getText());
		   ResultSet rs = stmt_read.executeQuery();
		   if (!rs.next()) {
              poruka.setForeground(Color.red);
		      poruka.setText(Fun.Convert("Ne postoji izvor sa tim datumom va\u017eenja"));
		      rs.close()        ;
		      stmt_read.close() ;
			  return false;
		   }
	
		   rs.close()        ;
		   stmt_read.close() ;
		   return true;
		}
		catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
		   return false;
		}
	}


	/**
	 * Builds the yyyy-MM-dd start date for the WHERE clause with the same character slicing as the
	 * constructor; a slicing failure is only printed and leaves novi_datum3 empty.
	 */
	private boolean upd_izv () {
        String  novi_datum3= "";
            
		try {
            try {
			    String ddd = w_datum_vazenja.getText();
			    String dday   = ddd.substring(0,2);
			    String dmonth = ddd.substring(3,5);
			    String dyear  = ddd.substring(6);
			    novi_datum3 = dyear+"-"+dmonth+"-"+dday;
			}
			catch (Exception sqlf) {System.out.println(sqlf);}

			PreparedStatement stmt = con.prepareStatement(
			                                   " update tizvor      "+
			                                   "    set datumdo         =  ? "+
			                                   ",        grupa           =  ? "+
			                                   ",        nazizvor        =  ?   "+
			                                   " where poduzece        =  ? "+
			                                   "    and sifizvor        =  ? "+
			                                   "    and datumod         =  ? "
			                                   );
			try {
                // An empty end date text writes SQL NULL into datumdo; otherwise the text is
                // rearranged to yyyy-MM-dd and bound as a date.
                if (w_datum_vazenja_kraj.getText().trim().compareTo("") == 0) {stmt.setDate(1,null); }
                else {
			        String ddd = w_datum_vazenja_kraj.getText();
			        String dday   = ddd.substring(0,2);
			        String dmonth = ddd.substring(3,5);
			        String dyear  = ddd.substring(6);
			        String novi_datum1 = dyear+"-"+dmonth+"-"+dday;
			        stmt.setDate(1,java.sql.Date.valueOf(novi_datum1));
                }
            }
			catch (Exception sqlf) {System.out.println(sqlf);}

			// Group and name come from the edited fields; company, code and start date bind the
			// WHERE clause so the row read at startup is the one changed.
			stmt.setInt(2,Integer.parseInt(w_grupa.getText()));
		    stmt.setString(3,w_nazizv.getText().trim());
			stmt.setInt(4,Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(5,Integer.parseInt(w_sifizv.getText().trim()));
			stmt.setDate(6,java.sql.Date.valueOf(novi_datum3));
			
			
            // The method returns true whenever executeUpdate completes, without looking at how
            // many rows it changed. After it, the editable fields and OK are disabled, so each
            // opened window applies at most one change.
            stmt.executeUpdate() ;
            
            w_nazizv.setEnabled(false);
            w_datum_vazenja_kraj.setEnabled(false);
            w_grupa.setEnabled(false);
            wok.setEnabled(false);

			stmt.close() ;
				
			return true;
		}
		catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
		   return false;
		}
	}


	
	/**
	 * Takes a parent frame as a second parameter, so the JVM cannot start it as a program entry
	 * point; callers invoke it directly to build the form and show it.
	 */
	public static void main(String[] args, Gk22p02 prnt) throws ParseException {
		Gk22p02_2 frm = new Gk22p02_2(args,prnt);
		frm.setVisible(true);
	}
}
