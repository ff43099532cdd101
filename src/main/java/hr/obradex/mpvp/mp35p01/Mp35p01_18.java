/*
 * Builds a Swing form that collects ranges for a recap by goods group: article codes, tax codes,
 * goods-group codes and a date interval, each pair prefilled with a wide default. The static main
 * builds one instance and calls main_1 on it. main_1 reads settings through IniXml, opens a JDBC
 * connection on that instance, then builds and shows a second frame from the same args. The print
 * button packs the seven parameters and the range texts into a string array for Mp35p01_28.main.
 * The Artikli button hands the last-left article field to Mp25p01_art, and the help button opens a
 * PDF through Fun.run.
 */
package hr.obradex.mpvp.mp35p01;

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

// -----------
// Parametri :
// -----------
// 0 - Šifra poduzeæa
// 1 - Šifra nivoa
// 2 - Šifra skladišta
// 3 - Šifra trgovine
// 4 - Šifra godine
// 5 - Status
// 6 - Œifra radnika
//----------------------------
public class Mp35p01_18 extends MyJFrame 
implements ActionListener {

	/**
	 * Base name of the help PDF; the help button builds helpDirectory + "/" + this + ".pdf", so
	 * with helpDirectory "/help" it opens /help/Mp35p01_17.pdf.
	 */
	public String w_prghelp	    = "Mp35p01_17";
	public String helpDirectory		="";
	public String databaseDirectory    ="";
	/**
	 * Set in main_1 as pdfDirectory + naziv_cjenika + ".pdf" with no separator added, so
	 * pdfDirectory "/pdf/" gives "/pdf/Rekapitulacija primki.pdf".
	 */
	public String sNameOfPdf           ="";
	public String acrobatpath          ="";
	public String pdfDirectory         ="";
	public String dbDriver             ="";
	public String dbUrl                ="";
	public String dbUser               ="";
	public String dbPassword           ="";
	/**
	 * Opened by main_1 on the instance that runs it; stays null if loading the driver or
	 * connecting fails, since the exception is only printed.
	 */
	public Connection con;
	public String naziv_cjenika="Rekapitulacija primki";
	/**
	 * Read by the constructor for both date fields; main_1 overwrites it from configuration only
	 * on its own instance, after that instance was already built, so the fields of both frames use
	 * this starting pattern.
	 */
	public String dateFormat="dd/MM/yyyy";
	/**
	 * The frame that main_1 builds and shows; it is a separate instance from the one main_1 runs
	 * on.
	 */
	public JFrame frame;
	 // parametri
	  public String p_poduzece = "0";
	  /**
	   * These defaults hold only until the constructor copies args[0] through args[6] into the p_
	   * fields.
	   */
	  public String p_nivo     = "0";
	  public String p_skladiste= "0";
	  public String p_trgovina = "0";
	  public String p_godina   = "0";
	  public String p_status   = "0";
	  public String p_operater = "";
	  
	 
	  public String w_filter    = "";
	  protected JLabel poruka;
	  
	  public String werrmsg = " ";  // error message;
	  /**
	   * Range inputs: the constructor prefills each From/To pair (0 to 999999999 for articles, 0
	   * to 9999 for tax and goods groups, today for both dates), and the print button reads them
	   * back as text.
	   */
	  public JFormattedTextField w_sifartod;
	  public JFormattedTextField w_sifartdo;
	  public JFormattedTextField w_sifporod;
	  public JFormattedTextField w_sifpordo;
	  public JFormattedTextField w_robod;
	  public JFormattedTextField w_robdo;
	  public JFormattedTextField w_datumod;
	  public JFormattedTextField w_datumdo;
	  public final JButton wartikli;
	  public Tporez_Combo Csifporod;
	  public Tporez_Combo Csifpordo;
	  public Trobgrup_Combo Crobod;
	  public Trobgrup_Combo Crobdo;
	  public JCheckBox b_sifart;
	  public JCheckBox b_nazart;
	  /**
	   * Static, so shared by every instance; holds whichever article field last lost focus and
	   * stays null until one has, and the Artikli button passes it to Mp25p01_art.
	   */
	  public static JComponent p_artikal;
		public void actionPerformed(ActionEvent e){
			
		}

		/**
		 * Needs at least seven args, else indexing throws; args[0] must also parse as an int,
		 * since the goods-group combos call Integer.parseInt on it. Builds the fields, lays them
		 * out and wires the buttons, but neither sizes nor shows the frame; main_1 does that.
		 */
		public Mp35p01_18(String[] args){
		super.setTitle("Rekapitulacija prometa po robnim grupama za interval");
	
		
		 p_poduzece = args[0];
		 p_nivo     = args[1];
		 p_skladiste= args[2];
		 p_trgovina = args[3];
		 p_godina   = args[4];
		 p_status   = args[5];
		 p_operater = args[6];
		  // Neither pattern groups digits, so getText yields plain digits, e.g. 999999999 rather
		  // than a grouped form, and that text is what the print button passes on.
		  DecimalFormat f_sifart    = new DecimalFormat("########0");
		  DecimalFormat f_sifrogr   = new DecimalFormat("###0");
		  w_sifartod  = new JFormattedTextField(f_sifart);
		  w_sifartdo  = new JFormattedTextField(f_sifart);
		  w_sifporod = new JFormattedTextField(f_sifrogr);
		  w_sifpordo=  new JFormattedTextField(f_sifrogr);
		  w_robod=      new JFormattedTextField(f_sifrogr);
		  w_robdo=      new JFormattedTextField(f_sifrogr);
		  // Uses dateFormat as it stands at construction; with the default pattern a date shows,
		  // and is passed on, as day/month/four-digit year separated by slashes.
		  w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		  w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		  // Wide defaults select every article, tax code and goods group, and a one-day interval
		  // of today, until the user narrows them.
		  w_sifartod.setValue(new Integer(0));
		  w_sifartdo.setValue(new Integer(999999999));
		  w_sifporod.setValue(new Integer(0));
		  w_sifpordo.setValue(new Integer(9999));
		  w_robod.setValue(   new Integer(0));
		  w_robdo.setValue(   new Integer(9999));
		  w_datumod.setValue(   new Date());
		  w_datumdo.setValue(   new Date());
		  // Each combo is built around its text field; the tax combos get p_poduzece as a string,
		  // while the goods-group combos get it parsed to an int.
		  Csifporod = new Tporez_Combo(w_sifporod,15,p_poduzece);
		  Csifpordo = new Tporez_Combo(w_sifpordo,15,p_poduzece);
		  Crobod = new Trobgrup_Combo(w_robod,15,Integer.parseInt(p_poduzece));
		  Crobdo = new Trobgrup_Combo(w_robdo,15,Integer.parseInt(p_poduzece));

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
		      poruka = new JLabel("                                       ");
		      poruka.setHorizontalAlignment(JLabel.CENTER);
		      poruka.setForeground(Color.red);
		      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0) );
		      // Both focus listeners record the field being left, so the Artikli button knows
		      // which of the two article fields is meant; clicking the button takes focus from the
		      // field, which fires this listener first.
		      w_sifartod.addFocusListener(new FocusAdapter() {
	  		     public void focusLost(FocusEvent e) {
	  		             p_artikal = w_sifartod;
	  		            }
	  	       });
		      w_sifartdo.addFocusListener(new FocusAdapter() {
	  		     public void focusLost(FocusEvent e) {
	  		             p_artikal = w_sifartdo;
	  		            }
	  	       });
		  
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c  = new GridBagConstraints();
		// One constraints object is changed and registered again for each component;
		// setConstraints stores a copy, so later changes do not move components already added.
		c.insets.left         = 5;
		textControlsPane.setLayout(gridbag);

				   // Column 0 holds labels, column 1 the inputs and column 2 the combos on the tax
				   // and goods-group rows; rows 0 to 7 run articles, tax, goods groups, then
				   // dates.
				   c.anchor           = GridBagConstraints.WEST;
				   c.fill             = GridBagConstraints.NONE;
				   c.weightx          = 0.0;
				   c.weighty          = 0.0;
				   c.gridx            = 0;
				   c.gridy            = 0;
				   c.gridwidth        = 1;
				   c.gridheight       = 1;
				   gridbag.setConstraints(w_sifartodLabel, c);
				   textControlsPane.add(w_sifartodLabel);

				   c.gridx            = 1;
				   c.gridy            = 0;
				   c.gridwidth        = 1;
				   c.gridheight       = 1;
				   gridbag.setConstraints(w_sifartod, c);
				   textControlsPane.add(w_sifartod);
				   
				   c.gridx            = 0;
				   c.gridy            = 1;
				   c.gridwidth        = 1;
				   c.gridheight       = 1;
				   gridbag.setConstraints(w_sifartdoLabel, c);
				   textControlsPane.add(w_sifartdoLabel);

				   c.gridx            = 1;
				   c.gridy            = 1;
				   c.gridwidth        = 1;
				   c.gridheight       = 1;
				   gridbag.setConstraints(w_sifartdo, c);
				   textControlsPane.add(w_sifartdo);

				   c.gridx            = 0;
				   c.gridy            = 2;
				   c.gridwidth        = 1;
				   c.gridheight       = 1;
				   gridbag.setConstraints(w_sifporodLabel, c);
				   textControlsPane.add(w_sifporodLabel);

				   c.gridx            = 1;
				   c.gridy            = 2;
				   c.gridwidth        = 1;
				   c.gridheight       = 1;
				   gridbag.setConstraints(w_sifporod, c);
				   textControlsPane.add(w_sifporod);
				   
				   c.gridx            = 2;
				   c.gridy            = 2;
				   c.gridwidth        = 1;
				   c.gridheight       = 1;
				   gridbag.setConstraints(Csifporod, c);
				   textControlsPane.add(Csifporod);

				   c.gridx            = 0;
				   c.gridy            = 3;
				   c.gridwidth        = 1;
				   c.gridheight       = 1;
				   gridbag.setConstraints(w_sifpordoLabel, c);
				   textControlsPane.add(w_sifpordoLabel);

				   c.gridx            = 1;
				   c.gridy            = 3;
				   c.gridwidth        = 1;
				   c.gridheight       = 1;
				   gridbag.setConstraints(w_sifpordo, c);
				   textControlsPane.add(w_sifpordo);
				   
				   c.gridx            = 2;
				   c.gridy            = 3;
				   c.gridwidth        = 1;
				   c.gridheight       = 1;
				   gridbag.setConstraints(Csifpordo, c);
				   textControlsPane.add(Csifpordo);

				   c.gridx            = 0;
				   c.gridy            = 4;
				   c.gridwidth        = 1;
				   c.gridheight       = 1;
				   gridbag.setConstraints(w_robodLabel, c);
				   textControlsPane.add(w_robodLabel);

				   c.gridx            = 1;
				   c.gridy            = 4;
				   c.gridwidth        = 1;
				   c.gridheight       = 1;
				   gridbag.setConstraints(w_robod, c);
				   textControlsPane.add(w_robod);
				   
				   c.gridx            = 2;
				   c.gridy            = 4;
				   c.gridwidth        = 1;
				   c.gridheight       = 1;
				   gridbag.setConstraints(Crobod, c);
				   textControlsPane.add(Crobod);

				   c.gridx            = 0;
				   c.gridy            = 5;
				   c.gridwidth        = 1;
				   c.gridheight       = 1;
				   gridbag.setConstraints(w_robdoLabel, c);
				   textControlsPane.add(w_robdoLabel);

				   c.gridx            = 1;
				   c.gridy            = 5;
				   c.gridwidth        = 1;
				   c.gridheight       = 1;
				   gridbag.setConstraints(w_robdo, c);
				   textControlsPane.add(w_robdo);
				   
				   c.gridx            = 2;
				   c.gridy            = 5;
				   c.gridwidth        = 1;
				   c.gridheight       = 1;
				   gridbag.setConstraints(Crobdo, c);
				   textControlsPane.add(Crobdo);
				   
				   c.gridx            = 0;
				   c.gridy            = 6;
				   c.gridwidth        = 1;
				   c.gridheight       = 1;
				   gridbag.setConstraints(w_datumodLabel, c);
				   textControlsPane.add(w_datumodLabel);

				   c.gridx            = 1;
				   c.gridy            = 6;
				   c.gridwidth        = 1;
				   c.gridheight       = 1;
				   gridbag.setConstraints(w_datumod, c);
				   textControlsPane.add(w_datumod);
				   
				   c.gridx            = 0;
				   c.gridy            = 7;
				   c.gridwidth        = 1;
				   c.gridheight       = 1;
				   gridbag.setConstraints(w_datumdoLabel, c);
				   textControlsPane.add(w_datumdoLabel);

				   c.gridx            = 1;
				   c.gridy            = 7;
				   c.gridwidth        = 1;
				   c.gridheight       = 1;
				   gridbag.setConstraints(w_datumdo, c);
				   textControlsPane.add(w_datumdo);

				   // The message label spans the rest of its row and is centered; GridBagLayout
				   // gives no height to the empty rows 8 to 12, so row 13 sits right under the To
				   // date.
				   c.gridwidth        = GridBagConstraints.REMAINDER;
				   c.anchor           = GridBagConstraints.CENTER;
				   c.gridx            = 0;
				   c.gridy            = 13;
				   gridbag.setConstraints(poruka, c);
				   textControlsPane.add(poruka);

			      textControlsPane.setBorder(BorderFactory.createCompoundBorder(
			                               BorderFactory.createTitledBorder(""),
			                               BorderFactory.createEmptyBorder(5,5,5,5)));



				   JPanel leftPane = new   JPanel();
				   BoxLayout leftBox  = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
				   leftPane.setLayout(leftBox);
				   leftPane.add(textControlsPane);
				   JPanel p = new JPanel();
				   wartikli=                  new JButton("Artikli");
				   final JButton wcancel =    new JButton(Fun.Convert("Clear"));
				   final JButton whelp   =    new JButton(Fun.Convert("Pomo}"));
				   final JButton wstampa1=    new JButton(Fun.Convert("Štampa"));

		    	    whelp.setMnemonic(KeyEvent.VK_H);
		    	    wartikli.setMnemonic(KeyEvent.VK_A);
		    	    wstampa1.setMnemonic(KeyEvent.VK_P);
					// Passes company, level, warehouse, shop, year, status and operator in par[0]
					// to par[6], then the eight range texts in par[7] to par[14] in From/To order;
					// later entries stay empty.
					wstampa1.addActionListener(new ActionListener() {
			 			  	//Ispis izvještaja;
			 			  	public void actionPerformed(ActionEvent e){
			 					String[] par = {"","","","","","","","","","","","","","","","","","",};
			 				 	  par[0]= p_poduzece;
			 					  par[1]= p_nivo;
			 					  par[2]= p_skladiste;
			 					  par[3]= p_trgovina;
			 					  par[4]= p_godina;
			 					  par[5]= p_status;
			 					  // par[6] is overwritten with p_operater inside the try, so the
			 					  // report receives the operator in that slot.
			 					  par[6]= "Mp35p01_27";
			 					try{		
			 					
			 					  par[6] = p_operater;
			 					  // getText returns the text currently shown, so a value typed but
			 					  // not yet committed by the formatter is passed as typed.
			 					  par[7] = w_sifartod.getText();
			 					  par[8] = w_sifartdo.getText();
			 					  par[9] = w_sifporod.getText();
			 					  par[10]= w_sifpordo.getText();
			 					  par[11]= w_robod.getText();
			 					  par[12]= w_robdo.getText();
			 					  par[13]= w_datumod.getText();
			 					  par[14]= w_datumdo.getText();
			 					  // The report program receives the array through its main; if
			 					  // anything throws, the stack trace is printed and poruka keeps
			 					  // its old text.
			 					  Mp35p01_28 myprg = new Mp35p01_28();
			 					  myprg.main(par);
			 					  poruka.setForeground(Color.red);
			 					  poruka.setText(Fun.Convert("   "));
			 					}
			 					catch(Exception ep){
			 					  ep.printStackTrace();
			 				 }
			 			 }
			 	   });  


		    	// Sends the same first seven entries as printing, plus "0" in par[7] and par[8],
		    	// together with p_artikal, which is null if no article field has lost focus yet.
		    	wartikli.addActionListener(new ActionListener() {
		 			  	// odabir artikla za zadnje fokusirano polje artikla
		 			  	public void actionPerformed(ActionEvent e){
		 					String[] par = {"","","","","","","","",""};
		 				 	  par[0]= p_poduzece;
		 					  par[1]= p_nivo;
		 					  par[2]= p_skladiste;
		 					  par[3]= p_trgovina;
		 					  par[4]= p_godina;
		 					  par[5]= p_status;
		 					  par[6]= "Mp30p01_1";
		 					try{		
		 					
		 					  par[6] = p_operater;
		 					  par[7]= "0";
		 					  par[8]= "0";
		 					  // Constructs a Mp25p01_art with the arguments, then also calls its
		 					  // static main with the same arguments.
		 					  new Mp25p01_art(par,p_artikal);
		 					Mp25p01_art.main(par,p_artikal);
		 					  poruka.setForeground(Color.red);
		 					  poruka.setText(Fun.Convert(" "));
		 					}
		 					catch(Exception ep){
		 					  ep.printStackTrace();
		 				 }
		 			 }
		 	   });  

		           wcancel.addActionListener(new ActionListener() {
					  	public void actionPerformed(ActionEvent e){
					   }
				   });

				   // Reads helpDirectory at click time, so the value main_1 copies into the frame
				   // after construction is the one used; a missing setting gives "N/A", so the
				   // path becomes "N/A/Mp35p01_17.pdf".
				   whelp.addActionListener(new ActionListener() {
					  	public void actionPerformed(ActionEvent e){
					    String[] ppp = { (helpDirectory +"/"+ w_prghelp+".pdf")};
					    try {
					       Fun.run(ppp);
					    } catch (Exception ex) {
					       ex.printStackTrace();
					     }
					   }
				   });

				  // Buttons sit in a horizontal row below the form; setting the BoxLayout after
				  // the adds works because it reads the children only when laying out.
				  p.add(wartikli);
				  p.add(whelp);
				  p.add(wstampa1);
				  BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
				   p.setLayout(leftBox1);
				 JPanel contentPane = new JPanel();
				 BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
				 contentPane.setLayout(box);
				 contentPane.add(leftPane);
				 contentPane.add(p);
				 this.setContentPane(contentPane);
	 }
		
		/**
		 * Copies args into this instance again, loads settings, connects, then builds the visible
		 * frame; the values read from settings stay on this instance, apart from helpDirectory,
		 * which is copied across explicitly.
		 */
		public void main_1(String[] args) {
			p_poduzece = args[0];
			 p_nivo     = args[1];
			 p_skladiste= args[2];
			 p_trgovina = args[3];
			 p_godina   = args[4];
			 p_status   = args[5];
			 p_operater = args[6];
		    JFrame.setDefaultLookAndFeelDecorated(true);
		    try {
			    // Settings load before any get; if loading throws, the error is printed and the
			    // gets below still run.
			    IniXml.IniXml();
			} catch (Exception ep) {
				ep.printStackTrace();
			}
		    // Each missing key falls back to "N/A", except dateFormat, which falls back to the
		    // built-in pattern.
		    helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
		    databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
		    pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
		    acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
		    dbDriver=IniXml.opcije.get("dbDriver","N/A");
		    dbUrl=IniXml.opcije.get("dbUrl","N/A");
		    dbUser=IniXml.opcije.get("dbUser","N/A");
		    dbPassword=IniXml.opcije.get("dbPassword","N/A");
		    dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		    sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		    try{		  
		            String databaseDriverName = dbDriver;
		            // Loading the driver class by name registers it with DriverManager before
		            // getConnection; an unknown class or a failed connection is printed and con
		            // stays null.
		            Class.forName(databaseDriverName).newInstance();
		       con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		      
		      }catch(Exception sqle) {	
		        sqle.printStackTrace();
		        System.out.println(sqle.getMessage());
		      }
			 // A new instance, so its dateFormat and con fields keep their initial values; only
			 // helpDirectory is carried over on the next statement.
			 frame = new Mp35p01_18(args);
			 ((Mp35p01_18) frame).helpDirectory = helpDirectory;
		     // Closes the connection of the instance main_1 ran on, not one held by the new frame;
		     // if con is null, the resulting exception is caught and printed.
		     frame.addWindowListener(new WindowAdapter() {  
		     	public void windowClosing(WindowEvent e) {  
		     	     try{
		     	        con.close();
		     	      }catch(Exception sqle) {	
		     	        sqle.printStackTrace();
		     	        System.out.println(sqle.getMessage());
		     	      }
		     		  }  
		     		  });
		       // Sized to 700 by 300 and centered by Fun.center before it is made visible.
		       frame.setSize(700,300);
		       Fun.center(frame);
		       frame.setVisible(true);
		}
		
		   /**
		    * Entry point: args must carry the seven parameters in the order listed above the
		    * class; the instance built here is the one main_1 runs on and whose connection the
		    * window listener closes.
		    */
		   public static void main(String[] args){
		       Mp35p01_18 m = new Mp35p01_18(args);
		       m.main_1(args);
		   }

}
