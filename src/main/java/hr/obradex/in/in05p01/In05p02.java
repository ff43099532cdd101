/*
 * Shows a Swing form that moves a contract's records from one investment code to another. The
 * constructor loads settings through IniXml, opens a JDBC connection that the window-closing
 * handler closes, and builds six formatted fields, two investment combos and three buttons, placed
 * by XmFormLayout through named constraints. The change button packs the seven session values from
 * the command-line arguments and the six field values into a thirteen-element array. It hands that
 * array and this frame to In05p02_1, which runs the update and writes its result into the poruka
 * label.
 */
package hr.obradex.in.in05p01;

import hr.obradex.util.Fun;
import hr.obradex.util.I_Tinvest_Combo;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkonto_ComboSk;
import hr.obradex.util.Tsimbol_ComboSk;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.text.MaskFormatter;

public class In05p02 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF that the help button opens from helpDirectory.
	 */
	public String w_prghelp = "In05p02";
	  public String helpDirectory = "";
	  
	  public	String	databaseDirectory = "";
	  public	String	sNameOfPdf = "";
	  public	String	acrobatpath = "";
	  public	String	pdfDirectory = "";
	  public	String	dbDriver = "";
	  public	String	dbUrl = "";
	  public	String	dbUser = "";
	  public	String	dbPassword = "";
	  String	dateFormat = "";

	  public	java.sql.Connection con;
	  public	String naziv_liste = "";
	  In05p02 frame;

	  /**
	   * These defaults are replaced from args in the constructor and are passed on to In05p02_1 as
	   * par[0] to par[6].
	   */
	  public	String p_poduzece = "0";
	  public	String p_nivo = "0";
	  public	String p_skladiste = "0";
	  public	String p_trgovina = "0";
	  public	String p_godina = "0";
	  public	String p_status = "0";
	  public	String p_operater = "";

	   /**
	    * Status line shared with In05p02_1, which writes the row counts into it through package
	    * access; the change button colours it green before a run and red on failure.
	    */
	   protected JLabel poruka;

	   public  Tsimbol_ComboSk Csimbol;
	   public  Tkonto_ComboSk Ckonto;


	 

	 /**
	  * Reads args[0] to args[6], so at least seven arguments are required; fewer throws
	  * ArrayIndexOutOfBoundsException before any window is built.
	  */
	 public In05p02(String[] args) {
		     
		 super.setTitle("Ispravak investicije za ugovor");
		 
		 frame = this;

		 this.p_poduzece = args[0];
		 this.p_nivo = args[1];
		 this.p_skladiste = args[2];
		 this.p_trgovina = args[3];
		 this.p_godina = args[4];
		 this.p_status = args[5];
		 this.p_operater = args[6];
		 
		 // A failed settings load is only printed, so the reads below still run.
		 try {
				IniXml.IniXml();
			}  catch (Exception ep) {
				ep.printStackTrace();
			}

		
		 
		 // Each setting is read with a fallback: "N/A" for paths and connection values, a
		 // day/month/year pattern for the date.
		 helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		 
		 this.databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		 this.pdfDirectory= IniXml.opcije.get("pdfDirectory", "N/A");
		 this.acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

	    this.dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	    this.dbUrl = IniXml.opcije.get("dbUrl", "N/A");
	    this.dbUser = IniXml.opcije.get("dbUser", "N/A");
	    this.dbPassword = IniXml.opcije.get("dbPassword", "N/A");
	    // The same dateFormat key is used to show w_datudo, to format it for In05p02_1 and, in
	    // In05p02_1, to parse it back, so both classes agree on the text.
	    this.dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		 
		 // naziv_liste is still empty here, so the name is just pdfDirectory followed by ".pdf".
		 this.sNameOfPdf = pdfDirectory + this.naziv_liste + ".pdf";

		 

		   // A failure here is only printed and leaves con null; the form still opens, and the
		   // update itself uses a separate connection opened by In05p02_1.
		   try {
		    String databaseDriverName = dbDriver;
		    Class.forName(databaseDriverName).newInstance();
		    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		   }

		   catch (Exception sqle) {
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		    
		    
		   }

		    // Zatvori frame na X

		    addWindowListener(new WindowAdapter() {
		     @Override
		     public void windowClosing(WindowEvent e) {

		      // Runs when the window's close box is used and releases the connection opened above;
		      // a null con ends up in the catch.
		      try {
		       con.close();
		      }

		      catch (Exception sqle) {
		       sqle.printStackTrace();
		       System.out.println(sqle.getMessage());

		      }
		     }
		    });
		   


		   // Neither pattern has grouping separators, so for example 1234 shows as "1234", which
		   // Long.parseLong in In05p02_1 accepts.
		   DecimalFormat inv = new DecimalFormat( "#######0");
		   DecimalFormat part = new DecimalFormat( "#####0");
		   MaskFormatter f_sifugo = null;
		   try {
		     // Each '*' in a MaskFormatter accepts any character, so the contract field takes
		     // exactly ten positions.
		     f_sifugo = new MaskFormatter("**********");
		     } catch (ParseException e2) {

		     e2.printStackTrace();
		     }
		  
		  
		    w_sifrai = new JFormattedTextField(inv);

		    w_sifugo = new JFormattedTextField(f_sifugo);

		    w_sifpart = new JFormattedTextField(part);

		    w_sifrad = new JFormattedTextField(part);

		    w_datudo = new JFormattedTextField(new SimpleDateFormat(this.dateFormat));

		    w_sifrain = new JFormattedTextField(inv);
		     
		    // Each combo receives the text field it sits beside and the company code.
		    Csifinvod = new I_Tinvest_Combo(this.w_sifrai, 15, p_poduzece);

		    Csifinvdo = new I_Tinvest_Combo(this.w_sifrain, 15, p_poduzece);

		    
		    // Starting values give every formatter a committed value: zero for the numeric codes,
		    // empty for the contract and today for the end date.
		    this.w_sifrai.setValue(new Integer(0));
		    this.w_sifugo.setValue(new String(""));
		    this.w_sifpart.setValue(new Integer(0));
		    this.w_sifrad.setValue(new Integer(0));
		    this.w_datudo.setValue(new Date());
		    this.w_sifrain.setValue(new Integer(0));
		    

		    JLabel l_sifrai = new JLabel(Fun.Convert("Sa invest."));
		    JLabel l_sifugo = new JLabel(Fun.Convert("Ugovor"));
		    JLabel l_sifpart = new JLabel(Fun.Convert("Partner"));
		    JLabel l_sifrad = new JLabel(Fun.Convert("Vrsta radova"));
		    JLabel l_datudo = new JLabel(Fun.Convert("Dat. do ugov."));
		    JLabel l_sifrain = new JLabel(Fun.Convert("Na invest."));

		    l_sifrai.setLabelFor(this.w_sifrai);
		    l_sifugo.setLabelFor(this.w_sifugo);
		    l_sifpart.setLabelFor(this.w_sifpart);
		    l_sifrad.setLabelFor(this.w_sifrad);
		    l_datudo.setLabelFor(this.w_datudo);
		    l_sifrain.setLabelFor(this.w_sifrain);


		    this.w_sifrai.setToolTipText(Fun.Convert("Šifra investicije"));
		    this.w_sifugo.setToolTipText(Fun.Convert("Šifra ugovopra"));
		    this.w_sifpart.setToolTipText(Fun.Convert("Šifra dobavljača"));
		    this.w_sifrad.setToolTipText(Fun.Convert("Šifra radova"));
		    this.w_datudo.setToolTipText(Fun.Convert("Dat. do ugov. "));
		    this.w_sifrain.setToolTipText(Fun.Convert("Šifra inv. na "));
		    
		    

		    this.w_sifrai.setColumns(6);
		    this.w_sifugo.setColumns(8);
		    this.w_sifpart.setColumns(4);
		    this.w_sifrad.setColumns(4);
		    this.w_datudo.setColumns(6);
		    this.w_sifrain.setColumns(6);

		    // The blank text reserves the label's height before any message is written.
		    poruka = new JLabel("                                       ");
		    poruka.setHorizontalAlignment(JLabel.CENTER);
		    poruka.setForeground(Color.green.darker());
		    Border brd1 = BorderFactory.createEmptyBorder(0, 0, 0, 0);
		    poruka.setBorder(brd1);
		    JPanel por = new JPanel();
		    por.setLayout(new GridLayout());
		    por.add(poruka);
		    por.setPreferredSize(new Dimension(600, 25));
		   
		    
		    JButton wstampa = new JButton(Fun.Convert("Promijeni"));
		    JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		    JButton whelp = new JButton(Fun.Convert("Pomoć"));

		    whelp.setMnemonic(KeyEvent.VK_P);
		    wizlaz.setMnemonic(KeyEvent.VK_I);
		    wstampa.setMnemonic(KeyEvent.VK_T);
		    JPanel textControlsPane = new JPanel();

		    // Every name on the left must match a name given to textControlsPane.add below. Labels
		    // stack 12 pixels apart from 20,20, and all fields align to w_datudo.left, which is
		    // l_datudo.right+8, so the date label's width sets the field column. The exit button
		    // is centred at the bottom, with change to its left, help to its right and the status
		    // panel just above.
		    String[] constraints ={
		                "l_sifrai.top=form.top+20",
		                "l_sifrai.left=form.left+20",
		                "w_sifrai.vcenter=l_sifrai.vcenter",
		                "w_sifrai.left=w_datudo.left",
		                "Csifinvod.vcenter=l_sifrai.vcenter",
		                "Csifinvod.left=w_sifrai.right+20",
		                "l_sifugo.top=l_sifrai.bottom+12",
		                "l_sifugo.left=l_sifrai.left",
		                "w_sifugo.vcenter=l_sifugo.vcenter",
		                "w_sifugo.left=w_datudo.left",
		                "l_sifpart.top=l_sifugo.bottom+12",
		                "l_sifpart.left=l_sifugo.left",
		                "w_sifpart.vcenter=l_sifpart.vcenter",
		                "w_sifpart.left=w_datudo.left",
		                "l_sifrad.top=l_sifpart.bottom+12",
		                "l_sifrad.left=l_sifpart.left",
		                "w_sifrad.vcenter=l_sifrad.vcenter",
		                "w_sifrad.left=w_datudo.left",
		                "l_datudo.top=l_sifrad.bottom+12",
		                "l_datudo.left=l_sifrad.left",
		                "w_datudo.vcenter=l_datudo.vcenter",
		                "w_datudo.left=l_datudo.right+8",
		                "l_sifrain.top=l_datudo.bottom+12",
		                "l_sifrain.left=l_datudo.left",
		                "w_sifrain.vcenter=l_sifrain.vcenter",
		                "w_sifrain.left=w_datudo.left",
		                "Csifinvdo.vcenter=l_sifrain.vcenter",
		                "Csifinvdo.left=w_sifrain.right+20",
		                
		                "por.bottom=wizlaz.top-4",
		                "por.hcenter=form.hcenter",
		                "wizlaz.bottom=form.bottom-8",
		                "wizlaz.hcenter=form.hcenter",
		                "wstampa.bottom=wizlaz.bottom",
		                "wstampa.top=wizlaz.top",
		                "wstampa.right=wizlaz.left-4",
		                "whelp.bottom=wizlaz.bottom",
		                "whelp.top=wizlaz.top",
		                "whelp.left=wizlaz.right+4"
		                
		                
		            };
		    XmFormLayout mfm = new XmFormLayout(constraints);
		    mfm.setDebug(false);
		    // XmFormLayout positions components by the string names passed to add, so each add
		    // uses its constraint name.
		    textControlsPane.setLayout(mfm);
		    textControlsPane.add("w_sifrai", this.w_sifrai);
		    textControlsPane.add("w_sifugo", this.w_sifugo);
		    textControlsPane.add("w_sifpart", this.w_sifpart);
		    textControlsPane.add("w_sifrad", this.w_sifrad);
		    textControlsPane.add("w_datudo", this.w_datudo);
		    textControlsPane.add("w_sifrain", this.w_sifrain);
		    textControlsPane.add("Csifinvod", this.Csifinvod);
		    textControlsPane.add("Csifinvdo", this.Csifinvdo);
		    textControlsPane.add("l_sifrai", l_sifrai);
		    textControlsPane.add("l_sifugo", l_sifugo);
		    textControlsPane.add("l_sifpart", l_sifpart);
		    textControlsPane.add("l_sifrad", l_sifrad);
		    textControlsPane.add("l_datudo", l_datudo);
		    textControlsPane.add("l_sifrain", l_sifrain);

		    textControlsPane.add("por", por);
		    textControlsPane.add("wstampa", wstampa);
		    textControlsPane.add("wizlaz", wizlaz);
		    textControlsPane.add("whelp", whelp);

		    
		    

		  
		    
		    
		     // Collects the form values and runs the whole reassignment synchronously on the event
		     // thread.
		     wstampa.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent arg0) {
					In05p02_1 m = null;
					
		 			// The index order must match what In05p02_1's constructor reads: 0 to 6 are
		 			// session values and 7 to 12 are the old investment, contract, partner, work
		 			// type, end date and new investment.
		 			String[] par  = {"0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0"};
					par[0] = p_poduzece;	
					par[1] = p_nivo;	    	 
					par[2] = p_skladiste;	    	 
					par[3] = p_trgovina;	    	 
					par[4] = p_godina;	    	 
					par[5] = p_status;	    	 

					try {
						par[6] = p_operater;	    	 

						// getText gives the displayed text, trimmed, so an empty numeric field
						// reaches In05p02_1 as "" and fails there in Long.parseLong.
						par[7] = w_sifrai.getText().trim();	    	 
						par[8] = w_sifugo.getText().trim();	    	 
						par[9] = w_sifpart.getText().trim();	    	 
						par[10] = w_sifrad.getText().trim();	    	 
						// The cast assumes the field's value is a Date; it is formatted with
						// dateFormat so In05p02_1 can parse it and reorder its parts.
						par[11] = Fun.FormatDate((Date)w_datudo.getValue(), dateFormat);	    	 
						par[12] = w_sifrain.getText().trim();	    	 
						
						// The constructor does all the work, including the updates; a BMException
						// from it (e.g. missing date, failed update) lands in the outer catch and
						// is shown in red.
						poruka.setForeground(Color.green.darker());
						m = new In05p02_1(par, frame);	    	 


						try {
							m.wait(100);
						} catch (Exception e) {
						}


					} catch (Exception ex) {
							ex.printStackTrace();
							poruka.setForeground(Color.red);
							poruka.setText(ex.getMessage());
					}
				}
		    });
		    
		    wizlaz.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent arg0) {
					// Hides and releases the frame.
					setVisible(false);
					dispose();
				}
		    });
		    
		    whelp.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent event) {
					// For example, a helpDirectory of "/h" gives "/h/In05p02.pdf", passed as a
					// single-element array to Fun.run.
					String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
					try {
						Fun.run(ppp);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
		    });
		    
		    // The form has a fixed 500 by 280 size and is centred before it is shown.
		    setContentPane(textControlsPane);
		    setSize(500, 280);
		    Fun.center(this);
		    this.setVisible(true);
			
		}
		 
			@Override
			public void actionPerformed(ActionEvent arg0) {
				
			}

		   /**
		    * Declared after the constructor but created inside it, before the layout and listeners
		    * use them.
		    */
		   private JFormattedTextField w_sifrai;
 		   private JFormattedTextField w_sifugo;
 		   private JFormattedTextField w_sifpart;
 		   private JFormattedTextField w_sifrad;
		   private JFormattedTextField w_datudo;
		   private JFormattedTextField w_sifrain;
		     
		   /**
		    * Shown next to the old and the new investment fields respectively.
		    */
		   I_Tinvest_Combo Csifinvod;
		   I_Tinvest_Combo Csifinvdo;

		
		/**
		 * Passes the command-line arguments straight to the constructor, which already makes the
		 * frame visible.
		 */
		public static void main(String[] args) {

		    In05p02 m = new In05p02(args);
		    m.setVisible(true);

		}


}
