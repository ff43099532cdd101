/*
 * Swing window that turns the number typed in the first field into a derived rate shown in the
 * second field. The OK button parses the first field with MyDouble.parseDouble, passes it to
 * Fun_pos.Preracunata_stopa and writes the result back, and the help button passes
 * helpDirectory/Sk08p01_2.pdf to Fun.run. main builds one instance, and its main_1 loads the
 * settings, opens the JDBC connection and then builds a second instance that becomes the visible
 * frame. Closing that frame closes the connection opened by the first instance.
 */
package hr.obradex.sk.sk08p01;

import hr.obradex.util.Fun;
import hr.obradex.util.Fun_pos;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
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
import javax.swing.SwingConstants;

/**
 * Each constructor call reloads IniXml and builds its own set of fields and buttons.
 */
public class Sk08p01_2 extends MyJFrame implements ActionListener {
    
  public  String w_prghelp ="Sk08p01_2";
  
  public  String helpDirectory="";  
  public  String databaseDirectory="";  
  public  String sNameOfPdf="";
  public  String acrobatpath="";
  public  String pdfDirectory="";
  public  String dbDriver="";
  public  String dbUrl="";
  public  String dbUser="";
  public  String dbPassword="";
  public  Connection con;
  public  String naziv_cjenika = "Rekapitulacija ";
  public  JFrame frame;

// ulazni parametri
  public String    p_poduzece="0";
  public String  	p_nivo="0";
  public String	p_skladiste="0";
  public String  	p_trgovina="0";
  public String	p_godina="0";
  public String	p_status="0";
  public String	p_operater="";

  /**
   * Holds the text of the status line shown under the fields.
   */
  public  String w_filter="";
  
    protected JLabel poruka;
    public    String werrmsg=" "; 

    public JFormattedTextField w_dani;
    public JFormattedTextField w_stopa;

	PreparedStatement stmt1;

    
    public Sk08p01_2(String args[]) {
        super.setTitle("Preračunata stopa");

        try {
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }

        helpDirectory       = IniXml.opcije.get("helpDirectory",       "N/A");
              
// ulazni argumenti              
        p_poduzece=args[0];
        p_nivo=args[1];
        p_skladiste=args[2];
        p_trgovina=args[3];
        p_godina=args[4];
        p_status=args[5];
        p_operater=args[6];
        
		DecimalFormat f_dani = new DecimalFormat("###0");
		DecimalFormat f_stopa = new DecimalFormat("###0.0000");

		// Both fields use the four-decimal pattern, so the initial integer 0 also displays as
		// 0.0000.
		w_dani  = new JFormattedTextField(f_stopa);
		w_stopa = new JFormattedTextField(f_stopa);

		w_dani .setValue(new Integer( 0 ));
		w_stopa.setValue(new Double(  0.0 ));

		JLabel w_daniLabel  = new JLabel(Fun.Convert("Stopa"));
		JLabel w_stopaLabel = new JLabel(Fun.Convert("Preračunata stopa"));

		w_daniLabel .setLabelFor(w_dani);
		w_stopaLabel.setLabelFor(w_stopa);

		w_dani.setToolTipText(Fun.Convert("stopa za koju računamo"));
		w_stopa.setToolTipText(Fun.Convert("Preračunata stopa"));
 
		w_dani.setColumns(5);
		w_stopa.setColumns(5);
        
		poruka = new JLabel("                                       "); 
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        c.insets.left=5;

        textControlsPane.setLayout(gridbag);

        // The same constraints object is reused for all four cells: each cell is anchored west
        // with a 20-point left inset and only gridx and gridy change.
        c.anchor = GridBagConstraints.WEST;
        c.insets.left = 20;

        c.fill = GridBagConstraints.NONE; 
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.gridx = 0;
	    c.gridy = 0;
	    c.gridwidth  = 1;
		c.gridheight = 1;
        gridbag.setConstraints(w_daniLabel, c );
        textControlsPane.add(w_daniLabel);
      
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_dani, c);
		textControlsPane.add(w_dani);

	    c.gridx = 0;
	    c.gridy = 1;
	    c.gridwidth  = 1;
		c.gridheight = 1;
        gridbag.setConstraints(w_stopaLabel, c );
        textControlsPane.add(w_stopaLabel);
      
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_stopa, c);
		textControlsPane.add(w_stopa);

        // Rows 2 to 7 are empty and take no height, so the message line sits directly under the
        // fields and spans the full width.
        c.gridwidth = GridBagConstraints.REMAINDER;  //last
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 8;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
		   BorderFactory.createTitledBorder(""), 
		   BorderFactory.createEmptyBorder(5,5,5,5)));

        JPanel leftPane = new JPanel();
   
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);
     
        JPanel p = new JPanel();
        
        JButton wok     = new JButton("Ok");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp   = new JButton(Fun.Convert("Pomo}"));

        whelp.setMnemonic(KeyEvent.VK_H);
        wok.setMnemonic(KeyEvent.VK_O);
 
        wok.addActionListener(new ActionListener() { 
        	public void actionPerformed(ActionEvent e)  
        	{  
        		try{

        			String[] par = { "", "", "", "", "", "", "", "", "", "", "" } ;
        			
  	    		    par[0]=p_poduzece;
  	    		    par[1]=p_nivo;
  	    		    par[2]=p_skladiste;
  	    		    par[3]=p_trgovina;
  	    		    par[4]=p_godina;
  	    		    par[5]=p_status;
  	    		    par[6]="Sk08p01_1";
        			
  	    		    try{

  	    		    	par[6]=p_operater;
  	    		    	
  	    		    	par[7]=w_dani.getText().trim();
  	    		    	par[8]=w_stopa.getText().trim();
  	    				// Reads the on-screen text instead of the committed value, so an edit
  	    				// takes effect without leaving the field; a parse error is printed and
  	    				// leaves both fields unchanged.
  	    				double p_stopa = Fun_pos.Preracunata_stopa( MyDouble.parseDouble( w_dani.getText().trim() ) );
  	    				w_stopa.setValue(new Double( p_stopa ));

  	    				poruka.setForeground(Color.red);
  	    				poruka.setText( Fun.Convert( " " ) );
  	    		    	
  	    		    }catch (Exception ep){
  	    		    	ep.printStackTrace();
  	    		    }
  	    		    	
  	    		    // Runs whether or not the calculation succeeded, so the message line is always
  	    		    // blank after OK.
  	    		    poruka.setText(" ");
  	    		    
        		}catch (Exception ep){
        			ep.printStackTrace();
        		}

        	}  
        	}); 
   
        wcancel.addActionListener(new ActionListener() { 
        	public void actionPerformed(ActionEvent e)  
        	{  
        	}  
        	});
 
        whelp.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent evt) {
        	
        		String[] ppp = new String[1];   
       		
        		// The help file is named after w_prghelp and looked up in the configured help
        		// directory.
        		ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";        		
        		try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
        	}
        });

        // Only OK and help are added to the button row.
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
     * Required by the implemented interface; each button uses its own anonymous listener instead.
     */
    public void actionPerformed(ActionEvent e) {
    }
  
    /**
     * Stores the context arguments, loads the settings, connects to the database and shows a new
     * frame. It needs at least seven arguments.
     */
    public void main_1(String[] args) {

// ulazni argumenti              
     p_poduzece=args[0];
     p_nivo=args[1];
     p_skladiste=args[2];
     p_trgovina=args[3];
     p_godina=args[4];
     p_status=args[5];
     p_operater=args[6];
      
//        Make sure we have nice window decorations.
      JFrame.setDefaultLookAndFeelDecorated(true);
 
      try {
          IniXml.IniXml();
      } catch (Exception ep) {
          ep.printStackTrace();
      }

      helpDirectory       = IniXml.opcije.get("helpDirectory",       "N/A");
      databaseDirectory	= IniXml.opcije.get("databaseDirectory",	"N/A");
      pdfDirectory		= IniXml.opcije.get("pdfDirectory",			"N/A");
      acrobatpath			= IniXml.opcije.get("acrobatpath",			"N/A");
      dbDriver			= IniXml.opcije.get("dbDriver",				"N/A");
      dbUrl				= IniXml.opcije.get("dbUrl",				"N/A");
      dbUser				= IniXml.opcije.get("dbUser",				"N/A");
      dbPassword			= IniXml.opcije.get("dbPassword",			"N/A");
      
      sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";    

      try {
          String databaseDriverName = dbDriver;
          Class.forName(databaseDriverName).newInstance();
          // On failure con stays null; the error is printed and the window still opens.
          con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

  	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}
      
      ///Create and set up the window.
      this.frame = new Sk08p01_2(args);
      frame.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
           try{
 		 	    con.close();
 		    }
 			
 		    catch (Exception sqle)
 		    {
 			    sqle.printStackTrace();
 			    System.out.println(sqle.getMessage());
 	        } 
        }
      });

      //Display the window.
      frame.setSize(400, 150);
      Fun.center(frame);
        frame.setVisible(true);
  }

  public static void main(String[] args) {
      // This instance only runs main_1; the window the user sees is the one main_1 builds.
      Sk08p01_2 m = new Sk08p01_2(args);
      m.main_1(args);
  }


}
