/*
 * Shows a small dialog where the user types part of a partner name, and turns that text into an
 * SQL filter. The constructor copies seven arguments into the p_ fields, loads options through
 * IniXml, opens its own JDBC connection and lays out the form. On OK, the filter is stored in the
 * static Ok25p01.sql_where before Ok25p01.pomrefresh() is called; the window is then hidden, the
 * connection is closed and the frame is disposed. Help opens a PDF named after w_prghelp.
 */
package hr.obradex.ok.ok25p01;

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
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Ok25p01_6 extends MyJFrame implements ActionListener {


	//--------------------------------------------------------------------
	//|	  			D E F I N I C I J E
	//--------------------------------------------------------------------
	public String        w_prghelp   = "Ok25p01_6";
	/**
	 * Filled from IniXml.opcije in the constructor, and set to "N/A" for any key the configuration
	 * lacks.
	 */
	public String        helpDirectory = "",      databaseDirectory = "",  
	sNameOfPdf = "",  acrobatpath = "",  pdfDirectory = "", 
	dbDriver = "",  dbUrl = "",   dbUser = "",   dbPassword = ""; 

	/**
	 * Opened in the constructor and closed by OK or by closing the window; if opening fails it
	 * stays null, and the later close() throws a NullPointerException that the surrounding catch
	 * absorbs.
	 */
	public Connection   con;    
	public String       p_poduzece = "0", p_nivo  =  "0", 
	p_skladiste = "0", p_trgovina = "0",  
	p_godina = "0", p_status   = "0", p_operater   = "";

	JLabel poruka;
	public String         werrmsg  = "";
	public JFormattedTextField w_opis;
	Ok25p01_6 frame;
	Ok25p01   parent;

	public Ok25p01_6(String[] args, Ok25p01 prnt)    throws ParseException      {
		super.setTitle(Fun.Convert("Odaberi dobavljača"));  
		setSize(450,150);  
		frame  = this;
		parent  = prnt;
		Fun.center(this);
		// args must have at least seven elements, otherwise the constructor throws
		// ArrayIndexOutOfBoundsException before any component exists.
		p_poduzece = args[0]; 
		p_nivo     = args[1]; 
		p_skladiste= args[2];
		p_trgovina = args[3];
		p_godina   = args[4]; 
		p_status   = args[5]; 
		p_operater = args[6];
		// A load failure only prints a stack trace, and the option lookups below still run.
		try   {
			IniXml.IniXml();  // povuci iniciajlizacijsku datoteku
		}                       
		catch (Exception ep) {      ep.printStackTrace();	   }
		helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver          = IniXml.opcije.get("dbDriver","N/A");
		dbUrl             = IniXml.opcije.get("dbUrl","N/A");
		dbUser            = IniXml.opcije.get("dbUser","N/A");
		dbPassword        = IniXml.opcije.get("dbPassword","N/A");
		//-------------------------------------------------
		// otvori bazu podataka
		//------------------------------------------------
		try  
		{
			String   databaseDriverName      = dbDriver;
			// Loading the driver class named in the configuration registers it so that
			// DriverManager can resolve dbUrl.
			Class.forName(databaseDriverName).newInstance();
			con  =  DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}   
				
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try  
				{
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}   
			    
			}
		});


		// Fifty '*' positions accept any character, so the field holds at most 50 characters and
		// the unfilled positions come back from getText() as placeholder characters, which the OK
		// handler removes with trim().
		MaskFormatter f_naziv = new MaskFormatter("**************************************************");

		w_opis = new JFormattedTextField(f_naziv);
		w_opis.setValue(new String ("")); 
		JLabel l_opis = new JLabel( Fun.Convert("Naziv partnera ") );
		l_opis.setLabelFor(w_opis);                             // definiraj aktivanost labela
		w_opis.setToolTipText(Fun.Convert("Naziv partnera"));   // definiraj tool tip text
		w_opis.setColumns(20);                                     // definiraj size polja
		w_opis.requestFocus();


		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);   // pozicioniraj labelu
		poruka.setForeground(Color.green.darker());

		JPanel textControlsPane     = new JPanel();

		JButton wok   = new JButton("OK");
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
        whelp.setMnemonic(KeyEvent.VK_H);
		

		wok.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e)
			{
 			       poruka.setText(" ");

			// A blank field yields " " and therefore no filter. Typing o'neil gives O'NEIL, then
			// O''NEIL, so both nazpart1 and nazpart2 are matched with like '%O''NEIL%'.
			if (w_opis.getText().trim().compareTo("")==0)
			     Ok25p01.sql_where        = " ";  
			else
			{
			     // apostrofi se udvostrucuju da unos ne prekine SQL string
			     Ok25p01.sql_where        = " and      ((UPPER(nazpart1) like '%" +
				   			w_opis.getText().toUpperCase().trim().replace("'", "''") + "%')  or " +
				   	                "      (UPPER(nazpart2) like '%" +
				   			w_opis.getText().toUpperCase().trim().replace("'", "''") + "%')) ";
			}
			
			// sql_where is assigned before this call, so the refresh is given the new filter.
			Ok25p01.pomrefresh();      // osvjezi 
			frame.setVisible(false);   // zatvori prozor
			// On the OK path the connection is closed only here, because dispose() does not fire
			// windowClosing.
			try   {
				con.close();
			}
			catch (Exception sqle) {      sqle.printStackTrace();	   }
			frame.dispose();
		    }});	

	        //*******************************************************************
	        // H E L P 
	        //*******************************************************************
	        whelp.addActionListener(new  ActionListener() 	{ 
	         public void actionPerformed(ActionEvent A)       {
	                // With helpDirectory missing from the configuration, the path becomes
	                // N/A/Ok25p01_6.pdf.
	                String[] ppp= { helpDirectory + "/" + w_prghelp + ".pdf" };
			try   {
				   Fun.run(ppp);
			       }
			catch(Exception en) {    en.printStackTrace();      } 
		}});

		//--------------------------------------
		// okvir za ispis poruka na ekran
		//--------------------------------------
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590,20));

	
		//--------------------------------------------
		// raspored komponenti u prozoru
		//--------------------------------------------

		String[] constraints = {
			"l_opis.top=form.top+20", "l_opis.left=form.left+60",
			"w_opis.top=l_opis.top",  "w_opis.left=l_opis.right+20",
			"w_opis.right=form.right-20",
			"por.bottom=wok.top-4",   "por.hcenter=form.hcenter",
			"wok.bottom=form.bottom-8",  
			"wok.right=form.hcenter-20",  "whelp.bottom=wok.bottom", 
			"whelp.top=wok.top",         "whelp.left=wok.right+4"     
		};
		// Each constraint names a component by the string it is added under below, so a renamed
		// add() key must be renamed here too.
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);

		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300,300));
		
		textControlsPane.add("l_opis",  l_opis);
		textControlsPane.add("w_opis",  w_opis);
		textControlsPane.add("por",     por);
		textControlsPane.add("whelp",   whelp);
		textControlsPane.add("wok",     wok);
		
		setContentPane(textControlsPane);
	
	}     
	public void actionPerformed(ActionEvent e) {  // gumbi imaju vlastite listenere
	}

	//===================================
	//|        M   A    I   N 
	//===================================
	public static void main ( String[] args, Ok25p01 prnt)  throws ParseException
	{
		// The second parameter means this is not a JVM entry point; a caller must pass the seven
		// arguments and the parent frame.
		Ok25p01_6   fr  =  new  Ok25p01_6  ( args, prnt );
		fr.setVisible(true);                // nacrtaj okvir na ekran
	}

}
