/*
 * Deletes every stock-take row of the session's warehouse and year on one typed date. The button
 * handler parses the date, then asks Broj for the number of rows. An error (-1) or zero rows stops
 * it before the question is asked. After a yes, Brisi deletes the rows, writes a log entry,
 * reloads any open list and returns the count, which is shown in green. All seven session args are
 * read by index and passed on to the log.
 */
package hr.obradex.mpvp.vp10p01;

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
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Brisanje inventure: deletes the stock-take of the warehouse on one date (tinv_mp), after a
 * question, so that it can be made again (Vp10p01_20) or entered anew.
 */
public class Vp10p01_21 extends MyJFrame {

	public String w_prghelp = "Vp10p01_21";
	public String helpDirectory = "";
	public String dateFormat = "";
	public Connection con;
	public String p_poduzece = "0", p_nivo = "0", p_skladiste = "0", p_trgovina = "0", p_godina = "0",
			p_status = "0", p_operater = "";

	public JLabel poruka;
	public JFormattedTextField w_datinv;
	public JButton wok;
	Vp10p01_21 frame;

	public Vp10p01_21(String[] args) {
		super.setTitle("Brisanje inventure");
		frame = this;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		try {
			IniXml.IniXml();
			Class.forName(IniXml.opcije.get("dbDriver", "N/A")).newInstance();
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"),
					IniXml.opcije.get("dbUser", "N/A"), IniXml.opcije.get("dbPassword", "N/A"));
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		// The same pattern both formats the field and parses its text, so text typed in the shown
		// form parses back.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {con.close();} catch (Exception e1) {}
				frame.dispose();
			}
		});

		w_datinv = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		// The field starts at the current date.
		w_datinv.setValue(new Date());
		w_datinv.setColumns(8);
		poruka = new JLabel(" ");
		poruka.setForeground(Color.red);
		JPanel polja = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 0; c.gridy = 0; polja.add(new JLabel(Fun.Convert("Skladi{te")), c);
		c.gridx = 1; polja.add(new JLabel(p_skladiste), c);
		c.gridx = 0; c.gridy = 1; polja.add(new JLabel("Datum inventure"), c);
		c.gridx = 1; polja.add(w_datinv, c);
		c.gridx = 0; c.gridy = 2; c.gridwidth = 2; polja.add(poruka, c);

		wok = new JButton("Brisanje");
		JButton wizlaz = new JButton("Izlaz");
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_B);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_P);
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Returns null for text that does not parse, which is reported below.
				Date datum = Fun.Str2DateOrNull(w_datinv.getText().trim(), dateFormat);
				// Reset to red on each press, because a successful delete turns the message green.
				poruka.setForeground(Color.red);
				if (datum == null) {
					poruka.setText(Fun.Convert("Neispravan datum!"));
					return;
				}
				int stavaka = Broj(datum);
				// On -1, Broj has already put the error text in the message.
				if (stavaka < 0) return;
				if (stavaka == 0) {
					poruka.setText(Fun.Convert("Nema inventure skladi{ta " + p_skladiste + " na dan " + Fun.FormatDate(datum)));
					return;
				}
				// The question repeats the count, for example "(stavaka: 42)", so the user sees
				// how many rows will go.
				if (!Fun.DaNeDialog(frame, Fun.Convert("Obrisati inventuru skladi{ta " + p_skladiste + " na dan "
						+ Fun.FormatDate(datum) + " (stavaka: " + stavaka + ")?"))) return;
				int n = Brisi(datum);
				// A negative result means Brisi failed and left its red error message.
				if (n >= 0) {
					poruka.setForeground(Color.green.darker());
					poruka.setText(Fun.Convert("Obrisano stavaka: " + n));
				}
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The help file is helpDirectory + "/Vp10p01_21.pdf".
				String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
				try {Fun.run(ppp);} catch (Exception ep) {ep.printStackTrace();}
			}
		});
		JPanel gumbi = new JPanel();
		gumbi.add(wok);
		gumbi.add(wizlaz);
		gumbi.add(whelp);
		JPanel contentPane = new JPanel();
		contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));
		contentPane.add(polja);
		contentPane.add(gumbi);
		setContentPane(contentPane);
		setSize(420, 170);
		Fun.center(this);
	}

	/** The rows of the stock-take of the date (-1 on an error, shown in the message). */
	public int Broj(Date datum) {
		try {
			// Uses the same four keys as the delete, so the count shown matches the rows the
			// delete targets.
			PreparedStatement st = con.prepareStatement(
					"select count(*) from tinv_mp where poduzece = ? and siftrg = ? and godina = ? and datinv = ?");
			st.setInt(1, Fun.Str2Int(p_poduzece));
			st.setInt(2, Fun.Str2Int(p_skladiste));
			st.setInt(3, Fun.Str2Int(p_godina));
			st.setDate(4, new java.sql.Date(datum.getTime()));
			java.sql.ResultSet rs = st.executeQuery();
			// count(*) always yields one row; the 0 covers an empty result set.
			int n = rs.next() ? rs.getInt(1) : 0;
			rs.close();
			st.close();
			return n;
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(e.getMessage());
			return -1;
		}
	}

	/** Deletes the rows of the date; returns how many (-1 on an error, shown in the message). */
	public int Brisi(Date datum) {
		try {
			PreparedStatement st = con.prepareStatement(
					"delete from tinv_mp where poduzece = ? and siftrg = ? and godina = ? and datinv = ?");
			st.setInt(1, Fun.Str2Int(p_poduzece));
			st.setInt(2, Fun.Str2Int(p_skladiste));
			st.setInt(3, Fun.Str2Int(p_godina));
			st.setDate(4, new java.sql.Date(datum.getTime()));
			// The number of rows deleted, which is shown to the user and logged.
			int n = st.executeUpdate();
			st.close();
			// If the log or the refresh throws, the catch returns -1 even though the delete has
			// already run.
			Fun.progLog(con, p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater,
					w_prghelp, "Brisanje inventure " + Fun.FormatDate(datum) + ": " + n);
			// Reloads the list window if one is open, so the deleted rows disappear from it.
			Vp10p01.pomrefresh();
			return n;
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(e.getMessage());
			return -1;
		}
	}

	public static void main(String[] args) {
		try {
			Vp10p01_21 tf = new Vp10p01_21(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}

//  >>>> Kraj <<<<
