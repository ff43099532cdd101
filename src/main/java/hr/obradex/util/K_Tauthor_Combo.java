/*
 * Builds a panel with one text field where the user types part of an operator's name and presses
 * F9 to pick from matching rows of k_tauthor. The chosen login name is written into the caller's
 * code field. Each value change on that field then copies the code, through GetNaziv, into the
 * panel's text field. The search in dlg_part takes a connection from IniXml, shows the rows in
 * ListDialog and recovers the login name from the fixed-width row text.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.ParseException;
import java.util.Vector;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class K_Tauthor_Combo extends JPanel {
	String w_prghelp              = "K_Tauthor_Combo";                          // name of programme
	String helpDirectory          = "";
	String databaseDirectory      = "";
	String sNameOfPdf             = "";                                                // full name of PDF document
	String acrobatpath            = "";                                                // path wher acrobat is installed
	String pdfDirectory           = "";                                                // name of directory untill PDF document
	// obtained from IniXml
	Connection con;

	int wbrojac = 0;

	JLabel    poruka;
	JFormattedTextField      w_nazpart;

    public K_Tauthor_Combo(final JFormattedTextField sifpart, int p_brojst, final String poduzece) {

        try {
            IniXml.IniXml();
        } catch (Exception ep) {ep.printStackTrace();}


        this.wbrojac = p_brojst; 
		System.out.println("Beginning--"+sifpart.getText()+"//");
        helpDirectory           =IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory       =IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory            =IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath             =IniXml.opcije.get("acrobatpath","N/A");
		con = IniXml.getConnection();

        

		this.setLayout(new BorderLayout());

        // The listener uses w_nazpart, which is only created further down; a value change arriving
        // before then throws inside the try and is ignored.
        sifpart.addPropertyChangeListener("value", new PropertyChangeListener() {
              public void propertyChange(PropertyChangeEvent e) {
                Object tf = e.getSource();
                try {((JFormattedTextField)tf).commitEdit(); }
                catch (ParseException e2) {}
                try {
                  // Reads the displayed text rather than the value, so the name field receives
                  // exactly what the code field shows.
                  String tv= ((JFormattedTextField)tf).getText(); 
                System.out.println("red1--"+((JFormattedTextField)tf).getText()+"-"+sifpart.getText()+"//");
					w_nazpart.setValue(GetNaziv(poduzece,tv));
				} catch (Exception e2) {                                     
					}
              };
            });

		MaskFormatter f_naziv25 = null;
		try {
			// Each * in the mask accepts any character, so the field takes up to 25 characters.
			f_naziv25 = new MaskFormatter("*************************");                   
		} catch (ParseException e1) {e1.printStackTrace();}
		w_nazpart = new JFormattedTextField(f_naziv25);
        w_nazpart.setToolTipText(Fun.Convert("Ukucaj dio naziva i pritisni F9"));
        w_nazpart.setColumns(20);
        w_nazpart.setBackground(new Color(255,255,204));
		w_nazpart.addKeyListener(
				new KeyListener() {
		
					public void keyPressed(KeyEvent e) {
						// F9 opens the search only while the field is editable and no Alt, Ctrl or
						// Meta key is held; the up and down arrows never reach it.
						if (w_nazpart.isEditable() && !isNavigationKey(e.getKeyCode()) && isTypeAheadKey(e)) {
							if (e.getKeyCode()==e.VK_F9){
								String sifra = dlg_part(poduzece,w_nazpart);
								System.out.println("sifra--"+sifra+"-");
								// dlg_part returns "" rather than null when nothing is chosen, so
								// this guard also skips an empty code.
								if (sifra != null && sifra.length() > 0) {
									sifpart.setValue(sifra);
								}
								// Consuming the event stops F9 from being handled further once the
								// search has run.
								e.consume();
							};
						};	
					}
				

					public void keyTyped(KeyEvent e) {}
					public void keyReleased(KeyEvent e) {}
				

					boolean isTypeAheadKey(KeyEvent e) {
						if( e.isAltDown() || e.isControlDown() || e.isMetaDown()) {
							return false;
						} else {
							return true;
						}
					}
				

					protected boolean isNavigationKey(int keyCode) {
						// Covers both the main and the keypad up and down arrows.
						if(keyCode == KeyEvent.VK_UP || keyCode == KeyEvent.VK_DOWN ||
								keyCode == KeyStroke.getKeyStroke("KP_UP").getKeyCode() ||
								keyCode == KeyStroke.getKeyStroke("KP_DOWN").getKeyCode()) {
							return true;
						} else {
							return false;
						}
					}
			});

		try {
			this.add(w_nazpart,BorderLayout.CENTER );
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	private String dlg_part(String poduzece, JFormattedTextField trazi) {
		PreparedStatement stmt_read;
		ResultSet rs;
		String[] listdata = new String[0];
		Vector     popak = new Vector();
		String selection = "";

		try   {
			con = IniXml.getConnection();
			String sql="";
			// The name test is case-insensitive because both the column and the typed text are
			// upper-cased.
			sql = "select kor_ime,        ime        "
				+ "from k_tauthor  "
				+ "where poduzece = " + poduzece + "   and upper(ime) "
				+ "  like ?"
				+ " order by ime";
			System.out.println("sqlll--"+sql);
			stmt_read = con.prepareStatement(sql);
			// Wraps the trimmed text in % so it matches anywhere in the name: "ana " becomes
			// "%ANA%", and an empty field matches every operator of the company.
			stmt_read.setString(1, "%"+trazi.getText().toUpperCase().trim()+"%");
			rs  = stmt_read.executeQuery();
			while(rs.next())
			{
				// Pads or cuts the login name to exactly 20 characters so the name always starts
				// after column 21; kor_ime "ivan" gives "ivan", 16 spaces, "-" and the name, cut
				// to 66 in all.
				String nazpart1 = (Fun.myGetString(rs,"kor_ime").trim()+RFormat.Repeat(" ", 20)).substring(0, 20);
				String nazpart2 = Fun.myGetString(rs,"ime").trim();
				String srow = (nazpart1+"-"+nazpart2+RFormat.Repeat(" ", 66)).substring(0, 66);
				popak.add(srow);
			}
			stmt_read.close();
			rs.close();
			listdata  = (String[])popak.toArray(listdata);
			ListDialog.initialize(trazi, listdata,"Odaberi operatera","Popis operatera za dani uvjet:",540);
			// The first row, or an empty string when nothing matched, is passed as the dialog's
			// starting choice.
			String selectedName = ListDialog.showDialog(trazi, (listdata.length>0 ?listdata[0]:""));
			try   {
			  // The first 20 characters hold the padded login name, so a login longer than 20
			  // comes back cut; a null or shorter result throws here and selection stays the empty
			  // string.
			  selection = selectedName.substring(0,20).trim();
				System.out.println("selected name-"+selection+"-");
			}
			catch (Exception e) {}
		}
		catch (Exception sqle)	{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return selection;
	}

	public String GetNaziv(String poduzece, String sifpart) {
		// Returns the code unchanged, so the text field shows the code itself; the company
		// argument is not used.
		return sifpart;
	}

	protected void finalize() {
	  
	}

    public void requestFocus() {
        // Focus goes to the inner text field later on the event thread, so callers focusing this
        // panel land in the field.
        SwingUtilities.invokeLater(new Runnable()
          { public void run() { w_nazpart.requestFocus(); }});
    }

}
