package hr.obradex.od.od20p01;

/**
 * Payslips with a note (Od20p25, "Plaća po radniku s napomenom"): the workers from - to, the
 * note under each payslip.
 */
public class Od20p25_1 {

	/** args: 7 by unit ("1"), 8-9 runs from - to, 10-11 workers from - to, 12 note */
	public void main(String[] args) {
		PlatnaLista p = new PlatnaLista(args);
		// Only "1" breaks the list by unit, and the workers are then ordered by unit first.
		p.poOj = "1".equals(args[7].trim());
		p.obrade(args[8], args[9]);
		p.radnici(args[10], args[11]);
		p.napomena = args[12].trim();
		p.ispisi("Placa_s_napomenom_");
	}
}
