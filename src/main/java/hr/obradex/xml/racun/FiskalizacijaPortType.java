package hr.obradex.xml.racun;

import javax.jws.WebService;

/**
 * Service endpoint interface of the fiscalisation service, that FiskalizacijaService hands out.
 * No job calls an operation through it (FisTrg001 sends its documents through a Dispatch).
 */
@WebService(targetNamespace = "http://www.apis-it.hr/fin/2012/services/FiskalizacijaService", name = "FiskalizacijaPortType")
public interface FiskalizacijaPortType {
}
