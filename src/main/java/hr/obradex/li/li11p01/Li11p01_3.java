/*
 * Shows one row of table tnamplac, chosen by the key passed as args[7], in read-only fields and
 * deletes that row when OK is pressed. main copies args[0] to args[6] into the static p_ fields,
 * loads settings through IniXml and opens the shared static connection con. It then builds the
 * frame, whose constructor already queries con, so the connection must exist first. OK runs
 * ctrl_kalo and then ins_kalo, and refreshes Li11p01 only after a delete that reported success.
 * Closing the window closes con.
 */
package hr.obradex.li.li11p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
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
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Li11p01_3  extends MyJFrame implements
 ActionListener
	 
{

	/**
	 * Integer format with grouping turned off, so 1234 formats as "1234" with no thousands
	 * separator.
	 */
	private NumberFormat cijeli_brojevi;
	/**
	 * Base name of the help file: the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
	 */
	public static String w_prghelp="Li11p01_3"; 
	public static String helpDirectory="";
	public static String databaseDirectory="";
	public static String sNameOfPdf="";
	public static String acrobatpath="";
	public static String pdfDirectory="";
	public static String dbDriver="";
	public static String dbUrl="";
	public static String dbUser="";
	public static String dbPassword="";

	/**
	 * Shared by the constructor's lookup, ins_kalo and the window-closing handler; it stays null
	 * if main fails to connect.
	 */
	public static Connection con;
	/**
	 * The p_ fields hold args[0] to args[6] as strings, copied in main before the frame is
	 * created.
	 */
	public static String p_poduzece =  "0" ;
	public static String p_nivo =  "0" ;
	public static String p_skladiste =   "0" ;
	public static String p_trgovina =   "0" ;
	public static String p_godina =   "0" ;
	public static String p_status =   "0" ;
	public static String p_operater =   "" ;
	protected JLabel poruka;
	public String werrmsg = "";


	/* deklaracije */
	public JFormattedTextField w_sifnam;
	public JFormattedTextField w_opis;

	/* kraj deklaracija */

	public Li11p01_3(String[] args) throws ParseException {

		super.setTitle(Fun.Convert("Brisanje šifre namjene "));
		//-------------------------------------------------------------------------------------------
	    // Create cijeli broj
		cijeli_brojevi 	 = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		// '*' accepts any character in each of the 100 positions; "UUUU" takes exactly four
		// letters and turns them to upper case.
		MaskFormatter mf_opis100  = new MaskFormatter ("****************************************************************************************************");
		MaskFormatter f_opis3     = new MaskFormatter ("UUUU");

		w_sifnam 	       = new JFormattedTextField(f_opis3 );
		w_opis 	       = new JFormattedTextField(mf_opis100 );
		     
		     // Placeholder value only, overwritten by the key from args[7] a few lines below.
		     w_sifnam.setValue(new String (""));
		     w_opis.setValue(new String (""));
		//-------------------------------------------------------------------------------------------
		JLabel l_sifnam = new JLabel(Fun.Convert("Šifra plaćanja : "));
		JLabel l_opis = new JLabel(Fun.Convert("Opis : "));
		l_sifnam.setLabelFor(w_sifnam);
		l_opis.setLabelFor(w_opis);

		w_sifnam.setToolTipText(Fun.Convert("Šifra namjene"));
		w_opis.setToolTipText(Fun.Convert("Opis šifre namjene "));

		// args[7] is the key of the row to delete; with fewer than eight arguments this line
		// throws ArrayIndexOutOfBoundsException and no window is built.
		w_sifnam.setValue(new String (args[7].trim()));

		poruka  = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground (Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		/* exists ? */
		try{
		      String sql = " select * from tnamplac where  sifnam  = ?";
		      PreparedStatement  stmt_read  = con.prepareStatement(sql);
		      // The bound value is the field's displayed text, the same text ins_kalo later binds,
		      // so the lookup and the delete address the same key.
		      stmt_read.setString(1, w_sifnam.getText());
		      ResultSet rs = stmt_read.executeQuery();
		      // When no row matches, the description stays empty and a red message is shown, but
		      // OK stays enabled.
		      if (rs.next()) {
					w_opis.setValue (new String (rs.getString("opis")));
		      } else {
					poruka.setForeground (Color.red);
					poruka.setText(Fun.Convert("Podaci nestali :)) "));
		      }
		      rs.close();
		      stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		    }
		//lock all
		w_sifnam.setEditable (false);   
		w_opis.setEditable (false);   
		//------------------------sredjivam velicinu field +++++++++++++++++++++++++++++++++++++++++++++
		w_sifnam.setColumns (4);
		w_opis.setColumns (35);
		// Focus that lands on the locked key field is passed on to the description field.
		w_sifnam.addFocusListener (new FocusAdapter() {
			public void focusGained (FocusEvent e) {
				w_opis.requestFocus ();
			}
		});

		//---------------------------------------------------------------------------
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);


		// Labels go in column 0 aligned right and fields in column 1 aligned left, rows 0 and 1.
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx = 0;
		c.gridy = 0;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifnam, c);
		textControlsPane.add(l_sifnam);
		//---------------------------------------------------------------------------
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_opis, c);
		textControlsPane.add(l_opis); 
		//------------------
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifnam, c);  
		textControlsPane.add(w_sifnam); 
		//---------------------------------------------------------------------------
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_opis, c);  
		textControlsPane.add(w_opis); 
		//---------------------------------------------------------------------------

		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);  
		textControlsPane.add(poruka);


		textControlsPane.setBorder (BorderFactory.
		createCompoundBorder(BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5,5,5,5)));
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		//-----------------------------------------------------------------------------------------
		JPanel p = new JPanel();

		// create and add the OK button
		
		final JButton wok = new JButton("OK");
		final JButton wcancel = new JButton(Fun.Convert("Clear"));
		final JButton whelp   = new JButton(Fun.Convert("Pomo}"));
		
		wok.setMnemonic (KeyEvent.VK_O);
		wcancel.setMnemonic (KeyEvent.VK_C);
		whelp.setMnemonic (KeyEvent.VK_H);
		
		
		// The message is cleared first so that an older message is not left on screen. The button
		// is disabled only after a successful delete, which stops the same delete from being sent
		// twice.
		wok.addActionListener(new ActionListener() {
		   public void actionPerformed(ActionEvent e) {
			   poruka.setText(" ");
		      //OK pressed
		      if (ctrl_kalo()){
		    	//brisanje rekorda iz tnamplac
					if (ins_kalo()) {
					Li11p01.pomrefresh();
					wok.setEnabled (false);
					}
				 }
		   }
		});


		// Clear empties both fields and moves focus to the key field; it does not touch the
		// message.
		wcancel.addActionListener(new ActionListener() {
		   public void actionPerformed(ActionEvent e) {
				// Perform the text clear
				clear_data();
		   }
		});


		whelp.addActionListener(new ActionListener() {
		   public void actionPerformed(ActionEvent e) {
				// For example, helpDirectory "/h" gives the path "/h/Li11p01_3.pdf", which is
				// handed to Fun.run.
				String [] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
				try {
				    Fun.run(ppp);
					   } 
					catch (Exception e1) {
					e1.printStackTrace();
			      }
		   }
		});


		p.add(wok);
		p.add(wcancel);
		p.add(whelp);
		
		// The three buttons are laid out left to right in one row, under the field panel.
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		// lay out the main panel
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		// finish
		setContentPane(contentPane);


	}
   //----------------------------------------------------------------------------
   public  void actionPerformed(ActionEvent e) {
	}

   //----------------------------------------------------------------------------------------------
   private  boolean clear_data () {
	    w_sifnam.setValue(new String (""));
	    w_opis.setValue (new String (""));
	    w_sifnam.requestFocus ();

		return true;
	}
	//*****************************************************************************************
	private  boolean ctrl_kalo() {

		// Trimming makes a key of spaces only, such as "    ", count as empty.
		if (w_sifnam.getText().trim().length() == 0) {
			w_sifnam.requestFocus ();
			poruka.setText (Fun.Convert("Unos šifre je obavezan"));
			return false;
		}
		
		// Only the exact trimmed text "0" is rejected; a key such as "00" passes this check.
		if (w_sifnam.getText().trim().compareTo("0") == 0) {
			w_sifnam.requestFocus ();
			poruka.setText (Fun.Convert("Šifra ne može biti 0 !"));
			return false;
		}
		 return true;

	 }
	 //*********************************************************************************************************
	 private boolean ins_kalo() {
	// delete
	try {
		// Deletes every row whose sifnam equals the key. Success is reported whenever
		// executeUpdate does not throw, even if it removed zero rows.
		String sql = " delete from  tnamplac  where" +
						"   sifnam  = ?";
		PreparedStatement stmt = con.prepareStatement(sql);
		stmt.setString(1, w_sifnam.getText());
		stmt.executeUpdate();
		poruka.setForeground (Color.green.darker ());
		poruka.setText ("Podaci brisani");
		return true;
	} catch (Exception sqle) {
		// display any errors
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		poruka.setForeground (Color.red);
		poruka.setText ("Podaci nisu brisani");
		return false;
	}

	}
	
	
	/**
	 * main
	 */
	public static void main(String[] args) throws ParseException  {
		// Argument layout: 0 to 6 are the context values stored here; 7 is the key, read in the
		// constructor.
		p_poduzece =  args[0] ;
		p_nivo =  args[1] ;
		p_skladiste =  args[2] ;
		p_trgovina =  args[3] ;
		p_godina =  args[4] ;
		p_status =  args[5] ;
		p_operater =  args[6] ;
		JFrame.setDefaultLookAndFeelDecorated(true);
	 	try {
	 	    // Loads the settings; each get below falls back to "N/A" when its key is missing.
	 	    IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
	    }  
		 helpDirectory= IniXml.opcije.get("helpDirectory","N/A");
		 databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A");
		 pdfDirectory= IniXml.opcije.get("pdfDirectory","N/A");
		 acrobatpath= IniXml.opcije.get("acrobatpath","N/A");

		 dbDriver= IniXml.opcije.get("dbDriver","N/A");
		 dbUrl= IniXml.opcije.get("dbUrl","N/A");
		 dbUser= IniXml.opcije.get("dbUser","N/A");
		 dbPassword= IniXml.opcije.get("dbPassword","N/A");
		 
		    try {
		  	   // Load the database driver
		  	   String databaseDriverName = dbDriver;
		  	   // Loading the driver class by its configured name registers it before DriverManager
		  	   // is asked for a connection.
		  	   Class.forName(databaseDriverName).newInstance();
		  	   // Get a connection to the database
		  	   con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		      } catch (Exception sqle) {
		       // display any errors
		         sqle.printStackTrace();
		         System.out.println(sqle.getMessage());
		      }
	 
		JFrame frame = new Li11p01_3(args);
		// Closing the window closes the shared connection; a null con raises an exception that is
		// caught and printed here.
		frame.addWindowListener(new WindowAdapter() { 
			   public void windowClosing (WindowEvent e) { 
			     try {
			          con.close();
				      } catch (Exception sqle) {
				       // display any errors
				          sqle.printStackTrace();
				          System.out.println(sqle.getMessage());
				      }
		
			   } 
			  }); 
	 	// Size and display the window.
		frame.setSize(550,200);
		Fun.center (frame);
		frame.setVisible(true);
	}
}
