/*
 * Builds a Swing window for choosing ranges of article codes, tax codes, goods groups and dates,
 * and hands those choices to other programs as string arrays. `main` first runs the constructor,
 * which copies the seven context arguments into fields, creates the input fields and lays out the
 * form. It then calls `main_1`, which loads settings, swaps in the configured date pattern, opens
 * the JDBC connection and shows the window. The print button packs the context and the field texts
 * into an array for `Vp02p07_1`. The articles button opens `Mp25p01_art`, which writes into
 * whichever article field last lost focus.
 */
package hr.obradex.mpvp.vp02p07;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tporez_Combo;
import hr.obradex.util.Trobgrup_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.DateFormatter;
import javax.swing.text.DefaultFormatterFactory;

/**
 * The class is its own `ActionListener`, but each button below gets its own anonymous listener
 * instead.
 */
public class Vp02p07 extends MyJFrame implements  ActionListener {
	public String w_prghelp ="Vp02p07";
	public String helpDirectory="";
	public String databaseDirectory="";
	
	public String sNameOfPdf="";
	public String acrobatpath=""; // putanja do pdf citaca
	public String pdfDirectory="";

	/**
	 * Database settings start empty and are filled by `main_1` from the settings store. `con`
	 * stays null if the connection attempt there fails.
	 */
	public   String dbDriver="";
	public   String dbUrl="";
	public   String dbUser="";
	public   String   dbPassword="";
    public   Connection con;


	public String naziv_cjenika ="Rekapitulacija primki"; 
	public String dateFormat = "dd/MM/yyyy"; 

	public JFrame frame;

	/**
	 * Context values passed on to every called program. They are overwritten from
	 * `args[0]`..`args[6]` in both the constructor and `main_1`.
	 */
	public  String p_poduzece="0";
	public  String p_nivo="0";
	public  String p_skladiste="0";
	public  String p_trgovina="0";
	public  String p_godina="0";
	public  String p_status="0";
	public  String p_operater="";
	public  String w_filter="";
	
	 protected JLabel poruka;
     public String werrmsg=" ";
	public JFormattedTextField w_sifartod;
	public JFormattedTextField w_sifartdo;
	public JFormattedTextField w_sifporod;
	public JFormattedTextField w_sifpordo;
	public JFormattedTextField w_robod;
	public JFormattedTextField w_robdo;
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public final JButton wartikli;

	public  Tporez_Combo Csifporod, Csifpordo;
	public  Trobgrup_Combo Crobod, Crobdo;

	public JCheckBox b_sifart;
	public JCheckBox b_nazart;

	 /**
	  * Static, so it is shared by every instance. It stays null until one of the two article
	  * fields has lost focus at least once, and the articles button passes it on as is.
	  */
	 public static JComponent p_artikal;

	public void actionPerformed(ActionEvent e) {

	}


	/**
	 * Needs at least seven arguments; fewer throw `ArrayIndexOutOfBoundsException` at the first
	 * missing index. `args[0]` must also parse as an int for the goods group combos.
	 */
	public Vp02p07(String[] args) {

		super.setTitle("Devizna kartica cijene");

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

	
		// These patterns have no grouping separator, so the upper bound 999999999 is shown as one
		// unbroken digit string, and `getText` later returns it that way.
		DecimalFormat f_sifart = new DecimalFormat("########0");
		
		DecimalFormat f_sifrogr = new DecimalFormat("###0");
        
		
		w_sifartod = new JFormattedTextField(f_sifart);
		w_sifartdo = new JFormattedTextField(f_sifart);
		w_sifporod = new JFormattedTextField(f_sifrogr);
		w_sifpordo = new JFormattedTextField(f_sifrogr);
		w_robod = new JFormattedTextField(f_sifrogr);
		w_robdo = new JFormattedTextField(f_sifrogr);
		// Uses the field's initial pattern, because the settings are not loaded yet. `main_1`
		// replaces these formatters once `dateFormat` has been read.
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		
		// Defaults cover the widest range, 0 to 999999999 for articles and 0 to 9999 for tax and
		// goods group codes. Both dates start at today.
		w_sifartod.setValue(new Integer(0));
		w_sifartdo.setValue(new Integer(999999999));
		w_sifporod.setValue(new Integer(0));
		w_sifpordo.setValue(new Integer(9999));
		w_robod.setValue(new Integer(0));
		w_robdo.setValue(new Integer(9999));
		w_datumod.setValue(new Date());
		w_datumdo.setValue(new Date());
		
		// Each combo is bound to its text field and receives the company code. Tax combos take it
		// as a String, and goods group combos take it as a parsed int.
		Csifporod  = new Tporez_Combo(w_sifporod, 15, p_poduzece);	
		Csifpordo  = new Tporez_Combo(w_sifpordo, 15, p_poduzece);
		
		Crobod  = new Trobgrup_Combo(w_robod, 15, Integer.parseInt(p_poduzece));	
		Crobdo  = new Trobgrup_Combo(w_robdo, 15, Integer.parseInt(p_poduzece));

	
		JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
		JLabel w_sifartdoLabel = new JLabel(Fun.Convert("Do artikla"));
		
		JLabel w_sifporodLabel = new JLabel(Fun.Convert("Od poreza "));
		JLabel w_sifpordoLabel = new JLabel(Fun.Convert("Do poreza "));
		
		JLabel w_robodLabel = new JLabel(Fun.Convert("Od robne grupa "));
		JLabel w_robdoLabel = new JLabel(Fun.Convert("Do robne grupe "));
		
		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do "));
		
		
		w_sifartodLabel.setLabelFor(w_sifartod);
		w_sifartdoLabel.setLabelFor(w_sifartdo);
		
		w_sifporodLabel.setLabelFor(w_sifporod);
		w_sifpordoLabel.setLabelFor(w_sifpordo);
		
		w_robodLabel.setLabelFor(w_robod);
		w_robdoLabel.setLabelFor(w_robdo);
				
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		
		
		w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
		w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
		
		w_sifporod.setToolTipText(Fun.Convert("[ifra poreza od koje se prikazuju podaci"));
		w_sifpordo.setToolTipText(Fun.Convert("[ifra poreza do koje se prikazuju podaci"));
		
		w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
		w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
		
		w_datumod.setToolTipText(Fun.Convert("Datum cijene od koje se lista "));
		w_datumdo.setToolTipText(Fun.Convert("Datum cijene do koje se lista "));

		w_sifartod.setColumns(5);
		w_sifartdo.setColumns(5);
		
		w_sifporod.setColumns(3);
		w_sifpordo.setColumns(3);
		
		w_robod.setColumns(3);
		w_robdo.setColumns(3);
		
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		
		// A label padded with spaces reserves width for red status text. The button handlers reset
		// it to blanks after a successful call.
		poruka =new JLabel("                                       ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));


		// zapamti zadnje polje artikla, u koje izbor artikla upisuje sifru
		w_sifartod.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				p_artikal=w_sifartod;
			}
		});
		w_sifartdo.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				p_artikal=w_sifartdo;
			}
		});
		
		
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		// One `GridBagConstraints` object is reused for every cell. This is safe because
		// `setConstraints` stores a copy, so later changes to `c` do not move components already
		// added.
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;

		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE; // reset to
												// default
		c.weightx = 0.0; // reset to default
		c.weighty = 0.0;
		
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartodLabel, c);
		textControlsPane.add(w_sifartodLabel);
		
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartod, c);
		textControlsPane.add(w_sifartod);
		
		
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartdoLabel, c);
		textControlsPane.add(w_sifartdoLabel);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartdo, c);
		textControlsPane.add(w_sifartdo);
		
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifporodLabel, c);
		textControlsPane.add(w_sifporodLabel);
		
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifporod, c);
		textControlsPane.add(w_sifporod);
		
		// Column 2 holds the combo beside its code field, so rows 2 to 5 are three cells wide, and
		// the article and date rows are two.
		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifporod, c);
		textControlsPane.add(Csifporod);
		
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpordoLabel, c);
		textControlsPane.add(w_sifpordoLabel);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpordo, c);
		textControlsPane.add(w_sifpordo);
		
		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		
		gridbag.setConstraints(Csifpordo, c);
		textControlsPane.add(Csifpordo);

		
		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_robodLabel, c);
		textControlsPane.add(w_robodLabel);
		
		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_robod, c);
		textControlsPane.add(w_robod);
		
		c.gridx = 2;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Crobod, c);
		textControlsPane.add(Crobod);
		
		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_robdoLabel, c);
		textControlsPane.add(w_robdoLabel);
		
		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_robdo, c);
		textControlsPane.add(w_robdo);
		
		c.gridx = 2;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Crobdo, c);
		textControlsPane.add(Crobdo);
		
		
		c.gridx = 0;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);
		
		
		c.gridx = 1;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);
	
		
		c.gridx = 0;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);
		
		
		c.gridx = 1;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);
		
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		// Rows 8 to 12 are empty, and `GridBagLayout` gives empty rows no height, so the message
		// label sits directly under the date rows.
		c.gridy = 13;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		
		
		textControlsPane.setBorder(
                BorderFactory.createCompoundBorder(
                        BorderFactory.createTitledBorder(""),
                        BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane,
				BoxLayout.PAGE_AXIS);
		leftPane.setLayout(leftBox);

		leftPane.add(textControlsPane);
	

		JPanel p = new JPanel();

		wartikli = new JButton("Artikli");

		JButton wcancel = new JButton(Fun.Convert("Clear"));

		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		
		JButton wstampa1 = new JButton(Fun.Convert("Štampa"));

		// Alt+H, Alt+A and Alt+P trigger help, articles and print.
		whelp.setMnemonic(KeyEvent.VK_H);
		wartikli.setMnemonic(KeyEvent.VK_A);
		wstampa1.setMnemonic(KeyEvent.VK_P);
		
		wstampa1.addActionListener
				(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// Eighteen slots all start as empty strings. Only indexes 0 to 14 are
						// filled below, so 15 to 17 reach the called program as "".
						String[] par={""
								,""
								,""
								,""
								,""
								,""
								,""
								,"" 
								,""
								,""
								,""
								,""
								,""
								,""
								,""
								,""
								,""
								,""};

						par[0]=p_poduzece;
						par[1]=p_nivo;
						par[2]=p_skladiste;
						par[3]=p_skladiste;
						par[4]=p_godina;
						par[5]=p_status;
						par[6]="Vp02p07";
						
						try {
							// Indexes 7 to 14 carry the raw field texts, not parsed values. With
							// the defaults, par[7] is "0" and par[8] is "999999999". The dates
							// appear in whatever pattern the date formatter currently uses.
							par[6] = p_operater;
							par[7] = w_sifartod.getText();
							par[8] = w_sifartdo.getText();
							par[9] = w_sifporod.getText();
							par[10] = w_sifpordo.getText();
							 par[11] = w_robod.getText();
						     par[12] = w_robdo.getText();
							par[13] = w_datumod.getText();
						    par[14] = w_datumdo.getText();
							Vp02p07_1 myprg = new Vp02p07_1 ();
							 myprg.main(par);
							 // Reached only if the call returns without throwing. Any exception
							 // skips the message reset and is only printed.
							 poruka.setForeground(Color.red);
						     poruka.setText(Fun.Convert("   "));
						}	 catch(Exception ep) { 
							      ep.printStackTrace();
							 }
						}//actionPerformed
				});
		
		
		wartikli.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] par={""
						,""
						,""
						,""
						,""
						,""
						,""
						,""
						,""};
				par[0]=p_poduzece;
				par[1]=p_nivo;
				par[2]=p_skladiste;
				par[3]=p_trgovina;
				par[4]=p_godina;
				par[5]=p_status;
				par[6]="Mp30p01_1";
				
				try {
		// poziv programa za unos artikla
					
					      par[6] = p_operater;
						  // The two trailing slots are fixed at "0". `p_artikal` is handed over
						  // alongside the array so the selector knows which field to fill.
						  par[7] = "0";
						  par[8] = "0";
						  Mp25p01_art art = new Mp25p01_art(par,p_artikal);
						  art.main(par,p_artikal);
						  poruka.setForeground(Color.red);
						  poruka.setText(Fun.Convert(" "));
						  
						 } catch(Exception ep) { 
						      ep.printStackTrace();
						 }
				
						
			}//actionPerformed
		});
		
		
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});

		whelp.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					// The path is built as helpDirectory, "/", program name and ".pdf". For
					// example, helpDirectory "help" gives "help/Vp02p07.pdf". Before `main_1`
					// runs, helpDirectory is "" and the path starts with "/".
					String[] ppp = { (helpDirectory + "/" + w_prghelp + ".pdf") };
					try {
						Fun.run(ppp);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
		});

		// Only these three buttons are placed in the row.
		p.add(wartikli);
		p.add(whelp);
		p.add(wstampa1);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.LINE_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.PAGE_AXIS);
		contentPane.setLayout(box);

		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);
	}



	/**
	 * Reads the settings, opens the database connection, and then shows this frame with those
	 * settings. Like the constructor, it needs at least seven arguments.
	 */
	public void main_1(String[] args) {

		// Repeats the constructor's argument copy, with the same seven-argument requirement.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		JFrame.setDefaultLookAndFeelDecorated(true);
		try {
			// A failure here is printed and execution continues to the reads below.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		  // Each read passes a fallback value: "N/A" for paths and database settings, and
		  // "dd/MM/yyyy" for the date pattern.
		  helpDirectory= IniXml.opcije.get("helpDirectory", "N/A");
		  databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
		  pdfDirectory= IniXml.opcije.get("pdfDirectory", "N/A");
		  acrobatpath =IniXml.opcije.get("acrobatpath","N/A");
		  dbDriver= IniXml.opcije.get("dbDriver", "N/A");
		  dbUrl=IniXml.opcije.get("dbUrl", "N/A");
		  dbUser=IniXml.opcije.get("dbUser", "N/A");
		  dbPassword= IniXml.opcije.get("dbPassword", "N/A");
		  dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy"); 
		  // Installing a new formatter factory makes both date fields parse and display with the
		  // configured pattern. That text is what the print button later sends.
		  w_datumod.setFormatterFactory(new DefaultFormatterFactory(new DateFormatter(new SimpleDateFormat(dateFormat))));
		  w_datumdo.setFormatterFactory(new DefaultFormatterFactory(new DateFormatter(new SimpleDateFormat(dateFormat))));

		// No separator is inserted, so the result names a file inside pdfDirectory only when that
		// setting ends with one.
		sNameOfPdf = pdfDirectory + naziv_cjenika+ ".pdf";

		try {
		    String databaseDriverName = dbDriver;
		    // Loading and instantiating the driver class by name lets it register with
		    // `DriverManager` before the connection request. A failure leaves `con` null, and the
		    // error is printed.
		    Class.forName(databaseDriverName).newInstance();
		    con = DriverManager.getConnection ( dbUrl,dbUser, dbPassword );
		  } catch( Exception sqle ) {
		          sqle.printStackTrace();
		          System.out.println(sqle.getMessage());
		        }  

		frame = this;

		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// If the connection was never opened, `con` is null here. The resulting
					// exception is caught and printed like a close failure.
					con.close();
				} catch( Exception sqle ) {
			          sqle.printStackTrace();
			          System.out.println(sqle.getMessage());
			        }  
			}
		});
		// The frame gets a fixed 700 by 300 size, and `Fun.center` then places it using that size.
		frame.setSize(700, 300);

		Fun.center(frame);
		frame.setVisible(true);
	}

	public static void main(String[] args) {

				// This instance runs main_1, which loads the settings into it and shows it as
				// the window the user sees.
				Vp02p07 m = new Vp02p07 (args);

				// Must come after the constructor, because `main_1` replaces formatters on the
				// date fields that the constructor creates.
				m.main_1(args);

	}

}
