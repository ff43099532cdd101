/*
 * Builds a Swing form that collects the filters for a sales journal printout (date range,
 * warehouse range, customer, transaction type range, invoice number range and an owner flag) and,
 * when Print is pressed, packs them into a 25-element string array passed to Vp01p14_7.main.
 * Startup goes through main, which builds one instance from args and calls main_1 on it. main_1
 * reads settings through IniXml, opens the JDBC connection, and loads a status flag from tchk into
 * w_dali_skladiste. It then writes that flag to args[8] and builds a second instance from those
 * args, which is the frame actually shown. The warehouse row is laid out only when args[8] parses
 * to 1.
 */
package hr.obradex.mpvp.vp01p14;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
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
 * The class is used both as the startup object that holds settings and the connection, and as the
 * visible form; see main_1 for how the two instances split these roles.
 */
public class Vp01p14_11  extends MyJFrame
							implements ActionListener {
/**
 *  Program za  listanje dnevnika prodaje
 */

	public String w_prghelp = "Vp01p14_11"; 
	/**
	 * These connection and directory fields stay empty on the shown frame except helpDirectory;
	 * main_1 fills them only on the instance that runs it.
	 */
	public String helpDirectory="";
	public String databaseDirectory="";
	public String sNameOfPdf="";
	public String acrobatpath="";
	public String pdfDirectory="";
	public  String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";
	/**
	 * Opened in main_1 and closed by the shown frame's window-closing listener; it stays null if
	 * the driver or connection step fails.
	 */
	public Connection con;

	/**
	 * Always empty here, so sNameOfPdf ends up as pdfDirectory followed by ".pdf".
	 */
	public String naziv_cjenika="";
	/**
	 * The constructor builds the date fields with this field's initial value, so the value main_1
	 * later reads from settings is stored only on the instance running main_1.
	 */
	public String dateFormat="dd/MM/yyyy";

	public JFrame frame;
	public String p_poduzece = "0";
	public String p_nivo     = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina    = "0";
	public String p_status    = "0";
	public String p_operater    = "";
	public String w_filter    = "";

	protected JLabel poruka;
	public String werrmsg    = " ";
	
	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_sifsklaod;
	public JFormattedTextField w_sifsklado;
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public JFormattedTextField w_sifpromod;
	public JFormattedTextField w_sifpromdo;
	public TvrpromVpi_Combo Csifpromod;
	public TvrpromVpi_Combo Csifpromdo;
	public Tpartner_Combo Csifpart;
	public JFormattedTextField w_racod;
	public JFormattedTextField w_racdo;
	
	public static JComponent p_artikal;

	/**
	 * Set to 1 to show the warehouse range row; any other value hides it.
	 */
	public int w_dali_skladiste=0;
	public JCheckBox b_donos;

	public Vp01p14_11(String[] args) {

        super.setTitle("Dnevnik faktura sa mar\u017eom kroz sva skladi\u0161ta");
		
		// args must hold at least indexes 0 to 6 here, and main_1 also writes args[8], so callers
		// pass at least 9 elements.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		
		try {
			   // A missing or non-numeric args[8] drops into the catch and leaves the warehouse
			   // row hidden.
			   w_dali_skladiste	= Integer.parseInt(args[8]);
		       } catch (Exception sqle) {w_dali_skladiste = 0;}
		
		DecimalFormat f_sifpart = new DecimalFormat("#####0");
		DecimalFormat f_sifskla = new DecimalFormat("###0");
		DecimalFormat f_sifprom = new DecimalFormat("###0");
		
		w_sifpart = new JFormattedTextField(f_sifpart);
		w_sifsklaod=new JFormattedTextField(f_sifskla);
		w_sifsklado=new JFormattedTextField(f_sifskla);
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sifpromod=new JFormattedTextField(f_sifprom);
		w_sifpromdo=new JFormattedTextField(f_sifprom);
		//inicijalizacija
		w_sifpart.setValue(new Integer(0));
		w_sifsklaod.setValue(new Integer(0));
		w_sifsklado.setValue(new Integer(9999));
		w_datumod.setValue(new Date());
		w_datumdo.setValue(new Date());
		w_sifpromod.setValue(new Integer(0));
		w_sifpromdo.setValue(new Integer(9999));
		w_datumdo.setValue(new Date());
		// Moves the from-date to the first day of January of the current year, keeping the time of
		// day, for example a day in March becomes 1 January of the same year; the to-date stays
		// today.
		GregorianCalendar dod=new GregorianCalendar();
		dod.setTime((Date) w_datumdo.getValue());
		dod.set(Calendar.DAY_OF_MONTH,1);
		dod.set(Calendar.MONTH,0);
		Date odset=new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);
		Csifpart = new Tpartner_Combo(w_sifpart,15,p_poduzece);
		Csifpromod = new TvrpromVpi_Combo(w_sifpromod,15,args[0]);
		Csifpromdo = new TvrpromVpi_Combo(w_sifpromdo,15,args[0]);
		//donos vlasniku
		b_donos = new JCheckBox();
		JLabel b_donosLabel = new JLabel(Fun.Convert("VLASNIK PARTNERA"));
		b_donosLabel.setLabelFor(b_donos);
		b_donos.setToolTipText(Fun.Convert("Da li da od}tampa za vlasnika partnera ?"));
		b_donos.setSelected(false);

		JLabel w_sifpartLabel = new JLabel(Fun.Convert("Za kupca "));
		JLabel w_sifsklaodLabel = new JLabel(Fun.Convert("Od skladi\u0161ta "));
		JLabel w_sifskladoLabel = new JLabel(Fun.Convert("Do skladi\u0161ta"));
		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do datuma"));
		JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
		JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));
		w_sifpartLabel.setLabelFor(w_sifpart);
		w_sifsklaodLabel.setLabelFor(w_sifsklaod);
		w_sifskladoLabel.setLabelFor(w_sifsklado);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		w_sifpromodLabel.setLabelFor(w_sifpromod);
		w_sifpromdoLabel.setLabelFor(w_sifpromdo);
		w_sifpart.setToolTipText(Fun.Convert("\u0160ifra kupca "));
		w_sifsklaod.setToolTipText(Fun.Convert("Od skladi\u0161ta "));
		w_sifsklado.setToolTipText(Fun.Convert("Do skladi\u0161ta "));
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
	    
	    
		// The invoice fields reuse the six-digit customer format, so the default range 0..999999
		// fits without grouping separators.
		w_racod = new JFormattedTextField(f_sifpart);
	    w_racod.setValue(new Integer(0));
	    w_racod.setColumns(4);
		JLabel l_racod = new JLabel(Fun.Convert("Od ra\u010duna"));

		w_racdo = new JFormattedTextField(f_sifpart);
		w_racdo.setValue(new Integer(999999));
		w_racdo.setColumns(4);
		JLabel l_racdo = new JLabel(Fun.Convert("Do "));
		
	    // The message label starts as spaces so it reserves width in the layout before any text is
	    // set.
	    poruka = new JLabel("                                       ") ;
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		
		//Lay out the text controls and the labels.
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left=5;
		
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill= GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		// When the row is hidden, the warehouse fields keep their 0..9999 defaults and are still
		// sent in par[9] and par[10].
		if (w_dali_skladiste == 1) {
			c.gridx = 0; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
			gridbag.setConstraints(w_sifsklaodLabel, c); textControlsPane.add(w_sifsklaodLabel);
			c.gridx = 1; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
			gridbag.setConstraints(w_sifsklaod, c); textControlsPane.add(w_sifsklaod);
	
			c.gridx = 2; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
			gridbag.setConstraints(w_sifskladoLabel, c); textControlsPane.add(w_sifskladoLabel);
			c.gridx = 3; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
			gridbag.setConstraints(w_sifsklado, c); textControlsPane.add(w_sifsklado);
		}
		// Rows use gaps in gridy (1, 3, 5, 7, 8, 9, 13); GridBagLayout gives empty rows no height,
		// so the gaps add no space.
		c.gridx = 0; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_datumodLabel, c); textControlsPane.add(w_datumodLabel);
		c.gridx = 1; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_datumod, c); textControlsPane.add(w_datumod);
		
		c.gridx = 2; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_datumdoLabel, c); textControlsPane.add(w_datumdoLabel);
		c.gridx = 3; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_datumdo, c); textControlsPane.add(w_datumdo);
		
		
		c.gridx = 0; c.gridy = 5; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_sifpartLabel, c); textControlsPane.add(w_sifpartLabel);
		c.gridx = 1; c.gridy = 5; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_sifpart, c); textControlsPane.add(w_sifpart);

		c.gridx = 2; c.gridy = 5; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(Csifpart, c); textControlsPane.add(Csifpart );
	
		c.gridx = 0; c.gridy = 7; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_sifpromodLabel, c); textControlsPane.add(w_sifpromodLabel);
		c.gridx = 1; c.gridy = 7; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_sifpromod, c); textControlsPane.add(w_sifpromod);
		c.gridx = 2; c.gridy = 7; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(Csifpromod, c); textControlsPane.add(Csifpromod);
		c.gridx = 3; c.gridy = 7; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_sifpromdoLabel, c); textControlsPane.add(w_sifpromdoLabel);
		c.gridx = 4; c.gridy = 7; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_sifpromdo, c); textControlsPane.add(w_sifpromdo);
		c.gridx = 5; c.gridy = 7; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(Csifpromdo, c); textControlsPane.add(Csifpromdo);
		
		c.gridx = 0; c.gridy = 8; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(b_donosLabel, c); textControlsPane.add(b_donosLabel);
		c.gridx = 1; c.gridy = 8; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(b_donos, c); textControlsPane.add(b_donos);
		
		c.gridx = 0; c.gridy = 9; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(l_racod, c); textControlsPane.add(l_racod);
		c.gridx = 1; c.gridy = 9; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_racod, c); textControlsPane.add(w_racod);

        c.gridx = 2; c.gridy = 9; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(l_racdo, c); textControlsPane.add(l_racdo);
        c.gridx = 3; c.gridy = 9; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_racdo, c); textControlsPane.add(w_racdo);
		
		// REMAINDER with CENTER lets the message span the full width under all fields.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0; c.gridy =13;
		gridbag.setConstraints(poruka, c); textControlsPane.add(poruka);
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                     BorderFactory.createTitledBorder(""),
 	                                 BorderFactory.createEmptyBorder(5,5,5,5)));
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel buttonPane = new JPanel();
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));
		final JButton wstampa1 = new JButton(Fun.Convert("\u0160tampa"));
		whelp.setMnemonic(KeyEvent.VK_H);
		wstampa1.setMnemonic(KeyEvent.VK_P);

		wstampa1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Slots 18 to 24 stay as empty strings; the receiving program gets a fixed-length
				// array regardless.
				String[ ] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
				par[0] = p_poduzece; par[1] = p_nivo; par[2] = p_skladiste; par[3] = p_trgovina; par[4] = p_godina;
				par[5] = p_status; par[6] = "Vp01p14_1";
				try {
					// This replaces the program name put in par[6] above, so the callee receives
					// the operator in slot 6.
					par[6] = p_operater;
                   // getText passes the displayed text, so dates go out in the field's format
                   // (dd/MM/yyyy by default) and numbers without grouping, for example "9999".
                   par[7] = w_datumod.getText();
                   par[8] = w_datumdo.getText();
                   par[9] = w_sifsklaod.getText();
                   par[10] = w_sifsklado.getText();
				   // The same customer code fills both slot 11 and slot 12.
				   par[11] = w_sifpart.getText();
                   par[12] = w_sifpart.getText();
                   par[13] = w_sifpromod.getText();
                   par[14] = w_sifpromdo.getText();
                   // The owner checkbox is passed as the string "1" when ticked and "0" otherwise.
                   if (b_donos.isSelected()) {par[15] = "1";} else {par[15] = "0";}
                   par[16] = w_racod.getText();
                   par[17] = w_racdo.getText();
                 
				   // The print program runs on the event thread inside this listener, so the form
				   // waits until Vp01p14_7.main returns; any exception is only printed.
				   Vp01p14_7 myprg = new Vp01p14_7();
				   myprg.main(par);
					// Clears any earlier message once the print call returns without an exception.
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				} catch(Exception ep) {
					ep.printStackTrace();		
				};
				
			}
      });
		wcancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
			}
		});
		
		whelp.addActionListener(new java.awt.event.ActionListener() {
			
			@Override
			public void actionPerformed(java.awt.event.ActionEvent event) {
				// The help file path is helpDirectory/Vp01p14_11.pdf. helpDirectory stays empty
				// unless main_1 filled it for this instance.
				String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
				try{
					// Fun.run gets a one-element array with the help PDF path; a failure is
					// printed and the form stays open.
					Fun.run(ppp);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});
		buttonPane.add(wstampa1);
		buttonPane.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
		buttonPane.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);       
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(buttonPane);
		setContentPane(contentPane);

	}
		
	
	/**
	 * Unused by the buttons, which each have their own anonymous listener; it exists to satisfy
	 * the ActionListener interface.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		
	}
	/**
	 * Order matters: settings before the connection, the connection before read_chk, and read_chk
	 * before args[8] is written and the shown frame is built from args.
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
		// A failure here is only printed, and the lookups below then run anyway.
		try {IniXml.IniXml();} catch(Exception ep) {
			ep.printStackTrace();		
		};
		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");
		dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		// With naziv_cjenika empty, a pdfDirectory of "C:/pdf/" gives "C:/pdf/.pdf".
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";	

		try{
			String databaseDriverName = dbDriver;
	        // Loads the driver class by name from settings; if this or the connection fails, con
	        // stays null and read_chk fails inside its own catch.
	        Class.forName(databaseDriverName).newInstance();
			
	        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	        }catch(Exception sqle){
	                sqle.printStackTrace();
	                System.out.println(sqle.getMessage());
		}
		// If read_chk finds no row or fails, w_dali_skladiste keeps the value this instance parsed
		// from args[8].
		read_chk();
		// Writing the flag back into args is how the shown frame learns it, since its constructor
		// reads args[8].
		args[8]= w_dali_skladiste+"";
		
		// The frame shown is a new instance built from args. The instance that called main_1 only
		// reads settings and opens con, and the new frame's listeners read their own fields, such
		// as helpDirectory, and not this one's, so helpDirectory is copied to the new frame.
		Vp01p14_11 shown = new Vp01p14_11(args);
		shown.helpDirectory = helpDirectory;
		frame = shown;
		// The listener closes con of this startup instance, the only one that opened a connection;
		// the shown frame's own con field stays null.
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				}catch(Exception sqle){
					sqle.printStackTrace();
	                System.out.println(sqle.getMessage());
				}
			}
		});
		// Fixed size of 800 by 250, then centered by Fun.center before it is made visible.
		frame.setSize(800,250);
		Fun.center(frame);
		frame.setVisible(true);
	}

	/**
	 * Always returns true, and main_1 ignores the result; its real output is the w_dali_skladiste
	 * field.
	 */
	private  boolean read_chk() {
		try {
		    // Filters on the literal program code 'Vp01p14_1' and the company from p_poduzece,
		    // ordered by redni.
		    String sql = "select status from tchk where  poduzece     = ?" +
			" and program  = 'Vp01p14_1'  order by redni" ;
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			// Only the first row by redni is read; with no rows the field keeps its earlier value.
			if (rs.next()) {
           w_dali_skladiste = Fun.myGetInt(rs,"status");
         }
        // The result set and statement are closed only on success; an exception skips these two
        // lines.
        rs.close();
        stmt_read.close();
   		} catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
   		}
   		return true;
		
	}

	/**
	 * The instance built here is never shown; it runs main_1, which builds and shows a second
	 * instance from the updated args.
	 */
	public static void main(String[] args) {
		Vp01p14_11 m= new Vp01p14_11(args);
		m.main_1(args);
	}
}
