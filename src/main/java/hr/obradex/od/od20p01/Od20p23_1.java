package hr.obradex.od.od20p01;

/**
 * Payslips III (Od20p23): the workers from - to, the annual leave days where asked and a note
 * under each payslip.
 */
public class Od20p23_1 {

	/** args: 7 annual leave ("1"), 8-9 runs from - to, 10-11 workers from - to, 12 note */
	public void main(String[] args) {
		PlatnaLista p = new PlatnaLista(args);
		// Only an exact "1" turns on the annual leave days.
		p.godisnji = "1".equals(args[7].trim());
		p.obrade(args[8], args[9]);
		p.radnici(args[10], args[11]);
		p.napomena = args[12].trim();
		p.ispisi("Placa_za_radnike_III_");
	}
}
