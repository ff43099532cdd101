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
 * Panel holding the partner name field bound to the caller's partner code field (tpartner of one
 * company): setting the code shows the name, F9 in the name field lists the partners whose name
 * holds the typed text (or, for a number, that code) and writes the chosen code back.
 */
public class Tpartner_Combo extends JPanel
{
	String w_prghelp          = "Tpartner_Combo";
	String helpDirectory      = "";
	String databaseDirectory  = "";
	String sNameOfPdf         = "";
	String acrobatpath        = "";
	String pdfDirectory       = "";
	Connection  con;
	int wbrojac =0;
	JFormattedTextField w_nazpart;
	/** Extra condition on the pick list (with its leading " and "), set by the variants. */
	String w_uvjet            = "";
	/** The partner table; M_Tpartner_Combo reads m_tpartner. */
	String w_tablica          = "tpartner";

	/**
	 * Uses a 25-character name field, the same as Topcine_Combo.
	 */
	public Tpartner_Combo( JFormattedTextField  sifpart, int p_brojst, final String poduzece)
	{
		this(sifpart, p_brojst, poduzece, 25);
	}

	/** nazlen: how many characters the name field holds. */
	protected Tpartner_Combo( final JFormattedTextField  sifpart, int p_brojst, final String poduzece, int nazlen)
	{
		try
		{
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
		sifpart.addPropertyChangeListener("value", new PropertyChangeListener() {
			// w_nazpart is created further down; it is read only when a value change fires.
			public void propertyChange(PropertyChangeEvent e) {
				Object tf = e.getSource();
				// Commits typed text first so getValue matches it; text that does not parse keeps
				// the previous value.
				try {
					((JFormattedTextField) tf).commitEdit();
				} catch (ParseException ex) {
				}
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
			// Each '*' in a MaskFormatter accepts any character, so nazlen caps the name shown.
			f_naziv = new MaskFormatter(RFormat.Repeat("*", nazlen));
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
				// Only an unmodified key in an editable field is looked at; of those, only F9 does
				// anything.
				if (w_nazpart.isEditable() && !isNavigationKey(e.getKeyCode()) && isTypeAheadKey(e))
				{
					if (e.getKeyCode() == KeyEvent.VK_F9)
					{
						Integer sifra = dlg_part(poduzece, w_nazpart);
						if (sifra != null)
						{
							// The value listener above then fills in the name.
							sifpart.setValue(sifra);
						}
						// F9 is consumed even when the pick is cancelled.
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
	 * Lists the company's partners for the text in trazi - a number picks that code, other text
	 * is searched in both name parts, case-insensitive - and returns the chosen code, or null on
	 * cancel or error. Each row is the six-digit code, a space and the name, place and account cut
	 * to 66 characters.
	 */
	Integer dlg_part(String poduzece, JFormattedTextField trazi)
	{
		String[] lista = {};
		Vector popak = new Vector();
		Integer selection = null;
		try
		{
			DecimalFormat f_sifra6 = new DecimalFormat("000000");
			String tekst = trazi.getText().toUpperCase().trim();
			int broj = 0;
			try {
				// Text that is not a whole number leaves 0; 0 and negatives then search the names,
				// e.g. "-5" matches "%-5%".
				broj = Integer.parseInt(tekst);
			} catch (Exception ebr) {
			}
			con = IniXml.getConnection();
			// w_tablica and w_uvjet are spliced into the SQL text, not bound; w_uvjet must hold no
			// markers, or the indexes 1 and 2 below shift.
			String sql = "select t1.sifpart, t1.nazpart1, t1.nazpart2, t1.zirorac, t2.nazmje " +
					" from " + w_tablica + " t1 left join tmjesto t2 on t1.sifmje = t2.sifmje " +
					" where t1.poduzece = ? " +
					(broj > 0 ? " and t1.sifpart = ? " : " and upper(t1.nazpart1) || upper(t1.nazpart2) like ? ") +
					w_uvjet +
					" order by t1.sifpart";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Fun.Str2Int(poduzece));
			if (broj > 0) {
				stmt_read.setInt(2, broj);
			} else {
				// The two name parts are joined without a space before matching, so "CD" finds
				// nazpart1 "ABC" with nazpart2 "DEF".
				stmt_read.setString(2, "%" + tekst + "%");
			}
			ResultSet rs = stmt_read.executeQuery();
			while (rs.next())
			{
				long   sifpart  = Fun.myGetLong(rs, "sifpart");
				String nazpart1 = Fun.myGetString(rs, "nazpart1").trim();
				String nazpart2 = Fun.myGetString(rs, "nazpart2").trim();
				String nazmje   = Fun.myGetString(rs, "nazmje").trim();
				String zirorac  = Fun.myGetString(rs, "zirorac").trim();
				// Padded with 66 spaces then cut at 66, so every row is 6 + 1 + 66 = 73 characters
				// and long names lose their tail.
				String srow = f_sifra6.format(sifpart) + " " +
						(nazpart1 + " " + nazpart2 + " " + nazmje + " " + zirorac + RFormat.Repeat(" ", 66)).substring(0, 66);
				popak.add(srow);
			}
			rs.close();
			stmt_read.close();
			lista = (String[]) popak.toArray(lista);

			ListDialog.initialize(trazi, lista, "Odaberi partnera", "Popis partnera za dani uvjet:", 540);
			String selectedName = ListDialog.showDialog(trazi, (lista.length > 0 ? lista[0] : ""));
			try
			{
				// The first six characters are the code; a cancelled dialog leaves null.
				selection = Integer.valueOf(selectedName.substring(0, 6).trim());
			}
			catch (Exception e)
			{
			}
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			// Errors are printed and null is returned, as on cancel.
			System.out.println(sqle.getMessage());
		}
		return selection;
	}

	/**
	 * Returns "nazpart1 nazpart2" for the company and partner code, or an empty string when no row
	 * matches or the query fails.
	 */
	public String GetNaziv( String poduzece, String sifpart)
	{
		String result = "";
		try
		{
			con = IniXml.getConnection();
			PreparedStatement stmt_read = con.prepareStatement(
					"select nazpart1, nazpart2 from " + w_tablica + " where poduzece = ? and sifpart = ?");
			stmt_read.setInt(1, Fun.Str2Int(poduzece));
			stmt_read.setInt(2, Fun.Str2Int(sifpart));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next())
			{
				result = Fun.myGetString(rs, "nazpart1").trim() + " " + Fun.myGetString(rs, "nazpart2").trim();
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

	@Override
	public void requestFocus() {
		// Deferred to the event queue and passed to the inner name field, which is what takes
		// input.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				w_nazpart.requestFocus();
			}
		});
	}
}
