/*
 * Collects a number of days and a rate and, when Ok is pressed, passes them along with the seven
 * context arguments to Sk08p01_10.main. main builds one instance and calls main_1 on it; main_1
 * copies the arguments, reads the settings and opens a JDBC connection held by that first
 * instance, then builds and shows a second instance. The shown window's closing handler closes the
 * first instance's connection, while the constructor itself reads only the help directory from the
 * settings. The window stays open after Ok, so Sk08p01_10.main can be called again with new
 * values.
 */
package hr.obradex.sk.sk08p01;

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
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Sk08p01_1 extends MyJFrame implements ActionListener
{
	
	public String w_prghelp = "Sk08p01_1";

	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory ="";
	public String dbDriver ="";
	public String dbUrl ="";
	public String dbUser ="";
	public String dbPassword ="";
	public Connection con ;
    /**
     * Base name for sNameOfPdf, which main_1 builds as the PDF directory followed by this text and
     * ".pdf".
     */
    public String naziv_cjenika = "Rekapitulacija " ;
    
    public JFrame frame;
	
	
	public String  p_poduzece   = "0";
	public String  p_nivo       = "0";
	public String  p_skladiste  = "0";
	public String  p_trgovina   = "0";
	public String  p_godina     = "0";
	public String  p_status     = "0";
	public String  p_operater   = "";

	public String w_filter  = "";
	

	protected JLabel poruka;

	public String werrmsg = " ";
		
    
    
	
	 
    /**
     * The Ok handler reads both fields as their displayed text, not through getValue.
     */
    public JFormattedTextField w_dani;
    public JFormattedTextField w_stopa;
	
	/**
	 * args must hold at least seven entries, copied from indexes 0 to 6 into the p_ fields; no
	 * connection is opened here.
	 */
	public Sk08p01_1(String[] args) 
	{
		super.setTitle("Komforni brojevi");
		  
		
			try {			IniXml.IniXml();		} 
			catch (Exception ep) { ep.printStackTrace(); }				

			helpDirectory = IniXml.opcije.get( "helpDirectory" , "N/A");

			
			
			p_poduzece = (args[0]);
			p_nivo     = (args[1]);
			p_skladiste = (args[2]);
			p_trgovina  = (args[3]);
			p_godina    = (args[4]);
			p_status    = (args[5]);
			p_operater  = (args[6]);		

		      
			
			// Neither pattern groups digits, and the rate always shows four decimals: the initial
			// 0.0 displays as 0.0000 and a committed 5.5 as 5.5000, using the decimal sign of the
			// default locale.
			DecimalFormat f_dani = new DecimalFormat( "###0" );
			DecimalFormat f_stopa = new DecimalFormat( "###0.0000" );

	        w_dani   = new JFormattedTextField(f_dani);
	        w_stopa  = new JFormattedTextField(f_stopa);
			      
			// These starting values give both fields text, so Ok sends "0" and "0.0000" if nothing
			// is typed.
			w_dani.setValue(new Integer(0));
			w_stopa.setValue(new Double(0));
	        
	    
	         	
	        
	        JLabel w_daniLabel  = new JLabel(Fun.Convert( "Broj dana "));
			JLabel w_stopaLabel = new JLabel(Fun.Convert( "Stopa" ));

	        
	        
	        w_daniLabel.setLabelFor(w_dani);                        
			w_stopaLabel.setLabelFor(w_stopa);                        
	        
	        w_dani.setToolTipText(Fun.Convert("Broj dana za koji se ra\u010dunaju komforni brojevi"));
			w_stopa.setToolTipText(Fun.Convert("Stopa"));
		    

	        w_dani.setColumns(3);
			w_stopa.setColumns(5);
			
	        
	        poruka = new JLabel("                                       ");
	        poruka.setHorizontalAlignment(JLabel.CENTER);        
	        poruka.setForeground(Color.red);
		    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0)  );
		    
			//Create a panel that uses GridBagLayout.
				JPanel textControlsPane = new JPanel();
		    GridBagLayout gridbag = new GridBagLayout();
		    GridBagConstraints c = new GridBagConstraints();

		    // The left inset is set to 5 and then to 20 before any component is placed, so every
		    // component gets 20; each setConstraints call stores a copy, so reusing c does not
		    // alter earlier components.
		    c.insets.left=5;

		    textControlsPane.setLayout(gridbag);

		    c.anchor = GridBagConstraints.WEST;
		    c.insets.left= 20;
		    c.fill   = GridBagConstraints.NONE;
		    c.weightx = 0.0;
		    c.weighty = 0.0;

		    c.gridx = 0;
		    c.gridy = 0;
		    c.gridwidth = 1;
		    c.gridheight = 1;
		    gridbag.setConstraints(w_daniLabel, c);	
		    textControlsPane.add(w_daniLabel);              

		    c.gridx = 1;
		    c.gridy = 0;
		    c.gridwidth = 1;
		    c.gridheight = 1;
		    gridbag.setConstraints(w_dani, c);	
		    textControlsPane.add(w_dani);              

		    c.gridx = 0;
		    c.gridy = 1;
		    c.gridwidth = 1;
		    c.gridheight = 1;
		    gridbag.setConstraints(w_stopaLabel, c);	
		    textControlsPane.add(w_stopaLabel);              
		    
		    
		    c.gridx = 1;
		    c.gridy = 1;
		    c.gridwidth = 1;
		    c.gridheight = 1;
		    gridbag.setConstraints(w_stopa, c);	
		    textControlsPane.add(w_stopa);                  
		    
		    c.gridwidth =  GridBagConstraints.REMAINDER; //end row
		    c.anchor = GridBagConstraints.CENTER;
			c.gridx = 0;
		    // Row 8 only places the message below rows 0 and 1; the empty rows between them take
		    // no height in GridBagLayout.
		    c.gridy = 8;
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
		        
		    whelp.setMnemonic(KeyEvent.VK_H);
		    wok.setMnemonic(KeyEvent.VK_O);
		    
		    whelp.addActionListener( new ActionListener() 
			{
			    public void actionPerformed(ActionEvent event) 
			    {
			    	
		            String ppp[] = 	  new String[] {helpDirectory + "/" + w_prghelp + ".pdf"};

					try{ Fun.run( ppp );
		        	} catch(Exception e) { e.printStackTrace();  }		    	
			    	
			    }
		        });
		    

		    wok.addActionListener( new ActionListener() 
		   	{
		      	public void actionPerformed(ActionEvent e) 
		      	{	           

		      		try
		      		{
		      			// Eleven slots are passed on: 0-5 hold the context arguments, 6 the
		      			// operator (the name written there first is replaced), 7 the days text, 8
		      			// the rate text, and 9 and 10 stay empty.
		      			String par[]    = new String[] {"","","","","","","","","","",""};
			    	
		      			par[0] = p_poduzece;
		      			par[1] = p_nivo;
		      			par[2] = p_skladiste;
		      			par[3] = p_trgovina;
		      			par[4] = p_godina;
		      			par[5] = p_status;
		      			par[6] = "Sk08p01_1";
		      			

		      			
		      			try
		      			{
		      				par[6] = p_operater ;
		      				par[7] = w_dani.getText().trim();
		      				par[8] = w_stopa.getText().trim();
		      				
		                    // An exception from Sk08p01_10.main is caught and printed by the inner
		                    // try, and the message label is still reset afterwards, leaving the
		                    // window usable.
		                    Sk08p01_10.main(par);		        	
		                    
				        	poruka.setForeground(Color.red);
					        poruka.setText(Fun.Convert(" "));
		      				
		      			} catch(Exception ep) { ep.printStackTrace();  }

			    	
		      			poruka.setText(" ");
		      			
		      		}catch(Exception ep) { ep.printStackTrace();  }		    							
		      	}
		        });

		    
		    wcancel.addActionListener( new ActionListener() 
		   	{
		      	public void actionPerformed(ActionEvent e) 
		      	{	           	        	
		        } });
		    
		    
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
		    
		    
		    
		}
		
	
	/**
	 * Required by the ActionListener interface the frame implements; each button has its own
	 * listener instead.
	 */
	public void actionPerformed(ActionEvent e) 
	{	
	}	
	
	
	
	
	PreparedStatement stmt1;
	
	
	
	
	/**
	 * args needs seven entries. The settings are read and the connection opened on this instance
	 * before the new frame is created, and that frame's closing handler closes this instance's
	 * con; a failed connection leaves con null and is only printed.
	 */
	public void main_1(String[] args  ) 
	{
		
			p_poduzece = (args[0]);
			p_nivo     = (args[1]);
			p_skladiste = (args[2]);
			p_trgovina  = (args[3]);
			p_godina    = (args[4]);
			p_status    = (args[5]);
			p_operater  = (args[6]);
			
			
			// Set before the frame is created because look-and-feel window decorations apply only
			// to frames created afterwards.
			JFrame.setDefaultLookAndFeelDecorated(true);
			
		
			try {			IniXml.IniXml();		} 
			catch (Exception ep) { ep.printStackTrace(); }				

			helpDirectory = IniXml.opcije.get( "helpDirectory" , "N/A");
			databaseDirectory = IniXml.opcije.get( "databaseDirectory" , "N/A");
			pdfDirectory    = IniXml.opcije.get( "pdfDirectory" , "N/A");
			acrobatpath     = IniXml.opcije.get( "acrobatpath" , "N/A");
			
			dbDriver = IniXml.opcije.get( "dbDriver" , "N/A");
			dbUrl    = IniXml.opcije.get( "dbUrl" , "N/A");
		    dbUser   = IniXml.opcije.get( "dbUser" , "N/A");
			dbPassword = IniXml.opcije.get( "dbPassword" , "N/A");

			sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf" ;
			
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

			frame    = new Sk08p01_1(args);
			frame.addWindowListener(new WindowAdapter() 
		    {
		        public void windowClosing(WindowEvent e) 
		        {        	
		        	try{ con.close(); } 
		        	catch(Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage());}
		        }
		    });
			
			
			frame.setLocation(110,130);
			frame.setSize(400,150);		

			Fun.center(frame);    		    

		    frame.setVisible(true);
		  }
		  
		  
		
		 
		  
	
		
	/**
	 * The instance built here is never shown; it only runs main_1, which creates and shows the
	 * visible frame.
	 */
	public static void main(String[] args) 
	{	
		Sk08p01_1 frm = new Sk08p01_1(args);
		 frm.main_1(args);
	  }

}
