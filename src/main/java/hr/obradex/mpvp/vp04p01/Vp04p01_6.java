/*
 * A search dialog that gathers range filters on partner code, transaction-type code, issue date
 * and issue number, plus a free-text condition, and turns them into an SQL fragment for its parent
 * window. The constructor reads settings through IniXml, opens a JDBC connection, builds the input
 * fields with their default full-range values and lays them out in a grid. Pressing OK reads every
 * field, joins the clauses into one string, stores it in the parent's sql_filter, calls the
 * parent's pomrefresh, then closes the connection and disposes of the frame. This class never
 * reads the connection; it only closes it, either from the window's close box or after OK.
 */
package hr.obradex.mpvp.vp04p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.TvrpromVp_Combo;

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
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * The whole window is built in the constructor, and each button gets its own anonymous listener,
 * so the class-level actionPerformed stays empty.
 */
public class Vp04p01_6 extends MyJFrame implements ActionListener{
	public String w_prghelp = "Vp04p01_6";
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
	/**
	 * Remains null if loading the driver or connecting fails; the close calls that follow then
	 * throw, and those exceptions are swallowed.
	 */
	public Connection con;
	public String naziv_cjenika = "Porezne_stope";
	public Vp04p01_6 f1;
	/**
	 * Receives the finished filter string in its sql_filter field and is refreshed through
	 * pomrefresh when OK is pressed.
	 */
	public Vp04p01 parent;
	/**
	 * These "0" defaults hold only until the constructor overwrites them from args.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	protected JLabel poruka;
	public String werrmsg = "";	
	public JFormattedTextField w_sifpartod;
	public JFormattedTextField w_sifpartdo;
	public JFormattedTextField w_sifpromod;
	public JFormattedTextField w_sifpromdo;
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public JFormattedTextField w_bropriod;
	public JFormattedTextField w_broprido;
	public JFormattedTextField w_uvjet;
	public Tpartner_Combo Csifpartod;
	public Tpartner_Combo Csifpartdo;
	public TvrpromVp_Combo Csifpromod;
	public TvrpromVp_Combo Csifpromdo;

	/**
	 * args must hold at least seven entries in a fixed order: company, level, warehouse, shop,
	 * year, status, operator. ParseException can only come from building the MaskFormatter below.
	 */
	public Vp04p01_6(String[] args,Vp04p01 prnt) throws ParseException {
		super.setTitle(Fun.Convert("Tra`enje"));
		f1 = this;
		parent = prnt;	
		setSize(750,200);
		Fun.center(this); 
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		try {
			// A failure here is printed and the constructor carries on. Each setting read below
			// falls back to "N/A" when it is absent, except dateFormat, which defaults to
			// dd/MM/yyyy.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");
		// The OK handler cuts date text at fixed positions: day at 0-1, month at 3-4, year from 6
		// on. The configured pattern must therefore put the fields in that layout, as dd/MM/yyyy
		// does.
		dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		// The parts are joined with no separator, so pdfDirectory must end with its own path
		// separator. For example, "/pdf/" gives "/pdf/Porezne_stope.pdf".
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		try
		{	
			String databaseDriverName = dbDriver;
			// Loading the driver class registers it with DriverManager. Any failure here or in
			// getConnection is printed, and con stays null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		}
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}		
		//--------------- ovo radi desni krizic ----------------------
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try { con.close(); } catch (Exception e1) {}
			}
		});
		//==================== ispunjavanje parametara =====================================
		DecimalFormat f_bropri = new DecimalFormat("#####0");
		DecimalFormat f_sifpart = new DecimalFormat("#######0");
		DecimalFormat f_sifprom = new DecimalFormat("###0");
		SimpleDateFormat f_datum = new SimpleDateFormat(dateFormat);
		// Thirty '*' characters accept any character in each of up to 30 positions. The unfilled
		// positions show as placeholder spaces, which the OK handler removes with trim.
		MaskFormatter f_naziv = new MaskFormatter("******************************");
		w_sifpartod = new JFormattedTextField(f_sifpart);
		w_sifpartdo = new JFormattedTextField(f_sifpart);
		w_sifpromod = new JFormattedTextField(f_sifprom);
		w_sifpromdo = new JFormattedTextField(f_sifprom);
		w_datumod = new JFormattedTextField(f_datum);
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_bropriod = new JFormattedTextField(f_bropri);
		w_broprido = new JFormattedTextField(f_bropri);
		w_uvjet = new JFormattedTextField(f_naziv);
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, -5);
		// The defaults span the whole range each field allows: 0 to 99999999 for partners, 0 to
		// 9999 for transaction types and 0 to 999999 for issue numbers. Pressing OK without edits
		// therefore narrows the results only by date.
		w_sifpartod.setValue(new Integer(0));
		w_sifpartdo.setValue(new Integer(99999999));
		w_sifpromod.setValue(new Integer(0));		
		w_sifpromdo.setValue(new Integer(9999));		
		w_datumod.setValue(calendar.getTime());
		w_datumdo.setValue(new Date());
		w_bropriod.setValue(new Integer(0));
		w_broprido.setValue(new Integer(999999));
		w_uvjet.setValue(new String(" "));
		// datum od = 1. sijecnja zadane godine
		GregorianCalendar dod = new GregorianCalendar();
		dod.setTime((Date) w_datumdo.getValue());
		dod.set(Calendar.DATE,1);
		dod.set(Calendar.MONTH,0);
		dod.set(Calendar.YEAR,Integer.parseInt(p_godina));
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);

		//sifpartod ---- Tpartner_Combo.java
		Csifpartod = new Tpartner_Combo(w_sifpartod,15,p_poduzece);
		//sifpartdo ---- Tpartner_Combo.java
		Csifpartdo = new Tpartner_Combo(w_sifpartdo,15,p_poduzece);
		//sifpromod ---- TvrpromVp_Combo.java
		Csifpromod = new TvrpromVp_Combo(w_sifpromod,15,p_poduzece);
		//sifpromdo ---- TvrpromVp_Combo.java
		Csifpromdo = new TvrpromVp_Combo(w_sifpromdo,15,p_poduzece);
		JLabel w_sifpartodLabel = new JLabel(Fun.Convert("Od partnera "));
		JLabel w_sifpartdoLabel = new JLabel(Fun.Convert("do "));
		JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
		JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));		
		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od izdatnice "));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert("do "));		
		JLabel w_bropriodLabel = new JLabel(Fun.Convert("Od izdatnice "));
		JLabel w_bropridoLabel = new JLabel(Fun.Convert("do "));
		JLabel w_uvjetLabel = new JLabel(Fun.Convert("Tekst : "));
		w_sifpartodLabel.setLabelFor(w_sifpartod);
		w_sifpartdoLabel.setLabelFor(w_sifpartdo);
		w_sifpromodLabel.setLabelFor(w_sifpromod);
		w_sifpromdoLabel.setLabelFor(w_sifpromdo);		
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		w_bropriodLabel.setLabelFor(w_bropriod);
		w_bropridoLabel.setLabelFor(w_broprido);
		w_uvjetLabel.setLabelFor(w_uvjet);
		w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od koje se prikazuju podaci"));
		w_sifpartdo.setToolTipText(Fun.Convert("[ifra partnera do koje se prikazuju podaci"));
		w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
		w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));
		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se listaju podaci"));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se listaju podaci"));
		w_bropriod.setToolTipText(Fun.Convert("Izdatnica od koje se listaju podaci"));
		w_broprido.setToolTipText(Fun.Convert("Izdatnica do kojeg se listaju podaci"));
		w_uvjet.setToolTipText(Fun.Convert("Bilo koji tekst iz polja komentar,ra\u010dun ili dostavnica"));
		w_sifpartod.setColumns(5);
		w_sifpartdo.setColumns(5);
		w_sifpromod.setColumns(3);
		w_sifpromdo.setColumns(3);				
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_bropriod.setColumns(5);
		w_broprido.setColumns(5);
		w_uvjet.setColumns(15);
		//============= grupa message textova ==========================
		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory
				   .createEmptyBorder(0, 0, 0, 0)); 
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		// A single constraints object is reused for every component. setConstraints stores a copy,
		// so changing c afterwards does not move components already placed, but settings such as
		// insets.left = 5 carry over to every later component. Columns run: label, from-field,
		// from-combo, "do" label, to-field, to-combo.
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;	
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);
		c.gridx = 3;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);
		c.gridx = 4;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartodLabel, c);
		textControlsPane.add(w_sifpartodLabel);
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartod, c);
		textControlsPane.add(w_sifpartod);
		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpartod, c);
		textControlsPane.add(Csifpartod);
		c.gridx = 3;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartdoLabel, c);
		textControlsPane.add(w_sifpartdoLabel);
		c.gridx = 4;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartdo, c);
		textControlsPane.add(w_sifpartdo);
		c.gridx = 5;
		c.gridy = 2;
		c.gridwidth = 1;		
		c.gridheight = 1;
		gridbag.setConstraints(Csifpartdo, c);
		textControlsPane.add(Csifpartdo);		
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpromodLabel, c);
		textControlsPane.add(w_sifpromodLabel);
		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpromod, c);
		textControlsPane.add(w_sifpromod);
		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpromod, c);
		textControlsPane.add(Csifpromod);
		c.gridx = 3;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpromdoLabel, c);
		textControlsPane.add(w_sifpromdoLabel);
		c.gridx = 4;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpromdo, c);
		textControlsPane.add(w_sifpromdo);
		c.gridx = 5;
		c.gridy = 3;
		c.gridwidth = 1;		
		c.gridheight = 1;
		gridbag.setConstraints(Csifpromdo, c);
		textControlsPane.add(Csifpromdo);		
		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_bropriodLabel, c);
		textControlsPane.add(w_bropriodLabel);
		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_bropriod, c);
		textControlsPane.add(w_bropriod);
		c.gridx = 3;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_bropridoLabel, c);
		textControlsPane.add(w_bropridoLabel);
		c.gridx = 4;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_broprido, c);
		textControlsPane.add(w_broprido);
		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_uvjetLabel, c);
		textControlsPane.add(w_uvjetLabel);
		c.gridx = 1;
		c.gridy = 5;
		// The text field spans columns 1 and 2 because its row has no combo.
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(w_uvjet, c);
		textControlsPane.add(w_uvjet);
		c.gridwidth = GridBagConstraints.REMAINDER; 
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 2;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory
				.createTitledBorder(""), BorderFactory  
				.createEmptyBorder(5, 5, 5, 5)));   
		JPanel leftPane = new JPanel(); 
		BoxLayout leftBox = new BoxLayout(leftPane,  
				BoxLayout.Y_AXIS);   
		leftPane.setLayout(leftBox); 
		leftPane.add(textControlsPane);
	    JPanel p = new JPanel(); 
		JButton wok  = new JButton("Ok"); 
		JButton wcancel = new JButton(Fun.Convert("Clear")); 
		JButton whelp = new JButton(Fun.Convert("Pomo}")); 
		// Mnemonics let Alt+O and Alt+H trigger the buttons from the keyboard.
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Each clause starts with " and ", so the result is a chain of conjunctions and
				// never a bare condition. With the defaults it begins " and t1.sifpart between 0
				// and 99999999 and t1.sifprom between 0 and 9999".
				String where="";
				//sifpartod
				where = where + " and t1.sifpart between " + broj(w_sifpartod) + " and " + broj(w_sifpartdo);
				//sifpromod
				where = where + " and t1.sifprom between " + broj(w_sifpromod) + " and " + broj(w_sifpromdo);				
				//datizd
  		        String ddd1 = w_datumod.getText().trim();
			    // The text is read as typed, not as the committed value. java.sql.Date.valueOf
			    // needs yyyy-m-d and throws IllegalArgumentException if the slices are not
			    // numeric. Its toString yields yyyy-mm-dd, which is placed inside quotes in the
			    // SQL.
			    String dday = ddd1.substring(0,2);
			    String dmonth = ddd1.substring(3,5);
			    String dyear = ddd1.substring(6);			    
				where = where + " and t1.datizd between '" + java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "' ";
				//datizd
  		        ddd1 = w_datumdo.getText().trim();
			    dday = ddd1.substring(0,2);
			    dmonth = ddd1.substring(3,5);
			    dyear = ddd1.substring(6);			    
				where = where + " and '" + java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "' ";
				//brojizd
				where = where + " and t1.brojizd between " + broj(w_bropriod) + " and " + broj(w_broprido);				
				//komentar
				if ( w_uvjet.getText().trim().compareTo("") == 0 )
				    where = where + "";
				else 
				    where = where + " and " +
						 "(    upper(t1.komentar)   like '%" +
										w_uvjet.getText().trim().toUpperCase().replace("'", "''") + "%')" ;
		
				//sql
				parent.sql_filter = where;
				poruka.setText(" ");
				parent.pomrefresh();
				try { con.close(); } catch (Exception e1) {}
				setVisible(false);
				dispose();
			}
		});		
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});
		whelp.addActionListener(
				new ActionListener(){
					public void actionPerformed(ActionEvent event) {
						// The file name comes from w_prghelp. For example, helpDirectory "/help"
						// gives "/help/Vp04p01_6.pdf". Any exception from Fun.run is printed and
						// the dialog stays open.
						String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
						try {
					      Fun.run(ppp);	
						} catch(Exception e) {
							e.printStackTrace();
						}
					}	
				}); 
		p.add(wok);
		p.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(p,  
				BoxLayout.X_AXIS);   
		p.setLayout(leftBox1);
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane,  
	            BoxLayout.Y_AXIS);   
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);
	}
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * commitEdit pushes typed text into the field's value. If it fails to parse, the last valid
	 * value is kept. A Number is truncated to a long, so 12.7 gives "12", and a value that is not
	 * a Number gives "0". The result is always a plain decimal integer string.
	 */
	private static String broj(JFormattedTextField polje) {
		try {
			polje.commitEdit();
		} catch (ParseException pe) {
		}
		Object v = polje.getValue();
		long n = (v instanceof Number) ? ((Number) v).longValue() : 0L;
		return String.valueOf(n);
	}

	/**
	 * This takes a second parameter, so the JVM will not use it as a program entry point; the
	 * parent window calls it. Any constructor failure is printed along with "Error in main", and
	 * no frame is shown.
	 */
	public static void main(String[] args,Vp04p01 prnt) {
		try {
			Vp04p01_6 frm = new Vp04p01_6(args,prnt);
			frm.setVisible(true);
		} catch (Exception ep) {
			ep.printStackTrace();
			System.out.println("Error in main");
		}	
	}	
}
