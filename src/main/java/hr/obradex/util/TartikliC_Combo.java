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
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Vector;

import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * Panel holding the character code (sifartc) of the article whose code is in the caller's field:
 * setting the code shows its character code and name, F9 lists the active articles whose
 * character code or name holds the typed text and writes the chosen code back.
 */
public class TartikliC_Combo extends JPanel
{
	String w_prghelp          = "TartikliC_Combo";
	String helpDirectory      = "";
	String databaseDirectory  = "";
	String sNameOfPdf         = "";
	String acrobatpath        = "";
	String pdfDirectory       = "";
	Connection  con;
	int wbrojac =0;
	JFormattedTextField w_nazpart;

	public TartikliC_Combo(final JFormattedTextField sifart, int p_brojst, final String poduzece)
	{
		try
		{
			// A failure here is only printed. The option reads below then get the default "N/A".
			IniXml.IniXml();
		}
		catch (Exception ep)
		{
			ep.printStackTrace();
		}
		wbrojac           = p_brojst;
		helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
		con               = IniXml.getConnection();

		setLayout(new BorderLayout());
		// Whenever the code field's value changes the name is looked up again; a null value or
		// an unknown code leaves an empty name.
		sifart.addPropertyChangeListener("value", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				Object tf = e.getSource();
				// Typed text is committed before the value is read. If it does not parse, the last
				// valid value is kept.
				try {
					((JFormattedTextField) tf).commitEdit();
				} catch (ParseException ex) {
				}
				// Any failure in the lookup leaves the name field unchanged.
				try {
					String tv = ((JFormattedTextField) tf).getValue().toString();
					w_nazpart.setValue(GetNaziv(poduzece, tv));
				} catch (Exception f) {
				}
			}
		});
		MaskFormatter f_naziv = null;
		try
		{
			// '*' in a MaskFormatter accepts any character, so the name field holds 25 characters
			// of any kind.
			f_naziv = new MaskFormatter(RFormat.Repeat("*", 25));
		}
		catch (ParseException exc)
		{
			exc.printStackTrace();
		}
		w_nazpart = new JFormattedTextField(f_naziv);
		w_nazpart.setToolTipText(Fun.Convert("Ukucaj dio naziva i pritisni F9"));
		w_nazpart.setColumns(20);
		w_nazpart.setBackground(new Color(255,255,204));
		w_nazpart.addKeyListener(new KeyListener()
		{
			public void keyPressed(KeyEvent e)
			{
				// F9 only acts in an editable field and with no Alt, Ctrl or Meta held. The up and
				// down arrows, keypad included, never open the list.
				if (w_nazpart.isEditable() && !isNavigationKey(e.getKeyCode()) && isTypeAheadKey(e))
				{
					if (e.getKeyCode() == KeyEvent.VK_F9)
					{
						Integer sifra = dlg_part(poduzece, w_nazpart);
						if (sifra != null)
						{
							// The value listener above then fills in the name.
							sifart.setValue(sifra);
						}
						// The F9 press is consumed so nothing else handles it after the dialog.
						e.consume();
					}
				}
			}
			public void keyTyped(KeyEvent e){}
			public void keyReleased(KeyEvent e){}
			boolean isTypeAheadKey(KeyEvent e)
			{
				return !e.isAltDown() && !e.isControlDown() && !e.isMetaDown();
			}
			protected boolean isNavigationKey(int keyCode)
			{
				return keyCode == KeyEvent.VK_UP ||
					keyCode == KeyEvent.VK_DOWN ||
					keyCode == KeyStroke.getKeyStroke("KP_UP").getKeyCode() ||
					keyCode == KeyStroke.getKeyStroke("KP_DOWN").getKeyCode();
			}
		});
		new LazyClose(w_nazpart, con).start();
		try
		{
			add(w_nazpart, BorderLayout.CENTER);
		}
		catch(Exception e)
		{
			System.out.println(e.getMessage());
		}
	}

	/**
	 * Lists the company's active articles whose character code or name holds the text in trazi and
	 * returns the chosen code, or null on cancel or error. Each row is the nine-digit code, a space,
	 * the character code and the name.
	 */
	Integer dlg_part(String poduzece, JFormattedTextField trazi)
	{
		String[] lista = {};
		Vector popak = new Vector();
		Integer selection = null;
		try
		{
			DecimalFormat f_sifra = new DecimalFormat("000000000");
			String tekst = trazi.getText().toUpperCase().trim();
			int broj = 0;
			try {
				broj = Integer.parseInt(tekst);
			} catch (Exception ebr) {
			}
			con = IniXml.getConnection();
			// The same text is searched anywhere in both the character code and the name. Empty
			// text becomes "%%" and lists every active article.
			String sql = "select sifart, sifartc, nazart from tartikli where poduzece = ? and neaktivan = 0 " +
					" and (upper(sifartc) like ? or upper(nazart) like ?) order by sifartc, sifart";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Fun.Str2Int(poduzece));
			stmt_read.setString(2, "%" + tekst + "%");
			stmt_read.setString(3, "%" + tekst + "%");
			ResultSet rs = stmt_read.executeQuery();
			while (rs.next())
			{
				// The character code is padded or cut to 15 characters so the names start in one
				// column.
				String srow = f_sifra.format(Fun.myGetLong(rs, "sifart")) + " " +
						(Fun.myGetString(rs, "sifartc").trim() + RFormat.Repeat(" ", 15)).substring(0, 15) + " " + Fun.myGetString(rs, "nazart").trim();
				popak.add(srow);
			}
			rs.close();
			stmt_read.close();
			lista = (String[]) popak.toArray(lista);

			ListDialog.initialize(trazi, lista, "Odaberi artikal", "Popis artikala za dani uvjet:", 540);
			// The first row is preselected. An empty list passes "" instead.
			String selectedName = ListDialog.showDialog(trazi, (lista.length > 0 ? lista[0] : ""));
			try
			{
				// The first 9 characters are the code; a cancelled dialog leaves null.
				selection = Integer.valueOf(selectedName.substring(0, 9).trim());
			}
			catch (Exception e)
			{
			}
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return selection;
	}

	/**
	 * Returns "sifartc - nazart" for the company and article code, or "" when there is none.
	 */
	private String GetNaziv(String poduzece, String sifart)
	{
		String result = "";
		try
		{
			con = IniXml.getConnection();
			// The code is bound as an int, so the field's text must parse as a whole number to
			// find a row.
			PreparedStatement stmt_read = con.prepareStatement("select sifartc, nazart from tartikli where poduzece = ? and sifart = ?");
			stmt_read.setInt(1, Fun.Str2Int(poduzece));
			stmt_read.setInt(2, Fun.Str2Int(sifart));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next())
			{
				result = Fun.myGetString(rs, "sifartc").trim() + " - " + Fun.myGetString(rs, "nazart").trim();
			}
			rs.close();
			stmt_read.close();
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return result;
	}


	/**
	 * Focus is forwarded to the name field, since the panel itself takes no input. invokeLater
	 * runs the request after the events already queued, such as showing the panel.
	 */
	@Override
	public void requestFocus() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				w_nazpart.requestFocus();
			}
		});
	}
}
