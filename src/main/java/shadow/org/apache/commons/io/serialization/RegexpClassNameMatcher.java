/*
 * Package-private final ClassNameMatcher implementation with no state or behavior of its own.
 */
package shadow.org.apache.commons.io.serialization;

final class RegexpClassNameMatcher implements ClassNameMatcher {}
