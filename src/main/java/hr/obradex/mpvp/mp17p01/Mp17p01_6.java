/*
 * Shows a small search dialog on top of Mp17p01: it takes seven context arguments, reads settings
 * through IniXml, opens a database connection and lets the user type part of a name. On OK it
 * writes a filter clause into the static Mp17p01.sql_where, calls Mp17p01.pomrefresh, then closes
 * the connection and disposes the window. An empty entry sets sql_where to a single space. The
 * connection is closed either by OK or by the window's close control.
 */
package hr.obradex.mpvp.mp17p01;

import hr.obradex.button.cancel.cancel_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.ok.ok_button;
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
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * The frame itself is registered as an ActionListener type, but the buttons use their own
 * anonymous listeners.
 */
public class Mp17p01_6 extends MyJFrame implements ActionListener {

    public String w_prghelp = "Mp17p01_6";
    public String helpDirectory = ""; 
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
    public Connection con;       //veza baze
    
	/**
	 * Filled from args in this order: poduzece, nivo, skladiste, trgovina, godina, status,
	 * operater; args needs at least seven entries or the constructor throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	JLabel poruka;
	public String werrmsg = "";
	public JFormattedTextField w_opis;
	Mp17p01_6 frame;
	Mp17p01 parent;	// Možemo spremiti referencu na parent 

	public Mp17p01_6(String[] args, Mp17p01 f1) throws ParseException {
        super.setTitle("Odaberi vrstu prometa za tra\u017eenje");
        setSize(450, 150);   
        frame = this; 
        this.parent = f1;
        Fun.center(this);                   // Centrirati prozor
        p_poduzece = args[0];   
        p_nivo = args[1];	
        p_skladiste = args[2];	
        p_trgovina = args[3];	
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];
	      try {
		        IniXml.IniXml();
		        }
		        catch (Exception ep) {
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
		 		try {
		 			String databaseDriverName = dbDriver;
		 	        Class.forName(databaseDriverName).newInstance();
		 	        // A failed connection is only printed; the dialog still opens, and the later
		 	        // close calls then end in their catch blocks.
		 	        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		 		}
		           catch (Exception sqle) {
		           	 sqle.printStackTrace();
		             System.out.println(sqle.getMessage());
		           }
         // The connection is closed when the window is closed through its close control or by OK.
         addWindowListener(new WindowAdapter() {
             public void windowClosing(WindowEvent e) {
            	 try {
                 con.close();
            	 }
                 catch (Exception sqle) {
                   	 sqle.printStackTrace();
                     System.out.println(sqle.getMessage());
                   }
             }
         });
         // One mask position per asterisk, so input of any characters is limited to that many
         // positions.
         MaskFormatter f_naziv = new MaskFormatter("**************************************************");
	      w_opis = new JFormattedTextField(f_naziv);
	      // Starts empty; a MaskFormatter pads unfilled positions with its placeholder character,
	      // by default a space, which is why the OK handler trims the text.
	      w_opis.setValue(new String(""));
	      JLabel l_opis = new JLabel(Fun.Convert("Vrste prometa"));
	      l_opis.setLabelFor(w_opis);
	      w_opis.setToolTipText(Fun.Convert("Naziv"));
	      w_opis.setColumns(20);
	      w_opis.requestFocus();

        // Create a panel to hold all the stuff in the context pane
        poruka = new JLabel(" ");
	    poruka.setHorizontalAlignment(JLabel.CENTER);
	    poruka.setForeground(Color.green.darker()); 
	    JPanel textControlsPane = new JPanel(); 
	    JButton wcancel = new cancel_button();
	    wcancel.setBorderPainted(false);
	    wcancel.setToolTipText("O\u010disti ekran");
	    JButton wok = new ok_button();
	    wok.setBorderPainted(false);
	    wok.setMnemonic(KeyEvent.VK_O);
	    JButton whelp = new help_button();
	    whelp.setBorderPainted(false);
	    whelp.setMnemonic(KeyEvent.VK_H);
        wok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	poruka.setText(" ");
                // Example: typing "  o'k" produces " and UPPER(nazprom) like '%O''K%' ", a
                // case-insensitive substring match on nazprom.
                if(w_opis.getText().trim().compareTo("") == 0) {
                	Mp17p01.sql_where=" ";
                }                    
                else {
                	// navodnici se udvostrucuju da unos ne prekine SQL literal
                	Mp17p01.sql_where=" and UPPER(nazprom) like '%"+w_opis.getText().toUpperCase().trim().replace("'", "''")+"%' ";
                }
               	// pomrefresh runs before the dialog is disposed, so the parent reloads using the
               	// new sql_where.
               	Mp17p01.pomrefresh();
    			frame.setVisible(false);  //you can't see me!
                try {
                    con.close();
                }
                catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
                frame.dispose();          //Destroy the JFrame object
            }
          }); 
       wcancel.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent e) {
           }
         }); 
       whelp.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent event)
          {
        	  // Opens the help PDF named after w_prghelp, i.e. helpDirectory + "/Mp17p01_6.pdf".
        	  String[] ppp = {helpDirectory + "/"+w_prghelp+".pdf"};
              try {
      			Fun.run(ppp);
      		} 
              catch (Exception e) {
      			e.printStackTrace();
      		}
          }
        });
	 JPanel por = new JPanel();
	 por.setLayout(new GridLayout());
	 por.add(poruka);
	 por.setPreferredSize(new Dimension(590,20));
	    // Each constraint positions a component by the name it is added under below, relative to
	    // the form edges or to another named component.
	    String[] constraints = {
	                "l_opis.top=form.top+20", "l_opis.left=form.left+60",
	                "w_opis.top=l_opis.top", "w_opis.left=l_opis.right+20", "w_opis.right=form.right-20",
	                "por.bottom=wcancel.top-4" ,"por.hcenter=form.hcenter",
	                "wok.bottom=form.bottom-8", "wok.right=form.hcenter-20",
	                "wcancel.bottom=wok.bottom","wcancel.top=wok.top", "wcancel.left=wok.right+4",
	                "whelp.bottom=wcancel.bottom","whelp.top=wcancel.top", "whelp.left=wcancel.right+4"
	        };
	  XmFormLayout mfm = new XmFormLayout(constraints);
	  mfm.setDebug(false); // set this to true to see a bounding box of each component
	
	  textControlsPane.setLayout(mfm);
	  textControlsPane.setPreferredSize(new Dimension(300,300));
	  textControlsPane.add("l_opis", l_opis);
	  textControlsPane.add("w_opis", w_opis);
	  textControlsPane.add("por", por);
	  textControlsPane.add("wcancel", wcancel);
	  textControlsPane.add("whelp", whelp);
	  textControlsPane.add("wok", wok);
		setContentPane(textControlsPane); 
	}

	public void actionPerformed(ActionEvent e){
	}  

	/**
	 * Takes the parent frame as a second parameter, so it is called from Mp17p01 rather than used
	 * as the JVM entry point, which needs a single String[] parameter.
	 */
	public static void main(String[] args, Mp17p01 prnt) throws ParseException {
		Mp17p01_6 fr = new Mp17p01_6(args, prnt);
		fr.setVisible(true);
	}
}
