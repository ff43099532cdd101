/*
 * A Swing form that collects a cash-register range, a payment-type range and a date range, then
 * passes them with the session values to Mp29p01_22 to produce the report. main builds one
 * instance and calls main_1 on it. main_1 reads settings through IniXml, opens the JDBC connection
 * kept in con, then builds and shows a second instance as the visible frame. That frame's
 * window-closing listener closes the first instance's connection. The constructor copies the seven
 * session arguments into the p_ fields, builds the fields and their combos, lays them out on a
 * grid, and wires the Print and Help buttons.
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

/**
 * The class is both the launcher (main, main_1) and the form. Each instance fills only its own
 * fields, so the settings and con live on the launcher instance, not on the shown frame.
 */
public class Mp29p01_12 extends MyJFrame implements ActionListener {

	//------------------------ definicija varijabli ----------------------------------------
	public String w_prghelp = "Mp29p01_12";
	/**
	 * The settings fields below are filled by main_1 from IniXml.opcije, with "N/A" passed as the
	 * fallback for every key.
	 */
	public String helpDirectory="";
	public String databaseDirectory="";
	public String sNameOfPdf="";
	public String acrobatpath="";
	public String pdfDirectory="";
	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";

	/**
	 * Opened in main_1; it stays null if loading the driver or connecting throws, because those
	 * exceptions are only printed.
	 */
	public Connection con;
	/**
	 * Joined with pdfDirectory in main_1 to form sNameOfPdf.
	 */
	public String naziv_cjenika="Rekapitulacija primki";

	/**
	 * Shared pattern for both date fields, so the date text sent to the report is day/month/year
	 * with slashes.
	 */
	public static String dateFormat = "dd/MM/yyyy";

	//------------------------ definicija varijabli ----------------------------------------
	public JFrame frame;


	/**
	 * These hold "0" until the constructor overwrites them from args. args must have at least
	 * seven elements, or the constructor throws ArrayIndexOutOfBoundsException.
	 */
	public String p_poduzece="0";
	public String p_nivo="0";
	public String p_skladiste="0";
	public String p_trgovina="0";
	public String p_godina="0";
	public String p_status="0";
	public String p_operater="";

	/**
	 * Reset to empty on every Print press and sent as slot 13.
	 */
	public String w_filter="";
	
	/**
	 * Red message line under the inputs; cleared after a report call returns without throwing.
	 */
	protected JLabel poruka;
	public String werrmsg="";

	public JFormattedTextField w_kasaod;
	public JFormattedTextField w_kasado;
	public JFormattedTextField w_sifplacdo;
	public JFormattedTextField w_sifplacod;
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;


	public Tvrplac_Combo Cvrplacod;
	public Tvrplac_Combo Cvrplacdo;

	public Tkase_Combo Ckasaod;
	public Tkase_Combo Ckasado;

   
  
	public static JComponent p_artikal; 
//------------------------ definicija varijabli ----------------------------------------


	public Mp29p01_12(String[] args) {
		

		// Reads args[0] to args[6] in the order listed below; nothing checks the array length
		// first.
		super.setTitle("Rekapitulacija prometa po danima i vrstama prometa iz TK");
		/*  arg0 = poduzece
		    arg1 = nivo
		    arg2 = skladiste
		    arg3 = trgovina
		    arg4 = godina
		    arg5 = status
		    arg6 = operater
		    */
			p_poduzece=args[0];
			p_nivo=args[1];
			p_skladiste=args[2];
			p_trgovina=args[3];
			p_godina=args[4];
			p_status=args[5];
			p_operater=args[6];

		//-------------------------------- deklaracija podataka

		//---- numeric
		DecimalFormat f_sifplac = new DecimalFormat("###0");		

		// The pattern "###0" has no grouping separator, so 9999 shows and is sent as "9999", not
		// "9,999".
		w_kasaod= new JFormattedTextField(f_sifplac);
		w_kasado= new JFormattedTextField(f_sifplac);
		w_sifplacdo= new JFormattedTextField(f_sifplac);
		w_sifplacod= new JFormattedTextField(f_sifplac);
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));

        // 0 to 9999 spans every four-digit code, so untouched range fields select all cash
        // registers and all payment types.
        w_kasaod.setValue(new Integer(0));
        w_kasado.setValue(new Integer(9999));
        w_sifplacod.setValue(new Integer(0));
        w_sifplacdo.setValue(new Integer(9999));
 
        // Both dates default to the current day, so an untouched form reports a single day.
        Calendar calendar = Calendar.getInstance();
        w_datumod.setValue(calendar.getTime());
        w_datumdo.setValue(calendar.getTime());
		//------
        Ckasaod= new Tkase_Combo(w_kasaod,15,p_poduzece,p_trgovina);
        Ckasado= new Tkase_Combo(w_kasado,15,p_poduzece,p_trgovina);

        Cvrplacod= new Tvrplac_Combo(w_sifplacod,15,p_poduzece);
        Cvrplacdo= new Tvrplac_Combo(w_sifplacdo,15,p_poduzece);

        
		//-------- formatted fields
		

		JLabel w_kasaodLabel = new JLabel(Fun.Convert("Od kase  "));
		JLabel w_kasadoLabel = new JLabel(Fun.Convert("Do kase  "));
		JLabel w_sifplacdoLabel = new JLabel(Fun.Convert("Do vrste pla}anja  "));
		JLabel w_sifplacodLabel = new JLabel(Fun.Convert("Od vrste pla}anja "));

		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma  "));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do datuma  "));

		
		// Links each label to its field for accessibility and mnemonic focus.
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

		// Code fields are 3 columns wide and date fields 6; this sets preferred width only, not a
		// length limit.
		w_kasaod.setColumns(3);
		w_kasado.setColumns(3);
		w_sifplacdo.setColumns(3);
		w_sifplacod.setColumns(3);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);

		// The run of spaces gives the label a non-zero preferred width, so the grid row does not
		// collapse while no message is shown.
		poruka = new JLabel("                                    ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);	
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0)); 

		//-------------------------------- deklaracija podataka
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		// c is reused for every cell, so this 5-pixel left inset applies to all components.
		c.insets.left = 5;
		

		textControlsPane.setLayout(gridbag);

		// setConstraints copies c, so changing c afterwards does not affect components already
		// added. That is why each cell sets gridx, gridy and gridwidth again.
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE; //reset to default
		c.weightx = 0.0; //reset to default
		c.weighty = 0.0; //reset to default

//		===========================row1=====================================================			
		c.gridx = 0;
		// Rows 0 to 3 share one shape: label in column 0, field in column 1, combo in columns 2
		// and 3.
		c.gridy = 0;
		c.gridwidth = 1;
	    c.gridheight=1;
		gridbag.setConstraints(w_kasaodLabel, c);
		textControlsPane.add(w_kasaodLabel);

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
	    c.gridheight=1;
		gridbag.setConstraints(w_kasaod, c);
		textControlsPane.add(w_kasaod);
		
		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 2;
	    c.gridheight=1;
		gridbag.setConstraints(Ckasaod, c);
		textControlsPane.add(Ckasaod);

//      ===========================row2=====================================================			
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
	    c.gridheight=1;
		gridbag.setConstraints(w_kasadoLabel, c);
		textControlsPane.add(w_kasadoLabel);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
	    c.gridheight=1;
		gridbag.setConstraints(w_kasado, c);
		textControlsPane.add(w_kasado);

		c.gridx = 2;
		c.gridy = 1;
		c.gridwidth = 2;
	    c.gridheight=1;
		gridbag.setConstraints(Ckasado, c);
		textControlsPane.add(Ckasado);

//		===========================row3=====================================================			
        c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
	    c.gridheight=1;
		gridbag.setConstraints(w_sifplacodLabel, c);
		textControlsPane.add(w_sifplacodLabel);
       
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
	    c.gridheight=1;
		gridbag.setConstraints(w_sifplacod, c);
		textControlsPane.add(w_sifplacod);

		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 2;
	    c.gridheight=1;
		gridbag.setConstraints(Cvrplacod, c);
		textControlsPane.add(Cvrplacod);
//      ===========================row4=====================================================			
        c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
	    c.gridheight=1;
		gridbag.setConstraints(w_sifplacdoLabel, c);
		textControlsPane.add(w_sifplacdoLabel);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
	    c.gridheight=1;
		gridbag.setConstraints(w_sifplacdo, c);
		textControlsPane.add(w_sifplacdo);

		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 2;
	    c.gridheight=1;
		gridbag.setConstraints(Cvrplacdo, c);
		textControlsPane.add(Cvrplacdo);
//      ===========================row5=====================================================			
       		
	            c.gridx = 0;
			// The two date rows have only a label and a field, with no combo.
			c.gridy = 4;
			c.gridwidth = 1;
		    c.gridheight=1;
			gridbag.setConstraints(w_datumodLabel, c);
			textControlsPane.add(w_datumodLabel);

			c.gridx = 1;
			c.gridy = 4;
			c.gridwidth = 1;
		    c.gridheight=1;
			gridbag.setConstraints(w_datumod, c);
			textControlsPane.add(w_datumod);

//          ===========================row6=====================================================			
            c.gridx = 0;
			c.gridy = 5;
			c.gridwidth = 1;
		    c.gridheight=1;
			gridbag.setConstraints(w_datumdoLabel, c);
			textControlsPane.add(w_datumdoLabel);

			c.gridx = 1;
			c.gridy = 5;
			c.gridwidth = 1;
		    c.gridheight=1;
			gridbag.setConstraints(w_datumdo, c);
			textControlsPane.add(w_datumdo);
//          ===========================row7=====================================================						
             
			c.gridwidth = GridBagConstraints.REMAINDER; //end row
			c.anchor = GridBagConstraints.CENTER;
	        c.gridx = 0;
			c.gridy = 6;
			gridbag.setConstraints(poruka, c);
			textControlsPane.add(poruka);

         //=============================================================================
	
		  
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
		BorderFactory.createTitledBorder(""),
		BorderFactory.createEmptyBorder(5,5,5,5)));

		// Vertical wrapper around the bordered grid; it is stacked above the button row in
		// contentPane.
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

//---------------botuni
		JPanel p = new JPanel();
		// This button gets an empty listener and is never added to the button panel.
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		JButton wstampa1 = new JButton(Fun.Convert("[tampa"));
		wstampa1.setMnemonic(KeyEvent.VK_P);
		whelp.setMnemonic(KeyEvent.VK_H);


		// Runs the report synchronously on the event thread, so the form waits until
		// Mp29p01_22.main returns or throws.
		wstampa1.addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				//Execute when button is pressed
				w_filter="";
				// Eighteen slots are allocated; slots 14 to 17 stay empty strings.
				String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};

				par[0]=p_poduzece;
				par[1]=p_nivo;
				par[2]=p_skladiste;
				par[3]=p_trgovina;;
				par[4]=p_godina;
				par[5]=p_status;
				par[6]="Mp29p01_12";


				try{
					par[6]=p_operater;
					// getText returns the text as displayed, so edits that were never committed
					// are sent exactly as typed. An untouched upper cash-register field sends
					// "9999".
					par[7]=w_kasaod.getText();
					par[8]=w_kasado.getText() ;
					par[9]=w_sifplacod.getText() ;
					par[10]=w_sifplacdo.getText() ;
					par[11]=w_datumod.getText() ;
					par[12]=w_datumdo.getText() ;
					par[13]=w_filter;
					Mp29p01_22 myprg=new Mp29p01_22();
					myprg.main(par);

					// Reached only if the report call did not throw; on an exception the trace is
					// printed and the message line is left as it was.
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));

			    }catch (Exception ep){
			    	ep.printStackTrace();
			    }


			}

		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
			}

		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The help directory is read when the button is clicked, and the path becomes
				// helpDirectory/Mp29p01_12.pdf. If the key is absent, the path starts with "N/A/".
				helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
				String[] ppp = {helpDirectory+ "/"+w_prghelp+".pdf"};
				try{
					Fun.run(ppp);

			    }catch (Exception ep){
			    	ep.printStackTrace();
			    }
			}
		});

		// Only Help and Print are placed in the button row.
		p.add(whelp);
		p.add(wstampa1);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);

		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
	    contentPane.setLayout(box);

		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);

	}

	public void actionPerformed(ActionEvent e) {



	} //-----------------------------------kraj  actionPerformed

	/**
	 * Must run on the launcher instance. It repeats the argument copy and prepares settings and
	 * the connection before creating the visible frame.
	 */
	public void main_1 (String[] args){

		p_poduzece=args[0];
		p_nivo=args[1];
		p_skladiste=args[2];
		p_trgovina=args[3];
		p_godina=args[4];
		p_status=args[5];
		p_operater=args[6];
		// Set before the frame below is constructed, because it affects only frames created
		// afterwards.
		JFrame.setDefaultLookAndFeelDecorated(true);
		
		try{
			// A failure to load the settings is only printed; the get calls below still run and
			// may fall back to "N/A".
			IniXml.IniXml() ;
		}catch (Exception ep){
			ep.printStackTrace();
		}
 		helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
 		databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
                 
        dbDriver=IniXml.opcije.get("dbDriver", "N/A");
        dbUrl=IniXml.opcije.get("dbUrl", "N/A");
        dbUser=IniXml.opcije.get("dbUser", "N/A");
        dbPassword=IniXml.opcije.get("dbPassword", "N/A");
 		
        // Plain concatenation with no separator, so pdfDirectory must end with one. For example,
        // "out/" gives "out/Rekapitulacija primki.pdf".
        sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";

		//------------------------------------------ spajanje na bazu
		try {
			String databaseDriverName = dbDriver;
			// Loading the driver class lets DriverManager find it for the dbUrl connection on the
			// next line.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		//------------------------------------------ spajanje na bazu
		frame = new Mp29p01_12(args);
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				try {
					// If the connection was never opened, con is null; the resulting exception is
					// caught and printed like a failed close.
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}

			}
		});

		// Fixed 600 by 300 size; Fun.center then positions the frame before it is shown.
		frame.setSize(600,300);
		Fun.center(frame);
		frame.setVisible(true);
       

	}

	//------------------ glavna procedura-------------------------

  
	public static void main(String[] args) {

		// The constructor needs args, so running main with fewer than seven arguments fails before
		// main_1 starts.
		Mp29p01_12 m=new Mp29p01_12(args);
		m.main_1(args);
		
	}

}
