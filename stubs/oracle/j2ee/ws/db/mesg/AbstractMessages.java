/*
 * Replacement of outside code: part of a small stand-in for the PL/SQL-to-Java publisher that
 * the database modes run, written over JDBC (see oracle.j2ee.ws.db.Doit).
 */
package oracle.j2ee.ws.db.mesg;

/**
 * Where the publisher reports its failures.
 */
public interface AbstractMessages {

    public void handleException(Exception e);

    public void printError(String e);
}
