/*
 * Builds a Swing window where the user sets investment, plan and owner code ranges and sort
 * options for a short investment card report, then passes them to In10p08_1. The constructor reads
 * settings through IniXml, opens a JDBC connection, builds the fields and registers the button
 * handlers. The Ok handler packs the launch parameters, the range texts and the built ORDER BY
 * fragments into one string array for In10p08_1.main. Export first asks for a CSV path, then
 * triggers Ok with the bcsv/outFile pair set. main builds one instance and calls main_1 on it,
 * which opens the visible window as a second instance.
 */
package hr.obradex.in.in10p01;

import hr.obradex.util.Fun;
import hr.obradex.util.I_Tinvest_Combo;
import hr.obradex.util.I_Tvrplan_Combo;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Every button gets its own anonymous listener. The ActionListener implemented by the class itself
 * is not registered on any component.
 */
public class In10p08 extends MyJFrame implements ActionListener
{
	/*				   	parametri */
	public String w_prghelp       = "In10p03";
	/**
	 * Joined with "/" and w_prghelp plus ".pdf" to form the path the help button opens.
	 */
	public String helpDirectory   = "";
	public String databaseDirectory="";
	public String   sNameOfPdf    ="";	
	public String   acrobatpath   ="";
	public String   pdfDirectory  ="" ;
	/**
	 * These settings are read from IniXml.opcije in both the constructor and main_1, with "N/A"
	 * passed as the default for each key.
	 */
	public String   dbDriver      =""   ;
	public String   dbUrl         =""   ;
	public String   dbUser        =""   ;
	public String   dbPassword    =""   ;
    String dateFormat             =""   ;
	/**
	 * Opened in the constructor, and in main_1 only while it is still null, then closed by the
	 * window-closing handler.
	 */
	public Connection con                              ;    
	public String naziv_liste ="Kratka kartica invest."                ;

	public JFrame frame;
	/**
	 * Overwritten by the first seven launch arguments and copied unchanged into par[0] to par[6]
	 * for the report.
	 */
	public String p_poduzece = "0"; 
	public String p_nivo = "0"; 
	public String p_skladiste = "0"; 
	public String p_trgovina = "0"; 
	public String p_godina = "0"; 
	public String p_status = "0"; 
	public String p_operater = ""; 

	/**
	 * w_order and w_orderu get the sort fragments built by the Ok handler. The handler declares a
	 * local w_orderf that hides the field, so only the local value reaches par[16].
	 */
	String w_filter = ""; 
	String w_order = ""; 
	String w_orderu = ""; 
	String w_orderf = ""; 
	
	String werrmsg = "";
	
	/**
	 * Range bounds for the report. Their displayed text, not their value, is what gets passed on.
	 */
	JFormattedTextField w_sifraiod;	
	JFormattedTextField w_sifraido;	
	JFormattedTextField w_sifplanod;
	JFormattedTextField w_sifplando;
	JFormattedTextField w_sifvlaod;	
	JFormattedTextField w_sifvlado;	
	JFormattedTextField w_statusod;	
	JFormattedTextField w_statusdo;	
	
	JFormattedTextField w_uvjet;	

	/**
	 * Each combo is built with one of the range fields and the company code from par[0]. Owner
	 * ranges also use I_Tinvest_Combo.
	 */
	I_Tinvest_Combo  Csifinvod ;
	I_Tinvest_Combo  Csifinvdo;
	I_Tinvest_Combo  Cvlasnikod  ;  
	I_Tinvest_Combo  Cvlasnikdo  ;
	I_Tvrplan_Combo  Csifplaod ;
	I_Tvrplan_Combo  Csifplado;
	
	/**
	 * Each selected box adds one column to the main sort. b_partner instead switches the two
	 * secondary orders.
	 */
	JCheckBox b_sifrainv;
	JCheckBox b_nazinv;
	JCheckBox b_sifplan;
	JCheckBox b_vlasnik;
	JCheckBox b_datum;
	JCheckBox b_partner;
	
	/**
	 * Handshake between Export and Ok. Export sets bcsv and outFile before clicking Ok, and Ok
	 * sends outFile as par[14] only while bcsv is true, then clears the flag.
	 */
	boolean bcsv = false;
	String outFile = "";
	/**
	 * Red text reports a failed report. Green text, set only by Export, confirms a saved file.
	 */
	protected JLabel poruka;
	/**
	 * Needs at least seven arguments. The index reads below throw on a shorter array after the
	 * connection attempt has already run.
	 */
	public In10p08(String  [] args)
	{
		super.setTitle("Kratka kartica investicije");
		try 
		{
		   // A failure here is only printed, so the reads below still run and fall back to their
		   // "N/A" defaults.
		   IniXml.IniXml();
		   
		}
		catch(Exception ep)
		{
		  ep.printStackTrace();
		}
		 
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
	    sNameOfPdf = pdfDirectory+naziv_liste+".pdf";	 
	    try  
	    {   
	          String databaseDriverName = dbDriver;
	          // Loads the configured driver class before connecting. Any failure in either step is
	          // printed and leaves con null, while the window is still built.
	          Class.forName(databaseDriverName).newInstance();
	          con = DriverManager.getConnection(dbUrl, dbUser, dbPassword );         
	     }                                                                                                             
	  
	     catch(Exception sqle)   
	  	 { 
	  	    sqle.printStackTrace();
	  	    System.out.println(sqle.getMessage()) ;
	  	  }       
		
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		
		
		// The patterns have no grouping separator, so values show as plain digits, and the
		// trailing 0 shows zero as "0" rather than empty.
		DecimalFormat f_sifrai  = new DecimalFormat("#######0");     //Ispis 
		DecimalFormat f_sifpla  = new DecimalFormat("##0");     //Ispis 
		DecimalFormat f_status  = new DecimalFormat("##0");     //Ispis 
		DecimalFormat f_vlasnik  = new DecimalFormat("#######0");     //Ispis 
		
		w_sifraiod = new JFormattedTextField ( f_sifrai );
		w_sifraido = new JFormattedTextField ( f_sifrai );
		w_sifplanod= new JFormattedTextField ( f_sifpla  );
		w_sifplando= new JFormattedTextField ( f_sifpla  );
		w_sifvlaod= new JFormattedTextField ( f_vlasnik );
		w_sifvlado= new JFormattedTextField ( f_vlasnik );
		w_statusod= new JFormattedTextField ( f_status  );
		w_statusdo= new JFormattedTextField ( f_status  );
		
		w_sifraiod.setHorizontalAlignment(JTextField.RIGHT);
		w_sifraido.setHorizontalAlignment(JTextField.RIGHT);
		w_sifplanod.setHorizontalAlignment(JTextField.RIGHT);
		w_sifplando.setHorizontalAlignment(JTextField.RIGHT);
		w_sifvlaod.setHorizontalAlignment(JTextField.RIGHT);
		w_sifvlado.setHorizontalAlignment(JTextField.RIGHT);
		w_statusod.setHorizontalAlignment(JTextField.RIGHT);
		w_statusdo.setHorizontalAlignment(JTextField.RIGHT);
		
        b_sifrainv     =  new JCheckBox(); 
		b_nazinv       =  new JCheckBox(); 
		b_sifplan      =  new JCheckBox(); 
		b_vlasnik      =  new JCheckBox(); 
		b_datum        =  new JCheckBox(); 
		b_partner     =  new JCheckBox(); 
	
		
		// The defaults span the full range each field can hold, so pressing Ok without edits
		// filters nothing, for example investments 0 to 99999999.
		w_sifraiod.setValue(new Integer(  0   ));
		w_sifraido.setValue(new Integer(99999999));
		w_sifplanod.setValue(new Integer(  0 ));
		w_sifplando.setValue(new Integer(9999));
		w_sifvlaod.setValue(new Integer(0 ));
		w_sifvlado.setValue(new Integer(99999999));
		w_statusod.setValue(new Integer(0));
		w_statusdo.setValue(new Integer(999));
		
		Csifinvod     =  new I_Tinvest_Combo(w_sifraiod,15,p_poduzece);
		Csifinvdo     =  new I_Tinvest_Combo(w_sifraido,15,p_poduzece);
		Cvlasnikod    =  new I_Tinvest_Combo(w_sifvlaod,15,p_poduzece);
		Cvlasnikdo    =  new I_Tinvest_Combo(w_sifvlado,15,p_poduzece);
		Csifplaod      =  new I_Tvrplan_Combo(w_sifplanod,15,p_poduzece);
		Csifplado      =  new I_Tvrplan_Combo(w_sifplando,15,p_poduzece);
		
		JLabel   l_sifraiod    = new JLabel  (Fun.Convert("Od investicije "));
		JLabel   l_sifraido    = new JLabel  (Fun.Convert("Do investicije "));
		JLabel   l_sifplanod   = new JLabel  (Fun.Convert("Od plana "));
		JLabel   l_sifplando   = new JLabel  (Fun.Convert("Do plana ")); 
		JLabel   l_sifvlaod    = new JLabel  (Fun.Convert("Od vlasnika "));
		JLabel   l_sifvlado    = new JLabel  (Fun.Convert("Do vlasnika "));
	

		JLabel   lb_sifrainv   = new JLabel  (Fun.Convert("Sortirati po \u0161ifri investicije"));
		JLabel   lb_nazinv     = new JLabel  (Fun.Convert("Sortirati po nazivu investicije"));
		JLabel   lb_vlasnik    = new JLabel  (Fun.Convert("Sortirati po vlasniku investicije"));
		JLabel   lb_datum      = new JLabel  (Fun.Convert("Sortirati po datumu investicije"));
		JLabel   lb_partner    = new JLabel  (Fun.Convert("Sortirati po partneru")); 
	
		// On by default, so a fresh run orders details by investment, partner and line number.
		b_partner.setSelected(true);
		
	
		w_sifraiod.setToolTipText(Fun.Convert("[ifra investicije od koje se prikazuju podaci"));
		w_sifraido.setToolTipText(Fun.Convert("[ifra investicije do koje se prikazuju podaci"));
		w_sifplanod.setToolTipText(Fun.Convert("[ifra plana od kojeg se prikazuju podaci"));
		w_sifplando.setToolTipText(Fun.Convert("[ifra plana do kojeg se prikazuju podaci"));
		w_sifvlaod.setToolTipText(Fun.Convert("[ifra vlasnika od kojeg se prikazuju podaci"));
		w_sifvlado.setToolTipText(Fun.Convert("[ifra vlasnika do koje se prikazuju podaci"));
		w_statusod.setToolTipText(Fun.Convert("Status  od kojeg se prikazuju podaci"));
		w_statusdo.setToolTipText(Fun.Convert("Status do kojeg se prikazuju podaci"));
	
		// Column counts match the digit widths of the default upper bounds: 8, 4, 8 and 3 digits.
		w_sifraiod.setColumns(7);
		w_sifraido.setColumns(7);
		w_sifplanod.setColumns(4);
		w_sifplando.setColumns(4);
		w_sifvlaod.setColumns(7);
		w_sifvlado.setColumns(7);
		w_statusod.setColumns(3);
		w_statusdo.setColumns(3);
		// The blank text gives the message label a width before any message is set. The panel
		// below fixes it at 590 by 20 pixels.
		poruka = new JLabel("                                    ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));
		
		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton wexport = new JButton(Fun.Convert("Export u CSV"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wexport.setMnemonic(KeyEvent.VK_E);
		whelp.setMnemonic(KeyEvent.VK_H);
				
		JPanel textControlsPane = new JPanel();
		
		// Each constraint places a component by the name it is added under later, and "form"
		// refers to the panel itself. Every row after the first two right-aligns its field or
		// checkbox to w_sifraiod. The buttons center on Export, with Ok 20 pixels to its left and
		// Help 20 pixels to its right.
		String[] constraints = {
			"l_sifraiod.top=form.top+20",
			"l_sifraiod.left=form.left+20",
			
			"w_sifraiod.vcenter=l_sifraiod.vcenter",
			"w_sifraiod.left=l_sifraiod.right+80",

			"Csifinvod.vcenter=l_sifraiod.vcenter",
			"Csifinvod.left=w_sifraiod.right+20",
			

				

			"l_sifraido.top=l_sifraiod.bottom+10",
			"l_sifraido.left=form.left+20",		

			
			"w_sifraido.vcenter=l_sifraido.vcenter",
			"w_sifraido.left=l_sifraido.right+80",
			
			"Csifinvdo.vcenter=l_sifraido.vcenter",
			"Csifinvdo.left=w_sifraido.right+20",
			

			"l_sifplanod.top=l_sifraido.bottom+10",
			"l_sifplanod.left=form.left+20",

			
			"w_sifplanod.vcenter=l_sifplanod.vcenter",
			"w_sifplanod.right=w_sifraiod.right",
			
			"Csifplaod.vcenter=l_sifplanod.vcenter",
			"Csifplaod.left=w_sifplanod.right+20",
			

			"l_sifplando.top=l_sifplanod.bottom+10",
			"l_sifplando.left=form.left+20",

			"w_sifplando.vcenter=l_sifplando.vcenter",
			"w_sifplando.right=w_sifraiod.right",
			
			"Csifplado.vcenter=l_sifplando.vcenter",
			"Csifplado.left=w_sifplando.right+20",
			
			"l_sifvlaod.top=l_sifplando.bottom+10",
			"l_sifvlaod.left=form.left+20",
			
			"w_sifvlaod.vcenter=l_sifvlaod.vcenter",
			"w_sifvlaod.right=w_sifraiod.right",
			
			"Cvlasnikod.vcenter=l_sifvlaod.vcenter",
			"Cvlasnikod.left=w_sifvlaod.right+20",
			

			"l_sifvlado.top=l_sifvlaod.bottom+10",
			"l_sifvlado.left=form.left+20",
			
			"w_sifvlado.vcenter=l_sifvlado.vcenter",
			"w_sifvlado.right=w_sifraiod.right",
			
			"Cvlasnikdo.vcenter=l_sifvlado.vcenter",
			"Cvlasnikdo.left=w_sifvlado.right+20",
			

			
			"lb_sifrainv.top=l_sifvlado.bottom+10",
			"lb_sifrainv.left=form.left+20",
			
			"b_sifrainv.vcenter=lb_sifrainv.vcenter",
			"b_sifrainv.right=w_sifraiod.right",
			

			"lb_nazinv.top=lb_sifrainv.bottom+10",
			"lb_nazinv.left=form.left+20",

			"b_nazinv.vcenter=lb_nazinv.vcenter",
			"b_nazinv.right=w_sifraiod.right",
			
			"lb_vlasnik.top=lb_nazinv.bottom+10",
			"lb_vlasnik.left=form.left+20",
			
			"b_vlasnik.vcenter=lb_vlasnik.vcenter",
			"b_vlasnik.right=w_sifraiod.right",
			
			"lb_datum.top=lb_vlasnik.bottom+10",
			"lb_datum.left=form.left+20",
			
			"b_datum.vcenter=lb_datum.vcenter",
			"b_datum.right=w_sifraiod.right",
			
			"lb_partner.top=lb_datum.bottom+10",
			"lb_partner.left=form.left+20",
		
			"b_partner.vcenter=lb_partner.vcenter",
			"b_partner.right=w_sifraiod.right",
			
			"por.bottom=wok.top-4", 
			"por.hcenter=form.hcenter", 
			
			"wok.bottom=form.bottom-8",
			"wok.right=wexport.left-20",            
			
			"wexport.bottom=wok.bottom",
			"wexport.top=wok.top",
			"wexport.hcenter=form.hcenter",
			
			"whelp.bottom=wok.bottom",
			"whelp.top=wok.top",
			"whelp.left=wexport.right+20",
			
			};   
		XmFormLayout mfm = new XmFormLayout(constraints);     	
		mfm.setDebug(false);			
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300,300));        		      


		// The string passed to add must equal the name used in the constraints, or that component
		// gets no placement from them.
		textControlsPane.add("l_sifraiod", l_sifraiod);
		textControlsPane.add("w_sifraiod", w_sifraiod);
		textControlsPane.add("Csifinvod", Csifinvod);
		
		textControlsPane.add("l_sifraido", l_sifraido);
		textControlsPane.add("w_sifraido", w_sifraido);
		textControlsPane.add("Csifinvdo", Csifinvdo);
		
		textControlsPane.add("l_sifplanod", l_sifplanod);
		textControlsPane.add("w_sifplanod", w_sifplanod);
		textControlsPane.add("Csifplaod", Csifplaod);
		
		textControlsPane.add("l_sifplando", l_sifplando);
		textControlsPane.add("w_sifplando", w_sifplando);
		textControlsPane.add("Csifplado", Csifplado);
		
		textControlsPane.add("l_sifvlaod", l_sifvlaod);
		textControlsPane.add("w_sifvlaod", w_sifvlaod);
		textControlsPane.add("Cvlasnikod", Cvlasnikod);
		
		textControlsPane.add("l_sifvlado", l_sifvlado);
		textControlsPane.add("w_sifvlado", w_sifvlado);
		textControlsPane.add("Cvlasnikdo", Cvlasnikdo);
		
		textControlsPane.add("lb_sifrainv", lb_sifrainv);
		textControlsPane.add("b_sifrainv", b_sifrainv);
		
		textControlsPane.add("lb_nazinv", lb_nazinv);
		textControlsPane.add("b_nazinv", b_nazinv);
		
		textControlsPane.add("lb_vlasnik", lb_vlasnik);
		textControlsPane.add("b_vlasnik", b_vlasnik);
		
		textControlsPane.add("lb_datum", lb_datum);
		textControlsPane.add("b_datum", b_datum);
		
		textControlsPane.add("lb_partner", lb_partner);
		textControlsPane.add("b_partner", b_partner);
		
		textControlsPane.add("por", por);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);
		textControlsPane.add("wexport", wexport);

		setContentPane(textControlsPane);
		
		 // Collects the current dialog state into par and runs the report on the event thread. The
		 // window stays unresponsive until In10p08_1.main returns.
		 wok.addActionListener(new ActionListener(){                                             
			    public void actionPerformed(ActionEvent e){ 
					String order  = " t1.poduzece ";
					String orderu = " t1.sifrai, t1.sifugo, t1.sifpart, t1.sifrad ";
					String w_orderf="t1.sifrai, redbru";
					// Nineteen slots; indices 17 and 18 are never assigned and are sent as empty
					// strings.
					String[] par = { "","",  "", "", "", "", "","",   "","","",  "","","",  "","","","",""};	  
					par[0] = p_poduzece; 
					par[1] = p_nivo; 
					par[2] = p_skladiste; 
					par[3] = p_trgovina; 
					par[4] = p_godina; 
					par[5] = p_status; 
					// Overwritten by p_operater inside the try below, so the report receives the
					// operator, not this name.
					par[6] = "In10p08_1"; 
					
					try
					{ 	
		                par[6]  = p_operater;
						par[7]  = w_sifraiod.getText();
						par[8]  = w_sifraido .getText();
						par[9]  = w_sifplanod.getText();
						par[10]  = w_sifplando.getText();
						par[11]  = w_sifvlaod.getText();
						par[12] = w_sifvlado .getText();
						
						// The fragment always starts with the company column. For example, with
						// only the investment code and date boxes checked it becomes " t1.poduzece
						// , t1.sifrai  , t1.datpiv ".
						if (b_sifrainv.isSelected() != false)
							order = order+" , t1.sifrai ";

						if (b_nazinv.isSelected() != false)
							order = order+" , t1.nazivi ";

						if (b_vlasnik.isSelected() != false)
							order = order+" , t1.vlainv ";
						
						if (b_datum.isSelected() != false)
							order = order+" , t1.datpiv ";
					
						w_order = order;
                        par[13]= w_order;
                        // An empty string here means no CSV export. Resetting bcsv afterwards
                        // keeps a later plain Ok from reusing an old outFile.
                        if (bcsv)
                            par[14] = outFile;
                       	else 
                       		par[14] = "";
						bcsv = false;
			
						// Replaces the defaults so partner comes right after investment. The
						// default secondary orders are " t1.sifrai, t1.sifugo, t1.sifpart,
						// t1.sifrad " and "t1.sifrai, redbru".
						if (b_partner.isSelected())
						{
							orderu =" t1.sifrai, t1.sifpart, t1.sifugo, t1.sifrad   ";
							w_orderf = " t1.sifrai, t1.sifpart, t1.redbru ";
						}
			
						w_orderu = orderu; 
						par[15]= w_orderu;
						par[16]= w_orderf;
						
			    		// Any exception from the report lands in the catch below and sets the
			    		// error text that Export checks for.
			    		In10p08_1 myprg = new In10p08_1();
			    		myprg.main(par);							

					   	// An empty message marks success, which is the condition Export uses
					   	// before showing its confirmation.
					   	poruka.setForeground(Color.red);	
				 		poruka.setText("");		
			    	}
			    	catch (Exception ep) 
			    	{
			  		  ep.printStackTrace();
			  		  poruka.setForeground(Color.red);
			  		  poruka.setText(Fun.Convert("Gre{ka kod izrade liste"));
			    	}
			    }
			});
		 // Picks the CSV target, then reuses the Ok handler so export and on-screen report share
		 // one parameter set.
		 wexport.addActionListener(new ActionListener(){                                             
			    public void actionPerformed(ActionEvent e){ 
			        // The AWT save dialog is modal, so setVisible(true) returns only after the
			        // user confirms or cancels. The proposed name is "kk", a six-digit yyMMdd
			        // stamp and ".csv".
			        FileDialog saveFile = new FileDialog(frame, Fun.Convert("Konto kartica u CSV"), FileDialog.SAVE);
			        saveFile.setDirectory("c:\\");
			        saveFile.setFile("kk"+ Fun.FormatDate(new Date(), "yyMMdd")+".csv" );
			        saveFile.setVisible(true);
			        saveFile.setVisible(false);
			        // On cancel, getFile is null and the handler leaves before touching bcsv, so
			        // no export is flagged.
			        if (saveFile.getFile() == null) return;
			        outFile = saveFile.getDirectory() + saveFile.getFile();
					bcsv = true;
					// doClick runs the Ok handler synchronously on this thread. The report call,
					// including the CSV write, has returned before the message below is set.
					// Exceptions inside it are caught there and leave an error text, so the green
					// message appears only when the message is empty.
					wok.doClick();
					if (poruka.getText().length() == 0)
					{
						poruka.setForeground(Color.green.darker());
						poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
					}
			    }
			});
		wcancel.addActionListener(new ActionListener(){                                             
			    public void actionPerformed(ActionEvent e){ 
			    	
			    }
			}); 	
		
		whelp.addActionListener(new ActionListener() 
	     {
	  		public void actionPerformed(ActionEvent A) 
	  		{
	  	       	// For example, with helpDirectory set to "help" this becomes "help/In10p03.pdf".
	  	       	// Errors from Fun.run are only printed.
	  	       	String ppp [] = { helpDirectory +"/"+w_prghelp+".pdf"};
	  	       	
	  	      	try
	  	      	{
	  	         	Fun.run(ppp);      
				}                                     	
	            catch(Exception e)
	            {
			    	e.printStackTrace();
			    	
			    }
	    	}
	     } ); 
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
	}
	/**
	 * Finishes startup on the instance built by main. It reloads the same settings and reconnects
	 * only if the constructor's connection attempt failed. It then builds, wires and shows a
	 * second In10p08 as the visible window.
	 */
	public void main_1(String[] args) 
	{
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
	    JFrame.setDefaultLookAndFeelDecorated(true);
		 try 
		{
		   IniXml.IniXml();
		   
		}
		catch(Exception ep)
		{
		  ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
	    sNameOfPdf = pdfDirectory+naziv_liste+".pdf";	 
	    try  
	    {   
	          String databaseDriverName = dbDriver;
	          Class.forName(databaseDriverName).newInstance();
	          // For the instance built by main, con is already set unless the constructor's
	          // connection attempt failed, so this usually opens nothing.
	          if (con == null) con = DriverManager.getConnection(dbUrl, dbUser, dbPassword );         
	     }                                                                                                             
	  
	     catch(Exception sqle)   
	  	 { 
	  	    sqle.printStackTrace();
	  	    System.out.println(sqle.getMessage()) ;
	  	  }   
	    // The window is a new instance with its own connection. The close handler below closes the
	    // connection of the outer instance and the window's.
	    frame = new In10p08 (args);
	    // Both closes sit in one try, so if the first throws, the second is skipped and only the
	    // stack trace is printed.
	    frame.addWindowListener(new WindowAdapter() 
		{
			@Override
			public void windowClosing(WindowEvent e) 
			{
				 
			       	try
			      	{
			      		con.close();
			      		((In10p08) frame).con.close();
 
					}
			         
	                catch(Exception sqle)   
	               	{ 
	                    sqle.printStackTrace();
	                    System.out.println(sqle.getMessage()) ;
	              	}           
			}
		});
	    // Centered only after the size is set, so Fun.center works with the final 600 by 450
	    // dimensions.
	    frame.setSize(600, 450);
	    Fun.center(frame);
		frame.setVisible(true);
	}

	/**
	 * The instance m is never shown. It only carries the outer connection and calls main_1, which
	 * creates the displayed window from the same arguments.
	 */
	public static void main(String[] args)
 {
		In10p08 m = new In10p08(args);
		m.main_1(args);
    }
}
