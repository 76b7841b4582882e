/*
 * A concrete subclass of SequenceBuilder that adds no members.
 */
package core.sequences;

public class SequenceBuilderImpl extends SequenceBuilder {
}
