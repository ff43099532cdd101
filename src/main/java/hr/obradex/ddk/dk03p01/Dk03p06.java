/*
 * Shows a small Swing form that collects a date interval plus optional place and area codes, then
 * passes them with the seven startup arguments to Dk03p06_1 when the Štampa button is pressed. The
 * constructor does everything in order: it loads settings through IniXml, opens a JDBC connection
 * from those settings and keeps it in con, builds and lays out the fields, and wires the buttons.
 * Settings must load before the connection opens, because the driver, URL and credentials come
 * from them. The shared connection is closed either by the window-closing handler or by the Izlaz
 * button.
 */
package hr.obradex.ddk.dk03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tmjesto_Search;
import hr.obradex.util.Topcine_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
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
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Holds the settings read at startup, the open connection and the input fields that the button
 * listeners read later.
 */
public class Dk03p06 extends MyJFrame implements ActionListener {
	//-------------------
	// definicija varijabli
	//-------------------
	// izgled
	public String w_prghelp ="Dk03p06"; 	
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String dateFormat = "";	
	  
	//baza
	public Connection con;

	/**
	 * Base name joined to pdfDirectory to form sNameOfPdf.
	 */
	public String naziv_liste = "DDKzaInterval_"; 
	/**
	 * Lets the anonymous listeners name the frame as the parent of the error dialog, since inside
	 * them this means the listener.
	 */
	public Dk03p06 frame;
	//ulazni atributi  
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	
	// polja
	protected JLabel poruka;

	JFormattedTextField w_oddatum_dav;
	JFormattedTextField w_dodatum_dav; 
	JFormattedTextField w_sifmje;
	Tmjesto_Search Csifmje;
	JFormattedTextField w_sifopc;
	Topcine_Combo Csifopc;
	
	public Dk03p06(String[] args) {
		super.setTitle("Lista davaoca za interval");
		frame = this;
		
		// args needs at least seven elements, or an ArrayIndexOutOfBoundsException stops
		// construction before any window exists.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		
		// inicijaliziraj XML datoteke
		try {
			// If loading fails, the trace is printed and construction goes on with whatever the
			// lookups below return.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// Each lookup gives a fallback: "undef" for paths and credentials, and dd/MM/yyyy for
		// dateFormat.
		helpDirectory = IniXml.opcije.get("helpDirectory","undef");			
		databaseDirectory = IniXml.opcije.get("databaseDirectory","undef");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","undef");
		acrobatpath = IniXml.opcije.get("acrobatpath","undef");
		
		dbDriver = IniXml.opcije.get("dbDriver","undef");
		dbUrl = IniXml.opcije.get("dbUrl","undef");
		dbUser = IniXml.opcije.get("dbUser","undef");
		dbPassword = IniXml.opcije.get("dbPassword","undef");
		// This pattern drives both date fields, so the text later sent as par[7] and par[8] is
		// written in it.
		dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		
		// No separator is added, so pdfDirectory "C:/pdf/" gives "C:/pdf/DDKzaInterval_.pdf",
		// while "C:/pdf" would give "C:/pdfDDKzaInterval_.pdf".
		sNameOfPdf = pdfDirectory+naziv_liste+".pdf";
		// ---------------
		// Baza
		// ---------------
		try {
			String databaseDriverName = dbDriver;
			// Loads the driver class so DriverManager can find a driver for dbUrl.
			Class.forName(databaseDriverName).newInstance();
			// On any failure the exception is only printed and con stays null, so the later close
			// calls throw, and their catch blocks print that too.
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

    // Closing the window releases the shared connection.
    addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                try {
                    con.close();
                } catch (Exception sqle) {
                	 sqle.printStackTrace();
                     System.out.println(sqle.getMessage());    
                }
            }
        });
		// -----------------
		// polja
		// -----------------
		DecimalFormat f_4 = new DecimalFormat("###0");
		DecimalFormat f_5 = new DecimalFormat("####0");
		
		w_oddatum_dav = new JFormattedTextField(new SimpleDateFormat (dateFormat));
		w_dodatum_dav = new JFormattedTextField(new SimpleDateFormat (dateFormat)); 		
		w_sifmje  = new JFormattedTextField(f_5);
		Csifmje  = new Tmjesto_Search(w_sifmje);
		w_sifopc  = new JFormattedTextField(f_4);
		 // Csifopc is built on w_sifopc, and its text is sent as par[12].
		 Csifopc = new Topcine_Combo(w_sifopc,15);
		 
		// Zero means "all" for both codes, as the tooltips tell the user.
		w_sifmje.setValue(new Integer("0"));
		w_sifopc.setValue(new Integer("0"));
		w_dodatum_dav.setValue(new Date());
		// prvi datum je 1. sijecnja tekuce godine
		Date wd = new Date();
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(wd);			
		gc.set(Calendar.DATE,1);
		gc.set(Calendar.MONTH,Calendar.JANUARY);
		
		wd.setTime(gc.getTimeInMillis()); 
		w_oddatum_dav.setValue(wd);
				
		JLabel l_oddatum_dav = new JLabel("Od datuma");
		JLabel l_dodatum_dav = new JLabel("do");
		JLabel l_sifmje = new JLabel("Mjesto");
		JLabel l_sifopc = new JLabel("Podru\u010dje");
		 
		l_oddatum_dav.setLabelFor(w_oddatum_dav);
		l_dodatum_dav.setLabelFor(w_dodatum_dav);
		l_sifmje.setLabelFor(w_sifmje);
		l_sifopc.setLabelFor(w_sifopc);
	          
	
		w_oddatum_dav.setToolTipText("Po\u010detni datum za interval");
		w_dodatum_dav.setToolTipText("Po\u010detni datum za interval");
		w_sifmje.setToolTipText("Za Mjesto (po\u0161tu) (0 - za sve)");
		w_sifopc.setToolTipText("Za podru\u010dje (op\u0107inu) (0 - za sve)");
		
		w_oddatum_dav.setColumns(8);	
		w_dodatum_dav.setColumns(8);	
		w_sifmje.setColumns(5);	
		w_sifopc.setColumns(4);	
		
	    
	    // poruke
	    poruka = new JLabel("                                       ");
	    poruka.setHorizontalAlignment(SwingConstants.CENTER);
	    poruka.setForeground(Color.green.darker());
	    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
	    
	    JPanel por = new JPanel();
	    por.setLayout(new GridLayout());
	    por.add(poruka);
    	por.setPreferredSize(new Dimension(490,20));    	
    	
    	
		// ---------------
		// botuni
		// ---------------
	    
		JButton wstampa = new JButton(Fun.Convert("\u0160tampa"));	
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));
		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);
		// ---------------
		// Glavni panel
		// ---------------

		JPanel textControlsPane = new JPanel();
		// Each name here must match the name used in textControlsPane.add below. Exit is centred
		// at the bottom, Print sits to its left and Help to its right, with the message row just
		// above them.
		String[] constraints = { 
				"l_oddatum_dav.top=form.top+20"
				,"l_oddatum_dav.left=form.left+20"
				,"w_oddatum_dav.vcenter=l_oddatum_dav.vcenter"
				,"w_oddatum_dav.left=l_oddatum_dav.right+8"
								
				,"l_dodatum_dav.vcenter=l_oddatum_dav.vcenter"
				,"l_dodatum_dav.left=w_oddatum_dav.right+20"
				,"w_dodatum_dav.vcenter=l_oddatum_dav.vcenter"
				,"w_dodatum_dav.left=l_dodatum_dav.right+8"
				
				,"l_sifmje.top=l_oddatum_dav.bottom+16"	
				,"l_sifmje.left=l_oddatum_dav.left"	
				,"w_sifmje.top=l_sifmje.top"			
				,"w_sifmje.left=w_oddatum_dav.left"
				
				,"Csifmje.vcenter=w_sifmje.vcenter"
				,"Csifmje.left=w_sifmje.right+8"	
				,"Csifmje.right=form.right-20"
				
				,"l_sifopc.top=l_sifmje.bottom+16"
				,"l_sifopc.left=l_oddatum_dav.left"
				,"w_sifopc.top=l_sifopc.top"
				,"w_sifopc.left=w_sifmje.left"	
				,"Csifopc.vcenter=w_sifopc.vcenter"
				,"Csifopc.left=Csifmje.left"	
				,"Csifopc.right=form.right-20"
				
				,"por.bottom=wizlaz.top-4"	
				,"por.hcenter=form.hcenter"
				
				,"wizlaz.bottom=form.bottom-8"
				,"wizlaz.hcenter=form.hcenter"
				
				,"wstampa.bottom=wizlaz.bottom"
				,"wstampa.top=wizlaz.top"
				,"wstampa.right=wizlaz.left-4" 
				             
				,"whelp.bottom=wizlaz.bottom"
				,"whelp.top=wizlaz.top"
				,"whelp.left=wizlaz.right+4"				
				
				};

		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);

		textControlsPane.add("w_oddatum_dav",w_oddatum_dav);
		textControlsPane.add("l_oddatum_dav",l_oddatum_dav);
		textControlsPane.add("w_dodatum_dav",w_dodatum_dav);
		textControlsPane.add("l_dodatum_dav",l_dodatum_dav);
		textControlsPane.add("l_sifmje",l_sifmje);
		textControlsPane.add("w_sifmje",w_sifmje);
		textControlsPane.add("Csifmje",Csifmje);
		
		textControlsPane.add("l_sifopc",l_sifopc);
		textControlsPane.add("w_sifopc",w_sifopc);
		textControlsPane.add("Csifopc",Csifopc);		
		
		textControlsPane.add("por",por);
				
		textControlsPane.add("wstampa",wstampa);
		textControlsPane.add("wizlaz",wizlaz);
		textControlsPane.add("whelp",whelp);
		
	

		// akcija za stampu
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Dk03p06_1 myprg;
				// The 19 slots start as "0" for indexes 0 to 11 and "" for 12 to 18. Only indexes
				// 0 to 12 are filled below, so 13 to 18 stay "".
				String[] par = {"0","0","0","0","0","0","0","0","0","0","0","0",
						            "","","","","","",""};
				//..[0] - poduzece
				//..[1] - p_nivo
				//..[2] - p_skladiste
				//..[3] - p_trgovina
				//..[4] - p_godina
				//..[5] - p_status
				
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				
				try { 
					par[6] = p_operater;
					// getText returns the text as typed in dateFormat, not the parsed Date, so an
					// unparsed edit is passed on as it stands.
					par[7] = w_oddatum_dav.getText().trim();
					par[8] = w_dodatum_dav.getText().trim();
					par[9] = w_sifmje.getText().trim();
					par[10] = Csifmje.getText().trim();
					par[11] = w_sifopc.getText().trim();
					par[12] = Csifopc.getText().trim();
					// Any exception from building the arguments or from Dk03p06_1 lands in the
					// catch below and is shown in a dialog.
					myprg = new Dk03p06_1(par);		
					try {
						myprg.wait(100);
					} catch (Exception e1) {
					}
			        // Clears the message row after a successful hand-off.
			        poruka.setText(Fun.Convert(" "));
				} catch (Exception ex) {
					Fun.ErrDialog (frame,ex.getMessage());
					ex.printStackTrace();	
					}
			}
		});

		// akcija za izlaz
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Hides the frame first, then closes the connection, then releases the window
				// resources.
				setVisible(false);
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				dispose();
			}
		});		
        // akcija za help
		whelp.addActionListener(new ActionListener() {
	  			public void actionPerformed(ActionEvent event) {
	  				// program za display PDF-a
        		      
	  				String ppp = helpDirectory+"/"+w_prghelp+".pdf";
		      	 	try {
		        	 	Fun.run(new String[]{ppp});	
		        	} catch (Exception e) {
		        		e.printStackTrace();
		     		}
	        	}
	        });
		// ----------------
		// kraj
		// ----------------

		setContentPane(textControlsPane);
		// The form constraints are measured from the frame edges, so this fixed size sets where
		// the buttons and the right-hand search controls end up.
		setSize(480, 220);
		Fun.center(this);
		setVisible(true);
	} // konstruktor

	/**
	 * Each button has its own anonymous listener, so this frame-level handler does nothing.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	public static void main(String[] args) {

		Dk03p06 m = new Dk03p06(args);
		// The constructor has already made the frame visible, so this call repeats that.
		m.setVisible(true);
	}
}
