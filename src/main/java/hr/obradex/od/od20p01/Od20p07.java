/*
 * A Swing form that collects a range of processing numbers and a range of OJ codes, then hands
 * them to Od20p07_1 together with the session arguments it was started with. The constructor loads
 * settings through IniXml and opens a JDBC connection, which GetBroj then uses to prefill both
 * processing-number fields. main builds one instance and calls main_1 on it. main_1 reloads the
 * settings, reopens that instance's connection and shows a second, newly built instance whose
 * close handler closes both connections. The help button opens a PDF named after w_prghelp in the
 * help directory.
 */
package hr.obradex.od.od20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Torgjed_Combo;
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
import java.text.DecimalFormat;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Od20p07 extends MyJFrame implements ActionListener {
	public String w_prghelp = "Od20p07"; // Ime helpa
	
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
	
	public String naziv_liste="Rekapitulacija bruta po OJ ";
	public JFrame frame;
	
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String w_filter = "";
	public String werrmsg = "";
	protected JLabel poruka = new JLabel(" ");

	public Torgjed_Combo Csifojod;

	public Torgjed_Combo Csifojdo;

	private JCheckBox b_oj;

	private JFormattedTextField w_brobradod,w_brobraddo,w_sifojod,w_sifojdo;
	
	/**
	 * args must hold at least seven entries in this order: company, level, warehouse, shop, year,
	 * status and operator. With fewer entries an ArrayIndexOutOfBoundsException is thrown before
	 * any component is built. The connection has to be opened before the fields are created,
	 * because their initial values come from a query on it.
	 */
	public Od20p07(String[] args){

		super.setTitle("Rekapitulacija bruta po OJ");
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		//Čitaj xml file i dohvati data. Postavi putanje
		try{
    		// A failure here is only printed. The get calls below still run, and any key the
    		// options lack yields "N/A", so a bad configuration shows up later as a driver or
    		// connection error.
    		IniXml.IniXml();
    	}
    	catch(Exception ep){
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
 
		// If the driver cannot be loaded or the connection fails, con stays null. The
		// prepareStatement call inside GetBroj then throws, GetBroj catches it, and both
		// processing fields start at 0.
		try{
		   String databaseDriverName = dbDriver;
		   Class.forName (databaseDriverName).newInstance();
		   con = DriverManager.getConnection (dbUrl,dbUser,dbPassword);
		} 
		catch (Exception sqle){ 
		   sqle.printStackTrace(); 
		   System.out.println(sqle.getMessage()); 
	   }
		
//		integer format shared by all number fields
		DecimalFormat f_brobrad = new DecimalFormat("######");

//		initialize the class field
		w_brobradod = new JFormattedTextField(f_brobrad);
		w_brobraddo = new JFormattedTextField(f_brobrad);

//		initial value
		w_brobradod.setValue(new Integer(GetBroj(p_poduzece)));
		w_brobraddo.setValue(new Integer(GetBroj(p_poduzece)));
		
		// The OJ range defaults to 1 through 9999. Left unchanged, the report call receives "1"
		// and "9999" as the bounds.
		w_sifojod = new JFormattedTextField(f_brobrad);
		w_sifojdo = new JFormattedTextField(f_brobrad);
		w_sifojod.setValue(new Integer(1));
		w_sifojdo.setValue(new Integer(9999));

		Csifojod = new Torgjed_Combo(w_sifojod, 15, p_poduzece,40);
		Csifojdo = new Torgjed_Combo(w_sifojdo, 15, p_poduzece,40);
	 	b_oj = new JCheckBox();
		/*
	 * Create the labels.
	 */
	JLabel w_brobradodLabel = new JLabel("Od obrade");
	JLabel w_brobraddoLabel = new JLabel("Do obrade");
	JLabel w_sifojodLabel = new JLabel("Od OJ");
	JLabel w_sifojdoLabel = new JLabel("Do OJ");


	/*
	 * Associate the labels with the fields.
	 */
	w_brobradodLabel.setLabelFor(w_brobradod);
	w_brobraddoLabel.setLabelFor(w_brobraddo);
	w_sifojodLabel.setLabelFor(w_sifojod);
	w_sifojdoLabel.setLabelFor(w_sifojdo);

	Calendar calendar = Calendar.getInstance();
	calendar.add(Calendar.DAY_OF_MONTH, -5);

  	w_brobradod.setToolTipText(Fun.Convert("Broj obrade"));
  	w_brobraddo.setToolTipText(Fun.Convert("Broj obrade"));
  	w_sifojod.setToolTipText(Fun.Convert("/u0160ifra oj"));
  	w_sifojdo.setToolTipText(Fun.Convert("/u0160ifra oj"));
  	b_oj.setToolTipText("Radnike pokazati po OJ?");
  	// Selected by default, so the OK handler sends "1" in par[7] unless the user clears the box.
  	b_oj.setSelected(true);
  	
  	w_brobradod.setColumns(6);
  	w_brobraddo.setColumns(6);
  	w_sifojod.setColumns(6);
  	w_sifojdo.setColumns(6);
 
 
 
	JPanel textControlsPane = new JPanel();

	/*
	 * Define the command buttons.
	 */
  	JButton wok = new JButton("Ok");
  	JButton wcancel = new JButton("Clear");
	JButton whelp = new JButton("Pomoć");
	wok.setMnemonic(KeyEvent.VK_O);
	wcancel.setMnemonic(KeyEvent.VK_O);
	whelp.setMnemonic(KeyEvent.VK_H);

  JPanel por = new JPanel();

    por.setLayout(new GridLayout());
    por.setPreferredSize(new Dimension(590, 20));

		// Each rule refers to a component by the string key it is added under below, so renaming a
		// key means changing it here as well. The rules lay out four rows: processing from/to on
		// one row, then OJ from and OJ to on rows of their own, each with its combo aligned under
		// the "Do obrade" column. The buttons are anchored to the form bottom either side of its
		// centre, with por just above them.
		String[] constraints = {
	  	"w_brobradodLabel.top=form.top+20","w_brobradodLabel.left=form.left+20",
	  	"w_brobradod.top=w_brobradodLabel.top","w_brobradod.left=w_brobradodLabel.right+25",
	  	"w_brobraddoLabel.top=w_brobradodLabel.top","w_brobraddoLabel.left=w_brobradod.right+20",
	  	"w_brobraddo.top=w_brobraddoLabel.top","w_brobraddo.left=w_brobraddoLabel.right+20",
	  	"w_sifojodLabel.top=w_brobradodLabel.bottom+16","w_sifojodLabel.left=w_brobradodLabel.left",
	  	"w_sifojod.top=w_sifojodLabel.top","w_sifojod.left=w_brobradod.left",
	  	"Csifojod.vcenter=w_sifojodLabel.vcenter","Csifojod.left=w_brobraddoLabel.left",
	  	"w_sifojdoLabel.top=w_sifojodLabel.bottom+16","w_sifojdoLabel.left=w_sifojodLabel.left",
	  	"w_sifojdo.top=w_sifojdoLabel.top","w_sifojdo.left=w_sifojod.left",
	  	"Csifojdo.vcenter=w_sifojdoLabel.vcenter","Csifojdo.left=Csifojod.left",
	  	"por.bottom=wcancel.top-4","por.hcenter=form.hcenter",
	  	"wok.bottom=form.bottom-8","wok.right=form.hcenter-20",
	  	"wcancel.bottom=wok.bottom","wcancel.top=wok.top","wcancel.left=wok.right+4",
	  	"whelp.bottom=wcancel.bottom","whelp.top=wcancel.top","whelp.left=wcancel.right+4",
	   };

        XmFormLayout mfm = new XmFormLayout(constraints);
        mfm.setDebug(false);
        textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension(300, 300));

        // These keys must match the component names used in the constraint strings exactly.
        textControlsPane.add("w_brobradodLabel", w_brobradodLabel);
        textControlsPane.add("w_brobradod", w_brobradod);
        textControlsPane.add("w_brobraddoLabel", w_brobraddoLabel);
        textControlsPane.add("w_brobraddo", w_brobraddo);
        textControlsPane.add("w_sifojodLabel", w_sifojodLabel);
        textControlsPane.add("w_sifojod", w_sifojod);
        textControlsPane.add("Csifojod", Csifojod);
        textControlsPane.add("w_sifojdoLabel", w_sifojdoLabel);
        textControlsPane.add("w_sifojdo", w_sifojdo);
        textControlsPane.add("Csifojdo", Csifojdo);
        textControlsPane.add("por", por);
        textControlsPane.add("wcancel",wcancel);
        textControlsPane.add("whelp",whelp);
        textControlsPane.add("wok",wok);

		this.setContentPane(textControlsPane);

		//Komande 
		wok.addActionListener(new ActionListener()
		{
		  public void actionPerformed(ActionEvent e) 
		  {
		  // Layout of the parameter array: slots 0–5 hold the session arguments and slot 6 the
		  // operator. The "Od20p07_1" written into slot 6 is overwritten at 231. Slot 7 holds the
		  // OJ flag, slots 8–11 the displayed texts of the four fields, and slots 12–19 empty
		  // strings.
		  String[] par = new String[20];
		  par[0] = p_poduzece;
		  par[1] = p_nivo;
		  par[2] = p_skladiste;
		  par[3] = p_trgovina;
		  par[4] = p_godina;
		  par[5] = p_status;
		  par[6] = "Od20p07_1";
		  par[7] = ""; par[8] = ""; par[9] = ""; par[10] = ""; par[11] = ""; par[12] = ""; par[13] = ""; par[14] = ""; par[15] = ""; par[16] = ""; par[17] = ""; par[18] = ""; par[19] = "";
		  try
		  {
			  par[6] = p_operater;
	
			  if(b_oj.isSelected()) {
					par[7] = "1";
			  }
			  else {
					par[7] = "0";
			  }

			  	// getText returns the text as displayed rather than the committed value. With the
			  	// digit-only pattern, a value of 9999 yields "9999".
			  	par[8] = w_brobradod.getText();
				par[9] = w_brobraddo.getText();
				par[10] = w_sifojod.getText();
				par[11] = w_sifojdo.getText();

		  	  Od20p07_1 myprg = new Od20p07_1();
			  myprg.main(par);
			  
			  poruka.setForeground(Color.red);
			  poruka.setText("");
			  
		  }
		  catch(Exception ep)
		  {ep.printStackTrace();}

		  }
		  }
		  );
		  
		  wcancel.addActionListener(new ActionListener()
		{
		  public void actionPerformed(ActionEvent e) 
		  {
		  }
		  }
		  );
		  
		  whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// launch help
				String[] ppp = new String[1];
				// For example, helpDirectory "/help" gives "/help/Od20p07.pdf", passed to Fun.run
				// as a one-element array.
				ppp[0] = helpDirectory+"/"+w_prghelp + ".pdf";
				try{
					Fun.run(ppp);
					} catch(Exception e){
			    		e.printStackTrace();
			    	}
				
			}
		});
	}

	
	// highest processing number (brobrad) for the given company
private int GetBroj(String w_poduzece)
 {
  int res = 0;
  String sql = null;
  try {  
  sql = " select max(brobrad)    from  tparmobr  where poduzece = ?";

        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, w_poduzece);
        ResultSet rs = stmt_read.executeQuery();
	if (rs.next()) {
			res = Fun.myGetInt(rs, 1);
        }
        rs.close();
	stmt_read.close();
  }
 catch (Exception sqle){ 
 sqle.printStackTrace(); 
 System.out.println(sqle.getMessage()); 
 }
 return res;
}

	/**
	 * Required by ActionListener. Each button has its own anonymous listener, so nothing is routed
	 * through this method.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Expects the same seven arguments as the constructor and re-reads the same settings before
	 * opening the window.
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
        
        try{
    		IniXml.IniXml();
    	}
    	catch(Exception ep){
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

        // naziv_liste ends in a space and no separator is inserted. With pdfDirectory "/pdf/" this
        // gives "/pdf/Rekapitulacija bruta po OJ .pdf", so the configured directory must carry its
        // own trailing separator.
        sNameOfPdf = pdfDirectory+naziv_liste+".pdf";

        try{
		   String databaseDriverName = dbDriver;
		   Class.forName (databaseDriverName).newInstance();
		   // Closes the connection the constructor opened on this instance before replacing it, so
		   // the instance holds only one open connection.
		   if (con != null) con.close();
		   con = DriverManager.getConnection (dbUrl,dbUser,dbPassword);
		} 
		catch (Exception sqle){ 
		   sqle.printStackTrace(); 
		   System.out.println(sqle.getMessage()); 
	   }
        
        
		// The shown window is a new instance built from the same args with its own connection. The
		// close handler below closes the window's con and this instance's.
		frame = new Od20p07(args);
 
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				try{
		   				((Od20p07) frame).con.close();
		   				con.close();
					} 
					catch (Exception sqle){ 
		   				sqle.printStackTrace(); 
		   				System.out.println(sqle.getMessage()); 
	   				}
			}
		});
 
		// Sets the window's size to 500×230 before centring it.
		frame.setSize(500, 230);
		Fun.center(frame);
		frame.setVisible(true);
	}

	/**
	 * The instance m is never shown itself; it only runs main_1, which builds and displays the
	 * window.
	 */
	public static void main( String args[] ) {
		Od20p07 m = new Od20p07(args);
		m.main_1(args);
	}

}
