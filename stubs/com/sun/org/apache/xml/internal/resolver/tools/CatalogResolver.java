/*
 * Stand-in for the XML catalog resolver that older JDKs carried as an internal class and that
 * JDK 9 and later no longer have. It is the public catalog resolver of xml-resolver 1.2 under the
 * old name: catalogs come from the "xml.catalog.files" system property.
 */
package com.sun.org.apache.xml.internal.resolver.tools;

public class CatalogResolver extends org.apache.xml.resolver.tools.CatalogResolver {
    public CatalogResolver() {
        super();
    }
}
