/*
 * Shows a small search dialog whose two inputs become an SQL condition fragment for the parent
 * Sk07p01 window. The constructor reads settings through IniXml, opens a JDBC connection with them
 * and lays out the code field with its Tvrkam_Combo, the date field and a red message label. On Ok
 * the input is checked and turned into a string of "and ..." clauses, which is stored in the
 * static Sk07p01.sql_where before Sk07p01.Sk07p01_refresh() is called. The dialog then closes its
 * connection and disposes itself; closing the window closes the connection as well.
 */
package hr.obradex.sk.sk07p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tvrkam_Combo;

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
import java.text.NumberFormat;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Sk07p01_6 extends MyJFrame implements ActionListener
{
	/**
	 * Integer-only format with grouping switched off, so a code such as 1234 displays as 1234 with
	 * no separator and still passes the digit check in the Ok handler.
	 */
	private  NumberFormat  cijeli_brojevi ;

	public String w_prghelp = "Sk07p01_6";

	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory ="";
	public String dbDriver ="";
	public String dbUrl ="";
	public String dbUser ="";
	public String dbPassword ="";
	public String dateFormat ="";
	
	public Connection con ;
  public String naziv_cjenika = "kamatne_stope_" ;
	public Sk07p01  parent;
  public Sk07p01_6  frame;
	
	
	public String  p_poduzece   = "0";
	public String  p_nivo       = "0";
	public String  p_skladiste  = "0";
	public String  p_trgovina   = "0";
	public String  p_godina     = "0";
	public String  p_status     = "0";
	public String  p_operater   = "";

  protected JLabel poruka;
  public  String werrmsg = "" ;

    public JFormattedTextField w_sifkam ;
    public JFormattedTextField w_datum ;
    
    /**
     * args must hold at least seven entries, whose indexes 0 to 6 are copied into the p_ fields in
     * declaration order; prnt is kept in parent.
     */
    public Sk07p01_6(String[] args, Sk07p01  prnt) 
	{
		
		super.setTitle(Fun.Convert(
		"Tra`enje"));
		frame = this;
		parent = prnt;
		
    setLocation(110,130);
		this.setSize(500,150);

		p_poduzece = (args[0]);
		p_nivo     = (args[1]);
		p_skladiste = (args[2]);
		p_trgovina  = (args[3]);
		p_godina    = (args[4]);
		p_status    = (args[5]);
		p_operater  = (args[6]);

	    // Any exception thrown while closing, including the one raised when no connection was ever
	    // opened, is ignored.
	    addWindowListener(new WindowAdapter() 
	    {
	        public void windowClosing(WindowEvent e) 
	        {        	
	        	try{ con.close(); } catch(Exception e1){}
	        }
	    });
	    
	    //read ini file .....................
	    
		try {			IniXml.IniXml();		} 
		catch (Exception ep) { ep.printStackTrace(); }				

		// Each setting falls back to "N/A" when absent; IniXml.IniXml() must run first so that
		// IniXml.opcije is loaded, and a failure there is only printed.
		helpDirectory    = IniXml.opcije.get( "helpDirectory" , "N/A");
		databaseDirectory= IniXml.opcije.get( "databaseDirectory" , "N/A");
		pdfDirectory     = IniXml.opcije.get( "pdfDirectory" , "N/A");
		acrobatpath      = IniXml.opcije.get( "acrobatpath" , "N/A");
		dbDriver         = IniXml.opcije.get( "dbDriver" , "N/A");
		dbUrl            = IniXml.opcije.get( "dbUrl" , "N/A");
		dbUser           = IniXml.opcije.get( "dbUser" , "N/A");
		dbPassword       = IniXml.opcije.get( "dbPassword" , "N/A");
		dateFormat       = IniXml.opcije.get( "dateFormat" , "N/A");

		// The name is the configured PDF directory followed by naziv_cjenika and ".pdf", with no
		// separator inserted between them.
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf" ;
		
		// On failure the error is printed and con stays null, but the dialog is still built.
		try
		{
	        String databaseDriverName = dbDriver;
	        Class.forName(databaseDriverName).newInstance();
	        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
    	

        cijeli_brojevi   = NumberFormat.getIntegerInstance();
        cijeli_brojevi.setGroupingUsed(false);

        w_sifkam   = new JFormattedTextField(cijeli_brojevi);
        // The Ok handler reads this field's raw text and splits it by position rather than using
        // this formatter's parsed value.
        w_datum   = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        

    	Tvrkam_Combo Csifpor  = new Tvrkam_Combo( w_sifkam,25, p_poduzece);        
        
        
        JLabel w_sifporLabel  = new JLabel(Fun.Convert(        "Vrsta Kamate : " ));
        JLabel w_datumLabel  = new JLabel(Fun.Convert( 	 "Datum        : " ));

        w_sifporLabel.setLabelFor(w_sifkam);                        
        w_datumLabel.setLabelFor(w_datum);                        
        
        w_sifkam.setToolTipText(Fun.Convert( "[ifra poreza za koje se listaju podaci"));
        w_datum.setToolTipText(Fun.Convert( "Listati poreze ~iji je datum va`enja .."));

        w_sifporLabel.setDisplayedMnemonic('P');

        w_sifkam.setColumns(5);
        w_datum.setColumns(6);

        
        poruka = new JLabel("                                      ");
        poruka.setHorizontalAlignment(JLabel.CENTER);        
        poruka.setForeground(Color.red);
	    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0)  );                

		//Create a panel that uses GridBagLayout.
			JPanel textControlsPane = new JPanel();
	    GridBagLayout gridbag = new GridBagLayout();
	    GridBagConstraints c = new GridBagConstraints();
	
	    textControlsPane.setLayout(gridbag);

	    // One constraints object is reused for every component; GridBagLayout.setConstraints
	    // stores a copy, so later changes to c leave components already placed unchanged.
	    c.anchor = GridBagConstraints.EAST;
	    c.fill   = GridBagConstraints.NONE;
	    c.weightx = 0.0;
	    c.weighty = 0.0;

	    c.gridx = 0;
	    c.gridy = 0;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_sifporLabel, c);	
	    textControlsPane.add(w_sifporLabel);              



	    c.gridx = 2;
	    c.gridy = 0;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(Csifpor, c);	
	    textControlsPane.add(Csifpor);                  

	    
	    
	    c.gridx = 0;
	    c.gridy = 1;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_datumLabel, c);	
	    textControlsPane.add(w_datumLabel);              


	    // From here components anchor WEST, so the input fields sit against their labels, while
	    // the labels placed above stay right-aligned with EAST.
	    c.anchor = GridBagConstraints.WEST;
	    c.gridx = 1;
	    c.gridy = 0;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_sifkam, c);	
	    textControlsPane.add(w_sifkam);              

	    c.gridx = 1;
	    c.gridy = 1;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(w_datum, c);	
	    textControlsPane.add(w_datum);              


	    // The message label starts in column 0 of row 2 and spans to the end of that row, centred
	    // under the inputs.
	    c.gridwidth =  GridBagConstraints.REMAINDER; //end row
	    c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
	  c.gridy = 2;
	    gridbag.setConstraints(poruka, c);	
	    textControlsPane.add(poruka);              
	    
	    
	    
	    textControlsPane.setBorder(
	            BorderFactory.createCompoundBorder(
	                    BorderFactory.createTitledBorder(""),
	                    BorderFactory.createEmptyBorder(5,5,5,5)));   

	    JPanel leftPane   = new JPanel();
	    BoxLayout leftBox = new BoxLayout( leftPane , BoxLayout.Y_AXIS);
	    leftPane.setLayout( leftBox );
	    leftPane.add(textControlsPane);
	    
	    JPanel p      = new JPanel();        
	    JButton wok   = new JButton("Ok");
	    JButton wcancel = new JButton(Fun.Convert( "Clear"));
	    JButton whelp   = new JButton(Fun.Convert( "Pomo}"));
	        
	    wok.setMnemonic(KeyEvent.VK_O);
	    wcancel.setMnemonic(KeyEvent.VK_O);
	    whelp.setMnemonic(KeyEvent.VK_H);

	    wok.addActionListener( new ActionListener() 
	   	{
	      	public void actionPerformed(ActionEvent e) 
	      	{	           

	        	// Every clause added to where begins with " and ", and the t2-to-t1 join on sifkam
	        	// is always included.
	        	String where   = "" ;

	        	String sifkam = w_sifkam.getText().trim();
	        	// An empty code is allowed; anything else must be an optional minus sign followed
	        	// by digits, so "12" passes while "1a" or "1.5" shows the error and leaves the
	        	// dialog open.
	        	if( sifkam.compareTo("") != 0 && !sifkam.matches("-?\\d+") )
	        	{
	        		poruka.setText(Fun.Convert("Neispravan unos"));
	        		return;
	        	}

	        	// With code 12 the fragment becomes " and t2.sifkam = t1.sifkam and  t1.sifkam =
	        	// 12"; with no code only the join remains.
	        	if( w_sifkam.getText().trim().compareTo("") == 0) 
	        		where = where + " and t2.sifkam = t1.sifkam ";
	        	else	        		
	        		where = where + " and t2.sifkam = t1.sifkam and " + " t1.sifkam = " + sifkam;		

		        String ddd1   = w_datum.getText().trim();
		        
		        // compareTo against the empty string is positive for any non-empty text, so the
		        // date clause is added only when something was typed.
		        if( ddd1.compareTo("") > 0 ) 
		        {		        
		        	
		        	// Positions are fixed whatever the separators: the day comes from characters
		        	// 0-1, the month from 3-4 and the year from 6 onward, so "15.03.2021" gives
		        	// the clause t2.datkam = '2021-03-15'.
		        	String dday   = ddd1.substring(0,2);  
		        	String dmonth = ddd1.substring(3,5);  
		        	String dyear  = ddd1.substring(6);  

		        	// Each part must consist of digits alone, so "5.03.2021" is rejected because
		        	// its day part "5." includes the separator.
		        	if( !isDigits(dday) || !isDigits(dmonth) || !isDigits(dyear) )
		        	{
		        		poruka.setText(Fun.Convert("Neispravan unos"));
		        		return;
		        	}

		        	where = where + " and t2.datkam = '" + dyear + "-" + dmonth + "-" + dday + "' " ;
  
			 	}  


	        	Sk07p01.sql_where = where;
	        	
	        	poruka.setText(" ");

	        	Sk07p01.Sk07p01_refresh();

	        	// The connection is closed only after the refresh and before dispose; a close
	        	// error is printed, not raised.
	        	try{ con.close(); } catch(Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage());}

	        	setVisible(false); 
	        	dispose();
	      	}
	        });

	    wcancel.addActionListener( new ActionListener() 
	   	{
	      	public void actionPerformed(ActionEvent e) 
	      	{	           
	      		
	        } });
	    
	    whelp.addActionListener( new ActionListener() 
		 {
		    public void actionPerformed(ActionEvent event) 
		    {
		    	    
	            // The help file is the PDF named after w_prghelp inside the configured help
	            // directory, passed to Fun.run as a one-element array.
	            String ppp[] = 	  new String[] {helpDirectory + "/" + w_prghelp + ".pdf"};
	            
				try{ Fun.run( ppp );

	        	} catch(Exception e) { e.printStackTrace();  }		    	
		    	
		    }
	        });
	    
	    p.add(wok);
	    p.add(whelp);
	    
	    BoxLayout leftBox1 = new BoxLayout( p, BoxLayout.X_AXIS);
	    p.setLayout(leftBox1);
	    

	    JPanel contentPane   = new JPanel();
	    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
	    contentPane.setLayout(box);
	    
	    contentPane.add(leftPane);
	    contentPane.add(p);
	    

	    this.setContentPane(contentPane);

        Fun.center(this);    

	}

	/**
	 * Required by the ActionListener interface the frame implements; each button has its own
	 * listener instead.
	 */
	public void actionPerformed(ActionEvent e) 
	{	
	}	
	
	/**
	 * True only when s is one or more of the characters 0-9; an empty string fails.
	 */
	private static boolean isDigits(String s)
	{
		return s.matches("\\d+");
	}
	
	/**
	 * args needs the seven entries the constructor reads.
	 */
	public static void main(String[] args, Sk07p01 prnt ) 
	{	
		Sk07p01_6 frm = new Sk07p01_6(args, prnt);
		frm.setVisible(true);   
	  }
	
}
