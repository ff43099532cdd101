/*
 * Shows one record from table tstrusp, chosen by the company and code passed in as arguments, with
 * its fields locked, and deletes it when OK is pressed. The constructor reads the argument array,
 * loads settings through IniXml and opens its own JDBC connection. It then builds the two fields,
 * fills the name with popuni_polja, disables it with protect_flds and lays the controls out by
 * name with XmFormLayout. The OK handler runs del_data inside a manual transaction on that
 * connection. Closing the window, directly or through Izlaz, closes the connection and asks the
 * parent Od02p08 to refresh.
 */
package hr.obradex.od.od02p08;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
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
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class Od02p08_3 extends MyJFrame{

	/*   BRISANJE STRUCNE SPREME  */ 

	public String w_prghelp="Od02p08_3";
	
	// informacije iz inicijalizacione datoteke
	public String helpDirectory="";
	public String databaseDirectory="";
	public String sNameOfPdf="";
	public String acrobatpath="";
	public String pdfDirectory="";
	/**
	 * Driver class, URL and credentials come from the IniXml options and are used once, in the
	 * constructor, to open con; a missing key gives the text N/A.
	 */
	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";

	// varijable vezane uz bazu podataka  i SQL upite
	public Connection con ; 
	
	// ucitano iz argumenata
	public String p_poduzece="0";
	public String p_nivo="0";
	public String p_skladiste="0";
	public String p_trgovina="0";
	public String p_godina="0";
	public String p_status="0";
	public String p_operater="";
	
	/**
	 * Code of the record to delete, taken from args[7]; it must parse as an int, since the
	 * constructor passes it to new Integer and popuni_polja to Integer.parseInt.
	 */
	public String p_sifra="";
	
	JLabel poruka;
	Od02p08 parent;
	Od02p08_3 frame; 

	String werrmsg="";

	// varijable vezane uz formu
	JFormattedTextField w_strucsp;	
	JFormattedTextField   w_naziv;

	// =================================================================================================

	public Od02p08_3(String[] args, Od02p08 prnt) { 

		super.setTitle(Fun.Convert("Brisanje stručne spreme"));
		frame = this;
		parent = prnt;

		// iz args se dohvacaju podaci o poduzecu, operateru, godini i sifri koja se brise
		p_poduzece= args[0];
		// The array needs at least eight entries, indices 0 to 7, or construction ends with an
		// ArrayIndexOutOfBoundsException; p_poduzece from args[0] must also parse as an int for
		// both queries.
		p_nivo=args[1];
		p_skladiste=args[2];  
		p_trgovina=args[3];
		p_godina=args[4];
		p_status=args[5]; 
		p_operater=args[6];  
		p_sifra=args[7]; 

		try  {
			IniXml.IniXml();
		}
		catch (Exception ep) {
			ep.printStackTrace();
		}                  

		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory= IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath= IniXml.opcije.get("acrobatpath","N/A");
		dbDriver= IniXml.opcije.get("dbDriver","N/A");
		dbUrl= IniXml.opcije.get("dbUrl","N/A");
		dbUser= IniXml.opcije.get("dbUser","N/A");	    
		dbPassword= IniXml.opcije.get("dbPassword","N/A");

		//  connect to database  
		try  {
			// Class.forName loads the configured driver class so DriverManager can find it. A
			// failure here is only printed, so construction goes on with con left null, and
			// popuni_polja then reports the failed query in its error dialog.
			String databaseDriverName = dbDriver;
			Class.forName (databaseDriverName).newInstance();   
			con = DriverManager.getConnection (dbUrl,dbUser,dbPassword);
		} 
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());   
		} 


		// sto se desava kad se formular zatvori 
		addWindowListener(new WindowAdapter() {	    	                     
			// Each cleanup step has its own try, so a failed close does not stop parent.pomrefresh
			// from running on every close.
			public void windowClosing(WindowEvent e) {   
				try  {    
					con.close();    
				}
				catch (Exception e1) {}                    
				try  {   
					parent.pomrefresh();    	  
				}
				catch (Exception e1) {}              
			} 
		} 
			);
		setSize(550,160);
		Fun.center(this);         

		// formatter za pojedina polja

		DecimalFormat f_sifra = new DecimalFormat("##0");
		MaskFormatter f_naziv = null;
		try  {
			// Thirty asterisks accept any character in each of 30 positions; if the mask fails to
			// parse, f_naziv stays null.
			f_naziv = new MaskFormatter("******************************");
		} 
		catch (ParseException e1) 
		{}

		// DecimalFormat ##0 has no grouping, so a code of 1234 shows as 1234 and del_data can read
		// it back with Integer.parseInt.
		w_strucsp=new JFormattedTextField(f_sifra);
		w_naziv=new JFormattedTextField(f_naziv);

		// The code comes from args and the field is disabled, so the text del_data reads back is
		// the one passed in; for p_sifra 12 the text is 12.
		w_strucsp.setValue(new Integer(p_sifra));
		w_strucsp.setEnabled(false);
		w_naziv.setValue(new String());
		// labele za pojedina polja
		JLabel l_strucsp= new JLabel(Fun.Convert("[ifra str. spreme"));
		JLabel  l_naziv= new JLabel(Fun.Convert("Naziv str. spreme"));

		// na koja polja se odnose
		l_strucsp.setLabelFor(w_strucsp);
		l_naziv.setLabelFor(w_naziv);

		// tooltipovi
		w_strucsp.setToolTipText(Fun.Convert("Šifra str. spreme"));
		w_naziv.setToolTipText(Fun.Convert("Naziv str. spreme"));

		// koliko mjesta da predvidim za pojedino polje
		w_strucsp.setColumns(3);
		w_naziv.setColumns(30);   

		// popunjavanje polja
		popuni_polja();
		protect_flds();

		// ispis poruka
		poruka = new JLabel( " ");
		poruka.setHorizontalAlignment(JLabel.CENTER); 
		poruka.setForeground(Color.green.darker());

		JPanel textControlsPane = new JPanel();

		JButton wok      = new JButton("OK");
		JButton wcancel  = new JButton(Fun.Convert("Clear"));
		JButton wizlaz  = new JButton(Fun.Convert("Izlaz"));
		JButton whelp   = new JButton(Fun.Convert("Pomo}")); 

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);

		// sta se dogadja kada se pritisne OK
		wok.addActionListener(new ActionListener() {
			public void actionPerformed (ActionEvent e) {  
				poruka.setText(" ");
				// brisanje zapisa unutar transakcije
				try {
					// Auto-commit is switched off so the delete is committed explicitly. del_data
					// catches its own exceptions and returns false, so the rollback branch is
					// entered when setAutoCommit or commit throws.
					con.setAutoCommit(false);
					del_data();
					con.commit();
				}
				catch (Exception sqle) 	{
					// vrati vrijednosti netom napravljene transakcije ako je pukla
					try {   
						con.rollback();
						con.setAutoCommit(true);
						System.out.println("rollback");
						Fun.ErrDialog(null,sqle.getLocalizedMessage());	 	
					}

					catch (Exception e1) {}
				}  
				try   {
					con.setAutoCommit(true);
				}
				catch (Exception e1) {}	
			}
		}     
			);

		// sta se dogadja kada se pritisne Clear
		wcancel.addActionListener(new ActionListener() {
			// Only empties the displayed name; the code stays and nothing is written to the
			// database.
			public void actionPerformed (ActionEvent e) {
				clear_data(); 
			}
		}
			);  

		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed (ActionEvent e) {
				// Hiding the frame and then sending WINDOW_CLOSING sends Izlaz through the same
				// listener as the close box, so the connection is closed and the parent refreshed.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {                          
						frame.setVisible(false);
						frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
					}  
				});                  
			}  
		}    
			); 

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed (ActionEvent A) {
				// The help path is helpDirectory, a slash, w_prghelp and .pdf, for example
				// helpDirectory/Od02p08_3.pdf.
				String ppp[] = {helpDirectory+"/"+w_prghelp+".pdf"};		       		
				try {         
					Fun.run(ppp);           
				} 
				catch (Exception e) {
					e.printStackTrace();
				}  
			}  
		}    
			);                  	

		wok.requestFocusInWindow();  
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));  

		// priprema za layout componenti

		String constraints[] = {
				"l_strucsp.top=form.top+20",
				"l_strucsp.left=form.left+20",
				"w_strucsp.vcenter=l_strucsp.vcenter",
				"w_strucsp.left=l_strucsp.right+8",

				"l_naziv.top=l_strucsp.bottom+12",
				"l_naziv.left=l_strucsp.left",
				"w_naziv.vcenter=l_naziv.vcenter",
				"w_naziv.left=w_strucsp.left",

				"por.bottom=wcancel.top-4",
				"por.hcenter=form.hcenter",

				"wok.bottom=form.bottom-8",
				"wok.right=wcancel.left-4",

				"wcancel.bottom=wok.bottom",
				"wcancel.top=wok.top",
				"wcancel.right=form.hcenter-2",

				"wizlaz.bottom=wok.bottom",
				"wizlaz.top=wok.top",
				"wizlaz.left=wcancel.right+4",

				"whelp.bottom=wok.bottom",
				"whelp.top=wok.top",
				"whelp.left=wizlaz.right+4"
		};
		// Each constraint ties an edge or centre of one component to another's, using the names
		// passed to add below. wcancel's right edge sits 2 pixels left of the form centre, with
		// wok to its left and wizlaz and whelp to its right, all 8 pixels above the form bottom.
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		// namjestanje layout manager-a
		textControlsPane.setLayout(mfm);           
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		// dodavanje componenti 
		textControlsPane.add("l_strucsp", l_strucsp );
		textControlsPane.add("w_strucsp", w_strucsp );

		textControlsPane.add("l_naziv", l_naziv );
		textControlsPane.add("w_naziv", w_naziv );

		textControlsPane.add("por", por);

		textControlsPane.add("wcancel",wcancel);
		textControlsPane.add("wizlaz",wizlaz);
		textControlsPane.add("whelp",whelp);
		textControlsPane.add("wok",wok);
		setContentPane(textControlsPane);
	} 

	// ocisti formu

	private boolean clear_data() {
		w_naziv.setValue(new String());
		return true;
	}                      

	private void protect_flds() {
		w_naziv.setEnabled(false);                            
	}  


	/**
	 * Reads naziv for the company and code from args, and only the first matching row is used. Any
	 * failure, including unparsable arguments or a null connection, is shown in an error dialog
	 * and leaves the field empty.
	 */
	private void popuni_polja()  { 
		try  {
			String sql = "select  naziv "
				+ " from tstrusp "
				+ " where poduzece = ?"
				+ "   and strucsp = ?";   

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setInt(2, Integer.parseInt(p_sifra));
			ResultSet rs  = stmt_read.executeQuery();

			if (rs.next()) {
				w_naziv.setValue(Fun.myGetString(rs,"naziv"));
			}
			rs.close();
			stmt_read.close();                      

		} 
		catch (Exception sqle) {
			sqle.printStackTrace();
			Fun.ErrDialog(null,sqle.getLocalizedMessage());   
		} 
	}


	/**
	 * Deletes every row that matches the company and the code read back from w_strucsp, and shows
	 * the success message whatever number of rows was removed. On failure it prints, shows an
	 * error dialog and returns false without throwing.
	 */
	private boolean del_data() {
		try {            
			// del tuple 
			PreparedStatement stmt =  con.prepareStatement(  
					"delete from tstrusp " 
					+" where "
					+" poduzece= ? and "
					+" strucsp= ?"
					);

			stmt.setInt( 1, Integer.parseInt(p_poduzece));
			stmt.setInt( 2, Integer.parseInt(w_strucsp.getText()));

			stmt.executeUpdate();

			stmt.close();

			protect_flds();
			poruka.setText("Podaci obrisani");   
			return true;
		} 
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());   
			Fun.ErrDialog(null,sqle.getLocalizedMessage());
			return false;
		}
	}

	/**
	 * It takes the parent as a second parameter, so the JVM never uses it as a program entry
	 * point; it builds the frame and shows it.
	 */
	public static void main(String[] args, Od02p08 prnt)  {
		Od02p08_3 frm = new Od02p08_3(args , prnt);
		frm.setVisible(true); 
	}
}
