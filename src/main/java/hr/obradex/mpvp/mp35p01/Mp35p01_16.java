/*
 * Builds a Swing form that gathers range filters for a tax recapitulation and hands them, together
 * with the caller's context codes, to Mp35p01_26 for printing. The filters cover article codes,
 * tax codes, goods groups, dates, cash registers and Z numbers. The Artikli button opens
 * Mp25p01_art aimed at whichever article field last lost focus, and Help opens a PDF named after
 * the program. main builds an instance only to call main_1, which loads settings through IniXml,
 * opens a JDBC connection, then builds and shows a second instance and closes the connection when
 * that window closes.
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
import javax.swing.SwingConstants;

//------------------------------------------------
public class Mp35p01_16 extends MyJFrame implements ActionListener {

	
	
	//==============================================================
	public String w_prghelp="Mp35p01_16";
	/**
	 * Filled from the configuration in main_1 and then copied onto the shown frame; the Help
	 * button reads it at click time, so the copy made after construction still takes effect.
	 */
	public  String helpDirectory="";
	public  String databaseDirectory="";
	/**
	 * Built with no separator between the parts, so pdfDirectory must end in one: "reports/" gives
	 * "reports/Rekapitulacija primki.pdf".
	 */
	public  String sNameOfPdf="";
	public  String acrobatpath="";
	public  String pdfDirectory="";
	public  String dbDriver="";
	public  String dbUrl="";
	public  String dbUser="";
	public  String dbPassword="";
	/**
	 * Opened in main_1 on the instance running it; stays null if the driver or connection fails.
	 */
	public  Connection con;
	public  String naziv_cjenika="Rekapitulacija primki";
	/**
	 * The date fields are built in the constructor from this field's initial value; the configured
	 * format read in main_1 lands on the instance running main_1, not on the frame it builds.
	 */
	public  String dateFormat="dd/MM/yyyy";
	public  JFrame frame;
	public  String p_poduzece="0";
	/**
	 * Context codes copied from args[0] to args[5]; args must hold at least seven entries or the
	 * constructor throws.
	 */
	public  String p_nivo="0",p_skladiste="0",p_trgovina="0",p_godina="0";
	public  String p_status="0";
	/**
	 * Taken from args[6] and forwarded at index 6 to the programs this form starts.
	 */
	public  String p_operater="";
	//=====parametri programa =====================
	public String w_filter ="";
	
	//===============================================================
	protected JLabel poruka;
	public String werrmsg=" ";
	public JFormattedTextField w_sifartod,w_sifartdo,w_sifporod,w_sifpordo,w_robod,w_robdo;
	public JFormattedTextField w_datumod,w_datumdo,w_odkase,w_dokase,w_odz,w_doz;
	
	/**
	 * Final, so it is assigned exactly once in the constructor.
	 */
	public final JButton wartikli;
	/**
	 * Each combo is given its text field and the company code; the goods-group combos need that
	 * code to parse as an int or the constructor throws NumberFormatException.
	 */
	public Tporez_Combo Csifporod;
	public Tporez_Combo Csifpordo;
	public Trobgrup_Combo Crobod;
	public Trobgrup_Combo Crobdo;
	
	public JCheckBox b_sifart,b_nazart;
	// polje sifre artikla koje je zadnje imalo fokus
	public static JComponent p_artikal;
	
	
	//==============konstruktor profom formu======================
	
	@SuppressWarnings("deprecation")
	public Mp35p01_16(String[] args) {
		super.setTitle("Rekapitulacija poreza za promet");
		p_poduzece=args[0];p_nivo=args[1];p_skladiste=args[2];p_trgovina=args[3];
		p_godina=args[4];p_status=args[5]; p_operater=args[6];
		//==================================================================
		DecimalFormat f_sifart = new DecimalFormat("########0");
		DecimalFormat f_sifrogr = new DecimalFormat("###0");
		DecimalFormat f_z = new DecimalFormat("#####0");
		w_sifartod   = new JFormattedTextField(f_sifart);
		w_sifartdo   = new JFormattedTextField(f_sifart);
		w_sifporod   = new JFormattedTextField(f_sifrogr);
		w_sifpordo   = new JFormattedTextField(f_sifrogr);
		w_robod      = new JFormattedTextField(f_sifrogr);
		w_robdo      = new JFormattedTextField(f_sifrogr);
		w_datumod  = new JFormattedTextField(	new SimpleDateFormat(dateFormat));
		w_datumdo  = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_odkase     = new JFormattedTextField(f_sifrogr);
		w_dokase     = new JFormattedTextField(f_sifrogr);
		w_odz        = new JFormattedTextField(f_z);
		w_doz        = new JFormattedTextField(f_z);
		// The defaults span the widest ranges the formats allow, so printing without edits covers
		// every article, tax code and group.
		w_sifartod.setValue(new Integer(0));
		w_sifartdo.setValue(new Integer(999999999));
		w_sifporod.setValue(new Integer(0));
		w_sifpordo.setValue(new Integer(9999));
		w_robod.setValue(new Integer(0));
		w_robdo.setValue(new Integer(9999));
		//=====strtujuce vrijednosti ==========================
		w_datumod.setValue(new Date());
		w_datumdo.setValue(new Date());
		w_odkase.setValue(new Integer(0));
		w_dokase.setValue(new Integer(9999));
		w_odz.setValue(new Integer(0));
		w_doz.setValue(new Integer(999999));
		//====== combo izabiranje====================
		Csifporod = new Tporez_Combo(w_sifporod,15,p_poduzece);
		Csifpordo = new Tporez_Combo(w_sifpordo,15,p_poduzece);
		Crobod = new Trobgrup_Combo(w_robod,15,Integer.parseInt(p_poduzece));
		Crobdo = new Trobgrup_Combo(w_robdo,15,Integer.parseInt(p_poduzece));
		//==== labels forani komponente==============================================
		JLabel w_sifartodLabel = new JLabel (Fun.Convert("Od artikla "));
		JLabel w_sifartdoLabel = new JLabel (Fun.Convert("Do artikla"));
		JLabel w_sifporodLabel = new JLabel (Fun.Convert("Od poreza "));
		JLabel w_sifpordoLabel = new JLabel (Fun.Convert("Do poreza "));
		JLabel w_robodLabel = new JLabel (Fun.Convert("Od robne grupa "));
		JLabel w_robdoLabel = new JLabel (Fun.Convert("Do robne grupe "));
		JLabel w_datumodLabel = new JLabel (Fun.Convert("Od datuma"));
		JLabel w_datumdoLabel = new JLabel (Fun.Convert("Do "));
		JLabel l_odkase = new JLabel (Fun.Convert("Od kase "));
		JLabel l_dokase = new JLabel (Fun.Convert("Do kase"));
		JLabel l_odz = new JLabel (Fun.Convert("Od Z-a "));
		JLabel l_doz = new JLabel (Fun.Convert("Do Z-a"));
		//=================================================
		w_sifartodLabel.setLabelFor(w_sifartod);
		w_sifartdoLabel.setLabelFor(w_sifartdo);
		w_sifporodLabel.setLabelFor(w_sifporod);
		w_sifpordoLabel.setLabelFor(w_sifpordo);
		w_robodLabel.setLabelFor(w_robod);
		w_robdoLabel.setLabelFor(w_robdo);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
	//=======	tooltip texts==============================================
		w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
		w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
		w_sifporod.setToolTipText(Fun.Convert("[ifra poreza od koje se prikazuju podaci"));
		w_sifpordo.setToolTipText(Fun.Convert("[ifra poreza do koje se prikazuju podaci"));
		w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
		w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
		w_datumod.setToolTipText(Fun.Convert("Datum cijene od koje se lista "));
		w_datumdo.setToolTipText(Fun.Convert("Datum cijene do koje se lista "));
		w_odkase.setToolTipText(Fun.Convert("Od kase za koju se lista"));
		w_dokase.setToolTipText(Fun.Convert("Do kase za koju se lista"));
		w_odz.setToolTipText(Fun.Convert("Od Z-a za koji se lista"));
		w_doz.setToolTipText(Fun.Convert("Dd Z-a za koji se lista"));
		//=======smjestaj komponenti na formi =============================================
		w_sifartod.setColumns(5);
		w_sifartdo.setColumns(5);
		w_sifporod.setColumns(3);
		w_sifpordo.setColumns(3);
		w_robod.setColumns(3);
		w_robdo.setColumns(3);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_odkase.setColumns(3);
		w_dokase.setColumns(3);
		w_odz.setColumns(6);
		w_doz.setColumns(6);
		
		//========================================================================
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		//=====================================================
		//=====fokus listeneri ================================
		w_sifartod. addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				p_artikal=w_sifartod;
			}
		});
		w_sifartdo. addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				p_artikal=w_sifartdo;
			}
		});
		
		//=======panel  forme ======================================			
		//======================================
		// I. TEXT PANEL
		//======================================
		
		//---- layout za obrasac --------
	
		// ---- prvi panel --------------
		
JPanel textControlsPane = new JPanel();

GridBagLayout gridbag = new GridBagLayout();
// One constraints object is reused for every component; GridBagLayout.setConstraints stores a
// copy, so later changes to c do not affect components already placed.
GridBagConstraints c = new GridBagConstraints();
c.insets.left = 5;
textControlsPane.setLayout(gridbag);

	
// Components hug the left edge of their cell and keep their preferred size.
c.anchor = GridBagConstraints.WEST;c.fill=GridBagConstraints.NONE;c.weightx = 0.0;c.weighty = 0.0;
// Each row puts its label in column 0 and its field in column 1; the tax and goods-group rows also
// add their combo in column 2.
c.gridx=0;c.gridy=0; c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(w_sifartodLabel,c);textControlsPane.add(w_sifartodLabel);
c.gridx=1;c.gridy=0; c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(w_sifartod,c);textControlsPane.add(w_sifartod);
c.gridx=0;c.gridy=1; c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(w_sifartdoLabel,c);textControlsPane.add(w_sifartdoLabel);
c.gridx=1;c.gridy=1; c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(w_sifartdo,c);textControlsPane.add(w_sifartdo);
c.gridx=0;c.gridy=2; c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(w_sifporodLabel,c);textControlsPane.add(w_sifporodLabel);
c.gridx=1;c.gridy=2; c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(w_sifporod,c);textControlsPane.add(w_sifporod);
c.gridx=2;c.gridy=2; c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(Csifporod,c);textControlsPane.add(Csifporod);
c.gridx=0;c.gridy=3; c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(w_sifpordoLabel,c);textControlsPane.add(w_sifpordoLabel);
c.gridx=1;c.gridy=3; c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(w_sifpordo,c);textControlsPane.add(w_sifpordo);
c.gridx=2;c.gridy=3; c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(Csifpordo,c);textControlsPane.add(Csifpordo);
c.gridx=0;c.gridy=4; c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(w_robodLabel,c);textControlsPane.add(w_robodLabel);
c.gridx=1;c.gridy=4; c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(w_robod,c);textControlsPane.add(w_robod);
c.gridx=2;c.gridy=4; c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(Crobod ,c);textControlsPane.add(Crobod);
c.gridx=0;c.gridy=5; c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(w_robdoLabel,c);textControlsPane.add(w_robdoLabel);
c.gridx=1;c.gridy=5; c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(w_robdo,c);textControlsPane.add(w_robdo);
c.gridx=2;c.gridy=5; c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(Crobdo ,c);textControlsPane.add(Crobdo);
c.gridx=0;c.gridy=6; c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(w_datumodLabel,c);textControlsPane.add(w_datumodLabel);
c.gridx=1;c.gridy=6; c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(w_datumod,c);textControlsPane.add(w_datumod);
c.gridx=0;c.gridy=7; c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(w_datumdoLabel,c);textControlsPane.add(w_datumdoLabel);
c.gridx=1;c.gridy=7; c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(w_datumdo,c);textControlsPane.add(w_datumdo);
c.gridx=0;c.gridy=8; c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(l_odkase,c);textControlsPane.add(l_odkase);
c.gridx=1;c.gridy=8; c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(w_odkase,c);textControlsPane.add(w_odkase);
c.gridx=0;c.gridy=9; c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(l_dokase,c);textControlsPane.add(l_dokase);
c.gridx=1;c.gridy=9; c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(w_dokase,c);textControlsPane.add(w_dokase);
c.gridx=0;c.gridy=10; c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(l_odz,c);textControlsPane.add(l_odz);
c.gridx=1;c.gridy=10; c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(w_odz,c);textControlsPane.add(w_odz);
c.gridx=0;c.gridy=11; c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(l_doz,c);textControlsPane.add(l_doz);
c.gridx=1;c.gridy=11; c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(w_doz,c);textControlsPane.add(w_doz);
//============smjestaj poruke  ==========================================
c.gridwidth=GridBagConstraints.REMAINDER; 
c.anchor = GridBagConstraints.CENTER;
c.gridx=0;c.gridy=13; gridbag.setConstraints(poruka,c);textControlsPane.add( poruka);
//---------------------------------
textControlsPane.setBorder(BorderFactory.createCompoundBorder(
        BorderFactory.createTitledBorder(""),
        BorderFactory.createEmptyBorder(5,5,5,5)));


	
		//---- basic panel --------
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		
		
		//======================================
		// III. BUTTON OPTION PANEL
		//======================================
		JPanel p = new JPanel();
		// The button labels pass through Fun.Convert before display.
		wartikli = new JButton("Artikli");
		final JButton wcancel = new JButton(Fun.Convert("Clear"));
		final JButton whelp = new JButton(Fun.Convert("Pomo}"));
		final JButton wstampa1 = new JButton(Fun.Convert("Štampa"));
		//==================================================================
		//=====================  vel mnemonici ===========================================
		
		whelp.setMnemonic(KeyEvent.VK_H);
		wartikli.setMnemonic(KeyEvent.VK_A);
		wstampa1.setMnemonic(KeyEvent.VK_P);
		
		// Collects the filters into a 27-slot argument array and starts the report program; on an
		// exception the trace is printed and the message is left as it was.
		wstampa1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
//--------------------------------
								String par[]= 	{"","","","","","","","","","","","","","","","","","","","","","","","","","",""};
								// Slots 0 to 5 carry the context codes in the same order the
								// constructor reads them from args.
								par[0]=p_poduzece;par[1]=p_nivo; par[2]=p_skladiste;par[3]=p_trgovina;par[4]=p_godina;
								par[5]=p_status; par[6]="Mp35p01_25";
								try{
									
									// This replaces the program name written to slot 6 just above,
									// so the report receives the operator there.
									par[6]=p_operater;
									// getText passes the text as shown, even an edit not yet
									// committed, so the dates arrive as strings in the date
									// field's format; slots 19 to 26 stay empty.
									par[7]=	w_sifartod.getText();
									par[8]=w_sifartdo.getText();			
									par[9]=w_sifporod.getText();
									par[10]=w_sifpordo.getText();
									par[11]=w_robod.getText();
									par[12]=w_robdo.getText();
									par[13]=w_datumod.getText();
									par[14]=w_datumdo.getText();
									par[15]=w_odkase.getText();
									par[16]=w_dokase.getText();
									par[17]=w_odz.getText();
									par[18]=w_doz.getText();
							//==========pozivanje programa prikaza====================
						
									Mp35p01_26 myprg= new Mp35p01_26();
									// Runs only if nothing above threw; the message is cleared
									// only after this returns.
									myprg.main(par);
									poruka.setForeground(Color.red);
									poruka.setText(Fun.Convert("   "));
									}catch(Exception ep)
											{ep.printStackTrace();}
							//=====================================
					}
					
				});
		
		
//======================================================================
// slusaj komande za listu artikala	
		wartikli.addActionListener(new ActionListener() {

			// Builds a nine-slot array with the context codes, the operator in slot 6 and "0" in
			// slots 7 and 8, then opens the article picker on the field held in p_artikal.
			public void actionPerformed(ActionEvent e) {
		//--------------------------------
				String par[]= 	{"","","","","","","","",""};
				par[0]=p_poduzece;par[1]=p_nivo; par[2]=p_skladiste;par[3]=p_trgovina;par[4]=p_godina;
				par[5]=p_status; par[6]="Mp30p01_1";
				try{
					
					par[6]=p_operater;
					par[7]="0";
					par[8]="0";		
					Mp25p01_art myprg=new Mp25p01_art(par,p_artikal);
					myprg.main(par,p_artikal);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
					}catch(Exception ep)
							{ep.printStackTrace();}
			//=====================================
			}
					});
		
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});		

		
		//==================================		
		whelp.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent event) {
	        	// With helpDirectory "help" this yields "help/Mp35p01_16.pdf", which is handed to
	        	// Fun.run.
	        	String ppp[] = {helpDirectory+"/"+w_prghelp+".pdf"};
	            try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
	        }
	    });
		//=========================================		
		p.add(wartikli);
		p.add(whelp);
		p.add(wstampa1);
		BoxLayout leftBox1= new BoxLayout(p,BoxLayout.X_AXIS);
		p.setLayout(leftBox1);
		
		//=======layout za cijelu formu ============ 
		JPanel contentPane= new JPanel();
		// The filter panel is stacked above the button row.
		BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane); 
		contentPane.add(p);
		setContentPane(contentPane);
		
		
	}
				
				/**
				 * Needed because the class implements ActionListener; the buttons here use their
				 * own anonymous listeners, so this does nothing.
				 */
				public void actionPerformed(ActionEvent e) {	
				
				}

			/**
			 * The order matters: settings come first, then the connection, then the frame, which
			 * is shown last.
			 */
			public void main_1(String[] args) {

				p_poduzece=args[0];p_nivo=args[1];p_skladiste=args[2];p_trgovina=args[3];
				p_godina=args[4];p_status=args[5]; p_operater=args[6];
				JFrame.setDefaultLookAndFeelDecorated(true);
				//==========inicijalizacija varijabli======
				
				try {
					// A failure here is only printed, and the lookups below still run.
					IniXml.IniXml();
				} catch (Exception ep) {
					ep.printStackTrace();
				}
				// Any missing key falls back to "N/A", except dateFormat, which falls back to
				// "dd/MM/yyyy".
				helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
				databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
				pdfDirectory =IniXml.opcije.get("pdfDirectory","N/A");
				acrobatpath =IniXml.opcije.get("acrobatpath","N/A");
				dbDriver=IniXml.opcije.get("dbDriver","N/A");
				dbUrl=IniXml.opcije.get("dbUrl","N/A");
				dbUser =IniXml.opcije.get("dbUser","N/A");
				dbPassword = IniXml.opcije.get("dbPassword","N/A");
				dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
				//=============settat pdf  naziv iz naziva stta
			
				sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";
				
				// set up database  connect
				try {
					String databaseDriverName = dbDriver;
					// Loads the JDBC driver class by name before DriverManager is asked for a
					// connection; any failure is printed and con stays null.
					Class.forName(databaseDriverName).newInstance();
					con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			
				// The new frame's fields start at their initial values, so only helpDirectory is
				// copied onto it; the other settings and the connection stay on the instance
				// running main_1.
				frame = new Mp35p01_16(args);
				((Mp35p01_16) frame).helpDirectory = helpDirectory;
				// The listener closes the connection held by the instance running main_1; if that
				// connection is null, the resulting exception is caught and printed.
				frame.addWindowListener(new WindowAdapter() {
					public void windowClosing(WindowEvent e) {
						try {con.close();} 
						catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}
					}
				});
				// The size is set before Fun.center so centering works from the final 700x450
				// dimensions, and the frame is shown only after both.
				frame.setSize(700, 450 );
				 
				 Fun.center(frame);
				frame.setVisible(true);
			
			}
			
			//-----------------main-------------------------------------------------

			public static void main(String[] args) {
				// This instance is never made visible; main_1 builds and shows the frame the user
				// sees.
				Mp35p01_16 m = new Mp35p01_16(args);
				m.main_1(args);
			}
		}
