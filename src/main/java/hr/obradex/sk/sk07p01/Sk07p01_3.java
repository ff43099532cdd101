/*
 * Shows one stored interest-rate row from table tstope as a read-only form and deletes that row
 * when OK is pressed. main copies the company and session context from the command-line arguments
 * into static fields, loads settings through IniXml and opens the shared static JDBC connection
 * before building the frame. The constructor needs that connection already open because it queries
 * the row as it builds the form. The OK handler runs the checks, then the delete inside a manual
 * transaction, then calls Sk07p01.Sk07p01_refresh. Closing the window closes the connection.
 */
package hr.obradex.sk.sk07p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tvrkam_Combo;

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
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * One window per run: the static fields hold the session context and connection set in main, and
 * the instance fields hold the form widgets read by the check and delete methods.
 */
public class Sk07p01_3  extends MyJFrame  implements ActionListener {

	 private NumberFormat cijeli_brojevi;
     public static String 		w_prghelp				  		= "Sk07p01_3";
     public static String   	helpDirectory  	  				= "";
	 public static String   	databaseDirectory 	    		= "";
	 public static String   	sNameOfPdf  	  				= "";
	 public static String   	acrobatpath  	  				= "";
	 public static String   	pdfDirectory  	  				= "";
	 public static String       dbDriver                           = "";
     public static String       dbUrl                              = "";
     public static String       dbUser                             = "";
     public static String       dbPassword                         = "";
     /**
      * Shared by the constructor query, the OK handler's transaction and ins_tstope; it stays null
      * if main fails to connect.
      */
     public static Connection    con                                 ;
     /**
      * These context values are filled from args[0] to args[6] in main and are passed unchanged to
      * Fun.progLog with each delete.
      */
     public static String         w_poduzece                        = "0";
     public static String         w_nivo                            = "0";
     public static String         w_skladiste                       = "0";
     public static String         w_trgovina                        = "0";
     public static String         w_godina                          = "0";
     public static String         w_status                          = "0";     
     public static String         w_operater                        = "";
  	protected  JLabel  			 poruka;
	public     String 			 werrmsg = "";
	public 	   JFormattedTextField w_sifkam	           ;
	public 	   JFormattedTextField w_nazkam	           ;
	public 	   JFormattedTextField w_datkam 	       ;
	public 	   JFormattedTextField w_stopa		       ;
	public 	   JFormattedTextField w_tipkam		       ;
	public 	   JFormattedTextField w_godstopa	       ;
	/**
	 * Built around w_sifkam and the company, so the combo and the code field are tied together;
	 * its first child is disabled later to keep the code fixed.
	 */
	public     Tvrkam_Combo		   Cvrkam                          ;
		
	public Sk07p01_3(String[] args) {
		
		super.setTitle("Brisanje kamatnih stope");
		
        // The company is trimmed here, which overrides the untrimmed value main stored, so the
        // query and delete use the trimmed form.
        w_poduzece			    = args[0].trim(); 
		
 		cijeli_brojevi  = NumberFormat.getIntegerInstance();
	    cijeli_brojevi.setGroupingUsed(false);
	    
	    DecimalFormat stopa  = new DecimalFormat("###0.00");  //format stope
	    DecimalFormat tipkam = new DecimalFormat("0");        //tip kamata 1-god 2-mjes
	    DecimalFormat sifkam = new DecimalFormat("0");        //format šifre kamata   
		
		w_sifkam = new JFormattedTextField(sifkam);
		w_nazkam = new JFormattedTextField();
		w_datkam = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
		w_stopa  = new JFormattedTextField(stopa);
		w_tipkam = new JFormattedTextField(tipkam);
	    w_godstopa = new JFormattedTextField(stopa);
		
		// These starting values are overwritten from args and the database below, and stay only if
		// the query finds nothing or fails.
		w_sifkam.setValue(new Integer(0));
		w_nazkam.setValue(new String(" ")) ;
		w_datkam.setValue(new Date());
		w_stopa.setValue(new Double(0));
		w_tipkam.setValue(new Integer(1));
	    w_godstopa.setValue(new Double(0));
	    
	    Cvrkam  = new Tvrkam_Combo(w_sifkam,15,w_poduzece);

		
		JLabel l_sifkam  = new JLabel(Fun.Convert("[ifra kamata  ")) ;
		JLabel l_nazkam  = new JLabel(Fun.Convert("Naziv kamata  ")) ;
		JLabel l_datkam  = new JLabel(Fun.Convert("Datum važenja ")) ;
		JLabel l_stopa   = new JLabel(Fun.Convert("Stopa ")) ;
		JLabel l_tipkam  = new JLabel(Fun.Convert("Vrsta kamata ")) ;
	    JLabel l_godstopa= new JLabel(Fun.Convert("Godišnja stopa ")) ;
		
		l_sifkam.setLabelFor(w_sifkam) ;
		l_nazkam.setLabelFor(w_nazkam) ;
		l_datkam.setLabelFor(w_datkam) ;
		l_stopa.setLabelFor(w_stopa) ;
		l_tipkam.setLabelFor(w_tipkam) ;
		l_godstopa.setLabelFor(w_godstopa) ;
		
		w_sifkam.setToolTipText(Fun.Convert("[ifra kamata"));
		w_nazkam.setToolTipText(Fun.Convert("Naziv kamata"));
		w_datkam.setToolTipText(Fun.Convert("Datum važenja"));
		w_stopa.setToolTipText(Fun.Convert("Kamatna stopa"));
		w_tipkam.setToolTipText(Fun.Convert("Tip kamata 1-godišnja 2-Mjesečna"));
		w_godstopa.setToolTipText(Fun.Convert("Godišnja kamatna stopa"));

		// dohvatimo podatke iz s-tabele 
		 
		   w_sifkam.setValue(new Integer(Integer.parseInt(args[7]))) ;
		   
		   // Created before the query so the not-found branch can write its message into it.
		   poruka = new JLabel(" ");
		   
		   try {
			   
           // args[8] must be in dd.MM.yyyy form; the fixed substring positions reorder it to
           // yyyy-MM-dd to match the datkam column, and a shorter string throws into the catch
           // below.
           String ddd1      = args[8].toString();
		   String dday1     = ddd1.substring(0,2);
		   String dmonth1   = ddd1.substring(3,5);
		   String dyear1    = ddd1.substring(6);
		   String novi_datum1 = dyear1 + "-" + dmonth1 + "-" + dday1;
		   
		   String  sql = "select * from tstope where         poduzece = ?"
			     + "      and sifkam = ? and " 
			     + "         datkam  = ?"; 
		   
	       PreparedStatement stmt_read = con.prepareStatement(sql); 
	       stmt_read.setString(1, w_poduzece);
	       // The code is bound as the formatted text of w_sifkam, which the "0" pattern renders as
	       // a plain integer with no grouping.
	       stmt_read.setString(2, w_sifkam.getText());
	       stmt_read.setString(3, novi_datum1);
	       ResultSet rs = stmt_read.executeQuery(); 
	      
           // Only the first row matching company, code and date is loaded.
           if (rs.next()) {

        		try {
        			SimpleDateFormat datpom = new SimpleDateFormat( "yyyy-MM-dd" );
        			// The column is read as text in yyyy-MM-dd form; if parsing fails the field is
        			// replaced with a new empty date field, and because the layout is built later
        			// it is this replacement that ends up in the panel.
        			w_datkam.setValue(datpom.parse(rs.getString("datkam")));
        		} catch (Exception sqlf) {
        		    w_datkam = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
        		}
        		w_stopa.setValue(new Double(rs.getDouble("stopa")));
    		    w_tipkam.setValue(new Integer(rs.getInt("tipkam")));
    		    w_godstopa.setValue(new Double(rs.getDouble("godstop")));
    	  }
           else
      	  { 
        	   // With no matching row the window still opens, showing this message over fields
        	   // that keep their starting values.
        	   poruka.setForeground(Color.red);                                   

   			   poruka.setText("Podaci misteriozno nestali ");
   			   
   			   w_stopa.setEditable(false);
   			   w_tipkam.setEditable(false);
   			   w_godstopa.setEditable(false);
     	    } ;
     	       
             stmt_read.close();
    
		 }  catch (Exception sqle) {
			 sqle.printStackTrace();
			 System.out.println(sqle.getMessage());
		 } 
		   // All value fields are locked whatever the query found, since this window only confirms
		   // and deletes.
		   w_godstopa.setEditable(false); 
           w_sifkam.setEditable(false);
     	   w_datkam.setEditable(false);
     	   w_stopa.setEditable(false);
     	   w_tipkam.setEditable(false);
     	  
		   // Disabling the combo's first child stops the user from picking another code through
		   // the combo.
		   Cvrkam.getComponent(0).setEnabled(false);
     	    
		   w_sifkam.setColumns(5);
           w_nazkam.setColumns(25);
           w_datkam.setColumns(6);
           w_stopa.setColumns(5);
           w_tipkam.setColumns(1);
           w_godstopa.setColumns(5);
   		
           w_nazkam.setEditable(false);
   		
   		// request the focus on stopa
   		w_stopa.requestFocus();
   		
   		// Leaving the type field recomputes the annual rate shown, using the same rule as the OK
   		// check.
   		w_tipkam.addFocusListener(new FocusAdapter () {
   			public void focusLost(FocusEvent e) {
   				ctrl_godstopa();
   			}
   		});

   		// Focus arriving on the locked code field is passed on to the rate field.
   		w_sifkam.addFocusListener(new FocusAdapter () {
   			public void focusGained(FocusEvent e) {
   				w_stopa.requestFocus();
   			}
   		});
   		
	   	poruka.setHorizontalAlignment(SwingConstants.CENTER);
	   	poruka.setForeground(Color.red);  
	   	poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		
		textControlsPane.setLayout(gridbag);
		
		// One constraints object is reused for every cell; only gridx and gridy change per widget,
		// so anchor, insets and fill set here apply to all of them.
		c.anchor = GridBagConstraints.EAST;
		c.insets.left = 20;
		c.fill = GridBagConstraints.NONE; //reset to default
		c.weightx = 0.0; //reset to default
		c.weighty = 0.0;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifkam, c);
		textControlsPane.add(l_sifkam);
		
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifkam, c);
		textControlsPane.add(w_sifkam);
		
		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Cvrkam, c);
		textControlsPane.add(Cvrkam);
		
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_datkam, c);
		textControlsPane.add(l_datkam);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datkam, c);
		textControlsPane.add(w_datkam);
		
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_stopa, c);
		textControlsPane.add(l_stopa);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_stopa, c);
		textControlsPane.add(w_stopa);
		
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_tipkam, c);
		textControlsPane.add(l_tipkam);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_tipkam, c);
		textControlsPane.add(w_tipkam);
		
		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_godstopa, c);
		textControlsPane.add(l_godstopa);

		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_godstopa, c);
		textControlsPane.add(w_godstopa);
		
		// From here on the constraints span the rest of the row, so the message label sits centred
		// under the fields on row 6.
		c.gridwidth = GridBagConstraints.REMAINDER; //end row

		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 6;
		gridbag.setConstraints(poruka,c);
		textControlsPane.add(poruka);
		
		textControlsPane.setBorder(
		                BorderFactory.createCompoundBorder(
		                                BorderFactory.createTitledBorder(""),
		                                BorderFactory.createEmptyBorder(5,5,5,5)));
		
		//Put everything together
		
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		
		JPanel p = new JPanel();
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);
		
		wok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				// The checks short-circuit in this order, so a bad type stops before the code
				// check, and ctrl_godstopa recomputes the annual field just before the delete.
				if (    ctrl_tipkam() &&  
					    ctrl_sifkam() &&  
				        ctrl_godstopa() )  {
						try {
		                     // Auto-commit is switched off so the delete, and anything Fun.progLog
		                     // does through the same connection, commit or roll back together.
		                     con.setAutoCommit(false);   

		                     // ins_tstope catches its own exceptions and returns false, so a
		                     // failed delete is rolled back here and the window stays open for
		                     // another attempt.
		                     if (!ins_tstope()) {
		                         // This path restores auto-commit itself and returns early,
		                         // leaving OK enabled for another try.
		                         con.rollback();
		                         con.setAutoCommit(true);
		                         poruka.setForeground(Color.red);
		                         poruka.setText("Podaci nisu brisani");
		                         return;
		                     }
  		                     
    						 // če inserta nešto ne valja napravi rollback
    						 con.commit();
		                     		                                   
		                } catch (Exception sqle) {
						   // Reached when commit or setAutoCommit throws; a failure during
						   // rollback is swallowed.
						   try {
						     con.rollback();
						     con.setAutoCommit(true);
						     System.out.println("rollback");
							 Fun.ErrDialog(null,sqle.getLocalizedMessage());
						   } 
						   catch (Exception e1) {		}
						}
				// Auto-commit is restored on both the success path and the caught-exception path
				// before the list refresh.
				try {
					con.setAutoCommit(true);   
				}
				catch (Exception e1) {
				}
     		       // After a commit or a caught exception the Sk07p01 list is refreshed and OK is
     		       // disabled, so the same row cannot be deleted twice from this window.
     		       Sk07p01.Sk07p01_refresh();
       		       wok.setEnabled(false);	
             }
           }
      });
		
		wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	clear_data();              
            }
          });

		
		whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
     		   // The help file path is the configured help directory plus the program name
     		   // w_prghelp with a .pdf suffix, passed as a one-element array.
     		   String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
 	  		   try {	
 	  			   Fun.run(ppp);
 	            } catch (Exception ex) { 
 	  		    	ex.printStackTrace();

 	  		   }
 	  		   
            }
          });
		
		p.add( wok );
		p.add( wcancel);
		p.add( whelp);
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		//Put everything together
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);


		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);
	}
	public void actionPerformed(ActionEvent e) {
	}
	private boolean clear_data() {
        
		return true;
		
	}
	
    /**
     * Accepts only a type whose trimmed text is one character and parses to 1 or 2; for example
     * "3" passes the length check but fails the range check, and each failure focuses the field
     * and writes the same message.
     */
    private boolean ctrl_tipkam() {
    	
     	if (w_tipkam.getText().trim().length() == 0) {
			w_tipkam.requestFocus();
			poruka.setText(Fun.Convert("Tip kamata može biti samo 1-godišnja ili 2-mjeseąna"));
            return false;
		}
        if (w_tipkam.getText().trim().length() > 1) {
			w_tipkam.requestFocus();
		    poruka.setText(Fun.Convert("Tip kamata može biti samo 1-godišnja ili 2-mjeseąna"));
			return false;
		}
	    int i1 = Integer.parseInt(w_tipkam.getText());
	    if (i1 < 1 || i1 > 2) {
		    w_tipkam.requestFocus();
		    poruka.setText(Fun.Convert("Tip kamata može biti samo 1-godišnja ili 2-mjeseąna"));
			return false;
		} 
        return true;
	}

    /**
     * Accepts only a code whose trimmed text is exactly one character, so code 12, shown as "12",
     * is rejected; any exception is printed and also yields false.
     */
    private boolean ctrl_sifkam() {
     	try { 
		if (w_sifkam.getText().trim().length() == 0) {
			w_sifkam.requestFocus();
			poruka.setText(Fun.Convert("Šifra kamata ne može biti 0"));
            return false;
		}
        if (w_sifkam.getText().trim().length() > 1) {
			w_sifkam.requestFocus();
		    poruka.setText(Fun.Convert("Šifra kamata ne može biti 0"));
			return false;
		}
	    int i1 = Integer.parseInt(w_tipkam.getText());
	    if (i1 < 0) {
		    w_tipkam.requestFocus();
		    poruka.setText(Fun.Convert("Šifra kamata ne može biti 0"));
			return false;
		} 
        return true;
      } catch (Exception sqle) {
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		    return false;
      }
   	}  

    /**
     * For type 1 the annual rate is the entered rate copied over; otherwise the entered rate is
     * treated as a monthly rate and compounded over the year, scaled by days in the year over days
     * in the date's month. Example: rate 1.00 in a 30-day month of a 365-day year gives exponent
     * 365/30 ≈ 12.1667, 1.01 to that power ≈ 1.1287, so the annual rate ≈ 12.87.
     */
    private boolean ctrl_godstopa() {
    	
    	 try {
	    
		int i1 = Integer.parseInt(w_tipkam.getText());
		if (i1 == 1) {
			w_godstopa.setValue(new Double(MyDouble.parseDouble(w_stopa.getText())));
			return true;
		}
	    
		// izracunaj broj dana trenutnog mjeseca
		String ddd = w_datkam.getText();
		// The date text is taken apart by fixed positions, so it must be in dd.MM.yyyy form or
		// substring and parseInt throw into the catch.
		String dday = ddd.substring(0,2);
		String dmonth = ddd.substring(3,5);
		String dyear = ddd.substring(6);
		
		Calendar calendar = Calendar.getInstance();

	    // Calendar months are zero-based, hence the minus one; getActualMaximum then returns the
	    // day count of that month, 28 to 31.
	    calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth)-1, Integer.parseInt(dday));

	    int w_monthday = calendar.getActualMaximum(Calendar.DATE);

	    // veljača s 29 dana znači prijestupnu godinu
	    calendar.set(Integer.parseInt(dyear), 1, 1);
	    int pomdat = calendar.getActualMaximum(Calendar.DATE);
	    // 365 is the default, raised to 366 only when February of that year has 29 days.
	    double w_godday = 365.0;
	    if (pomdat == 29)
		       w_godday = 366.0;
	    
	    double pom_stopa = MyDouble.parseDouble(w_stopa.getText());
	    // Subtracting one and multiplying by 100 turns the compounded growth factor back into a
	    // percentage.
	    double pom_godstop = 100*((Math.pow( 1+pom_stopa/100, w_godday/w_monthday)) - 1);
	    
	    w_godstopa.setValue(new Double(pom_godstop));
	    
	 
	 return true;
         } catch (Exception sqle) {
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		    return false;
     }
		
	}

    /**
     * Rebuilds the yyyy-MM-dd key from the date field exactly as the constructor did, deletes the
     * matching rows, logs the statement and reports success; any exception is printed and returns
     * false so the OK handler rolls back.
     */
    private  boolean ins_tstope()  {

		try {
		   
		   String ddd1      = w_datkam.getText();
		   String dday1     = ddd1.substring(0,2);
		   String dmonth1   = ddd1.substring(3,5);
		   String dyear1    = ddd1.substring(6);
		   String novi_datum1 = dyear1 + "-" + dmonth1 + "-" + dday1;
		   
           PreparedStatement stmt = con.prepareStatement("delete from tstope      where                          poduzece = ?"
		     + "      and sifkam = ? and " 
		     + "         datkam  = ?");
           stmt.setString(1, w_poduzece);
           stmt.setString(2, w_sifkam.getText());
           stmt.setString(3, novi_datum1);

           // The affected-row count is not checked, so a delete that matches no row still counts
           // as success.
           stmt.executeUpdate(); 
           
			 // The log entry carries the session context, the program name, the OS user name and
			 // the statement's toString text.
			 Fun.progLog(con, w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status,
					        w_operater, w_prghelp,
									System.getProperty("user.name") + "  Brišem  "
									+ stmt.toString());


			// The message turns green on success, unlike the red used for every failure.
			poruka.setForeground(Color.green.darker());                                   
   			poruka.setText("Podaci brisani");
		    clear_data();
          
		    return true;            
           
		
		}  catch (Exception sqle) {
			sqle.printStackTrace();	
			System.out.println(sqle.getMessage());
    	  return false;
		}
 		
    } 
 
    				
	
	 /**
	  * args[0] to args[6] carry the session context; the constructor also reads args[7] as the
	  * code and args[8] as the date, so at least nine arguments are expected.
	  */
	 public static void main(String[] args) { 
	
			 w_poduzece                  = args[0];
             w_nivo                      = args[1];
		     w_skladiste                 = args[2];
		     w_trgovina                  = args[3];
		     w_godina                    = args[4];
		     w_status                    = args[5];
			 w_operater                  = args[6];
	
	    	
		//Create and set up the window.
		JFrame.setDefaultLookAndFeelDecorated(true);
	
	    try {
		    // A failed settings load is only printed; each setting below is then read with "N/A"
		    // passed as the default.
		    IniXml.IniXml();
		} catch (Exception ep) {
		    ep.printStackTrace();
		    
		}
	
		helpDirectory          =  IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory      =  IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory           =  IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath            =  IniXml.opcije.get("acrobatpath","N/A");
	    dbDriver               =  IniXml.opcije.get("dbDriver","N/A");
	    dbUrl                  =  IniXml.opcije.get("dbUrl","N/A");        
	    dbUser                 =  IniXml.opcije.get("dbUser","N/A");            
	    dbPassword             =  IniXml.opcije.get("dbPassword","N/A"); 

		 try {
	 			final String databaseDriverName = dbDriver;
				// The driver class named in the settings is loaded by reflection before
				// connecting; on failure con stays null and the constructor's query then fails
				// inside its own catch.
				Class.forName(databaseDriverName).newInstance();
                con =  DriverManager.getConnection(dbUrl,dbUser,dbPassword);
				
			} catch (Exception sqle) { 
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
		
		 JFrame frame = new Sk07p01_3(args);
		// The shared connection is closed when the window is closed, and a failure to close is
		// only printed.
		frame.addWindowListener(new WindowAdapter() {
	            public void windowClosing(WindowEvent e){
	    	            try { 
                        con.close();
                        } catch (Exception sqle) {
 		                   sqle.printStackTrace();
 		                   System.out.println(sqle.getMessage());  
 	                    }
		    }
		    
 		  });
        
		//Display the window.
		frame.pack();
		// Fun.center runs after pack so the frame already has its final size.
		Fun.center(frame);
		frame.setVisible(true);

	}
}
