package hr.obradex.od.od07p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;

import java.awt.Color;
import java.awt.event.FocusListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.ParseException;
import javax.swing.JFrame;

/**
 * Unos tipa ~lanarine: the form of Od07p01_2 (the same fields and checks) for a new tclan row;
 * the code is entered, an existing code is refused and the row is inserted.
 */
public class Od07p01_1 extends Od07p01_2 {

	public Od07p01_1(String[] args) throws ParseException {
		super(args);
		setTitle(Fun.Convert("Unos tipa \u010dlanarine"));
		poruka.setText(" ");
		// A new row needs its code typed, so the code field that Od07p01_2 keeps read-only is
		// opened for input here.
		w_sifclan.setEditable(true);
		// Od07p01_2 sends the focus on from its read-only code; here the code is typed.
		for (FocusListener l : w_sifclan.getFocusListeners())
			if (l.getClass().getEnclosingClass() == Od07p01_2.class) w_sifclan.removeFocusListener(l);
	}

	/** Inserts the row unless its code exists; the form is emptied for the next one. */
	protected boolean ins_dok() {
		try {
			// The code is looked up for this firm before the insert, so an existing code ends in a
			// message with the focus back on the code.
			PreparedStatement stmt = con.prepareStatement("select 1 from tclan where poduzece = ? and sifclan = ?");
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_sifclan.getText());
			ResultSet rs = stmt.executeQuery();
			boolean postoji = rs.next();
			stmt.close();
			// Red stays for the refusal and for errors; only a completed insert turns the message
			// green.
			poruka.setForeground(Color.red);
			if (postoji) {
				w_sifclan.requestFocus();
				poruka.setText(Fun.Convert("[ifra ve} postoji !"));
				return false;
			}
			stmt = con.prepareStatement("insert into tclan (poduzece, sifclan, nazclan, sifpart, posto, brunet) values (?, ?, ?, ?, ?, ?)");
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_sifclan.getText());
			stmt.setString(3, w_nazclan.getText().trim());
			// Empty or non-numeric text in these fields throws here; the catch below shows the
			// message and keeps what was typed.
			stmt.setInt(4, Integer.parseInt(w_sifpart.getText()));
			stmt.setDouble(5, MyDouble.parseDouble(w_posto.getText()));
			stmt.setInt(6, Integer.parseInt(w_brunet.getText()));
			stmt.executeUpdate();
			stmt.close();
			// Zeros and an empty name ready the form for the next code without closing the window.
			w_sifclan.setValue(new Integer(0));
			w_nazclan.setValue("");
			w_sifpart.setValue(new Integer(0));
			w_posto.setValue(new Double(0));
			w_brunet.setValue(new Integer(0));
			w_sifclan.requestFocus();
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
		} catch (Exception sqle) {
			sqle.printStackTrace();
			poruka.setText(sqle.getMessage());
			return false;
		}
		return true;
	}

	/** As Od07p01_2.main, with args[7] "0". */
	public static void main(String[] args) {
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		try {
			IniXml.IniXml();
			helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
			Class.forName(IniXml.opcije.get("dbDriver", "N/A")).newInstance();
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"), IniXml.opcije.get("dbUser", "N/A"),
					IniXml.opcije.get("dbPassword", "N/A"));
			JFrame frame = new Od07p01_1(args);
			frame.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					try {
						con.close();
					} catch (Exception sqle) {
						sqle.printStackTrace();
					}
				}
			});
			frame.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
