package hr.obradex.od.od20p01;

/**
 * Payslips of the workers from - to (Od20p05, "Plaća po radniku").
 */
public class Od20p05_1 {

	/** args: 7 by unit ("1"), 8-9 runs from - to, 10-11 workers from - to */
	public void main(String[] args) {
		PlatnaLista p = new PlatnaLista(args);
		p.poOj = "1".equals(args[7].trim());
		p.obrade(args[8], args[9]);
		// Workers from - to, where Od20p06_1 takes units.
		p.radnici(args[10], args[11]);
		p.ispisi("Placa_za_radnika_");
	}
}
