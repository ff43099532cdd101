package hr.obradex.os;

import hr.obradex.sk.SkLista;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.sql.PreparedStatement;

/**
 * The list window of the fixed assets and the trade books (SkLista) with the deletion of the row
 * selected that the lists without a deleting part do themselves.
 */
public abstract class OsLista extends SkLista {

	public OsLista(String[] args, String naslov, String... stupci) {
		super(args, naslov, stupci);
	}

	/**
	 * Deletes the row selected (its column 0 the last value of the statement), after the operator's
	 * right to prg and a yes to the question (both in 7-bit letters, the question followed by the
	 * key), and reads the list again.
	 */
	protected void brisiRed(String prg, String pitanje, String sql, Object... v) {
		// The selected key is bound after v, so it must match the last ? of sql.
		Object s = odabrano(0, "Selektiraj red za brisanje");
		if (s == null || !autoriziran(prg))
			return;
		// The question reads as pitanje, the key and " ?"; no answer yes, no deletion.
		if (!Fun.DaNeDialog(this, Fun.Convert(pitanje + " " + s + " ?")))
			return;
		try {
			PreparedStatement ps = con.prepareStatement(sql);
			for (int i = 0; i < v.length; i++)
				ps.setObject(i + 1, v[i]);
			ps.setObject(v.length + 1, s);
			ps.executeUpdate();
			ps.close();
			// The list is read again before the message is set.
			osvjezi();
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci brisani");
		} catch (Exception ex) {
			ex.printStackTrace();
			poruka.setForeground(Color.red);
			poruka.setText(String.valueOf(ex.getMessage()));
		}
	}
}
