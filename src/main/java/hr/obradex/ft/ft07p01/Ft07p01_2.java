/*
 * Edits the first and last working hour from which the booking plans build their quarter-hour
 * columns. The constructor loads the current pair through FtTermini.radnoVrijeme. spremi() checks
 * the fields and then rewrites two tcheck rows with ids OD and DO under program Ft05p01 for the
 * company in args[0].
 */
package hr.obradex.ft.ft07p01;

import hr.obradex.ft.FtTermini;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.text.DecimalFormat;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Radno vrijeme terminskog plana: prvi i zadnji sat rada (prekida~i OD i DO programa Ft05p01 u
 * tcheck), po kojima raspored, dnevni plan i ispis plana dijele dan na ~etvrti sata.
 */
public class Ft07p01_2 extends MyJFrame {

	public String w_prghelp = "Ft07p01_2";
	String[] p_args;
	/**
	 * Both fields are formatted as whole numbers and are read back as text in spremi().
	 */
	public JFormattedTextField w_od = new JFormattedTextField(new DecimalFormat("#0"));
	public JFormattedTextField w_do = new JFormattedTextField(new DecimalFormat("#0"));
	public JLabel poruka = new JLabel(" ");
	public JButton wok;

	public Ft07p01_2(String[] args) {
		super.setTitle("Radno vrijeme");
		p_args = args;
		int[] rv = FtTermini.radnoVrijeme(IniXml.getConnection(), args[0]);
		// rv[0] is the first working hour and rv[1] the last, the same order in which the plan
		// windows pass them on to FtTermini.stupci.
		w_od.setValue(Integer.valueOf(rv[0]));
		w_do.setValue(Integer.valueOf(rv[1]));
		w_od.setColumns(3);
		w_do.setColumns(3);
		JPanel polja = new JPanel(new FlowLayout());
		polja.add(new JLabel("Od sata :"));
		polja.add(w_od);
		polja.add(new JLabel("do sata :"));
		polja.add(w_do);
		wok = new JButton("OK");
		wok.setMnemonic(KeyEvent.VK_O);
		JButton wizlaz = new JButton("Izlaz");
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wok.addActionListener(e -> spremi());
		wizlaz.addActionListener(e -> dispose());
		JPanel p = new JPanel();
		p.add(wok);
		p.add(wizlaz);
		poruka.setForeground(Color.red);
		JPanel contentPane = new JPanel();
		contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));
		contentPane.add(polja);
		contentPane.add(poruka);
		contentPane.add(p);
		setContentPane(contentPane);
		setSize(380, 150);
		Fun.center(this);
	}

	void spremi() {
		poruka.setForeground(Color.red);
		int od = Fun.Str2Int(w_od.getText().trim()), dO = Fun.Str2Int(w_do.getText().trim());
		// The start may not be negative, the end may not exceed 23, and the start may not come
		// after the end; an empty start is rejected too. So 8 and 20 pass, 7 and 7 pass, and 20
		// and 8 fail.
		if (w_od.getText().trim().length() == 0 || od < 0 || dO > 23 || od > dO) {
			poruka.setText(Fun.Convert("Radno vrijeme je od 0 do 23 sata, po~etak prije kraja"));
			return;
		}
		try {
			Connection con = IniXml.getConnection();
			// Each setting is stored as its own row: id OD holds the first hour and DO the last,
			// with the hour kept as text in sifra.
			for (String[] s : new String[][] { { "OD", String.valueOf(od) }, { "DO", String.valueOf(dO) } }) {
				// Deleting before inserting replaces any earlier row, so repeated saves do not
				// pile up rows for the same id; trim() in the match also finds padded values.
				PreparedStatement ps = con.prepareStatement("delete from tcheck where poduzece = ? and trim(program) = 'Ft05p01' and trim(id) = ?");
				ps.setInt(1, Fun.Str2Int(p_args[0]));
				ps.setString(2, s[0]);
				ps.executeUpdate();
				ps.close();
				ps = con.prepareStatement("insert into tcheck (poduzece, program, id, sifra, naziv) values (?, 'Ft05p01', ?, ?, ?)");
				ps.setInt(1, Fun.Str2Int(p_args[0]));
				ps.setString(2, s[0]);
				ps.setString(3, s[1]);
				// The name column only describes the row; the plan reads the hour from sifra.
				ps.setString(4, s[0].equals("OD") ? "Terminski plan: prvi sat rada" : "Terminski plan: zadnji sat rada");
				ps.executeUpdate();
				ps.close();
			}
			// Plan windows that are already open keep their old columns, since they read the
			// working hours only when they open.
			poruka.setForeground(Color.green.darker());
			poruka.setText("Radno vrijeme spremljeno");
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(e.getMessage());
		}
	}

	public static void main(String[] args) {
		try {
			new Ft07p01_2(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
