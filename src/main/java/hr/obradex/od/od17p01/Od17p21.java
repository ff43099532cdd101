package hr.obradex.od.od17p01;

import hr.obradex.util.Fun;

import spin.Spin;
import spin.off.ListenerSpinOver;

/**
 * Window of the trial annual leave calculation (menu "Probna obrada godišnjeg odmora"): starts
 * Od17p21_1 off the Swing thread, which works the leave days out as Od17p02_1 does but only lists
 * them (a PDF, and one of the errors found) without writing them.
 */
public class Od17p21 extends Od17p02 {

	public Od17p21(String[] args) {
		// The same window under its own title and help file; only the message and the bean differ.
		super(args, "Probna obrada godi{njeg odmora");
		w_prghelp = "Od17p21";
	}

	protected String gotovo() {
		return "Probna obrada godi{njeg odmora zavr{ena.";
	}

	public static void main(String[] args) {
		// Set before otvori, as in Od17p02, so progress events reach the Swing thread.
		Spin.setDefaultOffEvaluator(new ListenerSpinOver());
		try {
			Od17p21 ppf = new Od17p21(args);
			Od17p21_1 bean = new Od17p21_1(args);
			bean.tf = ppf;
			bean.poruka = ppf.poruka;
			otvori(ppf, bean);
		} catch (Exception ex) {
			ex.printStackTrace();
			Fun.ErrDialog(null, ex.getMessage());
		}
	}
}
