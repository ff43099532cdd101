/*
 * Shows a Swing form for starting production-order creation: the user enters a date range, a
 * number range and a transaction-type code, and the "Kreiranje pr.nal." button checks that code
 * against table tvrprom through ctrl_sifprom. Only when the check passes does it hand the field
 * texts, together with the seven session values received from Pr02p01, to Pr02p01_200.main. The
 * constructor reads folder and database settings from IniXml, opens its own JDBC connection into
 * con and builds the form. ctrl_sifprom and GetNazpod both query through that connection, so they
 * depend on the constructor having connected. main and main_1 create and show the window; closing
 * it refreshes Pr02p01 and closes connections.
 */
package hr.obradex.mpvp.pr02p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TvrpromVpi_Combo;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The class-level actionPerformed is empty; every button gets its own anonymous listener in the
 * constructor instead.
 */
public class Pr02p01_2 extends MyJFrame implements ActionListener {
	private NumberFormat cijeli_brojevi;
	public String w_prghelp = "Pr02p01_2";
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
	/**
	 * Session values are copied from args[0] to args[6] in the constructor and passed on unchanged
	 * to the next program. p_poduzece also filters the tvrprom lookup and is given to the combo.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";   
	public String dateFormat = "dd/MM/yyyy";
	String stdateFormat = "dd.MM.yyyy"; 
	public static JComponent p_artikal;
	/**
	 * This field is static, so each construction replaces it, and all listeners, of any instance,
	 * write to the label of the most recently constructed frame.
	 */
	public static JLabel poruka;
	JLabel linija;
	JLabel linija1;
	public String werrmsg = "";
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public JFormattedTextField w_izdod;
	public JFormattedTextField w_izddo;
	JFormattedTextField w_sifprom;
	TvrpromVpi_Combo Csifprom;
	public JFrame frame ;
	/**
	 * These are static references set in the constructor, and each new instance overwrites them.
	 */
	public static Pr02p01 parent;
	public static Pr02p01_2 f1;
	public int insert_brojobr = 0; 
	final JButton wok ;

	/**
	 * args must hold at least seven entries, copied in index order into p_poduzece through
	 * p_operater. A shorter array throws ArrayIndexOutOfBoundsException before anything else is
	 * set up.
	 */
	public Pr02p01_2(String args[], Pr02p01 prnt) {
		// Naslov prozora
		super.setTitle("Kreiranje proizvodnog naloga");
		p_poduzece   = args[0];
		p_nivo       = args[1];
		p_skladiste  = args[2];
		p_trgovina   = args[3];
		p_godina     = args[4];
		p_status     = args[5];
		p_operater   = args[6];
		f1 = this;
		parent = prnt;
		// A settings failure is only printed. Each read below passes its own default, such as
		// "N/A" for the database settings.
		try {
			  IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A"); 
		pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath= IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver    =  IniXml.opcije.get("dbDriver", "N/A");
		dbUrl          = IniXml.opcije.get("dbUrl", "N/A");
		dbUser         = IniXml.opcije.get("dbUser", "N/A");
		dbPassword     = IniXml.opcije.get("dbPassword", "N/A");
		// dateFormat drives parsing and display in both date fields. The text later passed on as
		// par[7] and par[8] therefore follows this pattern, with dd/MM/yyyy as the default.
		dateFormat     = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		// A failed driver load or connection is only printed and leaves con null. ctrl_sifprom
		// then throws inside its try and returns false, so the create button passes nothing on.
		try {
		    /* Konektiranje na bazu */
		    String databaseDriverName = dbDriver;
		    // get a connection (con) to the database
		    Class.forName(databaseDriverName).newInstance();
		    con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		  	} catch (Exception sqle)  {     
			    sqle.printStackTrace();
			    System.out.println (sqle.getMessage());
		}			
	    setSize(520, 230);       
	    Fun.center(this); // centriranje prozora na ekranu
	    
	    cijeli_brojevi = NumberFormat.getIntegerInstance();
	    cijeli_brojevi.setGroupingUsed(false);
		//Create a formatted text field
	    DecimalFormat f_sifprom = new DecimalFormat("###0"); 
	    // Neither pattern has a grouping separator, so a code such as 1234 shows as "1234" and
	    // parses back to 1234.
	    DecimalFormat f_izd = new DecimalFormat("#####0"); 
	    w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat)  );         
		// Both date fields start at the current date, so an untouched form covers a single day.
		w_datumod.setValue(new java.util.Date());	
	    w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat)  );         
		w_datumdo.setValue(new java.util.Date());	
	    w_izdod   = new JFormattedTextField(f_izd);  	    
	    // The defaults of 0 and 999999 span the widest range the six-digit pattern can show.
	    w_izdod.setValue(new Integer(0) );	
	    w_izddo   = new JFormattedTextField(f_izd);  	    
	    w_izddo.setValue(new Integer(999999) );	
	    w_sifprom  = new JFormattedTextField(f_sifprom  ); 
	    w_sifprom.setValue(new Integer(0) );
		// The combo is tied to w_sifprom and to the company code.
		Csifprom = new TvrpromVpi_Combo(w_sifprom, 15, p_poduzece );  
	    // Labels to identify the fields
	    JLabel l_datumod  = new JLabel(Fun.Convert("Od  "));
	    JLabel l_datumdo  = new JLabel(Fun.Convert(" do "));
	    JLabel l_izdod    = new JLabel(Fun.Convert("Od izdatnice "));
	    JLabel l_izddo      = new JLabel(Fun.Convert(" do izdatnice "));
	    JLabel l_sifprom = new JLabel(Fun.Convert("Za vrstu prometa"));
	    // Pridruzivanje labela kontrolama
	    l_datumod.setLabelFor(w_datumod);
	    l_datumdo.setLabelFor(w_datumdo);
	    l_izdod.setLabelFor(  w_izdod  );
	    l_izddo.setLabelFor(  w_izddo  );
	    l_sifprom.setLabelFor(w_sifprom);
	    l_datumod.setToolTipText(   Fun.Convert("Od datuma  ") );
	    l_datumdo.setToolTipText(   Fun.Convert("Do datuma  ") );
	    l_izdod.setToolTipText(   Fun.Convert("Od izdatnice  ") );
	    l_izddo.setToolTipText(   Fun.Convert("Do izdatnice  ") );
	    l_sifprom.setToolTipText(Fun.Convert("Vrsta prometa koja se obradjuje"));
	    w_datumod.setColumns(6);    
	   	w_datumdo.setColumns(6);    
	   	w_izdod.setColumns(6  );   
	   	w_izddo.setColumns(6  );  
	   	w_sifprom.setColumns(4  );  
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());
		linija = new JLabel("_____________________________________________________________________________________________");
		linija.setHorizontalAlignment(JLabel.CENTER);
		linija.setForeground(Color.black.darker());
		linija1 = new JLabel("_____________________________________________________________________________________________");
		linija1.setHorizontalAlignment(JLabel.CENTER);
		linija1.setForeground(Color.black.darker());
		// Podloga za kontrole (control panel)
		JPanel textControlsPane = new JPanel();
		// Kreiranje kontrola (podloge, compo...)....
		wok = new JButton("OK");
		JButton wispravak = new JButton("Ispravak");
		JButton wbrisanje = new JButton("Brisanje");
		JButton wstavka = new JButton("Stavka");
		JButton wstampa = new JButton("Kreiranje pr.nal.");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		// Definiranje kratica za odredjene kontrole
		wok.setMnemonic(KeyEvent.VK_O);
		wispravak.setMnemonic(KeyEvent.VK_I);
		wbrisanje.setMnemonic(KeyEvent.VK_B);
		wstampa.setMnemonic(KeyEvent.VK_P);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);
		// Pridruzivanje akcija......
		wok.addActionListener(
			new ActionListener() {
				 public void actionPerformed(ActionEvent e) {
					poruka.setText(" ");
				 }  
		   } ); 
		wispravak.addActionListener(
			new ActionListener() {
				 public void actionPerformed(ActionEvent e) {
					poruka.setText(" ");
				 }  
		   } ); 
		wbrisanje.addActionListener(
			new ActionListener() {
				 public void actionPerformed(ActionEvent e) {
					poruka.setText(" ");
				 }  
		   } ); 
		// This listener acts only when w_datumod is not editable. Otherwise it writes a reminder
		// to the status line in whatever colour was last set.
		wstavka.addActionListener(
			new ActionListener() {
				 public void actionPerformed(ActionEvent e) {
					poruka.setText(" ");
					if (!w_datumod.isEditable() ) {
						String[] par ={"","","","","","","","", ""};
						par[0]= p_poduzece;
						par[1]= p_nivo;
						par[2]= p_skladiste;
						par[3]= p_trgovina;
						par[4]= p_godina;
						par[5]= p_status;
						par[6]= "Pr02p01_3";
						try{
							par[6] = p_operater;
							par[7] = "0";
							par[8] = "";
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(" "));
						} catch(Exception ep) { ep.printStackTrace();  }
						poruka.setText(" ");
					} else 
						poruka.setText(" Prije ispravka bilo bi po\u017eeljno unesti temeljnicu ! ");							
				 }  
		   } ); 			
		// The thirteen-slot array carries the session values in slots 0 to 6 and the trimmed field
		// texts in slots 7 to 11, while slot 12 stays empty. Nothing is parsed here, so the next
		// program receives text such as "999999" rather than numbers.
		wstampa.addActionListener(  new ActionListener() {      
			  public void actionPerformed(ActionEvent event) {      
				// "w_datumod", "w_datumdo", "w_izdod", "w_izddo","w_sifprom " 
				String[] par ={"","","","","","","","","","","","",""};
				par[0]= p_poduzece;
				par[1]= p_nivo;
				par[2]= p_skladiste;
				par[3]= p_trgovina;
				par[4]= p_godina;
				par[5]= p_status;
				par[6]= "Pr02p01_2";
				try{
					par[6] = p_operater;
					par[7] = w_datumod.getText().trim();
					par[8] = w_datumdo.getText().trim();
					par[9] = w_izdod.getText().trim();
					par[10]= w_izddo.getText().trim();
					par[11]= w_sifprom.getText().trim();
					// The hand-off happens only after ctrl_sifprom finds the code for the company.
					// On a miss, that method has already set the red message and moved focus back
					// to the code field.
					if (ctrl_sifprom()) {
						Pr02p01_200    myprg = new Pr02p01_200();
							/*  PRELAZAK NA ODGOVARAJUCI PROGRAM */
						myprg.main(par); 
						// The green colour is restored here because an earlier failed check may
						// have left the label red.
						poruka.setForeground(Color.green.darker());
						poruka.setText(Fun.Convert(" "));
					} 
				} catch(Exception ep) {	  
					ep.printStackTrace(); 
				}
			  }  
			});  					
		wcancel.addActionListener( new ActionListener() {
			  public void actionPerformed(ActionEvent e) {
			  }
		});		        
		// This builds helpDirectory + "/Pr02p01_2.pdf" and passes that single path to Fun.run. Any
		// error is only printed.
		whelp.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
					try {
							Fun.run(ppp);
						} catch (Exception e) {
							e.printStackTrace();
						}
				 }
		   });				
		// postavljanje elemenata na formu....
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20)); 
		// Each entry ties an edge of a named component to an edge of the form or of another
		// component, plus a pixel offset. The names must match the keys given to add below.
		// w_sifprom.left follows l_sifprom.right, the longest label, and the date and first range
		// fields reuse that left edge, so the first input column lines up.
		// Csifprom.right=w_izddo.right stretches the combo to the end of the second column.
		String[] constraints = {
			    /* Zeljena lokacija na koju zelim postaviti odredjenu kontrolu */
				 "l_datumod.top=form.top+15"
				,"l_datumod.left=form.left+70"
				,"w_datumod.top=l_datumod.top"
				,"w_datumod.left=w_sifprom.left" 								
				,"l_datumdo.top=form.top+15"
				,"l_datumdo.left=w_datumod.right+20"
				,"w_datumdo.top=l_datumdo.top"
				,"w_datumdo.left=w_izddo.left" 	
				,"l_izdod.top=l_datumod.bottom+15"
				,"l_izdod.left=form.left+70"
				,"w_izdod.top=l_izdod.top"
				,"w_izdod.left=w_sifprom.left" 	

				,"l_izddo.top=l_izdod.top"
				,"l_izddo.left=w_izdod.right+20"
				,"w_izddo.top=l_izddo.top"
				,"w_izddo.left=l_izddo.right+20" 	

				,"l_sifprom.top=l_izddo.bottom+15"
				,"l_sifprom.left=form.left+70"
				,"w_sifprom.top=l_sifprom.top"
				,"w_sifprom.left=l_sifprom.right+20" 	

                ,"Csifprom.top=l_sifprom.top"
                ,"Csifprom.left=w_sifprom.right+20"
                ,"Csifprom.right=w_izddo.right"
                
                ,"por.bottom=wcancel.top-4"
                ,"por.hcenter=form.hcenter"
				,"wstampa.bottom=form.bottom-8"
				,"wstampa.left=form.left+150"
				,"wcancel.bottom=wstampa.bottom"
				,"wcancel.top=wstampa.top"
				,"wcancel.left=wstampa.right+4"
				,"whelp.bottom=wstampa.bottom"
				,"whelp.top=wstampa.top"
				,"whelp.left=wcancel.right+4"
				};
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));
		// postavljanje elemenata na formu....
		textControlsPane.add("l_datumod", l_datumod);
		textControlsPane.add("w_datumod", w_datumod);
		textControlsPane.add("l_datumdo", l_datumdo);
		textControlsPane.add("w_datumdo", w_datumdo);
		textControlsPane.add("l_izdod", l_izdod);
		textControlsPane.add("w_izdod", w_izdod);
		textControlsPane.add("l_izddo", l_izddo);
		textControlsPane.add("w_izddo", w_izddo);
		textControlsPane.add("l_sifprom", l_sifprom);
		textControlsPane.add("w_sifprom", w_sifprom);
		textControlsPane.add("Csifprom", Csifprom);
		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wstampa", wstampa);
		setContentPane(textControlsPane);
	}
	
	/*
	**  Obrada dogadjaja.
	*/  
	public void actionPerformed(ActionEvent e) { 
	}


	/**
	 * This method returns true only when tvrprom has a row for p_poduzece and the code in
	 * w_sifprom. For example, the default text "0" passes only if code 0 exists for that company.
	 * Non-numeric text makes Long.parseLong throw; that path, like any SQL error, returns false
	 * after printing but without the red message.
	 */
	public boolean ctrl_sifprom() {
		try {
	    	String sql  = "select nazprom   from tvrprom  where " +
		      		"        poduzece = ?" +
		      		"   and sifprom  = ?";
		    // create a statement to read with
		    PreparedStatement stmt_read = con.prepareStatement(sql);
		    stmt_read.setString(1, p_poduzece);
		    stmt_read.setLong(2, Long.parseLong(w_sifprom.getText().trim()));
		    ResultSet rs =  stmt_read.executeQuery();
		    // On a miss, the message turns red and focus goes back to the code field so the user
		    // can retype it.
		    if (!rs.next() ) {
		    	poruka.setForeground(Color.red);
		    	poruka.setText(Fun.Convert("Šifra vrste prometa ne postoji !! "));
		  		w_sifprom.requestFocus();
	    		return false;
	    	} else {	
			    rs.close();
			    stmt_read.close();
			    return true;
	    	}
		} catch (Exception sqle)  {     
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
			return false;
		}			
	}	
	
	//------------------------------------------------------------------------------
	// GetNazpod
	//------------------------------------------------------------------------------
	public String GetNazpod(String poduzece, String godina) throws BMException  {
		String naziv="";	
		try {
	    	String sql =	   	"select naziv   from tpoduzece  where "  +
		" poduzece = ?" +
		" and godina   = ?" ;
	    // create a statement to read with
	    PreparedStatement stmt_read = con.prepareStatement(sql);
	    stmt_read.setString(1, poduzece);
	    stmt_read.setString(2, godina);
	    ResultSet rs =  stmt_read.executeQuery();
	    if (!rs.next() ) {
	    	naziv = "";
			throw new BMException("Poduze} ne postji u TPODUZECE - Fatall error !!!");	
	    } else 		
	    	naziv=Fun.myGetString(rs, "naziv").trim();
	    rs.close();
	    stmt_read.close();
	    return naziv;
			} catch (Exception sqle)  {     
			    sqle.printStackTrace();
			    System.out.println (sqle.getMessage());
			    throw new BMException(sqle.getMessage());	
			}			
	}

	
	
	 /**
	  * Builds a second frame and shows that one. Closing it refreshes Pr02p01 and closes the
	  * new frame's own connection and the connection of the instance this method was called on.
	  */
	 public void main_1(String[] args, Pr02p01 prnt) {
	        // This setting only affects frames created after the call, which is why it comes
	        // before the constructor.
	        JFrame.setDefaultLookAndFeelDecorated(true);
		//        Create and set up the window.
		        frame = new Pr02p01_2(args, prnt);
		        frame.addWindowListener(new WindowAdapter() {
		            @Override
		            public void windowClosing(WindowEvent e) {
		            	Pr02p01.pomrefresh();
		            	try {
		          		  ((Pr02p01_2) e.getWindow()).con.close();
		          		  con.close();
		            	} catch (Exception sqle)  {     
		    			    sqle.printStackTrace();
		    			    System.out.println (sqle.getMessage());
		    			}		            	
		            }
		        });
		       //Display the window.
		        frame.setVisible(true);
		    }

	 /**
	  * Because this method takes a second parameter, the JVM cannot launch it directly. Callers
	  * pass the same seven-entry args the constructor expects.
	  */
	 public static void main(String[] args, Pr02p01 prnt) {
		    System.out.println("Eto mainnnnnnnn");
			Pr02p01_2 m = new Pr02p01_2(args, prnt);
			m.main_1(args,prnt); 
		}
	 
}
