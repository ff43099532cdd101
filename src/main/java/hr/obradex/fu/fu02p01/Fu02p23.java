/*
 * Shows a small window where the user enters a partner code and, on OK, runs the report class
 * Fu02p23_1 with the launch parameters plus that code. The constructor copies the first seven
 * argument entries into the p_ fields and loads settings through IniXml. It then lays out one grid
 * row of label, numeric field and partner combo, with a red message label under it, and adds the
 * OK, Izlaz and Pomoć buttons. main must assign windowClosingEvent after construction, because
 * Izlaz dispatches that event and the window listener disposes the frame.
 */
package hr.obradex.fu.fu02p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

	public class Fu02p23 extends MyJFrame implements ActionListener
	{
		public String w_prghelp		= "Fu02p23";	   	// program

		public  String  helpDirectory       = "";
		public  String  databaseDirectory   = "";
		public  String  sNameOfPdf          = "";
		public  String  acrobatpath         = "";
		public  String  pdfDirectory        = "";
		public	String	dbDriver            = "";
		public	String	dbUrl               = "";
		public	String	dbUser              = "";
		public	String	dbPassword          = "";
		public	String	dateFormat          = "";

		public Connection   con;
		public JFrame  frame;	           // frame

		public  String p_poduzece     = "0";	// poduzece
		public  String p_nivo         = "0";	// nivo
		public  String p_skladiste    = "0";	// skladiste
		public  String p_trgovina     = "0";	// trgovina
		public  String p_godina       = "0";	// godina
		public  String p_status       = "0";    // status
		public  String p_operater     = "";    	// operater
		public  String w_filter       = "";    	// filter

		WindowEvent windowClosingEvent; //gasi prozor

		protected javax.swing.JLabel poruka;

		public    String werrmsg		= " ";

		public JFormattedTextField w_sifpart;
		public Tpartner_Combo Csifpart;

		/**
		 * Mydata must hold at least seven entries (indices 0 to 6), or the assignments below throw
		 * ArrayIndexOutOfBoundsException before any component is built.
		 */
		public Fu02p23(String[] Mydata)	{
			super.setTitle("Objekti");
			JButton wok, wcancel, whelp;
			frame =this;

			p_poduzece  =  Mydata[0];
			p_nivo      =  Mydata[1];
			p_skladiste =  Mydata[2];
			p_trgovina  =  Mydata[3];
			p_godina    =  Mydata[4];
			p_status    =  Mydata[5];
			p_operater  =  Mydata[6];

			// A failure while loading settings is only printed, and construction carries on with
			// the lookups below.
			try{
				IniXml.IniXml();
			} catch (Exception ep) {
				ep.printStackTrace();
			}

			helpDirectory      =   IniXml.opcije.get("helpDirectory"     	,"N/A");
			databaseDirectory  =   IniXml.opcije.get("databaseDirectory" 	,"N/A");
			pdfDirectory       =   IniXml.opcije.get("pdfDirectory"      	,"N/A");
			acrobatpath        =   IniXml.opcije.get("acrobatpath"       	,"N/A");
			dbDriver           =   IniXml.opcije.get("dbDriver"          	,"N/A");
			dbUrl              =   IniXml.opcije.get("dbUrl"             	,"N/A");
			dbUser             =   IniXml.opcije.get("dbUser"            	,"N/A");
			dbPassword         =   IniXml.opcije.get("dbPassword"        	,"N/A");
			dateFormat         =   IniXml.opcije.get("dateFormat"       	,"dd/MM/yyyy");

		    // Closing the window only disposes this frame; no System.exit is called here.
		    addWindowListener( new WindowAdapter()	{
		      public void windowClosing(WindowEvent e) {
		        frame.dispose();
		      }
		    });

			setSize(500,200);
			Fun.center(this);

//			Create the labels
			DecimalFormat f_sifpart    = new DecimalFormat("#####0");
			// The pattern #####0 formats whole numbers without grouping separators, so the field
			// holds a plain integer code such as 1234, which the report later parses with
			// Integer.parseInt.
			w_sifpart       	= new JFormattedTextField(f_sifpart);

			// The combo receives the code field object itself, together with 15 and the company
			// parameter, and is placed in the same row as the field, spanning three columns.
			Csifpart  		    = new Tpartner_Combo(w_sifpart, 15, p_poduzece);
			JLabel            w_sifpartLabel  	= new JLabel(Fun.Convert("Kartica objekta za partnera "));
			w_sifpartLabel       .setLabelFor(w_sifpart);
			w_sifpart            .setToolTipText(Fun.Convert("\u0160ifra partnera "));
			w_sifpart            .setColumns(5);


			// The space-filled text gives the message label a starting width; the OK handler puts
			// spaces back after each run.
			poruka               = new JLabel("                                       ");
			poruka               .setHorizontalAlignment(JLabel.CENTER);
			poruka               .setForeground(Color.red);
			poruka               .setBorder(BorderFactory.createEmptyBorder(0,0,0,0));


			JPanel textControlsPane = new JPanel();
			GridBagLayout gridbag = new GridBagLayout();
			GridBagConstraints c = new GridBagConstraints();
			// One constraints object is reused for every cell, so each value that differs must be
			// set again before each setConstraints call; GridBagLayout copies the constraints at
			// that moment.
			c.insets.left = 5;
			textControlsPane.setLayout(gridbag);


			// linija 0
			c.anchor = GridBagConstraints.WEST;
			c.fill = GridBagConstraints.NONE;      //reset to default
			c.weightx = 0.0;                       //reset to default
			c.weighty = 0.0;                       //reset to default
			c.gridx         = 0;
			c.gridy         = 0;
			c.gridwidth     = 1;
			c.gridheight    = 1;
			gridbag.setConstraints(w_sifpartLabel, c);
			textControlsPane.add(w_sifpartLabel);
			//
			c.gridx         = 1;
			c.gridy         = 0;
			c.gridwidth     = 1;
			c.gridheight    = 1;
			gridbag.setConstraints(w_sifpart, c);
			textControlsPane.add(w_sifpart);
			//
			c.gridx         = 2;
			c.gridy         = 0;
			c.gridwidth     = 3;
			c.gridheight    = 1;
			gridbag.setConstraints(Csifpart, c);
			textControlsPane.add(Csifpart);

			//
			c.gridwidth    = GridBagConstraints.REMAINDER; //end row
			// REMAINDER makes the message span the rest of the row; nothing is placed in row 1, so
			// gridy 2 simply puts the message under the input row.
			c.anchor       = GridBagConstraints.CENTER;
			c.gridx        = 0;
			c.gridy        = 2;
			gridbag.setConstraints(poruka, c);
			textControlsPane.add(poruka);

			textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                               BorderFactory.createTitledBorder(""),
                               BorderFactory.createEmptyBorder(5,5,5,5)));

//-------------------------------------------------------------------------------------------------------
			JPanel leftPane = new JPanel();
			BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.X_AXIS);
			leftPane.setLayout(leftBox);
			leftPane.add(textControlsPane);

//-------------------------------------------------------------------------------------------------------

			JPanel p             = new JPanel();

			wok                  = new JButton(Fun.Convert("OK"));
	        wcancel              = new JButton(Fun.Convert("Izlaz"));
	        whelp                = new JButton(Fun.Convert("Pomo\u0107"));
	        whelp                .setMnemonic(KeyEvent.VK_P);
		    wcancel              .setMnemonic(KeyEvent.VK_I);
		    wok                  .setMnemonic(KeyEvent.VK_O);


	        wok                  .addActionListener(new ActionListener() {
		    	public void actionPerformed(ActionEvent e) {
		    		// Eleven slots are created but only indices 0 to 7 are filled; Fu02p23_1 reads
		    		// indices 0 to 7 and parses index 7 as an integer.
		    		String [] par = {"", "", "", "", "", "", "", "", "", "", ""};
			    	par[0]	 = p_poduzece;
			    	par[1]	 = p_nivo	 ;
			    	par[2]	 = p_skladiste;
			    	par[3]	 = p_trgovina ;
			    	par[4]	 = p_godina   ;
			    	par[5]	 = p_status   ;
			    	par[6]	 = "Fu02p02_1"; // program
			    	//
			    	try {
				    	par[6]  = p_operater;

				    	// The trimmed field text becomes the partner code; an empty or non-numeric
				    	// value makes Integer.parseInt in Fu02p23_1 throw NumberFormatException,
				    	// which reaches the catch below and is only printed.
				    	par[7]	 = w_sifpart.getText().trim();

				    	// The report is queried, written and opened synchronously inside this
				    	// listener, so the window does not respond until the constructor returns.
				    	new Fu02p23_1(par);

				    	poruka.setForeground(Color.red);
				    	poruka.setText(Fun.Convert("          "));

			    	} catch (Exception ex) {
			    		ex.printStackTrace();
			    	}
		    }
	    });

	    wcancel              .addActionListener(new ActionListener() {
	    	public void actionPerformed(ActionEvent e) {
	    		// windowClosingEvent is assigned in main; dispatching it runs the windowClosing
	    		// listener, which disposes the frame.
	    		frame.dispatchEvent(windowClosingEvent);
	    	}
	    });


	    whelp                .addActionListener(new ActionListener() {
	    	public void actionPerformed(ActionEvent event){
	    		String[] ppp = new String[1];
	    		// The help path is the help directory, a slash and the program name, e.g.
	    		// helpDirectory/Fu02p23.pdf, passed to Fun.run as a one-element array.
	    		ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
	    		try { Fun.run(ppp); } catch (Exception e) {e.printStackTrace();}
	    	}
	    });

	    //Lay out the buttons from left to right.
		JPanel buttonPane = p;
		p                    .add(wok);
		p                    .add(wcancel);
		p                    .add(whelp);
		BoxLayout leftBox1 = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
		buttonPane.setLayout(leftBox1);

	    JPanel contentPane = new JPanel();
			  BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
			  contentPane.setLayout(box);
			  contentPane.add(leftPane);
			  contentPane.add(p);

	    setContentPane(contentPane);
	}

	/**
	 * Required by the ActionListener interface; each button has its own anonymous listener
	 * instead.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	public static void main(String[] args) {
		Fu02p23 tf;
		try {
			tf = new Fu02p23(args);
			// Set after construction and before the window is shown, so that the Izlaz button has
			// an event to dispatch.
			tf.windowClosingEvent = new WindowEvent(tf, WindowEvent.WINDOW_CLOSING);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
