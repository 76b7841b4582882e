/*
 * A concrete subclass of IteratorBuilder that adds no members.
 */
package core.sequences;

public class IteratorBuilderImpl extends IteratorBuilder {
}
