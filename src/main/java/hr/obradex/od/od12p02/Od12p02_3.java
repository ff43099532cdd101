/*
 * Builds a search dialog with three optional filters (a name fragment, a w_osob value and a
 * w_mjezad number), each switched on by its own checkbox. On Ok, the enabled filters become SQL
 * conditions that are handed to the parent frame. The constructor copies seven startup arguments,
 * loads settings through IniXml, opens a JDBC connection from the configured driver, URL, user and
 * password, then lays out the form. The Ok handler writes the finished clause into
 * parent.sql_where before calling parent.pomrefresh(), so the refresh sees the new filter;
 * afterwards it closes the connection and hides the frame.
 */
package hr.obradex.od.od12p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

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
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.MaskFormatter;

/**
 * The buttons use anonymous listeners, so this class's own actionPerformed receives no events from
 * them.
 */
public class Od12p02_3 extends MyJFrame implements ActionListener {

    /**
     * Integer-only format with grouping turned off, used by w_mjezad.
     */
    private NumberFormat cijeli_brojevi;
	/**
	 * Forms the help file name as helpDirectory + "/" + w_prghelp + ".pdf", for example
	 * "<helpDirectory>/Od12p02_3.pdf".
	 */
	public String	w_prghelp = "Od12p02_3";
    public String 	helpDirectory = "";
    public String 	databaseDirectory = "";
    public String	sNameOfPdf = "";
    public String 	acrobatpath = "";
    public String 	pdfDirectory = "";
    public String 	dbDriver  	= "";
	public String	dbUrl ="";
	public String	dbUser ="";
	public String	dbPassword ="";		
	String dateFormat = "";
	/**
	 * Opened in the constructor; closed either when the window closes or after Ok is pressed.
	 */
	public Connection con;
	Od12p02_1 parent;
	/**
	 * These hold "0" only until the constructor overwrites them from args.
	 */
	public String p_poduzece = "0";
	public String p_nivo= "0";  
    public String p_skladiste= "0";
	public String p_trgovina= "0";
	public String p_godina = "0";
    public String p_status = "0";
	public String p_operater = "";
	protected JLabel 	poruka;
	public String werrmsg="";
	public  JFormattedTextField w_ime;
	public  JFormattedTextField w_osob;
	public  JFormattedTextField w_mjezad;
	public  JCheckBox b_ime;
	public  JCheckBox b_osob;
	public  JCheckBox b_mjezad;
		/**
		 * args must have at least seven entries, or an ArrayIndexOutOfBoundsException is thrown
		 * before any UI is built; the ParseException comes from the MaskFormatter constructors.
		 */
		public Od12p02_3(String[] args, Od12p02_1 prnt) throws ParseException {
			super.setTitle(Fun.Convert("Tra`enje"));
			setLocation(110, 130);
			setSize(500, 250);

            parent = prnt;
			p_poduzece = args[0];
			p_nivo =	 args[1];
			p_skladiste= args[2];
			p_trgovina = args[3];
			p_godina   = args[4];
            p_status   = args[5];
			p_operater = args[6];
			
			// Any exception on close is swallowed, including the NullPointerException raised when
			// con was never opened.
			addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
	    			try{ 
						con.close(); 
					} 
					catch(Exception e1){}
				}
			});
			// A failed settings load is only printed, and the lookups below still run.
			try {
				IniXml.IniXml();
			} catch (Exception ep) {
				ep.printStackTrace();
			}
			// Each option falls back to "N/A", except dateFormat, which falls back to dd/MM/yyyy.
			helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
            databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
            pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
            acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
            dbDriver = IniXml.opcije.get("dbDriver", "N/A");
            dbUrl = IniXml.opcije.get("dbUrl", "N/A");
            dbUser = IniXml.opcije.get("dbUser", "N/A");
            dbPassword = IniXml.opcije.get("dbPassword", "N/A");
            dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
			// Loading the driver class by name registers it with DriverManager; if this fails, con
			// stays null and the dialog is still built.
			try { 
				String databaseDriverName = this.dbDriver;
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			}
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
				
			// With grouping off, 1234 is shown as "1234" instead of "1,234", which lets
			// Long.parseLong in the Ok handler read the field text.
			cijeli_brojevi=NumberFormat.getIntegerInstance();
            cijeli_brojevi.setGroupingUsed(false); // bez točaka
            // '*' accepts any character, so the name field takes exactly 20 positions and w_osob
            // takes 5; unfilled positions appear in getText, which is why the handler trims them.
            MaskFormatter f_naziv = new MaskFormatter("********************");
            MaskFormatter f_osob  = new MaskFormatter("*****");
            w_ime = new JFormattedTextField(f_naziv);
            w_osob = new JFormattedTextField(f_osob);
            w_mjezad = new JFormattedTextField(cijeli_brojevi);
			b_ime  = new javax.swing.JCheckBox();
            // Only the name filter is enabled when the dialog opens.
            b_ime.setSelected(true);
			b_osob  = new javax.swing.JCheckBox();
			b_mjezad  = new javax.swing.JCheckBox();
		    w_ime .setValue(new String(""));
			w_osob.setValue(new String(""));
			w_mjezad.setValue(new Integer(0));
			
			JLabel l_ime = new JLabel(Fun.Convert("Ime ili prezime : "));
			JLabel l_osob= new JLabel(Fun.Convert("Osnova obra~una : "));
			JLabel l_mjezad= new JLabel(Fun.Convert("Mjesto tro{ka   : "));
		    l_ime.setLabelFor(w_ime);
			l_osob.setLabelFor(w_osob);
			l_mjezad.setLabelFor(w_mjezad);

            w_ime.setToolTipText(Fun.Convert("Dio imena ili prezimena"));
			w_osob.setToolTipText(Fun.Convert("Osnova obra~una"));
			w_mjezad.setToolTipText(Fun.Convert("Mjesto tro{ka (OJ)"));
			
			l_ime.setDisplayedMnemonic(KeyEvent.VK_I);
			l_osob.setDisplayedMnemonic(KeyEvent.VK_S);
			l_mjezad.setDisplayedMnemonic(KeyEvent.VK_M);

			w_ime.setColumns(14);
			w_osob.setColumns(4);
			w_mjezad.setColumns(4);

            // Spaces reserve width for the red error text shown in this label.
            poruka= new JLabel("                                      ");
            poruka.setHorizontalAlignment(JTextField.CENTER);
            poruka.setForeground(Color.red);
            poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
			JPanel textControlsPane = new JPanel();
			GridBagLayout gridbag = new GridBagLayout();
			GridBagConstraints c = new GridBagConstraints();
			textControlsPane.setLayout(gridbag);

			// One constraints object is reused because setConstraints copies it; each component
			// therefore sets its own gridx and gridy first.
			c.anchor = GridBagConstraints.WEST;
			c.fill = GridBagConstraints.NONE;      //reset to default
			c.weightx = 0.0;                       //reset to default
			c.weighty = 0.0;                       //reset to default
			c.gridx = 0;
			c.gridy = 0;
			c.gridwidth = 1;
			c.gridheight = 1;			
			gridbag.setConstraints(l_ime, c);
			textControlsPane.add(l_ime);

			c.gridx = 1;
			c.gridy = 0;
			c.gridwidth = 1;
			c.gridheight = 1;			
			gridbag.setConstraints(w_ime, c);
			textControlsPane.add(w_ime);

			c.gridx = 2;
			c.gridy = 0;
			c.gridwidth = 1;
			c.gridheight = 1;			
			gridbag.setConstraints(b_ime, c);
			textControlsPane.add(b_ime);
			
		    c.gridx = 0;
			c.gridy = 1;
			c.gridwidth = 1;
			c.gridheight = 1;			
			gridbag.setConstraints(l_osob, c);
			textControlsPane.add(l_osob);

			c.gridx = 1;
			c.gridy = 1;
			c.gridwidth = 1;
			c.gridheight = 1;			
			gridbag.setConstraints(w_osob, c);
			textControlsPane.add(w_osob);

			c.gridx = 2;
			c.gridy = 1;
			c.gridwidth = 1;
			c.gridheight = 1;			
			gridbag.setConstraints(b_osob, c);
			textControlsPane.add(b_osob);

			c.gridx = 0;
			c.gridy = 2;
			c.gridwidth = 1;
			c.gridheight = 1;			
			gridbag.setConstraints(l_mjezad, c);
			textControlsPane.add(l_mjezad);
			
			c.gridx = 1;
			c.gridy = 2;
			c.gridwidth = 1;
			c.gridheight = 1;			
			gridbag.setConstraints(w_mjezad, c);
			textControlsPane.add(w_mjezad);

			c.gridx = 2;
			c.gridy = 2;
			c.gridwidth = 1;
			c.gridheight = 1;			
			gridbag.setConstraints(b_mjezad, c);
			textControlsPane.add(b_mjezad);

			// The message label sits on row 5 and spans the rest of the row, centred; rows 3 and 4
			// stay empty.
			c.gridwidth = GridBagConstraints.REMAINDER; //end row
			c.anchor = GridBagConstraints.CENTER;
			c.gridx = 0;
			c.gridy = 5;
			gridbag.setConstraints(poruka, c);
			textControlsPane.add(poruka);
			textControlsPane.setBorder(BorderFactory.createCompoundBorder(
	                                    	BorderFactory.createTitledBorder(""),
	                                    		BorderFactory.createEmptyBorder(5,5,5,5)));

			JPanel leftPane = new JPanel();
			BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
			leftPane.setLayout(leftBox);
			leftPane.add(textControlsPane);

			JPanel p = new JPanel();
			JButton wok = new JButton("Ok");             
			JButton wcancel = new JButton(Fun.Convert("Clear")); 
			JButton whelp = new JButton(Fun.Convert("Pomo}")); 

			wok.setMnemonic(KeyEvent.VK_O);      
			wcancel.setMnemonic(KeyEvent.VK_C);  
			whelp.setMnemonic(KeyEvent.VK_P);
            
			wok.addActionListener(new ActionListener() {
			            public void actionPerformed(ActionEvent e) {
                            // Every condition starts with " and ", so the parent must join the
                            // clause onto an existing condition. Example: name "ana" with w_osob
                            // "12" gives " and ( UPPER(t2.prezime) || ' ' || UPPER(t2.ime) like
                            // '%ANA%' ) and trim(t1.osob) = '12' ".
                            String where = "";
                            // apostrofi se udvostručuju da unos ne prekine SQL literal
                            if (b_ime.isSelected() && w_ime.getText().trim().compareTo("") != 0 ) {
                               where = where + 
                                       " and ( " + 
                                       "UPPER(t2.prezime)  || ' ' ||" +
                                       " UPPER(t2.ime) " + 
                                       " like '%" +
                                       w_ime.getText().toUpperCase().trim().replace("'", "''")+
                                       "%' ) ";
                            }
                            // Unlike the name filter, this one is added even when the text is
                            // blank, which then matches trim(t1.osob) = ''.
                            if (b_osob.isSelected()){
                               where = where + 
                                       " and trim(t1.osob) = '" +
                                       w_osob.getText().trim().replace("'", "''")+
                                       "' ";

                            }
                            // Parsing to long means only a number goes into the clause; text such
                            // as "12a" or an empty field shows an error and returns before
                            // parent.sql_where changes, leaving the dialog open.
                            if (b_mjezad.isSelected()){
                               long mjezad;
                               try {
                                  mjezad = Long.parseLong(w_mjezad.getText().trim());
                               }
                               catch (NumberFormatException nfe) {
                                  poruka.setText(Fun.Convert("Neispravno mjesto tro{ka"));
                                  return;
                               }
                               where = where + 
                                       " and t2.mjezad = " +
                                         mjezad;
                           }
                           // The clause must be stored before pomrefresh() runs, so the refresh
                           // reads the new filter; poruka is also reset so that no old error text
                           // remains.
                           parent.sql_where = where;
                           poruka.setText(" ");
                           parent.pomrefresh();
                           // Close errors are only printed and do not stop the dialog from hiding.
                           try{con.close();} 
                           catch(Exception sqle) {
					                 sqle.printStackTrace(); 
					                 System.out.println(sqle.getMessage());
                           }
                           // Hides the frame instead of disposing it.
                           setVisible(false); 				
				            }
			    });

			wcancel.addActionListener(new ActionListener() 	{
				public void actionPerformed(ActionEvent e) {
				}
			});

			// Passes the PDF path to Fun.run as a one-element array; any failure is only printed.
			whelp.addActionListener(new ActionListener() 	{
				public void actionPerformed(ActionEvent A) {
					String[] ppp = new String[1];
					ppp[0] = helpDirectory+ "/" + w_prghelp + ".pdf";
                    try {	
                       Fun.run(ppp);
                    }
                    catch(Exception e) { e.printStackTrace();}
				}
			});

			// Ok and help are placed in one horizontal row below the form.
			p.add(wok);
			p.add(whelp);

			BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
      		p.setLayout(leftBox1);

			JPanel contentPane = new JPanel();
			BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
			contentPane.setLayout(box);
			contentPane.add(leftPane);
			contentPane.add(p);

			setContentPane(contentPane);
			// Centring happens after the content is set, so it is based on the final frame.
			Fun.center(this);
		}
						         
			public void actionPerformed(ActionEvent e) {
			}
			
		/**
		 * The extra parent parameter means the JVM cannot use this as an entry point; callers use
		 * it to build and show the dialog in one step.
		 */
		public static void main(String[] args, Od12p02_1 prnt) throws ParseException {
			Od12p02_3 frm = new Od12p02_3(args, prnt);
			frm.setVisible(true);
		}
	}
