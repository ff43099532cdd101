/*
 * Shows a small dialog for picking an article code and passing it back to a caller's text field.
 * The constructor loads settings and the connection from IniXml. read_chk then reads per-company
 * flags from the tchk table, and those flags decide the window height, which selection combos are
 * laid out and where focus is forwarded. Every combo writes its choice into the read-only w_art
 * field, and the OK button copies that text into the caller's component and disposes the frame.
 * main fills the shared static parameters from args and opens one instance.
 */
package hr.obradex.util;

import hr.obradex.button.cancel.cancel_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.ok.ok_button;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Mp25p01_art extends MyJFrame implements ActionListener {

	private NumberFormat cijeli_brojevi;

	public static String w_prghelp = "Mp25p01_art";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	/**
	 * Static and shared by every instance; the constructor and read_chk each replace it with
	 * IniXml.getConnection().
	 */
	public static Connection con;
	/**
	 * Run parameters are static so that main and the constructor share them; each takes an args
	 * element by position, and only main fills p_sifpart, from args[7].
	 */
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";
	public static String p_sifpart = "0";
	/* Prava putem TCHK tablice */
	public int w_dali_art = 0;
	/**
	 * This flag, w_dali_art above and the four below are filled by read_chk from column 5 of
	 * successive tchk rows in declaration order; 1 turns the matching feature on, and a flag with
	 * no row stays 0.
	 */
	public int w_dali_artc = 0;
	public int w_dali_fart = 0;
	public int w_dali_fartc = 0;
	public int w_dali_sa_zalihama = 0;
	/**
	 * Read only from the sixth tchk row and passed unchanged to TartikliCIJE_ZAL_Combo.
	 */
	public int w_dali_sa_zalihama0 = 0;

	protected JLabel poruka;
	public String werrmsg = "";

	/**
	 * Holds the chosen integer article code; every combo writes into it and OK copies its text
	 * out.
	 */
	public JFormattedTextField w_art;
	public JFormattedTextField w_artc;
	public JFormattedTextField w_art_naz;

	/**
	 * Frame created by main; because it is static, a later call to main replaces the reference.
	 */
	private static JFrame tf;

	/**
	 * args must hold at least seven entries, copied by position into p_poduzece through
	 * p_operater; p_artikal must be a JTextField because OK casts it.
	 */
	public Mp25p01_art(String[] args, JComponent p_artikal) throws ParseException {
		super.setTitle(Fun.Convert("Artikli"));

		try {
			// A load failure is only printed; each option read below uses "nema" when its key is
			// absent.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "nema");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "nema");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "nema");
		acrobatpath = IniXml.opcije.get("acrobatpath", "nema");
		con = IniXml.getConnection();

		/* Prava putem TCHK tablice */
		p_poduzece = args[0];
		// Must run after p_poduzece is set from args[0], because the tchk query filters on it, and
		// before the combos and layout, which depend on the flags it sets.
		read_chk();
		// Height is 240 only when both the name row and the character-code row are shown; with
		// art=1 and artc=0 there is one row and the height is 220.
		if ((w_dali_art == 0) || (w_dali_artc == 0)) {
			setSize(500, 220);
		} else {
			setSize(500, 240);
		}

		Fun.center(this);
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
			}
		});

		// Grouping is off, so code 12345 shows as "12345" rather than "12,345" and copies back to
		// the caller as plain digits.
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		// Each '*' accepts any character, so the field takes free text up to the mask's length.
		MaskFormatter mf_naziv250 = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");

		w_art = new JFormattedTextField(cijeli_brojevi);
		w_artc = new JFormattedTextField(mf_naziv250);

		// Define the components
		w_art.setValue(new Integer(0));
		w_artc.setValue(new String(""));

		// All three combos are built whatever the flags are, and all write into w_art; only the
		// ones the flags select are added to the panel. They use p_trgovina and p_godina, which
		// were set from args above.
		TartikliCIJE_Combo Tartikli = new TartikliCIJE_Combo(w_art, 25, p_poduzece, p_trgovina);

		TartikliC_Combo Tartiklic = new TartikliC_Combo(w_art, 25, p_poduzece);

		// w_dali_sa_zalihama0 is known here only because read_chk has already run.
		TartikliCIJE_ZAL_Combo Tartikliz = new TartikliCIJE_ZAL_Combo(w_art, 25, p_poduzece, p_trgovina, p_godina, w_dali_sa_zalihama0);

		JLabel l_art = new JLabel(Fun.Convert("Artikal             "));
		JLabel l_nazart = new JLabel(Fun.Convert("Naziv artikla       "));
		JLabel l_artc = new JLabel(Fun.Convert("Char. {ifra artikla "));

		l_art.setLabelFor(w_art);
		l_artc.setLabelFor(w_artc);

		w_art.setToolTipText(Fun.Convert("[ifra artikla koju smo izabrali"));
		w_artc.setToolTipText(Fun.Convert("Karakter {ifra artikla "));
		// Codes enter w_art only through the combos.
		w_art.setEditable(false);
		w_artc.setEditable(false);

		w_art.setColumns(15);
		w_artc.setColumns(15);

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// Focus that lands on the code field is handed to the active combo; if both w_dali_fart
		// and w_dali_fartc are 1, Tartiklic is asked last and ends up with the focus.
		w_art.addFocusListener(new FocusAdapter() {

			@Override
			public void focusGained(FocusEvent e) {
				if (w_dali_fart == 1) {

					// Uses Tartikliz when w_dali_sa_zalihama is 1 and Tartikli otherwise, the same
					// choice the layout below makes.
					if (w_dali_sa_zalihama == 1) {
						Tartikliz.requestFocus();
					} else {
						Tartikli.requestFocus();
					}
				}
				if (w_dali_fartc == 1) {
					Tartiklic.requestFocus();
				}

			}
		});

		JButton wok = new ok_button();
		wok.setMnemonic(KeyEvent.VK_O);
		wok.setBorderPainted(false);
		wok.setToolTipText("OK!");

		JButton wcancel = new cancel_button();
		wcancel.setMnemonic(KeyEvent.VK_C);
		wcancel.setBorderPainted(false);
		wcancel.setToolTipText("O\u010disti ekran !");

		JButton whelp = new help_button();
		whelp.setMnemonic(KeyEvent.VK_H);
		whelp.setBorderPainted(false);
		whelp.setToolTipText("Pomo\u0107");

		// The text is copied before dispose, and focus then returns to the caller's field.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				/* Prenesi vrijednost i zatvori prozor */
				((JTextField) p_artikal).setText(w_art.getText());
				// OK closes this frame.
				Mp25p01_art.this.setVisible(false);
				Mp25p01_art.this.dispose();
				((JTextField) p_artikal).requestFocus();
			}
		});
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});

		// Builds helpDirectory + "/Mp25p01_art.pdf" from w_prghelp and hands it to Fun.run;
		// failures are only printed.
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Any focus that reaches OK, such as tabbing onto it, clicks it at once, which copies the
		// code and closes the dialog.
		wok.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				wok.doClick();
			}
		});

		// (naljepljivanje komponenti na EKRAN)
		JPanel textControlsPane = new JPanel();
		Vector v_ekran = new Vector();

		v_ekran = new Vector();
		// Each string is an XmFormLayout rule that names components by the keys they are added
		// under below, so renaming a component means changing both places.
		v_ekran.add("l_art.top=form.top+20");
		v_ekran.add("l_art.left=form.left+20");
		v_ekran.add("w_art.top=l_art.top");
		v_ekran.add("w_art.left=l_art.right+30");

		// si is the top offset of the next optional row: it starts at 50 and grows by 30 per row,
		// so with both rows shown the name row sits at form.top+50 and the character-code row at
		// form.top+80.
		int si = 50;
		// These flag tests must match the add calls further down, so that every rule names a
		// component that is actually on the panel.
		if (w_dali_art == 1) {
			if (w_dali_sa_zalihama == 1) {
				v_ekran.add("l_nazart.top=form.top+" + si);
				v_ekran.add("l_nazart.left=l_art.left");
				v_ekran.add("Tartikliz.top=l_nazart.top");
				v_ekran.add("Tartikliz.left=w_art.left");
				v_ekran.add("Tartikliz.right=form.right-20");
				si = si + 30;
			} else {
				Fun.MyDebug("-----tartikli--------");
				v_ekran.add("l_nazart.top=form.top+" + si);
				v_ekran.add("l_nazart.left=l_art.left");
				v_ekran.add("Tartikli.top=l_nazart.top");
				v_ekran.add("Tartikli.left=w_art.left");
				v_ekran.add("Tartikli.right=form.right-20");
				si = si + 30;
			}
		}
		if (w_dali_artc == 1) {
			v_ekran.add("l_artc.top=form.top+" + si);
			v_ekran.add("l_artc.left=l_art.left");
			v_ekran.add("Tartiklic.top=l_artc.top");
			v_ekran.add("Tartiklic.left=w_art.left");
			v_ekran.add("Tartiklic.right=form.right-20");
			si = si + 30;
		}

		// The message strip sits 10 pixels above OK, and OK is anchored 8 pixels above the form
		// bottom; cancel and help follow to its right, 10 pixels apart.
		v_ekran.add("por.bottom=wok.top-10");
		v_ekran.add("por.left=form.left+10");
		v_ekran.add("por.right=form.right-10");
		v_ekran.add("wok.bottom=form.bottom-8");
		v_ekran.add("wok.left=form.left+100");
		v_ekran.add("wcancel.bottom=wok.bottom");
		v_ekran.add("wcancel.top=wok.top");
		v_ekran.add("wcancel.left=wok.right+10");
		v_ekran.add("whelp.bottom=wcancel.bottom");
		v_ekran.add("whelp.top=wcancel.top");
		v_ekran.add("whelp.left=wcancel.right+10");

		// XmFormLayout takes the rules as a String array, so the Vector is copied element by
		// element.
		String[] constraints = new String[v_ekran.size()];

		for (int i = 0; i < v_ekran.size(); i++) {
			constraints[i] = (String) v_ekran.get(i);
		}

		XmFormLayout mfm = new XmFormLayout(constraints);

		mfm.setDebug(false);

		textControlsPane.setLayout(mfm);
		textControlsPane.add("l_art", l_art);
		textControlsPane.add("w_art", w_art);

		if (w_dali_art == 1) {
			if (w_dali_sa_zalihama == 1) {
				textControlsPane.add("l_nazart", l_nazart);
				textControlsPane.add("Tartikliz", Tartikliz);
			} else {
				textControlsPane.add("l_nazart", l_nazart);
				textControlsPane.add("Tartikli", Tartikli);
			}
		}
		if (w_dali_artc == 1) {
			textControlsPane.add("l_artc", l_artc);
			textControlsPane.add("Tartiklic", Tartiklic);
		}

		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);
		setContentPane(textControlsPane);
	}

	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Selects the tchk rows for this company and program, sorted by the first three columns, and
	 * assigns column 5 of the first six rows in turn to the six flags. Fewer rows leave the later
	 * flags at 0. A non-numeric value or SQL error is printed and stops the reads, keeping the
	 * flags already set. Always returns true.
	 */
	private boolean read_chk() {
		try {
			con = IniXml.getConnection();
			String sql = "select * from tchk where  poduzece     = ? and program  = 'Mp25p01_art' " + " order by 1,2,3 ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				w_dali_art = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {
				w_dali_artc = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {
				w_dali_fart = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {
				w_dali_fartc = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {
				w_dali_sa_zalihama = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {
				w_dali_sa_zalihama0 = Integer.parseInt(rs.getString(5));
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	/**
	 * Needs at least eight args; stores them in the static parameters, including p_sifpart from
	 * args[7], then builds and shows the frame and keeps it in tf.
	 */
	public static void main(String args[], JComponent p_artikal) throws ParseException {

		/* Inicijaliziraj sve parame */

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_sifpart = args[7];

		// Affects only frames created afterwards, so it must come before the constructor call.
		JFrame.setDefaultLookAndFeelDecorated(true);
		tf = new Mp25p01_art(args, p_artikal);
		tf.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
			}
		});
		tf.setVisible(true);
	}
}
