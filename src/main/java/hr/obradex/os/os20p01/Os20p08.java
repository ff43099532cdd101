/*
 * Shows a Swing form that collects a range of work-unit codes and one of two sort options, then
 * passes them with the launch arguments to Os20p08_1. The constructor runs in a fixed order: it
 * copies seven launch arguments, loads settings through IniXml, opens a JDBC connection, calls
 * read_chk on that connection, and only then builds, lays out and shows the controls. The
 * connection con is shared by read_chk and the window-closing handler, which closes it. The exit
 * button ends in that same closing handler.
 */
package hr.obradex.os.os20p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Torgjed_Combo;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
* Class Os20p08
*/
public class Os20p08 extends MyJFrame{

    /**
     * Base name of the help PDF; the help button builds helpDirectory + "/" + this + ".pdf".
     */
    String w_prghelp = "Os20p08";
    String helpDirectory   = "";  String databaseDirectory    = "";
    String sNameOfPdf = "";       String acrobatpath          = "";
    String pdfDirectory = "";  
    String         dbDriver     ="";
    String         dbUrl        ="";
    String         dbUser       ="";
    String         dbPassword   ="";
    String         dateFormat   ="";
    	
     /**
      * Opened once in the constructor and closed only by the window-closing handler; stays null if
      * the driver or connection fails.
      */
     public Connection con;

    JFrame frame;
    // Poruka
    JLabel poruka;
    /**
     * Filled by read_chk from column 5 of the first matching tchk row; stays 0 if no row exists or
     * the read fails.
     */
    public int  w_konto8    =0;   // peti stupac iz tchk za program Gk01p01
     // radne jedinice
    JFormattedTextField w_rjod;   
    JFormattedTextField w_rjdo;   
   
	// komboboksevi
	public Torgjed_Combo   Corgjedod;
	public Torgjed_Combo   Corgjeddo;
	private JRadioButton  button1, button2;

	// ulazni parametri
    String  p_poduzece =   "0";  // ulazni parametar
    String  p_nivo     =   "0";  // ulazni parametar
    String  p_skladiste=   "0";  // ulazni parametar
    String  p_trgovina  =  "0";  // ulazni parametar   
    String  p_godina    =  "0";  // ulazni parametar   
    String  p_status    =  "0";  // ulazni parametar
    String  p_operater  =  "";   // 

    /**
    * Konstruktor
    */
    public Os20p08(String[] args)
    {
	super.setTitle("Rekapitulacija aktivnih OSa");
        frame = this;
	
        // args needs at least seven elements, in this order, or the constructor throws
        // ArrayIndexOutOfBoundsException before any window exists.
        p_poduzece       =  args[0];
        p_nivo           =  args[1];
        p_skladiste      =  args[2];
        p_trgovina       =  args[3];
        p_godina         =  args[4];
        p_status         =  args[5];
       	p_operater       =  args[6];	    
	//----------------------------------------------
	// iniparametri of the program
	
	try {
			// Must run before the opcije lookups below; if it throws, the trace is printed and
			// each lookup falls back to its default, mostly "N/A".
			IniXml.IniXml();	
        } catch (Exception ep)
        {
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
        // Only dateFormat has a usable default; the database settings fall back to "N/A", which
        // makes the connection attempt below fail.
        dateFormat             =  IniXml.opcije.get("dateFormat","dd/MM/yyyy");

        //----------------------------------------------
        try {
       
            String         databaseDriverName = dbDriver;
            // Loads the configured JDBC driver class by name before DriverManager is asked for a
            // connection.
            Class.forName(databaseDriverName).newInstance();

            con = DriverManager.getConnection(dbUrl   ,
                                              dbUser,
                                              dbPassword); 
        } catch ( Exception sqle ) {
            // A failed connection is only printed, so construction goes on with con null and
            // read_chk then fails inside its own catch.
            sqle.printStackTrace();
            System.out.println( sqle.getMessage() );
        }

		//osluskivanje prozora
        addWindowListener(	new WindowAdapter()
							{	public void windowClosing(WindowEvent e)
								{	try {
											// Any exception here, including one from a null con,
											// is swallowed so that dispose still runs.
											con.close();
										} catch (Exception e1)
										{	}
										dispose();
								}
							}
        ); //end of addWindowListener(...)
	
  //==================================    
 
        // citanje postavki iz tchk
        read_chk();	

// Definicija labela, input polja gumbi na formi 
        DecimalFormat f_num4         = new DecimalFormat("###0");
     
             //------------
        w_rjod          = new JFormattedTextField(f_num4);
        // The "###0" format has no grouping, so a code like 1234 is shown as 1234, not with a
        // separator.
        w_rjdo          = new JFormattedTextField(f_num4);
                
        
    // combo deklaracije
	    	
        Corgjedod    = new Torgjed_Combo (w_rjod  , 15, p_poduzece,40);
        // Each combo is built with its matching code field and the company parameter, so the two
        // ranges are set up the same way.
        Corgjeddo    = new Torgjed_Combo (w_rjdo  , 15, p_poduzece,40);

    	// Starts with the first option selected; par[9] later becomes "0" for it and "1" for the
    	// second.
    	button1 = new JRadioButton("Šifri", true);
    	button2 = new JRadioButton("Nazivu", false);
     
        
        // The defaults 0 and 9999 give a from-to range that takes in any four-digit work-unit
        // code.
        w_rjod.setValue(new Integer(0));
        w_rjdo.setValue(new Integer(9999));   
       
        
       JLabel l_rjod         = new javax.swing.JLabel( Fun.Convert("Od rj")   );
       JLabel l_rjdo         = new javax.swing.JLabel( Fun.Convert("Do rj")   );
         
        l_rjod.setLabelFor( w_rjod );
        l_rjdo.setLabelFor( w_rjdo );      
        
 
 	// grupiranje radio buttona
 	ButtonGroup group = new ButtonGroup();
 	// Putting both buttons in one group keeps exactly one of them selected, so par[9] always gets
 	// a value from the print handler.
 	group.add(button1); group.add(button2);
       
        w_rjod.setToolTipText("Radna jedinica");
        w_rjdo.setToolTipText("Radna jedinica");
        
        w_rjod.setColumns(4);
        w_rjdo.setColumns(4);
 		
        // Status line cleared after each print; the 520-pixel panel below keeps it wide enough
        // within the 560-pixel window.
        poruka   = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
	    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0)); 
        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize( new Dimension(520,20));
        
       
        // Deklaracije i instanciranje gumbi na formi
        JButton wstampa  = new JButton( Fun.Convert(  "Štampa"  )   );
        JButton wizlaz   = new JButton( Fun.Convert(   "Izlaz"  )   );
   	    JButton whelp    = new JButton( Fun.Convert( "Pomoć" )   );

		//----------------------------------------------------
		// precice za gumbe
		
		whelp.setMnemonic(KeyEvent.VK_P); // Alt-P
		wizlaz.setMnemonic(KeyEvent.VK_I); // Alt-I
		wstampa.setMnemonic(KeyEvent.VK_T); // Alt-T

        //====================================================
        // raspored po formi
        //====================================================

        JPanel textControlsPane = new JPanel();      
        // Each constraint names a component by the string it is added under below, so renaming one
        // means changing both places.
        String[] constraints = { 
        		"l_rjod.top=form.top+20",
        		"l_rjod.left=form.left+20",
        		"w_rjod.top=l_rjod.top",
                "w_rjod.left=l_rjod.right+8",
                "Corgjedod.top=l_rjod.top",
                "Corgjedod.left=w_rjod.right+8",
                "Corgjedod.right=form.right-20",
        		"l_rjdo.top=l_rjod.bottom+12",
        		"l_rjdo.left=l_rjod.left",
        		"w_rjdo.top=l_rjdo.top",
                "w_rjdo.left=w_rjod.left",
                "Corgjeddo.top=l_rjdo.top",
                "Corgjeddo.left=Corgjedod.left",
                "Corgjeddo.right=Corgjedod.right", 
                "button1.top=l_rjdo.bottom+20",
                "button1.hcenter=form.hcenter-30",
                "button2.top=button1.top",
                "button2.left=button1.right+33",
                "por.bottom=wizlaz.top-4",
                "por.hcenter=form.hcenter",
                "wizlaz.bottom=form.bottom-8",
                "wizlaz.hcenter=form.hcenter",
                "wstampa.bottom=wizlaz.bottom",
                "wstampa.top=wizlaz.top",
                "wstampa.right=wizlaz.left-4",
                "whelp.bottom=wizlaz.bottom",
                "whelp.top=wizlaz.top",
                "whelp.left=wizlaz.right+4", 
                };
        XmFormLayout mfm = new XmFormLayout(constraints);
        textControlsPane.setLayout(mfm);
          
        
        // Deklariranje i pozicioniranje elemenata u prozoru
        textControlsPane.add("l_rjod",l_rjod);
        // These names must match the identifiers used in the constraints array, or the layout
        // cannot place the component.
        textControlsPane.add("w_rjod",w_rjod);
        textControlsPane.add("Corgjedod",Corgjedod);
        textControlsPane.add("l_rjdo",l_rjdo);
        textControlsPane.add("w_rjdo",w_rjdo);
        textControlsPane.add("Corgjeddo",Corgjeddo);
        textControlsPane.add("button1",button1);
        textControlsPane.add("button2",button2);
        textControlsPane.add("por",por);
                  
        textControlsPane.add("wstampa",wstampa);
        textControlsPane.add("wizlaz",wizlaz);
        textControlsPane.add("whelp",whelp);

        // ------------------------------------------       
 
		wstampa.addActionListener(
		new ActionListener()
		{ public void actionPerformed(ActionEvent e)
			{
					// Seventeen slots all start as "0"; this form fills slots 0 to 9, so the rest
					// reach Os20p08_1 as "0".
					String[] par = {"0","0","0","0","0","0","0","0","0","0","0","0","0","0","0","0","0"};
			  
			        // Sastavljanje stringa parametara za uporabu u prenosu na proceduru
			        par[0] = p_poduzece;	        
			        par[1] = p_nivo;
			        par[2] = p_skladiste;
			        par[3] = p_trgovina;
			        par[4] = p_godina;
			        par[5] = p_status;
		    try
		      {
			        // Slots 7 and 8 take the typed text, not the parsed value, trimmed so stray
			        // spaces are not passed on.
			        par[6] = p_operater;
			        par[7] = w_rjod.getText().trim();
			        par[8] = w_rjdo.getText().trim();
			        if (button1.isSelected()) par[9]="0";
			        if (button2.isSelected()) par[9]="1";
					// Everything the report needs travels in par; a BMException thrown here is
					// shown to the user in an error dialog.
					Os20p08_1 myprg = new Os20p08_1( par );
		            try { 
							myprg.wait(1);
					}
					catch (Exception e1)
					{
					}
					// Reset to a blank, converted through Fun.Convert like the other user-visible
					// text.
					poruka.setText(Fun.Convert(" "));
		      } //end of try
		      catch ( BMException ep )
		      {
					Fun.ErrDialog(frame,ep.getMessage());
		      } catch (Exception ex)
		        {
		            ex.printStackTrace();
		        }
			} //end of public void actionPerformed(...)
		} //end of new ActionListener() {
		); //end of wstampa.addActionListener(
             

		wizlaz.addActionListener(
		new ActionListener()
		{ public void actionPerformed(ActionEvent e)
			{
					// Deferred with invokeLater so the frame is hidden and the closing event is
					// sent after this click has finished being handled.
					SwingUtilities.invokeLater(
					new Runnable() {
						public void run() {
							frame.setVisible(false);
							// Sending WINDOW_CLOSING reuses the window listener, so the exit
							// button also closes the connection and disposes the frame.
							frame.dispatchEvent(new WindowEvent(frame,WindowEvent.WINDOW_CLOSING));
						} //end of public void run()
					} //end of Runnable
					); //end of SwingUtilities.invokeLater(
			} //end of public void actionPerformed(...)
		} //end of new ActionListener() {
		); //end of wizlaz.addActionListener(
		
		//  HELP dio
		 whelp.addActionListener(
		 	new java.awt.event.ActionListener() { 
	    	public void actionPerformed(ActionEvent A) {
		        // The path is built at click time from helpDirectory, e.g. helpDirectory "/help"
		        // gives "/help/Os20p08.pdf".
		        String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
		        try{
        		    Fun.run(ppp);
		        } catch (Exception e)
        		{
            		e.printStackTrace();       
        		}
		    } //end of actionPerformed(ActionEvent A)
		  } //end new java.awt.event.ActionListener
		); //end of whelp.addActionListener(	 

        // The panel holding all controls becomes the whole content pane.
        setContentPane(textControlsPane);
        // Height 200 fits the two code rows, the radio buttons, the status line and the button
        // row.
        setSize(560,200);
		Fun.center(this);
        setVisible(true);
    } //end of Os20p08(String[] args)

	//=========================================================================
	// Pocetak private boolean read_chk()
	// funkcija koja cita rs iz tablice tchk
	//=========================================================================

    private boolean read_chk()
    {

	// Queries tchk for the launch company and the Gk01p01 entry and keeps column 5 of the first
	// row in w_konto8; it returns true whether or not the read succeeded.
	String sql;
	ResultSet rs;	
	try		    
	{
		sql = "select * from tchk"+
				" where  poduzece     = ?"+
				" and program  = 'Gk01p01' "+
				" order by 1,2,3 ";
		// Uses con, so it only works when the constructor's connection step succeeded; otherwise
		// the exception goes to the catch below.
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, p_poduzece);
		rs = stmt_read.executeQuery();
		
		// With "order by 1,2,3" only the first row in that order is used; any further rows are
		// ignored.
		if (rs.next())
		{
			// Column 5 is read as text and parsed; a null or non-numeric value throws and leaves
			// w_konto8 at 0.
			w_konto8 =  Integer.parseInt(rs.getString(5));
		}
						
		// zatvori rezultat i naredbu
		rs.close();
		stmt_read.close();
	}	
	catch (Exception sqle )
	{        
		sqle.printStackTrace();
		System.out.println( sqle.getMessage() );
	}
  	// The result is true on every path, so it does not tell the caller whether w_konto8 was set.
  	return true;
    
    } //end of private boolean read_chk()


	//=========================================================================

	public static void main(String[] args)
	{
		// The launch arguments go straight to the constructor, which already shows the window;
		// setVisible here makes no further change.
		Os20p08 m = new Os20p08(args);
        	m.setVisible(true);
	} //end of main(String[] args)


} //end of public class Os20p08
