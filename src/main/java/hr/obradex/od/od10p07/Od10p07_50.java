package hr.obradex.od.od10p07;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * REKAPITULACIJA UNOSA SATI PO RADNIKU - ZBIRNO PO OJ - GO SP: the window of Od10p07_60, whose
 * print starts Od10p07_51 with the same values.
 */
@SuppressWarnings("serial")
public class Od10p07_50 extends Od10p07_60 {

	public Od10p07_50(String[] args) {
		super(args);
		super.setTitle("Rekapitulacija unosa sati po radniku - zbirno po OJ - GO SP");
		w_prghelp = "Od10p07_50";
		// Every listener Od10p07_60 put on wstampa is removed first. Otherwise pressing Stampa
		// would also run the inherited report besides Od10p07_51.
		ActionListener[] al = wstampa.getActionListeners();
		for (int i = 0; i < al.length; i++) {
			wstampa.removeActionListener(al[i]);
		}
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// The constructor of Od10p07_51 makes the report. GetParams or the report may
					// stop with a BMException, which is shown in a dialog.
					new Od10p07_51(GetParams());
					// The message line is cleared only when the report finished without an
					// exception.
					poruka.setText(Fun.Convert(" "));
				} catch (BMException ep) {
					Fun.ErrDialog(frame, ep.getMessage());
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
	}

	public static void main(String args[]) {
		Od10p07_50 m = new Od10p07_50(args);
		m.setVisible(true);
	}
}
