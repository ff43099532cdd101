/*
 * Shows one funding-source row of table i_tizfin, read-only, and deletes it when OK is pressed.
 * The row is identified by the code in args[7] and the company in args[0]. The constructor loads
 * settings through IniXml and opens its own JDBC connection, kept in con until the window closes.
 * It then reads the name into the form and lays out the labels, fields and buttons. OK runs
 * ctrl_plac, which needs a non-blank name, then upd_sifplac, which issues the delete; only on
 * success is the parent refreshed and OK disabled. Clear blanks both fields, which makes the next
 * OK fail validation, and Help hands a PDF path to Fun.run.
 */
package hr.obradex.in.in03p01;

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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class In03p01_3 extends MyJFrame implements ActionListener {
	// deklaracija
	public String w_prghelp = "In03p01_3";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	// ostalo
	public String dbDriver = "";
	public String dbUrl ="";
	public String dbUser ="";
	public String dbPassword ="";
	/**
	 * Opened in the constructor and closed by the window-closing handler; it keeps its default
	 * null if loading the driver or connecting fails, and the read and delete then end in their
	 * catch blocks.
	 */
	public Connection con;
	/**
	 * Filled from args[0] to args[6]; of these, only w_poduzece is used by the queries, parsed as
	 * an int.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = ""; 
	protected JLabel poruka;
	public String werrmsg ="";
	  // deklaracija za podatke 
    public JFormattedTextField     w_sifplan;
    public JFormattedTextField     w_nazplan;
    
    In03p01_3 frame; // frame
    /**
     * Frame that opened this one; when null, a successful delete triggers no refresh.
     */
    In03p01 parent = null;
    JButton wok=null ;

	
	/**
	 * args must hold at least eight entries. Indexes 0 to 6 fill the context fields, and args[7]
	 * is the numeric code of the row. That code is parsed outside any try, so a non-numeric code
	 * makes the constructor throw NumberFormatException. ParseException is declared for the
	 * MaskFormatter constructor.
	 */
	public In03p01_3(String[] args, In03p01 prnt) throws ParseException {
	super.setTitle("Brisanje izvora financiranja");
	parent = prnt; 	
	frame = this;	// frejm
	frame.setSize( 550,240);
	Fun.center(frame);
	 w_poduzece = args[0];
	 w_nivo = args[1];
	 w_skladiste = args[2];
	 w_trgovina = args[3];
	 w_godina = args[4];
	 w_status = args[5];
	 w_operater = args[6];
	 // A failure to initialise settings is only printed; construction goes on with whatever the
	 // gets below return.
	 try{IniXml.IniXml();}catch(Exception ep){ep.printStackTrace();}
//	 postavke
	 helpDirectory  = IniXml.opcije.get ("helpDirectory" , "N/A" );
	 databaseDirectory  = IniXml.opcije.get ("databaseDirectory" , "N/A" );
	 pdfDirectory  = IniXml.opcije.get ("pdfDirectory" , "N/A" );
	 acrobatpath = IniXml.opcije.get ("acrobatpath" , "N/A" );
	 dbDriver  = IniXml.opcije.get ("dbDriver" , "N/A" );
	 dbUrl  = IniXml.opcije.get ("dbUrl" , "N/A" );
	 dbUser   = IniXml.opcije.get ("dbUser" , "N/A" );
	 dbPassword     = IniXml.opcije.get ("dbPassword"    , "N/A" );
				try {
					String databaseDriverName = dbDriver; 
					// The driver class is loaded by name before DriverManager is asked for the
					// connection; any failure is printed and con stays null.
					Class.forName(databaseDriverName).newInstance();
					con = DriverManager.getConnection(dbUrl, dbUser, dbPassword); 
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				// Closing the window closes the connection; the empty catch also absorbs a null
				// con.
				frame.addWindowListener(new WindowAdapter() {
					public void windowClosing(WindowEvent e){
						try{con.close();}catch(Exception e1){};
					}
				    });
// 	 end postavke
		//dijalog
			// rowvka 1  
				// dekl
		    	DecimalFormat f_sifpla =  new DecimalFormat("###0");
		    	// One '*' per position, each accepting any character, so the mask also caps the
		    	// length of the name.
		    	MaskFormatter f_nazplan = new MaskFormatter("**************************************************************************************************************************************************************************"); 
		        // konstruktor
		        w_sifplan = new JFormattedTextField(f_sifpla);
		        w_nazplan= new JFormattedTextField(f_nazplan); 
		        // punjenje 
				w_sifplan.setValue(new Integer(Integer.parseInt(args[7])));
				w_nazplan.setValue(new String(""));
		        //labele 
				JLabel l_sifplan = new JLabel(Fun.Convert("[ifra izvora "));
				JLabel l_nazplan = new JLabel(Fun.Convert("Naziv izvora "));
		        //veza labela sa datom
				l_sifplan.setLabelFor(w_sifplan);
				l_nazplan.setLabelFor(w_nazplan);
			    //
				w_sifplan.setToolTipText(Fun.Convert("[ifra izvora"));
				w_nazplan.setToolTipText(Fun.Convert("Naziv izvora"));
				// velicina
				w_sifplan.setColumns(5);
				w_nazplan.setColumns(35);
				// poruka mora postojati prije citanja, da poruka o gresci ostane vidljiva
  		 	    poruka = new JLabel(" ");
				poruka.setHorizontalAlignment(SwingConstants.CENTER);
				poruka.setForeground(Color.red);
				poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
				// czitanje zaglavlja dokumenta 
			   try{
					// The row is looked up by code and company together, so a code belonging to
					// another company is not found.
					String sql = "select * from i_tizfin "+ 
				    "        where sifizf = ?"+
				    "        and poduzece  = ?"; 
					PreparedStatement stmt_read = con.prepareStatement(sql);
					stmt_read.setInt(1, Integer.parseInt(args[7].trim()));
					stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
					ResultSet rs =  stmt_read.executeQuery();
					// When no row matches, the name stays empty and the red message is shown, so
					// ctrl_plac will refuse OK.
					if(rs.next()){
				    w_nazplan.setValue(Fun.myGetString(rs,"nazfin"));
					} else {
				     poruka.setForeground(Color.red);
		  	    	 poruka.setText(Fun.Convert("Vrsta izvora misteriozno nestala  !! "));
			       }
				rs.close();	
				 stmt_read.close();			
					    } catch (Exception sqle) {
					            sqle.printStackTrace();
					            	System.out.println(sqle.getMessage());
					}

		        // ne edibilna polja 
		        w_sifplan.setEditable(false);
		        w_nazplan.setEditable(false);
				//Next, create a separate panel for the labels and text
				JPanel textControlsPane = new JPanel();
				GridBagLayout gridbag = new GridBagLayout();
				GridBagConstraints c = new GridBagConstraints();
				textControlsPane.setLayout(gridbag);
				
				// cel 0
				c.anchor = GridBagConstraints.EAST;
				c.fill = GridBagConstraints.NONE;      //reset to default
				c.weightx = 0.0;                       //reset to default
				c.weighty = 0.0;                       //reset to default
				c.insets.top = 5; 
	
			    // row1 
				c.gridx = 0;
				c.gridy = 0;
				c.gridwidth = 1;
				c.gridheight = 1;
				gridbag.setConstraints(l_sifplan, c);
				textControlsPane.add(l_sifplan);
				// row2
				c.gridx = 0;
				c.gridy = 1;				
				c.gridwidth = 1;
				c.gridheight = 1;
				gridbag.setConstraints(l_nazplan, c);
				textControlsPane.add(l_nazplan);

				
			    // west
				c.anchor = GridBagConstraints.WEST;
				// row1
				c.gridx = 1;
				c.gridy = 0;
			
				c.gridwidth = 1;
				c.gridheight = 1;
				gridbag.setConstraints(w_sifplan, c);
				textControlsPane.add(w_sifplan);
				// row2
				c.gridx = 1;
				c.gridy = 1;				
				c.gridwidth = 1;
				c.gridheight = 1;
				gridbag.setConstraints(w_nazplan, c);
				textControlsPane.add(w_nazplan);
				
		        // message
				c.gridwidth = GridBagConstraints.REMAINDER;
				c.anchor = GridBagConstraints.CENTER;
				c.gridx = 0; // spawn across x-direction
				c.gridy = 14;
				gridbag.setConstraints(poruka, c);
				textControlsPane.add(poruka);
			
				
				textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				                                 BorderFactory.createTitledBorder(""),
				                                 BorderFactory.createEmptyBorder(5,5,5,5)));
				JPanel leftPane= new JPanel();
				BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
				leftPane.setLayout(leftBox);
				leftPane.add(textControlsPane);
				//
				JPanel p = new JPanel();
				wok = new JButton("OK");
				JButton wcancel = new JButton(Fun.Convert("Clear"));
				JButton whelp = new JButton(Fun.Convert("Pomo}")); 
				//
				wok.setMnemonic(KeyEvent.VK_O);
				wcancel.setMnemonic(KeyEvent.VK_C);
				whelp.setMnemonic(KeyEvent.VK_H);

				
				// The delete runs only when a name was loaded; after a successful delete the parent
				// list is refreshed and OK is disabled so the same row cannot be deleted twice.
				wok.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent event) {
						// The previous message is cleared first so only the outcome of this press
						// is visible.
						poruka.setText(" ");
							if (ctrl_plac()){
								if (upd_sifplac()){
								if(parent!=null) parent.pomrefresh();
								w_nazplan.setEnabled(false);
								wok.setEnabled(false);
								}
							}
					}
				});
				
				wcancel.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent event) {
						clear_data(); 
					}
				});
				
				whelp.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent event) {
						// The help file is helpDirectory plus "/In03p01_3.pdf"; with helpDirectory
						// "/help" the path is "/help/In03p01_3.pdf".
						String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf" };
						try {
							Fun.run(ppp);
						} catch (Exception e){
							e.printStackTrace();
						}
					}
				});
				
						p.add(wok);
						p.add(wcancel);
		                p.add(whelp);
			BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
			p.setLayout(leftBox1);
			JPanel contentPane=new JPanel();
			BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
			contentPane.setLayout(box);
			contentPane.add(leftPane);
			contentPane.add(p);
			setContentPane(contentPane);
	
			Fun.center(this);		
			
	} // end constructor
	
	
	public void actionPerformed(ActionEvent e) {
	}
		  	/**
		  	 * Sets the code to 0 and the name to empty, and always returns true. With the name
		  	 * empty, the next OK stops in ctrl_plac, so nothing is deleted after Clear.
		  	 */
		  	private boolean clear_data() {
		  		// ocisti polja
		  		    w_sifplan.setValue(new Integer(0));
		  		    w_nazplan.setValue(new String(""));
		  		  return true;
			} 	 // end clear_data
		  	/**
		  	 * Returns false when the name's text trims to empty, moving focus to that field and
		  	 * showing a message; this happens when the row was not found or after Clear.
		  	 */
		  	private boolean ctrl_plac() {
		  		if (w_nazplan.getText().trim().length() ==0 ) {
		  			w_nazplan.requestFocus();
		  		    poruka.setText(Fun.Convert("Naziv plana obavezan")); 
		  		    return false;}
		  		return true;
			} 	
		  	
		  	/**
		  	 * Deletes by the code read from w_sifplan's text and the company in w_poduzece.
		  	 * Returns true once executeUpdate runs, whatever row count it reports, and false after
		  	 * printing any exception and showing the failure message.
		  	 */
		  	private boolean upd_sifplac() {
				try{
					PreparedStatement stmt = con.prepareStatement(
							"delete from  i_tizfin   "+
					   " where              sifizf  = ?"+
					   "     and   poduzece = ?");
					stmt.setInt(1, Integer.parseInt(w_sifplan.getText().trim()));
					stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
		  			stmt.executeUpdate();
		  			poruka.setText("Podaci brisani ! ");
		  			stmt.close();
				return true ; 
				
				} catch (Exception sqle) {
	            sqle.printStackTrace();
	            	System.out.println(sqle.getMessage());
	            	poruka.setText("Brisanje nije uspjelo ! ");
				}
			   		return false ;}
	
	/**
	 * Static helper for callers: builds the frame from the same arguments as the constructor and
	 * makes it visible.
	 */
	public static void main(String[] args, In03p01 prnt) throws ParseException {
		In03p01_3 tf = new In03p01_3(args,prnt);
		tf.setVisible(true);


	}
}
