/*
 * Shows a small search dialog that turns one typed value into a WHERE clause for the parent
 * Od02p11 window. The constructor copies seven login parameters from args, loads settings through
 * IniXml, opens its own JDBC connection, and lays out a masked text field, a status label and
 * three buttons. OK writes parent.sql_where, then calls parent.pomrefresh() so the parent reloads
 * with that condition, closes the connection and disposes the frame. Izlaz closes through the
 * window-closing path instead and leaves the parent untouched.
 */
package hr.obradex.od.od02p11;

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

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Od02p11_4 extends MyJFrame {
	public String w_prghelp     = "Od02p11_4";
	public String helpDirectory   = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory     = "";
	public String dbDriver        = "";
	public String dbUrl             = "";
	public String dbUser          = "";
	public String dbPassword      = "";
	
  /**
   * Opened in the constructor and closed either by the OK handler or by the window-closing
   * listener; nothing in this class runs a query through it.
   */
  public Connection con;

	
	public String p_poduzece=	"0";
 	public String p_nivo=			"0";
 	public String p_skladiste=	"0";
 	public String p_trgovina=		"0";
 	public String p_godina=			"0";
 	public String p_status=			"0";
 	public String p_operater=		"";

 	
 	JLabel poruka;
 	
 	public String werrmsg="";
 	public JFormattedTextField w_opisprine;
 	

 	Od02p11_4 frame;
 	Od02p11 parent;
 	/**
 	 * args must hold at least seven entries, indexes 0 to 6, or an ArrayIndexOutOfBoundsException
 	 * leaves the constructor before any component exists; the declared ParseException comes from
 	 * the MaskFormatter pattern.
 	 */
 	public Od02p11_4(String[] args, Od02p11 prnt)
  throws java.text.ParseException
  {
		super.setTitle(Fun.Convert("Traženje po nazivu"));
		setSize(450, 150); 			// determine frame size:
		this.frame = this;			// glavna  forma
		this.parent = prnt;
		Fun.center(this);
    
    // dohvatiti parametre prijave
 		p_poduzece	= args[0];
 		p_nivo			= args[1];
 		p_skladiste	= args[2];
 		p_trgovina 	= args[3];
    p_godina		= args[4];
    p_status		= args[5];
    p_operater	= args[6];
        
    try {
    	IniXml.IniXml();
    }
    catch (Exception ep){ep.printStackTrace();}
  	
    
 		// Each lookup falls back to the text N/A when the key is absent.
 		helpDirectory		= IniXml.opcije.get("helpDirectory", "N/A");
 		databaseDirectory	= IniXml.opcije.get("databaseDirectory", "N/A");
 		pdfDirectory		= IniXml.opcije.get("pdfDirectory", "N/A");
 		acrobatpath		= IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver			= IniXml.opcije.get("dbDriver", "N/A");
 		dbUrl				= IniXml.opcije.get("dbUrl", "N/A");
 		dbUser				= IniXml.opcije.get("dbUser", "N/A");
 		dbPassword			= IniXml.opcije.get("dbPassword", "N/A");
    
 		// inicijaliziranje baze podataka

 		try {
 			String databaseDriverName = dbDriver;
 			// Loading the driver class by name registers it with DriverManager; on any failure con
 			// stays null and the exception is only printed.
 			Class.forName(databaseDriverName).newInstance();
 			con= DriverManager.getConnection(dbUrl, dbUser, dbPassword);
 		}
 		catch (Exception sqle){ sqle.printStackTrace(); System.out.println(sqle.getMessage());}
 		// Closing the window, including through the Izlaz button, closes the connection; when con
 		// is null the resulting exception is caught and only printed.
 		addWindowListener(new WindowAdapter() {
 			@Override
 			public void windowClosing(WindowEvent e) {
 				try {
 					con.close();
 				}
 				catch (Exception sqle){ sqle.printStackTrace(); System.out.println(sqle.getMessage());}
 			}
 		});
 		// Fifty '*' positions accept any character, so the field holds at most 50 characters;
 		// unfilled positions show the mask's placeholder, which trim() removes in the OK handler.
 		MaskFormatter f_naziv = new MaskFormatter("**************************************************");
 		
 		w_opisprine = new JFormattedTextField(f_naziv);
 		w_opisprine.setValue(new String(""));
 		JLabel l_opisprine = new JLabel(Fun.Convert("Opis"));
 		l_opisprine.setLabelFor(w_opisprine);
 		w_opisprine.setToolTipText(Fun.Convert("Opis"));
 		w_opisprine.setColumns(20);
 		w_opisprine.requestFocus();
 		
 		poruka = new JLabel(" ");
 		poruka.setHorizontalAlignment(SwingConstants.CENTER);
 		poruka.setForeground(Color.green.darker());
 
 		//Create an extra panel to hold the text components. 
 		JPanel textControlsPane = new JPanel();
 		
 		// buttons
 		JButton wok		= new JButton("OK");
 		JButton wcancel	= new JButton(Fun.Convert("Izlaz"));
  	JButton whelp	= new JButton(Fun.Convert("Pomo}"));

 	    wok.setMnemonic(KeyEvent.VK_O); 
 	    wcancel.setMnemonic(KeyEvent.VK_I); 
 	    whelp.setMnemonic(KeyEvent.VK_H); 
 		   

 		
 			wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
 				poruka.setText(" ");
 				// A trimmed value of exactly 0 clears the filter: sql_where becomes a single
 				// space, so the parent receives no condition.
 				if ((w_opisprine.getText().trim()).compareTo("0") ==0){
 			 		parent.sql_where=" ";
 				}
 				else {
 					// Worked cases: 12 gives where sifprine = 12, and -5 parses too, giving
 					// sifprine = -5; abc, 00 or an empty field leave sifv at 0 and fall through to
 					// the text match, so an empty field gives like '%%'.
 					int sifv = 0;
 					try {
 					sifv = Integer.parseInt(w_opisprine.getText().trim());
 					}
 					catch(Exception ee){}
 					
 					if (sifv != 0)
 			 		parent.sql_where= " where sifprine = "+sifv;
 					else
 						// single quotes are doubled so the text stays inside the SQL literal
 						parent.sql_where= " where  UPPER(opisprine) like '%"+w_opisprine.getText().toUpperCase().trim().replace("'", "''")+"%'";
 					}
 			 		// pomrefresh runs only after sql_where is assigned, so the parent sees the new
 			 		// condition; the frame is then disposed directly, which does not fire
 			 		// windowClosing, so the connection is closed explicitly here.
 			 		parent.pomrefresh();
 				try {
 					con.close();
 				}
 				catch (Exception sqle){ sqle.printStackTrace(); System.out.println(sqle.getMessage());}
 				frame.setVisible(false);
 				frame.dispose();
 			}
 		});	
 			
 			
 			wcancel.addActionListener(new ActionListener() {
 	 			public void actionPerformed(ActionEvent e) {
 					// Sending WINDOW_CLOSING reuses the listener above, so the connection is
 					// closed exactly as with the title-bar close, and no filter is written to the
 					// parent.
 					frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
 	 			}
 	 		});	
 			
            whelp.addActionListener(new ActionListener() {
	        	public void actionPerformed(ActionEvent event) {
   		    		// The path is helpDirectory, a slash, w_prghelp and .pdf; with the key missing
   		    		// it becomes N/A/Od02p11_4.pdf.
   		    		String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
   		    		try{ Fun.run(ppp);} catch (Exception e) { e.printStackTrace(); }
	          }
	        });	  	
 		
 			JPanel por = new JPanel();
 			por.setLayout(new GridLayout() );
 			por.add(poruka);
 			por.setPreferredSize (new Dimension(590, 20));

 		// set constraints
 		String[] constraints = {
 			  "l_opisprine.top=form.top+20",
 			  "l_opisprine.left=form.left+60",
 			  "w_opisprine.top=l_opisprine.top",
 			  "w_opisprine.left=l_opisprine.right+20",
 			  "w_opisprine.right=form.right-20",
 			  "por.bottom=wcancel.top-4",
 			  "por.hcenter=form.hcenter",
 			  "wok.bottom=form.bottom-8",
 			  "wok.right=form.hcenter-20",
 			  "wcancel.bottom=wok.bottom",
 			  "wcancel.top=wok.top",
 			  "wcancel.left=wok.right+4",
 			  "whelp.bottom=wcancel.bottom",
 			  "whelp.top=wcancel.top",
 			  "whelp.left=wcancel.right+4"
 		};
 		
 		// Each constraint names components by the strings later passed to textControlsPane.add, so
 		// renaming one requires changing both; por sits just above the buttons, and whelp is
 		// chained right of wcancel, which is right of wok.
 		XmFormLayout mfm = new XmFormLayout(constraints);
 		mfm.setDebug(false);
 		// add components to container and set layout
 		textControlsPane.setLayout(mfm);
 		textControlsPane.setPreferredSize(new Dimension(300, 300));

 		textControlsPane.add("l_opisprine", l_opisprine);
 		textControlsPane.add("w_opisprine", w_opisprine);
 		textControlsPane.add("por", por);

 		textControlsPane.add("wcancel", wcancel);
 		textControlsPane.add("whelp", whelp);
 		textControlsPane.add("wok", wok);
 		setContentPane(textControlsPane);

 	}

	
	/**
	 * Static helper that also takes the parent window; because of its two parameters the JVM
	 * cannot use it as a program entry point.
	 */
	public static void main(String[] args, Od02p11 prnt) throws java.text.ParseException{
		Od02p11_4 fr = new Od02p11_4(args,prnt);
		fr.setVisible(true);
	}

	 

}
