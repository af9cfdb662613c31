/*
 * Empty marker interface that the matcher classes in this package implement.
 */
package shadow.org.apache.commons.io.serialization;

public interface ClassNameMatcher {}
