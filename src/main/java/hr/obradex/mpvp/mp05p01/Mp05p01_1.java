/*
 * Swing form for adding one company and year row to the tpoduzece table. The constructor reads
 * settings from IniXml.opcije and opens the shared JDBC connection con with them. It then lays out
 * four input fields, a message label poruka and the OK, Clear and Help buttons. OK runs ctrl_pod,
 * then ins_prg, then asks the parent window to refresh. ins_prg skips the insert if that company
 * and year already exist, inserts otherwise, and then rebuilds the database templates. Closing the
 * window closes con.
 */
package hr.obradex.mpvp.mp05p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.db.DBStructure;
import hr.obradex.util.db.DBUpgrade;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.NumberFormat;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class  Mp05p01_1 extends MyJFrame implements ActionListener
 {  
  
  /**
   * Integer format with grouping turned off, shared by the three numeric fields; with grouping on,
   * a year like 2024 could show with a separator, and its text length of 5 would fail the
   * four-character year check in ctrl_pod.
   */
  private NumberFormat   cijeli_brojevi; 
  /**
   * Base name of the help PDF; the Help button opens helpDirectory + "/" + w_prghelp + ".pdf".
   */
  public String w_prghelp     = "Mp05p01_1";
  public String p_poduzece    = "0";
  public String p_godina      = "0";
  public String helpDirectory = "";  
  public String databaseDirectory  = "" ;  
  public String sNameOfPdf    = "";  
  public String acrobatpath   = "";  
  public String pdfDirectory  = "";  
  public String dbDriver      = "";  
  public String dbUrl         = ""; 
  public String dbUser        = ""; 
  public String dbPassword    = ""; 
  /**
   * Opened in the constructor, used by ins_prg and closed in windowClosing; it stays null if the
   * driver or connection fails.
   */
  public Connection con; 
  /**
   * Single message line for the form: red for validation and insert errors, dark green after a
   * successful insert.
   */
  protected JLabel     poruka;
  public String werrmsg;
  public JFormattedTextField w_poduzece;
  public JFormattedTextField w_godina;
  public JFormattedTextField w_naziv;
  public JFormattedTextField w_status;
  Mp05p01_1 frame;
  /**
   * May be null; the OK handler checks this before calling pomrefresh.
   */
  Mp05p01 parent=null;

 /**
 * Konstruktor.Kreira polja za unos,postavlja layout
 *  
  */
public Mp05p01_1 ( String args[] ,Mp05p01 parentWindow )
				 { 
				   super.setTitle(Fun.Convert("Dodavanje novog poduze}a"));
				   werrmsg      = "";
				   parent       = parentWindow;
				   frame        = this;
				   // args needs at least one element, otherwise this throws
				   // ArrayIndexOutOfBoundsException before any field is built.
				   p_poduzece   = args[0];
// Dohvati podatke iz .ini datoteke.....
				  try{IniXml.IniXml();}catch(Exception e){e.printStackTrace();}
				   // Every setting falls back to "N/A" when missing, so a missing dbDriver makes
				   // Class.forName fail below and leaves con null.
				   helpDirectory = IniXml.opcije.get("helpDirectory"		   	,"N/A");
				   databaseDirectory = IniXml.opcije.get("databaseDirectory"        ,"N/A");
				   pdfDirectory = IniXml.opcije.get("pdfDirectory"                ,"N/A");
				   acrobatpath = IniXml.opcije.get("acrobatpath"                  ,"N/A");
				   dbDriver = IniXml.opcije.get("dbDriver"           ,"N/A");
				   dbUrl = IniXml.opcije.get("dbUrl"              ,"N/A");
				   dbUser = IniXml.opcije.get("dbUser"             ,"N/A");
				   dbPassword = IniXml.opcije.get("dbPassword"         ,"N/A");
                   // The driver class is loaded by name before getConnection. Any failure is only
                   // printed, so the form still opens, and a later insert throws inside ins_prg
                   // and is caught there.
                   try {
					    String databaseDriverName = dbDriver;
						Class.forName(databaseDriverName).newInstance();			
				        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
				   } catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					};
				   frame.setSize(550,240);
			   		cijeli_brojevi=NumberFormat.getIntegerInstance();
			   	    cijeli_brojevi.setGroupingUsed(false);
				   	// Only the numeric fields get the formatter; w_naziv has none and accepts any
				   	// text.
				   	w_poduzece = new JFormattedTextField(cijeli_brojevi);
				   	w_godina   = new JFormattedTextField(cijeli_brojevi);
				   	w_naziv    = new JFormattedTextField();
				   	w_status   = new JFormattedTextField(cijeli_brojevi);
				   JLabel w_poduzeceLabel = new JLabel(Fun.Convert("[ifra poduze}a : "));
				   JLabel w_godinaLabel = new JLabel(Fun.Convert("Godina : "));
				   JLabel w_nazivLabel = new JLabel(Fun.Convert("Naziv poduze}a : ")); 
				   JLabel w_statusLabel = new JLabel(Fun.Convert("Status : ")); 
				   w_poduzeceLabel.setLabelFor(w_poduzece);
				   w_godinaLabel.setLabelFor(w_godina);
				   w_nazivLabel.setLabelFor(w_naziv);
				   w_statusLabel.setLabelFor(w_status);
				   w_poduzece.setToolTipText(Fun.Convert("[ifra poduze}a"));
				   w_godina.setToolTipText(Fun.Convert("Godina za koju se unose podaci")); 
				   w_naziv.setToolTipText(Fun.Convert("Naziv poduze}a")); 
				   w_status.setToolTipText(Fun.Convert("Staus godina 0 - otvorena, 1 -zatvorena")); 
				   // Because of setLabelFor, the P mnemonic on this label moves focus to
				   // w_poduzece.
				   w_poduzeceLabel.setDisplayedMnemonic('P');
				   w_poduzece.setColumns(5);
				   w_godina.setColumns(5);
				   w_naziv.setColumns(35);
				   w_status.setColumns(2);
				   // poruka
				   poruka              = new JLabel(" ");
				   poruka.setHorizontalAlignment(SwingConstants.CENTER); // 0=  u sredini polja
				   poruka.setForeground(Color.red);
				   poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
				   JPanel textControlsPane = new JPanel();
				   GridBagLayout gridbag = new GridBagLayout();
				   GridBagConstraints c = new GridBagConstraints();
				   textControlsPane.setLayout(gridbag);
				   // Labels go in column 0, anchored EAST so their right edges line up against the
				   // fields; the fields go in column 1, anchored WEST further down, on the same
				   // rows 0 to 3.
				   c.anchor = GridBagConstraints.EAST;
				   c.fill = GridBagConstraints.NONE;
				   c.weightx = 0.0;
				   c.weighty = 0.0;
				   c.gridx = 0;
				   c.gridy = 0;
				   c.gridwidth = 1;
				   c.gridheight = 1;
				   gridbag.setConstraints(w_poduzeceLabel, c);
				   textControlsPane.add(w_poduzeceLabel);

				   c.gridx = 0;
				   c.gridy = 1;
				   c.gridwidth = 1;
				   c.gridheight = 1;
				   gridbag.setConstraints(w_godinaLabel, c);
				   textControlsPane.add(w_godinaLabel);

				   c.gridx = 0;
				   c.gridy = 2;
				   c.gridwidth = 1;
				   c.gridheight = 1;
				   gridbag.setConstraints(w_nazivLabel, c);
				   textControlsPane.add(w_nazivLabel);

				   c.gridx = 0;
				   c.gridy = 3;
				   c.gridwidth = 1;
				   c.gridheight = 1;
				   gridbag.setConstraints(w_statusLabel, c);
				   textControlsPane.add(w_statusLabel);

				   c.anchor = GridBagConstraints.WEST;
				   c.gridx = 1;
				   c.gridy = 0;
				   c.gridwidth = 1;
				   c.gridheight = 1;
				   gridbag.setConstraints(w_poduzece, c);
				   textControlsPane.add(w_poduzece);

				   c.gridx = 1;
				   c.gridy = 1;
				   c.gridwidth = 1;
				   c.gridheight = 1;
				   gridbag.setConstraints(w_godina, c);
				   textControlsPane.add(w_godina);

				   c.gridx = 1;
				   c.gridy = 2;
				   c.gridwidth = 1;
				   c.gridheight = 1;
				   gridbag.setConstraints(w_naziv, c);
				   textControlsPane.add(w_naziv);

				   c.gridx = 1;
				   c.gridy = 3;
				   c.gridwidth = 1;
				   c.gridheight = 1;
				   gridbag.setConstraints(w_status, c);
				   textControlsPane.add(w_status);
				   // Poruka
				   c.gridwidth = GridBagConstraints.REMAINDER;  
				   c.anchor = GridBagConstraints.CENTER;
				   c.gridx = 0;
				   c.gridy = 14;
				   gridbag.setConstraints(poruka, c);
				   textControlsPane.add(poruka);
				   textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				   BorderFactory.createTitledBorder(""),
				   BorderFactory.createEmptyBorder(5,5,5,5)));			 
				   JPanel leftPane = new JPanel();
				   BoxLayout  leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
				   leftPane.setLayout(leftBox);
				   leftPane.add(textControlsPane);
				   JPanel buttonPane = new JPanel();
				   JButton wok 		 = new JButton("OK");
				   JButton wcancel 	 = new JButton(Fun.Convert("Clear"));
				   JButton whelp       =  new JButton(Fun.Convert("Pomo}")); 
				   wok.setMnemonic(KeyEvent.VK_O);
				   wcancel.setMnemonic(KeyEvent.VK_C);
				   whelp.setMnemonic(KeyEvent.VK_H);
               // OK flow: clear the old message, validate, insert, refresh the parent. ins_prg
               // runs only when every check in ctrl_pod passes.
               wok.addActionListener(new ActionListener(){
                 public void actionPerformed(ActionEvent e)
                   { poruka.setText(" ");
                                 if( ctrl_pod() ) {
                                            ins_prg();
                                            // The refresh runs whenever validation passed,
                                            // whatever ins_prg returned or wrote to poruka.
                                            if(parent!=null) parent.pomrefresh();
                                            }
                 }  });
                 // Clear only resets the field values; the current text of poruka stays.
                 wcancel.addActionListener(new ActionListener(){
                 public void actionPerformed(ActionEvent e)
                   {
                                clear_data();
                  }});
                 whelp.addActionListener(new ActionListener(){
				   public void actionPerformed(ActionEvent e)
				   {
					 String helpArgs[] = new String[1];
					 // For example, a helpDirectory of /help gives /help/Mp05p01_1.pdf. Errors
					 // from Fun.run are only printed.
					 helpArgs[0] = helpDirectory+"/"+w_prghelp+".pdf";
					 try{
					 Fun.run(helpArgs);
					 } catch (Exception e2) {e2.printStackTrace();}
				   }});
				   buttonPane.add(wok);
				   buttonPane.add(wcancel);
				   buttonPane.add(whelp);
				   BoxLayout leftBox1 = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
				   buttonPane.setLayout(leftBox1);
				   // close the database connection when the frame is closed
				   frame.addWindowListener(new WindowAdapter()
				    {
			      		public void windowClosing(WindowEvent e) 
			      		{
				   			try { con.close();}catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());}
				   		}

				    });
				   JPanel contentPane = new JPanel();
				   BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
				   contentPane.setLayout(box);
				   contentPane.add(leftPane);
				   contentPane.add(buttonPane);
				   setContentPane(contentPane);
				   Fun.center(this);  

 			}
 /**
  * Left empty on purpose; each button has its own anonymous listener.
  */
 public void actionPerformed(ActionEvent e) {};
 /**
  * Sets the numeric fields to 0 and the name to an empty string, and always returns true. After a
  * reset, w_poduzece shows 0, which ctrl_pod rejects, so a new code must be typed.
  */
 private boolean clear_data()
        {      w_poduzece.setValue(new Integer(0));
	    	   w_godina.setValue(new Integer(0));
	    	   w_naziv.setValue(new String(""));
	    	   w_status.setValue(new Integer(0));
      		return(true);
       }
 /**
  * Checks run in a fixed order. The first failure moves focus to its field, writes a red message
  * and returns false, so only one error shows at a time.
  */
 private boolean ctrl_pod() 
           {  if (w_poduzece.getText().trim().length() == 0 ) 
                   {   w_poduzece.requestFocus();
                       poruka.setForeground(Color.red);
                       poruka.setText(Fun.Convert("Unos {ifre poduzeca je obavezan"));
                      return(false);
                    }
    	     // Only trimmed text equal to exactly "0" is caught here.
    	     if (w_poduzece.getText().trim().compareTo("0") == 0)
                   {   w_poduzece.requestFocus();
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert("[ifra poduze}a ne mo`e biti 0 !"));
                        return(false); 
                    } 
			  // A code may have at most four characters: 1234 passes, 12345 is rejected.
			  if (w_poduzece.getText().trim().length() > 4 ) 
                   {   w_poduzece.requestFocus();
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert("[ifra poduze}a smije imati najvi{e 4 znamenki"));
                        return(false);
                    }
            if (w_godina.getText().trim().length() == 0 ) 
                   {   w_godina.requestFocus();
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert("Unos godine obavezan"));
                       return(false);
                    }
           // The year must be exactly four characters long: 24 is rejected, 2024 passes.
           if (w_godina.getText().trim().length() != 4 ) 
                   {   w_godina.requestFocus();
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert("Godina mora imati 4 znamenke"));
                        return(false);
                      }
             if (w_naziv.getText().trim().length() == 0 ) 
                       { w_naziv.requestFocus();
                          poruka.setForeground(Color.red);
                          poruka.setText(Fun.Convert("Unos naziva poduze\u017ea obavezan"));
                        return(false);
                      } 
			  int wstat;
		      // The status is parsed without trimming. Empty text, or text like "a", throws
		      // NumberFormatException and gets the same status message as an out-of-range value.
		      try {  wstat= Integer.parseInt(w_status.getText());}
			      catch(NumberFormatException e) 
			      	        { w_status.requestFocus();
			                 poruka.setForeground(Color.red);
			                 poruka.setText(Fun.Convert("Status mo`e biti samo 0-otvoren  i 1-zatvoren "));
			                 return(false);
			              }  
			  if (w_status.getText().trim().length() == 0 ) 
			           {   w_status.requestFocus();
			               poruka.setForeground(Color.red);
			               poruka.setText(Fun.Convert("Status mo`e biti samo 0-otvoren  i 1-zatvoren "));
			               return(false);
			             }   
			  // Only 0 and 1 are accepted; for example, 2 or -1 fails here.
			  if ((wstat < 0) || (wstat > 1))
			               { w_status.requestFocus();
			                  poruka.setForeground(Color.red);
			                  poruka.setText(Fun.Convert("Status mo`e biti samo 0-otvoren  i 1-zatvoren "));
			                  return(false);
			                }		   
			return(true);
 		    }
 /**
  * Returns true both when a duplicate was reported and when a row was inserted; it returns false
  * only when an exception was thrown.
  */
 private boolean ins_prg()
 {
			  try {
				// Without a column list, these four values bind to the table's columns in table
				// order: code, year, name, status.
				PreparedStatement  stmt = con.prepareStatement("insert into tpoduzece values (?,?,?,?)");
				String sql = "select * from tpoduzece where  poduzece = ?"+
				                     " and "+" godina = ?";
				PreparedStatement stmt_read = con.prepareStatement(sql);
				// The existence check uses the same code and year that the insert would use, so a
				// pair that already exists is never inserted a second time.
				stmt_read.setInt(1,Integer.parseInt(w_poduzece.getText()));
				stmt_read.setInt(2,Integer.parseInt(w_godina.getText()));
				ResultSet rs               = stmt_read.executeQuery(); 
				// A matching row means nothing is inserted; the message names the code and year
				// that already exist.
				if(rs.next() ) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Dodavanje neuspje{no => poduzece + godina "+w_poduzece.getText().trim()+" "+w_godina.getText().trim()+" "+" ve} postoji"));
				}
				else { 
				stmt.setInt(1,Integer.parseInt(w_poduzece.getText()));
				stmt.setInt(2,Integer.parseInt(w_godina.getText()));
				stmt.setString(3,(w_naziv.getText()));
				stmt.setInt(4,Integer.parseInt(w_status.getText()));
				stmt.executeUpdate();
				// Color.green.darker() is used so the success text reads more easily than plain
				// green; the form is then reset for the next entry.
				poruka.setForeground(Color.green.darker());
				poruka.setText("Podaci dodani");
				clear_data();
				}
				// The statements are closed only on the normal path; if an exception is thrown,
				// the code jumps to the catch and skips these calls.
				rs.close();
				stmt.close();
				stmt_read.close();
				HashMap news = null;
				// Runs after either outcome: the structure from DBStructure is passed to
				// DBUpgrade.UpdateTemplates.
				DBStructure sdb = new DBStructure();
				news=sdb.getStructure();
				DBUpgrade dbup = new DBUpgrade();
				dbup.UpdateTemplates(news);
				return(true);
				}
			catch (Exception sqle) { sqle.printStackTrace();
				   System.out.println(sqle.getMessage());
				   return(false);                
				   }
 }
 /**
  * This is an instance method with a second parameter, so it is not a JVM entry point. It builds a
  * new, separate frame from args and prnt and makes it visible.
  */
 public void main(String[] args,Mp05p01 prnt) {

		   	Mp05p01_1 frame = new Mp05p01_1(args,prnt);
		    frame.setVisible(true);
 }
 
}
