/*
 * Asks for the code and name of a new posting scheme, proposes the next free code, and hands both
 * on once they pass provjera. The constructor opens a connection first, because sljedeca queries
 * it for the proposal. Unos redaka opens the row editor with the checked arguments and then closes
 * this window; Kopiranje opens the copy window with this frame and leaves it open, and refresh
 * then lets the scheme list show the result. Izlaz and the title bar both close the connection
 * through the same listener.
 */
package hr.obradex.mpvp.vp80p01;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Nova shema knjiženja: the code (the next free one is proposed) and the name of a new IRA
 * scheme; its rows are then entered in Vp80p01_1 or copied from another scheme in Vp80p01_9
 * (into this year and the next).
 */
public class Vp80p01_8 extends MyJFrame {

	public String w_prghelp = "Vp80p01_8";
	/**
	 * Own connection, closed by the window-closing listener.
	 */
	public Connection con;
	/**
	 * Session arguments; provjera copies their first seven into the array it builds.
	 */
	public String[] f_args;
	public String w_poduzece = "0";
	public String w_godina = "0";

	public JLabel poruka;
	public JFormattedTextField w_sifras;
	public JFormattedTextField w_nazivs;
	public JButton JB_retci, JB_kopija, JB_izlaz;
	Vp80p01 parent;
	Vp80p01_8 f1;

	public Vp80p01_8(String[] args, Vp80p01 prnt) {
		super.setTitle(Fun.Convert("Nova shema knji`enja"));
		f1 = this;
		parent = prnt;
		f_args = args;
		w_poduzece = args[0];
		w_godina = args[4];
		try {
			IniXml.IniXml();
			// Must succeed before sljedeca runs during construction; if it fails, sljedeca prints
			// the error and proposes 1.
			Class.forName(IniXml.opcije.get("dbDriver", "N/A")).newInstance();
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"),
					IniXml.opcije.get("dbUser", "N/A"), IniXml.opcije.get("dbPassword", "N/A"));
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {con.close();} catch (Exception e1) {}
				dispose();
			}
		});

		// The proposal is only a starting value; the user may type any code, and provjera checks
		// it.
		w_sifras = new JFormattedTextField(new DecimalFormat("#####0"));
		w_sifras.setValue(new Integer(sljedeca()));
		w_sifras.setColumns(6);
		w_nazivs = new JFormattedTextField();
		w_nazivs.setValue("");
		w_nazivs.setColumns(30);
		poruka = new JLabel(" ");
		poruka.setForeground(Color.red);

		JPanel polja = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 0; c.gridy = 0; polja.add(new JLabel(Fun.Convert("[ifra sheme : ")), c);
		c.gridx = 1; polja.add(w_sifras, c);
		c.gridx = 0; c.gridy = 1; polja.add(new JLabel(Fun.Convert("Naziv  : ")), c);
		c.gridx = 1; polja.add(w_nazivs, c);
		c.gridx = 0; c.gridy = 2; c.gridwidth = 2; polja.add(poruka, c);

		JB_retci = new JButton("Unos redaka");          JB_retci.setMnemonic(KeyEvent.VK_U);
		JB_kopija = new JButton("Kopiranje iz sheme");  JB_kopija.setMnemonic(KeyEvent.VK_K);
		JB_izlaz = new JButton("Izlaz");                JB_izlaz.setMnemonic(KeyEvent.VK_I);
		JB_retci.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] par = provjera();
				if (par != null) {
					// Opens the row editor for the new code, then closes this window and its
					// connection; the editor opens its own.
					Vp80p01_1.main(par, parent);
					f1.dispatchEvent(new WindowEvent(f1, WindowEvent.WINDOW_CLOSING));
				}
			}
		});
		JB_kopija.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] par = provjera();
				// This window stays open and is passed along to the copy window.
				if (par != null) Vp80p01_9.main(par, f1);
			}
		});
		JB_izlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				f1.dispatchEvent(new WindowEvent(f1, WindowEvent.WINDOW_CLOSING));
			}
		});
		JPanel gumbi = new JPanel();
		gumbi.add(JB_retci);
		gumbi.add(JB_kopija);
		gumbi.add(JB_izlaz);

		JPanel contentPane = new JPanel();
		contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));
		contentPane.add(polja);
		contentPane.add(gumbi);
		setContentPane(contentPane);
		setSize(520, 160);
		Fun.center(this);
	}

	/** The next free scheme code of the company and year. */
	int sljedeca() {
		try {
			PreparedStatement st = con.prepareStatement(
					"select coalesce(max(sifras),0) + 1 from tshema_gk where poduzece = ? and godina = ? and ozkni = '2'");
			st.setInt(1, Fun.Str2Int(w_poduzece));
			st.setInt(2, Fun.Str2Int(w_godina));
			ResultSet rs = st.executeQuery();
			// An aggregate without group by returns one row, so the fallback 1 only guards against
			// an empty result.
			int n = rs.next() ? rs.getInt(1) : 1;
			rs.close();
			st.close();
			return n;
		} catch (Exception e) {
			e.printStackTrace();
			return 1;
		}
	}

	/**
	 * The session values with the code (7) and name (8) when the code is above 0, not yet used
	 * and the name is given; otherwise the message says what is wrong and null comes back.
	 */
	String[] provjera() {
		// Reads the text, so the number counts as typed, even if it is not yet committed.
		int sifras = Fun.Str2Int(w_sifras.getText().trim());
		String naziv = w_nazivs.getText().trim();
		if (sifras <= 0) {
			poruka.setText(Fun.Convert("[ifra sheme mora biti ve}a od 0"));
			return null;
		}
		if (naziv.length() == 0) {
			poruka.setText(Fun.Convert("Upi{ite naziv sheme"));
			return null;
		}
		// A code already used by any row of a scheme is rejected; if this query itself fails, the
		// error is printed and the code is accepted.
		try {
			PreparedStatement st = con.prepareStatement(
					"select 1 from tshema_gk where poduzece = ? and godina = ? and ozkni = '2' and sifras = ?");
			st.setInt(1, Fun.Str2Int(w_poduzece));
			st.setInt(2, Fun.Str2Int(w_godina));
			st.setInt(3, sifras);
			ResultSet rs = st.executeQuery();
			boolean ima = rs.next();
			rs.close();
			st.close();
			if (ima) {
				poruka.setText(Fun.Convert("Shema " + sifras + " ve} postoji"));
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		poruka.setText(" ");
		// Nine values: args 0 to 6 as received, 7 the code and 8 the trimmed name; f_args needs at
		// least seven elements.
		String[] par = new String[9];
		System.arraycopy(f_args, 0, par, 0, 7);
		par[7] = "" + sifras;
		par[8] = naziv;
		return par;
	}

	/** After a copy (Vp80p01_9): the list of schemes shows the new one. */
	public void refresh() {
		Vp80p01.pomrefresh();
	}

	/**
	 * Entry point used by the scheme list, taking the session arguments.
	 */
	public static void main(String[] args, Vp80p01 prnt) {
		try {
			Vp80p01_8 tf = new Vp80p01_8(args, prnt);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}

//  >>>> Kraj <<<<
