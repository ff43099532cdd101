/*
 * Window that picks a GK journal voucher by symbol, number and posting date and runs a subclass
 * action on its items. The constructor reads the session and options, opens one connection kept in
 * con, builds a form laid out by named XmFormLayout constraints, and shows itself. The subclass
 * supplies the button caption, the verb used in the confirmation question, and the participle used
 * in the success message. The action button checks the three inputs, asks for confirmation, calls
 * izvrsi() and reports how many items it touched.
 */
package hr.obradex.gk;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tsimbol_ComboGk;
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
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Prozor za temeljnicu GK iz dnevnika zadanu simbolom, brojem i datumom knjizenja (Gk06p02 brise,
 * Gk06p03 vraca u unos): podklasa daje natpis gumba, rijeci poruka i izvrsi().
 */
public abstract class GkTemeljnicaDnevnika extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF that the help button opens from helpDirectory.
	 */
	public  String w_prghelp     = "";
	public  String helpDirectory ="";
     public String databaseDirectory =""; 
     public String sNameOfPdf = "";
	 public String acrobatpath="";
	 public String pdfDirectory="";
  	 public String dbDriver="";
	 public String dbUrl="";
	 public String dbUser="";
	 public String dbPassword="";
	 String dateFormat ="";
	/**
	 * Opened once in the constructor and closed on window closing; if connecting fails it stays
	 * null and the error is only printed.
	 */
	public Connection con;
	public String naziv_liste="";
	/**
	 * Holds this window so anonymous listeners can use it as the dialog parent, where their own
	 * this is the listener.
	 */
	GkTemeljnicaDnevnika frame ;

    public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	
	protected JLabel poruka;
    public Tsimbol_ComboGk Csimbol;	
    
    private JFormattedTextField w_simbol;
    private JFormattedTextField w_temelj;
    private JFormattedTextField w_datumk;

	  
    protected GkTemeljnicaDnevnika(String args[], String prghelp, String gumb, String radnja, String ucinjeno) {

    	
		super.setTitle("Ispravak datuma temeljnice iz dnevnika");
		w_prghelp = prghelp;
		
    	frame = this;
		
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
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
	    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    	
    	
	    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";


	     try {
	          String databaseDriverName = dbDriver;  // Class name used with Class.forName...
	          Class.forName(databaseDriverName).newInstance();  // This initializes driver object
	          con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	     }
	     catch(Exception sqle)
	     {
	          // We got some kind of error
	          sqle.printStackTrace();
	          System.out.println(sqle.getMessage());
	     }

		addWindowListener( new WindowAdapter()
		{
		  public void windowClosing( WindowEvent e )
		  {
				try {
				  con.close();
		        }
		        catch(Exception sqle)
		        {
		          // We got some kind of error
		          sqle.printStackTrace();
		          System.out.println(sqle.getMessage());
		        }
		  }
		});
		
		// Patterns without grouping, so a voucher number like 1234 shows with no separator.
		DecimalFormat simbol = new DecimalFormat("#0");
		DecimalFormat temelj = new DecimalFormat("###0");
		w_simbol = new JFormattedTextField(simbol);
		w_temelj = new JFormattedTextField(temelj);
		w_datumk = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		Csimbol = new Tsimbol_ComboGk(w_simbol,15,p_poduzece);
	    
		// The zero start values fail the check in the button handler until the user enters a
		// symbol and number; the date defaults to today.
		w_simbol.setValue(new Integer(   0 ));
		w_temelj.setValue(new Integer(   0 ));
		w_datumk.setValue(new Date());	
	       
	    JLabel   l_simbol = new JLabel(Fun.Convert("Simbol"));
		JLabel   l_temelj = new JLabel(Fun.Convert("Temeljnica"));
		JLabel   l_datumk = new JLabel(Fun.Convert("Datum knji`enja"));
		   

	    l_simbol.setLabelFor(w_simbol);
	    l_temelj.setLabelFor(w_temelj);
	    l_datumk.setLabelFor(w_datumk);
	    

	    w_simbol.setToolTipText(Fun.Convert("[ifra simbola"));
	    w_temelj.setToolTipText(Fun.Convert("Broj temeljnice"));	
	    w_datumk.setToolTipText(Fun.Convert("Datum knji`enja"));	

	    w_simbol.setColumns(2);
	    w_temelj.setColumns(4);
	    w_datumk.setColumns(6);
		
		 
	    poruka = new JLabel("                                       ");
	    poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

	    JPanel por = new JPanel();
	    por.setLayout(new GridLayout());
	    por.add(poruka);
	    por.setPreferredSize(new Dimension(490, 25));

		JButton wstampa = new JButton(Fun.Convert(gumb));				
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));				
		JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));				

		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);				  
		wstampa.setMnemonic(KeyEvent.VK_T);				  
		
		JPanel textControlsPane = new JPanel();
		
		// Names here must match the keys given to add(). The three fields share w_datumk.left,
		// which follows the date label, so that label sets the field column. The exit button is
		// centred at the bottom, with print to its left, help to its right and the message strip
		// just above.
		String constraints[]={"l_simbol.top=form.top+20",   
			     "l_simbol.left=form.left+20",
			     "w_simbol.vcenter=l_simbol.vcenter",
			     "w_simbol.left=w_datumk.left",   
			     "Csimbol.vcenter=l_simbol.vcenter",
			     "Csimbol.left=w_simbol.right+8",
			     "Csimbol.right=form.right-20",
			     
			     "l_temelj.top=l_simbol.bottom+12",   
			     "l_temelj.left=l_simbol.left",
			     "w_temelj.vcenter=l_temelj.vcenter",
			     "w_temelj.left=w_datumk.left",
			  
			     "l_datumk.top=l_temelj.bottom+12",   
			     "l_datumk.left=l_temelj.left",
			     "w_datumk.vcenter=l_datumk.vcenter",
			     "w_datumk.left=l_datumk.right+8",
			     
			     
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

		textControlsPane.setLayout(mfm);
		
		textControlsPane.add("w_simbol",w_simbol);
		textControlsPane.add("w_temelj",w_temelj);
		textControlsPane.add("w_datumk",w_datumk);
		
		textControlsPane.add("Csimbol",Csimbol);
		
		textControlsPane.add("l_datumk",l_datumk);
		textControlsPane.add("l_simbol",l_simbol);
		textControlsPane.add("l_temelj",l_temelj);
		textControlsPane.add("por",por);
		textControlsPane.add("wstampa",wstampa);
		textControlsPane.add("wizlaz",wizlaz);
		textControlsPane.add("whelp",whelp);

		wstampa.addActionListener(new ActionListener() {  
			public void actionPerformed(ActionEvent e)  {
				// Red is the default for every failure path; only a successful run switches it to
				// green.
				poruka.setForeground(Color.red);
				int simbol = Fun.Str2Int(w_simbol.getText());
				int temelj = Fun.Str2Int(w_temelj.getText());
				java.util.Date datumk = (java.util.Date) w_datumk.getValue();
				// A symbol or number that is 0 or negative, or a missing date, stops here without
				// a question or a database call.
				if (simbol <= 0 || temelj <= 0 || datumk == null) {
					poruka.setText(Fun.Convert("Unesi simbol, temeljnicu i datum knji`enja"));
					return;
				}
				// The question reads number then symbol, for example "... temeljnicu 25 / 3?",
				// with the subclass verb inserted; answering no leaves the voucher untouched.
				if (!Fun.DaNeDialog(frame, Fun.Convert("@elite li stvarno " + radnja + " temeljnicu " + temelj + " / " + simbol + "?")))
					return;
				try {
					// The chosen java.util.Date is turned into a java.sql.Date from its
					// millisecond value for the subclass's statement.
					int n = izvrsi(simbol, temelj, new java.sql.Date(datumk.getTime()));
					// A count of 0 is treated as "voucher not in journal". Otherwise the message
					// shows the subclass participle and the item count, for example "..., stavaka:
					// 4".
					if (n == 0) {
						poruka.setText(Fun.Convert("Temeljnica ne postoji u dnevniku"));
					} else {
						poruka.setForeground(Color.green.darker());
						poruka.setText(Fun.Convert("Temeljnica " + temelj + " / " + simbol + " " + ucinjeno + ", stavaka: " + n));
					}
				} catch (Exception ex) {
					// Any failure, including SQL errors from izvrsi(), is printed and its message
					// shown in red.
					ex.printStackTrace();
					poruka.setText(ex.getMessage());
				}
			}
		});
		
		wizlaz.addActionListener(new ActionListener() {
			 public void actionPerformed(ActionEvent e) {
				 setVisible(false);
				 dispose();
			 }
		 });

		whelp.addActionListener(new ActionListener() {
			 public void actionPerformed(ActionEvent event)  {
			   String [] ppp = {helpDirectory + "/" +  w_prghelp + ".pdf"};
			       try{
			        	
			        	Fun.run(ppp);
			        }
			        catch (Exception e) {e.printStackTrace();}
			   
			 }
		 });
		
		setContentPane(textControlsPane);
        setSize(500, 240);
        Fun.center(this);
        // The window is shown from inside this constructor, so a subclass constructor body runs
        // only after it is already visible.
        setVisible(true);				
    }
    
	/** Radnja gumba nad stavkama temeljnice u dnevniku; vraca broj stavaka. */
	protected abstract int izvrsi(int simbol, int temelj, java.sql.Date datumk) throws Exception;

	/**
	 * Required by the ActionListener interface; the buttons use their own anonymous listeners
	 * instead.
	 */
	public void actionPerformed(ActionEvent e) { }

}
