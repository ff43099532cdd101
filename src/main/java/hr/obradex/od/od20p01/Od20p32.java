/*
 * Shows a small Swing window that asks for a range of brobrad values and passes it, with the seven
 * launch arguments, to Od20p32_1 when Ok is pressed. The constructor reads settings from IniXml,
 * opens a JDBC connection and fills both range fields with the highest brobrad stored in tparmobr
 * for args[0]. main builds one instance as a launcher and calls main_1 on it. main_1 reconnects
 * that instance, then creates, shows and watches a second instance as the visible frame.
 */
package hr.obradex.od.od20p01;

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
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

/**
 * Each instance holds its own settings and connection, so the launcher and the frame it shows are
 * separate objects with separate connections.
 */
public class Od20p32 extends MyJFrame implements ActionListener
{
    /**
     * Forms the help file name, helpDirectory + "/Od20p32.pdf", opened by the Pomoć button.
     */
    public  String w_prghelp="Od20p32";

    public  String helpDirectory="";
	public  String databaseDirectory="";
	public  String sNameOfPdf="";

	public  String acrobatpath="";
	public  String pdfDirectory="";

	public  String dbDriver="";
	public  String dbUrl="";
	public  String dbUser="";
	public  String dbPassword="";

	/**
	 * Stays null if the driver fails to load or the connection fails. GetBroj's query then fails
	 * inside its own catch, and the range fields show 0.
	 */
	public Connection con;

	/**
	 * Used only in main_1 to build sNameOfPdf. No separator is inserted, so pdfDirectory must end
	 * with one.
	 */
	public  String naziv_liste="Rek. odrađenih sati po OJ";


	public  JFrame  frame;
	/**
	 * Overwritten from args[0] to args[6] in the constructor and in main_1, then forwarded
	 * unchanged to the report.
	 */
	public  String p_poduzece = "0";
	public  String p_nivo = "0";
	public  String p_skladiste = "0";
	public  String p_trgovina = "0";

	public  String p_godina = "0";
    public  String p_status = "0";
	public  String p_operater = "";

	public  String  w_filter = "";
	public  String  werrmsg = "";

	protected JLabel     poruka;

	private JRadioButton button4;
	private JRadioButton button5;

	private JCheckBox    b_rsati;
	private JCheckBox    b_oj;

    private JFormattedTextField w_brobradod;
    private JFormattedTextField w_brobraddo;

	/**
	 * args must hold at least seven elements; otherwise an ArrayIndexOutOfBoundsException is
	 * thrown before any setting or component is created.
	 */
	public Od20p32(String[] args){

		super.setTitle("Rek. odrađenih sati po OJ za nivo 30");

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try{
			// A failure here is only printed, and each read below passes "N/A" as its default
			// value.
			IniXml.IniXml();
		}catch(Exception ep){
			ep.printStackTrace();
		}
	    helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
	    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
	    acrobatpath = IniXml.opcije.get("acrobatpath","N/A");

	    dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		   dbUser = IniXml.opcije.get("dbUser", "N/A");
		   dbPassword = IniXml.opcije.get("dbPassword", "N/A");

        try{
	        String databaseDriverName=dbDriver;
	     // The driver is loaded by name before DriverManager is asked for a connection. Any
	     // failure is printed and leaves con unset.
	     Class.forName(databaseDriverName).newInstance();

	        con=  DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        }catch(Exception sqle){sqle.printStackTrace(); System.out.println(sqle.getMessage());}


		// The pattern uses only optional digits, so there is no grouping and no fraction. For
		// example, 1234 shows as "1234".
		DecimalFormat f_brobrad  = new DecimalFormat("######");
		w_brobradod  = new JFormattedTextField( f_brobrad );
		w_brobraddo  = new JFormattedTextField( f_brobrad );

		// Both ends start at the same value, so the default range covers one processing. GetBroj
		// runs its query once per field.
		w_brobradod.setValue(new Integer(GetBroj(p_poduzece)));
		w_brobraddo.setValue(new Integer(GetBroj(p_poduzece)));


		b_rsati  = new JCheckBox();
		b_oj = new JCheckBox();

		button4 = new JRadioButton("Šifri", true);
		button5 = new JRadioButton("Prezimenu", false);

		JLabel w_brobradodLabel  = new JLabel("Od obrade");
		JLabel w_brobraddoLabel  = new JLabel("Do obrade");

		w_brobradodLabel.setLabelFor(w_brobradod);
		w_brobraddoLabel.setLabelFor(w_brobraddo);

		ButtonGroup group2 = new ButtonGroup();
		group2.add(button4);
		group2.add(button5);


		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, -5);

		w_brobradod.setToolTipText(Fun.Convert("Broj obrade"));
		w_brobraddo.setToolTipText(Fun.Convert("Broj obrade"));
		b_rsati.setToolTipText("Radnike pokazati po vrstama sati");
		b_rsati.setSelected(true);

		JLabel     labelb2        = new JLabel("Podaci po OJ- nivo 50");
		b_oj.setToolTipText("");
		b_oj.setSelected(false);

		w_brobradod.setColumns(6);
		w_brobraddo.setColumns(6);


		// The blank text gives the message label a width before any message is set. It is cleared
		// after a successful report call.
		poruka= new JLabel("                                      ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;
		textControlsPane.setLayout(gridbag);
		c.anchor= GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0;
		c.weighty = 0;
//First column with box
		c.gridx = 0;
		// GridBagLayout gives empty rows no height. Rows 2 and 5 therefore only fix order, and
		// poruka sits directly under the fields.
		c.gridy = 2;
		c.gridwidth=1;
		c.gridheight = 1;
		gridbag.setConstraints(w_brobradodLabel, c);
		textControlsPane.add(w_brobradodLabel);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth=1;
		c.gridheight = 1;
		gridbag.setConstraints(w_brobradod, c);
		textControlsPane.add(w_brobradod);

		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth=1;
		c.gridheight = 1;
		gridbag.setConstraints(w_brobraddoLabel, c);
		textControlsPane.add(w_brobraddoLabel);

		c.gridx = 3;
		c.gridy = 2;
		c.gridwidth=1;
		c.gridheight = 1;
		gridbag.setConstraints(w_brobraddo, c);
		textControlsPane.add(w_brobraddo);

		// REMAINDER lets poruka span the rest of the row, so CENTER centres it under all four
		// field cells.
		c.gridwidth=GridBagConstraints.REMAINDER;
		c.anchor= GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 5;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);


		textControlsPane.setBorder(
				BorderFactory.createCompoundBorder(
						BorderFactory.createTitledBorder(""),
						BorderFactory.createEmptyBorder(5,5,5,5)));
//------------------------------------------------------------------------------

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);


		// buttons
		JPanel  p  = new JPanel();
		JButton wok     = new JButton("Ok");
	    JButton wcancel = new JButton("Clear");
	    JButton  whelp   = new JButton("Pomoć");

	    wok.setMnemonic(KeyEvent.VK_O);
	    wcancel.setMnemonic(KeyEvent.VK_O);
	    whelp.setMnemonic(KeyEvent.VK_H);

	    wok.addActionListener(new ActionListener() {
	    	public void actionPerformed(ActionEvent e){

        	    // There are twenty slots, but only indexes 0 to 9 are filled below. The rest are
        	    // passed as empty strings.
        	    String[] par = {"","","","","","","","","",""
        	    		        ,"","","","","","","","","",""};


	    	    par[0] = p_poduzece;
	    	    par[1] = p_nivo;
	    	    par[2] = p_skladiste;
	    	    par[3] = p_trgovina;
	    	    par[4] = p_godina;
	    	    par[5] = p_status;
	    	    par[6] = "Od20p32_1";

	            try{

	          	    // par[6] ends up holding the operator, replacing the program name stored in it
	          	    // just above.
	          	    par[6] = p_operater;

	          	    par[7] = "1";

	          	    // getText returns the displayed text, so what the user typed is passed as a
	          	    // string even if it was never committed as the field's value.
	          	    par[8] = w_brobradod.getText();
	          	    par[9] = w_brobraddo.getText();



        		    // If this call throws, the exception is printed and poruka keeps its current
        		    // text.
        		    Od20p32_1  myprg = new  Od20p32_1(  );
        		    myprg.main(par);

                    poruka.setForeground(Color.red);
                    poruka.setText("");

	             }catch(Exception ep){

	           	     ep.printStackTrace();

	            }

	    	   }

	       });
		

		 wcancel.addActionListener(new ActionListener() {

			    	public void actionPerformed(ActionEvent e){
			    	}

			       });

	  whelp.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent event) {

                  // The path is passed as a one-element array to Fun.run.
                  String[] ppp ={helpDirectory+"/"+w_prghelp+".pdf"};
                  try {
					Fun.run(ppp);
				} catch (Exception e) {

					e.printStackTrace();
				}

			  }
     });



                   // Ok and Pomoć are the only buttons placed in the row.
                   p.add(wok);
				   p.add(whelp);


				   BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
				   p.setLayout(leftBox1);


	   JPanel contentPane = new JPanel();

	   BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
	   contentPane.setLayout(box);

	   contentPane.add(leftPane);
	   contentPane.add(p);


	   setContentPane(contentPane);

	}

	/**
	 * Returns the highest brobrad for the given code, or 0 when the query throws. That includes a
	 * non-numeric code and a null connection.
	 */
	private int GetBroj(String w_poduzece){
        String sql="";
        int res = 0;
		try{
			
        	sql = " select max(brobrad)    from  tparmobr  where poduzece = ?";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            // The code is trimmed before parsing, so " 12" binds 12; "12a" throws and the method
            // returns 0.
            stmt_read.setLong(1, Long.parseLong(w_poduzece.trim()));
		    ResultSet rs = stmt_read.executeQuery();
		    if( rs.next() )
		    {
		       
		    	res =  Fun.myGetInt(rs,1);
		    		
		    }
			rs.close();
			stmt_read.close();

	     }catch(Exception sqle) {
	    	  
	    	 sqle.printStackTrace();
	    	 System.out.println(sqle.getMessage());
		     
	     }
		
         return res;
	}



	/**
	 * This satisfies the ActionListener interface; each button handles its clicks through its own
	 * anonymous listener.
	 */
	public void actionPerformed(ActionEvent e) { }


/**
 * Expects the same seven arguments as the constructor and reloads the settings into this launcher
 * instance.
 */
public void main_1(String[] args) {

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

      JFrame.setDefaultLookAndFeelDecorated(true);

      try{
    	   IniXml.IniXml();
      }catch(Exception ep){
        ep.printStackTrace();
      }
    helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
    
    dbDriver = IniXml.opcije.get("dbDriver","N/A");
	dbUrl = IniXml.opcije.get("dbUrl","N/A");
	dbUser = IniXml.opcije.get("dbUser","N/A");
	dbPassword = IniXml.opcije.get("dbPassword","N/A");

	  // With pdfDirectory "out/" this gives "out/Rek. odrađenih sati po OJ.pdf".
	  sNameOfPdf = pdfDirectory+naziv_liste+".pdf";

		try{
	     String databaseDriverName=dbDriver;
		     Class.forName(databaseDriverName).newInstance();

		        // The connection the constructor opened on this instance is closed before being
		        // replaced, so it is not left open.
		        if (con != null) con.close();
		        con=  DriverManager.getConnection(dbUrl, dbUser, dbPassword);

	     }catch(Exception sqle){
	    	        sqle.printStackTrace();
	    	        System.out.println(sqle.getMessage());
	     }


	  // The new frame reads the settings again and opens a third connection in its own
	  // constructor. The listener below closes this one and the launcher's.
	  frame = new Od20p32( args);

	  // Closing the window closes the connection held by this launcher instance and the one the
	  // visible frame opened in its constructor.
	  frame.addWindowListener(new WindowAdapter() {

	       @Override
	       public void windowClosing(WindowEvent e) {
	    	   
	        try{
	        	  ((Od20p32) frame).con.close();
	        	  con.close(); 
	        }catch(Exception sqle){
	   	        sqle.printStackTrace(); 
	   	        System.out.println(sqle.getMessage());
	        }
	    	 
	      }
	    });

	    frame.setSize(550,220);
	    Fun.center(frame);

	    frame.setVisible (true);


	}


  public static void main( String[] args)
  {

	  // The constructor runs here too, opening a connection and building components for an
	  // instance that is never shown. main_1 then reuses it as the launcher.
	  Od20p32 m = new Od20p32(args);
	  m.main_1(args);
 }


}
