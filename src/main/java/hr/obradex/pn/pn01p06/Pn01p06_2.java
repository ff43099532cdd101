/*
 * Presents a Swing form that changes the description of an existing p_trosvrst row; the row's code
 * and current description arrive in args[7] and args[8]. Setup matches the add form: settings are
 * copied from args, configuration is read through IniXml, and one JDBC connection is opened for
 * the window's lifetime and closed when the window closes. The code field is read-only, so
 * Izmijeni sends an update keyed on that code through mje_trosvrst and then asks the parent
 * Pn01p06 to refresh. After a successful update the form locks itself, and Clear only empties the
 * description and the message.
 */
package hr.obradex.pn.pn01p06;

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
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Pn01p06_2 extends MyJFrame implements ActionListener {

    /**
     * Integer format without grouping, so the code is shown as plain digits and the text parses
     * back with Integer.parseInt.
     */
    private NumberFormat cijeli_brojevi;
    
	/** Program references */
	String w_prghelp    = "Pn01p06_1";
	String helpDirectory="";
    String databaseDirectory="";
    String sNameOfPdf="";
    String acrobatpath="";
    String pdfDirectory="";
    String dbDriver   = "";
    String dbUrl      = "";
    String dbUser     = "";
    String dbPassword = "";
    /**
     * Stays null if the driver load or connection fails. Every later update then fails into its
     * catch block, and window closing only prints the error.
     */
    Connection con;
	
	/** Current settings */
	String w_poduzece = "0";
	String w_nivo     = "0";
	String w_skladiste= "0";
	String w_trgovina = "0";
	String w_godina   = "0";
	String w_status   = "0";
	String w_operater ="";
	
	/** panel with message */
	JLabel poruka;

	/** Package message */
	String werrmsg = "";
	
	JFormattedTextField     w_siftrvr  ;
	JFormattedTextField     w_opis     ;
	/**
	 * Held as fields, unlike in the add form, because mje_trosvrst disables both buttons after a
	 * successful update.
	 */
	JButton                 wcancel,wok;
	Pn01p06  parent;
	Pn01p06_2  frame;

	/**
	 * args needs at least nine entries: 0 to 6 are copied into the settings fields, 7 is the code
	 * and must parse as an int, and 8 is the description. A missing entry or a non-numeric code
	 * throws before the window is built.
	 */
	public Pn01p06_2(String args[], Pn01p06 prnt) {
		super.setTitle(Fun.Convert("Izmjena vrste troška"));
		frame = this;
		parent = prnt;

		w_poduzece = args[0];
		w_nivo     = args[1];
        w_skladiste= args[2];
		w_trgovina = args[3];
		w_godina   = args[4];
		w_status   = args[5];
		w_operater = args[6];

		try {
			IniXml.IniXml();
			} 
		catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory   = IniXml.opcije.get("helpDirectory", "N/A" );   
	    databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A" );
	    pdfDirectory    = IniXml.opcije.get("pdfDirectory", "N/A" );   
	    acrobatpath     = IniXml.opcije.get("acrobatpath", "N/A" );   
	    dbDriver        = IniXml.opcije.get("dbDriver", "N/A" );   
	    dbUrl           = IniXml.opcije.get("dbUrl", "N/A" );   
	    dbUser          = IniXml.opcije.get("dbUser", "N/A" );   
	    dbPassword      = IniXml.opcije.get("dbPassword", "N/A" );   	
		
        try {

            // Create a connection to the database
            String databaseDriverName = dbDriver;           
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser,dbPassword);
        } 
       catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println( sqle.getMessage());	
       
        }
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				try {

					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println( sqle.getMessage());						
				}
			}
		});

		setSize(600, 300);
		  Fun.center(this);
		  cijeli_brojevi = NumberFormat.getIntegerInstance();
		  cijeli_brojevi.setGroupingUsed(false);
		
		w_siftrvr   = new JFormattedTextField(cijeli_brojevi);
		w_opis      = new JFormattedTextField();

		// Default values that are replaced by args[7] and args[8] a few lines below.
		w_siftrvr.setValue(new Integer(0));
		w_opis.setValue(new String(""));
		
		JLabel l_siftrvr    = new JLabel(Fun.Convert("Šifra"));
		JLabel l_opis       = new JLabel(Fun.Convert("Opis"));
		

		l_siftrvr.setLabelFor(w_siftrvr);
		l_opis.setLabelFor(w_opis);

		w_siftrvr.setToolTipText(Fun.Convert("Šifra vrste troška"));
		w_opis.setToolTipText(Fun.Convert("Opis vrste troška"));
		

		w_siftrvr.setValue(new Integer(Integer.parseInt(args[7])));
		w_opis.setValue(new String(args[8]));
       
		// The code identifies the row being changed, so it is locked and only the description can
		// be edited.
		w_siftrvr.setEditable(false);
		w_siftrvr.setColumns(5);
		w_opis.setColumns(35);

		// Message label full
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		textControlsPane.setLayout(gridbag);

		// 1. aligment
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_siftrvr, c);
		textControlsPane.add(l_siftrvr);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_opis, c);
		textControlsPane.add(l_opis);
		

		c.anchor = GridBagConstraints.WEST;

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_siftrvr, c);
		textControlsPane.add(w_siftrvr);
		
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_opis, c);
		textControlsPane.add(w_opis);
		

		// message label 
		c.gridwidth = GridBagConstraints.REMAINDER; // poslednji
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		// content panel
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		// button panel
		JPanel p = new JPanel();
		wok    = new JButton("Izmijeni");
		wcancel= new JButton(Fun.Convert("Clear"));
		JButton whelp  = new JButton(Fun.Convert("Pomo}"));
		

		// Alt+O, Alt+C and Alt+H trigger Izmijeni, Clear and help.
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		
		wok.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				poruka.setText(" ");
				mje_trosvrst();
					// Runs after every click, whether mje_trosvrst returned true or false.
					parent.pomrefresh();
				
			}
		});
		wcancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				clear_data();
			}
		});

		whelp.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent A) {
				// Opens the PDF named after w_prghelp in the configured help directory through
				// Fun.run; failures are only printed.
				String[] ppp ={helpDirectory + "/" + w_prghelp + ".pdf"};
				 try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		p.add(wok);
		p.add(wcancel);
		p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		// panelocont
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);
	}

	
	/**
	 * Not called by the buttons, each of which has its own anonymous listener. It stays empty to
	 * satisfy the ActionListener interface.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {} 
	
	/**
	 * Clears only the description and the message and always returns true. The code stays because
	 * it names the row being edited.
	 */
	private boolean clear_data() { 
	
		w_opis.setValue(new String(""));
        poruka.setText(new String(" "));
	   
	    return true;

	}
	
	/**
	 * Updates the description of the row whose code is shown. On success the form is locked
	 * (description, Clear and the update button disabled) so the same change cannot be sent again;
	 * on failure the exception is printed and shown, false is returned and the form stays editable.
	 */
	private boolean mje_trosvrst() { 
		
		   
		try {
			PreparedStatement stmt = con.prepareStatement(
				"update p_trosvrst         set    opis        =  ? "
		              + "where  siftrvr      =    ?");

			stmt.setString(1,  w_opis.getText()       );
			// The text is trimmed and parsed. Because the field was filled from args[7] and cannot
			// be edited, the value is the code the form was opened with.
			stmt.setInt   (2,  Integer.parseInt(w_siftrvr.getText().trim()) );
			
			stmt.executeUpdate();
			// The statement is closed before the form is locked, and only when the update
			// succeeded.
			stmt.close();
			poruka.setText(Fun.Convert("Vrsta troška izmijenjena."));
			poruka.setForeground(Color.green.darker());
			w_opis.setEditable(false);
            wcancel.setEnabled(false);
            wok.setEnabled(false);
			return true;
		}
	
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage());	
			// The driver's exception text is appended to the message so the cause is visible in
			// the form as well as on the console.
			poruka.setText(Fun.Convert("Izmjena nije uspjela: ") + sqle.getMessage());
			poruka.setForeground(Color.red);
			return false;
		}
	}

	/**
	 * Takes a second parameter, so the JVM will not use it as a launch entry point. The parent
	 * frame calls it to build and show the form.
	 */
	public static void main(String args[], Pn01p06 prnt) {
		Pn01p06_2 tf = new Pn01p06_2 (args, prnt);
		tf.setVisible(true);
	}
}
