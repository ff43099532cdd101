/*
 * Adds a row at the top of the inherited invoice book window for setting the posting scheme of the
 * selected invoice. The number is typed into w_sifras or picked from the combo built on it for the
 * session's company and year. upisiShemu checks that number against tshema_gk for the company and
 * year with ozkni '2', then writes it to tira.sifras of the selected row and rereads the list. It
 * relies on jt, con, poruka, w_poduzece, w_godina, w_trgovina and pomrefresh from the parent.
 */
package hr.obradex.mpvp.vp81p01;

import hr.obradex.mpvp.vp07p11.Vp07p11;
import hr.obradex.util.Fun;
import hr.obradex.util.TshemaGki_Combo;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Unos faktura u knjigu IRA sa shemom knjiženja: the book and entry form of Vp07p11, and for
 * the chosen invoice the posting scheme (tira.sifras) by which Vp80p02 lists it; the scheme
 * must be one of the IRA schemes (tshema_gk, ozkni = 2) of the year.
 */
public class Vp81p01 extends Vp07p11 {

	public JFormattedTextField w_sifras;
	public JButton JB_shema;

	public Vp81p01(String[] args) {
		super(args);
		setTitle(Fun.Convert("Unos faktura u knjigu IRA sa shemom knji`enja"));
		w_prghelp = "Vp81p01";

		// The DecimalFormat has no grouping, so the text is a plain whole number. The field starts
		// at 0 so it is never blank.
		w_sifras = new JFormattedTextField(new DecimalFormat("#####0"));
		w_sifras.setValue(new Integer(0));
		w_sifras.setColumns(5);
		TshemaGki_Combo Cshema = new TshemaGki_Combo(w_sifras, 15, w_poduzece, w_godina);
		JB_shema = new JButton(Fun.Convert("Upi{i shemu"));
		JB_shema.setMnemonic(KeyEvent.VK_S);
		JB_shema.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				upisiShemu();
			}
		});
		JPanel gore = new JPanel();
		gore.add(new JLabel(Fun.Convert("Shema knji`enja")));
		gore.add(w_sifras);
		gore.add(Cshema);
		gore.add(JB_shema);
		getContentPane().add(gore, BorderLayout.NORTH);
	}

	/** Gives the selected invoice the scheme of the field. */
	public void upisiShemu() {
		// When no row is selected, getSelectedRow gives -1, and the method stops with a message
		// before touching the database.
		int yk = jt.getSelectedRow();
		if (yk < 0) {
			poruka.setText(Fun.Convert("Selektiraj fakturu"));
			return;
		}
		int sifras = Fun.Str2Int(w_sifras.getText().trim());
		try {
			PreparedStatement st = con.prepareStatement(
					"select 1 from tshema_gk where poduzece = ? and godina = ? and ozkni = '2' and sifras = ?");
			st.setInt(1, Fun.Str2Int(w_poduzece));
			st.setInt(2, Fun.Str2Int(w_godina));
			st.setInt(3, sifras);
			ResultSet rs = st.executeQuery();
			// The scheme counts as valid if any row comes back. Only then does the update run, so
			// an unknown number leaves tira unchanged and skips the refresh.
			boolean ima = rs.next();
			rs.close();
			st.close();
			if (!ima) {
				poruka.setText(Fun.Convert("Ne postoji shema knji`enja " + sifras));
				return;
			}
			st = con.prepareStatement("update tira set sifras = ? where poduzece = ? and oj = ? and godina = ? and redbri = ?");
			st.setInt(1, sifras);
			st.setInt(2, Fun.Str2Int(w_poduzece));
			st.setInt(3, Fun.Str2Int(w_trgovina));
			st.setInt(4, Fun.Str2Int(w_godina));
			// Column 0 of the table supplies redbri. The key also includes the outlet w_trgovina,
			// so only the invoice of the book on screen is changed.
			st.setInt(5, Fun.Str2Int(jt.getValueAt(yk, 0).toString()));
			st.executeUpdate();
			st.close();
			poruka.setText(" ");
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(e.getMessage());
		}
		// Reached after a successful update or an exception. The old row index is selected again
		// only if the reread list is still long enough; for example, yk 4 with 3 rows left selects
		// nothing.
		pomrefresh();
		if (yk < jt.getRowCount()) jt.setRowSelectionInterval(yk, yk);
	}

	public static void main(String args[])  {
		try {
			Vp81p01 tf = new Vp81p01(args);
			tf.setVisible(true);
		} catch(Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}

//  >>>> Kraj <<<<
