/*
 * A small window that asks for an item number and hands it to a parent Sd05p01_1 window. The
 * constructor copies seven positional arguments, loads settings through IniXml, opens its own JDBC
 * connection and lays out a labelled number field, a red message label and Ok and help buttons. Ok
 * reads the field, stores the number in parent.w_stavka, calls parent.citaj_stavku with it, then
 * closes the connection and disposes the window. Closing the window also closes the connection.
 */
package hr.obradex.sd.sd05p01;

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
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Sd05p01_3 extends MyJFrame implements ActionListener
{
	private NumberFormat cijeli_brojevi;
	public  String w_prghelp="Sd05p01_3";
	public  String helpDirectory="";
	public  String databaseDirectory="";
	public  String sNameOfPdf="";
	public  String acrobatpath="";
	public  String pdfDirectory ="";
	public  String dbDriver="";
	public  String dbUrl="";
	public  String dbUser="";
	public  String dbPassword="";
	public Connection con;
	public String naziv_cjenika="Porezne_stope";
	public Sd05p01_1 parent;
	/**
	 * Holds this window so the anonymous listeners can hide and dispose it.
	 */
	public Sd05p01_3 frame;
	public    String p_poduzece="0";
	public    String p_nivo="0";
	public    String p_skladiste="0";
	public    String p_trgovina="0";
	public    String p_godina="0";
	public    String p_status="0";
	public    String p_operater="";
	protected JLabel poruka;
	public String werrmsg="";
	public JFormattedTextField	w_bst;
	public JFormattedTextField	w_datum;
    /**
     * args must hold at least seven entries, copied in order into p_poduzece through p_operater; a
     * shorter array throws ArrayIndexOutOfBoundsException before any setting is read.
     */
    public Sd05p01_3(String args[],Sd05p01_1 prnt)
	{
    	super.setTitle("Broj stavke");
		setLocation(110,130);
		setSize(500, 150);
    	frame = this;
    	parent=prnt;
		  addWindowListener(new WindowAdapter()
		  {
		          public void windowClosing(WindowEvent e)
		          {
		            // Any exception from close is swallowed, including when con is still null
		            // because the connection could not be opened.
		            try {con.close();} catch (Exception e1){ }                }
		       });	
		  
		p_poduzece=args[0];
		p_nivo=args[1];
		p_skladiste=args[2];
		p_trgovina=args[3];
		p_godina=args[4];
		p_status=args[5];
		p_operater=args[6];
		  // A failure here is only printed and construction carries on with the lookups below,
		  // each of which passes "N/A" as its default.
		  try {IniXml.IniXml();}
	      catch (Exception ep){ep.printStackTrace(); }
		  helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
		  databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
		  pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
		  acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
		  dbDriver=IniXml.opcije.get("dbDriver","N/A");
		  dbUrl=IniXml.opcije.get("dbUrl","N/A");
		  dbUser=IniXml.opcije.get("dbUser","N/A");
		  dbPassword=IniXml.opcije.get("dbPassword","N/A");
		  // No separator is inserted, so pdfDirectory "C:/pdf/" gives "C:/pdf/Porezne_stope.pdf",
		  // while "C:/pdf" gives "C:/pdfPorezne_stope.pdf".
		  sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";   
		  
		  try
		  {
				String databaseDriverName=dbDriver;
				// If loading the driver or connecting fails, the error is printed, con stays null
				// and the window is still built.
				Class.forName(databaseDriverName).newInstance();
		  	    con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		  }
		  catch( Exception sqle)
		  {
				 sqle.printStackTrace();
	             System.out.println(sqle.getMessage());
	      }	
	    cijeli_brojevi= NumberFormat.getIntegerInstance();
	    cijeli_brojevi.setGroupingUsed(false);
	    // The pattern "###0" shows whole numbers without grouping, so 1234 appears as "1234".
	    DecimalFormat f_bst = new DecimalFormat("###0");
	    w_bst=new JFormattedTextField(f_bst);
	    JLabel w_bstLabel = new JLabel(Fun.Convert("Stavka broj : "));
	    w_bstLabel.setLabelFor(w_bst);
	    w_bst.setToolTipText(Fun.Convert("Broj stavke koju želis ispravljati"));
		w_bstLabel.setDisplayedMnemonic(KeyEvent.VK_B);
		// Three columns only sets the visible width; longer numbers can still be typed.
		w_bst.setColumns(3);
           			                      
	    
        // The blank text gives the message label a starting width.
        poruka = new JLabel("                                      ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);

		c.anchor=GridBagConstraints.EAST;
		c.fill=GridBagConstraints.NONE;
		c.weightx=0;
		c.weighty=0;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight=1;		
		gridbag.setConstraints(w_bstLabel, c);
		textControlsPane.add(w_bstLabel);

		c.anchor=GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight=1;		
		gridbag.setConstraints(w_bst, c);
		textControlsPane.add(w_bst);

				
		// REMAINDER makes the message span every column on row 2, under the label and the field.
		c.gridwidth = GridBagConstraints.REMAINDER; 
		c.anchor=GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 2;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
 		
		// Add a titled border to this panel
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
		BorderFactory.createTitledBorder(""),
		BorderFactory.createEmptyBorder(5,5,5,5)));
		
		
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		 
		JPanel buttonPane = new JPanel();
		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);
		
	    wok.addActionListener(new  ActionListener() {
			 
			public void actionPerformed(ActionEvent e){
				int where=0;
				// An empty field gives 0; other text goes to Integer.parseInt, so input such as
				// "12a" throws NumberFormatException here, before the parent is touched and with
				// the window left open.
				if (w_bst.getText().trim().compareTo("")==0)where=0;
				else where=Integer.parseInt(w_bst.getText().trim());
				// The number is stored in the parent first and then passed back to citaj_stavku,
				// so both hold the same value.
				parent.w_stavka=where;
				parent.citaj_stavku(parent.w_stavka);
				poruka.setText(" ");
				// Only this window's own connection is closed; errors are ignored.
				try {con.close();} catch (Exception e1){ }
				frame.setVisible(false); 
		 		frame.dispose(); 
			}
		 } );		

		wcancel.addActionListener(new  ActionListener() {		 
			public void actionPerformed(ActionEvent e){
			}
		 } );
		
		whelp.addActionListener(new  ActionListener() 
		{
			public void actionPerformed(ActionEvent event) 
			{
			                 // With helpDirectory "help" the path becomes "help/Sd05p01_3.pdf",
			                 // passed to Fun.run as a one-element array.
			                 String [] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
					         try { Fun.run(ppp);}
					         catch(Exception e) {e.printStackTrace();}
						}
	    });
		 		
	    buttonPane.add(wok);		
		buttonPane.add(whelp);
		BoxLayout buttonBox = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
		buttonPane.setLayout(buttonBox);


	     // Put everything together, stacked vertically.
		JPanel contentPane = new JPanel();
		BoxLayout contentBox = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(contentBox);
		contentPane.add(leftPane);
		contentPane.add(buttonPane);
		setContentPane(contentPane);		
   	}
	public void actionPerformed(ActionEvent e){
	}

	/**
	 * Takes the parent window as a second parameter; an exception during construction is printed
	 * and no window is shown.
	 */
	static public void main(String args[],Sd05p01_1 prnt) {
		  try{
 			Sd05p01_3 tf = new Sd05p01_3(args,prnt);
			tf.setVisible(true);
	      }catch(Exception e){e.printStackTrace(); System.out.println("Error in main");	      }
	      }




}
