/*
 * Builds a panel with a text field for finding a tax group in k_tporgru by part of its name.
 * Pressing F9 runs dlg_part, which lists matching groups in ListDialog and returns the chosen
 * numeric code; that code is set on the caller's field. Each value change on that field then runs
 * GetNaziv, which looks up the group's name by company and code and shows it in the panel's text
 * field. Both F9 and an outside change of the code therefore refresh the shown name.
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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Vector;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class K_Tporgru_Combo extends JPanel {
	String w_prghelp              = "Tporgru_Combo";
	String helpDirectory          = "";                    
	String databaseDirectory      = "";                    
	String sNameOfPdf             = "";                    
	String acrobatpath            = "";                    
	String pdfDirectory           = "";                    
	Connection con;

	int wbrojac = 0;

	JLabel              poruka;
	JFormattedTextField w_nazpart;

    public K_Tporgru_Combo(final JFormattedTextField sifpart, int p_brojst, final int p_poduzece) {

        try {
            IniXml.IniXml();
        } catch (Exception ep) {ep.printStackTrace();}


        wbrojac = p_brojst;
		helpDirectory           = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory       = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory            = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath             = IniXml.opcije.get("acrobatpath","N/A");
		con = IniXml.getConnection();
        
        this.setLayout(new BorderLayout());

        // The listener uses w_nazpart, which is created further down; a change before that point
        // throws inside the try and is ignored.
        sifpart.addPropertyChangeListener("value", new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                Object tf = e.getSource();
                try {
                    ((JFormattedTextField) tf).commitEdit();
                } catch (ParseException e2) {}
                try {
                    // A null value throws here and leaves the shown name untouched; otherwise the
                    // code goes to GetNaziv as text.
                    String tv = ((JFormattedTextField) tf).getValue().toString();
                    w_nazpart.setValue(GetNaziv(p_poduzece+"", tv));
                } catch (Exception e2) {}
            }
        });

		MaskFormatter f_naziv25 = null;
		try {
			f_naziv25 = new MaskFormatter("*************************");                   
		} catch (ParseException e1) {e1.printStackTrace();}
		w_nazpart = new JFormattedTextField(f_naziv25);
        w_nazpart.setToolTipText(Fun.Convert("Ukucaj dio naziva i pritisni F9"));
        w_nazpart.setColumns(20);
        w_nazpart.setBackground(new Color(255,255,204));
		w_nazpart.addKeyListener(
				new KeyListener() {
					public void keyPressed(KeyEvent e) {
						// Only an editable field, with no Alt, Ctrl or Meta held and a key other
						// than the up or down arrows, can start the search.
						if (w_nazpart.isEditable() && !isNavigationKey(e.getKeyCode()) && isTypeAheadKey(e)) {
							if (e.getKeyCode()==e.VK_F9){
								Integer sifra = dlg_part(p_poduzece+"",w_nazpart);
								// A null code means the dialog gave no usable row, so the caller's
								// field keeps its value.
								if (sifra != null) {
								  sifpart.setValue(sifra);
								}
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

	private Integer dlg_part(String poduzece, JFormattedTextField trazi) {
		PreparedStatement stmt_read;
		ResultSet rs;
		String[] listdata = new String[0];
		Vector     popak = new Vector();
		Integer selection = null;

		try   {
			// Pads the code to at least three digits: 5 prints as 005, while 1234 keeps all four
			// digits.
			DecimalFormat f_sifra6=new DecimalFormat("000");
			con = IniXml.getConnection();
			String sql="";
			sql = "select sifpor,        nazpor    "
				+ "from k_tporgru     "
				+ "where       poduzece =  " + poduzece + "  and upper(nazpor) "
				+ "  like ?"
				+ " order by sifpor";
			stmt_read = con.prepareStatement(sql);
			// Matches the typed text anywhere in the name, case-insensitively; an empty field
			// lists every group of the company.
			stmt_read.setString(1, "%"+trazi.getText().toUpperCase().trim()+"%");
			rs  = stmt_read.executeQuery();
			while(rs.next())
			{
				long sifpart = Fun.myGetLong(rs,"sifpor");
				String nazpart1 = Fun.myGetString(rs,"nazpor").trim();
				// Each row is the code, a space, then the name padded and cut to 66 characters, so
				// code 5 with name PDV gives "005 PDV" followed by spaces.
				String srow = (f_sifra6.format(sifpart)+" "+(nazpart1+" "+RFormat.Repeat(" ", 66)).substring(0, 66));
				popak.add(srow);
			}
			stmt_read.close();
			rs.close();
			listdata  = (String[])popak.toArray(listdata);
			ListDialog.initialize(trazi, listdata,"Odaberi poreznu grupu","Popis poreznih grupa za zadani uvjet:",540);
			String selectedName = ListDialog.showDialog(trazi, (listdata.length>0 ?listdata[0]:""));
			// If the dialog returns null or text with no space, the parse throws and selection
			// stays null.
			try   {
			  // The code is read back from the characters before the first space.
			  selection = new Integer(selectedName.substring(0,selectedName.indexOf(' ')).trim());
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
		PreparedStatement stmt_read;
		ResultSet rs;
		String nazpart1    = "";
		String result     = "";
		try   {
			con = IniXml.getConnection();
			String sql="";
			sql = "select        nazpor   "
				+ "from k_tporgru    "
				+ "where        poduzece =  ?"
				+ "  and sifpor   =  ?";
			stmt_read = con.prepareStatement(sql);
			// Company and code are both parsed as longs; text that is not a number throws, is
			// caught below, and the method returns an empty string.
			stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
			stmt_read.setLong(2, Long.parseLong(sifpart.trim()));
			rs  = stmt_read.executeQuery();
			// Only the first matching row is used; with no match the result stays the empty
			// string.
			while(rs.next())
			{
				nazpart1   =  Fun.myGetString(rs,"nazpor").trim();
				result    =  nazpart1;
				break;
			}
			stmt_read.close();
			rs.close();
		}
		catch (Exception sqle)	{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return result;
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
