package hr.obradex.util;

//! \class  UUID
/**
 * A new random (version 4) identifier per instance, as the e-forms (dc identifier) and the
 * fiscalisation message id need it: toString gives the 36-character lower-case form,
 * e.g. "3f0e1c2a-9b7d-4c55-8a1e-0d6b2f4c9e13".
 */
public class UUID {

    private final java.util.UUID uuid;

    public UUID() {
        uuid = java.util.UUID.randomUUID();
    }

    /**
     * Returns the same string on every call; each new instance draws a fresh value.
     */
    public String toString() {
        return uuid.toString();
    }
}
