/*
 * Shows a form for a till-code range, a payment-type-code range and a date range, and on Print
 * passes them, with the company, level, warehouse, store, year, status and operator context, to
 * Mp29p01_21 as one string array. main builds an instance and calls main_1 on it. main_1 loads
 * IniXml settings, opens the JDBC connection in that instance's con, then builds and shows a
 * second Mp29p01_11 frame whose closing closes that same connection. The constructor reads args[0]
 * to args[6], so every entry point needs at least seven arguments.
 */
package hr.obradex.mpvp.mp29p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkase_Combo;
import hr.obradex.util.Tvrplac_Combo;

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
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 <p>Title: Mp29p01_11.java</p>
 <p>Rekapitulacija prometa po danima, po vrstama prometa, po kasama </p>
*/
public class Mp29p01_11 extends MyJFrame implements ActionListener {

	/**
	 * Names the help PDF; the help button opens helpDirectory + "/" + w_prghelp + ".pdf", for
	 * example "<helpDirectory>/Mp29p01_11.pdf".
	 */
	public String w_prghelp = "Mp29p01_11";
	public String helpDirectory = "";
	public String databaseDirectory ="";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	/**
	 * These four settings are filled by main_1 from IniXml options, each defaulting to "N/A", and
	 * are used only to open con.
	 */
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";

	/**
	 * Opened in main_1 on the instance that main_1 runs on; the window listener on the displayed
	 * frame closes this connection, not one of its own.
	 */
	public Connection con;
	/**
	 * Joined as pdfDirectory + naziv_cjenika + ".pdf" with no separator added, so pdfDirectory
	 * must end with a separator for the name to fall inside that directory.
	 */
	public String naziv_cjenika = "Rekapitulacija primki";
		
    /**
     * Both date fields parse and display with this pattern, and their text is passed on in this
     * form.
     */
    public static String dateFormat = "dd/MM/yyyy";	

    public JFrame frame;
    /**
     * Each context value is overwritten from args[0..6] and forwarded unchanged as par[0..6] of
     * the report call.
     */
    public String p_poduzece ="0";
    public String p_nivo ="0";
    public String p_skladiste ="0";
    public String p_trgovina = "0";
    public String p_godina ="0";
    public String p_status ="0";
    public String p_operater ="";
    /**
     * Reset to empty on every Print click and sent as par[13].
     */
    public String w_filter = "";
	
    /**
     * Red, centred message line under the inputs; the print handler clears it after launching the
     * report.
     */
    protected JLabel poruka; 

    public String werrmsg = "";

	public JFormattedTextField w_kasaod;
	public JFormattedTextField w_kasado;
	public JFormattedTextField w_sifplacdo;
	public JFormattedTextField w_sifplacod;
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public Tvrplac_Combo Cvrplacod;	
	public Tvrplac_Combo Cvrplacdo;
	public Tkase_Combo  Ckasaod;
	public Tkase_Combo  Ckasado;
	public static JComponent p_artikal;
	
	/**
	 * Throws ArrayIndexOutOfBoundsException if args has fewer than seven entries.
	 */
	public Mp29p01_11(String[] args) {
			super.setTitle("Rekapitulacija prometa po danima ,po vrstama prometa, po kasama iz TK");
			p_poduzece = args[0];
			p_nivo = args[1];
			p_skladiste = args[2];
			p_trgovina = args[3];
			p_godina = args[4];
			p_status = args[5];
			p_operater = args[6];

			// "###0" formats integers without grouping, so 9999 shows as "9999"; this matters
			// because the fields' display text, not their value, is what gets sent to the report.
			DecimalFormat f_sifplac = new DecimalFormat("###0");

			w_kasaod   = new JFormattedTextField(f_sifplac);
			w_kasado   = new JFormattedTextField(f_sifplac);
			w_sifplacdo   = new JFormattedTextField(f_sifplac);
			w_sifplacod   = new JFormattedTextField(f_sifplac);
	        w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	        w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
			// Defaults 0 to 9999 span every code of up to four digits, so an untouched form covers
			// all tills and all payment types.
			w_kasaod.setValue(Integer.valueOf(0));
			w_kasado.setValue(Integer.valueOf(9999));
			w_sifplacod.setValue(Integer.valueOf(0));
			w_sifplacdo.setValue(Integer.valueOf(9999));
			// Both dates start as the current date, so the default report covers a single day.
			Calendar calendar = Calendar.getInstance();
	        w_datumod.setValue(calendar.getTime());  
	        w_datumdo.setValue(calendar.getTime());  
			// Each combo is built with the text field it sits beside and the company code; the
			// till combos also get the store code.
			Ckasaod    = new Tkase_Combo (w_kasaod,15,p_poduzece ,p_trgovina);
			Ckasado    = new Tkase_Combo (w_kasado,15,p_poduzece ,p_trgovina);
			Cvrplacod  = new  Tvrplac_Combo (w_sifplacod,15,p_poduzece );
			Cvrplacdo  = new  Tvrplac_Combo (w_sifplacdo,15,p_poduzece );

			JLabel w_kasaodLabel    = new JLabel   (Fun.Convert("Od kase  "));
			JLabel w_kasadoLabel    = new JLabel   (Fun.Convert("Do kase  "));
			JLabel w_sifplacdoLabel    = new JLabel   (Fun.Convert("Do vrste pla}anja  "));
			JLabel w_sifplacodLabel    = new JLabel   (Fun.Convert("Od vrste pla}anja "));
			JLabel w_datumodLabel    = new JLabel   (Fun.Convert("Od datuma  "));
			JLabel w_datumdoLabel    = new JLabel   (Fun.Convert("Do datuma  "));
			
			w_kasaodLabel.setLabelFor(w_kasaod);
			w_kasadoLabel.setLabelFor(w_kasado);
			w_sifplacdoLabel.setLabelFor(w_sifplacdo);
			w_sifplacodLabel.setLabelFor(w_sifplacod);
			w_datumodLabel.setLabelFor(w_datumod);
			w_datumdoLabel.setLabelFor(w_datumdo);
			
			w_kasaod.setToolTipText(Fun.Convert("[ifra kase od koje se prikazuju podaci"));
			w_kasado.setToolTipText(Fun.Convert("[ifra kase do koje se prikazuju podaci"));
			w_sifplacdo.setToolTipText(Fun.Convert("[ifra vrste pla}anja do koje se prikazuju podaci"));
			w_sifplacod.setToolTipText(Fun.Convert("[ifra vrste pla}anja od koje se prikazuju podaci"));
			w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se prikazuju podaci"));
			w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se prikazuju podaci"));

			// Code fields get 3 columns and date fields 6, which sets their preferred widths in
			// the grid.
			w_kasaod.setColumns(3);
			w_kasado.setColumns(3);
			w_sifplacdo.setColumns(3);
			w_sifplacod.setColumns(3);
			w_datumod.setColumns(6);
			w_datumdo.setColumns(6);
			
			// A label of spaces still has a preferred size, so the message row keeps its place
			// before any text is set.
			poruka  = new JLabel   ("                                    ");
			poruka.setHorizontalAlignment(SwingConstants.CENTER);
			poruka.setForeground(Color.red);
			poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
			JPanel textControlsPane = new JPanel();
			GridBagLayout gridbag = new GridBagLayout();
			GridBagConstraints c = new GridBagConstraints();
			// The single constraints object is reused for every component, so this left inset and
			// each later setting carry over until changed.
			c.insets.left = 5;
			textControlsPane.setLayout(gridbag);
	
			//Add labels to the textControlsPane.
			c.anchor = GridBagConstraints.WEST;
			c.fill = GridBagConstraints.NONE;      //reset to default
			c.weightx = 0.0;                       
			c.weighty = 0.0;                       //reset to default

			// Column 0 holds labels, column 1 the fields, and column 2 the combos spanning two
			// columns; the two date rows have no combo.
			c.gridx = 0; c.gridy = 0; c.gridwidth = 1;c.gridheight = 1;
			gridbag.setConstraints(w_kasaodLabel, c);
			textControlsPane.add(w_kasaodLabel);
			
			//Add text fields to the textControlsPane.
			c.gridx = 1; c.gridy = 0; c.gridwidth = 1;c.gridheight = 1;
			gridbag.setConstraints(w_kasaod, c);
			textControlsPane.add(w_kasaod);

			c.gridx = 2; c.gridy = 0; c.gridwidth = 2;c.gridheight = 1;
			gridbag.setConstraints(Ckasaod, c);
			textControlsPane.add(Ckasaod);

			c.gridx = 0; c.gridy = 1; c.gridwidth = 1;c.gridheight = 1;
			gridbag.setConstraints(w_kasadoLabel, c);
			textControlsPane.add(w_kasadoLabel);
			
			c.gridx = 1; c.gridy = 1; c.gridwidth = 1;c.gridheight = 1;
			gridbag.setConstraints(w_kasado, c);
			textControlsPane.add(w_kasado);

			c.gridx = 2; c.gridy = 1; c.gridwidth = 2;c.gridheight = 1;
			gridbag.setConstraints(Ckasado, c);
			textControlsPane.add(Ckasado);

			c.gridx = 0; c.gridy = 2; c.gridwidth = 1;c.gridheight = 1;
			gridbag.setConstraints(w_sifplacodLabel, c);
			textControlsPane.add(w_sifplacodLabel);
			
			c.gridx = 1; c.gridy = 2;c.gridwidth = 1;c.gridheight = 1;
			gridbag.setConstraints(w_sifplacod, c);
			textControlsPane.add(w_sifplacod);

			c.gridx = 2; c.gridy = 2; c.gridwidth = 2;c.gridheight = 1;
			gridbag.setConstraints(Cvrplacod, c);
			textControlsPane.add(Cvrplacod);

			c.gridx = 0; c.gridy = 3; c.gridwidth = 1;c.gridheight = 1;
			gridbag.setConstraints(w_sifplacdoLabel, c);
			textControlsPane.add(w_sifplacdoLabel);
			
			c.gridx = 1; c.gridy = 3;c.gridwidth = 1;c.gridheight = 1;
			gridbag.setConstraints(w_sifplacdo, c);
			textControlsPane.add(w_sifplacdo);

			c.gridx = 2; c.gridy = 3; c.gridwidth = 2;c.gridheight = 1;
			gridbag.setConstraints(Cvrplacdo, c);
			textControlsPane.add(Cvrplacdo);

			c.gridx = 0; c.gridy = 4; c.gridwidth = 1;c.gridheight = 1;
			gridbag.setConstraints(w_datumodLabel, c);
			textControlsPane.add(w_datumodLabel);
			
			c.gridx = 1; c.gridy = 4;c.gridwidth = 1;c.gridheight = 1;
			gridbag.setConstraints(w_datumod, c);
			textControlsPane.add(w_datumod);

			c.gridx = 0; c.gridy = 5; c.gridwidth = 1;c.gridheight = 1;
			gridbag.setConstraints(w_datumdoLabel, c);
			textControlsPane.add(w_datumdoLabel);
			
			c.gridx = 1; c.gridy = 5;c.gridwidth = 1;c.gridheight = 1;
			gridbag.setConstraints(w_datumdo, c);
			textControlsPane.add(w_datumdo);

			// REMAINDER and CENTER are set only here, after all other components, so only poruka
			// in row 6 spans the row and is centred.
			c.gridwidth = GridBagConstraints.REMAINDER; //end row
			c.anchor = GridBagConstraints.CENTER;
			c.gridx = 0; c.gridy = 6;
			gridbag.setConstraints(poruka, c);
			textControlsPane.add(poruka);
	
			textControlsPane.setBorder(
					BorderFactory.createCompoundBorder(
							BorderFactory.createTitledBorder(""),
							BorderFactory.createEmptyBorder(5,5,5,5)));
		
			JPanel leftPane = new JPanel();
			BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
			leftPane.setLayout(leftBox);
			
			leftPane.add(textControlsPane);
			JPanel p = new JPanel();

			JButton wcancel = new JButton(Fun.Convert("Clear"));
			JButton whelp = new JButton(Fun.Convert("Pomo}"));
			JButton wstampa1 = new JButton(Fun.Convert("[tampa"));
			
			wstampa1.setMnemonic(KeyEvent.VK_P);
			whelp.setMnemonic(KeyEvent.VK_H);
			
			// Builds an 18-slot array; slots 14 to 17 stay empty strings. getText() sends the
			// field's current text, which may include edits the formatter has not yet committed.
			wstampa1.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){		
					w_filter = "";
					
					String[] par ={"","","","","","","","","","","","","","","","","",""};
					par[0]=p_poduzece;
					par[1]=p_nivo;
					par[2]=p_skladiste;
					par[3]=p_trgovina;
					par[4]=p_godina;
					par[5]=p_status;
					par[6]="Mp29p01_11";
					try{
						par[6]=p_operater;
						par[7]=w_kasaod.getText();
						par[8]=w_kasado.getText();
						par[9]=w_sifplacod.getText();
						par[10]=w_sifplacdo.getText();
						par[11]=w_datumod.getText();
						par[12]=w_datumdo.getText();
						par[13]=w_filter;
						// The report receives par; any exception is only printed, and the message
						// line is then left unchanged.
						Mp29p01_21 myprg =  new Mp29p01_21();
						myprg.main(par);

						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));

					}catch (Exception ep){
						ep.printStackTrace();
					}

				}
			});

			wcancel.addActionListener(new ActionListener() {
			    public void actionPerformed(ActionEvent e) {
			    } 
			});

			// helpDirectory is reread on each click, so help works only after IniXml has been
			// loaded in main_1.
			whelp.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
					String[] ppp = {helpDirectory +"/" + w_prghelp + ".pdf"};
					try{
					 Fun.run(ppp);
					} 
					catch (Exception ep){
						ep.printStackTrace();
					}
					
				}

			});
			p.add(whelp);
			p.add(wstampa1);

			// The horizontal BoxLayout set here places the two buttons added just above side by
			// side.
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
	 * The frame's own listener does nothing; each button uses its own anonymous listener.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		
	}
	
	public void main_1(String[] args) {
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		
		// Decoration applies only to frames created after this call, so it must run before the
		// frame at 358 is built.
		JFrame.setDefaultLookAndFeelDecorated(true);
		try {
			// Loads the settings that every IniXml.opcije lookup below reads; a failure is printed
			// and the lookups fall back to "N/A".
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory	= IniXml.opcije.get("helpDirectory",     "N/A");
		databaseDirectory	= IniXml.opcije.get("databaseDirectory",     "N/A");
		pdfDirectory   	= IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath    	= IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver	= IniXml.opcije.get("dbDriver",     "N/A");
		dbUrl		= IniXml.opcije.get("dbUrl",     	"N/A");
		dbUser		= IniXml.opcije.get("dbUser",     	"N/A");
		dbPassword	= IniXml.opcije.get("dbPassword",   "N/A");

		sNameOfPdf = pdfDirectory + naziv_cjenika+".pdf";

		try {
			String databaseDriverName = dbDriver;
			// Loading and instantiating the driver class registers it before getConnection; if any
			// step fails, con stays null, the error is printed and the form still opens.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection
	         	     (dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The instance shown to the user; the one main_1 runs on keeps con and is never displayed.
		frame = new Mp29p01_11(args);
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				try {
					// If con is null this throws NullPointerException, which the catch prints like
					// any close error.
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});
		
		// The size is set before Fun.center so that centring uses the final 600 by 300 dimensions.
		frame.setSize(600,300);
		Fun.center(frame);
	    frame.setVisible(true);
	}
	
	
	/**
	 * Builds a full, never-shown instance only to call main_1, which creates the visible frame.
	 */
	public static void main(String[] args) {
		Mp29p01_11 m = 	new Mp29p01_11(args);
		m.main_1(args);
	}

}
