/*
 * Prompts for part of a user name, turns it into an SQL condition fragment and hands it to the
 * Fd01p01 list window. The constructor copies seven context values from args, reads settings
 * through IniXml, opens its own JDBC connection, then lays out a text field, a status label and OK
 * and help buttons with XmFormLayout. OK writes the fragment into the static Fd01p01.sql_where,
 * calls the static Fd01p01.pomrefresh, disposes the frame and closes the connection. Help opens a
 * PDF named after w_prghelp through Fun.run.
 */
package hr.obradex.fd.fd01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * Implements ActionListener only through the empty actionPerformed below; each button has its own
 * anonymous listener.
 */
public class Fd01p01_3 extends MyJFrame implements  ActionListener
{
	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this value + ".pdf".
	 */
	public String w_prghelp = "Fd01p01_3";
	/**
	 * Filled from IniXml in the constructor; a key missing from the configuration leaves "N/A"
	 * rather than null.
	 */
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
	 * Opened in the constructor and left null if loading the driver or connecting throws; both OK
	 * and window closing call close on it.
	 */
	public Connection con; 
	
	/**
	 * Context values from args[0]..args[6]; the constructor overwrites these initial values, so
	 * args needs at least seven elements.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = ""; 
	
	JLabel poruka;
	public String werrmsg = "";
	/**
	 * The '*' mask accepts any character in each position, so input is limited to the mask's
	 * length.
	 */
	public JFormattedTextField w_opis; 

	Fd01p01_3 frame; 
    Fd01p01 parent;

	public Fd01p01_3(String[] args, Fd01p01 prnt) throws ParseException
	{
		super.setTitle("Odaberi korisnika/korisnike");
		setSize(450,150);
		frame = this; 
		this.parent = prnt; 
		Fun.center(this);
		
		// ----------------------------------------------------
		// parametri se prosljeduju iz Frame aplikacije
		// ----------------------------------------------------

		// dohvat parametara
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		
		// citanje parametara
		try{IniXml.IniXml();}
		catch(Exception ep)
		{ep.printStackTrace();	}
		// IniXml.IniXml() fills IniXml.opcije; if it throws, the trace is printed and these
		// lookups still run.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

        // otvaranje baze
        try 
        { 
           String databaseDriverName = dbDriver;
		   // Loading the driver class by name registers it with DriverManager before getConnection
		   // is called.
		   Class.forName(databaseDriverName).newInstance(); 
           con = DriverManager.getConnection(dbUrl, dbUser, dbPassword); 
           
        } catch (Exception sqle) 
        { 
            // got an exception 
            sqle.printStackTrace(); 
            System.out.println(sqle.getMessage());
        } 		
        
   		// Closes the connection when the user closes the window without pressing OK.
   		addWindowListener(new WindowAdapter() 
        {
              public void windowClosing(WindowEvent e)
              {
                try { con.close(); }  // close the database
                catch( Exception sqle) { sqle.printStackTrace();  System.out.println(sqle.getMessage());}
              } 
        });

		// ----------------------------------------------------
		// definiraj polja
		// ----------------------------------------------------

		MaskFormatter f_naziv = new MaskFormatter("**************************************************");
		w_opis = new JFormattedTextField(f_naziv); 
		w_opis.setValue(new String(""));
		JLabel l_opis  = new JLabel(Fun.Convert("Dio imena korsnika"));
		l_opis.setLabelFor(w_opis); 
		w_opis.setToolTipText(Fun.Convert("Dio imena korsnika"));
		w_opis.setColumns(20);
		w_opis.requestFocus();

		poruka = new JLabel(" "); 
		poruka.setHorizontalAlignment(poruka.CENTER); 
		poruka.setForeground(Color.green.darker()); 

		//---------------------------------------------------/
		// buttoni							   				
		//--------------------------------------------------/
		
		JPanel textControlsPane = new JPanel();
		JButton wok = new JButton("OK");
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);
		
 		wok.addActionListener(new ActionListener() 
		{

	        public void actionPerformed( ActionEvent e) 
	        { 
	           poruka.setText(" ");
	           String w_uvjet = "";
	           
	           // Blank input, including the mask's padding spaces that trim removes, gives a
	           // single space, so no condition is added and all users are listed.
	           if ( w_opis.getText().trim().compareTo("") == 0)             // pretrazivanje prikazi sve korisnike
	              w_uvjet = " ";
	           else // pretrazivanje prikazi sve korisnike ciji ime sadrzi zadani dio parametra
				   w_uvjet = " and UPPER(nazpart1) like '%"+w_opis.getText().toUpperCase().trim().replace("'", "''")+"%' ";

	           // Example: typing ab'c gives " and UPPER(nazpart1) like '%AB''C%' "; the quote is
	           // doubled so it stays inside the SQL string literal, and the leading "and" means
	           // the fragment extends an existing condition.
	           Fd01p01.sql_where = w_uvjet;
	           // Runs only after sql_where is set, so the refresh sees the new filter.
	           Fd01p01.pomrefresh();
           
           	   // Only this frame's own connection is closed here.
           	   frame.setVisible(false);
	           frame.dispose();
	           try { con.close(); }  // close the database
	           catch( Exception sqle) { sqle.printStackTrace();  System.out.println(sqle.getMessage());}
	           
	        } 
		});

 		whelp.addActionListener(new ActionListener() 
		{

	        public void actionPerformed( ActionEvent e) 
	        { 
        	   // Example: with helpDirectory set to /h the path is /h/Fd01p01_3.pdf; with the
        	   // setting missing it becomes N/A/Fd01p01_3.pdf.
        	   String[] ppp = new String[] { helpDirectory  + 
                               				 "/"+w_prghelp+".pdf" };
               try 
               {
            	   hr.obradex.util.Fun.run(ppp);
                   
               }
        	   catch (Exception ex)
        	   {
        		   ex.printStackTrace();
               }
		        
	        } 
		
		});
		
		
		JPanel por = new JPanel(); 
		por.setLayout(new GridLayout()); 
		por.add(poruka);
		por.setPreferredSize(new Dimension(590,20));         // x, y // za dno
		// Each constraint ties a component edge to the form or to another component by name; these
		// names must match the strings passed to add below.
		String[] constraints = new String[] 
	           { "l_opis.top=form.top+20","l_opis.left=form.left+60",
		         "w_opis.top=l_opis.top", "w_opis.left=l_opis.right+20", "w_opis.right=form.right-20",
		        
		         "por.bottom=wok.top-4",  "por.hcenter=form.hcenter",
		         
		         "wok.bottom=form.bottom-8", "wok.right=form.hcenter-20", 
		         "whelp.bottom=wok.bottom", "whelp.top=wok.top","whelp.left=wok.right+4"
		         
               };
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
        textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300,300));         // x, y // za dno
		textControlsPane.add("l_opis",l_opis);
		textControlsPane.add("w_opis",w_opis);
		textControlsPane.add("por",por);
		textControlsPane.add("whelp",whelp);
		textControlsPane.add("wok",wok);
		setContentPane(textControlsPane);

	} // constructor
		
		/**
		 * Empty; nothing registers this frame as a listener.
		 */
		public void actionPerformed(ActionEvent e) 
	    { 

	    }

		/**
		 * The extra parameter means the JVM does not use this as a program entry point; callers
		 * invoke it directly to build and show the dialog.
		 */
		public static void main(String[] args, Fd01p01 parent) throws ParseException
		{
			Fd01p01_3 fr = new Fd01p01_3(args, parent);
			fr.setVisible(true);
		}
}
