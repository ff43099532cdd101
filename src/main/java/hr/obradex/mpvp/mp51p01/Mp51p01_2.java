/*
 * Shows a form for renaming an existing row of tpetgru, found by the company from args[0] and the
 * code from args[7]. main fills the static p_* parameters and the db* options and opens the shared
 * connection con. It then passes the whole args array to the constructor, which reads the current
 * name from the database before laying out the form. On OK, ctrl_kalo checks the code length and
 * mje_kalo updates the name if the row still exists; Mp51p01.pomrefresh runs only when mje_kalo
 * returns true. Closing the window closes con.
 */
package hr.obradex.mpvp.mp51p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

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
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class Mp51p01_2 extends MyJFrame implements ActionListener {

	/**
	 * Integer format without grouping separators, used for both the company and the code fields so
	 * their text parses back with Integer.parseInt.
	 */
	private NumberFormat cijeli_brojevi;
	
	//OPCIJE IZ INI DATOTEKE
		
	public static String  w_prghelp   = "Mp51p01_2";     
	public static String  helpDirectory  = "";	
	public static String  databaseDirectory  = "";	
	public static String  sNameOfPdf  = "";	
	public static String  acrobatpath = "";
	public static String  pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	
	/**
	 * Set in main before the constructor runs. The constructor already queries through it, so
	 * building the frame without main leaves con null, and the name lookup ends in its catch
	 * block.
	 */
	public static Connection con;

	// PARAMETRI IZ GLAVNOG PROGRAMA
	public static String p_poduzece = "0";		
	public static String p_nivo = "0";			
	public static String p_skladiste = "0";	
	public static String p_trgovina = "0";	
	public static String p_godina = "0";	
	public static String p_status = "0";	
	public static String p_operater = "";
    
    protected JLabel poruka;
	public  String werrmsg = "";
	public JFormattedTextField w_poduzece;
	public JFormattedTextField w_sifkalo;
	public JFormattedTextField w_naziv;
	public JFormattedTextField w_stopa;

	// **********************************************************************************************
	
	public Mp51p01_2(String args[]) throws ParseException {

		// The constructor needs args[7] as the code of the row to edit, and needs con and
		// p_poduzece already set by main.
		super.setTitle("Mijenjanje pet grupe");
		
		//MASKE
		
		cijeli_brojevi  = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);		
		
		// One any-character position per asterisk, so the name can be no longer than the mask.
		MaskFormatter mf_naziv250  = new MaskFormatter ("******************************");		
		DecimalFormat stopa        = new DecimalFormat("##0.00");	
		
		w_poduzece      = new JFormattedTextField(cijeli_brojevi);
		w_sifkalo     = new JFormattedTextField(cijeli_brojevi);
		w_naziv = new JFormattedTextField(mf_naziv250);
		w_stopa   = new JFormattedTextField(stopa);	
	
				
		
		//DEFAULTNE VRIJEDNOSTI KOJE SE PRIKAZUJU PRI POKRETANJU programa
		
	
		w_sifkalo.setValue(new Integer(0));
		w_naziv.setValue(new String ("")); 
		w_stopa.setValue(new Double(0.0));
		
		// LABELE
		
		JLabel l_poduzece    = new JLabel(Fun.Convert("Poduze}e : "));
		JLabel l_sifkalo   = new JLabel(Fun.Convert("[ifra    : "));
		JLabel l_naziv = new JLabel(Fun.Convert("Naziv    : "));
		JLabel l_stopa = new JLabel(Fun.Convert("Stopa otpisa : "));
        
		
		l_poduzece.setLabelFor(w_poduzece);
		l_sifkalo.setLabelFor(w_sifkalo);		
		l_naziv.setLabelFor(w_naziv);
		l_stopa.setLabelFor(w_stopa);		
		
		//TEXT NA EKRANU
		
		w_poduzece.setToolTipText(Fun.Convert("[ifra poduze{a za koje radimo"));
        w_sifkalo.setToolTipText(Fun.Convert("[ifra "));
        w_naziv.setToolTipText(Fun.Convert("Naziv "));
        w_stopa.setToolTipText(Fun.Convert("Stopa otpisa"));


		/**** POSTAVI PARAMETRA IZ GLAVNOG PROGRAMA ***********/

		w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
	      // The code comes from args[7]; e.g. "05" parses to 5 and the field then shows 5, which
	      // is the text that the lookup below parses again.
	      w_sifkalo.setValue(new Integer(Integer.parseInt(args[7])));

        // labela poruke mora postojati prije dohvata, da se poruka o gresci moze prikazati
        poruka = new JLabel(" ");

	    		// dohvaćanje naziv grupe
				 String sql = "select * from tpetgru where " +
				  " poduzece    = ?" +
				  " and petgru = ?";
						
				 PreparedStatement stmt_read;
				try {
					// Prepared inside try, so a null con or an SQL error is printed and the form
					// still opens with an empty name.
					stmt_read = con.prepareStatement(sql);
					stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
					stmt_read.setInt(2, Integer.parseInt(w_sifkalo.getText().trim()));
					ResultSet rs = stmt_read.executeQuery();
					if (rs.next()) {
						// The third column of select * is taken as the name. A missing row leaves
						// the name empty and shows a red message instead.
						w_naziv.setValue(rs.getString(3));
					}
					else{
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Grupa misteriozno nestala :)) "));
					}	
					rs.close();
					stmt_read.close();

				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
		
        // Company and code identify the row being edited, so only the name stays editable.
        w_poduzece.setEditable(false);
        w_sifkalo.setEditable(false);
		  
		//DUZINE PROZORA UNOSA
	    
		  w_poduzece.setColumns(5);
		  w_sifkalo.setColumns(5);
		  w_naziv.setColumns(35);
		  w_stopa.setColumns(10);
		  
        poruka
                .setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // Red is the default message colour, and the lookup's message above also keeps it.
        poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		//Layout 1. panel-a
		 JPanel textControlsPane = new JPanel();
		 GridBagLayout gridbag = new GridBagLayout();
		 GridBagConstraints c = new GridBagConstraints();

		 textControlsPane.setLayout(gridbag);

		 // c is reused for every component; setConstraints keeps its own copy, so the later
		 // changes to c affect only components added afterwards.
		 c.anchor=c.EAST;
		 c.fill=c.NONE;
		 c.weightx=0;
		 c.weighty=0;			
		 
		 // ************************* 1. RED ********************************************** 		 
		 c.gridx=0;c.gridy=0;c.gridwidth=1;c.gridheight=1;
		 gridbag.setConstraints(l_poduzece,c);
		 textControlsPane.add(l_poduzece);

		 c.gridx=0;c.gridy=1;c.gridheight=1;		
		 gridbag.setConstraints(l_sifkalo, c);
		 textControlsPane.add(l_sifkalo);
		 
		 c.gridx=0;c.gridy=2;c.gridwidth=1;c.gridheight=1;
		 gridbag.setConstraints(l_naziv, c);
		 textControlsPane.add(l_naziv);		 

		 c.anchor=c.WEST;
		 c.gridx=1;c.gridy=0;c.gridwidth=1;c.gridheight=1;
		 gridbag.setConstraints(w_poduzece, c);	
		 textControlsPane.add(w_poduzece); 
		
		 c.gridx=1;c.gridy=1;c.gridwidth=1;c.gridheight=1;
		 gridbag.setConstraints(w_sifkalo, c);
		 textControlsPane.add(w_sifkalo);
		 
		 
		 c.gridx=1;c.gridy=2;c.gridwidth=1;c.gridheight=1;
		 gridbag.setConstraints(w_naziv, c);
		 textControlsPane.add(w_naziv);
		 
		 // The message spans the row from column 0. The unused rows between 2 and 14 take no
		 // height, so the message sits right under the name row.
		 c.gridwidth=GridBagConstraints.REMAINDER; 
		 c.anchor=c.CENTER;		
		 c.gridx=0;c.gridy=14;
		 gridbag.setConstraints(poruka,c);
		 textControlsPane.add(poruka);
		 
		 // kraj layout 1. panel-a
		 textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory
	                .createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5,
	                5, 5)));

		  JPanel leftPane = new JPanel();

		    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);

		    leftPane.setLayout(leftBox);

		    leftPane.add(textControlsPane);

		  // kraj leftPane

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
					// The list is refreshed after any attempt that passed validation and did not
					// fail, including one that changed nothing.
					if(ctrl_kalo()){
						if (mje_kalo()) {
							Mp51p01.pomrefresh();
						}
					}
				}
			});
		    
		    wcancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					clear_data();
				}
			});
		    
		    whelp.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					// Builds e.g. /help/Mp51p01_2.pdf from a helpDirectory of /help. A failure to
					// run it is only printed.
					String[] helpCommand = { helpDirectory + "/" + w_prghelp + ".pdf" };
			  		  
					try {
						Fun.run(helpCommand);
					} 
					catch (Exception ef) {
						ef.printStackTrace();
					}	
				}
			});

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
		
		  // sad postavlja glavni panel u prozor
			
			setContentPane(contentPane);			
	}

	public void actionPerformed(ActionEvent e) {
	}
	
	/**
	 * Only moves focus to the code field. Company, code and name keep their values, so the row
	 * being edited stays identified. Always returns true.
	 */
	private boolean clear_data() {
		w_sifkalo.requestFocus();
		return(true);
	}

	/**
	 * Same rule as for inserting: trimmed text that is empty or longer than two characters is
	 * refused. The field is read-only and filled from args[7], so a code such as 123 fails on
	 * every OK.
	 */
	private boolean ctrl_kalo() {
		
		if (w_sifkalo.getText().trim().length() == 0) {	
		   w_sifkalo.requestFocus();
		   poruka.setText(Fun.Convert("Unos {ifre grupe je obavezan"));
		   return(false);
		}
		if (w_sifkalo.getText().trim().length() > 2) {	
		   w_sifkalo.requestFocus();
		   poruka.setText(Fun.Convert("[ifra grupe smije imati najvi{e 2 znamenke"));
		   return(false);
		 }
		return(true);

	} // kraj ctrl_kalo()

	/**
	 * Returns true both when the row was updated and when it was not found. It returns false only
	 * when an exception was thrown, e.g. by a null con or non-numeric text, and the OK handler
	 * refreshes only on true.
	 */
	private boolean mje_kalo() {
		try {
			
			//PROMJENA NAZIVA U TABLICI tpetgru
			PreparedStatement stmt = con.prepareStatement("update tpetgru " +
					" set nazgr  = ? " +
			 " where " +
			 " poduzece  = ?" +
			 "   and  petgru     = ?");
			// The WHERE parameters 2 and 3 are bound now. Parameter 1, the new name, is bound only
			// when the row exists, and executeUpdate runs only after all three are set.
			stmt.setInt(2, Integer.parseInt(p_poduzece.trim()));
			stmt.setInt(3, Integer.parseInt(w_sifkalo.getText().trim()));
			
			//dohvati postojeci zapis
			
			String sql = "select * from tpetgru where " +
			" poduzece = ?" +
			"   and  petgru  = ?";
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifkalo.getText().trim()));

			// The row is read again at save time, since it may have been removed after the form
			// opened.
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				stmt.setString(1,w_naziv.getText());				
				// The success text is set only after executeUpdate has returned.
				stmt.executeUpdate();
				poruka.setForeground(Color.green.darker());
				poruka.setText("Podaci promijenjeni");
			}
			else{
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Mijenjanje neuspje{no => ne postoji grupa sa tom {ifrom"));
			}	
			
			rs.close(); 
			stmt.close(); 
			stmt_read.close(); 
			
		    return(true);		    		

		} catch (Exception sqle) { 
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			
			return(false);
		}
	} // kraj mje_kalo()

		
	/**
	 * main reads args[0] to args[6] and the constructor reads args[7], so at least eight arguments
	 * are required.
	 */
	public static void main(String[] args) throws ParseException 
	{

		//PREUZIMANJE PARAMETARA IZ GLAVNOG PROGRAMA
		
		p_poduzece   = args[0]; 
		p_nivo       = args[1];
		p_skladiste  = args[2];
		p_trgovina   = args[3];
		p_godina     = args[4];
		p_status     = args[5];
		p_operater   = args[6];
		
		JFrame.setDefaultLookAndFeelDecorated(true);

		
		//SPAJANJE S BAZOM I UZIMANJE OPCIJA IZ INI DATOTEKE
		
		try {
			// A failure to load the options is only printed; the option lookups below still run.
			IniXml.IniXml();
		} 
		catch (Exception ep) {
		      ep.printStackTrace();
		}

	    helpDirectory      = IniXml.opcije.get("helpDirectory", "N/A");
	    databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
	    pdfDirectory       = IniXml.opcije.get("pdfDirectory", "N/A");
	    acrobatpath        = IniXml.opcije.get("acrobatpath", "N/A");
	    dbDriver           = IniXml.opcije.get("dbDriver", "N/A");
	    dbUrl              = IniXml.opcije.get("dbUrl", "N/A");
	    dbUser             = IniXml.opcije.get("dbUser", "N/A");
	    dbPassword         = IniXml.opcije.get("dbPassword", "N/A");    
	    
		try {
			// Spajanje na dB
			String databaseDriverName = dbDriver;

			// Instantiates the driver named by dbDriver before connecting. A failure here or in
			// getConnection leaves con null.
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The whole args array is passed on so the constructor can take the code from args[7]. con
		// must already be open, because the constructor queries at once.
		JFrame frame = new Mp51p01_2(args);
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
            	try {
        			// Closes the shared connection when the window closes. A null con throws here
        			// and is printed.
        			con.close();
        		} catch (Exception sqle) {
        			sqle.printStackTrace();
        			System.out.println(sqle.getMessage());
        		}
            }
        });

        frame.pack();
        Fun.center(frame);
        frame.setVisible(true);
    } // main
	
}
