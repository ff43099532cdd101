/*
 * Shows one cost-type record, whose code and description come in args[7] and args[8], as read-only
 * fields, and deletes that row from p_trosvrst when the user presses "Obriši". The constructor
 * reads settings through IniXml and opens one JDBC connection, kept in con for the window's
 * lifetime and closed when the window closes. The delete button clears the message and calls
 * del_trosvrst. It then calls parent.pomrefresh so the parent window can show the change. After a
 * successful delete the button is disabled, so the same window cannot run a second delete.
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

// Brisanje šifre troška
public class Pn01p06_3 extends MyJFrame implements ActionListener  {
	
	private NumberFormat cijeli_brojevi;
	
    /**
     * Selects the help PDF that the help button opens, at helpDirectory + "/" + w_prghelp +
     * ".pdf".
     */
    String w_prghelp     = "Pn01p06_1";
	String helpDirectory = "";

	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "" ;
	String pdfDirectory = "";

	String dbDriver      = "";
	String dbUrl         = "";
	String dbUser        = "";
	String dbPassword    = "";
	
	/**
	 * Opened in the constructor and used by every delete. If the connection fails it stays null,
	 * and the later exception is caught and reported as a failed delete.
	 */
	Connection con;


	String w_poduzece   = "0";
	String w_nivo   	= "0";
	String w_skladiste  = "0";
	String w_trgovina   = "0";
	String w_godina   	= "0";
	String w_status     = "0";
	String w_operater   = "";

	JLabel poruka;
	String werrmsg = "";	
	
	JFormattedTextField w_siftrvr;
	JFormattedTextField w_opis;
	
	JButton wok;
	Pn01p06 parent;
	Pn01p06_3 frame;

	/**
	 * args needs at least nine entries: 0–6 carry the working context, 7 the numeric code and 8
	 * the description. A non-numeric args[7] makes parseInt throw and stops construction.
	 */
	public Pn01p06_3(String[] args, Pn01p06 prnt) {

		super.setTitle(Fun.Convert("Brisanje vrste troška"));
		
		frame = this;
		parent  = prnt;
		
		w_poduzece    = args[0];     // Šifra poduzeća
		w_nivo        = args[1];     // Nivo-firma
		w_skladiste   = args[2];     // skladište
		w_trgovina    = args[3];     // trgovina
		w_godina      = args[4];     // godina
		w_status      = args[5];     // status
		w_operater    = args[6];     // Šifra operatera
		

		// The settings must be loaded before opcije is read. A load failure is only printed, so
		// every lookup below then falls back to "N/A".
		try {IniXml.IniXml();} catch (Exception ep) {ep.printStackTrace();};

		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");

		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");

		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");
		

		try {
			
		    String databaseDriverName = dbDriver;
		    // Loading the driver class lets DriverManager find a driver for dbUrl.
		    Class.forName(databaseDriverName).newInstance();

		    con = DriverManager.getConnection(dbUrl, dbUser , dbPassword);		

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}	
		
		addWindowListener (new WindowAdapter(){
		      @Override
		      public void windowClosing(WindowEvent e){
				      try {
				    	  con.close();
					  } catch (Exception sqle) {
				    		sqle.printStackTrace();
				    		System.out.println(sqle.getMessage());
					  }
		    	     }
		    });
		
		setSize(600, 300);
		Fun.center(this);

		// Šifra vrste troška
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		// With grouping off, a code of 1234 shows as "1234" rather than with a separator, which
		// matters because the field's text is placed directly into the delete statement.
		cijeli_brojevi.setGroupingUsed(false);
	    w_siftrvr        = new JFormattedTextField(cijeli_brojevi);
	    w_opis        = new JFormattedTextField();

	    w_siftrvr.setValue(new Integer(0));
	    w_opis.setValue(new String(""));

		JLabel l_siftrvr = new JLabel(Fun.Convert("Šifra"));
	    JLabel l_opis    = new JLabel(Fun.Convert("Opis"));

	    l_siftrvr.setLabelFor(w_siftrvr);
	    l_opis.setLabelFor(w_opis);

	    w_siftrvr.setToolTipText(Fun.Convert("Šifra vrste troška"));
	    w_opis.setToolTipText(Fun.Convert("Opis vrste troška"));
	    
		// Odabrani zapis: šifra i opis iz argumenata
	    w_siftrvr.setValue(new Integer(Integer.parseInt(args[7])));
	    w_opis.setValue(new String(args[8]));

	    // The record to delete is fixed by the caller, so neither field can be edited.
	    w_siftrvr.setEditable(false);
	    w_opis.setEditable(false);
	    
	    w_siftrvr.setColumns(5);
	    w_opis.setColumns(35);

		// Poruka
	    poruka  = new JLabel(" ");
	    poruka.setHorizontalAlignment(SwingConstants.CENTER);
	    poruka.setForeground(Color.red);
	    poruka.setBorder(BorderFactory.createEmptyBorder(
	                       0 //top 
	                      ,0 //left 
	                      ,0 //bottom
	                      ,0)//right
	                     );		
		
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
				
		textControlsPane.setLayout(gridbag);
		
		c.anchor            = GridBagConstraints.EAST;
		c.fill              = GridBagConstraints.NONE;
		c.weightx           = 0.0;
		c.weighty           = 0.0;
		
		c.gridx      	  	= 0;
		c.gridy      	  	= 0;
		c.gridwidth       	= 1;
		c.gridheight      	= 1;
		gridbag.setConstraints(l_siftrvr, c);
		textControlsPane.add(l_siftrvr);

		c.gridx      	  	= 0;
		c.gridy      	  	= 1;
		c.gridwidth       	= 1;
		c.gridheight      	= 1;
		gridbag.setConstraints(l_opis, c);
		textControlsPane.add(l_opis);

		c.anchor            = GridBagConstraints.WEST;
		c.gridx      	  	= 1;
		c.gridy      	  	= 0;
		c.gridwidth       	= 1;
		c.gridheight      	= 1;
		gridbag.setConstraints(w_siftrvr, c);
		textControlsPane.add(w_siftrvr);

		c.gridx      	  	= 1;
		c.gridy      	  	= 1;
		c.gridwidth       	= 1;
		c.gridheight      	= 1;
		gridbag.setConstraints(w_opis, c);
		textControlsPane.add(w_opis);

		// A gridwidth of 0 (REMAINDER) lets the message span the rest of its row. The gridy of 14
		// only keeps it below the two field rows, because empty rows take no space.
		c.gridwidth       	= 0;
		c.anchor            = GridBagConstraints.CENTER;
		c.gridx      	  	= 0;
		c.gridy      	  	= 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
				
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                				BorderFactory.createTitledBorder("")
                             	,BorderFactory.createEmptyBorder(
                                	 5 //top 
                                	,5 //left 
                                	,5 //bottom
                                	,5)//right
                             )); //empty border margin

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
	 	JPanel p     = new JPanel();
		wok                   = new JButton("Obriši");
	 	JButton whelp   = new JButton(Fun.Convert("Pomo}"));
         
	 	wok  .setMnemonic(KeyEvent.VK_O);
	 	whelp.setMnemonic(KeyEvent.VK_H);
		
	 	// Brisanje odabrane vrste troška
	 	wok.addActionListener(new ActionListener() {
	 		public void actionPerformed(ActionEvent e) {
	    		// Clearing the message first keeps an earlier result from showing while the new
	    		// attempt runs.
	    		poruka.setText(" ");
	    		del_trosvrst();
	    		// This runs whether or not the delete succeeded.
	    		parent.pomrefresh();
	    }});

	 	// Otvaranje pomoći (PDF)
	 	whelp.addActionListener(new ActionListener() {
	 		public void actionPerformed(ActionEvent event) {
	 		String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
	 		try {Fun.run(ppp);} catch (Exception e) {e.printStackTrace();}
	 	}});

	 	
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

	/**
	 * Does nothing, because both buttons use their own anonymous listeners.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {		
	}
	
	private boolean clear_data() {
	    w_siftrvr.setValue(new Integer(0));
	    w_opis.setValue(new String(""));
	    poruka.setText(new String(" "));

		return true;
	}
	
	/**
	 * Deletes every p_trosvrst row whose siftrvr equals the displayed code. On success it shows a
	 * green message, disables the button and returns true. On any exception it shows a red message
	 * and returns false. The affected-row count is not checked, so a code with no matching row is
	 * still reported as deleted.
	 */
	private boolean del_trosvrst() {

		try {
			
		    PreparedStatement stmt = 
		              con.prepareStatement(
		            		  "delete from  p_trosvrst     " 
		            		+ "where       siftrvr  =   " +  w_siftrvr.getText().trim()
		        	  	 );
		    
		    stmt.executeUpdate();
		    stmt.close();
		    poruka.setText(Fun.Convert("Vrsta troška obrisana."));
  		    poruka.setForeground(Color.green.darker());
  		    wok.setEnabled(false);
  		    
		    return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Vrsta tro{ka nije obrisana."));
			return false;
		}
	}	
	
	
	
	/**
	 * The second parameter means this is not a JVM entry point. Callers pass the same args the
	 * constructor needs, plus the parent window.
	 */
	public static void main(String[] args, Pn01p06 prnt) {
	
		Pn01p06_3 tf = new Pn01p06_3(args, prnt);
		tf.setVisible(true);
	}
}
