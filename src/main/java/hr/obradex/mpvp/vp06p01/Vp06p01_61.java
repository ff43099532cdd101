/*
 * Shows a Swing dialog for narrowing an article list by ranges of article code, tax code and goods
 * group, a goods/packaging kind and a text fragment, and turns those inputs into an SQL condition
 * fragment. Database, help and PDF settings are read from IniXml.opcije, and the constructor opens
 * a JDBC connection. On Ok the fragment goes into the static Vp06p01.sql_where and
 * Vp06p01.pomrefresh() runs, then the window closes its connection and disposes itself. The static
 * p_artikal records which article-code field last lost focus and is handed to Mp25p01_art by the
 * Artikli button. main builds one instance, then main_1 builds and shows a second one.
 */
package hr.obradex.mpvp.vp06p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RobAmb_Combo;
import hr.obradex.util.Tartikli_Combo;
import hr.obradex.util.Tporez_Combo;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Each button gets its own anonymous listener in the constructor; the frame's own actionPerformed,
 * required by ActionListener, has an empty body.
 */
public class Vp06p01_61 extends MyJFrame implements ActionListener 
	{
	/**
	 * Base name of the help PDF: the help button opens helpDirectory + "/" + this value + ".pdf".
	 */
	public String w_prghelp = "Vp06p01_61";
	/* 
	 * putanja programa za help 
	 */
	public static String helpDirectory = "";
	/* 
	 * putanja baze programa 
	 */
	public String databaseDirectory = "";
	/**
	 * Set in the constructor and again in main_1 as pdfDirectory + naziv_cjenika + ".pdf"; with no
	 * pdfDirectory setting it becomes "N/ARekapitulacija primki.pdf".
	 */
	public String sNameOfPdf = "";		
	public String acrobatpath = "";
	public String pdfDirectory = "";
	/**
	 * JDBC settings from IniXml.opcije, each falling back to "N/A"; with a missing driver name,
	 * Class.forName throws and the error is only printed.
	 */
	public String dbDriver    = "";  
	public	String dbUrl       = ""; 
	public	String dbUser      = ""; 
	public	String dbPassword  = ""; 
	/**
	 * Opened per instance by the constructor; main_1 closes and reopens it on the instance it runs
	 * on. It stays null if the constructor cannot load the driver or connect.
	 */
	public Connection con;
	public	String naziv_cjenika = "Rekapitulacija primki";
	/**
	 * The second window, created and shown by main_1; the window listener added there closes both
	 * its connection and this instance's.
	 */
	public JFrame frame;
	/**
	 * Session parameters copied from args[0] to args[6]; p_poduzece must parse as an int, because
	 * the goods-group and packaging combos receive Integer.parseInt of it.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String w_filter="";
	/*
	 *  labela za poruke
	 */
	protected JLabel poruka;
	public String werrmsg = "";
	/**
	 * Range and filter inputs read by the Ok handler; untouched, the ranges span 0 to 999999999
	 * for article codes and 0 to 9999 for tax and goods-group codes.
	 */
	public JFormattedTextField w_sifartod;
	public JFormattedTextField w_sifartdo;
	public JFormattedTextField w_sifporod;
	public JFormattedTextField w_sifpordo;
	public JFormattedTextField w_robod;
	public JFormattedTextField w_robdo;
	public JFormattedTextField w_ambalaza;
	public JFormattedTextField w_uvjet;
	public final JButton wartikli;
	public Tporez_Combo Csifporod;
	public Tporez_Combo Csifpordo;
	public Trobgrup_Combo Crobod;
	public Trobgrup_Combo Crobdo;
	public RobAmb_Combo Crobamb;
	public JCheckBox b_sifart;
	public JCheckBox b_nazart;
	public JCheckBox b_robgrup;
	public JCheckBox b_porez;
	/**
	 * Static, so every instance shares it: the focus listeners of w_sifartod and w_sifartdo set
	 * it, and it is null until one of them has lost focus.
	 */
	public static JComponent p_artikal;
	/**
	 * Holds this frame so the anonymous Ok listener can hide and dispose it.
	 */
	Vp06p01_61 f1 ;
/**
 * Needs at least seven args (indexes 0 to 6) or throws ArrayIndexOutOfBoundsException; the
 * declared ParseException comes from the MaskFormatter patterns.
 */
public Vp06p01_61(String args[]) throws ParseException 
			{
			super.setTitle("Traženje artikala");
			f1 = this ;
				try {
					// A failing config load is only printed and construction goes on to read the
					// settings.
					IniXml.IniXml();
				} catch (Exception ep){
					ep.printStackTrace();
				}
				helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
				databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
				pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
				acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

				dbDriver   = IniXml.opcije.get("dbDriver", "N/A");	
				dbUrl      = IniXml.opcije.get("dbUrl", "N/A" );    
				dbUser		= IniXml.opcije.get("dbUser", "N/A" );  
				dbPassword  = IniXml.opcije.get("dbPassword", "N/A" );

	
				sNameOfPdf = pdfDirectory + naziv_cjenika+".pdf";	
				try {
						String databaseDriverName = dbDriver;
						// Loading the driver class by name registers it with DriverManager before
						// getConnection; any failure here is printed and con stays null.
						Class.forName(databaseDriverName).newInstance();
						con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
				 } catch( Exception sqle ) {
				    sqle.printStackTrace();
				    System.out.println( sqle.getMessage() );
				   }	    
				    p_poduzece = args[0];
					p_nivo = args[1];
					p_skladiste = args[2];
					p_trgovina = args[3];
					p_godina = args[4];	
					p_status = args[5];
					p_operater = args[6];
	
					// Patterns without grouping separators, so a code such as 123456 is shown and
					// parsed as plain digits, never as 123,456.
					DecimalFormat f_sifart   =  new DecimalFormat("########0");
					DecimalFormat f_sifras   =  new DecimalFormat("#######0");
					DecimalFormat f_sifrogr   =  new DecimalFormat("###0");
					// '*' in a MaskFormatter accepts any character: one for the packaging kind,
					// thirty for the search text. Unfilled positions show the placeholder, a space
					// by default, so the Ok handler trims the text before testing it.
					MaskFormatter f_ambalaza = new MaskFormatter("*");
					MaskFormatter f_naziv = new MaskFormatter("******************************");
				    w_sifartod = new JFormattedTextField(f_sifart);
				    w_sifartdo = new JFormattedTextField(f_sifart);
				    w_sifporod = new JFormattedTextField(f_sifrogr);
				    w_sifpordo = new JFormattedTextField(f_sifrogr);
				    w_robod = new JFormattedTextField(f_sifrogr);
				    w_robdo = new JFormattedTextField(f_sifrogr);
				    w_ambalaza = new JFormattedTextField(f_ambalaza);
				    w_uvjet = new JFormattedTextField(f_naziv);
				    b_sifart = new JCheckBox();
				    b_nazart = new JCheckBox();
				    b_robgrup = new JCheckBox();
				    b_porez = new JCheckBox();
				    // The defaults make each range as wide as its format allows, e.g. 999999999 is
				    // the nine digits of f_sifart and 9999 the four of f_sifrogr.
				    w_sifartod.setValue(new Integer(0));
				    w_sifartdo.setValue(new Integer(999999999));
				    w_sifporod.setValue(new Integer(0));
				    w_sifpordo.setValue(new Integer(9999));
				    w_robod.setValue(new Integer(0));
				    w_robdo.setValue(new Integer(9999));
				    // '*' means no packaging filter: the Ok handler adds a condition only when the
				    // trimmed text differs from it.
				    w_ambalaza.setValue(new String("*"));
				    w_uvjet.setValue(new String(""));
				    // The article combos get the company code as a String, while the goods-group
				    // and packaging combos below get it parsed to an int.
				    Tartikli_Combo Tartikliod = new Tartikli_Combo(w_sifartod,25,p_poduzece);
				    Tartikli_Combo Tartiklido = new Tartikli_Combo(w_sifartdo,25,p_poduzece);
				    Csifporod = new Tporez_Combo(w_sifporod,15,p_poduzece);
				    Csifpordo = new Tporez_Combo(w_sifpordo,15,p_poduzece);
				    Crobod = new Trobgrup_Combo(w_robod,15,Integer.parseInt(p_poduzece));
				    Crobdo = new Trobgrup_Combo(w_robdo,15,Integer.parseInt(p_poduzece));
				    Crobamb = new RobAmb_Combo(w_ambalaza, 25, Integer.parseInt(p_poduzece));
				    JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
				    JLabel w_sifartdoLabel = new JLabel(Fun.Convert("Do artikla"));
				    JLabel w_sifporodLabel = new JLabel(Fun.Convert("Od poreza "));
				    JLabel w_sifpordoLabel = new JLabel(Fun.Convert("Do poreza "));
				    JLabel w_robodLabel = new JLabel(Fun.Convert("Od robne grupa "));
				    JLabel w_robdoLabel = new JLabel(Fun.Convert("Do robne grupe "));
				    JLabel w_ambalazaLabel = new JLabel(Fun.Convert("Roba/Ambala`a "));
				    JLabel w_uvjetLabel = new JLabel(Fun.Convert("Tekst "));

				    w_sifartodLabel.setLabelFor(w_sifartod);
				    w_sifartdoLabel.setLabelFor(w_sifartdo);
				    w_sifporodLabel.setLabelFor(w_sifporod);
				    w_sifpordoLabel.setLabelFor(w_sifpordo);
				    w_robodLabel.setLabelFor(w_robod);
				    w_robdoLabel.setLabelFor(w_robdo);
				    w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
				    w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
				    w_sifporod.setToolTipText(Fun.Convert("[ifra poreza od koje se prikazuju podaci"));
				    w_sifpordo.setToolTipText(Fun.Convert("[ifra poreza do koje se prikazuju podaci"));
				    w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
				    w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
				    w_ambalaza.setToolTipText(Fun.Convert(" A-ambala`a , R-roba, U usluge , '*' - sve"));
				    w_uvjet.setToolTipText(Fun.Convert("Dio naziva ili karakter šifra artikla"));

				    w_sifartod.setColumns(6);
				    w_sifartdo.setColumns(6);
				    w_sifporod.setColumns(3);
				    w_sifpordo.setColumns(3);
				    w_robod.setColumns(3);
				    w_robdo.setColumns(3);
				    w_ambalaza.setColumns(1);
				    w_uvjet.setColumns(20);
				    // Red message line; the run of spaces and the 590x20 panel reserve its room
				    // before any text is shown.
				    poruka = new JLabel("                                    ");
				    poruka.setHorizontalAlignment(SwingConstants.CENTER);
				   poruka.setForeground(Color.red);
		    
				    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
			    	JPanel por = new JPanel();
			    	por.setLayout(new GridLayout());
			    	por.add(poruka);
				    por.setPreferredSize(new Dimension( 590, 20  ) ); 
				    // Records which article field was left last, so the Artikli button can pass
				    // that field to Mp25p01_art.
				    w_sifartod.addFocusListener(new FocusAdapter()
					{
					public void focusLost(FocusEvent e)
						{
					   		p_artikal=w_sifartod;
						}

					});
				    w_sifartdo.addFocusListener(new FocusAdapter()
					{
					public void focusLost(FocusEvent e)
						{
					   		p_artikal=w_sifartdo;
						}

					});


				    JButton wok = new JButton("Ok");
   			    wartikli = new JButton("Artikli");
				   JButton wcancel = new JButton(Fun.Convert("Clear"));
				   JButton whelp = new JButton(Fun.Convert("Pomo}"));

				    wok.setMnemonic('O');
				    whelp.setMnemonic('H');
				    wartikli.setMnemonic('A');
				    // Fills par with the session parameters, the operator in par[6] and "0" in
				    // par[7] and par[8], then hands it with p_artikal to both the Mp25p01_art
				    // constructor and its static main; any exception is only printed.
				    wartikli.addActionListener(new ActionListener()
						{
				    public void actionPerformed(ActionEvent e)
						{
					    String par[] = {"","","","","","","","",""};
					    par[0] = p_poduzece;
					    par[1] = p_nivo;
					    par[2] = p_skladiste;
					    par[3] = p_trgovina;
					    par[4] = p_godina;
					    par[5] = p_status;
					    par[6] = "Mp30p01_1";
					   
					    try
						  	{
					    	par[6] = p_operater;
					    	par[7] = "0";
					    	par[8] = "0";
					    	new Mp25p01_art(par,p_artikal);
					    	Mp25p01_art.main(par,p_artikal);
							  // Only after both calls return is the message line reset to a blank.
							  poruka.setForeground(Color.red); 
							  poruka.setText(Fun.Convert(" "));
						  	}
					    catch (Exception ep)
						  	{
							    ep.printStackTrace();
						  	}
		  
						}

				    });
				    wcancel.addActionListener(new ActionListener()
					{
					public void actionPerformed(ActionEvent e)
						{
						
						}
					});       
				    // With no helpDirectory setting the path becomes "N/A/Vp06p01_61.pdf"; Fun.run
				    // gets it as a one-element array and any failure is only printed.
				    whelp.addActionListener(new ActionListener()
				    	{
				        public void actionPerformed(ActionEvent event)
				    	{   
				      	String[] ppp={helpDirectory + "/" + w_prghelp+".pdf"};
				      	try
				    	   {
				    		Fun.run( ppp);
				    	   } 
				      	catch (Exception e)
				    	   {
				    		e.printStackTrace();
				    	   }
		      
				    	}
				    });
	    

				    // Builds the condition fragment, hands it to Vp06p01, then closes this
				    // window's connection and disposes the window; the three range tests are
				    // always added, the text and packaging tests only when set.
				    wok.addActionListener(new ActionListener()
					{
					public void actionPerformed(ActionEvent e)
						{
						String where = "";
					    // A blank text adds nothing. Otherwise the upper-cased text is matched
					    // anywhere in sifartc, nazart or nazart1, with each single quote doubled
					    // so it stays inside the SQL literal, e.g. ab'c becomes like '%AB''C%'.
					    if (w_uvjet.getText().trim().compareTo("") ==0) {where="";}
					    else
					    {
					    where = where + " and (    upper(t2.sifartc)   like '%"+w_uvjet.getText().trim().toUpperCase().replace("'", "''")+"%' "+
					                    "       or upper(t2.nazart)    like '%"+w_uvjet.getText().trim().toUpperCase().replace("'", "''")+"%'"+
					                    "       or upper(t2.nazart1)   like '%"+w_uvjet.getText().trim().toUpperCase().replace("'", "''")+"%')";
					    }
					    where=where + " and  t2.sifart  between "+broj(w_sifartod)+" and "+broj(w_sifartdo);
					    where=where + " and  t2.sifrogr  between "+broj(w_robod)+" and "+broj(w_robdo);
					    where=where + " and  t2.sifpor  between "+broj(w_sifporod)+" and "+broj(w_sifpordo);
					    // Only a value other than '*' restricts t2.ambalaza, e.g. R adds an
					    // equality test against that letter.
					    if (w_ambalaza.getText().trim().compareTo("*")!=0)
						  	{
					    	where=where + " and  t2.ambalaza  = '"+w_ambalaza.getText().trim().replace("'", "''")+" ' ";
						  	}
					    poruka.setText(" ");
					    // Every part of the fragment starts with " and ", so it is never a
					    // complete WHERE clause by itself; with all defaults it holds just the
					    // three between tests, e.g. t2.sifart between 0 and 999999999.
					    if (Vp06p01.sql_where != where)
					    	{
	 					    Vp06p01.sql_where = where;
	 					    Vp06p01.pomrefresh();
					    	}
	 				    // When the constructor could not connect, con is null and this close
	 				    // throws; the catch prints it and the window still closes.
	 				    try {
	  					    con.close();
	  					    } catch (Exception sqle)
	  						    {
	  					      sqle.printStackTrace();
	  					      System.out.println(sqle.getMessage());
	  						    }
	  				    f1.setVisible(false);
	  				    f1.dispose();			    	     						    
						}
					});
 

				    JPanel textControlsPane = new JPanel();
				    // Each string ties an edge or centre of a named component to another component
				    // or to the form, e.g. wok sits 200 pixels from the form's left edge, whelp 20
				    // pixels to its right and por just above wok. The identifiers must match the
				    // names passed to add() below, so renaming a component means changing both.
				    String[] constraints = 
				       {
				      	"w_sifartodLabel.top=form.top+20",
				      	"w_sifartodLabel.left=form.left+20",
				      	"w_sifartod.vcenter=w_sifartodLabel.vcenter",
				      	"w_sifartod.left=w_sifartodLabel.right+80",
				      	"Tartikliod.vcenter=w_sifartodLabel.vcenter",
				      	"Tartikliod.left=w_sifartod.right+20",

				      	"w_sifartdoLabel.top=w_sifartodLabel.bottom+10",
				      	"w_sifartdoLabel.left=form.left+20",
				      	"w_sifartdo.vcenter=w_sifartdoLabel.vcenter",
				      	"w_sifartdo.left=w_sifartod.left",
				      	"Tartiklido.vcenter=w_sifartdoLabel.vcenter",
				      	"Tartiklido.left=w_sifartdo.right+20",

				      	"w_sifporodLabel.top=w_sifartdoLabel.bottom+10",
				      	"w_sifporodLabel.left=form.left+20",
				      	"w_sifporod.vcenter=w_sifporodLabel.vcenter",
				      	"w_sifporod.left=w_sifartod.left",
				      	"Csifporod.vcenter=w_sifporodLabel.vcenter",
				      	"Csifporod.left=w_sifartdo.right+20",
				      				      
				      	"w_sifpordoLabel.top=w_sifporodLabel.bottom+10",
				      	"w_sifpordoLabel.left=form.left+20",
				      	"w_sifpordo.vcenter=w_sifpordoLabel.vcenter",
				      	"w_sifpordo.left=w_sifartod.left",
				      	"Csifpordo.vcenter=w_sifpordoLabel.vcenter",
				      	"Csifpordo.left=w_sifartdo.right+20",

				      	"w_robodLabel.top=w_sifpordoLabel.bottom+10",
				      	"w_robodLabel.left=form.left+20",
				      	"w_robod.vcenter=w_robodLabel.vcenter",
				      	"w_robod.left=w_sifartod.left",
				      	"Crobod.vcenter=w_robodLabel.vcenter",
				      	"Crobod.left=w_sifartdo.right+20",

				      	"w_robdoLabel.top=w_robodLabel.bottom+10",
				      	"w_robdoLabel.left=form.left+20",
				      	"w_robdo.vcenter=w_robdoLabel.vcenter",
				      	"w_robdo.left=w_sifartod.left",
				      	"Crobdo.vcenter=w_robdoLabel.vcenter",
				      	"Crobdo.left=w_sifartdo.right+20",

				      	"w_ambalazaLabel.top=w_robdoLabel.bottom+10",
				      	"w_ambalazaLabel.left=form.left+20",
				      	"w_ambalaza.vcenter=w_ambalazaLabel.vcenter",
				      	"w_ambalaza.left=w_sifartod.left",
				      	"Crobamb.vcenter=w_ambalazaLabel.vcenter",
				      	"Crobamb.left=w_sifartdo.right+20",

				      	"w_uvjetLabel.top=w_ambalazaLabel.bottom+10",
				      	"w_uvjetLabel.left=form.left+20",
				      	"w_uvjet.vcenter=w_uvjetLabel.vcenter",
				      	"w_uvjet.left=w_sifartod.left",

				      	
				      	"por.bottom=wok.top-4",
				      	"por.hcenter=form.hcenter",

				      	"wok.bottom=form.bottom-8",
				      	"wok.left=form.left+200",
				      	
				      	
				        "whelp.bottom=wok.bottom",
				        "whelp.top=wok.top",
				        "whelp.left=wok.right+20",
				        
				      	};
				    XmFormLayout mfm = new XmFormLayout(constraints);
				    mfm.setDebug(false);
				    textControlsPane.setLayout(mfm);
				    // main_1 later sizes the whole frame to 600x350.
				    textControlsPane.setPreferredSize(new Dimension(300, 300));
				    textControlsPane.add("w_sifartodLabel", w_sifartodLabel);
				    textControlsPane.add("w_sifartod", w_sifartod);
				    textControlsPane.add("Tartikliod", Tartikliod);
				    textControlsPane.add("w_sifartdoLabel", w_sifartdoLabel);
				    textControlsPane.add("w_sifartdo", w_sifartdo);
				    textControlsPane.add("Tartiklido", Tartiklido);
				    textControlsPane.add("w_sifporodLabel", w_sifporodLabel);
				    textControlsPane.add("w_sifporod", w_sifporod);
				    textControlsPane.add("Csifporod", Csifporod);
				    textControlsPane.add("w_sifpordoLabel", w_sifpordoLabel);
				    textControlsPane.add("w_sifpordo", w_sifpordo);
				    textControlsPane.add("Csifpordo", Csifpordo);
				    textControlsPane.add("w_robodLabel", w_robodLabel);
				    textControlsPane.add("w_robod", w_robod);
				    textControlsPane.add("Crobod", Crobod);
				    textControlsPane.add("w_robdoLabel", w_robdoLabel);
				    textControlsPane.add("w_robdo", w_robdo);
				    textControlsPane.add("Crobdo", Crobdo);
				    textControlsPane.add("w_ambalazaLabel", w_ambalazaLabel);
				    textControlsPane.add("w_ambalaza", w_ambalaza);
				    textControlsPane.add("Crobamb", Crobamb);
				    textControlsPane.add("w_uvjetLabel", w_uvjetLabel);
				    textControlsPane.add("w_uvjet", w_uvjet);
				   
				    
				    textControlsPane.add("por", por);
				    textControlsPane.add("whelp", whelp);
				    textControlsPane.add("wok", wok);

				    setContentPane(textControlsPane);
					}
///* End Constructor *///

	@Override
	public void actionPerformed(ActionEvent arg0) 
		{
		}

	/**
	 * Returns a field's number as plain SQL text: first the trimmed typed text, e.g. " 1e3 " gives
	 * "1000"; if that does not parse, the field's last committed value is used instead, e.g. "0"
	 * for an untouched w_sifartod. A null value would make the second parse throw as well.
	 */
	private static String broj(JFormattedTextField polje)
		{
		try
			{
			return new BigDecimal(polje.getText().trim()).toPlainString();
			}
		catch (NumberFormatException e)
			{
			return new BigDecimal(String.valueOf(polje.getValue())).toPlainString();
			}
		}

	/**
	 * Copies args into this instance, reloads the settings, replaces this instance's connection
	 * and then opens a second window built from the same args, sized 600x350 and centred; like the
	 * constructor it needs at least seven args.
	 */
	public void main_1(String args[])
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
				} catch (Exception ep)
					{
					ep.printStackTrace();
				}
			helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
			dbDriver   = IniXml.opcije.get("dbDriver", "N/A");	
			dbUrl      = IniXml.opcije.get("dbUrl", "N/A" );    
			dbUser		= IniXml.opcije.get("dbUser", "N/A" );  
			dbPassword  = IniXml.opcije.get("dbPassword", "N/A" );
			sNameOfPdf = pdfDirectory + naziv_cjenika+".pdf";
		   try 
			    {
							String databaseDriverName = dbDriver;
							Class.forName(databaseDriverName).newInstance();
							// Closes the connection this instance's constructor opened before
							// opening the new one.
							if (con != null) con.close();
							con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		    } catch( Exception sqle ) {
		    sqle.printStackTrace();
		    System.out.println( sqle.getMessage() );
		   }
			    	try 
					{
					// The new window opens its own connection in its constructor, separate from
					// con here.
					frame = new Vp06p01_61(args);
		            // Closing the window closes the connection opened by main_1 and the one
		            // opened by the new window's own constructor. Ok closes the window's own
		            // connection and disposes it, so windowClosed then closes the one of main_1.
		            frame.addWindowListener(new WindowAdapter() 
		            {
		            public void windowClosing(WindowEvent e) 
		            {
					      try {
					      con.close();
					      ((Vp06p01_61) frame).con.close();
		
					      } catch (Exception sqle)
						  {
					      sqle.printStackTrace();
					      System.out.println(sqle.getMessage());
					      }

		            }
		            public void windowClosed(WindowEvent e) 
		            {
					      try {
					      con.close();
					      } catch (Exception sqle)
						  {
					      sqle.printStackTrace();
					      System.out.println(sqle.getMessage());
					      }
		            }
		            });
					frame.setSize(600, 350);
					Fun.center(frame);
					frame.setVisible(true);
					} catch ( Exception sqle )
					{
			   		sqle.printStackTrace();
			   		System.out.println( sqle.getMessage() );
					}
				
			
		}
	/**
	 * The first instance exists only to run main_1 and is never made visible; any exception from
	 * either step, such as a too-short args array, is printed.
	 */
	public  static 	void  main(String[] args)
	{
	try 
	    {
	    Vp06p01_61	m = new Vp06p01_61 (args);
		m.main_1(args);
	    }
	catch ( Exception sqle )
	    {
		    sqle.printStackTrace();
		    System.out.println( sqle.getMessage() );
	    }
	}
}
