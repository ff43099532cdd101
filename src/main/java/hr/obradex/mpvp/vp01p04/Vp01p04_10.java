/*
 * Shows a Swing filter form for printing an invoice journal and hands the chosen filters to
 * Vp01p04_6 as a string array. The static main builds one instance that is never shown; its main_1
 * loads settings from IniXml, opens a JDBC connection and reads a flag from table tchk. The flag
 * goes back into args[8], and a second instance built from those args is the window the user sees.
 * Its print button packs the dates, warehouse, partner, movement-type, invoice ranges and checkbox
 * into fixed slots. Closing that window closes the first instance's connection.
 */
package hr.obradex.mpvp.vp01p04;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.TvrpromVpi_Combo;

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
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The ActionListener method this class implements is empty, so all button handling lives in the
 * anonymous listeners built in the constructor.
 */
public class Vp01p04_10 extends MyJFrame implements ActionListener {
	public String w_prghelp = "Vp01p04_10";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public Connection con;
	public String naziv_cjenika = "";
	public String dateFormat = "dd/MM/yyyy";
	public JFrame frame;

	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String w_filter = "";

	protected JLabel poruka;
	public String werrmsg = " ";

	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_sifsklaod;
	public JFormattedTextField w_sifsklado;
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public JFormattedTextField w_sifpromod;
	public JFormattedTextField w_sifpromdo;
	public TvrpromVpi_Combo Csifpromod;
	public TvrpromVpi_Combo Csifpromdo;
	public JFormattedTextField w_racod;
	public JFormattedTextField w_racdo;
	public Tpartner_Combo Csifpart;

	public static JComponent p_artikal;

	/**
	 * Only the value 1 shows the warehouse range row. The constructor sets it from args[8], and
	 * read_chk may overwrite it from the database.
	 */
	public int w_dali_skladiste=0;

	public JCheckBox b_donos;

	/**
	 * Needs at least seven args, because it reads args[0] to args[6] directly. If args[8] is
	 * missing or not a number, the parse below fails and the flag stays 0.
	 */
	public Vp01p04_10(String[] args) {

		super.setTitle("Dnevnik faktura");
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

       
		try{
			w_dali_skladiste=Integer.parseInt(args[8]);
		}catch (Exception sqle){ 
		 	w_dali_skladiste = 0;
		}
					   
		// These patterns have no grouping separator, so getText returns plain digits such as
		// 123456, and those texts are what the print button sends on.
		DecimalFormat f_sifpart = new DecimalFormat("#####0");
		DecimalFormat f_sifskla = new DecimalFormat("###0");
		DecimalFormat f_sifprom = new DecimalFormat("###0");
		
		w_sifpart = new JFormattedTextField(f_sifpart);
		w_sifsklaod = new JFormattedTextField(f_sifskla);
		w_sifsklado = new JFormattedTextField(f_sifskla);
		// Both date fields always use dd/MM/yyyy, the field's initial value. main_1 assigns
		// dateFormat only after a constructor has already built these fields.
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sifpromod = new JFormattedTextField(f_sifprom);
		w_sifpromdo = new JFormattedTextField(f_sifprom);

		w_sifpart.setValue(new Integer(0));
		// p_skladiste must parse as an int, or the constructor throws. Both ends of the warehouse
		// range start at the user's own warehouse.
		w_sifsklaod.setValue(new Integer(Integer.parseInt(p_skladiste)));
		w_sifsklado.setValue(new Integer(Integer.parseInt(p_skladiste)));
		w_datumod.setValue(new Date());
		w_datumdo.setValue(new Date());
		w_sifpromod.setValue(new Integer(0));
		w_sifpromdo.setValue(new Integer(9999));
		
		w_datumdo.setValue(new Date());

		// start date defaults to the first day of the current year
		GregorianCalendar dod =new GregorianCalendar();
		// Only the day and month are reset, so the year and the current time of day carry over. A
		// day in mid-year becomes day 1 of month 0, January, of the same year.
		dod.setTime ((Date)w_datumdo.getValue());
		dod.set(dod.DAY_OF_MONTH,1);
		dod.set(dod.MONTH,0);
		
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);

		
		// Each combo is given the text field it sits beside and the company code. args[0] below
		// holds the same value as p_poduzece.
		Csifpart = new Tpartner_Combo(w_sifpart,15,p_poduzece);
		
		Csifpromod = new TvrpromVpi_Combo(w_sifpromod,15,args[0]);
		Csifpromdo = new TvrpromVpi_Combo(w_sifpromdo,15,args[0]);

		// The checkbox starts unchecked, and its state becomes par[15] as "1" or "0".
		b_donos = new JCheckBox();
        JLabel b_donosLabel = new JLabel(Fun.Convert("VLASNIK PARTNERA"));
        b_donosLabel.setLabelFor(b_donos);
        b_donos.setToolTipText(Fun.Convert("Da li da od}tampa za vlasnika partnera ?"));
        b_donos.setSelected(false);




            //Create the labels.
        JLabel w_sifpartLabel = new JLabel(Fun.Convert("Za kupca "));
        JLabel w_sifsklaodLabel = new JLabel(Fun.Convert("Od skladišta "));
        JLabel w_sifskladoLabel = new JLabel(Fun.Convert("Do skladišta"));

        JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
        JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do datuma"));

        JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
        JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));
        
        
            //Associate the labels with their associated text box.
        w_sifpartLabel.setLabelFor(w_sifpart);
        w_sifsklaodLabel.setLabelFor(w_sifsklaod);
        w_sifskladoLabel.setLabelFor(w_sifsklado);
        w_datumodLabel.setLabelFor(w_datumod);
        w_datumdoLabel.setLabelFor(w_datumdo);
        w_sifpromodLabel.setLabelFor(w_sifpromod);
        w_sifpromdoLabel.setLabelFor(w_sifpromdo);

        
            //Create tooltips for the components.
        w_sifpart.setToolTipText(Fun.Convert("Šifra kupca "));
        w_sifsklaod.setToolTipText(Fun.Convert("Od skladišta "));
        w_sifsklado.setToolTipText(Fun.Convert("Do skladišta "));
        w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
        w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
        w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
        w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));

        
		w_sifpart.setColumns(4);
		w_sifsklaod.setColumns(3);
		w_sifsklado.setColumns(3);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_sifpromod.setColumns(3);
		w_sifpromdo.setColumns(3);
		
		
			new DecimalFormat("#####0");
		// The invoice range fields reuse the partner code format. Their defaults of 0 to 999999
		// span every number the six-digit pattern shows.
		w_racod = new JFormattedTextField(f_sifpart);
		w_racod.setValue(new Integer(0));
		w_racod.setColumns(4);

		JLabel l_racod = new JLabel(Fun.Convert("Od računa"));

		w_racdo = new JFormattedTextField(f_sifpart);
		w_racdo.setValue(new Integer(999999));
		w_racdo.setColumns(4);

		JLabel l_racdo = new JLabel(Fun.Convert("Do "));
		
		
		// The blank text gives the red message label an initial width before any message is set.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		
        //Add the text fields to the panel.
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        // One constraints object is reused for every component. GridBagLayout.setConstraints
        // stores a copy, so later changes to c do not move components already added.
        GridBagConstraints c = new GridBagConstraints();
        c.insets.left = 5;

        textControlsPane.setLayout(gridbag);
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.weighty = 0.0;       		
		
		
        // The warehouse row is laid out only when the flag is 1. Its fields still keep their
        // defaults and are still sent as par[9] and par[10] when hidden.
        if (w_dali_skladiste == 1) {
				
			c.gridx = 0; 
			c.gridy = 1; 
			c.gridwidth = 1; 
			c.gridheight = 1;
			gridbag.setConstraints(w_sifsklaodLabel,c);
			textControlsPane.add(w_sifsklaodLabel);
        		
			c.gridx = 1; 
			c.gridy = 1; 
			c.gridwidth = 1; 
			c.gridheight = 1;
			gridbag.setConstraints(w_sifsklaod,c);
			textControlsPane.add(w_sifsklaod);

			c.gridx = 2; 
			c.gridy = 1; 
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_sifskladoLabel,c);
			textControlsPane.add(w_sifskladoLabel);
        		
			c.gridx = 3; 
			c.gridy = 1; 
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_sifsklado,c);
			textControlsPane.add(w_sifsklado);
			
		}
				
			// The used rows are 1, 3, 5, 7, 8, 9 and 13. GridBagLayout gives rows with no
			// components zero height, so the gaps, and a hidden warehouse row, leave no blank
			// space.
			c.gridx = 0; 
			c.gridy = 3; 
			c.gridwidth = 1; 
			c.gridheight = 1;
			gridbag.setConstraints(w_datumodLabel,c);
			textControlsPane.add(w_datumodLabel);
        		
			c.gridx = 1; 
			c.gridy = 3; 
			c.gridwidth = 1; 
			c.gridheight = 1;
			gridbag.setConstraints(w_datumod,c);
			textControlsPane.add(w_datumod);

			c.gridx = 2; 
			c.gridy = 3; 
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_datumdoLabel,c);
			textControlsPane.add(w_datumdoLabel);
        		
			c.gridx = 3; 
			c.gridy = 3; 
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_datumdo,c);
			textControlsPane.add(w_datumdo);
										
			c.gridx = 0; 
			c.gridy = 5; 
			c.gridwidth = 1; 
			c.gridheight = 1;
			gridbag.setConstraints(w_sifpartLabel,c);
			textControlsPane.add(w_sifpartLabel);
        		
			c.gridx = 1; 
			c.gridy = 5; 
			c.gridwidth = 1; 
			c.gridheight = 1;
			gridbag.setConstraints(w_sifpart,c);
			textControlsPane.add(w_sifpart);
			
			c.gridx = 2; 
			c.gridy = 5; 
			c.gridwidth = 1; 
			c.gridheight = 1;
			gridbag.setConstraints(Csifpart,c);
			textControlsPane.add(Csifpart);

			


        		
			c.gridx = 0; 
			c.gridy = 7; 
			c.gridwidth = 1; 
			c.gridheight = 1;
			gridbag.setConstraints(w_sifpromodLabel,c);
			textControlsPane.add(w_sifpromodLabel);
        		
			c.gridx = 1; 
			c.gridy = 7; 
			c.gridwidth = 1; 
			c.gridheight = 1;
			gridbag.setConstraints(w_sifpromod,c);
			textControlsPane.add(w_sifpromod);
			
			

			c.gridx = 2; 
			c.gridy = 7; 
			c.gridwidth = 1; 
			c.gridheight = 1;
			gridbag.setConstraints(Csifpromod,c);
			textControlsPane.add(Csifpromod);

			
			c.gridx = 3; 
			c.gridy = 7; 
			c.gridwidth = 1; 
			c.gridheight = 1;
			gridbag.setConstraints(w_sifpromdoLabel,c);
			textControlsPane.add(w_sifpromdoLabel);
        		
			c.gridx = 4; 
			c.gridy = 7; 
			c.gridwidth = 1; 
			c.gridheight = 1;
			gridbag.setConstraints(w_sifpromdo,c);
			textControlsPane.add(w_sifpromdo);

			
			c.gridx = 5; 
			c.gridy = 7; 
			c.gridwidth = 1; 
			c.gridheight = 1;
			gridbag.setConstraints(Csifpromdo,c);
			textControlsPane.add(Csifpromdo);

			
			c.gridx = 0; 
			c.gridy = 8; 
			c.gridwidth = 1; 
			c.gridheight = 1;
			gridbag.setConstraints(b_donosLabel,c);
			textControlsPane.add(b_donosLabel);
        		
			c.gridx = 1; 
			c.gridy = 8; 
			c.gridwidth = 1; 
			c.gridheight = 1;
			gridbag.setConstraints(b_donos,c);
			textControlsPane.add(b_donos);
			
			
			c.gridx = 0; 
			c.gridy = 9; 
			c.gridwidth = 1; 
			c.gridheight = 1;
			gridbag.setConstraints(l_racod,c);
			textControlsPane.add(l_racod);
        		
			c.gridx = 1; 
			c.gridy = 9; 
			c.gridwidth = 1; 
			c.gridheight = 1;
			gridbag.setConstraints(w_racod,c);
			textControlsPane.add(w_racod);

			

			c.gridx = 2; 
			c.gridy = 9; 
			c.gridwidth = 1; 
			c.gridheight = 1;
			gridbag.setConstraints(l_racdo,c);
			textControlsPane.add(l_racdo);
        		
			c.gridx = 3; 
			c.gridy = 9; 
			c.gridwidth = 1; 
			c.gridheight = 1;
			gridbag.setConstraints(w_racdo,c);
			textControlsPane.add(w_racdo);
			

	    
	        //Add the message label.
		c.gridwidth = GridBagConstraints.REMAINDER; 
		c.anchor = GridBagConstraints.CENTER;
          	c.gridx = 0;
		c.gridy = 13;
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
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));
		JButton wstampa1 = new JButton(Fun.Convert("Štampa"));
		whelp.setMnemonic(KeyEvent.VK_H);
		wstampa1.setMnemonic(KeyEvent.VK_P);
			
		
		// Builds a 26-slot argument array. Slots 18 to 25 stay empty.
		wstampa1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
				
	        	String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "","", "", "", "", "", "", "", "", "", ""};
	            par[0] = p_poduzece;
	            par[1] = p_nivo;
	            par[2] = p_skladiste;
	            par[3] = p_trgovina;
	            par[4] = p_godina;
	            par[5] = p_status;
	            // This placeholder is overwritten with the operator at the first step inside the
	            // try.
	            par[6] = "Vp01p04_1"; //nijebitno za ovu obradu
	            
				try{					
			    	par[6] = p_operater;
			    	par[7] = w_datumod.getText();
			    	par[8] = w_datumdo.getText();
			    	par[9] = w_sifsklaod.getText();
			    	par[10] = w_sifsklado.getText();

			    	// The single partner code fills both ends of the partner range, so the default
			    	// 0 is sent as 0 to 0.
			    	par[11] = w_sifpart.getText();
			    	par[12] = w_sifpart.getText();

			    	par[13] = w_sifpromod.getText();
			    	par[14] = w_sifpromdo.getText();

			    	if (b_donos.isSelected())
			    		par[15] = "1";
			    	else
			    		par[15] = "0";
		    	
			    	par[16] = w_racod.getText();
			    	par[17] = w_racdo.getText();
			    	
		    	
					// The report runs in this event thread, so the form waits until it returns.
					// Any exception is only printed, and the message label is left unchanged.
					Vp01p04_6 myprg = new Vp01p04_6();
					myprg.main(par);

			    	// The message line is blanked only after the report call returns without an
			    	// exception.
			    	poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));	            
				} catch(Exception ep){
			            ep.printStackTrace();
			    }
							

			}
        });        	
        
        
		wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
			}
        });        	

		whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {				
            	// helpDirectory is read when the button is clicked, so the value main_1 assigns
            	// after construction is the one used.
            	String[] ppp = { helpDirectory +"/" + w_prghelp + ".pdf" };
            	try{
               	     Fun.run(ppp);
            	}catch(Exception e){
            		e.printStackTrace();
            	}
            }
        });
		
		// Only the print and help buttons are placed on the button panel.
		p.add(wstampa1);
		p.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);				

		// Lay out the text controls and the buttons.
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);
	}
	
	
    public void actionPerformed(ActionEvent e) {
    }
			

	
	/**
	 * Needs at least nine args, since it writes args[8] below. Runs on the hidden instance created
	 * by main.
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
		}catch (Exception ep){
			ep.printStackTrace();
		}
	    // Any key missing from the settings yields the text N/A, except dateFormat, which falls
	    // back to dd/MM/yyyy.
	    helpDirectory   = IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory   = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath   = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver        = IniXml.opcije.get("dbDriver","N/A");
		dbUrl           = IniXml.opcije.get("dbUrl","N/A");
		dbUser          = IniXml.opcije.get("dbUser","N/A");
		dbPassword      = IniXml.opcije.get("dbPassword","N/A");
		dateFormat      = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

	    sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		
		try{
		    String databaseDriverName = dbDriver;
		    // Loading the driver class by name lets it register with DriverManager. If this step
		    // or the connection fails, con stays null and read_chk fails inside its own try,
		    // keeping the flag parsed from args[8].
		    Class.forName(databaseDriverName).newInstance();				 
		    con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		}catch (Exception sqle){ 
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		read_chk();
		
		// Writes the possibly updated flag back into the args, so the constructor of the displayed
		// frame reads it from args[8].
		args[8] = new StringBuilder().append(w_dali_skladiste).toString();
		
		// The shown frame is a separate instance with its own fields. Only helpDirectory is copied
		// to it, and the connection stays on this instance.
		frame = new Vp01p04_10(args);
		((Vp01p04_10) frame).helpDirectory = helpDirectory;
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				try{
        		     // Closes this hidden instance's connection. If it was never opened, the
        		     // resulting exception is caught and printed.
        		     con.close();
        		}catch (Exception sqle){
    		        sqle.printStackTrace();
    		        System.out.println(sqle.getMessage());
        		}
			}
		});		
  	    frame.setSize(800,250);
		Fun.center(frame);
		frame.setVisible(true);
		
	}
	/**
	 * Takes the status of the first tchk row for this company and program, ordered by redni. With
	 * no row, the flag keeps its current value. The method returns true in every case.
	 */
	private boolean read_chk(){
		Statement stmt_read;
		ResultSet rs;

		try{
		   
			// p_poduzece is placed in the query unquoted, so it must be numeric text for the
			// statement to parse.
			String sql  = "select status from tchk where " + 
				" poduzece     = " + p_poduzece + 
				" and program  = 'Vp01p04_1' " +
				" order by redni";                     
			stmt_read = con.createStatement();
		    rs = stmt_read.executeQuery(sql);
			if (rs.next() ) {
				w_dali_skladiste = Fun.myGetInt(rs, "status");
			}
			rs.close();
			stmt_read.close();
		}catch (Exception sqle){ 
	        sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		return true;
	}	
	
	public static void main(String[] args) {
		// This instance builds a full form that is not made visible here. It serves only to load
		// settings, hold the connection and pick the flag for the frame main_1 shows.
		Vp01p04_10 m = new Vp01p04_10(args);
		m.main_1(args);
    }
}
